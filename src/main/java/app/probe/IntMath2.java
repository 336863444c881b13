package app.probe;

public class IntMath2 {
    /**
     * The sum of a and b, wrapping on overflow.
     */
    public static int addBitwise(int a, int b) {
        return a + b;
    }
}
