package app.probe;

/**
 * Stand-in: the code hides its class, member and message names as encoded literals, and every
 * such literal is empty in this program, so this codec decodes nothing. A value is the code point
 * as it is, and a value turns back into a code point wrapped into 0..0xFFFF, so that
 * new String(int[], int, int) never throws on what the decoders compute.
 */
public class CharCodec {
    public static final CharCodec IDENTITY = new CharCodec();

    public static CharCodec forCodePoint(int codePoint) {
        return IDENTITY;
    }

    public int toValue(int codePoint) {
        return codePoint;
    }

    public int fromValue(int value) {
        return value & 0xFFFF;
    }

    public int decode(int codePoint) {
        return toValue(codePoint);
    }

    public int encode(int value) {
        return fromValue(value);
    }
}
