/*
 * Runs a power conversion screen that relates power, a dbm value, voltage, a dbv value, current
 * and a dbi value across one impedance typed in the Z0 box. When the calculate button is pressed,
 * the code matches each spinner's selected unit label against a pair of parallel string arrays to
 * get a scale factor or decibel offset. The box whose radio button is checked is parsed into a
 * DecibelConverter, the matching refresh method fills in the other quantities, and the results are
 * written back into the other boxes. Box texts, spinner positions and radio states are saved to
 * one preferences file on every pause and read back on create. A second file holds values that the
 * user saves and restores from the menu. When the application enables ads, an interstitial is
 * loaded on create and offered on leaving, but only after the calculate button has been pressed.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import java.text.DecimalFormat;

/**
 * All screen state lives in the view references and in the unit factor fields below. Every method
 * other than onCreate expects initViews to have bound the views first.
 */
public class power_calc extends Activity
{
    //Text box
    private EditText vInput, wattInput, z0Input;
    /**
     * Only these three decibel boxes can get a different keyboard in initViews. The other boxes
     * keep the input type they were given in the layout.
     */
    private EditText dbvInput, dbmInput, dbiInput, iInput;

    //Spinner
    private Spinner vSpinner, iSpinner, wattSpinner, dbmSpinner, dbvSpinner, dbiSpinner;

    //RadioButtons
    RadioButton radioWatt, radioV, radioI, radioDbm, radioDbv, radioDbi;

    //Strings
    public String prefFileName, defaultFileName, fillInText;

    //Ads
    private com.google.android.gms.ads.InterstitialAd interstitial;
    /**
     * Built once in onCreate and handed to loadAd. It stays null when ads are disabled.
     */
    private com.google.android.gms.ads.AdRequest adRequest;
    private String adUnitId;
    /**
     * Set to true on the first press of the calculate button and never cleared. showInterstitial
     * therefore shows an ad only after at least one press during the life of this activity
     * instance.
     */
    private boolean adPending = false;

    //variables
    private double voltScale = 1, voltPeakScale = 1, currentScale = 1, currentPeakScale = 1;
    /**
     * Power multiplier, used the same way: it is applied to typed watts and divided out of
     * computed watts.
     */
    private double wattScale = 1;
    /**
     * Additive offsets. Each one is added to a typed decibel value before it reaches the converter
     * and subtracted from a computed one before it is shown. With an offset of 30, a converter
     * value of 0 shows as -30, and typing -30 gives the converter 0 back.
     */
    private double dbmOffset = 0, dbvOffset = 0, dbiOffset = 0;

