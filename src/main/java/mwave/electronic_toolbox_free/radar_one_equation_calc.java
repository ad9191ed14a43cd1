/*
 * Solves the radar link equation in one of three modes, chosen by radio button: range from
 * transmit power and SNR, transmit power from range and SNR, or SNR from range and transmit power.
 * Each press of the calculate button first reads every unit spinner into a multiplier field. It
 * then parses the text fields into a fresh NoiseCalculator, converts temperatures, noise
 * temperatures and dB powers, and calls the mode's compute method. Finally it writes the results
 * back, formatted, into the output fields. Field texts, spinner positions and radio states persist
 * in two SharedPreferences files: a working file saved on every pause and restored at creation,
 * and a default file read and written only from the options menu. An interstitial ad may be loaded
 * at creation and is shown on leaving the screen once calculate has been pressed.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

/**
 * Holds every input view as a field so initViews, the click handler and the preference methods can
 * share them. The view fields stay null until initViews runs inside onCreate.
 */
public class radar_one_equation_calc extends Activity {

	private EditText freqEdit, rangeEdit, lambdaEdit, lossEdit, snrEdit, tempEdit;
	private EditText gtEdit, grEdit, ptEdit, prEdit, attEdit, bwEdit, nfEdit;
	private TextView nfLabel, ptLabel, snrLabel, rangeLabel;
	private Spinner freqSpinner, rangeUnitSpinner, lambdaUnitSpinner, ptUnitSpinner, prSpinner, bwSpinner, tempSpinner, nfSpinner, prMinSpinner;
	private com.google.android.gms.ads.InterstitialAd interstitialAd;
	private com.google.android.gms.ads.AdRequest adRequest;
	private String adUnitId;
	/**
	 * Set on every calculate press, even when validation then fails. It gates showInterstitialAd,
	 * so no ad appears if the user never pressed calculate.
	 */
	private boolean hasCalculated = false;

	/**
	 * Reference temperature in kelvin for turning a noise temperature into a noise figure: NF =
	 * 10·log10(T/290 + 1). For example, a 290 K noise temperature gives 10·log10(2) ≈ 3.01 dB.
	 */
	public double referenceTemp = 290;

	/**
	 * Multipliers from the selected spinner label to the calculator's base units: inputs are
	 * multiplied by them and outputs divided. They are fields, so they keep their last value
	 * between presses, and a label not found in its lookup array reuses the previous factor (1 on
	 * the first press).
	 */
	private double freqFactor = 1, rangeFactor = 1;
	/**
	 * prMinFactor has no initializer and holds 0 until a press finds its spinner label in the
	 * lookup table.
	 */
	private double lambdaFactor = 1, ptFactor = 1, bwFactor = 1, prFactor=1, prMinFactor; 

	/**
	 * Fallback texts, used by setDefaultValues and as the getString defaults when a preference key
	 * is absent. The empty strings leave the matching fields blank.
	 */
	private String defaultFreq = "2", defaultRange = "300", defaultLambda = "", defaultGt = "3", defaultGr = "3", defaultPt = "255", defaultPr = "", defaultTemp = "20", defaultBw = "1", defaultNf = "3", defaultLoss = "3";
	private String defaultAtt = "", defaultSnr = "";
	
	public String prefFileName;
	public String defaultFileName;
	public String fillInMessage;
	RadioButton radioRange, radioPower, radioSnr; 	//Flags for which mode is selected

	/**
	 * Each time the activity leaves the foreground, the current screen is written to the working
	 * preference file, which loadPreferences restores in the next onCreate.
	 */
	@Override
	protected void onPause(){
		super.onPause();
		savePreferences();
	}
	
