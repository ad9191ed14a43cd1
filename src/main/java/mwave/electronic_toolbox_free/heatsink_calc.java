/*
 * Thermal calculator screen that solves a chain of thermal resistances for one unknown: junction
 * temperature Tj, heatsink-to-ambient resistance Rha, or power P, chosen by three radio buttons.
 * onCreate inflates the layout, binds the views, restores the last session from prefFileName and,
 * if ads are enabled, loads an interstitial. The Calculate button copies the text inputs into a
 * new StageSolver, calls the solve method for the checked mode, and writes the solved value and
 * the intermediate temperatures Tb, Tc and Tp back as text. onPause saves everything to
 * prefFileName, and the menu saves or restores a separate set of defaults in defaultFileName.
 */
package mwave.electronic_toolbox_free;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

/** Heatsink calculator: solves for Tj, Rth(H-A) or P from the other inputs */
public class heatsink_calc extends Activity {
    /**
     * Inputs are P, Rha, Rb, Rjc, Rp, Ri, Ta and Tj, except for whichever value the checked mode
     * solves; Tb, Tc and Tp are only ever written by a calculation, a clear, or a restore.
     */
    private EditText fieldP;
    private EditText fieldRb;
    private EditText fieldTa;
	private EditText fieldTb;
	private EditText fieldTc;
	private EditText fieldTj;
	private EditText fieldTp;
	private EditText fieldRha;
	private EditText fieldRjc;
	private EditText fieldRp;
	private EditText fieldRi;
	/**
	 * The click handler tests each button with its own if in the order Tj, Rha, P, so every
	 * checked mode runs against the same solver.
	 */
	RadioButton radioP;
	RadioButton radioRha;
	RadioButton radioTj;
	/**
	 * prefFileName holds the running session and defaultFileName the user's saved defaults; both
	 * are read from string resources in bindViews.
	 */
	public String	prefFileName;
	public String	defaultFileName;
	public String fillInText;
	/**
	 * Becomes true on the first Calculate press and is never reset, so it gates the interstitial
	 * for the rest of this activity instance.
	 */
	private boolean calculated = false;
	
    // Ads
    
    private String adUnitId;
    /**
     * Created and loaded in onCreate only when the application reports ads enabled.
     */
    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    
    /**
     * Fallback texts that loadPreferences and resetToDefaults use when a preference file has no
     * entry for a key, for example on first launch.
     */
    public String defaultP	= "5";
    public String	defaultRha	= "5";
    public String	defaultRb	= ".05";
    public String	defaultRjc	= "5";
    public String	defaultRp	= "10";
    public String	defaultRi	= ".5";
    public String	defaultTa	= "25";
    
