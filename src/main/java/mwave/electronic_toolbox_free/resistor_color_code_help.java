/*
 * Shows the resistor colour code help page from the app's assets in a WebView that fills the
 * screen, with pinch zoom and a larger default font on large screens. The up item closes it.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Help screen that shows the bundled resistor colour code page in a WebView.
 */
public class resistor_color_code_help extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast holds only while global_var is the application class. It supplies the up arrow,
		// screen size and font choices used below.
		global_var gv = (global_var) getApplication();
		if (gv.isHomeUpEnabled()) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		// Only extra-large screens may rotate; all others stay portrait.
		if (!gv.isXLarge()) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		WebView wv = new WebView(this);
		setContentView(wv);
		wv.setBackgroundColor(Color.parseColor("#ffffff"));
		wv.loadUrl("file:///android_asset/resistor_color_code_help.html");
		wv.getSettings().setBuiltInZoomControls(true);
		// Pinch zoom stays on while the on-screen zoom buttons are hidden.
		wv.getSettings().setDisplayZoomControls(false);
		WebSettings settings = wv.getSettings();
		if (gv.isXLarge() || gv.isLarge()) {
			settings.setDefaultFontSize(23);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
