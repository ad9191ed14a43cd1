/*
 * Presents a help page from the app's assets in a WebView filling the activity, and leaves when
 * the action bar's home item is chosen. Screen-size and up-arrow decisions come from the
 * application object, which the casts require to be a global_var.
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

public class reverse_series_parallel_help extends Activity {								

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{							
	    super.onCreate(savedInstanceState);

	    // ActionBar
	    if (((global_var)this.getApplication()).isHomeUpEnabled()) 
	    {  			
		    // The home-as-up arrow is shown only when isHomeUpEnabled() says so.
		    final ActionBar actionBar = getActionBar();
		    actionBar.setDisplayHomeAsUpEnabled(true);
	    };	

		if (!((global_var) this.getApplication()).isXLarge())
		{
			// Screens that are not extra-large cannot rotate away from portrait.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} 	

		// Create WebView with help html file
	    WebView helpWebview = new WebView (this);
		setContentView(helpWebview );   
		helpWebview.setBackgroundColor(Color.parseColor("#ffffff")); 
		helpWebview.loadUrl("file:///android_asset/reverse_series_parallel_help.html"); 
		helpWebview.getSettings().setBuiltInZoomControls(true);
        helpWebview.getSettings().setDisplayZoomControls(false);	

		WebSettings webSettings = helpWebview.getSettings();
	    // Large and extra-large screens both raise the page's default font size to 23.
	    if( ((global_var)this.getApplication()).isXLarge()
	    ||((global_var)this.getApplication()).isLarge()){webSettings.setDefaultFontSize(23); }
	}			// public void onCreate(Bundle savedInstanceState) {	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

	    switch (item.getItemId()) {	
		    // For the Parent in the Action Bar	
	    	case android.R.id.home:
		    	finish();

		        // Returning true tells the framework the home click is handled, so it goes no
		        // further.
		        return true;	
		    default:	
		        return super.onOptionsItemSelected(item);	
	    }		
	}
} 		// public class reverse_series_parallel_help extends Activity {
