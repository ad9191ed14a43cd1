/*
 * Shows the bundled capacitor-charge help page in a WebView that fills the activity. Pinch zoom
 * works without on-screen buttons, and screens below extra large are locked to portrait. Large and
 * extra-large screens get a bigger default font, and the home arrow closes the activity.
 */
package mwave.electronic_toolbox_free;

import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class capacitor_charge_help extends Activity {
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The up arrow is enabled only from API 14, and selecting it reaches the android.R.id.home
		// case below.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
		    ActionBar actionBar = getActionBar();
		    actionBar.setDisplayHomeAsUpEnabled(true);
		}
		
	    if (!((global_var) this.getApplication()).isXLarge()) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

        WebView mWebView = new WebView(this);
        setContentView(mWebView);
        
        mWebView.setBackgroundColor(Color.parseColor("#ffffff"));
        mWebView.loadUrl("file:///android_asset/capacitor_charge_help.html");
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        
		WebSettings webSettings = mWebView.getSettings();
		// The size 23 applies only on large or extra-large screens; other devices keep the WebView
		// default.
		if ( ((global_var) this.getApplication()).isXLarge() || ((global_var) this.getApplication()).isLarge() ) {
			webSettings.setDefaultFontSize(23);
		}

    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case android.R.id.home:
	        	finish();
	        	return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
    
}
