/*
 * Calculator screen that relates seven quantities (capacitance C, frequency F, resistance R,
 * impedance Z, reactance jX, quality Q and phase phi), with a ResonantCircuit object doing the
 * arithmetic. A radio button picks which three fields are inputs. On Compute, the click handler
 * converts each input to base units with a factor looked up from the unit spinners. It sets the
 * values on a new ResonantCircuit, calls the one compute method for that mode and writes the
 * results back divided by the same factors. Screen state goes to one preferences file on every
 * pause and is restored in onCreate, while the menu saves to, or reloads from, a second file of
 * user defaults.
 */
package mwave.electronic_toolbox_free;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

/**
 * The scale fields are the only calculation state kept between Compute clicks. Everything else is
 * read from the views each time.
 */
public class capacitor_impedance_calc extends Activity {
	
	// EditText
	private EditText impedanceField;
	/**
	 * Like impedanceField, each of these fields is an input in some modes and is overwritten as an
	 * output in others, depending on which radio button is checked.
	 */
	private EditText resistanceField;
	private EditText frequencyField;
	private EditText capacitanceField;
	private EditText imaginaryField;
	private EditText qualityField;
	private EditText phaseField;
	
	// Spinner
	private Spinner capacitanceUnitSpinner;
	/**
	 * At compute time each spinner's selected label is matched against a resource array of unit
	 * names to pick a numeric factor. Only the item positions are persisted.
	 */
	private Spinner frequencyUnitSpinner;
	private Spinner resistanceUnitSpinner;
	private Spinner impedanceUnitSpinner;
	private Spinner imaginaryUnitSpinner;
	
	// RadioButton
	RadioButton capacitanceRadio;
	/**
	 * One radio button per mode. Each has a click listener that marks the mode's three input
	 * fields with an "Input" hint and blanks the other hints.
	 */
	RadioButton qualityRadio;
	RadioButton frequencyRadio;
	RadioButton impedanceRadio;
	RadioButton phaseRadio;
	RadioButton imaginaryRadio;
	
	// Default values
	public String defaultFileName;
	/**
	 * defaultFileName names the file written by the Save_Default menu item and read by
	 * Reset_Default. prefFileName names the file written in onPause and read back in onCreate.
	 */
	public String prefFileName;
	
	// Ad
	private InterstitialAd interstitialAd;
	/**
	 * interstitialAd and adRequest are only created in onCreate when ads are enabled, so they stay
	 * null otherwise.
	 */
	private AdRequest adRequest;
	private String adUnitId;   
	
	// Activate ads or not
	private boolean adsEnabled = false;
	
	// Scaling
	private double impedanceScale = 1.0;
	/**
	 * Each factor multiplies typed values into base units and divides computed values back into
	 * the selected unit. Example: with a factor of 1000 and a typed 2.2, the circuit gets 2200.
	 * Each factor starts at 1.0 and keeps its last match if no unit label matches.
	 */
	private double frequencyScale = 1.0;
	private double resistanceScale = 1.0;
	private double capacitanceScale = 1.0;
	private double imaginaryScale = 1.0;
	
