package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Heatsink help displays help text. Text size is larger on large and extra large screens.
 *
 */

public class heatsink_help extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Enable home-up menu option
		if (((global_var) this.getApplication()).isHomeUpEnabled()){
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		// Force portrait mode on everything except extra large screens
		if (!((global_var) this.getApplication()).isXLarge()){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// The WebView is built in code, with no layout file.
		WebView webview = new WebView(this);
		setContentView(webview);
		// The background is set to white before the help page loads.
		webview.setBackgroundColor(Color.parseColor("#ffffff"));
		webview.loadUrl("file:///android_asset/heatsink_help.html");
		// This enables pinch zoom while the on-screen zoom buttons stay hidden.
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setDisplayZoomControls(false);
		WebSettings webSettings = webview.getSettings();
			// Only large and extra large screens get the bigger font; others keep the WebView
			// default.
			if(((global_var) this.getApplication()).isXLarge() ||
					((global_var) this.getApplication()).isLarge() ){
			webSettings.setDefaultFontSize(23);
		}
	}
	 
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // Home-up simply returns to the calculator by finishing this activity.
        case android.R.id.home:
        	this.finish();
            return true;

        default:
            return super.onOptionsItemSelected(item);
        }
    }
}
