/*
 * Runs a screen that solves a parallel LC resonator with resistance. On each Calculate press it
 * turns the four unit spinners into scale factors, parses the text fields into base units on a
 * fresh LcResonator, runs the compute method picked by the checked radio button and writes the
 * results back scaled to display units. updateUnitLabels runs between computing and display and
 * picks the impedance, resistance and bandwidth units whose factors the output code divides by.
 * Field text, unit labels, spinner positions and radio states persist in two SharedPreferences
 * files: one saved on every pause and restored in onCreate, and one holding user defaults managed
 * from the menu.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

public class lcr_parallel_resonance_calc extends Activity {

	/**
	 * Text fields serve as both inputs and results. Which ones are inputs depends on the checked
	 * radio button, because each branch of the Calculate handler overwrites the rest.
	 */
	private EditText capField, indField, qField, freqField, bwField, resistanceField, ndfField, impedanceField,
			xsField, rsField, xpField, rpField;
	/**
	 * The handler tests each of these four with its own if rather than an else chain, so every
	 * checked radio runs its branch.
	 */
	RadioButton capRadio, indRadio, freqRadio, resistanceRadio;

	private TextView zLabel, rsLabel, xsLabel, rpLabel, xpLabel, bwLabel;

	/**
	 * Names the preferences file for the automatic state that saveState writes and loadSavedState
	 * reads. It is filled from a string resource in initViews.
	 */
	public String prefFileName;

	/**
	 * Names the separate preferences file that only saveDefaults and loadDefaults use.
	 */
	public String defaultFileName;
	/**
	 * Shared scratch arrays holding parallel label and factor lists matched by index. They are
	 * reloaded from resources before every unit lookup, so their contents depend on which lookup
	 * ran last.
	 */
	String[] unitLabels, unitFactors;
	private Spinner capUnitSpinner, indUnitSpinner, freqUnitSpinner, resistanceUnitSpinner;
	/**
	 * Set to true on the first Calculate press and never reset, so showInterstitialAd does nothing
	 * until the user has calculated once.
	 */
	private boolean calculated = false;
	/**
	 * Display units chosen by updateUnitLabels. freqUnit holds the bandwidth unit, not the unit
	 * shown on the frequency spinner.
	 */
	private String zUnit, rsUnit, rpUnit, freqUnit;

	/**
	 * Divisors that convert base units to display units. zFactor, rsFactor, rpFactor and bwFactor
	 * come from updateUnitLabels, while freqFactor, resistanceFactor, capFactor and indFactor come
	 * from the spinners on each press. All start at 1, so a lookup that finds no match leaves
	 * values unscaled.
	 */
	private double zFactor = 1;
	private double freqFactor = 1;
	private double resistanceFactor = 1;
	private double capFactor = 1;
	private double indFactor = 1;
	private double bwFactor = 1;
	private double reactanceFactor = 1;
	private double rsFactor = 1;
	private double xpFactor = 1;
	private double rpFactor = 1;

	/**
	 * Message shown in a toast whenever a needed input is blank or fails to parse.
	 */
	public String fillInText;

	/**
	 * Replaced with a new instance on every press, so no result from an earlier calculation
	 * carries over into the next.
	 */
	LcResonator calculator;

	/**
	 * Created only when ads are enabled in onCreate and null otherwise.
	 */
	private InterstitialAd adInterstitial;
	private AdRequest adRequest;
	private String adUnitId;
	/**
	 * Starting inputs. Inductance and capacitance have values and frequency is empty, which
	 * matches the frequency radio being checked by default in loadSavedState, so a first press
	 * solves for frequency.
	 */
	String defaultInd = "10";
	String defaultCap = "100";
	String defaultFreq = "";
	String defaultResistance = "1";

	/**
	 * Starting spinner positions, used as indexes into the unit arrays bound in initViews. Each
	 * must stay below the length of its array.
	 */
	int defaultIndIndex = 1;
	int defaultCapIndex = 1;
	int defaultFreqIndex = 2;
	int defaultResistanceIndex = 2;

	/**
	 * Chooses display units for impedance, series resistance and parallel resistance from the ohm
	 * arrays, and for bandwidth from the freq2 arrays, and stores the factors the output code
	 * divides by. It must run after a compute call and before any output is formatted. Each loop
	 * keeps the last index whose factor is at or below the value's magnitude. With ascending
	 * factors such as 1, 1000 and 1000000, an impedance of 4700 lands on 1000 and displays as 4.7.
	 */
	private void updateUnitLabels() {
		unitLabels = getResources().getStringArray(R.array.unit_ohm);
		unitFactors = getResources().getStringArray(R.array.unit_ohm_d);
		// A value smaller than every factor, including 0, keeps the first label and factor set
		// here.
		zUnit = rsUnit = rpUnit = unitLabels[0];
		zFactor = rsFactor = rpFactor = Double.parseDouble(unitFactors[0]);
		for (int i = 0; i < unitLabels.length; i++) {
			// Math.abs makes a negative value pick its unit by size.
			if (Math.abs(calculator.impedance) >= Double.parseDouble(unitFactors[i])) {
				zUnit = unitLabels[i];
				zFactor = Double.parseDouble(unitFactors[i]);
			}
			if (Math.abs(calculator.seriesResistance) >= Double.parseDouble(unitFactors[i])) {
				rsUnit = unitLabels[i];
				rsFactor = Double.parseDouble(unitFactors[i]);
			}
			if (Math.abs(calculator.parallelResistance) >= Double.parseDouble(unitFactors[i])) {
				rpUnit = unitLabels[i];
				rpFactor = Double.parseDouble(unitFactors[i]);
			}
		}
		// Only these three labels and bwLabel are updated; xsLabel and xpLabel keep whatever was
		// loaded.
		zLabel.setText(zUnit);
		rsLabel.setText(rsUnit);
		rpLabel.setText(rpUnit);

		// The bandwidth unit comes from the same frequency arrays that are bound to the frequency
		// spinner.
		unitLabels = getResources().getStringArray(R.array.freq2);
		unitFactors = getResources().getStringArray(R.array.freq2_d);
		freqUnit = unitLabels[0];
		bwFactor = Double.parseDouble(unitFactors[0]);
		for (int i = 0; i < unitLabels.length; i++) {
			// Uses a strict > here, unlike the >= in the ohm loop, so a value exactly equal to a
			// factor stays on the unit below. Note that bwFactor and the bandwidth label are
			// chosen from calculator.bandwidth, the same value the branches divide by bwFactor for
			// bwField.
			if (Math.abs(calculator.bandwidth) > Double.parseDouble(unitFactors[i])) {
				freqUnit = unitLabels[i];
				bwFactor = Double.parseDouble(unitFactors[i]);
			}
		}
		bwLabel.setText(freqUnit);
	}

	/**
	 * Looks up every view, binds the unit spinners to their label arrays and wires the Clear and
	 * Calculate buttons. setContentView must have run first, because findViewById searches the
	 * current layout.
	 */
	private void initViews() {

		fillInText = getResources().getString(R.string.FILL_IN_TEXT);
		prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
		defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);

		impedanceField = (EditText) findViewById(R.id.lcr_parallel_resonance_Z);
		resistanceField = (EditText) findViewById(R.id.lcr_parallel_resonance_R);
		xsField = (EditText) findViewById(R.id.lcr_parallel_resonance_Xs);
		rsField = (EditText) findViewById(R.id.lcr_parallel_resonance_Rs);
		xpField = (EditText) findViewById(R.id.lcr_parallel_resonance_Xp);
		rpField = (EditText) findViewById(R.id.lcr_parallel_resonance_Rp);
		capField = (EditText) findViewById(R.id.lcr_parallel_resonance_C);
		indField = (EditText) findViewById(R.id.lcr_parallel_resonance_L);
		freqField = (EditText) findViewById(R.id.lcr_parallel_resonance_Fr);
		qField = (EditText) findViewById(R.id.lcr_parallel_resonance_Q);
		ndfField = (EditText) findViewById(R.id.lcr_parallel_resonance_ndf);
		bwField = (EditText) findViewById(R.id.lcr_parallel_resonance_BW);
		zLabel = (TextView) findViewById(R.id.lcr_parallel_resonance_Z_);
		rsLabel = (TextView) findViewById(R.id.lcr_parallel_resonance_Rs_);
		xsLabel = (TextView) findViewById(R.id.lcr_parallel_resonance_Xs_);
		rpLabel = (TextView) findViewById(R.id.lcr_parallel_resonance_Rp_);
		xpLabel = (TextView) findViewById(R.id.lcr_parallel_resonance_Xp_);
		bwLabel = (TextView) findViewById(R.id.lcr_parallel_resonance_BW_);

		capUnitSpinner = (Spinner) findViewById(R.id.lcr_parallel_resonance_spinner_C);
		indUnitSpinner = (Spinner) findViewById(R.id.lcr_parallel_resonance_spinner_L);
		freqUnitSpinner = (Spinner) findViewById(R.id.lcr_parallel_resonance_spinner_Fr);
		resistanceUnitSpinner = (Spinner) findViewById(R.id.lcr_parallel_resonance_spinner_R);

		// Each adapter uses the same label array that the Calculate handler later compares
		// against, which is what lets a selected item find its factor.
		ArrayAdapter<CharSequence> AdapterC = ArrayAdapter.createFromResource(this, R.array.unit_cap,
				R.layout.spinnerlayout);
		AdapterC.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		capUnitSpinner.setAdapter(AdapterC);
		capUnitSpinner.setSelection(defaultCapIndex);

		ArrayAdapter<CharSequence> AdapterL = ArrayAdapter.createFromResource(this, R.array.unit_ind,
				R.layout.spinnerlayout);
		AdapterL.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		indUnitSpinner.setAdapter(AdapterL);
		indUnitSpinner.setSelection(defaultIndIndex);

		ArrayAdapter<CharSequence> AdapterF = ArrayAdapter.createFromResource(this, R.array.freq2,
				R.layout.spinnerlayout);
		AdapterF.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		freqUnitSpinner.setAdapter(AdapterF);
		freqUnitSpinner.setSelection(defaultFreqIndex);

		ArrayAdapter<CharSequence> AdapterR = ArrayAdapter.createFromResource(this, R.array.unit_ohm,
				R.layout.spinnerlayout);
		AdapterR.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		resistanceUnitSpinner.setAdapter(AdapterR);
		resistanceUnitSpinner.setSelection(defaultResistanceIndex);

		Button clear_btn = (Button) findViewById(R.id.button_clear);
		Button calculate_btn = (Button) findViewById(R.id.button_lcr_parallel_resonance);
		capRadio = (RadioButton) findViewById(R.id.radio_lcr_parallel_resonance_C);
		indRadio = (RadioButton) findViewById(R.id.radio_lcr_parallel_resonance_L);
		freqRadio = (RadioButton) findViewById(R.id.radio_lcr_parallel_resonance_Fr);
		resistanceRadio = (RadioButton) findViewById(R.id.radio_lcr_parallel_resonance_R);

		// Clear empties only the text fields; units, labels and radio buttons stay as they are.
		clear_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				clearFields();
			}
		});

		/*** Convert button ***/

		calculate_btn.setOnClickListener(new OnClickListener() {
			// Fetched once when the listener is created and reused on every click.
			final InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

			// Reads the units, parses inputs into base units, solves for the quantity whose radio
			// is checked and writes every derived value back. A missing input shows the fill-in
			// toast and leaves that branch's outputs unchanged.
			public void onClick(View v) {

				calculated = true;
				// Values strictly between 0.001 and 100000, or exactly 0, use decimalformat with
				// up to four decimals; all others use sciPrecise with three. For example,
				// 12.345678 prints as 12.3457, while 0.0005 falls below the range and is printed
				// in scientific form.
				DecimalFormat decimalformat = new DecimalFormat("#.####");
				DecimalFormat sciPrecise = new DecimalFormat("#.###E0");

				calculator = new LcResonator();

				// Hides the soft keyboard so the results can be seen; the token of any view in
				// this window works.
				inputManager.hideSoftInputFromWindow(impedanceField.getWindowToken(), 0);
				// The placeholder text is always replaced with fillInText before the toast is
				// shown.
				Toast displayText = Toast.makeText(lcr_parallel_resonance_calc.this, "Hello", Toast.LENGTH_LONG);
				displayText.setGravity(Gravity.CENTER, 0, 0);

				// Each lookup compares the spinner's selected label with every label and keeps the
				// factor at the same index. If labels repeat, the last match wins; if nothing
				// matches, the factor keeps its previous value.
				unitLabels = getResources().getStringArray(R.array.unit_ohm);
				unitFactors = getResources().getStringArray(R.array.unit_ohm_d);
				for (int i = 0; i < unitLabels.length; i++) {
					if (resistanceUnitSpinner.getSelectedItem().equals(unitLabels[i])) {
						resistanceFactor = Double.parseDouble(unitFactors[i]);
					}
				}

				unitLabels = getResources().getStringArray(R.array.unit_cap);
				unitFactors = getResources().getStringArray(R.array.unit_cap_d);
				for (int i = 0; i < unitLabels.length; i++) {
					if (capUnitSpinner.getSelectedItem().equals(unitLabels[i])) {
						capFactor = Double.parseDouble(unitFactors[i]);
					}
				}

				unitLabels = getResources().getStringArray(R.array.unit_ind);
				unitFactors = getResources().getStringArray(R.array.unit_ind_d);
				for (int i = 0; i < unitLabels.length; i++) {
					if (indUnitSpinner.getSelectedItem().equals(unitLabels[i])) {
						indFactor = Double.parseDouble(unitFactors[i]);
					}
				}

				unitLabels = getResources().getStringArray(R.array.freq2);
				unitFactors = getResources().getStringArray(R.array.freq2_d);
				for (int i = 0; i < unitLabels.length; i++) {
					if (freqUnitSpinner.getSelectedItem().equals(unitLabels[i])) {
						freqFactor = Double.parseDouble(unitFactors[i]);
					}
				}

				// Resistance is parsed outside the main try block. An empty or unparsable entry
				// stores -1 in the calculator instead of stopping the press, so the capacitance,
				// inductance and frequency solves still run.
				if (resistanceField.getText().length() != 0 && !resistanceField.getText().equals(" ")) {
					try {
						calculator.resistance = new Double(resistanceField.getText().toString()) * resistanceFactor;
					} catch (NumberFormatException e) {
						calculator.resistance = -1;
					}
				} else {
					calculator.resistance = -1;
				}

				// One catch covers all four branches, so a NumberFormatException from any parse
				// shows the fill-in toast. Within each branch every parse comes before the compute
				// call, which means a bad number leaves that branch's outputs untouched.
				try {
				/** Calculate C **/
				if (capRadio.isChecked()) {
					// Solving for capacitance needs inductance and frequency. This check catches
					// only blank fields; text that cannot be parsed ends up in the catch below.
					if (indField.getText().length() == 0 || indField.getText().equals(" ")
							|| freqField.getText().length() == 0 || freqField.getText().equals(" ")) {
						displayText.setText(fillInText);
						displayText.show();
					} else {
						// Multiplying by the spinner factor converts the typed value into base
						// units before the compute call.
						calculator.inductance = new Double(indField.getText().toString()) * indFactor;
						calculator.frequency = new Double(freqField.getText().toString()) * freqFactor;
						calculator.computeCapacitance();

						// Sets zFactor, rsFactor, rpFactor and bwFactor from the new results, and
						// every division below depends on them.
						updateUnitLabels();

						// The fixed-point range uses strict bounds, so a value of exactly 100000
						// or 0.001 is printed in scientific form.
						if (calculator.capacitance / capFactor < 100000
								&& calculator.capacitance / capFactor > 0.001
								|| calculator.capacitance / capFactor == 0) {
							// Replacing commas with dots lets new Double parse this text on a
							// later press when the default locale uses a comma as the decimal
							// separator.
							capField.setText(decimalformat.format(calculator.capacitance / capFactor).replace(",", "."));
						} else {
							capField.setText(sciPrecise.format(calculator.capacitance / capFactor).replace(",", "."));
						}
						if (calculator.ndf < 100000 && calculator.ndf > 0.001
								|| calculator.ndf == 0) {
							ndfField.setText(decimalformat.format(calculator.ndf).replace(",", "."));
						} else {
							ndfField.setText(sciPrecise.format(calculator.ndf).replace(",", "."));
						}
						if (calculator.quality < 100000 && calculator.quality > 0.001 || calculator.quality == 0) {
							qField.setText(decimalformat.format(calculator.quality).replace(",", "."));
						} else {
							qField.setText(sciPrecise.format(calculator.quality).replace(",", "."));
						}
						if (calculator.bandwidth / bwFactor < 100000 && calculator.bandwidth / bwFactor > 0.001
								|| calculator.bandwidth / bwFactor == 0) {
							bwField.setText(decimalformat.format(calculator.bandwidth / bwFactor).replace(",", "."));
						} else {
							bwField.setText(sciPrecise.format(calculator.bandwidth / bwFactor).replace(",", "."));
						}
						// Math.abs keeps a negative impedance of in-range size in fixed-point
						// form; without it every negative value would be printed in scientific
						// form.
						if (Math.abs(calculator.impedance / zFactor) < 100000
								&& Math.abs(calculator.impedance / zFactor) > 0.001
								|| calculator.impedance / zFactor == 0) {
							impedanceField.setText(decimalformat.format(calculator.impedance / zFactor)
									.replace(",", "."));
						} else {
							impedanceField.setText(sciPrecise.format(calculator.impedance / zFactor)
									.replace(",", "."));
						}
						if (Math.abs(calculator.parallelResistance / rpFactor) < 100000 && Math.abs(calculator.parallelResistance / rpFactor) > 0.001
								|| calculator.parallelResistance / rpFactor == 0) {
							rpField.setText(decimalformat.format(calculator.parallelResistance / rpFactor).replace(",", "."));
						} else {
							rpField.setText(sciPrecise.format(calculator.parallelResistance / rpFactor).replace(",", "."));
						}
						if (Math.abs(calculator.seriesResistance / rsFactor) < 100000
								&& Math.abs(calculator.seriesResistance / rsFactor) > 0.001
								|| calculator.seriesResistance / rsFactor == 0) {
							rsField.setText(decimalformat.format(calculator.seriesResistance / rsFactor).replace(",", "."));
						} else {
							rsField.setText(sciPrecise.format(calculator.seriesResistance / rsFactor).replace(",", "."));
						}
						// The two reactances are printed without unit scaling or the range check.
						xpField.setText(decimalformat.format(calculator.parallelReactance));
						xsField.setText(decimalformat.format(calculator.seriesReactance));
					}
				}
				/** Calculate inductor **/
				if (indRadio.isChecked()) {
					// Solving for inductance needs capacitance and frequency, mirroring the
					// capacitance branch with the roles of C and L swapped.
					if (capField.getText().length() == 0 || capField.getText().equals(" ")
							|| freqField.getText().length() == 0 || freqField.getText().equals(" ")) {
						displayText.setText(fillInText);
						displayText.show();
					} else {
						calculator.capacitance = new Double(capField.getText().toString()) * capFactor;
						calculator.frequency = new Double(freqField.getText().toString()) * freqFactor;
						calculator.computeInductance();

						updateUnitLabels();

						if (calculator.inductance / indFactor < 100000 && calculator.inductance / indFactor > 0.001
								|| calculator.inductance / indFactor == 0) {
							indField.setText(decimalformat.format(calculator.inductance / indFactor).replace(",", "."));
						} else {
							indField.setText(sciPrecise.format(calculator.inductance / indFactor).replace(",", "."));
						}
						if (calculator.ndf < 100000 && calculator.ndf > 0.001
								|| calculator.ndf == 0) {
							ndfField.setText(decimalformat.format(calculator.ndf).replace(",", "."));
						} else {
							ndfField.setText(sciPrecise.format(calculator.ndf).replace(",", "."));
						}
						if (calculator.quality < 100000 && calculator.quality > 0.001 || calculator.quality == 0) {
							qField.setText(decimalformat.format(calculator.quality).replace(",", "."));
						} else {
							qField.setText(sciPrecise.format(calculator.quality).replace(",", "."));
						}
						if (calculator.bandwidth / bwFactor < 100000 && calculator.bandwidth / bwFactor > 0.001
								|| calculator.bandwidth / bwFactor == 0) {
							bwField.setText(decimalformat.format(calculator.bandwidth / bwFactor).replace(",", "."));
						} else {
							bwField.setText(sciPrecise.format(calculator.bandwidth / bwFactor).replace(",", "."));
						}
						if (Math.abs(calculator.impedance / zFactor) < 100000
								&& Math.abs(calculator.impedance / zFactor) > 0.001
								|| calculator.impedance / zFactor == 0) {
							impedanceField.setText(decimalformat.format(calculator.impedance / zFactor)
									.replace(",", "."));
						} else {
							impedanceField.setText(sciPrecise.format(calculator.impedance / zFactor)
									.replace(",", "."));
						}
						if (Math.abs(calculator.parallelResistance / rpFactor) < 100000 && Math.abs(calculator.parallelResistance / rpFactor) > 0.001
								|| calculator.parallelResistance / rpFactor == 0) {
							rpField.setText(decimalformat.format(calculator.parallelResistance / rpFactor).replace(",", "."));
						} else {
							rpField.setText(sciPrecise.format(calculator.parallelResistance / rpFactor).replace(",", "."));
						}
						if (Math.abs(calculator.seriesResistance / rsFactor) < 100000
								&& Math.abs(calculator.seriesResistance / rsFactor) > 0.001
								|| calculator.seriesResistance / rsFactor == 0) {
							rsField.setText(decimalformat.format(calculator.seriesResistance / rsFactor).replace(",", "."));
						} else {
							rsField.setText(sciPrecise.format(calculator.seriesResistance / rsFactor).replace(",", "."));
						}
						xpField.setText(decimalformat.format(calculator.parallelReactance));
						xsField.setText(decimalformat.format(calculator.seriesReactance));
					}
				}
				/** Calculate Resistance **/
				if (resistanceRadio.isChecked()) {
					// Solving for resistance needs Q, inductance and capacitance. Frequency is not
					// read here and is written as an output instead.
					if (qField.getText().length() == 0 || qField.getText().equals(" ")
							|| indField.getText().length() == 0 || indField.getText().equals(" ")
							|| capField.getText().length() == 0 || capField.getText().equals(" ")) {
						displayText.setText(fillInText);
						displayText.show();
					} else {
						// A field holding the infinity sign, which DecimalFormat prints for an
						// infinite value, is read back as positive infinity, because new Double
						// would reject that text.
						if (qField.getText().toString().equals("\u221e")) {
							calculator.quality = Double.POSITIVE_INFINITY;
						} else {
							// Q has no unit, so no factor is applied.
							calculator.quality = new Double(qField.getText().toString());
						}
						calculator.inductance = new Double(indField.getText().toString()) * indFactor;
						calculator.capacitance = new Double(capField.getText().toString()) * capFactor;
						calculator.computeFromQuality();

						updateUnitLabels();

						if (calculator.ndf < 100000 && calculator.ndf > 0.001
								|| calculator.ndf == 0) {
							ndfField.setText(decimalformat.format(calculator.ndf).replace(",", "."));
						} else {
							ndfField.setText(sciPrecise.format(calculator.ndf).replace(",", "."));
						}
						// Unlike the other branches, this range check has no Math.abs, so any
						// negative impedance is printed in scientific form.
						if (calculator.impedance / zFactor < 100000 && calculator.impedance / zFactor > 0.001
								|| calculator.impedance / zFactor == 0) {
							impedanceField.setText(decimalformat.format(calculator.impedance / zFactor).replace(",", "."));
						} else {
							impedanceField.setText(sciPrecise.format(calculator.impedance / zFactor).replace(",", "."));
						}
						if (calculator.frequency / freqFactor < 100000 && calculator.frequency / freqFactor > 0.001
								|| calculator.frequency / freqFactor == 0) {
							freqField.setText(decimalformat.format(calculator.frequency / freqFactor).replace(",", "."));
						} else {
							freqField.setText(sciPrecise.format(calculator.frequency / freqFactor).replace(",", "."));
						}
						if (calculator.bandwidth / bwFactor < 100000 && calculator.bandwidth / bwFactor > 0.001
								|| calculator.bandwidth / bwFactor == 0) {
							bwField.setText(decimalformat.format(calculator.bandwidth / bwFactor).replace(",", "."));
						} else {
							bwField.setText(sciPrecise.format(calculator.bandwidth / bwFactor).replace(",", "."));
						}
						if (Math.abs(calculator.parallelResistance / rpFactor) < 100000 && Math.abs(calculator.parallelResistance / rpFactor) > 0.001
								|| calculator.parallelResistance / rpFactor == 0) {
							rpField.setText(decimalformat.format(calculator.parallelResistance / rpFactor).replace(",", "."));
						} else {
							rpField.setText(sciPrecise.format(calculator.parallelResistance / rpFactor).replace(",", "."));
						}
						// xpFactor and reactanceFactor keep their starting value of 1 in this
						// class, so these two outputs are effectively shown unscaled.
						if (Math.abs(calculator.parallelReactance / xpFactor) < 100000 && Math.abs(calculator.parallelReactance / xpFactor) > 0.001
								|| calculator.parallelReactance / xpFactor == 0) {
							xpField.setText(decimalformat.format(calculator.parallelReactance / xpFactor).replace(",", "."));
						} else {
							xpField.setText(sciPrecise.format(calculator.parallelReactance / xpFactor).replace(",", "."));
						}
						if (Math.abs(calculator.seriesResistance / rsFactor) < 100000
								&& Math.abs(calculator.seriesResistance / rsFactor) > 0.001
								|| calculator.seriesResistance / rsFactor == 0) {
							rsField.setText(decimalformat.format(calculator.seriesResistance / rsFactor).replace(",", "."));
						} else {
							rsField.setText(sciPrecise.format(calculator.seriesResistance / rsFactor).replace(",", "."));
						}
						if (Math.abs(calculator.seriesReactance / reactanceFactor) < 100000
								&& Math.abs(calculator.seriesReactance / reactanceFactor) > 0.001
								|| calculator.seriesReactance / reactanceFactor == 0) {
							xsField.setText(decimalformat.format(calculator.seriesReactance / reactanceFactor).replace(",", "."));
						} else {
							xsField.setText(sciPrecise.format(calculator.seriesReactance / reactanceFactor).replace(",", "."));
						}
						// The result is divided by resistanceFactor, so it appears in the unit
						// selected on the resistance spinner, the same unit the user types in.
						if (calculator.resistance / resistanceFactor < 100000
								&& calculator.resistance / resistanceFactor > 0.001
								|| calculator.resistance / resistanceFactor == 0) {
							resistanceField.setText(decimalformat.format(calculator.resistance / resistanceFactor).replace(
									",", "."));
						} else {
							resistanceField.setText(sciPrecise.format(calculator.resistance / resistanceFactor).replace(
									",", "."));
						}
					}
				}
				/** Calculate Frequency **/
				if (freqRadio.isChecked()) {
					// Solving for frequency needs capacitance and inductance; the resistance
					// parsed earlier is the only other input.
					if (capField.getText().length() == 0 || capField.getText().equals(" ")
							|| indField.getText().length() == 0 || indField.getText().equals(" ")) {
						displayText.setText(fillInText);
						displayText.show();
					} else {

						// Capacitance accepts the infinity sign the same way Q does in the
						// resistance branch.
						if (capField.getText().toString().equals("\u221e")) {
							calculator.capacitance = Double.POSITIVE_INFINITY;
						} else {
							calculator.capacitance = new Double(capField.getText().toString()) * capFactor;
						}
						calculator.inductance = new Double(indField.getText().toString()) * indFactor;
						calculator.computeFrequency();

						updateUnitLabels();

						if (calculator.frequency / freqFactor < 100000
								&& calculator.frequency / freqFactor > 0.001
								|| calculator.frequency / freqFactor == 0) {
							freqField.setText(decimalformat.format(calculator.frequency / freqFactor).replace(",", "."));
						} else {
							freqField.setText(sciPrecise.format(calculator.frequency / freqFactor).replace(",", "."));
						}
						if (calculator.ndf < 100000 && calculator.ndf > 0.001
								|| calculator.ndf == 0) {
							ndfField.setText(decimalformat.format(calculator.ndf).replace(",", "."));
						} else {
							ndfField.setText(sciPrecise.format(calculator.ndf).replace(",", "."));
						}
						if (calculator.quality < 100000 && calculator.quality > 0.001 || calculator.quality == 0) {
							qField.setText(decimalformat.format(calculator.quality).replace(",", "."));
						} else {
							qField.setText(sciPrecise.format(calculator.quality).replace(",", "."));
						}
						if (calculator.bandwidth / bwFactor < 100000 && calculator.bandwidth / bwFactor > 0.001
								|| calculator.bandwidth / bwFactor == 0) {
							bwField.setText(decimalformat.format(calculator.bandwidth / bwFactor).replace(",", "."));
						} else {
							bwField.setText(sciPrecise.format(calculator.bandwidth / bwFactor).replace(",", "."));
						}
						if (Math.abs(calculator.parallelResistance / rpFactor) < 100000 && Math.abs(calculator.parallelResistance / rpFactor) > 0.001
								|| calculator.parallelResistance / rpFactor == 0) {
							rpField.setText(decimalformat.format(calculator.parallelResistance / rpFactor).replace(",", "."));
						} else {
							rpField.setText(sciPrecise.format(calculator.parallelResistance / rpFactor).replace(",", "."));
						}
						if (Math.abs(calculator.impedance / zFactor) < 100000
								&& Math.abs(calculator.impedance / zFactor) > 0.001
								|| calculator.impedance / zFactor == 0) {
							impedanceField.setText(decimalformat.format(calculator.impedance / zFactor).replace(",", "."));
						} else {
							impedanceField.setText(sciPrecise.format(calculator.impedance / zFactor).replace(",", "."));
						}
						if (Math.abs(calculator.seriesResistance / rsFactor) < 100000
								&& Math.abs(calculator.seriesResistance / rsFactor) > 0.001
								|| calculator.seriesResistance / rsFactor == 0) {
							rsField.setText(decimalformat.format(calculator.seriesResistance / rsFactor).replace(",", "."));
						} else {
							rsField.setText(sciPrecise.format(calculator.seriesResistance / rsFactor).replace(",", "."));
						}
						xpField.setText(decimalformat.format(calculator.parallelReactance));
						xsField.setText(decimalformat.format(calculator.seriesReactance));
					}
				}
				} catch (NumberFormatException e) {
					displayText.setText(fillInText);
					displayText.show();
				}
				/**** End Convert ****/
			}
		});
	}

	/**
	 * Empties all twelve text fields and keeps spinner positions, unit labels and radio states.
	 */
	public void clearFields() {

		capField.setText("");
		indField.setText("");
		freqField.setText("");
		resistanceField.setText("");
		impedanceField.setText("");
		qField.setText("");
		ndfField.setText("");
		bwField.setText("");
		xsField.setText("");
		rsField.setText("");
		xpField.setText("");
		rpField.setText("");
	}

	/**
	 * Shows the ad only when ads were set up in onCreate, the ad has finished loading and at least
	 * one calculation has run; otherwise it does nothing.
	 */
	public void showInterstitialAd() {
		if (calculated && adInterstitial != null && adInterstitial.isLoaded()) {
			adInterstitial.show();
		}
	}

	/**
	 * Restores the screen from the automatic state file that saveState writes, using the same
	 * keys. Missing keys fall back to the default inputs, empty outputs, the default unit labels,
	 * the default spinner indexes and a checked frequency radio.
	 */
	public void loadSavedState() {
		SharedPreferences prefs = getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
		impedanceField.setText(prefs.getString("lcr_parallel_resonance_Z", ""));
		resistanceField.setText(prefs.getString("lcr_parallel_resonance_R", defaultResistance));
		indField.setText(prefs.getString("lcr_parallel_resonance_L", defaultInd));
		capField.setText(prefs.getString("lcr_parallel_resonance_C", defaultCap));
		rsField.setText(prefs.getString("lcr_parallel_resonance_Rs", ""));
		xsField.setText(prefs.getString("lcr_parallel_resonance_Xs", ""));
		rpField.setText(prefs.getString("lcr_parallel_resonance_Rp", ""));
		xpField.setText(prefs.getString("lcr_parallel_resonance_Xp", ""));
		freqField.setText(prefs.getString("lcr_parallel_resonance_Fr", defaultFreq));
		qField.setText(prefs.getString("lcr_parallel_resonance_Q", ""));
		ndfField.setText(prefs.getString("lcr_parallel_resonance_ndf", ""));
		bwField.setText(prefs.getString("lcr_parallel_resonance_BW", ""));

		// Unit labels are restored as saved text rather than recomputed, so they stay matched to
		// the restored result values.
		zLabel.setText(prefs.getString("lcr_parallel_resonance_Z_", "\u2126"));
		rsLabel.setText(prefs.getString("lcr_parallel_resonance_Rs_", "\u2126"));
		xsLabel.setText(prefs.getString("lcr_parallel_resonance_Xs_", "\u2126"));
		rpLabel.setText(prefs.getString("lcr_parallel_resonance_Rp_", "\u2126"));
		xpLabel.setText(prefs.getString("lcr_parallel_resonance_Xp_", "\u2126"));
		bwLabel.setText(prefs.getString("lcr_parallel_resonance_BW_", "Hz"));

		capUnitSpinner.setSelection(prefs.getInt("lcr_parallel_resonance_spinner_C", defaultCapIndex));
		indUnitSpinner.setSelection(prefs.getInt("lcr_parallel_resonance_spinner_L", defaultIndIndex));
		freqUnitSpinner.setSelection(prefs.getInt("lcr_parallel_resonance_spinner_Fr", defaultFreqIndex));
		resistanceUnitSpinner.setSelection(prefs.getInt("lcr_parallel_resonance_spinner_R", defaultResistanceIndex));

		// setChecked runs for L, Fr, C and R in that order; with only fallbacks, the frequency
		// radio is the only one checked.
		indRadio.setChecked(prefs.getBoolean("radio_lcr_parallel_resonance_L", false));
		freqRadio.setChecked(prefs.getBoolean("radio_lcr_parallel_resonance_Fr", true));
		capRadio.setChecked(prefs.getBoolean("radio_lcr_parallel_resonance_C", false));
		resistanceRadio.setChecked(prefs.getBoolean("radio_lcr_parallel_resonance_R", false));
	}

	/**
	 * Resets the screen from the user defaults file. Inputs and spinners come from that file,
	 * every result field is emptied and the two reactance labels get their fixed text.
	 */
	public void loadDefaults() {
		SharedPreferences prefs = getSharedPreferences(defaultFileName, Context.MODE_PRIVATE);
		resistanceField.setText(prefs.getString("lcr_parallel_resonance_R", defaultResistance));
		freqField.setText(prefs.getString("lcr_parallel_resonance_Fr", defaultFreq));
		indField.setText(prefs.getString("lcr_parallel_resonance_L", defaultInd));
		capField.setText(prefs.getString("lcr_parallel_resonance_C", defaultCap));
		rsField.setText("");
		xsField.setText("");
		rpField.setText("");
		xpField.setText("");
		impedanceField.setText("");
		qField.setText("");
		ndfField.setText("");
		bwField.setText("");

		// saveDefaults never writes the Z_ label key or the frequency radio key, so both always
		// take their fallbacks here. This method does not touch the resistance radio.
		zLabel.setText(prefs.getString("lcr_parallel_resonance_Z_", "\u2126"));
		rsLabel.setText(prefs.getString("lcr_parallel_resonance_Rs_", "\u2126"));
		xsLabel.setText("\u2126");
		rpLabel.setText(prefs.getString("lcr_parallel_resonance_Rp_", "\u2126"));
		xpLabel.setText("\u2126");
		bwLabel.setText(prefs.getString("lcr_parallel_resonance_BW_", "Hz"));

		indRadio.setChecked(prefs.getBoolean("radio_lcr_parallel_resonance_L", false));
		freqRadio.setChecked(prefs.getBoolean("radio_lcr_parallel_resonance_Fr", true));
		capRadio.setChecked(prefs.getBoolean("radio_lcr_parallel_resonance_C", false));
		capUnitSpinner.setSelection(prefs.getInt("lcr_parallel_resonance_spinner_C", defaultCapIndex));
		indUnitSpinner.setSelection(prefs.getInt("lcr_parallel_resonance_spinner_L", defaultIndIndex));
		freqUnitSpinner.setSelection(prefs.getInt("lcr_parallel_resonance_spinner_Fr", defaultFreqIndex));
		resistanceUnitSpinner.setSelection(prefs.getInt("lcr_parallel_resonance_spinner_R", defaultResistanceIndex));
	}

	/**
	 * Stores the current inputs, spinner positions, three unit labels and two radio states as user
	 * defaults for loadDefaults to read back. apply writes asynchronously, so this returns before
	 * the file is written.
	 */
	public void saveDefaults() {
		SharedPreferences.Editor prefsEditor = getSharedPreferences(defaultFileName, Context.MODE_PRIVATE).edit();
		prefsEditor.putString("lcr_parallel_resonance_R", resistanceField.getText().toString());
		prefsEditor.putString("lcr_parallel_resonance_Fr", freqField.getText().toString());
		prefsEditor.putString("lcr_parallel_resonance_L", indField.getText().toString());
		prefsEditor.putString("lcr_parallel_resonance_C", capField.getText().toString());

		prefsEditor.putInt("lcr_parallel_resonance_spinner_Fr", freqUnitSpinner.getSelectedItemPosition());
		prefsEditor.putInt("lcr_parallel_resonance_spinner_C", capUnitSpinner.getSelectedItemPosition());
		prefsEditor.putInt("lcr_parallel_resonance_spinner_L", indUnitSpinner.getSelectedItemPosition());
		prefsEditor.putInt("lcr_parallel_resonance_spinner_R", resistanceUnitSpinner.getSelectedItemPosition());

		prefsEditor.putString("lcr_parallel_resonance_Rs_", rsLabel.getText().toString());
		prefsEditor.putString("lcr_parallel_resonance_Rp_", rpLabel.getText().toString());
		prefsEditor.putString("lcr_parallel_resonance_BW_", bwLabel.getText().toString());

		prefsEditor.putBoolean("radio_lcr_parallel_resonance_L", indRadio.isChecked());
		prefsEditor.putBoolean("radio_lcr_parallel_resonance_C", capRadio.isChecked());

		prefsEditor.apply();
	}

	/**
	 * Writes every text field, unit label, spinner position and radio state under the keys
	 * loadSavedState reads. It is called from onPause, so the screen comes back the same after the
	 * user leaves and returns.
	 */
	public void saveState() {
		SharedPreferences.Editor prefsEditor = getSharedPreferences(prefFileName, Context.MODE_PRIVATE).edit();
		prefsEditor.putString("lcr_parallel_resonance_Z", impedanceField.getText().toString());
		prefsEditor.putString("lcr_parallel_resonance_R", resistanceField.getText().toString());
		prefsEditor.putString("lcr_parallel_resonance_L", indField.getText().toString());
		prefsEditor.putString("lcr_parallel_resonance_C", capField.getText().toString());
		prefsEditor.putString("lcr_parallel_resonance_Rs", rsField.getText().toString());
		prefsEditor.putString("lcr_parallel_resonance_Xs", xsField.getText().toString());
		prefsEditor.putString("lcr_parallel_resonance_Rp", rpField.getText().toString());
		prefsEditor.putString("lcr_parallel_resonance_Xp", xpField.getText().toString());

		prefsEditor.putString("lcr_parallel_resonance_Fr", freqField.getText().toString());
		prefsEditor.putString("lcr_parallel_resonance_Q", qField.getText().toString());
		prefsEditor.putString("lcr_parallel_resonance_ndf", ndfField.getText().toString());
		prefsEditor.putString("lcr_parallel_resonance_BW", bwField.getText().toString());

		prefsEditor.putString("lcr_parallel_resonance_Z_", zLabel.getText().toString());
		prefsEditor.putString("lcr_parallel_resonance_Rs_", rsLabel.getText().toString());
		prefsEditor.putString("lcr_parallel_resonance_Xs_", xsLabel.getText().toString());
		prefsEditor.putString("lcr_parallel_resonance_Rp_", rpLabel.getText().toString());
		prefsEditor.putString("lcr_parallel_resonance_Xp_", xpLabel.getText().toString());
		prefsEditor.putString("lcr_parallel_resonance_BW_", bwLabel.getText().toString());

		prefsEditor.putInt("lcr_parallel_resonance_spinner_C", capUnitSpinner.getSelectedItemPosition());
		prefsEditor.putInt("lcr_parallel_resonance_spinner_L", indUnitSpinner.getSelectedItemPosition());
		prefsEditor.putInt("lcr_parallel_resonance_spinner_Fr", freqUnitSpinner.getSelectedItemPosition());
		prefsEditor.putInt("lcr_parallel_resonance_spinner_R", resistanceUnitSpinner.getSelectedItemPosition());

		prefsEditor.putBoolean("radio_lcr_parallel_resonance_L", indRadio.isChecked());
		prefsEditor.putBoolean("radio_lcr_parallel_resonance_Fr", freqRadio.isChecked());
		prefsEditor.putBoolean("radio_lcr_parallel_resonance_C", capRadio.isChecked());
		prefsEditor.putBoolean("radio_lcr_parallel_resonance_R", resistanceRadio.isChecked());

		prefsEditor.apply();
	}

	/**
	 * Puts the built-in defaults into the four input fields. onCreate calls this before
	 * loadSavedState, which then replaces them with saved text wherever a key exists.
	 */
	public void setDefaultInputs() {
		capField.setText(defaultCap);
		indField.setText(defaultInd);
		freqField.setText(defaultFreq);
		resistanceField.setText(defaultResistance);
	}

	@Override
	public void onBackPressed() {
		// The parent call starts finishing the activity before the ad check runs.
		super.onBackPressed();
		showInterstitialAd();
	}

	/** Called when the activity is first created. **/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Lays out the screen, sets the orientation, restores fields and, when enabled, starts
		// loading the interstitial ad.
		super.onCreate(savedInstanceState);

		// The action bar's up arrow is enabled only on API 14 and later; pressing it arrives as
		// android.R.id.home in onOptionsItemSelected.
		if (Build.VERSION.SDK_INT >= 14) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		setContentView(R.layout.lcr_parallel_resonance);

		// The application object must be a global_var, otherwise this cast throws. It decides the
		// orientation lock and whether ads load.
		global_var globalVariable = (global_var) getApplication();
		// The screen is locked to portrait unless isXLarge returns true.
		if (!globalVariable.isXLarge()) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// initViews must run first, because setDefaultInputs and loadSavedState write to the views
		// it looks up.
		initViews();
		setDefaultInputs();
		loadSavedState();
		// When ads are off, adInterstitial stays null, and showInterstitialAd checks for that.
		if (globalVariable.getAdsEnabled()) {
			adUnitId = ((global_var) getApplication()).getAdUnitId();

			// Loading starts here; showInterstitialAd shows the ad only once isLoaded returns
			// true.
			adInterstitial = new InterstitialAd(this);
			adInterstitial.setAdUnitId(adUnitId);

			adRequest = new AdRequest.Builder().build();
			adInterstitial.loadAd(adRequest);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.lcr_parallel_resonance_menu, menu);
		return true;
	}

	/** Handle when you press on the menu! **/
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled item returns true, and any other item goes to the parent.
		switch (item.getItemId()) {
		case android.R.id.home:
			// app icon in action bar clicked
			showInterstitialAd();
			// The ad check runs before finishing, the same as on the back-button path.
			finish();
			return true;
		// Opens the parallel impedance calculator on top of this screen, which stays on the back
		// stack.
		case R.id.lcr_parallel_impedance:
			Intent i = new Intent(this, lcr_parallel_impedance_calc.class);
			startActivity(i);
			return true;
		case R.id.Save_Default:
			// Saving and resetting defaults affect only the defaults file; the automatic state
			// file is rewritten on the next pause.
			saveDefaults();
			return true;
		case R.id.Reset_Default:
			loadDefaults();
			return true;
		case R.id.help:
			Intent j = new Intent(this, lcr_parallel_resonance_help.class);
			startActivity(j);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Call when paused **/
	@Override
	protected void onPause() {
		super.onPause();
		// Saving on every pause keeps the automatic state file current however the user leaves the
		// screen.
		saveState();
	}
}
