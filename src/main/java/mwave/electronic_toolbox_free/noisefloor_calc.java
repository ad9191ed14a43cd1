/*
 * Runs an Android screen that collects amplifier noise inputs, passes them to a NoiseCalculator2
 * instance and writes the derived values back into the same text fields as formatted text.
 * initViews wires up the views, spinners and both buttons. On each press, the calculate button
 * turns the spinner selections into scale factors and unit flags, checks and parses the fields,
 * converts temperatures to kelvin, and then calls either recalculateAll or one of the from*
 * methods, depending on the mode and the Vn in unit. Every pause saves the field text, spinner
 * positions and mode to one SharedPreferences file, and onCreate restores them; a second file
 * holds the defaults saved from the menu. A completed calculation sets a flag that lets an
 * interstitial ad show on back press.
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

/**
 * Noise floor calculator screen. Temperature mode derives Vn in, Vn out and EIN from temperature,
 * Tref, NF, G, Z0 and bandwidth. Noise-in mode takes Vn in instead and derives Vn out, EIN and
 * temperature. The arithmetic is done by NoiseCalculator2; this class converts units and formats
 * text.
 */
public class noisefloor_calc extends Activity {

    /**
     * Nine numeric fields share one rule. Vn out and EIN are only ever written. Vn in is read in
     * noise-in mode and written in temperature mode, and temperature is the reverse, so the same
     * widget is input in one mode and result in the other.
     */
    private EditText einInput;
    private EditText vnInInput;
    private EditText vnOutInput;
    private EditText nfInput;
    private EditText bwInput;
    private EditText gainInput;
    private EditText tempInput;
    private EditText z0Input;
    private EditText trefInput;

    /**
     * Labels whose colours are swapped between gui_text1 and gui_text2 to follow the selected
     * mode; every place that sets the mode repeats the same two setTextColor calls.
     */
    private TextView tempLabel;
    private TextView vnInLabel;

    /**
     * Exactly one of these two decides the branch taken by the calculate button, checked through
     * radioTemp.isChecked().
     */
    RadioButton radioTemp;
    RadioButton radioNoiseIn;

    /**
     * Set on the first calculate press and never cleared, so after one calculation in this
     * instance every back press may show the ad.
     */
    private boolean calculated = false;

    /**
     * Two SharedPreferences file names: prefFileName holds the state saved automatically on pause,
     * defaultFileName holds values the user saves explicitly from the menu.
     */
    public String defaultFileName;
    public String prefFileName;
    public String fillInText;

    /**
     * Factor applied to the entered bandwidth. It is a field, so it keeps the last matched value
     * between clicks and starts at 1.
     */
    private double frequencyScale = 1;

    /**
     * One scale per voltage field. In linear units it is a divisor or multiplier of volts; when
     * the dBV flag is set it is used as an additive dB offset instead.
     */
    private double inputUnitScale = 1;
    private double outputUnitScale = 1;
    private double einUnitScale = 1;

    /**
     * Unit-kind flags for the Vn in spinner. The calculate handler resets them to false and sets
     * them again on every press.
     */
    private boolean dbvSelected = false;
    private boolean dbmSelected = false;
    private boolean vnInUnitFlag;

    /**
     * Same unit-kind flags for the Vn out spinner, filled by the second lookup loop.
     */
    private boolean outDbvSelected = false;
    private boolean outDbmSelected = false;
    private boolean vnOutUnitFlag;

    /**
     * Same unit-kind flags for the EIN spinner, filled by the third lookup loop.
     */
    private boolean einDbmSelected = false;
    private boolean einDbvSelected = false;
    private boolean einUnitFlag;

    private Spinner tSpinner;
    private Spinner trefSpinner;
    private Spinner freqSpinner;
    private Spinner vnInSpinner;
    private Spinner vnOutSpinner;
    private Spinner einSpinner;

    /**
     * Created and loaded only in onCreate when the application reports ads enabled.
     */
    private InterstitialAd interstitialAd;
    private String adUnitId;
    private AdRequest adRequest;

