/*
 * Turns an entered inductance into color bands: the value is read with its unit, clamped,
 * normalised to two significant digits on a 1e-8 base and passed to ESeriesChecker, whose band
 * indices pick the colours of the band views. onCreate must run setContentView, initViews,
 * resetDefaults and loadPreferences in that order, because loadPreferences writes into views that
 * initViews binds and then runs calculate. bandCount and bandTitle are shared by the menu, the
 * band layout and the saved preferences, which onPause writes. An interstitial ad may be shown on
 * leaving.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

public class inductor_color_code_reverse_calc extends Activity {

	private TextView band1View, band2View, band3View, band4View;
	public String prefFileName;
	private String adUnitId;
	private EditText valueInput;

	double value;
	private Spinner toleranceSpinner, unitSpinner;
	DecimalFormat formatter;

	double scaledValue;
	ESeriesChecker colorBandResolver;

	MenuItem bandMenuItem;

	private TextView nearLabel, reverseTolLabel;
	private Toast toast;
	private InterstitialAd interstitialAd;
	private AdRequest adRequest;

	/**
	 * Holds 3 or 4 and chooses between a fixed tolerance and the tolerance spinner. It stays 0
	 * until loadPreferences runs, and updateBandVisibility treats 0 as 4 bands.
	 */
	private int bandCount;
	/**
	 * Set only by the calculate button, not by the automatic calculate in loadPreferences; it
	 * gates the interstitial ad.
	 */
	private boolean calcRequested= false;
	private String bandTitle = "4 Band";

	private String colorBlack = "#000000";
	private String colorBrown = "#7B4121";
	private String colorRed = "#FF0000";
	private String colorOrange= "#ff6f00";
	private String colorYellow = "#FFFF00";
	private String colorGreen = "#007D00";
	private String colorBlue = "#0000FF";
	private String colorViolet = "#9933cc";
	private String colorGray = "#848284";
	private String colorGold = "#DEAE08";
	private String colorSilver = "#BDBEBD";
	private String colorWhite = "#ffffff";

	/**
	 * Indexed by digit value, black for 0 through white for 9, as in the standard color code.
	 */
	private String[] digitColors = { colorBlack, colorBrown, colorRed,
			colorOrange, colorYellow, colorGreen, colorBlue, colorViolet,
			colorGray, colorWhite };
	/**
	 * Standard multiplier order starting at silver, so index 2 is black; the index comes from
	 * ESeriesChecker's bandIndices[4].
	 */
	private String[] multiplierColors = { colorSilver, colorGold, colorBlack,
			colorBrown, colorRed, colorOrange, colorYellow };

	/**
	 * Indexed by toleranceIndex, which calculate takes from unit_inductor_procent_d entries minus
	 * one.
	 */
	private String[] toleranceColors = { colorBlack, colorSilver, colorGold,
			colorYellow, colorOrange, colorRed, colorBrown };

	private int toleranceIndex = 1;
	int exponent = 1;

	private double unitMultiplier;

	private void initViews() {
		getResources().getString(R.string.DEFAULT_FILE_NAME);
		prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
		// One Toast is reused; calculate replaces its text before each show, so the placeholder
		// text is never displayed.
		toast = Toast.makeText(this, "Hello", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);

		band1View = (TextView) findViewById(R.id.inductor_color_band1);
		band2View = (TextView) findViewById(R.id.inductor_color_band2);
		band3View = (TextView) findViewById(R.id.inductor_color_band3);
		band4View = (TextView) findViewById(R.id.inductor_color_band4);

		
		nearLabel = (TextView) findViewById(R.id.inductor_color_near1_2);
		reverseTolLabel = (TextView) findViewById(R.id.inductor_color_reverse_tol);

		valueInput = (EditText) findViewById(R.id.inductor_color_reverse_val);
		unitSpinner = (Spinner) findViewById(R.id.inductor_color_reverse_unit_spinner);

		toleranceSpinner = (Spinner) findViewById(R.id.inductor_color_reverse_tol_spinner);
		ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(
				this, R.array.unit_ind, R.layout.spinnerlayout);
		adapter2.setDropDownViewResource(R.layout.spinner_item);
		unitSpinner.setAdapter(adapter2);
		unitSpinner.setSelection(0);
		ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(
				this, R.array.unit_inductor_procent, R.layout.spinnerlayout);
		adapter3.setDropDownViewResource(R.layout.spinner_item);
		toleranceSpinner.setAdapter(adapter3);
		toleranceSpinner.setSelection(3);
		
		colorBandResolver = new ESeriesChecker();
		// bandCount is still 0 here, so the 4-band layout shows until loadPreferences reapplies
		// the saved count.
		updateBandVisibility(bandCount);

		formatter = new DecimalFormat("#.#####");

		Button clearButton = (Button) findViewById(R.id.button_clear);
		clearButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				clearInput();
			}
		});
		Button calcButton = (Button) findViewById(R.id.button_inductor_color);
		calcButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				calcRequested  =true;
				calculate();
			}
		});

	}

	public void calculate() {

        // The unit spinner text is matched against unit_ind, and the entry at the same position in
        // unit_ind_d is the multiplier, so the two arrays must stay parallel. If nothing matches,
        // the previous multiplier stays.
        String[] arraySpinner2 = getResources().getStringArray(R.array.unit_ind);
        String[] arraySpinner2Double = getResources().getStringArray(R.array.unit_ind_d);
        
        for(int i=0;i<arraySpinner2.length;i++){
        	if(unitSpinner.getSelectedItem().equals(arraySpinner2[i]))
        	{
         		unitMultiplier = Double.parseDouble(arraySpinner2Double[i]);
        	}
        }
		String[] arraySpinner3 = getResources().getStringArray(R.array.unit_inductor_procent);
        String[] arraySpinner3Double = getResources().getStringArray(R.array.unit_inductor_procent_d);

        // In 3-band mode the tolerance is fixed to the first unit_inductor_procent_d entry and the
        // spinner is ignored; an entry of "1" would give index 0, black.
        if(bandCount ==3){
    		toleranceIndex = ((int) Double.parseDouble(arraySpinner3Double[0]))-1;
        }else{
        	for(int i=0;i<arraySpinner3.length;i++){
            	if(toleranceSpinner.getSelectedItem().equals(arraySpinner3[i]))
            	{
             		toleranceIndex = ((int) Double.parseDouble(arraySpinner3Double[i]))-1;
            	}
            }
        }
		
		// Empty input returns early, leaving the bands and the text as they were.
		if (valueInput.getText().length() == 0
				|| valueInput.getText().equals(" ")) {
			return;
		}
		// Non-numeric text, such as a lone ".", leaves the bands as they are.
		Double valueD;
		try {
			valueD = new Double(valueInput.getText().toString())
					* unitMultiplier;
		} catch (NumberFormatException e) {
			return;
		}

		// After applying the unit, the value must lie between 100e-9 and 0.99. Out-of-range input
		// is pulled to the nearer limit and the user is told.
		if (valueD > 0.99) {// max value of allowed
			valueD = 0.99;
			toast.setText("Inductor value is too high, setting it to max value.");
			toast.show();
		} else if (valueD < 100e-9) { // min value of allowed
			valueD = 100e-9;
			toast.setText("Inductor value is too low, setting it to min value.");
			toast.show();
		}

		exponent = 0;
		value = valueD;
		while (value >= 10.0) { // 1 digit before coma
			value /= 10.0;
			exponent++;
		}
		scaledValue = value;
		value = valueD;
		// Multiplies up to a mantissa in [1, 10). For 0.99 it stops at 9.9 with exponent -1, and
		// the +8 offset makes that 7.
		while (value < 1.0) { // at least one digit before coma in value
			value *= 10.0;
			exponent--;
		}
		scaledValue = value;
		exponent += 8; // 10e-09 unit as base, exponent must be minimum 1.

		// round to one decimal and scale to the 10e-09 base unit
		scaledValue = Math.pow(10, exponent) * Math.round(scaledValue * 10.0) / 10.0;

		// Example with unit multiplier 1e-6 and input 4.7: valueD is 4.7e-6, the loop reaches 4.7
		// with exponent -6, and the offset gives 2. scaledValue is then 100·47/10 = 470, that is
		// 470 × 1e-8. Rounding to one decimal also absorbs float drift such as 4.6999999 from the
		// repeated multiplications.
		colorBandResolver.value = scaledValue;
		colorBandResolver.toleranceCode = 1;
		colorBandResolver.computeBands();

		// Bands one and two take digit colors from bandIndices 1 and 2, and band three takes the
		// multiplier color from index 4. Band four ignores the resolver and uses the tolerance
		// chosen above.
		band1View.setBackgroundColor(Color
				.parseColor(digitColors[colorBandResolver.bandIndices[1]]));

		band2View.setBackgroundColor(Color
				.parseColor(digitColors[colorBandResolver.bandIndices[2]]));

		band3View.setBackgroundColor(Color
				.parseColor(multiplierColors[colorBandResolver.bandIndices[4]]));
		band4View.setBackgroundColor(Color
				.parseColor(toleranceColors[toleranceIndex]));

		// Writes the resolved value back in the selected unit by undoing the 1e-8 base and the
		// multiplier. Commas become dots so that new Double can parse the text again on
		// comma-decimal locales.
		valueInput.setText(formatter.format(colorBandResolver.value * 1e-8
				/ unitMultiplier).replace(",", "."));

	}

	public void clearInput() {
		valueInput.setText("");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		showAdIfReady();
	}
  
	/**
	 * Shows the interstitial only after the calculate button was pressed at least once and the ad
	 * has finished loading.
	 */
	public void showAdIfReady(){

		if(!calcRequested) return;
		if(interstitialAd.isLoaded()) interstitialAd.show();
	}


	/**
	 * Defaults of 4 bands and value "100" apply when no saved keys exist; the closing calculate
	 * recomputes the band colors from the restored input.
	 */
	public void loadPreferences() {
    	SharedPreferences prefs = getSharedPreferences(prefFileName,0);
	    bandCount = prefs.getInt("inductor_color_band_reverse_nr", 4);
	    bandTitle = prefs.getString("inductor_color_reverse_BAND_TITLE", "4 Band");

	    valueInput.setText(prefs.getString("inductor_color_reverse_val", "100")); 
	    toleranceSpinner.setSelection(prefs.getInt("inductor_color_reverse_tol_spinner", 3)); 
	    unitSpinner.setSelection(prefs.getInt("inductor_color_reverse_unit_spinner", 1)); 
	    
		
		updateBandVisibility(bandCount);

		calculate();	    
	}


	/**
	 * These keys must match those read in loadPreferences; apply writes asynchronously.
	 */
	public void savePreferences() {
		// Save user preferences.
		SharedPreferences settings = getSharedPreferences(prefFileName, 0);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString("inductor_color_reverse_val", valueInput.getText().toString());
		editor.putInt("inductor_color_reverse_unit_spinner", unitSpinner.getSelectedItemPosition());
		editor.putInt("inductor_color_reverse_tol_spinner", toleranceSpinner.getSelectedItemPosition());
		editor.putInt("inductor_color_band_reverse_nr", bandCount);
		editor.putString("inductor_color_reverse_BAND_TITLE", bandTitle);
		editor.apply();
	}
	
	/**
	 * Any count other than 3 is treated as 4 bands. INVISIBLE keeps the hidden views' layout
	 * space, and the fixed-tolerance label is shown in 3-band mode.
	 */
	void updateBandVisibility(int bands){
		if(bands ==3){
			band4View.setVisibility(View.INVISIBLE);
			toleranceSpinner.setVisibility(View.INVISIBLE);
			reverseTolLabel.setVisibility(View.VISIBLE);
		}else{	// 4 band
			band4View.setVisibility(View.VISIBLE);
			toleranceSpinner.setVisibility(View.VISIBLE);
			reverseTolLabel.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Sets a starting band pattern before preferences load; calculate repaints the bands later if
	 * the restored input parses.
	 */
	public void resetDefaults() {
		valueInput.setText("100");
		bandTitle = "4 Band";
		bandCount = 4;
		band1View.setBackgroundColor(Color
				.parseColor(digitColors[1]));

		band2View.setBackgroundColor(Color
				.parseColor(digitColors[0]));
		band3View.setBackgroundColor(Color
				.parseColor(digitColors[0]));
		band4View.setBackgroundColor(Color
				.parseColor(multiplierColors[2]));
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	 // Show the Up button in the action bar.
  	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
    	getActionBar().setDisplayHomeAsUpEnabled(true);
  	}
		setContentView(R.layout.inductor_color_code_reverse);
	    global_var gv = (global_var)getApplication();
	    if (!gv.isXLarge()) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initViews();
		resetDefaults();
		loadPreferences();
		 if(((global_var) getApplication()).getAdsEnabled()){        
			adUnitId = ((global_var) getApplication()).getAdUnitId();
			interstitialAd = new InterstitialAd(this);
		    interstitialAd.setAdUnitId(adUnitId);
		    AdRequest.Builder adBuilder = new AdRequest.Builder();	        
		    adRequest= adBuilder.build();
		    interstitialAd.loadAd(adRequest);
		 }
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.inductor_color_code_reverse_menu, menu);
		return true;
	}	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			// Up may show the interstitial before leaving; the Normal_Color_code item finishes
			// without it.
			showAdIfReady();
			finish();
			return true;

		case R.id.Normal_Color_code:
			finish();
			return true;

		case R.id.help:
			Intent inductor_color_reverse_help_activity = new Intent(
					this, inductor_color_code_reverse_help.class);
			startActivity(inductor_color_reverse_help_activity);
			return true;

		// Band changes update the layout and title but do not recalculate; the next calculate uses
		// the new bandCount. bandMenuItem is assigned in onPrepareOptionsMenu, which runs before
		// the menu is shown.
		case R.id.Band_3:
			bandCount = 3;
			updateBandVisibility(3);
			bandTitle ="3 Band";
			bandMenuItem.setTitle(bandTitle);
			return true;
		case R.id.Band_4:
			bandCount = 4;
			updateBandVisibility(4);
			bandTitle ="4 Band";
			bandMenuItem.setTitle(bandTitle);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	  /**
	   * Saving on every pause keeps the last input even if the process is later killed.
	   */
	  @Override
	protected void onPause() {
	    super.onPause();
	    // Save user preferences.
	    savePreferences();
	  }
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);	  
		// Caches the band menu item so the Band_3 and Band_4 choices can retitle it, and shows the
		// current bandTitle each time the menu is prepared.
		bandMenuItem =  menu.findItem(R.id.Band);
		bandMenuItem.setTitle(bandTitle);
		return true;
	}
}
