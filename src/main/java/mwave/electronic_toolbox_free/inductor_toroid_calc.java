/*
 * Toroid inductor calculator screen. It reads core dimensions, wire diameter, permeability and
 * either a turn count or a target inductance from text fields, scales them by factors picked in
 * unit spinners, and passes them to a fresh SpiralInductorCalc. The results it reads back
 * (inductance or turns, maximum turns and wire length) are formatted into the same fields. Two
 * radio buttons choose which value is solved for, and a menu flag switches between round and
 * rectangular cores, which changes both the layout and the calculation branch. onCreate binds
 * widgets, writes fixed defaults and then overlays the values saved at the last pause; a second
 * preference file holds user-saved defaults, and an interstitial ad is shown on leaving once a
 * calculation has been started.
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
import android.widget.AdapterView;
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
 * Keeps all screen state in fields. The unit scale factors and the shape flag survive from one
 * click of the calculate button to the next, while every calculation gets a new
 * SpiralInductorCalc.
 */
public class inductor_toroid_calc extends Activity {
  // *************************************************************************************
  private boolean calculated = false;
  // *************************************************************************************
  public String prefFileName;
  /**
   * Name of the preference file written by saveDefaults and read by restoreDefaults. It is
   * separate from prefFileName, which holds the values saved on each pause.
   */
  public String defaultFileName;
  /**
   * Message shown in the toast when a required field is empty or its text cannot be parsed as a
   * number.
   */
  public String fillInText;
  /**
   * Selects the round-core branches of the calculate handler when true and the rectangular ones
   * when false. It is set from the menu and from the saved preference, whose missing-key default
   * is true, and it is saved on pause.
   */
  private boolean roundShape = false;
  // *************************************************************************************
  private double inductanceScale = 1;
  /**
   * Factor from unit_m2_d for the unit chosen in outerUnitSpinner. It multiplies D1, D2 and the
   * height alike, so all three are typed in one unit.
   */
  private double lengthScale = 1;
  /**
   * Factor from unit_d for the wire diameter unit, found by matching the wire spinner's selected
   * text.
   */
  private double wireScale = 1;
  /**
   * Divisor applied to the computed wire length before display. It comes from unit_m2_d through
   * wireLengthUnitSpinner and can differ from lengthScale.
   */
  private double wireLengthScale = 1;

  // *************************************************************************************
  // Variables for admob
  // *************************************************************************************
  private InterstitialAd interstitialAd;
  /**
   * Created, and its first load requested, in onCreate only when the application object enables
   * ads.
   */
  private AdRequest adRequest;
  /**
   * Ad unit identifier supplied by the application object in onCreate.
   */
  private String adUnitId;

  // *************************************************************************************
  // GUI Widgets
  // *************************************************************************************
  private EditText inductanceInput;
  /**
   * innerDiameterInput is bound to the D2 field and outerDiameterInput to the D1 field. The
   * rectangular calculation requires D1 greater than D2.
   */
  private EditText innerDiameterInput;
  private EditText outerDiameterInput;
  private EditText wireDiameterInput;
  private EditText heightInput;
  private EditText permeabilityInput;
  private EditText turnsInput;
  private EditText wireLengthInput;
  /**
   * Only ever receives the computed maximum turn count. Its text is read back only to store it in
   * the preferences.
   */
  private EditText maxTurnsOutput;
  /**
   * Decides what the calculate handler solves for. With radioInductance checked, inductance is
   * computed from the turn count; with radioTurns checked, the turn count is computed from the
   * inductance.
   */
  RadioButton radioInductance;
  RadioButton radioTurns;
  private TextView inductanceLabel;
  private TextView heightLabel;
  /**
   * Unit labels beside the D2 and height fields. They copy the unit selected in outerUnitSpinner,
   * because lengthScale applies that one factor to both values.
   */
  private TextView innerUnitLabel;
  private TextView innerDiameterLabel;
  private TextView outerDiameterLabel;
  private TextView heightUnitLabel;
  private TextView turnsLabel;
  /**
   * Each spinner's selection is saved and restored by index, so reordering its resource array
   * would change which unit a stored index means.
   */
  private Spinner inductanceUnitSpinner;
  private Spinner outerUnitSpinner;
  private Spinner wireUnitSpinner;
  private Spinner wireLengthUnitSpinner;
  /**
   * Switched between the round and rectangular title drawings by the two layout methods.
   */
  private ImageView titleImage;

