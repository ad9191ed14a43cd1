/*
 * Drives four radio calculator screens under Robolectric. Each test builds a screen, types field
 * values and picks spinner units through the shared helpers, clicks the calculate button, then
 * parses the result fields back as numbers or text. The fixture methods fill a complete link so
 * that a test can start from a known state and then clear one field or switch the solve mode.
 * Clicking a radio button before the calculate button chooses which field is solved, so the order
 * of clicks matters. Empty or unreadable input is checked through the latest toast; on the Fresnel
 * screen that toast uses a custom view.
 */
package mwave.electronic_toolbox_free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The radio screens: Fresnel zone, one-way radar equation, noise floor and mixer spurs. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {

	/**
	 * The helpers cast whatever view the id finds, so an id that points to the wrong widget type
	 * fails with a ClassCastException rather than an assertion.
	 */
	static void set(Activity a, int id, String text) { ((TextView) a.findViewById(id)).setText(text); }
	static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }
	/**
	 * Parses the displayed text, so a result shown with a unit or an infinity sign would throw
	 * NumberFormatException here.
	 */
	static double num(Activity a, int id) { return Double.parseDouble(text(a, id)); }
	static void click(Activity a, int id) { a.findViewById(id).performClick(); }
	/**
	 * Spinner indices follow the order of each screen's unit list, so reordering that list
	 * silently changes which unit a test uses.
	 */
	static void unit(Activity a, int id, int index) { ((Spinner) a.findViewById(id)).setSelection(index); }
	/**
	 * Must match the text the screens show for a missing field, because tests compare it with the
	 * toast.
	 */
	static final String FILL_IN = "Please fill in all fields";

	/** 2.4 GHz link of 5 km (Rx 30 m high), 10 m obstacle at d1 = 2 km, full first zone. */
	static fresnel_zone_calc fresnelLink() {
		// setup() runs the activity through create, start and resume, so the views exist before
		// any typing.
		fresnel_zone_calc a = Robolectric.buildActivity(fresnel_zone_calc.class).setup().get();
		set(a, R.id.fresnel_zone_F, "2.4");
		set(a, R.id.fresnel_zone_D, "5");
		set(a, R.id.fresnel_zone_d1, "2");
		set(a, R.id.fresnel_zone_Ho, "10");
		set(a, R.id.fresnel_zone_HRX, "30");
		set(a, R.id.fresnel_zone_PRO, "100");
		return a;
	}

	@Test
	public void fresnelGivesRadiusBulgeAndTxHeight() {
		fresnel_zone_calc a = fresnelLink();
		click(a, R.id.button_fresnel_zone_equation);
		// r = sqrt(lambda d1 d2 / D) = sqrt(0.1249 * 2000 * 3000 / 5000); bulge = d1 d2 / (2 * 4/3 * 6378 km)
		assertEquals(12.24, num(a, R.id.fresnel_zone_r), 0.01);
		// The bulge is 2000 × 3000 / (2 × 4/3 × 6378000) = 6e6 / 1.7008e7 = 0.353 m, and the
		// wavelength is 0.2998e9 / 2.4e9 = 0.1249 m.
		assertEquals(0.35, num(a, R.id.fresnel_zone_He), 0.005);
		// The asserted 11.49 is the Tx height h for which 0.4 h + 0.6 × 30 reaches the obstacle
		// top plus bulge plus radius, 10 + 0.35 + 12.24 = 22.59 m.
		assertEquals(11.49, num(a, R.id.fresnel_zone_HTX), 0.01);
		// The label beside the radius repeats the zone percentage typed into PRO.
		assertEquals("100", text(a, R.id.fresnel_zone_r_));

		set(a, R.id.fresnel_zone_D, "");
		// With the distance cleared no result is computed. The Fresnel toast has a custom layout,
		// so its text is read from the view's R.id.text child.
		click(a, R.id.button_fresnel_zone_equation);
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text);
		assertEquals(FILL_IN, toast.getText().toString());
	}

	@Test
	public void fresnelEachSolveModeClearsTheObstacle() {
		fresnel_zone_calc a = fresnelLink();
		click(a, R.id.button_fresnel_zone_equation);
		click(a, R.id.radio_fresnel_zone_C);
		click(a, R.id.button_fresnel_zone_equation);
		// Clearance mode, run right after the Tx height is solved, reads 0: that height puts the
		// zone edge exactly on the obstacle plus bulge.
		assertEquals(0, num(a, R.id.fresnel_zone_C), 0.01);

		set(a, R.id.fresnel_zone_HTX, "30");
		set(a, R.id.fresnel_zone_C, "0");
		click(a, R.id.radio_fresnel_zone_HRX);
		click(a, R.id.button_fresnel_zone_equation);
		// With Tx fixed at 30 m, the same 22.59 m target gives 0.6 × HRX + 0.4 × 30 = 22.59, so
		// HRX = 17.65, which is within 0.01 of 17.66.
		assertEquals(17.66, num(a, R.id.fresnel_zone_HRX), 0.01);
		click(a, R.id.radio_fresnel_zone_C);
		click(a, R.id.button_fresnel_zone_equation);
		// Clearance recomputed from the solved Rx height must again read 0, so the Rx and
		// clearance modes agree.
		assertEquals(0, num(a, R.id.fresnel_zone_C), 0.01);

		// Equal heights: the least clearance lies mid-path, 30 - 12.5 (r) - 0.37 (bulge) - 10 m
		set(a, R.id.fresnel_zone_HRX, "30");
		click(a, R.id.radio_fresnel_zone_d1);
		click(a, R.id.button_fresnel_zone_equation);
		// d1 mode returns the point of least clearance, here D / 2 = 2.5 km, where r = sqrt(0.1249
		// × 2500 × 2500 / 5000) = 12.49 m, and fills in the clearance found there.
		assertEquals(2.5, num(a, R.id.fresnel_zone_d1), 0.01);
		assertEquals(7.14, num(a, R.id.fresnel_zone_C), 0.01);
		click(a, R.id.radio_fresnel_zone_C);
		click(a, R.id.button_fresnel_zone_equation);
		// Clearance mode at the returned d1 reproduces the same 7.14 m.
		assertEquals(7.14, num(a, R.id.fresnel_zone_C), 0.01);
	}

	/** 2 GHz, 10 km, Gt = Gr = 20 dB, no loss, 1 W, 20 °C, NF 3 dB, 1 MHz. */
	static radar_one_equation_calc radarLink() {
		// Frequency, temperature, noise figure and bandwidth value are not typed, so the 2 GHz, 20
		// °C, 3 dB and 1 MHz come from the screen's initial field contents. Only the bandwidth
		// unit is picked, at index 2.
		radar_one_equation_calc r = Robolectric.buildActivity(radar_one_equation_calc.class).setup().get();
		set(r, R.id.radar_one_R, "10");
		set(r, R.id.radar_one_Gt, "20");
		set(r, R.id.radar_one_Gr, "20");
		set(r, R.id.radar_one_L, "0");
		set(r, R.id.radar_one_Pt, "1");
		unit(r, R.id.radar_one_spinner_BW, 2);
		return r;
	}

	@Test
	public void radarGivesReceivedPowerAndSnr() {
		radar_one_equation_calc r = radarLink();
		// Lambda is 0.2998e9 / 2e9 = 0.1499 m and (4π × 10000)² = 1.579e10, so Pr = 1 × 100 × 100
		// × 0.02247 / 1.579e10 = 1.423e-8 W, or -48.468 dBm.
		click(r, R.id.button_radar_one_equation);
		// Pr = Pt Gt Gr lambda^2 / (4 pi R)^2 = 1.423e-8 W; noise k (293.15 + 288.6 K) 1 MHz = -110.95 dBm
		assertEquals(-48.468, num(r, R.id.radar_one_Pr), 0.001);
		// SNR is Pr minus the noise power: -48.468 + 110.95 = 62.48 dB.
		assertEquals(62.483, num(r, R.id.radar_one_SNR), 0.001);
		// The wavelength field shows 149.896, which is lambda in millimetres.
		assertEquals(149.896, num(r, R.id.radar_one_Lambda), 0.001);
		// Attenuation is Pt in dBm minus Pr: 30 + 48.468 = 78.468 dB.
		assertEquals(78.468, num(r, R.id.radar_one_ATT), 0.001);
		// Index 3 on the Pr spinner switches the result to watts, so the same link then reads
		// 1.4229e-8.
		unit(r, R.id.radar_one_spinner_Pr, 3);
		click(r, R.id.button_radar_one_equation);
		assertEquals(1.4229e-8, num(r, R.id.radar_one_Pr), 1e-12);

		set(r, R.id.radar_one_F, "");
		// An empty frequency gives the plain fill-in toast, whose text is read directly here,
		// unlike on the Fresnel screen.
		click(r, R.id.button_radar_one_equation);
		assertEquals(FILL_IN, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void radarRangeAndPowerModesSolveBackTheLink() {
		radar_one_equation_calc r = radarLink();
		click(r, R.id.button_radar_one_equation);
		set(r, R.id.radar_one_R, "");
		click(r, R.id.radio_radar_one_R);
		click(r, R.id.button_radar_one_equation);
		// Solving for range after the forward pass, with R cleared, must return the original 10
		// km.
		assertEquals(10, num(r, R.id.radar_one_R), 0.001);
		set(r, R.id.radar_one_Pt, "");
		unit(r, R.id.radar_one_spinner_Pt, 4);
		click(r, R.id.radio_radar_one_Pt);
		click(r, R.id.button_radar_one_equation);
		// Pt is solved in the unit at index 4, where the original 1 W reads 30, that is 30 dBm.
		assertEquals(30, num(r, R.id.radar_one_Pt), 0.001);
	}

	@Test
	public void noiseFloorOfOneMegahertzAt290Kelvin() {
		noisefloor_calc n = Robolectric.buildActivity(noisefloor_calc.class).setup().get();
		set(n, R.id.noisefloor_T, "290");
		unit(n, R.id.noisefloor_spinner_F, 2);
		// Only T is typed; the other inputs keep the screen's initial values. Index 2 on the
		// frequency spinner picks MHz for the 1 MHz bandwidth.
		click(n, R.id.button_noisefloor);
		// kTB = -113.975 dBm; NF 3 dB with Tref 290 K adds 288.6 K; G 10 dB
		assertEquals(-113.975, num(n, R.id.noisefloor_Vn_in), 0.001);
		// k × 290 × 1e6 = 4.004e-15 W, which is -113.975 dBm. EIN adds the 3 dB noise figure, and
		// the output adds the 10 dB gain.
		assertEquals(-110.975, num(n, R.id.noisefloor_EIN), 0.001);
		assertEquals(-100.975, num(n, R.id.noisefloor_Vn_out), 0.001);
		set(n, R.id.noisefloor_T, "16.85");
		unit(n, R.id.noisefloor_spinner_T, 0);
		click(n, R.id.button_noisefloor);
		// Unit index 0 reads the temperature in Celsius: 16.85 + 273.15 = 290 K gives the same
		// noise floor.
		assertEquals(-113.975, num(n, R.id.noisefloor_Vn_in), 0.001);

		set(n, R.id.noisefloor_Z0, "");
		// An empty impedance blocks the calculation even though the other fields still hold
		// values.
		click(n, R.id.button_noisefloor);
		assertEquals(FILL_IN, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noiseInGivesTemperatureAndSameNoiseFromEachUnit() {
		noisefloor_calc n = Robolectric.buildActivity(noisefloor_calc.class).setup().get();
		unit(n, R.id.noisefloor_spinner_F, 2);
		// Noise-in mode takes the noise entry as input and solves the source temperature.
		click(n, R.id.radio_noisefloor_noise_in);
		// The same 290 K noise is given in three forms: kTB in dBm, the open-circuit voltage
		// sqrt(4kTBR) across 50 ohm, and that voltage in dBV.
		double kTB = 1.3806503e-23 * 290 * 1e6, volts = Math.sqrt(4 * kTB * 50);
		String[] input = { "" + (10 * Math.log10(kTB) + 30), "" + volts, "" + 20 * Math.log10(volts) };
		// Unit indices that match the three forms, in the spinner's own order.
		int[] units = { 6, 0, 3 };
		for (int i = 0; i < input.length; i++) {
			unit(n, R.id.noisefloor_spinner_Vn_in, units[i]);
			set(n, R.id.noisefloor_Vn_in, input[i]);
			click(n, R.id.button_noisefloor);
			// Every form must give back 290 K and the EIN of -110.975 dBm found in the forward
			// test.
			assertEquals(290, num(n, R.id.noisefloor_T), 0.01);
			assertEquals(-110.975, num(n, R.id.noisefloor_EIN), 0.001);
		}
	}

	@Test
	public void noiseInTakesTrefInCelsius() {
		noisefloor_calc n = Robolectric.buildActivity(noisefloor_calc.class).setup().get();
		unit(n, R.id.noisefloor_spinner_F, 2);
		click(n, R.id.radio_noisefloor_noise_in);
		// Index 0 sets Tref to Celsius, the same unit choice as on the temperature spinner.
		unit(n, R.id.noisefloor_spinner_Tref, 0);
		set(n, R.id.noisefloor_Tref, "16.85");
		set(n, R.id.noisefloor_Vn_in, "" + (10 * Math.log10(1.3806503e-23 * 290 * 1e6) + 30));
		click(n, R.id.button_noisefloor);
		// Tref 16.85 °C is 290 K: NF 3 dB adds 288.6 K as in the kelvin case
		assertEquals(-110.975, num(n, R.id.noisefloor_EIN), 0.001);
	}

	@Test
	public void aLoneDecimalPointAsksToFillIn() {
		// One filled-in screen of each kind, so the lone decimal point is the only bad field.
		Activity[] screens = { fresnelLink(), radarLink(), Robolectric.buildActivity(noisefloor_calc.class).setup().get(),
				Robolectric.buildActivity(mixer_spur_calc.class).setup().get() };
		int[] field = { R.id.fresnel_zone_F, R.id.radar_one_R, R.id.noisefloor_T, R.id.mixer_spur_RF };
		int[] button = { R.id.button_fresnel_zone_equation, R.id.button_radar_one_equation, R.id.button_noisefloor,
				R.id.button_mixer_spur_up };
		for (int i = 0; i < screens.length; i++) {
			set(screens[i], field[i], ".");
			click(screens[i], button[i]);
			// Index 0 is the Fresnel screen, whose custom toast must be read from its view.
			assertEquals(FILL_IN, i > 0 ? ShadowToast.getTextOfLatestToast()
					: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
		}
	}

	@Test
	public void mixerListsSpursForEitherSide() {
		mixer_spur_calc m = Robolectric.buildActivity(mixer_spur_calc.class).setup().get();
		set(m, R.id.mixer_spur_RF, "2400");
		set(m, R.id.mixer_spur_LO, "2330");
		// On the sum side, IF = 2400 + 2330 = 4730, and the 2n1 cell holds 2 × 2330 + 2400 = 7060.
		click(m, R.id.button_mixer_spur_up);
		assertEquals("4730", text(m, R.id.mixer_spur_IF));
		assertEquals("7060", text(m, R.id.mixer_spur_2n1));
		click(m, R.id.button_mixer_spur_down);
		// |n LO - m RF| for n = 1..5, m = 1 and 2
		assertEquals("70", text(m, R.id.mixer_spur_IF));
		// |2 × 2330 - 2400| = 2260, |2330 - 2 × 2400| = 2470 and |4660 - 4800| = 140.
		assertEquals("2260", text(m, R.id.mixer_spur_2n1));
		assertEquals("2470", text(m, R.id.mixer_spur_1n2));
		assertEquals("140", text(m, R.id.mixer_spur_2n2));
		// The header labels name the harmonic shown in each row and column, and the frequency
		// unit.
		assertEquals("-2LO", text(m, R.id._mixer_spur_n2));
		assertEquals("MHz", text(m, R.id._mixer_spur_F1));
		// The arrow buttons shift the visible table one row down and one column right, so the 1n1
		// cell now holds the 140 spur under a 2RF heading.
		click(m, R.id.button_down);
		click(m, R.id.button_right);
		assertEquals("140", text(m, R.id.mixer_spur_1n1));
		assertEquals("2RF", text(m, R.id._mixer_spur_m1));

		set(m, R.id.mixer_spur_LO, "");
		click(m, R.id.button_mixer_spur_down);
		assertEquals(FILL_IN, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mixerKeepsTheDownSideAfterARestart() {
		// The first instance goes through pause, stop and destroy, so the chosen side must survive
		// in stored state rather than in the views.
		ActivityController<mixer_spur_calc> first = Robolectric.buildActivity(mixer_spur_calc.class).setup();
		click(first.get(), R.id.button_mixer_spur_down);
		first.pause().stop().destroy();
		// The new instance keeps its default RF and LO fields; only the side comes from the
		// earlier instance.
		mixer_spur_calc m = Robolectric.buildActivity(mixer_spur_calc.class).setup().get();
		click(m, R.id.button_right);
		// RF 500, LO 300 MHz: the difference side gives |300 - 500| and |-300 + 2 * 500|
		assertEquals("200", text(m, R.id.mixer_spur_IF));
		assertEquals("700", text(m, R.id.mixer_spur_1n1));
	}

	@Test
	public void menuHelpOpensEachScreensHelp() {
		// Each pair is a calculator screen and the help activity its menu must open.
		Class<?>[][] screens = { { fresnel_zone_calc.class, fresnel_zone_help.class },
				{ radar_one_equation_calc.class, radar_one_equation_help.class },
				{ noisefloor_calc.class, noisefloor_help.class }, { mixer_spur_calc.class, mixer_spur_help.class } };
		for (Class<?>[] screen : screens) {
			Activity a = Robolectric.buildActivity(screen[0].asSubclass(Activity.class)).setup().get();
			// Clicking the help item must start the matching help activity, checked by class name
			// on the next started intent.
			shadowOf(a).clickMenuItem(R.id.help);
			assertEquals(screen[1].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
