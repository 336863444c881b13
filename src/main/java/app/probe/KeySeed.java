package app.probe;

/**
 * Stand-in key source for the hidden names: each call draws from RandomSource, the program's own
 * generator. The names it keys are left empty in this program, so no key decodes anything.
 */
public class KeySeed {
    public static int get() {
        return RandomSource.next();
    }
}