  /**
   * Looks up every widget and installs all listeners. It must run after setContentView, so the
   * views exist, and before resetFields and loadPreferences, which write into these fields.
   */
  private void initViews() {
    // Both preference file names and the fill-in message come from string resources, so they stay
    // constant for the app's lifetime.
    defaultFileName = this.getResources().getString(R.string.DEFAULT_FILE_NAME);
    prefFileName = this.getResources().getString(R.string.PREF_FILE_NAME);
    fillInText = this.getResources().getString(R.string.FILL_IN_TEXT);

    inductanceInput = (EditText) findViewById(R.id.inductor_toroid_L);
    innerDiameterInput = (EditText) findViewById(R.id.inductor_toroid_D2);
    outerDiameterInput = (EditText) findViewById(R.id.inductor_toroid_D1);
    wireDiameterInput = (EditText) findViewById(R.id.inductor_toroid_d);
    heightInput = (EditText) findViewById(R.id.inductor_toroid_h);
    permeabilityInput = (EditText) findViewById(R.id.inductor_toroid_u);
    turnsInput = (EditText) findViewById(R.id.inductor_toroid_N);
    wireLengthInput = (EditText) findViewById(R.id.inductor_toroid_Lw);
    maxTurnsOutput = (EditText) findViewById(R.id.inductor_toroid_Nmax);
    inductanceLabel = (TextView) findViewById(R.id._inductor_toroid_L);
    heightLabel = (TextView) findViewById(R.id._inductor_toroid_h);
    innerUnitLabel = (TextView) findViewById(R.id.inductor_toroid_D2_);
    innerDiameterLabel = (TextView) findViewById(R.id._inductor_toroid_D2);
    outerDiameterLabel = (TextView) findViewById(R.id._inductor_toroid_D1);
    heightUnitLabel = (TextView) findViewById(R.id.inductor_toroid_h_);
    turnsLabel = (TextView) findViewById(R.id._inductor_toroid_N);
    inductanceUnitSpinner = (Spinner) findViewById(R.id.inductor_toroid_spinner_L);
    wireUnitSpinner = (Spinner) findViewById(R.id.inductor_toroid_spinner_d);
    outerUnitSpinner = (Spinner) findViewById(R.id.inductor_toroid_spinner_D1);
    wireLengthUnitSpinner = (Spinner) findViewById(R.id.inductor_toroid_spinner_Lw);
    titleImage = (ImageView) findViewById(R.id.Title_inductor_toroid);

    // Each spinner takes its labels from a string array. The setSelection here is only a starting
    // value, because loadPreferences later sets the saved index with the same fallback.
    ArrayAdapter<CharSequence> adapte = ArrayAdapter.createFromResource(this,
            R.array.unit_ind, R.layout.spinnerlayout);
    adapte.setDropDownViewResource(R.layout.spinner_item);
    inductanceUnitSpinner.setAdapter(adapte);
    inductanceUnitSpinner.setSelection(2);

    // The outer-size spinner and the wire-length spinner both list unit_m2, so a single factor
    // array, unit_m2_d, serves both lookups in the calculate handler.
    ArrayAdapter<CharSequence> adapte1 = ArrayAdapter.createFromResource(this,
            R.array.unit_m2, R.layout.spinnerlayout);
    adapte1.setDropDownViewResource(R.layout.spinner_item);
    outerUnitSpinner.setAdapter(adapte1);
    outerUnitSpinner.setSelection(1);

    ArrayAdapter<CharSequence> adapte2 = ArrayAdapter.createFromResource(this,
            R.array.unit, R.layout.spinnerlayout);
    adapte2.setDropDownViewResource(R.layout.spinner_item);
    wireUnitSpinner.setAdapter(adapte2);
    wireUnitSpinner.setSelection(1);

    ArrayAdapter<CharSequence> adapte3 = ArrayAdapter.createFromResource(this,
            R.array.unit_m2, R.layout.spinnerlayout);
    adapte3.setDropDownViewResource(R.layout.spinner_item);
    wireLengthUnitSpinner.setAdapter(adapte3);
    wireLengthUnitSpinner.setSelection(1);

    // *************************************************************************************
    // Change the GUI in response to the selected input method
    // *************************************************************************************
    radioInductance = (RadioButton)findViewById(R.id.radio_inductor_toroid_L);
    radioTurns = (RadioButton)findViewById(R.id.radio_inductor_toroid_N);

    // Applies the styling for the radio state in the layout once. The field to be computed gets an
    // empty hint and colour gui_text1, and the field to be typed gets a hint of spaces and
    // gui_text2.
    if (radioInductance.isChecked()) {
      inductanceInput.setHint("");
      turnsInput.setHint("   ");
      inductanceLabel.setTextColor(getResources().getColor(R.color.gui_text1));
      turnsLabel.setTextColor(getResources().getColor(R.color.gui_text2));
    }
    // Only user clicks reach these listeners, not setChecked calls. That is why loadPreferences
    // and restoreDefaults repeat the same styling themselves.
    radioInductance.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        inductanceInput.setHint("");
        turnsInput.setHint("   ");
        inductanceLabel.setTextColor(getResources().getColor(R.color.gui_text1));
        turnsLabel.setTextColor(getResources().getColor(R.color.gui_text2));
      }
    });

    if (radioTurns.isChecked()) {
      inductanceInput.setHint("   ");
      turnsInput.setHint("");
      inductanceLabel.setTextColor(getResources().getColor(R.color.gui_text2));
      turnsLabel.setTextColor(getResources().getColor(R.color.gui_text1));
    }
    // Mirror of the inductance listener with the two fields' roles swapped.
    radioTurns.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        inductanceInput.setHint("   ");
        turnsInput.setHint("");
        inductanceLabel.setTextColor(getResources().getColor(R.color.gui_text2));
        turnsLabel.setTextColor(getResources().getColor(R.color.gui_text1));
      }
    });


    // *************************************************************************************
    // Set a listener for the clear button
    // *************************************************************************************
    Button clear = (Button)findViewById(R.id.button_clear);
    // Empties every text field, including results; spinners, radio state and core shape stay as
    // they are.
    clear.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        clearInputs();
      }
    });

    // *************************************************************************************
    // Set a listener for the side label, to change between meters, cm etc
    // (Spinner function)
    // *************************************************************************************
    outerUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      // ArrayAdapter reports an item's position as its id, so l indexes unit_m2 directly. For
      // example, picking the second entry sets both the D2 and height unit labels to
      // distanceUnit[1].
      public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        int position = Math.round(l);
        String[] distanceUnit = getResources().getStringArray(R.array.unit_m2);
        String[] distanceUnitFactor = getResources().getStringArray(R.array.unit_m2_d);
        innerUnitLabel.setText(distanceUnit[position]);
        heightUnitLabel.setText(distanceUnit[position]);
      }
      public void onNothingSelected(AdapterView<?> adapterView) {
      }
    });

    // *************************************************************************************
    // Set a listener for the calculate button
    // *************************************************************************************
    Button calculate = (Button)findViewById(R.id.button_inductor_toroid);
    calculate.setOnClickListener(new View.OnClickListener() {
      // The input method manager is fetched once, when the listener is created, and reused on
      // every click.
      InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
      public void onClick(View view) {
        // A value inside the open range 0.001 to 1000, or exactly 0, uses the plain pattern with
        // up to four decimals, so 12.5 shows as 12.5. Anything else, such as 2500 or 0.0005, uses
        // the scientific pattern. Every formatted result then goes through replace(",", ".") so
        // that, in a locale with a comma decimal separator, the text written back can still be
        // parsed by Double.valueOf on the next click.
        DecimalFormat inputFormater1 = new DecimalFormat("#.####");
        DecimalFormat inputFormater2 = new DecimalFormat("#.###E0");
        // *************************************************************************************
        calculated = true;
        // *************************************************************************************
        SpiralInductorCalc userInput = new SpiralInductorCalc();
        // Hides the soft keyboard so the results and any toast are not covered.
        imm.hideSoftInputFromWindow(inductanceInput.getWindowToken(), 0);
        int duration = Toast.LENGTH_LONG;
        // One centred toast is prepared per click. Every show() below is preceded by setText, so
        // its initial text is never displayed.
        Toast toast = Toast.makeText(inductor_toroid_calc.this, "Hello", duration);
        toast.setGravity(Gravity.CENTER, 0, 0);

        // *************************************************************************************
        // Check what scale factor the user has choosed in the spinner for inductance
        // *************************************************************************************
        String[] inductanteUnit = getResources().getStringArray(R.array.unit_ind);
        String[] inductanteUnitFactor = getResources().getStringArray(R.array.unit_ind_d);

        // The loop does not stop at a match, so if a label appeared twice the last matching factor
        // would be used.
        for (int i = 0; i < inductanteUnit.length; i++) {
          if (inductanceUnitSpinner.getSelectedItem().equals(inductanteUnit[i]))
            inductanceScale = Double.parseDouble(inductanteUnitFactor[i]);
        }
        // *************************************************************************************
        // Check what scale factor the user has choosed in the spinner for wire diameter
        // *************************************************************************************
        String[] tracewidthUnit = getResources().getStringArray(R.array.unit);
        String[] tracewidthUnitFactor = getResources().getStringArray(R.array.unit_d);

        for (int i = 0; i < tracewidthUnit.length; i++) {
          if (wireUnitSpinner.getSelectedItem().equals(tracewidthUnit[i]))
            wireScale = Double.parseDouble(tracewidthUnitFactor[i]);
        }
        //*************************************************************************************
        // Check what scale factor the user has choosed in the spinners for distances
        //*************************************************************************************
        String[] distanceUnit = getResources().getStringArray(R.array.unit_m2);
        String[] distanceUnitFactor = getResources().getStringArray(R.array.unit_m2_d);

        // One pass over unit_m2 serves both spinners that use that list. The D1 match also sets
        // the D2 and height unit labels to the D1 unit.
        for (int i = 0; i < distanceUnit.length; i++) {
          if (wireLengthUnitSpinner.getSelectedItem().equals(distanceUnit[i]))
            wireLengthScale = Double.parseDouble(distanceUnitFactor[i]);
          if (outerUnitSpinner.getSelectedItem().equals(distanceUnit[i])) {
            lengthScale = Double.parseDouble(distanceUnitFactor[i]);
            innerUnitLabel.setText(distanceUnit[i]);
            heightUnitLabel.setText(distanceUnit[i]);
          }
        }
        // In each branch every Double.valueOf call comes before any result is written. A parse
        // failure therefore jumps to the catch below before that branch changes an output field.
        try {
        //*************************************************************************************
        // Calculating the inductance, max turns and wire length for a rectangular core
        //*************************************************************************************
        if (radioInductance.isChecked() && roundShape == false) {
          // Every field this calculation reads must be non-empty, otherwise fillInText is shown.
          // The check only looks at length; text that Double.valueOf rejects also shows
          // fillInText.
          if (innerDiameterInput.getText().length() != 0 && !innerDiameterInput.getText().equals(" ") && outerDiameterInput.getText().length() != 0 && !outerDiameterInput.getText().equals(" ") && wireDiameterInput.getText().length() != 0 && !wireDiameterInput.getText().equals(" ") && permeabilityInput.getText().length() != 0 && !permeabilityInput.getText().equals(" ") && heightInput.getText().length() != 0 && !heightInput.getText().equals(" ") && turnsInput.getText().length() != 0 && !turnsInput.getText().equals(" ")) {
              // The D1 field is stored in outerSize and the D2 field in innerSize, so the check
              // below requires D1 > D2. The defaults 30 and 10 pass it. The user's turn count
              // travels in turnCount, while maxTurns holds the value shown as max turns.
              userInput.outerSize = Double.valueOf(outerDiameterInput.getText().toString())*lengthScale;
              userInput.innerSize = Double.valueOf(innerDiameterInput.getText().toString())*lengthScale;
              userInput.wireDiameter = Double.valueOf(wireDiameterInput.getText().toString())*wireScale;
              // The height has no spinner of its own and uses the D1 unit through lengthScale.
              userInput.coreHeight = Double.valueOf(heightInput.getText().toString())*lengthScale;
              // Permeability and the turn count are dimensionless and are passed unscaled.
              userInput.relativePermeability = Double.valueOf(permeabilityInput.getText().toString());
              userInput.turnCount = Double.valueOf(turnsInput.getText().toString());
              // The comparison runs after scaling, so D1 and D2 are compared in the same unit. D1
              // = 30 with D2 = 10 passes, while D1 = D2 ends in the error toast with the old
              // results left in place.
              if(userInput.outerSize > userInput.innerSize) {
                if (roundShape) userInput.calculateInductanceRound();
                else userInput.calculateInductanceRectangular();
                // After the call, the object holds maxTurns, inductance and wireLength, and each
                // is shown through the range test that picks the plain or scientific pattern.
                if (userInput.maxTurns < 1000 && userInput.maxTurns > 0.001 || userInput.maxTurns == 0) maxTurnsOutput.setText(inputFormater1.format(userInput.maxTurns).replace(",","."));
                else maxTurnsOutput.setText(inputFormater2.format(userInput.maxTurns).replace(",","."));
                // Dividing by inductanceScale shows the inductance in the unit the spinner
                // displays. For example, with a factor of 0.001, a computed 0.025 appears as 25.
                if (userInput.inductance/inductanceScale < 1000 && userInput.inductance/inductanceScale > 0.001 || userInput.inductance/inductanceScale == 0) inductanceInput.setText(inputFormater1.format(userInput.inductance/inductanceScale).replace(",","."));
                else inductanceInput.setText(inputFormater2.format(userInput.inductance/inductanceScale).replace(",","."));
                // Wire length is converted for display the same way, with wireLengthScale.
                if (userInput.wireLength/wireLengthScale < 1000 && userInput.wireLength/wireLengthScale > 0.001 || userInput.wireLength/wireLengthScale == 0) wireLengthInput.setText(inputFormater1.format(userInput.wireLength/wireLengthScale).replace(",","."));
                else wireLengthInput.setText(inputFormater2.format(userInput.wireLength/wireLengthScale).replace(",","."));
              } else {
                // Nothing is computed when D1 does not exceed D2.
                toast.setText("The value of D1 must be greather than D2");
                toast.show();
              }
          } else {
            // Reached when any required field is empty.
            toast.setText(fillInText);
            toast.show();
          }
        }
        //*************************************************************************************
        // Calculating the turns, max turns and wire length for a rectangular core
        //*************************************************************************************
        if (radioTurns.isChecked() && roundShape == false) {
          // Turns mode needs the inductance instead of the turn count; the turns field is not read
          // here because it receives the result.
          if (inductanceInput.getText().length() != 0 && !inductanceInput.getText().equals(" ") && innerDiameterInput.getText().length() != 0 && !innerDiameterInput.getText().equals(" ") && outerDiameterInput.getText().length() != 0 && !outerDiameterInput.getText().equals(" ") && wireDiameterInput.getText().length() != 0 && !wireDiameterInput.getText().equals(" ") && permeabilityInput.getText().length() != 0 && !permeabilityInput.getText().equals(" ") && heightInput.getText().length() != 0 && !heightInput.getText().equals(" ")) {
              // Multiplying by inductanceScale is the inverse of the display conversion, so a
              // value typed as 25 with a factor of 0.001 is passed as 0.025.
              userInput.inductance = Double.valueOf(inductanceInput.getText().toString())*inductanceScale;
              userInput.wireDiameter = Double.valueOf(wireDiameterInput.getText().toString())*wireScale;
              userInput.outerSize = Double.valueOf(outerDiameterInput.getText().toString())*lengthScale;
              userInput.innerSize = Double.valueOf(innerDiameterInput.getText().toString())*lengthScale;
              userInput.coreHeight = Double.valueOf(heightInput.getText().toString())*lengthScale;
              userInput.relativePermeability = Double.valueOf(permeabilityInput.getText().toString());
              // Same D1-greater-than-D2 requirement as in inductance mode.
              if(userInput.outerSize > userInput.innerSize) {
                if (roundShape) userInput.calculateTurnsRound();
                else userInput.calculateTurnsRectangular();
                if (userInput.maxTurns < 1000 && userInput.maxTurns > 0.001 || userInput.maxTurns == 0) maxTurnsOutput.setText(inputFormater1.format(userInput.maxTurns).replace(",","."));
                else maxTurnsOutput.setText(inputFormater2.format(userInput.maxTurns).replace(",","."));
                // The computed turn count comes back in turnCount and is written into
                // turnsInput.
                if (userInput.turnCount < 1000 && userInput.turnCount > 0.001 || userInput.turnCount == 0) turnsInput.setText(inputFormater1.format(userInput.turnCount).replace(",","."));
                else turnsInput.setText(inputFormater2.format(userInput.turnCount).replace(",","."));
                // The wire length goes through wireLengthScale, as in the inductance branch.
                if (userInput.wireLength/wireLengthScale < 1000 && userInput.wireLength/wireLengthScale > 0.001 || userInput.wireLength/wireLengthScale == 0) wireLengthInput.setText(inputFormater1.format(userInput.wireLength/wireLengthScale).replace(",","."));
                else wireLengthInput.setText(inputFormater2.format(userInput.wireLength/wireLengthScale).replace(",","."));
              } else {
                toast.setText("The value of D1 must be greather than D2");
                toast.show();
            }
          } else {
            toast.setText(fillInText);
            toast.show();
          }
        }
        //*************************************************************************************
        // Calculating the inductance, max turns and wire length for a round core
        //*************************************************************************************
        if (radioInductance.isChecked() && roundShape == true) {
          // A round core has a single diameter D, typed into the D1 field. D2 is neither read nor
          // compared here, consistent with setRoundLayout, which hides it.
          if (outerDiameterInput.getText().length() != 0 && !outerDiameterInput.getText().equals(" ") && wireDiameterInput.getText().length() != 0 && !wireDiameterInput.getText().equals(" ") && permeabilityInput.getText().length() != 0 && !permeabilityInput.getText().equals(" ") && heightInput.getText().length() != 0 && !heightInput.getText().equals(" ") && turnsInput.getText().length() != 0 && !turnsInput.getText().equals(" ")) {
              userInput.outerSize = Double.valueOf(outerDiameterInput.getText().toString())*lengthScale;
              userInput.wireDiameter = Double.valueOf(wireDiameterInput.getText().toString())*wireScale;
              userInput.coreHeight = Double.valueOf(heightInput.getText().toString())*lengthScale;
              userInput.relativePermeability = Double.valueOf(permeabilityInput.getText().toString());
              // As in the rectangular case, the turn count is passed in turnCount.
              userInput.turnCount = Double.valueOf(turnsInput.getText().toString());
              // With only one diameter there is no size comparison, so the calculation follows
              // straight after parsing.
              userInput.calculateInductanceRound();
              if (userInput.maxTurns < 1000 && userInput.maxTurns > 0.001 || userInput.maxTurns == 0) maxTurnsOutput.setText(inputFormater1.format(userInput.maxTurns).replace(",","."));
              else maxTurnsOutput.setText(inputFormater2.format(userInput.maxTurns).replace(",","."));
              // Same display conversion and formatting as the rectangular branch.
              if (userInput.inductance/inductanceScale < 1000 && userInput.inductance/inductanceScale > 0.001|| userInput.inductance/inductanceScale == 0) inductanceInput.setText(inputFormater1.format(userInput.inductance/inductanceScale).replace(",","."));
              else inductanceInput.setText(inputFormater2.format(userInput.inductance/inductanceScale).replace(",","."));
              if (userInput.wireLength/wireLengthScale < 1000 && userInput.wireLength/wireLengthScale > 0.001 || userInput.wireLength/wireLengthScale == 0) wireLengthInput.setText(inputFormater1.format(userInput.wireLength/wireLengthScale).replace(",","."));
              else wireLengthInput.setText(inputFormater2.format(userInput.wireLength/wireLengthScale).replace(",","."));
          } else {
            toast.setText(fillInText);
            toast.show();
          }
        }
        //*************************************************************************************
        // Calculating the turns, max turns and wire length for a round core
        //*************************************************************************************
        if (radioTurns.isChecked() && roundShape == true) {
          // Round turns mode requires the inductance, D, wire diameter, permeability and height.
          if (inductanceInput.getText().length() != 0 && !inductanceInput.getText().equals(" ") && outerDiameterInput.getText().length() != 0 && !outerDiameterInput.getText().equals(" ") &&  wireDiameterInput.getText().length() != 0 && !wireDiameterInput.getText().equals(" ") && permeabilityInput.getText().length() != 0 && !permeabilityInput.getText().equals(" ") && heightInput.getText().length() != 0 && !heightInput.getText().equals(" ")) {
              userInput.inductance = Double.valueOf(inductanceInput.getText().toString())*inductanceScale;
              userInput.wireDiameter = Double.valueOf(wireDiameterInput.getText().toString())*wireScale;
              userInput.outerSize = Double.valueOf(outerDiameterInput.getText().toString())*lengthScale;
              userInput.coreHeight = Double.valueOf(heightInput.getText().toString())*lengthScale;
              userInput.relativePermeability = Double.valueOf(permeabilityInput.getText().toString());
              // Afterwards the object holds maxTurns, turnCount and wireLength, which are written
              // to their fields below.
              userInput.calculateTurnsRound();
              if (userInput.maxTurns < 1000 && userInput.maxTurns > 0.001 || userInput.maxTurns == 0) maxTurnsOutput.setText(inputFormater1.format(userInput.maxTurns).replace(",","."));
              else maxTurnsOutput.setText(inputFormater2.format(userInput.maxTurns).replace(",","."));
              // The computed turn count is written into turnsInput, the field styled as the output
              // in turns mode.
              if (userInput.turnCount < 1000 && userInput.turnCount > 0.001 || userInput.turnCount == 0) turnsInput.setText(inputFormater1.format(userInput.turnCount).replace(",","."));
              else turnsInput.setText(inputFormater2.format(userInput.turnCount).replace(",","."));
              if (userInput.wireLength/wireLengthScale < 1000 && userInput.wireLength/wireLengthScale > 0.001 || userInput.wireLength/wireLengthScale == 0) wireLengthInput.setText(inputFormater1.format(userInput.wireLength/wireLengthScale).replace(",","."));
              else wireLengthInput.setText(inputFormater2.format(userInput.wireLength/wireLengthScale).replace(",","."));
          } else {
            toast.setText(fillInText);
            toast.show();
          }
        }
        } catch (NumberFormatException e) {
          toast.setText(fillInText);
          toast.show();
        }
      }
    });
  }

  // *************************************************************************************
  // Clear all user inputs in the GUI
  // *************************************************************************************
  public void clearInputs() {
    // Results are cleared too, so old outputs never sit beside new inputs.
    inductanceInput.setText("");
    innerDiameterInput.setText("");
    outerDiameterInput.setText("");
    wireDiameterInput.setText("");
    permeabilityInput.setText("");
    heightInput.setText("");
    turnsInput.setText("");
    wireLengthInput.setText("");
    maxTurnsOutput.setText("");
  }

  //*************************************************************************************
  // Ad Code
  //*************************************************************************************
  @Override
  public void onBackPressed() {
    // The activity is already finishing when the ad check runs.
    super.onBackPressed();
    showAdIfReady();
  }

  /**
   * The interstitial is shown only if a calculation was started in this activity instance and the
   * ad has finished loading; otherwise leaving the screen shows nothing.
   */
  public void showAdIfReady() {
    if(calculated==true)
    if (interstitialAd.isLoaded()) {
      interstitialAd.show();
    }
  }
  //*************************************************************************************
  @Override //Called when the activity is first created
  public void onCreate(Bundle savedInstanceState) {
    // The layout is set first so initViews can find the widgets. resetFields then writes fixed
    // defaults, and loadPreferences sets every field resetFields touched, using the saved value or
    // its own fallback.
    super.onCreate(savedInstanceState);
    //*************************************************************************************
    // Load the GUI
    //*************************************************************************************
    setContentView(R.layout.inductor_toroid);
    // The up arrow in the action bar is enabled only from API 14; its click arrives in
    // onOptionsItemSelected as android.R.id.home.
    if (Build.VERSION.SDK_INT >= 14) {
      getActionBar().setDisplayHomeAsUpEnabled(true);
    }
    // The application object is cast to global_var, which decides the screen orientation policy
    // and whether ads are used.
    global_var gv = (global_var)this.getApplication();
    // Devices not reported as extra large are locked to portrait.
    if(gv.isXLarge() == false)
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    //*************************************************************************************
    // Connect all GUI widgets to the activity
    //*************************************************************************************
    initViews();
    //*************************************************************************************
    // Set the user inputs in the GUI to their default values
    //*************************************************************************************
    resetFields();
    //*************************************************************************************
    // Load all user preferences
    //*************************************************************************************
    loadPreferences();
    // Only when ads are enabled is the interstitial created, given its unit id and asked to load;
    // showAdIfReady later checks isLoaded before showing it.
    if(gv.getAdsEnabled() == true) {
      adUnitId = gv.getAdUnitId();
      interstitialAd = new InterstitialAd(this);
      interstitialAd.setAdUnitId(adUnitId);
      adRequest = new AdRequest.Builder().build();
      interstitialAd.loadAd(adRequest);
    }
    //*************************************************************************************
  }