	// InitViews
	private void initViews() {
		// Store names;
    	this.defaultFileName = this.getResources().getString(R.string.DEFAULT_FILE_NAME);
    	// Both names must be set before any preferences access, since loadDefaults, saveDefaults,
    	// saveState and restoreState all open files by these names.
    	this.prefFileName = this.getResources().getString(R.string.PREF_FILE_NAME);
    	
    	this.getResources().getString(R.string.FILL_IN_TEXT);
		
		// EditText
    	this.impedanceField = (EditText) findViewById(R.id.capacitor_impedance_Z);
    	this.resistanceField = (EditText) findViewById(R.id.capacitor_impedance_R);
    	this.capacitanceField= (EditText) findViewById(R.id.capacitor_impedance_C);
    	frequencyField= (EditText) findViewById(R.id.capacitor_impedance_F);
    	imaginaryField = (EditText) findViewById(R.id.capacitor_impedance_im);
    	qualityField = (EditText) findViewById(R.id.capacitor_impedance_Q);
    	phaseField = (EditText) findViewById(R.id.capacitor_impedance_phi);
		
		// Use the phone keypad for the imaginary part and phase fields when enabled
		global_var global_var_class = (global_var)getApplication();
		// The flag from the application object decides whether the jX and phi fields get the
		// 12-key raw input type.
		if(global_var_class.isNumericKeypad()) {
			imaginaryField.setRawInputType(Configuration.KEYBOARD_12KEY);
			phaseField.setRawInputType(Configuration.KEYBOARD_12KEY);
		}
		
    	// Spinner
		this.capacitanceUnitSpinner = (Spinner) findViewById(R.id.capacitor_impedance_spinner_C);
		// These spinners are looked up before their adapters are attached below, and every later
		// setSelection or getSelectedItem call depends on that order.
		this.frequencyUnitSpinner = (Spinner) findViewById(R.id.capacitor_impedance_spinner_F);
		this.resistanceUnitSpinner = (Spinner) findViewById(R.id.capacitor_impedance_spinner_R);
		this.impedanceUnitSpinner = (Spinner) findViewById(R.id.capacitor_impedance_spinner_Z);
		this.imaginaryUnitSpinner = (Spinner) findViewById(R.id.capacitor_impedance_spinner_im);	
		
		// Capacitance spinner
		ArrayAdapter<CharSequence> adapter_LC2 = ArrayAdapter.
				createFromResource(this, R.array.unit_cap, R.layout.spinnerlayout);
		adapter_LC2.setDropDownViewResource(R.layout.spinner_item);
		this.capacitanceUnitSpinner.setAdapter(adapter_LC2);
		// These starting positions are overwritten by restoreState in onCreate, which uses the
		// same indexes as fallbacks when nothing is stored.
		this.capacitanceUnitSpinner.setSelection(1);
		
		// Frequency spinner
		ArrayAdapter<CharSequence> adapter_freq = ArrayAdapter.
				createFromResource(this, R.array.freq2,	R.layout.spinnerlayout);
		adapter_freq.setDropDownViewResource(R.layout.spinner_item);
		this.frequencyUnitSpinner.setAdapter(adapter_freq);
		this.frequencyUnitSpinner.setSelection(2);
		
		// Resistance spinner
		ArrayAdapter<CharSequence> adapter_R = ArrayAdapter.
				createFromResource(this, R.array.unit_ohm, R.layout.spinnerlayout);
		adapter_R.setDropDownViewResource(R.layout.spinner_item);
		this.resistanceUnitSpinner.setAdapter(adapter_R);
		this.resistanceUnitSpinner.setSelection(1);	
		
		// Impedance spinner
		ArrayAdapter<CharSequence> adapter_Z = ArrayAdapter.
				createFromResource(this, R.array.unit_ohm, R.layout.spinnerlayout);
		adapter_Z.setDropDownViewResource(R.layout.spinner_item);
		this.impedanceUnitSpinner.setAdapter(adapter_Z);
		this.impedanceUnitSpinner.setSelection(1);
		
		// Imaginary spinner
		ArrayAdapter<CharSequence> adapter_im = ArrayAdapter.
						createFromResource(this, R.array.unit_ohm, R.layout.spinnerlayout);
		// The imaginary spinner uses the same ohm units as the R and Z spinners, so all three take
		// their factors from the same unit_ohm / unit_ohm_d pair.
		adapter_im.setDropDownViewResource(R.layout.spinner_item);
		this.imaginaryUnitSpinner.setAdapter(adapter_im);
		this.imaginaryUnitSpinner.setSelection(1);
		
		// Initialize R buttons
		this.capacitanceRadio = (RadioButton) findViewById(R.id.radio_capacitor_impedance_C);
		this.qualityRadio = (RadioButton) findViewById(R.id.radio_capacitor_impedance_Q);
		this.frequencyRadio = (RadioButton) findViewById(R.id.radio_capacitor_impedance_F);
		this.impedanceRadio = (RadioButton) findViewById(R.id.radio_capacitor_impedance_Z);
		this.phaseRadio = (RadioButton) findViewById(R.id.radio_capacitor_impedance_phi);
		this.imaginaryRadio = (RadioButton) findViewById(R.id.radio_capacitor_impedance_im);
		
		// Q mode reads Q, C and F, so those three fields get the "Input" hint.
		if(qualityRadio.isChecked()) {
			this.qualityField.setHint("Input"); this.capacitanceField.setHint("Input");
			this.frequencyField.setHint("Input"); this.impedanceField.setHint("");
			this.resistanceField.setHint(""); this.phaseField.setHint("");
			this.imaginaryField.setHint("");
		}
		
		this.qualityRadio.setOnClickListener(new View.OnClickListener() {
		 
			@Override
			public void onClick(View v) {
				// Set hints when clicked
				qualityField.setHint("Input"); capacitanceField.setHint("Input");
				frequencyField.setHint("Input"); impedanceField.setHint("");
				resistanceField.setHint(""); phaseField.setHint("");
				imaginaryField.setHint("");
			}
		  });
		
		// C mode reads F, Z and R.
		if(capacitanceRadio.isChecked()) {
			qualityField.setHint(""); capacitanceField.setHint("");
			frequencyField.setHint("Input"); impedanceField.setHint("Input"); 
			resistanceField.setHint("Input"); phaseField.setHint("");
			imaginaryField.setHint("");
		}
		
		this.capacitanceRadio.setOnClickListener(new View.OnClickListener() {
		 
			@Override
			public void onClick(View v) {
				// Set hints when clicked
				qualityField.setHint(""); capacitanceField.setHint("");
				frequencyField.setHint("Input"); impedanceField.setHint("Input"); 
				resistanceField.setHint("Input"); phaseField.setHint("");
				imaginaryField.setHint("");
			}
		  });
		
		// F mode reads C, Z and R.
		if(frequencyRadio.isChecked()) {
			qualityField.setHint(""); capacitanceField.setHint("Input");
			frequencyField.setHint(""); impedanceField.setHint("Input"); 
			resistanceField.setHint("Input"); phaseField.setHint("");
			imaginaryField.setHint("");
		}
		
		this.frequencyRadio.setOnClickListener(new View.OnClickListener() {
		 
			@Override
			public void onClick(View v) {
				// Set hints when clicked
				qualityField.setHint(""); capacitanceField.setHint("Input");
				frequencyField.setHint(""); impedanceField.setHint("Input"); 
				resistanceField.setHint("Input"); phaseField.setHint("");
				imaginaryField.setHint("");
			}
		  });
		
		// Z mode reads C, F and R.
		if(impedanceRadio.isChecked()) {
			qualityField.setHint(""); capacitanceField.setHint("Input");
			frequencyField.setHint("Input"); impedanceField.setHint(""); 
			resistanceField.setHint("Input"); phaseField.setHint("");
			imaginaryField.setHint("");
		}
		
		this.impedanceRadio.setOnClickListener(new View.OnClickListener() {
		 
			@Override
			public void onClick(View v) {
				// Set hints when clicked
				qualityField.setHint(""); capacitanceField.setHint("Input");
				frequencyField.setHint("Input"); impedanceField.setHint(""); 
				resistanceField.setHint("Input"); phaseField.setHint("");
				imaginaryField.setHint("");
			}
		  });
		
		// Phase mode reads C, F and phi.
		if(phaseRadio.isChecked()) {
			qualityField.setHint(""); capacitanceField.setHint("Input");
			frequencyField.setHint("Input"); impedanceField.setHint(""); 
			resistanceField.setHint(""); phaseField.setHint("Input");
			imaginaryField.setHint("");
		}
		
		this.phaseRadio.setOnClickListener(new View.OnClickListener() {
		 
			@Override
			public void onClick(View v) {
				// Set hints when clicked
				qualityField.setHint(""); capacitanceField.setHint("Input");
				frequencyField.setHint("Input"); impedanceField.setHint(""); 
				resistanceField.setHint(""); phaseField.setHint("Input");
				imaginaryField.setHint("");
			}
		  });
		
		// jX mode reads F, R and jX.
		if(imaginaryRadio.isChecked()) {
			qualityField.setHint(""); capacitanceField.setHint("");
			frequencyField.setHint("Input"); impedanceField.setHint(""); 
			resistanceField.setHint("Input"); phaseField.setHint("");
			imaginaryField.setHint("Input");
		}
		
		this.imaginaryRadio.setOnClickListener(new View.OnClickListener() {
		 
			@Override
			public void onClick(View v) {
				// Set hints when clicked
				qualityField.setHint(""); capacitanceField.setHint("");
				frequencyField.setHint("Input"); impedanceField.setHint(""); 
				resistanceField.setHint("Input"); phaseField.setHint("");
				imaginaryField.setHint("Input");
			}
		  });
		
		// Listen for clear button
		final Button buttonClear  = (Button) findViewById(R.id.button_clear);
		// Clear only empties the seven text fields. Unit spinners, radio buttons and scale factors
		// keep their values.
		buttonClear.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							clearFields();					
						}
					});
		
		// Listen for computation button
		final Button buttonCompute  = (Button) findViewById(R.id.button_capacitor_impedance);
		// The handler refreshes the scale factors for every spinner, then runs the block for each
		// checked radio button inside one try. The input parses in every block come before its
		// compute call and before any setText, so a bad number leaves every field as it was.
		buttonCompute.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v) {
							// Capacitance calculation
							
							DecimalFormat myFormatter = new DecimalFormat("#.####");
							// Values are shown with at most four decimals. The plain pattern is
							// used when the displayed magnitude is strictly between 1E-3 and 1E3,
							// or exactly 0, and the E pattern for everything else. Example:
							// 12.345678 becomes "12.3457" with the plain pattern.
							DecimalFormat myScientificFormatter = new DecimalFormat("#.####E0");
							
							// A new circuit object is made on every click, so no value carries
							// over from a previous computation.
							final ResonantCircuit cap_impedance = new ResonantCircuit();
							
							InputMethodManager imm = (InputMethodManager)getSystemService(
						      Context.INPUT_METHOD_SERVICE);
							// Hides the soft keyboard so it does not cover the results and the
							// toast.
							imm.hideSoftInputFromWindow(impedanceField.getWindowToken(), 0);
							
							Context context = capacitor_impedance_calc.this;
							// The placeholder text is never shown: every path sets the real
							// message with setText before calling show.
							CharSequence ferror = "Hello";
							final Toast toast = 
									Toast.makeText(context, ferror, Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
							
							int int_unit_len = 0;
							
							// Impedance unit scaling for Z
							String[] unit_ohm = 
									getResources().getStringArray(R.array.unit_ohm);
							String[] unit_ohm_d = 
									getResources().getStringArray(R.array.unit_ohm_d);							
		 					// The unit_ohm and unit_ohm_d arrays are read as parallel lists: the
		 					// label at index j in the first pairs with the factor string at index
		 					// j in the second. Matching compares the spinner's selected label, not
		 					// its position, and a factor string that does not parse throws
		 					// NumberFormatException outside the try below.
		 					int_unit_len = unit_ohm.length;
		 					for(int j=0;j<int_unit_len;j++) {
		 						if(impedanceUnitSpinner.getSelectedItem().
		 								equals(unit_ohm[j])) {
		 							// One pass sets all three ohm-based factors (Z, jX and R),
		 							// since their spinners share the same unit list.
		 							impedanceScale = 
		 									Double.parseDouble(unit_ohm_d[j]);
		 						}
		 						if(imaginaryUnitSpinner.getSelectedItem().
		 								equals(unit_ohm[j])) {
		 							imaginaryScale = 
		 									Double.parseDouble(unit_ohm_d[j]);
		 						}
		 						if(resistanceUnitSpinner.getSelectedItem().
		 								equals(unit_ohm[j])) {
		 							resistanceScale = 
		 									Double.parseDouble(unit_ohm_d[j]);
		 						}
		 					}
		 					
		 					// Capacitance unit scaling for C
							String[] unit_cap = 
									getResources().getStringArray(R.array.unit_cap);
							String[] unit_cap_d = 
									getResources().getStringArray(R.array.unit_cap_d);
		 					// The capacitance factor comes from the unit_cap / unit_cap_d pair,
		 					// matched the same way.
		 					int_unit_len = unit_cap.length;
		 					for(int j=0;j<int_unit_len;j++) {
		 						if(capacitanceUnitSpinner.getSelectedItem().
		 								equals(unit_cap[j])) {
		 							capacitanceScale = 
		 									Double.parseDouble(unit_cap_d[j]);
		 						}
		 					}
		 					
		 					// Frequency unit scaling for F
							String[] freq = 
									getResources().getStringArray(R.array.freq2);
							String[] freq_d = 
									getResources().getStringArray(R.array.freq2_d);
		 					// The frequency factor comes from the freq2 / freq2_d pair, which also
		 					// backs the frequency spinner's adapter.
		 					int_unit_len = freq.length;
		 					for(int j=0;j<int_unit_len;j++) {
		 						if(frequencyUnitSpinner.getSelectedItem().
		 								equals(freq[j])) {
		 							frequencyScale = 
		 									Double.parseDouble(freq_d[j]);
		 						}
		 					}
		 					 
		 					// This catch only covers the field parsing. The scale lookups above
		 					// have already finished by this point.
		 					try {
		 					// Checking which radio button is activated
		 					
		 					// * ------------------- QUALITY ------------------------------*
		 					if(qualityRadio.isChecked()) {
								// Each mode is a separate if rather than an else chain, so exactly
								// one checked radio button means exactly one mode runs. Each mode
								// reads three fields, calls one compute method and writes the
								// remaining fields. An empty field stops the mode with a toast,
								// and nothing is computed or overwritten. Text that Double.valueOf
								// cannot parse shows "Fill in valid numbers" instead. QUALITY mode
								// reads Q, F and C and writes Z, R, jX and phi.
								if(capacitanceField.getText().length() == 0 ||
										capacitanceField.getText().toString().equals(" ") || 
										frequencyField.getText().length() == 0 ||
										frequencyField.getText().toString().equals(" ") || 
										qualityField.getText().length() == 0 ||
										qualityField.getText().toString().equals(" ")) {
									// The toast is the only effect on empty input, and the text
									// fields are left untouched.
									toast.setText("Fill in a value for F, C and Q");
									toast.show();
								}
								else {
									// range_result holds each output in display units before the
									// choice between the plain and scientific formatter.
									double range_result = 0;
									
									// Infinite quality?
									if(qualityField.getText().toString().equals("\u221E")) {
										// A Q field holding the infinity sign becomes positive
										// infinity instead of being parsed, since Double.valueOf
										// would reject that character.
										cap_impedance.quality = Double.POSITIVE_INFINITY;
									}
									else {
										// Q is used as typed, with no unit factor.
										cap_impedance.quality = Double.
												valueOf(qualityField.getText().toString());	
									}
									// Set frequency
									cap_impedance.frequency = Double.
											valueOf(frequencyField.getText().toString())
											*frequencyScale;
									// Set capacitance
									cap_impedance.capacitance = Double.
											valueOf(capacitanceField.getText().toString())
											*capacitanceScale;
									
									// Calculate
									cap_impedance.computeRealPart();
									
									// Z is checked without Math.abs, unlike R and jX below.
									// Example: a computed 4700 base ohms with a factor of 1000
									// gives 4.7, which is inside the range, so the field shows
									// "4.7".
									range_result = cap_impedance.impedance/impedanceScale;
									if(((range_result < 1E3)&&(range_result > 1E-3))||
											range_result == 0){
										// DecimalFormat uses the default locale's decimal
										// separator, so the comma is replaced to keep the text
										// parseable by Double.valueOf on the next Compute.
										impedanceField.
										setText(myFormatter.
												format(
												cap_impedance.impedance/impedanceScale).
												replace(",", "."));	 
									}
									else {
										impedanceField.
										setText(myScientificFormatter.
												format(cap_impedance.impedance/
														impedanceScale).replace(",", "."));	 
									}
									
									
									// R is checked by magnitude, so a negative value below -1E3
									// also gets the scientific pattern.
									range_result = Math.
											abs(cap_impedance.resistance/resistanceScale);
									if(((range_result < 1E3)&&(range_result > 1E-3))||
											range_result == 0){
										resistanceField.
										setText(myFormatter.
												format(
														cap_impedance.resistance/
														resistanceScale).replace(",", "."));	 
									}
									else {
										resistanceField.
										setText(myScientificFormatter.
												format(cap_impedance.resistance/
														resistanceScale).replace(",", "."));	 
									}
									
									// jX is also compared by magnitude, because a capacitor's
									// reactance can come out negative.
									range_result = Math.
											abs(cap_impedance.reactance/imaginaryScale);
									if(((range_result < 1E3)&&(range_result > 1E-3))||
											range_result == 0){
										imaginaryField.
										setText(myFormatter.
												format(
												cap_impedance.reactance/imaginaryScale).
												replace(",", "."));	 
									}
									else {
										imaginaryField.
										setText(myScientificFormatter.
												format(cap_impedance.reactance/
														imaginaryScale).replace(",", "."));	 
									}
									
									// Phase always uses the plain formatter, with no unit factor
									// and no range check.
									phaseField.
										setText(myFormatter.
												format(
												cap_impedance.phase).replace(",", "."));		
								}	
		 					}
		 					
		 					// * ---------------------- CAPACITANCE ---------------------- *
							if(capacitanceRadio.isChecked()) {
								// C mode reads Z, F and R, calls computeCapacitance and writes C,
								// jX, Q and phi.
								if(impedanceField.getText().length() == 0 || 
										impedanceField.getText().equals(" ") || 
										resistanceField.getText().length() == 0 || 
										resistanceField.getText().equals(" ") || 
										frequencyField.getText().length() == 0|| 
										frequencyField.getText().equals(" ")) {
									toast.setText("Fill in a value for F, R and Z");
									toast.show();
								}
								else {
									double range_result = 0;
									
									// Each input is multiplied by its current factor so the
									// circuit receives base units.
									cap_impedance.
											impedance = Double.valueOf(impedanceField.getText().
													toString())*impedanceScale;
									
									cap_impedance.
											frequency = Double.valueOf(frequencyField.getText().
													toString())*frequencyScale;
									
									cap_impedance.
											resistance = Double.valueOf(resistanceField.getText().
													toString())*resistanceScale;
									// The fields written below are read from the circuit after
									// this call, so they hold whatever computeCapacitance leaves
									// in capacitance, reactance, quality and phase.
									cap_impedance.computeCapacitance();
									
									// The displayed C is the base value divided by the selected
									// capacitance unit factor.
									range_result = cap_impedance.capacitance/capacitanceScale;
									if(((range_result < 1E3)&&(range_result > 1E-3))||
											range_result == 0){
										capacitanceField.
										setText(myFormatter.format(
												cap_impedance.capacitance/
												capacitanceScale).replace(",", "."));}
									else {
										capacitanceField.
										setText(myScientificFormatter.format(
												cap_impedance.capacitance/
												capacitanceScale).replace(",", "."));
									}
									
									range_result = Math.
											abs(cap_impedance.reactance/imaginaryScale);
									if(((range_result < 1E3)&&(range_result > 1E-3))||
											range_result == 0){
										imaginaryField.
										setText(myFormatter.
												format(
												cap_impedance.reactance/imaginaryScale).
												replace(",", "."));	 
									}
									else {
										imaginaryField.
										setText(myScientificFormatter.
												format(cap_impedance.reactance/
														imaginaryScale).replace(",", "."));	 
									}
									
									// Q has no unit factor, so the raw value decides the format. A
									// Q of exactly 1E3 or more is shown in the E pattern.
									range_result = cap_impedance.quality;
									if(((range_result < 1E3)&&(range_result > 1E-3))||
											range_result == 0){
										qualityField.
										setText(myFormatter.format(cap_impedance.quality).
												replace(",", "."));
									}
									else {
										qualityField.
										setText(myScientificFormatter.format(cap_impedance.quality).
												replace(",", "."));
									}
									
									phaseField.
										setText(myFormatter.
												format(cap_impedance.
														phase).replace(",", "."));	
								}
		 					}
		 					
		 					// * ---------------------- IMPEDANCE ---------------------- *
		 					if(impedanceRadio.isChecked()) {
								// IMPEDANCE mode reads C, R and F and writes Z, jX, Q and phi
								// through computeReactance.
								if(capacitanceField.getText().length() == 0 ||
										capacitanceField.getText().equals(" ") || 
										resistanceField.getText().length() == 0 ||
										resistanceField.getText().equals(" ") || 
										frequencyField.getText().length() == 0 || 
										frequencyField.getText().equals(" ")) {
									toast.setText("Fill in a value for F, C and R");
									toast.show();
								}
								else {
									double range_result = 0;

									// Impedance mode fills C, F and R from the fields and leaves Z
									// for computeReactance to produce.
									cap_impedance.capacitance = Double.
											valueOf(capacitanceField.
													getText().toString())*capacitanceScale;
									
									cap_impedance.frequency = Double.
											valueOf(frequencyField.
													getText().toString())*frequencyScale;
									
									cap_impedance.resistance = Double.
											valueOf(resistanceField.getText().
													toString())*resistanceScale;
									cap_impedance.computeReactance();
									
									// Z is written back in the unit chosen on the impedance
									// spinner, whatever unit R was entered in.
									range_result = cap_impedance.impedance/impedanceScale;
									if(((range_result < 1E3)&&(range_result > 1E-3))||
											range_result == 0){
										impedanceField.
										setText(myFormatter.
												format(cap_impedance.impedance/
														impedanceScale).replace(",", "."));	
									}
									else {
										impedanceField.
										setText(myScientificFormatter.
												format(cap_impedance.impedance/
														impedanceScale).replace(",", "."));	
									}
									
									range_result = Math.
											abs(cap_impedance.reactance/imaginaryScale);
									if(((range_result < 1E3)&&(range_result > 1E-3))||
											range_result == 0){
										imaginaryField.
										setText(myFormatter.
												format(
												cap_impedance.reactance/imaginaryScale).
												replace(",", "."));	 
									}
									else {
										imaginaryField.
										setText(myScientificFormatter.
												format(cap_impedance.reactance/
														imaginaryScale).replace(",", "."));	 
									}

									range_result = cap_impedance.quality;
									if(((range_result < 1E3)&&(range_result > 1E-3))||
											range_result == 0){
										qualityField.
										setText(myFormatter.
												format(cap_impedance.quality).
												replace(",", "."));
									}
									else {
										qualityField.
										setText(myScientificFormatter.
												format(cap_impedance.quality).
												replace(",", "."));
									}
									
									phaseField.
										setText(myFormatter.
												format(cap_impedance.
														phase).replace(",", "."));		
								}		 					
		 					}
		 					
		 					// * ---------------------- FREQUENCY ---------------------- *
		 					if(frequencyRadio.isChecked()) {
								// FREQUENCY mode reads Z, C and R and writes F, jX, Q and phi
								// through computeFrequency.
								if(impedanceField.getText().length() == 0 || 
										impedanceField.getText().equals(" ") || 
										resistanceField.getText().length() == 0 || 
										resistanceField.getText().equals(" ") || 
										capacitanceField.getText().length() == 0 ||
										capacitanceField.getText().equals(" ")) {
									toast.setText("Fill in a value for C, Z and R");
									toast.show();
								}
								else {
									double range_result = 0;

									// Frequency mode fills Z, C and R and leaves F for
									// computeFrequency to produce.
									cap_impedance.impedance = Double.
											valueOf(impedanceField.
													getText().toString())*impedanceScale;
									
									cap_impedance.capacitance = Double.
											valueOf(capacitanceField.
													getText().toString())*capacitanceScale;
									
									cap_impedance.resistance = Double.
											valueOf(resistanceField.
													getText().toString())*resistanceScale;
									cap_impedance.computeFrequency();
									
									// The computed frequency is divided by the frequency factor so
									// it appears in the unit selected on the frequency spinner.
									range_result = cap_impedance.frequency/frequencyScale;
									if(((range_result < 1E3)&&(range_result > 1E-3))||
											range_result == 0){
										frequencyField.
										setText(myFormatter.
												format(
												cap_impedance.frequency/
												frequencyScale).replace(",", "."));	 
									}
									else {
										frequencyField.
										setText(myScientificFormatter.
												format(cap_impedance.frequency/
														frequencyScale).replace(",", "."));	 
									}
									
									range_result = Math.
											abs(cap_impedance.reactance/imaginaryScale);
									if(((range_result < 1E3)&&(range_result > 1E-3))||
											range_result == 0){
										imaginaryField.
										setText(myFormatter.
												format(
												cap_impedance.reactance/imaginaryScale).
												replace(",", "."));	 
									}
									else {
										imaginaryField.
										setText(myScientificFormatter.
												format(cap_impedance.reactance/
														imaginaryScale).replace(",", "."));	 
									}

									range_result = cap_impedance.quality;
									if(((range_result < 1E3)&&(range_result > 1E-3))||
											range_result == 0){
										qualityField.
										setText(myFormatter.format(cap_impedance.quality).
												replace(",", "."));
									}
									else {
										qualityField.
										setText(myScientificFormatter.format(cap_impedance.quality).
												replace(",", "."));
									}
									
									phaseField.setText(myFormatter.
												format(cap_impedance.phase).replace(",", "."));		
								}	 					
		 					}
		 					
		 					// * ---------------------- PHASE ---------------------- *
		 					if(phaseRadio.isChecked()) {
								// Phase mode reads C, F and phi, calls computeResistance and
								// writes Z, R, jX and Q. The phi field is left as typed.
								if(capacitanceField.getText().length() == 0|| 
										capacitanceField.getText().equals(" ") || 
										phaseField.getText().length() == 0 || 
										phaseField.getText().equals(" ") || 
										frequencyField.getText().length() == 0 || 
										frequencyField.getText().equals(" ")) {
									toast.setText("Fill in a value for F, C and Phi");
									toast.show();
								}
								else {
									double range_result = 0;
									
									cap_impedance.capacitance = Double.
											valueOf(capacitanceField.
													getText().toString())*capacitanceScale;
									
									cap_impedance.frequency = Double.
											valueOf(frequencyField.
													getText().toString())*frequencyScale;
									
									// Phase is passed without a unit factor, matching how it is
									// displayed in every other mode.
									cap_impedance.phase = Double.
											valueOf(phaseField.getText().toString());
									cap_impedance.computeResistance();
									
									// All four outputs below come from computeResistance. C and F
									// stay as typed.
									range_result = cap_impedance.impedance/impedanceScale;
									if(((range_result < 1E3)&&(range_result > 1E-3))||
											range_result == 0){
										impedanceField.
										setText(myFormatter.
												format(
												cap_impedance.impedance/impedanceScale).
												replace(",", "."));	 
									}
									else { 
										impedanceField.
										setText(myScientificFormatter.
												format(cap_impedance.impedance/
														impedanceScale).replace(",", "."));	 
									}
									
									range_result = Math.
											abs(cap_impedance.resistance/resistanceScale);
									if(((range_result < 1E3)&&(range_result > 1E-3))||
											range_result == 0){
										resistanceField.
										setText(myFormatter.
												format(
												cap_impedance.resistance/resistanceScale).
												replace(",", "."));	 
									}
									else {
										resistanceField.
										setText(myScientificFormatter.
												format(cap_impedance.resistance/
														resistanceScale).replace(",", "."));	 
									}
									
									range_result = Math.
											abs(cap_impedance.reactance/imaginaryScale);
									if(((range_result < 1E3)&&(range_result > 1E-3))||
											range_result == 0){
										imaginaryField.
										setText(myFormatter.
												format(
												cap_impedance.reactance/imaginaryScale).
												replace(",", "."));	 
									}
									else {
										imaginaryField.
										setText(myScientificFormatter.
												format(cap_impedance.reactance/
														imaginaryScale).replace(",", "."));	 
									}
									
									range_result = cap_impedance.quality;
									if(((range_result < 1E3)&&(range_result > 1E-3))||
											range_result == 0){
										qualityField.
										setText(myFormatter.
												format(cap_impedance.quality).
												replace(",", "."));
									}
									else {
										qualityField.
										setText(myScientificFormatter.
												format(cap_impedance.quality).
												replace(",", "."));
									}
								}	 									
		 					}
		 					
		 					// * ---------------------- IMAGINARY ---------------------- *
		 					if(imaginaryRadio.isChecked()) {
								// jX mode reads R, F and jX, calls computePhase and writes C, Z,
								// phi and Q. R and jX stay as typed.
								if(resistanceField.getText().length() == 0|| 
										resistanceField.getText().equals(" ") || 
										imaginaryField.getText().length() == 0 || 
										imaginaryField.getText().equals(" ") || 
										frequencyField.getText().length() == 0 || 
										frequencyField.getText().equals(" ")) {
									toast.setText("Fill in a value for F, R and jXc");
									toast.show();
								}
								else {
									double range_result = 0;
									
									cap_impedance.resistance = Double.
											valueOf(resistanceField.
													getText().toString())*resistanceScale;
									
									cap_impedance.frequency = Double.
											valueOf(frequencyField.
													getText().toString())*frequencyScale;
									
									// jX is scaled with the factor from the imaginary spinner,
									// which uses the same ohm units as R and Z.
									cap_impedance.reactance = Double.
											valueOf(imaginaryField.getText().toString())
											*imaginaryScale;
									cap_impedance.computePhase();

									// C is read from the circuit after computePhase and divided by
									// the capacitance factor for display.
									range_result = cap_impedance.capacitance/capacitanceScale;
									if(((range_result < 1E3)&&(range_result > 1E-3))||
											range_result == 0){
										capacitanceField.
										setText(myFormatter.format(
												cap_impedance.capacitance/capacitanceScale).
												replace(",", "."));	 
									}
									else {
										capacitanceField.
										setText(myScientificFormatter.format(
												cap_impedance.capacitance/capacitanceScale).
												replace(",", "."));	 
									}
									
									range_result = cap_impedance.impedance/impedanceScale;
									if(((range_result < 1E3)&&(range_result > 1E-3))||
											range_result == 0){
										impedanceField.
										setText(myFormatter.format(
												cap_impedance.impedance/impedanceScale).
												replace(",", "."));
									}
									else {
										impedanceField.
										setText(myScientificFormatter.format(
												cap_impedance.impedance/impedanceScale).
												replace(",", "."));
									}
									
									phaseField.setText(myFormatter.
												format(cap_impedance.phase).replace(",", "."));
	
									// Here range_result is both the range test and the value
									// formatted, which gives the same text as formatting
									// cap_impedance.quality directly.
									range_result = cap_impedance.quality;	
									if(((range_result < 1E3)&&(range_result > 1E-3))||
											range_result == 0){	
										qualityField.setText(myFormatter.format(range_result).
												replace(",", ".")); 
									}
									else {
										qualityField.setText(myScientificFormatter.
												format(range_result).
												replace(",", ".")); 
									}
								}	
		 					}
		 					} catch (NumberFormatException e) {
		 						// Raised by Double.valueOf on text that is not a number. Example:
		 						// "1,5" fails to parse, so the user sees this message instead of
		 						// results.
		 						toast.setText("Fill in valid numbers");
		 						toast.show();
		 					}
		 					
						}
					});
	}	
	
	// Load default values
    public void loadDefaults() {
    	// Get shared preferences
    	SharedPreferences defaults = getSharedPreferences(this.defaultFileName, MODE_PRIVATE);
    	
    	// Reads the user-saved defaults file. Each fallback applies only when that key has never
    	// been saved.
    	this.impedanceField.
    		setText(defaults.getString("capacitor_impedance_Z", ""));
    	this.resistanceField.
			setText(defaults.getString("capacitor_impedance_R", "1"));
    	this.frequencyField.
    		setText(defaults.getString("capacitor_impedance_F", "10"));
    	this.capacitanceField.
    		setText(defaults.getString("capacitor_impedance_C", "1"));
    	this.phaseField.setText(defaults.getString("capacitor_impedance_phi", ""));
    	this.imaginaryField.setText(defaults.getString("capacitor_impedance_im", ""));
    	this.qualityField.setText(defaults.getString("capacitor_impedance_Q", "1"));
    	
    	// Spinner positions are stored as indexes, so they only map back to the same units while
    	// the unit arrays keep their order.
    	this.capacitanceUnitSpinner.setSelection(defaults.
    			getInt("capacitor_impedance_spinner_C", 1));
		this.frequencyUnitSpinner.setSelection(defaults.
				getInt("capacitor_impedance_spinner_F", 2));
		this.resistanceUnitSpinner.setSelection(defaults.
				getInt("capacitor_impedance_spinner_R", 1));
		this.impedanceUnitSpinner.setSelection(defaults.
				getInt("capacitor_impedance_spinner_Z", 1));
		this.imaginaryUnitSpinner.setSelection(defaults.
				getInt("capacitor_impedance_spinner_im", 1));
		
		// Impedance mode is the fallback choice: it is the only radio whose missing key restores
		// as checked.
		this.frequencyRadio.setChecked(defaults.
				getBoolean("radio_capacitor_impedance_F", false));
		this.capacitanceRadio.setChecked(defaults.
				getBoolean("radio_capacitor_impedance_C", false));
		this.qualityRadio.setChecked(defaults.
				getBoolean("radio_capacitor_impedance_Q", false));
		this.impedanceRadio.setChecked(defaults.
				getBoolean("radio_capacitor_impedance_Z", true));
		this.phaseRadio.setChecked(defaults.
				getBoolean("radio_capacitor_impedance_phi", false));
		this.imaginaryRadio.setChecked(defaults.
				getBoolean("radio_capacitor_impedance_im", false));
    }
    
    // Save default values
    public void saveDefaults() {
    	// Writes the same keys that loadDefaults reads, so Save_Default followed later by
    	// Reset_Default puts the screen back as it was saved.
    	SharedPreferences defaults = getSharedPreferences(this.defaultFileName, MODE_PRIVATE);
		
		// We need to use an editor object to make preference changes
		SharedPreferences.Editor editor = defaults.edit();
		
		// Field text is stored verbatim, including empty strings and the infinity sign, so
		// restored text may still fail to parse on the next Compute.
		editor.putString("capacitor_impedance_Z", this.impedanceField.getText().toString());
		editor.putString("capacitor_impedance_R", this.resistanceField.getText().toString());
		editor.putString("capacitor_impedance_F", this.frequencyField.getText().toString());
		editor.putString("capacitor_impedance_C", this.capacitanceField.getText().toString());
		editor.putString("capacitor_impedance_phi", this.phaseField.getText().toString());
		editor.putString("capacitor_impedance_im", this.imaginaryField.getText().toString());
		
		editor.putString("capacitor_impedance_Q", this.qualityField.getText().toString());
		
		editor.putInt("capacitor_impedance_spinner_C", 
								this.capacitanceUnitSpinner.getSelectedItemPosition());
		editor.putInt("capacitor_impedance_spinner_F", 
								this.frequencyUnitSpinner.getSelectedItemPosition());
		editor.putInt("capacitor_impedance_spinner_R", 
								this.resistanceUnitSpinner.getSelectedItemPosition());
		editor.putInt("capacitor_impedance_spinner_Z", 
								this.impedanceUnitSpinner.getSelectedItemPosition());
		editor.putInt("capacitor_impedance_spinner_im", 
                        this.imaginaryUnitSpinner.getSelectedItemPosition());
		
		editor.putBoolean("radio_capacitor_impedance_F", 
                                    this.frequencyRadio.isChecked());
		editor.putBoolean("radio_capacitor_impedance_C", 
                                    this.capacitanceRadio.isChecked());
		editor.putBoolean("radio_capacitor_impedance_Q", 
                                    this.qualityRadio.isChecked());
		editor.putBoolean("radio_capacitor_impedance_Z", 
							        this.impedanceRadio.isChecked());
		editor.putBoolean("radio_capacitor_impedance_phi", 
							        this.phaseRadio.isChecked());
		editor.putBoolean("radio_capacitor_impedance_im", 
					    this.imaginaryRadio.isChecked());
		// apply commits in memory at once and writes to disk in the background, so a load right
		// after sees the new values.
		editor.apply();
    }
    
	// Save state
    public void saveState() {
    	// Uses the same keys as saveDefaults but a different file, so the state saved on pause
    	// never overwrites the user defaults.
    	SharedPreferences state = getSharedPreferences(this.prefFileName, MODE_PRIVATE);
		
		// We need an editor object to make preference changes
		SharedPreferences.Editor editor = state.edit();
		
		editor.putString("capacitor_impedance_Z", this.impedanceField.getText().toString());
		editor.putString("capacitor_impedance_R", this.resistanceField.getText().toString());
		editor.putString("capacitor_impedance_F", this.frequencyField.getText().toString());
		editor.putString("capacitor_impedance_C", this.capacitanceField.getText().toString());
		editor.putString("capacitor_impedance_im", this.imaginaryField.getText().toString());
		editor.putString("capacitor_impedance_Q", this.qualityField.getText().toString());
		editor.putString("capacitor_impedance_phi", this.phaseField.getText().toString());
		
		editor.putInt("capacitor_impedance_spinner_C", 
				this.capacitanceUnitSpinner.getSelectedItemPosition());
		editor.putInt("capacitor_impedance_spinner_F", 
				this.frequencyUnitSpinner.getSelectedItemPosition());
		editor.putInt("capacitor_impedance_spinner_R", 
				this.resistanceUnitSpinner.getSelectedItemPosition());
		editor.putInt("capacitor_impedance_spinner_Z", 
				this.impedanceUnitSpinner.getSelectedItemPosition());
		editor.putInt("capacitor_impedance_spinner_im", 
                this.imaginaryUnitSpinner.getSelectedItemPosition());
		
		editor.putBoolean("radio_capacitor_impedance_F", 
				this.frequencyRadio.isChecked());
		editor.putBoolean("radio_capacitor_impedance_C", 
				this.capacitanceRadio.isChecked());
		editor.putBoolean("radio_capacitor_impedance_Q", 
                this.qualityRadio.isChecked());
		editor.putBoolean("radio_capacitor_impedance_Z", 
						this.impedanceRadio.isChecked());
		editor.putBoolean("radio_capacitor_impedance_phi", 
						this.phaseRadio.isChecked());
		editor.putBoolean("radio_capacitor_impedance_im", 
						this.imaginaryRadio.isChecked());
		editor.putBoolean("radio_capacitor_impedance_im", 
                this.imaginaryRadio.isChecked());
		// Runs from onPause, so the values are committed in memory before the activity can be
		// stopped or destroyed.
		editor.apply();
    }
	
	// Set default values
	public void setDefaultValues() {
		// These three values are overwritten right away by restoreState in onCreate, which falls
		// back to the same "1", "10" and "1" when nothing is stored.
		this.capacitanceField.setText("1");
		this.frequencyField.setText("10");
		this.resistanceField.setText("1");
	}
	
	@Override
	public void onBackPressed() {
		// Show advertisement
		super.onBackPressed();
		// The ad is requested after the normal back handling has started finishing the activity.
		this.showInterstitialAd();
	}
	
	// Called when activity is created
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The content view has to be set before initViews, because every findViewById there
		// depends on this layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capacitor_impedance);
		
		ActionBar actionBar = getActionBar();
		// Enables the Up arrow, which arrives in onOptionsItemSelected as android.R.id.home.
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		// Lock screen orientation to portrait unless rotation is allowed
		global_var global_var_class = (global_var)getApplication();
		// Only screens that global_var does not report as extra large are locked to portrait.
		if(!global_var_class.isXLarge()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		// initViews must come first, since setDefaultValues and restoreState write to the views it
		// looks up. restoreState comes last, so stored values win over the hard-coded ones.
		this.initViews();
		this.setDefaultValues();
		this.restoreState();
		
		// Set up ads
    	global_var_class = (global_var)getApplication();
    	// The flag is copied into adsEnabled so showInterstitialAd can skip the ad, which is never
    	// created when ads are off.
    	this.adsEnabled = global_var_class.getAdsEnabled();
		if(global_var_class.getAdsEnabled()){
    		this.adUnitId = global_var_class.getAdUnitId();
    		// The ad is loaded here but only shown later, from back or Up, and only once isLoaded
    		// reports true.
    		this.interstitialAd = new InterstitialAd(this);
            // Insert the Ad Unit ID
            this.interstitialAd.setAdUnitId(this.adUnitId);
 
            this.adRequest = new AdRequest.Builder().build();        
            // Load ads into Interstitial Ads
            this.interstitialAd.loadAd(adRequest);
    	}
		
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
       super.onCreateOptionsMenu(menu);
       MenuInflater mi = getMenuInflater();
       // This menu supplies the Reset_Default, Save_Default and help items handled in
       // onOptionsItemSelected.
       mi.inflate(R.menu.clear_help_default_menu, menu);
       return true;
    }
    
	@Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        // Each handled item returns true to consume the event. Anything else goes to the
        // superclass.
        switch (menu.getItemId()) {
        // Go to home
        case android.R.id.home:
        	// Show interstitial ad
    		this.showInterstitialAd();
            // Up finishes this screen directly instead of going through onBackPressed. The ad call
            // is made first.
            this.finish();
            return true;
        // Reset_Default overwrites every field, spinner and radio with the saved defaults or their
        // fallbacks, replacing any results on screen.
        case R.id.Reset_Default:  
        	// Reset default values
        	this.loadDefaults();
        	return true;
        // Save_Default stores the current screen, including any computed outputs, as the new
        // defaults.
        case R.id.Save_Default:
        	// Save default values
        	this.saveDefaults();
        	return true;
        // Help opens its own activity, and onPause here saves this screen's state first.
        case R.id.help:
        	// Launch help
        	Intent helpIntent = new Intent(this, capacitor_impedance_help.class);
        	startActivity(helpIntent);
        	return true;
        }
        return super.onOptionsItemSelected(menu);
    }
	
    @Override
    protected void onPause(){
    	// Saving on every pause means restoreState in the next onCreate sees the last values the
    	// user saw.
    	super.onPause();
    	// Save state
    	this.saveState();
    }
	
	public void clearFields() {
		// Clear all fields
		this.capacitanceField.setText("");
		this.frequencyField.setText("");
		this.resistanceField.setText("");
		this.impedanceField.setText("");
		this.imaginaryField.setText("");
		this.qualityField.setText("");
		this.phaseField.setText("");
	}
	
	/**
	 * The adsEnabled test comes first, and the && stops before interstitialAd is touched, because
	 * that object is only created when ads are enabled. When ads are on but the ad has not loaded
	 * yet, nothing is shown.
	 */
	public void showInterstitialAd() {
		// Show interstitial ad
		if(this.adsEnabled && this.interstitialAd.isLoaded()){
	    	this.interstitialAd.show();
	    } 
	}
	
	// Restore values
	public void restoreState() {
		// Reads the file written by saveState. The fallbacks match loadDefaults, except Q, which
		// restores as an empty field rather than "1".
		SharedPreferences prevState = getSharedPreferences(this.prefFileName, MODE_PRIVATE);
		
		this.impedanceField.
			setText(prevState.getString("capacitor_impedance_Z", ""));
		this.resistanceField.setText(
					prevState.getString("capacitor_impedance_R", "1"));
		this.frequencyField.setText(
					prevState.getString("capacitor_impedance_F", "10"));
		this.capacitanceField.setText(prevState.getString("capacitor_impedance_C", "1"));
		this.imaginaryField.setText(
				prevState.getString("capacitor_impedance_im", ""));
		this.qualityField.setText(
				prevState.getString("capacitor_impedance_Q", ""));
		this.phaseField.setText(prevState.getString("capacitor_impedance_phi", ""));
		
		// As in loadDefaults, the stored positions are applied directly and are assumed to be
		// valid indexes into the unit arrays.
		this.capacitanceUnitSpinner.setSelection(prevState.
				getInt("capacitor_impedance_spinner_C", 1));
		this.frequencyUnitSpinner.setSelection(prevState.
				getInt("capacitor_impedance_spinner_F", 2));
		this.resistanceUnitSpinner.setSelection(prevState.
				getInt("capacitor_impedance_spinner_R", 1));
		this.impedanceUnitSpinner.setSelection(prevState.
				getInt("capacitor_impedance_spinner_Z", 1));
		this.imaginaryUnitSpinner.setSelection(prevState.
				getInt("capacitor_impedance_spinner_im", 1));
		
		this.frequencyRadio.setChecked(prevState.
				getBoolean("radio_capacitor_impedance_F", false));
		this.capacitanceRadio.setChecked(prevState.
				getBoolean("radio_capacitor_impedance_C", false));
		this.qualityRadio.setChecked(prevState.
				getBoolean("radio_capacitor_impedance_Q", false));
		// With no saved state, impedance mode ends up checked, which the compute handler and the
		// hint listeners treat as the C, F, R input case.
		this.impedanceRadio.setChecked(prevState.
				getBoolean("radio_capacitor_impedance_Z", true));
		this.phaseRadio.setChecked(prevState.
				getBoolean("radio_capacitor_impedance_phi", false));
		this.imaginaryRadio.setChecked(prevState.
						getBoolean("radio_capacitor_impedance_im", false));
	}
	
}
