package mwave.electronic_toolbox_free;

import android.app.ActionBar;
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
 * Activity for a high-pass LC ladder filter. With the ILout radio checked, the entered stopband
 * attenuation drives the design and the order is written back to the N field. Otherwise the
 * entered order drives it and the attenuation is written back. Results show as component values or
 * as g-values, with shunt or series first elements.
 */
public class highpass_filter_calc extends Activity {

    //========================================================================================================

    // Filter design object
    FilterDesign2 design;

    // Interstitial ad
    private InterstitialAd interstitialAd;
    private AdRequest adRequest;

    // Ad key
    private String adUnitId;

    // Flag that indicates if a calculation has been requested
    private boolean calculated = false;

    // Filter design parameters
    private EditText fcField;
    /**
     * Multiplier taken from the fc spinner through the parallel freq2/freq2_d arrays. It keeps its
     * last value if no label matches, so it starts at 1.
     */
    private double fcScale = 1;
    private EditText fsField;
    private double fsScale = 1;
    private EditText ilInField;
    private EditText ilOutField;
    private EditText z0Field;
    private EditText nField;

    // G value input fields and labels
    private EditText[] gFields = new EditText[14];
    /**
     * These arrays hold 14 slots, but only indices 0..11 are bound to views. Every loop stops at
     * maxSections + 2 = 12, and results index up to order + 1. A layout only works while order
     * stays at or below maxSections.
     */
    private TextView[] gLabels = new TextView[14];
    private TextView[] unitLabels = new TextView[14];

    // Spinners for frequency units
    private Spinner fcSpinner;
    private Spinner fsSpinner;

    // Title
    private TextView titleView;

    // Filter type
    private String filterType = "Chebyshev";

    // Filter image view
    private ImageView filterImage;

    // Filter specification radio buttons
    RadioButton radioN;
    RadioButton radioIlOut;

    // Toast feedback string
    public String fillInText;

    // Flag for filter calculations
    private Integer calcStatus = 0;

    // Variable that handles input method
    private InputMethodManager inputMethodManager;

    // Toggle that handles clear operation
    private boolean clearToggle = false;

    // Flags to handle menu check boxes
    private boolean chebyshevFlag = true;
    private boolean butterworthFlag = false;
    private boolean gValuesFlag = false;
    private boolean seriesFlag = false;

    // Value scaling variables
    private Double scaledValue;
    /**
     * Scratch state for the unit-scaling loops in calculate(). It is reset before each component,
     * so nothing carries between components.
     */
    private Integer shiftCount;
    private Integer unitIndex;
    private Integer maxUnitIndex;

    // Preferences filename
    public String prefFileName;
    public String defaultFileName;

    // Maximum number of sections
    private Integer maxSections = 10;

    private double[] unitValues = new double[14];

    //========================================================================================================

