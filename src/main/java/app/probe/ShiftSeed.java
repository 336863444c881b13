package app.probe;

/**
 * Stand-in key source for the hidden names: each call draws from SeedGenerator, the program's own
 * generator. The names it keys are left empty in this program, so no key decodes anything.
 */
public class ShiftSeed {
    public static int get() {
        return SeedGenerator.next();
    }
}
