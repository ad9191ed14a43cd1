/*
 * Checks the LC resonance and impedance-conversion screens and the calculation classes behind
 * them. Screen tests type values and pick spinner units, click a radio button to choose the
 * unknown, then the calculate button, and compare the rounded text the screen shows. Menu items
 * are checked by the class of the activity they start. Toast checks rely on the shown-toast count
 * growing during a test, so the order of screens inside a test matters. Engine tests set public
 * SI-unit fields of ResonanceValues, LcResonator and RlcSolver and call their compute or update
 * methods directly, which shows what each method reads and writes.
 */
package mwave.electronic_toolbox_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResonanceTest {

	/**
	 * Prefix for the fully qualified activity names compared in the menu checks.
	 */
	private static final String PKG = "mwave.electronic_toolbox_free.";

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static double number(Activity a, int id) {
		return Double.parseDouble(text(a, id));
	}

	private static void unit(Activity a, int id, int index) {
		((Spinner) a.findViewById(id)).setSelection(index);
	}

	/**
	 * Sends the item straight to onOptionsItemSelected with a fake menu item, without inflating a
	 * menu, and returns the class that the handler started. If nothing was started, getComponent
	 * runs on null and throws.
	 */
	private static String menuTarget(Activity a, int item) {
		a.onOptionsItemSelected(new RoboMenuItem(item));
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void seriesResonanceGivesFrequencyThenCAndLBack() {
		lcr_serie_resonance_calc a = Robolectric.buildActivity(lcr_serie_resonance_calc.class).setup().get();
		type(a, R.id.lcr_serie_resonance_L, "10");
		unit(a, R.id.lcr_serie_resonance_spinner_L, 2); // uH
		type(a, R.id.lcr_serie_resonance_C, "100");
		unit(a, R.id.lcr_serie_resonance_spinner_C, 0); // pF
		type(a, R.id.lcr_serie_resonance_R, "10");
		unit(a, R.id.lcr_serie_resonance_spinner_R, 1); // ohm
		// The Fr radio button makes the frequency the unknown; the other fields are the inputs.
		a.findViewById(R.id.radio_lcr_serie_resonance_Fr).performClick();
		a.findViewById(R.id.button_lcr_serie_resonance).performClick();
		// f = 1 / (2π √(10 µH × 100 pF)) = 1 / (2π × 3.162e-8 s) = 5.0329 MHz. Q = √(L/C) / R =
		// 316.23 / 10 = 31.6228, and BW = f / Q = 159.15 kHz.
		assertEquals("5.0329", text(a, R.id.lcr_serie_resonance_Fr)); // MHz
		assertEquals("31.6228", text(a, R.id.lcr_serie_resonance_Q));
		assertEquals("159.1549", text(a, R.id.lcr_serie_resonance_BW));
		// The bandwidth unit label follows the size of the result, here kHz.
		assertEquals("kHz", text(a, R.id.lcr_serie_resonance_BW_));
		// At resonance the reactances cancel, so Z equals R.
		assertEquals("10", text(a, R.id.lcr_serie_resonance_Z));

		// C is cleared and then solved from the frequency just computed; it must come back as 100
		// pF, and L likewise afterwards.
		type(a, R.id.lcr_serie_resonance_C, "");
		a.findViewById(R.id.radio_lcr_serie_resonance_C).performClick();
		a.findViewById(R.id.button_lcr_serie_resonance).performClick();
		assertEquals(100, number(a, R.id.lcr_serie_resonance_C), 0.01);

		type(a, R.id.lcr_serie_resonance_L, "");
		a.findViewById(R.id.radio_lcr_serie_resonance_L).performClick();
		a.findViewById(R.id.button_lcr_serie_resonance).performClick();
		assertEquals(10, number(a, R.id.lcr_serie_resonance_L), 0.001);

		assertEquals(PKG + "lcr_serie_impedance_calc", menuTarget(a, R.id.lcr_serie_impedance));
		assertEquals(PKG + "lcr_serie_resonance_help", menuTarget(a, R.id.help));
	}

	@Test
	public void parallelResonanceGivesFrequencyAndRFromQAndKeepsRModeAcrossPause() {
		ActivityController<lcr_parallel_resonance_calc> c = Robolectric.buildActivity(lcr_parallel_resonance_calc.class).setup();
		lcr_parallel_resonance_calc a = c.get();
		type(a, R.id.lcr_parallel_resonance_L, "10");
		unit(a, R.id.lcr_parallel_resonance_spinner_L, 2); // uH
		type(a, R.id.lcr_parallel_resonance_C, "100");
		unit(a, R.id.lcr_parallel_resonance_spinner_C, 0); // pF
		type(a, R.id.lcr_parallel_resonance_R, "10"); // kohm
		a.findViewById(R.id.button_lcr_parallel_resonance).performClick();
		// Q = R √(C/L) = 10000 × 3.162e-3 = 31.6228, which is the inverse of the series form.
		assertEquals("5.0329", text(a, R.id.lcr_parallel_resonance_Fr));
		assertEquals("31.6228", text(a, R.id.lcr_parallel_resonance_Q));
		assertEquals("0.0158", text(a, R.id.lcr_parallel_resonance_ndf)); // 1/(2Q)
		// At resonance the series reactance shows 0 and the parallel reactance shows the infinity
		// sign.
		assertEquals("0", text(a, R.id.lcr_parallel_resonance_Xs));
		assertEquals("\u221e", text(a, R.id.lcr_parallel_resonance_Xp));

		type(a, R.id.lcr_parallel_resonance_Q, "10");
		a.findViewById(R.id.radio_lcr_parallel_resonance_R).performClick();
		a.findViewById(R.id.button_lcr_parallel_resonance).performClick();
		// R mode solves R from Q: 10 × √(L/C) = 10 × 316.23 Ω = 3.1623 kΩ.
		assertEquals("3.1623", text(a, R.id.lcr_parallel_resonance_R)); // kohm

		assertEquals(PKG + "lcr_parallel_impedance_calc", menuTarget(a, R.id.lcr_parallel_impedance));
		// After a full teardown, a new instance must come up with the R radio checked, so the
		// solve mode is kept in stored state.
		c.pause().stop().destroy();
		a = Robolectric.buildActivity(lcr_parallel_resonance_calc.class).setup().get();
		assertTrue(((RadioButton) a.findViewById(R.id.radio_lcr_parallel_resonance_R)).isChecked());
	}

	@Test
	public void parallelFiftyOhmsAndMinusJ100ConvertToSeriesAndBack() {
		lcr_parallel2series_calc a = Robolectric.buildActivity(lcr_parallel2series_calc.class).setup().get();
		type(a, R.id.lcr_parallel2series_F, "1");
		unit(a, R.id.lcr_parallel2series_spinner_F, 2); // MHz
		type(a, R.id.lcr_parallel2series_Rp, "50");
		type(a, R.id.lcr_parallel2series_Cp, "1.591549"); // nF: -j100 ohm at 1 MHz
		unit(a, R.id.lcr_parallel2series_spinner_Cp, 1);
		type(a, R.id.lcr_parallel2series_Lp, "");
		unit(a, R.id.lcr_parallel2series_spinner_Cs, 1);
		// Y = 1/50 + j/100 = 0.02 + j0.01 S, so Z = (0.02 - j0.01) / 0.0005 = 40 - j20 Ω. The -j20
		// part is Cs = 1 / (2π × 1e6 × 20) = 7.9577 nF, and Q = 20 / 40 = 0.5.
		a.findViewById(R.id.button_lcr_parallel2series).performClick();
		assertEquals("40", text(a, R.id.lcr_parallel2series_R));
		assertEquals("-20", text(a, R.id.lcr_parallel2series_X));
		assertEquals("40", text(a, R.id.lcr_parallel2series_Rs));
		assertEquals("7.9577", text(a, R.id.lcr_parallel2series_Cs)); // nF: -j20 ohm
		// With no inductive part the Ls field stays empty, and its hint says so.
		assertEquals("No L", ((EditText) a.findViewById(R.id.lcr_parallel2series_Ls)).getHint().toString());
		assertEquals("0.5", text(a, R.id.lcr_parallel2series_Q));

		// Series-to-parallel starts from the Rs and Cs just computed and must restore 50 Ω and
		// 1.592 nF.
		type(a, R.id.lcr_parallel2series_Rp, "");
		type(a, R.id.lcr_parallel2series_Cp, "");
		a.findViewById(R.id.button_lcr_series2parallel).performClick();
		assertEquals("50", text(a, R.id.lcr_parallel2series_Rp));
		assertEquals("1.592", text(a, R.id.lcr_parallel2series_Cp));
		assertEquals("No L", ((EditText) a.findViewById(R.id.lcr_parallel2series_Lp)).getHint().toString());

		View toLcr = a.findViewById(R.id.button_lcr_impedantie2lcr);
		// The button that converts from R and X stays hidden until the X field gets focus.
		assertEquals(View.INVISIBLE, toLcr.getVisibility());
		a.findViewById(R.id.lcr_parallel2series_X).requestFocus();
		assertEquals(View.VISIBLE, toLcr.getVisibility());
		type(a, R.id.lcr_parallel2series_Cp, "");
		// It rebuilds the parallel values from R = 40 and X = -20, even with Cp emptied.
		toLcr.performClick();
		assertEquals("50", text(a, R.id.lcr_parallel2series_Rp));
		assertEquals("1.592", text(a, R.id.lcr_parallel2series_Cp));
	}

	@Test
	public void emptyRequiredFieldShowsTheScreensMessage() {
		Activity a = Robolectric.buildActivity(lcr_serie_resonance_calc.class).setup().get();
		type(a, R.id.lcr_serie_resonance_C, "");
		a.findViewById(R.id.button_lcr_serie_resonance).performClick();
		assertEquals(a.getString(R.string.FILL_IN_TEXT), ShadowToast.getTextOfLatestToast());

		a = Robolectric.buildActivity(lcr_parallel_resonance_calc.class).setup().get();
		type(a, R.id.lcr_parallel_resonance_Q, "");
		a.findViewById(R.id.radio_lcr_parallel_resonance_R).performClick();
		a.findViewById(R.id.button_lcr_parallel_resonance).performClick();
		// Toasts add up within a test: one comes from the series screen and one from the missing Q
		// in R mode.
		assertEquals(2, ShadowToast.shownToastCount());

		a = Robolectric.buildActivity(lcr_parallel2series_calc.class).setup().get();
		type(a, R.id.lcr_parallel2series_F, "");
		a.findViewById(R.id.button_lcr_series2parallel).performClick();
		// The conversion screen has its own message that names the missing frequency.
		assertEquals("Fill in a value for the frequency", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLoneDotOrMinusInAnInputShowsAMessageOrCountsAsNoR() {
		Activity a = Robolectric.buildActivity(lcr_serie_resonance_calc.class).setup().get();
		type(a, R.id.lcr_serie_resonance_R, ".");
		a.findViewById(R.id.button_lcr_serie_resonance).performClick();
		// A lone decimal point is treated like a missing value on the series screen.
		assertEquals(a.getString(R.string.FILL_IN_TEXT), ShadowToast.getTextOfLatestToast());

		// an unreadable R in the parallel circuit is no R, as an empty one is
		a = Robolectric.buildActivity(lcr_parallel_resonance_calc.class).setup().get();
		type(a, R.id.lcr_parallel_resonance_R, ".");
		a.findViewById(R.id.radio_lcr_parallel_resonance_Fr).performClick();
		a.findViewById(R.id.button_lcr_parallel_resonance).performClick();
		// With no R the parallel circuit has no loss, so Q shows the infinity sign instead of a
		// message.
		assertEquals("\u221e", text(a, R.id.lcr_parallel_resonance_Q));

		// each of the three conversions
		a = Robolectric.buildActivity(lcr_parallel2series_calc.class).setup().get();
		type(a, R.id.lcr_parallel2series_Cp, "-");
		a.findViewById(R.id.button_lcr_parallel2series).performClick();
		type(a, R.id.lcr_parallel2series_Cs, "-");
		a.findViewById(R.id.button_lcr_series2parallel).performClick();
		type(a, R.id.lcr_parallel2series_R, "50");
		type(a, R.id.lcr_parallel2series_X, "-");
		a.findViewById(R.id.button_lcr_impedantie2lcr).performClick();
		// One toast from the series screen above plus one for each conversion; the parallel screen
		// showed none.
		assertEquals(4, ShadowToast.shownToastCount());
		assertEquals("Fill in a valid number", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void parallelResonanceReadsAnInfiniteCBack() {
		lcr_parallel_resonance_calc a = Robolectric.buildActivity(lcr_parallel_resonance_calc.class).setup().get();
		type(a, R.id.lcr_parallel_resonance_Fr, "0");
		a.findViewById(R.id.radio_lcr_parallel_resonance_C).performClick();
		a.findViewById(R.id.button_lcr_parallel_resonance).performClick();
		// An Fr of 0 makes C infinite, which is shown as the infinity sign.
		assertEquals("\u221e", text(a, R.id.lcr_parallel_resonance_C));
		a.findViewById(R.id.radio_lcr_parallel_resonance_Fr).performClick();
		a.findViewById(R.id.button_lcr_parallel_resonance).performClick();
		// Reading that sign back as C gives an Fr of 0, so the screen parses its own infinity
		// output.
		assertEquals("0", text(a, R.id.lcr_parallel_resonance_Fr));
	}

	@Test
	public void seriesEngineSolvesEachUnknownAndTakesBlankRAsZero() {
		ResonanceValues v = new ResonanceValues();
		// A negative resistance stands for no R and is handled as 0, so Q is infinite and the
		// bandwidth and impedance are 0.
		v.resistance = -1;
		v.inductance = 1e-6;
		v.capacitance = 1e-9;
		v.computeFrequency();
		assertEquals(5.0329e6, v.frequency, 1e2);
		assertEquals(Double.POSITIVE_INFINITY, v.qFactor, 0);
		assertEquals(0, v.bandwidth, 0);
		assertEquals(0, v.impedance, 0);
		// With no R the equivalent parallel reactance is infinite as well.
		assertEquals(Double.POSITIVE_INFINITY, v.parallelReactance, 0);

		v.resistance = 2;
		v.capacitance = 0;
		// computeCapacitance solves C from the frequency left by computeFrequency. Q = √(L/C) / R
		// = 31.623 / 2 = 15.811.
		v.computeCapacitance();
		assertEquals(1e-9, v.capacitance, 1e-15);
		assertEquals(15.811, v.qFactor, 1e-3);
		assertEquals(1 / (2 * 15.811), v.ndf, 1e-5);
		v.inductance = 0;
		// computeInductance likewise solves L from the stored frequency and C.
		v.computeInductance();
		assertEquals(1e-6, v.inductance, 1e-12);

		v.qFactor = 100;
		// computeFromQuality sets R = √(L/C) / Q = 31.623 / 100 = 0.31623 Ω and copies it to the
		// series equivalent; no reactance is left at resonance.
		v.computeFromQuality();
		assertEquals(0.31623, v.resistance, 1e-5);
		assertEquals(0.31623, v.seriesResistance, 1e-5);
		assertEquals(0, v.seriesReactance, 0);
	}

	@Test
	public void parallelEngineGivesRFromQ() {
		LcResonator p = new LcResonator();
		p.quality = 10;
		p.inductance = 1e-6;
		p.capacitance = 1e-9;
		// The parallel form gives R = Q √(L/C) = 10 × 31.623 = 316.23 Ω and BW = f / Q = 503.29
		// kHz.
		p.computeFromQuality();
		assertEquals(316.23, p.resistance, 0.01);
		assertEquals(5.0329e6, p.frequency, 1e2);
		assertEquals(5.0329e5, p.bandwidth, 1e2);
	}

	@Test
	public void rlcSolverConvertsEachDirection() {
		// Angular frequency, used to turn reactances into L and C values.
		double w = 2 * Math.PI * 1e6;
		RlcSolver s = new RlcSolver();
		s.frequency = 1e6;
		s.resistance = 30;
		s.reactance = 40; // inductive
		// updateAll starts from R and X: |Z|² = 30² + 40² = 2500, so Rp = 2500/30 and Xp = 2500/40
		// = 62.5 Ω, and Q = X/R = 4/3. With no capacitive part, Cs is infinite and Cp is 0.
		s.updateAll();
		assertEquals(30, s.seriesResistance, 1e-9);
		assertEquals(40 / w, s.seriesInductance, 1e-15);
		assertEquals(Double.POSITIVE_INFINITY, s.seriesCapacitance, 0);
		assertEquals(2500.0 / 30, s.parallelResistance, 1e-9);
		assertEquals(62.5 / w, s.parallelInductance, 1e-15);
		assertEquals(0, s.parallelCapacitance, 0);
		assertEquals(4.0 / 3, s.qFactor, 1e-12);

		s = new RlcSolver();
		s.frequency = 1e6;
		s.parallelCapacitance = 0; // no Cp
		s.parallelInductance = 62.5 / w;
		s.parallelResistance = 2500.0 / 30;
		// updateFromParallel inverts those Rp and Lp values and must return R = 30 and X = 40.
		s.updateFromParallel();
		assertEquals(30, s.resistance, 1e-9);
		assertEquals(40, s.reactance, 1e-9);
		assertEquals(40 / w, s.seriesInductance, 1e-15);

		s = new RlcSolver();
		s.frequency = 1e6;
		// An infinite Cs and a zero Ls mean there is no series reactance.
		s.seriesCapacitance = Double.POSITIVE_INFINITY; // no Cs
		s.seriesInductance = 0; // no Ls
		s.seriesResistance = 30;
		// With a pure resistance the parallel form is the same 30 Ω, with an infinite Lp, a zero
		// Cp and a Q of 0.
		s.updateFromSeries();
		assertEquals(0, s.reactance, 0);
		assertEquals(30, s.parallelResistance, 1e-9);
		assertEquals(Double.POSITIVE_INFINITY, s.parallelInductance, 0);
		assertEquals(0, s.parallelCapacitance, 0);
		assertEquals(0, s.qFactor, 0);
	}
}