    /**
     * Binds every view, fills each spinner from its string-array resource and installs the two
     * button handlers. It must run after setContentView and before setDefaultValues, loadState or
     * any save method, because they all dereference the fields bound here.
     */
    private void initViews() {

        // Reads three resource strings once. Two are the preference file names used by the load
        // and save methods. The third is the message shown whenever a required box is empty or
        // cannot be parsed.
        defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
        prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
        fillInText = getResources().getString(R.string.FILL_IN_TEXT);

        //Text box
        z0Input = (EditText) findViewById(R.id.power_Z0);
        wattInput = (EditText) findViewById(R.id.power_watt);
        dbmInput = (EditText) findViewById(R.id.power_dbm);
        vInput = (EditText) findViewById(R.id.power_v);
        dbvInput = (EditText) findViewById(R.id.power_dbv);
        iInput = (EditText) findViewById(R.id.power_i);
        dbiInput = (EditText) findViewById(R.id.power_dbi);

        //numeric keyboard for decibel fields
        global_var global = (global_var) getApplication();
        if (global.isNumericKeypad()) {
            dbmInput.setRawInputType(InputType.TYPE_CLASS_PHONE);
            dbvInput.setRawInputType(InputType.TYPE_CLASS_PHONE);
            dbiInput.setRawInputType(InputType.TYPE_CLASS_PHONE);
        }

        //Spinner
        wattSpinner = (Spinner) findViewById(R.id.power_spinner_watt);
        dbmSpinner = (Spinner) findViewById(R.id.power_spinner_dbm);
        vSpinner = (Spinner) findViewById(R.id.power_spinner_v);
        dbvSpinner = (Spinner) findViewById(R.id.power_spinner_dbv);
        iSpinner = (Spinner) findViewById(R.id.power_spinner_i);
        dbiSpinner = (Spinner) findViewById(R.id.power_spinner_dbi);

        //Creating WattSpinner
        ArrayAdapter<CharSequence> adapter_watt = ArrayAdapter.createFromResource(this, R.array.unit_watt, R.layout.spinnerlayout);
        adapter_watt.setDropDownViewResource(R.layout.spinner_item);
        wattSpinner.setAdapter(adapter_watt);
        // These starting positions are replaced in onCreate by loadState. Its fallback positions
        // are 4, 3, 2, 2, 2 and 2, the same as the positions set here, so a first run with no
        // stored file shows the same units either way.
        wattSpinner.setSelection(4);

        ArrayAdapter<CharSequence> adapter_dbm = ArrayAdapter.createFromResource(this, R.array.unit_dbm, R.layout.spinnerlayout);
        adapter_dbm.setDropDownViewResource(R.layout.spinner_item);
        dbmSpinner.setAdapter(adapter_dbm);
        dbmSpinner.setSelection(3);

        //Creating VoltSpinner
        ArrayAdapter<CharSequence> adapter_v = ArrayAdapter.createFromResource(this, R.array.unit_v, R.layout.spinnerlayout);
        adapter_v.setDropDownViewResource(R.layout.spinner_item);
        vSpinner.setAdapter(adapter_v);
        vSpinner.setSelection(2);

        ArrayAdapter<CharSequence> adapter_dbv = ArrayAdapter.createFromResource(this, R.array.unit_dbv, R.layout.spinnerlayout);
        adapter_dbv.setDropDownViewResource(R.layout.spinner_item);
        dbvSpinner.setAdapter(adapter_dbv);
        dbvSpinner.setSelection(2);

        //Creating CurrentSpinner
        ArrayAdapter<CharSequence> adapter_i = ArrayAdapter.createFromResource(this, R.array.unit_i, R.layout.spinnerlayout);
        adapter_i.setDropDownViewResource(R.layout.spinner_item);
        iSpinner.setAdapter(adapter_i);
        iSpinner.setSelection(2);

        ArrayAdapter<CharSequence> adapter_dbi = ArrayAdapter.createFromResource(this, R.array.unit_dbi, R.layout.spinnerlayout);
        adapter_dbi.setDropDownViewResource(R.layout.spinner_item);
        dbiSpinner.setAdapter(adapter_dbi);
        dbiSpinner.setSelection(2);

        //RadioButtons
        radioDbm = (RadioButton) findViewById(R.id.power_radio_dbm);
        radioWatt = (RadioButton) findViewById(R.id.power_radio_watt);
        radioV = (RadioButton) findViewById(R.id.power_radio_v);
        radioDbv = (RadioButton) findViewById(R.id.power_radio_dbv);
        radioI = (RadioButton) findViewById(R.id.power_radio_i);
        radioDbi = (RadioButton) findViewById(R.id.power_radio_dbi);

        //initializing Buttons and clicks handlers
        Button buttonClear = (Button) findViewById(R.id.button_clear);
        // Clear empties the six value boxes but leaves Z0, the spinners and the radio buttons as
        // they are, so the next calculation can reuse the impedance.
        buttonClear.setOnClickListener(new View.OnClickListener() {  //dynamic declaration of onClickListener (inline class)
            public void onClick(View v) {
                clearFields();
            }
        });

        Button buttonPower = (Button) findViewById(R.id.button_power);
        buttonPower.setOnClickListener(new View.OnClickListener() {  //dynamic declaration of onClickListener (inline class)
            // Fetched once, when the listener is built during initViews, and reused on every click
            // to hide the keyboard.
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

            public void onClick(View v) {
                // This is set before any validation. A press that is rejected for an empty Z0
                // still makes the next back or up action eligible to show the ad.
                adPending = true;
                // df5 prints up to five decimals with no exponent. df4 prints scientific notation
                // with up to four mantissa decimals and is used for magnitudes outside the plain
                // range tested below.
                DecimalFormat df5 = new DecimalFormat("#.#####");
                DecimalFormat df4 = new DecimalFormat("#.####E0");
                // A fresh converter is built on each press. Each branch below sets its impedance
                // and one known quantity, then calls the refresh method for that quantity before
                // reading the others.
                DecibelConverter decibelFromTextFields = new DecibelConverter();
                imm.hideSoftInputFromWindow(z0Input.getWindowToken(), 0);
                // The toast's starting text is always replaced with the fill-in message before the
                // toast is shown. Building it up front lets every branch and the catch block reuse
                // the same toast.
                Toast toast = Toast.makeText(power_calc.this, "Hello", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);

                // Every branch needs Z0. An empty box stops the press here, before any unit lookup
                // or parse.
                if (z0Input.getText().length() == 0 || z0Input.getText().equals(" ")) {
                    toast.setText(fillInText);
                    toast.show();
                } else {
                    //Spinner assignment for voltage and current
                    String[] result_volt = getResources().getStringArray(R.array.unit_v);
                    String[] result_volt_d = getResources().getStringArray(R.array.unit_v_d);
                    // The loop never breaks, so if one label appeared twice the last matching
                    // entry would decide the factor.
                    for (int ii = 0; ii < result_volt.length; ii++) {
                        if (vSpinner.getSelectedItem().equals(result_volt[ii]))
                            voltScale = Double.parseDouble(result_volt_d[ii]);
                        if (vSpinner.getSelectedItem().equals(result_volt[ii]))
                            voltPeakScale = Double.parseDouble(result_volt_d[ii]);
                    }
                    // Current units are looked up the same way, with unit_i as the labels and
                    // unit_i_d as the factors at the same indices.
                    String[] result_i = getResources().getStringArray(R.array.unit_i);
                    String[] result_i_d = getResources().getStringArray(R.array.unit_i_d);
                    for (int ii = 0; ii < result_i.length; ii++) {
                        if (iSpinner.getSelectedItem().equals(result_i[ii]))
                            currentScale = Double.parseDouble(result_i_d[ii]);
                        if (iSpinner.getSelectedItem().equals(result_i[ii]))
                            currentPeakScale = Double.parseDouble(result_i_d[ii]);
                    }

                    //Spinner assignment for power
                    String[] resultW = getResources().getStringArray(R.array.unit_watt);
                    String[] resultW_d = getResources().getStringArray(R.array.unit_watt_d);
                    for (int ii = 0; ii < resultW.length; ii++) {
                        if (wattSpinner.getSelectedItem().equals(resultW[ii]))
                            wattScale = Double.parseDouble(resultW_d[ii]);
                    }

                    // The dbm label array and its offset array must also stay parallel. An offset
                    // found here is added to typed dbm values and subtracted from computed ones.
                    String[] resultDbm = getResources().getStringArray(R.array.unit_dbm);
                    String[] resultDbm_d = getResources().getStringArray(R.array.unit_dbm_d);
                    for (int ii = 0; ii < resultDbm.length; ii++) {
                        if (dbmSpinner.getSelectedItem().equals(resultDbm[ii]))
                            dbmOffset = Double.parseDouble(resultDbm_d[ii]);
                    }

                    String[] resultDbv = getResources().getStringArray(R.array.unit_dbv);
                    String[] resultDbv_d = getResources().getStringArray(R.array.unit_dbv_d);
                    for (int ii = 0; ii < resultDbv.length; ii++) {
                        if (dbvSpinner.getSelectedItem().equals(resultDbv[ii]))
                            dbvOffset = Double.parseDouble(resultDbv_d[ii]);
                    }

                    String[] resultDbi = getResources().getStringArray(R.array.unit_dbi);
                    String[] resultDbi_d = getResources().getStringArray(R.array.unit_dbi_d);
                    for (int ii = 0; ii < resultDbi.length; ii++) {
                        if (dbiSpinner.getSelectedItem().equals(resultDbi[ii]))
                            dbiOffset = Double.parseDouble(resultDbi_d[ii]);
                    }
                    // A single try block covers all six branches. A NumberFormatException from any
                    // parse skips the rest of the try block and shows the fill-in message, and any
                    // boxes already written before the failure keep their new text.
                    try {
                    // Each branch tests only its own radio button. Which box counts as the input
                    // depends on the radio state, not on which box was edited last.
                    if (radioWatt.isChecked()) {
                        if (wattInput.getText().length() == 0 || wattInput.getText().equals(" ") || z0Input.getText().length() == 0 || z0Input.getText().equals(" ")) {
                            toast.setText(fillInText);
                            toast.show();
                        } else {
                            // Text that is not a number, such as a lone "-" or ".", makes
                            // Double.parseDouble throw NumberFormatException, which the handler
                            // catches and answers with the fill-in toast.
                            decibelFromTextFields.impedance = Double.parseDouble(z0Input.getText().toString());
                            // Watts typed in the selected unit are multiplied by wattScale into
                            // the converter's base unit before the refresh. Every output below
                            // divides by its own box's scale to return to that box's unit.
                            decibelFromTextFields.power = Double.parseDouble(wattInput.getText().toString()) * wattScale;
                            // Only impedance and power are set before this call. The fields read
                            // afterward (powerDbw, voltageRms, voltagePeak, voltageDbv,
                            // currentRms, currentPeak and currentDba) are used as filled in by it.
                            decibelFromTextFields.refreshDerived();
                            // Decibel results always use df5 and never scientific notation. The
                            // comma-to-dot replace keeps the text readable by Double.parseDouble
                            // when the default locale uses a comma as the decimal separator, so a
                            // result can be used as input on the next press.
                            dbmInput.setText(df5.format(decibelFromTextFields.powerDbw - dbmOffset).replace(",", "."));
                            // A label containing "rms" shows the rms voltage. Any other label
                            // shows a peak value, which is doubled first if the label contains
                            // "pk-pk".
                            if (vSpinner.getSelectedItem().toString().contains("rms")) {
                                // The plain form is used when the scaled value is strictly between
                                // 0.00001 and 1000000, or exactly 0. With df5's five decimals, a
                                // value below 0.00001 would round away, so for example 0.000003
                                // goes to df4 while 0.00003 stays plain. Negative values fail the
                                // lower test and so also print in scientific form.
                                if ((decibelFromTextFields.voltageRms / voltScale < 1000000 && decibelFromTextFields.voltageRms / voltScale > 0.00001) || decibelFromTextFields.voltageRms / voltScale == 0)
                                    vInput.setText(df5.format(decibelFromTextFields.voltageRms / voltScale).replace(",", "."));
                                else
                                    vInput.setText(df4.format(decibelFromTextFields.voltageRms / voltScale).replace(",", "."));
                            } else {
                                // The doubling is written into the converter's own field. In this
                                // branch nothing reads voltagePeak afterward, so it changes only
                                // the display. With a peak of 5 and scale 1, a pk-pk label shows
                                // 10.
                                if (vSpinner.getSelectedItem().toString().contains("pk-pk"))
                                    decibelFromTextFields.voltagePeak = 2 * decibelFromTextFields.voltagePeak;
                                if ((decibelFromTextFields.voltagePeak / voltPeakScale < 1000000 && decibelFromTextFields.voltagePeak / voltPeakScale > 0.00001) || decibelFromTextFields.voltagePeak / voltPeakScale == 0)
                                    vInput.setText(df5.format(decibelFromTextFields.voltagePeak / voltPeakScale).replace(",", "."));
                                else
                                    vInput.setText(df4.format(decibelFromTextFields.voltagePeak / voltPeakScale).replace(",", "."));
                            }
                            // The dbv box shows the converter's value minus the selected offset,
                            // always in the five-decimal plain form.
                            dbvInput.setText(df5.format(decibelFromTextFields.voltageDbv - dbvOffset).replace(",", "."));
                            // Current follows the same rules as voltage: rms labels show
                            // currentRms, other labels show currentPeak doubled for pk-pk, and the
                            // same range test picks the format, using the current scales.
                            if (iSpinner.getSelectedItem().toString().contains("rms")) {
                                if ((decibelFromTextFields.currentRms / currentScale < 1000000 && decibelFromTextFields.currentRms / currentScale > 0.00001) || decibelFromTextFields.currentRms / currentScale == 0)
                                    iInput.setText(df5.format(decibelFromTextFields.currentRms / currentScale).replace(",", "."));
                                else
                                    iInput.setText(df4.format(decibelFromTextFields.currentRms / currentScale).replace(",", "."));
                            } else {
                                if (iSpinner.getSelectedItem().toString().contains("pk-pk"))
                                    decibelFromTextFields.currentPeak = 2 * decibelFromTextFields.currentPeak;
                                if ((decibelFromTextFields.currentPeak / currentPeakScale < 1000000 && decibelFromTextFields.currentPeak / currentPeakScale > 0.00001) || decibelFromTextFields.currentPeak / currentPeakScale == 0)
                                    iInput.setText(df5.format(decibelFromTextFields.currentPeak / currentPeakScale).replace(",", "."));
                                else
                                    iInput.setText(df4.format(decibelFromTextFields.currentPeak / currentPeakScale).replace(",", "."));
                            }
                            // This last write finishes the power branch. By now every box except
                            // power and Z0 has been recomputed.
                            dbiInput.setText(df5.format(decibelFromTextFields.currentDba - dbiOffset).replace(",", "."));
                        }
                    }
                    // The dbm branch has no else link to the power branch. If more than one radio
                    // button were checked, each checked branch would run in turn, and later
                    // branches would overwrite earlier results.
                    if (radioDbm.isChecked()) {
                        if (dbmInput.getText().length() == 0 || dbmInput.getText().equals(" ") || z0Input.getText().length() == 0 || z0Input.getText().equals(" ")) {
                            toast.setText(fillInText);
                            toast.show();
                        } else {
                            decibelFromTextFields.impedance = Double.parseDouble(z0Input.getText().toString());
                            // The selected offset is added to the typed dbm value to get the
                            // converter's powerDbw. With an offset of 30, typing 10 sets powerDbw
                            // to 40.
                            decibelFromTextFields.powerDbw = Double.parseDouble(dbmInput.getText().toString()) + dbmOffset;
                            // Only impedance and powerDbw are set here. The watt, voltage and
                            // current values read next are used as produced by this refresh.
                            decibelFromTextFields.refreshPowerFromDbw();
                            // Computed watts are divided by the selected unit's factor and pass
                            // the same plain-or-scientific range test as voltage and current.
                            if ((decibelFromTextFields.power / wattScale < 1000000 && decibelFromTextFields.power / wattScale > 0.00001) || decibelFromTextFields.power / wattScale == 0)
                                wattInput.setText(df5.format(decibelFromTextFields.power / wattScale).replace(",", "."));
                            else
                                wattInput.setText(df4.format(decibelFromTextFields.power / wattScale).replace(",", "."));
                            // Voltage output here uses the same rms, peak and pk-pk display rules
                            // as in the power branch.
                            if (vSpinner.getSelectedItem().toString().contains("rms")) {
                                if ((decibelFromTextFields.voltageRms / voltScale < 1000000 && decibelFromTextFields.voltageRms / voltScale > 0.00001) || decibelFromTextFields.voltageRms / voltScale == 0)
                                    vInput.setText(df5.format(decibelFromTextFields.voltageRms / voltScale).replace(",", "."));
                                else
                                    vInput.setText(df4.format(decibelFromTextFields.voltageRms / voltScale).replace(",", "."));
                            } else {
                                if (vSpinner.getSelectedItem().toString().contains("pk-pk"))
                                    decibelFromTextFields.voltagePeak = 2 * decibelFromTextFields.voltagePeak;
                                if ((decibelFromTextFields.voltagePeak / voltPeakScale < 1000000 && decibelFromTextFields.voltagePeak / voltPeakScale > 0.00001) || decibelFromTextFields.voltagePeak / voltPeakScale == 0)
                                    vInput.setText(df5.format(decibelFromTextFields.voltagePeak / voltPeakScale).replace(",", "."));
                                else
                                    vInput.setText(df4.format(decibelFromTextFields.voltagePeak / voltPeakScale).replace(",", "."));
                            }
                            // The dbv result is shifted by its own offset, independent of the dbm
                            // offset used for the input.
                            dbvInput.setText(df5.format(decibelFromTextFields.voltageDbv - dbvOffset).replace(",", "."));
                            // Current display follows the rms, peak and pk-pk rules with the
                            // current scales.
                            if (iSpinner.getSelectedItem().toString().contains("rms")) {
                                if ((decibelFromTextFields.currentRms / currentScale < 1000000 && decibelFromTextFields.currentRms / currentScale > 0.00001) || decibelFromTextFields.currentRms / currentScale == 0)
                                    iInput.setText(df5.format(decibelFromTextFields.currentRms / currentScale).replace(",", "."));
                                else
                                    iInput.setText(df4.format(decibelFromTextFields.currentRms / currentScale).replace(",", "."));
                            } else {
                                if (iSpinner.getSelectedItem().toString().contains("pk-pk"))
                                    decibelFromTextFields.currentPeak = 2 * decibelFromTextFields.currentPeak;
                                if ((decibelFromTextFields.currentPeak / currentPeakScale < 1000000 && decibelFromTextFields.currentPeak / currentPeakScale > 0.00001) || decibelFromTextFields.currentPeak / currentPeakScale == 0)
                                    iInput.setText(df5.format(decibelFromTextFields.currentPeak / currentPeakScale).replace(",", "."));
                                else
                                    iInput.setText(df4.format(decibelFromTextFields.currentPeak / currentPeakScale).replace(",", "."));
                            }
                            dbiInput.setText(df5.format(decibelFromTextFields.currentDba - dbiOffset).replace(",", "."));
                        }
                    }
                    // In the voltage branch the input's meaning depends on the voltage spinner:
                    // rms, peak or pk-pk decides which converter field is set and which refresh
                    // runs.
                    if (radioV.isChecked()) {
                        if (vInput.getText().length() == 0 || vInput.getText().equals(" ") || z0Input.getText().length() == 0 || z0Input.getText().equals(" ")) {
                            toast.setText(fillInText);
                            toast.show();
                        } else {
                            decibelFromTextFields.impedance = Double.parseDouble(z0Input.getText().toString());
                            if (vSpinner.getSelectedItem().toString().contains("rms")) {
                                // An rms label sets voltageRms directly, after scaling into the
                                // base unit.
                                decibelFromTextFields.voltageRms = Double.parseDouble(vInput.getText().toString()) * voltScale;
                                decibelFromTextFields.refreshPowerFromVoltage();
                            } else {
                                // Other labels set voltagePeak. With a pk-pk label the reading is
                                // halved first, so typing 10 with scale 1 gives a peak of 5. The
                                // display branches reverse this by doubling.
                                decibelFromTextFields.voltagePeak = Double.parseDouble(vInput.getText().toString()) * voltPeakScale;
                                if (vSpinner.getSelectedItem().toString().contains("pk-pk"))
                                    decibelFromTextFields.voltagePeak = decibelFromTextFields.voltagePeak / 2;
                                // The refresh method matches the field that was set, because only
                                // that field holds the user's value at this point.
                                decibelFromTextFields.refreshPowerFromPeakVoltage();
                            }
                            // All four outputs use the offsets and scales read at the top of this
                            // press, so changing a spinner has no effect until the next press.
                            dbmInput.setText(df5.format(decibelFromTextFields.powerDbw - dbmOffset).replace(",", "."));
                            if ((decibelFromTextFields.power / wattScale < 1000000 && decibelFromTextFields.power / wattScale > 0.00001) || decibelFromTextFields.power / wattScale == 0)
                                wattInput.setText(df5.format(decibelFromTextFields.power / wattScale).replace(",", "."));
                            else
                                wattInput.setText(df4.format(decibelFromTextFields.power / wattScale).replace(",", "."));
                            dbvInput.setText(df5.format(decibelFromTextFields.voltageDbv - dbvOffset).replace(",", "."));
                            // Only current needs the rms, peak and pk-pk choice here, because the
                            // voltage box is the input and is not rewritten.
                            if (iSpinner.getSelectedItem().toString().contains("rms")) {
                                if ((decibelFromTextFields.currentRms / currentScale < 1000000 && decibelFromTextFields.currentRms / currentScale > 0.00001) || decibelFromTextFields.currentRms / currentScale == 0)
                                    iInput.setText(df5.format(decibelFromTextFields.currentRms / currentScale).replace(",", "."));
                                else
                                    iInput.setText(df4.format(decibelFromTextFields.currentRms / currentScale).replace(",", "."));
                            } else {
                                if (iSpinner.getSelectedItem().toString().contains("pk-pk"))
                                    decibelFromTextFields.currentPeak = 2 * decibelFromTextFields.currentPeak;
                                if ((decibelFromTextFields.currentPeak / currentPeakScale < 1000000 && decibelFromTextFields.currentPeak / currentPeakScale > 0.00001) || decibelFromTextFields.currentPeak / currentPeakScale == 0)
                                    iInput.setText(df5.format(decibelFromTextFields.currentPeak / currentPeakScale).replace(",", "."));
                                else
                                    iInput.setText(df4.format(decibelFromTextFields.currentPeak / currentPeakScale).replace(",", "."));
                            }
                            dbiInput.setText(df5.format(decibelFromTextFields.currentDba - dbiOffset).replace(",", "."));
                        }
                    }
                    // In the dbv branch the voltage box is an output too. Its display follows the
                    // voltage spinner in the same way as in the power branch.
                    if (radioDbv.isChecked()) {
                        if (dbvInput.getText().length() == 0 || dbvInput.getText().equals(" ") || z0Input.getText().length() == 0 || z0Input.getText().equals(" ")) {
                            toast.setText(fillInText);
                            toast.show();
                        } else {
                            decibelFromTextFields.impedance = Double.parseDouble(z0Input.getText().toString());
                            // The offset is added to the typed value, mirroring the subtraction
                            // applied whenever a dbv result is shown.
                            decibelFromTextFields.voltageDbv = Double.parseDouble(dbvInput.getText().toString()) + dbvOffset;
                            // Impedance and voltageDbv are the only inputs. Power, voltage and
                            // current are read back from the converter after this call.
                            decibelFromTextFields.refreshPowerFromDbv();
                            dbmInput.setText(df5.format(decibelFromTextFields.powerDbw - dbmOffset).replace(",", "."));
                            if ((decibelFromTextFields.power / wattScale < 1000000 && decibelFromTextFields.power / wattScale > 0.00001) || decibelFromTextFields.power / wattScale == 0)
                                wattInput.setText(df5.format(decibelFromTextFields.power / wattScale).replace(",", "."));
                            else
                                wattInput.setText(df4.format(decibelFromTextFields.power / wattScale).replace(",", "."));
                            if (vSpinner.getSelectedItem().toString().contains("rms")) {
                                if ((decibelFromTextFields.voltageRms / voltScale < 1000000 && decibelFromTextFields.voltageRms / voltScale > 0.00001) || decibelFromTextFields.voltageRms / voltScale == 0)
                                    vInput.setText(df5.format(decibelFromTextFields.voltageRms / voltScale).replace(",", "."));
                                else
                                    vInput.setText(df4.format(decibelFromTextFields.voltageRms / voltScale).replace(",", "."));
                            } else {
                                if (vSpinner.getSelectedItem().toString().contains("pk-pk"))
                                    decibelFromTextFields.voltagePeak = 2 * decibelFromTextFields.voltagePeak;
                                if ((decibelFromTextFields.voltagePeak / voltPeakScale < 1000000 && decibelFromTextFields.voltagePeak / voltPeakScale > 0.00001) || decibelFromTextFields.voltagePeak / voltPeakScale == 0)
                                    vInput.setText(df5.format(decibelFromTextFields.voltagePeak / voltPeakScale).replace(",", "."));
                                else
                                    vInput.setText(df4.format(decibelFromTextFields.voltagePeak / voltPeakScale).replace(",", "."));
                            }
                            // The current box is filled with the same rms, peak and pk-pk rules
                            // used in the other branches.
                            if (iSpinner.getSelectedItem().toString().contains("rms")) {
                                if ((decibelFromTextFields.currentRms / currentScale < 1000000 && decibelFromTextFields.currentRms / currentScale > 0.00001) || decibelFromTextFields.currentRms / currentScale == 0)
                                    iInput.setText(df5.format(decibelFromTextFields.currentRms / currentScale).replace(",", "."));
                                else
                                    iInput.setText(df4.format(decibelFromTextFields.currentRms / currentScale).replace(",", "."));
                            } else {
                                if (iSpinner.getSelectedItem().toString().contains("pk-pk"))
                                    decibelFromTextFields.currentPeak = 2 * decibelFromTextFields.currentPeak;
                                if ((decibelFromTextFields.currentPeak / currentPeakScale < 1000000 && decibelFromTextFields.currentPeak / currentPeakScale > 0.00001) || decibelFromTextFields.currentPeak / currentPeakScale == 0)
                                    iInput.setText(df5.format(decibelFromTextFields.currentPeak / currentPeakScale).replace(",", "."));
                                else
                                    iInput.setText(df4.format(decibelFromTextFields.currentPeak / currentPeakScale).replace(",", "."));
                            }
                            dbiInput.setText(df5.format(decibelFromTextFields.currentDba - dbiOffset).replace(",", "."));
                        }
                    }
                    // The current branch mirrors the voltage branch. The current spinner label
                    // decides whether currentRms or currentPeak receives the scaled input.
                    if (radioI.isChecked()) {
                        if (iInput.getText().length() == 0 || iInput.getText().equals(" ") || z0Input.getText().length() == 0 || z0Input.getText().equals(" ")) {
                            toast.setText(fillInText);
                            toast.show();
                        } else {
                            decibelFromTextFields.impedance = Double.parseDouble(z0Input.getText().toString());
                            if (iSpinner.getSelectedItem().toString().contains("rms")) {
                                // An rms label stores the scaled current directly and uses the rms
                                // refresh.
                                decibelFromTextFields.currentRms = Double.parseDouble(iInput.getText().toString()) * currentScale;
                                decibelFromTextFields.refreshPowerFromCurrent();
                            } else {
                                // Peak labels store into currentPeak, halved for pk-pk, so typing
                                // 2 with a pk-pk label and scale 1 gives a peak of 1. The
                                // peak-current refresh then derives the other quantities from
                                // that.
                                decibelFromTextFields.currentPeak = Double.parseDouble(iInput.getText().toString()) * currentPeakScale;
                                if (iSpinner.getSelectedItem().toString().contains("pk-pk"))
                                    decibelFromTextFields.currentPeak = decibelFromTextFields.currentPeak / 2;
                                decibelFromTextFields.refreshPowerFromPeakCurrent();
                            }
                            // The same offsets and scales as the other branches are applied to the
                            // results.
                            dbmInput.setText(df5.format(decibelFromTextFields.powerDbw - dbmOffset).replace(",", "."));
                            if ((decibelFromTextFields.power / wattScale < 1000000 && decibelFromTextFields.power / wattScale > 0.00001) || decibelFromTextFields.power / wattScale == 0)
                                wattInput.setText(df5.format(decibelFromTextFields.power / wattScale).replace(",", "."));
                            else
                                wattInput.setText(df4.format(decibelFromTextFields.power / wattScale).replace(",", "."));
                            dbvInput.setText(df5.format(decibelFromTextFields.voltageDbv - dbvOffset).replace(",", "."));
                            // Voltage is shown with the rms, peak and pk-pk display rules.
                            if (vSpinner.getSelectedItem().toString().contains("rms")) {
                                if ((decibelFromTextFields.voltageRms / voltScale < 1000000 && decibelFromTextFields.voltageRms / voltScale > 0.00001) || decibelFromTextFields.voltageRms / voltScale == 0)
                                    vInput.setText(df5.format(decibelFromTextFields.voltageRms / voltScale).replace(",", "."));
                                else
                                    vInput.setText(df4.format(decibelFromTextFields.voltageRms / voltScale).replace(",", "."));
                            } else {
                                if (vSpinner.getSelectedItem().toString().contains("pk-pk"))
                                    decibelFromTextFields.voltagePeak = 2 * decibelFromTextFields.voltagePeak;
                                if ((decibelFromTextFields.voltagePeak / voltPeakScale < 1000000 && decibelFromTextFields.voltagePeak / voltPeakScale > 0.00001) || decibelFromTextFields.voltagePeak / voltPeakScale == 0)
                                    vInput.setText(df5.format(decibelFromTextFields.voltagePeak / voltPeakScale).replace(",", "."));
                                else
                                    vInput.setText(df4.format(decibelFromTextFields.voltagePeak / voltPeakScale).replace(",", "."));
                            }
                            // The dbv box is written for the second time in this branch, with the
                            // same value as before.
                            dbvInput.setText(df5.format(decibelFromTextFields.voltageDbv - dbvOffset).replace(",", "."));
                            dbiInput.setText(df5.format(decibelFromTextFields.currentDba - dbiOffset).replace(",", "."));
                        }
                    }
                    // In the dbi branch the typed dbi value, plus its offset, becomes currentDba.
                    // Every other box, including the current box, is then recomputed from it.
                    if (radioDbi.isChecked()) {
                        if (dbiInput.getText().length() == 0 || dbiInput.getText().equals(" ") || z0Input.getText().length() == 0 || z0Input.getText().equals(" ")) {
                            toast.setText(fillInText);
                            toast.show();
                        } else {
                            decibelFromTextFields.impedance = Double.parseDouble(z0Input.getText().toString());
                            // This addition of the offset mirrors the subtraction applied when a
                            // dbi result is shown.
                            decibelFromTextFields.currentDba = Double.parseDouble(dbiInput.getText().toString()) + dbiOffset;
                            // Impedance and currentDba are the only inputs before this refresh.
                            decibelFromTextFields.refreshPowerFromDba();
                            dbmInput.setText(df5.format(decibelFromTextFields.powerDbw - dbmOffset).replace(",", "."));
                            if ((decibelFromTextFields.power / wattScale < 1000000 && decibelFromTextFields.power / wattScale > 0.00001) || decibelFromTextFields.power / wattScale == 0)
                                wattInput.setText(df5.format(decibelFromTextFields.power / wattScale).replace(",", "."));
                            else
                                wattInput.setText(df4.format(decibelFromTextFields.power / wattScale).replace(",", "."));
                            if (vSpinner.getSelectedItem().toString().contains("rms")) {
                                if ((decibelFromTextFields.voltageRms / voltScale < 1000000 && decibelFromTextFields.voltageRms / voltScale > 0.00001) || decibelFromTextFields.voltageRms / voltScale == 0)
                                    vInput.setText(df5.format(decibelFromTextFields.voltageRms / voltScale).replace(",", "."));
                                else
                                    vInput.setText(df4.format(decibelFromTextFields.voltageRms / voltScale).replace(",", "."));
                            } else {
                                if (vSpinner.getSelectedItem().toString().contains("pk-pk"))
                                    decibelFromTextFields.voltagePeak = 2 * decibelFromTextFields.voltagePeak;
                                if ((decibelFromTextFields.voltagePeak / voltPeakScale < 1000000 && decibelFromTextFields.voltagePeak / voltPeakScale > 0.00001) || decibelFromTextFields.voltagePeak / voltPeakScale == 0)
                                    vInput.setText(df5.format(decibelFromTextFields.voltagePeak / voltPeakScale).replace(",", "."));
                                else
                                    vInput.setText(df4.format(decibelFromTextFields.voltagePeak / voltPeakScale).replace(",", "."));
                            }
                            dbvInput.setText(df5.format(decibelFromTextFields.voltageDbv - dbvOffset).replace(",", "."));
                            // The current box is written last, using the current spinner's rms,
                            // peak or pk-pk rule.
                            if (iSpinner.getSelectedItem().toString().contains("rms")) {
                                if ((decibelFromTextFields.currentRms / currentScale < 1000000 && decibelFromTextFields.currentRms / currentScale > 0.00001) || decibelFromTextFields.currentRms / currentScale == 0)
                                    iInput.setText(df5.format(decibelFromTextFields.currentRms / currentScale).replace(",", "."));
                                else
                                    iInput.setText(df4.format(decibelFromTextFields.currentRms / currentScale).replace(",", "."));
                            } else {
                                if (iSpinner.getSelectedItem().toString().contains("pk-pk"))
                                    decibelFromTextFields.currentPeak = 2 * decibelFromTextFields.currentPeak;
                                if ((decibelFromTextFields.currentPeak / currentPeakScale < 1000000 && decibelFromTextFields.currentPeak / currentPeakScale > 0.00001) || decibelFromTextFields.currentPeak / currentPeakScale == 0)
                                    iInput.setText(df5.format(decibelFromTextFields.currentPeak / currentPeakScale).replace(",", "."));
                                else
                                    iInput.setText(df4.format(decibelFromTextFields.currentPeak / currentPeakScale).replace(",", "."));
                            }
                        }
                    }
                    } catch (NumberFormatException e) {
                        // The catch shows the same message as an empty box, so the user gets no
                        // separate hint that the text was unreadable.
                        toast.setText(fillInText);
                        toast.show();
                    }
                }
            }
        });
    }


