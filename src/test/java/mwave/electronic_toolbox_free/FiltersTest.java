/*
 * Drives the filter calculator activities under Robolectric the way a user would, then checks the
 * shown element values, the toasts and the extras handed to the chart activity. Small helpers type
 * into fields, pick spinner positions, press views and read text. shows compares a displayed
 * number within 0.2 % and checks its unit label. Band screens are reached by building resource ids
 * from a name prefix, so one helper serves both band pass and band stop. curveAt interpolates the
 * chart arrays so losses can be checked at exact frequencies, and FilterEnginesTest reuses it.
 */
package mwave.electronic_toolbox_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/**
 * The five filter screens used as a person would: units picked, values typed, Calculate or Chart
 * pressed, results read. Expected element values come from the normalized tables (0.5 dB
 * Chebyshev n=3: g = 1.5963, 1.0967, 1.5963; Butterworth: g_k = 2 sin((2k-1)pi/2n)).
 */
@RunWith(RobolectricTestRunner.class)
public class FiltersTest {
	/**
	 * This is the toast text expected for any empty or unparsable input on all five screens.
	 */
	private static final String FILL_IN = "Please fill in all fields";
	/**
	 * This spinner position is the one the lowpass chart later reports as "MHz".
	 */
	private static final int MHZ = 2;

	private static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	private static String text(Activity screen, int view) {
		return ((TextView) screen.findViewById(view)).getText().toString();
	}

	private static void unit(Activity screen, int spinner, int position) {
		((Spinner) screen.findViewById(spinner)).setSelection(position);
	}

	private static void press(Activity screen, int view) {
		screen.findViewById(view).performClick();
	}

	/** The field shows the value (within 0.2 %) and its unit view the unit, as in "50.81 pF". */
	private static void shows(Activity screen, int field, int unit, String expected) {
		// expected has the form "value unit", and the tolerance scales with the value; for
		// example, 50.81 allows +/- 0.10.
		double value = Double.parseDouble(expected.split(" ")[0]);
		assertEquals(value, Double.parseDouble(text(screen, field)), value * 2e-3);
		assertEquals(expected.split(" ")[1], text(screen, unit));
	}

	private static Bundle chartOpened(Activity screen, Class<?> chart) {
		// Reads the next intent the screen started, which is the chart it opened; its extras carry
		// the curves.
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(chart.getName(), started.getComponent().getClassName());
		return started.getExtras();
	}

	/** The chart's curve at frequency f, interpolated between its points. */
	static double curveAt(float[] x, float[] y, double f) {
		// k walks to the first point at or above f and stops at the last index, so an f past
		// either end is extrapolated from the nearest two points. With x = {1, 2, 4} and f = 3, k
		// = 2 and the result lies halfway between y[1] and y[2].
		int k = 1;
		while (k < x.length - 1 && x[k] < f) {
			k++;
		}
		return y[k - 1] + (y[k] - y[k - 1]) * (f - x[k - 1]) / (x[k] - x[k - 1]);
	}

