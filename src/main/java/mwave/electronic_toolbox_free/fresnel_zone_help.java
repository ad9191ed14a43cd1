package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class fresnel_zone_help extends Activity {


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);					// Superclass

		// Guarded because devices without an action bar have no home button to enable.
		if (((global_var) this.getApplication()).isHomeUpEnabled()) {
			getActionBar().setDisplayHomeAsUpEnabled(true);		// Need backward navigation 
		}           

	/*-------------------- Disable screen rotation ------------------*/	
		if (!((global_var) this.getApplication()).isXLarge()) {
			// Phones are fixed to portrait; tablets keep rotation.
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		}

	/*-------------------- WebView -------------------*/
		WebView report_browser	= new WebView(this);
		this.setContentView(report_browser);
		report_browser.setBackgroundColor(Color.parseColor("#ffffff"));

		// The help page is read from the app's bundled assets folder.
		report_browser.loadUrl("file:///android_asset/fresnel_zone_help.html");


		report_browser.getSettings().setBuiltInZoomControls(true);    // Enable built-in zoom
		// Pinch zoom stays active without the on-screen buttons.
		report_browser.getSettings().setDisplayZoomControls(false);   // Hide the zoom adjustment buttons. Built-in swipe and pinch zoom still available by user.

	/*-------------------- For tablets or large text, adjust font size -------------------*/
		WebSettings settings = report_browser.getSettings();

		if (((global_var) this.getApplication()).isXLarge() || ((global_var) this.getApplication()).isLarge()) {
			// A larger default font for tablets or large-text settings.
			settings.setDefaultFontSize(23); 


		}
	}  // onCreate
		
@Override
public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {

        // ActionBar back button
        case android.R.id.home:

            // Closing returns to the screen that opened this help page.
            finish();
            return true;             

        default:
            return super.onOptionsItemSelected(item);
    }
}



} // End of class
