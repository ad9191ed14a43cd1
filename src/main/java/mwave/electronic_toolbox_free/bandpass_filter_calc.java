/*
 * Android screen that designs a Chebyshev or Butterworth band-pass LC ladder from two passband
 * edges, a stopband frequency, attenuation figures and an impedance, then lists the element values
 * and can chart the response. Every result goes through calculate: it reads the text fields and
 * unit spinners, fills a new FilterDesigner2, picks a design method from the chebyshev flag and
 * the radio button, and writes order, values, unit labels and row visibility back to the screen.
 * Menu choices change the shared flags chebyshev, butterworth, normalizedLc and series, then
 * recalculate without the fill-in toast; onPrepareOptionsMenu mirrors those flags into the check
 * marks. Inputs and flags persist in two preference files with identical keys: the working file is
 * loaded in onCreate after initViews and saved in onPause, while the defaults file is written and
 * read only from the menu.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

/**
 * Activity whose state lives in its fields between calls: initViews must run before anything else
 * touches the view references, and design is replaced on every calculate, so the chart button
 * always reads the latest result.
 */
public class bandpass_filter_calc extends Activity {
	// ****** Begin of variables. *******
	// Field declaration:
	private EditText fc1Field, fc2Field, fsField, orderField, ilInField, ilOutField, z0Field;
	/**
	 * Row 0 of each array holds an impedance and rows 1 up to the order hold element values;
	 * initViews binds only indices 0 to 11, which is the maxSections + 2 rows the show and hide
	 * loops walk.
	 */
	private EditText[] capFields = new EditText[28];		// Band Pass C component values
	private EditText[] indFields = new EditText[28];		// Band Pass L component values
	/**
	 * All six arrays are parallel: one row index picks the value field, label and unit view for
	 * both the capacitor and the inductor column.
	 */
	private TextView[] capLabels = new TextView[28];		// Band Pass C component labels
	private TextView[] capUnits = new TextView[28];		// Band Pass C component unit labels
	private TextView[] indLabels = new TextView[28];		// Band Pass L component labels
	private TextView[] indUnits = new TextView[28];		// Band Pass L component unit labels
	private TextView filter_order_title;
	private Spinner fc1Sprn;
	private Spinner fc2Sprn;
	private Spinner fsSprn;
	private ImageView image;
	/**
	 * Replaced by a new instance at the start of every calculate call; the chart button uses it
	 * right after a successful calculation, so its fields match the inputs then on screen.
	 */
	private FilterDesigner2 design;

	/**
	 * 1 once the current calculate call has passed both the number checks and the
	 * stopband-position check, 0 otherwise; only this decides whether outputs are written.
	 */
	private Integer calculationSucceeded = 0;

	// max. amount of sections
	private Integer maxSections = 10; // max allowed sections

	// Unit scaling state:
	private Integer scaleSteps;
	/**
	 * Scratch state for the unit-picking loops in calculate, reused for each capacitor and
	 * inductor in turn and only meaningful within one loop pass.
	 */
	private Integer unitIndex;
	private Integer maxUnitIndex;
	private Double capValue;
	private Double indValue;
	// *****************

	RadioButton nRadio, ilOutRadio;
	/**
	 * Set true only by the calculate and chart buttons; showAdOnExit shows an interstitial only
	 * after this is true, so leaving without pressing either shows no ad.
	 */
	private boolean allFieldsFilled = false;
	private InterstitialAd interstitialAd;
	private AdRequest adRequest;
	private String adUnitId;

	/**
	 * Multiplier for the unit chosen in the fc1 spinner, looked up in calculate; it keeps its
	 * previous value (1.0 at start) when the selected text matches no entry of the frequency list.
	 */
	private double fc1Scale = 1.0;
	public String fillInText;
	private double fc2Scale = 1.0;
	private double fsScale = 1.0;
	/**
	 * Scale chosen for each displayed capacitor, indexed like capFields from 1 up to the order;
	 * the shown number is the raw coefficient divided by this.
	 */
	private double[] capScale = new double[14]; // unit scale factor: 1 mF,  0.001 uF, etc.
	private double[] indScale = new double[14]; // unit scale factor: 1 mH,  0.001 uH, etc.

	/**
	 * Title text shown above the results; set together with the chebyshev and butterworth flags.
	 */
	private String filterName = "Chebyshev";
	public String defaultPrefsName;
	public String prefsName;
	/**
	 * Tracks consecutive presses of the clear button: the second press in a row also clears the
	 * impedance field, and the calculate, chart and reset actions set it back to false.
	 */
	private boolean firstTime = false;
	/**
	 * Only chebyshev is tested when a design method is chosen; butterworth is kept as its
	 * complement for the menu check marks and the stored preferences, so both must be set
	 * together.
	 */
	private boolean chebyshev = true;
	private boolean butterworth = false;
	/**
	 * Picks which coefficient arrays calculate shows: false gives scaled component values with
	 * units, true gives the raw normalized values.
	 */
	private boolean normalizedLc = false;
	/**
	 * Passed to the designer as alternateLayout and also picks the series or shunt schematic
	 * image.
	 */
	private boolean series = false;
	private InputMethodManager inputMethodManager;
	// ------- end variables -----------

	@Override
	public void onBackPressed() {
		// The superclass call finishes the activity first; the interstitial is then shown if one
		// is loaded and a calculation was requested.
		super.onBackPressed();
		showAdOnExit();
	}

