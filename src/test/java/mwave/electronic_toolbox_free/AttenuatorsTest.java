/*
 * Drives the five attenuator screens under Robolectric the way a user would: it fills EditTexts,
 * picks spinner rows, presses Calculate and selects options-menu items, then reads the shown text
 * back. The last three tests call AttenuatorCalculator, LAttenuatorCalculator and
 * BridgedTCalculator directly by setting their public fields and reading the results. The private
 * helpers carry every interaction. press writes only the fields it is given, so later presses
 * reuse earlier entries. series idles the main looper so the spinner callback runs before
 * Calculate. menu builds a fresh menu on every call, so a toggled item starts from the screen's
 * current state.
 */
package mwave.electronic_toolbox_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/** The five attenuator screens, used as a person would, and the branches of their engines. */
@RunWith(RobolectricTestRunner.class)
public class AttenuatorsTest {

	/** Types each (id, text) pair, then presses the button. */
	private static void press(Activity a, int button, Object... fields) {
		// Fields come as alternating id and text, so an odd count throws
		// ArrayIndexOutOfBoundsException; ids not listed keep their earlier text, which lets a
		// test recalculate after changing a single field.
		for (int i = 0; i < fields.length; i += 2)
			((EditText) a.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
		a.findViewById(button).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void near(Activity a, int id, double expected, double within) {
		// Parsing throws NumberFormatException on empty text or on text such as NA or the infinity
		// sign, so this is used only on fields expected to hold a number.
		assertEquals(expected, Double.parseDouble(text(a, id)), within);
	}

	/** Picks an E_series row, as the spinner's list would. */
	private static void series(Activity a, int spinner, int row) {
		((Spinner) a.findViewById(spinner)).setSelection(row);
		// Robolectric delivers spinner selection callbacks through the main looper; without
		// idling, the next Calculate would still use the previous series.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Selects an item of the screen's own options menu, whose check marks follow the screen. */
	private static void menu(Activity a, int item) {
		Menu m = new RoboMenu(a);
		a.onCreateOptionsMenu(m);
		// onPrepareOptionsMenu sets the check marks from the screen's current mode, so a toggle
		// item flips from the real state rather than from the menu's default.
		a.onPrepareOptionsMenu(m);
		// A true return shows that the screen handled this item id.
		assertTrue(a.onOptionsItemSelected(m.findItem(item)));
	}

	private static String started(Activity a, int item) {
		menu(a, item);
		// The class name is read from the intent the item started; if nothing was started,
		// getNextStartedActivity returns null and the call fails with NullPointerException.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void piAndTPadsBetween50And75OhmAndTheirE24Values() {
		attenuator_calc a = Robolectric.buildActivity(attenuator_calc.class).setup().get();
		press(a, R.id.att_calculate, R.id.att_Z1, "50", R.id.att_Z2, "75", R.id.att_dB, "6");
		near(a, R.id.att_PI_series_R1, 86.52, 0.01);
		near(a, R.id.att_PI_series_R2, 2386.2, 0.01);
		near(a, R.id.att_PI_shunt_R, 45.75, 0.01);
		near(a, R.id.att_T_series_R1, 1.57, 0.01);
		near(a, R.id.att_T_series_R2, 43.34, 0.01);
		near(a, R.id.att_T_shunt_R, 81.97, 0.01);
		// Without an E-series row, the achieved attenuation field stays hidden; it becomes visible
		// only once standard values are in use.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.att_T_att).getVisibility());

		// Row 3, which the test name calls E24, rounds each resistor to a standard value, for
		// example 86.52 to 91 and 2386.2 to 2400.
		series(a, R.id.att_spinner_E, 3);
		press(a, R.id.att_calculate);
		assertEquals(View.VISIBLE, a.findViewById(R.id.att_T_att).getVisibility());
		assertEquals("91 2400 47 1.6 43 82", text(a, R.id.att_PI_series_R1) + " " + text(a, R.id.att_PI_series_R2) + " "
				+ text(a, R.id.att_PI_shunt_R) + " " + text(a, R.id.att_T_series_R1) + " "
				+ text(a, R.id.att_T_series_R2) + " " + text(a, R.id.att_T_shunt_R));
		// The rounded resistors move the loss away from the 6 dB asked for, so 0.2 dB of error is
		// allowed, and both return losses must stay above 20 dB.
		near(a, R.id.att_PI_att, 6, 0.2);
		near(a, R.id.att_T_att, 6, 0.2);
		assertTrue(Double.parseDouble(text(a, R.id.att_PI_RLin)) > 20);
		assertTrue(Double.parseDouble(text(a, R.id.att_T_RLout)) > 20);

		assertEquals(attenuator_help.class.getName(), started(a, R.id.help));
		assertEquals(attenuator_reverse_calc.class.getName(), started(a, R.id.reverse));
	}

	@Test
	public void piAndTMinimumLossAndItsErrors() {
		attenuator_calc a = Robolectric.buildActivity(attenuator_calc.class).setup().get();
		// After minimum_loss is selected, the dB field becomes an output, which the changed label
		// shows.
		menu(a, R.id.minimum_loss);
		assertEquals("Minimum ATT", text(a, R.id._att_dB));
		// no dB is needed: the pad gets the least loss that matches 50 to 75 ohm
		press(a, R.id.att_calculate, R.id.att_Z1, "50", R.id.att_Z2, "75", R.id.att_dB, "");
		// Z2/Z1 = 1.5, and 20·log10(√1.5 + √0.5) = 20·log10(1.9318) = 5.7195 dB, which is written
		// back into the dB field.
		assertEquals("5.7195", text(a, R.id.att_dB));
		// At minimum loss, the T field att_T_series_R1 reads 0 and the Pi field att_PI_series_R2
		// shows the infinity sign.
		assertEquals("0", text(a, R.id.att_T_series_R1));
		assertEquals("\u221E", text(a, R.id.att_PI_series_R2));

		// Only Z2 changes, so it now equals the 50 still in Z1; the screen refuses with a toast
		// and clears the results.
		press(a, R.id.att_calculate, R.id.att_Z2, "50");
		assertEquals("Z1 and Z2 must not be equal!", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(a, R.id.att_T_shunt_R));

		// Selecting the item a second time switches minimum loss off; with Z1 empty, the result
		// fields stay empty.
		menu(a, R.id.minimum_loss);
		press(a, R.id.att_calculate, R.id.att_Z1, "");
		assertEquals("", text(a, R.id.att_T_shunt_R));
	}

	@Test
	public void reversePiAndTGiveAttenuationFromResistorsBalancedToo() {
		ActivityController<attenuator_reverse_calc> screen = Robolectric.buildActivity(attenuator_reverse_calc.class).setup();
		attenuator_reverse_calc a = screen.get();
		// the 10 dB 50 ohm Pi of the textbooks
		press(a, R.id.att_calculate, R.id.att_Z1, "50", R.id.att_Z2, "50", R.id.att_R1_rev, "96.25", R.id.att_R2_rev,
				"96.25", R.id.att_R3_rev, "71.15");
		// The reverse screen takes both impedances and three resistors and gives back the loss and
		// the return losses.
		assertEquals("10", text(a, R.id.att_PI_att_rev));
		assertTrue(Double.parseDouble(text(a, R.id.att_PI_RLin_rev)) > 40);

		// balanced: half the series arm in each line
		menu(a, R.id.unbalanced);
		assertEquals("Balanced Attenuator", text(a, R.id.att_title));
		// Only R3 changes, and 35.575 is half of 71.15, so in balanced mode the same network still
		// gives 10 dB.
		press(a, R.id.att_calculate, R.id.att_R3_rev, "35.575");
		assertEquals("10", text(a, R.id.att_PI_att_rev));

		// The result field is blanked along with R3, and it must still be blank after the click,
		// so no stale value is shown.
		press(a, R.id.att_calculate, R.id.att_R3_rev, "", R.id.att_PI_att_rev, "");
		assertEquals("", text(a, R.id.att_PI_att_rev));
		assertEquals(attenuator_reverse_help.class.getName(), started(a, R.id.help));
		// The normal item finishes this reverse screen.
		menu(a, R.id.normal);
		assertTrue(a.isFinishing());
	}

	@Test
	public void lPadGivesResistorsAndStandardValuesAndKeepsItsOwnMode() {
		ActivityController<attenuator_L_calc> screen = Robolectric.buildActivity(attenuator_L_calc.class).setup();
		attenuator_L_calc a = screen.get();
		press(a, R.id.L_att_calculate, R.id.L_att_Z1, "50", R.id.L_att_Z2, "50", R.id.L_att_dB, "6");
		near(a, R.id.L_att_R1, 24.941, 0.001);
		near(a, R.id.L_att_R2, 50.238, 0.001);
		// NA marks the achieved loss as not applicable while no E-series row is chosen.
		assertEquals("NA", text(a, R.id.L_att));

		// Row 2 rounds 24.941 and 50.238 to 27 and 47, which raises the achieved loss to about 6.4
		// dB.
		series(a, R.id.L_att_spinner_E, 2);
		press(a, R.id.L_att_calculate);
		assertEquals("27 47", text(a, R.id.L_att_R1) + " " + text(a, R.id.L_att_R2));
		near(a, R.id.L_att, 6.4, 0.1);

		// balanced is kept on leaving, and the Pi/T screen's mode does not leak in
		menu(a, R.id.unbalanced);
		assertEquals("Balanced Attenuator", text(a, R.id.L_att_title));
		// The activity is fully torn down and a new one built, so the balanced title can only come
		// from state the screen stores for itself.
		screen.pause().stop().destroy();
		attenuator_L_calc again = Robolectric.buildActivity(attenuator_L_calc.class).setup().get();
		assertEquals("Balanced Attenuator", text(again, R.id.L_att_title));

		assertEquals(attenuator_L_help.class.getName(), started(again, R.id.help));
		assertEquals(attenuator_L_reverse_calc.class.getName(), started(again, R.id.reverse));
	}

	@Test
	public void lPadMinimumLossNeedsZ1AboveZ2() {
		attenuator_L_calc a = Robolectric.buildActivity(attenuator_L_calc.class).setup().get();
		menu(a, R.id.minimum_loss);
		// With Z1/Z2 = 2: 20·log10(√2 + 1) = 7.6555 dB, R1 = 100·√(1 − 50/100) = 70.711 and R2 =
		// 50/√0.5 = 70.711.
		press(a, R.id.L_att_calculate, R.id.L_att_Z1, "100", R.id.L_att_Z2, "50", R.id.L_att_dB, "");
		assertEquals("7.6555", text(a, R.id.L_att_dB));
		assertEquals("70.711 70.711", text(a, R.id.L_att_R1) + " " + text(a, R.id.L_att_R2));

		// With Z1 below Z2, minimum loss is refused with a toast and R1 is left empty.
		press(a, R.id.L_att_calculate, R.id.L_att_Z1, "50", R.id.L_att_Z2, "100");
		assertEquals("Z1 must be greater than Z2!", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(a, R.id.L_att_R1));
	}

	@Test
	public void lPadReverseGivesLossesBalancedToo() {
		attenuator_L_reverse_calc a = Robolectric.buildActivity(attenuator_L_reverse_calc.class).setup().get();
		press(a, R.id.att_calculate, R.id.L_att_Z1, "50", R.id.L_att_Z2, "50", R.id.L_att_R1_rev, "24.941",
				R.id.L_att_R2_rev, "50.238");
		assertEquals("6", text(a, R.id.att_L_att_rev));
		assertTrue(Double.parseDouble(text(a, R.id.att_L_RLin_rev)) > 40);

		menu(a, R.id.unbalanced);
		// 12.4705 is half of 24.941, the series arm split between both lines, so the loss stays at
		// 6 dB.
		press(a, R.id.att_calculate, R.id.L_att_R1_rev, "12.4705");
		assertEquals("6", text(a, R.id.att_L_att_rev));

		// An empty Z2 leaves the blanked result empty.
		press(a, R.id.att_calculate, R.id.L_att_Z2, "", R.id.att_L_att_rev, "");
		assertEquals("", text(a, R.id.att_L_att_rev));
		assertEquals(attenuator_L_reverse_help.class.getName(), started(a, R.id.help));
	}

	@Test
	public void bridgedTGivesResistorsAndItsE12Network() {
		ActivityController<bridged_T_attenuator_calc> screen = Robolectric.buildActivity(bridged_T_attenuator_calc.class).setup();
		bridged_T_attenuator_calc a = screen.get();
		// 20 dB at 50 ohm gives K = 10^(20/20) = 10, so R1 = 50, R2 = 50·(10 − 1) = 450 and R3 =
		// 50/(10 − 1) = 5.56.
		press(a, R.id.bridged_T_att_calculate, R.id.bridged_T_att_att, "20", R.id.bridged_T_att_Z0, "50");
		assertEquals("50 450 5.56", text(a, R.id.bridged_T_att_R1) + " " + text(a, R.id.bridged_T_att_R2) + " "
				+ text(a, R.id.bridged_T_att_R3));

		// Row 2 rounds to 47, 470 and 5.6 and shows the return loss field, which must exceed 30 dB
		// while the loss stays within 0.3 dB of 20.
		series(a, R.id.bridged_T_att_spinner_E, 2);
		press(a, R.id.bridged_T_att_calculate);
		assertEquals(View.VISIBLE, a.findViewById(R.id.bridged_T_att_RLin).getVisibility());
		assertEquals("47 470 5.6", text(a, R.id.bridged_T_att_R1) + " " + text(a, R.id.bridged_T_att_R2) + " "
				+ text(a, R.id.bridged_T_att_R3));
		near(a, R.id.bridged_T_att_real_att, 20, 0.3);
		assertTrue(Double.parseDouble(text(a, R.id.bridged_T_att_RLin)) > 30);

		menu(a, R.id.unbalanced);
		// Z0 is emptied after switching to balanced, so the earlier resistors stay on screen and
		// only the title changes.
		press(a, R.id.bridged_T_att_calculate, R.id.bridged_T_att_Z0, "");
		assertEquals("47 470 5.6", text(a, R.id.bridged_T_att_R1) + " " + text(a, R.id.bridged_T_att_R2) + " "
				+ text(a, R.id.bridged_T_att_R3));
		assertEquals("Balanced bridged T Attenuator", text(a, R.id.bridged_T_att_title));
		assertEquals(bridged_T_attenuator_help.class.getName(), started(a, R.id.help));
	}

	@Test
	public void eachScreenSavesAndResetsItsDefaults() {
		// Each row pairs a screen with the impedance field it saves; the bridged T screen has Z0
		// in place of Z1.
		Object[][] screens = { { attenuator_calc.class, R.id.att_Z1 }, { attenuator_reverse_calc.class, R.id.att_Z1 },
				{ attenuator_L_calc.class, R.id.L_att_Z1 }, { attenuator_L_reverse_calc.class, R.id.L_att_Z1 },
				{ bridged_T_attenuator_calc.class, R.id.bridged_T_att_Z0 } };
		for (Object[] s : screens) {
			@SuppressWarnings("unchecked")
			Activity a = Robolectric.buildActivity((Class<? extends Activity>) s[0]).setup().get();
			int field = (Integer) s[1];
			((EditText) a.findViewById(field)).setText("600");
			// Save_Default stores 600; after 75 is typed, Reset_Default must bring 600 back, and a
			// failure message names the screen class.
			menu(a, R.id.Save_Default);
			((EditText) a.findViewById(field)).setText("75");
			menu(a, R.id.Reset_Default);
			assertEquals(s[0].toString(), "600", text(a, field));
		}
	}

	@Test
	public void aLoneDecimalPointIsIgnoredOnEachScreen() {
		// Each screen gets a lone decimal point in an impedance field, and any exception on the
		// click fails the test; only the bridged T screen is also checked for an empty R1.
		press(Robolectric.buildActivity(attenuator_calc.class).setup().get(), R.id.att_calculate, R.id.att_Z1, ".",
				R.id.att_Z2, "50", R.id.att_dB, "6");
		press(Robolectric.buildActivity(attenuator_reverse_calc.class).setup().get(), R.id.att_calculate, R.id.att_Z1,
				".", R.id.att_Z2, "50", R.id.att_R1_rev, "96.25", R.id.att_R2_rev, "96.25", R.id.att_R3_rev, "71.15");
		press(Robolectric.buildActivity(attenuator_L_calc.class).setup().get(), R.id.L_att_calculate, R.id.L_att_Z1, ".",
				R.id.L_att_Z2, "50", R.id.L_att_dB, "6");
		press(Robolectric.buildActivity(attenuator_L_reverse_calc.class).setup().get(), R.id.att_calculate, R.id.L_att_Z1,
				".", R.id.L_att_Z2, "50", R.id.L_att_R1_rev, "24.941", R.id.L_att_R2_rev, "50.238");
		bridged_T_attenuator_calc b = Robolectric.buildActivity(bridged_T_attenuator_calc.class).setup().get();
		press(b, R.id.bridged_T_att_calculate, R.id.bridged_T_att_att, "20", R.id.bridged_T_att_Z0, ".");
		assertEquals("", text(b, R.id.bridged_T_att_R1));
	}

	@Test
	public void piAndTEngineRaisesTooLittleLossAndHalvesBalancedSeriesArms() {
		AttenuatorCalculator c = new AttenuatorCalculator();
		c.z1 = 50;
		c.z2 = 75;
		c.desiredDb = 2;
		// 2 dB is below the 5.7195 dB minimum for 50 to 75 ohm, so the engine raises the result to
		// that minimum.
		c.computeUnbalancedT(0);
		assertEquals(5.7195, c.resultDb, 1e-4);

		c.z2 = 50;
		c.desiredDb = 10;
		// Argument 6 picks the series that the comment below calls E192, and balanced mode halves
		// the series arms before rounding.
		c.computeBalancedPi(6);
		c.computeBalancedT(6);
		// E192 values of 96.25, 35.58 (half of 71.15) and 12.99, 35.14 (half of 25.97)
		assertEquals(96.5, c.piShuntR1, 1e-9);
		assertEquals(35.7, c.piSeriesR, 1e-9);
		assertEquals(13.0, c.tSeriesR1, 1e-9);
		assertEquals(35.2, c.tShuntR, 1e-9);
		// The losses achieved with the rounded values must stay within 0.05 dB of 10.
		assertEquals(10, c.piAtt, 0.05);
		assertEquals(10, c.tAtt, 0.05);
	}

	@Test
	public void lPadEngineMatchesZ1WithTheLeastPossibleLoss() {
		LAttenuatorCalculator l = new LAttenuatorCalculator();
		l.z1 = 50;
		l.z2 = 75;
		// Z1 is below Z2 and attDb is left at its default, so the engine gives the least loss,
		// 10·log10(75/50) = 1.7609 dB.
		l.computeUnbalanced(0);
		// 1.76 dB: no series arm, 150 ohm across 75 ohm is seen as 50 ohm
		assertEquals(1.7609, l.attDbResult, 1e-4);
		assertEquals(0, l.r1, 1e-9);
		assertEquals(150, l.r2, 1e-9);

		l.z1 = 75;
		l.z2 = 50;
		l.attDb = 10;
		// Z1 is now above Z2, with 10 dB and argument 5, which the comment below calls E96.
		l.computeBalanced(5);
		// 55.64 / 2 and 31.61 in E96, the achieved loss with the arm in both lines
		assertEquals(28.0, l.r1, 1e-9);
		assertEquals(31.6, l.r2, 1e-9);
		assertEquals(10, l.achievedAttDb, 0.05);
	}

	@Test
	public void bridgedTEngineBalancedNetworkKeepsItsLoss() {
		BridgedTCalculator b = new BridgedTCalculator();
		b.attenuation = 6;
		b.z0 = 600;
		b.calculateBalanced(6);
		// 300, 298.6 and 602.9 per line in E192
		assertEquals(301, b.r1, 1e-9);
		assertEquals(298, b.r2, 1e-9);
		assertEquals(604, b.r3, 1e-9);
		assertEquals(6, b.realAttenuation, 0.05);
		// The balanced bridged T is symmetric, so both return losses must match exactly.
		assertEquals(b.returnLossIn, b.returnLossOut, 0);

		// 0 dB: the shunt stays open in the series, so the network passes all
		b.attenuation = 0;
		// At 0 dB, K = 1, so R3 = Z0/(K − 1) divides by zero and becomes positive infinity.
		b.calculateUnbalanced(2);
		assertEquals(Double.POSITIVE_INFINITY, b.r3, 0);
		assertEquals(0, b.realAttenuation, 1e-9);
	}
}
