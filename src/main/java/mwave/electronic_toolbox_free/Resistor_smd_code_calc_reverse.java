/*
 * Turns a resistance typed with a unit into an SMD code in one of four schemes (3 Digit, 4 Digit,
 * 2 5 10%, EI96) and steps the shown result to the next higher or lower value, reading
 * SmdValueCalculator's result fields after each call. Calculate puts the input in ohms into
 * calculator.inputValue and dispatches on codeType; next high and low parse the number and unit
 * shown, so presses walk on from the last result. Names are matched to numbers through paired
 * string arrays kept in shared fields that most methods reload. onCreate builds views before
 * restorePrefs fills them; onPause saves them.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

/**
 * Apart from the calculator, the activity keeps its last result only in the text of calValueText
 * and calUnitText, and the next-high and next-low methods parse that text back, so anything
 * written there must be a plain number and a name from the unit_ohm array.
 */
public class Resistor_smd_code_calc_reverse extends Activity {

    /**
     * calValueText holds the number of the current result and calUnitText its unit name; the step
     * methods read the number back with Double.valueOf, which is why it is always written with '.'
     * as the decimal separator.
     */
    private TextView  calValueText, calUnitText, smdCodeText;
    private EditText smdValueInput;
    private Spinner tolSpinner, unitSpinner;
    /**
     * Replaced by each show method when the scheme changes, so it backs whichever tolerance list
     * tolSpinner currently shows.
     */
    ArrayAdapter<CharSequence> dropDownAdapter;
    /**
     * unitMultiplier is the number of ohms in one of the chosen unit, taken from unit_ohm_d at the
     * index whose unit_ohm name matched; values are divided by it for display and multiplied by it
     * to get back to ohms. inputOhms is the ohm value some step methods hand to the calculator.
     */
    private double unitMultiplier, inputOhms;
    /**
     * Scratch pair reloaded by nearly every method from different resources, either units or a
     * tolerance list; index i of the name array pairs with index i of the number array, and since
     * the last loader decides the contents, code must load both before reading them.
     */
    String unitValues[];
    String unitDigitValues[];
    /**
     * Numeric tolerance parsed from the _d array entry paired with the selected tolerance name,
     * and passed to the calculator's series methods.
     */
    private int tolValue;
    /**
     * Keeps at most three decimals and drops trailing zeros, e.g. 4700 / 1000 gives "4.7" and 1/3
     * gives "0.333"; its separator follows the default locale, which is why every formatted result
     * passes through replace(",", ".") before being shown.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.###");
    /**
     * selectedUnit and selectedUnitHigh hold the unit name chosen for display; selectedTol holds
     * the matched tolerance name.
     */
    private String selectedUnit, selectedUnitHigh, selectedTol;
    /**
     * Title text for the scheme menu item; saved with the preferences and applied in
     * onPrepareOptionsMenu.
     */
    String menuTitle = "2 5 10%";
    Toast toast;
    InputMethodManager inputMethodManager;
    /**
     * Spinner position remembered separately for each scheme, written by the tolerance listener
     * and read by the show methods, so switching back to a scheme restores its earlier tolerance
     * choice.
     */
    int tol3Digit = 2, tol4Digit = 2, tol2510 = 2, tolEI96 = 2;
    int codeType = 3;  // 1: 3digit, 2: 4Digit, 3: 2510, 4: EI96
    MenuItem titleMenuItem;

    public String prefFileName;
    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    private String adUnitId;
    private boolean adsEnabled;
    /**
     * Set by Calculate and by the two step buttons; showInterstitialAd shows nothing until one of
     * them has been pressed.
     */
    private boolean calcPressed = false;
    private boolean isLargeScreen = false;
    private boolean hasActionBar = true;
    boolean hasInput;
    /**
     * Created in initViews; callers set or pass a value, call one of its methods, then read its
     * result fields (resultValue, resultText, code3Digit, value3Digit, code4Digit, value4Digit,
     * eia96Code, minValue, maxValue) before the next call replaces them.
     */
    SmdValueCalculator calculator;

