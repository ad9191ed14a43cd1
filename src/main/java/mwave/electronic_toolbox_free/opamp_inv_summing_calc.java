/*
 * Drives a calculator screen for an inverting summing amplifier with four input voltages, four
 * input resistors, a feedback resistor and two supply rails. bindViews wires the fields, unit
 * spinners and buttons, and the Calculate button runs calculate(). calculate() scales each entry
 * by its unit multiplier and can round the resistors to a chosen E series. It then hands the
 * values to a LimitSolver, clips the result to the rails and writes the output voltage and gain
 * back into the form. onCreate restores fields from a preferences file, onPause saves them, and
 * the menu loads or saves a second "default" preferences file.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

/**
 * Holds all form views, the per-field unit multipliers and the solver as instance state, so
 * calculate() must only run after bindViews() has assigned every view.
 */
public class opamp_inv_summing_calc extends Activity {

	/**
	 * Resistor and voltage inputs; calculate() parses their text with Double, so any value it
	 * writes back uses '.' as the decimal separator to stay parseable.
	 */
	private EditText editR1;
	private EditText editR2;
	private EditText editR3;
	private EditText editR4;
	private EditText editRf;
	private EditText editVccP;
	private EditText editVccN;
	private EditText editV1;
	private EditText editV2;
	private EditText editV3;
	private EditText editV4;
	/**
	 * Vout and gain are outputs written by calculate(), but they are still saved and restored like
	 * the inputs.
	 */
	private EditText editVout;
	private EditText editGain1;
	

	/**
	 * Shows the unit label picked for the output voltage; saveState stores it and loadState
	 * restores it, so it survives restarts independently of any spinner.
	 */
	private TextView voutLabel;
	
	/**
	 * Unit spinners whose selected label is matched by text against a string array to find the
	 * scale factor for the matching field.
	 */
	private Spinner spinnerR1;
	private Spinner spinnerR2;
	private Spinner spinnerR3;
	private Spinner spinnerR4;
	private Spinner spinnerRf;

	private Spinner spinnerV1;
	private Spinner spinnerV2;
	private Spinner spinnerV3;
	private Spinner spinnerV4;

	/**
	 * Selects the E series; its entry maps through a parallel array to eSeriesValue, where 0
	 * disables rounding.
	 */
	private Spinner spinnerESeries;

	/**
	 * Recreated on every calculate() call, so no solver values carry over between calculations.
	 */
	LimitSolver summing;

	/**
	 * Preference file names are read from string resources in bindViews; prefFileName holds the
	 * working state and defaultFileName holds user-saved defaults.
	 */
	public String prefFileName;
	public String defaultFileName;
	public String fillInText;
	/**
	 * Set on the first Calculate press and never cleared, so after any calculation attempt leaving
	 * the screen may show the interstitial ad.
	 */
	private boolean calcRequested = false;
	/**
	 * Multipliers are fields rather than locals, so if a spinner's label matches no entry in the
	 * unit array the value from the previous calculation (initially 1) is reused.
	 */
	private double r1Multiplier = 1;
	private double r2Multiplier = 1;
	private double r3Multiplier = 1;
	private double r4Multiplier = 1;
	private double rfMultiplier = 1;
	/**
	 * Scale of the output unit chosen in calculate(); Vout is divided by it for display.
	 */
	private double outputMultiplier = 1;
	
	private double v1Multiplier = 1;
	private double v2Multiplier = 1;
	private double v3Multiplier = 1;
	private double v4Multiplier = 1;
	/**
	 * Selected E series as an integer; the rounding block runs only when this is above 0.
	 */
	private int eSeriesValue = 0;
	
	private String outputUnit;
	/**
	 * Reset to false on each calculation and set when Vout had to be clamped to a rail, which
	 * turns the output text red.
	 */
	private boolean outputClipped;
	/**
	 * Cleared when -Vcc is not below +Vcc, which skips the whole calculation after the warning
	 * toast.
	 */
	private boolean rangeValid;
	

	/**
	 * Fallback texts used by resetFields and as the getString defaults in loadState and
	 * loadDefaults, so a missing preference key yields these same values.
	 */
	private String defaultR1 = "1";
	private String defaultR2 = "10";
	private String defaultR3 = "100";
	private String defaultR4 = "1000";
	private String defaultRf = "1";
	private String defaultVccP ="15";
	private String defaultVccN ="-15";
	private String defaultV1 = "1";
	private String defaultV2 = "2";
	private String defaultV3 = "3";
	private String defaultV4 = "4";
	private String defaultVout = "";
	
	
	/**
	 * Interstitial ad created in onCreate only when ads are enabled.
	 */
	private InterstitialAd adView;
	private com.google.android.gms.ads.AdRequest adRequest;
	private String adUnitId;

	/**
	 * Looks up every view and resource string, applies the numeric keypad setting and sets up the
	 * spinners and both buttons; it must run before loadState or calculate, which use these
	 * fields.
	 */
	private void bindViews() {

		// Get the default properties' file name
		defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);

		// get the saved state's file name
		prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
		
