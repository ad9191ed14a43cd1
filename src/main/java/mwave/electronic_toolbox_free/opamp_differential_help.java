/*
 * Displays opamp_differential_help.html from the app's assets in a full-screen WebView. The
 * application object, which must be a global_var, decides whether the up button shows, whether
 * portrait is locked and whether the larger font applies. Pressing up ends the activity through
 * onOptionsItemSelected.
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

public class opamp_differential_help extends Activity {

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

	// Built in code and set as the content view, the WebView occupies the entire activity.
	WebView webview = new WebView(this);
	setContentView(webview);
	webview.setBackgroundColor(Color.parseColor("#ffffff"));
	webview.loadUrl("file:///android_asset/opamp_differential_help.html");
	// Built-in zoom allows pinch gestures, and turning off display zoom controls keeps the plus
	// and minus buttons from appearing.
	webview.getSettings().setBuiltInZoomControls(true);	
	webview.getSettings().setDisplayZoomControls(false);
	WebSettings settings = webview.getSettings();
	
	// The default font is raised to 23 when isXLarge() or isLarge() is true.
	if (( ((global_var) this.getApplication()).isXLarge() )||
			( ((global_var) this.getApplication()).isLarge() ))
			settings.setDefaultFontSize(23);

	
   }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up button. Finishing returns to the activity beneath this one,
        // and all other items are left to Activity.
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
}
