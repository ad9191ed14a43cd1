/*
 * Reverse attenuator calculator screen: from impedances Z1 and Z2 and resistors R1, R2 and R3 it
 * computes T and pi attenuation and input and output return loss, in unbalanced or balanced form.
 * The calculate button parses the five inputs into an ImpedanceAttenuator and runs its pi and T
 * routines for the chosen form. It then writes the six results back into their fields. Field
 * contents and the form flag are saved to one preferences file on every pause and restored in
 * onCreate, while the menu saves to and resets from a second, default file. An interstitial ad may
 * be shown on leaving, but only after a calculation.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

public class attenuator_reverse_calc extends Activity {

	private TextView titleView;
	private EditText z1Input;
	private EditText z2Input;
	private EditText r1Input;
	private EditText r2Input;
	private EditText r3Input;
	private EditText tAttenuationInput;
	private EditText piAttenuationInput;
	private EditText tReturnLossInInput;
	private EditText tReturnLossOutInput;
	private EditText piReturnLossInInput;
	private EditText piReturnLossOutInput;
	private ImageView diagramView;
	private InterstitialAd interstitialAd;
	private AdRequest adRequest;
	private String adUnitId;
	/**
	 * Set on the first calculate press and never cleared; it gates showInterstitialAd for the rest
	 * of this activity's life.
	 */
	private boolean calculated = false;
	private String attenuatorType = "UnBalanced Attenuator";
	/**
	 * Chooses between the unbalanced and balanced compute methods and diagram; it is toggled from
	 * the menu and stored under att_PIT_unbalanced.
	 */
	private boolean unbalanced = true;
	/**
	 * Cached in onCreateOptionsMenu so that onPrepareOptionsMenu can sync its checkmark.
	 */
	private MenuItem unbalancedItem;
	private Intent helpIntent;
	/**
	 * Both file names are read from string resources in initViews, so they are null until it runs.
	 * loadPreferences and savePreferences use prefsName, and the Save_Default and Reset_Default
	 * actions use defaultPrefsName.
	 */
	public String prefsName;
	public String defaultPrefsName;

	/**
	 * Relies on findViewById, so setContentView must have run first, as it does in onCreate.
	 */
	private void initViews() {

		prefsName = getResources().getString(R.string.PREF_FILE_NAME);
		defaultPrefsName = getResources().getString(R.string.DEFAULT_FILE_NAME);
		r1Input = (EditText) findViewById(R.id.att_R1_rev);
		r2Input = (EditText) findViewById(R.id.att_R2_rev);
		r3Input = (EditText) findViewById(R.id.att_R3_rev);
		z1Input = (EditText) findViewById(R.id.att_Z1);
		z2Input = (EditText) findViewById(R.id.att_Z2);
		tAttenuationInput = (EditText) findViewById(R.id.att_T_att_rev);
		piAttenuationInput = (EditText) findViewById(R.id.att_PI_att_rev);
		piReturnLossInInput = (EditText) findViewById(R.id.att_PI_RLin_rev);
		piReturnLossOutInput = (EditText) findViewById(R.id.att_PI_RLout_rev);
		tReturnLossInInput = (EditText) findViewById(R.id.att_T_RLin_rev);
		tReturnLossOutInput = (EditText) findViewById(R.id.att_T_RLout_rev);
		titleView = (TextView) findViewById(R.id.att_title);
		diagramView = (ImageView) findViewById(R.id.att_img);
		Button clearButton = (Button) findViewById(R.id.button_clear);
	
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearInputs();
			}
		});

		Button calculateButton = (Button) findViewById(R.id.att_calculate);

		calculateButton.setOnClickListener(new View.OnClickListener() {
			// Fetched once when the listener is built, then reused on each press to hide the soft
			// keyboard.
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			@Override
			public void onClick(View v) {
				// Set before the inputs are checked, so even a press with empty or unparsable
				// fields makes the ad eligible later.
				calculated = true;
				// Formats with up to two decimals and drops trailing zeros: 6.0206 shows as 6.02
				// and 10.0 as 10.
				DecimalFormat df = new DecimalFormat("#.##");
				ImpedanceAttenuator A = new ImpedanceAttenuator();
				inputManager.hideSoftInputFromWindow(r1Input.getWindowToken(),
						0);

				// The diagram is updated to the current form on every press, even when the inputs
				// are then rejected.
				if (unbalanced) {
					attenuatorType = "UnBalanced Attenuator";
					diagramView.setImageDrawable(getResources().getDrawable(R.drawable.piatt));
				}

				else {
					attenuatorType = "Balanced Attenuator";
					diagramView.setImageDrawable(getResources().getDrawable(R.drawable.balanced_piatt));
				}

				// If any of the five inputs is empty, nothing is computed and the previous results
				// stay on screen.
				if (r1Input.getText().length() == 0
						| r1Input.getText().equals(" ")
						| r2Input.getText().length() == 0
						| r2Input.getText().equals(" ")
						| r3Input.getText().length() == 0
						| r3Input.getText().equals(" ")
						| z1Input.getText().length() == 0
						| z1Input.getText().equals(" ")
						| z2Input.getText().length() == 0
						| z2Input.getText().equals(" ")) {

				} else {
					// Z1 maps to sourceR, Z2 to loadR, and R1, R2, R3 to r1, r2, r3.
					try {
						// The first non-numeric entry aborts the press, so the old results stay
						// and A is simply dropped.
						A.sourceR = Double.valueOf(z1Input.getText().toString());
						A.loadR = Double.valueOf(z2Input.getText().toString());
						A.r1 = Double.valueOf(r1Input.getText().toString());
						A.r2 = Double.valueOf(r2Input.getText().toString());
						A.r3 = Double.valueOf(r3Input.getText().toString());
					} catch (NumberFormatException e) {
						return;
					}
					// The six dB values shown below are read from A after these two calls, which
					// run pi first and then T.
					if (unbalanced) {
						A.computePi();
						A.computeT();
					} else {
						A.computeBalancedPi();
						A.computeBalancedT();
					}

					// An exact 0 is shown as NA, so a true 0 dB result also reads NA.
					if (A.tAttDb == 0) {
						tAttenuationInput.setText("NA");
					} else {
						// The replace turns a decimal comma from locales such as German into a
						// dot, so 6,02 is shown as 6.02.
						tAttenuationInput
								.setText(df.format(A.tAttDb).replace(",", "."));
					}

					if (A.piAttDb == 0) {
						piAttenuationInput.setText("NA");
					} else {
						piAttenuationInput.setText(df.format(A.piAttDb)
								.replace(",", "."));
					}
					if (A.piRlInDb == 0) {
						piReturnLossInInput.setText("NA");
					} else {
						piReturnLossInInput.setText(df.format(A.piRlInDb)
								.replace(",", "."));
					}
					if (A.piRlOutDb == 0) {
						piReturnLossOutInput.setText("NA");
					} else {
						piReturnLossOutInput.setText(df.format(A.piRlOutDb)
								.replace(",", "."));
					}
					if (A.tRlInDb == 0) {
						tReturnLossInInput.setText("NA");
					} else {
						tReturnLossInInput.setText(df.format(A.tRlInDb).replace(
								",", "."));
					}
					if (A.tRlOutDb == 0) {
						tReturnLossOutInput.setText("NA");
					} else {
						tReturnLossOutInput.setText(df.format(A.tRlOutDb)
								.replace(",", "."));
					}

				}

			}
		});

	}
	/**
	 * super.onBackPressed runs first and requests the finish; the ad check happens after that.
	 */
	@Override
	public void onBackPressed (){
		super.onBackPressed();		
		showInterstitialAd();
	}

	/**
	 * Order matters here. initViews binds the views and reads the file names, then
	 * setDefaultValues fills the inputs, and loadPreferences overwrites them with stored values or
	 * the same fallbacks. The interstitial is created and starts loading only when the application
	 * reports ads as enabled.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(((global_var)this.getApplication()).isHomeUpEnabled())
		{
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		setContentView(R.layout.attenuator_reverse);
		// Orientation is locked to portrait whenever the application's isNumericKeypad flag is
		// false.
		if(!((global_var)this.getApplication()).isNumericKeypad()) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		initViews();
		setDefaultValues();
		loadPreferences();
		if(((global_var)this.getApplication()).getAdsEnabled())
		{
			adUnitId = ((global_var)this.getApplication()).getAdUnitId();
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(adUnitId);
			adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}	
	}
	

	/**
	 * Keeps the unbalanced menu item so that its checkmark can follow the flag.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.attenuator_reverse_menu, menu);
		unbalancedItem = menu.findItem(R.id.unbalanced);
		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			showInterstitialAd();
			this.finish();
			return true;

		case R.id.Save_Default:
			saveDefaults();
			return true;

		case R.id.Reset_Default:
			resetDefaults();
			return true;

		// Flips the checkmark and the flag together and updates the title and diagram. The change
		// is stored only by the next pause or by Save_Default.
		case R.id.unbalanced:
			if (item.isChecked()) {
				item.setChecked(false);

				attenuatorType = "Balanced Attenuator";
				unbalanced = false;
				titleView.setText("Balanced Attenuator");
				diagramView.setImageDrawable(getResources().getDrawable(R.drawable.balanced_piatt));
			} else {
				item.setChecked(true);
				unbalanced = true;

				attenuatorType = "UnBalanced Attenuator";
				titleView.setText("UnBalanced Attenuator");
				diagramView.setImageDrawable(getResources().getDrawable(R.drawable.piatt));
			}
			return true;

		// Finishes this screen, returning to the activity that started it.
		case R.id.normal:
			this.finish();
			return true;

		case R.id.help:
			helpIntent = new Intent(this, attenuator_reverse_help.class);
			startActivity(helpIntent);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
	/**
	 * Because saving happens on every pause, the current inputs, results and form return the next
	 * time onCreate runs.
	 */
	@Override
	protected void onPause() {

		super.onPause();
		savePreferences();
	}
	
	/**
	 * Runs before the menu is shown and resyncs the checkmark with the flag, which loadPreferences
	 * or resetDefaults may have changed.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		if (unbalanced) {
			unbalancedItem.setChecked(true);
		} else {
			unbalancedItem.setChecked(false);
		}
		return true;
	}


	/**
	 * Only the fields are cleared, and the next pause stores the empty strings. Stored keys win
	 * over the 50, 200 and 20 fallbacks, so the empty fields come back on the next start.
	 */
	public void clearInputs() {
		z1Input.setText("");
		z2Input.setText("");
		r1Input.setText("");
		r2Input.setText("");
		r3Input.setText("");
		tAttenuationInput.setText("");
		piAttenuationInput.setText("");
		tReturnLossInInput.setText("");
		tReturnLossOutInput.setText("");
		piReturnLossInInput.setText("");
		piReturnLossOutInput.setText("");

	}
	
	/**
	 * Shows the ad only after a calculation and only once it has finished loading; otherwise
	 * nothing happens.
	 */
	public void showInterstitialAd(){
		if (calculated == true) {

			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		}	
	}

	/**
	 * Fallbacks apply only when a key is missing: the inputs become 50, 50, 200, 200 and 20, the
	 * results empty, and the form unbalanced. The title and diagram are rebuilt from the loaded
	 * flag.
	 */
	public void loadPreferences() {

		String defaultString = "";
		SharedPreferences settings = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		String temp = " ";
		temp = settings.getString("att_Z1_rev", "50");
		z1Input.setText(temp);
		temp = settings.getString("att_Z2_rev", "50");
		z2Input.setText(temp);
		temp = settings.getString("att_R1_rev", "200");
		r1Input.setText(temp);
		temp = settings.getString("att_R2_rev", "200");
		r2Input.setText(temp);
		temp = settings.getString("att_R3_rev", "20");
		r3Input.setText(temp);

		temp = settings.getString("att_T_att_rev", defaultString);
		tAttenuationInput.setText(temp);
		temp = settings.getString("att_PI_att_rev", defaultString);
		piAttenuationInput.setText(temp);
		temp = settings.getString("att_T_RLin_rev", defaultString);
		tReturnLossInInput.setText(temp);
		temp = settings.getString("att_T_RLout_rev", defaultString);
		tReturnLossOutInput.setText(temp);
		temp = settings.getString("att_PI_RLin_rev", defaultString);
		piReturnLossInInput.setText(temp);
		temp = settings.getString("att_PI_RLout_rev", defaultString);
		piReturnLossOutInput.setText(temp);
		unbalanced = settings.getBoolean("att_PIT_unbalanced", true);
		if (unbalanced) {
			attenuatorType = "UnBalanced Attenuator";
			diagramView.setImageDrawable(getResources().getDrawable(R.drawable.piatt));
		} else {
			attenuatorType = "Balanced Attenuator";
			diagramView.setImageDrawable(getResources().getDrawable(R.drawable.balanced_piatt));
		}
		titleView.setText(attenuatorType);

	}

	/**
	 * Restores the inputs and form from the file that saveDefaults writes, using the same
	 * fallbacks as loadPreferences. The results are cleared rather than restored, even though
	 * saveDefaults stores them.
	 */
	public void resetDefaults() {
		SharedPreferences settings = getSharedPreferences(defaultPrefsName, Context.MODE_PRIVATE);

		String temp = " ";
		String defaultString = "";

		temp = settings.getString("att_Z1_rev", "50");
		z1Input.setText(temp);
		temp = settings.getString("att_Z2_rev", "50");
		z2Input.setText(temp);
		temp = settings.getString("att_R1_rev", "200");
		r1Input.setText(temp);
		temp = settings.getString("att_R2_rev", "200");
		r2Input.setText(temp);
		temp = settings.getString("att_R3_rev", "20");
		r3Input.setText(temp);
		
		unbalanced = settings.getBoolean("att_PIT_unbalanced", true);
		if (unbalanced) {
			attenuatorType = "UnBalanced Attenuator";
			diagramView.setImageDrawable(getResources().getDrawable(R.drawable.piatt));
		} else {
			attenuatorType = "Balanced Attenuator";
			diagramView.setImageDrawable(getResources().getDrawable(R.drawable.balanced_piatt));
		}
		titleView.setText(attenuatorType);
		tAttenuationInput.setText("" + defaultString);
		tReturnLossInInput.setText("" + defaultString);
		tReturnLossOutInput.setText("" + defaultString);
		piAttenuationInput.setText("" + defaultString);
		piReturnLossInInput.setText("" + defaultString);
		piReturnLossOutInput.setText("" + defaultString);

	}

	/**
	 * Writes the same keys as savePreferences, but to the default file, so that resetDefaults can
	 * bring them back.
	 */
	public void saveDefaults() {
		SharedPreferences settings = getSharedPreferences(defaultPrefsName, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();

		editor.putString("att_Z2_rev", "" + z2Input.getText().toString());
		editor.putString("att_Z1_rev", "" + z1Input.getText().toString());
		editor.putString("att_R3_rev", "" + r3Input.getText().toString());
		editor.putString("att_R1_rev", "" + r1Input.getText().toString());
		editor.putString("att_R2_rev", "" + r2Input.getText().toString());
		editor.putString("att_type_title", "" + attenuatorType);

		editor.putString("att_T_att_rev", "" + tAttenuationInput.getText().toString());
		editor.putString("att_PI_att_rev", "" + piAttenuationInput.getText().toString());
		editor.putString("att_T_RLin_rev", "" + tReturnLossInInput.getText().toString());
		editor.putString("att_T_RLout_rev", "" + tReturnLossOutInput.getText().toString());
		editor.putString("att_PI_RLin_rev", "" + piReturnLossInInput.getText().toString());
		editor.putString("att_PI_RLout_rev", "" + piReturnLossOutInput.getText().toString());
		editor.putBoolean("att_PIT_unbalanced", unbalanced);

		// apply updates the in-memory preferences at once and writes them to disk in the
		// background.
		editor.apply();

	}

	public void savePreferences() {
		SharedPreferences settings = getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();

		editor.putString("att_Z2_rev", "" + z2Input.getText().toString());
		editor.putString("att_Z1_rev", "" + z1Input.getText().toString());
		editor.putString("att_R3_rev", "" + r3Input.getText().toString());
		editor.putString("att_R1_rev", "" + r1Input.getText().toString());
		editor.putString("att_R2_rev", "" + r2Input.getText().toString());

		editor.putString("att_T_att_rev", "" + tAttenuationInput.getText().toString());
		editor.putString("att_PI_att_rev", "" + piAttenuationInput.getText().toString());
		editor.putString("att_type_title", "" + attenuatorType);
		editor.putString("att_T_RLin_rev", "" + tReturnLossInInput.getText().toString());
		editor.putString("att_T_RLout_rev", "" + tReturnLossOutInput.getText().toString());
		editor.putString("att_PI_RLin_rev", "" + piReturnLossInInput.getText().toString());
		editor.putString("att_PI_RLout_rev", "" + piReturnLossOutInput.getText().toString());
		editor.putBoolean("att_PIT_unbalanced", unbalanced);
		editor.apply();

	}

	/**
	 * These values match loadPreferences' fallbacks, and loadPreferences overwrites them straight
	 * after in onCreate.
	 */
	public void setDefaultValues() {

		z1Input.setText("50");
		z2Input.setText("50");
		r1Input.setText("200");
		r2Input.setText("200");
		r3Input.setText("20");
	}
}
