package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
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
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

/**
 * Holds the views, unit factors and ad state for the screen; the fields are assigned in initViews
 * or onCreate and then used from the listener and lifecycle callbacks on the UI thread.
 */
public class capacitor_plate_calc extends Activity {

	/**
	 * Read from string resources in initViews; defaultFileName backs the menu's save and reset,
	 * while prefFileName backs the automatic save in onPause and the restore in onCreate.
	 */
	public String defaultFileName;
	public String prefFileName;
	public String fillInText;
	/**
	 * Stays null when ads are disabled, which is why showInterstitialIfReady checks it before use.
	 */
	private InterstitialAd interstitialAd;
	private AdRequest adRequest;
	private String adUnitId;
	/**
	 * Each EditText is input or output depending on the checked radio button; this_Er and this_U
	 * are only read, and this_E, this_Q, this_D and this_W are only written by a calculation.
	 */
	private EditText this_C;
	private EditText this_A;
	private EditText this_d;
	private EditText this_Er;
	private EditText this_U;
	private EditText this_E;
	private EditText this_Q;
	private EditText this_D;
	private EditText this_W;
	/**
	 * A spinner's selected label picks a scale factor from a parallel _d string array during a
	 * calculation; the preference methods store the spinner positions, not the labels.
	 */
	private Spinner this_C_unit;
	private Spinner this_A_unit;
	private Spinner this_d_unit;
	private Spinner this_U_unit;
	private Spinner this_E_unit;
	private Spinner this_Q_unit;
	private Spinner this_D_unit;
	private Spinner this_W_unit;
	/**
	 * Set at the start of every Calculate click, before input is checked, so even a click that
	 * only shows the fill-in toast makes the interstitial eligible.
	 */
	private boolean calculated = false;
	/**
	 * These start at 1 but are refreshed from resources on every Calculate click before any value
	 * is scaled, so the initial values never reach a calculation.
	 */
	private double this_C_d = 1d;
	private double this_d_d = 1d;
	private double this_A_d = 1d;
	private double this_U_d = 1d;
	private double this_Q_d = 1d;
	private double this_D_d = 1d;
	private double this_E_d = 1d;
	private double this_W_d = 1d;
	/**
	 * Each checked button runs its own independent branch in the Calculate handler, choosing
	 * whether solveCapacitance, solveArea or solveSeparation is called.
	 */
	RadioButton radioButton_C;
	RadioButton radioButton_A;
	RadioButton radioButton_d;

