package app.probe;

/**
 * Sixteen 64-bit words of shared generator state, reached by index 0 to 15 through getStateWord
 * and setStateWord.
 */
public class RandomState {
    public static long stateWord0 = 2266179058620325005L;
    public static long stateWord1 = 6777616011040402719L;
    public static long stateWord2 = 7257956511212220086L;
    public static long stateWord3 = 4384964461335523340L;
    public static long stateWord4 = 7383835381196515604L;
    public static long stateWord5 = 67968062889442586L;
    public static long stateWord6 = 1794591566007660123L;
    public static long stateWord7 = 7490020691867699513L;
    public static long stateWord8 = 1364661907466294628L;
    public static long stateWord9 = 2626384420721665311L;
    public static long stateWord10 = 8483470899510122832L;
    public static long stateWord11 = 5414797242201173810L;
    public static long stateWord12 = 2097522396630199485L;
    public static long stateWord13 = 6750976509266690653L;
    public static long stateWord14 = 7753059653008713652L;
    public static long stateWord15 = 5026508280173109840L;

    /**
     * Once set, next() skips the ten warm-up steps and returns the same value without advancing
     * the state again.
     */
    public static volatile boolean initialized = false;
    public static long seedValue = 16L;
    public static int stateIndex = 0;
    public static Object lock = new Object();

    // Xorshift-style step over the 16-word state (uses signed shifts).
    public static long mixState() {
        long currentWord = getStateWord(stateIndex);
        // Masking with 15 wraps the index, so 15 becomes 0 and the index always stays within
        // 0..15.
        stateIndex = (stateIndex + 1) & 15;
        long newWord = getStateWord(stateIndex);
        newWord = newWord ^ newWord << 31;
        // Taken after the left-shift mix but before currentWord is folded in; reordering these
        // lines changes every output.
        long xorVal = newWord >> 11;
        // Equivalent to newWord ^ currentWord.
        newWord = (newWord & ~currentWord) | (~newWord & currentWord);
        // Equivalent to newWord ^ xorVal.
        newWord = (xorVal & ~newWord) | (~xorVal & newWord);
        // Equivalent to newWord ^ (currentWord >> 30).
        newWord = (newWord | currentWord >> 30) & (~newWord | ~(currentWord >> 30));
        setStateWord(stateIndex, newWord);
        // Only the returned value is multiplied; the stored word is not. The product wraps modulo
        // 2^64.
        return newWord * 1181783497276652981L;
    }

    public static int next() {
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    for (long counter = 0L; counter < 10L; counter += 1L) {
                        seedValue = mixState();
                    }
                    initialized = true;
                }
            }
        }
        // Keeps only the low 32 bits of the output of the last warm-up step.
        return (int) seedValue;
    }

    /**
     * An index outside 0..15 is ignored, and no word changes.
     */
    public static void setStateWord(int index, long value) {
        switch (index) {
            case 0:
                stateWord0 = value;
                break;
            case 1:
                stateWord1 = value;
                break;
            case 2:
                stateWord2 = value;
                break;
            case 3:
                stateWord3 = value;
                break;
            case 4:
                stateWord4 = value;
                break;
            case 5:
                stateWord5 = value;
                break;
            case 6:
                stateWord6 = value;
                break;
            case 7:
                stateWord7 = value;
                break;
            case 8:
                stateWord8 = value;
                break;
            case 9:
                stateWord9 = value;
                break;
            case 10:
                stateWord10 = value;
                break;
            case 11:
                stateWord11 = value;
                break;
            case 12:
                stateWord12 = value;
                break;
            case 13:
                stateWord13 = value;
                break;
            case 14:
                stateWord14 = value;
                break;
            case 15:
                stateWord15 = value;
                break;
            default:
                break;
        }
    }

    /**
     * An index outside 0..15 reads as 0.
     */
    public static long getStateWord(int index) {
        long result;
        switch (index) {
            case 0:
                result = stateWord0;
                break;
            case 1:
                result = stateWord1;
                break;
            case 2:
                result = stateWord2;
                break;
            case 3:
                result = stateWord3;
                break;
            case 4:
                result = stateWord4;
                break;
            case 5:
                result = stateWord5;
                break;
            case 6:
                result = stateWord6;
                break;
            case 7:
                result = stateWord7;
                break;
            case 8:
                result = stateWord8;
                break;
            case 9:
                result = stateWord9;
                break;
            case 10:
                result = stateWord10;
                break;
            case 11:
                result = stateWord11;
                break;
            case 12:
                result = stateWord12;
                break;
            case 13:
                result = stateWord13;
                break;
            case 14:
                result = stateWord14;
                break;
            case 15:
                result = stateWord15;
                break;
            default:
                result = 0L;
                break;
        }
        return result;
    }
}