    // Initialize the views
    private void initViews() {

        // Get filenames for both static and dynamic preferences
        defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
        prefFileName = getResources().getString(R.string.PREF_FILE_NAME);

        // Get fill in text from strings.xml
        fillInText = getResources().getString(R.string.FILL_IN_TEXT);

        // Get reference to input method manager
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Get references to edit views
        fcField = (EditText) findViewById(R.id.highpass_filter_fc);
        fsField = (EditText) findViewById(R.id.highpass_filter_fs);
        nField = (EditText) findViewById(R.id.highpass_filter_N);
        ilInField = (EditText) findViewById(R.id.highpass_filter_ILin);
        ilOutField = (EditText) findViewById(R.id.highpass_filter_ILout);
        z0Field = (EditText) findViewById(R.id.highpass_filter_Z0);

        // Get references to g value views
        gFields[0] = (EditText) findViewById(R.id.highpass_filter_g0);
        gFields[1] = (EditText) findViewById(R.id.highpass_filter_g1);
        gFields[2] = (EditText) findViewById(R.id.highpass_filter_g2);
        gFields[3] = (EditText) findViewById(R.id.highpass_filter_g3);
        gFields[4] = (EditText) findViewById(R.id.highpass_filter_g4);
        gFields[5] = (EditText) findViewById(R.id.highpass_filter_g5);
        gFields[6] = (EditText) findViewById(R.id.highpass_filter_g6);
        gFields[7] = (EditText) findViewById(R.id.highpass_filter_g7);
        gFields[8] = (EditText) findViewById(R.id.highpass_filter_g8);
        gFields[9] = (EditText) findViewById(R.id.highpass_filter_g9);
        gFields[10] = (EditText) findViewById(R.id.highpass_filter_g10);
        gFields[11] = (EditText) findViewById(R.id.highpass_filter_g11);
        gLabels[0] = (TextView) findViewById(R.id._highpass_filter_g0);
        gLabels[1] = (TextView) findViewById(R.id._highpass_filter_g1);
        gLabels[2] = (TextView) findViewById(R.id._highpass_filter_g2);
        gLabels[3] = (TextView) findViewById(R.id._highpass_filter_g3);
        gLabels[4] = (TextView) findViewById(R.id._highpass_filter_g4);
        gLabels[5] = (TextView) findViewById(R.id._highpass_filter_g5);
        gLabels[6] = (TextView) findViewById(R.id._highpass_filter_g6);
        gLabels[7] = (TextView) findViewById(R.id._highpass_filter_g7);
        gLabels[8] = (TextView) findViewById(R.id._highpass_filter_g8);
        gLabels[9] = (TextView) findViewById(R.id._highpass_filter_g9);
        gLabels[10] = (TextView) findViewById(R.id._highpass_filter_g10);
        gLabels[11] = (TextView) findViewById(R.id._highpass_filter_g11);
        unitLabels[0] = (TextView) findViewById(R.id.highpass_filter_g0_);
        unitLabels[1] = (TextView) findViewById(R.id.highpass_filter_g1_);
        unitLabels[2] = (TextView) findViewById(R.id.highpass_filter_g2_);
        unitLabels[3] = (TextView) findViewById(R.id.highpass_filter_g3_);
        unitLabels[4] = (TextView) findViewById(R.id.highpass_filter_g4_);
        unitLabels[5] = (TextView) findViewById(R.id.highpass_filter_g5_);
        unitLabels[6] = (TextView) findViewById(R.id.highpass_filter_g6_);
        unitLabels[7] = (TextView) findViewById(R.id.highpass_filter_g7_);
        unitLabels[8] = (TextView) findViewById(R.id.highpass_filter_g8_);
        unitLabels[9] = (TextView) findViewById(R.id.highpass_filter_g9_);
        unitLabels[10] = (TextView) findViewById(R.id.highpass_filter_g10_);
        unitLabels[11] = (TextView) findViewById(R.id.highpass_filter_g11_);

        // Get reference to title
        titleView = (TextView) findViewById(R.id.highpass_filter_title);

        // Get references to frequency spinner views
        fcSpinner = (Spinner) findViewById(R.id.highpass_filter_spinner_fc);
        fsSpinner = (Spinner) findViewById(R.id.highpass_filter_spinner_fs);

        // Get reference to filter image
        filterImage = (ImageView) findViewById(R.id.highpass_filter);

        // Create fc spinner adapter
        ArrayAdapter<CharSequence> frequency = ArrayAdapter.createFromResource(this,
                R.array.freq2, R.layout.spinnerlayout);
        frequency.setDropDownViewResource(R.layout.spinner_item);
        fcSpinner.setAdapter(frequency);
        // Index 3 is the starting unit for both spinners. loadSettings and resetDefaults use the
        // same index as their fallback.
        fcSpinner.setSelection(3);

        // Create fs spinner adapter
        ArrayAdapter<CharSequence> frequency2 = ArrayAdapter.createFromResource(this,
                R.array.freq2, R.layout.spinnerlayout);
        frequency2.setDropDownViewResource(R.layout.spinner_item);
        fsSpinner.setAdapter(frequency2);
        fsSpinner.setSelection(3);

        // Handle radio buttons
        radioN = (RadioButton) findViewById(R.id.radio_highpass_filter_N);
        radioIlOut = (RadioButton) findViewById(R.id.radio_highpass_filter_ILout);

        // Hide unnecessary fields
        for (int i = 0; i < (maxSections + 2); i++) {
            gFields[i].setVisibility(View.INVISIBLE);
            gLabels[i].setVisibility(View.INVISIBLE);
            unitLabels[i].setVisibility(View.INVISIBLE);
        }

        //===============================================================================

        // Click listener for CLEAR button
        Button button = (Button) findViewById(R.id.button_clear);
        // CLEAR works in two steps. The first press empties the filter fields. A second press in a
        // row also empties Z0. CALCULATE, GRAPH and Reset_Default reset the toggle, so the next
        // CLEAR starts again at the first step.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFields();
                // First click clears only the filter values
                if (!clearToggle) {
                    clearToggle = true;
                }
                // If clicked again, this clears also the impedance values
                else {
                    clearImpedance();
                    clearToggle = false;
                }
            }
        });

        // Click listener for CALCULATE button
        Button button2 = (Button) findViewById(R.id.button_highpass_filter);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting this lets showAd() act when the user leaves. It stays true for the rest
                // of this activity instance.
                calculated = true;
                calculate(true);
                clearToggle = false;
            }
        });

        // Click listener for GRAPH button
        Button button3 = (Button) findViewById(R.id.button2_highpass_filter);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creating a bundle for passing large data to graph activity
                Bundle GraphBundle = new Bundle();

                clearToggle = false;
                calculated = true;
                // The graph opens only when calculate() reports success. The design object read
                // below is the one that call just built.
                if (calculate(true)) {

                    // Set the passband and stopband frequencies to match graph
                    design.upperFreq = Double.valueOf(fcField.getText().toString());
                    // The graph axis uses the fc spinner unit, so fs is converted into it. For
                    // example, fs = 500 with scale 1e3 and fc scale 1e6 gives 500 * 1e3 / 1e6 =
                    // 0.5. upperFreq stays as the raw fc text in that unit.
                    design.lowerFreq = Double.valueOf(fsField.getText().toString()) * fsScale / fcScale;

                    // Determine which unit is used in calculations and set the unit accordingly for graph
                    String funit = fcSpinner.getSelectedItem().toString();

                    // Calculate transfer function for the selected filter type
                    if (filterType.contentEquals("Chebyshev")) {
                        if (radioIlOut.isChecked()) {
                            design.computeChebyshevResponse(0);
                        } else {
                            design.computeChebyshevResponse(design.order);
                        }
                        GraphBundle.putString("name", "Chebyshev");
                    } else {
                        if (radioIlOut.isChecked()) {
                            design.computeButterworthResponse(0);
                        } else {
                            design.computeButterworthResponse(design.order);
                        }
                        GraphBundle.putString("name", "Butterworth");
                    }

                    // Set the bundle information before passing it to graph activity
                    GraphBundle.putString("funit", funit);
                    GraphBundle.putString("N", Integer.toString(design.order));
                    GraphBundle.putString("title", "High Pass filter");

                    // Load the filter transfer function data to the bundle and start the new activity
                    GraphBundle.putFloatArray("ax", design.frequencyAxis);
                    GraphBundle.putFloatArray("ay", design.magnitudeDb);
                    GraphBundle.putFloatArray("ay2", design.reflectionDb);
                    Intent intent = new Intent(highpass_filter_calc.this, ChartViewActivity.class);
                    intent.putExtras(GraphBundle);
                    startActivity(intent);

                }
            }
        });
    }

    //========================================================================================================

    // Function to calculate filter parameters
    public Boolean calculate(Boolean message_display) {

        // Initialize variables
        Boolean checkStatus = false;
        // Each call starts as failed. Only input that passes the checks below sets calcStatus to
        // 1.
        calcStatus = 0;

        // Formatter for number output
        DecimalFormat df = new DecimalFormat("#.######");
        DecimalFormat df1 = new DecimalFormat("#.####E0");

        // Create filters from objects
        design = new FilterDesign2();
        // A new FilterDesign2 is built on every call, so no result from an earlier calculation
        // survives into this one.
        design.seriesMode = seriesFlag;

        // Toast object for notifications
        Toast toast = Toast.makeText(this, "Hello", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);

        // Set scale factor for frequencies
        String[] frequencies = getResources().getStringArray(R.array.freq2);
        String[] frequencies_d = getResources().getStringArray(R.array.freq2_d);
        // freq2 (labels) and freq2_d (multipliers) must stay the same length and order, because
        // index j of one pairs with index j of the other.
        for (int j = 0; j < frequencies.length; j++) {
            if (fcSpinner.getSelectedItem().equals(frequencies[j])) {
                fcScale = Double.parseDouble(frequencies_d[j]);
            }
            if (fsSpinner.getSelectedItem().equals(frequencies[j])) {
                fsScale = Double.parseDouble(frequencies_d[j]);
            }
        }

        // In this case, specified attenuation is used
        if (radioIlOut.isChecked()) {
            // Make sure that fields are filled in before calculating
            if (!isNumber(fcField)
                    || !isNumber(fsField)
                    || !isNumber(ilInField)
                    || !isNumber(ilOutField)
                    || !isNumber(z0Field)) {
                // message_display only silences the missing-input toast. The fc/fs order toast and
                // the section-count toast still appear when calculate(false) runs from menus or
                // loadSettings.
                if (message_display) {
                    toast.setText(fillInText);
                    toast.show();
                }
            } else {
                // Set the status as OK
                calcStatus = 1;

                // Set this as high pass filter design
                design.passbandEdge = Double.valueOf(fcField.getText().toString()) * fcScale;
                // Both edges are now in the same base unit, so the check below compares like with
                // like. Equal values pass the check.
                design.stopbandEdge = Double.valueOf(fsField.getText().toString()) * fsScale;

                // Stopband frequency must be lower than cut-off frequency
                if (design.passbandEdge < design.stopbandEdge) {
                    calcStatus = 0;
                    toast.setText("Cut-off frequency (fc) must be higher than stop frequency (fs)");
                    toast.show();
                } else {
                    // Transform the coefficients and all that jazz
                    // With the value attenuation value
                    design.stopbandAttenuation = Double.valueOf(ilOutField.getText().toString());
                    // isNumber above has checked that every field's text parses as a number.
                    design.passbandRipple = Double.valueOf(ilInField.getText().toString());
                    design.terminalResistance = Double.valueOf(z0Field.getText().toString());
                    if (filterType.contentEquals("Chebyshev")) {
                        design.designChebyshev(); // design with requested attenuation
                    } else {
                        design.designButterworth(); // use the standard Butterworth calculation
                    }
                    // DecimalFormat uses the locale's decimal separator. Swapping "," for "."
                    // keeps the written value parseable by Double.valueOf and Integer.valueOf on
                    // the next calculation.
                    nField.setText(df.format(design.order).replace(",", "."));
                }
            }
        }

        // In this case, specified number of poles is used
        else {

            // Make sure that fields are filled in before calculating
            if (!isNumber(fcField)
                    || !isNumber(fsField)
                    || !isNumber(ilInField)
                    || !isNumber(nField)
                    || !isNumber(z0Field)) {
                if (message_display) {
                    toast.setText(fillInText);
                    toast.show();
                }
            } else {
                calcStatus = 1;
                // Set this as high pass filter design
                design.passbandEdge = Double.valueOf(fcField.getText().toString()) * fcScale;
                design.stopbandEdge = Double.valueOf(fsField.getText().toString()) * fsScale;

                // Stopband frequency must be lower than cut-off frequency
                if (design.passbandEdge < design.stopbandEdge) {
                    calcStatus = 0;
                    toast.setText("Cut-off frequency (fc) must be higher than stop frequency (fs)");
                    toast.show();
                } else {
                    // If everything is OK, transform the coefficients and all that jazz
                    // With the order value
                    design.order = Integer.valueOf(nField.getText().toString());
                    design.passbandRipple = Double.valueOf(ilInField.getText().toString());
                    design.terminalResistance = Double.valueOf(z0Field.getText().toString());
                    if (filterType.contentEquals("Chebyshev")) {
                        design.designChebyshevFixedOrder(); // design with requested order
                    } else {
                        design.designButterworthFixedOrder(); // use the standard Butterworth calculation
                    }

                    // Display the attenuation value
                    ilOutField.setText(df.format(design.stopbandAttenuation).replace(",", "."));
                }
            }
        }

        // Check the calculation status so that illegal values are simply ignored
        if (calcStatus == 1) {

            // Hide soft keyboard after calculate button is pressed
            inputMethodManager.hideSoftInputFromWindow(fcField.getWindowToken(), 0);

            // Update return value
            checkStatus = true;

            // In case the number of poles exceeds the maximum value, display toast message
            if (design.estimatedOrder > maxSections) {
                toast.setText("Amount of sections is " + design.estimatedOrder + ". Max allowed sections is " + maxSections);
                toast.show();
            }

            // Pole number may exceed the maximum value
            nField.setText(df.format(design.order).replace(",", "."));

            // Hide all values until they are filled in
            for (int i = design.order + 2; i < (maxSections + 1); i++) {
                // This clears the rows above the new order, from index order + 2 up to
                // maxSections. Index 11 and the unit labels are handled by the wider loops later.
                gFields[i].setVisibility(View.INVISIBLE);
                gLabels[i].setVisibility(View.INVISIBLE);
            }

            // Case for LC values, calculate values and set the units
            if (!gValuesFlag) {

                // Each pass fills positions i and i + 1. In series layout, odd positions are
                // capacitors and even positions are inductors, matching the C1/L1/C2 labels. The
                // shunt branch swaps the unit tables.
                if (seriesFlag) {
                    // Set the image depending on the filter type
                    filterImage.setImageDrawable(getResources().getDrawable(R.drawable.highpass_lc_serie_filter));

                    // Set the labels according to the specification
                    gLabels[1].setText("C1");
                    gLabels[2].setText("L1");
                    gLabels[3].setText("C2");
                    gLabels[4].setText("L2");
                    gLabels[5].setText("C3");
                    gLabels[6].setText("L3");
                    gLabels[7].setText("C4");
                    gLabels[8].setText("L4");
                    gLabels[9].setText("C5");
                    gLabels[10].setText("L5");
                    gLabels[11].setText("C6");

                    // Calculate inductor and capacitor values and display units accordingly
                    for (int i = 1; i < (design.order + 1); i = i + 2) {

                        // Calculate inductances
                        String[] henryUnit = getResources().getStringArray(R.array.unit_ind);
                        String[] henryUnit_d = getResources().getStringArray(R.array.unit_ind_d);
                        // normalizedValues must have entries up to order + 1, because the last
                        // pass reads index i + 1.
                        scaledValue = design.normalizedValues[i + 1];
                        shiftCount = 0;
                        maxUnitIndex = henryUnit_d.length - 1;
                        unitIndex = maxUnitIndex;
                        // Multiply by 1000 and step one index down the unit table until the value
                        // reaches 0.1. The table's last entry is the base unit, and each earlier
                        // entry must be 1000 times smaller. With 5 entries, 4.7e-9 needs three
                        // shifts (4.7e-6, 4.7e-3, 4.7) and lands on index 1.
                        while (scaledValue < 0.1) {
                            scaledValue = scaledValue * 1000.0;
                            shiftCount++;
                            unitIndex = maxUnitIndex - shiftCount;
                            // Zero or a negative value never reaches 0.1. After maxUnitIndex + 1
                            // shifts the loop stops and falls back to index 0.
                            if (shiftCount > maxUnitIndex) {
                                unitIndex = 0;
                                break;
                            }
                        }
                        unitValues[i + 1] = Double.parseDouble(henryUnit_d[unitIndex]);
                        unitLabels[i + 1].setText(henryUnit[unitIndex]);
                        // The field shows the value divided by the chosen unit factor. For
                        // example, 4.7e-9 with a factor of 1e-9 shows as "4.7", with up to six
                        // decimals.
                        gFields[i + 1].setText(df.format(design.normalizedValues[i + 1] / unitValues[i + 1]).replace(",", "."));

                        // Calculate capacitances
                        String[] farUnit = getResources().getStringArray(R.array.unit_cap);
                        String[] farUnit_d = getResources().getStringArray(R.array.unit_cap_d);
                        scaledValue = design.normalizedValues[i];
                        shiftCount = 0;
                        maxUnitIndex = farUnit_d.length - 1;
                        unitIndex = maxUnitIndex;
                        while (scaledValue < 0.1) {
                            scaledValue = scaledValue * 1000.0;
                            shiftCount++;
                            unitIndex = maxUnitIndex - shiftCount;
                            if (shiftCount > maxUnitIndex) {
                                unitIndex = 0;
                                break;
                            }
                        }
                        unitValues[i] = Double.parseDouble(farUnit_d[unitIndex]);
                        unitLabels[i].setText(farUnit[unitIndex]);
                        gFields[i].setText(df.format(design.normalizedValues[i] / unitValues[i]).replace(",", "."));

                    }
                }

                // Shunt design
                else {
                    // Set the image depending on the filter type
                    filterImage.setImageDrawable(getResources().getDrawable(R.drawable.highpass_lc_filter));

                    // Set the labels according to the specification
                    gLabels[1].setText("L1");
                    gLabels[2].setText("C1");
                    gLabels[3].setText("L2");
                    gLabels[4].setText("C2");
                    gLabels[5].setText("L3");
                    gLabels[6].setText("C3");
                    gLabels[7].setText("L4");
                    gLabels[8].setText("C4");
                    gLabels[9].setText("L5");
                    gLabels[10].setText("C5");
                    gLabels[11].setText("L6");

                    // Calculate inductor and capacitor values and display units accordingly
                    for (int i = 1; i < (design.order + 1); i = i + 2) {

                        // Calculate capacitances
                        String[] farUnit = getResources().getStringArray(R.array.unit_cap);
                        String[] farUnit_d = getResources().getStringArray(R.array.unit_cap_d);
                        // This mirrors the series branch with the unit tables swapped: odd
                        // positions are inductors, even positions are capacitors.
                        scaledValue = design.normalizedValues[i + 1];
                        shiftCount = 0;
                        maxUnitIndex = farUnit_d.length - 1;
                        unitIndex = maxUnitIndex;
                        while (scaledValue < 0.1) {
                            scaledValue = scaledValue * 1000.0;
                            shiftCount++;
                            unitIndex = maxUnitIndex - shiftCount;
                            if (shiftCount > maxUnitIndex) {
                                unitIndex = 0;
                                break;
                            }
                        }
                        unitValues[i + 1] = Double.parseDouble(farUnit_d[unitIndex]);
                        unitLabels[i + 1].setText(farUnit[unitIndex]);
                        gFields[i + 1].setText(df.format(design.normalizedValues[i + 1] / unitValues[i + 1]).replace(",", "."));

                        // Calculate inductances
                        String[] henryUnit = getResources().getStringArray(R.array.unit_ind);
                        String[] henryUnit_d = getResources().getStringArray(R.array.unit_ind_d);
                        scaledValue = design.normalizedValues[i];
                        shiftCount = 0;
                        maxUnitIndex = henryUnit_d.length - 1;
                        unitIndex = maxUnitIndex;
                        while (scaledValue < 0.1) {
                            scaledValue = scaledValue * 1000.0;
                            shiftCount++;
                            unitIndex = maxUnitIndex - shiftCount;
                            if (shiftCount > maxUnitIndex) {
                                unitIndex = 0;
                                break;
                            }
                        }
                        unitValues[i] = Double.parseDouble(henryUnit_d[unitIndex]);
                        unitLabels[i].setText(henryUnit[unitIndex]);
                        gFields[i].setText(df.format(design.normalizedValues[i] / unitValues[i]).replace(",", "."));
                    }
                }
                // Display impedances
                gFields[0].setText(df.format(design.impedances[0]).replace(",", "."));
                // This must come after the component loop. For an odd order, the loop's last pass
                // writes a component into index order + 1, and this line replaces it with the load
                // impedance.
                gFields[design.order + 1].setText(df.format(design.impedances[design.order + 1]).replace(",", "."));

                // Set the fields that will be displayed
                for (int i = 0; i < (design.order + 2); i++) {
                    gFields[i].setVisibility(View.VISIBLE);
                    gLabels[i].setVisibility(View.VISIBLE);
                    unitLabels[i].setVisibility(View.VISIBLE);
                }

                gLabels[0].setText("Z1");
                // This is set after the C/L labels above, so position order + 1 reads Z2 and not a
                // component name.
                gLabels[design.order + 1].setText("Z2");

                // Hide unnecessary fields
                unitLabels[design.order + 1].setText("\u2126");
                for (int i = design.order + 2; i < (maxSections + 2); i++) {
                    gFields[i].setVisibility(View.INVISIBLE);
                    gLabels[i].setVisibility(View.INVISIBLE);
                    unitLabels[i].setVisibility(View.INVISIBLE);
                }

                // Set the units
                unitLabels[design.order + 1].setVisibility(View.VISIBLE);
                unitLabels[0].setVisibility(View.VISIBLE);
                unitLabels[design.order + 1].setVisibility(View.VISIBLE);
            }

            // G-value case
            if (gValuesFlag) {
                // Set the image depending on the filter type
                if (seriesFlag) {
                    filterImage.setImageDrawable(getResources().getDrawable(R.drawable.highpass_serie_filter));
                } else {
                    filterImage.setImageDrawable(getResources().getDrawable(R.drawable.highpass_filter));
                }
                // Set the fields that will be displayed
                for (int i = 0; i < (design.order + 2); i++) {
                    // gValues must hold order + 2 entries, g0 through g(order + 1), shown
                    // without units.
                    gFields[i].setText(df.format(design.gValues[i]).replace(",", "."));
                    gFields[i].setVisibility(View.VISIBLE);
                    gLabels[i].setVisibility(View.VISIBLE);
                }

                // Hide unnecessary fields
                for (int i = design.order + 2; i < (maxSections + 2); i++) {
                    gFields[i].setVisibility(View.INVISIBLE);
                    gLabels[i].setVisibility(View.INVISIBLE);
                }

                // g-values do not have unit
                for (int i = 0; i < (maxSections + 2); i++) {
                    // All unit labels are hidden in this mode, including Z1/Z2 positions, because
                    // g-values are normalized.
                    unitLabels[i].setVisibility(View.INVISIBLE);
                }

                // Set values to the labels
                gLabels[0].setText("g0");
                gLabels[1].setText("g1");
                gLabels[2].setText("g2");
                gLabels[3].setText("g3");
                gLabels[4].setText("g4");
                gLabels[5].setText("g5");
                gLabels[6].setText("g6");
                gLabels[7].setText("g7");
                gLabels[8].setText("g8");
                gLabels[9].setText("g9");
                gLabels[10].setText("g10");
                gLabels[11].setText("g11");
            }
        }
        // true only when calcStatus reached 1. The GRAPH handler uses this to decide whether to
        // open the chart.
        return checkStatus;
    }

    //========================================================================================================

    // Handle clear filter parameters
    public void clearFields() {
        // Z0, labels and visibility are left alone. Z0 is cleared only by the second CLEAR press.
        fsField.setText("");
        fcField.setText("");
        nField.setText("");
        ilInField.setText("");
        ilOutField.setText("");
        gFields[0].setText("");
        gFields[1].setText("");
        gFields[2].setText("");
        gFields[3].setText("");
        gFields[4].setText("");
        gFields[5].setText("");
        gFields[6].setText("");
        gFields[7].setText("");
        gFields[8].setText("");
        gFields[9].setText("");
        gFields[10].setText("");
        gFields[11].setText("");
    }

    // Clear impedance fields
    public void clearImpedance() {
        z0Field.setText("");
    }

    // Check that a field holds a parseable number
    private boolean isNumber(EditText field) {
        try {
            Double.parseDouble(field.getText().toString());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    //========================================================================================================

    // Handle ad showing
    public void showAd() {
        // Show the ad
        if (calculated && interstitialAd.isLoaded()) {
            // Nothing happens until CALCULATE or GRAPH has been pressed in this activity instance.
            interstitialAd.show();
        }
    }

    //========================================================================================================

    // Handles the load of shared preferences
    public void loadSettings() {

        // Get the shared preferences
        SharedPreferences settings = getSharedPreferences(prefFileName, MODE_PRIVATE);

        // Create default values
        String STRING_DEFAULT_1 = "1";
        // These fallbacks apply only when a key is absent from the preference file. Saved values,
        // including empty strings, take priority.
        String STRING_DEFAULT_2 = ".5";
        String STRING_DEFAULT_3 = "0.5";
        String STRING_DEFAULT_4 = "17";
        String STRING_DEFAULT_5 = "50";
        String STRING_DEFAULT_6 = "";

        // Set the text fields
        fcField.setText(settings.getString("highpass_filter_fc", STRING_DEFAULT_1));
        fsField.setText(settings.getString("highpass_filter_fs", STRING_DEFAULT_2));
        ilInField.setText(settings.getString("highpass_filter_ILin", STRING_DEFAULT_3));
        ilOutField.setText(settings.getString("highpass_filter_ILout", STRING_DEFAULT_4));
        z0Field.setText(settings.getString("highpass_filter_Z0", STRING_DEFAULT_5));
        // N has an empty fallback, so a first run in N mode stops at the missing-input check.
        nField.setText(settings.getString("highpass_filter_N", STRING_DEFAULT_6));

        // Set the frequency spinners
        fcSpinner.setSelection(settings.getInt("highpass_filter_spinner_fc", 3));
        fsSpinner.setSelection(settings.getInt("highpass_filter_spinner_fs", 3));

        // Set the radio buttons
        radioN.setChecked(settings.getBoolean("radio_highpass_filter_N", false));
        // The fallbacks select ILout mode: attenuation in, order out.
        radioIlOut.setChecked(settings.getBoolean("radio_highpass_filter_ILout", true));

        // Handle the menu flags
        chebyshevFlag = settings.getBoolean("CHEBYSHEV", true);
        // If both flags are stored true, the Butterworth block below runs second and wins. The
        // method ends with calculate(false), so restored inputs show results without a
        // missing-input toast.
        butterworthFlag = settings.getBoolean("BUTTERWORTH", false);
        gValuesFlag = settings.getBoolean("G_VALUES", false);
        seriesFlag = settings.getBoolean("SERIES", false);

        // Set the image based on the filter in use
        if (seriesFlag) {
            filterImage.setImageDrawable(getResources().getDrawable(R.drawable.highpass_lc_serie_filter));
        } else {
            filterImage.setImageDrawable(getResources().getDrawable(R.drawable.highpass_lc_filter));
        }

        // Set the filter name and title
        if (chebyshevFlag) {
            filterType = "Chebyshev";
            titleView.setText("Chebyshev");
        }
        if (butterworthFlag) {
            filterType = "Butterworth";
            titleView.setText("Butterworth");
        }

        // Set the image based on the filter in use
        if (gValuesFlag) {
            // G-values do not have separate series images
            if (seriesFlag) {
                filterImage.setImageDrawable(getResources().getDrawable(R.drawable.highpass_lc_serie_filter));
            } else {
                filterImage.setImageDrawable(getResources().getDrawable(R.drawable.highpass_lc_filter));
            }
        } else {
            if (seriesFlag) {
                filterImage.setImageDrawable(getResources().getDrawable(R.drawable.highpass_lc_serie_filter));
            } else {
                filterImage.setImageDrawable(getResources().getDrawable(R.drawable.highpass_lc_filter));
            }
        }

        // Calculate the filter with given values
        calculate(false);
    }

    //========================================================================================================

    // Handle actions when returning from parent activity
    @Override
    public void onBackPressed() {
        // The parent handles the back press first; showAd() runs afterwards.
        super.onBackPressed();
        showAd();
    }

    //========================================================================================================

    // Activity creation
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.highpass_filter);

        // Show up button
        ActionBar ab = getActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

        // Lock orientation
        if (!((global_var) this.getApplication()).isHomeUpEnabled()) {
            // Portrait is locked only when the application-wide flag is false.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Initialize the views
        initViews();

        // Set default values to views
        setDefaultValues();

        // Load the user settings from shared preferences
        loadSettings();

        // Handle interstitial ad
        if (((global_var) this.getApplication()).getAdsEnabled()) {
            // Ad key
            adUnitId = ((global_var) this.getApplication()).getAdUnitId();

            // Create interstitial ad object and set the ad key
            interstitialAd = new InterstitialAd(this);
            // The ad object exists only when ads are enabled. Otherwise interstitialAd stays null.
            interstitialAd.setAdUnitId(adUnitId);

            // Create ad request object
            adRequest = new AdRequest.Builder().build();

            // Start loading the ad in the background
            interstitialAd.loadAd(adRequest);

        }

    }

    //========================================================================================================

    // Create the option menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.filter_menu_new, menu);
        return true;
    }

    //========================================================================================================

    // Handle menu item selection
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.Chebyshev: // Chebyshev filter design
                filterType = "Chebyshev";
                chebyshevFlag = true;
                butterworthFlag = false;
                item.setChecked(true);
                titleView.setText(filterType);
                // Menu changes recalculate silently (message_display false).
                calculate(false);
                return true;
            case R.id.Butterworth: // Butterworth filter design
                filterType = "Butterworth";
                butterworthFlag = true;
                chebyshevFlag = false;
                item.setChecked(true);
                titleView.setText(filterType);
                // Switching to Butterworth overwrites the passband field with 3 before
                // recalculating. Switching back to Chebyshev does not restore the earlier value.
                ilInField.setText("3");
                calculate(false);
                return true;
            case R.id.g_values: // Calculate G values
                gValuesFlag = true;
                item.setChecked(true);
                // Set the image depending on the filter type
                if (seriesFlag) {
                    filterImage.setImageDrawable(getResources().getDrawable(R.drawable.highpass_lc_serie_filter));
                } else {
                    filterImage.setImageDrawable(getResources().getDrawable(R.drawable.highpass_lc_filter));
                }
                // Only the flag and image change here. calculate() rebuilds the labels and fields
                // for the g-value view.
                calculate(false);
                return true;
            case R.id.lc_values: // Calculate LC values
                gValuesFlag = false;
                item.setChecked(true);
                // Set the image depending on the filter type
                if (seriesFlag) {
                    filterImage.setImageDrawable(getResources().getDrawable(R.drawable.highpass_lc_serie_filter));
                } else {
                    filterImage.setImageDrawable(getResources().getDrawable(R.drawable.highpass_lc_filter));
                }
                calculate(false);
                return true;
            case R.id.Shunt: // Parallel LC sections
                seriesFlag = false;
                item.setChecked(true);
                filterImage.setImageDrawable(getResources().getDrawable(R.drawable.highpass_lc_filter));
                calculate(false);
                return true;
            case R.id.Series: // Series LC sections
                seriesFlag = true;
                item.setChecked(true);
                filterImage.setImageDrawable(getResources().getDrawable(R.drawable.highpass_lc_serie_filter));
                calculate(false);
                return true;
            case R.id.Save_Default: // Save default settings
                saveDefaults();
                return true;
            case R.id.Reset_Default: // Reset to default settings
                resetDefaults();
                // This clears the CLEAR toggle, so the next CLEAR press again keeps Z0.
                clearToggle = false;
                return true;
            case R.id.help: // Show filter help
                Intent intent = new Intent(this, highpass_filter_help.class);
                startActivity(intent);
                return true;
            case android.R.id.home: // Go to parent activity
                // showAd() runs before finish(), so any ad appears on leaving through the up
                // button too.
                showAd();
                // Finish activity
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //========================================================================================================

    // Save the current user settings to shared preferences
    @Override
    protected void onPause() {
        // Every pause writes the current inputs to prefFileName. loadSettings reads them back on
        // the next creation.
        super.onPause();

        // Call function to save shared preferences
        saveState();
    }

    //========================================================================================================

    // Preparing menu content
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The checkmarks are rebuilt from the flags each time the menu is prepared. This is why
        // resetDefaults calls invalidateOptionsMenu after changing the flags.
        if (chebyshevFlag) {
            MenuItem item = (MenuItem) menu.findItem(R.id.Chebyshev);
            item.setChecked(true);
        }
        if (butterworthFlag) {
            MenuItem item = (MenuItem) menu.findItem(R.id.Butterworth);
            item.setChecked(true);
        }
        if (gValuesFlag) {
            MenuItem item = (MenuItem) menu.findItem(R.id.g_values);
            item.setChecked(true);
        } else {
            MenuItem item = (MenuItem) menu.findItem(R.id.lc_values);
            item.setChecked(true);
        }
        if (seriesFlag) {
            MenuItem item = (MenuItem) menu.findItem(R.id.Series);
            item.setChecked(true);
        } else {
            MenuItem item = (MenuItem) menu.findItem(R.id.Shunt);
            item.setChecked(true);
        }
        return true;
    }

    //========================================================================================================

    // Resetting the settings to the saved defaults
    public void resetDefaults() {

        // Get the default settings from the defaults preferences file
        SharedPreferences settings = getSharedPreferences(defaultFileName, MODE_PRIVATE);

        // Set values to views
        fcField.setText(settings.getString("highpass_filter_fc", "1"));
        // This reads defaultFileName, written by saveDefaults, not the prefFileName state kept by
        // onPause. It does not recalculate; it only refreshes inputs, images and the menu.
        fsField.setText(settings.getString("highpass_filter_fs", "0.5"));
        ilInField.setText(settings.getString("highpass_filter_ILin", "0.5"));
        ilOutField.setText(settings.getString("highpass_filter_ILout", "17"));
        z0Field.setText(settings.getString("highpass_filter_Z0", "50"));
        nField.setText(settings.getString("highpass_filter_N", ""));
        fcSpinner.setSelection(settings.getInt("highpass_filter_spinner_fc", 3));
        fsSpinner.setSelection(settings.getInt("highpass_filter_spinner_fs", 3));
        radioN.setChecked(settings.getBoolean("radio_highpass_filter_N", false));
        radioIlOut.setChecked(settings.getBoolean("radio_highpass_filter_ILout", true));

        // Clear g value fields
        gFields[0].setText("");
        gFields[1].setText("");
        gFields[2].setText("");
        gFields[3].setText("");
        gFields[4].setText("");
        gFields[5].setText("");
        gFields[6].setText("");
        gFields[7].setText("");
        gFields[8].setText("");
        gFields[9].setText("");
        gFields[10].setText("");
        gFields[11].setText("");

        // Handle the menu flags
        chebyshevFlag = settings.getBoolean("CHEBYSHEV", true);
        // As in loadSettings, Butterworth wins if both stored flags are true.
        butterworthFlag = settings.getBoolean("BUTTERWORTH", false);
        gValuesFlag = settings.getBoolean("G_VALUES", false);
        seriesFlag = settings.getBoolean("SERIES", false);

        // Set the image based on the filter in use
        if (seriesFlag) {
            filterImage.setImageDrawable(getResources().getDrawable(R.drawable.highpass_lc_serie_filter));
        } else {
            filterImage.setImageDrawable(getResources().getDrawable(R.drawable.highpass_lc_filter));
        }

        // Set the filter name and title
        if (chebyshevFlag) {
            filterType = "Chebyshev";
            titleView.setText("Chebyshev");
        }
        if (butterworthFlag) {
            filterType = "Butterworth";
            titleView.setText("Butterworth");
        }

        // Set the image based on the filter in use
        if (gValuesFlag) {
            // G-values do not have separate series images
            if (seriesFlag) {
                filterImage.setImageDrawable(getResources().getDrawable(R.drawable.highpass_lc_serie_filter));
            } else {
                filterImage.setImageDrawable(getResources().getDrawable(R.drawable.highpass_lc_filter));
            }
        } else {
            if (seriesFlag) {
                filterImage.setImageDrawable(getResources().getDrawable(R.drawable.highpass_lc_serie_filter));
            } else {
                filterImage.setImageDrawable(getResources().getDrawable(R.drawable.highpass_lc_filter));
            }
        }

        // Update the menu layout
        invalidateOptionsMenu();
    }

    //========================================================================================================

    // Save the current settings to shared preferences file
    public void saveDefaults() {

        // Get the shared preferences
        SharedPreferences settings = getSharedPreferences(defaultFileName, MODE_PRIVATE);

        // Create editor
        SharedPreferences.Editor editor = settings.edit();

        // Set values to preferences
        editor.putString("highpass_filter_fc", fcField.getText().toString());
        // These keys match saveState's. Only the target file differs, which separates user
        // defaults from the last session.
        editor.putString("highpass_filter_fs", fsField.getText().toString());
        editor.putString("highpass_filter_ILin", ilInField.getText().toString());
        editor.putString("highpass_filter_ILout", ilOutField.getText().toString());
        editor.putString("highpass_filter_Z0", z0Field.getText().toString());
        editor.putString("highpass_filter_N", nField.getText().toString());
        editor.putInt("highpass_filter_spinner_fc", fcSpinner.getSelectedItemPosition());
        editor.putInt("highpass_filter_spinner_fs", fsSpinner.getSelectedItemPosition());
        editor.putString("highpass_filter_type", filterType);
        editor.putBoolean("radio_highpass_filter_N", radioN.isChecked());
        editor.putBoolean("radio_highpass_filter_ILout", radioIlOut.isChecked());

        // Filter style flags
        editor.putBoolean("CHEBYSHEV", chebyshevFlag);
        editor.putBoolean("BUTTERWORTH", butterworthFlag);
        editor.putBoolean("G_VALUES", gValuesFlag);
        editor.putBoolean("SERIES", seriesFlag);

        // Apply the changes
        editor.apply();
    }

    //========================================================================================================

    // Handles the "saving" of user's preferences is such case, that user/system closes the app
    public void saveState() {
        // Get the shared preferences
        SharedPreferences settings = getSharedPreferences(prefFileName, MODE_PRIVATE);

        // Create editor
        SharedPreferences.Editor editor = settings.edit();

        // Same keys as saveDefaults, but written to prefFileName. This happens on every onPause.
        editor.putString("highpass_filter_fc", fcField.getText().toString());
        editor.putString("highpass_filter_fs", fsField.getText().toString());
        editor.putString("highpass_filter_ILin", ilInField.getText().toString());
        editor.putString("highpass_filter_ILout", ilOutField.getText().toString());
        editor.putString("highpass_filter_Z0", z0Field.getText().toString());
        editor.putString("highpass_filter_N", nField.getText().toString());
        editor.putString("highpass_filter_type", filterType);
        editor.putInt("highpass_filter_spinner_fc", fcSpinner.getSelectedItemPosition());
        editor.putInt("highpass_filter_spinner_fs", fsSpinner.getSelectedItemPosition());
        editor.putBoolean("radio_highpass_filter_N", radioN.isChecked());
        editor.putBoolean("radio_highpass_filter_ILout", radioIlOut.isChecked());

        // Save menu flags
        editor.putBoolean("CHEBYSHEV", chebyshevFlag);
        editor.putBoolean("BUTTERWORTH", butterworthFlag);
        editor.putBoolean("G_VALUES", gValuesFlag);
        editor.putBoolean("SERIES", seriesFlag);

        // Apply the changes
        editor.apply();
    }

    //========================================================================================================

    // Set default values for filter calculations
    public void setDefaultValues() {
        // These values are overwritten straight away by loadSettings in onCreate. They matter only
        // to the extent loadSettings falls back to its own values.
        fcField.setText("1"); // Cut-off frequency
        fsField.setText("0.5"); // stopband frequency
        ilInField.setText(".5"); // Passband attenuation
        ilOutField.setText("17"); // Stopband attenuation
        z0Field.setText("50"); // Impedance
    }

}
