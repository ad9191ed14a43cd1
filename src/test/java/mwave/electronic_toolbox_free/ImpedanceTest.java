/*
 * Drives the five impedance calculator screens and two of their engine classes under Robolectric,
 * and checks the computed fields against hand-worked values. Each screen test fills in inputs,
 * picks units by spinner index and presses Calculate. It then reuses the same activity to solve
 * each input back from the results, so every later step depends on the fields that earlier steps
 * left filled. The menuAndState helper closes most screen tests by checking the help item, saving
 * and resetting defaults, and that values survive a destroy and rebuild. The last two tests call
 * the engines directly, with no views.
 */
package mwave.electronic_toolbox_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The five impedance screens, used as a person would: type values, pick units, press Calculate. */
@RunWith(RobolectricTestRunner.class)
public class ImpedanceTest {

	/**
	 * Replaces the whole text of the field; the tests clear an unknown by typing an empty string.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		// Works on any TextView, EditTexts included, so the same helper reads inputs, results and
		// unit labels.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The field's number, within a thousandth of the expected one (the screens round their output). */
	private static void near(Activity a, int id, double expected) {
		// The tolerance is relative plus a fixed thousandth, so 96.841 accepts about ±0.098 and an
		// expected 0 still accepts ±0.001. Double.parseDouble throws on "----" or on unit text, so
		// those are read with text() instead.
		assertEquals(expected, Double.parseDouble(text(a, id)), Math.abs(expected) * 1e-3 + 1e-3);
	}

	private static void unit(Activity a, int id, int index) {
		((Spinner) a.findViewById(id)).setSelection(index);
	}

	/** Clears the unknown of a mode, picks the mode, presses Calculate and expects the unknown back. */
	private static void solvesBack(Activity a, int radio, int field, int button, double expected) {
		// Clearing the field first shows that the value comes from the solver and not from
		// whatever the previous run left there.
		type(a, field, "");
		// The radio is clicked before the button so that the screen solves for this field and not
		// for the unknown of the previous mode.
		a.findViewById(radio).performClick();
		a.findViewById(button).performClick();
		near(a, field, expected);
	}

	private static void emptyFieldShows(Activity a, int field, int button, String message) {
		type(a, field, "");
		a.findViewById(button).performClick();
		// The message is read from the latest toast, so the press must raise one for this check to
		// see it.
		assertEquals(message, ShadowToast.getTextOfLatestToast());
	}