		// get the strings for the "You must fill in..." messages
		fillInText = getResources().getString(R.string.FILL_IN_TEXT);

		editR1 = (EditText) findViewById(R.id.opamp_inv_summing_R1);
		editR2 = (EditText) findViewById(R.id.opamp_inv_summing_R2);
		editR3 = (EditText) findViewById(R.id.opamp_inv_summing_R3);
		editR4 = (EditText) findViewById(R.id.opamp_inv_summing_R4);
		editRf = (EditText) findViewById(R.id.opamp_inv_summing_Rf);
		editVccP = (EditText) findViewById(R.id.opamp_inv_summing_Vcc_p);
		editVccN = (EditText) findViewById(R.id.opamp_inv_summing_Vcc_n);
		editV1 = (EditText) findViewById(R.id.opamp_inv_summing_V1);
		editV2 = (EditText) findViewById(R.id.opamp_inv_summing_V2);
		editV3 = (EditText) findViewById(R.id.opamp_inv_summing_V3);
		editV4 = (EditText) findViewById(R.id.opamp_inv_summing_V4);
		editVout = (EditText) findViewById(R.id.opamp_inv_summing_Vout);
		editGain1 = (EditText) findViewById(R.id.opamp_inv_summing_gain1);

		// use the numeric keypad for the voltage inputs
		global_var mGlobals = (global_var) getApplication();
		// Only the supply and input voltage fields get the raw input type change; the resistor
		// fields keep the layout's input type.
		if (mGlobals.isNumericKeypad()){
		editVccP.setRawInputType(Configuration.KEYBOARD_12KEY);
		editVccN.setRawInputType(Configuration.KEYBOARD_12KEY);
		editV1.setRawInputType(Configuration.KEYBOARD_12KEY);
		editV2.setRawInputType(Configuration.KEYBOARD_12KEY);
		editV3.setRawInputType(Configuration.KEYBOARD_12KEY);
		editV4.setRawInputType(Configuration.KEYBOARD_12KEY);
		}
		
		voutLabel = (TextView) findViewById(R.id.opamp_inv_summing_Vout_);

		spinnerR1 = (Spinner) findViewById(R.id.opamp_inv_summing_spinner_R1);
		spinnerR2 = (Spinner) findViewById(R.id.opamp_inv_summing_spinner_R2);
		spinnerR3 = (Spinner) findViewById(R.id.opamp_inv_summing_spinner_R3);
		spinnerR4 = (Spinner) findViewById(R.id.opamp_inv_summing_spinner_R4);
		spinnerRf = (Spinner) findViewById(R.id.opamp_inv_summing_spinner_Rf);
		spinnerV1 = (Spinner) findViewById(R.id.opamp_inv_summing_spinner_V1);
		spinnerV2 = (Spinner) findViewById(R.id.opamp_inv_summing_spinner_V2);
		spinnerV3 = (Spinner) findViewById(R.id.opamp_inv_summing_spinner_V3);
		spinnerV4 = (Spinner) findViewById(R.id.opamp_inv_summing_spinner_V4);
		
		spinnerESeries = (Spinner) findViewById(R.id.opamp_inv_summing_spinner_Eserie);

		// Each spinner gets its own adapter over the same unit array; resistor spinners start at
		// position 2 and voltage spinners at position 1, the same fallbacks loadState and
		// loadDefaults use.
		ArrayAdapter<CharSequence> R2_adapter = ArrayAdapter
				.createFromResource(this, R.array.unit_ohm,
						R.layout.spinnerlayout);
		R2_adapter
				.setDropDownViewResource(R.layout.spinner_item);
		spinnerR2.setAdapter(R2_adapter);
		spinnerR2.setSelection(2);
		
		ArrayAdapter<CharSequence> R1_adapter = ArrayAdapter
				.createFromResource(this, R.array.unit_ohm,
						R.layout.spinnerlayout);
		R1_adapter
				.setDropDownViewResource(R.layout.spinner_item);
		spinnerR1.setAdapter(R1_adapter);
		spinnerR1.setSelection(2);
		
		ArrayAdapter<CharSequence> R3_adapter = ArrayAdapter
				.createFromResource(this, R.array.unit_ohm,
						R.layout.spinnerlayout);
		R3_adapter
				.setDropDownViewResource(R.layout.spinner_item);
		spinnerR3.setAdapter(R3_adapter);
		spinnerR3.setSelection(2);
		
		ArrayAdapter<CharSequence> R4_adapter = ArrayAdapter
				.createFromResource(this, R.array.unit_ohm,
						R.layout.spinnerlayout);
		R4_adapter
				.setDropDownViewResource(R.layout.spinner_item);
		spinnerR4.setAdapter(R4_adapter);
		spinnerR4.setSelection(2);
		
		// Position 0 of the E series spinner is the starting choice; loadState falls back to it as
		// well.
		ArrayAdapter<CharSequence> E_series_adapter = ArrayAdapter
				.createFromResource(this, R.array.E_series,
						R.layout.spinnerlayout);
		E_series_adapter
				.setDropDownViewResource(R.layout.spinner_item);
		spinnerESeries.setAdapter(E_series_adapter);
		spinnerESeries.setSelection(0);

