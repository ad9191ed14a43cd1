/*
 * Computes, on one Android screen, electrical and thermal figures for a group of vias: resistance,
 * inductance, voltage drop, power dissipation, maximum and fusing current, and thermal resistance.
 * On the calculate button, text fields are read and each value is multiplied by the scale factor
 * paired with its unit spinner's name in resource arrays. The values are then copied into a reused
 * ViaResistance object whose computeAll() fills its result fields. Each result is shown in a unit
 * picked automatically from another pair of name/scale arrays. Inputs, outputs, unit labels,
 * spinner positions, temperatures and the drill/finish flag are saved to one preference file on
 * pause and reloaded on create, while menu items save to or restore from a second defaults file.
 */
package mwave.electronic_toolbox_free;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.MenuCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

/**
 * Keeps every view, scale factor and chosen unit as fields so the calculate handler, the
 * preference methods and the menu callbacks all act on the same state.
 */
public class thermal_via_calc extends Activity {

	
	/**
	 * Created only in onCreate, and only when the application reports ads enabled; showAd reads
	 * it.
	 */
	private InterstitialAd interstitialAd_details;

	private AdRequest adRequest;
	/**
	 * Has no initializer, so it holds 0.0 until the first calculation sets it from the unit_d
	 * array.
	 */
	private double padThicknessScale;
	
	private String adUnitId;
	private EditText areaInput;
	private EditText platingThicknessInput;
	private EditText substrateKlInput;
	private EditText condKlInput;
	private TextView sizeModeLabel;
	private EditText countInput;
	private Spinner areaUnitSpinner;
	private Spinner padThicknessUnitSpinner;
	private Spinner platingThicknessUnitSpinner;
	private Spinner heightUnitSpinner;
	private Spinner diameterUnitSpinner;
	private Spinner substrateSpinner;
	private Spinner condMaterialSpinner;
	private Spinner condUnitSpinner;
	
	private EditText padThicknessInput;
	
	private EditText heightInput;
	private EditText thermalResistanceOutput;
	private EditText conductivityInput;
	private EditText inductanceOutput;
	private EditText capacitanceOutput;
	private EditText resistanceOutput;
	private EditText currentInput;
	private EditText voltageDropOutput;
	private EditText powerDissipationOutput;
	private EditText maxCurrentOutput;
	private EditText fuseCurrentOutput;
	public String currentUnit;
	public String fillInText;
	private TextView inductanceUnitLabel;
	private TextView capacitanceUnitLabel;
	private TextView resistanceUnitLabel;
	private Spinner currentUnitSpinner;
	
