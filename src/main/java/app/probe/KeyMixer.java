package app.probe;

/**
 * Each method gives the exclusive or of its two arguments.
 */
public class KeyMixer {
    public static int blend(int a, int b) {
        return a ^ b;
    }

    public static int fold(int a, int b) {
        return a ^ b;
    }

    public static int mix(int a, int b) {
        return a ^ b;
    }
}
