/*
 * Mutable static defaults shared program-wide, each starting at zero or an empty string.
 */
package app.probe;

public class Defaults {

    public static double ratio = 0.0;
    public static String name = "";
    public static int limit = 0;
    public static double weight = 0.0;
    public static String label = "";
}
