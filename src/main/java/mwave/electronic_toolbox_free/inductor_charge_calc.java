/*
 * Runs a calculator screen for an R-L circuit that solves for one of the time constant τ, the
 * resistance or the inductance, chosen by three radio buttons, and shows the current, energy,
 * inductor voltage and frequency that a TransientCurrent model works out. The Calculate button
 * runs calculate. It turns each unit spinner into a scale factor, converts the typed text to SI
 * values, fills a fresh model and calls one compute method. It then divides the results by
 * auto-ranged unit factors and writes them back as text. The Plot button runs the same
 * calculation, asks the model for waveform arrays and passes them with the unit names to a chart
 * activity. Field state goes to one SharedPreferences file on every pause and is restored on
 * create, a second file holds defaults saved from the menu, and an interstitial ad may be shown
 * when the user leaves after a calculation.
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
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

/**
 * Keeps all screen state in fields: view references found in initViews, unit names and scale
 * factors chosen during calculate, and the model from the last run, which the plot handler reads
 * after calling calculate again.
 */
public class inductor_charge_calc extends Activity{

	/**
	 * Set only when the selected spinner name matches an entry of the resistance unit array; used
	 * in the chart title.
	 */
	private String resistanceUnit;
	private String timeUnit;
	private String inductorUnit;
	private String voltageUnit;
	private String energyUnit;
	/**
	 * Unit for the plotted current, auto-ranged on model.finalCurrent rather than on the current
	 * at time t, and sent to the chart under the key I_unit.
	 */
	private String plotCurrentUnit;
	/**
	 * Unit picked for the inductor-voltage result; kept apart from voltageUnit, which is the unit
	 * the source voltage is typed in.
	 */
	private String voltageDisplayUnit;
	private String currentUnit;
	/**
	 * Which fields are inputs depends on the checked radio button, because R, τ and L each switch
	 * between input and result. Frequency, current, energy and inductor voltage are only ever
	 * written, and the time and ratio fields swap roles with timeInputMode.
	 */
	private EditText resistanceField, timeConstantField, voltageField, inductanceField, currentField, frequencyField, energyField, timeField, voltageResultField, timeRlField;
	private TextView timeUnitLabel, energyUnitLabel, timeRlUnitLabel, voltageUnitLabel,currentUnitLabel;
	/**
	 * True when timeField holds the entered time and timeRlField shows the derived ratio t/τ,
	 * false for the reverse; set by focus changes and restored from the preference key t_input.
	 */
	private boolean timeInputMode;

	/**
	 * Each scale is the factor of the selected spinner entry: a number typed in that unit times
	 * the scale gives the SI value passed to the model, and a model value divided by it gives the
	 * number to show. With a factor of 1E-3, typing 5 gives 0.005.
	 */
	private double resistanceScale = 1.0;
	private double timeScale = 1.0;
	private double voltageScale = 1.0;
	private double voltageDisplayScale = 1.0;
	private double inductanceScale = 1.0;
	private double energyScale = 1.0;
	/**
	 * Display scale for the current result; it persists between runs and is handed to the model
	 * before the next compute call.
	 */
	private double currentScale = 1.0;
	/**
	 * Factor that belongs to plotCurrentUnit; after auto-ranging it is copied into
	 * model.currentScale.
	 */
	private double plotCurrentScale = 1.0; 
	private double frequencyScale = 1.0;
	
	
	/**
	 * Ratio t/τ. In ratio mode it is parsed from timeRlField before τ is known; in time mode it is
	 * recomputed from the model and written to timeRlField.
	 */
	private Double timeRlValue;
	private RadioButton radioR, radioRL, radioL;
	/**
	 * Every parse path sets this to true, and only the τ branch of calculate tests it.
	 */
	private boolean inputValid = true;

	/**
	 * timeConstantUnit supplies the unit for both the τ field and the absolute time field.
	 */
	private Spinner rUnit, timeConstantUnit, fcUnit, inductorCharge_UUnit , inductorCharge_LUnit;

	/**
	 * Names of the two preference files and the message shown for missing input, all read from
	 * resources at the start of initViews.
	 */
	public String prefFileName;
	public String defaultFileName;
	public String fillInText;

        /**
         * Starting input text, used by setInitialValues and as the fallback when a preference file
         * has no entry for the field.
         */
        private String defaultResistance = "100";
        private String defaultVoltage = "10";
        private String defaultInductance = "1";
        private String defaultTime = "0"; 

        /**
         * Replaced by a new TransientCurrent at the start of every calculate, so any reader of its
         * sample arrays must call calculate first.
         */
        TransientCurrent model;

	// Ad fields -------------------------
	private InterstitialAd interstitialAd;
    	private AdRequest adRequest;
    	private String adUnitId;
    	/**
    	 * Set by the Calculate and Plot clicks; showAdIfLoaded shows the interstitial only once
    	 * this is true.
    	 */
    	private boolean adPending = false;
	// ------------------------------------


