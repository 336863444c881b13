package app.probe;

public class RandomSource {
    public static long s0 = 1149458976547466162L;
    public static long s1 = 2750923181452979446L;
    public static volatile boolean seeded = false;
    public static long cached = 2L;
    public static Object lock = new Object();

    /**
     * The first call advances the generator ten times under the lock. After that, next returns
     * the low 32 bits of cached without advancing, so repeated calls give the same value.
     */
    public static int next() {
        if (!seeded) {
            synchronized (lock) {
                if (!seeded) {
                    long i = 0;
                    while (i < 10) {
                        cached = nextLong();
                        i = i + 1;
                    }
                    seeded = true;
                }
            }
        }
        return (int) cached;
    }

    public static long nextLong() {
        long x = s0;
        long y = s1;
        // This equals x ^ y.
        long a = (y & ~x) | (x & ~y);
        s0 = rotateLeft(x, 55) ^ a ^ (a << 14);
        s1 = rotateLeft(a, 36);
        // This equals x + y, the sum of the state before this step.
        return (x & y) + (x | y);
    }

    public static long rotateLeft(long value, int distance) {
        return value << distance | value >>> 64 - distance;
    }
}
