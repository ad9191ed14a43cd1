/*
 * Drives the RC and RL charging, heatsink, thermal via and trace width screens under Robolectric.
 * Fields are typed, spinner rows picked, and radio buttons choose which quantity is solved; the
 * shown results and unit labels are then compared with hand-worked values. Plot buttons are
 * checked through the intent they start, whose float arrays and unit extras feed the chart
 * screens. rc and rl build one set of inputs that both tests of each screen start from. pick idles
 * the main looper so spinner callbacks run before a click reads the units.
 */
package mwave.electronic_toolbox_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

/** The RC and RL charging screens with their plots, the heatsink, thermal via and trace width screens. */
@RunWith(RobolectricTestRunner.class)
public class ChargeThermalTest {

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void pick(Activity a, int spinnerId, int position) {
		((Spinner) a.findViewById(spinnerId)).setSelection(position);
		// Spinner listeners are posted to the main looper; idling delivers them before the next
		// click reads the chosen unit.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static double read(Activity a, int id) {
		// Throws NumberFormatException on empty or non-numeric text such as --.
		return Double.parseDouble(text(a, id));
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static capacitor_charge_calc rc() {
		capacitor_charge_calc a = Robolectric.buildActivity(capacitor_charge_calc.class).setup().get();
		type(a, R.id.capacitor_charge_R, "10");
		pick(a, R.id.capacitor_charge_spinner_R, 2); // kOhm
		type(a, R.id.capacitor_charge_C, "100"); // uF
		type(a, R.id.capacitor_charge_U, "5"); // V
		pick(a, R.id.capacitor_charge_spinner_RC, 4); // s
		type(a, R.id.capacitor_charge_t, "1");
		return a;
	}

	@Test
	public void tenKiloOhmAndHundredMicroFaradFromFiveVoltAtOneSecond() {
		capacitor_charge_calc a = rc();
		// RC = 10 kΩ · 100 µF = 1 s and fc = 1/(2π·1) = 0.1592 Hz; at t = 1 s, one time constant,
		// Uc = 5·(1 − e⁻¹) = 3.1606 V.
		click(a, R.id.button_capacitor_charge);
		assertEquals(1, read(a, R.id.capacitor_charge_RC), 1e-9);
		assertEquals(0.1592, read(a, R.id.capacitor_charge_fc), 1e-4);
		assertEquals(3.1606, read(a, R.id.capacitor_charge_Uc), 1e-4);
		assertEquals("V", text(a, R.id.capacitor_charge_Uc_));
		// I = 5 V/10 kΩ · e⁻¹ = 183.94 µA and Q = 100 µF · 3.1606 V = 316.06 µC, each with its own
		// unit label; W = 100 µF · 3.1606²/2 = 499.47 µJ.
		assertEquals(183.9397, read(a, R.id.capacitor_charge_I), 1e-4);
		assertEquals("\u00B5A", text(a, R.id.capacitor_charge_I_));
		assertEquals(316.0603, read(a, R.id.capacitor_charge_Q), 1e-4);
		assertEquals("\u00B5C", text(a, R.id.capacitor_charge_Q_));
		// energy in the capacitor at t: C Uc^2 / 2
		assertEquals(499.4705, read(a, R.id.capacitor_charge_W), 1e-4);
		assertEquals("\u00B5J", text(a, R.id.capacitor_charge_W_));

		// With the R radio checked, R becomes the unknown, so blanking it and recalculating must
		// give back the 10 kΩ from RC and C.
		click(a, R.id.radio_capacitor_charge_R);
		type(a, R.id.capacitor_charge_R, "");
		click(a, R.id.button_capacitor_charge);
		assertEquals(10, read(a, R.id.capacitor_charge_R), 1e-9);

		// The same round trip for C.
		click(a, R.id.radio_capacitor_charge_C);
		type(a, R.id.capacitor_charge_C, "");
		click(a, R.id.button_capacitor_charge);
		assertEquals(100, read(a, R.id.capacitor_charge_C), 1e-9);
	}

	@Test
	public void capacitorPlotCarriesFiveTimeConstantsInTheUnitsShown() {
		capacitor_charge_calc a = rc();
		click(a, R.id.radio_capacitor_charge_C);
		// RC is typed as 1 s while C is the unknown, so C is solved, and the plot still spans five
		// time constants.
		type(a, R.id.capacitor_charge_RC, "1");
		type(a, R.id.capacitor_charge_t, "0.001"); // Uc ranges to mV, the plot stays in the input V
		click(a, R.id.button_capacitor_charge_plot);
		assertEquals("mV", text(a, R.id.capacitor_charge_Uc_));
		// The plot is checked through the started intent: ax holds time, ay current and ay2
		// voltage, 300 points each.
		Intent plot = shadowOf(a).getNextStartedActivity();
		assertEquals(capacitor_charge_ChartViewActivity.class.getName(), plot.getComponent().getClassName());
		assertEquals("s", plot.getStringExtra("time_unit"));
		assertEquals("\u00B5A", plot.getStringExtra("I_unit"));
		assertEquals("V", plot.getStringExtra("U_unit"));
		float[] t = plot.getFloatArrayExtra("ax"), i = plot.getFloatArrayExtra("ay"), u = plot.getFloatArrayExtra("ay2");
		assertEquals(300, t.length);
		// Points are 5·RC/300 apart, so the last one is at 5·299/300 = 4.9833 s, not at 5 s.
		assertEquals(5 * 299 / 300.0, t[299], 1e-4);
		// At t = 0 the current is 5 V/10 kΩ = 500 µA and the capacitor voltage is 0.
		assertEquals(500, i[0], 1e-3);
		assertEquals(0, u[0], 1e-6);
		assertEquals(5 * (1 - Math.exp(-t[299])), u[299], 1e-4);
	}

	private static inductor_charge_calc rl() {
		inductor_charge_calc a = Robolectric.buildActivity(inductor_charge_calc.class).setup().get();
		type(a, R.id.inductor_charge_R, "100"); // Ohm
		type(a, R.id.inductor_charge_L, "1");
		pick(a, R.id.inductor_charge_spinner_L, 4); // H
		type(a, R.id.inductor_charge_U, "10"); // V
		pick(a, R.id.inductor_charge_spinner_RL, 3); // ms
		type(a, R.id.inductor_charge_t, "10");
		return a;
	}

	@Test
	public void hundredOhmAndOneHenryFromTenVoltAtTenMilliseconds() {
		inductor_charge_calc a = rl();
		// τ = L/R = 1 H/100 Ω = 10 ms, t/τ = 10/10 = 1 and fc = R/(2πL) = 15.9155 Hz.
		click(a, R.id.button_inductor_charge);
		assertEquals(10, read(a, R.id.inductor_charge_RL), 1e-9);
		assertEquals(1, read(a, R.id.inductor_charge_t_RL), 1e-9);
		assertEquals(15.9155, read(a, R.id.inductor_charge_fc), 1e-4);
		// I = 10/100·(1 − e⁻¹) = 63.21 mA, UL = 10·e⁻¹ = 3.6788 V and W = 1 H · 0.06321²/2 =
		// 1.9979 mJ.
		assertEquals(63.2121, read(a, R.id.inductor_charge_I), 1e-4);
		assertEquals("mA", text(a, R.id.inductor_charge_I_));
		assertEquals(3.6788, read(a, R.id.inductor_charge_Ul), 1e-4);
		assertEquals(1.9979, read(a, R.id.inductor_charge_W), 1e-4);
		assertEquals("mJ", text(a, R.id.inductor_charge_W_));

		// The same blank-and-solve round trips for R and L as on the capacitor screen.
		click(a, R.id.radio_inductor_charge_R);
		type(a, R.id.inductor_charge_R, "");
		click(a, R.id.button_inductor_charge);
		assertEquals(100, read(a, R.id.inductor_charge_R), 1e-9);

		click(a, R.id.radio_inductor_charge_L);
		type(a, R.id.inductor_charge_L, "");
		click(a, R.id.button_inductor_charge);
		assertEquals(1, read(a, R.id.inductor_charge_L), 1e-9);
	}

	@Test
	public void inductorPlotCarriesTheScalesOfItsLabels() {
		inductor_charge_calc a = rl();
		click(a, R.id.button_inductor_charge_plot);
		Intent plot = shadowOf(a).getNextStartedActivity();
		assertEquals(inductor_charge_ChartViewActivity.class.getName(), plot.getComponent().getClassName());
		assertEquals("ms", plot.getStringExtra("time_unit"));
		assertEquals("mA", plot.getStringExtra("I_unit"));
		assertEquals("V", plot.getStringExtra("U_unit"));
		float[] t = plot.getFloatArrayExtra("ax"), i = plot.getFloatArrayExtra("ay"), u = plot.getFloatArrayExtra("ay2");
		// Five time constants of 10 ms over 300 points put the last time at 50·299/300 ms, and the
		// current follows 100 mA·(1 − e^(−t/10)).
		assertEquals(50 * 299 / 300.0, t[299], 1e-3);
		assertEquals(100 * (1 - Math.exp(-t[299] / 10)), i[299], 1e-3);
		assertEquals(10, u[0], 1e-6);

		// solving for L with UL in mV leaves the plot's voltage unit alone
		click(a, R.id.radio_inductor_charge_L);
		// RL is 10 ms and t is 60 ms, six time constants, so UL = 10·e⁻⁶ ≈ 24.8 mV and its label
		// drops to mV.
		type(a, R.id.inductor_charge_RL, "10");
		type(a, R.id.inductor_charge_t, "60");
		click(a, R.id.button_inductor_charge_plot);
		assertEquals("mV", text(a, R.id.inductor_charge_Ul_));
		plot = shadowOf(a).getNextStartedActivity();
		assertEquals("V", plot.getStringExtra("U_unit"));
		assertEquals(10, plot.getFloatArrayExtra("ay2")[0], 1e-6);
	}

	@Test
	public void twentyWattThroughFiveKelvinPerWattAboveTwentyFiveDegrees() {
		heatsink_calc a = Robolectric.buildActivity(heatsink_calc.class).setup().get();
		type(a, R.id.heatsink_P, "20");
		type(a, R.id.heatsink_Rjc, "1.5");
		type(a, R.id.heatsink_Rp, "0.5");
		type(a, R.id.heatsink_Rb, "0");
		type(a, R.id.heatsink_Ri, "0");
		type(a, R.id.heatsink_Rha, "3");
		type(a, R.id.heatsink_Ta, "25");
		click(a, R.id.button_heatsink);
		// Tj = Ta + P·(Rjc + Rp + Rb + Ri + Rha) = 25 + 20·5 = 125. Each later temperature drops
		// by P times one more resistance: 125 − 30 = 95, 95 − 10 = 85, and 85 − 0 = 85.
		assertEquals(125, read(a, R.id.heatsink_Tj), 1e-9);
		assertEquals(95, read(a, R.id.heatsink_Tc), 1e-9);
		assertEquals(85, read(a, R.id.heatsink_Tp), 1e-9);
		assertEquals(85, read(a, R.id.heatsink_Tb), 1e-9);

		// Rha, and then P, are solved back from the fields still on screen.
		click(a, R.id.radio_heatsink_Rha);
		type(a, R.id.heatsink_Rha, "");
		click(a, R.id.button_heatsink);
		assertEquals(3, read(a, R.id.heatsink_Rha), 1e-9);

		click(a, R.id.radio_heatsink_P);
		type(a, R.id.heatsink_P, "");
		click(a, R.id.button_heatsink);
		assertEquals(20, read(a, R.id.heatsink_P), 1e-9);

		// With P still the unknown, an empty Ta is refused with the fill-in toast.
		type(a, R.id.heatsink_Ta, "");
		click(a, R.id.button_heatsink);
		assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void viaArrayOnFirstStartAndOfTenCopperVias() {
		thermal_via_calc a = Robolectric.buildActivity(thermal_via_calc.class).setup().get();
		// Idling runs anything the screen posted on start before the first click uses the
		// first-start defaults.
		shadowOf(Looper.getMainLooper()).idle();
		// first start: one 500 um finished hole (570 um drilled, 35 um plating), 1.5 mm board, 5.96e7 S/m
		click(a, R.id.button_thermal_via);
		assertEquals("finish", text(a, R.id._thermal_via_D));
		assertEquals(65.07, read(a, R.id.thermal_via_RT), 0.01);
		assertEquals(0.461, read(a, R.id.thermal_via_R), 1e-3);
		assertEquals("m\u2126", text(a, R.id.thermal_via_R_));
		assertEquals(1.006, read(a, R.id.thermal_via_L), 1e-3);
		assertEquals("nH", text(a, R.id.thermal_via_L_));
		// Vdrop shows -- until a current is typed.
		assertEquals("--", text(a, R.id.thermal_via_Vdrop));

		// ten 0.3 mm drilled copper vias, 25 um plating under 35 um pad copper, 1.6 mm FR-4, 1 A
		a.onOptionsItemSelected(new RoboMenuItem(R.id.Drill_size));
		type(a, R.id.thermal_via_NR, "10");
		type(a, R.id.thermal_via_D, "300");
		type(a, R.id.thermal_via_Tvia, "25");
		type(a, R.id.thermal_via_H, "1.6");
		type(a, R.id.thermal_via_I, "1");
		pick(a, R.id.thermal_via_Spinner_cond_mat, 2);
		pick(a, R.id.thermal_via_Spinner_sub, 1);
		click(a, R.id.button_thermal_via);
		// Row 2 of the conductor spinner fills in the conductivity as 5.96e7.
		assertEquals("5.96e7", text(a, R.id.thermal_via_Cond));
		assertEquals(18.878, read(a, R.id.thermal_via_RT), 1e-3);
		assertEquals(0.134, read(a, R.id.thermal_via_R), 1e-3);
		// 1 A through 0.133989 mΩ gives 133.989 µV, shown with its µV label.
		assertEquals(133.989, read(a, R.id.thermal_via_Vdrop), 1e-3);
		assertEquals("\u00B5V", text(a, R.id.thermal_via_Vdrop_));
		assertEquals(11.39, read(a, R.id.thermal_via_Imax), 0.01);
		assertEquals(131.5, read(a, R.id.thermal_via_Ifuse), 0.1);

		// a 0.1 cm2 pad adds the path through the board beside the vias
		type(a, R.id.thermal_via_A, "0.1");
		click(a, R.id.button_thermal_via);
		// The added parallel path lowers the thermal resistance from 18.878 to 17.915.
		assertEquals(17.915, read(a, R.id.thermal_via_RT), 1e-3);
		// A 0.005 cm² pad is smaller than the ten vias need, so a toast appears instead of a
		// result.
		type(a, R.id.thermal_via_A, "0.005");
		click(a, R.id.button_thermal_via);
		assertEquals("Area of the ground pad is to small to cover all the via's", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void twoAmpereOnOuterCopperWithTenDegreesRise() {
		trace_width_calc a = Robolectric.buildActivity(trace_width_calc.class).setup().get();
		type(a, R.id.trace_width_I, "2");
		type(a, R.id.trace_width_T, "35"); // um
		type(a, R.id.trace_width_dT, "10");
		type(a, R.id.trace_width_Ta, "25");
		type(a, R.id.trace_width_L, "100"); // mm
		click(a, R.id.button_trace_width);
		// Over 100 mm the outer trace has 65.18 mΩ, so V = 2 A · 65.18 mΩ = 130.36 mV and P =
		// 2²·65.18 mΩ = 260.72 mW.
		assertEquals(0.7814, read(a, R.id.trace_width_We), 1e-4);
		assertEquals(2.0329, read(a, R.id.trace_width_Wi), 1e-4);
		assertEquals(65.18, read(a, R.id.trace_width_Re), 0.01);
		assertEquals("m\u2126", text(a, R.id.trace_width_Re_));
		assertEquals(130.36, read(a, R.id.trace_width_Ve), 0.01);
		assertEquals(260.72, read(a, R.id.trace_width_Pe), 0.01);
		assertEquals("mW", text(a, R.id.trace_width_Pe_));

		pick(a, R.id.trace_width_spinner_We, 2); // mil
		click(a, R.id.button_trace_width);
		// In mil the same width reads 0.7814/0.0254 ≈ 30.77.
		assertEquals(30.77, read(a, R.id.trace_width_We), 0.01);

		// With We as the given width, the current is solved back as 2 A and the inner width is
		// recomputed from it.
		click(a, R.id.radio_trace_width_We);
		type(a, R.id.trace_width_I, "");
		click(a, R.id.button_trace_width);
		assertEquals(2, read(a, R.id.trace_width_I), 1e-4);
		assertEquals(2.0329, read(a, R.id.trace_width_Wi), 1e-4);

		click(a, R.id.radio_trace_width_Wi);
		type(a, R.id.trace_width_I, "");
		click(a, R.id.button_trace_width);
		assertEquals(2, read(a, R.id.trace_width_I), 1e-4);

		// Wi is the given width here, so blanking it leaves nothing to solve from.
		type(a, R.id.trace_width_Wi, "");
		click(a, R.id.button_trace_width);
		assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast());

		// T = 35 and the checked Wi radio are saved; both are then changed, and Reset_Default must
		// restore both.
		a.onOptionsItemSelected(new RoboMenuItem(R.id.Save_Default));
		type(a, R.id.trace_width_T, "70");
		click(a, R.id.radio_trace_width_I);
		a.onOptionsItemSelected(new RoboMenuItem(R.id.Reset_Default));
		assertEquals("35", text(a, R.id.trace_width_T));
		assertTrue(((RadioButton) a.findViewById(R.id.radio_trace_width_Wi)).isChecked());
		a.onOptionsItemSelected(new RoboMenuItem(R.id.help));
		assertEquals(trace_width_help.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loneSignOrPointShowsAMessageInsteadOfCrashing() {
		Class<?>[] screens = { capacitor_charge_calc.class, inductor_charge_calc.class, heatsink_calc.class,
				thermal_via_calc.class, trace_width_calc.class };
		int[][] fieldButton = {
				{ R.id.capacitor_charge_t, R.id.button_capacitor_charge_plot },
				{ R.id.inductor_charge_t, R.id.button_inductor_charge_plot },
				{ R.id.heatsink_Ta, R.id.button_heatsink },
				{ R.id.thermal_via_A, R.id.button_thermal_via }, // optional pad area
				{ R.id.trace_width_T, R.id.button_trace_width } };
		for (int i = 0; i < screens.length; i++) {
			Activity a = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
			// Even indexes get a lone point and odd ones a lone minus sign.
			type(a, fieldButton[i][0], i % 2 == 0 ? "." : "-");
			click(a, fieldButton[i][1]);
			// The thermal via screen's optional pad area reports Input is not a number; the other
			// screens report the fill-in text.
			assertEquals(i == 3 ? "Input is not a number" : a.getString(R.string.FILL_IN_TEXT),
					ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(a).getNextStartedActivity()); // no plot of a half-read model
		}
	}
}