    /**
     * Order matters here: window flags and requestWindowFeature come before setContentView, the
     * views are looked up next, saved state is restored into them, and ad loading comes last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The size bits of screenLayout are masked out and compared with the extra-large class;
        // only extra-large screens escape the portrait lock below.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            isLargeScreen = true;

        }
        // Small screens run full screen so the layout gets the whole display.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            // small screen
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // An action bar exists from Honeycomb on; without one the title bar is removed further
        // down instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // "Action Bar"
            hasActionBar = true;
        } else {
            // "No Action Bar"
            hasActionBar = false;
        }

        if (!isLargeScreen)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Ad settings come from the application object, which must be a global_var or the cast
        // throws ClassCastException.
        adUnitId = ((global_var) getApplication()).getAdUnitId();
        adsEnabled = ((global_var) getApplication()).getAdsEnabled();

        prefFileName = getResources().getString(R.string.PREF_FILE_NAME);

        if (hasActionBar) {
            // setHomeButtonEnabled is called only from Ice Cream Sandwich on;
            // onOptionsItemSelected then handles android.R.id.home by finishing the activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                getActionBar().setHomeButtonEnabled(true);
            }
        } else {
            // Android requires requestWindowFeature before setContentView, so the title is removed
            // here rather than after the layout is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        setContentView(R.layout.resistor_reverse_smd_code);

        toast = Toast.makeText(this, "Hello", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);

        // Second portrait lock, keyed on global_var.isXLarge instead of the configuration test
        // above.
        if (!((global_var) getApplication()).isXLarge()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // initViews must come first because restorePrefs writes into the views and spinners it
        // looks up; calling restorePrefs earlier would dereference null fields.
        initViews();

        resetState();

        // Besides the texts, this installs the tolerance list of the saved scheme, replacing the 4
        // Digit list initViews sets up.
        restorePrefs();
// check ads
        if (adsEnabled) {
            // With ads disabled interstitialAd stays null, which showInterstitialAd checks before
            // use; loading starts here so an ad may be ready when the user leaves.
            interstitialAd = new InterstitialAd(this); interstitialAd.setAdUnitId(adUnitId);
            adRequest = new AdRequest.Builder().build(); interstitialAd.loadAd(adRequest);
        }

    }

    /**
     * Looks up every view, fills both spinners and attaches the listeners; the listeners share
     * state with the rest of the class only through the fields.
     */
    private void initViews() {
        calculator = new SmdValueCalculator();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        calValueText = (TextView) findViewById(R.id.resistor_reverse_cal_value);
        calUnitText = (TextView) findViewById(R.id.resistor_reverse_cal_value_);
        smdCodeText = (TextView) findViewById(R.id.resistor_reverse_smd_code);
        smdValueInput = (EditText) findViewById(R.id.resistor_reverse_smd_value);
        unitSpinner = (Spinner) findViewById(R.id.resistor_reverse_unit_spinner);
        tolSpinner = (Spinner) findViewById(R.id.resistor_reverse_tol_spinner);

        // Spinner unit
        ArrayAdapter<CharSequence> adapter_u = ArrayAdapter.createFromResource(this, R.array.unit_ohm,
                R.layout.spinnerlayout);
        adapter_u.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Spinner entries come from unit_ohm, the same array the handlers match getSelectedItem
        // against, so a name and its number stay aligned by index. The starting position 0 is
        // later moved by restorePrefs to the saved one, default 1.
        unitSpinner.setAdapter(adapter_u);
        unitSpinner.setSelection(0);

        // Spinner tolerance
        dropDownAdapter = ArrayAdapter.createFromResource(this, R.array.unit_resistor_4digit_Eseries,
                R.layout.spinnerlayout_right);
        dropDownAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The starting tolerance list is the 4 Digit one at position 2; restorePrefs replaces it
        // with the saved scheme's list.
        tolSpinner.setAdapter(dropDownAdapter);
        tolSpinner.setSelection(2);
        // Stores the chosen position in the slot of the scheme currently in codeType, so each
        // scheme keeps its own remembered tolerance.
        tolSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Exactly one slot is written for codeType 1 to 4; any other value stores nothing.
                if (codeType == 1)
                    tol3Digit = tolSpinner.getSelectedItemPosition();
                if (codeType == 2)
                    tol4Digit = tolSpinner.getSelectedItemPosition();
                if (codeType == 3)
                    tol2510 = tolSpinner.getSelectedItemPosition();
                if (codeType == 4)
                    tolEI96 = tolSpinner.getSelectedItemPosition();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        Button calcButton = (Button) findViewById(R.id.button_calculate);
        calcButton.setOnClickListener(new View.OnClickListener() {
            // Calculate: resolve unit and tolerance from the spinners, scale the text to ohms,
            // then run the calcFrom method for the current scheme.
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(smdValueInput.getWindowToken(), 0);
                calcPressed = true;
                DecimalFormat df = new DecimalFormat("#.###");

                // Each name is compared with the selected item and the last match wins; if none
                // matches, unitMultiplier keeps whatever value an earlier method left, 0.0 at
                // first.
                unitValues = getResources().getStringArray(R.array.unit_ohm);
                unitDigitValues = getResources().getStringArray(R.array.unit_ohm_d);
                for (int i = 0; i < unitValues.length; i++) {
                    if (unitSpinner.getSelectedItem().equals(unitValues[i])) {
                        unitMultiplier = Double.valueOf(unitDigitValues[i]);
                        selectedUnit = unitValues[i];
                    }
                }

                // The tolerance here is looked up in the 4 Digit list whatever the scheme; each
                // calcFrom method that needs a tolerance looks it up again in its own list.
                unitValues = getResources().getStringArray(R.array.unit_resistor_4digit_Eseries);
                unitDigitValues = getResources().getStringArray(R.array.unit_resistor_4digit_Eseries_d);
                for (int i = 0; i < unitValues.length; i++) {
                    if (tolSpinner.getSelectedItem().equals(unitValues[i])) {
                        tolValue = Integer.parseInt(unitDigitValues[i]);
                        selectedTol = unitValues[i];
                    }
                }

                // Only an empty box is skipped; text that is not a number, including text of only
                // blanks, fails in Double.valueOf and ends the handler below.
                if (smdValueInput.getText().length() == 0 || smdValueInput.getText().equals(" ")) {
                    //  no input
                } else {
                    hasInput = true;
                    try {
                        // E.g. text "4.7" with a unit whose number is 1000 stores 4700.0 ohms.
                        calculator.inputValue =  Double.valueOf(smdValueInput.getText().toString()) *unitMultiplier;
                    } catch (NumberFormatException e) {
                        // On unparsable text nothing on screen changes.
                        return;
                    }
                    // At most one branch runs, and each reads the calculator.inputValue assigned
                    // just above.
                    if (codeType == 1) calcFrom3Digit();
                    if (codeType == 2) calcFrom4Digit();
                    if (codeType == 3) calcFrom2510();
                    if (codeType == 4) calcFromEI96();
                }


            }

        });
        Button clearButton = (Button) findViewById(R.id.button_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clears the input, the code and the number; calUnitText keeps its last unit name.
                smdValueInput.setText("");
                smdCodeText.setText("");
                calValueText.setText("");

            }
        });
        Button buttonNextHigh = (Button) findViewById(R.id.button_next_high);
        buttonNextHigh.setOnClickListener(new View.OnClickListener() {
            // Next high: each calcNextHigh method reloads its own tolerance and unit arrays and
            // works from the shown result, not from the input box.
            public void onClick(View v) {
                unitValues = getResources().getStringArray(R.array.unit_ohm);
                unitDigitValues = getResources().getStringArray(R.array.unit_ohm_d);
                calcPressed = true;

                if (codeType == 1) calcNextHigh3Digit();
                if (codeType == 2) calcNextHigh4Digit();
                if (codeType == 3) calcNextHigh2510();
                if (codeType == 4) calcNextHighEI96();

            }
        });

        Button buttonNextLow = (Button) findViewById(R.id.button_next_low);
        buttonNextLow.setOnClickListener(new View.OnClickListener() {
            // Next low: for 3 Digit and 4 Digit the unit and tolerance are resolved here from the
            // spinners before the call, and return skips the remaining checks; 2 5 10% and EI96
            // resolve their own.
            public void onClick(View v) {
                unitValues = getResources().getStringArray(R.array.unit_ohm);
                unitDigitValues = getResources().getStringArray(R.array.unit_ohm_d);
                calcPressed = true;

                if (codeType == 1) {
                    for (int i = 0; i < unitValues.length; i++) {
                        if (unitSpinner.getSelectedItem().equals(unitValues[i])) {
                            unitMultiplier = Double.valueOf(unitDigitValues[i]);
                            selectedUnit = unitValues[i];
                        }
                    }
                    // The 3 Digit tolerance list is used here, the same list calcNextLow3Digit
                    // reads.
                    unitValues = getResources().getStringArray(R.array.unit_resistor_3digit_Eseries);
                    unitDigitValues = getResources().getStringArray(R.array.unit_resistor_3digit_Eseries_d);
                    for (int i = 0; i < unitValues.length; i++) {
                        if (tolSpinner.getSelectedItem().equals(unitValues[i])) {
                            tolValue = Integer.parseInt(unitDigitValues[i]);
                            selectedTol = unitValues[i];
                        }
                    }
                    calcNextLow3Digit();
                    return;
                }
                if (codeType == 2) {
                    for (int i = 0; i < unitValues.length; i++) {
                        if (unitSpinner.getSelectedItem().equals(unitValues[i])) {
                            unitMultiplier = Double.valueOf(unitDigitValues[i]);
                            selectedUnit = unitValues[i];
                        }

                    }
                    unitValues = getResources().getStringArray(R.array.unit_resistor_4digit_Eseries);
                    unitDigitValues = getResources().getStringArray(R.array.unit_resistor_4digit_Eseries_d);
                    for (int i = 0; i < unitValues.length; i++) {
                        if (tolSpinner.getSelectedItem().equals(unitValues[i])) {
                            tolValue = Integer.parseInt(unitDigitValues[i]);
                            selectedTol = unitValues[i];
                        }
                    }
                    calcNextLow4Digit();
                    return;
                }
                if (codeType == 3)
                    calcNextLow2510();
                if (codeType == 4)
                    calcNextLowEI96();


            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.resistor_reverse_smd_code_menu, menu);
        return true;
    }

    /**
     * Caches the title item that onOptionsItemSelected updates and shows menuTitle, which may have
     * come from the preferences.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        titleMenuItem = menu.findItem(R.id.Band);
        titleMenuItem.setTitle(menuTitle);
        return true;
    }

    /**
     * Help and the forward calculator open other activities, the four scheme items switch codeType
     * and the tolerance list, and home finishes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case R.id.help:
                Intent i1 = new Intent(this, resistor_reverse_smd_code_help.class);
                startActivity(i1);
                return true;

            // Each scheme item clears the shown code, swaps in that scheme's tolerance list at its
            // remembered position, updates the title and sets codeType; the show method runs while
            // codeType still holds the previous scheme.
            case R.id.digit3:
                smdCodeText.setText("");
                show3DigitTolerances();
                menuTitle = "3 Digit";
                titleMenuItem.setTitle(menuTitle);
                codeType = 1;
                return true;
            case R.id.digit4:
                smdCodeText.setText("");
                // show4DigitTolerances also sets codeType to 2 by itself.
                show4DigitTolerances();
                menuTitle = "4 Digit";
                titleMenuItem.setTitle(menuTitle);
                codeType = 2;
                return true;

            case R.id.s2510:
                smdCodeText.setText("");
                show2510Tolerances();
                codeType = 3;
                menuTitle = "2 5 10%";
                titleMenuItem.setTitle(menuTitle);
                return true;
            case R.id.EI96:
                smdCodeText.setText("");
                showEI96Tolerances();
                codeType = 4;
                menuTitle = "EI96";
                titleMenuItem.setTitle(menuTitle);
                return true;

            case R.id.smd_code:
                Intent i = new Intent(this, Resistor_smd_code_calc2.class);
                startActivity(i);
                return true;

            // The action-bar home button closes this screen.
            case android.R.id.home:
                // app icon in action bar clicked
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void resetState() {
    }

    /**
     * Installs the 2 5 10% list, selects the remembered tol2510 position, then finds the tolValue
     * paired with the selected name; e.g. with position 2 selected, the name at index 2 matches
     * and tolValue is parsed from index 2 of the _d array. A selection matching no name leaves
     * tolValue unchanged.
     */
    public void show2510Tolerances() {
        dropDownAdapter = ArrayAdapter.createFromResource(this, R.array.unit_resistor_2510_procent,
                R.layout.spinnerlayout_right);
        dropDownAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tolSpinner.setAdapter(dropDownAdapter);
        tolSpinner.setSelection(tol2510);
        unitValues = getResources().getStringArray(R.array.unit_resistor_2510_procent);
        unitDigitValues = getResources().getStringArray(R.array.unit_resistor_2510_procent_d);
        for (int i = 0; i < unitValues.length; i++) {
            if (tolSpinner.getSelectedItem().equals(unitValues[i])) {
                tolValue = Integer.parseInt(unitDigitValues[i]);
                selectedTol = unitValues[i];
            }
        }
    }

    /**
     * Same steps for the 3 Digit list and tol3Digit.
     */
    public void show3DigitTolerances() {
        dropDownAdapter = ArrayAdapter.createFromResource(this, R.array.unit_resistor_3digit_Eseries,
                R.layout.spinnerlayout_right);
        dropDownAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tolSpinner.setAdapter(dropDownAdapter);
        tolSpinner.setSelection(tol3Digit);
        unitValues = getResources().getStringArray(R.array.unit_resistor_3digit_Eseries);
        unitDigitValues = getResources().getStringArray(R.array.unit_resistor_3digit_Eseries_d);
        for (int i = 0; i < unitValues.length; i++) {
            if (tolSpinner.getSelectedItem().equals(unitValues[i])) {
                tolValue = Integer.parseInt(unitDigitValues[i]);
                selectedTol = unitValues[i];
            }
        }
    }

    /**
     * Same steps for the 4 Digit list and tol4Digit.
     */
    public void show4DigitTolerances() {
        dropDownAdapter = ArrayAdapter.createFromResource(this, R.array.unit_resistor_4digit_Eseries,
                R.layout.spinnerlayout_right);
        dropDownAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tolSpinner.setAdapter(dropDownAdapter);
        tolSpinner.setSelection(tol4Digit);
        unitValues = getResources().getStringArray(R.array.unit_resistor_4digit_Eseries);
        unitDigitValues = getResources().getStringArray(R.array.unit_resistor_4digit_Eseries_d);
        for (int i = 0; i < unitValues.length; i++) {
            if (tolSpinner.getSelectedItem().equals(unitValues[i])) {
                tolValue = Integer.parseInt(unitDigitValues[i]);
                selectedTol = unitValues[i];
            }
        }
        // Of the four show methods, only this one also switches codeType.
        codeType = 2;
    }

    /**
     * Same steps for the EI96 list and tolEI96.
     */
    public void showEI96Tolerances() {
        dropDownAdapter = ArrayAdapter.createFromResource(this, R.array.unit_resistor_EI_96,
                R.layout.spinnerlayout_right);
        dropDownAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tolSpinner.setAdapter(dropDownAdapter);
        tolSpinner.setSelection(tolEI96);
        unitValues = getResources().getStringArray(R.array.unit_resistor_EI_96);
        unitDigitValues = getResources().getStringArray(R.array.unit_resistor_EI_96_d);
        for (int i = 0; i < unitValues.length; i++) {
            if (tolSpinner.getSelectedItem().equals(unitValues[i])) {
                tolValue = Integer.parseInt(unitDigitValues[i]);
                selectedTol = unitValues[i];
            }
        }
    }

    /**
     * Next higher 2 5 10% value: resolve the tolerance, recover the shown result in ohms, ask
     * calculator.nextHigh, then choose a unit for the new value and redraw.
     */
    void calcNextHigh2510() {
        inputMethodManager.hideSoftInputFromWindow(smdValueInput.getWindowToken(), 0);
        unitValues = getResources().getStringArray(R.array.unit_resistor_2510_procent);
        unitDigitValues = getResources().getStringArray(R.array.unit_resistor_2510_procent_d);
        // Defaults to the first tolerance, so a spinner text matching no name still yields a
        // tolValue.
        selectedTol = unitValues[0];
        tolValue = Integer.parseInt(unitDigitValues[0]);
        for (int i = 0; i < unitValues.length; i++) {
            if (tolSpinner.getSelectedItem().equals(unitValues[i])) {
                tolValue = Integer.parseInt(unitDigitValues[i]);
                selectedTol = unitValues[i];
            }
        }
        unitValues = getResources().getStringArray(R.array.unit_ohm);
        unitDigitValues = getResources().getStringArray(R.array.unit_ohm_d);
        // The shown unit name is matched to its multiplier; an unknown or empty unit text falls
        // back to the first unit.
        selectedUnitHigh = unitValues[0];
        unitMultiplier = Double.valueOf(unitDigitValues[0]);
        for (int i = 0; i < unitValues.length; i++) {
            if (calUnitText.getText().equals(unitValues[i])) {
                selectedUnitHigh = unitValues[i];
                unitMultiplier = Double.valueOf(unitDigitValues[i]);
            }
        }

        if (!calValueText.getText().equals("")) {
            // E.g. "4.7" shown with a unit whose number is 1000 gives 4700 ohms.
            inputOhms = Double.valueOf(calValueText.getText().toString()) * unitMultiplier;
            calculator.nextHigh(inputOhms, tolValue);

            // The display unit is the last one whose number is strictly below resultValue; if
            // unit_ohm_d held 1, 1000 and 1000000, a result of 5600 picks 1000 and shows "5.6",
            // while exactly 1000 stays in the 1 unit and shows "1000", because the test is >
            // rather than >=.
            selectedUnitHigh = unitValues[0];
            unitMultiplier = Double.valueOf(unitDigitValues[0]);
            for (int i = 0; i < unitValues.length; i++) {
                if (calculator.resultValue > Double.valueOf(unitDigitValues[i])) {
                    selectedUnitHigh = unitValues[i];
                    unitMultiplier = Double.valueOf(unitDigitValues[i]);
                }
            }
            // An empty resultText shows "--" in the plain colour and leaves the unit text as it
            // was.
            if (calculator.resultText.isEmpty()) {
                smdCodeText.setText("--");
                calValueText.setTextColor(getResources().getColor(R.color.gui_text1));
                calUnitText.setTextColor(getResources().getColor(R.color.gui_text1));
            } else {
                calUnitText.setText(selectedUnitHigh);
                smdCodeText.setText(calculator.resultText);
                calValueText.setTextColor(getResources().getColor(R.color.gui_text_high));
                calUnitText.setTextColor(getResources().getColor(R.color.gui_text_high));
            }

            // A zero result leaves the previous number on screen.
            if (calculator.resultValue != 0)
                calValueText.setText(decimalFormat.format(calculator.resultValue / unitMultiplier).replace(",", "."));
        }


    }

    /**
     * Next higher EI96 value: no tolerance is needed, so only the shown unit is resolved before
     * calculator.nextHighEI96.
     */
    void calcNextHighEI96() {
        inputMethodManager.hideSoftInputFromWindow(smdValueInput.getWindowToken(), 0);
        unitValues = getResources().getStringArray(R.array.unit_ohm);
        unitDigitValues = getResources().getStringArray(R.array.unit_ohm_d);
        selectedUnitHigh = unitValues[0];
        unitMultiplier = Double.valueOf(unitDigitValues[0]);
        for (int i = 0; i < unitValues.length; i++) {
            if (calUnitText.getText().equals(unitValues[i])) {
                selectedUnitHigh = unitValues[i];
                unitMultiplier = Double.valueOf(unitDigitValues[i]);
            }
        }

        if (!calValueText.getText().equals("")) {
            inputOhms = Double.valueOf(calValueText.getText().toString()) * unitMultiplier;
            calculator.nextHighEI96(inputOhms);

            selectedUnitHigh = unitValues[0];
            unitMultiplier = Double.valueOf(unitDigitValues[0]);
            for (int i = 0; i < unitValues.length; i++) {
                // Here the unit test is >=, so a result equal to a unit's number moves up to that
                // unit; with numbers 1 and 1000, a result of 1000 shows "1" in the 1000 unit.
                if (calculator.resultValue >= Double.valueOf(unitDigitValues[i])) {
                    selectedUnitHigh = unitValues[i];
                    unitMultiplier = Double.valueOf(unitDigitValues[i]);
                }
            }
            // Number and unit change only when a code was found; otherwise the old result stays
            // with "--" as its code.
            if (calculator.resultText.isEmpty()) {
                smdCodeText.setText("--");
                calValueText.setTextColor(getResources().getColor(R.color.gui_text1));
                calUnitText.setTextColor(getResources().getColor(R.color.gui_text1));
            } else {
                calUnitText.setText(selectedUnitHigh);
                calValueText.setText(decimalFormat.format(calculator.resultValue / unitMultiplier).replace(",", "."));
                smdCodeText.setText(calculator.resultText);
                calValueText.setTextColor(getResources().getColor(R.color.gui_text_high));
                calUnitText.setTextColor(getResources().getColor(R.color.gui_text_high));
            }
        }

    }

    /**
     * Next lower 2 5 10% value, the same steps as calcNextHigh2510 but calling calculator.nextLow.
     */
    void calcNextLow2510() {
        inputMethodManager.hideSoftInputFromWindow(smdValueInput.getWindowToken(), 0);

        unitValues = getResources().getStringArray(R.array.unit_resistor_2510_procent);
        unitDigitValues = getResources().getStringArray(R.array.unit_resistor_2510_procent_d);
        selectedTol = unitValues[0];
        tolValue = Integer.parseInt(unitDigitValues[0]);
        for (int i = 0; i < unitValues.length; i++) {
            if (tolSpinner.getSelectedItem().equals(unitValues[i])) {
                tolValue = Integer.parseInt(unitDigitValues[i]);
                selectedTol = unitValues[i];
            }
        }
        unitValues = getResources().getStringArray(R.array.unit_ohm);
        unitDigitValues = getResources().getStringArray(R.array.unit_ohm_d);
        selectedUnitHigh = unitValues[0];
        unitMultiplier = Double.valueOf(unitDigitValues[0]);
        for (int i = 0; i < unitValues.length; i++) {
            if (calUnitText.getText().equals(unitValues[i])) {
                selectedUnitHigh = unitValues[i];
                unitMultiplier = Double.valueOf(unitDigitValues[i]);
            }
        }

        if (!calValueText.getText().equals("")) {
            inputOhms = Double.valueOf(calValueText.getText().toString()) * unitMultiplier;
            calculator.nextLow(inputOhms, tolValue);
            selectedUnitHigh = unitValues[0];
            unitMultiplier = Double.valueOf(unitDigitValues[0]);
            for (int i = 0; i < unitValues.length; i++) {
                // Same strict > unit test as in calcNextHigh2510.
                if (calculator.resultValue > Double.valueOf(unitDigitValues[i])) {
                    selectedUnitHigh = unitValues[i];
                    unitMultiplier = Double.valueOf(unitDigitValues[i]);
                }
            }

            if (calculator.resultText.isEmpty()) {
                smdCodeText.setText("--");
                calValueText.setTextColor(getResources().getColor(R.color.gui_text1));
                calUnitText.setTextColor(getResources().getColor(R.color.gui_text1));
            } else {
                calUnitText.setText(selectedUnitHigh);
                smdCodeText.setText(calculator.resultText);
                calValueText.setTextColor(getResources().getColor(R.color.gui_text_high));
                calUnitText.setTextColor(getResources().getColor(R.color.gui_text_high));
            }
            // Unlike the next-high version, the number is rewritten even when no code was found.
            calValueText.setText(decimalFormat.format(calculator.resultValue / unitMultiplier).replace(",", "."));
        }


    }

    /**
     * Next lower EI96 value via calculator.nextLowEI96; the chosen unit goes into selectedUnit
     * rather than selectedUnitHigh.
     */
    void calcNextLowEI96() {
        inputMethodManager.hideSoftInputFromWindow(smdValueInput.getWindowToken(), 0);
        unitValues = getResources().getStringArray(R.array.unit_ohm);
        unitDigitValues = getResources().getStringArray(R.array.unit_ohm_d);
        selectedUnit = unitValues[0];
        unitMultiplier = Double.valueOf(unitDigitValues[0]);
        for (int i = 0; i < unitValues.length; i++) {
            if (calUnitText.getText().equals(unitValues[i])) {
                selectedUnit = unitValues[i];
                unitMultiplier = Double.valueOf(unitDigitValues[i]);
            }
        }

        if (!calValueText.getText().equals("")) {
            inputOhms = Double.valueOf(calValueText.getText().toString()) * unitMultiplier;
            calculator.nextLowEI96(inputOhms);
            selectedUnit = unitValues[0];
            unitMultiplier = Double.valueOf(unitDigitValues[0]);
            for (int i = 0; i < unitValues.length; i++) {
                if (calculator.resultValue >= Double.valueOf(unitDigitValues[i])) {
                    selectedUnit = unitValues[i];
                    unitMultiplier = Double.valueOf(unitDigitValues[i]);
                }
            }

            if (calculator.resultText.isEmpty()) {
                smdCodeText.setText("--");
                calValueText.setTextColor(getResources().getColor(R.color.gui_text1));
                calUnitText.setTextColor(getResources().getColor(R.color.gui_text1));
            } else {
                smdCodeText.setText(calculator.resultText);
                calUnitText.setText(selectedUnit);
                calValueText.setText(decimalFormat.format(calculator.resultValue / unitMultiplier).replace(",", "."));
                calValueText.setTextColor(getResources().getColor(R.color.gui_text_high));
                calUnitText.setTextColor(getResources().getColor(R.color.gui_text_high));
            }
        }


    }

    /**
     * Shows the interstitial only after a calculation or step, with ads enabled, an ad object
     * created and its ad loaded; in any other case nothing happens.
     */
    public void showInterstitialAd() {
        if (calcPressed && adsEnabled) {
            if (interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        }
    }

    /**
     * super.onBackPressed is called first, so the ad is shown after the activity has been told to
     * finish.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showInterstitialAd();

    }

    /**
     * Saving on every pause means restorePrefs in the next onCreate sees the last visible state.
     */
    @Override
    protected void onPause() {
        super.onPause();
        savePrefs();

    }

    public void savePrefs() {
        // Mode 0 is MODE_PRIVATE; prefFileName comes from a string resource read in onCreate.
        SharedPreferences settings = getSharedPreferences(prefFileName, 0);
        SharedPreferences.Editor editor = settings.edit();
        // Set preferences
        editor.putString("resistor_reverse_smd_code", smdCodeText.getText().toString());
        // Keys must match those read in restorePrefs; result texts are stored as shown, so a
        // restored calValueText is parsed by the step methods just like a fresh result.
        editor.putString("resistor_reverse_smd_value", smdValueInput.getText().toString());
        editor.putString("resistor_reverse_cal_value", calValueText.getText().toString());
        editor.putString("resistor_reverse_cal_value_", calUnitText.getText().toString());
        editor.putInt("resistor_reverse_unit_spinner", unitSpinner.getSelectedItemPosition());
        editor.putInt("resistor_reverse_tol_spinner", tolSpinner.getSelectedItemPosition());
        editor.putString("resistor_reverse_smd_title", menuTitle);
        editor.putInt("resistor_reverse_smd_code_type", codeType);
        editor.putInt("resistor_reverse_3digit_tol", tol3Digit);
        editor.putInt("resistor_reverse_4digit_tol", tol4Digit);
        editor.putInt("resistor_reverse_2510_tol", tol2510);
        editor.putInt("resistor_reverse_EI96_tol", tolEI96);

        // Apply the edits!
        editor.apply();

    }

    /**
     * Restores the texts, the unit position, the scheme and each scheme's tolerance position, then
     * installs the matching tolerance list; the tolerance fields are read before the show call
     * because that call selects the remembered position.
     */
    public void restorePrefs() {
        SharedPreferences settings = getSharedPreferences(prefFileName, 0);
        smdCodeText.setText(settings.getString("resistor_reverse_smd_code", ""));
        // On first start the input and the result both read "10", with an empty unit text.
        smdValueInput.setText(settings.getString("resistor_reverse_smd_value", "10"));
        calValueText.setText(settings.getString("resistor_reverse_cal_value", "10"));
        calUnitText.setText(settings.getString("resistor_reverse_cal_value_", ""));
        unitSpinner.setSelection(settings.getInt("resistor_reverse_unit_spinner", 1));

        // The default scheme 3 is 2 5 10%, matching menuTitle's default below.
        codeType = settings.getInt("resistor_reverse_smd_code_type", 3);
        tol3Digit = settings.getInt("resistor_reverse_3digit_tol", 2);
        tol4Digit = settings.getInt("resistor_reverse_4digit_tol", 2);
        tol2510 = settings.getInt("resistor_reverse_2510_tol", 2);
        // EI96 defaults to position 0, the other schemes to 2.
        tolEI96 = settings.getInt("resistor_reverse_EI96_tol", 0);

        // A stored codeType outside 1 to 4 installs no list, leaving the 4 Digit list from
        // initViews.
        if (codeType == 1) show3DigitTolerances();
        if (codeType == 2) show4DigitTolerances();
        if (codeType == 3) show2510Tolerances();
        if (codeType == 4) showEI96Tolerances();

        // The title is only stored here; onPrepareOptionsMenu puts it on the menu item.
        menuTitle = settings.getString("resistor_reverse_smd_title", "2 5 10%");

    }

    /**
     * Converts calculator.inputValue, set by Calculate, to a 2 5 10% code: resolve the tolerance,
     * call from2510 with it, then show resultValue in a fitting unit with the code or "--".
     */
    void calcFrom2510() {
        unitValues = getResources().getStringArray(R.array.unit_resistor_2510_procent);
        unitDigitValues = getResources().getStringArray(R.array.unit_resistor_2510_procent_d);
        selectedTol = unitValues[0];
        tolValue = Integer.parseInt(unitDigitValues[0]);
        for (int i = 0; i < unitValues.length; i++) {
            if (tolSpinner.getSelectedItem().equals(unitValues[i])) {
                tolValue = Integer.parseInt(unitDigitValues[i]);
                selectedTol = unitValues[i];
            }
        }

        // Only the tolerance is passed; the value is the inputValue field assigned just before
        // this method runs.
        calculator.from2510(tolValue);

        unitValues = getResources().getStringArray(R.array.unit_ohm);
        unitDigitValues = getResources().getStringArray(R.array.unit_ohm_d);
        selectedUnit = unitValues[0];
        unitMultiplier = Double.valueOf(unitDigitValues[0]);
        for (int i = 0; i < unitValues.length; i++) {
            // Picks the largest unit whose number does not exceed the result; with numbers 1, 1000
            // and 1000000, a result of 47000 shows "47" in the 1000 unit.
            if (calculator.resultValue >= Double.valueOf(unitDigitValues[i])) {
                selectedUnit = unitValues[i];
                unitMultiplier = Double.valueOf(unitDigitValues[i]);
            }
        }

        // Number and unit are redrawn in every case; only the code text and the colour depend on
        // whether a code was found.
        calUnitText.setText(selectedUnit);
        calValueText.setText(decimalFormat.format(calculator.resultValue / unitMultiplier).replace(",", "."));
        if (calculator.resultText.isEmpty()) {
            smdCodeText.setText("--");
            calValueText.setTextColor(getResources().getColor(R.color.gui_text1));
            calUnitText.setTextColor(getResources().getColor(R.color.gui_text1));

        } else {
            smdCodeText.setText(calculator.resultText);
            calValueText.setTextColor(getResources().getColor(R.color.gui_text_high));
            calUnitText.setTextColor(getResources().getColor(R.color.gui_text_high));
        }

    }

    /**
     * Plain 3 Digit conversion of calculator.inputValue: the 0 argument asks for the code of the
     * value itself, the colour reports series membership, and the number shown is the input, not a
     * series value.
     */
    void calcFrom3Digit() {
        calculator.from3Digit(calculator.inputValue,0);

        unitValues = getResources().getStringArray(R.array.unit_resistor_3digit_Eseries);
        unitDigitValues = getResources().getStringArray(R.array.unit_resistor_3digit_Eseries_d);


        // selectedUnit is set again by the unit lookup below before it is shown.
        selectedUnit = unitValues[0];
        tolValue = Integer.parseInt(unitDigitValues[0]);
        for (int i = 0; i < unitValues.length; i++) {
            if (tolSpinner.getSelectedItem().equals(unitValues[i])) {
                tolValue = Integer.parseInt(unitDigitValues[i]);
                selectedTol = unitValues[i];
            }
        }

        // The highlight colour means calculator.isSeriesValue accepted the input for this tolerance,
        // and the plain colour means it did not.
        if (calculator.isSeriesValue(calculator.inputValue, tolValue)) {
            calValueText.setTextColor(getResources().getColor(R.color.gui_text_high));
            calUnitText.setTextColor(getResources().getColor(R.color.gui_text_high));
        } else {
            calValueText.setTextColor(getResources().getColor(R.color.gui_text1));
            calUnitText.setTextColor(getResources().getColor(R.color.gui_text1));
        }
        // The unit lookup uses the input value, since this method shows the input rather than a
        // calculator result.
        unitValues = getResources().getStringArray(R.array.unit_ohm);
        unitDigitValues = getResources().getStringArray(R.array.unit_ohm_d);
        selectedUnit = unitValues[0];
        unitMultiplier = Double.valueOf(unitDigitValues[0]);
        for (int i = 0; i < unitValues.length; i++) {
            if (calculator.inputValue >= Double.valueOf(unitDigitValues[i])) {
                selectedUnit = unitValues[i];
                unitMultiplier = Double.valueOf(unitDigitValues[i]);
            }
        }

        calUnitText.setText(selectedUnit);
        if (calculator.code3Digit.isEmpty()) {
            smdCodeText.setText("--");
        } else {
            smdCodeText.setText(calculator.code3Digit);
        }
        // Inputs below 1e-7 ohm, zero included, are drawn in the highlight colour whatever
        // isSeriesValue returned.
        if (calculator.inputValue < 0.0000001) {
            calValueText.setTextColor(getResources().getColor(R.color.gui_text_high));
            calUnitText.setTextColor(getResources().getColor(R.color.gui_text_high));
        }

        calValueText.setText(decimalFormat.format(calculator.inputValue / unitMultiplier).replace(",", "."));
    }

    /**
     * 4 Digit counterpart of calcFrom3Digit, reading code4Digit for the marking.
     */
    void calcFrom4Digit() {
        calculator.from4Digit(calculator.inputValue, 0);
        unitValues = getResources().getStringArray(R.array.unit_resistor_4digit_Eseries);
        unitDigitValues = getResources().getStringArray(R.array.unit_resistor_4digit_Eseries_d);
        selectedUnit = unitValues[0];
        tolValue = Integer.parseInt(unitDigitValues[0]);
        for (int i = 0; i < unitValues.length; i++) {
            if (tolSpinner.getSelectedItem().equals(unitValues[i])) {
                tolValue = Integer.parseInt(unitDigitValues[i]);
                selectedTol = unitValues[i];
            }
        }
        if (calculator.isSeriesValue(calculator.inputValue, tolValue)) {
            calValueText.setTextColor(getResources().getColor(R.color.gui_text_high));
            calUnitText.setTextColor(getResources().getColor(R.color.gui_text_high));
        } else {
            calValueText.setTextColor(getResources().getColor(R.color.gui_text1));
            calUnitText.setTextColor(getResources().getColor(R.color.gui_text1));
        }

        unitValues = getResources().getStringArray(R.array.unit_ohm);
        unitDigitValues = getResources().getStringArray(R.array.unit_ohm_d);
        selectedUnit = unitValues[0];
        unitMultiplier = Double.valueOf(unitDigitValues[0]);

        for (int i = 0; i < unitValues.length; i++) {
            if (calculator.inputValue >= Double.valueOf(unitDigitValues[i])) {
                selectedUnit = unitValues[i];
                unitMultiplier = Double.valueOf(unitDigitValues[i]);
            }
        }

        calUnitText.setText(selectedUnit);
        if (calculator.code4Digit.isEmpty()) {
            smdCodeText.setText("--");
        } else {
            smdCodeText.setText(calculator.code4Digit);
        }
        if (calculator.inputValue < 0.0000001) {
            calValueText.setTextColor(getResources().getColor(R.color.gui_text_high));
            calUnitText.setTextColor(getResources().getColor(R.color.gui_text_high));
        }

        calValueText.setText(decimalFormat.format(calculator.inputValue / unitMultiplier).replace(",", "."));

    }

    /**
     * EI96 conversion: fromEI96 takes no arguments and leaves its code in eia96Code; the input
     * value is shown in the largest unit not above it.
     */
    void calcFromEI96() {
        calculator.fromEI96();
        unitValues = getResources().getStringArray(R.array.unit_ohm);
        unitDigitValues = getResources().getStringArray(R.array.unit_ohm_d);
        selectedUnit = unitValues[0];
        unitMultiplier = Double.valueOf(unitDigitValues[0]);
        for (int i = 0; i < unitValues.length; i++) {
            if (calculator.inputValue >= Double.valueOf(unitDigitValues[i])) {
                selectedUnit = unitValues[i];
                unitMultiplier = Double.valueOf(unitDigitValues[i]);
            }
        }
        calUnitText.setText(selectedUnit);
        // The colour here reports whether a code was found, not series membership.
        if (calculator.eia96Code.isEmpty()) {
            smdCodeText.setText("--");
            calValueText.setTextColor(getResources().getColor(R.color.gui_text1));
            calUnitText.setTextColor(getResources().getColor(R.color.gui_text1));
        } else {
            smdCodeText.setText(calculator.eia96Code);
            calValueText.setTextColor(getResources().getColor(R.color.gui_text_high));
            calUnitText.setTextColor(getResources().getColor(R.color.gui_text_high));
        }

        calValueText.setText(decimalFormat.format(calculator.inputValue / unitMultiplier).replace(",", "."));


    }

    /**
     * Next higher 3 Digit value: check the top of the series, clamp tiny inputs, then convert the
     * lower bound from isSeriesValue with direction 1; the number shown comes from value3Digit.
     */
    void calcNextHigh3Digit() {

        inputMethodManager.hideSoftInputFromWindow(smdValueInput.getWindowToken(), 0);

        unitValues = getResources().getStringArray(R.array.unit_resistor_3digit_Eseries);
        unitDigitValues = getResources().getStringArray(R.array.unit_resistor_3digit_Eseries_d);
        selectedTol = unitValues[0];
        tolValue = Integer.parseInt(unitDigitValues[0]);
        for (int i = 0; i < unitValues.length; i++) {
            if (tolSpinner.getSelectedItem().equals(unitValues[i])) {
                tolValue = Integer.parseInt(unitDigitValues[i]);
                selectedTol = unitValues[i];
            }
        }

        unitValues = getResources().getStringArray(R.array.unit_ohm);
        unitDigitValues = getResources().getStringArray(R.array.unit_ohm_d);
        selectedUnitHigh = unitValues[0];
        unitMultiplier = Double.valueOf(unitDigitValues[0]);
        for (int i = 0; i < unitValues.length; i++) {
            if (calUnitText.getText().equals(unitValues[i])) {
                selectedUnitHigh = unitValues[i];
                unitMultiplier = Double.valueOf(unitDigitValues[i]);
            }
        }

        if (!calValueText.getText().equals("")) {
            // A local ohms is used, so the inputOhms field is left untouched by this method.
            double ohms = Double.valueOf(calValueText.getText().toString()) * unitMultiplier;
            // determine the largest value of the series first
            calculator.isSeriesValue(100000000000.0, tolValue);
            // At or above the largest series value, the maximum itself is converted plainly, so
            // repeated steps stop at the top.
            if (ohms >= calculator.maxValue) {
                calculator.from3Digit(calculator.maxValue, 0);
            } else {
                // Values below 0.00009 ohm, zero included, are raised to 0.00009 and the tolerance
                // forced to 1 before bracketing.
                if (ohms < 0.00009) {
                    ohms = 0.00009;
                    tolValue = 1;
                }
                calculator.isSeriesValue(ohms, tolValue);
                // In this class the second argument is 0 for a plain conversion, 1 for next-high
                // and -1 for next-low. Next-high converts the lower bound that isSeriesValue left in
                // minValue.
                calculator.from3Digit(calculator.minValue, 1);
            }

            selectedUnitHigh = unitValues[0];
            unitMultiplier = Double.valueOf(unitDigitValues[0]);

            // Largest unit whose number does not exceed value3Digit.
            for (int i = 0; i < unitValues.length; i++) {
                if (calculator.value3Digit >= Double.valueOf(unitDigitValues[i])) {
                    selectedUnitHigh = unitValues[i];
                    unitMultiplier = Double.valueOf(unitDigitValues[i]);
                }
            }

            // With no code, number and unit stay unchanged and "--" is shown.
            if (calculator.code3Digit.isEmpty()) {
                smdCodeText.setText("--");
                calValueText.setTextColor(getResources().getColor(R.color.gui_text1));
                calUnitText.setTextColor(getResources().getColor(R.color.gui_text1));
            } else {
                calUnitText.setText(selectedUnitHigh);
                calValueText.setText(decimalFormat.format(calculator.value3Digit / unitMultiplier).replace(",", "."));
                smdCodeText.setText(calculator.code3Digit);
                calValueText.setTextColor(getResources().getColor(R.color.gui_text_high));
                calUnitText.setTextColor(getResources().getColor(R.color.gui_text_high));
            }

        }

    }


    /**
     * 4 Digit counterpart of calcNextHigh3Digit, probing for the series maximum with 1e12 instead
     * of 1e11.
     */
    void calcNextHigh4Digit() {

        inputMethodManager.hideSoftInputFromWindow(smdValueInput.getWindowToken(), 0);

        unitValues = getResources().getStringArray(R.array.unit_resistor_4digit_Eseries);
        unitDigitValues = getResources().getStringArray(R.array.unit_resistor_4digit_Eseries_d);
        selectedTol = unitValues[0];
        tolValue = Integer.parseInt(unitDigitValues[0]);
        for (int i = 0; i < unitValues.length; i++) {
            if (tolSpinner.getSelectedItem().equals(unitValues[i])) {
                tolValue = Integer.parseInt(unitDigitValues[i]);
                selectedTol = unitValues[i];
            }
        }

        unitValues = getResources().getStringArray(R.array.unit_ohm);
        unitDigitValues = getResources().getStringArray(R.array.unit_ohm_d);
        selectedUnitHigh = unitValues[0];
        unitMultiplier = Double.valueOf(unitDigitValues[0]);
        for (int i = 0; i < unitValues.length; i++) {
            if (calUnitText.getText().equals(unitValues[i])) {
                selectedUnitHigh = unitValues[i];
                unitMultiplier = Double.valueOf(unitDigitValues[i]);
            }
        }

        if (!calValueText.getText().equals("")) {
            double ohms = Double.valueOf(calValueText.getText().toString()) * unitMultiplier;
            // determine the largest value of the series first
            calculator.isSeriesValue(1000000000000.0, tolValue);
            if (ohms >= calculator.maxValue) {
                calculator.from4Digit(calculator.maxValue, 0);
            } else {
                if (ohms < 0.00009) {
                    ohms = 0.00009;
                    tolValue = 1;
                }
                calculator.isSeriesValue(ohms, tolValue);
                calculator.from4Digit(calculator.minValue, 1);
            }

            selectedUnitHigh = unitValues[0];
            unitMultiplier = Double.valueOf(unitDigitValues[0]);
            // if the candidate is 0, use the second unit
            if (calculator.value4Digit == 0) {
                selectedUnitHigh = unitValues[1];
                unitMultiplier = Double.valueOf(unitDigitValues[1]);

            } else {

                for (int i = 0; i < unitValues.length; i++) {
                    // The 4-digit path reads its value from value4Digit, while the 3-digit path
                    // reads value3Digit. Mixing them up would format the wrong number.
                    if (calculator.value4Digit >= Double.valueOf(unitDigitValues[i])) {
                        selectedUnitHigh = unitValues[i];
                        unitMultiplier = Double.valueOf(unitDigitValues[i]);
                    }
                }
            }

            if (calculator.code4Digit.isEmpty()) {
                smdCodeText.setText("--");
                calValueText.setTextColor(getResources().getColor(R.color.gui_text1));
                calUnitText.setTextColor(getResources().getColor(R.color.gui_text1));
            } else {
                smdCodeText.setText(calculator.code4Digit);
                calUnitText.setText(selectedUnitHigh);
                calValueText.setText(decimalFormat.format(calculator.value4Digit / unitMultiplier).replace(",", "."));
                calValueText.setTextColor(getResources().getColor(R.color.gui_text_high));
                calUnitText.setTextColor(getResources().getColor(R.color.gui_text_high));
            }
        }

    }

    /**
     * Next lower 3 Digit value: the tolerance and the shown unit are resolved again here, then the
     * shown value is bracketed with isSeriesValue.
     */
    void calcNextLow3Digit() {
        inputMethodManager.hideSoftInputFromWindow(smdValueInput.getWindowToken(), 0);

        unitValues = getResources().getStringArray(R.array.unit_resistor_3digit_Eseries);
        unitDigitValues = getResources().getStringArray(R.array.unit_resistor_3digit_Eseries_d);
        selectedTol = unitValues[0];
        tolValue = Integer.parseInt(unitDigitValues[0]);
        for (int i = 0; i < unitValues.length; i++) {
            if (tolSpinner.getSelectedItem().equals(unitValues[i])) {
                tolValue = Integer.parseInt(unitDigitValues[i]);
                selectedTol = unitValues[i];
            }
        }

        unitValues = getResources().getStringArray(R.array.unit_ohm);
        unitDigitValues = getResources().getStringArray(R.array.unit_ohm_d);
        selectedUnitHigh = unitValues[0];
        unitMultiplier = Double.valueOf(unitDigitValues[0]);
        for (int i = 0; i < unitValues.length; i++) {
            if (calUnitText.getText().equals(unitValues[i])) {
                selectedUnitHigh = unitValues[i];
                unitMultiplier = Double.valueOf(unitDigitValues[i]);
            }
        }

        if (!calValueText.getText().equals("")) {
            inputOhms = Double.valueOf(calValueText.getText().toString()) * unitMultiplier;
            // At or above 1e11 ohm the value is pulled down to 9.9e10, below the 1e11 value
            // calcNextHigh3Digit uses to probe for the series maximum.
            if (inputOhms >= 100000000000.0) inputOhms = 99000000000.0;
            calculator.isSeriesValue(inputOhms, tolValue);
            // Next-low converts the upper bound from isSeriesValue with direction -1, which mirrors
            // next-high using minValue with direction 1.
            calculator.from3Digit(calculator.maxValue, -1);

            selectedUnitHigh = unitValues[0];
            unitMultiplier = Double.valueOf(unitDigitValues[0]);

            // A zero value3Digit is shown under the second unit, as in calcNextHigh4Digit.
            if (calculator.value3Digit == 0) {
                selectedUnitHigh = unitValues[1];
                unitMultiplier = Double.valueOf(unitDigitValues[1]);
            } else {
                for (int i = 0; i < unitValues.length; i++) {
                    if (calculator.value3Digit == 0) {
                        selectedUnitHigh = unitValues[1];
                        unitMultiplier = Double.valueOf(unitDigitValues[1]);
                        break;
                    }
                    if (calculator.value3Digit >= Double.valueOf(unitDigitValues[i])) {
                        selectedUnitHigh = unitValues[i];
                        unitMultiplier = Double.valueOf(unitDigitValues[i]);
                    }

                }
            }

            // With no code the code text is blanked rather than set to "--", and number and unit
            // stay as they were.
            if (calculator.code3Digit.isEmpty()) {
                smdCodeText.setText("");
                calValueText.setTextColor(getResources().getColor(R.color.gui_text1));
                calUnitText.setTextColor(getResources().getColor(R.color.gui_text1));
            } else {
                calUnitText.setText(selectedUnitHigh);
                calValueText.setText(decimalFormat.format(calculator.value3Digit / unitMultiplier).replace(",", "."));
                smdCodeText.setText(calculator.code3Digit);
                calValueText.setTextColor(getResources().getColor(R.color.gui_text_high));
                calUnitText.setTextColor(getResources().getColor(R.color.gui_text_high));
            }

        }
    }

    /**
     * Next lower 4 Digit value; the same steps as calcNextLow3Digit with a 1e12 ceiling and no
     * special case for zero.
     */
    void calcNextLow4Digit() {
        inputMethodManager.hideSoftInputFromWindow(smdValueInput.getWindowToken(), 0);

        unitValues = getResources().getStringArray(R.array.unit_resistor_4digit_Eseries);
        unitDigitValues = getResources().getStringArray(R.array.unit_resistor_4digit_Eseries_d);
        selectedTol = unitValues[0];
        tolValue = Integer.parseInt(unitDigitValues[0]);
        for (int i = 0; i < unitValues.length; i++) {
            if (tolSpinner.getSelectedItem().equals(unitValues[i])) {
                tolValue = Integer.parseInt(unitDigitValues[i]);
                selectedTol = unitValues[i];
            }
        }

        unitValues = getResources().getStringArray(R.array.unit_ohm);
        unitDigitValues = getResources().getStringArray(R.array.unit_ohm_d);
        selectedUnit = unitValues[0];
        unitMultiplier = Double.valueOf(unitDigitValues[0]);
        for (int i = 0; i < unitValues.length; i++) {
            if (calUnitText.getText().equals(unitValues[i])) {
                selectedUnit = unitValues[i];
                unitMultiplier = Double.valueOf(unitDigitValues[i]);
            }
        }

        if (!calValueText.getText().equals("")) {
            inputOhms = Double.valueOf(calValueText.getText().toString()) * unitMultiplier;
            // At or above 1e12 ohm the value is pulled down to 9.99e11 before bracketing.
            if (inputOhms >= 1000000000000.0) inputOhms = 999000000000.0;
            calculator.isSeriesValue(inputOhms, tolValue);
            // The upper bound maxValue is converted with direction -1, as in calcNextLow3Digit.
            calculator.from4Digit(calculator.maxValue, -1);

            selectedUnit = unitValues[0];
            unitMultiplier = Double.valueOf(unitDigitValues[0]);

            for (int i = 0; i < unitValues.length; i++) {
                // Largest unit whose number does not exceed value4Digit; here the choice goes into
                // selectedUnit, not selectedUnitHigh.
                if (calculator.value4Digit >= Double.valueOf(unitDigitValues[i])) {
                    selectedUnit = unitValues[i];
                    unitMultiplier = Double.valueOf(unitDigitValues[i]);

                }
            }

            if (calculator.code4Digit.isEmpty()) {
                smdCodeText.setText("--");
                calValueText.setTextColor(getResources().getColor(R.color.gui_text1));
                calUnitText.setTextColor(getResources().getColor(R.color.gui_text1));
            } else {
                smdCodeText.setText(calculator.code4Digit);
                calUnitText.setText(selectedUnit);
                calValueText.setText(decimalFormat.format(calculator.value4Digit / unitMultiplier).replace(",", "."));
                calValueText.setTextColor(getResources().getColor(R.color.gui_text_high));
                calUnitText.setTextColor(getResources().getColor(R.color.gui_text_high));
            }

        }
    }

}