	/**
	 * Looks up all views, fills each unit spinner from its label array and wires the Clear and
	 * Calculate buttons; the spinner selections made here are replaced when onCreate calls
	 * loadPreferences right after.
	 */
	private void initViews() {

		// Define the names of the shared preference file
		// to be used in this activity.
		defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
		prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
		fillInText = getResources().getString(R.string.FILL_IN_TEXT);

		// Set up the input and output views
		this_C = (EditText) findViewById(R.id.capacitor_plate_C);
		this_A = (EditText) findViewById(R.id.capacitor_plate_A);
		this_d = (EditText) findViewById(R.id.capacitor_plate_d);

		this_Er = (EditText) findViewById(R.id.capacitor_plate_Er);
		this_U = (EditText) findViewById(R.id.capacitor_plate_U);
		this_E = (EditText) findViewById(R.id.capacitor_plate_E);
		this_Q = (EditText) findViewById(R.id.capacitor_plate_Q);
		this_D = (EditText) findViewById(R.id.capacitor_plate_D);
		this_W = (EditText) findViewById(R.id.capacitor_plate_W);

		this_C_unit = (Spinner) findViewById(R.id.capacitor_plate_spinner_C);
		this_A_unit = (Spinner) findViewById(R.id.capacitor_plate_spinner_A);
		this_d_unit = (Spinner) findViewById(R.id.capacitor_plate_spinner_d);
		this_U_unit = (Spinner) findViewById(R.id.capacitor_plate_spinner_U);
		this_E_unit = (Spinner) findViewById(R.id.capacitor_plate_spinner_E);
		this_Q_unit = (Spinner) findViewById(R.id.capacitor_plate_spinner_Q);
		this_D_unit = (Spinner) findViewById(R.id.capacitor_plate_spinner_D);
		this_W_unit = (Spinner) findViewById(R.id.capacitor_plate_spinner_W);

		// Set up the spinner for capacitance
		ArrayAdapter<CharSequence> adapter_C = ArrayAdapter.createFromResource(this,
				R.array.unit_cap, R.layout.spinnerlayout);
		// spinnerlayout draws the closed spinner and spinner_item its drop-down rows; the seven
		// spinners below repeat this pattern with their own label arrays.
		adapter_C.setDropDownViewResource(R.layout.spinner_item);
		this_C_unit.setAdapter(adapter_C);
		// Selection is by index into unit_cap, so it must stay below that array's length.
		this_C_unit.setSelection(2);

		// Set up the spinner for area
		ArrayAdapter<CharSequence> adapter_A = ArrayAdapter.createFromResource(this,
				R.array.unit_opp2, R.layout.spinnerlayout);
		adapter_A.setDropDownViewResource(R.layout.spinner_item);
		this_A_unit.setAdapter(adapter_A);
		this_A_unit.setSelection(2);

		// Set up the spinner for distance
		ArrayAdapter<CharSequence> adapter_d = ArrayAdapter.createFromResource(this,
				R.array.unit_m3, R.layout.spinnerlayout);
		adapter_d.setDropDownViewResource(R.layout.spinner_item);
		this_d_unit.setAdapter(adapter_d);
		this_d_unit.setSelection(1);

		// Set up the spinner for voltage
		ArrayAdapter<CharSequence> adapter_U = ArrayAdapter.createFromResource(this,
				R.array.unit_U, R.layout.spinnerlayout);
		adapter_U.setDropDownViewResource(R.layout.spinner_item);
		this_U_unit.setAdapter(adapter_U);
		this_U_unit.setSelection(2);

		// Set up the spinner for electric field
		ArrayAdapter<CharSequence> adapter_E = ArrayAdapter.createFromResource(this,
				R.array.unit_E, R.layout.spinnerlayout);
		adapter_E.setDropDownViewResource(R.layout.spinner_item);
		this_E_unit.setAdapter(adapter_E);
		this_E_unit.setSelection(4);

		// Set up the spinner for charge
		ArrayAdapter<CharSequence> adapter_Q = ArrayAdapter.createFromResource(this,
				R.array.unit_Q, R.layout.spinnerlayout);
		adapter_Q.setDropDownViewResource(R.layout.spinner_item);
		this_Q_unit.setAdapter(adapter_Q);
		this_Q_unit.setSelection(0);

		// Set up the spinner for electric displacement
		ArrayAdapter<CharSequence> adapter_D = ArrayAdapter.createFromResource(this,
				R.array.unit_D, R.layout.spinnerlayout);
		adapter_D.setDropDownViewResource(R.layout.spinner_item);
		this_D_unit.setAdapter(adapter_D);
		this_D_unit.setSelection(0);

		// Set up the spinner for energy
		ArrayAdapter<CharSequence> adapter_W = ArrayAdapter.createFromResource(this,
				R.array.unit_W, R.layout.spinnerlayout);
		adapter_W.setDropDownViewResource(R.layout.spinner_item);
		this_W_unit.setAdapter(adapter_W);
		this_W_unit.setSelection(0);

		radioButton_C = (RadioButton) findViewById(R.id.radio_capacitor_plate_C);
		radioButton_A = (RadioButton) findViewById(R.id.radio_capacitor_plate_A);
		radioButton_d = (RadioButton) findViewById(R.id.radio_capacitor_plate_d);

		Button ClearButton = (Button) findViewById(R.id.button_clear);
		ClearButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				clearFields();
			}});

		// All calculation work runs inside this click handler; nothing recalculates when a field
		// or spinner changes.
		Button CalculateButton = (Button) findViewById(R.id.button_capacitor_plate);

		CalculateButton.setOnClickListener(new View.OnClickListener() {

			// Resolved once, when the listener object is created inside initViews, then reused on
			// every click.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			public void onClick(View v) {

				calculated = true;
				// Initialize the results number format
				DecimalFormat nf = new DecimalFormat("#.#######");
				DecimalFormat dbf = new DecimalFormat("#.####E0");
				CapacitorCalculator cc = new CapacitorCalculator();
				// Hides the keyboard before results are written; any view in the window can supply
				// the token.
				imm.hideSoftInputFromWindow(this_C.getWindowToken(), 0);
				// The text given here is never shown: every path that calls show() first replaces
				// it with fillInText.
				Toast toast = Toast.makeText(capacitor_plate_calc.this,"Hello", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);

				// Read the selected unit prefixes

				// Get the spinner values
				String[] u_A_unit = getResources().getStringArray(R.array.unit_opp2);
				String[] u_A_d = getResources().getStringArray(R.array.unit_opp2_d);
				this_A_d = Double.parseDouble(u_A_d[0]);
				for (int i = 0; i < u_A_unit.length; i++) {
					if (this_A_unit.getSelectedItem().equals(u_A_unit[i]))
						this_A_d = Double.parseDouble(u_A_d[i]);
				}

				// Get the spinner values
				String[] u_d_unit = getResources().getStringArray(R.array.unit_m3);
				String[] u_d_d = getResources().getStringArray(R.array.unit_m3_d);
				this_d_d = Double.parseDouble(u_d_d[0]);
				for (int i = 0; i < u_d_unit.length; i++) {
					if (this_d_unit.getSelectedItem().equals(u_d_unit[i]))
						this_d_d = Double.parseDouble(u_d_d[i]);
				}

				// Get the spinner values
				String[] u_C_unit = getResources().getStringArray(R.array.unit_cap);
				String[] u_C_d = getResources().getStringArray(R.array.unit_cap_d);
				this_C_d = Double.parseDouble(u_C_d[0]);
				for (int i = 0; i < u_C_unit.length; i++) {
					if (this_C_unit.getSelectedItem().equals(u_C_unit[i]))
						this_C_d = Double.parseDouble(u_C_d[i]);
				}

				// Get the spinner values
				String[] u_U_unit = getResources().getStringArray(R.array.unit_U);
				String[] u_U_d = getResources().getStringArray(R.array.unit_U_d);
				this_U_d = Double.parseDouble(u_U_d[0]);
				for (int i = 0; i < u_U_unit.length; i++) {
					if (this_U_unit.getSelectedItem().equals(u_U_unit[i]))
						this_U_d = Double.parseDouble(u_U_d[i]);
				}

				// Get the spinner values
				String[] u_E_unit = getResources().getStringArray(R.array.unit_E);
				String[] u_E_d = getResources().getStringArray(R.array.unit_E_d);
				this_E_d = Double.parseDouble(u_E_d[0]);
				for (int i = 0; i < u_E_unit.length; i++) {
					if (this_E_unit.getSelectedItem().equals(u_E_unit[i]))
						this_E_d = Double.parseDouble(u_E_d[i]);
				}

				// Get the spinner values
				String[] u_Q_unit = getResources().getStringArray(R.array.unit_Q);
				String[] u_Q_d = getResources().getStringArray(R.array.unit_Q_d);
				this_Q_d = Double.parseDouble(u_Q_d[0]);
				for (int i = 0; i < u_Q_unit.length; i++) {
					if (this_Q_unit.getSelectedItem().equals(u_Q_unit[i]))
						this_Q_d = Double.parseDouble(u_Q_d[i]);
				}

				// Get the spinner values
				String[] u_D_unit = getResources().getStringArray(R.array.unit_D);
				String[] u_D_d = getResources().getStringArray(R.array.unit_D_d);
				this_D_d = Double.parseDouble(u_D_d[0]);
				for (int i = 0; i < u_D_unit.length; i++) {
					if (this_D_unit.getSelectedItem().equals(u_D_unit[i]))
						this_D_d = Double.parseDouble(u_D_d[i]);
				}

				// Get the spinner values
				String[] u_W_unit = getResources().getStringArray(R.array.unit_W);
				String[] u_W_d = getResources().getStringArray(R.array.unit_W_d);
				this_W_d = Double.parseDouble(u_W_d[0]);
				for (int i = 0; i < u_W_unit.length; i++) {
					if (this_W_unit.getSelectedItem().equals(u_W_unit[i]))
						this_W_d = Double.parseDouble(u_W_d[i]);
				}

				// Calculations start here
				try {
				if (radioButton_C.isChecked()) {
					// Empty fields show the fill-in toast instead of being parsed; whitespace-only
					// text passes this check but then fails to parse and reaches the catch below.
					if (this_A.getText().length() == 0 || this_A.getText().equals(" ") ||
							this_d.getText().length() == 0 || this_d.getText().equals(" ") ||
							this_U.getText().length() == 0 || this_U.getText().equals(" ") ||
							this_Er.getText().length() == 0 || this_Er.getText().equals(" ")) 
							{
						toast.setText(fillInText);
						toast.show();
					}
					else
					{
						// Each input is scaled to base units by its unit factor. For example, 5
						// with a factor of 0.0001 becomes 0.0005. The relative permittivity has no
						// unit spinner and is used as typed. Text that is not a number, such as a
						// lone "-", shows fillInText.
						cc.area = new Double(this_A.getText().toString()) * this_A_d;
						cc.separation = new Double(this_d.getText().toString()) * this_d_d;
						cc.voltage = new Double(this_U.getText().toString()) * this_U_d;
						cc.permittivityRatio = new Double(this_Er.getText().toString());

						// The cc fields read below are taken after this call, so each display
						// reflects what cc holds once solveCapacitance returns.
						cc.solveCapacitance();

						// This display rule is used for every result. The base-unit value is
						// divided by the target spinner's factor. A quotient strictly between
						// 0.001 and 1000, or exactly 0, uses nf; anything else, including
						// negatives, NaN and infinities, uses dbf. For example, 2.2E-9 with a
						// factor of 1E-9 shows 2.2, while 2200 with a factor of 1 shows 2.2E3. The
						// comma replacement keeps a period in locales whose decimal separator is a
						// comma, so the written text parses on the next click.
						if ((cc.capacitance / this_C_d < 1000 && cc.capacitance
								/ this_C_d > 0.001) || cc.capacitance / this_C_d == 0) {
							this_C.setText((nf.format(cc.capacitance / this_C_d))
									.replace(",", "."));
						} else
							this_C.setText((dbf.format(cc.capacitance / this_C_d))
									.replace(",", "."));

						// Field, charge, flux density and energy are refreshed in all three
						// branches, each scaled by its own output spinner.
						if ((cc.electricField / this_E_d < 1000 && cc.electricField
								/ this_E_d > 0.001)
								|| cc.electricField / this_E_d == 0) {
							this_E.setText((nf.format(cc.electricField
									/ this_E_d)).replace(",", "."));
						} else
							this_E.setText((dbf.format(cc.electricField
									/ this_E_d)).replace(",", "."));

						if ((cc.charge / this_Q_d < 1000 && cc.charge
								/ this_Q_d > 0.001)
								|| cc.charge / this_Q_d == 0) {
							this_Q.setText((nf.format(cc.charge
									/ this_Q_d)).replace(",", "."));
						} else
							this_Q.setText((dbf.format(cc.charge
									/ this_Q_d)).replace(",", "."));

						if ((cc.fluxDensity / this_D_d < 1000 && cc.fluxDensity
								/ this_D_d > 0.001)
								|| cc.fluxDensity / this_D_d == 0) {
							this_D.setText((nf.format(cc.fluxDensity
									/ this_D_d)).replace(",", "."));
						} else
							this_D.setText((dbf.format(cc.fluxDensity
									/ this_D_d)).replace(",", "."));

						if ((cc.energy / this_W_d < 1000 && cc.energy
								/ this_W_d > 0.001)
								|| cc.energy / this_W_d == 0) {
							this_W.setText((nf.format(cc.energy
									/ this_W_d)).replace(",", "."));
						} else
							this_W.setText((dbf.format(cc.energy
									/ this_W_d)).replace(",", "."));
					}
				}

				// Here this_C is an input, so its spinner factor multiplies the typed value
				// instead of dividing a result.
				if (radioButton_A.isChecked()) {
					if (this_C.getText().length() == 0 || this_C.getText().equals(" ") ||
							this_d.getText().length() == 0 || this_d.getText().equals(" ") ||
							this_Er.getText().length() == 0 || this_Er.getText().equals(" ") ||
							this_U.getText().length() == 0 || this_U.getText().equals(" ")) 
							{
						toast.setText(fillInText);
						toast.show();
					}
					else
					{
						cc.capacitance = new Double(this_C.getText().toString()) * this_C_d;
						cc.voltage = new Double(this_U.getText().toString()) * this_U_d;
						cc.separation = new Double(this_d.getText().toString()) * this_d_d;
						cc.permittivityRatio = new Double(this_Er.getText().toString());

						// Only area and the four shared results are written; the capacitance,
						// separation, voltage and permittivity fields keep their typed text.
						cc.solveArea();

						if ((cc.area / this_A_d < 1000 && cc.area
								/ this_A_d > 0.001) || cc.area / this_A_d == 0) {
							this_A.setText((nf.format(cc.area/ this_A_d))
									.replace(",", "."));
						} else
							this_A.setText((dbf.format(cc.area
									/ this_A_d)).replace(",", "."));

						if ((cc.electricField / this_E_d < 1000 && cc.electricField
								/ this_E_d > 0.001)
								|| cc.electricField / this_E_d == 0) {
							this_E.setText((nf.format(cc.electricField
									/ this_E_d)).replace(",", "."));
						} else
							this_E.setText((dbf.format(cc.electricField
									/ this_E_d)).replace(",", "."));

						if ((cc.charge / this_Q_d < 1000 && cc.charge
								/ this_Q_d > 0.001)
								|| cc.charge / this_Q_d == 0) {
							this_Q.setText((nf.format(cc.charge
									/ this_Q_d)).replace(",", "."));
						} else
							this_Q.setText((dbf.format(cc.charge
									/ this_Q_d)).replace(",", "."));

						if ((cc.fluxDensity / this_D_d < 1000 && cc.fluxDensity
								/ this_D_d > 0.001)
								|| cc.fluxDensity / this_D_d == 0) {
							this_D.setText((nf.format(cc.fluxDensity
									/ this_D_d)).replace(",", "."));
						} else
							this_D.setText((dbf.format(cc.fluxDensity
									/ this_D_d)).replace(",", "."));

						if ((cc.energy / this_W_d < 1000 && cc.energy
								/ this_W_d > 0.001)
								|| cc.energy / this_W_d == 0) {
							this_W.setText((nf.format(cc.energy
									/ this_W_d)).replace(",", "."));
						} else
							this_W.setText((dbf.format(cc.energy
									/ this_W_d)).replace(",", "."));
					}

				}

				// Separation becomes the output here: this_d's typed text is not read, and its
				// factor only divides the result.
				if (radioButton_d.isChecked()) {
					if (this_A.getText().length() == 0 || this_A.getText().equals(" ") ||
							this_U.getText().length() == 0 || this_U.getText().equals(" ") ||
							this_Er.getText().length() == 0 || this_Er.getText().equals(" ") ||
							this_C.getText().length() == 0 || this_C.getText().equals(" ")) 
							{
						toast.setText(fillInText);
						toast.show();
					}
					else
					{	
						// Inputs are scaled to base units the same way as in the other two
						// branches before solveSeparation runs.
						cc.area = new Double(this_A.getText().toString()) * this_A_d;
						cc.capacitance = new Double(this_C.getText().toString()) * this_C_d;
						cc.voltage = new Double(this_U.getText().toString()) * this_U_d;
						cc.permittivityRatio = new Double(this_Er.getText().toString());

						cc.solveSeparation();
						if ((cc.separation / this_d_d < 1000 && cc.separation
								/ this_d_d > 0.001) || cc.separation / this_d_d == 0) {
							this_d.setText((nf.format(cc.separation
									/ this_d_d)).replace(",", "."));
						} else
							this_d.setText((dbf.format(cc.separation
									/ this_d_d)).replace(",", "."));

						if ((cc.electricField / this_E_d < 1000 && cc.electricField
								/ this_E_d > 0.001)
								|| cc.electricField / this_E_d == 0) {
							this_E.setText((nf.format(cc.electricField
									/ this_E_d)).replace(",", "."));
						} else
							this_E.setText((dbf.format(cc.electricField
									/ this_E_d)).replace(",", "."));

						if ((cc.charge / this_Q_d < 1000 && cc.charge
								/ this_Q_d > 0.001)
								|| cc.charge / this_Q_d == 0) {
							this_Q.setText((nf.format(cc.charge
									/ this_Q_d)).replace(",", "."));
						} else
							this_Q.setText((dbf.format(cc.charge
									/ this_Q_d)).replace(",", "."));

						if ((cc.fluxDensity / this_D_d < 1000 && cc.fluxDensity
								/ this_D_d > 0.001)
								|| cc.fluxDensity / this_D_d == 0) {
							this_D.setText((nf.format(cc.fluxDensity
									/ this_D_d)).replace(",", "."));
						} else
							this_D.setText((dbf.format(cc.fluxDensity
									/ this_D_d)).replace(",", "."));

						if ((cc.energy / this_W_d < 1000 && cc.energy
								/ this_W_d > 0.001)
								|| cc.energy / this_W_d == 0) {
							this_W.setText((nf.format(cc.energy
									/ this_W_d)).replace(",", "."));
						} else
							this_W.setText((dbf.format(cc.energy
									/ this_W_d)).replace(",", "."));
					}
				}
				} catch (NumberFormatException e) {
					// Reached only for typed text that is not a number; the fields of the checked
					// branch are untouched when this runs.
					toast.setText(fillInText);
					toast.show();
				}

			}

		});
	}

	/**
	 * Empties all nine text fields, inputs and outputs alike. Unit spinners and radio buttons keep
	 * their state, and nothing is written to preferences until onPause.
	 */
	public void clearFields() {
	    this_C.setText("");
	    this_A.setText("");
	    this_d.setText("");
	    this_Er.setText("");
	    this_U.setText("");
	    this_E.setText("");
	    this_Q.setText("");
	    this_D.setText("");
	    this_W.setText("");		
	}
	
	/**
	 * Shows the interstitial only after at least one Calculate click in this activity instance,
	 * only when an ad object exists, and only when interstitialAd.isLoaded() returns true.
	 */
	public void showInterstitialIfReady() {
    	if (calculated && interstitialAd != null && interstitialAd.isLoaded()) interstitialAd.show();
	}

	/**
	 * Restores the screen state last written by savePreferences. When a key is missing, inputs
	 * fall back to "1", outputs to empty, and spinners to the defaults given here. Spinner values
	 * are stored positions, so reordering a unit array changes what a saved index selects.
	 */
	public void loadPreferences() {
		// Define the name of the shared preferences to be read
		SharedPreferences appPreferences = getSharedPreferences(prefFileName, 0);
		// Copy the values in the shared preferences into the layout views
		this_A.setText(appPreferences.getString("capacitor_plate_A", "1"));
		this_C.setText(appPreferences.getString("capacitor_plate_C", "1"));
		this_d.setText(appPreferences.getString("capacitor_plate_d", "1"));
		this_Er.setText(appPreferences.getString("capacitor_plate_Er", "1"));
		this_U.setText(appPreferences.getString("capacitor_plate_U", "1"));

		this_E.setText(appPreferences.getString("capacitor_plate_E", ""));
		this_Q.setText(appPreferences.getString("capacitor_plate_Q", ""));
		this_D.setText(appPreferences.getString("capacitor_plate_D", ""));
		this_W.setText(appPreferences.getString("capacitor_plate_W", ""));

		this_A_unit.setSelection(appPreferences.getInt("capacitor_plate_spinner_A", 0));
		this_C_unit.setSelection(appPreferences.getInt("capacitor_plate_spinner_C", 1));
		this_d_unit.setSelection(appPreferences.getInt("capacitor_plate_spinner_d", 0));
		this_U_unit.setSelection(appPreferences.getInt("capacitor_plate_spinner_U", 2));

		this_E_unit.setSelection(appPreferences.getInt("capacitor_plate_spinner_E", 4));
		this_Q_unit.setSelection(appPreferences.getInt("capacitor_plate_spinner_Q", 0));
		this_D_unit.setSelection(appPreferences.getInt("capacitor_plate_spinner_D", 3));
		this_W_unit.setSelection(appPreferences.getInt("capacitor_plate_spinner_W", 0));

		// Each radio state comes from its own key; with nothing saved, radioButton_A alone is
		// checked, so a first launch solves for area.
		this.radioButton_C.setChecked(appPreferences.getBoolean("radio_capacitor_plate_C", false));
		this.radioButton_A.setChecked(appPreferences.getBoolean("radio_capacitor_plate_A", true));
		this.radioButton_d.setChecked(appPreferences.getBoolean("radio_capacitor_plate_d", false));
	}

	/**
	 * Menu reset: reads the user-saved default file, restoring inputs, unit choices and the solved
	 * quantity, and blanks the four result fields, which saveDefaults does not store.
	 */
	public void loadDefaults() {

		// Define the name of the shared preferences to be read
		SharedPreferences appPreferences = getSharedPreferences(defaultFileName, 0);
		// Copy the values in the shared preferences into the layout views
		this_A.setText(appPreferences.getString("capacitor_plate_A", "1"));
		this_d.setText(appPreferences.getString("capacitor_plate_d", "1"));
		this_Er.setText(appPreferences.getString("capacitor_plate_Er", "1"));
		this_U.setText(appPreferences.getString("capacitor_plate_U", "1"));
		this_C.setText(appPreferences.getString("capacitor_plate_C", "1"));

		this_E.setText("");
		this_Q.setText("");
		this_D.setText("");
		this_W.setText("");

		this_A_unit.setSelection(appPreferences.getInt("capacitor_plate_spinner_A", 0));
		this_C_unit.setSelection(appPreferences.getInt("capacitor_plate_spinner_C", 1));
		this_d_unit.setSelection(appPreferences.getInt("capacitor_plate_spinner_d", 0));
		this_U_unit.setSelection(appPreferences.getInt("capacitor_plate_spinner_U", 2));

		this_E_unit.setSelection(appPreferences.getInt("capacitor_plate_spinner_E", 4));
		this_Q_unit.setSelection(appPreferences.getInt("capacitor_plate_spinner_Q", 0));
		this_D_unit.setSelection(appPreferences.getInt("capacitor_plate_spinner_D", 3));
		this_W_unit.setSelection(appPreferences.getInt("capacitor_plate_spinner_W", 0));

		this.radioButton_C.setChecked(appPreferences.getBoolean("radio_capacitor_plate_C", false));
		this.radioButton_A.setChecked(appPreferences.getBoolean("radio_capacitor_plate_A", true));
		this.radioButton_d.setChecked(appPreferences.getBoolean("radio_capacitor_plate_d", false));
	}


	/**
	 * Menu save: writes the inputs, all eight spinner positions and the radio states to
	 * defaultFileName, leaving result fields out. apply() updates the in-memory values at once and
	 * writes to disk in the background.
	 */
	public void saveDefaults() {

		// Define the name of the shared preferences to be written to
		SharedPreferences appPreferences = getSharedPreferences(defaultFileName, 0);
		// Save the layout values into the shared preferences
		SharedPreferences.Editor prefEdit = appPreferences.edit();
		prefEdit.putString("capacitor_plate_A", this_A.getText().toString());
		prefEdit.putString("capacitor_plate_C", this_C.getText().toString());
		prefEdit.putString("capacitor_plate_d", this_d.getText().toString());
		prefEdit.putString("capacitor_plate_Er", this_Er.getText().toString());
		prefEdit.putString("capacitor_plate_U", this_U.getText().toString());
		prefEdit.putString("capacitor_plate_C", this_C.getText().toString());

		prefEdit.putInt("capacitor_plate_spinner_A", this_A_unit.getSelectedItemPosition());
		prefEdit.putInt("capacitor_plate_spinner_C", this_C_unit.getSelectedItemPosition());
		prefEdit.putInt("capacitor_plate_spinner_d", this_d_unit.getSelectedItemPosition());
		prefEdit.putInt("capacitor_plate_spinner_U", this_U_unit.getSelectedItemPosition());

		prefEdit.putInt("capacitor_plate_spinner_E", this_E_unit.getSelectedItemPosition());
		prefEdit.putInt("capacitor_plate_spinner_Q", this_Q_unit.getSelectedItemPosition());
		prefEdit.putInt("capacitor_plate_spinner_D", this_D_unit.getSelectedItemPosition());
		prefEdit.putInt("capacitor_plate_spinner_W", this_W_unit.getSelectedItemPosition());

		prefEdit.putBoolean("radio_capacitor_plate_C", radioButton_C.isChecked());
		prefEdit.putBoolean("radio_capacitor_plate_A", radioButton_A.isChecked());
		prefEdit.putBoolean("radio_capacitor_plate_d", radioButton_d.isChecked());
		prefEdit.apply();

	}


	/**
	 * Writes a full snapshot, including the four result fields, into prefFileName; it runs from
	 * onPause, so it is saved whenever the activity leaves the foreground.
	 */
	public void savePreferences() {

		// Define the name of the shared preferences to be written to
		SharedPreferences appPreferences = getSharedPreferences(prefFileName, 0);
		// Save the layout values into the shared preferences
		SharedPreferences.Editor prefEdit = appPreferences.edit();
		prefEdit.putString("capacitor_plate_A", this_A.getText().toString());
		prefEdit.putString("capacitor_plate_C", this_C.getText().toString());
		prefEdit.putString("capacitor_plate_d", this_d.getText().toString());
		prefEdit.putString("capacitor_plate_Er", this_Er.getText().toString());
		prefEdit.putString("capacitor_plate_U", this_U.getText().toString());

		prefEdit.putString("capacitor_plate_E", this_E.getText().toString());
		prefEdit.putString("capacitor_plate_d", this_d.getText().toString());
		prefEdit.putString("capacitor_plate_D", this_D.getText().toString());
		prefEdit.putString("capacitor_plate_W", this_W.getText().toString());
		prefEdit.putString("capacitor_plate_Q", this_Q.getText().toString());

		prefEdit.putInt("capacitor_plate_spinner_A", this_A_unit.getSelectedItemPosition());
		prefEdit.putInt("capacitor_plate_spinner_C", this_C_unit.getSelectedItemPosition());
		prefEdit.putInt("capacitor_plate_spinner_d", this_d_unit.getSelectedItemPosition());
		prefEdit.putInt("capacitor_plate_spinner_U", this_U_unit.getSelectedItemPosition());

		prefEdit.putInt("capacitor_plate_spinner_E", this_E_unit.getSelectedItemPosition());
		prefEdit.putInt("capacitor_plate_spinner_Q", this_Q_unit.getSelectedItemPosition());
		prefEdit.putInt("capacitor_plate_spinner_D", this_D_unit.getSelectedItemPosition());
		prefEdit.putInt("capacitor_plate_spinner_W", this_W_unit.getSelectedItemPosition());

		prefEdit.putBoolean("radio_capacitor_plate_C", radioButton_C.isChecked());
		prefEdit.putBoolean("radio_capacitor_plate_A", radioButton_A.isChecked());
		prefEdit.putBoolean("radio_capacitor_plate_d", radioButton_d.isChecked());
		prefEdit.apply();

	}

    /**
     * Sets the area, separation, permittivity and voltage inputs to 1; in onCreate,
     * loadPreferences runs next and sets these fields again from stored or default values.
     */
    public void setDefaultValues() {
    	this_A.setText("1");
    	this_d.setText("1");
    	this_Er.setText("1");
    	this_U.setText("1");    	
    }
	
	/**
	 * The interstitial is requested after super.onBackPressed(), which by default finishes the
	 * activity.
	 */
	@Override public void onBackPressed() {
		super.onBackPressed();
		showInterstitialIfReady();
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capacitor_plate);
		// The Up arrow is enabled through getActionBar() only from API 14 on; lower versions skip
		// it.
		if (Build.VERSION.SDK_INT >= 14) getActionBar().setDisplayHomeAsUpEnabled(true);
		// Portrait is locked unless the application object's isXLarge() returns true; the cast
		// fails with ClassCastException if the application object is not a global_var.
		if (!((global_var) this.getApplication()).isXLarge())
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// initViews must come first, because setDefaultValues and loadPreferences write to the
		// views it looks up.
		initViews();
		setDefaultValues();
		loadPreferences();

		// Loading starts here so the ad can be ready when the user leaves; with ads off,
		// interstitialAd stays null.
		if (((global_var) this.getApplication()).getAdsEnabled() == true) {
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
        // Returning true lets the inflated items appear in the options menu.
        inflater.inflate(R.menu.clear_help_default_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up shows the interstitial before finish(). Reset and save use defaultFileName rather
        // than the automatic prefFileName, and any other item goes to the framework's handling.
        switch (item.getItemId()) {
            case android.R.id.home:
				showInterstitialIfReady();
				finish();
                return true;
            case R.id.Reset_Default:
                loadDefaults();
                return true;
            case R.id.Save_Default:
                saveDefaults();
                return true;
            case R.id.help:
        		startActivity(new Intent(this,capacitor_plate_help.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


	/**
	 * Saving on every pause keeps prefFileName current for the next onCreate, which also covers
	 * the process being killed while in the background.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Save the preferences for this app
		savePreferences();
	}


}
