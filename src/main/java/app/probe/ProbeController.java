package app.probe;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import java.util.concurrent.ExecutionException;

/**
 * The launcher: shows the input field, runs DecodeTask to fill it and keeps its text as
 * resolvedName, then runs ToUpperTask to set upperName.
 */
public class ProbeController extends Activity {
    public static EditText inputField;
    public static String resolvedName;
    public static String upperName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputField = new EditText(this);
        setContentView(inputField);
        try {
            // DecodeTask is a raw AsyncTask: it casts its params to String[], so it is given one.
            resolvedName = (String) new DecodeTask().execute(new String[0]).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        }
        new ToUpperTask().run();
    }
}
