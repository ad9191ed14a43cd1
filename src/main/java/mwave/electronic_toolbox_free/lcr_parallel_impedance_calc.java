/*
 * Solves a parallel R, L, C circuit in one of four directions: C from Z, R, L and F; L from Z, R,
 * C and F; Z from R, L, C and F; or R from Q, L, C and F. Pressing Calculate turns the unit
 * spinners into scale factors and parses the fields into base units on a fresh model. It then
 * calls the matching solve method and lets updateUnits choose display units before writing each
 * result as text. Every pause saves field text, labels, spinner positions and radio states, which
 * onCreate reads back; a second preferences file holds user-saved defaults.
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
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

/**
 * Keeps the view handles, the current scale factors and the model of the last calculation as
 * instance state. The handles stay null until initViews has run, so onCreate calls it before any
 * method that touches a view.
 */
public class lcr_parallel_impedance_calc extends Activity {

    /**
     * Read as input in the C and L directions; in the Z and R directions it is overwritten with
     * the computed impedance.
     */
    private EditText impedanceInput;		// Z input
    /**
     * Read as input in the C, L and Z directions; in the R direction it receives the solved
     * resistance as the last write.
     */
    private EditText resistanceInput;		// R input
    /**
     * Input in every direction, and the only field besides L and C that all four directions need.
     */
    private EditText freqInput;			// F input
    /**
     * Output only, written after every solve and divided by the scale updateUnits picked for it.
     */
    private EditText resonantFreqInput;	// Fr input
    /**
     * Written in the C direction with the unit of the capacitance spinner, read as input in the
     * other three.
     */
    private EditText capacitanceInput;		// C input
    /**
     * Written in the L direction with the unit of the inductance spinner, read as input in the
     * other three.
     */
    private EditText inductanceInput;		// L input
    /**
     * Input only in the R direction, where it is taken as a plain number with no unit scale; every
     * other direction writes the computed quality here.
     */
    private EditText qInput;				// Q input
    /**
     * Output only; its unit comes from updateUnits, not from a spinner.
     */
    private EditText bandwidthInput;		// BW input
    /**
     * The four series and parallel result fields are written in every direction. Their numbers are
     * divided by rsScale, xsScale, rpScale and xpScale, so each field and its label must be set in
     * the same pass.
     */
    private EditText xsInput;				// Xs input
    private EditText rsInput;				// Rs input
    private EditText xpInput;				// Xp input
    private EditText rpInput;				// Rp input
    /**
     * Unit labels beside the auto-ranged outputs. saveState stores their text, not the scale
     * factors, so a restored label names the unit of the restored number without recomputing
     * anything.
     */
    private TextView rsUnitLabel;			// Rs unit label
    private TextView xsUnitLabel;			// Xs unit label
    private TextView rpUnitLabel;			// Rp unit label
    private TextView xpUnitLabel;			// Xp unit label
    private TextView frUnitLabel;			// Fr unit label
    private TextView bwUnitLabel;			// BW unit label
    /**
     * The position of each spinner is persisted. At calculation time the selected item's text is
     * matched against a resource name list to find its factor.
     */
    private Spinner inductanceUnitSpinner;			// Unit for inductance
    private Spinner capacitanceUnitSpinner;
    private Spinner impedanceUnitSpinner;			// Unit for impedance
    private Spinner frequencyUnitSpinner;
    private Spinner resistanceUnitSpinner;
    
    /**
     * Pick the calculation direction. onClick tests each one in a separate if block, so the block
     * for every checked button runs in turn.
     */
    RadioButton inductanceRadio;		// user input radio button to select L, C, R or Z
    RadioButton capacitanceRadio;
    RadioButton resistanceRadio;
    RadioButton impedanceRadio;

    /**
     * Scratch arrays shared by updateUnits and onClick. They are always reloaded together from a
     * name list and its matching factor list, so index a in one pairs with index a in the other.
     */
    String[] unitNames;
    String[] unitFactors;
    private String rsUnit;		// Rs unit text
    private String xsUnit;		// Xs unit text
    private String rpUnit;		// Rp unit text
    private String xpUnit;		// Xp unit text
    private String frUnit;		// Fr unit text
    private String bwUnit;		// BW unit text

    /**
     * Set on the first Calculate press and never cleared. showAdIfReady refuses to show an ad
     * while it is false.
     */
    private boolean calculated = false;	// did calculation happen already

    /**
     * The Z, F, R, C and L scales are set in onClick from the spinners. If no name matches, they
     * keep their previous value, which is 1 before the first press. Fr, BW, Xs, Rs, Xp and Rp are
     * set by updateUnits. Z and R use the same scale for reading their fields and for writing
     * results back into them.
     */
    private double impedanceScale = 1;      // Z scale
    private double frequencyScale = 1;      // F scale
    private double resonantFreqScale = 1;   // Fr scale
    private double resistanceScale = 1;		// R scale factor
    private double capacitanceScale = 1;	// C scale factor
    private double inductanceScale = 1;	// L scale factor
    private double bandwidthScale = 1;     // BW scale
    private double xsScale = 1;		    // Xs scale factor
    private double rsScale = 1;           // Rs scale factor
    private double xpScale = 1;		    // Xp scale factor
    private double rpScale = 1;           // Rp scale factor

    /**
     * Created only in onCreate, and only when the application reports ads as enabled.
     */
    private InterstitialAd interstitialAd;
    private String adUnitId;
    private AdRequest adRequest;	
    /**
     * Message shown when a required field is empty or a number cannot be parsed.
     */
    public String fillInText;

    /**
     * Replaced by a new instance at each Calculate press, so nothing from an earlier calculation
     * carries over. updateUnits reads its result fields and so has to run after a solve method.
     */
    AttenuatorDesign model;

    // preference file
    public String prefFileName;
    /**
     * prefFileName holds the last session, written on every pause. defaultFileName holds what the
     * Save Default menu stored. Both names are read from string resources in initViews.
     */
    public String defaultFileName;

    // Default input values
    String defaultCapacitance = "100";
    /**
     * These strings fill the L, C, F and R fields in setDefaultInputs and are the fallbacks in
     * loadState and loadDefaults when a key is missing. The index values are spinner positions
     * within the resource unit lists.
     */
    String defaultInductance = "10";
    int defaultCIndex = 1;
    int defaultLIndex = 1;
    String defaultFrequency = "200";
    String defaultResistance = "1";
    int defaultFIndex = 2;
    int defaultRIndex = 1;