		ArrayAdapter<CharSequence> V1_adapter = ArrayAdapter
				.createFromResource(this, R.array.unit_U2,
						R.layout.spinnerlayout);
		V1_adapter
				.setDropDownViewResource(R.layout.spinner_item);
		spinnerV1.setAdapter(V1_adapter);
		spinnerV1.setSelection(1);

		ArrayAdapter<CharSequence> V2_adapter = ArrayAdapter
				.createFromResource(this, R.array.unit_U2,
						R.layout.spinnerlayout);
		V2_adapter
				.setDropDownViewResource(R.layout.spinner_item);
		spinnerV2.setAdapter(V2_adapter);
		spinnerV2.setSelection(1);
		
		ArrayAdapter<CharSequence> Rf_adapter = ArrayAdapter
				.createFromResource(this, R.array.unit_ohm,
						R.layout.spinnerlayout);
		Rf_adapter
				.setDropDownViewResource(R.layout.spinner_item);
		spinnerRf.setAdapter(Rf_adapter);
		spinnerRf.setSelection(2);

		ArrayAdapter<CharSequence> V3_adapter = ArrayAdapter
				.createFromResource(this, R.array.unit_U2,
						R.layout.spinnerlayout);
		V3_adapter
				.setDropDownViewResource(R.layout.spinner_item);
		spinnerV3.setAdapter(V3_adapter);
		spinnerV3.setSelection(1);

