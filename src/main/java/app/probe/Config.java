package app.probe;

/**
 * The current level, shared by the package and starting at zero; Shutdown.exitNow resets it.
 */
public class Config {
    public static int level = 0;
}