/*************************************************************************************/
  //Called when the class is paused
/*************************************************************************************/
  protected void onPause() {
    // Saving on every pause keeps the entered values and results when the screen is left. The
    // write goes to prefFileName through loadPreferences' matching keys.
    super.onPause();
    //*************************************************************************************
    // Save all user preferences
    //*************************************************************************************
    savePreferences();
    //*************************************************************************************
  }
/*************************************************************************************/
  // Called when the main menu is first made
/*************************************************************************************/
  public boolean onCreateOptionsMenu(Menu menu) {
    // The inflated menu supplies the reset and save-default, shape and help entries handled in
    // onOptionsItemSelected.
    super.onCreateOptionsMenu(menu);
    MenuInflater inflat = getMenuInflater();
    inflat.inflate(R.menu.inductor_toroid_menu, menu);
    return true;
  }
/*************************************************************************************/
  // Called when items are selected from the menu
/*************************************************************************************/
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.Reset_Default:
        restoreDefaults();
        return true;
      case R.id.Save_Default:
        saveDefaults();
        return true;
      // Setting roundShape decides which calculation branch the next click runs, and the layout
      // call hides or shows the D2 input to match.
      case R.id.Round:
        roundShape = true;
        setRoundLayout();
        return true;
      case R.id.Rectangular:
        roundShape = false;
        setRectangularLayout();
        return true;
      // Help opens in its own activity, and this screen stays underneath it.
      case R.id.help:
        Intent i0 = new Intent(this, inductor_toroid_help.class);
        startActivity(i0);
        return true;
      // The up arrow acts like back: it runs the ad check and then finishes.
      case android.R.id.home:
        showAdIfReady();
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
  //*************************************************************************************
  // Reset all widgets in the GUI to the default values
  //*************************************************************************************
  public void resetFields() {
    // Sets the turn count to empty and the core and wire fields to sample values; inductance, wire
    // length and max turns are left untouched.
    turnsInput.setText("");
    // The numbers are read in whatever units the spinners show. D2 = 10 and D1 = 30 satisfy the
    // D1-greater-than-D2 check.
    innerDiameterInput.setText("10");;
    outerDiameterInput.setText("30");
    wireDiameterInput.setText("1");
    permeabilityInput.setText("500");
    heightInput.setText("10");
  }
  //*************************************************************************************
  // Load layout components for the rectangular layout
  //*************************************************************************************
  void setRectangularLayout() {
    // Rectangular layout: the outer field is labelled D1 and the D2 input with its labels is shown
    // again.
    titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_inductor_toroid));
    outerDiameterLabel.setText("D1");
    innerDiameterInput.setVisibility(View.VISIBLE);
    innerDiameterLabel.setVisibility(View.VISIBLE);
    innerUnitLabel.setVisibility(View.VISIBLE);
  }
  //*************************************************************************************
  // Load layout components for the round layout
  //*************************************************************************************
  void setRoundLayout() {
    titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_inductor_toroid_round));
    outerDiameterLabel.setText("D");
    // INVISIBLE keeps the hidden widgets' space, so the rest of the form does not shift when
    // switching shapes.
    innerDiameterInput.setVisibility(View.INVISIBLE);
    innerDiameterLabel.setVisibility(View.INVISIBLE);
    innerUnitLabel.setVisibility(View.INVISIBLE);
  }
