package app.probe;

/**
 * Stand-in: CharCodec's identity codec under the names RemoteResultReceiver calls; it decodes
 * nothing (see CharCodec).
 */
public class CharShifter extends CharCodec {
    public static final CharShifter IDENTITY = new CharShifter();

    public static CharShifter of(int codePoint) {
        return IDENTITY;
    }

    public int toOffset(int codePoint) {
        return toValue(codePoint);
    }

    public int fromOffset(int value) {
        return fromValue(value);
    }
}
