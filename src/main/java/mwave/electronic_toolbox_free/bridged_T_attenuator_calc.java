/*
 * Activity that computes a bridged-T attenuator from an attenuation and a Z0 value. The user can
 * pick the unbalanced or balanced form through a checkable menu item and an E series through a
 * spinner. Calculate passes the inputs to BridgedTCalculator and writes the three resistances, the
 * realized attenuation and both return losses back into the fields. The whole screen is saved to
 * one preferences file on every pause and reloaded in onCreate. A second file holds user-saved
 * defaults for the menu's save and reset actions, and an interstitial ad may show on back after a
 * calculation.
 */
package mwave.electronic_toolbox_free;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

public class bridged_T_attenuator_calc extends Activity {
	

	/**
	 * Name of the working-state preferences file, read from resources in initViews. It must be set
	 * before loadPreferences or savePreferences run.
	 */
	public String prefsName;
	/**
	 * Separate file that holds only the user-saved defaults; saveAsDefault writes it and
	 * restoreDefaults reads it.
	 */
	public String defaultPrefsName;

	private EditText z0Edit;
	private EditText attEdit;
	private EditText r1Edit;
	private EditText r2Edit;
	private EditText r3Edit;
	private EditText realAttEdit;
	private EditText rLinEdit;
	private EditText rLoutEdit;
	private TextView titleView;
	private TextView realAttLabel;
	private TextView realAttLabel2;
	private TextView rLinLabel;
	private TextView rLoutLabel;
	private TextView rLinLabel2;
	private TextView rLoutLabel2;
	private ImageView typeImage;
	private Spinner eSeriesSpinner;
	private MenuItem unbalancedItem;

    /**
     * Numeric code of the chosen E series, taken from the E_series_d entry at the same index as
     * the selected E_series label. It keeps its last value when no label matches.
     */
    int selectedESeries = 0;

	private String typeTitle = "UnBalanced bridged T Attenuator";
	/**
	 * True selects the unbalanced circuit. The flag picks the calculator method, title and image,
	 * and the checkable menu item mirrors it.
	 */
	private boolean unbalanced = true;
	private Toast toast;
	/**
	 * Set once both input fields hold text, and it stays true for later clicks.
	 */
	private boolean calculated;
	
	private Intent helpIntent;
    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    private String adUnitId;
    /**
     * Set by any press of Calculate, even when the inputs fail to parse. showInterstitial checks
     * it before showing an ad.
     */
    private boolean hasCalculated = false;


	
	/**
	 * Looks up every view, builds the E-series spinner and attaches the clear and calculate
	 * handlers. It must run after setContentView, because findViewById returns views only from the
	 * inflated layout.
	 */
	private void initViews() {		
		
        prefsName = getResources().getString(R.string.PREF_FILE_NAME);
        defaultPrefsName = getResources().getString(R.string.DEFAULT_FILE_NAME);
		
		attEdit = (EditText) findViewById(R.id.bridged_T_att_att);
		z0Edit = (EditText) findViewById(R.id.bridged_T_att_Z0);
		r1Edit = (EditText) findViewById(R.id.bridged_T_att_R1);
		r2Edit = (EditText) findViewById(R.id.bridged_T_att_R2);
		r3Edit = (EditText) findViewById(R.id.bridged_T_att_R3);
		realAttEdit = (EditText) findViewById(R.id.bridged_T_att_real_att);
		rLinEdit = (EditText) findViewById(R.id.bridged_T_att_RLin);
		rLoutEdit = (EditText) findViewById(R.id.bridged_T_att_RLout);
		titleView = (TextView) findViewById(R.id.bridged_T_att_title);
		realAttLabel = (TextView) findViewById(R.id._bridged_T_att_real_att);
		realAttLabel2 = (TextView) findViewById(R.id.bridged_T_att_real_att_);
		rLinLabel = (TextView) findViewById(R.id._bridged_T_att_RLin);
		rLinLabel2 = (TextView) findViewById(R.id.bridged_T_att_RLin_);
		rLoutLabel = (TextView) findViewById(R.id._bridged_T_att_RLout);
		rLoutLabel2 = (TextView) findViewById(R.id.bridged_T_att_RLout_);
		typeImage = (ImageView) findViewById(R.id.bridged_T_att_img);

		toast = Toast.makeText(this, "Hello", Toast.LENGTH_LONG);
	    toast.setGravity(Gravity.CENTER, 0, 0);

	    eSeriesSpinner = (Spinner)findViewById(R.id.bridged_T_att_spinner_E);

	    // Create an ArrayAdapter using the string array and a default spinner layout
	    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,R.array.E_series,R.layout.spinnerlayout);
	    // Specify the layout to use when the list of choices appears
	    adapter.setDropDownViewResource(R.layout.spinner_item);
	    // Apply the adapter to the spinner
	    eSeriesSpinner.setAdapter(adapter);
	    eSeriesSpinner.setSelection(0);


