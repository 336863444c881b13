package app.probe;

/**
 * Each method gives the exclusive or of its two arguments.
 */
public class Bits {
    public static int flip(int a, int b) {
        return a ^ b;
    }

    public static int mix(int a, int b) {
        return a ^ b;
    }

    public static int toggle(int a, int b) {
        return a ^ b;
    }
}
