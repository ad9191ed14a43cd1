/*
 * Turns a typed resistance, unit, tolerance and temperature coefficient into colour bands painted
 * on a resistor picture, plus a text label with the rounded value and its E-series name. The
 * buttons feed calculateBands. It reads the spinners, converts to ohms and rounds to two or three
 * significant digits. It then hands the value to an ESeriesChecker for band indices and
 * neighbouring values, and paints the band views. The band count, 5 or 6, decides which tolerance
 * list the spinner holds, and the menu swaps between them. Inputs and results go to shared
 * preferences on pause and are read back in onCreate, and on resume when no launch extras came;
 * extras override the restored input.
 */
package mwave.electronic_toolbox_free;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

public class resistor_color_code_reverse_calc extends Activity {

	public String adUnitId; 
	private boolean adsEnabled;
	private InterstitialAd interstitialAd;
	/**
	 * Set when any calculation is triggered by a button or by launch extras; showAdIfReady shows
	 * the interstitial only when it is true.
	 */
	private boolean calculated;
	private AdRequest adRequest;

	private TextView  nearValueView;
	private TextView  band1View;
	private TextView  band2View;
	private TextView  band3View;
	private TextView  band4View;
	private TextView  band5View;
	private TextView  band6View;

	private Spinner toleranceSpinner;
	private Spinner unitSpinner;
	private Spinner tempCoefSpinner;

	private EditText valueInput;
	InputMethodManager inputMethodManager;	

	private boolean xLarge = false;
	/**
	 * 5 or 6 from saved state or the menu. It starts at 0, so the updateBandVisibility call in
	 * initViews matches no count and only bands one and two are shown.
	 */
	private int bandCount;
	private String bandTitle="3 to 5 Band";

	private String colorBlack = "#000000";
	private String colorBrown = "#7B4121";
	private String colorRed =  "#FF0000";
	private String colorOrange = "#ff6f00";
	private String colorYellow = "#FFFF00";
	private String colorGreen = "#007D00";
	private String colorBlue = "#0000FF";
	private String colorViolet ="#9933cc";
	private String colorGray = "#848284";
	private String colorGold = "#DEAE08"; 
	private String colorSilver = "#BDBEBD";
	private String colorWhite = "#ffffff";	

	/**
	 * Index equals the digit 0 to 9 in the standard colour code, black for 0 up to white for 9;
	 * used for the significant-digit bands.
	 */
	private String[] digitColors      ={colorBlack,colorBrown, colorRed , colorOrange, colorYellow, colorGreen, colorBlue, colorViolet, colorGray, colorWhite};
	/**
	 * Silver and gold come ahead of black, so each colour from black to violet sits two places
	 * later here than in digitColors: black is index 2 here and 0 there.
	 */
	private String[] multiplierColors ={colorSilver,colorGold, colorBlack , colorBrown, colorRed, colorOrange, colorYellow, colorGreen,colorBlue,colorViolet};
	/**
	 * Indexed directly by toleranceCode as parsed from the tolerance value arrays; the first two
	 * entries are both black.
	 */
	private String[] toleranceColors  ={colorBlack,colorBlack, colorSilver , colorGold, colorRed, colorBrown, colorGreen, colorBlue,colorViolet,colorGray};
	/**
	 * The table the multiplier band reads, pointing at either multiplierColors or digitColors;
	 * calculateBands and updateBandVisibility reassign it.
	 */
	private String[] activeColors =  multiplierColors;
	/**
	 * Indexed by tempCoefficient, the number parsed from unit_resistor_Tcoef_d; with eight
	 * entries, codes 0 to 7 are drawable.
	 */
	private String[] tempCoefColors ={colorBlack, colorBrown, colorRed, colorYellow, colorOrange, colorBlue, colorViolet,colorWhite};
	/**
	 * Matching positions in the two tolerance lists, where 6-band index i corresponds to 5-band
	 * index i + 3. calculateBands keeps both in step so a band-mode switch can reselect the same
	 * tolerance.
	 */
	private int fiveBandTolIndex;
	private int sixBandTolIndex;

