package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

/**
 * Keeps every view reference, unit multiplier and unit label in fields so that the click handlers,
 * calculate and the save and load methods all work on one shared copy. The view fields are null
 * until initViews runs, so any method that touches them must run after initViews in onCreate. The
 * activity never rebuilds them, so adapters replaced by updateUnitsForType stay attached to the
 * same spinner objects.
 */
public class rlc_filter_calc extends Activity
{	
	/**
	 * A single Toast is reused for every message in this screen; each caller replaces its text
	 * with setText before calling show, and initViews centres it on screen.
	 */
	Toast toast;
	/**
	 * Set to true by both buttons as soon as they are pressed, even when the inputs then turn out
	 * empty or unparsable. showAdOnExit reads it, so the exit ad is only considered after the user
	 * has asked for a calculation at least once in this activity instance.
	 */
	private boolean hasCalculated = false;
	
	/**
	 * Holds the internal code of the current circuit type, taken from the rlc_filter_d array.
	 * Every type-specific branch compares it with literals such as "RC" or "LC_SERIES_BANDPASS",
	 * so those array values and the literals must match exactly, or no branch runs and nothing is
	 * calculated or laid out. While the type spinner's listener is running, it still names the
	 * type being left, so that type's rows can be saved first.
	 */
	public String filterType = "RC";
	
	/**
	 * One RlcFrequencyResponse is created in onCreate and reused by every calculation. calculate
	 * writes inputs into its public fields, calls a solve method, and reads back frequency,
	 * component values, gainAtFsDb and the sweep arrays. Any field that a branch does not
	 * overwrite keeps its value from the previous run.
	 */
	private RlcFrequencyResponse calculator;
	
	/**
	 * Cutoff frequency expressed in the unit chosen on fcSpinner. It is an input when fcCheck is
	 * set; otherwise calculate overwrites it with the solved frequency divided by fcMultiplier.
	 */
	private EditText fcInput;
	/**
	 * Optional second frequency in fsSpinner units. When it is filled, calculate shows the
	 * calculator's gainAtFsDb value for it in lossInput; when it is empty, fs is sent as -99.
	 */
	private EditText fsInput;
	/**
	 * Output only: calculate writes gainAtFsDb into it or clears it, and updateUnitsForType clears
	 * it whenever the type is applied. Its text is still saved and restored with the other common
	 * fields.
	 */
	private EditText lossInput;
	/**
	 * First component row. Whether it holds R, L or C depends on filterType, as set in
	 * updateUnitsForType: R for RC and RL, L for LR, LC and the band types, C for CR and CL.
	 */
	private EditText x1Input;
	/**
	 * Second component row. It holds C for RC, LC and the band types, R for LR and CR, and L for
	 * RL and CL; calculate reads its unit from whichever list matches that component.
	 */
	private EditText x2Input;
	/**
	 * The resistor entries are shown only for the LC-based types, which are LC, CL and the four
	 * band types. R1 and R2 are always inputs and never solved; calculate scales them by
	 * r1Multiplier and r2Multiplier, and some types ignore R2.
	 */
	private EditText r1Input;
	private EditText r2Input;
	/**
	 * Output resistance. For most types it is optional and is sent to the calculator as -99 when
	 * empty. The series bandpass type requires it in every pair case, and the parallel bandstop
	 * type requires it when solving frequency.
	 */
	private EditText routInput;
	
	private Spinner fcSpinner;
	private Spinner fsSpinner;
	/**
	 * The adapters of the two component spinners are swapped per type by updateUnitsForType, so
	 * their lists may hold ohm, inductance or capacitance labels. calculate therefore looks up the
	 * selected label in the list that matches the component on that row for the current type.
	 */
	private Spinner x1UnitSpinner;
	private Spinner x2UnitSpinner;	
	private Spinner r1UnitSpinner;
	private Spinner r2UnitSpinner;
	private Spinner routUnitSpinner;
	private Spinner filterTypeSpinner;
	
	/**
	 * The three boxes mark which quantities are known. The buttons refuse to calculate unless
	 * exactly two are checked, and the unchecked quantity becomes the output that calculate
	 * overwrites.
	 */
	private CheckBox fcCheck;
	private CheckBox x1Check;
	private CheckBox x2Check;
	/**
	 * Every type branch in updateLayoutForType sets this box to GONE or INVISIBLE, so R1 cannot be
	 * chosen as the unknown. Neither calculate nor the save methods read its state.
	 */
	private CheckBox r1Check;
	
	/**
	 * updateUnitsForType rewrites these labels to R, L or C so that the rows name the component
	 * their spinner lists belong to; the R1 and R2 labels only change visibility.
	 */
	private TextView x1Label;
	private TextView x2Label;
	private TextView fcLabel;   
	private TextView r1Label;
	private TextView r2Label;
	
	/**
	 * Names of two SharedPreferences files read from resources. prefFileName holds the live state
	 * written on pause together with every per-type row, and defaultFileName holds the common
	 * fields stored by the Save Default menu item.
	 */
	public String prefFileName;
	public String defaultFileName;
	/**
	 * Toast text shown when a required field is empty or when the handler catches a
	 * NumberFormatException from unparsable input.
	 */
	public String fillInText;	
	
	/**
	 * Factors that convert an entry in its chosen unit to the base value; each starts at 1.0 and
	 * keeps its last value when a lookup finds no matching label. Despite their names,
	 * x1Multiplier always scales resistance, x2Multiplier always scales capacitance and
	 * indMultiplier always scales inductance, whichever row the component sits on. For example, in
	 * CR the ohm factor comes from the second row yet is stored in x1Multiplier.
	 */
	private double fcMultiplier = 1.0;
	private double fsMultiplier = 1.0;
	private double x1Multiplier = 1.0;
	private double r1Multiplier = 1.0;
	private double r2Multiplier = 1.0;
	private double x2Multiplier = 1.0;	
	private double indMultiplier = 1.0;
	private double routMultiplier = 1.0;
	
	/**
	 * Unit labels kept from the last lookup. They are used only to build the chart title and the
	 * unit string passed to the chart, never in any arithmetic.
	 */
	String fcUnit = "";
	String x1Unit = "";
	String r1Unit = "";
	String r2Unit = "";
	String x2Unit = "";	
	String indUnit = "";
	
	/**
	 * Fallback texts for the two frequency fields, used by loadState and restoreDefaults when no
	 * saved value exists, and applied directly by resetInputs.
	 */
	private String defaultFcText = "";
	private String defaultFsText = "";
	
	/**
	 * Shows the circuit drawing for the current type; updateLayoutForType swaps the drawable in
	 * each of its type branches.
	 */
	private    ImageView titleImage;
	/**
	 * Set by the button that was pressed and passed into calculate as its plot argument. calculate
	 * only clears its own parameter copy when inputs are missing, so this field keeps the value
	 * the button gave it.
	 */
	private boolean plotMode = false;
	
