/*
 * Calculator screen that relates capacitance, inductance, frequency, resistance and quality
 * factor, and fills in derived values such as impedance, bandwidth and series and parallel
 * equivalents. The user picks the quantity to solve for with four radio buttons, types the others
 * with unit spinners, and presses Calculate. The click handler multiplies each entry by the scale
 * of its spinner's unit and loads a fresh ResonanceValues. It calls one of that object's compute
 * methods, lets updateUnitLabels pick display units, then writes every result back into the boxes.
 * All box text, unit labels, spinner positions and radio states go to one SharedPreferences file
 * on pause and come back on create, while a second file holds defaults the menu can save and
 * restore.
 */
package mwave.electronic_toolbox_free;

import android.app.ActionBar;
import android.app.Activity;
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
 * Activity that keeps all screen state in fields: the bound views, the last chosen display units
 * and their scales, and the ResonanceValues of the latest press. bindViews must run before the
 * methods that touch views, since they all read the view fields it fills.
 */
public class lcr_serie_resonance_calc extends Activity 
{
	 /**
	  * Names of the two preference files and the toast text, read from string resources in
	  * bindViews; until then they are null, so the load and save methods depend on bindViews
	  * having run first.
	  */
	 public String prefFileName;
	 public String defaultFileName;
	 public String fillInMessage;
	 
	 /**
	  * Unit spinners for the four quantities typed with a unit; the handler matches the selected
	  * label against a resource label array to find its scale.
	  */
	 private Spinner capacitanceUnitSpinner;
	 private Spinner inductanceUnitSpinner;
	 private Spinner frequencyUnitSpinner;
	 private Spinner resistanceUnitSpinner;
	 /**
	  * Display units chosen by updateUnitLabels for outputs that have no spinner; each is copied
	  * into its unit TextView as soon as it is chosen.
	  */
	 private String seriesResistanceUnit;
	 private String parallelResistanceUnit;
	 private String impedanceUnit;
	 
	 private String bandwidthUnit;
	 
	 private EditText capacitanceInput;
	 private EditText inductanceInput;
	 private EditText frequencyInput;
	
	 
	
     /**
      * These reactance and resistance boxes are only written by a calculation; besides that, their
      * text is only read when savePreferences stores it.
      */
     private EditText seriesResistanceInput;
     private EditText parallelReactanceInput;
     
     private EditText seriesReactanceInput;
     private EditText parallelResistanceInput;
	 
     
     /**
      * Impedance, ndf and bandwidth are outputs only, while qualityInput is also read as an input
      * by the resistance branch.
      */
     private EditText impedanceInput;
	 private EditText qualityInput;
	 private EditText ndfInput;	
	 private EditText bandwidthInput;
	 
	 private EditText resistanceInput;
	    
	    
	 /**
	  * Unit labels beside the output boxes. Their text is saved and restored as plain strings, so
	  * a restored label has no scale behind it until the next calculation runs updateUnitLabels.
	  */
	 private TextView impedanceUnitView;
	 private TextView parallelResistanceUnitView;
	 private TextView seriesResistanceUnitView;
	 private TextView parallelReactanceUnitView;
	 private TextView seriesReactanceUnitView;
	 
	 private TextView bandwidthUnitView;
	


	 /**
	  * Mode selectors. The Calculate handler tests them as separate ifs in the order capacitance,
	  * inductance, resistance, frequency, and each checked one runs its own branch.
	  */
	 RadioButton capacitanceRadio, inductanceRadio, frequencyRadio, resistanceRadio;
	    /**
	     * Set by a Calculate press and never reset, so the interstitial is only offered after at
	     * least one press.
	     */
	    private boolean hasCalculated = false;
		/**
		 * A typed value is multiplied by its scale before it goes into ResonanceValues, and a
		 * result is divided by it for display. Every scale starts at 1 and keeps its last value
		 * when no label matches.
		 */
		private double impedanceScale = 1;
		private double frequencyScale = 1;
		private double resistanceScale =1;
	    private double capacitanceScale = 1;
	    private double inductanceScale = 1;
	    private double bandwidthScale = 1;
	    /**
	     * These two reactance scales are never reassigned in this class, so they stay 1 and any
	     * division by them leaves the value unchanged.
	     */
	    private double seriesReactanceScale = 1;
	    private double seriesResistanceScale = 1;
	    private double parallelReactanceScale = 1;
	    private double parallelResistanceScale = 1;
	    /**
	     * Created and loaded in onCreate only when the application reports ads enabled; otherwise
	     * it stays null.
	     */
	    private InterstitialAd interstitialAd;
	    private AdRequest adRequest;
	    
	    private String    adUnitId;
	   
	    /**
	     * Text that setDefaultValues places in the four input boxes, also used as fallbacks when a
	     * preference file has no entry for a key.
	     */
	    String defaultInductance = "10";
	    String defaultCapacitance = "100";
	    String defaultFrequency = "";
	  	String defaultResistance = "1";
		
		//Default choices for the units written as integer from the list given by Resources
		
	    int defaultInductanceIndex = 1;
	    int defaultCapacitanceIndex = 1;
	    int defaultFrequencyIndex = 2 ;
		int defaultResistanceIndex = 2;
		
	    /**
	     * Parallel arrays reused for every unit family: the label at index i goes with the scale
	     * string at index i. Both the click handler and updateUnitLabels overwrite them, so they
	     * only hold the family loaded most recently.
	     */
	    String[] unitLabels;
	    /**
	     * Results of the latest press, replaced on each one. updateUnitLabels reads it, so that
	     * method may only be called after a compute method has filled it.
	     */
	    ResonanceValues values;
	    String[] unitValues;

	    
	    /**
	     * Chooses display units for the outputs without spinners. For each family it starts at
	     * index 0 and walks the whole array, and the last entry whose scale is at or below the
	     * absolute value wins. With scales 1, 1000 and 1000000 in that order, a value of 4700
	     * picks 1000 and is later shown as 4.7. A value below every scale, or NaN, which fails
	     * every comparison, keeps index 0.
	     */
	    private void updateUnitLabels() {
	        // Impedance
	        unitLabels = getResources().getStringArray(R.array.unit_ohm);
	        unitValues = getResources().getStringArray(R.array.unit_ohm_d);
	        // Index 0 is the fallback that each family starts from before the loop can replace it.
	        impedanceUnit = unitLabels[0];
	        impedanceScale = Double.parseDouble(unitValues[0]);
	        
	        seriesResistanceUnit = unitLabels[0];
	        seriesResistanceScale = Double.parseDouble(unitValues[0]);
	        parallelResistanceUnit = unitLabels[0];
	        parallelResistanceScale = Double.parseDouble(unitValues[0]);
	        // One pass serves impedance, series resistance and parallel resistance, because all
	        // three share the same label and scale arrays.
	        for (int i = 0; i < unitLabels.length; i++) {
	            if (Math.abs(values.impedance) >= Double.parseDouble(unitValues[i])) {
	                impedanceUnit = unitLabels[i];
	                impedanceScale = Double.parseDouble(unitValues[i]);
	            }
	            if (Math.abs(values.seriesResistance) >= Double.parseDouble(unitValues[i])) {
	                seriesResistanceUnit = unitLabels[i];
	                seriesResistanceScale = Double.parseDouble(unitValues[i]);
	            }
	            if (Math.abs(values.parallelResistance) >= Double.parseDouble(unitValues[i])) {
	                parallelResistanceUnit = unitLabels[i];
	                parallelResistanceScale = Double.parseDouble(unitValues[i]);
	            }
	            
	        }
	        // Labels are written at the same moment their scales are set, so the division in each
	        // branch and the unit shown beside the box come from one choice.
	        impedanceUnitView.setText(impedanceUnit);
	        seriesResistanceUnitView.setText(seriesResistanceUnit);
	        parallelResistanceUnitView.setText(parallelResistanceUnit);
	        
	        // Bandwidth uses the frequency unit arrays, the same ones that fill the frequency
	        // spinner.
	        unitLabels = getResources().getStringArray(R.array.freq2);
	        unitValues = getResources().getStringArray(R.array.freq2_d);
	        bandwidthUnit = unitLabels[0];
	        bandwidthScale = Double.parseDouble(unitValues[0]);
	        for (int i = 0; i < unitLabels.length; i++) {
	            // This test is strictly greater, so a bandwidth exactly equal to a scale does not
	            // take that entry, while the resistance tests above accept equality.
	            if (Math.abs(values.bandwidth) > Double.parseDouble(unitValues[i])) {
	            	bandwidthUnit= unitLabels[i];
	            	bandwidthScale = Double.parseDouble(unitValues[i]);
	            }
	        }
	        
	        bandwidthUnitView.setText(bandwidthUnit);
	    }
	    
