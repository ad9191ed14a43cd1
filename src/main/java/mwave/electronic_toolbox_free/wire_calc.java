/*
 * Wire calculator screen that reads frequency, resistivity, permeability, diameter, length,
 * current and radius, converts each to base units with the multiplier of its unit spinner, loads
 * them into one shared ConductorLossCalc and calls its calculate method. Each result is then
 * scaled into the largest unit it reaches and written back into the result fields. Choosing a
 * material fills and locks resistivity, and fills permeability. Choosing a gauge fills and locks
 * the diameter. initViews must run before resetInputs and loadSettings, because those use the
 * views and arrays it binds. Entry and result text are saved to one preferences file on pause and
 * reloaded on create, and a second file holds user defaults that the menu can save and restore.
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
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

/**
 * Wire calculator screen. It converts the typed values to base units, fills a ConductorLossCalc, runs its
 * calculation and shows each result in an automatically chosen unit. Inputs and spinner positions
 * persist across pauses.
 */
public class wire_calc extends Activity {

	/**
	 * Several of these EditTexts take typed input: frequency, resistivity, permeability, diameter,
	 * length, current and radius. The calculate button overwrites the others (power, voltage drop,
	 * AC resistance, AC area, skin frequency, flux density, L3, maximum and fuse current) with
	 * formatted results or "--".
	 */
	EditText frequencyInput;
	EditText resistivityInput;
	EditText diameterInput;
	EditText lengthInput;
	EditText currentInput;
	EditText acResistanceInput;
	EditText powerInput;
	EditText voltageDropInput;
	EditText permeabilityInput;
	EditText acCurrentInput;
	EditText skinDepthInput;
	EditText fluxDensityInput;
	EditText radiusInput;
	
	/**
	 * Each TextView shows the unit label chosen for one result. saveState stores the label and
	 * loadSettings restores it, so a reloaded number keeps its matching unit.
	 */
	TextView l3Output, resistanceOutput, powerDissipationOutput, voltageDropOutput;
	TextView fuseCurrentOutput, skinDepthOutput, fluxDensityOutput;
	TextView maxCurrentOutput;
	
	EditText l3Input;
	EditText maxCurrentInput;
	EditText fuseCurrentInput;
	
	/**
	 * Each unit spinner's selected text is looked up in a label array to find its multiplier. The
	 * material and gauge spinners also lock or unlock the resistivity, permeability and diameter
	 * fields.
	 */
	Spinner frequencySpinner, resistivitySpinner, lengthSpinner;
	Spinner diameterSpinner, currentSpinner, materialSpinner;
	Spinner gaugeSpinner, acSpinner, radiusSpinner;

	/**
	 * Used only for the diameter that the gauge code writes, so up to four decimals of the
	 * converted value are shown.
	 */
	DecimalFormat fixedFormat = new DecimalFormat("#.####");
	/**
	 * Results whose scaled value falls outside the range 1e-3 to 1000 are shown in this exponent
	 * form. In-range results use shortFormat.
	 */
	DecimalFormat scientificFormat = new DecimalFormat("#.###E0");
	DecimalFormat shortFormat = new DecimalFormat("#.##");
	DecimalFormat fluxFormat = new DecimalFormat("#.###");
	
	/**
	 * The single calculation object created in initViews. The gauge and diameter listeners also
	 * write its gauge and diameter fields when deriving a diameter, and the calculate button
	 * overwrites its inputs on every press.
	 */
	ConductorLossCalc wireState;
	
	/**
	 * The ambient temperature setting, persisted under "Tamb". ambientFactor is derived from it in
	 * the menu code and copied into wireState before each calculation.
	 */
	private Integer ambientTemp = 20;
	private double ambientFactor = 1;
	
	public String fillInText;

	private String resultUnitA, maxCurrentUnit, fuseCurrentUnit;
	private String fluxDensityUnit, skinDepthUnit;
	private String resultUnitB, resistanceUnit;
	private String resultUnitC, powerUnit, voltageUnit;

	private String currentUnit;
	private String resistivityValue;
	private String permeabilityValue;
	/**
	 * Divisors that bring a base-unit result into the unit picked for display. resultFactorC
	 * scales inductanceL3.
	 */
	private double resultFactorA, resultFactorB, resultFactorC = 1;
	private double maxCurrentFactor = 1, fuseCurrentFactor = 1, skinDepthFactor = 1;
	private double fluxDensityFactor = 1;
	private double powerFactor = 1, voltageFactor = 1;
	private double resistanceFactor = 1;
	private double currentFactor = 1;
	/**
	 * True only while the gauge spinner is at position 0 (manual diameter). The clear button
	 * empties the diameter field only in that case.
	 */
	private boolean diameterAuto=false;
	/**
	 * The editable flag for the last material chosen in the material listener, read from
	 * material4_ur_edit.
	 */
	private Integer selectedPermeabilityEdit;
	
	public String defaultFileName;
	public String prefFileName;
	
	/**
	 * unitLabels and unitFactors are scratch arrays reloaded before every unit lookup. The three
	 * material arrays are indexed by the material spinner position.
	 */
	String [] unitLabels, unitFactors, preeceValues, permeabilityValues, permeabilityEditable;
	
	/**
	 * Multipliers of the currently selected input units. Each is refreshed from its spinner before
	 * the input is parsed, and keeps its old value if no label matches.
	 */
	private double frequencyFactor = 1;
	private double radiusFactor = 1;
	private double resistivityFactor = 1;
	private double lengthFactor = 1;
	private double diameterFactor = 1;
	private double acFactor = 1;

	/**
	 * Binds every view, fills the spinners from resource arrays with initial selections, and
	 * installs the material, gauge, diameter-unit, clear and calculate listeners. onCreate calls
	 * it first.
	 */
	private void initViews() {
		
		defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME); 
		prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
		fillInText = getResources().getString(R.string.FILL_IN_TEXT);		
		
		// Created here so the gauge listener, which may fire as soon as its adapter is set,
		// already has an object to compute into.
		wireState = new ConductorLossCalc();

		frequencyInput = (EditText) findViewById(R.id.wire_f);
		resistivityInput = (EditText) findViewById(R.id.wire_sigma);
		permeabilityInput = (EditText) findViewById(R.id.wire_ur);
		lengthInput = (EditText) findViewById(R.id.wire_l);
		currentInput = (EditText) findViewById(R.id.wire_I);
		powerInput = (EditText) findViewById(R.id.wire_Pdis);
		voltageDropInput = (EditText) findViewById(R.id.wire_Vdrop);
		acCurrentInput = (EditText) findViewById(R.id.wire_Aac);
		acResistanceInput = (EditText) findViewById(R.id.wire_Rac);
		diameterInput = (EditText) findViewById(R.id.wire_D);
		l3Input = (EditText) findViewById(R.id.wire_L3);
		maxCurrentInput = (EditText) findViewById(R.id.wire_maxI);
		fuseCurrentInput = (EditText) findViewById(R.id.wire_Ifuse);
		skinDepthInput = (EditText) findViewById(R.id.wire_Fskin);
		fluxDensityInput = (EditText) findViewById(R.id.wire_B);
		radiusInput = (EditText) findViewById(R.id.wire_r);
		
