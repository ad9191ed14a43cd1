/*
 * Converts an impedance given as resistance and reactance at a frequency into series and parallel
 * R, L and C values, and converts between the series and parallel forms. Three buttons share one
 * flow. Each reads the unit spinners into multiplication factors, parses the text fields into
 * base-unit values on a fresh RlcSolver, and calls one of its update methods. It then divides the
 * results by the same factors and formats them back into the fields. Field text and spinner
 * positions are saved on every pause to one preferences file and restored at creation, while the
 * options menu saves and reloads user defaults in a second file. When ads are enabled, an
 * interstitial ad loaded at creation is shown on back press, but only after a series or parallel
 * conversion.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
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
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

/**
 * Single screen holding all views, unit factors and the solver used by the three conversion
 * handlers registered in initViews.
 */
public class lcr_parallel2series_calc extends Activity {
	/**
	 * Each spinner shows unit labels from a string array; its selected label is matched by text
	 * against that array to pick a factor from the companion array.
	 */
	private Spinner capParallelSpinner, indParallelSpinner, resParallelSpinner,
			capSeriesSpinner, indSeriesSpinner, resSeriesSpinner, frequencySpinner, resistanceSpinner, reactanceSpinner;
	/**
	 * Each numeric field is read and written in the unit of its matching spinner, not in base
	 * units; qField has no spinner and is written unscaled.
	 */
	private EditText capParallelField, indSeriesField, resSeriesField, indParallelField, capSeriesField, frequencyField,
			qField, resistanceField, reactanceField, resParallelField;
	/**
	 * Scratch array reassigned for each quantity inside a click; entry i names the unit whose
	 * factor is entry i of unitFactors, so the two resource arrays must stay the same length and
	 * order.
	 */
	String[] units;
	/**
	 * Factors are stored as strings and parsed with Double.parseDouble at each lookup, so an entry
	 * that does not parse throws from the click handler.
	 */
	String[] unitFactors;
	/**
	 * Only the three conversion buttons have their visibility changed by the focus listeners;
	 * clearButton stays visible.
	 */
	private Button impedanceToLcrButton, parallelToSeriesButton, seriesToParallelButton, clearButton;
	
	/**
	 * Replaced with a new instance on every click, so no value carries over from one conversion to
	 * the next.
	 */
	RlcSolver lcrValues;
	/**
	 * Toast text used when a required field is empty; set once in initViews.
	 */
	public String fillMessage;
	/**
	 * prefFileName holds the last session's state, written on every pause; defaultFileName holds
	 * values saved with the Save_Default menu item.
	 */
	public String prefFileName, defaultFileName;
	/**
	 * Remains null when ads are disabled, which saveOnExit checks before showing anything.
	 */
	private InterstitialAd interstitialAd;
	private AdRequest adRequest;
	private String adUnitId;
	/**
	 * Set only by the parallel-to-series and series-to-parallel handlers, never by the impedance
	 * handler; it gates the exit ad in saveOnExit.
	 */
	private boolean hasResult = false;
	
	// Multiplication factor for each unit
	private double frequencyFactor = 1.0, resistanceFactor = 1.0, reactanceFactor = 1.0,
			indParallelFactor = 1.0, capParallelFactor = 1.0, indSeriesFactor = 1.0, capSeriesFactor = 1.0,
			resSeriesFactor = 1.0, resParallelFactor = 1.0;
	
	// Defaults
	String defaultFrequency = "1";
	/**
	 * An empty parallel default is parsed later as no component: 0 for capacitance, +∞ for
	 * inductance and resistance.
	 */
	String defaultCapParallel = "";
	/**
	 * Series fields start at "10" in whatever unit their spinner selects, so a first series
	 * conversion has inputs without typing.
	 */
	String defaultCapSeries = "10";
	String defaultIndParallel = "";
	String defaultIndSeries = "10";
	String defaultResParallel = "";
	String defaultResSeries = "10";
	
