package app.probe;

/**
 * A CodePointReader under the name this caller uses.
 */
public class CharScanner extends CodePointReader {
    public CharScanner(String text) {
        super(text);
    }
}
