/*
 * Runs a capacitor-charging calculator screen. It reads resistance, capacitance, supply voltage
 * and a charging time (absolute, or as a multiple of RC) from text fields. Each value is scaled by
 * the multiplier of the unit picked in its spinner and handed to a NoiseFloorModel. The checked
 * radio button chooses whether RC, R or C is solved. calculate writes the solved value, cutoff
 * frequency, current, charge, energy and capacitor voltage back, each in a unit chosen by
 * magnitude. The plot button reruns calculate, asks the model for a sweep and passes its float
 * series and unit labels to capacitor_charge_ChartViewActivity; screen state is saved to
 * SharedPreferences on pause and reloaded on create.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

/**
 * Activity for the capacitor charge simulator.
 * Provides the UI bindings, unit handling, validation and plot navigation.
 */
public class capacitor_charge_calc extends Activity {

	/**
	 * Set true by the calculate and plot buttons; showInterstitialAd and the home menu action show
	 * an ad only once it is true.
	 */
	private boolean hasCalculated = false;
	/**
	 * Checked before the RC-solving branch of calculate; the time-parsing block sets it true on
	 * each path that does not throw.
	 */
	private boolean inputValid = true;

	private Button _calcButton = null;
	private Button _plotButton = null;
	private Button _clearButton=null;
	private Spinner _R_SpinnerUnit = null;
	private Spinner _t_SpinnerUnit = null;
	private Spinner _U_SpinnerUnit = null;
	private Spinner _fc_SpinnerUnit = null;
	private Spinner _C_SpinnerUnit = null;
	
	private EditText _R = null;
	private EditText _RC = null;
	private EditText _t_RC = null;
	private EditText _U = null;
	private EditText _C = null;
	private EditText _I = null;
	private EditText _Q = null;
	private EditText _W = null;
	private EditText _t = null;
	private EditText _Uc = null;
	private EditText _fc = null;
	
	private TextView _Uc_=null;
	private TextView _t_RC_ =null;
	private TextView _t_ =null;
	private TextView _I_ =null;
	private TextView _Q_ =null;
	private TextView _W_ =null;
		
	private RadioButton _radio_R=null;	
	private RadioButton _radio_t_RC=null;
	private RadioButton _radio_C=null;
	
	// time unit settings
	
	private boolean _tInputButton;
	/**
	 * Label of the selected time unit, shown in _t_'s caption and sent to the chart as time_unit.
	 */
	private String _timeUnit;
	/**
	 * Multiplier from the time spinner: typed times and RC values are multiplied by it before they
	 * go into the model, and model times are divided by it for display.
	 */
	private double _scale=1;
	
	// current unit settings 
	
	private String _MCurrentUnit;
	/**
	 * Multiplier of the unit picked for the _I field by magnitude. It starts at 1 and is passed to
	 * model.currentScale before each compute call, so that call sees the value picked on the
	 * previous run.
	 */
	private double _IscaleM=1;
	
	private String _QUnit;
	private String _WUnit;
	private String _UUnit;
	private String _CapVUnit;
	private String _CUnit;
	private String _RUnit;
	private String _PlotCurrentUnit;
	
	/**
	 * Charging time as a multiple of RC (the _t_RC field). It is an input when _tInputButton is
	 * false and is derived from model.time otherwise.
	 */
	private Double normalizedTime;
	/**
	 * Multiplier of _PlotCurrentUnit. It is ranged on model.peakCurrent rather than on the
	 * charging current and stored into model.currentScale after ranging.
	 */
	private double _h=1;
	private double _RscaleM=1;
	private double _QscaleM=1;
	private double _WscaleM=1;
	private double _UscaleM=1;
	private double _CscaleM=1;
	private double _CapVscaleM=1;
	private double _fscaleM=1;
		
	/**
	 * Put into the fields by resetFieldsToDefaults, and used by both load methods when a key is
	 * absent.
	 */
	private String default_R="100";
	private String default_U="10";
	private String default_C="1";
	private String default_time="0";
	
	public String defaultFileName;
	public String prefFileName;
	public String fillInText;
	DecimalFormat df;

	  /**
	   * Rebuilt by every calculate call; the plot button reads the instance left by the call it
	   * just made.
	   */
	  NoiseFloorModel model;

	    /**
	     * Created and loaded in onCreate only when the application reports ads as enabled.
	     */
	    private InterstitialAd _interstitialAd;
	  	private String _adUnitId;
	  	private AdRequest _adRequest;

	    
	/**
	 * Binds the views, fills each unit spinner from its label array with a starting selection, and
	 * wires the focus and click listeners. It must run before any method that touches the fields,
	 * which is why onCreate calls it right after setContentView. The spinner selections set here
	 * are overwritten by loadSettings later in onCreate.
	 */
	private void initViews() {   
		// The two preference file names and the fill-in message come from string resources, so
		// each must be present there.
		defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
		prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
		fillInText = getResources().getString(R.string.FILL_IN_TEXT);
		_R=(EditText)findViewById(R.id.capacitor_charge_R);
		_RC=(EditText)findViewById(R.id.capacitor_charge_RC);
		_fc=(EditText)findViewById(R.id.capacitor_charge_fc);
		_U=(EditText)findViewById(R.id.capacitor_charge_U);
		_C=(EditText)findViewById(R.id.capacitor_charge_C);
		_I=(EditText)findViewById(R.id.capacitor_charge_I);
		_Q=(EditText)findViewById(R.id.capacitor_charge_Q);
		_W=(EditText)findViewById(R.id.capacitor_charge_W);
		_t=(EditText)findViewById(R.id.capacitor_charge_t);
		_t_RC=(EditText)findViewById(R.id.capacitor_charge_t_RC);
		_Uc=(EditText)findViewById(R.id.capacitor_charge_Uc);
		_t_=(TextView)findViewById(R.id.capacitor_charge_t_);
		_t_RC_=(TextView)findViewById(R.id.capacitor_charge_t_RC_);
		_Uc_=(TextView)findViewById(R.id.capacitor_charge_Uc_);
		_I_=(TextView)findViewById(R.id.capacitor_charge_I_);
		_Q_=(TextView)findViewById(R.id.capacitor_charge_Q_);
		_W_=(TextView)findViewById(R.id.capacitor_charge_W_);
		_R_SpinnerUnit=(Spinner) findViewById(R.id.capacitor_charge_spinner_R);	
		_t_SpinnerUnit=(Spinner) findViewById(R.id.capacitor_charge_spinner_RC);
		_fc_SpinnerUnit=(Spinner) findViewById(R.id.capacitor_charge_spinner_fc);
		_U_SpinnerUnit=(Spinner) findViewById(R.id.capacitor_charge_spinner_U);
		_C_SpinnerUnit=(Spinner) findViewById(R.id.capacitor_charge_spinner_C);
		
    // Each spinner's labels come from a string array whose positions match a parallel _d array of
    // multipliers, which calculate parses.
    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
    		        this, R.array.unit_ohm, R.layout.spinnerlayout);
    		adapter.setDropDownViewResource(R.layout.spinner_item);
    		_R_SpinnerUnit.setAdapter(adapter);
    		_R_SpinnerUnit.setSelection(1);
		
    		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(
    		        this, R.array.unit_time, R.layout.spinnerlayout);
    		adapter1.setDropDownViewResource(R.layout.spinner_item);
    		_t_SpinnerUnit.setAdapter(adapter1);
    		_t_SpinnerUnit.setSelection(2);
    		
    		    		
    		ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(
     		        this, R.array.unit_U, R.layout.spinnerlayout);
     		adapter2.setDropDownViewResource(R.layout.spinner_item);
     		_U_SpinnerUnit.setAdapter(adapter2);
     		_U_SpinnerUnit.setSelection(2);

			ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(
		        this, R.array.unit_cap, R.layout.spinnerlayout);
     		adapter3.setDropDownViewResource(R.layout.spinner_item);
     		_C_SpinnerUnit.setAdapter(adapter3);
     		_C_SpinnerUnit.setSelection(2);
    		
     		ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(
   		        this, R.array.freq2, R.layout.spinnerlayout);
     		adapter4.setDropDownViewResource(R.layout.spinner_item);
     		_fc_SpinnerUnit.setAdapter(adapter4);
     		_fc_SpinnerUnit.setSelection(2);
     