	/**
	 * Rows are found by tolerance spinner position: row i + 1 for the 5-band list and row i + 4
	 * for the 6-band list. Only column 1, the series name added to the result label, is read.
	 */
	final private String[][] seriesTable =
		{ 
			{"50%","E3"},
			{"20%","E6"},
			{"10%","E12"},
			{"5%","E24"},
			{"2%","E48"},
			{"1%","E96"},
			{"0.5%","E192"},
			{"0.25%","E192"},
			{"0.1%","E192"},
			{"0.05%","E192"}
	};
	String eSeriesResult;
	Bundle intentExtras;
	MenuItem bandMenuItem;

	/**
	 * Receives the rounded value and tolerance code, fills bandIndices for the colours, and
	 * supplies lowerValue and upperValue for the step buttons.
	 */
	ESeriesChecker seriesCalc;

	/**
	 * decadeExponent counts the powers of ten removed while scaling the value into [1, 10);
	 * workingValue is the scratch value for that scaling.
	 */
	int decadeExponent=1;
	double workingValue;

	/**
	 * unitMultiplier converts the typed number to ohms; unitDivisor and unitSymbol pick the unit
	 * used to print the result.
	 */
	private double unitMultiplier;
	private double unitDivisor;
	private String unitSymbol;
	/**
	 * Rounded resistance in ohms, saved as raw bits under r_in_n so restoreState can redraw
	 * without reparsing the input.
	 */
	double resistanceValue;
	/**
	 * Above 3 means three significant digits with bands one to four plus tolerance; 3 or below
	 * means two digits; 1 also hides the tolerance band.
	 */
	private int toleranceCode;
	private String toleranceSymbol;
	private String eSeriesName;
	private int tempCoefficient;
	private String tempCoefSymbol;

	/**
	 * Made once in onCreate and reused; each message replaces the text of the same Toast.
	 */
	private Toast toast;
	private ArrayAdapter<CharSequence> toleranceAdapter;
	/**
	 * Prints up to five decimals and drops trailing zeros.
	 */
	DecimalFormat decimalFormatter;
	public String prefFileName;


