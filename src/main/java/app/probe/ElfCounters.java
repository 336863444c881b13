package app.probe;

/**
 * Count is added to the loop counter in Shutdown.runLoop.
 */
public class ElfCounters {
    public static double ratio = 0.0;
    public static int count = 0;
}
