package app.probe;

/**
 * Each method gives the exclusive or of its two arguments.
 */
public class BitOps {
    public static int flip(int a, int b) {
        return a ^ b;
    }

    public static int mask(int a, int b) {
        return a ^ b;
    }

    public static int xor(int a, int b) {
        return a ^ b;
    }

    public static int xorAlt(int a, int b) {
        return a ^ b;
    }
}
