/*
 * Shows the bundled change log page in the layout's WebView and closes when the done button is
 * pressed.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

/**
 * Change log dialog: shows the version history and closes on its button. Page 1 starts it once
 * per new version, and the menu pages start it from their Change_log item.
 */
public class change_log extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_log);

		WebView wv = (WebView) findViewById(R.id.webview);
		wv.loadUrl("file:///android_asset/change_log.html");

		Button button = (Button) findViewById(R.id.done);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing returns to whichever screen started the dialog, whether page 1 or a
				// menu page.
				finish();
			}
		});
	}
}