	/**
	 * Multipliers read from the *_d resource arrays: inputs are multiplied by them before
	 * computing and outputs are divided by them for display. The starting value 1 lasts only until
	 * a calculation assigns them.
	 */
	private double areaScale = 1.;
	private double platingThicknessScale = 1.;
	private double heightScale = 1.;
	private double diameterScale = 1.;
	private double conductivityScale = 1.;
	private double inductanceScale = 1.;
	private double capacitanceScale = 1.;
	private double resistanceScale = 1.;
	private double currentScale = 1.;
	private double voltageScale = 1.;
	private double powerScale = 1.;
	private double maxCurrentScale = 1;
	private double fuseCurrentScale = 1;
	private TextView vdropUnitLabel;
	private TextView pdisUnitLabel;
	private TextView imaxUnitLabel;
	private TextView ifuseUnitLabel;
	/**
	 * Temperature rise and ambient temperature chosen from the options menu. Rise takes 10, 20,
	 * 30, 50 or 70 and ambient takes 20, 50 or 70 there. Both are persisted under "Trise" and
	 * "Tamb" and copied into ViaResistance on each calculation.
	 */
	private Integer riseTemp =20;
	private Integer ambientTemp =20;
	private EditText diameterInput;
	public String prefFileName;
	public String defaultFileName;
	/**
	 * Created once in initViews and reused by every calculation; each successful pass past the
	 * required-field check reassigns its inputs before computeAll() runs.
	 */
	ViaResistance viaResistance;
	/**
	 * Spinner position of the conductor material, written by the material listener and used at
	 * calculation time to index tempCoefValues; position 0 is the one that leaves the conductivity
	 * fields editable.
	 */
	int materialIndex = 0;
	/**
	 * Unit names chosen by the auto-ranging loops after a calculation and written to the matching
	 * unit labels; savePreferences stores the label text, not these fields.
	 */
	public String inductanceUnit = "";
	public String resistanceUnit = "";
	public String voltageUnit = "";
	public String powerUnit = "";
	private String maxCurrentUnit = "";
	private String fuseCurrentUnit = "";
	
	
	/**
	 * Looks up every view, binds spinner adapters, installs the selection and button listeners and
	 * loads strings needed later. onCreate calls it before setDefaultText and loadPreferences
	 * because both write into the views found here and loadPreferences needs prefFileName.
	 */
	private void initViews()
	{
		
		// Two preference files: prefFileName holds the session state written in onPause,
		// defaultFileName the values written by the Save_Default menu item and read by
		// Reset_Default.
		defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
		prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
		fillInText = getResources().getString(R.string.FILL_IN_TEXT);
		viaResistance = new ViaResistance();
		
		substrateKlInput = (EditText) findViewById(R.id.thermal_via_KL);
		condKlInput = (EditText) findViewById(R.id.thermal_via_KL_cond);
		areaInput = (EditText) findViewById(R.id.thermal_via_A);
		padThicknessInput = (EditText) findViewById(R.id.thermal_via_T);
		platingThicknessInput = (EditText) findViewById(R.id.thermal_via_Tvia);
		heightInput = (EditText) findViewById(R.id.thermal_via_H);
		thermalResistanceOutput = (EditText) findViewById(R.id.thermal_via_RT);
		currentInput = (EditText) findViewById(R.id.thermal_via_I);
		conductivityInput = (EditText) findViewById(R.id.thermal_via_Cond);
		countInput = (EditText) findViewById(R.id.thermal_via_NR);
		diameterInput = (EditText) findViewById(R.id.thermal_via_D);
		inductanceOutput = (EditText) findViewById(R.id.thermal_via_L);
		capacitanceOutput = (EditText) findViewById(R.id.thermal_via_C);
		resistanceOutput = (EditText) findViewById(R.id.thermal_via_R);
		voltageDropOutput = (EditText) findViewById(R.id.thermal_via_Vdrop);
		powerDissipationOutput = (EditText) findViewById(R.id.thermal_via_Pdis);
		maxCurrentOutput = (EditText) findViewById(R.id.thermal_via_Imax);
		fuseCurrentOutput = (EditText) findViewById(R.id.thermal_via_Ifuse);
		inductanceUnitLabel = (TextView) findViewById(R.id.thermal_via_L_);
		capacitanceUnitLabel = (TextView) findViewById(R.id.thermal_via_C_);
		resistanceUnitLabel = (TextView) findViewById(R.id.thermal_via_R_);
		vdropUnitLabel = (TextView) findViewById(R.id.thermal_via_Vdrop_);
		pdisUnitLabel = (TextView) findViewById(R.id.thermal_via_Pdis_);
		imaxUnitLabel = (TextView) findViewById(R.id.thermal_via_Imax_);
		ifuseUnitLabel = (TextView) findViewById(R.id.thermal_via_Ifuse_);
		sizeModeLabel = (TextView) findViewById(R.id._thermal_via_D);

		areaUnitSpinner = ((Spinner)findViewById(R.id.thermal_via_spinner_A));
		padThicknessUnitSpinner = ((Spinner)findViewById(R.id.thermal_via_spinner_T));
		platingThicknessUnitSpinner = ((Spinner)findViewById(R.id.thermal_via_spinner_Tvia));
		heightUnitSpinner = ((Spinner)findViewById(R.id.thermal_via_spinner_H));
		diameterUnitSpinner = ((Spinner)findViewById(R.id.thermal_via_spinner_D));
		substrateSpinner = ((Spinner)findViewById(R.id.thermal_via_Spinner_sub));
		condMaterialSpinner = ((Spinner)findViewById(R.id.thermal_via_Spinner_cond_mat));
		condUnitSpinner = ((Spinner)findViewById(R.id.thermal_via_SpinnerCond));
		currentUnitSpinner = ((Spinner) findViewById(R.id.thermal_via_spinner_I));
		// Gives the via count field the initial focus; the calculate handler later uses this
		// field's window token to hide the soft keyboard.
		countInput.requestFocus();
		// The four length spinners each get their own adapter over the same unit array, so the
		// calculate handler can compare all four against one names list in a single loop.
		// Selections made here are overridden by loadPreferences.
		ArrayAdapter<CharSequence> arrayAdapter_A = ArrayAdapter.createFromResource(this, R.array.unit, R.layout.spinnerlayout);
		arrayAdapter_A.setDropDownViewResource(R.layout.spinner_item);
		padThicknessUnitSpinner.setAdapter(arrayAdapter_A);
		padThicknessUnitSpinner.setSelection(0);
		
		// The pad area spinner uses the unit_opp2 list and starts at position 1; its scale comes
		// from unit_opp2_d at the same index.
		ArrayAdapter<CharSequence> arrayAdapter_R_L = ArrayAdapter.createFromResource(this, R.array.unit_opp2, R.layout.spinnerlayout);
		arrayAdapter_R_L.setDropDownViewResource(R.layout.spinner_item);
		areaUnitSpinner.setAdapter(arrayAdapter_R_L);
		areaUnitSpinner.setSelection(1);
		
		ArrayAdapter<CharSequence> arrayAdapter_C = ArrayAdapter.createFromResource(this, R.array.unit, R.layout.spinnerlayout);
		arrayAdapter_C.setDropDownViewResource(R.layout.spinner_item);
		platingThicknessUnitSpinner.setAdapter(arrayAdapter_C);
		platingThicknessUnitSpinner.setSelection(0);
		
		ArrayAdapter<CharSequence> arrayAdapter_L = ArrayAdapter.createFromResource(this, R.array.unit, R.layout.spinnerlayout);
		arrayAdapter_L.setDropDownViewResource(R.layout.spinner_item);
		heightUnitSpinner.setAdapter(arrayAdapter_L);
		heightUnitSpinner.setSelection(0);
		
		ArrayAdapter<CharSequence> arrayAdapter_D = ArrayAdapter.createFromResource(this, R.array.unit, R.layout.spinnerlayout);
		arrayAdapter_D.setDropDownViewResource(R.layout.spinner_item);
		diameterUnitSpinner.setAdapter(arrayAdapter_D );
		diameterUnitSpinner.setSelection(0);
		
		// Position 2 is the same position the material listener forces, so a copied material value
		// is read with that entry's scale.
		ArrayAdapter<CharSequence> arrayAdapter_cU = ArrayAdapter.createFromResource(this, R.array.unit_ohm_m, R.layout.spinnerlayout);
		arrayAdapter_cU.setDropDownViewResource(R.layout.spinner_item);
		condUnitSpinner.setAdapter(arrayAdapter_cU);
		condUnitSpinner.setSelection(2);
		
		ArrayAdapter<CharSequence> arrayAdapter_I = ArrayAdapter.createFromResource(this, R.array.unit_I, R.layout.spinnerlayout);
		arrayAdapter_I.setDropDownViewResource(R.layout.spinner_item);
		currentUnitSpinner.setAdapter(arrayAdapter_I);
		currentUnitSpinner.setSelection(2);
		
		ArrayAdapter<CharSequence> arrayAdapter_M = ArrayAdapter.createFromResource(this, R.array.material3, R.layout.spinnerlayout_small);
		arrayAdapter_M.setDropDownViewResource(R.layout.spinner_item);
		condMaterialSpinner.setAdapter(arrayAdapter_M);
		condMaterialSpinner.setSelection(2);
		// Per-material constants indexed by the same spinner position as material3; read during
		// calculation only for positions above 0.
		cprValues = getResources().getStringArray(R.array.material3_Cpr);
		
		condMaterialSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    // For an ArrayAdapter the id equals the list position, so materialIndex is the spinner
		    // position. Any position above 0 copies thermal and electrical conductivity from
		    // material3_Kl and material3_rho at that index, greys both fields, blocks touch focus
		    // and locks the unit spinner at position 2. Position 0 restores editing but keeps
		    // whatever text the fields hold. The callback also runs after setSelection from
		    // loadPreferences or restoreDefaults, replacing restored text for a fixed material.
		    @Override
		    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
		    	
		    	materialIndex = Math.round(id);
		
		    	if(materialIndex > 0)
		    	{
		    		final String[] COND = getResources().getStringArray(R.array.material3_rho);
		        	final String[] KL = getResources().getStringArray(R.array.material3_Kl);
		        	String s_cond = KL[materialIndex];
		        	condKlInput.setText(s_cond);
		        	condKlInput.setFocusableInTouchMode(false);
		        	condKlInput.setTextColor(Color.GRAY);
		        	
		        	s_cond = COND[materialIndex];
		        	conductivityInput.setText(s_cond);
		        	conductivityInput.setFocusableInTouchMode(false);
		        	conductivityInput.setTextColor(Color.GRAY);
		        	condUnitSpinner.setSelection(2);
		        	condUnitSpinner.setClickable(false);
		    	}
		    	else
		    	{
		    		condKlInput.setFocusableInTouchMode(true);
		    		condKlInput.setTextColor(getResources().getColor(R.color.gui_text1));
		    		conductivityInput.setFocusableInTouchMode(true);
		    		conductivityInput.setTextColor(getResources().getColor(R.color.gui_text1));
		    		condUnitSpinner.setClickable(true);
		    	}
		    }

