/*
 * Reads the frequency axis, two loss curves, the unit and the title parts from the intent extras,
 * and shows them in a full-screen ChartView. The home button finishes the activity.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

/**
 * Full-screen chart of a filter's insertion and return loss over frequency, from the arrays the
 * filter screens put in the intent.
 */
public class ChartViewActivity extends Activity {
	private float density = 1.0f;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// The density comes from the application object and is handed to ChartView for scaling.
		density = ((global_var) getApplication()).getDensity();

		// Every extra read below is expected to be set by the starting screen. A missing title
		// string shows as "null" in the joined title.
		Bundle extras = getIntent().getExtras();
		float[] ax = extras.getFloatArray("ax");
		float[] ay = extras.getFloatArray("ay");
		float[] ay2 = extras.getFloatArray("ay2");
		String funit = extras.getString("funit");
		String chartTitle = extras.getString("name") + " " + extras.getString("title") + ", N="
				+ extras.getString("N");

		// The same frequency unit string is passed for both unit parameters of ChartView.
		View view = new ChartView(this, ax, ay, ay2, chartTitle, funit, funit, density);
		// The chart is drawn on a software layer, so the view is rendered without hardware
		// acceleration.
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
