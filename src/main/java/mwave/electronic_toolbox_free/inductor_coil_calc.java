/*
 * An Android activity that solves one of four coil quantities from the others: inductance (L),
 * coil length (l), coil diameter (D) or turn count (N). The checked radio button picks the
 * unknown. The calculate handler scales each entry to base units with factors from parallel string
 * arrays, hands them to a WireSizing object and writes the results back in the units chosen on the
 * spinners. Field text, spinner positions and radio states are kept in two SharedPreferences files
 * under the same keys: one is written on every pause and read at creation, the other only through
 * the Save_Default and Reset_Default menu items. initViews must run before any load, save or clear
 * method, and an interstitial ad loaded at creation is shown on leaving only after a calculate
 * click.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

public class inductor_coil_calc extends Activity {

    /**
     * Name of the preferences file that holds the user's saved defaults; only saveDefaults writes
     * it and only loadDefaults reads it.
     */
    public String defaultFileName;
    /**
     * Name of the preferences file that holds the last screen state; savePreferences writes it on
     * every pause and loadPreferences reads it in onCreate.
     */
    public String prefFileName;
    public String emptyFieldMessage;
    /**
     * Set by the first calculate click and never reset, so showInterstitialAd stays silent until
     * the user has tried at least one calculation.
     */
    private boolean hasCalculated = false;

    /**
     * Stays null when the application has ads disabled, which is why showInterstitialAd tests for
     * null before anything else.
     */
    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    private String adUnitId;

    private EditText inductanceField, lengthField, diameterField, wireDiameterField, turnsField, spacingField;
    private Spinner inductanceUnitSpinner, lengthUnitSpinner, diameterUnitSpinner, wireDiameterUnitSpinner, spacingUnitSpinner;

    /**
     * Multipliers from a spinner's unit to the base unit handed to WireSizing: inputs are
     * multiplied by their scale, results are divided by it. They start at 1.0 and keep their
     * previous value when a spinner's label matches no entry in the lookup loops.
     */
    private double inductanceUnitScale = 1.0, lengthUnitScale = 1.0, diameterUnitScale = 1.0, wireDiameterUnitScale = 1.0, spacingUnitScale = 1.0;
    RadioButton inductanceRadio, lengthRadio, diameterRadio, turnsRadio;

    /**
     * Resolves the resource strings, binds every field, spinner and radio, fills the spinners and
     * wires both buttons; every other method uses these fields, so this has to run before them.
     */
    private void initViews() {
        defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
        prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
        emptyFieldMessage = getResources().getString(R.string.FILL_IN_TEXT);

        inductanceField = (EditText) findViewById(R.id.inductor_coil_L);
        lengthField = (EditText) findViewById(R.id.inductor_coil_l);
        diameterField = (EditText) findViewById(R.id.inductor_coil_D);
        wireDiameterField = (EditText) findViewById(R.id.inductor_coil_d);
        turnsField = (EditText) findViewById(R.id.inductor_coil_N);
        spacingField = (EditText) findViewById(R.id.inductor_coil_s);

        inductanceUnitSpinner = (Spinner) findViewById(R.id.inductor_coil_spinner_L);
        lengthUnitSpinner = (Spinner) findViewById(R.id.inductor_coil_spinner_l);
        diameterUnitSpinner = (Spinner) findViewById(R.id.inductor_coil_spinner_D);
        wireDiameterUnitSpinner = (Spinner) findViewById(R.id.inductor_coil_spinner_d);
        spacingUnitSpinner = (Spinner) findViewById(R.id.inductor_coil_spinner_s);

        // The inductance spinner lists R.array.unit_ind and starts at position 2, while the other
        // four spinners each get their own adapter over R.array.unit and start at position 1;
        // loadPreferences overrides these starting positions in onCreate.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.unit_ind, R.layout.spinnerlayout);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        inductanceUnitSpinner.setAdapter(adapter);
        inductanceUnitSpinner.setSelection(2);

        adapter = ArrayAdapter.createFromResource(this,
                R.array.unit, R.layout.spinnerlayout);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        lengthUnitSpinner.setAdapter(adapter);
        lengthUnitSpinner.setSelection(1);

        adapter = ArrayAdapter.createFromResource(this,
                R.array.unit, R.layout.spinnerlayout);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        diameterUnitSpinner.setAdapter(adapter);
        diameterUnitSpinner.setSelection(1);

        adapter = ArrayAdapter.createFromResource(this,
                R.array.unit, R.layout.spinnerlayout);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        wireDiameterUnitSpinner.setAdapter(adapter);
        wireDiameterUnitSpinner.setSelection(1);

        adapter = ArrayAdapter.createFromResource(this,
                R.array.unit, R.layout.spinnerlayout);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spacingUnitSpinner.setAdapter(adapter);
        spacingUnitSpinner.setSelection(1);

        inductanceRadio = (RadioButton) findViewById(R.id.radio_inductor_coil_L);
        lengthRadio = (RadioButton) findViewById(R.id.radio_inductor_coil_l);
        diameterRadio = (RadioButton) findViewById(R.id.radio_inductor_coil_D);
        turnsRadio = (RadioButton) findViewById(R.id.radio_inductor_coil_N);

        // Clearing empties the text only; the unit spinners and the chosen unknown keep their
        // state.
        Button button_clear = (Button) findViewById(R.id.button_clear);
        button_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearFields();
            }
        });

        Button button_inductor_coil = (Button) findViewById(R.id.button_inductor_coil);
        button_inductor_coil.setOnClickListener(new View.OnClickListener() {

            // The keyboard service is looked up once, when the listener is built, and reused on
            // every click.
            final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

            @Override
            public void onClick(View v) {
                // Set before any parsing, so even a click that ends in the fill-in message counts
                // for the exit ad.
                hasCalculated = true;
                // df prints up to four decimals and drops trailing zeros, e.g. 0.0123456 becomes
                // 0.0123; df2 prints scientific form with up to three decimals, e.g. 12345.6
                // becomes 1.235E4 and 0.0005 becomes 5E-4.
                DecimalFormat df = new DecimalFormat("#.####");
                DecimalFormat df2 = new DecimalFormat("#.###E0");
                // A new WireSizing per click means nothing carries over from an earlier solve;
                // each branch below sets the four inputs it needs on this fresh object.
                WireSizing coil = new WireSizing();
                inputMethodManager.hideSoftInputFromWindow(inductanceField.getWindowToken(), 0);
                // Built once with placeholder text; every path replaces the text with setText
                // before calling show.
                Toast toast = Toast.makeText(inductor_coil_calc.this, "Hello", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);

                // look up the scale factor belonging to each selected unit
                String[] unit_L = getResources().getStringArray(R.array.unit_ind);
                // unit_ind and unit_ind_d are read as parallel arrays: the label at index i has
                // its factor string at index i, so both must keep the same order and length. If
                // the label at index 2 is selected, the string at index 2 of unit_ind_d is parsed.
                String[] unit_s = getResources().getStringArray(R.array.unit_ind_d);
                for (int i = 0; i < unit_L.length; ++i) {
                    if (inductanceUnitSpinner.getSelectedItem().equals(unit_L[i]))
                        inductanceUnitScale = Double.parseDouble(unit_s[i]);
                }
                // Length, coil diameter, wire diameter and spacing all share the unit/unit_d pair,
                // so one pass over the labels sets all four scales, each spinner being tested
                // against every label.
                unit_L = getResources().getStringArray(R.array.unit);
                unit_s = getResources().getStringArray(R.array.unit_d);
                for (int i = 0; i < unit_L.length; ++i) {
                    if (lengthUnitSpinner.getSelectedItem().equals(unit_L[i]))
                        lengthUnitScale = Double.parseDouble(unit_s[i]);
                    if (wireDiameterUnitSpinner.getSelectedItem().equals(unit_L[i]))
                        wireDiameterUnitScale = Double.parseDouble(unit_s[i]);
                    if (diameterUnitSpinner.getSelectedItem().equals(unit_L[i]))
                        diameterUnitScale = Double.parseDouble(unit_s[i]);
                    if (spacingUnitSpinner.getSelectedItem().equals(unit_L[i]))
                        spacingUnitScale = Double.parseDouble(unit_s[i]);
                }

                // The four radio tests are separate ifs, not else-ifs; each runs only when its
                // radio is checked. A NumberFormatException from any field parse inside them lands
                // in the catch at the end.
                try {
                if (inductanceRadio.isChecked()) {
                    // Each field that the chosen solve reads must be non-empty. Text that is
                    // non-empty but not a number makes new Double throw NumberFormatException, and
                    // the catch after the four branches shows the fill-in message.
                    if (lengthField.getText().length() != 0 && !lengthField.getText().equals(" ") && diameterField.getText().length() != 0 &&
                            !diameterField.getText().equals(" ") && wireDiameterField.getText().length() != 0 &&
                            !wireDiameterField.getText().equals(" ") && turnsField.getText().length() != 0 && !turnsField.getText().equals(" ")) {
                        // WireSizing members carry these quantities: L goes in inductance, l in
                        // length, D in diameter, d in wireDiameter and N in turns. The computed s
                        // comes back in turnSpacing. Lengths are stored after multiplying by the unit
                        // scale.
                        coil.length = new Double(lengthField.getText().toString()) * lengthUnitScale;
                        coil.diameter = new Double(diameterField.getText().toString()) * diameterUnitScale;
                        coil.wireDiameter = new Double(wireDiameterField.getText().toString()) * wireDiameterUnitScale;
                        // Turns is a plain count, so it is taken without any unit scale.
                        coil.turns = new Double(turnsField.getText().toString());
                        coil.computeInductance();
                    // Results are divided by the unit scale to show them in the selected unit,
                    // then formatted: a value strictly between 0.001 and 1000, or exactly 0, uses
                    // df; anything else, negatives included, uses df2. A result of 0.0025 with a
                    // scale of 0.001 shows as 2.5.
                    if (((coil.inductance / inductanceUnitScale) < 1000 && (coil.inductance / inductanceUnitScale) > 0.001) || coil.inductance / inductanceUnitScale == 0) {
                        // The comma replace turns a locale decimal comma into a point, so the text
                        // stays parseable by new Double on the next click.
                        inductanceField.setText(df.format(coil.inductance / inductanceUnitScale).replace(",", "."));
                    } else {
                        inductanceField.setText(df2.format(coil.inductance / inductanceUnitScale).replace(",", "."));
                    }
                    // Spacing is never read as an input anywhere; it is only filled from
                    // coil.turnSpacing after a solve.
                    if (((coil.turnSpacing / spacingUnitScale) < 1000 && (coil.turnSpacing / spacingUnitScale) > 0.001) || coil.turnSpacing / spacingUnitScale == 0) {
                        spacingField.setText(df.format(coil.turnSpacing / spacingUnitScale).replace(",", "."));
                    } else {
                        spacingField.setText(df2.format(coil.turnSpacing / spacingUnitScale).replace(",", "."));
                    }
                    // In this branch a valid of 0 does not suppress the results above; it marks
                    // the case the toast describes, and only then is the length field rewritten
                    // from coil.length.
                    if (coil.valid == 0) {
                        toast.setText("Calculated distance (s) between wires is smaller then 0. Setting s to 0 and new length (l) calculated. ");
                        toast.show();
                        if (((coil.length / lengthUnitScale) < 1000 && (coil.length / lengthUnitScale) > 0.001) || coil.length / lengthUnitScale == 0) {
                            lengthField.setText(df.format(coil.length / lengthUnitScale).replace(",", "."));
                        } else {
                            lengthField.setText(df2.format(coil.length / lengthUnitScale).replace(",", "."));
                        }
                    }
                    } else {
                        // Reached when any of l, D, d or N is empty.
                        toast.setText(emptyFieldMessage);
                        toast.show();
                    }
                }

                // Solving for length reads L, D, d and N; besides length and spacing, the turns
                // field is rewritten from coil.turns and reformatted.
                if (lengthRadio.isChecked()) {
                    if (inductanceField.getText().length() != 0 && !inductanceField.getText().equals(" ") && diameterField.getText().length() != 0 &&
                            !diameterField.getText().equals(" ") && wireDiameterField.getText().length() != 0 &&
                            !wireDiameterField.getText().equals(" ") && turnsField.getText().length() != 0 && !turnsField.getText().equals(" ")) {
                        // The inductance input is multiplied by its scale, the inverse of the
                        // division applied when inductance is displayed.
                        coil.inductance = new Double(inductanceField.getText().toString()) * inductanceUnitScale;
                        coil.diameter = new Double(diameterField.getText().toString()) * diameterUnitScale;
                        coil.wireDiameter = new Double(wireDiameterField.getText().toString()) * wireDiameterUnitScale;
                        coil.turns = new Double(turnsField.getText().toString());
                        coil.solveLength();
                        // Here a valid of 0 means failure: no field is changed and only the error
                        // toast appears.
                        if (coil.valid != 0) {
                            // Turns has no unit, so the df/df2 thresholds are applied to the raw
                            // count.
                            if ((coil.turns < 1000 && coil.turns > 0.001) || coil.turns == 0) {
                                turnsField.setText(df.format(coil.turns).replace(",", "."));
                            } else {
                                turnsField.setText(df2.format(coil.turns).replace(",", "."));
                            }
                            if ((coil.length / lengthUnitScale < 1000 && coil.length / lengthUnitScale > 0.001) || coil.length / lengthUnitScale == 0) {
                                lengthField.setText(df.format(coil.length / lengthUnitScale).replace(",", "."));
                            } else {
                                lengthField.setText(df2.format(coil.length / lengthUnitScale).replace(",", "."));
                            }
                            if ((coil.turnSpacing / spacingUnitScale < 1000 && coil.turnSpacing / spacingUnitScale > 0.001) || coil.turnSpacing / spacingUnitScale == 0) {
                                spacingField.setText(df.format(coil.turnSpacing / spacingUnitScale).replace(",", "."));
                            } else {
                                spacingField.setText(df2.format(coil.turnSpacing / spacingUnitScale).replace(",", "."));
                            }
                        } else {
                            toast.setText("Could not calculate l");
                            toast.show();
                        }
                    } else {
                        toast.setText(emptyFieldMessage);
                        toast.show();
                    }
                }

                // Solving for diameter reads L, l, d and N; on success D, s, N and l are all
                // written back.
                if (diameterRadio.isChecked()) {
                    if (inductanceField.getText().length() != 0 && !inductanceField.getText().equals(" ") && lengthField.getText().length() != 0 &&
                            !lengthField.getText().equals(" ") && wireDiameterField.getText().length() != 0 &&
                            !wireDiameterField.getText().equals(" ") && turnsField.getText().length() != 0 && !turnsField.getText().equals(" ")) {
                        coil.inductance = new Double(inductanceField.getText().toString()) * inductanceUnitScale;
                        coil.length = new Double(lengthField.getText().toString()) * lengthUnitScale;
                        coil.wireDiameter = new Double(wireDiameterField.getText().toString()) * wireDiameterUnitScale;
                        coil.turns = new Double(turnsField.getText().toString());
                        coil.solveDiameter();
                        // This branch accepts only valid == 1, while the length and turns branches
                        // accept any non-zero valid.
                        if (coil.valid == 1) {
                            if ((coil.diameter / diameterUnitScale < 1000 && coil.diameter / diameterUnitScale > 0.001) || coil.diameter / diameterUnitScale == 0) {
                                diameterField.setText(df.format(coil.diameter / diameterUnitScale).replace(",", "."));
                            } else {
                                diameterField.setText(df2.format(coil.diameter / diameterUnitScale).replace(",", "."));
                            }
                            if ((coil.turnSpacing / spacingUnitScale < 1000 && coil.turnSpacing / spacingUnitScale > 0.001) || coil.turnSpacing / spacingUnitScale == 0) {
                                spacingField.setText(df.format(coil.turnSpacing / spacingUnitScale).replace(",", "."));
                            } else {
                                spacingField.setText(df2.format(coil.turnSpacing / spacingUnitScale).replace(",", "."));
                            }
                            if ((coil.turns < 1000 && coil.turns > 0.001) || coil.turns == 0) {
                                turnsField.setText(df.format(coil.turns).replace(",", "."));
                            } else {
                                turnsField.setText(df2.format(coil.turns).replace(",", "."));
                            }
                            if ((coil.length / lengthUnitScale < 1000 && coil.length / lengthUnitScale > 0.001) || coil.length / lengthUnitScale == 0) {
                                lengthField.setText(df.format(coil.length / lengthUnitScale).replace(",", "."));
                            } else {
                                lengthField.setText(df2.format(coil.length / lengthUnitScale).replace(",", "."));
                            }
                        } else {
                            toast.setText("Could not calculate D");
                            toast.show();
                        }
                    } else {
                        toast.setText(emptyFieldMessage);
                        toast.show();
                    }
                }

                // Solving for turns reads L, l, d and D; the turns field itself is never read, so
                // it may be empty.
                if (turnsRadio.isChecked()) {
                    if (inductanceField.getText().length() != 0 && !inductanceField.getText().equals(" ") && lengthField.getText().length() != 0 &&
                            !lengthField.getText().equals(" ") && wireDiameterField.getText().length() != 0 &&
                            !wireDiameterField.getText().equals(" ") && diameterField.getText().length() != 0 && !diameterField.getText().equals(" ")) {
                        coil.inductance = new Double(inductanceField.getText().toString()) * inductanceUnitScale;
                        coil.length = new Double(lengthField.getText().toString()) * lengthUnitScale;
                        coil.wireDiameter = new Double(wireDiameterField.getText().toString()) * wireDiameterUnitScale;
                        coil.diameter = new Double(diameterField.getText().toString()) * diameterUnitScale;
                        coil.solveTurns();
                        if (coil.valid != 0) {
                            if ((coil.turns < 1000 && coil.turns > 0.001) || coil.turns == 0) {
                                turnsField.setText(df.format(coil.turns).replace(",", "."));
                            } else {
                                turnsField.setText(df2.format(coil.turns).replace(",", "."));
                            }
                            if ((coil.turnSpacing / spacingUnitScale < 1000 && coil.turnSpacing / spacingUnitScale > 0.001) || coil.turnSpacing / spacingUnitScale == 0) {
                                spacingField.setText(df.format(coil.turnSpacing / spacingUnitScale).replace(",", "."));
                            } else {
                                spacingField.setText(df2.format(coil.turnSpacing / spacingUnitScale).replace(",", "."));
                            }
                            if (coil.valid == 0) {
                                toast.setText("Calculated distance (s) between wires is smaller then 0. Setting s to 0 and new length (l) calculated. ");
                                toast.show();
                                if ((coil.length / lengthUnitScale < 1000 && coil.length / lengthUnitScale > 0.001) || coil.length / lengthUnitScale == 0) {
                                    lengthField.setText(df.format(coil.length / lengthUnitScale).replace(",", "."));
                                } else {
                                    lengthField.setText(df2.format(coil.length / lengthUnitScale).replace(",", "."));
                                }
                            }
                            // The length field is rewritten from coil.length on every successful
                            // turns solve.
                            if ((coil.length / lengthUnitScale < 1000 && coil.length / lengthUnitScale > 0.001) || coil.length / lengthUnitScale == 0) {
                                lengthField.setText(df.format(coil.length / lengthUnitScale).replace(",", "."));
                            } else {
                                lengthField.setText(df2.format(coil.length / lengthUnitScale).replace(",", "."));
                            }
                        } else {
                            // With a valid of 0 no field is changed.
                            toast.setText("Could not calculate N");
                            toast.show();
                        }
                    } else {
                        toast.setText(emptyFieldMessage);
                        toast.show();
                    }
                }
                } catch (NumberFormatException e) {
                    toast.setText(emptyFieldMessage);
                    toast.show();
                }
            }
        });
    }

    /**
     * Restores what saveDefaults stored; keys never saved fall back to N 10, l 30, D 10, d 1, L 1,
     * spinner positions 2/1/1/1/1 and turns as the unknown. Spacing is always cleared because
     * saveDefaults never stores it.
     */
    public void loadDefaults() {
        SharedPreferences settings = getSharedPreferences(defaultFileName, 0);

        turnsField.setText(settings.getString("inductor_coil_N", "10"));
        lengthField.setText(settings.getString("inductor_coil_l", "30"));
        diameterField.setText(settings.getString("inductor_coil_D", "10"));
        wireDiameterField.setText(settings.getString("inductor_coil_d", "1"));
        inductanceField.setText(settings.getString("inductor_coil_L", "1"));
        spacingField.setText("");

        inductanceUnitSpinner.setSelection(settings.getInt("inductor_coil_spinner_L", 2));
        lengthUnitSpinner.setSelection(settings.getInt("inductor_coil_spinner_l", 1));
        diameterUnitSpinner.setSelection(settings.getInt("inductor_coil_spinner_D", 1));
        wireDiameterUnitSpinner.setSelection(settings.getInt("inductor_coil_spinner_d", 1));
        spacingUnitSpinner.setSelection(settings.getInt("inductor_coil_spinner_s", 1));

        // All four radios are set explicitly, so the stored booleans alone decide the unknown;
        // with nothing stored only turnsRadio ends up checked.
        inductanceRadio.setChecked(settings.getBoolean("radio_inductor_coil_L", false));
        lengthRadio.setChecked(settings.getBoolean("radio_inductor_coil_l", false));
        diameterRadio.setChecked(settings.getBoolean("radio_inductor_coil_D", false));
        turnsRadio.setChecked(settings.getBoolean("radio_inductor_coil_N", true));
    }

    /**
     * Copies inputs, unit positions and the chosen unknown into the defaults file under the same
     * keys savePreferences uses in the other file; spacing is left out because it is only ever an
     * output.
     */
    public void saveDefaults() {
        SharedPreferences settings = getSharedPreferences(defaultFileName, 0);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString("inductor_coil_N", turnsField.getText().toString());
        editor.putString("inductor_coil_l", lengthField.getText().toString());
        editor.putString("inductor_coil_D", diameterField.getText().toString());
        editor.putString("inductor_coil_d", wireDiameterField.getText().toString());
        editor.putString("inductor_coil_L", inductanceField.getText().toString());

        editor.putInt("inductor_coil_spinner_L", inductanceUnitSpinner.getSelectedItemPosition());
        editor.putInt("inductor_coil_spinner_l", lengthUnitSpinner.getSelectedItemPosition());
        editor.putInt("inductor_coil_spinner_D", diameterUnitSpinner.getSelectedItemPosition());
        editor.putInt("inductor_coil_spinner_d", wireDiameterUnitSpinner.getSelectedItemPosition());
        editor.putInt("inductor_coil_spinner_s", spacingUnitSpinner.getSelectedItemPosition());

        editor.putBoolean("radio_inductor_coil_L", inductanceRadio.isChecked());
        editor.putBoolean("radio_inductor_coil_l", lengthRadio.isChecked());
        editor.putBoolean("radio_inductor_coil_D", diameterRadio.isChecked());
        editor.putBoolean("radio_inductor_coil_N", turnsRadio.isChecked());

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the menu handler does not wait on storage.
        editor.apply();
    }

    /**
     * Same keys as saveDefaults but into prefFileName and including the spacing text, so the last
     * result reappears when onCreate runs loadPreferences.
     */
    public void savePreferences() {
        SharedPreferences settings = getSharedPreferences(prefFileName, 0);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString("inductor_coil_N", turnsField.getText().toString());
        editor.putString("inductor_coil_l", lengthField.getText().toString());
        editor.putString("inductor_coil_D", diameterField.getText().toString());
        editor.putString("inductor_coil_d", wireDiameterField.getText().toString());
        editor.putString("inductor_coil_L", inductanceField.getText().toString());
        editor.putString("inductor_coil_s", spacingField.getText().toString());

        editor.putInt("inductor_coil_spinner_L", inductanceUnitSpinner.getSelectedItemPosition());
        editor.putInt("inductor_coil_spinner_l", lengthUnitSpinner.getSelectedItemPosition());
        editor.putInt("inductor_coil_spinner_D", diameterUnitSpinner.getSelectedItemPosition());
        editor.putInt("inductor_coil_spinner_d", wireDiameterUnitSpinner.getSelectedItemPosition());
        editor.putInt("inductor_coil_spinner_s", spacingUnitSpinner.getSelectedItemPosition());

        editor.putBoolean("radio_inductor_coil_L", inductanceRadio.isChecked());
        editor.putBoolean("radio_inductor_coil_l", lengthRadio.isChecked());
        editor.putBoolean("radio_inductor_coil_D", diameterRadio.isChecked());
        editor.putBoolean("radio_inductor_coil_N", turnsRadio.isChecked());

        editor.apply();
    }

    /**
     * Fills the four geometry inputs with the same values loadDefaults and loadPreferences use as
     * fallbacks; inductance and spacing are left untouched.
     */
    public void setDefaultValues() {
        turnsField.setText("10");
        lengthField.setText("30");
        diameterField.setText("10");
        wireDiameterField.setText("1");
    }

    @Override
    public void onBackPressed() {
        // The superclass call runs first, ending the screen in the default back handling, and the
        // ad is then requested if its conditions hold.
        super.onBackPressed();
        showInterstitialAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inductor_coil);
        // The application object, cast to global_var, decides whether the up arrow is shown and
        // whether the screen is locked to portrait.
        if (((global_var) this.getApplication()).isHomeUpEnabled())
            getActionBar().setDisplayHomeAsUpEnabled(true);
        if (!((global_var) this.getApplication()).isXLarge()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // initViews must come before setDefaultValues and loadPreferences, which write into the
        // fields it binds.
        initViews();
        setDefaultValues();
        // Overwrites fields, spinner positions and radios with the state saved at the last pause,
        // or with the fallbacks when none is stored.
        loadPreferences();

        // Only when ads are enabled is an ad built and its load started; otherwise interstitialAd
        // stays null.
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
        inflater.inflate(R.menu.clear_help_default_menu, menu);
        // Returning true makes the inflated menu visible; its items are handled in
        // onOptionsItemSelected.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Saving and resetting defaults go through the separate defaults file, leaving the
            // pause-state file alone.
            case R.id.Save_Default:
                saveDefaults();
                return true;
            case R.id.Reset_Default:
                loadDefaults();
                return true;
            case R.id.help:
                Intent i = new Intent(this, inductor_coil_help.class);
                startActivity(i);
                return true;
            // The action-bar up arrow shows the ad when allowed and then closes the screen.
            case android.R.id.home:
                showInterstitialAd();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause keeps the inputs and last result for the next onCreate, whichever
        // way the activity is left.
        savePreferences();
    }

    /**
     * Empties all six text fields but not units or the chosen unknown; a calculate right after
     * this shows the fill-in message because the required inputs are empty.
     */
    public void clearFields() {
        inductanceField.setText("");
        lengthField.setText("");
        diameterField.setText("");
        wireDiameterField.setText("");
        turnsField.setText("");
        spacingField.setText("");
    }

    public void showInterstitialAd() {
        // Three conditions must all hold: a calculate click has happened, ads were set up in
        // onCreate, and the ad has finished loading; otherwise leaving the screen shows nothing.
        if (hasCalculated && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Reads what savePreferences wrote, with the same fallbacks as loadDefaults except that
     * spacing gets back its stored text, empty when none was saved.
     */
    public void loadPreferences() {
        SharedPreferences settings = getSharedPreferences(prefFileName, 0);

        turnsField.setText(settings.getString("inductor_coil_N", "10"));
        lengthField.setText(settings.getString("inductor_coil_l", "30"));
        diameterField.setText(settings.getString("inductor_coil_D", "10"));
        wireDiameterField.setText(settings.getString("inductor_coil_d", "1"));
        inductanceField.setText(settings.getString("inductor_coil_L", "1"));
        spacingField.setText(settings.getString("inductor_coil_s", ""));

        inductanceUnitSpinner.setSelection(settings.getInt("inductor_coil_spinner_L", 2));
        lengthUnitSpinner.setSelection(settings.getInt("inductor_coil_spinner_l", 1));
        diameterUnitSpinner.setSelection(settings.getInt("inductor_coil_spinner_D", 1));
        wireDiameterUnitSpinner.setSelection(settings.getInt("inductor_coil_spinner_d", 1));
        spacingUnitSpinner.setSelection(settings.getInt("inductor_coil_spinner_s", 1));

        inductanceRadio.setChecked(settings.getBoolean("radio_inductor_coil_L", false));
        lengthRadio.setChecked(settings.getBoolean("radio_inductor_coil_l", false));
        diameterRadio.setChecked(settings.getBoolean("radio_inductor_coil_D", false));
        turnsRadio.setChecked(settings.getBoolean("radio_inductor_coil_N", true));
    }
}
