package app.probe;

/**
 * Shared mutable statics: weight starts at 0.0, and label is never null initially.
 */
public class Defaults2 {
    public static double weight = 0.0;
    public static String label = "";
}
