/*
 * Reads one frequency array and one response array, the window title, a chart title and a
 * frequency unit from the intent extras, and shows them in a full-screen RlcChartView. The home
 * button finishes the activity.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

/**
 * Full-screen chart of the R/L/C filter's response (Vout/Vin in dB) over a log frequency axis, from
 * the arrays the filter screen puts in the intent.
 */
public class ChartViewActivity_rlc_filter extends Activity {
	private float density = 1.0f;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// The density is read from global_var and passed on so the chart can scale its drawing.
		density = ((global_var) getApplication()).getDensity();

		Bundle extras = getIntent().getExtras();
		float[] ax = extras.getFloatArray("ax");
		float[] ay = extras.getFloatArray("ay");
		// The window title comes from the extras, while the chart's own title joins name and
		// chart_title.
		setTitle(extras.getString("title"));
		String chartTitle = extras.getString("name") + ": " + extras.getString("chart_title");

		View view = new RlcChartView(this, ax, ay, chartTitle, extras.getString("unit_F_str"), density);
		// A software layer keeps the chart from being drawn through hardware acceleration.
		view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		setContentView(view);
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
