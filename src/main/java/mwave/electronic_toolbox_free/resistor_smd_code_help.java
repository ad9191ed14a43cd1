/*
 * Loads a help page from the app's assets into a WebView that is the whole content view, and
 * finishes when the home button is pressed. Portrait locking, the up arrow and the font size all
 * follow flags on the application object, cast to global_var.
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

public class resistor_smd_code_help extends Activity {							

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{							
	    super.onCreate(savedInstanceState);
	    
	    // ActionBar
	    if (((global_var)this.getApplication()).isHomeUpEnabled()) 
	    {  			
		    final ActionBar actionBar = getActionBar();
		    actionBar.setDisplayHomeAsUpEnabled(true);
	    };	

		// Rotation is allowed only when isXLarge() is true.
		if (!((global_var) this.getApplication()).isXLarge()) {setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);} 

		// Create WebView with help html file
	    WebView helpWebview = new WebView (this);
		setContentView(helpWebview );   
		helpWebview.setBackgroundColor(Color.parseColor("#ffffFF")); 
		helpWebview.loadUrl("file:///android_asset/resistor_smd_code_help.html"); 
		// Built-in zoom handles pinch gestures, and the next call keeps its buttons off screen.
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
		    	// Ends this activity so the screen beneath it shows again; other item IDs go to
		    	// the superclass.
		    	finish();
		        return true;	
		    default:	
		        return super.onOptionsItemSelected(item);	
	    }		
	}
} 		// public class resistor_smd_code_help extends Activity {
