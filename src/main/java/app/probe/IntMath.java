package app.probe;

/**
 * Adder's add, plus and sum under the name this caller uses.
 */
public class IntMath extends Adder {
    /**
     * The sum of a and b, wrapping on overflow.
     */
    public static int addBitwise(int a, int b) {
        return a + b;
    }
}
