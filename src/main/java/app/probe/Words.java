package app.probe;

public class Words {
    /**
     * The bitwise or of the two halves of a rotated word.
     */
    public static int join(int left, int right) {
        return left | right;
    }
}
