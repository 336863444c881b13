package app.probe;

/**
 * The Shutdown constructor reads value as one of its two addends.
 */
public class Flags {
    public static int value = 0;
}