		l3Output = (TextView) findViewById(R.id.wire_L3_);
		resistanceOutput = (TextView) findViewById(R.id.wire_Rac_);
		powerDissipationOutput = (TextView) findViewById(R.id.wire_Pdis_);
		voltageDropOutput = (TextView) findViewById(R.id.wire_Vdrop_);
		
		maxCurrentOutput = (TextView) findViewById(R.id.wire_maxI_);
		fuseCurrentOutput = (TextView) findViewById(R.id.wire_Ifuse_);
		skinDepthOutput = (TextView) findViewById(R.id.wire_Fskin_);
		fluxDensityOutput = (TextView) findViewById(R.id.wire_B_);
		
		frequencySpinner = (Spinner) findViewById(R.id.wire_spinner_f);
		resistivitySpinner = (Spinner) findViewById(R.id.wire_spinner_sigma);
		radiusSpinner = (Spinner) findViewById(R.id.wire_spinner_r);
		lengthSpinner = (Spinner) findViewById(R.id.wire_spinner_l);
		currentSpinner = (Spinner) findViewById(R.id.wire_spinner_I);
		diameterSpinner = (Spinner) findViewById(R.id.wire_spinner_D);
		materialSpinner = (Spinner) findViewById(R.id.wire_spinner_mat);
		gaugeSpinner = (Spinner) findViewById(R.id.wire_spinner_gauge);
		acSpinner = (Spinner) findViewById(R.id.wire_spinner_Aac);