    /**********************************************************************
     * Update all reactance units
     */
    private void updateUnits()
    {
        // find best unit for Rs, Xs, Rp and Xp =======================================
        unitNames = getResources().getStringArray(R.array.unit_ohm);
        // The names and factors are read from resources on every call, so each chosen unit comes
        // from the current resource lists.
        unitFactors  = getResources().getStringArray(R.array.unit_ohm_d);
        // seriesResistance, seriesReactance, parallelResistance and parallelReactance feed Rs, Xs,
        // Rp and Xp. The same pairs are divided by these scales when the fields are written, so the
        // label chosen here always matches the number shown.
        rsUnit = unitNames[0];
        // Every value starts on the first entry. A magnitude below every factor, zero included,
        // therefore still gets a unit and label, namely the first one.
        rsScale = Double.parseDouble(unitFactors[0]); // starting
        xsUnit = unitNames[0];
        xsScale = Double.parseDouble(unitFactors[0]); // starting
        rpUnit = unitNames[0];
        rpScale = Double.parseDouble(unitFactors[0]); // starting
        xpUnit = unitNames[0];
        xpScale = Double.parseDouble(unitFactors[0]); // starting
        // Each entry whose factor is at most the magnitude replaces the earlier choice, so the
        // last qualifying entry in list order wins. With factors listed as 1, 1000 and 1000000, a
        // series resistance of 4700 ends on the second entry and is later shown as 4.7.
        for(int a = 0; a < unitNames.length; a++)
        {
            // Math.abs lets a negative reactance pick its unit by size alone; the sign stays in
            // the number written to the field.
            if( (Math.abs(model.seriesResistance) >= Double.parseDouble(unitFactors[a])) ) // next bigger is close enough?
            {
                rsUnit = unitNames[a];
                rsScale = Double.parseDouble(unitFactors[a]);
            }

            if( (Math.abs(model.seriesReactance) >= Double.parseDouble(unitFactors[a])) ) // next bigger is close enough?
            {
                xsUnit = unitNames[a];
                xsScale = Double.parseDouble(unitFactors[a]);
            }
            if( (Math.abs(model.parallelResistance) >= Double.parseDouble(unitFactors[a])) ) // next bigger is close enough?
            {
                rpUnit = unitNames[a];
                rpScale = Double.parseDouble(unitFactors[a]);
            }

            if( (Math.abs(model.parallelReactance) >= Double.parseDouble(unitFactors[a])) ) // next bigger is close enough?
            {
                xpUnit = unitNames[a];
                xpScale = Double.parseDouble(unitFactors[a]);
            }
        }

        // The labels are set before any field is written, so a label always names the unit of the
        // number the same calculation puts beside it.
        rsUnitLabel.setText(rsUnit);
        xsUnitLabel.setText(xsUnit);
        rpUnitLabel.setText(rpUnit);
        xpUnitLabel.setText(xpUnit);

        // find best unit for Fr and BW =======================================
        unitNames = getResources().getStringArray(R.array.freq2);
        // This is the same freq2 pair the frequency spinner uses, so input and output frequencies
        // share names and factors.
        unitFactors  = getResources().getStringArray(R.array.freq2_d);
        frUnit = unitNames[0];
        // As above, a resonance frequency or bandwidth smaller than every factor stays on the
        // first entry.
        resonantFreqScale = Double.parseDouble(unitFactors[0]); // starting
        bwUnit = unitNames[0];
        bandwidthScale = Double.parseDouble(unitFactors[0]); // starting
        for(int a = 0; a < unitNames.length; a++)
        {
            // resonanceFrequency is written to the Fr field and bandwidth to the BW field, so their
            // units are chosen from the same frequency list as the frequency spinner.
            if( Math.abs(model.resonanceFrequency) > Double.parseDouble(unitFactors[a])) // next bigger is close enough?
            {
                frUnit = unitNames[a];
                resonantFreqScale = Double.parseDouble(unitFactors[a]);
            }

            if( Math.abs(model.bandwidth) > Double.parseDouble(unitFactors[a])) // next bigger is close enough?
            {
                bwUnit = unitNames[a];
                bandwidthScale = Double.parseDouble(unitFactors[a]);
            }
        }

        // Fr and BW labels change only here and in the two load methods.
        frUnitLabel.setText(frUnit);
        bwUnitLabel.setText(bwUnit);
    }

    /**********************************************************************
     *  init all views
     */
    private void initViews()
    {
        // read text from resource file
        defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
        // Reads both preference file names and the fill-in message before any handler runs,
        // because the load and save methods and every error path depend on them.
        prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
        fillInText = getResources().getString(R.string.FILL_IN_TEXT);

        // get handles to input fields
        impedanceInput = (EditText) findViewById(R.id.lcr_parallel_impedance_Z);
        // Field handles are looked up once here and kept; this only works after setContentView has
        // installed the layout in onCreate.
        resistanceInput = (EditText) findViewById(R.id.lcr_parallel_impedance_R);
        xsInput = (EditText) findViewById(R.id.lcr_parallel_impedance_Xs);
        rsInput = (EditText) findViewById(R.id.lcr_parallel_impedance_Rs);
        xpInput = (EditText) findViewById(R.id.lcr_parallel_impedance_Xp);
        rpInput = (EditText) findViewById(R.id.lcr_parallel_impedance_Rp);
        capacitanceInput = (EditText) findViewById(R.id.lcr_parallel_impedance_C);
        inductanceInput = (EditText) findViewById(R.id.lcr_parallel_impedance_L);
        freqInput = (EditText) findViewById(R.id.lcr_parallel_impedance_F);
        resonantFreqInput = (EditText) findViewById(R.id.lcr_parallel_impedance_Fr);
        qInput = (EditText) findViewById(R.id.lcr_parallel_impedance_Q);
        bandwidthInput = (EditText) findViewById(R.id.lcr_parallel_impedance_BW);
        // The ids ending in an underscore are the unit labels beside the auto-ranged output
        // fields.
        rsUnitLabel = (TextView) findViewById(R.id.lcr_parallel_impedance_Rs_);
        xsUnitLabel = (TextView) findViewById(R.id.lcr_parallel_impedance_Xs_);
        rpUnitLabel = (TextView) findViewById(R.id.lcr_parallel_impedance_Rp_);
        xpUnitLabel = (TextView) findViewById(R.id.lcr_parallel_impedance_Xp_);
        frUnitLabel = (TextView) findViewById(R.id.lcr_parallel_impedance_Fr_);
        bwUnitLabel = (TextView) findViewById(R.id.lcr_parallel_impedance_BW_);
        capacitanceUnitSpinner = (Spinner) findViewById(R.id.lcr_parallel_impedance_spinner_C);
        inductanceUnitSpinner = (Spinner) findViewById(R.id.lcr_parallel_impedance_spinner_L);
        frequencyUnitSpinner = (Spinner) findViewById(R.id.lcr_parallel_impedance_spinner_F);
        resistanceUnitSpinner = (Spinner) findViewById(R.id.lcr_parallel_impedance_spinner_R);
        impedanceUnitSpinner = (Spinner) findViewById(R.id.lcr_parallel_impedance_spinner_Z);

        // setup spinner box for capacitance unit
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.unit_cap, R.layout.spinnerlayout);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        capacitanceUnitSpinner.setAdapter(adapter);
        // This is only the starting selection; loadState in onCreate then replaces it with the
        // stored position if one exists.
        capacitanceUnitSpinner.setSelection(defaultCIndex);

        // setup spinner box for inductance unit
        adapter = ArrayAdapter.createFromResource(this, R.array.unit_ind, R.layout.spinnerlayout);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        inductanceUnitSpinner.setAdapter(adapter);
        // The inductance unit list is unit_ind, which onClick pairs with unit_ind_d to get the
        // factor.
        inductanceUnitSpinner.setSelection(defaultLIndex);

        // setup spinner box for frequency unit
        adapter = ArrayAdapter.createFromResource(this, R.array.freq2, R.layout.spinnerlayout);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        frequencyUnitSpinner.setAdapter(adapter);
        // Uses freq2, the same list updateUnits ranges Fr and BW over, so the frequency input unit
        // and the output labels come from one set of names.
        frequencyUnitSpinner.setSelection(defaultFIndex);

        // setup spinner box for resistance unit
        adapter = ArrayAdapter.createFromResource(
                this, R.array.unit_ohm, R.layout.spinnerlayout);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        resistanceUnitSpinner.setAdapter(adapter);
        // R and Z both use the unit_ohm list that updateUnits uses for Rs, Xs, Rp and Xp, and both
        // start at the same default position.
        resistanceUnitSpinner.setSelection(defaultRIndex);

