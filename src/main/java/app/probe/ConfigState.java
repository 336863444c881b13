package app.probe;

/**
 * Shutdown.runLoop sets current once it is empty.
 */
public class ConfigState {
    public static String current = "";
}
