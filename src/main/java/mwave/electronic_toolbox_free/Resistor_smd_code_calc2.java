package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

/**
 * Resistor SMD code calculator
 */

public class Resistor_smd_code_calc2 extends Activity {

    /**
     * Only ever set to true, on the first calculate press, so once one calculation has been made,
     * leaving the screen can show the ad.
     */
    private boolean calculated = false;
    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    private String adUnitId;
    private TextView codeText;
    public String prefFileName;
    private TextView valueText;
    private TextView eia96ValueText;
    private TextView valueUnitText;
    private TextView orText;
    private TextView eia96UnitText;
    Toast toast;
    /**
     * Whether the code is shown underlined and handed to the calculator with an "R" prefix. It is
     * not saved to preferences, so it starts as false after the activity is recreated.
     */
    boolean underlined = false;
    boolean inputValid = true;
    private boolean isLargeScreen = false;
    private boolean hasActionBar = true;
    /**
     * Formats the single digit of each number key. With "#.##" an integer 0 to 9 becomes exactly
     * one character, for example 0 gives "0".
     */
    DecimalFormat digitFormat = new DecimalFormat("#.##");


    private void setupButtons() {

        codeText = (TextView) findViewById(R.id.resistor_smd_code);
        valueText = (TextView) findViewById(R.id.resistor_value);
        valueUnitText = (TextView) findViewById(R.id.resistor_value_);
        orText = (TextView) findViewById(R.id._resistor_value_);
        eia96ValueText = (TextView) findViewById(R.id.resistor_value_EI_96);
        eia96UnitText = (TextView) findViewById(R.id.resistor_value_EI_96_);

        // calculate on button press (rest of code is executed when button is pressed)
        Button calculateButton = (Button) findViewById(R.id.button_calculate);
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // remember that a calculation was made (used for showing the ad)
                calculated = true;

                DecimalFormat myFormat = new DecimalFormat("#.##");
                SmdValueCalculator myCalculator = new SmdValueCalculator();

                // check input
                if (codeText.getText().length() != 0) {
                    if (( codeText.getText()).equals(" ")){
                    } else {
                    // inputValid is a field and keeps its value between presses, and the underline
                    // key can also set it. It has to be reset here, or one rejected code would
                    // block every later calculation.
                    inputValid = true;

                    // character values
                    myCalculator.code = codeText.getText().toString();

                    // input check
                        if ((myCalculator.code).equals("0") || (myCalculator.code).equals("00")) {
                            // "0" and "00" are rewritten to the three-character form so they pass
                            // the length check below instead of being rejected.
                            myCalculator.code = "000";
                        } else if (codeText.getText().length() < 3 && !(myCalculator.code).equals(0)) {
                            // Any other code shorter than 3 characters is rejected. The result
                            // fields are not cleared here, so an earlier result stays on screen.
                            toast.setText("Code must be 3 or 4 characters!");
                            toast.show();
                            inputValid = false;
                        }

                        // check if underlined is true
                        if (underlined) {
                            // Underlined codes are limited to 3 characters. The result fields are
                            // cleared so a stale result is not shown beside the warning.
                            if (codeText.getText().length() > 3) {
                                eia96UnitText.setText("");
                                valueText.setText("");
                                valueUnitText.setText("");
                                orText.setText("");
                                eia96ValueText.setText("");
                                toast.setText("Underline only valid for 3 digit code");
                                toast.show();
                                inputValid = false;
                            }
                            // Any uppercase letter anywhere in the code fails this match.
                            // Underlined codes must be digits only.
                            if (myCalculator.code.matches(".*[A-Z].*")){
                                eia96UnitText.setText("");
                                valueText.setText("");
                                valueUnitText.setText("");
                                orText.setText("");
                                eia96ValueText.setText("");
                                toast.setText("Underline in combination with a letter is a not valid code!");
                                toast.show();
                                inputValid = false;
                            }
                            // An underlined code reaches the calculator with a leading "R", so
                            // "47" becomes "R47". The prefix is added even when one of the checks
                            // above has already failed.
                            myCalculator.code = "R" + myCalculator.code;
                        }

                        if (inputValid) {
                            // Each element holds at most one character. A leading empty element,
                            // if one appears, does not match [A-Z] and does not change the count.
                            String[] inputString = (myCalculator.code).split("");

                            Integer noOfLetters = 0;
                            for (int i = 0; i < inputString.length; i++) {
                                if (inputString[i].matches("[A-Z]")) {
                                    noOfLetters ++;
                                }
                            }
                            // At most one letter is accepted. An underlined code cannot trip this
                            // check through its added "R", because codes containing letters were
                            // already rejected above.
                            if (noOfLetters > 1) {
                                eia96UnitText.setText("");
                                valueText.setText("");
                                valueUnitText.setText("");
                                orText.setText("");
                                eia96ValueText.setText("");
                                toast.setText("Code with more than one letter is not valid!");
                                toast.show();
                                inputValid = false;
                            }
                        }

                        if (inputValid) {
                            // run the calculation
                            myCalculator.calculate();

                            // check if smd code was valid (at least one value > -1)
                            if ((myCalculator.eia96Value > -1) || (myCalculator.value > -1)) {

                                // unit arrays that are used for finding the correct units to display
                                String[] valueUnits = getResources().getStringArray(R.array.unit_ohm);
                                // valueUnits and valueUnitDivider are parallel arrays: index i in
                                // one belongs to index i in the other. Both must have the same
                                // length and at least two entries, because index 1 is used for
                                // zero values.
                                String[] valueUnitDivider = getResources().getStringArray(R.array.unit_ohm_d);

                                // set initial units for display if value and eia96 value 0
                                String valueUnitText = valueUnits[0];
                                // The dividers are stored as strings, and parseDouble throws
                                // NumberFormatException if an entry is not numeric. Index 0 is
                                // kept when no divider is less than or equal to the value, for
                                // example when the value is -1.
                                double valueUnitDvd = Double.parseDouble(valueUnitDivider[0]);
                                // A local String named valueUnitText is declared just above and
                                // hides the field of the same name, so the TextView has to be
                                // reached through Resistor_smd_code_calc2.this here and at every
                                // later write in this block.
                                Resistor_smd_code_calc2.this.valueUnitText.setText(valueUnitText);
                                String eia96ValueUnitText = valueUnits[0];
                                double eia96ValueUnitDvd = Double.parseDouble(valueUnitDivider[0]);
                                eia96UnitText.setText(eia96ValueUnitText);

                                // find correct units for displaying value
                                for (int i = 0; i < valueUnits.length; i++) {
                                    // The last matching index wins, so the dividers must be in
                                    // ascending order for the largest fitting unit to be chosen.
                                    // For example, with dividers 1, 1000 and 1000000, a value of
                                    // 4700 picks 1000 and is shown as 4.7.
                                    if (myCalculator.value >= Double.parseDouble(valueUnitDivider[i])) {
                                        valueUnitText = valueUnits[i];
                                        valueUnitDvd = Double.parseDouble(valueUnitDivider[i]);
                                        Resistor_smd_code_calc2.this.valueUnitText.setText(valueUnitText);
                                    }
                                    if (myCalculator.eia96Value >= Double.parseDouble(valueUnitDivider[i])) {
                                        eia96ValueUnitText = valueUnits[i];
                                        eia96ValueUnitDvd = Double.parseDouble(valueUnitDivider[i]);
                                        eia96UnitText.setText(eia96ValueUnitText);
                                    }
                                }

                                // make sure there is a correct unit displayed for a 0 value
                                if (myCalculator.value == 0) {
                                    // A zero value is always forced to the unit at index 1,
                                    // whatever the loop picked.
                                    valueUnitText = valueUnits[1];
                                    valueUnitDvd = Double.parseDouble(valueUnitDivider[1]);
                                    Resistor_smd_code_calc2.this.valueUnitText.setText(valueUnitText);
                                }
                                if (myCalculator.eia96Value == 0) {
                                    eia96ValueUnitText = valueUnits[1];
                                    eia96ValueUnitDvd = Double.parseDouble(valueUnitDivider[1]);
                                    eia96UnitText.setText(eia96ValueUnitText);
                                }

                                // write the resistance value, if there is one
                                if (myCalculator.value > -1) {
                                    // DecimalFormat uses the device locale's decimal separator, so
                                    // "4,7" is rewritten to "4.7". "#.##" keeps at most two
                                    // decimals and drops trailing zeros, so 10.0 is shown as "10".
                                    valueText.setText(myFormat.format(myCalculator.value / valueUnitDvd).replace(",", "."));
                                    Resistor_smd_code_calc2.this.valueUnitText.setText(valueUnitText);
                                } else {
                                    valueText.setText("");
                                    Resistor_smd_code_calc2.this.valueUnitText.setText("");
                                }

                                // write the series resistance, marked as EIA-96 if it belongs to that series
                                if (myCalculator.eia96Value > -1) {
                                    // The number is written the same way in both branches. Only
                                    // the label differs: the "EIA-96" tag appears only when
                                    // isEia96 is set, and both labels include tolerancePercent.
                                    if (myCalculator.isEia96) {
                                        eia96ValueText.setText(myFormat
                                                .format(myCalculator.eia96Value / eia96ValueUnitDvd).replace(",", "."));
                                        eia96UnitText.setText(eia96ValueUnitText + " (EIA-96, "
                                                + myFormat.format(myCalculator.tolerancePercent) + "%)");
                                    } else {
                                        eia96ValueText.setText(myFormat
                                                .format(myCalculator.eia96Value / eia96ValueUnitDvd).replace(",", "."));
                                        eia96UnitText.setText(eia96ValueUnitText + " ("
                                                + myFormat.format(myCalculator.tolerancePercent) + "%)");
                                    }
                                } else {
                                    eia96ValueText.setText("");
                                    eia96UnitText.setText("");
                                }

                                // write "or" between value and eia96value (if both are > -1)
                                if (myCalculator.eia96Value > -1 && myCalculator.value > -1) {
                                    // "or" is shown only when both results exist.
                                    orText.setText("or");
                                } else {
                                    orText.setText("");
                                }

                            } else {
                                eia96UnitText.setText("");
                                valueText.setText("");
                                // The local valueUnitText belongs only to the success branch, so
                                // in this branch the plain name refers to the TextView field
                                // again.
                                valueUnitText.setText("");
                                orText.setText("");
                                eia96ValueText.setText("");
                                toast.setText("Invalid SMD code!!");
                                toast.show();
                            }
                        }
                    }
                }
            }
        });

        // add all button listeners responsible for appending the typed character
        Button AButton = (Button) findViewById(R.id.key_A);
        AButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeText.setText(codeText.getText() + "A");
                // The concatenation turns the text into a plain String and drops any
                // UnderlineSpan, so refreshCodeText() has to run after every key to put the
                // underline back.
                refreshCodeText(); // to update underline format
            }
        });

        Button BButton = (Button) findViewById(R.id.key_B);
        BButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // limit length of text to be changed to 4 characters
                if (codeText.getText().length() < 4) {
                    codeText.setText(codeText.getText() + "B");
                }
                refreshCodeText(); // to update underline format
            }
        });

        Button SUnderLineButton = (Button) findViewById(R.id.key__);
        SUnderLineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // limit length of text to be changed to 3 characters in this case
                // check if now is on, then turn off, otherwise turn on
                CharSequence text;

                if (underlined) {
                    underlined = false;
                    // Turning the underline off rewrites the text as a plain String, which removes
                    // the span.
                    text = codeText.getText().toString();
                } else {
                    // Underlining is allowed only while the code has fewer than 4 characters.
                    if (codeText.getText().length() < 4) {
                        underlined = true;
                        SpannableString fText = new SpannableString(codeText.getText());
                        // The span covers the whole current text. Later keys rely on
                        // refreshCodeText() to extend it to new characters.
                        fText.setSpan(new UnderlineSpan(), 0, fText.length(), 0);
                        text = fText;
                    } else {
                        if (codeText.getText().toString().matches(".*[A-Z].*")) {
                            toast.setText("Underline in combination with a letter is a not a valid code!");
                            toast.show();
                            inputValid = false;
                            return;
                        }
                        toast.setText("Underline only possible for 3 digit code");
                        toast.show();
                        return;
                    }
                }
                codeText.setText(text);
            }
        });

        Button CButton = (Button) findViewById(R.id.key_C);
        CButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // limit length of text to be changed to 4 characters
                if (codeText.getText().length() < 4) {
                    codeText.setText(codeText.getText() + "C");
                }
                refreshCodeText(); // to update underline format
            }
        });

        Button DButton = (Button) findViewById(R.id.key_D);
        DButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // limit length of text to be changed to 4 characters
                if (codeText.getText().length() < 4) {
                    codeText.setText(codeText.getText() + "D");
                }
                refreshCodeText(); // to update underline format
            }
        });

        Button EButton = (Button) findViewById(R.id.key_E);
        EButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // limit length of text to be changed to 4 characters
                if (codeText.getText().length() < 4) {
                    codeText.setText(codeText.getText() + "E");
                }
                refreshCodeText(); // to update underline format
            }
        });

        Button FButton = (Button) findViewById(R.id.key_F);
        FButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // limit length of text to be changed to 4 characters
                if (codeText.getText().length() < 4) {
                    codeText.setText(codeText.getText() + "F");
                }
                refreshCodeText(); // to update underline format
            }
        });

        Button HButton = (Button) findViewById(R.id.key_H);
        HButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // limit length of text to be changed to 4 characters
                if (codeText.getText().length() < 4) {
                    codeText.setText(codeText.getText() + "H");
                }
                refreshCodeText(); // to update underline format
            }
        });

        Button MButton = (Button) findViewById(R.id.key_M);
        MButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // limit length of text to be changed to 4 characters
                if (codeText.getText().length() < 4) {
                    codeText.setText(codeText.getText() + "M");
                }
                refreshCodeText(); // to update underline format
            }
        });

        Button RButton = (Button) findViewById(R.id.key_R);
        RButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // limit length of text to be changed to 4 characters
                if (codeText.getText().length() < 4) {
                    codeText.setText(codeText.getText() + "R");
                }
                refreshCodeText(); // to update underline format
            }
        });

        Button SButton = (Button) findViewById(R.id.key_S);
        SButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // limit length of text to be changed to 4 characters
                if (codeText.getText().length() < 4) {
                    codeText.setText(codeText.getText() + "S");
                }
                refreshCodeText(); // to update underline format
            }
        });

        Button XButton = (Button) findViewById(R.id.key_X);
        XButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // limit length of text to be changed to 4 characters
                if (codeText.getText().length() < 4) {
                    codeText.setText(codeText.getText() + "X");
                }
                refreshCodeText(); // to update underline format
            }
        });

        Button YButton = (Button) findViewById(R.id.key_Y);
        YButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // limit length of text to be changed to 4 characters
                if (codeText.getText().length() < 4) {
                    codeText.setText(codeText.getText() + "Y");
                }
                refreshCodeText(); // to update underline format
            }
        });

        Button ZButton = (Button) findViewById(R.id.key_Z);
        ZButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // limit length of text to be changed to 4 characters
                if (codeText.getText().length() < 4) {
                    codeText.setText(codeText.getText() + "Z");
                }
                refreshCodeText(); // to update underline format
            }
        });

        Button oneButton = (Button) findViewById(R.id.key1);
        oneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // limit length of text to be changed to 4 characters
                if (codeText.getText().length() < 4) {
                    codeText.setText(codeText.getText() + digitFormat.format(1));
                }
                refreshCodeText(); // to update underline format
            }
        });

        Button twoButton = (Button) findViewById(R.id.key2);
        twoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // limit length of text to be changed to 4 characters
                if (codeText.getText().length() < 4) {
                    codeText.setText(codeText.getText() + digitFormat.format(2));
                }
                refreshCodeText(); // to update underline format
            }
        });

        Button threeButton = (Button) findViewById(R.id.key3);
        threeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // limit length of text to be changed to 4 characters
                if (codeText.getText().length() < 4) {
                    codeText.setText(codeText.getText() + digitFormat.format(3));
                }
                refreshCodeText(); // to update underline format
            }
        });

        Button fourButton = (Button) findViewById(R.id.key4);
        fourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // limit length of text to be changed to 4 characters
                if (codeText.getText().length() < 4) {
                    codeText.setText(codeText.getText() + digitFormat.format(4));
                }
                refreshCodeText(); // to update underline format
            }
        });

        Button fiveButton = (Button) findViewById(R.id.key5);
        fiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // limit length of text to be changed to 4 characters
                if (codeText.getText().length() < 4) {
                    codeText.setText(codeText.getText() + digitFormat.format(5));
                }
                refreshCodeText(); // to update underline format
            }
        });

        Button sixButton = (Button) findViewById(R.id.key6);
        sixButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // limit length of text to be changed to 4 characters
                if (codeText.getText().length() < 4) {
                    codeText.setText(codeText.getText() + digitFormat.format(6));
                }
                refreshCodeText(); // to update underline format
            }
        });

        Button sevenButton = (Button) findViewById(R.id.key7);
        sevenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // limit length of text to be changed to 4 characters
                if (codeText.getText().length() < 4) {
                    codeText.setText(codeText.getText() + digitFormat.format(7));
                }
                refreshCodeText(); // to update underline format
            }
        });

        Button eightButton = (Button) findViewById(R.id.key8);
        eightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // limit length of text to be changed to 4 characters
                if (codeText.getText().length() < 4) {
                    codeText.setText(codeText.getText() + digitFormat.format(8));
                }
                refreshCodeText(); // to update underline format
            }
        });

        Button nineButton = (Button) findViewById(R.id.key9);
        nineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // limit length of text to be changed to 4 characters
                if (codeText.getText().length() < 4) {
                    codeText.setText(codeText.getText() + digitFormat.format(9));
                }
                refreshCodeText(); // to update underline format
            }
        });

        Button zeroButton = (Button) findViewById(R.id.key0);
        zeroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // limit length of text to be changed to 4 characters
                if (codeText.getText().length() < 4) {
                    codeText.setText(codeText.getText() + digitFormat.format(0));
                }
                refreshCodeText(); // to update underline format
            }
        });

        Button clearButton = (Button) findViewById(R.id.button_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // set all fields to ""
                eia96UnitText.setText("");
                // The underlined flag is left as it is, so characters typed after clearing are
                // underlined again if it was on.
                codeText.setText("");
                valueText.setText("");
                valueUnitText.setText("");
                orText.setText("");
                eia96ValueText.setText("");
            }
        });

        Button deleteButton = (Button) findViewById(R.id.key_del);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // delete 1 character
                int maxi = codeText.getText().toString().length() - 1;
                // Clamping to 0 makes delete on an empty field call substring(0, 0). Without it,
                // substring(0, -1) would throw StringIndexOutOfBoundsException.
                if (maxi < 0) {
                    maxi = 0;
                }
                String text = codeText.getText().toString().substring(0,maxi);
                codeText.setText(text);
                refreshCodeText(); // to update underline format
            }
        });

        // deletes entire field
        deleteButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                codeText.setText("");
                // Returning true consumes the long press, so the short-click delete does not run
                // as well. Only the code field is cleared; the results stay.
                return true;
            }
        });
    }

    public void showAdIfReady(){
// if button "calculate" was pressed once, and if ad is loaded
        if (calculated && interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }

    public void restoreValues() {
        // Mode 0 is MODE_PRIVATE. The keys must match those used in saveValues(). The code is
        // restored as plain text, without its underline.
        SharedPreferences settings = getSharedPreferences(prefFileName, 0);
        codeText.setText((settings.getString("resistor_smd_code", "")));
        valueText.setText((settings.getString("resistor_value", "")));
        eia96ValueText.setText((settings.getString("resistor_value_EI_96", "")));
        eia96UnitText.setText((settings.getString("resistor_value_EI_96_", "")));
        valueUnitText.setText((settings.getString("resistor_value_", "")));
        orText.setText((settings.getString("_resistor_value_", "")));
    }

    public void saveValues() {
        SharedPreferences settings = getSharedPreferences(prefFileName, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("resistor_smd_code", codeText.getText().toString());
        editor.putString("resistor_value", valueText.getText().toString());
        editor.putString("resistor_value_EI_96", eia96ValueText.getText().toString());
        editor.putString("resistor_value_EI_96_", (eia96UnitText.getText().toString()));
        editor.putString("resistor_value_", valueUnitText.getText().toString());
        editor.putString("_resistor_value_", (orText.getText().toString()));

        // apply() writes the preferences in the background, so onPause does not block on disk.
        editor.apply();
    }

    // currently does nothing
    public void initExtras(){
    }

    // refreshes the code text (to deal with underlining right)
    public void refreshCodeText(){
        // Every key press rebuilds the text from scratch, underlined or plain according to the
        // flag, because concatenating onto the text loses any span.
        CharSequence text;
        if (underlined) {
            // get new spannable text for code text display
            SpannableString fText = new SpannableString(codeText.getText());
            fText.setSpan(new UnderlineSpan(), 0, fText.length(), 0);
            text = fText;
            codeText.setText(text);
        } else {
            text = codeText.getText().toString();
            codeText.setText(text);
        }
    }

    // display the ad on back pressed
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showAdIfReady();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // check if device is tablet or phone
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            isLargeScreen = true;
        }

        // check android version
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            // API level 11 is the first with an action bar. getActionBar() is only called when
            // this is true.
            hasActionBar = true;
        } else {
            hasActionBar = false;
        }

        // check the orientation (lock orientation on phones)
        // Phones are always locked to portrait. Large screens are locked only when rotation is
        // disabled further down.
        if (!isLargeScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // get the name of the preferences file, needed for saving
        // and restoring values
        prefFileName = getResources().getString(R.string.PREF_FILE_NAME);

        if (hasActionBar) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            // requestWindowFeature() must be called before setContentView(), otherwise it throws.
            // That is why this check comes before the layout is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        setContentView(R.layout.resistor_smd_code2);

        // set gravity to center of screen on toast
        toast = Toast.makeText(this, "Hello", Toast.LENGTH_LONG);
        // One Toast is reused for every message. Each use calls setText() before show(), so the
        // placeholder text is never displayed.
        toast.setGravity(Gravity.CENTER, 0, 0);

        // This also locks large screens to portrait when the application has rotation turned off.
        if (!((global_var) this.getApplication()).isXLarge()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Must follow setContentView() so the views exist, and must precede restoreValues(), which
        // writes into the fields set up here.
        setupButtons();
        initExtras();
        restoreValues();

        // initiate interstitialAd only when ads are present
        if (((global_var) this.getApplication()).getAdsEnabled()) {
            // The ad fields are set only when ads are enabled. Otherwise interstitialAd stays
            // null.
            adUnitId = ((global_var) this.getApplication()).getAdUnitId();

            // Create the interstitialAd and set its adUnitId.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(adUnitId);

            // Create ad request.
            adRequest = new AdRequest.Builder().build();

            // Begin loading the interstitial.
            interstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.resistor_smd_code_menu, menu);
        return true;
    }

    // handle home as up button
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; go home
                showAdIfReady();
                // The ad check comes before finish() so an ad can be shown when leaving through
                // the action bar.
                finish();
                return true;
            case R.id.help:
                startActivity(new Intent(this, resistor_smd_code_help.class));
                return true;
            case R.id.Reverse_smd_code:
                startActivity(new Intent(this, Resistor_smd_code_calc_reverse.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // make sure values are saved whenever activity is left
    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause keeps the code and the results across rotation and when the help
        // or reverse screens are opened.
        saveValues();
    }
}
