/*
 * Tests the SMD marking screens and the decoders and encoders behind them. Screen tests press
 * keypad buttons to enter a code, press calculate and compare the value and unit fields. The plain
 * and EIA-96 readings have separate fields, so only one of them is filled. The reverse screen
 * picks a code scheme from the options menu before calculating, and its next-value buttons move
 * along the chosen series. Engine tests call SmdValueCalculator and SmdCodeDecoder directly, where
 * -1 in a value field marks a code that did not read in that scheme.
 */
package mwave.electronic_toolbox_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmdCodesTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the views in order, as a user taps keys; the screen builds the code from that
	 * sequence.
	 */
	private static void press(Activity a, int... ids) {
		for (int id : ids) a.findViewById(id).performClick();
	}

	@Test
	public void resistorCodeTurnsIntoItsValue() {
		Resistor_smd_code_calc2 a = Robolectric.buildActivity(Resistor_smd_code_calc2.class).setup().get();
		int[][] codes = { { R.id.key4, R.id.key7, R.id.key2 }, { R.id.key4, R.id.key_R, R.id.key7 },
				{ R.id.key1, R.id.key0, R.id.key0, R.id.key2 } };
		String[] values = { "4.7 k\u2126", "4.7 \u2126", "10 k\u2126" };
		for (int i = 0; i < codes.length; i++) {
			// Clearing first keeps the previous code's keys from carrying over.
			press(a, R.id.button_clear);
			press(a, codes[i]);
			press(a, R.id.button_calculate);
			// 472 is 47 × 10² Ω, 4R7 puts the decimal point at R, and 1002 is 100 × 10² Ω; the
			// EIA-96 field stays empty for all three.
			assertEquals(values[i], text(a, R.id.resistor_value) + " " + text(a, R.id.resistor_value_));
			assertEquals("", text(a, R.id.resistor_value_EI_96));
		}
		// 01C reads only as EIA-96, so the plain field is empty and the EIA-96 field holds 10 kΩ
		// with its 1% note.
		press(a, R.id.button_clear, R.id.key0, R.id.key1, R.id.key_C, R.id.button_calculate);
		assertEquals("", text(a, R.id.resistor_value));
		assertEquals("10 k\u2126 (EIA-96, 1%)", text(a, R.id.resistor_value_EI_96) + " " + text(a, R.id.resistor_value_EI_96_));

		press(a, R.id.button_clear, R.id.key9, R.id.key9, R.id.key_A, R.id.button_calculate);
		// An unreadable code gives a toast and clears both value fields.
		assertEquals("Invalid SMD code!!", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(a, R.id.resistor_value) + text(a, R.id.resistor_value_EI_96));

		assertStarts(a, R.id.Reverse_smd_code, Resistor_smd_code_calc_reverse.class);
		assertStarts(a, R.id.help, resistor_smd_code_help.class);
	}

	@Test
	public void resistanceTurnsIntoTheCodeOfEachScheme() {
		Resistor_smd_code_calc_reverse a = Robolectric.buildActivity(Resistor_smd_code_calc_reverse.class).setup().get();
		((EditText) a.findViewById(R.id.resistor_reverse_smd_value)).setText("10");
		((Spinner) a.findViewById(R.id.resistor_reverse_unit_spinner)).setSelection(2);
		// Each menu item selects a code scheme, and the same 10 kΩ (10 typed, unit index 2) is
		// encoded in each.
		int[] schemes = { R.id.digit3, R.id.digit4, R.id.EI96, R.id.s2510 };
		String[] codes = { "103", "1002", "01C", "C49" };
		for (int i = 0; i < schemes.length; i++) {
			shadowOf(a).clickMenuItem(schemes[i]);
			press(a, R.id.button_calculate);
			assertEquals(codes[i], text(a, R.id.resistor_reverse_smd_code));
			assertEquals("10 k\u2126", text(a, R.id.resistor_reverse_cal_value) + " " + text(a, R.id.resistor_reverse_cal_value_));
		}
		// the tolerance list of 2/5/10% codes defaults to 10%, the E12 values: next one up is 12 kOhm
		press(a, R.id.button_next_high);
		// The next-higher button steps to 12 kΩ, code C50, and colours the value with
		// gui_text_high.
		assertEquals("C50", text(a, R.id.resistor_reverse_smd_code));
		assertEquals("12", text(a, R.id.resistor_reverse_cal_value));
		assertEquals(a.getResources().getColor(R.color.gui_text_high),
				((TextView) a.findViewById(R.id.resistor_reverse_cal_value)).getCurrentTextColor());
		// a lone decimal point is no value: the code stays
		((EditText) a.findViewById(R.id.resistor_reverse_smd_value)).setText(".");
		press(a, R.id.button_calculate);
		assertEquals("C50", text(a, R.id.resistor_reverse_smd_code));

		assertStarts(a, R.id.smd_code, Resistor_smd_code_calc2.class);
		assertStarts(a, R.id.help, resistor_reverse_smd_code_help.class);
	}

	@Test
	public void capacitorCodeTurnsIntoCapacitanceAndVoltage() {
		Capacitor_smd_code_calc a = Robolectric.buildActivity(Capacitor_smd_code_calc.class).setup().get();
		// 104 is 10 × 10⁴ pF = 100 nF.
		press(a, R.id.key1, R.id.key0, R.id.key4, R.id.button_calculate);
		assertEquals("100 nF", text(a, R.id.capacitor_value) + " " + text(a, R.id.capacitor_value_));
		// With the leading A the voltage field reads 10 V, and 106 is 10 × 10⁶ pF = 10 µF.
		press(a, R.id.button_clear, R.id.key_A, R.id.key1, R.id.key0, R.id.key6, R.id.button_calculate);
		assertEquals("10 \u00B5F 10 V", text(a, R.id.capacitor_value) + " " + text(a, R.id.capacitor_value_) + " " + text(a, R.id.capacitor_value_V));
		press(a, R.id.button_clear, R.id.key_S, R.id.key3, R.id.button_calculate);
		// S3 reads only through the EIA table, so the plain value field stays empty.
		assertEquals("4.7 nF (EIA)", text(a, R.id.capacitor_value_EI) + " " + text(a, R.id.capacitor_value_EI_));
		assertEquals("", text(a, R.id.capacitor_value));

		press(a, R.id.button_clear, R.id.key_Q, R.id.button_calculate);
		// A lone Q is not a code: a toast appears and the EIA and voltage fields stay empty.
		assertEquals("Invalid SMD code!!", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(a, R.id.capacitor_value_EI) + text(a, R.id.capacitor_value_V));
		assertStarts(a, R.id.help, Capacitor_smd_code_help.class);
	}

	private static void assertStarts(Activity a, int menuItem, Class<?> screen) {
		shadowOf(a).clickMenuItem(menuItem);
		assertEquals(screen.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Runs one decode of a code through the calculator's public fields.
	 */
	private static SmdValueCalculator read(String code) {
		SmdValueCalculator c = new SmdValueCalculator();
		c.code = code;
		c.calculate();
		return c;
	}

	@Test
	public void resistorCodesReadEachSchemeAndRejectUnknownOnes() {
		// R and M act as decimal points in ohms and milliohms: 4M7 is 4.7 mΩ = 0.0047 Ω.
		assertEquals(0.47, read("R47").value, 1e-12);
		assertEquals(0.0047, read("4M7").value, 1e-12);
		assertEquals(0, read("000").value, 0);
		// A -1 in eia96Value marks that R47 has no EIA-96 reading.
		assertEquals(-1, read("R47").eia96Value, 0);
		// a code that reads both ways: R as decimal point and as EIA-96 multiplier 0.01
		SmdValueCalculator both = read("10R");
		assertEquals(10, both.value, 0);
		// As EIA-96, index 10 gives 124, and R scales it to 1.24.
		assertEquals(1.24, both.eia96Value, 1e-12);
		assertTrue(both.isEia96);
		String[] series = { "A24", "B41", "Z49" };
		double[] values = { 910, 4700, 0.1 };
		double[] percent = { 2, 5, 10 };
		for (int i = 0; i < series.length; i++) {
			// These letter-first codes read in the 2/5/10% scheme. The value lands in eia96Value
			// with its tolerance, isEia96 stays false and value is -1.
			SmdValueCalculator c = read(series[i]);
			assertEquals(values[i], c.eia96Value, 1e-9);
			assertEquals(percent[i], c.tolerancePercent, 0);
			assertFalse(c.isEia96);
			assertEquals(-1, c.value, 0);
		}
		for (String bad : new String[] { "97A", "47K", "4A7", "Y61", "R" }) {
			SmdValueCalculator c = read(bad);
			// Every rejected code leaves both value fields at -1.
			assertEquals(bad, -1, Math.max(c.value, c.eia96Value), 0);
		}
	}

	@Test
	public void resistancesGetCodesOnlyWhereTheSchemeHasOne() {
		// encode(value, 3) gives three-character codes and encode(value, 4) four-digit ones.
		// Values that are off the series or out of range give an empty string.
		assertEquals("4R7", SmdValueCalculator.encode(4.7, 3));
		assertEquals("", SmdValueCalculator.encode(4750, 3));
		assertEquals("4751", SmdValueCalculator.encode(4750, 4));
		assertEquals("47R0", SmdValueCalculator.encode(47, 4));
		// 99 × 10⁹ is the largest three-digit code; 1e11 lies above it and 0.005 Ω below R01.
		assertEquals("999", SmdValueCalculator.encode(9.9e10, 3));
		assertEquals("", SmdValueCalculator.encode(1e11, 3));
		assertEquals("", SmdValueCalculator.encode(0.005, 3));

		SmdValueCalculator c = new SmdValueCalculator();
		// For a value not in the series, isSeriesValue also stores its series neighbours: 4800
		// lies between 4700 and 5100.
		assertFalse(c.isSeriesValue(4800, 3));
		assertEquals(4700, c.minValue, 1e-9);
		assertEquals(5100, c.maxValue, 1e-9);
		assertTrue(c.isSeriesValue(4700, 3));
		c.from3Digit(c.maxValue, -1);
		// Starting from the stored maxValue with direction -1, from3Digit yields 432, which is 43
		// × 10² Ω.
		assertEquals("432", c.code3Digit);
		c.from3Digit(0, 1); // the smallest E24 value with a 3-character code
		assertEquals("R01", c.code3Digit);
		c.isSeriesValue(1e12, 5); // the top of E96 below 1 TOhm
		assertEquals(9.76e11, c.maxValue, 1);

		c.inputValue = 4750;
		// 4750 is in E96, with code 66B; 4700 is not, so its code is empty.
		c.fromEI96();
		assertEquals("66B", c.eia96Code);
		c.inputValue = 4700;
		c.fromEI96();
		assertEquals("", c.eia96Code);
		// At the top of the series nextHighEI96 returns an empty text and leaves resultValue at
		// its input.
		c.nextHighEI96(9.76e7); // nothing above 96F
		assertEquals("", c.resultText);
		assertEquals(9.76e7, c.resultValue, 0);
		c.nextLow(0.1, 2); // nothing below Z01
		assertEquals("", c.resultText);
		c.inputValue = 2e8; // above the 2/5/10% codes: no nearest value
		c.from2510(5);
		assertEquals("", c.resultText);
		assertEquals(2e8, c.resultValue, 0);
	}

	@Test
	public void capacitorCodesReadEachSchemeAndRejectUnknownOnes() {
		// 479 is 47 × 0.1 pF, 108 is 10 × 0.01 pF and 47 is 47 pF. The letter codes go through the
		// EIA table, so whichever of capacitance and eiaCapacitance was filled is the one
		// compared.
		String[] codes = { "479", "108", "a2", "KS3", "47" };
		double[] farads = { 4.7e-12, 1e-13, 2.5e-10, 4.7e-9, 4.7e-11 };
		for (int i = 0; i < codes.length; i++) {
			SmdCodeDecoder d = new SmdCodeDecoder();
			d.code = codes[i];
			d.decode();
			assertEquals(codes[i], farads[i], Math.max(d.capacitance, d.eiaCapacitance), 1e-22);
			// None of these codes carries a voltage letter, so voltageRating stays empty.
			assertEquals("", d.voltageRating);
		}
		for (String bad : new String[] { "I3", "k3", "Q", "Z106" }) {
			SmdCodeDecoder d = new SmdCodeDecoder();
			d.code = bad;
			d.decode();
			assertEquals(bad, -1, Math.max(d.capacitance, d.eiaCapacitance), 0);
			// Rejected codes leave both capacitances at -1 and valid at false.
			assertFalse(d.valid);
		}
	}
}