 		 _radio_R=(RadioButton)findViewById(R.id.radio_capacitor_charge_R);
		 _radio_t_RC=(RadioButton)findViewById(R.id.radio_capacitor_charge_RC);
		 _radio_C=(RadioButton)findViewById(R.id.radio_capacitor_charge_C);
		 
		 // Focusing _t makes absolute time the input: its caption turns blue, the ratio field is
		 // emptied and _tInputButton becomes true, so calculate derives t/RC from the time.
		 // hasFocus is not read, so this runs on both gaining and losing focus.
		 _t.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
				
			 public void onFocusChange(View v, boolean hasFocus) {

							_t_.setTextColor(Color.BLUE);
							_t_RC_.setTextColor(Color.BLACK);
							_t.setHint("Input");
							_t_RC.setHint("");
							_t_RC.setText("");
							_tInputButton=true;
							}
		  });	
		 
		 // Mirror of the listener above: the RC-ratio field becomes the input, _t is emptied and
		 // _tInputButton becomes false, so calculate multiplies the ratio by the time constant to
		 // get the time.
		 _t_RC.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
				
			 public void onFocusChange(View v, boolean hasFocus) {
							_t_RC_.setTextColor(Color.BLUE);
							_t_.setTextColor(Color.BLACK);
							
							_t_RC.setHint("Input");
							_t.setHint("");
							_t.setText("");
							_tInputButton=false;
							}
		  });
		 
		_clearButton=(Button)findViewById(R.id.button_clear);
 		_clearButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				clearInputs();
			}
		});
	 		
		_calcButton=(Button)findViewById(R.id.button_capacitor_charge);
		_calcButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// hideSoftInputFromWindow needs a window token; _RC's token is used, and it
				// belongs to this activity's window.
				InputMethodManager inputMethodManager=(InputMethodManager)  getSystemService(INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(_RC.getWindowToken(), 0);
				hasCalculated=true;
				// calculate throws NumberFormatException when a field holds text that new Double
				// cannot parse; this handler turns that into the fill-in toast instead of a crash.
				try {
					calculate();
				} catch (NumberFormatException e) {
					Toast.makeText(capacitor_charge_calc.this, fillInText, Toast.LENGTH_LONG).show();
				}
				}
		});
		
		_plotButton=(Button)findViewById(R.id.button_capacitor_charge_plot);
		_plotButton.setOnClickListener(new View.OnClickListener() {
		
		
			// Runs calculate first, so the model, its scales and the unit labels match the current
			// inputs. If parsing fails it returns before simulateSweep, and no chart opens.
			public void onClick(View v) {
				String name;				
				Bundle b = new Bundle();
				hasCalculated=true;
				try {
					calculate();
				} catch (NumberFormatException e) {
					Toast.makeText(capacitor_charge_calc.this, fillInText, Toast.LENGTH_LONG).show();
					return;
				}
				// Called before timeSeries, currentSeries and voltageSeries are read below. It
				// depends on calculate having created this model and set its inputs and
				// currentScale.
				model.simulateSweep();
				
				// Model values are in base units, and dividing by the chosen scales shows them in
				// the units the user picked. C is read from model.capacitance because calculate
				// passes the C field through it in every branch.
				name=" U = "+(model.voltage/_UscaleM)+_UUnit+", C = "+(model.capacitance/_CscaleM)
					+_CUnit+", R = "+(model.resistance/_RscaleM)+_RUnit;
				
				// Keys read by the chart activity: name is the caption built above, the *_unit
				// strings carry the labels chosen in calculate, ax holds the time samples, and ay
				// and ay2 hold the current and voltage samples.
				b.putString("name", name);
				b.putString("time_unit", _timeUnit);
				b.putString("Q_unit", _QUnit);
				b.putString("W_unit", _WUnit);
				// The plot current unit is the one ranged on peak current, which can differ from
				// the unit shown beside the _I field.
				b.putString("I_unit", _PlotCurrentUnit);
				b.putString("U_unit", _UUnit);
				
				b.putFloatArray("ax", model.timeSeries);
				b.putFloatArray("ay", model.currentSeries);
				b.putFloatArray("ay2", model.voltageSeries);
				
	
				Intent intent = new Intent(capacitor_charge_calc.this, capacitor_charge_ChartViewActivity.class);
				intent.putExtras(b);
				
				startActivity(intent);		
			}
		});	
	
	}

    @Override
    public void onBackPressed() {
        // The superclass finishes the activity first; showInterstitialAd then checks hasCalculated
        // and whether the ad has loaded.
        super.onBackPressed();
        showInterstitialAd();
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters here. The layout must be set before initViews looks up views,
		// resetFieldsToDefaults writes starting values, and loadSettings then overwrites them with
		// any saved state.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capacitor_charge);
		
		// getActionBar and the up arrow are used only from API level 14.
		if (android.os.Build.VERSION.SDK_INT >= 14) {  
			getActionBar().setDisplayHomeAsUpEnabled(true);  
		}
		
    	// only allow portrait orientation for non-X-large screen sizes
    	if (!((global_var)this.getApplication()).isXLarge()) {
    		// Portrait is forced unless the application reports an extra-large screen.
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
    	}	
		
		initViews();	
    	resetFieldsToDefaults();	    	
    	
    	loadSettings();
	    // The ad is requested here; showInterstitialAd later shows it only if isLoaded reports
	    // that loading finished.
	    if(((global_var)this.getApplication()).getAdsEnabled()) 
	    {
   	    	_adUnitId=((global_var)this.getApplication()).getAdUnitId();
   	        _interstitialAd = new InterstitialAd(this);
   	        _interstitialAd.setAdUnitId(_adUnitId);
   	        _adRequest = new AdRequest.Builder().build();
   	        _interstitialAd.loadAd(_adRequest);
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
	public boolean onOptionsItemSelected(MenuItem aItem) {
		// Home shows the ad only after a calculation, then finishes. The save and reset items use
		// the defaultFileName preferences, which are separate from the state saved on pause.
		switch (aItem.getItemId()) {
			case android.R.id.home:  
	            // app icon in action bar clicked; go home  
	            if(hasCalculated) showInterstitialAd();
	            finish();
	            return true; 	
			case R.id.Save_Default:
				saveDefaultSettings();
				return true;
			case R.id.Reset_Default:
				loadDefaultSettings();
				return true;
			case R.id.help:
				startActivity(new Intent(this,capacitor_charge_help.class));			
				return true;
			default:
				return super.onOptionsItemSelected(aItem);
		}
	}

	@Override
	protected void onPause() {
		// Saves screen state each time the activity pauses, so loadSettings in the next onCreate
		// can restore it.
		super.onPause();
		saveSettings();
	}

	/**
	 * Reads the unit spinners into multipliers and parses the time input. It then runs the branch
	 * of each checked radio: radio_t_RC takes R, C and U and computes the time constant, radio_R
	 * takes RC, C and U and computes R, and radio_C takes RC, R and U and computes C. Each branch
	 * writes results back with display units picked by magnitude. Unparseable text throws
	 * NumberFormatException to the caller, while empty required fields show the fill-in toast.
	 */
	public void calculate(){
		  
		df = new DecimalFormat("#.####");
		 DecimalFormat df0 = new DecimalFormat("#.##");
		 DecimalFormat df1 = new DecimalFormat("#.###E0");
		 DecimalFormat df2 = new DecimalFormat("#.###E0");
		 
		 String[] myTArray;
		 String[] myTArray2;
		 // A new model is made on every call; the branches set its inputs below, and the plot
		 // button reads this instance afterwards.
		 model = new NoiseFloorModel();
		  // The toast's text is replaced with fillInText before each show call, so the placeholder
		  // text is never displayed.
		  Toast toast = Toast.makeText(this, "Hello", Toast.LENGTH_LONG);
				 toast.setGravity(Gravity.CENTER, 0, 0);	

				String myText;
  		 
		 myTArray = getResources().getStringArray(R.array.freq2);
		 myTArray2 = getResources().getStringArray(R.array.freq2_d);
		 
		 
		 // Finds the selected label in the label array and parses the multiplier at the same index
		 // from the _d array; if no label matches, the previous multiplier stays. A selection at
		 // index 2, for example, uses Double.parseDouble(freq2_d[2]).
		 for ( int i =0;i<=myTArray.length-1;i++){
			  if (_fc_SpinnerUnit.getSelectedItem().equals(myTArray[i])){ 
				  myText=_fc_SpinnerUnit.getSelectedItem().toString();
				  _fscaleM=Double.parseDouble(myTArray2[i]);
				  }
		 }
		 
 
		 myTArray = getResources().getStringArray(R.array.unit_ohm);
		 myTArray2 = getResources().getStringArray(R.array.unit_ohm_d);
		 
		 for ( int i =0;i<=myTArray.length-1;i++){
			  if (_R_SpinnerUnit.getSelectedItem().equals(myTArray[i])){ 
				  _RUnit=_R_SpinnerUnit.getSelectedItem().toString();
				  _RscaleM=Double.parseDouble(myTArray2[i]);
				  }
		 }
		 
		 myTArray = getResources().getStringArray(R.array.unit_time);
		 myTArray2 = getResources().getStringArray(R.array.unit_time_d);
		 
		 
		 for ( int i =0;i<=myTArray.length-1;i++){
			  if (_t_SpinnerUnit.getSelectedItem().equals(myTArray[i])){ 
				  _timeUnit=_t_SpinnerUnit.getSelectedItem().toString();
				  _scale=Double.parseDouble(myTArray2[i]);
				  // The time unit label is also written into _t_'s caption here.
				  _t_.setText(_timeUnit);
				  }
		 }
		 
		 myTArray = getResources().getStringArray(R.array.unit_U);
		 myTArray2 = getResources().getStringArray(R.array.unit_U_d);
		 
		 for ( int i =0;i<=myTArray.length-1;i++){
			  if (_U_SpinnerUnit.getSelectedItem().equals(myTArray[i])){ 
				  _UUnit=_U_SpinnerUnit.getSelectedItem().toString();
				  _UscaleM=Double.parseDouble(myTArray2[i]);
				  }
		 }
		 
		 myTArray = getResources().getStringArray(R.array.unit_cap);
		 myTArray2 = getResources().getStringArray(R.array.unit_cap_d);
		 
		 for ( int i =0;i<=myTArray.length-1;i++){
			  if (_C_SpinnerUnit.getSelectedItem().equals(myTArray[i])){ 
				  _CUnit=_C_SpinnerUnit.getSelectedItem().toString();
				  _CscaleM=Double.parseDouble(myTArray2[i]);
				  }
		 }


	      // Absolute-time mode: non-empty _t text is scaled into model.time. Empty input writes
	      // "0" to the field and leaves model.time unassigned.
	      if (_tInputButton) {if  (_t.getText().length()!=0 && (!_t.getText().equals(" "))){
	    		model.time=(new Double(_t.getText().toString())) *_scale;        
	            inputValid=true;
		      }
	            else { _t.setText("0");
	            	inputValid=true; }
	      } else {
	    	  // Ratio mode: the ratio is kept unscaled in normalizedTime, because it is a plain
	    	  // multiple of RC. Empty input becomes 0 in both the field and normalizedTime.
	    	  if ( _t_RC.getText().length()!=0 && (!_t_RC.getText().equals(" "))){
		    		normalizedTime=(new Double(_t_RC.getText().toString()));            
		            inputValid=true;
	      } else {normalizedTime=0.0; _t_RC.setText("0"); inputValid=true; }
	      }	      

	   // Solves RC from R and C. U, C and R must all be non-empty, otherwise the fill-in toast
	   // appears and none of the result fields is written.
	   if (inputValid && _radio_t_RC.isChecked()==true) 
	   {if ( _U.getText().length()!=0 && (!_U.getText().equals(" "))
			   && _C.getText().length()!=0 && (!_C.getText().equals(" "))
			   && _R.getText().length()!=0 && (!_R.getText().equals(" "))){
		   
		   model.capacitance=(new Double(_C.getText().toString()))*_CscaleM;
		   model.voltage=(new Double(_U.getText().toString())*_UscaleM);
		   model.resistance=(new Double(_R.getText().toString())*_RscaleM);
		   
	      // With a ratio input the time needs C times R, so it is computed after both are set. For
	      // R = 100 and C = 1e-6 in base units, RC = 1e-4, and a ratio of 2 gives model.time =
	      // 2e-4.
	      if (_tInputButton==false) model.time=normalizedTime*model.capacitance*model.resistance;
 
		   // These scales come from the spinner reads above or from the previous calculate's
		   // ranging, because this run's current, charge and energy ranging happens after the
		   // compute call.
		   model.scale=_scale;
		   model.currentScale=_IscaleM;
		   model.chargeScale=_QscaleM;
		   model.voltageScale=_UscaleM;
		   
		   // After this call the branch reads timeConstant, cutoffFrequency, chargingCurrent,
		   // peakCurrent, capacitorVoltage, storedEnergy and charge from the model.
		   model.computeTimeConstant();
	    	
		  // With an absolute time as input, the ratio field is recomputed from it as model.time /
		  // model.timeConstant.
		  if (_tInputButton==true) { normalizedTime=model.time/model.timeConstant;
		  
		  // Ratios strictly between 1e-3 and 1e3, or exactly 0, use two decimals; others use
		  // scientific form, so 5e-4 prints as 5E-4. Replacing commas keeps a dot as the decimal
		  // mark in locales that format with a comma, so the text parses again on the next run.
		  if ((normalizedTime<1e3)&&(normalizedTime>1e-3)||(normalizedTime==0)){
		  _t_RC.setText(df0.format(normalizedTime).replace(",",".")); 
		  }
		  else    _t_RC.setText(df1.format(normalizedTime).replace(",",".")); 
		  
		  } else {
	    // Shows the derived time in the spinner's unit: 2e-4 s with a multiplier of 1e-3 displays
	    // as 0.2.
	    if ((model.time/_scale<1e3)&&(model.time/_scale>1e-3)){
	    	_t.setText(df0.format(model.time/_scale).replace(",",".")); 
	    	} 
	    else if (model.time/_scale!=0) _t.setText(df1.format(model.time/_scale).replace(",","."));
	    else _t.setText(df0.format(model.time/_scale).replace(",","."));
		  }
	    
	       // The cutoff frequency uses the freq2 spinner's multiplier only for display; it is
	       // never read back as an input.
	       if ((model.cutoffFrequency/_fscaleM<1e3)&&(model.cutoffFrequency/_fscaleM>1e-3)){
	        _fc.setText(df.format(model.cutoffFrequency/_fscaleM).replace(",",".")); 
	        }
	       else if (model.cutoffFrequency/_fscaleM!=0)_fc.setText(df1.format(model.cutoffFrequency/_fscaleM).replace(",","."));
	       else    _fc.setText(df.format(model.cutoffFrequency/_fscaleM).replace(",",".")); 
	       
	        if ((model.timeConstant/_scale<1e3)&&(model.timeConstant/_scale>1e-3)){
		        _RC.setText(df.format(model.timeConstant/_scale).replace(",",".")); 
		        }
		       else if (model.timeConstant/_scale!=0)_RC.setText(df1.format(model.timeConstant/_scale).replace(",","."));
		       else  _RC.setText(df.format(model.timeConstant/_scale).replace(",",".")); 
					         
		          // Current units come from unit_I3 by magnitude, not from a spinner. Both picks
		          // start at entry 0, so a value below every multiplier keeps the first unit.
		          myTArray = getResources().getStringArray(R.array.unit_I3);
		          myTArray2 = getResources().getStringArray(R.array.unit_I3_d);
		          
			       _MCurrentUnit=myTArray[0];
					_IscaleM=Double.parseDouble(myTArray2[0]);
					_I_.setText(_MCurrentUnit);
										
					_PlotCurrentUnit=myTArray[0];
					_h=Double.parseDouble(myTArray2[0]);
					
				// Each entry whose multiplier does not exceed the absolute value replaces the
				// pick, so the last such entry in array order wins. If the multipliers were 1e-6,
				// 1e-3 and 1 and the charging current were 0.0025, the 1e-3 entry would be picked
				// and _I would show 2.5.
				for ( int i =0;i<=myTArray.length-1;i++){
					if (Math.abs(model.chargingCurrent) >= Double.parseDouble(myTArray2[i])){				
	                 _MCurrentUnit=myTArray[i];            	 
					 _IscaleM=Double.parseDouble(myTArray2[i]);
					 _I_.setText(_MCurrentUnit);
									 }
								         	
					// The plot unit is ranged separately on peak current, so the chart and the _I
					// field can use different units.
					if (Math.abs(model.peakCurrent) >= Double.parseDouble(myTArray2[i])){            	 
						 _PlotCurrentUnit=myTArray[i];
						 _h=Double.parseDouble(myTArray2[i]);
								               }
	            	}                   
		         // Leaves the plot unit's multiplier in the model for the sweep that the plot
		         // button runs next.
		         model.currentScale=_h;
	            // Zero fails both range tests and falls to the last branch, where it prints as 0
	            // rather than in scientific form.
	            if ((model.chargingCurrent/_IscaleM<1e3)&&(model.chargingCurrent/_IscaleM>1e-3)){
	            	_I.setText(df.format(model.chargingCurrent/_IscaleM).replace(",",".")); 
	            	} 
	            else if (model.chargingCurrent/_IscaleM!=0)    _I.setText(df1.format(model.chargingCurrent/_IscaleM).replace(",",".")); 
	            else                _I.setText(df.format(model.chargingCurrent/_IscaleM).replace(",",".")); 

					// The capacitor voltage is ranged over the same unit_U table that the supply
					// spinner uses, independently of the spinner's selection.
					myTArray = getResources().getStringArray(R.array.unit_U);
					 myTArray2 = getResources().getStringArray(R.array.unit_U_d);
					
				       _CapVUnit=myTArray[0];
				       this._Uc_.setText(_CapVUnit);
				       _CapVscaleM=Double.parseDouble(myTArray2[0]);
									
				for ( int i =0;i<=myTArray.length-1;i++){
					if (Math.abs(model.capacitorVoltage) >= Double.parseDouble(myTArray2[i])){				
		            _CapVUnit=myTArray[i];
		             this._Uc_.setText(_CapVUnit);
					_CapVscaleM=Double.parseDouble(myTArray2[i]);
					}
				}
				
				// The absolute value is displayed, so the field drops the sign of
				// capacitorVoltage.
				if ((Math.abs(model.capacitorVoltage/_CapVscaleM)<1e3)&&(Math.abs(model.capacitorVoltage/_CapVscaleM)>1e-3)||(Math.abs(model.capacitorVoltage/_CapVscaleM)==0)){
					_Uc.setText(df.format(Math.abs(model.capacitorVoltage/_CapVscaleM)).replace(",",".")); 	
		             } 
		          
				        else _Uc.setText(df1.format(Math.abs(model.capacitorVoltage/_CapVscaleM)).replace(",",".")); 
		      
				        // Energy is ranged the same way, over unit_W, starting from entry 0.
				        myTArray = getResources().getStringArray(R.array.unit_W);
						 myTArray2 = getResources().getStringArray(R.array.unit_W_d);
						 
					       _WUnit=myTArray[0];
					       this._W_.setText(_WUnit);
					       _WscaleM=Double.parseDouble(myTArray2[0]);
										
					for ( int i =0;i<=myTArray.length-1;i++){
						if (Math.abs(model.storedEnergy) >= Double.parseDouble(myTArray2[i])){				
			            _WUnit=myTArray[i];
			             this._W_.setText(_WUnit);
						_WscaleM=Double.parseDouble(myTArray2[i]);
						}
			        } 
					
					if ((Math.abs(model.storedEnergy/_WscaleM)<1e3)&&(Math.abs(model.storedEnergy/_WscaleM)>1e-3)||(Math.abs(model.storedEnergy/_WscaleM)==0)){
		        		_W.setText(df.format(Math.abs(model.storedEnergy/_WscaleM)).replace(",",".")); 	
			             } 
			          
					        else _W.setText(df1.format(Math.abs(model.storedEnergy/_WscaleM)).replace(",",".")); 
					

					// Charge is ranged over unit_Q; _QscaleM picked here is passed to
					// model.chargeScale on the next calculate.
					myTArray = getResources().getStringArray(R.array.unit_Q);
					 myTArray2 = getResources().getStringArray(R.array.unit_Q_d);
					 
				       _QUnit=myTArray[0];
				       this._Q_.setText(_QUnit);
				       _QscaleM=Double.parseDouble(myTArray2[0]);
									
				for ( int i =0;i<=myTArray.length-1;i++){
					// The charge field is ranged on model.charge, while the W field above uses
					// model.storedEnergy.
					if (Math.abs(model.charge) >= Double.parseDouble(myTArray2[i])){				
		            _QUnit=myTArray[i];
		             this._Q_.setText(_QUnit);
					_QscaleM=Double.parseDouble(myTArray2[i]);
					}
			        } 
				
				if ((Math.abs(model.charge/_QscaleM)<1e3)&&(Math.abs(model.charge/_QscaleM)>1e-3)||(Math.abs(model.charge/_QscaleM)==0)){
		     		_Q.setText(df.format(Math.abs(model.charge/_QscaleM)).replace(",",".")); 	
		             } 
		          
				        else _Q.setText(df1.format(Math.abs(model.charge/_QscaleM)).replace(",","."));

	   } 
	    else {
	    	
	    	toast.setText(fillInText);
			toast.show();
	    }
	    }
	    
	    // Solves R from RC and C. The time constant typed in _RC is scaled by the time multiplier,
	    // the same way as t.
	    if (_radio_R.isChecked()==true) 
	    {if ( _RC.getText().length()!=0 && (!_RC.getText().equals(" "))
	                && _C.getText().length()!=0 && (!_C.getText().equals(" "))
	                && _U.getText().length()!=0 && (!_U.getText().equals(" "))){
	    	
		   model.capacitance=(new Double(_C.getText().toString()))*_CscaleM;
		   model.voltage=(new Double(_U.getText().toString())*_UscaleM);
		   model.timeConstant=(new Double(_RC.getText().toString()))*_scale;
		   
		// A ratio input gives the time directly from the typed time constant: RC = 0.5 with a
		// multiplier of 1e-3 and a ratio of 3 gives model.time = 1.5e-3.
		if (_tInputButton==false) model.time=normalizedTime*model.timeConstant;
 
		   model.scale=_scale;
		   model.currentScale=_IscaleM;
		   model.chargeScale=_QscaleM;
		   model.voltageScale=_UscaleM;
		   
		   // The results read below include model.resistance, which is written back in the R
		   // spinner's unit.
		   model.computeResistance();
		   
		  if (_tInputButton==false) {
			  if ((model.time/_scale<1e3)&&(model.time/_scale>1e-3)){
			    	_t.setText(df0.format(model.time/_scale).replace(",",".")); 
			    	} 
			    else if (model.time/_scale!=0) _t.setText(df1.format(model.time/_scale).replace(",","."));
			    else     _t.setText(df0.format(model.time/_scale).replace(",","."));

		    	    } else {
			     // Absolute-time input: the ratio field is refreshed as model.time divided by
			     // model.timeConstant.
			     normalizedTime=model.time/model.timeConstant;
			     
			     if ((normalizedTime<1e3)&&(normalizedTime>1e-3)||(normalizedTime==0)){
				     _t_RC.setText(df0.format(normalizedTime).replace(",",".")); 
				     }
				     else    _t_RC.setText(df1.format(normalizedTime).replace(",",".")); 
			  }
				  
		   
	       // The cutoff frequency is formatted the same way as in the RC branch.
	       if ((model.cutoffFrequency/_fscaleM<1e3)&&(model.cutoffFrequency/_fscaleM>1e-3)){
		        _fc.setText(df.format(model.cutoffFrequency/_fscaleM).replace(",",".")); 
		        }
		       else if (model.cutoffFrequency/_fscaleM!=0)_fc.setText(df1.format(model.cutoffFrequency/_fscaleM).replace(",","."));
		       else    _fc.setText(df.format(model.cutoffFrequency/_fscaleM).replace(",",".")); 
	       
	       // R is written back in the unit its spinner selects, using the same three-way format as
	       // the other results.
	       if ((model.resistance/_RscaleM<1e3)&&(model.resistance/_RscaleM>1e-3)){
			        _R.setText(df.format(model.resistance/_RscaleM).replace(",",".")); 
			        }
			       else if (model.resistance/_RscaleM!=0)_R.setText(df1.format(model.resistance/_RscaleM).replace(",","."));
			       else      _R.setText(df.format(model.resistance/_RscaleM).replace(",",".")); 
					
	          // Current ranging repeats the RC branch: the _I unit follows chargingCurrent and the
	          // plot unit follows peakCurrent.
	          myTArray = getResources().getStringArray(R.array.unit_I3);
	          myTArray2 = getResources().getStringArray(R.array.unit_I3_d);
	          
		       _MCurrentUnit=myTArray[0];
				_IscaleM=Double.parseDouble(myTArray2[0]);
				_I_.setText(_MCurrentUnit);
									
				_PlotCurrentUnit=myTArray[0];
				_h=Double.parseDouble(myTArray2[0]);
				
			for ( int i =0;i<=myTArray.length-1;i++){
				if (Math.abs(model.chargingCurrent) >= Double.parseDouble(myTArray2[i])){				
                 _MCurrentUnit=myTArray[i];            	 
				 _IscaleM=Double.parseDouble(myTArray2[i]);
				 _I_.setText(_MCurrentUnit);
								 }
							         	
				if (Math.abs(model.peakCurrent) >= Double.parseDouble(myTArray2[i])){            	 
					 _PlotCurrentUnit=myTArray[i];
					 _h=Double.parseDouble(myTArray2[i]);
							               }
            	}                   
	         // Stores the plot current multiplier in the model for a later simulateSweep.
	         model.currentScale=_h;
            if ((model.chargingCurrent/_IscaleM<1e3)&&(model.chargingCurrent/_IscaleM>1e-3)){
            	_I.setText(df.format(model.chargingCurrent/_IscaleM).replace(",",".")); 
            	} 
            else if (model.chargingCurrent/_IscaleM!=0)    _I.setText(df1.format(model.chargingCurrent/_IscaleM).replace(",",".")); 
            else    _I.setText(df.format(model.chargingCurrent/_IscaleM).replace(",",".")); 
	
			myTArray = getResources().getStringArray(R.array.unit_W);
			 myTArray2 = getResources().getStringArray(R.array.unit_W_d);
			 
		       _WUnit=myTArray[0];
		       this._W_.setText(_WUnit);
		       _WscaleM=Double.parseDouble(myTArray2[0]);
							
		for ( int i =0;i<=myTArray.length-1;i++){
			if (Math.abs(model.storedEnergy) >= Double.parseDouble(myTArray2[i])){				
            _WUnit=myTArray[i];
             this._W_.setText(_WUnit);
			_WscaleM=Double.parseDouble(myTArray2[i]);
			}
        } 
		
		if ((Math.abs(model.storedEnergy/_WscaleM)<1e3)&&(Math.abs(model.storedEnergy/_WscaleM)>1e-3)||(Math.abs(model.storedEnergy/_WscaleM)==0)){
      		_W.setText(df.format(Math.abs(model.storedEnergy/_WscaleM)).replace(",",".")); 	
             } 
          
		        else _W.setText(df1.format(Math.abs(model.storedEnergy/_WscaleM)).replace(",",".")); 
		
		 // This branch ranges charge after energy, with capacitor voltage last; each block is
		 // independent, so the order does not change the results.
		 myTArray = getResources().getStringArray(R.array.unit_Q);
		 myTArray2 = getResources().getStringArray(R.array.unit_Q_d);
		 
	       _QUnit=myTArray[0];
	       this._Q_.setText(_QUnit);
	       _QscaleM=Double.parseDouble(myTArray2[0]);
						
	for ( int i =0;i<=myTArray.length-1;i++){
		if (Math.abs(model.charge) >= Double.parseDouble(myTArray2[i])){				
        _QUnit=myTArray[i];
         this._Q_.setText(_QUnit);
		_QscaleM=Double.parseDouble(myTArray2[i]);
		}
        } 
	
	if ((Math.abs(model.charge/_QscaleM)<1e3)&&(Math.abs(model.charge/_QscaleM)>1e-3)||(Math.abs(model.charge/_QscaleM)==0)){
	_Q.setText(df.format(Math.abs(model.charge/_QscaleM)).replace(",",".")); 	
     } 
  
        else _Q.setText(df1.format(Math.abs(model.charge/_QscaleM)).replace(",","."));
					
		 myTArray = getResources().getStringArray(R.array.unit_U);
		 myTArray2 = getResources().getStringArray(R.array.unit_U_d);
		 
	       _CapVUnit=myTArray[0];
	       this._Uc_.setText(_CapVUnit);
	       _CapVscaleM=Double.parseDouble(myTArray2[0]);
							
       for ( int i =0;i<=myTArray.length-1;i++){
			if (Math.abs(model.capacitorVoltage) >= Double.parseDouble(myTArray2[i])){				
            _CapVUnit=myTArray[i];
             this._Uc_.setText(_CapVUnit);
			_CapVscaleM=Double.parseDouble(myTArray2[i]);
			}
		}
		
		if ((Math.abs(model.capacitorVoltage/_CapVscaleM)<1e3)&&(Math.abs(model.capacitorVoltage/_CapVscaleM)>1e-3)||(Math.abs(model.capacitorVoltage/_CapVscaleM)==0)){
			_Uc.setText(df.format(Math.abs(model.capacitorVoltage/_CapVscaleM)).replace(",",".")); 	
             } 
          
        else _Uc.setText(df1.format(Math.abs(model.capacitorVoltage/_CapVscaleM)).replace(",","."));
    }
	    else {
	    	
	    	toast.setText(fillInText);
			toast.show();
	    }
	    }
	   // With this radio RC, R and U are inputs, and C is written back from model.capacitance.
	   if (_radio_C.isChecked()==true) {
		
	    	// RC, R and U must all be non-empty for this branch; otherwise the fill-in toast is
	    	// shown.
	    	if ( _RC.getText().length()!=0 && (!_RC.getText().equals(" "))
	                && _R.getText().length()!=0 && (!_R.getText().equals(" "))
	                && _U.getText().length()!=0 && (!_U.getText().equals(" "))){
		    		   
			   model.resistance=(new Double(_R.getText().toString())*_RscaleM);
			   model.voltage=(new Double(_U.getText().toString())*_UscaleM);
			   model.timeConstant=(new Double(_RC.getText().toString()))*_scale;
			   
			   
			if (_tInputButton==false) model.time=normalizedTime*model.timeConstant;
	 
			   model.scale=_scale;
			   model.currentScale=_IscaleM;
			   model.chargeScale=_QscaleM;
			   // Only this branch passes energyScale to the model; like the other scales, it holds
			   // the previous run's pick.
			   model.energyScale=_WscaleM;
			   model.voltageScale=_UscaleM;
			   
			   model.computeCapacitance();
			   
			   // df2 uses the same pattern as df1, so out-of-range times and ratios look the same
			   // as in the other branches.
			   if (_tInputButton==false) {
				   if ((model.time/_scale<1e3)&&(model.time/_scale>1e-3)){
				    	_t.setText(df0.format(model.time/_scale).replace(",",".")); 
				    	} 
				    else if (model.time/_scale!=0) _t.setText(df2.format(model.time/_scale).replace(",","."));
				    else     _t.setText(df0.format(model.time/_scale).replace(",","."));

			    	    } else {
		    	     // Absolute-time input: the ratio is recomputed from the typed time and the
		    	     // typed time constant.
		    	     normalizedTime=model.time/model.timeConstant;
		    	     
		    	     if ((normalizedTime<1e3)&&(normalizedTime>1e-3)||(normalizedTime==0)){
		   		     _t_RC.setText(df0.format(normalizedTime).replace(",",".")); 
		   		     }
		   		     else    _t_RC.setText(df2.format(normalizedTime).replace(",",".")); 
			   }
			   
			       if ((model.cutoffFrequency/_fscaleM<1e3)&&(model.cutoffFrequency/_fscaleM>1e-3)){
				        _fc.setText(df.format(model.cutoffFrequency/_fscaleM).replace(",",".")); 
				        }
				       else if (model.cutoffFrequency/_fscaleM!=0)_fc.setText(df1.format(model.cutoffFrequency/_fscaleM).replace(",","."));
				       else    _fc.setText(df.format(model.cutoffFrequency/_fscaleM).replace(",",".")); 
			       
			      // C is written back in the capacitance spinner's unit; the plot caption later
			      // reads the same value from model.capacitance.
			      if ((model.capacitance/_CscaleM<1e3)&&(model.capacitance/_CscaleM>1e-3)){
					        _C.setText(df.format(model.capacitance/_CscaleM).replace(",",".")); 
					        }
					       else if (model.capacitance/_CscaleM!=0)_C.setText(df1.format(model.capacitance/_CscaleM).replace(",","."));
					       else    _C.setText(df.format(model.capacitance/_CscaleM).replace(",",".")); 
			       
			          // The current, charge, energy and voltage ranging below match the other
			          // branches.
			          myTArray = getResources().getStringArray(R.array.unit_I3);
			          myTArray2 = getResources().getStringArray(R.array.unit_I3_d);
			          
				       _MCurrentUnit=myTArray[0];
						_IscaleM=Double.parseDouble(myTArray2[0]);
						_I_.setText(_MCurrentUnit);
											
						_PlotCurrentUnit=myTArray[0];
						_h=Double.parseDouble(myTArray2[0]);
						
					for ( int i =0;i<=myTArray.length-1;i++){
						if (Math.abs(model.chargingCurrent) >= Double.parseDouble(myTArray2[i])){				
		                 _MCurrentUnit=myTArray[i];            	 
						 _IscaleM=Double.parseDouble(myTArray2[i]);
						 _I_.setText(_MCurrentUnit);
										 }
									         	
						if (Math.abs(model.peakCurrent) >= Double.parseDouble(myTArray2[i])){            	 
							 _PlotCurrentUnit=myTArray[i];
							 _h=Double.parseDouble(myTArray2[i]);
									               }
		            	}                   
			         model.currentScale=_h;
		            if ((model.chargingCurrent/_IscaleM<1e3)&&(model.chargingCurrent/_IscaleM>1e-3)){
		            	_I.setText(df.format(model.chargingCurrent/_IscaleM).replace(",",".")); 
		            	} 
		            else if (model.chargingCurrent/_IscaleM!=0)    _I.setText(df1.format(model.chargingCurrent/_IscaleM).replace(",",".")); 
		            else     _I.setText(df.format(model.chargingCurrent/_IscaleM).replace(",",".")); 
			
					 myTArray = getResources().getStringArray(R.array.unit_Q);
					 myTArray2 = getResources().getStringArray(R.array.unit_Q_d);
					 
				       _QUnit=myTArray[0];
				       this._Q_.setText(_QUnit);
				       _QscaleM=Double.parseDouble(myTArray2[0]);
									
				for ( int i =0;i<=myTArray.length-1;i++){
					if (Math.abs(model.charge) >= Double.parseDouble(myTArray2[i])){				
		            _QUnit=myTArray[i];
		             this._Q_.setText(_QUnit);
					_QscaleM=Double.parseDouble(myTArray2[i]);
					}
			        } 
				
				if ((Math.abs(model.charge/_QscaleM)<1e3)&&(Math.abs(model.charge/_QscaleM)>1e-3)||(Math.abs(model.charge/_QscaleM)==0)){
				_Q.setText(df.format(Math.abs(model.charge/_QscaleM)).replace(",",".")); 	
		             } 
		          
				        else _Q.setText(df1.format(Math.abs(model.charge/_QscaleM)).replace(",","."));

					 myTArray = getResources().getStringArray(R.array.unit_W);
					 myTArray2 = getResources().getStringArray(R.array.unit_W_d);
					 
				       _WUnit=myTArray[0];
				       this._W_.setText(_WUnit);
				       _WscaleM=Double.parseDouble(myTArray2[0]);
										
				for ( int i =0;i<=myTArray.length-1;i++){
					if (Math.abs(model.storedEnergy) >= Double.parseDouble(myTArray2[i])){				
		            _WUnit=myTArray[i];
		             this._W_.setText(_WUnit);
					_WscaleM=Double.parseDouble(myTArray2[i]);
					}
			        } 
				
				if ((Math.abs(model.storedEnergy/_WscaleM)<1e3)&&(Math.abs(model.storedEnergy/_WscaleM)>1e-3)||(Math.abs(model.storedEnergy/_WscaleM)==0)){
				_W.setText(df.format(Math.abs(model.storedEnergy/_WscaleM)).replace(",",".")); 	
		             } 
		          
				        else _W.setText(df1.format(Math.abs(model.storedEnergy/_WscaleM)).replace(",","."));
				
				 myTArray = getResources().getStringArray(R.array.unit_U);
				 myTArray2 = getResources().getStringArray(R.array.unit_U_d);
				 
			       _CapVUnit=myTArray[0];
			       this._Uc_.setText(_CapVUnit);
			       _CapVscaleM=Double.parseDouble(myTArray2[0]);
								
		        for ( int i =0;i<=myTArray.length-1;i++){
					if (Math.abs(model.capacitorVoltage) >= Double.parseDouble(myTArray2[i])){				
		            _CapVUnit=myTArray[i];
		             this._Uc_.setText(_CapVUnit);
					_CapVscaleM=Double.parseDouble(myTArray2[i]);
					}
				}
				
				if ((Math.abs(model.capacitorVoltage/_CapVscaleM)<1e3)&&(Math.abs(model.capacitorVoltage/_CapVscaleM)>1e-3)||(Math.abs(model.capacitorVoltage/_CapVscaleM)==0)){
					_Uc.setText(df.format(Math.abs(model.capacitorVoltage/_CapVscaleM)).replace(",",".")); 	
		             } 
		          
		        else _Uc.setText(df1.format(Math.abs(model.capacitorVoltage/_CapVscaleM)).replace(",","."));
			 } 
			 else {
			    	
			    	toast.setText(fillInText);
					toast.show();
			    }
			    }	    
	}


/**
 * Empties every input and result field but leaves the unit captions, spinners, radios and
 * _tInputButton as they are.
 */
public void clearInputs(){
	
	_R.setText("");
	_RC.setText("");
	_fc.setText("");
	_U.setText("");
	_C.setText("");
	_I.setText("");
	_Q.setText("");
	_W.setText("");
	_t.setText("");
	_t_RC.setText("");
	_Uc.setText("");
	
}


public void showInterstitialAd()
{
	
	// Both conditions must hold: at least one calculation since creation and a finished ad load.
	if (hasCalculated && _interstitialAd.isLoaded()) {
        _interstitialAd.show();

    }
}

public void loadSettings() {
	
	// Restores state from prefFileName, the file saveSettings writes on pause. Absent keys fall
	// back to the default strings, the listed spinner indices, the ratio radio and absolute-time
	// mode.
	SharedPreferences settings = getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
	String default_t="";
	int default_spinner_R=1;
	int default_spinner_RC=2;
	int default_spinner_U=2;
	int default_spinner_C=2;
	int default_spinner_fc=0;
	Boolean default_t_input_mode=true;
	
	// Only the RC radio defaults to checked, so a first start solves for the time constant.
	_radio_R.setChecked(settings.getBoolean("radio_capacitor_charge_R", false));
	_radio_t_RC.setChecked(settings.getBoolean("radio_capacitor_charge_RC", true)); 
	_radio_C.setChecked(settings.getBoolean("radio_capacitor_charge_C", false)); 
	
			
	_R.setText(settings.getString("capacitor_charge_R",default_R));
	_RC.setText(settings.getString("capacitor_charge_RC",default_t));
	_fc.setText(settings.getString("capacitor_charge_fc",default_t));
	_U.setText(settings.getString("capacitor_charge_U",default_U));
	_C.setText(settings.getString("capacitor_charge_C",default_C));
	_I.setText(settings.getString("capacitor_charge_I",default_t));
	_Q.setText(settings.getString("capacitor_charge_Q",default_t));
	_W.setText(settings.getString("capacitor_charge_W",default_t));
	_Uc.setText(settings.getString("capacitor_charge_Uc",default_t));
	_t.setText(settings.getString("capacitor_charge_t",default_time));
	_Uc_.setText(settings.getString("capacitor_charge_Uc_","V"));
	_I_.setText(settings.getString("capacitor_charge_I_","A"));
	_Q_.setText(settings.getString("capacitor_charge_Q_","uC"));
	_W_.setText(settings.getString("capacitor_charge_W_","uJ"));
	_t_.setText(settings.getString("capacitor_charge_t_","s"));
	_t_RC.setText(settings.getString("capacitor_charge_t_RC",default_t ));
	
	// Spinner indices are positions in the label arrays, so saved values match the same entries
	// only while those arrays keep their order.
	_R_SpinnerUnit.setSelection(settings.getInt("capacitor_charge_spinner_R",default_spinner_R)); 
    _t_SpinnerUnit.setSelection(settings.getInt("capacitor_charge_spinner_RC",default_spinner_RC));
	_U_SpinnerUnit.setSelection(settings.getInt("capacitor_charge_spinner_U",default_spinner_U));
	_C_SpinnerUnit.setSelection(settings.getInt("capacitor_charge_spinner_C",default_spinner_C));
	_fc_SpinnerUnit.setSelection(settings.getInt("capacitor_charge_spinner_fc",default_spinner_fc));
	
	// Restores the time-input mode that calculate reads; the field captions' blue or black colours
	// are not restored here.
	_tInputButton=settings.getBoolean("t_input", default_t_input_mode);
	
}

public void loadDefaultSettings() {
	
	// Uses the same keys as loadSettings but reads the defaultFileName file written by
	// saveDefaultSettings.
	SharedPreferences settings = getSharedPreferences(defaultFileName, Context.MODE_PRIVATE);
	String default_t="";
	int default_spinner_R=1;
	int default_spinner_RC=2;
	int default_spinner_U=2;
	int default_spinner_C=2;
	int default_spinner_fc=0;
	Boolean default_t_input_mode=true;
	
	_radio_R.setChecked(settings.getBoolean("radio_capacitor_charge_R", false));
	_radio_t_RC.setChecked(settings.getBoolean("radio_capacitor_charge_RC", true)); 
	_radio_C.setChecked(settings.getBoolean("radio_capacitor_charge_C", false)); 	
	
	_R.setText(settings.getString("capacitor_charge_R",default_R));
	_RC.setText(settings.getString("capacitor_charge_RC",default_t));
	_fc.setText(settings.getString("capacitor_charge_fc",default_t));
	_U.setText(settings.getString("capacitor_charge_U",default_U));
	_C.setText(settings.getString("capacitor_charge_C",default_C));
	
	_t.setText(settings.getString("capacitor_charge_t",default_time));
	_Uc_.setText(settings.getString("capacitor_charge_Uc_","V"));
	_I_.setText(settings.getString("capacitor_charge_I_","A"));
	_Q_.setText(settings.getString("capacitor_charge_Q_","mC"));
	_W_.setText(settings.getString("capacitor_charge_W_","mC"));
	_t_.setText(settings.getString("capacitor_charge_t_","s"));
	// Result fields and the ratio field are cleared instead of restored, so no results computed
	// from other inputs remain on screen.
	_I.setText("");
	_Q.setText("");
	_W.setText("");
	_Uc.setText("");
	_t_RC.setText("");
	
	_R_SpinnerUnit.setSelection(settings.getInt("capacitor_charge_spinner_R",default_spinner_R)); 
    _t_SpinnerUnit.setSelection(settings.getInt("capacitor_charge_spinner_RC",default_spinner_RC));
	_U_SpinnerUnit.setSelection(settings.getInt("capacitor_charge_spinner_U",default_spinner_U));
	_C_SpinnerUnit.setSelection(settings.getInt("capacitor_charge_spinner_C",default_spinner_C));
	_fc_SpinnerUnit.setSelection(settings.getInt("capacitor_charge_spinner_fc",default_spinner_fc));
	
	_tInputButton=settings.getBoolean("t_input", default_t_input_mode);
	
}

public void saveDefaultSettings() {

	// Writes the current screen to defaultFileName for the Reset_Default menu item.
	SharedPreferences settings = getSharedPreferences(defaultFileName, Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = settings.edit();
	
	editor.putString("capacitor_charge_R", _R.getText().toString());
	editor.putString("capacitor_charge_RC", _RC.getText().toString());
	editor.putString("capacitor_charge_fc", _fc.getText().toString());
	editor.putString("capacitor_charge_U", _U.getText().toString());
	editor.putString("capacitor_charge_C", _C.getText().toString());
	editor.putString("capacitor_charge_I", _C.getText().toString());
	editor.putString("capacitor_charge_Uc", _Uc.getText().toString());
	editor.putString("capacitor_charge_Q", _Q.getText().toString());
	editor.putString("capacitor_charge_W", _W.getText().toString());
	editor.putString("capacitor_charge_t", _t.getText().toString());
	editor.putString("capacitor_charge_t_", _t_.getText().toString());
	editor.putString("capacitor_charge_Uc_", _Uc_.getText().toString());
	editor.putString("capacitor_charge_I_", _I_.getText().toString());
	editor.putString("capacitor_charge_Q_", _Q_.getText().toString());
	editor.putString("capacitor_charge_W_", _W_.getText().toString());

	editor.putString("capacitor_charge_t_RC", _t_RC.getText().toString());
	// Spinners are stored by position, which matches the setSelection calls in both load methods.
	editor.putInt("capacitor_charge_spinner_R", _R_SpinnerUnit.getSelectedItemPosition());
	editor.putInt("capacitor_charge_spinner_RC", _t_SpinnerUnit.getSelectedItemPosition());	
	editor.putInt("capacitor_charge_spinner_U", _U_SpinnerUnit.getSelectedItemPosition());
	editor.putInt("capacitor_charge_spinner_C", _C_SpinnerUnit.getSelectedItemPosition());
	editor.putInt("capacitor_charge_spinner_fc", _fc_SpinnerUnit.getSelectedItemPosition());
	
	editor.putBoolean("t_input",_tInputButton);
	
	editor.putBoolean("radio_capacitor_charge_R",_radio_R.isChecked());
	editor.putBoolean("radio_capacitor_charge_RC",_radio_t_RC.isChecked()); 
	editor.putBoolean("radio_capacitor_charge_C",_radio_C.isChecked()); 
	
	// apply queues the write and returns without waiting for it to reach storage.
	editor.apply();
}

public void saveSettings() {
	
	// Called from onPause. It writes the same keys as saveDefaultSettings, but to prefFileName,
	// which loadSettings reads in onCreate.
	SharedPreferences settings = getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = settings.edit();
	
	editor.putString("capacitor_charge_R", _R.getText().toString());
	editor.putString("capacitor_charge_RC", _RC.getText().toString());
	editor.putString("capacitor_charge_fc", _fc.getText().toString());
	editor.putString("capacitor_charge_U", _U.getText().toString());
	editor.putString("capacitor_charge_C", _C.getText().toString());
	editor.putString("capacitor_charge_I", _I.getText().toString());
	editor.putString("capacitor_charge_Uc", _Uc.getText().toString());
	editor.putString("capacitor_charge_Q", _Q.getText().toString());
	editor.putString("capacitor_charge_W", _W.getText().toString());
	editor.putString("capacitor_charge_t", _t.getText().toString());
	editor.putString("capacitor_charge_t_", _t_.getText().toString());
	editor.putString("capacitor_charge_Uc_", _Uc_.getText().toString());
	editor.putString("capacitor_charge_I_", _I_.getText().toString());
	editor.putString("capacitor_charge_Q_", _Q_.getText().toString());
	editor.putString("capacitor_charge_W_", _W_.getText().toString());

	editor.putString("capacitor_charge_t_RC", _t_RC.getText().toString());
	editor.putInt("capacitor_charge_spinner_R", _R_SpinnerUnit.getSelectedItemPosition());
	editor.putInt("capacitor_charge_spinner_RC", _t_SpinnerUnit.getSelectedItemPosition());	
	editor.putInt("capacitor_charge_spinner_U", _U_SpinnerUnit.getSelectedItemPosition());
	editor.putInt("capacitor_charge_spinner_C", _C_SpinnerUnit.getSelectedItemPosition());
	editor.putInt("capacitor_charge_spinner_fc", _fc_SpinnerUnit.getSelectedItemPosition());
	
	editor.putBoolean("t_input",_tInputButton);
	
	editor.putBoolean("radio_capacitor_charge_R",_radio_R.isChecked());
	editor.putBoolean("radio_capacitor_charge_RC",_radio_t_RC.isChecked()); 
	editor.putBoolean("radio_capacitor_charge_C",_radio_C.isChecked()); 
	
	// apply keeps the pause path from waiting on storage.
	editor.apply();
}

public void resetFieldsToDefaults() {

    // Sets R, U, C and t to the default strings and selects the RC-ratio radio with absolute-time
    // input. onCreate calls this just before loadSettings, whose stored values take precedence.
    _R.setText(default_R);
	_U.setText(default_U);
	_C.setText(default_C);
	_t.setText(default_time);

	_radio_t_RC.setChecked(true);	
	_tInputButton=true;
}

}