    /**
     * Clears the six value boxes but keeps z0Input, the spinner positions and the radio states.
     * Called from the Clear button.
     */
    public void clearFields() {
        wattInput.setText("");
        vInput.setText("");
        dbvInput.setText("");
        iInput.setText("");
        dbiInput.setText("");
        dbmInput.setText("");
    }

    /**
     * interstitial stays null when ads are disabled in onCreate, and the null test covers that
     * case. isLoaded is false until the request made in onCreate completes, and until then nothing
     * is shown.
     */
    public void showInterstitial() {
        if (adPending && interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }

    }

    /**
     * Reads the state file that saveState writes. Every key falls back to the same values that
     * setDefaultValues and initViews use, so a missing file gives Z0 50, power 1, empty other
     * boxes, the starting spinner positions and the power radio checked. Mode 0 opens the file as
     * private to the application.
     */
    public void loadState() {
        SharedPreferences settings = getSharedPreferences(prefFileName, 0);
        z0Input.setText(settings.getString("power_Z0", "50"));
        wattInput.setText(settings.getString("power_watt", "1"));
        dbmInput.setText(settings.getString("power_dbm", ""));
        vInput.setText(settings.getString("power_v", ""));
        dbvInput.setText(settings.getString("power_dbv", ""));
        iInput.setText(settings.getString("power_i", ""));
        dbiInput.setText(settings.getString("power_dbi", ""));
        // Spinner selections are stored as positions, not labels. Reordering a unit array would
        // map a stored position to a different unit.
        wattSpinner.setSelection(settings.getInt("power_spinner_watt", 4));
        dbmSpinner.setSelection(settings.getInt("power_spinner_dbm", 3));
        vSpinner.setSelection(settings.getInt("power_spinner_v", 2));
        dbvSpinner.setSelection(settings.getInt("power_spinner_dbv", 2));
        iSpinner.setSelection(settings.getInt("power_spinner_i", 2));
        dbiSpinner.setSelection(settings.getInt("power_spinner_dbi", 2));
        // Each radio button is set from its own key, and only the power radio defaults to checked
        // when its key is absent.
        radioDbm.setChecked(settings.getBoolean("power_radio_dbm", false));
        radioWatt.setChecked(settings.getBoolean("power_radio_watt", true));
        radioV.setChecked(settings.getBoolean("power_radio_v", false));
        radioDbv.setChecked(settings.getBoolean("power_radio_dbv", false));
        radioI.setChecked(settings.getBoolean("power_radio_i", false));
        radioDbi.setChecked(settings.getBoolean("power_radio_dbi", false));
    }

