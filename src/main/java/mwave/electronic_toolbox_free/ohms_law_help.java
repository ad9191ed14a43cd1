/*
 * Shows the help page ohms_law_help.html from the app's assets in a WebView that fills the
 * activity. onCreate reads the up-button, orientation and size options from the application
 * object, which must be a global_var, before loading the page. onOptionsItemSelected closes the
 * activity when the up button is pressed.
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

public class ohms_law_help extends Activity {

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	if ( ((global_var) this.getApplication()).isHomeUpEnabled())
	{
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
	}
	// The screen is locked to portrait whenever isXLarge() returns false.
	if ( !((global_var) this.getApplication()).isXLarge())
	     this.setRequestedOrientation
	           (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	

	// The WebView is created in code rather than from a layout, so it is the activity's whole
	// content.
	WebView webview = new WebView(this);
	setContentView(webview);
	webview.setBackgroundColor(Color.parseColor("#ffffff"));	
	webview.loadUrl("file:///android_asset/ohms_law_help.html");
	// Pinch zoom stays available while the on-screen zoom buttons are hidden.
	webview.getSettings().setBuiltInZoomControls(true);	
	webview.getSettings().setDisplayZoomControls(false);
	WebSettings settings = webview.getSettings();
	
	// The larger font is used when either isXLarge() or isLarge() is true.
	if (( ((global_var) this.getApplication()).isXLarge() )||
		( ((global_var) this.getApplication()).isLarge() ))
		settings.setDefaultFontSize(23);
	
   }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up button is handled here. It finishes the activity, so the previous screen in
        // the back stack returns; other items go to the superclass.
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

}
