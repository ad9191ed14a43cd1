/*
 * Opens the filter help page bundled in assets inside a WebView that fills the screen, and the
 * action bar's home button closes it. Casting getApplication() to global_var supplies the
 * screen-size checks, so the application object must be of that type.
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

public class rlc_filter_help extends Activity {								

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{							
	    super.onCreate(savedInstanceState);

	    // ActionBar
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
	    {  			
		    // This branch needs ICE_CREAM_SANDWICH or later; below that no up arrow is set.
		    final ActionBar actionBar = getActionBar();
		    actionBar.setDisplayHomeAsUpEnabled(true);
	    };	

		if (!((global_var) this.getApplication()).isXLarge()) {
			// Unless isXLarge() is true, the activity is locked to portrait.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);} 	

		// Create WebView with help html file
	    WebView helpWebview = new WebView (this);
		setContentView(helpWebview );   
		helpWebview.setBackgroundColor(Color.parseColor("#ffffff")); 
		helpWebview.loadUrl("file:///android_asset/rlc_filter_help.html"); 
		// Pinch zoom is on, while the next line hides the on-screen zoom buttons.
		helpWebview.getSettings().setBuiltInZoomControls(true);
        helpWebview.getSettings().setDisplayZoomControls(false);	

		WebSettings webSettings = helpWebview.getSettings();
	    if( ((global_var)this.getApplication()).isXLarge()
	    ||((global_var)this.getApplication()).isLarge()){webSettings.setDefaultFontSize(23); }
	}			// public void onCreate(Bundle savedInstanceState) {	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

	    switch (item.getItemId()) {	
		    // For the Parent in the Action Bar	
	    	case android.R.id.home:
		    	// Finishing drops back to the activity beneath this one.
		    	finish();

		        return true;
		        
		    default:	
		        return super.onOptionsItemSelected(item);	
	    }		
	}

} 		// public class rlc_filter_help extends Activity {