	    /**
	     * Looks up every view once, fills the four unit spinners from their resource arrays with
	     * their default selections, and wires the Clear and Calculate buttons. It sets no box
	     * text; that comes from setDefaultValues and loadPreferences afterwards.
	     */
	    private void bindViews() {
	    	// These three strings are read first because the preference methods and the handler's
	    	// failure toast need them.
	    	defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
	        prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
	        fillInMessage = getResources().getString(R.string.FILL_IN_TEXT);
	        
	     // Impedance, resistance and reactance input boxes
	        impedanceInput = (EditText) findViewById(R.id.lcr_serie_resonance_Z);
	        resistanceInput = (EditText) findViewById(R.id.lcr_serie_resonance_R);
	        
	        seriesReactanceInput = (EditText) findViewById(R.id.lcr_serie_resonance_Xs);
	        seriesResistanceInput = (EditText) findViewById(R.id.lcr_serie_resonance_Rs);
	        parallelReactanceInput = (EditText) findViewById(R.id.lcr_serie_resonance_Xp);
	        parallelResistanceInput = (EditText) findViewById(R.id.lcr_serie_resonance_Rp);
	        
	        capacitanceInput = (EditText) findViewById(R.id.lcr_serie_resonance_C);
	        inductanceInput = (EditText) findViewById(R.id.lcr_serie_resonance_L);
	        frequencyInput = (EditText) findViewById(R.id.lcr_serie_resonance_Fr);
	        qualityInput = (EditText) findViewById(R.id.lcr_serie_resonance_Q);
	        ndfInput = (EditText) findViewById(R.id.lcr_serie_resonance_ndf);
	        bandwidthInput = (EditText) findViewById(R.id.lcr_serie_resonance_BW);
	    
	     // Unit text views
	        impedanceUnitView = (TextView) findViewById(R.id.lcr_serie_resonance_Z_);
	        
	        seriesResistanceUnitView = (TextView) findViewById(R.id.lcr_serie_resonance_Rs_);
	        
	        seriesReactanceUnitView = (TextView) findViewById(R.id.lcr_serie_resonance_Xs_);
	        parallelResistanceUnitView = (TextView) findViewById(R.id.lcr_serie_resonance_Rp_);
	        
	        parallelReactanceUnitView = (TextView) findViewById(R.id.lcr_serie_resonance_Xp_);
	        bandwidthUnitView = (TextView) findViewById(R.id.lcr_serie_resonance_BW_);
	       
	   
	    // Spinners
	        capacitanceUnitSpinner = (Spinner) findViewById(R.id.lcr_serie_resonance_spinner_C);
	        inductanceUnitSpinner  = (Spinner) findViewById(R.id.lcr_serie_resonance_spinner_L);
	        frequencyUnitSpinner  = (Spinner) findViewById(R.id.lcr_serie_resonance_spinner_Fr);
	        resistanceUnitSpinner = (Spinner) findViewById(R.id.lcr_serie_resonance_spinner_R);

	        // Built from the same unit_cap array the handler later searches, so the selected item
	        // matches one of those labels and yields its scale.
	        ArrayAdapter<CharSequence> capunits = ArrayAdapter.createFromResource(this, R.array.unit_cap,
	                R.layout.spinnerlayout);
	        capunits.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        capacitanceUnitSpinner.setAdapter(capunits);
	        // show the default unit selection
	        capacitanceUnitSpinner.setSelection(defaultCapacitanceIndex);
	        
	        // Inductance, frequency and resistance spinners follow the same pattern, each with the
	        // array the handler searches for that quantity.
	        ArrayAdapter<CharSequence> indunits = ArrayAdapter.createFromResource(this, R.array.unit_ind,
	                R.layout.spinnerlayout);
	        indunits.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        inductanceUnitSpinner.setAdapter(indunits);
	        inductanceUnitSpinner.setSelection(defaultInductanceIndex);

	        ArrayAdapter<CharSequence> frequnits = ArrayAdapter.createFromResource(this, R.array.freq2, R.layout.spinnerlayout);
	        frequnits.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        frequencyUnitSpinner.setAdapter(frequnits);
	        frequencyUnitSpinner.setSelection(defaultFrequencyIndex);
	       
	        ArrayAdapter<CharSequence> resoh = ArrayAdapter.createFromResource(this, R.array.unit_ohm, R.layout.spinnerlayout);
	        resoh.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        resistanceUnitSpinner.setAdapter(resoh);
	        resistanceUnitSpinner.setSelection(defaultResistanceIndex);
	        
	   // Radio Buttons and Buttons
	        
	        capacitanceRadio = ((RadioButton) findViewById(R.id.radio_lcr_serie_resonance_C));
	        inductanceRadio = ((RadioButton) findViewById(R.id.radio_lcr_serie_resonance_L));
	        frequencyRadio = ((RadioButton) findViewById(R.id.radio_lcr_serie_resonance_Fr));
	        resistanceRadio = ((RadioButton) findViewById(R.id.radio_lcr_serie_resonance_R));
	        
	        ((Button) findViewById(R.id.button_clear)).setOnClickListener(new View.OnClickListener() {

	            // Blanks every box, inputs and outputs alike; spinners, radios, unit labels and
	            // the scale fields keep their state.
	            public void onClick(View v) {
	                clearFields();
	            }
	        });

	        // Calculate button
	        ((Button) findViewById(R.id.button_lcr_serie_resonance)).setOnClickListener(new View.OnClickListener() {
	            
	        	// Fetched once when the listener is created and reused on every press.
	        	InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	            public void onClick(View v) {
	              
	                // Set before any check, so even a press that ends in the fill-in toast makes
	                // the ad eligible.
	                hasCalculated = true;
	                // The plain pattern keeps up to four decimals, so 3.14159 becomes 3.1416; the
	                // scientific one keeps up to three mantissa decimals, so 123456 becomes
	                // 1.235E5. Both use the default locale's symbols, hence the comma replacement
	                // applied to most results below.
	                final DecimalFormat decimalFormatter = new DecimalFormat("#.####");
	                final DecimalFormat scienceFormatter = new DecimalFormat("#.###E0");
	                // A fresh object per press, so nothing from the previous calculation carries
	                // over except through the text in the boxes.
	                values = new ResonanceValues();
	                // Closes the soft keyboard so it doesn't cover the results.
	                inputMethodManager.hideSoftInputFromWindow(impedanceInput.getWindowToken(),0);
	                
	                // Built up front and shown only after its text is replaced with fillInMessage,
	                // which happens on every path that shows it.
	                final Toast toast = Toast.makeText(lcr_serie_resonance_calc.this, "Hello", Toast.LENGTH_LONG);
	                toast.setGravity(Gravity.CENTER, 0, 0);
	                
	             // Get the current selection and scale for resistance units
	    	        unitLabels = getResources().getStringArray(R.array.unit_ohm);
	    	        // Linear search for the selected label; the matching index gives the scale
	    	        // string. With no match the previous scale stays in place.
	    	        unitValues = getResources().getStringArray(R.array.unit_ohm_d);
	    	        for (int i = 0; i < unitLabels.length; i++) {
	    	            if (resistanceUnitSpinner.getSelectedItem().equals(unitLabels[i])) {
	    	            	resistanceScale = Double.parseDouble(unitValues[i]);
	    	            }
	    	        }
	    	        
	    	      // Get the current selection and scale for capacitance units
	    	        unitLabels = getResources().getStringArray(R.array.unit_cap);
	    	        // The capacitance scale serves both to read a typed capacitance and to show a
	    	        // computed one in the same selected unit.
	    	        unitValues = getResources().getStringArray(R.array.unit_cap_d);
	    	        for (int i = 0; i < unitLabels.length; i++) {
	    	            if (capacitanceUnitSpinner.getSelectedItem().equals(unitLabels[i])) {
	    	                capacitanceScale = Double.parseDouble(unitValues[i]);
	    	            }
	    	        }
	    	     // Get the current selection and scale for inductance units
	    	        unitLabels = getResources().getStringArray(R.array.unit_ind);
	    	        // The same lookup for inductance, used both ways like capacitance.
	    	        unitValues = getResources().getStringArray(R.array.unit_ind_d);
	    	        for (int i = 0; i < unitLabels.length; i++) {
	    	            if (inductanceUnitSpinner.getSelectedItem().equals(unitLabels[i])) {
	    	                inductanceScale = Double.parseDouble(unitValues[i]);
	    	            }
	    	        }

	    	     // Get the current selection and scale for frequency units
	                unitLabels = getResources().getStringArray(R.array.freq2);
	                // The frequency scale also converts a computed frequency back into the
	                // selected unit in the frequency and resistance branches.
	                unitValues = getResources().getStringArray(R.array.freq2_d);
	                for (int i = 0; i < unitLabels.length; i++) {
	                    if (frequencyUnitSpinner.getSelectedItem().equals(unitLabels[i])) {
	                        frequencyScale = Double.parseDouble(unitValues[i]);
	                    }
	                }
	                
	                // Every new Double on user text sits inside this try, so an entry that won't
	                // parse ends the press with the fill-in toast. Within a branch all parsing
	                // comes before any box is written.
	                try {
	                // Resistance is read before any branch, so every compute call sees it. A blank
	                // field stores -1 without scaling, and that sentinel reaches whichever compute
	                // method runs. A non-numeric entry, such as a lone dot, throws
	                // NumberFormatException from new Double, which shows the fill-in toast below.
	                if (resistanceInput.getText().length() != 0 && !resistanceInput.getText().equals(" ")) {			
						// A resistance of 2.2 with a scale of 1000, for instance, is stored as
						// 2200.
						values.resistance = new Double(resistanceInput.getText().toString()) * resistanceScale;	
						} else
						{
							 values.resistance = -1; 
						}
	                
	     // Calculate capacitance
	                if (capacitanceRadio.isChecked()) 
	                    {
	                        // Solving for capacitance needs inductance and frequency; if either
	                        // box is empty the calculation is skipped and the toast shows instead.
	                        if (inductanceInput.getText().length() != 0
	                                && !inductanceInput.getText().equals(" ") && frequencyInput.getText().length() != 0 && !frequencyInput.getText().equals(" ")) {
	                            
	                        	// Both entries are multiplied by the spinner scales found above
	                        	// before computeCapacitance sees them.
	                        	values.inductance = new Double(inductanceInput.getText().toString()) * inductanceScale;
	                        	values.frequency = new Double(frequencyInput.getText().toString()) * frequencyScale;
	                        	
	                            // computeCapacitance fills the fields of values that the lines
	                            // below read. updateUnitLabels must come after it, since it picks
	                            // units from those results, and every division by an output scale
	                            // below uses what it sets.
	                            values.computeCapacitance();
	                            updateUnitLabels();
	                            
	                            // Display rule used for nearly every result: a value strictly
	                            // between 0.001 and 100000, or exactly 0, takes the plain pattern,
	                            // anything else takes scientific. A capacitance of 0.0005 in the
	                            // selected unit therefore shows as 5E-4. With no abs in this test,
	                            // any negative value goes scientific.
	                            if (values.capacitance / capacitanceScale < 100000 && values.capacitance / capacitanceScale > 0.001
	                                    || values.capacitance / capacitanceScale == 0) {
	                                capacitanceInput.setText(decimalFormatter.format(values.capacitance / capacitanceScale).replace(",", "."));
	                            } else {
	                                capacitanceInput.setText(scienceFormatter.format(values.capacitance / capacitanceScale).replace(",", "."));
	                            }
	                            
	                            // The ndf and the quality factor are shown as they are, with no
	                            // scale.
	                            if (values.ndf < 100000 && values.ndf > 0.001
	                                    || values.ndf == 0) {
	                                ndfInput.setText(decimalFormatter.format(values.ndf).replace(",", "."));
	                            } else {
	                                ndfInput.setText(scienceFormatter.format(values.ndf).replace(",", "."));
	                            }
	                            
	                            if (values.qFactor < 100000 && values.qFactor > 0.001
	                                    || values.qFactor == 0) {
	                                qualityInput.setText(decimalFormatter.format(values.qFactor).replace(",", "."));
	                            } else {
	                                qualityInput.setText(scienceFormatter.format(values.qFactor).replace(",", "."));
	                            }
	                            
	                            // Bandwidth is divided by the scale updateUnitLabels just picked,
	                            // so the number agrees with the label it wrote.
	                            if (values.bandwidth/bandwidthScale < 100000 && values.bandwidth/bandwidthScale > 0.001
	                                    || values.bandwidth/bandwidthScale == 0) {
	                            	bandwidthInput.setText(decimalFormatter.format(values.bandwidth/bandwidthScale).replace(",", "."));
	                            } else {
	                            	bandwidthInput.setText(scienceFormatter.format(values.bandwidth/bandwidthScale).replace(",", "."));
	                            }
		
	                            // These tests use abs, so a negative value whose size is in range
	                            // still gets the plain pattern.
	                            if (Math.abs(values.impedance/impedanceScale) < 100000 && Math.abs(values.impedance/impedanceScale) > 0.001
	                                    || values.impedance/impedanceScale == 0) {
	                                impedanceInput.setText(decimalFormatter.format(values.impedance/impedanceScale).replace(",", "."));
	                            } else {
	                                impedanceInput.setText(scienceFormatter.format(values.impedance/impedanceScale).replace(",", "."));
	                            }
	                            
	                            if (Math.abs(values.parallelResistance/parallelResistanceScale) < 100000 && Math.abs(values.parallelResistance/parallelResistanceScale) > 0.001
	                                    || ( values.parallelResistance/parallelResistanceScale) == 0) {
	                            	parallelResistanceInput.setText(decimalFormatter.format(values.parallelResistance/parallelResistanceScale).replace(",", "."));
	                            } else {
	                            	parallelResistanceInput.setText(scienceFormatter.format(values.parallelResistance/parallelResistanceScale).replace(",", "."));
	                            }
	                            
	                            if (Math.abs(values.seriesResistance/seriesResistanceScale) < 100000 && Math.abs(values.seriesResistance/seriesResistanceScale) > 0.001
	                                    || (values.seriesResistance/seriesResistanceScale) == 0) {
	                            	seriesResistanceInput.setText(decimalFormatter.format(values.seriesResistance/seriesResistanceScale).replace(",", "."));
	                            } else {
	                            	seriesResistanceInput.setText(scienceFormatter.format(values.seriesResistance/seriesResistanceScale).replace(",", "."));
	                            }
	                            
	                            // Reactances here take the plain pattern whatever their size, with
	                            // no scale and no comma replacement.
	                            parallelReactanceInput.setText(decimalFormatter.format(values.parallelReactance));
	                            seriesReactanceInput.setText(decimalFormatter.format(values.seriesReactance));
	                            
	                        } // if enter values
	                        else {
	                            // Reached when a needed box is empty; no result box is changed.
	                            toast.setText(fillInMessage);
	                            toast.show();
	                        }
	                    } //capacitance radio checked
	                    
	                    // Same steps as the capacitance branch with roles swapped: capacitance and
	                    // frequency in, inductance out, with the same display rule.
	                    if (inductanceRadio.isChecked()) 
	                    {

	                        if (capacitanceInput.getText().length() != 0
	                                && !capacitanceInput.getText().equals(" ") && frequencyInput.getText().length() != 0 && !frequencyInput.getText().equals(" ")) {
	                            
	                        	values.capacitance = new Double(capacitanceInput.getText().toString())* capacitanceScale;
	                        	values.frequency = new Double(frequencyInput.getText().toString()) * frequencyScale;
	                        	
	                            // Same order as above: compute first, then choose units before any
	                            // division by an output scale.
	                            values.computeInductance();
	                            updateUnitLabels();
	                            
	                            // The inductance result is shown in the unit selected on the
	                            // inductance spinner.
	                            if (values.inductance / inductanceScale < 100000 && values.inductance / inductanceScale > 0.001
	                                    || values.inductance / inductanceScale == 0) {
	                                inductanceInput.setText(decimalFormatter.format(values.inductance / inductanceScale).replace(",", "."));
	                            } else {
	                                inductanceInput.setText(scienceFormatter.format(values.inductance / inductanceScale).replace(",", "."));
	                            }
	                            
	                            if (values.ndf < 100000 && values.ndf > 0.001
	                                    || values.ndf == 0) {
	                                ndfInput.setText(decimalFormatter.format(values.ndf).replace(",", "."));
	                            } else {
	                                ndfInput.setText(scienceFormatter.format(values.ndf).replace(",", "."));
	                            }
	                            
	                            if (values.qFactor < 100000 && values.qFactor > 0.001
	                                    || values.qFactor == 0) {
	                                qualityInput.setText(decimalFormatter.format(values.qFactor).replace(",", "."));
	                            } else {
	                                qualityInput.setText(scienceFormatter.format(values.qFactor).replace(",", "."));
	                            }
	                            
	                            if (values.bandwidth/bandwidthScale < 100000 && values.bandwidth/bandwidthScale > 0.001
	                                    || values.bandwidth/bandwidthScale == 0) {
	                            	bandwidthInput.setText(decimalFormatter.format(values.bandwidth/bandwidthScale).replace(",", "."));
	                            } else {
	                            	bandwidthInput.setText(scienceFormatter.format(values.bandwidth/bandwidthScale).replace(",", "."));
	                            }
		
	                            if (Math.abs(values.impedance/impedanceScale) < 100000 && Math.abs(values.impedance/impedanceScale) > 0.001
	                                    || values.impedance/impedanceScale == 0) {
	                                impedanceInput.setText(decimalFormatter.format(values.impedance/impedanceScale).replace(",", "."));
	                            } else {
	                                impedanceInput.setText(scienceFormatter.format(values.impedance/impedanceScale).replace(",", "."));
	                            }
	                            
	                            if (Math.abs(values.parallelResistance/parallelResistanceScale) < 100000 && Math.abs(values.parallelResistance/parallelResistanceScale) > 0.001
	                                    || (values.parallelResistance/parallelResistanceScale) == 0) {
	                            	parallelResistanceInput.setText(decimalFormatter.format(values.parallelResistance/parallelResistanceScale).replace(",", "."));
	                            } else {
	                            	parallelResistanceInput.setText(scienceFormatter.format(values.parallelResistance/parallelResistanceScale).replace(",", "."));
	                            }
	                            
	                            if (Math.abs(values.seriesResistance/seriesResistanceScale) < 100000 && Math.abs(values.seriesResistance/seriesResistanceScale) > 0.001
	                                    || (values.seriesResistance/seriesResistanceScale) == 0) {
	                            	seriesResistanceInput.setText(decimalFormatter.format(values.seriesResistance/seriesResistanceScale).replace(",", "."));
	                            } else {
	                            	seriesResistanceInput.setText(scienceFormatter.format(values.seriesResistance/seriesResistanceScale).replace(",", "."));
	                            }
	                            
	                            parallelReactanceInput.setText(decimalFormatter.format(values.parallelReactance));
	                            seriesReactanceInput.setText(decimalFormatter.format(values.seriesReactance));
	                        }  // if enter values
	                        else {
	                            toast.setText(fillInMessage);
	                            toast.show();
	                        }
	                    } //Inductance Radio ischecked
	           
	                    

	                    // Solving for resistance takes the quality factor with inductance and
	                    // capacitance. Frequency is not read from its box; that box, and the
	                    // resistance box, are overwritten with computed values.
	                    if (resistanceRadio.isChecked()) 
	                    {

	                        if (qualityInput.getText().length() != 0
	                                && !qualityInput.getText().equals(" ") && inductanceInput.getText().length() != 0
	                                && !inductanceInput.getText().equals(" ") && capacitanceInput.getText().length() != 0
	                                && !capacitanceInput.getText().equals(" ")) {
	                        	//Infinity symbol check for qFactor
	                            if (qualityInput.getText().toString().equals("\u221e"))
	                            {
	                            	// DecimalFormat writes an infinite Q as this symbol and new
	                            	// Double would reject it, so the symbol is mapped back to
	                            	// positive infinity and a shown result can be fed back in.
	                            	values.qFactor = Double.POSITIVE_INFINITY;
	                            }else
	                            {
	                            	// Q is taken as typed; it has no unit spinner and no scale.
	                            	values.qFactor = new Double(qualityInput.getText().toString());
	                            }
	                            
	                            // Scaled like the other branches; the resistance read at the top
	                            // of the try is still in values as well.
	                            values.inductance = new Double(inductanceInput.getText().toString()) * inductanceScale;
	                            values.capacitance = new Double(capacitanceInput.getText().toString()) * capacitanceScale;
	                            
	                            // computeFromQuality fills the results read below, and
	                            // updateUnitLabels then sets the label and scale pairs used in the
	                            // divisions.
	                            values.computeFromQuality();
	                            updateUnitLabels();
	                            
	                            if (values.ndf < 100000 && values.ndf > 0.001
	                                    || values.ndf == 0) {
	                                ndfInput.setText(decimalFormatter.format(values.ndf).replace(",", "."));
	                            } else {
	                                ndfInput.setText(scienceFormatter.format(values.ndf).replace(",", "."));
	                            }
	                            //Impedance
	                            if (values.impedance/impedanceScale < 100000 && values.impedance/impedanceScale > 0.001
	                                    ||values.impedance/impedanceScale  == 0) {
	                                // This test has no abs, so a negative impedance goes
	                                // scientific in this branch.
	                                impedanceInput.setText(decimalFormatter.format(values.impedance/impedanceScale).replace(",", "."));
	                            } else {
	                                impedanceInput.setText(scienceFormatter.format(values.impedance/impedanceScale).replace(",", "."));
	                            }
	                            //frequency
	                            if (values.frequency/frequencyScale < 100000 && values.frequency/frequencyScale > 0.001
	                                    ||values.frequency/frequencyScale  == 0) {
	                               // The frequency result uses the frequency spinner's scale from
	                               // this press, not a unit chosen automatically.
	                               frequencyInput.setText(decimalFormatter.format(values.frequency/frequencyScale).replace(",", "."));
	                            } else {
	                            	frequencyInput.setText(scienceFormatter.format(values.frequency/frequencyScale).replace(",", "."));
	                            }
	                            //Bandwidth
	                            if (values.bandwidth/bandwidthScale < 100000 && values.bandwidth/bandwidthScale > 0.001
	                                    || values.bandwidth/bandwidthScale == 0) {
	                            	bandwidthInput.setText(decimalFormatter.format(values.bandwidth/bandwidthScale).replace(",", "."));
	                            } else {
	                            	bandwidthInput.setText(scienceFormatter.format(values.bandwidth/bandwidthScale).replace(",", "."));
	                            }
		                       //Parallel Resistance
	                            if (Math.abs(values.parallelResistance/parallelResistanceScale) < 100000 && Math.abs(values.parallelResistance/parallelResistanceScale) > 0.001
	                                    || (values.parallelResistance/parallelResistanceScale) == 0) {
	                            	parallelResistanceInput.setText(decimalFormatter.format(values.parallelResistance/parallelResistanceScale).replace(",", "."));
	                            } else {
	                            	parallelResistanceInput.setText(scienceFormatter.format(values.parallelResistance/parallelResistanceScale).replace(",", "."));
	                            }
	                            //Parallel Reactance
	                            if (Math.abs(values.parallelReactance/parallelReactanceScale) < 100000 && Math.abs(values.parallelReactance/parallelReactanceScale) > 0.001
	                                    || (values.parallelReactance/parallelReactanceScale) == 0) {
	                                // parallelReactanceScale is 1, so reactance keeps its raw
	                                // value here, but unlike the other branches it goes through
	                                // the full display rule and comma replacement.
	                                parallelReactanceInput.setText(decimalFormatter.format(values.parallelReactance/parallelReactanceScale).replace(",", "."));
	                            } else {
	                                parallelReactanceInput.setText(scienceFormatter.format(values.parallelReactance/parallelReactanceScale).replace(",", "."));
	                            }
	                            
	                            //series resistance
	                            if (Math.abs(values.seriesResistance/seriesResistanceScale) < 100000 && Math.abs(values.seriesResistance/seriesResistanceScale) > 0.001
	                                    || (values.seriesResistance/seriesResistanceScale) == 0) {
	                            	seriesResistanceInput.setText(decimalFormatter.format(values.seriesResistance/seriesResistanceScale).replace(",", "."));
	                            } else {
	                            	seriesResistanceInput.setText(scienceFormatter.format(values.seriesResistance/seriesResistanceScale).replace(",", "."));
	                            }
	                            //series reactance
	                            if (Math.abs(values.seriesReactance/seriesReactanceScale) < 100000 && Math.abs(values.seriesReactance/seriesReactanceScale) > 0.001
	                                    || (values.seriesReactance/seriesReactanceScale) == 0) {
	                            	// Series reactance gets the same treatment, also with a scale
	                            	// of 1.
	                            	seriesReactanceInput.setText(decimalFormatter.format(values.seriesReactance/seriesReactanceScale).replace(",", "."));
	                            } else {
	                            	seriesReactanceInput.setText(scienceFormatter.format(values.seriesReactance/seriesReactanceScale).replace(",", "."));
	                            }
	                            //Resistance
	                            if (values.resistance/resistanceScale < 100000 && values.resistance/resistanceScale > 0.001
	                                    || values.resistance/resistanceScale == 0) {
	                                // Dividing by resistanceScale undoes the multiply applied when
	                                // a resistance is read, so the result appears in the
	                                // resistance spinner's unit.
	                                resistanceInput.setText(decimalFormatter.format(values.resistance/resistanceScale).replace(",", "."));
	                            } else {
	                                resistanceInput.setText(scienceFormatter.format(values.resistance/resistanceScale).replace(",", "."));
	                            }
	                        
	                        } //calculate Resistance
	                        else {
	                            // Shown when the quality factor, inductance or capacitance box is
	                            // empty.
	                            toast.setText(fillInMessage);
	                            toast.show();
	                        }
	                    } // //calculate Resistance
	           //Frequency begins
	                    if (frequencyRadio.isChecked()) 
	                    {     
	                        // Frequency needs only capacitance and inductance; apart from them,
	                        // resistance from the top of the try is the only value set on values
	                        // before computeFrequency.
	                        if (capacitanceInput.getText().length() != 0
	                                && !capacitanceInput.getText().equals(" ") && inductanceInput.getText().length() != 0
	                                && !inductanceInput.getText().equals(" ")) 
	                        {
	                        	values.capacitance = new Double(capacitanceInput.getText().toString())* capacitanceScale;
	                        	values.inductance = new Double(inductanceInput.getText().toString()) * inductanceScale;
	                        	// updateUnitLabels follows the compute call here too, since it
	                        	// reads results that only exist once computeFrequency has run.
	                        	values.computeFrequency();
	                        	
	                        updateUnitLabels();
	                        
	                            if (values.ndf < 100000 && values.ndf > 0.001
	                                    || values.ndf == 0) {
	                                ndfInput.setText(decimalFormatter.format(values.ndf).replace(",", "."));
	                            } else {
	                                ndfInput.setText(scienceFormatter.format(values.ndf).replace(",", "."));
	                            }
	                        // The computed frequency is shown in the unit selected on the
	                        // frequency spinner.
	                        if (values.frequency/frequencyScale < 100000 && values.frequency/frequencyScale > 0.001
	                                    ||values.frequency/frequencyScale  == 0) {
	                               frequencyInput.setText(decimalFormatter.format(values.frequency/frequencyScale).replace(",", "."));
	                            } else {
	                            	frequencyInput.setText(scienceFormatter.format(values.frequency/frequencyScale).replace(",", "."));
	                            }
		                    // Q is shown without a scale, as in the other branches.
		                    if (values.qFactor < 100000 && values.qFactor > 0.001
	                                    || values.qFactor == 0) {
	                                qualityInput.setText(decimalFormatter.format(values.qFactor).replace(",", "."));
	                            } else {
	                                qualityInput.setText(scienceFormatter.format(values.qFactor).replace(",", "."));
	                            }
		                    //Bandwidth
	                            if (values.bandwidth/bandwidthScale < 100000 && values.bandwidth/bandwidthScale > 0.001
	                                    || values.bandwidth/bandwidthScale == 0) {
	                            	// Bandwidth takes the unit updateUnitLabels chose, which can
	                            	// differ from the frequency spinner's unit.
	                            	bandwidthInput.setText(decimalFormatter.format(values.bandwidth/bandwidthScale).replace(",", "."));
	                            } else {
	                            	bandwidthInput.setText(scienceFormatter.format(values.bandwidth/bandwidthScale).replace(",", "."));
	                            }
		                //Resistance
		                    
		                    if (Math.abs(values.parallelResistance/parallelResistanceScale) < 100000 && Math.abs(values.parallelResistance/parallelResistanceScale) > 0.001
		                            || ( values.parallelResistance/parallelResistanceScale) == 0) 
		                    {
		                    	// The resistance outputs and impedance use abs in their range
		                    	// tests, as in the capacitance branch.
		                    	parallelResistanceInput.setText(decimalFormatter.format(values.parallelResistance/parallelResistanceScale).replace(",", "."));
		                    } else {
		                    	parallelResistanceInput.setText(scienceFormatter.format(values.parallelResistance/parallelResistanceScale).replace(",", "."));
		                    }
		                    
		                    if (Math.abs(values.impedance/impedanceScale) < 100000 && Math.abs(values.impedance/impedanceScale) > 0.001
		                            || values.impedance/impedanceScale == 0) {
		                        impedanceInput.setText(decimalFormatter.format(values.impedance/impedanceScale).replace(",", "."));
		                    } else {
		                        impedanceInput.setText(scienceFormatter.format(values.impedance/impedanceScale).replace(",", "."));
		                    }
		                    
		                    if (Math.abs(values.seriesResistance/seriesResistanceScale) < 100000 && Math.abs(values.seriesResistance/seriesResistanceScale) > 0.001
		                            || (values.seriesResistance/seriesResistanceScale) == 0) {
		                    	seriesResistanceInput.setText(decimalFormatter.format(values.seriesResistance/seriesResistanceScale).replace(",", "."));
		                    } else {
		                    	seriesResistanceInput.setText(scienceFormatter.format(values.seriesResistance/seriesResistanceScale).replace(",", "."));
		                    }
		                    
		                    // Reactances again take the plain pattern only, with no scale.
		                    parallelReactanceInput.setText(decimalFormatter.format(values.parallelReactance));
		                    seriesReactanceInput.setText(decimalFormatter.format(values.seriesReactance));
	                    }
		                else {
		                    toast.setText(fillInMessage);
		                    toast.show();
		                }
	                    }
	                } catch (NumberFormatException e) {
	                    // Also covers updateUnitLabels, whose scale strings are parsed inside the
	                    // try.
	                    toast.setText(fillInMessage);
	                    toast.show();
	                }
	            }
	        });
	    }