		// The numbers passed to setSelection are positions in each resource array. They are
		// initial choices, and loadSettings may replace them.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.freq2, R.layout.spinnerlayout);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		frequencySpinner.setAdapter(adapter);
		frequencySpinner.setSelection(0);

		ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this, R.array.unit_ohm_m, R.layout.spinnerlayout);
		adapter2.setDropDownViewResource(R.layout.spinner_item);
		resistivitySpinner.setAdapter(adapter2);
		resistivitySpinner.setSelection(2);
		
		ArrayAdapter<CharSequence> adapterDistance2 = ArrayAdapter.createFromResource(this, R.array.unit_m3, R.layout.spinnerlayout);
		adapterDistance2.setDropDownViewResource(R.layout.spinner_item);
		lengthSpinner.setAdapter(adapterDistance2);
		lengthSpinner.setSelection(0);

		ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(this, R.array.unit_I, R.layout.spinnerlayout);
		adapter3.setDropDownViewResource(R.layout.spinner_item);
		currentSpinner.setAdapter(adapter3);
		currentSpinner.setSelection(2);
		
		ArrayAdapter<CharSequence> adapter5 = ArrayAdapter.createFromResource(this, R.array.unit_opp3, R.layout.spinnerlayout);
		adapter5.setDropDownViewResource(R.layout.spinner_item);
		acSpinner.setAdapter(adapter5);
		acSpinner.setSelection(2);

		ArrayAdapter<CharSequence> adapter7a = ArrayAdapter.createFromResource(this, R.array.unit_m6, R.layout.spinnerlayout);
		adapter7a.setDropDownViewResource(R.layout.spinner_item);
		diameterSpinner.setAdapter(adapter7a);
		diameterSpinner.setSelection(1);

		ArrayAdapter<CharSequence> adapter7 = ArrayAdapter.createFromResource(this, R.array.material4, R.layout.spinnerlayout);
		adapter7.setDropDownViewResource(R.layout.spinner_item);
		materialSpinner.setAdapter(adapter7);
		materialSpinner.setSelection(5);

		ArrayAdapter<CharSequence> adapter8 = ArrayAdapter.createFromResource(this, R.array.gauge, R.layout.spinnerlayout);
		adapter8.setDropDownViewResource(R.layout.spinner_item);
		gaugeSpinner.setAdapter(adapter8);
		gaugeSpinner.setSelection(0);
		
		ArrayAdapter<CharSequence> adapterDistance = ArrayAdapter.createFromResource(this, R.array.unit_m3, R.layout.spinnerlayout);
		adapterDistance.setDropDownViewResource(R.layout.spinner_item);
		radiusSpinner.setAdapter(adapterDistance);
		radiusSpinner.setSelection(3);
		
		// These three arrays must follow the same order as the material4 spinner entries, because
		// every lookup indexes them by spinner position.
		permeabilityValues = getResources().getStringArray(R.array.material4_ur);
		permeabilityEditable = getResources().getStringArray(R.array.material4_ur_edit);
		preeceValues = getResources().getStringArray(R.array.material4_Cpr);
		
		// Reused as a per-material memory of user-typed permeability. "0" means nothing is
		// remembered for that material, so the resource values are discarded here.
		for (int i=0; i<permeabilityValues.length; i++)
		{
			permeabilityValues[i] = "0";
		}
	
		
		// Position 0 means manual entry: both fields are unlocked. Any other position loads that
		// material's resistivity and permeability from parallel arrays and locks resistivity.
		materialSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> adapterView,
							View view, int position, long aId) {
						int currentPos;
						// For an ArrayAdapter the item id equals the position, so it can index the
						// material arrays directly.
						currentPos = Math.round((float) aId);

						if (Math.round((float) aId) > 0) {
							String[] matVals = getResources().getStringArray(
									R.array.material4_rho);
							resistivityValue = matVals[currentPos];
							
							String[] matUR = getResources().getStringArray(
									R.array.material4_ur);
							permeabilityValue = matUR[currentPos];
							
							String[] matEdit = getResources().getStringArray(
									R.array.material4_ur_edit);
							selectedPermeabilityEdit = Integer.valueOf(matEdit[currentPos]);

							// Forces the resistivity unit to position 2 so the table value is read
							// in the unit it is stored in. The spinner is then made unclickable so
							// the unit cannot drift away from the value.
							resistivitySpinner.setSelection(2);
							resistivityInput.setText(resistivityValue);
							permeabilityInput.setText(permeabilityValue);
							resistivityInput.setFocusableInTouchMode(false);
							resistivityInput.setTextColor(Color.GRAY);
							resistivitySpinner.setClickable(false);
							
							// For editable materials, a permeability the user typed earlier, saved
							// by the calculate button into permeabilityValues, replaces the table
							// value. The "0" check keeps the table value when nothing was saved.
							if (selectedPermeabilityEdit > 0) {
								if (!permeabilityValues[currentPos].equals("0")) {
									permeabilityInput.setText(permeabilityValues[currentPos]);
								}
								permeabilityInput.setFocusableInTouchMode(true);
								permeabilityInput.setTextColor(
										getResources().getColor(
												R.color.gui_text1));
							}
							else{
								permeabilityInput.setFocusableInTouchMode(false);
								permeabilityInput.setTextColor(Color.GRAY);
							}

						} else {
							// Manual material: unlocks both fields and the resistivity unit
							// spinner. The text already in them is left unchanged.
							resistivityInput.setFocusableInTouchMode(true);
							resistivityInput.setTextColor(getResources()
									.getColor(R.color.gui_text1));
							permeabilityInput.setFocusableInTouchMode(true);
							permeabilityInput.setTextColor(getResources()
									.getColor(R.color.gui_text1));
							resistivitySpinner.setClickable(true);
						}

					}

					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		// Derives the diameter from the selected gauge and shows it in the current diameter unit.
		// Position 0 instead hands the diameter field back to the user.
		gaugeSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> adapterView,
							View view, int position, long aId) {

						// Refreshes diameterFactor first, because the derived diameter in metres
						// is divided by it for display.
						unitLabels = getResources().getStringArray(R.array.unit_m6);
						unitFactors = getResources().getStringArray(R.array.unit_m6_d);
						for (int i = 0; i < unitLabels.length; i++) {
							if (diameterSpinner.getSelectedItem().equals(
									unitLabels[i])) {
								diameterFactor = Double.parseDouble(unitFactors[i]);
							}
						}
						
						int currentPos;
						currentPos = Math.round((float) aId);

						String[] gaugeVals = getResources().getStringArray(R.array.gauge);
						String[] gaugeDvals = getResources().getStringArray(R.array.gauge_m);
						

						// Every gauge above 0 drives the diameter, so diameterAuto is cleared and
						// the clear button will not erase the derived value.
						if (Math.round((float) aId) > 0) {
							
							diameterAuto = false;
							
							// Predefined diameter
							if (Double.parseDouble(gaugeDvals[currentPos])>0)
							{
								// gauge_m holds a diameter in metres for this entry. With 0.001
								// and a diameter factor of 1e-3 the field shows "1". Commas are
								// replaced with dots so the text parses back with
								// Double.parseDouble in any locale.
								diameterInput.setText(fixedFormat.format
										(Double.parseDouble(gaugeDvals[currentPos])/diameterFactor).replace(",", "."));
							}
							else
							{
								// A gauge_m value of zero or less means no fixed diameter. The
								// gauge number is handed to wireState, which computes
								// wireState.diameter, and that result is displayed.
								wireState.gauge = Double.parseDouble(gaugeVals[currentPos]);
								wireState.diameterFromGauge();
								diameterInput.setText(fixedFormat.format(wireState.diameter/diameterFactor).replace(",", "."));
							}
								

							// Touch focus is disabled so the derived value is not typed over.
							diameterInput.setFocusableInTouchMode(false);
							diameterInput.setFocusable(true);
							diameterInput.setTextColor(Color.GRAY);
							
						}
						else
						{
							// Manual diameter: the field becomes editable and keeps its current
							// text.
							diameterAuto = true;
							diameterInput.setFocusableInTouchMode(true);
							diameterInput.setFocusable(true);
							diameterInput.setTextColor(
									getResources().getColor(R.color.gui_text1));							
						}

					}

					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
	
		// When the diameter unit changes, a gauge-derived diameter is rewritten in the new unit. A
		// manual diameter keeps its text, so the same number is read in the new unit.
		diameterSpinner
			.setOnItemSelectedListener(new OnItemSelectedListener() {
	
				public void onItemSelected(AdapterView<?> adapterView,
						View view, int position, long aId) {
	
					
					unitLabels = getResources().getStringArray(R.array.unit_m6);
					unitFactors = getResources().getStringArray(R.array.unit_m6_d);
					for (int i = 0; i < unitLabels.length; i++) {
						if (diameterSpinner.getSelectedItem().equals(
								unitLabels[i])) {
							diameterFactor = Double.parseDouble(unitFactors[i]);
						}
					}
					
					String[] gaugeVals = getResources().getStringArray(R.array.gauge);
					String[] gaugeDvals = getResources().getStringArray(R.array.gauge_m);
	
					// Uses the gauge spinner's position rather than this listener's id, because
					// the event comes from the unit spinner.
					int gaugeSelectedPos = gaugeSpinner.getSelectedItemPosition();
					
					if (gaugeSelectedPos>0)
					{
						if (Double.parseDouble(gaugeDvals[gaugeSelectedPos])>0)
						{
							diameterInput.setText(fixedFormat.format
									(Double.parseDouble(gaugeDvals[gaugeSelectedPos])/diameterFactor).replace(",", "."));
						}
						else
						{
							wireState.gauge = Double.parseDouble(gaugeVals[gaugeSelectedPos]);
							wireState.diameterFromGauge();
							diameterInput.setText(fixedFormat.format(wireState.diameter/diameterFactor).replace(",", "."));
						}
	
						
					}
	
				}
	
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
		
		
		

	
		// Clears the entry and result fields. Resistivity, permeability and the L3 field keep
		// their text, and the diameter is kept unless the gauge is manual.
		Button clearButton = (Button) findViewById(R.id.button_clear);
		OnClickListener oclBtnClear = new OnClickListener() {
			@Override
			public void onClick(View view) {
				
				clearInputs();
				
				if (diameterAuto) {
					clearDiameter();
				}

				
			}
		};
		clearButton.setOnClickListener(oclBtnClear);

	
		// Runs the whole calculation: it reads the unit multipliers, parses the inputs into
		// wireState, calls calculate, picks display units and writes every result.
		Button wireButton = (Button) findViewById(R.id.button_wire);
		OnClickListener oclWireButton = new OnClickListener() {
			
			// Fetched once, when the listener is built, and reused on every press.
			InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			@Override
			public void onClick(View view) {

				mgr.hideSoftInputFromWindow(frequencyInput.getWindowToken(), 0);
				
				// 1) Check Inputs and place values in wire object
				Toast toast = Toast.makeText(wire_calc.this, "Hello", Toast.LENGTH_LONG);
				// A single toast is reused for every error message below. Its placeholder text is
				// always replaced before show.
				toast.setGravity(Gravity.CENTER, 0, 0);
				
				// Frequency
				unitLabels = getResources().getStringArray(R.array.freq2);
				unitFactors = getResources().getStringArray(R.array.freq2_d);
				// The selected spinner text is matched against the label array, and the multiplier
				// at the same index is taken. If no label matches, the previous frequencyFactor
				// stays in use.
				for (int i = 0; i < unitLabels.length; i++) {
					if (frequencySpinner.getSelectedItem().equals(
							unitLabels[i])) {
						frequencyFactor = Double.parseDouble(unitFactors[i]);
					}
				}

				// resistivity
				unitLabels = getResources().getStringArray(R.array.unit_ohm_m);
				unitFactors = getResources().getStringArray(R.array.unit_ohm_m_d);
				for (int i = 0; i < unitLabels.length; i++) {
					if (resistivitySpinner.getSelectedItem().equals(
							unitLabels[i])) {
						resistivityFactor = Double.parseDouble(unitFactors[i]);
					}
				}
				
				// current
				unitLabels = getResources().getStringArray(R.array.unit_I);
				unitFactors = getResources().getStringArray(R.array.unit_I_d);
				for (int i = 0; i < unitLabels.length; i++) {
					if (currentSpinner.getSelectedItem().equals(
							unitLabels[i])) {
						// The matched current label is kept in currentUnit alongside its
						// multiplier.
						currentUnit = unitLabels[i];
						currentFactor = Double.parseDouble(unitFactors[i]);
					}
				}
				
				// Diameter
				unitLabels = getResources().getStringArray(R.array.unit_m6);
				unitFactors = getResources().getStringArray(R.array.unit_m6_d);
				for (int i = 0; i < unitLabels.length; i++) {
					if (diameterSpinner.getSelectedItem().equals(
							unitLabels[i])) {
						diameterFactor = Double.parseDouble(unitFactors[i]);
					}
				}
								
				// Length
				unitLabels = getResources().getStringArray(R.array.unit_m3);
				unitFactors = getResources().getStringArray(R.array.unit_m3_d);
				for (int i = 0; i < unitLabels.length; i++) {
					if (lengthSpinner.getSelectedItem().equals(
							unitLabels[i])) {
						lengthFactor = Double.parseDouble(unitFactors[i]);
					}
				}
				
				// Radius
				unitLabels = getResources().getStringArray(R.array.unit_m3);
				unitFactors = getResources().getStringArray(R.array.unit_m3_d);
				for (int i = 0; i < unitLabels.length; i++) {
					if (radiusSpinner.getSelectedItem().equals(
							unitLabels[i])) {
						radiusFactor = Double.parseDouble(unitFactors[i]);
					}
				}
				
				// AC area
				unitLabels = getResources().getStringArray(R.array.unit_opp3);
				unitFactors = getResources().getStringArray(R.array.unit_opp3_d);
				for (int i = 0; i < unitLabels.length; i++) {
					if (acSpinner.getSelectedItem().equals(
							unitLabels[i])) {
						acFactor = Double.parseDouble(unitFactors[i]);
					}
				}


				// Check input and place them in wire state
				
				try {
				// Frequency
				if (frequencyInput.getText().length() != 0 && !frequencyInput.getText().equals(" ")) { 
					// Empty fields count as 0. Otherwise the typed number is multiplied into base
					// units, so "50" with a factor of 1e3 stores 50000.
					wireState.frequency = (Double.parseDouble(frequencyInput.getText().toString()))*frequencyFactor;
				} else {
					wireState.frequency = 0;
				}
				
				// current
				if (currentInput.getText().length() != 0 && !currentInput.getText().equals(" ")) { 
					wireState.current = (Double.parseDouble(currentInput.getText().toString()))*currentFactor;
				} else {
					wireState.current = 0;
				}
				
				// radius
				if (radiusInput.getText().length() != 0 && !radiusInput.getText().equals(" ")) { 
					wireState.radius = (Double.parseDouble(radiusInput.getText().toString()))*radiusFactor;
				} else {
					wireState.radius = 0;
				}
			
				
				// length
				if (lengthInput.getText().length() != 0 && !radiusInput.getText().equals(" ")) { 
					wireState.length = (Double.parseDouble(lengthInput.getText().toString()))*lengthFactor;
				} else {
					wireState.length = 0;
				}
				} catch (NumberFormatException e) {
					// Any non-numeric frequency, current, radius or length stops the press here,
					// before wireState is calculated, so the fields keep their previous results.
					toast.setText("Input is not a number");
					toast.show();
					return;
				}
				
				// resistivity and permeability
				if (resistivityInput.getText().length() != 0 && !resistivityInput.getText().equals(" ")
						&& permeabilityInput.getText().length() != 0 && !permeabilityInput.getText().equals(" ")) {
					
					// Resistivity and permeability are required. A non-numeric resistivity,
					// permeability or diameter lands in the catch at the end of this block.
					try {

						wireState.sigma = (Double.parseDouble(resistivityInput.getText().toString()))*resistivityFactor;
						
						// Copies the temperature setting on every press, because the menu can
						// change it between calculations.
						wireState.ambientTemp = ambientTemp;
						wireState.ambientFactor = ambientFactor;
						
						// The selected item id equals the position. It indexes
						// permeabilityEditable, permeabilityValues and preeceValues the same
						// way the material listener indexes its arrays.
						int currentPos = (int) Math.round(materialSpinner.getSelectedItemId());
						
						// For editable materials, the permeability typed now is remembered for
						// this material. Reselecting the material restores it, and saveState
						// persists it under "wire_ur_" plus the position.
						if (permeabilityEditable[currentPos].equals("1"))
						{
							permeabilityValues[currentPos] = permeabilityInput.getText().toString();
						}
						
						wireState.relativePermeability = Double.parseDouble(permeabilityInput.getText().toString());
											
						// diameter
							// 2 ) Calculate wire properties based on the wire object
						
							wireState.diameter = Double.parseDouble(diameterInput.getText().toString())*diameterFactor;
							
							// Position 0 is manual material, which has no Preece constant, so 0 is
							// passed.
							if (currentPos>0)
							{
								wireState.preeceConstant = Double.parseDouble(preeceValues[currentPos]);
							}
							else
							{
								wireState.preeceConstant = 0;
							}	

							
							// All inputs must be set before this call. Every value read below
							// comes from the fields it fills.
							wireState.calculate();
							

								// Index 0 of each unit array is the fallback, so a result below
								// every factor is still shown in the first unit.
								unitLabels = getResources().getStringArray(R.array.unit_ind);
								unitFactors = getResources().getStringArray(R.array.unit_ind_d);						
								resultUnitC = unitLabels[0];
								resultFactorC = Double.parseDouble(unitFactors[0]);
								l3Output.setText(resultUnitC);
								
								// Choose appropriate unit
								resultFactorC = Double.parseDouble(unitFactors[0]);
								// Keeps the last factor that the value reaches. With factors 1e-9,
								// 1e-6 and 1e-3 in that order, 4.2e-6 passes the first two tests
								// and fails the third, so 1e-6 is kept and 4.2 is displayed.
								for (int i = 0; i < unitLabels.length; i++) {
									if (wireState.inductanceL1 >= Double.parseDouble(unitFactors[i])) {
										resultUnitA = unitLabels[i];
										resultFactorA = Double.parseDouble(unitFactors[i]);
									}
									if (wireState.inductanceL1 >= Double.parseDouble(unitFactors[i])) {
										resultUnitB = unitLabels[i];
										resultFactorB = Double.parseDouble(unitFactors[i]);
									}
									if (wireState.inductanceL3 >= Double.parseDouble(unitFactors[i])) {
										resultUnitC = unitLabels[i];
										resultFactorC = Double.parseDouble(unitFactors[i]);
									}		
								}
								l3Output.setText(resultUnitC);
								
								// The resistance unit is chosen the same way, from acResistance.
								unitLabels = getResources().getStringArray(R.array.unit_ohm);
								unitFactors = getResources().getStringArray(R.array.unit_ohm_d);
								resistanceUnit = unitLabels[0];
								resistanceFactor = Double.parseDouble(unitFactors[0]);
								for (int i = 0; i < unitLabels.length; i++) {
									if (wireState.acResistance >= Double.parseDouble(unitFactors[i])) {
										resistanceUnit = unitLabels[i];
										resistanceFactor = Double.parseDouble(unitFactors[i]);
									}
								}
								resistanceOutput.setText(resistanceUnit);
								
								// The power unit is chosen the same way, from powerDissipation.
								unitLabels = getResources().getStringArray(R.array.unit_watt);
								unitFactors = getResources().getStringArray(R.array.unit_watt_d);
								powerUnit = unitLabels[0];
								powerFactor = Double.parseDouble(unitFactors[0]);
								for (int i = 0; i < unitLabels.length; i++) {
									if (wireState.powerDissipation >= Double.parseDouble(unitFactors[i])) {
										powerUnit = unitLabels[i];
										powerFactor = Double.parseDouble(unitFactors[i]);
									}
								}
								powerDissipationOutput.setText(powerUnit);
								
								// The voltage unit is chosen the same way, from voltageDrop.
								unitLabels = getResources().getStringArray(R.array.unit_U);
								unitFactors = getResources().getStringArray(R.array.unit_U_d);
								voltageUnit = unitLabels[0];
								voltageFactor = Double.parseDouble(unitFactors[0]);
								for (int i = 0; i < unitLabels.length; i++) {
									if (wireState.voltageDrop >= Double.parseDouble(unitFactors[i])) {
										voltageUnit = unitLabels[i];
										voltageFactor = Double.parseDouble(unitFactors[i]);
									}
								}
								voltageDropOutput.setText(voltageUnit);
								
								// One pass over the current units sets the maximum-current and
								// fuse-current units independently.
								unitLabels = getResources().getStringArray(R.array.unit_I);
								unitFactors = getResources().getStringArray(R.array.unit_I_d);
								maxCurrentUnit = unitLabels[0];
								fuseCurrentUnit = unitLabels[0];
								maxCurrentFactor = Double.parseDouble(unitFactors[0]);
								fuseCurrentFactor = Double.parseDouble(unitFactors[0]);
								for (int i = 0; i < unitLabels.length; i++) {
									if (wireState.maxCurrent >= Double.parseDouble(unitFactors[i])) {
										maxCurrentUnit = unitLabels[i];
										maxCurrentFactor = Double.parseDouble(unitFactors[i]);
									}
									if (wireState.fuseCurrent >= Double.parseDouble(unitFactors[i])) {
										fuseCurrentUnit = unitLabels[i];
										fuseCurrentFactor = Double.parseDouble(unitFactors[i]);
									}					
								}
								maxCurrentOutput.setText(maxCurrentUnit);
								fuseCurrentOutput.setText(fuseCurrentUnit);
								
								// The skin-effect result is scaled with the frequency unit table,
								// using skinFrequency.
								unitLabels = getResources().getStringArray(R.array.freq2);
								unitFactors = getResources().getStringArray(R.array.freq2_d);
								skinDepthUnit = unitLabels[0];
								skinDepthFactor = Double.parseDouble(unitFactors[0]);
								for (int i = 0; i < unitLabels.length; i++) {
									if (wireState.skinFrequency >= Double.parseDouble(unitFactors[i])) {
										skinDepthUnit = unitLabels[i];
										skinDepthFactor = Double.parseDouble(unitFactors[i]);
									}					
								}
								skinDepthOutput.setText(skinDepthUnit);
								
								// The flux-density unit is chosen the same way, from fluxDensity.
								unitLabels = getResources().getStringArray(R.array.unit_B2);
								unitFactors = getResources().getStringArray(R.array.unit_B2_d);
								fluxDensityUnit = unitLabels[0];
								fluxDensityFactor = Double.parseDouble(unitFactors[0]);
								for (int i = 0; i < unitLabels.length; i++) {
									if (wireState.fluxDensity >= Double.parseDouble(unitFactors[i])) {
										fluxDensityUnit = unitLabels[i];
										fluxDensityFactor = Double.parseDouble(unitFactors[i]);
									}					
								}
								fluxDensityOutput.setText(fluxDensityUnit);

								
								// Display values in calculated wire object

								// L3
								if (wireState.length != 0.0)
								{
									
									// Values strictly between 1e-3 and 1000 after scaling, or
									// exactly zero, use "#.##", so 4.2 shows as "4.2". Anything
									// else uses exponent form, so 0.0005 shows as "5E-4".
									if ((wireState.inductanceL3/resultFactorC) < 1000 && (wireState.inductanceL3/resultFactorC) > 1e-3 ||
											(wireState.inductanceL3/resultFactorC) == 0.0)
									{
										l3Input.setText(shortFormat.format(wireState.inductanceL3/resultFactorC).replace(",", "."));
									}
									else
									{
										l3Input.setText(scientificFormat.format(wireState.inductanceL3/resultFactorC).replace(",", "."));
									}
									
								}
								else
								{
									// Without a length, L3 is shown as "--" instead of a number.
									l3Input.setText("--");
								}
									
									// Dissipation
									if (wireState.current != 0.0)
									{
										// Power dissipation needs a current, so a zero current
										// shows "--".
										if ((wireState.powerDissipation/powerFactor) < 1000 && (wireState.powerDissipation/powerFactor) > 1e-3 ||
												(wireState.powerDissipation/powerFactor) == 0.0)
										{
											powerInput.setText(shortFormat.format(wireState.powerDissipation/powerFactor).replace(",", "."));											
										}
										else
										{
											powerInput.setText(scientificFormat.format(wireState.powerDissipation/powerFactor).replace(",", "."));
										}
									}
									else
									{
										powerInput.setText("--");
									}
									
									// Vdrop
									if (wireState.current != 0.0)
									{
										// Voltage drop likewise depends on the current.
										if ((wireState.voltageDrop/voltageFactor) < 1000 && (wireState.voltageDrop/voltageFactor) > 1e-3 ||
												(wireState.voltageDrop/voltageFactor) == 0.0)
										{
											voltageDropInput.setText(shortFormat.format(wireState.voltageDrop/voltageFactor).replace(",", "."));
										}
										else
										{
											voltageDropInput.setText(scientificFormat.format(wireState.voltageDrop/voltageFactor).replace(",", "."));
										}
									}
									else
									{
										voltageDropInput.setText("--");									
									}
									
									// ac resistance
									if (wireState.length != 0.0)
									{
										// AC resistance is shown only when a length was entered.
										if ((wireState.acResistance/resistanceFactor) < 1000 && (wireState.acResistance/resistanceFactor) > 1e-3 ||
												(wireState.acResistance/resistanceFactor) == 0.0)
										{
											acResistanceInput.setText(shortFormat.format(wireState.acResistance/resistanceFactor).replace(",", "."));
										}
										else
										{
											acResistanceInput.setText(scientificFormat.format(wireState.acResistance/resistanceFactor).replace(",", "."));
										}
										
									}
									else
									{
										acResistanceInput.setText("--");											
									}
									
									// ac area
									if ((wireState.acArea/acFactor) < 1000 && (wireState.acArea/acFactor) > 1e-3 ||
											(wireState.acArea/acFactor) == 0.0)
									{
											// AC area is always written. acFactor is the input
											// spinner's multiplier, not a unit chosen from the
											// result.
											acCurrentInput.setText(shortFormat.format(wireState.acArea/acFactor).replace(",", "."));
									}
									else
									{
											acCurrentInput.setText(scientificFormat.format(wireState.acArea/acFactor).replace(",", "."));
									}
		
									// skin effect frequency
									if ((wireState.skinFrequency/skinDepthFactor) < 1000 && (wireState.skinFrequency/skinDepthFactor) > 1e-3 ||
											(wireState.skinFrequency/skinDepthFactor) == 0.0)
									{	
											// The skin-effect frequency is also always written, in
											// the unit chosen above.
											skinDepthInput.setText(shortFormat.format(wireState.skinFrequency/skinDepthFactor).replace(",", "."));
									}
									else
									{
											skinDepthInput.setText(scientificFormat.format(wireState.skinFrequency/skinDepthFactor).replace(",", "."));
									}
									
									// Max current
									if (wireState.maxCurrent != 0.0)
									{
										// A computed maximum current of zero is shown as "--".
										if ((wireState.maxCurrent/maxCurrentFactor) < 1000 && (wireState.maxCurrent/maxCurrentFactor) > 1e-3 ||
												(wireState.maxCurrent/maxCurrentFactor) == 0.0)
										{
											maxCurrentInput.setText(shortFormat.format(wireState.maxCurrent/maxCurrentFactor).replace(",", "."));
										}
										else
										{
											maxCurrentInput.setText(scientificFormat.format(wireState.maxCurrent/maxCurrentFactor).replace(",", "."));
										}
									}
									else
									{
										maxCurrentInput.setText("--");										
									}
									
									// Fuse current
									if (wireState.fuseCurrent != 0.0)
									{
										// A computed fuse current of zero is shown as "--".
										if ((wireState.fuseCurrent/fuseCurrentFactor) < 1000 && (wireState.fuseCurrent/fuseCurrentFactor) > 1e-3 ||
												(wireState.fuseCurrent/fuseCurrentFactor) == 0.0)
										{
											fuseCurrentInput.setText(shortFormat.format(wireState.fuseCurrent/fuseCurrentFactor).replace(",", "."));
										}
										else
										{
											fuseCurrentInput.setText(scientificFormat.format(wireState.fuseCurrent/fuseCurrentFactor).replace(",", "."));
										}	
									}
									else
									{
										fuseCurrentInput.setText("--");										
									}
									
									// Flux density
									if (wireState.fluxDensity != 0.0)
									{
										// A computed flux density of zero is shown as "--".
										if ((wireState.fluxDensity/fluxDensityFactor) < 1000 && (wireState.fluxDensity/fluxDensityFactor) > 1e-3 ||
												(wireState.fluxDensity/fluxDensityFactor) == 0.0)
										{
											fluxDensityInput.setText(shortFormat.format(wireState.fluxDensity/fluxDensityFactor).replace(",", "."));
										}
										else
										{
											fluxDensityInput.setText(scientificFormat.format(wireState.fluxDensity/fluxDensityFactor).replace(",", "."));
										}
																			
									}
									else
									{
										fluxDensityInput.setText("--");										
									}

						
					}
					catch(NumberFormatException nfe) {
						// Shown for a bad resistivity, permeability or diameter alike. Fields
						// written before the failure keep their new text.
						toast.setText("Sigma is not a number");
						toast.show();
					}
				
				} else {
					// Shown when resistivity or permeability is empty, and no calculation runs.
					toast.setText(fillInText);
					toast.show();
				}

			}
		};
		wireButton.setOnClickListener(oclWireButton);

	}
	
	
	/**
	 * Empties entry and result fields but not the unit labels, which keep showing the units of the
	 * last calculation.
	 */
	public void clearInputs()
	{
		frequencyInput.setText("");
		lengthInput.setText("");
		currentInput.setText("");
		acResistanceInput.setText("");
		powerInput.setText("");
		voltageDropInput.setText("");
		acCurrentInput.setText("");
		maxCurrentInput.setText("");
		fuseCurrentInput.setText("");
		currentInput.setText("");
		skinDepthInput.setText("");
		fluxDensityInput.setText("");
		radiusInput.setText("");
	}
	
	/**
	 * Called from the clear button only when the gauge spinner is at position 0.
	 */
	public void clearDiameter()
	{
		diameterInput.setText("");
	}
	
	/**
	 * Restores the session state that saveState wrote to prefFileName. Missing keys fall back to
	 * the given literals. Setting the spinner positions can later fire the material and gauge
	 * listeners, which may rewrite fields set here.
	 */
	public void loadSettings() {
		
		SharedPreferences sp = getSharedPreferences(prefFileName, 0);
				
		frequencyInput.setText( sp.getString("wire_f", "") );
		resistivityInput.setText( sp.getString("wire_sigma", "5.69e7") );
		permeabilityInput.setText( sp.getString("wire_ur", "") );
		lengthInput.setText( sp.getString("wire_l", "10") );
		currentInput.setText( sp.getString("wire_I", "") );
		powerInput.setText( sp.getString("wire_Pdis", "") );
		voltageDropInput.setText( sp.getString("wire_Vdrop", "") );
		acCurrentInput.setText( sp.getString("wire_Aac", "") );
		acResistanceInput.setText( sp.getString("wire_Rac", "") );
		diameterInput.setText( sp.getString("wire_D", "1") );
		l3Input.setText( sp.getString("wire_L3", "") );
		l3Output.setText( sp.getString("wire_L3_", "") );
		maxCurrentInput.setText( sp.getString("wire_maxI", "") );
		fuseCurrentInput.setText( sp.getString("wire_Ifuse", "") );
		skinDepthInput.setText(sp.getString("wire_Fskin", "") );
		resistanceOutput.setText( sp.getString("wire_Rac_", "") );
		powerDissipationOutput.setText( sp.getString("wire_Pdis_", "") );
		voltageDropOutput.setText( sp.getString("wire_Vdrop_", "") );
		maxCurrentOutput.setText( sp.getString("wire_maxI_", "") );
		fuseCurrentOutput.setText( sp.getString("wire_Ifuse_", "") );
		skinDepthOutput.setText( sp.getString("wire_Fskin_", "") );
		
		// Positions are used as stored. They are valid only while the resource arrays keep the
		// length they had when saved.
		frequencySpinner.setSelection(sp.getInt("wire_spinner_f", 0));
		resistivitySpinner.setSelection(sp.getInt("wire_spinner_sigma", 2));		
		lengthSpinner.setSelection(sp.getInt("wire_spinner_l", 3));
		currentSpinner.setSelection(sp.getInt("wire_spinner_I", 1));
		diameterSpinner.setSelection(sp.getInt("wire_spinner_D", 2));
		materialSpinner.setSelection(sp.getInt("wire_spinner_mat", 3));
		gaugeSpinner.setSelection(sp.getInt("wire_spinner_gauge", 0));
		acSpinner.setSelection(sp.getInt("wire_spinner_Aac", 1));
		radiusSpinner.setSelection(sp.getInt("wire_spinner_r", 3));
		
		// When the stored resistivity-unit position is non-zero, resistivity, permeability and the
		// resistivity spinner are all locked. Otherwise all three are unlocked.
		if (sp.getInt("wire_spinner_sigma", 2) != 0) {
			resistivityInput.setFocusableInTouchMode(false);
			resistivityInput.setTextColor(Color.GRAY);
			permeabilityInput.setFocusableInTouchMode(false);
			permeabilityInput.setTextColor(Color.GRAY);

			resistivitySpinner.setClickable(false);
		} else {
			resistivityInput.setFocusableInTouchMode(true);
			resistivityInput.setTextColor(getResources().getColor(
					R.color.gui_text1));
			permeabilityInput.setFocusableInTouchMode(true);
			permeabilityInput.setTextColor(getResources().getColor(
					R.color.gui_text1));
			resistivitySpinner.setClickable(true);
		}

		// A non-zero stored gauge locks the diameter field.
		if (sp.getInt("wire_spinner_gauge", 2) != 0) {
			diameterInput.setFocusableInTouchMode(false);
			diameterInput.setTextColor(Color.GRAY);
		} else {
			diameterInput.setFocusableInTouchMode(true);
			diameterInput.setTextColor(getResources().getColor(
					R.color.gui_text1));
		}
		
		// Reloads each material's remembered permeability. "0" marks an empty slot.
		for (int i=0; i<permeabilityValues.length; i++)
		{
			permeabilityValues[i] = sp.getString( "wire_ur_"+i, "0" );
		}

		
		// Only the temperature is restored here. ambientFactor follows it when the options menu is
		// next prepared.
		ambientTemp = sp.getInt("Tamb", 20);
	}
	
	/**
	 * Restores the user defaults written by saveSettings and blanks the result fields. Unset keys
	 * fall back to the literals given here, some of which differ from those in loadSettings.
	 */
	public void loadDefaults()
	{
		SharedPreferences spDefault = getSharedPreferences(defaultFileName, 0);
		
		frequencyInput.setText(spDefault.getString("wire_f", ""));
		resistivityInput.setText(spDefault.getString("wire_sigma", "5.96e7"));
		permeabilityInput.setText(spDefault.getString("wire_ur", "1"));
		
		l3Input.setText("");
		currentInput.setText("");
		acResistanceInput.setText("");
		powerInput.setText("");
		voltageDropInput.setText("");
		acCurrentInput.setText("");
		maxCurrentInput.setText("");
		fuseCurrentInput.setText("");
		skinDepthInput.setText("");
		fluxDensityInput.setText("");
		
		diameterInput.setText(spDefault.getString("wire_D", "1"));
		lengthInput.setText(spDefault.getString("wire_l", "10"));
			
		frequencySpinner.setSelection(spDefault.getInt("wire_spinner_f", 0));
		resistivitySpinner.setSelection(spDefault.getInt("wire_spinner_sigma", 2));		
		lengthSpinner.setSelection(spDefault.getInt("wire_spinner_l", 3));
		currentSpinner.setSelection(spDefault.getInt("wire_spinner_I", 2));
		diameterSpinner.setSelection(spDefault.getInt("wire_spinner_D", 1));
		materialSpinner.setSelection(spDefault.getInt("wire_spinner_mat", 3));
		gaugeSpinner.setSelection(spDefault.getInt("wire_spinner_gauge", 5));
		acSpinner.setSelection(spDefault.getInt("wire_spinner_Aac", 1));
		
		// The lock state follows the stored material position: a material locks resistivity and
		// its unit spinner, and manual entry unlocks everything.
		if (spDefault.getInt("wire_spinner_mat", 3) != 0) {
			resistivityInput.setFocusableInTouchMode(false);
			resistivityInput.setTextColor(Color.GRAY);
			// As in the material listener, which does not run when the position stays the same.
			if (Integer.valueOf(getResources().getStringArray(R.array.material4_ur_edit)[spDefault.getInt("wire_spinner_mat", 3)]) > 0) {
				permeabilityInput.setFocusableInTouchMode(true);
				permeabilityInput.setTextColor(getResources().getColor(R.color.gui_text1));
			} else {
				permeabilityInput.setFocusableInTouchMode(false);
				permeabilityInput.setTextColor(Color.GRAY);
			}

			resistivitySpinner.setClickable(false);
		} else {
			resistivityInput.setFocusableInTouchMode(true);
			resistivityInput.setTextColor(getResources().getColor(
					R.color.gui_text1));
			permeabilityInput.setFocusableInTouchMode(true);
			permeabilityInput.setTextColor(getResources().getColor(
					R.color.gui_text1));
			resistivitySpinner.setClickable(true);
		}

		// A non-zero stored gauge locks the diameter field.
		if (spDefault.getInt("wire_spinner_gauge", 2) != 0) {
			diameterInput.setFocusableInTouchMode(false);
			diameterInput.setTextColor(Color.GRAY);
		} else {
			diameterInput.setFocusableInTouchMode(true);
			diameterInput.setTextColor(getResources().getColor(
					R.color.gui_text1));
		}

		ambientTemp = spDefault.getInt("Tamb", 20);
		// Forces onPrepareOptionsMenu to run again, so the checked temperature item and
		// ambientFactor match the ambientTemp just loaded.
		invalidateOptionsMenu();
	}

	/**
	 * Writes only the core inputs, spinner positions and temperature to the defaults file. Results
	 * and remembered permeabilities are not included, which is why loadDefaults clears the
	 * results.
	 */
	public void saveSettings() {
		SharedPreferences sp = getSharedPreferences(defaultFileName, 0);
		SharedPreferences.Editor spe = sp.edit();

		spe.putString("wire_f", frequencyInput.getText().toString());
		spe.putString("wire_sigma", resistivityInput.getText().toString());
		spe.putString("wire_ur", permeabilityInput.getText().toString());
		spe.putString("wire_D", diameterInput.getText().toString());
		spe.putString("wire_l", lengthInput.getText().toString());
		spe.putInt("wire_spinner_f", frequencySpinner.getSelectedItemPosition());
		spe.putInt("wire_spinner_sigma", resistivitySpinner.getSelectedItemPosition());
		spe.putInt("wire_spinner_l", lengthSpinner.getSelectedItemPosition());
		spe.putInt("wire_spinner_I", currentSpinner.getSelectedItemPosition());
		spe.putInt("wire_spinner_D", diameterSpinner.getSelectedItemPosition());
		spe.putInt("wire_spinner_mat", materialSpinner.getSelectedItemPosition());
		spe.putInt("wire_spinner_gauge", gaugeSpinner.getSelectedItemPosition());
		spe.putInt("wire_spinner_Aac", acSpinner.getSelectedItemPosition());
		spe.putInt("Tamb", ambientTemp);
		spe.apply();
	}
	
	/**
	 * Snapshot of every entry, result and unit label, written to prefFileName. onPause calls it,
	 * and loadSettings reads it back on the next create.
	 */
	public void saveState()
	{
		SharedPreferences sp = getSharedPreferences(prefFileName, 0);
		SharedPreferences.Editor spe = sp.edit();

		spe.putString("wire_f", frequencyInput.getText().toString());
		spe.putString("wire_sigma", resistivityInput.getText().toString());
		spe.putString("wire_ur", permeabilityInput.getText().toString());
		spe.putString("wire_l", lengthInput.getText().toString());
		spe.putString("wire_I", currentInput.getText().toString());
		spe.putString("wire_Pdis", powerInput.getText().toString());
		spe.putString("wire_Vdrop", voltageDropInput.getText().toString());
		spe.putString("wire_Aac", acCurrentInput.getText().toString());
		spe.putString("wire_Rac", acResistanceInput.getText().toString());
		spe.putString("wire_D", diameterInput.getText().toString());
		spe.putString("wire_L3", l3Input.getText().toString());
		spe.putString("wire_maxI", maxCurrentInput.getText().toString());
		spe.putString("wire_Ifuse", fuseCurrentInput.getText().toString());
		spe.putString("wire_Fskin", skinDepthInput.getText().toString());
		spe.putString("wire_L3_", l3Output.getText().toString());
		spe.putString("wire_maxI_", maxCurrentOutput.getText().toString());
		spe.putString("wire_Ifuse_", fuseCurrentOutput.getText().toString());
		spe.putString("wire_Fskin_", skinDepthOutput.getText().toString());
		spe.putString("wire_Rac_", resistanceOutput.getText().toString());
		spe.putString("wire_Pdis_", powerDissipationOutput.getText().toString());
		spe.putString("wire_Vdrop_", voltageDropOutput.getText().toString());

		spe.putInt("wire_spinner_f", frequencySpinner.getSelectedItemPosition());
		spe.putInt("wire_spinner_sigma", resistivitySpinner.getSelectedItemPosition());
		spe.putInt("wire_spinner_l", lengthSpinner.getSelectedItemPosition());
		spe.putInt("wire_spinner_I", currentSpinner.getSelectedItemPosition());
		spe.putInt("wire_spinner_D", diameterSpinner.getSelectedItemPosition());
		spe.putInt("wire_spinner_mat", materialSpinner.getSelectedItemPosition());
		spe.putInt("wire_spinner_gauge", gaugeSpinner.getSelectedItemPosition());
		spe.putInt("wire_spinner_Aac", acSpinner.getSelectedItemPosition());
		spe.putInt("Tamb", ambientTemp);
		
		// One key per material position, so each remembered permeability survives a restart.
		for (int i=0; i< permeabilityValues.length; i++)
		{
			spe.putString("wire_ur_"+i, permeabilityValues[i]);
		}
		
		spe.apply();
		
	}

	
	/**
	 * Starting values set before loadSettings. loadSettings overwrites most of them, but the
	 * radius and flux-density fields are not read back there, so they keep what is set here.
	 */
	public void resetInputs()
	{
		frequencyInput.setText("");
		resistivityInput.setText("5.69e7");
		permeabilityInput.setText("1");
		diameterInput.setText("1");
		lengthInput.setText("1");
		radiusInput.setText("1");
		
		fluxDensityInput.setText("");
		radiusInput.setText("");
	}
	
	/**
	 * Fixes the orientation to portrait unless the application reports an extra-large screen. It
	 * then builds the views, sets starting values and restores the saved session, in that order.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wire);
		this.getActionBar().setDisplayHomeAsUpEnabled(true);

		if (!((global_var) this.getApplication()).isXLarge()) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Must come before resetInputs and loadSettings, which need the bound views and the
		// permeabilityValues array.
		initViews();
		resetInputs();
		loadSettings();	

	}

	/**
	 * Override onPrepareOptionsMenu to check the currently selected ambient temperature
	 * */
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		// Marks the item for the current temperature and sets ambientFactor to match it. The pairs
		// of temperature and factor are the same as in onOptionsItemSelected.
		switch(ambientTemp) {
		case 20:
			menu.findItem(R.id.Tamb20).setChecked(true);
			ambientFactor = 1;
			break;
		case 30:
			menu.findItem(R.id.Tamb30).setChecked(true);
			ambientFactor = 0.82;
			break;
		case 40:
			menu.findItem(R.id.Tamb40).setChecked(true);
			ambientFactor = 0.71;
			break;
		case 45:
			menu.findItem(R.id.Tamb45).setChecked(true);
			ambientFactor = 0.58;
			break;			
		// Any other stored temperature falls back to the first item and a factor of 1. ambientTemp
		// itself is left unchanged.
		default:
			menu.findItem(R.id.Tamb20).setChecked(true);
			ambientFactor = 1;
			break;
		}

		return true;
	}
	
	/**
	 * Inflates the menu that holds the temperature, default and help items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.wire_menu, menu);
		return true;
	}

	/**
	 * Handles defaults, the four temperature choices, help and Up. A temperature choice updates
	 * ambientTemp and ambientFactor at once, and they take effect on the next calculate press.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		// Restores the stored defaults into the form.
		case R.id.Reset_Default:
			loadDefaults();
			return true;

		// Saves the current inputs as the new defaults.
		case R.id.Save_Default:
			saveSettings();
			return true;
			
		case R.id.Tamb20:
			item.setChecked(true);
			ambientTemp = 20;
			ambientFactor = 1;
			return true;

		case R.id.Tamb30:
			item.setChecked(true);
			ambientTemp = 30;
			ambientFactor = 0.82;
			return true;
			
		case R.id.Tamb40:
			item.setChecked(true);
			ambientTemp = 40;
			ambientFactor = 0.71;
			return true;	
			
		case R.id.Tamb45:
			item.setChecked(true);
			ambientTemp = 45;
			ambientFactor = 0.58;
			return true;	
			
		case R.id.help:
			Intent startHelpIntent = new Intent(this, wire_help.class);
			startActivity(startHelpIntent);
			return true;

		// The Up button simply finishes this activity.
		case android.R.id.home:
			finish();
			return true;
			
		default:
			return super.onOptionsItemSelected(item);

		}

	}
	
	/**
	 * Saves the whole screen on every pause, so leaving and returning restores both the inputs and
	 * the last results.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		saveState();

	}


}
