/*
 * Runs a potential divider calculator screen in which the checked radio button picks the unknown:
 * input voltage, output voltage, R1 or R2, optionally with a load resistance. calculate reads the
 * fields and multiplies each by the factor of its unit spinner. It fills a fresh
 * ToleranceCalculator and hands it to solveForR1, solveForR2, recalcForward or recalcReverse,
 * which snap resistors to the chosen E series through the shared ESeriesChecker. calculate then
 * reads the voltage, current, power and error fields the calculator holds, scales them into
 * automatically chosen units and writes them back to the screen. Field texts, spinner positions,
 * radio states and the load flag are kept in one preferences file across pauses and in another as
 * user-saved defaults.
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
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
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

import java.text.DecimalFormat;

/**
 * Keeps every view reference and all calculation state in fields, so the button listeners, the
 * solve methods and the preference methods all act on one shared instance; bindViews has to run
 * before any of them touches a view.
 */
public class potential_divider_calc extends Activity {
	private Button calculateButton;
	private Button nextButton;

	private EditText inputVoltageField;
	private EditText outputVoltageField;
	private EditText r1Field;
	private EditText r2Field;
	private EditText loadResistanceField;

	/**
	 * Result fields written by calculate, each as a value in its auto-chosen unit followed by ±
	 * and the averaged error bound.
	 */
	private EditText resultCurrentField;
	private EditText resultPowerR1Field;
	private EditText resultPowerR2Field;
	private EditText resultOutputField;

	/**
	 * Unit labels for the results; calculate sets them while auto-ranging, and the session
	 * preferences save and restore them alongside the result texts.
	 */
	private TextView currentUnitText;
	private TextView powerR1UnitText;
	private TextView powerR2UnitText;
	private TextView outputUnitText;

	/**
	 * This label, unitRloadText, loadResistanceField and rLoadSpinner are shown or hidden together
	 * whenever load mode changes.
	 */
	private TextView labelRloadText;

	private TextView labelR1Text;
	private TextView labelR2Text;
	private TextView labelUoutText;
	private TextView labelUinText;
	private TextView unitRloadText;
	private TextView unitUinText;
	private TextView unitUoutText;

	/**
	 * For each unit spinner, calculate finds the selected text in a unit array and takes the entry
	 * at the same index in a parallel factor array as that quantity's scale.
	 */
	private Spinner uInSpinner;
	private Spinner uOutSpinner;
	private Spinner r1Spinner;
	private Spinner r2Spinner;
	/**
	 * Its selected text is matched against E_series3 to choose eSeriesStep and eSeriesTolerance.
	 */
	private Spinner eSeriesSpinner;
	private Spinner rLoadSpinner;

	/**
	 * Which radio is checked decides which block of calculate runs; the R1 and R2 radios also make
	 * the Next button usable.
	 */
	private RadioButton uInCheckbox;
	private RadioButton uOutCheckbox;
	private RadioButton r1Checkbox;
	private RadioButton r2Checkbox;

	private ImageView titleImage;

	/**
	 * Created and loaded in onCreate only when the application reports ads enabled.
	 */
	private com.google.android.gms.ads.InterstitialAd interstitialAd;
	private com.google.android.gms.ads.AdRequest adRequest;
	private String adUnitId;
	/**
	 * Set only by the Calculate button, never by Next, and tested by showAdIfReady before an
	 * interstitial is shown.
	 */
	private boolean calculateRequested = false;


	/**
	 * Multipliers from the unit spinners: a field value times its scale gives the base-unit value,
	 * and a result divided by it gives the displayed number, so with a factor of 1000 an entry of
	 * 4.7 becomes 4700.
	 */
	private double uInScale = 1.0;
	private double uOutScale = 1.0;
	private double r1Scale = 1.0;
	private double r2Scale = 1.0;
	private double rLoadScale = 1.0;

	/**
	 * Chosen by the auto-range loops in calculate; each divides its result and that result's error
	 * bounds before display.
	 */
	private double currentScale = 1.0;
	private double powerScale = 1.0;
	private double powerOutScale = 1.0;

	/**
	 * Assigned in onCreateOptionsMenu, so it is null until the menu has been created.
	 */
	private MenuItem withLoadMenuItem;

	/**
	 * Copied into the calculator's tolerancePercent on each run, from the E_series3_d2 entry
	 * matching the selected series.
	 */
	private double eSeriesTolerance = 0.0;
	private String currentUnit = "A";
	private String outputUnit = "A";
	private String powerUnit = "W";
	private String powerOutUnit = "W";
	/**
	 * True while Next drives a calculation and false for Calculate; the solve methods read it to
	 * resume the search past the current resistor value instead of starting at the series' lower
	 * boundary.
	 */
	private boolean nextPressed = false;
	/**
	 * Load mode flag; when true calculate demands a load resistance, and each solve method copies
	 * the flag into the calculator's loaded field.
	 */
	private boolean withLoad = false;
	/**
	 * Parsed from E_series3_d for the selected series; above zero the solve methods snap resistors
	 * to series values, zero or below leaves them exact.
	 */
	private int eSeriesStep = 1;
	/**
	 * The requested output voltage, saved before the search loops because each solveOutputVoltage
	 * call replaces the calculator's outputVoltage with the achieved value.
	 */
	private double targetOutput;

	/**
	 * Best pair found by the search loops; these keep their values between calls and change only
	 * when a candidate beats the running difference.
	 */
	private double bestR1;
	private double bestR2;
	/**
	 * Pair under test in the current loop pass: the stepped resistor advances each pass and its
	 * partner is derived, then snapped down.
	 */
	private double lastCandidateR1;
	private double lastCandidateR2;

	/**
	 * Set by calculate from whether the partner resistor field was filled in; when true the search
	 * covers the series instead of snapping one given value.
	 */
	Boolean r1Unknown = true;
	Boolean r2Unknown = true;
	Boolean inputsValid = true;

	/**
	 * Texts and preference file names read from resources in bindViews; fillInText is the message
	 * shown for missing or unparsable input.
	 */
	public String fillInText;
	public String defaultFileName;
	public String prefFileName;

	/**
	 * Shared series helper: the code reads the results of findNeighbours and findLower from its
	 * fields (upperValue, lowerValue, lowerBoundary, upperBoundary), so each result must be read
	 * before the next call replaces it.
	 */
	ESeriesChecker solver;
	/**
	 * Replaced by a new ToleranceCalculator at the start of every calculate, so the solve methods
	 * work only after calculate has created and filled it.
	 */
	ToleranceCalculator dividerState;

	/**
	 * Starting texts used by setDefaultInputs and as fallbacks when a preference key is missing.
	 */
	private String defaultUin = "10";
	private String defaultUout = "5";
	private String defaultR1 = "1";
	private String defaultR2 = "1";
	private String defaultRload = "100";