	// Admob	
    private InterstitialAd adView;
    /**
     * The interstitial and its request are created and loading is started in onCreate, but only
     * when the application reports ads enabled; otherwise adView stays null.
     */
    private AdRequest adRequest;
	private String adUnitId;     

	
	/**
	 * Loads the resource strings, binds every view field, fills the spinners and attaches the
	 * listeners. onCreate must call it before resetInputs and loadState, which write into these
	 * fields. Each spinner gets its own ArrayAdapter even when two spinners share a resource
	 * array, and the starting setSelection indices used here are replaced afterwards by loadState
	 * and updateLayoutForType.
	 */
	private void initViews() {
		defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
		prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
		fillInText = getResources().getString(R.string.FILL_IN_TEXT);
		
		// The starting text is replaced by setText before every show; CENTER gravity with zero
		// offsets places messages in the middle of the screen.
		toast = Toast.makeText(this, "Hello", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);   	  
        
		fcInput = (EditText) findViewById(R.id.rlc_filter_Fc);
		fsInput = (EditText) findViewById(R.id.rlc_filter_Fs);
		lossInput = (EditText) findViewById(R.id.rlc_filter_IL);
		x1Input = (EditText) findViewById(R.id.rlc_filter_X1);
		x2Input = (EditText) findViewById(R.id.rlc_filter_X2);	
		r1Input = (EditText) findViewById(R.id.rlc_filter_R1);	
		r2Input = (EditText) findViewById(R.id.rlc_filter_R2);	
		routInput = (EditText) findViewById(R.id.rlc_filter_Rout);
		
		x1Label = (TextView) findViewById(R.id._rlc_filter_X1);
		x2Label = (TextView) findViewById(R.id._rlc_filter_X2);			
		fcLabel = (TextView) findViewById(R.id._rlc_filter_Fc);	
		r1Label = (TextView) findViewById(R.id._rlc_filter_R1);
		r2Label = (TextView) findViewById(R.id._rlc_filter_R2);
		
		fcSpinner = (Spinner) findViewById(R.id.rlc_filter_spinner_Fc);
		fsSpinner = (Spinner) findViewById(R.id.rlc_filter_spinner_Fs);			
		x1UnitSpinner = (Spinner) findViewById(R.id.rlc_filter_spinner_X1);	
		x2UnitSpinner = (Spinner) findViewById(R.id.rlc_filter_spinner_X2);		
		r1UnitSpinner = (Spinner) findViewById(R.id.rlc_filter_spinner_R1);	
		r2UnitSpinner = (Spinner) findViewById(R.id.rlc_filter_spinner_R2);			
		routUnitSpinner = (Spinner) findViewById(R.id.rlc_filter_spinner_Rout);
		filterTypeSpinner = (Spinner) findViewById(R.id.rlc_filter_spinner_type);
		
		fcCheck = (CheckBox) findViewById(R.id.rlc_filter_check_Fc);
		x1Check = (CheckBox) findViewById(R.id.rlc_filter_check_X1);	
		x2Check = (CheckBox) findViewById(R.id.rlc_filter_check_X2);	
		r1Check = (CheckBox) findViewById(R.id.rlc_filter_check_R1);	
		
		titleImage = (ImageView) findViewById(R.id.title_rlc_filter);
		
		//Fill spinners
			ArrayAdapter<CharSequence> adaptf = ArrayAdapter.createFromResource(this, R.array.freq2, R.layout.spinnerlayout);
	        adaptf.setDropDownViewResource(R.layout.spinner_item);
	        fcSpinner.setAdapter(adaptf);
	        fcSpinner.setSelection(1);
	        
			ArrayAdapter<CharSequence> adaptf2 = ArrayAdapter.createFromResource(this, R.array.freq2, R.layout.spinnerlayout);
	        adaptf2.setDropDownViewResource(R.layout.spinner_item);
	        fsSpinner.setAdapter(adaptf2);
	        fsSpinner.setSelection(1);			
	        
			// The first row starts with the ohm list and the second row with capacitance units,
			// which matches RC, the value filterType starts with. updateUnitsForType replaces both
			// lists when another type is applied.
			ArrayAdapter<CharSequence> adaptf_c3 = ArrayAdapter.createFromResource(this, R.array.unit_ohm2, R.layout.spinnerlayout);
	        adaptf_c3.setDropDownViewResource(R.layout.spinner_item);	      
	        x1UnitSpinner.setAdapter(adaptf_c3);	 	      
	        x1UnitSpinner.setSelection(1);

			
			ArrayAdapter<CharSequence> adaptf_c6 = ArrayAdapter.createFromResource(this, R.array.unit_cap, R.layout.spinnerlayout);
	        adaptf_c6.setDropDownViewResource(R.layout.spinner_item);	      
	        x2UnitSpinner.setAdapter(adaptf_c6);	 	         
	        x2UnitSpinner.setSelection(1);
	        
			ArrayAdapter<CharSequence> adaptf_c4 = ArrayAdapter.createFromResource(this, R.array.unit_ohm2, R.layout.spinnerlayout);
	        adaptf_c4.setDropDownViewResource(R.layout.spinner_item);	      
	        routUnitSpinner.setAdapter(adaptf_c4);	 	         
	        routUnitSpinner.setSelection(1);	                        
			
			// The type spinner shows display names from rlc_filter. The listener below maps a row
			// into the parallel rlc_filter_d array of type codes, so the two arrays must keep the
			// same order and length, or the wrong type is chosen or the index runs past the end.
			ArrayAdapter<CharSequence> adaptf4 = ArrayAdapter.createFromResource(this, R.array.rlc_filter, R.layout.spinnerlayout);
	        adaptf4.setDropDownViewResource(R.layout.spinner_item);	      
	        filterTypeSpinner.setAdapter(adaptf4);	 	         
	        filterTypeSpinner.setSelection(0);
	        
			ArrayAdapter<CharSequence> adaptf_c5 = ArrayAdapter.createFromResource(this, R.array.unit_ohm2, R.layout.spinnerlayout);
	        adaptf_c5.setDropDownViewResource(R.layout.spinner_item);	      
	        r1UnitSpinner.setAdapter(adaptf_c5);	 	         
	        r1UnitSpinner.setSelection(0);                         
	        
			ArrayAdapter<CharSequence> adaptf_c8 = ArrayAdapter.createFromResource(this, R.array.unit_ohm2, R.layout.spinnerlayout);
	        adaptf_c8.setDropDownViewResource(R.layout.spinner_item);	      
	        r2UnitSpinner.setAdapter(adaptf_c8);	
	        r2UnitSpinner.setSelection(0);                          
	        
	        // Runs whenever the type spinner reports a selection, including the selection set from
	        // saved state. It saves the rows of the outgoing type, switches filterType, and then
	        // rebuilds the unit lists and the layout for the new type.
	        filterTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	          @Override
	          public void onItemSelected(AdapterView<?> parent, View view,
	              int position, long id) {
	           
	            // For an ArrayAdapter the row id equals the row position, so the id can index the
	            // code array directly; Math.round turns the long id into an int index.
	            int iSelected = Math.round(id);
		       	if (iSelected >= 0) {	

		       		String[] sliste =  getResources().getStringArray(R.array.rlc_filter_d);			       		
		       	    // This must run before filterType is reassigned. It stores the current rows
		       	    // under the keys of the type being left, which updateLayoutForType reads back
		       	    // when that type is chosen again. Swapping the two lines would write the old
		       	    // type's numbers under the new type's keys and lose the old type's entries.
		       	    saveTypeValues(filterType);	 		       	    
		    		filterType = sliste[iSelected];
		    		// Units first, then layout. Setting a new adapter resets a spinner's selection
		    		// to its first entry, so the saved unit positions can only take effect if
		    		// updateLayoutForType applies them afterwards.
		    		updateUnitsForType(filterType);
		    		updateLayoutForType(filterType);    		
		    	
		       	}
	            
	          }

	          @Override
	          public void onNothingSelected(AdapterView<?> parent) {
	          }

	        });	 	        	        
	        
			// Add listener
			// To clear
	        Button button_clear = (Button) findViewById(R.id.button_clear);				
			// Clearing only empties the text fields. The next onPause then saves those empty texts
			// as the live state.
			button_clear.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					clearInputs();
				}
			});				
		// To calculate	
	        Button button_calculate = (Button) findViewById(R.id.rlc_filter_calculate);				
	        button_calculate.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	// Hides the soft keyboard for this window before results are written into the
	            	// fields.
	            	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	            	plotMode = false;
	            	hasCalculated = true;
	            	imm.hideSoftInputFromWindow(fcInput.getWindowToken(), 0);
	            	// Counts the checked boxes among frequency, row one and row two; the resistor
	            	// rows are not counted because they are always inputs.
	            	Integer check_count = 0;
	            	
	            	if (fcCheck.isChecked()) 
	            		check_count++;
	            	
	            	if (x1Check.isChecked()) 
	            		check_count++;
	            	
	            	if (x2Check.isChecked()) 
	            		check_count++;
	            	
	            	// Exactly two known quantities are needed: with one there is too little to
	            	// solve, and with three nothing is left to solve. A NumberFormatException from
	            	// Double.valueOf or from a multiplier parse stops calculate where it is
	            	// thrown; fields that were already written keep their new text, and the
	            	// fill-in toast is shown.
	            	if (check_count == 2) {
	                	try {
	                		calculate(plotMode);
	                	} catch (NumberFormatException e) {
	                		toast.setText(fillInText);
	                		toast.show();
	                	}
	            	}
	                else {
	                	toast.setText("Select 2 input values.");
	                	toast.show();
	                }
	            }
	        });	
     // To calculate and then plot
	        Button button_plot = (Button) findViewById(R.id.rlc_filter_plot);				
	        // Same checks and error handling as the calculate button; the only difference is that
	        // plotMode is true, so calculate also opens the chart when the chosen pair case had
	        // its inputs.
	        button_plot.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	                plotMode = true;
	                hasCalculated = true;
	                Integer check_count = 0;

	                imm.hideSoftInputFromWindow(fcInput.getWindowToken(), 0);
	            	
	            	if (fcCheck.isChecked()) 
	            		check_count++;
	            	
	            	if (x1Check.isChecked()) 
	            		check_count++;
	            	
	            	if (x2Check.isChecked()) 
	            		check_count++;
	            	
	            	if (check_count == 2) {
	                	try {
	                		calculate(plotMode);
	                	} catch (NumberFormatException e) {
	                		toast.setText(fillInText);
	                		toast.show();
	                	}
	            	}
	                else {
	                	toast.setText("Select 2 input values.");
	                	toast.show();
	                }

	            }
	        });		        	        	        		
	}
	
	/**
	 * Replaces the unit lists of the two component spinners and the row labels to fit the type;
	 * for example, LR puts inductance units and the label L on row one, and ohms and R on row two.
	 * A type with no matching branch leaves lists and labels as they were, although the loss field
	 * is still cleared. Because the new adapters reset the spinners' selections, every caller
	 * follows this with updateLayoutForType.
	 */
	private void updateUnitsForType(String filterType)
	{
		// A loss figure belongs to the circuit it was computed for, so it is cleared each time a
		// type is applied, including when the same type is reapplied from loadState.
		lossInput.setText("");
		
		if (filterType.equals("RC")) {
			ArrayAdapter<CharSequence> adaptf_c3 = ArrayAdapter.createFromResource(this, R.array.unit_ohm2, R.layout.spinnerlayout);
	        adaptf_c3.setDropDownViewResource(R.layout.spinner_item);	      
	        x1UnitSpinner.setAdapter(adaptf_c3);	 	         
	         
			ArrayAdapter<CharSequence> adaptf_c6 = ArrayAdapter.createFromResource(this, R.array.unit_cap, R.layout.spinnerlayout);
	        adaptf_c6.setDropDownViewResource(R.layout.spinner_item);	      
	        x2UnitSpinner.setAdapter(adaptf_c6);	        
	        
	        x1Label.setText("R");
			x2Label.setText("C");
		}  
		
		// LR is RC with the inductor taking the first row: inductance units over ohms. calculate's
		// LR block reads row two through the ohm list for the same reason.
		if (filterType.equals("LR")) {
			ArrayAdapter<CharSequence> adaptf_c3b = ArrayAdapter.createFromResource(this, R.array.unit_ind, R.layout.spinnerlayout);
	        adaptf_c3b.setDropDownViewResource(R.layout.spinner_item);	      
	        x1UnitSpinner.setAdapter(adaptf_c3b);	 	         
	         
			ArrayAdapter<CharSequence> adaptf_c6b = ArrayAdapter.createFromResource(this, R.array.unit_ohm2, R.layout.spinnerlayout);
	        adaptf_c6b.setDropDownViewResource(R.layout.spinner_item);	      
	        x2UnitSpinner.setAdapter(adaptf_c6b);	        
	        
	        x1Label.setText("L");
			x2Label.setText("R");		
		}   
		
		if (filterType.equals("LC")) {
			ArrayAdapter<CharSequence> adaptf_c3b = ArrayAdapter.createFromResource(this, R.array.unit_ind, R.layout.spinnerlayout);
	        adaptf_c3b.setDropDownViewResource(R.layout.spinner_item);	      
	        x1UnitSpinner.setAdapter(adaptf_c3b);	 	         
	         
			ArrayAdapter<CharSequence> adaptf_c6b = ArrayAdapter.createFromResource(this, R.array.unit_cap, R.layout.spinnerlayout);
	        adaptf_c6b.setDropDownViewResource(R.layout.spinner_item);	      
	        x2UnitSpinner.setAdapter(adaptf_c6b);	        
	        
	        x1Label.setText("L");
			x2Label.setText("C");			
		} 		
		
		// CR is RC with its rows swapped: capacitance units on row one and ohms on row two. This
		// branch assigns row two's adapter first, but the order does not change the result because
		// each row gets its own adapter.
		if (filterType.equals("CR")) {
			ArrayAdapter<CharSequence> adaptf_c3b = ArrayAdapter.createFromResource(this, R.array.unit_ohm2, R.layout.spinnerlayout);
	        adaptf_c3b.setDropDownViewResource(R.layout.spinner_item);	      
	        x2UnitSpinner.setAdapter(adaptf_c3b);	 	         
	         
			ArrayAdapter<CharSequence> adaptf_c6b = ArrayAdapter.createFromResource(this, R.array.unit_cap, R.layout.spinnerlayout);
	        adaptf_c6b.setDropDownViewResource(R.layout.spinner_item);	      
	        x1UnitSpinner.setAdapter(adaptf_c6b);	        
	        
	        x1Label.setText("C");
			x2Label.setText("R");			
		}  
		
		// RL puts ohms on row one and inductance units on row two, the mirror of LR; calculate's
		// RL block looks row two up in the inductance list.
		if (filterType.equals("RL")) {
			ArrayAdapter<CharSequence> adaptf_c3b = ArrayAdapter.createFromResource(this, R.array.unit_ohm2, R.layout.spinnerlayout);
	        adaptf_c3b.setDropDownViewResource(R.layout.spinner_item);	      
	        x1UnitSpinner.setAdapter(adaptf_c3b);	 	         
	         
			ArrayAdapter<CharSequence> adaptf_c6b = ArrayAdapter.createFromResource(this, R.array.unit_ind, R.layout.spinnerlayout);
	        adaptf_c6b.setDropDownViewResource(R.layout.spinner_item);	      
	        x2UnitSpinner.setAdapter(adaptf_c6b);	        
	        
	        x1Label.setText("R");
			x2Label.setText("L");			
		}  		
		
		// CL puts capacitance units over inductance units, the mirror of LC; calculate's CL block
		// looks row one up in the capacitance list and row two in the inductance list.
		if (filterType.equals("CL")) {
			ArrayAdapter<CharSequence> adaptf_c3b = ArrayAdapter.createFromResource(this, R.array.unit_cap, R.layout.spinnerlayout);
	        adaptf_c3b.setDropDownViewResource(R.layout.spinner_item);	      
	        x1UnitSpinner.setAdapter(adaptf_c3b);	 	         
	         
			ArrayAdapter<CharSequence> adaptf_c6b = ArrayAdapter.createFromResource(this, R.array.unit_ind, R.layout.spinnerlayout);
	        adaptf_c6b.setDropDownViewResource(R.layout.spinner_item);	      
	        x2UnitSpinner.setAdapter(adaptf_c6b);	        
	        
	        x1Label.setText("C");
			x2Label.setText("L");			
		}  	
		
		// All four band types share the same lists and labels, L over C. They differ only in the
		// drawings, resistor rows and keys set by updateLayoutForType and in the fields that
		// calculate requires.
		if (filterType.equals("LC_SERIES_BANDPASS")) {
			ArrayAdapter<CharSequence> adaptf_c3b = ArrayAdapter.createFromResource(this, R.array.unit_ind, R.layout.spinnerlayout);
	        adaptf_c3b.setDropDownViewResource(R.layout.spinner_item);	      
	        x1UnitSpinner.setAdapter(adaptf_c3b);	 	         
	         
			ArrayAdapter<CharSequence> adaptf_c6b = ArrayAdapter.createFromResource(this, R.array.unit_cap, R.layout.spinnerlayout);
	        adaptf_c6b.setDropDownViewResource(R.layout.spinner_item);	      
	        x2UnitSpinner.setAdapter(adaptf_c6b);	        
	        

	        x1Label.setText("L");
			x2Label.setText("C");
		}     	
		
		if (filterType.equals("LC_PARALLEL_BANDSTOP")) {
			ArrayAdapter<CharSequence> adaptf_c3b = ArrayAdapter.createFromResource(this, R.array.unit_ind, R.layout.spinnerlayout);
	        adaptf_c3b.setDropDownViewResource(R.layout.spinner_item);	      
	        x1UnitSpinner.setAdapter(adaptf_c3b);	 	         
	         
			ArrayAdapter<CharSequence> adaptf_c6b = ArrayAdapter.createFromResource(this, R.array.unit_cap, R.layout.spinnerlayout);
	        adaptf_c6b.setDropDownViewResource(R.layout.spinner_item);	      
	        x2UnitSpinner.setAdapter(adaptf_c6b);	        
	        

	        x1Label.setText("L");
			x2Label.setText("C");
		}    
		
		if (filterType.equals("LC_SERIES_BANDSTOP")) {
			ArrayAdapter<CharSequence> adaptf_c3b = ArrayAdapter.createFromResource(this, R.array.unit_ind, R.layout.spinnerlayout);
	        adaptf_c3b.setDropDownViewResource(R.layout.spinner_item);	      
	        x1UnitSpinner.setAdapter(adaptf_c3b);	 	         
	         
			ArrayAdapter<CharSequence> adaptf_c6b = ArrayAdapter.createFromResource(this, R.array.unit_cap, R.layout.spinnerlayout);
	        adaptf_c6b.setDropDownViewResource(R.layout.spinner_item);	      
	        x2UnitSpinner.setAdapter(adaptf_c6b);	        
	        

	        x1Label.setText("L");
			x2Label.setText("C");
		}       
		
		if (filterType.equals("LC_PARALLEL_BANDPASS")) {
			ArrayAdapter<CharSequence> adaptf_c3b = ArrayAdapter.createFromResource(this, R.array.unit_ind, R.layout.spinnerlayout);
	        adaptf_c3b.setDropDownViewResource(R.layout.spinner_item);	      
	        x1UnitSpinner.setAdapter(adaptf_c3b);	 	         
	         
			ArrayAdapter<CharSequence> adaptf_c6b = ArrayAdapter.createFromResource(this, R.array.unit_cap, R.layout.spinnerlayout);
	        adaptf_c6b.setDropDownViewResource(R.layout.spinner_item);	      
	        x2UnitSpinner.setAdapter(adaptf_c6b);	        
	        

	        x1Label.setText("L");
			x2Label.setText("C");
		}     	
	}
	// Clear all inputs
		public void clearInputs () {
			// Spinners, checkboxes and stored preferences are left unchanged, and the loss field
			// is cleared along with the inputs.
			fcInput.setText("");
			fsInput.setText("");
			lossInput.setText("");
			x1Input.setText("");
			x2Input.setText("");
			r1Input.setText("");
			r2Input.setText("");
			routInput.setText("");
		}	
	
	// Admob ad on exit
	public void showAdOnExit() {
		  	// Because of the && short circuit, isLoaded is only queried after a calculate button
		  	// has been pressed. The interstitial is shown only when that has happened and its load
		  	// has finished; otherwise the user leaves without an ad.
		  	if ((hasCalculated) && (adView.isLoaded())) {
		   		adView.show(); 
		  	}	
	}			
    /**
     * Restores the common fields from the live state file, using the given fallback for any key
     * that is missing, and then reapplies the type layout, which in turn reads the per-type rows.
     * The two update calls below use the value filterType holds at this moment, which can still be
     * the previous type; the type spinner's listener applies the newly selected type when it runs.
     */
    public void loadState() {
    	SharedPreferences prefs = getSharedPreferences(prefFileName, 0);
    					
    	// getString returns the fallback only when the key is absent, so a text that was saved as
    	// empty stays empty rather than falling back.
    	fcInput.setText(prefs.getString("rlc_filter_Fc", defaultFcText));
    	fsInput.setText(prefs.getString("rlc_filter_Fs", defaultFsText));
    	lossInput.setText(prefs.getString("rlc_filter_IL", ""));  
    	routInput.setText(prefs.getString("rlc_filter_Rout", "")); 
    	fcSpinner.setSelection(prefs.getInt("rlc_filter_spinner_Fc", 0));
    	fsSpinner.setSelection(prefs.getInt("rlc_filter_spinner_Fs", 0));
    	routUnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_Rout", 0));
    	filterTypeSpinner.setSelection(prefs.getInt("rlc_filter_spinner_type", 0));
    	
    	updateUnitsForType(filterType);
    	updateLayoutForType(filterType);
    	
    	// Each checkbox defaults to checked when it was never saved. With all three checked, both
    	// buttons ask the user to select two values until one box is cleared.
    	fcCheck.setChecked(prefs.getBoolean("rlc_filter_check_Fc", true));
    	x1Check.setChecked(prefs.getBoolean("rlc_filter_check_X1", true));
    	x2Check.setChecked(prefs.getBoolean("rlc_filter_check_X2", true));
    }    
	
    /**
     * Applies the per-type view state: it picks the circuit drawing, restores the unit positions
     * and row texts from the type's own keys, and shows or hides the R1 and R2 rows. GONE removes
     * a row from the layout, while INVISIBLE hides it but keeps its space. The keys must match
     * saveTypeValues exactly. Several key names mention a different component than the row they
     * fill (LC reads row one from a _C_ key), and only that exact match keeps the save and restore
     * round trip working.
     */
    public void updateLayoutForType(String filterType) {
    	// Reads the live state file even when called from restoreDefaults, so the per-type rows
    	// always come from the last saved state rather than from the defaults file.
    	SharedPreferences prefs = getSharedPreferences(prefFileName, 0);
    	
		// The hint is reset first so that the two types that need an output resistance can
		// override it below, while every other type shows the field as optional.
		routInput.setHint("Optional");
    	
		if (filterType.equals("RC")) {
			titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_rlc_filter_rc));
			
			// The fallbacks fill a type that was never saved. For RC that is 100 with the first
			// ohm entry on row one, and 1 with the second capacitance entry on row two.
			x1UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_R_rc", 0));
			x2UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_C_rc", 1));
			
			x1Input.setText(prefs.getString("rlc_filter_R_rc", "100")); 
			x2Input.setText(prefs.getString("rlc_filter_C_rc", "1"));      
			        	 

			// RC has no resistor rows, so R1 and R2 with their labels, spinners and the R1
			// checkbox are removed from the layout entirely.
			r1Input.setVisibility(View.GONE);
			r1Label.setVisibility(View.GONE);  
			r1UnitSpinner.setVisibility(View.GONE);   
			r1Check.setVisibility(View.GONE); 
			
			r2Input.setVisibility(View.GONE);
			r2Label.setVisibility(View.GONE);  
			r2UnitSpinner.setVisibility(View.GONE);    	

		}
		
		if (filterType.equals("LR")) {
			titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_rlc_filter_lr));
			
			x1UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_L_lr", 1));
			x2UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_R_lr", 0));
			
			x1Input.setText(prefs.getString("rlc_filter_L_lr", "1")); 
			x2Input.setText(prefs.getString("rlc_filter_R_lr", "100"));        	        	

			r1Input.setVisibility(View.GONE);
			r1Label.setVisibility(View.GONE);  
			r1UnitSpinner.setVisibility(View.GONE);   
			r1Check.setVisibility(View.GONE); 
			
			r2Input.setVisibility(View.GONE);
			r2Label.setVisibility(View.GONE);  
			r2UnitSpinner.setVisibility(View.GONE);    		
		}   
		
		if (filterType.equals("LC")) {
			titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_rlc_filter_lc));
			
			// LC also restores both resistor rows, and the "0" fallback enters zero for each. The
			// positions must come after updateUnitsForType has given the spinners their L and C
			// lists.
			x1UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_C_lc", 1));
			x2UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_L_lc", 1));
			r1UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_R1_lc", 0));
			r2UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_R2_lc", 0));
			
			x1Input.setText(prefs.getString("rlc_filter_C_lc", "1")); 
			x2Input.setText(prefs.getString("rlc_filter_L_lc", "1"));   
			r1Input.setText(prefs.getString("rlc_filter_R1_lc", "0")); 
			r2Input.setText(prefs.getString("rlc_filter_R2_lc", "0"));    		        	

			r1Input.setVisibility(View.VISIBLE);
			r1Label.setVisibility(View.VISIBLE);  
			r1UnitSpinner.setVisibility(View.VISIBLE);   
			// The R1 row is shown but its checkbox is only INVISIBLE: it keeps the box's space
			// while leaving R1 impossible to mark as unknown.
			r1Check.setVisibility(View.INVISIBLE); 
			
			r2Input.setVisibility(View.VISIBLE);
			r2Label.setVisibility(View.VISIBLE);  
			r2UnitSpinner.setVisibility(View.VISIBLE);    	
		}  		
		
		if (filterType.equals("CR")) {
			titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_rlc_filter_cr));

			x1UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_C_cr", 1));
			x2UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_R_cr", 0));
			
			x1Input.setText(prefs.getString("rlc_filter_C_cr", "1")); 
			x2Input.setText(prefs.getString("rlc_filter_R_cr", "100"));        	        	

			r1Input.setVisibility(View.GONE);
			r1Label.setVisibility(View.GONE);  
			r1UnitSpinner.setVisibility(View.GONE);   
			r1Check.setVisibility(View.GONE); 
			
			r2Input.setVisibility(View.GONE);
			r2Label.setVisibility(View.GONE);  
			r2UnitSpinner.setVisibility(View.GONE);    		
		} 
		
		if (filterType.equals("RL")) {
			titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_rlc_filter_rl));

			x1UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_R_rl", 0));
			x2UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_L_rl", 1));
				
			x1Input.setText(prefs.getString("rlc_filter_R_rl", "100")); 
			x2Input.setText(prefs.getString("rlc_filter_L_rl", "1"));        	        	

			r1Input.setVisibility(View.GONE);
			r1Label.setVisibility(View.GONE);  
			r1UnitSpinner.setVisibility(View.GONE);   
			r1Check.setVisibility(View.GONE); 
			
			r2Input.setVisibility(View.GONE);
			r2Label.setVisibility(View.GONE);  
			r2UnitSpinner.setVisibility(View.GONE);    		
		}  
		
		if (filterType.equals("CL")) {
			titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_rlc_filter_cl));
			
			x1UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_C_cl", 1));
			x2UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_L_cl", 1));
			r1UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_R1_cl", 0));
			r2UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_R2_cl", 0));
			
			x1Input.setText(prefs.getString("rlc_filter_C_cl", "1")); 
			x2Input.setText(prefs.getString("rlc_filter_L_cl", "1"));   
			r1Input.setText(prefs.getString("rlc_filter_R1_cl", "0")); 
			r2Input.setText(prefs.getString("rlc_filter_R2_cl", "0"));    		        	

			r1Input.setVisibility(View.VISIBLE);
			r1Label.setVisibility(View.VISIBLE);  
			r1UnitSpinner.setVisibility(View.VISIBLE);   
			r1Check.setVisibility(View.INVISIBLE); 
			
			r2Input.setVisibility(View.VISIBLE);
			r2Label.setVisibility(View.VISIBLE);  
			r2UnitSpinner.setVisibility(View.VISIBLE);    		
		}  		
		
		if (filterType.equals("LC_SERIES_BANDPASS")) {
			titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_rlc_filter_lcr_serie_bandpass));

			// Only R1 is stored for this type, so nothing here touches r2Input or its spinner
			// selection.
			x1UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_C_lc_s_bp", 1));
			x2UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_L_lc_s_bp", 1));
			r1UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_R1_lc_s_bp", 0));
			
			x1Input.setText(prefs.getString("rlc_filter_C_lc_s_bp", "1")); 
			x2Input.setText(prefs.getString("rlc_filter_L_lc_s_bp", "1"));   
			r1Input.setText(prefs.getString("rlc_filter_R1_lc_s_bp", "0")); 
			
			r1Input.setVisibility(View.VISIBLE);
			r1Label.setVisibility(View.VISIBLE);  
			r1UnitSpinner.setVisibility(View.VISIBLE);   
			r1Check.setVisibility(View.INVISIBLE); 
			
			// R2 is made INVISIBLE rather than GONE, so it keeps its place in the layout.
			// calculate never reads r2Input for this type.
			r2Input.setVisibility(View.INVISIBLE);
			r2Label.setVisibility(View.INVISIBLE);  
			r2UnitSpinner.setVisibility(View.INVISIBLE);    	
						
			// The output resistance becomes a required entry for this type, matching the
			// empty-field checks in calculate's series bandpass block.
			routInput.setHint("Input");
		} 
		
		if (filterType.equals("LC_PARALLEL_BANDSTOP")) {
			titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_rlc_filter_lcr_parallel_bandstop));

			// Parallel bandstop restores the same three rows as series bandpass, under its own
			// _lc_p_bs keys.
			x1UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_C_lc_p_bs", 1));
			x2UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_L_lc_p_bs", 1));
			r1UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_R1_lc_p_bs", 0));
			
			x1Input.setText(prefs.getString("rlc_filter_C_lc_p_bs", "1")); 
			x2Input.setText(prefs.getString("rlc_filter_L_lc_p_bs", "1"));   
			r1Input.setText(prefs.getString("rlc_filter_R1_lc_p_bs", "0")); 
			
			r1Input.setVisibility(View.VISIBLE);
			r1Label.setVisibility(View.VISIBLE);  
			r1UnitSpinner.setVisibility(View.VISIBLE);   
			r1Check.setVisibility(View.INVISIBLE); 
			
			r2Input.setVisibility(View.INVISIBLE);
			r2Label.setVisibility(View.INVISIBLE);  
			r2UnitSpinner.setVisibility(View.INVISIBLE); 
			
			
			// For this type, calculate requires the output resistance only in the case that solves
			// frequency; the other two cases accept it empty and send -99.
			routInput.setHint("Input");
		}    	
		
		if (filterType.equals("LC_SERIES_BANDSTOP")) {
			titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_rlc_filter_lcr_series_bandstop));

			// Series bandstop brings back both resistor rows, unlike series bandpass, and leaves
			// the output resistance optional.
			x1UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_C_lc_s_bs", 1));
			x2UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_L_lc_s_bs", 1));
			r1UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_R1_lc_s_bs", 0));
			r2UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_R2_lc_s_bs", 0));
			
			x1Input.setText(prefs.getString("rlc_filter_C_lc_s_bs", "1")); 
			x2Input.setText(prefs.getString("rlc_filter_L_lc_s_bs", "1"));   
			r1Input.setText(prefs.getString("rlc_filter_R1_lc_s_bs", "0")); 
			r2Input.setText(prefs.getString("rlc_filter_R2_lc_s_bs", "0"));    		        	

			r1Input.setVisibility(View.VISIBLE);
			r1Label.setVisibility(View.VISIBLE);  
			r1UnitSpinner.setVisibility(View.VISIBLE);   
			r1Check.setVisibility(View.INVISIBLE); 
			
			r2Input.setVisibility(View.VISIBLE);
			r2Label.setVisibility(View.VISIBLE);  
			r2UnitSpinner.setVisibility(View.VISIBLE);    		
		}    	
		
		if (filterType.equals("LC_PARALLEL_BANDPASS")) {
			titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_rlc_filter_lcr_parallel_bandpass));

			// Parallel bandpass uses both resistor rows as well, with its own _lc_p_bp keys; the
			// unit positions fall back to 1 for the component rows and to 0 for the resistors.
			x1UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_C_lc_p_bp", 1));
			x2UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_L_lc_p_bp", 1));
			r1UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_R1_lc_p_bp", 0));
			r2UnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_R2_lc_p_bp", 0));
			
			x1Input.setText(prefs.getString("rlc_filter_C_lc_p_bp", "1")); 
			x2Input.setText(prefs.getString("rlc_filter_L_lc_p_bp", "1"));   
			r1Input.setText(prefs.getString("rlc_filter_R1_lc_p_bp", "0")); 
			r2Input.setText(prefs.getString("rlc_filter_R2_lc_p_bp", "0"));    		        	
						
			r1Input.setVisibility(View.VISIBLE);
			r1Label.setVisibility(View.VISIBLE);  
			r1UnitSpinner.setVisibility(View.VISIBLE);   
			r1Check.setVisibility(View.INVISIBLE); 
			
			r2Input.setVisibility(View.VISIBLE);
			r2Label.setVisibility(View.VISIBLE);  
			r2UnitSpinner.setVisibility(View.VISIBLE);  
		}    	
    }
    
    //Reset to Defaults
    public void restoreDefaults() {
    	// Follows the same sequence as loadState, but reads the defaults file. The frequency unit
    	// spinners are not restored here, and the per-type rows come from updateLayoutForType,
    	// which reads the live state file.
    	SharedPreferences prefs = getSharedPreferences(defaultFileName, 0);
    					
    	fcInput.setText(prefs.getString("rlc_filter_Fc", defaultFcText));
    	fsInput.setText(prefs.getString("rlc_filter_Fs", defaultFsText));
    	lossInput.setText(prefs.getString("rlc_filter_IL", ""));   
    	routInput.setText(prefs.getString("rlc_filter_Rout", "")); 
    	routUnitSpinner.setSelection(prefs.getInt("rlc_filter_spinner_Rout", 0));
    	filterTypeSpinner.setSelection(prefs.getInt("rlc_filter_spinner_type", 0));
    	
    	updateUnitsForType(filterType);
    	updateLayoutForType(filterType);
    	
    	fcCheck.setChecked(prefs.getBoolean("rlc_filter_check_Fc", true));
    	x1Check.setChecked(prefs.getBoolean("rlc_filter_check_X1", true));
    	x2Check.setChecked(prefs.getBoolean("rlc_filter_check_X2", true));
    } 	
  
	// Calculation
	public void calculate(boolean plot) {
		// There are three formats. df1 is for results between 0.001 and 1000 in the chosen unit,
		// dfs gives exponent notation outside that range, and df gives two decimals for the chart
		// title. DecimalFormat follows the default locale, so every result has its commas replaced
		// by dots; otherwise Double.valueOf could not parse the field again on the next run.
		DecimalFormat df1 = new DecimalFormat("#.####");
		DecimalFormat df = new DecimalFormat("#.##");
		DecimalFormat dfs = new DecimalFormat("#.####E0");
    	// The bundle is filled and sent only if plot is still true at the end of the type block.
    	Bundle bundle_plot = new Bundle();

      	// Labels and multipliers are parallel arrays: the loop finds the index of the selected
      	// label and parses the multiplier at the same index. Both frequency spinners share these
      	// lists. A label found nowhere leaves the multiplier from the previous run, which starts
      	// at 1.0.
      	String[] sliste =  getResources().getStringArray(R.array.freq2);
  		String[] sliste_m = getResources().getStringArray(R.array.freq2_d);
  		for (int i=0; i<sliste.length; i++) {
        		if (fcSpinner.getSelectedItem().equals(sliste[i])) {
        			fcMultiplier = Double.parseDouble(sliste_m[i]); 
        			fcUnit = sliste[i];
        		}
        		
        		if (fsSpinner.getSelectedItem().equals(sliste[i])) {
        			fsMultiplier = Double.parseDouble(sliste_m[i]);
        			String fsUnit = sliste[i];
        		}       		
      	}  	
              	              	
  		// The ohm list serves the output resistance and both resistor rows. These multipliers are
  		// resolved on every call, even for types that hide the resistor rows, so their spinners
  		// must always have a selection.
  		String[] slisteohm2 = getResources().getStringArray(R.array.unit_ohm2);
  		String[] slisteohm2_m = getResources().getStringArray(R.array.unit_ohm2_d);
      	for (int i=0; i<slisteohm2.length; i++) {
	      		
        		if (routUnitSpinner.getSelectedItem().equals(slisteohm2[i])) {
        			routMultiplier = Double.parseDouble(slisteohm2_m[i]);
        			String routUnit = slisteohm2[i];
        		}
	        	   
        		if (r1UnitSpinner.getSelectedItem().equals(slisteohm2[i])) {
        			r1Multiplier = Double.parseDouble(slisteohm2_m[i]);
        			r1Unit = slisteohm2[i];
        		}
        		
        		if (r2UnitSpinner.getSelectedItem().equals(slisteohm2[i])) {
        			r2Multiplier = Double.parseDouble(slisteohm2_m[i]);
        			r2Unit = slisteohm2[i];
        		}
	      	}               	
    	
  		// An empty output-resistance field is sent as -99. A filled one is scaled by its unit, so
  		// "50" with a matching multiplier of 1000 becomes 50000.
  		if ((routInput.getText().length() == 0) || (routInput.getText().equals(" "))) {
    		calculator.outputResistance = -99;
    	} else {
    		calculator.outputResistance = Double.valueOf(routInput.getText().toString()) * routMultiplier;
    	}
    	
  		// Fs is optional in the same way. The loss field is filled only when Fs was given
  		// (fs > 0).
  		if ((fsInput.getText().length() == 0) || (fsInput.getText().equals(" "))) {
    		calculator.fs = -99;
    	} else {
    		// A filled Fs is scaled by fsSpinner's multiplier; it reaches the calculator before
    		// any solve call, and the loss field shows the result only when fs > 0.
    		calculator.fs = Double.valueOf(fsInput.getText().toString()) * fsMultiplier;
    	}
    	
	 	// Each type block first resolves its own component multipliers, then runs whichever of its
	 	// three pair cases is checked, and then optionally starts the chart. The handlers allow
	 	// exactly two checks, so one pair case runs per call, although all three conditions are
	 	// tested.
	 	if (filterType.equals("RC")) {
	 		
	 		// RC: row one holds resistance, so its label is looked up in the ohm list; the result
	 		// goes into x1Multiplier and x1Unit.
	 		String[] slisteohm3 = getResources().getStringArray(R.array.unit_ohm2);
	 		String[] slisteohm3_m = getResources().getStringArray(R.array.unit_ohm2_d);
	      	for (int i5 = 0; i5<slisteohm3.length; i5++) {
	      		
	        		if (x1UnitSpinner.getSelectedItem().equals(slisteohm3[i5])) {
	        			x1Multiplier = Double.parseDouble(slisteohm3_m[i5]);              			
	        			x1Unit = slisteohm3[i5];
	        		}
		      	}        	
	      	
	      	// Row two holds capacitance, looked up in the capacitance list and its own multiplier
	      	// array; the result goes into x2Multiplier and x2Unit.
	      	String[] slistecap6 = getResources().getStringArray(R.array.unit_cap);
    		String[] slistecap6_m = getResources().getStringArray(R.array.unit_cap_d);
	      	for (int i7=0; i7<slistecap6.length; i7++) {
	           	
	        	if (x2UnitSpinner.getSelectedItem().equals(slistecap6[i7])) {
	        		x2Multiplier = Double.parseDouble(slistecap6_m[i7]);
	        		x2Unit = slistecap6[i7];
	        	}
	      	}               		
	      	
	      	
	      	// R and C known: the cutoff frequency is solved.
	      	if (x1Check.isChecked() && x2Check.isChecked()) {
	      		
	      		// An empty required field shows the fill-in toast and clears plot, so no chart
	      		// opens with sweep arrays left over from an earlier run.
	      		if (((x1Input.getText().length() == 0) || (x1Input.getText().equals(" "))) || ((x2Input.getText().length() == 0) || (x2Input.getText().equals(" ")))) {
	      			toast.setText(fillInText);
	      			toast.show();
	            	plot = false;
	            } else {     		
		      		 		
		        	// normalization is set in every block before its calc call.
		        	calculator.normalization = fcMultiplier;
		        	// Text times multiplier gives the base value; "4.7" with a multiplier of 1000
		        	// becomes 4700. Double.valueOf throws on text such as "4,7", which the button
		        	// handler turns into the fill-in toast.
		        	calculator.resistance = Double.valueOf(x1Input.getText().toString()) * x1Multiplier;
		        	calculator.capacitance = Double.valueOf(x2Input.getText().toString()) * x2Multiplier;
		        	
		        	// After this call the code reads frequency, and gainAtFsDb when fs was given,
		        	// from the calculator; the chart later uses its normalizedFrequencies and
		        	// magnitudesDb.
		        	calculator.solveFrequencyThenSweep7();
		            
		            // The result is shown in the unit picked on fcSpinner. A frequency of 2500
		            // with fcMultiplier 1000 becomes 2.5 and uses df1, giving "2.5"; with a
		            // multiplier of 1 the value 2500 is not below 1000, so it goes to exponent
		            // notation. Exactly 0 stays in df1 as "0", and negative values fall through to
		            // exponent notation.
		            if (((calculator.frequency / fcMultiplier) < 1000) && ((calculator.frequency / fcMultiplier) > 0.001)) {
		            	fcInput.setText(df1.format(calculator.frequency / fcMultiplier)
		        				.replace(",", "."));
		            } else {
		            	if ((calculator.frequency / fcMultiplier) != 0) {
		            		fcInput.setText(dfs.format(calculator.frequency / fcMultiplier)
		            				.replace(",", "."));            	
		            	} else {
		            		fcInput.setText(df1.format(calculator.frequency / fcMultiplier)
		            				.replace(",", "."));              		
		            	}
		            }
		            
		            // fs is -99 when Fs is empty, so the loss field is cleared instead of
		            // keeping an old figure.
		            if (calculator.fs > 0) {
		                lossInput.setText(df1.format(calculator.gainAtFsDb)
		        					.replace(",", "."));
		            } else {
		            	lossInput.setText("");
		            }
	            }

	      	}  
	      	
	      	// R and cutoff known: C is solved and written into row two, in the capacitance unit
	      	// selected there.
	      	if (x1Check.isChecked() && fcCheck.isChecked()) {
	      		
		      	if (((x1Input.getText().length() == 0) || (x1Input.getText().equals(" "))) || ((fcInput.getText().length() == 0) || (fcInput.getText().equals(" ")))) {       	
		      		toast.setText(fillInText);
		      		toast.show();
		            plot = false;
		        } else {              		
		    		    		
		        	calculator.normalization = fcMultiplier;
		    		calculator.resistance = Double.valueOf(x1Input.getText().toString()) * x1Multiplier;
		    		calculator.frequency = Double.valueOf(fcInput.getText().toString()) * fcMultiplier;
		    		
		    		calculator.solveCapacitanceThenSweep7();
		            
		            // Dividing by x2Multiplier expresses the solved capacitance in row two's
		            // chosen unit before the format is picked; the same 0.001 to 1000 window
		            // applies.
		            if (((calculator.capacitance / x2Multiplier) < 1000) && ((calculator.capacitance / x2Multiplier) > 0.001)) {
		            	x2Input.setText(df1.format(calculator.capacitance / x2Multiplier)
		            			.replace(",", "."));   
		            } else {
		            	if ((calculator.capacitance / x2Multiplier) != 0) {
		            		x2Input.setText(dfs.format(calculator.capacitance / x2Multiplier)
		        					.replace(",", "."));            	
		            	} else {
		            		x2Input.setText(df1.format(calculator.capacitance / x2Multiplier)
		        					.replace(",", "."));              		
		            	}
		            }	      
					
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}
		        }
	      	}	
	      	
	      	// C and cutoff known: R is solved and written into row one, in the ohm unit selected
	      	// there.
	      	if (x2Check.isChecked() && fcCheck.isChecked()) {
	      		
	      		if (((x2Input.getText().length() == 0) || (x2Input.getText().equals(" "))) || ((fcInput.getText().length() == 0) || (fcInput.getText().equals(" ")))) {       	
	      			toast.setText(fillInText);
	      			toast.show();
	            	plot = false;
		        } else {          		
		    		    		
		        	calculator.normalization = fcMultiplier;
		    		calculator.capacitance = Double.valueOf(x2Input.getText().toString()) * x2Multiplier;
		    		calculator.frequency = Double.valueOf(fcInput.getText().toString()) * fcMultiplier;
		    		
		    		calculator.solveResistanceThenSweep7();
		            
		            // A resistance of 4700 with a multiplier of 1000 shows as 4.7; with a
		            // multiplier of 1 the value 4700 is 1000 or more, so exponent notation is
		            // used.
		            if (((calculator.resistance / x1Multiplier) < 1000) && ((calculator.resistance / x1Multiplier) > 0.001)) {
		            	x1Input.setText(df1.format(calculator.resistance / x1Multiplier)
		            			.replace(",", "."));  
		            } else {
		            	if ((calculator.resistance / x1Multiplier) != 0) {
		            		x1Input.setText(dfs.format(calculator.resistance / x1Multiplier)
		        					.replace(",", "."));            	
		            	} else {
		            		x1Input.setText(df1.format(calculator.resistance / x1Multiplier)
		        					.replace(",", "."));             		
		            	}
		            }
		            
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}
		        } 
	      	}      
	      	
	    	// plot is still true only if the pair case found its inputs filled. The chart receives
	    	// the swept x values, the matching magnitudesDb values and a title with R and C
	    	// rounded to two decimals in their chosen units.
	    	if (plot == true) {
				
	    		bundle_plot.putString("name", "Lowpass RC");  	
	    		bundle_plot.putString("unit_F_str", fcUnit);
	    		bundle_plot.putString("title", "CR/LR/LCR Filter Filter");
	    		// The keys ax and ay carry the two float arrays for the chart activity, and
	    		// unit_F_str passes the label selected on fcSpinner.
	    		bundle_plot.putFloatArray("ax",calculator.normalizedFrequencies);
		    	bundle_plot.putFloatArray("ay",calculator.magnitudesDb);
		    	bundle_plot.putString("chart_title", "R= " + df.format((calculator.resistance  / x1Multiplier)).replace(",", ".") + x1Unit + ", C= " + df.format(( calculator.capacitance  / x2Multiplier)).replace(",", ".") + x2Unit);

	    		// The chart is started after the result fields are written, so they already show
	    		// the solved values when the user returns.
	    		Intent intent = new Intent(this, ChartViewActivity_rlc_filter.class);
	    		intent.putExtras(bundle_plot);
	    		startActivity(intent);
	    	}    	      	      	
	    		
	 	}

	 	
	 	// LR: row one is inductance and row two is resistance. The ohm lookup reads the second
	 	// spinner but fills x1Multiplier, because that multiplier always scales resistance.
	 	if (filterType.equals("LR")) {
	 		
	 		String[] slisteohm3 = getResources().getStringArray(R.array.unit_ohm2);
	 		String[] slisteohm3_m = getResources().getStringArray(R.array.unit_ohm2_d);
	      	for (int i5 = 0; i5<slisteohm3.length; i5++) {
	      		
	        		if (x2UnitSpinner.getSelectedItem().equals(slisteohm3[i5])) {
	        			x1Multiplier = Double.parseDouble(slisteohm3_m[i5]);              			
	        			x1Unit = slisteohm3[i5];
	        		}
		      	} 
	      	
			// Row one's label is matched in the inductance list, setting indMultiplier and indUnit
			// for every LR pair case.
			String[] slisteind = getResources().getStringArray(R.array.unit_ind);
			String[] slisteind_m = getResources().getStringArray(R.array.unit_ind_d);
	      	for (int i=0; i<slisteind.length; i++) {
	        		if (x1UnitSpinner.getSelectedItem().equals(slisteind[i])) {
	        			indMultiplier = Double.parseDouble(slisteind_m[i]);
	        			indUnit = slisteind[i];
	        		}
	      	}	      	
	        	      	

	      	// L and R known: frequency is solved with the LR model; each type in this method calls
	      	// a solve method with a different numeric suffix.
	      	if (x1Check.isChecked() && x2Check.isChecked()) {
	      		
	      		if (((x1Input.getText().length() == 0) || (x1Input.getText().equals(" "))) || ((x2Input.getText().length() == 0) || (x2Input.getText().equals(" ")))) {       	
	      			toast.setText(fillInText);
	      			toast.show();
	            	plot = false;
		        } else {               		
		    		    		
		        	calculator.normalization = fcMultiplier;
		    		calculator.inductance = Double.valueOf(x1Input.getText().toString()) * indMultiplier;
		    		// Row two's text becomes resistance, scaled by the ohm factor looked up from
		    		// row two's spinner.
		    		calculator.resistance = Double.valueOf(x2Input.getText().toString()) * x1Multiplier;
		    		
		    		// The LR family uses the methods ending in 4: frequency here, resistance and
		    		// inductance in the two cases below.
		    		calculator.solveFrequencyThenSweep4();
		            
		            if (((calculator.frequency / fcMultiplier) < 1000) && ((calculator.frequency / fcMultiplier) > 0.001)) {
		            	fcInput.setText(df1.format(calculator.frequency / fcMultiplier)
		            			.replace(",", "."));         
		            } else {
		            	if ((calculator.frequency / fcMultiplier) != 0) {
		            		fcInput.setText(dfs.format(calculator.frequency / fcMultiplier)
		        					.replace(",", "."));            	
		            	} else {
		            		fcInput.setText(df1.format(calculator.frequency / fcMultiplier)
		        					.replace(",", "."));              		
		            	}
		            }	      		    
					
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}
		             
	          	}
	      	}  
	      	
	      	// L and cutoff known: R is solved and written into row two.
	      	if (x1Check.isChecked() && fcCheck.isChecked()) {
	      		
	      		if (((x1Input.getText().length() == 0) || (x1Input.getText().equals(" "))) || ((fcInput.getText().length() == 0) || (fcInput.getText().equals(" ")))) {       	
	      			toast.setText(fillInText);
	      			toast.show();
	            	plot = false;
	            } else {        		
	            	
		        	calculator.normalization = fcMultiplier;
		    		calculator.inductance = Double.valueOf(x1Input.getText().toString()) * indMultiplier;
		    		calculator.frequency = Double.valueOf(fcInput.getText().toString()) * fcMultiplier;
		    		
		    		calculator.solveResistanceThenSweep4();
		            
		            // The resistance is shown on row two here, so it is divided by the ohm factor
		            // found for that row before formatting.
		            if (((calculator.resistance / x1Multiplier) < 1000) && ((calculator.resistance / x1Multiplier) > 0.001)) {
		            	x2Input.setText(df1.format(calculator.resistance / x1Multiplier)
		            			.replace(",", "."));      
		            } else {
		            	if ((calculator.resistance / x1Multiplier) != 0) {
		            		x2Input.setText(dfs.format(calculator.resistance / x1Multiplier)
		        					.replace(",", "."));            	
		            	} else {
		            		x2Input.setText(df1.format(calculator.resistance / x1Multiplier)
		        					.replace(",", "."));              		
		            	}
		            }
		            
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}
		         
	            }
	      	}	
	      	
	      	// R and cutoff known: L is solved and written into row one, in its inductance unit.
	      	if (x2Check.isChecked() && fcCheck.isChecked()) {
	      		
	      		if (((x2Input.getText().length() == 0) || (x2Input.getText().equals(" "))) || ((fcInput.getText().length() == 0) || (fcInput.getText().equals(" ")))) {       	
	      			toast.setText(fillInText);
	      			toast.show();
	            	plot = false;
		        } else {       		
		            	
		        	calculator.normalization = fcMultiplier;
		    		calculator.resistance = Double.valueOf(x2Input.getText().toString()) * x1Multiplier;
		    		calculator.frequency = Double.valueOf(fcInput.getText().toString()) * fcMultiplier;
		    		
		    		calculator.solveInductanceThenSweep4();
		            
		            // The inductance is divided by indMultiplier, the factor of the unit picked on
		            // row one, before the 0.001 to 1000 test.
		            if (((calculator.inductance / indMultiplier) < 1000) && ((calculator.inductance / indMultiplier) > 0.001)) {
		            	x1Input.setText(df1.format(calculator.inductance / indMultiplier)
		            			.replace(",", "."));   
		            } else {
		            	if ((calculator.inductance / indMultiplier) != 0) {
		            		x1Input.setText(dfs.format(calculator.inductance / indMultiplier)
		        					.replace(",", "."));            	
		            	} else {
		            		x1Input.setText(df1.format(calculator.inductance / indMultiplier)
		        					.replace(",", "."));              		
		            	}
		            }
		      		 
		            
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}
	            }
	      	}    
	      	
	    	// The LR chart title lists L and R, each divided back into its chosen unit and rounded
	    	// by df.
	    	if (plot == true) {
				
	    		bundle_plot.putString("name", "Lowpass LR");  
		    	bundle_plot.putString("unit_F_str", fcUnit);
		    	bundle_plot.putFloatArray("ax",calculator.normalizedFrequencies);
		    	bundle_plot.putFloatArray("ay",calculator.magnitudesDb);	  	    	
	    		bundle_plot.putString("title", "CR/LR/LCR Filter ");
	    		bundle_plot.putString("chart_title", "L= " + df.format((calculator.inductance  / indMultiplier)).replace(",", ".") + indUnit + ", R= " + df.format(( calculator.resistance  / x1Multiplier)).replace(",", ".") + x1Unit);

	    		Intent intent = new Intent(this, ChartViewActivity_rlc_filter.class);
	    		intent.putExtras(bundle_plot);
	    		startActivity(intent);
	    	}  	      	      	
	    		
	 	}
	 	
	 	// LC: row one is inductance and row two is capacitance. Every pair case also needs R1 and
	 	// R2 filled, and their scaled values are sent as r1 and r2.
	 	if (filterType.equals("LC")) {
	 		
			// Despite the variable names, this is the capacitance list, matched against row two's
			// spinner.
			String[] slisteohm3 = getResources().getStringArray(R.array.unit_cap);
			String[] slisteohm3_m = getResources().getStringArray(R.array.unit_cap_d);
	      	for (int i5=0; i5<slisteohm3.length; i5++) {
	      		
	        		if (x2UnitSpinner.getSelectedItem().equals(slisteohm3[i5])) {
	        			x2Multiplier = Double.parseDouble(slisteohm3_m[i5]);              			
	        			x2Unit = slisteohm3[i5];
	        		}
	        	       
	      	}               	
	      	
			String[] slisteind = getResources().getStringArray(R.array.unit_ind);
			String[] slisteind_m = getResources().getStringArray(R.array.unit_ind_d);
	      	for (int i=0; i<slisteind.length; i++) {
	        		if (x1UnitSpinner.getSelectedItem().equals(slisteind[i])) {
	        			indMultiplier = Double.parseDouble(slisteind_m[i]);
	        			indUnit = slisteind[i];
	        			
	        		}
	      	}
	        		      	

	      	// L and C known: frequency is solved with the LC model.
	      	if (x1Check.isChecked() && x2Check.isChecked()) {
	      		
	      		// All four fields must be non-empty; an empty R1 or R2 blocks the calculation even
	      		// though only L and C are checked.
	      		if (((x1Input.getText().length() == 0) || (x1Input.getText().equals(" "))) || ((x2Input.getText().length() == 0) || (x2Input.getText().equals(" "))) || ((r1Input.getText().length() == 0) || (r1Input.getText().equals(" "))) || ((r2Input.getText().length() == 0) || (r2Input.getText().equals(" ")))) {       	
	      			toast.setText(fillInText);
	      			toast.show();
	            	plot = false;
		        } else {       		
		    		    		
		        	calculator.normalization = fcMultiplier;
		    		calculator.capacitance = Double.valueOf(x2Input.getText().toString()) * x2Multiplier;
		    		calculator.inductance = Double.valueOf(x1Input.getText().toString()) * indMultiplier;
		    		// r1Multiplier and r2Multiplier were resolved at the top of calculate from the
		    		// resistor spinners, independent of the type.
		    		calculator.r1 = Double.valueOf(r1Input.getText().toString()) * r1Multiplier;
		    		calculator.r2 = Double.valueOf(r2Input.getText().toString()) * r2Multiplier;
		    		
		    		// The LC family uses the methods ending in 3; each one reads the resistor
		    		// values set just above.
		    		calculator.solveFrequencyThenSweep3();
		            
		            if (((calculator.frequency / fcMultiplier) < 1000) && ((calculator.frequency / fcMultiplier) > 0.001)) {
		            	fcInput.setText(df1.format(calculator.frequency / fcMultiplier)
		        				.replace(",", "."));          
		            } else {
		            	if ((calculator.frequency / fcMultiplier) != 0) {
		            		fcInput.setText(dfs.format(calculator.frequency / fcMultiplier)
		            				.replace(",", "."));               	
		            	} else {
		            		fcInput.setText(df1.format(calculator.frequency / fcMultiplier)
		            				.replace(",", "."));            		
		            	}
		            } 		    		
					
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}
		          
		        }
	      	}  	      	
	      	
	      	// C and cutoff known: L is solved and written into row one.
	      	if (x2Check.isChecked() && fcCheck.isChecked()) {
	      		
	      		if (((x2Input.getText().length() == 0) || (x2Input.getText().equals(" "))) || ((fcInput.getText().length() == 0) || (fcInput.getText().equals(" "))) || ((r1Input.getText().length() == 0) || (r1Input.getText().equals(" "))) || ((r2Input.getText().length() == 0) || (r2Input.getText().equals(" ")))) {       	
	      			toast.setText(fillInText);
	      			toast.show();
	            	plot = false;
		        } else {        		
		    		    		
		        	calculator.normalization = fcMultiplier;
		    		calculator.capacitance = Double.valueOf(x2Input.getText().toString()) * x2Multiplier;
		    		calculator.frequency = Double.valueOf(fcInput.getText().toString()) * fcMultiplier;
		    		calculator.r1 = Double.valueOf(r1Input.getText().toString()) * r1Multiplier;
		    		calculator.r2 = Double.valueOf(r2Input.getText().toString()) * r2Multiplier;
		    		
		    		calculator.solveInductanceThenSweep3();
		            
		            // The solved inductance is divided by row one's inductance factor, so with a
		            // factor of 0.001 a value of 0.0047 shows as 4.7.
		            if (((calculator.inductance / indMultiplier) < 1000) && ((calculator.inductance / indMultiplier) > 0.001)) {
		            	x1Input.setText(df1.format(calculator.inductance / indMultiplier)
		            			.replace(",", "."));          
		            } else {
		            	if ((calculator.inductance / indMultiplier) != 0) {
		            		x1Input.setText(dfs.format(calculator.inductance / indMultiplier)
		            				.replace(",", "."));             	
		            	} else {
		            		x1Input.setText(df1.format(calculator.inductance / indMultiplier)
		            				.replace(",", "."));           		
		            	}
		            } 			    		
					
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}
		            
		        }
	      	}          	
	      	
	      	// L and cutoff known: C is solved and written into row two.
	      	if (x1Check.isChecked() && fcCheck.isChecked()) {
	      		
	      		if (((x1Input.getText().length() == 0) || (x1Input.getText().equals(" "))) || ((fcInput.getText().length() == 0) || (fcInput.getText().equals(" "))) || ((r1Input.getText().length() == 0) || (r1Input.getText().equals(" "))) || ((r2Input.getText().length() == 0) || (r2Input.getText().equals(" ")))) {       	
	      			toast.setText(fillInText);
	      			toast.show();
	            	plot = false;
		        } else {       		
		    		    		
		        	calculator.normalization = fcMultiplier;
		    		calculator.inductance = Double.valueOf(x1Input.getText().toString()) * indMultiplier;
		    		calculator.frequency = Double.valueOf(fcInput.getText().toString()) * fcMultiplier;
		    		calculator.r1 = Double.valueOf(r1Input.getText().toString()) * r1Multiplier;
		    		calculator.r2 = Double.valueOf(r2Input.getText().toString()) * r2Multiplier;
		    		
		    		calculator.solveCapacitanceThenSweep3();
		            
		            // The capacitance goes back into row two in its chosen unit, following the
		            // same range rule as the other results.
		            if (((calculator.capacitance / x2Multiplier) < 1000) && ((calculator.capacitance / x2Multiplier) > 0.001)) {
		            	x2Input.setText(df1.format(calculator.capacitance / x2Multiplier)
		            			.replace(",", "."));          
		            } else {
		            	if ((calculator.capacitance / x2Multiplier) != 0) {
		            		x2Input.setText(dfs.format(calculator.capacitance / x2Multiplier)
		            				.replace(",", "."));              	
		            	} else {
		            		x2Input.setText(df1.format(calculator.capacitance / x2Multiplier)
		            				.replace(",", "."));            		
		            	}
		            } 			    		
					
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}
		             
		        }
	      	}       	
	      	
	    	// The LC chart title lists only C and L, even though R1 and R2 were sent to the
	    	// calculator.
	    	if (plot == true) {
				
	    		bundle_plot.putString("name", "Lowpass LC");  
		    	bundle_plot.putString("unit_F_str", fcUnit);
		    	bundle_plot.putFloatArray("ax",calculator.normalizedFrequencies);
		    	bundle_plot.putFloatArray("ay",calculator.magnitudesDb);
		    	bundle_plot.putString("title", "CR/LR/LCR Filter ");
		    	bundle_plot.putString("chart_title", "C= " + df.format((calculator.capacitance  / x2Multiplier)).replace(",", ".") + x2Unit + ", L= " + df.format(( calculator.inductance  / indMultiplier)).replace(",", ".") + indUnit);
	    		
	    		Intent intent = new Intent(this, ChartViewActivity_rlc_filter.class);
	    		intent.putExtras(bundle_plot);
	    		startActivity(intent);
	    	}       	
	    		
	 	}	    

	 	// CR mirrors RC with the rows swapped: capacitance on row one and resistance on row two.
	 	// The lookups cross rows, so x1Multiplier still scales resistance and x2Multiplier still
	 	// scales capacitance.
	 	if (filterType.equals("CR")) {
	 		
			// The ohm list is matched against the second spinner, because row two holds the
			// resistor for CR.
			String[] slisteohm3 = getResources().getStringArray(R.array.unit_ohm2);
			String[] slisteohm3_m = getResources().getStringArray(R.array.unit_ohm2_d);
	      	for (int i5 = 0; i5<slisteohm3.length; i5++) {
	      		
	        		if (x2UnitSpinner.getSelectedItem().equals(slisteohm3[i5])) {
	        			x1Multiplier = Double.parseDouble(slisteohm3_m[i5]);              			
	        			x1Unit = slisteohm3[i5];
	        		}
		      	}        	
	      	
	      	// The capacitance list is matched against the first spinner, storing its factor in
	      	// x2Multiplier.
	      	String[] slistecap6 = getResources().getStringArray(R.array.unit_cap);
    		String[] slistecap6_m = getResources().getStringArray(R.array.unit_cap_d);
	      	for (int i7=0; i7<slistecap6.length; i7++) {
	           	
	      		if (x1UnitSpinner.getSelectedItem().equals(slistecap6[i7])) {
	        			x2Multiplier = Double.parseDouble(slistecap6_m[i7]);
	        			x2Unit = slistecap6[i7];
	        	}
	      	}                
	      	

	      	// C and R known: frequency is solved with the CR model, whose methods end in 2.
	      	if (x1Check.isChecked() && x2Check.isChecked()) {
	      		
	      		if (((x1Input.getText().length() == 0) || (x1Input.getText().equals(" "))) || ((x2Input.getText().length() == 0) || (x2Input.getText().equals(" ")))) {       	
	      			toast.setText(fillInText);
	      			toast.show();
	            	plot = false;
		        } else {              		
		    		    		
		        	calculator.normalization = fcMultiplier;
		    		// Row two's text becomes resistance and row one's text becomes capacitance,
		    		// each scaled by the factor looked up from its own row.
		    		calculator.resistance = Double.valueOf(x2Input.getText().toString()) * x1Multiplier;
		    		calculator.capacitance = Double.valueOf(x1Input.getText().toString()) * x2Multiplier;
		    		
		    		calculator.solveFrequencyThenSweep2();
		            
		            if (((calculator.frequency / fcMultiplier) < 1000) && ((calculator.frequency / fcMultiplier) > 0.001)) {
		            	fcInput.setText(df1.format(calculator.frequency / fcMultiplier)
		            			.replace(",", "."));     
		            } else {
		            	if ((calculator.frequency / fcMultiplier) != 0) {
		            		fcInput.setText(dfs.format(calculator.frequency / fcMultiplier)
		            				.replace(",", "."));           	
		            	} else {
		            		fcInput.setText(df1.format(calculator.frequency / fcMultiplier)
		            				.replace(",", "."));          		
		            	}
		            } 			       		    
					
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}
		        } 
	            
	      	}   
	      	
	      	// R and cutoff known: C is solved and written back into row one, where CR keeps the
	      	// capacitor.
	      	if (x2Check.isChecked() && fcCheck.isChecked()) {
	      		
	      		if (((x2Input.getText().length() == 0) || (x2Input.getText().equals(" "))) || ((fcInput.getText().length() == 0) || (fcInput.getText().equals(" ")))) {       	
	      			toast.setText(fillInText);
	      			toast.show();
	            	plot = false;
		        } else {        		
		            	
		        	calculator.normalization = fcMultiplier;
		        	calculator.resistance = Double.valueOf(x2Input.getText().toString()) * x1Multiplier;
		    		calculator.frequency = Double.valueOf(fcInput.getText().toString()) * fcMultiplier;
		    	
		    		calculator.solveCapacitanceThenSweep2();
		            
		            // Capacitance is divided by x2Multiplier, which for CR came from row one's
		            // spinner, so the number matches the unit shown beside row one.
		            if (((calculator.capacitance / x2Multiplier) < 1000) && ((calculator.capacitance / x2Multiplier) > 0.001)) {
		            	x1Input.setText(df1.format(calculator.capacitance / x2Multiplier)
		            			.replace(",", "."));      
		            } else {
		            	if ((calculator.capacitance / x2Multiplier) != 0) {
		            		x1Input.setText(dfs.format(calculator.capacitance / x2Multiplier)
		            				.replace(",", "."));            	
		            	} else {
		            		x1Input.setText(df1.format(calculator.capacitance / x2Multiplier)
		            				.replace(",", "."));         		
		            	}
		            } 			      		 
					
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}
		        }
	      	} 
	      	
	      	// C and cutoff known: R is solved and written into row two.
	      	if (x1Check.isChecked() && fcCheck.isChecked()) {
	      		
	      		if (((x1Input.getText().length() == 0) || (x1Input.getText().equals(" "))) || ((fcInput.getText().length() == 0) || (fcInput.getText().equals(" ")))) {       	
	      			toast.setText(fillInText);
	      			toast.show();
	            	plot = false;
		        } else {
		        	       		
		    		calculator.normalization = fcMultiplier;
		    		calculator.capacitance = Double.valueOf(x1Input.getText().toString()) * x2Multiplier;
		    		calculator.frequency = Double.valueOf(fcInput.getText().toString()) * fcMultiplier;
		    		
		    		calculator.solveResistanceThenSweep2();
		            
		            // Resistance is divided by the ohm factor taken from row two's spinner for
		            // this type.
		            if (((calculator.resistance / x1Multiplier) < 1000) && ((calculator.resistance / x1Multiplier) > 0.001)) {
		            	x2Input.setText(df1.format(calculator.resistance / x1Multiplier)
		            			.replace(",", "."));
		            } else {
		            	if ((calculator.resistance / x1Multiplier) != 0) {
		            		x2Input.setText(dfs.format(calculator.resistance / x1Multiplier)
		            				.replace(",", "."));                        	
		            	} else {
		            		x2Input.setText(df1.format(calculator.resistance / x1Multiplier)
		            				.replace(",", "."));              		
		            	}
		            }			   
					
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}
		          
		        }	
	      	}
	         	
	         	
	       	// The CR chart uses the same R and C title layout as RC; the two titles differ only in
	       	// the name sent.
	       	if (plot == true) {
				
	       		bundle_plot.putString("name", "Highpass CR");  
		    	bundle_plot.putString("unit_F_str", fcUnit);
		    	bundle_plot.putFloatArray("ax",calculator.normalizedFrequencies);
		    	bundle_plot.putFloatArray("ay",calculator.magnitudesDb);	  	    	
	    		bundle_plot.putString("title", "CR/LR/LCR Filter ");
	    		bundle_plot.putString("chart_title", "R= " + df.format((calculator.resistance  / x1Multiplier)).replace(",", ".") + x1Unit + ", C= " + df.format(( calculator.capacitance  / x2Multiplier)).replace(",", ".") + x2Unit);
	    		
	    		Intent intent = new Intent(this, ChartViewActivity_rlc_filter.class);
	    		intent.putExtras(bundle_plot);
	    		startActivity(intent);
	    	}       	      	      	
	    		
	 	}

	 	// RL: row one is resistance and row two is inductance, so both lookups read the spinner of
	 	// the row they scale.
	 	if (filterType.equals("RL")) {
	
			String[] slisteohm3 = getResources().getStringArray(R.array.unit_ohm2);
			String[] slisteohm3_m = getResources().getStringArray(R.array.unit_ohm2_d);
	      	for (int i5 = 0; i5<slisteohm3.length; i5++) {
	      		
	        		if (x1UnitSpinner.getSelectedItem().equals(slisteohm3[i5])) {
	        			x1Multiplier = Double.parseDouble(slisteohm3_m[i5]);              			
	        			x1Unit = slisteohm3[i5];
	        		}
		      	} 
	      	
			String[] slisteind = getResources().getStringArray(R.array.unit_ind);
			String[] slisteind_m = getResources().getStringArray(R.array.unit_ind_d);
	      	for (int i=0; i<slisteind.length; i++) {
	        		if (x2UnitSpinner.getSelectedItem().equals(slisteind[i])) {
	        			indMultiplier = Double.parseDouble(slisteind_m[i]);
	        			indUnit = slisteind[i];
	        		}
	      	}	       	     	
	        	      	
	      	// R and L known: frequency is solved with the RL model, whose methods end in 8.
	      	if (x1Check.isChecked() && x2Check.isChecked()) {
	      		
	      		if (((x1Input.getText().length() == 0) || (x1Input.getText().equals(" "))) || ((x2Input.getText().length() == 0) || (x2Input.getText().equals(" ")))) {       	
	      			toast.setText(fillInText);
	      			toast.show();
	            	plot = false;
		        } else {               		
		    		    		
		        	calculator.normalization = fcMultiplier;
		    		calculator.resistance = Double.valueOf(x1Input.getText().toString()) * x1Multiplier;
		    		calculator.inductance = Double.valueOf(x2Input.getText().toString()) * indMultiplier;
		    		
		    		calculator.solveFrequencyThenSweep8();
		            
		            if (((calculator.frequency / fcMultiplier) < 1000) && ((calculator.frequency / fcMultiplier) > 0.001)) {
		            	fcInput.setText(df1.format(calculator.frequency / fcMultiplier)
		            			.replace(",", "."));
		            } else {
		            	if ((calculator.frequency / fcMultiplier) != 0) {
		            		fcInput.setText(dfs.format(calculator.frequency / fcMultiplier)
		            				.replace(",", "."));               	
		            	} else {
		            		fcInput.setText(df1.format(calculator.frequency / fcMultiplier)
		            				.replace(",", "."));                  		
		            	}
		            } 		      	
					
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}
		          
		        }
	      	}
	      	
	      	// R and cutoff known: L is solved and written into row two.
	      	if (x1Check.isChecked() && fcCheck.isChecked()) {
	      		
	      		if (((x1Input.getText().length() == 0) || (x1Input.getText().equals(" "))) || ((fcInput.getText().length() == 0) || (fcInput.getText().equals(" ")))) {       	
	      			toast.setText(fillInText);
	      			toast.show();
	            	plot = false;
		        } else {              		
		    		    		
		        	calculator.normalization = fcMultiplier;
		    		calculator.resistance = Double.valueOf(x1Input.getText().toString()) * x1Multiplier;
		    		calculator.frequency = Double.valueOf(fcInput.getText().toString()) * fcMultiplier;
		    		
		    		calculator.solveInductanceThenSweep8();
		            
		            // The inductance is divided by the factor of row two's inductance unit before
		            // it is formatted.
		            if (((calculator.inductance / indMultiplier) < 1000) && ((calculator.inductance / indMultiplier) > 0.001)) {
		            	x2Input.setText(df1.format(calculator.inductance / indMultiplier)
		            			.replace(",", "."));    
		            } else {
		            	if ((calculator.inductance / indMultiplier) != 0) {
		            		x2Input.setText(dfs.format(calculator.inductance / indMultiplier)
		            				.replace(",", "."));             	
		            	} else {
		            		x2Input.setText(df1.format(calculator.inductance / indMultiplier)
		            				.replace(",", "."));             		
		            	}
		            } 			      		
					
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}
		          
		        }
	      	}
	      	
	      	// L and cutoff known: R is solved and written into row one.
	      	if (x2Check.isChecked() && fcCheck.isChecked()) {
	      		
	      		if (((x2Input.getText().length() == 0) || (x2Input.getText().equals(" "))) || ((fcInput.getText().length() == 0) || (fcInput.getText().equals(" ")))) {       	
	      			toast.setText(fillInText);
	      			toast.show();
		      		plot = false;
		        } else {        		
		    		    		
		        	calculator.normalization = fcMultiplier;
		    		calculator.inductance = Double.valueOf(x2Input.getText().toString()) * indMultiplier;
		    		calculator.frequency = Double.valueOf(fcInput.getText().toString()) * fcMultiplier;
		    		
		    		calculator.solveResistanceThenSweep8();
		            
		            // The resistance is expressed in row one's ohm unit; a result of exactly 0 is
		            // shown as "0" through df1.
		            if (((calculator.resistance / x1Multiplier) < 1000) && ((calculator.resistance / x1Multiplier) > 0.001)) {
		            	x1Input.setText(df1.format(calculator.resistance / x1Multiplier)
		            			.replace(",", "."));      
		            } else {
		            	
		            	if ((calculator.resistance / x1Multiplier) != 0) {
		            		x1Input.setText(dfs.format(calculator.resistance / x1Multiplier)
		            				.replace(",", "."));                       	
		            	} else {
		            		x1Input.setText(df1.format(calculator.resistance / x1Multiplier)
		            				.replace(",", "."));                	
		            	}
		            }         			      	
					
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}
		          
		        }
	      	}      

	    	// The RL chart title lists R and L in their chosen units.
	    	if (plot == true) {
				
	    		bundle_plot.putString("name", "Highpass RL");  
		    	bundle_plot.putString("unit_F_str", fcUnit);
		    	bundle_plot.putFloatArray("ax",calculator.normalizedFrequencies);
		    	bundle_plot.putFloatArray("ay",calculator.magnitudesDb);
		    	bundle_plot.putString("title", "CR/LR/LCR Filter ");
		    	bundle_plot.putString("chart_title", "R= " + df.format((calculator.resistance  / x1Multiplier)).replace(",", ".") + x1Unit + ", L= " + df.format(( calculator.inductance  / indMultiplier)).replace(",", ".") + indUnit);

	    		Intent intent = new Intent(this, ChartViewActivity_rlc_filter.class);
	    		intent.putExtras(bundle_plot);
	    		startActivity(intent);
	    	}  	      	      	
	    		
	 	}    
	 	
	 	// CL: capacitance on row one and inductance on row two, with R1 and R2 required in every
	 	// pair case, as for LC.
	 	if (filterType.equals("CL")) {
	 		
			// The capacitance list is matched against row one; the factor still goes into
			// x2Multiplier because that field always scales capacitance.
			String[] slisteohm3 = getResources().getStringArray(R.array.unit_cap);
			String[] slisteohm3_m = getResources().getStringArray(R.array.unit_cap_d);
	      	for (int i5=0; i5<slisteohm3.length; i5++) {
	      		
	        		if (x1UnitSpinner.getSelectedItem().equals(slisteohm3[i5])) {
	        			x2Multiplier = Double.parseDouble(slisteohm3_m[i5]);              			
	        			x2Unit = slisteohm3[i5];
	        		}
	        	       
	      	}               	
	      	
			String[] slisteind = getResources().getStringArray(R.array.unit_ind);
			String[] slisteind_m = getResources().getStringArray(R.array.unit_ind_d);
	      	for (int i=0; i<slisteind.length; i++) {
	        		if (x2UnitSpinner.getSelectedItem().equals(slisteind[i])) {
	        			indMultiplier = Double.parseDouble(slisteind_m[i]);
	        			indUnit = slisteind[i];
	        			
	        		}
	      	}

	      
	      	// C and L known: frequency is solved with the CL model, whose methods end in 1, after
	      	// all four fields are checked for content.
	      	if (x1Check.isChecked() && x2Check.isChecked()) {
	      		
	      		if (((x1Input.getText().length() == 0) || (x1Input.getText().equals(" "))) || ((x2Input.getText().length() == 0) || (x2Input.getText().equals(" "))) || ((r1Input.getText().length() == 0) || (r1Input.getText().equals(" "))) || ((r2Input.getText().length() == 0) || (r2Input.getText().equals(" ")))) {       	
	      			toast.setText(fillInText);
	      			toast.show();
	            	plot = false;
		        } else {      		
		    		    		
		        	calculator.normalization = fcMultiplier;
		        	// Row one's text is capacitance and row two's text is inductance for CL.
		        	calculator.capacitance = Double.valueOf(x1Input.getText().toString()) * x2Multiplier;
		    		calculator.inductance = Double.valueOf(x2Input.getText().toString()) * indMultiplier;
		    		calculator.r1 = Double.valueOf(r1Input.getText().toString()) * r1Multiplier;
		    		calculator.r2 = Double.valueOf(r2Input.getText().toString()) * r2Multiplier;
		    		
		    		calculator.solveFrequencyThenSweep1();
		            
		            if (((calculator.frequency / fcMultiplier) < 1000) && ((calculator.frequency / fcMultiplier) > 0.001)) {
		            	fcInput.setText(df1.format(calculator.frequency / fcMultiplier)
		            			.replace(",", "."));        
		            } else {
		            	if ((calculator.frequency / fcMultiplier) != 0) {
		            		fcInput.setText(dfs.format(calculator.frequency / fcMultiplier)
		            				.replace(",", "."));              	
		            	} else {
		            		fcInput.setText(df1.format(calculator.frequency / fcMultiplier)
		            				.replace(",", "."));               		
		            	}
		            } 		   		    
					
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}
		            
		        }

	      	}  
	      	
	      	// C and cutoff known: L is solved and written into row two.
	      	if (x1Check.isChecked() && fcCheck.isChecked()) {
	      		
		      	if (((x1Input.getText().length() == 0) || (x1Input.getText().equals(" "))) || ((fcInput.getText().length() == 0) || (fcInput.getText().equals(" "))) || ((r1Input.getText().length() == 0) || (r1Input.getText().equals(" "))) || ((r2Input.getText().length() == 0) || (r2Input.getText().equals(" ")))) {       	
		      		toast.setText(fillInText);
		      		toast.show();
		            plot = false;
		        } else {        		
		    		    		
		        	calculator.normalization = fcMultiplier;
		    		calculator.capacitance = Double.valueOf(x1Input.getText().toString()) * x2Multiplier;
		    		calculator.frequency = Double.valueOf(fcInput.getText().toString()) * fcMultiplier;
		    		calculator.r1 = Double.valueOf(r1Input.getText().toString()) * r1Multiplier;
		    		calculator.r2 = Double.valueOf(r2Input.getText().toString()) * r2Multiplier;
		    		
		    		calculator.solveInductanceThenSweep1();
		            
		            // The inductance goes back into row two, divided by the factor of the
		            // inductance unit selected there.
		            if (((calculator.inductance / indMultiplier) < 1000) && ((calculator.inductance / indMultiplier) > 0.001)) {
		            	x2Input.setText(df1.format(calculator.inductance / indMultiplier)
		            			.replace(",", "."));      
		            } else {
		            	if ((calculator.inductance / indMultiplier) != 0) {
		            		x2Input.setText(dfs.format(calculator.inductance / indMultiplier)
		            				.replace(",", "."));          	
		            	} else {
		            		x2Input.setText(df1.format(calculator.inductance / indMultiplier)
		            				.replace(",", "."));          		
		            	}
		            } 		      		 
					
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}
		            
		        }
	      	}
	      	
	      	// L and cutoff known: C is solved and written into row one.
	      	if (x2Check.isChecked() && fcCheck.isChecked()) {
	      	      				      		
	      		if (((x2Input.getText().length() == 0) || (x2Input.getText().equals(" "))) || ((fcInput.getText().length() == 0) || (fcInput.getText().equals(" "))) || ((r1Input.getText().length() == 0) || (r1Input.getText().equals(" "))) || ((r2Input.getText().length() == 0) || (r2Input.getText().equals(" ")))) {       	
	      			toast.setText(fillInText);
	      			toast.show();
		            plot = false;
		        } else {      		
		    		    		
		        	calculator.normalization = fcMultiplier;
		    		calculator.inductance = Double.valueOf(x2Input.getText().toString()) * indMultiplier;
		    		calculator.frequency = Double.valueOf(fcInput.getText().toString()) * fcMultiplier;
		    		calculator.r1 = Double.valueOf(r1Input.getText().toString()) * r1Multiplier;
		    		calculator.r2 = Double.valueOf(r2Input.getText().toString()) * r2Multiplier;
		    		
		    		calculator.solveCapacitanceThenSweep1();
		            
		            // The capacitance is shown in row one's unit, since CL keeps the capacitor
		            // there.
		            if (((calculator.capacitance / x2Multiplier) < 1000) && ((calculator.capacitance / x2Multiplier) > 0.001)) {
		            	x1Input.setText(df1.format(calculator.capacitance / x2Multiplier)
		            			.replace(",", "."));    
		            }  else {
		            	if ((calculator.capacitance / x2Multiplier) != 0) {
		            		x1Input.setText(dfs.format(calculator.capacitance / x2Multiplier)
		            				.replace(",", "."));             	
		            	} else {
		            		x1Input.setText(df1.format(calculator.capacitance / x2Multiplier)
		            				.replace(",", "."));         		
		            	}
		            } 		      	
					
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}
		            
		        }
	      	}      

	    	// The CL chart title lists all four values: C, L, R1 and R2.
	    	if (plot == true) {
				
	    		bundle_plot.putString("name", "Highpass CL");  
		    	bundle_plot.putString("unit_F_str", fcUnit);
		    	bundle_plot.putString("chart_title", "C= " + df.format((calculator.capacitance  / x2Multiplier)).replace(",", ".") + x2Unit + ", L= " + df.format(( calculator.inductance  / indMultiplier)).replace(",", ".") + indUnit + ", R1= " + df.format(( calculator.r1  / r1Multiplier)).replace(",", ".") + r1Unit + ", R2= " + df.format(( calculator.r2  / r2Multiplier)).replace(",", ".") + r2Unit);
		    	bundle_plot.putFloatArray("ax",calculator.normalizedFrequencies);
		    	bundle_plot.putFloatArray("ay",calculator.magnitudesDb);
		    	bundle_plot.putString("title", "CR/LR/LCR Filter ");
	    		
	    		Intent intent = new Intent(this, ChartViewActivity_rlc_filter.class);
	    		intent.putExtras(bundle_plot);
	    		startActivity(intent);
	    	}  	      	      	
	    		
	 	}	
	 	
	 	
	 	// Series bandpass: L on row one, C on row two, with R1 and the output-resistance field
	 	// required in every pair case. R2 is neither read nor sent.
	 	if (filterType.equals("LC_SERIES_BANDPASS")) {
	 		
			String[] slisteohm3 = getResources().getStringArray(R.array.unit_cap);
			String[] slisteohm3_m = getResources().getStringArray(R.array.unit_cap_d);
	      	for (int i5=0; i5<slisteohm3.length; i5++) {
	      		
	        		if (x2UnitSpinner.getSelectedItem().equals(slisteohm3[i5])) {
	        			x2Multiplier = Double.parseDouble(slisteohm3_m[i5]);              			
	        			x2Unit = slisteohm3[i5];
	        		}
	        	       
	      	}               	
	      	
			String[] slisteind = getResources().getStringArray(R.array.unit_ind);
			String[] slisteind_m = getResources().getStringArray(R.array.unit_ind_d);
	      	for (int i=0; i<slisteind.length; i++) {
	        		if (x1UnitSpinner.getSelectedItem().equals(slisteind[i])) {
	        			indMultiplier = Double.parseDouble(slisteind_m[i]);
	        			indUnit = slisteind[i];
	        			
	        		}
	      	}
	      	        	        		      	

	      	if (x1Check.isChecked() && x2Check.isChecked()) {
	      		
	      		// routInput must be filled here; its scaled value was already stored in
	      		// outputResistance at the top of calculate.
	      		if (((x1Input.getText().length() == 0) || (x1Input.getText().equals(" "))) || ((x2Input.getText().length() == 0) || (x2Input.getText().equals(" "))) || ((r1Input.getText().length() == 0) || (r1Input.getText().equals(" "))) || ((routInput.getText().length() == 0) || (routInput.getText().equals(" ")))) {       	
	      			toast.setText(fillInText);
	      			toast.show();
	            	plot = false;
		        } else {        		
		    		    		
		        	calculator.normalization = fcMultiplier;
		    		calculator.capacitance = Double.valueOf(x2Input.getText().toString()) * x2Multiplier;
		    		calculator.inductance = Double.valueOf(x1Input.getText().toString()) * indMultiplier;
		    		calculator.r1 = Double.valueOf(r1Input.getText().toString()) * r1Multiplier;
		    		
		    		// L and C known: frequency is solved with the methods ending in 9.
		    		calculator.solveFrequencyThenSweep9();
		            
		            if (((calculator.frequency / fcMultiplier) < 1000) && ((calculator.frequency / fcMultiplier) > 0.001)) {
		            	fcInput.setText(df1.format(calculator.frequency / fcMultiplier)
		            			.replace(",", "."));  
		            } else {
		            	if ((calculator.frequency / fcMultiplier) != 0) {
		            		fcInput.setText(dfs.format(calculator.frequency / fcMultiplier)
		            				.replace(",", "."));            	
		            	} else {
		            		fcInput.setText(df1.format(calculator.frequency / fcMultiplier)
		            				.replace(",", "."));            		
		            	}
		            } 			    			    
					
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}

		        }
	      	}  
	      	
	      	// C and cutoff known: L is solved into row one; R1 and the output resistance are still
	      	// required.
	      	if (x2Check.isChecked() && fcCheck.isChecked()) {
	      		
	      		if (((x2Input.getText().length() == 0) || (x2Input.getText().equals(" "))) || ((fcInput.getText().length() == 0) || (fcInput.getText().equals(" "))) || ((r1Input.getText().length() == 0) || (r1Input.getText().equals(" "))) || ((routInput.getText().length() == 0) || (routInput.getText().equals(" ")))) {       	
	      			toast.setText(fillInText);
	      			toast.show();
	            	plot = false;
		        } else {         		
		    		    		
		        	calculator.normalization = fcMultiplier;
		    		calculator.capacitance = Double.valueOf(x2Input.getText().toString()) * x2Multiplier;
		    		calculator.frequency = Double.valueOf(fcInput.getText().toString()) * fcMultiplier;
		    		calculator.r1 = Double.valueOf(r1Input.getText().toString()) * r1Multiplier;
		    		
		    		calculator.solveInductanceThenSweep9();
		            
		            // The inductance result follows the same unit division and range rule as in
		            // the other types.
		            if (((calculator.inductance / indMultiplier) < 1000) && ((calculator.inductance / indMultiplier) > 0.001)) {
		            	x1Input.setText(df1.format(calculator.inductance / indMultiplier)
		            			.replace(",", "."));        
		            } else {
		            	if ((calculator.inductance / indMultiplier) != 0) {
		            		x1Input.setText(dfs.format(calculator.inductance / indMultiplier)
		            				.replace(",", "."));            	
		            	} else {
		            		x1Input.setText(df1.format(calculator.inductance / indMultiplier)
		            				.replace(",", "."));         		
		            	}
		            } 			  		    
					
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}

		        }
	      	}         	
	      	
	      	// L and cutoff known: C is solved into row two.
	      	if (x1Check.isChecked() && fcCheck.isChecked()) {
	      	      				      		
	      		if (((x1Input.getText().length() == 0) || (x1Input.getText().equals(" "))) || ((fcInput.getText().length() == 0) || (fcInput.getText().equals(" "))) || ((r1Input.getText().length() == 0) || (r1Input.getText().equals(" "))) || ((routInput.getText().length() == 0) || (routInput.getText().equals(" ")))) {       	
	      			toast.setText(fillInText);
	      			toast.show();
		            plot = false;
		        } else {       		
		    		    		
		        	calculator.normalization = fcMultiplier;
		        	calculator.inductance = Double.valueOf(x1Input.getText().toString()) * indMultiplier;
		        	calculator.frequency = Double.valueOf(fcInput.getText().toString()) * fcMultiplier;
		        	calculator.r1 = Double.valueOf(r1Input.getText().toString()) * r1Multiplier;
		    		
		    		calculator.solveCapacitanceThenSweep9();
		            
		            // The capacitance is expressed in row two's chosen unit before formatting.
		            if (((calculator.capacitance / x2Multiplier) < 1000) && ((calculator.capacitance / x2Multiplier) > 0.001)) {
		            	x2Input.setText(df1.format(calculator.capacitance / x2Multiplier)
		            			.replace(",", "."));    
		            } else {
		            	if ((calculator.capacitance / x2Multiplier) != 0) {
		            		x2Input.setText(dfs.format(calculator.capacitance / x2Multiplier)
		            				.replace(",", "."));           	             	
		            	} else {
		            		x2Input.setText(df1.format(calculator.capacitance / x2Multiplier)
		            				.replace(",", "."));               		
		            	}
		            }		  
					
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}

		        }
	      	}          	

	    	// The series bandpass chart title lists C, L and R1, matching the fields this type
	    	// uses.
	    	if (plot == true) {
				
	    		bundle_plot.putString("name", "Bandpass series LC");  
		    	bundle_plot.putString("unit_F_str", fcUnit);
		    	bundle_plot.putString("chart_title", "C= " + df.format((calculator.capacitance  / x2Multiplier)).replace(",", ".") + x2Unit + ", L= " + df.format(( calculator.inductance  / indMultiplier)).replace(",", ".") + indUnit + ", R1= " + df.format(( calculator.r1  / r1Multiplier)).replace(",", ".") + r1Unit);
		    	bundle_plot.putFloatArray("ax",calculator.normalizedFrequencies);
		    	bundle_plot.putFloatArray("ay",calculator.magnitudesDb);
		    	bundle_plot.putString("title", "CR/LR/LCR Filter ");
	    		
	    		Intent intent = new Intent(this, ChartViewActivity_rlc_filter.class);
	    		intent.putExtras(bundle_plot);
	    		startActivity(intent);
	    	}  	      	      	
	    	
	 	}	
	 	
	 	
	 	// Parallel bandstop has the same rows as series bandpass. The output-resistance field is
	 	// required only when solving frequency, while the other two pair cases need R1 alone.
	 	if (filterType.equals("LC_PARALLEL_BANDSTOP")) {
	 		
			String[] slisteohm3 = getResources().getStringArray(R.array.unit_cap);
			String[] slisteohm3_m = getResources().getStringArray(R.array.unit_cap_d);
	      	for (int i5=0; i5<slisteohm3.length; i5++) {
	      		
	        		if (x2UnitSpinner.getSelectedItem().equals(slisteohm3[i5])) {
	        			x2Multiplier = Double.parseDouble(slisteohm3_m[i5]);              			
	        			x2Unit = slisteohm3[i5];
	        		}
	        	       
	      	}               	
	      	
			String[] slisteind = getResources().getStringArray(R.array.unit_ind);
			String[] slisteind_m = getResources().getStringArray(R.array.unit_ind_d);
	      	for (int i=0; i<slisteind.length; i++) {
	        		if (x1UnitSpinner.getSelectedItem().equals(slisteind[i])) {
	        			indMultiplier = Double.parseDouble(slisteind_m[i]);
	        			indUnit = slisteind[i];
	        			
	        		}
	      	}
	      	        	        		      	

	      	if (x1Check.isChecked() && x2Check.isChecked()) {
	      		
	      		// Frequency case: the output resistance is checked here, together with R1.
	      		if (((x1Input.getText().length() == 0) || (x1Input.getText().equals(" "))) || ((x2Input.getText().length() == 0) || (x2Input.getText().equals(" "))) || ((r1Input.getText().length() == 0) || (r1Input.getText().equals(" "))) || ((routInput.getText().length() == 0) || (routInput.getText().equals(" ")))) {       	
	      			toast.setText(fillInText);
	      			toast.show();
	            	plot = false;
		        } else {       		
		    		    		
		        	calculator.normalization = fcMultiplier;
		    		calculator.capacitance = Double.valueOf(x2Input.getText().toString()) * x2Multiplier;
		    		calculator.inductance = Double.valueOf(x1Input.getText().toString()) * indMultiplier;
		    		calculator.r1 = Double.valueOf(r1Input.getText().toString()) * r1Multiplier;
		    		
		    		// The methods ending in 6 serve this type.
		    		calculator.solveFrequencyThenSweep6();
		        	
		            if (((calculator.frequency / fcMultiplier) < 1000) && ((calculator.frequency / fcMultiplier) > 0.001)) {
		            	fcInput.setText(df1.format(calculator.frequency / fcMultiplier)
		            			.replace(",", "."));  
		            } else {
		            	if ((calculator.frequency / fcMultiplier) != 0) {
		            		fcInput.setText(dfs.format(calculator.frequency / fcMultiplier)
		            				.replace(",", "."));            	
		            	} else {
		            		fcInput.setText(df1.format(calculator.frequency / fcMultiplier)
		            				.replace(",", "."));            		
		            	}
		            } 		  		    
					
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}

		        }
	      	}   
	      	
	      	if (x2Check.isChecked() && fcCheck.isChecked()) {
	      	
	      		// Unlike the frequency case, an empty output-resistance field is accepted here and
	      		// reaches the calculator as -99.
	      		if (((x2Input.getText().length() == 0) || (x2Input.getText().equals(" "))) || ((fcInput.getText().length() == 0) || (fcInput.getText().equals(" "))) || ((r1Input.getText().length() == 0) || (r1Input.getText().equals(" ")))) {       	
	      			toast.setText(fillInText);
	      			toast.show();
	            	plot = false;
		        } else {         		
		    		    		
		        	calculator.normalization = fcMultiplier;
		        	calculator.capacitance = Double.valueOf(x2Input.getText().toString()) * x2Multiplier;
		    		calculator.frequency = Double.valueOf(fcInput.getText().toString()) * fcMultiplier;
		    		calculator.r1 = Double.valueOf(r1Input.getText().toString()) * r1Multiplier;
		    		
		    		calculator.solveInductanceThenSweep6();
		            
		            if (((calculator.inductance / indMultiplier) < 1000) && ((calculator.inductance / indMultiplier) > 0.001)) {
		            	x1Input.setText(df1.format(calculator.inductance / indMultiplier)
		            			.replace(",", "."));      
		            } else {
		            	if ((calculator.inductance / indMultiplier) != 0) {
		            		x1Input.setText(dfs.format(calculator.inductance / indMultiplier)
		            				.replace(",", "."));        	
		            	} else {
		            		x1Input.setText(df1.format(calculator.inductance / indMultiplier)
		            				.replace(",", "."));            		
		            	}
		            } 		        		    
					
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}
		        	
		        }
	      	} 
	      	
	      	if (x1Check.isChecked() && fcCheck.isChecked()) {
	      	
	      		// The same relaxed check applies when solving C: only L, the cutoff and R1 are
	      		// required.
	      		if (((x1Input.getText().length() == 0) || (x1Input.getText().equals(" "))) || ((fcInput.getText().length() == 0) || (fcInput.getText().equals(" "))) || ((r1Input.getText().length() == 0) || (r1Input.getText().equals(" ")))) {       	
	      			toast.setText(fillInText);
	      			toast.show();
	            	plot = false;
		        } else {         		
		    		    		
		        	calculator.normalization = fcMultiplier;
		        	calculator.inductance = Double.valueOf(x1Input.getText().toString()) * indMultiplier;
		        	calculator.frequency = Double.valueOf(fcInput.getText().toString()) * fcMultiplier;
		        	calculator.r1 = Double.valueOf(r1Input.getText().toString()) * r1Multiplier;
		    		
		    		calculator.solveCapacitanceThenSweep6();
		            
		            if (((calculator.capacitance / x2Multiplier) < 1000) && ((calculator.capacitance / x2Multiplier) > 0.001)) {
		            	x2Input.setText(df1.format(calculator.capacitance / x2Multiplier)
		            			.replace(",", "."));      
		            } else {
		            	if ((calculator.capacitance / x2Multiplier) != 0) {
		            		x2Input.setText(dfs.format(calculator.capacitance / x2Multiplier)
		            				.replace(",", "."));        	
		            	} else {
		            		x2Input.setText(df1.format(calculator.capacitance / x2Multiplier)
		            				.replace(",", "."));            		
		            	}
		            } 		        		    
					
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}
		        	
		        }
	      	}         	

	    	// The parallel bandstop chart title lists C, L and R1.
	    	if (plot == true) {
				
	    		bundle_plot.putString("name", "Bandstop parallel LC");  
		    	bundle_plot.putString("unit_F_str", fcUnit);
		    	bundle_plot.putString("chart_title", "C= " + df.format((calculator.capacitance  / x2Multiplier)).replace(",", ".") + x2Unit + ", L= " + df.format(( calculator.inductance  / indMultiplier)).replace(",", ".") + indUnit + ", R1= " + df.format(( calculator.r1  / r1Multiplier)).replace(",", ".") + r1Unit);
		    	bundle_plot.putFloatArray("ax",calculator.normalizedFrequencies);
		    	bundle_plot.putFloatArray("ay",calculator.magnitudesDb);
		    	bundle_plot.putString("title", "CR/LR/LCR Filter ");
	    		
	    		Intent intent = new Intent(this, ChartViewActivity_rlc_filter.class);
	    		intent.putExtras(bundle_plot);
	    		startActivity(intent);
	    	}  	      	      	
	    	
	 	}	
	 	
	 	// Series bandstop needs both R1 and R2 in every pair case and never requires the
	 	// output-resistance field.
	 	if (filterType.equals("LC_SERIES_BANDSTOP")) {
	 		
			String[] slisteohm3 = getResources().getStringArray(R.array.unit_cap);
			String[] slisteohm3_m = getResources().getStringArray(R.array.unit_cap_d);
	      	for (int i5=0; i5<slisteohm3.length; i5++) {
	      		
	        		if (x2UnitSpinner.getSelectedItem().equals(slisteohm3[i5])) {
	        			x2Multiplier = Double.parseDouble(slisteohm3_m[i5]);              			
	        			x2Unit = slisteohm3[i5];
	        		}
	        	       
	      	}               	
	      	
			String[] slisteind = getResources().getStringArray(R.array.unit_ind);
			String[] slisteind_m = getResources().getStringArray(R.array.unit_ind_d);
	      	for (int i=0; i<slisteind.length; i++) {
	        		if (x1UnitSpinner.getSelectedItem().equals(slisteind[i])) {
	        			indMultiplier = Double.parseDouble(slisteind_m[i]);
	        			indUnit = slisteind[i];
	        			
	        		}
	      	}
	      	        	        		      	

	      	if (x1Check.isChecked() && x2Check.isChecked()) {
	      		
	      		// Frequency case: L, C, R1 and R2 must all be filled.
	      		if (((x1Input.getText().length() == 0) || (x1Input.getText().equals(" "))) || ((x2Input.getText().length() == 0) || (x2Input.getText().equals(" "))) || ((r1Input.getText().length() == 0) || (r1Input.getText().equals(" "))) || ((r2Input.getText().length() == 0) || (r2Input.getText().equals(" ")))) {       	
	      			toast.setText(fillInText);
	      			toast.show();
	            	plot = false;
		        } else {       		
		    		    		
		        	calculator.normalization = fcMultiplier;
		        	calculator.capacitance = Double.valueOf(x2Input.getText().toString()) * x2Multiplier;
		    		calculator.inductance = Double.valueOf(x1Input.getText().toString()) * indMultiplier;
		    		calculator.r1 = Double.valueOf(r1Input.getText().toString()) * r1Multiplier;
		    		calculator.r2 = Double.valueOf(r2Input.getText().toString()) * r2Multiplier;
		    		
		    		// The methods ending in 10 serve this type.
		    		calculator.solveFrequencyThenSweep10();
		        	
		            if (((calculator.frequency / fcMultiplier) < 1000) && ((calculator.frequency / fcMultiplier) > 0.001)) {
		            	fcInput.setText(df1.format(calculator.frequency / fcMultiplier)
		            			.replace(",", "."));     
		            } else {
		            	if ((calculator.frequency / fcMultiplier) != 0) {
		            		fcInput.setText(dfs.format(calculator.frequency / fcMultiplier)
		            				.replace(",", "."));            	
		            	} else {
		            		fcInput.setText(df1.format(calculator.frequency / fcMultiplier)
		            				.replace(",", "."));            		
		            	}
		            } 		    		    
					
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}
		        	
		        }
	      	}     	     	
	      	
	      	// C and cutoff known: L is solved into row one.
	      	if (x2Check.isChecked() && fcCheck.isChecked()) {
	      	
	      		if (((x2Input.getText().length() == 0) || (x2Input.getText().equals(" "))) || ((fcInput.getText().length() == 0) || (fcInput.getText().equals(" "))) || ((r1Input.getText().length() == 0) || (r1Input.getText().equals(" "))) || ((r2Input.getText().length() == 0) || (r2Input.getText().equals(" ")))) {       	
	      			toast.setText(fillInText);
	      			toast.show();
	            	plot = false;
		        } else {         		
		    		    		
		        	calculator.normalization = fcMultiplier;
		        	calculator.capacitance = Double.valueOf(x2Input.getText().toString()) * x2Multiplier;
		    		calculator.frequency = Double.valueOf(fcInput.getText().toString()) * fcMultiplier;
		    		calculator.r1 = Double.valueOf(r1Input.getText().toString()) * r1Multiplier;
		    		calculator.r2 = Double.valueOf(r2Input.getText().toString()) * r2Multiplier;
		    		
		    		calculator.solveInductanceThenSweep10();
		            
		            if (((calculator.inductance / indMultiplier) < 1000) && ((calculator.inductance / indMultiplier) > 0.001)) {
		            	x1Input.setText(df1.format(calculator.inductance / indMultiplier)
		            			.replace(",", "."));      
		            } else {
		            	if ((calculator.inductance / indMultiplier) != 0) {
		            		x1Input.setText(dfs.format(calculator.inductance / indMultiplier)
		            				.replace(",", "."));        	
		            	} else {
		            		x1Input.setText(df1.format(calculator.inductance / indMultiplier)
		            				.replace(",", "."));            		
		            	}
		            } 		        		    
					
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}
		        	
		        }
	      	}
	      	
	      	// L and cutoff known: C is solved into row two, still requiring both resistor rows.
	      	if (x1Check.isChecked() && fcCheck.isChecked()) {
	      	
	      		if (((x1Input.getText().length() == 0) || (x1Input.getText().equals(" "))) || ((fcInput.getText().length() == 0) || (fcInput.getText().equals(" "))) || ((r1Input.getText().length() == 0) || (r1Input.getText().equals(" "))) || ((r2Input.getText().length() == 0) || (r2Input.getText().equals(" ")))) {       	
	      			toast.setText(fillInText);
	      			toast.show();
	            	plot = false;
		        } else {         		
		    		    		
		        	calculator.normalization = fcMultiplier;
		        	calculator.inductance = Double.valueOf(x1Input.getText().toString()) * indMultiplier;
		        	calculator.frequency = Double.valueOf(fcInput.getText().toString()) * fcMultiplier;
		        	calculator.r1 = Double.valueOf(r1Input.getText().toString()) * r1Multiplier;
		    		calculator.r2 = Double.valueOf(r2Input.getText().toString()) * r2Multiplier;
		    		
		    		calculator.solveCapacitanceThenSweep10();
		            
		            if (((calculator.capacitance / x2Multiplier) < 1000) && ((calculator.capacitance / x2Multiplier) > 0.001)) {
		            	x2Input.setText(df1.format(calculator.capacitance / x2Multiplier)
		            			.replace(",", "."));      
		            } else {
		            	if ((calculator.capacitance / x2Multiplier) != 0) {
		            		x2Input.setText(dfs.format(calculator.capacitance / x2Multiplier)
		            				.replace(",", "."));        	
		            	} else {
		            		x2Input.setText(df1.format(calculator.capacitance / x2Multiplier)
		            				.replace(",", "."));            		
		            	}
		            } 		        		    
					
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}
		        	
		        }
	      	}        	      	

	    	// The series bandstop chart title lists C, L, R1 and R2.
	    	if (plot == true) {
				
	    		bundle_plot.putString("name", "Bandstop series LC");  
		    	bundle_plot.putString("unit_F_str", fcUnit);
		    	bundle_plot.putString("chart_title", "C= " + df.format((calculator.capacitance  / x2Multiplier)).replace(",", ".") + x2Unit + ", L= " + df.format(( calculator.inductance  / indMultiplier)).replace(",", ".") + indUnit + ", R1= " + df.format(( calculator.r1  / r1Multiplier)).replace(",", ".") + r1Unit + ", R2= " + df.format(( calculator.r2  / r2Multiplier)).replace(",", ".") + r2Unit);
		    	bundle_plot.putFloatArray("ax",calculator.normalizedFrequencies);
		    	bundle_plot.putFloatArray("ay",calculator.magnitudesDb);
		    	bundle_plot.putString("title", "CR/LR/LCR Filter ");
	    		Intent intent = new Intent(this, ChartViewActivity_rlc_filter.class);
	    		intent.putExtras(bundle_plot);
	    		startActivity(intent);
	    	}  	      	      	
	    	
	 	}	 	
	 		 	
	 	// Parallel bandpass has the same requirements as series bandstop, with R1 and R2 in every
	 	// case, and uses the methods ending in 5.
	 	if (filterType.equals("LC_PARALLEL_BANDPASS")) {
	 		
			String[] slisteohm3 = getResources().getStringArray(R.array.unit_cap);
			String[] slisteohm3_m = getResources().getStringArray(R.array.unit_cap_d);
	      	for (int i5=0; i5<slisteohm3.length; i5++) {
	      		
	        		if (x2UnitSpinner.getSelectedItem().equals(slisteohm3[i5])) {
	        			x2Multiplier = Double.parseDouble(slisteohm3_m[i5]);              			
	        			x2Unit = slisteohm3[i5];
	        		}
	        	       
	      	}               	
	      	
			String[] slisteind = getResources().getStringArray(R.array.unit_ind);
			String[] slisteind_m = getResources().getStringArray(R.array.unit_ind_d);
	      	for (int i=0; i<slisteind.length; i++) {
	        		if (x1UnitSpinner.getSelectedItem().equals(slisteind[i])) {
	        			indMultiplier = Double.parseDouble(slisteind_m[i]);
	        			indUnit = slisteind[i];
	        			
	        		}
	      	}
	      	        	        		      	

	      	if (x1Check.isChecked() && x2Check.isChecked()) {
	      		
	      		// Frequency case: all four component and resistor fields must be filled.
	      		if (((x1Input.getText().length() == 0) || (x1Input.getText().equals(" "))) || ((x2Input.getText().length() == 0) || (x2Input.getText().equals(" "))) || ((r1Input.getText().length() == 0) || (r1Input.getText().equals(" "))) || ((r2Input.getText().length() == 0) || (r2Input.getText().equals(" ")))) {       	
	      			toast.setText(fillInText);
	      			toast.show();
	            	plot = false;
		        } else {               		
		    		    		
		        	calculator.normalization = fcMultiplier;
		        	calculator.capacitance = Double.valueOf(x2Input.getText().toString()) * x2Multiplier;
		    		calculator.inductance = Double.valueOf(x1Input.getText().toString()) * indMultiplier;
		    		calculator.r1 = Double.valueOf(r1Input.getText().toString()) * r1Multiplier;
		    		calculator.r2 = Double.valueOf(r2Input.getText().toString()) * r2Multiplier;
		    		
		    		// The frequency result is written into fcInput with the same range rule as
		    		// every other type.
		    		calculator.solveFrequencyThenSweep5();
		            
		            if (((calculator.frequency / fcMultiplier) < 1000) && ((calculator.frequency / fcMultiplier) > 0.001)) {
		            	fcInput.setText(df1.format(calculator.frequency / fcMultiplier)
		            			.replace(",", "."));     
		            } else {
		            	if ((calculator.frequency / fcMultiplier) != 0) {
		            		fcInput.setText(dfs.format(calculator.frequency / fcMultiplier)
		            				.replace(",", "."));            	
		            	} else {
		            		fcInput.setText(df1.format(calculator.frequency / fcMultiplier)
		            				.replace(",", "."));            		
		            	}
		            } 			    			    
					
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}
		        	
		        }
	      	}    
	      	
	      	// C and cutoff known: L is solved into row one.
	      	if (x2Check.isChecked() && fcCheck.isChecked()) {
	      	
	      		if (((x2Input.getText().length() == 0) || (x2Input.getText().equals(" "))) || ((fcInput.getText().length() == 0) || (fcInput.getText().equals(" "))) || ((r1Input.getText().length() == 0) || (r1Input.getText().equals(" "))) || ((r2Input.getText().length() == 0) || (r2Input.getText().equals(" ")))) {       	
	      			toast.setText(fillInText);
	      			toast.show();
	            	plot = false;
		        } else {        		
		    		    		
		        	calculator.normalization = fcMultiplier;
		        	calculator.capacitance = Double.valueOf(x2Input.getText().toString()) * x2Multiplier;
		    		calculator.frequency = Double.valueOf(fcInput.getText().toString()) * fcMultiplier;
		    		calculator.r1 = Double.valueOf(r1Input.getText().toString()) * r1Multiplier;
		    		calculator.r2 = Double.valueOf(r2Input.getText().toString()) * r2Multiplier;
		    		
		    		calculator.solveInductanceThenSweep5();
		            
		            if (((calculator.inductance / indMultiplier) < 1000) && ((calculator.inductance / indMultiplier) > 0.001)) {
		            	x1Input.setText(df1.format(calculator.inductance / indMultiplier)
		            			.replace(",", "."));      
		            } else {
		            	if ((calculator.inductance / indMultiplier) != 0) {
		            		x1Input.setText(dfs.format(calculator.inductance / indMultiplier)
		            				.replace(",", "."));        	
		            	} else {
		            		x1Input.setText(df1.format(calculator.inductance / indMultiplier)
		            				.replace(",", "."));            		
		            	}
		            } 		        		    
					
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}
		        	
		        } 
	      	}
	      	
	      	// L and cutoff known: C is solved into row two.
	      	if (x1Check.isChecked() && fcCheck.isChecked()) {
	      	
	      		if (((x1Input.getText().length() == 0) || (x1Input.getText().equals(" "))) || ((fcInput.getText().length() == 0) || (fcInput.getText().equals(" "))) || ((r1Input.getText().length() == 0) || (r1Input.getText().equals(" "))) || ((r2Input.getText().length() == 0) || (r2Input.getText().equals(" ")))) {       	
	      			toast.setText(fillInText);
	      			toast.show();
	            	plot = false;
		        } else {        		
		    		    		
		        	calculator.normalization = fcMultiplier;
		        	calculator.inductance = Double.valueOf(x1Input.getText().toString()) * indMultiplier;
		        	calculator.frequency = Double.valueOf(fcInput.getText().toString()) * fcMultiplier;
		        	calculator.r1 = Double.valueOf(r1Input.getText().toString()) * r1Multiplier;
		    		calculator.r2 = Double.valueOf(r2Input.getText().toString()) * r2Multiplier;
		    		
		    		calculator.solveCapacitanceThenSweep5();
		            
		            if (((calculator.capacitance / x2Multiplier) < 1000) && ((calculator.capacitance / x2Multiplier) > 0.001)) {
		            	x2Input.setText(df1.format(calculator.capacitance / x2Multiplier)
		            			.replace(",", "."));      
		            } else {
		            	if ((calculator.capacitance / x2Multiplier) != 0) {
		            		x2Input.setText(dfs.format(calculator.capacitance / x2Multiplier)
		            				.replace(",", "."));        	
		            	} else {
		            		x2Input.setText(df1.format(calculator.capacitance / x2Multiplier)
		            				.replace(",", "."));            		
		            	}
		            } 		        		    
					
					if (calculator.fs > 0) {
					    lossInput.setText(df1.format(calculator.gainAtFsDb)
					    					.replace(",", "."));
					} else {
					   	lossInput.setText("");
					}
		        	
		        }
	      	}          	

	    	// The parallel bandpass chart title lists C, L, R1 and R2.
	    	if (plot == true) {
				
	    		bundle_plot.putString("name", "Bandpass parallel LC");  
		    	bundle_plot.putString("unit_F_str", fcUnit);
		    	bundle_plot.putString("chart_title", "C= " + df.format((calculator.capacitance  / x2Multiplier)).replace(",", ".") + x2Unit + ", L= " + df.format(( calculator.inductance  / indMultiplier)).replace(",", ".") + indUnit + ", R1= " + df.format(( calculator.r1  / r1Multiplier)).replace(",", ".") + r1Unit  + ", R2= " + df.format(( calculator.r2  / r2Multiplier)).replace(",", ".") + r2Unit);
		    	bundle_plot.putFloatArray("ax",calculator.normalizedFrequencies);
		    	bundle_plot.putFloatArray("ay",calculator.magnitudesDb);
		    	bundle_plot.putString("title", "CR/LR/LCR Filter ");
	    		
	    		Intent intent = new Intent(this, ChartViewActivity_rlc_filter.class);
	    		intent.putExtras(bundle_plot);
	    		startActivity(intent);
	    	}  	      	      	
	    	
	 	}	
	    
  }
	
	 // Klick auf Button Zurueck
    @Override
    public void onBackPressed(){
    	// super.onBackPressed finishes this activity by default, and the ad request follows it;
    	// the hasCalculated and loaded checks in showAdOnExit decide whether anything appears.
    	super.onBackPressed();

    	// Show Admob ad on back button
    	showAdOnExit();
    }	

    /**
     * Order matters here. The layout is set before initViews binds views, the calculator exists
     * before any click can reach calculate, and resetInputs and loadState come after initViews
     * because both write to the bound fields; loadState comes last so that saved values override
     * the reset texts. The application object is cast to global_var, and on screens it does not
     * report as extra large, the orientation is locked to portrait.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
   		
   		// getActionBar is only used on API 14 and later. The up arrow it enables sends
   		// android.R.id.home, which onOptionsItemSelected answers with finish.
   		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
   			this.getActionBar().setDisplayHomeAsUpEnabled(true); 
   		}
   		
		setContentView(R.layout.rlc_filter);
			
		// One calculator instance serves the whole activity lifetime; calculate writes into its
		// fields and never creates a new one.
		calculator = new RlcFrequencyResponse();
		
		// Check screen size
        if (!((global_var) this.getApplication()).isXLarge()) {
        	//Forces only portrait mode
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	 
        }	
					
		// initViews attaches the type listener as well, so later selection changes made by
		// loadState reach that listener.
		initViews();
		resetInputs();
		    	
		// Load state
		loadState();
		
		//Admob
		// Check if ads enabled
		if (((global_var) this.getApplication()).getAdsEnabled()) {
			// The ad unit id comes from the application object, and the ad is created only inside
			// this branch, so adView stays null when ads are disabled.
			adUnitId = ((global_var) this.getApplication()).getAdUnitId();
			adView = new InterstitialAd(this);
			adView.setAdUnitId(adUnitId);
			
			// Loading starts at creation so the interstitial can be ready by the time back is
			// pressed.
			adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}    	
	}
	
	/**
	 * Inflates the menu shared by the calculator screens; returning true makes it visible.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.clear_help_default_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) { 
	    // Help opens the help screen, Save Default and Reset Default map to saveDefaults and
	    // restoreDefaults, and home finishes the screen. Any other item goes to the superclass.
	    switch (item.getItemId()) {
		    case R.id.help:
				Intent j = new Intent(this, rlc_filter_help.class);
				startActivity(j);
				return true;
			case R.id.Save_Default:
	    		// Save inputs as default
	    		saveDefaults();
	    		return true;
			case R.id.Reset_Default:
	    		// Restore defaults
				restoreDefaults();
				return true; 
            // The home case finishes directly, bypassing onBackPressed, so no exit ad is requested
            // on this path.
            case android.R.id.home:
            	// app icon in action bar clicked; close this screen
                finish();
                return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }    
	}

	/**
	 * State is saved on every pause, so the fields survive leaving the screen and a process
	 * restart; loadState in onCreate reads the same keys back.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		saveState();
	}	
   
    // Save State
    public void saveState() {	
    	// Writes the common fields to the live state file, and these keys must match loadState's
    	// reads one for one.
    	SharedPreferences prefs = getSharedPreferences(prefFileName, 0);
    	
    	SharedPreferences.Editor editor = prefs.edit();
    	
    	// Save values to preferences
    	editor.putString("rlc_filter_Fc", fcInput.getText().toString()); 
    	editor.putString("rlc_filter_Fs", fsInput.getText().toString()); 
    	editor.putString("rlc_filter_IL", lossInput.getText().toString()); 
    	editor.putString("rlc_filter_Rout", routInput.getText().toString()); 
    	editor.putInt("rlc_filter_spinner_Rout", routUnitSpinner.getSelectedItemPosition());
    	editor.putInt("rlc_filter_spinner_Fc", fcSpinner.getSelectedItemPosition());
    	editor.putInt("rlc_filter_spinner_Fs", fsSpinner.getSelectedItemPosition());
    	editor.putInt("rlc_filter_spinner_type", filterTypeSpinner.getSelectedItemPosition());
 	
    	// saveTypeValues applies its own editor for the current type's suffixed keys. Those keys
    	// do not overlap the ones set here, so the two apply calls cannot overwrite each other;
    	// both update memory at once and write to disk in the background.
    	saveTypeValues(filterType);

    	// Checkbox states are saved as booleans, and loadState restores them with checked as the
    	// fallback.
    	editor.putBoolean("rlc_filter_check_Fc", fcCheck.isChecked());
    	editor.putBoolean("rlc_filter_check_X1", x1Check.isChecked());
    	editor.putBoolean("rlc_filter_check_X2", x2Check.isChecked());
    	
    	// Commit the edits!
    	editor.apply();
    }  
    
    // Save type specific values to preferences
    public void saveTypeValues(String type) {
    	// Stores the two component rows and their unit positions and, for the LC-based types, the
    	// resistor rows too, under keys suffixed with the type (such as _rc or _lc_s_bp), so each
    	// type remembers its own entries. An unknown type writes nothing but still applies an
    	// empty edit. It always writes to prefFileName, even when saveDefaults calls it.
    	SharedPreferences prefs = getSharedPreferences(prefFileName, 0);
    	
    	SharedPreferences.Editor editor = prefs.edit();

		// Each branch saves exactly the keys that the matching branch in updateLayoutForType
		// reads, so adding a type needs entries in both places.
		if (type.equals("RC")) {
			editor.putInt("rlc_filter_spinner_R_rc", x1UnitSpinner.getSelectedItemPosition());
			editor.putInt("rlc_filter_spinner_C_rc", x2UnitSpinner.getSelectedItemPosition());
			editor.putString("rlc_filter_R_rc", x1Input.getText().toString());
			editor.putString("rlc_filter_C_rc", x2Input.getText().toString());
		}
		
		if (type.equals("LR")) {
    		editor.putInt("rlc_filter_spinner_L_lr", x1UnitSpinner.getSelectedItemPosition());
    		editor.putInt("rlc_filter_spinner_R_lr", x2UnitSpinner.getSelectedItemPosition());
    		editor.putString("rlc_filter_L_lr", x1Input.getText().toString()); 
    		editor.putString("rlc_filter_R_lr", x2Input.getText().toString());
		}   
		
		if (type.equals("LC")) {
			editor.putInt("rlc_filter_spinner_C_lc", x1UnitSpinner.getSelectedItemPosition());
			editor.putInt("rlc_filter_spinner_L_lc", x2UnitSpinner.getSelectedItemPosition());
			editor.putInt("rlc_filter_spinner_R1_lc", r1UnitSpinner.getSelectedItemPosition());
			editor.putInt("rlc_filter_spinner_R2_lc", r2UnitSpinner.getSelectedItemPosition());
			editor.putString("rlc_filter_C_lc", x1Input.getText().toString()); 
			editor.putString("rlc_filter_L_lc", x2Input.getText().toString());   
			editor.putString("rlc_filter_R1_lc", r1Input.getText().toString());
			editor.putString("rlc_filter_R2_lc", r2Input.getText().toString());
		} 		
		
		if (type.equals("CR")) {
			editor.putInt("rlc_filter_spinner_C_cr", x1UnitSpinner.getSelectedItemPosition());
			editor.putInt("rlc_filter_spinner_R_cr", x2UnitSpinner.getSelectedItemPosition());
			editor.putString("rlc_filter_C_cr", x1Input.getText().toString()); 
			editor.putString("rlc_filter_R_cr", x2Input.getText().toString());
		} 
		
		if (type.equals("RL")) {
			editor.putInt("rlc_filter_spinner_R_rl", x1UnitSpinner.getSelectedItemPosition());
			editor.putInt("rlc_filter_spinner_L_rl", x2UnitSpinner.getSelectedItemPosition());
			editor.putString("rlc_filter_R_rl", x1Input.getText().toString()); 
			editor.putString("rlc_filter_L_rl", x2Input.getText().toString());
		} 
		
		if (type.equals("CL")) {
			editor.putInt("rlc_filter_spinner_C_cl", x1UnitSpinner.getSelectedItemPosition());
			editor.putInt("rlc_filter_spinner_L_cl", x2UnitSpinner.getSelectedItemPosition());
			editor.putInt("rlc_filter_spinner_R1_cl", r1UnitSpinner.getSelectedItemPosition());
			editor.putInt("rlc_filter_spinner_R2_cl", r2UnitSpinner.getSelectedItemPosition());
			editor.putString("rlc_filter_C_cl", x1Input.getText().toString()); 
			editor.putString("rlc_filter_L_cl", x2Input.getText().toString());   
			editor.putString("rlc_filter_R1_cl", r1Input.getText().toString());
			editor.putString("rlc_filter_R2_cl", r2Input.getText().toString());
		} 		
		
		// Series bandpass and parallel bandstop store R1 only, matching what updateLayoutForType
		// restores for them.
		if (type.equals("LC_SERIES_BANDPASS")) {
			editor.putInt("rlc_filter_spinner_C_lc_s_bp", x1UnitSpinner.getSelectedItemPosition());
			editor.putInt("rlc_filter_spinner_L_lc_s_bp", x2UnitSpinner.getSelectedItemPosition());
			editor.putInt("rlc_filter_spinner_R1_lc_s_bp", r1UnitSpinner.getSelectedItemPosition());
			editor.putString("rlc_filter_C_lc_s_bp", x1Input.getText().toString()); 
			editor.putString("rlc_filter_L_lc_s_bp", x2Input.getText().toString());   
			editor.putString("rlc_filter_R1_lc_s_bp", r1Input.getText().toString());
		} 	
		
		if (type.equals("LC_PARALLEL_BANDSTOP")) {
			editor.putInt("rlc_filter_spinner_C_lc_p_bs", x1UnitSpinner.getSelectedItemPosition());
			editor.putInt("rlc_filter_spinner_L_lc_p_bs", x2UnitSpinner.getSelectedItemPosition());
			editor.putInt("rlc_filter_spinner_R1_lc_p_bs", r1UnitSpinner.getSelectedItemPosition());
			editor.putString("rlc_filter_C_lc_p_bs", x1Input.getText().toString()); 
			editor.putString("rlc_filter_L_lc_p_bs", x2Input.getText().toString());   
			editor.putString("rlc_filter_R1_lc_p_bs", r1Input.getText().toString());
		} 		

		if (type.equals("LC_SERIES_BANDSTOP")) {
			editor.putInt("rlc_filter_spinner_C_lc_s_bs", x1UnitSpinner.getSelectedItemPosition());
			editor.putInt("rlc_filter_spinner_L_lc_s_bs", x2UnitSpinner.getSelectedItemPosition());
			editor.putInt("rlc_filter_spinner_R1_lc_s_bs", r1UnitSpinner.getSelectedItemPosition());
			editor.putInt("rlc_filter_spinner_R2_lc_s_bs", r2UnitSpinner.getSelectedItemPosition());
			editor.putString("rlc_filter_C_lc_s_bs", x1Input.getText().toString()); 
			editor.putString("rlc_filter_L_lc_s_bs", x2Input.getText().toString());   
			editor.putString("rlc_filter_R1_lc_s_bs", r1Input.getText().toString());
			editor.putString("rlc_filter_R2_lc_s_bs", r2Input.getText().toString());
		} 	
		
		if (type.equals("LC_PARALLEL_BANDPASS")) {
			editor.putInt("rlc_filter_spinner_C_lc_p_bp", x1UnitSpinner.getSelectedItemPosition());
			editor.putInt("rlc_filter_spinner_L_lc_p_bp", x2UnitSpinner.getSelectedItemPosition());
			editor.putInt("rlc_filter_spinner_R1_lc_p_bp", r1UnitSpinner.getSelectedItemPosition());
			editor.putInt("rlc_filter_spinner_R2_lc_p_bp", r2UnitSpinner.getSelectedItemPosition());
			editor.putString("rlc_filter_C_lc_p_bp", x1Input.getText().toString()); 
			editor.putString("rlc_filter_L_lc_p_bp", x2Input.getText().toString());   
			editor.putString("rlc_filter_R1_lc_p_bp", r1Input.getText().toString());
			editor.putString("rlc_filter_R2_lc_p_bp", r2Input.getText().toString());
		} 		  	    		
    	
    	// Commit the edits!
    	editor.apply();
    }     
    
    // Save Defaults
    public void saveDefaults() {	
    	// Copies the same common fields as saveState into the defaults file that restoreDefaults
    	// reads.
    	SharedPreferences prefs = getSharedPreferences(defaultFileName, 0);
    	
    	SharedPreferences.Editor editor = prefs.edit();
    	
    	// Save values to preferences
    	editor.putString("rlc_filter_Fc", fcInput.getText().toString()); 
    	editor.putString("rlc_filter_Fs", fsInput.getText().toString()); 
    	editor.putString("rlc_filter_IL", lossInput.getText().toString()); 
    	editor.putString("rlc_filter_Rout", routInput.getText().toString()); 
    	editor.putInt("rlc_filter_spinner_Rout", routUnitSpinner.getSelectedItemPosition());
    	editor.putInt("rlc_filter_spinner_Fc", fcSpinner.getSelectedItemPosition());
    	editor.putInt("rlc_filter_spinner_Fs", fsSpinner.getSelectedItemPosition());
    	editor.putInt("rlc_filter_spinner_type", filterTypeSpinner.getSelectedItemPosition());

    	// The per-type rows still go to the live state file through saveTypeValues, not to the
    	// defaults file.
    	saveTypeValues(filterType);
    	
    	editor.putBoolean("rlc_filter_check_Fc", fcCheck.isChecked());
    	editor.putBoolean("rlc_filter_check_X1", x1Check.isChecked());
    	editor.putBoolean("rlc_filter_check_X2", x2Check.isChecked());
    	
    	// Commit the edits!
    	editor.apply(); 	
    } 
    
    // Reset Inputs
    public void resetInputs(){
		// Sets the frequency fields back to their default texts. onCreate calls this before
		// loadState, which overwrites them with saved text whenever it exists.
		fcInput.setText(defaultFcText);
		fsInput.setText(defaultFsText);
    }      
			
}
