/*
 * Finds PCB trace widths or current with ThermalLimits and reports the electrical losses on both
 * layers. initViews wires seven input fields, five unit spinners, three mode radios and six result
 * field and label pairs into arrays whose order matches the key and default tables. The calculate
 * button checks the inputs of the checked mode and converts them with the spinner factors. It then
 * runs the matching ThermalLimits compute method and writes the current, both widths and the six
 * results back in display units. State goes to the working preference file on every pause and is
 * restored in onCreate, while the menu saves to or restores from a separate default file.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

/**
 * PCB trace width calculator (IPC-2221) on ThermalLimits. The checked radio picks the input: the
 * current gives the internal and external layer widths, or an internal or external width gives
 * the current and the width on the other layer. Both traces then get their resistance, voltage
 * drop and power loss over the trace length.
 */
public class trace_width_calc extends Activity {

	private EditText currentField, internalWidthField, externalWidthField, thicknessField, riseField,
			ambientField, lengthField;
	private Spinner currentUnit, internalWidthUnit, externalWidthUnit, thicknessUnit, lengthUnit;
	private RadioButton radioCurrent, radioInternal, radioExternal;
	/**
	 * Same order as INPUT_KEYS and INPUT_DEFAULTS; loadPreferences and savePreferences walk them
	 * by index.
	 */
	private EditText[] inputFields;
	/**
	 * Same order as SPINNER_KEYS. The rise and ambient fields have no spinner, so this array is
	 * shorter than inputFields.
	 */
	private Spinner[] spinners;
	/**
	 * Same order as RESULT_KEYS. Each label shows the unit chosen for its value and is saved under
	 * that key plus an underscore.
	 */
	private EditText[] resultFields;
	private TextView[] resultLabels;

	// Preference keys and first-start values, in the order of inputFields and spinners.
	private static final String[] INPUT_KEYS = { "trace_width_I", "trace_width_Wi", "trace_width_We",
			"trace_width_T", "trace_width_dT", "trace_width_Ta", "trace_width_L" };
	/**
	 * Both width fields start empty. The first-start mode is current, which does not need them.
	 */
	private static final String[] INPUT_DEFAULTS = { "1", "", "", "35", "10", "25", "100" };
	private static final String[] SPINNER_KEYS = { "trace_width_spinner_I", "trace_width_spinner_Wi",
			"trace_width_spinner_We", "trace_width_spinner_T", "trace_width_spinner_L" };
	private static final int[] SPINNER_DEFAULTS = { 2, 1, 1, 0, 1 };
	// Resistance, voltage drop and power loss of the internal trace, then of the external one.
	private static final String[] RESULT_KEYS = { "trace_width_Ri", "trace_width_Vi", "trace_width_Pi",
			"trace_width_Re", "trace_width_Ve", "trace_width_Pe" };
	/**
	 * RESULT_UNITS[i] labels pair position by position with RESULT_FACTORS[i]. calculate picks a
	 * label by the index of the factor it divides by.
	 */
	private static final int[] RESULT_UNITS = { R.array.unit_ohm, R.array.unit_U, R.array.unit_watt,
			R.array.unit_ohm, R.array.unit_U, R.array.unit_watt };
	private static final int[] RESULT_FACTORS = { R.array.unit_ohm_d, R.array.unit_U_d, R.array.unit_watt_d,
			R.array.unit_ohm_d, R.array.unit_U_d, R.array.unit_watt_d };

	public String prefFileName;
	public String defaultFileName;
	public String fillInText;
	/**
	 * Set by the first calculate press; showInterstitial needs it.
	 */
	private boolean calculated = false;

	private InterstitialAd interstitialAd;
	private AdRequest adRequest;
	private String adUnitId;

	/**
	 * Replaced by a new instance on every calculation.
	 */
	ThermalLimits limits;