    /**
     * Must run after setContentView, because findViewById searches the inflated layout, and before
     * loadPreferences, which needs prefFileName and the bound fields.
     */
    private void bindViews() {
        defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
        prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
        fillInText = getResources().getString(R.string.FILL_IN_TEXT);
       
    	fieldP	=	(EditText)  findViewById(R.id.heatsink_P);
    	fieldRb= (EditText)findViewById(R.id.heatsink_Rb);
        fieldRha	= (EditText)findViewById(R.id.heatsink_Rha);
        fieldRjc	= (EditText)findViewById(R.id.heatsink_Rjc);
        fieldRp    = (EditText)findViewById(R.id.heatsink_Rp);
        fieldRi    	=(EditText)findViewById(R.id.heatsink_Ri);
        fieldTa    = (EditText)findViewById(R.id.heatsink_Ta);
        fieldTb    	= (EditText)findViewById(R.id.heatsink_Tb);
        fieldTc	= (EditText)findViewById(R.id.heatsink_Tc);
        fieldTj	= (EditText)findViewById(R.id.heatsink_Tj);
        fieldTp	= (EditText) findViewById(R.id.heatsink_Tp);
        // Only Tj and Ta get the 12-key raw input type; the other fields keep the input type the
        // layout gives them.
        if (((global_var) this.getApplication()).isNumericKeypad()){
        	fieldTj.setRawInputType(Configuration.KEYBOARD_12KEY);
        	fieldTa.setRawInputType(Configuration.KEYBOARD_12KEY);
        }
        radioP					= (RadioButton)  findViewById(R.id.radio_heatsink_P);
        radioRha	= (RadioButton) findViewById(R.id.radio_heatsink_Rha);
        radioTj	= (RadioButton) findViewById(R.id.radio_heatsink_Tj);
        ((Button) findViewById(R.id.button_clear))
        .setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                clearFields();
            }
        });
        ((Button) findViewById(R.id.button_heatsink))
        .setOnClickListener(new View.OnClickListener() {
    		// The anonymous listener fetches the input method service once, when it is created,
    		// and reuses it on every click.
    		InputMethodManager imm = 
    			(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			public void onClick(View v) {
				calculated = true;
		    	// Values that fall outside the plain range are shown in scientific notation with
		    	// threedigits; fourdigits keeps up to four decimals, so 12.345678 becomes 12.3457.
		    	final DecimalFormat threedigits = new DecimalFormat("#.###E0");
		    	final DecimalFormat fourdigits = new DecimalFormat("#.####");
				// A new solver on each click means no value from an earlier press carries over
				// into this calculation.
				StageSolver solver = new StageSolver();
				// Hide virtual keyboard
		    		imm. hideSoftInputFromWindow(fieldRb.getWindowToken(), 0);
				// Check present input variables and calculate missing ones
				CharSequence text = "Hello";
				int duration = Toast.LENGTH_LONG;
				Toast toast = Toast.makeText(heatsink_calc.this, text, duration);
				toast. setGravity(Gravity.CENTER,0,0);
				// A NumberFormatException from any new Double call lands in the catch; since every
				// setText on a field follows the solve call, a parse failure leaves all fields
				// unchanged.
				try {
				if (radioTj.isChecked()) 	{
					// Every input this mode reads must be non-empty, or only the fill-in toast
					// appears. Non-empty text that does not parse as a double shows it as well.
					if (fieldP.getText().length() ==0 || fieldP.getText().equals(" ")
							|| fieldTa.getText().length() ==0 || fieldTa.getText().equals(" ")
					    	|| fieldRjc.getText().length() ==0 || fieldRjc.getText().equals(" ")
					    	|| fieldRp.getText().length() ==0 || fieldRp.getText().equals(" ")
					    	|| fieldRi.getText().length() ==0 || fieldRi.getText().equals(" ")
					        || fieldRb.getText().length() ==0 || fieldRb.getText().equals(" ")
					    	|| fieldRha.getText().length() ==0 || fieldRha.getText().equals(" ")) {
						toast.setText(fillInText);
						toast.show();
					}
					else {	
						// P goes to power, Ta to ambientTemp, Rjc to junctionCaseResistance, Rp to casePadResistance, Ri to
						// insulatorResistance, Rb to padHeatsinkResistance and Rha to heatsinkAmbientResistance. Results are read back from
						// junctionTemp, heatsinkTemp, caseTemp and padTemp.
						solver.power = new Double(fieldP.getText().toString());
						solver.ambientTemp = new Double(fieldTa.getText().toString());
						solver.junctionCaseResistance = new Double(fieldRjc.getText().toString());
						solver.casePadResistance = new Double(fieldRp.getText().toString());
						solver.insulatorResistance = new Double(fieldRi.getText().toString());
						solver.padHeatsinkResistance = new Double(fieldRb.getText().toString());
						solver.heatsinkAmbientResistance = new Double(fieldRha.getText().toString());
						solver.solveJunctionTemp();
						
						// Plain format applies to values strictly between 0.0001 and 10000, or
						// exactly 0; 37.5 shows as 37.5, while 25000, 0.00005 and any negative
						// value use scientific form. Rb is an input, yet it is rewritten here in
						// normalized form. The comma-to-period replace keeps the text parseable by
						// new Double where the locale uses a decimal comma.
						if((solver.padHeatsinkResistance < 10000 && solver.padHeatsinkResistance > .0001) || (solver.padHeatsinkResistance ==0))
							fieldRb.setText(fourdigits.format(solver.padHeatsinkResistance ).replace(",", "."));
						else
							fieldRb.setText(threedigits.format(solver.padHeatsinkResistance ).replace(",", "."));
						if((solver.heatsinkTemp < 10000 && solver.heatsinkTemp > .0001) || (solver.heatsinkTemp ==0))
							fieldTb.setText(fourdigits.format(solver.heatsinkTemp ).replace(",", "."));
						else
							fieldTb.setText(threedigits.format(solver.heatsinkTemp ).replace(",", "."));
						if((solver.caseTemp < 10000 && solver.caseTemp > .0001) || (solver.caseTemp ==0))
							fieldTc.setText(fourdigits.format(solver.caseTemp ).replace(",", "."));
						else
							fieldTc.setText(threedigits.format(solver.caseTemp ).replace(",", "."));
						if((solver.junctionTemp < 10000 && solver.junctionTemp > .0001) || (solver.junctionTemp ==0))
							fieldTj.setText(fourdigits.format(solver.junctionTemp ).replace(",", "."));
						else
							fieldTj.setText(threedigits.format(solver.junctionTemp ).replace(",", "."));
						if((solver.padTemp < 10000 && solver.padTemp > .0001) || (solver.padTemp ==0))
							fieldTp.setText(fourdigits.format(solver.padTemp ).replace(",", "."));
						else
							fieldTp.setText(threedigits.format(solver.padTemp ).replace(",", "."));
					}
				}
				// This mode reads Tj as an input in place of Rha, which it solves.
				if (radioRha.isChecked()) 	{
					if (fieldP.getText().length() ==0 || fieldP.getText().equals(" ")
							|| fieldTj.getText().length() ==0 || fieldTj.getText().equals(" ")
					    	|| fieldRb.getText().length() ==0 || fieldRb.getText().equals(" ")
					    	|| fieldRjc.getText().length() ==0 || fieldRjc.getText().equals(" ")
					    	|| fieldRp.getText().length() ==0 || fieldRp.getText().equals(" ")
					        || fieldRi.getText().length() ==0 || fieldRi.getText().equals(" ")
					        || fieldTa.getText().length() ==0 || fieldTa.getText().equals(" ")) {
						toast.setText(fillInText);
						toast.show();
					}
					else {
						solver.power	= new Double(fieldP.getText().toString());
						solver.junctionTemp	= new Double(fieldTj.getText().toString());
						solver.ambientTemp	= new Double(fieldTa.getText().toString());
						solver.junctionCaseResistance	= new Double(fieldRjc.getText().toString());
						solver.casePadResistance	= new Double(fieldRp.getText().toString());
						solver.insulatorResistance	= new Double(fieldRi.getText().toString());
						solver.padHeatsinkResistance	= new Double(fieldRb.getText().toString());
						solver.solveHeatsinkResistance();
						// The warning is shown, but the negative result is still written to
						// fieldRha below.
						if (solver.heatsinkAmbientResistance < 0) {
							toast.setText("Calculated Rth(H-A)" +
					" is smaller than zero. Change (lower) the input values and calculated again.");		
							toast.show();
						}

						// This test has no lower bound, so any value under 10000 uses the plain
						// format: -2.5 shows as -2.5, and 0.00001 rounds to 0.
						if((solver.heatsinkAmbientResistance < 10000) || (solver.heatsinkAmbientResistance ==0))
							fieldRha.setText(fourdigits.format(solver.heatsinkAmbientResistance ).replace(",", "."));
						else
							fieldRha.setText(threedigits.format(solver.heatsinkAmbientResistance ).replace(",", "."));
						if((solver.heatsinkTemp < 10000 && solver.heatsinkTemp > .0001) || (solver.heatsinkTemp ==0))
							fieldTb.setText(fourdigits.format(solver.heatsinkTemp ).replace(",", "."));
						else
							fieldTb.setText(threedigits.format(solver.heatsinkTemp ).replace(",", "."));
						if((solver.caseTemp < 10000 && solver.caseTemp > .0001) || (solver.caseTemp ==0))
							fieldTc.setText(fourdigits.format(solver.caseTemp ).replace(",", "."));
						else
							fieldTc.setText(threedigits.format(solver.caseTemp ).replace(",", "."));
						if((solver.padTemp < 10000 && solver.padTemp > .0001) || (solver.padTemp ==0))
							fieldTp.setText(fourdigits.format(solver.padTemp ).replace(",", "."));
						else
							fieldTp.setText(threedigits.format(solver.padTemp ).replace(",", "."));
					}
				}
				// This mode solves for P. P is therefore not required, and it is overwritten with
				// solver.power.
				if (radioP.isChecked()) 	{

					// Tj, Ta and the five resistances are required here; fieldP may be empty
					// because solvePower fills it.
					if (fieldTj.getText().length() ==0 || fieldTj.getText().equals(" ")
							|| fieldRha.getText().length() ==0 || fieldRha.getText().equals(" ")
					    	|| fieldRb.getText().length() ==0 || fieldRb.getText().equals(" ")
					    	|| fieldRjc.getText().length() ==0 || fieldRjc.getText().equals(" ")
					    	|| fieldRp.getText().length() ==0 || fieldRp.getText().equals(" ")
					        || fieldRi.getText().length() ==0 || fieldRi.getText().equals(" ")
					        || fieldTa.getText().length() ==0 || fieldTa.getText().equals(" ")) {
						toast.setText(fillInText);
						toast.show();
					}
					else {	
						solver.junctionTemp	= new Double(fieldTj.getText().toString());
						solver.ambientTemp	= new Double(fieldTa.getText().toString());
						solver.junctionCaseResistance	= new Double(fieldRjc.getText().toString());
						solver.casePadResistance	= new Double(fieldRp.getText().toString());
						solver.insulatorResistance	= new Double(fieldRi.getText().toString());
						solver.padHeatsinkResistance	= new Double(fieldRb.getText().toString());
						solver.heatsinkAmbientResistance	= new Double(fieldRha.getText().toString());
						solver.solvePower();
						// The solved power uses the same plain or scientific rule as the
						// temperatures.
						if((solver.power < 10000 && solver.power > .0001) || (solver.power ==0))
							fieldP.setText(fourdigits.format(solver.power ).replace(",", "."));
						else
							fieldP.setText(threedigits.format(solver.power ).replace(",", "."));
						if((solver.heatsinkTemp < 10000 && solver.heatsinkTemp > .0001) || (solver.heatsinkTemp ==0))
							fieldTb.setText(fourdigits.format(solver.heatsinkTemp ).replace(",", "."));
						else
							fieldTb.setText(threedigits.format(solver.heatsinkTemp ).replace(",", "."));
						if((solver.caseTemp < 10000 && solver.caseTemp > .0001) || (solver.caseTemp ==0))
							fieldTc.setText(fourdigits.format(solver.caseTemp ).replace(",", "."));
						else
							fieldTc.setText(threedigits.format(solver.caseTemp ).replace(",", "."));
						if((solver.padTemp < 10000 && solver.padTemp > .0001) || (solver.padTemp ==0))
							fieldTp.setText(fourdigits.format(solver.padTemp ).replace(",", "."));
						else
							fieldTp.setText(threedigits.format(solver.padTemp ).replace(",", "."));
					}
				}
					
				} catch (NumberFormatException e) {
					toast.setText(fillInText);
					toast.show();
				}
		}
        });
    }
    
    /**
     * Empties all eleven fields; the radio selection and the calculated flag are left as they are.
     */
    public void clearFields() {
    	fieldP	.setText("");
    	fieldRb	.setText("");
    	fieldRha.setText("");
    	fieldRjc.setText("");
    	fieldRp	.setText("");
    	fieldRi	.setText("");
    	fieldTa	.setText("");
    	fieldTb	.setText("");
    	fieldTc	.setText("");
    	fieldTj	.setText("");
    	fieldTp	.setText("");
    }
    
    /**
     * Shows the ad only after at least one calculation in this instance and only once it has
     * finished loading; otherwise it does nothing.
     */
    public void showInterstitial (){
    	if (calculated) {
    		if (interstitialAd.isLoaded()) {
    			interstitialAd.show();
    		}
    	}
    }
    
    @Override
    public void onBackPressed (){
    	// The default back handling runs first and finishes the activity, then the interstitial is
    	// shown.
    	super.onBackPressed ();
    	showInterstitial ();
    }
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heatsink);
      	// Enable home-up menu option
        if (((global_var) this.getApplication()).isHomeUpEnabled()){
    		// The up arrow is handled in onOptionsItemSelected, where android.R.id.home finishes
    		// this activity.
    		getActionBar().setDisplayHomeAsUpEnabled(true);
        }
  		// Force portrait mode on everything except extra large screens
  		if (!((global_var) this.getApplication()).isXLarge()){
  		    // Only extra large screens keep free rotation; every other size is locked to portrait.
  		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  		}
        // The order matters: loadPreferences writes into the fields and reads prefFileName, both
        // of which bindViews sets up.
        bindViews();
        loadPreferences();
        // Create and load the interstitial (full screen) ad
        if (((global_var) this.getApplication()).getAdsEnabled()) {
        	adUnitId		= ((global_var) this.getApplication()).getAdUnitId();
    		// The ad starts loading now so that it may be ready by the time showInterstitial runs
    		// on back.
    		interstitialAd	= new InterstitialAd(this);
    		interstitialAd.setAdUnitId(adUnitId);
    		adRequest = new AdRequest. Builder().build();
    		interstitialAd.loadAd(adRequest);
        }

    }
    
    /** Creates the menu items */
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuInflater 	inflater = getMenuInflater();
		// The inflated menu supplies the help, save-default and reset-default items that
		// onOptionsItemSelected handles.
		inflater.inflate(R.menu.clear_help_default_menu, menu);
		return true;
	}

	/** Handles item selections */
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home closes the screen, help opens heatsink_help, and the two default items write to or
		// read from defaultFileName; onPause then stores the session when the help screen opens.
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			return true;
		case R.id.help:
			Intent myintent = new Intent(heatsink_calc.this, heatsink_help.class);
			startActivity(myintent);
			return true;
		case R.id.Save_Default:
			saveDefaults();
			return true;
		case R.id.Reset_Default:
			resetToDefaults();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
   
    @Override
    protected void onPause() {
    	// Saving here covers leaving for Help, going back and being stopped by the system, so the
    	// next onCreate restores the same inputs, results and mode.
    	super.onPause();
    	savePreferences();
    }
    
    /** Restores saved preferences and data. This information is saved when the user navigates
     * away from the heatsink calculator, for example by going to the Help screen. When the
     * user returns to the heatsink calculator the same content is displayed.
     */
    public void loadPreferences() {
        // Mode 0 is Context.MODE_PRIVATE. With an empty file the inputs get the built-in defaults,
        // the results stay blank and only the Tj mode is checked.
        SharedPreferences pref= getSharedPreferences(prefFileName, 0);
        		fieldP			.setText(pref.getString("heatsink_P", defaultP));
        		fieldRha		.setText(pref.getString("heatsink_Rha", defaultRha));
        		fieldRb			.setText(pref.getString("heatsink_Rb", defaultRb));
        		fieldRjc		.setText(pref.getString("heatsink_Rjc", defaultRjc));
        		fieldRp			.setText(pref.getString("heatsink_Rp", defaultRp));
        		fieldRi			.setText(pref.getString("heatsink_Ri", defaultRi));
        		fieldTa			.setText(pref.getString("heatsink_Ta", defaultTa));
        		fieldTb			.setText(pref.getString("heatsink_Tb", ""));
        		fieldTc			.setText(pref.getString("heatsink_Tc", ""));
        		fieldTj			.setText(pref.getString("heatsink_Tj", ""));
        		fieldTp			.setText(pref.getString("heatsink_Tp", ""));
		radioP			.setChecked(pref.getBoolean("radio_heatsink_P", false));
		radioRha.setChecked(pref.getBoolean("radio_heatsink_Rha", false));
		radioTj.setChecked(pref.getBoolean("radio_heatsink_Tj", true));
		return;
    }
    
    /** Restores the saved default inputs and clears the results */
    public void resetToDefaults() {
        // The seven inputs are read from the defaults file, and Tb, Tc, Tj and Tp are emptied.
        // saveDefaults stores no Tj, so Tj has to be typed in again before the Rha or P mode can
        // run.
        SharedPreferences pref = getSharedPreferences(defaultFileName, 0);
		fieldP			.setText(pref.getString("heatsink_P", defaultP));
		fieldRha		.setText(pref.getString("heatsink_Rha", defaultRha));
		fieldRb			.setText(pref.getString("heatsink_Rb", defaultRb));
		fieldRjc		.setText(pref.getString("heatsink_Rjc", defaultRjc));
		fieldRp			.setText(pref.getString("heatsink_Rp", defaultRp));
		fieldRi			.setText(pref.getString("heatsink_Ri", defaultRi));
		fieldTa			.setText(pref.getString("heatsink_Ta", defaultTa));
		fieldTb			.setText("");
		fieldTc			.setText("");
		fieldTj			.setText("");
		fieldTp			.setText("");
		radioP	.setChecked(pref.getBoolean("radio_heatsink_P", false));
		radioRha.setChecked(pref.getBoolean("radio_heatsink_Rha", false));
		radioTj.setChecked(pref.getBoolean("radio_heatsink_Tj", true));
    }
    
    /** Saves the inputs and radio button selections as defaults  */
    public void saveDefaults() {
 	   // Stores the seven input texts and the three radio states under the same keys that
 	   // resetToDefaults reads. apply writes to disk asynchronously.
 	   SharedPreferences.Editor editor;
        SharedPreferences pref = getSharedPreferences(defaultFileName, 0);
        editor = pref.edit();
		editor.putString("heatsink_P", fieldP.getText().
				toString());
		editor.putString("heatsink_Rha", fieldRha.getText().
				toString());
		editor.putString("heatsink_Rb", fieldRb.getText().
				toString());
		editor.putString("heatsink_Rjc", fieldRjc.getText().
				toString());
		editor.putString("heatsink_Rp", fieldRp.getText().
				toString());
		editor.putString("heatsink_Ri", fieldRi.getText().
				toString());
		editor.putString("heatsink_Ta", fieldTa.getText().
				toString());
		editor.putString("heatsink_Rb", fieldRb.getText().
				toString());
	    editor.putBoolean("radio_heatsink_P", radioP.isChecked());
	    editor.putBoolean("radio_heatsink_Rha", radioRha.isChecked());
	    editor.putBoolean("radio_heatsink_Tj", radioTj.isChecked());
		editor.apply();
		return;
    }

    /** Saves all the entered values, radio button selections, and results
     * so the same thing can be displayed when the activity resumes.
     */
    public void savePreferences() {
        // Stores all eleven field texts and the three radio states under the keys that
        // loadPreferences reads back.
        SharedPreferences.Editor editor;
        SharedPreferences pref = getSharedPreferences(prefFileName, 0);
        editor = pref.edit();
		editor.putString("heatsink_P", fieldP.getText().toString());
		editor.putString("heatsink_Rha", fieldRha.getText().toString());
		editor.putString("heatsink_Rb", fieldRb.getText().toString());
		editor.putString("heatsink_Rjc", fieldRjc.getText().toString());
		editor.putString("heatsink_Rp", fieldRp.getText().toString());
		editor.putString("heatsink_Ri", fieldRi.getText().toString());
		editor.putString("heatsink_Ta", fieldTa.getText().toString());
		editor.putString("heatsink_Tb", fieldTb.getText().toString());
		editor.putString("heatsink_Rjc", fieldRjc.getText().toString());
		editor.putString("heatsink_Tj", fieldTj.getText().toString());
		editor.putString("heatsink_Tp", fieldTp.getText().toString());
		editor.putString("heatsink_Tc", fieldTc.getText().toString());
	    editor.putBoolean("radio_heatsink_P", radioP.isChecked());
	    editor.putBoolean("radio_heatsink_Rha", radioRha.isChecked());
	    editor.putBoolean("radio_heatsink_Tj", radioTj.isChecked());
        editor.apply();
        return;
    }
}
