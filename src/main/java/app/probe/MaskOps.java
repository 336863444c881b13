package app.probe;

public class MaskOps {
    /**
     * The bitwise and of value and mask.
     */
    public static int andMask(int value, int mask) {
        return value & mask;
    }
}