	private void initViews() {
		defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
		prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
		fillInText = getResources().getString(R.string.FILL_IN_TEXT);

		currentField = (EditText) findViewById(R.id.trace_width_I);
		internalWidthField = (EditText) findViewById(R.id.trace_width_Wi);
		externalWidthField = (EditText) findViewById(R.id.trace_width_We);
		thicknessField = (EditText) findViewById(R.id.trace_width_T);
		riseField = (EditText) findViewById(R.id.trace_width_dT);
		ambientField = (EditText) findViewById(R.id.trace_width_Ta);
		lengthField = (EditText) findViewById(R.id.trace_width_L);
		inputFields = new EditText[] { currentField, internalWidthField, externalWidthField, thicknessField,
				riseField, ambientField, lengthField };

		// Width, thickness and length share one unit list and are all scaled by the same factor
		// array.
		currentUnit = unitSpinner(R.id.trace_width_spinner_I, R.array.unit_I);
		internalWidthUnit = unitSpinner(R.id.trace_width_spinner_Wi, R.array.unit_mil);
		externalWidthUnit = unitSpinner(R.id.trace_width_spinner_We, R.array.unit_mil);
		thicknessUnit = unitSpinner(R.id.trace_width_spinner_T, R.array.unit_mil);
		lengthUnit = unitSpinner(R.id.trace_width_spinner_L, R.array.unit_mil);
		spinners = new Spinner[] { currentUnit, internalWidthUnit, externalWidthUnit, thicknessUnit, lengthUnit };

		resultFields = new EditText[] { (EditText) findViewById(R.id.trace_width_Ri),
				(EditText) findViewById(R.id.trace_width_Vi), (EditText) findViewById(R.id.trace_width_Pi),
				(EditText) findViewById(R.id.trace_width_Re), (EditText) findViewById(R.id.trace_width_Ve),
				(EditText) findViewById(R.id.trace_width_Pe) };
		resultLabels = new TextView[] { (TextView) findViewById(R.id.trace_width_Ri_),
				(TextView) findViewById(R.id.trace_width_Vi_), (TextView) findViewById(R.id.trace_width_Pi_),
				(TextView) findViewById(R.id.trace_width_Re_), (TextView) findViewById(R.id.trace_width_Ve_),
				(TextView) findViewById(R.id.trace_width_Pe_) };

		radioCurrent = (RadioButton) findViewById(R.id.radio_trace_width_I);
		radioInternal = (RadioButton) findViewById(R.id.radio_trace_width_Wi);
		radioExternal = (RadioButton) findViewById(R.id.radio_trace_width_We);

		findViewById(R.id.button_clear).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clears inputs and results, but not the result unit labels, spinners or mode.
				for (EditText field : inputFields) field.setText("");
				for (EditText field : resultFields) field.setText("");
			}
		});
		findViewById(R.id.button_trace_width).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				calculated = true;
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(currentField.getWindowToken(), 0);
				// Every user value is parsed before any field is written. Non-numeric text
				// therefore throws here, shows the fill-in message and leaves the screen as it
				// was.
				try {
					calculate();
				} catch (NumberFormatException e) {
					Toast toast = Toast.makeText(trace_width_calc.this, fillInText, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});
	}

	private Spinner unitSpinner(int id, int units) {
		Spinner spinner = (Spinner) findViewById(id);
		// Labels come from the units array; the factors live in a separate _d array read by scale.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, units, R.layout.spinnerlayout);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		spinner.setAdapter(adapter);
		return spinner;
	}

	/** Factor of the unit selected in the spinner, from the _d array that pairs with its labels. */
	private double scale(Spinner spinner, int factors) {
		// The array is read from resources on every call, and the spinner position must index into
		// it.
		return Double.parseDouble(getResources().getStringArray(factors)[spinner.getSelectedItemPosition()]);
	}

	private static double value(EditText field) {
		// Throws NumberFormatException for text that is not a number, which the calculate button's
		// listener catches.
		return Double.parseDouble(field.getText().toString());
	}

	/** Plain between 1e-3 and 1e3 (and for 0), scientific otherwise, always with a dot. */
	private static String format(double value) {
		// The bounds are exclusive, so exactly 1000 gives 1E3 and 0.0005 gives 5E-4, while
		// 12.34567 gives 12.3457. The comma swap keeps the output parseable by value on a later
		// press in decimal-comma locales.
		DecimalFormat format = ((Math.abs(value) < 1e3 && Math.abs(value) > 1e-3) || value == 0)
				? new DecimalFormat("#.####") : new DecimalFormat("#.###E0");
		return format.format(value).replace(",", ".");
	}

	/**
	 * Thickness, rise, ambient, length and the input of the checked mode are required. The
	 * ambient goes to ThermalLimits in kelvin, lengths in metres and the current in amperes.
	 */
	public void calculate() {
		Toast toast = Toast.makeText(this, fillInText, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// With neither width radio checked the mode is current, so the current field is the
		// fallback input.
		EditText given = radioInternal.isChecked() ? internalWidthField
				: radioExternal.isChecked() ? externalWidthField : currentField;
		for (EditText field : new EditText[] { given, thicknessField, riseField, ambientField, lengthField }) {
			// Only the checked mode's input is tested. A lone space counts as empty, but other
			// blank or non-numeric text fails later, in parsing.
			if (field.getText().length() == 0 || field.getText().toString().equals(" ")) {
				toast.show();
				return;
			}
		}
		// All three scales are read in every mode because all three fields are rewritten below.
		double currentScale = scale(currentUnit, R.array.unit_I_d);
		double internalScale = scale(internalWidthUnit, R.array.unit_mil_d);
		double externalScale = scale(externalWidthUnit, R.array.unit_mil_d);

		limits = new ThermalLimits();
		limits.thickness = value(thicknessField) * scale(thicknessUnit, R.array.unit_mil_d);
		// The rise is a temperature difference, so unlike the ambient it gets no offset.
		limits.tempRise = value(riseField);
		limits.ambientTemp = value(ambientField) + 273.15;
		limits.traceLength = value(lengthField) * scale(lengthUnit, R.array.unit_mil_d);
		if (radioInternal.isChecked()) {
			limits.internalWidth = value(internalWidthField) * internalScale;
			limits.computeFromInternalWidth();
		} else if (radioExternal.isChecked()) {
			limits.externalWidth = value(externalWidthField) * externalScale;
			limits.computeFromExternalWidth();
		} else {
			limits.currentValue = value(currentField) * currentScale;
			limits.computeFromCurrent();
		}
		// Dividing by the same scale shows each value in the unit its spinner selects. The given
		// input is rewritten too, as format renders it.
		currentField.setText(format(limits.currentValue / currentScale));
		internalWidthField.setText(format(limits.internalWidth / internalScale));
		externalWidthField.setText(format(limits.externalWidth / externalScale));

		// Each result keeps the last unit whose factor does not exceed it (the factors ascend).
		double[] results = { limits.internalResistance, limits.internalVoltageDrop, limits.internalPowerLoss,
				limits.externalResistance, limits.externalVoltageDrop, limits.externalPowerLoss };
		for (int i = 0; i < results.length; i++) {
			String[] units = getResources().getStringArray(RESULT_UNITS[i]);
			String[] factors = getResources().getStringArray(RESULT_FACTORS[i]);
			int unit = 0;
			// If the factors were 0.001, 1 and 1000, a result of 0.05 would match only 0.001 and
			// show as 50 with the first label. A result below the first factor, including 0, keeps
			// unit 0.
			for (int k = 0; k < factors.length; k++) {
				if (Math.abs(results[i]) >= Double.parseDouble(factors[k])) unit = k;
			}
			resultLabels[i].setText(units[unit]);
			resultFields[i].setText(format(results[i] / Double.parseDouble(factors[unit])));
		}
	}

	/**
	 * Shows the ad only after a calculation during this screen's life and once the ad has loaded.
	 */
	public void showInterstitial() {
		if (calculated && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		showInterstitial();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trace_width);
		if (((global_var) this.getApplication()).isHomeUpEnabled()) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		// only allow portrait orientation for non-X-large screen sizes
		if (!((global_var) this.getApplication()).isXLarge()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		initViews();
		// initViews must run first to set prefFileName and the view arrays; true also restores the
		// last results.
		loadPreferences(prefFileName, true);
		if (((global_var) this.getApplication()).getAdsEnabled()) {
			adUnitId = ((global_var) this.getApplication()).getAdUnitId();
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(adUnitId);
			adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}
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
		// Up finishes without going through showInterstitial; only the back key calls it.
		case android.R.id.home:
			finish();
			return true;
		case R.id.help:
			startActivity(new Intent(this, trace_width_help.class));
			return true;
		case R.id.Save_Default:
			savePreferences(defaultFileName);
			return true;
		case R.id.Reset_Default:
			// false clears the result values while still restoring their unit labels from the
			// file.
			loadPreferences(defaultFileName, false);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Every pause writes the working file, including results and labels, so onCreate restores
		// the same screen.
		savePreferences(prefFileName);
	}

	/** Restores inputs, units and mode; the results too when withResults, else clears them. */
	public void loadPreferences(String fileName, boolean withResults) {
		SharedPreferences pref = getSharedPreferences(fileName, MODE_PRIVATE);
		for (int i = 0; i < inputFields.length; i++) {
			inputFields[i].setText(pref.getString(INPUT_KEYS[i], INPUT_DEFAULTS[i]));
		}
		for (int i = 0; i < spinners.length; i++) {
			spinners[i].setSelection(pref.getInt(SPINNER_KEYS[i], SPINNER_DEFAULTS[i]));
		}
		for (int i = 0; i < resultFields.length; i++) {
			resultFields[i].setText(withResults ? pref.getString(RESULT_KEYS[i], "") : "");
			// Labels are read under the result key plus an underscore, matching savePreferences.
			resultLabels[i].setText(pref.getString(RESULT_KEYS[i] + "_", ""));
		}
		// Each radio is set on its own. With no saved keys the defaults select current mode.
		radioCurrent.setChecked(pref.getBoolean("radio_trace_width_I", true));
		radioInternal.setChecked(pref.getBoolean("radio_trace_width_Wi", false));
		radioExternal.setChecked(pref.getBoolean("radio_trace_width_We", false));
	}

	public void savePreferences(String fileName) {
		SharedPreferences.Editor editor = getSharedPreferences(fileName, MODE_PRIVATE).edit();
		for (int i = 0; i < inputFields.length; i++) {
			editor.putString(INPUT_KEYS[i], inputFields[i].getText().toString());
		}
		for (int i = 0; i < spinners.length; i++) {
			editor.putInt(SPINNER_KEYS[i], spinners[i].getSelectedItemPosition());
		}
		for (int i = 0; i < resultFields.length; i++) {
			editor.putString(RESULT_KEYS[i], resultFields[i].getText().toString());
			editor.putString(RESULT_KEYS[i] + "_", resultLabels[i].getText().toString());
		}
		editor.putBoolean("radio_trace_width_I", radioCurrent.isChecked());
		editor.putBoolean("radio_trace_width_Wi", radioInternal.isChecked());
		editor.putBoolean("radio_trace_width_We", radioExternal.isChecked());
		// apply writes asynchronously; the keys match those read in loadPreferences.
		editor.apply();
	}
}