/*************************************************************************************/
  //Load all values that have been saved as preferences
/*************************************************************************************/
  public void loadPreferences() {
    // Mode 0 opens the file privately to this app. The string fallbacks match resetFields, with
    // inductance falling back to 1 and the results to empty. Missing radio keys select turns mode,
    // and a missing shape key selects the round core.
    SharedPreferences settings = getSharedPreferences(prefFileName, 0);
    turnsInput.setText(settings.getString("inductor_toroid_N",""));
    innerDiameterInput.setText(settings.getString("inductor_toroid_D2","10"));
    outerDiameterInput.setText(settings.getString("inductor_toroid_D1","30"));
    wireDiameterInput.setText(settings.getString("inductor_toroid_d","1"));
    heightInput.setText(settings.getString("inductor_toroid_h","10"));
    permeabilityInput.setText(settings.getString("inductor_toroid_u","500"));
    inductanceInput.setText(settings.getString("inductor_toroid_L","1"));
    wireLengthInput.setText(settings.getString("inductor_toroid_Lw",""));
    maxTurnsOutput.setText(settings.getString("inductor_toroid_Nmax",""));
    inductanceUnitSpinner.setSelection(settings.getInt("inductor_toroid_spinner_L",2));
    outerUnitSpinner.setSelection(settings.getInt("inductor_toroid_spinner_D1",1));
    wireUnitSpinner.setSelection(settings.getInt("inductor_toroid_spinner_d",1));
    wireLengthUnitSpinner.setSelection(settings.getInt("inductor_toroid_spinner_Lw",1));
    // Each radio is set from its own key; with no saved values, turns mode is checked.
    radioInductance.setChecked(settings.getBoolean("radio_inductor_toroid_L",false));
    radioTurns.setChecked(settings.getBoolean("radio_inductor_toroid_N",true));
    // The shape goes through the same layout methods as the menu, so widget visibility always
    // matches roundShape.
    if (settings.getBoolean("radio_inductor_toroid_ROUND",true)){
      roundShape = true;
      setRoundLayout();
    } else {
      roundShape = false;
      setRectangularLayout();
    }
    // *************************************************************************************
    // Change the GUI in response to the selected input method
    // *************************************************************************************
    if (radioInductance.isChecked()) {
      inductanceInput.setHint("");
      turnsInput.setHint("   ");
      inductanceLabel.setTextColor(getResources().getColor(R.color.gui_text1));
      turnsLabel.setTextColor(getResources().getColor(R.color.gui_text2));
    }
    if (radioTurns.isChecked()) {
      inductanceInput.setHint("   ");
      turnsInput.setHint("");
      inductanceLabel.setTextColor(getResources().getColor(R.color.gui_text2));
      turnsLabel.setTextColor(getResources().getColor(R.color.gui_text1));
    }
  }