    /**
     * Uses the same keys and fallbacks as loadState but reads the defaults file. Reset Default
     * therefore restores whatever Save Default last stored, or the built-in values if nothing was
     * ever saved.
     */
    public void loadDefaults() {
        SharedPreferences settings = getSharedPreferences(defaultFileName, 0);
        z0Input.setText(settings.getString("power_Z0", "50"));
        wattInput.setText(settings.getString("power_watt", "1"));
        dbmInput.setText(settings.getString("power_dbm", ""));
        vInput.setText(settings.getString("power_v", ""));
        dbvInput.setText(settings.getString("power_dbv", ""));
        iInput.setText(settings.getString("power_i", ""));
        dbiInput.setText(settings.getString("power_dbi", ""));
        wattSpinner.setSelection(settings.getInt("power_spinner_watt", 4));
        dbmSpinner.setSelection(settings.getInt("power_spinner_dbm", 3));
        vSpinner.setSelection(settings.getInt("power_spinner_v", 2));
        dbvSpinner.setSelection(settings.getInt("power_spinner_dbv", 2));
        iSpinner.setSelection(settings.getInt("power_spinner_i", 2));
        dbiSpinner.setSelection(settings.getInt("power_spinner_dbi", 2));
        radioDbm.setChecked(settings.getBoolean("power_radio_dbm", false));
        radioWatt.setChecked(settings.getBoolean("power_radio_watt", true));
        radioV.setChecked(settings.getBoolean("power_radio_v", false));
        radioDbv.setChecked(settings.getBoolean("power_radio_dbv", false));
        radioI.setChecked(settings.getBoolean("power_radio_i", false));
        radioDbi.setChecked(settings.getBoolean("power_radio_dbi", false));
    }