	    /**
	     * Empties every text box; spinners, radios, unit labels and saved preferences are left as
	     * they are, so the blanks are only saved at the next onPause.
	     */
	    public void clearFields() {
	        
	    	capacitanceInput.setText("");
	        inductanceInput.setText("");
	        frequencyInput.setText("");
	        resistanceInput.setText("");
	        
	        impedanceInput.setText("");
	        qualityInput.setText("");
	        ndfInput.setText("");
	        bandwidthInput.setText("");
	        
	        seriesReactanceInput.setText("");
	        seriesResistanceInput.setText("");
	        parallelReactanceInput.setText("");
	        parallelResistanceInput.setText("");
	    }

	    /**
	     * Shows the ad only after a Calculate press and only once it has finished loading; no new
	     * load is started here.
	     */
	    public void showInterstitial() {//Interstitial Ad
	    	// Show the ad if it's ready
	    	if (hasCalculated &&  interstitialAd.isLoaded()) {
	    		interstitialAd.show();		    
	    		}
	        }

	    
	    /**
	     * Restores the last session from prefFileName. Input boxes fall back to the default
	     * strings, outputs to empty, unit labels to fixed text, spinners to the default indices,
	     * and the radios to frequency mode. Spinner positions are stored as indices, so reordering
	     * a unit array changes which unit a saved index means.
	     */
	    public void loadPreferences() {
	    	
	        SharedPreferences settings = getSharedPreferences(prefFileName, 0);
	       
	        impedanceInput.setText(settings.getString("lcr_serie_resonance_Z", ""));
	        resistanceInput.setText(settings.getString("lcr_serie_resonance_R", defaultResistance));
	        inductanceInput.setText(settings.getString("lcr_serie_resonance_L", defaultInductance));
	        capacitanceInput.setText(settings.getString("lcr_serie_resonance_C", defaultCapacitance));
	        
	        seriesResistanceInput.setText(settings.getString("lcr_serie_resonance_Rs", ""));
	        seriesReactanceInput.setText(settings.getString("lcr_serie_resonance_Xs", ""));
	        parallelResistanceInput.setText(settings.getString("lcr_serie_resonance_Rp", ""));
	        parallelReactanceInput.setText(settings.getString("lcr_serie_resonance_Xp", ""));
	             
	        frequencyInput.setText(settings.getString("lcr_serie_resonance_Fr", defaultFrequency));
	        qualityInput.setText(settings.getString("lcr_serie_resonance_Q", ""));
	        ndfInput.setText(settings.getString("lcr_serie_resonance_ndf", ""));
	        bandwidthInput.setText(settings.getString("lcr_serie_resonance_BW", ""));
	        
	       
	        // Only the label text is restored; the matching scale fields stay as they are until
	        // the next press runs updateUnitLabels.
	        impedanceUnitView.setText(settings.getString("lcr_serie_resonance_Z_", "\u2126"));
	        seriesResistanceUnitView.setText(settings.getString("lcr_serie_resonance_Rs_", "\u2126"));
	        seriesReactanceUnitView.setText(settings.getString("lcr_serie_resonance_Xs_", "\u2126"));
	        parallelResistanceUnitView.setText(settings.getString("lcr_serie_resonance_Rp_", "\u2126"));
	        parallelReactanceUnitView.setText(settings.getString("lcr_serie_resonance_Xp_", "\u2126"));
	        bandwidthUnitView.setText(settings.getString("lcr_serie_resonance_BW_", "Hz"));
	                  
	        // Each saved index goes straight to setSelection, so it must be a valid position in
	        // that spinner's array.
	        capacitanceUnitSpinner.setSelection(settings.getInt("lcr_serie_resonance_spinner_C",defaultCapacitanceIndex));
	        inductanceUnitSpinner.setSelection(settings.getInt("lcr_serie_resonance_spinner_L",defaultInductanceIndex));
	        frequencyUnitSpinner.setSelection(settings.getInt("lcr_serie_resonance_spinner_Fr",defaultFrequencyIndex));
	        resistanceUnitSpinner.setSelection(settings.getInt("lcr_serie_resonance_spinner_R",defaultResistanceIndex));
	        
	        // With no saved state only frequencyRadio comes up checked.
	        inductanceRadio.setChecked(settings.getBoolean("radio_lcr_serie_resonance_L",false));
	        frequencyRadio.setChecked(settings.getBoolean("radio_lcr_serie_resonance_Fr",true));
	        capacitanceRadio.setChecked(settings.getBoolean("radio_lcr_serie_resonance_C",false));
	        resistanceRadio.setChecked(settings.getBoolean("radio_lcr_serie_resonance_R",false));	
	}
	