/*************************************************************************************/
  //Save all values to the preferences
/*************************************************************************************/
  public void savePreferences() {
    // The keys match those read in loadPreferences one for one, including the computed wire length
    // and maximum turns, so results reappear the next time the screen opens.
    SharedPreferences settings = getSharedPreferences(prefFileName, 0);
    SharedPreferences.Editor editor = settings.edit();
    editor.putString("inductor_toroid_N", turnsInput.getText().toString());
    editor.putString("inductor_toroid_D2", innerDiameterInput.getText().toString());
    editor.putString("inductor_toroid_D1", outerDiameterInput.getText().toString());
    editor.putString("inductor_toroid_d", wireDiameterInput.getText().toString());
    editor.putString("inductor_toroid_u", permeabilityInput.getText().toString());
    editor.putString("inductor_toroid_h", heightInput.getText().toString());
    editor.putString("inductor_toroid_L", inductanceInput.getText().toString());
    editor.putString("inductor_toroid_Lw", wireLengthInput.getText().toString());
    editor.putString("inductor_toroid_Nmax", maxTurnsOutput.getText().toString());
    // Spinners are stored by position, not by label.
    editor.putInt("inductor_toroid_spinner_L", inductanceUnitSpinner.getSelectedItemPosition());
    editor.putInt("inductor_toroid_spinner_D1", outerUnitSpinner.getSelectedItemPosition());
    editor.putInt("inductor_toroid_spinner_d", wireUnitSpinner.getSelectedItemPosition());
    editor.putInt("inductor_toroid_spinner_Lw", wireLengthUnitSpinner.getSelectedItemPosition());
    editor.putBoolean("radio_inductor_toroid_L", radioInductance.isChecked());
    editor.putBoolean("radio_inductor_toroid_N", radioTurns.isChecked());
    editor.putBoolean("radio_inductor_toroid_ROUND",roundShape);
    editor.apply();
  }
