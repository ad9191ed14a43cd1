/*
 * Combines up to six resistors, inductors or capacitors in series or parallel and shows the
 * equivalent value in a chosen output unit. onCreate wires the views, fills starting values, then
 * restores the last session from one preferences file, and onPause writes that session back. The
 * fields runMode and compMode are the shared state that every load, save, spinner restore and
 * calculation branches on. Component buttons save the current kind's unit positions, rebuild the
 * unit spinners for the new kind and restore its stored positions, while the calculate button
 * converts each entry to base units, sums values or their reciprocals and writes the formatted
 * result. An interstitial ad is loaded when enabled and shown on leaving only after a calculation
 * or a component switch.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

//Calculation of resistors, inductances and capacitive elements in series or parallel.


public class series_parallel_calc extends Activity {
	
	/**
	 * Name of the preferences file for the running session, read by loadPreferences and
	 * restoreSpinners and written by savePreferences and saveSpinnerPositions; it is read from a
	 * string resource in initViews, so it must be set before any of those run.
	 */
	public String prefFileName;
	/**
	 * Name of the separate preferences file used by the menu's Save Default and Reset Default
	 * actions, also read from a string resource in initViews.
	 */
	public String defaultFileName;
	
	/**
	 * Stays null when ads are disabled at startup, which is why showAdIfReady checks it for null
	 * before asking whether an ad has loaded.
	 */
	private InterstitialAd interstitialAd;
	private AdRequest adRequest;
	private String adUnitId;
	
	/**
	 * Each input value multiplied by its unit scale, so all six are in the same base unit before
	 * summing; calculate recomputes them on every run and sets an empty optional field to 0.0.
	 */
	private double r1Scaled;
	private double r2Scaled;
	private double r3Scaled;
	private double r4Scaled;
	private double r5Scaled;
	private double r6Scaled;

	/**
	 * Equivalent value in base units; it is divided by scaleOut only when written to the output
	 * field. If compMode matches none of R, L or C it keeps its previous value.
	 */
	private double totalValue;

	/**
	 * Reciprocals of the scaled values for reciprocal sums: 1.0 / scaled when scaled is above
	 * zero, 1.E20 when it is zero or negative, and 0.0 for an empty optional field so that field
	 * adds nothing to the sum.
	 */
	private double r1Inverse;
	private double r2Inverse;
	private double r3Inverse;
	private double r4Inverse;
	private double r5Inverse;
	private double r6Inverse;
	
	/**
	 * The six component entry fields; routInput is not read by calculate but receives its
	 * formatted result, and savePreferences stores whatever it holds.
	 */
	private EditText r1Input;
	private EditText r2Input;
	private EditText r3Input;
	private EditText r4Input;
	private EditText r5Input;
	private EditText r6Input;
	private EditText routInput;

	/**
	 * Labels beside each field, renamed by setComponentMode to R1..R6, L1..L6 or C1..C6 and R, L
	 * or C for the output.
	 */
	private TextView r1Label;
	private TextView r2Label;
	private TextView r3Label;
	private TextView r4Label;
	private TextView r5Label;
	private TextView r6Label;
	private TextView routLabel;

	/**
	 * One unit spinner per field plus one for the output; calculate matches the selected item's
	 * text against a unit name array to find its scale.
	 */
	private Spinner unit1Spinner;
	private Spinner unit2Spinner;
	private Spinner unit3Spinner;
	private Spinner unit4Spinner;
	private Spinner unit5Spinner;
	private Spinner unit6Spinner;
	private Spinner unitOutSpinner;
	
	private ImageView titleImage;
	
	/**
	 * Set true by the calculate and component buttons and never set back to false in this class,
	 * so after the first such click every later exit may show the ad.
	 */
	private boolean calculatePending = false;
	
	/**
	 * Multipliers taken from the unit scale arrays; they start at 1.0 and keep their last value
	 * whenever a spinner's selected text matches no entry of the unit name array.
	 */
	private double scale1 = 1.0;
	private double scale2 = 1.0;
	private double scale3 = 1.0;
	private double scale4 = 1.0;
	private double scale5 = 1.0;
	private double scale6 = 1.0;
	private double scaleOut = 1.0;
	
	/**
	 * "series" selects series combining; any other value, as written by the Parallel menu item, is
	 * treated as parallel. compMode holds "R", "L" or "C" and picks unit arrays, labels, title
	 * image and preference keys.
	 */
	public String runMode = "series";
	public String compMode = "R";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: initViews assigns the views and file names that setDefaultInputs and
		// loadPreferences use, and loadPreferences runs last so saved values overwrite the
		// starting ones.
		super.onCreate(savedInstanceState);
		
		// The application object carries app-wide flags; here it decides whether the action bar
		// shows an up arrow, which onOptionsItemSelected handles as android.R.id.home.
		if (((global_var) this.getApplication()).isHomeUpEnabled()) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		
		setContentView(R.layout.serie_parallel);
		
		// Portrait is forced on every screen for which the application reports not extra large;
		// extra large screens may rotate.
		if (!((global_var) this.getApplication()).isXLarge()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		initViews();
		setDefaultInputs();
		loadPreferences();
		
		// When ads are enabled, one interstitial is created and its load starts now, so it may be
		// ready by the time showAdIfReady runs on leaving.
		if (((global_var) this.getApplication()).getAdsEnabled()) {
			adUnitId = ((global_var) this.getApplication()).getAdUnitId();
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(adUnitId);
			adRequest = new AdRequest.Builder().build();
			// Save the AdRequest for later use.
			// Load the ad.
			interstitialAd.loadAd(adRequest);
		}
	}
	
	private void initViews() {

		// Both preference file names come from resources, so the same keys can live in two
		// separate files, one for the session and one for saved defaults.
		defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
		prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
		
		getResources().getString(R.string.FILL_IN_TEXT);
		
		// Binds the seven entry fields, seven labels, seven unit spinners and the title image that
		// every other method reads or changes.
		r1Input = (EditText) findViewById(R.id.series_parallel_R1);
		r2Input = (EditText) findViewById(R.id.series_parallel_R2);
		r3Input = (EditText) findViewById(R.id.series_parallel_R3);
		r4Input = (EditText) findViewById(R.id.series_parallel_R4);
		r5Input = (EditText) findViewById(R.id.series_parallel_R5);
		r6Input = (EditText) findViewById(R.id.series_parallel_R6);
		routInput = (EditText) findViewById(R.id.series_parallel_Rout);

		r1Label = (TextView) findViewById(R.id._series_parallel_R1);
		r2Label = (TextView) findViewById(R.id._series_parallel_R2);
		r3Label = (TextView) findViewById(R.id._series_parallel_R3);
		r4Label = (TextView) findViewById(R.id._series_parallel_R4);
		r5Label = (TextView) findViewById(R.id._series_parallel_R5);
		r6Label = (TextView) findViewById(R.id._series_parallel_R6);
		routLabel = (TextView) findViewById(R.id.__series_parallel_Rout);

		unit1Spinner = (Spinner) findViewById(R.id.series_parallel_spinner_R1);
		unit2Spinner = (Spinner) findViewById(R.id.series_parallel_spinner_R2);
		unit3Spinner = (Spinner) findViewById(R.id.series_parallel_spinner_R3);
		unit4Spinner = (Spinner) findViewById(R.id.series_parallel_spinner_R4);
		unit5Spinner = (Spinner) findViewById(R.id.series_parallel_spinner_R5);
		unit6Spinner = (Spinner) findViewById(R.id.series_parallel_spinner_R6);
		unitOutSpinner = (Spinner) findViewById(R.id.series_parallel_spinner_Rout);
		titleImage = (ImageView) findViewById(R.id.title_serie_R);
		
		// Set Spinner content and
		// set initial position of index = 1
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(
				this, R.array.unit_ohm2, R.layout.spinnerlayout);
		adapter1.setDropDownViewResource(R.layout.spinner_item);
		unit1Spinner.setAdapter(adapter1);		
		unit1Spinner.setSelection(1);
		
		ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(
				this, R.array.unit_ohm2, R.layout.spinnerlayout);
		adapter2.setDropDownViewResource(R.layout.spinner_item);
		unit2Spinner.setAdapter(adapter2);
		unit2Spinner.setSelection(1);
		
		ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(
				this, R.array.unit_ohm2, R.layout.spinnerlayout);
		adapter3.setDropDownViewResource(R.layout.spinner_item);
		unit3Spinner.setAdapter(adapter3);
		unit3Spinner.setSelection(1);
		
		ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(
				this, R.array.unit_ohm2, R.layout.spinnerlayout);
		adapter4.setDropDownViewResource(R.layout.spinner_item);
		unit4Spinner.setAdapter(adapter4);
		unit4Spinner.setSelection(1);
		
		ArrayAdapter<CharSequence> adapter5 = ArrayAdapter.createFromResource(
				this, R.array.unit_ohm2, R.layout.spinnerlayout);
		adapter5.setDropDownViewResource(R.layout.spinner_item);
		unit5Spinner.setAdapter(adapter5);
		unit5Spinner.setSelection(1);
		
		ArrayAdapter<CharSequence> adapter6 = ArrayAdapter.createFromResource(
				this, R.array.unit_ohm2, R.layout.spinnerlayout);
		adapter6.setDropDownViewResource(R.layout.spinner_item);
		unit6Spinner.setAdapter(adapter6);
		unit6Spinner.setSelection(1);
		
		ArrayAdapter<CharSequence> adapter7 = ArrayAdapter.createFromResource(
				this, R.array.unit_ohm2, R.layout.spinnerlayout);
		adapter7.setDropDownViewResource(R.layout.spinner_item);
		unitOutSpinner.setAdapter(adapter7);
		unitOutSpinner.setSelection(1);
		
		Button clearB = (Button) findViewById(R.id.button_clear);
		// Clear empties the fields only and leaves unit selections and modes unchanged.
		clearB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clearInputs();
			}
		});

		Button compRB = (Button) findViewById(R.id.series_parallel_comp_R);
		// Order is required: saveSpinnerPositions stores positions under keys of the old compMode
		// before it changes, setComponentMode then installs new adapters, which resets selections,
		// and restoreSpinners reads keys of the new compMode; swapping the first two steps would
		// file positions under the wrong kind.
		compRB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				calculatePending = true;
				saveSpinnerPositions();
				compMode = "R";
				setComponentMode("R");
				restoreSpinners();
				// The title image depends on both run mode and component kind, so it is redrawn on
				// each component switch.
				if (runMode.equals("series")) {
					titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_serie_r));
				} else {
					titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_parallel_r));
				}
			}
		});

		Button compLB = (Button) findViewById(R.id.series_parallel_comp_L);
		// Same sequence as the resistor button, for inductors.
		compLB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				calculatePending = true;
				saveSpinnerPositions();
				compMode = "L";
				setComponentMode("L");
				restoreSpinners();
				if (runMode.equals("series")) {
					titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_serie_l));
				} else {
					titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_parallel_l));
				}
			}
		});
		
		Button compCB = (Button) findViewById(R.id.series_parallel_comp_C);
		// Same sequence as the resistor button, for capacitors.
		compCB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				calculatePending = true;
				saveSpinnerPositions();
				compMode = "C";
				setComponentMode("C");
				restoreSpinners();
				if (runMode.equals("series")) {
					titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_serie_c));
				} else {
					titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_parallel_c));
				}
			}
		});

		
		Button calculateB = (Button) findViewById(R.id.series_parallel_calculate);
		calculateB.setOnClickListener(new View.OnClickListener() {

			// The input method manager is looked up once, when the listener is created, and kept
			// in the listener.
			InputMethodManager imm = (InputMethodManager)getSystemService(
				      Context.INPUT_METHOD_SERVICE);
			
			@Override
			public void onClick(View v) {
				calculatePending = true;
				// The keyboard is closed through r1Input's window token before calculating so the
				// result field is not hidden behind it.
				imm.hideSoftInputFromWindow(r1Input.getWindowToken(), 0);
				calculate();
			}
		});
	}
	
	/**
	 * Installs new adapters on all spinners for the chosen kind and relabels the fields; setting
	 * an adapter resets the selection, so callers follow this with restoreSpinners or their own
	 * setSelection calls. A string other than R, L or C leaves spinners and labels unchanged. The
	 * display arrays differ from the ones calculate reads for resistors (unit_ohm2 here, unit_ohm
	 * there), so their item texts must match for scales to be found.
	 */
	private void setComponentMode(String comp) {
		
		if (comp.equals("R")) {
			
			ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(
					this, R.array.unit_ohm2, R.layout.spinnerlayout);
			adapter1.setDropDownViewResource(R.layout.spinner_item);
			unit1Spinner.setAdapter(adapter1);
			
			ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(
					this, R.array.unit_ohm2, R.layout.spinnerlayout);
			adapter2.setDropDownViewResource(R.layout.spinner_item);
			unit2Spinner.setAdapter(adapter2);

			ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(
					this, R.array.unit_ohm2, R.layout.spinnerlayout);
			adapter3.setDropDownViewResource(R.layout.spinner_item);
			unit3Spinner.setAdapter(adapter3);

			ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(
					this, R.array.unit_ohm2, R.layout.spinnerlayout);
			adapter4.setDropDownViewResource(R.layout.spinner_item);
			unit4Spinner.setAdapter(adapter4);

			ArrayAdapter<CharSequence> adapter5 = ArrayAdapter.createFromResource(
					this, R.array.unit_ohm2, R.layout.spinnerlayout);
			adapter5.setDropDownViewResource(R.layout.spinner_item);
			unit5Spinner.setAdapter(adapter5);

			ArrayAdapter<CharSequence> adapter6 = ArrayAdapter.createFromResource(
					this, R.array.unit_ohm2, R.layout.spinnerlayout);
			adapter6.setDropDownViewResource(R.layout.spinner_item);
			unit6Spinner.setAdapter(adapter6);

			ArrayAdapter<CharSequence> adapter7 = ArrayAdapter.createFromResource(
					this, R.array.unit_ohm2, R.layout.spinnerlayout);
			adapter7.setDropDownViewResource(R.layout.spinner_item);
			unitOutSpinner.setAdapter(adapter7);
			// The output spinner is put at index 1 here, but in every caller this selection is
			// replaced right after from stored positions.
			unitOutSpinner.setSelection(1);
			
			r1Label.setText("R1");
			r2Label.setText("R2");
			r3Label.setText("R3");
			r4Label.setText("R4");
			r5Label.setText("R5");
			r6Label.setText("R6");
			routLabel.setText("R");
			
		}
		
		// Inductor branch: same steps with the inductance unit list and L labels.
		if (comp.equals("L")) {
			
			ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(
					this, R.array.unit_ind, R.layout.spinnerlayout);
			adapter1.setDropDownViewResource(R.layout.spinner_item);
			unit1Spinner.setAdapter(adapter1);
			
			ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(
					this, R.array.unit_ind, R.layout.spinnerlayout);
			adapter2.setDropDownViewResource(R.layout.spinner_item);
			unit2Spinner.setAdapter(adapter1);

			ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(
					this, R.array.unit_ind, R.layout.spinnerlayout);
			adapter3.setDropDownViewResource(R.layout.spinner_item);
			unit3Spinner.setAdapter(adapter3);

			ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(
					this, R.array.unit_ind, R.layout.spinnerlayout);
			adapter4.setDropDownViewResource(R.layout.spinner_item);
			unit4Spinner.setAdapter(adapter4);

			ArrayAdapter<CharSequence> adapter5 = ArrayAdapter.createFromResource(
					this, R.array.unit_ind, R.layout.spinnerlayout);
			adapter5.setDropDownViewResource(R.layout.spinner_item);
			unit5Spinner.setAdapter(adapter5);

			ArrayAdapter<CharSequence> adapter6 = ArrayAdapter.createFromResource(
					this, R.array.unit_ind, R.layout.spinnerlayout);
			adapter6.setDropDownViewResource(R.layout.spinner_item);
			unit6Spinner.setAdapter(adapter6);

			ArrayAdapter<CharSequence> adapter7 = ArrayAdapter.createFromResource(
					this, R.array.unit_ind, R.layout.spinnerlayout);
			adapter7.setDropDownViewResource(R.layout.spinner_item);
			unitOutSpinner.setAdapter(adapter7);
			unitOutSpinner.setSelection(1);
			
			r1Label.setText("L1");
			r2Label.setText("L2");
			r3Label.setText("L3");
			r4Label.setText("L4");
			r5Label.setText("L5");
			r6Label.setText("L6");
			routLabel.setText("L");
			
		}
		
		// Capacitor branch: same steps with the capacitance unit list and C labels.
		if (comp.equals("C")) {
			
			ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(
					this, R.array.unit_cap, R.layout.spinnerlayout);
			adapter1.setDropDownViewResource(R.layout.spinner_item);
			unit1Spinner.setAdapter(adapter1);
			unit1Spinner.setSelection(1);
			
			ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(
					this, R.array.unit_cap, R.layout.spinnerlayout);
			adapter2.setDropDownViewResource(R.layout.spinner_item);
			unit2Spinner.setAdapter(adapter1);

			ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(
					this, R.array.unit_cap, R.layout.spinnerlayout);
			adapter3.setDropDownViewResource(R.layout.spinner_item);
			unit3Spinner.setAdapter(adapter3);

			ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(
					this, R.array.unit_cap, R.layout.spinnerlayout);
			adapter4.setDropDownViewResource(R.layout.spinner_item);
			unit4Spinner.setAdapter(adapter4);

			ArrayAdapter<CharSequence> adapter5 = ArrayAdapter.createFromResource(
					this, R.array.unit_cap, R.layout.spinnerlayout);
			adapter5.setDropDownViewResource(R.layout.spinner_item);
			unit5Spinner.setAdapter(adapter5);

			ArrayAdapter<CharSequence> adapter6 = ArrayAdapter.createFromResource(
					this, R.array.unit_cap, R.layout.spinnerlayout);
			adapter6.setDropDownViewResource(R.layout.spinner_item);
			unit6Spinner.setAdapter(adapter6);

			ArrayAdapter<CharSequence> adapter7 = ArrayAdapter.createFromResource(
					this, R.array.unit_cap, R.layout.spinnerlayout);
			adapter7.setDropDownViewResource(R.layout.spinner_item);
			unitOutSpinner.setAdapter(adapter7);
			
			r1Label.setText("C1");
			r2Label.setText("C2");
			r3Label.setText("C3");
			r4Label.setText("C4");
			r5Label.setText("C5");
			r6Label.setText("C6");
			routLabel.setText("C");
			
		}
	}
	
	/**
	 * Empties every entry field and the result; because onPause saves the fields, the cleared
	 * state is what the next start restores.
	 */
	public void clearInputs() {
		r1Input.setText("");
		r2Input.setText("");
		r3Input.setText("");
		r4Input.setText("");
		r5Input.setText("");
		r6Input.setText("");
		routInput.setText("");
	}

	/**
	 * Shows the interstitial only if the user has calculated or switched component at least once
	 * and the ad finished loading; if it has not loaded, nothing happens and no new load is
	 * started.
	 */
	public void showAdIfReady() {
		if (calculatePending && interstitialAd != null) {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		}
	}
	
	/**
	 * Restores the last session from prefFileName: field texts, run mode, component kind, title
	 * image, then unit positions. setComponentMode must run before the positions are applied
	 * because installing adapters resets selections.
	 */
	public void loadPreferences() {
		//Load the preference setting and display in fields.
		
		SharedPreferences prefs = this.getSharedPreferences(prefFileName, 0);
		
		// R1 and R2 fall back to "100" when no session was saved, matching setDefaultInputs; the
		// other fields fall back to empty.
		String r1def = "100";
		String r2def = "100";
		
		r1Input.setText(prefs.getString("series_parallel_R1", r1def));
		r2Input.setText(prefs.getString("series_parallel_R2", r2def));
		r3Input.setText(prefs.getString("series_parallel_R3", ""));
		r4Input.setText(prefs.getString("series_parallel_R4", ""));
		r5Input.setText(prefs.getString("series_parallel_R5", ""));
		r6Input.setText(prefs.getString("series_parallel_R6", ""));
		routInput.setText(prefs.getString("series_parallel_Rout", ""));

		// A missing run_mode or comp_mode gives series resistors, the layout's starting state.
		runMode = prefs.getString("run_mode", "series");
		compMode = prefs.getString("comp_mode", "R");

		setComponentMode(compMode);
		
		// Chooses one of six title images from run mode and kind; a kind other than R, L or C
		// leaves the image as it was.
		if (runMode.equals("series")) {
			if (compMode.equals("R")) {
				titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_serie_r));
			}
			if (compMode.equals("L")) {
				titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_serie_l));
			}
			if (compMode.equals("C")) {
				titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_serie_c));
			}
		} else {
			if (compMode.equals("R")) {
				titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_parallel_r));
			}
			if (compMode.equals("L")) {
				titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_parallel_l));
			}
			if (compMode.equals("C")) {
				titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_parallel_c));
			}
		}
		
		// Spinner positions are stored per kind, so only the keys for the current kind are read;
		// missing keys default to index 0 for resistors and 1 for inductors and capacitors.
		if (compMode.equals("R")) {
			unit1Spinner.setSelection(prefs.getInt("series_parallel_spinner_R1", 0));
			unit2Spinner.setSelection(prefs.getInt("series_parallel_spinner_R2", 0));
			unit3Spinner.setSelection(prefs.getInt("series_parallel_spinner_R3", 0));
			unit4Spinner.setSelection(prefs.getInt("series_parallel_spinner_R4", 0));
			unit5Spinner.setSelection(prefs.getInt("series_parallel_spinner_R5", 0));
			unit6Spinner.setSelection(prefs.getInt("series_parallel_spinner_R6", 0));
			unitOutSpinner.setSelection(prefs.getInt("series_parallel_spinner_Rout", 0));
		}
		if (compMode.equals("L")) {
			unit1Spinner.setSelection(prefs.getInt("series_parallel_spinner_L1", 1));
			unit2Spinner.setSelection(prefs.getInt("series_parallel_spinner_L2", 1));
			unit3Spinner.setSelection(prefs.getInt("series_parallel_spinner_L3", 1));
			unit4Spinner.setSelection(prefs.getInt("series_parallel_spinner_L4", 1));
			unit5Spinner.setSelection(prefs.getInt("series_parallel_spinner_L5", 1));
			unit6Spinner.setSelection(prefs.getInt("series_parallel_spinner_L6", 1));
			unitOutSpinner.setSelection(prefs.getInt("series_parallel_spinner_Lout", 1));
		}
		if (compMode.equals("C")) {
			unit1Spinner.setSelection(prefs.getInt("series_parallel_spinner_C1", 1));
			unit2Spinner.setSelection(prefs.getInt("series_parallel_spinner_C2", 1));
			unit3Spinner.setSelection(prefs.getInt("series_parallel_spinner_C3", 1));
			unit4Spinner.setSelection(prefs.getInt("series_parallel_spinner_C4", 1));
			unit5Spinner.setSelection(prefs.getInt("series_parallel_spinner_C5", 1));
			unit6Spinner.setSelection(prefs.getInt("series_parallel_spinner_C6", 1));
			unitOutSpinner.setSelection(prefs.getInt("series_parallel_spinner_Cout", 1));
		}
		
	}
	
	/**
	 * Reapplies stored unit positions for whatever compMode holds now, so callers must update
	 * compMode and rebuild the adapters before calling it; missing keys give the same defaults as
	 * loadPreferences.
	 */
	public void restoreSpinners() {
		//Load the saved spinner positions for the current component.
		
		SharedPreferences prefs = this.getSharedPreferences(prefFileName, 0);
		
		if (compMode.equals("R")) {
			unit1Spinner.setSelection(prefs.getInt("series_parallel_spinner_R1", 0));
			unit2Spinner.setSelection(prefs.getInt("series_parallel_spinner_R2", 0));
			unit3Spinner.setSelection(prefs.getInt("series_parallel_spinner_R3", 0));
			unit4Spinner.setSelection(prefs.getInt("series_parallel_spinner_R4", 0));
			unit5Spinner.setSelection(prefs.getInt("series_parallel_spinner_R5", 0));
			unit6Spinner.setSelection(prefs.getInt("series_parallel_spinner_R6", 0));
			unitOutSpinner.setSelection(prefs.getInt("series_parallel_spinner_Rout", 0));
		}
		if (compMode.equals("L")) {
			unit1Spinner.setSelection(prefs.getInt("series_parallel_spinner_L1", 1));
			unit2Spinner.setSelection(prefs.getInt("series_parallel_spinner_L2", 1));
			unit3Spinner.setSelection(prefs.getInt("series_parallel_spinner_L3", 1));
			unit4Spinner.setSelection(prefs.getInt("series_parallel_spinner_L4", 1));
			unit5Spinner.setSelection(prefs.getInt("series_parallel_spinner_L5", 1));
			unit6Spinner.setSelection(prefs.getInt("series_parallel_spinner_L6", 1));
			unitOutSpinner.setSelection(prefs.getInt("series_parallel_spinner_Lout", 1));
		}
		if (compMode.equals("C")) {
			unit1Spinner.setSelection(prefs.getInt("series_parallel_spinner_C1", 1));
			unit2Spinner.setSelection(prefs.getInt("series_parallel_spinner_C2", 1));
			unit3Spinner.setSelection(prefs.getInt("series_parallel_spinner_C3", 1));
			unit4Spinner.setSelection(prefs.getInt("series_parallel_spinner_C4", 1));
			unit5Spinner.setSelection(prefs.getInt("series_parallel_spinner_C5", 1));
			unit6Spinner.setSelection(prefs.getInt("series_parallel_spinner_C6", 1));
			unitOutSpinner.setSelection(prefs.getInt("series_parallel_spinner_Cout", 1));
		}
		
	}
	
	/**
	 * Loads the defaults file saved from the menu into fields, modes, title and spinners. The
	 * result field is cleared rather than restored because saveDefaults never stores it. Missing
	 * inductor position keys fall back to 0 here, while loadPreferences and restoreSpinners fall
	 * back to 1.
	 */
	public void loadDefaults() {
		//Load default values from file
		//Display the input fields with these values
		//Select correct units for input fields
		
		SharedPreferences prefs = this.getSharedPreferences(defaultFileName, 0);
		
String r1def = "100";
String r2def = "100";
		r1Input.setText(prefs.getString("series_parallel_R1",  r1def));
		r2Input.setText(prefs.getString("series_parallel_R2",  r2def));
		r3Input.setText(prefs.getString("series_parallel_R3",  ""));
		r4Input.setText(prefs.getString("series_parallel_R4",  ""));
		r5Input.setText(prefs.getString("series_parallel_R5",  ""));
		r6Input.setText(prefs.getString("series_parallel_R6",  ""));
		routInput.setText("");

		runMode = prefs.getString("run_mode", "series");
		compMode = prefs.getString("comp_mode", "R");

		// As in loadPreferences, adapters are rebuilt first so the positions set below are not
		// reset afterwards.
		setComponentMode(compMode);
		
		if (runMode.equals("series")) {
			if (compMode.equals("R")) {
				titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_serie_r));
			}
			if (compMode.equals("L")) {
				titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_serie_l));
			}
			if (compMode.equals("C")) {
				titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_serie_c));
			}
		} else {
			if (compMode.equals("R")) {
				titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_parallel_r));
			}
			if (compMode.equals("L")) {
				titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_parallel_l));
			}
			if (compMode.equals("C")) {
				titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_parallel_c));
			}
		}

		if (compMode.equals("R")) {
			unit1Spinner.setSelection(prefs.getInt("series_parallel_spinner_R1", 0));
			unit2Spinner.setSelection(prefs.getInt("series_parallel_spinner_R2", 0));
			unit3Spinner.setSelection(prefs.getInt("series_parallel_spinner_R3", 0));
			unit4Spinner.setSelection(prefs.getInt("series_parallel_spinner_R4", 0));
			unit5Spinner.setSelection(prefs.getInt("series_parallel_spinner_R5", 0));
			unit6Spinner.setSelection(prefs.getInt("series_parallel_spinner_R6", 0));
			unitOutSpinner.setSelection(prefs.getInt("series_parallel_spinner_Rout", 0));
		}
		if (compMode.equals("L")) {
			unit1Spinner.setSelection(prefs.getInt("series_parallel_spinner_L1", 0));
			unit2Spinner.setSelection(prefs.getInt("series_parallel_spinner_L2", 0));
			unit3Spinner.setSelection(prefs.getInt("series_parallel_spinner_L3", 0));
			unit4Spinner.setSelection(prefs.getInt("series_parallel_spinner_L4", 0));
			unit5Spinner.setSelection(prefs.getInt("series_parallel_spinner_L5", 0));
			unit6Spinner.setSelection(prefs.getInt("series_parallel_spinner_L6", 0));
			unitOutSpinner.setSelection(prefs.getInt("series_parallel_spinner_Lout", 0));
		}
		if (compMode.equals("C")) {
			unit1Spinner.setSelection(prefs.getInt("series_parallel_spinner_C1", 1));
			unit2Spinner.setSelection(prefs.getInt("series_parallel_spinner_C2", 1));
			unit3Spinner.setSelection(prefs.getInt("series_parallel_spinner_C3", 1));
			unit4Spinner.setSelection(prefs.getInt("series_parallel_spinner_C4", 1));
			unit5Spinner.setSelection(prefs.getInt("series_parallel_spinner_C5", 1));
			unit6Spinner.setSelection(prefs.getInt("series_parallel_spinner_C6", 1));
			unitOutSpinner.setSelection(prefs.getInt("series_parallel_spinner_Cout", 1));
		}
	}
	
	/**
	 * Puts "100" into only the first two fields, which calculate requires; the other fields keep
	 * whatever the layout gives them, and loadPreferences overwrites all of this right after in
	 * onCreate.
	 */
	public void setDefaultInputs() {
		
String r1def = "100";
String r2def = "100";
			r1Input.setText(r1def);
			r2Input.setText(r2def);
	}
	
	public void calculate() {

		// formatterF prints up to four decimals without trailing zeros; formatterE prints a
		// mantissa with up to four decimals and an exponent, such as 2.5E6.
		DecimalFormat formatterF   = new DecimalFormat("#.####");
		DecimalFormat formatterE   = new DecimalFormat("#.####E0");
		
		// The toast is built on every call but shown only when a required field is empty or a
		// field holds text that is not a number, and its text is replaced just before it is shown.
		int duration = Toast.LENGTH_LONG;
		// The toast is built up front so both the empty-field branch and the number-format catch
		// can set its text and show it.
		Toast toast = Toast.makeText(this, "Hello", duration);
		toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
		
		// Parse unit spinner selection for scale factor
		
		if (compMode.equals("R")) {
		
			// Scale lookup: the selected item's text is compared with each name in the unit array
			// and the number at the same index in the matching scale array is parsed, so both
			// arrays must have the same length and order. A spinner matching no name keeps its
			// previous scale.
			String[] units = getResources().getStringArray(R.array.unit_ohm);
			String[] scale = getResources().getStringArray(R.array.unit_ohm_d);

			for (int i=0; i < units.length; i++) {
				if (unit1Spinner.getSelectedItem().equals(units[i])) {
					scale1=Double.parseDouble(scale[i]);
				}
				if (unit2Spinner.getSelectedItem().equals(units[i])) {
					scale2=Double.parseDouble(scale[i]);
				}
				if (unit3Spinner.getSelectedItem().equals(units[i])) {
					scale3=Double.parseDouble(scale[i]);
				}
				if (unit4Spinner.getSelectedItem().equals(units[i])) {
					scale4=Double.parseDouble(scale[i]);
				}
				if (unit5Spinner.getSelectedItem().equals(units[i])) {
					scale5=Double.parseDouble(scale[i]);
				}
				if (unit6Spinner.getSelectedItem().equals(units[i])) {
					scale6=Double.parseDouble(scale[i]);
				}
				if (unitOutSpinner.getSelectedItem().equals(units[i])) {
					scaleOut=Double.parseDouble(scale[i]);
				}
			}
		}
		
		if (compMode.equals("L")) {
			
			// Inductor units use their own name and scale arrays with the same index pairing.
			String[] units = getResources().getStringArray(R.array.unit_ind);
			String[] scale = getResources().getStringArray(R.array.unit_ind_d);

			for (int i=0; i < units.length; i++) {
				if (unit1Spinner.getSelectedItem().equals(units[i])) {
					scale1=Double.parseDouble(scale[i]);
				}
				if (unit2Spinner.getSelectedItem().equals(units[i])) {
					scale2=Double.parseDouble(scale[i]);
				}
				if (unit3Spinner.getSelectedItem().equals(units[i])) {
					scale3=Double.parseDouble(scale[i]);
				}
				if (unit4Spinner.getSelectedItem().equals(units[i])) {
					scale4=Double.parseDouble(scale[i]);
				}
				if (unit5Spinner.getSelectedItem().equals(units[i])) {
					scale5=Double.parseDouble(scale[i]);
				}
				if (unit6Spinner.getSelectedItem().equals(units[i])) {
					scale6=Double.parseDouble(scale[i]);
				}
				if (unitOutSpinner.getSelectedItem().equals(units[i])) {
					scaleOut=Double.parseDouble(scale[i]);
				}
			}
		}
		
		if (compMode.equals("C")) {
			
			// Capacitor units use their own name and scale arrays with the same index pairing.
			String[] units = getResources().getStringArray(R.array.unit_cap);
			String[] scale = getResources().getStringArray(R.array.unit_cap_d);

			for (int i=0; i < units.length; i++) {
				if (unit1Spinner.getSelectedItem().equals(units[i])) {
					scale1=Double.parseDouble(scale[i]);
				}
				if (unit2Spinner.getSelectedItem().equals(units[i])) {
					scale2=Double.parseDouble(scale[i]);
				}
				if (unit3Spinner.getSelectedItem().equals(units[i])) {
					scale3=Double.parseDouble(scale[i]);
				}
				if (unit4Spinner.getSelectedItem().equals(units[i])) {
					scale4=Double.parseDouble(scale[i]);
				}
				if (unit5Spinner.getSelectedItem().equals(units[i])) {
					scale5=Double.parseDouble(scale[i]);
				}
				if (unit6Spinner.getSelectedItem().equals(units[i])) {
					scale6=Double.parseDouble(scale[i]);
				}
				if (unitOutSpinner.getSelectedItem().equals(units[i])) {
					scaleOut=Double.parseDouble(scale[i]);
				}
			}
		}
		
		//Check input fields. If one of the first two empty,
		// give an alert.
		String fillinString = "Fill in a value for the first two components.";
		// Only the first two fields are required. When either is empty, the toast is shown and the
		// output field keeps its old text. The Double constructor throws NumberFormatException for
		// text that is not a number; calculate catches it, shows the toast and keeps the old output.
		if ((!(r1Input.getText().length() == 0) &&
				!(r1Input.getText().equals(" "))) && 
				(!(r2Input.getText().length() == 0) &&
						!(r2Input.getText().equals(" ")))) {
			// Any field holding text that is not a number ends the whole calculation here, so even
			// a bad optional field prevents any output.
			try {
			// Calculate  the scaled value of each component.
			// Calculate the inverse value
			
			r1Scaled = new Double(r1Input.getText().toString()) * scale1;
			// Example: with every scale at 1.0, entries 100 and 100 give r1Scaled = r2Scaled = 100
			// and inverses 0.01 each.
			r2Scaled = new Double(r2Input.getText().toString()) * scale2;

			// A zero or negative value gets inverse 1.E20, so in a reciprocal sum it dominates: R1
			// = 0 and R2 = 100 in parallel give 1 / (1e20 + 0.01), about 1E-20.
			if (r1Scaled > 0.0){
				r1Inverse = 1.0 / r1Scaled;
			} else {
				r1Inverse = 1.E20;
			}

			if (r2Scaled > 0.0){
				r2Inverse= 1.0 / r2Scaled;
			} else {
				r2Inverse = 1.E20;
			}

			// An empty optional field contributes 0.0 to both sums and so drops out of the result
			// whichever formula is chosen; fields R4 to R6 below follow the same pattern.
			if ((!(r3Input.getText().length() == 0) &&
					!(r3Input.getText().equals(" ")))) {
				
			r3Scaled = new Double(r3Input.getText().toString()) * scale3;
			if (r3Scaled > 0.0){
				r3Inverse= 1.0 / r3Scaled;
			} else {
				r3Inverse = 1.E20;
			}
			} else {
				r3Scaled = 0.0;
				r3Inverse = 0.0;
			}
			
			if ((!(r4Input.getText().length() == 0) &&
					!(r4Input.getText().equals(" ")))) {
				
			r4Scaled = new Double(r4Input.getText().toString()) * scale4;
			if (r4Scaled > 0.0){
				r4Inverse= 1.0 / r4Scaled;
			} else {
				r4Inverse = 1.E20;
			}
			} else {
				r4Scaled = 0.0;
				r4Inverse = 0.0;
			}

			if ((!(r5Input.getText().length() == 0) &&
					!(r5Input.getText().equals(" ")))) {

			r5Scaled = new Double(r5Input.getText().toString()) * scale5;
			if (r5Scaled > 0.0){
				r5Inverse= 1.0 / r5Scaled;
			} else {
				r5Inverse = 1.E20;
			}
			} else {
				r5Scaled = 0.0;
				r5Inverse = 0.0;
			}
					
			if ((!(r6Input.getText().length() == 0) &&
					!(r6Input.getText().equals(" ")))) {
						
			r6Scaled = new Double(r6Input.getText().toString()) * scale6;
			if (r6Scaled > 0.0){
				r6Inverse= 1.0 / r6Scaled;
			} else {
				r6Inverse = 1.E20;
			}
			} else {
				r6Scaled = 0.0;
				r6Inverse = 0.0;
			}
			
			// Both sums are always computed; the mode check below picks which one becomes the
			// result.
			double sumSeries = r1Scaled + r2Scaled + r3Scaled + r4Scaled + r5Scaled + r6Scaled;
			double sumParallel = r1Inverse + r2Inverse + r3Inverse + r4Inverse + r5Inverse + r6Inverse;
			
			// Series resistors and inductors add directly, while series capacitors take the
			// reciprocal of the reciprocal sum; in parallel the roles swap. Example at scale 1.0:
			// two 10 capacitors in series give 1 / (0.1 + 0.1) = 5, and in parallel give 20.
			if (runMode.equals("series")){
				
				if (compMode.equals("R")) {
				totalValue = sumSeries;
				}
				if (compMode.equals("L")) {
				totalValue = sumSeries;
				}
				if (compMode.equals("C")) {
				totalValue = 1./sumParallel;
				}

			} else {
				
				if (compMode.equals("R")) {
				totalValue = 1./sumParallel;
				}
				if (compMode.equals("L")) {
				totalValue = 1./sumParallel;
				}
				if (compMode.equals("C")) {
				totalValue = sumSeries;
				}
				
			}
			
			// The result is divided by the output unit's scale; values strictly between 1e-6 and
			// 1e6, or exactly zero, use the plain format, others scientific. Example at scale 1.0:
			// 200 prints as 200, 2500000 as 2.5E6. The comma is replaced because DecimalFormat
			// uses the default locale's decimal separator.
			if ((((totalValue / scaleOut) < 1.e6) & (totalValue / scaleOut > 1.e-6)) || (totalValue / scaleOut == 0.)) {
				routInput.setText(formatterF.format(totalValue / scaleOut).replace(",", "."));
			} else {
				routInput.setText(formatterE.format(totalValue / scaleOut).replace(",", "."));
			}
			} catch (NumberFormatException e) {
				// The output field keeps its old text; only the toast tells the user a field held
				// something that is not a number.
				toast.setText("Enter a valid number in each filled field.");
				toast.show();
			}

		} else {
			
			toast.setText(fillinString);
			toast.show();
			
		}

	}
	
	/**
	 * Writes the current fields, modes and unit positions to the defaults file that loadDefaults
	 * reads. The result field is not stored, and only the current kind's position keys are
	 * written, so positions saved earlier for other kinds stay as they were.
	 */
	public void saveDefaults() {
		//Save default values to file
		
		SharedPreferences prefs = this.getSharedPreferences(defaultFileName, 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();

	    prefsEditor.putString("series_parallel_R1", r1Input.getText().toString());
	    prefsEditor.putString("series_parallel_R2", r2Input.getText().toString());
	    prefsEditor.putString("series_parallel_R3", r3Input.getText().toString());
	    prefsEditor.putString("series_parallel_R4", r4Input.getText().toString());
	    prefsEditor.putString("series_parallel_R5", r5Input.getText().toString());
	    prefsEditor.putString("series_parallel_R6", r6Input.getText().toString());
	
	    prefsEditor.putString("run_mode", runMode);
	    prefsEditor.putString("comp_mode", compMode);

	    if (compMode.equals("R")) {
		    prefsEditor.putInt("series_parallel_spinner_R1", unit1Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_R2", unit2Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_R3", unit3Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_R4", unit4Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_R5", unit5Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_R6", unit6Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_Rout", unitOutSpinner.getSelectedItemPosition());
	    }
	    
	    if (compMode.equals("L")) {
		    prefsEditor.putInt("series_parallel_spinner_L1", unit1Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_L2", unit2Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_L3", unit3Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_L4", unit4Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_L5", unit5Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_L6", unit6Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_Lout", unitOutSpinner.getSelectedItemPosition());
	    }
	    
	    if (compMode.equals("C")) {
		    prefsEditor.putInt("series_parallel_spinner_C1", unit1Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_C2", unit2Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_C3", unit3Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_C4", unit4Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_C5", unit5Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_C6", unit6Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_Cout", unitOutSpinner.getSelectedItemPosition());
	    }
	    
	    // apply queues the write and returns without waiting for it to reach storage.
	    prefsEditor.apply();
	    
	
	}
	
	/**
	 * Writes the full session, including the result text, to the session file that loadPreferences
	 * reads at the next start; like saveDefaults, it stores unit positions only under the current
	 * kind's keys.
	 */
	public void savePreferences() {
		//Save current settings to file
		
		SharedPreferences prefs = this.getSharedPreferences(prefFileName, 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();

	    prefsEditor.putString("series_parallel_R1", r1Input.getText().toString());
	    prefsEditor.putString("series_parallel_R2", r2Input.getText().toString());
	    prefsEditor.putString("series_parallel_R3", r3Input.getText().toString());
	    prefsEditor.putString("series_parallel_R4", r4Input.getText().toString());
	    prefsEditor.putString("series_parallel_R5", r5Input.getText().toString());
	    prefsEditor.putString("series_parallel_R6", r6Input.getText().toString());
	    prefsEditor.putString("series_parallel_Rout", routInput.getText().toString());

	    prefsEditor.putString("run_mode", runMode);
	    prefsEditor.putString("comp_mode", compMode);
	    
	    if (compMode.equals("R")) {
		    prefsEditor.putInt("series_parallel_spinner_R1", unit1Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_R2", unit2Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_R3", unit3Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_R4", unit4Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_R5", unit5Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_R6", unit6Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_Rout", unitOutSpinner.getSelectedItemPosition());
	    }
	    
	    if (compMode.equals("L")) {
		    prefsEditor.putInt("series_parallel_spinner_L1", unit1Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_L2", unit2Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_L3", unit3Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_L4", unit4Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_L5", unit5Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_L6", unit6Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_Lout", unitOutSpinner.getSelectedItemPosition());
	    }
	    
	    if (compMode.equals("C")) {
		    prefsEditor.putInt("series_parallel_spinner_C1", unit1Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_C2", unit2Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_C3", unit3Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_C4", unit4Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_C5", unit5Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_C6", unit6Spinner.getSelectedItemPosition());
		    prefsEditor.putInt("series_parallel_spinner_Cout", unitOutSpinner.getSelectedItemPosition());
	    }
	    
	    prefsEditor.apply();
	    
	
	}
	
/**
 * Stores only the unit positions for the current kind in the session file; the component buttons
 * call it before changing compMode so each kind keeps its own selections across switches.
 */
public void saveSpinnerPositions() {
	
	SharedPreferences prefs = this.getSharedPreferences(prefFileName, 0);
	SharedPreferences.Editor prefsEditor = prefs.edit();

 if (compMode.equals("R")) {
	    prefsEditor.putInt("series_parallel_spinner_R1", unit1Spinner.getSelectedItemPosition());
	    prefsEditor.putInt("series_parallel_spinner_R2", unit2Spinner.getSelectedItemPosition());
	    prefsEditor.putInt("series_parallel_spinner_R3", unit3Spinner.getSelectedItemPosition());
	    prefsEditor.putInt("series_parallel_spinner_R4", unit4Spinner.getSelectedItemPosition());
	    prefsEditor.putInt("series_parallel_spinner_R5", unit5Spinner.getSelectedItemPosition());
	    prefsEditor.putInt("series_parallel_spinner_R6", unit6Spinner.getSelectedItemPosition());
	    prefsEditor.putInt("series_parallel_spinner_Rout", unitOutSpinner.getSelectedItemPosition());
 }
 
 if (compMode.equals("L")) {
	    prefsEditor.putInt("series_parallel_spinner_L1", unit1Spinner.getSelectedItemPosition());
	    prefsEditor.putInt("series_parallel_spinner_L2", unit2Spinner.getSelectedItemPosition());
	    prefsEditor.putInt("series_parallel_spinner_L3", unit3Spinner.getSelectedItemPosition());
	    prefsEditor.putInt("series_parallel_spinner_L4", unit4Spinner.getSelectedItemPosition());
	    prefsEditor.putInt("series_parallel_spinner_L5", unit5Spinner.getSelectedItemPosition());
	    prefsEditor.putInt("series_parallel_spinner_L6", unit6Spinner.getSelectedItemPosition());
	    prefsEditor.putInt("series_parallel_spinner_Lout", unitOutSpinner.getSelectedItemPosition());
 }

 if (compMode.equals("C")) {
	    prefsEditor.putInt("series_parallel_spinner_C1", unit1Spinner.getSelectedItemPosition());
	    prefsEditor.putInt("series_parallel_spinner_C2", unit2Spinner.getSelectedItemPosition());
	    prefsEditor.putInt("series_parallel_spinner_C3", unit3Spinner.getSelectedItemPosition());
	    prefsEditor.putInt("series_parallel_spinner_C4", unit4Spinner.getSelectedItemPosition());
	    prefsEditor.putInt("series_parallel_spinner_C5", unit5Spinner.getSelectedItemPosition());
	    prefsEditor.putInt("series_parallel_spinner_C6", unit6Spinner.getSelectedItemPosition());
	    prefsEditor.putInt("series_parallel_spinner_Cout", unitOutSpinner.getSelectedItemPosition());
 }

 prefsEditor.apply();
 

}
	
	@Override
	public void onBackPressed() {

		// super.onBackPressed finishes the activity first; the ad, if shown, then appears as the
		// screen is left.
		super.onBackPressed();
		showAdIfReady();
		
	}

	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

	    // Inflates the menu holding help, default save and reset, and the series and parallel
	    // choices handled below.
	    MenuInflater mi = getMenuInflater();
	    mi.inflate(R.menu.reverse_series_parallel_menu, menu);

	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Series and Parallel only change runMode and the title image; the result field keeps its
		// old value until the next calculate.
		switch(item.getItemId()) {
		case R.id.help:
			Intent SeriParallelHelp = new Intent(this, series_parallel_help.class);
			startActivity(SeriParallelHelp);
			return true;
		// Reset Default replaces the current fields, modes and units with the saved defaults.
		case R.id.Reset_Default:
			loadDefaults();
			return true;
		case R.id.Save_Default:
			saveDefaults();
			return true;
		case R.id.Series:
			if (compMode.equals("R")) {
				titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_serie_r));
			}
			if (compMode.equals("L")) {
				titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_serie_l));
			}
			if (compMode.equals("C")) {
				titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_serie_c));
			}
			runMode = "series";
			return true;
		case R.id.Parallel:
			if (compMode.equals("R")) {
				titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_parallel_r));
			}
			if (compMode.equals("L")) {
				titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_parallel_l));
			}
			if (compMode.equals("C")) {
				titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_parallel_c));
			}
			runMode = "parallel";
			return true;
		// The up arrow shows the ad if ready and then finishes the activity, the same path as the
		// back key.
		case android.R.id.home:
			showAdIfReady();
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		// Saving on every pause is what lets onCreate restore the session through loadPreferences,
		// including after the process is stopped.
		savePreferences();
	}


}
