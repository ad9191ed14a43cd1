/*
 * Runs an Android screen that designs an LC low-pass ladder filter, Chebyshev or Butterworth, from
 * cutoff and stop frequencies, pass-band loss and impedance, plus either a stop-band loss or a
 * fixed order. calculate reads the fields, builds a new FilterDesigner and runs one of four design
 * calls. It then writes either scaled component values with metric units or raw g-values into
 * twelve index-aligned rows of value, label and unit views. The draw button reruns calculate and
 * hands the designer's computed response to ChartViewActivity in a Bundle. Mode flags for filter
 * type, series or shunt layout, and g-values live in fields, drive the menu check marks and are
 * stored in two SharedPreferences files: one written on every pause and read on create, the other
 * written and read only by the save and reset menu items. onCreate must wire the views before any
 * preferences are loaded, because loading ends with a calculation.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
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

public class lowpass_filter_calc extends Activity {
    /**
     * Preference file written by saveDefaults and read back by resetDefaults; it is kept apart
     * from prefFileName so a pause never overwrites the saved defaults.
     */
    public String defaultFileName;              // Default file name for shared preferences.
    /**
     * Written on every onPause and read by loadPreferences in onCreate, so the last session's
     * inputs and modes come back.
     */
    public String prefFileName;              // File name for saved preferences.
    public String fillInText;              // Message shown when inputs are incomplete.

    //*** LOW PASS FILTER SOLVER VARIABLES ***
    private EditText fsInput;         // The stop band edge frequency.
    private EditText fcInput;         // The pass band edge frequency.
    private EditText nInput;          // The filter order.
    private EditText ilInInput;       // The filter pass band insertion loss.
    private EditText ilOutInput;      // The filter stop band insertion loss.
    private EditText z0Input;         // The filter impedance.
    /**
     * Row i of valueInputs, labelViews and unitViews shows one ladder position: index 0 is the
     * source termination Z1, 1..order are the components and order+1 is the load Z2. initViews
     * wires indices 0 to 11, which holds order + 2 rows while order is at most maxSections.
     */
    private EditText[] valueInputs = new EditText[14];
    private TextView[] labelViews = new TextView[14];
    private TextView[] unitViews = new TextView[14];
    private ImageView filterImage;    // LPF schematic.
    private TextView titleText;  // LPF title("Chebyshev" or "Butterworth").
    private Spinner fcSpinner;        // Cutoff frequency units spinner.
    private Spinner fsSpinner;        // Stop frequency units spinner.
    RadioButton nRadio;               // Radio button for filter order.
    RadioButton ilOutRadio;           // Radio button for filter stop band insertion loss.
    private Double scaledValue;       // Scaled value of un-normalized component (g-factor).
    private Integer prefixShift;      // Metric prefix shift for number of shifts.
    private Integer unitIndex;        // Metric prefix array index.
    private Integer maxUnitIndex;     // Metric prefix array max index.
    private String filterType = "Chebyshev"; // LPF filter type (Chebyshev or Butterworth).

    private InputMethodManager inputMethodManager;
    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    private String adUnitId;
    /**
     * Set to true only by the calculate button; showInterstitial checks it so an ad can appear on
     * leaving only after at least one user-requested calculation.
     */
    private boolean calculated = false;
    /**
     * Largest order the twelve wired rows can display (order + 2 rows); calculate shows a warning
     * when the designer's unclampedOrder exceeds it.
     */
    private Integer maxSections = 10;
    /**
     * The number shown in each row is the coefficient divided by this entry, which is parsed from
     * a unit resource array.
     */
    private double[] unitScales = new double[14];  // Unit scale factor of each displayed component.
    /**
     * 1 when the last calculate pass read valid inputs and ran a design, 0 otherwise; it decides
     * whether results are rendered and what calculate returns.
     */
    private Integer calcStatus = 0;
    /**
     * Multipliers for the fc and fs spinner units, looked up by calculate. They start at 1 and
     * keep their previous value if a spinner label finds no match in the resource array.
     */
    private double fcScale = 1;
    private double fsScale = 1;
    /**
     * Records a first press of the clear button, so the next consecutive press also clears Z0.
     * Calculate, draw and reset set it back to false, which restarts the sequence.
     */
    private boolean clearToggle = false;
    /**
     * The type menu items set one of these two true and the other false; onPrepareOptionsMenu
     * checks the matching item, and both are persisted under CHEBYSHEV and BUTTERWORTH.
     */
    private boolean chebyshevSelected = true;
    private boolean butterworthSelected = false;
    /**
     * When true, calculate shows raw g-values with no units instead of scaled L and C values.
     */
    private boolean gValues = false;
    /**
     * Chooses a series-first (true) or shunt-first (false) ladder; it is copied into
     * filter.inverse before each design and picks the schematic image and the label order.
     */
    private boolean seriesMode = false;
    /**
     * Replaced by a new designer on every calculate call, including one that fails; the draw
     * button reads it right after a successful calculate.
     */
    FilterDesigner filter;

    //==========================================================================
    // Main functions
    //==========================================================================

    // Initialize Views and Variable Pointers.
    private void initViews() {
        // Looks up every view once and installs the button listeners. This must run before
        // setDefaultValues and loadPreferences, which write into these views and end with
        // calculate.
        defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
        prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
        fillInText = getResources().getString(R.string.FILL_IN_TEXT);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        fcInput = (EditText) findViewById(R.id.lowpass_filter_fc);
        fsInput = (EditText) findViewById(R.id.lowpass_filter_fs);
        nInput = (EditText) findViewById(R.id.lowpass_filter_N);
        ilInInput = (EditText) findViewById(R.id.lowpass_filter_ILin);
        ilOutInput = (EditText) findViewById(R.id.lowpass_filter_ILout);
        z0Input = (EditText) findViewById(R.id.lowpass_filter_Z0);

        // Initialize variable array pointers.
        valueInputs[0] = (EditText) findViewById(R.id.lowpass_filter_g0);
        valueInputs[1] = (EditText) findViewById(R.id.lowpass_filter_g1);
        valueInputs[2] = (EditText) findViewById(R.id.lowpass_filter_g2);
        valueInputs[3] = (EditText) findViewById(R.id.lowpass_filter_g3);
        valueInputs[4] = (EditText) findViewById(R.id.lowpass_filter_g4);
        valueInputs[5] = (EditText) findViewById(R.id.lowpass_filter_g5);
        valueInputs[6] = (EditText) findViewById(R.id.lowpass_filter_g6);
        valueInputs[7] = (EditText) findViewById(R.id.lowpass_filter_g7);
        valueInputs[8] = (EditText) findViewById(R.id.lowpass_filter_g8);
        valueInputs[9] = (EditText) findViewById(R.id.lowpass_filter_g9);
        valueInputs[10] = (EditText) findViewById(R.id.lowpass_filter_g10);
        valueInputs[11] = (EditText) findViewById(R.id.lowpass_filter_g11);

        labelViews[0] = (TextView) findViewById(R.id._lowpass_filter_g0);
        labelViews[1] = (TextView) findViewById(R.id._lowpass_filter_g1);
        labelViews[2] = (TextView) findViewById(R.id._lowpass_filter_g2);
        labelViews[3] = (TextView) findViewById(R.id._lowpass_filter_g3);
        labelViews[4] = (TextView) findViewById(R.id._lowpass_filter_g4);
        labelViews[5] = (TextView) findViewById(R.id._lowpass_filter_g5);
        labelViews[6] = (TextView) findViewById(R.id._lowpass_filter_g6);
        labelViews[7] = (TextView) findViewById(R.id._lowpass_filter_g7);
        labelViews[8] = (TextView) findViewById(R.id._lowpass_filter_g8);
        labelViews[9] = (TextView) findViewById(R.id._lowpass_filter_g9);
        labelViews[10] = (TextView) findViewById(R.id._lowpass_filter_g10);
        labelViews[11] = (TextView) findViewById(R.id._lowpass_filter_g11);

        unitViews[0] = (TextView) findViewById(R.id.lowpass_filter_g0_);
        unitViews[1] = (TextView) findViewById(R.id.lowpass_filter_g1_);
        unitViews[2] = (TextView) findViewById(R.id.lowpass_filter_g2_);
        unitViews[3] = (TextView) findViewById(R.id.lowpass_filter_g3_);
        unitViews[4] = (TextView) findViewById(R.id.lowpass_filter_g4_);
        unitViews[5] = (TextView) findViewById(R.id.lowpass_filter_g5_);
        unitViews[6] = (TextView) findViewById(R.id.lowpass_filter_g6_);
        unitViews[7] = (TextView) findViewById(R.id.lowpass_filter_g7_);
        unitViews[8] = (TextView) findViewById(R.id.lowpass_filter_g8_);
        unitViews[9] = (TextView) findViewById(R.id.lowpass_filter_g9_);
        unitViews[10] = (TextView) findViewById(R.id.lowpass_filter_g10_);
        unitViews[11] = (TextView) findViewById(R.id.lowpass_filter_g11_);

        titleText = (TextView) findViewById(R.id.lowpass_filter_title);

        // Initialize spinner options and pointers.
        fcSpinner = (Spinner) findViewById(R.id.lowpass_filter_spinner_fc);
        fsSpinner = (Spinner) findViewById(R.id.lowpass_filter_spinner_fs);
        filterImage = (ImageView) findViewById(R.id.lowpass_filter);
        // Both spinners list the same freq2 labels, and calculate maps each selected label to the
        // parallel freq2_d numeric array. Index 3 is only the starting selection, because
        // preferences override it.
        ArrayAdapter<CharSequence> adapter_fc = ArrayAdapter.createFromResource(this, R.array.freq2, R.layout.spinnerlayout);
        adapter_fc.setDropDownViewResource(R.layout.spinner_item);
        fcSpinner.setAdapter(adapter_fc);
        fcSpinner.setSelection(3);
        ArrayAdapter<CharSequence> adapter_fs = ArrayAdapter.createFromResource(this, R.array.freq2, R.layout.spinnerlayout);
        adapter_fs.setDropDownViewResource(R.layout.spinner_item);
        fsSpinner.setAdapter(adapter_fs);
        fsSpinner.setSelection(3);

        // Initialize Radio Buttons
        nRadio = (RadioButton) findViewById(R.id.radio_lowpass_filter_N);
        ilOutRadio = (RadioButton) findViewById(R.id.radio_lowpass_filter_ILout);

        // Set all component labels, value fields, and component units to be not visible . . .
        for (int i = 0; i < maxSections + 2; i++) {
            // Rows 0 to 11 (maxSections + 2) stay hidden until a successful calculate makes the
            // first order + 2 of them visible.
            valueInputs[i].setVisibility(View.INVISIBLE);
            labelViews[i].setVisibility(View.INVISIBLE);
            unitViews[i].setVisibility(View.INVISIBLE);
        }

        // The first press clears all inputs and results but keeps Z0. A second press, with no
        // calculate in between, also clears Z0 and then resets the toggle.
        Button lowpass_filter_button_clear = (Button) findViewById(R.id.button_clear);
        lowpass_filter_button_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearInputs();
                if (clearToggle) {
                    clearZ0Input();
                    clearToggle = false;
                } else clearToggle = true;
            }
        });

        // Solves the filter order and component values and renders the results:
        Button lowpass_filter_button_chebyshev = (Button) findViewById(R.id.button_lowpass_filter);
        lowpass_filter_button_chebyshev.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Marks that a user calculation happened, so the interstitial may show on leaving.
                // calculate(true) shows missing-input toasts here, unlike the silent
                // recalculations run from menus and preference loading.
                calculated = true;
                calculate(true);
                clearToggle = false;
                // Closes the soft keyboard using the window token of a view on this screen.
                inputMethodManager.hideSoftInputFromWindow(ilOutInput.getWindowToken(), 0);


            }
        });

        // Draw Frequency response
        Button button_lowpass_filter = (Button) findViewById(R.id.button2_lowpass_filter);
        button_lowpass_filter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Intent myIntent = new Intent(lowpass_filter_calc.this, ChartViewActivity.class);
                Bundle bundle = new Bundle();
                DecimalFormat formatTrunc2dec = new DecimalFormat("#");

                clearToggle = false;

                // calculate(true) runs a fresh design first, so the chart always matches the
                // current inputs. On failure it has already shown a toast and nothing is launched.
                if (calculate(true)) {
                    // cutoffFrequency keeps the raw fc number in its spinner's unit, and
                    // frequencySpan converts fs into that same unit: if fs's unit is 1000 times
                    // fc's, fs = 1.5 gives a span of 1500. calculate has just parsed both texts
                    // successfully, so these parses succeed too.
                    filter.cutoffFrequency = Double.valueOf(fcInput.getText().toString());
                    filter.frequencySpan = Double.valueOf(fsInput.getText().toString()) * fsScale / fcScale;
                    String filterName;

                    // The fc unit label goes to the chart so the axis matches the unit of
                    // cutoffFrequency.
                    String fUnit = fcSpinner.getSelectedItem().toString();

                    // The response call receives 0 when the order was solved from stop-band loss,
                    // and filter.order when the user fixed the order, matching the design mode
                    // calculate just used.
                    if (filterType.contentEquals("Chebyshev")) {
                        if (ilOutRadio.isChecked()) {
                            filter.computeChebyshevResponse(0);
                        } else {
                            filter.computeChebyshevResponse(filter.order);
                        }

                        filterName = "Chebyshev";
                    } else {

                        if (ilOutRadio.isChecked()) {
                            filter.computeButterworthResponse(0);
                        } else {
                            filter.computeButterworthResponse(filter.order);
                        }

                        filterName = "Butterworth";
                    }

                    // ChartViewActivity reads these keys. ax carries the designer's frequency
                    // points, and ay and ay2 carry its magnitude and reflection curves in dB, all
                    // as float arrays.
                    bundle.putString("name", filterName);
                    bundle.putString("funit", fUnit);
                    bundle.putString("N", Integer.toString(filter.order));
                    bundle.putString("title", "Low Pass filter");
                    bundle.putFloatArray("ax", filter.frequencyOut);
                    bundle.putFloatArray("ay", filter.magnitudeDb);
                    bundle.putFloatArray("ay2", filter.reflectionDb);
                    myIntent.putExtras(bundle);
                    startActivity(myIntent);
                }
            }
        });
    }

    /**
     * Reads the inputs, runs a fresh design, and renders values and schematic. Returns true only
     * when every required field is filled and fc is not above fs. showMessage suppresses only the
     * "fill in" toast; the fc > fs toast always shows. A field counts as missing when it is
     * empty, holds exactly one space or is not a number.
     */
    public Boolean calculate(Boolean showMessage) {
        // Stays false unless calcStatus is 1 after the input checks and the design.
        Boolean boolnew;
        boolnew = false;

        // Set floating point format for output values.
        DecimalFormat decimalFormatDefault = new DecimalFormat("#.######");
        DecimalFormat decimalFormatScientific = new DecimalFormat("#.####E0");

        // A new designer per call means no coefficients from an earlier run carry into this one.
        filter = new FilterDesigner();

        // The layout must be set before any design call below runs.
        filter.inverse = seriesMode;

        // One centered long toast is reused, and its text is replaced before every show.
        Toast toast = Toast.makeText(lowpass_filter_calc.this, "Hello", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);

        // freq2 holds the unit labels shown in the spinners, and freq2_d holds their numeric
        // multipliers at the same indices; each spinner's selection is matched by text against the
        // labels.
        String[] filter_scale_str = getResources().getStringArray(R.array.freq2);
        String[] filter_scale_num = getResources().getStringArray(R.array.freq2_d);
        for (int i = 0; i < filter_scale_str.length; i++) {
            if (fcSpinner.getSelectedItem().equals(filter_scale_str[i]))
                fcScale = Double.parseDouble(filter_scale_num[i]);
            if (fsSpinner.getSelectedItem().equals(filter_scale_str[i]))
                fsScale = Double.parseDouble(filter_scale_num[i]);
        }

        // Solve for filter order from the stop-band insertion loss.
        if (ilOutRadio.isChecked()) {
            // Order-solving mode needs fc, fs, pass-band loss, stop-band loss and Z0, but not N.
            // An empty field or one holding a single space is caught here. Other non-numeric text,
            // such as two spaces or letters, is caught by the NumberFormatException handler below
            // and shows the same message.
            if (fcInput.getText().length() == 0 || fcInput.getText().toString().equals(" ") ||
                    fsInput.getText().length() == 0 || fsInput.getText().toString().equals(" ") ||
                    ilInInput.getText().length() == 0 || ilInInput.getText().toString().equals(" ") ||
                    ilOutInput.getText().length() == 0 || ilOutInput.getText().toString().equals(" ") ||
                    z0Input.getText().length() == 0 || z0Input.getText().toString().equals(" ")) {

                if (showMessage) {
                    toast.setText(fillInText);
                    toast.show();
                }

                calcStatus = 0;

            } else {
                // Provisionally valid; the fc > fs check or a parse failure below sets it back to
                // 0.
                calcStatus = 1;
                // Read in pertinent inputs.
                try {
                // Each edge is multiplied by its spinner scale before the comparison, so values
                // entered in different units compare correctly; equal edges pass the check.
                filter.passbandEdge = Double.valueOf(fcInput.getText().toString()) * fcScale;
                filter.stopbandEdge = Double.valueOf(fsInput.getText().toString()) * fsScale;

                if (filter.passbandEdge > filter.stopbandEdge) {
                    toast.setText("Cut-off frequency (fc) must be lower than stop frequency (fs)");
                    toast.show();
                    calcStatus = 0;
                } else {
                    // In this mode the stop-band attenuation is an input and the order is the
                    // output.
                    filter.stopbandAttenuation = Double.valueOf(ilOutInput.getText().toString());
                    filter.passbandRipple = Double.valueOf(ilInInput.getText().toString());
                    filter.impedance = Double.valueOf(z0Input.getText().toString());
                    // Compute RLC's for chosen class.

                    // Solve for LP filter order ("n") and RLC values ("gN", for  N = 0 to n+1):
                    if (filterType.contentEquals("Chebyshev"))
                        filter.designChebyshev();
                    else
                        filter.designButterworth();
                    // Writes the solved order back into the N field. Replacing ',' with '.' keeps
                    // the text readable by Double.valueOf and Integer.valueOf when the locale
                    // formats decimals with a comma.
                    nInput.setText(decimalFormatDefault.format(filter.order).replace(",", "."));
                }
                } catch (NumberFormatException e) {
                    // Non-numeric text lands here. calcStatus returns to 0 so nothing is rendered,
                    // and the toast shows only when showMessage is true.
                    if (showMessage) {
                        toast.setText(fillInText);
                        toast.show();
                    }
                    calcStatus = 0;
                }

            }
        } else {
            // Fixed-order mode requires N instead of the stop-band loss. A non-integer N such as
            // "2.5" fails Integer.valueOf below and shows the same fill-in message.
            if (fcInput.getText().length() == 0 || fcInput.getText().toString().equals(" ") ||
                    fsInput.getText().length() == 0 || fsInput.getText().toString().equals(" ") ||
                    ilInInput.getText().length() == 0 || ilInInput.getText().toString().equals(" ") ||
                    nInput.getText().length() == 0 || nInput.getText().toString().equals(" ") ||
                    z0Input.getText().length() == 0 || z0Input.getText().toString().equals(" ")) {

                if (showMessage) {
                    toast.setText(fillInText);
                    toast.show();
                }
                calcStatus = 0;
            } else {
                calcStatus = 1;
                // Read in pertinent inputs.
                try {
                filter.passbandEdge = Double.valueOf(fcInput.getText().toString()) * fcScale;
                filter.stopbandEdge = Double.valueOf(fsInput.getText().toString()) * fsScale;

                if (filter.passbandEdge > filter.stopbandEdge) {
                    toast.setText("Cut-off frequency (fc) must be lower than stop frequency (fs)");
                    toast.show();
                    calcStatus = 0;
                } else {
                    // In this mode the order is an input and the stop-band attenuation becomes the
                    // output.
                    filter.order = Integer.valueOf(nInput.getText().toString());
                    filter.passbandRipple = Double.valueOf(ilInInput.getText().toString());
                    filter.impedance = Double.valueOf(z0Input.getText().toString());

                    // Compute RLC's for chosen class.

                    // Solve for stop-band insertion loss and RLC values ("gN", for  N = 0 to n+1) at the given order:
                    if (filterType.contentEquals("Chebyshev"))
                        filter.designChebyshevFixedOrder();
                    else
                        filter.designButterworthFixedOrder();
                    // Writes the computed stop-band attenuation into its field, which in this mode
                    // shows a result rather than an input.
                    ilOutInput.setText(decimalFormatDefault.format(filter.stopbandAttenuation).replace(",", "."));
                }
                } catch (NumberFormatException e) {
                    if (showMessage) {
                        toast.setText(fillInText);
                        toast.show();
                    }
                    calcStatus = 0;
                }
            }
        }
        // Render the schematic for this filter (series ("T" or "I") or shunt ("Pi" or "II") orientation.
        if (calcStatus == 1) {
            boolnew = true;
            // The warning reports unclampedOrder, while every index below uses filter.order.
            // Rendering therefore stays within the twelve rows while filter.order is at most
            // maxSections.
            if (filter.unclampedOrder > maxSections) {
                toast.setText("Amount of sections is " + filter.unclampedOrder + ". Max allowed sections is " + maxSections);
                toast.show();
            }

            // Set prescribed filter order value into the GUI input field:
            nInput.setText(decimalFormatDefault.format(filter.order).replace(",", "."));

            // Set remaining component labels, values, units invisible for this filter size.
            for (int i = filter.order + 2; i < maxSections + 1; i++) {
                valueInputs[i].setVisibility(View.INVISIBLE);
                labelViews[i].setVisibility(View.INVISIBLE);
            }

            // L/C mode gives each ladder position a component value with a metric unit; g-value
            // mode is handled after this block.
            if (!gValues) {
                if (!seriesMode) {
                    // In the shunt-first layout, odd rows are capacitors and even rows are
                    // inductors, so order 5 shows Z1, C1, L1, C2, L2, C3, Z2 in rows 0 to 6.
                    filterImage.setImageDrawable(getResources().getDrawable(R.drawable.lowpass_lc_filter));
                    labelViews[1].setText("C1");  //C1
                    labelViews[2].setText("L1");  //L1
                    labelViews[3].setText("C2");  //C2
                    labelViews[4].setText("L2");  //L2
                    labelViews[5].setText("C3");  //C3
                    labelViews[6].setText("L3");  //L3
                    labelViews[7].setText("C4");  //C4
                    labelViews[8].setText("L4");  //L4
                    labelViews[9].setText("C5");  //C5
                    labelViews[10].setText("L5"); //L5
                    labelViews[11].setText("C6"); //C6

                    // Each pass fills capacitor row i and inductor row i + 1. For an odd order,
                    // the last pass writes row order + 1, which is then overwritten below with the
                    // load termination Z2.
                    for (int i = 1; i < filter.order + 1; i += 2) {
                        // Capacitor unit names and scale factors.
                        String[] unit_name_str = getResources().getStringArray(R.array.unit_cap);
                        String[] unit_name_num = getResources().getStringArray(R.array.unit_cap_d);


                        // Set appropriate shunt capacitor scale and adjust accordingly.
                        scaledValue = filter.normalizedCoeffs[i]; // Initialize...
                        // Set maximum allowable shift before defaulting to "F":
                        maxUnitIndex = unit_name_num.length - 1;
                        unitIndex = maxUnitIndex;
                        prefixShift = 0;
                        while (scaledValue < 0.1) {
                            scaledValue *= 1000;
                            prefixShift = prefixShift + 1;
                            unitIndex = maxUnitIndex - prefixShift;
                            if (prefixShift.intValue() > maxUnitIndex) {
                                unitIndex = 0;
                                break;
                            }
                        }

                        // The shown number divides the original coefficient, not scaledValue, by
                        // the chosen unit's multiplier, so the resource scale alone decides the
                        // digits displayed.
                        unitScales[i] = Double.parseDouble(unit_name_num[unitIndex]);
                        unitViews[i].setText(unit_name_str[unitIndex]);

                        valueInputs[i].setText(decimalFormatDefault.format(filter.normalizedCoeffs[i] /
                                unitScales[i]).replace(",", "."));  //C1

                        // Set appropriate series inductor scale and adjust accordingly.
                        // Inductor unit names and scale factors.
                        String[] unit_name_str_ind = getResources().getStringArray(R.array.unit_ind);
                        String[] unit_name_num_ind = getResources().getStringArray(R.array.unit_ind_d);

                        // The inductor row uses the same factor-of-1000 search on the unit_ind
                        // arrays. Here the index counts down from 4 and falls back to 0 after more
                        // than four steps.
                        scaledValue = filter.normalizedCoeffs[i + 1]; // Initialize...
                        // Set maximum allowable shift before defaulting to "H":
                        maxUnitIndex = unit_name_num_ind.length - 1;
                        unitIndex = maxUnitIndex;
                        prefixShift = 0;
                        while (scaledValue < 0.1) {
                            scaledValue *= 1000;
                            prefixShift = prefixShift + 1;
                            unitIndex = 4 - prefixShift;
                            if (prefixShift > 4) {
                                unitIndex = 0;
                                break;
                            }
                        }

                        unitScales[i + 1] = Double.parseDouble(unit_name_num_ind[unitIndex]);
                        unitViews[i + 1].setText(unit_name_str_ind[unitIndex]);

                        valueInputs[i + 1].setText(decimalFormatDefault.format(filter.normalizedCoeffs[i + 1] /
                                unitScales[i + 1]).replace(",", "."));  //L1
                    }
                } else {
                    // The series-first layout swaps the roles: odd rows are inductors and even
                    // rows capacitors, so order 3 shows Z1, L1, C1, L2, Z2.
                    filterImage.setImageDrawable(getResources().getDrawable(R.drawable.lowpass_lc_serie_filter));
                    labelViews[1].setText("L1");  //L1
                    labelViews[2].setText("C1");  //C1
                    labelViews[3].setText("L2");  //L2
                    labelViews[4].setText("C2");  //C2
                    labelViews[5].setText("L3");  //L3
                    labelViews[6].setText("C3");  //C3
                    labelViews[7].setText("L4");  //L4
                    labelViews[8].setText("C4");  //C4
                    labelViews[9].setText("L5");  //L5
                    labelViews[10].setText("C5"); //C5
                    labelViews[11].setText("L6"); //L6

                    // Each pass fills inductor row i and capacitor row i + 1 with the same prefix
                    // search as the shunt layout; the four resource arrays are reloaded on every
                    // pass.
                    for (int i = 1; i < filter.order + 1; i += 2) {
                        // Capacitor and inductor unit names and scale factors.
                        String[] unit_name_str = getResources().getStringArray(R.array.unit_cap);
                        String[] unit_name_num = getResources().getStringArray(R.array.unit_cap_d);
                        String[] unit_name_str_ind = getResources().getStringArray(R.array.unit_ind);
                        String[] unit_name_num_ind = getResources().getStringArray(R.array.unit_ind_d);

                        // Set appropriate series inductor scale and adjust accordingly.
                        scaledValue = filter.normalizedCoeffs[i]; // Initialize...
                        // Set maximum allowable shift before defaulting to "H":
                        maxUnitIndex = unit_name_num_ind.length - 1;
                        unitIndex = maxUnitIndex;
                        prefixShift = 0;
                        while (scaledValue < 0.1) {
                            scaledValue *= 1000;
                            prefixShift = prefixShift + 1;
                            unitIndex = maxUnitIndex - prefixShift;
                            if (prefixShift.intValue() > maxUnitIndex) {
                                unitIndex = 0;
                                break;
                            }
                        }

                        unitScales[i] = Double.parseDouble(unit_name_num_ind[unitIndex]);
                        unitViews[i].setText(unit_name_str_ind[unitIndex]);

                        valueInputs[i].setText(decimalFormatDefault.format(filter.normalizedCoeffs[i] /
                                unitScales[i]).replace(",", "."));

                        // Set appropriate shunt capacitor scale and adjust accordingly.
                        scaledValue = filter.normalizedCoeffs[i + 1]; // Initialize...
                        // Set maximum allowable shift before defaulting to "F":
                        maxUnitIndex = unit_name_num.length - 1;
                        unitIndex = maxUnitIndex;
                        prefixShift = 0;
                        while (scaledValue < 0.1) {
                            scaledValue *= 1000;
                            prefixShift = prefixShift + 1;
                            unitIndex = maxUnitIndex - prefixShift;
                            if (prefixShift > 4) {
                                unitIndex = 0;
                                break;
                            }
                        }

                        unitScales[i + 1] = Double.parseDouble(unit_name_num[unitIndex]);
                        unitViews[i + 1].setText(unit_name_str[unitIndex]);

                        valueInputs[i + 1].setText(decimalFormatDefault.format(filter.normalizedCoeffs[i + 1] /
                                unitScales[i + 1]).replace(",", "."));

                    }
                }
                // Rows 0 and order + 1 hold the source and load terminations from scaledCoeffs.
                // Row order + 1 is written after the loop, so it replaces any component value the
                // loop left there.
                valueInputs[0].setText(decimalFormatDefault.format(filter.scaledCoeffs[0]).replace(",", "."));
                valueInputs[filter.order + 1].setText(decimalFormatDefault.format(filter.scaledCoeffs[filter.order + 1]).replace(",", "."));

                // Set remaining component labels, values, units visible for this filter size.
                for (int i = 0; i < filter.order + 2; i++) {
                    valueInputs[i].setVisibility(View.VISIBLE);
                    labelViews[i].setVisibility(View.VISIBLE);
                    unitViews[i].setVisibility(View.VISIBLE);
                }

                // Termination labels and the ohm unit are set after the component loop, so they
                // replace any component label or unit left at those rows.
                labelViews[0].setText("Z1"); //Z1
                labelViews[filter.order + 1].setText("Z2"); //Z2
                unitViews[filter.order + 1].setText("\u2126"); //Ω

                // Rows past order + 1 up to row 11 are hidden, which removes leftovers from a
                // longer earlier design.
                for (int i = filter.order + 2; i < maxSections + 2; i++) {
                    unitViews[i].setVisibility(View.INVISIBLE);
                    labelViews[i].setVisibility(View.INVISIBLE);
                    valueInputs[i].setVisibility(View.INVISIBLE);
                }
                unitViews[filter.order + 1].setVisibility(View.VISIBLE); //Ω
                unitViews[0].setVisibility(View.VISIBLE); //Ω
                unitViews[filter.order + 1].setVisibility(View.VISIBLE); //Ω

            }

            // g-value mode shows the raw g-values (gValues) with no units, so every unit view is
            // hidden and labels are fixed to g0..g11.
            if (gValues) {
                // Series or shunt only changes the schematic here. Both branches write
                // filter.gValues[0..order+1] into the visible rows and hide the rest.
                if (seriesMode) {
                    filterImage.setImageDrawable(getResources().getDrawable(R.drawable.lowpass_serie_filter));
                    for (int i = 0; i < filter.order + 2; i++) {
                        valueInputs[i].setText(decimalFormatDefault.format(filter.gValues[i]).replace(",", "."));
                        valueInputs[i].setVisibility(View.VISIBLE);
                        labelViews[i].setVisibility(View.VISIBLE);
                    }
                    for (int i = filter.order + 2; i < maxSections + 2; i++) {
                        valueInputs[i].setVisibility(View.INVISIBLE);
                        labelViews[i].setVisibility(View.INVISIBLE);
                    }

                } else {
                    filterImage.setImageDrawable(getResources().getDrawable(R.drawable.lowpass_filter));
                    for (int i = 0; i < filter.order + 2; i++) {
                        valueInputs[i].setText(decimalFormatDefault.format(filter.gValues[i]).replace(",", "."));
                        valueInputs[i].setVisibility(View.VISIBLE);
                        labelViews[i].setVisibility(View.VISIBLE);
                    }


                    for (int i = filter.order + 2; i < maxSections + 2; i++) {
                        valueInputs[i].setVisibility(View.INVISIBLE);
                        labelViews[i].setVisibility(View.INVISIBLE);
                    }
                }
                // All twelve unit views are hidden because g-values carry no unit.
                for (int i = 0; i < maxSections + 2; i++)
                    unitViews[i].setVisibility(View.INVISIBLE);


                // Labels g0 to g11 are set on every row, visible or not, so no component names
                // remain after switching from L/C mode.
                labelViews[0].setText("g0"); //g0
                labelViews[1].setText("g1"); //g1
                labelViews[2].setText("g2"); //g2
                labelViews[3].setText("g3"); //g3
                labelViews[4].setText("g4"); //g4
                labelViews[5].setText("g5"); //g5
                labelViews[6].setText("g6"); //g6
                labelViews[7].setText("g7"); //g7
                labelViews[8].setText("g8"); //g8
                labelViews[9].setText("g9"); //g9
                labelViews[10].setText("g10"); //g10
                labelViews[11].setText("g11"); //g11


            }

        }
        // True only when the inputs were complete and numeric, fc was not above fs, and a design
        // ran.
        return boolnew;
    }

    /**
     * Clears the inputs and the twelve result fields but leaves Z0, the spinners, the radios and
     * the mode flags unchanged; Z0 is cleared by clearZ0Input on the second clear press.
     */
    public void clearInputs() {
        fsInput.setText("");
        fcInput.setText("");
        nInput.setText("");
        ilInInput.setText("");
        ilOutInput.setText("");
        valueInputs[0].setText("");
        valueInputs[1].setText("");
        valueInputs[2].setText("");
        valueInputs[3].setText("");
        valueInputs[4].setText("");
        valueInputs[5].setText("");
        valueInputs[6].setText("");
        valueInputs[7].setText("");
        valueInputs[8].setText("");
        valueInputs[9].setText("");
        valueInputs[10].setText("");
        valueInputs[11].setText("");

    }

    public void clearZ0Input() {
        z0Input.setText("");
    }

    /**
     * The ad appears only after a user calculation and only once it has finished loading;
     * otherwise leaving the screen shows nothing.
     */
    public void showInterstitial() {
        // Show the ad if it's ready.
        if (calculated && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // The activity starts finishing first, and the ad, if ready, is shown afterwards.
        super.onBackPressed();
        showInterstitial();
    }

    //==========================================================================
    // Activity framework functions
    //==========================================================================
    // Called when activity view is constructed.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set home button to enable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Enables the action bar's up arrow, which arrives as android.R.id.home in
            // onOptionsItemSelected.
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setContentView(R.layout.lowpass_filter);

        // Portrait orientation is locked whenever the application object's isHomeUpEnabled flag is
        // false.
        if (!((global_var) this.getApplication()).isHomeUpEnabled()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Order matters here: the views must exist before defaults are written, and
        // loadPreferences then overwrites those fields from the last session and ends with a
        // silent calculate.
        initViews();
        setDefaultValues();
        loadPreferences();

        // The interstitial is created and starts loading only when the application enables ads;
        // showInterstitial is the only place it is shown.
        if (((global_var) this.getApplication()).getAdsEnabled()) {
            adUnitId = ((global_var) this.getApplication()).getAdUnitId();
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
        inflater.inflate(R.menu.filter_menu_new, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Reset restores the saved defaults without recalculating, so the result rows stay
            // empty until the next calculation.
            case R.id.Reset_Default:
                resetDefaults();
                clearToggle = false;
                return true;
            case R.id.Save_Default:
                saveDefaults();
                return true;
            // Switches to raw g-values. calculate(false) redraws silently and, when it succeeds,
            // installs the g-value schematic itself.
            case R.id.g_values:
                gValues = true;
                item.setChecked(gValues);
                if (seriesMode)
                    filterImage.setImageDrawable(getResources().getDrawable(R.drawable.lowpass_lc_serie_filter));
                else
                    filterImage.setImageDrawable(getResources().getDrawable(R.drawable.lowpass_lc_filter));
                calculate(false);
                return true;
            case R.id.Chebyshev:
                // Changing the filter type only sets the fields and the title; calculate(false)
                // then reruns the design for the new type without any missing-input toast.
                filterType = "Chebyshev";
                chebyshevSelected = true;
                butterworthSelected = false;
                item.setChecked(true);
                titleText.setText(filterType);
                calculate(false);
                return true;
            case R.id.Butterworth:
                filterType = "Butterworth";
                butterworthSelected = true;
                chebyshevSelected = false;
                item.setChecked(true);
                titleText.setText(filterType);
                // Choosing Butterworth sets the pass-band loss field to 3 before recalculating.
                ilInInput.setText("3");
                calculate(false);
                return true;
            case android.R.id.home:
                // Up navigation shows the ad if it is ready and then finishes, the same as the
                // back-button path.
                showInterstitial();
                finish();
                return true;
            case R.id.Series:
                // Series and shunt set the layout flag and the L/C schematic, then recalculate so
                // the rows and labels follow the new component order.
                seriesMode = true;
                item.setChecked(true);
                filterImage.setImageDrawable(getResources().getDrawable(R.drawable.lowpass_lc_serie_filter));
                calculate(false);
                return true;
            case R.id.Shunt:
                seriesMode = false;
                item.setChecked(true);
                filterImage.setImageDrawable(getResources().getDrawable(R.drawable.lowpass_lc_filter));
                calculate(false);
                return true;
            case R.id.lc_values:
                // Returns to L/C display; the recalculation restores component labels, units and
                // the L/C schematic.
                gValues = false;
                item.setChecked(true);
                if (seriesMode)
                    filterImage.setImageDrawable(getResources().getDrawable(R.drawable.lowpass_lc_serie_filter));
                else
                    filterImage.setImageDrawable(getResources().getDrawable(R.drawable.lowpass_lc_filter));
                calculate(false);

                return true;
            case R.id.help:
                startActivity(new Intent(this, lowpass_filter_help.class));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the current session on every pause, so loadPreferences in the next onCreate
        // restores it.
        savePreferences();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Check marks are rebuilt from the mode fields each time the menu is prepared, which is
        // how values loaded from preferences or a reset appear in the menu.
        if(chebyshevSelected)
            ((MenuItem)menu.findItem(R.id.Chebyshev)).setChecked(true);
        if(butterworthSelected)
            ((MenuItem)menu.findItem(R.id.Butterworth)).setChecked(true);
        ((MenuItem)menu.findItem(gValues ? R.id.g_values : R.id.lc_values)).setChecked(true);
        ((MenuItem)menu.findItem(seriesMode ? R.id.Series : R.id.Shunt)).setChecked(true);

        return true;
    }

    //==========================================================================
    // Options item menu functions
    //==========================================================================
    public void loadPreferences() {
        // Each field is set from the last-session file, using built-in fallbacks such as fc 1, fs
        // 3 and Z0 50 when a key is absent; mode 0 opens the file in private mode.
        SharedPreferences prefs = getSharedPreferences(prefFileName, 0);

        fcInput.setText(prefs.getString("lowpass_filter_fc", "1"));

        fsInput.setText(prefs.getString("lowpass_filter_fs", "3"));

        ilInInput.setText(prefs.getString("lowpass_filter_ILin", "0.5"));

        ilOutInput.setText(prefs.getString("lowpass_filter_ILout", "17"));

        z0Input.setText(prefs.getString("lowpass_filter_Z0", "50"));

        // N falls back to empty, and the radio fallbacks select solving the order from stop-band
        // loss, so a first run needs no order.
        nInput.setText(prefs.getString("lowpass_filter_N", ""));

        fcSpinner.setSelection(prefs.getInt("lowpass_filter_spinner_fc", 3));

        fsSpinner.setSelection(prefs.getInt("lowpass_filter_spinner_fs", 3));

        nRadio.setChecked(prefs.getBoolean("radio_lowpass_filter_N", false));
        ilOutRadio.setChecked(prefs.getBoolean("radio_lowpass_filter_ILout", true));

        // If both type flags were stored as true, the Butterworth block runs second and its type
        // wins.
        chebyshevSelected = prefs.getBoolean("CHEBYSHEV", true);
        butterworthSelected = prefs.getBoolean("BUTTERWORTH", false);
        gValues = prefs.getBoolean("G_VALUES", false);
        seriesMode = prefs.getBoolean("SERIES", false);

        if(seriesMode)
            filterImage.setImageDrawable(getResources().getDrawable(R.drawable.lowpass_lc_serie_filter));
        else
            filterImage.setImageDrawable(getResources().getDrawable(R.drawable.lowpass_lc_filter));

        if(chebyshevSelected) {
            filterType = "Chebyshev";
            titleText.setText(filterType);
        }

        if(butterworthSelected) {
            filterType = "Butterworth";
            titleText.setText(filterType);
        }

        if(gValues)
            if(seriesMode)
                filterImage.setImageDrawable(getResources().getDrawable(R.drawable.lowpass_lc_serie_filter));
            else
                filterImage.setImageDrawable(getResources().getDrawable(R.drawable.lowpass_lc_filter));
        else
            if(seriesMode)
                filterImage.setImageDrawable(getResources().getDrawable(R.drawable.lowpass_lc_serie_filter));
            else
                filterImage.setImageDrawable(getResources().getDrawable(R.drawable.lowpass_lc_filter));
        // A silent calculation fills the result rows from the restored inputs; no toast shows if
        // they are incomplete.
        calculate(false);
    }

    public void resetDefaults() {
        // Reads the user-saved defaults file, not the last-session file, with the same built-in
        // fallbacks as loadPreferences.
        SharedPreferences defaultSettings = getSharedPreferences(defaultFileName, 0);

        fcInput.setText(defaultSettings.getString("lowpass_filter_fc", "1"));

        fsInput.setText(defaultSettings.getString("lowpass_filter_fs", "3"));

        ilInInput.setText(defaultSettings.getString("lowpass_filter_ILin", "0.5"));

        ilOutInput.setText(defaultSettings.getString("lowpass_filter_ILout", "17"));

        z0Input.setText(defaultSettings.getString("lowpass_filter_Z0", "50"));

        nInput.setText(defaultSettings.getString("lowpass_filter_N", ""));

        fcSpinner.setSelection(defaultSettings.getInt("lowpass_filter_spinner_fc", 3));

        fsSpinner.setSelection(defaultSettings.getInt("lowpass_filter_spinner_fs", 3));

        nRadio.setChecked(defaultSettings.getBoolean("radio_lowpass_filter_N", false));
        ilOutRadio.setChecked(defaultSettings.getBoolean("radio_lowpass_filter_ILout", true));

        // Result rows are emptied because no calculation runs after a reset.
        valueInputs[0].setText("");
        valueInputs[1].setText("");
        valueInputs[2].setText("");
        valueInputs[3].setText("");
        valueInputs[4].setText("");
        valueInputs[5].setText("");
        valueInputs[6].setText("");
        valueInputs[7].setText("");
        valueInputs[8].setText("");
        valueInputs[9].setText("");
        valueInputs[10].setText("");
        valueInputs[11].setText("");

        chebyshevSelected = defaultSettings.getBoolean("CHEBYSHEV", true);
        butterworthSelected = defaultSettings.getBoolean("BUTTERWORTH", false);
        gValues = defaultSettings.getBoolean("G_VALUES", false);
        seriesMode = defaultSettings.getBoolean("SERIES", false);

        if(seriesMode)
            filterImage.setImageDrawable(getResources().getDrawable(R.drawable.lowpass_lc_serie_filter));
        else
            filterImage.setImageDrawable(getResources().getDrawable(R.drawable.lowpass_lc_filter));

        if(chebyshevSelected) {
            filterType = "Chebyshev";
            titleText.setText(filterType);
        }

        if(butterworthSelected) {
            filterType = "Butterworth";
            titleText.setText(filterType);
        }

        if(gValues)
            if(seriesMode)
                filterImage.setImageDrawable(getResources().getDrawable(R.drawable.lowpass_lc_serie_filter));
            else
                filterImage.setImageDrawable(getResources().getDrawable(R.drawable.lowpass_lc_filter));
        else
            if(seriesMode)
                filterImage.setImageDrawable(getResources().getDrawable(R.drawable.lowpass_lc_serie_filter));
            else
                filterImage.setImageDrawable(getResources().getDrawable(R.drawable.lowpass_lc_filter));
        // Makes the menu prepare again, so the check marks follow the restored mode flags.
        invalidateOptionsMenu();
    }

    public void saveDefaults() {
        // Stores the current inputs and modes as defaults for resetDefaults to restore later; it
        // uses the same keys as savePreferences but a different file.
        SharedPreferences defaultSettings = getSharedPreferences(defaultFileName, 0);
        // We need an Editor object to make preference changes.
        SharedPreferences.Editor editor = defaultSettings.edit();
        editor.putString("lowpass_filter_fc", fcInput.getText().toString());

        editor.putString("lowpass_filter_fs", fsInput.getText().toString());

        editor.putString("lowpass_filter_ILin", ilInInput.getText().toString());

        editor.putString("lowpass_filter_ILout", ilOutInput.getText().toString());

        editor.putString("lowpass_filter_Z0", z0Input.getText().toString());

        editor.putString("lowpass_filter_N", nInput.getText().toString());

        editor.putInt("lowpass_filter_spinner_fc", fcSpinner.getSelectedItemPosition());

        editor.putInt("lowpass_filter_spinner_fs", fsSpinner.getSelectedItemPosition());

        editor.putBoolean("radio_lowpass_filter_N", nRadio.isChecked());
        editor.putBoolean("radio_lowpass_filter_ILout", ilOutRadio.isChecked());

        editor.putBoolean("CHEBYSHEV", chebyshevSelected);
        editor.putBoolean("BUTTERWORTH", butterworthSelected);
        editor.putBoolean("G_VALUES", gValues);
        editor.putBoolean("SERIES", seriesMode);

        // Apply the edits
        editor.apply();
    }

    public void savePreferences() {
        // Uses the same keys as saveDefaults, written to the last-session file that
        // loadPreferences reads.
        SharedPreferences prefs = getSharedPreferences(prefFileName, 0);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("lowpass_filter_fc", fcInput.getText().toString());

        editor.putString("lowpass_filter_fs", fsInput.getText().toString());

        editor.putString("lowpass_filter_ILin", ilInInput.getText().toString());

        editor.putString("lowpass_filter_ILout", ilOutInput.getText().toString());

        editor.putString("lowpass_filter_Z0", z0Input.getText().toString());

        editor.putString("lowpass_filter_N", nInput.getText().toString());

        editor.putInt("lowpass_filter_spinner_fc", fcSpinner.getSelectedItemPosition());

        editor.putInt("lowpass_filter_spinner_fs", fsSpinner.getSelectedItemPosition());

        editor.putBoolean("radio_lowpass_filter_N", nRadio.isChecked());
        editor.putBoolean("radio_lowpass_filter_ILout", ilOutRadio.isChecked());

        editor.putBoolean("CHEBYSHEV", chebyshevSelected);
        editor.putBoolean("BUTTERWORTH", butterworthSelected);
        editor.putBoolean("G_VALUES", gValues);
        editor.putBoolean("SERIES", seriesMode);

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // onPause does not wait on storage.
        editor.apply();
    }

    public void setDefaultValues() {
        // Seeds the input fields; onCreate calls loadPreferences right afterwards, which sets each
        // of these fields again from a stored or fallback value.
        fcInput.setText("1");

        fsInput.setText("1.5");

        ilInInput.setText(".5");

        ilOutInput.setText("17");

        z0Input.setText("50");

    }
}