        // setup spinner box for impedance unit
        adapter = ArrayAdapter.createFromResource(
                this, R.array.unit_ohm, R.layout.spinnerlayout);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        impedanceUnitSpinner.setAdapter(adapter);
        // Z shares defaultRIndex with R, and loadState falls back to that same index for both.
        impedanceUnitSpinner.setSelection(defaultRIndex);

        // link radio buttons for user input selection
        capacitanceRadio = (RadioButton) findViewById(R.id.radio_lcr_parallel_impedance_C);
        inductanceRadio = (RadioButton) findViewById(R.id.radio_lcr_parallel_impedance_L);
        resistanceRadio = (RadioButton) findViewById(R.id.radio_lcr_parallel_impedance_R);
        // The radio buttons are only read in onClick and in the save methods; nothing here reacts
        // to them changing.
        impedanceRadio = (RadioButton) findViewById(R.id.radio_lcr_parallel_impedance_Z);

        // link clear button
        final Button clearButton = (Button) findViewById(R.id.button_clear);
        // Clearing empties every field but leaves spinners, labels, radios and the model alone.
        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Perform action on click
                clearInputs();
            }
        });

        // link calculate button to code
        final Button calculateButton = (Button) findViewById(R.id.button_lcr_parallel_impedance);
        // The keyboard service is fetched once, when the listener is created, and reused on every
        // press.
        calculateButton.setOnClickListener(new View.OnClickListener() {              
            // input method manager used to hide the keyboard
            final InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

            public void onClick(View v) {
                // Set before any validation, so even a press that ends in the fill-in message
                // allows the ad later.
                calculated = true;

                // 4 digit formatter for easy number reading
                DecimalFormat digform = new DecimalFormat("#.####");
                // digform prints up to four decimal places without trailing zeros, for example
                // 3.14159265 becomes 3.1416. expform prints a mantissa with up to three fraction
                // digits and a power of ten.
                DecimalFormat expform = new DecimalFormat("#.###E0");
                // A new model per press means results never depend on an earlier calculation's
                // leftovers.
                model = new AttenuatorDesign();

                // hide the keyboard
                imm.hideSoftInputFromWindow(impedanceInput.getWindowToken(), 0);

                // setup error message
                Toast msg = Toast.makeText(lcr_parallel_impedance_calc.this, "Hello", Toast.LENGTH_LONG); // setup error message
                // The toast text is always replaced by setText before any show below, so the
                // starting text never appears.
                msg.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);

                // translate impedance and resistance unit
                unitNames = getResources().getStringArray(R.array.unit_ohm);
                unitFactors = getResources().getStringArray(R.array.unit_ohm_d);
                // Compares the selected spinner text with each name. On a match the factor at the
                // same index becomes the scale; without one the scale keeps its previous value.
                for(int a = 0; a < unitNames.length; a++ )
                {
                    if( impedanceUnitSpinner.getSelectedItem().equals(unitNames[a]))
                        impedanceScale = Double.parseDouble(unitFactors[a]);
                    if( resistanceUnitSpinner.getSelectedItem().equals(unitNames[a]))
                        resistanceScale = Double.parseDouble(unitFactors[a]);
                }
                
                // translate capacitance unit
                unitNames = getResources().getStringArray(R.array.unit_cap);
                // Capacitance factors come from unit_cap_d, paired by index with the unit_cap
                // names shown in its spinner.
                unitFactors = getResources().getStringArray(R.array.unit_cap_d);
                for(int a = 0; a < unitNames.length; a++ )
                    if( capacitanceUnitSpinner.getSelectedItem().equals(unitNames[a]))
                        capacitanceScale = Double.parseDouble(unitFactors[a]);

                // translate inductance unit
                unitNames = getResources().getStringArray(R.array.unit_ind);
                // Inductance factors come from unit_ind_d in the same way.
                unitFactors = getResources().getStringArray(R.array.unit_ind_d);
                for(int a = 0; a < unitNames.length; a++ )
                    if( inductanceUnitSpinner.getSelectedItem().equals(unitNames[a]))
                        inductanceScale = Double.parseDouble(unitFactors[a]);

                // translate frequency unit
                unitNames = getResources().getStringArray(R.array.freq2);
                // The frequency scale is only used to read F; the Fr and BW outputs get their own
                // scales from updateUnits.
                unitFactors = getResources().getStringArray(R.array.freq2_d);
                for(int a = 0; a < unitNames.length; a++ )
                    if( frequencyUnitSpinner.getSelectedItem().equals(unitNames[a]))
                        frequencyScale = Double.parseDouble(unitFactors[a]);

                // =============== read resistance input ============================================

                // check for correct resistance input and write to model
                if(  resistanceInput.getText().length() != 0 && !(resistanceInput.getText().equals(" ")) )
                {
                    // In the C, L and Z directions this value is overwritten below when the R
                    // field is read again. In the R direction the R field is written from
                    // model.resistance after the solve.
                    try {
                        // Double.valueOf does not accept the infinity sign, so typing it here ends
                        // in the catch and leaves -1. The directions that need R read the field
                        // again with infinity handling.
                        model.resistance  = Double.valueOf(resistanceInput.getText().toString()) * resistanceScale ; // model in Ohm
                    } catch (NumberFormatException e) {
                        // -1 marks a resistance that could not be read from this first pass.
                        model.resistance = -1;
                    }
                }
                else
                {
                    // An empty R field also gives -1; each direction checks emptiness again before
                    // use.
                    model.resistance = -1;
                }

                // All four directions share this try. Any failed parse stops the press and shows
                // the fill-in message. Each direction parses all its inputs before solving, so a
                // bad number leaves every result field as it was.
                try {
                // ============== Z, R, L, F -> C ====================================

                // check which radio button has been selected for the calculation direction
                if( capacitanceRadio.isChecked() )
                {
                    // check for correct impedance input and write to model
                    if( (impedanceInput.getText().length() != 0 && !(impedanceInput.getText().equals(" ")) &&
                            resistanceInput.getText().length() != 0 && !(resistanceInput.getText().equals(" ")) &&
                            inductanceInput.getText().length() != 0 && !(inductanceInput.getText().equals(" ")) &&
                            freqInput.getText().length() != 0 && !(freqInput.getText().equals(" ")) ))
                    {
                        // Java's number parsing rejects the sign, so the exact texts "∞" and "-∞"
                        // map to the infinities. DecimalFormat writes infinite results with this
                        // sign, so a computed infinity can be typed back in unchanged.
                        if( impedanceInput.getText().toString().equals("\u221e")) {
                            model.impedance = Double.POSITIVE_INFINITY;
                        } else if( impedanceInput.getText().toString().equals("-\u221e")) {
                            model.impedance = Double.NEGATIVE_INFINITY;
                        } else{
                            // Input is entered in the unit selected in the spinner and multiplied
                            // into base units. For example, 4.7 with a factor of 1000 becomes 4700
                            // ohm. Text that is not a number shows the fill-in message.
                            model.impedance = new Double(impedanceInput.getText().toString()) * impedanceScale; // model in Ohm
                        }

                        // R gets the same infinity mapping. The value read at the top of the press
                        // is replaced here with this one.
                        if( resistanceInput.getText().toString().equals("\u221e")) {
                            model.resistance = Double.POSITIVE_INFINITY;
                        } else if( resistanceInput.getText().toString().equals("-\u221e")) {
                            model.resistance = Double.NEGATIVE_INFINITY;
                        } else{
                            model.resistance = new Double(resistanceInput.getText().toString()) * resistanceScale; // model in Ohm
                        }

                        // L and F have no infinity mapping; the sign typed in either throws and
                        // ends in the fill-in message.
                        model.inductance  = new Double(inductanceInput.getText().toString()) * inductanceScale; // model in Henry
                        model.frequency = new Double(freqInput.getText().toString()) * frequencyScale; // model in Hz

                        // check if Z is larger than R
                        if( model.impedance > model.resistance )
                        {
                            msg.setText("Z cannot be higher than R. Setting Z to the value of R");
                            msg.show();
                            model.impedance = model.resistance;
                            // put into cell
                            if(model.impedance /impedanceScale < 100000 && model.impedance /impedanceScale > 0.001 || model.impedance /impedanceScale ==0 )
                                impedanceInput.setText(digform.format(model.impedance /impedanceScale).replace(",", "."));
                            else
                                impedanceInput.setText(expform.format(model.impedance /impedanceScale).replace(",", "."));
                        }

                        // solve circuit
                        model.solveCapacitance();
                        // The solve must come before updateUnits, because updateUnits ranges over
                        // the series, parallel, resonance and bandwidth values the solve leaves in
                        // the model.
                        updateUnits();

                        // put into cell
                        if(model.capacitance /capacitanceScale < 100000 && model.capacitance /capacitanceScale > 0.001 || model.capacitance /capacitanceScale ==0 )
                            capacitanceInput.setText(digform.format(model.capacitance /capacitanceScale).replace(",", "."));
                        else
                            capacitanceInput.setText(expform.format(model.capacitance /capacitanceScale).replace(",", "."));

                        // put into cell
                        if(model.resonanceFrequency /resonantFreqScale < 100000 && model.resonanceFrequency /resonantFreqScale > 0.001 || model.resonanceFrequency /resonantFreqScale ==0 )
                            resonantFreqInput.setText(digform.format(model.resonanceFrequency/resonantFreqScale).replace(",", "."));
                        else
                            resonantFreqInput.setText(expform.format(model.resonanceFrequency /resonantFreqScale).replace(",", "."));

                        // put into cell
                        if(model.quality < 100000 && model.quality > 0.001 || model.quality ==0 )
                            qInput.setText(digform.format(model.quality).replace(",", "."));
                        else
                            qInput.setText(expform.format(model.quality).replace(",", "."));

                        // put into cell
                        if(model.bandwidth /bandwidthScale < 100000 && model.bandwidth /bandwidthScale > 0.001 || model.bandwidth /bandwidthScale ==0 )
                            bandwidthInput.setText(digform.format(model.bandwidth /bandwidthScale).replace(",", "."));
                        else
                            bandwidthInput.setText(expform.format(model.bandwidth /bandwidthScale).replace(",", "."));

                        // put into cell
                        if(Math.abs(model.parallelResistance / rpScale) < 100000 && Math.abs(model.parallelResistance / rpScale) > 0.001
                                || model.parallelResistance / rpScale ==0 )
                            rpInput.setText(digform.format(model.parallelResistance / rpScale).replace(",", "."));
                        else
                            rpInput.setText(expform.format(model.parallelResistance / rpScale).replace(",", "."));

                        // put into cell
                        if(Math.abs(model.parallelReactance / xpScale) < 100000 && Math.abs(model.parallelReactance / xpScale) > 0.001 || model.parallelReactance / xpScale ==0 )
                            xpInput.setText(digform.format(model.parallelReactance / xpScale).replace(",", "."));
                        else
                            xpInput.setText(expform.format(model.parallelReactance / xpScale).replace(",", "."));

                        // put into cell
                        if(Math.abs(model.seriesResistance / rsScale) < 100000 && Math.abs(model.seriesResistance / rsScale) > 0.001 || model.seriesResistance / rsScale ==0 )
                            rsInput.setText(digform.format(model.seriesResistance / rsScale).replace(",", "."));
                        else
                            rsInput.setText(expform.format(model.seriesResistance / rsScale).replace(",", "."));

                        // put into cell
                        if(Math.abs(model.seriesReactance / xsScale) < 100000 && Math.abs(model.seriesReactance / xsScale) > 0.001 || model.seriesReactance / xsScale ==0 )
                            xsInput.setText(digform.format(model.seriesReactance / xsScale).replace(",", "."));
                        else
                            xsInput.setText(expform.format(model.seriesReactance / xsScale).replace(",", "."));
                    }
                    else
                    {
                        // Reached when any of Z, R, L or F is empty; nothing is solved and no
                        // field changes.
                        msg.setText(fillInText);
                        msg.show();
                    }
                }

                // ============== Z, R, C, F -> L ====================================

                // check which radio button has been selected for the calculation direction
                if( inductanceRadio.isChecked() )
                {
                    // check for correct impedance input and write to model
                    if( (impedanceInput.getText().length() != 0 && !(impedanceInput.getText().equals(" ")) &&
                            resistanceInput.getText().length() != 0 && !(resistanceInput.getText().equals(" ")) &&
                            capacitanceInput.getText().length() != 0 && !(capacitanceInput.getText().equals(" ")) &&
                            freqInput.getText().length() != 0 && !(freqInput.getText().equals(" ")) ))
                    {
                        // Same infinity mapping for Z as in the C direction, for the same reason.
                        if( impedanceInput.getText().toString().equals("\u221e")) {
                            model.impedance = Double.POSITIVE_INFINITY;
                        } else if( impedanceInput.getText().toString().equals("-\u221e")) {
                            model.impedance = Double.NEGATIVE_INFINITY;
                        } else{
                            model.impedance = new Double(impedanceInput.getText().toString()) * impedanceScale; // model in Ohm
                        }

                        if( resistanceInput.getText().toString().equals("\u221e")) {
                            model.resistance = Double.POSITIVE_INFINITY;
                        } else if( resistanceInput.getText().toString().equals("-\u221e")) {
                            model.resistance = Double.NEGATIVE_INFINITY;
                        } else{
                            model.resistance = new Double(resistanceInput.getText().toString()) * resistanceScale; // model in Ohm
                        }

                        // C has no infinity mapping, so the sign typed here throws.
                        model.capacitance  = new Double(capacitanceInput.getText().toString()) * capacitanceScale; // model in Farad
                        model.frequency = new Double(freqInput.getText().toString()) * frequencyScale; // model in Hz

                        // check if Z is larger than R
                        if( model.impedance > model.resistance )
                        {
                            msg.setText("Z cannot be higher than R. Setting Z to the value of R");
                            msg.show();
                            model.impedance = model.resistance;
                            // put into cell
                            if(model.impedance /impedanceScale < 100000 && model.impedance /impedanceScale > 0.001 || model.impedance /impedanceScale ==0 )
                                impedanceInput.setText(digform.format(model.impedance /impedanceScale).replace(",", "."));
                            else
                                impedanceInput.setText(expform.format(model.impedance /impedanceScale).replace(",", "."));
                        }

                        // solve circuit
                        model.solveInductance();
                        updateUnits();

                        // put into cell
                        if(model.inductance /inductanceScale < 100000 && model.inductance /inductanceScale > 0.001 || model.inductance /inductanceScale ==0 )
                            inductanceInput.setText(digform.format(model.inductance /inductanceScale).replace(",", "."));
                        else
                            inductanceInput.setText(expform.format(model.inductance /inductanceScale).replace(",", "."));

                        // put into cell
                        if(model.resonanceFrequency /resonantFreqScale < 100000 && model.resonanceFrequency /resonantFreqScale > 0.001 || model.resonanceFrequency /resonantFreqScale ==0 )
                            resonantFreqInput.setText(digform.format(model.resonanceFrequency/resonantFreqScale).replace(",", "."));
                        else
                            resonantFreqInput.setText(expform.format(model.resonanceFrequency /resonantFreqScale).replace(",", "."));

                        // put into cell
                        if(model.quality < 100000 && model.quality > 0.001 || model.quality ==0 )
                            qInput.setText(digform.format(model.quality).replace(",", "."));
                        else
                            qInput.setText(expform.format(model.quality).replace(",", "."));

                        // put into cell
                        if(model.bandwidth /bandwidthScale < 100000 && model.bandwidth /bandwidthScale > 0.001 || model.bandwidth /bandwidthScale ==0 )
                            bandwidthInput.setText(digform.format(model.bandwidth /bandwidthScale).replace(",", "."));
                        else
                            bandwidthInput.setText(expform.format(model.bandwidth /bandwidthScale).replace(",", "."));

                        // put into cell
                        if(Math.abs(model.parallelResistance / rpScale) < 100000 && Math.abs(model.parallelResistance / rpScale) > 0.001
                                || model.parallelResistance / rpScale ==0 )
                            rpInput.setText(digform.format(model.parallelResistance / rpScale).replace(",", "."));
                        else
                            rpInput.setText(expform.format(model.parallelResistance / rpScale).replace(",", "."));

                        // put into cell
                        if(Math.abs(model.parallelReactance / xpScale) < 100000 && Math.abs(model.parallelReactance / xpScale) > 0.001 || model.parallelReactance / xpScale ==0 )
                            xpInput.setText(digform.format(model.parallelReactance / xpScale).replace(",", "."));
                        else
                            xpInput.setText(expform.format(model.parallelReactance / xpScale).replace(",", "."));

                        // put into cell
                        if(Math.abs(model.seriesResistance / rsScale) < 100000 && Math.abs(model.seriesResistance / rsScale) > 0.001 || model.seriesResistance / rsScale ==0 )
                            rsInput.setText(digform.format(model.seriesResistance / rsScale).replace(",", "."));
                        else
                            rsInput.setText(expform.format(model.seriesResistance / rsScale).replace(",", "."));

                        // put into cell
                        if(Math.abs(model.seriesReactance / xsScale) < 100000 && Math.abs(model.seriesReactance / xsScale) > 0.001 || model.seriesReactance / xsScale ==0 )
                            xsInput.setText(digform.format(model.seriesReactance / xsScale).replace(",", "."));
                        else
                            xsInput.setText(expform.format(model.seriesReactance / xsScale).replace(",", "."));
                    }
                    else
                    {
                        // Shown when Z, R, C or F is empty.
                        msg.setText(fillInText);
                        msg.show();
                    }
                }

                // ============== R, L, C, F -> Z ======================

                // check which radio button has been selected for the calculation direction
                if( impedanceRadio.isChecked() )
                {
                    // check for correct impedance input and write to model
                    if( (capacitanceInput.getText().length() != 0 && !(capacitanceInput.getText().equals(" ")) &&
                            resistanceInput.getText().length() != 0 && !(resistanceInput.getText().equals(" ")) &&
                            inductanceInput.getText().length() != 0 && !(inductanceInput.getText().equals(" ")) &&
                            freqInput.getText().length() != 0 && !(freqInput.getText().equals(" ")) ))
                    {
                        // R accepts the infinity sign in both directions, so an open resistor
                        // branch can be entered.
                        if( resistanceInput.getText().toString().equals("\u221e")) {
                            model.resistance = Double.POSITIVE_INFINITY;
                        } else if( resistanceInput.getText().toString().equals("-\u221e")) {
                            model.resistance = Double.NEGATIVE_INFINITY;
                        } else{
                            model.resistance = new Double(resistanceInput.getText().toString()) * resistanceScale; // model in Ohm
                        }

                        // The three parses come after R, and all happen before the solve, so a bad
                        // one leaves the outputs as they were.
                        model.inductance  = new Double(inductanceInput.getText().toString()) * inductanceScale; // model in Henry
                        model.capacitance  = new Double(capacitanceInput.getText().toString()) * capacitanceScale; // model in Farad
                        model.frequency = new Double(freqInput.getText().toString()) * frequencyScale; // model in Hz

                        // solve circuit
                        model.computeImpedance();
                        // The output scales depend on the results of computeImpedance, so
                        // updateUnits follows it directly.
                        updateUnits();

                        // put into cell
                        if(model.impedance /impedanceScale < 100000 && model.impedance /impedanceScale > 0.001 || model.impedance /impedanceScale ==0 )
                            impedanceInput.setText(digform.format(model.impedance/ impedanceScale).replace(",", "."));
                        else
                            impedanceInput.setText(expform.format(model.impedance/ impedanceScale).replace(",", "."));

                        // put into cell
                        if(model.resonanceFrequency /resonantFreqScale < 100000 && model.resonanceFrequency /resonantFreqScale > 0.001 || model.resonanceFrequency /resonantFreqScale ==0 )
                            resonantFreqInput.setText(digform.format(model.resonanceFrequency/resonantFreqScale).replace(",", "."));
                        else
                            resonantFreqInput.setText(expform.format(model.resonanceFrequency /resonantFreqScale).replace(",", "."));

                        // put into cell
                        if(model.quality < 100000 && model.quality > 0.001 || model.quality ==0 )
                            qInput.setText(digform.format(model.quality).replace(",", "."));
                        else
                            qInput.setText(expform.format(model.quality).replace(",", "."));

                        // put into cell
                        if(model.bandwidth /bandwidthScale < 100000 && model.bandwidth /bandwidthScale > 0.001 || model.bandwidth /bandwidthScale ==0 )
                            bandwidthInput.setText(digform.format(model.bandwidth /bandwidthScale).replace(",", "."));
                        else
                            bandwidthInput.setText(expform.format(model.bandwidth /bandwidthScale).replace(",", "."));

                        // put into cell
                        if(Math.abs(model.parallelResistance / rpScale) < 100000 && Math.abs(model.parallelResistance / rpScale) > 0.001
                                || model.parallelResistance / rpScale ==0 )
                            rpInput.setText(digform.format(model.parallelResistance / rpScale).replace(",", "."));
                        else
                            rpInput.setText(expform.format(model.parallelResistance / rpScale).replace(",", "."));

                        // put into cell
                        if(Math.abs(model.parallelReactance / xpScale) < 100000 && Math.abs(model.parallelReactance / xpScale) > 0.001 || model.parallelReactance / xpScale ==0 )
                            xpInput.setText(digform.format(model.parallelReactance / xpScale).replace(",", "."));
                        else
                            xpInput.setText(expform.format(model.parallelReactance / xpScale).replace(",", "."));

                        // put into cell
                        if(Math.abs(model.seriesResistance / rsScale) < 100000 && Math.abs(model.seriesResistance / rsScale) > 0.001 || model.seriesResistance / rsScale ==0 )
                            rsInput.setText(digform.format(model.seriesResistance / rsScale).replace(",", "."));
                        else
                            rsInput.setText(expform.format(model.seriesResistance / rsScale).replace(",", "."));

                        // put into cell
                        if(Math.abs(model.seriesReactance / xsScale) < 100000 && Math.abs(model.seriesReactance / xsScale) > 0.001 || model.seriesReactance / xsScale ==0 )
                            xsInput.setText(digform.format(model.seriesReactance / xsScale).replace(",", "."));
                        else
                            xsInput.setText(expform.format(model.seriesReactance / xsScale).replace(",", "."));
                    }
                    else
                    {
                        // Shown when R, L, C or F is empty.
                        msg.setText(fillInText);
                        msg.show();
                    }
                }

                // ============== Q, L, C, F -> R =====================

                // check which radio button has been selected for the calculation direction
                if( resistanceRadio.isChecked() )
                {
                    // check for correct impedance input and write to model
                    if( (freqInput.getText().length() != 0 && !(freqInput.getText().equals(" ")) &&
                            qInput.getText().length() != 0 && !(qInput.getText().equals(" ")) &&
                            inductanceInput.getText().length() != 0 && !(inductanceInput.getText().equals(" ")) &&
                            capacitanceInput.getText().length() != 0 && !(capacitanceInput.getText().equals(" ")) ))
                    {
                        // Only a positive infinity sign is mapped for Q. "-∞" throws and shows the
                        // fill-in message.
                        if( qInput.getText().toString().equals("\u221e")) {
                            model.quality = Double.POSITIVE_INFINITY;
                        } else{
                            // Q is taken as typed, with no unit factor.
                            model.quality = new Double(qInput.getText().toString());
                        }

                        model.inductance  = new Double(inductanceInput.getText().toString()) * inductanceScale; // model in Henry
                        model.capacitance  = new Double(capacitanceInput.getText().toString()) * capacitanceScale; // model in Farad
                        // The resistance read at the top of the press is still in the model here;
                        // what the R field shows after this press comes from the model after
                        // solveFromQuality.
                        model.frequency = new Double(freqInput.getText().toString()) * frequencyScale; // model in Hz

                        // solve circuit
                        model.solveFromQuality();
                        // After solveFromQuality, model.resistance holds the R that is written to the
                        // R field last.
                        updateUnits();

                        // put into cell
                        if(model.impedance /impedanceScale < 100000 && model.impedance /impedanceScale > 0.001 || model.impedance /impedanceScale ==0 )
                            impedanceInput.setText(digform.format(model.impedance/ impedanceScale).replace(",", "."));
                        else
                            impedanceInput.setText(expform.format(model.impedance/ impedanceScale).replace(",", "."));

                        // put into cell
                        if(model.resonanceFrequency /resonantFreqScale < 100000 && model.resonanceFrequency /resonantFreqScale > 0.001 || model.resonanceFrequency /resonantFreqScale ==0 )
                            resonantFreqInput.setText(digform.format(model.resonanceFrequency/resonantFreqScale).replace(",", "."));
                        else
                            resonantFreqInput.setText(expform.format(model.resonanceFrequency /resonantFreqScale).replace(",", "."));

                        // put into cell
                        if(model.bandwidth /bandwidthScale < 100000 && model.bandwidth /bandwidthScale > 0.001 || model.bandwidth /bandwidthScale ==0 )
                            bandwidthInput.setText(digform.format(model.bandwidth /bandwidthScale).replace(",", "."));
                        else
                            bandwidthInput.setText(expform.format(model.bandwidth /bandwidthScale).replace(",", "."));

                        // put into cell
                        if(Math.abs(model.parallelResistance / rpScale) < 100000 && Math.abs(model.parallelResistance / rpScale) > 0.001
                                || model.parallelResistance / rpScale ==0 )
                            rpInput.setText(digform.format(model.parallelResistance / rpScale).replace(",", "."));
                        else
                            rpInput.setText(expform.format(model.parallelResistance / rpScale).replace(",", "."));

                        // put into cell
                        if(Math.abs(model.parallelReactance / xpScale) < 100000 && Math.abs(model.parallelReactance / xpScale) > 0.001 || model.parallelReactance / xpScale ==0 )
                            xpInput.setText(digform.format(model.parallelReactance / xpScale).replace(",", "."));
                        else
                            xpInput.setText(expform.format(model.parallelReactance / xpScale).replace(",", "."));

                        // put into cell
                        if(Math.abs(model.seriesResistance / rsScale) < 100000 && Math.abs(model.seriesResistance / rsScale) > 0.001 || model.seriesResistance / rsScale ==0 )
                            rsInput.setText(digform.format(model.seriesResistance / rsScale).replace(",", "."));
                        else
                            rsInput.setText(expform.format(model.seriesResistance / rsScale).replace(",", "."));

                        // put into cell
                        if(Math.abs(model.seriesReactance / xsScale) < 100000 && Math.abs(model.seriesReactance / xsScale) > 0.001 || model.seriesReactance / xsScale ==0 )
                            xsInput.setText(digform.format(model.seriesReactance / xsScale).replace(",", "."));
                        else
                            xsInput.setText(expform.format(model.seriesReactance / xsScale).replace(",", "."));

                        // put into cell
                        if(model.resistance /resistanceScale < 100000 && model.resistance /resistanceScale > 0.001 || model.resistance /resistanceScale ==0 )
                            resistanceInput.setText(digform.format(model.resistance /resistanceScale).replace(",", "."));
                        else
                            resistanceInput.setText(expform.format(model.resistance /resistanceScale).replace(",", "."));
                    }
                    else
                    {
                        // Shown when F, Q, L or C is empty.
                        msg.setText(fillInText);
                        msg.show();
                    }
                }
                } catch (NumberFormatException e) {
                    // Catches a failed parse in any direction. Fields written by an earlier
                    // direction in the same press keep their new text.
                    msg.setText(fillInText);
                    msg.show();
                }
            }
        });
    }

    /**********************************************************************
     * clear all text bars
     */
    public void clearInputs()
    {
        // Empties all twelve fields. Once the next pause saves them, loadState restores these
        // empty strings and not the built-in defaults, because each key then exists.
        capacitanceInput.setText("");
        inductanceInput.setText("");
        freqInput.setText("");
        resonantFreqInput.setText("");
        resistanceInput.setText("");
        impedanceInput.setText("");
        qInput.setText("");
        bandwidthInput.setText("");
        xsInput.setText("");
        rsInput.setText("");
        xpInput.setText("");
        rpInput.setText("");
    }

    /**********************************************************************
     * show advertisment
     */
    public void showAdIfReady() {
        // An ad shows only after at least one Calculate press and only once the ad has finished
        // loading.
        if (calculated && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /******************************************************************************************************
     * Load the last used inputs from the preferences.
     */
    public void loadState()
    {
        // open default preferences
        SharedPreferences settings = getSharedPreferences(prefFileName, 0); // private mode
        // restore string input from internal preferences.
        impedanceInput.setText(settings.getString("lcr_parallel_impedance_Z", ""));
        // Reads from the last-session file. Keys never written fall back to the built-in strings
        // for R, F, L and C and to an empty string for Z and the outputs. The key names match
        // saveState one for one.
        resistanceInput.setText(settings.getString("lcr_parallel_impedance_R", defaultResistance));
        freqInput.setText(settings.getString("lcr_parallel_impedance_F", defaultFrequency));
        inductanceInput.setText(settings.getString("lcr_parallel_impedance_L", defaultInductance));
        capacitanceInput.setText(settings.getString("lcr_parallel_impedance_C", defaultCapacitance));
        rsInput.setText(settings.getString("lcr_parallel_impedance_Rs", ""));
        xsInput.setText(settings.getString("lcr_parallel_impedance_Xs", ""));
        rpInput.setText(settings.getString("lcr_parallel_impedance_Rp", ""));
        xpInput.setText(settings.getString("lcr_parallel_impedance_Xp", ""));
        resonantFreqInput.setText(settings.getString("lcr_parallel_impedance_Fr", ""));
        qInput.setText(settings.getString("lcr_parallel_impedance_Q", ""));
        bandwidthInput.setText(settings.getString("lcr_parallel_impedance_BW", ""));

        // restore units string to the labels
        rsUnitLabel.setText(settings.getString("lcr_parallel_impedance_Rs_", "\u2126"));
        // Label defaults are the ohm sign for the four impedance parts and Hz for Fr and BW, used
        // when nothing was stored.
        xsUnitLabel.setText(settings.getString("lcr_parallel_impedance_Xs_", "\u2126"));
        rpUnitLabel.setText(settings.getString("lcr_parallel_impedance_Rp_", "\u2126"));
        xpUnitLabel.setText(settings.getString("lcr_parallel_impedance_Xp_", "\u2126"));
        frUnitLabel.setText(settings.getString("lcr_parallel_impedance_Fr_", "Hz"));
        bwUnitLabel.setText(settings.getString("lcr_parallel_impedance_BW_", "Hz"));

        // restore selection of spinner box in units list
        capacitanceUnitSpinner.setSelection(settings.getInt("lcr_parallel_impedance_spinner_C",defaultCIndex));
        // The spinners already have adapters from initViews, so these positions index the current
        // resource lists.
        inductanceUnitSpinner.setSelection(settings.getInt("lcr_parallel_impedance_spinner_L", defaultLIndex));
        frequencyUnitSpinner.setSelection(settings.getInt("lcr_parallel_impedance_spinner_F", defaultFIndex));
        resistanceUnitSpinner.setSelection(settings.getInt("lcr_parallel_impedance_spinner_R",defaultRIndex));
        impedanceUnitSpinner.setSelection(settings.getInt("lcr_parallel_impedance_spinner_Z",defaultRIndex));

        // restore status of radio buttons
        inductanceRadio.setChecked(settings.getBoolean("radio_lcr_parallel_impedance_L",false));
        // Z is checked by default and the other three are not, so a first launch calculates
        // impedance.
        impedanceRadio.setChecked(settings.getBoolean("radio_lcr_parallel_impedance_Z",true));
        capacitanceRadio.setChecked(settings.getBoolean("radio_lcr_parallel_impedance_C",false));
        resistanceRadio.setChecked(settings.getBoolean("radio_lcr_parallel_impedance_R",false));
 
    }

    /**********************************************************************
     * reload the default inputs
     */
    public void loadDefaults()
    {
        // open default preferences
        SharedPreferences settings = getSharedPreferences(defaultFileName, 0); // private mode
        // restore string input from internal preferences.
        impedanceInput.setText(settings.getString("lcr_parallel_impedance_Z", ""));
        // Reads the default file that saveDefaults writes, with the same fallbacks as loadState
        // when nothing was saved.
        resistanceInput.setText(settings.getString("lcr_parallel_impedance_R", defaultResistance));
        freqInput.setText(settings.getString("lcr_parallel_impedance_F", defaultFrequency));
        inductanceInput.setText(settings.getString("lcr_parallel_impedance_L", defaultInductance));
        capacitanceInput.setText(settings.getString("lcr_parallel_impedance_C", defaultCapacitance));
        // The output fields are cleared instead of read, because saveDefaults stores only the five
        // input fields.
        rsInput.setText("");
        xsInput.setText("");
        rpInput.setText("");
        xpInput.setText("");
        resonantFreqInput.setText("");
        qInput.setText("");
        bandwidthInput.setText("");

        // restore units string to the labels
        rsUnitLabel.setText(settings.getString("lcr_parallel_impedance_Rs_", "\u2126"));
        // Label text is still restored from the default file, where saveDefaults stored the labels
        // at save time.
        xsUnitLabel.setText(settings.getString("lcr_parallel_impedance_Xs_", "\u2126"));
        rpUnitLabel.setText(settings.getString("lcr_parallel_impedance_Rp_", "\u2126"));
        xpUnitLabel.setText(settings.getString("lcr_parallel_impedance_Xp_", "\u2126"));
        frUnitLabel.setText(settings.getString("lcr_parallel_impedance_Fr_", "Hz"));
        bwUnitLabel.setText(settings.getString("lcr_parallel_impedance_BW_", "Hz"));

        // restore status of radio buttons
        inductanceRadio.setChecked(settings.getBoolean("radio_lcr_parallel_impedance_L",false));
        // Without a saved default, Z is again the checked direction.
        impedanceRadio.setChecked(settings.getBoolean("radio_lcr_parallel_impedance_Z",true));
        capacitanceRadio.setChecked(settings.getBoolean("radio_lcr_parallel_impedance_C",false));
        resistanceRadio.setChecked(settings.getBoolean("radio_lcr_parallel_impedance_R",false));

        // restore selection of spinner box in units list
        capacitanceUnitSpinner.setSelection(settings.getInt("lcr_parallel_impedance_spinner_C", defaultCIndex));
        // Restores the saved unit positions, or the built-in indexes if none were saved.
        inductanceUnitSpinner.setSelection(settings.getInt("lcr_parallel_impedance_spinner_L",defaultLIndex));
        frequencyUnitSpinner.setSelection(settings.getInt("lcr_parallel_impedance_spinner_F",defaultFIndex));
        resistanceUnitSpinner.setSelection(settings.getInt("lcr_parallel_impedance_spinner_R", defaultRIndex));
        impedanceUnitSpinner.setSelection(settings.getInt("lcr_parallel_impedance_spinner_Z", defaultRIndex));
    }

    /**********************************************************************
     * Save the input field and spinner selection as default.
     */
    public void saveDefaults()
    {
        // save all input values
        SharedPreferences settings = getSharedPreferences(defaultFileName, 0); // private mode
        // Writes to the default file, which only this method writes and only loadDefaults reads.
        SharedPreferences.Editor editor = settings.edit();

        // saving state of viewers
        editor.putString("lcr_parallel_impedance_Z", impedanceInput.getText().toString());
        // Only Z, R, F, L and C are stored; the computed fields are left out of the defaults.
        editor.putString("lcr_parallel_impedance_R", resistanceInput.getText().toString());
        editor.putString("lcr_parallel_impedance_F", freqInput.getText().toString());
        editor.putString("lcr_parallel_impedance_L", inductanceInput.getText().toString());
        editor.putString("lcr_parallel_impedance_C", capacitanceInput.getText().toString());

        // saving state of spinners
        editor.putInt("lcr_parallel_impedance_spinner_F", frequencyUnitSpinner.getSelectedItemPosition());
        // Spinner positions are stored as indexes into their resource lists.
        editor.putInt("lcr_parallel_impedance_spinner_C", capacitanceUnitSpinner.getSelectedItemPosition());
        editor.putInt("lcr_parallel_impedance_spinner_L", inductanceUnitSpinner.getSelectedItemPosition());
        editor.putInt("lcr_parallel_impedance_spinner_Z", impedanceUnitSpinner.getSelectedItemPosition());
        editor.putInt("lcr_parallel_impedance_spinner_R", resistanceUnitSpinner.getSelectedItemPosition());

        // saving state of units labels
        editor.putString("lcr_parallel_impedance_Rs_", rsUnitLabel.getText().toString());
        // The label text is stored with the defaults and restored by loadDefaults.
        editor.putString("lcr_parallel_impedance_Xs_", xsUnitLabel.getText().toString());
        editor.putString("lcr_parallel_impedance_Rp_", rpUnitLabel.getText().toString());
        editor.putString("lcr_parallel_impedance_Xp_", xpUnitLabel.getText().toString());
        editor.putString("lcr_parallel_impedance_Fr_", frUnitLabel.getText().toString());
        editor.putString("lcr_parallel_impedance_BW_", bwUnitLabel.getText().toString());

        // saving state of radio buttons
        editor.putBoolean("radio_lcr_parallel_impedance_L", inductanceRadio.isChecked());
        // All four radio states are stored, matching what loadDefaults reads back.
        editor.putBoolean("radio_lcr_parallel_impedance_Z", impedanceRadio.isChecked());
        editor.putBoolean("radio_lcr_parallel_impedance_C", capacitanceRadio.isChecked());
        editor.putBoolean("radio_lcr_parallel_impedance_R", resistanceRadio.isChecked());

        // apply queues the write and returns without waiting for it to finish.
        editor.apply();
    }

    public void saveState() {
        // save all input values
        SharedPreferences settings = getSharedPreferences(prefFileName, 0); // private mode because its program internal only (others cannot read it)
        // Writes to the last-session file under the same keys loadState reads.
        SharedPreferences.Editor editor = settings.edit();

        // puts current input string into internal preferences
        // saving state of viewers
        editor.putString("lcr_parallel_impedance_Z", impedanceInput.getText().toString());
        editor.putString("lcr_parallel_impedance_R", resistanceInput.getText().toString());
        editor.putString("lcr_parallel_impedance_F", freqInput.getText().toString());
        editor.putString("lcr_parallel_impedance_L", inductanceInput.getText().toString());
        editor.putString("lcr_parallel_impedance_C", capacitanceInput.getText().toString());
        // Results are stored too, so reopening the screen shows the last answers without
        // recalculating.
        editor.putString("lcr_parallel_impedance_Rs", rsInput.getText().toString());
        editor.putString("lcr_parallel_impedance_Xs", xsInput.getText().toString());
        editor.putString("lcr_parallel_impedance_Rp", rpInput.getText().toString());
        editor.putString("lcr_parallel_impedance_Xp", xpInput.getText().toString());
        editor.putString("lcr_parallel_impedance_Fr", resonantFreqInput.getText().toString());
        editor.putString("lcr_parallel_impedance_Q", qInput.getText().toString());
        editor.putString("lcr_parallel_impedance_BW", bandwidthInput.getText().toString());

        // saving state of units labels
        editor.putString("lcr_parallel_impedance_Rs_", rsUnitLabel.getText().toString());
        // The unit labels are stored next to the results they describe, so restored numbers and
        // units stay consistent.
        editor.putString("lcr_parallel_impedance_Xs_", xsUnitLabel.getText().toString());
        editor.putString("lcr_parallel_impedance_Rp_", rpUnitLabel.getText().toString());
        editor.putString("lcr_parallel_impedance_Xp_", xpUnitLabel.getText().toString());
        editor.putString("lcr_parallel_impedance_Fr_", frUnitLabel.getText().toString());
        editor.putString("lcr_parallel_impedance_BW_", bwUnitLabel.getText().toString());

        // saving state of spinners
        editor.putInt("lcr_parallel_impedance_spinner_C", capacitanceUnitSpinner.getSelectedItemPosition());
        // Spinner positions are saved, so the next session reads inputs with the same factors.
        editor.putInt("lcr_parallel_impedance_spinner_L", inductanceUnitSpinner.getSelectedItemPosition());
        editor.putInt("lcr_parallel_impedance_spinner_F", frequencyUnitSpinner.getSelectedItemPosition());
        editor.putInt("lcr_parallel_impedance_spinner_R", resistanceUnitSpinner.getSelectedItemPosition());
        editor.putInt("lcr_parallel_impedance_spinner_Z", impedanceUnitSpinner.getSelectedItemPosition());

        // saving state of radio buttons
        editor.putBoolean("radio_lcr_parallel_impedance_L", inductanceRadio.isChecked());
        // The direction is saved, so the next session opens with the same calculation selected.
        editor.putBoolean("radio_lcr_parallel_impedance_Z", impedanceRadio.isChecked());
        editor.putBoolean("radio_lcr_parallel_impedance_C", capacitanceRadio.isChecked());
        editor.putBoolean("radio_lcr_parallel_impedance_R", resistanceRadio.isChecked());

        // apply writes in the background, which suits a call made from onPause.
        editor.apply();
    }

    /***********************************************************************************
     * Set default input value.
     */
    public void setDefaultInputs() {
        // onCreate calls loadState right after this. That replaces these four fields whenever a
        // value was stored, using these same strings only when none was.
        capacitanceInput.setText(defaultCapacitance);
        inductanceInput.setText(defaultInductance);
        freqInput.setText(defaultFrequency);
        resistanceInput.setText(defaultResistance);
    }

    /**********************************************************************
     * show advertisement
     */
    @Override
    public void onBackPressed() {
        // The superclass call finishes the screen first, then the ad is shown if allowed.
        super.onBackPressed();
        showAdIfReady();
    }

    /**********************************************************************
     * this is called when the code is first called to prepare it for
     * the start
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass must run first, as the platform requires before views or the action bar
        // are used.
        super.onCreate(savedInstanceState);

        // this enables the up arrow
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) { // API 14
            // The action bar and its up arrow exist from API 14 on, hence the version check. The
            // arrow arrives in onOptionsItemSelected as android.R.id.home.
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The layout must be set before initViews, since every findViewById there searches this
        // layout.
        setContentView(R.layout.lcr_parallel_impedance);

        // allow rotation (will not rotate for small devices)
        if(!((global_var)getApplication()).isXLarge() )
        {
            // Portrait is locked whenever isXLarge returns false.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // call activity function to initialize all views
        initViews();

        // Order matters here: the views exist, get built-in defaults, and are then overwritten by
        // whatever the last session stored.
        setDefaultInputs();

        // restore the last used inputs
        loadState();

        // load ad stuff
        if(((global_var)getApplication()).getAdsEnabled())
        {
            // The ad unit id comes from the application object, and the ad is only set up when ads
            // are enabled there.
            adUnitId = ((global_var)getApplication()).getAdUnitId();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(adUnitId);
            // The request is built with no extra options and loaded right away, so the ad can be
            // ready by the time the user leaves.
            adRequest = new AdRequest.Builder()
                    .build();

            // load interstitial ad
            interstitialAd.loadAd(adRequest);
        }
    }

    /*********************************************************************
     * show options menu
     *
     * @param menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflates the menu that holds the reset, save, resonance and help items handled below.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.lcr_parallel_impedance_menu, menu);
        return true;		
    }

    /*********************************************************************
     * reaction on menu item pressing
     *
     * @param item
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to mark the event consumed; other items go to the
        // superclass.
        switch (item.getItemId()) {

            // the home button is pressed
            case android.R.id.home:
                // show interstitial ad if calculation has happened
                showAdIfReady();
                // The ad is requested before finish, matching the order the back key uses.
                finish(); // finish this activity
                return true;

            // reset default menu is pressed
            case R.id.Reset_Default:
                // Restores saved defaults into the fields without calculating.
                loadDefaults();
                return true;

            // save default menu is pressed
            case R.id.Save_Default:
                // Stores the current inputs, units, labels and direction as the new defaults.
                saveDefaults();
                return true;

            // resonance menu is pressed
            case R.id.lcr_parallel_resonance:
                
                // Closes this screen without showing an ad.
                finish();
                return true;

                // help is pressed
            case R.id.help:
                // Opens the help screen on top; this screen stays underneath and is paused, which
                // triggers saveState.
                Intent myIntent = new Intent(this, lcr_parallel_impedance_help.class);
                startActivity(myIntent);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /*********************************************************************
     * when this activity is paused save the information in the fields as
     * future default
     */
    @Override 
    protected void onPause ()
    {
        super.onPause();	
        // Saving on every pause keeps the last state even when the screen is closed or destroyed
        // afterwards.
        saveState();
    }
}