	@Test
	public void lowpassDesignsChebyshevAndButterworthLadders() {
		lowpass_filter_calc screen = Robolectric.buildActivity(lowpass_filter_calc.class).setup().get();
		// Both edges are in MHz: fc is 100 and fs is 200.
		unit(screen, R.id.lowpass_filter_spinner_fc, MHZ);
		unit(screen, R.id.lowpass_filter_spinner_fs, MHZ);
		type(screen, R.id.lowpass_filter_fc, "100");
		type(screen, R.id.lowpass_filter_fs, "200");
		// Choosing the order radio makes the typed N the input instead of the losses.
		press(screen, R.id.radio_lowpass_filter_N);
		type(screen, R.id.lowpass_filter_N, "3");
		press(screen, R.id.button_lowpass_filter);
		// shunt C = g / (2 pi fc Z0), series L = g Z0 / (2 pi fc)
		shows(screen, R.id.lowpass_filter_g1, R.id.lowpass_filter_g1_, "50.81 pF");
		shows(screen, R.id.lowpass_filter_g2, R.id.lowpass_filter_g2_, "87.27 nH");
		shows(screen, R.id.lowpass_filter_g3, R.id.lowpass_filter_g3_, "50.81 pF");
		// A 3rd order Chebyshev ends with a load equal to the source, so the fourth row becomes Z2
		// = 50.
		assertEquals("Z2", text(screen, R.id._lowpass_filter_g4));
		assertEquals("50", text(screen, R.id.lowpass_filter_g4));

		screen.onOptionsItemSelected(new RoboMenuItem(R.id.Butterworth));
		// Switching to Butterworth fixes the pass loss at 3 dB in the ILin field.
		assertEquals("3", text(screen, R.id.lowpass_filter_ILin));
		type(screen, R.id.lowpass_filter_N, "4");
		press(screen, R.id.button_lowpass_filter);
		// The n = 4 Butterworth g values are 0.7654, 1.8478, 1.8478 and 0.7654. For example, C1 =
		// 0.7654 / (2 pi 100 MHz 50) = 24.36 pF and L2 = 1.8478 * 50 / (2 pi 100 MHz) = 147.05 nH,
		// shown as 0.14705 uH.
		shows(screen, R.id.lowpass_filter_g1, R.id.lowpass_filter_g1_, "24.36 pF");
		shows(screen, R.id.lowpass_filter_g2, R.id.lowpass_filter_g2_, "0.14705 \u00B5H");
		shows(screen, R.id.lowpass_filter_g3, R.id.lowpass_filter_g3_, "58.82 pF");
		shows(screen, R.id.lowpass_filter_g4, R.id.lowpass_filter_g4_, "60.91 nH");

		// The g values menu shows the normalized elements, labelled g1, g2 and so on, in place of
		// the components.
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.g_values));
		assertEquals("g1", text(screen, R.id._lowpass_filter_g1));
		assertEquals(0.7654, Double.parseDouble(text(screen, R.id.lowpass_filter_g1)), 1e-4);
		assertEquals(1.8478, Double.parseDouble(text(screen, R.id.lowpass_filter_g2)), 1e-4);

		// An fc above fs is rejected before any design is made.
		type(screen, R.id.lowpass_filter_fc, "300");
		press(screen, R.id.button_lowpass_filter);
		assertEquals("Cut-off frequency (fc) must be lower than stop frequency (fs)",
				ShadowToast.getTextOfLatestToast());
		// An empty field gives the fill-in toast.
		type(screen, R.id.lowpass_filter_fc, "");
		press(screen, R.id.button_lowpass_filter);
		assertEquals(FILL_IN, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lowpassChartShowsRippleAtFcAndStopLossAtFs() {
		lowpass_filter_calc screen = Robolectric.buildActivity(lowpass_filter_calc.class).setup().get();
		unit(screen, R.id.lowpass_filter_spinner_fc, MHZ);
		unit(screen, R.id.lowpass_filter_spinner_fs, MHZ);
		type(screen, R.id.lowpass_filter_fc, "100");
		type(screen, R.id.lowpass_filter_fs, "200");
		// Only the stop loss is given here, so the order comes from ILout.
		type(screen, R.id.lowpass_filter_ILout, "17");
		press(screen, R.id.button2_lowpass_filter);
		Bundle chart = chartOpened(screen, ChartViewActivity.class);
		// the order comes from the losses: 17 dB at twice fc needs a 3rd order
		assertEquals("3", chart.getString("N"));
		assertEquals("Chebyshev", chart.getString("name"));
		assertEquals("MHz", chart.getString("funit"));
		assertEquals("Low Pass filter", chart.getString("title"));
		float[] f = chart.getFloatArray("ax");
		// 0.5 dB ripple reads -0.5 at fc. At 2 fc a 3rd order 0.5 dB Chebyshev gives 10 log10(1 +
		// 0.1220 * 26^2) = 19.22 dB, where 26 is T3(2).
		assertEquals(-0.5, curveAt(f, chart.getFloatArray("ay"), 100), 0.02);
		assertEquals(-19.22, curveAt(f, chart.getFloatArray("ay"), 200), 0.1);
		assertTrue(curveAt(f, chart.getFloatArray("ay2"), 100) < -9);
	}

	@Test
	public void highpassDesignsOnItsOwnEngine() {
		highpass_filter_calc screen = Robolectric.buildActivity(highpass_filter_calc.class).setup().get();
		// first start: fc 1 GHz, fs 0.5 GHz, 0.5 dB in, 17 dB out, so the order is 3
		press(screen, R.id.button_highpass_filter);
		// With selectivity 2, n = 2 gives only 10 log10(1 + 0.1220 * 7^2) = 8.4 dB, so 17 dB needs
		// 3.
		assertEquals("3", text(screen, R.id.highpass_filter_N));
		// shunt L = Z0 / (2 pi fc g), series C = 1 / (2 pi fc g Z0)
		shows(screen, R.id.highpass_filter_g1, R.id.highpass_filter_g1_, "4.985 nH");
		// For example, L1 = 50 / (2 pi 1 GHz 1.5963) = 4.985 nH and C2 = 1 / (2 pi 1 GHz 1.0967
		// 50) = 2.902 pF.
		shows(screen, R.id.highpass_filter_g2, R.id.highpass_filter_g2_, "2.902 pF");
		shows(screen, R.id.highpass_filter_g3, R.id.highpass_filter_g3_, "4.985 nH");

		screen.onOptionsItemSelected(new RoboMenuItem(R.id.Butterworth));
		// At 3 dB and selectivity 2, 20 dB needs log10(99 / 0.995) / (2 log10 2) = 3.32, which
		// rounds up to 4.
		type(screen, R.id.highpass_filter_ILout, "20");
		press(screen, R.id.button_highpass_filter);
		assertEquals("4", text(screen, R.id.highpass_filter_N));
		shows(screen, R.id.highpass_filter_g1, R.id.highpass_filter_g1_, "10.40 nH");
		shows(screen, R.id.highpass_filter_g2, R.id.highpass_filter_g2_, "1.723 pF");
		shows(screen, R.id.highpass_filter_g3, R.id.highpass_filter_g3_, "4.309 nH");
		shows(screen, R.id.highpass_filter_g4, R.id.highpass_filter_g4_, "4.161 pF");

		// Series mode starts the ladder with a capacitor, and the values change without pressing
		// Calculate: C1 now shows what C4 showed before.
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.Series));
		assertEquals("C1", text(screen, R.id._highpass_filter_g1));
		shows(screen, R.id.highpass_filter_g1, R.id.highpass_filter_g1_, "4.161 pF");

		press(screen, R.id.button2_highpass_filter);
		Bundle chart = chartOpened(screen, ChartViewActivity.class);
		assertEquals("Butterworth", chart.getString("name"));
		assertEquals("High Pass filter", chart.getString("title"));
		float[] f = chart.getFloatArray("ax");
		// The curve reads -3 dB at fc. At fc / 2 it is 10 log10(1 + 0.995 * 2^8) = 24.08 dB down.
		assertEquals(-3, curveAt(f, chart.getFloatArray("ay"), 1), 0.05);
		assertEquals(-24.08, curveAt(f, chart.getFloatArray("ay"), 0.5), 0.2);

		// For a high pass, an fs above fc is rejected.
		type(screen, R.id.highpass_filter_fs, "2");
		press(screen, R.id.button_highpass_filter);
		assertEquals("Cut-off frequency (fc) must be higher than stop frequency (fs)",
				ShadowToast.getTextOfLatestToast());
		// Clearing Z0 triggers the fill-in toast.
		type(screen, R.id.highpass_filter_Z0, "");
		press(screen, R.id.button_highpass_filter);
		assertEquals(FILL_IN, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void highpassResetWithoutSavedDefaultsStillCalculates() {
		highpass_filter_calc screen = Robolectric.buildActivity(highpass_filter_calc.class).setup().get();
		// Reset with nothing saved must still leave usable values: no toast and the first-start
		// order of 3.
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.Reset_Default));
		press(screen, R.id.button_highpass_filter);
		// The latest toast is null, so no error was shown on this screen.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals("3", text(screen, R.id.highpass_filter_N));
	}

	/** fc1 90 MHz, fc2 110 MHz: f0 = 99.499 MHz, relative bandwidth 0.20101. */
	private static void bandEdges(Activity screen, String prefix, String fs) {
		// All three edges are set to MHz by id name, so the same helper fits both band screens.
		for (String edge : new String[] { "fc1", "fc2", "fs" }) {
			unit(screen, id(screen, prefix + "_spinner_" + edge), MHZ);
		}
		type(screen, id(screen, prefix + "_fc1"), "90");
		type(screen, id(screen, prefix + "_fc2"), "110");
		type(screen, id(screen, prefix + "_fs"), fs);
		// Sets a 0.5 dB pass loss, then picks the N radio so the order is typed rather than
		// derived.
		type(screen, id(screen, prefix + "_ILin"), "0.5");
		press(screen, id(screen, "radio_" + prefix + "_N"));
	}

	private static int id(Activity screen, String name) {
		// Resolves an id from its resource name; naming by prefix lets the tests loop over
		// screens.
		return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
	}

	/** Section i shows its capacitor and its inductor. */
	private static void section(Activity screen, String prefix, int i, String c, String l) {
		// The capacitor is in the g row and the inductor in the 2g row.
		shows(screen, id(screen, prefix + "_g" + i), id(screen, prefix + "_g" + i + "_"), c);
		shows(screen, id(screen, prefix + "_2g" + i), id(screen, prefix + "_2g" + i + "_"), l);
	}

	@Test
	public void bandpassDesignsResonatorsForEachFamily() {
		bandpass_filter_calc screen = Robolectric.buildActivity(bandpass_filter_calc.class).setup().get();
		bandEdges(screen, "bandpass_filter", "130");
		type(screen, R.id.bandpass_filter_N, "3");
		// button2 both fills the element fields and opens the chart, as the checks that follow
		// show.
		press(screen, R.id.button2_bandpass_filter);
		// shunt resonators C = g / (w0 B Z0), L = B Z0 / (w0 g); series: L = g Z0 / (w0 B), C = B / (w0 g Z0)
		section(screen, "bandpass_filter", 1, "0.25406 nF", "10.071 nH");
		// w0 B = 2 pi 20 MHz, so shunt C1 = 1.5963 / (2 pi 20 MHz * 50) = 0.25406 nF and series L2
		// = 1.0967 * 50 / (2 pi 20 MHz) = 0.43636 uH.
		section(screen, "bandpass_filter", 2, "5.8636 pF", "0.43636 \u00B5H");
		section(screen, "bandpass_filter", 3, "0.25406 nF", "10.071 nH");
		// ILout shows the loss reached at fs. With x = 130 / 99.499, |x - 1/x| / 0.20101 = 2.692,
		// and 10 log10(1 + 0.1220 * T3(2.692)^2) = 10 log10(1 + 0.1220 * 69.98^2) = 27.77 dB.
		assertEquals(27.77, Double.parseDouble(text(screen, R.id.bandpass_filter_ILout)), 0.01);
		Bundle chart = chartOpened(screen, ChartViewActivity.class);
		assertEquals("Chebyshev", chart.getString("name"));
		assertEquals("Band Pass filter", chart.getString("title"));
		float[] f = chart.getFloatArray("ax");
		float[] loss = chart.getFloatArray("ay");
		assertEquals(-0.5, curveAt(f, loss, 90), 0.02);
		assertEquals(-0.5, curveAt(f, loss, 110), 0.02);
		assertEquals(-27.77, curveAt(f, loss, 130), 0.1);

		screen.onOptionsItemSelected(new RoboMenuItem(R.id.Butterworth));
		// A Butterworth n = 2 has g = 1.4142 for both elements; for example, C1 = 1.4142 / (2 pi
		// 20 MHz * 50) = 0.22508 nF.
		type(screen, R.id.bandpass_filter_N, "2");
		press(screen, R.id.button_bandpass_filter);
		section(screen, "bandpass_filter", 1, "0.22508 nF", "11.368 nH");
		section(screen, "bandpass_filter", 2, "4.5471 pF", "0.5627 \u00B5H");

		// 100 MHz lies inside 90 to 110, so it is rejected.
		type(screen, R.id.bandpass_filter_fs, "100");
		press(screen, R.id.button_bandpass_filter);
		assertEquals("Stop frequency (fs) must be higher than the fc2 or lower than fc1.",
				ShadowToast.getTextOfLatestToast());
		// An empty N gives the fill-in toast.
		type(screen, R.id.bandpass_filter_N, "");
		press(screen, R.id.button_bandpass_filter);
		assertEquals(FILL_IN, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bandstopDesignsResonatorsForEachFamily() {
		bandstop_filter_calc screen = Robolectric.buildActivity(bandstop_filter_calc.class).setup().get();
		// fs = 100 sits almost at the centre 99.499, so the stop selectivity is high.
		bandEdges(screen, "bandstop_filter", "100");
		type(screen, R.id.bandstop_filter_N, "3");
		press(screen, R.id.button2_bandstop_filter);
		// shunt series-resonators L = Z0 / (w0 B g), C = g B / (w0 Z0); series parallel-resonators
		// L = g B Z0 / w0, C = 1 / (w0 B g Z0)
		section(screen, "bandstop_filter", 1, "10.265 pF", "0.24925 \u00B5H");
		section(screen, "bandstop_filter", 2, "0.14512 nF", "17.631 nH");
		Bundle chart = chartOpened(screen, ChartViewActivity.class);
		assertEquals("Band Stop filter", chart.getString("title"));
		float[] f = chart.getFloatArray("ax");
		float[] loss = chart.getFloatArray("ay");
		assertEquals(-0.5, curveAt(f, loss, 90), 0.02);
		assertEquals(-0.5, curveAt(f, loss, 110), 0.02);
		// At fs the curve is at least as deep as the shown ILout, within 0.1 dB.
		assertTrue(curveAt(f, loss, 100) < -Double.parseDouble(text(screen, R.id.bandstop_filter_ILout)) + 0.1);

		screen.onOptionsItemSelected(new RoboMenuItem(R.id.Butterworth));
		// Choosing the ILout radio makes the order come from the 60 dB stop loss.
		press(screen, R.id.radio_bandstop_filter_ILout);
		type(screen, R.id.bandstop_filter_ILout, "60");
		press(screen, R.id.button_bandstop_filter);
		// x - 1/x = 0.01005 gives selectivity 0.20101 / 0.01005 = 20, and log10(10^6 / 0.995) / (2
		// log10 20) = 2.31 rounds up to 3.
		assertEquals("3", text(screen, R.id.bandstop_filter_N));
		// A Butterworth n = 3 has g = 1, 2, 1; for example, section 2 gets L = 2 * 0.20101 * 50 /
		// w0 = 32.153 nH.
		section(screen, "bandstop_filter", 1, "6.4305 pF", "0.39789 \u00B5H");
		section(screen, "bandstop_filter", 2, "79.577 pF", "32.153 nH");

		// 120 MHz lies outside the stop band and is rejected; only the start of the message is
		// checked.
		type(screen, R.id.bandstop_filter_fs, "120");
		press(screen, R.id.button_bandstop_filter);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Stop frequency (fs) must be lower"));
		type(screen, R.id.bandstop_filter_ILout, "");
		press(screen, R.id.button_bandstop_filter);
		assertEquals(FILL_IN, ShadowToast.getTextOfLatestToast());
	}

	/**
	 * 0.5 dB, n = 4: g5 = 1.9841 is the load resistance after a shunt g4 and the load conductance
	 * after a series g4, so 50 * g5 when the ladder starts in series and 50 / g5 when it starts shunt.
	 */
	@Test
	public void evenChebyshevLoadFollowsTheLastElement() {
		Activity[] screens = { Robolectric.buildActivity(lowpass_filter_calc.class).setup().get(),
				Robolectric.buildActivity(highpass_filter_calc.class).setup().get(),
				Robolectric.buildActivity(bandpass_filter_calc.class).setup().get(),
				Robolectric.buildActivity(bandstop_filter_calc.class).setup().get() };
		String[] names = { "lowpass_filter", "highpass_filter", "bandpass_filter", "bandstop_filter" };
		// The load is read from g5 on the low and high pass screens and from the 2g0 field on the
		// band screens.
		String[] loads = { "_g5", "_g5", "_2g0", "_2g0" };
		// The band screens get their edges and stop frequency typed here; the low and high pass
		// screens keep their start values.
		bandEdges(screens[2], names[2], "130");
		bandEdges(screens[3], names[3], "100");
		for (int i = 0; i < 4; i++) {
			// The high pass starts shunt and the others start series. This gives 50 / 1.9841 =
			// 25.2 for the high pass and 50 * 1.9841 = 99.21 for the others.
			screens[i].onOptionsItemSelected(new RoboMenuItem(i == 1 ? R.id.Shunt : R.id.Series));
			press(screens[i], id(screens[i], "radio_" + names[i] + "_N"));
			type(screens[i], id(screens[i], names[i] + "_N"), "4");
			press(screens[i], id(screens[i], "button_" + names[i]));
			assertEquals(i == 1 ? 25.2 : 99.21, Double.parseDouble(text(screens[i], id(screens[i], names[i] + loads[i]))), 0.01);
		}
	}

	@Test
	public void aLoneDecimalPointAsksToFillIn() {
		Activity[] screens = { Robolectric.buildActivity(lowpass_filter_calc.class).setup().get(),
				Robolectric.buildActivity(highpass_filter_calc.class).setup().get(),
				Robolectric.buildActivity(bandpass_filter_calc.class).setup().get(),
				Robolectric.buildActivity(bandstop_filter_calc.class).setup().get() };
		String[] names = { "lowpass_filter", "highpass_filter", "bandpass_filter", "bandstop_filter" };
		for (int i = 0; i < 4; i++) {
			// A lone "." is not a number, and each screen must treat it as an empty field.
			type(screens[i], id(screens[i], names[i] + "_Z0"), ".");
			press(screens[i], id(screens[i], "button_" + names[i]));
			assertEquals(FILL_IN, ShadowToast.getTextOfLatestToast());
		}
		rlc_filter_calc rlc = Robolectric.buildActivity(rlc_filter_calc.class).setup().get();
		// R and C are ticked as the inputs, and R is given as ".".
		given(rlc, false, true, true);
		type(rlc, R.id.rlc_filter_X1, ".");
		type(rlc, R.id.rlc_filter_X2, "1");
		press(rlc, R.id.rlc_filter_calculate);
		assertEquals(FILL_IN, ShadowToast.getTextOfLatestToast());
	}

	/** 30 dB at fs (selectivity 2.692) needs n = 4 at 3 dB, but n = 5 at 0.5 dB. */
	@Test
	public void bandpassButterworthDesignsForTheThreeDbItShows() {
		bandpass_filter_calc screen = Robolectric.buildActivity(bandpass_filter_calc.class).setup().get();
		bandEdges(screen, "bandpass_filter", "130");
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.Butterworth));
		press(screen, R.id.radio_bandpass_filter_ILout);
		// 0.5 dB is typed, but a Butterworth designs at 3 dB and rewrites ILin.
		type(screen, R.id.bandpass_filter_ILin, "0.5");
		type(screen, R.id.bandpass_filter_ILout, "30");
		press(screen, R.id.button_bandpass_filter);
		assertEquals("3", text(screen, R.id.bandpass_filter_ILin));
		// Selectivity 2.692 at 3 dB gives log10(999 / 0.995) / (2 log10 2.692) = 3.49, so 4. At
		// 0.5 dB it would be 4.55, so 5.
		assertEquals("4", text(screen, R.id.bandpass_filter_N));
	}

	/**
	 * Ticks the inputs the RLC screen should treat as given: Fc, X1 and X2.
	 */
	private static void given(Activity screen, boolean fc, boolean x1, boolean x2) {
		((CheckBox) screen.findViewById(R.id.rlc_filter_check_Fc)).setChecked(fc);
		((CheckBox) screen.findViewById(R.id.rlc_filter_check_X1)).setChecked(x1);
		((CheckBox) screen.findViewById(R.id.rlc_filter_check_X2)).setChecked(x2);
	}

	@Test
	public void rlcSolvesAnRcLowPassAndPlotsIt() {
		rlc_filter_calc screen = Robolectric.buildActivity(rlc_filter_calc.class).setup().get();
		// The RLC screen starts on the RC type, with X1 labelled R.
		assertEquals("R", text(screen, R.id._rlc_filter_X1));
		// Nothing is ticked yet, so the screen asks for two inputs.
		press(screen, R.id.rlc_filter_calculate);
		assertEquals("Select 2 input values.", ShadowToast.getTextOfLatestToast());
		// Position 1 on every spinner; the chart later reports kHz, kOhm and nF.
		unit(screen, R.id.rlc_filter_spinner_Fc, 1);
		unit(screen, R.id.rlc_filter_spinner_Fs, 1);
		unit(screen, R.id.rlc_filter_spinner_X1, 1);
		unit(screen, R.id.rlc_filter_spinner_X2, 1);
		type(screen, R.id.rlc_filter_X1, "1");
		type(screen, R.id.rlc_filter_X2, "159.155");
		type(screen, R.id.rlc_filter_Fs, "1");
		// Ticking X1 and X2 leaves Fc to be solved from R = 1 kOhm and C = 159.155 nF, with Fs
		// typed as 1.
		given(screen, false, true, true);
		press(screen, R.id.rlc_filter_calculate);
		// Fc = 1 / (2 pi R C), where the output is 3 dB down
		assertEquals("1", text(screen, R.id.rlc_filter_Fc));
		assertEquals("-3.0103", text(screen, R.id.rlc_filter_IL));

		// Now Fc and R are given, so C is solved: 1 / (2 pi 1 kOhm 2 kHz) = 79.5775 nF. At Fs = 1
		// kHz the loss is 10 log10(1 + 0.5^2) = 0.9691 dB.
		given(screen, true, true, false);
		type(screen, R.id.rlc_filter_Fc, "2");
		// Plot both solves the circuit and opens the RLC chart activity.
		press(screen, R.id.rlc_filter_plot);
		assertEquals("79.5775", text(screen, R.id.rlc_filter_X2));
		assertEquals("-0.9691", text(screen, R.id.rlc_filter_IL));
		Bundle chart = chartOpened(screen, ChartViewActivity_rlc_filter.class);
		assertEquals("Lowpass RC", chart.getString("name"));
		assertEquals("kHz", chart.getString("unit_F_str"));
		assertEquals("R= 1k\u2126, C= 79.58nF", chart.getString("chart_title"));
		// The chart's curve, in kHz, reads -3.01 at the new 2 kHz corner.
		assertEquals(-3.01, curveAt(chart.getFloatArray("ax"), chart.getFloatArray("ay"), 2), 0.05);
	}

	@Test
	public void rlcSolvesASeriesLcBandPassAndNeedsItsLoad() {
		rlc_filter_calc screen = Robolectric.buildActivity(rlc_filter_calc.class).setup().get();
		((Spinner) screen.findViewById(R.id.rlc_filter_spinner_type)).setSelection(6);
		// Type position 6 is the series LC band pass named by this test, and its X1 is L.
		assertEquals("L", text(screen, R.id._rlc_filter_X1));
		unit(screen, R.id.rlc_filter_spinner_Fc, MHZ);
		unit(screen, R.id.rlc_filter_spinner_Fs, MHZ);
		unit(screen, R.id.rlc_filter_spinner_X1, 2);
		unit(screen, R.id.rlc_filter_spinner_X2, 0);
		type(screen, R.id.rlc_filter_X1, "1");
		type(screen, R.id.rlc_filter_Fc, "10");
		type(screen, R.id.rlc_filter_Fs, "5");
		// R1 is zero, and Rout is left empty at first.
		type(screen, R.id.rlc_filter_R1, "0");
		given(screen, true, true, false);
		press(screen, R.id.rlc_filter_calculate);
		// This type needs Rout, so the empty field stops the calculation.
		assertEquals(FILL_IN, ShadowToast.getTextOfLatestToast());
		type(screen, R.id.rlc_filter_Rout, "50");
		press(screen, R.id.rlc_filter_calculate);
		// C = 1 / ((2 pi Fc)^2 L); at 5 MHz |50 / (50 + j(wL - 1/wC))| = 50 / 106.7
		assertEquals("253.303", text(screen, R.id.rlc_filter_X2));
		// 20 log10(50 / 106.7) = -6.58 dB.
		assertEquals(-6.58, Double.parseDouble(text(screen, R.id.rlc_filter_IL)), 0.01);
	}
}
