/*
 * Runs a wavelength calculator screen: the user picks whether to solve for wavelength, frequency
 * or relative permittivity, enters the other two values with units, and the calculate button fills
 * every other field. initViews binds the views, fills the three unit spinners and wires the clear
 * and calculate buttons. The calculate handler converts inputs to base units using scale factors
 * read from paired string arrays, passes them to a WavelengthCalc instance, and formats its result
 * fields back into the screen. Field text, unit labels, spinner positions and radio states are
 * written to one SharedPreferences file on pause and read back on create, while a second file
 * holds user-saved defaults.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

/**
 * Every computed value is read in base units from WavelengthCalc; the scale fields below divide
 * those values into the units the user has chosen.
 */
public class wavelength_calc
        extends Activity {

    private EditText speedField;
    private EditText halfLambdaField;
    private EditText wavelengthField;
    private EditText frequencyField;
    private EditText periodField;
    private EditText quarterLambdaField;
    private EditText eighthLambdaField;
    private EditText permittivityField;
    private TextView halfLambdaUnit;
    private TextView quarterLambdaUnit;
    private TextView eighthLambdaUnit;
    private TextView periodUnit;
    private Spinner frequencySpinner;
    private Spinner speedSpinner;
    private Spinner wavelengthSpinner;
    RadioButton wavelengthRadio;
    RadioButton frequencyRadio;
    RadioButton permittivityRadio;
    /**
     * Set by any press of the calculate button, even one that ends in the fill-in toast;
     * showAdIfLoaded requires it to be true, and nothing resets it.
     */
    private boolean calculated = false;

    /**
     * Multipliers from the selected unit to base units, parsed from the *_d string arrays. Each
     * starts at 1.0 and keeps its last value when no spinner entry matches.
     */
    private double wavelengthScale = 1.0;
    private double frequencyScale = 1.0;
    private double periodScale = 1.0;
    private double speedScale = 1.0;
    /**
     * Unit labels last chosen for the period output and for the wavelength spinner.
     */
    private String periodUnitText = "s";
    private String lengthUnit = "m";
    /**
     * Fallback texts used by loadPreferences and resetToDefaults when a key has not been stored
     * yet.
     */
    private String defaultFrequency = "1";
    private String defaultPeriod = "1";
    private String defaultPermittivity = "1";
    /**
     * Names of the two SharedPreferences files, read from string resources in initViews:
     * prefFileName holds the last session, and defaultFileName holds what the Save Default menu
     * item stored.
     */
    public String prefFileName;
    public String defaultFileName;
    /**
     * Message shown in the toast when a required input is blank or fails to parse.
     */
    public String fillInText;
    private AdRequest adRequest;
    /**
     * Created and given an ad request only in onCreate, and only when ads are enabled.
     */
    private InterstitialAd interstitialAd;
    private String adUnitId;

    /**
     * Looks up every view and resource string. This must run before setDefaultValues,
     * loadPreferences or any click handler, since all of them dereference the fields set here.
     */
    private void initViews() {
        defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
        prefFileName = getResources().getString(R.string.PREF_FILE_NAME);

        fillInText = getResources().getString(R.string.FILL_IN_TEXT);


        speedField = (EditText) findViewById(R.id.wavelength_V);
        halfLambdaField = (EditText) findViewById(R.id.wavelength_half_lambda);
        wavelengthField = (EditText) findViewById(R.id.wavelength_lambda);
        frequencyField = (EditText) findViewById(R.id.wavelength_F);
        periodField = (EditText) findViewById(R.id.wavelength_T);
        quarterLambdaField = (EditText) findViewById(R.id.wavelength_kwart_lambda);
        eighthLambdaField = (EditText) findViewById(R.id.wavelength_eighth_lambda);
        permittivityField = (EditText) findViewById(R.id.wavelength_er);
        halfLambdaUnit = (TextView) findViewById(R.id.wavelength_half_lambda_);
        quarterLambdaUnit = (TextView) findViewById(R.id.wavelength_kwart_lambda_);
        eighthLambdaUnit = (TextView) findViewById(R.id.wavelength_eighth_lambda_);
        periodUnit = (TextView) findViewById(R.id.wavelength_T_);
        frequencySpinner = (Spinner) findViewById(R.id.wavelength_spinner_F);
        speedSpinner = (Spinner) findViewById(R.id.wavelength_spinner_V);
        wavelengthSpinner = (Spinner) findViewById(R.id.wavelength_spinner_lambda);

        // The entries of each spinner come from a string array whose indexes line up with a
        // parallel *_d array of scale factors, so the selected text can later be matched back to
        // its scale. The initial selections 3, 0 and 2 are the same indexes loadPreferences falls
        // back to.
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(
                this, R.array.freq2, R.layout.spinnerlayout);
        adapter1.setDropDownViewResource(R.layout.spinner_item);
        frequencySpinner.setAdapter(adapter1);
        frequencySpinner.setSelection(3);

        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(
                this, R.array.unit_speed, R.layout.spinnerlayout);
        adapter2.setDropDownViewResource(R.layout.spinner_item);
        speedSpinner.setAdapter(adapter2);
        speedSpinner.setSelection(0);

        ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(
                this, R.array.unit_m3, R.layout.spinnerlayout);
        adapter3.setDropDownViewResource(R.layout.spinner_item);
        wavelengthSpinner.setAdapter(adapter3);
        wavelengthSpinner.setSelection(2);

        wavelengthRadio = (RadioButton) findViewById(R.id.radio_wavelength_lambda);
        frequencyRadio = (RadioButton) findViewById(R.id.radio_wavelength_F);
        permittivityRadio = (RadioButton) findViewById(R.id.radio_wavelength_er);

        // The clear button empties all eight text fields but leaves the spinners, radio states and
        // unit labels as they are.
        Button getorientationbutton = (Button) findViewById(R.id.button_clear);
        getorientationbutton.setOnClickListener(new View.OnClickListener() {
                                                    public void onClick(View v) {
                                                        clearFields();
                                                    }
                                                }
        );

        Button calcbutton = (Button) findViewById(R.id.button_wavelength);
        calcbutton.setOnClickListener(new View.OnClickListener() {

            // Fetched once when the listener is built and reused to hide the keyboard on each
            // press.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);


            public void onClick(View v) {

                calculated = true;

                // DecimalFormat follows the default locale, so each formatted string has its
                // commas turned into dots before display; this keeps the text parseable by new
                // Double on the next press. The plain formats show up to six decimals, or three
                // for speed, and the E0 variants switch to scientific notation.
                DecimalFormat decimalFormat_1 = new DecimalFormat("#." + "######");
                DecimalFormat decimalFormat_exp_1 = new DecimalFormat("#." + "######" + "E0");
                DecimalFormat decimalFormat_2 = new DecimalFormat("#." + "###");
                DecimalFormat decimalFormat_exp_2 = new DecimalFormat("#." + "######" + "E0");

                // A new calculator is made on each press, so no result carries over from an
                // earlier calculation.
                WavelengthCalc wl_data = new WavelengthCalc();
                imm.hideSoftInputFromWindow(speedField.getWindowToken(), 0);

                // Built before any checks so that all three validation branches and the catch
                // block can show it after setting fillInText as its text.
                Toast myToast = Toast.makeText(wavelength_calc.this, "Hello", Toast.LENGTH_LONG);


                myToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);

                // Matches the selected spinner text against the unit array to find its index, then
                // reads the scale at that same index. The chosen length label is also copied to
                // the half, quarter and eighth unit labels. A typed wavelength is multiplied by
                // this scale, and computed lengths are divided by it.
                String[] wavelengthUnitArray = getResources().getStringArray(R.array.unit_m3);
                String[] wavelengthUnitScaleArray = getResources().getStringArray(R.array.unit_m3_d);
                for (int i = 0; i < wavelengthUnitArray.length; i++) {
                    if (wavelengthSpinner.getSelectedItem().equals(wavelengthUnitArray[i])) {
                        lengthUnit = wavelengthUnitArray[i];
                        halfLambdaUnit.setText(lengthUnit);
                        quarterLambdaUnit.setText(lengthUnit);
                        eighthLambdaUnit.setText(lengthUnit);
                        wavelengthScale = Double.parseDouble(wavelengthUnitScaleArray[i]);
                    }
                }

                // Same lookup for frequency: a typed frequency is multiplied by this scale, and a
                // computed one is divided by it.
                String[] freqUnitArray = getResources().getStringArray(R.array.freq2);
                String[] freqUnitScaleArray = getResources().getStringArray(R.array.freq2_d);
                for (int i = 0; i < freqUnitArray.length; i++) {
                    if (frequencySpinner.getSelectedItem().equals(freqUnitArray[i])) {
                        frequencyScale = Double.parseDouble(freqUnitScaleArray[i]);
                    }
                }

                // Speed is never an input here; its scale only converts the computed phase
                // velocity for display.
                String[] speedUnitArray = getResources().getStringArray(R.array.unit_speed);
                String[] speedUnitScaleArray = getResources().getStringArray(R.array.unit_speed_d);
                for (int i = 0; i < speedUnitArray.length; i++) {
                    if (speedSpinner.getSelectedItem().equals(speedUnitArray[i])) {
                        speedScale = Double.parseDouble(speedUnitScaleArray[i]);
                    }
                }

                // One catch covers all three modes, so text that new Double rejects shows the
                // fill-in toast instead of ending the handler with an exception.
                try {
                // Wavelength mode uses frequency and permittivity as inputs. Wavelength, its
                // fractions, the period and the speed are outputs.
                if (wavelengthRadio.isChecked()) {
                    // An input counts as missing when it is empty or exactly one space; any other
                    // unparseable text reaches new Double and is handled by the catch below.
                    if ((permittivityField.getText().length() != 0) && !(permittivityField.getText().toString().equals(" ")) && (frequencyField.getText().length() != 0) && !(frequencyField.getText().toString().equals(" "))) {
                        // Frequency is scaled to base units before the call, and permittivity has
                        // no unit, so it is used as typed. Results are read from the fields of
                        // wl_data after computeWavelength.
                        wl_data.frequency = frequencyScale * new Double(frequencyField.getText().toString());
                        wl_data.permittivity = new Double(permittivityField.getText().toString());
                        wl_data.computeWavelength();

                        // Starts from the first period unit, then walks the whole list and keeps
                        // the last unit whose scale does not exceed the period. With ascending
                        // scales this gives the largest unit that still leaves a displayed value
                        // of at least 1. For example, scales 1e-9, 1e-6, 1e-3, 1 with a period of
                        // 2.5e-5 pick the 1e-6 entry, which is shown as 25. A period below every
                        // scale keeps the first unit.
                        String[] periodUnitArray = getResources().getStringArray(R.array.unit_time2);
                        String[] periodUnitScaleArray = getResources().getStringArray(R.array.unit_time2_d);
                        periodUnitText = periodUnitArray[0];
                        periodScale = Double.parseDouble(periodUnitScaleArray[0]);
                        periodUnit.setText(periodUnitText);
                        for (int i = 0; i < periodUnitArray.length; i++) {
                            if (wl_data.period >= (Double.parseDouble(periodUnitScaleArray[i]))) {
                                periodUnitText = periodUnitArray[i];
                                periodScale = Double.parseDouble(periodUnitScaleArray[i]);
                                periodUnit.setText(periodUnitText);
                            }
                        }

                        // The plain format is used for values strictly between 0.001 and 1e6, or
                        // exactly 0. Anything else, including negatives, gets scientific notation.
                        // For example, 2.5 shows as 2.5, while 0.0004 shows as 4E-4.
                        if (((wl_data.period / periodScale) < 1e6) && (((wl_data.period / periodScale) > 0.001)) || ((wl_data.period / periodScale) == 0)) {
                            periodField.setText(decimalFormat_1.format((wl_data.period / periodScale)).replace(",", "."));
                        } else {
                            periodField.setText(decimalFormat_exp_1.format((wl_data.period / periodScale)).replace(",", "."));
                        }

                        // Lengths are divided by wavelengthScale so they appear in the unit
                        // selected in the wavelength spinner, the same unit the half, quarter and
                        // eighth labels were given above.
                        if (((wl_data.wavelength / wavelengthScale) < 1e6) && (((wl_data.wavelength / wavelengthScale) > 0.001)) || ((wl_data.wavelength / wavelengthScale) == 0)) {
                            wavelengthField.setText(decimalFormat_1.format((wl_data.wavelength / wavelengthScale)).replace(",", "."));
                        } else {
                            wavelengthField.setText(decimalFormat_exp_1.format((wl_data.wavelength / wavelengthScale)).replace(",", "."));
                        }

                        if (((wl_data.halfWavelength / wavelengthScale) < 1e6) && (((wl_data.halfWavelength / wavelengthScale) > 0.001)) || ((wl_data.halfWavelength / wavelengthScale) == 0)) {
                            halfLambdaField.setText(decimalFormat_1.format((wl_data.halfWavelength / wavelengthScale)).replace(",", "."));
                        } else {
                            halfLambdaField.setText(decimalFormat_exp_1.format((wl_data.halfWavelength / wavelengthScale)).replace(",", "."));
                        }

                        if (((wl_data.quarterWavelength / wavelengthScale) < 1e6) && (((wl_data.quarterWavelength / wavelengthScale) > 0.001)) || ((wl_data.quarterWavelength / wavelengthScale) == 0)) {
                            quarterLambdaField.setText(decimalFormat_1.format((wl_data.quarterWavelength / wavelengthScale)).replace(",", "."));
                        } else {
                            quarterLambdaField.setText(decimalFormat_exp_1.format((wl_data.quarterWavelength / wavelengthScale)).replace(",", "."));
                        }

                        if (((wl_data.eighthWavelength / wavelengthScale) < 1e6) && (((wl_data.eighthWavelength / wavelengthScale) > 0.001)) || ((wl_data.eighthWavelength / wavelengthScale) == 0)) {
                            eighthLambdaField.setText(decimalFormat_1.format((wl_data.eighthWavelength / wavelengthScale)).replace(",", "."));
                        } else {
                            eighthLambdaField.setText(decimalFormat_exp_1.format((wl_data.eighthWavelength / wavelengthScale)).replace(",", "."));
                        }

                        // Speed uses a wider plain range, up to 1e9, and at most three decimals.
                        // For example, a phase velocity of 299792458 with speedScale 1 is shown in
                        // full rather than as an exponent.
                        if (((wl_data.phaseVelocity / speedScale) < 1e9) && (((wl_data.phaseVelocity / speedScale) > 0.001)) || ((wl_data.phaseVelocity / speedScale) == 0)) {
                            speedField.setText(decimalFormat_2.format((wl_data.phaseVelocity / speedScale)).replace(",", "."));
                        } else {
                            speedField.setText(decimalFormat_exp_2.format((wl_data.phaseVelocity / speedScale)).replace(",", "."));
                        }
                    } else {
                        // Shown when a required input is blank; no field is changed in this case.
                        myToast.setText(fillInText);
                        myToast.show();
                    }
                }

                // Frequency mode takes wavelength and permittivity as inputs. The frequency field
                // receives wl_data.frequency divided by the chosen frequency scale.
                if (frequencyRadio.isChecked()) {
                    if ((permittivityField.getText().length() != 0) && !(permittivityField.getText().toString().equals(" ")) && (wavelengthField.getText().length() != 0) && !(wavelengthField.getText().toString().equals(" "))) {
                        // The typed wavelength is scaled to base units. Because wavelength is an
                        // input here, the wavelength field itself is not rewritten; only its
                        // fractions are.
                        wl_data.wavelength = wavelengthScale * new Double(wavelengthField.getText().toString());
                        wl_data.permittivity = new Double(permittivityField.getText().toString());
                        wl_data.computeFrequency();

                        // The period unit is chosen exactly as in wavelength mode.
                        String[] periodUnitArray = getResources().getStringArray(R.array.unit_time2);
                        String[] periodUnitScaleArray = getResources().getStringArray(R.array.unit_time2_d);
                        periodUnitText = periodUnitArray[0];
                        periodScale = Double.parseDouble(periodUnitScaleArray[0]);
                        periodUnit.setText(periodUnitText);
                        for (int i = 0; i < periodUnitArray.length; i++) {
                            if (wl_data.period >= (Double.parseDouble(periodUnitScaleArray[i]))) {
                                periodUnitText = periodUnitArray[i];
                                periodScale = Double.parseDouble(periodUnitScaleArray[i]);
                                periodUnit.setText(periodUnitText);
                            }
                        }

                        if (((wl_data.period / periodScale) < 1e6) && (((wl_data.period / periodScale) > 0.001)) || ((wl_data.period / periodScale) == 0)) {
                            periodField.setText(decimalFormat_1.format((wl_data.period / periodScale)).replace(",", "."));
                        } else {
                            periodField.setText(decimalFormat_exp_1.format((wl_data.period / periodScale)).replace(",", "."));
                        }

                        if (((wl_data.frequency / frequencyScale) < 1e6) && (((wl_data.frequency / frequencyScale) > 0.001)) || ((wl_data.frequency / frequencyScale) == 0)) {
                            frequencyField.setText(decimalFormat_1.format((wl_data.frequency / frequencyScale)).replace(",", "."));
                        } else {
                            frequencyField.setText(decimalFormat_exp_1.format((wl_data.frequency / frequencyScale)).replace(",", "."));
                        }

                        if (((wl_data.halfWavelength / wavelengthScale) < 1e6) && (((wl_data.halfWavelength / wavelengthScale) > 0.001)) || ((wl_data.halfWavelength / wavelengthScale) == 0)) {
                            halfLambdaField.setText(decimalFormat_1.format((wl_data.halfWavelength / wavelengthScale)).replace(",", "."));
                        } else {
                            halfLambdaField.setText(decimalFormat_exp_1.format((wl_data.halfWavelength / wavelengthScale)).replace(",", "."));
                        }

                        if (((wl_data.quarterWavelength / wavelengthScale) < 1e6) && (((wl_data.quarterWavelength / wavelengthScale) > 0.001)) || ((wl_data.quarterWavelength / wavelengthScale) == 0)) {
                            quarterLambdaField.setText(decimalFormat_1.format((wl_data.quarterWavelength / wavelengthScale)).replace(",", "."));
                        } else {
                            quarterLambdaField.setText(decimalFormat_exp_1.format((wl_data.quarterWavelength / wavelengthScale)).replace(",", "."));
                        }

                        if (((wl_data.eighthWavelength / wavelengthScale) < 1e6) && (((wl_data.eighthWavelength / wavelengthScale) > 0.001)) || ((wl_data.eighthWavelength / wavelengthScale) == 0)) {
                            eighthLambdaField.setText(decimalFormat_1.format((wl_data.eighthWavelength / wavelengthScale)).replace(",", "."));
                        } else {
                            eighthLambdaField.setText(decimalFormat_exp_1.format((wl_data.eighthWavelength / wavelengthScale)).replace(",", "."));
                        }

                        if (((wl_data.phaseVelocity / speedScale) < 1e9) && (((wl_data.phaseVelocity / speedScale) > 0.001)) || ((wl_data.phaseVelocity / speedScale) == 0)) {
                            speedField.setText(decimalFormat_2.format((wl_data.phaseVelocity / speedScale)).replace(",", "."));
                        } else {
                            speedField.setText(decimalFormat_exp_2.format((wl_data.phaseVelocity / speedScale)).replace(",", "."));
                        }
                    } else {
                        myToast.setText(fillInText);
                        myToast.show();
                    }
                }


                // Permittivity mode uses wavelength and frequency as inputs and solves for
                // relative permittivity. Both inputs are scaled to base units before
                // computePermittivity.
                if (permittivityRadio.isChecked()) {
                    if ((wavelengthField.getText().length() != 0) && !(wavelengthField.getText().toString().equals(" ")) && (frequencyField.getText().length() != 0) && !(frequencyField.getText().toString().equals(" "))) {
                        wl_data.frequency = frequencyScale * new Double(frequencyField.getText().toString());
                        wl_data.wavelength = wavelengthScale * new Double(wavelengthField.getText().toString());
                        wl_data.computePermittivity();

                        String[] periodUnitArray = getResources().getStringArray(R.array.unit_time2);
                        String[] periodUnitScaleArray = getResources().getStringArray(R.array.unit_time2_d);
                        periodUnitText = periodUnitArray[0];
                        periodScale = Double.parseDouble(periodUnitScaleArray[0]);
                        periodUnit.setText(periodUnitText);
                        for (int i = 0; i < periodUnitArray.length; i++) {
                            if (wl_data.period >= (Double.parseDouble(periodUnitScaleArray[i]))) {
                                periodUnitText = periodUnitArray[i];
                                periodScale = Double.parseDouble(periodUnitScaleArray[i]);
                                periodUnit.setText(periodUnitText);
                            }
                        }

                        if (((wl_data.period / periodScale) < 1e6) && (((wl_data.period / periodScale) > 0.001)) || ((wl_data.period / periodScale) == 0)) {
                            periodField.setText(decimalFormat_1.format((wl_data.period / periodScale)).replace(",", "."));
                        } else {
                            periodField.setText(decimalFormat_exp_1.format((wl_data.period / periodScale)).replace(",", "."));
                        }

                        // Permittivity is dimensionless, so it is formatted without any scale but
                        // with the same plain and scientific thresholds as the other fields.
                        if (((wl_data.permittivity) < 1e6) && (((wl_data.permittivity) > 0.001)) || ((wl_data.permittivity) == 0)) {
                            permittivityField.setText(decimalFormat_1.format((wl_data.permittivity)).replace(",", "."));
                        } else {
                            permittivityField.setText(decimalFormat_exp_1.format((wl_data.permittivity)).replace(",", "."));
                        }

                        if (((wl_data.halfWavelength / wavelengthScale) < 1e6) && (((wl_data.halfWavelength / wavelengthScale) > 0.001)) || ((wl_data.halfWavelength / wavelengthScale) == 0)) {
                            halfLambdaField.setText(decimalFormat_1.format((wl_data.halfWavelength / wavelengthScale)).replace(",", "."));
                        } else {
                            halfLambdaField.setText(decimalFormat_exp_1.format((wl_data.halfWavelength / wavelengthScale)).replace(",", "."));
                        }

                        if (((wl_data.quarterWavelength / wavelengthScale) < 1e6) && (((wl_data.quarterWavelength / wavelengthScale) > 0.001)) || ((wl_data.quarterWavelength / wavelengthScale) == 0)) {
                            quarterLambdaField.setText(decimalFormat_1.format((wl_data.quarterWavelength / wavelengthScale)).replace(",", "."));
                        } else {
                            quarterLambdaField.setText(decimalFormat_exp_1.format((wl_data.quarterWavelength / wavelengthScale)).replace(",", "."));
                        }

                        if (((wl_data.eighthWavelength / wavelengthScale) < 1e6) && (((wl_data.eighthWavelength / wavelengthScale) > 0.001)) || ((wl_data.eighthWavelength / wavelengthScale) == 0)) {
                            eighthLambdaField.setText(decimalFormat_1.format((wl_data.eighthWavelength / wavelengthScale)).replace(",", "."));
                        } else {
                            eighthLambdaField.setText(decimalFormat_exp_1.format((wl_data.eighthWavelength / wavelengthScale)).replace(",", "."));
                        }

                        if (((wl_data.phaseVelocity / speedScale) < 1e9) && (((wl_data.phaseVelocity / speedScale) > 0.001)) || ((wl_data.phaseVelocity / speedScale) == 0)) {
                            speedField.setText(decimalFormat_2.format((wl_data.phaseVelocity / speedScale)).replace(",", "."));
                        } else {
                            speedField.setText(decimalFormat_exp_2.format((wl_data.phaseVelocity / speedScale)).replace(",", "."));
                        }
                    } else {
                        myToast.setText(fillInText);
                        myToast.show();
                    }
                }
                } catch (NumberFormatException e) {
                    myToast.setText(fillInText);
                    myToast.show();
                }
            }
        });
    }


    /**
     * Empties every text field. Unit labels, spinners and the radio choice stay as they are, and
     * the next onPause saves the blank fields.
     */
    public void clearFields() {
        wavelengthField.setText("");
        frequencyField.setText("");
        periodField.setText("");
        halfLambdaField.setText("");
        speedField.setText("");
        quarterLambdaField.setText("");
        eighthLambdaField.setText("");
        permittivityField.setText("");
    }

    /**
     * Shows the interstitial only after at least one calculate press and once the ad has finished
     * loading. It is called from the back and home paths, so the ad appears when the user leaves
     * the screen.
     */
    public void showAdIfLoaded() {
        if (calculated && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Restores the last session from prefFileName, using keys that match the view ids. Frequency,
     * period and permittivity fall back to the default strings, unit labels to s and m, and
     * spinners to the indexes used in initViews. Wavelength mode is checked when nothing was
     * stored.
     */
    public void loadPreferences() {
        SharedPreferences prefs = getSharedPreferences(prefFileName, 0);
        speedField.setText(prefs.getString("wavelength_V", ""));
        halfLambdaField.setText(prefs.getString("wavelength_half_lambda", ""));
        frequencyField.setText(prefs.getString("wavelength_F", defaultFrequency));
        periodField.setText(prefs.getString("wavelength_T", defaultPeriod));
        wavelengthField.setText(prefs.getString("wavelength_lambda", ""));
        quarterLambdaField.setText(prefs.getString("wavelength_kwart_lambda", ""));
        eighthLambdaField.setText(prefs.getString("wavelength_eighth_lambda", ""));
        permittivityField.setText(prefs.getString("wavelength_er", defaultPermittivity));
        periodUnit.setText(prefs.getString("wavelength_T_", "s"));
        quarterLambdaUnit.setText(prefs.getString("wavelength_kwart_lambda_", "m"));
        eighthLambdaUnit.setText(prefs.getString("wavelength_eighth_lambda_", "m"));
        halfLambdaUnit.setText(prefs.getString("wavelength_half_lambda_", "m"));
        frequencySpinner.setSelection(prefs.getInt("wavelength_spinner_F", 3));
        speedSpinner.setSelection(prefs.getInt("wavelength_spinner_V", 0));
        wavelengthSpinner.setSelection(prefs.getInt("wavelength_spinner_lambda", 2));
        // Each radio is set explicitly, so the stored states replace whatever the layout had
        // checked.
        frequencyRadio.setChecked(prefs.getBoolean("radio_wavelength_F", false));
        wavelengthRadio.setChecked(prefs.getBoolean("radio_wavelength_lambda", true));
        permittivityRadio.setChecked(prefs.getBoolean("radio_wavelength_er", false));
    }


    /**
     * Applies the values stored by saveDefaults in defaultFileName. The speed and
     * wavelength-fraction fields are always blanked rather than restored, so only the inputs,
     * period, units and mode come back. If nothing has been saved yet, the same fallbacks as in
     * loadPreferences apply.
     */
    public void resetToDefaults() {
        SharedPreferences prefs = getSharedPreferences(defaultFileName, 0);
        speedField.setText("");
        halfLambdaField.setText("");
        quarterLambdaField.setText("");
        eighthLambdaField.setText("");
        frequencyField.setText(prefs.getString("wavelength_F", defaultFrequency));
        periodField.setText(prefs.getString("wavelength_T", defaultPeriod));
        wavelengthField.setText(prefs.getString("wavelength_lambda", ""));
        permittivityField.setText(prefs.getString("wavelength_er", defaultPermittivity));
        periodUnit.setText(prefs.getString("wavelength_T_", "s"));
        quarterLambdaUnit.setText(prefs.getString("wavelength_kwart_lambda_", "m"));
        eighthLambdaUnit.setText(prefs.getString("wavelength_eighth_lambda_", "m"));
        halfLambdaUnit.setText(prefs.getString("wavelength_half_lambda_", "m"));
        frequencySpinner.setSelection(prefs.getInt("wavelength_spinner_F", 3));
        speedSpinner.setSelection(prefs.getInt("wavelength_spinner_V", 0));
        wavelengthSpinner.setSelection(prefs.getInt("wavelength_spinner_lambda", 2));
        frequencyRadio.setChecked(prefs.getBoolean("radio_wavelength_F", false));
        wavelengthRadio.setChecked(prefs.getBoolean("radio_wavelength_lambda", true));
        permittivityRadio.setChecked(prefs.getBoolean("radio_wavelength_er", false));
    }


    /**
     * Writes the current inputs, unit labels, spinner positions and mode to defaultFileName, under
     * the same keys loadPreferences uses. The half, quarter and eighth values themselves are not
     * saved.
     */
    public void saveDefaults() {
        SharedPreferences prefs = getSharedPreferences(defaultFileName, 0);
        SharedPreferences.Editor ed2 = prefs.edit();
        ed2.putString("wavelength_V", speedField.getText().toString());
        ed2.putString("wavelength_F", frequencyField.getText().toString());
        ed2.putString("wavelength_T", periodField.getText().toString());
        ed2.putString("wavelength_lambda", wavelengthField.getText().toString());
        ed2.putString("wavelength_er", permittivityField.getText().toString());
        ed2.putString("wavelength_T_", periodUnit.getText().toString());
        ed2.putString("wavelength_half_lambda_", halfLambdaUnit.getText().toString());
        ed2.putString("wavelength_kwart_lambda_", quarterLambdaUnit.getText().toString());
        ed2.putString("wavelength_eighth_lambda_", eighthLambdaUnit.getText().toString());
        ed2.putInt("wavelength_spinner_F", frequencySpinner.getSelectedItemPosition());
        ed2.putInt("wavelength_spinner_V", speedSpinner.getSelectedItemPosition());
        ed2.putInt("wavelength_spinner_lambda", wavelengthSpinner.getSelectedItemPosition());
        ed2.putBoolean("radio_wavelength_F", frequencyRadio.isChecked());
        ed2.putBoolean("radio_wavelength_lambda", wavelengthRadio.isChecked());
        ed2.putBoolean("radio_wavelength_er", permittivityRadio.isChecked());

        // apply queues the write to disk and returns without waiting for it.
        ed2.apply();
    }


    /**
     * Stores every field, label, spinner position and radio state in prefFileName. It is called
     * from onPause, so the screen comes back as it was left.
     */
    public void savePreferences() {
        SharedPreferences prefs = getSharedPreferences(prefFileName, 0);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("wavelength_V", speedField.getText().toString());
        ed.putString("wavelength_half_lambda", halfLambdaField.getText().toString());
        ed.putString("wavelength_F", frequencyField.getText().toString());
        ed.putString("wavelength_T", periodField.getText().toString());
        ed.putString("wavelength_lambda", wavelengthField.getText().toString());
        ed.putString("wavelength_kwart_lambda", quarterLambdaField.getText().toString());
        ed.putString("wavelength_eighth_lambda", eighthLambdaField.getText().toString());
        ed.putString("wavelength_er", permittivityField.getText().toString());
        ed.putString("wavelength_T_", periodUnit.getText().toString());
        ed.putString("wavelength_half_lambda_", halfLambdaUnit.getText().toString());
        ed.putString("wavelength_kwart_lambda_", quarterLambdaUnit.getText().toString());
        ed.putString("wavelength_eighth_lambda_", eighthLambdaUnit.getText().toString());
        ed.putInt("wavelength_spinner_F", frequencySpinner.getSelectedItemPosition());
        ed.putInt("wavelength_spinner_V", speedSpinner.getSelectedItemPosition());
        ed.putInt("wavelength_spinner_lambda", wavelengthSpinner.getSelectedItemPosition());
        ed.putBoolean("radio_wavelength_F", frequencyRadio.isChecked());
        ed.putBoolean("radio_wavelength_lambda", wavelengthRadio.isChecked());
        ed.putBoolean("radio_wavelength_er", permittivityRadio.isChecked());

        ed.apply();
    }


    /**
     * Sets frequency and permittivity to 1 and blanks wavelength and period. In onCreate,
     * loadPreferences runs right after this and overwrites these values with any stored ones.
     */
    public void setDefaultValues() {

        wavelengthField.setText("");
        frequencyField.setText("1");
        periodField.setText("");
        permittivityField.setText("1");
    }

    /**
     * The default back handling runs first, then the ad is offered.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showAdIfLoaded();
    }

    /**
     * The order matters here: the layout must be set before initViews looks up views, and
     * loadPreferences runs after setDefaultValues so that stored values win.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wavelength);

        // Up navigation is enabled only when the application object reports it; the cast requires
        // the application class to be global_var.
        if (((global_var) this.getApplication()).isHomeUpEnabled())
            getActionBar().setDisplayHomeAsUpEnabled(true);


        // Screens not reported as extra large are locked to portrait.
        if (!((global_var) this.getApplication()).isXLarge()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        initViews();
        setDefaultValues();
        loadPreferences();

        // The interstitial starts loading at creation so it can be ready by the time the user
        // leaves the screen.
        if (((global_var) this.getApplication()).getAdsEnabled()) {
            adUnitId = ((global_var) this.getApplication()).getAdUnitId();
            // Create the interstitial.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(adUnitId);

            // Create ad request.
            adRequest = new AdRequest.Builder().build();

            // Begin loading your interstitial.
            interstitialAd.loadAd(adRequest);
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        super.onCreateOptionsMenu(menu);
        // Adds the menu items handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.clear_help_default_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen after offering the ad. The reset and save items work on the
        // defaults file, and help opens wavelength_help. Any other item goes to the default
        // handler.
        switch (item.getItemId()) {
            case android.R.id.home:
                showAdIfLoaded();
                finish();
                return true;
            case R.id.Reset_Default:
                resetToDefaults();
                return true;
            case R.id.Save_Default:
                saveDefaults();
                return true;
            case R.id.help:
                startActivity(new Intent(this, wavelength_help.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause keeps the entered values and results when the user leaves the
        // screen and returns.
        savePreferences();
    }

}
