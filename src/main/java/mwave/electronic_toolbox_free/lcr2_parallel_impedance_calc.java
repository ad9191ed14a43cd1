/*
 * Activity that reads inductance, capacitance, resistance and frequency from text fields, passes
 * them in base units to a ResonatorCalc, and fills read-only fields with the impedance, resonant
 * frequency, quality factor, bandwidth and two reactance values that it computes. initViews binds
 * the views and wires a clear button and a calculate button. Each input is multiplied by a factor
 * looked up from the unit chosen in its spinner, and each output is divided by the factor of its
 * own spinner. Field text and spinner positions persist in two SharedPreferences files: the one
 * named by prefFileName is written on every pause and read on create, and the one named by
 * defaultFileName is touched only from the options menu. An interstitial ad may be shown on
 * leaving the screen, but only after a calculation.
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
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

public class lcr2_parallel_impedance_calc extends Activity{

	/**
	 * Created and loaded only in onCreate, and only when the application's getAdsEnabled returns
	 * true.
	 */
	private InterstitialAd interstitialAd;
	private AdRequest adRequest;
	private String adUnitId;
	/**
	 * Name of the preferences file that holds the last session's fields and spinners;
	 * loadPreferences reads it and savePreferences writes it.
	 */
	public String prefFileName;
	/**
	 * Name of the separate preferences file behind the Save Default and Reset Default menu items.
	 */
	public String defaultFileName;
	/**
	 * Message text shown in the error toast when a required input is empty or cannot be parsed.
	 */
	public String fillInText;
	/**
	 * Set to true at the start of every calculate click, even when validation then fails; showAd
	 * checks it so that an ad never appears before the user has pressed calculate.
	 */
	private boolean calculated = false;
	
	/**
	 * Multipliers that convert a value in the selected spinner unit to base units. They start at 1
	 * and are fields, not locals, so if a spinner's text matches no entry in its unit array, the
	 * factor from the previous click stays in use.
	 */
	private double frequencyResonantScale = 1, frequencyScale = 1,capacitanceScale = 1, inductanceScale = 1, 
			resistanceScale = 1, impedanceScale = 1, bandwidthScale = 1, reactanceImScale = 1, reactanceReScale = 1;

	private EditText frequencyResonantText, frequencyText, capacitanceText, inductanceText, resistanceText, impedanceText, qText,
						bandwidthText, reactanceImText, reactanceReText;
						
	private Spinner frequencyResonantUnit, frequencyUnit, capacitanceUnit, inductanceUnit,
					resistanceUnit, impedanceUnit, bandwidthUnit, reactanceImUnit, reactanceReUnit;
					
	/**
	 * Must run before setDefaultValues, loadPreferences or any save method, because all of those
	 * use the views assigned here. Each spinner gets an adapter over a string array, and that same
	 * array is later matched against the selected item to find the unit's factor.
	 */
	private void initViews() {
		
		// Resource strings are read here and not in field initializers because getResources needs
		// the created Activity.
		defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
		prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
		fillInText = getResources().getString(R.string.FILL_IN_TEXT);
		
		impedanceText = (EditText)findViewById(R.id.lcr2_parallel_impedance_Z);
		resistanceText = (EditText)findViewById(R.id.lcr2_parallel_impedance_R);
		reactanceImText = (EditText)findViewById(R.id.lcr2_parallel_impedance_Xim);
		reactanceReText = (EditText)findViewById(R.id.lcr2_parallel_impedance_Xre);
		capacitanceText = (EditText)findViewById(R.id.lcr2_parallel_impedance_C);
		inductanceText = (EditText)findViewById(R.id.lcr2_parallel_impedance_L);
		frequencyText = (EditText)findViewById(R.id.lcr2_parallel_impedance_F);
		frequencyResonantText = (EditText)findViewById(R.id.lcr2_parallel_impedance_Fr);
		qText = (EditText)findViewById(R.id.lcr2_parallel_impedance_Q);
		bandwidthText = (EditText)findViewById(R.id.lcr2_parallel_impedance_BW);
		
		capacitanceUnit = (Spinner)findViewById(R.id.lcr2_parallel_impedance_spinner_C);
		inductanceUnit = (Spinner)findViewById(R.id.lcr2_parallel_impedance_spinner_L);
		frequencyUnit = (Spinner)findViewById(R.id.lcr2_parallel_impedance_spinner_F);
		frequencyResonantUnit = (Spinner)findViewById(R.id.lcr2_parallel_impedance_spinner_Fr);
		resistanceUnit = (Spinner)findViewById(R.id.lcr2_parallel_impedance_spinner_R);
		impedanceUnit = (Spinner)findViewById(R.id.lcr2_parallel_impedance_spinner_Z);
		bandwidthUnit = (Spinner)findViewById(R.id.lcr2_parallel_impedance_spinner_BW);
		reactanceImUnit = (Spinner)findViewById(R.id.lcr2_parallel_impedance_spinner_Xim);
		reactanceReUnit = (Spinner)findViewById(R.id.lcr2_parallel_impedance_spinner_Xre);
		
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.unit_cap, R.layout.spinnerlayout);
		// Specify the layout to use when the list of choices appears
		adapter.setDropDownViewResource(R.layout.spinner_item);
		// Apply the adapter to the spinner
		capacitanceUnit.setAdapter(adapter);
		// Spinner positions set in this method are only starting values; loadPreferences, called
		// after initViews, replaces them with stored or fallback positions.
		capacitanceUnit.setSelection(1);
		
		ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(
				this, R.array.unit_ind, R.layout.spinnerlayout);
		// Specify the layout to use when the list of choices appears
		adapter2.setDropDownViewResource(R.layout.spinner_item);
		// Apply the adapter to the spinner
		inductanceUnit.setAdapter(adapter2);
		inductanceUnit.setSelection(2);
		
		ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(
				this, R.array.freq2, R.layout.spinnerlayout);
		// Specify the layout to use when the list of choices appears
		adapter3.setDropDownViewResource(R.layout.spinner_item);
		// Apply the adapter to the spinner
		frequencyUnit.setAdapter(adapter3);
		frequencyUnit.setSelection(2);
		
		ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(
				this, R.array.unit_ohm, R.layout.spinnerlayout);
		// Specify the layout to use when the list of choices appears
		adapter4.setDropDownViewResource(R.layout.spinner_item);
		// Apply the adapter to the spinner
		resistanceUnit.setAdapter(adapter4);
		resistanceUnit.setSelection(1);
		
		// Impedance, resistance and both reactance spinners share the unit_ohm array, so a single
		// loop over its entries can pick all four factors in the click handler.
		ArrayAdapter<CharSequence> adapt5 = ArrayAdapter.createFromResource(
				this, R.array.unit_ohm, R.layout.spinnerlayout);
		// Specify the layout to use when the list of choices appears
		adapt5.setDropDownViewResource(R.layout.spinner_item);
		// Apply the adapter to the spinner
		impedanceUnit.setAdapter(adapt5);
		impedanceUnit.setSelection(1);
		
		ArrayAdapter<CharSequence> adaD = ArrayAdapter.createFromResource(
				this, R.array.freq2, R.layout.spinnerlayout);
		// Specify the layout to use when the list of choices appears
		adaD.setDropDownViewResource(R.layout.spinner_item);
		// Apply the adapter to the spinner
		frequencyResonantUnit.setAdapter(adaD);
		frequencyResonantUnit.setSelection(2);
		
		ArrayAdapter<CharSequence> adaE = ArrayAdapter.createFromResource(
				this, R.array.freq2, R.layout.spinnerlayout);
		// Specify the layout to use when the list of choices appears
		adaE.setDropDownViewResource(R.layout.spinner_item);
		// Apply the adapter to the spinner
		bandwidthUnit.setAdapter(adaE);
		bandwidthUnit.setSelection(2);
		
		ArrayAdapter<CharSequence> adaF = ArrayAdapter.createFromResource(
				this, R.array.unit_ohm, R.layout.spinnerlayout);
		// Specify the layout to use when the list of choices appears
		adaF.setDropDownViewResource(R.layout.spinner_item);
		// Apply the adapter to the spinner
		reactanceImUnit.setAdapter(adaF);
		reactanceImUnit.setSelection(1);
		
		ArrayAdapter<CharSequence> adaG = ArrayAdapter.createFromResource(
				this, R.array.unit_ohm, R.layout.spinnerlayout);
		// Specify the layout to use when the list of choices appears
		adaG.setDropDownViewResource(R.layout.spinner_item);
		// Apply the adapter to the spinner
		reactanceReUnit.setAdapter(adaG);
		reactanceReUnit.setSelection(1);
		
		
		Button clearButton = (Button) findViewById(R.id.button_clear);
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empties inputs and outputs alike; it does not reset the spinners or the
				// calculated flag.
				clearFields();
				
			}
		});

		Button rfc_imp = (Button) findViewById(R.id.button_lcr2_parallel_impedance);
		rfc_imp.setOnClickListener(new View.OnClickListener() {
			// Obtained once, when the listener object is built, and reused on each click to close
			// the soft keyboard.
			InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			@Override
			public void onClick(View v) {
				
				calculated = true;
				// Two formats are used: plain with up to four decimals for readable magnitudes,
				// and scientific with up to four mantissa decimals for everything else.
				DecimalFormat oneDigit = new DecimalFormat("#.####");
				DecimalFormat oneDigitS = new DecimalFormat("#.####E0");
				
				ResonatorCalc rfcimpC = new ResonatorCalc();
				inputManager.hideSoftInputFromWindow(impedanceText.getWindowToken(), 0);
	
				// The placeholder text never shows, because both paths that show this toast first
				// replace the text with fillInText.
				Toast error = Toast.makeText(lcr2_parallel_impedance_calc.this, "Hello", Toast.LENGTH_LONG);
				error.setGravity(Gravity.CENTER, 0, 0);
			
				// unit_ohm and unit_ohm_d are parallel arrays: the display name at index i pairs
				// with the numeric factor text at the same index, so both must keep equal length
				// and order. Otherwise parsing can go out of bounds or pick the wrong factor.
				String[] ohmU = getResources().getStringArray(R.array.unit_ohm);
				String[] ohmN = getResources().getStringArray(R.array.unit_ohm_d);
				
				for (int i = 0; i < ohmU.length; i++) {
	
					if (impedanceUnit.getSelectedItem().equals(ohmU[i]))
						impedanceScale = Double.parseDouble(ohmN[i]);
					
					if (reactanceImUnit.getSelectedItem().equals(ohmU[i]))
						reactanceImScale = Double.parseDouble(ohmN[i]);
					
					if (reactanceReUnit.getSelectedItem().equals(ohmU[i]))
						reactanceReScale = Double.parseDouble(ohmN[i]);
					
					if (resistanceUnit.getSelectedItem().equals(ohmU[i]))
						resistanceScale = Double.parseDouble(ohmN[i]);
				}
				
				String[] capU = getResources().getStringArray(R.array.unit_cap);
				String[] capN = getResources().getStringArray(R.array.unit_cap_d);
	
				// The same name-to-factor lookup as above, over the capacitance arrays unit_cap
				// and unit_cap_d.
				for (int i = 0; i < capU.length; i++) {
	
					if (capacitanceUnit.getSelectedItem().equals(capU[i]))
						capacitanceScale = Double.parseDouble(capN[i]);
				}
	
				String[] indU = getResources().getStringArray(R.array.unit_ind);
				String[] indN = getResources().getStringArray(R.array.unit_ind_d);

				for (int i = 0; i < indU.length; i++) {

					if (inductanceUnit.getSelectedItem().equals(indU[i]))
	
						inductanceScale = Double.parseDouble(indN[i]);
				}
	
				String[] freU = getResources().getStringArray(R.array.freq2);
				String[] freN = getResources().getStringArray(R.array.freq2_d);
	
				// Frequency, resonant frequency and bandwidth all use the freq2 and freq2_d
				// arrays, so one loop sets all three factors.
				for (int i = 0; i < freU.length; i++) {
	
					if (frequencyUnit.getSelectedItem().equals(freU[i]))
	
						frequencyScale = Double.parseDouble(freN[i]);
					
					if (frequencyResonantUnit.getSelectedItem().equals(freU[i]))
						
						frequencyResonantScale = Double.parseDouble(freN[i]);
					
					if (bandwidthUnit.getSelectedItem().equals(freU[i]))
						
						bandwidthScale = Double.parseDouble(freN[i]);
				}
								
				// Runs only after every factor is chosen. An empty L, C, R or frequency field
				// stops the calculation with the fill-in toast and leaves earlier outputs on
				// screen.
				if (capacitanceText.getText().length() == 0 || capacitanceText.getText().equals(" ")||resistanceText.getText().length() == 0
						|| resistanceText.getText().equals(" ")||inductanceText.getText().length() == 0 || inductanceText.getText().equals(" ")
						||frequencyText.getText().length() == 0 || frequencyText.getText().equals(" ")) {
					error.setText(fillInText);
					error.show();
				} else {
					
					// new Double(String) throws NumberFormatException for text such as "abc" or a
					// lone "."; the handler shows the same toast and returns before calculate
					// runs. Fields already set on rfcimpC are dropped along with the object.
					try {
					rfcimpC.inductance = new Double(inductanceText.getText().toString())
							* inductanceScale; // udbæn

					rfcimpC.capacitance = new Double(capacitanceText.getText().toString())
							* capacitanceScale; // kapacitans

					rfcimpC.frequency = new Double(frequencyText.getText().toString())
							* frequencyScale; // frekvens

					rfcimpC.resistance = new Double(resistanceText.getText().toString())
							* resistanceScale; // Resistans
					} catch (NumberFormatException e) {
						error.setText(fillInText);
						error.show();
						return;
					}

					// Reads the four base-unit inputs set above and fills impedance,
					// resonantFrequency, qualityFactor, bandwidth, reactanceIm and reactanceRe,
					// which are shown below.
					rfcimpC.calculate();

					// sætter impedansen op
					if ((rfcimpC.impedance / impedanceScale) < 1000 && (rfcimpC.impedance / impedanceScale) > 0.001|| rfcimpC.impedance / impedanceScale == 0)
						impedanceText.setText(oneDigit.format(rfcimpC.impedance
								/ impedanceScale).replace(",", "."));
					else 
						impedanceText.setText(oneDigitS.format(rfcimpC.impedance
								/ impedanceScale).replace(",", "."));
						
					// When resonantFrequency is zero or negative, all three of resonant frequency,
					// Q and bandwidth show "----" rather than numbers.
					if(rfcimpC.resonantFrequency>0){
						if ((rfcimpC.resonantFrequency / frequencyResonantScale) < 1000 && (rfcimpC.resonantFrequency / frequencyResonantScale) > 0.001|| rfcimpC.resonantFrequency / frequencyResonantScale == 0)
							frequencyResonantText.setText(oneDigit.format(rfcimpC.resonantFrequency
									/ frequencyResonantScale).replace(",", "."));
						else 
							frequencyResonantText.setText(oneDigitS.format(rfcimpC.resonantFrequency
									/ frequencyResonantScale).replace(",", "."));
							
							
							
							
							// Q has no unit spinner, so it is formatted as computed, with the same
							// range rule as the other outputs.
							if (rfcimpC.qualityFactor < 1000 && rfcimpC.qualityFactor>0.001|| rfcimpC.qualityFactor==0)
							qText.setText(oneDigit.format(rfcimpC.qualityFactor).replace(",", "."));
							else 
								qText.setText(oneDigitS.format(rfcimpC.qualityFactor).replace(",", "."));
								
								
								
						if ((rfcimpC.bandwidth / bandwidthScale) < 1000 && (rfcimpC.bandwidth / bandwidthScale) > 0.001|| rfcimpC.bandwidth / bandwidthScale == 0)
							bandwidthText.setText(oneDigit.format(rfcimpC.bandwidth
									/ bandwidthScale).replace(",", "."));
						else 
							bandwidthText.setText(oneDigitS.format(rfcimpC.bandwidth
									/ bandwidthScale).replace(",", "."));
									}
					else{
						frequencyResonantText.setText("----");
						qText.setText("----");
						bandwidthText.setText("----");
					}
					
					// The imaginary part can be negative, so it has two range tests: a positive
					// value uses the plain format inside (0.001, 1000), and a non-positive one
					// uses it inside (-1000, -0.001) or at zero. For example, -2500 falls outside
					// and shows as "-2.5E3", while -12.5 shows as "-12.5".
					if(rfcimpC.reactanceIm>0){
						if ((rfcimpC.reactanceIm / reactanceImScale) < 1000 && (rfcimpC.reactanceIm / reactanceImScale) > 0.001|| rfcimpC.reactanceIm / reactanceImScale == 0)
							reactanceImText.setText(oneDigit.format(rfcimpC.reactanceIm / reactanceImScale).replace(",", "."));
						else 
							reactanceImText.setText(oneDigitS.format(rfcimpC.reactanceIm / reactanceImScale).replace(",", "."));
					}
					else{
						if((rfcimpC.reactanceIm / reactanceImScale) > -1000 && (rfcimpC.reactanceIm / reactanceImScale) < -0.001 || rfcimpC.reactanceIm / reactanceImScale == 0)
							reactanceImText.setText(oneDigit.format(rfcimpC.reactanceIm / reactanceImScale).replace(",", "."));
						else 
							reactanceImText.setText(oneDigitS.format(rfcimpC.reactanceIm / reactanceImScale).replace(",", "."));
					}
					
					// Only the positive range test is applied here, so a negative real part of any
					// size is shown in scientific form, e.g. -12.5 becomes "-1.25E1".
					if ((rfcimpC.reactanceRe / reactanceReScale) < 1000 && (rfcimpC.reactanceRe / reactanceReScale) > 0.001|| rfcimpC.reactanceRe / reactanceReScale == 0)
						reactanceReText.setText(oneDigit.format(rfcimpC.reactanceRe / reactanceReScale).replace(",", "."));
					else 
						reactanceReText.setText(oneDigitS.format(rfcimpC.reactanceRe / reactanceReScale).replace(",", "."));
				}
			}
		});
	}
	
	/**
	 * Output fields are cleared as well, so savePreferences on the next pause stores them empty.
	 */
	public void clearFields() {
		// clears the fields
		capacitanceText.setText("");
		inductanceText.setText("");
		frequencyText.setText("");
		frequencyResonantText.setText("");
		resistanceText.setText("");
		impedanceText.setText("");
		qText.setText("");
		bandwidthText.setText("");
		reactanceImText.setText("");
		reactanceReText.setText("");
	}
	
	/**
	 * Shows the interstitial only once a calculation has been pressed and the ad has finished
	 * loading; otherwise it does nothing.
	 */
	public void showAd(){
		if(calculated&&interstitialAd.isLoaded()){
			interstitialAd.show();
		}
	}
	
	
	/**
	 * Mode 0 is Context.MODE_PRIVATE. Each getString or getInt fallback applies only when the key
	 * is absent, so on a first run the inputs read 1, 1, 10 and 1, matching setDefaultValues.
	 */
	public void loadPreferences() {
		SharedPreferences settings = getSharedPreferences(prefFileName, 0);

		// the SharedPreferences object will either be empty or have values
		// Then we assign the values or the defaults if they don't exist

		resistanceText.setText(settings.getString(
				"lcr2_parallel_impedance_R", "1"));
		capacitanceText.setText(settings.getString(
				"lcr2_parallel_impedance_C", "1"));
		frequencyText.setText(settings.getString(
				"lcr2_parallel_impedance_F", "10"));
		inductanceText.setText(settings.getString(
				"lcr2_parallel_impedance_L", "1"));
		impedanceText.setText(settings.getString(
				"lcr2_parallel_impedance_Z", ""));
		// The real reactance is stored under the key suffix X and the imaginary reactance under Y,
		// both for text and spinner; these keys must match savePreferences.
		reactanceReText.setText(settings.getString(
				"lcr2_parallel_impedance_X", ""));
		reactanceImText.setText(settings.getString(
				"lcr2_parallel_impedance_Y", ""));
		frequencyResonantText.setText(settings.getString(
				"lcr2_parallel_impedance_Fr", ""));
		qText.setText(settings.getString(
				"lcr2_parallel_impedance_Q", ""));
		bandwidthText.setText(settings.getString(
				"lcr2_parallel_impedance_BW", ""));
		// inductance
		inductanceUnit.setSelection(settings.getInt(
				"lcr2_parallel_impedance_spinner_L", 1));
		
		// The fallback here is position 0, while resetDefaults falls back to 1 and initViews
		// selects 1, so the capacitance unit after a first run and after a reset with no saved
		// default can differ.
		capacitanceUnit.setSelection(settings.getInt(
				"lcr2_parallel_impedance_spinner_C", 0));
		
		frequencyUnit.setSelection(settings.getInt(
				"lcr2_parallel_impedance_spinner_F", 2));
		
		resistanceUnit.setSelection(settings.getInt(
				"lcr2_parallel_impedance_spinner_R", 1));
		
		impedanceUnit.setSelection(settings.getInt(
				"lcr2_parallel_impedance_spinner_Z", 1));
		
		reactanceReUnit.setSelection(settings.getInt(
				"lcr2_parallel_impedance_spinner_X", 1));
		
		reactanceImUnit.setSelection(settings.getInt(
				"lcr2_parallel_impedance_spinner_Y", 1));
		
		frequencyResonantUnit.setSelection(settings.getInt(
				"lcr2_parallel_impedance_spinner_Fr", 2));
		
		bandwidthUnit.setSelection(settings.getInt(
				"lcr2_parallel_impedance_spinner_BW", 2));
	}

	/**
	 * Restores the inputs and spinners from the defaults file and always blanks every output
	 * field, even though saveDefaults also stores the impedance text.
	 */
	public void resetDefaults() {
		
		SharedPreferences settings = getSharedPreferences(defaultFileName, 0);
		
		// the SharedPreferences object will either be empty or have values
		// Then we assign the values or the defaults if they don't exist
		capacitanceText.setText(settings.getString("lcr2_parallel_impedance_C", "1"));
		resistanceText.setText(settings.getString("lcr2_parallel_impedance_R", "1"));
		frequencyText.setText(settings.getString("lcr2_parallel_impedance_F", "10"));
		inductanceText.setText(settings.getString("lcr2_parallel_impedance_L", "1"));
		
		reactanceReText.setText("");
		reactanceImText.setText("");
		impedanceText.setText("");
		frequencyResonantText.setText("");
		qText.setText("");
		bandwidthText.setText("");
		
		// inductance
		inductanceUnit.setSelection(settings.getInt("lcr2_parallel_impedance_spinner_L", 1));
		capacitanceUnit.setSelection(settings.getInt("lcr2_parallel_impedance_spinner_C", 1));
		frequencyUnit.setSelection(settings.getInt("lcr2_parallel_impedance_spinner_F", 2));
		resistanceUnit.setSelection(settings.getInt("lcr2_parallel_impedance_spinner_R", 1));
		impedanceUnit.setSelection(settings.getInt("lcr2_parallel_impedance_spinner_Z", 1));
		reactanceReUnit.setSelection(settings.getInt("lcr2_parallel_impedance_spinner_X", 1));
		reactanceImUnit.setSelection(settings.getInt("lcr2_parallel_impedance_spinner_Y", 1));
		frequencyResonantUnit.setSelection(settings.getInt("lcr2_parallel_impedance_spinner_Fr", 2));
		bandwidthUnit.setSelection(settings.getInt("lcr2_parallel_impedance_spinner_BW", 2));
	}

	/**
	 * Captures only the four input texts, the impedance text and every spinner position; the other
	 * output fields are not saved as defaults.
	 */
	public void saveDefaults() {
		// We need an Editor object to make preference changes.
		SharedPreferences settings = getSharedPreferences(defaultFileName, 0);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString("lcr2_parallel_impedance_Z", impedanceText.getText()
				.toString());
		editor.putString("lcr2_parallel_impedance_C", capacitanceText.getText()
				.toString());
		editor.putString("lcr2_parallel_impedance_R", resistanceText.getText()
				.toString());
		editor.putString("lcr2_parallel_impedance_F", frequencyText.getText()
				.toString());
		editor.putString("lcr2_parallel_impedance_L", inductanceText.getText()
				.toString());
		editor.putInt("lcr2_parallel_impedance_spinner_F", frequencyUnit.getSelectedItemPosition());
		editor.putInt("lcr2_parallel_impedance_spinner_C", capacitanceUnit.getSelectedItemPosition());
		editor.putInt("lcr2_parallel_impedance_spinner_L", inductanceUnit.getSelectedItemPosition());
		editor.putInt("lcr2_parallel_impedance_spinner_R", resistanceUnit.getSelectedItemPosition());
		editor.putInt("lcr2_parallel_impedance_spinner_Z", impedanceUnit.getSelectedItemPosition());
		editor.putInt("lcr2_parallel_impedance_spinner_X", reactanceReUnit.getSelectedItemPosition());
		editor.putInt("lcr2_parallel_impedance_spinner_Y", reactanceImUnit.getSelectedItemPosition());
		editor.putInt("lcr2_parallel_impedance_spinner_Fr", frequencyResonantUnit.getSelectedItemPosition());
		editor.putInt("lcr2_parallel_impedance_spinner_BW", bandwidthUnit.getSelectedItemPosition());
		// Commit the edits!
		editor.apply();
	}

	/**
	 * Saves every field, outputs included, so the results shown before leaving come back on the
	 * next create.
	 */
	public void savePreferences() {
		// We need an Editor object to make preference changes.
		SharedPreferences settings = getSharedPreferences(prefFileName, 0);
		SharedPreferences.Editor editor1 = settings.edit();

		editor1.putString("lcr2_parallel_impedance_Z", impedanceText.getText()
				.toString());
		editor1.putString("lcr2_parallel_impedance_C", capacitanceText.getText()
				.toString());
		editor1.putString("lcr2_parallel_impedance_R", resistanceText.getText()
				.toString());
		editor1.putString("lcr2_parallel_impedance_F", frequencyText.getText()
				.toString());
		editor1.putString("lcr2_parallel_impedance_L", inductanceText.getText()
				.toString());
		
		editor1.putString("lcr2_parallel_impedance_X", reactanceReText.getText()
				.toString());
		editor1.putString("lcr2_parallel_impedance_Y", reactanceImText.getText()
				.toString());
		editor1.putString("lcr2_parallel_impedance_Fr", frequencyResonantText.getText()
				.toString());
		editor1.putString("lcr2_parallel_impedance_Q", qText.getText()
				.toString());
		editor1.putString("lcr2_parallel_impedance_BW", bandwidthText.getText()
				.toString());
		
		editor1.putInt("lcr2_parallel_impedance_spinner_F", frequencyUnit.getSelectedItemPosition());
		editor1.putInt("lcr2_parallel_impedance_spinner_C", capacitanceUnit.getSelectedItemPosition());
		editor1.putInt("lcr2_parallel_impedance_spinner_L", inductanceUnit.getSelectedItemPosition());
		editor1.putInt("lcr2_parallel_impedance_spinner_R", resistanceUnit.getSelectedItemPosition());
		editor1.putInt("lcr2_parallel_impedance_spinner_Z", impedanceUnit.getSelectedItemPosition());
		editor1.putInt("lcr2_parallel_impedance_spinner_X", reactanceReUnit.getSelectedItemPosition());
		editor1.putInt("lcr2_parallel_impedance_spinner_Y", reactanceImUnit.getSelectedItemPosition());
		editor1.putInt("lcr2_parallel_impedance_spinner_Fr", frequencyResonantUnit.getSelectedItemPosition());
		editor1.putInt("lcr2_parallel_impedance_spinner_BW", bandwidthUnit.getSelectedItemPosition());
		
		// Commit the edits!
		editor1.apply();
	}

	/**
	 * Called before loadPreferences in onCreate, so these values show only when the preferences
	 * file lacks the matching keys.
	 */
	public void setDefaultValues() {
		capacitanceText.setText("1");
		inductanceText.setText("1");
		frequencyText.setText("10");
		resistanceText.setText("1");
	}

	@Override
	protected void onPause() {
		super.onPause();
		savePreferences();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity before the ad check runs, so the ad appears
		// over whatever screen comes next.
		super.onBackPressed();
		
		showAd();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lcr2_parallel_impedance);
		
		// global_var is cast from the Application object; the cast fails if the manifest registers
		// a different application class.
		if(((global_var) this.getApplication()).isHomeUpEnabled()){
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		
		// Locks the screen to portrait unless the application's isXLarge returns true.
		if(!((global_var) this.getApplication()).isXLarge()){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Order matters: views must exist before defaults are written, and stored preferences must
		// be read last so they win over the defaults.
		initViews();
		setDefaultValues();
		loadPreferences();

		// The ad is requested right away, so it may have loaded by the time showAd runs on leaving
		// the screen.
		if(((global_var) this.getApplication()).getAdsEnabled()){
			// Create the interstitial.
				adUnitId = ((global_var) this.getApplication()).getAdUnitId();
				interstitialAd = new InterstitialAd(this);
				interstitialAd.setAdUnitId(adUnitId);
				adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);
				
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

		// Save Default and Reset Default act only on the defaults file and never on the
		// per-session preferences file.
		switch (item.getItemId()) {
		case R.id.Save_Default:
			saveDefaults();
			return true;
		case R.id.Reset_Default:
			resetDefaults();
			return true;
		case R.id.help:// Help

			Intent intent4 = new Intent(this, lcr2_parallel_impedance_help.class);
			startActivity(intent4);

			return true;
		// The action bar up arrow behaves like back: it may show the ad, then closes this activity
		// with finish.
		case android.R.id.home:
			
			showAd();
			
			finish();

			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}
}
