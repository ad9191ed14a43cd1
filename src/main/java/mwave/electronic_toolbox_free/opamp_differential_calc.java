/*
 * Computes a differential op-amp stage on screen: it reads four resistors, two input voltages and
 * two supply rails, scales them to base units with the unit spinners, and can snap the resistors
 * to a chosen E series through ESeriesChecker before handing everything to CircuitSolver. The
 * result is shown as an output voltage, clipped to the rails and given an automatic unit, plus
 * three gains. Field contents and spinner positions are kept in two SharedPreferences files: one
 * is written on every pause and read back on create, the other is saved and restored only from the
 * menu. initViews must run before any other method, since all of them use the views it looks up.
 * When ads are enabled, an interstitial is loaded on create and shown on back or home, but only
 * after a calculation.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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

public class opamp_differential_calc extends Activity {

	/**
	 * Names the preferences file written by savePreferences on every pause and read by
	 * loadPreferences in onCreate; defaultFileName names a separate file used only by the
	 * Save_Default and Reset_Default menu items.
	 */
	public String prefFileName;
	public String defaultFileName;
	public String fillInText;
	/**
	 * Reset at the start of every calculate, so outputClipped and inputsValid describe only the
	 * latest run.
	 */
	private boolean outputClipped;
	private String voutUnit;
	/**
	 * These multipliers persist across calls. calculate overwrites one only when its spinner text
	 * matches an entry of the unit array; otherwise the previous value, initially 1, stays.
	 */
	private double r1Multiplier = 1, r2Multiplier = 1, r3Multiplier = 1,
			r4Multiplier = 1;
	/**
	 * Divisor that turns circuitState.vout, in base units, into the number shown next to voutUnit;
	 * with a scale of 0.001 and a vout of 0.0025, the field shows 2.5.
	 */
	private double voutScale = 1;
	private double v1Multiplier = 1, v2Multiplier = 1;
	/**
	 * Parsed from E_series_d and truncated to int; a value of zero or less means the resistors are
	 * used as entered, without snapping.
	 */
	private int eSeriesValue;
	private boolean inputsValid;
	/**
	 * Built-in values used by resetFields and as fallbacks when a key is missing from either
	 * preferences file.
	 */
	private String defaultResistorA = "10";
	private String defaultResistorB = "5";
	private String defaultVccPlus = "15";
	private String defaultVccMinus = "-15";
	private String defaultV1 = "1";
	private String defaultV2 = "1";
	private String defaultVout = "3";
	/**
	 * Replaced by a new CircuitSolver on each calculate, so no solver state carries over from one
	 * press to the next.
	 */
	CircuitSolver circuitState;
	private EditText r1Input, r2Input, r3Input, r4Input, vccPlusInput,
			vccMinusInput, v1Input, v2Input, voutInput, gain1Input, gain2Input,
			gain3Input;
	private TextView voutUnitView;
	private Spinner r1UnitSpinner, r2UnitSpinner, r3UnitSpinner, r4UnitSpinner,
			v1UnitSpinner, v2UnitSpinner, eSeriesSpinner;
	private InterstitialAd interstitialAd;
	private AdRequest adRequest;
	/**
	 * Set on the first Calculate press and never cleared; showAdIfReady checks it.
	 */
	private boolean calcRequested = false;
	private String adUnitId;

	/**
	 * findViewById resolves against the layout inflated by setContentView, so this must run after
	 * it, as onCreate does.
	 */
	private void initViews() {
		defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
		prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
		fillInText = getResources().getString(R.string.FILL_IN_TEXT);
		r1Input = (EditText) findViewById(R.id.opamp_differential_R1);
		r2Input = (EditText) findViewById(R.id.opamp_differential_R2);
		r3Input = (EditText) findViewById(R.id.opamp_differential_R3);
		r4Input = (EditText) findViewById(R.id.opamp_differential_R4);
		vccPlusInput = (EditText) findViewById(R.id.opamp_differential_Vcc_p);
		vccMinusInput = (EditText) findViewById(R.id.opamp_differential_Vcc_n);
		v1Input = (EditText) findViewById(R.id.opamp_differential_V1);
		v2Input = (EditText) findViewById(R.id.opamp_differential_V2);
		voutInput = (EditText) findViewById(R.id.opamp_differential_Vout);

		gain1Input = (EditText) findViewById(R.id.opamp_differential_gain1);
		gain2Input = (EditText) findViewById(R.id.opamp_differential_gain2);
		gain3Input = (EditText) findViewById(R.id.opamp_differential_gain3);

		// Only the supply and input-voltage fields get this raw input type; the resistor fields
		// keep the type set in the layout.
		if (((global_var) (this.getApplication())).isNumericKeypad()) {
			vccPlusInput.setRawInputType(Configuration.KEYBOARD_12KEY);
			vccMinusInput.setRawInputType(Configuration.KEYBOARD_12KEY);
			v1Input.setRawInputType(Configuration.KEYBOARD_12KEY);
			v2Input.setRawInputType(Configuration.KEYBOARD_12KEY);
		}

		voutUnitView = (TextView) findViewById(R.id.opamp_differential_Vout_);

		r1UnitSpinner = (Spinner) findViewById(R.id.opamp_differential_spinner_R1);
		r2UnitSpinner = (Spinner) findViewById(R.id.opamp_differential_spinner_R2);
		r3UnitSpinner = (Spinner) findViewById(R.id.opamp_differential_spinner_R3);
		r4UnitSpinner = (Spinner) findViewById(R.id.opamp_differential_spinner_R4);

		v1UnitSpinner = (Spinner) findViewById(R.id.opamp_differential_spinner_V1);
		v2UnitSpinner = (Spinner) findViewById(R.id.opamp_differential_spinner_V2);

		eSeriesSpinner = (Spinner) findViewById(R.id.opamp_differential_spinner_Eserie);

		// Each spinner pairs a display array with the layout for the closed and dropdown views.
		// The setSelection calls below are always replaced, because onCreate calls loadPreferences
		// right after this method and it sets every spinner.
		ArrayAdapter<CharSequence> r1_adapter = ArrayAdapter
				.createFromResource(this, R.array.unit_ohm,
						R.layout.spinnerlayout);
		r1_adapter
				.setDropDownViewResource(R.layout.spinner_item);
		r1UnitSpinner.setAdapter(r1_adapter);
		r1UnitSpinner.setSelection(2);

		ArrayAdapter<CharSequence> r2_adapter = ArrayAdapter
				.createFromResource(this, R.array.unit_ohm,
						R.layout.spinnerlayout);
		r2_adapter
				.setDropDownViewResource(R.layout.spinner_item);
		r2UnitSpinner.setAdapter(r2_adapter);
		r2UnitSpinner.setSelection(2);

		ArrayAdapter<CharSequence> r3_adapter = ArrayAdapter
				.createFromResource(this, R.array.unit_ohm,
						R.layout.spinnerlayout);
		r3_adapter
				.setDropDownViewResource(R.layout.spinner_item);
		r3UnitSpinner.setAdapter(r3_adapter);
		r3UnitSpinner.setSelection(2);

		ArrayAdapter<CharSequence> r4_adapter = ArrayAdapter
				.createFromResource(this, R.array.unit_ohm,
						R.layout.spinnerlayout);
		r4_adapter
				.setDropDownViewResource(R.layout.spinner_item);
		r4UnitSpinner.setAdapter(r4_adapter);
		r4UnitSpinner.setSelection(2);

		ArrayAdapter<CharSequence> eSeriesAdapter = ArrayAdapter
				.createFromResource(this, R.array.E_series,
						R.layout.spinnerlayout);
		eSeriesAdapter
				.setDropDownViewResource(R.layout.spinner_item);
		eSeriesSpinner.setAdapter(eSeriesAdapter);
		eSeriesSpinner.setSelection(1);

		ArrayAdapter<CharSequence> v1_adapter = ArrayAdapter
				.createFromResource(this, R.array.unit_U2,
						R.layout.spinnerlayout);
		v1_adapter
				.setDropDownViewResource(R.layout.spinner_item);
		v1UnitSpinner.setAdapter(v1_adapter);
		v1UnitSpinner.setSelection(0);

		ArrayAdapter<CharSequence> v2_adapter = ArrayAdapter
				.createFromResource(this, R.array.unit_U2,
						R.layout.spinnerlayout);
		v2_adapter
				.setDropDownViewResource(R.layout.spinner_item);
		v2UnitSpinner.setAdapter(v2_adapter);
		v2UnitSpinner.setSelection(1);

		Button clearButton = (Button) findViewById(R.id.button_clear);
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearFields();
			}
		});

		Button calcButton = (Button) findViewById(R.id.button_opamp_differential);
		calcButton.setOnClickListener(new View.OnClickListener() {
			// Fetched once, when the listener is built. Any view in the window gives a usable
			// token, so r2Input serves to hide the keyboard.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

			@Override
			public void onClick(View v) {
				// Set before calculate runs, so a press whose input fails still counts for
				// showAdIfReady.
				calcRequested = true;
				imm.hideSoftInputFromWindow(r2Input.getWindowToken(), 0);
				// Double.valueOf throws NumberFormatException on non-empty text that is not a
				// number. Catching it here turns that case into the fill-in toast, while
				// calculate's own length checks handle empty fields.
				try {
					calculate();
				} catch (NumberFormatException e) {
					Toast.makeText(opamp_differential_calc.this, fillInText,
							Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	/**
	 * Resolves the unit multipliers and the E series, validates the rail order, parses and scales
	 * the inputs, optionally snaps and rewrites the resistor fields, runs solveBounded, then picks
	 * a Vout unit, clips Vout to the rails and formats the gains. Parse errors propagate to the
	 * Calculate listener.
	 */
	public void calculate() {

		// "#.###" prints up to three decimals without trailing zeros, so 2.5 shows as "2.5" and
		// 0.1234 as "0.123". "#.##E0" prints scientific notation with up to two fraction digits
		// and is used for values outside the plain range.
		DecimalFormat gainNumberFormat = new DecimalFormat("#.###");
		DecimalFormat voltageFormat = new DecimalFormat("#.##");
		DecimalFormat voutFormat = new DecimalFormat("#.##E0");
		DecimalFormat eSerieNrFormat = new DecimalFormat("#.##E0");
		circuitState = new CircuitSolver();
		ESeriesChecker eSeriesChecker = new ESeriesChecker();
		// A single toast serves every message in this call; setText replaces its text before each
		// show.
		Toast toast = Toast.makeText(this, "Hello", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);

		// unit_U2 holds display names and unit_U2_d holds their multipliers, as parallel arrays
		// matched by index; both voltage spinners share them.
		String[] v1_units = getResources().getStringArray(R.array.unit_U2);
		String[] v1_units_d = getResources()
				.getStringArray(R.array.unit_U2_d);

		for (int i = 0; i < v1_units.length; i++) {
			if (v1UnitSpinner.getSelectedItem().equals(v1_units[i])) {
				v1Multiplier = Double.parseDouble(v1_units_d[i]);
			}
			if (v2UnitSpinner.getSelectedItem().equals(v1_units[i])) {
				v2Multiplier = Double.parseDouble(v1_units_d[i]);
			}
		}

		// unit_ohm and unit_ohm_d work the same way, index for index, for all four resistor
		// spinners.
		String[] r1_units = getResources().getStringArray(R.array.unit_ohm);
		String[] r1_units_d = getResources().getStringArray(
				R.array.unit_ohm_d);
		for (int i = 0; i < r1_units.length; i++) {
			if (r1UnitSpinner.getSelectedItem().equals(r1_units[i])) {
				r1Multiplier = Double.parseDouble(r1_units_d[i]);
			}
			if (r2UnitSpinner.getSelectedItem().equals(r1_units[i])) {
				r2Multiplier = Double.parseDouble(r1_units_d[i]);
			}
			if (r3UnitSpinner.getSelectedItem().equals(r1_units[i])) {
				r3Multiplier = Double.parseDouble(r1_units_d[i]);
			}
			if (r4UnitSpinner.getSelectedItem().equals(r1_units[i])) {
				r4Multiplier = Double.parseDouble(r1_units_d[i]);
			}
		}

		String[] eSeries_units = getResources().getStringArray(
				R.array.E_series);
		String[] eSeries_units_d = getResources().getStringArray(
				R.array.E_series_d);
		String[] eSeries_units_d2 = getResources().getStringArray(
				R.array.E_series_d2);
		// The selected E series text is matched to its index, and the matching unit_d entry gives
		// the series number used for snapping.
		for (int i = 0; i < eSeries_units.length; i++) {
			if (eSeriesSpinner.getSelectedItem().equals(eSeries_units[i])) {
				eSeriesValue = (int) Double.parseDouble(eSeries_units_d[i]);
			}
		}

		outputClipped = false;
		inputsValid = true;
		// This first pass parses the rails only to check their order. If either rail is empty it
		// is skipped, and the full check below reports the missing field instead.
		if (vccMinusInput.getText().length() != 0
				&& !vccMinusInput.getText().equals(" ")
				&& vccPlusInput.getText().length() != 0
				&& !vccPlusInput.getText().equals(" ")) {
			circuitState.lowerLimit = Double.valueOf(vccMinusInput.getText()
					.toString());
			circuitState.upperLimit = Double.valueOf(vccPlusInput.getText()
					.toString());
			// Equal rails are rejected too: a -Vcc of 15 and a +Vcc of 15 give this message, and
			// nothing is computed because inputsValid turns false.
			if (circuitState.lowerLimit >= circuitState.upperLimit) {
				toast.setText("-Vcc must be lower than +Vcc!");
				toast.show();
				inputsValid = false;
			}
		}
		if (inputsValid) {
			// All eight input fields are needed; if any one is empty, the else branch shows
			// fillInText and no field is changed.
			if (vccPlusInput.getText().length() != 0
					&& !vccPlusInput.getText().equals(" ")
					&& vccMinusInput.getText().length() != 0
					&& !vccMinusInput.getText().equals(" ")
					&& v1Input.getText().length() != 0
					&& !v1Input.getText().equals(" ")
					&& v2Input.getText().length() != 0
					&& !v2Input.getText().equals(" ")
					&& r1Input.getText().length() != 0
					&& !r1Input.getText().equals(" ")
					&& r2Input.getText().length() != 0
					&& !r2Input.getText().equals(" ")
					&& r3Input.getText().length() != 0
					&& !r3Input.getText().equals(" ")
					&& r4Input.getText().length() != 0
					&& !r4Input.getText().equals(" ")) {

				// Entered numbers are multiplied into base units, so 10 with a multiplier of 1000
				// becomes 10000. The rails have no unit spinner and are taken as typed.
				circuitState.v1 = Double
						.valueOf(v1Input.getText().toString()) * v1Multiplier;
				circuitState.v2 = Double
						.valueOf(v2Input.getText().toString()) * v2Multiplier;
				circuitState.lowerLimit = Double.valueOf(vccMinusInput
						.getText().toString());
				circuitState.upperLimit = Double.valueOf(vccPlusInput.getText()
						.toString());
				circuitState.r1 = Double.valueOf(r1Input.getText()
						.toString()) * r1Multiplier;
				circuitState.r2 = Double.valueOf(r2Input.getText()
						.toString()) * r2Multiplier;
				circuitState.r3 = Double.valueOf(r3Input.getText()
						.toString()) * r3Multiplier;
				circuitState.r4 = Double.valueOf(r4Input.getText()
						.toString()) * r4Multiplier;

				// snap the resistor values to the selected E series
				if (eSeriesValue > 0) {
					// The checker returns its result through roundedValue, so each read must
					// follow its own roundToSeries call; reordering these lines would copy the
					// previous resistor's value.
					eSeriesChecker.roundToSeries(circuitState.r1, eSeriesValue);
					circuitState.r1 = eSeriesChecker.roundedValue;
					eSeriesChecker.roundToSeries(circuitState.r2, eSeriesValue);
					circuitState.r2 = eSeriesChecker.roundedValue;
					eSeriesChecker.roundToSeries(circuitState.r3, eSeriesValue);
					circuitState.r3 = eSeriesChecker.roundedValue;
					eSeriesChecker.roundToSeries(circuitState.r4, eSeriesValue);
					circuitState.r4 = eSeriesChecker.roundedValue;

					// The snapped value is divided by its own multiplier, so the field shows it in
					// the unit still selected. Values strictly between 0.0001 and 10000 use the
					// plain format, exactly zero shows as "0", and anything else, negatives
					// included, uses scientific notation. For example, a snapped 4700 with a
					// multiplier of 1000 becomes 4.7 and shows "4.7".
					if (circuitState.r1 / r1Multiplier < 10000.0
							&& circuitState.r1 / r1Multiplier > 0.0001) {
						// DecimalFormat uses the default locale's decimal separator. Replacing a
						// comma with a dot keeps the text parseable by Double.valueOf on the next
						// calculate.
						r1Input.setText(gainNumberFormat
								.format(circuitState.r1 / r1Multiplier)
								.replace(",", "."));
					} else if (circuitState.r1 / r1Multiplier != 0) {
						r1Input.setText(voutFormat
								.format(circuitState.r1 / r1Multiplier)
								.replace(",", "."));
					} else {
						r1Input.setText(gainNumberFormat
								.format(circuitState.r1 / r1Multiplier)
								.replace(",", "."));
					}
					if (circuitState.r2 / r2Multiplier < 10000.0
							&& circuitState.r2 / r2Multiplier > 0.0001) {
						r2Input.setText(gainNumberFormat
								.format(circuitState.r2 / r2Multiplier)
								.replace(",", "."));
					} else if (circuitState.r2 / r2Multiplier != 0) {
						r2Input.setText(voutFormat
								.format(circuitState.r2 / r2Multiplier)
								.replace(",", "."));
					} else {
						r2Input.setText(gainNumberFormat
								.format(circuitState.r2 / r2Multiplier)
								.replace(",", "."));
					}
					if (circuitState.r3 / r3Multiplier < 10000.0
							&& circuitState.r3 / r3Multiplier > 0.0001) {
						r3Input.setText(gainNumberFormat
								.format(circuitState.r3 / r3Multiplier)
								.replace(",", "."));
					} else if (circuitState.r3 / r3Multiplier != 0) {
						r3Input.setText(voutFormat
								.format(circuitState.r3 / r3Multiplier)
								.replace(",", "."));
					} else {
						r3Input.setText(gainNumberFormat
								.format(circuitState.r3 / r3Multiplier)
								.replace(",", "."));
					}
					if (circuitState.r4 / r4Multiplier < 10000.0
							&& circuitState.r4 / r4Multiplier > 0.0001) {
						r4Input.setText(gainNumberFormat
								.format(circuitState.r4 / r4Multiplier)
								.replace(",", "."));
					} else if (circuitState.r4 / r4Multiplier != 0) {
						r4Input.setText(voutFormat
								.format(circuitState.r4 / r4Multiplier)
								.replace(",", "."));
					} else {
						r4Input.setText(gainNumberFormat
								.format(circuitState.r4 / r4Multiplier)
								.replace(",", "."));
					}

				}
				// The return value only decides whether the toast appears; the display steps below
				// run either way, using whatever values circuitState holds.
				if (!circuitState.solveBounded()) {
					toast.setText("No solution!");
					toast.show();
				}

				String[] voutUnits = getResources().getStringArray(
						R.array.unit_U2);
				String[] voutUnits_d = getResources().getStringArray(
						R.array.unit_U2_d);
				// Index 0 is set first so that a unit and scale exist even when the loop below
				// matches nothing.
				voutUnit = voutUnits[0];
				voutScale = Double.parseDouble(voutUnits_d[0]);
				voutUnitView.setText(voutUnit);

				// This keeps the last unit whose scale is no larger than |vout|, so it picks
				// the largest fitting unit only if unit_U2_d is in ascending order. If |vout|
				// is below every scale, index 0 stays.
				for (int i = 0; i < voutUnits.length; i++) {
					if (Math.abs(circuitState.vout) >= Double
							.parseDouble(voutUnits_d[i])) {
						voutUnit = voutUnits[i];
						voutScale = Double.parseDouble(voutUnits_d[i]);
						voutUnitView.setText(voutUnit);
					}
				}

				// clip the output to the supply rails
				if (circuitState.vout >= circuitState.upperLimit) {
					circuitState.vout = circuitState.upperLimit;
					outputClipped = true;
				}
				if (circuitState.vout <= circuitState.lowerLimit) {
					circuitState.vout = circuitState.lowerLimit;
					outputClipped = true;
				}

				// The text color stays on the view between runs, so black must be set explicitly
				// to clear the red left by an earlier clipped result.
				if (outputClipped) {
					voutInput.setTextColor(Color.RED);
				} else {
					voutInput.setTextColor(Color.BLACK);
				}
				// Vout always uses the plain format, whatever its size, and relies on voutScale to
				// bring the number into a readable range.
				voutInput.setText(gainNumberFormat
						.format(circuitState.vout / voutScale).replace(",",
								"."));
				// A gain is shown plain when its magnitude is between 0.001 and 1000, or when it
				// is exactly zero: 2.5 shows as "2.5", and 2000 switches to scientific notation.
				if (((Math.abs(circuitState.gainV1) < 1000.0) && (Math
						.abs(circuitState.gainV1) > 0.001))
						|| (circuitState.gainV1) == 0.0) {
					gain1Input.setText(gainNumberFormat.format(
							(circuitState.gainV1)).replace(",", "."));
				} else {
					gain1Input.setText(voutFormat.format(
							(circuitState.gainV1)).replace(",", "."));

				}
				if (((Math.abs(circuitState.gainV2) < 1000.0) && (Math
						.abs(circuitState.gainV2) > 0.001))
						|| (circuitState.gainV2) == 0.0) {
					gain2Input.setText(gainNumberFormat.format(
							(circuitState.gainV2)).replace(",", "."));
				} else {
					gain2Input.setText(voutFormat.format(
							(circuitState.gainV2)).replace(",", "."));
				}
				// Unlike the two gains, a diffGain of exactly zero is shown as "--" rather than
				// "0".
				if ((Math.abs(circuitState.diffGain) < 1000.0) && (Math
						.abs(circuitState.diffGain) > 0.001)) {
					gain3Input.setText(gainNumberFormat.format(
							(circuitState.diffGain)).replace(",", "."));
				} else if ((circuitState.diffGain) != 0.00) {
					gain3Input.setText(voutFormat.format(
							(circuitState.diffGain)).replace(",", "."));
				} else {
					gain3Input.setText("--");
				}

			} else {
				toast.setText(fillInText);
				toast.show();
			}
		}
	}

	/**
	 * Empties every text field, the computed gains and Vout included, but leaves the spinners and
	 * the Vout unit label as they are.
	 */
	public void clearFields() {
		r1Input.setText("");

		r2Input.setText("");
		r3Input.setText("");
		r4Input.setText("");

		vccPlusInput.setText("");
		vccMinusInput.setText("");
		v1Input.setText("");
		v2Input.setText("");
		voutInput.setText("");
		gain1Input.setText("");
		gain2Input.setText("");
		gain3Input.setText("");
	}

	/**
	 * Does nothing until at least one Calculate press has happened, and then shows the ad only
	 * once it has finished loading.
	 */
	public void showAdIfReady() {
		if (calcRequested) {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		}
	}

	/**
	 * Restores the snapshot written by savePreferences. Each key falls back to a built-in value:
	 * the gains to empty text, the Vout unit label to "V", the resistor spinners to index 2, the
	 * voltage spinners to index 1 and the E series spinner to index 0.
	 */
	public void loadPreferences() {

		SharedPreferences mPrefs = getSharedPreferences(prefFileName, 0);
		r1Input.setText(mPrefs.getString("opamp_differential_R1",
				defaultResistorA));
		r2Input.setText(mPrefs.getString("opamp_differential_R2",
				defaultResistorB));
		r3Input.setText(mPrefs.getString("opamp_differential_R3",
				defaultResistorA));
		r4Input.setText(mPrefs.getString("opamp_differential_R4",
				defaultResistorB));
		voutUnitView
				.setText(mPrefs.getString("opamp_differential_Vout_", "V"));
		vccPlusInput.setText(mPrefs.getString("opamp_differential_Vcc_p",
				defaultVccPlus));
		vccMinusInput.setText(mPrefs.getString("opamp_differential_Vcc_n",
				defaultVccMinus));
		v1Input.setText(mPrefs.getString("opamp_differential_V1", defaultV1));
		v2Input.setText(mPrefs.getString("opamp_differential_V2", defaultV2));
		voutInput.setText(mPrefs.getString("opamp_differential_Vout",
				defaultVout));
		gain1Input.setText(mPrefs.getString("opamp_differential_gain1", ""));
		gain2Input.setText(mPrefs.getString("opamp_differential_gain2", ""));
		gain3Input.setText(mPrefs.getString("opamp_differential_gain3", ""));
		r1UnitSpinner.setSelection(mPrefs.getInt(
				"opamp_differential_spinner_R1", 2));
		r2UnitSpinner.setSelection(mPrefs.getInt(
				"opamp_differential_spinner_R2", 2));
		r3UnitSpinner.setSelection(mPrefs.getInt(
				"opamp_differential_spinner_R3", 2));
		r4UnitSpinner.setSelection(mPrefs.getInt(
				"opamp_differential_spinner_R4", 2));
		v1UnitSpinner.setSelection(mPrefs.getInt(
				"opamp_differential_spinner_V1", 1));
		v2UnitSpinner.setSelection(mPrefs.getInt(
				"opamp_differential_spinner_V2", 1));
		eSeriesSpinner.setSelection(mPrefs.getInt(
				"opamp_differential_spinner_Eserie", 0));

	}

	/**
	 * Reads the same keys as loadPreferences, but from defaultFileName. It does not touch the Vout
	 * unit label, because saveDefaults stores none.
	 */
	public void loadDefaults() {

		SharedPreferences mPrefs = getSharedPreferences(defaultFileName, 0);
		r1Input.setText(mPrefs.getString("opamp_differential_R1",
				defaultResistorA));
		r2Input.setText(mPrefs.getString("opamp_differential_R2",
				defaultResistorB));
		r3Input.setText(mPrefs.getString("opamp_differential_R3",
				defaultResistorA));
		r4Input.setText(mPrefs.getString("opamp_differential_R4",
				defaultResistorB));
		vccPlusInput.setText(mPrefs.getString("opamp_differential_Vcc_p",
				defaultVccPlus));
		vccMinusInput.setText(mPrefs.getString("opamp_differential_Vcc_n",
				defaultVccMinus));
		v1Input.setText(mPrefs.getString("opamp_differential_V1", defaultV1));
		v2Input.setText(mPrefs.getString("opamp_differential_V2", defaultV2));
		voutInput.setText(mPrefs.getString("opamp_differential_Vout",
				defaultVout));
		gain1Input.setText(mPrefs.getString("opamp_differential_gain1", ""));
		gain2Input.setText(mPrefs.getString("opamp_differential_gain2", ""));
		gain3Input.setText(mPrefs.getString("opamp_differential_gain3", ""));
		r1UnitSpinner.setSelection(mPrefs.getInt(
				"opamp_differential_spinner_R1", 2));
		r2UnitSpinner.setSelection(mPrefs.getInt(
				"opamp_differential_spinner_R2", 2));
		r3UnitSpinner.setSelection(mPrefs.getInt(
				"opamp_differential_spinner_R3", 2));
		r4UnitSpinner.setSelection(mPrefs.getInt(
				"opamp_differential_spinner_R4", 2));
		v1UnitSpinner.setSelection(mPrefs.getInt(
				"opamp_differential_spinner_V1", 1));
		v2UnitSpinner.setSelection(mPrefs.getInt(
				"opamp_differential_spinner_V2", 1));
		eSeriesSpinner.setSelection(mPrefs.getInt(
				"opamp_differential_spinner_Eserie", 0));

	}

	/**
	 * Spinner choices are saved as positions, not text, so restoring them depends on the order of
	 * the unit and E series arrays staying the same.
	 */
	public void saveDefaults() {

		SharedPreferences mPrefs = getSharedPreferences(defaultFileName, 0);
		SharedPreferences.Editor mEditor = mPrefs.edit();
		mEditor.putString("opamp_differential_R1", r1Input.getText().toString());
		mEditor.putString("opamp_differential_R2", r2Input.getText().toString());
		mEditor.putString("opamp_differential_R3", r3Input.getText().toString());
		mEditor.putString("opamp_differential_R4", r4Input.getText().toString());
		mEditor.putString("opamp_differential_Vcc_p", vccPlusInput.getText()
				.toString());
		mEditor.putString("opamp_differential_Vcc_n", vccMinusInput.getText()
				.toString());
		mEditor.putString("opamp_differential_V1", v1Input.getText().toString());
		mEditor.putString("opamp_differential_V2", v2Input.getText().toString());
		mEditor.putString("opamp_differential_Vout", voutInput.getText()
				.toString());
		mEditor.putString("opamp_differential_gain1", gain1Input.getText()
				.toString());
		mEditor.putString("opamp_differential_gain2", gain2Input.getText()
				.toString());
		mEditor.putString("opamp_differential_gain3", gain3Input.getText()
				.toString());

		mEditor.putInt("opamp_differential_spinner_R1",
				r1UnitSpinner.getSelectedItemPosition());
		mEditor.putInt("opamp_differential_spinner_R2",
				r2UnitSpinner.getSelectedItemPosition());
		mEditor.putInt("opamp_differential_spinner_R3",
				r3UnitSpinner.getSelectedItemPosition());
		mEditor.putInt("opamp_differential_spinner_R4",
				r4UnitSpinner.getSelectedItemPosition());
		mEditor.putInt("opamp_differential_spinner_V1",
				v1UnitSpinner.getSelectedItemPosition());
		mEditor.putInt("opamp_differential_spinner_V2",
				v2UnitSpinner.getSelectedItemPosition());
		mEditor.putInt("opamp_differential_spinner_Eserie",
				eSeriesSpinner.getSelectedItemPosition());

		// apply commits in memory at once and writes to disk in the background, so the UI thread
		// does not wait on storage.
		mEditor.apply();
	}

	/**
	 * Writes the same keys as saveDefaults, plus the Vout unit label, into prefFileName.
	 */
	public void savePreferences() {
		SharedPreferences mPrefs = getSharedPreferences(prefFileName, 0);
		SharedPreferences.Editor mEditor = mPrefs.edit();
		mEditor.putString("opamp_differential_R1", r1Input.getText().toString());
		mEditor.putString("opamp_differential_R2", r2Input.getText().toString());
		mEditor.putString("opamp_differential_R3", r3Input.getText().toString());
		mEditor.putString("opamp_differential_R4", r4Input.getText().toString());
		mEditor.putString("opamp_differential_Vcc_p", vccPlusInput.getText()
				.toString());
		mEditor.putString("opamp_differential_Vcc_n", vccMinusInput.getText()
				.toString());
		mEditor.putString("opamp_differential_V1", v1Input.getText().toString());
		mEditor.putString("opamp_differential_V2", v2Input.getText().toString());
		mEditor.putString("opamp_differential_Vout", voutInput.getText()
				.toString());
		mEditor.putString("opamp_differential_Vout_", voutUnitView.getText().toString());
		mEditor.putString("opamp_differential_gain1", gain1Input.getText()
				.toString());
		mEditor.putString("opamp_differential_gain2", gain2Input.getText()
				.toString());
		mEditor.putString("opamp_differential_gain3", gain3Input.getText()
				.toString());

		mEditor.putInt("opamp_differential_spinner_R1",
				r1UnitSpinner.getSelectedItemPosition());
		mEditor.putInt("opamp_differential_spinner_R2",
				r2UnitSpinner.getSelectedItemPosition());
		mEditor.putInt("opamp_differential_spinner_R3",
				r3UnitSpinner.getSelectedItemPosition());
		mEditor.putInt("opamp_differential_spinner_R4",
				r4UnitSpinner.getSelectedItemPosition());
		mEditor.putInt("opamp_differential_spinner_V1",
				v1UnitSpinner.getSelectedItemPosition());
		mEditor.putInt("opamp_differential_spinner_V2",
				v2UnitSpinner.getSelectedItemPosition());
		mEditor.putInt("opamp_differential_spinner_Eserie",
				eSeriesSpinner.getSelectedItemPosition());

		mEditor.apply();

	}

	/**
	 * Fills the supply, input-voltage, Vout and R1 fields with built-in values and empties R2; R3,
	 * R4 and the gain fields are left unchanged. onCreate calls it before loadPreferences, so any
	 * saved values override these.
	 */
	public void resetFields() {

		r1Input.setText(defaultResistorA);

		r2Input.setText("");
		vccPlusInput.setText(defaultVccPlus);
		vccMinusInput.setText(defaultVccMinus);
		voutInput.setText(defaultVout);
		v1Input.setText(defaultV1);
		v2Input.setText(defaultV2);

	}

	/**
	 * The ad is shown after super.onBackPressed, which starts closing the activity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		showAdIfReady();
	}

	/**
	 * Because state is saved each time the activity leaves the foreground, the loadPreferences
	 * call in onCreate brings back the last screen the user saw.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		savePreferences();
	}

	/**
	 * The order matters: initViews assigns the view fields, resetFields puts in built-in values,
	 * and loadPreferences then overrides them with anything saved.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opamp_differential);
		if (((global_var) (this.getApplication())).isHomeUpEnabled()) {

		getActionBar().setDisplayHomeAsUpEnabled(true);

		}

		// Screens that are not extra large are locked to portrait.
		if (!((global_var) (this.getApplication())).isXLarge()) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		initViews();
		resetFields();
		loadPreferences();
		// The ad is requested at creation so it has time to load before the user leaves; when ads
		// are disabled, no ad object is made.
		if (((global_var) (this.getApplication())).getAdsEnabled()) {
			adUnitId = ((global_var) (this.getApplication())).getAdUnitId();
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

		// Home shows any ready ad and then finishes the activity. The two Default items save or
		// restore the defaultFileName snapshot, and help opens the help activity. Handled items
		// return true; all others go to super.
		switch (item.getItemId()) {
		case android.R.id.home:
			showAdIfReady();
			finish();
			break;
		case R.id.Save_Default:
			saveDefaults();
			break;
		case R.id.Reset_Default:
			loadDefaults();
			break;
		case R.id.help:
			Intent help2Intent = new Intent(this, opamp_differential_help.class);
			startActivity(help2Intent);
			break;

		default:
			return super.onOptionsItemSelected(item);
		}
		return true;

	}
}