		    @Override
		    public void onNothingSelected(AdapterView<?> arg0) {
		    }
		  });
		
		ArrayAdapter<CharSequence> arrayAdapter_S = ArrayAdapter.createFromResource(this, R.array.substrate_material_name2, R.layout.spinnerlayout_small);
		arrayAdapter_S.setDropDownViewResource(R.layout.spinner_item);
		substrateSpinner.setAdapter(arrayAdapter_S);
		substrateSpinner.setSelection(0);
		
		// Same pattern for the substrate: positions above 0 copy a value from
		// substrate_material_name_KL into substrateKlInput and lock it, position 0 unlocks it.
		// This value has no unit spinner and reaches ViaResistance unscaled.
		substrateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
		    	int position_sub = Math.round(id);
		    	if(Math.round(id) > 0)
		    	{
		    		final String[] KL_arrays = getResources().getStringArray(R.array.substrate_material_name_KL);
		        	String s_cond = KL_arrays[position_sub];
		        	substrateKlInput.setText(s_cond);
		        	substrateKlInput.setFocusableInTouchMode(false);
		        	substrateKlInput.setTextColor(Color.GRAY);
		    	}
		    	else
		    	{
		    		substrateKlInput.setFocusableInTouchMode(true);
		    		substrateKlInput.setTextColor(getResources().getColor(R.color.gui_text1));
		    	}
		    }

		    @Override
		    public void onNothingSelected(AdapterView<?> arg0) {
		    }
		  });

		// Clearing leaves both thermal-conductivity fields, the conductivity field, all spinners
		// and the unit labels untouched.
		Button clearButton = (Button) findViewById(R.id.button_clear);
		clearButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				clearFields();
			}
		});
		
		Button calculateButton = (Button) findViewById(R.id.button_thermal_via);
		calculateButton.setOnClickListener(new View.OnClickListener(){
			// Obtained once when the listener object is built inside initViews and reused on every
			// click.
			InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

			// Works in stages: resolve unit scales from the spinners, parse the optional fields
			// with -1 meaning empty, check the required fields, parse the rest, call computeAll(),
			// then pick display units and write the outputs. A bad number in the optional stage
			// ends the click early; later parse failures show the s_temp message.
			public void onClick(View v) {
				
				// df_l keeps at most three decimals, so 1.23456 shows as "1.235"; df_s writes a
				// mantissa with up to three decimals plus an exponent and is used only for very
				// large or small thermal resistance.
				DecimalFormat df_l = new DecimalFormat("#.###");
			    DecimalFormat df_s = new DecimalFormat("#.###E0");
			    // Set before any validation, so a click that ends in an error toast still lets
			    // showAd display the interstitial.
			    calculated = true;
			    mgr.hideSoftInputFromWindow(countInput.getWindowToken(), 0);
				// One toast object serves every message in this click; each show is preceded by
				// setText.
				Toast toast = Toast.makeText(thermal_via_calc.this, "Hello",Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				String s_temp;
				// unit_I holds display names and unit_I_d the scale at the same index; the
				// selected spinner item is matched by string equality. If nothing matches,
				// currentUnit and currentScale keep their earlier values, unlike the area and
				// length scales, which are first reset to index 0.
				String units[] = getResources().getStringArray(R.array.unit_I);
				String s_scale_array[] = getResources().getStringArray(R.array.unit_I_d);
				for(int i =0; i<units.length;i++)
				{
					if(currentUnitSpinner.getSelectedItem().equals(units[i]))
					{
						currentUnit = units[i];
						currentScale = Double.parseDouble( s_scale_array[i]);
					}
				}
				
				
				units = getResources().getStringArray(R.array.unit_opp2);
				s_scale_array = getResources().getStringArray(R.array.unit_opp2_d);
				// Reset to the first scale so an unmatched spinner item still gives a defined
				// multiplier.
				areaScale = Double.parseDouble( s_scale_array[0]);
				for(int i =0; i<units.length;i++)
				{
					if(areaUnitSpinner.getSelectedItem().equals(units[i]))
					{
						areaScale = Double.parseDouble( s_scale_array[i]);
					}
				}
				// conductivityScale is not reset before this loop, so an unmatched item keeps the
				// previous click's scale.
				units = getResources().getStringArray(R.array.unit_ohm_m);
				s_scale_array = getResources().getStringArray(R.array.unit_ohm_m_d);
				for(int i =0; i<units.length;i++)
				{
					if(condUnitSpinner.getSelectedItem().equals(units[i]))
					{
						conductivityScale = Double.parseDouble( s_scale_array[i]);
					}
				}
				
				// The four length spinners share one unit list, so one loop resolves all of them.
				// For example, if the diameter spinner sits on an entry whose unit_d value is
				// 1e-6, a typed "500" becomes 5e-4.
				units = getResources().getStringArray(R.array.unit);
				s_scale_array = getResources().getStringArray(R.array.unit_d);
				heightScale = Double.parseDouble( s_scale_array[0]);
				diameterScale = Double.parseDouble( s_scale_array[0]);
				padThicknessScale = Double.parseDouble( s_scale_array[0]);
				platingThicknessScale = Double.parseDouble( s_scale_array[0]);
				for(int i =0; i<units.length;i++)
				{
					if(heightUnitSpinner.getSelectedItem().equals(units[i]))
					{
						heightScale = Double.parseDouble( s_scale_array[i]);
					}
					if(diameterUnitSpinner.getSelectedItem().equals(units[i]))
					{
						diameterScale = Double.parseDouble( s_scale_array[i]);
					}
					if(padThicknessUnitSpinner.getSelectedItem().equals(units[i]))
					{
						padThicknessScale = Double.parseDouble( s_scale_array[i]);
					}
					if(platingThicknessUnitSpinner.getSelectedItem().equals(units[i]))
					{
						platingThicknessScale = Double.parseDouble( s_scale_array[i]);
					}
				}
				
				
				
				
				// Only NumberFormatException is caught; an unparsable value in any of these four
				// optional fields stops the handler before the required-field check and before any
				// output changes.
				try {
					if (areaInput.getText().length() == 0
							|| areaInput.getText().equals(" ")) 
					{
						// -1 marks a missing pad area for computeAll().
						viaResistance.padArea = -1;
					}
					else
					{
						viaResistance.padArea = Double.parseDouble(areaInput.getText().toString()) * areaScale;
					}

				if (currentInput.getText().length() != 0
						&& !currentInput.getText().equals(" ")) {


					// A current of -1 means none was given; later the test current > -1 decides
					// whether voltage drop and power are shown.
					viaResistance.current = Double.parseDouble(currentInput.getText().toString()) * currentScale;
				}
				else
				{
					viaResistance.current = -1;
				}
				
				if (substrateKlInput.getText().length() != 0
						&& !substrateKlInput.getText().equals(" ")) {


					// Both thermal conductivities are used exactly as typed, with no unit
					// multiplier.
					viaResistance.substrateThermalConductivity = Double.parseDouble(substrateKlInput.getText().toString());
				}
				else
				{
					viaResistance.substrateThermalConductivity = -1;
				}
				
				if (condKlInput.getText().length() != 0
						&& !condKlInput.getText().equals(" ")) {


					viaResistance.conductorThermalConductivity = Double.parseDouble(condKlInput.getText().toString());
				}
				else
				{
					viaResistance.conductorThermalConductivity = -1;
				}
				} catch (NumberFormatException e) {
					toast.setText("Input is not a number");
					toast.show();
					return;
				}
				
				

				// Via count, pad thickness (T), plating (Tvia), height and diameter are required. Area,
				// current and the two thermal conductivities are optional and become -1 when
				// empty.
				if (countInput.getText().length() == 0
						|| countInput.getText().equals(" ") 
						|| padThicknessInput.getText().length() == 0
						|| padThicknessInput.getText().equals(" ") 
						|| platingThicknessInput.getText().length() == 0
						|| platingThicknessInput.getText().equals(" ") 
						|| heightInput.getText().length() == 0
						|| heightInput.getText().equals(" ")
						|| diameterInput.getText().length() == 0
						|| diameterInput.getText().equals(" ")) {
					// Nothing is computed and every output keeps its previous text.
					toast.setText(fillInText);
					toast.show();
				} else {
					// This single message covers every parse failure inside the following try, not
					// only the conductivity field.
					s_temp = "Sigma is not a number";
					try {
						// Conductivity is not among the required fields, so an empty field reaches
						// the catch below with the s_temp message.
						viaResistance.conductivity = Double.parseDouble(conductivityInput.getText().toString()) * conductivityScale;
						
						// Tvia is the plating thickness and T the pad copper thickness, each scaled
						// by its own unit spinner.
						viaResistance.platingThickness = Double.parseDouble(platingThicknessInput.getText().toString()) * platingThicknessScale;
						viaResistance.padThickness = Double.parseDouble(padThicknessInput.getText().toString()) * padThicknessScale;
						viaResistance.height = Double.parseDouble(heightInput.getText().toString()) * heightScale;
						viaResistance.diameter = Double.parseDouble(diameterInput.getText().toString()) * diameterScale;
						// Values come from the menu state, not from any text field.
						viaResistance.temperatureRise = riseTemp;
						viaResistance.ambientTemperature = ambientTemp;
						// Looked up for every material position including 0, from the array that
						// setDefaultText loads; onCreate runs setDefaultText before any click can
						// arrive.
						viaResistance.temperatureCoefficient = Double.parseDouble(tempCoefValues[materialIndex]);
						// In drill mode the entered diameter is used as is. In finish mode, a
						// diameter of 500 and plating of 35 at the same scale s give 570·s.
						if(drillSize == false)
						{
							// finished size given: add the plating on both walls
							viaResistance.diameter += viaResistance.platingThickness*2.;
						}
						
						

						// Parsed as a double; a count of 0 or below still runs computeAll(), but
						// the outputs further down are then replaced by "--".
						viaResistance.viaCount = Double.parseDouble(countInput.getText().toString());
					    
						// Reads the same position as materialIndex directly from the spinner;
						// position 0 gives a constant of 0 instead of a cprValues lookup.
						int material2 = Math.round(condMaterialSpinner.getSelectedItemId());
						if (material2 >0) {
							viaResistance.preeceConstant = Double.parseDouble(cprValues[material2]);
							}
						else 
						{
							viaResistance.preeceConstant = 0;
						}
						
						// The returned flag only decides, further down, whether the thermal
						// resistance field is written; the electrical outputs are written either
						// way.
						boolean valid_in = viaResistance.computeAll();
						// Auto-ranging: start at index 0, then keep the last index whose scale
						// does not exceed the value, so a value below every scale still gets a
						// unit. For example, if the scales were 1e-3 and 1, a maxCurrent of 0.004
						// picks 1e-3 and displays 4. Both currents are ranged in the same walk.
						units = getResources().getStringArray(R.array.unit_I);
						s_scale_array = getResources().getStringArray(R.array.unit_I_d);
						maxCurrentUnit = units[0];
						fuseCurrentUnit = units[0];
						maxCurrentScale= Double.parseDouble( s_scale_array[0]);
						fuseCurrentScale= Double.parseDouble( s_scale_array[0]);
						for(int i =0; i<units.length;i++)
						{
							if(viaResistance.maxCurrent >= Double.parseDouble( s_scale_array[i]))
							{
								maxCurrentUnit = units[i];
								maxCurrentScale= Double.parseDouble( s_scale_array[i]);
							}
							if(viaResistance.fusingCurrent >= Double.parseDouble( s_scale_array[i]))
							{
								fuseCurrentUnit = units[i];
								fuseCurrentScale= Double.parseDouble( s_scale_array[i]);
							}
						}
						imaxUnitLabel.setText( maxCurrentUnit);
						ifuseUnitLabel.setText( fuseCurrentUnit);
						
					
						
						// inductanceUnit and inductanceScale hold the inductance unit picked from
						// unit_ind. The inductance value is written to inductanceOutput.
						units = getResources().getStringArray(R.array.unit_ind);
						s_scale_array = getResources().getStringArray(R.array.unit_ind_d);
						// The label is set here and again after the loop; only the second write is
						// visible.
						inductanceUnit = units[0];
						inductanceScale= Double.parseDouble( s_scale_array[0]);
						inductanceUnitLabel.setText(inductanceUnit);
						inductanceScale= Double.parseDouble( s_scale_array[0]);
						for(int i =0; i<units.length;i++)
						{
							if(viaResistance.inductance >= Double.parseDouble( s_scale_array[i]))
							{
								inductanceUnit = units[i];
								inductanceScale= Double.parseDouble( s_scale_array[i]);
							}
						}
						inductanceUnitLabel.setText(inductanceUnit);
						
						// Same ranging walk for resistance over unit_ohm and unit_ohm_d.
						units = getResources().getStringArray(R.array.unit_ohm);
						s_scale_array = getResources().getStringArray(R.array.unit_ohm_d);
						resistanceUnit = units[0];
						resistanceScale= Double.parseDouble( s_scale_array[0]);
						for(int i =0; i<units.length;i++)
						{
							if(viaResistance.resistance >= Double.parseDouble( s_scale_array[i]))
							{
								resistanceUnit = units[i];
								resistanceScale= Double.parseDouble( s_scale_array[i]);
							}
						}
						
						

						resistanceUnitLabel.setText(resistanceUnit);
						
						// Voltage drop is ranged even when no current was given; its value is then
						// hidden by the "--" branch below.
						units = getResources().getStringArray(R.array.unit_U);
						s_scale_array = getResources().getStringArray(R.array.unit_U_d);
						voltageUnit = units[0];
						voltageScale= Double.parseDouble( s_scale_array[0]);
						for(int i =0; i<units.length;i++)
						{
							if(viaResistance.voltageDrop >= Double.parseDouble( s_scale_array[i]))
							{
								voltageUnit = units[i];
								voltageScale= Double.parseDouble( s_scale_array[i]);
							}
						}
						vdropUnitLabel.setText(voltageUnit);
						
						// Same ranging walk for power over unit_watt and unit_watt_d.
						units = getResources().getStringArray(R.array.unit_watt);
						s_scale_array = getResources().getStringArray(R.array.unit_watt_d);
						powerUnit = units[0];
						powerScale= Double.parseDouble( s_scale_array[0]);
						for(int i =0; i<units.length;i++)
						{
							if(viaResistance.powerDissipation >= Double.parseDouble( s_scale_array[i]))
							{
								powerUnit = units[i];
								powerScale= Double.parseDouble( s_scale_array[i]);
							}
						}
						pdisUnitLabel.setText(powerUnit);
						
						
						
						// With a count of 0 or below, every electrical output shows "--" rather
						// than a number.
						if(viaResistance.viaCount > 0)
						{
							inductanceOutput.setText(df_l.format(viaResistance.inductance/inductanceScale).replace(",", "."));
							resistanceOutput.setText(df_l.format(viaResistance.resistance/resistanceScale).replace(",", "."));
							
							

							// The -1 empty-current marker fails this test, so both
							// current-dependent outputs read "--".
							if(viaResistance.current >-1)
							{
								voltageDropOutput.setText(df_l.format(viaResistance.voltageDrop/voltageScale).replace(",", "."));
								powerDissipationOutput.setText(df_l.format(viaResistance.powerDissipation/powerScale).replace(",", "."));
							}
							else
							{
								voltageDropOutput.setText("--");
								powerDissipationOutput.setText("--");
							}
							// Zero or negative results are shown as "--" rather than a number.
							if(viaResistance.maxCurrent > 0)
							{
								maxCurrentOutput.setText(df_l.format(viaResistance.maxCurrent/maxCurrentScale).replace(",", "."));
							}
							else
							{
								maxCurrentOutput.setText("--");
							}
							if(viaResistance.fusingCurrent > 0)
							{
								fuseCurrentOutput.setText(df_l.format(viaResistance.fusingCurrent/fuseCurrentScale).replace(",", "."));
							}
							else
							{
								fuseCurrentOutput.setText("--");
							}
						}
						else
						{
							inductanceOutput.setText("--");
							resistanceOutput.setText("--");
							voltageDropOutput.setText("--");
							powerDissipationOutput.setText("--");
							maxCurrentOutput.setText("--");
							fuseCurrentOutput.setText("--");
						}
						
						// When computeAll() reports the pad area too small, only the toast is
						// shown. The thermal resistance field keeps its previous text, while the
						// other outputs above have already been updated.
						if(!valid_in)
						{
							toast.setText("Area of the ground pad is to small to cover all the via's");
							toast.show();
						}
						else
						{
						// && binds tighter than ||, so the scientific form is used for values of
						// 10000 or more and for nonzero values at or below 0.0001, negatives
						// included. Exactly 0 and values in between use df_l: 0.00005 goes
						// scientific while 25.4 prints as "25.4".
						if(viaResistance.thermalResistance >= 10000 || viaResistance.thermalResistance <= 0.0001 && viaResistance.thermalResistance != 0)
						{
							thermalResistanceOutput.setText(df_s.format(viaResistance.thermalResistance).replace(",", "."));
						}
						else
						{
							thermalResistanceOutput.setText(df_l.format(viaResistance.thermalResistance).replace(",", "."));
						}
						}
						

					} catch (NumberFormatException e) {
						// Shown for any NumberFormatException in the required-field stage; outputs
						// written before the failing parse are not rolled back.
						toast.setText(s_temp);
						toast.show();
					}
				}
			}
			
		});

	}
	
	/**
	 * Filled in initViews from material3_Cpr.
	 */
	String[] cprValues;
	/**
	 * False until the first calculate click in this activity instance; it is not persisted.
	 */
	private boolean calculated  = false;
	
	/**
	 * Leaves riseTemp, ambientTemp and drillSize alone. The emptied text reaches the session file
	 * at the next onPause.
	 */
	public void clearFields() {
		areaInput.setText("");
		padThicknessInput.setText("");
		platingThicknessInput.setText("");
		heightInput.setText("");
		currentInput.setText("");
		countInput.setText("");
		diameterInput.setText("");
		thermalResistanceOutput.setText("");
		inductanceOutput.setText("");
		resistanceOutput.setText("");
		powerDissipationOutput.setText("");
		voltageDropOutput.setText("");
		maxCurrentOutput.setText("");
		fuseCurrentOutput.setText("");
	}
	
	/**
	 * Shows the interstitial only after at least one calculate click and only once the ad has
	 * finished loading.
	 */
	public void showAd() {
			
		if(calculated == true && interstitialAd_details.isLoaded())
		{
			interstitialAd_details.show();	
		}

	}
	
	
	/**
	 * Restores the session from prefFileName using the keys savePreferences writes, falling back
	 * to the *Default fields for inputs and to empty text for outputs and unit labels.
	 */
	public void loadPreferences() {

		SharedPreferences settings = getSharedPreferences(prefFileName, MODE_PRIVATE);
		
		areaInput.setText(settings.getString("thermal_via_A", areaDefault));
		padThicknessInput.setText(settings.getString("thermal_via_T", padThicknessDefault));
		platingThicknessInput.setText(settings.getString("thermal_via_Tvia", platingThicknessDefault));
		substrateKlInput.setText(settings.getString("thermal_via_KL", substrateKDefault));
		condKlInput.setText(settings.getString("thermal_via_KL_cond", condKDefault));
		heightInput.setText(settings.getString("thermal_via_H",heightDefault));
		thermalResistanceOutput.setText(settings.getString("thermal_via_RT",""));
		conductivityInput.setText(settings.getString("thermal_via_Cond",condDefault));
		countInput.setText(settings.getString("thermal_via_NR",countDefault));
		diameterInput.setText(settings.getString("thermal_via_D",diameterDefault));
		currentInput.setText(settings.getString("thermal_via_I",""));
		resistanceOutput.setText(settings.getString("thermal_via_R",""));
		inductanceOutput.setText(settings.getString("thermal_via_L",""));
		voltageDropOutput.setText(settings.getString("thermal_via_Vdrop",""));
		powerDissipationOutput.setText(settings.getString("thermal_via_Pdis",""));
		maxCurrentOutput.setText(settings.getString("thermal_via_Imax",""));
		fuseCurrentOutput.setText(settings.getString("thermal_via_Ifuse",""));
		voltageDropOutput.setText(settings.getString("thermal_via_Vdrop",""));
		inductanceUnitLabel.setText(settings.getString("thermal_via_L_",""));
		resistanceUnitLabel.setText(settings.getString("thermal_via_R_",""));
		vdropUnitLabel.setText(settings.getString("thermal_via_Vdrop_",""));
		pdisUnitLabel.setText(settings.getString("thermal_via_Pdis_",""));
		imaxUnitLabel.setText(settings.getString("thermal_via_Imax_",""));
		ifuseUnitLabel.setText(settings.getString("thermal_via_Ifuse_",""));
		// Both fall back to 20, matching the field initializers.
		riseTemp = settings.getInt("Trise", 20);
		ambientTemp = settings.getInt("Tamb", 20);
		// Falls back to false, so without a stored value the screen starts in finish mode even
		// though the field starts as true.
		drillSize = settings.getBoolean("DRILL_SIZE", false);
		if(drillSize == true)
		{
			sizeModeLabel.setText("drill");
		}
		else
		{
			sizeModeLabel.setText("finish");
		}

		// Restored positions trigger the spinner listeners afterwards. A conductor or substrate
		// position above 0 then overwrites the conductivity texts restored above with the resource
		// values.
		areaUnitSpinner.setSelection( settings.getInt("thermal_via_spinner_A", 1));
		padThicknessUnitSpinner.setSelection( settings.getInt("thermal_via_spinner_T", 0));
		platingThicknessUnitSpinner.setSelection( settings.getInt("thermal_via_spinner_Tvia", 0));
		heightUnitSpinner.setSelection( settings.getInt("thermal_via_spinner_H", 1));
		diameterUnitSpinner.setSelection( settings.getInt("thermal_via_spinner_D", 0));
		currentUnitSpinner.setSelection( settings.getInt("thermal_via_spinner_I", 2));
		substrateSpinner.setSelection( settings.getInt("thermal_via_Spinner_sub", 0));
		condMaterialSpinner.setSelection( settings.getInt("thermal_via_Spinner_cond_mat", 0));
		condUnitSpinner.setSelection( settings.getInt("thermal_via_SpinnerCond", 2));	
		
		
		
		
	}
	
	
	@Override
	public void onBackPressed() {
	    // The superclass call finishes the activity first; the interstitial is shown afterwards.
	    super.onBackPressed();
	    showAd();  
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.thermal_via);
	    // Enables the up arrow, which onOptionsItemSelected handles as android.R.id.home.
	    ActionBar actionBar = getActionBar();
	    actionBar.setDisplayHomeAsUpEnabled(true);
	    // Orientation is locked to portrait unless the application reports an extra-large screen.
	    if(((global_var) this.getApplication()).isXLarge() == false)
	    {
	    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    }
		
	    // Order matters: views must exist before defaults are written, and loadPreferences must
	    // run last so stored values replace the defaults.
	    initViews();
	    setDefaultText();
	    loadPreferences();
	    // The interstitial object exists only on this branch; its load starts here so it may be
	    // ready by the time showAd runs.
	    if(((global_var) this.getApplication()).getAdsEnabled() == true)
	    {
	    adUnitId = ((global_var) this.getApplication()).getAdUnitId();
	    
	    
	    interstitialAd_details = new InterstitialAd(this);
        interstitialAd_details.setAdUnitId(adUnitId);
	
	    adRequest = new AdRequest.Builder().build();
	    interstitialAd_details.loadAd(adRequest);
	    }

	}
	
	/**
	 * True means the entered diameter is a drill size used as is; false means a finished size to
	 * which twice the plating is added. loadPreferences replaces this initial value during
	 * onCreate.
	 */
	boolean drillSize = true;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
		super.onCreateOptionsMenu(menu);
		// Shows dividers between the menu's item groups.
		MenuCompat.setGroupDividerEnabled(menu, true);
	    getMenuInflater().inflate(R.menu.thermal_via_menu, menu);


	    
	    return true;
	}
	
	/**
	 * Per-material temperature coefficients from material3_Tcoef, loaded in setDefaultText and
	 * indexed by the material spinner position.
	 */
	String[] tempCoefValues;
	/**
	 * Fallback texts used by setDefaultText and whenever a preference key is missing; the empty
	 * area default means padArea stays -1 unless the user types one.
	 */
	public String areaDefault = "";
	public String padThicknessDefault = "35";
	public String platingThicknessDefault = "35";
	public String heightDefault = "1.5";
	public String countDefault = "1";
	public String diameterDefault = "500";
	public String substrateKDefault = "0.5";
	public String condKDefault = "401";
	public String condDefault = "5.96e7";
	
	
	/**
	 * Also loads tempCoefValues, which the calculate handler needs. conductivityInput is not set
	 * here; loadPreferences supplies condDefault for it.
	 */
	public void setDefaultText()
	{
		tempCoefValues = getResources().getStringArray(R.array.material3_Tcoef);
		areaInput.setText(areaDefault);
		substrateKlInput.setText(substrateKDefault);
		condKlInput.setText(condKDefault);
		heightInput.setText(heightDefault);
		countInput.setText(countDefault);
		diameterInput.setText(diameterDefault);
		padThicknessInput.setText(padThicknessDefault);
		platingThicknessInput.setText(platingThicknessDefault);
		
	}
	
	
	/**
	 * Reads the file written by saveDefaults. Unlike loadPreferences, it leaves the electrical
	 * outputs and unit labels as they are, and among the results restores only the thermal
	 * resistance text.
	 */
	public void restoreDefaults() {

		SharedPreferences settings = getSharedPreferences(defaultFileName, MODE_PRIVATE);
		
		areaInput.setText(settings.getString("thermal_via_A", areaDefault));
		padThicknessInput.setText(settings.getString("thermal_via_T", padThicknessDefault));
		platingThicknessInput.setText(settings.getString("thermal_via_Tvia", platingThicknessDefault));
		substrateKlInput.setText(settings.getString("thermal_via_KL", substrateKDefault));
		condKlInput.setText(settings.getString("thermal_via_KL_cond", condKDefault));
		heightInput.setText(settings.getString("thermal_via_H",heightDefault));
		thermalResistanceOutput.setText(settings.getString("thermal_via_RT",""));
		conductivityInput.setText(settings.getString("thermal_via_Cond",condDefault));
		countInput.setText(settings.getString("thermal_via_NR",countDefault));
		diameterInput.setText(settings.getString("thermal_via_D",diameterDefault));
		currentInput.setText(settings.getString("thermal_via_I",""));


		riseTemp = settings.getInt("Trise", 20);
		ambientTemp = settings.getInt("Tamb", 20);
		drillSize = settings.getBoolean("DRILL_SIZE", false);
		if(drillSize == true)
		{
			sizeModeLabel.setText("drill");
		}
		else
		{
			sizeModeLabel.setText("finish");
		}
		areaUnitSpinner.setSelection( settings.getInt("thermal_via_spinner_A", 1));
		padThicknessUnitSpinner.setSelection( settings.getInt("thermal_via_spinner_T", 0));
		platingThicknessUnitSpinner.setSelection( settings.getInt("thermal_via_spinner_Tvia", 0));
		heightUnitSpinner.setSelection( settings.getInt("thermal_via_spinner_H", 1));
		diameterUnitSpinner.setSelection( settings.getInt("thermal_via_spinner_D", 0));
		
		currentUnitSpinner.setSelection( settings.getInt("thermal_via_spinner_I", 2));
		substrateSpinner.setSelection( settings.getInt("thermal_via_Spinner_sub", 0));
		condMaterialSpinner.setSelection( settings.getInt("thermal_via_Spinner_cond_mat", 0));
		condUnitSpinner.setSelection( settings.getInt("thermal_via_SpinnerCond", 2));
		
	}
	
	/**
	 * Stores the inputs, the thermal resistance text, temperatures, drill flag and spinner
	 * positions under the same keys that restoreDefaults reads; apply() writes asynchronously.
	 */
	public void saveDefaults() {
		SharedPreferences settings = getSharedPreferences(defaultFileName, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		editor.putString("thermal_via_A", areaInput.getText().toString());
		editor.putString("thermal_via_T", padThicknessInput.getText().toString());
		editor.putString("thermal_via_Tvia", platingThicknessInput.getText().toString());
		editor.putString("thermal_via_KL", substrateKlInput.getText().toString());
		editor.putString("thermal_via_KL_cond", condKlInput.getText().toString());
		editor.putString("thermal_via_RT", thermalResistanceOutput.getText().toString());
		editor.putString("thermal_via_Cond", conductivityInput.getText().toString());
		editor.putString("thermal_via_H", heightInput.getText().toString());
		editor.putString("thermal_via_NR", countInput.getText().toString());
		editor.putString("thermal_via_D", diameterInput.getText().toString());
		editor.putString("thermal_via_I", currentInput.getText().toString());
		editor.putInt("Trise", riseTemp);
		editor.putInt("Tamb", ambientTemp);

		editor.putBoolean("DRILL_SIZE", drillSize);
		editor.putInt("thermal_via_spinner_A", areaUnitSpinner.getSelectedItemPosition());
		editor.putInt("thermal_via_spinner_T", padThicknessUnitSpinner.getSelectedItemPosition());
		editor.putInt("thermal_via_spinner_Tvia", platingThicknessUnitSpinner.getSelectedItemPosition());
		editor.putInt("thermal_via_spinner_H", heightUnitSpinner.getSelectedItemPosition());
		editor.putInt("thermal_via_spinner_D", diameterUnitSpinner.getSelectedItemPosition());
		
		editor.putInt("thermal_via_spinner_I", currentUnitSpinner.getSelectedItemPosition());
		editor.putInt("thermal_via_Spinner_sub", substrateSpinner.getSelectedItemPosition());
		editor.putInt("thermal_via_Spinner_cond_mat", condMaterialSpinner.getSelectedItemPosition());
		editor.putInt("thermal_via_SpinnerCond", condUnitSpinner.getSelectedItemPosition());

		editor.apply();
	}
	
	/**
	 * Stores every input, every output with its unit label, the temperatures, the drill flag and
	 * all spinner positions, so loadPreferences can rebuild the screen as it was left.
	 */
	public void savePreferences() {

		SharedPreferences settings = getSharedPreferences(prefFileName, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		editor.putString("thermal_via_A", areaInput.getText().toString());
		editor.putString("thermal_via_T", padThicknessInput.getText().toString());
		editor.putString("thermal_via_Tvia", platingThicknessInput.getText().toString());
		editor.putString("thermal_via_KL", substrateKlInput.getText().toString());
		editor.putString("thermal_via_KL_cond", condKlInput.getText().toString());
		editor.putString("thermal_via_H", heightInput.getText().toString());
		editor.putString("thermal_via_RT", thermalResistanceOutput.getText().toString());
		editor.putString("thermal_via_Cond", conductivityInput.getText().toString());
		editor.putString("thermal_via_D", diameterInput.getText().toString());
		editor.putString("thermal_via_NR", countInput.getText().toString());
		editor.putString("thermal_via_I", currentInput.getText().toString());
		editor.putString("thermal_via_L", inductanceOutput.getText().toString());
		editor.putString("thermal_via_R", resistanceOutput.getText().toString());
		editor.putString("thermal_via_Vdrop", voltageDropOutput.getText().toString());
		editor.putString("thermal_via_Pdis", powerDissipationOutput.getText().toString());
		editor.putString("thermal_via_Imax", maxCurrentOutput.getText().toString());
		editor.putString("thermal_via_Ifuse", fuseCurrentOutput.getText().toString());
		editor.putString("thermal_via_L_", inductanceUnitLabel.getText().toString());
		editor.putString("thermal_via_R_", resistanceUnitLabel.getText().toString());
		editor.putString("thermal_via_Vdrop_", vdropUnitLabel.getText().toString());
		editor.putString("thermal_via_Pdis_", pdisUnitLabel.getText().toString());
		editor.putString("thermal_via_Imax_", imaxUnitLabel.getText().toString());
		editor.putString("thermal_via_Ifuse_", ifuseUnitLabel.getText().toString());
		
	
		editor.putInt("Trise", riseTemp);
		editor.putInt("Tamb", ambientTemp);
		
		editor.putBoolean("DRILL_SIZE", drillSize);
		editor.putInt("thermal_via_spinner_A", areaUnitSpinner.getSelectedItemPosition());
		editor.putInt("thermal_via_spinner_T", padThicknessUnitSpinner.getSelectedItemPosition());
		editor.putInt("thermal_via_spinner_Tvia", platingThicknessUnitSpinner.getSelectedItemPosition());
		editor.putInt("thermal_via_spinner_H", heightUnitSpinner.getSelectedItemPosition());
		editor.putInt("thermal_via_spinner_D", diameterUnitSpinner.getSelectedItemPosition());
		
		editor.putInt("thermal_via_spinner_I", currentUnitSpinner.getSelectedItemPosition());
		editor.putInt("thermal_via_Spinner_sub", substrateSpinner.getSelectedItemPosition());
		editor.putInt("thermal_via_Spinner_cond_mat", condMaterialSpinner.getSelectedItemPosition());
		editor.putInt("thermal_via_SpinnerCond", condUnitSpinner.getSelectedItemPosition());

		editor.apply();
	}
	 @Override
	    protected void onPause()
	{
		super.onPause();
        // Runs on every pause, including rotation and leaving the screen, so the session file
        // always reflects the last visible state.
        savePreferences();
	
	}
	
	


	    /**
	     * Re-syncs check marks and the size label with the fields each time the menu is prepared.
	     * A riseTemp outside 10, 20, 30, 50 and 70 leaves the Trise20 item checked. An ambientTemp
	     * other than 20, 50 or 70 returns before any Tamb item is checked.
	     */
	    @Override
	    public boolean onPrepareOptionsMenu(Menu menu) {
	    	super.onPrepareOptionsMenu(menu);
			
	    	if(drillSize == true)
			{
				menu.findItem(R.id.Drill_size).setChecked(true);
				sizeModeLabel.setText("drill");
			}
			else
			{
				menu.findItem(R.id.Finish_size).setChecked(true);
				sizeModeLabel.setText("finish");
			}
	    	
	    	MenuItem item = menu.findItem(R.id.Trise20 );
	    	
			switch(riseTemp )
			{
			case 10:
				item = menu.findItem(R.id.Trise10 );
				break;
			case 30:
				item = menu.findItem(R.id.Trise30 );
				break;
			case 50:
				item = menu.findItem(R.id.Trise50 );
				break;
			case 70:
				item = menu.findItem(R.id.Trise70 );
				break;
			case 20:
				item = menu.findItem(R.id.Trise20 );
			}
			item.setChecked(true);
			
	    	
			
			switch(ambientTemp )
			{
			
			case 50:
				item = menu.findItem(R.id.Tamb50 );
				break;
			case 70:
				item = menu.findItem(R.id.Tamb70 );
				break;
			case 20:
				item = menu.findItem(R.id.Tamb20 );
				break;
			default:
				return true;
			}
			item.setChecked(true);
	    	
	    return true;
	    }
	    
	    /**
	     * Temperature and size items only change fields and check marks; nothing is recomputed
	     * until the next calculate click. Reset_Default and Save_Default work on the defaults
	     * file, not the session file.
	     */
	    @Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Handle item selection
			switch (item.getItemId()) {
			case android.R.id.home:
				// Finishing here bypasses onBackPressed, so no interstitial is shown on this path.
				finish();
		    
		        return true;
			case R.id.help:
				Intent intent = new Intent(this, thermal_via_help.class);
				this.startActivity(intent);
				
				 return true;
			case R.id.Drill_size:
				// Changes how the next calculation treats the diameter; the value already shown in
				// the outputs is not recalculated.
				drillSize = true;
				item.setChecked(true);
				sizeModeLabel.setText("drill");
				return true;
			case R.id.Finish_size:
				drillSize = false;
				item.setChecked(true);
				sizeModeLabel.setText("finish");
				return true;
			case R.id.Trise10 :
				item.setChecked(true);
				riseTemp  = 10;
				return true;
			case R.id.Trise20 :
				item.setChecked(true);
				riseTemp  = 20;
				return true;
			case R.id.Trise30 :
				item.setChecked(true);
				riseTemp  = 30;
				return true;
			case R.id.Trise50 :
				item.setChecked(true);
				riseTemp  = 50;
				return true;
			case R.id.Trise70 :
				item.setChecked(true);
				riseTemp  = 70;
				return true;
			case R.id.Tamb20 :
				item.setChecked(true);
				ambientTemp  = 20;
				return true;
			case R.id.Tamb50 :
				item.setChecked(true);
				ambientTemp  = 50;
				return true;
			case R.id.Tamb70 :
				item.setChecked(true);
				ambientTemp  = 70;
				return true;

			case R.id.Reset_Default:
				restoreDefaults();
				return true;
			case R.id.Save_Default:
				saveDefaults();
				return true;
			default:
				return super.onOptionsItemSelected(item);
			}
		
			
		}

	
}
