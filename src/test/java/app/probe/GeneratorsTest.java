/*
 * Checks RandomSource, RandomState and SeedGenerator. Once its flag is cleared, a generator's
 * first next() advances ten steps and returns the low 32 bits of the tenth. Later calls return
 * that same value and leave the state alone. Each test saves the state before the first call,
 * replays ten raw steps and compares both value and state.
 */
package app.probe;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GeneratorsTest {
    @Test
    public void randomSourceWarmsUpOnceThenRepeatsItsValue() {
        // Clearing the flag forces a fresh warm-up, so the result does not depend on whether
        // another test already called next().
        RandomSource.seeded = false;
        long s0 = RandomSource.s0;
        long s1 = RandomSource.s1;
        int first = RandomSource.next();
        long warm0 = RandomSource.s0;
        long warm1 = RandomSource.s1;

        // A second call must neither change the value nor move the state.
        assertEquals(first, RandomSource.next());
        assertEquals(warm0, RandomSource.s0);
        assertEquals(warm1, RandomSource.s1);
        // Ten steps from the earlier state give the same value and state.
        RandomSource.s0 = s0;
        RandomSource.s1 = s1;
        long step = 0;
        for (int i = 0; i < 10; i++) {
            step = RandomSource.nextLong();
        }
        // The cast keeps the low 32 bits of the tenth step, which is what next() returned.
        assertEquals(first, (int) step);
        assertEquals(warm0, RandomSource.s0);
        assertEquals(warm1, RandomSource.s1);
    }

    @Test
    public void randomStateWarmsUpOnceThenRepeatsItsValue() {
        RandomState.initialized = false;
        // All sixteen words and stateIndex are saved, so the replay starts from exactly the
        // pre-warm-up state.
        long[] words = new long[16];
        for (int i = 0; i < 16; i++) {
            words[i] = RandomState.getStateWord(i);
        }
        int index = RandomState.stateIndex;
        int first = RandomState.next();
        int warmIndex = RandomState.stateIndex;
        long warmWord = RandomState.getStateWord(warmIndex);

        assertEquals(first, RandomState.next());
        assertEquals(warmIndex, RandomState.stateIndex);
        assertEquals(warmWord, RandomState.getStateWord(warmIndex));
        for (int i = 0; i < 16; i++) {
            RandomState.setStateWord(i, words[i]);
        }
        RandomState.stateIndex = index;
        long step = 0;
        for (int i = 0; i < 10; i++) {
            step = RandomState.mixState();
        }
        assertEquals(first, (int) step);
        assertEquals(warmIndex, RandomState.stateIndex);
    }

    @Test
    public void seedGeneratorWarmsUpOnceThenRepeatsItsValue() {
        SeedGenerator.initialized = false;
        long a = SeedGenerator.seedA;
        long b = SeedGenerator.seedB;
        int first = SeedGenerator.next();
        long warmA = SeedGenerator.seedA;
        long warmB = SeedGenerator.seedB;

        assertEquals(first, SeedGenerator.next());
        assertEquals(warmA, SeedGenerator.seedA);
        assertEquals(warmB, SeedGenerator.seedB);
        SeedGenerator.seedA = a;
        SeedGenerator.seedB = b;
        long step = 0;
        for (int i = 0; i < 10; i++) {
            step = SeedGenerator.advance();
        }
        assertEquals(first, (int) step);
        assertEquals(warmA, SeedGenerator.seedA);
        assertEquals(warmB, SeedGenerator.seedB);
    }

    @Test
    public void rotateLeftRotatesNegativeValuesToo() {
        // -2 is all ones except bit 0; rotating left by one moves the sign bit into bit 0, giving
        // ...1101, which is -3. Long.MIN_VALUE has only the top bit set, which wraps round to give
        // 1, where a plain shift would give 0.
        assertEquals(-3L, RandomSource.rotateLeft(-2L, 1));
        assertEquals(1L, RandomSource.rotateLeft(Long.MIN_VALUE, 1));
    }
}
