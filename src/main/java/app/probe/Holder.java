package app.probe;

/**
 * A single mutable static int shared by the package, starting at zero.
 */
public class Holder {
    public static int value = 0;
}
