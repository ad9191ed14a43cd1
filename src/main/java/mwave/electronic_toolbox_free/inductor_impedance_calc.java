/*
 * Runs an Android screen where the user picks, with a radio button, which group of inductor
 * quantities to solve for, fills in the matching inputs and presses calculate. The calculate
 * listener turns each text into a base value by multiplying it by a unit factor looked up from the
 * selected spinner entry. It then hands these values to a TransmissionLineCalc, calls one of its
 * solve methods and writes the results back, divided by the display units. Field texts, spinner
 * positions and radio states are kept in two SharedPreferences files: one is written on every
 * pause and read in onCreate, the other is touched only from the menu. initViews must run after
 * setContentView and before any load or save method, because all of them use the view fields it
 * fills.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

/**
 * A single Activity holds the views, the unit factors, the ad and the persistence logic, and the
 * calculate listener reaches all of them through the enclosing instance.
 */
public class inductor_impedance_calc extends Activity {
	
	
	public String prefFileName;									//Name of file for storing values in preferences
	public String defaultFileName;								//Name of file for storing defaults
	public String fillInText;									//Popup that asks you to fill in the fields	
	
	/**
	 * Created in onCreate only when the application object reports ads enabled; showInterstitialAd
	 * reads it.
	 */
	private com.google.android.gms.ads.InterstitialAd interstitialAd;
	private AdRequest adRequest;								//AD-mob stuff
	private String adUnitId;									//AD-mob stuff
	/**
	 * Input and output boxes; which ones are inputs depends on the checked radio button, and the
	 * others are overwritten with results.
	 */
	private EditText impedanceText;
	private EditText resistanceText;
	private EditText frequencyText;
	private EditText inductanceText;
	private EditText imText;
	private EditText qText;
	private EditText phiText;
	/**
	 * Unit selectors; the Z, im and R spinners share one unit list, while L and F each have their
	 * own.
	 */
	private Spinner inductanceSpinner;
	private Spinner frequencySpinner;
	private Spinner resistanceSpinner;
	private Spinner impedanceSpinner;
	private Spinner imSpinner;
	/**
	 * One button per solve mode; a click handler runs one branch for each checked button.
	 */
	RadioButton inductanceRadio;
	RadioButton qRadio;
	RadioButton frequencyRadio;
	RadioButton impedanceRadio;
	RadioButton phiRadio;
	RadioButton imRadio;
	private boolean calculated = false;							//Set once the calculate button was pressed; the interstitial is shown only then
	
	/**
	 * Multipliers from display units to base units, starting at 1. They are rewritten only when a
	 * spinner's selected text matches an entry in its unit list, so without a match the last
	 * factor found stays in use.
	 */
	private double impedanceUnit = 1;
	private double frequencyUnit = 1;
	private double resistanceUnit = 1;
	private double inductanceUnit = 1;
	private double imUnit = 1;
	