	    eSeriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
	            
	            // ArrayAdapter reports an item's position as its id, so 0 is the first spinner
	            // entry. Choosing it hides the realized attenuation and return-loss outputs; any
	            // other entry shows them.
	            if (Math.round(id) == 0) {
		        	realAttEdit.setVisibility(View.INVISIBLE);
		        	realAttLabel.setVisibility(View.INVISIBLE);
		        	realAttLabel2.setVisibility(View.INVISIBLE);
		            
		        	rLinEdit.setVisibility(View.INVISIBLE);
		        	rLoutEdit.setVisibility(View.INVISIBLE);
	            }
	            else {
		        	realAttEdit.setVisibility(View.VISIBLE);
		        	rLinEdit.setVisibility(View.VISIBLE);
		        	rLoutEdit.setVisibility(View.VISIBLE);
		        	realAttLabel.setVisibility(View.VISIBLE);
		        	realAttLabel2.setVisibility(View.VISIBLE);
	            	
	            }
	            // The four return-loss labels follow the same rule as the fields above, set in one
	            // step.
	            int hide = (Math.round(id) == 0)?View.INVISIBLE:View.VISIBLE;
	            rLinLabel.setVisibility(hide);
	            rLinLabel2.setVisibility(hide);
	            rLoutLabel.setVisibility(hide);
	            rLoutLabel2.setVisibility(hide);
	        }

	        public void onNothingSelected(AdapterView<?> parent) {
	          // Do nothing.
	        }
	    });
	    
	    Button clearBtn = (Button)findViewById(R.id.button_clear);
	    
	    clearBtn.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            clearFields();
	        }	        
	    });
	    
	    Button btn = (Button)findViewById(R.id.bridged_T_att_calculate);
	    
	    btn.setOnClickListener(new View.OnClickListener() {
	        // Fetched once when the listener is created and reused on each click to close the soft
	        // keyboard.
	        InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

	        @Override
	        public void onClick(View v) {
	        	hasCalculated = true;
	            DecimalFormat df = new DecimalFormat("#.##");
	            DecimalFormat df3 = new DecimalFormat("#.##E0");
	            BridgedTCalculator calc = new BridgedTCalculator();
	            
	            mgr.hideSoftInputFromWindow(attEdit.getWindowToken(), 0);
	            
	            // check E series
	    		String[] value = getResources().getStringArray(R.array.E_series);
	    		String[] valued = getResources().getStringArray(R.array.E_series_d);
	            
	    		// Matches the selected label text against E_series and parses the entry at the
	    		// same index in E_series_d. The parse gives a double, and the cast truncates it to
	    		// int.
	    		for (int i=0;i<value.length;i++) {
	    			if (eSeriesSpinner.getSelectedItem().equals(value[i])) {
	    				selectedESeries = (int)Double.parseDouble(valued[i]);	    				
	    			}
	    		}
	            
	            // The image is reset from the current type on every click, which keeps it in step
	            // with the unbalanced flag.
	            if (unbalanced) {
		            typeTitle = "UnBalanced bridged T Attenuator";
		        	typeImage.setImageDrawable(getResources().getDrawable(R.drawable.bridged_t_att));
	            }
	            else {
		            typeTitle = "Balanced bridged T Attenuator";
		        	typeImage.setImageDrawable(getResources().getDrawable(R.drawable.balanced_bridged_t_att));
	            	
	            }
	            
	            // Calculation runs only when both attenuation and Z0 hold text. Otherwise the
	            // outputs keep their previous contents.
	            if ( (attEdit.getText().length()!= 0) && (!attEdit.getText().equals(" ")) && (z0Edit.getText().length()!= 0) && ( ! z0Edit.getText().equals(" ")))
	            {
		            calculated = true;
		            
		            try {
		            	calc.attenuation = Double.valueOf(attEdit.getText().toString()).doubleValue();
		            	calc.z0 = Double.valueOf(z0Edit.getText().toString()).doubleValue();
		            } catch (NumberFormatException e) {
		            	// A non-numeric entry ends the click here, before any output is written,
		            	// so the result fields keep their previous text.
		            	return;
		            }
			
		            if (calculated) {
		            	// Both calculator methods take the chosen E-series code and fill r1, r2,
		            	// r3, realAttenuation and the two return losses read below.
		            	if (unbalanced) calc.calculateUnbalanced(selectedESeries);
		            	else  calc.calculateBalanced(selectedESeries);
		            	
		            	double r = calc.r1;
		            	// Resistances print with at most two decimals, so 12.3456 becomes "12.35".
		            	// Values above 100000 switch to the scientific pattern.
		            	String rs = ""+df.format(r);
		            	if (r > 100000 ) rs = "" + df3.format(r);
		            	
		            	// DecimalFormat follows the device locale, which may use a comma as the
		            	// decimal separator. Replacing it keeps a dot, so "12,35" becomes "12.35".
		            	rs = rs.replace(",", ".");
			            r1Edit.setText(rs);
			            
		            	r = calc.r2;
		            	rs = ""+df.format(r);
		            	if (r > 100000 ) rs = "" + df3.format(r);
		            	
		            	rs = rs.replace(",", ".");
			            r2Edit.setText(rs);
			            
		            	r = calc.r3;
		            	rs = ""+df.format(r);
		            	if (r > 100000 ) rs = "" + df3.format(r);
		            	
		            	rs = rs.replace(",", ".");

		            	r3Edit.setText(rs);
			            
		            	// Attenuation and return losses always use the two-decimal pattern, never
		            	// scientific notation.
		            	r = calc.realAttenuation;
		            	rs = ""+df.format(r);
		            	
		            	rs = rs.replace(",", ".");

		            	realAttEdit.setText(rs);
			            
		            	r = calc.returnLossIn;
		            	rs = ""+df.format(r);
		            	
		            	rs = rs.replace(",", ".");

		            	rLinEdit.setText(rs);
			            
		            	r = calc.returnLossOut;
		            	rs = ""+df.format(r);
		            	
		            	rs = rs.replace(",", ".");
	
		            	rLoutEdit.setText(rs);
		            }
	            }


	        }	        
	    });	
	
	}
	
	/**
	 * Stores only the two inputs, the type title, the spinner position and the circuit type in the
	 * defaults file. Results are not part of a default.
	 */
	public void saveAsDefault() {
		SharedPreferences settings = getSharedPreferences(defaultPrefsName, 0);
	    SharedPreferences.Editor editor = settings.edit();

	    
        editor.putString("bridged_T_att_Z0", z0Edit.getText().toString());
        editor.putString("bridged_T_att_att", attEdit.getText().toString());
        editor.putString("bridged_T_att_type_title", typeTitle);
        editor.putInt("bridged_T_att_spinner_E", eSeriesSpinner.getSelectedItemPosition());
        
        editor.putBoolean("bridged_T_att_unbalanced", unbalanced);

		editor.apply();		
	}

	
	/**
	 * Saves the full working state, outputs included, to the main preferences file. The title
	 * isn't stored, because loadPreferences rebuilds it from the unbalanced flag.
	 */
	public void savePreferences() {
		SharedPreferences settings = getSharedPreferences(prefsName, 0);
	    SharedPreferences.Editor editor = settings.edit();

	    
        editor.putString("bridged_T_att_Z0", z0Edit.getText().toString());
        editor.putString("bridged_T_att_att", attEdit.getText().toString());
        editor.putString("bridged_T_att_R1", r1Edit.getText().toString());
        editor.putString("bridged_T_att_R2", r2Edit.getText().toString());
        editor.putString("bridged_T_att_R3", r3Edit.getText().toString());
        editor.putString("bridged_T_att_real_att", realAttEdit.getText().toString());
        editor.putString("bridged_T_att_RLin", rLinEdit.getText().toString());
        editor.putString("bridged_T_att_RLout", rLoutEdit.getText().toString());
        editor.putInt("bridged_T_att_spinner_E", eSeriesSpinner.getSelectedItemPosition());
        
        editor.putBoolean("bridged_T_att_unbalanced", unbalanced);

		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// onPause does not wait on storage.
		editor.apply();		
	}

	/**
	 * In onCreate, loadPreferences overwrites these values straight after, using the same strings
	 * as its fallbacks.
	 */
	public void setDefaultValues() {

		z0Edit.setText("50");
		attEdit.setText("3");

	}
	
	
	@Override
	public void onBackPressed() {
	    // super.onBackPressed starts finishing the activity before the ad is requested.
	    super.onBackPressed();
	    showInterstitial();
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The action bar up arrow is enabled on API 14 and later. Selecting it reaches the
		// android.R.id.home case in onOptionsItemSelected.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
		    ActionBar actionBar = getActionBar();
		    actionBar.setDisplayHomeAsUpEnabled(true);
		}
		
	    // Screens not reported as extra large are locked to portrait.
	    if (!((global_var) this.getApplication()).isXLarge()) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    }

		// Order matters: the layout must exist before initViews finds its views, and initViews
		// must set the file names and fields before setDefaultValues and loadPreferences use them.
		setContentView(R.layout.bridged_t_att);
		
		initViews();
		setDefaultValues();
		loadPreferences();
		
	    // With ads disabled, interstitialAd stays null, and showInterstitial checks for that.
	    if (((global_var) this.getApplication()).getAdsEnabled()) {
	    	adUnitId = ((global_var) this.getApplication()).getAdUnitId();
	    	interstitialAd = new InterstitialAd(this);
	    	interstitialAd.setAdUnitId(adUnitId);
	    	adRequest = new AdRequest.Builder().build();
	    	interstitialAd.loadAd(adRequest);
	    }

    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.bridged_t_attenuator_menu, menu);

	    // Kept so onPrepareOptionsMenu can set its check mark from the unbalanced flag each time
	    // the menu is shown.
	    unbalancedItem = menu.findItem(R.id.unbalanced);

	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case R.id.help:
	        	helpIntent = new Intent(this,  bridged_T_attenuator_help.class);
	        	startActivity(helpIntent);
	            return true;
	        // Android does not toggle checkable menu items by itself, so this case flips the check
	        // mark and the flag together and updates the title and image at once. The result
	        // fields are not recomputed until Calculate is pressed.
	        case R.id.unbalanced:
	        	if (item.isChecked()) {
	        		item.setChecked(false);
	        		unbalanced = false;
	                typeTitle = "Balanced bridged T Attenuator";
	                titleView.setText("Balanced bridged T Attenuator");
	            	typeImage.setImageDrawable(getResources().getDrawable(R.drawable.balanced_bridged_t_att));

	        	} 
	            else {
	        		item.setChecked(true);
	        		unbalanced = true;
	                typeTitle = "UnBalanced bridged T Attenuator";
	                titleView.setText("UnBalanced bridged T Attenuator");
	            	typeImage.setImageDrawable(getResources().getDrawable(R.drawable.bridged_t_att));

	            }            
	            
	            return true;

	        case R.id.Save_Default:
	        	saveAsDefault();
	            return true;
	        case R.id.Reset_Default:
	        	restoreDefaults();
	            return true;
	        // Home closes the activity directly, without the interstitial that the back key can
	        // trigger.
	        case android.R.id.home:
	        	finish();
	        	return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

    
    @Override
	protected void onPause() {
	    super.onPause();
	    // Because state is saved on every pause, the inputs and results come back through
	    // loadPreferences the next time this screen opens.
	    savePreferences();
	}	


    @Override
   	public boolean onPrepareOptionsMenu(Menu menu) {
   		super.onPrepareOptionsMenu(menu);
   		
   		if (unbalanced) unbalancedItem.setChecked(true);
   			else  unbalancedItem.setChecked(false);   		
   		
   		return true;
   	}

    /**
     * The inputs are cleared too, so pressing Calculate after this changes no output until new
     * values are entered.
     */
    public void clearFields() {
        z0Edit.setText("");
        attEdit.setText("");
        r1Edit.setText("");
        r2Edit.setText("");
        r3Edit.setText("");
        realAttEdit.setText("");
        rLinEdit.setText("");
        rLoutEdit.setText("");
    }
    
    public void showInterstitial() {
        // An ad appears only after Calculate has been pressed in this activity instance and the ad
        // has finished loading; otherwise nothing happens.
        if ( hasCalculated) {
        	if (interstitialAd != null && interstitialAd.isLoaded()) interstitialAd.show();
        }
    }

	/**
	 * When nothing is saved, the fallbacks are attenuation "3", Z0 "50", empty results, the first
	 * spinner entry and the unbalanced type.
	 */
	public void loadPreferences() {
		SharedPreferences settings = getSharedPreferences(prefsName, 0);
		
        attEdit.setText(settings.getString("bridged_T_att_att", "3"));
        z0Edit.setText(settings.getString("bridged_T_att_Z0", "50"));        
        r1Edit.setText(settings.getString("bridged_T_att_R1", ""));
        r2Edit.setText(settings.getString("bridged_T_att_R2", ""));
        r3Edit.setText(settings.getString("bridged_T_att_R3", ""));
        realAttEdit.setText(settings.getString("bridged_T_att_real_att", ""));
        rLinEdit.setText(settings.getString("bridged_T_att_RLin", ""));
        rLoutEdit.setText(settings.getString("bridged_T_att_RLout", ""));
        eSeriesSpinner.setSelection(settings.getInt("bridged_T_att_spinner_E",0));


        unbalanced  = settings.getBoolean("bridged_T_att_unbalanced",true);
		    if (unbalanced) {
	            typeTitle = "UnBalanced bridged T Attenuator";
	        	typeImage.setImageDrawable(getResources().getDrawable(R.drawable.bridged_t_att));
	    	} else {
	            typeTitle = "Balanced bridged T Attenuator";
	        	typeImage.setImageDrawable(getResources().getDrawable(R.drawable.balanced_bridged_t_att));
	        }

		titleView.setText(typeTitle);
		
	}

	/**
	 * Reloads only the inputs, the spinner and the circuit type from the defaults file, then
	 * clears all results. Without a saved default the type falls back to balanced, whereas
	 * loadPreferences falls back to unbalanced.
	 */
	public void restoreDefaults() {
		SharedPreferences settings = getSharedPreferences(defaultPrefsName, 0);
		
        attEdit.setText(settings.getString("bridged_T_att_att", "3"));
        z0Edit.setText(settings.getString("bridged_T_att_Z0", "50"));
        
        eSeriesSpinner.setSelection(settings.getInt("bridged_T_att_spinner_E",0));
        
        unbalanced  = settings.getBoolean("bridged_T_att_unbalanced",false);

		if (unbalanced) {
            typeTitle = "UnBalanced  bridged T Attenuator";
        	typeImage.setImageDrawable(getResources().getDrawable(R.drawable.bridged_t_att));
		} else {
        	typeImage.setImageDrawable(getResources().getDrawable(R.drawable.balanced_bridged_t_att));
        	typeTitle = "Balanced Attenuator";
		}
		titleView.setText(typeTitle);
		
        r1Edit.setText("");
        r2Edit.setText("");
        r3Edit.setText("");
        realAttEdit.setText("");
        rLinEdit.setText("");
        rLoutEdit.setText("");
	}	

}
