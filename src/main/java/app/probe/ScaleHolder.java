package app.probe;

public class ScaleHolder {
    /**
     * Shared mutable static that holds 0.0 until something assigns it.
     */
    public static double scale = 0.0;
}