	/**
	 * Looks up every view, fills the spinners from string-array resources and attaches the clear
	 * and calculate handlers. Each findViewById cast assumes that R.layout.inductor_impedance is
	 * already the content view.
	 */
	private void initViews(){
		
		// The names of both preference files and the toast text come from resources, so
		// loadPreferences, savePreferences, loadDefaults and saveDefaults read from and write to
		// whatever files those strings name.
		defaultFileName = this.getResources().getString(R.string.DEFAULT_FILE_NAME);
		prefFileName = this.getResources().getString(R.string.PREF_FILE_NAME);
		fillInText = this.getResources().getString(R.string.FILL_IN_TEXT);
		
		impedanceText = (EditText) findViewById(R.id.inductor_impedance_Z);
		resistanceText = (EditText) findViewById(R.id.inductor_impedance_R);
		inductanceText = (EditText) findViewById(R.id.inductor_impedance_L);
		qText = (EditText) findViewById(R.id.inductor_impedance_Q);
		frequencyText = (EditText) findViewById(R.id.inductor_impedance_F);
		imText = (EditText) findViewById(R.id.inductor_impedance_im);
		phiText = (EditText) findViewById(R.id.inductor_impedance_phi);
		imText = (EditText) findViewById(R.id.inductor_impedance_im);
		
		
		inductanceSpinner = (Spinner) findViewById(R.id.inductor_impedance_spinner_L);
		frequencySpinner = (Spinner) findViewById(R.id.inductor_impedance_spinner_F);
		resistanceSpinner = (Spinner) findViewById(R.id.inductor_impedance_spinner_R);
		impedanceSpinner = (Spinner) findViewById(R.id.inductor_impedance_spinner_Z);
		imSpinner = (Spinner) findViewById(R.id.inductor_impedance_spinner_im);
		
		//Inductance Spinner
        ArrayAdapter<CharSequence> adapter_L = ArrayAdapter.createFromResource(
                this, R.array.unit_ind, R.layout.spinnerlayout);
        // The closed spinner uses spinnerlayout and the open list uses spinner_item; both show the
        // same unit_ind entries.
        adapter_L.setDropDownViewResource(R.layout.spinner_item);
        inductanceSpinner.setAdapter(adapter_L);
        // These starting positions (2 for L and F, 1 for R, Z and im) match the fallbacks that
        // loadPreferences and loadDefaults use when a key is missing.
        inductanceSpinner.setSelection(2);
        
        //Frequency Spinner
        ArrayAdapter<CharSequence> adapter_F = ArrayAdapter.createFromResource(
                this, R.array.freq2, R.layout.spinnerlayout);
        adapter_F.setDropDownViewResource(R.layout.spinner_item);
        frequencySpinner.setAdapter(adapter_F);
        frequencySpinner.setSelection(2);
        
        //Resistance Spinner
        ArrayAdapter<CharSequence> adapter_R = ArrayAdapter.createFromResource(
                this, R.array.unit_ohm, R.layout.spinnerlayout);
        adapter_R.setDropDownViewResource(R.layout.spinner_item);
        resistanceSpinner.setAdapter(adapter_R);
        // Resistance, impedance and reactance all read from the unit_ohm array, so each of the
        // three spinners offers the same list and maps through the same factors.
        resistanceSpinner.setSelection(1);
        
      //Impedance Spinner
        ArrayAdapter<CharSequence> adapter_Z = ArrayAdapter.createFromResource(
                this, R.array.unit_ohm, R.layout.spinnerlayout);
        adapter_Z.setDropDownViewResource(R.layout.spinner_item);
        impedanceSpinner.setAdapter(adapter_Z);
        impedanceSpinner.setSelection(1);
        
      //im spinner
        ArrayAdapter<CharSequence> adapter_im = ArrayAdapter.createFromResource(
                this, R.array.unit_ohm, R.layout.spinnerlayout);
        adapter_im.setDropDownViewResource(R.layout.spinner_item);
        imSpinner.setAdapter(adapter_im);
        imSpinner.setSelection(1);
        
        
		// The radio buttons are looked up but get no listeners; their checked states are only read
		// when calculate is pressed, and saved or restored with the preferences.
		qRadio = (RadioButton)findViewById(R.id.radio_inductor_impedance_Q);
		inductanceRadio = (RadioButton)findViewById(R.id.radio_inductor_impedance_L);
		frequencyRadio = (RadioButton)findViewById(R.id.radio_inductor_impedance_F);
		impedanceRadio = (RadioButton)findViewById(R.id.radio_inductor_impedance_Z);
		phiRadio = (RadioButton)findViewById(R.id.radio_inductor_impedance_phi);
		imRadio = (RadioButton)findViewById(R.id.radio_inductor_impedance_im);
		
		Button clear_button = (Button)findViewById(R.id.button_clear);
		clear_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Empties all input and output boxes but leaves spinner positions, radio states
				// and the unit factors as they are.
				clearFields();
			}
		});
				
		Button calc_button = (Button)findViewById(R.id.button_inductor_impedance);
		calc_button.setOnClickListener(new View.OnClickListener() {
        	
			// Built once, when the listener object is created during initViews, and reused on
			// every press to hide the soft keyboard.
			InputMethodManager inputMethodManager = 
				      (InputMethodManager) inductor_impedance_calc.this.getSystemService(inductor_impedance_calc.this.INPUT_METHOD_SERVICE);
        	
			@Override
			public void onClick(View arg0) {			
				// Set before any validation, so a press that only shows the fill-in toast still
				// allows the interstitial to appear later.
				calculated = true;
				// "#.####" prints at most four decimals and no trailing zeros (3.0 gives "3", 2.5
				// gives "2.5"); the E0 pattern is used for values outside the readable range.
				DecimalFormat decFormat = new DecimalFormat("#.####");
				DecimalFormat sciFormat = new DecimalFormat("#.####E0");
				TransmissionLineCalc calculator = new TransmissionLineCalc();
				
				//Hide keyboard
		        inputMethodManager.hideSoftInputFromWindow(inductor_impedance_calc.this.impedanceText.getWindowToken(), 0);
		        
		        // A single toast per press, shared by every validation failure and by the
		        // parse-error handler; each of them sets its text to fillInText before showing it.
		        Toast filler_toast = Toast.makeText(inductor_impedance_calc.this, "Hello", Toast.LENGTH_LONG);
				filler_toast.setGravity(Gravity.CENTER, 0, 0);
		        
		        //Retrieve the actual numbers chosen by the spinner
		        String[] resistanceSpinnerArray = inductor_impedance_calc.this.getResources().getStringArray(R.array.unit_ohm);
		        // The display array and its _d twin are parallel: the entry at index i of
		        // unit_ohm_d is parsed as the multiplier for the label at index i of unit_ohm, so
		        // both must keep the same length and order, or the lookup pairs a label with the
		        // wrong factor.
		        String[] resistanceSpinnerArray_D = inductor_impedance_calc.this.getResources().getStringArray(R.array.unit_ohm_d);
		        // A single pass fills all three ohm-based factors. Since the loop does not stop at
		        // a match, a label listed twice gets the factor of its last occurrence.
		        for (int i = 0; i < resistanceSpinnerArray.length; i ++) {
		        	if (impedanceSpinner.getSelectedItem().equals(resistanceSpinnerArray[i]) ){
		        		// For example, if the matching _d entry parsed to 1000, a typed 2 would
		        		// become 2000 in base units, and a result of 2000 would be displayed as 2.
		        		impedanceUnit = Double.parseDouble(resistanceSpinnerArray_D[i]);
		        	}
		        	if (imSpinner.getSelectedItem().equals(resistanceSpinnerArray[i]) ){
		        		imUnit = Double.parseDouble(resistanceSpinnerArray_D[i]);
		        	}
		        	if (resistanceSpinner.getSelectedItem().equals(resistanceSpinnerArray[i]) ){
		        		resistanceUnit = Double.parseDouble(resistanceSpinnerArray_D[i]);
		        	}
		        	
		        }
		        
		        
		        String[] inductanceSpinnerArray = inductor_impedance_calc.this.getResources().getStringArray(R.array.unit_ind);
		        String[] inductanceSpinnerArray_D = inductor_impedance_calc.this.getResources().getStringArray(R.array.unit_ind_d);
		        // Same parallel-array lookup for inductance, using unit_ind with unit_ind_d.
		        for (int i = 0; i < inductanceSpinnerArray.length; i ++) {
		        	if (inductanceSpinner.getSelectedItem().equals(inductanceSpinnerArray[i]) ){
		        		inductanceUnit = Double.parseDouble(inductanceSpinnerArray_D[i]);
		        	}
		        	
		        }
			     		        
		        String[] frequencySpinnerArray = inductor_impedance_calc.this.getResources().getStringArray(R.array.freq2);
		        String[] frequencySpinnerArray_D = inductor_impedance_calc.this.getResources().getStringArray(R.array.freq2_d);
		        // Same lookup for frequency, using freq2 with freq2_d.
		        for (int i = 0; i < frequencySpinnerArray.length; i ++) {
		        	if (frequencySpinner.getSelectedItem().equals(frequencySpinnerArray[i]) ){
		        		frequencyUnit = Double.parseDouble(frequencySpinnerArray_D[i]);
		        	}
		        	
		        }
		        
		        
		        // The six mode checks below are separate ifs rather than an else-if chain, so
		        // every checked radio button's branch runs, in this order: Q, L, Z, F, phi, im.
		        try {
		        //Solve from L, F and Q for Z, R, im and phi
		        if (inductor_impedance_calc.this.qRadio.isChecked()) {
				    	
				   		// Only this branch trims before testing, so a box holding nothing but
				   		// spaces counts as empty here; the other branches compare lengths and the
				   		// Editable itself against a single space.
				   		if(inductor_impedance_calc.this.inductanceText.getText().length() == 0 || 
					   			inductor_impedance_calc.this.inductanceText.getText().toString().trim().length() == 0 ||
					   			inductor_impedance_calc.this.frequencyText.getText().length() == 0 ||
					   			inductor_impedance_calc.this.frequencyText.getText().toString().trim().length() == 0 ||
					   			inductor_impedance_calc.this.qText.getText().length() == 0 ||
					   			inductor_impedance_calc.this.qText.getText().toString().trim().length() == 0){
					   			filler_toast.setText(fillInText);		    			
					   			filler_toast.show();
				   		}
				   		else {
				   			// The infinity sign cannot be parsed by the Double constructor, so it
				   			// is mapped to positive infinity. DecimalFormat writes infinity with
				   			// the locale's infinity symbol, which lets an infinite Q written by
				   			// another branch be fed back in when that symbol is this character.
				   			if (inductor_impedance_calc.this.qText.getText().toString().equals("∞")) {
				   				calculator.quality = Double.POSITIVE_INFINITY;
				   			}
				   			else {
				   				// Q is dimensionless and gets no unit factor; any text that is
				   				// neither this sign nor a number throws NumberFormatException,
				   				// which is caught at the end as a fill-in prompt.
				   				calculator.quality = new Double(inductor_impedance_calc.this.qText.getText().toString());
				   			}
			   				// L and F must be set before solveFromQuality; its outputs are read
			   				// back from impedance, resistance, reactance and angleDegrees.
			   				calculator.frequency = new Double(inductor_impedance_calc.this.frequencyText.getText().toString()) * frequencyUnit;
							calculator.inductance = new Double(inductor_impedance_calc.this.inductanceText.getText().toString()) * inductanceUnit;
							calculator.solveFromQuality();
							// Decimal form is used for a displayed value strictly between 0.001
							// and 1000, or exactly zero. For example, 0.0005 or 1500 falls to the
							// scientific pattern, while 12.5 stays decimal. This test is signed,
							// so a negative impedance always takes the scientific pattern.
							if ((calculator.impedance/impedanceUnit) < 1000 && (calculator.impedance/impedanceUnit) > 0.001 ||(calculator.impedance/impedanceUnit) == 0) {
			    				// DecimalFormat uses the default locale's decimal separator;
			    				// replacing commas with dots keeps the text parseable by the
			    				// Double constructor on the next press.
			    				inductor_impedance_calc.this.impedanceText.setText(decFormat.format((calculator.impedance/impedanceUnit)).replace(",", "."));
			    			} 
							else {
								inductor_impedance_calc.this.impedanceText.setText(sciFormat.format((calculator.impedance/impedanceUnit)).replace(",", "."));
			    			}
			    			
							// Resistance and reactance are range-checked on their absolute value,
							// so a negative result such as -5 is shown in decimal form rather than
							// scientific.
							if (Math.abs((calculator.resistance/resistanceUnit)) < 1000 && (Math.abs((calculator.resistance/resistanceUnit)) > 0.001) || (calculator.resistance/resistanceUnit) == 0) {
			    				inductor_impedance_calc.this.resistanceText.setText(decFormat.format((calculator.resistance/resistanceUnit)).replace(",", "."));
							}
			    			else {
			    				inductor_impedance_calc.this.resistanceText.setText(sciFormat.format((calculator.resistance/resistanceUnit)).replace(",", "."));
			    			}

			    			if (Math.abs((calculator.reactance/imUnit)) < 1000 && (Math.abs((calculator.reactance/imUnit)) > 0.001) || (calculator.reactance/imUnit) == 0) {
			    				inductor_impedance_calc.this.imText.setText(decFormat.format((calculator.reactance/imUnit)).replace(",", "."));
			    			} 
			    			else {
			    				inductor_impedance_calc.this.imText.setText(sciFormat.format((calculator.reactance/imUnit)).replace(",", "."));
			    			}
			    			
			    			// The angle is written unscaled and always in decimal form, with no
			    			// scientific fallback.
			    			inductor_impedance_calc.this.phiText.setText((decFormat.format(calculator.angleDegrees).replace(",", ".")));
			    			
			    	    }
			}

		        //Solve for inductance
		        if(inductor_impedance_calc.this.inductanceRadio.isChecked()) {
			    	
			   		// Z, R and F are needed; an empty box stops only this branch, and the later
			   		// branches are still tested.
			   		if(inductor_impedance_calc.this.impedanceText.getText().length() == 0 ||
					   inductor_impedance_calc.this.impedanceText.getText().equals(" ") ||
					   inductor_impedance_calc.this.resistanceText.getText().length() == 0 ||
					   inductor_impedance_calc.this.resistanceText.getText().equals(" ") ||
					   inductor_impedance_calc.this.frequencyText.getText().length() == 0 ||
					   inductor_impedance_calc.this.frequencyText.getText().equals(" ")) {

						filler_toast.setText(fillInText);		    			
				    	filler_toast.show();	
					
		    		}
		    		
		    		else {
			    		// Z, F and R are the inputs here. The solver fills inductance (L), reactance
			    		// (im), quality (Q) and angleDegrees (phi).
			    		calculator.impedance = new Double(inductor_impedance_calc.this.impedanceText.getText().toString()) * impedanceUnit;
		    			// Every input is multiplied into base units before the solve call; the
		    			// results are divided by the current spinner factors when they are shown.
		    			calculator.frequency = new Double(inductor_impedance_calc.this.frequencyText.getText().toString()) * frequencyUnit;
		    			calculator.resistance = new Double(inductor_impedance_calc.this.resistanceText.getText().toString()) * resistanceUnit;
		    			calculator.solveInductance();
						
		    			// Inductance is range-checked on its signed value, like impedance and
		    			// frequency.
		    			if ((calculator.inductance/inductanceUnit) < 1000 && (calculator.inductance/inductanceUnit) > 0.001 ||(calculator.inductance/inductanceUnit)==0) {
		    				inductor_impedance_calc.this.inductanceText.setText(decFormat.format((calculator.inductance/inductanceUnit)).replace(",", "."));
		    			} 
		    			else {
		    				inductor_impedance_calc.this.inductanceText.setText(sciFormat.format((calculator.inductance/inductanceUnit)).replace(",", "."));

		    			}
		    			if (Math.abs((calculator.reactance/imUnit)) < 1000 && (Math.abs((calculator.reactance/imUnit)) > 0.001) || (calculator.reactance/imUnit)==0) {
		    				inductor_impedance_calc.this.imText.setText(decFormat.format((calculator.reactance/imUnit)).replace(",", "."));
		    			} 
		    			else {
		    				inductor_impedance_calc.this.imText.setText(sciFormat.format((calculator.reactance/imUnit)).replace(",", "."));
		    			}
		    			
		    			// Q has no unit, so it is range-checked directly. An infinite Q fails the
		    			// below-1000 test and is formatted by the scientific pattern.
		    			if (calculator.quality < 1000 && (calculator.quality>0.001)||calculator.quality==0) {
		    				inductor_impedance_calc.this.qText.setText((decFormat.format(calculator.quality).replace(",", ".")));
		    			}
		    			else{
		    				inductor_impedance_calc.this.qText.setText((sciFormat.format(calculator.quality).replace(",", ".")));
		    			}
		    		
		    				// Phase is shown in decimal form without a range check, as in every
		    				// branch that outputs it.
		    				inductor_impedance_calc.this.phiText.setText((decFormat.format(calculator.angleDegrees).replace(",", ".")));
			    	}
			    			
				}
			    		
			    	// Solve for the impedance
				if (inductor_impedance_calc.this.impedanceRadio.isChecked()) {
					
			    	// Check to see if any essential content is empty
			    	// Check for empty fields
			    		if(inductor_impedance_calc.this.inductanceText.getText().length() == 0 ||
				    				inductor_impedance_calc.this.inductanceText.getText().equals(" ") ||
				    				inductor_impedance_calc.this.resistanceText.getText().length() == 0 ||
				    				inductor_impedance_calc.this.resistanceText.getText().equals(" ") ||
				    				inductor_impedance_calc.this.frequencyText.getText().length() == 0 ||
				    				inductor_impedance_calc.this.frequencyText.getText().equals(" ")) {
			    			
			    			// Shown when L, R or F is empty; nothing is written to any box for
			    			// this branch.
			    			filler_toast.setText(fillInText);		    			
			    			filler_toast.show();	
			    		}
			    		else {
				    		// L, F and R are the inputs here. The solver fills impedance (Z),
				    		// reactance (im), quality (Q) and angleDegrees (phi).
				    		calculator.inductance = new Double(inductor_impedance_calc.this.inductanceText.getText().toString()) * inductanceUnit;
			    			// solveImpedance reads inductance, frequency and resistance, so all
			    			// three must be set before the call.
			    			calculator.frequency = new Double(inductor_impedance_calc.this.frequencyText.getText().toString()) * frequencyUnit;
			    			calculator.resistance = new Double(inductor_impedance_calc.this.resistanceText.getText().toString()) * resistanceUnit;
			    			calculator.solveImpedance();
		
			    			// Z goes through the same signed range test as in the Q branch,
			    			// converted back with impedanceUnit.
			    			if ((calculator.impedance/impedanceUnit) < 1000 && (calculator.impedance/impedanceUnit) > 0.001 ||(calculator.impedance/impedanceUnit) == 0) {
			    				inductor_impedance_calc.this.impedanceText.setText(decFormat.format((calculator.impedance/impedanceUnit)).replace(",", "."));
			    			} 
			    			else {
			    				inductor_impedance_calc.this.impedanceText.setText(sciFormat.format((calculator.impedance/impedanceUnit)).replace(",", "."));
			    			}
			    			
			    			if (Math.abs((calculator.reactance/imUnit)) < 1000 && (Math.abs((calculator.reactance/imUnit)) > 0.001) || (calculator.reactance/imUnit) == 0) {
			    				inductor_impedance_calc.this.imText.setText(decFormat.format((calculator.reactance/imUnit)).replace(",", "."));
			    			} 
			    			else {
			    				inductor_impedance_calc.this.imText.setText(sciFormat.format((calculator.reactance/imUnit)).replace(",", "."));
			    			}
			    			
			    			
			    			if (calculator.quality < 1000 && (calculator.quality>0.001)||calculator.quality==0) {
			    				inductor_impedance_calc.this.qText.setText((decFormat.format(calculator.quality).replace(",", ".")));
			    			} else{
			    				inductor_impedance_calc.this.qText.setText((sciFormat.format(calculator.quality).replace(",", ".")));
			    			}
				    			
			    			
			    			inductor_impedance_calc.this.phiText.setText((decFormat.format(calculator.angleDegrees).replace(",", ".")));
			    				
			    			}
						
				}			
				
			// Solve for the frequency
				if (inductor_impedance_calc.this.frequencyRadio.isChecked()) {
			    	// Check for empty fields
		    		if(inductor_impedance_calc.this.impedanceText.getText().length() == 0 ||
		    				inductor_impedance_calc.this.impedanceText.getText().equals(" ") ||
		    				inductor_impedance_calc.this.resistanceText.getText().length() == 0 ||
		    				inductor_impedance_calc.this.resistanceText.getText().equals(" ") ||
		    				inductor_impedance_calc.this.inductanceText.getText().length() == 0 ||
		    				inductor_impedance_calc.this.inductanceText.getText().equals(" ")) {
		    			
		    			// Reached when Z, R or L is empty.
		    			filler_toast.setText(fillInText);		    			
		    			filler_toast.show();	
		    		}
		    		else {
		
		    			// Z, L and R are the inputs here. The solver fills frequency, which is
		    			// shown in the F field after dividing by the frequency unit.
		    			calculator.impedance = new Double(inductor_impedance_calc.this.impedanceText.getText().toString()) * impedanceUnit;
		    			// The frequency box is not read in this branch; frequency is an output
		    			// here.
		    			calculator.inductance = new Double(inductor_impedance_calc.this.inductanceText.getText().toString()) * inductanceUnit;
		    			calculator.resistance = new Double(inductor_impedance_calc.this.resistanceText.getText().toString()) * resistanceUnit;
		    			
		    			// After this call, frequency, reactance, quality and angleDegrees are read
		    			// back for display, while Z, L and R keep the user's values.
		    			calculator.solveFrequency();

		    			// Dividing by frequencyUnit shows the result in the unit selected on the F
		    			// spinner at the time of the press.
		    			if ((calculator.frequency/frequencyUnit) < 1000 && (calculator.frequency/frequencyUnit) > 0.001||(calculator.frequency/frequencyUnit) == 0) {
			    			inductor_impedance_calc.this.frequencyText.setText(decFormat.format((calculator.frequency/frequencyUnit)).replace(",", "."));
			    		} 
			    		else {
			    			inductor_impedance_calc.this.frequencyText.setText(sciFormat.format((calculator.frequency/frequencyUnit)).replace(",", "."));
			    		}
		    			
		    			if (Math.abs((calculator.reactance/imUnit)) < 1000 && (Math.abs((calculator.reactance/imUnit)) > 0.001) || (calculator.reactance/imUnit) == 0) {
		    				inductor_impedance_calc.this.imText.setText(decFormat.format((calculator.reactance/imUnit)).replace(",", "."));
		    			} 
		    			else {
		    				inductor_impedance_calc.this.imText.setText(sciFormat.format((calculator.reactance/imUnit)).replace(",", "."));
		    			}
		    			
		    			if (calculator.quality < 1000 && (calculator.quality>0.001)||calculator.quality==0) {
			    			inductor_impedance_calc.this.qText.setText((decFormat.format(calculator.quality).replace(",", ".")));
			    		} else{
			    			inductor_impedance_calc.this.qText.setText((sciFormat.format(calculator.quality).replace(",", ".")));
			    		}
		    			
		    			
		    			inductor_impedance_calc.this.phiText.setText((decFormat.format(calculator.angleDegrees).replace(",", ".")));
					
				}
		    	}
			// Solve from L, phase angle and F for Z, R, im and Q
				if (inductor_impedance_calc.this.phiRadio.isChecked()) {
			    	// Check for empty fields
		    		if(inductor_impedance_calc.this.inductanceText.getText().length() == 0 ||
		    				inductor_impedance_calc.this.inductanceText.getText().equals(" ") ||
		    				inductor_impedance_calc.this.phiText.getText().length() == 0 ||
		    				inductor_impedance_calc.this.phiText.getText().equals(" ") ||
		    				inductor_impedance_calc.this.frequencyText.getText().length() == 0 ||
		    				inductor_impedance_calc.this.frequencyText.getText().equals(" ")) {
		    			
		    			// Reached when L, phi or F is empty.
		    			filler_toast.setText(fillInText);		    			
		    			filler_toast.show();	
		    		}
		    		else {
		
		    			// Here L, F and the phase angle are the inputs, and Z, R, im and Q come
		    			// back from solveFromPhase.
		    			calculator.inductance = new Double(inductor_impedance_calc.this.inductanceText.getText().toString()) * inductanceUnit;
		    			calculator.frequency = new Double(inductor_impedance_calc.this.frequencyText.getText().toString()) * frequencyUnit;
		    			// The angle is taken as typed, in degrees, with no unit factor, since
		    			// there is no phase spinner.
		    			calculator.angleDegrees = new Double(inductor_impedance_calc.this.phiText.getText().toString());
		    			  
		    			// The phi box is not rewritten after this call; it keeps the user's input.
		    			calculator.solveFromPhase();

		    			if ((calculator.impedance/impedanceUnit) < 1000 && (calculator.impedance/impedanceUnit) > 0.001 ||(calculator.impedance/impedanceUnit) == 0) {
			    			inductor_impedance_calc.this.impedanceText.setText(decFormat.format((calculator.impedance/impedanceUnit)).replace(",", "."));
			    		} 
			    		else {
			    			inductor_impedance_calc.this.impedanceText.setText(sciFormat.format((calculator.impedance/impedanceUnit)).replace(",", "."));
			    		}
		    			
		    			// Resistance is written back in this branch only and in the Q branch; the
		    			// other branches treat it as an input or leave it alone.
		    			if (Math.abs((calculator.resistance/resistanceUnit)) < 1000 && (Math.abs((calculator.resistance/resistanceUnit)) > 0.001) || (calculator.resistance/resistanceUnit)==0) {
		    				inductor_impedance_calc.this.resistanceText.setText(decFormat.format((calculator.resistance/resistanceUnit)).replace(",", "."));
		    			} 
		    			else {
		    				inductor_impedance_calc.this.resistanceText.setText(sciFormat.format((calculator.resistance/resistanceUnit)).replace(",", "."));
		    			}
		    			
		    			if (Math.abs((calculator.reactance/imUnit)) < 1000 && (Math.abs((calculator.reactance/imUnit)) > 0.001) || (calculator.reactance/imUnit)==0) {
		    				inductor_impedance_calc.this.imText.setText(decFormat.format((calculator.reactance/imUnit)).replace(",", "."));
		    			} 
		    			else {
		    				inductor_impedance_calc.this.imText.setText(sciFormat.format((calculator.reactance/imUnit)).replace(",", "."));
		    			}		    			
		    			
		    			// Same Q display rule as the other branches: decimal form strictly between
		    			// 0.001 and 1000 or exactly zero, scientific otherwise.
		    			if (calculator.quality < 1000 && (calculator.quality>0.001) || calculator.quality==0) {
			    			inductor_impedance_calc.this.qText.setText((decFormat.format(calculator.quality).replace(",", ".")));
			    		} 
		    			else{
			    			inductor_impedance_calc.this.qText.setText((sciFormat.format(calculator.quality).replace(",", ".")));
			    		}
					
				}
		    	}
			// Solve from R, im and F for L, Z, phi and Q
				if (inductor_impedance_calc.this.imRadio.isChecked()) {
			    	// Check for empty fields
		    		if(inductor_impedance_calc.this.resistanceText.getText().length() == 0 ||
		    				inductor_impedance_calc.this.resistanceText.getText().equals(" ") ||
		    				inductor_impedance_calc.this.imText.getText().length() == 0 ||
		    				inductor_impedance_calc.this.imText.getText().equals(" ") ||
		    				inductor_impedance_calc.this.frequencyText.getText().length() == 0 ||
		    				inductor_impedance_calc.this.frequencyText.getText().equals(" ")) {
		    			
		    			// Reached when R, im or F is empty.
		    			filler_toast.setText(fillInText);		    			
		    			filler_toast.show();	
		    		}
		    		else {
		
		    			// R, F and im are the inputs here. The im text goes into reactance times its
		    			// unit multiplier.
		    			calculator.resistance = new Double(inductor_impedance_calc.this.resistanceText.getText().toString()) * resistanceUnit;
		    			// R, F and reactance must all be set before solveFromReactance;
		    			// inductance, impedance, angleDegrees and quality are read back
		    			// afterwards.
		    			calculator.frequency = new Double(inductor_impedance_calc.this.frequencyText.getText().toString()) * frequencyUnit;
		    			// Reactance uses imUnit, taken from the same unit_ohm list as R and Z.
		    			calculator.reactance = new Double(inductor_impedance_calc.this.imText.getText().toString()) * imUnit;
		    			  
		    			// Neither R nor im is rewritten after this call, so both keep the values
		    			// the user typed.
		    			calculator.solveFromReactance();
		    			
		    			if ((calculator.inductance/inductanceUnit) < 1000 && (calculator.inductance/inductanceUnit) > 0.001||(calculator.inductance/inductanceUnit) == 0) {
			    			inductor_impedance_calc.this.inductanceText.setText(decFormat.format((calculator.inductance/inductanceUnit)).replace(",", "."));
			    		} 
			    		else {
			    			inductor_impedance_calc.this.inductanceText.setText(sciFormat.format((calculator.inductance/inductanceUnit)).replace(",", "."));
			    		}
		    			
		    			if ((calculator.impedance/impedanceUnit) < 1000 && (calculator.impedance/impedanceUnit) > 0.001||(calculator.impedance/impedanceUnit) == 0) {
		    				inductor_impedance_calc.this.impedanceText.setText(decFormat.format((calculator.impedance/impedanceUnit)).replace(",", "."));
		    			} 
		    			else {
		    				inductor_impedance_calc.this.impedanceText.setText(sciFormat.format((calculator.impedance/impedanceUnit)).replace(",", "."));
		    			}	    			
		    			
		    			
		    			// Phase again goes straight to decimal form, in degrees.
		    			inductor_impedance_calc.this.phiText.setText((decFormat.format(calculator.angleDegrees).replace(",", ".")));
		    			
		    			// Q is written last in this branch; a parse failure earlier in the branch
		    			// skips all of its output writes.
		    			if (calculator.quality < 1000 && (calculator.quality>0.001)||calculator.quality==0) {
			    			inductor_impedance_calc.this.qText.setText((decFormat.format(calculator.quality).replace(",", ".")));
			    		} 
		    			else{
			    			inductor_impedance_calc.this.qText.setText((sciFormat.format(calculator.quality).replace(",", ".")));
			    		}
					
					}
			    	}
		        } catch (NumberFormatException e) {
		        	// Any unparseable number in a running branch ends up here. The branch stops
		        	// before writing results, but output from a branch that ran earlier stays on
		        	// screen.
		        	filler_toast.setText(fillInText);
		        	filler_toast.show();
		        }
			}
			        
    	});
		
	}
	
	/**
	 * Restores the last autosaved screen state from the prefFileName file; it is called from
	 * onCreate after setDefaultValues.
	 */
	public void loadPreferences(){

		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences settings = getSharedPreferences(prefFileName, 0);
		
		// The fallbacks for a first run are an empty Z, R of 1, F of 10 and L of 1, with Q, phi
		// and im empty.
		impedanceText.setText(settings.getString("inductor_impedance_Z", ""));
		resistanceText.setText(settings.getString("inductor_impedance_R", "1"));
		frequencyText.setText(settings.getString("inductor_impedance_F", "10"));
		inductanceText.setText(settings.getString("inductor_impedance_L", "1"));
		imText.setText(settings.getString("inductor_impedance_im", ""));
		qText.setText(settings.getString("inductor_impedance_Q", ""));
		phiText.setText(settings.getString("inductor_impedance_phi", ""));
		imText.setText(settings.getString("inductor_impedance_im", ""));
		
        // Spinners are restored by stored position, not by label, so reordering a unit array makes
        // a saved position pick a different unit.
        inductanceSpinner.setSelection(settings.getInt("inductor_impedance_spinner_L", 2));
        frequencySpinner.setSelection(settings.getInt("inductor_impedance_spinner_F", 2));
        resistanceSpinner.setSelection(settings.getInt("inductor_impedance_spinner_R", 1));
        impedanceSpinner.setSelection(settings.getInt("inductor_impedance_spinner_Z", 1));
        imSpinner.setSelection(settings.getInt("inductor_impedance_spinner_im", 1));
                
     // Set saved input for Calculator state      
        frequencyRadio.setChecked(settings.getBoolean("radio_inductor_impedance_F",false));
        // Each radio button is set separately from its stored flag. Without saved flags only Z is
        // true, so a first run starts in solve-for-impedance mode.
        inductanceRadio.setChecked(settings.getBoolean("radio_inductor_impedance_L",false));
        qRadio.setChecked(settings.getBoolean("radio_inductor_impedance_Q",false));
        impedanceRadio.setChecked(settings.getBoolean("radio_inductor_impedance_Z",true));
        phiRadio.setChecked(settings.getBoolean("radio_inductor_impedance_phi",false));
        imRadio.setChecked(settings.getBoolean("radio_inductor_impedance_im",false)); 
	}
	
    /**
     * Reset from the menu: reads the defaultFileName file with the same keys and fallbacks as
     * loadPreferences. If nothing was ever saved as default, it gives the first-run state.
     */
    public void loadDefaults() {
		// A different file from the autosave one, so Reset only returns to values stored by
		// saveDefaults, not to the last pause.
		SharedPreferences defaults = getSharedPreferences(defaultFileName, 0);
		
		// Restore defaults
		impedanceText.setText(defaults.getString("inductor_impedance_Z", ""));
		resistanceText.setText(defaults.getString("inductor_impedance_R", "1"));
		frequencyText.setText(defaults.getString("inductor_impedance_F", "10"));
		inductanceText.setText(defaults.getString("inductor_impedance_L", "1"));
		phiText.setText(defaults.getString("inductor_impedance_phi", ""));
		imText.setText(defaults.getString("inductor_impedance_im", ""));
		qText.setText(defaults.getString("inductor_impedance_Q", ""));

		
        inductanceSpinner.setSelection(defaults.getInt("inductor_impedance_spinner_L", 2));
        frequencySpinner.setSelection(defaults.getInt("inductor_impedance_spinner_F", 2));
        resistanceSpinner.setSelection(defaults.getInt("inductor_impedance_spinner_R", 1));
        impedanceSpinner.setSelection(defaults.getInt("inductor_impedance_spinner_Z", 1));
        imSpinner.setSelection(defaults.getInt("inductor_impedance_spinner_im", 1));
        
        // The radio flags are read in a different order here than in loadPreferences; each button
        // is still set from its own key.
        qRadio.setChecked(defaults.getBoolean("radio_inductor_impedance_Q",false));
        frequencyRadio.setChecked(defaults.getBoolean("radio_inductor_impedance_F",false));
        inductanceRadio.setChecked(defaults.getBoolean("radio_inductor_impedance_L",false));
        impedanceRadio.setChecked(defaults.getBoolean("radio_inductor_impedance_Z",true));
        phiRadio.setChecked(defaults.getBoolean("radio_inductor_impedance_phi",false));
        imRadio.setChecked(defaults.getBoolean("radio_inductor_impedance_im",false));
        
 	}	
    
    /**
     * Stores the current boxes, spinner positions and radio states under the same keys that
     * loadDefaults reads back.
     */
    public void saveDefaults() {
    	SharedPreferences settings = getSharedPreferences(defaultFileName, 0);
    	SharedPreferences.Editor editor = settings.edit();
    	   
    	// The text is stored exactly as shown, including empty strings; an empty stored value is
    	// restored as an empty box and not replaced by a fallback.
    	editor.putString("inductor_impedance_Z", impedanceText.getText().toString());
    	editor.putString("inductor_impedance_R", resistanceText.getText().toString());
        editor.putString("inductor_impedance_F", frequencyText.getText().toString());
        editor.putString("inductor_impedance_L", inductanceText.getText().toString());
        editor.putString("inductor_impedance_phi", phiText.getText().toString());
        editor.putString("inductor_impedance_im", imText.getText().toString());
        editor.putString("inductor_impedance_Q", qText.getText().toString());
        
        // All five spinner positions are written here, so reset restores the saved units.
        editor.putInt("inductor_impedance_spinner_L", inductanceSpinner.getSelectedItemPosition());
        editor.putInt("inductor_impedance_spinner_F", frequencySpinner.getSelectedItemPosition());
        editor.putInt("inductor_impedance_spinner_R", resistanceSpinner.getSelectedItemPosition());
        editor.putInt("inductor_impedance_spinner_Z", impedanceSpinner.getSelectedItemPosition());
        editor.putInt("inductor_impedance_spinner_im", imSpinner.getSelectedItemPosition());
                
        // All six flags are written, one per button, so loadDefaults can restore the checked state
        // of each mode.
        editor.putBoolean("radio_inductor_impedance_Q",qRadio.isChecked());
        editor.putBoolean("radio_inductor_impedance_F",frequencyRadio.isChecked());
        editor.putBoolean("radio_inductor_impedance_L", inductanceRadio.isChecked());
        editor.putBoolean("radio_inductor_impedance_Z",impedanceRadio.isChecked());
        editor.putBoolean("radio_inductor_impedance_phi",phiRadio.isChecked());
        editor.putBoolean("radio_inductor_impedance_im",imRadio.isChecked());
        // apply() commits to memory at once and writes to disk in the background, so a later load
        // in the same process sees the new values.
        editor.apply();
    }
   
    /**
     * Autosave called from onPause. It writes the same key set as saveDefaults, but to
     * prefFileName, so leaving and coming back restores the screen as it was.
     */
    public void savePreferences() {
    	SharedPreferences settings = getSharedPreferences(prefFileName, 0);
    	SharedPreferences.Editor editor = settings.edit();
    	   
    	editor.putString("inductor_impedance_Z", impedanceText.getText().toString());
    	editor.putString("inductor_impedance_R", resistanceText.getText().toString());
        editor.putString("inductor_impedance_F", frequencyText.getText().toString());
        editor.putString("inductor_impedance_L", inductanceText.getText().toString());
        editor.putString("inductor_impedance_im", imText.getText().toString());
        editor.putString("inductor_impedance_Q", qText.getText().toString());
        editor.putString("inductor_impedance_phi", phiText.getText().toString());
        // The im key is put a second time with the same text; the editor keeps one value per key.
        editor.putString("inductor_impedance_im", imText.getText().toString());
        
        editor.putInt("inductor_impedance_spinner_L", inductanceSpinner.getSelectedItemPosition());
        editor.putInt("inductor_impedance_spinner_F", frequencySpinner.getSelectedItemPosition());
        editor.putInt("inductor_impedance_spinner_R", resistanceSpinner.getSelectedItemPosition());
        editor.putInt("inductor_impedance_spinner_Z", impedanceSpinner.getSelectedItemPosition());
        editor.putInt("inductor_impedance_spinner_im", imSpinner.getSelectedItemPosition());
                
        editor.putBoolean("radio_inductor_impedance_Q",qRadio.isChecked());
        editor.putBoolean("radio_inductor_impedance_F",frequencyRadio.isChecked());
        editor.putBoolean("radio_inductor_impedance_L", inductanceRadio.isChecked());
        editor.putBoolean("radio_inductor_impedance_Z",impedanceRadio.isChecked());
        editor.putBoolean("radio_inductor_impedance_phi",phiRadio.isChecked());
        editor.putBoolean("radio_inductor_impedance_im",imRadio.isChecked());
        // Written asynchronously, like saveDefaults.
        editor.apply();
        }

    /**
     * Seeds L, F and R in base display units before loadPreferences. loadPreferences sets these
     * boxes again, using the same 1, 10 and 1 as fallbacks, so on a first run both agree.
     */
    public void setDefaultValues() {
    	inductanceText.setText("1");
        frequencyText.setText("10");
        resistanceText.setText("1");    
    }

    @Override
    public void onBackPressed() {      
    	// The default handling runs first and finishes the Activity, and the ad is requested
    	// afterwards.
    	super.onBackPressed();
    	showInterstitialAd();
    }
    
	// Creates Activity 
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        // The layout has to be set before initViews, because every findViewById there depends
	        // on it.
	        super.onCreate(savedInstanceState);
	
	        setContentView(R.layout.inductor_impedance);  
			
	    	// global_var is the application class; whether the action bar shows an up arrow comes
	    	// from its isHomeUpEnabled setting.
	    	if(((global_var)this.getApplication()).isHomeUpEnabled()) {
				final android.app.ActionBar actionBar = getActionBar();
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
	    	
	    	// Screens that global_var does not report as extra-large are locked to portrait.
	    	if (!((global_var)this.getApplication()).isXLarge()) {
	    		this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
			}
	    	
	        // The order matters: views first, then starting texts, then saved state that overrides
	        // them.
	        initViews();
	        setDefaultValues();
            loadPreferences();
            
            // The ad is created and loading starts only when ads are enabled; showInterstitialAd
            // later checks isLoaded before showing it.
            if (((global_var)this.getApplication()).getAdsEnabled()) {      	           
	            adUnitId = ((global_var)this.getApplication()).getAdUnitId();
	        	interstitialAd = new InterstitialAd(this);
	        	interstitialAd.setAdUnitId(adUnitId);
	     	    adRequest = new AdRequest.Builder().build();
	     	    interstitialAd.loadAd(adRequest);
            }
	        
	    }
	    
	    //Loads menu
	    @Override
		public boolean onCreateOptionsMenu(Menu menu) { 
		        // Inflates clear_help_default_menu, which supplies the Reset_Default, Save_Default
		        // and help items handled below.
		        super.onCreateOptionsMenu(menu);
		        getMenuInflater().inflate(R.menu.clear_help_default_menu, menu);
		        return true;
		    }
	    

		//Handles menu responses
		@Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	            // Each handled item returns true to consume the event; anything else goes to the
	            // Activity's default handling.
	            switch (item.getItemId()) {     

	            // The up arrow shows the ad (when calculated and loaded) and then closes the
	            // screen without calling onBackPressed.
	            case android.R.id.home:
	            	showInterstitialAd();
		            finish();		            
		            return true;
	                	                
	            // Loads from the defaults file into the boxes; the autosave file is overwritten
	            // with this state at the next pause.
	            case R.id.Reset_Default:
	            	loadDefaults();
	                return true;
	            case R.id.Save_Default:
	            	saveDefaults();
	                return true;
	                
	            // Opens the inductor_impedance_help Activity on top of this one; this screen
	            // pauses and so autosaves.
	            case R.id.help:
	            	Intent inductor_help = new Intent (this, inductor_impedance_help.class);
	            	startActivity(inductor_help);
	            	return true;

	            default:        	
	                return super.onOptionsItemSelected(item);
	            }
		}
			
		@Override
		protected void onPause ( ) {			
			// Saving on every pause, including rotation and switching apps, is what lets
			// loadPreferences in onCreate bring the state back.
			super.onPause();
			savePreferences();			
		}

		/**
		 * Called by the clear button. Emptied boxes fail the empty-field checks until they are
		 * filled again.
		 */
		public void clearFields() {
			inductanceText.setText("");
			qText.setText("");
			frequencyText.setText("");
			resistanceText.setText("");
			impedanceText.setText("");
			imText.setText("");
			phiText.setText("");
			imText.setText("");
		}
		
		
	    public void showInterstitialAd(){                                     //Displays the interstitial ad after a calculation was done
	    	// calculated is only ever set, never reset, so once calculate has been pressed every
	    	// later exit path may show the ad.
	    	if(this.calculated) {
	    		// show() is called only once loading has finished; otherwise the exit goes ahead
	    		// without an ad.
	    		if (interstitialAd.isLoaded()){
	    			interstitialAd.show();
	    		}
	    	}   
	    }   

}
