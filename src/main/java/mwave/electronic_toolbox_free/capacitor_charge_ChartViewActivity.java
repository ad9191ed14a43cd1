/*
 * Displays the capacitor charge chart full screen, built from data in the launching intent.
 * onCreate reads the time axis, two value series, a title and three unit strings from the extras.
 * It hands them, with the screen density from the application object, to CapacitorChart. The home
 * arrow closes the activity.
 */
package mwave.electronic_toolbox_free;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

public class capacitor_charge_ChartViewActivity extends Activity {
	
	private float density = 1.0f;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		   			 WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
	    actionBar.setDisplayHomeAsUpEnabled(true);
        density = ((global_var) this.getApplication()).getDensity();
        
        // The intent must carry extras. Keys ax, ay, ay2, name, time_unit, I_unit and U_unit are
        // read, and getFloatArray and getString return null for any that are absent.
        Bundle extras = getIntent().getExtras();
        
        //Create the graph and returns a View that can be used within a presentation container
        View view = null;
    	float ax [] = extras.getFloatArray("ax");
    	float ay [] = extras.getFloatArray("ay"); //One array for each series
    	float ay2 [] = extras.getFloatArray("ay2"); //One array for each series
    	String title = extras.getString("name");
    	String tau_unit = extras.getString("time_unit");
    	String I_unit = extras.getString("I_unit");
    	String U_unit = extras.getString("U_unit");

    	view = new CapacitorChart(this, ax, ay, ay2, title, tau_unit, I_unit, U_unit, density);			
        // The chart view is drawn through a software layer instead of hardware acceleration.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        
        setContentView(view);


    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case android.R.id.home:
	        	finish();
	        	return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}


}
