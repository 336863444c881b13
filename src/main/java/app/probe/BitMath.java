package app.probe;

public class BitMath {
    /**
     * The exclusive or of a and b.
     */
    public static int bitXor(int a, int b) {
        return a ^ b;
    }
}