    /**
     * Binds every view and installs the adapters and listeners. It must run before loadPrefs or
     * loadDefaults, which call setSelection and setText on these fields.
     */
    private void initViews() {

        // Loaded once here because clearFields, the save/load methods and the validation toasts
        // all read these strings later.
        defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
        prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
        fillInText = getResources().getString(R.string.FILL_IN_TEXT);

        z0Input =(EditText)findViewById(R.id.noisefloor_Z0);
        tempInput = (EditText)findViewById(R.id.noisefloor_T);
        trefInput = (EditText)findViewById(R.id.noisefloor_Tref);
        bwInput = (EditText)findViewById(R.id.noisefloor_BW);
        gainInput = (EditText)findViewById(R.id.noisefloor_G);
        vnInInput = (EditText)findViewById(R.id.noisefloor_Vn_in);
        vnOutInput = (EditText)findViewById(R.id.noisefloor_Vn_out);
        nfInput = (EditText)findViewById(R.id.noisefloor_NF);
        einInput = (EditText)findViewById(R.id.noisefloor_EIN);

        // With the numeric keypad option, four fields get a phone-style raw input type; the other
        // fields keep their layout input types.
        if (((global_var)this.getApplication()).isNumericKeypad()){
            vnInInput.setRawInputType(InputType.TYPE_CLASS_PHONE);
            tempInput.setRawInputType(InputType.TYPE_CLASS_PHONE);
            trefInput.setRawInputType(InputType.TYPE_CLASS_PHONE);
            gainInput.setRawInputType(InputType.TYPE_CLASS_PHONE);
        }

        tempLabel = (TextView)findViewById(R.id._noisefloor_T);
        vnInLabel = (TextView)findViewById(R.id._noisefloor_Vn_in);

        tSpinner =(Spinner)findViewById(R.id.noisefloor_spinner_T);
        trefSpinner =(Spinner)findViewById(R.id.noisefloor_spinner_Tref);
        freqSpinner =(Spinner)findViewById(R.id.noisefloor_spinner_F);
        vnInSpinner =(Spinner)findViewById(R.id.noisefloor_spinner_Vn_in);
        vnOutSpinner =(Spinner)findViewById(R.id.noisefloor_spinner_Vn_out);
        einSpinner =(Spinner)findViewById(R.id.noisefloor_spinner_EIN);

        radioNoiseIn = (RadioButton)findViewById(R.id.radio_noisefloor_noise_in);
        radioTemp = (RadioButton)findViewById(R.id.radio_noisefloor_temp);

        // Sets the initial colours from the layout's checked state; loadPrefs runs afterwards and
        // may override both the radio and the colours.
        if (radioTemp.isChecked()) {
            tempLabel.setTextColor(getResources().getColor((R.color.gui_text2)));
            vnInLabel.setTextColor(getResources().getColor((R.color.gui_text1)));
        }

        // OnClickListener fires only on user clicks, not on setChecked, which is why loadPrefs and
        // loadDefaults apply the colours themselves.
        radioTemp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tempLabel.setTextColor(getResources().getColor((R.color.gui_text2)));
                vnInLabel.setTextColor(getResources().getColor((R.color.gui_text1)));

            }
        });

        if (radioNoiseIn.isChecked()) {
            tempLabel.setTextColor(getResources().getColor((R.color.gui_text1)));
            vnInLabel.setTextColor(getResources().getColor((R.color.gui_text2)));
        }

        radioNoiseIn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tempLabel.setTextColor(getResources().getColor((R.color.gui_text1)));
                vnInLabel.setTextColor(getResources().getColor((R.color.gui_text2)));

            }
        });

        // Spinner labels come from resource arrays; the calculate handler later matches the
        // selected label text against the same arrays, so adapter and lookup arrays must stay
        // identical.
        ArrayAdapter<CharSequence> freqAdapter = ArrayAdapter
                .createFromResource(this, R.array.freq2, R.layout.spinnerlayout);
        freqAdapter.setDropDownViewResource(R.layout.spinner_item);

        freqSpinner.setAdapter(freqAdapter);
        freqSpinner.setSelection(0);

        ArrayAdapter<CharSequence> tAdapter = ArrayAdapter.createFromResource(
                this, R.array.unit_T, R.layout.spinnerlayout);
        tAdapter.setDropDownViewResource(R.layout.spinner_item);

        tSpinner.setAdapter(tAdapter);
        // Position 2 here, and 6 for the three voltage spinners, match the fallback positions in
        // loadPrefs and loadDefaults; change them together.
        tSpinner.setSelection(2);

        ArrayAdapter<CharSequence> vnInAdapter = ArrayAdapter
                .createFromResource(this, R.array.unit_v_dbv_dBm,
                        R.layout.spinnerlayout);
        vnInAdapter.setDropDownViewResource(R.layout.spinner_item);

        vnInSpinner.setAdapter(vnInAdapter);
        vnInSpinner.setSelection(6);

        ArrayAdapter<CharSequence> vnOutAdapter = ArrayAdapter
                .createFromResource(this, R.array.unit_v_dbv_dBm,
                        R.layout.spinnerlayout);
        vnOutAdapter.setDropDownViewResource(R.layout.spinner_item);

        vnOutSpinner.setAdapter(vnOutAdapter);
        vnOutSpinner.setSelection(6);

        ArrayAdapter<CharSequence> einAdapter = ArrayAdapter
                .createFromResource(this, R.array.unit_v_dbv_dBm,
                        R.layout.spinnerlayout);
        einAdapter.setDropDownViewResource(R.layout.spinner_item);

        einSpinner.setAdapter(einAdapter);
        einSpinner.setSelection(6);

        ArrayAdapter<CharSequence> trefAdapter = ArrayAdapter
                .createFromResource(this, R.array.unit_T,
                        R.layout.spinnerlayout);
        trefAdapter.setDropDownViewResource(R.layout.spinner_item);

        trefSpinner.setAdapter(trefAdapter);
        trefSpinner.setSelection(2);

        // Clear empties the result and input fields through clearFields; spinners, mode and Tref
        // are left as they are.
        Button button_clear = (Button)findViewById(R.id.button_clear);
        button_clear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                clearFields();

            }});

        Button button = (Button)findViewById(R.id.button_noisefloor);
        button.setOnClickListener(new View.OnClickListener()
        {

            // Fetched once per listener instance and used to close the soft keyboard on every
            // calculate press.
            private InputMethodManager inputMethodManager = (InputMethodManager) noisefloor_calc.this.getSystemService(INPUT_METHOD_SERVICE);


            @Override
            public void onClick(View v) {

                // Formatters are rebuilt on each press. decFormatDefault and sciFormat serve the
                // voltage fields; the rest serve only the temperature result in noise-in mode.
                DecimalFormat decFormat3 = new DecimalFormat("#.###");
                DecimalFormat decFormatFull = new DecimalFormat("#.#######");
                DecimalFormat decFormatMega = new DecimalFormat("#.###");
                DecimalFormat decFormatGiga = new DecimalFormat("#.");
                DecimalFormat decFormatDefault = new DecimalFormat("#.####");
                DecimalFormat sciFormat = new DecimalFormat("#.####E0");
                DecimalFormat sciFormat6 = new DecimalFormat("#.######E0");

                // Set before any validation, so even a press that ends in a fill-in toast allows
                // the ad later.
                calculated = true;

                // A new calculator per press means no value from an earlier calculation carries
                // over into this one.
                NoiseCalculator2 noise = new NoiseCalculator2();

                // Any view in the window supplies a valid token; nfInput is used only for that.
                inputMethodManager.hideSoftInputFromWindow(nfInput.getWindowToken(), 0);
                // The placeholder text is never shown: every toast.show() in this handler comes
                // after a setText call.
                Toast toast = Toast.makeText(noisefloor_calc.this, "Hello", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);

                // Labels and factors are parallel arrays matched by index, so both must have the
                // same length and order. If no label matches, frequencyScale keeps its previous
                // value.
                String[] frequencies = getResources().getStringArray(R.array.freq2);
                String[] frequencies_d =getResources().getStringArray(R.array.freq2_d);

                for (int i = 0; i < frequencies.length; i++) {
                    if (freqSpinner.getSelectedItem().equals(frequencies[i]))
                        frequencyScale = Double.parseDouble(frequencies_d[i]);
                }

                // Labels and numeric values for the three voltage spinners. The values array
                // carries marker entries that the loops below interpret.
                String[] voltageUnits = getResources().getStringArray(R.array.unit_v_dbv_dBm);
                String[] voltageUnitValues = getResources().getStringArray(R.array.unit_v_dbv_dBm_d);

                // Resetting the flags on every press keeps a dBV or dBm choice from an earlier
                // click from leaking into this one.
                dbvSelected = false;
                dbmSelected = false;
                vnInUnitFlag = false;

                outDbvSelected = false;
                outDbmSelected = false;
                vnOutUnitFlag = false;

                einDbvSelected = false;
                einDbmSelected = false;
                einUnitFlag = false;

                // a value of 99 marks the start of the dBV units, 999 the start of the dBm units
                for(int j=0, i=0; i < voltageUnits.length; i++, j++){
                    // Labels and values are walked together. Meeting a 99 entry moves j to i+1, so
                    // each later label i reads its value from index i+1 and the marker itself is
                    // skipped.
                    if(Double.parseDouble(voltageUnitValues[j])==99){
                        dbvSelected = true;
                        j = i + 1;

                    }
                    // A 999 entry switches the state to dBm and clears dBV. Because the flags are
                    // set before the match test, they describe every label at or after the marker.
                    if(Double.parseDouble(voltageUnitValues[j])==999) {
                        dbmSelected = true;
                        dbvSelected = false;
                    }

                    // On a match, the value at j becomes the scale and the loop stops, leaving the
                    // flags as they stood for that position. Without a match, inputUnitScale keeps
                    // its old value.
                    if (vnInSpinner.getSelectedItem().equals(voltageUnits[i])) {

                        inputUnitScale = Double.parseDouble(voltageUnitValues[j]);
                        break;

                    }
                }

                // Same walk as for Vn in, filling the output flags and outputUnitScale from the Vn
                // out spinner.
                for(int j=0, i=0; i < voltageUnits.length; i++, j++){
                    if(Double.parseDouble(voltageUnitValues[j])==99){
                        outDbvSelected = true;
                        j = i + 1;
                    }
                    if(Double.parseDouble(voltageUnitValues[j])==999) {
                        outDbmSelected = true;
                        outDbvSelected = false;
                    }

                    if (vnOutSpinner.getSelectedItem().equals(voltageUnits[i])) {

                        outputUnitScale = Double.parseDouble(voltageUnitValues[j]);
                        break;

                    }
                }

                // Same walk again for the EIN spinner.
                for(int j=0, i=0; i < voltageUnits.length; i++, j++){
                    if(Double.parseDouble(voltageUnitValues[j])==99){
                        einDbvSelected = true;
                        j = i + 1;
                    }
                    if(Double.parseDouble(voltageUnitValues[j])==999) {
                        einDbmSelected = true;
                        einDbvSelected = false;
                    }
                    if (einSpinner.getSelectedItem().equals(voltageUnits[i])) {
                        einUnitScale = Double.parseDouble(voltageUnitValues[j]);
                        break;
                    }
                }

                // Any field that Double.valueOf cannot parse ends here with the fill-in toast;
                // fields already written by the branch keep their new text.
                try {
                // Temperature mode takes temperature as input and computes Vn in, Vn out and EIN;
                // otherwise Vn in is the input and temperature is computed.
                if(radioTemp.isChecked()) {

                    // Six fields must be non-empty before parsing; the Vn fields are not needed in
                    // this mode because they are overwritten.
                    if(nfInput.getText().length() != 0 &&
                            !(nfInput.getText()).equals(" ") &&
                            tempInput.getText().length() != 0 &&
                            !(tempInput.getText()).equals(" ") &&
                            trefInput.getText().length() != 0 &&
                            !(trefInput.getText()).equals(" ") &&
                            gainInput.getText().length() != 0 &&
                            !(gainInput.getText()).equals(" ") &&
                            z0Input.getText().length() != 0 &&
                            !(z0Input.getText()).equals(" ") &&
                            bwInput.getText().length() != 0 &&
                            !(bwInput.getText()).equals(" ")) {

                        // Raw values are read first and converted to kelvin afterwards according
                        // to each spinner; any other unit label is used unchanged.
                        noise.temperature = Double.valueOf(tempInput.getText().toString());
                        // noise.referenceTemp is loaded from the Tref field and gets the same kelvin
                        // conversion as the temperature below.
                        noise.referenceTemp = Double.valueOf(trefInput.getText().toString());

                        if (tSpinner.getSelectedItem().equals("\u00B0C")) {
                            // Celsius to kelvin by adding 273.15, e.g. 25 becomes 298.15. The
                            // noise-in branch subtracts the same constant, so both places must
                            // change together.
                            noise.temperature = noise.temperature + 273.15;
                        }
                        else if(tSpinner.getSelectedItem().equals("\u00B0F")){
                            // Fahrenheit to kelvin, e.g. 77 becomes (77 + 459.67) * 5/9 = 298.15.
                            // The noise-in branch applies the exact inverse.
                            noise.temperature = (noise.temperature+459.67) * 5/9;
                        }

                        // This check only warns; the calculation below still runs with the
                        // negative value.
                        if(noise.temperature < 0){
                            toast.setText("The lowst possible temperature is 0 Kelvin (-273.15 \u00B0C, -459.67\u00B0F )");
                            toast.show();
                        }

                        // Same conversion as the temperature, but driven by the Tref spinner, so
                        // the two fields can use different units.
                        if (trefSpinner.getSelectedItem().equals("\u00B0C")) {
                            noise.referenceTemp = noise.referenceTemp + 273.15;
                        }
                        else if(trefSpinner.getSelectedItem().equals("\u00B0F")){
                            noise.referenceTemp = (noise.referenceTemp+459.67) * 5/9;
                        }

                        if(noise.referenceTemp < 0){
                            toast.setText("The lowst possible temperature is 0 Kelvin (-273.15 \u00B0C, -459.67\u00B0F )");
                            toast.show();
                        }

                        // Gain and noise figure are passed as entered, in dB; only bandwidth is
                        // scaled.
                        noise.noiseFigureDb = Double.valueOf(nfInput.getText().toString());
                        noise.gainDb = Double.valueOf(gainInput.getText().toString());
                        // e.g. 1 entered with a factor of 1000 gives a bandwidth of 1000 to the
                        // calculator.
                        noise.bandwidth = Double.valueOf(bwInput.getText().toString())*frequencyScale;
                        noise.resistance = Double.valueOf(z0Input.getText().toString());

                        // Every field set above must be assigned before this call; the results are
                        // then read from the calculator's public fields.
                        noise.recalculateAll();


                        // In dBV the unit value is subtracted as an offset. With an offset of 120,
                        // a level of -150 prints as -270, and the noise-in branch adds the 120
                        // back to give -150 again.
                        if(dbvSelected){
                            vnInInput.setText(decFormatDefault.format(noise.sourceVoltageDb - inputUnitScale).replace(",","."));
                        }
                        else if (dbmSelected){
                            // dBm results are printed without any unit scaling.
                            vnInInput.setText(decFormatDefault.format(noise.thermalNoiseDbm).replace(",","."));
                        }
                        else if(((Math.abs(noise.sourceVoltageNoise/inputUnitScale)<1e6)&&Math.abs(noise.sourceVoltageNoise/inputUnitScale)>0.001)|| Math.abs(noise.sourceVoltageNoise/inputUnitScale)==0){
                            // Magnitudes strictly between 0.001 and 1e6, or exactly 0, get up to
                            // four decimals; all others use #.####E0. E.g. 12.345678 prints as
                            // 12.3457 and 0.0005 as 5E-4. The comma replacement turns locale
                            // decimal commas into dots so Double.valueOf can read the text back
                            // later.
                            vnInInput.setText(decFormatDefault.format(noise.sourceVoltageNoise/inputUnitScale).replace(",","."));
                        }
                        else vnInInput.setText(sciFormat.format(noise.sourceVoltageNoise/inputUnitScale).replace(",","."));

                        // Output noise uses the Vn out flags and scale, with the same three-way
                        // choice and range rule as Vn in.
                        if(outDbvSelected){
                            vnOutInput.setText(decFormatDefault.format(noise.outputVoltageDb - outputUnitScale).replace(",","."));
                        }
                        else if (outDbmSelected){
                            vnOutInput.setText(decFormatDefault.format(noise.outputNoiseDbm).replace(",","."));
                        }
                        else if(((Math.abs(noise.outputVoltageNoise/outputUnitScale)<1e6)&&Math.abs(noise.outputVoltageNoise/outputUnitScale)>0.001)|| Math.abs(noise.outputVoltageNoise/outputUnitScale)==0){
                            vnOutInput.setText(decFormatDefault.format(noise.outputVoltageNoise/outputUnitScale).replace(",","."));
                        }
                        else vnOutInput.setText(sciFormat.format(noise.outputVoltageNoise/outputUnitScale).replace(",","."));



                        // Input-referred noise uses the EIN flags and scale in the same way.
                        if(einDbvSelected){
                            einInput.setText(decFormatDefault.format(noise.inputVoltageDb - einUnitScale).replace(",","."));
                        }
                        else if (einDbmSelected){
                            einInput.setText(decFormatDefault.format(noise.inputNoiseDbm).replace(",","."));
                        }
                        else if(((Math.abs(noise.inputVoltageNoise/einUnitScale)<1e6)&&noise.inputVoltageNoise/einUnitScale>0.001)|| Math.abs(noise.inputVoltageNoise/einUnitScale)==0){
                            einInput.setText(decFormatDefault.format(noise.inputVoltageNoise/einUnitScale).replace(",","."));
                        }
                        else einInput.setText(sciFormat.format(noise.inputVoltageNoise/einUnitScale).replace(",","."));

                    }
                    else {
                        // Shown when any required field is empty; no field is changed in that
                        // case.
                        toast.setText(fillInText);
                        toast.show();
                    }
                }
                else {
                    // In noise-in mode Vn in replaces temperature in the required set.
                    if(nfInput.getText().length() != 0 &&
                            !(nfInput.getText()).equals(" ") &&
                            vnInInput.getText().length() != 0 &&
                            !(vnInInput.getText()).equals(" ") &&
                            gainInput.getText().length() != 0 &&
                            !(gainInput.getText()).equals(" ") &&
                            trefInput.getText().length() != 0 &&
                            !(trefInput.getText()).equals(" ") &&
                            z0Input.getText().length() != 0 &&
                            !(z0Input.getText()).equals(" ") &&
                            bwInput.getText().length() != 0 &&
                            !(bwInput.getText()).equals(" ")) {

                        // Tref is converted to kelvin before any from* call, so the calculator
                        // sees kelvin whichever method runs.
                        noise.noiseFigureDb = Double.valueOf(nfInput.getText().toString());
                        noise.gainDb = Double.valueOf(gainInput.getText().toString());
                        noise.bandwidth = Double.valueOf(bwInput.getText().toString())*frequencyScale;
                        noise.resistance = Double.valueOf(z0Input.getText().toString());
                        noise.referenceTemp = Double.valueOf(trefInput.getText().toString());
                        if (trefSpinner.getSelectedItem().equals("\u00B0C")) {
                            noise.referenceTemp = noise.referenceTemp + 273.15;
                        }
                        else if(trefSpinner.getSelectedItem().equals("\u00B0F")){
                            noise.referenceTemp = (noise.referenceTemp+459.67) * 5/9;
                        }

                        // The Vn in unit kind picks which calculator entry point runs: dB offset,
                        // dBm, or linear volts.
                        if(dbvSelected){
                            // Inverse of the subtraction in temperature mode, so a value printed
                            // there and recalculated here gives back the same dB level.
                            noise.sourceVoltageDb = (Double.valueOf(vnInInput.getText().toString())) + inputUnitScale;
                            noise.fromSourceVoltageDb();
                        }
                        else if(dbmSelected){
                            // dBm input goes in unscaled, matching how dBm is printed.
                            noise.thermalNoiseDbm = (Double.valueOf(vnInInput.getText().toString()));
                            noise.fromThermalNoiseDbm();
                        }
                        else{
                            // Linear units are multiplied into volts, e.g. 5 with a scale of 1e-9
                            // gives 5e-9.
                            noise.sourceVoltageNoise = (Double.valueOf(vnInInput.getText().toString()))* inputUnitScale;
                            // Only warns; fromSourceVoltage still runs with the negative value.
                            if(noise.sourceVoltageNoise < 0){
                                toast.setText("The lowest possible noise voltage is 0 V");
                                toast.show();
                            }
                            noise.fromSourceVoltage();
                        }


                        // The result fields are formatted exactly as in temperature mode; keep
                        // both copies in step.
                        if(outDbvSelected){
                            vnOutInput.setText(decFormatDefault.format(noise.outputVoltageDb - outputUnitScale).replace(",","."));
                        }
                        else if (outDbmSelected){
                            vnOutInput.setText(decFormatDefault.format(noise.outputNoiseDbm).replace(",","."));
                        }
                        else if(((Math.abs(noise.outputVoltageNoise/outputUnitScale)<1e6)&&Math.abs(noise.outputVoltageNoise/outputUnitScale)>0.001)|| Math.abs(noise.outputVoltageNoise/outputUnitScale)==0){
                            vnOutInput.setText(decFormatDefault.format(noise.outputVoltageNoise/outputUnitScale).replace(",","."));
                        }
                        else vnOutInput.setText(sciFormat.format(noise.outputVoltageNoise/outputUnitScale).replace(",","."));


                        // EIN here applies Math.abs on both range bounds.
                        if(einDbvSelected){
                            einInput.setText(decFormatDefault.format(noise.inputVoltageDb - einUnitScale).replace(",","."));
                        }
                        else if (einDbmSelected){
                            einInput.setText(decFormatDefault.format(noise.inputNoiseDbm).replace(",","."));
                        }
                        else if(((Math.abs(noise.inputVoltageNoise/einUnitScale)<1e6)&&Math.abs(noise.inputVoltageNoise/einUnitScale)>0.001)|| Math.abs(noise.inputVoltageNoise/einUnitScale)==0){
                            einInput.setText(decFormatDefault.format(noise.inputVoltageNoise/einUnitScale).replace(",","."));
                        }
                        else einInput.setText(sciFormat.format(noise.inputVoltageNoise/einUnitScale).replace(",","."));

                        // The computed temperature is treated as kelvin and converted back to the
                        // spinner unit, e.g. 298.15 becomes 25 °C, or 298.15 * 9/5 - 459.67 = 77
                        // °F.
                        if (tSpinner.getSelectedItem().equals("\u00B0C")) {
                            noise.temperature = noise.temperature - 273.15;
                        }
                        else if(tSpinner.getSelectedItem().equals("\u00B0F")){
                            noise.temperature = noise.temperature*9/5 - 459.67;
                        }

                        // Bands are chosen by absolute value, so -20.5 °C falls through to the
                        // seven-decimal format and prints as -20.5. E.g. 300.123456789 prints as
                        // 300.1234568.
                        if((Math.abs(noise.temperature))>1e12){
                            tempInput.setText(sciFormat6.format(noise.temperature).replace(",","."));
                        }
                        else if((Math.abs(noise.temperature))>1e9){
                            // Between 1e9 and 1e12 no fractional digits are kept.
                            tempInput.setText(decFormatGiga.format(noise.temperature).replace(",","."));
                        }
                        else if((Math.abs(noise.temperature))>1e6){
                            // Between 1000 and 1e12 the three-decimal patterns apply
                            // (decFormatMega and decFormat3 share one pattern).
                            tempInput.setText(decFormatMega.format(noise.temperature).replace(",","."));
                        }
                        else if(Math.abs(noise.temperature)>1000){
                            tempInput.setText(decFormat3.format(noise.temperature).replace(",","."));
                        }
                        else if((Math.abs(noise.temperature))<1e-06){
                            // Below 1e-6, including exactly 0, six-digit scientific notation is
                            // used, e.g. 3e-7 prints as 3E-7.
                            tempInput.setText(sciFormat6.format(noise.temperature).replace(",","."));
                        }
                        else tempInput.setText(decFormatFull.format(noise.temperature).replace(",","."));

                    }
                    else {
                        // Same fill-in toast as temperature mode when a required field is empty.
                        toast.setText(fillInText);
                        toast.show();
                    }

                }
                } catch (NumberFormatException e) {
                    // A NumberFormatException covers text such as "-" or "1e" that passes the
                    // emptiness check but cannot be parsed.
                    toast.setText(fillInText);
                    toast.show();
                }

            }});

    }

    /**
     * Tref keeps its text here, while every other numeric field is emptied; spinners and mode are
     * untouched.
     */
    public void clearFields(){
        tempInput.setText("");
        bwInput.setText("");
        nfInput.setText("");
        gainInput.setText("");
        z0Input.setText("");
        einInput.setText("");
        vnInInput.setText("");
        vnOutInput.setText("");
    }

    /**
     * Needs both a calculation in this instance and a loaded ad; otherwise the back press only
     * closes the screen.
     */
    public void showAdIfReady() {
        if (calculated == true) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The activity finishes first; the interstitial then shows over whatever screen comes
        // next.
        super.onBackPressed();
        showAdIfReady();
    }

    /**
     * Restores the state saved on pause. The fallbacks apply only to keys never written; a saved
     * empty string comes back empty.
     */
    public void loadPrefs(){
        SharedPreferences settings = getSharedPreferences(prefFileName, 0);

        tempInput.setText(settings.getString("noisefloor_T", "25"));
        trefInput.setText(settings.getString("noisefloor_Tref", "290"));
        bwInput.setText(settings.getString("noisefloor_BW","1"));
        nfInput.setText(settings.getString("noisefloor_NF", "3"));
        gainInput.setText(settings.getString("noisefloor_G", "10"));
        z0Input.setText(settings.getString("noisefloor_Z0", "50"));

        // Unlike loadDefaults, the previous results are restored here too.
        vnInInput.setText(settings.getString("noisefloor_Vn_in", ""));
        vnOutInput.setText(settings.getString("noisefloor_Vn_out", ""));
        einInput.setText(settings.getString("noisefloor_EIN", ""));

        // Stored positions are applied as they are; they stay valid only while the spinner arrays
        // keep the positions they had when saved.
        tSpinner.setSelection(settings.getInt("noisefloor_spinner_T", 2));
        trefSpinner.setSelection(settings.getInt("noisefloor_spinner_Tref", 2));
        freqSpinner.setSelection(settings.getInt("noisefloor_spinner_F", 0));
        vnInSpinner.setSelection(settings.getInt("noisefloor_spinner_Vn_in", 6));
        vnOutSpinner.setSelection(settings.getInt("noisefloor_spinner_Vn_out", 6));
        einSpinner.setSelection(settings.getInt("noisefloor_spinner_EIN", 6));

        // Both radios are set, so a file holding true for both or false for both leaves the group
        // in whatever state setChecked produces.
        radioTemp.setChecked(settings.getBoolean("radio_noisefloor_temp", true));
        radioNoiseIn.setChecked(settings.getBoolean("radio_noisefloor_noise_in", false));

        // Colours are reapplied by hand because setChecked does not trigger the click listeners.
        if (radioTemp.isChecked()) {
            tempLabel.setTextColor(getResources().getColor((R.color.gui_text2)));
            vnInLabel.setTextColor(getResources().getColor((R.color.gui_text1)));
        }

        if (radioNoiseIn.isChecked()) {
            tempLabel.setTextColor(getResources().getColor((R.color.gui_text1)));
            vnInLabel.setTextColor(getResources().getColor((R.color.gui_text2)));
        }
    }

    /**
     * Reads the user-saved defaults file. Its fallback temperature is 290, where loadPrefs falls
     * back to 25.
     */
    public void loadDefaults(){
        SharedPreferences settings = getSharedPreferences(defaultFileName, 0);

        // Six inputs come from the file, while the three result fields are always emptied below.
        tempInput.setText(settings.getString("noisefloor_T", "290"));
        trefInput.setText(settings.getString("noisefloor_Tref", "290"));
        bwInput.setText(settings.getString("noisefloor_BW","1"));
        nfInput.setText(settings.getString("noisefloor_NF", "3"));
        gainInput.setText(settings.getString("noisefloor_G", "10"));
        z0Input.setText(settings.getString("noisefloor_Z0", "50"));

        vnInInput.setText("");
        vnOutInput.setText("");
        einInput.setText("");

        tSpinner.setSelection(settings.getInt("noisefloor_spinner_T", 2));
        trefSpinner.setSelection(settings.getInt("noisefloor_spinner_Tref", 2));
        freqSpinner.setSelection(settings.getInt("noisefloor_spinner_F", 0));
        vnInSpinner.setSelection(settings.getInt("noisefloor_spinner_Vn_in", 6));
        vnOutSpinner.setSelection(settings.getInt("noisefloor_spinner_Vn_out", 6));
        einSpinner.setSelection(settings.getInt("noisefloor_spinner_EIN", 6));


        radioTemp.setChecked(settings.getBoolean("radio_noisefloor_temp", true));
        radioNoiseIn.setChecked(settings.getBoolean("radio_noisefloor_noise_in", false));

        if (radioTemp.isChecked()) {
            tempLabel.setTextColor(getResources().getColor((R.color.gui_text2)));
            vnInLabel.setTextColor(getResources().getColor((R.color.gui_text1)));
        }

        if (radioNoiseIn.isChecked()) {
            tempLabel.setTextColor(getResources().getColor((R.color.gui_text1)));
            vnInLabel.setTextColor(getResources().getColor((R.color.gui_text2)));
        }
    }

    /**
     * Writes only inputs, spinner positions and mode; result fields are left out so loadDefaults
     * never restores stale results.
     */
    public void saveDefaults(){
        SharedPreferences settings = getSharedPreferences(defaultFileName, 0);

        SharedPreferences.Editor settings_Editor = settings.edit();

        String tempString = tempInput.getText().toString();
        settings_Editor.putString("noisefloor_T", tempString);
        tempString = trefInput.getText().toString();
        settings_Editor.putString("noisefloor_Tref", tempString);
        tempString = bwInput.getText().toString();
        settings_Editor.putString("noisefloor_BW", tempString);
        tempString = nfInput.getText().toString();
        settings_Editor.putString("noisefloor_NF", tempString);
        tempString = gainInput.getText().toString();
        settings_Editor.putString("noisefloor_G", tempString);
        tempString = z0Input.getText().toString();
        settings_Editor.putString("noisefloor_Z0", tempString);

        settings_Editor.putInt("noisefloor_spinner_T", tSpinner.getSelectedItemPosition());
        settings_Editor.putInt("noisefloor_spinner_Tref", trefSpinner.getSelectedItemPosition());
        settings_Editor.putInt("noisefloor_spinner_F", freqSpinner.getSelectedItemPosition());
        settings_Editor.putInt("noisefloor_spinner_Vn_in", vnInSpinner.getSelectedItemPosition());
        settings_Editor.putInt("noisefloor_spinner_Vn_out", vnOutSpinner.getSelectedItemPosition());
        settings_Editor.putInt("noisefloor_spinner_EIN", einSpinner.getSelectedItemPosition());

        // Both radio states are stored separately and read back as two booleans.
        boolean tempBool = radioNoiseIn.isChecked();
        settings_Editor.putBoolean("radio_noisefloor_noise_in", tempBool);
        tempBool = radioTemp.isChecked();
        settings_Editor.putBoolean("radio_noisefloor_temp", tempBool);

        // apply() commits in memory immediately and writes to disk in the background, with no
        // success result.
        settings_Editor.apply();
    }

    /**
     * Same keys as saveDefaults plus the three result fields, written to the separate pref file
     * that loadPrefs reads.
     */
    public void savePrefs(){
        SharedPreferences settings = getSharedPreferences(prefFileName, 0);

        SharedPreferences.Editor settings_Editor = settings.edit();

        String tempString = tempInput.getText().toString();
        settings_Editor.putString("noisefloor_T", tempString);
        tempString = trefInput.getText().toString();
        settings_Editor.putString("noisefloor_Tref", tempString);
        tempString = bwInput.getText().toString();
        settings_Editor.putString("noisefloor_BW", tempString);
        tempString = nfInput.getText().toString();
        settings_Editor.putString("noisefloor_NF", tempString);
        tempString = gainInput.getText().toString();
        settings_Editor.putString("noisefloor_G", tempString);
        tempString = z0Input.getText().toString();
        settings_Editor.putString("noisefloor_Z0", tempString);

        tempString = vnInInput.getText().toString();
        settings_Editor.putString("noisefloor_Vn_in", tempString);
        tempString = vnOutInput.getText().toString();
        settings_Editor.putString("noisefloor_Vn_out", tempString);
        tempString = einInput.getText().toString();
        settings_Editor.putString("noisefloor_EIN", tempString);

        settings_Editor.putInt("noisefloor_spinner_T", tSpinner.getSelectedItemPosition());
        settings_Editor.putInt("noisefloor_spinner_Tref", trefSpinner.getSelectedItemPosition());
        settings_Editor.putInt("noisefloor_spinner_F", freqSpinner.getSelectedItemPosition());
        settings_Editor.putInt("noisefloor_spinner_Vn_in", vnInSpinner.getSelectedItemPosition());
        settings_Editor.putInt("noisefloor_spinner_Vn_out", vnOutSpinner.getSelectedItemPosition());
        settings_Editor.putInt("noisefloor_spinner_EIN", einSpinner.getSelectedItemPosition());

        boolean tempBool = radioNoiseIn.isChecked();
        settings_Editor.putBoolean("radio_noisefloor_noise_in", tempBool);
        tempBool = radioTemp.isChecked();
        settings_Editor.putBoolean("radio_noisefloor_temp", tempBool);

        settings_Editor.apply();
    }

    /**
     * Fixed fallback for the six input fields; results, spinners and mode are not touched.
     */
    public void setDefaultValues(){
        tempInput.setText("290");
        trefInput.setText("290");
        bwInput.setText("1");
        nfInput.setText("3");
        gainInput.setText("10");
        z0Input.setText("50");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, because every findViewById there depends on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noisefloor);
        // Application-level flags decide the up arrow and whether the screen is locked to
        // portrait.
        if(((global_var)this.getApplication()).isHomeUpEnabled())
            getActionBar().setDisplayHomeAsUpEnabled(true);
        if(!((global_var)this.getApplication()).isXLarge())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Order matters: views and adapters first, then fixed values, then saved state, which
        // overwrites them.
        initViews();
        setDefaultValues();
        loadPrefs();

        // The ad is requested only when ads are enabled, so interstitialAd stays null otherwise.
        if(((global_var)this.getApplication()).getAdsEnabled()){
            adUnitId = ((global_var)this.getApplication()).getAdUnitId();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(this.adUnitId );

            adRequest = new AdRequest.Builder()
                    .build();

            // Begin loading your interstitial.
            interstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        // The menu offers help, reset and save of defaults, and the home item.
        inflater.inflate(R.menu.clear_help_default_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reset and Save work on the defaults file only; the pause-time state is saved separately
        // in onPause.
        switch (item.getItemId()) {
            case R.id.help:
                Intent i1 = new Intent(this, noisefloor_help.class);
                startActivity(i1);
                return true;
            case R.id.Reset_Default:
                loadDefaults();
                return true;
            case R.id.Save_Default:
                saveDefaults();
                return true;
            // The up arrow closes this screen without calling showAdIfReady.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    protected void onPause() {
        // State is saved on every pause, including rotation and leaving the app, so onCreate's
        // loadPrefs finds the latest values.
        super.onPause();
        savePrefs();
    }
}
