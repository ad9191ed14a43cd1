/*
 * Loads an HTML help page from the assets into a WebView created in code, with pinch zoom, a
 * larger font on large screens and an up button that closes it.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class lcr_serie_resonance_help extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// up navigation
		if (android.os.Build.VERSION.SDK_INT >= 14) {
			// Only on API 14 and later; its press is handled in onOptionsItemSelected.
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		
		// screen orientation, rotation allowed on tablets only
		global_var lgv = ((global_var) lcr_serie_resonance_help.this.getApplication());

		// A false isXLarge keeps the activity in portrait.
		if (!lgv.isXLarge()) {
			
			lcr_serie_resonance_help.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		}

		// build in code
		WebView wv = new WebView(this);
		setContentView(wv);
		wv.setBackgroundColor(Color.parseColor("#ffffff"));
		wv.loadUrl("file:///android_asset/lcr_serie_impedance_help.html");
		// Zoom works by pinch; the following line hides the zoom buttons.
		wv.getSettings().setBuiltInZoomControls(true);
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
	    // Up finishes the activity and returns true; other items go to the superclass.
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            finish(); 
	            return true;
	    }
	    return super.onOptionsItemSelected(item);
	}
}
