/*
 * Drives the resistor and inductor colour-code activities under Robolectric in both directions.
 * One direction touches band images to read a value; the other types a value, clicks a button and
 * gets band colours. The helpers read what the screen shows: `touch` reads a private zone-height
 * field by reflection to hit a chosen colour zone, and `colours` reads each band view's
 * `ColorDrawable`. The last three tests call `ESeriesChecker` directly. They cover series
 * membership per decade, rounding, neighbour search and band splitting, and read results from its
 * public fields. Each test builds its own activity or checker, but steps inside a test build on
 * earlier ones, such as the chosen band count.
 */
package mwave.electronic_toolbox_free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/**
 * `RobolectricTestRunner` runs the Activity lifecycle, views and resources on the JVM, so
 * `findViewById` and `performClick` work without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class ColourCodeTest {

	/**
	 * Opaque ARGB ints, compared exactly with `ColorDrawable.getColor()` so a wrong band colour
	 * fails the test.
	 */
	private static final int BLACK = 0xFF000000, BROWN = 0xFF7B4121, RED = 0xFFFF0000, ORANGE = 0xFFFF6F00,
			YELLOW = 0xFFFFFF00, VIOLET = 0xFF9933CC, GOLD = 0xFFDEAE08, SILVER = 0xFFBDBEBD;

	/** Touches the middle of colour zone 0..9 of a band image; zoneField names the zone height. */
	private static void touch(Activity a, int imageId, String zoneField, int zone) throws Exception {
		// `getDeclaredField` on the runtime class sees only fields declared in that class, not
		// inherited ones. `setAccessible` then allows reading a private field.
		java.lang.reflect.Field f = a.getClass().getDeclaredField(zoneField);
		f.setAccessible(true);
		// Aiming at the middle of the zone keeps the touch off both borders. For example, with a
		// zone height of 40 px, zone 2 is touched at y = 2.5 * 40 = 100.
		float y = (zone + 0.5f) * f.getInt(a);
		// Only an `ACTION_DOWN` at x = 5 is sent, straight to the view, so the band image must
		// react on the down event alone.
		a.findViewById(imageId).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int[] colours(Activity a, int... ids) {
		int[] c = new int[ids.length];
		for (int i = 0; i < ids.length; i++)
			c[i] = ((ColorDrawable) a.findViewById(ids[i]).getBackground()).getColor();
		return c;
	}

	/** Selects the unit whose factor in the _d array is the given one. */
	private static void unit(Activity a, int spinnerId, int factorsId, double factor) {
		String[] factors = a.getResources().getStringArray(factorsId);
		// Spinner positions follow the entries of the factors array. Each entry is parsed and
		// compared exactly, so the factor given must equal the parsed double. If several entries
		// match, the last one wins. If none match, the selection is left unchanged.
		for (int i = 0; i < factors.length; i++)
			if (Double.parseDouble(factors[i]) == factor)
				((Spinner) a.findViewById(spinnerId)).setSelection(i);
	}

	@Test
	public void resistorBandsGiveValueToleranceAndSeries() throws Exception {
		// `setup()` takes the activity through create, start and resume, so its views and
		// listeners are ready before the first touch.
		Resistor_color_code_calc a = Robolectric.buildActivity(Resistor_color_code_calc.class).setup().get();
		// 4 bands: brown black red gold = 1 kohm 5 % (E24)
		touch(a, R.id.resistor_img_band1, "bandZoneHeight", 1);
		touch(a, R.id.resistor_img_band2, "bandZoneHeight", 0);
		// In 4-band mode band3 is not used: band4 holds the multiplier and band5 the tolerance, so
		// zone 2 here means times 100.
		touch(a, R.id.resistor_img_band4, "bandZoneHeight", 2);
		touch(a, R.id.resistor_img_band5, "bandZoneHeight", 8);
		// Worked: digits 1 and 0 give 10, and 10 × 10^2 = 1000 Ω, shown as "1 KΩ".
		assertEquals("1 KΩ", text(a, R.id.resistor_value));
		assertEquals("±5%", text(a, R.id.resistor_tolerantie));
		assertEquals("(E24)", text(a, R.id.resistor_Eserie));

		// 5 bands: yellow violet green brown brown = 4.75 kohm 1 % (E96); a 6th band keeps it
		a.onPrepareOptionsMenu(shadowOf(a).getOptionsMenu());
		a.onOptionsItemSelected(new RoboMenuItem(R.id.Band5));
		touch(a, R.id.resistor_img_band1, "bandZoneHeight", 4);
		touch(a, R.id.resistor_img_band2, "bandZoneHeight", 7);
		touch(a, R.id.resistor_img_band3, "bandZoneHeight", 5);
		touch(a, R.id.resistor_img_band4, "bandZoneHeight", 1);
		// Worked: digits 4, 7 and 5 give 475, brown band4 multiplies by 10 to give 4750 Ω, and
		// brown band5 gives the 1 % that selects E96.
		touch(a, R.id.resistor_img_band5, "bandZoneHeight", 1);
		assertEquals("(E96)", text(a, R.id.resistor_Eserie));
		a.onOptionsItemSelected(new RoboMenuItem(R.id.Band6));
		// The sixth band only adds the temperature coefficient; value and tolerance stay as they
		// were.
		touch(a, R.id.resistor_img_band6, "bandZoneHeight", 2);
		assertEquals("4.75 KΩ", text(a, R.id.resistor_value));
		assertEquals("±1%", text(a, R.id.resistor_tolerantie));
		assertEquals("50 PPM/°C", text(a, R.id.resistor_Tcoef));
		// a 2 % band: 4.75 is no E48 value
		touch(a, R.id.resistor_img_band5, "bandZoneHeight", 2);
		// An empty series label means no checked series holds the value.
		assertEquals("", text(a, R.id.resistor_Eserie));
		// back to 4 bands: yellow violet brown = 470 ohm, and gold checks that value, not 4.75 k
		a.onOptionsItemSelected(new RoboMenuItem(R.id.Band4));
		touch(a, R.id.resistor_img_band5, "bandZoneHeight", 8);
		// Worked: yellow, violet and brown band4 give 47 × 10 = 470 Ω, so the value must be
		// recomputed when the band count changes.
		assertEquals("470 Ω", text(a, R.id.resistor_value));
		assertEquals("(E24)", text(a, R.id.resistor_Eserie));

		// `getNextStartedActivity` returns and consumes the intent the activity last started.
		a.onOptionsItemSelected(new RoboMenuItem(R.id.help));
		assertEquals(resistor_color_code_help.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resistorFourBandDefaultShowsItsTenPercentBand() {
		Resistor_color_code_calc a = Robolectric.buildActivity(Resistor_color_code_calc.class).setup().get();
		// The default bands read 10 × 1 = 10 Ω, and the silver fourth-position band gives the ±10
		// % text.
		assertEquals("±10%", text(a, R.id.resistor_tolerantie));
		assertArrayEquals(new int[] { BROWN, BLACK, BLACK, SILVER }, colours(a, R.id.resistor_band1,
				R.id.resistor_band2, R.id.resistor_band3, R.id.resistor_band5));
	}

	@Test
	public void resistorValueTurnsIntoBandsAndSteps() {
		resistor_color_code_reverse_calc a = Robolectric.buildActivity(resistor_color_code_reverse_calc.class).setup()
				.get();
		((Spinner) a.findViewById(R.id.resistor_reverse_tol_spinner)).setSelection(2); // 5 %, E24
		// Picks the entry with factor 1000, so the typed 4.7 means 4700 Ω.
		unit(a, R.id.resistor_reverse_unit_spinner, R.array.unit_ohm_d, 1000);
		((EditText) a.findViewById(R.id.resistor_reverse_val)).setText("4.7");
		a.findViewById(R.id.button_resistor_color).performClick();
		// Worked: 4700 = 47 × 10^2, giving yellow, violet, red multiplier and gold for the 5 %
		// tolerance.
		assertArrayEquals(new int[] { YELLOW, VIOLET, RED, GOLD }, colours(a, R.id.resistor_band1,
				R.id.resistor_band2, R.id.resistor_band3, R.id.resistor_band5));
		// The text is also passed as the failure message, so a failing run shows what was
		// displayed.
		assertTrue(text(a, R.id.resistor_near1_2), text(a, R.id.resistor_near1_2).startsWith("4.7 "));
		assertTrue(text(a, R.id.resistor_near1_2).contains("E24"));

		((EditText) a.findViewById(R.id.resistor_reverse_val)).setText("4.8");
		a.findViewById(R.id.button_resistor_color).performClick();
		// 4.8 is not an E24 value, so the label lacks "E24". The left and right buttons then step
		// to the series values on each side, 4.7 and 5.1.
		assertFalse(text(a, R.id.resistor_near1_2), text(a, R.id.resistor_near1_2).contains("E24"));
		a.findViewById(R.id.button_left).performClick();
		assertTrue(text(a, R.id.resistor_near1_2), text(a, R.id.resistor_near1_2).startsWith("4.7 "));
		a.findViewById(R.id.button_right).performClick();
		assertTrue(text(a, R.id.resistor_near1_2), text(a, R.id.resistor_near1_2).startsWith("5.1 "));
		// a lone decimal point is no value: the result stays
		((EditText) a.findViewById(R.id.resistor_reverse_val)).setText(".");
		// The click must neither throw on the unparsable text nor clear the previous result.
		a.findViewById(R.id.button_resistor_color).performClick();
		assertTrue(text(a, R.id.resistor_near1_2), text(a, R.id.resistor_near1_2).startsWith("5.1 "));
	}

	@Test
	public void inductorBandsGiveValueAndTolerance() throws Exception {
		inductor_color_code_calc a = Robolectric.buildActivity(inductor_color_code_calc.class).setup().get();
		// yellow violet gold silver = 4.7 uH 10 %
		touch(a, R.id.inductor_color_img_band1, "bandHeight", 4);
		touch(a, R.id.inductor_color_img_band2, "bandHeight", 7);
		touch(a, R.id.inductor_color_img_band3, "bandHeight", 8);
		touch(a, R.id.inductor_color_img_band4, "bandHeight", 9);
		// Worked: digits 47 times the gold multiplier of 0.1 give 4.7 µH.
		assertEquals("4.7 uH", text(a, R.id.inductor_color_value));
		assertEquals("±10%", text(a, R.id.inductor_color_tolerantie));
		// brown black red = 1 mH
		touch(a, R.id.inductor_color_img_band1, "bandHeight", 1);
		touch(a, R.id.inductor_color_img_band2, "bandHeight", 0);
		touch(a, R.id.inductor_color_img_band3, "bandHeight", 2);
		// Worked: 10 × 10^2 µH = 1000 µH, shown in the larger unit as 1 mH.
		assertEquals("1 mH", text(a, R.id.inductor_color_value));
		// 3 bands are ±20 %; back to 4 bands the silver band counts again
		a.onPrepareOptionsMenu(shadowOf(a).getOptionsMenu());
		a.onOptionsItemSelected(new RoboMenuItem(R.id.Band_3));
		// The tolerance must come back from the silver band that is still set, not stay at the
		// 3-band value.
		a.onOptionsItemSelected(new RoboMenuItem(R.id.Band_4));
		assertEquals("±10%", text(a, R.id.inductor_color_tolerantie));
	}

	@Test
	public void inductorValueTurnsIntoBands() {
		inductor_color_code_reverse_calc a = Robolectric.buildActivity(inductor_color_code_reverse_calc.class)
				.setup().get();
		// Factor 1e-6 selects the µH unit, so 4.7 means 4.7 µH.
		unit(a, R.id.inductor_color_reverse_unit_spinner, R.array.unit_ind_d, 1e-6);
		((Spinner) a.findViewById(R.id.inductor_color_reverse_tol_spinner)).setSelection(2); // 5 %, gold
		((EditText) a.findViewById(R.id.inductor_color_reverse_val)).setText("4.7");
		a.findViewById(R.id.button_inductor_color).performClick();
		int[] bands = { R.id.inductor_color_band1, R.id.inductor_color_band2, R.id.inductor_color_band3,
				R.id.inductor_color_band4 };
		assertArrayEquals(new int[] { YELLOW, VIOLET, GOLD, GOLD }, colours(a, bands));
		((EditText) a.findViewById(R.id.inductor_color_reverse_val)).setText("330");
		a.findViewById(R.id.button_inductor_color).performClick();
		// Worked: 330 = 33 × 10, so orange, orange, brown multiplier, with gold still given by the
		// 5 % tolerance.
		assertArrayEquals(new int[] { ORANGE, ORANGE, BROWN, GOLD }, colours(a, bands));
		// a lone decimal point is no value: the bands stay
		((EditText) a.findViewById(R.id.inductor_color_reverse_val)).setText(".");
		a.findViewById(R.id.button_inductor_color).performClick();
		assertArrayEquals(new int[] { ORANGE, ORANGE, BROWN, GOLD }, colours(a, bands));
	}

	/** Each series per decade, as code 0..6; codes 7..9 are E192 too. */
	@Test
	public void seriesHoldTheirValuesPerDecade() {
		// The checker needs no activity. Each call leaves its results in public fields such as
		// `upperValue` and `roundedValue`, which the next call overwrites.
		ESeriesChecker e = new ESeriesChecker();
		int[] counts = { 3, 6, 12, 24, 48, 96, 192, 192, 192, 192 };
		for (int code = 0; code < counts.length; code++) {
			int n = 0;
			// Walks the decade from 1 upward, using `upperValue` from `findNeighbours` as the next
			// value. `n` counts the values in [1, 10), and every value visited must pass
			// `isStandardValue`.
			for (double v = 1; v < 10; n++) {
				assertTrue(code + " " + v, e.isStandardValue(v, code));
				e.findNeighbours(v, code);
				v = e.upperValue;
			}
			assertEquals(counts[code], n);
		}
		// Membership ignores the decade: 1.05 is in code 4 but not code 3, so 1050 passes code 4.
		// Zero is in no series.
		assertFalse(e.isStandardValue(1.05, 3));
		assertTrue(e.isStandardValue(1050, 4));
		assertFalse(e.isStandardValue(1.01, 5));
		assertTrue(e.isStandardValue(0.0101, 6));
		assertTrue(e.isStandardValue(4.7e-3, 0));
		assertFalse(e.isStandardValue(0, 6));
	}

	@Test
	public void roundingAndSteppingCrossDecades() {
		ESeriesChecker e = new ESeriesChecker();
		// Rounding can cross a decade (9.7 to 10 in code 3) or stay below it (0.0087 to 0.0082 in
		// code 2). A negative input gives 0.
		e.roundToSeries(9.7, 3);
		assertEquals(10, e.roundedValue, 1e-12);
		e.roundToSeries(0.0087, 2);
		assertEquals(0.0082, e.roundedValue, 1e-15);
		e.roundToSeries(-5, 2);
		assertEquals(0, e.roundedValue, 0);
		e.findNeighbours(8200, 2); // a series value: both neighbours move
		assertEquals(6800, e.lowerValue, 1e-9);
		assertEquals(10000, e.upperValue, 1e-9);
		// Neighbours can come from the decade below: for 1.0 in code 5 the lower one is 0.976.
		e.findNeighbours(1.0, 5);
		assertEquals(0.976, e.lowerValue, 1e-12);
		assertEquals(1.02, e.upperValue, 1e-12);
		// 9.9 is not in code 1, so its neighbours are the values around it, 6.8 and 10.
		e.findNeighbours(9.9, 1);
		assertEquals(6.8, e.lowerValue, 1e-12);
		assertEquals(10, e.upperValue, 1e-12);
		e.findLower(100, 2); // at or below
		assertEquals(100, e.lowerValue, 1e-9);
		// 99.9 is just below 100, so the lower value drops to 82.
		e.findLower(99.9, 2);
		assertEquals(82, e.lowerValue, 1e-9);
	}

	@Test
	public void bandsSplitTwoOrThreeDigits() {
		ESeriesChecker e = new ESeriesChecker();
		// `computeBands` reads `value` and `toleranceCode` and fills `bandIndices`. Code 5 gives
		// three digit bands, 4, 7 and 5.
		e.value = 4750;
		e.toleranceCode = 5;
		e.computeBands();
		assertEquals("[4, 7, 5, 3]", Arrays.toString(Arrays.copyOfRange(e.bandIndices, 1, 5)));
		e.toleranceCode = 3;
		e.value = 0.47;
		e.computeBands();
		// With code 3 there are two digits, and index 4 holds the power of ten: 0.47 = 47 × 10^-2.
		assertEquals("[4, 7, -2]", Arrays.toString(new int[] { e.bandIndices[1], e.bandIndices[2], e.bandIndices[4] }));
		e.value = 99.96; // rounds up into the next decade
		e.computeBands();
		// Worked: 99.96 rounds to 100 = 10 × 10^1, so the digits are 1 and 0 and the exponent is
		// 1.
		assertEquals("[1, 0, 1]", Arrays.toString(new int[] { e.bandIndices[1], e.bandIndices[2], e.bandIndices[4] }));
		e.value = 0; // no value: the multiplier falls below every band, not above
		e.computeBands();
		assertTrue(e.bandIndices[4] < 0);
	}
}
