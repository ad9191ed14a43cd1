/*
 * Checks the four menu pages: every calculator button, the page-jump buttons, swipe navigation
 * with its animations, the change-log and follow prompts at start-up, and the options menu with
 * its double back press. Every assertion reads the intent a page started through its Robolectric
 * shadow. The started-activity queue is therefore cleared after setup, and each check pops exactly
 * one intent. The start-up prompts depend on SharedPreferences values, so the tests seed those
 * files before opening a page.
 */
package mwave.electronic_toolbox_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuPagesTest {

	/**
	 * The order matters: the page buttons and the swipe checks index this array, so page p's
	 * neighbours are entries (p+1)%4 and (p+3)%4.
	 */
	private static final Class<?>[] PAGES = { mwcalculator_pro.class, mwcalculator_pro2.class, mwcalculator_pro3.class,
			mwcalculator_pro4.class };

	/** Each image button and the calculator it opens, the same on every page. */
	private static final Object[][] BUTTONS = { { R.id.button_capacitor_smd_code, Capacitor_smd_code_calc.class },
			{ R.id.button_rlc_filter, rlc_filter_calc.class },
			{ R.id.button_bridged_T_attenuator, bridged_T_attenuator_calc.class },
			{ R.id.button_L_attenuator, attenuator_L_calc.class }, { R.id.button_noisefloor_main, noisefloor_calc.class },
			{ R.id.button_resistor_smd_code, Resistor_smd_code_calc2.class }, { R.id.button_heatsink, heatsink_calc.class },
			{ R.id.button_thermal_via, thermal_via_calc.class }, { R.id.button_fresnel_zone, fresnel_zone_calc.class },
			{ R.id.button_attenuator, attenuator_calc.class },
			{ R.id.button_lcr2_parallel_impedance_main, lcr2_parallel_impedance_calc.class },
			{ R.id.button_capacitor_plate, capacitor_plate_calc.class }, { R.id.button_inductor_coil, inductor_coil_calc.class },
			{ R.id.button_inductor_impedance_main, inductor_impedance_calc.class },
			{ R.id.button_capacitor_impedance_main, capacitor_impedance_calc.class },
			{ R.id.button_lcr_serie_impedance_main, lcr_serie_resonance_calc.class },
			{ R.id.button_lcr_parallel_impedance_main, lcr_parallel_resonance_calc.class },
			{ R.id.button_lcr_parallel2series, lcr_parallel2series_calc.class }, { R.id.button_wavelength, wavelength_calc.class },
			{ R.id.button_mixer_spur, mixer_spur_calc.class }, { R.id.button_peak2rms, peak2rms_calc.class },
			{ R.id.button_power_main, power_calc.class }, { R.id.button_radar_equation_main, radar_one_equation_calc.class },
			{ R.id.button_bandpass_filter, bandpass_filter_calc.class },
			{ R.id.button_bandstop_filter, bandstop_filter_calc.class },
			{ R.id.button_lowpass_filter, lowpass_filter_calc.class },
			{ R.id.button_highpass_filter, highpass_filter_calc.class }, { R.id.button_led_resistor, led_resistor_calc.class },
			{ R.id.button_capacitor_charge, capacitor_charge_calc.class },
			{ R.id.button_inductor_charge, inductor_charge_calc.class },
			{ R.id.button_resistor_color_code, Resistor_color_code_calc.class },
			{ R.id.button_inductor_color_code, inductor_color_code_calc.class },
			{ R.id.button_ohms_law_main, ohms_law_calc.class }, { R.id.button_trace_width, trace_width_calc.class },
			{ R.id.reverse_series_parallel, reverse_series_parallel_calc.class },
			{ R.id.series_parallel, series_parallel_calc.class }, { R.id.button_opamp_main, opamp_list.class },
			{ R.id.button_potential_divider_main, potential_divider_calc.class },
			{ R.id.button_inductor_toroid, inductor_toroid_calc.class }, { R.id.button_wire, wire_calc.class } };

	private static Activity open(Class<?> page) {
		// The cast is unchecked because PAGES holds Class<?>; every entry must be an Activity
		// subclass.
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) page;
		return Robolectric.buildActivity(cls).setup().get();
	}

	private static String next(Activity activity) {
		Intent started = shadowOf(activity).getNextStartedActivity();
		return started.getComponent() == null ? started.getAction() + " " + started.getDataString()
				: started.getComponent().getClassName();
	}

	private static void swipe(Activity page, float fromX, float toX) {
		// All three events share one down time, so the page sees a single 40 ms gesture at y =
		// 200. Going from 300 to 50 moves left; going from 50 to 300 moves right.
		long t = SystemClock.uptimeMillis();
		page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	@Test
	public void everyPageOpensEachCalculatorThePagesAndItsNeighboursBySwipe() {
		int visible = 0;
		for (int p = 0; p < PAGES.length; p++) {
			Activity page = open(PAGES[p]);
			// Opening a page can itself start the change log, so the queue is emptied before the
			// button intents are checked.
			shadowOf(page).clearNextStartedActivities();
			for (Object[] button : BUTTONS) {
				View view = page.findViewById((Integer) button[0]);
				// Every id is clicked on every page, so all 40 buttons exist on each page. Only
				// the parent's visibility varies, and the 160 checks must add up to 40 visible
				// parents.
				if (((View) view.getParent()).getVisibility() == View.VISIBLE)
					visible++;
				view.performClick();
				// The series and parallel impedance buttons open the resonance screens, not the
				// impedance screens.
				assertEquals(((Class<?>) button[1]).getName(), next(page));
			}
			int[] pageButtons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4 };
			for (int b = 0; b < 4; b++) {
				page.findViewById(pageButtons[b]).performClick();
				// Button b always opens PAGES[b], even when that is the page already shown.
				assertEquals(PAGES[b].getName(), next(page));
			}
			swipe(page, 300, 50);
			// Example: from page 0 a left swipe opens page 1, and a right swipe opens (0+3)%4 = 3,
			// wrapping around.
			assertEquals(PAGES[(p + 1) % 4].getName(), next(page));
			assertEquals(R.anim.slide_left, shadowOf(page).getPendingTransitionEnterAnimationResourceId());
			swipe(page, 50, 300);
			assertEquals(PAGES[(p + 3) % 4].getName(), next(page));
			assertEquals(R.anim.slide_right, shadowOf(page).getPendingTransitionEnterAnimationResourceId());
		}
		assertEquals(40, visible);
	}

	@Test
	public void firstStartAndVersionChangeOpenTheChangeLog() {
		Activity first = open(mwcalculator_pro.class);
		// The first open starts the change log. A second open of a new instance starts nothing,
		// since by then the version has been stored.
		assertEquals(change_log.class.getName(), next(first));
		assertNull(shadowOf(open(mwcalculator_pro.class)).getNextStartedActivity());

		// Overwriting the stored version makes the next start show the log again.
		first.getSharedPreferences("change_log", 0).edit().putString("version", "4.030").commit();
		assertEquals(change_log.class.getName(), next(open(mwcalculator_pro.class)));
	}

	@Test
	public void everyTenthStartAsksToFollowUntilAnswered() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("facebook", 0);
		int[] answers = { AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE };
		for (int answer : answers) {
			// Clearing also drops "accepted", so every answer starts from an unanswered state.
			// With nr at 8, the first open shows no dialog and the next one shows the prompt.
			prefs.edit().clear().putInt("nr", 8).commit();
			open(mwcalculator_pro.class);
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			Activity tenth = open(mwcalculator_pro.class);
			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			assertNotNull(prompt);
			shadowOf(tenth).clearNextStartedActivities();
			prompt.getButton(answer).performClick();
			// Idling the main looper lets any work posted by the click finish before the stored
			// answer is read.
			shadowOf(android.os.Looper.getMainLooper()).idle();
			// The neutral button leaves "accepted" false; the negative and positive buttons both
			// store true.
			assertEquals(answer != AlertDialog.BUTTON_NEUTRAL, prefs.getBoolean("accepted", false));
			// Resetting the shadow keeps the next round's assertNull from seeing this round's
			// dialog.
			ShadowAlertDialog.reset();
		}
		// "accepted" is still true from the last answer, so no prompt appears even with the count
		// seeded at 19.
		prefs.edit().putInt("nr", 19).commit();
		open(mwcalculator_pro.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void optionsMenuItemsStartWhatTheySayAndBackTwiceGoesHome() {
		for (Class<?> cls : PAGES) {
			Activity page = open(cls);
			shadowOf(page).clearNextStartedActivities();
			assertTrue(shadowOf(page).getOptionsMenu().findItem(R.id.About) != null);
			page.onOptionsItemSelected(new RoboMenuItem(R.id.Change_log));
			assertEquals(change_log.class.getName(), next(page));
			page.onOptionsItemSelected(new RoboMenuItem(R.id.About));
			assertEquals(main_about.class.getName(), next(page));
			page.onOptionsItemSelected(new RoboMenuItem(R.id.Rate));
			assertEquals("android.intent.action.VIEW market://details?id=mwave.electronic_toolbox_free", next(page));
			page.onOptionsItemSelected(new RoboMenuItem(R.id.Share));
			assertEquals(Intent.ACTION_CHOOSER, shadowOf(page).getNextStartedActivity().getAction());
			page.onOptionsItemSelected(new RoboMenuItem(R.id.Comments_Requests));
			assertEquals(Intent.ACTION_CHOOSER, shadowOf(page).getNextStartedActivity().getAction());
			// android.R.id.home also starts a VIEW intent here instead of navigating up.
			for (int id : new int[] { R.id.More_Apps, R.id.Tutorials_Examples, R.id.add_free_version, android.R.id.home }) {
				page.onOptionsItemSelected(new RoboMenuItem(id));
				assertTrue(next(page).startsWith(Intent.ACTION_VIEW));
			}

			page.onBackPressed();
			// The first back press only warns with a toast; the second starts the home screen and
			// finishes the page.
			assertEquals(page.getString(R.string.BACK_TEXT), ShadowToast.getTextOfLatestToast());
			assertFalse(page.isFinishing());
			page.onBackPressed();
			assertTrue(shadowOf(page).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
			assertTrue(page.isFinishing());
		}
	}
}
