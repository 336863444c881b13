package app.probe;

/**
 * A block transformation: encrypt and decrypt one block from src at srcOff into dst at dstOff and
 * give the number of bytes processed.
 */
public interface Transform {
    void reset() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException;
    int encrypt(byte[] src, int srcOff, byte[] dst, int dstOff) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException;
    int decrypt(byte[] src, int srcOff, byte[] dst, int dstOff) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException;
    int getBlockSize();
}
