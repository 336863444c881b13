package app.probe;

/**
 * A mutable static float level shared by the package, starting at zero.
 */
public class SharedState2 {
    public static float sharedLevel = 0F;
}
