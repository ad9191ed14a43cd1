/*
 * Runs the voltage divider, series/parallel, reverse series/parallel, LED resistor and Ohm's law
 * activities under Robolectric, and `ToleranceCalculator` directly. Each test types strings into
 * fields, clicks buttons or calls `onOptionsItemSelected`. It then reads displayed text, spinner
 * units, band colours, started intents or the latest Toast. `select` idles the main looper so
 * selection listeners run before the next step. Steps in a test depend on earlier ones, such as
 * solve mode, menu choices and fields left filled. Bad input must give a Toast rather than an
 * exception.
 */
package mwave.electronic_toolbox_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DividersTest {

	/**
	 * Exact toast text several activities show for an empty or unreadable field.
	 */
	private static final String FILL_IN = "Please fill in all fields";

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * `setText` only stores the text; the activities read fields when a button is clicked.
	 */
	private static void type(Activity a, int id, String value) {
		((TextView) a.findViewById(id)).setText(value);
	}

	private static void select(Activity a, int spinnerId, int position) {
		((Spinner) a.findViewById(spinnerId)).setSelection(position);
		// Selection callbacks arrive through the main looper. Idling it runs them now, so fields
		// they fill, such as the LED's Uf and If, are set before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String unit(Activity a, int spinnerId) {
		// Returns the selected item as text, which is how the tests read an output unit.
		return ((Spinner) a.findViewById(spinnerId)).getSelectedItem().toString();
	}

	private static int colour(Activity a, int id) {
		return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
	}

	/** A field holding a lone point gets a message, not a crash. */
	private static void refusesLonePoint(Activity a, int field, int button, String message) {
		// Clears recorded toasts so `showedToast` can only match a toast from this click.
		ShadowToast.reset();
		type(a, field, ".");
		a.findViewById(button).performClick();
		assertTrue(ShadowToast.showedToast(message));
	}

	@Test
	public void dividerGivesOutputWithToleranceAndSweepsForThePair() {
		potential_divider_calc a = Robolectric.buildActivity(potential_divider_calc.class).setup().get();
		// Uout is solved by default, in V and kohm, with E12 (10 %)
		type(a, R.id.potential_divider_Uin, "12");
		type(a, R.id.potential_divider_R1, "10");
		type(a, R.id.potential_divider_R2, "4.7");
		a.findViewById(R.id.potential_divider_calculate).performClick();
		// Worked: 12 × 4.7 / 14.7 = 3.84 V. 12 V / 14.7 kΩ = 816.33 µA. I² × 10 kΩ = 6.66 mW.
		assertEquals("3.84 ± 0.52", text(a, R.id._potential_divider_Uout_r_));
		assertEquals("816.33 ± 82.46", text(a, R.id._potential_divider_I_r_));
		assertEquals("\u00B5A", text(a, R.id.potential_divider_I_r_));
		assertEquals("6.66 ± 0.67", text(a, R.id._potential_divider_P_R1_r_));
		assertEquals("mW", text(a, R.id.potential_divider_P_R1_r_));

		// R2 wanted for 3.84 V: a typed R1 gives its partner, an empty R1 sweeps both, Next steps on
		a.findViewById(R.id.radio_divider_checkbox_R2).performClick();
		type(a, R.id.potential_divider_Uout, "3.84");
		a.findViewById(R.id.potential_divider_calculate).performClick();
		// With R1 still 10 kΩ, solving for 3.84 V gives back the 4.7 of the E12 series.
		assertEquals("4.7", text(a, R.id.potential_divider_R2));
		type(a, R.id.potential_divider_R1, "");
		a.findViewById(R.id.potential_divider_calculate).performClick();
		// The sweep starts at the smallest pair, 0.01 and 0.0047, which has the same ratio as 10
		// and 4.7 and so the same output. Next multiplies both by ten.
		assertEquals("0.01", text(a, R.id.potential_divider_R1));
		assertEquals("0.0047", text(a, R.id.potential_divider_R2));
		assertEquals("3.84 ± 0.52", text(a, R.id._potential_divider_Uout_r_));
		a.findViewById(R.id.potential_divider_calculate_next).performClick();
		assertEquals("0.1", text(a, R.id.potential_divider_R1));
		assertEquals("0.047", text(a, R.id.potential_divider_R2));

		type(a, R.id.potential_divider_Uout, "12");
		a.findViewById(R.id.potential_divider_calculate).performClick();
		// An output at or above the input cannot be divided down and is refused.
		assertEquals("Input voltage must be higher than output voltage!", ShadowToast.getTextOfLatestToast());
		type(a, R.id.potential_divider_Uin, "");
		a.findViewById(R.id.potential_divider_calculate).performClick();
		assertEquals(FILL_IN, ShadowToast.getTextOfLatestToast());
		refusesLonePoint(a, R.id.potential_divider_Uin, R.id.potential_divider_calculate, FILL_IN);
	}

	@Test
	public void toleranceCalculatorSolvesEachUnknownWithItsLimits() {
		// The solver works on public fields: each solve method reads the inputs it needs and
		// writes its results back into the same object.
		ToleranceCalculator t = new ToleranceCalculator();
		t.r1 = 10000;
		t.r2 = 4700;
		t.inputVoltage = 12;
		t.tolerancePercent = 10;
		t.solveOutputVoltage();
		double uOut = 12 * 4.7 / 14.7, current = 12 / 14700.0;
		assertEquals(uOut, t.outputVoltage, 1e-9);
		// The limits put the resistors at opposite tolerance ends. High: R1 = 9000 and R2 = 5170
		// give a total of 14170. Low: R1 = 11000 and R2 = 4230 give 15230.
		assertEquals(12 * 5170 / 14170.0 - uOut, t.outputErrorHigh, 1e-9);
		assertEquals(12 * 4230 / 15230.0 - uOut, t.outputErrorLow, 1e-9);
		// Current extremes put both resistors at the same end: 9000 + 4230 = 13230 for the highest
		// and 11000 + 5170 = 16170 for the lowest.
		assertEquals(12 / 13230.0 - current, t.currentErrorHigh, 1e-12);
		assertEquals(12 / 16170.0 - current, t.currentErrorLow, 1e-12);
		// Power uses the nominal current and values, P = I² R.
		assertEquals(current * current * 10000, t.powerR1, 1e-12);
		assertEquals(current * current * 4700, t.powerR2, 1e-12);

		t.inputVoltage = 0;
		// `inputVoltage` is zeroed first, so 12 can only come from `r1`, `r2` and `outputVoltage`.
		// `solveR2` then reuses all three to give back 4700.
		t.solveInputVoltage();
		assertEquals(12, t.inputVoltage, 1e-9);
		t.solveR2();
		assertEquals(4700, t.r2, 1e-6);

		// with a 4.7 kohm load R2 sees 2.35 kohm; a load below the needed value cannot be reached
		t.loaded = true;
		t.loadResistance = 4700;
		t.solveR1();
		// Worked: R2 in parallel with the 4.7 kΩ load gives 2350 Ω, so R1 = 2350 × (12 − Uout) /
		// Uout.
		assertEquals(2350 * (12 - uOut) / uOut, t.r1, 1e-6);
		// R2's power follows from the current through R2 alone, Uout / 4700, not the divider
		// current.
		assertEquals(uOut / 4700, Math.sqrt(t.powerR2 / 4700), 1e-12);
		t.r1 = 10000;
		t.solveR2();
		// R1 = 10 kΩ needs an effective 4700 Ω, exactly the load. No finite R2 in parallel reaches
		// that, and the exact value asserted is what the solver returns.
		assertEquals(1.01e11, t.r2, 0);
		t.loadResistance = 47000;
		t.solveR2();
		// Worked: R2 = 4700 × 47000 / (47000 − 4700) ≈ 5222 Ω, whose parallel value with the load
		// is 4700.
		assertEquals(4700 * 47000 / 42300.0, t.r2, 1e-6);
	}

	@Test
	public void seriesAndParallelCombineEachComponent() {
		series_parallel_calc a = Robolectric.buildActivity(series_parallel_calc.class).setup().get();
		type(a, R.id.series_parallel_R1, "100");
		type(a, R.id.series_parallel_R2, "220");
		type(a, R.id.series_parallel_R3, "470");
		a.findViewById(R.id.series_parallel_calculate).performClick();
		// Series resistors add: 100 + 220 + 470 = 790 Ω.
		assertEquals("790", text(a, R.id.series_parallel_Rout));
		assertEquals("\u2126", unit(a, R.id.series_parallel_spinner_Rout));
		a.onOptionsItemSelected(new RoboMenuItem(R.id.Parallel));
		a.findViewById(R.id.series_parallel_calculate).performClick();
		// Worked: 1 / (1/100 + 1/220 + 1/470) = 59.9768 Ω.
		assertEquals("59.9768", text(a, R.id.series_parallel_Rout));

		// capacitors add in parallel and combine reciprocally in series
		a.findViewById(R.id.series_parallel_comp_C).performClick();
		a.findViewById(R.id.series_parallel_calculate).performClick();
		// The Parallel choice stays after switching to capacitors, which add in parallel, so 790
		// returns in nF.
		assertEquals("790", text(a, R.id.series_parallel_Rout));
		assertEquals("nF", unit(a, R.id.series_parallel_spinner_Rout));
		a.onOptionsItemSelected(new RoboMenuItem(R.id.Series));
		a.findViewById(R.id.series_parallel_calculate).performClick();
		assertEquals("59.9768", text(a, R.id.series_parallel_Rout));

		type(a, R.id.series_parallel_R2, "");
		a.findViewById(R.id.series_parallel_calculate).performClick();
		// An empty second field gets its own toast. A lone point gets a different message, checked
		// next.
		assertEquals("Fill in a value for the first two components.", ShadowToast.getTextOfLatestToast());
		refusesLonePoint(a, R.id.series_parallel_R2, R.id.series_parallel_calculate, "Enter a valid number in each filled field.");
	}

	@Test
	public void reverseSeriesParallelFindsAStandardPair() {
		reverse_series_parallel_calc a = Robolectric.buildActivity(reverse_series_parallel_calc.class).setup().get();
		// E12, ohm
		type(a, R.id.reverse_series_parallel_Rin, "150");
		a.findViewById(R.id.reverse_series_parallel_calculate).performClick();
		// Worked: 68 + 82 = 150 from the E12 values, so the error shown last is 0.
		assertEquals("68 82 150 0", text(a, R.id.reverse_series_parallel_R1) + " " + text(a, R.id.reverse_series_parallel_R2)
				+ " " + text(a, R.id.reverse_series_parallel_Rout) + " " + text(a, R.id.reverse_series_parallel_fout));
		a.onOptionsItemSelected(new RoboMenuItem(R.id.Parallel));
		a.findViewById(R.id.reverse_series_parallel_calculate).performClick();
		// Worked: 220 × 470 / 690 = 149.8551, off by (150 − 149.8551) / 150 = 0.0966 %.
		assertEquals("220 470 149.8551 0.0966", text(a, R.id.reverse_series_parallel_R1) + " " + text(a, R.id.reverse_series_parallel_R2)
				+ " " + text(a, R.id.reverse_series_parallel_Rout) + " " + text(a, R.id.reverse_series_parallel_fout));
		a.findViewById(R.id.reverse_series_parallel_calculate_next).performClick();
		// Next moves to the following pair, 270 and 330.
		assertEquals("270 330", text(a, R.id.reverse_series_parallel_R1) + " " + text(a, R.id.reverse_series_parallel_R2));

		// a fixed R1 must lie above a parallel target
		((CheckBox) a.findViewById(R.id.checkBox_R1)).setChecked(true);
		type(a, R.id.reverse_series_parallel_R1, "100");
		type(a, R.id.reverse_series_parallel_Rin, "150");
		select(a, R.id.reverse_series_parallel_spinner_Eserie, 2);
		a.findViewById(R.id.reverse_series_parallel_calculate).performClick();
		// 100 is below the target, so no R2 in parallel could reach 150. R1 is raised to 160, and
		// 160 × 2400 / 2560 = 150 exactly.
		assertEquals("160 2400", text(a, R.id.reverse_series_parallel_R1) + " " + text(a, R.id.reverse_series_parallel_R2));
		type(a, R.id.reverse_series_parallel_Rin, "0.05");
		a.findViewById(R.id.reverse_series_parallel_calculate).performClick();
		// A 0.05 target with R1 fixed is refused with this toast; the text is asserted as spelled.
		assertEquals("Input value to low.", ShadowToast.getTextOfLatestToast());

		// in series a fixed R1 above the target is capped; 175 would round up to 180, so 160 + 15
		a.onOptionsItemSelected(new RoboMenuItem(R.id.Series));
		type(a, R.id.reverse_series_parallel_R1, "200");
		type(a, R.id.reverse_series_parallel_Rin, "175");
		a.findViewById(R.id.reverse_series_parallel_calculate).performClick();
		// R2 = 175 − 160 = 15, so the series sum hits the target with 0 error.
		assertEquals("160 15 175 0", text(a, R.id.reverse_series_parallel_R1) + " " + text(a, R.id.reverse_series_parallel_R2)
				+ " " + text(a, R.id.reverse_series_parallel_Rout) + " " + text(a, R.id.reverse_series_parallel_fout));
		refusesLonePoint(a, R.id.reverse_series_parallel_Rin, R.id.reverse_series_parallel_calculate, FILL_IN);
	}

	@Test
	public void ledResistorGivesSeriesValueBandsAndSteps() {
		led_resistor_calc a = Robolectric.buildActivity(led_resistor_calc.class).setup().get();
		select(a, R.id.led_resistor_spinner_LED, 1);
		// Choosing LED type 1 fills its forward voltage (V) and current (mA) through the selection
		// listener.
		assertEquals("2.0 20", text(a, R.id.led_resistor_Uf) + " " + text(a, R.id.led_resistor_If));
		type(a, R.id.led_resistor_U, "12");
		a.findViewById(R.id.button_led_resistor).performClick();
		// (12 - 2) V / 20 mA = 500 ohm, nearest E12 value 470 ohm: yellow violet brown, silver
		assertEquals("470\u2126", text(a, R.id.led_resistor_R) + text(a, R.id.led_resistor_R_));
		// Worked: 10 V / 470 Ω = 21.28 mA. The 10 % limits give 10 / 517 = 19.34 and 10 / 423 =
		// 23.64, that is −1.9 and +2.4.
		assertEquals("21.28  -1.9/+2.4", text(a, R.id.led_resistor_I));
		// Worked: P = 0.02128² × 470 = 212.77 mW, with limits taken the same way as for the
		// current.
		assertEquals("212.77  -19.3/+23.6mW", text(a, R.id.led_resistor_Pr) + text(a, R.id.led_resistor_Pr_));
		assertEquals(0xFFFFFF00, colour(a, R.id.resistor_band1));
		assertEquals(0xFF9933CC, colour(a, R.id.resistor_band2));
		assertEquals(0xFF7B4121, colour(a, R.id.resistor_band3));
		assertEquals(0xFFBDBEBD, colour(a, R.id.resistor_band5));
		a.findViewById(R.id.r_color_bands).performClick();
		Intent reverse = shadowOf(a).getNextStartedActivity();
		assertEquals(resistor_color_code_reverse_calc.class.getName(), reverse.getComponent().getClassName());
		// The reverse calculator gets the value as a string and the unit and tolerance as spinner
		// positions.
		assertEquals("470 1 1", reverse.getStringExtra("Rval") + " " + reverse.getIntExtra("unitR_id", -1) + " "
				+ reverse.getIntExtra("Rtol_id", -1));

		// 2 mA: the steps cross into the next decade, where 1.0 mA shows in uA
		select(a, R.id.led_resistor_spinner_LED, 0);
		type(a, R.id.led_resistor_If, "2");
		a.findViewById(R.id.button_led_resistor).performClick();
		assertEquals("4.7k\u2126", text(a, R.id.led_resistor_R) + text(a, R.id.led_resistor_R_));
		for (int i = 0; i < 4; i++)
			a.findViewById(R.id.button_right).performClick();
		// Four steps right walk the E12 values 5.6, 6.8 and 8.2 up to 10 k. That is 1, 0 × 10^3,
		// so band3 turns orange.
		assertEquals("10k\u2126", text(a, R.id.led_resistor_R) + text(a, R.id.led_resistor_R_));
		assertEquals(0xFFFF6F00, colour(a, R.id.resistor_band3));
		// The current drops to 1.0 mA, shown as 1000 with the unit switched to µA.
		assertEquals("1000  -90.9/+111.1\u00B5A", text(a, R.id.led_resistor_I) + text(a, R.id.led_resistor_I_));
		// If stays in mA after the display moved to uA
		a.findViewById(R.id.button_led_resistor).performClick();
		// Recalculating must read If as 2 mA again; if it were read as µA the result would be far
		// from 4.7 k.
		assertEquals("4.7k\u2126", text(a, R.id.led_resistor_R) + text(a, R.id.led_resistor_R_));
		a.findViewById(R.id.button_left).performClick();
		assertEquals("3.9k\u2126", text(a, R.id.led_resistor_R) + text(a, R.id.led_resistor_R_));

		// the 0.05 % entries of the spinner are read by the step buttons too (grey tolerance band)
		select(a, R.id.led_resistor_spinner_Eserie, 9);
		a.findViewById(R.id.button_right).performClick();
		assertEquals(0xFF848284, colour(a, R.id.resistor_band5));

		// two LEDs in parallel share the resistor: 10 V / 40 mA = 250 ohm, nearest E12 270 ohm
		select(a, R.id.led_resistor_spinner_Eserie, 2);
		a.onOptionsItemSelected(new RoboMenuItem(R.id.Parallel));
		type(a, R.id.led_resistor_If, "20");
		// The count field tells the activity how many LEDs share the resistor.
		type(a, R.id.led_resistor_NR, "2");
		a.findViewById(R.id.button_led_resistor).performClick();
		assertEquals("270\u2126", text(a, R.id.led_resistor_R) + text(a, R.id.led_resistor_R_));

		type(a, R.id.led_resistor_U, "");
		a.findViewById(R.id.button_led_resistor).performClick();
		assertTrue(ShadowToast.showedToast(FILL_IN));
		refusesLonePoint(a, R.id.led_resistor_U, R.id.button_led_resistor, FILL_IN);
	}

	/** Ticks the two known values, types them with their unit positions and calculates. */
	private static void known(ohms_law_calc a, int[] checks, int[] fields, int[] spinners, String... values) {
		// All four boxes are cleared first, so only the given pair is ticked. `values` alternates
		// a field text and a unit position.
		int[] all = { R.id.ohms_law_check_R, R.id.ohms_law_check_I, R.id.ohms_law_check_U, R.id.ohms_law_check_P };
		for (int id : all)
			((CheckBox) a.findViewById(id)).setChecked(false);
		for (int n = 0; n < checks.length; n++) {
			((CheckBox) a.findViewById(checks[n])).setChecked(true);
			type(a, fields[n], values[2 * n]);
			select(a, spinners[n], Integer.parseInt(values[2 * n + 1]));
		}
		a.findViewById(R.id.ohms_law_calculate).performClick();
	}

	private static String shown(Activity a, int field, int spinner) {
		return text(a, field) + " " + unit(a, spinner);
	}

	@Test
	public void ohmsLawGivesTheOtherTwoFromAnyPair() {
		ohms_law_calc a = Robolectric.buildActivity(ohms_law_calc.class).setup().get();
		int r = R.id.ohms_law_R, i = R.id.ohms_law_I, u = R.id.ohms_law_U, p = R.id.ohms_law_P;
		int cr = R.id.ohms_law_check_R, ci = R.id.ohms_law_check_I, cu = R.id.ohms_law_check_U, cp = R.id.ohms_law_check_P;
		int sr = R.id.ohms_law_spinner_R, si = R.id.ohms_law_spinner_I, su = R.id.ohms_law_spinner_U, sp = R.id.ohms_law_spinner_P;

		known(a, new int[] { cr, cu }, new int[] { r, u }, new int[] { sr, su }, "4.7", "2", "12", "2");
		// Worked: 12 V / 4.7 kΩ = 2.553 mA, and 12 × 2.553 = 30.64 mW.
		assertEquals("2.55 mA", shown(a, i, si));
		assertEquals("30.64 mW", shown(a, p, sp));
		known(a, new int[] { ci, cu }, new int[] { i, u }, new int[] { si, su }, "20", "1", "5", "2");
		// Worked: 5 V / 20 mA = 250 Ω, and 5 × 20 = 100 mW.
		assertEquals("250 \u2126", shown(a, r, sr));
		assertEquals("100 mW", shown(a, p, sp));
		known(a, new int[] { cr, ci }, new int[] { r, i }, new int[] { sr, si }, "1", "2", "3", "1");
		// Worked: 3 mA through 1 kΩ gives 3 V and 3 × 3 = 9 mW.
		assertEquals("3 V", shown(a, u, su));
		assertEquals("9 mW", shown(a, p, sp));
		known(a, new int[] { ci, cp }, new int[] { i, p }, new int[] { si, sp }, "2", "2", "8", "4");
		// The pair is current and power: R = P / I² = 2 and U = P / I = 4.
		assertEquals("2 \u2126", shown(a, r, sr));
		assertEquals("4 V", shown(a, u, su));
		known(a, new int[] { cr, cp }, new int[] { r, p }, new int[] { sr, sp }, "100", "1", "1", "4");
		// Worked: I = √(1 W / 100 Ω) = 100 mA, and U = 10 V.
		assertEquals("100 mA", shown(a, i, si));
		assertEquals("10 V", shown(a, u, su));
		known(a, new int[] { cu, cp }, new int[] { u, p }, new int[] { su, sp }, "230", "2", "60", "4");
		// Worked: R = 230² / 60 = 881.67 Ω, and I = 60 / 230 = 260.87 mA.
		assertEquals("881.67 \u2126", shown(a, r, sr));
		assertEquals("260.87 mA", shown(a, i, si));
		// the largest prefix keeps a mantissa above 1000
		known(a, new int[] { cu, ci }, new int[] { u, i }, new int[] { su, si }, "2", "4", "1000", "3");
		assertEquals("2000 GW", shown(a, p, sp));

		// An empty ticked field is refused before any calculation.
		known(a, new int[] { cu, cp }, new int[] { u, p }, new int[] { su, sp }, "", "2", "60", "4");
		assertEquals(FILL_IN, ShadowToast.getTextOfLatestToast());
		// A single ticked value is refused with its own toast.
		known(a, new int[] { cu }, new int[] { u }, new int[] { su }, "12", "2");
		assertEquals("Tick the two values you know.", ShadowToast.getTextOfLatestToast());
		// A lone minus sign is not a number and gets the same message as an empty field.
		known(a, new int[] { cu, cp }, new int[] { u, p }, new int[] { su, sp }, "-", "2", "60", "4");
		assertEquals(FILL_IN, ShadowToast.getTextOfLatestToast());
		a.onOptionsItemSelected(new RoboMenuItem(R.id.help));
		assertEquals(ohms_law_help.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
