/*
 * Shows opamp_noninv_help.html from the app's assets in a WebView covering the activity. Options
 * on the global_var application object govern the up button, the portrait lock and the font size.
 * The up button closes the activity in onOptionsItemSelected.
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

public class opamp_noninv_help extends Activity {

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	if ( ((global_var) this.getApplication()).isHomeUpEnabled())
	{
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	// Portrait is forced whenever isXLarge() returns false.
	if ( !((global_var) this.getApplication()).isXLarge())
	     this.setRequestedOrientation
	           (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	

	// As the activity's only content, this code-built WebView fills the screen.
	WebView webview = new WebView(this);
	setContentView(webview);
	webview.setBackgroundColor(Color.parseColor("#ffffff"));	
	webview.loadUrl("file:///android_asset/opamp_noninv_help.html");
	// Zooming works by pinch gesture alone, because the on-screen zoom buttons are turned off.
	webview.getSettings().setBuiltInZoomControls(true);	
	webview.getSettings().setDisplayZoomControls(false);
	WebSettings settings = webview.getSettings();
	
	// A font size of 23 is used when isXLarge() or isLarge() is true.
	if (( ((global_var) this.getApplication()).isXLarge() )||
			( ((global_var) this.getApplication()).isLarge() ))
		settings.setDefaultFontSize(23);
	
   }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handling up by calling finish() drops this help page and shows the previous activity,
        // and every other item goes to the superclass.
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

}
