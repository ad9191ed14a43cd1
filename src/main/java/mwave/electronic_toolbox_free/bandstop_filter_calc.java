/*
 * Android screen that designs a band-stop LC filter from two edge frequencies, a frequency between
 * them and level, impedance and order fields, then shows the component values in up to twelve rows
 * of fields. Each spinner picks a multiplier for its frequency field, and calculate builds a fresh
 * FilterDesign. In one mode it derives the order from ILout; in the other it derives ILout from a
 * given N. It then fills the rows with real values and unit labels, or with raw normalized values.
 * Menu choices set flags that pick the design routine, the value style and the series or shunt
 * drawing, and then rerun calculate. onCreate runs initViews, setDefaultValues and loadPreferences
 * in that order, and loadPreferences ends by calculating. onPause saves the fields, and the
 * response button passes the model's curves to ChartViewActivity.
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

public class bandstop_filter_calc extends Activity {

    /**
     * Replaced on every calculate call; the response button reads this object only after calculate
     * has returned true, so its inputs match the fields on screen.
     */
    private FilterDesign filterModel;

    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    private String adUnitId;
    /**
     * Set to true by both calculate buttons and read by showAdOnExit; nothing in this class sets
     * it back to false, so once a calculation is requested it stays true for the activity's
     * lifetime.
     */
    private boolean adPending = false;

    /**
     * Both file names come from string resources in initViews: prefFileName holds the last-used
     * state written in onPause, and defaultFileName holds the user's saved defaults from the menu.
     */
    public String prefFileName;
    public String defaultFileName;
    public String fillInText;
    private InputMethodManager imm;

    private EditText fc1Input;
    private EditText fc2Input;
    private EditText fsInput;
    private EditText nInput;
    private EditText ilInInput;
    private EditText ilOutInput;
    private EditText z0Input;
    /**
     * Rows 0 to maxSections + 1 are the only ones initViews binds (indices 0 to 11). Every
     * visibility loop runs up to that bound, so raising this value above 10 would reach array
     * slots that were never assigned.
     */
    private Integer maxSections = 10;
    /**
     * 1 after a run whose inputs parsed and passed the range check, 0 otherwise; the output stage
     * and the return value depend on it.
     */
    private Integer calcOk = 0;
    /**
     * Sized 28, but initViews fills only indices 0 to 11. Row 0 holds the Z1/Z2 terminations and
     * rows 1 to 11 hold C1..C11 and L1..L11.
     */
    private EditText[] gInputs = new EditText[28];
    private TextView[] gLabels = new TextView[28];
    private TextView[] capUnitLabels = new TextView[28];
    private EditText[] lInputs = new EditText[28];
    private TextView[] lLabels = new TextView[28];
    private TextView[] indUnitLabels = new TextView[28];
    /**
     * Frequency multipliers looked up from the spinner text in calculate. If a spinner's text
     * matches no entry, the value from the previous run, or 1, is kept.
     */
    private double fc1Scale = 1;
    private double fc2Scale = 1;
    private double fsScale = 1;
    /**
     * Per-row divisors chosen by the unit search in calculate; only indices 1 to order are
     * written, and each divides the raw model value before display.
     */
    private double[] capUnits = new double[14];
    private double[] indUnits = new double[14];

    RadioButton nRadio, ilOutRadio;
    private Spinner fc1Spinner, fc2Spinner, fsSpinner;
    private ImageView filterImage;

    /**
     * Read by the response button to choose the response routine and chart name; the menu and both
     * load routines keep it in step with chebyshevSelected and butterworthSelected.
     */
    private String filterType = new String("Chebyshev");
    /**
     * Makes Clear work in two stages: the first press empties the inputs, and a second press in a
     * row also empties Z0. Any calculate button press resets the sequence.
     */
    private boolean clearToggle = false;
    private TextView titleView;
    private boolean chebyshevSelected = true;
    private boolean butterworthSelected = false;
    /**
     * false shows scaled values with unit prefixes and terminations in ohms; true shows the
     * model's raw normalized arrays in F and H.
     */
    private boolean normalizedLc = false;
    /**
     * Copied into each new FilterDesign and used to pick the series or shunt circuit drawing.
     */
    private boolean seriesMode = false;

    /**
     * Scratch state for the unit-prefix search in calculate, reused for the capacitor and inductor
     * of each row.
     */
    private Integer prefixShift;
    private Integer unitIndex;
    private Integer lastUnitIndex;
    private Double scaledValue, scaledInductance;


    /**
     * Must run before any other method here, because every field access elsewhere assumes these
     * views are bound; onCreate calls it right after setContentView.
     */
    private void initViews() {

        prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
        defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
        fillInText = getResources().getString(R.string.FILL_IN_TEXT);

        imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        fc1Input = (EditText) findViewById(R.id.bandstop_filter_fc1);
        fc2Input = (EditText) findViewById(R.id.bandstop_filter_fc2);
        fsInput = (EditText) findViewById(R.id.bandstop_filter_fs);
        nInput = (EditText) findViewById(R.id.bandstop_filter_N);
        ilInInput = (EditText) findViewById(R.id.bandstop_filter_ILin);
        ilOutInput = (EditText) findViewById(R.id.bandstop_filter_ILout);
        z0Input = (EditText) findViewById(R.id.bandstop_filter_Z0);

        // Row n of gInputs pairs with row n of gLabels and capUnitLabels, and lInputs pairs the
        // same way with lLabels and indUnitLabels; calculate relies on this index alignment.
        gInputs[0] = (EditText) findViewById(R.id.bandstop_filter_g0);
        gInputs[1] = (EditText) findViewById(R.id.bandstop_filter_g1);
        gInputs[2] = (EditText) findViewById(R.id.bandstop_filter_g2);
        gInputs[3] = (EditText) findViewById(R.id.bandstop_filter_g3);
        gInputs[4] = (EditText) findViewById(R.id.bandstop_filter_g4);
        gInputs[5] = (EditText) findViewById(R.id.bandstop_filter_g5);
        gInputs[6] = (EditText) findViewById(R.id.bandstop_filter_g6);
        gInputs[7] = (EditText) findViewById(R.id.bandstop_filter_g7);
        gInputs[8] = (EditText) findViewById(R.id.bandstop_filter_g8);
        gInputs[9] = (EditText) findViewById(R.id.bandstop_filter_g9);
        gInputs[10] = (EditText) findViewById(R.id.bandstop_filter_g10);
        gInputs[11] = (EditText) findViewById(R.id.bandstop_filter_g11);

        lInputs[0] = (EditText) findViewById(R.id.bandstop_filter_2g0);
        lInputs[1] = (EditText) findViewById(R.id.bandstop_filter_2g1);
        lInputs[2] = (EditText) findViewById(R.id.bandstop_filter_2g2);
        lInputs[3] = (EditText) findViewById(R.id.bandstop_filter_2g3);
        lInputs[4] = (EditText) findViewById(R.id.bandstop_filter_2g4);
        lInputs[5] = (EditText) findViewById(R.id.bandstop_filter_2g5);
        lInputs[6] = (EditText) findViewById(R.id.bandstop_filter_2g6);
        lInputs[7] = (EditText) findViewById(R.id.bandstop_filter_2g7);
        lInputs[8] = (EditText) findViewById(R.id.bandstop_filter_2g8);
        lInputs[9] = (EditText) findViewById(R.id.bandstop_filter_2g9);
        lInputs[10] = (EditText) findViewById(R.id.bandstop_filter_2g10);
        lInputs[11] = (EditText) findViewById(R.id.bandstop_filter_2g11);

        gLabels[0] = (TextView) findViewById(R.id._bandstop_filter_g0);
        gLabels[1] = (TextView) findViewById(R.id._bandstop_filter_g1);
        gLabels[2] = (TextView) findViewById(R.id._bandstop_filter_g2);
        gLabels[3] = (TextView) findViewById(R.id._bandstop_filter_g3);
        gLabels[4] = (TextView) findViewById(R.id._bandstop_filter_g4);
        gLabels[5] = (TextView) findViewById(R.id._bandstop_filter_g5);
        gLabels[6] = (TextView) findViewById(R.id._bandstop_filter_g6);
        gLabels[7] = (TextView) findViewById(R.id._bandstop_filter_g7);
        gLabels[8] = (TextView) findViewById(R.id._bandstop_filter_g8);
        gLabels[9] = (TextView) findViewById(R.id._bandstop_filter_g9);
        gLabels[10] = (TextView) findViewById(R.id._bandstop_filter_g10);
        gLabels[11] = (TextView) findViewById(R.id._bandstop_filter_g11);

        lLabels[0] = (TextView) findViewById(R.id._bandstop_filter_2g0);
        lLabels[1] = (TextView) findViewById(R.id._bandstop_filter_2g1);
        lLabels[2] = (TextView) findViewById(R.id._bandstop_filter_2g2);
        lLabels[3] = (TextView) findViewById(R.id._bandstop_filter_2g3);
        lLabels[4] = (TextView) findViewById(R.id._bandstop_filter_2g4);
        lLabels[5] = (TextView) findViewById(R.id._bandstop_filter_2g5);
        lLabels[6] = (TextView) findViewById(R.id._bandstop_filter_2g6);
        lLabels[7] = (TextView) findViewById(R.id._bandstop_filter_2g7);
        lLabels[8] = (TextView) findViewById(R.id._bandstop_filter_2g8);
        lLabels[9] = (TextView) findViewById(R.id._bandstop_filter_2g9);
        lLabels[10] = (TextView) findViewById(R.id._bandstop_filter_2g10);
        lLabels[11] = (TextView) findViewById(R.id._bandstop_filter_2g11);

        capUnitLabels[0] = (TextView) findViewById(R.id.bandstop_filter_g0_);
        capUnitLabels[1] = (TextView) findViewById(R.id.bandstop_filter_g1_);
        capUnitLabels[2] = (TextView) findViewById(R.id.bandstop_filter_g2_);
        capUnitLabels[3] = (TextView) findViewById(R.id.bandstop_filter_g3_);
        capUnitLabels[4] = (TextView) findViewById(R.id.bandstop_filter_g4_);
        capUnitLabels[5] = (TextView) findViewById(R.id.bandstop_filter_g5_);
        capUnitLabels[6] = (TextView) findViewById(R.id.bandstop_filter_g6_);
        capUnitLabels[7] = (TextView) findViewById(R.id.bandstop_filter_g7_);
        capUnitLabels[8] = (TextView) findViewById(R.id.bandstop_filter_g8_);
        capUnitLabels[9] = (TextView) findViewById(R.id.bandstop_filter_g9_);
        capUnitLabels[10] = (TextView) findViewById(R.id.bandstop_filter_g10_);
        capUnitLabels[11] = (TextView) findViewById(R.id.bandstop_filter_g11_);

        indUnitLabels[0] = (TextView) findViewById(R.id.bandstop_filter_2g0_);
        indUnitLabels[1] = (TextView) findViewById(R.id.bandstop_filter_2g1_);
        indUnitLabels[2] = (TextView) findViewById(R.id.bandstop_filter_2g2_);
        indUnitLabels[3] = (TextView) findViewById(R.id.bandstop_filter_2g3_);
        indUnitLabels[4] = (TextView) findViewById(R.id.bandstop_filter_2g4_);
        indUnitLabels[5] = (TextView) findViewById(R.id.bandstop_filter_2g5_);
        indUnitLabels[6] = (TextView) findViewById(R.id.bandstop_filter_2g6_);
        indUnitLabels[7] = (TextView) findViewById(R.id.bandstop_filter_2g7_);
        indUnitLabels[8] = (TextView) findViewById(R.id.bandstop_filter_2g8_);
        indUnitLabels[9] = (TextView) findViewById(R.id.bandstop_filter_2g9_);
        indUnitLabels[10] = (TextView) findViewById(R.id.bandstop_filter_2g10_);
        indUnitLabels[11] = (TextView) findViewById(R.id.bandstop_filter_2g11_);

        titleView = (TextView) findViewById(R.id.bandstop_filter_title);

        fc1Spinner = (Spinner) findViewById(R.id.bandstop_filter_spinner_fc1);
        fc2Spinner = (Spinner) findViewById(R.id.bandstop_filter_spinner_fc2);
        fsSpinner = (Spinner) findViewById(R.id.bandstop_filter_spinner_fs);
        filterImage = (ImageView) findViewById(R.id.bandstop_filter);

        // Create an ArrayAdapter using the string array and the spinner layout
        ArrayAdapter<CharSequence> freqAdapter1 = ArrayAdapter.createFromResource(
                this, R.array.freq2,R.layout.spinnerlayout);
        // Specify the layout to use when the list of choices appears
        freqAdapter1.setDropDownViewResource(R.layout.spinner_item);
        // Apply the adapter to the spinner
        fc1Spinner.setAdapter(freqAdapter1);
        // Index 3 is only the initial choice; loadPreferences replaces it with the saved position
        // or the same fallback of 3.
        fc1Spinner.setSelection(3);

        // Create an ArrayAdapter using the string array and the spinner layout
        ArrayAdapter<CharSequence> freqAdapter2 = ArrayAdapter.createFromResource(
                this, R.array.freq2,R.layout.spinnerlayout);
        // Specify the layout to use when the list of choices appears
        freqAdapter2.setDropDownViewResource(R.layout.spinner_item);
        // Apply the adapter to the spinner
        fc2Spinner.setAdapter(freqAdapter2);
        fc2Spinner.setSelection(3);

        // Create an ArrayAdapter using the string array and the spinner layout
        ArrayAdapter<CharSequence> freqAdapter3 = ArrayAdapter.createFromResource(
                this, R.array.freq2,R.layout.spinnerlayout);
        // Specify the layout to use when the list of choices appears
        freqAdapter3.setDropDownViewResource(R.layout.spinner_item);
        // Apply the adapter to the spinner
        fsSpinner.setAdapter(freqAdapter3);
        fsSpinner.setSelection(3);

        nRadio = (RadioButton)findViewById(R.id.radio_bandstop_filter_N);
        ilOutRadio = (RadioButton)findViewById(R.id.radio_bandstop_filter_ILout);


        // Starts with all twelve rows hidden; calculate shows rows 0 to order once it has results.
        for (int i = 0; i < (maxSections + 2); i++)
        {
            gInputs[i].setVisibility(View.INVISIBLE);
            gLabels[i].setVisibility(View.INVISIBLE);
            capUnitLabels[i].setVisibility(View.INVISIBLE);
            lInputs[i].setVisibility(View.INVISIBLE);
            lLabels[i].setVisibility(View.INVISIBLE);
            indUnitLabels[i].setVisibility(View.INVISIBLE);
        }

        // First press clears inputs and arms the toggle; a second press in a row also clears Z0
        // and disarms it.
        Button calcButton = (Button) findViewById(R.id.button_clear);
        calcButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                clearInputs();
                if(clearToggle) {
                    clearOutput();
                    clearToggle = false;
                }
                else
                    clearToggle = true;
            }
        });

        // Marks an exit ad as due, then runs calculate with showMsg true so missing fields produce
        // the fill-in toast.
        Button adButton = (Button) findViewById(R.id.button_bandstop_filter);
        adButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adPending = true;
                calculate(true);
                clearToggle = false;
            }
        });

        // Recomputes from the current fields and opens the chart only if calculate succeeds, so
        // the chart never uses a model from stale inputs.
        Button responseButton = (Button) findViewById(R.id.button2_bandstop_filter);
        responseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle send = new Bundle();
                clearToggle = false;
                adPending = true;
                if (calculate(true) == true) {
                    // All three edges are expressed in fc1's unit. lowerEdge is the raw fc1 text;
                    // the others are scaled to Hz and divided by fc1Scale. Example: fc1 = 1 and
                    // fc2 = 2 in the same unit give upperEdge 2. If fc2's spinner multiplier is
                    // 1000 times fc1's, then fc2 = 2 gives upperEdge 2000.
                    filterModel.lowerEdge = Double.valueOf(fc1Input.getText().toString());
                    filterModel.upperEdge = (Double.valueOf(fc2Input.getText().toString()) * fc2Scale) / fc1Scale;
                    filterModel.targetEdge = (Double.valueOf(fsInput.getText().toString()) * fsScale) / fc1Scale;

                    // The fc1 unit text goes to the chart as "funit", matching the unit the three
                    // edge values were expressed in.
                    String fncSel = fc1Spinner.getSelectedItem().toString();
                    // The "Chebyshev" choice runs computeChebyshevResponse and the other choice runs
                    // computeButterworthResponse. The chart name follows filterType. The argument is 0 when
                    // ILout is the input, and the model's order when N is the input.
                    if (filterType.contentEquals("Chebyshev")) {
                        if( ilOutRadio.isChecked() == true)
                            filterModel.computeChebyshevResponse(0);
                        else
                            filterModel.computeChebyshevResponse( filterModel.order);

                        send.putString("name", "Chebyshev" );
                    }
                    else {
                        if( ilOutRadio.isChecked())
                            filterModel.computeButterworthResponse( 0);
                        else
                            filterModel.computeButterworthResponse( filterModel.order);
                        send.putString("name", "Butterworth");
                    }
                    send.putString("funit", fncSel );
                    // The order is sent as text; the response call above used 0 in ILout mode or
                    // this same order in N mode.
                    send.putString("N", Integer.toString( filterModel.order));
                    send.putString("title", "Band Stop filter");
                    // These arrays are filled by the compute response call just made, so that call
                    // must stay before these puts.
                    send.putFloatArray("ax", filterModel.frequencyAxis );
                    send.putFloatArray("ay", filterModel.magnitudeDb );
                    send.putFloatArray("ay2", filterModel.reflectionDb );

                    Intent intent = new Intent(bandstop_filter_calc.this, ChartViewActivity.class);
                    intent.putExtras(send);
                    // Start the new activity
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds a fresh FilterDesign on every call, so no state carries over from earlier runs.
     * Returns true only when every required field holds a number and the frequency range check
     * passes. showMsg only controls the fill-in toast.
     */
    public boolean calculate(Boolean showMsg) {

        // Four decimals for scaled values and six for normalized ones. Each formatted string has
        // commas replaced by dots because DecimalFormat uses the locale's separator, while
        // Double.valueOf, used on these fields later, accepts only a dot.
        DecimalFormat decimalFormat = new DecimalFormat("#.####");
        DecimalFormat tempFormat = new DecimalFormat("#.######");
        // seriesMode must be copied before any design routine runs, so that the routine sees the
        // current circuit choice.
        filterModel = new FilterDesign();
        filterModel.seriesMode = seriesMode;
        Integer shift;

        // One toast is reused for every message; each show below is preceded by setText, so the
        // initial text never appears.
        Toast toast = Toast.makeText(this, "Hello", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);

        String[] scale;
        String[] scaler;

        // freq2 and freq2_d are parallel arrays: the spinner's selected text is matched against
        // freq2, and the same index in freq2_d gives the numeric multiplier, so both must keep the
        // same length and order.
        scale = getResources().getStringArray(R.array.freq2);
        scaler = getResources().getStringArray(R.array.freq2_d);
        for(int j = 0; j < scale.length; j++) {
            if(fc1Spinner.getSelectedItem().equals(scale[j]))
                fc1Scale = Double.parseDouble(scaler[j]);
            if(fc2Spinner.getSelectedItem().equals(scale[j]))
                fc2Scale = Double.parseDouble(scaler[j]);
            if(fsSpinner.getSelectedItem().equals(scale[j]))
                fsScale = Double.parseDouble(scaler[j]);
        }

        // With the ILout radio checked, ILout is an input and N is an output; otherwise N is an
        // input and ILout is derived.
        if( ilOutRadio.isChecked() == true)
        {
            if(isNumber(fc1Input)
                    && isNumber(fc2Input)
                    && isNumber(fsInput)
                    && isNumber(ilInInput)
                    && isNumber(ilOutInput)
                    && isNumber(z0Input))
            {
                calcOk = 1;
                filterModel.lowerFrequency = Double.valueOf(fc1Input.getText().toString()) * fc1Scale;
                filterModel.upperFrequency = Double.valueOf(fc2Input.getText().toString()) * fc2Scale;
                filterModel.stopEdge = Double.valueOf(fsInput.getText().toString()) * fsScale;
                // Requires fc1 < fs < fc2 after scaling. Example with all three in one unit: fc1 =
                // 1, fc2 = 2, fs = 1.2 passes because 1 < 1.2 < 2; fs = 2.5 fails and shows the
                // toast.
                if( filterModel.stopEdge > filterModel.lowerFrequency &&  filterModel.stopEdge < filterModel.upperFrequency
                        && filterModel.upperFrequency > filterModel.lowerFrequency )
                {
                    // ILout feeds stopbandAttenuation and ILin feeds passbandRipple.
                    filterModel.stopbandAttenuation = Double.valueOf(ilOutInput.getText().toString());
                    filterModel.passbandRipple = Double.valueOf(ilInInput.getText().toString());
                    filterModel.impedance = Double.valueOf(z0Input.getText().toString());

                    if (chebyshevSelected) {
                        filterModel.designChebyshev();
                    } else {
                        // The field is set to 3 after passbandRipple was read, so this run uses
                        // the field's earlier text and the 3 applies from the next run; the
                        // Butterworth menu item sets 3 before calculating for that reason.
                        ilInInput.setText("3");
                        filterModel.designButterworth();
                    }

                    // Writes back the order and impedance the design produced, so the fields show
                    // what was actually used.
                    nInput.setText(decimalFormat.format(filterModel.order).replace(",","."));
                    z0Input.setText(decimalFormat.format(filterModel.impedance).replace(",","."));
                }
                else
                {
                    toast.setText("Stop frequency (fs) must be lower than the cut-off frequency fc2 and higher than cut-off frequency fc1 .");
                    toast.show();
                    calcOk = 0;
                }
            }
            else {
                if( showMsg) {
                    toast.setText(fillInText);
                    toast.show();
                }
                calcOk = 0;
            }
        }
        else
        {
            if(isNumber(fc1Input)
                    && isNumber(fc2Input)
                    && isNumber(fsInput)
                    && isNumber(ilInInput)
                    && isNumber(nInput)
                    && isNumber(z0Input))
            {
                calcOk = 1;
                filterModel.lowerFrequency = Double.valueOf(fc1Input.getText().toString()) * fc1Scale;
                filterModel.upperFrequency = Double.valueOf(fc2Input.getText().toString()) * fc2Scale;
                filterModel.stopEdge = Double.valueOf(fsInput.getText().toString()) * fsScale;
                if( filterModel.stopEdge > filterModel.lowerFrequency &&  filterModel.stopEdge < filterModel.upperFrequency
                        && filterModel.upperFrequency > filterModel.lowerFrequency )
                {
                    // In this mode the order comes from N, and the fixed-order routines derive the
                    // stopband level, which is written into ILout afterwards.
                    filterModel.order = Integer.valueOf(nInput.getText().toString());
                    filterModel.passbandRipple = Double.valueOf(ilInInput.getText().toString());
                    filterModel.impedance = Double.valueOf(z0Input.getText().toString());

                    if( chebyshevSelected ) {
                        filterModel.designChebyshevFixedOrder();
                    }
                    else
                    {
                        ilInInput.setText("3");
                        filterModel.designButterworthFixedOrder();
                    }

                    // ILout shows the attenuation the fixed-order design reached, in the same
                    // four-decimal format.
                    ilOutInput.setText(decimalFormat.format(filterModel.stopbandAttenuation).replace(",","."));
                }
                else
                {
                    toast.setText("Stop frequency (fs) must be lower than the cut-off frequency fc2 and higher than cut-off frequency fc1 .");
                    toast.show();
                    calcOk = 0;
                }
            }
            else {
                if( showMsg) {
                    toast.setText(fillInText);
                    toast.show();
                }
                calcOk = 0;
            }
        }


        // Outputs are touched only after a successful run; on failure the rows keep their previous
        // contents.
        if( calcOk == 1 ) {
            // Hide the soft keyboard.
            imm.hideSoftInputFromWindow(fc1Input.getWindowToken(), 0);

            // Only a warning: the rows shown below follow filterModel.order, not requestedOrder.
            if( filterModel.requestedOrder > maxSections )
            {
                toast.setText("Amount of sections is " + filterModel.requestedOrder + ". Max allowed sections is " + maxSections);
                toast.show();
            }

            // Runs in both modes, so N always matches the order the rows are drawn for.
            nInput.setText(decimalFormat.format(filterModel.order).replace(",","."));

            // Hides rows order + 2 up to maxSections; for order 5 that is rows 7 to 10. The loops
            // in each branch below again set visibility for every row from 0 to maxSections + 1.
            for( shift = ( filterModel.order + 2); shift < ( maxSections + 1) ; shift++)
            {
                gInputs[shift].setVisibility(View.INVISIBLE);
                gLabels[shift].setVisibility(View.INVISIBLE);
                lInputs[shift].setVisibility(View.INVISIBLE);
                lLabels[shift].setVisibility(View.INVISIBLE);
            }

            // Real-value mode: each row's raw capacitance and inductance is shown with the unit
            // prefix chosen below.
            if( normalizedLc == false ) {

                if( seriesMode)
                    filterImage.setImageDrawable(getResources().getDrawable(R.drawable.bandstop_lc_serie_filter));
                else
                    filterImage.setImageDrawable(getResources().getDrawable(R.drawable.bandstop_lc_filter));

                for (shift = 1; shift < (filterModel.order + 1); shift++) {

                    String[] capScale;
                    String[] capScaler;

                    // unit_cap gives the label text and unit_cap_d gives the matching multiplier
                    // at the same index.
                    capScale = getResources().getStringArray(R.array.unit_cap);
                    capScaler = getResources().getStringArray(R.array.unit_cap_d);

                    // The search starts at the last table entry. Each pass multiplies by 1000 and
                    // steps one entry toward index 0 until the value reaches 0.1. Example: 2e-9
                    // becomes 2e-6, then 2e-3, then 2 after three passes, so the last entry minus
                    // 3 is used. The displayed number is coeffU divided by that entry's
                    // multiplier, not scaledValue.
                    scaledValue =  filterModel.coeffU[ shift];
                    prefixShift = 0;
                    lastUnitIndex = capScaler.length - 1;
                    unitIndex = lastUnitIndex;

                    // A value of zero never grows, so the loop runs until it falls off the table
                    // and lands on index 0.
                    while( scaledValue < (double) 0.1 ) {
                        scaledValue = scaledValue * 1000;
                        prefixShift++;
                        unitIndex = lastUnitIndex - prefixShift;
                        // After the increment, prefixShift can equal lastUnitIndex and give index
                        // 0. One more pass exceeds it, forces index 0 and stops, so the index
                        // never goes negative.
                        if( prefixShift > lastUnitIndex ) {
                            unitIndex = 0;
                            break;
                        }
                    }

                    capUnits[shift] = Double.parseDouble(capScaler[unitIndex]);
                    capUnitLabels[shift].setText(capScale[unitIndex]);
                    gInputs[shift].setText(decimalFormat.format(filterModel.coeffU[shift] / capUnits[shift]).replace(",", "."));

                    scaledInductance =  filterModel.coeffV[ shift];
                    prefixShift = 0;
                    // Unlike the capacitor search, the inductor search starts at fixed entry 4
                    // rather than the table end, so unit_ind and unit_ind_d need at least five
                    // entries.
                    lastUnitIndex = 4;
                    unitIndex = lastUnitIndex;

                    while( scaledInductance < (double) 0.1 ) {
                        scaledInductance = scaledInductance * 1000;
                        prefixShift++;
                        unitIndex = lastUnitIndex - prefixShift;
                        if( prefixShift > lastUnitIndex ) {
                            unitIndex = 0;
                            break;
                        }
                    }

                    String[] indScale;
                    String[] indScaler;

                    // The inductor tables are loaded after the search, which used only the fixed
                    // start index; label and multiplier are then taken from the same index.
                    indScale = getResources().getStringArray(R.array.unit_ind);
                    indScaler = getResources().getStringArray(R.array.unit_ind_d);
                    indUnits[shift] = Double.parseDouble(indScaler[unitIndex]);
                    indUnitLabels[shift].setText(indScale[unitIndex]);
                    lInputs[shift].setText(decimalFormat.format(filterModel.coeffV[shift] / indUnits[shift]).replace(",", "."));
                }

                // Row 0 shows the two terminations: coeffQ[0] as Z1 and coeffQ[order + 1] as Z2,
                // so coeffQ must hold at least order + 2 values.
                gInputs[0].setText(decimalFormat.format(filterModel.coeffQ[0]).replace(",", "."));
                lInputs[0].setText(decimalFormat.format(filterModel.coeffQ[(filterModel.order + 1) ]).replace(",", "."));

                // Shows rows 0 through order; row 0 is the termination row.
                for (shift = 0; shift < ( filterModel.order + 1); shift++) {
                    gInputs[shift].setVisibility(View.VISIBLE);
                    gLabels[shift].setVisibility(View.VISIBLE);
                    capUnitLabels[shift].setVisibility(View.VISIBLE);
                    lInputs[shift].setVisibility(View.VISIBLE);
                    lLabels[shift].setVisibility(View.VISIBLE);
                    indUnitLabels[shift].setVisibility(View.VISIBLE);
                }

                // Labels are rewritten on every run because both branches share the rows; the
                // branches differ only in unit labels and in which arrays they display.
                gLabels[1].setText("C1");
                gLabels[2].setText("C2");
                gLabels[3].setText("C3");
                gLabels[4].setText("C4");
                gLabels[5].setText("C5");
                gLabels[6].setText("C6");
                gLabels[7].setText("C7");
                gLabels[8].setText("C8");
                gLabels[9].setText("C9");
                gLabels[10].setText("C10");
                gLabels[11].setText("C11");

                lLabels[1].setText("L1");
                lLabels[2].setText("L2");
                lLabels[3].setText("L3");
                lLabels[4].setText("L4");
                lLabels[5].setText("L5");
                lLabels[6].setText("L6");
                lLabels[7].setText("L7");
                lLabels[8].setText("L8");
                lLabels[9].setText("L9");
                lLabels[10].setText("L10");
                lLabels[11].setText("L11");

                gLabels[0].setText("Z1");
                lLabels[0].setText("Z2");

                // The Ohm sign, used because row 0 holds impedances rather than components.
                capUnitLabels[0].setText("\u2126");
                indUnitLabels[0].setText("\u2126");

                // Hides every row above order up to index 11, which clears leftovers from an
                // earlier, larger design.
                for (shift = (filterModel.order + 1); shift < (maxSections + 2); shift++) {
                    capUnitLabels[shift].setVisibility(View.INVISIBLE);
                    gLabels[shift].setVisibility(View.INVISIBLE);
                    gInputs[shift].setVisibility(View.INVISIBLE);

                    indUnitLabels[shift].setVisibility(View.INVISIBLE);
                    lLabels[shift].setVisibility(View.INVISIBLE);
                    lInputs[shift].setVisibility(View.INVISIBLE);
                }
            }

            // Normalized mode shows outputA and coeffP unscaled with six decimals. The units are
            // fixed at F and H, and row 0 has a blank unit.
            if( normalizedLc == true) {
                if( seriesMode)
                    filterImage.setImageDrawable(getResources().getDrawable(R.drawable.bandstop_lc_serie_filter));
                else
                    filterImage.setImageDrawable(getResources().getDrawable(R.drawable.bandstop_lc_filter));

                for (shift = 0; shift < (filterModel.order + 1); shift++) {
                    // Row 0 here is filled from outputA[0] and coeffP[0], not from coeffQ as in
                    // the real-value branch.
                    gInputs[shift].setText(tempFormat.format(filterModel.outputA[ shift]).replace(",", "."));
                    gInputs[shift].setVisibility(View.VISIBLE);
                    gLabels[shift].setVisibility(View.VISIBLE);
                    capUnitLabels[shift].setVisibility(View.VISIBLE);

                    lInputs[shift].setText(tempFormat.format(filterModel.coeffP[ shift]).replace(",", "."));
                    lInputs[shift].setVisibility(View.VISIBLE);
                    lLabels[shift].setVisibility(View.VISIBLE);
                    indUnitLabels[shift].setVisibility(View.VISIBLE);
                }

                for (shift = (filterModel.order + 1); shift < (maxSections + 2); shift++) {
                    gInputs[shift].setVisibility(View.INVISIBLE);
                    gLabels[shift].setVisibility(View.INVISIBLE);
                    capUnitLabels[shift].setVisibility(View.INVISIBLE);
                    lInputs[shift].setVisibility(View.INVISIBLE);
                    lLabels[shift].setVisibility(View.INVISIBLE);
                    indUnitLabels[shift].setVisibility(View.INVISIBLE);
                }

                gLabels[0].setText("Z1");
                gLabels[1].setText("C1");
                gLabels[2].setText("C2");
                gLabels[3].setText("C3");
                gLabels[4].setText("C4");
                gLabels[5].setText("C5");
                gLabels[6].setText("C6");
                gLabels[7].setText("C7");
                gLabels[8].setText("C8");
                gLabels[9].setText("C9");
                gLabels[10].setText("C10");
                gLabels[11].setText("C11");

                capUnitLabels[0].setText("");
                capUnitLabels[1].setText("F");
                capUnitLabels[2].setText("F");
                capUnitLabels[3].setText("F");
                capUnitLabels[4].setText("F");
                capUnitLabels[5].setText("F");
                capUnitLabels[6].setText("F");
                capUnitLabels[7].setText("F");
                capUnitLabels[8].setText("F");
                capUnitLabels[9].setText("F");
                capUnitLabels[10].setText("F");
                capUnitLabels[11].setText("F");

                lLabels[0].setText("Z2");
                lLabels[1].setText("L1");
                lLabels[2].setText("L2");
                lLabels[3].setText("L3");
                lLabels[4].setText("L4");
                lLabels[5].setText("L5");
                lLabels[6].setText("L6");
                lLabels[7].setText("L7");
                lLabels[8].setText("L8");
                lLabels[9].setText("L9");
                lLabels[10].setText("L10");
                lLabels[11].setText("L11");

                indUnitLabels[0].setText("");
                indUnitLabels[1].setText("H");
                indUnitLabels[2].setText("H");
                indUnitLabels[3].setText("H");
                indUnitLabels[4].setText("H");
                indUnitLabels[5].setText("H");
                indUnitLabels[6].setText("H");
                indUnitLabels[7].setText("H");
                indUnitLabels[8].setText("H");
                indUnitLabels[9].setText("H");
                indUnitLabels[10].setText("H");
                indUnitLabels[11].setText("H");
            }
            // true only when calcOk is 1; the response button depends on this to decide whether to
            // open the chart.
            return true;
        }
        else
            return false;
    }

    /**
     * Accepts whatever Double.valueOf parses. An empty field throws and returns false, while
     * surrounding whitespace is trimmed and text such as NaN or Infinity is accepted.
     */
    private boolean isNumber(EditText field) {
        try {
            Double.valueOf(field.getText().toString());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Leaves Z0 untouched; that field is cleared only by clearOutput on a second consecutive Clear
     * press.
     */
    public void clearInputs(){
        fsInput.setText("");
        fc1Input.setText("");
        fc2Input.setText("");
        nInput.setText("");
        ilInInput.setText("");
        ilOutInput.setText("");
        gInputs[0].setText("");
        gInputs[1].setText("");
        gInputs[2].setText("");
        gInputs[3].setText("");
        gInputs[4].setText("");
        gInputs[5].setText("");
        gInputs[6].setText("");
        gInputs[7].setText("");
        gInputs[8].setText("");
        gInputs[9].setText("");
        gInputs[10].setText("");
        gInputs[11].setText("");
        lInputs[0].setText("");
        lInputs[1].setText("");
        lInputs[2].setText("");
        lInputs[3].setText("");
        lInputs[4].setText("");
        lInputs[5].setText("");
        lInputs[6].setText("");
        lInputs[7].setText("");
        lInputs[8].setText("");
        lInputs[9].setText("");
        lInputs[10].setText("");
        lInputs[11].setText("");
    }

    public void clearOutput(){
        z0Input.setText("");
    }

    /**
     * super finishes the activity first; the ad, if due and loaded, is shown afterwards.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showAdOnExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound, hardcoded defaults are written, and saved values then
        // overwrite them and trigger the first calculation.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bandstop_filter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Only extra-large screens keep rotation; others are held in portrait.
        if (!((global_var) getApplication()).isXLarge())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        initViews();
        setDefaultValues();
        loadPreferences();

        // The interstitial is created and loaded only when ads are enabled; showAdOnExit reads it
        // when a calculation has been requested.
        if (((global_var) getApplication()).getAdsEnabled()) {
            adUnitId = ((global_var) getApplication()).getAdUnitId();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(adUnitId);
            adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.filter_band_menu_new, menu);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        savePreferences();
    }

    /**
     * Runs before the menu is shown and copies the four flags into the checked items, so the menu
     * matches state restored from preferences.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (chebyshevSelected)
            menu.findItem(R.id.Chebyshev).setChecked(true);

        if (butterworthSelected)
            menu.findItem(R.id.Butterworth).setChecked(true);

        if ( normalizedLc )
            menu.findItem(R.id.Normalized_lc_values).setChecked(true);
        else
            menu.findItem(R.id.lc_values).setChecked(true);

        if ( seriesMode )
            menu.findItem(R.id.Series).setChecked(true);
        else
            menu.findItem(R.id.Shunt).setChecked(true);

        return true;
    }

    /**
     * Each design or display choice updates its flag, then reruns calculate(false). That
     * suppresses only the fill-in toast; the range and section-count toasts can still appear.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.Chebyshev:
                filterType = "Chebyshev";
                chebyshevSelected = true;
                butterworthSelected = false;
                item.setChecked(true);
                titleView.setText(filterType);
                calculate(false);
                return true;
            case R.id.Butterworth:
                filterType = "Butterworth";
                butterworthSelected = true;
                chebyshevSelected = false;
                item.setChecked(true);
                titleView.setText(filterType);
                // Butterworth sets ILin to 3 before calculating, so the model reads 3 in this run.
                ilInInput.setText("3");
                calculate(false);
                return true;
            case R.id.lc_values:
                normalizedLc = false;
                item.setChecked(true);
                if(seriesMode)
                    filterImage.setImageDrawable(getResources().getDrawable(R.drawable.bandstop_lc_serie_filter));
                else
                    filterImage.setImageDrawable(getResources().getDrawable(R.drawable.bandstop_lc_filter));
                calculate(false);
                return true;
            case R.id.Normalized_lc_values:
                normalizedLc = true;
                item.setChecked(true);
                if(seriesMode)
                    filterImage.setImageDrawable(getResources().getDrawable(R.drawable.bandstop_lc_serie_filter));
                else
                    filterImage.setImageDrawable(getResources().getDrawable(R.drawable.bandstop_lc_filter));
                calculate(false);
                return true;
            case R.id.Series:
                seriesMode = true;
                item.setChecked(true);
                filterImage.setImageDrawable(getResources().getDrawable(R.drawable.bandstop_lc_serie_filter));
                calculate(false);
                return true;
            case R.id.Shunt:
                seriesMode = false;
                item.setChecked(true);
                filterImage.setImageDrawable(getResources().getDrawable(R.drawable.bandstop_lc_filter));
                calculate(false);
                return true;
            case R.id.Save_Default:
                // Writes the current fields and flags to the defaults store, separate from the
                // store written in onPause.
                saveDefaults();
                return true;
            case R.id.Reset_Default:
                // Restores the defaults store but does not recalculate; the result rows are left
                // empty until the next calculation.
                loadDefaults();
                clearToggle = false;
                return true;
            case R.id.help:
                Intent intent = new Intent(this, bandstop_filter_help.class);
                startActivity(intent);
                return true;
            case android.R.id.home:
                // Shows a due ad before closing, the same as the back key.
                showAdOnExit();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void showAdOnExit() {
        // Shows the ad only if a calculation was requested and the interstitial has finished
        // loading; otherwise closing proceeds without an ad.
        if (adPending == true) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    public void loadPreferences() {
        // The fallbacks here apply on first launch. N falls back to empty, so in N mode the first
        // calculation fails its field check until a number is entered.
        SharedPreferences pref = getSharedPreferences(prefFileName, 0);

        fc1Input.setText(pref.getString("bandstop_filter_fc1", "1"));
        fc2Input.setText(pref.getString("bandstop_filter_fc2", "2"));
        fsInput.setText(pref.getString("bandstop_filter_fs", "1.2"));
        ilInInput.setText(pref.getString("bandstop_filter_ILin", "3"));
        ilOutInput.setText(pref.getString("bandstop_filter_ILout", "17"));
        z0Input.setText(pref.getString("bandstop_filter_Z0", "50"));
        nInput.setText(pref.getString("bandstop_filter_N", ""));

        fc1Spinner.setSelection(pref.getInt("bandstop_filter_spinner_fc1", 3));
        fc2Spinner.setSelection(pref.getInt("bandstop_filter_spinner_fc2", 3));
        fsSpinner.setSelection(pref.getInt("bandstop_filter_spinner_fs", 3));

        // The two radio states are stored under separate keys and restored independently.
        nRadio.setChecked(pref.getBoolean("radio_bandstop_filter_N", false));
        ilOutRadio.setChecked(pref.getBoolean("radio_bandstop_filter_ILout", true));

        chebyshevSelected = pref.getBoolean("CHEBYSHEV", true);
        butterworthSelected = pref.getBoolean("BUTTERWORTH", false);
        normalizedLc = pref.getBoolean("NORMALIZED_LC_VALUES", false);

        // Assigns the stored SERIES value to seriesMode and branches on the new value in one step.
        if (seriesMode = pref.getBoolean("SERIES", false))
            filterImage.setImageDrawable(getResources().getDrawable(R.drawable.bandstop_lc_serie_filter));
        else
            filterImage.setImageDrawable(getResources().getDrawable(R.drawable.bandstop_lc_filter));

        if (chebyshevSelected) {
            filterType = "Chebyshev";
            titleView.setText(filterType);
        }
        // Checked after the Chebyshev case, so if both stored flags are true, Butterworth sets the
        // title and filterType.
        if (butterworthSelected) {
            filterType = "Butterworth";
            titleView.setText(filterType);
        }

        // Each branch chooses the drawing by seriesMode alone, matching the choice made just
        // above.
        if (normalizedLc && seriesMode)
            filterImage.setImageDrawable(getResources().getDrawable(R.drawable.bandstop_lc_serie_filter));
        else if (normalizedLc && !seriesMode)
            filterImage.setImageDrawable(getResources().getDrawable(R.drawable.bandstop_lc_filter));
        else if (!normalizedLc && seriesMode)
            filterImage.setImageDrawable(getResources().getDrawable(R.drawable.bandstop_lc_serie_filter));
        else
            filterImage.setImageDrawable(getResources().getDrawable(R.drawable.bandstop_lc_filter));



        // Calculates silently so the screen opens with results for the restored inputs.
        calculate(false);
    }

    public void loadDefaults() {
        SharedPreferences pref = getSharedPreferences(defaultFileName, 0);

        fc1Input.setText(pref.getString("bandstop_filter_fc1", "1"));
        fc2Input.setText(pref.getString("bandstop_filter_fc2", "2"));
        fsInput.setText(pref.getString("bandstop_filter_fs", "1.2"));
        // Falls back to 0.5 for ILin, where loadPreferences falls back to 3 and setDefaultValues
        // uses .5.
        ilInInput.setText(pref.getString("bandstop_filter_ILin", "0.5"));
        ilOutInput.setText(pref.getString("bandstop_filter_ILout", "17"));
        z0Input.setText(pref.getString("bandstop_filter_Z0", "50"));
        nInput.setText(pref.getString("bandstop_filter_N", ""));

        fc1Spinner.setSelection(pref.getInt("bandstop_filter_spinner_fc1", 3));
        fc2Spinner.setSelection(pref.getInt("bandstop_filter_spinner_fc2", 3));
        fsSpinner.setSelection(pref.getInt("bandstop_filter_spinner_fs", 3));

        nRadio.setChecked(pref.getBoolean("radio_bandstop_filter_N", false));
        ilOutRadio.setChecked(pref.getBoolean("radio_bandstop_filter_ILout", true));

        // The result rows are emptied because this method does not recalculate, so no values from
        // the earlier inputs remain.
        gInputs[0].setText("");
        gInputs[1].setText("");
        gInputs[2].setText("");
        gInputs[3].setText("");
        gInputs[4].setText("");
        gInputs[5].setText("");
        gInputs[6].setText("");
        gInputs[7].setText("");
        gInputs[8].setText("");
        gInputs[9].setText("");
        gInputs[10].setText("");
        gInputs[11].setText("");
        lInputs[0].setText("");
        lInputs[1].setText("");
        lInputs[2].setText("");
        lInputs[3].setText("");
        lInputs[4].setText("");
        lInputs[5].setText("");
        lInputs[6].setText("");
        lInputs[7].setText("");
        lInputs[8].setText("");
        lInputs[9].setText("");
        lInputs[10].setText("");
        lInputs[11].setText("");

        chebyshevSelected = pref.getBoolean("CHEBYSHEV", true);
        butterworthSelected = pref.getBoolean("BUTTERWORTH", false);
        normalizedLc = pref.getBoolean("NORMALIZED_LC_VALUES", false);

        if (seriesMode = pref.getBoolean("SERIES", false))
            filterImage.setImageDrawable(getResources().getDrawable(R.drawable.bandstop_lc_serie_filter));
        else
            filterImage.setImageDrawable(getResources().getDrawable(R.drawable.bandstop_lc_filter));

        if (chebyshevSelected) {
            filterType = "Chebyshev";
            titleView.setText(filterType);
        }
        if (butterworthSelected) {
            filterType = "Butterworth";
            titleView.setText(filterType);
        }


        if (normalizedLc && seriesMode)
            filterImage.setImageDrawable(getResources().getDrawable(R.drawable.bandstop_lc_serie_filter));
        else if (normalizedLc && !seriesMode)
            filterImage.setImageDrawable(getResources().getDrawable(R.drawable.bandstop_lc_filter));
        else if (!normalizedLc && seriesMode)
            filterImage.setImageDrawable(getResources().getDrawable(R.drawable.bandstop_lc_serie_filter));
        else
            filterImage.setImageDrawable(getResources().getDrawable(R.drawable.bandstop_lc_filter));

        // Forces onPrepareOptionsMenu to run again so the checked items follow the restored flags.
        invalidateOptionsMenu();
    }

    /**
     * Writes the same keys as savePreferences but into defaultFileName; loadDefaults reads them
     * back with its own fallbacks.
     */
    public void saveDefaults() {
        SharedPreferences pref = getSharedPreferences(defaultFileName, 0);
        SharedPreferences.Editor editor = pref.edit();

        editor.putString("bandstop_filter_fc1", fc1Input.getText().toString());
        editor.putString("bandstop_filter_fc2", fc2Input.getText().toString());
        editor.putString("bandstop_filter_fs", fsInput.getText().toString());
        editor.putString("bandstop_filter_ILin", ilInInput.getText().toString());
        editor.putString("bandstop_filter_ILout", ilOutInput.getText().toString());
        editor.putString("bandstop_filter_Z0", z0Input.getText().toString());
        editor.putString("bandstop_filter_N", nInput.getText().toString());

        editor.putInt("bandstop_filter_spinner_fc1", fc1Spinner.getSelectedItemPosition());
        editor.putInt("bandstop_filter_spinner_fc2", fc2Spinner.getSelectedItemPosition());
        editor.putInt("bandstop_filter_spinner_fs", fsSpinner.getSelectedItemPosition());

        editor.putBoolean("radio_bandstop_filter_N", nRadio.isChecked());
        editor.putBoolean("radio_bandstop_filter_ILout", ilOutRadio.isChecked());

        editor.putBoolean("CHEBYSHEV", chebyshevSelected);
        editor.putBoolean("BUTTERWORTH", butterworthSelected);
        editor.putBoolean("NORMALIZED_LC_VALUES", normalizedLc);
        editor.putBoolean("SERIES", seriesMode);

        // apply queues the write without blocking the UI thread.
        editor.apply();
    }

    /**
     * Called from onPause so the fields and flags survive the activity being closed;
     * loadPreferences reads the same keys back.
     */
    public void savePreferences() {

        SharedPreferences pref = getSharedPreferences(prefFileName, 0);
        SharedPreferences.Editor editor = pref.edit();

        editor.putString("bandstop_filter_fc1", fc1Input.getText().toString());
        editor.putString("bandstop_filter_fc2", fc2Input.getText().toString());
        editor.putString("bandstop_filter_fs", fsInput.getText().toString());
        editor.putString("bandstop_filter_ILin", ilInInput.getText().toString());
        editor.putString("bandstop_filter_ILout", ilOutInput.getText().toString());
        editor.putString("bandstop_filter_Z0", z0Input.getText().toString());
        editor.putString("bandstop_filter_N", nInput.getText().toString());

        editor.putInt("bandstop_filter_spinner_fc1", fc1Spinner.getSelectedItemPosition());
        editor.putInt("bandstop_filter_spinner_fc2", fc2Spinner.getSelectedItemPosition());
        editor.putInt("bandstop_filter_spinner_fs", fsSpinner.getSelectedItemPosition());
        editor.putBoolean("radio_bandstop_filter_N", nRadio.isChecked());
        editor.putBoolean("radio_bandstop_filter_ILout", ilOutRadio.isChecked());

        editor.putBoolean("CHEBYSHEV", chebyshevSelected);
        editor.putBoolean("BUTTERWORTH", butterworthSelected);
        editor.putBoolean("NORMALIZED_LC_VALUES", normalizedLc);
        editor.putBoolean("SERIES", seriesMode);

        editor.apply();
    }

    /**
     * Only a starting point: in onCreate, loadPreferences overwrites every one of these fields
     * right after this call.
     */
    public void setDefaultValues() {
        fc1Input.setText("1");
        fc2Input.setText("2");
        fsInput.setText("1.2");
        ilInInput.setText(".5");
        ilOutInput.setText("17");
        z0Input.setText("50");
    }

}
