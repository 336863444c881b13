package app.probe;

public class FloatMath {
    /**
     * The sum is rounded to float precision, and overflow gives infinity rather than an exception.
     */
    public static float add(float a, float b) {
        return a + b;
    }
}