	private void initViews(){

                // These strings are read before anything else because the preference methods and
                // the toasts use them.
                defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
		prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
		fillInText = getResources().getString(R.string.FILL_IN_TEXT);
		resistanceField = (EditText)findViewById(R.id.inductor_charge_R);
		timeConstantField= (EditText)findViewById(R.id.inductor_charge_RL);
		frequencyField = (EditText)findViewById(R.id.inductor_charge_fc);
		voltageField = (EditText)findViewById(R.id.inductor_charge_U);
		inductanceField = (EditText)findViewById(R.id.inductor_charge_L);
		currentField = (EditText)findViewById(R.id.inductor_charge_I);
		energyField = (EditText)findViewById(R.id.inductor_charge_W);
		timeField = (EditText)findViewById(R.id.inductor_charge_t);
		timeRlField = (EditText)findViewById(R.id.inductor_charge_t_RL);
		voltageResultField = (EditText)findViewById(R.id.inductor_charge_Ul);

		timeUnitLabel = (TextView)findViewById(R.id.inductor_charge_t_);
		timeRlUnitLabel = (TextView)findViewById(R.id.inductor_charge_t_RL_);
		voltageUnitLabel = (TextView)findViewById(R.id.inductor_charge_Ul_);
		currentUnitLabel = (TextView)findViewById(R.id.inductor_charge_I_);
		energyUnitLabel = (TextView)findViewById(R.id.inductor_charge_W_);

		rUnit = (Spinner)findViewById(R.id.inductor_charge_spinner_R);
		timeConstantUnit = (Spinner)findViewById(R.id.inductor_charge_spinner_RL);
		fcUnit = (Spinner)findViewById(R.id.inductor_charge_spinner_fc);
		inductorCharge_UUnit = (Spinner)findViewById(R.id.inductor_charge_spinner_U);
		inductorCharge_LUnit = (Spinner)findViewById(R.id.inductor_charge_spinner_L);


		// Each spinner lists names from one unit array, and calculate later matches the selected
		// name against that same array to find its factor. The starting selections set here are
		// replaced by loadPreferences during onCreate.
		ArrayAdapter<CharSequence> rUnits = ArrayAdapter.createFromResource(this, R.array.unit_ohm, R.layout.spinnerlayout);
		rUnits.setDropDownViewResource(R.layout.spinner_item);
		rUnit.setAdapter(rUnits); rUnit.setSelection(1);

		ArrayAdapter<CharSequence> timeUnits = ArrayAdapter.createFromResource(this, R.array.unit_time, R.layout.spinnerlayout);
		timeUnits.setDropDownViewResource(R.layout.spinner_item);
		timeConstantUnit.setAdapter(timeUnits); timeConstantUnit.setSelection(2);

		ArrayAdapter<CharSequence> UUnits = ArrayAdapter.createFromResource(this, R.array.unit_U, R.layout.spinnerlayout);
		UUnits.setDropDownViewResource(R.layout.spinner_item);
		inductorCharge_UUnit.setAdapter(UUnits); inductorCharge_UUnit.setSelection(2);

		ArrayAdapter<CharSequence> LUnits = ArrayAdapter.createFromResource(this, R.array.unit_ind, R.layout.spinnerlayout);
		LUnits.setDropDownViewResource(R.layout.spinner_item);
		inductorCharge_LUnit.setAdapter(LUnits); inductorCharge_LUnit.setSelection(2);

		ArrayAdapter<CharSequence> FUnits = ArrayAdapter.createFromResource(this, R.array.freq2, R.layout.spinnerlayout);
		FUnits.setDropDownViewResource(R.layout.spinner_item);
		fcUnit.setAdapter(FUnits); fcUnit.setSelection(2);
		
                radioR = (RadioButton)findViewById(R.id.radio_inductor_charge_R); 
                radioRL = (RadioButton)findViewById(R.id.radio_inductor_charge_RL); 
                radioL = (RadioButton)findViewById(R.id.radio_inductor_charge_L); 

		// EditText items trigger the selection of input mode ( set one - set the other) 
                timeField.setOnFocusChangeListener(new View.OnFocusChangeListener(){
		  // hasFocus is ignored, so both gaining and losing focus on the time field select time
		  // mode, while the ratio field's listener does the opposite; the mode follows whichever
		  // of the two fields last had a focus change.
		  public void onFocusChange(View v, boolean hasFocus){ 
			timeInputMode = true;
		  }
		});
                timeRlField.setOnFocusChangeListener(new View.OnFocusChangeListener(){
		  public void onFocusChange(View v, boolean hasFocus){ 
			timeInputMode = false;
		  }
		});

                Button buttonClear = (Button) findViewById(R.id.button_clear);
                buttonClear.setOnClickListener(new View.OnClickListener(){
		  // Clearing touches only the text fields, as clearFields shows.
		  public void onClick(View v){ clearFields(); }
		});
		
		Button calcButton = (Button)findViewById(R.id.button_inductor_charge);
		calcButton.setOnClickListener(new View.OnClickListener(){
			// The keyboard service is looked up once, when initViews builds this listener, and is
			// then reused on every click. INPUT_METHOD_SERVICE is the static Context constant
			// reached through the activity reference.
			InputMethodManager inputManager = (InputMethodManager)getSystemService(inductor_charge_calc.this.INPUT_METHOD_SERVICE);		
			public void onClick(View v){
				
				adPending = true; 
				// Any view in the window supplies the token needed to hide the soft keyboard; the
				// flag 0 requests no special hiding behaviour.
				inputManager.hideSoftInputFromWindow( timeConstantField.getWindowToken(), 0 );
				
				// calculate parses text with new Double, which throws NumberFormatException for
				// text that is not a number. Every parse comes before any result field is written,
				// so after the toast the results keep their old text.
				try {
					calculate();
				} catch (NumberFormatException e) {
					Toast.makeText(inductor_charge_calc.this, fillInText, Toast.LENGTH_LONG).show();
				}
			}		
		});	
		
		Button plotButton = (Button)findViewById(R.id.button_inductor_charge_plot);
		plotButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
                          Bundle bun = new Bundle();

                          adPending = true;

                          // If calculate throws, the toast is shown and return skips both the
                          // waveform and the chart.
                          try {
                            calculate();
                          } catch (NumberFormatException e) {
                            Toast.makeText(inductor_charge_calc.this, fillInText, Toast.LENGTH_LONG).show();
                            return;
                          }
                          // calculate has just replaced the model, so the waveform comes from this
                          // run's SI values; the arrays it fills are packed into the bundle below.
                          model.buildWaveform();

                          // The chart title lists U, L and R divided back into the units chosen on
                          // the spinners, each followed by its unit name; in the R and L modes the
                          // solved value appears here as well.
                          bun.putString("name", " " +"U = "+model.voltage/(voltageScale) + voltageUnit +", L = "+model.inductance/(inductanceScale) + inductorUnit+ ", R = " +  model.resistance/(resistanceScale)+resistanceUnit);				           
                          // The chart receives the input time and voltage units together with the
                          // energy and plot-current units that the last calculate auto-ranged.
                          bun.putString("time_unit", timeUnit);				            
                          bun.putString("W_unit", energyUnit);
			  bun.putString("I_unit", plotCurrentUnit);
			  bun.putString("U_unit", voltageUnit);
 
                          // pass values
			  bun.putFloatArray("ax", model.timeSamples);
			  bun.putFloatArray("ay", model.currentSamples);
			  bun.putFloatArray("ay2", model.voltageSamples);

			  // The chart activity reads the title, the unit names and the three float arrays from
			  // these extras.
			  Intent intent = new Intent(inductor_charge_calc.this,inductor_charge_ChartViewActivity.class);
			  intent.putExtras(bun);
			  startActivity(intent);
			}		
		});		
	}


	/**
	 * Reads every unit spinner into its scale, converts the time entry, then runs the branch for
	 * each checked radio button. Each branch parses its three inputs into SI values, calls one
	 * model compute method and writes the solved quantity, current, energy, inductor voltage,
	 * frequency and the time or ratio back as text. A branch with a missing input only shows the
	 * toast, and text that is not a number throws NumberFormatException to the caller.
	 */
	public void calculate(){

		// Values whose magnitude lies strictly between 0.001 and 1000 use the fixed pattern,
		// others the scientific one, and zero the fixed one; for example 12.345678 prints as
		// 12.3457. df0_2 is used only for the time and ratio fields.
		DecimalFormat df1 = new DecimalFormat("#.####");		// normal
		DecimalFormat df0_2 = new DecimalFormat("#.##"); 
		DecimalFormat df2 = new DecimalFormat("#.###E0");		// sci

		// A fresh model each run means no SI value from an earlier run reaches the compute call
		// except the scales assigned below.
		model = new TransientCurrent();

		// Toast
                Toast toast = Toast.makeText(this, "Hello", Toast.LENGTH_LONG);
                // Its text is replaced with fillInText before each show call, and those calls run
                // only when a required field is empty.
                toast.setGravity(Gravity.CENTER,0,0); 		

		// Frequency unit 
                String[] ufc = getResources().getStringArray(R.array.freq2);		// Standard units
                // The code pairs index j of each name array with index j of its _d array, whose
                // entries are factors stored as text and parsed with Double.parseDouble.
                String[] ufc_d = getResources().getStringArray(R.array.freq2_d);	// Scaling factors
                String currentFCUnit = ufc[0];
                frequencyScale = Double.parseDouble(ufc_d[0]);					// initial value
                // The selected name comes from the same array through the spinner adapter; the
                // last matching entry wins, and if none matched the entry-0 factor set just above
                // would stay.
                for (int j = 0; j<ufc.length; j++){						// Set unit multiplier from fc unit
                    if (fcUnit.getSelectedItem().equals(ufc[j])){				// fc unit selected, set multiplier
                       currentFCUnit = fcUnit.getSelectedItem().toString();
                       frequencyScale = Double.parseDouble(ufc_d[j]);
                    }
                }

		// Resistance Unit
                String[] ur = getResources().getStringArray(R.array.unit_ohm);	// Standard units
                String[] ur_d = getResources().getStringArray(R.array.unit_ohm_d);	// Scaling factors
                resistanceScale = Double.parseDouble(ur_d[0]);				// initial value
                for (int j = 0; j<ur.length; j++){					// Set unit multiplier from resist unit
                    if (rUnit.getSelectedItem().equals(ur[j])){				// found resist unit, set mult.
                       resistanceUnit = rUnit.getSelectedItem().toString();
                       resistanceScale = Double.parseDouble(ur_d[j]);
                    }
                }

		// Time Unit
                String[] ut = getResources().getStringArray(R.array.unit_time);	// Standard units
                String[] ut_d = getResources().getStringArray(R.array.unit_time_d);	// Scaling factors
                timeUnit = ut[0];							// initial value
                timeScale = Double.parseDouble(ut_d[0]);
                // The time spinner sets the unit for τ and for the absolute time alike; the label
                // beside the time field changes only when a name matches.
                for (int j = 0; j<ut.length; j++){					// Set unit multiplier from time unit
                    if (timeConstantUnit.getSelectedItem().equals(ut[j])){
                       timeUnit = timeConstantUnit.getSelectedItem().toString();
                       timeScale = Double.parseDouble(ut_d[j]);
                       timeUnitLabel.setText(timeUnit);				// set ms / us label
                    }
                }

		// Voltage Unit
                String[] uv = getResources().getStringArray(R.array.unit_U);	// Standard units
                String[] uv_d = getResources().getStringArray(R.array.unit_U_d);	// Scaling factors
                // voltageUnit is the unit the source voltage is typed in; the inductor-voltage
                // result later picks its own unit from the same arrays.
                voltageUnit = uv[0];							// initial value
                voltageScale = Double.parseDouble(uv_d[0]);
                for (int j = 0; j<uv.length; j++){					// Set unit multiplier from voltage unit
                    if (inductorCharge_UUnit.getSelectedItem().equals(uv[j])){
                       voltageUnit = inductorCharge_UUnit.getSelectedItem().toString();
                       voltageScale = Double.parseDouble(uv_d[j]);
                    }
                }


		// Inductor Unit
                String[] ui = getResources().getStringArray(R.array.unit_ind);	// Standard units
                String[] ui_d = getResources().getStringArray(R.array.unit_ind_d);	// Scaling factors
                // The inductance factor follows the same lookup; inductorUnit is written only on a
                // match and is used in the chart title.
                inductanceScale = Double.parseDouble(ui_d[0]);				// initial value
                for (int j = 0; j<ui.length; j++){					// Set unit multiplier from inductor units
                    if (inductorCharge_LUnit.getSelectedItem().equals(ui[j])){
                       inductorUnit = inductorCharge_LUnit.getSelectedItem().toString();
                       inductanceScale = Double.parseDouble(ui_d[j]);
                    }
                }


		// Parse values for calculations ----------------------------
		// Time value
		if (timeInputMode){

                  // An empty time field counts as t = 0 and gets the text 0 so the field matches;
                  // this path assigns nothing to model.time on the model created above.
                  if ((timeField.getText().length()==0) || (timeField.getText().equals(" "))) {
                        inputValid = true;
		        timeField.setText("0"); //Field empty, assume t = 0;
                  } 
                  else { 
                        // new Double throws NumberFormatException for text that is not a number,
                        // such as a lone "." or "-". The button listeners catch it and show fillInText.
                        Double tValue = new Double(timeField.getText().toString());	// text to value
			// The absolute time is taken in the τ spinner's unit: 2 with a factor of 1E-3 gives
			// 0.002 s.
			model.time = timeScale * tValue;				// set SI time to calc model
			inputValid = true;
                  }
		} 
		else {
                  // In ratio mode an empty ratio means t = 0. The ratio stays unscaled in
                  // timeRlValue because τ is not known until the branch below.
                  if ((timeRlField.getText().length()==0)|| (timeRlField.getText().equals(" "))){
                        inputValid = true;
			timeRlValue = 0.0; timeRlField.setText("0"); //Field empty, assume t = 0;
                  } 
                  else { timeRlValue = new Double(timeRlField.getText().toString()); // Temp variable T/RL w/o scaling
						     inputValid = true;}
		}



		//
		//  L - R - U
		//
		if (inputValid && radioRL.isChecked()){

			// U, L and R are the inputs here, and the model derives τ, which is written into
			// timeConstantField. If any of the three is empty, only the toast appears and no
			// result field changes.
			if ((voltageField.getText().length()==0)||(voltageField.getText().equals(" "))||(inductanceField.getText().length()==0)||(inductanceField.getText().equals(" "))||(resistanceField.getText().length()==0)||(resistanceField.getText().equals(" "))) {
				toast.setText(fillInText);
				toast.show();
			}
			else {
                                // All three values are parsed before anything is written, so a
                                // NumberFormatException here leaves every displayed result
                                // unchanged.
                                Double iValue = new Double(inductanceField.getText().toString());	// text to value
				model.inductance = inductanceScale * iValue;				// set SI L to calc model
				Double soValue = new Double(voltageField.getText().toString()); 
				model.voltage = soValue * voltageScale;
                                Double sValue = new Double(resistanceField.getText().toString());
                                model.resistance = sValue * resistanceScale;

				// τ = L/R is worked out inline because the model has not computed its time
				// constant yet: L = 0.01 H and R = 100 Ω give 1E-4 s, and a ratio of 3 gives t =
				// 3E-4 s. R = 0 gives an infinite or NaN time in double arithmetic, not an
				// exception.
				if (!timeInputMode)
                                    model.time = timeRlValue * model.inductance/model.resistance; // Compute t from TimeConstant-Radio if Ex(TimeConst)

			 	// currentScale and energyScale are chosen again only
			 	// further down, after the compute call. So these lines hand the model the values
			 	// picked by the previous run of calculate, or 1.0 on the first run.
			 	model.timeScale = timeScale;	
				model.currentScale = currentScale;
				model.energyScale = energyScale;
				model.voltageScale = voltageScale;	

				// Everything this branch displays afterwards is read from model fields after this
				// call: timeConstant, cutoffFrequency, current, finalCurrent, inductorVoltage and
				// energy.
				model.computeTimeConstant();

				if (timeInputMode){
				    // In time mode the ratio is derived: t = 2.5E-4 s with τ = 1E-4 s gives 2.5,
				    // shown with at most two decimals.
				    timeRlValue = (model.time/model.timeConstant);
				    if (((timeRlValue < 1000)&&(timeRlValue > 0.001)) || (timeRlValue == 0.0))
				       timeRlField.setText(df0_2.format(timeRlValue).replace(",","."));
				    else 
				       timeRlField.setText(df2.format(timeRlValue).replace(",","."));
				}
				else {
				    // In ratio mode the absolute time is shown in the τ spinner's unit; zero fails
				    // both the range test and the nonzero test and is printed with the two-decimal
				    // pattern.
				    if (((model.time/timeScale) < 1000)&&((model.time/timeScale) > 0.001)) 
				       timeField.setText(df0_2.format(model.time/timeScale).replace(",","."));
				    else if ((model.time/timeScale) != 0.0)
					timeField.setText(df2.format(model.time/timeScale).replace(",","."));	
				    else
				       timeField.setText(df0_2.format(model.time/timeScale).replace(",","."));
				}		

                		
				// F
				if (((model.cutoffFrequency/frequencyScale) < 1000)&&((model.cutoffFrequency/frequencyScale) > 0.001)) 
				    frequencyField.setText(df1.format(model.cutoffFrequency/frequencyScale).replace(",","."));
				else if ((model.cutoffFrequency/frequencyScale) != 0.0)
				    frequencyField.setText(df2.format(model.cutoffFrequency/frequencyScale).replace(",","."));	
				else
				    frequencyField.setText(df1.format(model.cutoffFrequency/frequencyScale).replace(",","."));														





				// RL
				if (((model.timeConstant/timeScale) < 1000)&&((model.timeConstant/timeScale) > 0.001))  
				   timeConstantField.setText(df1.format(model.timeConstant/timeScale).replace(",","."));
                                else if (!((model.timeConstant/timeScale) ==0)) // non-zero value outside limits
				   timeConstantField.setText(df2.format(model.timeConstant/timeScale).replace(",","."));
				else				// zero value				
				   timeConstantField.setText(df1.format(model.timeConstant/timeScale).replace(",","."));



	                          // I display
	                          String[] uI = getResources().getStringArray(R.array.unit_I3);		
	                          // The current unit list has its own parallel factor array; the loop
	                          // below picks a display unit for the current at time t and a plot
	                          // unit for finalCurrent from it.
	                          String[] uI_d = getResources().getStringArray(R.array.unit_I3_d);	
	                          // Unit, scale and label go back to entry 0 before auto-ranging, so a
	                          // magnitude below every factor shows in the first unit instead of
	                          // the one chosen last run.
	                          currentUnit = uI[0];								
	                          currentScale = Double.parseDouble(uI_d[0]);						
				  plotCurrentUnit = uI[0];
				  plotCurrentScale = Double.parseDouble(uI_d[0]);
                                  currentUnitLabel.setText(currentUnit);

	                          // This loop auto-ranges the unit. The last entry whose factor does
	                          // not exceed |model.current| wins. With factors in ascending order
	                          // that is the largest unit that keeps the shown number at 1 or more:
	                          // with factors 1E-3 and 1, a peak of 0.005 keeps 1E-3 and shows 5.
	                          // Values below every factor keep entry 0.
	                          for (int k = 0; k<uI.length; k++){							
	                            if (Math.abs(model.current) >= Double.parseDouble(uI_d[k])) {
				       currentUnit = uI[k];
				       currentScale = Double.parseDouble(uI_d[k]);
				       currentUnitLabel.setText(currentUnit);}
				    // plotCurrentUnit is picked from the current unit list, using finalCurrent as
				    // the magnitude. This is also the unit sent as "I_unit" to the chart.
				    if (Math.abs(model.finalCurrent) >= Double.parseDouble(uI_d[k])) {
 				       plotCurrentUnit = uI[k];
   				       plotCurrentScale = Double.parseDouble(uI_d[k]);}
	                          }
                                // This is set after the compute call, so it can only matter to
                                // model calls made after calculate returns, such as buildWaveform
                                // from the plot handler.
                                model.currentScale = plotCurrentScale;
                  
	                          // The current keeps its sign, unlike the energy and inductor
	                          // voltage, which are shown as absolute values. With a factor of
	                          // 1E-3, a current of 0.005 shows as 5.
	                          if ((((model.current/currentScale) < 1000)&&((model.current/currentScale) > 0.001)) || ((model.current/currentScale)==0)) 
	                              currentField.setText(df1.format(model.current/currentScale).replace(",","."));
	                          else if ((model.current/currentScale) != 0)
	                              currentField.setText(df2.format(model.current/currentScale).replace(",","."));
	                          else
					      currentField.setText(df1.format(model.current/currentScale).replace(",","."));

					  String[] uUO = getResources().getStringArray(R.array.unit_U);		
					  String[] uUO_d = getResources().getStringArray(R.array.unit_U_d);	
					  // The inductor-voltage result auto-ranges over the same list as the voltage
					  // input but keeps its own unit and scale, so the input unit and field stay
					  // untouched.
					  voltageDisplayUnit = uUO[0];								
					  voltageUnitLabel.setText(voltageDisplayUnit);
					  voltageDisplayScale = Double.parseDouble(uUO_d[0]);					
                  
			                  for (int k = 0; k<uUO.length; k++){							
			                    // Same rule as the current loop: the last factor that does not
			                    // exceed |inductorVoltage| decides the unit.
			                    if (Math.abs(model.inductorVoltage) >= Double.parseDouble(uUO_d[k])) {
				      	       voltageDisplayUnit = uUO[k];
						
					       	voltageUnitLabel.setText(voltageDisplayUnit);
					       	voltageDisplayScale = Double.parseDouble(uUO_d[k]);}
			  		}
					// resulting voltage
	                                if (((Math.abs(model.inductorVoltage/voltageDisplayScale) < 1000)&&(Math.abs(model.inductorVoltage/voltageDisplayScale) > 0.001)) || (Math.abs(model.inductorVoltage/voltageDisplayScale)==0)) 
	                                    voltageResultField.setText(df1.format(Math.abs(model.inductorVoltage/voltageDisplayScale)).replace(",","."));
	                                else voltageResultField.setText(df2.format(Math.abs(model.inductorVoltage/voltageDisplayScale)).replace(",","."));


                                  // Energy 
		                  String[] uW = getResources().getStringArray(R.array.unit_W);		
		                  String[] uWs = getResources().getStringArray(R.array.unit_W_d);	
		                  // Energy unit and label restart at entry 0 and then auto-range on
		                  // |energy|; energyScale stays set afterwards and is handed to the model
		                  // before the next run's compute call.
		                  energyUnit = uW[0];								
				  energyUnitLabel.setText(energyUnit);
		                  energyScale = Double.parseDouble(uWs[0]);					
                  
		                  for (int k = 0; k<uW.length; k++){							
		                    if (Math.abs(model.energy) >= Double.parseDouble(uWs[k])) {
				       energyUnit = uW[k];
				       energyUnitLabel.setText(energyUnit);
				       energyScale = Double.parseDouble(uWs[k]);}
				  }

	                          // Energy is printed as an absolute value in the auto-ranged unit,
	                          // using the same range test as the other results.
	                          if (((Math.abs(model.energy/energyScale) < 1000)&&(Math.abs(model.energy/energyScale) > 0.001)) || (Math.abs(model.energy/energyScale)==0)) 
	                              energyField.setText(df1.format((Math.abs(model.energy/energyScale))).replace(",","."));
	                          else energyField.setText(df2.format(Math.abs(model.energy/energyScale)).replace(",","."));					
			}
		}



		//
		//  R - L - U
		//
		if (radioR.isChecked()){

			// τ (read from timeConstantField in the time unit), L and U are the inputs here, and
			// the model derives R, which is written back into resistanceField.
			if ((timeConstantField.getText().length()==0)||(timeConstantField.getText().equals(" "))||(inductanceField.getText().length()==0)||(inductanceField.getText().equals(" "))||(voltageField.getText().length()==0)||(voltageField.getText().equals(" "))) {
				toast.setText(fillInText);
				toast.show();
			}
			else {
                                model.inductance = (new Double(inductanceField.getText().toString())) * inductanceScale; 
                                model.voltage = (new Double(voltageField.getText().toString()))*voltageScale; 
                                // τ is typed in the time spinner's unit, the same unit as the
                                // absolute time field.
                                model.timeConstant = (new Double(timeConstantField.getText().toString()))*timeScale;          //TimeConst

				// In time mode model.time was set during the time parse above, so only ratio mode
				// needs t = ratio × τ, and here τ comes straight from the input.
				if (timeInputMode)								 // Compute t from Ratio-Radio if Ex(Ratio)
				   ;
				else model.time = timeRlValue * model.timeConstant; // Compute t from TimeConstant-Radio if Ex(TimeConst)

			 	model.timeScale = timeScale;	
				// As in the τ branch, currentScale and energyScale still hold the previous run's
				// choices at this point, or 1.0 on the first run.
				model.currentScale = currentScale;
				model.energyScale = energyScale;
				model.voltageScale = voltageScale;	

				// Solves for resistance from the typed τ and L; the model's resistance,
				// cutoffFrequency, current, finalCurrent, energy and inductorVoltage are read
				// after it.
				model.computeResistance();

				if(timeInputMode){
					// model.time here is the parsed absolute time and model.timeConstant is the
					// typed τ, so the ratio needs no further conversion.
					timeRlValue = (model.time/model.timeConstant);

					if (((timeRlValue < 1000)&&(timeRlValue > 0.001)) || (timeRlValue == 0.0))
					    timeRlField.setText(df0_2.format(timeRlValue).replace(",","."));
					else  
 					    timeRlField.setText(df2.format(timeRlValue).replace(",","."));
					}
				else {
				    // Ratio mode shows the time back in the τ spinner's unit, with the same three
				    // cases as the τ branch.
				    if (((model.time/timeScale) < 1000)&&((model.time/timeScale) > 0.001)) 
				       timeField.setText(df0_2.format(model.time/timeScale).replace(",","."));
				    else if ((model.time/timeScale) != 0.0)
					timeField.setText(df2.format(model.time/timeScale).replace(",","."));	
				    else
				       timeField.setText(df0_2.format(model.time/timeScale).replace(",","."));
				}		

                		
				// F
				if (((model.cutoffFrequency/frequencyScale) < 1000)&&((model.cutoffFrequency/frequencyScale) > 0.001)) 
				    frequencyField.setText(df1.format(model.cutoffFrequency/frequencyScale).replace(",","."));
				else if ((model.cutoffFrequency/frequencyScale) != 0.0)
				    frequencyField.setText(df2.format(model.cutoffFrequency/frequencyScale).replace(",","."));	
				else
				    frequencyField.setText(df1.format(model.cutoffFrequency/frequencyScale).replace(",","."));														



				// R
				if (((model.resistance/resistanceScale) < 1000)&&((model.resistance/resistanceScale) > 0.001))  
				   resistanceField.setText(df1.format(model.resistance/resistanceScale).replace(",","."));
				else if ((model.resistance/resistanceScale) != 0)
				   resistanceField.setText(df2.format(model.resistance/resistanceScale).replace(",","."));
				else
				   resistanceField.setText(df1.format(model.resistance/resistanceScale).replace(",","."));



	                          // I display
	                          String[] uI = getResources().getStringArray(R.array.unit_I3);		
	                          String[] uI_d = getResources().getStringArray(R.array.unit_I3_d);	
	                          currentUnit = uI[0];								
                                  // Same reset to entry 0 and auto-ranging as in the τ branch,
                                  // with the label set before the scale.
                                  currentUnitLabel.setText(currentUnit);
	                          currentScale = Double.parseDouble(uI_d[0]);						
				  plotCurrentUnit = uI[0];
				  plotCurrentScale = Double.parseDouble(uI_d[0]);
                  
	                          for (int k = 0; k<uI.length; k++){							
	                            if (Math.abs(model.current) >= Double.parseDouble(uI_d[k])) {
				       currentUnit = uI[k];
				       currentScale = Double.parseDouble(uI_d[k]);
                                       currentUnitLabel.setText(currentUnit);
				    }
				    if (Math.abs(model.finalCurrent) >= Double.parseDouble(uI_d[k])) {
 				       plotCurrentUnit = uI[k];
   				       plotCurrentScale = Double.parseDouble(uI_d[k]);}
	                          }
                                // This branch hands the display scale to the model after the
                                // auto-ranging loop, so the model sees the scale chosen in this
                                // run.
                                model.currentScale = plotCurrentScale;
	                          // Zero fails both the range test and the nonzero test, so it reaches
	                          // the last case and uses the fixed pattern.
	                          if (((model.current/currentScale) < 1000)&&((model.current/currentScale) > 0.001)) 
	                              currentField.setText(df1.format(model.current/currentScale).replace(",","."));
	                          else if ((model.current/currentScale) != 0)
	                              currentField.setText(df2.format(model.current/currentScale).replace(",","."));
	                          else
					      currentField.setText(df1.format(model.current/currentScale).replace(",","."));

                                          // Energy display
		                          String[] uW = getResources().getStringArray(R.array.unit_W);		
		                          String[] uWs = getResources().getStringArray(R.array.unit_W_d);	
		                          energyUnit = uW[0];								
		                          energyScale = Double.parseDouble(uWs[0]);
				          // The energy label and unit restart at entry 0 and follow |energy| as in
				          // the τ branch.
				          energyUnitLabel.setText(energyUnit);					
		                  
		                          for (int k = 0; k<uW.length; k++){							
		                            if (Math.abs(model.energy) >= Double.parseDouble(uWs[k])) {
				               energyUnit = uW[k];
					       energyUnitLabel.setText(energyUnit);
				               energyScale = Double.parseDouble(uWs[k]);}
					  }

		  		          // Energy display
				          String[] uW_ = getResources().getStringArray(R.array.unit_W);		
				          String[] uWs_ = getResources().getStringArray(R.array.unit_W_d);	
				          energyUnit = uW_[0];								
				          energyScale = Double.parseDouble(uWs_[0]);
					  energyUnitLabel.setText(energyUnit);					
		                  
				          for (int k = 0; k<uW_.length; k++){							
				            if (Math.abs(model.energy) >= Double.parseDouble(uWs_[k])) {
						energyUnit = uW_[k];
						energyUnitLabel.setText(energyUnit);
						energyScale = Double.parseDouble(uWs_[k]);} 
					  }

				  	// Energy is printed as an absolute value in whatever unit the loop left in
				  	// energyScale.
				  	if (((Math.abs(model.energy/energyScale) < 1000)&&(Math.abs(model.energy/energyScale) > 0.001)) || (Math.abs(model.energy/energyScale)==0)) 
                                            energyField.setText(df1.format((Math.abs(model.energy/energyScale))).replace(",","."));
					else energyField.setText(df2.format(Math.abs(model.energy/energyScale)).replace(",","."));						  


				// Voltage Display (changing units)
				String[] uUO = getResources().getStringArray(R.array.unit_U);		
                                String[] uUO_d = getResources().getStringArray(R.array.unit_U_d);	
                                // In this branch the voltage result is ranged after the energy, in
                                // the reverse order of the τ branch; the two results do not depend
                                // on each other.
                                voltageDisplayUnit = uUO[0];
                                voltageUnitLabel.setText(voltageDisplayUnit);     
                                voltageDisplayScale = Double.parseDouble(uUO_d[0]);

                                for (int k = 0; k<uUO.length; k++){							
                                   if (Math.abs(model.inductorVoltage) >= Double.parseDouble(uUO_d[k])) {
			    	   	      voltageDisplayUnit = uUO[k];
			      		      voltageUnitLabel.setText(voltageDisplayUnit);
			      		      voltageDisplayScale = Double.parseDouble(uUO_d[k]);}
			  		}
				// resulting voltage
                                if (((Math.abs(model.inductorVoltage/voltageDisplayScale) < 1000)&&(Math.abs(model.inductorVoltage/voltageDisplayScale) > 0.001)) || (Math.abs(model.inductorVoltage/voltageDisplayScale)==0)) 
                                    voltageResultField.setText(df1.format(Math.abs(model.inductorVoltage/voltageDisplayScale)).replace(",","."));
                                else voltageResultField.setText(df2.format(Math.abs(model.inductorVoltage/voltageDisplayScale)).replace(",","."));


			}
		}




		//
		//  R - RL - U
		//
		if (radioL.isChecked()){

			// This mode needs τ, R and U; L is derived and written back into inductanceField.
			if ((timeConstantField.getText().length()==0)||(timeConstantField.getText().equals(" "))||(resistanceField.getText().length()==0)||(resistanceField.getText().equals(" "))||(voltageField.getText().length()==0)||(voltageField.getText().equals(" "))) {
				toast.setText(fillInText);
				toast.show();
			}
			else {	
				// As in the other branches, every input is parsed before any output field is
				// written.
				model.resistance = (new Double(resistanceField.getText().toString()))*resistanceScale;
                                model.voltage = (new Double(voltageField.getText().toString()))*voltageScale; 
                                model.timeConstant = (new Double(timeConstantField.getText().toString()))*timeScale;               //TimeConst

				// Time mode already set model.time during the time parse; ratio mode derives it
				// from the typed τ.
				if (timeInputMode)								 // Compute t from Ratio-Radio if Ex(Ratio)
				   ;
				else model.time = timeRlValue * model.timeConstant; // Compute t from TimeConstant-Radio if Ex(TimeConst)

			 	model.timeScale = timeScale;	
				// currentScale and energyScale again carry the previous run's values into the
				// model here.
				model.currentScale = currentScale;
				model.energyScale = energyScale;
				model.voltageScale = voltageScale;	

				// Solves for inductance from the typed τ and R; the fields read afterwards are the
				// same as in the other branches, with inductance in place of resistance.
				model.computeInductance();

				if (timeInputMode){
				    // Time mode derives the ratio from the parsed time and the typed τ.
				    timeRlValue = (model.time/model.timeConstant);
			
		
				    if (((timeRlValue < 1000)&&(timeRlValue > 0.001)) || (timeRlValue == 0.0))
				       timeRlField.setText(df0_2.format(timeRlValue).replace(",","."));
				    else 
				       timeRlField.setText(df2.format(timeRlValue).replace(",","."));
				}
				else {
				    if (((model.time/timeScale) < 1000)&&((model.time/timeScale) > 0.001)) 
				       timeField.setText(df0_2.format(model.time/timeScale).replace(",","."));
				    else if ((model.time/timeScale) != 0.0)
					timeField.setText(df2.format(model.time/timeScale).replace(",","."));	
				    else
				       timeField.setText(df0_2.format(model.time/timeScale).replace(",","."));
				}		

                		
				// F
				if (((model.cutoffFrequency/frequencyScale) < 1000)&&((model.cutoffFrequency/frequencyScale) > 0.001)) 
				    frequencyField.setText(df1.format(model.cutoffFrequency/frequencyScale).replace(",","."));
				else if ((model.cutoffFrequency/frequencyScale) != 0.0)
				    frequencyField.setText(df2.format(model.cutoffFrequency/frequencyScale).replace(",","."));	
				else
				    frequencyField.setText(df1.format(model.cutoffFrequency/frequencyScale).replace(",","."));														




				// L
				if (((model.inductance/inductanceScale) < 1000)&&((model.inductance/inductanceScale) > 0.001))  
				   inductanceField.setText(df1.format(model.inductance/inductanceScale).replace(",","."));
				else if ((model.inductance/inductanceScale) != 0)
				   inductanceField.setText(df2.format(model.inductance/inductanceScale).replace(",","."));
				else
				   inductanceField.setText(df1.format(model.inductance/inductanceScale).replace(",","."));

	                          // I display
	                          String[] uI = getResources().getStringArray(R.array.unit_I3);		
	                          String[] uI_d = getResources().getStringArray(R.array.unit_I3_d);	
	                          currentUnit = uI[0];								
                                  currentUnitLabel.setText(currentUnit);
	                          currentScale = Double.parseDouble(uI_d[0]);						
				  plotCurrentUnit = uI[0];
				  plotCurrentScale = Double.parseDouble(uI_d[0]);
                  
	                          for (int k = 0; k<uI.length; k++){							
	                            if (Math.abs(model.current) >= Double.parseDouble(uI_d[k])) {
				       currentUnit = uI[k];
				       currentScale = Double.parseDouble(uI_d[k]);
                                       currentUnitLabel.setText(currentUnit);
				    }
				    if (Math.abs(model.finalCurrent) >= Double.parseDouble(uI_d[k])) {
 				       plotCurrentUnit = uI[k];
   				       plotCurrentScale = Double.parseDouble(uI_d[k]);}
	                          }
                                // Handed to the model after auto-ranging, as in the other
                                // branches, so later calls like buildWaveform see this run's plot
                                // scale.
                                model.currentScale = plotCurrentScale;
	                          if ((((model.current/currentScale) < 1000)&&((model.current/currentScale) > 0.001)) || ((model.current/currentScale)==0)) 
	                              currentField.setText(df1.format(model.current/currentScale).replace(",","."));
	                          else if ((model.current/currentScale) != 0)
	                              currentField.setText(df2.format(model.current/currentScale).replace(",","."));
	                          else
					      currentField.setText(df1.format(model.current/currentScale).replace(",","."));


                                          // Energy 
		                          String[] uW = getResources().getStringArray(R.array.unit_W);		
		                          String[] uWs = getResources().getStringArray(R.array.unit_W_d);	
		                          energyUnit = uW[0];								
				          energyUnitLabel.setText(energyUnit);
		                          energyScale = Double.parseDouble(uWs[0]);					
                  
		                          for (int k = 0; k<uW.length; k++){							
		                            if (Math.abs(model.energy) >= Double.parseDouble(uWs[k])) {
				               energyUnit = uW[k];
					       energyUnitLabel.setText(energyUnit);
				               energyScale = Double.parseDouble(uWs[k]);}
					  }
	                          // Energy is printed as an absolute value in the unit the loop above
	                          // picked.
	                          if (((Math.abs(model.energy/energyScale) < 1000)&&(Math.abs(model.energy/energyScale) > 0.001)) || (Math.abs(model.energy/energyScale)==0)) 
                                            energyField.setText(df1.format((Math.abs(model.energy/energyScale))).replace(",","."));
                                          else energyField.setText(df2.format(Math.abs(model.energy/energyScale)).replace(",","."));					

					// Voltage Display (changing units)
					String[] uUO = getResources().getStringArray(R.array.unit_U);		
	                                String[] uUO_d = getResources().getStringArray(R.array.unit_U_d);	
	                                voltageDisplayUnit = uUO[0];
	                                voltageUnitLabel.setText(voltageDisplayUnit);     
	                                voltageDisplayScale = Double.parseDouble(uUO_d[0]);

	                                for (int k = 0; k<uUO.length; k++){							
	                                   // The last factor that does not exceed |inductorVoltage|
	                                   // sets the display unit, as in the other branches.
	                                   if (Math.abs(model.inductorVoltage) >= Double.parseDouble(uUO_d[k])) {
				    	   	      voltageDisplayUnit = uUO[k];
				      		      voltageUnitLabel.setText(voltageDisplayUnit);
				      		      voltageDisplayScale = Double.parseDouble(uUO_d[k]);}
			  		}
					// resulting voltage
	                                if (((Math.abs(model.inductorVoltage/voltageDisplayScale) < 1000)&&(Math.abs(model.inductorVoltage/voltageDisplayScale) > 0.001)) || (Math.abs(model.inductorVoltage/voltageDisplayScale)==0)) 
	                                    voltageResultField.setText(df1.format(Math.abs(model.inductorVoltage/voltageDisplayScale)).replace(",","."));
	                                else voltageResultField.setText(df2.format(Math.abs(model.inductorVoltage/voltageDisplayScale)).replace(",","."));



			}
		}

	}


	// clear function
	public void clearFields(){
		// Empties inputs and results alike, including the time and ratio fields; unit labels,
		// spinners, radio buttons and timeInputMode keep their state.
		resistanceField.setText("");
		timeConstantField.setText("");
		frequencyField.setText("");
		voltageField.setText("");
		inductanceField.setText("");
		currentField.setText("");
		energyField.setText("");
		timeField.setText("");
		timeRlField.setText("");
		voltageResultField.setText("");
	}



    	// Show ad if loaded
    	public void showAdIfLoaded(){
	    // Does nothing until a Calculate or Plot click has set adPending, and even then only shows
	    // the interstitial once it reports that loading has finished.
	    if (adPending)         		// if no ad requested, don't show
	      if (interstitialAd.isLoaded()) 	// only if loaded
	         interstitialAd.show();     
    	}

    	@Override 
    	public void onBackPressed(){
      	  // The default back handling runs first and finishes the activity, then the ad is shown
      	  // if it is ready.
      	  super.onBackPressed();	
	  showAdIfLoaded();           
    	}
	// ---------------------------


	@Override
    public void onCreate(Bundle savedInstanceState){

		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, whose findViewById calls look up views in it.
		setContentView(R.layout.inductor_charge);

	 	// getApplication is cast to global_var, whose settings decide the home-up arrow, the
	 	// orientation lock and whether ads load.
	 	if (((global_var) getApplication()).isHomeUpEnabled())
	       	    getActionBar().setDisplayHomeAsUpEnabled(true);

    		// Unless isXLarge returns true, the screen is locked to portrait.
    		if (!(((global_var) getApplication()).isXLarge()))
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	// set portrait mode


		// Order matters: initViews finds the views the next two calls write into, and
		// loadPreferences runs last so saved values override the hard-coded ones, falling back to
		// the same defaults where nothing was saved.
		initViews();		// call initialization of textviews, buttons, etc
		setInitialValues();
		loadPreferences();
	

                // The interstitial is created and starts loading only when ads are enabled.
                if (((global_var) getApplication()).getAdsEnabled())             // check if ads are enabled
                {
                 adUnitId = ((global_var) getApplication()).getAdUnitId();               // Admob ID
                   interstitialAd = new InterstitialAd(this);
                   interstitialAd.setAdUnitId(adUnitId);

                   adRequest = new AdRequest.Builder()
                      .build();

                   // loadAd returns at once and loads in the background; showAdIfLoaded checks
                   // isLoaded before showing.
                   interstitialAd.loadAd(adRequest);
                }
     	}


	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        // The inflated items are handled in onOptionsItemSelected; returning true lets the menu
        // show.
        inflater.inflate(R.menu.clear_help_default_menu, menu);

	return true;
	}


	@Override
    public boolean onOptionsItemSelected(MenuItem item){

            // Reset_Default and Save_Default read and write the defaults file, which is separate
            // from the state saved automatically on pause.
            switch (item.getItemId()) {
		case android.R.id.home:
			// The ad check runs before finish, matching the order used for the back key.
			showAdIfLoaded(); 		// Show ad if loaded
			finish();			// go back
			return true;

            	case R.id.Reset_Default:
		    	loadDefaults();
		   	return true;

		case R.id.Save_Default:
		    	saveDefaults();
		    	return true; 

            	case R.id.help:
                    	startActivity(new Intent(this, inductor_charge_help.class));
                	return true;

            	default:
                    	return super.onOptionsItemSelected(item);
            }
	}


	/**
	 * Field state is written on every pause, so leaving or covering the screen keeps the entries
	 * for the next onCreate.
	 */
	@Override
    protected void onPause() {
        super.onPause();
	// savePreferences uses apply, which updates the stored values in memory at once and writes the
	// file in the background.
	savePreferences();
	}


	// Read saved settings
	public void loadPreferences(){

   	   // Restores the state saved on pause from prefFileName, mode 0 being private; any key never
   	   // saved falls back to the default text or an empty string.
   	   SharedPreferences settings = getSharedPreferences(prefFileName, 0);
	   resistanceField.setText(settings.getString("inductor_charge_R",defaultResistance));
  	   timeConstantField.setText(settings.getString("inductor_charge_RL",""));
           frequencyField.setText(settings.getString("inductor_charge_fc",""));	
	   voltageField.setText(settings.getString("inductor_charge_U",defaultVoltage));
	   inductanceField.setText(settings.getString("inductor_charge_L",defaultInductance));
	   currentField.setText(settings.getString("inductor_charge_I",""));
	   energyField.setText(settings.getString("inductor_charge_W",""));
	   voltageResultField.setText(settings.getString("inductor_charge_Ul",""));
	   // With no saved time, the field gets defaultTime, the same value setInitialValues wrote.
	   timeField.setText(settings.getString("inductor_charge_t",defaultTime));
	   voltageUnitLabel.setText(settings.getString("inductor_charge_Ul_","V"));
           currentUnitLabel.setText(settings.getString("inductor_charge_I_","A"));
           energyUnitLabel.setText(settings.getString("inductor_charge_W_","uC"));
	   timeUnitLabel.setText(settings.getString("inductor_charge_t_","s"));
           timeRlField.setText(settings.getString("inductor_charge_t_RL",""));
	   // Saved spinner positions are indexes into the unit arrays, so they stay meaningful only
	   // while those arrays keep their order.
	   rUnit.setSelection(settings.getInt("inductor_charge_spinner_R",1));
           timeConstantUnit.setSelection(settings.getInt("inductor_charge_spinner_RL",2));
           // With no saved position, the frequency spinner falls back to item 0, replacing the
           // item 2 chosen in initViews.
           fcUnit.setSelection(settings.getInt("inductor_charge_spinner_fc",0));
           inductorCharge_UUnit.setSelection(settings.getInt("inductor_charge_spinner_U",2));
	   inductorCharge_LUnit.setSelection(settings.getInt("inductor_charge_spinner_L",2));
           radioR.setChecked(settings.getBoolean("radio_inductor_charge_R",false));
           radioRL.setChecked(settings.getBoolean("radio_inductor_charge_RL",true));
           radioL.setChecked(settings.getBoolean("radio_inductor_charge_L",false));
	   // Time mode is the fallback, matching setInitialValues.
	   timeInputMode = settings.getBoolean("t_input",true);
	}

	public void loadDefaults(){

   	   // Reads the defaults file written by saveDefaults, with the same fallbacks as
   	   // loadPreferences for the fields it restores.
   	   SharedPreferences settings = getSharedPreferences(defaultFileName, 0);
	   resistanceField.setText(settings.getString("inductor_charge_R",defaultResistance));
  	   timeConstantField.setText(settings.getString("inductor_charge_RL",""));
           frequencyField.setText(settings.getString("inductor_charge_fc",""));	
	   voltageField.setText(settings.getString("inductor_charge_U",defaultVoltage));
	   inductanceField.setText(settings.getString("inductor_charge_L",defaultInductance));
	   timeField.setText(settings.getString("inductor_charge_t",defaultTime));
	   voltageUnitLabel.setText(settings.getString("inductor_charge_Ul_","V"));
           currentUnitLabel.setText(settings.getString("inductor_charge_I_","A"));
           energyUnitLabel.setText(settings.getString("inductor_charge_W_","mC"));
	   timeUnitLabel.setText(settings.getString("inductor_charge_t_","s"));

           // The ratio and the current, energy and inductor-voltage results are cleared, while τ,
           // frequency and time are restored from the file.
           timeRlField.setText("");
           currentField.setText("");
           energyField.setText("");
           voltageResultField.setText("");

	   rUnit.setSelection(settings.getInt("inductor_charge_spinner_R",1));
           timeConstantUnit.setSelection(settings.getInt("inductor_charge_spinner_RL",2));
           fcUnit.setSelection(settings.getInt("inductor_charge_spinner_fc",0));
           inductorCharge_UUnit.setSelection(settings.getInt("inductor_charge_spinner_U",2));
	   inductorCharge_LUnit.setSelection(settings.getInt("inductor_charge_spinner_L",2));
           radioR.setChecked(settings.getBoolean("radio_inductor_charge_R",false));
           radioRL.setChecked(settings.getBoolean("radio_inductor_charge_RL",true));
           radioL.setChecked(settings.getBoolean("radio_inductor_charge_L",false));
	   timeInputMode = settings.getBoolean("t_input",true);
	}


	// Save current settings as defaults
	public void saveDefaults(){

	    // Stores the current screen into the defaults file that Reset_Default reads back, under
	    // the same key names savePreferences uses.
	    SharedPreferences settings = getSharedPreferences(defaultFileName, 0);
	    SharedPreferences.Editor editor = settings.edit();
		

	    	editor.putString("inductor_charge_R", resistanceField.getText().toString());  	
	    	editor.putString("inductor_charge_RL", timeConstantField.getText().toString()); 
	    	editor.putString("inductor_charge_fc", frequencyField.getText().toString());
	    	editor.putString("inductor_charge_U", voltageField.getText().toString());
	    	editor.putString("inductor_charge_L", inductanceField.getText().toString());
	    	editor.putString("inductor_charge_I", inductanceField.getText().toString());
	    	editor.putString("inductor_charge_Ul", voltageResultField.getText().toString());
	    	editor.putString("inductor_charge_W", energyField.getText().toString());
	    	editor.putString("inductor_charge_t", timeField.getText().toString());	
	    	editor.putString("inductor_charge_t_", timeUnitLabel.getText().toString());	
	    	editor.putString("inductor_charge_Ul_", voltageUnitLabel.getText().toString());
            	editor.putString("inductor_charge_I_", currentUnitLabel.getText().toString());
	    	editor.putString("inductor_charge_W_", energyUnitLabel.getText().toString());
	    	editor.putString("inductor_charge_t_RL", timeRlField.getText().toString());
             	editor.putInt("inductor_charge_spinner_R", rUnit.getSelectedItemPosition());
             	editor.putInt("inductor_charge_spinner_RL", timeConstantUnit.getSelectedItemPosition());
             	editor.putInt("inductor_charge_spinner_U", inductorCharge_UUnit.getSelectedItemPosition());
                editor.putInt("inductor_charge_spinner_L", inductorCharge_LUnit.getSelectedItemPosition());
             	editor.putInt("inductor_charge_spinner_fc", fcUnit.getSelectedItemPosition());
	    	// t_input keeps which of the two time fields drives the next calculation.
	    	editor.putBoolean("t_input", timeInputMode);
             	editor.putBoolean("radio_inductor_charge_R", radioR.isChecked());
             	editor.putBoolean("radio_inductor_charge_RL", radioRL.isChecked());
             	editor.putBoolean("radio_inductor_charge_L", radioL.isChecked());
	    	editor.apply();		
	}



	// Save current settings
	public void savePreferences(){

	    // Writes the auto-saved state into prefFileName, the file loadPreferences reads during
	    // onCreate.
	    SharedPreferences settings = getSharedPreferences(prefFileName, 0);
	    SharedPreferences.Editor editor = settings.edit();
		

	    	editor.putString("inductor_charge_R", resistanceField.getText().toString());  	
	    	editor.putString("inductor_charge_RL", timeConstantField.getText().toString()); 
	    	editor.putString("inductor_charge_fc", frequencyField.getText().toString());
	    	editor.putString("inductor_charge_U", voltageField.getText().toString());
	    	editor.putString("inductor_charge_L", inductanceField.getText().toString());
	    	editor.putString("inductor_charge_I", currentField.getText().toString());
	    	editor.putString("inductor_charge_Ul", voltageResultField.getText().toString());
	    	editor.putString("inductor_charge_W", energyField.getText().toString());
	    	editor.putString("inductor_charge_t", timeField.getText().toString());	
	    	editor.putString("inductor_charge_t_", timeUnitLabel.getText().toString());	
	    	editor.putString("inductor_charge_Ul_", voltageUnitLabel.getText().toString());
            	editor.putString("inductor_charge_I_", currentUnitLabel.getText().toString());
	    	editor.putString("inductor_charge_W_", energyUnitLabel.getText().toString());
	    	editor.putString("inductor_charge_t_RL", timeRlField.getText().toString());
             	editor.putInt("inductor_charge_spinner_R", rUnit.getSelectedItemPosition());
             	editor.putInt("inductor_charge_spinner_RL", timeConstantUnit.getSelectedItemPosition());
             	editor.putInt("inductor_charge_spinner_U", inductorCharge_UUnit.getSelectedItemPosition());
                editor.putInt("inductor_charge_spinner_L", inductorCharge_LUnit.getSelectedItemPosition());
             	editor.putInt("inductor_charge_spinner_fc", fcUnit.getSelectedItemPosition());
	    	editor.putBoolean("t_input", timeInputMode);
             	editor.putBoolean("radio_inductor_charge_R", radioR.isChecked());
             	editor.putBoolean("radio_inductor_charge_RL", radioRL.isChecked());
             	editor.putBoolean("radio_inductor_charge_L", radioL.isChecked());
	    	editor.apply();		

	}

	// Initial settings
	public void setInitialValues(){

	   	// Sets the hard-coded starting inputs; loadPreferences, called right after in onCreate,
	   	// replaces them with any saved values.
	   	resistanceField.setText(defaultResistance);
	   	voltageField.setText(defaultVoltage);
           	inductanceField.setText(defaultInductance);	
           	timeField.setText(defaultTime);   	

		// The τ mode and time entry are the starting choices, the same ones loadPreferences falls
		// back to.
		radioRL.setChecked(true);
		timeInputMode = true;
	}

}
