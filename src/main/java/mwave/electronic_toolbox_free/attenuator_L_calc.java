/*
 * Sizes an L-pad resistive attenuator from a desired attenuation in dB, source and load impedances
 * Z1 and Z2 and a chosen E-series. The Calculate listener parses the form, passes the values to
 * LAttenuatorCalculator and writes R1, R2, achieved attenuation and input and output return loss
 * back into the same form. Two menu toggles, balanced or unbalanced and minimum loss, live in
 * fields that set the title, circuit picture and label and pick which compute method runs. Form
 * contents and toggles are saved to one preferences file on every pause and restored on create,
 * while a second file holds user-saved defaults that the reset item reloads.
 */
package mwave.electronic_toolbox_free;

import android.app.ActionBar;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

/**
 * The activity is itself the calculator screen; its fields hold the bound views and the toggle
 * state that every handler below reads.
 */
public class attenuator_L_calc extends Activity {

    /**
     * Stays null when ads are disabled, which showInterstitialAd checks before using it.
     */
    private InterstitialAd myInterstitialAd;
    private AdRequest adRequest;
    private String AD_UNIT_ID;

    public String prefFileName;
    public String defaultFileName;

    private EditText z1Input;
    private EditText z2Input;
    private EditText r1Input;
    private EditText r2Input;
    private EditText attDbInput;
    private EditText attInput;
    private EditText rlInInput;
    private EditText rlOutInput;
    private TextView titleView;
    private TextView attLabel;
    private TextView desiredLabel;
    private TextView rlInLabel;
    private TextView rlOutLabel;
    private TextView rlInHint;
    private TextView rlOutHint;
    private TextView attHint;
    private Spinner eSeriesSpinner;
    private ImageView circuitImage;
    private boolean inputsValid;
    private MenuItem unbalancedItem;
    private MenuItem minimumLossItem;
    /**
     * Set on the first Calculate press, even if the inputs then fail, and only then may an
     * interstitial ad appear.
     */
    private boolean calculated = false;
    /**
     * Numeric E-series taken from the spinner at each Calculate; it stays at its last value if no
     * label matches.
     */
    int eSeriesValue = 0;
    private String attTypeTitle = "UnBalanced Attenuator";
    private boolean unbalanced = true;
    private boolean minimumLoss = false;
    Toast toast;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Shown after the parent handles back, so the ad appears over whatever screen comes next.
        showInterstitialAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Show the Up button in the action bar.
        if (Build.VERSION.SDK_INT >= 14) {
            ActionBar actionBar = getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setContentView(R.layout.attenuator_l);

        if (!((global_var) this.getApplication()).isXLarge()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The views must be bound before the next two calls write into them, and loadPreferences
        // runs last so saved values override the hard-coded ones.
        bindViews();
        setDefaultValues();
        loadPreferences();

        // The ad is requested once here so it has time to load before back or up is pressed.
        if (((global_var) this.getApplication()).getAdsEnabled()) {
            AD_UNIT_ID = ((global_var) this.getApplication()).getAdUnitId();
            myInterstitialAd = new InterstitialAd(this);
            myInterstitialAd.setAdUnitId(AD_UNIT_ID);
            adRequest = new AdRequest.Builder().build();
            myInterstitialAd.loadAd(adRequest);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.attenuator_l_menu, menu);

        // Kept so onPrepareOptionsMenu can sync the check marks with the restored flags.
        unbalancedItem = menu.findItem(R.id.unbalanced);
        minimumLossItem = menu.findItem(R.id.minimum_loss);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                showInterstitialAd();
                finish();
                return true;
            case R.id.reverse:
                Intent i = new Intent(this, attenuator_L_reverse_calc.class);
                startActivity(i);
                return true;
            case R.id.help:
                Intent j = new Intent(this, attenuator_L_help.class);
                startActivity(j);
                return true;
            case R.id.Save_Default:
                saveDefaults();
                return true;
            case R.id.Reset_Default:
                resetDefaults();
                return true;
            case R.id.minimum_loss:
                // Checkable menu items do not toggle themselves, so the state is flipped by hand;
                // the new mode only affects the next Calculate, not results already shown.
                if (item.isChecked()) {
                    item.setChecked(false);
                    minimumLoss = false;
                    desiredLabel.setText("Desired ATT");
                } else {
                    item.setChecked(true);
                    minimumLoss = true;
                    desiredLabel.setText("Minimum ATT");
                }
                return true;
            case R.id.unbalanced:
                // An unchecked item means balanced, so unchecking switches the title and picture
                // to the balanced circuit.
                if (item.isChecked()) {
                    item.setChecked(false);
                    unbalanced = false;
                    attTypeTitle = "Balanced Attenuator";
                    titleView.setText("Balanced Attenuator");
                    circuitImage.setImageDrawable(getResources().getDrawable(R.drawable.balanced_l_att));
                } else {
                    item.setChecked(true);
                    unbalanced = true;
                    attTypeTitle = "UnBalanced Attenuator";
                    titleView.setText("UnBalanced Attenuator");
                    circuitImage.setImageDrawable(getResources().getDrawable(R.drawable.l_att));
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause keeps the form contents when the user leaves the screen or the
        // activity is recreated.
        savePreferences();
    }

    private void bindViews() {
        // The two preference file names come from string resources: one for the working state, one
        // for the saved defaults.
        prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
        defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
        attDbInput = (EditText) findViewById(R.id.L_att_dB);
        z1Input = (EditText) findViewById(R.id.L_att_Z1);
        z2Input = (EditText) findViewById(R.id.L_att_Z2);
        r1Input = (EditText) findViewById(R.id.L_att_R1);
        r2Input = (EditText) findViewById(R.id.L_att_R2);
        attInput = (EditText) findViewById(R.id.L_att);
        rlInInput = (EditText) findViewById(R.id.L_att_RLin);
        rlOutInput = (EditText) findViewById(R.id.L_att_RLout);
        titleView = (TextView) findViewById(R.id.L_att_title);
        attLabel = (TextView) findViewById(R.id._L_att);
        desiredLabel = (TextView) findViewById(R.id._L_att_dB);
        rlInLabel = (TextView) findViewById(R.id._L_att_RLin);
        rlOutLabel = (TextView) findViewById(R.id._L_att_RLout);
        rlInHint = (TextView) findViewById(R.id.L_att_RLin_);
        attHint = (TextView) findViewById(R.id.L_att_L_att_);
        rlOutHint = (TextView) findViewById(R.id.L_att_RLout_);
        circuitImage = (ImageView) findViewById(R.id.L_att_img);

        eSeriesSpinner = (Spinner) findViewById(R.id.L_att_spinner_E);
        ArrayAdapter<CharSequence> Espinneradapter = ArrayAdapter.createFromResource(this,
                R.array.E_series, R.layout.spinnerlayout);
        //Spinner dropdown styling
        Espinneradapter.setDropDownViewResource(R.layout.spinner_item);

        eSeriesSpinner.setAdapter(Espinneradapter);
        eSeriesSpinner.setSelection(0);
        Button calculateButton = (Button) findViewById(R.id.L_att_calculate);

        CharSequence text = "Hello";
        int duration = Toast.LENGTH_LONG;
        // One toast is created with a placeholder text and reused, each warning setting its own
        // text before show.
        toast = Toast.makeText(this, text, duration);
        toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);

        Button buttonClear = (Button) findViewById(R.id.button_clear);
        buttonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFields();
            }
        });

        calculateButton.setOnClickListener(new View.OnClickListener() {

            // Looked up once when the listener is built and used to hide the keyboard on each
            // press.
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);

            @Override
            public void onClick(View v) {
                calculated = true;
                DecimalFormat df = new DecimalFormat("#.###");
                DecimalFormat df2 = new DecimalFormat("#.####");
                DecimalFormat dfe = new DecimalFormat("#.###E0");
                LAttenuatorCalculator Latt = new LAttenuatorCalculator();
                imm.hideSoftInputFromWindow(attDbInput.getWindowToken(), 0);
                String[] eSeries = getResources().getStringArray(R.array.E_series);
                String[] eSeriesDValue = getResources().getStringArray(R.array.E_series_d);
                // Matches the selected label against E_series and parses the string at the same
                // index in E_series_d, truncating to int, so a value such as "12.0" becomes 12.
                for (int index = 0; index < eSeries.length; index++) {
                    if (eSeriesSpinner.getSelectedItem().equals(eSeries[index])) {
                        eSeriesValue = (int) (Double.parseDouble(eSeriesDValue[index]));
                    }
                }
                if (unbalanced) {
                    attTypeTitle = "UnBalanced Attenuator";
                    circuitImage.setImageDrawable(getResources().getDrawable(R.drawable.l_att));
                } else {
                    attTypeTitle = "Balanced Attenuator";
                    circuitImage.setImageDrawable(getResources().getDrawable(R.drawable.balanced_l_att));
                }

                // In minimum-loss mode an empty dB field gets "99" so the required-field check
                // below passes.
                if (minimumLoss && (attDbInput.getText().length() == 0 || attDbInput.getText().equals(" "))) {
                    attDbInput.setText("99");
                }
                if (attDbInput.getText().length() != 0 && !attDbInput.getText().equals(" ") && z1Input.getText().length() != 0 && !z1Input.getText().equals(" ") && z2Input.getText().length() != 0 && !z2Input.getText().equals(" ")) {
                    // A non-numeric entry ends the click here, leaving every output untouched.
                    try {
                        Latt.attDb = Double.valueOf(attDbInput.getText().toString());
                        Latt.z1 = Double.valueOf(z1Input.getText().toString());
                        Latt.z2 = Double.valueOf(z2Input.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    inputsValid = true;
                    Latt.minimumLoss = minimumLoss;
                    // Minimum loss design needs Z1 > Z2
                    if (minimumLoss && Latt.z2 >= Latt.z1) {
                        toast.setText("Z1 must be greater than Z2!");
                        toast.show();
                        inputsValid = false;
                        clearOutputs();
                    }
                    if (inputsValid) {
                        if (unbalanced) {
                            Latt.computeUnbalanced(eSeriesValue);
                        } else {
                            Latt.computeBalanced(eSeriesValue);
                        }

                        // Values above 100000 use scientific notation, others at most three
                        // decimals, so 8.5496 shows as "8.55"; commas become dots so a
                        // comma-decimal locale still gives text that Double.valueOf can parse on
                        // the next press.
                        if (Latt.r2 > 100000) {
                            r2Input.setText(dfe.format(Latt.r2).replace(",", "."));
                        } else {
                            r2Input.setText(df.format(Latt.r2).replace(",", "."));
                        }
                        if (Latt.r1 > 100000) {
                            r1Input.setText(dfe.format(Latt.r1).replace(",", "."));
                        } else {
                            r1Input.setText(df.format(Latt.r1).replace(",", "."));
                        }
                        // The dB field is rewritten from attDbResult at up to four decimals, so
                        // the "99" placeholder does not stay after a successful computation.
                        attDbInput.setText(df2.format(Latt.attDbResult).replace(",", "."));

                        // A zero from the calculator is shown as "NA" rather than as a number.
                        if (Latt.achievedAttDb == 0) {
                            attInput.setText("NA");
                        } else {
                            attInput.setText(df.format(Latt.achievedAttDb).replace(",", "."));
                        }
                        if (Latt.rlIn == 0) {
                            rlInInput.setText("NA");
                        } else {
                            rlInInput.setText(df.format(Latt.rlIn).replace(",", "."));
                        }
                        if (Latt.rlOut == 0) {
                            rlOutInput.setText("NA");
                        } else {
                            rlOutInput.setText(df.format(Latt.rlOut).replace(",", "."));
                        }
                    }
                }
            }
        });
    }

    /**
     * Empties inputs and outputs alike, while clearOutputs below leaves the inputs for correction
     * after a failed check.
     */
    public void clearFields() {
        z1Input.setText("");
        z2Input.setText("");
        attDbInput.setText("");
        r2Input.setText("");
        r1Input.setText("");
        attInput.setText("");
        rlInInput.setText("");
        rlOutInput.setText("");
    }

    public void clearOutputs(){
        r2Input.setText("");
        r1Input.setText("");
        attInput.setText("");
        rlInInput.setText("");
        rlOutInput.setText("");
    }

    public void showInterstitialAd() {
        // Needs a press of Calculate, ads enabled and a loaded ad; otherwise nothing is shown.
        if (calculated && myInterstitialAd != null && myInterstitialAd.isLoaded()) {
            myInterstitialAd.show();
        }
    }

    public void loadPreferences(){
        // Mode 0 is private access; missing keys fall back to 3 dB and 50 ohm and empty results.
        SharedPreferences settings = getSharedPreferences(prefFileName, 0);
        attDbInput.setText(settings.getString("L_att_dB", "3"));
        z1Input.setText(settings.getString("L_att_Z1","50"));
        z2Input.setText(settings.getString("L_att_Z2", "50"));
        r2Input.setText(settings.getString("L_att_R2", ""));
        r1Input.setText(settings.getString("L_att_R1", ""));
        attInput.setText(settings.getString("L_att", ""));
        rlInInput.setText(settings.getString("L_att_RLin", ""));
        rlOutInput.setText(settings.getString("L_att_RLout", ""));
        eSeriesSpinner.setSelection(settings.getInt("L_att_spinner_E", 0));
        unbalanced = settings.getBoolean("att_L_unbalanced", true);
        minimumLoss = settings.getBoolean("att_L_minimum_loss", false);

        // Title, picture and label are derived from the restored flags, not from a stored title
        // string.
        if (unbalanced) {
            attTypeTitle = "UnBalanced Attenuator";
            circuitImage.setImageDrawable(getResources().getDrawable(R.drawable.l_att));
        } else {
            attTypeTitle = "Balanced Attenuator";
            circuitImage.setImageDrawable(getResources().getDrawable(R.drawable.balanced_l_att));
        }
        titleView.setText(attTypeTitle);
        if (minimumLoss) {
            desiredLabel.setText("Minimum ATT");
        } else {
            desiredLabel.setText("Desired ATT");
        }
    }

    public void resetDefaults(){
        // Reads the defaults file, which holds inputs and toggles, so the result fields are
        // emptied instead of restored.
        SharedPreferences settings = getSharedPreferences(defaultFileName, 0);
        attDbInput.setText(settings.getString("L_att_dB", "3"));
        z1Input.setText(settings.getString("L_att_Z1","50"));
        z2Input.setText(settings.getString("L_att_Z2", "50"));
        eSeriesSpinner.setSelection(settings.getInt("L_att_spinner_E", 0));
        attTypeTitle = settings.getString("L_att_type_title", "UnBalanced Attenuator");
        unbalanced = settings.getBoolean("att_L_unbalanced", true);
        minimumLoss = settings.getBoolean("att_L_minimum_loss", false);
        if (unbalanced) {
            circuitImage.setImageDrawable(getResources().getDrawable(R.drawable.l_att));
        } else {
            circuitImage.setImageDrawable(getResources().getDrawable(R.drawable.balanced_l_att));
        }
        titleView.setText(attTypeTitle);
        if (minimumLoss) {
            desiredLabel.setText("Minimum ATT");
        } else {
            desiredLabel.setText("Desired ATT");
        }
        titleView.setText(attTypeTitle);
        r2Input.setText("");
        r1Input.setText("");
        attInput.setText("");
        rlInInput.setText("");
        rlOutInput.setText("");
    }

    public void saveDefaults(){
        // Writes to the defaults file that resetDefaults reads; apply commits without blocking the
        // UI thread.
        SharedPreferences settings = getSharedPreferences(defaultFileName, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("L_att_Z2", z2Input.getText().toString());
        editor.putString("L_att_Z1", z1Input.getText().toString());
        editor.putString("L_att_dB", attDbInput.getText().toString());
        editor.putString("L_att_type_title", attTypeTitle);
        editor.putString("L_att", attInput.getText().toString());
        editor.putString("L_att_RLin", rlInInput.getText().toString());
        editor.putString("L_att_RLout", rlOutInput.getText().toString());
        editor.putInt("L_att_spinner_E", eSeriesSpinner.getSelectedItemPosition());
        editor.putBoolean("att_L_unbalanced", unbalanced);
        editor.putBoolean("att_L_minimum_loss", minimumLoss);
        editor.apply();
    }

    public void savePreferences() {
        // Uses the same keys as loadPreferences, in the working-state file.
        SharedPreferences settings = getSharedPreferences(prefFileName, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("L_att_Z2", z2Input.getText().toString());
        editor.putString("L_att_Z1", z1Input.getText().toString());
        editor.putString("L_att_dB", attDbInput.getText().toString());
        editor.putString("L_att_R1", r1Input.getText().toString());
        editor.putString("L_att_R2", r2Input.getText().toString());
        editor.putString("L_att", attInput.getText().toString());
        editor.putString("L_att_type_title", attTypeTitle);
        editor.putString("L_att_RLin", rlInInput.getText().toString());
        editor.putString("L_att_RLout", rlOutInput.getText().toString());
        editor.putInt("L_att_spinner_E", eSeriesSpinner.getSelectedItemPosition());
        editor.putBoolean("att_L_unbalanced", unbalanced);
        editor.putBoolean("att_L_minimum_loss", minimumLoss);
        editor.apply();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs each time the menu is shown, so check marks follow the flags even after they were
        // loaded from preferences.
        if (unbalanced) {
            unbalancedItem.setChecked(true);
        } else {
            unbalancedItem.setChecked(false);
        }
        if (minimumLoss) {
            minimumLossItem.setChecked(true);
        } else {
            minimumLossItem.setChecked(false);
        }
        return true;
    }

    /**
     * Fallback form values, written before loadPreferences replaces them.
     */
    public void setDefaultValues(){
        z1Input.setText("50");
        z2Input.setText("50");
        attDbInput.setText("3");
    }
}