	/**
	 * Binds every view, fills the three frequency spinners from one string array, hides all twelve
	 * result rows and wires the calculate, clear and chart buttons. It needs setContentView to
	 * have run, and it must finish before setDefaultValues and loadPreferences, which write into
	 * the views bound here.
	 */
	private void initViews() {
		// Two preference file names: prefsName holds the working state saved on pause,
		// defaultPrefsName holds the defaults saved and restored from the menu.
		prefsName = getResources().getString(R.string.PREF_FILE_NAME);
		defaultPrefsName = getResources().getString(R.string.DEFAULT_FILE_NAME);
		fillInText = getResources().getString(R.string.FILL_IN_TEXT);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		fc1Field = (EditText) findViewById(R.id.bandpass_filter_fc1);
		fc2Field = (EditText) findViewById(R.id.bandpass_filter_fc2);
		fsField = (EditText) findViewById(R.id.bandpass_filter_fs);
		orderField = (EditText) findViewById(R.id.bandpass_filter_N);
		ilInField = (EditText) findViewById(R.id.bandpass_filter_ILin);
		ilOutField = (EditText) findViewById(R.id.bandpass_filter_ILout);
		z0Field = (EditText) findViewById(R.id.bandpass_filter_Z0);
		capFields[0] = (EditText) findViewById(R.id.bandpass_filter_g0);
		capFields[1] = (EditText) findViewById(R.id.bandpass_filter_g1);
		capFields[2] = (EditText) findViewById(R.id.bandpass_filter_g2);
		capFields[3] = (EditText) findViewById(R.id.bandpass_filter_g3);
		capFields[4] = (EditText) findViewById(R.id.bandpass_filter_g4);
		capFields[5] = (EditText) findViewById(R.id.bandpass_filter_g5);
		capFields[6] = (EditText) findViewById(R.id.bandpass_filter_g6);
		capFields[7] = (EditText) findViewById(R.id.bandpass_filter_g7);
		capFields[8] = (EditText) findViewById(R.id.bandpass_filter_g8);
		capFields[9] = (EditText) findViewById(R.id.bandpass_filter_g9);
		capFields[10] = (EditText) findViewById(R.id.bandpass_filter_g10);
		capFields[11] = (EditText) findViewById(R.id.bandpass_filter_g11);

		indFields[0] = (EditText) findViewById(R.id.bandpass_filter_2g0);
		indFields[1] = (EditText) findViewById(R.id.bandpass_filter_2g1);
		indFields[2] = (EditText) findViewById(R.id.bandpass_filter_2g2);
		indFields[3] = (EditText) findViewById(R.id.bandpass_filter_2g3);
		indFields[4] = (EditText) findViewById(R.id.bandpass_filter_2g4);
		indFields[5] = (EditText) findViewById(R.id.bandpass_filter_2g5);
		indFields[6] = (EditText) findViewById(R.id.bandpass_filter_2g6);
		indFields[7] = (EditText) findViewById(R.id.bandpass_filter_2g7);
		indFields[8] = (EditText) findViewById(R.id.bandpass_filter_2g8);
		indFields[9] = (EditText) findViewById(R.id.bandpass_filter_2g9);
		indFields[10] = (EditText) findViewById(R.id.bandpass_filter_2g10);
		indFields[11] = (EditText) findViewById(R.id.bandpass_filter_2g11);

		capLabels[0] = (TextView) findViewById(R.id._bandpass_filter_g0);
		capLabels[1] = (TextView) findViewById(R.id._bandpass_filter_g1);
		capLabels[2] = (TextView) findViewById(R.id._bandpass_filter_g2);
		capLabels[3] = (TextView) findViewById(R.id._bandpass_filter_g3);
		capLabels[4] = (TextView) findViewById(R.id._bandpass_filter_g4);
		capLabels[5] = (TextView) findViewById(R.id._bandpass_filter_g5);
		capLabels[6] = (TextView) findViewById(R.id._bandpass_filter_g6);
		capLabels[7] = (TextView) findViewById(R.id._bandpass_filter_g7);
		capLabels[8] = (TextView) findViewById(R.id._bandpass_filter_g8);
		capLabels[9] = (TextView) findViewById(R.id._bandpass_filter_g9);
		capLabels[10] = (TextView) findViewById(R.id._bandpass_filter_g10);
		capLabels[11] = (TextView) findViewById(R.id._bandpass_filter_g11);

		indLabels[0] = (TextView) findViewById(R.id._bandpass_filter_2g0);
		indLabels[1] = (TextView) findViewById(R.id._bandpass_filter_2g1);
		indLabels[2] = (TextView) findViewById(R.id._bandpass_filter_2g2);
		indLabels[3] = (TextView) findViewById(R.id._bandpass_filter_2g3);
		indLabels[4] = (TextView) findViewById(R.id._bandpass_filter_2g4);
		indLabels[5] = (TextView) findViewById(R.id._bandpass_filter_2g5);
		indLabels[6] = (TextView) findViewById(R.id._bandpass_filter_2g6);
		indLabels[7] = (TextView) findViewById(R.id._bandpass_filter_2g7);
		indLabels[8] = (TextView) findViewById(R.id._bandpass_filter_2g8);
		indLabels[9] = (TextView) findViewById(R.id._bandpass_filter_2g9);
		indLabels[10] = (TextView) findViewById(R.id._bandpass_filter_2g10);
		indLabels[11] = (TextView) findViewById(R.id._bandpass_filter_2g11);

		capUnits[0] = (TextView) findViewById(R.id.bandpass_filter_g0_);
		capUnits[1] = (TextView) findViewById(R.id.bandpass_filter_g1_);
		capUnits[2] = (TextView) findViewById(R.id.bandpass_filter_g2_);
		capUnits[3] = (TextView) findViewById(R.id.bandpass_filter_g3_);
		capUnits[4] = (TextView) findViewById(R.id.bandpass_filter_g4_);
		capUnits[5] = (TextView) findViewById(R.id.bandpass_filter_g5_);
		capUnits[6] = (TextView) findViewById(R.id.bandpass_filter_g6_);
		capUnits[7] = (TextView) findViewById(R.id.bandpass_filter_g7_);
		capUnits[8] = (TextView) findViewById(R.id.bandpass_filter_g8_);
		capUnits[9] = (TextView) findViewById(R.id.bandpass_filter_g9_);
		capUnits[10] = (TextView) findViewById(R.id.bandpass_filter_g10_);
		capUnits[11] = (TextView) findViewById(R.id.bandpass_filter_g11_);

		indUnits[0] = (TextView) findViewById(R.id.bandpass_filter_2g0_);
		indUnits[1] = (TextView) findViewById(R.id.bandpass_filter_2g1_);
		indUnits[2] = (TextView) findViewById(R.id.bandpass_filter_2g2_);
		indUnits[3] = (TextView) findViewById(R.id.bandpass_filter_2g3_);
		indUnits[4] = (TextView) findViewById(R.id.bandpass_filter_2g4_);
		indUnits[5] = (TextView) findViewById(R.id.bandpass_filter_2g5_);
		indUnits[6] = (TextView) findViewById(R.id.bandpass_filter_2g6_);
		indUnits[7] = (TextView) findViewById(R.id.bandpass_filter_2g7_);
		indUnits[8] = (TextView) findViewById(R.id.bandpass_filter_2g8_);
		indUnits[9] = (TextView) findViewById(R.id.bandpass_filter_2g9_);
		indUnits[10] = (TextView) findViewById(R.id.bandpass_filter_2g10_);
		indUnits[11] = (TextView) findViewById(R.id.bandpass_filter_2g11_);

		filter_order_title = (TextView) findViewById(R.id.bandpass_filter_title);

		fc1Sprn = (Spinner) findViewById(R.id.bandpass_filter_spinner_fc1);
		fc2Sprn = (Spinner) findViewById(R.id.bandpass_filter_spinner_fc2);
		fsSprn = (Spinner) findViewById(R.id.bandpass_filter_spinner_fs);
		// Set image:
		image = (ImageView) findViewById(R.id.bandpass_filter);

		// Create an ArrayAdapter using the string array and a default spinner layout
		ArrayAdapter<CharSequence> adapterSpinnerfc1 = ArrayAdapter.createFromResource(this, R.array.freq2, R.layout.spinnerlayout);
		adapterSpinnerfc1.setDropDownViewResource(R.layout.spinner_item);
		fc1Sprn.setAdapter(adapterSpinnerfc1);
		// Index 3 is only the starting choice; loadPreferences replaces it with the stored
		// position, using the same fallback of 3.
		fc1Sprn.setSelection(3);
		ArrayAdapter<CharSequence> adapterSpinnerfc2 = ArrayAdapter.createFromResource(this, R.array.freq2, R.layout.spinnerlayout);
		adapterSpinnerfc2.setDropDownViewResource(R.layout.spinner_item);
		fc2Sprn.setAdapter(adapterSpinnerfc2);
		fc2Sprn.setSelection(3);
		ArrayAdapter<CharSequence> adapterSpinnerfs = ArrayAdapter.createFromResource(this, R.array.freq2, R.layout.spinnerlayout);
		adapterSpinnerfs.setDropDownViewResource(R.layout.spinner_item);
		fsSprn.setAdapter(adapterSpinnerfs);

		fsSprn.setSelection(3);

		nRadio = (RadioButton) findViewById(R.id.radio_bandpass_filter_N);
		ilOutRadio = (RadioButton) findViewById(R.id.radio_bandpass_filter_ILout);



		// Hide component labels, units and fields until calculated:
		for (int a = 0; a < maxSections + 2; a += 1) {
			// The bound of maxSections + 2 rows (0 to 11) matches the twelve views bound above for
			// each array, so the bound and the number of bound views must change together.
			capFields[a].setVisibility(View.INVISIBLE);
			capLabels[a].setVisibility(View.INVISIBLE);
			capUnits[a].setVisibility(View.INVISIBLE);

			indFields[a].setVisibility(View.INVISIBLE);
			indLabels[a].setVisibility(View.INVISIBLE);
			indUnits[a].setVisibility(View.INVISIBLE);
		}


		Button calcBtn = (Button) findViewById(R.id.button_bandpass_filter);
		calcBtn.setOnClickListener(new View.OnClickListener() {
			{
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			}

			@Override
			public void onClick(View v) {
				// Allow the ad on exit:
				allFieldsFilled = true;
				// allFieldsFilled is set before calculating, so the exit ad is allowed even when
				// the calculation then fails on its inputs.
				calculate(true);
				firstTime = false;
			}
		});

		Button clearBtn = (Button) findViewById(R.id.button_clear);
		clearBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// clearInputs runs on every press; clearOutputs runs only on the second press in a
				// row, because firstTime toggles here and the other actions reset it to false.
				clearInputs();
				if (firstTime == true) {
					clearOutputs();
					firstTime = false;
				} else {
					firstTime = true;
				}
			}
		});

		Button chartBtn = (Button) findViewById(R.id.button2_bandpass_filter);
		chartBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A full calculation with error toasts runs first and the chart opens only when it
				// succeeds, so design holds the coefficients for the current inputs.
				Bundle alldata = new Bundle();
				firstTime = false;
				allFieldsFilled = true;
				if (calculate(true)) {
					// Chart frequencies are expressed in fc1's unit: fc1 is taken as typed, while
					// fc2 and fs are converted by their own scale over fc1's. Example: fc1 = 1
					// with scale 1e6 and fc2 = 2000 with scale 1e3 gives 2000 × 1e3 / 1e6 = 2. For
					// the same reason the funit label sent along is fc1's spinner text.
					design.passbandLow = Double.valueOf(fc1Field.getText().toString());
					design.passbandHigh = Double.valueOf(fc2Field.getText().toString()) * fc2Scale / fc1Scale;
					design.stopbandLow = Double.valueOf(fsField.getText().toString()) * fsScale / fc1Scale;
					String funit = fc1Sprn.getSelectedItem().toString();
					String name;
					if (chebyshev == true) {
						// In attenuation mode 0 is passed to the response method, otherwise the
						// current design order.
						if (ilOutRadio.isChecked()) {
							design.computeChebyshevResponse(0);
						} else {
							design.computeChebyshevResponse(design.order);
						}
						name = "Chebyshev";
					} else {
						if (ilOutRadio.isChecked()) {
							design.computeButterworthResponse(0);
						} else {
							design.computeButterworthResponse(design.order);
						}
						name = "Butterworth";
					}

					// ChartViewActivity receives everything as extras: the labels as strings, the
					// order as text, and the frequency axis with two dB curves as float arrays.
					alldata.putString("name", name);
					alldata.putString("funit", funit);
					alldata.putString("N", Integer.toString(design.order));

					alldata.putString("title", "Band Pass filter");
					alldata.putFloatArray("ax", design.frequencyAxis);
					alldata.putFloatArray("ay", design.magnitudeDb);
					alldata.putFloatArray("ay2", design.reflectionDb);
					Intent i = new Intent(bandpass_filter_calc.this, ChartViewActivity.class);
					i.putExtras(alldata);
					startActivity(i);
				}
			}
		});
	}

	/**
	 * Reads the inputs, designs the filter and refreshes the result rows, returning true only when
	 * every input parsed and fs lay outside fc1 to fc2. showErrorToast suppresses only the fill-in
	 * message; the fs-position toast and the section-count toast show either way. The buttons call
	 * it with toasts, while menu changes and loadPreferences call it without.
	 */
	public Boolean calculate(Boolean showErrorToast) {
		// declare and init:
		Boolean returnValue = false;
		// df keeps up to four decimals for values and order, df_t six for normalized values. Each
		// formatted output goes through replace(",", ".") so a locale decimal comma becomes a
		// point, because the order, impedance and attenuation fields are parsed again later with
		// Double.valueOf or Integer.valueOf.
		DecimalFormat df = new DecimalFormat("#.####");
		DecimalFormat df_t = new DecimalFormat("#.######");
		// A new designer per call means no coefficients carry over from an earlier failed or
		// different calculation.
		design = new FilterDesigner2();
		design.alternateLayout = series;
		Integer myCount, additionalElement;
		// One toast object is reused: each message path sets its text just before show.
		Toast myToast = Toast.makeText(this, "Hello", Toast.LENGTH_LONG);
		myToast.setGravity(Gravity.CENTER, 0, 0);


		// Assign values to the frequency spinners:
		String[] freq = getResources().getStringArray(R.array.freq2);
		// freq and freq_d are parallel arrays: a spinner's selected text is matched against freq
		// and the scale at the same index is parsed from freq_d. All three spinners use the same
		// array, so one pass sets all three scales.
		String[] freq_d = getResources().getStringArray(R.array.freq2_d);

		for (int list = 0; list < freq.length; list++) {

			if (fc1Sprn.getSelectedItem().equals(freq[list])) {
				fc1Scale = Double.parseDouble(freq_d[list]);
			}
			if (fc2Sprn.getSelectedItem().equals(freq[list])) {
				fc2Scale = Double.parseDouble(freq_d[list]);
			}
			if (fsSprn.getSelectedItem().equals(freq[list])) {
				fsScale = Double.parseDouble(freq_d[list]);
			}

		}

		// The ILout radio button alone picks the mode: when checked, the order is derived from the
		// stopband attenuation; otherwise the order is read from orderField and the resulting
		// attenuation is written to ilOutField. nRadio is stored but not consulted here.
		if (ilOutRadio.isChecked()) {

			// Each of these six inputs must parse as a double; empty text fails, so any blank
			// input stops the calculation and leaves all outputs as they were.
			if (!isNumber(fc1Field, false) || !isNumber(fc2Field, false)
					|| !isNumber(fsField, false) || !isNumber(ilInField, false)
					|| !isNumber(ilOutField, false) || !isNumber(z0Field, false)) {
				if (showErrorToast) {
					myToast.setText(fillInText);
					myToast.show();
				}
				calculationSucceeded = 0;
			} else {
				calculationSucceeded = 1;
				design.lowerCutoff = Double.valueOf(fc1Field.getText().toString()) * fc1Scale;
				design.upperCutoff = Double.valueOf(fc2Field.getText().toString()) * fc2Scale;
				design.stopbandEdge = Double.valueOf(fsField.getText().toString()) * fsScale;

				// After scaling to a common unit, fs must lie strictly below fc1 or strictly above
				// fc2. Example with one unit for all: fc1 = 1, fc2 = 2, fs = 3 passes, while fs =
				// 1.5, or fs equal to 1 or 2, is rejected.
				if (!(design.stopbandEdge < design.lowerCutoff || design.stopbandEdge > design.upperCutoff)) {
					myToast.setText("Stop frequency (fs) must be higher than the fc2 or lower than fc1.");
					myToast.show();
					calculationSucceeded = 0;
				} else {
					// Order from the stopband attenuation:
					(design).stopbandAttenuation = Double.valueOf(ilOutField.getText().toString());
					(design).passbandAttenuation = Double.valueOf(ilInField.getText().toString());
					(design).impedance = Double.valueOf(z0Field.getText().toString());
					// The chosen design method fills the order, impedance and coefficient arrays
					// that the rest of this method reads from the designer.
					if (chebyshev == true) {
						(design).designChebyshev();
					} else {
						// Butterworth fixes the passband attenuation at 3, so the field is set to 3
						// and read again before the design is computed.
						ilInField.setText("3");
						(design).passbandAttenuation = Double.valueOf(ilInField.getText().toString());
						(design).designButterworth();
					}

					// The designer's order and impedance are written back into the inputs, so a
					// later fixed-order run or a saved preference starts from them.
					orderField.setText(df.format(design.order).replace(",", "."));
					z0Field.setText(df.format(design.impedance).replace(",", "."));
				}
			}
		} else { // fixed order/Ripple
			// In this mode the order must parse as an integer, so text such as 3.0 fails the
			// check; ilOutField is not checked because here it is an output.
			if (!isNumber(fc1Field, false) || !isNumber(fc2Field, false)
					|| !isNumber(fsField, false) || !isNumber(ilInField, false)
					|| !isNumber(orderField, true) || !isNumber(z0Field, false)) {
				if (showErrorToast) {
					myToast.setText(fillInText);
					myToast.show();
				}
				calculationSucceeded = 0;
			} else {
				calculationSucceeded = 1;
				design.lowerCutoff = Double.valueOf(fc1Field.getText().toString()) * fc1Scale;
				design.upperCutoff = Double.valueOf(fc2Field.getText().toString()) * fc2Scale;
				design.stopbandEdge = Double.valueOf(fsField.getText().toString()) * fsScale;

				if (!(design.stopbandEdge < design.lowerCutoff || design.stopbandEdge > design.upperCutoff)) {
					myToast.setText("Stop frequency (fs) must be higher than the fc2 or lower than fc1.");
					myToast.show();
					calculationSucceeded = 0;
				} else {
					// Fixed Order:
					(design).order = Integer.valueOf(orderField.getText().toString());
					(design).passbandAttenuation = Double.valueOf(ilInField.getText().toString());
					(design).impedance = Double.valueOf(z0Field.getText().toString());
					if (chebyshev == true) {
						(design).designChebyshevFixedOrder();
					} else {
						// As in attenuation mode, Butterworth forces the passband attenuation to 3
						// before the fixed-order design.
						ilInField.setText("3");
						(design).passbandAttenuation = Double.valueOf(ilInField.getText().toString());
						(design).designButterworthFixedOrder();
					}
					// The designer's stopband attenuation for the given order becomes an output in
					// ilOutField.
					ilOutField.setText(df.format((design).stopbandAttenuation).replace(",", "."));
				}
			}
		}
		// Outputs are touched only when the inputs passed; on failure the previous rows stay on
		// screen unchanged.
		if (calculationSucceeded == 1) {
			// set returnValue as true:
			returnValue = true;
			// Close keyboard
			inputMethodManager.hideSoftInputFromWindow(fc1Field.getWindowToken(), 0);

			// Warn when more sections are needed than can be shown:
			if (design.requestedOrder > maxSections) {
				// requestedOrder is only reported here; the rows below are laid out for
				// design.order.
				myToast.setText("Amount of sections is " + design.requestedOrder + ". Max allowed sections is " + maxSections);
				myToast.show();
			}

			// Display order:
			orderField.setText(df.format(design.order).replace(",", "."));
			// Rows from order + 2 up to maxSections are hidden first; the later loops hide from
			// order + 1 through maxSections + 1 for whichever display mode runs.
			additionalElement = design.order + 2;
			for (myCount = additionalElement; myCount < maxSections + 1; myCount += 1) {
				capFields[myCount].setVisibility(View.INVISIBLE);
				capLabels[myCount].setVisibility(View.INVISIBLE);
				indFields[myCount].setVisibility(View.INVISIBLE);
				indLabels[myCount].setVisibility(View.INVISIBLE);
			}

			if (normalizedLc == false) {  // Regular L & C values
				if (series == true) {
					image.setImageDrawable(getResources().getDrawable(R.drawable.bandpass_lc_serie_filter));
				} else {
					image.setImageDrawable(getResources().getDrawable(R.drawable.bandpass_lc_filter));
				}

				// Rows 1 up to the order each get one capacitor and one inductor, taken from the
				// same index of sectionCoefficientsZ and sectionCoefficientsA.
				for (myCount = 1; myCount < (design.order + 1); myCount += 1) {
					// Assign unit and unit scale values:
					// Capacitors:
					String[] c_units = getResources().getStringArray(R.array.unit_cap);
					// Unit labels and scale factors are parallel arrays; the loop below starts at
					// the last entry and moves one entry toward index 0 for each factor of 1000
					// needed to bring the value to at least 0.1.
					String[] c_d = getResources().getStringArray(R.array.unit_cap_d);
					capValue = (design).sectionCoefficientsZ[myCount];
					unitIndex = maxUnitIndex = c_d.length - 1;  // start at the last unit
					scaleSteps = 0;   // start counting at 0
					// Step down one unit per factor 1000 while the value is small:
					while (capValue < 0.1) {
						// Example with a five-entry table (maxUnitIndex 4) and a value of 2.2e-9:
						// three passes give 2.2e-6, 2.2e-3 and then 2.2, leaving scaleSteps 3 and
						// unitIndex 1. A value already at least 0.1 keeps the last entry.
						capValue = capValue * 1000.0;
						scaleSteps = scaleSteps + 1;
						unitIndex = maxUnitIndex - scaleSteps;
						// Smallest unit reached:
						if (scaleSteps > maxUnitIndex) {
							// Zero or a negative value never reaches 0.1, so after maxUnitIndex +
							// 1 multiplications the index is pinned to 0 and the loop breaks;
							// without the break the loop would not end and the index would go
							// negative. A NaN value fails the comparison at once and keeps the
							// starting entry.
							unitIndex = 0;
							break;
						}
					}

					// Set unit label and scale value:
					capScale[myCount] = Double.parseDouble(c_d[unitIndex]);
					// The next line shows the raw coefficient divided by the chosen scale, not
					// capValue, which served only to choose the unit.
					capUnits[myCount].setText(c_units[unitIndex]);

					// Display capacitance:
					capFields[myCount].setText(df.format((design).sectionCoefficientsZ[myCount] / capScale[myCount]).replace(",", "."));

					// Inductors:
					String[] l_units = getResources().getStringArray(R.array.unit_ind);
					String[] l_d = getResources().getStringArray(R.array.unit_ind_d);
					indValue = (design).sectionCoefficientsA[myCount];
					maxUnitIndex = l_d.length - 1;
					scaleSteps = 0;  // start counting at 0
					// Unlike the capacitor loop, the start index is the fixed value 4 rather than
					// the last entry, so an inductance already at least 0.1 uses index 4; once the
					// loop steps, the index is counted down from the last entry.
					unitIndex = 4;
					// Step down one unit per factor 1000 while the value is small:
					while (indValue < 0.1) {
						indValue = indValue * 1000.0;
						scaleSteps = scaleSteps + 1;
						unitIndex = maxUnitIndex - scaleSteps;
						// Smallest unit reached:
						if (scaleSteps > maxUnitIndex) {
							unitIndex = 0;
							break;
						}
					}
					// Set unit label and scale value:
					indScale[myCount] = Double.parseDouble(l_d[unitIndex]);
					indUnits[myCount].setText(l_units[unitIndex]);
					// Display inductance:
					indFields[myCount].setText(df.format((design).sectionCoefficientsA[myCount] / indScale[myCount]).replace(",", "."));
				}

				// Source and load impedance:
				capFields[0].setText(df.format((design).sectionCoefficientsV[0]).replace(",", "."));
				// Row 0 holds impedances rather than components: capFields[0] just above gets
				// sectionCoefficientsV[0] and indFields[0] gets the entry at order + 1, both shown
				// unscaled.
				indFields[0].setText(df.format(design.sectionCoefficientsV[(design).order + 1]).replace(",", "."));

				// Make component fields visible:
				for (myCount = 0; myCount < (design).order + 1; myCount += 1) {
					// Values:
					capFields[myCount].setVisibility(View.VISIBLE);
					capLabels[myCount].setVisibility(View.VISIBLE);
					capUnits[myCount].setVisibility(View.VISIBLE);
					indFields[myCount].setVisibility(View.VISIBLE);
					indLabels[myCount].setVisibility(View.VISIBLE);
					indUnits[myCount].setVisibility(View.VISIBLE);
				}

				// Labels:
				capLabels[1].setText("C1");
				capLabels[2].setText("C2");
				capLabels[3].setText("C3");
				capLabels[4].setText("C4");
				capLabels[5].setText("C5");
				capLabels[6].setText("C6");
				capLabels[7].setText("C7");
				capLabels[8].setText("C8");
				capLabels[9].setText("C9");
				capLabels[10].setText("C10");
				capLabels[11].setText("C11");

				indLabels[1].setText("L1");
				indLabels[2].setText("L2");
				indLabels[3].setText("L3");
				indLabels[4].setText("L4");
				indLabels[5].setText("L5");
				indLabels[6].setText("L6");
				indLabels[7].setText("L7");
				indLabels[8].setText("L8");
				indLabels[9].setText("L9");
				indLabels[10].setText("L10");
				indLabels[11].setText("L11");

				// Row 0 is labelled Z1 on the capacitor side and Z2 on the inductor side, with ohm
				// units, matching the impedances written above.
				capLabels[0].setText("Z1");
				indLabels[0].setText("Z2");

				// Units:
				capUnits[0].setText("\u2126");
				indUnits[0].setText("\u2126");

				// Make unused fields invisible:
				for (myCount = (design.order + 1); myCount < maxSections + 2; myCount += 1) {
					// Hides rows from order + 1 through maxSections + 1 (index 11), so a smaller
					// order after a larger one leaves no stale rows visible.
					capUnits[myCount].setVisibility(View.INVISIBLE);
					capLabels[myCount].setVisibility(View.INVISIBLE);
					capFields[myCount].setVisibility(View.INVISIBLE);
					indUnits[myCount].setVisibility(View.INVISIBLE);
					indLabels[myCount].setVisibility(View.INVISIBLE);
					indFields[myCount].setVisibility(View.INVISIBLE);
				}
			}   // End normal LC values
			// -----
			if (normalizedLc == true) {  // Normalized LC values
				// In both display modes the image follows the series flag.
				if (series == true) {
					image.setImageDrawable(getResources().getDrawable(R.drawable.bandpass_lc_serie_filter));
				} else {
					image.setImageDrawable(getResources().getDrawable(R.drawable.bandpass_lc_filter));
				}

				// Show normalized LC values:
				for (myCount = 0; myCount < (design).order + 1; myCount += 1) {
					// Values:
					capFields[myCount].setText(df_t.format((design).sectionCoefficientsT[myCount]).replace(",", "."));
					// Normalized mode fills rows 0 through the order from sectionCoefficientsT and
					// sectionCoefficientsU with six decimals and no unit scaling.
					capFields[myCount].setVisibility(View.VISIBLE);
					capLabels[myCount].setVisibility(View.VISIBLE);
					capUnits[myCount].setVisibility(View.VISIBLE);

					indFields[myCount].setText(df_t.format((design).sectionCoefficientsU[myCount]).replace(",", "."));
					indFields[myCount].setVisibility(View.VISIBLE);
					indLabels[myCount].setVisibility(View.VISIBLE);
					indUnits[myCount].setVisibility(View.VISIBLE);
				}

				// Make unused fields invisible:
				for (myCount = (design.order + 1); myCount < maxSections + 2; myCount += 1) {
					capFields[myCount].setVisibility(View.INVISIBLE);
					capLabels[myCount].setVisibility(View.INVISIBLE);
					capUnits[myCount].setVisibility(View.INVISIBLE);

					indFields[myCount].setVisibility(View.INVISIBLE);
					indLabels[myCount].setVisibility(View.INVISIBLE);
					indUnits[myCount].setVisibility(View.INVISIBLE);
				}

				// Labels:
				capLabels[0].setText("Z1");
				capLabels[1].setText("C1");
				capLabels[2].setText("C2");
				capLabels[3].setText("C3");
				capLabels[4].setText("C4");
				capLabels[5].setText("C5");
				capLabels[6].setText("C6");
				capLabels[7].setText("C7");
				capLabels[8].setText("C8");
				capLabels[9].setText("C9");
				capLabels[10].setText("C10");
				capLabels[11].setText("C11");

				// Units:
				capUnits[0].setText("");
				// The impedance row just above gets an empty unit; normalized values carry plain F
				// and H labels because no scale factor was applied.
				capUnits[1].setText("F");
				capUnits[2].setText("F");
				capUnits[3].setText("F");
				capUnits[4].setText("F");
				capUnits[5].setText("F");
				capUnits[6].setText("F");
				capUnits[7].setText("F");
				capUnits[8].setText("F");
				capUnits[9].setText("F");
				capUnits[10].setText("F");
				capUnits[11].setText("F");

				indLabels[0].setText("Z2");
				indLabels[1].setText("L1");
				indLabels[2].setText("L2");
				indLabels[3].setText("L3");
				indLabels[4].setText("L4");
				indLabels[5].setText("L5");
				indLabels[6].setText("L6");
				indLabels[7].setText("L7");
				indLabels[8].setText("L8");
				indLabels[9].setText("L9");
				indLabels[10].setText("L10");
				indLabels[11].setText("L11");

				indUnits[0].setText("");
				indUnits[1].setText("H");
				indUnits[2].setText("H");
				indUnits[3].setText("H");
				indUnits[4].setText("H");
				indUnits[5].setText("H");
				indUnits[6].setText("H");
				indUnits[7].setText("H");
				indUnits[8].setText("H");
				indUnits[9].setText("H");
				indUnits[10].setText("H");
				indUnits[11].setText("H");
			}   // End normalized values.

		}
		return returnValue;
	}

	/**
	 * Checks only that the text parses, by letting Integer.valueOf or Double.valueOf throw; empty
	 * text fails, while inputs such as .5 or 1e3 pass the double check. The parsed value is
	 * discarded, so callers parse the text again.
	 */
	private boolean isNumber(EditText field, boolean whole) {
		try {
			if (whole) {
				Integer.valueOf(field.getText().toString());
			} else {
				Double.valueOf(field.getText().toString());
			}
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Empties the frequency, order and attenuation inputs and all twelve result fields but keeps
	 * z0Field, the spinners, the flags and row visibility; z0Field is left to clearOutputs on a
	 * second press.
	 */
	public void clearInputs() {
		fsField.setText("");
		fc1Field.setText("");
		fc2Field.setText("");
		orderField.setText("");
		ilInField.setText("");
		ilOutField.setText("");
		capFields[0].setText("");
		capFields[1].setText("");
		capFields[2].setText("");
		capFields[3].setText("");
		capFields[4].setText("");
		capFields[5].setText("");
		capFields[6].setText("");
		capFields[7].setText("");
		capFields[8].setText("");
		capFields[9].setText("");
		capFields[10].setText("");
		capFields[11].setText("");

		indFields[0].setText("");
		indFields[1].setText("");
		indFields[2].setText("");
		indFields[3].setText("");
		indFields[4].setText("");
		indFields[5].setText("");
		indFields[6].setText("");
		indFields[7].setText("");
		indFields[8].setText("");
		indFields[9].setText("");
		indFields[10].setText("");
		indFields[11].setText("");
	}

	/**
	 * Clears only the impedance input; the clear button calls this on its second consecutive
	 * press.
	 */
	public void clearOutputs() {
		z0Field.setText("");
	}

	/**
	 * The order matters: setContentView comes before initViews binds views, setDefaultValues fills
	 * the inputs, then loadPreferences overwrites them with any stored values and runs a silent
	 * calculation. The interstitial is created and loaded only when the application object reports
	 * ads enabled.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bandpass_filter);

		// The up arrow is enabled on API 14 and later; selecting it is handled as
		// android.R.id.home in onOptionsItemSelected.
		if (Build.VERSION.SDK_INT >= 14) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		global_var app_globals = ((global_var) getApplication());
		// Screens that global_var does not report as extra large are locked to portrait.
		if (app_globals.isXLarge() != true) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		initViews();
		// set some default values:
		setDefaultValues();
		// Load the values from the respective preferences file(*):
		loadPreferences();

		if (app_globals.getAdsEnabled()) {
			adUnitId = app_globals.getAdUnitId();
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(adUnitId);
			adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.filter_band_menu_new, menu);
		return true;
	}

	/**
	 * Each mode item updates a shared flag, checks its own item and recalculates with
	 * calculate(false), so blank inputs fail without the fill-in toast. Home shows the exit ad
	 * before finishing, matching onBackPressed.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case android.R.id.home:
				showAdOnExit();
				finish();
				return true;
			case R.id.Chebyshev:
				filterName = "Chebyshev";
				chebyshev = true;
				butterworth = false;
				item.setChecked(true);
				filter_order_title.setText(filterName);
				calculate(false);
				return true;
			case R.id.Butterworth:
				filterName = "Butterworth";
				butterworth = true;
				chebyshev = false;
				item.setChecked(true);
				filter_order_title.setText(filterName);
				// The passband attenuation field is set to 3 before recalculating, matching what
				// calculate forces for Butterworth.
				ilInField.setText("3");
				calculate(false);
				return true;
			case R.id.Normalized_lc_values:
				normalizedLc = true;
				item.setChecked(true);
				// Set image:
				if (series == true) {
					image.setImageDrawable(getResources().getDrawable(R.drawable.bandpass_lc_serie_filter));
				} else {
					image.setImageDrawable(getResources().getDrawable(R.drawable.bandpass_lc_filter));
				}
				calculate(false);
				return true;
			case R.id.lc_values:
				normalizedLc = false;
				item.setChecked(true);
				// Update image:
				if (series == true) {
					image.setImageDrawable(getResources().getDrawable(R.drawable.bandpass_lc_serie_filter));
				} else {
					image.setImageDrawable(getResources().getDrawable(R.drawable.bandpass_lc_filter));
				}

				calculate(false);
				return true;
			// Reset restores from the defaults file, not the working file, and clears the
			// clear-button toggle.
			case R.id.Reset_Default:
				resetDefaults();
				firstTime = false;
				return true;
			case R.id.Save_Default:
				saveDefaults();
				return true;
			case R.id.Series:
				series = true;
				item.setChecked(true);
				image.setImageDrawable(getResources().getDrawable(R.drawable.bandpass_lc_serie_filter));
				calculate(false);
				return true;
			case R.id.Shunt:
				series = false;
				item.setChecked(true);
				image.setImageDrawable(getResources().getDrawable(R.drawable.bandpass_lc_filter));
				calculate(false);
				return true;
			case R.id.help:
				startActivity(new Intent(this, bandpass_filter_help.class));
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * The working state is saved on every pause, so loadPreferences in the next onCreate restores
	 * it.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		savePreferences();
	}

	/**
	 * Runs before the menu is shown and mirrors the flags into check marks, so the menu is correct
	 * after loadPreferences or resetDefaults changed the flags outside the menu handlers.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		if (chebyshev == true) {
			MenuItem purposeMenuItem = menu.findItem(R.id.Chebyshev);
			purposeMenuItem.setChecked(true);
		}
		if (butterworth == true) {
			MenuItem purposeMenuItem = menu.findItem(R.id.Butterworth);
			purposeMenuItem.setChecked(true);
		}
		if (normalizedLc == true) {
			MenuItem purposeMenuItem = menu.findItem(R.id.Normalized_lc_values);
			purposeMenuItem.setChecked(true);
		} else {
			MenuItem purposeMenuItem = menu.findItem(R.id.lc_values);
			purposeMenuItem.setChecked(true);
		}

		if (series == true) {
			MenuItem purposeMenuItem = menu.findItem(R.id.Series);
			purposeMenuItem.setChecked(true);
		} else {
			MenuItem purposeMenuItem = menu.findItem(R.id.Shunt);
			purposeMenuItem.setChecked(true);
		}

		return true;
	}

	/**
	 * Shows the interstitial only when a calculate or chart press has set allFieldsFilled and the
	 * ad has finished loading; the && stops before interstitialAd is read while allFieldsFilled is
	 * false.
	 */
	public void showAdOnExit() {

		if (allFieldsFilled == true && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	/**
	 * Restores the working state from prefsName; each key falls back to the shown value, with an
	 * empty order field and attenuation mode selected. It ends with calculate(false) so results
	 * appear for the restored inputs without a fill-in toast.
	 */
	public void loadPreferences() {
		SharedPreferences sp = getSharedPreferences(prefsName, MODE_PRIVATE);
		fc1Field.setText(sp.getString("bandpass_filter_fc1", "1"));
		fc2Field.setText(sp.getString("bandpass_filter_fc2", "2"));
		fsField.setText(sp.getString("bandpass_filter_fs", "3"));
		ilInField.setText(sp.getString("bandpass_filter_ILin", "0.5"));
		ilOutField.setText(sp.getString("bandpass_filter_ILout", "17"));
		z0Field.setText(sp.getString("bandpass_filter_Z0", "50"));
		orderField.setText(sp.getString("bandpass_filter_N", ""));
		fc1Sprn.setSelection(sp.getInt("bandpass_filter_spinner_fc1", 3));
		fc2Sprn.setSelection(sp.getInt("bandpass_filter_spinner_fc2", 3));
		fsSprn.setSelection(sp.getInt("bandpass_filter_spinner_fs", 3));
		nRadio.setChecked(sp.getBoolean("radio_bandpass_filter_N", false));
		ilOutRadio.setChecked(sp.getBoolean("radio_bandpass_filter_ILout", true));

		// Flags are read after the fields so the image, title and calculate steps below see the
		// restored mode.
		chebyshev = sp.getBoolean("CHEBYSHEV", true);
		butterworth = sp.getBoolean("BUTTERWORTH", false);
		normalizedLc = sp.getBoolean("NORMALIZED_LC_VALUES", false);
		series = sp.getBoolean("SERIES", false);
		// Update image:
		if (series == true) {
			image.setImageDrawable(getResources().getDrawable(R.drawable.bandpass_lc_serie_filter));
		} else {
			image.setImageDrawable(getResources().getDrawable(R.drawable.bandpass_lc_filter));
		}
		// Update mode:
		if (chebyshev == true) {
			filterName = "Chebyshev";
			filter_order_title.setText("Chebyshev");
		}
		if (butterworth == true) {
			filterName = "Butterworth";
			filter_order_title.setText("Butterworth");
		}

		// Both branches pick the image by series alone, the same choice as the step above.
		if (normalizedLc == true) {
			// Update image:
			if (series == true) {
				image.setImageDrawable(getResources().getDrawable(R.drawable.bandpass_lc_serie_filter));
			} else {
				image.setImageDrawable(getResources().getDrawable(R.drawable.bandpass_lc_filter));
			}
		} else {
			// series:
			if (series == true) {
				image.setImageDrawable(getResources().getDrawable(R.drawable.bandpass_lc_serie_filter));
			} else {
				image.setImageDrawable(getResources().getDrawable(R.drawable.bandpass_lc_filter));
			}

		}
		calculate(false);

	}

	/**
	 * Same keys and fallbacks as loadPreferences but read from the defaults file; the result
	 * fields are emptied rather than recalculated, and invalidateOptionsMenu makes
	 * onPrepareOptionsMenu refresh the check marks for the restored flags.
	 */
	public void resetDefaults() {
		SharedPreferences sp = getSharedPreferences(defaultPrefsName, MODE_PRIVATE);

		fc1Field.setText(sp.getString("bandpass_filter_fc1", "1"));
		fc2Field.setText(sp.getString("bandpass_filter_fc2", "2"));
		fsField.setText(sp.getString("bandpass_filter_fs", "3"));
		ilInField.setText(sp.getString("bandpass_filter_ILin", "0.5"));
		ilOutField.setText(sp.getString("bandpass_filter_ILout", "17"));
		z0Field.setText(sp.getString("bandpass_filter_Z0", "50"));
		orderField.setText(sp.getString("bandpass_filter_N", ""));

		fc1Sprn.setSelection(sp.getInt("bandpass_filter_spinner_fc1", 3));
		fc2Sprn.setSelection(sp.getInt("bandpass_filter_spinner_fc2", 3));
		fsSprn.setSelection(sp.getInt("bandpass_filter_spinner_fs", 3));
		nRadio.setChecked(sp.getBoolean("radio_bandpass_filter_N", false));
		ilOutRadio.setChecked(sp.getBoolean("radio_bandpass_filter_ILout", true));

		capFields[0].setText("");
		capFields[1].setText("");
		capFields[2].setText("");
		capFields[3].setText("");
		capFields[4].setText("");
		capFields[5].setText("");
		capFields[6].setText("");
		capFields[7].setText("");
		capFields[8].setText("");
		capFields[9].setText("");
		capFields[10].setText("");
		capFields[11].setText("");

		indFields[0].setText("");
		indFields[1].setText("");
		indFields[2].setText("");
		indFields[3].setText("");
		indFields[4].setText("");
		indFields[5].setText("");
		indFields[6].setText("");
		indFields[7].setText("");
		indFields[8].setText("");
		indFields[9].setText("");
		indFields[10].setText("");
		indFields[11].setText("");

		chebyshev = sp.getBoolean("CHEBYSHEV", true);
		butterworth = sp.getBoolean("BUTTERWORTH", false);
		normalizedLc = sp.getBoolean("NORMALIZED_LC_VALUES", false);
		series = sp.getBoolean("SERIES", false);
		// Update image:
		if (series == true) {
			image.setImageDrawable(getResources().getDrawable(R.drawable.bandpass_lc_serie_filter));
		} else {
			image.setImageDrawable(getResources().getDrawable(R.drawable.bandpass_lc_filter));
		}
		// Update mode:
		if (chebyshev == true) {
			filterName = "Chebyshev";
			filter_order_title.setText("Chebyshev");
		}
		if (butterworth == true) {
			filterName = "Butterworth";
			filter_order_title.setText("Butterworth");
		}

		if (normalizedLc == true) {
			// Update image:
			if (series == true) {
				image.setImageDrawable(getResources().getDrawable(R.drawable.bandpass_lc_serie_filter));
			} else {
				image.setImageDrawable(getResources().getDrawable(R.drawable.bandpass_lc_filter));
			}
		} else {
			// series:
			if (series == true) {
				image.setImageDrawable(getResources().getDrawable(R.drawable.bandpass_lc_serie_filter));
			} else {
				image.setImageDrawable(getResources().getDrawable(R.drawable.bandpass_lc_filter));
			}

		}
		invalidateOptionsMenu();
	}

	/**
	 * Writes the current inputs, spinner positions, radio states and flags to the defaults file
	 * under the keys loadPreferences and resetDefaults read; apply updates the in-memory
	 * preferences at once and writes to disk in the background.
	 */
	public void saveDefaults() {
		SharedPreferences sp = getSharedPreferences(defaultPrefsName, MODE_PRIVATE);
		SharedPreferences.Editor spe = sp.edit();
		spe.putString("bandpass_filter_fc1", fc1Field.getText().toString());
		spe.putString("bandpass_filter_fc2", fc2Field.getText().toString());
		spe.putString("bandpass_filter_fs", fsField.getText().toString());
		spe.putString("bandpass_filter_ILin", ilInField.getText().toString());
		spe.putString("bandpass_filter_ILout", ilOutField.getText().toString());
		spe.putString("bandpass_filter_Z0", z0Field.getText().toString());
		spe.putString("bandpass_filter_N", orderField.getText().toString());

		spe.putInt("bandpass_filter_spinner_fc1", fc1Sprn.getSelectedItemPosition());
		spe.putInt("bandpass_filter_spinner_fc2", fc2Sprn.getSelectedItemPosition());
		spe.putInt("bandpass_filter_spinner_fs", fsSprn.getSelectedItemPosition());
		spe.putBoolean("radio_bandpass_filter_N", nRadio.isChecked());
		spe.putBoolean("radio_bandpass_filter_ILout", ilOutRadio.isChecked());

		spe.putBoolean("CHEBYSHEV", chebyshev);
		spe.putBoolean("BUTTERWORTH", butterworth);
		spe.putBoolean("NORMALIZED_LC_VALUES", normalizedLc);
		spe.putBoolean("SERIES", series);

		spe.apply();

	}

	/**
	 * Same keys as saveDefaults but into the working file, called from onPause.
	 */
	public void savePreferences() {
		SharedPreferences sp = getSharedPreferences(prefsName, MODE_PRIVATE);
		SharedPreferences.Editor spe = sp.edit();
		spe.putString("bandpass_filter_fc1", fc1Field.getText().toString());
		spe.putString("bandpass_filter_fc2", fc2Field.getText().toString());
		spe.putString("bandpass_filter_fs", fsField.getText().toString());
		spe.putString("bandpass_filter_ILin", ilInField.getText().toString());
		spe.putString("bandpass_filter_ILout", ilOutField.getText().toString());
		spe.putString("bandpass_filter_Z0", z0Field.getText().toString());
		spe.putString("bandpass_filter_N", orderField.getText().toString());

		spe.putInt("bandpass_filter_spinner_fc1", fc1Sprn.getSelectedItemPosition());
		spe.putInt("bandpass_filter_spinner_fc2", fc2Sprn.getSelectedItemPosition());
		spe.putInt("bandpass_filter_spinner_fs", fsSprn.getSelectedItemPosition());
		spe.putBoolean("radio_bandpass_filter_N", nRadio.isChecked());
		spe.putBoolean("radio_bandpass_filter_ILout", ilOutRadio.isChecked());

		spe.putBoolean("CHEBYSHEV", chebyshev);
		spe.putBoolean("BUTTERWORTH", butterworth);
		spe.putBoolean("NORMALIZED_LC_VALUES", normalizedLc);
		spe.putBoolean("SERIES", series);

		spe.apply();

	}

	/**
	 * Start values in place before loadPreferences runs; orderField is left alone, and .5 here
	 * parses to the same double as the stored fallback 0.5.
	 */
	public void setDefaultValues() {
		fc1Field.setText("1");
		fc2Field.setText("2");
		fsField.setText("3");
		ilInField.setText(".5");
		ilOutField.setText("17");
		z0Field.setText("50");
	}

}
