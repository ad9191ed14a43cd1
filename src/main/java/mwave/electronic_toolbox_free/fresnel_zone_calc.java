/*
 * Runs a link calculator screen in which a radio button picks one unknown: transmitter height,
 * receiver height, obstacle distance d1 or clearance C. The other quantities are solved from the
 * rest. A click on the equation button turns each spinner's selected unit into a multiplier, taken
 * from a parallel numeric string array. It scales the typed values into a RadioLinkCalculator,
 * calls the solve method that matches the checked button, and writes each result back divided by
 * the multiplier of that field's own spinner. Field texts, spinner positions and radio states go
 * to one preferences file on pause and are read back on create. A second file holds a default set
 * that the menu saves and restores. When ads are enabled, an interstitial is loaded on create and
 * shown on a later back press once a calculation has been requested.
 */
package mwave.electronic_toolbox_free;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

/**
 * All views, unit multipliers and default strings are fields. initViews must run before loadPrefs,
 * loadDefaults, clearFields, setDefaultValues or either save method, because each of them
 * dereferences the view fields that initViews assigns.
 */
public class fresnel_zone_calc extends Activity {

	/**
	 * There is one unit spinner per measured field, plus freqSpinner, whose adapter comes from the
	 * frequency array. Their selected positions, not the unit names, are what the four preference
	 * methods store, so reordering a unit array changes what a stored position means.
	 */
	private Spinner freqSpinner, cUnitSpinner, radiusUnitSpinner, htxUnitSpinner, hrxUnitSpinner, hoUnitSpinner, heUnitSpinner,
			d1UnitSpinner, distUnitSpinner;
	/**
	 * Which of these views are read and which are overwritten depends on the checked radio button.
	 * radiusField, adtField and heField are never parsed by the calculation; they only receive its
	 * results, although the preference methods still save and restore their text.
	 */
	private EditText freqField, radiusField, adtField, htxField, hrxField, hoField, d1Field, distanceField, cField, heField, proField;
	/**
	 * labelHtx, labelHrx and their twins labelHtx2 and labelHrx2 are recoloured together with
	 * labelD1 and labelC to mark the current unknown. resultC and resultR both echo the percentage
	 * typed in proField.
	 */
	private TextView labelHtx, labelHrx, labelHtx2, labelHrx2, labelD1, labelC, resultC, resultR;
	/**
	 * The checked button names the unknown quantity and selects which of the four blocks in the
	 * equation handler runs.
	 */
	RadioButton radioHtx, radioHrx, radioD1, radioC;
	/**
	 * These hold the names of the session and default preference files and the message shown when
	 * a required field is empty or cannot be parsed. All three are read from string resources at
	 * the top of initViews.
	 */
	public String prefFileName, defaultFileName, fillInText;
	/**
	 * This stays null when ads are disabled in onCreate. showAdIfReady tests for null before using
	 * it.
	 */
	private InterstitialAd interstitialAd;
	private AdRequest adRequest;
	private String adUnitId;
	/**
	 * The first equation click sets this flag. Nothing in this class clears it, so every back
	 * press after that may show the ad.
	 */
	private boolean adPending = false;
	/**
	 * These hold the labels of the selected d1 and C units, recorded in the factor loop of each
	 * click. They are used only in the negative-clearance warning text.
	 */
	private String d1Unit, cUnit;

	/**
	 * These are multipliers parsed from the selected spinner entries. They are fields, not locals,
	 * so the warning text can divide by cFactor and d1Factor after the solve. Each starts at 1. If
	 * a spinner's selection matches no array entry, the value from the previous click stays.
	 */
	private double freqFactor = 1, radiusFactor = 1, htxFactor = 1, hrxFactor = 1,
			hoFactor = 1, heFactor = 1, d1Factor = 1, distFactor = 1, cFactor = 1;

	/**
	 * These are fallback texts used when a preference file lacks a key. Most of them are also
	 * written by setDefaultValues during onCreate.
	 */
	private String defaultFreq = "2.44";
	/**
	 * This is empty because Htx is the fallback checked mode, where this field is the result and
	 * is blanked anyway.
	 */
	private String defaultHtx = "";
	private String defaultHrx = "30";
	private String defaultHo = "10";
	private String defaultDist = "50";
	private String defaultD1 = "30";
	private String defaultC = "0";
	/**
	 * This percentage is copied into clearancePercent and echoed in resultC and resultR.
	 * setDefaultValues does not write it, so on a first run proField gets it from the loadPrefs
	 * fallback.
	 */
	private String defaultPro = "60";

