package app.probe;

/**
 * Transforms byte arrays, whole or over an offset and length; checksum yields an int.
 */
public interface ByteTransform {
    byte[] transform(byte[] input) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException;
    int checksum(byte[] input);
    byte[] transformRange(byte[] input, int offset, int length) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException;
}
