/*
 * An Android screen that solves one unknown of a non-inverting op-amp stage (R1, R2, Vin or Vout)
 * from the other values and the supply rails. onCreate binds the views through initViews, fills
 * the fields with hard-coded values and then overlays the last saved screen from prefFileName. The
 * Calculate button runs calculate, which converts each entry to base units using the unit spinners
 * and delegates the circuit math to ResistorDividerSolver. It can round resistors with
 * ESeriesChecker, clamps Vout to the rails and writes the formatted results back into the same
 * fields. onPause saves the screen, the menu saves or restores a second defaults file, and an
 * interstitial ad may show when leaving once a calculation was requested.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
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

public class opamp_noninv_calc extends Activity {
	/**
	 * Recreated on every calculate, so nothing carries over between presses; it holds the rails,
	 * vin, vout, r1, r2 and gain, and its calculate methods return false when there is no
	 * solution.
	 */
	ResistorDividerSolver state;
	public String prefFileName;
	public String defaultFileName;
	/**
	 * Set by the first Calculate press and never cleared, so every later back or up navigation may
	 * show the ad.
	 */
	private boolean calcRequested = false;
	public String fillInText;
	private InterstitialAd interstitialAd;
	private AdRequest adRequest;
	private String adUnitId;
	/**
	 * Reset at the start of each calculate; true when Vout was forced onto a rail, which turns the
	 * Vout text red.
	 */
	private boolean outputClamped;
	private boolean inputsValid;
	private EditText editR1, editR2, editVccPos, editVccNeg, editVin, editVout,
			editGain;
	private Spinner spinnerR1, spinnerR2, spinnerVin, spinnerVout,
			spinnerESeries;
	RadioButton radioR1, radioR2, radioVin, radioVout;
	/**
	 * Parsed from the E_series_d entry that matches the spinner label; any value above zero turns
	 * on resistor rounding, and it keeps its previous value if no label matches.
	 */
	private int eSeriesIndex;
	/**
	 * The scale factors multiply the typed number into base units and divide results back into the
	 * selected display unit; like eSeriesIndex, each keeps its last value when the spinner label
	 * is not found.
	 */
	private double r1Scale = 1;
	private double r2Scale = 1;
	private double vinScale = 1;
	private double voutScale = 1;

	
	// default values
	private String defaultR1Text = "10";
	/**
	 * These texts are written by resetFields and used as fallbacks when a preferences file has no
	 * entry for a key.
	 */
	private String defaultR2Text = "5";
	private String defaultVccPosText = "15";
	private String defaultVccNegText = "-15";
	private String defaultVinText = "1";
	private String defaultVoutText = "3";

	/**
	 * Must run after setContentView, because every view is looked up by id; it also gives the
	 * spinners their starting selections, which loadPreferences later overrides.
	 */
	private void initViews() {
		
		defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
		prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
		fillInText = getResources().getString(R.string.FILL_IN_TEXT);
		
		editR1 = (EditText) findViewById(R.id.opamp_noninv_R1);
		editR2 = (EditText) findViewById(R.id.opamp_noninv_R2);
		editVccPos = (EditText) findViewById(R.id.opamp_noninv_Vcc_p);
		editVccNeg = (EditText) findViewById(R.id.opamp_noninv_Vcc_n);
		editVin = (EditText) findViewById(R.id.opamp_noninv_Vin);
		editVout = (EditText) findViewById(R.id.opamp_noninv_Vout);
		editGain = (EditText) findViewById(R.id.opamp_noninv_gain);
		
		// Only the supply and voltage fields get the 12-key input type; the resistor fields keep
		// the layout's input type.
		boolean isNumericKeypad = ((global_var) this.getApplication())
				.isNumericKeypad();
		if (isNumericKeypad == true) {
			editVccPos.setRawInputType(Configuration.KEYBOARD_12KEY);
			editVccNeg.setRawInputType(Configuration.KEYBOARD_12KEY);
			editVin.setRawInputType(Configuration.KEYBOARD_12KEY);
			editVout.setRawInputType(Configuration.KEYBOARD_12KEY);
		}
		
		spinnerR1 = (Spinner) findViewById(R.id.opamp_noninv_spinner_R1);
		spinnerR2 = (Spinner) findViewById(R.id.opamp_noninv_spinner_R2);
		spinnerVin = (Spinner) findViewById(R.id.opamp_noninv_spinner_Vin);
		spinnerVout = (Spinner) findViewById(R.id.opamp_noninv_spinner_Vout);
		spinnerESeries = (Spinner) findViewById(R.id.opamp_noninv_spinner_Eserie);
		 
		ArrayAdapter<CharSequence> adapterR1 = ArrayAdapter
				.createFromResource(this,
						R.array.unit_ohm, R.layout.spinnerlayout);
		adapterR1
				.setDropDownViewResource(R.layout.spinner_item);
		spinnerR1.setAdapter(adapterR1);
		// Both resistor unit spinners start at index 2 and the voltage spinners at index 1; these
		// are only starting values until preferences are loaded.
		spinnerR1.setSelection(2);
		 
		ArrayAdapter<CharSequence> adapterR2 = ArrayAdapter
				.createFromResource(this,
						R.array.unit_ohm, R.layout.spinnerlayout);
		adapterR2
				.setDropDownViewResource(R.layout.spinner_item);
		 
		spinnerR2.setAdapter(adapterR2);
		spinnerR2.setSelection(2);
		 
		ArrayAdapter<CharSequence> adaptereseries = ArrayAdapter
				.createFromResource(this,
						R.array.E_series, R.layout.spinnerlayout);
		adaptereseries
				.setDropDownViewResource(R.layout.spinner_item);
		 
		spinnerESeries.setAdapter(adaptereseries);
		spinnerESeries.setSelection(1);
		 
		ArrayAdapter<CharSequence> adapterVin = ArrayAdapter
				.createFromResource(this,
						R.array.unit_U2, R.layout.spinnerlayout);
		adapterVin
				.setDropDownViewResource(R.layout.spinner_item);
		 
		spinnerVin.setAdapter(adapterVin);
		spinnerVin.setSelection(1);
		 
		ArrayAdapter<CharSequence> adapterVout  = ArrayAdapter
				.createFromResource(this,
						R.array.unit_U2, R.layout.spinnerlayout);
		adapterVout
				.setDropDownViewResource(R.layout.spinner_item);
		 
		spinnerVout.setAdapter(adapterVout);
		spinnerVout.setSelection(1);

		radioR1 = (RadioButton) findViewById(R.id.radio_opamp_noninv_R1);
		radioR2 = (RadioButton) findViewById(R.id.radio_opamp_noninv_R2);
		radioVin = (RadioButton) findViewById(R.id.radio_opamp_noninv_Vin);
		radioVout = (RadioButton) findViewById(R.id.radio_opamp_noninv_Vout);
		
		Button buttonClear = (Button) findViewById(R.id.button_clear);
		buttonClear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				clearFields();

			}
		});

		Button buttonCalculate = (Button) findViewById(R.id.button_opamp_noninv);
		buttonCalculate.setOnClickListener(new View.OnClickListener() {
			// The input method manager is fetched once, when the listener is created, and reused
			// on every click.
			private InputMethodManager _im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			public void onClick(View v) {
				// Set before calculating, so a press that ends in a validation toast still enables
				// the ad.
				calcRequested = true;
				// Any view's window token identifies the window whose keyboard is hidden; editR2
				// is simply one that is always present.
				_im.hideSoftInputFromWindow(editR2.getWindowToken(), 0);
				calculate();

			}
		});
	}

	/**
	 * The path is: read the unit multipliers, check that -Vcc is below +Vcc, then run the block
	 * for each checked radio button. Each block needs every field except its own unknown and the
	 * gain. It parses the values into state, validates and optionally rounds resistors, calls one
	 * solver method, clamps Vout and writes results back in display units. Any unparsable number
	 * jumps to the catch and shows fillInText.
	 */
	public void calculate() {
		// m_df prints up to four decimals and m_df3 prints scientific notation with up to three
		// decimals; the chosen one depends on each value's magnitude.
		DecimalFormat m_df = new DecimalFormat("#.####");
		DecimalFormat m_df2 = new DecimalFormat("#.##");
		DecimalFormat m_df3 = new DecimalFormat("#.###E0");
		DecimalFormat m_df4 = new DecimalFormat("#.###E0");
		state = new ResistorDividerSolver();
		ESeriesChecker resolver = new ESeriesChecker();
		
		// One toast is reused for every message; its placeholder text is always replaced before
		// show, and a later message in the same run replaces an earlier one.
		Toast toast = Toast.makeText(this, "Hello", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		 
		String[] voltageScales = getResources().getStringArray(R.array.unit_U2);
		String[] voltageScales_d = getResources().getStringArray(R.array.unit_U2_d);
		 
		// The selected label is matched against unit_U2, and the number at the same index of
		// unit_U2_d becomes the multiplier; for example, if the matching entry were "0.001", a
		// typed 250 would become 0.25.
		for(int i=0;i<voltageScales.length;i++) if(spinnerVin.getSelectedItem().equals(voltageScales[i])) vinScale = Double.parseDouble(voltageScales_d[i]);
		for(int i=0;i<voltageScales.length;i++) if(spinnerVout.getSelectedItem().equals(voltageScales[i])) voutScale = Double.parseDouble(voltageScales_d[i]);
		 
		String[] resistorScales = getResources().getStringArray(R.array.unit_ohm);
		String[] resistorScales_d = getResources().getStringArray(R.array.unit_ohm_d);
		 
		for(int i=0;i<resistorScales.length;i++){
			if(spinnerR1.getSelectedItem().equals(resistorScales[i])) r1Scale = Double.parseDouble(resistorScales_d[i]);
			if(spinnerR2.getSelectedItem().equals(resistorScales[i])) r2Scale = Double.parseDouble(resistorScales_d[i]);
		}
		 
		String[] eseriesScales = getResources().getStringArray(R.array.E_series);
		String[] eseriesScales_d = getResources().getStringArray(R.array.E_series_d);
		String[] eseriesScales_d2 = getResources().getStringArray(R.array.E_series_d2);
		 
		// The E-series value is parsed as a double and then truncated, so an entry such as "3.0"
		// gives index 3.
		for(int i=0;i<eseriesScales.length;i++){
		        if(spinnerESeries.getSelectedItem().equals(eseriesScales[i])){
		                eSeriesIndex = (int) Double.parseDouble(eseriesScales_d[i]);
		        }
		}
		 
		// Check inputs
		
		outputClamped = false;
		inputsValid = true;
		// check -Vcc < +Vcc
		try {
 

		// The rails are parsed exactly as typed, with no unit multiplier, and this check runs only
		// when both rail fields have text.
		if ((editVccNeg.getText().length() != 0)
				&& (!editVccNeg.getText().equals(" "))
				&& (editVccPos.getText().length() != 0)
				&& (!editVccPos.getText().equals(" "))
				)

		{
			state.minValue = new Double(editVccNeg.getText().toString())
					.doubleValue();
			state.maxValue = new Double(editVccPos.getText().toString())
					.doubleValue();
			// Equal rails are rejected as well, for example -15 and -15; when this fails, none of
			// the solve blocks run.
			if (state.minValue >= state.maxValue) {
				toast.setText("-Vcc must be lower than +Vcc!");
				toast.show();
				inputsValid = false;

			}
		}

		if (inputsValid == true) {
			// solve for R2
			if (radioR2.isChecked()) {

				if ((editVccPos.getText().length() != 0)
						&& (!editVccPos.getText().equals(" "))
						&& (editVccNeg.getText().length() != 0)
						&& (!editVccNeg.getText().equals(" "))
						&& (editVin.getText().length() != 0)
						&& (!editVin.getText().equals(" "))
						&& (editVout.getText().length() != 0)
						&& (!editVout.getText().equals(" "))
						&& (editR1.getText().length() != 0)
						&& (!editR1.getText().equals(" ")))

				{
					state.minValue = new Double(editVccNeg
							.getText().toString()).doubleValue();
					state.maxValue = new Double(editVccPos
							.getText().toString()).doubleValue();
					state.vin = new Double(editVin.getText().toString())
							.doubleValue() * vinScale;
					state.vout = new Double(editVout.getText().toString())
							.doubleValue() * voutScale;
					state.r1 = new Double(editR1.getText().toString())
							.doubleValue() * r1Scale;

					// Vin and Vout are compared in volts. Equal magnitudes pass, which is a gain of 1.
					if (Math.abs(state.vin) > Math.abs(state.vout)) {
						toast.setText("Vout must be greather than Vin!");
						toast.show();
						inputsValid = false;
					}
					// Math.signum(0) is 0, which is greater than -1, so zero counts as positive
					// here; Vin 0 with Vout -1 fails, as does Vin -1 with Vout 0.
					if ((Math.signum(state.vin) == -1 && Math.signum(state.vout) > -1)
							|| (Math.signum(state.vin) > -1 && Math.signum(state.vout) == -1)) {
						toast.setText("Vout must have the same sign as Vin !");
						toast.show();
						inputsValid = false;
					}

					if (inputsValid == true) {
						// round R1 to the selected E series
						if (eSeriesIndex > 0) {
							resolver.roundToSeries(state.r1, eSeriesIndex);
							state.r1 = resolver.roundedValue;
							if ((state.r1 / r1Scale < 10000)
									&& (state.r1 / r1Scale > 0.0001)) {
								editR1.setText(m_df.format(state.r1 / r1Scale).replace(",", "."));
							} else if (state.r1 / r1Scale != 0) {
								editR1.setText(m_df3.format(state.r1 / r1Scale).replace(",", "."));
							} else {
								editR1.setText(m_df.format(state.r1 / r1Scale).replace(",", "."));
							}
						}

						// A false result only raises the toast; execution continues and shows
						// whatever values state now holds.
						if (!state.calculateR2()) {
							toast.setText("No solution!");
							toast.show();
						}

						// round R2 and recompute Vout with the rounded values
						if (eSeriesIndex > 0) {
							// Once R2 is rounded, Vout is recomputed from both rounded resistors,
							// so the Vout shown is what the real parts give rather than the
							// requested value.
							resolver.roundToSeries(state.r2, eSeriesIndex);
							state.r2 = resolver.roundedValue;
							if (!state.calculateVout()) {
								toast.setText("No solution!");
								toast.show();
							}
						}

						// clamp Vout to the supply rails
						if (state.vout >= state.maxValue) {
							state.vout = state.maxValue;
							outputClamped = true;
						}
						if (state.vout <= state.minValue) {
							state.vout = state.minValue;
							outputClamped = true;
						}
						if (outputClamped == true) {
							editVout.setTextColor(Color.RED);
						} else {
							editVout.setTextColor(Color.BLACK);
						}

						// Vout in this block is always printed with m_df, with no scientific
						// fallback.
						editVout.setText(m_df.format(state.vout / voutScale).replace(",", "."));

						if ((state.r2 / r2Scale < 10000)
								&& (state.r2 / r2Scale > 0.0001)) {
							editR2.setText(m_df.format(state.r2 / r2Scale).replace(",", "."));
						} else if (state.r2 / r2Scale != 0) {
							editR2.setText(m_df3.format(state.r2 / r2Scale).replace(",", "."));
						} else {
							editR2.setText(m_df.format(state.r2 / r2Scale).replace(",", "."));
						}

						// This test uses the gain's magnitude, so a negative gain inside the range
						// is still printed plainly, and zero is plain too.
						if ((Math.abs(state.gain) < 10000 && Math.abs(state.gain) > 0.0001)
								|| Math.abs(state.gain) == 0) {
							editGain.setText(m_df.format(state.gain).replace(",", "."));
						} else {
							editGain.setText(m_df3.format(state.gain).replace(",", "."));
						}
					}
				} else {
					// Reached when any required field of this block is empty.
					toast.setText(fillInText);
					toast.show();
				}

			}

			// solve for R1
			if (radioR1.isChecked()) {

				// Same inputs as the R2 block, with R2 required instead of R1.
				if ((editVccPos.getText().length() != 0)
						&& (!editVccPos.getText().equals(" "))
						&& (editVccNeg.getText().length() != 0)
						&& (!editVccNeg.getText().equals(" "))
						&& (editVin.getText().length() != 0)
						&& (!editVin.getText().equals(" "))
						&& (editVout.getText().length() != 0)
						&& (!editVout.getText().equals(" "))
						&& (editR2.getText().length() != 0)
						&& (!editR2.getText().equals(" ")))

				{
					state.minValue = new Double(editVccNeg
							.getText().toString()).doubleValue();
					state.maxValue = new Double(editVccPos
							.getText().toString()).doubleValue();
					state.vin = new Double(editVin.getText().toString())
							.doubleValue() * vinScale;
					state.vout = new Double(editVout.getText().toString())
							.doubleValue() * voutScale;
					state.r2 = new Double(editR2.getText().toString())
							.doubleValue() * r2Scale;

					// Same magnitude and sign checks as the R2 block.
					if (Math.abs(state.vin) > Math.abs(state.vout)) {
						toast.setText("Vout must be greather than Vin!");
						toast.show();
						inputsValid = false;
					}
					if ((Math.signum(state.vin) == -1 && Math.signum(state.vout) > -1)
							|| (Math.signum(state.vin) > -1 && Math.signum(state.vout) == -1)) {
						toast.setText("Vout must have the same sign as Vin !");
						toast.show();
						inputsValid = false;
					}

					if (inputsValid == true) {
						// clamp Vout to the supply rails
						if (state.vout >= state.maxValue) {
							state.vout = state.maxValue;
							outputClamped = true;
						}
						if (state.vout <= state.minValue) {
							state.vout = state.minValue;
							outputClamped = true;
						}
						if (outputClamped == true) {
							editVout.setTextColor(Color.RED);
						} else {
							editVout.setTextColor(Color.BLACK);
						}

						// round R2 to the selected E series
						if (eSeriesIndex > 0) {
							// R2 is rounded first so that the solved R1 matches the resistor that
							// will be fitted.
							resolver.roundToSeries(state.r2, eSeriesIndex);
							state.r2 = resolver.roundedValue;
							if ((state.r2 / r2Scale < 10000)
									&& (state.r2 / r2Scale > 0.0001)) {
								editR2.setText(m_df.format(state.r2 / r2Scale).replace(",", "."));
							} else if (state.r2 / r2Scale != 0) {
								editR2.setText(m_df3.format(state.r2 / r2Scale).replace(",", "."));
							} else {
								editR2.setText(m_df.format(state.r2 / r2Scale).replace(",", "."));
							}
						}

						if (!state.calculateR1()) {
							toast.setText("No solution!");
							toast.show();
						}

						// round R1 and recompute Vout with the rounded values
						if (eSeriesIndex > 0) {
							// After R1 is rounded, Vout is recomputed from both rounded resistors
							// and shown as that recomputed value.
							resolver.roundToSeries(state.r1, eSeriesIndex);
							state.r1 = resolver.roundedValue;
							if (!state.calculateVout()) {
								toast.setText("No solution!");
								toast.show();
							}
						}

						editVout.setText(m_df.format(state.vout / voutScale).replace(",", "."));

						if ((state.r1 / r1Scale < 10000)
								&& (state.r1 / r1Scale > 0.0001)) {
							editR1.setText(m_df.format(state.r1 / r1Scale).replace(",", "."));
						} else if (state.r1 / r1Scale != 0) {
							editR1.setText(m_df3.format(state.r1 / r1Scale).replace(",", "."));
						} else {
							editR1.setText(m_df.format(state.r1 / r1Scale).replace(",", "."));
						}

						// Signed test: values strictly between 0.0001 and 10000 print plainly, any
						// other nonzero value, including a negative one, prints in scientific
						// form, and zero prints plainly.
						if ((state.gain < 10000) && (state.gain > 0.0001)) {
							editGain.setText(m_df.format(state.gain).replace(",", "."));
						} else if (state.gain != 0) {
							editGain.setText(m_df3.format(state.gain).replace(",", "."));
						} else {
							editGain.setText(m_df.format(state.gain).replace(",", "."));
						}
					}
				} else {
					toast.setText(fillInText);
					toast.show();
				}

			}

			// solve for Vin
			if (radioVin.isChecked()) {

				// Solving for Vin needs both resistors and Vout; unlike the resistor blocks, no
				// magnitude or sign check runs on Vin and Vout here.
				if ((editVccPos.getText().length() != 0)
						&& (!editVccPos.getText().equals(" "))
						&& (editVccNeg.getText().length() != 0)
						&& (!editVccNeg.getText().equals(" "))
						&& (editR1.getText().length() != 0)
						&& (!editR1.getText().equals(" "))
						&& (editVout.getText().length() != 0)
						&& (!editVout.getText().equals(" "))
						&& (editR2.getText().length() != 0)
						&& (!editR2.getText().equals(" ")))

				{
					state.minValue = new Double(editVccNeg
							.getText().toString()).doubleValue();
					state.maxValue = new Double(editVccPos
							.getText().toString()).doubleValue();
					state.r1 = new Double(editR1.getText().toString())
							.doubleValue() * r1Scale;
					state.vout = new Double(editVout.getText().toString())
							.doubleValue() * voutScale;
					state.r2 = new Double(editR2.getText().toString())
							.doubleValue() * r2Scale;

					// clamp Vout to the supply rails
					if (state.vout >= state.maxValue) {
						state.vout = state.maxValue;
						outputClamped = true;
					}
					if (state.vout <= state.minValue) {
						state.vout = state.minValue;
						outputClamped = true;
					}
					if (outputClamped == true) {
						editVout.setTextColor(Color.RED);
					} else {
						editVout.setTextColor(Color.BLACK);
					}

					// round R1 and R2 to the selected E series
					if (eSeriesIndex > 0) {
						// Both resistors are rounded before calculateVin, so Vin matches the
						// rounded parts.
						resolver.roundToSeries(state.r1, eSeriesIndex);
						state.r1 = resolver.roundedValue;
						if ((state.r1 / r1Scale < 10000)
								&& (state.r1 / r1Scale > 0.0001)) {
							editR1.setText(m_df.format(state.r1 / r1Scale).replace(",", "."));
						} else if (state.r1 / r1Scale != 0) {
							editR1.setText(m_df3.format(state.r1 / r1Scale).replace(",", "."));
						} else {
							editR1.setText(m_df.format(state.r1 / r1Scale).replace(",", "."));
						}

						resolver.roundToSeries(state.r2, eSeriesIndex);
						state.r2 = resolver.roundedValue;
						if ((state.r2 / r2Scale < 10000)
								&& (state.r2 / r2Scale > 0.0001)) {
							editR2.setText(m_df.format(state.r2 / r2Scale).replace(",", "."));
						} else if (state.r2 / r2Scale != 0) {
							editR2.setText(m_df3.format(state.r2 / r2Scale).replace(",", "."));
						} else {
							editR2.setText(m_df.format(state.r2 / r2Scale).replace(",", "."));
						}
					}

					if (!state.calculateVin()) {
						toast.setText("No solution!");
						toast.show();
					}

					editVout.setText(m_df.format(state.vout / voutScale).replace(",", "."));

					// Vin is printed plainly when its magnitude is strictly between 0.0001 and
					// 10000 or exactly zero, otherwise in scientific form.
					if ((Math.abs(state.vin / vinScale) < 10000 && Math.abs(state.vin / vinScale) > 0.0001)
							|| Math.abs(state.vin / vinScale) == 0) {
						editVin.setText(m_df.format(state.vin / vinScale).replace(",", "."));
					} else {
						editVin.setText(m_df3.format(state.vin / vinScale).replace(",", "."));
					}

					if ((state.gain < 10000) && (state.gain > 0.0001)) {
						editGain.setText(m_df.format(state.gain).replace(",", "."));
					} else if (state.gain != 0) {
						editGain.setText(m_df3.format(state.gain).replace(",", "."));
					} else {
						editGain.setText(m_df.format(state.gain).replace(",", "."));
					}
				} else {
					toast.setText(fillInText);
					toast.show();
				}

			}

			// solve for Vout
			if (radioVout.isChecked()) {

				// Solving for Vout needs both resistors and Vin.
				if ((editVccPos.getText().length() != 0)
						&& (!editVccPos.getText().equals(" "))
						&& (editVccNeg.getText().length() != 0)
						&& (!editVccNeg.getText().equals(" "))
						&& (editR1.getText().length() != 0)
						&& (!editR1.getText().equals(" "))
						&& (editVin.getText().length() != 0)
						&& (!editVin.getText().equals(" "))
						&& (editR2.getText().length() != 0)
						&& (!editR2.getText().equals(" ")))

				{
					state.minValue = new Double(editVccNeg
							.getText().toString()).doubleValue();
					state.maxValue = new Double(editVccPos
							.getText().toString()).doubleValue();
					state.r1 = new Double(editR1.getText().toString())
							.doubleValue() * r1Scale;
					state.vin = new Double(editVin.getText().toString())
							.doubleValue() * vinScale;
					state.r2 = new Double(editR2.getText().toString())
							.doubleValue() * r2Scale;

					// round R1 and R2 to the selected E series
					if (eSeriesIndex > 0) {
						// Both resistors are rounded before solving, so the computed Vout and gain
						// reflect the rounded parts.
						resolver.roundToSeries(state.r1, eSeriesIndex);
						state.r1 = resolver.roundedValue;
						if ((state.r1 / r1Scale < 10000)
								&& (state.r1 / r1Scale > 0.0001)) {
							editR1.setText(m_df.format(state.r1 / r1Scale).replace(",", "."));
						} else if (state.r1 / r1Scale != 0) {
							editR1.setText(m_df3.format(state.r1 / r1Scale).replace(",", "."));
						} else {
							editR1.setText(m_df.format(state.r1 / r1Scale).replace(",", "."));
						}

						resolver.roundToSeries(state.r2, eSeriesIndex);
						state.r2 = resolver.roundedValue;
						if ((state.r2 / r2Scale < 10000)
								&& (state.r2 / r2Scale > 0.0001)) {
							editR2.setText(m_df.format(state.r2 / r2Scale).replace(",", "."));
						} else if (state.r2 / r2Scale != 0) {
							editR2.setText(m_df3.format(state.r2 / r2Scale).replace(",", "."));
						} else {
							editR2.setText(m_df.format(state.r2 / r2Scale).replace(",", "."));
						}
					}

					if (!state.calculateVout()) {
						toast.setText("No solution!");
						toast.show();
					}

					// clamp Vout to the supply rails
					if (state.vout >= state.maxValue) {
						state.vout = state.maxValue;
						outputClamped = true;
					}
					if (state.vout <= state.minValue) {
						state.vout = state.minValue;
						outputClamped = true;
					}
					if (outputClamped == true) {
						editVout.setTextColor(Color.RED);
					} else {
						editVout.setTextColor(Color.BLACK);
					}

					// Vout is displayed by magnitude, like Vin, so small or large values switch to
					// scientific form.
					if ((Math.abs(state.vout / voutScale) < 10000 && Math.abs(state.vout / voutScale) > 0.0001)
							|| Math.abs(state.vout / voutScale) == 0) {
						editVout.setText(m_df.format(state.vout / voutScale).replace(",", "."));
					} else {
						editVout.setText(m_df3.format(state.vout / voutScale).replace(",", "."));
					}

					if ((state.gain < 10000) && (state.gain > 0.0001)) {
						editGain.setText(m_df.format(state.gain).replace(",", "."));
					} else if (state.gain != 0) {
						editGain.setText(m_df3.format(state.gain).replace(",", "."));
					} else {
						editGain.setText(m_df.format(state.gain).replace(",", "."));
					}
				} else {
					toast.setText(fillInText);
					toast.show();
				}

			}
		}
		} catch (NumberFormatException e) {
			// Catches a parse failure from any block; values already written to fields earlier in
			// the same run stay.
			toast.setText(fillInText);
			toast.show();
		}

	}

	/**
	 * Empties all seven text fields; the unit spinners, the E-series choice and the radio buttons
	 * stay as they are.
	 */
	public void clearFields() {
		editR1.setText("");
		editR2.setText("");
		editVccPos.setText("");
		editVccNeg.setText("");
		editVin.setText("");
		editVout.setText("");
		editGain.setText("");
	}

	/**
	 * Needs both a prior Calculate press and an ad object created in onCreate; if the ad has not
	 * finished loading it is skipped, with no retry.
	 */
	public void showAdIfReady() {

		if (calcRequested == true && interstitialAd != null) {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		}

	}

	/**
	 * Reads the screen saved by savePreferences from prefFileName, using the same keys as the
	 * defaults file. Missing entries fall back to the hard-coded texts, and Vout is the checked
	 * radio. The E-series fallback here is index 2, while initViews selects index 1.
	 */
	public void loadPreferences() {
		SharedPreferences settings = getSharedPreferences(prefFileName,
				MODE_PRIVATE);

		// Editing Inputs
		this.editR1.setText(settings
						.getString("opamp_noninv_R1", defaultR1Text));
		this.editR2.setText(settings
						.getString("opamp_noninv_R2", defaultR2Text));
		this.editVccPos.setText(settings
						.getString("opamp_noninv_Vcc_p",	
								defaultVccPosText));
		this.editVccNeg.setText(settings
						.getString("opamp_noninv_Vcc_n",
								defaultVccNegText));
		this.editVin.setText(settings
						.getString("opamp_noninv_Vin", defaultVinText));
		this.editVout.setText(settings
						.getString("opamp_noninv_Vout", defaultVoutText));
		// Gain falls back to an empty field because it is an output only.
		this.editGain.setText(settings
						.getString("opamp_noninv_gain", ""));

		// Spinners (resistors)

		this.spinnerR1.setSelection(settings.getInt(
				"opamp_noninv_spinner_R1", 2));
		this.spinnerR2.setSelection(settings.getInt(
				"opamp_noninv_spinner_R2", 2));
		// Spinners (voltages)
		this.spinnerVin.setSelection(settings.getInt(
				"opamp_noninv_spinner_Vin", 1));
		this.spinnerVout.setSelection(settings.getInt(
				"opamp_noninv_spinner_Vout", 1));
		// Spinners (eseries)
		this.spinnerESeries.setSelection(settings.getInt(
				"opamp_noninv_spinner_Eserie", 2));

		// Radio Buttons
		this.radioR1.setChecked(settings
				.getBoolean("radio_opamp_noninv_R1",
						false));
		this.radioR2.setChecked(settings
				.getBoolean("radio_opamp_noninv_R2",
						false));
		this.radioVin.setChecked(settings
				.getBoolean("radio_opamp_noninv_Vin",
						false));	
		// When nothing is saved, the three other radios get false and Vout gets true, so Vout is
		// the unknown on first use.
		this.radioVout.setChecked(settings
				.getBoolean("radio_opamp_noninv_Vout",
						true));
	}

	/**
	 * Restores the values saved by saveDefaults from defaultFileName, using the same keys and
	 * fallbacks as loadPreferences; if nothing was ever saved, this yields the hard-coded values.
	 */
	public void loadDefaults() {
		// Load Default Parameters
		SharedPreferences settings = getSharedPreferences(defaultFileName,
				MODE_PRIVATE);

		this.editR1.setText(settings
				.getString("opamp_noninv_R1", defaultR1Text));
		this.editR2.setText(settings
				.getString("opamp_noninv_R2", defaultR2Text));
		this.editVccPos.setText(settings
				.getString("opamp_noninv_Vcc_p",
				defaultVccPosText));
		this.editVccNeg.setText(settings
				.getString("opamp_noninv_Vcc_n",
				defaultVccNegText));	
		this.editVin.setText(settings
				.getString("opamp_noninv_Vin", defaultVinText));
		this.editVout.setText(settings
				.getString("opamp_noninv_Vout", defaultVoutText));
		this.editGain.setText(settings
				.getString("opamp_noninv_gain", ""));
		 
		// Spinners (resistors)
		
		this.spinnerR1.setSelection(settings.getInt(
				"opamp_noninv_spinner_R1", 2));
		this.spinnerR2.setSelection(settings.getInt(
				"opamp_noninv_spinner_R2", 2));
		// Spinners (voltages)
		this.spinnerVin.setSelection(settings.getInt(
				"opamp_noninv_spinner_Vin", 1));
		this.spinnerVout.setSelection(settings.getInt(
				"opamp_noninv_spinner_Vout", 1));
		// Spinners (eseries)
		this.spinnerESeries.setSelection(settings.getInt(
				"opamp_noninv_spinner_Eserie", 2));
		 
		// Radio Buttons
		this.radioR1.setChecked(settings.getBoolean(
				"radio_opamp_noninv_R1", false));
		this.radioR2.setChecked(settings.getBoolean(
				"radio_opamp_noninv_R2", false));
		this.radioVin.setChecked(settings.getBoolean(
				"radio_opamp_noninv_Vin", false));		
		this.radioVout.setChecked(settings.getBoolean(
				"radio_opamp_noninv_Vout", true));
	}

	/**
	 * Stores the current screen, including the last results and unit choices, into the defaults
	 * file read by loadDefaults; apply writes asynchronously.
	 */
	public void saveDefaults() {

		SharedPreferences settings = getSharedPreferences(defaultFileName,
				MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Editing Inputs
		editor.putString("opamp_noninv_R1", this.editR1.getText().toString());
		editor.putString("opamp_noninv_R2", this.editR2.getText().toString());
		editor.putString("opamp_noninv_Vcc_p",
				this.editVccPos.getText().toString());
		editor.putString("opamp_noninv_Vcc_n",
				this.editVccNeg.getText().toString());
		editor.putString("opamp_noninv_Vin", this.editVin.getText()
				.toString());
		editor.putString("opamp_noninv_Vout", this.editVout.getText()
				.toString());
		editor.putString("opamp_noninv_gain", this.editGain.getText()
				.toString());
	
		// Spinners (resistors)
		editor.putInt("opamp_noninv_spinner_R1",
				this.spinnerR1.getSelectedItemPosition());
		editor.putInt("opamp_noninv_spinner_R2",
				this.spinnerR2.getSelectedItemPosition());
		// Spinners (voltages)
		editor.putInt("opamp_noninv_spinner_Vin",
				this.spinnerVin.getSelectedItemPosition());
		editor.putInt("opamp_noninv_spinner_Vout",
				this.spinnerVout.getSelectedItemPosition());
		// Spinners (eseries)
		editor.putInt("opamp_noninv_spinner_Eserie",
				this.spinnerESeries.getSelectedItemPosition());
		
		editor.putBoolean("radio_opamp_noninv_R1",
				this.radioR1.isChecked());
		editor.putBoolean("radio_opamp_noninv_R2",
				this.radioR2.isChecked());

		editor.putBoolean("radio_opamp_noninv_Vin",
				this.radioVin.isChecked());
		editor.putBoolean("radio_opamp_noninv_Vout",
				this.radioVout.isChecked());

		editor.apply();
	}

	/**
	 * Same keys as saveDefaults but into prefFileName; called from onPause, so the screen comes
	 * back as it was on the next onCreate.
	 */
	public void savePreferences() {
		SharedPreferences settings = getSharedPreferences(prefFileName,
				MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Editing Inputs
		editor.putString("opamp_noninv_R1", this.editR1.getText().toString());
		editor.putString("opamp_noninv_R2", this.editR2.getText().toString());
		editor.putString("opamp_noninv_Vcc_p",
				this.editVccPos.getText().toString());
		editor.putString("opamp_noninv_Vcc_n",
				this.editVccNeg.getText().toString());
		editor.putString("opamp_noninv_Vin", this.editVin.getText()
				.toString());
		editor.putString("opamp_noninv_Vout", this.editVout.getText()
				.toString());
		editor.putString("opamp_noninv_gain", this.editGain.getText()
				.toString());
		// Spinners (resistors)
		editor.putInt("opamp_noninv_spinner_R1",
				this.spinnerR1.getSelectedItemPosition());
		editor.putInt("opamp_noninv_spinner_R2",
				this.spinnerR2.getSelectedItemPosition());
		// Spinners (voltages)
		editor.putInt("opamp_noninv_spinner_Vin",
				this.spinnerVin.getSelectedItemPosition());
		editor.putInt("opamp_noninv_spinner_Vout",
				this.spinnerVout.getSelectedItemPosition());
		// Spinners (eseries)
		editor.putInt("opamp_noninv_spinner_Eserie",
				this.spinnerESeries.getSelectedItemPosition());
		
		editor.putBoolean("radio_opamp_noninv_R1",
				this.radioR1.isChecked());
		editor.putBoolean("radio_opamp_noninv_R2",
				this.radioR2.isChecked());

		editor.putBoolean("radio_opamp_noninv_Vin",
				this.radioVin.isChecked());
		editor.putBoolean("radio_opamp_noninv_Vout",
				this.radioVout.isChecked());

		editor.apply();
	}

	/**
	 * Writes the hard-coded texts, blanks R2 and checks Vout; gain, spinners and the other radios
	 * are not touched. In onCreate this is immediately overlaid by loadPreferences.
	 */
	public void resetFields() {
		this.editR1.setText(defaultR1Text);
		this.editR2.setText("");
		this.editVccPos.setText(defaultVccPosText);
		this.editVccNeg.setText(defaultVccNegText);
		this.editVout.setText(defaultVoutText);
		this.editVin.setText(defaultVinText);
		
		 
		this.radioVout.setChecked(true);
	}

	@Override
	public void onBackPressed() {
		// The superclass call runs first and finishes the activity; the ad is then shown on top of
		// the navigation.
		super.onBackPressed();
		showAdIfReady();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, whose findViewById calls would otherwise return
		// null.
		setContentView(R.layout.opamp_non_inv);
		// Show the Up button in the action bar.

		boolean isHomeUpEnabled = ((global_var) this.getApplication()).isHomeUpEnabled();

		if (isHomeUpEnabled == true) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		 
		// Only extra-large screens may rotate; others are fixed to portrait.
		if (((global_var) this.getApplication()).isXLarge() == false) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		// Order matters: views must exist before resetFields and loadPreferences write into them,
		// and preferences win over the reset values.
		initViews();
		resetFields();
		loadPreferences();

		

		// Create the interstitial
		if (((global_var) this.getApplication()).getAdsEnabled() == true) {

			// The ad object is created only when ads are enabled; otherwise interstitialAd stays
			// null, which showAdIfReady checks.
			adUnitId = ((global_var) this.getApplication()).getAdUnitId();
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(adUnitId);

			adRequest = new AdRequest.Builder().build();

			// Begin loading your interstitial.
			interstitialAd.loadAd(adRequest);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// One shared menu supplies the Reset_Default, Save_Default and help items handled below.
		getMenuInflater().inflate(R.menu.clear_help_default_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent myIntent;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up navigation offers the ad and then closes this screen.
			showAdIfReady();
			finish();
			return true;
		case R.id.Reset_Default:
			// Reset_Default restores the saved defaults file through loadDefaults, not the
			// hard-coded values of resetFields.
			loadDefaults();

			return true;
		case R.id.Save_Default:
			saveDefaults();

			return true;
		case R.id.help:
			// Opens the help screen; this one stays on the back stack, so its state is saved by
			// onPause.
			myIntent = new Intent(this, opamp_noninv_help.class);
			startActivity(myIntent);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving on every pause keeps prefFileName current whether the screen is left by back, up,
		// help or the system.
		savePreferences();
	}
}
