/*
 * Runs one calculator screen: a radio choice picks which of capacitance, inductance, impedance or
 * resistance to solve, and the other fields are the inputs. The calculate listener scales each
 * input into base units with the factor of its selected spinner unit and passes the values to an
 * ImpedanceValues object that does the solving. refreshUnits then picks a display unit for each
 * derived result, and the listener writes every result back as text. Screen state moves through
 * two preference files: the full screen is saved on pause and restored on create, while a separate
 * defaults file holds inputs, units and radios, saved and reloaded from the menu. When ads are
 * enabled, an interstitial is loaded on create and shown on leaving only after the calculate
 * button was pressed.
 */
package mwave.electronic_toolbox_free;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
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

/**
 * The fields fall into three groups: views bound once in bindViews, unit scale factors refreshed
 * on each calculation, and built-in defaults used when no stored value exists.
 */
public class lcr_serie_impedance_calc extends Activity{
	private Spinner capacitanceUnitSpinner;
	private Spinner inductanceUnitSpinner;
	private Spinner frequencyUnitSpinner;
	private Spinner resistanceUnitSpinner;
	private Spinner impedanceUnitSpinner;
	RadioButton capacitanceRadio;
	RadioButton inductanceRadio;
	RadioButton resistanceRadio;
	RadioButton impedanceRadio;
	private EditText capacitanceInput;
	private EditText inductanceInput;
	private EditText frequencyInput;
	private EditText resistanceInput;
	private EditText impedanceInput;
	private EditText qualityInput;
	private EditText bandwidthInput;
	private EditText resonanceFreqInput;
	private EditText seriesResistanceInput;
	private EditText seriesReactanceInput;
	private EditText parallelResistanceInput;
	private EditText parallelReactanceInput;
	private TextView seriesResistanceUnitView;
	private TextView seriesReactanceUnitView;
	private TextView parallelResistanceUnitView;
	private TextView parallelReactanceUnitView;
	private TextView resonanceFreqUnitView;
	private TextView bandwidthUnitView;
	/**
	 * Input values are multiplied by these factors and results are divided by them. The impedance,
	 * frequency, resistance, capacitance and inductance factors come from their spinners at each
	 * click. The resonance, bandwidth and four series/parallel factors come from refreshUnits.
	 * Each starts at 1 and keeps its last value when no label matches.
	 */
	private double impedanceScale = 1;
	private double frequencyScale = 1;
	private double resonanceScale = 1;
	private double resistanceScale = 1;
	private double capacitanceScale = 1;
	private double inductanceScale = 1;
	private double bandwidthScale = 1;
	private double seriesReactanceScale = 1;
	private double seriesResistanceScale = 1;
	private double parallelReactanceScale = 1;
	private double parallelResistanceScale = 1;
	/**
	 * Labels chosen by refreshUnits for the derived results; they are copied straight into the
	 * matching unit TextViews.
	 */
	private String seriesReactanceUnit;
	private String seriesResistanceUnit;
	private String parallelReactanceUnit;
	private String parallelResistanceUnit;
	private String resonanceFreqUnit;
	private String bandwidthUnit;
	/**
	 * Scratch arrays reused by every unit lookup and by refreshUnits. Each loader overwrites both
	 * from a matching label/factor resource pair, so index i of one belongs to index i of the
	 * other only until the next loader runs.
	 */
	String[] unitLabels;
	String[] unitValues;
	private AdRequest adRequest;
	private InterstitialAd interstitialAd;
	private String adUnitId;
	/**
	 * Set at the start of every calculate press, even one that fails validation; showInterstitial
	 * checks it.
	 */
	private boolean hasCalculated = false;
	/**
	 * Names of the two preference files, read from string resources in bindViews. prefFileName
	 * holds the last screen state and defaultFileName holds the user's saved defaults.
	 */
	public String prefFileName;
	public String defaultFileName;
	public String fillInMessage;
	/**
	 * Holds the inputs in base units and the solved results for the current click. It is replaced
	 * by a new object on every press and is null until the first press, which is why refreshUnits
	 * is only called from inside the click handler.
	 */
	ImpedanceValues values;
	/**
	 * Built-in input texts and spinner positions, used by resetFields and as fallbacks when a
	 * preference file has no value for a key.
	 */
	String defaultInductance = "10";
	String defaultCapacitance = "100";
	String defaultFrequency = "200";
	String defaultResistance = "1";
	int defaultInductanceUnit = 1;
	int defaultCapacitanceUnit = 1;
	int defaultFrequencyUnit = 2;
	int defaultResistanceUnit = 1;
	/**
	 * Reads the solved results in values and stores a label and factor for the four
	 * series/parallel results and for resonance and bandwidth, then updates the unit TextViews. It
	 * must run after a solve call and before those results are formatted, because formatting
	 * divides by the scales it sets.
	 */
	private void refreshUnits(){
		// Pick for each result the largest unit whose factor does not exceed its magnitude
		unitLabels = getResources().getStringArray(R.array.unit_ohm);
		unitValues = getResources().getStringArray(R.array.unit_ohm_d);
		// The first entry is the fallback kept when no comparison succeeds, as with a NaN value.
		seriesResistanceUnit = unitLabels[0];
		seriesResistanceScale = Double.parseDouble(unitValues[0]);
		seriesReactanceUnit = unitLabels[0];
		seriesReactanceScale = Double.parseDouble(unitValues[0]);
		parallelResistanceUnit = unitLabels[0];
		parallelResistanceScale = Double.parseDouble(unitValues[0]);
		parallelReactanceUnit = unitLabels[0];
		parallelReactanceScale = Double.parseDouble(unitValues[0]);
		// The loop keeps the last entry in array order whose factor the magnitude reaches, so the
		// result depends on the array order. With factors 1, 1000 and 1e6, a series resistance of
		// 2500 picks the 1000 entry and is later shown as 2.5. The absolute value lets a negative
		// reactance pick its unit by size.
		for (int i = 0; i < unitLabels.length; i++){
			if (Math.abs(values.seriesResistance) >= Double.parseDouble(unitValues[i])) {
				seriesResistanceUnit = unitLabels[i];
				seriesResistanceScale = Double.parseDouble(unitValues[i]);
			}
			if (Math.abs(values.seriesReactance) >= Double.parseDouble(unitValues[i])) {
				seriesReactanceUnit = unitLabels[i];
				seriesReactanceScale = Double.parseDouble(unitValues[i]);
			}
			if (Math.abs(values.parallelResistance) >= Double.parseDouble(unitValues[i])) {
				parallelResistanceUnit = unitLabels[i];
				parallelResistanceScale = Double.parseDouble(unitValues[i]);
			}
			if (Math.abs(values.parallelReactance) >= Double.parseDouble(unitValues[i])) {
				parallelReactanceUnit = unitLabels[i];
				parallelReactanceScale = Double.parseDouble(unitValues[i]);
			}
		}
		// Setting the labels here keeps each shown unit in step with the factor its value is
		// divided by.
		seriesResistanceUnitView.setText(seriesResistanceUnit);
		seriesReactanceUnitView.setText(seriesReactanceUnit);
		parallelResistanceUnitView.setText(parallelResistanceUnit);
		parallelReactanceUnitView.setText(parallelReactanceUnit);
		
		unitLabels = getResources().getStringArray(R.array.freq2);
		unitValues = getResources().getStringArray(R.array.freq2_d);
		resonanceFreqUnit = unitLabels[0];
		resonanceScale = Double.parseDouble(unitValues[0]);
		bandwidthUnit = unitLabels[0];
		bandwidthScale = Double.parseDouble(unitValues[0]);
		// This comparison is strict, unlike the >= in the ohm loop, so a frequency exactly equal
		// to a factor takes the earlier entry. With factors 1 and 1000, a resonance of exactly
		// 1000 keeps the 1 entry and is shown as 1E3.
		for (int i = 0; i < unitLabels.length; i++){
			if (Math.abs(values.resonanceFreq) > Double.parseDouble(unitValues[i])) {
				resonanceFreqUnit = unitLabels[i];
				resonanceScale = Double.parseDouble(unitValues[i]);
			}
			if (Math.abs(values.bandwidth) > Double.parseDouble(unitValues[i])) {
				bandwidthUnit = unitLabels[i];
				bandwidthScale = Double.parseDouble(unitValues[i]);
			}
		}
		resonanceFreqUnitView.setText(resonanceFreqUnit);
		bandwidthUnitView.setText(bandwidthUnit);
		
	}
	/**
	 * True when the field text can be read as a number, or as an infinity sign where allowed.
	 */
	private boolean isNumber(EditText input, boolean infinityAllowed){
		// Double.parseDouble also accepts text such as "1e3", "NaN" and "Infinity" and trims
		// surrounding whitespace, so those pass too. Empty text throws and yields false.
		String text = input.getText().toString();
		// Only the exact strings ∞ and -∞ count. This lets a result that DecimalFormat printed
		// with its usual infinity symbol be read back on the next press.
		if(infinityAllowed && (text.equals("\u221e") || text.equals("-\u221e"))){
			return true;
		}
		try{
			Double.parseDouble(text);
			return true;
		}catch(NumberFormatException e){
			return false;
		}
	}
	/**
	 * Looks up every view, fills the five unit spinners from string-array resources at their
	 * default positions, and installs the clear and calculate listeners. Every other method
	 * dereferences these fields, so this must run first in onCreate.
	 */
	private void bindViews(){
		defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
		prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
		fillInMessage = getResources().getString(R.string.FILL_IN_TEXT);
		
		impedanceInput = (EditText)findViewById(R.id.lcr_serie_impedance_Z);
		resistanceInput = (EditText)findViewById(R.id.lcr_serie_impedance_R);
		seriesReactanceInput = (EditText)findViewById(R.id.lcr_serie_impedance_Xs);
		seriesResistanceInput = (EditText)findViewById(R.id.lcr_serie_impedance_Rs);
		parallelReactanceInput = (EditText)findViewById(R.id.lcr_serie_impedance_Xp);
		parallelResistanceInput = (EditText)findViewById(R.id.lcr_serie_impedance_Rp);
		capacitanceInput = (EditText)findViewById(R.id.lcr_serie_impedance_C);
		inductanceInput = (EditText)findViewById(R.id.lcr_serie_impedance_L);
		frequencyInput = (EditText)findViewById(R.id.lcr_serie_impedance_F);
		resonanceFreqInput = (EditText)findViewById(R.id.lcr_serie_impedance_Fr);
		qualityInput = (EditText)findViewById(R.id.lcr_serie_impedance_Q);
		bandwidthInput = (EditText)findViewById(R.id.lcr_serie_impedance_BW);
		
		seriesResistanceUnitView = (TextView)findViewById(R.id.lcr_serie_impedance_Rs_);	
		seriesReactanceUnitView = (TextView)findViewById(R.id.lcr_serie_impedance_Xs_);	
		parallelResistanceUnitView = (TextView)findViewById(R.id.lcr_serie_impedance_Rp_);	
		parallelReactanceUnitView = (TextView)findViewById(R.id.lcr_serie_impedance_Xp_);	
		resonanceFreqUnitView = (TextView)findViewById(R.id.lcr_serie_impedance_Fr_);
		bandwidthUnitView = (TextView)findViewById(R.id.lcr_serie_impedance_BW_);
		
		capacitanceUnitSpinner = (Spinner) findViewById(R.id.lcr_serie_impedance_spinner_C);
		inductanceUnitSpinner = (Spinner) findViewById(R.id.lcr_serie_impedance_spinner_L);
		frequencyUnitSpinner = (Spinner) findViewById(R.id.lcr_serie_impedance_spinner_F);
		resistanceUnitSpinner = (Spinner) findViewById(R.id.lcr_serie_impedance_spinner_R);
		impedanceUnitSpinner = (Spinner) findViewById(R.id.lcr_serie_impedance_spinner_Z);
		
		// Spinner entries come from the same label arrays the click handler later matches by text
		// against the _d factor arrays. A label therefore has to appear in both for its factor to
		// be found.
		ArrayAdapter<CharSequence> capUnitAdapter = ArrayAdapter.createFromResource(this, R.array.unit_cap, R.layout.spinnerlayout);
		capUnitAdapter.setDropDownViewResource(R.layout.spinner_item);
		capacitanceUnitSpinner.setAdapter(capUnitAdapter);
		capacitanceUnitSpinner.setSelection(defaultCapacitanceUnit);
		
		ArrayAdapter<CharSequence> indUnitAdapter = ArrayAdapter.createFromResource(this, R.array.unit_ind, R.layout.spinnerlayout);
		indUnitAdapter.setDropDownViewResource(R.layout.spinner_item);
		inductanceUnitSpinner.setAdapter(indUnitAdapter);
		inductanceUnitSpinner.setSelection(defaultInductanceUnit);
		
		ArrayAdapter<CharSequence> freqUnitAdapter = ArrayAdapter.createFromResource(this, R.array.freq2, R.layout.spinnerlayout);
		freqUnitAdapter.setDropDownViewResource(R.layout.spinner_item);
		frequencyUnitSpinner.setAdapter(freqUnitAdapter);
		frequencyUnitSpinner.setSelection(defaultFrequencyUnit);
		
		ArrayAdapter<CharSequence> resistanceUnitAdapter = ArrayAdapter.createFromResource(this, R.array.unit_ohm, R.layout.spinnerlayout);
		resistanceUnitAdapter.setDropDownViewResource(R.layout.spinner_item);
		resistanceUnitSpinner.setAdapter(resistanceUnitAdapter);
		resistanceUnitSpinner.setSelection(defaultResistanceUnit);
		
		// Impedance shares the ohm label array and the resistance default position.
		ArrayAdapter<CharSequence> impedanceUnitAdapter = ArrayAdapter.createFromResource(this, R.array.unit_ohm, R.layout.spinnerlayout);
		impedanceUnitAdapter.setDropDownViewResource(R.layout.spinner_item);
		impedanceUnitSpinner.setAdapter(impedanceUnitAdapter);
		impedanceUnitSpinner.setSelection(defaultResistanceUnit);
		
		// The four radios pick the solve mode; each is read independently in the click handler.
		capacitanceRadio = (RadioButton) findViewById(R.id.radio_lcr_serie_impedance_C);
		inductanceRadio = (RadioButton) findViewById(R.id.radio_lcr_serie_impedance_L);
		resistanceRadio = (RadioButton) findViewById(R.id.radio_lcr_serie_impedance_R);
		impedanceRadio = (RadioButton) findViewById(R.id.radio_lcr_serie_impedance_Z);
		Button button = (Button) findViewById(R.id.button_clear);
		// Clearing touches only text fields; see clearFields.
		button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				clearFields();
			}
		});
		
		Button button_calc = (Button) findViewById(R.id.button_lcr_serie_impedance);
		button_calc.setOnClickListener(new View.OnClickListener(){
			// Fetched once, when the listener object is built in bindViews, and reused on every
			// click.
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			@Override
			public void onClick(View v0){
				
				// Marked before validation, so a press with missing fields still allows the
				// interstitial.
				hasCalculated = true;
				// Both formats keep at most three fraction digits. round2 gives plain text such as
				// 12.346, and round2sci gives scientific text such as 1.235E3 for 1234.5678.
				DecimalFormat round2 = new DecimalFormat("#.###");
				DecimalFormat round2sci = new DecimalFormat("#.###E0");
				// A fresh object per press means no result from an earlier press is reused.
				values = new ImpedanceValues();
				// All views in the window share one window token, so this hides the keyboard
				// whichever field has focus.
				imm.hideSoftInputFromWindow(impedanceInput.getWindowToken(), 0);
				// One toast per click; its text is replaced through setText before each show call
				// below.
				Toast pop = Toast.makeText(lcr_serie_impedance_calc.this, "Hello", Toast.LENGTH_LONG);
				pop.setGravity(Gravity.CENTER,0,0);
				
				
				
				// Turns each spinner's selected label into a factor by scanning the labels for a
				// text match and taking the factor at the same index. With ohm factors 1 and 1000
				// and the second label selected, an input of 4.7 becomes 4700 base ohms.
				unitLabels = getResources().getStringArray(R.array.unit_ohm);
				unitValues = getResources().getStringArray(R.array.unit_ohm_d);
				for (int i = 0; i < unitLabels.length; i++){
						
					if(impedanceUnitSpinner.getSelectedItem().equals(unitLabels[i])){
						impedanceScale = Double.parseDouble(unitValues[i]);
					}
					if(resistanceUnitSpinner.getSelectedItem().equals(unitLabels[i])){
						resistanceScale = Double.parseDouble(unitValues[i]);
					}
				}
					
				// Capacitance, inductance and frequency factors are found the same way from their
				// own label/factor pairs.
				unitLabels = getResources().getStringArray(R.array.unit_cap);
				unitValues = getResources().getStringArray(R.array.unit_cap_d);
				for (int i = 0; i < unitLabels.length; i++){
					if(capacitanceUnitSpinner.getSelectedItem().equals(unitLabels[i])){
						capacitanceScale = Double.parseDouble(unitValues[i]);
					}
				}
				unitLabels = getResources().getStringArray(R.array.unit_ind);
				unitValues = getResources().getStringArray(R.array.unit_ind_d);
				for (int i = 0; i < unitLabels.length; i++){
					if(inductanceUnitSpinner.getSelectedItem().equals(unitLabels[i])){
						inductanceScale = Double.parseDouble(unitValues[i]);
					}
				}
				unitLabels = getResources().getStringArray(R.array.freq2);
				unitValues = getResources().getStringArray(R.array.freq2_d);
				for (int i = 0; i < unitLabels.length; i++){
					if(frequencyUnitSpinner.getSelectedItem().equals(unitLabels[i])){
						frequencyScale = Double.parseDouble(unitValues[i]);
					}
				}
				// Capacitance mode: Z, R, L and F are inputs, and C, resonance, quality, bandwidth
				// and the four series/parallel values are outputs. Z and R may be typed as ∞ or
				// -∞; L and F may not.
				if (capacitanceRadio.isChecked()){
					// Each input must be non-empty and readable as a number, so the parse
					// lines below cannot throw.
					if(impedanceInput.getText().length()!=0&&isNumber(impedanceInput, true) &&
						resistanceInput.getText().length()!=0&&isNumber(resistanceInput, true) &&
						inductanceInput.getText().length()!=0&&isNumber(inductanceInput, false) &&
						frequencyInput.getText().length()!=0&&isNumber(frequencyInput, false)
						
						){
							// The sign strings are checked before parsing because Double's parser
							// rejects them. Only numeric text is multiplied by its unit factor.
							if(impedanceInput.getText().toString().equals("\u221e")){
								values.impedance = Double.POSITIVE_INFINITY;
							}else{
								if(impedanceInput.getText().toString().equals("-\u221e")){
									values.impedance = Double.NEGATIVE_INFINITY;
								}else{
									values.impedance = new Double(impedanceInput.getText().toString())*impedanceScale;									
								}
							}
							if(resistanceInput.getText().toString().equals("\u221e")){
								values.resistance = Double.POSITIVE_INFINITY;
							}else{
								if(resistanceInput.getText().toString().equals("-\u221e")){
									values.resistance = Double.NEGATIVE_INFINITY;
								}else{
									values.resistance = new Double(resistanceInput.getText().toString())*resistanceScale;
								}
							}
							
							// L and F were validated without the ∞ allowance, so they parse
							// directly.
							values.inductance = new Double(inductanceInput.getText().toString())*inductanceScale;
							values.frequency = new Double(frequencyInput.getText().toString())*frequencyScale;
							// Z is not allowed below R: Z is raised to R, the toast explains it,
							// and the field is rewritten in the Z spinner's unit. For example, Z =
							// 5 Ω and R = 10 Ω make Z 10 Ω before solving. Comparisons involving
							// NaN are false, so a NaN pair skips this step.
							if(values.impedance < values.resistance){
								pop.setText("Z cannot be lower than R. Setting Z to the value of R");
								pop.show();
								values.impedance = values.resistance;
								// This display rule repeats for every result. A scaled value
								// strictly between 0.001 and 1000, or exactly zero, uses round2;
								// anything else uses round2sci, including 1000 itself, infinities
								// and, in checks without Math.abs, negatives. The comma is swapped
								// for a point because DecimalFormat follows the default locale's
								// separator, and isNumber only parses the point form.
								if((values.impedance/impedanceScale < 1000 && values.impedance/impedanceScale > 0.001) || values.impedance/impedanceScale == 0){
									impedanceInput.setText(round2.format(values.impedance/impedanceScale).replace(",", "."));
								}else{
									impedanceInput.setText(round2sci.format(values.impedance/impedanceScale).replace(",", "."));
								}
							}
							// Solves from the fields set above. The blocks below read capacitance,
							// resonanceFreq, quality, bandwidth and the four series/parallel
							// fields back from values.
							values.solveCapacitance();
							// Must follow the solve, since units are chosen from the solved
							// values.
							refreshUnits();
							// The solved capacitance is shown in the unit still selected in its
							// spinner, not in an auto-chosen one. For example, 2.2e-7 with a
							// factor of 1e-9 shows as 220.
							if((values.capacitance/capacitanceScale < 1000 && values.capacitance/capacitanceScale > 0.001) || values.capacitance/capacitanceScale == 0){
								capacitanceInput.setText(round2.format(values.capacitance/capacitanceScale).replace(",", "."));
							}else{
								capacitanceInput.setText(round2sci.format(values.capacitance/capacitanceScale).replace(",", "."));
							}
							if((values.resonanceFreq/resonanceScale < 1000 && values.resonanceFreq/resonanceScale > 0.001) || values.resonanceFreq/resonanceScale == 0){
								resonanceFreqInput.setText(round2.format(values.resonanceFreq/resonanceScale).replace(",", "."));
							}else{
								resonanceFreqInput.setText(round2sci.format(values.resonanceFreq/resonanceScale).replace(",", "."));
							}
							// Quality has no unit, so it is formatted unscaled.
							if(values.quality < 1000 && values.quality > 0.001 || values.quality == 0){
								qualityInput.setText(round2.format(values.quality).replace(",", "."));
							}else{
								qualityInput.setText(round2sci.format(values.quality).replace(",", "."));
							}
							if((values.bandwidth/bandwidthScale < 1000 && values.bandwidth/bandwidthScale > 0.001) || values.bandwidth/bandwidthScale == 0){
								bandwidthInput.setText(round2.format(values.bandwidth/bandwidthScale).replace(",", "."));
							}else{
								bandwidthInput.setText(round2sci.format(values.bandwidth/bandwidthScale).replace(",", "."));
							}
							// These four checks use the absolute value, so a negative result whose
							// size lies between 0.001 and 1000 stays in plain format; for example,
							// -12.3456 shows as -12.346.
							if((Math.abs(values.parallelResistance/parallelResistanceScale) < 1000 && Math.abs(values.parallelResistance/parallelResistanceScale) > 0.001) || values.parallelResistance/parallelResistanceScale == 0){
								parallelResistanceInput.setText(round2.format(values.parallelResistance/parallelResistanceScale).replace(",", "."));
							}else{
								parallelResistanceInput.setText(round2sci.format(values.parallelResistance/parallelResistanceScale).replace(",", "."));
							}
							if((Math.abs(values.parallelReactance/parallelReactanceScale) < 1000 && Math.abs(values.parallelReactance/parallelReactanceScale) > 0.001) || values.parallelReactance/parallelReactanceScale == 0){
								parallelReactanceInput.setText(round2.format(values.parallelReactance/parallelReactanceScale).replace(",", "."));
							}else{
								parallelReactanceInput.setText(round2sci.format(values.parallelReactance/parallelReactanceScale).replace(",", "."));
							}
							if((Math.abs(values.seriesResistance/seriesResistanceScale) < 1000 && Math.abs(values.seriesResistance/seriesResistanceScale) > 0.001) || values.seriesResistance/seriesResistanceScale == 0){
								seriesResistanceInput.setText(round2.format(values.seriesResistance/seriesResistanceScale).replace(",", "."));
							}else{
								seriesResistanceInput.setText(round2sci.format(values.seriesResistance/seriesResistanceScale).replace(",", "."));
							}
							if((Math.abs(values.seriesReactance/seriesReactanceScale) < 1000 && Math.abs(values.seriesReactance/seriesReactanceScale) > 0.001) || values.seriesReactance/seriesReactanceScale == 0){
								seriesReactanceInput.setText(round2.format(values.seriesReactance/seriesReactanceScale).replace(",", "."));
							}else{
								seriesReactanceInput.setText(round2sci.format(values.seriesReactance/seriesReactanceScale).replace(",", "."));
							}
							
					}else{
						// Any empty or unreadable required field leaves values unsolved and only
						// shows the fill-in message.
						pop.setText(fillInMessage);
						pop.show();
					}
				}
				// Inductance mode mirrors the capacitance branch, with C as an input and L as the
				// output. The radios are tested one after another, so C, L, Z, R is the order in
				// which checked modes would run.
				if (inductanceRadio.isChecked()){
					if(impedanceInput.getText().length()!=0&&isNumber(impedanceInput, true) &&
						resistanceInput.getText().length()!=0&&isNumber(resistanceInput, true) &&
						capacitanceInput.getText().length()!=0&&isNumber(capacitanceInput, false) &&
						frequencyInput.getText().length()!=0&&isNumber(frequencyInput, false)
						){
							if(impedanceInput.getText().toString().equals("\u221e")){
								values.impedance = Double.POSITIVE_INFINITY;
							}else{
								if(impedanceInput.getText().toString().equals("-\u221e")){
									values.impedance = Double.NEGATIVE_INFINITY;
								}else{
									values.impedance = new Double(impedanceInput.getText().toString())*impedanceScale;									
								}
							}
							if(resistanceInput.getText().toString().equals("\u221e")){
								values.resistance = Double.POSITIVE_INFINITY;
							}else{
								if(resistanceInput.getText().toString().equals("-\u221e")){
									values.resistance = Double.NEGATIVE_INFINITY;
								}else{
									values.resistance = new Double(resistanceInput.getText().toString())*resistanceScale;
								}
							}
							// C and F must be plain numbers here; only Z and R accept the ∞ sign.
							values.capacitance = new Double(capacitanceInput.getText().toString())*capacitanceScale;
							values.frequency = new Double(frequencyInput.getText().toString())*frequencyScale;
							// The same Z-below-R correction as in capacitance mode.
							if(values.impedance < values.resistance){
								pop.setText("Z cannot be lower than R. Setting Z to the value of R");
								pop.show();
								values.impedance = values.resistance;
								if((values.impedance/impedanceScale < 1000 && values.impedance/impedanceScale > 0.001) || values.impedance/impedanceScale == 0){
									impedanceInput.setText(round2.format(values.impedance/impedanceScale).replace(",", "."));
								}else{
									impedanceInput.setText(round2sci.format(values.impedance/impedanceScale).replace(",", "."));
								}
							}
							// After this call the blocks below read inductance and the other
							// derived results from values.
							values.solveInductance();
							refreshUnits();
							// The solved inductance is shown in the unit selected in the
							// inductance spinner.
							if((values.inductance/inductanceScale < 1000 && values.inductance/inductanceScale > 0.001) || values.inductance/inductanceScale == 0){
								inductanceInput.setText(round2.format(values.inductance/inductanceScale).replace(",", "."));
							}else{
								inductanceInput.setText(round2sci.format(values.inductance/inductanceScale).replace(",", "."));
							}
							if((values.resonanceFreq/resonanceScale < 1000 && values.resonanceFreq/resonanceScale > 0.001) || values.resonanceFreq/resonanceScale == 0){
								resonanceFreqInput.setText(round2.format(values.resonanceFreq/resonanceScale).replace(",", "."));
							}else{
								resonanceFreqInput.setText(round2sci.format(values.resonanceFreq/resonanceScale).replace(",", "."));
							}
							if(values.quality < 1000 && values.quality > 0.001 || values.quality == 0){
								qualityInput.setText(round2.format(values.quality).replace(",", "."));
							}else{
								qualityInput.setText(round2sci.format(values.quality).replace(",", "."));
							}
							if((values.bandwidth/bandwidthScale < 1000 && values.bandwidth/bandwidthScale > 0.001) || values.bandwidth/bandwidthScale == 0){
								bandwidthInput.setText(round2.format(values.bandwidth/bandwidthScale).replace(",", "."));
							}else{
								bandwidthInput.setText(round2sci.format(values.bandwidth/bandwidthScale).replace(",", "."));
							}
							if((Math.abs(values.parallelResistance/parallelResistanceScale) < 1000 && Math.abs(values.parallelResistance/parallelResistanceScale) > 0.001) || values.parallelResistance/parallelResistanceScale == 0){
								parallelResistanceInput.setText(round2.format(values.parallelResistance/parallelResistanceScale).replace(",", "."));
							}else{
								parallelResistanceInput.setText(round2sci.format(values.parallelResistance/parallelResistanceScale).replace(",", "."));
							}
							if((Math.abs(values.parallelReactance/parallelReactanceScale) < 1000 && Math.abs(values.parallelReactance/parallelReactanceScale) > 0.001) || values.parallelReactance/parallelReactanceScale == 0){
								parallelReactanceInput.setText(round2.format(values.parallelReactance/parallelReactanceScale).replace(",", "."));
							}else{
								parallelReactanceInput.setText(round2sci.format(values.parallelReactance/parallelReactanceScale).replace(",", "."));
							}
							if((Math.abs(values.seriesResistance/seriesResistanceScale) < 1000 && Math.abs(values.seriesResistance/seriesResistanceScale) > 0.001) || values.seriesResistance/seriesResistanceScale == 0){
								seriesResistanceInput.setText(round2.format(values.seriesResistance/seriesResistanceScale).replace(",", "."));
							}else{
								seriesResistanceInput.setText(round2sci.format(values.seriesResistance/seriesResistanceScale).replace(",", "."));
							}
							if((Math.abs(values.seriesReactance/seriesReactanceScale) < 1000 && Math.abs(values.seriesReactance/seriesReactanceScale) > 0.001) || values.seriesReactance/seriesReactanceScale == 0){
								seriesReactanceInput.setText(round2.format(values.seriesReactance/seriesReactanceScale).replace(",", "."));
							}else{
								seriesReactanceInput.setText(round2sci.format(values.seriesReactance/seriesReactanceScale).replace(",", "."));
							}
							
					}else{
						pop.setText(fillInMessage);
						pop.show();
					}
				}
				// Impedance mode: Z is solved from R, L, C and F, and only R may be ∞ or -∞. No
				// Z-below-R check is made because Z is an output here.
				if (impedanceRadio.isChecked()){
					if(capacitanceInput.getText().length()!=0&&isNumber(capacitanceInput, false) &&
							resistanceInput.getText().length()!=0&&isNumber(resistanceInput, true) &&
							inductanceInput.getText().length()!=0&&isNumber(inductanceInput, false) &&
							frequencyInput.getText().length()!=0&&isNumber(frequencyInput, false)
							){
								// The R parsing follows the same sign-first order as the other
								// modes.
								if(resistanceInput.getText().toString().equals("\u221e")){
									values.resistance = Double.POSITIVE_INFINITY;
								}else{
									if(resistanceInput.getText().toString().equals("-\u221e")){
										values.resistance = Double.NEGATIVE_INFINITY;
									}else{
										values.resistance = new Double(resistanceInput.getText().toString())*resistanceScale;									
									}
								}
								// L, C and F are scaled by their spinner factors chosen above.
								values.inductance = new Double(inductanceInput.getText().toString())*inductanceScale;
								values.capacitance = new Double(capacitanceInput.getText().toString())*capacitanceScale;
								values.frequency = new Double(frequencyInput.getText().toString())*frequencyScale;
								// Outputs read afterwards are impedance, resonanceFreq, quality,
								// bandwidth and the four series/parallel fields.
								values.solveImpedance();
								refreshUnits();
								// Z is shown in the unit selected in the impedance spinner.
								if((values.impedance/impedanceScale < 1000 && values.impedance/impedanceScale > 0.001) || values.impedance/impedanceScale == 0){
									impedanceInput.setText(round2.format(values.impedance/impedanceScale).replace(",", "."));
								}else{
									impedanceInput.setText(round2sci.format(values.impedance/impedanceScale).replace(",", "."));
								}
								if((values.resonanceFreq/resonanceScale < 1000 && values.resonanceFreq/resonanceScale > 0.001) || values.resonanceFreq/resonanceScale == 0){
									resonanceFreqInput.setText(round2.format(values.resonanceFreq/resonanceScale).replace(",", "."));
								}else{
									resonanceFreqInput.setText(round2sci.format(values.resonanceFreq/resonanceScale).replace(",", "."));
								}
								if(values.quality < 1000 && values.quality > 0.001 || values.quality == 0){
									qualityInput.setText(round2.format(values.quality).replace(",", "."));
								}else{
									qualityInput.setText(round2sci.format(values.quality).replace(",", "."));
								}
								if((values.bandwidth/bandwidthScale < 1000 && values.bandwidth/bandwidthScale > 0.001) || values.bandwidth/bandwidthScale == 0){
									bandwidthInput.setText(round2.format(values.bandwidth/bandwidthScale).replace(",", "."));
								}else{
									bandwidthInput.setText(round2sci.format(values.bandwidth/bandwidthScale).replace(",", "."));
								}
								if((Math.abs(values.parallelResistance/parallelResistanceScale) < 1000 && Math.abs(values.parallelResistance/parallelResistanceScale) > 0.001) || values.parallelResistance/parallelResistanceScale == 0){
									parallelResistanceInput.setText(round2.format(values.parallelResistance/parallelResistanceScale).replace(",", "."));
								}else{
									parallelResistanceInput.setText(round2sci.format(values.parallelResistance/parallelResistanceScale).replace(",", "."));
								}
								if((Math.abs(values.parallelReactance/parallelReactanceScale) < 1000 && Math.abs(values.parallelReactance/parallelReactanceScale) > 0.001) || values.parallelReactance/parallelReactanceScale == 0){
									parallelReactanceInput.setText(round2.format(values.parallelReactance/parallelReactanceScale).replace(",", "."));
								}else{
									parallelReactanceInput.setText(round2sci.format(values.parallelReactance/parallelReactanceScale).replace(",", "."));
								}
								if((Math.abs(values.seriesResistance/seriesResistanceScale) < 1000 && Math.abs(values.seriesResistance/seriesResistanceScale) > 0.001) || values.seriesResistance/seriesResistanceScale == 0){
									seriesResistanceInput.setText(round2.format(values.seriesResistance/seriesResistanceScale).replace(",", "."));
								}else{
									seriesResistanceInput.setText(round2sci.format(values.seriesResistance/seriesResistanceScale).replace(",", "."));
								}
								if((Math.abs(values.seriesReactance/seriesReactanceScale) < 1000 && Math.abs(values.seriesReactance/seriesReactanceScale) > 0.001) || values.seriesReactance/seriesReactanceScale == 0){
									seriesReactanceInput.setText(round2.format(values.seriesReactance/seriesReactanceScale).replace(",", "."));
								}else{
									seriesReactanceInput.setText(round2sci.format(values.seriesReactance/seriesReactanceScale).replace(",", "."));
								}
								
						}else{
							pop.setText(fillInMessage);
							pop.show();
						}
				}
				// Resistance mode works from quality instead of Z. F, Q, L and C are the inputs,
				// and R and Z are both written back with the other results. The quality field is
				// left as typed.
				if (resistanceRadio.isChecked()){
					if(frequencyInput.getText().length()!=0&&isNumber(frequencyInput, false) &&
							qualityInput.getText().length()!=0&&isNumber(qualityInput, true) &&
							inductanceInput.getText().length()!=0&&isNumber(inductanceInput, false) &&
							capacitanceInput.getText().length()!=0&&isNumber(capacitanceInput, false)
							){
						// Quality accepts +∞ and is used without a unit factor.
						if(qualityInput.getText().toString().equals("\u221e")){
							values.quality = Double.POSITIVE_INFINITY;
						}else{
							values.quality = new Double(qualityInput.getText().toString());
						}
						// L, C and F are scaled as in the other modes.
						values.inductance = new Double(inductanceInput.getText().toString())*inductanceScale;
						values.capacitance = new Double(capacitanceInput.getText().toString())*capacitanceScale;
						values.frequency = new Double(frequencyInput.getText().toString())*frequencyScale;
						// After this call the blocks below read impedance, resistance and the
						// other derived results from values.
						values.solveFromQuality();
						refreshUnits();
						// Z is shown in the impedance spinner's unit, like an input value.
						if((values.impedance/impedanceScale < 1000 && values.impedance/impedanceScale > 0.001) || values.impedance/impedanceScale == 0){
							impedanceInput.setText(round2.format(values.impedance/impedanceScale).replace(",", "."));
						}else{
							impedanceInput.setText(round2sci.format(values.impedance/impedanceScale).replace(",", "."));
						}
						if((values.resonanceFreq/resonanceScale < 1000 && values.resonanceFreq/resonanceScale > 0.001) || values.resonanceFreq/resonanceScale == 0){
							resonanceFreqInput.setText(round2.format(values.resonanceFreq/resonanceScale).replace(",", "."));
						}else{
							resonanceFreqInput.setText(round2sci.format(values.resonanceFreq/resonanceScale).replace(",", "."));
						}
						if((values.bandwidth/bandwidthScale < 1000 && values.bandwidth/bandwidthScale > 0.001) || values.bandwidth/bandwidthScale == 0){
							bandwidthInput.setText(round2.format(values.bandwidth/bandwidthScale).replace(",", "."));
						}else{
							bandwidthInput.setText(round2sci.format(values.bandwidth/bandwidthScale).replace(",", "."));
						}
						if((Math.abs(values.parallelResistance/parallelResistanceScale) < 1000 && Math.abs(values.parallelResistance/parallelResistanceScale) > 0.001) || values.parallelResistance/parallelResistanceScale == 0){
							parallelResistanceInput.setText(round2.format(values.parallelResistance/parallelResistanceScale).replace(",", "."));
						}else{
							parallelResistanceInput.setText(round2sci.format(values.parallelResistance/parallelResistanceScale).replace(",", "."));
						}
						if((Math.abs(values.parallelReactance/parallelReactanceScale) < 1000 && Math.abs(values.parallelReactance/parallelReactanceScale) > 0.001) || values.parallelReactance/parallelReactanceScale == 0){
							parallelReactanceInput.setText(round2.format(values.parallelReactance/parallelReactanceScale).replace(",", "."));
						}else{
							parallelReactanceInput.setText(round2sci.format(values.parallelReactance/parallelReactanceScale).replace(",", "."));
						}
						if((Math.abs(values.seriesResistance/seriesResistanceScale) < 1000 && Math.abs(values.seriesResistance/seriesResistanceScale) > 0.001) || values.seriesResistance/seriesResistanceScale == 0){
							seriesResistanceInput.setText(round2.format(values.seriesResistance/seriesResistanceScale).replace(",", "."));
						}else{
							seriesResistanceInput.setText(round2sci.format(values.seriesResistance/seriesResistanceScale).replace(",", "."));
						}
						if((Math.abs(values.seriesReactance/seriesReactanceScale) < 1000 && Math.abs(values.seriesReactance/seriesReactanceScale) > 0.001) || values.seriesReactance/seriesReactanceScale == 0){
							seriesReactanceInput.setText(round2.format(values.seriesReactance/seriesReactanceScale).replace(",", "."));
						}else{
							seriesReactanceInput.setText(round2sci.format(values.seriesReactance/seriesReactanceScale).replace(",", "."));
						}
						// R is the solved output in this mode and is shown in the resistance
						// spinner's unit.
						if((values.resistance/resistanceScale < 1000 && values.resistance/resistanceScale > 0.001) || values.resistance/resistanceScale == 0){
							resistanceInput.setText(round2.format(values.resistance/resistanceScale).replace(",", "."));
						}else{
							resistanceInput.setText(round2sci.format(values.resistance/resistanceScale).replace(",", "."));
						}
					}else{
						pop.setText(fillInMessage);
						pop.show();
					}
				}
			}
		});
		
	}
	/**
	 * Empties all twelve text fields but leaves the spinners, unit labels, radio choice and
	 * hasCalculated unchanged.
	 */
	public void clearFields(){
		capacitanceInput.setText("");
		inductanceInput.setText("");
		frequencyInput.setText("");
		resonanceFreqInput.setText("");
		resistanceInput.setText("");
		impedanceInput.setText("");
		qualityInput.setText("");
		bandwidthInput.setText("");
		seriesReactanceInput.setText("");
		seriesResistanceInput.setText("");
		parallelReactanceInput.setText("");
		parallelResistanceInput.setText("");
	}
	/**
	 * Shows the ad only if the calculate button was pressed and onCreate created the ad, which
	 * happens only with ads enabled (otherwise interstitialAd stays null), and the ad has finished
	 * loading. In every other case it does nothing.
	 */
	public void showInterstitial() {
        // Show the ad after a calculation if it is loaded
		if (hasCalculated && interstitialAd != null){
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			} 
		}
    }
	
	/**
	 * Restores the whole screen from prefFileName, which savePreferences writes on pause: inputs,
	 * results, result unit labels, spinner positions and the radio choice. Missing keys fall back
	 * to the built-in input defaults, empty result fields, ohm and Hz labels, and impedance mode.
	 */
	public void loadPreferences(){
		SharedPreferences settings = this.getSharedPreferences(prefFileName, 0);
		impedanceInput.setText(settings.getString("lcr_serie_impedance_Z", ""));
		resistanceInput.setText(settings.getString("lcr_serie_impedance_R", defaultResistance));
		frequencyInput.setText(settings.getString("lcr_serie_impedance_F", defaultFrequency));
		inductanceInput.setText(settings.getString("lcr_serie_impedance_L", defaultInductance));
		capacitanceInput.setText(settings.getString("lcr_serie_impedance_C", defaultCapacitance));
		seriesResistanceInput.setText(settings.getString("lcr_serie_impedance_Rs", ""));
		seriesReactanceInput.setText(settings.getString("lcr_serie_impedance_Xs", ""));
		parallelResistanceInput.setText(settings.getString("lcr_serie_impedance_Rp", ""));
		parallelReactanceInput.setText(settings.getString("lcr_serie_impedance_Xp", ""));
		resonanceFreqInput.setText(settings.getString("lcr_serie_impedance_Fr", ""));
		qualityInput.setText(settings.getString("lcr_serie_impedance_Q", ""));
		bandwidthInput.setText(settings.getString("lcr_serie_impedance_BW", ""));
		
		// Unit labels are restored as the saved text, that is, whatever refreshUnits chose at the
		// last calculation.
		seriesResistanceUnitView.setText(settings.getString("lcr_serie_impedance_Rs_", "\u2126"));
		seriesReactanceUnitView.setText(settings.getString("lcr_serie_impedance_Xs_", "\u2126"));
		parallelResistanceUnitView.setText(settings.getString("lcr_serie_impedance_Rp_", "\u2126"));
		parallelReactanceUnitView.setText(settings.getString("lcr_serie_impedance_Xp_", "\u2126"));
		resonanceFreqUnitView.setText(settings.getString("lcr_serie_impedance_Fr_", "Hz"));
		bandwidthUnitView.setText(settings.getString("lcr_serie_impedance_BW_", "Hz"));
		
		// Spinner selections are stored as indexes, so they only point to the same unit while the
		// resource arrays keep their order.
		capacitanceUnitSpinner.setSelection(settings.getInt("lcr_serie_impedance_spinner_C", defaultCapacitanceUnit));
		inductanceUnitSpinner.setSelection(settings.getInt("lcr_serie_impedance_spinner_L", defaultInductanceUnit));
		frequencyUnitSpinner.setSelection(settings.getInt("lcr_serie_impedance_spinner_F", defaultFrequencyUnit));
		resistanceUnitSpinner.setSelection(settings.getInt("lcr_serie_impedance_spinner_R", defaultResistanceUnit));
		impedanceUnitSpinner.setSelection(settings.getInt("lcr_serie_impedance_spinner_Z", defaultResistanceUnit));
		
		
		// Each radio is set from its own stored flag, with only impedance defaulting to checked.
		inductanceRadio.setChecked(settings.getBoolean("radio_lcr_serie_impedance_L", false));
		impedanceRadio.setChecked(settings.getBoolean("radio_lcr_serie_impedance_Z", true));
		capacitanceRadio.setChecked(settings.getBoolean("radio_lcr_serie_impedance_C", false));
		resistanceRadio.setChecked(settings.getBoolean("radio_lcr_serie_impedance_R", false));
	}
	/**
	 * Reloads the user's defaults from defaultFileName, which saveDefaults writes from the menu.
	 * Inputs, unit labels, radios and spinners come back, but every result field is cleared,
	 * because that file holds no result values.
	 */
	public void loadDefaults(){
		SharedPreferences settings = this.getSharedPreferences(defaultFileName, 0);
		impedanceInput.setText(settings.getString("lcr_serie_impedance_Z", ""));
		resistanceInput.setText(settings.getString("lcr_serie_impedance_R", defaultResistance));
		frequencyInput.setText(settings.getString("lcr_serie_impedance_F", defaultFrequency));
		inductanceInput.setText(settings.getString("lcr_serie_impedance_L", defaultInductance));
		capacitanceInput.setText(settings.getString("lcr_serie_impedance_C", defaultCapacitance));
		// Results are emptied rather than read, since saveDefaults never stores them.
		seriesResistanceInput.setText("");
		seriesReactanceInput.setText("");
		parallelResistanceInput.setText("");
		parallelReactanceInput.setText("");
		resonanceFreqInput.setText("");
		qualityInput.setText("");
		bandwidthInput.setText("");
		
		seriesResistanceUnitView.setText(settings.getString("lcr_serie_impedance_Rs_", "\u2126"));
		seriesReactanceUnitView.setText(settings.getString("lcr_serie_impedance_Xs_", "\u2126"));
		parallelResistanceUnitView.setText(settings.getString("lcr_serie_impedance_Rp_", "\u2126"));
		parallelReactanceUnitView.setText(settings.getString("lcr_serie_impedance_Xp_", "\u2126"));
		resonanceFreqUnitView.setText(settings.getString("lcr_serie_impedance_Fr_", "Hz"));
		bandwidthUnitView.setText(settings.getString("lcr_serie_impedance_BW_", "Hz"));
		
		inductanceRadio.setChecked(settings.getBoolean("radio_lcr_serie_impedance_L", false));
		impedanceRadio.setChecked(settings.getBoolean("radio_lcr_serie_impedance_Z", true));
		capacitanceRadio.setChecked(settings.getBoolean("radio_lcr_serie_impedance_C", false));
		resistanceRadio.setChecked(settings.getBoolean("radio_lcr_serie_impedance_R", false));
		
		capacitanceUnitSpinner.setSelection(settings.getInt("lcr_serie_impedance_spinner_C", defaultCapacitanceUnit));
		inductanceUnitSpinner.setSelection(settings.getInt("lcr_serie_impedance_spinner_L", defaultInductanceUnit));
		frequencyUnitSpinner.setSelection(settings.getInt("lcr_serie_impedance_spinner_F", defaultFrequencyUnit));
		resistanceUnitSpinner.setSelection(settings.getInt("lcr_serie_impedance_spinner_R", defaultResistanceUnit));
		impedanceUnitSpinner.setSelection(settings.getInt("lcr_serie_impedance_spinner_Z", defaultResistanceUnit));
		
	}
	/**
	 * Stores the current inputs, spinner positions, result unit labels and radio choice as the
	 * user's defaults; result values are not stored.
	 */
	public void saveDefaults(){
		SharedPreferences settings = this.getSharedPreferences(defaultFileName, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("lcr_serie_impedance_Z", impedanceInput.getText().toString());
		editor.putString("lcr_serie_impedance_R", resistanceInput.getText().toString());
		editor.putString("lcr_serie_impedance_F", frequencyInput.getText().toString());
		editor.putString("lcr_serie_impedance_L", inductanceInput.getText().toString());
		editor.putString("lcr_serie_impedance_C", capacitanceInput.getText().toString());
		editor.putInt("lcr_serie_impedance_spinner_F", frequencyUnitSpinner.getSelectedItemPosition());
		editor.putInt("lcr_serie_impedance_spinner_C", capacitanceUnitSpinner.getSelectedItemPosition());
		editor.putInt("lcr_serie_impedance_spinner_L", inductanceUnitSpinner.getSelectedItemPosition());
		editor.putInt("lcr_serie_impedance_spinner_Z", impedanceUnitSpinner.getSelectedItemPosition());
		editor.putInt("lcr_serie_impedance_spinner_R", resistanceUnitSpinner.getSelectedItemPosition());
		
		// Result unit labels are saved even though result values are not, so loadDefaults shows
		// them beside empty fields.
		editor.putString("lcr_serie_impedance_Rs_", seriesResistanceUnitView.getText().toString());
		editor.putString("lcr_serie_impedance_Xs_", seriesReactanceUnitView.getText().toString());
		editor.putString("lcr_serie_impedance_Rp_", parallelResistanceUnitView.getText().toString());
		editor.putString("lcr_serie_impedance_Xp_", parallelReactanceUnitView.getText().toString());
		editor.putString("lcr_serie_impedance_Fr_", resonanceFreqUnitView.getText().toString());
		editor.putString("lcr_serie_impedance_BW_", bandwidthUnitView.getText().toString());
		
		editor.putBoolean("radio_lcr_serie_impedance_L", inductanceRadio.isChecked());
		editor.putBoolean("radio_lcr_serie_impedance_Z", impedanceRadio.isChecked());
		editor.putBoolean("radio_lcr_serie_impedance_C", capacitanceRadio.isChecked());
		editor.putBoolean("radio_lcr_serie_impedance_R", resistanceRadio.isChecked());
		
		// apply queues the write without waiting for it to reach storage.
		editor.apply();
	}
	/**
	 * Stores the complete screen, results included, so loadPreferences can rebuild it in onCreate;
	 * onPause calls it.
	 */
	public void savePreferences(){
		SharedPreferences settings = this.getSharedPreferences(prefFileName, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("lcr_serie_impedance_Z", impedanceInput.getText().toString());
		editor.putString("lcr_serie_impedance_R", resistanceInput.getText().toString());
		editor.putString("lcr_serie_impedance_F", frequencyInput.getText().toString());
		editor.putString("lcr_serie_impedance_L", inductanceInput.getText().toString());
		editor.putString("lcr_serie_impedance_C", capacitanceInput.getText().toString());
		
		editor.putString("lcr_serie_impedance_Rs", seriesResistanceInput.getText().toString());
		editor.putString("lcr_serie_impedance_Xs", seriesReactanceInput.getText().toString());
		editor.putString("lcr_serie_impedance_Rp", parallelResistanceInput.getText().toString());
		editor.putString("lcr_serie_impedance_Xp", parallelReactanceInput.getText().toString());
		editor.putString("lcr_serie_impedance_Fr", resonanceFreqInput.getText().toString());
		editor.putString("lcr_serie_impedance_Q", qualityInput.getText().toString());
		editor.putString("lcr_serie_impedance_BW", bandwidthInput.getText().toString());
		
		editor.putString("lcr_serie_impedance_Rs_", seriesResistanceUnitView.getText().toString());
		editor.putString("lcr_serie_impedance_Xs_", seriesReactanceUnitView.getText().toString());
		editor.putString("lcr_serie_impedance_Rp_", parallelResistanceUnitView.getText().toString());
		editor.putString("lcr_serie_impedance_Xp_", parallelReactanceUnitView.getText().toString());
		editor.putString("lcr_serie_impedance_Fr_", resonanceFreqUnitView.getText().toString());
		editor.putString("lcr_serie_impedance_BW_", bandwidthUnitView.getText().toString());
		
		editor.putInt("lcr_serie_impedance_spinner_C", capacitanceUnitSpinner.getSelectedItemPosition());
		editor.putInt("lcr_serie_impedance_spinner_L", inductanceUnitSpinner.getSelectedItemPosition());
		editor.putInt("lcr_serie_impedance_spinner_F", frequencyUnitSpinner.getSelectedItemPosition());
		editor.putInt("lcr_serie_impedance_spinner_R", resistanceUnitSpinner.getSelectedItemPosition());
		editor.putInt("lcr_serie_impedance_spinner_Z", impedanceUnitSpinner.getSelectedItemPosition());
		
		editor.putBoolean("radio_lcr_serie_impedance_L", inductanceRadio.isChecked());
		editor.putBoolean("radio_lcr_serie_impedance_Z", impedanceRadio.isChecked());
		editor.putBoolean("radio_lcr_serie_impedance_C", capacitanceRadio.isChecked());
		editor.putBoolean("radio_lcr_serie_impedance_R", resistanceRadio.isChecked());
		editor.apply();
	}
	/**
	 * Puts the built-in texts into the four main inputs. In onCreate, loadPreferences then
	 * overwrites the same fields with stored values or the same defaults.
	 */
	public void resetFields(){
		capacitanceInput.setText(defaultCapacitance);
		inductanceInput.setText(defaultInductance);
		frequencyInput.setText(defaultFrequency);
		resistanceInput.setText(defaultResistance);
	}
	/**
	 * super.onBackPressed finishes the activity first; the interstitial is shown afterwards if
	 * showInterstitial's conditions hold.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		showInterstitial();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lcr_serie_impedance);
		// getActionBar is only called at API level 14 and above; the up arrow it enables is
		// handled as android.R.id.home in onOptionsItemSelected.
		if (android.os.Build.VERSION.SDK_INT >= 14) {
			ActionBar bar = getActionBar(); 
			bar.setDisplayHomeAsUpEnabled(true);
		}
    	// Locks the screen to portrait unless the application object's isXLarge returns true.
    	if(!((global_var)getApplication()).isXLarge()){
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	}
		bindViews();
		resetFields();
		loadPreferences();
		// With ads disabled, interstitialAd stays null and showInterstitial does nothing.
		if(((global_var)getApplication()).getAdsEnabled()){
			adUnitId = ((global_var)getApplication()).getAdUnitId();
			// Loading starts at creation so the ad can be ready by the time the user leaves;
			// showInterstitial checks isLoaded before showing it.
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(adUnitId);
			adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}
	}
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.lcr_serie_impedance_menu, menu);
        return true;
        
    }
	/**
	 * Home shows the interstitial before finishing, while the lcr_serie_resonance item finishes
	 * without it. Save and reset work with the defaults file, help opens the help screen, and any
	 * other item goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        case android.R.id.home:
            showInterstitial();
            finish();
            return true;
        // These two items work only with defaultFileName and never touch the file written on
        // pause.
        case R.id.Save_Default:
    		saveDefaults();
    		return true;
    	case R.id.Reset_Default:
    		loadDefaults();
    		return true;
        // Closes this screen without the interstitial check that the home item makes.
        case R.id.lcr_serie_resonance:
        	finish();
        	return true;
        case R.id.help:
        	Intent i = new Intent(this, lcr_serie_impedance_help.class);
        	startActivity(i);
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
	@Override
	protected void onPause() {
		super.onPause();
		savePreferences();
	}
}
