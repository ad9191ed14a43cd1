/*
 * Exercises the five op-amp screens through their views, then five solver classes directly. The
 * screen tests type values, may switch the unknown by radio and the E-series snap by spinner,
 * press Calculate, and compare the output text, its colour and its unit label. Each screen test
 * ends with an empty field and then a lone point, and checks the toast for each. The solver tests
 * set public fields, call a solve method, and check both its boolean result and the fields,
 * including clamping to the supply rails and refusing zero divisors.
 */
package mwave.electronic_toolbox_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpampsTest {

	private static void type(Activity a, Object... idAndText) {
		// Arguments come as id, text pairs. An odd count throws ArrayIndexOutOfBoundsException,
		// and a non-Integer id or a non-String text throws ClassCastException.
		for (int i = 0; i < idAndText.length; i += 2)
			((EditText) a.findViewById((Integer) idAndText[i])).setText((String) idAndText[i + 1]);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void select(Activity a, int spinnerId, int position) {
		((Spinner) a.findViewById(spinnerId)).setSelection(position);
	}

	private static void press(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** A field holding a lone point gets a message, not a crash. */
	private static void refusesLonePoint(Activity a, int field, int button, String message) {
		// Old toasts are cleared first, so the assertion can pass only on a toast raised by this
		// press.
		ShadowToast.reset();
		type(a, field, ".");
		press(a, button);
		assertEquals(message, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void listButtonsOpenTheirAmplifiers() {
		int[] buttons = { R.id.button_inverting_amp, R.id.button_non_inverting_amp, R.id.button_summing_amp,
				R.id.button_inv_summing_amp, R.id.button_differential_amp };
		Class<?>[] screens = { opamp_inv_calc.class, opamp_noninv_calc.class, opamp_summing_calc.class,
				opamp_inv_summing_calc.class, opamp_differential_calc.class };
		opamp_list list = Robolectric.buildActivity(opamp_list.class).setup().get();
		for (int i = 0; i < buttons.length; i++) {
			press(list, buttons[i]);
			// Each press starts one activity, and it is popped here so the next iteration reads
			// its own.
			assertEquals(screens[i].getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void invertingAmplifierSolvesClipsSnapsAndAsksForInput() {
		opamp_inv_calc a = Robolectric.buildActivity(opamp_inv_calc.class).setup().get();
		// kilohm and volt units are the first-run selections
		type(a, R.id.opamp_inv_R1, "1", R.id.opamp_inv_R2, "10", R.id.opamp_inv_Vin, "0.5",
				R.id.opamp_inv_Vcc_p, "15", R.id.opamp_inv_Vcc_n, "-15");
		press(a, R.id.button_opamp_inv);
		// Worked: the gain is -R2/R1 = -10, so 0.5 V gives -5 V. That is inside the ±15 V rails,
		// so the field stays black.
		assertEquals("-5", text(a, R.id.opamp_inv_Vout));
		assertEquals("-10", text(a, R.id.opamp_inv_gain));
		assertEquals(Color.BLACK, ((EditText) a.findViewById(R.id.opamp_inv_Vout)).getCurrentTextColor());

		type(a, R.id.opamp_inv_Vin, "2");
		press(a, R.id.button_opamp_inv);
		// 2 V × -10 = -20 V goes past the -15 V rail, so Vout is clamped to -15 and turned red.
		assertEquals("-15", text(a, R.id.opamp_inv_Vout));
		assertEquals(Color.RED, ((EditText) a.findViewById(R.id.opamp_inv_Vout)).getCurrentTextColor());

		// solve R2 for -4.5 V from 1 V: 4.5 k, which E12 makes 4.7 k, and Vout follows it
		press(a, R.id.radio_opamp_inv_R2);
		// Choosing R2 as the unknown unchecks the Vout radio, so Vout becomes an input.
		assertFalse(((RadioButton) a.findViewById(R.id.radio_opamp_inv_Vout)).isChecked());
		select(a, R.id.opamp_inv_spinner_Eserie, 2);
		type(a, R.id.opamp_inv_Vin, "1", R.id.opamp_inv_Vout, "-4.5");
		press(a, R.id.button_opamp_inv);
		assertEquals("4.7", text(a, R.id.opamp_inv_R2));
		// Before the snap R2 = -Vout·R1/Vin = 4.5 k. Vout is then recomputed from the snapped 4.7
		// k.
		assertEquals("-4.7", text(a, R.id.opamp_inv_Vout));

		type(a, R.id.opamp_inv_R1, "");
		press(a, R.id.button_opamp_inv);
		assertEquals(a.getString(R.string.FILL_IN_TEXT), ShadowToast.getTextOfLatestToast());
		// For this screen a lone point gets the same message as an empty field.
		refusesLonePoint(a, R.id.opamp_inv_R1, R.id.button_opamp_inv, a.getString(R.string.FILL_IN_TEXT));
	}

	@Test
	public void nonInvertingAmplifierComparesVinAndVoutInVolts() {
		opamp_noninv_calc a = Robolectric.buildActivity(opamp_noninv_calc.class).setup().get();
		press(a, R.id.radio_opamp_noninv_R2);
		select(a, R.id.opamp_noninv_spinner_Vin, 0); // mV
		// first run: E12; 1 k and 500 mV -> 3 V need 5 k, which E12 makes 4.7 k, giving 2.85 V
		type(a, R.id.opamp_noninv_R1, "1", R.id.opamp_noninv_Vin, "500", R.id.opamp_noninv_Vout, "3");
		press(a, R.id.button_opamp_noninv);
		// A gain of 3/0.5 = 6 needs R2 = (6 - 1)·1 k = 5 k. Snapped to 4.7 k, the gain is 1 + 4.7
		// = 5.7 and Vout = 0.5·5.7 = 2.85 V.
		assertEquals("4.7", text(a, R.id.opamp_noninv_R2));
		assertEquals("2.85", text(a, R.id.opamp_noninv_Vout));
		assertEquals("5.7", text(a, R.id.opamp_noninv_gain));

		type(a, R.id.opamp_noninv_Vin, "");
		press(a, R.id.button_opamp_noninv);
		assertEquals(a.getString(R.string.FILL_IN_TEXT), ShadowToast.getTextOfLatestToast());
		refusesLonePoint(a, R.id.opamp_noninv_Vin, R.id.button_opamp_noninv, a.getString(R.string.FILL_IN_TEXT));
	}

	@Test
	public void summingAmplifierPicksOutputUnitAndKeepsItOnReopen() {
		ActivityController<opamp_summing_calc> c = Robolectric.buildActivity(opamp_summing_calc.class).setup();
		opamp_summing_calc a = c.get();
		// first-run values: 4 x 10 k, Rf 30 k, Rg 10 k, 1 V each: 2.5 k x 4 x 0.4 mA = 4 V
		press(a, R.id.button_opamp_summing);
		assertEquals("4", text(a, R.id.opamp_summing_Vout));
		type(a, R.id.opamp_summing_V1, "0.01", R.id.opamp_summing_V2, "0.01", R.id.opamp_summing_V3, "0.01",
				R.id.opamp_summing_V4, "0.01");
		press(a, R.id.button_opamp_summing);
		// Each input is 100 times smaller, so Vout falls from 4 V to 0.04 V. It is shown as 40,
		// with the label switched to mV.
		assertEquals("40", text(a, R.id.opamp_summing_Vout));
		assertEquals("mV", text(a, R.id.opamp_summing_Vout_));
		select(a, R.id.opamp_summing_spinner_R1, 3); // Mohm
		// The controller is destroyed and a fresh instance is built, so the output, its unit and
		// the R1 spinner must all come back from stored state.
		c.pause().stop().destroy();
		a = Robolectric.buildActivity(opamp_summing_calc.class).setup().get();
		assertEquals("40", text(a, R.id.opamp_summing_Vout));
		assertEquals("mV", text(a, R.id.opamp_summing_Vout_));
		assertEquals(3, ((Spinner) a.findViewById(R.id.opamp_summing_spinner_R1)).getSelectedItemPosition());

		type(a, R.id.opamp_summing_Rg, "");
		press(a, R.id.button_opamp_summing);
		assertEquals(a.getString(R.string.FILL_IN_TEXT), ShadowToast.getTextOfLatestToast());
		// This screen reports a lone point with a different text from its empty-field message.
		refusesLonePoint(a, R.id.opamp_summing_Rg, R.id.button_opamp_summing, "Invalid number!");
	}

	@Test
	public void invertingSummingAmplifierSumsAndSnaps() {
		opamp_inv_summing_calc a = Robolectric.buildActivity(opamp_inv_summing_calc.class).setup().get();
		// first-run values: -1 k x (1/1 k + 2/10 k + 3/100 k + 4/1 M) = -1.234 V
		press(a, R.id.button_opamp_inv_summing);
		assertEquals("-1.234", text(a, R.id.opamp_inv_summing_Vout));
		assertEquals("V", text(a, R.id.opamp_inv_summing_Vout_));
		// E6: 1.5 k -> 1.5 k, 2 k -> 2.2 k: -2.2 k x (1 V / 1.5 k) = -1.467 V
		select(a, R.id.opamp_inv_summing_spinner_Eserie, 1);
		type(a, R.id.opamp_inv_summing_R1, "1.5", R.id.opamp_inv_summing_Rf, "2", R.id.opamp_inv_summing_V2, "0",
				R.id.opamp_inv_summing_V3, "0", R.id.opamp_inv_summing_V4, "0");
		press(a, R.id.button_opamp_inv_summing);
		assertEquals("2.2", text(a, R.id.opamp_inv_summing_Rf));
		// With V2 to V4 at zero, only V1 contributes, and the result uses the snapped Rf of 2.2 k,
		// not the typed 2 k.
		assertEquals("-1.467", text(a, R.id.opamp_inv_summing_Vout));

		type(a, R.id.opamp_inv_summing_V4, "");
		press(a, R.id.button_opamp_inv_summing);
		assertEquals(a.getString(R.string.FILL_IN_TEXT), ShadowToast.getTextOfLatestToast());
		refusesLonePoint(a, R.id.opamp_inv_summing_V4, R.id.button_opamp_inv_summing, a.getString(R.string.FILL_IN_TEXT));
	}

	@Test
	public void differentialAmplifierGivesOutputAndGains() {
		opamp_differential_calc a = Robolectric.buildActivity(opamp_differential_calc.class).setup().get();
		// balanced 10 k / 5 k / 10 k / 5 k: Vout = 2 V - 1 V
		type(a, R.id.opamp_differential_V1, "1", R.id.opamp_differential_V2, "2");
		press(a, R.id.button_opamp_differential);
		// The resistor ratios are equal, so the output is V2 - V1. The V1 gain is -1 and the other
		// two gains are 1.
		assertEquals("1", text(a, R.id.opamp_differential_Vout));
		assertEquals("-1", text(a, R.id.opamp_differential_gain1));
		assertEquals("1", text(a, R.id.opamp_differential_gain2));
		assertEquals("1", text(a, R.id.opamp_differential_gain3));

		type(a, R.id.opamp_differential_R4, "");
		press(a, R.id.button_opamp_differential);
		assertEquals(a.getString(R.string.FILL_IN_TEXT), ShadowToast.getTextOfLatestToast());
		refusesLonePoint(a, R.id.opamp_differential_R4, R.id.button_opamp_differential, a.getString(R.string.FILL_IN_TEXT));
	}

	@Test
	public void linearSolverSolvesEachTermAndRefusesZeroDivisors() {
		LinearSolver s = new LinearSolver();
		s.r2 = 10e3; s.vin = 1; s.vout = -5;
		// Worked: R1 = -R2·Vin/Vout = -10 k·1/-5 = 2 k.
		assertTrue(s.solveR1());
		assertEquals(2e3, s.r1, 1e-9);
		s.vin = 0;
		// Vin is recovered from the R1 just solved: -Vout·R1/R2 = 5·2 k/10 k = 1.
		assertTrue(s.solveVin());
		assertEquals(1, s.vin, 1e-12);
		s.vccPositive = 15; s.vccNegative = -15; s.vin = -4;
		// -(R2/R1)·Vin = -5·-4 = 20 V, clamped to the +15 V rail.
		assertTrue(s.solveVout());
		assertEquals(15, s.vout, 0);

		// Each step below zeroes the value the following solve divides by (Vout, then Vin, R2 and
		// R1), and each of those solves must return false.
		s.vout = 0;
		assertFalse(s.solveR1());
		s.vin = 0;
		assertFalse(s.solveR2());
		s.r2 = 0;
		assertFalse(s.solveVin());
		s.r1 = 0;
		assertFalse(s.solveVout());
	}

	@Test
	public void dividerSolverSolvesEachTermClampsAtBothRailsAndRefusesZeroDivisors() {
		ResistorDividerSolver s = new ResistorDividerSolver();
		s.r2 = 9e3; s.vin = 2; s.vout = 20;
		// The gain Vout/Vin = 10 equals 1 + R2/R1, so R1 = 9 k/9 = 1 k; calculateVin then gives
		// 20/10 = 2.
		assertTrue(s.calculateR1());
		assertEquals(1e3, s.r1, 1e-9);
		assertTrue(s.calculateVin());
		assertEquals(2, s.vin, 1e-12);
		s.maxValue = 15; s.minValue = -15;
		// 2 V × 10 = 20 V exceeds maxValue, so Vout becomes 15; with Vin = -2 it clamps to
		// minValue, -15.
		assertTrue(s.calculateVout());
		assertEquals(15, s.vout, 0);
		s.vin = -2;
		assertTrue(s.calculateVout());
		assertEquals(-15, s.vout, 0);

		// Vout equal to Vin means a gain of 1, which leaves nothing for R2/R1, so R1 cannot be
		// solved.
		s.vout = s.vin;
		assertFalse(s.calculateR1());
		s.vin = 0;
		assertFalse(s.calculateR2());
		s.r1 = 0; s.r2 = 0;
		assertFalse(s.calculateVin());
		assertFalse(s.calculateVout());
	}

	@Test
	public void summingEnginesClampAtBothRailsAndRefuseZeroResistors() {
		ParallelNetwork p = new ParallelNetwork();
		p.resistance1 = p.resistance2 = p.resistance3 = p.resistance4 = p.groundResistance = 1e3;
		p.feedbackResistance = 9e3; p.inputVoltage1 = 4; p.upperLimit = 15; p.lowerLimit = -15;
		// Worked: four equal 1 k inputs average to 4/4 = 1 V, and 1 V × (1 + 9 k/1 k) gives 10 V.
		// An 8 V input gives 20 V, which clamps to 15.
		assertTrue(p.compute());
		assertEquals(10, p.outputVoltage, 1e-9);
		p.inputVoltage1 = 8;
		p.compute();
		assertEquals(15, p.outputVoltage, 0);
		p.inputVoltage1 = -8;
		p.compute();
		assertEquals(-15, p.outputVoltage, 0);
		p.groundResistance = 0; p.inputVoltage1 = 0;
		// With a zero groundResistance, compute returns false and outputVoltage keeps the -15 from
		// the previous call.
		assertFalse(p.compute());
		assertEquals(-15, p.outputVoltage, 0);

		LimitSolver l = new LimitSolver();
		l.r1 = l.r2 = l.r3 = l.r4 = 1e3; l.rf = 10e3; l.upper = 15; l.lower = -15;
		// -(Rf/R)·V1 = -10·-2 = 20 V, which clamps to +15; V1 = 2 gives -20 V, which clamps to
		// -15.
		l.v1 = -2;
		assertTrue(l.solveVout());
		assertEquals(15, l.vout, 0);
		l.v1 = 2;
		l.solveVout();
		assertEquals(-15, l.vout, 0);
		l.r4 = 0; l.v1 = 0;
		// A zero input resistor gives false, and vout keeps its last value.
		assertFalse(l.solveVout());
		assertEquals(-15, l.vout, 0);
	}

	@Test
	public void differenceEngineClampsAtBothRailsAndFlagsUnbalancedGain() {
		CircuitSolver s = new CircuitSolver();
		s.r1 = s.r2 = 1e3; s.r3 = s.r4 = 10e3; s.upperLimit = 15; s.lowerLimit = -15;
		s.v1 = 0; s.v2 = 0;
		s.solveBounded();
		// The pairs give diffGain = 10 k/1 k = 10, even with both inputs at 0.
		assertEquals(10, s.diffGain, 1e-12);
		s.v2 = 2;
		s.solveBounded();
		// 10·(2 - 0) = 20 V clamps to 15; the next step gives 10·(2 - 4) = -20 V, which clamps to
		// -15.
		assertEquals(15, s.vout, 0);
		s.v1 = 4;
		s.solveBounded();
		assertEquals(-15, s.vout, 0);
		s.r4 = 5e3;
		s.solveBounded();
		// R4 = 5 k makes the two resistor ratios differ (10 against 5), and diffGain is then
		// reported as 0.
		assertEquals(0, s.diffGain, 0);
	}
}