	/**
	 * Restores the user-saved defaults from defaultFileName rather than the last session: the four
	 * inputs, radios, spinners and some unit labels come back, and every computed box is emptied.
	 */
	public void loadDefaults()
	{
		SharedPreferences defaults = getSharedPreferences(defaultFileName, 0);
	
		// Falls back to the built-in default strings when nothing was saved for a key.
		resistanceInput.setText(defaults.getString("lcr_serie_resonance_R",defaultResistance));
		frequencyInput.setText(defaults.getString("lcr_serie_resonance_Fr",defaultFrequency));
		inductanceInput.setText(defaults.getString("lcr_serie_resonance_L",defaultInductance));
		capacitanceInput.setText(defaults.getString("lcr_serie_resonance_C",defaultCapacitance));
		
		//Clear all the other input fields
		seriesResistanceInput.setText("");
		// The computed boxes are emptied so they can't show results that no longer match the
		// restored inputs.
		seriesReactanceInput.setText("");
		parallelResistanceInput.setText("");
		parallelReactanceInput.setText("");
		impedanceInput.setText("");
		qualityInput.setText("");
		ndfInput.setText("");
		bandwidthInput.setText("");
        
		// Impedance, series resistance, parallel resistance and bandwidth labels are read from the
		// defaults file with fixed fallbacks.
		impedanceUnitView.setText(defaults.getString("lcr_serie_resonance_Z_", "\u2126"));
        seriesResistanceUnitView.setText(defaults.getString("lcr_serie_resonance_Rs_", "\u2126"));
        // The two reactance labels are set to fixed text instead of being read; saveDefaults
        // stores no reactance label.
        seriesReactanceUnitView.setText("\u2126");
        parallelResistanceUnitView.setText(defaults.getString("lcr_serie_resonance_Rp_","\u2126"));
        parallelReactanceUnitView.setText("\u2126");
        bandwidthUnitView.setText(defaults.getString("lcr_serie_resonance_BW_", "Hz"));
        
        // With no saved defaults the radios come back in frequency mode, as in loadPreferences.
        inductanceRadio.setChecked(defaults.getBoolean("radio_lcr_serie_resonance_L",false));
		frequencyRadio.setChecked(defaults.getBoolean("radio_lcr_serie_resonance_Fr", true));
		capacitanceRadio.setChecked(defaults.getBoolean("radio_lcr_serie_resonance_C",false));
		resistanceRadio.setChecked(defaults.getBoolean("radio_lcr_serie_resonance_R",false));
        
        // Spinner indices are restored as saved, falling back to the built-in default indices.
        capacitanceUnitSpinner.setSelection(defaults.getInt("lcr_serie_resonance_spinner_C", defaultCapacitanceIndex));
        inductanceUnitSpinner.setSelection(defaults.getInt("lcr_serie_resonance_spinner_L",defaultInductanceIndex));
        frequencyUnitSpinner.setSelection(defaults.getInt("lcr_serie_resonance_spinner_Fr",defaultFrequencyIndex));
        resistanceUnitSpinner.setSelection(defaults.getInt("lcr_serie_resonance_spinner_R",defaultResistanceIndex));

		
	}
	
