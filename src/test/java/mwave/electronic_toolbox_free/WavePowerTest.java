/*
 * Drives three calculator screens through their widgets as a user would: typing into fields,
 * picking spinner positions, clicking radio buttons that change which value is worked out,
 * pressing the calculate button and reading the results back as numbers. A common pattern is to
 * compute forward, then click a radio, blank a field and check that the first value comes back.
 * The last two tests check the fill-in toast for blank or lone-point input, and that the help menu
 * opens each screen's own help activity.
 */
package mwave.electronic_toolbox_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WavePowerTest {

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void pick(Activity a, int spinnerId, int position) {
		((Spinner) a.findViewById(spinnerId)).setSelection(position);
		// setSelection can leave the item-selected callback queued on the main looper, and idling
		// runs it. Several tests need this because a waveform or unit change recomputes without
		// any click.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static double read(Activity a, int id) {
		// A blank field or text that carries units throws NumberFormatException, so every read
		// also checks that the field holds a bare number.
		return Double.parseDouble(((TextView) a.findViewById(id)).getText().toString());
	}

	@Test
	public void wavelengthOfOneGigahertzInFr4AndBack() {
		wavelength_calc a = Robolectric.buildActivity(wavelength_calc.class).setup().get();
		type(a, R.id.wavelength_F, "1");
		type(a, R.id.wavelength_er, "4.4");
		pick(a, R.id.wavelength_spinner_lambda, 0);
		a.findViewById(R.id.button_wavelength).performClick();
		// Worked example: 299792458 m/s ÷ 1e9 Hz ÷ √4.4 (≈2.0976) ≈ 0.14292 m, which reads as
		// 142.92 in mm; a quarter of that is 35.73.
		assertEquals(142.92, read(a, R.id.wavelength_lambda), 0.01);
		assertEquals(35.73, read(a, R.id.wavelength_kwart_lambda), 0.01);
		assertEquals("mm", ((TextView) a.findViewById(R.id.wavelength_half_lambda_)).getText().toString());
		// The period is 1 / 1 GHz = 1 ns, and the wave speed is c/√4.4 ≈ 1.4292e8 m/s.
		assertEquals(1, read(a, R.id.wavelength_T), 1e-9);
		assertEquals("ns", ((TextView) a.findViewById(R.id.wavelength_T_)).getText().toString());
		assertEquals(1.4292e8, read(a, R.id.wavelength_V), 1e3);

		// With the F radio chosen and F blanked, F is solved from the λ still shown and from εr,
		// which gives back 1.
		a.findViewById(R.id.radio_wavelength_F).performClick();
		type(a, R.id.wavelength_F, "");
		a.findViewById(R.id.button_wavelength).performClick();
		assertEquals(1, read(a, R.id.wavelength_F), 1e-4);

		a.findViewById(R.id.radio_wavelength_er).performClick();
		type(a, R.id.wavelength_er, "");
		a.findViewById(R.id.button_wavelength).performClick();
		assertEquals(4.4, read(a, R.id.wavelength_er), 1e-4);
	}

	@Test
	public void oneWattIntoFiftyOhmAndBackFromDbm() {
		power_calc a = Robolectric.buildActivity(power_calc.class).setup().get();
		pick(a, R.id.power_spinner_i, 1); // mA rms
		// Nothing is typed, so the expected results come from the screen's starting values of 1 W
		// into 50 Ω: √(1·50) = 7.07107 V and √(1/50) A = 141.42136 mA.
		a.findViewById(R.id.button_power).performClick();
		assertEquals(30, read(a, R.id.power_dbm), 1e-5);
		assertEquals(7.07107, read(a, R.id.power_v), 1e-5);
		assertEquals(141.42136, read(a, R.id.power_i), 1e-5);
		pick(a, R.id.power_spinner_v, 5); // V peak
		a.findViewById(R.id.button_power).performClick();
		// 10 V = 7.07107·√2, and the pk-pk reading below is twice that.
		assertEquals(10, read(a, R.id.power_v), 1e-5);
		pick(a, R.id.power_spinner_v, 8); // V pk-pk
		a.findViewById(R.id.button_power).performClick();
		assertEquals(20, read(a, R.id.power_v), 1e-5);

		// With dBm as the input, 30 dBm must give back 1 W in the blanked watt field.
		a.findViewById(R.id.power_radio_dbm).performClick();
		type(a, R.id.power_watt, "");
		a.findViewById(R.id.button_power).performClick();
		assertEquals(1, read(a, R.id.power_watt), 1e-5);
	}

	@Test
	public void powerFromEachInputKindAndPkPkCurrentShown() {
		// radio, field, unit position, typed value: each is 1 W into 50 ohm
		Object[][] inputs = { { R.id.power_radio_v, R.id.power_v, 2, "7.0710678" },
				{ R.id.power_radio_v, R.id.power_v, 5, "10" }, { R.id.power_radio_v, R.id.power_v, 7, "20000" },
				{ R.id.power_radio_dbv, R.id.power_dbv, 1, "76.9897" }, { R.id.power_radio_i, R.id.power_i, 1, "141.421356" },
				{ R.id.power_radio_i, R.id.power_i, 5, "0.2" }, { R.id.power_radio_i, R.id.power_i, 8, "0.4" },
				{ R.id.power_radio_dbi, R.id.power_dbi, 2, "-16.9897" } };
		for (Object[] in : inputs) {
			power_calc a = Robolectric.buildActivity(power_calc.class).setup().get();
			a.findViewById((Integer) in[0]).performClick();
			// Finds the unit spinner that belongs to the typed field by testing its id against the
			// field ids in turn.
			int spinner = in[1].equals(R.id.power_v) ? R.id.power_spinner_v : in[1].equals(R.id.power_dbv)
					? R.id.power_spinner_dbv : in[1].equals(R.id.power_i) ? R.id.power_spinner_i : R.id.power_spinner_dbi;
			pick(a, spinner, (Integer) in[2]);
			if (!in[1].equals(R.id.power_i))
				pick(a, R.id.power_spinner_i, 8); // A pk-pk shown as an output
			type(a, (Integer) in[1], (String) in[3]);
			type(a, R.id.power_watt, "");
			a.findViewById(R.id.button_power).performClick();
			assertEquals(in[3].toString(), 1, read(a, R.id.power_watt), 1e-5);
			assertEquals(30, read(a, R.id.power_dbm), 1e-4);
			// 0.4 A pk-pk is 2·√2·0.141421 A, the rms current of 1 W into 50 Ω.
			if (!in[1].equals(R.id.power_i))
				assertEquals(in[3].toString(), 0.4, read(a, R.id.power_i), 1e-5);
		}
	}

	@Test
	public void powerResetWithoutSavedDefaultsComputesFromWatts() {
		power_calc a = Robolectric.buildActivity(power_calc.class).setup().get();
		// Empties the defaults file so Reset_Default has nothing saved to restore.
		a.getSharedPreferences(a.getString(R.string.DEFAULT_FILE_NAME), 0).edit().clear().commit();
		a.findViewById(R.id.power_radio_i).performClick();
		a.onOptionsItemSelected(new RoboMenuItem(R.id.Reset_Default));
		a.findViewById(R.id.button_power).performClick();
		// The results match 1 W into 50 Ω, with a current of 0.14142 = √(1/50) in amperes. So
		// after the reset the watt value drives the calculation, even though the current radio was
		// clicked.
		assertEquals(30, read(a, R.id.power_dbm), 1e-5);
		assertEquals(0.14142, read(a, R.id.power_i), 1e-5);
	}

	@Test
	public void tenVoltPeakSineSquareAndTriangle() {
		peak2rms_calc a = Robolectric.buildActivity(peak2rms_calc.class).setup().get();
		type(a, R.id.peak2rms_pk, "10");
		a.findViewById(R.id.button_peak2rms).performClick();
		// On the starting waveform, 10/√2 = 7.07107 rms and the crest factor is 10/7.07107 = √2.
		assertEquals(7.07107, read(a, R.id.peak2rms_RMS), 1e-5);
		assertEquals(1.41421, read(a, R.id.peak2rms_CF), 1e-5);
		pick(a, R.id.peak2rms_spinner_waveform, 2); // full-wave rectified sine: rectified average
		// No click follows the pick: the waveform change alone recomputes from the peak still in
		// the field.
		assertEquals(7.07107, read(a, R.id.peak2rms_RMS), 1e-5);
		// The rectified average of a 10 V peak sine is 20/π = 6.3662.
		assertEquals(6.3662, read(a, R.id.peak2rms_average), 1e-5);
		pick(a, R.id.peak2rms_spinner_waveform, 5);
		assertEquals(10, read(a, R.id.peak2rms_RMS), 1e-5);
		pick(a, R.id.peak2rms_spinner_waveform, 8);
		// 10/√3 = 5.7735, and pk-pk is twice the peak.
		assertEquals(5.7735, read(a, R.id.peak2rms_RMS), 1e-5);
		assertEquals(20, read(a, R.id.peak2rms_pk2pk), 1e-5);
	}

	@Test
	public void everyWaveformFromEachVisibleInputKind() {
		// waveform, rms and average for 10 V peak with T 1, t 0.5, tr 0.1 (Aoff 2 for the offset saw)
		double[][] shapes = { { 0, 10, 10 }, { 1, 7.07107, 0 }, { 2, 7.07107, 6.3662 }, { 3, 5, 3.1831 },
				{ 4, 5, 3.1831 }, { 5, 10, 0 }, { 6, 4.08248, 2.5 }, { 7, 7.07107, 5 }, { 8, 5.7735, 0 },
				{ 9, 7.52773, 6 }, { 10, 4.47214, 3 }, { 11, 4.54606, 3 } };
		int[] fields = { R.id.peak2rms_RMS, R.id.peak2rms_average };
		int[] radios = { R.id.radio_peak2rms_RMS, R.id.radio_peak2rms_average };
		// Each shape gets a fresh screen, so no field or radio carries over from the shape before
		// it.
		for (double[] s : shapes) {
			int shape = (int) s[0];
			peak2rms_calc a = Robolectric.buildActivity(peak2rms_calc.class).setup().get();
			pick(a, R.id.peak2rms_spinner_waveform, shape);
			type(a, R.id.peak2rms_T, "1");
			type(a, R.id.peak2rms_t, "0.5");
			type(a, R.id.peak2rms_tr, "0.1");
			type(a, R.id.peak2rms_pk2pk, "2");
			type(a, R.id.peak2rms_pk, "10");
			a.findViewById(R.id.button_peak2rms).performClick();
			assertEquals("rms of " + shape, s[1], read(a, R.id.peak2rms_RMS), 1e-4);
			assertEquals("average of " + shape, s[2], read(a, R.id.peak2rms_average), 1e-4);
			for (int k = 0; k < 2; k++) {
				// Radios that the waveform hides are skipped, so each shape is solved back only
				// from the inputs it shows.
				if (a.findViewById(radios[k]).getVisibility() != android.view.View.VISIBLE)
					continue;
				a.findViewById(radios[k]).performClick();
				// The peak is blanked and the table's rms or average is typed in, so 10 V must
				// come back; the 1e-3 tolerance covers the table's five-decimal rounding.
				type(a, R.id.peak2rms_pk, "");
				type(a, fields[k], Double.toString(s[k + 1]));
				a.findViewById(R.id.button_peak2rms).performClick();
				assertEquals("peak of " + shape + " from input " + k, 10, read(a, R.id.peak2rms_pk), 1e-3);
			}
			if (a.findViewById(R.id.radio_peak2rms_pk2pk).getVisibility() == android.view.View.VISIBLE) {
				a.findViewById(R.id.radio_peak2rms_pk2pk).performClick();
				type(a, R.id.peak2rms_pk, "10");
				// Shape 11 keeps 2 in this field, as in the forward run. Every other shape gets
				// 20, twice the 10 V peak, and must give the same rms as the table.
				type(a, R.id.peak2rms_pk2pk, shape == 11 ? "2" : "20");
				a.findViewById(R.id.button_peak2rms).performClick();
				assertEquals("rms of " + shape + " from pk-pk", s[1], read(a, R.id.peak2rms_RMS), 1e-4);
			}
		}
	}

	@Test
	public void dcAfterPkPkInputReadsTheShownPeak() {
		peak2rms_calc a = Robolectric.buildActivity(peak2rms_calc.class).setup().get();
		a.findViewById(R.id.radio_peak2rms_pk2pk).performClick();
		// 20 V pk-pk leaves 10 V shown in the peak field, and the DC pick then reads that value.
		type(a, R.id.peak2rms_pk2pk, "20");
		a.findViewById(R.id.button_peak2rms).performClick();
		pick(a, R.id.peak2rms_spinner_waveform, 0); // DC hides pk-pk: the shown Apk of 10 V is the input
		assertEquals(10, read(a, R.id.peak2rms_RMS), 1e-5);
	}

	@Test
	public void aLoneDecimalPointAsksToFillIn() {
		Class<?>[] screens = { wavelength_calc.class, power_calc.class, peak2rms_calc.class };
		int[] field = { R.id.wavelength_F, R.id.power_watt, R.id.peak2rms_pk };
		int[] calc = { R.id.button_wavelength, R.id.button_power, R.id.button_peak2rms };
		for (int i = 0; i < screens.length; i++) {
			Activity a = (Activity) Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
			// A lone point cannot be parsed as a number, and each screen must answer it with the
			// same fill-in toast as an empty field.
			type(a, field[i], ".");
			a.findViewById(calc[i]).performClick();
			assertEquals(a.getString(R.string.FILL_IN_TEXT), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void emptyFieldShowsFillInMessageAndHelpOpens() {
		Class<?>[] screens = { wavelength_calc.class, power_calc.class, peak2rms_calc.class };
		int[] empty = { R.id.wavelength_F, R.id.power_watt, R.id.peak2rms_pk };
		int[] calc = { R.id.button_wavelength, R.id.button_power, R.id.button_peak2rms };
		Class<?>[] help = { wavelength_help.class, power_help.class, peak2rms_help.class };
		for (int i = 0; i < screens.length; i++) {
			Activity a = (Activity) Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
			type(a, empty[i], "");
			a.findViewById(calc[i]).performClick();
			assertEquals(a.getString(R.string.FILL_IN_TEXT), ShadowToast.getTextOfLatestToast());
			a.onOptionsItemSelected(new RoboMenuItem(R.id.help));
			// The help item must start the screen's own help activity; getNextStartedActivity
			// returns the intent that Robolectric recorded from startActivity.
			assertEquals(help[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
