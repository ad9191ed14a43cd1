/*
 * Puts a bundled help page into a WebView used as the whole content view, and finishes on the
 * action bar's home item. The up arrow, the portrait lock and the font size each depend on flags
 * read from the application object, cast to global_var.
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

public class series_parallel_help extends Activity {								

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{							
	    super.onCreate(savedInstanceState);

	    // ActionBar
	    if (((global_var)this.getApplication()).isHomeUpEnabled()) 
	    {  			
		    // An up arrow appears only if the application's isHomeUpEnabled() is true.
		    final ActionBar actionBar = getActionBar();
		    actionBar.setDisplayHomeAsUpEnabled(true);
	    };	

		// Extra-large screens may rotate, and all others stay in portrait.
		if (!((global_var) this.getApplication()).isXLarge()) {setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);} 	

		// Create WebView with help html file
	    WebView helpWebview = new WebView (this);
		setContentView(helpWebview );   
		helpWebview.setBackgroundColor(Color.parseColor("#ffffff")); 
		helpWebview.loadUrl("file:///android_asset/series_parallel_help.html"); 
		helpWebview.getSettings().setBuiltInZoomControls(true);
        helpWebview.getSettings().setDisplayZoomControls(false);	

		WebSettings webSettings = helpWebview.getSettings();
	    // A default font size of 23 applies when either isXLarge() or isLarge() is true.
	    if( ((global_var)this.getApplication()).isXLarge()
	    ||((global_var)this.getApplication()).isLarge()){webSettings.setDefaultFontSize(23); }
	}			// public void onCreate(Bundle savedInstanceState) {	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

	    switch (item.getItemId()) {	
		    // For the Parent in the Action Bar	
	    	case android.R.id.home:
		    	finish();

		        return true;	
		    // Items other than home fall through to the superclass's default handling.
		    default:	
		        return super.onOptionsItemSelected(item);	
	    }		
	}
} 		// public class series_parallel_help extends Activity {
