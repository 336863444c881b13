package app.probe;

import android.util.Log;

public class ErrorReporter {
    /**
     * Writes the failure and its stack trace to the Android log at error priority.
     */
    public static void report(Throwable failure) {
        Log.e("ErrorReporter", String.valueOf(failure), failure);
    }
}