	/**
	 * Binds the views, fills the spinners, and registers the focus and click listeners. It must
	 * run after setContentView, because it uses findViewById, and before setDefaultValues and
	 * loadPreferences, because those write into the fields bound here.
	 */
	private void initViews() {
		// Resource strings give the two SharedPreferences file names used by the load and save
		// methods.
		defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
		prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
		// The toast text is English and fixed in code rather than taken from resources.
		fillMessage = "Fill in a value for the frequency";
		
		// Text fields
		resistanceField = (EditText)findViewById(R.id.lcr_parallel2series_R);
		// The impedance fields R and X are the inputs of the impedance button and an output of the
		// other two buttons.
		reactanceField = (EditText)findViewById(R.id.lcr_parallel2series_X);
		resSeriesField = (EditText)findViewById(R.id.lcr_parallel2series_Rs);
		resParallelField = (EditText)findViewById(R.id.lcr_parallel2series_Rp);
		capParallelField = (EditText)findViewById(R.id.lcr_parallel2series_Cp);
		indParallelField = (EditText)findViewById(R.id.lcr_parallel2series_Lp);
		capSeriesField = (EditText)findViewById(R.id.lcr_parallel2series_Cs);
		indSeriesField = (EditText)findViewById(R.id.lcr_parallel2series_Ls);
		frequencyField = (EditText)findViewById(R.id.lcr_parallel2series_F);
		qField = (EditText)findViewById(R.id.lcr_parallel2series_Q);
		
		// Spinners
		frequencySpinner = (Spinner) findViewById(R.id.lcr_parallel2series_spinner_F);
		capParallelSpinner = (Spinner) findViewById(R.id.lcr_parallel2series_spinner_Cp);
		indParallelSpinner = (Spinner) findViewById(R.id.lcr_parallel2series_spinner_Lp);
		resParallelSpinner = (Spinner) findViewById(R.id.lcr_parallel2series_spinner_Rp);
		capSeriesSpinner = (Spinner) findViewById(R.id.lcr_parallel2series_spinner_Cs);
		indSeriesSpinner = (Spinner) findViewById(R.id.lcr_parallel2series_spinner_Ls);
		resSeriesSpinner = (Spinner) findViewById(R.id.lcr_parallel2series_spinner_Rs);
		resistanceSpinner = (Spinner) findViewById(R.id.lcr_parallel2series_spinner_R);
		reactanceSpinner = (Spinner) findViewById(R.id.lcr_parallel2series_spinner_X);
		
		// Adapters
		ArrayAdapter<CharSequence> capParallelUnitSpinnerAdapter = ArrayAdapter.createFromResource(this, R.array.unit_cap, R.layout.spinnerlayout);
		capParallelUnitSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
		capParallelSpinner.setAdapter(capParallelUnitSpinnerAdapter);
		// The positions set here are indices into each resource array; loadPreferences runs
		// afterwards in onCreate and replaces them with saved or fallback positions.
		capParallelSpinner.setSelection(1);
		
		// Both inductance adapters are built from unit_ind, so each spinner gets the same items
		// whichever adapter it receives.
		ArrayAdapter<CharSequence> indSeriesUnitSpinnerAdapter = ArrayAdapter.createFromResource(this, R.array.unit_ind, R.layout.spinnerlayout);
		indSeriesUnitSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
		indParallelSpinner.setAdapter(indSeriesUnitSpinnerAdapter);
		indParallelSpinner.setSelection(2);
		
		// The frequency labels come from freq2, and the handlers look up their factors in freq2_d
		// at the same indices.
		ArrayAdapter<CharSequence> frequencyUnitSpinnerAdapter = ArrayAdapter.createFromResource(this, R.array.freq2, R.layout.spinnerlayout);
		frequencyUnitSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
		frequencySpinner.setAdapter(frequencyUnitSpinnerAdapter);
		frequencySpinner.setSelection(2);
		
		ArrayAdapter<CharSequence> resParallelUnitSpinnerAdapter = ArrayAdapter.createFromResource(this, R.array.unit_ohm, R.layout.spinnerlayout);
		resParallelUnitSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
		resParallelSpinner.setAdapter(resParallelUnitSpinnerAdapter);
		resParallelSpinner.setSelection(2);
		
		ArrayAdapter<CharSequence> capSeriesUnitSpinnerAdapter = ArrayAdapter.createFromResource(this, R.array.unit_cap, R.layout.spinnerlayout);
		capSeriesUnitSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
		capSeriesSpinner.setAdapter(capSeriesUnitSpinnerAdapter);
		capSeriesSpinner.setSelection(1);
		
		ArrayAdapter<CharSequence> indParallelUnitSpinnerAdapter = ArrayAdapter.createFromResource(this, R.array.unit_ind, R.layout.spinnerlayout);
		indParallelUnitSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
		indSeriesSpinner.setAdapter(indParallelUnitSpinnerAdapter);
		indSeriesSpinner.setSelection(2);
		
		ArrayAdapter<CharSequence> resSeriesUnitSpinnerAdapter = ArrayAdapter.createFromResource(this, R.array.unit_ohm, R.layout.spinnerlayout);
		resSeriesUnitSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
		resSeriesSpinner.setAdapter(resSeriesUnitSpinnerAdapter);
		resSeriesSpinner.setSelection(2);
		
		ArrayAdapter<CharSequence> resistanceUnitSpinnerAdapter = ArrayAdapter.createFromResource(this, R.array.unit_ohm, R.layout.spinnerlayout);
		resistanceUnitSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
		resistanceSpinner.setAdapter(resistanceUnitSpinnerAdapter);
		resistanceSpinner.setSelection(2);
		
		ArrayAdapter<CharSequence> reactanceUnitSpinnerAdapter = ArrayAdapter.createFromResource(this, R.array.unit_ohm, R.layout.spinnerlayout);
		reactanceUnitSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
		reactanceSpinner.setAdapter(reactanceUnitSpinnerAdapter);
		reactanceSpinner.setSelection(2);
		
		// Buttons
		// Calculate parallel RLC values from complex impedance
		impedanceToLcrButton = (Button)findViewById(R.id.button_lcr_impedantie2lcr);
		// Impedance to LCR: needs frequency, R and X, and fills the series fields, the parallel
		// fields and Q.
		impedanceToLcrButton.setOnClickListener(new View.OnClickListener()
		{
			// The InputMethodManager is fetched once, when the listener object is created, and
			// reused on every click.
			InputMethodManager inputMethod = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			
			// Order per click: pick the factors, validate, parse into a new RlcSolver, call
			// updateAll, then format each result. An early return on bad input leaves every field
			// as the user left it.
			@Override
			public void onClick(View v) {
				// with 3 numbers after dot
				DecimalFormat df = new DecimalFormat("#.###");
				// with 3 numbers after dot and E notation
				DecimalFormat df2 = new DecimalFormat("#.###E0");
				// Generate object with all parallel RLC values
				lcrValues = new RlcSolver();
				// Hide soft input after clicking button
				inputMethod.hideSoftInputFromWindow(capParallelField.getWindowToken(), 0);
				// Setup output toast
				Toast toast = Toast.makeText(lcr_parallel2series_calc.this, "Hello", Toast.LENGTH_LONG);
				// The toast starts with placeholder text, but each branch calls setText before
				// show, so the placeholder is never displayed.
				toast.setGravity(Gravity.CENTER, 0, 0);
				
				// Setup multiplication factor for resistance
				units = getResources().getStringArray(R.array.unit_ohm);
				// Resistance factors use unit_ohm_d, the companion of the unit_ohm labels.
				unitFactors = getResources().getStringArray(R.array.unit_ohm_d);
				
				// Linear search: when the selected label equals units[i], the factor becomes
				// unitFactors[i]. If no label matches, the field keeps the factor from the
				// previous click, or 1.0 on the first click.
				for (int i = 0; i < units.length; i++){
					if(resSeriesSpinner.getSelectedItem().equals(units[i]))
						resSeriesFactor = Double.parseDouble(unitFactors[i]);
					
					if(resParallelSpinner.getSelectedItem().equals(units[i]))
						resParallelFactor = Double.parseDouble(unitFactors[i]);
				}
				
				// Setup multiplication factors for capacitance
				units = getResources().getStringArray(R.array.unit_cap);
				unitFactors = getResources().getStringArray(R.array.unit_cap_d);
				
				// Series and parallel capacitance spinners share one array, so one pass sets both
				// factors.
				for (int i = 0; i < units.length; i++){
					if(capSeriesSpinner.getSelectedItem().equals(units[i]))
						capSeriesFactor = Double.parseDouble(unitFactors[i]);
					
					if(capParallelSpinner.getSelectedItem().equals(units[i]))
						capParallelFactor = Double.parseDouble(unitFactors[i]);
				}
				
				// Setup multiplication factors for inductance
				units = getResources().getStringArray(R.array.unit_ind);
				unitFactors = getResources().getStringArray(R.array.unit_ind_d);
				
				// Same lookup for the two inductance spinners, using unit_ind and unit_ind_d.
				for (int i = 0; i < units.length; i++){
					if(indParallelSpinner.getSelectedItem().equals(units[i]))
						indParallelFactor = Double.parseDouble(unitFactors[i]);
					
					if(indSeriesSpinner.getSelectedItem().equals(units[i]))
						indSeriesFactor = Double.parseDouble(unitFactors[i]);
				}
				
				// Setup multiplication factors for frequency
				units = getResources().getStringArray(R.array.freq2);
				unitFactors = getResources().getStringArray(R.array.freq2_d);
				
				// The frequency factor converts the typed number into the base frequency unit used
				// by the solver.
				for (int i = 0; i < units.length; i++)
					if(frequencySpinner.getSelectedItem().equals(units[i]))
						frequencyFactor = Double.parseDouble(unitFactors[i]);
				
				// Setup multiplication factor for resistance and reactance
				// Reset values
				units = getResources().getStringArray(R.array.unit_ohm);
				unitFactors = getResources().getStringArray(R.array.unit_ohm_d);
				// R and X start from the first entry before the search, so an unmatched label
				// falls back to the first unit instead of a value left from an earlier click.
				resistanceFactor = Double.parseDouble(unitFactors[0]);
				reactanceFactor = Double.parseDouble(unitFactors[0]);
				// Search for values in spinners
				for(int i =0; i < units.length; i++){
					if(resistanceSpinner.getSelectedItem().equals(units[i]))
						resistanceFactor = Double.parseDouble(unitFactors[i]);
					
					if(reactanceSpinner.getSelectedItem().equals(units[i]))
						reactanceFactor = Double.parseDouble(unitFactors[i]);
				}
				
				// All three inputs are required here; if any is empty, only the toast appears and
				// no field is changed.
				if(frequencyField.getText().length() == 0 || frequencyField.getText().equals(" ") ||
						resistanceField.getText().length() == 0 || resistanceField.getText().equals(" ") ||
							reactanceField.getText().length() == 0 || reactanceField.getText().equals(" "))
				{
					toast.setText(fillMessage);
					toast.show();
				}
				else{
					try {
					// The typed number times the factor gives the base value: typing 2 with a
					// factor of 1000 stores 2000.
					lcrValues.frequency = Double.valueOf(frequencyField.getText().toString()) * frequencyFactor;
					
					// The literal ∞ sign cannot be parsed by Double.valueOf, so it is mapped to
					// positive infinity before parsing is tried.
					if(resistanceField.getText().toString().equals("\u221e"))
						lcrValues.resistance = Double.POSITIVE_INFINITY;
					else
						lcrValues.resistance = Double.valueOf(resistanceField.getText().toString())*resistanceFactor;
					
					// Reactance accepts both +∞ and -∞, which the parallel handlers can write back
					// into this field.
					if(reactanceField.getText().toString().equals("\u221e"))
						lcrValues.reactance = Double.POSITIVE_INFINITY;
					else if(reactanceField.getText().toString().equals("-\u221e"))
						lcrValues.reactance = Double.NEGATIVE_INFINITY;
					else
						lcrValues.reactance = Double.valueOf(reactanceField.getText().toString()) * reactanceFactor;
					
					} catch (NumberFormatException e) {
						// Any unparsable field aborts the whole click, and the half-filled solver
						// is discarded at the next click.
						toast.setText("Fill in a valid number");
						toast.show();
						return;
					}
					// Called only after frequency, resistance and reactance are set. Every field
					// written below is read from this same object afterwards.
					lcrValues.updateAll();

					// Format printed values and fill text field
					if(lcrValues.seriesCapacitance == Double.POSITIVE_INFINITY){
						// +∞ series capacitance is shown as an empty field with a "No C" hint.
						// Otherwise the value divided by its factor goes through "#.###" when it
						// lies between 0.001 and 1000 or is exactly 0, and through the exponent
						// pattern otherwise. Example: 1234.5 fails the < 1000 test and uses the
						// exponent form. The comma is replaced because DecimalFormat uses the
						// locale's decimal separator.
						capSeriesField.setText("");
						capSeriesField.setHint("No C");
					}
					else if(lcrValues.seriesCapacitance/capSeriesFactor < 1000 && lcrValues.seriesCapacitance/capSeriesFactor > 0.001 || 
							lcrValues.seriesCapacitance/capSeriesFactor == 0)
						capSeriesField.setText(df.format(lcrValues.seriesCapacitance/capSeriesFactor).replace(",", "."));
					else
						capSeriesField.setText(df2.format(lcrValues.seriesCapacitance/capSeriesFactor).replace(",", "."));
					
					// Zero series inductance is the no-inductor case and shows a "No L" hint
					// instead of a number.
					if(lcrValues.seriesInductance == 0){
						indSeriesField.setText("");
						indSeriesField.setHint("No L");
					}
					else if(lcrValues.seriesInductance/indSeriesFactor < 1000 && lcrValues.seriesInductance/indSeriesFactor > 0.001 ||
							lcrValues.seriesInductance/indSeriesFactor == 0)
						indSeriesField.setText(df.format(lcrValues.seriesInductance/indSeriesFactor).replace(",", "."));
					else
						indSeriesField.setText(df2.format(lcrValues.seriesInductance/indSeriesFactor).replace(",", "."));
					
					// Q is dimensionless and formatted without a factor; it has no Math.abs, so a
					// negative Q fails the > 0.001 test and takes the exponent form.
					if(lcrValues.qFactor < 1000 && lcrValues.qFactor > 0.001 || lcrValues.qFactor == 0)
						qField.setText(df.format(lcrValues.qFactor).replace(",", "."));
					else
						qField.setText(df2.format(lcrValues.qFactor).replace(",", "."));
					
					// Series R uses Math.abs in its range test, so a negative value such as -5
					// still gets the short format.
					if(lcrValues.seriesResistance == 0){
						resSeriesField.setText("");
						resSeriesField.setHint("No R");
					}
					else if(Math.abs(lcrValues.seriesResistance/resSeriesFactor) < 1000 && 
							Math.abs(lcrValues.seriesResistance/resSeriesFactor) > 0.001 || lcrValues.seriesResistance/resSeriesFactor == 0)
						resSeriesField.setText(df.format(lcrValues.seriesResistance/resSeriesFactor).replace(",", "."));
					else
						resSeriesField.setText(df2.format(lcrValues.seriesResistance/resSeriesFactor).replace(",", "."));
					
					// capParallelField shows lcrValues.parallelCapacitance, and a 0 there is what shows as
					// "No C". The parallel-to-series handler reads this field back into the same
					// member.
					if(lcrValues.parallelCapacitance == 0){
						// Clearing the text and setting a hint makes the field read as empty,
						// which the parallel handler parses as 0 capacitance.
						capParallelField.setText("");
						capParallelField.setHint("No C");
					}
					else if(lcrValues.parallelCapacitance/capParallelFactor < 1000 && lcrValues.parallelCapacitance/capParallelFactor > 0.001 || 
							lcrValues.parallelCapacitance/capParallelFactor == 0)
						capParallelField.setText(df.format(lcrValues.parallelCapacitance/capParallelFactor).replace(",", "."));
					else
						capParallelField.setText(df2.format(lcrValues.parallelCapacitance/capParallelFactor).replace(",", "."));
					
					// indParallelField shows lcrValues.parallelInductance, and +∞ there is what
					// shows as "No L".
					if(lcrValues.parallelInductance == Double.POSITIVE_INFINITY){
						// An empty field is read back by the parallel handler as +∞ inductance, so
						// "No L" survives a round trip.
						indParallelField.setText("");
						indParallelField.setHint("No L");
					}
					else if(lcrValues.parallelInductance/indParallelFactor < 1000 && lcrValues.parallelInductance/indParallelFactor > 0.001 || 
							lcrValues.parallelInductance/indParallelFactor == 0)
						indParallelField.setText(df.format(lcrValues.parallelInductance/indParallelFactor).replace(",", "."));
					else
						indParallelField.setText(df2.format(lcrValues.parallelInductance/indParallelFactor).replace(",", "."));
					
					if(lcrValues.qFactor < 1000 && lcrValues.qFactor > 0.001 || lcrValues.qFactor == 0)
						qField.setText(df.format(lcrValues.qFactor).replace(",", "."));
					else
						qField.setText(df2.format(lcrValues.qFactor).replace(",", "."));
					
					// +∞ parallel resistance means no resistor in the parallel branch; the empty
					// field is read back as +∞ by the parallel handler.
					if(lcrValues.parallelResistance == Double.POSITIVE_INFINITY){
						resParallelField.setText("");
						resParallelField.setHint("No R");
					}
					else if(Math.abs(lcrValues.parallelResistance/resParallelFactor) < 1000 && 
							Math.abs(lcrValues.parallelResistance/resParallelFactor) > 0.001 || lcrValues.parallelResistance/resParallelFactor == 0)
						resParallelField.setText(df.format(lcrValues.parallelResistance/resParallelFactor).replace(",", "."));
					else if(lcrValues.parallelResistance/resParallelFactor != 0)
						resParallelField.setText(df2.format(lcrValues.parallelResistance/resParallelFactor).replace(",", "."));
				}
			}
		});
		
		// only visible if in impedance window is typed
		resistanceField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
   			// While R has focus, only the impedance button shows; losing focus hides it and
   			// restores the other two. It uses parallelToSeriesButton and seriesToParallelButton,
   			// which are assigned further down in initViews, so both must be set before the first
   			// focus change.
   			@Override
   			public void onFocusChange(View v, boolean hasFocus) {
   				if(hasFocus){
   					impedanceToLcrButton.setVisibility(View.VISIBLE);
   					parallelToSeriesButton.setVisibility(View.INVISIBLE);
   					seriesToParallelButton.setVisibility(View.INVISIBLE);
   				}else{
   					impedanceToLcrButton.setVisibility(View.INVISIBLE);
   					parallelToSeriesButton.setVisibility(View.VISIBLE);
   					seriesToParallelButton.setVisibility(View.VISIBLE);
   				}
   			}
   		});
   		
   		// Same visibility switch for the reactance field, so typing in either impedance input
   		// offers only the impedance conversion.
   		reactanceField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
   			@Override
   			public void onFocusChange(View v, boolean hasFocus) {
   				if(hasFocus){
   					impedanceToLcrButton.setVisibility(View.VISIBLE);
   					parallelToSeriesButton.setVisibility(View.INVISIBLE);
   					seriesToParallelButton.setVisibility(View.INVISIBLE);
   				}else{
   					impedanceToLcrButton.setVisibility(View.INVISIBLE);
   					parallelToSeriesButton.setVisibility(View.VISIBLE);
   					seriesToParallelButton.setVisibility(View.VISIBLE);
   				}
   			}
   		});
		
   		// Calculate series RLC values from parallel values
		parallelToSeriesButton = (Button)findViewById(R.id.button_lcr_parallel2series);
		// Parallel to series: reads the parallel fields and frequency, and fills R, X, the series
		// fields and Q.
		parallelToSeriesButton.setOnClickListener(new View.OnClickListener()
		{
			// Fetched once per listener instance, like the impedance handler's manager.
			InputMethodManager inputMethod = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

			// hasResult is set before validation, so a click that ends in a toast still lets
			// saveOnExit show the ad. This handler uses four decimals in its short format, against
			// three in the other two handlers.
			@Override
			public void onClick(View v) {
				// 4 numbers behind the dot
				DecimalFormat df = new DecimalFormat("#.####");
				// 3 numbers behind the dot with e notation
				DecimalFormat df2 = new DecimalFormat("#.###E0");
				// Calculate button clicked at least once
				hasResult = true;
				// generate object with all parallel RLC values
				lcrValues = new RlcSolver();
				// hide soft input after clicking button
				inputMethod.hideSoftInputFromWindow(capParallelField.getWindowToken(), 0);
				// setup output toast
				Toast toast = Toast.makeText(lcr_parallel2series_calc.this, "Hello", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				
				// Setup multiplication factor for resistance
				units = getResources().getStringArray(R.array.unit_ohm);
				unitFactors = getResources().getStringArray(R.array.unit_ohm_d);
				
				for (int i = 0; i < units.length; i++){
					if(resSeriesSpinner.getSelectedItem().equals(units[i]))
						resSeriesFactor = Double.parseDouble(unitFactors[i]);
					
					if(resParallelSpinner.getSelectedItem().equals(units[i]))
						resParallelFactor = Double.parseDouble(unitFactors[i]);
				}
				
				// Setup multiplication factors for capacitance
				units = getResources().getStringArray(R.array.unit_cap);
				unitFactors = getResources().getStringArray(R.array.unit_cap_d);
				
				for (int i = 0; i < units.length; i++){
					if(capSeriesSpinner.getSelectedItem().equals(units[i]))
						capSeriesFactor = Double.parseDouble(unitFactors[i]);
					
					if(capParallelSpinner.getSelectedItem().equals(units[i]))
						capParallelFactor = Double.parseDouble(unitFactors[i]);
				}
				
				// Setup multiplication factors for inductance
				units = getResources().getStringArray(R.array.unit_ind);
				unitFactors = getResources().getStringArray(R.array.unit_ind_d);
				
				for (int i = 0; i < units.length; i++){
					if(indParallelSpinner.getSelectedItem().equals(units[i]))
						indParallelFactor = Double.parseDouble(unitFactors[i]);
					
					if(indSeriesSpinner.getSelectedItem().equals(units[i]))
						indSeriesFactor = Double.parseDouble(unitFactors[i]);
				}
				
				// Setup multiplication factors for frequency
				units = getResources().getStringArray(R.array.freq2);
				unitFactors = getResources().getStringArray(R.array.freq2_d);
				
				for (int i = 0; i < units.length; i++)
					if(frequencySpinner.getSelectedItem().equals(units[i]))
						frequencyFactor = Double.parseDouble(unitFactors[i]);
				
				// Setup multiplication factor for resistance and reactance
				// Reset values
				units = getResources().getStringArray(R.array.unit_ohm);
				unitFactors = getResources().getStringArray(R.array.unit_ohm_d);
				resistanceFactor = Double.parseDouble(unitFactors[0]);
				reactanceFactor = Double.parseDouble(unitFactors[0]);
				// Search for values in spinners
				for(int i =0; i < units.length; i++){
					if(resistanceSpinner.getSelectedItem().equals(units[i]))
						resistanceFactor = Double.parseDouble(unitFactors[i]);
					
					if(reactanceSpinner.getSelectedItem().equals(units[i]))
						reactanceFactor = Double.parseDouble(unitFactors[i]);
				}
				
				// Only frequency is required here; an empty component field means that component
				// is absent.
				if(frequencyField.getText().length() == 0 || frequencyField.getText().equals(" "))
				{
					toast.setText(fillMessage);
					toast.show();
				}
				else{
					try {
					// An empty Cp means no parallel capacitor and becomes 0; the "∞" and "-∞"
					// strings become infinities, and anything else is scaled by capParallelFactor.
					if(capParallelField.getText().length() == 0 || capParallelField.getText().equals(" "))
						lcrValues.parallelCapacitance = 0;
					else if(capParallelField.getText().toString().equals("\u221e"))
						lcrValues.parallelCapacitance = Double.POSITIVE_INFINITY;
					else if(capParallelField.getText().toString().equals("-\u221e"))
						lcrValues.parallelCapacitance = Double.NEGATIVE_INFINITY;
					else
						lcrValues.parallelCapacitance = Double.valueOf(capParallelField.getText().toString())*capParallelFactor;
					
					// An empty Lp or Rp becomes +∞, the open-branch value that the result
					// formatting shows as "No L" or "No R".
					if(indParallelField.getText().length() == 0 || indParallelField.getText().equals(" ") ||
							indParallelField.getText().toString().equals("\u221e"))
						lcrValues.parallelInductance = Double.POSITIVE_INFINITY;
					else if(indParallelField.getText().toString().equals("-\u221e"))
						lcrValues.parallelInductance = Double.NEGATIVE_INFINITY;
					else
						lcrValues.parallelInductance = Double.valueOf(indParallelField.getText().toString())*indParallelFactor;
				
					if(resParallelField.getText().length() == 0 || resParallelField.getText().equals(" ") ||
							resParallelField.getText().toString().equals("\u221e"))
						lcrValues.parallelResistance = Double.POSITIVE_INFINITY;
					else if(resParallelField.getText().toString().equals("-\u221e"))
						lcrValues.parallelResistance = Double.NEGATIVE_INFINITY;
					else
						lcrValues.parallelResistance = Double.valueOf(resParallelField.getText().toString())*resParallelFactor;
				
					// Frequency is parsed last, but a failure anywhere in this try block returns
					// before the solver is used, so parse order does not affect the result.
					lcrValues.frequency = Double.valueOf(frequencyField.getText().toString())*frequencyFactor;
				
					} catch (NumberFormatException e) {
						toast.setText("Fill in a valid number");
						toast.show();
						return;
					}
					// Runs only after every parallel member and the frequency are set.
					lcrValues.updateFromParallel();

					// Resistance is tested without Math.abs, so a negative result goes to the
					// exponent pattern while reactance below keeps its sign in either format.
					if(lcrValues.resistance/resistanceFactor < 1000 && lcrValues.resistance/resistanceFactor > 0.001 ||
							lcrValues.resistance/resistanceFactor == 0)
						resistanceField.setText(df.format(lcrValues.resistance/resistanceFactor).replace(",", "."));
					else
						resistanceField.setText(df2.format(lcrValues.resistance/resistanceFactor).replace(",", "."));
					
					// The series outputs use the same no-component hints as the impedance handler:
					// +∞ for C, 0 for L and R.
					if(lcrValues.seriesCapacitance == Double.POSITIVE_INFINITY){
						capSeriesField.setText("");
						capSeriesField.setHint("No C");
					}
					else if(lcrValues.seriesCapacitance/capSeriesFactor < 1000 && lcrValues.seriesCapacitance/capSeriesFactor > 0.001 || 
							lcrValues.seriesCapacitance/capSeriesFactor == 0)
						capSeriesField.setText(df.format(lcrValues.seriesCapacitance/capSeriesFactor).replace(",", "."));
					else
						capSeriesField.setText(df2.format(lcrValues.seriesCapacitance/capSeriesFactor).replace(",", "."));
					
					if(lcrValues.seriesInductance == 0){
						indSeriesField.setText("");
						indSeriesField.setHint("No L");
					}
					else if(lcrValues.seriesInductance/indSeriesFactor < 1000 && lcrValues.seriesInductance/indSeriesFactor > 0.001 ||
							lcrValues.seriesInductance/indSeriesFactor == 0)
						indSeriesField.setText(df.format(lcrValues.seriesInductance/indSeriesFactor).replace(",", "."));
					else
						indSeriesField.setText(df2.format(lcrValues.seriesInductance/indSeriesFactor).replace(",", "."));
					
					// Q is formatted with this handler's four-decimal pattern.
					if(lcrValues.qFactor < 1000 && lcrValues.qFactor > 0.001 || lcrValues.qFactor == 0)
						qField.setText(df.format(lcrValues.qFactor).replace(",", "."));
					else
						qField.setText(df2.format(lcrValues.qFactor).replace(",", "."));
					
					if(lcrValues.seriesResistance == 0){
						resSeriesField.setText("");
						resSeriesField.setHint("No R");
					}
					else if(Math.abs(lcrValues.seriesResistance/resSeriesFactor) < 1000 && 
							Math.abs(lcrValues.seriesResistance/resSeriesFactor) > 0.001 || lcrValues.seriesResistance/resSeriesFactor == 0)
						resSeriesField.setText(df.format(lcrValues.seriesResistance/resSeriesFactor).replace(",", "."));
					else
						resSeriesField.setText(df2.format(lcrValues.seriesResistance/resSeriesFactor).replace(",", "."));
					
					// Reactance keeps its sign; Math.abs only decides the format, so -0.5 shows in
					// the short form as a negative number.
					if(Math.abs(lcrValues.reactance/reactanceFactor) < 1000 && 
							Math.abs(lcrValues.reactance/reactanceFactor) > 0.001 || lcrValues.reactance/reactanceFactor == 0)
						reactanceField.setText(df.format(lcrValues.reactance/reactanceFactor).replace(",", "."));
					else
						reactanceField.setText(df2.format(lcrValues.reactance/reactanceFactor).replace(",", "."));
				}
			}
		});
		
		// Clear empties all ten text fields but leaves the spinners and any "No" hints as they
		// are.
		clearButton = (Button)findViewById(R.id.button_clear);
		clearButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				clearFields();
			}
		});
		
		// Calculate parallel RLC values from series values
		seriesToParallelButton = (Button)findViewById(R.id.button_lcr_series2parallel);
		// Series to parallel: reads the series fields and frequency, and fills R, X, the parallel
		// fields and Q.
		seriesToParallelButton.setOnClickListener(new View.OnClickListener()
		{
			InputMethodManager inputMethod = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

			@Override
			public void onClick(View v) {
				// Three decimals here, matching the impedance handler, against four in the
				// parallel-to-series handler.
				DecimalFormat df = new DecimalFormat("#.###");
				DecimalFormat df2 = new DecimalFormat("#.###E0");
				// Like the parallel handler, this counts the click for the exit ad before any
				// input is checked.
				hasResult = true;
				lcrValues = new RlcSolver();
				inputMethod.hideSoftInputFromWindow(capParallelField.getWindowToken(), 0);
				Toast toast = Toast.makeText(lcr_parallel2series_calc.this, "Hello", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				
				// Setup multiplication factor for resistance
				units = getResources().getStringArray(R.array.unit_ohm);
				unitFactors = getResources().getStringArray(R.array.unit_ohm_d);
				
				for (int i = 0; i < units.length; i++){
					if(resSeriesSpinner.getSelectedItem().equals(units[i]))
						resSeriesFactor = Double.parseDouble(unitFactors[i]);
					
					if(resParallelSpinner.getSelectedItem().equals(units[i]))
						resParallelFactor = Double.parseDouble(unitFactors[i]);
				}
				
				// Setup multiplication factors for capacitance
				units = getResources().getStringArray(R.array.unit_cap);
				unitFactors = getResources().getStringArray(R.array.unit_cap_d);
				
				for (int i = 0; i < units.length; i++){
					if(capSeriesSpinner.getSelectedItem().equals(units[i]))
						capSeriesFactor = Double.parseDouble(unitFactors[i]);
					
					if(capParallelSpinner.getSelectedItem().equals(units[i]))
						capParallelFactor = Double.parseDouble(unitFactors[i]);
				}
				
				// Setup multiplication factors for inductance
				units = getResources().getStringArray(R.array.unit_ind);
				unitFactors = getResources().getStringArray(R.array.unit_ind_d);
				
				for (int i = 0; i < units.length; i++){
					if(indParallelSpinner.getSelectedItem().equals(units[i]))
						indParallelFactor = Double.parseDouble(unitFactors[i]);
					
					if(indSeriesSpinner.getSelectedItem().equals(units[i]))
						indSeriesFactor = Double.parseDouble(unitFactors[i]);
				}
				
				// Setup multiplication factors for frequency
				units = getResources().getStringArray(R.array.freq2);
				unitFactors = getResources().getStringArray(R.array.freq2_d);
				
				for (int i = 0; i < units.length; i++)
					if(frequencySpinner.getSelectedItem().equals(units[i]))
						frequencyFactor = Double.parseDouble(unitFactors[i]);
				
				// Setup multiplication factor for resistance and reactance
				// Reset values
				units = getResources().getStringArray(R.array.unit_ohm);
				unitFactors = getResources().getStringArray(R.array.unit_ohm_d);
				resistanceFactor = Double.parseDouble(unitFactors[0]);
				reactanceFactor = Double.parseDouble(unitFactors[0]);
				// Search for values in spinners
				for(int i =0; i < units.length; i++){
					if(resistanceSpinner.getSelectedItem().equals(units[i]))
						resistanceFactor = Double.parseDouble(unitFactors[i]);
					
					if(reactanceSpinner.getSelectedItem().equals(units[i]))
						reactanceFactor = Double.parseDouble(unitFactors[i]);
				}
				
				// Frequency is the only required input; the series component fields may be left
				// empty.
				if(frequencyField.getText().length() == 0 || frequencyField.getText().equals(" "))
				{
					toast.setText(fillMessage);
					toast.show();
				}
				else{
					try {
					// An empty Cs becomes +∞, the value that shows as "No C" elsewhere, so a blank
					// series capacitor means none.
					if(capSeriesField.getText().length() == 0 || capSeriesField.getText().equals(" ") ||
							capSeriesField.getText().toString().equals("\u221e"))
						lcrValues.seriesCapacitance = Double.POSITIVE_INFINITY;
					else if(capSeriesField.getText().toString().equals("-\u221e"))
						lcrValues.seriesCapacitance = Double.NEGATIVE_INFINITY;
					else
						lcrValues.seriesCapacitance = Double.valueOf(capSeriesField.getText().toString())*capSeriesFactor;
					
					// An empty Ls becomes 0 inductance, and "∞" or "-∞" become the matching
					// infinities.
					if(indSeriesField.getText().length() == 0 || indSeriesField.getText().equals(" "))
						lcrValues.seriesInductance = 0;
					else if(indSeriesField.getText().toString().equals("\u221e"))
						lcrValues.seriesInductance = Double.POSITIVE_INFINITY;
					else if(indSeriesField.getText().toString().equals("-\u221e"))
						lcrValues.seriesInductance = Double.NEGATIVE_INFINITY;
					else
						lcrValues.seriesInductance = Double.valueOf(indSeriesField.getText().toString())*indSeriesFactor;
				
					// An empty Rs becomes 0, the no-resistance value shown as "No R" by the other
					// handlers.
					if(resSeriesField.getText().length() == 0 || resSeriesField.getText().equals(" "))
						lcrValues.seriesResistance = 0;
					else if(resSeriesField.getText().toString().equals("\u221e"))
						lcrValues.seriesResistance = Double.POSITIVE_INFINITY;
					else if(resSeriesField.getText().toString().equals("-\u221e"))
						lcrValues.seriesResistance = Double.NEGATIVE_INFINITY;
					else
						lcrValues.seriesResistance = Double.valueOf(resSeriesField.getText().toString())*resSeriesFactor;
					
					// The frequency is scaled by frequencyFactor like the component values above
					// it.
					lcrValues.frequency = Double.valueOf(frequencyField.getText().toString())*frequencyFactor;
				
					} catch (NumberFormatException e) {
						toast.setText("Fill in a valid number");
						toast.show();
						return;
					}
					// Runs only after all three series members and the frequency are set.
					lcrValues.updateFromSeries();

					// R and X are written back in the units of their own spinners, using the
					// factors reset and searched above.
					if(lcrValues.resistance/resistanceFactor < 1000 && lcrValues.resistance/resistanceFactor > 0.001 ||
							lcrValues.resistance/resistanceFactor == 0)
						resistanceField.setText(df.format(lcrValues.resistance/resistanceFactor).replace(",", "."));
					else
						resistanceField.setText(df2.format(lcrValues.resistance/resistanceFactor).replace(",", "."));
					
					// 0 parallel capacitance shows the "No C" hint, and +∞ parallel inductance or
					// resistance shows "No L" or "No R", the same values the parallel handler
					// reads back from empty fields.
					if(lcrValues.parallelCapacitance == 0){
						capParallelField.setText("");
						capParallelField.setHint("No C");
					}
					else if(lcrValues.parallelCapacitance/capParallelFactor < 1000 && lcrValues.parallelCapacitance/capParallelFactor > 0.001 || 
							lcrValues.parallelCapacitance/capParallelFactor == 0)
						capParallelField.setText(df.format(lcrValues.parallelCapacitance/capParallelFactor).replace(",", "."));
					else
						capParallelField.setText(df2.format(lcrValues.parallelCapacitance/capParallelFactor).replace(",", "."));
					
					if(lcrValues.parallelInductance == Double.POSITIVE_INFINITY){
						indParallelField.setText("");
						indParallelField.setHint("No L");
					}
					else if(lcrValues.parallelInductance/indParallelFactor < 1000 && lcrValues.parallelInductance/indParallelFactor > 0.001 || 
							lcrValues.parallelInductance/indParallelFactor == 0)
						indParallelField.setText(df.format(lcrValues.parallelInductance/indParallelFactor).replace(",", "."));
					else
						indParallelField.setText(df2.format(lcrValues.parallelInductance/indParallelFactor).replace(",", "."));
					
					if(lcrValues.qFactor < 1000 && lcrValues.qFactor > 0.001 || lcrValues.qFactor == 0)
						qField.setText(df.format(lcrValues.qFactor).replace(",", "."));
					else
						qField.setText(df2.format(lcrValues.qFactor).replace(",", "."));
					
					// The final branch requires a nonzero value; a zero result was already
					// formatted by the branch before it.
					if(lcrValues.parallelResistance == Double.POSITIVE_INFINITY){
						resParallelField.setText("");
						resParallelField.setHint("No R");
					}
					else if(Math.abs(lcrValues.parallelResistance/resParallelFactor) < 1000 && 
							Math.abs(lcrValues.parallelResistance/resParallelFactor) > 0.001 || lcrValues.parallelResistance/resParallelFactor == 0)
						resParallelField.setText(df.format(lcrValues.parallelResistance/resParallelFactor).replace(",", "."));
					else if(lcrValues.parallelResistance/resParallelFactor != 0)
						resParallelField.setText(df2.format(lcrValues.parallelResistance/resParallelFactor).replace(",", "."));
					
					// Math.abs keeps negative reactance in the short format when its size lies
					// between 0.001 and 1000.
					if(Math.abs(lcrValues.reactance/reactanceFactor) < 1000 && 
							Math.abs(lcrValues.reactance/reactanceFactor) > 0.001 || lcrValues.reactance/reactanceFactor == 0)
						reactanceField.setText(df.format(lcrValues.reactance/reactanceFactor).replace(",", "."));
					else
						reactanceField.setText(df2.format(lcrValues.reactance/reactanceFactor).replace(",", "."));
				}
			}
		});
	}
	
	/**
	 * Empties text only; spinner selections, hints, the solver and hasResult are left as they are.
	 */
	public void clearFields(){
		capParallelField.setText("");
		indParallelField.setText("");
		capSeriesField.setText("");
		indSeriesField.setText("");
		frequencyField.setText("");
		resistanceField.setText("");
		qField.setText("");
		reactanceField.setText("");
		resSeriesField.setText("");
		resParallelField.setText("");
	}
	
	// Display the interstitial ad if a calculation was done
	public void saveOnExit(){
		// The ad shows only after a series or parallel conversion, and only when ads were enabled
		// at creation and the ad has finished loading.
		if(hasResult == true)
			if(interstitialAd != null && interstitialAd.isLoaded())
				interstitialAd.show();
	}
	
	/**
	 * Restores the last session from prefFileName. Missing string keys fall back to the class
	 * defaults, and R, X and Q fall back to empty. It runs after initViews, so its spinner
	 * fallbacks replace the selections set there.
	 */
	public void loadPreferences(){
		SharedPreferences settings = getSharedPreferences(prefFileName,0); 
		resistanceField.setText(settings.getString("lcr_parallel2series_R", ""));
		frequencyField.setText(settings.getString("lcr_parallel2series_F", defaultFrequency));
		indParallelField.setText(settings.getString("lcr_parallel2series_Lp", defaultIndParallel));
		capParallelField.setText(settings.getString("lcr_parallel2series_Cp", defaultCapParallel));
		indSeriesField.setText(settings.getString("lcr_parallel2series_Ls", defaultIndSeries));
		capSeriesField.setText(settings.getString("lcr_parallel2series_Cs", defaultCapSeries));
		resSeriesField.setText(settings.getString("lcr_parallel2series_Rs", defaultResSeries));
		reactanceField.setText(settings.getString("lcr_parallel2series_X", ""));
		resParallelField.setText(settings.getString("lcr_parallel2series_Rp", defaultResParallel));
		qField.setText(settings.getString("lcr_parallel2series_Q", ""));
		// The spinner fallbacks here differ from the positions in initViews and loadDefaults; they
		// apply only when no position has been saved yet.
		frequencySpinner.setSelection(settings.getInt("lcr_parallel2series_spinner_F", 3));
		capParallelSpinner.setSelection(settings.getInt("lcr_parallel2series_spinner_Cp", 0));
		indParallelSpinner.setSelection(settings.getInt("lcr_parallel2series_spinner_Lp", 1));
		resParallelSpinner.setSelection(settings.getInt("lcr_parallel2series_spinner_Rp", 1));
		capSeriesSpinner.setSelection(settings.getInt("lcr_parallel2series_spinner_Cs", 0));
		indSeriesSpinner.setSelection(settings.getInt("lcr_parallel2series_spinner_Ls", 1));
		resSeriesSpinner.setSelection(settings.getInt("lcr_parallel2series_spinner_Rs", 1));
		resistanceSpinner.setSelection(settings.getInt("lcr_parallel2series_spinner_R", 1));
		reactanceSpinner.setSelection(settings.getInt("lcr_parallel2series_spinner_X", 1));
	};
	
	/**
	 * Reloads what saveDefaults wrote to defaultFileName. Its fallbacks differ from the class
	 * defaults, and R, X and Q are always cleared because saveDefaults never stores them.
	 */
	public void loadDefaults(){
		SharedPreferences settings = getSharedPreferences(defaultFileName,0); 
		// With nothing saved, frequency falls back to "10", and Lp and Cp to "1", rather than to
		// the class default strings.
		frequencyField.setText(settings.getString("lcr_parallel2series_F", "10"));
		indParallelField.setText(settings.getString("lcr_parallel2series_Lp", "1"));
		capParallelField.setText(settings.getString("lcr_parallel2series_Cp", "1"));
		indSeriesField.setText(settings.getString("lcr_parallel2series_Ls", defaultIndSeries));
		capSeriesField.setText(settings.getString("lcr_parallel2series_Cs", defaultCapSeries));
		resSeriesField.setText(settings.getString("lcr_parallel2series_Rs", ""));
		resParallelField.setText(settings.getString("lcr_parallel2series_Rp", ""));
		// Cleared unconditionally, so old results are not shown next to reloaded inputs.
		qField.setText("");
		resistanceField.setText("");
		reactanceField.setText("");
		
		// Positions are indices into each spinner's resource array, so they depend on the arrays
		// keeping their order.
		frequencySpinner.setSelection(settings.getInt("lcr_parallel2series_spinner_F", 2));
		capParallelSpinner.setSelection(settings.getInt("lcr_parallel2series_spinner_Cp", 1));
		indParallelSpinner.setSelection(settings.getInt("lcr_parallel2series_spinner_Lp", 1));
		resParallelSpinner.setSelection(settings.getInt("lcr_parallel2series_spinner_Rp", 1));
		capSeriesSpinner.setSelection(settings.getInt("lcr_parallel2series_spinner_Cs", 1));
		indSeriesSpinner.setSelection(settings.getInt("lcr_parallel2series_spinner_Ls", 1));
		resSeriesSpinner.setSelection(settings.getInt("lcr_parallel2series_spinner_Rs", 1));
		reactanceSpinner.setSelection(settings.getInt("lcr_parallel2series_spinner_X", 1));
		resistanceSpinner.setSelection(settings.getInt("lcr_parallel2series_spinner_R", 1));
	};
	
	/**
	 * Stores the seven input fields and all nine spinner positions under the same keys as
	 * savePreferences, but in the defaults file; R, X and Q are left out.
	 */
	public void saveDefaults(){
		SharedPreferences settings = 
		getSharedPreferences(defaultFileName,0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("lcr_parallel2series_F", frequencyField.getText().toString());
		editor.putString("lcr_parallel2series_Lp", indParallelField.getText().toString());
		editor.putString("lcr_parallel2series_Cp", capParallelField.getText().toString());
		editor.putString("lcr_parallel2series_Ls", indSeriesField.getText().toString());
		editor.putString("lcr_parallel2series_Cs", capSeriesField.getText().toString());
		editor.putString("lcr_parallel2series_Rs", resSeriesField.getText().toString());
		editor.putString("lcr_parallel2series_Rp", resParallelField.getText().toString());
		editor.putInt("lcr_parallel2series_spinner_F", frequencySpinner.getSelectedItemPosition());
		editor.putInt("lcr_parallel2series_spinner_Cp", capParallelSpinner.getSelectedItemPosition());
		editor.putInt("lcr_parallel2series_spinner_Lp", indParallelSpinner.getSelectedItemPosition());
		editor.putInt("lcr_parallel2series_spinner_Rp", resParallelSpinner.getSelectedItemPosition());
		editor.putInt("lcr_parallel2series_spinner_Cs", capSeriesSpinner.getSelectedItemPosition());
		editor.putInt("lcr_parallel2series_spinner_Ls", indSeriesSpinner.getSelectedItemPosition());
		editor.putInt("lcr_parallel2series_spinner_Rs", resSeriesSpinner.getSelectedItemPosition());
		editor.putInt("lcr_parallel2series_spinner_X", reactanceSpinner.getSelectedItemPosition());
		editor.putInt("lcr_parallel2series_spinner_R", resistanceSpinner.getSelectedItemPosition());
		// apply writes asynchronously and reports no failure.
		editor.apply();
	}

	/**
	 * Stores all ten fields and nine spinner positions in prefFileName, under the keys
	 * loadPreferences reads; it runs on every pause.
	 */
	public void savePreferences(){
		SharedPreferences settings = 
		getSharedPreferences(prefFileName,0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("lcr_parallel2series_R", resistanceField.getText().toString());
		editor.putString("lcr_parallel2series_F", frequencyField.getText().toString());
		editor.putString("lcr_parallel2series_Lp", indParallelField.getText().toString());
		editor.putString("lcr_parallel2series_Cp", capParallelField.getText().toString());
		editor.putString("lcr_parallel2series_Ls", indSeriesField.getText().toString());
		editor.putString("lcr_parallel2series_Cs", capSeriesField.getText().toString());
		editor.putString("lcr_parallel2series_Rs", resSeriesField.getText().toString());
		editor.putString("lcr_parallel2series_X", reactanceField.getText().toString());
		editor.putString("lcr_parallel2series_Rp", resParallelField.getText().toString());
		editor.putString("lcr_parallel2series_Q", qField.getText().toString());
		editor.putInt("lcr_parallel2series_spinner_F", frequencySpinner.getSelectedItemPosition());
		editor.putInt("lcr_parallel2series_spinner_Cp", capParallelSpinner.getSelectedItemPosition());
		editor.putInt("lcr_parallel2series_spinner_Lp", indParallelSpinner.getSelectedItemPosition());
		editor.putInt("lcr_parallel2series_spinner_Rp", resParallelSpinner.getSelectedItemPosition());
		editor.putInt("lcr_parallel2series_spinner_Cs", capSeriesSpinner.getSelectedItemPosition());
		editor.putInt("lcr_parallel2series_spinner_Ls", indSeriesSpinner.getSelectedItemPosition());
		editor.putInt("lcr_parallel2series_spinner_Rs", resSeriesSpinner.getSelectedItemPosition());
		editor.putInt("lcr_parallel2series_spinner_X", reactanceSpinner.getSelectedItemPosition());
		editor.putInt("lcr_parallel2series_spinner_R", resistanceSpinner.getSelectedItemPosition());
		editor.apply();
	}
	
	/**
	 * Sets only the frequency and component inputs; R, X and Q keep their text. onCreate calls it
	 * before loadPreferences so saved values take precedence.
	 */
	public void setDefaultValues(){
		
		frequencyField.setText(defaultFrequency);
		capParallelField.setText(defaultCapParallel);
		indParallelField.setText(defaultIndParallel);
		resParallelField.setText(defaultResParallel);
		capSeriesField.setText(defaultCapSeries);
		indSeriesField.setText(defaultIndSeries);
		resSeriesField.setText(defaultResSeries);
	}

	/**
	 * Back press runs the normal back handling first and then offers the exit ad.
	 */
	@Override
	public void onBackPressed(){
	 	// The default back handling finishes the activity before saveOnExit runs.
	 	super.onBackPressed();
	 	saveOnExit();
	}

	/**
	 * Order matters: the layout first, then view binding, then default text, then saved state,
	 * then ad loading.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before initViews, which looks up views in this layout.
		setContentView(R.layout.lcr_parallel2series);
		
		// Enable Up-Navigation
		if(((global_var) this.getApplication()).isHomeUpEnabled())
			getActionBar().setDisplayHomeAsUpEnabled(true);

		// The screen is locked to portrait unless the application reports an extra-large screen.
		if(((global_var) this.getApplication()).isXLarge() == false)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		initViews();
		setDefaultValues();
		loadPreferences();
		
		// Get the Ad ID
		if(((global_var) this.getApplication()).getAdsEnabled()){
			// The ad unit id comes from the application object and is used only when ads are
			// enabled.
			adUnitId = ((global_var) this.getApplication()).getAdUnitId();
	
			// Display an interstitial Ad on exit
			interstitialAd = new InterstitialAd(this);
			// Loading starts at creation so the ad can be ready by exit; saveOnExit checks
			// isLoaded and shows nothing if loading has not finished.
			interstitialAd.setAdUnitId(adUnitId);
			
			//Create ad request
			adRequest = new AdRequest.Builder().build();
			//Begin loading your interstitial
			interstitialAd.loadAd(adRequest);
		}
	}
	
	/**
	 * Inflates the menu whose items onOptionsItemSelected handles.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.lcr_parallel2series_menu, menu);
		return true;
	}
	
	/**
	 * The Up item finishes the activity without calling saveOnExit, so only the back key can
	 * trigger the exit ad.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = null;

		// Reset_Default and Save_Default use the defaults file; help opens a separate help
		// activity.
		switch (item.getItemId()) {
			case android.R.id.home:
				// The fields are still saved, because finishing the activity triggers onPause.
				finish();
				return true;
			case R.id.Reset_Default:
				loadDefaults();
				return true;
			case R.id.Save_Default:
				saveDefaults();
				return true;
			case R.id.help:
				intent = new Intent(this, lcr_parallel2series_help.class);
				startActivity(intent);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Saving on each pause gives onCreate's loadPreferences the most recent field text and spinner
	 * positions.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// savePreferences runs after the framework's own onPause, and every field and spinner it
		// reads is still bound.
		savePreferences();
	}
	
}