	/**
	 * Writes the current inputs, spinner positions, three unit labels and radio states to
	 * defaultFileName for Reset Default to restore later; output boxes are not saved.
	 */
	public void saveDefaults()
	{
		SharedPreferences defaults = getSharedPreferences(defaultFileName, 0);
		SharedPreferences.Editor edit = defaults.edit();
		
		// Text is saved as typed, so an empty box is saved empty and comes back empty on restore.
		edit.putString("lcr_serie_resonance_R", resistanceInput.getText().toString());
		edit.putString("lcr_serie_resonance_Fr", frequencyInput.getText().toString());
		edit.putString("lcr_serie_resonance_L", inductanceInput.getText().toString());
		edit.putString("lcr_serie_resonance_C", capacitanceInput.getText().toString());
        
		// Positions rather than labels are stored; loadDefaults passes them straight to
		// setSelection.
		edit.putInt("lcr_serie_resonance_spinner_Fr",frequencyUnitSpinner.getSelectedItemPosition());
		edit.putInt("lcr_serie_resonance_spinner_C",capacitanceUnitSpinner.getSelectedItemPosition());
		edit.putInt("lcr_serie_resonance_spinner_L",inductanceUnitSpinner.getSelectedItemPosition());
		edit.putInt("lcr_serie_resonance_spinner_R",resistanceUnitSpinner.getSelectedItemPosition());
		
        // Only the series resistance, parallel resistance and bandwidth labels are stored;
        // loadDefaults uses fixed fallbacks for the rest.
        edit.putString("lcr_serie_resonance_Rs_",seriesResistanceUnitView.getText().toString());
        edit.putString("lcr_serie_resonance_Rp_",parallelResistanceUnitView.getText().toString());
        edit.putString("lcr_serie_resonance_BW_",bandwidthUnitView.getText().toString());
        
        // All four radio states are stored so that a restore can set each one explicitly.
        edit.putBoolean("radio_lcr_serie_resonance_L",inductanceRadio.isChecked());
        edit.putBoolean("radio_lcr_serie_resonance_Fr",frequencyRadio.isChecked());
        edit.putBoolean("radio_lcr_serie_resonance_R",resistanceRadio.isChecked());
        edit.putBoolean("radio_lcr_serie_resonance_C",capacitanceRadio.isChecked());
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // with no result to check.
        edit.apply();
		 
        
	}
	    
