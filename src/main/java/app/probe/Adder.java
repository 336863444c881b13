package app.probe;

/**
 * Integer addition under the names the code calls: add, plus and sum all give a + b, wrapping on
 * overflow. Arith, IntArith and IntMath reach these through their own names.
 */
public class Adder {
    public static int add(int a, int b) {
        return a + b;
    }

    public static int plus(int a, int b) {
        return a + b;
    }

    public static int sum(int a, int b) {
        return a + b;
    }
}
