/*
 * Presents the bundled inductor coil help page in a WebView that allows pinch zoom without
 * on-screen zoom buttons; Up in the action bar closes it.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class inductor_coil_help extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	 // Show the Up button in the action bar.
      if (((global_var) getApplication()).isHomeUpEnabled()) {
          getActionBar().setDisplayHomeAsUpEnabled(true);
      }
	 global_var gv = (global_var)getApplication();
	 // Anything smaller than extra large is fixed to portrait.
	 if (!gv.isXLarge()) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	  WebView wv = new WebView(this);

	  setContentView(wv);
	  wv.setBackgroundColor(Color.parseColor("#ffffff"));
	  wv.loadUrl("file:///android_asset/inductor_coil_help.html");
	  wv.getSettings().setBuiltInZoomControls(true);
	  wv.getSettings().setDisplayZoomControls(false);
	  WebSettings settings = wv.getSettings();
	  // Font size 23 applies on large and extra-large screens only.
	  if(gv.isXLarge() || gv.isLarge()){
	  	settings.setDefaultFontSize(23);
	  }	  
	}
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			// Up finishes the activity, returning to the previous screen.
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
			}
		}	
}
