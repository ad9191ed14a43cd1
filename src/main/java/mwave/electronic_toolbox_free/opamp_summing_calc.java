/*
 * Collects four input voltages, four input resistors, a feedback and a ground resistor, and two
 * supply limits, then hands them to a ParallelNetwork solver and shows its output voltage, clipped
 * to the supply limits, along with its gain. onCreate builds the views in initViews, fills them
 * with built-in defaults and then with values saved under prefFileName, and starts loading an
 * interstitial ad when the application object reports ads as enabled. Pressing the calculate
 * button converts each entry to base units through parallel arrays of unit names and multipliers,
 * and can snap resistors to an E series before solving. onPause saves every field and spinner
 * position, and the options menu saves or restores a second set of values under defaultFileName.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

public class opamp_summing_calc extends Activity {

	/**
	 * editVout and editGain1 receive results, and calculate reads the rest; when E-series snapping
	 * is on, calculate also rewrites the resistor fields.
	 */
	private EditText editR1, editR2, editR3, editR4, editRf, editRg, editVccPos, editVccNeg, editV1, editV2, editV3, editV4, editVout, editGain1; 
	/**
	 * The selected labels of the unit spinners are matched against the unit_ohm or unit_U2 arrays,
	 * and the selected label of spinnerESeries is matched against E_series.
	 */
	private Spinner spinnerV1, spinnerV2, spinnerV3, spinnerV4, spinnerESeries, spinnerRf, spinnerRg, spinnerR1, spinnerR2, spinnerR3, spinnerR4;
	private String outputUnit; 
	private TextView outputUnitLabel;
	/**
	 * Both are reset at the start of each calculate; inputsValid goes false only when -Vcc is not
	 * below +Vcc.
	 */
	private boolean outputClipped, inputsValid;
	/**
	 * Taken from the E_series_d entry at the index matching spinnerESeries; a value of zero or
	 * less skips the snapping step.
	 */
	private int eSeriesCount;
	/**
	 * Replaced by a new instance on each calculate, so no solver state carries over between
	 * presses.
	 */
	ParallelNetwork solver;
	
    /**
     * prefFileName names the file that is saved automatically, and defaultFileName names the
     * user's saved default set; both are read from string resources in initViews.
     */
    public String prefFileName, defaultFileName, fillInText;
    /**
     * Set on the first press of the calculate button and never cleared, so leaving the screen
     * shows an ad only after at least one calculation in this activity instance.
     */
    private boolean calcRequested = false;
    private InterstitialAd adInterstitial;
    private AdRequest adRequest;
    private String adUnitId;

	/**
	 * Base-unit factors for each field; they start at 1 and keep their last value between presses,
	 * so a spinner label that matches no array entry reuses the previous factor.
	 */
	double r1Multiplier = 1, r2Multiplier = 1, r3Multiplier = 1, r4Multiplier = 1, rfMultiplier = 1, rgMultiplier = 1, outputMultiplier = 1, v1Multiplier = 1, v2Multiplier = 1, v3Multiplier = 1, v4Multiplier = 1;
	/**
	 * Text written by setDefaultValues and used as fallbacks when a saved key is missing; each
	 * value is read in whatever unit its spinner shows, so "10" with spinner index 2 means 10 of
	 * the unit at that index.
	 */
	String defaultR1 = "10";
	String defaultR2 = "10";
	String defaultR3 = "10";
	String defaultR4 = "10";
	String defaultRf = "30";
	String defaultRg = "10";
	String defaultVccPos = "15";
	String defaultVccNeg = "-15";
	String defaultV1 = "1";
	String defaultV2 = "1";
	String defaultV3 = "1";
	String defaultV4 = "1";
	String defaultVout = "";//default is to have this field cleared out
    
    /**
     * Must run after setContentView, since every findViewById here searches the inflated layout,
     * and before any load, save or calculate call, all of which use these fields directly.
     */
    private void initViews() {
		
    	// Read first because loadPreferences, called right after initViews, uses prefFileName as
    	// its file name.
    	defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
        prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
        fillInText = getResources().getString(R.string.FILL_IN_TEXT);
        
        editR1 = (EditText) findViewById(R.id.opamp_summing_R1);
        editR2 = (EditText) findViewById(R.id.opamp_summing_R2);
        editR3 = (EditText) findViewById(R.id.opamp_summing_R3);
        editR4 = (EditText) findViewById(R.id.opamp_summing_R4);
        editRf = (EditText) findViewById(R.id.opamp_summing_Rf);
        editRg = (EditText) findViewById(R.id.opamp_summing_Rg);
        editVccPos = (EditText) findViewById(R.id.opamp_summing_Vcc_p);
        editVccNeg = (EditText) findViewById(R.id.opamp_summing_Vcc_n);
        editV1 = (EditText) findViewById(R.id.opamp_summing_V1);
        editV2 = (EditText) findViewById(R.id.opamp_summing_V2);
        editV3 = (EditText) findViewById(R.id.opamp_summing_V3);
        editV4 = (EditText) findViewById(R.id.opamp_summing_V4);
        editVout = (EditText) findViewById(R.id.opamp_summing_Vout);
        editGain1 = (EditText) findViewById(R.id.opamp_summing_gain1);

		// Only the supply and source voltage fields get the phone input type; the resistor fields
		// keep the input type set in the layout.
		if(((global_var) getApplication()).isNumericKeypad()) {
			editVccPos.setRawInputType(InputType.TYPE_CLASS_PHONE);
			editVccNeg.setRawInputType(InputType.TYPE_CLASS_PHONE);
			editV1.setRawInputType(InputType.TYPE_CLASS_PHONE);
			editV2.setRawInputType(InputType.TYPE_CLASS_PHONE);
			editV3.setRawInputType(InputType.TYPE_CLASS_PHONE);
			editV4.setRawInputType(InputType.TYPE_CLASS_PHONE);
		}

        outputUnitLabel = (TextView) findViewById(R.id.opamp_summing_Vout_);
        
        spinnerR1 = (Spinner) findViewById(R.id.opamp_summing_spinner_R1) ;
        spinnerR2 = (Spinner) findViewById(R.id.opamp_summing_spinner_R2) ;
        spinnerR3 = (Spinner) findViewById(R.id.opamp_summing_spinner_R3) ;
        spinnerR4 = (Spinner) findViewById(R.id.opamp_summing_spinner_R4) ;
        spinnerRf = (Spinner) findViewById(R.id.opamp_summing_spinner_Rf) ;
        spinnerRg = (Spinner) findViewById(R.id.opamp_summing_spinner_Rg) ;
        spinnerV1 = (Spinner) findViewById(R.id.opamp_summing_spinner_V1) ;
        spinnerV2 = (Spinner) findViewById(R.id.opamp_summing_spinner_V2) ;
        spinnerV3 = (Spinner) findViewById(R.id.opamp_summing_spinner_V3) ;
        spinnerV4 = (Spinner) findViewById(R.id.opamp_summing_spinner_V4) ;
        spinnerESeries = (Spinner) findViewById(R.id.opamp_summing_spinner_Eserie) ;

        // Each spinner gets its own adapter over the shared resource array; the initial indices (2
        // for resistors, 1 for voltages, 0 for the E series) match the fallback indices in
        // loadPreferences and loadDefaultPreferences, so a first run shows the same units either
        // way.
        ArrayAdapter<CharSequence> R2Adapter = ArrayAdapter.createFromResource(
                this, R.array.unit_ohm, R.layout.spinnerlayout);
        R2Adapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerR2.setAdapter(R2Adapter);
        spinnerR2.setSelection(2);

        ArrayAdapter<CharSequence> R1Adapter = ArrayAdapter.createFromResource(
                this, R.array.unit_ohm, R.layout.spinnerlayout);
        R1Adapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerR1.setAdapter(R1Adapter);
        spinnerR1.setSelection(2);
        
        ArrayAdapter<CharSequence> R3Adapter = ArrayAdapter.createFromResource(
                this, R.array.unit_ohm, R.layout.spinnerlayout);
        R3Adapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerR3.setAdapter(R3Adapter);
        spinnerR3.setSelection(2);
        
        ArrayAdapter<CharSequence> R4Adapter = ArrayAdapter.createFromResource(
                this, R.array.unit_ohm, R.layout.spinnerlayout);
        R4Adapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerR4.setAdapter(R4Adapter);
        spinnerR4.setSelection(2);        
        
        // calculate matches these labels by position against E_series_d, so the two arrays must
        // keep the same order and length.
        ArrayAdapter<CharSequence> ESeriesAdapter = ArrayAdapter.createFromResource(
                this, R.array.E_series, R.layout.spinnerlayout);
        ESeriesAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerESeries.setAdapter(ESeriesAdapter);
        spinnerESeries.setSelection(0);
        
        ArrayAdapter<CharSequence> V1Adapter = ArrayAdapter.createFromResource(
                this, R.array.unit_U2, R.layout.spinnerlayout);
        V1Adapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerV1.setAdapter(V1Adapter);
        spinnerV1.setSelection(1);

        ArrayAdapter<CharSequence> V2Adapter = ArrayAdapter.createFromResource(
                this, R.array.unit_U2, R.layout.spinnerlayout);
        V2Adapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerV2.setAdapter(V2Adapter);
        spinnerV2.setSelection(1);
        
        ArrayAdapter<CharSequence> RfAdapter = ArrayAdapter.createFromResource(
                this, R.array.unit_ohm, R.layout.spinnerlayout);
        RfAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerRf.setAdapter(RfAdapter);
        spinnerRf.setSelection(2);        
        
        ArrayAdapter<CharSequence> V3Adapter = ArrayAdapter.createFromResource(
                this, R.array.unit_U2, R.layout.spinnerlayout);
        V3Adapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerV3.setAdapter(V3Adapter);
        spinnerV3.setSelection(1);

        ArrayAdapter<CharSequence> V4Adapter = ArrayAdapter.createFromResource(
                this, R.array.unit_U2, R.layout.spinnerlayout);
        V4Adapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerV4.setAdapter(V4Adapter);
        spinnerV4.setSelection(1);
        
        ArrayAdapter<CharSequence> RgAdapter = ArrayAdapter.createFromResource(
                this, R.array.unit_ohm, R.layout.spinnerlayout);
        RgAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerRg.setAdapter(RgAdapter);
        spinnerRg.setSelection(2);
        
        Button clearbutton = (Button) findViewById(R.id.button_clear);
        
        // Empties the text fields only; the unit spinners, the E-series choice and the gain field
        // keep their values.
        clearbutton.setOnClickListener(new View.OnClickListener() 
	        {
				
				public void onClick(View v) {
					clearFields();
				}
	        });
        
        Button startbutton = (Button) findViewById(R.id.button_opamp_summing);
        
        startbutton.setOnClickListener(new View.OnClickListener() 
	        {
	            // Fetched once when the listener is built and reused on every click.
	            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	            
	        	public void onClick(View v) {
	        		// Set before calculating, so an ad can show on exit even when calculate stops
	        		// at a toast.
	        		calcRequested = true;
	        	    // Any view in the window supplies the token; editRg is simply the one used.
	        	    inputMethodManager.hideSoftInputFromWindow(editRg.getWindowToken(), 0);  
					calculate();
				}
		   });			
    }
    
	/**
	 * Steps run in this order: unit multipliers, E series, Vcc order check, empty check, parse,
	 * snap, solve, output unit, clip, print. new Double throws NumberFormatException on text that
	 * is not a number, such as a lone "-"; the method catches it and shows a toast.
	 */
	public void calculate() {//this is the master function, which is executed, when the CALCULATE button is pressed
		// format gives up to four decimals, and format3 gives scientific notation with up to three
		// mantissa decimals, such as 4.7E4; the replace(",", ".") calls below force a dot where
		// the locale would write a comma.
		DecimalFormat format = new DecimalFormat("#.####");
		DecimalFormat format2 = new DecimalFormat("#.##");
		DecimalFormat format3 = new DecimalFormat("#.###E0");
		DecimalFormat format4 = new DecimalFormat("#.##E0");
		solver = new ParallelNetwork();
		ESeriesChecker eChecker = new ESeriesChecker();
		// One toast is reused for every message, and its text is set right before each show.
		Toast toast = Toast.makeText(opamp_summing_calc.this, "Hello", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER,0,00);

		/*****get the voltage source unit multiplier values***********************/
    	String[] v_names2 = getResources().getStringArray(R.array.unit_U2);
    	String[] v_multipliers2 = getResources().getStringArray(R.array.unit_U2_d);
		// Each spinner's selected label is looked up in unit_U2, and the multiplier at the same
		// index in unit_U2_d is used; if the label sat at index 1 and unit_U2_d[1] were 0.001, an
		// entry of 5 would become 0.005.
		for(int i = 0; i < v_names2.length; i++) {
    		if((spinnerV1.getSelectedItem()).equals(v_names2[i])) {
    			v1Multiplier = Double.parseDouble(v_multipliers2[i]);
    		} 
    		if((spinnerV2.getSelectedItem()).equals(v_names2[i])) {
    			v2Multiplier = Double.parseDouble(v_multipliers2[i]);
    		}       		
    		if((spinnerV3.getSelectedItem()).equals(v_names2[i])) {
    			v3Multiplier = Double.parseDouble(v_multipliers2[i]);
    		}   
    		if((spinnerV4.getSelectedItem()).equals(v_names2[i])) {
    			v4Multiplier = Double.parseDouble(v_multipliers2[i]);
    		}    		
		}
		String[] r_names = getResources().getStringArray(R.array.unit_ohm);
    	String[] r_multipliers = getResources().getStringArray(R.array.unit_ohm_d);
		// Same lookup for the six resistors against unit_ohm and unit_ohm_d; both arrays must stay
		// parallel.
		for(int i = 0; i < r_names.length; i++) {
    		if((spinnerR1.getSelectedItem()).equals(r_names[i])) {
    			r1Multiplier = Double.parseDouble(r_multipliers[i]);
    		}
    		if((spinnerR2.getSelectedItem()).equals(r_names[i])) {
    			r2Multiplier = Double.parseDouble(r_multipliers[i]);
    		}
    		if((spinnerR3.getSelectedItem()).equals(r_names[i])) {
    			r3Multiplier = Double.parseDouble(r_multipliers[i]);
    		}
    		if((spinnerR4.getSelectedItem()).equals(r_names[i])) {
    			r4Multiplier = Double.parseDouble(r_multipliers[i]);
    		}
    		if((spinnerRf.getSelectedItem()).equals(r_names[i])) {
    			rfMultiplier = Double.parseDouble(r_multipliers[i]);
    		}            		
    		if((spinnerRg.getSelectedItem()).equals(r_names[i])) {
    			rgMultiplier = Double.parseDouble(r_multipliers[i]);
    		}
		}
		String[] e_names = getResources().getStringArray(R.array.E_series);
    	String[] e_multipliers = getResources().getStringArray(R.array.E_series_d);
    	String[] e_multipliers2 = getResources().getStringArray(R.array.E_series_d2);
		// The count is parsed as a double and truncated to an int, so "24" and "24.0" both give
		// 24.
		for(int i = 0; i < e_names.length; i++) {
    		if((spinnerESeries.getSelectedItem()).equals(e_names[i])) {
    			eSeriesCount = (int) Double.parseDouble(e_multipliers[i]);
    		}
		}
		// Reset on every call; otherwise a clip or rail error from the previous press would carry
		// over.
		outputClipped = false;
		inputsValid = true;
		
		try {
		/**Check if Vcc- is lower than Vcc+*************************************************/
		if(!(editVccNeg.getText().length() == 0 || editVccNeg.getText().equals(" ")) && !(editVccPos.getText().length() == 0 || editVccPos.getText().equals(" "))) {
			solver.lowerLimit = (new Double(editVccNeg.getText().toString())).doubleValue();
			solver.upperLimit = (new Double(editVccPos.getText().toString())).doubleValue();
			if(solver.lowerLimit >= solver.upperLimit) {
				toast.setText("-Vcc must be lower than +Vcc!");
				toast.show();
				inputsValid = false;
			}
		}
		/**Check if fields are not empty*************************************************/
		if(inputsValid) {
			// If any required field is empty, fillInText is shown and nothing is computed or
			// rewritten; Vout is not required because it is an output.
			if((editVccPos.getText().length() == 0 || editVccPos.getText().equals(" ")) || (editVccNeg.getText().length() == 0 || editVccNeg.getText().equals(" ")) ||  (editR1.getText().length() == 0 || editR1.getText().equals(" ")) || (editR2.getText().length() == 0 || editR2.getText().equals(" ")) || (editR3.getText().length() == 0 || editR3.getText().equals(" "))|| (editR4.getText().length() == 0 || editR4.getText().equals(" ")) || (editV1.getText().length() == 0 || editV1.getText().equals(" ")) || (editV2.getText().length() == 0 || editV2.getText().equals(" ")) || (editV3.getText().length() == 0 || editV3.getText().equals(" ")) || (editV4.getText().length() == 0 || editV4.getText().equals(" ")) || (editRf.getText().length() == 0 || editRf.getText().equals(" "))|| (editRg.getText().length() == 0 || editRg.getText().equals(" "))) {
				toast.setText(fillInText);//put the string to Toast
				toast.show();//show the Toast
			}
			else{
				/**Read the input fields******************************************/
				solver.inputVoltage1 = (new Double(editV1.getText().toString())).doubleValue()*v1Multiplier;
				solver.inputVoltage2 = (new Double(editV2.getText().toString())).doubleValue()*v2Multiplier;
				solver.inputVoltage3 = (new Double(editV3.getText().toString())).doubleValue()*v3Multiplier;
				solver.inputVoltage4 = (new Double(editV4.getText().toString())).doubleValue()*v4Multiplier;
				// Supply limits are taken as typed, with no unit spinner, and are compared
				// directly with outputVoltage below.
				solver.lowerLimit = (new Double(editVccNeg.getText().toString())).doubleValue();//no multiplier here 
				solver.upperLimit = (new Double(editVccPos.getText().toString())).doubleValue();//no multiplier here 
				solver.resistance1 = (new Double(editR1.getText().toString())).doubleValue()*r1Multiplier;
				solver.resistance2 = (new Double(editR2.getText().toString())).doubleValue()*r2Multiplier;
				solver.resistance3 = (new Double(editR3.getText().toString())).doubleValue()*r3Multiplier;
				solver.resistance4 = (new Double(editR4.getText().toString())).doubleValue()*r4Multiplier;
				solver.feedbackResistance = (new Double(editRf.getText().toString())).doubleValue()*rfMultiplier;
				solver.groundResistance = (new Double(editRg.getText().toString())).doubleValue()*rgMultiplier;
				/*****E-series snap*************************************************************************/
				if(eSeriesCount > 0) {
					eChecker.roundToSeries(solver.resistance1, eSeriesCount);
					solver.resistance1 = eChecker.roundedValue;
					eChecker.roundToSeries(solver.resistance2, eSeriesCount);
					solver.resistance2 = eChecker.roundedValue;
					eChecker.roundToSeries(solver.resistance3, eSeriesCount);
					solver.resistance3 = eChecker.roundedValue;
					eChecker.roundToSeries(solver.resistance4, eSeriesCount);
					solver.resistance4 = eChecker.roundedValue;
					eChecker.roundToSeries(solver.feedbackResistance, eSeriesCount);
					solver.feedbackResistance = eChecker.roundedValue;

					// Dividing by the field's multiplier returns the value to the user's chosen
					// unit. Values strictly between 0.0001 and 10000 use plain notation, other
					// nonzero values (every negative one included) use scientific notation, and
					// exactly zero prints as "0"; a stored 47000 prints 47 with a multiplier of
					// 1000 and 4.7E4 with a multiplier of 1.
					if((solver.resistance1/r1Multiplier < 10000.0) && (solver.resistance1/r1Multiplier > 0.0001)) {//use normal notation
						editR1.setText(format.format(solver.resistance1/r1Multiplier).replace(",", "."));
					}
					else if((solver.resistance1/r1Multiplier) != 0.0){//use scientific notation
						editR1.setText(format3.format(solver.resistance1/r1Multiplier).replace(",", "."));
					}
					else{
						editR1.setText(format.format(solver.resistance1/r1Multiplier).replace(",", "."));
					}
					if((solver.resistance2/r2Multiplier < 10000.0) && (solver.resistance2/r2Multiplier > 0.0001)) {//use normal notation
						editR2.setText(format.format(solver.resistance2/r2Multiplier).replace(",", "."));
					}
					else if((solver.resistance2/r2Multiplier) != 0.0){//use scientific notation
						editR2.setText(format3.format(solver.resistance2/r2Multiplier).replace(",", "."));
					}
					else{
						editR2.setText(format.format(solver.resistance2/r2Multiplier).replace(",", "."));
					}
					if((solver.resistance3/r3Multiplier < 10000.0) && (solver.resistance3/r3Multiplier > 0.0001)) {//use normal notation
						editR3.setText(format.format(solver.resistance3/r3Multiplier).replace(",", "."));
					}
					else if((solver.resistance3/r3Multiplier) != 0.0){//use scientific notation
						editR3.setText(format3.format(solver.resistance3/r3Multiplier).replace(",", "."));
					}
					else{
						editR3.setText(format.format(solver.resistance3/r3Multiplier).replace(",", "."));
					}
					if((solver.resistance4/r4Multiplier < 10000.0) && (solver.resistance4/r4Multiplier > 0.0001)) {//use normal notation
						editR4.setText(format.format(solver.resistance4/r4Multiplier).replace(",", "."));
					}
					else if((solver.resistance4/r4Multiplier) != 0.0){//use scientific notation
						editR4.setText(format3.format(solver.resistance4/r4Multiplier).replace(",", "."));
					}
					else{
						editR4.setText(format.format(solver.resistance4/r4Multiplier).replace(",", "."));
					}
					if((solver.feedbackResistance/rfMultiplier < 10000.0) && (solver.feedbackResistance/rfMultiplier > 0.0001)) {//use normal notation
						editRf.setText(format.format(solver.feedbackResistance/rfMultiplier).replace(",", "."));
					}
					else if((solver.feedbackResistance/rfMultiplier) != 0.0){//use scientific notation
						editRf.setText(format3.format(solver.feedbackResistance/rfMultiplier).replace(",", "."));
					}
					else{
						editRf.setText(format.format(solver.feedbackResistance/rfMultiplier).replace(",", "."));
					}
					// Rg goes through the same formatting even though it was not snapped, so its
					// text can change form; for example, 10.00 becomes 10.
					if((solver.groundResistance/rgMultiplier < 10000.0) && (solver.groundResistance/rgMultiplier > 0.0001)) {//use normal notation
						editRg.setText(format.format(solver.groundResistance/rgMultiplier).replace(",", "."));
					}
					else if((solver.groundResistance/rgMultiplier) != 0.0){//use scientific notation
						editRg.setText(format3.format(solver.groundResistance/rgMultiplier).replace(",", "."));
					}
					else{
						editRg.setText(format.format(solver.groundResistance/rgMultiplier).replace(",", "."));
					}
				}

				// When compute returns false, the toast is shown but execution continues, so Vout
				// and gain are still written from whatever the solver holds.
				if(!solver.compute()) {
					toast.setText("No solution!");//put the string to Toast
					toast.show();//show the Toast					
				}
				/*****Check units of output voltage******************************************************************************/				
				String[] v_names2b = getResources().getStringArray(R.array.unit_U2);
		    	String[] v_multipliers2b = getResources().getStringArray(R.array.unit_U2_d);
		    	
		    	// Starts at index 0, then takes every index whose multiplier is at most |Vout|, so
		    	// the last qualifying entry wins; with multipliers 0.001 then 1 in that order, 2.5
		    	// picks index 1 and 0.0005 stays at index 0. The unit is chosen from the unclipped
		    	// value.
		    	outputUnit = v_names2b[0];		outputMultiplier = Double.parseDouble(v_multipliers2b[0]);		outputUnitLabel.setText(outputUnit);		
				for(int i = 0; i < v_names2b.length; i++) {//adjust the displayed output voltage unit
					if( Math.abs(solver.outputVoltage) >= Double.parseDouble(v_multipliers2b[i])) {
						outputUnit = v_names2b[i];		outputMultiplier = Double.parseDouble(v_multipliers2b[i]);		outputUnitLabel.setText(outputUnit);
					}
				}
				/**Handle clipping**************************************************************************************/
				if(solver.outputVoltage >= solver.upperLimit) {
					solver.outputVoltage = solver.upperLimit;		outputClipped = true;
				}
				if(solver.outputVoltage <= solver.lowerLimit) {
					solver.outputVoltage = solver.lowerLimit;		outputClipped = true;
				}

				// Red text shows that the value is a rail limit rather than the computed output.
				if(outputClipped) {
					editVout.setTextColor(0xFFFF0000);	//make the Vout field's text red
				}
				else{
					editVout.setTextColor(0xFF000000);//make the Vout field's text black
				}
				/*****Print the output voltage******************************************************************************/				
				editVout.setText(format.format(solver.outputVoltage/outputMultiplier).replace(",", "."));
				/*****Print the gain******************************************************************/				
				if((Math.abs(solver.gain) < 1000.0) && (Math.abs(solver.gain) > 0.001)) {//use normal notation
					editGain1.setText(format.format(solver.gain).replace(",", "."));
				}
				else if(solver.gain != 0.0){//use scientific notation
					editGain1.setText(format3.format(solver.gain).replace(",", "."));
				}			
				else{
					editGain1.setText(format.format(solver.gain).replace(",", "."));
				}
			}
		}
		} catch (NumberFormatException e) {
			toast.setText("Invalid number!");
			toast.show();
		}
   }//end of calculate()
	
	
   public void clearFields() {//clear the input fields and the output voltage field by setting them to an empty string
		// Spinners and the gain field are untouched, and the empty text reaches storage only when
		// onPause next saves.
		editR1.setText("");
		editR2.setText("");
		editR3.setText("");
		editR4.setText("");
		editRf.setText("");
		editRg.setText("");
		editVccPos.setText("");
		editVccNeg.setText("");
        editV1.setText("");
        editV2.setText("");
        editV3.setText("");
        editV4.setText("");
		editVout.setText("");     
	}

    public void showInterstitialIfReady() {//show the interstitial ad if a calculation was requested and the ad is loaded
    	if(calcRequested && adInterstitial.isLoaded()) {
    		adInterstitial.show();
    	}    		
    }   
    
	/*****public void loadPreferences() ****************************************/
    public void loadPreferences() {
        // Mode 0 is MODE_PRIVATE. Every key falls back to the matching default, so a missing file
        // gives the same state as setDefaultValues, with unit spinners at the positions set in
        // initViews.
        SharedPreferences text = getSharedPreferences(prefFileName, 0);
		editR1.setText(text.getString("opamp_summing_R1", defaultR1));
		editR2.setText(text.getString("opamp_summing_R2", defaultR2));
		editR3.setText(text.getString("opamp_summing_R3", defaultR3));
		editR4.setText(text.getString("opamp_summing_R4", defaultR4));
		editRf.setText(text.getString("opamp_summing_Rf", defaultRf));
		editRg.setText(text.getString("opamp_summing_Rg", defaultRg));
		// The unit label is restored as saved text rather than recomputed, so it matches the
		// restored Vout text until the next calculation.
		outputUnitLabel.setText(text.getString("opamp_summing_Vout_", "V"));
		// Saved positions are applied by index, so if a unit array changes order or length, a
		// saved index selects a different unit.
		spinnerR1.setSelection(text.getInt("opamp_summing_spinner_R1", 2));
		spinnerR2.setSelection(text.getInt("opamp_summing_spinner_R2", 2));
		spinnerR3.setSelection(text.getInt("opamp_summing_spinner_R3", 2));
		spinnerR4.setSelection(text.getInt("opamp_summing_spinner_R4", 2));
		editVccPos.setText(text.getString("opamp_summing_Vcc_p", defaultVccPos));
		editVccNeg.setText(text.getString("opamp_summing_Vcc_n", defaultVccNeg));
		editV1.setText(text.getString("opamp_summing_V1", defaultV1));
		editV2.setText(text.getString("opamp_summing_V2", defaultV2));
		editV3.setText(text.getString("opamp_summing_V3", defaultV3));
		editV4.setText(text.getString("opamp_summing_V4", defaultV4));
		editVout.setText(text.getString("opamp_summing_Vout", defaultVout));
		spinnerRf.setSelection(text.getInt("opamp_summing_spinner_Rf", 2));
		spinnerRg.setSelection(text.getInt("opamp_summing_spinner_Rg", 2));
		spinnerV1.setSelection(text.getInt("opamp_summing_spinner_V1", 1));
		spinnerV2.setSelection(text.getInt("opamp_summing_spinner_V2", 1));
		spinnerV3.setSelection(text.getInt("opamp_summing_spinner_V3", 1));
		spinnerV4.setSelection(text.getInt("opamp_summing_spinner_V4", 1));
		spinnerESeries.setSelection(text.getInt("opamp_summing_spinner_Eserie", 0));
    }
    
	/*****public void loadDefaultPreferences() ****************************************/ 
    public void loadDefaultPreferences() {
        // Reads the same keys from defaultFileName; the R1 to R4 unit spinners and the output unit
        // label are not restored here, which matches saveDefaultPreferences, since it does not
        // store them.
        SharedPreferences text = getSharedPreferences(defaultFileName, 0);
		editR1.setText(text.getString("opamp_summing_R1", defaultR1));
		editR2.setText(text.getString("opamp_summing_R2", defaultR2));
		editR3.setText(text.getString("opamp_summing_R3", defaultR3));
		editR4.setText(text.getString("opamp_summing_R4", defaultR4));
		editRf.setText(text.getString("opamp_summing_Rf", defaultRf));
		editRg.setText(text.getString("opamp_summing_Rg", defaultRg));
		editVccPos.setText(text.getString("opamp_summing_Vcc_p", defaultVccPos));
		editVccNeg.setText(text.getString("opamp_summing_Vcc_n", defaultVccNeg));
		editV1.setText(text.getString("opamp_summing_V1", defaultV1));
		editV2.setText(text.getString("opamp_summing_V2", defaultV2));
		editV3.setText(text.getString("opamp_summing_V3", defaultV3));
		editV4.setText(text.getString("opamp_summing_V4", defaultV4));
		editVout.setText(text.getString("opamp_summing_Vout", defaultVout));
		spinnerRf.setSelection(text.getInt("opamp_summing_spinner_Rf", 2));
		spinnerRg.setSelection(text.getInt("opamp_summing_spinner_Rg", 2));
		spinnerV1.setSelection(text.getInt("opamp_summing_spinner_V1", 1));
		spinnerV2.setSelection(text.getInt("opamp_summing_spinner_V2", 1));
		spinnerV3.setSelection(text.getInt("opamp_summing_spinner_V3", 1));
		spinnerV4.setSelection(text.getInt("opamp_summing_spinner_V4", 1));
		spinnerESeries.setSelection(text.getInt("opamp_summing_spinner_Eserie", 0));
    }
    
	/*****public void saveDefaultPreferences() *********************************/ 
    public void saveDefaultPreferences() {
        SharedPreferences text = getSharedPreferences(defaultFileName, MODE_PRIVATE);
        SharedPreferences.Editor edit = text.edit();
		// Field text is stored raw, so an empty or unparsable entry is saved and later restored
		// unchanged.
		edit.putString("opamp_summing_R1", editR1.getText().toString());
		edit.putString("opamp_summing_R2", editR2.getText().toString());
		edit.putString("opamp_summing_R3", editR3.getText().toString());
		edit.putString("opamp_summing_R4", editR4.getText().toString());
		edit.putString("opamp_summing_Rf", editRf.getText().toString());
		edit.putString("opamp_summing_Rg", editRg.getText().toString());
		edit.putString("opamp_summing_Vcc_p", editVccPos.getText().toString());
		edit.putString("opamp_summing_Vcc_n", editVccNeg.getText().toString());
		edit.putString("opamp_summing_V1", editV1.getText().toString());
		edit.putString("opamp_summing_V2", editV2.getText().toString());
		edit.putString("opamp_summing_V3", editV3.getText().toString());
		edit.putString("opamp_summing_V4", editV4.getText().toString());
		edit.putString("opamp_summing_Vout", editVout.getText().toString());
		edit.putInt("opamp_summing_spinner_Rf", spinnerRf.getSelectedItemPosition());
		edit.putInt("opamp_summing_spinner_Rg", spinnerRg.getSelectedItemPosition());
		edit.putInt("opamp_summing_spinner_V1", spinnerV1.getSelectedItemPosition());
		edit.putInt("opamp_summing_spinner_V2", spinnerV2.getSelectedItemPosition());
		edit.putInt("opamp_summing_spinner_V3", spinnerV3.getSelectedItemPosition());
		edit.putInt("opamp_summing_spinner_V4", spinnerV4.getSelectedItemPosition());
		edit.putInt("opamp_summing_spinner_Eserie", spinnerESeries.getSelectedItemPosition());
		// apply updates the in-memory preferences at once and writes to disk in the background.
		edit.apply();
    }    
    
	/*****public void savePreferences() ****************************************/ 
    public void savePreferences() {//save all UI parameters
        // Writes the same keys as saveDefaultPreferences, plus the four input resistor spinners
        // and the output unit label, but to prefFileName.
        SharedPreferences text = getSharedPreferences(prefFileName, MODE_PRIVATE);
        SharedPreferences.Editor edit = text.edit();
		edit.putString("opamp_summing_R1", editR1.getText().toString());
		edit.putString("opamp_summing_R2", editR2.getText().toString());
		edit.putString("opamp_summing_R3", editR3.getText().toString());
		edit.putString("opamp_summing_R4", editR4.getText().toString());
		edit.putString("opamp_summing_Rf", editRf.getText().toString());
		edit.putString("opamp_summing_Rg", editRg.getText().toString());
		edit.putString("opamp_summing_Vcc_p", editVccPos.getText().toString());
		edit.putString("opamp_summing_Vcc_n", editVccNeg.getText().toString());
		edit.putString("opamp_summing_V1", editV1.getText().toString());
		edit.putString("opamp_summing_V2", editV2.getText().toString());
		edit.putString("opamp_summing_V3", editV3.getText().toString());
		edit.putString("opamp_summing_V4", editV4.getText().toString());
		edit.putString("opamp_summing_Vout", editVout.getText().toString());
		edit.putString("opamp_summing_Vout_", outputUnitLabel.getText().toString());
		edit.putInt("opamp_summing_spinner_R1", spinnerR1.getSelectedItemPosition());
		edit.putInt("opamp_summing_spinner_R2", spinnerR2.getSelectedItemPosition());
		edit.putInt("opamp_summing_spinner_R3", spinnerR3.getSelectedItemPosition());
		edit.putInt("opamp_summing_spinner_R4", spinnerR4.getSelectedItemPosition());
		edit.putInt("opamp_summing_spinner_Rf", spinnerRf.getSelectedItemPosition());
		edit.putInt("opamp_summing_spinner_Rg", spinnerRg.getSelectedItemPosition());
		edit.putInt("opamp_summing_spinner_V1", spinnerV1.getSelectedItemPosition());
		edit.putInt("opamp_summing_spinner_V2", spinnerV2.getSelectedItemPosition());
		edit.putInt("opamp_summing_spinner_V3", spinnerV3.getSelectedItemPosition());
		edit.putInt("opamp_summing_spinner_V4", spinnerV4.getSelectedItemPosition());
		edit.putInt("opamp_summing_spinner_Eserie", spinnerESeries.getSelectedItemPosition());
		edit.apply();
    }    

	/*****public void setDefaultValues() ****************************************/ 
    public void setDefaultValues() {//set parameters back to default. This method does not closes the activity, and it does not deletes saved preferences
		// Only text fields are reset; spinners keep their selection, so the default numbers are
		// read in whichever units are currently selected.
		editR1.setText(defaultR1);
		editR2.setText(defaultR2);
		editR3.setText(defaultR3);
		editR4.setText(defaultR4);
		editRf.setText(defaultRf);
		editRg.setText(defaultRg);
		editVccPos.setText(defaultVccPos);
		editVccNeg.setText(defaultVccNeg);
		editVout.setText(defaultVout);
        editV1.setText(defaultV1);
        editV2.setText(defaultV2);
        editV3.setText(defaultV3);
        editV4.setText(defaultV4);
    }   
    
	public void onBackPressed() {
		// The ad is requested after the base class has started closing the activity.
		super.onBackPressed();
        showInterstitialIfReady();        
	}
		
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initViews binds the views before setDefaultValues writes to them, and
        // loadPreferences runs last so that saved values replace the defaults.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opamp_summing);
    	if(((global_var) getApplication()).isHomeUpEnabled()) {
    	    getActionBar().setDisplayHomeAsUpEnabled(true);		//Up button in the action bar
    	}
		// Screens that isXLarge reports as extra large keep free rotation.
		if(!((global_var) getApplication()).isXLarge()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	//lock to Portrait mode
		}
        initViews();
        setDefaultValues();
        loadPreferences();
        // Loading starts at creation so the ad may be ready by the time the user leaves the
        // screen.
        if(((global_var) getApplication()).getAdsEnabled()) {
        	adUnitId = ((global_var) getApplication()).getAdUnitId();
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
	    inflater.inflate(R.menu.clear_help_default_menu, menu);
	    // Returning true makes the inflated menu appear.
	    return true;
	}
	  
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId())
	    {
	    	case android.R.id.home:						//Up button in the action bar
		        showInterstitialIfReady();				//if the ad is loaded, then show it before quitting the calculator
		        finish();								//close activity
		    return true;
	        // Restores from the user's saved default set, not from the state that onPause saves
	        // automatically.
	        case R.id.Reset_Default:					//load last saved default values
	        	loadDefaultPreferences();
	        return true;
	        case R.id.Save_Default:						//save default values
	        	saveDefaultPreferences();
	        return true;
	        case R.id.help:
	        	startActivity(new Intent(this, opamp_summing_help.class));//activate help activity
	        return true;
	        default:
	        return super.onOptionsItemSelected(item);	//if we did not handle the event here, then the system should handle it
	    }
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// onCreate loads from the same prefFileName, so whatever is on screen here comes back the
		// next time the screen opens.
		savePreferences();//always save preferences
	}
}//end of opamp_summing_calc() class
