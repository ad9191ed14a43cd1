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

public class opamp_inv_calc extends Activity {

	// Local Objects
	LinearSolver circuit;

	//Objects for Admob
	private InterstitialAd interstitialAd;
	private AdRequest adRequest;
	private String adUnitId;
	
	//Java objects related to the GUI
    private EditText r1Input;	//resistor R1
    private EditText r2Input;	//resistor R2
	private EditText vccPositiveInput;  // Voltage value Vcc positive
	private EditText vccNegativeInput;  // Voltage value Vcc negative
	private EditText vinInput;  // Voltage value Vin
	private EditText voutInput; // Voltage input Vout
	private EditText gainInput; //Voltage gain
	
	private Spinner r1UnitSpinner;
	private Spinner r2UnitSpinner;
	private Spinner vinUnitSpinner;
	private Spinner voutUnitSpinner;
	private Spinner eSeriesSpinner;
	RadioButton r1Radio;
	RadioButton r2Radio;
	RadioButton vinRadio;
	RadioButton voutRadio;
		
	//Local Java objects
    private int eSeries;//E-serie for components
    private boolean calcPressed=false;
    private double r1Scale=1; // default to no scaling factor for R1
	private double r2Scale=1; // default to no scaling factor for R2
	private double vinScale=1; // default to no scaling factor for Vin
	private double voutScale=1; // default to no scaling factor for Vout
	private boolean clipped;	//Indicate if the circuit output is clipped
	private boolean valid;
	
	// Strings Object
	private String defaultR1="10";
	private String defaultR2="5";
	private String defaultVccPositive="15";
	private String defaultVccNegative="-15";
	private String defaultVin="1";
	private String defaultVout="-3";
	
	//Value that sets the name of the preference files
	public String prefFileName;
	public String defaultFileName;
	public String fillInMessage;
	
