/*
 * Shows a help page from the app's assets in a WebView that fills the activity, and closes when
 * the action bar's home button is pressed. The up arrow, the portrait lock and the font size all
 * come from flags on the application object, so it must be a global_var or the casts fail.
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

public class resistor_reverse_smd_code_help extends Activity {							

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{							
	    super.onCreate(savedInstanceState);
	    
	    // ActionBar
	    if (((global_var)this.getApplication()).isHomeUpEnabled()) 
	    {  			
		    // The up arrow depends only on the application's isHomeUpEnabled() flag.
		    final ActionBar actionBar = getActionBar();
		    actionBar.setDisplayHomeAsUpEnabled(true);
	    };	

		if (!((global_var) this.getApplication()).isXLarge())
		{
			// Anything but an extra-large screen is held in portrait.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} 

		// Create WebView with help html file
	    WebView helpWebview = new WebView (this);
		setContentView(helpWebview );   
		helpWebview.setBackgroundColor(Color.parseColor("#ffffFF")); 
		helpWebview.loadUrl("file:///android_asset/resistor_reverse_smd_code_help.html"); 
		// Pinch zoom is enabled, and the following call hides the zoom buttons.
		helpWebview.getSettings().setBuiltInZoomControls(true);
        helpWebview.getSettings().setDisplayZoomControls(false);	

		WebSettings webSettings = helpWebview.getSettings();
	    // Large and extra-large screens get a default font size of 23 instead of the WebView
	    // default.
	    if( ((global_var)this.getApplication()).isXLarge()
	    || ((global_var)this.getApplication()).isLarge())
	    {webSettings.setDefaultFontSize(23); }
	}			// public void onCreate(Bundle savedInstanceState) {	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

	    switch (item.getItemId()) {	
		    // For the Parent in the Action Bar	
	    	case android.R.id.home:
		    	finish();

		        return true;	
		    default:	
		        return super.onOptionsItemSelected(item);	
	    }		
	}
} 		// public class resistor_reverse_smd_code_help extends Activity {
