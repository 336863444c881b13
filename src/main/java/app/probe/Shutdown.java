package app.probe;

/**
 * Every static method here ends in System.exit(0), so a caller never resumes after calling one.
 */
public class Shutdown {
    public static boolean exiting;

    public static void exitNow() {
        // This is set before System.exit, so shutdown hooks calling isExiting() see true.
        exiting = true;
        Config.level = 0;
        System.exit(0);
    }

    public static boolean isExiting() {
        return exiting;
    }

    public Shutdown() {
        int a = Flags.value;
        int b = Defaults.label.length();
        // (a & b) + (a | b) equals a + b. For example, with a = 5 and b = 3 it gives 1 + 7 = 8.
        int c = (a & b) + (a | b);
        if (LevelUtils.exceedsLimit(c)) {
            if (c > Math.tan(SharedState2.sharedLevel)) {
                LevelUtils.adjust(c);
            }
        }
    }

    public static void checkState() {
        String label = Settings.label;
        int seed = RandomSource.next();
        String text = StringDecoder.decodeSimple(";7\u001c>=5;5", (short) ((0x9B9 & seed) | (~seed & ~0x9B9)));
        int length = (label + text).length();
        // A string length is never negative, so this check always passes.
        if (length >= 0) {
            if (LevelUtils.isNullOrEmpty(LogTags.value)) {
                Holder.value = 0;
            }
        }
        System.exit(0);
    }

    public static void finishLevel() {
        LevelUtils.advance(SharedState2.sharedLevel);
        if (LevelUtils.isReady(Config.level)) LevelUtils.step(-1);
        System.exit(0);
    }

    public static void halt() {
        LevelUtils.applyLimit(Defaults.limit);
        System.exit(0);
    }

    public static void runLoop() {
        short key = (short) BitOps.xorAlt(RandomSource.next(), -28758);
        short offset = (short) BitOps.xorAlt(RandomSource.next(), -1260);
        String iterCnt = StringDecoder.decodeWide("j^k", key, offset);
        int i = 0;
        while (LevelUtils.isNullOrEmpty(ConfigState.current)) {
            ConfigState.current = iterCnt;
            Holder.value = 0;
            SharedState2.sharedLevel = 0F;
            i = i + ElfCounters.count;
            if (i != iterCnt.length()) {
                LevelUtils.rewind(i);
                break;
            }
        }
        System.exit(0);
    }

    public static void runCycle() {
        for (int i = 8; i > 0; i = IntMath.addBitwise(i, -4)) {
            LevelUtils.step(i);
        }
        System.exit(0);
    }
}
