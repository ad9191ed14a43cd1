/*
 * Collects a desired attenuation in dB and two impedances, passes them to an AttenuatorCalculator
 * and writes the resulting pi and T resistor values into the form. When the chosen E series maps
 * to a value above zero, it also shows the attenuation and return losses the calculator reports.
 * Two flags, unbalanced and minimumLoss, are switched from the options menu and decide which
 * calculator methods run and which title, image and label appear. onPause saves the whole form and
 * both flags to one preferences file, and onCreate restores them. A second preferences file holds
 * user defaults that are saved and loaded from the menu. An interstitial ad can appear when
 * leaving, but only after Calculate has been pressed.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

public class attenuator_calc extends Activity {

    // Layout Views
    private EditText z1Input,
            z2Input,
            dBInput,
            piShuntR1Input,
            piShuntR2Input,
            tSeriesR1Input,
            tSeriesR2Input,
            tShuntRInput,
            tAttInput,
            tRlInInput,
            tRlOutInput,
            piSeriesRInput,
            piAttInput,
            piRlInInput,
            piRlOutInput;

    /**
     * Labels for the E-series result fields; the spinner listener hides or shows them together
     * with those fields.
     */
    private TextView titleView, dBLabel, piAttLabel,
            tAttLabel, piRlInLabel,
            piRlOutLabel, tRlInLabel,
            tRlOutLabel;
    /**
     * One Toast is created in initViews and reused; its text is set just before each show.
     */
    private Toast toast;
    private Spinner eSeriesSpinner;
    private ImageView attenuatorImage;
    /**
     * prefFileName holds the last form state written by saveState; defaultFileName holds the user
     * defaults written by saveDefaults.
     */
    public String defaultFileName, prefFileName;
    /**
     * Cached in onCreateOptionsMenu so that onPrepareOptionsMenu can set their check marks from
     * the flags.
     */
    private MenuItem unbalancedItem, minimumLossItem;
    private Intent intent;
    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    private String adUnitId;

    // variables
    private boolean calculated = false, unbalanced = true, minimumLoss = false, valid;
    /**
     * Set on each Calculate from the spinner label; the E-series result fields are only rewritten
     * when it is above zero.
     */
    int eSeriesValue = 0;
    private String attenuatorType = "UnBalanced Attenuator";

    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout. It
     * also wires the spinner, Clear and Calculate listeners, so the whole form depends on it.
     */
    private void initViews() {
        prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
        defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
        dBInput = (EditText) findViewById(R.id.att_dB);
        z1Input = (EditText) findViewById(R.id.att_Z1);
        z2Input = (EditText) findViewById(R.id.att_Z2);
        // The PI field names and view ids use swapped series/shunt wording, so calc.piShuntR1 is
        // shown in the att_PI_series_R1 view and calc.piSeriesR in att_PI_shunt_R.
        piShuntR1Input = (EditText) findViewById(R.id.att_PI_series_R1);
        piShuntR2Input = (EditText) findViewById(R.id.att_PI_series_R2);
        piSeriesRInput = (EditText) findViewById(R.id.att_PI_shunt_R);
        tSeriesR1Input = (EditText) findViewById(R.id.att_T_series_R1);
        tSeriesR2Input = (EditText) findViewById(R.id.att_T_series_R2);
        tShuntRInput = (EditText) findViewById(R.id.att_T_shunt_R);
        tAttInput = (EditText) findViewById(R.id.att_T_att);
        piAttInput = (EditText) findViewById(R.id.att_PI_att);
        piRlInInput = (EditText) findViewById(R.id.att_PI_RLin);
        piRlOutInput = (EditText) findViewById(R.id.att_PI_RLout);
        tRlInInput = (EditText) findViewById(R.id.att_T_RLin);
        tRlOutInput = (EditText) findViewById(R.id.att_T_RLout);
        titleView = (TextView) findViewById(R.id.att_title);
        piAttLabel = (TextView) findViewById(R.id._att_PI_att);
        dBLabel = (TextView) findViewById(R.id._att_dB);
        tAttLabel = (TextView) findViewById(R.id.att_T_att_);
        piRlInLabel = (TextView) findViewById(R.id._att_RLin);
        piRlOutLabel = (TextView) findViewById(R.id._att_RLout);
        tRlInLabel = (TextView) findViewById(R.id.att_RLin_);
        tRlOutLabel = (TextView) findViewById(R.id.att_RLout_);
        attenuatorImage = (ImageView) findViewById(R.id.att_img);

        // The initial text is replaced through setText before the only show call.
        toast = Toast.makeText(this, "Hello", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);

        eSeriesSpinner = (Spinner) findViewById(R.id.att_spinner_E);
        // Entries come from R.array.E_series, which the Calculate handler matches by label against
        // the parallel array R.array.E_series_d.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.E_series, R.layout.spinnerlayout);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        eSeriesSpinner.setAdapter(adapter);
        // Starts on the first entry; loadSavedState later moves the selection to the stored
        // position.
        eSeriesSpinner.setSelection(0);
        eSeriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For an ArrayAdapter the item id equals the position, so 0 means the first
                // spinner entry.
                int rows = Math.round(id);
                // the first spinner entry hides the E-series result fields
                if (rows == 0) {
                    tRlInInput.setVisibility(View.INVISIBLE);
                    piRlInInput.setVisibility(View.INVISIBLE);
                    tRlOutInput.setVisibility(View.INVISIBLE);
                    piRlOutInput.setVisibility(View.INVISIBLE);
                    piAttInput.setVisibility(View.INVISIBLE);
                    tAttInput.setVisibility(View.INVISIBLE);
                    piAttLabel.setVisibility(View.INVISIBLE);
                    tAttLabel.setVisibility(View.INVISIBLE);
                    piRlInLabel.setVisibility(View.INVISIBLE);
                    piRlOutLabel.setVisibility(View.INVISIBLE);
                    tRlInLabel.setVisibility(View.INVISIBLE);
                    tRlOutLabel.setVisibility(View.INVISIBLE);
                } else {
                    tRlInInput.setVisibility(View.VISIBLE);
                    piRlInInput.setVisibility(View.VISIBLE);
                    tRlOutInput.setVisibility(View.VISIBLE);
                    piRlOutInput.setVisibility(View.VISIBLE);
                    piAttInput.setVisibility(View.VISIBLE);
                    tAttInput.setVisibility(View.VISIBLE);
                    piAttLabel.setVisibility(View.VISIBLE);
                    tAttLabel.setVisibility(View.VISIBLE);
                    piRlInLabel.setVisibility(View.VISIBLE);
                    piRlOutLabel.setVisibility(View.VISIBLE);
                    tRlInLabel.setVisibility(View.VISIBLE);
                    tRlOutLabel.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Button clearButton = (Button) findViewById(R.id.button_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearInputs();
            }
        });

        Button calculateButton = (Button) findViewById(R.id.att_calculate);
        calculateButton.setOnClickListener(new View.OnClickListener() {
            // Created together with the listener during initViews and reused on each click to hide
            // the soft keyboard.
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

            @Override
            public void onClick(View v) {
                // Set before any validation, so even a rejected calculation makes showInterstitial
                // willing to show an ad.
                calculated = true;

                // Resistor values and return losses use two decimals, the dB result uses four, and
                // resistor values above 100000 use exponent notation. DecimalFormat follows the
                // device locale, so the replace calls below turn a decimal comma into a point.
                DecimalFormat mUsFormat = new DecimalFormat("#.##");
                DecimalFormat mUsFormatL = new DecimalFormat("#.####");
                DecimalFormat mUsFormatH = new DecimalFormat("#.##E0");

                // create the calc object
                AttenuatorCalculator calc = new AttenuatorCalculator();
                // make inputManager HIDE the keyboard
                inputManager.hideSoftInputFromWindow(dBInput.getWindowToken(), 0);


                // Read E series and set value accordingly
                String[] eList = getResources().getStringArray(R.array.E_series);
                // eValues runs parallel to eList, and the selected label picks the value at the
                // same index. The text is parsed as a double and truncated, so "24.0" becomes 24.
                // If no label matches, eSeriesValue keeps its previous value.
                String[] eValues = getResources().getStringArray(R.array.E_series_d);
                for (int i = 0; i < eList.length; i++) {
                    if (eSeriesSpinner.getSelectedItem().equals(eList[i])) {
                        eSeriesValue = (int) Double.parseDouble(eValues[i]);
                    }
                }

                // Refreshes the image from the flag at calculation time, matching what the menu
                // toggle set.
                if (unbalanced) {
                    attenuatorType = "UnBalanced Attenuator";
                    attenuatorImage.setImageDrawable(getResources().getDrawable(R.drawable.piatt));
                } else {
                    attenuatorType = "Balanced Attenuator";
                    attenuatorImage.setImageDrawable(getResources().getDrawable(R.drawable.balanced_piatt));
                }

                // In minimum loss mode an empty dB value is allowed
                if (minimumLoss) {
                    // The placeholder lets the all-fields check below pass. After the calculation,
                    // the dB field is overwritten with calc.resultDb.
                    if (dBInput.getText().length() == 0 || dBInput.getText().equals(" ")) {
                        // set dB value to 99 if empty
                        dBInput.setText("99");
                    }
                }

                // before processing, ensure all values filled
                if (dBInput.getText().length() != 0 && !dBInput.getText().equals(" ") && z1Input.getText().length() != 0 && !z1Input.getText().equals(" ") && z2Input.getText().length() != 0 && !z2Input.getText().equals(" ")) {
                    // valid starts true for each filled form, and only the equal-impedance check
                    // can clear it.
                    valid = true;
                    // feed the inputs to the calculator
                    try {
                        calc.desiredDb = Double.valueOf(dBInput.getText().toString());
                        calc.z1 = Double.valueOf(z1Input.getText().toString());
                        calc.z2 = Double.valueOf(z2Input.getText().toString());
                    } catch (NumberFormatException e) {
                        // Non-numeric text such as "5.0.1" ends the click silently and leaves the
                        // previous results on screen.
                        return;
                    }
                    calc.minimumLoss = minimumLoss;      // true for the minimum loss calculation

                    // handle error: minimum loss attenuator can't have equal impedances
                    if (minimumLoss) {
                        // This is an exact double comparison, so "50" and "50.0" count as equal,
                        // while 50 and 50.0001 do not.
                        if (calc.z2 == calc.z1) {
                            toast.setText("Z1 and Z2 must not be equal!");
                            // Make the Toast visible now
                            toast.show();
                            valid = false;
                            // Only the result fields are blanked; Z1, Z2 and dB stay as typed.
                            clearOutputs();
                        }
                    }

                    if (valid) {
                        if (unbalanced) {
                            // Both the pi and T variants are computed on every click. The flag
                            // only picks the unbalanced or balanced pair, and both pairs fill the
                            // same calc fields read below.
                            calc.computeUnbalancedPi(eSeriesValue);
                            calc.computeUnbalancedT(eSeriesValue);
                        } else {
                            calc.computeBalancedPi(eSeriesValue);
                            calc.computeBalancedT(eSeriesValue);
                        }

                        // The threshold is strictly greater than: 100000 prints as "100000", while
                        // 100001 switches to exponent form.
                        if (calc.piShuntR1 > 100000) {
                            piShuntR1Input.setText(mUsFormatH.format(calc.piShuntR1).replace(",", "."));
                        } else {
                            piShuntR1Input.setText(mUsFormat.format(calc.piShuntR1).replace(",", "."));
                        }
                        if (calc.piShuntR2 > 100000) {
                            piShuntR2Input.setText(mUsFormatH.format(calc.piShuntR2).replace(",", "."));
                        } else {
                            piShuntR2Input.setText(mUsFormat.format(calc.piShuntR2).replace(",", "."));
                        }
                        if (calc.piSeriesR > 100000) {
                            piSeriesRInput.setText(mUsFormatH.format(calc.piSeriesR).replace(",", "."));
                        } else {
                            piSeriesRInput.setText(mUsFormat.format(calc.piSeriesR).replace(",", "."));
                        }
                        if (calc.tSeriesR1 > 100000) {
                            tSeriesR1Input.setText(mUsFormatH.format(calc.tSeriesR1).replace(",", "."));
                        } else {
                            tSeriesR1Input.setText(mUsFormat.format(calc.tSeriesR1).replace(",", "."));
                        }
                        if (calc.tSeriesR2 > 100000) {
                            tSeriesR2Input.setText(mUsFormatH.format(calc.tSeriesR2).replace(",", "."));
                        } else {
                            tSeriesR2Input.setText(mUsFormat.format(calc.tSeriesR2).replace(",", "."));
                        }
                        if (calc.tShuntR > 100000) {
                            tShuntRInput.setText(mUsFormatH.format(calc.tShuntR).replace(",", "."));
                        } else {
                            tShuntRInput.setText(mUsFormat.format(calc.tShuntR).replace(",", "."));
                        }

                        // The dB field shows the attenuation the calculator settled on, with up to
                        // four decimals. In minimum loss mode this replaces the "99" placeholder.
                        dBInput.setText(mUsFormatL.format(calc.resultDb).replace(",", "."));
                        // When eSeriesValue is 0, these six fields are not touched and keep
                        // whatever text they had.
                        if (eSeriesValue > 0) {
                            // With an E series selected, display the achieved attenuation and return losses
                            if (calc.tAtt == 0) {
                                tAttInput.setText("NA");
                            } else {
                                tAttInput.setText(mUsFormat.format(calc.tAtt).replace(",", "."));
                            }
                            if (calc.piAtt == 0) {
                                piAttInput.setText("NA");
                            } else {
                                piAttInput.setText(mUsFormat.format(calc.piAtt).replace(",", "."));
                            }
                            if (calc.piRlIn == 0) {
                                piRlInInput.setText("NA");
                            } else {
                                piRlInInput.setText(mUsFormat.format(calc.piRlIn).replace(",", "."));
                            }
                            if (calc.piRlOut == 0) {
                                piRlOutInput.setText("NA");
                            } else {
                                piRlOutInput.setText(mUsFormat.format(calc.piRlOut).replace(",", "."));
                            }
                            if (calc.tRlIn == 0) {
                                tRlInInput.setText("NA");
                            } else {
                                tRlInInput.setText(mUsFormat.format(calc.tRlIn).replace(",", "."));
                            }
                            if (calc.tRlOut == 0) {
                                tRlOutInput.setText("NA");
                            } else {
                                tRlOutInput.setText(mUsFormat.format(calc.tRlOut).replace(",", "."));
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Empties every text field, inputs included. The spinner, the unbalanced and minimumLoss
     * flags, and the calculated flag are left as they are.
     */
    public void clearInputs() {
        z1Input.setText("");
        z2Input.setText("");
        dBInput.setText("");
        piShuntR1Input.setText("");
        piShuntR2Input.setText("");
        piSeriesRInput.setText("");
        tSeriesR1Input.setText("");
        tSeriesR2Input.setText("");
        tShuntRInput.setText("");
        tAttInput.setText("");
        piAttInput.setText("");
        tRlInInput.setText("");
        tRlOutInput.setText("");
        piRlInInput.setText("");
        piRlOutInput.setText("");
    }


    /**
     * Used when inputs are rejected, so the user keeps Z1, Z2 and dB for correction.
     */
    public void clearOutputs() {
        piShuntR1Input.setText("");
        piShuntR2Input.setText("");
        piSeriesRInput.setText("");
        tSeriesR1Input.setText("");
        tSeriesR2Input.setText("");
        tShuntRInput.setText("");
        tAttInput.setText("");
        piAttInput.setText("");
        tRlInInput.setText("");
        tRlOutInput.setText("");
        piRlInInput.setText("");
        piRlOutInput.setText("");
    }

    /**
     * Called from back, up navigation and onAdLoaded. Because of the calculated check, an ad
     * loaded at startup stays hidden until Calculate has been pressed in this activity instance.
     */
    public void showInterstitial() {
        // Show the ad if it's ready.
        if (calculated && interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * Restores the form from prefFileName with fallbacks of 3 dB and 50/50 ohms. It then redraws
     * the title, image and dB label from the restored flags. The menu check marks follow later
     * through onPrepareOptionsMenu.
     */
    public void loadSavedState() {
        SharedPreferences pref = getSharedPreferences(prefFileName, 0);
        dBInput.setText(pref.getString("att_dB", "3"));
        z1Input.setText(pref.getString("att_Z1", "50"));
        z2Input.setText(pref.getString("att_Z2", "50"));
        // The key names do not match the view ids of the fields they fill. saveState writes them
        // with the same pairing, so both methods must change together.
        piShuntR1Input.setText(pref.getString("att_PI_shunt_R1", ""));
        piShuntR2Input.setText(pref.getString("att_PI_shunt_R2", ""));
        piSeriesRInput.setText(pref.getString("att_PI_series_R", ""));
        tSeriesR1Input.setText(pref.getString("att_T_series_R1", ""));
        tSeriesR2Input.setText(pref.getString("att_T_series_R2", ""));
        tShuntRInput.setText(pref.getString("att_T_shunt_R", ""));
        tAttInput.setText(pref.getString("att_T_att", ""));
        piAttInput.setText(pref.getString("att_PI_att", ""));
        tRlInInput.setText(pref.getString("att_T_RLin", ""));
        tRlOutInput.setText(pref.getString("att_T_RLout", ""));
        piRlInInput.setText(pref.getString("att_PI_RLin", ""));
        piRlOutInput.setText(pref.getString("att_PI_RLout", ""));
        // Stores a spinner position, not a label, so it depends on the order of R.array.E_series.
        // Changing the selection fires the spinner listener, which sets the visibility of the
        // result fields.
        eSeriesSpinner.setSelection(pref.getInt("att_spinner_E", 0));
        unbalanced = pref.getBoolean("att_PIT_unbalanced", true);
        minimumLoss = pref.getBoolean("att_PIT_minimum_loss", false);
        if (unbalanced) {
            attenuatorType = "UnBalanced Attenuator";
            attenuatorImage.setImageDrawable(getResources().getDrawable(R.drawable.piatt));
        } else {
            attenuatorType = "Balanced Attenuator";
            attenuatorImage.setImageDrawable(getResources().getDrawable(R.drawable.balanced_piatt));
        }
        titleView.setText(attenuatorType);
        if(minimumLoss) {
            dBLabel.setText("Minimum ATT");
        }
        else {
            dBLabel.setText("Desired ATT");
        }
    }

    /**
     * Unlike loadSavedState, the unbalanced fallback here is false, so resetting with no saved
     * defaults switches to the balanced attenuator. Result fields are blanked rather than read
     * back.
     */
    public void loadDefaults() {
        SharedPreferences pref = getSharedPreferences(defaultFileName, 0);
        dBInput.setText(pref.getString("att_dB", "3"));
        z1Input.setText(pref.getString("att_Z1", "50"));
        z2Input.setText(pref.getString("att_Z2", "50"));
        eSeriesSpinner.setSelection(pref.getInt("att_spinner_E", 0));
        unbalanced = pref.getBoolean("att_PIT_unbalanced", false);
        minimumLoss = pref.getBoolean("att_PIT_minimum_loss", false);
        if (unbalanced) {
            attenuatorType = "UnBalanced Attenuator";
            attenuatorImage.setImageDrawable(getResources().getDrawable(R.drawable.piatt));
        } else {
            attenuatorType = "Balanced Attenuator";
            attenuatorImage.setImageDrawable(getResources().getDrawable(R.drawable.balanced_piatt));
        }
        titleView.setText(attenuatorType);
        if(minimumLoss) {
            dBLabel.setText("Minimum ATT");
        }
        else {
            dBLabel.setText("Desired ATT");
        }
        piShuntR1Input.setText("");
        piShuntR2Input.setText("");
        piSeriesRInput.setText("");
        tSeriesR1Input.setText("");
        tSeriesR2Input.setText("");
        tShuntRInput.setText("");
        tAttInput.setText("");
        tRlInInput.setText("");
        tRlOutInput.setText("");
        piAttInput.setText("");
        piRlInInput.setText("");
        piRlOutInput.setText("");
    }

    /**
     * Stores the inputs, spinner position and both flags under the same keys that loadDefaults
     * reads. apply writes in the background, so nothing is returned and no failure is reported.
     */
    public void saveDefaults() {
        SharedPreferences pref = getSharedPreferences(defaultFileName, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("att_Z2", z2Input.getText().toString());
        editor.putString("att_Z1", z1Input.getText().toString());
        editor.putString("att_dB", dBInput.getText().toString());
        editor.putString("att_type_title", attenuatorType);
        editor.putString("att_T_att", tAttInput.getText().toString());
        editor.putString("att_PI_att", piAttInput.getText().toString());
        editor.putString("att_T_RLin", tRlInInput.getText().toString());
        editor.putString("att_T_RLout", tRlOutInput.getText().toString());
        editor.putString("att_PI_RLin", piRlInInput.getText().toString());
        editor.putString("att_PI_RLout", piRlOutInput.getText().toString());
        editor.putInt("att_spinner_E", eSeriesSpinner.getSelectedItemPosition());
        editor.putBoolean("att_PIT_unbalanced", unbalanced);
        editor.putBoolean("att_PIT_minimum_loss", minimumLoss);
        editor.apply();
    }

    /**
     * Writes every field and flag under the keys loadSavedState reads. Since onPause calls it, the
     * form survives any departure from the screen.
     */
    public void saveState() {
        SharedPreferences pref = getSharedPreferences(prefFileName, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("att_Z2", z2Input.getText().toString());
        editor.putString("att_Z1", z1Input.getText().toString());
        editor.putString("att_dB", dBInput.getText().toString());
        editor.putString("att_PI_series_R", piSeriesRInput.getText().toString());
        editor.putString("att_PI_shunt_R1", piShuntR1Input.getText().toString());
        editor.putString("att_PI_shunt_R2", piShuntR2Input.getText().toString());
        editor.putString("att_T_series_R1", tSeriesR1Input.getText().toString());
        editor.putString("att_T_series_R2", tSeriesR2Input.getText().toString());
        editor.putString("att_T_shunt_R", tShuntRInput.getText().toString());
        editor.putString("att_T_att", tAttInput.getText().toString());
        editor.putString("att_PI_att", piAttInput.getText().toString());
        editor.putString("att_T_RLin", tRlInInput.getText().toString());
        editor.putString("att_T_RLout", tRlOutInput.getText().toString());
        editor.putString("att_PI_RLin", piRlInInput.getText().toString());
        editor.putString("att_PI_RLout", piRlOutInput.getText().toString());
        editor.putInt("att_spinner_E", eSeriesSpinner.getSelectedItemPosition());
        editor.putBoolean("att_PIT_unbalanced", unbalanced);
        editor.putBoolean("att_PIT_minimum_loss", minimumLoss);
        editor.apply();
    }

    /**
     * The same 50, 50 and 3 dB also serve as fallbacks in loadSavedState and loadDefaults.
     */
    public void setDefaultValues() {
        z1Input.setText("50");
        z2Input.setText("50");
        dBInput.setText("3");
    }

    /**
     * The superclass call finishes the activity first; the ad is requested afterwards.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showInterstitial();
    }

    /**
     * The order matters: the layout must exist before initViews binds it, and initViews must run
     * before loadSavedState fills the views. Ads are set up last, and only when the application
     * reports them enabled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // lock to portrait unless the screen is extra large
        if (!((global_var) this.getApplication()).isXLarge()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.attenuator);
        initViews();
        setDefaultValues();
        loadSavedState();

        // interstitial Ads
        if (((global_var) getApplication()).getAdsEnabled()) {
            adUnitId = ((global_var) getApplication()).getAdUnitId();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(adUnitId);
            adRequest = new AdRequest.Builder().build();

            // Load ads into Interstitial Ads
            interstitialAd.loadAd(adRequest);
            // the listener callback shows the interstitial
            interstitialAd.setAdListener(new AdListener() {
                // Loading finishes on its own schedule; showInterstitial still waits until
                // calculated is true.
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps references to both toggle items, because onPrepareOptionsMenu dereferences them
        // and so relies on this method having run first.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.attenuator_menu, menu);
        unbalancedItem = menu.findItem(R.id.unbalanced);
        minimumLossItem = menu.findItem(R.id.minimum_loss);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.help:
                intent = new Intent(this, attenuator_help.class);
                startActivity(intent);
                return true;
            case R.id.Reset_Default:
                loadDefaults();
                return true;
            case R.id.Save_Default:
                saveDefaults();
                return true;
            case R.id.reverse:
                intent = new Intent(this, attenuator_reverse_calc.class);
                startActivity(intent);
                return true;
            // Only the flag and the label change here. The new mode takes effect on the next
            // Calculate.
            case R.id.minimum_loss:
                if (item.isChecked()) {
                    item.setChecked(false);
                    minimumLoss = false;
                    dBLabel.setText("Desired ATT");
                } else {
                    item.setChecked(true);
                    minimumLoss = true;
                    dBLabel.setText("Minimum ATT");
                }
                return true;
            // The title and image switch right away, but results already shown are not
            // recalculated for the new topology until Calculate is pressed.
            case R.id.unbalanced:
                if (item.isChecked()) {
                    item.setChecked(false);
                    unbalanced = false;
                    attenuatorType = "Balanced Attenuator";
                    titleView.setText(attenuatorType);
                    attenuatorImage.setImageDrawable(getResources().getDrawable(R.drawable.balanced_piatt));
                } else {
                    item.setChecked(true);
                    unbalanced = true;
                    attenuatorType = "UnBalanced Attenuator";
                    titleView.setText(attenuatorType);
                    attenuatorImage.setImageDrawable(getResources().getDrawable(R.drawable.piatt));
                }
                return true;
            // Up navigation shows the ad, if allowed, and closes the screen.
            case android.R.id.home:
                showInterstitial();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Saving on every pause means loadSavedState in the next onCreate sees the latest form.
     */
    @Override
    protected void onPause() {
        super.onPause();
        saveState();
    }

    /**
     * Keeps the check marks in line with flags changed by loadSavedState or loadDefaults, which do
     * not touch the menu items themselves.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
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
}
