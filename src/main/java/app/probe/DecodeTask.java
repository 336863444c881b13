package app.probe;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

public class DecodeTask extends AsyncTask {
	
	@Override
	public Object doInBackground(Object[] params) {
		return decodeInput((String[]) params);
	}
	
	public String decodeInput(String... ignore) {
		EditText field = ProbeController.inputField;
		int seed = SeedGenerator.next();
		String text = StringDecoder.decodeChain("\u0005\u0002", (short) ((seed | 0xffffb67e) & (~seed | ~-18818)));
		// A view is changed on the main thread only; this runs on the task's worker thread.
		new Handler(Looper.getMainLooper()).post(() -> field.setText(text));
		return text;
	}
	
}
