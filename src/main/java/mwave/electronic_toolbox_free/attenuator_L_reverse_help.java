/*
 * Shows the help page for this L attenuator calculator, a bundled HTML asset, in a full-screen
 * WebView; the Up button closes it.
 */
package mwave.electronic_toolbox_free;

import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class attenuator_L_reverse_help extends Activity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Show the Up arrow in the action bar.
		if (Build.VERSION.SDK_INT >= 14)
		{
			ActionBar actionBar = getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		if (!((global_var) this.getApplication()).isXLarge())
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);		// LOCKS the PORTRAIT orientation for SMALL Screen Devices.
		
		WebView webview = new WebView(this);
		setContentView(webview);
		// A white background sits behind the page while it loads.
		webview.setBackgroundColor(Color.parseColor("#ffffff"));
		webview.loadUrl("file:///android_asset/attenuator_L_reverse_help.html");
		// Pinch zoom is enabled, while setDisplayZoomControls(false) hides the on-screen zoom
		// buttons.
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setDisplayZoomControls(false);
		
		WebSettings webSettings = webview.getSettings();
		// Large and extra-large screens get a bigger default font for readability.
		if (((global_var) this.getApplication()).isXLarge() || ((global_var) this.getApplication()).isLarge())
			webSettings.setDefaultFontSize(23);
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				finish();
				return (true);
		}
		return (super.onOptionsItemSelected(item));
	}
}
