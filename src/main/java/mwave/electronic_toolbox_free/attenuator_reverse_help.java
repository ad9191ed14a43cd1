/*
 * Shows the reverse attenuator help page, a bundled HTML asset, in a WebView that fills the
 * activity, with pinch zoom enabled and no on-screen zoom buttons. The action bar's home button
 * finishes the activity, returning to the screen that opened it.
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

public class attenuator_reverse_help extends Activity 
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// The up arrow is enabled only from API level 14 on.
		if (currentapiVersion >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
		    getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		if(!((global_var)this.getApplication()).isNumericKeypad()) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	    final WebView webView=new WebView(this);
	    setContentView(webView);
	    webView.setBackgroundColor(Color.parseColor("#ffffff")); 
	    webView.loadUrl("file:///android_asset/attenuator_reverse_help.html");
	    webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
	    WebSettings ws = webView.getSettings();
	    // The default font size is raised to 23 when either application flag, isNumericKeypad or
	    // isLarge, is set; otherwise the WebView default stays.
	    if(((global_var)this.getApplication()).isNumericKeypad() || ((global_var)this.getApplication()).isLarge())
	    {
	    	ws.setDefaultFontSize(23);
	    }
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
	    switch (item.getItemId())
	    {
	        case android.R.id.home:
	            this.finish();
	            return true;
	    }
	    return super.onOptionsItemSelected(item);
	}
}
