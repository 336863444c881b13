/*
 * Runs ProbeController under Robolectric. It checks that the EditText it creates is the content
 * view's first child, and that the two-character text it shows is kept as resolvedName with its
 * upper case as upperName. It also checks that a separate DecodeTask run changes the field's text
 * on the main thread.
 */
package app.probe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeControllerTest {
    @Test
    public void startShowsTheDecodedTextAndKeepsItAndItsUpperCase() {
        ProbeController activity = Robolectric.buildActivity(ProbeController.class).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(ProbeController.inputField, content.getChildAt(0));
        String shown = ProbeController.inputField.getText().toString();
        assertEquals(2, shown.length());
        assertEquals(shown, ProbeController.resolvedName);
        assertEquals(shown.toUpperCase(), ProbeController.upperName);
    }

    @Test
    public void decodeTaskOnTheShownFieldSetsItsTextOnTheMainThread() throws Exception {
        Robolectric.buildActivity(ProbeController.class).setup();
        // Clearing the field means the final equality shows the text came from this DecodeTask
        // run, not from onCreate.
        ProbeController.inputField.setText("");
        Thread[] changedOn = new Thread[1];
        ProbeController.inputField.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) { changedOn[0] = Thread.currentThread(); }
        });

        // get() blocks only until the background work ends; the text change is checked after the
        // main looper is idled.
        String decoded = (String) new DecodeTask().execute(new String[0]).get();
        // Runs whatever the task queued on the main looper, so the watcher has fired before the
        // thread is compared.
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(Looper.getMainLooper().getThread(), changedOn[0]);
        assertEquals(2, decoded.length());
        assertEquals(decoded, ProbeController.inputField.getText().toString());
    }
}
