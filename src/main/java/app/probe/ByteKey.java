package app.probe;

/**
 * A byte pattern to search for.
 */
public class ByteKey {
    public final byte[] bytes;

    public ByteKey(byte[] bytes) {
        this.bytes = bytes;
    }
}