/*************************************************************************************/
  public void saveDefaults() {
      // *************************************************************************************
      // Save all user preferences
      // *************************************************************************************
      SharedPreferences settings = getSharedPreferences(defaultFileName, 0);
      SharedPreferences.Editor editor = settings.edit();
      editor.putString("inductor_toroid_N", turnsInput.getText().toString());
      editor.putString("inductor_toroid_D2", innerDiameterInput.getText().toString());
      editor.putString("inductor_toroid_D1", outerDiameterInput.getText().toString());
      editor.putString("inductor_toroid_d", wireDiameterInput.getText().toString());
      editor.putString("inductor_toroid_h", heightInput.getText().toString());
      editor.putString("inductor_toroid_u", permeabilityInput.getText().toString());
      editor.putString("inductor_toroid_L", inductanceInput.getText().toString());
      editor.putInt("inductor_toroid_spinner_L", inductanceUnitSpinner.getSelectedItemPosition());
      editor.putInt("inductor_toroid_spinner_D1", outerUnitSpinner.getSelectedItemPosition());
      editor.putInt("inductor_toroid_spinner_d", wireUnitSpinner.getSelectedItemPosition());
      editor.putInt("inductor_toroid_spinner_Lw", wireLengthUnitSpinner.getSelectedItemPosition());
      editor.putBoolean("radio_inductor_toroid_L", radioInductance.isChecked());
      editor.putBoolean("radio_inductor_toroid_N", radioTurns.isChecked());
      editor.putBoolean("radio_inductor_toroid_ROUND",roundShape);
      editor.apply();
      // *************************************************************************************
  }
