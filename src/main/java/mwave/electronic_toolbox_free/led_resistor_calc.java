/*
 * Works out the series resistor for one or more LEDs from supply voltage, LED count, forward
 * voltage and forward current, then shows current and power figures with tolerances and paints the
 * resistor's colour bands. initViews wires the views and listeners; Calculate runs
 * calculateFromSeries, which reads the inputs, runs ResistanceCalculator in series or parallel
 * mode, picks display units, rounds the result to the chosen E series through ESeriesChecker and
 * fills the output fields, after which updateColorBands reads bandCalc.bandIndices. The arrow
 * buttons put the lower or upper series neighbour into the resistor field and run
 * calculateFromResistance instead. ledCalc, bandCalc, rUnitFactor, bandCount and the neighbour
 * values are shared between these steps, so a calculation must have run before the arrows or the
 * band click use them. Inputs are saved to one preferences file on pause and restored in onCreate;
 * a second file holds user defaults set through the menu.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

public class led_resistor_calc extends Activity {

    /**
     * Created and loaded in onCreate only when the application reports ads as enabled.
     */
    private InterstitialAd adInterstitial;
    private AdRequest adRequest; private String adUnitId;
    /**
     * True only after a calculation passed every input check; the arrow buttons act only while it
     * is set, and Clear resets it.
     */
    boolean hasResult;
    /**
     * Replaced by a new instance at the start of each calculation; the colour band click reads its
     * resistance afterwards.
     */
    ResistanceCalculator ledCalc;
    private EditText resistorInput,ufInput,ifInput,iInput,uInput,nrInput,pdInput,prInput,ptotInput;
    private TextView rUnitText, pdUnitText, prUnitText, iUnitText, ptotUnitText;
    private Spinner eSeriesSpinner, ledSpinner;
    private ImageView titleImage;
    /**
     * Divisors that turn SI values into the displayed unit, each taken from a unit table entry
     * below the value. rUnitFactor starts at 0 until a calculation sets it.
     */
    private double rUnitFactor,prFactor,pdFactor,ptotFactor;
    private String prUnit,pdUnit,ptotUnit,currentUnit;
    /**
     * calculatePressed lets the interstitial show once any calculation was started; seriesMode
     * picks series or parallel formulas and is stored under the key "SERIE".
     */
    private boolean calculatePressed = false,seriesMode=true;
    /**
     * Scale of the displayed current, matching the current unit label. It starts at milli units.
     */
    private double currentFactor = 1.0E-3;
    public String fillInText;
    /**
     * Row of the selected entry in the E_series3 label array, found by matching the spinner text.
     */
    private int selectedSeriesIndex = 0;
    /**
     * Tolerance read from E_series3_d2 for the selected row and handed to
     * ledCalc.tolerancePercent.
     */
    private double seriesTolerance = 0.0D;
    /**
     * Scratch arrays reused for several resources in turn, so their contents depend on which table
     * was loaded last.
     */
    String[] mLabels,mValues,mValues2;
    /**
     * Position of the chosen ohm unit, passed on as "unitR_id" when the band view is clicked.
     */
    private int rUnitIndex = 0;
    /**
     * Read from E_series3_d as an int. Zero hides the bands and makes the arrow buttons do
     * nothing; otherwise it is passed to bandCalc as toleranceCode and also indexes
     * mutipliererColors.
     */
    private int bandCount=1;
    private Toast toast;
    /**
     * Neighbour resistances in ohms, filled from bandCalc after rounding; the arrow buttons write
     * them into the resistor field.
     */
    private double lowerResistance,upperResistance;
    private TextView band1Text, band2Text, band3Text, band4Text,band5Text;
    private ArrayAdapter<CharSequence> ldaAdapter;
    /**
     * New instance per calculation; value and toleranceCode must be set before computeBands is
     * called.
     */
    private ESeriesChecker bandCalc;
    /**
     * Both names come from string resources: prefFileName holds the session state, defaultFileName
     * the defaults the user saved.
     */
    public String prefFileName,defaultFileName;
    /**
     * Used by setDefaultValues and as fallbacks when a preference key is missing.
     */
    private String defaultR="100",defaultU="10",defaultUf="1.5",defaultIf="50";
    private String defaultNr="1";
    /**
     * Clickable, but the click only acts while bandsVisible is true.
     */
    private RelativeLayout colorBandsLayout;
    private boolean bandsVisible = false;
    /**
     * DecimalFormat follows the device locale, so its output may use a comma; every formatted
     * value is passed through replace(",", ".") so it parses again later.
     */
    DecimalFormat fourdec,onedec,twodec;

    private String rUnit;
    
    /**
     * Ten colour strings each, indexed by digit values 0 to 9 taken from bandCalc.bandIndices.
     */
    private String bandColorsA[] = {"#000000","#7B4121","#FF0000","#ff6f00","#FFFF00","#007D00","#0000FF","#9933cc","#848284","#ffffff"};
    private String bandColorsB[] = {"#BDBEBD","#DEAE08","#000000","#7B4121","#FF0000","#ff6f00","#FFFF00","#007D00","#0000FF","#9933cc"};
    /**
     * Indexed by bandCount, not by a digit, and gives the colour of the fifth band.
     */
    private String mutipliererColors[] = {"#000000","#000000","#BDBEBD","#DEAE08","#FF0000","#7B4121","#007D00","#0000FF","#9933cc","#848284"};
    
    private String blackHex = "#000000";   
    private String brownHex = "#7B4121";
    private String redHex = "#FF0000";
    private String orangeHex = "#ff6f00";
    private String yellowHex = "#FFFF00";
    private String greenHex = "#007D00";
    private String blueHex = "#0000FF";
    private String violetHex = "#9933cc";
    private String grayHex = "#848284";
    private String goldHex = "#DEAE08";
    private String silverHex = "#BDBEBD";
    private String whiteHex = "#ffffff";
    /**
     * After updateColorBands runs, this holds bandColorsB when bandCount is above 3 and
     * bandColorsA otherwise.
     */
    private String[] activeBandColors = bandColorsB;
    
    /**
     * Looks up views, builds the number formats, fills both spinners and installs every listener.
     * It must run after setContentView and before setDefaultValues and loadPreferences, which
     * write into these views.
     */
    private void initViews(){
    	defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
    	prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
    	fillInText = getResources().getString(R.string.FILL_IN_TEXT);
    	hasResult = false;
    	resistorInput = findViewById(R.id.led_resistor_R);
    	ufInput = findViewById(R.id.led_resistor_Uf);
    	ifInput = findViewById(R.id.led_resistor_If);
    	iInput = findViewById(R.id.led_resistor_I);
    	uInput = findViewById(R.id.led_resistor_U);
    	nrInput = findViewById(R.id.led_resistor_NR);
    	pdInput = findViewById(R.id.led_resistor_Pd);
    	prInput = findViewById(R.id.led_resistor_Pr);
    	rUnitText = findViewById(R.id.led_resistor_R_);
    	pdUnitText = findViewById(R.id.led_resistor_Pd_);
    	prUnitText = findViewById(R.id.led_resistor_Pr_);
    	ptotInput = findViewById(R.id.led_resistor_Ptot);
    	ptotUnitText = findViewById(R.id.led_resistor_Ptot_);    	    	
    	band1Text = (TextView) findViewById(R.id.resistor_band1);
        band2Text = (TextView) findViewById(R.id.resistor_band2);
        band3Text = (TextView) findViewById(R.id.resistor_band3);
        band4Text = (TextView) findViewById(R.id.resistor_band4);
        band5Text = findViewById(R.id.resistor_band5);
        colorBandsLayout = findViewById(R.id.r_color_bands);
        // One shared toast that updateColorBands reuses, changing only its text for each message.
        toast = Toast.makeText(this, "Hello", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);                
        // These output fields are filled with the same "value  -tol/+tol" layout after a
        // calculation.
        iInput.setHint("value  -tol/+tol");
        pdInput.setHint("value  -tol/+tol");
        prInput.setHint("value  -tol/+tol");
        ptotInput.setHint("value  -tol/+tol");            	
    	fourdec = new DecimalFormat("#.####");
    	onedec = new DecimalFormat("#.#");
    	twodec = new DecimalFormat("#.##");
    	// Opens the reverse colour code calculator only while the bands are shown, passing the
    	// resistance, its unit index and the series index.
    	colorBandsLayout.setOnClickListener(new View.OnClickListener(){        	
			@Override
			public void onClick(View v) {
				if(bandsVisible){
					Intent intent2 = new Intent(led_resistor_calc.this, resistor_color_code_reverse_calc.class);
					Bundle bundle = new Bundle();
					// Dividing by rUnitFactor gives the same figure as the resistor field, e.g.
					// 1500 ohm with a factor of 1000 gives "1.5".
					bundle.putString("Rval", fourdec.format(ledCalc.resistance/rUnitFactor).replace(",", "."));
					bundle.putInt("unitR_id", rUnitIndex);
    	            bundle.putInt("Rtol_id", selectedSeriesIndex-1);
    	            intent2.putExtras(bundle);
    	            led_resistor_calc.this.startActivity(intent2);
				}			
			}    		
    	});
    	titleImage = findViewById(R.id.ImageView01);
    	iUnitText = findViewById(R.id.led_resistor_I_);
        eSeriesSpinner = (Spinner)findViewById(R.id.led_resistor_spinner_Eserie);
        ledSpinner = (Spinner)findViewById(R.id.led_resistor_spinner_LED);
        ldaAdapter = ArrayAdapter.createFromResource(this, R.array.LED, R.layout.spinnerlayout);
        ldaAdapter.setDropDownViewResource(R.layout.spinner_item);
        ledSpinner.setAdapter(ldaAdapter);  
        // Starting selection only; loadPreferences sets the stored position afterwards.
        ledSpinner.setSelection(1);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.E_series3, R.layout.spinnerlayout);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        eSeriesSpinner.setAdapter(adapter);
        eSeriesSpinner.setSelection(1);                
        setBandsVisibility(View.INVISIBLE);
        // Any position above 0 fills If and Uf from LED_I and LED_U at the same position and locks
        // both fields; position 0 unlocks them for manual entry. LED, LED_I and LED_U must
        // therefore share length and order.
        ledSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

    		@Override
    		public void onItemSelected(AdapterView<?> arg0, View arg1, int id,
    				long index) {
    			// The position becomes an int index into the LED arrays.
    			index = Math.round(index);
    			int ind = (int) index; 	    
    			if(Math.round(index)>0){
    				mLabels = getResources().getStringArray(R.array.LED);
    				mValues = getResources().getStringArray(R.array.LED_I);
    				mValues2 = getResources().getStringArray(R.array.LED_U);
    				CharSequence str = mValues[ind];
    				CharSequence str2 = mValues2[ind];
    				// Commas in the resource values are turned into points so the calculation can
    				// parse them.
    				ifInput.setText(str.toString().replace(",", "."));
    				ufInput.setText(str2.toString().replace(",", "."));
    				ufInput.setTextColor(Color.GRAY);
    				ifInput.setTextColor(Color.GRAY);
    				// Taking away touch focus keeps the user from editing values that came from
    				// the LED table.
    				ufInput.setFocusableInTouchMode(false);
    				ifInput.setFocusableInTouchMode(false);
    			}else{   				
    				ufInput.setTextColor(Color.BLACK);
    				ifInput.setTextColor(Color.BLACK);
    				ufInput.setFocusableInTouchMode(true);
    				ifInput.setFocusableInTouchMode(true);				
    			}
    		}

    		@Override
    		public void onNothingSelected(AdapterView<?> arg0) {
    		}
        	
        });
        
        // Empties every field, hides the bands and clears hasResult so the arrow buttons stop
        // working until the next calculation. Spinners and unit labels are left as they are.
        Button clearButton = (Button) findViewById(R.id.button_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clearFields();
                setBandsVisibility(View.INVISIBLE);
                hasResult = false;
            }
        });
        
        Button calculateButton = (Button) findViewById(R.id.button_led_resistor);
	      calculateButton.setOnClickListener(new View.OnClickListener() {
	    	  // The input method manager is fetched once, when the listener is created.
	    	  InputMethodManager imm = (InputMethodManager)getSystemService(
	    	  Context.INPUT_METHOD_SERVICE);
	        public void onClick(View v) {
	        	// From now on leaving the screen may show the interstitial.
	        	calculatePressed = true; 
	     	  	imm.hideSoftInputFromWindow(ufInput.getWindowToken(), 0);
	     	  	calculateFromSeries();
	     	  	// bandCount of 0 means the selected series draws no bands; calculateFromSeries has
	     	  	// already hidden them in that case.
	     	  	if (bandCount > 0) {
	     	  		updateColorBands();
	     	  	}
	        }
	      });	      	      	      
	      Button buttonLeft = (Button) findViewById(R.id.button_left);
	      buttonLeft.setOnClickListener(new View.OnClickListener() {
	        public void onClick(final View view) {
	          // Steps to the neighbour stored by the last calculation. The value is written in the
	          // current display unit and calculateFromResistance multiplies it back by
	          // rUnitFactor, e.g. 1200 ohm with factor 1000 is written as "1.2" and read back as
	          // 1200.
	          if ((hasResult) && (bandCount > 0)) {
		            resistorInput.setText(fourdec.format(lowerResistance/rUnitFactor).replace(",", "."));
		            calculateFromResistance();
	            updateColorBands();
	          } 
	        }
	      });
	      Button buttonRight = (Button) findViewById(R.id.button_right);
	      buttonRight.setOnClickListener(new View.OnClickListener() {
	        public void onClick(final View view) {
        	  // Same as the left button, but with the upper neighbour.
        	  if ((hasResult) && (bandCount > 0)) {
		            resistorInput.setText(fourdec.format(upperResistance/rUnitFactor).replace(",", "."));
		            calculateFromResistance();
	            updateColorBands();
              } 	    	  
	        }
	      });
	      
    	
    }
    
    /**
     * Keeps bandsVisible in step with the layout so the band click handler knows whether to act.
     * Any value other than INVISIBLE, GONE included, counts as visible.
     */
    private void setBandsVisibility(int paramInt)
    {    	
    	if(paramInt!=View.INVISIBLE){
    		bandsVisible = true;
    	}else{
    		bandsVisible = false;
    	}
    	colorBandsLayout.setVisibility(paramInt);
    }
    
    /**
     * Hands the rounded resistance and bandCount to bandCalc, runs computeBands and paints the
     * bands from bandIndices 1 to 4. If an index is out of range it hides the bands and shows a
     * toast instead.
     */
    public void updateColorBands()
    {
      bandCalc.value = ledCalc.resistance;
      bandCalc.toleranceCode = bandCount;
      bandCalc.computeBands();
      
      // The fifth band is hidden only when bandCount is 1; when shown, its colour comes from
      // mutipliererColors[bandCount].
      if (bandCount == 1) {
          band5Text.setVisibility(View.INVISIBLE);
    	  activeBandColors = bandColorsA;
      }else{
          band5Text.setVisibility(View.VISIBLE);
          activeBandColors = bandColorsB;
      }
      // Above three bands, three digit bands plus a multiplier are drawn. Otherwise two digits are
      // drawn, and bandIndices[4] colours the third band.
      if (bandCount>3){
          band3Text.setVisibility(View.VISIBLE);
          band4Text.setVisibility(View.VISIBLE);
          activeBandColors = bandColorsB;
      }else{
    	  activeBandColors = bandColorsA;
          band4Text.setVisibility(View.INVISIBLE);
      }
      
	  if(bandCount > 3){

			// bandIndices[4] indexes ten-entry colour arrays, so anything above 9 or below 0 must
			// return here. Otherwise the lookup would throw.
			if (bandCalc.bandIndices[4] > 9)
			{
				setBandsVisibility(View.INVISIBLE);
				toast.setText("Resistor value is to high!");
				toast.show();
				return;
			}

			if (bandCalc.bandIndices[4] < 0)
			{
				setBandsVisibility(View.INVISIBLE);
				toast.setText("Resistor value is to low for this resistor type!");
				toast.show();
				return;
			}

			setBandsVisibility(View.VISIBLE);
			// The digit bands use bandIndices 1 to 3 directly as indexes into ten-entry arrays, so
			// computeBands has to keep them within 0 to 9.
			this.band1Text.setBackgroundColor(Color.parseColor(bandColorsA[bandCalc.bandIndices[1]]));
			this.band2Text.setBackgroundColor(Color.parseColor(bandColorsA[bandCalc.bandIndices[2]]));
			this.band3Text.setBackgroundColor(Color.parseColor(bandColorsA[bandCalc.bandIndices[3]]));
			this.band4Text.setBackgroundColor(Color.parseColor(activeBandColors[bandCalc.bandIndices[4]]));
			this.band5Text.setBackgroundColor(Color.parseColor(mutipliererColors[bandCount]));		 
		}else{

			// In two-digit mode the third band allows indexes only up to 7; above that the message
			// points to the finer series.
			if (bandCalc.bandIndices[4] > 7)
			{
				setBandsVisibility(View.INVISIBLE);
				toast.setText("Resistor value is to high, use a resistor from the E48, E96 or E192 series!");
				toast.show();
				return;
			}	
			if (bandCalc.bandIndices[4] > 9)
			{
				setBandsVisibility(View.INVISIBLE);
				toast.setText("Resistor value is to high!");
				toast.show();
				return;
			}

			if (bandCalc.bandIndices[4] < 0)
			{
				setBandsVisibility(View.INVISIBLE);
				toast.setText("Resistor value is to low!");
				toast.show();
				return;
			}

			// Only bands 1, 2, 3 and 5 are coloured here; band 4 was hidden above.
			setBandsVisibility(View.VISIBLE);
			this.band1Text.setBackgroundColor(Color.parseColor(bandColorsA[bandCalc.bandIndices[1]]));
			this.band2Text.setBackgroundColor(Color.parseColor(bandColorsA[bandCalc.bandIndices[2]]));
			this.band3Text.setBackgroundColor(Color.parseColor(activeBandColors[bandCalc.bandIndices[4]]));
			this.band5Text.setBackgroundColor(Color.parseColor(mutipliererColors[bandCount]));		 
		}	
    }
		 
    /**
     * Handles the Calculate button. It creates fresh calculators, reads the selected series row,
     * checks and parses the four inputs, computes the resistance, picks the ohm unit, rounds to
     * the series, computes the results and fills the output fields with the power units chosen for
     * them.
     */
    public void calculateFromSeries(){
    	ledCalc = new ResistanceCalculator();
    	bandCalc = new ESeriesChecker();
    	// A local toast that hides the shared field of the same name inside this method.
    	Toast toast = Toast.makeText(this, "Hello", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0); 
        mLabels = getResources().getStringArray(R.array.E_series3);
    	mValues = getResources().getStringArray(R.array.E_series3_d);
        mValues2 = getResources().getStringArray(R.array.E_series3_d2);
        int i;
        // The matching label's index selects the same row in E_series3_d (band count) and
        // E_series3_d2 (tolerance). If no label matches, the values from the previous run stay in
        // place.
        for(i=0;i<mLabels.length;i++){
			if(eSeriesSpinner.getSelectedItem().equals(mLabels[i])){
				selectedSeriesIndex = i;
				// Parsed as a double and truncated, so a stored "4.0" gives 4.
				bandCount = (int) Double.parseDouble(mValues[i]);
				seriesTolerance = Double.parseDouble(mValues2[i]);
			}			
		}
        // All four inputs must be non-empty. Text that is not a number, such as ".", still passes
        // here and is rejected while the values are read.
        if (    (uInput.getText().length() != 0) && (!uInput.getText().equals(" "))  && (nrInput.getText().length() != 0) && (!nrInput.getText().equals(" "))  && (ufInput.getText().length() != 0) && (!ufInput.getText().equals(" ")) && (ifInput.getText().length() != 0) && (!ifInput.getText().equals(" ")) )
        {
        	try {
        	ledCalc.ledCount = new Double(nrInput.getText().toString());
        	ledCalc.supplyVoltage = new Double(uInput.getText().toString());
        	ledCalc.ledVoltage = new Double(ufInput.getText().toString());
        	// If is in mA (as in LED_I), so an If of 50 becomes an ledCurrent of 0.05.
        	ledCalc.ledCurrent = (new Double(ifInput.getText().toString()) * 1.0E-3);
        	} catch (NumberFormatException e) {
        		// Any input that does not parse stops the calculation before ledCalc is used.
        		toast.setText(fillInText);
        		toast.show();
        		return;
        	}
        	ledCalc.tolerancePercent = seriesTolerance;
        	// The menu's Serie or Parallel item decides which formula runs.
        	if (seriesMode)
        	{
        		ledCalc.calculateSeriesResistance();
        	}else{
        		ledCalc.calculateParallelResistance();
        	}
                      
          // Set first so that each following check can clear it.
          hasResult = true;

          // Checked after the calculation. Both checks can fire, and since they share one toast,
          // the resistance message then replaces this one.
          if ((ledCalc.ledVoltage == 0.0D) || (ledCalc.ledCurrent == 0.0D) || (ledCalc.supplyVoltage == 0.0D) || (ledCalc.ledCount == 0.0D))
          {
            toast.setText("The values must be higher then 0.");
            toast.show();
            hasResult = false;
          }
          // A resistance of exactly 0 is read as the supply being too low. More than one LED
          // changes the wording.
          if (ledCalc.resistance == 0.0D) {
	            if (ledCalc.ledCount>1.0){
            	toast.setText("Supply voltage (U) is to low for the selected number of LEDs.");
	            	}else{
	            		toast.setText("Supply voltage must be higher than Uf. ");
	            	}
                      
            toast.show();
            hasResult = false;
          }
          if (hasResult) {
            // Every entry is checked and the last one whose factor is below the resistance wins,
            // so with an ascending table this is the largest unit below the value, e.g. 4700 ohm
            // with factors 1, 1000 and 1e6 gives 1000 and "4.7". If the resistance is not above
            // any factor, the previous unit stays.
            mLabels = getResources().getStringArray(R.array.unit_ohm);
            mValues = getResources().getStringArray(R.array.unit_ohm_d);
            i = 0;
            while (i < mLabels.length) {
              if (ledCalc.resistance > Double.parseDouble(mValues[i])) {
                rUnit = mLabels[i];
                rUnitFactor = Double.parseDouble(mValues[i]);
                rUnitIndex = i;
                rUnitText.setText(rUnit);
              }
              i += 1;
            }                      
            if (bandCount > 0){
              // The rounded series value replaces ledCalc.resistance, so the results computed
              // below describe the standard resistor and not the exact one.
              bandCalc.roundToSeries(ledCalc.resistance, bandCount);
              ledCalc.resistance = bandCalc.roundedValue;
              // lowerResistance and upperResistance are what the arrow buttons step to next.
              bandCalc.findNeighbours(ledCalc.resistance, bandCount);
              lowerResistance = bandCalc.lowerValue;
              upperResistance = bandCalc.upperValue;
            	bandCalc.findNeighbours(ledCalc.resistance, bandCount);
        		setBandsVisibility(View.VISIBLE);
            }else{
            	setBandsVisibility(View.INVISIBLE);
            }

            // Runs after rounding, so current and powers match the resistor that is shown.
            if (seriesMode){
              ledCalc.calculateSeriesResults();
            }else{          
              ledCalc.calculateParallelResults();          
            }
            
            // start values for the power units, taken before the watt arrays are loaded
            prUnit = mLabels[0];
            prFactor = Double.parseDouble(mValues[0]);
            prUnitText.setText(prUnit);
            pdUnit = mLabels[0];
            pdFactor = Double.parseDouble(mValues[0]);
            pdUnitText.setText(pdUnit);
            ptotUnit = mLabels[0];
            ptotFactor = Double.parseDouble(mValues[0]);
            mLabels = getResources().getStringArray(R.array.unit_watt);
            mValues = getResources().getStringArray(R.array.unit_watt_d);
            pdUnitText.setText(pdUnit);
            ptotUnitText.setText(pdUnit);
            // One pass picks the unit for all three powers, using the same rule as for the ohm
            // unit.
            for(i=0;i<mLabels.length;i++){
              if (ledCalc.resistorPower > Double.parseDouble(mValues[i])) {
                prUnit = mLabels[i];
                prFactor = Double.parseDouble(mValues[i]);
                prUnitText.setText(prUnit);
              }
              if (ledCalc.totalPower > Double.parseDouble(mValues[i])) {
                ptotUnit = mLabels[i];
                ptotFactor = Double.parseDouble(mValues[i]);
                ptotUnitText.setText(ptotUnit);
              }
              if (ledCalc.ledPower > Double.parseDouble(mValues[i])) {
                pdUnit = mLabels[i];
                pdFactor = Double.parseDouble(mValues[i]);
                pdUnitText.setText(pdUnit);
              }
            }
            
            // Shows the rounded resistance in the chosen unit.
            resistorInput.setText(fourdec.format(ledCalc.resistance/rUnitFactor).replace(",", "."));
            // large tolerances are shown with one decimal, small ones with two
            DecimalFormat tolFormat = (Math.abs(ledCalc.currentTolMinus/currentFactor) > 0.1) ? onedec : twodec;
            // currentFactor is not changed in this method; it stays at 1e-3 or at what
            // calculateFromResistance last chose. For example, 0.02 A with tolerances of 0.0012
            // and 0.0013 A and a factor of 1e-3 gives "20  -1.2/+1.3". The plus tolerance uses the
            // format chosen from the minus tolerance.
            iInput.setText(twodec.format(ledCalc.current/currentFactor).replace(",", ".") + "  -"
            		+ tolFormat.format(ledCalc.currentTolMinus/currentFactor).replace(",", ".") + "/+"
            		+ tolFormat.format(ledCalc.currentTolPlus/currentFactor).replace(",", "."));
            // The same layout for resistor power, scaled by prFactor.
            tolFormat = (Math.abs(ledCalc.resistorPowerTolMinus/prFactor) > 0.1) ? onedec : twodec;
            prInput.setText(twodec.format(ledCalc.resistorPower/prFactor).replace(",", ".") + "  -"
            		+ tolFormat.format(ledCalc.resistorPowerTolMinus/prFactor).replace(",", ".") + "/+"
            		+ tolFormat.format(ledCalc.resistorPowerTolPlus/prFactor).replace(",", "."));
            // The same layout for LED power, scaled by pdFactor.
            tolFormat = (Math.abs(ledCalc.ledPowerTolMinus/pdFactor) > 0.1) ? onedec : twodec;
            pdInput.setText(twodec.format(ledCalc.ledPower/pdFactor).replace(",", ".") + "  -"
            		+ tolFormat.format(ledCalc.ledPowerTolMinus/pdFactor).replace(",", ".") + "/+"
            		+ tolFormat.format(ledCalc.ledPowerTolPlus/pdFactor).replace(",", "."));
            // The same layout for total power, scaled by ptotFactor.
            tolFormat = (Math.abs(ledCalc.totalPowerTolMinus/ptotFactor) > 0.1) ? onedec : twodec;
            ptotInput.setText(twodec.format(ledCalc.totalPower/ptotFactor).replace(",", ".") + "  -"
            		+ tolFormat.format(ledCalc.totalPowerTolMinus/ptotFactor).replace(",", ".") + "/+"
            		+ tolFormat.format(ledCalc.totalPowerTolPlus/ptotFactor).replace(",", "."));
          }
        }else{
            // Shown when any of the four required fields is empty.
            toast.setText(fillInText);
            toast.show();
        }
    }
    
    /**
     * Handles the arrow buttons. It follows calculateFromSeries, but the resistance comes from the
     * resistor field instead of being computed, If is not read, and the current unit is chosen
     * from the result.
     */
    public void calculateFromResistance(){
    	ledCalc = new ResistanceCalculator();
    	bandCalc = new ESeriesChecker();
    	Toast toast = Toast.makeText(this, "Hello", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0); 
        mLabels = getResources().getStringArray(R.array.E_series3);
    	mValues = getResources().getStringArray(R.array.E_series3_d);
        mValues2 = getResources().getStringArray(R.array.E_series3_d2);
        int i;
        for(i=0;i<mLabels.length;i++){
			if(eSeriesSpinner.getSelectedItem().equals(mLabels[i])){
				selectedSeriesIndex = i;
				bandCount = (int) Double.parseDouble(mValues[i]);
				seriesTolerance = Double.parseDouble(mValues2[i]);
			}			
		}
        // The resistor field takes the place of If among the required inputs.
        if (    (uInput.getText().length() != 0) && (!uInput.getText().equals(" "))  && (nrInput.getText().length() != 0) && (!nrInput.getText().equals(" ")) && (ufInput.getText().length() != 0) && (!ufInput.getText().equals(" ")) && (resistorInput.getText().length() != 0) && (!resistorInput.getText().equals(" ")) )
        {
          	ledCalc.ledCount = new Double(nrInput.getText().toString());
        	ledCalc.supplyVoltage = new Double(uInput.getText().toString());
        	ledCalc.ledVoltage = new Double(ufInput.getText().toString());
        	// The typed resistance is read in the unit of the last result. rUnitFactor is 0 until
        	// a calculation has set it, so before then resistance is 0 and the zero check below
        	// rejects the input.
        	ledCalc.resistance = (new Double(resistorInput.getText().toString()) * rUnitFactor);
        	ledCalc.tolerancePercent = seriesTolerance;      	                    
          hasResult = true;

          // Current is not checked here, because it is a result of this path rather than an input.
          if ((ledCalc.ledVoltage == 0.0D) || ledCalc.supplyVoltage == 0.0D || (ledCalc.ledCount == 0.0D))
          {
            toast.setText("The values must be higher then 0.");
            toast.show();
            hasResult = false;
          }
          if (ledCalc.resistance == 0.0D) {
	            if (ledCalc.ledCount>1.0){
            	toast.setText("Supply voltage (U) is to low for the selected number of LEDs.");
	            	}else{
	            		toast.setText("Supply voltage must be higher than Uf. ");
	            	}
                      
            toast.show();
            hasResult = false;
          }
          // The steps below match calculateFromSeries, except for how the power and current units
          // are chosen.
          if (hasResult) {
            mLabels = getResources().getStringArray(R.array.unit_ohm);
            mValues = getResources().getStringArray(R.array.unit_ohm_d);
            i = 0;
            while (i < mLabels.length) {
              if (ledCalc.resistance > Double.parseDouble(mValues[i])) {
                rUnit = mLabels[i];
                rUnitFactor = Double.parseDouble(mValues[i]);
                rUnitIndex = i;
                rUnitText.setText(rUnit);
              }
              i += 1;
            }
            // A typed value that is not a series value is replaced by the rounded one, and the
            // resistor field shows that value afterwards.
            if (bandCount > 0) {          
              bandCalc.roundToSeries(ledCalc.resistance, bandCount);
              ledCalc.resistance = bandCalc.roundedValue;
              bandCalc.findNeighbours(ledCalc.resistance, bandCount);
              lowerResistance = bandCalc.lowerValue;
              upperResistance = bandCalc.upperValue;
            	bandCalc.findNeighbours(ledCalc.resistance, bandCount);
            	setBandsVisibility(View.VISIBLE);
            }else{
            	setBandsVisibility(View.INVISIBLE);
            }
            
            if (seriesMode){
              ledCalc.calculateSeriesResults();
            }else{          
              ledCalc.calculateParallelResults();          
            }
            
            // Here the watt tables are loaded before the start values, so each power unit starts
            // at the first watt entry.
            mLabels = getResources().getStringArray(R.array.unit_watt);
            mValues = getResources().getStringArray(R.array.unit_watt_d);
            prUnit = mLabels[0];
            prFactor = Double.parseDouble(mValues[0]);
            prUnitText.setText(prUnit);
            pdUnit = mLabels[0];
            pdFactor = Double.parseDouble(mValues[0]);
            pdUnitText.setText(pdUnit);
            ptotUnit = mLabels[0];
            ptotFactor = Double.parseDouble(mValues[0]);
            pdUnitText.setText(pdUnit);
            ptotUnitText.setText(pdUnit);
            for(i=0;i<mLabels.length;i++){
              if (ledCalc.resistorPower > Double.parseDouble(mValues[i])) {
                prUnit = mLabels[i];
                prFactor = Double.parseDouble(mValues[i]);
                prUnitText.setText(prUnit);
              }
              if (ledCalc.totalPower > Double.parseDouble(mValues[i])) {
                ptotUnit = mLabels[i];
                ptotFactor = Double.parseDouble(mValues[i]);
                ptotUnitText.setText(ptotUnit);
              }
              if (ledCalc.ledPower > Double.parseDouble(mValues[i])) {
                pdUnit = mLabels[i];
                pdFactor = Double.parseDouble(mValues[i]);
                pdUnitText.setText(pdUnit);
              }
            }
            
            // The chosen current factor is kept in currentFactor, and the next calculateFromSeries
            // shows its current in the same unit.
            mLabels = getResources().getStringArray(R.array.unit_I3);
            mValues = getResources().getStringArray(R.array.unit_I3_d);
            currentUnit = mLabels[0];
            // Starting at entry 0 means a current that is not above any factor still gets a unit
            // and a divisor.
            currentFactor = Double.parseDouble(mValues[0]);
            iUnitText.setText(currentUnit);
            for(i=0;i<mLabels.length;i++){
              if (ledCalc.current > Double.parseDouble(mValues[i])) {
                currentUnit = mLabels[i];
                currentFactor = Double.parseDouble(mValues[i]);
                iUnitText.setText(currentUnit);
              }
            }
            
            // The output fields use the same layout and decimal rules as in calculateFromSeries.
            resistorInput.setText(fourdec.format(ledCalc.resistance/rUnitFactor).replace(",", "."));
            // large tolerances are shown with one decimal, small ones with two
            DecimalFormat tolFormat = (Math.abs(ledCalc.currentTolMinus/currentFactor) > 0.1) ? onedec : twodec;
            iInput.setText(twodec.format(ledCalc.current/currentFactor).replace(",", ".") + "  -"
            		+ tolFormat.format(ledCalc.currentTolMinus/currentFactor).replace(",", ".") + "/+"
            		+ tolFormat.format(ledCalc.currentTolPlus/currentFactor).replace(",", "."));
            tolFormat = (Math.abs(ledCalc.resistorPowerTolMinus/prFactor) > 0.1) ? onedec : twodec;
            prInput.setText(twodec.format(ledCalc.resistorPower/prFactor).replace(",", ".") + "  -"
            		+ tolFormat.format(ledCalc.resistorPowerTolMinus/prFactor).replace(",", ".") + "/+"
            		+ tolFormat.format(ledCalc.resistorPowerTolPlus/prFactor).replace(",", "."));
            tolFormat = (Math.abs(ledCalc.ledPowerTolMinus/pdFactor) > 0.1) ? onedec : twodec;
            pdInput.setText(twodec.format(ledCalc.ledPower/pdFactor).replace(",", ".") + "  -"
            		+ tolFormat.format(ledCalc.ledPowerTolMinus/pdFactor).replace(",", ".") + "/+"
            		+ tolFormat.format(ledCalc.ledPowerTolPlus/pdFactor).replace(",", "."));
            tolFormat = (Math.abs(ledCalc.totalPowerTolMinus/ptotFactor) > 0.1) ? onedec : twodec;
            ptotInput.setText(twodec.format(ledCalc.totalPower/ptotFactor).replace(",", ".") + "  -"
            		+ tolFormat.format(ledCalc.totalPowerTolMinus/ptotFactor).replace(",", ".") + "/+"
            		+ tolFormat.format(ledCalc.totalPowerTolPlus/ptotFactor).replace(",", "."));
          }
        }else{
            toast.setText(fillInText);
            toast.show();
        }
    }
    
    /**
     * The activity is finished first, then the interstitial is offered.
     */
    public void onBackPressed()
    {
      super.onBackPressed();
      showInterstitialAd();
    }

  /**
   * Builds the screen: initViews first, then built-in defaults, then stored values on top of them.
   * Because the stored resistor value falls back to an empty string, the resistor field starts
   * empty when nothing has been saved.
   */
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.led_resistor);
    // The action bar's up arrow is enabled only from API level 14.
    if (android.os.Build.VERSION.SDK_INT >= 14)
      getActionBar().setDisplayHomeAsUpEnabled(true);
    getResources();
    global_var sizeclass = (global_var)getApplication();    
    // Locked to portrait unless the application reports an extra-large screen.
    if (!sizeclass.isXLarge())
    {
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    initViews();
    setDefaultValues();
    loadPreferences();
 	// The ad unit is requested once here, so a later showInterstitialAd finds it loaded if the
 	// request has finished.
 	if(sizeclass.getAdsEnabled()){
	    adUnitId = ((global_var)getApplication()).getAdUnitId();
	    adInterstitial = new InterstitialAd(this);
	    adInterstitial.setAdUnitId(adUnitId);
	    adRequest = new AdRequest.Builder().build();
	    adInterstitial.loadAd(adRequest);
 	}
  }
  
  /**
   * Inflates the menu with help, series/parallel and default items.
   */
  public boolean onCreateOptionsMenu(Menu menu)
  {
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(R.menu.led_resistor_menu, menu);
    return true;
  }

  /**
   * Serie and Parallel switch seriesMode and the title image only; the new mode takes effect at
   * the next calculation. Home offers the interstitial and closes the screen.
   */
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
    default:
      return super.onOptionsItemSelected(item);
    case android.R.id.home:
      showInterstitialAd();
      finish();
      break;
    case R.id.help:
      Intent intent = new Intent(this, led_resistor_help.class);
      startActivity(intent);
      break;
    case R.id.Serie:
        titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_led_resistor));
        this.seriesMode = true;
      break;
    case R.id.Parallel:
        titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_led_parallel_resistor));
      this.seriesMode = false;
      break;
    case R.id.Reset_Default:
      loadDefaults();
      break;
    case R.id.Save_Default:
  	saveDefaults();
      break;
     	
    }
    return true;
  }
  
  /**
   * Saves the session on every pause, so the fields come back as they were left.
   */
  protected void onPause()
  {
    super.onPause();
    savePreferences();
  }

  /**
   * Empties the text fields only; spinner positions, unit labels and seriesMode stay.
   */
  public void clearFields()
  {
	resistorInput.setText("");
  	ufInput.setText("");
  	ifInput.setText("");
    iInput.setText("");
    uInput.setText("");
    nrInput.setText("");
    pdInput.setText("");
    prInput.setText("");
    ptotInput.setText("");
  }
  
  /**
   * Shows the ad only after at least one Calculate press and once the ad has finished loading.
   */
  public void showInterstitialAd(){
      if (calculatePressed&&adInterstitial.isLoaded()) {
          adInterstitial.show();
         }
      }
  
  /**
   * Restores the session from prefFileName. Keys match the view id names, power units fall back to
   * "mW", and seriesMode is set from "SERIE" in the same statement that chooses the title image.
   */
  public void loadPreferences()
  {
    SharedPreferences localSharedPreferences = getSharedPreferences(this.prefFileName, 0);
    resistorInput.setText(localSharedPreferences.getString("led_resistor_R", ""));
    this.ufInput.setText(localSharedPreferences.getString("led_resistor_Uf", defaultUf));
    this.ifInput.setText(localSharedPreferences.getString("led_resistor_If", defaultIf));
    this.iInput.setText(localSharedPreferences.getString("led_resistor_I", ""));
    this.uInput.setText(localSharedPreferences.getString("led_resistor_U", defaultU));
    this.nrInput.setText(localSharedPreferences.getString("led_resistor_NR", defaultNr));
    this.pdInput.setText(localSharedPreferences.getString("led_resistor_Pd", ""));
    this.prInput.setText(localSharedPreferences.getString("led_resistor_Pr", ""));
    this.prUnitText.setText(localSharedPreferences.getString("led_resistor_Pr_", "mW"));
    this.ptotUnitText.setText(localSharedPreferences.getString("led_resistor_Ptot_", "mW"));
    this.ptotInput.setText(localSharedPreferences.getString("led_resistor_Ptot", ""));
    this.pdUnitText.setText(localSharedPreferences.getString("led_resistor_Pd_", "mW"));
    this.iUnitText.setText(localSharedPreferences.getString("led_resistor_I_", ""));
    this.eSeriesSpinner.setSelection(localSharedPreferences.getInt("led_resistor_spinner_Eserie", 2));
    this.ledSpinner.setSelection(localSharedPreferences.getInt("led_resistor_spinner_LED", 0));
    // The assignment inside the condition both stores the mode and picks the image.
    if (this.seriesMode = localSharedPreferences.getBoolean("SERIE", true)) {    
        this.titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_led_resistor));
    }else{
        this.titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_led_parallel_resistor));
        }
    // Locks or unlocks Uf and If the same way the LED spinner listener does, based on the stored
    // LED position.
    if (localSharedPreferences.getInt("led_resistor_spinner_LED", 2) != 0){
	    this.ufInput.setTextColor(Color.GRAY);
		this.ifInput.setTextColor(Color.GRAY);
        this.ufInput.setFocusableInTouchMode(false);
		this.ifInput.setFocusableInTouchMode(false);
    }else{
    	this.ufInput.setTextColor(Color.BLACK);
		this.ifInput.setTextColor(Color.BLACK);
        this.ufInput.setFocusableInTouchMode(true);
		this.ifInput.setFocusableInTouchMode(true);
    }
  }

  /**
   * Restores the saved defaults from defaultFileName. The resistor field is left alone, and the
   * power outputs are cleared because defaults carry no results.
   */
  public void loadDefaults()
  {
    SharedPreferences localSharedPreferences = getSharedPreferences(this.defaultFileName, 0);
    this.ufInput.setText(localSharedPreferences.getString("led_resistor_Uf", defaultUf));
    this.ifInput.setText(localSharedPreferences.getString("led_resistor_If", defaultIf));
    this.iInput.setText(localSharedPreferences.getString("led_resistor_I", ""));
    this.uInput.setText(localSharedPreferences.getString("led_resistor_U", defaultU));
    this.nrInput.setText(localSharedPreferences.getString("led_resistor_NR", defaultNr));
    this.prInput.setText("");
    this.pdInput.setText("");
    this.prUnitText.setText(localSharedPreferences.getString("led_resistor_Pr_", "mW"));
    this.pdUnitText.setText(localSharedPreferences.getString("led_resistor_Pd_", "mW"));
    this.ptotInput.setText("");
    this.iUnitText.setText(localSharedPreferences.getString("led_resistor_I_", ""));
    ptotUnitText.setText(localSharedPreferences.getString("led_resistor_Ptot_", "mW"));
    this.eSeriesSpinner.setSelection(localSharedPreferences.getInt("led_resistor_spinner_Eserie", 2));
    this.ledSpinner.setSelection(localSharedPreferences.getInt("led_resistor_spinner_LED", 0));
    if (this.seriesMode = localSharedPreferences.getBoolean("SERIE", true)) {
        this.titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_led_resistor));
    }else{
        this.titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_led_parallel_resistor));
        }
    
    if (localSharedPreferences.getInt("led_resistor_spinner_LED", 2) != 0){
	    this.ufInput.setTextColor(Color.GRAY);
		this.ifInput.setTextColor(Color.GRAY);
        this.ufInput.setFocusableInTouchMode(false);
		this.ifInput.setFocusableInTouchMode(false);
    }else{
    	this.ufInput.setTextColor(Color.BLACK);
		this.ifInput.setTextColor(Color.BLACK);
        this.ufInput.setFocusableInTouchMode(true);
		this.ifInput.setFocusableInTouchMode(true);
    }
  }

  /**
   * Writes inputs, unit labels, spinner positions and mode to defaultFileName, where loadDefaults
   * reads them. apply() stores the values in the background.
   */
  public void saveDefaults()
  {
    SharedPreferences.Editor localEditor = getSharedPreferences(this.defaultFileName, 0).edit();
    localEditor.putString("led_resistor_Uf", this.ufInput.getText().toString());
    localEditor.putString("led_resistor_If", this.ifInput.getText().toString());
    localEditor.putString("led_resistor_I", this.iInput.getText().toString());
    localEditor.putString("led_resistor_U", this.uInput.getText().toString());
    localEditor.putString("led_resistor_NR", this.nrInput.getText().toString());
    localEditor.putString("led_resistor_I", this.nrInput.getText().toString());
    localEditor.putString("led_resistor_Pr_", this.prUnitText.getText().toString());
    localEditor.putString("led_resistor_Pd_", this.pdUnitText.getText().toString());
    localEditor.putString("led_resistor_Ptot_", this.ptotUnitText.getText().toString());
    localEditor.putString("led_resistor_I_", this.iUnitText.getText().toString());
    localEditor.putInt("led_resistor_spinner_Eserie", this.eSeriesSpinner.getSelectedItemPosition());
    localEditor.putInt("led_resistor_spinner_LED", this.ledSpinner.getSelectedItemPosition());
    localEditor.putBoolean("SERIE", this.seriesMode);
    localEditor.apply();
  }

  /**
   * Writes every field, outputs and unit labels included, to prefFileName, where loadPreferences
   * reads them.
   */
  public void savePreferences()
  {
	SharedPreferences.Editor localEditor = getSharedPreferences(this.prefFileName, 0).edit();
    localEditor.putString("led_resistor_R",  resistorInput.getText().toString());
    localEditor.putString("led_resistor_Uf",  this.ufInput.getText().toString());
    localEditor.putString("led_resistor_If",  this.ifInput.getText().toString());
    localEditor.putString("led_resistor_I",  this.iInput.getText().toString());
    localEditor.putString("led_resistor_U",  this.uInput.getText().toString());
    localEditor.putString("led_resistor_NR",  this.nrInput.getText().toString());
    localEditor.putString("led_resistor_Pd",  this.pdInput.getText().toString());
    localEditor.putString("led_resistor_Pr",  this.prInput.getText().toString());
    localEditor.putString("led_resistor_Pr_",  this.prUnitText.getText().toString());
    localEditor.putString("led_resistor_Pd_",  this.pdUnitText.getText().toString());
    localEditor.putString("led_resistor_Ptot",  this.ptotInput.getText().toString());
    localEditor.putString("led_resistor_Ptot_",  this.ptotUnitText.getText().toString());
    localEditor.putString("led_resistor_I_",  this.iUnitText.getText().toString());
    localEditor.putInt("led_resistor_spinner_Eserie",  this.eSeriesSpinner.getSelectedItemPosition());
    localEditor.putInt("led_resistor_spinner_LED",  this.ledSpinner.getSelectedItemPosition());  
    localEditor.putBoolean("SERIE", this.seriesMode);
    localEditor.apply();
  }
           
  /**
   * Built-in starting values, applied before loadPreferences so that it can override them.
   */
  public void setDefaultValues(){
      resistorInput.setText(defaultR);
      this.uInput.setText(defaultU);
      this.nrInput.setText(defaultNr);
      this.ufInput.setText(defaultUf);
      this.ifInput.setText(defaultIf);      
  }
  
}
