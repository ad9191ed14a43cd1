/*
 * Each test builds one calculator activity, fills it through the type and pick helpers, chooses
 * the unknown with press, clicks the button and compares the shown text, unit labels and toast
 * messages included. Round trips clear one input after a forward solve and expect solving for it
 * to bring the typed value back, so the forward and inverse formulas check each other. The last
 * two tests loop over all four screens using one table of field, radio and button ids, where a
 * radio id of 0 means the screen has no radio.
 */
package mwave.electronic_toolbox_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/**
 * The plate capacitor, air coil, toroid and wire screens, used as a person would: type, pick
 * units, press Calculate and read the fields.
 */
@RunWith(RobolectricTestRunner.class)
public class CoilTest {

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Spinner positions follow the order of each spinner's entries, so the unit comments at the
	 * call sites depend on that order.
	 */
	private static void pick(Activity a, int id, int position) {
		((Spinner) a.findViewById(id)).setSelection(position);
		// Draining the main looper runs the selection listener queued by setSelection, so unit
		// changes and gauge-driven field updates land before the next step reads or types.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String read(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The checked radio picks which quantity is solved for; it must be set before the click, since
	 * the click handler reads it.
	 */
	private static void press(Activity a, int radio, int button) {
		((RadioButton) a.findViewById(radio)).setChecked(true);
		a.findViewById(button).performClick();
	}

	@Test
	public void plateGivesCapacitanceThenAreaAndDistanceBack() {
		// setup() runs create, start and resume, so the views and their listeners exist before any
		// field is touched.
		Activity a = Robolectric.buildActivity(capacitor_plate_calc.class).setup().get();
		pick(a, R.id.capacitor_plate_spinner_C, 0); // pF
		pick(a, R.id.capacitor_plate_spinner_A, 1); // cm2
		pick(a, R.id.capacitor_plate_spinner_d, 0); // mm
		pick(a, R.id.capacitor_plate_spinner_E, 3); // kV/m
		pick(a, R.id.capacitor_plate_spinner_D, 1); // nC/m2
		type(a, R.id.capacitor_plate_A, "1");
		type(a, R.id.capacitor_plate_d, "1");
		type(a, R.id.capacitor_plate_Er, "1");
		type(a, R.id.capacitor_plate_U, "10");

		press(a, R.id.radio_capacitor_plate_C, R.id.button_capacitor_plate);
		// 0.8854188 pF is the vacuum permittivity ε0 × 1e-4 m² / 1e-3 m with εr 1. E is 10 V over
		// 1 mm, or 10 kV/m, Q = C·U, D = ε0·E and W = ½·C·U².
		assertEquals("0.8854188", read(a, R.id.capacitor_plate_C));
		assertEquals("10", read(a, R.id.capacitor_plate_E));
		assertEquals("8.8541878", read(a, R.id.capacitor_plate_Q)); // pC
		assertEquals("88.5418782", read(a, R.id.capacitor_plate_D));
		assertEquals("44.2709391", read(a, R.id.capacitor_plate_W)); // pJ

		// Clearing the field before solving shows that the value comes from the other fields and
		// is not left over from what was typed.
		type(a, R.id.capacitor_plate_A, "");
		press(a, R.id.radio_capacitor_plate_A, R.id.button_capacitor_plate);
		assertEquals("1", read(a, R.id.capacitor_plate_A));

		type(a, R.id.capacitor_plate_d, "");
		press(a, R.id.radio_capacitor_plate_d, R.id.button_capacitor_plate);
		assertEquals("1", read(a, R.id.capacitor_plate_d));
	}

	@Test
	public void coilGivesInductanceThenTurnsLengthAndDiameterBack() {
		Activity a = Robolectric.buildActivity(inductor_coil_calc.class).setup().get();
		type(a, R.id.inductor_coil_N, "10");
		type(a, R.id.inductor_coil_l, "10"); // mm, like D and d
		type(a, R.id.inductor_coil_D, "10");
		type(a, R.id.inductor_coil_d, "1");
		press(a, R.id.radio_inductor_coil_L, R.id.button_inductor_coil);
		assertEquals("0.787", read(a, R.id.inductor_coil_L)); // uH
		// Ten turns of 1 mm wire fill the 10 mm length exactly, leaving no gap between turns.
		assertEquals("0", read(a, R.id.inductor_coil_s));

		type(a, R.id.inductor_coil_N, "");
		press(a, R.id.radio_inductor_coil_N, R.id.button_inductor_coil);
		assertEquals("10", read(a, R.id.inductor_coil_N));

		type(a, R.id.inductor_coil_l, "");
		press(a, R.id.radio_inductor_coil_l, R.id.button_inductor_coil);
		// 10.0002 rather than 10 is expected: this inverse starts from the rounded 0.787 shown for
		// L.
		assertEquals("10.0002", read(a, R.id.inductor_coil_l));

		type(a, R.id.inductor_coil_D, "");
		press(a, R.id.radio_inductor_coil_D, R.id.button_inductor_coil);
		assertEquals("10", read(a, R.id.inductor_coil_D));
	}

	@Test
	public void toroidGivesInductanceAndTurnsBackForBothSections() {
		// Defaults: D1 30 mm, D2 10 mm, h 10 mm, wire 1 mm, ur 500.
		Activity a = Robolectric.buildActivity(inductor_toroid_calc.class).setup().get();
		// The menu handler is called directly with a fake item, which stands for choosing the
		// rectangular core shape from the options menu.
		a.onOptionsItemSelected(new RoboMenuItem(R.id.Rectangular));
		type(a, R.id.inductor_toroid_N, "10");
		press(a, R.id.radio_inductor_toroid_L, R.id.button_inductor_toroid);
		// μ0·μr·N²·h·ln(D1/D2)/(2π) = 2e-7 × 500 × 100 × 0.01 m × ln 3 ≈ 109.86 µH. Divided by N²
		// this gives the 1099 nH per turn².
		assertEquals("109.8612", read(a, R.id.inductor_toroid_L)); // uH, AL 1099 nH
		assertEquals("28", read(a, R.id.inductor_toroid_Nmax));
		// 440 mm is ten turns of 44 mm each.
		assertEquals("440", read(a, R.id.inductor_toroid_Lw)); // mm
		type(a, R.id.inductor_toroid_N, "");
		press(a, R.id.radio_inductor_toroid_N, R.id.button_inductor_toroid);
		assertEquals("10", read(a, R.id.inductor_toroid_N));

		type(a, R.id.inductor_toroid_D2, "40");
		a.findViewById(R.id.button_inductor_toroid).performClick();
		// D2 40 exceeds D1 30, so the click gives a toast instead of a result; the expected text
		// must match the string exactly as shown.
		assertEquals("The value of D1 must be greather than D2", ShadowToast.getTextOfLatestToast());

		a.onOptionsItemSelected(new RoboMenuItem(R.id.Round)); // D1 is now the mean diameter
		assertEquals("D", read(a, R.id._inductor_toroid_D1));
		press(a, R.id.radio_inductor_toroid_L, R.id.button_inductor_toroid);
		// With a 30 mm mean diameter and a 10 mm round cross-section, μ0·μr·N²·A/(π·D) gives 52.36
		// µH.
		assertEquals("52.3599", read(a, R.id.inductor_toroid_L));
		assertEquals("59", read(a, R.id.inductor_toroid_Nmax));
		// 345.5752 mm is ten turns of π × 11 mm.
		assertEquals("345.5752", read(a, R.id.inductor_toroid_Lw));
		type(a, R.id.inductor_toroid_N, "");
		press(a, R.id.radio_inductor_toroid_N, R.id.button_inductor_toroid);
		assertEquals("10", read(a, R.id.inductor_toroid_N));
	}

	@Test
	public void wireAwg24GivesDiameterResistanceAndSkinArea() {
		Activity a = Robolectric.buildActivity(wire_calc.class).setup().get();
		pick(a, R.id.wire_spinner_mat, 2); // annealed copper
		pick(a, R.id.wire_spinner_gauge, 28); // AWG 24
		assertEquals("5.80e7", read(a, R.id.wire_sigma));
		// 5.80e7 S/m and the 0.5106 mm diameter are filled in by the two picks alone, before any
		// click.
		assertEquals("0.5106", read(a, R.id.wire_D)); // mm
		pick(a, R.id.wire_spinner_l, 2); // m
		type(a, R.id.wire_l, "1");
		pick(a, R.id.wire_spinner_I, 2); // A
		type(a, R.id.wire_I, "1");
		a.findViewById(R.id.button_wire).performClick();
		// 1 m / (5.8e7 × π × (0.2553 mm)²) ≈ 0.0842 Ω. At 1 A the power and the voltage drop carry
		// the same digits.
		assertEquals("84.2 m\u2126", read(a, R.id.wire_Rac) + " " + read(a, R.id.wire_Rac_));
		assertEquals("84.2 mW", read(a, R.id.wire_Pdis) + " " + read(a, R.id.wire_Pdis_));
		assertEquals("84.2 mV", read(a, R.id.wire_Vdrop) + " " + read(a, R.id.wire_Vdrop_));
		// 2e-7 × 1 m × (ln(2l/r) − 0.75) with r 0.2553 mm gives about 1.64 µH.
		assertEquals("1.64 \u00B5H", read(a, R.id.wire_L3) + " " + read(a, R.id.wire_L3_));
		// 1/(π·μ0·σ·r²) is the frequency where the skin depth equals the radius: about 67.01 kHz
		// here.
		assertEquals("67.01 kHz", read(a, R.id.wire_Fskin) + " " + read(a, R.id.wire_Fskin_));
		assertEquals("3.7 A", read(a, R.id.wire_maxI) + " " + read(a, R.id.wire_maxI_));
		// 10244 × d^1.5 with d 0.0201 inch gives about 29.2 A.
		assertEquals("29.2 A", read(a, R.id.wire_Ifuse) + " " + read(a, R.id.wire_Ifuse_));
		// No radius has been typed, so the field shows "--" in place of a value.
		assertEquals("--", read(a, R.id.wire_B));

		pick(a, R.id.wire_spinner_f, 2); // MHz
		type(a, R.id.wire_f, "1");
		pick(a, R.id.wire_spinner_Aac, 0); // um2
		a.findViewById(R.id.button_wire).performClick();
		// Skin area pi * D * depth: a depth of 66 um
		assertEquals("1.06E5", read(a, R.id.wire_Aac));
		// 1 m / (5.8e7 × 1.06e-7 m²) ≈ 0.1626 Ω, now taken through the thin skin area rather than
		// the full cross-section.
		assertEquals("162.64", read(a, R.id.wire_Rac));

		pick(a, R.id.wire_spinner_gauge, 0); // diameter typed by hand
		type(a, R.id.wire_D, "200");
		a.findViewById(R.id.button_wire).performClick();
		// A 200 mm diameter is a 0.1 m radius, and 1/(π·μ0·σ·0.01 m²) ≈ 0.44 Hz.
		assertEquals("0.44 Hz", read(a, R.id.wire_Fskin) + " " + read(a, R.id.wire_Fskin_));
	}

	@Test
	public void wireFixedGaugeRadiusAmbientAndCustomMaterial() {
		Activity a = Robolectric.buildActivity(wire_calc.class).setup().get();
		pick(a, R.id.wire_spinner_gauge, 1); // 4/0, a fixed diameter
		assertEquals("11.684", read(a, R.id.wire_D));
		pick(a, R.id.wire_spinner_l, 2);
		type(a, R.id.wire_l, "1");
		pick(a, R.id.wire_spinner_I, 2);
		type(a, R.id.wire_I, "1");
		pick(a, R.id.wire_spinner_r, 0); // mm, inside the wire
		type(a, R.id.wire_r, "1");
		a.findViewById(R.id.button_wire).performClick();
		// Inside the wire, μ0·I·r/(2π·R²) with r 1 mm and R 5.842 mm gives 5.86 µT.
		assertEquals("5.86 \u00B5T", read(a, R.id.wire_B) + " " + read(a, R.id.wire_B_));
		assertEquals("379.05", read(a, R.id.wire_maxI));

		a.onOptionsItemSelected(new RoboMenuItem(R.id.Tamb45));
		pick(a, R.id.wire_spinner_r, 3); // km, outside
		pick(a, R.id.wire_spinner_I, 1); // mA
		a.findViewById(R.id.button_wire).performClick();
		// The typed "1" is now read in km and the 1 in mA, so μ0·I/(2π·r) = 2e-7 × 1e-3 / 1e3 =
		// 0.2 pT.
		assertEquals("0.2 pT", read(a, R.id.wire_B) + " " + read(a, R.id.wire_B_));
		// 379.05 × 0.58 ≈ 219.85.
		assertEquals("219.85", read(a, R.id.wire_maxI)); // derated by 0.58

		pick(a, R.id.wire_spinner_mat, 0); // typed material: no Preece constant
		a.findViewById(R.id.button_wire).performClick();
		assertEquals("--", read(a, R.id.wire_Ifuse));
	}

	@Test
	public void wireResetDefaultUnlocksTypedMaterialAndRestoresAmbient() {
		Activity a = Robolectric.buildActivity(wire_calc.class).setup().get();
		pick(a, R.id.wire_spinner_mat, 0); // typed material
		pick(a, R.id.wire_spinner_gauge, 1); // 4/0
		pick(a, R.id.wire_spinner_l, 2);
		type(a, R.id.wire_l, "1");
		a.onOptionsItemSelected(new RoboMenuItem(R.id.Tamb45));
		// Saving at 45 °C and then switching to 20 °C shows that resetting restores the saved
		// ambient, not the one chosen last.
		a.onOptionsItemSelected(new RoboMenuItem(R.id.Save_Default));
		a.onOptionsItemSelected(new RoboMenuItem(R.id.Tamb20));
		a.onOptionsItemSelected(new RoboMenuItem(R.id.Reset_Default));
		// The restored spinner selections only reach their listeners once the looper runs, so the
		// focus checks below would fail without this.
		shadowOf(Looper.getMainLooper()).idle();
		// The typed material leaves both σ and μr open to typing.
		assertTrue(a.findViewById(R.id.wire_sigma).isFocusableInTouchMode());
		assertTrue(a.findViewById(R.id.wire_ur).isFocusableInTouchMode());
		a.findViewById(R.id.button_wire).performClick();
		assertEquals("219.85", read(a, R.id.wire_maxI)); // 45 C again, derated by 0.58

		pick(a, R.id.wire_spinner_mat, 4); // iron: resistivity fixed, permeability typed
		a.onOptionsItemSelected(new RoboMenuItem(R.id.Save_Default));
		a.onOptionsItemSelected(new RoboMenuItem(R.id.Reset_Default));
		assertFalse(a.findViewById(R.id.wire_sigma).isFocusableInTouchMode());
		assertTrue(a.findViewById(R.id.wire_ur).isFocusableInTouchMode());
	}

	@Test
	public void emptyRequiredFieldShowsFillInMessage() {
		Class<?>[] screens = { capacitor_plate_calc.class, inductor_coil_calc.class, inductor_toroid_calc.class, wire_calc.class };
		int[][] fieldRadioButton = {
				{ R.id.capacitor_plate_U, R.id.radio_capacitor_plate_C, R.id.button_capacitor_plate },
				{ R.id.inductor_coil_l, R.id.radio_inductor_coil_L, R.id.button_inductor_coil },
				{ R.id.inductor_toroid_u, R.id.radio_inductor_toroid_L, R.id.button_inductor_toroid },
				{ R.id.wire_ur, 0, R.id.button_wire } };
		for (int i = 0; i < screens.length; i++) {
			Activity a = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
			type(a, fieldRadioButton[i][0], "");
			// The radio id 0 stands for the wire screen, which has no radio to check.
			if (fieldRadioButton[i][1] != 0) ((RadioButton) a.findViewById(fieldRadioButton[i][1])).setChecked(true);
			String before = i == 1 ? read(a, R.id.inductor_coil_L) : null;
			a.findViewById(fieldRadioButton[i][2]).performClick();
			assertEquals(a.getString(R.string.FILL_IN_TEXT), ShadowToast.getTextOfLatestToast());
			// The coil screen must keep its old L on failure instead of overwriting it.
			if (i == 1) assertEquals(before, read(a, R.id.inductor_coil_L)); // no result over the inputs
		}
	}

	@Test
	public void loneSignOrPointShowsAMessageInsteadOfCrashing() {
		Class<?>[] screens = { capacitor_plate_calc.class, inductor_coil_calc.class, inductor_toroid_calc.class, wire_calc.class };
		int[][] fieldRadioButton = {
				{ R.id.capacitor_plate_U, R.id.radio_capacitor_plate_A, R.id.button_capacitor_plate },
				{ R.id.inductor_coil_d, R.id.radio_inductor_coil_N, R.id.button_inductor_coil },
				{ R.id.inductor_toroid_u, R.id.radio_inductor_toroid_N, R.id.button_inductor_toroid },
				{ R.id.wire_f, 0, R.id.button_wire } }; // optional frequency
		for (int i = 0; i < screens.length; i++) {
			Activity a = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
			// "-" is used on the even rows and "." on the odd ones, so each of them is tried on
			// two screens.
			type(a, fieldRadioButton[i][0], i % 2 == 0 ? "-" : ".");
			if (fieldRadioButton[i][1] != 0) ((RadioButton) a.findViewById(fieldRadioButton[i][1])).setChecked(true);
			a.findViewById(fieldRadioButton[i][2]).performClick();
			// On the wire screen the frequency is optional, so the bad input there gives its own
			// message rather than the fill-in one.
			assertEquals(i == 3 ? "Input is not a number" : a.getString(R.string.FILL_IN_TEXT),
					ShadowToast.getTextOfLatestToast());
		}
	}
}
