package app.probe;

/**
 * Stand-in: the identity codec of CharCodec under the names StringDecoder calls; it decodes
 * nothing. apply gives the code point as it is, and decode wraps a value into 0..0xFFFF.
 */
public class Operation {
    public static final Operation IDENTITY = new Operation();

    public static Operation of(int codePoint) {
        return IDENTITY;
    }

    public int apply(int codePoint) {
        return CharCodec.IDENTITY.toValue(codePoint);
    }

    public int decode(int value) {
        return CharCodec.IDENTITY.fromValue(value);
    }
}