	private void initViews() {
		
		//Find the names of the preference files
		prefFileName=getResources().getString(R.string.PREF_FILE_NAME);
		defaultFileName=getResources().getString(R.string.DEFAULT_FILE_NAME);
		fillInMessage=getResources().getString(R.string.FILL_IN_TEXT);
			
		r1Input =(EditText)findViewById(R.id.opamp_inv_R1);
		r2Input =(EditText)findViewById(R.id.opamp_inv_R2);
		vccPositiveInput =(EditText)findViewById(R.id.opamp_inv_Vcc_p);
		vccNegativeInput =(EditText)findViewById(R.id.opamp_inv_Vcc_n);
		vinInput =(EditText)findViewById(R.id.opamp_inv_Vin);
		voutInput =(EditText)findViewById(R.id.opamp_inv_Vout);
		gainInput =(EditText)findViewById(R.id.opamp_inv_gain);
		
		//If enabled, change the type of the edittext to show a numerical keypad
		if (((global_var)getApplication()).isNumericKeypad())
		{
			vccPositiveInput.setRawInputType(Configuration.KEYBOARD_12KEY);
			vccNegativeInput.setRawInputType(Configuration.KEYBOARD_12KEY);
			vinInput.setRawInputType(Configuration.KEYBOARD_12KEY);
			voutInput.setRawInputType(Configuration.KEYBOARD_12KEY);
		}
		
		r1UnitSpinner=(Spinner)findViewById(R.id.opamp_inv_spinner_R1);
		r2UnitSpinner=(Spinner)findViewById(R.id.opamp_inv_spinner_R2);
		vinUnitSpinner=(Spinner)findViewById(R.id.opamp_inv_spinner_Vin);
		voutUnitSpinner=(Spinner)findViewById(R.id.opamp_inv_spinner_Vout);
		eSeriesSpinner=(Spinner)findViewById(R.id.opamp_inv_spinner_Eserie);
		
		// Initialisation of the spinner for the resistors R1 and R2 unit
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(
                this, R.array.unit_ohm, R.layout.spinnerlayout);
        adapter1.setDropDownViewResource(R.layout.spinner_item);
        r1UnitSpinner.setAdapter(adapter1);
        // Position 2 here, and position 1 for the voltage units, match the fallback positions used
        // in loadPrefs and loadDefaults.
        r1UnitSpinner.setSelection(2);
        
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(
                this, R.array.unit_ohm, R.layout.spinnerlayout);
        adapter2.setDropDownViewResource(R.layout.spinner_item);
        r2UnitSpinner.setAdapter(adapter2);
        r2UnitSpinner.setSelection(2);
        
     // Initialisation of the spinner for the  E-series selection
        ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(
                this, R.array.E_series, R.layout.spinnerlayout);
        adapter3.setDropDownViewResource(R.layout.spinner_item);
        eSeriesSpinner.setAdapter(adapter3);
        eSeriesSpinner.setSelection(0);
        
      // Initialisation of the spinner for the Input voltage Vin unit.
        ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(
                this, R.array.unit_U2,R.layout.spinnerlayout);
        adapter4.setDropDownViewResource(R.layout.spinner_item);
        vinUnitSpinner.setAdapter(adapter4);
        vinUnitSpinner.setSelection(1);
        
        
        //Initialisation of the spinner for the output Votlage Vout
        ArrayAdapter<CharSequence> adapter5 = ArrayAdapter.createFromResource(
                this, R.array.unit_U2,R.layout.spinnerlayout);
        adapter5.setDropDownViewResource(R.layout.spinner_item);
        voutUnitSpinner.setAdapter(adapter5);
        voutUnitSpinner.setSelection(1);
		
        //Initialition of radio button
        r1Radio = (RadioButton)findViewById(R.id.radio_opamp_inv_R1);
		r2Radio = (RadioButton)findViewById(R.id.radio_opamp_inv_R2);
		vinRadio = (RadioButton)findViewById(R.id.radio_opamp_inv_Vin);
		voutRadio = (RadioButton)findViewById(R.id.radio_opamp_inv_Vout);
		
		//Buttons initialization 
		Button clearButton=(Button)findViewById(R.id.button_clear);
		clearButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				clearFields();
				
			}});
		// Listener for the button to Solve
		final Button calcButton=(Button)findViewById(R.id.button_opamp_inv);
				
		calcButton.setOnClickListener(new View.OnClickListener(){
			// The input manager is fetched once, when the listener is created, and reused on each
			// click.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			@Override
			public void onClick(View v) {
				// The flag is never cleared, so one press during the life of the activity is
				// enough for the exit ad.
				calcPressed=true; //Set flag to display interstitial ad at program exit
				//Hide the keyboard if it is open
				imm.hideSoftInputFromWindow(r2Input.getWindowToken(), 0);
				try {
					calculate();
				} catch (NumberFormatException e) {
					Toast.makeText(opamp_inv_calc.this, fillInMessage, Toast.LENGTH_LONG).show();
				}
				
			 }});

	}
	
	public void calculate() {
		//Init the format for the display of the results
		DecimalFormat  myFormat=new DecimalFormat("#.####"); // For decimal notation
		DecimalFormat  myFormat2=new DecimalFormat("#.##"); // For decimal notation
		DecimalFormat scienceFormat=new DecimalFormat("#.###E0"); // For scientific notation
		DecimalFormat  myFormat3=new DecimalFormat("#.###E0"); // For scientific notation
	    
		// Initialize local objects
		circuit = new LinearSolver();
		ESeriesChecker eSeriesChecker  = new ESeriesChecker();
		Toast alert = Toast.makeText(this, "Hello", Toast.LENGTH_LONG );
		alert.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
		
		String[] labelArray;
		String[] valueArray;
		
		//find the selected units of Vin
		labelArray = getResources().getStringArray(R.array.unit_U2);
		valueArray = getResources().getStringArray(R.array.unit_U2_d);
		// Unit labels and scale factors are parallel resources: entry i of unit_U2_d is the factor
		// for label i of unit_U2, so both arrays must keep the same length and order. If no label
		// matches, the scale from an earlier press stays in use.
		for (int i =0; i<labelArray.length;i++)
		{
			if (vinUnitSpinner.getSelectedItem().equals(labelArray[i]))
			{
				vinScale=Double.parseDouble(valueArray[i]); //Get the scaling factor
			}
			if (voutUnitSpinner.getSelectedItem().equals(labelArray[i]))
			{
				voutScale=Double.parseDouble(valueArray[i]); //Get the scaling factor
			}
			
		}

		

		//find the selected units of resistors
		labelArray = getResources().getStringArray(R.array.unit_ohm);
		// The same index pairing holds between unit_ohm and unit_ohm_d.
		valueArray = getResources().getStringArray(R.array.unit_ohm_d);
		for (int i =0; i<labelArray.length;i++)
		{
			if (r1UnitSpinner.getSelectedItem().equals(labelArray[i]))
			{
				r1Scale=Double.parseDouble(valueArray[i]); //Get the scaling factor
			}
			if (r2UnitSpinner.getSelectedItem().equals(labelArray[i]))
			{
				r2Scale=Double.parseDouble(valueArray[i]); //Get the scaling factor
			}
			
		}

		//find the selected units of E-series
		labelArray = getResources().getStringArray(R.array.E_series);
		valueArray = getResources().getStringArray(R.array.E_series_d);
		String[] eCodeArray=getResources().getStringArray(R.array.E_series_d2);
		for (int i =0; i<labelArray.length;i++)
		{
				if (eSeriesSpinner.getSelectedItem().equals(labelArray[i]))
				{
					// The E-series entry is read as a double and truncated to int. Any value of 0
					// or below leaves R1 and R2 unsnapped in every solve mode.
					eSeries=(int) Double.parseDouble(valueArray[i]); //Get the scaling factor
				}
		}
		
		// Both flags are fields, so they must be reset on each press. Otherwise a clipped or
		// rejected result from the previous press would carry into this one.
		clipped=false; //Reset the clipping flag
		valid=true; //Reset the validity flag

		// The rail check runs only when both Vcc fields are filled. If either is empty, valid
		// stays true and the selected section reports the missing field instead. Vcc values are
		// taken in volts with no unit factor.
		if (vccNegativeInput.getText().length()!=0 && !vccNegativeInput.getText().equals(" ") && vccPositiveInput.getText().length()!=0 && !vccPositiveInput.getText().equals(" "))
		{
			//Assign the Vcc to the circuit and make sure that -Vcc<+Vcc if not give an error message
			circuit.vccNegative=new Double(vccNegativeInput.getText().toString());
			circuit.vccPositive=new Double(vccPositiveInput.getText().toString());
			if (circuit.vccNegative>=circuit.vccPositive)
			{
				alert.setText("-Vcc must be lower than +Vcc!");
				alert.show();
				valid=false;
			}
		}
		
			//Solve for R2
			
		if (valid==true)
		{	
			
		// The four solve sections are separate if-statements, not else-if. Each checked radio
		// button runs its own section in the order R2, R1, Vin, Vout, and the restored preferences
		// decide which ones are checked.
		if (r2Radio.isChecked())
			{
				if (vccPositiveInput.getText().length()!=0 && !vccPositiveInput.getText().equals(" ") && vccNegativeInput.getText().length()!=0 && !vccNegativeInput.getText().equals(" ")
						&& vinInput.getText().length()!=0 && !vinInput.getText().equals(" ")&& voutInput.getText().length()!=0
						&& !voutInput.getText().equals(" ")&& r1Input.getText().length()!=0 && !r1Input.getText().equals(" "))
				{
					//Assign values from the GUI to the circuit
					circuit.vccNegative=new Double(vccNegativeInput.getText().toString());
					circuit.vccPositive=new Double(vccPositiveInput.getText().toString());
					circuit.vin=new Double(vinInput.getText().toString())*vinScale;
					circuit.vout=new Double(voutInput.getText().toString())*voutScale;
					circuit.r1=new Double(r1Input.getText().toString())*r1Scale;
					
					// sanity check before calculation of solution
					if ((Math.signum(circuit.vin) == -1 && Math.signum(circuit.vout) == -1)
							|| (Math.signum(circuit.vin) > -1 && Math.signum(circuit.vout) > -1))
					{
						alert.setText("Vout must be negative compared to Vin !");
						alert.show();
						valid=false;
					}
					
					if (valid)
					{
			
					// Set R1 if it is associated with a specific E-series
					if (eSeries > 0) {
						// R1 is snapped to the nearest E-series value before R2 is solved, so R2
						// is derived from the standard resistor. The snapped R1 is written back to
						// its field in the user's unit.
						eSeriesChecker.roundToSeries(circuit.r1, this.eSeries);
						circuit.r1 = eSeriesChecker.roundedValue;
						if (circuit.r1/r1Scale < 10000 && circuit.r1/r1Scale > 0.0001)
							r1Input.setText(myFormat.format(circuit.r1/r1Scale).replace(",", "."));
						else if (circuit.r1/r1Scale != 0)
							r1Input.setText(scienceFormat.format(circuit.r1/r1Scale).replace(",", "."));
						else
							r1Input.setText(myFormat.format(circuit.r1/r1Scale).replace(",", "."));
					}
					
					// Solve for R2
					if (!circuit.solveR2()) 
					{
						// If no solution is found the alert message "No Solution" is
						// displayed
						alert.setText("No solution!");
						alert.show();
					}
					// Once R2 has been snapped to the chosen E-series, Vout is computed again from
					// the two standard resistor values, so the displayed Vout matches the rounded
					// circuit rather than the value the user typed.
					if (eSeries > 0) {
						eSeriesChecker.roundToSeries(circuit.r2, this.eSeries);
						circuit.r2 = eSeriesChecker.roundedValue;
						if (!circuit.solveVout()) {
							// If no solution is found the alert message "No Solution" is
							// displayed
							alert.setText("No solution!");
							alert.show();
						}
						
					}
					
					//check is the Vout solution is clipped and display in red if it is the case
					if(circuit.vout>=circuit.vccPositive){
						circuit.vout=circuit.vccPositive;
						clipped=true;
					}
					if(circuit.vout<=circuit.vccNegative){
					circuit.vout=circuit.vccNegative;
					clipped=true;
					}
					
					if(clipped) voutInput.setTextColor(Color.RED);
					else voutInput.setTextColor(Color.BLACK);
					// The value is shown in the user's unit by dividing by the same factor used on
					// input. The comma replacement turns a locale decimal comma into a dot, so new
					// Double can parse the text again on the next press.
					voutInput.setText(myFormat.format(circuit.vout/voutScale).replace(",", "."));
					
					// Display the solution for R2 with the appropriate scaling
					// factor in engineering notation or scientific
					if (circuit.r2/r2Scale<10000 && circuit.r2/r2Scale>0.0001)
						r2Input.setText(myFormat.format(circuit.r2/r2Scale).replace(",", "."));
					else if (circuit.r2/r2Scale!=0)
							r2Input.setText(scienceFormat.format(circuit.r2/r2Scale).replace(",", "."));
					else
							r2Input.setText(myFormat.format(circuit.r2/r2Scale).replace(",", "."));
					
					// Display the gain
					if((Math.abs(circuit.gain)<10000 && Math.abs(circuit.gain)>0.0001) || Math.abs(circuit.gain)==0)
					gainInput.setText(myFormat.format(circuit.gain).replace(",", "."));
					else
						gainInput.setText(scienceFormat.format(circuit.gain).replace(",", "."));
					
					}
				} else {

					// If not all mandatory field are not filled in the alert
					// message "Fill in" is displayed
					alert.setText(fillInMessage);
					alert.show();
				}
			}
						//Solve for R1 section
			
			if (r1Radio.isChecked())
			{
				if (vccPositiveInput.getText().length()!=0 && !vccPositiveInput.getText().equals(" ") && vccNegativeInput.getText().length()!=0 && !vccNegativeInput.getText().equals(" ")
						&& vinInput.getText().length()!=0 && !vinInput.getText().equals(" ")&& voutInput.getText().length()!=0
						&& !voutInput.getText().equals(" ")&& r2Input.getText().length()!=0 && !r2Input.getText().equals(" "))
				{
					//Assign values from the GUI to the circuit
					circuit.vccNegative=new Double(vccNegativeInput.getText().toString());
					circuit.vccPositive=new Double(vccPositiveInput.getText().toString());
					circuit.vin=new Double(vinInput.getText().toString())*vinScale;
					circuit.vout=new Double(voutInput.getText().toString())*voutScale;
					circuit.r2=new Double(r2Input.getText().toString())*r2Scale;
					
					// sanity check before calculation of solution
					if ((Math.signum(circuit.vin) == -1 && Math.signum(circuit.vout) == -1)
							|| (Math.signum(circuit.vin) > -1 && Math.signum(circuit.vout) > -1))
					{
						alert.setText("Vout must be negative compared to Vin !");
						alert.show();
						valid=false;
					}
					
					if (valid)
					{
			
					// Set R2 if it is associated with a specific E-series
					if (eSeries > 0) {
						eSeriesChecker.roundToSeries(circuit.r2, this.eSeries);
						circuit.r2 = eSeriesChecker.roundedValue;
						if (circuit.r2/r2Scale < 10000 && circuit.r2/r2Scale > 0.0001)
							r2Input.setText(myFormat.format(circuit.r2/r2Scale).replace(",", "."));
						else if (circuit.r2/r2Scale != 0)
							r2Input.setText(scienceFormat.format(circuit.r2/r2Scale).replace(",", "."));
						else
							r2Input.setText(myFormat.format(circuit.r2/r2Scale).replace(",", "."));
					}
					
					// Solve for R1
					if (!circuit.solveR1()) 
					{
						// If no solution is found the alert message "No Solution" is
						// displayed
						alert.setText("No solution!");
						alert.show();
					}
					// Same step as in the R2 section: after R1 is snapped, Vout is computed again
					// from the two standard values.
					if (eSeries > 0) {
						eSeriesChecker.roundToSeries(circuit.r1, this.eSeries);
						circuit.r1 = eSeriesChecker.roundedValue;
						if (!circuit.solveVout()) {
							// If no solution is found the alert message "No Solution" is
							// displayed
							alert.setText("No solution!");
							alert.show();
						}
						
					}
					
					//check is the Vout solution is clipped and display in red if it is the case
					if(circuit.vout>=circuit.vccPositive){
						circuit.vout=circuit.vccPositive;
						clipped=true;
					}
					if(circuit.vout<=circuit.vccNegative){
					circuit.vout=circuit.vccNegative;
					clipped=true;
					}
					
					if(clipped) voutInput.setTextColor(Color.RED);
					else voutInput.setTextColor(Color.BLACK);
					voutInput.setText(myFormat.format(circuit.vout/voutScale).replace(",", "."));
					
					// Display the solution for R1 with the appropriate scaling
					// factor in engineering notation or scientific
					if (circuit.r1/r1Scale<10000 && circuit.r1/r1Scale>0.0001)
						r1Input.setText(myFormat.format(circuit.r1/r1Scale).replace(",", "."));
					else if (circuit.r1/r1Scale!=0)
							r1Input.setText(scienceFormat.format(circuit.r1/r1Scale).replace(",", "."));
					else
							r1Input.setText(myFormat.format(circuit.r1/r1Scale).replace(",", "."));
					
					// Display the gain
					if((Math.abs(circuit.gain)<10000 && Math.abs(circuit.gain)>0.0001) || Math.abs(circuit.gain)==0)
					gainInput.setText(myFormat.format(circuit.gain).replace(",", "."));
					else
						gainInput.setText(scienceFormat.format(circuit.gain).replace(",", "."));
					
			
				}
					
				}
					else {

					// If not all mandatory field are not filled in the alert
					// message "Fill in" is displayed
					alert.setText(fillInMessage);
					alert.show();
				}
			
			}
		
				//Solve for Vin section
			if (vinRadio.isChecked())
			{
								
					// Vin is the unknown here, so its field is not required.
					if (vccPositiveInput.getText().length()!=0 && !vccPositiveInput.getText().equals(" ") && vccNegativeInput.getText().length()!=0 && !vccNegativeInput.getText().equals(" ")&& r1Input.getText().length()!=0 && !r1Input.getText().equals(" ")&& voutInput.getText().length()!=0
						&& !voutInput.getText().equals(" ")&& r2Input.getText().length()!=0 && !r2Input.getText().equals(" ") )
					{	
					//Assign values from the GUI to the circuit
					circuit.vccNegative=new Double(vccNegativeInput.getText().toString());
					circuit.vccPositive=new Double(vccPositiveInput.getText().toString());
					circuit.r1=new Double(r1Input.getText().toString())*r1Scale;
					circuit.vout=new Double(voutInput.getText().toString())*voutScale;
					circuit.r2=new Double(r2Input.getText().toString())*r2Scale;
				
					//check is the Vout solution is clipped and display in red if it is the case
					if(circuit.vout>=circuit.vccPositive){
						circuit.vout=circuit.vccPositive;
						clipped=true;
					}
					if(circuit.vout<=circuit.vccNegative){
					circuit.vout=circuit.vccNegative;
					clipped=true;
					}			
					
					//Set R1 and R2 if they are associated with a specific E-series
					if (eSeries>0)
					{
						eSeriesChecker.roundToSeries(circuit.r1,eSeries);
						circuit.r1=eSeriesChecker.roundedValue;

						if(circuit.r1/r1Scale<10000 && circuit.r1/r1Scale>0.0001) r1Input.setText(myFormat.format(circuit.r1/r1Scale).replace(",", "."));
						else if (circuit.r1/r1Scale!=0) r1Input.setText(scienceFormat.format(circuit.r1/r1Scale).replace(",", "."));
						else r1Input.setText(myFormat.format(circuit.r1/r1Scale).replace(",", "."));

						eSeriesChecker.roundToSeries(circuit.r2,eSeries);
						circuit.r2=eSeriesChecker.roundedValue;
						if(circuit.r2/r2Scale<10000 && circuit.r2/r2Scale>0.0001) r2Input.setText(myFormat.format(circuit.r2/r2Scale).replace(",", "."));
						else if (circuit.r2/r2Scale!=0) r2Input.setText(scienceFormat.format(circuit.r2/r2Scale).replace(",", "."));
						else r2Input.setText(myFormat.format(circuit.r2/r2Scale).replace(",", "."));
											
					}
					
					//Solve for Vin
					if(!circuit.solveVin()){
						//If no solution is found the alert message "No Solution" is displayed
				    	 alert.setText("No solution!");
				    	 alert.show();
					}	
					
					if(clipped) voutInput.setTextColor(Color.RED);
					else voutInput.setTextColor(Color.BLACK);
					voutInput.setText(myFormat.format(circuit.vout/voutScale).replace(",", "."));
					
					// Vin uses the same range rule as the resistors but on the absolute value, so
					// negative results get the same format as positive ones.
					if((Math.abs(circuit.vin/vinScale)<10000 && Math.abs(circuit.vin/vinScale)>0.0001) || Math.abs(circuit.vin/vinScale)==0)
					vinInput.setText(myFormat.format(circuit.vin/vinScale).replace(",", "."));
					else
						vinInput.setText(scienceFormat.format(circuit.vin/vinScale).replace(",", "."));
										
					if((Math.abs(circuit.gain)<10000 && Math.abs(circuit.gain)>0.0001) || Math.abs(circuit.gain)==0)
					gainInput.setText(myFormat.format(circuit.gain).replace(",", "."));
					else
						gainInput.setText(scienceFormat.format(circuit.gain).replace(",", "."));
				}
				else {

					// If not all mandatory field are not filled in the alert
					// message "Fill in" is displayed
					alert.setText(fillInMessage);
					alert.show();
				}
				
			}

		// Solve for V/Vout. 
		if (voutRadio.isChecked())
		{	
				
				if (vccPositiveInput.getText().length()!=0 && !vccPositiveInput.getText().equals(" ") && vccNegativeInput.getText().length()!=0 && !vccNegativeInput.getText().equals(" ")&& r1Input.getText().length()!=0 && !r1Input.getText().equals(" ")&& vinInput.getText().length()!=0
						&& !vinInput.getText().equals(" ")&& r2Input.getText().length()!=0 && !r2Input.getText().equals(" "))
				{
					//Assign values from the GUI to the circuit
					circuit.vccNegative=new Double(vccNegativeInput.getText().toString());
					circuit.vccPositive=new Double(vccPositiveInput.getText().toString());
					circuit.r1=new Double(r1Input.getText().toString())*r1Scale;
					circuit.vin=new Double(vinInput.getText().toString())*vinScale;
					circuit.r2=new Double(r2Input.getText().toString())*r2Scale;
					
					//Set R1 and R2 if they are associated with a specific E-series
					if (eSeries>0)
					{
						eSeriesChecker.roundToSeries(circuit.r1,eSeries);
						circuit.r1=eSeriesChecker.roundedValue;
						if(circuit.r1/r1Scale<10000 && circuit.r1/r1Scale>0.0001) r1Input.setText(myFormat.format(circuit.r1/r1Scale).replace(",", "."));
						else if (circuit.r1/r1Scale!=0) r1Input.setText(scienceFormat.format(circuit.r1/r1Scale).replace(",", "."));
						else r1Input.setText(myFormat.format(circuit.r1/r1Scale).replace(",", "."));

						eSeriesChecker.roundToSeries(circuit.r2,eSeries);
						circuit.r2=eSeriesChecker.roundedValue;
						if(circuit.r2/r2Scale<10000 && circuit.r2/r2Scale>0.0001) r2Input.setText(myFormat.format(circuit.r2/r2Scale).replace(",", "."));
						else if (circuit.r2/r2Scale!=0) r2Input.setText(scienceFormat.format(circuit.r2/r2Scale).replace(",", "."));
						else r2Input.setText(myFormat.format(circuit.r2/r2Scale).replace(",", "."));
											
					}
					//Solve for V/Vout
					if(!circuit.solveVout()){
						//If no solution is found the alert message "No Solution" is displayed
				    	 alert.setText("No solution!");
				    	 alert.show();
					}
					
					//check is the Vout solution is clipped and display in red if it is the case
					if(circuit.vout>=circuit.vccPositive){
						circuit.vout=circuit.vccPositive;
						clipped=true;
					}
					if(circuit.vout<=circuit.vccNegative){
					circuit.vout=circuit.vccNegative;
					clipped=true;
					}
					
					if(clipped) voutInput.setTextColor(Color.RED);
					else voutInput.setTextColor(Color.BLACK);
				
					//Display the results in the Gui with the right scale
					if((Math.abs(circuit.vout/voutScale)<10000 && Math.abs(circuit.vout/voutScale)>0.0001) || Math.abs(circuit.vout/voutScale)==0)
					voutInput.setText(myFormat.format(circuit.vout/voutScale).replace(",", "."));
					else
						voutInput.setText(scienceFormat.format(circuit.vout/voutScale).replace(",", "."));
					
					if((Math.abs(circuit.gain)<10000 && Math.abs(circuit.gain)>0.0001) || Math.abs(circuit.gain)==0)
					gainInput.setText(myFormat.format(circuit.gain).replace(",", "."));
					else
						gainInput.setText(scienceFormat.format(circuit.gain).replace(",", "."));
					}
				
				else {

					// If not all mandatory field are not filled in the alert
					// message "Fill in" is displayed
					alert.setText(fillInMessage);
					alert.show();
				}
		}
		
		}
		
	}
	
	/**
	 * Every text field is cleared, including the gain. Spinner selections and the checked radio
	 * button are left as they are.
	 */
	public void clearFields()
	{
		//clear the textfield from the GUI and set all the field empty
		
		r1Input.setText("");
		r2Input.setText("");
        vccPositiveInput.setText("");
        vccNegativeInput.setText("");
        vinInput.setText("");
        voutInput.setText("");
        gainInput.setText("");
			
	}
	
	public void showAdIfReady()
	{
		//Display the interstitial Ad when exiting if a calculation was done and the Ad is ready
		if(calcPressed && interstitialAd != null && interstitialAd.isLoaded()) interstitialAd.show();		
	}
	
	public void loadPrefs() {

		// Read shared preferences
		SharedPreferences setting = getSharedPreferences(prefFileName, 0);

		// Read shared preferences and assign them to the GUI elements
		r1Input.setText(setting.getString("opamp_inv_R1", defaultR1));
		r2Input.setText(setting.getString("opamp_inv_R2", defaultR2));
		vccPositiveInput.setText(setting.getString("opamp_inv_Vcc_p", defaultVccPositive));
		vccNegativeInput.setText(setting.getString("opamp_inv_Vcc_n", defaultVccNegative));
		vinInput.setText(setting.getString("opamp_inv_Vin", defaultVin));
		voutInput.setText(setting.getString("opamp_inv_Vout", defaultVout));
		gainInput.setText(setting.getString("opamp_inv_gain", ""));
        // Spinner selections are stored as positions, not labels, so reordering the unit or
        // E-series arrays changes what a saved position means.
        r1UnitSpinner.setSelection(setting.getInt("opamp_inv_spinner_R1",2));
        r2UnitSpinner.setSelection(setting.getInt("opamp_inv_spinner_R2",2));
        vinUnitSpinner.setSelection(setting.getInt("opamp_inv_spinner_Vin",1));
        voutUnitSpinner.setSelection(setting.getInt("opamp_inv_spinner_Vout",1));
        eSeriesSpinner.setSelection(setting.getInt("opamp_inv_spinner_Eserie",0));
        r1Radio.setChecked(setting.getBoolean("radio_opamp_inv_R1", false));
        r2Radio.setChecked(setting.getBoolean("radio_opamp_inv_R2", false));
		vinRadio.setChecked(setting.getBoolean("radio_opamp_inv_Vin", false));
		// Vout is the only solve mode checked when nothing has been saved.
		voutRadio.setChecked(setting.getBoolean("radio_opamp_inv_Vout", true));

	}
	
	public void loadDefaults() {

		// Read shared preferences
		SharedPreferences setting = getSharedPreferences(defaultFileName, 0);

		// Read shared preferences and assign them to the GUI elements
		r1Input.setText(setting.getString("opamp_inv_R1", defaultR1));
		r2Input.setText(setting.getString("opamp_inv_R2", defaultR2));
		vccPositiveInput.setText(setting.getString("opamp_inv_Vcc_p", defaultVccPositive));
		vccNegativeInput.setText(setting.getString("opamp_inv_Vcc_n", defaultVccNegative));
		vinInput.setText(setting.getString("opamp_inv_Vin", defaultVin));
		voutInput.setText(setting.getString("opamp_inv_Vout", defaultVout));
		gainInput.setText(setting.getString("opamp_inv_gain", ""));
        r1UnitSpinner.setSelection(setting.getInt("opamp_inv_spinner_R1",2));
        r2UnitSpinner.setSelection(setting.getInt("opamp_inv_spinner_R2",2));
        vinUnitSpinner.setSelection(setting.getInt("opamp_inv_spinner_Vin",1));
        voutUnitSpinner.setSelection(setting.getInt("opamp_inv_spinner_Vout",1));
        eSeriesSpinner.setSelection(setting.getInt("opamp_inv_spinner_Eserie",0));
        r1Radio.setChecked(setting.getBoolean("radio_opamp_inv_R1", false));
        r2Radio.setChecked(setting.getBoolean("radio_opamp_inv_R2", false));
		vinRadio.setChecked(setting.getBoolean("radio_opamp_inv_Vin", false));
		voutRadio.setChecked(setting.getBoolean("radio_opamp_inv_Vout", true));

	}
	
	public void saveDefaults() {

		// Set shared preferences
		SharedPreferences setting = getSharedPreferences(defaultFileName, 0);

		// Set Editor for shared preferences
		SharedPreferences.Editor editor = setting.edit();

		// Assign values from GUI elements to the Shared preferences
		editor.putString("opamp_inv_R1", r1Input.getText().toString());
		editor.putString("opamp_inv_R2", r2Input.getText().toString());
		editor.putString("opamp_inv_Vcc_p", vccPositiveInput.getText().toString());
		editor.putString("opamp_inv_Vcc_n", vccNegativeInput.getText().toString());
		editor.putString("opamp_inv_Vin", vinInput.getText().toString());
		editor.putString("opamp_inv_Vout", voutInput.getText().toString());
		editor.putString("opamp_inv_gain", gainInput.getText().toString());
		editor.putInt("opamp_inv_spinner_R1", r1UnitSpinner.getSelectedItemPosition());
		editor.putInt("opamp_inv_spinner_R2", r2UnitSpinner.getSelectedItemPosition());
		editor.putInt("opamp_inv_spinner_Vin", vinUnitSpinner.getSelectedItemPosition());
		editor.putInt("opamp_inv_spinner_Vout", voutUnitSpinner.getSelectedItemPosition());
		editor.putInt("opamp_inv_spinner_Eserie", eSeriesSpinner.getSelectedItemPosition());
		editor.putBoolean("radio_opamp_inv_R1", r1Radio.isChecked());
		editor.putBoolean("radio_opamp_inv_R2", r2Radio.isChecked());
		editor.putBoolean("radio_opamp_inv_Vin", vinRadio.isChecked());
		editor.putBoolean("radio_opamp_inv_Vout", voutRadio.isChecked());

		// Commit the edits!
		editor.apply();

	}
	

	public void savePrefs() {

		// Set shared preferences
		SharedPreferences setting = getSharedPreferences(prefFileName, 0);

		// Set Editor for shared preferences
		SharedPreferences.Editor editor = setting.edit();

		// Assign values from GUI elements to the Shared preferences
		editor.putString("opamp_inv_R1", r1Input.getText().toString());
		editor.putString("opamp_inv_R2", r2Input.getText().toString());
		editor.putString("opamp_inv_Vcc_p", vccPositiveInput.getText().toString());
		editor.putString("opamp_inv_Vcc_n", vccNegativeInput.getText().toString());
		editor.putString("opamp_inv_Vin", vinInput.getText().toString());
		editor.putString("opamp_inv_Vout", voutInput.getText().toString());
		editor.putString("opamp_inv_gain", gainInput.getText().toString());
		editor.putInt("opamp_inv_spinner_R1", r1UnitSpinner.getSelectedItemPosition());
		editor.putInt("opamp_inv_spinner_R2", r2UnitSpinner.getSelectedItemPosition());
		editor.putInt("opamp_inv_spinner_Vin", vinUnitSpinner.getSelectedItemPosition());
		editor.putInt("opamp_inv_spinner_Vout", voutUnitSpinner.getSelectedItemPosition());
		editor.putInt("opamp_inv_spinner_Eserie", eSeriesSpinner.getSelectedItemPosition());
		editor.putBoolean("radio_opamp_inv_R1", r1Radio.isChecked());
		editor.putBoolean("radio_opamp_inv_R2", r2Radio.isChecked());
		editor.putBoolean("radio_opamp_inv_Vin", vinRadio.isChecked());
		editor.putBoolean("radio_opamp_inv_Vout", voutRadio.isChecked());

		// Commit the edits!
		editor.apply();

	}
	
	public void setDefaultValues()
	{
		r1Input.setText(defaultR1);
		r2Input.setText("");
        vccPositiveInput.setText(defaultVccPositive);
        vccNegativeInput.setText(defaultVccNegative);
        voutInput.setText(defaultVout);
        vinInput.setText(defaultVin);
        voutRadio.setChecked(true);

	 }
		
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// This runs after super.onBackPressed, so the back navigation goes ahead first and the
		// exit ad is tried afterwards.
		showAdIfReady(); //If the device "Back" button is pressed, this ensures that the interstitial Ad is called
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.opamp_inv);

		if (((global_var)getApplication()).isHomeUpEnabled()) 
		{
			this.getActionBar().setDisplayHomeAsUpEnabled(true);
		}
        //Disable the landscape orientation for device smaller than XL
	    if(((global_var)getApplication()).isXLarge() == false)
		{
			// Devices that are not extra-large are locked to portrait.
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
        
        // initViews must run first because the next two calls write into the views it looks up.
        // loadPrefs then overwrites every field that setDefaultValues set, falling back to the
        // hard-coded defaults only where nothing was saved.
        initViews();
        setDefaultValues();
        loadPrefs();
        

        if (((global_var)getApplication()).getAdsEnabled())
        {
	        //Create the adRequest for the interstitial Ad 
	        adUnitId=((global_var)getApplication()).getAdUnitId();
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(adUnitId);
			adRequest = new AdRequest.Builder().build();// Creates a new adRequest
			interstitialAd.loadAd(adRequest); //Creates a new ad for the next Ad to show up
	    }
                
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.clear_help_default_menu, menu);
		return true;
	}
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		
		 switch (item.getItemId()) {
		 case R.id.help:
			 //GUI Related
			 startActivity(new Intent(this, opamp_inv_help.class));
		 break;
		 case R.id.Save_Default:
			//Logical related to the data/Gui
			saveDefaults();
		 break;
		 	case R.id.Reset_Default:
					//Logical related to the data/Gui
					loadDefaults();
			 break;
		 case android.R.id.home: // Handle presses on the action bar items
     	 	//Logical related to the data/Gui (Exit)
		 	showAdIfReady();
     	 	finish();
     	 	return true;
		 default:
		 return super.onOptionsItemSelected(item);
		 }
		return true;
	}
    
    
    @Override
	protected void onPause() {
		super.onPause();
		// Saving on every pause lets onCreate restore the screen through loadPrefs the next time
		// the activity is created.
		savePrefs();

}
}
