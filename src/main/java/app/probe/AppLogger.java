/*
 * Sends messages to Android's log at error, info, warn and debug levels, always in the form prefix
 * + separator + message. Each level builds its tag and separator at call time from keys computed
 * by the seed helpers, so no tag string is stored between calls. The static initializer computes
 * TAG once, but the shown methods use their own per-call tags instead. logElapsed reports the
 * milliseconds since startTime. The constructor never sets startTime, so callers must set it
 * before logElapsed or it stays zero.
 */
package app.probe;

import android.util.Log;

public class AppLogger {
    /**
     * Assigned exactly once, in the static block, as a final static field requires.
     */
    public static final String TAG;

    public long startTime;
    public String prefix;

    static {
        int seed = MaskSeed.get();
        int otherSeed = MaskSeed.get();
        // Since ~-16805 is 0x41a4, the first argument is (short) ~(seed ^ 0x41a4), the complement
        // of seed XOR that constant. The second argument follows the same pattern with 0x4b46.
        TAG = StringDecoder.decodeShifted("", (short) (~-16805 & seed | ~seed & ~0x41a4),
                (short) (~-19271 & otherSeed | ~otherSeed & ~0x4b46));
    }

    public AppLogger(String prefix) {
        this.prefix = prefix;
    }

    public void error(String msg) {
        short key = (short) BitOps.mask(ShiftSeed.get(), 30515);
        // The array is sized by chars, but one slot is filled per code point, and a code point
        // never takes fewer chars than one. It therefore cannot overflow, and length marks how
        // many slots were actually filled.
        int[] tagChars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // Each code point is shifted down by an amount built from key and the current
            // position, so equal source characters at different positions decode differently.
            tagChars[length] = codec.fromValue(codec.toValue(codePoint)
                    - IntArith.sum(IntArith.add(IntArith.plus(key, key), key), length));
            length++;
        }
        Log.e(
                new String(tagChars, 0, length),
                prefix + StringDecoder.decodeSimple("", (short) BitOps.flip(ShiftSeed.get(), 3825)) + msg
        );
    }

    public void info(String msg) {
        short key = (short) (KeySeed.get() ^ 0xfffffb03);
        int[] tagChars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            int value = codec.toValue(codePoint);
            // adds key to itself through carry propagation
            int sum = key;
            int carry = key;
            while (carry != 0) {
                int partial = sum ^ carry;
                carry = (sum & carry) << 1;
                sum = partial;
            }
            int step = IntArith.plus(IntArith.sum(sum, key), length);
            // (step & value) + (step | value) equals step + value. For step 3 and value 5 it gives
            // 1 + 7 = 8.
            tagChars[length] = codec.fromValue((step & value) + (step | value));
            length = IntArith.sum(length, 1);
        }
        String tag = new String(tagChars, 0, length);
        // The separator's two keys come from separate SaltSeed reads. Their order matches the
        // order the decoder takes them.
        short separatorKey = (short) BitOps.mask(SaltSeed.get(), -4560);
        int separatorSeed = SaltSeed.get();
        Log.i(
                tag,
                prefix + StringDecoder.decodeShifted("\n", separatorKey,
                        (short) (~-20330 & separatorSeed | ~separatorSeed & ~0x4f69)) + msg
        );
    }

    public void warn(String msg) {
        short key = (short) BitOps.mask(SaltSeed.get(), -19846);
        int seed = SaltSeed.get();
        // (seed | c) & (~seed | ~c) is seed XOR c, so offset is (short) (seed ^ 0xffffc7aa).
        short offset = (short) ((seed | 0xffffc7aa) & (~seed | ~-14422));
        int[] tagChars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            int value = codec.toValue(codePoint);
            // Unlike info and error, the shift here also subtracts a fixed offset shared by every
            // position.
            tagChars[length] = codec.fromValue(IntArith.sum(IntArith.plus(key, length), value) - offset);
            length = IntArith.sum(length, 1);
        }
        Log.w(
                new String(tagChars, 0, length),
                prefix + StringDecoder.decodeReversed("", (short) BitOps.mask(ShiftSeed.get(), 1793)) + msg
        );
    }

    public void logElapsed() {
        // elapsedTime is meaningful only once startTime has been set to a currentTimeMillis
        // reading.
        long elapsedTime = System.currentTimeMillis() - startTime;
        int seed = KeySeed.get();
        short key = (short) ((seed | 0xffffea67) & (~seed | ~-5529));
        int[] tagChars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            int value = codec.toValue(codePoint);
            tagChars[length] = codec.fromValue(IntArith.add(key, length) + value);
            // (length & 1) + (length | 1) is length + 1. For length 2 it gives 0 + 3 = 3.
            length = (length & 1) + (length | 1);
        }
        String tag = new String(tagChars, 0, length);
        short labelKey = (short) BitOps.xor(ShiftSeed.get(), 15092);
        int labelSeed = ShiftSeed.get();
        String label = StringDecoder.decodeRotated("", labelKey, (short) ((labelSeed | 0x7f9a) & (~labelSeed | ~32666)));
        int unitSeed = SaltSeed.get();

        // The debug line is prefix, decoded label, raw millisecond count, then a decoded trailing
        // string, with no separator added between them.
        Log.d(
                tag,
                prefix + label + elapsedTime
                        + StringDecoder.decodeXored("", (short) ((unitSeed | 0xffffa77d) & (~unitSeed | ~-22659)))
        );
    }
}
