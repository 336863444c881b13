package app.probe;

/**
 * A CodePointReader under the name this caller uses.
 */
public class CodePointIterator extends CodePointReader {
    public CodePointIterator(String text) {
        super(text);
    }
}