	/**
	 * Looks up every view, fills the unit and series spinners from their resource arrays and
	 * attaches the listeners; it also creates solver, which every solve method relies on.
	 */
	private void bindViews() {
		defaultFileName = this.getResources().getString(R.string.DEFAULT_FILE_NAME);
		prefFileName = this.getResources().getString(R.string.PREF_FILE_NAME);
		fillInText = this.getResources().getString(R.string.FILL_IN_TEXT);
		solver = new ESeriesChecker();
		inputVoltageField = (EditText) findViewById(R.id.potential_divider_Uin);
		outputVoltageField = (EditText) findViewById(R.id.potential_divider_Uout);
		// With the numeric keypad option on, the two voltage fields get a phone-style keyboard;
		// characters it allows that are not numbers end in the buttons' NumberFormatException
		// handler.
		if (((global_var) this.getApplication()).isNumericKeypad()) {
			inputVoltageField.setRawInputType(InputType.TYPE_CLASS_PHONE);
			outputVoltageField.setRawInputType(InputType.TYPE_CLASS_PHONE);
		}
		r1Field = (EditText) findViewById(R.id.potential_divider_R1);
		r2Field = (EditText) findViewById(R.id.potential_divider_R2);
		loadResistanceField = (EditText) findViewById(R.id.potential_divider_Rload);
		labelR1Text = (TextView) findViewById(R.id._potential_divider_R1);
		labelR2Text = (TextView) findViewById(R.id._potential_divider_R2);
		labelUoutText = (TextView) findViewById(R.id._potential_divider_Uout);
		labelUinText = (TextView) findViewById(R.id._potential_divider_Uin);
		unitUoutText = (TextView) findViewById(R.id.__potential_divider_Uout);
		unitUinText = (TextView) findViewById(R.id.__potential_divider_Uin);
		currentUnitText = (TextView) findViewById(R.id.potential_divider_I_r_);
		powerR1UnitText = (TextView) findViewById(R.id.potential_divider_P_R1_r_);
		powerR2UnitText = (TextView) findViewById(R.id.potential_divider_P_R2_r_);
		resultCurrentField = (EditText) findViewById(R.id._potential_divider_I_r_);
		resultPowerR1Field = (EditText) findViewById(R.id._potential_divider_P_R1_r_);
		resultPowerR2Field = (EditText) findViewById(R.id._potential_divider_P_R2_r_);
		outputUnitText = (TextView) findViewById(R.id.potential_divider_Uout_r_);
		resultOutputField = (EditText) findViewById(R.id._potential_divider_Uout_r_);
		labelRloadText = (TextView) findViewById(R.id._potential_divider_Rload);
		unitRloadText = (TextView) findViewById(R.id.__potential_divider_Rload);
		uInSpinner = (Spinner) findViewById(R.id.potential_divider_spinner_Uin);
		uOutSpinner = (Spinner) findViewById(R.id.potential_divider_spinner_Uout);
		r1Spinner = (Spinner) findViewById(R.id.potential_divider_spinner_R1);
		r2Spinner = (Spinner) findViewById(R.id.potential_divider_spinner_R2);
		eSeriesSpinner = (Spinner) findViewById(R.id.potential_divider_spinner_Eserie);
		rLoadSpinner = (Spinner) findViewById(R.id.potential_divider_spinner_Rload);
		uInCheckbox = (RadioButton) findViewById(R.id.radio_divider_checkbox_Uin);
		uOutCheckbox = (RadioButton) findViewById(R.id.radio_divider_checkbox_Uout);
		r1Checkbox = (RadioButton) findViewById(R.id.radio_divider_checkbox_R1);
		r2Checkbox = (RadioButton) findViewById(R.id.radio_divider_checkbox_R2);
		nextButton = (Button) findViewById(R.id.potential_divider_calculate_next);
		calculateButton = (Button) findViewById(R.id.potential_divider_calculate);
		titleImage = (ImageView) findViewById(R.id.title_potential_divider);

		// Each spinner gets its own adapter; selecting the second entry is only a starting point
		// that loadPreferences overwrites during onCreate.
		ArrayAdapter<CharSequence> dataAdapter = ArrayAdapter.createFromResource(this, R.array.unit_U, R.layout.spinnerlayout);
		dataAdapter.setDropDownViewResource(R.layout.spinner_item);
		uInSpinner.setAdapter(dataAdapter);
		uInSpinner.setSelection(1);
		ArrayAdapter<CharSequence> dataAdapter2 = ArrayAdapter.createFromResource(this, R.array.unit_U, R.layout.spinnerlayout);
		dataAdapter2.setDropDownViewResource(R.layout.spinner_item);
		uOutSpinner.setAdapter(dataAdapter2);
		uOutSpinner.setSelection(1);
		ArrayAdapter<CharSequence> dataAdapter3 = ArrayAdapter.createFromResource(this, R.array.unit_ohm2, R.layout.spinnerlayout);
		dataAdapter3.setDropDownViewResource(R.layout.spinner_item);
		r1Spinner.setAdapter(dataAdapter3);
		r1Spinner.setSelection(1);
		ArrayAdapter<CharSequence> dataAdapter4 = ArrayAdapter.createFromResource(this, R.array.unit_ohm2, R.layout.spinnerlayout);
		dataAdapter4.setDropDownViewResource(R.layout.spinner_item);
		r2Spinner.setAdapter(dataAdapter4);
		r2Spinner.setSelection(1);
		ArrayAdapter<CharSequence> dataAdapter5 = ArrayAdapter.createFromResource(this, R.array.unit_ohm2, R.layout.spinnerlayout);
		dataAdapter5.setDropDownViewResource(R.layout.spinner_item);
		rLoadSpinner.setAdapter(dataAdapter5);
		rLoadSpinner.setSelection(1);
		ArrayAdapter<CharSequence> dataAdapter6 = ArrayAdapter.createFromResource(this, R.array.E_series3, R.layout.spinnerlayout);
		dataAdapter6.setDropDownViewResource(R.layout.spinner_item);
		eSeriesSpinner.setAdapter(dataAdapter6);
		eSeriesSpinner.setSelection(1);
		// Brings the Next button in line with whichever radio the layout checks at start.
		updateNextButton();

		Button clearButton = (Button) findViewById(R.id.button_clear);
		clearButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				clearFields();
			}
		});

		// These four listeners repeat updateNextButton per radio: the voltage modes grey out and
		// disable Next, the resistor modes enable it in white.
		uOutCheckbox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				nextButton.setTextColor(Color.GRAY);
				nextButton.setClickable(false);
			}
		});
		uInCheckbox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				nextButton.setTextColor(Color.GRAY);
				nextButton.setClickable(false);
				nextButton.setTextColor(Color.GRAY);
				nextButton.setClickable(false);
			}
		});
		r1Checkbox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				nextButton.setTextColor(Color.WHITE);
				nextButton.setClickable(true);
			}
		});
		r2Checkbox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				nextButton.setTextColor(Color.WHITE);
				nextButton.setClickable(true);
			}
		});
		// Set on-click listener for next button
		nextButton.setOnClickListener(new Button.OnClickListener() {
			// The input manager is fetched once, when this listener object is built inside
			// bindViews during onCreate.
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			public void onClick(View v) {
				((InputMethodManager) inputManager).hideSoftInputFromWindow(inputVoltageField.getWindowToken(), 0);
				// Hides the keyboard first, then marks the run as a Next request so the solve
				// methods search from the neighbour of the current resistor value.
				nextPressed = true;
				try {
					calculate(nextPressed);
				} catch (NumberFormatException e) {
					Toast.makeText(potential_divider_calc.this, fillInText, Toast.LENGTH_LONG).show();
				}
			}
		});
		// Set on-click listener for calculate button
		calculateButton.setOnClickListener(new Button.OnClickListener() {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			public void onClick(View v) {
				// Arms the interstitial for the next back or home action; apart from nextPressed
				// being false, the calculation is the same as for Next.
				calculateRequested = true;
				((InputMethodManager) inputManager).hideSoftInputFromWindow(inputVoltageField.getWindowToken(), 0);
				nextPressed = false;
				try {
					calculate(nextPressed);
				} catch (NumberFormatException e) {
					Toast.makeText(potential_divider_calc.this, fillInText, Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * This mirrors solveForR1 with R2 as the stepped resistor and R1 derived through
	 * solveR1. Unlike solveForR1, it has no early break on a large partner value.
	 */
	public void solveForR2(boolean withLoad) {
		// The load flag goes into the calculator first so every solve call that follows uses the
		// current load setting.
		dividerState.loaded = withLoad;
		// With a step of zero or less, the else branch derives R1 exactly from R2 and the target,
		// with no snapping and no search.
		if (eSeriesStep > 0) {
			// With R2 left empty or Next pressed, R2 is stepped through the series; with R2 given
			// on a plain Calculate, the else branch snaps it once and derives R1 from it.
			if (r2Unknown || nextPressed) {
				solver.findNeighbours(dividerState.r2, eSeriesStep);
				if (this.nextPressed) {
					dividerState.r2 = solver.upperValue;
					r2Unknown = true;
				} else
					dividerState.r2 = solver.lowerBoundary;
				// Any realistic voltage difference is far below 1e20, so the first candidate pair
				// becomes the best one.
				double diff = 1.0e20;
				lastCandidateR2 = dividerState.r2;
				targetOutput = dividerState.outputVoltage;
				// Step R2 through the E series and keep the pair closest to the target output
				do {
					// R1 is derived from the current R2 and the target held in outputVoltage, then
					// rounded down to a series value by findLower.
					dividerState.solveR1();
					lastCandidateR1 = dividerState.r1;
					solver.findLower(lastCandidateR1, eSeriesStep);
					lastCandidateR1 = solver.lowerValue;
					dividerState.r2 = lastCandidateR2;
					dividerState.r1 = lastCandidateR1;
					dividerState.solveOutputVoltage();
					double testValue = dividerState.outputVoltage;
					double tbDiff = Math.abs(targetOutput - testValue);
					// A strict comparison, so on a tie the earlier, smaller R2 pair stays best.
					if (tbDiff < diff) {
						bestR1 = lastCandidateR1;
						bestR2 = lastCandidateR2;
						dividerState.r1 = bestR1;
						dividerState.r2 = bestR2;
						diff = tbDiff;
					}
					// Advances R2 to the upperValue neighbour that findNeighbours reports for the
					// last candidate.
					solver.findNeighbours(lastCandidateR2, eSeriesStep);
					lastCandidateR2 = solver.upperValue;
					dividerState.r2 = lastCandidateR2;
					// This restores the target that solveOutputVoltage overwrote, so the next
					// derivation aims at the requested output.
					dividerState.outputVoltage = targetOutput;
				}
				while (!(lastCandidateR2 + 0.1 > solver.upperBoundary) && !(lastCandidateR2 > 1.0e15));
				// The loop leaves its last candidate in the calculator, so the best pair is put
				// back before the final output calculation.
				dividerState.r1 = bestR1;
				dividerState.r2 = bestR2;
			} else {
				// Given R2 on Calculate is rounded down by findLower; R1 is then derived once from
				// it and rounded down too.
				if (nextPressed) {
					solver.findNeighbours(dividerState.r2, eSeriesStep);
					dividerState.r2 = solver.upperValue;
				} else {
					solver.findLower(dividerState.r2, eSeriesStep);
					dividerState.r2 = solver.lowerValue;
				}
				dividerState.solveR1();
				solver.findLower(dividerState.r1, eSeriesStep);
				dividerState.r1 = solver.lowerValue;
			}
			// Recomputes the output from the chosen pair, so outputVoltage reports what the series
			// values give rather than the requested target.
			dividerState.solveOutputVoltage();
		} else
			dividerState.solveR1();
	}

	/**
	 * Finds R1 and R2 for the requested voltages when R2 is the unknown. Either it steps R1
	 * through the series and keeps the pair whose achieved output is closest to the target, or it
	 * snaps a given R1 once and derives R2 from it. calculate must have filled dividerState and
	 * nextPressed before this runs; with a step of zero or less, R2 is derived exactly from the
	 * unrounded R1.
	 */
	public void solveForR1(boolean withLoad) {
		dividerState.loaded = withLoad;
		if (eSeriesStep > 0) {
			// r1Unknown is true when the R1 field was empty; a Next press forces the search too,
			// so a different pair can be offered.
			if (r1Unknown || nextPressed) {
				solver.findNeighbours(dividerState.r1, eSeriesStep);
				// Next starts from the upperValue neighbour of the current R1, so the search
				// resumes past the value already shown; Calculate starts at the series' lower
				// boundary and covers the whole range.
				if (this.nextPressed) {
					dividerState.r1 = solver.upperValue;
					r1Unknown = true;
				} else
					dividerState.r1 = solver.lowerBoundary;
				// Any first candidate beats 1e20, so bestR1 and bestR2 are set on the first pass
				// that gets past the size check.
				double diff = 1.0e20;
				lastCandidateR1 = dividerState.r1;
				// solveOutputVoltage overwrites outputVoltage inside the loop, so the requested
				// output is kept here to compare against and to restore.
				targetOutput = dividerState.outputVoltage;
				// Step R1 through the E series and keep the pair closest to the target output
				do {
					// Derives R2 for the current R1 and the target output.
					dividerState.solveR2();
					// A derived R2 above 1e10 ends the whole search, not just this pass, so no
					// later R1 value is tried.
					if (dividerState.r2 > 1.0e10)
						break;
					lastCandidateR2 = dividerState.r2;
					// Rounds the derived R2 down to a series value, replacing the raw value copied
					// on the line above.
					solver.findLower(dividerState.r2, eSeriesStep);
					lastCandidateR2 = solver.lowerValue;
					dividerState.r1 = lastCandidateR1;
					dividerState.r2 = lastCandidateR2;
					// Computes the output the snapped pair really gives, for comparison with the
					// saved target.
					dividerState.solveOutputVoltage();
					double testValue = dividerState.outputVoltage;
					double tbDiff = Math.abs(targetOutput - testValue);
					// Strict comparison keeps the earlier pair on a tie: for a 5 V target, a pair
					// giving 4.9 V (diff 0.1) is replaced by one giving 5.05 V (diff 0.05), but a
					// later one giving 4.95 V, also 0.05, does not replace it.
					if (tbDiff < diff) {
						bestR1 = lastCandidateR1;
						bestR2 = lastCandidateR2;
						dividerState.r1 = bestR1;
						dividerState.r2 = bestR2;
						diff = tbDiff;
					}
					// Moves R1 on to the upperValue neighbour that findNeighbours reports for the
					// last candidate.
					solver.findNeighbours(lastCandidateR1, eSeriesStep);
					lastCandidateR1 = solver.upperValue;
					dividerState.r1 = lastCandidateR1;
					// This puts the target back, because solveOutputVoltage replaced it with the
					// achieved value. Without it the next solveR2 would aim at the wrong
					// output.
					dividerState.outputVoltage = targetOutput;
				}
				while (!(lastCandidateR1 + 0.1 > solver.upperBoundary) && !(lastCandidateR1 > 1.0e15));
				// Restores the best pair, because the loop leaves the last tried R1 and derived R2
				// in the calculator.
				dividerState.r1 = bestR1;
				dividerState.r2 = bestR2;
			} else {
				if (nextPressed) {
					solver.findNeighbours(dividerState.r1, eSeriesStep);
					dividerState.r1 = solver.upperValue;
				} else {
					// R1 was given on a plain Calculate: it is rounded down once, and R2 is
					// derived from it and rounded down as well, with no search.
					solver.findLower(dividerState.r1, eSeriesStep);
					dividerState.r1 = solver.lowerValue;
				}
				dividerState.solveR2();
				solver.findLower(dividerState.r2, eSeriesStep);
				dividerState.r2 = solver.lowerValue;
			}
			// Recomputes the achieved output from the final pair so the displayed voltage reflects
			// the series values.
			dividerState.solveOutputVoltage();
		} else
			dividerState.solveR2();
	}

	/**
	 * Serves the input-voltage mode: with a series chosen, both resistors are first rounded down
	 * by findLower, otherwise the typed values go in unchanged; both branches then derive the
	 * input voltage from the output voltage and resistors.
	 */
	public void recalcForward(boolean withLoad) {
		dividerState.loaded = withLoad;
		if (eSeriesStep > 0) {
			solver.findLower(dividerState.r1, eSeriesStep);
			dividerState.r1 = solver.lowerValue;
			solver.findLower(dividerState.r2, eSeriesStep);
			dividerState.r2 = solver.lowerValue;
			dividerState.solveInputVoltage();
		} else
			dividerState.solveInputVoltage();
	}

	/**
	 * Serves the output-voltage mode in the same way: both resistors are rounded down when a
	 * series is chosen, then the output voltage is computed from input voltage and resistors.
	 */
	public void recalcReverse(boolean withLoad) {
		dividerState.loaded = withLoad;
		if (eSeriesStep > 0) {
			solver.findLower(dividerState.r1, eSeriesStep);
			dividerState.r1 = solver.lowerValue;
			solver.findLower(dividerState.r2, eSeriesStep);
			dividerState.r2 = solver.lowerValue;
			dividerState.solveOutputVoltage();
		} else
			dividerState.solveOutputVoltage();
	}

	/**
	 * Empties every input and result field but leaves unit labels, spinners, radios and load mode
	 * unchanged.
	 */
	public void clearFields() {
		inputVoltageField.setText("");
		outputVoltageField.setText("");
		resultCurrentField.setText("");
		resultPowerR1Field.setText("");
		resultPowerR2Field.setText("");
		r1Field.setText("");
		r2Field.setText("");
		loadResistanceField.setText("");
		resultOutputField.setText("");
		resultCurrentField.setText("");
	}

	/**
	 * Shows the interstitial only after Calculate has been pressed at least once during this
	 * activity, and only once the ad reports it has loaded.
	 */
	public void showAdIfReady() {
		if (calculateRequested)
			if (interstitialAd.isLoaded())
				interstitialAd.show();
	}

	/**
	 * Restores the session state written by savePreferences from the prefFileName file; missing
	 * keys fall back to the default strings and, on a first run, to output-voltage mode with no
	 * load.
	 */
	public void loadPreferences() {
		SharedPreferences settings = getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
		inputVoltageField.setText(settings.getString("potential_divider_Uin", defaultUin));
		outputVoltageField.setText(settings.getString("potential_divider_Uout", defaultUout));
		r1Field.setText(settings.getString("potential_divider_R1", defaultR1));
		r2Field.setText(settings.getString("potential_divider_R2", defaultR2));
		loadResistanceField.setText(settings.getString("potential_divider_Rload", defaultRload));
		resultCurrentField.setText(settings.getString("_potential_divider_I_r_", ""));
		currentUnitText.setText(settings.getString("potential_divider_I_r_", ""));
		resultPowerR1Field.setText(settings.getString("_potential_divider_P_R1_r_", ""));
		resultPowerR2Field.setText(settings.getString("_potential_divider_P_R2_r_", ""));
		powerR1UnitText.setText(settings.getString("potential_divider_P_R1_r_", ""));
		powerR2UnitText.setText(settings.getString("potential_divider_P_R2_r_", ""));
		resultOutputField.setText(settings.getString("_potential_divider_Uout_r_", ""));
		// Voltage unit spinners fall back to index 2 here, while bindViews and loadDefaults use
		// index 1.
		uInSpinner.setSelection(settings.getInt("potential_divider_spinner_Uin", 2));
		uOutSpinner.setSelection(settings.getInt("potential_divider_spinner_Uout", 2));
		eSeriesSpinner.setSelection(settings.getInt("potential_divider_spinner_Eserie", 2));
		r1Spinner.setSelection(settings.getInt("potential_divider_spinner_R1", 1));
		r2Spinner.setSelection(settings.getInt("potential_divider_spinner_R2", 1));
		rLoadSpinner.setSelection(settings.getInt("potential_divider_spinner_Rload", 1));

		uInCheckbox.setChecked(settings.getBoolean("radio_divider_checkbox_Uin", false));
		uOutCheckbox.setChecked(settings.getBoolean("radio_divider_checkbox_Uout", true));
		r1Checkbox.setChecked(settings.getBoolean("radio_divider_checkbox_R1", false));
		r2Checkbox.setChecked(settings.getBoolean("radio_divider_checkbox_R2", false));
		// The load flag drives visibility below; 0 and 4 are View.VISIBLE and View.INVISIBLE, and
		// invisible views keep their place in the layout.
		withLoad = settings.getBoolean("LOAD", false);
		if (withLoad){
			rLoadSpinner.setVisibility(0);
			labelRloadText.setVisibility(0);
			unitRloadText.setVisibility(0);
			loadResistanceField.setVisibility(0);
			// The title image switches to the drawing with a load resistor, matching the shown
			// load field.
			titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_potential_divider_load));
			}
		else {
			rLoadSpinner.setVisibility(4);
			labelRloadText.setVisibility(4);
			unitRloadText.setVisibility(4);
			loadResistanceField.setVisibility(4);
			titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_potential_divider));
			}
		// setChecked does not fire the radios' click listeners, so the Next button state has to be
		// recomputed here.
		this.updateNextButton();
	}

	/**
	 * Reads the user-saved defaults file with the same keys as loadPreferences, but clears the
	 * result fields instead of restoring them; result unit labels keep their current text.
	 */
	public void loadDefaults() {
		SharedPreferences settings = getSharedPreferences(this.defaultFileName, Context.MODE_PRIVATE);
		inputVoltageField.setText(settings.getString("potential_divider_Uin", this.defaultUin));
		outputVoltageField.setText(settings.getString("potential_divider_Uout", this.defaultUout));
		r1Field.setText(settings.getString("potential_divider_R1", this.defaultR1));
		r2Field.setText(settings.getString("potential_divider_R2", this.defaultR2));
		loadResistanceField.setText(settings.getString("potential_divider_Rload", this.defaultRload));
		resultCurrentField.setText("");
		resultOutputField.setText("");
		resultPowerR1Field.setText("");
		resultPowerR2Field.setText("");
		// Voltage spinners fall back to index 1 here, unlike the index 2 used by loadPreferences.
		uInSpinner.setSelection(settings.getInt("potential_divider_spinner_Uin", 1));
		uOutSpinner.setSelection(settings.getInt("potential_divider_spinner_Uout", 1));
		eSeriesSpinner.setSelection(settings.getInt("potential_divider_spinner_Eserie", 2));
		r1Spinner.setSelection(settings.getInt("potential_divider_spinner_R1", 1));
		r2Spinner.setSelection(settings.getInt("potential_divider_spinner_R2", 1));
		rLoadSpinner.setSelection(settings.getInt("potential_divider_spinner_Rload", 1));
		uInCheckbox.setChecked(settings.getBoolean("radio_divider_checkbox_Uin", false));
		uOutCheckbox.setChecked(settings.getBoolean("radio_divider_checkbox_Uout", true));
		r1Checkbox.setChecked(settings.getBoolean("radio_divider_checkbox_R1", false));
		r2Checkbox.setChecked(settings.getBoolean("radio_divider_checkbox_R2", false));
		withLoad = settings.getBoolean("LOAD", false);
		if (withLoad){
			rLoadSpinner.setVisibility(0);
			labelRloadText.setVisibility(0);
			unitRloadText.setVisibility(0);
			loadResistanceField.setVisibility(0);
			titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_potential_divider_load));
			}
		else {
			rLoadSpinner.setVisibility(4);
			labelRloadText.setVisibility(4);
			unitRloadText.setVisibility(4);
			loadResistanceField.setVisibility(4);
			titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_potential_divider));
			}

		// Recomputes the Next button because the radios were set through setChecked.
		this.updateNextButton();
	}

	/**
	 * Reads the fields, converts them with the unit scales, runs the solve method for the checked
	 * mode and writes the results back in display units. Missing input shows fillInText in a
	 * toast; unparsable numbers throw NumberFormatException, which the button listeners catch. The
	 * four mode blocks are separate if statements run in the order R2, R1, output voltage, input
	 * voltage, all working on the same dividerState.
	 */
	public void calculate(boolean next) {
		// Two decimals for results and voltages, five for resistor values in range, and a
		// two-decimal mantissa with exponent for values outside 0.001 to 1000.
		DecimalFormat df = new DecimalFormat("#.##");
		DecimalFormat df2 = new DecimalFormat("#.#####");
		DecimalFormat df3 = new DecimalFormat("#.##E0");
		ESeriesChecker evaluator = new ESeriesChecker();
		// A fresh calculator per run, so no value from an earlier calculation carries over inside
		// it.
		dividerState = new ToleranceCalculator();
		Context context = this;
		// One centred toast is reused for every message; each show below follows a setText with
		// the message to display.
		Toast toast = Toast.makeText(context, "Hello", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		String[] eSeries = getResources().getStringArray(R.array.E_series3);
		String[] stepp = getResources().getStringArray(R.array.E_series3_d);
		String[] tolerance = getResources().getStringArray(R.array.E_series3_d2);
		for (int n = 0; n < eSeries.length; n++)// Figure out the selected E series
		{
			if (eSeriesSpinner.getSelectedItem().equals(eSeries[n])) {
				// The step is parsed as a double and cast to int, so an entry such as "3.0" still
				// gives 3; with no matching text, step and tolerance keep their values from the
				// previous run.
				eSeriesStep = (int) Double.parseDouble(stepp[n]);
				eSeriesTolerance = Double.parseDouble(tolerance[n]);
			}
		}
		String[] resistanceUnits = getResources().getStringArray(R.array.unit_ohm2);
		String[] resistanceScale = getResources().getStringArray(R.array.unit_ohm2_d);
		for (int n = 0; n < resistanceUnits.length; n++)// Figure out the selected resistance units
		{
			// One resistance unit table serves R1, R2 and the load, each matched on its own; a
			// spinner whose text matches nothing keeps its earlier scale.
			if (r1Spinner.getSelectedItem().equals(resistanceUnits[n]))
				r1Scale = Double.parseDouble(resistanceScale[n]);
			if (r2Spinner.getSelectedItem().equals(resistanceUnits[n]))
				r2Scale = Double.parseDouble(resistanceScale[n]);
			if (rLoadSpinner.getSelectedItem().equals(resistanceUnits[n]))
				rLoadScale = Double.parseDouble(resistanceScale[n]);
		}
		String[] unitInU = getResources().getStringArray(R.array.unit_U);
		String[] unitInUd = getResources().getStringArray(R.array.unit_U_d);
		for (int n = 0; n < unitInU.length; n++)// Figure out the selected voltage units
		{
			if (uInSpinner.getSelectedItem().equals(unitInU[n])) {
				uInScale = Double.parseDouble(unitInUd[n]);
			}
			if (uOutSpinner.getSelectedItem().equals(unitInU[n])) {
				uOutScale = Double.parseDouble(unitInUd[n]);
				// The output unit text is kept in outputUnit for the result label.
				outputUnit = unitInU[n];
			}
		}
		// R2 mode: R2 is the unknown, R1 is optional and both voltages are required; solveForR1
		// steps or snaps R1 and derives R2.
		if (r2Checkbox.isChecked()) {
			// Reset on every run and then decided by the R1 field below, so the search choice
			// never carries over from an earlier run.
			this.r1Unknown = true;
			inputsValid = true;// All inputs are valid so far
			if (withLoad) {
				// Check to see that the Load Resistance is defined
				if (loadResistanceField.getText().length() != 0 && !loadResistanceField.getText().equals((" "))) {
					inputsValid = true;// Resistance is valid
					// Converted to base units with the load spinner's scale before any solve call
					// reads it.
					dividerState.loadResistance = Double.valueOf(loadResistanceField.getText().toString()) * rLoadScale;
				} else
					inputsValid = false;// Load Resistance not valid
			}
			if (r1Field.getText().length() != 0 && !r1Field.getText().equals(" ") && !this.r1Field.getText().equals("0")) {
				dividerState.r1 = Double.valueOf(r1Field.getText().toString()) * r1Scale;
				// A filled-in R1 is used as given, which switches off the full search on a plain
				// Calculate.
				this.r1Unknown = false;
			} else {
				// Set to a non-solution value
				dividerState.r1 = r1Scale;
				this.r1Unknown = true;
			}
			// Check to see that the Input and Output Voltages are defined
			if (inputVoltageField.getText().length() != 0 && !inputVoltageField.getText().equals(" ") && outputVoltageField.getText().length() != 0
					&& !outputVoltageField.getText().equals(" ") && inputsValid == true)
				inputsValid = true;// Voltages are valid
			else {
				// A missing load resistance in load mode also lands here, because inputsValid is
				// part of the same test.
				toast.setText(fillInText);
				toast.show();
				inputsValid = false;// Voltages not valid
			}
			if (inputsValid) {
				// Get Input Voltage
				dividerState.inputVoltage = Double.valueOf(inputVoltageField.getText().toString()) * uInScale;
				dividerState.tolerancePercent = this.eSeriesTolerance;
				dividerState.outputVoltage = Double.valueOf(outputVoltageField.getText().toString()) * uOutScale;
				// A passive divider only steps voltage down, so the run stops with a message when
				// input is not above output, for example 5 V in and 5 V out.
				if (dividerState.inputVoltage <= dividerState.outputVoltage && inputsValid) {
					// Show message
					toast.setText("Input voltage must be higher than output voltage!");
					toast.show();
				} else {
					solveForR1(withLoad);
					// The ± figure is the mean magnitude of the high and low error bounds in
					// display units: bounds of +0.12 V and −0.08 V with a scale of 1 give 0.1.
					Double errorVoltageStandard = (Math.abs(dividerState.outputErrorHigh) + Math.abs(dividerState.outputErrorLow)) / (2 * uOutScale);
					// Replacing commas makes the text use a point as decimal separator whatever
					// the default locale's DecimalFormat produces.
					String resultOutput = df.format(dividerState.outputVoltage / uOutScale).replace(",", ".") + " \u00b1 " + df.format(errorVoltageStandard).replace(",", ".");
					resultOutputField.setText(resultOutput);
					String[] unitInI3U = getResources().getStringArray(R.array.unit_I3);
					String[] unitInI3Ud = getResources().getStringArray(R.array.unit_I3_d);
					// Starts from the first current unit, so a value below every factor still gets
					// a unit and scale.
					currentUnit = unitInI3U[0];
					currentScale = Double.parseDouble(unitInI3Ud[0]);
					currentUnitText.setText(currentUnit);
					for (int i = 0; i < unitInI3U.length; i++)// Pick the largest current unit the value reaches
					{
						// Keeps the last unit whose factor the value reaches: with factors 0.001
						// and 1 in that order, 0.02 A picks the first and is shown as 20.
						if (Math.abs(dividerState.current) >= Double.parseDouble(unitInI3Ud[i])) {
							currentUnit = unitInI3U[i];
							currentScale = Double.parseDouble(unitInI3Ud[i]);
							currentUnitText.setText(currentUnit);
						}
					}
					String[] unitInPU = getResources().getStringArray(R.array.unit_watt);
					String[] unitInPUd = getResources().getStringArray(R.array.unit_watt_d);
					this.powerUnit = unitInPU[0];
					powerScale = Double.parseDouble(unitInPUd[0]);
					powerR1UnitText.setText(powerUnit);
					// R1 power and R2 power are ranged independently in one pass over the watt
					// table.
					for (int i = 0; i < unitInPU.length; i++)// Pick the largest power units the values reach
					{
						if (Math.abs(dividerState.powerR1) >= Double.parseDouble(unitInPUd[i])) {
							this.powerUnit = unitInPU[i];
							powerScale = Double.parseDouble(unitInPUd[i]);
							powerR1UnitText.setText(powerUnit);
						}
						if (Math.abs(dividerState.powerR2) >= Double.parseDouble(unitInPUd[i])) {
							this.powerOutUnit = unitInPU[i];
							powerOutScale = Double.parseDouble(unitInPUd[i]);
							powerR2UnitText.setText(powerOutUnit);
						}
					}
					// Same mean-of-bounds error as for the voltage, here for R1 power in its
					// chosen unit.
					Double errorPowerStandard = (Math.abs(dividerState.powerR1ErrorHigh) + Math.abs(dividerState.powerR1ErrorLow)) / (2 * powerScale);
					String resultPower = df.format(dividerState.powerR1 / powerScale).replace(",", ".") + " \u00b1 " + df.format(errorPowerStandard).replace(",", ".");
					resultPowerR1Field.setText(resultPower);
					Double errorPowerOutStandard = (Math.abs(dividerState.powerR2ErrorHigh) + Math.abs(dividerState.powerR2ErrorLow)) / (2 * powerOutScale);
					String resultPowerOut = df.format(dividerState.powerR2 / powerOutScale).replace(",", ".") + " \u00b1 " + df.format(errorPowerOutStandard).replace(",", ".");
					resultPowerR2Field.setText(resultPowerOut);
					outputUnitText.setText(outputUnit);
					Double errorCurrentStandard = (Math.abs(dividerState.currentErrorHigh) + Math.abs(dividerState.currentErrorLow)) / (2 * currentScale);
					String resultCurrent = df.format(dividerState.current / currentScale).replace(",", ".") + " \u00b1 " + df.format(errorCurrentStandard).replace(",", ".");
					resultCurrentField.setText(resultCurrent);
					// Writes R1 back in its own unit: values between 0.001 and 1000, and exact
					// zero, use up to five decimals, others use exponent form, so 4700 in a unit
					// of factor 1 shows as 4.7E3.
					if (Math.abs(dividerState.r1 / r1Scale) < 1000 && Math.abs(dividerState.r1 / r1Scale) > 0.001)
						r1Field.setText(df2.format(dividerState.r1 / r1Scale).replace(",", "."));
					else if (dividerState.r1 / r1Scale == 0)
						r1Field.setText(df2.format(dividerState.r1 / r1Scale).replace(",", "."));
					else
						r1Field.setText(df3.format(dividerState.r1 / r1Scale).replace(",", "."));
					// Same display rule for R2, which in this mode holds the derived and snapped
					// value.
					if (Math.abs(dividerState.r2 / r2Scale) < 1000 && Math.abs(dividerState.r2 / r2Scale) > 0.001)
						r2Field.setText(df2.format(dividerState.r2 / r2Scale).replace(",", "."));
					else if (dividerState.r2 / r2Scale == 0)
						r2Field.setText(df2.format(dividerState.r2 / r2Scale).replace(",", "."));
					else
						r2Field.setText(df3.format(dividerState.r2 / r2Scale).replace(",", "."));
				}
			}
		}
		// R1 mode: R1 is the unknown and R2 optional; solveForR2 steps or snaps R2 and derives R1,
		// working on the same dividerState the R2 block may already have used.
		if (r1Checkbox.isChecked()) {
			this.r2Unknown = true;
			inputsValid = true;// All inputs are valid so far
			if (withLoad) {
				// Check to see that the Load Resistance is defined
				if (loadResistanceField.getText().length() != 0 && !loadResistanceField.getText().equals((" "))) {
					inputsValid = true;// Resistance is valid
					dividerState.loadResistance = Double.valueOf(loadResistanceField.getText().toString()) * rLoadScale;
				} else
					inputsValid = false;// Load Resistance not valid
			}
			if (r2Field.getText().length() != 0 && !r2Field.getText().equals(" ") && !this.r2Field.getText().equals("0")) {
				dividerState.r2 = Double.valueOf(r2Field.getText().toString()) * r2Scale;
				// A filled-in R2 is used as given, which switches off the full search on a plain
				// Calculate.
				this.r2Unknown = false;
			} else {
				this.r2Unknown = true;
				// Set to a non-solution value
				dividerState.r2 = r2Scale;
			}
			// Check to see that the Input and Output Voltages are defined
			if (inputVoltageField.getText().length() != 0 && !inputVoltageField.getText().equals(" ") && outputVoltageField.getText().length() != 0
					&& !outputVoltageField.getText().equals(" ") && inputsValid == true)
				inputsValid = true;// Voltages are valid
			else {
				toast.setText(fillInText);
				toast.show();
				inputsValid = false;// Voltages not valid
			}
			if (inputsValid) {
				// Get Input Voltage
				dividerState.inputVoltage = Double.valueOf(inputVoltageField.getText().toString()) * uInScale;
				dividerState.tolerancePercent = this.eSeriesTolerance;
				dividerState.outputVoltage = Double.valueOf(outputVoltageField.getText().toString()) * uOutScale;
				if (dividerState.inputVoltage <= dividerState.outputVoltage && inputsValid) {
					// Show message
					toast.setText("Input voltage must be higher than output voltage!");
					toast.show();
				} else {
					// Everything after this mirrors the R2 block, reading the same calculator
					// fields after solveForR2 has filled them.
					solveForR2(withLoad);
					Double errorVoltageStandard = (Math.abs(dividerState.outputErrorHigh) + Math.abs(dividerState.outputErrorLow)) / (2 * uOutScale);
					String resultOutput = df.format(dividerState.outputVoltage / uOutScale).replace(",", ".") + " \u00b1 " + df.format(errorVoltageStandard).replace(",", ".");
					resultOutputField.setText(resultOutput);
					outputUnitText.setText(this.outputUnit);
					String[] unitInI3U = getResources().getStringArray(R.array.unit_I3);
					String[] unitInI3Ud = getResources().getStringArray(R.array.unit_I3_d);
					currentUnit = unitInI3U[0];
					currentScale = Double.parseDouble(unitInI3Ud[0]);
					currentUnitText.setText(currentUnit);
					for (int i = 0; i < unitInI3U.length; i++)// Pick the largest current unit the value reaches
					{
						if (Math.abs(dividerState.current) >= Double.parseDouble(unitInI3Ud[i])) {
							currentUnit = unitInI3U[i];
							currentScale = Double.parseDouble(unitInI3Ud[i]);
							currentUnitText.setText(currentUnit);
						}
					}
					Double errorCurrentStandard = (Math.abs(dividerState.currentErrorHigh) + Math.abs(dividerState.currentErrorLow)) / (2 * currentScale);
					String resultCurrent = df.format(dividerState.current / currentScale).replace(",", ".") + " \u00b1 " + df.format(errorCurrentStandard).replace(",", ".");
					resultCurrentField.setText(resultCurrent);
					String[] unitInPU = getResources().getStringArray(R.array.unit_watt);
					String[] unitInPUd = getResources().getStringArray(R.array.unit_watt_d);
					this.powerUnit = unitInPU[0];
					powerScale = Double.parseDouble(unitInPUd[0]);
					powerR1UnitText.setText(powerUnit);
					for (int i = 0; i < unitInPU.length; i++)// Pick the largest power units the values reach
					{
						if (Math.abs(dividerState.powerR1) >= Double.parseDouble(unitInPUd[i])) {
							this.powerUnit = unitInPU[i];
							powerScale = Double.parseDouble(unitInPUd[i]);
							powerR1UnitText.setText(powerUnit);
						}
						if (Math.abs(dividerState.powerR2) >= Double.parseDouble(unitInPUd[i])) {
							this.powerOutUnit = unitInPU[i];
							powerOutScale = Double.parseDouble(unitInPUd[i]);
							powerR2UnitText.setText(this.powerOutUnit);
						}
					}
					Double errorPowerStandard = (Math.abs(dividerState.powerR1ErrorHigh) + Math.abs(dividerState.powerR1ErrorLow)) / (2 * powerScale);
					String resultPower = df.format(dividerState.powerR1 / powerScale).replace(",", ".") + " \u00b1 " + df.format(errorPowerStandard).replace(",", ".");
					resultPowerR1Field.setText(resultPower);
					Double errorPowerOutStandard = (Math.abs(dividerState.powerR2ErrorHigh) + Math.abs(dividerState.powerR2ErrorLow)) / (2 * powerOutScale);
					String resultPowerOut = df.format(dividerState.powerR2 / powerOutScale).replace(",", ".") + " \u00b1 " + df.format(errorPowerOutStandard).replace(",", ".");
					resultPowerR2Field.setText(resultPowerOut);
					if (Math.abs(dividerState.r1 / r1Scale) < 1000 && Math.abs(dividerState.r1 / r1Scale) > 0.001)
						r1Field.setText(df2.format(dividerState.r1 / r1Scale).replace(",", "."));
					else if (dividerState.r1 / r1Scale == 0)
						r1Field.setText(df2.format(dividerState.r1 / r1Scale).replace(",", "."));
					else
						r1Field.setText(df3.format(dividerState.r1 / r1Scale).replace(",", "."));
					if (Math.abs(dividerState.r2 / r2Scale) < 1000 && Math.abs(dividerState.r2 / r2Scale) > 0.001)
						r2Field.setText(df2.format(dividerState.r2 / r2Scale).replace(",", "."));
					else if (dividerState.r2 / r2Scale == 0)
						r2Field.setText(df2.format(dividerState.r2 / r2Scale).replace(",", "."));
					else
						r2Field.setText(df3.format(dividerState.r2 / r2Scale).replace(",", "."));
				}
			}
		}
		// Output voltage mode: input voltage and both resistors are required, and recalcReverse
		// snaps the resistors before computing the output.
		if (uOutCheckbox.isChecked()) {
			inputsValid = true;
			if (withLoad) {
				// Check to see that the Load Resistance is defined
				if (loadResistanceField.getText().length() != 0 && !loadResistanceField.getText().equals((" "))) {
					inputsValid = true;// Resistance is valid
					dividerState.loadResistance = Double.valueOf(loadResistanceField.getText().toString()) * rLoadScale;
				} else
					inputsValid = false;// Load Resistance not valid
			}
			// Check to see that the Input Voltage and both resistors are defined
			if (inputVoltageField.getText().length() != 0 && !inputVoltageField.getText().equals(" ") && r1Field.getText().length() != 0 && !r1Field.getText().equals(" ")
					&& r2Field.getText().length() != 0 && !r2Field.getText().equals(" ") && inputsValid == true)
				inputsValid = true;// Inputs are valid
			else {
				toast.setText(fillInText);
				toast.show();
				inputsValid = false;// Inputs not valid
			}
			if (inputsValid) {
				// Get Input Voltage
				dividerState.inputVoltage = Double.valueOf(inputVoltageField.getText().toString()) * uInScale;
				dividerState.tolerancePercent = this.eSeriesTolerance;
				// Resistor fields are read as typed here; any series rounding happens inside
				// recalcReverse.
				dividerState.r1 = Double.valueOf(r1Field.getText().toString()) * r1Scale;
				dividerState.r2 = Double.valueOf(r2Field.getText().toString()) * r2Scale;
				recalcReverse(withLoad);
				Double errorVoltageStandard = (Math.abs(dividerState.outputErrorHigh) + Math.abs(dividerState.outputErrorLow)) / (2 * uOutScale);
				String resultOutput = df.format(dividerState.outputVoltage / uOutScale).replace(",", ".") + " \u00b1 " + df.format(errorVoltageStandard).replace(",", ".");
				resultOutputField.setText(resultOutput);
				outputUnitText.setText(this.outputUnit);
				String[] unitInI3U = getResources().getStringArray(R.array.unit_I3);
				String[] unitInI3Ud = getResources().getStringArray(R.array.unit_I3_d);
				currentUnit = unitInI3U[0];
				currentScale = Double.parseDouble(unitInI3Ud[0]);
				currentUnitText.setText(currentUnit);
				for (int i = 0; i < unitInI3U.length; i++)// Pick the largest current unit the value reaches
				{
					if (Math.abs(dividerState.current) >= Double.parseDouble(unitInI3Ud[i])) {
						currentUnit = unitInI3U[i];
						currentScale = Double.parseDouble(unitInI3Ud[i]);
						currentUnitText.setText(currentUnit);
					}
				}
				Double errorCurrentStandard = (Math.abs(dividerState.currentErrorHigh) + Math.abs(dividerState.currentErrorLow)) / (2 * currentScale);
				String resultCurrent = df.format(dividerState.current / currentScale).replace(",", ".") + " \u00b1 " + df.format(errorCurrentStandard).replace(",", ".");
				resultCurrentField.setText(resultCurrent);
				String[] unitInPU = getResources().getStringArray(R.array.unit_watt);
				String[] unitInPUd = getResources().getStringArray(R.array.unit_watt_d);
				this.powerUnit = unitInPU[0];
				powerScale = Double.parseDouble(unitInPUd[0]);
				powerR1UnitText.setText(powerUnit);
				for (int i = 0; i < unitInPU.length; i++)// Pick the largest power units the values reach
				{
					if (Math.abs(dividerState.powerR1) >= Double.parseDouble(unitInPUd[i])) {
						this.powerUnit = unitInPU[i];
						powerScale = Double.parseDouble(unitInPUd[i]);
						powerR1UnitText.setText(powerUnit);
					}
					if (Math.abs(dividerState.powerR2) >= Double.parseDouble(unitInPUd[i])) {
						this.powerOutUnit = unitInPU[i];
						powerOutScale = Double.parseDouble(unitInPUd[i]);
						powerR2UnitText.setText(this.powerOutUnit);
					}
				}
				Double errorPowerStandard = (Math.abs(dividerState.powerR1ErrorHigh) + Math.abs(dividerState.powerR1ErrorLow)) / (2 * powerScale);
				String resultPower = df.format(dividerState.powerR1 / powerScale).replace(",", ".") + " \u00b1 " + df.format(errorPowerStandard).replace(",", ".");
				resultPowerR1Field.setText(resultPower);
				Double errorPowerOutStandard = (Math.abs(dividerState.powerR2ErrorHigh) + Math.abs(dividerState.powerR2ErrorLow)) / (2 * powerOutScale);
				String resultPowerOut = df.format(dividerState.powerR2 / powerOutScale).replace(",", ".") + " \u00b1 " + df.format(errorPowerOutStandard).replace(",", ".");
				resultPowerR2Field.setText(resultPowerOut);
				// The computed output is also written into the output voltage field, without the
				// error part, so it can feed a later run in another mode.
				if (Math.abs(dividerState.outputVoltage / uOutScale) < 1000 && Math.abs(dividerState.outputVoltage / uOutScale) > 0.001)
					outputVoltageField.setText(df.format(dividerState.outputVoltage / uOutScale).replace(",", "."));
				else if (dividerState.outputVoltage / uOutScale == 0)
					outputVoltageField.setText(df.format(dividerState.outputVoltage / uOutScale).replace(",", "."));
				else
					outputVoltageField.setText(df3.format(dividerState.outputVoltage / uOutScale).replace(",", "."));
				// The resistor fields are rewritten with the rounded values, so the user sees
				// which series values were used.
				if (Math.abs(dividerState.r1 / r1Scale) < 1000 && Math.abs(dividerState.r1 / r1Scale) > 0.001)
					r1Field.setText(df2.format(dividerState.r1 / r1Scale).replace(",", "."));
				else if (dividerState.r1 / r1Scale == 0)
					r1Field.setText(df2.format(dividerState.r1 / r1Scale).replace(",", "."));
				else
					r1Field.setText(df3.format(dividerState.r1 / r1Scale).replace(",", "."));
				if (Math.abs(dividerState.r2 / r2Scale) < 1000 && Math.abs(dividerState.r2 / r2Scale) > 0.001)
					r2Field.setText(df2.format(dividerState.r2 / r2Scale).replace(",", "."));
				else if (dividerState.r2 / r2Scale == 0)
					r2Field.setText(df2.format(dividerState.r2 / r2Scale).replace(",", "."));
				else
					r2Field.setText(df3.format(dividerState.r2 / r2Scale).replace(",", "."));
			}
		}
		// Input voltage mode: output voltage and both resistors are required; recalcForward snaps
		// the resistors and derives the input, and no comparison of the two voltages is made here.
		if (uInCheckbox.isChecked()) {
			inputsValid = true;
			if (withLoad) {
				// Check to see that the Load Resistance is defined
				if (loadResistanceField.getText().length() != 0 && !loadResistanceField.getText().equals((" "))) {
					inputsValid = true;// Resistance is valid
					dividerState.loadResistance = Double.valueOf(loadResistanceField.getText().toString()) * rLoadScale;
				} else
					inputsValid = false;// Load Resistance not valid
			}
			// Check to see that the Output Voltage and both resistors are defined
			if (outputVoltageField.getText().length() != 0 && !outputVoltageField.getText().equals(" ") && r1Field.getText().length() != 0 && !r1Field.getText().equals(" ")
					&& r2Field.getText().length() != 0 && !r2Field.getText().equals(" ") && inputsValid == true)
				inputsValid = true;// Inputs are valid
			else {
				toast.setText(fillInText);
				toast.show();
				inputsValid = false;// Inputs not valid
			}
			if (inputsValid) {
				// Get Output Voltage
				dividerState.outputVoltage = Double.valueOf(outputVoltageField.getText().toString()) * uOutScale;
				dividerState.tolerancePercent = this.eSeriesTolerance;
				dividerState.r1 = Double.valueOf(r1Field.getText().toString()) * r1Scale;
				dividerState.r2 = Double.valueOf(r2Field.getText().toString()) * r2Scale;
				recalcForward(withLoad);
				Double errorVoltageStandard = (Math.abs(dividerState.outputErrorHigh) + Math.abs(dividerState.outputErrorLow)) / (2 * uOutScale);
				String resultOutput = df.format(dividerState.outputVoltage / uOutScale).replace(",", ".") + " \u00b1 " + df.format(errorVoltageStandard).replace(",", ".");
				resultOutputField.setText(resultOutput);
				outputUnitText.setText(this.outputUnit);
				String[] unitInI3U = getResources().getStringArray(R.array.unit_I3);
				String[] unitInI3Ud = getResources().getStringArray(R.array.unit_I3_d);
				currentUnit = unitInI3U[0];
				currentScale = Double.parseDouble(unitInI3Ud[0]);
				currentUnitText.setText(currentUnit);
				for (int i = 0; i < unitInI3U.length; i++)// Pick the largest current unit the value reaches
				{
					if (Math.abs(dividerState.current) >= Double.parseDouble(unitInI3Ud[i])) {
						currentUnit = unitInI3U[i];
						currentScale = Double.parseDouble(unitInI3Ud[i]);
						currentUnitText.setText(currentUnit);
					}
				}
				Double errorCurrentStandard = (Math.abs(dividerState.currentErrorHigh) + Math.abs(dividerState.currentErrorLow)) / (2 * currentScale);
				String resultCurrent = df.format(dividerState.current / currentScale).replace(",", ".") + " \u00b1 " + df.format(errorCurrentStandard).replace(",", ".");
				resultCurrentField.setText(resultCurrent);
				String[] unitInPU = getResources().getStringArray(R.array.unit_watt);
				String[] unitInPUd = getResources().getStringArray(R.array.unit_watt_d);
				this.powerUnit = unitInPU[0];
				powerScale = Double.parseDouble(unitInPUd[0]);
				powerR1UnitText.setText(powerUnit);
				for (int i = 0; i < unitInPU.length; i++)// Pick the largest power units the values reach
				{
					if (Math.abs(dividerState.powerR1) >= Double.parseDouble(unitInPUd[i])) {
						this.powerUnit = unitInPU[i];
						powerScale = Double.parseDouble(unitInPUd[i]);
						powerR1UnitText.setText(powerUnit);
					}
					if (Math.abs(dividerState.powerR2) >= Double.parseDouble(unitInPUd[i])) {
						this.powerOutUnit = unitInPU[i];
						powerOutScale = Double.parseDouble(unitInPUd[i]);
						powerR2UnitText.setText(this.powerOutUnit);
					}
				}
				Double errorPowerStandard = (Math.abs(dividerState.powerR1ErrorHigh) + Math.abs(dividerState.powerR1ErrorLow)) / (2 * powerScale);
				String resultPower = df.format(dividerState.powerR1 / powerScale).replace(",", ".") + " \u00b1 " + df.format(errorPowerStandard).replace(",", ".");
				resultPowerR1Field.setText(resultPower);
				Double errorPowerOutStandard = (Math.abs(dividerState.powerR2ErrorHigh) + Math.abs(dividerState.powerR2ErrorLow)) / (2 * powerOutScale);
				String resultPowerOut = df.format(dividerState.powerR2 / powerOutScale).replace(",", ".") + " \u00b1 " + df.format(errorPowerOutStandard).replace(",", ".");
				resultPowerR2Field.setText(resultPowerOut);
				if (Math.abs(dividerState.outputVoltage / uOutScale) < 1000 && Math.abs(dividerState.outputVoltage / uOutScale) > 0.001)
					outputVoltageField.setText(df.format(dividerState.outputVoltage / uOutScale).replace(",", "."));
				else if (dividerState.outputVoltage / uOutScale == 0)
					outputVoltageField.setText(df.format(dividerState.outputVoltage / uOutScale).replace(",", "."));
				else
					outputVoltageField.setText(df3.format(dividerState.outputVoltage / uOutScale).replace(",", "."));
				// The derived input voltage goes back into its field with the same in-range and
				// exponent formatting as the other values.
				if (Math.abs(dividerState.inputVoltage / uInScale) < 1000 && Math.abs(dividerState.inputVoltage / uInScale) > 0.001)
					inputVoltageField.setText(df.format(dividerState.inputVoltage / uInScale).replace(",", "."));
				else if (dividerState.inputVoltage / uInScale == 0)
					inputVoltageField.setText(df.format(dividerState.inputVoltage / uInScale).replace(",", "."));
				else
					inputVoltageField.setText(df3.format(dividerState.inputVoltage / uInScale).replace(",", "."));
				if (Math.abs(dividerState.r1 / r1Scale) < 1000 && Math.abs(dividerState.r1 / r1Scale) > 0.001)
					r1Field.setText(df2.format(dividerState.r1 / r1Scale).replace(",", "."));
				else if (dividerState.r1 / r1Scale == 0)
					r1Field.setText(df2.format(dividerState.r1 / r1Scale).replace(",", "."));
				else
					r1Field.setText(df3.format(dividerState.r1 / r1Scale).replace(",", "."));
				if (Math.abs(dividerState.r2 / r2Scale) < 1000 && Math.abs(dividerState.r2 / r2Scale) > 0.001)
					r2Field.setText(df2.format(dividerState.r2 / r2Scale).replace(",", "."));
				else if (dividerState.r2 / r2Scale == 0)
					r2Field.setText(df2.format(dividerState.r2 / r2Scale).replace(",", "."));
				else
					r2Field.setText(df3.format(dividerState.r2 / r2Scale).replace(",", "."));
			}
		}
	}

  /**
   * The interstitial is requested after the default back handling has started finishing the
   * activity.
   */
  @Override public void onBackPressed() {
    super.onBackPressed();
    showAdIfReady();
  }

  /**
   * bindViews must come first because setDefaultInputs, loadPreferences and the listeners all use
   * the views it looks up.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.potential_divider);
    // The action bar up arrow is enabled only from API 14, where getActionBar is used here.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      getActionBar().setDisplayHomeAsUpEnabled(true);
    }
    // Non-xlarge screens are locked to portrait.
    if (!((global_var) getApplication()).isXLarge()) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    bindViews();
    // loadPreferences rewrites every field setDefaultInputs touched, falling back to the same
    // default strings when a key is missing.
    setDefaultInputs();
    loadPreferences();
    // The ad is loaded in advance so showAdIfReady can show it later if it reports loaded.
    if (((global_var) this.getApplication()).getAdsEnabled()) {
      adUnitId = ((global_var) this.getApplication()).getAdUnitId();
      interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
      interstitialAd.setAdUnitId(adUnitId);
      adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
      interstitialAd.loadAd(adRequest);
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.potential_divider_menu, menu);
    // The With_Load item is kept so the toggle and onPrepareOptionsMenu can set its check mark.
    withLoadMenuItem = menu.findItem(R.id.With_Load);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.Reset_Default:
        loadDefaults();
        return true;
      case R.id.Save_Default:
        saveDefaults();
        return true;
      case R.id.help:
        Intent i1 = new Intent(this, potential_divider_help.class);
        startActivity(i1);
        return true;
      // Toggles load mode: hides or shows the load field group, swaps the title image and flips
      // both withLoad and the menu check mark together.
      case R.id.With_Load:
        if (withLoad) {
          rLoadSpinner.setVisibility(4);
          labelRloadText.setVisibility(4);
          unitRloadText.setVisibility(4);
          loadResistanceField.setVisibility(4);
          titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_potential_divider));
          withLoad = false;
          withLoadMenuItem.setChecked(false);
        } else {
          rLoadSpinner.setVisibility(0);
          labelRloadText.setVisibility(0);
          unitRloadText.setVisibility(0);
          loadResistanceField.setVisibility(0);
          titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_potential_divider_load));
          withLoad = true;
          withLoadMenuItem.setChecked(true);
        }
        return true;
      // The up arrow shows the interstitial if ready and then closes the activity.
      case android.R.id.home:
        showAdIfReady();
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override protected void onPause() {
    super.onPause();
    // Saving on every pause is what lets loadPreferences restore the screen in onCreate.
    savePreferences();
  }

  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Re-syncs the check mark each time the menu opens, since loadPreferences and loadDefaults can
    // change withLoad without touching the menu.
    if (withLoad) withLoadMenuItem.setChecked(true);
    else withLoadMenuItem.setChecked(false);
    return true;
  }

	/**
	 * Writes inputs, spinner positions, radios and the load flag to the defaults file, without
	 * results; loadDefaults reads the same keys back.
	 */
	public void saveDefaults() {
    // Save the current inputs as the defaults
    SharedPreferences settings =  getSharedPreferences(defaultFileName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putString("potential_divider_Uin",inputVoltageField.getText().toString());
		editor.putString("potential_divider_Uout",outputVoltageField.getText().toString());
		editor.putString("potential_divider_R1",r1Field.getText().toString());
		editor.putString("potential_divider_R2",r2Field.getText().toString());
		editor.putString("potential_divider_Rload",loadResistanceField.getText().toString());
		editor.putInt("potential_divider_spinner_Uin", uInSpinner.getSelectedItemPosition());
		editor.putInt("potential_divider_spinner_Uout",uOutSpinner.getSelectedItemPosition());
		editor.putInt("potential_divider_spinner_Eserie",eSeriesSpinner.getSelectedItemPosition());
		editor.putInt("potential_divider_spinner_R1",r1Spinner.getSelectedItemPosition());
		editor.putInt("potential_divider_spinner_R2",r2Spinner.getSelectedItemPosition());
		editor.putInt("potential_divider_spinner_Rload",rLoadSpinner.getSelectedItemPosition());
		editor.putBoolean("radio_divider_checkbox_Uin",uInCheckbox.isChecked());
		editor.putBoolean("radio_divider_checkbox_Uout",uOutCheckbox.isChecked());
		editor.putBoolean("radio_divider_checkbox_R1",r1Checkbox.isChecked());
		editor.putBoolean("radio_divider_checkbox_R2",r2Checkbox.isChecked());
    editor.putBoolean("LOAD",withLoad);
		// apply commits to memory at once and writes to disk in the background.
		editor.apply();
	}

	/**
	 * Writes the same keys as saveDefaults to the session file, plus the result texts and their
	 * unit labels that loadPreferences restores.
	 */
	public void savePreferences() {
    // Save the user inputs so they are restored when the activity resumes
    SharedPreferences settings =  getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
     editor.putString("potential_divider_Uin",inputVoltageField.getText().toString());
		editor.putString("potential_divider_Uout",outputVoltageField.getText().toString());
		editor.putString("potential_divider_R1",r1Field.getText().toString());
		editor.putString("potential_divider_R2",r2Field.getText().toString());
		editor.putString("potential_divider_Rload",loadResistanceField.getText().toString());
		editor.putString("_potential_divider_I_r_",resultCurrentField.getText().toString());
		editor.putString("potential_divider_I_r_",currentUnitText.getText().toString());
		editor.putString("_potential_divider_P_R1_r_",resultPowerR1Field.getText().toString());
		editor.putString("_potential_divider_P_R2_r_",resultPowerR2Field.getText().toString());
		editor.putString("potential_divider_P_R1_r_",powerR1UnitText.getText().toString());
		editor.putString("potential_divider_P_R2_r_",powerR2UnitText.getText().toString());
		editor.putString("_potential_divider_Uout_r_",resultOutputField.getText().toString());
		editor.putInt("potential_divider_spinner_Uin", uInSpinner.getSelectedItemPosition());
		editor.putInt("potential_divider_spinner_Uout",uOutSpinner.getSelectedItemPosition());
		editor.putInt("potential_divider_spinner_Eserie",eSeriesSpinner.getSelectedItemPosition());
		editor.putInt("potential_divider_spinner_R1",r1Spinner.getSelectedItemPosition());
		editor.putInt("potential_divider_spinner_R2",r2Spinner.getSelectedItemPosition());
		editor.putInt("potential_divider_spinner_Rload",rLoadSpinner.getSelectedItemPosition());
		editor.putBoolean("radio_divider_checkbox_Uin",uInCheckbox.isChecked());
		editor.putBoolean("radio_divider_checkbox_Uout",uOutCheckbox.isChecked());
		editor.putBoolean("radio_divider_checkbox_R1",r1Checkbox.isChecked());
		editor.putBoolean("radio_divider_checkbox_R2",r2Checkbox.isChecked());
    editor.putBoolean("LOAD",withLoad);
		editor.apply();
	}

	/**
	 * Only the two voltages and two resistors are set; the load resistance is filled by
	 * loadPreferences from its own default.
	 */
	public void setDefaultInputs() {
		inputVoltageField.setText(defaultUin);
		outputVoltageField.setText(defaultUout);
		r1Field.setText(defaultR1);
		r2Field.setText(defaultR2);
	}

  /**
   * Checks all four radios in turn, so if more than one were checked the later test wins; a
   * checked R1 or R2 radio leaves Next enabled in white.
   */
  public void updateNextButton() {
    if (uOutCheckbox.isChecked()) {
      nextButton.setTextColor(Color.GRAY);
      nextButton.setClickable(false);
    }
    if (uInCheckbox.isChecked()) {
      nextButton.setTextColor(Color.GRAY);
      nextButton.setClickable(false);
      nextButton.setTextColor(Color.GRAY);
      nextButton.setClickable(false);
    }
    if (r1Checkbox.isChecked()) {
      nextButton.setTextColor(Color.WHITE);
      nextButton.setClickable(true);
    }
    if (r2Checkbox.isChecked()) {
      nextButton.setTextColor(Color.WHITE);
      nextButton.setClickable(true);
    }
  }
}