    /**
     * Writes the keys that loadDefaults reads, into the file named by defaultFileName. The state
     * file used by onPause is separate, so saving defaults does not change what the next launch
     * restores.
     */
    public void saveDefaults() {
        SharedPreferences settings = getSharedPreferences(defaultFileName, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("power_Z0", z0Input.getText().toString());
        editor.putString("power_watt", wattInput.getText().toString());
        editor.putString("power_dbm", dbmInput.getText().toString());
        editor.putString("power_v", vInput.getText().toString());
        editor.putString("power_dbv", dbvInput.getText().toString());
        editor.putString("power_i", iInput.getText().toString());
        editor.putString("power_dbi", dbiInput.getText().toString());
        // Positions are saved rather than labels, matching the setSelection calls in the load
        // methods.
        editor.putInt("power_spinner_watt", wattSpinner.getSelectedItemPosition());
        editor.putInt("power_spinner_dbm", dbmSpinner.getSelectedItemPosition());
        editor.putInt("power_spinner_v", vSpinner.getSelectedItemPosition());
        editor.putInt("power_spinner_dbv", dbvSpinner.getSelectedItemPosition());
        editor.putInt("power_spinner_i", iSpinner.getSelectedItemPosition());
        editor.putInt("power_spinner_dbi", dbiSpinner.getSelectedItemPosition());
        editor.putBoolean("power_radio_dbm", radioDbm.isChecked());
        editor.putBoolean("power_radio_watt", radioWatt.isChecked());
        editor.putBoolean("power_radio_v", radioV.isChecked());
        editor.putBoolean("power_radio_dbv", radioDbv.isChecked());
        editor.putBoolean("power_radio_i", radioI.isChecked());
        editor.putBoolean("power_radio_dbi", radioDbi.isChecked());
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the call returns without waiting for storage.
        editor.apply();
    }

    /**
     * Records the current screen state for the next onCreate. It stores results as well as inputs,
     * so every box comes back exactly as it was left.
     */
    public void saveState() {
        SharedPreferences settings = getSharedPreferences(prefFileName, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("power_Z0", z0Input.getText().toString());
        editor.putString("power_watt", wattInput.getText().toString());
        editor.putString("power_dbm", dbmInput.getText().toString());
        editor.putString("power_v", vInput.getText().toString());
        editor.putString("power_dbv", dbvInput.getText().toString());
        editor.putString("power_i", iInput.getText().toString());
        editor.putString("power_dbi", dbiInput.getText().toString());
        editor.putInt("power_spinner_watt", wattSpinner.getSelectedItemPosition());
        editor.putInt("power_spinner_dbm", dbmSpinner.getSelectedItemPosition());
        editor.putInt("power_spinner_v", vSpinner.getSelectedItemPosition());
        editor.putInt("power_spinner_dbv", dbvSpinner.getSelectedItemPosition());
        editor.putInt("power_spinner_i", iSpinner.getSelectedItemPosition());
        editor.putInt("power_spinner_dbi", dbiSpinner.getSelectedItemPosition());
        editor.putBoolean("power_radio_dbm", radioDbm.isChecked());
        editor.putBoolean("power_radio_watt", radioWatt.isChecked());
        editor.putBoolean("power_radio_v", radioV.isChecked());
        editor.putBoolean("power_radio_dbv", radioDbv.isChecked());
        editor.putBoolean("power_radio_i", radioI.isChecked());
        editor.putBoolean("power_radio_dbi", radioDbi.isChecked());
        // Because this save is asynchronous, onPause returns quickly, and the in-memory values are
        // visible to any read in the same process right away.
        editor.apply();
    }

    /**
     * Fills only the two boxes a first calculation needs. In onCreate, loadState runs right after
     * and overwrites them with stored values, or with the same fallback values.
     */
    public void setDefaultValues() {
        wattInput.setText("1");
        z0Input.setText("50");
    }

    /**
     * The back key first runs the default handling, which finishes this activity, and then offers
     * the ad if one is due and loaded.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showInterstitial();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.power);

        //Action Bar
        global_var global = (global_var) getApplication();
        // Enabling home-as-up lets the android.R.id.home case in onOptionsItemSelected be reached
        // from the action bar.
        if (global.isHomeUpEnabled())
            getActionBar().setDisplayHomeAsUpEnabled(true);

        //preventing screen from rotating
        global_var global1 = (global_var) getApplication();
        // The screen is locked to portrait except when the application reports an extra-large
        // screen.
        if (!(global1.isXLarge())) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        // The order matters. initViews binds the views that the next two calls write, and
        // loadState runs last so that stored values replace those from setDefaultValues.
        initViews();
        setDefaultValues();
        loadState();

        global_var global_new = (global_var) getApplication();
        // Ads are set up only when the application enables them. Otherwise interstitial and
        // adRequest stay null, and showInterstitial never shows anything.
        if (global_new.getAdsEnabled()) {
            adUnitId = ((global_var) this.getApplication()).getAdUnitId();
            interstitial = new com.google.android.gms.ads.InterstitialAd(this);
            interstitial.setAdUnitId(adUnitId);
            adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            // Loading starts at creation, so the ad has time to finish loading before the user
            // leaves. showInterstitial checks isLoaded before showing it.
            interstitial.loadAd(adRequest);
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
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                showInterstitial();
                // Finishing here ends the activity, so onPause will save the current state before
                // the screen goes away.
                this.finish();
                return true;
            case R.id.Save_Default:
                saveDefaults();
                return true;
            case R.id.Reset_Default:
                loadDefaults();
                return true;
            case R.id.help:
                Intent i = new Intent(this, power_help.class);
                startActivity(i);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveState();

    }
}