	/**
	 * Binds the views, fills the three spinners with default selections and wires the four
	 * buttons. Must run after setContentView and before setDefaultColors and restoreState, which
	 * use the views found here.
	 */
	private void initViews(){
		this.getString(R.string.DEFAULT_FILE_NAME);
		prefFileName = this.getString(R.string.PREF_FILE_NAME);

		inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

		band1View = (TextView) findViewById(R.id.resistor_band1);
		band2View = (TextView) findViewById(R.id.resistor_band2);
		band3View = (TextView) findViewById(R.id.resistor_band3);
		band4View = (TextView) findViewById(R.id.resistor_band4);
		band5View = (TextView) findViewById(R.id.resistor_band5);
		band6View = (TextView) findViewById(R.id.resistor_band6);

		nearValueView = (TextView) findViewById(R.id.resistor_near1_2);

		valueInput=(EditText) findViewById(R.id.resistor_reverse_val);


		unitSpinner=(Spinner) findViewById(R.id.resistor_reverse_unit_spinner);
		toleranceSpinner=(Spinner) findViewById(R.id.resistor_reverse_tol_spinner);
		tempCoefSpinner =(Spinner) findViewById(R.id.resistor_reverse_ppm_spinner);

		ArrayAdapter<CharSequence> adapterUnit = ArrayAdapter.createFromResource(this, R.array.unit_ohm, R.layout.spinnerlayout);
		adapterUnit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		unitSpinner.setAdapter(adapterUnit);
		unitSpinner.setSelection(0);


		ArrayAdapter<CharSequence> adapterTol = ArrayAdapter.createFromResource(this, R.array.unit_resistor_procent, R.layout.spinnerlayout);
		adapterTol.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		toleranceSpinner.setAdapter(adapterTol);
		// These default selections are overwritten by restoreState, which runs right after this
		// method in onCreate.
		toleranceSpinner.setSelection(3);

		ArrayAdapter<CharSequence> adapterTempCoef = ArrayAdapter.createFromResource(this, R.array.unit_resistor_Tcoef, R.layout.spinnerlayout);
		adapterTempCoef.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		tempCoefSpinner.setAdapter(adapterTempCoef);
		tempCoefSpinner.setSelection(1);



		new ESeriesChecker();
		seriesCalc = new ESeriesChecker();
		updateBandVisibility(bandCount);
		decimalFormatter = new DecimalFormat("#.#####"); 


		Button button3 = (Button) findViewById(R.id.button_resistor_color);
		button3.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Passing 0 tells calculateBands to parse the typed text with the selected unit.
				inputMethodManager.hideSoftInputFromWindow(valueInput.getWindowToken(), 0);
				calculated = true;
				calculateBands(0);
			}
		});


		Button button4 = (Button) findViewById(R.id.button_clear);
		button4.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				clearInput();
			}
		});

		Button button5 = (Button) findViewById(R.id.button_left);
		button5.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The step buttons only act once a result label exists. They pass the neighbouring
				// value from the last computeBands, already in ohms, so the typed number and unit
				// are bypassed; a neighbour of 0 would make calculateBands parse the input
				// instead.
				if(nearValueView.getText().length()!=0 && !nearValueView.getText().equals(" "))
				{
					calculateBands(seriesCalc.lowerValue);
					inputMethodManager.hideSoftInputFromWindow(valueInput.getWindowToken(), 0);
					calculated = true;					
				}
			}
		});

		Button button6 = (Button) findViewById(R.id.button_right);
		button6.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if(nearValueView.getText().length()!=0 && !nearValueView.getText().equals(" "))
				{
					calculateBands(seriesCalc.upperValue);
					inputMethodManager.hideSoftInputFromWindow(valueInput.getWindowToken(), 0);
					calculated = true;
				}
			}
		});

	}			

	/**
	 * recommendedR is a value in ohms to use as it is; 0 means parse the input field and scale it
	 * by the selected unit. Spinner state is read first, then the value is rounded, checked
	 * against the E series, split into band indices by seriesCalc and painted. An empty field,
	 * unparseable text or a zero value leaves the views unchanged; an empty field stops it even
	 * when recommendedR is given.
	 */
	public void calculateBands(double recommendedR)
	{

		String[] unitLabels = getResources().getStringArray(R.array.unit_ohm);
		String[] unitDValues = getResources().getStringArray(R.array.unit_ohm_d);
		// Matches the selected unit by label and reads its factor from the parallel unit_ohm_d
		// array; if no label matches, the previous unitMultiplier stays.
		for( int i=0; i <unitLabels.length ; i++ )
		{
			if (unitSpinner.getSelectedItem().equals(unitLabels[i]))
			{
				unitMultiplier=Double.parseDouble(unitDValues[i]);
			}
		}

		// The spinner holds a different tolerance list per band count, so the label is matched
		// against the list currently loaded.
		if(bandCount==6)
		{
			String[] tollabel = getResources().getStringArray(R.array.unit_resistor_6band_procent);
			String[] tolvalue = getResources().getStringArray(R.array.unit_resistor_6band_procent_d);
			for( int i=0; i<tollabel.length ; i++ )
			{
				if (toleranceSpinner.getSelectedItem().equals(tollabel[i]))
				{
					sixBandTolIndex=i;
					// Maps the 6-band position to the 5-band one and takes the series name from
					// row i + 4; position 0 gives 5-band index 3 and row 4, E48.
					fiveBandTolIndex=i+3;
					toleranceCode=(int) Double.parseDouble(tolvalue[i]);
					toleranceSymbol=tollabel[i];
					eSeriesName = seriesTable[i+4][1];
				}
			}
		}
		else			
		{
			String[] tollabel = getResources().getStringArray(R.array.unit_resistor_procent);
			String[] tolvalue = getResources().getStringArray(R.array.unit_resistor_procent_d);
			for( int i=0; i<tollabel.length ; i++ )
			{
				if (toleranceSpinner.getSelectedItem().equals(tollabel[i]))
				{
					fiveBandTolIndex=i;
					// The reverse mapping is clamped, so 5-band positions 0 to 2 all map to 6-band
					// index 0. Position 3 gives 6-band index 0 and row 4, the same row the 6-band
					// list reaches from index 0.
					sixBandTolIndex=i-3;
					if(sixBandTolIndex<0)sixBandTolIndex=0;
					toleranceCode=(int) Double.parseDouble(tolvalue[i]);
					toleranceSymbol=tollabel[i];
					eSeriesName = seriesTable[i+1][1];
				}
			}
		}

		String[] tempCoeflabel = getResources().getStringArray(R.array.unit_resistor_Tcoef);
		String[] tempCoefvalue = getResources().getStringArray(R.array.unit_resistor_Tcoef_d);
		// tempCoefSymbol is always emptied, so the label never shows a temperature coefficient.
		for( int i=0; i<tempCoeflabel.length ; i++ )
		{
			if (tempCoefSpinner.getSelectedItem().equals(tempCoeflabel[i]))
			{
				tempCoefficient=(int)Double.parseDouble(tempCoefvalue[i]);
				tempCoefSymbol="";
			}
		}

		String[] unitLabels2 = getResources().getStringArray(R.array.unit_ohm);
		String[] unitDValues2 = getResources().getStringArray(R.array.unit_ohm_d);


		if(valueInput.getText().length()!=0 && !valueInput.getText().equals(" "))
		{

			Double nr;
			// Typed text that is not a number, such as a lone ".", leaves the bands as they are.
			if(recommendedR==0)
			{
				try {
					nr = (Double.valueOf(valueInput.getText().toString())*unitMultiplier);
				} catch (NumberFormatException e) {
					return;
				}
			}
			else
				nr=recommendedR; 

			// Picks the display unit as the last entry, in array order, whose ohm factor is below
			// nr; if none is below, unitSymbol and unitDivisor keep their earlier values.
			for( int i=0; i<unitLabels2.length ; i++ )
			{	
				if(nr > Double.parseDouble(unitDValues2[i]))
				{
					unitSymbol=unitLabels2[i];
					unitDivisor=(Double.parseDouble(unitDValues2[i]));
				}

			}


			if(nr!=0)
			{
				decadeExponent=0;

				if(toleranceCode==1)
				{
					band5View.setVisibility(View.INVISIBLE);
					activeColors = digitColors;
				}
				else
				{
					band5View.setVisibility(View.VISIBLE);
					activeColors = multiplierColors;
				}

				//detect decade
				if(toleranceCode>3)
				{		
					// Three significant digits: the value is scaled into [1, 10) while counting
					// decades, rounded to two decimals and scaled back. For 4700, three divisions
					// give 4.7 and exponent 3, so the result is 1000 * 470 / 100 = 4700.
					band3View.setVisibility(View.VISIBLE);
					band4View.setVisibility(View.VISIBLE);
					activeColors = multiplierColors;
					workingValue = nr;
					resistanceValue=workingValue;

					while (workingValue >= 10)
					{
						workingValue = workingValue / 10;
						resistanceValue=workingValue;

						++decadeExponent;
					}

					// This pass restarts from nr and only runs below 1. For 0.047, two
					// multiplications reach 4.7 with exponent -2, giving back 0.047.
					workingValue = nr;
					while (workingValue < 1)
					{
						workingValue = workingValue * 10;
						resistanceValue=workingValue;
						--decadeExponent;
					}

					resistanceValue=Math.pow(10,decadeExponent)*(Math.round(resistanceValue*100))/100.0f;
				}

				else
				{
					// Two significant digits: band four is hidden and band three carries the
					// multiplier. One decimal is kept after scaling, so 4750 becomes 4.75,
					// Math.round(47.5) = 48, giving 4800.
					activeColors = digitColors;
					band4View.setVisibility(View.INVISIBLE);
					workingValue = nr;
					resistanceValue=workingValue;

					while (workingValue >= 10)
					{
						workingValue = workingValue / 10;
						resistanceValue=workingValue;

						++decadeExponent;
					}

					workingValue = nr;
					while (workingValue < 1)
					{
						workingValue = workingValue * 10;
						resistanceValue=workingValue;
						--decadeExponent;
					}

					resistanceValue=Math.pow(10,decadeExponent)*(Math.round(resistanceValue*10))/10.0f;

				}

				// The series name is shown only when the checker accepts the rounded value for
				// this tolerance code.
				if (seriesCalc.isStandardValue(resistanceValue, toleranceCode))
				{
					eSeriesResult = eSeriesName;

				}else
				{
					eSeriesResult = "";
				}

				// computeBands reads these two fields, so they must be set before it runs.
				seriesCalc.value=resistanceValue;
				seriesCalc.toleranceCode=toleranceCode;

				seriesCalc.computeBands();

				if(toleranceCode>3)
				{
					// bandIndices[4] indexes a ten-entry colour array, so anything outside 0..9 is
					// reported and not drawn.
					if(seriesCalc.bandIndices[4]>9)
					{
						toast.setText("Resistor value is to high!");
						toast.show();
					}
					else if(seriesCalc.bandIndices[4]<0)	
					{
						toast.setText("Resistor value is to low!");
						toast.show();
					}
					else
					{

						band1View.setBackgroundColor(Color.parseColor(digitColors[seriesCalc.bandIndices[1]]));

						band2View.setBackgroundColor(Color.parseColor(digitColors[seriesCalc.bandIndices[2]]));

						band3View.setBackgroundColor(Color.parseColor(digitColors[seriesCalc.bandIndices[3]]));

						band4View.setBackgroundColor(Color.parseColor(activeColors[seriesCalc.bandIndices[4]]));

						band5View.setBackgroundColor(Color.parseColor( toleranceColors[toleranceCode]));

					}
				}
				else
				{
					// A multiplier index of 8 or 9 shows advice to switch band mode, but the bands
					// are still painted; above 9 the next message replaces that text and nothing
					// is painted.
					if(seriesCalc.bandIndices[4]>7)
					{
						toast.setText("Resistor value is to high, use 5 or 6 band! (Tollerance < 5%)");
						toast.show();
					}

					if(seriesCalc.bandIndices[4]>9)
					{
						toast.setText("Resistor value is to high!");
						toast.show();
					}
					else if(seriesCalc.bandIndices[4]<0)	
					{
						toast.setText("Resistor value is to low!");
						toast.show();
					}
					else
					{						
						band1View.setBackgroundColor(Color.parseColor(digitColors[seriesCalc.bandIndices[1]]));

						band2View.setBackgroundColor(Color.parseColor(digitColors[seriesCalc.bandIndices[2]]));

						// activeColors is digitColors in this layout, so multiplier index k paints
						// digitColors[k], not the shifted multiplierColors entry used in the
						// three-digit layout.
						band3View.setBackgroundColor(Color.parseColor(activeColors[seriesCalc.bandIndices[4]]));

						band5View.setBackgroundColor(Color.parseColor( toleranceColors[toleranceCode]));

					}
				}


				// Only the 6-band layout paints the temperature-coefficient band.
				if(bandCount==6)
				{
					band6View.setBackgroundColor(Color.parseColor( tempCoefColors[tempCoefficient]));
				}
				else
				{
					tempCoefSymbol="";
				}

				// The value is printed in the chosen display unit, with commas swapped for dots so
				// locales with a decimal comma print the same. For 4700 ohms and a unit factor of
				// 1000, this gives 4.7 followed by the unit, tolerance and series labels.
				nearValueView.setText(decimalFormatter.format(resistanceValue/unitDivisor).replace(",", ".") +" "+ unitSymbol+" "+toleranceSymbol +" "+ eSeriesResult +" "+ tempCoefSymbol); 
				nearValueView.setTextColor(Color.parseColor(colorBlue));

			}
		}

	}



	public void clearInput()
	{
		valueInput.setText("");
	}


	/**
	 * Called from onBackPressed; shows the interstitial only after a calculation and once loading
	 * has finished.
	 */
	public void showAdIfReady()
	{
		if(calculated)
			if (interstitialAd.isLoaded())
				interstitialAd.show();
	}

	/**
	 * SharedPreferences has no double type, so the value is kept as its 64-bit pattern in a long
	 * and rebuilt here; the default is encoded the same way.
	 */
	@SuppressLint("NewApi")
	double getDoublePref(SharedPreferences prefs, String key, double defaultValue) {
		return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToLongBits(defaultValue)));
	}

	/**
	 * The tolerance adapter is swapped to the list for the saved band count before its saved
	 * position is selected, so the position refers to the right list.
	 */
	public void restoreState() {

		SharedPreferences settings = getSharedPreferences(prefFileName, MODE_PRIVATE);

		// With nothing saved, the screen starts in 5-band mode with input 100.
		bandCount = settings.getInt("resistor_band_reverse_nr", 5);
		bandTitle = settings.getString("resistor_reverse_BAND_TITLE", "3 to 5 Band");

		int array_id;
		if(bandCount==6)
		{
			tempCoefSpinner.setVisibility(View.VISIBLE);
			band6View.setVisibility(View.VISIBLE);
			array_id=R.array.unit_resistor_6band_procent;
		}
		else
		{
			tempCoefSpinner.setVisibility(View.GONE);
			band6View.setVisibility(View.INVISIBLE);
			array_id=R.array.unit_resistor_procent;
		}

		toleranceAdapter = ArrayAdapter.createFromResource(this, array_id, R.layout.spinnerlayout);
		toleranceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		toleranceSpinner.setAdapter(toleranceAdapter);


		valueInput.setText(settings.getString("resistor_reverse_val", "100"));
		nearValueView.setText(settings.getString("resistor_near", ""));
		resistanceValue = getDoublePref(settings,"r_in_n",0);

		toleranceSpinner.setSelection(settings.getInt("resistor_reverse_tol_spinner", 3));
		unitSpinner.setSelection(settings.getInt("resistor_reverse_unit_spinner", 1));
		tempCoefSpinner.setSelection(settings.getInt("resistor_reverse_ppm_spinner", 1));

		// Passing the stored ohm value redraws the last result, including one reached with a step
		// button; a stored 0 makes calculateBands parse the restored input instead.
		calculateBands(resistanceValue);
	}

	/**
	 * Writes the raw bit pattern, so getDoublePref gets back the same double.
	 */
	@SuppressLint("NewApi")
	SharedPreferences.Editor putDoublePref(SharedPreferences.Editor edit,String key, double value) {
		return edit.putLong(key, Double.doubleToRawLongBits(value));
	}

	/**
	 * Called from onPause; apply() writes in the background. The keys must match those read in
	 * restoreState.
	 */
	public void saveState() {
		SharedPreferences settings = getSharedPreferences(prefFileName, MODE_PRIVATE);

		SharedPreferences.Editor edit = settings.edit();

		putDoublePref(edit,"r_in_n",resistanceValue);

		edit.putString("resistor_reverse_val",valueInput.getText().toString());
		edit.putString("resistor_near",nearValueView.getText().toString());

		edit.putInt("resistor_reverse_unit_spinner",unitSpinner.getSelectedItemPosition());
		edit.putInt("resistor_reverse_tol_spinner",toleranceSpinner.getSelectedItemPosition());
		edit.putInt("resistor_reverse_ppm_spinner",tempCoefSpinner.getSelectedItemPosition());

		edit.putString("resistor_reverse_BAND_TITLE",bandTitle);
		edit.putInt("resistor_band_reverse_nr",bandCount);
		edit.apply();
	}

	/**
	 * Menu handler for 5-band mode: hides the coefficient spinner and band six, loads the 5-band
	 * tolerance list and reselects the position last mapped by calculateBands. It uses
	 * bandMenuItem, which is assigned in onPrepareOptionsMenu.
	 */
	void switchToFiveBandTitled()
	{
		tempCoefSpinner.setVisibility(View.GONE);
		band6View.setVisibility(View.INVISIBLE);
		int array_id;
		bandCount=5;
		bandTitle="3 to 5 Band";
		bandMenuItem.setTitle("3 to 5 Band");
		array_id=R.array.unit_resistor_procent;
		toleranceAdapter= ArrayAdapter.createFromResource(this, array_id, R.layout.spinnerlayout);
		toleranceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		toleranceSpinner.setAdapter(toleranceAdapter);
		toleranceSpinner.setSelection(fiveBandTolIndex);
	}

	/**
	 * Like switchToFiveBandTitled but leaves the menu title alone, so onCreate can call it before
	 * bandMenuItem has been assigned.
	 */
	void applyFiveBandLayout()
	{
		tempCoefSpinner.setVisibility(View.GONE);
		band6View.setVisibility(View.INVISIBLE);
		int array_id;
		bandCount=5;
		bandTitle="3 to 5 Band";
		array_id=R.array.unit_resistor_procent;
		toleranceAdapter= ArrayAdapter.createFromResource(this, array_id, R.layout.spinnerlayout);
		toleranceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		toleranceSpinner.setAdapter(toleranceAdapter);
		toleranceSpinner.setSelection(fiveBandTolIndex);
	}

	/**
	 * Menu handler for 6-band mode. sixBandTolIndex is 0 when the 5-band tolerance had no 6-band
	 * counterpart.
	 */
	void switchToSixBand()
	{
		tempCoefSpinner.setVisibility(View.VISIBLE);
		band6View.setVisibility(View.VISIBLE);
		int array_id;
		bandCount=6;
		bandTitle="6 Band";
		bandMenuItem.setTitle("6 Band");
		array_id=R.array.unit_resistor_6band_procent;
		toleranceAdapter= ArrayAdapter.createFromResource(this, array_id, R.layout.spinnerlayout);
		toleranceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		toleranceSpinner.setAdapter(toleranceAdapter);
		toleranceSpinner.setSelection(sixBandTolIndex);
	}

	/**
	 * Paints the starting picture before saved state is read: brown, black, black, a black
	 * multiplier (index 2 of multiplierColors, which activeColors holds at this point), red
	 * tolerance and brown coefficient. The tolerance indices start three apart, as the two lists
	 * require.
	 */
	public void setDefaultColors()
	{
		fiveBandTolIndex = 1;
		sixBandTolIndex = fiveBandTolIndex + 3;
		valueInput.setText("100");
		bandCount=5;
		band1View.setBackgroundColor(Color.parseColor (digitColors[1]));
		band2View.setBackgroundColor(Color.parseColor (digitColors[0]));
		band3View.setBackgroundColor(Color.parseColor (digitColors[0]));
		band4View.setBackgroundColor(Color.parseColor (activeColors[2]));
		band5View.setBackgroundColor(Color.parseColor (toleranceColors[4]));
		band6View.setBackgroundColor(Color.parseColor (tempCoefColors[1]));
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

		showAdIfReady();

	}

	/**
	 * Views are bound, defaults painted and saved state restored, in that order. Launch extras, if
	 * any, then overwrite the restored input, unit and tolerance and start a calculation. The
	 * interstitial is requested only when ads are enabled.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		if(((global_var) this.getApplication()).isHomeUpEnabled()){ 
			getActionBar().setDisplayHomeAsUpEnabled(true);
		} 
		toast = Toast.makeText(this, "Hello", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);


		// The local defaults are replaced by the extras' value string and spinner positions
		// whenever extras exist.
		intentExtras =getIntent().getExtras();
		String rstr = "1.4" ;
		Integer uId = 2;
		Integer tolId = 1;


		if (intentExtras != null)
		{
			rstr = intentExtras.getString("Rval");
			uId = intentExtras.getInt("unitR_id");
			tolId = intentExtras.getInt("Rtol_id");
		}

		setContentView(R.layout.resistor_color_code_reverse);
		adUnitId= ((global_var) this.getApplication()).getAdUnitId();
		adsEnabled= ((global_var) this.getApplication()).getAdsEnabled();

		xLarge= ((global_var) this.getApplication()).isXLarge();

		((global_var) this.getApplication()).isLarge();
		((global_var) this.getApplication()).isNormal();
		((global_var) this.getApplication()).isSmall();

		// Portrait is forced on anything but extra-large screens.
		if(!xLarge)
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 

		if(!((global_var) this.getApplication()).isXLarge()){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		}

		initViews();
		setDefaultColors();
		restoreState();

		// Extras force 5-band mode, because the tolerance position they carry is applied to the
		// 5-band list.
		if (intentExtras != null)
		{
			if(!rstr.isEmpty())
			{
				applyFiveBandLayout();
				valueInput.setText(rstr);
				toleranceSpinner.setSelection(tolId);
				unitSpinner.setSelection(uId);
				calculated = true;
				calculateBands(0);
			}
		}

		if(adsEnabled)
		{
			adUnitId= ((global_var) this.getApplication()).getAdUnitId();

			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(adUnitId);
			adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{

		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.resistor_color_code_reverse_menu, menu);
		return true;
	}

	/**
	 * For Normal_Color_code, this screen closes when it was started without launch extras; with
	 * extras, the normal colour-code calculator is started instead.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{

		case R.id._3_to_5_Band:
			switchToFiveBandTitled();
			return true;


		case R.id.Normal_Color_code:
			if(intentExtras==null){
				this.finish();
			}
			else{
				Intent normalColorCode = new Intent(this, Resistor_color_code_calc.class);
				this.startActivity(normalColorCode);
			}
			return true;

		case R.id.Band_6:
			switchToSixBand();
			return true;


		case R.id.help:
			Intent help = new Intent(this, resistor_color_code_reverse_help.class);
			this.startActivity(help);
			return true;

		case android.R.id.home:
			this.finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Saving on every pause lets onResume and the next onCreate restore the same input.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		saveState();
	}


	/**
	 * Runs each time the menu is shown; keeps the band item for the switch methods and labels it
	 * with the current mode.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		bandMenuItem= menu.findItem(R.id.Band);
		bandMenuItem.setTitle(bandTitle);
		return true;
	}


	/**
	 * Without extras, state is read again on each resume, after the read in onCreate; with extras
	 * it is not reloaded, so the values from the extras stay in place.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(intentExtras==null){
			restoreState();
		}
	}

 
	/**
	 * Count 5 shows all five bands with the shifted multiplier table; 4 hides band three and 3
	 * hides bands three and five, both using digitColors. Any other count only makes bands one and
	 * two visible.
	 */
	void updateBandVisibility(int bandCount) {
	    band1View.setVisibility(View.VISIBLE);
	    band2View.setVisibility(View.VISIBLE);

	    if (bandCount == 5) { 
	        band3View.setVisibility(View.VISIBLE);
	        band4View.setVisibility(View.VISIBLE);
	        band5View.setVisibility(View.VISIBLE);
	        activeColors = multiplierColors;
	    }
	    if (bandCount == 4) {
	        band3View.setVisibility(View.INVISIBLE);
	        band4View.setVisibility(View.VISIBLE);
	        band5View.setVisibility(View.VISIBLE);
	        activeColors = digitColors;
	    }
	    if (bandCount == 3) {
	        band3View.setVisibility(View.INVISIBLE);
	        band4View.setVisibility(View.VISIBLE);
	        band5View.setVisibility(View.INVISIBLE);
	        activeColors = digitColors;
	    }
	}

}
