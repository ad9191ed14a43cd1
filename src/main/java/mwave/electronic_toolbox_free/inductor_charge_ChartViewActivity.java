/*
 * Opens a full-screen chart of inductor charging data supplied by the launching Intent. It builds
 * a CurrentChart view from the extras and the display density held by global_var. Up in the action
 * bar finishes the activity.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

public class inductor_charge_ChartViewActivity extends Activity {
	private float density=1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The fullscreen flags are set before setContentView, so the chart is laid out without the
		// status bar.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		  // Show the Up button in the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);
    	
		global_var gv = (global_var) getApplication();
		density = gv.getDensity();
			// The extras must be present. The arrays under ax, ay and ay2 and the name and unit
			// strings go to CurrentChart as they arrive.
			Bundle extras = getIntent().getExtras();
			float[] ax = extras.getFloatArray("ax");
			float[] ay = extras.getFloatArray("ay");
			float[] ay2 = extras.getFloatArray("ay2");
			String sname = extras.getString("name");
			String time_unit = extras.getString("time_unit");
			String I_unit = extras.getString("I_unit");
			String U_unit = extras.getString("U_unit");
				
		CurrentChart currentChart = new CurrentChart(this, ax, ay, ay2, sname, time_unit, I_unit, U_unit, density);
		// On API 14 and later the chart is drawn in a software layer rather than through hardware
		// acceleration.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		      currentChart.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
	  	}
		setContentView(currentChart);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
