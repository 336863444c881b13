package app.probe;

/** Simple task converting a string to uppercase when executed. */
public final class ToUpperTask implements Runnable {
    @Override
    public void run() {
        // toUpperCase uses the default locale, and a null resolvedName throws
        // NullPointerException.
        ProbeController.upperName = ProbeController.resolvedName.toUpperCase();
    }
}
