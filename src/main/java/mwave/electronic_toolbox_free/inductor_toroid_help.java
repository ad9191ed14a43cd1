/*
 * Opens a bundled HTML help page in a WebView created in code, adds pinch zoom and a larger font
 * on large screens, and closes itself when the up button is pressed.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class inductor_toroid_help extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// up navigation
		if (android.os.Build.VERSION.SDK_INT >= 14) {
			// Set only on API 14 and later; its press reaches onOptionsItemSelected as
			// android.R.id.home.
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		
		// screen orientation, rotation allowed on tablets only
		global_var lgv = ((global_var) inductor_toroid_help.this.getApplication());

		// When isXLarge returns false the activity is held in portrait.
		if (!lgv.isXLarge()) {
			
			inductor_toroid_help.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		}

		// build in code
		WebView wv = new WebView(this);
		setContentView(wv);
		wv.setBackgroundColor(Color.parseColor("#ffffFF"));
		wv.loadUrl("file:///android_asset/inductor_toroid_help.html");
		wv.getSettings().setBuiltInZoomControls(true);
		// Pinch zoom stays on while the on-screen zoom buttons are hidden.
		wv.getSettings().setDisplayZoomControls(false);
		WebSettings ws = wv.getSettings();

		// apply larger fontsize for tablets and sw600
		if (lgv.isXLarge() || lgv.isLarge()) {
			
			ws.setDefaultFontSize(23);
		}
	}
	
	// navigation methods for up navigation
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up closes this activity and consumes the event; any other item goes to the superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish(); 
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
