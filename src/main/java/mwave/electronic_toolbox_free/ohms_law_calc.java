/*
 * Solves Ohm's law on one screen where four rows each hold a value field, a unit spinner and a
 * tick box, all indexed R, I, U, P as in KEYS. onCreate builds the rows, restores them from the
 * working preference file and, when ads are enabled, preloads an interstitial. The calculate
 * button scales the ticked values to base units, hands them to EngValues and writes the results
 * into the unticked rows. onPause saves every row to the working file, while the menu saves to or
 * restores from a separate default file.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

/**
 * Ohm's law: the two ticked values of resistance R, current I, voltage U and power P give the
 * other two. EngValues holds them under those names and returns each result as a
 * mantissa with the position of its SI prefix, which is also the position in the unit spinner.
 */
public class ohms_law_calc extends Activity {

	/**
	 * Row order used by every per-row array below. Its letters also build the known-pair string
	 * and the preference key suffixes.
	 */
	private static final String[] KEYS = { "R", "I", "U", "P" };

	private InterstitialAd interstitialAd;
	private AdRequest adRequest;
	private String adUnitId;
	/**
	 * Set by the first calculate press; the interstitial is shown only after that.
	 */
	private boolean calculated = false;

	public String prefFileName;
	public String defaultFileName;
	public String fillInText;

	private EditText[] valueFields = new EditText[4];
	private Spinner[] unitSpinners = new Spinner[4];
	private CheckBox[] knownBoxes = new CheckBox[4];

	/**
	 * Position k of a row's unit spinner must match entry k of its factor array, because calculate
	 * multiplies by that entry.
	 */
	private final int[] unitArrays = { R.array.unit_ohm, R.array.unit_I, R.array.ohms_law_U, R.array.ohms_law_P };
	private final int[] factorArrays = { R.array.unit_ohm_d, R.array.unit_I_d, R.array.ohms_law_U_d, R.array.ohms_law_P_d };
	/**
	 * First-start rows: R and U are ticked, so the default known pair is "RU" and solveFromRU
	 * runs.
	 */
	private final String[] defaultValues = { "100", "", "10", "" };
	private final int[] defaultUnits = { 1, 1, 2, 4 };
	private final boolean[] defaultKnown = { true, false, true, false };

