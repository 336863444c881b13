/*
 * Static helpers that read and change the package-wide Config.level and SharedState2.sharedLevel
 * and compare values with Defaults.limit; they keep no state of their own, so each call acts at
 * once on those shared fields.
 */
package app.probe;

/**
 * The steps Shutdown takes over Config.level, SharedState2.sharedLevel and Defaults.limit.
 */
public class LevelUtils {
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean exceedsLimit(int value) {
        return value > Defaults.limit;
    }

    /**
     * Can only lower the level: level 7 with limit 5 becomes 5, while level 3 stays 3.
     */
    public static void applyLimit(int limit) {
        Config.level = Math.min(Config.level, limit);
    }

    public static void adjust(int level) {
        Config.level = level;
    }

    public static void step(int delta) {
        Config.level += delta;
    }

    public static void rewind(int delta) {
        Config.level -= delta;
    }

    public static void advance(float delta) {
        SharedState2.sharedLevel += delta;
    }

    /**
     * Inclusive, unlike exceedsLimit: a value equal to the limit is ready but does not exceed it.
     */
    public static boolean isReady(int level) {
        return level >= Defaults.limit;
    }
}