		ArrayAdapter<CharSequence> V4_adapter = ArrayAdapter
				.createFromResource(this, R.array.unit_U2,
						R.layout.spinnerlayout);
		V4_adapter
				.setDropDownViewResource(R.layout.spinner_item);
		spinnerV4.setAdapter(V4_adapter);
		spinnerV4.setSelection(1);
		
		
		
		
		final Button buttonClear = (Button) findViewById(R.id.button_clear);
		// Clear only empties the text fields; spinner selections and the stored preferences stay
		// unchanged.
		buttonClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearFields();

			}
		});

		final Button buttonCalculate = (Button) findViewById(R.id.button_opamp_inv_summing);
		buttonCalculate.setOnClickListener(new View.OnClickListener() {
			// Fetched once when the listener object is built and reused for every click.
			InputMethodManager inputManager = (InputMethodManager)
			        getSystemService(Context.INPUT_METHOD_SERVICE); 
			@Override
			public void onClick(View v) {
				 // Set before calculating, so even a calculation that ends in a toast counts as
				 // requested for showAdIfReady.
				 calcRequested = true;
				 // Any view's window token hides the keyboard for the whole window; editR2 is used
				 // for that.
				 inputManager.hideSoftInputFromWindow(
						 editR2.getWindowToken(),
						 0);
				// Text that Double cannot parse, such as "-" or "1.2.3", throws
				// NumberFormatException out of calculate(); it is caught here and shown as the
				// fill-in message, so the rest of calculate() is skipped.
				try {
					calculate();
				} catch (NumberFormatException e) {
					Toast.makeText(opamp_inv_summing_calc.this, fillInText, Toast.LENGTH_LONG).show();
				}

			}
		});

	}

	/**
	 * Reads units, validates the rails, builds scaled values for the solver, optionally rounds and
	 * rewrites the resistor fields, solves, then picks a display unit, clips and shows Vout and
	 * the gain.
	 */
	public void calculate() {

		// df1 prints up to three decimals, for example 0.0047 becomes "0.005" and 4700 stays
		// "4700"; dfE prints values outside the plain range in scientific notation.
		DecimalFormat df1 = new DecimalFormat("#.###");
		DecimalFormat df2 = new DecimalFormat("#.##");
		DecimalFormat dfE = new DecimalFormat("#.##E0");
		DecimalFormat dfE2 = new DecimalFormat("#.##E0");

		// create a new LimitSolver object to hold and calculate all needed
		// values

		summing = new LimitSolver();
		ESeriesChecker myESeries = new ESeriesChecker();

		// One toast is created here with placeholder text and centred; each message below replaces
		// the text with setText before show().
		Toast toast = Toast
				.makeText(this, "Hello", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);

		// get the multiplier from spinners on voltage units
		String voltageUnits[] = getResources()
				.getStringArray(R.array.unit_U2);
		String voltageUnitsMultiplier[] = getResources()
				.getStringArray(R.array.unit_U2_d);
		// Unit labels and multipliers are parallel arrays: the spinner's selected label is found
		// at index i and the multiplier string at the same i is parsed. If the label is "k" at
		// index 2 and its multiplier string is "1000", an entry of 4.7 becomes 4700.
		for (int i = 0; i < voltageUnits.length; i++) {

			if (spinnerV1.getSelectedItem().equals(
					voltageUnits[i])) {
				v1Multiplier = Double.parseDouble(voltageUnitsMultiplier[i]);
			}
			if (spinnerV2.getSelectedItem().equals(
					voltageUnits[i])) {
				v2Multiplier = Double.parseDouble(voltageUnitsMultiplier[i]);
			}
			if (spinnerV3.getSelectedItem().equals(
					voltageUnits[i])) {
				v3Multiplier = Double.parseDouble(voltageUnitsMultiplier[i]);
			}
			if (spinnerV4.getSelectedItem().equals(
					voltageUnits[i])) {
				v4Multiplier = Double.parseDouble(voltageUnitsMultiplier[i]);
			}

		}

		// get the multiplier from spinners on resistor units
				String resistorUnits[] = getResources()
						.getStringArray(R.array.unit_ohm);
				String resistorUnitsMultiplier[] = getResources()
						.getStringArray(R.array.unit_ohm_d);
				// Same lookup for the five resistor spinners; each multiplier array must have at
				// least as many entries as its label array or the lookup goes out of bounds.
				for (int i = 0; i < resistorUnits.length; i++) {
					if (spinnerR1.getSelectedItem().equals(
							resistorUnits[i])) {
						r1Multiplier = Double.parseDouble(resistorUnitsMultiplier[i]);
					}
					if (spinnerR2.getSelectedItem().equals(
							resistorUnits[i])) {
						r2Multiplier = Double.parseDouble(resistorUnitsMultiplier[i]);
					}
					if (spinnerR3.getSelectedItem().equals(
							resistorUnits[i])) {
						r3Multiplier = Double.parseDouble(resistorUnitsMultiplier[i]);
					}
					if (spinnerR4.getSelectedItem().equals(
							resistorUnits[i])) {
						r4Multiplier = Double.parseDouble(resistorUnitsMultiplier[i]);
					}
					if (spinnerRf.getSelectedItem().equals(
							resistorUnits[i])) {
						rfMultiplier = Double.parseDouble(resistorUnitsMultiplier[i]);
					}
					
				}

				String eSerieNumber[] = getResources().getStringArray(R.array.E_series);
				String eSerieNumberMultiplier[] = getResources().getStringArray(R.array.E_series_d);
				String eSerieNumberMultiplier2[] = getResources().getStringArray(R.array.E_series_d2);
				// The mapped string is parsed as a double and truncated to int, so only its whole
				// part selects the series.
				for (int i = 0; i < eSerieNumber.length; i++) {
					if (spinnerESeries.getSelectedItem().equals(eSerieNumber[i])) {
						eSeriesValue = (int) Double.parseDouble(eSerieNumberMultiplier[i]);
					}
				}

		outputClipped = false;
		rangeValid = true;
		
		// The rails are parsed here only when both fields are non-empty, so the order check can
		// run before the full empty-field check below.
		if (editVccN.getText().length() != 0
				&& !editVccN.getText().equals(" ")
				&& editVccP.getText().length() != 0
				&& !editVccP.getText().equals(" ")) {
			
		
		summing.lower = new Double(editVccN.getText().toString());
		summing.upper = new Double(editVccP.getText().toString());
		// Equal rails also fail, for example -Vcc = 5 and +Vcc = 5, since the output range would
		// be empty.
		if (summing.lower>=summing.upper) {
			toast.setText("-Vcc must be lower than +Vcc!");
			toast.show();
			rangeValid = false;
		}
		
		
		}

		if (rangeValid) {
		// Reached with rangeValid still true if either rail was empty, so this check reports the
		// missing rail with the generic fill-in message.
		if (editVccP.getText().length() == 0
				|| editVccP.getText().equals(" ")
				|| editVccN.getText().length() == 0
				|| editVccN.getText().equals(" ") 
				|| editV1.getText().length() == 0
				|| editV1.getText().equals(" ")
				|| editV2.getText().length() == 0
				|| editV2.getText().equals(" ")
				|| editV3.getText().length() == 0
				|| editV3.getText().equals(" ")
				|| editV4.getText().length() == 0
				|| editV4.getText().equals(" ")		
				|| editR1.getText().length() == 0
				|| editR1.getText().equals(" ")
				|| editR2.getText().length() == 0
				|| editR2.getText().equals(" ")
				|| editR3.getText().length() == 0
				|| editR3.getText().equals(" ")
				|| editR4.getText().length() == 0
				|| editR4.getText().equals(" ")
				|| editRf.getText().length() == 0
				|| editRf.getText().equals(" ")) {
			toast.setText(fillInText);
			toast.show();
		} else {
		
			// assign the inputs into variables
			summing.v1 = new Double(editV1.getText().toString()) * v1Multiplier;
			summing.v2 = new Double(editV2.getText().toString()) * v2Multiplier;
			summing.v3 = new Double(editV3.getText().toString()) * v3Multiplier;
			summing.v4 = new Double(editV4.getText().toString()) * v4Multiplier;
			// The rails are read again here and are not scaled by any unit; they are always taken
			// as plain numbers.
			summing.lower = new Double(editVccN.getText().toString());
			summing.upper = new Double(editVccP.getText().toString());
			
			// Resistors are converted to base units by their multiplier before the solver or the E
			// series rounding sees them.
			summing.r1 = new Double(editR1.getText().toString()) * r1Multiplier;
			summing.r2 = new Double(editR2.getText().toString()) * r2Multiplier;
			summing.r3 = new Double(editR3.getText().toString()) * r3Multiplier;
			summing.r4 = new Double(editR4.getText().toString()) * r4Multiplier;
			summing.rf = new Double(editRf.getText().toString()) * rfMultiplier;
			
			// round the resistors to the selected E series
			if (eSeriesValue > 0) { 	
				myESeries.roundToSeries(summing.r1, eSeriesValue);
				
				// myESeries returns its result through roundedValue, so each roundToSeries call
				// must be read back before the next one overwrites it.
				summing.r1 = myESeries.roundedValue;
				myESeries.roundToSeries(summing.r2, eSeriesValue);
				summing.r2 = myESeries.roundedValue;
				myESeries.roundToSeries(summing.r3, eSeriesValue);
				summing.r3 = myESeries.roundedValue;
				myESeries.roundToSeries(summing.r4, eSeriesValue);
				summing.r4 = myESeries.roundedValue;
				myESeries.roundToSeries(summing.rf, eSeriesValue);
				summing.rf = myESeries.roundedValue;
				
	
			
			
			// set up format of result 
			
			
				if (summing.r1 / r1Multiplier < 10000 && summing.r1 / r1Multiplier > 0.0001) {
					editR1.setText(df1.format(summing.r1/r1Multiplier).replace(",", "."));
				}  else if (summing.r1 / r1Multiplier == 0) {
					editR1.setText(df1.format(summing.r1/r1Multiplier).replace(",", "."));
				} else {
					editR1.setText(dfE.format(summing.r1/r1Multiplier).replace(",", "."));
				}
			
			
				if (summing.r2 / r2Multiplier < 10000 && summing.r2 / r2Multiplier > 0.0001) {
					editR2.setText(df1.format(summing.r2/r2Multiplier).replace(",", "."));
				}  else if (summing.r2 / r2Multiplier == 0) {
					editR2.setText(df1.format(summing.r2/r2Multiplier).replace(",", "."));
				} else {
					editR2.setText(dfE.format(summing.r2/r2Multiplier).replace(",", "."));
				}
			
			
				if (summing.r3 / r3Multiplier < 10000 && summing.r3 / r3Multiplier > 0.0001) {
					editR3.setText(df1.format(summing.r3/r3Multiplier).replace(",", "."));
				}  else if (summing.r3 / r3Multiplier == 0) {
					editR3.setText(df1.format(summing.r3/r3Multiplier).replace(",", "."));
				} else {
					editR3.setText(dfE.format(summing.r3/r3Multiplier).replace(",", "."));
				}
			
			
				if (summing.r4 / r4Multiplier < 10000 && summing.r4 / r4Multiplier > 0.0001) {
					editR4.setText(df1.format(summing.r4/r4Multiplier).replace(",", "."));
				}  else if (summing.r4 / r4Multiplier == 0) {
					editR4.setText(df1.format(summing.r4/r4Multiplier).replace(",", "."));
				} else {
					editR4.setText(dfE.format(summing.r4/r4Multiplier).replace(",", "."));
				}
			
				if (summing.rf / rfMultiplier < 10000 && summing.rf / rfMultiplier > 0.0001) {
					editRf.setText(df1.format(summing.rf/rfMultiplier).replace(",", "."));
				}  else if (summing.rf / rfMultiplier == 0) {
					editRf.setText(df1.format(summing.rf/rfMultiplier).replace(",", "."));
				} else {
					editRf.setText(dfE.format(summing.rf/rfMultiplier).replace(",", "."));
				}
			}
			
			// If the solver finds no solution only a toast is shown; the unit selection, clipping
			// and output writes below still run on whatever vout holds.
			if(!summing.solveVout()) {
				toast.setText("No solution!");
				toast.show();
			}
			
				// pick the output unit from the magnitude of the result
				String outputVoltageUnits[] = getResources().getStringArray(R.array.unit_U2);
				String outputVoltageUnitsMultiplier[] = getResources().getStringArray(R.array.unit_U2_d);
				// Every unit whose multiplier is not above |Vout| overwrites the choice, so the
				// last matching entry in array order wins. With entries ordered by size and Vout =
				// 2.5, a 0.001 entry matches and then a 1 entry matches, leaving 1. If nothing
				// matches, as when Vout is 0 and all multipliers are positive, the previous unit
				// and multiplier stay.
				for (int i = 0; i < outputVoltageUnits.length; i++) {
					if (Math.abs(summing.vout) >= Double.parseDouble(outputVoltageUnitsMultiplier[i])) {
						outputUnit = outputVoltageUnits[i];
						outputMultiplier = Double.parseDouble(outputVoltageUnitsMultiplier[i]);
						voutLabel.setText(outputUnit);
						}
					} 
				// Clipping happens after the unit was chosen, so the unit reflects the unclipped
				// magnitude. With rails -15 and 15 and a computed Vout of -20, Vout becomes -15
				// and is shown in red.
				if (summing.vout >= summing.upper) {
				summing.vout = summing.upper;
				outputClipped = true;
				}
				if (summing.vout <= summing.lower) {
				summing.vout = summing.lower; 
				outputClipped = true;
				}
				
				if (outputClipped) { 
					editVout.setTextColor(Color.RED); 
				} else {
					editVout.setTextColor(Color.BLACK);
				}

				// Vout is shown in the chosen unit, for example -0.05 with a 0.001 multiplier is
				// displayed as -50.
				editVout.setText(df1.format(summing.vout/outputMultiplier).replace(",", "."));
				
				// && binds tighter than ||, so plain formatting is used when 0.001 < |gain| < 1000
				// or when the gain is exactly 0; a gain of -10 prints as "-10" while 5000 switches
				// to scientific notation.
				if (Math.abs(summing.gain) < 1000 && Math.abs(summing.gain) > 0.001 || summing.gain == 0) {
					editGain1.setText(df1.format(summing.gain).replace(",", "."));
				} else {
					editGain1.setText(dfE.format(summing.gain).replace(",", "."));
				}
				
			} 
		   }
		}

	/**
	 * Empties every text field, outputs included, but leaves the unit and E series spinners and
	 * voutLabel as they were.
	 */
	public void clearFields() {

		editR1.setText("");
		editR2.setText("");
		editR3.setText("");
		editR4.setText("");
		editRf.setText("");
		editVccP.setText("");
		editVccN.setText("");
		editV1.setText("");
		editV2.setText("");
		editV3.setText("");
		editV4.setText("");
		editVout.setText("");
		editGain1.setText("");
	}
	
	/**
	 * Shows the interstitial only after a calculation was requested and the ad has finished
	 * loading; otherwise nothing happens.
	 */
	public void showAdIfReady() { 
		if (calcRequested) {
			if (adView.isLoaded()) {
			adView.show();}
		}
		
	}

	/**
	 * Restores the working state from prefFileName; each missing key falls back to the same
	 * defaults resetFields uses, and the spinner fallbacks match those set in bindViews.
	 */
	public void loadState() {
		// read saved state
		SharedPreferences settings = getSharedPreferences(prefFileName, 0);
		editR1.setText(settings.getString("opamp_inv_summing_R1", defaultR1));
		editR2.setText(settings.getString("opamp_inv_summing_R2", defaultR2));
		editR3.setText(settings.getString("opamp_inv_summing_R3", defaultR3));
		editR4.setText(settings.getString("opamp_inv_summing_R4", defaultR4));
		editRf.setText(settings.getString("opamp_inv_summing_Rf", defaultRf));
		// The output unit label is stored only in the working state file, so loadDefaults leaves
		// it as it is.
		voutLabel.setText(settings
				.getString("opamp_inv_summing_Vout_", "V"));
		editVccP.setText(settings.getString("opamp_inv_summing_Vcc_p", defaultVccP));
		editVccN.setText(settings.getString("opamp_inv_summing_Vcc_n", defaultVccN));
		editV1.setText(settings.getString("opamp_inv_summing_V1", defaultV1));
		editV2.setText(settings.getString("opamp_inv_summing_V2", defaultV2));
		editV3.setText(settings.getString("opamp_inv_summing_V3", defaultV3));
		editV4.setText(settings.getString("opamp_inv_summing_V4", defaultV4));
		editVout.setText(settings.getString("opamp_inv_summing_Vout", defaultVout));
		editGain1.setText(settings.getString("opamp_inv_summing_gain1", ""));
		spinnerR1.setSelection(settings.getInt("opamp_inv_summing_spinner_R1", 2));
		spinnerR2.setSelection(settings.getInt("opamp_inv_summing_spinner_R2", 2));
		spinnerR3.setSelection(settings.getInt("opamp_inv_summing_spinner_R3", 2));
		spinnerR4.setSelection(settings.getInt("opamp_inv_summing_spinner_R4", 2));
		spinnerRf.setSelection(settings.getInt("opamp_inv_summing_spinner_Rf", 2));
		spinnerV1.setSelection(settings.getInt("opamp_inv_summing_spinner_V1", 1));
		spinnerV2.setSelection(settings.getInt("opamp_inv_summing_spinner_V2", 1));
		spinnerV3.setSelection(settings.getInt("opamp_inv_summing_spinner_V3", 1));
		spinnerV4.setSelection(settings.getInt("opamp_inv_summing_spinner_V4", 1));
		spinnerESeries.setSelection(settings.getInt("opamp_inv_summing_spinner_Eserie", 0));
		}

	/**
	 * Same keys as loadState but read from defaultFileName, which saveDefaults writes from the
	 * menu.
	 */
	public void loadDefaults() { 
		// read default parameters 
		SharedPreferences defaultSettings = getSharedPreferences(defaultFileName, 0);
		editR1.setText(defaultSettings.getString("opamp_inv_summing_R1", defaultR1));
		editR2.setText(defaultSettings.getString("opamp_inv_summing_R2", defaultR2));
		editR3.setText(defaultSettings.getString("opamp_inv_summing_R3", defaultR3));
		editR4.setText(defaultSettings.getString("opamp_inv_summing_R4", defaultR4));
		editRf.setText(defaultSettings.getString("opamp_inv_summing_Rf", defaultRf));
		editVccP.setText(defaultSettings.getString("opamp_inv_summing_Vcc_p", defaultVccP));
		editVccN.setText(defaultSettings.getString("opamp_inv_summing_Vcc_n", defaultVccN));
		editV1.setText(defaultSettings.getString("opamp_inv_summing_V1", defaultV1));
		editV2.setText(defaultSettings.getString("opamp_inv_summing_V2", defaultV2));
		editV3.setText(defaultSettings.getString("opamp_inv_summing_V3", defaultV3));
		editV4.setText(defaultSettings.getString("opamp_inv_summing_V4", defaultV4));
		editVout.setText(defaultSettings.getString("opamp_inv_summing_Vout", defaultVout));
		editGain1.setText(defaultSettings.getString("opamp_inv_summing_gain1", ""));
		spinnerR1.setSelection(defaultSettings.getInt("opamp_inv_summing_spinner_R1", 2));
		spinnerR2.setSelection(defaultSettings.getInt("opamp_inv_summing_spinner_R2", 2));
		spinnerR3.setSelection(defaultSettings.getInt("opamp_inv_summing_spinner_R3", 2));
		spinnerR4.setSelection(defaultSettings.getInt("opamp_inv_summing_spinner_R4", 2));
		spinnerRf.setSelection(defaultSettings.getInt("opamp_inv_summing_spinner_Rf", 2));
		spinnerV1.setSelection(defaultSettings.getInt("opamp_inv_summing_spinner_V1", 1));
		spinnerV2.setSelection(defaultSettings.getInt("opamp_inv_summing_spinner_V2", 1));
		spinnerV3.setSelection(defaultSettings.getInt("opamp_inv_summing_spinner_V3", 1));
		spinnerV4.setSelection(defaultSettings.getInt("opamp_inv_summing_spinner_V4", 1));
		spinnerESeries.setSelection(defaultSettings.getInt("opamp_inv_summing_spinner_Eserie", 0));
	
	}
	
	/**
	 * Copies the current form, outputs and spinner positions included, into the defaults file;
	 * apply() writes it asynchronously.
	 */
	public void saveDefaults() {
		// save default parameters 
		SharedPreferences defaultSettings = getSharedPreferences(defaultFileName, 0);
		SharedPreferences.Editor defaultSettingsEdit = defaultSettings.edit();
		defaultSettingsEdit.putString("opamp_inv_summing_R1", editR1.getText().toString());
		defaultSettingsEdit.putString("opamp_inv_summing_R2", editR2.getText().toString());
		defaultSettingsEdit.putString("opamp_inv_summing_R3", editR3.getText().toString());
		defaultSettingsEdit.putString("opamp_inv_summing_R4", editR4.getText().toString());
		defaultSettingsEdit.putString("opamp_inv_summing_Rf", editRf.getText().toString());
		defaultSettingsEdit.putString("opamp_inv_summing_Vcc_p", editVccP.getText().toString());
		defaultSettingsEdit.putString("opamp_inv_summing_Vcc_n", editVccN.getText().toString());
		defaultSettingsEdit.putString("opamp_inv_summing_V1", editV1.getText().toString());
		defaultSettingsEdit.putString("opamp_inv_summing_V2", editV2.getText().toString());
		defaultSettingsEdit.putString("opamp_inv_summing_V3", editV3.getText().toString());
		defaultSettingsEdit.putString("opamp_inv_summing_V4", editV4.getText().toString());
		defaultSettingsEdit.putString("opamp_inv_summing_Vout", editVout.getText().toString());
		defaultSettingsEdit.putString("opamp_inv_summing_gain1", editGain1.getText().toString());
		defaultSettingsEdit.putInt("opamp_inv_summing_spinner_R1", spinnerR1.getSelectedItemPosition());
		defaultSettingsEdit.putInt("opamp_inv_summing_spinner_R2", spinnerR2.getSelectedItemPosition());
		defaultSettingsEdit.putInt("opamp_inv_summing_spinner_R3", spinnerR3.getSelectedItemPosition());
		defaultSettingsEdit.putInt("opamp_inv_summing_spinner_R4", spinnerR4.getSelectedItemPosition());
		defaultSettingsEdit.putInt("opamp_inv_summing_spinner_Rf", spinnerRf.getSelectedItemPosition());
		defaultSettingsEdit.putInt("opamp_inv_summing_spinner_V1", spinnerV1.getSelectedItemPosition());
		defaultSettingsEdit.putInt("opamp_inv_summing_spinner_V2", spinnerV2.getSelectedItemPosition());
		defaultSettingsEdit.putInt("opamp_inv_summing_spinner_V3", spinnerV3.getSelectedItemPosition());
		defaultSettingsEdit.putInt("opamp_inv_summing_spinner_V4", spinnerV4.getSelectedItemPosition());
		defaultSettingsEdit.putInt("opamp_inv_summing_spinner_Eserie", spinnerESeries.getSelectedItemPosition());
		defaultSettingsEdit.apply(); 
		
	}

	/**
	 * Writes the same keys as saveDefaults plus the Vout unit label into the working state file;
	 * called from onPause so the form survives the activity being stopped.
	 */
	public void saveState() {
		// save state
		SharedPreferences settings = getSharedPreferences(prefFileName, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("opamp_inv_summing_R1", editR1.getText().toString());
		editor.putString("opamp_inv_summing_R2", editR2.getText().toString());
		editor.putString("opamp_inv_summing_R3", editR3.getText().toString());
		editor.putString("opamp_inv_summing_R4", editR4.getText().toString());
		editor.putString("opamp_inv_summing_Rf", editRf.getText().toString());
		editor.putString("opamp_inv_summing_Vcc_p", editVccP.getText().toString());
		editor.putString("opamp_inv_summing_Vcc_n", editVccN.getText().toString());
		editor.putString("opamp_inv_summing_V1", editV1.getText().toString());
		editor.putString("opamp_inv_summing_V2", editV2.getText().toString());
		editor.putString("opamp_inv_summing_V3", editV3.getText().toString());
		editor.putString("opamp_inv_summing_V4", editV4.getText().toString());
		editor.putString("opamp_inv_summing_Vout", editVout.getText().toString());
		editor.putString("opamp_inv_summing_Vout_", voutLabel.getText().toString());
		editor.putString("opamp_inv_summing_gain1", editGain1.getText().toString());
		editor.putInt("opamp_inv_summing_spinner_R1", spinnerR1.getSelectedItemPosition());
		editor.putInt("opamp_inv_summing_spinner_R2", spinnerR2.getSelectedItemPosition());
		editor.putInt("opamp_inv_summing_spinner_R3", spinnerR3.getSelectedItemPosition());
		editor.putInt("opamp_inv_summing_spinner_R4", spinnerR4.getSelectedItemPosition());
		editor.putInt("opamp_inv_summing_spinner_Rf", spinnerRf.getSelectedItemPosition());
		editor.putInt("opamp_inv_summing_spinner_V1", spinnerV1.getSelectedItemPosition());
		editor.putInt("opamp_inv_summing_spinner_V2", spinnerV2.getSelectedItemPosition());
		editor.putInt("opamp_inv_summing_spinner_V3", spinnerV3.getSelectedItemPosition());
		editor.putInt("opamp_inv_summing_spinner_V4", spinnerV4.getSelectedItemPosition());
		editor.putInt("opamp_inv_summing_spinner_Eserie", spinnerESeries.getSelectedItemPosition());
		editor.apply();
	}

	/**
	 * Fills the fields with the built-in defaults; onCreate calls it before loadState, which then
	 * overrides any field that has a saved value.
	 */
	public void resetFields() {
		editR1.setText(defaultR1);
		editR2.setText(defaultR2);
		editR3.setText(defaultR3);
		editR4.setText(defaultR4);
		editVccP.setText(defaultVccP);
		editVccN.setText(defaultVccN);
		editVout.setText(defaultVout);
		editV1.setText(defaultV1);
		editV2.setText(defaultV2);
		editV3.setText(defaultV3);
		editV4.setText(defaultV4);

	}
	

	@Override
	public void onBackPressed() {
		// The activity is finished first, then the ad may be shown over the screen being left.
		super.onBackPressed();
		showAdIfReady();
	}
	
	/**
	 * Binding views must come before resetFields and loadState because both write into the bound
	 * fields.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opamp_inv_summing);

		global_var mGlobals = (global_var) getApplication();
		if (mGlobals.isHomeUpEnabled()) {getActionBar().setDisplayHomeAsUpEnabled(true);}
		  // Portrait is forced unless the app reports an extra large screen.
		  if (!mGlobals.isXLarge()) {
	    	   setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    	   }

		bindViews();
		resetFields();

		loadState();
		
		// adView is only created here. showAdIfReady calls it whenever a calculation has been
		// requested.
		if (mGlobals.getAdsEnabled()) {
			adUnitId = ((global_var) getApplication()).getAdUnitId(); 
			adView = new InterstitialAd(this);
			adView.setAdUnitId(adUnitId);
			adRequest = new AdRequest.Builder().build();
		    adView.loadAd(adRequest);  
		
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
		// The home arrow shows the ad if one is due and then closes the screen without the
		// back-press path.
		case android.R.id.home:
			showAdIfReady();
            finish();
            return true;
		case R.id.help:
			Intent i = new Intent(this, opamp_inv_summing_help.class);
			startActivity(i);
			return true;
		// Reset_Default restores the user-saved defaults file rather than the built-in defaults of
		// resetFields.
		case R.id.Reset_Default:
			loadDefaults();
			return true;
		case R.id.Save_Default:
			saveDefaults();
			return true;
			
		default:
			return super.onOptionsItemSelected(item);
		}
		

	}

	
	@Override
	protected void onPause() {
		// Every pause saves the form, so returning to the screen through onCreate restores it.
		super.onPause();
		saveState();
	}

}