	/**
	 * Must run after setContentView, because every findViewById here depends on the inflated
	 * layout. It also wires the NF spinner, clear and calculate listeners.
	 */
	private void initViews() {

		defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
		prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
		fillInMessage = getResources().getString(R.string.FILL_IN_TEXT);

		freqEdit = (EditText) findViewById(R.id.radar_one_F);
		rangeEdit = (EditText) findViewById(R.id.radar_one_R);
		lambdaEdit = (EditText) findViewById(R.id.radar_one_Lambda);		//Wavelength (Output)
		lossEdit = (EditText) findViewById(R.id.radar_one_L);
		gtEdit = (EditText) findViewById(R.id.radar_one_Gt);
		grEdit = (EditText) findViewById(R.id.radar_one_Gr);
		ptEdit = (EditText) findViewById(R.id.radar_one_Pt);
		prEdit = (EditText) findViewById(R.id.radar_one_Pr);
		attEdit = (EditText) findViewById(R.id.radar_one_ATT);
		bwEdit = (EditText) findViewById(R.id.radar_one_BW);
		snrEdit = (EditText) findViewById(R.id.radar_one_SNR);
		tempEdit = (EditText) findViewById(R.id.radar_one_T);
		nfEdit = (EditText) findViewById(R.id.radar_one_NF);

		// Only these five fields get the raw input type change; the other fields keep the type set
		// in the layout.
		if (((global_var) getApplication()).isNumericKeypad()){
			gtEdit.setRawInputType(3);
			grEdit.setRawInputType(3);
			ptEdit.setRawInputType(3);
			snrEdit.setRawInputType(3);
			tempEdit.setRawInputType(3);
		}

		nfLabel = (TextView) findViewById(R.id._radar_one_NF);
		ptLabel = (TextView) findViewById(R.id._radar_one_Pt);
		snrLabel = (TextView) findViewById(R.id._radar_one_SNR);
		rangeLabel = (TextView) findViewById(R.id._radar_one_R);

		freqSpinner = (Spinner) findViewById(R.id.radar_one_spinner_F);
		rangeUnitSpinner = (Spinner) findViewById(R.id.radar_one_spinner_R);
		lambdaUnitSpinner = (Spinner) findViewById(R.id.radar_one_spinner_Lambda);
		ptUnitSpinner = (Spinner) findViewById(R.id.radar_one_spinner_Pt);
		prSpinner = (Spinner) findViewById(R.id.radar_one_spinner_Pr);
		prMinSpinner = (Spinner) findViewById(R.id.radar_one_spinner_Prmin);
		tempSpinner = (Spinner) findViewById(R.id.radar_one_spinner_T);
		bwSpinner = (Spinner) findViewById(R.id.radar_one_spinner_BW);
		nfSpinner = (Spinner) findViewById(R.id.radar_one_spinner_NF);

		// Each spinner is filled from a label array. The click handler re-reads the same arrays
		// and matches the selected item by text, so each adapter source and its lookup array must
		// list identical strings. The setSelection indices here are later overridden by
		// loadPreferences.
		ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(this, R.array.freq, R.layout.spinnerlayout);
		spinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
		freqSpinner.setAdapter(spinnerAdapter);
		freqSpinner.setSelection(2);

		ArrayAdapter<CharSequence> spinnerAdapter2 = ArrayAdapter.createFromResource(this, R.array.unit_m_mile, R.layout.spinnerlayout);
		spinnerAdapter2.setDropDownViewResource(R.layout.spinner_item);
		rangeUnitSpinner.setAdapter(spinnerAdapter2);
		rangeUnitSpinner.setSelection(1);

		ArrayAdapter<CharSequence> spinnerAdapter3 = ArrayAdapter.createFromResource(this, R.array.unit_m2, R.layout.spinnerlayout);
		spinnerAdapter3.setDropDownViewResource(R.layout.spinner_item);
		lambdaUnitSpinner.setAdapter(spinnerAdapter3);
		lambdaUnitSpinner.setSelection(1);

		ArrayAdapter<CharSequence> spinnerAdapter4 = ArrayAdapter.createFromResource(this, R.array.unit_dbm_watt, R.layout.spinnerlayout);
		spinnerAdapter4.setDropDownViewResource(R.layout.spinner_item);
		ptUnitSpinner.setAdapter(spinnerAdapter4);
		ptUnitSpinner.setSelection(1);

		ArrayAdapter<CharSequence> spinnerAdapter5 = ArrayAdapter.createFromResource(this, R.array.unit_dbm_watt2, R.layout.spinnerlayout);
		spinnerAdapter5.setDropDownViewResource(R.layout.spinner_item);
		prSpinner.setAdapter(spinnerAdapter5);
		prSpinner.setSelection(4);

		ArrayAdapter<CharSequence> spinnerAdapter6 = ArrayAdapter.createFromResource(this, R.array.freq2, R.layout.spinnerlayout);
		spinnerAdapter6.setDropDownViewResource(R.layout.spinner_item);
		bwSpinner.setAdapter(spinnerAdapter6);
		bwSpinner.setSelection(0);

		ArrayAdapter<CharSequence> spinnerAdapter7 = ArrayAdapter.createFromResource(this, R.array.unit_T, R.layout.spinnerlayout);
		spinnerAdapter7.setDropDownViewResource(R.layout.spinner_item);
		tempSpinner.setAdapter(spinnerAdapter7);
		tempSpinner.setSelection(0);

		ArrayAdapter<CharSequence> spinnerAdapter9 = ArrayAdapter.createFromResource(this, R.array.unit_dbm_watt, R.layout.spinnerlayout);
		spinnerAdapter9.setDropDownViewResource(R.layout.spinner_item);
		prMinSpinner.setAdapter(spinnerAdapter9);
		prMinSpinner.setSelection(4);

		ArrayAdapter<CharSequence> spinnerAdapter8 = ArrayAdapter.createFromResource(this, R.array.unit_NF, R.layout.spinnerlayout);
		spinnerAdapter8.setDropDownViewResource(R.layout.spinner_item);
		nfSpinner.setAdapter(spinnerAdapter8);
		nfSpinner.setSelection(0);

		radioRange = (RadioButton) findViewById(R.id.radio_radar_one_R);
		radioPower = (RadioButton) findViewById(R.id.radio_radar_one_Pt);
		radioSnr = (RadioButton) findViewById(R.id.radio_radar_one_SNR);

		// Switches the label between NF and NT depending on the selected unit
		nfSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, android.view.View view, int pos, long l) {
				// Compares the item text, so relabelling depends on the unit_NF array holding
				// exactly "K". The click handler uses the same test to decide whether the NF field
				// holds a noise temperature rather than a figure in dB.
				if (nfSpinner.getSelectedItem().equals("K")) {
					nfLabel.setText("NT");
				}
				else
					nfLabel.setText("NF");
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});


		// Blanks every text field, inputs and outputs alike. Spinner selections and the checked
		// mode radio button are left as they are.
		final Button clearButton = (Button) findViewById(R.id.button_clear);
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearFields();
			}
		});

		final Button calcButton = (Button) findViewById(R.id.button_radar_one_equation);
		calcButton.setOnClickListener(new View.OnClickListener() {
			// Obtained once, when the listener is created, and reused on every press to close the
			// soft keyboard.
			final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			@Override
			public void onClick(View v) {
				hasCalculated =  true;
				// Plain format with up to four decimals for moderate magnitudes, and scientific
				// notation otherwise; each output runs through the same magnitude test before
				// choosing.
				DecimalFormat df = new DecimalFormat("#.####");
				DecimalFormat ef = new DecimalFormat("#.####E0");					

				// A new calculator on each press, so no value from an earlier press or another
				// mode carries into this one.
				NoiseCalculator rCalc = new NoiseCalculator();	
				
				imm.hideSoftInputFromWindow(freqEdit.getWindowToken(), 0);
				// The placeholder text is always replaced by fillInMessage before show is called.
				// The toast is only shown when a required field is empty or a number fails to
				// parse.
				Toast toast = Toast.makeText(radar_one_equation_calc.this, "Hello",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				
				// The _d array holds the numeric factor at the same index as each label. The loop
				// has no break, so if a label appeared twice the last match would set the factor.
				String[] rangeUnits = getResources().getStringArray(R.array.unit_m_mile);
				String[] rangeUnitsD = getResources().getStringArray(R.array.unit_m_mile_d);

				for(int i=0;i<rangeUnits.length;i++){
					if(rangeUnitSpinner.getSelectedItem().equals(rangeUnits[i])){
						rangeFactor = Double.parseDouble(rangeUnitsD[i]);
					}
				}
				String[] lambdaUnits = getResources().getStringArray(R.array.unit_m2);
				String[] lambdaUnitsD = getResources().getStringArray(R.array.unit_m2_d);
				for(int i=0;i<lambdaUnits.length;i++){
					if(lambdaUnitSpinner.getSelectedItem().equals(lambdaUnits[i]))
						lambdaFactor = Double.parseDouble(lambdaUnitsD[i]);
				}

				String[] freqUnits = getResources().getStringArray(R.array.freq);
				String[] freqUnitsD = getResources().getStringArray(R.array.freq_d);
				for(int i=0;i<freqUnits.length;i++){
					if(freqSpinner.getSelectedItem().equals(freqUnits[i]))
						freqFactor = Double.parseDouble(freqUnitsD[i]);
				}

				String[] freqUnits2 = getResources().getStringArray(R.array.freq2);
				String[] freqUnits2D = getResources().getStringArray(R.array.freq2_d);
				for(int i=0;i<freqUnits2.length;i++){
					if(bwSpinner.getSelectedItem().equals(freqUnits2[i]))
						bwFactor = Double.parseDouble(freqUnits2D[i]);
				}

				String[] powerUnits = getResources().getStringArray(R.array.unit_dbm_watt);
				String[] powerUnitsD = getResources().getStringArray(R.array.unit_dbm_watt_d);
				for(int i=0;i<powerUnits.length;i++){
					if(ptUnitSpinner.getSelectedItem().equals(powerUnits[i]))
						ptFactor = Double.parseDouble(powerUnitsD[i]);
				}
					
				String[] powerUnits2 = getResources().getStringArray(R.array.unit_dbm_watt2);
				String[] powerUnits2D = getResources().getStringArray(R.array.unit_dbm_watt2_d);
				
				// One pass looks up both the received power factor and the minimum power factor in
				// the unit_dbm_watt2 table.
				for(int i=0;i<powerUnits2.length;i++){
					if(prSpinner.getSelectedItem().equals(powerUnits2[i]))
						prFactor = Double.parseDouble(powerUnits2D[i]);
					if(prMinSpinner.getSelectedItem().equals(powerUnits2[i]))
						prMinFactor = Double.parseDouble(powerUnits2D[i]);
				}
				
					// In every branch all parsing happens before any output is written. An
					// unparsable value therefore throws NumberFormatException before the screen
					// changes, and the catch shows only the fill-in message.
					try {
					// The three mode checks are separate ifs, not an else-if chain; each tests its
					// own radio button and required fields. Range mode needs every input except
					// range.
					if(radioRange.isChecked()){
						// Length checks reject empty fields. Text that is present but is not a
						// number is left to the NumberFormatException catch below.
						if(freqEdit.getText().length()!=0 && !freqEdit.getText().equals(" ") && gtEdit.getText().length()!=0 && !gtEdit.getText().equals(" ") && grEdit.getText().length()!=0 && !grEdit.getText().equals(" ") 
								&& ptEdit.getText().length()!=0 && !ptEdit.getText().equals(" ") && lossEdit.getText().length()!=0 && !lossEdit.getText().equals(" ")
								&& snrEdit.getText().length()!=0 && !snrEdit.getText().equals(" ")&& tempEdit.getText().length()!=0 && !tempEdit.getText().equals(" ")
								&& bwEdit.getText().length()!=0 && !bwEdit.getText().equals(" ") && nfEdit.getText().length()!=0 && !nfEdit.getText().equals(" "))
						{
							// Frequency and bandwidth are multiplied by their unit factors; gains,
							// loss, SNR and NF go in as typed, in dB.
							rCalc.frequency = new Double(freqEdit.getText().toString()) * freqFactor;
							rCalc.txGainDb = new Double(gtEdit.getText().toString());
							rCalc.rxGainDb = new Double(grEdit.getText().toString());
							rCalc.lossDb = new Double(lossEdit.getText().toString());
							// Pt is kept as typed in txPower and converted to watts in txPowerWatts
							// below. 30 dBm gives 10^3 / 1000 = 1 W, 10 dBW gives 10 W, and other
							// units are multiplied by ptFactor.
							rCalc.txPower = new Double(ptEdit.getText().toString());
							rCalc.snr = new Double(snrEdit.getText().toString());
							rCalc.bandwidth = new Double(bwEdit.getText().toString()) * bwFactor;
							rCalc.noiseFigureDb = new Double(nfEdit.getText().toString());
							// Worked values for the conversion below: 20 °C becomes 293.15 K, and
							// 68 °F becomes (68 + 459.67)·5/9 = 293.15 K. Any other temperature
							// label is taken as kelvin and left unchanged.
							rCalc.temperature = new Double(tempEdit.getText().toString());
							// convert to kelvin
							if (tempSpinner.getSelectedItem().equals("°C")) 
								rCalc.temperature += 273.15;
							else if(tempSpinner.getSelectedItem().equals("°F") )
								rCalc.temperature = (rCalc.temperature + 459.67) * 5/9;
							// Convert noise temperature to noise figure in dB
							if (nfSpinner.getSelectedItem().equals("K"))
								rCalc.noiseFigureDb =10 * Math.log10(rCalc.noiseFigureDb/referenceTemp + 1);
							//Compute txPowerWatts depending on current selected unit
							if(ptUnitSpinner.getSelectedItem().equals("dBm")) 
								// Convert dBm to watts
								rCalc.txPowerWatts = Math.pow(10,rCalc.txPower/10) / 1000;
							else if(ptUnitSpinner.getSelectedItem().equals("dBW"))
								// Convert dBW to watts
								rCalc.txPowerWatts = Math.pow(10,rCalc.txPower/10);
							//If the selected units don't require special conversion
							//Use value times multiplier
							else 
								rCalc.txPowerWatts = rCalc.txPower * ptFactor;
							// Must follow all the assignments above, since it works from the
							// fields just set. Afterwards the code reads rxPowerDbm, rxPowerDbw,
							// rxPowerWatts, distance, wavelength and attenuationDb from rCalc.
							rCalc.computeDistance();

							// The Pr output follows the Pr spinner: dBm and dBW values are shown
							// directly, and any other unit shows rxPowerWatts divided by prFactor.
							if(prSpinner.getSelectedItem().equals("dBm")) //dBm
								prEdit.setText(df.format(rCalc.rxPowerDbm).replace(",","."));
							else if(prSpinner.getSelectedItem().equals("dBW")) //dBW
								prEdit.setText(df.format(rCalc.rxPowerDbw).replace(",","."));
							else{
								// Values strictly between 0.001 and 1000, or exactly zero, use the
								// plain format; values such as 0.0005 or 2500 fall outside and use
								// scientific notation. The replace turns a locale decimal comma
								// into a dot, so the text can be parsed back as a Double.
								if((rCalc.rxPowerWatts/prFactor<1000 && rCalc.rxPowerWatts/prFactor>0.001)||rCalc.rxPowerWatts/prFactor==0){
									prEdit.setText(df.format(rCalc.rxPowerWatts/prFactor).replace(",","."));
								}
								else
									prEdit.setText(ef.format(rCalc.rxPowerWatts/prFactor).replace(",","."));	
							}
							// Range is divided by rangeFactor to show it in the selected unit. For
							// example, with a factor of 1000, a computed distance of 25000 is
							// shown as 25.
							if((rCalc.distance/rangeFactor<1000 && rCalc.distance/rangeFactor>0.001)||rCalc.distance/rangeFactor==0){
								rangeEdit.setText(df.format(rCalc.distance/rangeFactor).replace(",","."));
							}
							else
								rangeEdit.setText(ef.format(rCalc.distance/rangeFactor).replace(",","."));	
							// The wavelength is only ever written, never read as an input, in all
							// three modes.
							if((rCalc.wavelength/lambdaFactor<1000 && rCalc.wavelength/lambdaFactor>0.001)||rCalc.wavelength/lambdaFactor==0){
								lambdaEdit.setText(df.format(rCalc.wavelength/lambdaFactor).replace(",","."));
							}
							else
								lambdaEdit.setText(ef.format(rCalc.wavelength/lambdaFactor).replace(",","."));	
							// Attenuation always uses the plain format, with no switch to
							// scientific notation.
							attEdit.setText(df.format(rCalc.attenuationDb).replace(",","."));
						}
						else{
							// Reached when any required field is empty; no output field is
							// changed.
							toast.setText(fillInMessage);
							toast.show();
						}
					}
					// Power mode solves for transmit power, so it requires range and SNR but not
					// Pt.
					if(radioPower.isChecked()){
						if(freqEdit.getText().length()!=0 && !freqEdit.getText().equals(" ") && rangeEdit.getText().length()!=0 && !rangeEdit.getText().equals(" ") && gtEdit.getText().length()!=0 && !gtEdit.getText().equals(" ") 
								&& lossEdit.getText().length()!=0 && !lossEdit.getText().equals(" ") && grEdit.getText().length()!=0 && !grEdit.getText().equals(" ")
								&& rangeEdit.getText().length()!=0 && !rangeEdit.getText().equals(" ") && snrEdit.getText().length()!=0 && !snrEdit.getText().equals(" ") 
								&& tempEdit.getText().length()!=0 && !tempEdit.getText().equals(" ")	&& bwEdit.getText().length()!=0 && !bwEdit.getText().equals(" ")
								&& nfEdit.getText().length()!=0 && !nfEdit.getText().equals(" "))
						{
							rCalc.frequency = new Double(freqEdit.getText().toString()) *freqFactor;
							rCalc.bandwidth = new Double(bwEdit.getText().toString()) * bwFactor;
							// Here range is an input and is multiplied by rangeFactor, the reverse
							// of range mode, where the distance is divided by it for display.
							rCalc.distance = new Double(rangeEdit.getText().toString()) * rangeFactor;	
							rCalc.txGainDb = new Double(gtEdit.getText().toString());
							rCalc.rxGainDb = new Double(grEdit.getText().toString());
							rCalc.lossDb = new Double(lossEdit.getText().toString());
							rCalc.snr = new Double(snrEdit.getText().toString());
							rCalc.noiseFigureDb = new Double(nfEdit.getText().toString());
							rCalc.temperature = new Double(tempEdit.getText().toString());
							// The same kelvin and noise-temperature conversions as in range mode
							// must be applied before computeTxPower runs.
							if (tempSpinner.getSelectedItem().equals("°C")) 
								rCalc.temperature += 273.15;
							else if(tempSpinner.getSelectedItem().equals("°F") )
								rCalc.temperature = (rCalc.temperature + 459.67)*5/9;
							if (nfSpinner.getSelectedItem().equals("K"))
								rCalc.noiseFigureDb =10*Math.log10((rCalc.noiseFigureDb/referenceTemp ) + 1);
							// Results are read afterwards from txPowerDbm, txPowerDbw, txPower,
							// the received power fields, wavelength and attenuationDb.
							rCalc.computeTxPower();
							// Show the transmit power in the selected unit
							if(ptUnitSpinner.getSelectedItem().equals("dBm")) //dBm
								ptEdit.setText(df.format(rCalc.txPowerDbm).replace(",","."));
							else if(ptUnitSpinner.getSelectedItem().equals("dBW")) //dBW
								ptEdit.setText(df.format(rCalc.txPowerDbw).replace(",","."));
							else{
								// For linear units, rCalc.txPower is divided by ptFactor. This is
								// the inverse of the multiplication applied to Pt on input in the
								// other two modes, and it uses the same magnitude test for format.
								if((rCalc.txPower/ptFactor<1000 && rCalc.txPower/ptFactor>0.001)||rCalc.txPower/ptFactor==0){
									ptEdit.setText(df.format(rCalc.txPower/ptFactor).replace(",","."));
								}
								else
									ptEdit.setText(ef.format(rCalc.txPower/ptFactor).replace(",","."));	
							}

							// Pr is displayed with the same unit and format rules as in range
							// mode.
							if(prSpinner.getSelectedItem().equals("dBm")) //dBm
								prEdit.setText(df.format(rCalc.rxPowerDbm).replace(",","."));
							else if(prSpinner.getSelectedItem().equals("dBW")) //dBW
								prEdit.setText(df.format(rCalc.rxPowerDbw).replace(",","."));
							else{
								if((rCalc.rxPowerWatts/prFactor<1000 && rCalc.rxPowerWatts/prFactor>0.001)||rCalc.rxPowerWatts/prFactor==0){
									prEdit.setText(df.format(rCalc.rxPowerWatts/prFactor).replace(",","."));
								}
								else
									prEdit.setText(ef.format(rCalc.rxPowerWatts/prFactor).replace(",","."));	
							}

							if((rCalc.wavelength/lambdaFactor<1000 && rCalc.wavelength/lambdaFactor>0.001)||rCalc.wavelength/lambdaFactor==0){
								lambdaEdit.setText(df.format(rCalc.wavelength/lambdaFactor).replace(",","."));
							}
							else
								lambdaEdit.setText(ef.format(rCalc.wavelength/lambdaFactor).replace(",","."));	

							// Attenuation is written in plain format, as in the other modes.
							attEdit.setText(df.format(rCalc.attenuationDb).replace(",","."));

						}
						else {
							toast.setText(fillInMessage);
							toast.show();
						}
					}
					
					// SNR mode needs Pt and range but not SNR. It converts Pt to watts exactly as
					// range mode does, then calls recalculate and writes the SNR, Pr, wavelength
					// and attenuation outputs.
					if(radioSnr.isChecked()){
						if(freqEdit.getText().length()!=0 && !freqEdit.getText().equals(" ") && rangeEdit.getText().length()!=0 && !rangeEdit.getText().equals(" ") && gtEdit.getText().length()!=0 && !gtEdit.getText().equals(" ") 
								&& lossEdit.getText().length()!=0 && !lossEdit.getText().equals(" ") && grEdit.getText().length()!=0 && !grEdit.getText().equals(" ")
								&& rangeEdit.getText().length()!=0 && !rangeEdit.getText().equals(" ") && ptEdit.getText().length()!=0 && !ptEdit.getText().equals(" ") 
								&& tempEdit.getText().length()!=0 && !tempEdit.getText().equals(" ") && bwEdit.getText().length()!=0 && !bwEdit.getText().equals(" ")
								&& nfEdit.getText().length()!=0 && !nfEdit.getText().equals(" "))
						{
							// Frequency, bandwidth and range take their unit factors; the dB
							// quantities are stored as typed.
							rCalc.frequency = new Double(freqEdit.getText().toString()) *freqFactor;
							rCalc.bandwidth = new Double(bwEdit.getText().toString()) * bwFactor;
							rCalc.distance = new Double(rangeEdit.getText().toString()) *rangeFactor;	
							rCalc.txGainDb = new Double(gtEdit.getText().toString());
							rCalc.rxGainDb = new Double(grEdit.getText().toString());
							rCalc.lossDb = new Double(lossEdit.getText().toString());
							rCalc.txPower = new Double(ptEdit.getText().toString());
							rCalc.noiseFigureDb = new Double(nfEdit.getText().toString());
							rCalc.temperature = new Double(tempEdit.getText().toString());
							if (tempSpinner.getSelectedItem().equals("°C")) 
								rCalc.temperature += 273.15;
							else if(tempSpinner.getSelectedItem().equals("°F") )
								rCalc.temperature = (rCalc.temperature + 459.67)*5/9;
							if (nfSpinner.getSelectedItem().equals("K"))
								rCalc.noiseFigureDb =10*Math.log10((rCalc.noiseFigureDb/referenceTemp) + 1);
							// Transmit power in watts: dBm values are divided by 1000 after the
							// power of ten, dBW values are not, and linear units are multiplied by
							// ptFactor.
							if(ptUnitSpinner.getSelectedItem().equals("dBm")) 
								rCalc.txPowerWatts = Math.pow(10,rCalc.txPower/10) / 1000;
							else if(ptUnitSpinner.getSelectedItem().equals("dBW"))
								rCalc.txPowerWatts = Math.pow(10,rCalc.txPower/10);
							else 
								rCalc.txPowerWatts = rCalc.txPower * ptFactor;
							// Converts rCalc.rxPower to rxPowerWatts with the same dB and linear
							// rules used for Pt. This happens before recalculate runs.
							if(prSpinner.getSelectedItem().equals("dBm")) 
								rCalc.rxPowerWatts = Math.pow(10,rCalc.rxPower/10) / 1000;
							else if(prSpinner.getSelectedItem().equals("dBW"))
								rCalc.rxPowerWatts = Math.pow(10,rCalc.rxPower/10);
							else 
								rCalc.rxPowerWatts = rCalc.rxPower * prFactor;
							// recalculate works from the fields set above. The resulting SNR is
							// always written with the plain four-decimal format.
							rCalc.recalculate();
							snrEdit.setText(df.format(rCalc.snr).replace(",","."));
							// Pr is again shown in dBm, dBW or linear units according to its
							// spinner.
							if(prSpinner.getSelectedItem().equals("dBm")) //dBm
								prEdit.setText(df.format(rCalc.rxPowerDbm).replace(",","."));
							else if(prSpinner.getSelectedItem().equals("dBW")) //dBW
								prEdit.setText(df.format(rCalc.rxPowerDbw).replace(",","."));
							else{
								if((rCalc.rxPowerWatts/prFactor<1000 && rCalc.rxPowerWatts/prFactor>0.001)||rCalc.rxPowerWatts/prFactor==0){
									prEdit.setText(df.format(rCalc.rxPowerWatts/prFactor).replace(",","."));
								}
								else
									prEdit.setText(ef.format(rCalc.rxPowerWatts/prFactor).replace(",","."));	
							}

							if((rCalc.wavelength/lambdaFactor<1000 && rCalc.wavelength/lambdaFactor>0.001)||rCalc.wavelength/lambdaFactor==0){
								lambdaEdit.setText(df.format(rCalc.wavelength/lambdaFactor).replace(",","."));
							}
							else
								lambdaEdit.setText(ef.format(rCalc.wavelength/lambdaFactor).replace(",","."));	
							attEdit.setText(df.format(rCalc.attenuationDb).replace(",","."));
						}
						else {
							// Same fill-in message as the other modes when a required field is
							// empty.
							toast.setText(fillInMessage);
							toast.show();
						}
					}
					} catch (NumberFormatException e) {
						toast.setText(fillInMessage);
						toast.show();
					}

				
			}
		});
	}

	/**
	 * Called by the clear button. After clearing, a press in any mode shows the fill-in message
	 * until the required fields are typed again, because every mode needs frequency, gains, loss,
	 * temperature, bandwidth and NF.
	 */
	public void clearFields(){
		freqEdit.setText("");
		rangeEdit.setText("");
		lambdaEdit.setText("");
		gtEdit.setText("");
		grEdit.setText("");
		ptEdit.setText("");
		prEdit.setText("");
		attEdit.setText("");
		tempEdit.setText("");
		bwEdit.setText("");
		nfEdit.setText("");
		snrEdit.setText("");
		lossEdit.setText("");
	}

	/**
	 * Called from both exit paths, back and home, after the activity has been told to finish, so
	 * the ad appears as the screen closes.
	 */
	public void showInterstitialAd() {
		// The ad is shown only after a calculate press and only when isLoaded() returns true.
		if(hasCalculated && interstitialAd.isLoaded()){
			interstitialAd.show();
		}
	}

	/**
	 * The base class finishes the activity first; the ad is shown afterwards.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		showInterstitialAd();
	}

	/**
	 * Restores the working state written by savePreferences. Keys absent from the file fall back
	 * to the default strings and fixed spinner indices, and radioSnr defaults to checked, so a
	 * first run opens in SNR mode. Spinner values are stored as positions, so reordering a unit
	 * array would shift saved selections onto other units.
	 */
	public void loadPreferences(){
		SharedPreferences prefs = getSharedPreferences(prefFileName, MODE_PRIVATE);

		freqEdit.setText(prefs.getString("radar_one_F", defaultFreq));
		rangeEdit.setText(prefs.getString("radar_one_R", defaultRange));
		lambdaEdit.setText(prefs.getString("radar_one_Lambda", defaultLambda));
		gtEdit.setText(prefs.getString("radar_one_Gt", defaultGt));
		grEdit.setText(prefs.getString("radar_one_Gr", defaultGr));
		lossEdit.setText(prefs.getString("radar_one_L", defaultLoss));
		attEdit.setText(prefs.getString("radar_one_ATT", defaultAtt));
		ptEdit.setText(prefs.getString("radar_one_Pt", defaultPt));
		prEdit.setText(prefs.getString("radar_one_Pr", defaultPr));
		tempEdit.setText(prefs.getString("radar_one_T", defaultTemp));
		bwEdit.setText(prefs.getString("radar_one_BW", defaultBw));
		snrEdit.setText(prefs.getString("radar_one_SNR", defaultSnr));
		nfEdit.setText(prefs.getString("radar_one_NF", defaultNf));

		freqSpinner.setSelection(prefs.getInt("radar_one_spinner_F", 2));
		rangeUnitSpinner.setSelection(prefs.getInt("radar_one_spinner_R", 1));
		lambdaUnitSpinner.setSelection(prefs.getInt("radar_one_spinner_Lambda", 1));
		ptUnitSpinner.setSelection(prefs.getInt("radar_one_spinner_Pt", 1));
		prSpinner.setSelection(prefs.getInt("radar_one_spinner_Pr", 4));
		prMinSpinner.setSelection(prefs.getInt("radar_one_spinner_Prmin", 4));
		tempSpinner.setSelection(prefs.getInt("radar_one_spinner_T", 0));
		bwSpinner.setSelection(prefs.getInt("radar_one_spinner_BW", 2));
		nfSpinner.setSelection(prefs.getInt("radar_one_spinner_NF", 0));

		radioRange.setChecked(prefs.getBoolean("radio_radar_one_R", false));
		radioPower.setChecked(prefs.getBoolean("radio_radar_one_Pt", false));
		radioSnr.setChecked(prefs.getBoolean("radio_radar_one_SNR", true));		
	}

	/**
	 * Reads the file written by saveDefaultPreferences, reached through the Reset Default menu
	 * item. Unlike loadPreferences, it always blanks the attenuation output, and its fallback Pr
	 * and Prmin spinner positions are 3 rather than 4.
	 */
	public void loadDefaultPreferences(){			
		SharedPreferences prefs = getSharedPreferences(defaultFileName, MODE_PRIVATE);
		freqEdit.setText(prefs.getString("radar_one_F", defaultFreq));
		rangeEdit.setText(prefs.getString("radar_one_R", defaultRange));
		lambdaEdit.setText(prefs.getString("radar_one_Lambda", defaultLambda));
		gtEdit.setText(prefs.getString("radar_one_Gt", defaultGt));
		grEdit.setText(prefs.getString("radar_one_Gr", defaultGr));
		lossEdit.setText(prefs.getString("radar_one_L", defaultLoss));
		attEdit.setText("");
		ptEdit.setText(prefs.getString("radar_one_Pt", defaultPt));
		prEdit.setText(prefs.getString("radar_one_Pr", defaultPr));
		tempEdit.setText(prefs.getString("radar_one_T", defaultTemp));
		bwEdit.setText(prefs.getString("radar_one_BW", defaultBw));
		snrEdit.setText(prefs.getString("radar_one_SNR", defaultSnr));
		nfEdit.setText(prefs.getString("radar_one_NF", defaultNf));

		freqSpinner.setSelection(prefs.getInt("radar_one_spinner_F", 2));
		rangeUnitSpinner.setSelection(prefs.getInt("radar_one_spinner_R", 1));
		lambdaUnitSpinner.setSelection(prefs.getInt("radar_one_spinner_Lambda", 1));
		ptUnitSpinner.setSelection(prefs.getInt("radar_one_spinner_Pt", 1));
		prSpinner.setSelection(prefs.getInt("radar_one_spinner_Pr", 3));
		prMinSpinner.setSelection(prefs.getInt("radar_one_spinner_Prmin", 3));
		tempSpinner.setSelection(prefs.getInt("radar_one_spinner_T", 0));
		bwSpinner.setSelection(prefs.getInt("radar_one_spinner_BW", 2));
		nfSpinner.setSelection(prefs.getInt("radar_one_spinner_NF", 0));

		// If the stored flags leave more than one mode checked, the click handler runs every
		// checked branch, because the mode tests are independent ifs.
		radioRange.setChecked(prefs.getBoolean("radio_radar_one_R", false));
		radioPower.setChecked(prefs.getBoolean("radio_radar_one_Pt", false));
		radioSnr.setChecked(prefs.getBoolean("radio_radar_one_SNR", true));

		attEdit.setText("");

	}

	/**
	 * Writes the current screen into the default file for Reset Default to read back. The
	 * attenuation output is not stored, but the other output fields (range, wavelength, Pt, Pr,
	 * SNR) are.
	 */
	public void saveDefaultPreferences(){
		SharedPreferences prefs = getSharedPreferences(defaultFileName, MODE_PRIVATE);	
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("radar_one_F", freqEdit.getText().toString());
		prefsEditor.putString("radar_one_R", rangeEdit.getText().toString());
		prefsEditor.putString("radar_one_Lambda", lambdaEdit.getText().toString());
		prefsEditor.putString("radar_one_Gt", gtEdit.getText().toString());
		prefsEditor.putString("radar_one_Gr", grEdit.getText().toString());
		prefsEditor.putString("radar_one_Pt", ptEdit.getText().toString());
		prefsEditor.putString("radar_one_Pr", prEdit.getText().toString());
		prefsEditor.putString("radar_one_L", lossEdit.getText().toString());
		prefsEditor.putString("radar_one_T", tempEdit.getText().toString());
		prefsEditor.putString("radar_one_SNR", snrEdit.getText().toString());
		prefsEditor.putString("radar_one_BW", bwEdit.getText().toString());
		prefsEditor.putString("radar_one_NF", nfEdit.getText().toString());

		prefsEditor.putInt("radar_one_spinner_F", freqSpinner.getSelectedItemPosition());
		prefsEditor.putInt("radar_one_spinner_R", rangeUnitSpinner.getSelectedItemPosition());
		prefsEditor.putInt("radar_one_spinner_Lambda", lambdaUnitSpinner.getSelectedItemPosition());
		prefsEditor.putInt("radar_one_spinner_Pt", ptUnitSpinner.getSelectedItemPosition());
		prefsEditor.putInt("radar_one_spinner_Pr", prSpinner.getSelectedItemPosition());
		prefsEditor.putInt("radar_one_spinner_Prmin", prMinSpinner.getSelectedItemPosition());
		prefsEditor.putInt("radar_one_spinner_T", tempSpinner.getSelectedItemPosition());
		prefsEditor.putInt("radar_one_spinner_BW", bwSpinner.getSelectedItemPosition());
		prefsEditor.putInt("radar_one_spinner_NF", nfSpinner.getSelectedItemPosition());

		prefsEditor.putBoolean("radio_radar_one_R", radioRange.isChecked());
		prefsEditor.putBoolean("radio_radar_one_Pt", radioPower.isChecked());
		prefsEditor.putBoolean("radio_radar_one_SNR", radioSnr.isChecked());
		// apply commits asynchronously, so the method returns before the file is written to disk.
		prefsEditor.apply();
	}

	/**
	 * Uses the same keys as saveDefaultPreferences, but writes the working file and also stores
	 * attenuation. It is called from onPause.
	 */
	public void savePreferences() {		
		SharedPreferences prefs = getSharedPreferences(prefFileName, MODE_PRIVATE);	
		SharedPreferences.Editor prefsEditor = prefs.edit();

		prefsEditor.putString("radar_one_F", freqEdit.getText().toString());
		prefsEditor.putString("radar_one_R", rangeEdit.getText().toString());
		prefsEditor.putString("radar_one_Lambda", lambdaEdit.getText().toString());
		prefsEditor.putString("radar_one_Gt", gtEdit.getText().toString());
		prefsEditor.putString("radar_one_Gr", grEdit.getText().toString());
		prefsEditor.putString("radar_one_L", lossEdit.getText().toString());
		prefsEditor.putString("radar_one_ATT", attEdit.getText().toString());
		prefsEditor.putString("radar_one_Pt", ptEdit.getText().toString());
		prefsEditor.putString("radar_one_Pr", prEdit.getText().toString());
		prefsEditor.putString("radar_one_T", tempEdit.getText().toString());
		prefsEditor.putString("radar_one_SNR", snrEdit.getText().toString());
		prefsEditor.putString("radar_one_BW", bwEdit.getText().toString());
		prefsEditor.putString("radar_one_NF", nfEdit.getText().toString());

		prefsEditor.putInt("radar_one_spinner_F", freqSpinner.getSelectedItemPosition());
		prefsEditor.putInt("radar_one_spinner_R", rangeUnitSpinner.getSelectedItemPosition());
		prefsEditor.putInt("radar_one_spinner_Lambda", lambdaUnitSpinner.getSelectedItemPosition());
		prefsEditor.putInt("radar_one_spinner_Pt", ptUnitSpinner.getSelectedItemPosition());
		prefsEditor.putInt("radar_one_spinner_Pr", prSpinner.getSelectedItemPosition());
		prefsEditor.putInt("radar_one_spinner_Prmin", prMinSpinner.getSelectedItemPosition());
		prefsEditor.putInt("radar_one_spinner_T", tempSpinner.getSelectedItemPosition());
		prefsEditor.putInt("radar_one_spinner_BW", bwSpinner.getSelectedItemPosition());
		prefsEditor.putInt("radar_one_spinner_NF", nfSpinner.getSelectedItemPosition());

		prefsEditor.putBoolean("radio_radar_one_R", radioRange.isChecked());
		prefsEditor.putBoolean("radio_radar_one_Pt", radioPower.isChecked());
		prefsEditor.putBoolean("radio_radar_one_SNR", radioSnr.isChecked());
		prefsEditor.apply();
	}

	/**
	 * Fills the inputs with the built-in defaults before loadPreferences runs. Wavelength, Pr,
	 * attenuation and SNR are not touched here.
	 */
	public void setDefaultValues(){
		freqEdit.setText(defaultFreq);
		rangeEdit.setText(defaultRange);
		gtEdit.setText(defaultGt);
		grEdit.setText(defaultGr);
		ptEdit.setText(defaultPt);
		tempEdit.setText(defaultTemp);
		bwEdit.setText(defaultBw);
		nfEdit.setText(defaultNf);
		lossEdit.setText(defaultLoss);
	}


	/**
	 * The order of steps matters. The layout comes first, then initViews binds the views, and then
	 * setDefaultValues and loadPreferences write into them. Saved values overwrite the defaults
	 * wherever a key exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.radar_one_equation);

		// The application object, cast to global_var, supplies the flags for home navigation,
		// orientation, keypad type and ads.
		if(((global_var) this.getApplication()).isHomeUpEnabled())
			this.getActionBar().setDisplayHomeAsUpEnabled(true);

		// Devices not reported as extra large are locked to portrait.
		if(!((global_var) this.getApplication()).isXLarge())
			this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		initViews();

		setDefaultValues();
		loadPreferences();

		// Create the interstitial Ad.
		if(((global_var)getApplication()).getAdsEnabled()){
			adUnitId = ((global_var)getApplication()).getAdUnitId();
			interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
			interstitialAd.setAdUnitId(adUnitId);
			adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
			//Begin loading interstitial ad
			interstitialAd.loadAd(adRequest);
		}
	}

	/**
	 * Inflates the menu whose items are dispatched in onOptionsItemSelected.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuInflater clear_menu = getMenuInflater();
		clear_menu.inflate(R.menu.clear_help_default_menu, menu);		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Home finishes and shows the ad, just as back does. Help opens the help screen, Reset
		// Default and Save Default exchange state with the default preference file, and other
		// items go to the base class.
		switch(item.getItemId()) {

		case android.R.id.home:
			finish();
			showInterstitialAd();
			return true;

		case R.id.help:
			startActivity(new Intent(this, radar_one_equation_help.class));			
			return true;

		case R.id.Reset_Default:					
			loadDefaultPreferences();			
			return true;

		case R.id.Save_Default:					
			saveDefaultPreferences();			
			return true;			

		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