	    /**
	     * Saves everything on screen, outputs included, under the same keys loadPreferences reads,
	     * so the next onCreate shows the screen as it was left.
	     */
	    public void savePreferences() {
	        SharedPreferences settings = getSharedPreferences(prefFileName, 0);
	        SharedPreferences.Editor edit = settings.edit();

	       
	        // Input and output box text is stored as displayed, including any scientific notation,
	        // and read back as text.
	        edit.putString("lcr_serie_resonance_Z", impedanceInput.getText().toString());
	        edit.putString("lcr_serie_resonance_R", resistanceInput.getText().toString());
	        edit.putString("lcr_serie_resonance_L", inductanceInput.getText().toString());
	        edit.putString("lcr_serie_resonance_C", capacitanceInput.getText().toString());
	        
	        edit.putString("lcr_serie_resonance_Rs", seriesResistanceInput.getText().toString());
	        edit.putString("lcr_serie_resonance_Xs", seriesReactanceInput.getText().toString());	        
	        edit.putString("lcr_serie_resonance_Rp", parallelResistanceInput.getText().toString());
	        edit.putString("lcr_serie_resonance_Xp", parallelReactanceInput.getText().toString());
	        
	        edit.putString("lcr_serie_resonance_Fr", frequencyInput.getText().toString());
	        edit.putString("lcr_serie_resonance_Q", qualityInput.getText().toString());
	        edit.putString("lcr_serie_resonance_ndf", ndfInput.getText().toString());
	        edit.putString("lcr_serie_resonance_BW", bandwidthInput.getText().toString());
	        
	        // Unit label text is saved as shown; the scale fields behind the labels are not saved.
	        edit.putString("lcr_serie_resonance_Z_", impedanceUnitView.getText().toString());
	        edit.putString("lcr_serie_resonance_Rs_",seriesResistanceUnitView.getText().toString());
	        edit.putString("lcr_serie_resonance_Xs_",seriesReactanceUnitView.getText().toString());
	        edit.putString("lcr_serie_resonance_Rp_",parallelResistanceUnitView.getText().toString());
	        edit.putString("lcr_serie_resonance_Xp_",parallelReactanceUnitView.getText().toString());
	        edit.putString("lcr_serie_resonance_BW_",bandwidthUnitView.getText().toString());
	        
	        
	        
	        // The same spinner keys as in the defaults file, but written to the session file.
	        edit.putInt("lcr_serie_resonance_spinner_C",capacitanceUnitSpinner.getSelectedItemPosition());
	        edit.putInt("lcr_serie_resonance_spinner_L",inductanceUnitSpinner.getSelectedItemPosition());
	        edit.putInt("lcr_serie_resonance_spinner_Fr",frequencyUnitSpinner.getSelectedItemPosition());
	        edit.putInt("lcr_serie_resonance_spinner_R",resistanceUnitSpinner.getSelectedItemPosition());
	        
	        edit.putBoolean("radio_lcr_serie_resonance_L",inductanceRadio.isChecked());
	        edit.putBoolean("radio_lcr_serie_resonance_Fr",frequencyRadio.isChecked());
	        edit.putBoolean("radio_lcr_serie_resonance_C",capacitanceRadio.isChecked());
	        edit.putBoolean("radio_lcr_serie_resonance_R",resistanceRadio.isChecked());
	               
	        edit.apply();
	    }