	private static String menu(Activity a, int item) {
		// The item must be reported as handled; the started intent's component then names the
		// activity that was opened.
		assertTrue(a.onOptionsItemSelected(new RoboMenuItem(item)));
		// getNextStartedActivity pops the intent, so each call consumes one started activity.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/** Help opens the screen's help page; a saved default comes back on Reset; leaving and reopening keeps the screen. */
	private static void menuAndState(ActivityController<? extends Activity> screen, Class<? extends Activity> cls,
			String help, int field) {
		Activity a = screen.get();
		// The help name is joined to the package, for example
		// "mwave.electronic_toolbox_free.lcr_serie_impedance_help".
		assertEquals("mwave.electronic_toolbox_free." + help, menu(a, R.id.help));
		type(a, field, "42");
		a.onOptionsItemSelected(new RoboMenuItem(R.id.Save_Default));
		// Typing 7 after saving 42 proves that Reset_Default reloads the stored value and does not
		// just leave the field as it is.
		type(a, field, "7");
		a.onOptionsItemSelected(new RoboMenuItem(R.id.Reset_Default));
		assertEquals("42", text(a, field));
		// The controller's activity is destroyed and a fresh one is built, so the 42 shown before
		// the pause must be kept across instances.
		screen.pause().stop().destroy();
		assertEquals("42", text(Robolectric.buildActivity(cls).setup().get(), field));
	}

	@Test
	public void seriesLcrGivesImpedanceAndSolvesEachUnknownBack() {
		// setup() runs create, start and resume, so the views exist before any typing.
		ActivityController<lcr_serie_impedance_calc> screen = Robolectric.buildActivity(lcr_serie_impedance_calc.class).setup();
		lcr_serie_impedance_calc a = screen.get();
		type(a, R.id.lcr_serie_impedance_R, "10");
		type(a, R.id.lcr_serie_impedance_L, "1");
		// The worked values below hold with index 2 on L as µH and index 0 on C as pF. At 10 MHz w
		// = 6.2832e7, so wL = 62.832 and 1/wC = 159.155.
		unit(a, R.id.lcr_serie_impedance_spinner_L, 2);
		type(a, R.id.lcr_serie_impedance_C, "100");
		unit(a, R.id.lcr_serie_impedance_spinner_C, 0);
		type(a, R.id.lcr_serie_impedance_F, "10");
		a.findViewById(R.id.button_lcr_serie_impedance).performClick();

		// Z = R + j(wL - 1/wC) at 10 MHz: X = -96.323 ohm
		near(a, R.id.lcr_serie_impedance_Z, 96.841);
		// Worked: |Z|² = 10² + 96.323² = 9378.1, so |Z| = 96.841. The parallel equivalents divide
		// that square: Rp = 9378.1/10 = 937.81 and Xp = 9378.1/-96.323 = -97.361.
		near(a, R.id.lcr_serie_impedance_Rs, 10);
		near(a, R.id.lcr_serie_impedance_Xs, -96.323);
		near(a, R.id.lcr_serie_impedance_Rp, 937.814);
		near(a, R.id.lcr_serie_impedance_Xp, -97.361);
		// Resonance is 1/(2π√(LC)) = 1/(2π·1e-8) = 15.915 MHz. Q = √(L/C)/R = 100/10 = 10, and BW
		// = Fr/Q = 1.592.
		near(a, R.id.lcr_serie_impedance_Fr, 15.915);
		// The unit label is checked on its own because near() reads only the number.
		assertEquals("MHz", text(a, R.id.lcr_serie_impedance_Fr_));
		near(a, R.id.lcr_serie_impedance_Q, 10);
		near(a, R.id.lcr_serie_impedance_BW, 1.592);

		// Each solve uses the Z and F left by the first calculation, and each one puts back the
		// value it recovered, so the order C, L, R keeps every later solve fed.
		solvesBack(a, R.id.radio_lcr_serie_impedance_C, R.id.lcr_serie_impedance_C, R.id.button_lcr_serie_impedance, 100);
		solvesBack(a, R.id.radio_lcr_serie_impedance_L, R.id.lcr_serie_impedance_L, R.id.button_lcr_serie_impedance, 1);
		solvesBack(a, R.id.radio_lcr_serie_impedance_R, R.id.lcr_serie_impedance_R, R.id.button_lcr_serie_impedance, 10);
		// The R mode from the previous step is still selected when Q is emptied.
		emptyFieldShows(a, R.id.lcr_serie_impedance_Q, R.id.button_lcr_serie_impedance, "Please fill in all fields");
		// a series Z below R is raised to R
		type(a, R.id.lcr_serie_impedance_Z, "5");
		// Z = 5 is below R = 10, so Z is set to 10 and X becomes 0. C must then resonate with 1 µH
		// at 10 MHz: C = 1/(w²L) = 1/((6.2832e7)²·1e-6) = 253.303 pF.
		solvesBack(a, R.id.radio_lcr_serie_impedance_C, R.id.lcr_serie_impedance_C, R.id.button_lcr_serie_impedance, 253.303);
		assertEquals("Z cannot be lower than R. Setting Z to the value of R", ShadowToast.getTextOfLatestToast());
		assertEquals("10", text(a, R.id.lcr_serie_impedance_Z));

		// This runs last because it destroys the controller's activity.
		menuAndState(screen, lcr_serie_impedance_calc.class, "lcr_serie_impedance_help", R.id.lcr_serie_impedance_R);
		// the resonance item goes back to the resonance screen that opened this one
		lcr_serie_impedance_calc again = Robolectric.buildActivity(lcr_serie_impedance_calc.class).setup().get();
		assertTrue(again.onOptionsItemSelected(new RoboMenuItem(R.id.lcr_serie_resonance)));
		// The resonance item is expected to finish this screen rather than leave it open.
		assertTrue(again.isFinishing());
	}

	@Test
	public void parallelLcrGivesImpedanceAndSolvesEachUnknownBack() {
		ActivityController<lcr_parallel_impedance_calc> screen = Robolectric.buildActivity(lcr_parallel_impedance_calc.class).setup();
		lcr_parallel_impedance_calc a = screen.get();
		a.findViewById(R.id.radio_lcr_parallel_impedance_Z).performClick();
		type(a, R.id.lcr_parallel_impedance_R, "1");
		// Index 2 on the R spinner is kΩ, as the Rp unit label asserted below shows, so R is 1000
		// Ω.
		unit(a, R.id.lcr_parallel_impedance_spinner_R, 2);
		type(a, R.id.lcr_parallel_impedance_L, "1");
		unit(a, R.id.lcr_parallel_impedance_spinner_L, 2);
		type(a, R.id.lcr_parallel_impedance_C, "100");
		unit(a, R.id.lcr_parallel_impedance_spinner_C, 0);
		type(a, R.id.lcr_parallel_impedance_F, "20");
		a.findViewById(R.id.button_lcr_parallel_impedance).performClick();

		// 1/Z = 1/R + j(wC - 1/wL) at 20 MHz, above resonance: capacitive
		near(a, R.id.lcr_parallel_impedance_Z, 212.050);
		// Worked at 20 MHz: G = 1e-3 S and B = wC - 1/wL = 12.566e-3 - 7.958e-3 = 4.608e-3 S, so
		// |Y|² = 2.2234e-5. Then Z = 212.07, Rs = G/|Y|² = 44.97, Xs = -B/|Y|² = -207.2 and Xp =
		// -1/B = -217.0.
		near(a, R.id.lcr_parallel_impedance_Rs, 44.965);
		near(a, R.id.lcr_parallel_impedance_Xs, -207.228);
		near(a, R.id.lcr_parallel_impedance_Rp, 1);
		assertEquals("k\u2126", text(a, R.id.lcr_parallel_impedance_Rp_));
		near(a, R.id.lcr_parallel_impedance_Xp, -216.985);
		near(a, R.id.lcr_parallel_impedance_Fr, 15.915);
		// Parallel Q = R√(C/L) = 1000·0.01 = 10. Fr and BW match the series screen because L and C
		// are the same.
		near(a, R.id.lcr_parallel_impedance_Q, 10);
		near(a, R.id.lcr_parallel_impedance_BW, 1.592);

		solvesBack(a, R.id.radio_lcr_parallel_impedance_C, R.id.lcr_parallel_impedance_C, R.id.button_lcr_parallel_impedance, 100);
		solvesBack(a, R.id.radio_lcr_parallel_impedance_L, R.id.lcr_parallel_impedance_L, R.id.button_lcr_parallel_impedance, 1);
		// R comes back as 1 because its spinner still shows kΩ.
		solvesBack(a, R.id.radio_lcr_parallel_impedance_R, R.id.lcr_parallel_impedance_R, R.id.button_lcr_parallel_impedance, 1);
		emptyFieldShows(a, R.id.lcr_parallel_impedance_F, R.id.button_lcr_parallel_impedance, "Please fill in all fields");

		menuAndState(screen, lcr_parallel_impedance_calc.class, "lcr_parallel_impedance_help", R.id.lcr_parallel_impedance_R);
		lcr_parallel_impedance_calc again = Robolectric.buildActivity(lcr_parallel_impedance_calc.class).setup().get();
		assertTrue(again.onOptionsItemSelected(new RoboMenuItem(R.id.lcr_parallel_resonance)));
		assertTrue(again.isFinishing());
	}

	@Test
	public void inductorBranchParallelToCapacitorGivesImpedanceWithTheSignOfItsReactance() {
		ActivityController<lcr2_parallel_impedance_calc> screen = Robolectric.buildActivity(lcr2_parallel_impedance_calc.class).setup();
		lcr2_parallel_impedance_calc a = screen.get();
		type(a, R.id.lcr2_parallel_impedance_R, "10");
		type(a, R.id.lcr2_parallel_impedance_L, "1");
		unit(a, R.id.lcr2_parallel_impedance_spinner_L, 2);
		type(a, R.id.lcr2_parallel_impedance_C, "100");
		unit(a, R.id.lcr2_parallel_impedance_spinner_C, 0);
		type(a, R.id.lcr2_parallel_impedance_F, "10");
		a.findViewById(R.id.button_lcr2_parallel_impedance).performClick();

		// (R + jwL) parallel to 1/(jwC) at 10 MHz, below resonance: inductive
		near(a, R.id.lcr2_parallel_impedance_Z, 104.562);
		// Worked: Fr = (1/2π)√(1/LC - R²/L²) = (1/2π)√(1e16 - 1e14) = 15.836 MHz, and BW =
		// 15.836/10 = 1.584. The real and imaginary parts give Z = √(27.010² + 101.013²) = 104.56.
		near(a, R.id.lcr2_parallel_impedance_Xre, 27.010);
		near(a, R.id.lcr2_parallel_impedance_Xim, 101.013);
		near(a, R.id.lcr2_parallel_impedance_Fr, 15.836);
		near(a, R.id.lcr2_parallel_impedance_Q, 10);
		near(a, R.id.lcr2_parallel_impedance_BW, 1.584);

		// above resonance the reactance turns capacitive
		type(a, R.id.lcr2_parallel_impedance_F, "30");
		a.findViewById(R.id.button_lcr2_parallel_impedance).performClick();
		// At 30 MHz, above the 15.836 MHz resonance, the imaginary part turns negative.
		near(a, R.id.lcr2_parallel_impedance_Xim, -73.719);

		// so much R that the circuit has no resonance
		type(a, R.id.lcr2_parallel_impedance_R, "1000");
		// With R = 1000 Ω, R²/L² = 1e18 is larger than 1/LC = 1e16, so the root has no real value.
		// Fr then shows "----", which is read with text() because near() could not parse it.
		a.findViewById(R.id.button_lcr2_parallel_impedance).performClick();
		assertEquals("----", text(a, R.id.lcr2_parallel_impedance_Fr));
		// L is emptied while R is still 1000.
		emptyFieldShows(a, R.id.lcr2_parallel_impedance_L, R.id.button_lcr2_parallel_impedance, "Please fill in all fields");

		menuAndState(screen, lcr2_parallel_impedance_calc.class, "lcr2_parallel_impedance_help", R.id.lcr2_parallel_impedance_R);
	}

	@Test
	public void capacitorGivesReactanceQAndPhaseAndSolvesEachModeBack() {
		ActivityController<capacitor_impedance_calc> screen = Robolectric.buildActivity(capacitor_impedance_calc.class).setup();
		capacitor_impedance_calc a = screen.get();
		// The same Calculate button drives every mode below.
		int go = R.id.button_capacitor_impedance;
		type(a, R.id.capacitor_impedance_R, "10");
		type(a, R.id.capacitor_impedance_C, "0.1");
		type(a, R.id.capacitor_impedance_F, "10");
		a.findViewById(R.id.radio_capacitor_impedance_Z).performClick();
		a.findViewById(go).performClick();

		// Z = R - j/(wC) at 10 MHz
		near(a, R.id.capacitor_impedance_Z, 159.469);
		// Worked: X = -159.155 and |Z| = √(10² + 159.155²) = 159.469. Q = |X|/R = 15.915, and the
		// phase is atan(-159.155/10) = -86.405°.
		near(a, R.id.capacitor_impedance_im, -159.155);
		near(a, R.id.capacitor_impedance_Q, 15.915);
		near(a, R.id.capacitor_impedance_phi, -86.405);

		solvesBack(a, R.id.radio_capacitor_impedance_C, R.id.capacitor_impedance_C, go, 0.1);
		solvesBack(a, R.id.radio_capacitor_impedance_F, R.id.capacitor_impedance_F, go, 10);
		// The phase and Q modes recover R, and the im mode recovers C, as the fields passed here
		// show.
		solvesBack(a, R.id.radio_capacitor_impedance_phi, R.id.capacitor_impedance_R, go, 10);
		solvesBack(a, R.id.radio_capacitor_impedance_im, R.id.capacitor_impedance_C, go, 0.1);
		solvesBack(a, R.id.radio_capacitor_impedance_Q, R.id.capacitor_impedance_R, go, 10);
		// This screen has its own text for a missing value, unlike the other four screens.
		emptyFieldShows(a, R.id.capacitor_impedance_Q, go, "Fill in a value for F, C and Q");

		menuAndState(screen, capacitor_impedance_calc.class, "capacitor_impedance_help", R.id.capacitor_impedance_R);
	}

	@Test
	public void inductorGivesReactanceQAndPhaseAndSolvesEachModeBack() {
		ActivityController<inductor_impedance_calc> screen = Robolectric.buildActivity(inductor_impedance_calc.class).setup();
		inductor_impedance_calc a = screen.get();
		int go = R.id.button_inductor_impedance;
		type(a, R.id.inductor_impedance_R, "10");
		type(a, R.id.inductor_impedance_L, "1");
		type(a, R.id.inductor_impedance_F, "10");
		a.findViewById(R.id.radio_inductor_impedance_Z).performClick();
		a.findViewById(go).performClick();

		// Z = R + jwL at 10 MHz
		near(a, R.id.inductor_impedance_Z, 63.623);
		// Worked: Q = X/R = 62.832/10 = 6.283, the phase is atan(6.2832) = 80.957°, and |Z| =
		// √(100 + 3947.8) = 63.623.
		near(a, R.id.inductor_impedance_im, 62.832);
		near(a, R.id.inductor_impedance_Q, 6.283);
		near(a, R.id.inductor_impedance_phi, 80.957);

		solvesBack(a, R.id.radio_inductor_impedance_L, R.id.inductor_impedance_L, go, 1);
		solvesBack(a, R.id.radio_inductor_impedance_F, R.id.inductor_impedance_F, go, 10);
		solvesBack(a, R.id.radio_inductor_impedance_phi, R.id.inductor_impedance_R, go, 10);
		solvesBack(a, R.id.radio_inductor_impedance_Q, R.id.inductor_impedance_R, go, 10);
		// the reactance typed in k-ohm
		type(a, R.id.inductor_impedance_im, "0.0628319");
		// Index 2 on the reactance spinner is kΩ, so 0.0628319 means 62.8319 Ω, which solves back
		// to L = 1.
		unit(a, R.id.inductor_impedance_spinner_im, 2);
		solvesBack(a, R.id.radio_inductor_impedance_im, R.id.inductor_impedance_L, go, 1);
		// F is emptied while the im mode is still selected.
		emptyFieldShows(a, R.id.inductor_impedance_F, go, "Please fill in all fields");

		menuAndState(screen, inductor_impedance_calc.class, "inductor_impedance_help", R.id.inductor_impedance_R);
	}

	/** A field holding only a dot shows the screen's message instead of crashing it. */
	private static void loneDotShows(Class<? extends Activity> cls, int radio, int field, int button, String message) {
		Activity a = Robolectric.buildActivity(cls).setup().get();
		// Zero means no radio is clicked: the lcr2 screen is calculated without picking a mode.
		if (radio != 0) a.findViewById(radio).performClick();
		// A lone dot is not empty, yet Double.parseDouble rejects it; the screen only has to
		// answer with its message.
		type(a, field, ".");
		a.findViewById(button).performClick();
		assertEquals(message, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLoneDotInAnInputShowsAMessage() {
		String fill = "Please fill in all fields";
		loneDotShows(capacitor_impedance_calc.class, R.id.radio_capacitor_impedance_Z, R.id.capacitor_impedance_R,
				R.id.button_capacitor_impedance, "Fill in valid numbers");
		loneDotShows(inductor_impedance_calc.class, R.id.radio_inductor_impedance_Z, R.id.inductor_impedance_R,
				R.id.button_inductor_impedance, fill);
		loneDotShows(lcr_serie_impedance_calc.class, R.id.radio_lcr_serie_impedance_Z, R.id.lcr_serie_impedance_R,
				R.id.button_lcr_serie_impedance, fill);
		loneDotShows(lcr_parallel_impedance_calc.class, R.id.radio_lcr_parallel_impedance_Z, R.id.lcr_parallel_impedance_R,
				R.id.button_lcr_parallel_impedance, fill);
		loneDotShows(lcr2_parallel_impedance_calc.class, 0, R.id.lcr2_parallel_impedance_R,
				R.id.button_lcr2_parallel_impedance, fill);
	}

	/** Reset after Save default brings back the unit the value was saved in. */
	private static void savedUnitComesBack(Class<? extends Activity> cls, int spinner) {
		Activity a = Robolectric.buildActivity(cls).setup().get();
		// Position 0 is saved and then 3 is shown, so a Reset that left the spinners alone would
		// fail the check on position 0.
		unit(a, spinner, 0);
		a.onOptionsItemSelected(new RoboMenuItem(R.id.Save_Default));
		unit(a, spinner, 3);
		a.onOptionsItemSelected(new RoboMenuItem(R.id.Reset_Default));
		assertEquals(0, ((Spinner) a.findViewById(spinner)).getSelectedItemPosition());
	}

	@Test
	public void resetBringsBackTheSavedUnits() {
		savedUnitComesBack(capacitor_impedance_calc.class, R.id.capacitor_impedance_spinner_C);
		savedUnitComesBack(inductor_impedance_calc.class, R.id.inductor_impedance_spinner_L);
	}

	@Test
	public void seriesEngineTakesTheInductiveRootWhenTheCapacitiveOneIsNegative() {
		// L = 10 uH, C = 100 pF at 20 MHz: X = +1177 ohm, larger than 1/wC
		ImpedanceValues values = new ImpedanceValues();
		// At 20 MHz, wL = 1256.6 Ω and 1/wC = 79.58 Ω, so X = +1177.0 and Z = hypot(10, 1177.0).
		values.resistance = 10;
		values.capacitance = 100e-12;
		values.frequency = 20e6;
		values.impedance = Math.hypot(10, 2 * Math.PI * 20e6 * 10e-6 - 1 / (2 * Math.PI * 20e6 * 100e-12));
		// The two roots are ±√(Z² - R²) = ±1177.0. The negative one would need wL = -1097.4, so
		// the expected 10 µH is the one from +1177.0: (1177.0 + 79.58)/w.
		values.solveInductance();
		assertEquals(10e-6, values.inductance, 1e-12);
		assertTrue(values.seriesReactance > 0);

		// an infinite Q means no resistance
		values.quality = Double.POSITIVE_INFINITY;
		// This reuses the state that solveInductance left behind; with resistance at 0, the
		// impedance must equal seriesReactance.
		values.solveFromQuality();
		assertEquals(0, values.resistance, 0);
		assertEquals(values.seriesReactance, values.impedance, 1e-9);
	}

	@Test
	public void parallelEngineTakesTheInductiveRootWhenTheCapacitiveOneIsNegative() {
		// R = 1 kohm, L = 1 uH, C = 100 pF at 10 MHz, below resonance: inductive
		AttenuatorDesign model = new AttenuatorDesign();
		model.resistance = 1000;
		model.capacitance = 100e-12;
		model.frequency = 10e6;
		// This is |Z| for R = 1000 Ω, L = 1 µH and C = 100 pF at 10 MHz. G = 1e-3 S and B = wC -
		// 1/wL = 6.283e-3 - 15.915e-3 = -9.632e-3 S, so |Y| = 9.684e-3.
		model.impedance = 103.26227718156348;
		model.solveInductance();
		// The roots are ±√(1/Z² - G²) = ±9.632e-3 S. The + root would need 1/wL = -3.35e-3, so 1
		// µH comes from the - root, and parallelReactance = -1/B = 103.817.
		assertEquals(1e-6, model.inductance, 1e-12);
		assertEquals(103.817, model.parallelReactance, 1e-3);
	}
}
