package app.probe;

import android.os.AsyncTask;
import android.widget.EditText;

public class DecodeTask extends AsyncTask {
	
	@Override
	public Object doInBackground(Object[] params) {
		return decodeInput((String[]) params);
	}
	
	public String decodeInput(String... ignore) {
		EditText field = ProbeController.inputField;
		int seed = SeedGenerator.next();
		field.setText(StringDecoder.decodeChain("\u0005\u0002", (short) ((seed | 0xffffb67e) & (~seed | ~-18818))));
		return ProbeController.inputField.getText().toString();
	}
	
}