	    /**
	     * Writes the four built-in default strings into the input boxes. onCreate calls it before
	     * loadPreferences, which then replaces them with saved text or the same defaults.
	     */
	    public void setDefaultValues() {
	        // Set default capacitance, inductance, frequency and resistance
	    	capacitanceInput.setText(defaultCapacitance);
	        inductanceInput.setText(defaultInductance);
	        frequencyInput.setText(defaultFrequency);
	        resistanceInput.setText(defaultResistance);
	    }

	    @Override
	    public void onBackPressed() {
	        // The activity starts finishing first; the ad, if eligible, is shown after.
	        super.onBackPressed();
	        showInterstitial();
	    }

	    /**
	     * Order matters: the action bar is set up before setContentView, views are bound before
	     * any text is set, saved state is applied over the defaults, and the ad starts loading
	     * last so showInterstitial can find it ready later.
	     */
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	       
	        	// From API 14 the action bar shows the up arrow, which reaches
	        	// onOptionsItemSelected as android.R.id.home.
	        	if ( Build.VERSION.SDK_INT >= 14) {
	            	ActionBar actionBar = getActionBar();
	            	actionBar.setDisplayHomeAsUpEnabled(true);
	            	}
	            
	        setContentView(R.layout.lcr_serie_resonance);

	        // The application object is cast to global_var, so this activity expects to run under
	        // that application class.
	        if (!((global_var) getApplication()).isHomeUpEnabled()) {
	        	// Lock the orientation to portrait
	        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        	}

