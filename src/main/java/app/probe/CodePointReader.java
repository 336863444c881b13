package app.probe;

/**
 * Gives the code points of a text in order, a surrogate pair as one code point.
 */
public class CodePointReader {
    public final String text;
    public int position;

    public CodePointReader(String text) {
        this.text = text;
    }

    public boolean hasNext() {
        return position < text.length();
    }

    public int next() {
        int codePoint = text.codePointAt(position);
        position += Character.charCount(codePoint);
        return codePoint;
    }
}
