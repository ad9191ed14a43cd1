/*
 * Shows the bundled high-pass filter help page in a WebView that allows pinch zoom without
 * on-screen zoom buttons, and closes when the action bar Up item is pressed.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class highpass_filter_help extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	 // Show the Up button in the action bar.
  	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
    	getActionBar().setDisplayHomeAsUpEnabled(true);
  	}
	    global_var gv = (global_var)getApplication();
	    // Only extra-large screens may rotate; every other size is held in portrait.
	    if (!gv.isXLarge()) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	  WebView wv = new WebView(this);

	  setContentView(wv);
	  wv.setBackgroundColor(Color.parseColor("#ffffff"));
	  wv.loadUrl("file:///android_asset/highpass_filter_help.html");
	  wv.getSettings().setBuiltInZoomControls(true);
	  wv.getSettings().setDisplayZoomControls(false);
	  WebSettings settings = wv.getSettings();
	  // Large and extra-large screens get default font size 23 for the page.
	  if(gv.isXLarge() || gv.isLarge()){
	  	settings.setDefaultFontSize(23);
	  }	  
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up finishes this activity and returns to the previous screen.
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