	        bindViews();
	        // set default value
	        setDefaultValues();
	        loadPreferences();
	        // Create the interstitial Ad
	        if (((global_var) getApplication()).getAdsEnabled()) {
	        	// The ad unit id comes from the application object and must be set before loadAd
	        	// is called.
	        	adUnitId = ((global_var) getApplication()).getAdUnitId();
	        	interstitialAd = new InterstitialAd(this);
	        	interstitialAd.setAdUnitId(adUnitId);
	            
	        	// One request, built once, is used for this single load.
	        	adRequest = new AdRequest.Builder().build();
	        	// Begin loading the interstitial.
	        	interstitialAd.loadAd(adRequest);
	        	}
	    }

	    /**
	     * Adds this screen's menu to any items the superclass provides.
	     */
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        super.onCreateOptionsMenu(menu);
	        MenuInflater inflater = getMenuInflater();
	        // The ids handled in onOptionsItemSelected come from this menu resource, apart from
	        // android.R.id.home.
	        inflater.inflate(R.menu.lcr_serie_resonance_menu, menu);
	        return true;
	    }

	    /**
	     * Handled items return true so the superclass never sees them.
	     */
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        switch (item.getItemId()) {
	        
	        // Up arrow: offer the ad, then close this screen.
	        case android.R.id.home:
	                showInterstitial();
	                
	                finish();
	                return true;  
	        	
	        // Opens the impedance calculator without finishing this screen, so Back returns here.
	        case R.id.lcr_serie_impedance:
	            
	                  startActivity(new Intent(lcr_serie_resonance_calc.this, lcr_serie_impedance_calc.class));
	              
	                return true;
	            
	            // Reset Default restores the defaults file's values and clears the computed boxes.
	            case R.id.Reset_Default:
	                
	                loadDefaults();
	                return true;
	            
	            // Save Default stores the current inputs and settings as the new defaults.
	            case R.id.Save_Default:
	                
	                saveDefaults();
	                return true;
	                
	            // Opens the help screen for this calculator.
	            case R.id.help:
	                Intent intent = new Intent(this, lcr_serie_resonance_help.class);
	                startActivity(intent);
	                return true;
	            // Unhandled items go to the superclass.
	            default:
	                return super.onOptionsItemSelected(item);
	        }
	    }

	    @Override
	    protected void onPause() {
	        super.onPause();
	        // onPause runs before the activity can be stopped or destroyed, so the boxes survive
	        // rotation and process loss by way of loadPreferences in the next onCreate.
	        savePreferences();
	    }
	}
