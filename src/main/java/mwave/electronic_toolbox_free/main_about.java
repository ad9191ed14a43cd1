/*
 * Shows the about page in a WebView from the layout and offers two buttons; each stores an
 * accepted flag in shared preferences, opens a social profile in its app or else by web address,
 * then closes the screen.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class main_about extends Activity {
	/**
	 * Used as the shared preferences file name for the accepted flag.
	 */
	private String	prefsName	= "facebook";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// up navigation
		if (((global_var) main_about.this.getApplication()).isHomeUpEnabled()) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		setContentView(R.layout.main_about);
		// Mode 0 is MODE_PRIVATE; one editor from this file is shared by both button listeners
		// below.
		SharedPreferences settings = getSharedPreferences(prefsName, 0);

		SharedPreferences.Editor editor = settings.edit();
		WebView wv = (WebView) findViewById(R.id.webview);
		wv.setBackgroundColor(Color.parseColor("#24A8FF"));
		wv.loadUrl("file:///android_asset/about.html");

		// facebook button message
		Button button = (Button) findViewById(R.id.done_facebook);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editor.putBoolean("accepted", true);
				// commit writes the flag synchronously before the screen leaves.
				editor.commit();
				// direct start facebook app
				try {
					// If no installed app handles this URI, startActivity throws
					// ActivityNotFoundException and the catch opens the web page instead.
					Intent facebook = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/100000000000001"));
					startActivity(facebook);
				}

				catch (Exception e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/sampletoolbox")));
				}
				finish();
			}
		});

		// google button message
		button = (Button) findViewById(R.id.done_google);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editor.putBoolean("accepted", true);
				editor.commit();
				// direct start google app
				try {
					Intent google = new Intent(Intent.ACTION_VIEW);
					google.setData(Uri.parse("https://plus.google.com/u/0/100000000000000000001"));
					// Restricting the intent to one package makes it fail when that app is
					// missing, which sends control to the web fallback.
					google.setPackage("com.google.android.apps.plus");
					startActivity(google);
				}

				catch (Exception e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/u/0/100000000000000000001")));
				}
				// Either path ends by closing the about screen.
				finish();
			}
		});
	}

	// navigation methods for up navigation
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up finishes the activity; other items go to the superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
