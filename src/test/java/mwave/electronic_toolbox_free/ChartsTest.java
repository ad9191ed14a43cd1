/*
 * Opens each of the four chart screens with the extras its calculator would send, renders the
 * content view into a bitmap under native graphics, and checks the curve's shape from pixel rows.
 * open builds the activity from an intent, draws it, and confirms that Up finishes the screen.
 * topBlue then samples single columns at fractions of the width, where a smaller row number means
 * higher on screen.
 */
package mwave.electronic_toolbox_free;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.function.IntToDoubleFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Each chart screen, opened with the extras its calculator sends, draws its curves: the blue one
 * (the series the code colours blue) is found column by column as the topmost blue pixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartsTest {

	private static float[] values(int count, IntToDoubleFunction value) {
		float[] res = new float[count];
		for (int i = 0; i < count; i++) {
			res[i] = (float) value.applyAsDouble(i);
		}
		return res;
	}

	/**
	 * Opens the screen with these extras, draws its chart view into a bitmap of its size, then
	 * checks that Up closes the screen.
	 */
	private static Bitmap open(Class<? extends Activity> screen, Intent extras) throws Exception {
		Activity activity = Robolectric.buildActivity(screen,
				extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The bitmap takes the view's size after setup has laid it out; a zero width or height
		// would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)) && activity.isFinishing());
		return bitmap;
	}

	/** Row of the topmost blue pixel in the column at this fraction of the width, or -1. */
	private static int topBlue(Bitmap bitmap, double across) {
		int x = (int) (bitmap.getWidth() * across);
		for (int y = 0; y < bitmap.getHeight(); y++) {
			int c = bitmap.getPixel(x, y);
			// A pixel counts only when blue exceeds both red and green by more than 90, so greys,
			// white and black never match.
			if (Color.blue(c) - Color.red(c) > 90 && Color.blue(c) - Color.green(c) > 90) {
				return y;
			}
		}
		return -1;
	}

	@Test
	public void capacitorChartShowsRisingVoltageOnItsOwnAxis() throws Exception {
		// 300 times run from 0 to 5, and ay2 is the rising voltage 1 − e⁻ᵗ, so the blue curve must
		// sit more than a fifth of the height higher at 70 % of the width than at 30 %.
		float[] t = values(300, i -> i * 5.0 / 299);
		Intent extras = new Intent().putExtra("ax", t)
				.putExtra("ay", values(300, i -> 100 * Math.exp(-t[i])))
				.putExtra("ay2", values(300, i -> 1 - Math.exp(-t[i])))
				.putExtra("name", " U = 1.0V, C = 1.0uF, R = 10.0kOhm").putExtra("time_unit", "ms")
				.putExtra("I_unit", "uA").putExtra("U_unit", "V");
		Bitmap chart = open(capacitor_charge_ChartViewActivity.class, extras);
		int early = topBlue(chart, 0.3), late = topBlue(chart, 0.7);
		assertTrue(early + " " + late, late > 0 && early - late > chart.getHeight() / 5);
	}

	@Test
	public void inductorChartShowsFallingVoltageOnItsOwnAxis() throws Exception {
		// Here ay2 falls as e⁻ᵗ, so the blue row number grows from left to right.
		float[] t = values(300, i -> i * 5.0 / 299);
		Intent extras = new Intent().putExtra("ax", t)
				.putExtra("ay", values(300, i -> 100 * (1 - Math.exp(-t[i]))))
				.putExtra("ay2", values(300, i -> Math.exp(-t[i])))
				.putExtra("name", " U = 1.0V, L = 1.0mH, R = 10.0Ohm").putExtra("time_unit", "us")
				.putExtra("I_unit", "mA").putExtra("U_unit", "V");
		Bitmap chart = open(inductor_charge_ChartViewActivity.class, extras);
		int early = topBlue(chart, 0.3), late = topBlue(chart, 0.7);
		assertTrue(early + " " + late, early > 0 && late - early > chart.getHeight() / 5);
	}

	@Test
	public void filterChartShowsReturnLossRisingWithFrequency() throws Exception {
		// Frequencies run from 0.1 to 1.5, and ay2 is 10·log10(f⁶/(1 + f⁶)), which climbs toward 0
		// dB as f grows.
		float[] f = values(299, i -> 0.1 + i * 1.4 / 298);
		Intent extras = new Intent().putExtra("ax", f)
				.putExtra("ay", values(299, i -> -10 * Math.log10(1 + Math.pow(f[i], 6))))
				.putExtra("ay2", values(299, i -> 10 * Math.log10(Math.pow(f[i], 6) / (1 + Math.pow(f[i], 6)))))
				.putExtra("name", "Butterworth").putExtra("funit", "MHz").putExtra("N", "3")
				.putExtra("title", "Low Pass filter");
		Bitmap chart = open(ChartViewActivity.class, extras);
		int early = topBlue(chart, 0.3), late = topBlue(chart, 0.7);
		assertTrue(early + " " + late, late > 0 && early - late > chart.getHeight() / 5);
	}

	@Test
	public void rlcChartShowsResponseOnLogFrequencyAxis() throws Exception {
		// 999 points span four decades, from 10⁻² to 10².
		float[] f = values(999, i -> Math.pow(10, -2 + 4.0 * i / 998));
		float[] dB = values(999, i -> -10 * Math.log10(1 + f[i] * f[i]));
		// Index 500 sits near f ≈ 1.009 and is forced to negative infinity, so the drawing must
		// cope with a non-finite value.
		dB[500] = Float.NEGATIVE_INFINITY;
		Intent extras = new Intent().putExtra("ax", f).putExtra("ay", dB).putExtra("name", "Lowpass RC")
				.putExtra("unit_F_str", "kHz").putExtra("title", "CR/LR/LCR Filter ")
				.putExtra("chart_title", "R= 100Ohm, C= 1uF");
		Bitmap chart = open(ChartViewActivity_rlc_filter.class, extras);
		// Ignoring the plot margins, 30 % and 40 % of this log axis fall near f ≈ 0.16 and 0.40,
		// both less than 1 dB down, while 80 % is far into the roll-off.
		int low = topBlue(chart, 0.3), middle = topBlue(chart, 0.4), high = topBlue(chart, 0.8);
		// On a log axis the pass band is flat across the left half; on a linear one it would not be.
		assertTrue(low + " " + middle + " " + high,
				low > 0 && Math.abs(middle - low) < 5 && high - middle > chart.getHeight() / 5);
	}
}
