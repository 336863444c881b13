package app.probe;

/**
 * Mutable static value shared by the package, starting at 0.0.
 */
public class Threshold {
    public static double value = 0.0;
}
