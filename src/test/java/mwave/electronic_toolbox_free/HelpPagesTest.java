/*
 * Opens every help activity under Robolectric and checks that it shows its asset page in a WebView
 * and closes on the home button. HELP lists class names. An entry with a colon maps the class
 * before the colon to the page after it, so two screens can share one page.
 */
package mwave.electronic_toolbox_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

	/** Every help screen; the page it loads is its own name unless given after a colon. */
	private static final String[] HELP = { "attenuator_help", "attenuator_reverse_help", "attenuator_L_help",
			"attenuator_L_reverse_help", "bridged_T_attenuator_help", "bandpass_filter_help", "bandstop_filter_help",
			"lowpass_filter_help", "highpass_filter_help", "rlc_filter_help", "capacitor_charge_help",
			"inductor_charge_help", "capacitor_impedance_help", "inductor_impedance_help", "capacitor_plate_help",
			"Capacitor_smd_code_help:capacitor_smd_code_help", "resistor_smd_code_help",
			"resistor_reverse_smd_code_help", "resistor_color_code_help", "resistor_color_code_reverse_help",
			"inductor_color_code_help", "inductor_color_code_reverse_help", "fresnel_zone_help",
			"radar_one_equation_help", "noisefloor_help", "mixer_spur_help", "wavelength_help", "power_help",
			"peak2rms_help", "heatsink_help", "thermal_via_help", "trace_width_help", "inductor_coil_help",
			"inductor_toroid_help", "wire_help", "lcr_serie_impedance_help",
			"lcr_serie_resonance_help:lcr_serie_impedance_help", "lcr_parallel_impedance_help",
			"lcr_parallel_resonance_help:lcr_parallel_impedance_help", "lcr2_parallel_impedance_help",
			"lcr_parallel2series_help", "led_resistor_help", "ohms_law_help", "opamp_inv_help", "opamp_noninv_help",
			"opamp_summing_help", "opamp_inv_summing_help", "opamp_differential_help", "potential_divider_help",
			"series_parallel_help", "reverse_series_parallel_help" };

	@Test
	public void everyHelpScreenShowsItsPageAndUpClosesIt() throws Exception {
		// The count guards against an entry being dropped from HELP.
		assertEquals(51, HELP.length);
		for (String entry : HELP) {
			String[] parts = entry.split(":");
			// For example, "lcr_serie_resonance_help:lcr_serie_impedance_help" opens class
			// lcr_serie_resonance_help and expects lcr_serie_impedance_help.html.
			String page = (parts.length > 1 ? parts[1] : parts[0]) + ".html";
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class
					.forName("mwave.electronic_toolbox_free." + parts[0]);
			Activity help = Robolectric.buildActivity(cls).setup().get();

			// The WebView is taken as the first child of the content view, so every help screen
			// must put it there.
			WebView web = (WebView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals(entry, "file:///android_asset/" + page, shadowOf(web).getLastLoadedUrl());
			// The page must exist among the assets and contain an h3 heading, so a missing or
			// empty file fails.
			assertTrue(entry, new String(help.getAssets().open(page).readAllBytes(), "UTF-8").contains("<h3>"));

			// The home item must be handled and must finish the activity.
			assertTrue(entry, help.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
			assertTrue(entry, help.isFinishing());
		}
	}
}