/*************************************************************************************/
  public void restoreDefaults() {
      // *************************************************************************************
      // Load all default values
      // *************************************************************************************
      SharedPreferences settings = getSharedPreferences(defaultFileName, 0);
      // The turn count falls back to 10 here, whereas loadPreferences falls back to an empty
      // field.
      turnsInput.setText(settings.getString("inductor_toroid_N","10"));
      innerDiameterInput.setText(settings.getString("inductor_toroid_D2","10"));
      outerDiameterInput.setText(settings.getString("inductor_toroid_D1","30"));
      wireDiameterInput.setText(settings.getString("inductor_toroid_d","1"));
      heightInput.setText(settings.getString("inductor_toroid_h","10"));
      permeabilityInput.setText(settings.getString("inductor_toroid_u","500"));
      inductanceInput.setText(settings.getString("inductor_toroid_L","1"));
      // Results from the last calculation are cleared rather than restored.
      wireLengthInput.setText("");
      maxTurnsOutput.setText("");
      inductanceUnitSpinner.setSelection(settings.getInt("inductor_toroid_spinner_L",2));
      outerUnitSpinner.setSelection(settings.getInt("inductor_toroid_spinner_D1",1));
      wireUnitSpinner.setSelection(settings.getInt("inductor_toroid_spinner_d",1));
      wireLengthUnitSpinner.setSelection(settings.getInt("inductor_toroid_spinner_Lw", 1));
      radioInductance.setChecked(settings.getBoolean("radio_inductor_toroid_L",false));
      radioTurns.setChecked(settings.getBoolean("radio_inductor_toroid_N",true));
      // As in loadPreferences, a missing shape key selects the round core, and the matching layout
      // is applied.
      if (settings.getBoolean("radio_inductor_toroid_ROUND",true)){
        roundShape = true;
        setRoundLayout();
      } else {
        roundShape = false;
        setRectangularLayout();
      }
      // *************************************************************************************
      // Change the GUI in response to the selected input method
      // *************************************************************************************
      if (radioInductance.isChecked()) {
        inductanceInput.setText("");
        inductanceInput.setHint("");
        turnsInput.setHint("   ");
        inductanceLabel.setTextColor(getResources().getColor(R.color.gui_text1));
        turnsLabel.setTextColor(getResources().getColor(R.color.gui_text2));
      }
      if (radioTurns.isChecked()) {
        turnsInput.setText("");
        inductanceInput.setHint("   ");
        turnsInput.setHint("");
        inductanceLabel.setTextColor(getResources().getColor(R.color.gui_text2));
        turnsLabel.setTextColor(getResources().getColor(R.color.gui_text1));
      }
      // *************************************************************************************
  }
}
