/*
 * Shows the mixer spur help page, an HTML file bundled in the app's assets, in a WebView that
 * fills the whole activity, with pinch zoom but no on-screen zoom buttons. Screen flags read from
 * the application object, cast to global_var, decide whether the action bar shows an up button,
 * whether the screen is locked to portrait and whether the page font is enlarged.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class mixer_spur_help extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if(((global_var)getApplication()).isHomeUpEnabled())//show icon/home button in actionbar
			getActionBar().setDisplayHomeAsUpEnabled(true);

		if (!((global_var) getApplication()).isXLarge())
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//lock to portrait unless large screen

		
		String html = "file:///android_asset/mixer_spur_help.html";


		// The WebView is built in code and becomes the entire content view, so no layout file is
		// involved.
		WebView webView = new WebView(this);

setContentView(webView);
//prevents a white area under the screen
webView.setBackgroundColor(Color.parseColor("#24A8FF"));
webView.loadUrl(html);
		
		webView.getSettings().setBuiltInZoomControls(true); // enable zoom
		webView.getSettings().setDisplayZoomControls(false); // hide on-screen zoom buttons
		WebSettings webSettings = webView.getSettings();
		if (((global_var)getApplication()).isXLarge() || ((global_var)getApplication()).isLarge())//larger font on large screens
			webSettings.setDefaultFontSize(23);

	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up button only finishes this activity, which returns the user to whichever
            // screen started it.
            case android.R.id.home:
            	finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }        
    }
}
