package app.probe;

public class SeedGenerator {
    public static long seedA = 1802208943761710270L;
    public static long seedB = 4865059239901249832L;
    public static volatile boolean initialized = false;
    public static long cachedSeed = 2L;
    public static Object lock = new Object();

    /**
     * Runs ten advance() steps only once. Later calls return the cached value cut to its low 32
     * bits.
     */
    public static int next() {
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    long i = 0L;
                    while (i < 10L) {
                        cachedSeed = advance();
                        long carry = i & 1;
                        // Equals i + 1: an even i gains 1 from the xor, and an odd i loses 1 and
                        // regains 2.
                        i = (i ^ 1) + (carry * 2);
                    }
                    initialized = true;
                }
            }
        }
        return (int) cachedSeed;
    }

    // Xorshift-style step over two words (signed shifts); returns the sum of both words before the update.
    public static long advance() {
        long x = seedA;
        long y = seedB;

        long sum = y;
        long carry = x;
        // Carry-propagating addition: sum becomes seedA + seedB, wrapping modulo 2^64 within 64
        // rounds.
        while (carry != 0) {
            long newSum = sum ^ carry;
            carry = (sum & carry) << 1;
            sum = newSum;
        }

        seedA = y;

        x = x ^ x << 23;
        long mixed = x ^ y;
        mixed = mixed ^ x >> 18;
        seedB = mixed ^ y >> 5;

        return sum;
    }
}