	/**
	 * Binds every view, fills the spinners, styles the fields for whichever mode the layout
	 * checks, and installs the click handlers. The equation handler built here holds all of the
	 * calculation logic of the screen.
	 */
	private void initViews() {

		defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
		prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
		fillInText = getResources().getString(R.string.FILL_IN_TEXT);

		freqField = (EditText)findViewById(R.id.fresnel_zone_F);
		radiusField = (EditText)findViewById(R.id.fresnel_zone_r);
		adtField = (EditText)findViewById(R.id.fresnel_zone_adt);
		htxField = (EditText)findViewById(R.id.fresnel_zone_HTX);
		cField = (EditText)findViewById(R.id.fresnel_zone_C);
		heField = (EditText)findViewById(R.id.fresnel_zone_He);
		hrxField = (EditText)findViewById(R.id.fresnel_zone_HRX);
		hoField = (EditText)findViewById(R.id.fresnel_zone_Ho);
		distanceField = (EditText)findViewById(R.id.fresnel_zone_D);
		d1Field = (EditText)findViewById(R.id.fresnel_zone_d1);
		proField = (EditText)findViewById(R.id.fresnel_zone_PRO);
		labelD1 = (TextView)findViewById(R.id._fresnel_zone_d1);
		labelC = (TextView)findViewById(R.id._fresnel_zone_C);
		resultC = (TextView)findViewById(R.id.fresnel_zone_C_);
		resultR = (TextView)findViewById(R.id.fresnel_zone_r_);
		labelHtx = (TextView)findViewById(R.id._fresnel_zone_HTX);
		labelHrx = (TextView)findViewById(R.id._fresnel_zone_HRX);
		labelHtx2 = (TextView)findViewById(R.id.__fresnel_zone_HTX);
		labelHrx2 = (TextView)findViewById(R.id.__fresnel_zone_HRX);
		freqSpinner = (Spinner)findViewById(R.id.fresnel_zone_spinner_F);
		radiusUnitSpinner = (Spinner)findViewById(R.id.fresnel_zone_spinner_r);
		htxUnitSpinner = (Spinner)findViewById(R.id.fresnel_zone_spinner_HTX);
		hrxUnitSpinner = (Spinner)findViewById(R.id.fresnel_zone_spinner_HRX);
		hoUnitSpinner = (Spinner)findViewById(R.id.fresnel_zone_spinner_Ho);
		heUnitSpinner = (Spinner)findViewById(R.id.fresnel_zone_spinner_He);
		distUnitSpinner = (Spinner)findViewById(R.id.fresnel_zone_spinner_D);
		d1UnitSpinner = (Spinner)findViewById(R.id.fresnel_zone_spinner_d1);
		cUnitSpinner = (Spinner)findViewById(R.id.fresnel_zone_spinner_C);

		// Each spinner gets its own adapter built from a string array. The displayed strings are
		// later matched against that same array to find a multiplier, so the order of R.array.freq
		// must line up with R.array.freq_d, and R.array.unit_m_mile with R.array.unit_m_mile_d.
		ArrayAdapter<CharSequence> adapterH = ArrayAdapter.createFromResource(
				this, R.array.freq, R.layout.spinnerlayout);
		adapterH.setDropDownViewResource(R.layout.spinner_item);
		freqSpinner.setAdapter(adapterH);
		// Position 2 of the frequency array is the initial unit. loadPrefs and loadDefaults use
		// the same position as the fallback for key fresnel_zone_spinner_F.
		freqSpinner.setSelection(2);

		adapterH = ArrayAdapter.createFromResource(
				this, R.array.unit_m_mile, R.layout.spinnerlayout);
		adapterH.setDropDownViewResource(R.layout.spinner_item);
		radiusUnitSpinner.setAdapter(adapterH);
		radiusUnitSpinner.setSelection(0);

		adapterH = ArrayAdapter.createFromResource(
				this, R.array.unit_m_mile, R.layout.spinnerlayout);
		adapterH.setDropDownViewResource(R.layout.spinner_item);
		cUnitSpinner.setAdapter(adapterH);
		cUnitSpinner.setSelection(0);

		adapterH = ArrayAdapter.createFromResource(
				this, R.array.unit_m_mile, R.layout.spinnerlayout);
		adapterH.setDropDownViewResource(R.layout.spinner_item);
		htxUnitSpinner.setAdapter(adapterH);
		htxUnitSpinner.setSelection(0);

		adapterH = ArrayAdapter.createFromResource(
				this, R.array.unit_m_mile, R.layout.spinnerlayout);
		adapterH.setDropDownViewResource(R.layout.spinner_item);
		hrxUnitSpinner.setAdapter(adapterH);
		hrxUnitSpinner.setSelection(0);

		adapterH = ArrayAdapter.createFromResource(
				this, R.array.unit_m_mile, R.layout.spinnerlayout);
		adapterH.setDropDownViewResource(R.layout.spinner_item);
		hoUnitSpinner.setAdapter(adapterH);
		hoUnitSpinner.setSelection(0);

		adapterH = ArrayAdapter.createFromResource(
				this, R.array.unit_m_mile, R.layout.spinnerlayout);
		adapterH.setDropDownViewResource(R.layout.spinner_item);
		d1UnitSpinner.setAdapter(adapterH);
		// The distances d1 and D start on position 1, while heights, radius and C start on
		// position 0. These match the fallbacks in loadPrefs and loadDefaults.
		d1UnitSpinner.setSelection(1);

		adapterH = ArrayAdapter.createFromResource(
				this, R.array.unit_m_mile, R.layout.spinnerlayout);
		adapterH.setDropDownViewResource(R.layout.spinner_item);
		distUnitSpinner.setAdapter(adapterH);
		distUnitSpinner.setSelection(1);

		adapterH = ArrayAdapter.createFromResource(
				this, R.array.unit_m_mile, R.layout.spinnerlayout);
		adapterH.setDropDownViewResource(R.layout.spinner_item);
		heUnitSpinner.setAdapter(adapterH);
		heUnitSpinner.setSelection(0);

		radioHtx = (RadioButton)findViewById(R.id.radio_fresnel_zone_HTX);
		radioHrx = (RadioButton)findViewById(R.id.radio_fresnel_zone_HRX);
		radioD1 = (RadioButton)findViewById(R.id.radio_fresnel_zone_d1);
		radioC = (RadioButton)findViewById(R.id.radio_fresnel_zone_C);

		// This styles the mode checked in the layout, and the listener below repeats it on each
		// tap. Every mode block follows the same pattern: an empty hint on the unknown field, a
		// three-space hint on the other mode fields, gui_text1 for the unknown's labels and
		// gui_text2 for the rest.
		if (radioC.isChecked() == true) {
			htxField.setHint("   ");
			hrxField.setHint("   ");
			d1Field.setHint("   ");
			cField.setHint("");
			labelHtx.setTextColor(getResources().getColor(R.color.gui_text2));
			labelHrx.setTextColor(getResources().getColor(R.color.gui_text2));
			labelHtx2.setTextColor(getResources().getColor(R.color.gui_text2));
			labelHrx2.setTextColor(getResources().getColor(R.color.gui_text2));
			labelD1.setTextColor(getResources().getColor(R.color.gui_text2));
			labelC.setTextColor(getResources().getColor(R.color.gui_text1));
		}
		// In clearance mode C is solved, so Htx, Hrx and d1 lose the highlight and become inputs
		// that the handler requires.
		radioC.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				htxField.setHint("   ");
				hrxField.setHint("   ");
				d1Field.setHint("   ");
				cField.setHint("");
				labelHtx.setTextColor(getResources().getColor(R.color.gui_text2));
				labelHrx.setTextColor(getResources().getColor(R.color.gui_text2));
				labelHtx2.setTextColor(getResources().getColor(R.color.gui_text2));
				labelHrx2.setTextColor(getResources().getColor(R.color.gui_text2));
				labelD1.setTextColor(getResources().getColor(R.color.gui_text2));
				labelC.setTextColor(getResources().getColor(R.color.gui_text1));
			}
		});

		// This is the transmitter-height mode, which loadPrefs and loadDefaults check when nothing
		// is stored. Both Htx labels are highlighted together.
		if (radioHtx.isChecked() == true) {
			htxField.setHint("");
			hrxField.setHint("   ");
			d1Field.setHint("   ");
			cField.setHint("   ");
			labelHtx.setTextColor(getResources().getColor(R.color.gui_text1));
			labelHrx.setTextColor(getResources().getColor(R.color.gui_text2));
			labelHtx2.setTextColor(getResources().getColor(R.color.gui_text1));
			labelHrx2.setTextColor(getResources().getColor(R.color.gui_text2));
			labelD1.setTextColor(getResources().getColor(R.color.gui_text2));
			labelC.setTextColor(getResources().getColor(R.color.gui_text2));
		}
		radioHtx.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				htxField.setHint("");
				hrxField.setHint("   ");
				d1Field.setHint("   ");
				cField.setHint("   ");
				labelHtx.setTextColor(getResources().getColor(R.color.gui_text1));
				labelHrx.setTextColor(getResources().getColor(R.color.gui_text2));
				labelHtx2.setTextColor(getResources().getColor(R.color.gui_text1));
				labelHrx2.setTextColor(getResources().getColor(R.color.gui_text2));
				labelD1.setTextColor(getResources().getColor(R.color.gui_text2));
				labelC.setTextColor(getResources().getColor(R.color.gui_text2));
			}
		});

		// The receiver-height mode mirrors the Htx block, with both Hrx labels highlighted
		// instead.
		if (radioHrx.isChecked() == true) {
			hrxField.setHint("");
			htxField.setHint("   ");
			d1Field.setHint("   ");
			cField.setHint("   ");
			labelHrx.setTextColor(getResources().getColor(R.color.gui_text1));
			labelHtx.setTextColor(getResources().getColor(R.color.gui_text2));
			labelHrx2.setTextColor(getResources().getColor(R.color.gui_text1));
			labelHtx2.setTextColor(getResources().getColor(R.color.gui_text2));
			labelD1.setTextColor(getResources().getColor(R.color.gui_text2));
			labelC.setTextColor(getResources().getColor(R.color.gui_text2));
		}
		radioHrx.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hrxField.setHint("");
				htxField.setHint("   ");
				d1Field.setHint("   ");
				cField.setHint("   ");
				labelHrx.setTextColor(getResources().getColor(R.color.gui_text1));
				labelHtx.setTextColor(getResources().getColor(R.color.gui_text2));
				labelHrx2.setTextColor(getResources().getColor(R.color.gui_text1));
				labelHtx2.setTextColor(getResources().getColor(R.color.gui_text2));
				labelD1.setTextColor(getResources().getColor(R.color.gui_text2));
				labelC.setTextColor(getResources().getColor(R.color.gui_text2));
			}
		});

		// In obstacle-distance mode d1 is solved. The handler also writes C in this mode, but this
		// block leaves C styled as a plain field.
		if (radioD1.isChecked() == true) {
			d1Field.setHint("");
			htxField.setHint("   ");
			hrxField.setHint("   ");
			cField.setHint("   ");
			labelD1.setTextColor(getResources().getColor(R.color.gui_text1));
			labelHtx.setTextColor(getResources().getColor(R.color.gui_text2));
			labelHrx.setTextColor(getResources().getColor(R.color.gui_text2));
			labelHtx2.setTextColor(getResources().getColor(R.color.gui_text2));
			labelHrx2.setTextColor(getResources().getColor(R.color.gui_text2));
			labelC.setTextColor(getResources().getColor(R.color.gui_text2));
		}
		radioD1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				d1Field.setHint("");
				htxField.setHint("   ");
				hrxField.setHint("   ");
				cField.setHint("   ");
				labelD1.setTextColor(getResources().getColor(R.color.gui_text1));
				labelHtx.setTextColor(getResources().getColor(R.color.gui_text2));
				labelHrx.setTextColor(getResources().getColor(R.color.gui_text2));
				labelHtx2.setTextColor(getResources().getColor(R.color.gui_text2));
				labelHrx2.setTextColor(getResources().getColor(R.color.gui_text2));
				labelC.setTextColor(getResources().getColor(R.color.gui_text2));
			}
		});

		// Clear empties the text fields only. Spinner units and the checked mode are kept.
		Button clearButton = (Button)findViewById(R.id.button_clear);
		clearButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				clearFields();
			}
		});

		// All of the calculation runs in this listener. Each click hides the keyboard, builds one
		// toast, refreshes every multiplier from the spinners, then runs the block for the checked
		// mode. That block validates the fields, scales the inputs, solves, and writes the
		// results.
		Button fresnelEquationButton = (Button)findViewById(R.id.button_fresnel_zone_equation);
		fresnelEquationButton.setOnClickListener(new Button.OnClickListener() {
			// The input method service is looked up once, when initViews creates this listener,
			// and reused on every click.
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

			public void onClick(View v) {

				// df2 prints at most two decimals with no trailing zeros, so 12.5 prints as 12.5
				// and 3.14159 as 3.14. df4 prints an exponent form with at most two fraction
				// digits, used for values outside the range that df2 handles.
				DecimalFormat df1 = new DecimalFormat("#.####");
				DecimalFormat df2 = new DecimalFormat("#.##");
				DecimalFormat df3 = new DecimalFormat("#.###E0");
				DecimalFormat df4 = new DecimalFormat("#.##E0");

				// This arms the interstitial for the next back press, even when the inputs later
				// turn out to be missing or invalid.
				adPending = true;

				// A fresh calculator is made on every click, so no solved value from an earlier
				// click feeds into this one.
				RadioLinkCalculator radio = new RadioLinkCalculator();

				imm.hideSoftInputFromWindow(freqField.getWindowToken(), 0);

				LayoutInflater inflater = getLayoutInflater();

				// The custom toast view is inflated anew on each click. toast_text is the only
				// part changed before show, and every message path of this click reuses this one
				// toast.
				View layout = inflater.inflate(R.layout.toast1, (ViewGroup)findViewById(R.id.toast_layout_root));

				TextView toast_text = (TextView)layout.findViewById(R.id.text);

				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(layout);

				// units and units_d are parallel arrays: display name i pairs with the numeric
				// string at index i. With a factor f, a typed 50 enters the calculator as 50·f,
				// and a result r is shown as r/f. A value therefore comes back unchanged when its
				// input and output use the same spinner.
				String units[] = getResources().getStringArray(R.array.unit_m_mile);
				String units_d[] = getResources().getStringArray(R.array.unit_m_mile_d);

				// getting the factors
				for (int i = 0; i < units.length; i++) {
					// Every spinner is compared with every entry and the loop does not stop at a
					// match. If a name appeared twice in the array, the later index would set the
					// factor.
					if (radiusUnitSpinner.getSelectedItem().equals(units[i])) {
						radiusFactor = Double.parseDouble(units_d[i]);
					}

					if (htxUnitSpinner.getSelectedItem().equals(units[i])) {
						htxFactor = Double.parseDouble(units_d[i]);
					}

					if (hrxUnitSpinner.getSelectedItem().equals(units[i])) {
						hrxFactor = Double.parseDouble(units_d[i]);
					}

					if (hoUnitSpinner.getSelectedItem().equals(units[i])) {
						hoFactor = Double.parseDouble(units_d[i]);
					}

					if (heUnitSpinner.getSelectedItem().equals(units[i])) {
						heFactor = Double.parseDouble(units_d[i]);
					}

					if (d1UnitSpinner.getSelectedItem().equals(units[i])) {
						d1Factor = Double.parseDouble(units_d[i]);
						// The unit label is taken only on a match, so d1Unit and cUnit name the
						// units selected for this click.
						d1Unit = d1UnitSpinner.getSelectedItem().toString();
					}

					if (distUnitSpinner.getSelectedItem().equals(units[i])) {
						distFactor = Double.parseDouble(units_d[i]);
					}

					if (cUnitSpinner.getSelectedItem().equals(units[i])) {
						cFactor = Double.parseDouble(units_d[i]);
						cUnit = cUnitSpinner.getSelectedItem().toString();
					}

				}

				String freqs[] = getResources().getStringArray(R.array.freq);
				String freqs_d[] = getResources().getStringArray(R.array.freq_d);

				// Frequency uses its own pair of parallel arrays. The matching multiplier scales
				// only the typed frequency.
				for (int i = 0; i < freqs.length; i++) {

					if (freqSpinner.getSelectedItem().equals(freqs[i])) {
						freqFactor = Double.parseDouble(freqs_d[i]);
					}

				}

				// One try block covers all four mode blocks. Any Double.valueOf failure ends the
				// click with the fill-in toast, and because every block parses all its inputs
				// before writing anything, no field of that block is half updated.
				try {
				// In Htx mode every input except Htx is required, including C and d1. The solved
				// height is written to htxField in the Htx spinner's unit.
				if (radioHtx.isChecked() == true) {
					if (freqField.getText().length() == 0 || freqField.getText().equals(" ") || hrxField.getText().length() == 0 || hrxField.getText().equals(" ")
							|| hoField.getText().length() == 0 || hoField.getText().equals(" ") || cField.getText().length() == 0 || cField.getText().equals(" ")
							|| distanceField.getText().length() == 0 || distanceField.getText().equals(" ")
							|| proField.getText().length() == 0 || proField.getText().equals(" ") || d1Field.getText().length() == 0
							|| d1Field.getText().equals(" ")) {

						toast_text.setText(fillInText);
						toast.show();

					} else {

						// Text that Double.valueOf does not accept, such as "-" or ".", ends in
						// the fill-in message. The length checks above only reject empty fields.
						radio.frequency = Double.valueOf(freqField.getText().toString()) * freqFactor;
						radio.rxHeight = Double.valueOf(hrxField.getText().toString()) * hrxFactor;
						radio.obstacleHeight = Double.valueOf(hoField.getText().toString()) * hoFactor;
						radio.distanceToTx = Double.valueOf(d1Field.getText().toString()) * d1Factor;
						radio.distance = Double.valueOf(distanceField.getText().toString()) * distFactor;
						radio.clearance = Double.valueOf(cField.getText().toString()) * cFactor;
						radio.clearancePercent = Double.valueOf(proField.getText().toString());
						radio.txHeight = 0;

						// Both result labels show the entered percentage, not a solved value. Any
						// comma that the default locale uses as a decimal separator is turned into
						// a point, as in every formatted output here, so the text can be parsed
						// again on the next click.
						resultC.setText(df2.format(radio.clearancePercent).replace(",", "."));
						resultR.setText(df2.format(radio.clearancePercent).replace(",", "."));

						// d1 must lie strictly inside the link. Otherwise distanceToRx would
						// be zero or negative, so the calculation is refused with a toast.
						if (radio.distanceToTx >= radio.distance) {
							toast_text.setText("Obstacle distance d1 must be lower than link distance D.");
							toast.show();
						} else {

							// distanceToRx is derived here, not typed. With d1 = 30 and D = 50,
							// both scaled by the same factor f, distanceToRx becomes 20·f.
							radio.distanceToRx = radio.distance - radio.distanceToTx;

							// After this call the block reads txHeight, fresnelRadius, bulge,
							// angleDegrees, clearance, minimumClearance and searchTxDistance from
							// the calculator.
							radio.solveTxHeight();

							// The warning converts minimumClearance and searchTxDistance back through
							// cFactor and d1Factor and labels them with cUnit and d1Unit. These
							// come from the factor loop of this same click. The results below are
							// still written after the warning.
							if (radio.minimumClearance < 0) {
								toast_text.setText("Warning: \n\nThere is no clearance between earth and the first fresnel zone!\n\n"
										+ "C = "
										+ df2.format((radio.minimumClearance / cFactor))
										+ " "
										+ cUnit
										+ "\nat \n"
										+ "d1 = "
										+ df2.format((radio.searchTxDistance / d1Factor))
										+ " " + d1Unit + " !");
								toast.show();

							}

							// C uses only a magnitude limit. Below 10000 in the C unit it prints
							// with two decimals, so a C of -3.456 prints as -3.46. A magnitude of
							// 10000 or more switches to df4. The value written is radio.clearance
							// as it stands after the solve.
							if (Math.abs((radio.clearance / cFactor)) < 10000 || Math.abs((radio.clearance / cFactor)) == 0) {
								cField.setText(df2.format((radio.clearance / cFactor))
										.replace(",", "."));
							} else {
								cField.setText(df4.format((radio.clearance / cFactor))
										.replace(",", "."));
							}


							// Lengths and heights print with two decimals only inside the open
							// range from 0.0001 to 10000, or at exactly 0. Everything else,
							// including any negative value and tiny values such as 0.00005 that
							// two decimals would round to 0, prints with df4.
							if (((radio.fresnelRadius / radiusFactor) < 10000 && (radio.fresnelRadius / radiusFactor) > 0.0001) || (radio.fresnelRadius / radiusFactor) == 0) {
								radiusField
										.setText(df2.format((radio.fresnelRadius / radiusFactor)).replace(",", "."));
							} else {
								radiusField
										.setText(df4.format((radio.fresnelRadius / radiusFactor)).replace(",", "."));
							}


							// The solved Htx is divided back into the unit selected on the Htx
							// spinner.
							if (((radio.txHeight / htxFactor) < 10000 && (radio.txHeight / htxFactor) > 0.0001) || (radio.txHeight / htxFactor) == 0) {
								htxField
										.setText(df2.format((radio.txHeight / htxFactor)).replace(",", "."));
							} else {
								htxField
										.setText(df4.format((radio.txHeight / htxFactor)).replace(",", "."));
							}


							// He is filled from the calculator's bulge and scaled by the He
							// spinner's multiplier.
							if (((radio.bulge / heFactor) < 10000 && (radio.bulge / heFactor) > 0.0001) || (radio.bulge / heFactor) == 0) {
								heField
										.setText(df2.format((radio.bulge / heFactor)).replace(",", "."));
							} else {
								heField
										.setText(df4.format((radio.bulge / heFactor)).replace(",", "."));
							}


							// The angle is printed as it comes, with no unit multiplier and no
							// switch to exponent form.
							adtField.setText(df2.format(radio.angleDegrees).replace(",", "."));
						}
					}
				}

				// Hrx mode mirrors Htx mode. Htx becomes a required input, rxHeight is zeroed and
				// solved, and the result lands in hrxField in the Hrx spinner's unit.
				if (radioHrx.isChecked() == true) {
					if (freqField.getText().length() == 0 || freqField.getText().equals(" ") || htxField.getText().length() == 0 || htxField.getText().equals(" ")
							|| hoField.getText().length() == 0 || hoField.getText().equals(" ") || cField.getText().length() == 0 || cField.getText().equals(" ")
							|| distanceField.getText().length() == 0 || distanceField.getText().equals(" ")
							|| proField.getText().length() == 0 || proField.getText().equals(" ") || d1Field.getText().length() == 0
							|| d1Field.getText().equals(" ")) {

						toast_text.setText(fillInText);
						toast.show();

					} else {

						radio.frequency = Double.valueOf(freqField.getText().toString()) * freqFactor;
						radio.txHeight = Double.valueOf(htxField.getText().toString()) * htxFactor;
						radio.obstacleHeight = Double.valueOf(hoField.getText().toString()) * hoFactor;
						radio.distanceToTx = Double.valueOf(d1Field.getText().toString()) * d1Factor;
						radio.distance = Double.valueOf(distanceField.getText().toString()) * distFactor;
						radio.clearance = Double.valueOf(cField.getText().toString()) * cFactor;
						radio.clearancePercent = Double.valueOf(proField.getText().toString());
						radio.rxHeight = 0;

						resultC.setText(df2.format(radio.clearancePercent).replace(",", "."));
						resultR.setText(df2.format(radio.clearancePercent).replace(",", "."));

						// This is the same strict guard as in Htx mode, applied after scaling. For
						// example, d1 = 50 and D = 50 in the same unit stop here with the toast.
						if (radio.distanceToTx >= radio.distance) {
							toast_text.setText("Obstacle distance d1 must be lower than link distance R.");
							toast.show();
						} else {

							radio.distanceToRx = radio.distance - radio.distanceToTx;

							// solveRxHeight is expected to fill rxHeight along with the values
							// read below, which are the same ones the Htx block reads.
							radio.solveRxHeight();

							if (radio.minimumClearance < 0) {
								toast_text.setText("Warning: \n\nThere is no clearance between earth and the first fresnel zone!\n\n"
										+ "C = "
										+ df2.format((radio.minimumClearance / cFactor))
										+ " "
										+ cUnit
										+ "\nat \n"
										+ "d1 = "
										+ df2.format((radio.searchTxDistance / d1Factor))
										+ " " + d1Unit + " !");
								toast.show();

							}

							if (Math.abs((radio.clearance / cFactor)) < 10000 || Math.abs((radio.clearance / cFactor)) == 0) {
								cField.setText(df2.format((radio.clearance / cFactor))
										.replace(",", "."));
							} else {
								cField.setText(df4.format((radio.clearance / cFactor))
										.replace(",", "."));
							}


							if (((radio.fresnelRadius / radiusFactor) < 10000 && (radio.fresnelRadius / radiusFactor) > 0.0001) || (radio.fresnelRadius / radiusFactor) == 0) {
								radiusField
										.setText(df2.format((radio.fresnelRadius / radiusFactor)).replace(",", "."));
							} else {
								radiusField
										.setText(df4.format((radio.fresnelRadius / radiusFactor)).replace(",", "."));
							}


							if (((radio.rxHeight / hrxFactor) < 10000 && (radio.rxHeight / hrxFactor) > 0.0001) || (radio.rxHeight / hrxFactor) == 0) {
								hrxField
										.setText(df2.format((radio.rxHeight / hrxFactor)).replace(",", "."));
							} else {
								hrxField
										.setText(df4.format((radio.rxHeight / hrxFactor)).replace(",", "."));
							}


							if (((radio.bulge / heFactor) < 10000 && (radio.bulge / heFactor) > 0.0001) || (radio.bulge / heFactor) == 0) {
								heField
										.setText(df2.format((radio.bulge / heFactor)).replace(",", "."));
							} else {
								heField
										.setText(df4.format((radio.bulge / heFactor)).replace(",", "."));
							}


							adtField.setText(df2.format(radio.angleDegrees).replace(",", "."));

						}
					}
				}
				// In d1 mode both d1 and C are outputs, so neither is required or parsed. There is
				// no d1 < D check, because this block sets neither distanceToTx nor distanceToRx.
				if (radioD1.isChecked() == true) {
					if (freqField.getText().length() == 0 || freqField.getText().equals(" ") || htxField.getText().length() == 0 || htxField.getText().equals(" ")
							|| hrxField.getText().length() == 0 || hrxField.getText().equals(" ") || distanceField.getText().length() == 0 || distanceField.getText().equals(" ")
							|| hoField.getText().length() == 0 || hoField.getText().equals(" ") || proField.getText().length() == 0
							|| proField.getText().equals(" ")) {

						toast_text.setText(fillInText);
						toast.show();

					} else {

						radio.frequency = Double.valueOf(freqField.getText().toString()) * freqFactor;
						radio.txHeight = Double.valueOf(htxField.getText().toString()) * htxFactor;
						radio.rxHeight = Double.valueOf(hrxField.getText().toString()) * hrxFactor;
						radio.distance = Double.valueOf(distanceField.getText().toString()) * distFactor;
						radio.obstacleHeight = Double.valueOf(hoField.getText().toString()) * hoFactor;
						radio.clearancePercent = Double.valueOf(proField.getText().toString());

						resultC.setText(df2.format(radio.clearancePercent).replace(",", "."));
						resultR.setText(df2.format(radio.clearancePercent).replace(",", "."));

						// solveObstacleDistance yields searchClearance for the C field and
						// searchTxDistance for the d1 field. Both are shown in the units of their
						// own spinners.
						radio.solveObstacleDistance();

						// The warning reuses searchTxDistance, the same value that is written to
						// d1Field further down.
						if (radio.minimumClearance < 0) {
							toast_text.setText("Warning: \n\nThere is no clearance between earth and the first fresnel zone!\n\n"
									+ "C = "
									+ df2.format((radio.minimumClearance / cFactor))
									+ " "
									+ cUnit
									+ "\nat \n"
									+ "d1 = "
									+ df2.format((radio.searchTxDistance / d1Factor))
									+ " " + d1Unit + " !");
							toast.show();

						}

						if (Math.abs(radio.searchClearance) / cFactor < 10000 || Math.abs(radio.searchClearance) / cFactor == 0) {
							cField.setText(df2.format((radio.searchClearance / cFactor))
									.replace(",", "."));
						} else {
							cField.setText(df4.format((radio.searchClearance / cFactor))
									.replace(",", "."));
						}


						if (((radio.fresnelRadius / radiusFactor) < 10000 && (radio.fresnelRadius / radiusFactor) > 0.0001) || (radio.fresnelRadius / radiusFactor) == 0) {
							radiusField
									.setText(df2.format((radio.fresnelRadius / radiusFactor)).replace(",", "."));
						} else {
							radiusField
									.setText(df4.format((radio.fresnelRadius / radiusFactor)).replace(",", "."));
						}


						// The d1 result follows the same range rule as the heights. Inside 0.0001
						// to 10000 in d1 units it prints with two decimals; otherwise it prints in
						// exponent form.
						if (((radio.searchTxDistance / d1Factor) < 10000 && (radio.searchTxDistance / d1Factor) > 0.0001) || (radio.searchTxDistance / d1Factor) == 0) {
							d1Field
									.setText(df2.format((radio.searchTxDistance / d1Factor)).replace(",", "."));
						} else {
							d1Field
									.setText(df4.format((radio.searchTxDistance / d1Factor)).replace(",", "."));
						}


						if (((radio.bulge / heFactor) < 10000 && (radio.bulge / heFactor) > 0.0001) || (radio.bulge / heFactor) == 0) {
							heField
									.setText(df2.format((radio.bulge / heFactor)).replace(",", "."));
						} else {
							heField
									.setText(df4.format((radio.bulge / heFactor)).replace(",", "."));
						}


						adtField.setText(df2.format(radio.angleDegrees).replace(",", "."));

					}
				}

				// In C mode every input except C is required, d1 included. solveClearance fills
				// radio.clearance, which then replaces whatever was in cField.
				if (radioC.isChecked() == true) {

					if (freqField.getText().length() == 0 || freqField.getText().equals(" ")
							|| htxField.getText().length() == 0 || htxField.getText().equals(" ")
							|| hrxField.getText().length() == 0 || hrxField.getText().equals(" ")
							|| hoField.getText().length() == 0 || hoField.getText().equals(" ")
							|| distanceField.getText().length() == 0 || distanceField.getText().equals(" ")
							|| proField.getText().length() == 0 || proField.getText().equals(" ")
							|| d1Field.getText().length() == 0 || d1Field.getText().equals(" ")) {

						toast_text.setText(fillInText);
						toast.show();

					} else {

						radio.frequency = Double.valueOf(freqField.getText().toString()) * freqFactor;
						radio.txHeight = Double.valueOf(htxField.getText().toString()) * htxFactor;
						radio.rxHeight = Double.valueOf(hrxField.getText().toString()) * hrxFactor;
						radio.obstacleHeight = Double.valueOf(hoField.getText().toString()) * hoFactor;
						radio.distanceToTx = Double.valueOf(d1Field.getText().toString()) * d1Factor;
						radio.distance = Double.valueOf(distanceField.getText().toString()) * distFactor;
						radio.clearancePercent = Double.valueOf(proField.getText().toString());

						resultC.setText(df2.format(radio.clearancePercent).replace(",", "."));
						resultR.setText(df2.format(radio.clearancePercent).replace(",", "."));

						// This is the same strict d1 < D guard, and it must pass before
						// distanceToRx is derived and the solver is called.
						if (radio.distanceToTx >= radio.distance) {
							toast_text.setText("Obstacle distance d1 must be lower than link distance R.");
							toast.show();
						} else {

							radio.distanceToRx = radio.distance - radio.distanceToTx;

							radio.solveClearance();

							if (radio.minimumClearance < 0) {
								toast_text.setText("Warning: \n\nThere is no clearance between earth and the first fresnel zone!\n\n"
										+ "C = "
										+ df2.format((radio.minimumClearance / cFactor))
										+ " "
										+ cUnit
										+ "\nat \n"
										+ "d1 = "
										+ df2.format((radio.searchTxDistance / d1Factor))
										+ " " + d1Unit + " !");
								toast.show();

							}

							// Here radio.clearance is the solved value, not a copy of typed input.
							if (Math.abs((radio.clearance)) / cFactor < 10000 || Math.abs((radio.clearance)) / cFactor == 0) {
								cField.setText(df2.format((radio.clearance) / cFactor)
										.replace(",", "."));
							} else {
								cField.setText(df4.format((radio.clearance) / cFactor)
										.replace(",", "."));
							}


							if (((radio.fresnelRadius / radiusFactor) < 10000 && (radio.fresnelRadius / radiusFactor) > 0.0001) || (radio.fresnelRadius / radiusFactor) == 0) {
								radiusField
										.setText(df2.format((radio.fresnelRadius / radiusFactor)).replace(",", "."));
							} else {
								radiusField
										.setText(df4.format((radio.fresnelRadius / radiusFactor)).replace(",", "."));
							}



							if (((radio.bulge / heFactor) < 10000 && (radio.bulge / heFactor) > 0.0001) || (radio.bulge / heFactor) == 0) {
								heField
										.setText(df2.format((radio.bulge / heFactor)).replace(",", "."));
							} else {
								heField
										.setText(df4.format((radio.bulge / heFactor)).replace(",", "."));
							}


							adtField.setText(df2.format(radio.angleDegrees).replace(",", "."));
						}
					}
				}
				} catch (NumberFormatException e) {
					// This runs when any parsed field holds text that Double.valueOf rejects.
					// Results already on screen from an earlier click are left as they are.
					toast_text.setText(fillInText);
					toast.show();
				}

			}
		});

	}

	/**
	 * Empties all eleven text fields but keeps hints, colours, spinners and the checked mode. The
	 * next click shows the fill-in toast until the required inputs are typed again.
	 */
	public void clearFields() {

		freqField.setText("");
		radiusField.setText("");
		adtField.setText("");
		htxField.setText("");
		hrxField.setText("");
		hoField.setText("");
		distanceField.setText("");
		d1Field.setText("");
		cField.setText("");
		heField.setText("");
		proField.setText("");
	}


	// show Interstitial Ad if available
	public void showAdIfReady() {
		// The ad is shown only once a calculation has armed it and loading has finished. Otherwise
		// nothing happens, and this method schedules no retry.
		if (adPending && interstitialAd != null) {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		}
	}

	// loads the Preferences
	public void loadPrefs() {

		// Reads the session file that savePrefs writes. Each key falls back to the same default
		// strings and spinner positions that initViews and setDefaultValues use, so a first run
		// looks like a reset.
		SharedPreferences settings = getSharedPreferences(prefFileName, Context.MODE_PRIVATE);

		freqField.setText(settings.getString("fresnel_zone_F", defaultFreq));
		radiusField.setText(settings.getString("fresnel_zone_r", ""));
		adtField.setText(settings.getString("fresnel_zone_adt", ""));
		htxField.setText(settings.getString("fresnel_zone_HTX", defaultHtx));
		hrxField.setText(settings.getString("fresnel_zone_HRX", defaultHrx));
		hoField.setText(settings.getString("fresnel_zone_Ho", defaultHo));
		heField.setText(settings.getString("fresnel_zone_He", ""));
		d1Field.setText(settings.getString("fresnel_zone_d1", defaultD1));
		distanceField.setText(settings.getString("fresnel_zone_D", defaultDist));
		cField.setText(settings.getString("fresnel_zone_C", defaultC));
		proField.setText(settings.getString("fresnel_zone_PRO", defaultPro));

		freqSpinner.setSelection(settings.getInt("fresnel_zone_spinner_F", 2));
		radiusUnitSpinner.setSelection(settings.getInt("fresnel_zone_spinner_r", 0));
		htxUnitSpinner.setSelection(settings.getInt("fresnel_zone_spinner_HTX", 0));
		hrxUnitSpinner.setSelection(settings.getInt("fresnel_zone_spinner_HRX", 0));
		hoUnitSpinner.setSelection(settings.getInt("fresnel_zone_spinner_Ho", 0));
		heUnitSpinner.setSelection(settings.getInt("fresnel_zone_spinner_He", 0));
		distUnitSpinner.setSelection(settings.getInt("fresnel_zone_spinner_D", 1));
		d1UnitSpinner.setSelection(settings.getInt("fresnel_zone_spinner_d1", 1));
		cUnitSpinner.setSelection(settings.getInt("fresnel_zone_spinner_C", 0));

		// With nothing stored, Htx is checked and the other three are not. The blocks below
		// restyle for every button stored as checked, so if several were, the later block's hints
		// and colours overwrite the earlier ones.
		radioHtx.setChecked(settings.getBoolean("radio_fresnel_zone_HTX", true));
		radioHrx.setChecked(settings.getBoolean("radio_fresnel_zone_HRX", false));
		radioD1.setChecked(settings.getBoolean("radio_fresnel_zone_d1", false));
		radioC.setChecked(settings.getBoolean("radio_fresnel_zone_C", false));


		// Unlike the tap listeners, these blocks also blank the unknown's text, so a stored result
		// is not shown as though it were input.
		if (radioC.isChecked() == true) {
			cField.setHint("");
			cField.setText("");
			htxField.setHint("   ");
			hrxField.setHint("   ");
			d1Field.setHint("   ");
			labelC.setTextColor(getResources().getColor(R.color.gui_text1));
			labelHtx.setTextColor(getResources().getColor(R.color.gui_text2));
			labelHrx.setTextColor(getResources().getColor(R.color.gui_text2));
			labelHtx2.setTextColor(getResources().getColor(R.color.gui_text2));
			labelHrx2.setTextColor(getResources().getColor(R.color.gui_text2));
			labelD1.setTextColor(getResources().getColor(R.color.gui_text2));
		}

		if (radioHtx.isChecked() == true) {
			htxField.setHint("");
			htxField.setText("");
			hrxField.setHint("   ");
			d1Field.setHint("   ");
			cField.setHint("   ");
			labelHtx.setTextColor(getResources().getColor(R.color.gui_text1));
			labelHrx.setTextColor(getResources().getColor(R.color.gui_text2));
			labelHtx2.setTextColor(getResources().getColor(R.color.gui_text1));
			labelHrx2.setTextColor(getResources().getColor(R.color.gui_text2));
			labelD1.setTextColor(getResources().getColor(R.color.gui_text2));
			labelC.setTextColor(getResources().getColor(R.color.gui_text2));
		}

		if (radioHrx.isChecked() == true) {
			hrxField.setHint("");
			hrxField.setText("");
			htxField.setHint("   ");
			d1Field.setHint("   ");
			cField.setHint("   ");
			labelHrx.setTextColor(getResources().getColor(R.color.gui_text1));
			labelHtx.setTextColor(getResources().getColor(R.color.gui_text2));
			labelHrx2.setTextColor(getResources().getColor(R.color.gui_text1));
			labelHtx2.setTextColor(getResources().getColor(R.color.gui_text2));
			labelD1.setTextColor(getResources().getColor(R.color.gui_text2));
			labelC.setTextColor(getResources().getColor(R.color.gui_text2));
		}

		// In d1 mode both d1 and C are outputs, so both fields are blanked and both of their
		// labels take gui_text1.
		if (radioD1.isChecked() == true) {
			d1Field.setHint("");
			d1Field.setText("");
			htxField.setHint("   ");
			hrxField.setHint("   ");
			cField.setHint("");
			cField.setText("");
			labelD1.setTextColor(getResources().getColor(R.color.gui_text1));
			labelHtx.setTextColor(getResources().getColor(R.color.gui_text2));
			labelHrx.setTextColor(getResources().getColor(R.color.gui_text2));
			labelHtx2.setTextColor(getResources().getColor(R.color.gui_text2));
			labelHrx2.setTextColor(getResources().getColor(R.color.gui_text2));
			labelC.setTextColor(getResources().getColor(R.color.gui_text1));
		}

	}

	// loads the default values
	public void loadDefaults() {

		// Uses the same keys and fallbacks as loadPrefs, but reads the defaults file that
		// saveDefaults writes. It is reached from the Reset_Default menu item.
		SharedPreferences settings = getSharedPreferences(defaultFileName, Context.MODE_PRIVATE);

		freqField.setText(settings.getString("fresnel_zone_F", defaultFreq));
		radiusField.setText(settings.getString("fresnel_zone_r", ""));
		adtField.setText(settings.getString("fresnel_zone_adt", ""));
		htxField.setText(settings.getString("fresnel_zone_HTX", defaultHtx));
		hrxField.setText(settings.getString("fresnel_zone_HRX", defaultHrx));
		hoField.setText(settings.getString("fresnel_zone_Ho", defaultHo));
		heField.setText(settings.getString("fresnel_zone_He", ""));
		d1Field.setText(settings.getString("fresnel_zone_d1", defaultD1));
		distanceField.setText(settings.getString("fresnel_zone_D", defaultDist));
		cField.setText(settings.getString("fresnel_zone_C", defaultC));
		proField.setText(settings.getString("fresnel_zone_PRO", defaultPro));

		freqSpinner.setSelection(settings.getInt("fresnel_zone_spinner_F", 2));
		radiusUnitSpinner.setSelection(settings.getInt("fresnel_zone_spinner_r", 0));
		htxUnitSpinner.setSelection(settings.getInt("fresnel_zone_spinner_HTX", 0));
		hrxUnitSpinner.setSelection(settings.getInt("fresnel_zone_spinner_HRX", 0));
		hoUnitSpinner.setSelection(settings.getInt("fresnel_zone_spinner_Ho", 0));
		heUnitSpinner.setSelection(settings.getInt("fresnel_zone_spinner_He", 0));
		distUnitSpinner.setSelection(settings.getInt("fresnel_zone_spinner_D", 1));
		d1UnitSpinner.setSelection(settings.getInt("fresnel_zone_spinner_d1", 1));
		cUnitSpinner.setSelection(settings.getInt("fresnel_zone_spinner_C", 0));

		radioHtx.setChecked(settings.getBoolean("radio_fresnel_zone_HTX", true));
		radioHrx.setChecked(settings.getBoolean("radio_fresnel_zone_HRX", false));
		radioD1.setChecked(settings.getBoolean("radio_fresnel_zone_d1", false));
		radioC.setChecked(settings.getBoolean("radio_fresnel_zone_C", false));


		if (radioC.isChecked() == true) {
			htxField.setHint("   ");
			hrxField.setHint("   ");
			d1Field.setHint("   ");
			cField.setHint("");
			cField.setText("");
			labelHtx.setTextColor(getResources().getColor(R.color.gui_text2));
			labelHrx.setTextColor(getResources().getColor(R.color.gui_text2));
			labelHtx2.setTextColor(getResources().getColor(R.color.gui_text2));
			labelHrx2.setTextColor(getResources().getColor(R.color.gui_text2));
			labelD1.setTextColor(getResources().getColor(R.color.gui_text2));
			labelC.setTextColor(getResources().getColor(R.color.gui_text1));
		}

		if (radioHtx.isChecked() == true) {
			htxField.setHint("");
			htxField.setText("");
			hrxField.setHint("   ");
			d1Field.setHint("   ");
			cField.setHint("   ");
			labelHtx.setTextColor(getResources().getColor(R.color.gui_text1));
			labelHrx.setTextColor(getResources().getColor(R.color.gui_text2));
			labelHtx2.setTextColor(getResources().getColor(R.color.gui_text1));
			labelHrx2.setTextColor(getResources().getColor(R.color.gui_text2));
			labelD1.setTextColor(getResources().getColor(R.color.gui_text2));
			labelC.setTextColor(getResources().getColor(R.color.gui_text2));
		}

		if (radioHrx.isChecked() == true) {
			hrxField.setHint("");
			hrxField.setText("");
			htxField.setHint("   ");
			d1Field.setHint("   ");
			cField.setHint("   ");
			labelHrx.setTextColor(getResources().getColor(R.color.gui_text1));
			labelHtx.setTextColor(getResources().getColor(R.color.gui_text2));
			labelHrx2.setTextColor(getResources().getColor(R.color.gui_text1));
			labelHtx2.setTextColor(getResources().getColor(R.color.gui_text2));
			labelD1.setTextColor(getResources().getColor(R.color.gui_text2));
			labelC.setTextColor(getResources().getColor(R.color.gui_text2));
		}

		if (radioD1.isChecked() == true) {
			d1Field.setHint("");
			d1Field.setText("");
			htxField.setHint("   ");
			hrxField.setHint("   ");
			cField.setHint("");
			cField.setText("");
			labelD1.setTextColor(getResources().getColor(R.color.gui_text1));
			labelHtx.setTextColor(getResources().getColor(R.color.gui_text2));
			labelHrx.setTextColor(getResources().getColor(R.color.gui_text2));
			labelHtx2.setTextColor(getResources().getColor(R.color.gui_text2));
			labelHrx2.setTextColor(getResources().getColor(R.color.gui_text2));
			labelC.setTextColor(getResources().getColor(R.color.gui_text2));
		}

	}

	// saves the defaults values
	public void saveDefaults() {

		// Writes the current screen under the keys that loadDefaults reads. The four preference
		// methods share these key names, so a key renamed in one must be renamed in all of them.
		SharedPreferences settings = getSharedPreferences(defaultFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString("fresnel_zone_F", freqField.getText().toString());
		editor.putString("fresnel_zone_r", radiusField.getText().toString());
		editor.putString("fresnel_zone_adt", adtField.getText().toString());
		editor.putString("fresnel_zone_HTX", htxField.getText().toString());
		editor.putString("fresnel_zone_HRX", hrxField.getText().toString());
		editor.putString("fresnel_zone_Ho", hoField.getText().toString());
		editor.putString("fresnel_zone_D", distanceField.getText().toString());
		editor.putString("fresnel_zone_d1", d1Field.getText().toString());
		editor.putString("fresnel_zone_He", heField.getText().toString());
		editor.putString("fresnel_zone_C", cField.getText().toString());
		editor.putString("fresnel_zone_PRO", proField.getText().toString());

		editor.putInt("fresnel_zone_spinner_F", freqSpinner.getSelectedItemPosition());
		editor.putInt("fresnel_zone_spinner_r", radiusUnitSpinner.getSelectedItemPosition());
		editor.putInt("fresnel_zone_spinner_HTX", htxUnitSpinner.getSelectedItemPosition());
		editor.putInt("fresnel_zone_spinner_HRX", hrxUnitSpinner.getSelectedItemPosition());
		editor.putInt("fresnel_zone_spinner_Ho", hoUnitSpinner.getSelectedItemPosition());
		editor.putInt("fresnel_zone_spinner_He", heUnitSpinner.getSelectedItemPosition());
		editor.putInt("fresnel_zone_spinner_D", distUnitSpinner.getSelectedItemPosition());
		editor.putInt("fresnel_zone_spinner_d1", d1UnitSpinner.getSelectedItemPosition());
		editor.putInt("fresnel_zone_spinner_C", cUnitSpinner.getSelectedItemPosition());

		editor.putBoolean("radio_fresnel_zone_HTX", radioHtx.isChecked());
		editor.putBoolean("radio_fresnel_zone_HRX", radioHrx.isChecked());
		editor.putBoolean("radio_fresnel_zone_d1", radioD1.isChecked());
		editor.putBoolean("radio_fresnel_zone_C", radioC.isChecked());

		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// the menu handler returns without waiting.
		editor.apply();

	}

	// saves the preferences
	public void savePrefs() {

		// Stores the same keys as saveDefaults, but in the session file. onPause calls it, so
		// every text, unit and mode survives leaving the screen.
		SharedPreferences settings = getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString("fresnel_zone_F", freqField.getText().toString());
		editor.putString("fresnel_zone_r", radiusField.getText().toString());
		editor.putString("fresnel_zone_adt", adtField.getText().toString());
		editor.putString("fresnel_zone_HTX", htxField.getText().toString());
		editor.putString("fresnel_zone_HRX", hrxField.getText().toString());
		editor.putString("fresnel_zone_Ho", hoField.getText().toString());
		editor.putString("fresnel_zone_C", cField.getText().toString());
		editor.putString("fresnel_zone_He", heField.getText().toString());
		editor.putString("fresnel_zone_PRO", proField.getText().toString());
		editor.putString("fresnel_zone_d1", d1Field.getText().toString());
		editor.putString("fresnel_zone_D", distanceField.getText().toString());

		editor.putInt("fresnel_zone_spinner_F", freqSpinner.getSelectedItemPosition());
		editor.putInt("fresnel_zone_spinner_r", radiusUnitSpinner.getSelectedItemPosition());
		editor.putInt("fresnel_zone_spinner_HTX", htxUnitSpinner.getSelectedItemPosition());
		editor.putInt("fresnel_zone_spinner_C", cUnitSpinner.getSelectedItemPosition());
		editor.putInt("fresnel_zone_spinner_HRX", hrxUnitSpinner.getSelectedItemPosition());
		editor.putInt("fresnel_zone_spinner_Ho", hoUnitSpinner.getSelectedItemPosition());
		editor.putInt("fresnel_zone_spinner_He", heUnitSpinner.getSelectedItemPosition());
		editor.putInt("fresnel_zone_spinner_D", distUnitSpinner.getSelectedItemPosition());
		editor.putInt("fresnel_zone_spinner_d1", d1UnitSpinner.getSelectedItemPosition());

		editor.putBoolean("radio_fresnel_zone_HTX", radioHtx.isChecked());
		editor.putBoolean("radio_fresnel_zone_HRX", radioHrx.isChecked());
		editor.putBoolean("radio_fresnel_zone_d1", radioD1.isChecked());
		editor.putBoolean("radio_fresnel_zone_C", radioC.isChecked());

		editor.apply();

	}

	// sets the default values
	public void setDefaultValues() {
		// Seeds the main inputs before loadPrefs runs. loadPrefs then overwrites each field with
		// its stored text, or with the same fallback string when no text is stored.
		freqField.setText(defaultFreq);
		distanceField.setText(defaultDist);
		htxField.setText(defaultHtx);
		hrxField.setText(defaultHrx);
		hoField.setText(defaultHo);
		d1Field.setText(defaultD1);
		distanceField.setText(defaultDist);
		cField.setText(defaultC);
	}

	public void onBackPressed() {
		// super.onBackPressed runs first, so the ad is shown while the activity is finishing.
		super.onBackPressed();
		showAdIfReady();
	}

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.fresnel_zone);

		// ActionBar Backbutton set
		if (((global_var)getApplication()).isHomeUpEnabled()) {
			ActionBar actionBar = getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		// orientation setting
		if (!((global_var)getApplication()).isNumericKeypad()) {
			// Unless the numeric keypad setting is on, the screen is locked to portrait.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// The order matters: the views must exist before defaults are written, and loadPrefs runs
		// last so that stored values win.
		initViews();
		setDefaultValues();
		loadPrefs();

		// The following few lines are to initialize the Interstitial Ad
		if (((global_var)getApplication()).getAdsEnabled()) {

			// Loading starts at once. showAdIfReady later checks isLoaded before showing.
			adUnitId = ((global_var)getApplication()).getAdUnitId();
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(adUnitId);
			adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);

		}

	}

	// this method handles the menu button click events
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items this switch does not match leave handled false and are passed to the superclass.
		boolean handled = false;

		switch (item.getItemId()) {

		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			// Up/Home closes the screen without going through onBackPressed, so no ad is shown on
			// this path.
			finish();

			handled = true;
			break;

		case R.id.help:
			Intent i = new Intent(fresnel_zone_calc.this, fresnel_zone_help.class);
			startActivity(i);
			handled = true;
			break;

		case R.id.Reset_Default:
			// Restores the saved default set, including the checked mode and its styling.
			loadDefaults();
			handled = true;
			break;

		case R.id.Save_Default:
			saveDefaults();
			handled = true;
			break;

		}

		if (!handled) {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.clear_help_default_menu, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	protected void onPause() {
		super.onPause();
		// Runs on every pause, including the one before finish, so the last state is stored
		// whenever the screen leaves the foreground.
		savePrefs();

	}
}