	EngValues ohmsLaw;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ohms_law);
		if (((global_var) getApplication()).isHomeUpEnabled()) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		if (!((global_var) getApplication()).isXLarge()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// initViews must come first: it finds the views and sets prefFileName, which loadFrom
		// reads.
		initViews();
		loadFrom(prefFileName);
		if (((global_var) getApplication()).getAdsEnabled()) {
			adUnitId = ((global_var) getApplication()).getAdUnitId();
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(adUnitId);
			adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}
	}

	private void initViews() {
		defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
		prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
		fillInText = getResources().getString(R.string.FILL_IN_TEXT);
		int[] fieldIds = { R.id.ohms_law_R, R.id.ohms_law_I, R.id.ohms_law_U, R.id.ohms_law_P };
		int[] spinnerIds = { R.id.ohms_law_spinner_R, R.id.ohms_law_spinner_I, R.id.ohms_law_spinner_U, R.id.ohms_law_spinner_P };
		int[] checkIds = { R.id.ohms_law_check_R, R.id.ohms_law_check_I, R.id.ohms_law_check_U, R.id.ohms_law_check_P };
		for (int n = 0; n < 4; n++) {
			valueFields[n] = (EditText) findViewById(fieldIds[n]);
			// When the application asks for a numeric keypad, each field uses the phone input
			// class.
			if (((global_var) getApplication()).isNumericKeypad())
				valueFields[n].setRawInputType(InputType.TYPE_CLASS_PHONE);
			knownBoxes[n] = (CheckBox) findViewById(checkIds[n]);
			unitSpinners[n] = (Spinner) findViewById(spinnerIds[n]);
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, unitArrays[n], R.layout.spinnerlayout);
			adapter.setDropDownViewResource(R.layout.spinner_item);
			unitSpinners[n].setAdapter(adapter);
		}
		Button clearButton = (Button) findViewById(R.id.button_clear);
		clearButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clears only the values; ticks and unit selections stay.
				for (EditText field : valueFields)
					field.setText("");
			}
		});
		Button calculateButton = (Button) findViewById(R.id.ohms_law_calculate);
		calculateButton.setOnClickListener(new View.OnClickListener() {
			// Looked up once when the listener is created and reused on every press.
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			public void onClick(View v) {
				calculated = true;
				inputManager.hideSoftInputFromWindow(valueFields[0].getWindowToken(), 0);
				calculate();
			}
		});
	}

	/**
	 * Reads the ticked values in base units, solves the pair with EngValues and writes the two
	 * others back with their prefixes. A ticked empty field, or other than two ticks, shows a
	 * message instead.
	 */
	public void calculate() {
		Toast toast = Toast.makeText(this, "Hello", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// Unticked rows keep 0 here and are passed to EngValues as such.
		double[] values = new double[4];
		String known = "";
		for (int n = 0; n < 4; n++) {
			if (!knownBoxes[n].isChecked())
				continue;
			if (valueFields[n].getText().toString().trim().length() == 0) {
				toast.setText(fillInText);
				toast.show();
				return;
			}
			String[] factors = getResources().getStringArray(factorArrays[n]);
			try {
				// The entered number times the factor at the spinner's position gives the
				// base-unit value. Text that Double cannot parse ends with the fill-in message,
				// and nothing is written.
				values[n] = Double.valueOf(valueFields[n].getText().toString()) * Double.parseDouble(factors[unitSpinners[n].getSelectedItemPosition()]);
			} catch (NumberFormatException e) {
				toast.setText(fillInText);
				toast.show();
				return;
			}
			known += KEYS[n];
		}
		// One, three or four ticks all land here, before EngValues is created.
		if (known.length() != 2) {
			toast.setText(R.string.ohms_law_two_values);
			toast.show();
			return;
		}
		ohmsLaw = new EngValues();
		ohmsLaw.resistance = values[0];
		ohmsLaw.current = values[1];
		ohmsLaw.voltage = values[2];
		ohmsLaw.power = values[3];
		if (known.equals("RI"))
			ohmsLaw.solveFromRI();
		if (known.equals("IU"))
			ohmsLaw.solveFromIU();
		if (known.equals("IP"))
			ohmsLaw.solveFromIP();
		if (known.equals("RU"))
			ohmsLaw.solveFromRU();
		if (known.equals("RP"))
			ohmsLaw.solveFromRP();
		if (known.equals("UP"))
			ohmsLaw.solveFromUP();
		double[] results = { ohmsLaw.resistance, ohmsLaw.current, ohmsLaw.voltage, ohmsLaw.power };
		int[] exponents = { ohmsLaw.resistanceExponent, ohmsLaw.currentExponent, ohmsLaw.voltageExponent, ohmsLaw.powerExponent };
		// At most two decimals. Swapping a comma for a dot keeps the text parseable by
		// Double.valueOf on the next press in decimal-comma locales.
		DecimalFormat df = new DecimalFormat("#.##");
		for (int n = 0; n < 4; n++) {
			if (!knownBoxes[n].isChecked()) {
				valueFields[n].setText(df.format(results[n]).replace(",", "."));
				// The exponent is used directly as the spinner position, so each unit array must
				// follow the exponent numbering EngValues returns. Ticked rows are never
				// overwritten.
				unitSpinners[n].setSelection(exponents[n]);
			}
		}
	}

	public void showAdIfReady() {
		// Needs both a calculation during this screen's life and an ad that has finished loading.
		if (calculated && interstitialAd.isLoaded())
			interstitialAd.show();
	}

	/** Restores fields, units and ticks from the given preference file, or the built-in defaults. */
	private void loadFrom(String fileName) {
		// Missing keys fall back to the built-in defaults, so a first start or a never-saved
		// default file shows them.
		SharedPreferences settings = getSharedPreferences(fileName, Context.MODE_PRIVATE);
		for (int n = 0; n < 4; n++) {
			valueFields[n].setText(settings.getString("ohms_law_" + KEYS[n], defaultValues[n]));
			unitSpinners[n].setSelection(settings.getInt("ohms_law_spinner_" + KEYS[n], defaultUnits[n]));
			knownBoxes[n].setChecked(settings.getBoolean("ohms_law_check_" + KEYS[n], defaultKnown[n]));
		}
	}

	/** Writes the fields, units and ticks to the given preference file. */
	private void saveTo(String fileName) {
		// Keys here must match those read in loadFrom; apply writes asynchronously.
		SharedPreferences.Editor editor = getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
		for (int n = 0; n < 4; n++) {
			editor.putString("ohms_law_" + KEYS[n], valueFields[n].getText().toString());
			editor.putInt("ohms_law_spinner_" + KEYS[n], unitSpinners[n].getSelectedItemPosition());
			editor.putBoolean("ohms_law_check_" + KEYS[n], knownBoxes[n].isChecked());
		}
		editor.apply();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The ad is requested after the back press has begun finishing the activity.
		showAdIfReady();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Every pause writes the working file, so the next onCreate restores the same rows.
		saveTo(prefFileName);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.clear_help_default_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.help:
			startActivity(new Intent(this, ohms_law_help.class));
			return true;
		case R.id.Save_Default:
			// Save_Default and Reset_Default use the default file. After a reset, the next pause
			// copies the restored rows into the working file.
			saveTo(defaultFileName);
			return true;
		case R.id.Reset_Default:
			loadFrom(defaultFileName);
			return true;
		case android.R.id.home:
			// Up shows the ad the same way as the back key, then finishes.
			showAdIfReady();
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
