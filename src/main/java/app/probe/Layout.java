package app.probe;

/**
 * The parameter settings of a RoundKeyCipher; size is its block size in bytes.
 */
public class Layout {
    public int wordSize;
    public int rounds;
    public int depth;
    public int shift;
    public int size;
}
