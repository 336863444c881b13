package app.probe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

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
}
