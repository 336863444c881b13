package app.probe;

/**
 * Static fields shared by all callers. Scale starts at 0.0.
 */
public class Settings {
    public static double scale = 0.0;
    public static String label = "";
}
