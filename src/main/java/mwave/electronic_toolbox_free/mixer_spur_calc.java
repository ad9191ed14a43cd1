/*
 * Runs a mixer spur calculator screen. It reads the RF and LO frequencies, each scaled by the unit
 * picked in its spinner, together with an LO order, an RF order and a high or low side choice. The
 * arrow and side buttons change these values. Every button except clear then runs updateSpurs,
 * which hands them to a ThermalNetwork. It writes that object's ten spur values and IF back in the
 * IF unit, along with order and unit labels. onCreate fills the views, writes fixed defaults, then
 * overlays the saved state. onPause saves the state again, and the menu saves or restores a
 * separate set of defaults.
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

public class mixer_spur_calc extends Activity {

	private Button buttonRight;
	private Button buttonLeft;
	private Button buttonUp;
	private Button buttonDown;
	private Button buttonMixerSpurUp;
	private Button buttonMixerSpurDown;

	/**
	 * Names of the two preference files: prefFileName holds the last session, defaultFileName
	 * holds user-saved defaults. Both use the same keys.
	 */
	public String prefFileName;
	public String defaultFileName;
	public String fillInText;

	private InterstitialAd interstitialAd;
	private AdRequest adRequest;
	private String adUnitId;
	private Spinner spinnerRf;
	private Spinner spinnerLo;
	private Spinner spinnerIf;

	private EditText rfInput;
	private EditText loInput;
	private EditText ifInput;

	private EditText spur1n1Input;
	private EditText spur2n1Input;
	private EditText spur3n1Input;
	private EditText spur4n1Input;
	private EditText spur5n1Input;
	private EditText spur1n2Input;
	private EditText spur2n2Input;
	private EditText spur3n2Input;
	private EditText spur4n2Input;
	private EditText spur5n2Input;

	private TextView loLabel1;
	private TextView loLabel2;
	private TextView loLabel3;
	private TextView loLabel4;
	private TextView loLabel5;

	private TextView rfLabel1;
	private TextView rfLabel2;

	private TextView freqLabel1;
	private TextView freqLabel2;
	private TextView freqLabel3;
	private TextView freqLabel4;
	private TextView freqLabel5;

	/**
	 * Set to true only by the two side buttons. It decides whether leaving the screen shows an
	 * interstitial ad.
	 */
	private boolean userInteracted = false;
	/**
	 * Multipliers from the selected unit to the value handed to ThermalNetwork. updateSpurs
	 * reloads them on every run; a spinner entry with no matching name leaves the previous value.
	 */
	private double scaleRf = 1.0;
	private double scaleLo = 1.0;
	private double scaleIf = 1.0;

	private String unit = "MHz";

	/**
	 * The sign of loOrder follows the side: it is positive or zero on the high side and negative
	 * or zero on the low side. Every handler that changes loHighSide flips the sign to match.
	 * rfOrder never drops below zero.
	 */
	private int loOrder = 1;
	private int rfOrder = 1;
	/**
	 * 1 means high side (sum) and 0 means low side (difference). It is saved under
	 * "button_mixer_spur_up".
	 */
	private int loHighSide = 1;

	private void initViews() {

		// Initialize File Names
		defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
		prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
		fillInText = getResources().getString(R.string.FILL_IN_TEXT);

		// Define Edit Text for RF, LO and IF frequencies
		rfInput = (EditText) findViewById(R.id.mixer_spur_RF);
		loInput = (EditText) findViewById(R.id.mixer_spur_LO);
		ifInput = (EditText) findViewById(R.id.mixer_spur_IF);

		// Define Edit Text for mixer spur formation
		spur1n1Input = (EditText) findViewById(R.id.mixer_spur_1n1);
		spur2n1Input = (EditText) findViewById(R.id.mixer_spur_2n1);
		spur3n1Input = (EditText) findViewById(R.id.mixer_spur_3n1);
		spur4n1Input = (EditText) findViewById(R.id.mixer_spur_4n1);
		spur5n1Input = (EditText) findViewById(R.id.mixer_spur_5n1);
		spur1n2Input = (EditText) findViewById(R.id.mixer_spur_1n2);
		spur2n2Input = (EditText) findViewById(R.id.mixer_spur_2n2);
		spur3n2Input = (EditText) findViewById(R.id.mixer_spur_3n2);
		spur4n2Input = (EditText) findViewById(R.id.mixer_spur_4n2);
		spur5n2Input = (EditText) findViewById(R.id.mixer_spur_5n2);

		// Define text label for mixer spur formation
		loLabel1 = (TextView) findViewById(R.id._mixer_spur_n1);
		loLabel2 = (TextView) findViewById(R.id._mixer_spur_n2);
		loLabel3 = (TextView) findViewById(R.id._mixer_spur_n3);
		loLabel4 = (TextView) findViewById(R.id._mixer_spur_n4);
		loLabel5 = (TextView) findViewById(R.id._mixer_spur_n5);

		rfLabel1 = (TextView) findViewById(R.id._mixer_spur_m1);
		rfLabel2 = (TextView) findViewById(R.id._mixer_spur_m2);

		freqLabel1 = (TextView) findViewById(R.id._mixer_spur_F1);
		freqLabel2 = (TextView) findViewById(R.id._mixer_spur_F2);
		freqLabel3 = (TextView) findViewById(R.id._mixer_spur_F3);
		freqLabel4 = (TextView) findViewById(R.id._mixer_spur_F4);
		freqLabel5 = (TextView) findViewById(R.id._mixer_spur_F5);

		// Define Spinners for changing input frequency units
		spinnerRf = (Spinner) findViewById(R.id.mixer_spur_spinner_RF);
		spinnerLo = (Spinner) findViewById(R.id.mixer_spur_spinner_LO);
		spinnerIf = (Spinner) findViewById(R.id.mixer_spur_spinner_IF);

		// The three spinners need separate adapters from the same array. Index 2 is the starting
		// unit until loadPreferences replaces it.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.freq2, R.layout.spinnerlayout);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		spinnerRf.setAdapter(adapter);
		spinnerRf.setSelection(2);

		adapter = ArrayAdapter.createFromResource(this,
				R.array.freq2, R.layout.spinnerlayout);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		spinnerLo.setAdapter(adapter);
		spinnerLo.setSelection(2);

		adapter = ArrayAdapter.createFromResource(this,
				R.array.freq2, R.layout.spinnerlayout);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		spinnerIf.setAdapter(adapter);
		spinnerIf.setSelection(2);

		buttonRight = (Button) findViewById(R.id.button_right);
		buttonLeft = (Button) findViewById(R.id.button_left);
		buttonUp = (Button) findViewById(R.id.button_up);
		buttonDown = (Button) findViewById(R.id.button_down);

		buttonMixerSpurUp = (Button) findViewById(R.id.button_mixer_spur_up);
		buttonMixerSpurDown = (Button) findViewById(R.id.button_mixer_spur_down);

		// pass clear button to clearInputs

		Button buttonClear = (Button) findViewById(R.id.button_clear);
		buttonClear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				clearInputs();
			}
		});

		buttonMixerSpurDown.setOnClickListener(new View.OnClickListener() {

			// Fetched once, when the listener is built. The keyboard is hidden through rfInput's
			// window token, so this works whichever field has focus.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			public void onClick(View view)
			{
				userInteracted = true;
				imm.hideSoftInputFromWindow(rfInput.getWindowToken(), 0);
				buttonMixerSpurDown.setTextColor(Color.YELLOW);
				buttonMixerSpurUp.setTextColor(Color.WHITE);
				loHighSide = 0;

				// Switching to the low side makes the LO order negative, so 3 becomes -3. An order
				// of 0 stays 0.
				if (loOrder > 0)
					loOrder = -loOrder;

				updateSpurs(loOrder, rfOrder);
			}
		});
		buttonMixerSpurUp.setOnClickListener(new View.OnClickListener() {

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			public void onClick(View view)
			{

				userInteracted = true;
				imm.hideSoftInputFromWindow(rfInput.getWindowToken(), 0);
				buttonMixerSpurUp.setTextColor(Color.YELLOW);
				buttonMixerSpurDown.setTextColor(Color.WHITE);
				loHighSide = 1;

				// Switching back to the high side undoes the negation, so -3 becomes 3.
				if (loOrder < 0)
					loOrder = -loOrder;

				updateSpurs(loOrder, rfOrder);

			}
		});

		buttonRight.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view)
			{
				// The RF order has no upper bound here.
				rfOrder = rfOrder + 1;

				updateSpurs(loOrder, rfOrder);

			}

		});
		buttonLeft.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view)
			{
				// This keeps rfOrder at zero or above. Starting from 1, two presses give 0 and
				// then it stays at 0.
				if (rfOrder > 0)
					rfOrder = rfOrder - 1;

				updateSpurs(loOrder, rfOrder);
			}

		});
		buttonUp.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view)
			{
				// On both sides Up moves the LO order toward zero and stops there. On the high
				// side 2 becomes 1. On the low side -2 becomes -1.
				if (loHighSide == 1){
					if (loOrder > 0)
						loOrder = loOrder - 1;
					}
				else {
					if (loOrder < 0)
						loOrder = loOrder + 1;
				}
				updateSpurs(loOrder, rfOrder);
			}

		});

		buttonDown.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view)
			{
				// Down moves the order away from zero in the direction of its sign. On the low
				// side -2 becomes -3, and 0 becomes -1.
				if (loHighSide == 1)
					loOrder = loOrder + 1;
				else
					loOrder = loOrder - 1;

				updateSpurs(loOrder, rfOrder);
			}

		});

	}

	/**
	 * The parameters carry the current field values from each caller. The toast is created once
	 * with placeholder text and only shown after setText replaces that text.
	 */
	public void updateSpurs(int loOrder, int rfOrder)
	{

		DecimalFormat natural = new DecimalFormat("#");
		// "#.####" keeps up to four decimals, so 123.456789 shows as 123.4568. "#" shows whole
		// numbers only.
		DecimalFormat decimal = new DecimalFormat("#.####");
		ThermalNetwork network = new ThermalNetwork();

		Toast toast = Toast.makeText(mixer_spur_calc.this, "Hello", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);

		// Every result is divided by the IF scale, so the IF spinner's unit text is the one shown
		// beside them.
		unit = spinnerIf.getSelectedItem().toString();

		// freq2 holds the unit names and freq2_d holds their factors at the same index. The two
		// arrays must stay the same length and in the same order. With a factor of 1000, an entry
		// of 2.5 becomes 2500.
		String[] freqs = getResources().getStringArray(R.array.freq2);
		String[] scaleFactors = getResources().getStringArray(R.array.freq2_d);

		for (int i = 0; i < freqs.length; i++)
		{
			if (spinnerRf.getSelectedItem().equals(freqs[i]))
				scaleRf = Double.parseDouble(scaleFactors[i]);
			if (spinnerLo.getSelectedItem().equals(freqs[i]))
				scaleLo = Double.parseDouble(scaleFactors[i]);
			if (spinnerIf.getSelectedItem().equals(freqs[i]))
				scaleIf = Double.parseDouble(scaleFactors[i]);
		}

		// Only the RF and LO fields are required. Text that is not a number, such as a lone ".",
		// gets the same fill-in message below.
		if (rfInput.getText().length() == 0 || rfInput.getText().toString().equals(" ") || loInput.getText().length() == 0 || loInput.getText().toString().equals(" "))
		{
			toast.setText(fillInText);
			toast.show();
		}
		else
		{
			// If parsing fails, this returns before any output changes, so the earlier results
			// stay on screen.
			try {
			network.rfFrequency = Double.valueOf(rfInput.getText().toString()) * scaleRf;
			network.loFrequency = Double.valueOf(loInput.getText().toString()) * scaleLo;
			} catch (NumberFormatException e) {
				toast.setText(fillInText);
				toast.show();
				return;
			}

			// loOrder carries the signed LO order and rfOrder the RF order, so the computation sees
			// the mixing side through the sign as well.
			network.loOrder = loOrder;
			network.rfOrder = rfOrder;

			// The side picks the method. The signed loOrder set above goes in with both methods.
			if (loHighSide == 1)
				network.computeSum();
			else
				network.computeDifference();

			// The comma is swapped for a point because some locales write a decimal comma. The
			// saved and re-read text then stays in the form Double.valueOf accepts. For example,
			// 12,5 becomes 12.5.
			spur1n1Input.setText(decimal.format(network.spur1n1 / scaleIf).replace(",","."));
			spur2n1Input.setText(decimal.format(network.spur2n1 / scaleIf).replace(",","."));
			spur3n1Input.setText(decimal.format(network.spur3n1 / scaleIf).replace(",","."));
			spur4n1Input.setText(decimal.format(network.spur4n1 / scaleIf).replace(",","."));
			spur5n1Input.setText(decimal.format(network.spur5n1 / scaleIf).replace(",","."));
			spur1n2Input.setText(decimal.format(network.spur1n2 / scaleIf).replace(",","."));
			spur2n2Input.setText(decimal.format(network.spur2n2 / scaleIf).replace(",","."));
			spur3n2Input.setText(decimal.format(network.spur3n2 / scaleIf).replace(",","."));
			spur4n2Input.setText(decimal.format(network.spur4n2 / scaleIf).replace(",","."));
			spur5n2Input.setText(decimal.format(network.spur5n2 / scaleIf).replace(",","."));
			ifInput.setText(decimal.format(network.ifFrequency / scaleIf).replace(",","."));

			// The five LO labels count away from loOrder in the direction of its sign. On the high
			// side with order 1 they read 1LO to 5LO. On the low side with order -1 they read -1LO
			// to -5LO.
			if (loHighSide == 1)
			{
				loLabel1.setText(decimal.format(network.loOrder).replace(",",".") + "LO");
				loLabel2.setText(natural.format(network.loOrder + 1).replace(",",".") + "LO");
				loLabel3.setText(natural.format(network.loOrder + 2).replace(",",".") + "LO");
				loLabel4.setText(natural.format(network.loOrder + 3).replace(",",".") + "LO");
				loLabel5.setText(natural.format(network.loOrder + 4).replace(",",".") + "LO");
			}
			else
			{
				loLabel1.setText(decimal.format(network.loOrder).replace(",",".") + "LO");
				loLabel2.setText(natural.format(network.loOrder - 1).replace(",",".") + "LO");
				loLabel3.setText(natural.format(network.loOrder - 2).replace(",",".") + "LO");
				loLabel4.setText(natural.format(network.loOrder - 3).replace(",",".") + "LO");
				loLabel5.setText(natural.format(network.loOrder - 4).replace(",",".") + "LO");
			}

			// The two RF labels show rfOrder and the next order up, so order 0 gives 0RF and 1RF.
			rfLabel1.setText(natural.format(network.rfOrder).replace(",",".") + "RF");
			rfLabel2.setText(natural.format(network.rfOrder + 1).replace(",",".") + "RF");

			freqLabel1.setText(unit);
			freqLabel2.setText(unit);
			freqLabel3.setText(unit);
			freqLabel4.setText(unit);
			freqLabel5.setText(unit);
		}

	}

	/**
	 * This empties the input, IF and spur fields only. The labels, spinners, orders and side stay
	 * as they are.
	 */
	public void clearInputs()
	{

		loInput.setText("");
		rfInput.setText("");
		ifInput.setText("");

		spur1n1Input.setText("");
		spur2n1Input.setText("");
		spur3n1Input.setText("");
		spur4n1Input.setText("");
		spur5n1Input.setText("");
		spur1n2Input.setText("");
		spur2n2Input.setText("");
		spur3n2Input.setText("");
		spur4n2Input.setText("");
		spur5n2Input.setText("");
	}

	/**
	 * interstitialAd is only built when ads are enabled in onCreate. Only the side buttons set
	 * userInteracted.
	 */
	public void showAdIfNeeded() {

		if  ( userInteracted ) {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		}

	}

	public void loadPreferences()
	{
		// Restore the last inputs, results and unit selections
		SharedPreferences mixer_spur = getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
		// The keys match savePreferences. "500" and "300" come back when nothing has been saved
		// yet, the same values setDefaultValues writes.
		rfInput.setText(mixer_spur.getString("mixer_spur_RF","500"));
		loInput.setText(mixer_spur.getString("mixer_spur_LO","300"));
		ifInput.setText(mixer_spur.getString("mixer_spur_IF",""));

		spur1n1Input.setText(mixer_spur.getString("mixer_spur_1n1", ""));
		spur2n1Input.setText(mixer_spur.getString("mixer_spur_2n1", ""));
		spur3n1Input.setText(mixer_spur.getString("mixer_spur_3n1", ""));
		spur4n1Input.setText(mixer_spur.getString("mixer_spur_4n1", ""));
		spur5n1Input.setText(mixer_spur.getString("mixer_spur_5n1", ""));

		spur1n2Input.setText(mixer_spur.getString("mixer_spur_1n2", ""));
		spur2n2Input.setText(mixer_spur.getString("mixer_spur_2n2", ""));
		spur3n2Input.setText(mixer_spur.getString("mixer_spur_3n2", ""));
		spur4n2Input.setText(mixer_spur.getString("mixer_spur_4n2", ""));
		spur5n2Input.setText(mixer_spur.getString("mixer_spur_5n2", ""));

		// Only the low side needs work here, because loHighSide and loOrder start as high side and
		// positive. A stored 0 turns an order of 1 into -1.
		if (mixer_spur.getInt("button_mixer_spur_up", 1) == 1) {
			buttonMixerSpurUp.setTextColor(Color.YELLOW);
			buttonMixerSpurDown.setTextColor(Color.WHITE);
		} else {
			buttonMixerSpurUp.setTextColor(Color.WHITE);
			buttonMixerSpurDown.setTextColor(Color.YELLOW);
			loHighSide = 0;
			if (loOrder > 0)
				loOrder = -loOrder;
		}

		// Nothing is recomputed on restore. The saved result text and label text further down are
		// put back as they were.
		spinnerRf.setSelection(mixer_spur.getInt("mixer_spur_spinner_RF", 2));
		spinnerLo.setSelection(mixer_spur.getInt("mixer_spur_spinner_LO", 2));
		spinnerIf.setSelection(mixer_spur.getInt("mixer_spur_spinner_IF", 2));

		loLabel1.setText(mixer_spur.getString("_mixer_spur_n1", ""));
		loLabel2.setText(mixer_spur.getString("_mixer_spur_n2", ""));
		loLabel3.setText(mixer_spur.getString("_mixer_spur_n3", ""));
		loLabel4.setText(mixer_spur.getString("_mixer_spur_n4", ""));
		loLabel5.setText(mixer_spur.getString("_mixer_spur_n5", ""));

		rfLabel1.setText(mixer_spur.getString("_mixer_spur_m1", ""));
		rfLabel2.setText(mixer_spur.getString("_mixer_spur_m2", ""));

		freqLabel1.setText(mixer_spur.getString("_mixer_spur_F1", ""));
		freqLabel2.setText(mixer_spur.getString("_mixer_spur_F2", ""));
		freqLabel3.setText(mixer_spur.getString("_mixer_spur_F3", ""));
		freqLabel4.setText(mixer_spur.getString("_mixer_spur_F4", ""));
		freqLabel5.setText(mixer_spur.getString("_mixer_spur_F5", ""));

	}

	@Override
	public void onBackPressed() {
	    // The ad check runs after the normal back handling has begun to close the screen.
	    super.onBackPressed();
	    showAdIfNeeded();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mixer_spur);

		// global_var is the Application subclass. It decides the up arrow, the portrait lock on
		// screens that are not extra large, and whether ads are used.
		if(((global_var)this.getApplication()).isHomeUpEnabled() ) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		if(!((global_var)this.getApplication()).isXLarge() ) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		//Initiate views
		initViews();
		// Set values to default
		setDefaultValues();
		//Load saved preferences
		loadPreferences();
		//Build and load the ad
		if(((global_var)this.getApplication()).getAdsEnabled()) {
			// Loading starts here so that showAdIfNeeded can later check isLoaded.
			adUnitId = ((global_var)getApplication()).getAdUnitId();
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

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow shows the ad if one is due, then closes this screen.
		case android.R.id.home:
			showAdIfNeeded();
			finish();
			return true;
		case R.id.help:
			Intent intent = new Intent(this, mixer_spur_help.class);
			startActivity(intent);
			return true;
		case R.id.Save_Default:
			saveDefaults();
			return true;
		case R.id.Reset_Default:
			resetDefaults();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Saving on every pause makes the next loadPreferences restore this state.
		savePreferences();

	}

	public void resetDefaults()
	{
		// Restore the saved default inputs and unit selections
		SharedPreferences mixer_spur_def = getSharedPreferences(defaultFileName, Context.MODE_PRIVATE);
		// This reads the defaults file with the same keys as loadPreferences. The fallbacks match
		// setDefaultValues.
		rfInput.setText(mixer_spur_def.getString("mixer_spur_RF","500"));
		loInput.setText(mixer_spur_def.getString("mixer_spur_LO","300"));
		ifInput.setText(mixer_spur_def.getString("mixer_spur_IF",""));

		spinnerRf.setSelection(mixer_spur_def.getInt("mixer_spur_spinner_RF", 2));
		spinnerLo.setSelection(mixer_spur_def.getInt("mixer_spur_spinner_LO", 2));
		spinnerIf.setSelection(mixer_spur_def.getInt("mixer_spur_spinner_IF", 2));

		// This sets both the side and the sign of loOrder, because the current state may be either
		// one.
		if (mixer_spur_def.getInt("button_mixer_spur_up", 1) == 1) {
			buttonMixerSpurUp.setTextColor(Color.YELLOW);
			buttonMixerSpurDown.setTextColor(Color.WHITE);
			loHighSide = 1;
			if (loOrder < 0)
				loOrder = -loOrder;
		} else {
			buttonMixerSpurDown.setTextColor(Color.YELLOW);
			buttonMixerSpurUp.setTextColor(Color.WHITE);
			loHighSide = 0;
			if (loOrder > 0)
				loOrder = -loOrder;
		}

		// Clear the rest
		ifInput.setText("");

		spur1n1Input.setText("");
		spur2n1Input.setText("");
		spur3n1Input.setText("");
		spur4n1Input.setText("");
		spur5n1Input.setText("");
		spur1n2Input.setText("");
		spur2n2Input.setText("");
		spur3n2Input.setText("");
		spur4n2Input.setText("");
		spur5n2Input.setText("");
	}

	/**
	 * Only inputs, unit selections and side are stored as defaults, not results or labels. That is
	 * why resetDefaults blanks the results.
	 */
	public void saveDefaults()
	{
		SharedPreferences mixer_spur_def;
		SharedPreferences.Editor edit;

		// Save the current inputs and unit selections as defaults
		mixer_spur_def = getSharedPreferences(defaultFileName, Context.MODE_PRIVATE);
		edit = mixer_spur_def.edit();
		edit.putString("mixer_spur_RF",rfInput.getText().toString());
		edit.putString("mixer_spur_LO",loInput.getText().toString());
		edit.putString("mixer_spur_IF",ifInput.getText().toString());

		edit.putInt("mixer_spur_spinner_RF", spinnerRf.getSelectedItemPosition());
		edit.putInt("mixer_spur_spinner_LO", spinnerLo.getSelectedItemPosition());
		edit.putInt("mixer_spur_spinner_IF", spinnerIf.getSelectedItemPosition());
		// This stores 1 or 0 for the side. Readers compare it with 1, so 0 means low side.
		edit.putInt("button_mixer_spur_up", loHighSide);

		// apply writes in the background, so the caller does not wait for the write.
		edit.apply();

	}

	public void savePreferences()
	{
		SharedPreferences mixer_spur;
		SharedPreferences.Editor edit;

		// Save the current inputs, results and unit selections
		mixer_spur = getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
		edit = mixer_spur.edit();
		// This stores results and label text along with inputs, so loadPreferences can redraw the
		// last calculation without running it again.
		edit.putString("mixer_spur_RF",rfInput.getText().toString());
		edit.putString("mixer_spur_LO",loInput.getText().toString());
		edit.putString("mixer_spur_IF",ifInput.getText().toString());

		edit.putString("mixer_spur_1n1",spur1n1Input.getText().toString());
		edit.putString("mixer_spur_2n1",spur2n1Input.getText().toString());
		edit.putString("mixer_spur_3n1",spur3n1Input.getText().toString());
		edit.putString("mixer_spur_4n1",spur4n1Input.getText().toString());
		edit.putString("mixer_spur_5n1",spur5n1Input.getText().toString());
		edit.putString("mixer_spur_1n2",spur1n2Input.getText().toString());
		edit.putString("mixer_spur_2n2",spur2n2Input.getText().toString());
		edit.putString("mixer_spur_3n2",spur3n2Input.getText().toString());
		edit.putString("mixer_spur_4n2",spur4n2Input.getText().toString());
		edit.putString("mixer_spur_5n2",spur5n2Input.getText().toString());

		edit.putInt("mixer_spur_spinner_RF", spinnerRf.getSelectedItemPosition());
		edit.putInt("mixer_spur_spinner_LO", spinnerLo.getSelectedItemPosition());
		edit.putInt("mixer_spur_spinner_IF", spinnerIf.getSelectedItemPosition());
		edit.putInt("button_mixer_spur_up", loHighSide);

		edit.putString("_mixer_spur_n1",loLabel1.getText().toString());
		edit.putString("_mixer_spur_n2",loLabel2.getText().toString());
		edit.putString("_mixer_spur_n3",loLabel3.getText().toString());
		edit.putString("_mixer_spur_n4",loLabel4.getText().toString());
		edit.putString("_mixer_spur_n5",loLabel5.getText().toString());
		edit.putString("_mixer_spur_m1",rfLabel1.getText().toString());
		edit.putString("_mixer_spur_m2",rfLabel2.getText().toString());
		edit.putString("_mixer_spur_F1",freqLabel1.getText().toString());
		edit.putString("_mixer_spur_F2",freqLabel2.getText().toString());
		edit.putString("_mixer_spur_F3",freqLabel3.getText().toString());
		edit.putString("_mixer_spur_F4",freqLabel4.getText().toString());
		edit.putString("_mixer_spur_F5",freqLabel5.getText().toString());

		edit.apply();

	}

	public void setDefaultValues() {
		// These are the same numbers used as fallbacks in loadPreferences and resetDefaults.
		rfInput.setText("500");
		loInput.setText("300");
	}
}
