/*
 * Checks the application object and the two web-page screens. The application class named in the
 * manifest must expose its setup flags. The about and change-log activities must load their
 * bundled HTML pages into a WebView and finish when their buttons are pressed. Each about button
 * is tested on a fresh activity, because pressing one finishes the screen.
 */
package mwave.electronic_toolbox_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

	@Test
	public void applicationStartsFromManifestAndSetsItsFlags() {
		global_var app = (global_var) RuntimeEnvironment.getApplication();
		assertTrue(app.isHomeUpEnabled());
		assertTrue(app.getAdsEnabled());
		assertEquals("YOUR_AD_UNIT_ID", app.getAdUnitId());
		assertFalse(app.isXLarge());
		// Density must equal the display metrics value read from the same resources.
		assertEquals(app.getResources().getDisplayMetrics().density, app.getDensity(), 0);
	}

	@Test
	public void aboutButtonsStoreAcceptedStartTheirLinkAndClose() throws Exception {
		int[] buttons = { R.id.done_facebook, R.id.done_google };
		String[] links = { "fb://profile/100000000000001", "https://plus.google.com/u/0/100000000000000000001" };
		for (int i = 0; i < buttons.length; i++) {
			main_about about = Robolectric.buildActivity(main_about.class).setup().get();
			WebView web = (WebView) about.findViewById(R.id.webview);
			assertEquals("file:///android_asset/about.html", shadowOf(web).getLastLoadedUrl());
			// Opening the asset throws if the bundled page is absent, so the file itself is
			// checked, not just the URL string.
			about.getAssets().open("about.html").close();
			// The preference is cleared first, so the assertion after the click sees a value
			// written by the button.
			about.getSharedPreferences("facebook", 0).edit().clear().commit();

			about.findViewById(buttons[i]).performClick();

			assertTrue(about.getSharedPreferences("facebook", 0).getBoolean("accepted", false));
			Intent started = shadowOf(about).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals(links[i], started.getDataString());
			// Each button also finishes the about screen after starting its link.
			assertTrue(about.isFinishing());
		}
	}

	@Test
	public void changeLogShowsHistoryAsDialogAndClosesOnItsButton() throws Exception {
		change_log log = Robolectric.buildActivity(change_log.class).setup().get();
		WebView web = (WebView) log.findViewById(R.id.webview);
		assertEquals("file:///android_asset/change_log.html", shadowOf(web).getLastLoadedUrl());
		String page = new String(log.getAssets().open("change_log.html").readAllBytes(), "UTF-8");
		assertTrue(page.contains("4.040"));
		// A floating window means the change log is shown as a dialog.
		assertTrue(log.getWindow().isFloating());

		log.findViewById(R.id.done).performClick();
		assertTrue(log.isFinishing());
	}
}
