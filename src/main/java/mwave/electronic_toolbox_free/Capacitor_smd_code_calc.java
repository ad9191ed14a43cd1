package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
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
 * Screen where an SMD capacitor code is typed on an on-screen keypad and decoded by
 * SmdCodeDecoder. The input and the results are saved on pause and restored on create.
 */
public class Capacitor_smd_code_calc extends Activity {
	//ToastTool
	Toast toast;
	//text views
	private TextView valueText,voltageText,codeText;
	//widget for new formatted capacitor values
	private TextView valueUnitText, orText, eiaValueText, eiaUnitText;
	//admob vars
	private String adUnitId;
	private AdRequest adRequest;
	private InterstitialAd interstitialAd;
	/**
	 * Stays false until the calculate button is pressed, so leaving without calculating shows no
	 * interstitial.
	 */
	private boolean calculated = false;
	//vars for SMD Code
	boolean valid = true;
	//max Code Lenght
	int maxLength = 4; 
	//view formatting vars
	private boolean largeScreen = false;
	private boolean hasActionBar = true;
	//decimal format
	DecimalFormat format = new DecimalFormat("#.##");
	//preferences
	public String prefFileName;
	
	/*********************************************************************************
	 * 
	 *  bindViews - assigns variables to the views that were set in layout file
	 *  Description: 	The purpose of this method is to assign variables that can be
	 *  				referenced by their view id from within the functional code of
	 *  				the java file rather then using findViewById() every time you
	 *  				need access to the view
	 * 
	 *********************************************************************************/
	private void bindViews() {
		//findViewById for all the text views in the view
		codeText = (TextView) findViewById(R.id.capacitor_smd_code);
		// The preference keys in savePreferences and restorePreferences reuse these id names, so
		// renaming an id does not rename its key.
		valueText = (TextView) findViewById(R.id.capacitor_value);
		voltageText = (TextView) findViewById(R.id.capacitor_value_V);
		valueUnitText = (TextView) findViewById(R.id.capacitor_value_);
		orText = (TextView) findViewById(R.id._capacitor_value_);
		eiaValueText = (TextView) findViewById(R.id.capacitor_value_EI);
		eiaUnitText = (TextView) findViewById(R.id.capacitor_value_EI_);
		
		//next code is an example of logic to be called when the button is clicked
		//assigns class Button to the button object we want to give functionality to
		//notice we already have the button rendering on the screen but now we will
		//add functionality to the button by listening for an on click from the user
		//and then running the code below
		Button calculateButton = (Button) findViewById(R.id.button_calculate);
		//calculate button logic
		calculateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//flag variable set for admob
				calculated = true;	
				//two decimal output format, commas get replaced by points below
				DecimalFormat format = new DecimalFormat("#.##");
				SmdCodeDecoder myDecoder = new SmdCodeDecoder();
				// The voltage is cleared before the blank check, so even a blank code empties it,
				// while the other results stay on screen.
				voltageText.setText("");
				if (codeText.getText().length() == 0 || codeText.getText().equals(" ")) {
					//code is blank well do notin
				}
				else {
					//start by assuming the inputs are valid
					valid = true;
					//pull the Code input text out and stick it into the myDecoder code variable
					String Code = myDecoder.code = codeText.getText().toString();
					//a code may hold no more than two capital letters
					if(valid) {
						//split the code string into single characters using a zero width search
						final String[] Addresses = (Code.split("(?!^)"));
						//letter Counter
						int letterCount = 0;
						for (int n = 0; n < Addresses.length; n++) {
							// Only the capitals A to Z are counted, so the lowercase keys never
							// add to the two-letter limit; "A2a" counts as one letter.
							if (Addresses[n].matches("[A-Z]")) { 
								letterCount +=1; 
							};
						}
						if(letterCount > 2) {
							//get rid of any parts of the last calculation that are lingering  
							//if the new calculation can't be completed
							eiaUnitText.setText("");
							valueText.setText("");
							valueUnitText.setText("");
							orText.setText("");
							eiaValueText.setText("");
							toast.setText("Code with more than two letters is not valid!");
							toast.show();
							valid=false;
						}
					}
					//code validation logic
					if(valid) {
						//tell the decoder object to decode the code into its values
						myDecoder.decode();
						// A decoder value of -1 or below counts as not decoded. At least one of
						// the two must decode, or the invalid-code toast is shown.
						if(myDecoder.eiaCapacitance > -1 || myDecoder.capacitance >-1) {	
							//string array of prefixes and corresponding selected unit
							String[] unitsHolder = getResources().getStringArray(R.array.unit_cap);//cap unit letter array
							String[] selectedPrefix_d = getResources().getStringArray(R.array.unit_cap_d); //unit multiplier array
							// Index 0 is the default for a value that is below every multiplier;
							// the loop below replaces it when a larger unit fits.
							String selectedPrefix = unitsHolder[0];
							double selectedPrefix_dVal = Double.parseDouble(selectedPrefix_d[0]);
							valueUnitText.setText(selectedPrefix);
							//eia format
							String eiaPrefix = unitsHolder[0];//unit prefix letter
							double eiaPrefixVal = Double.parseDouble(selectedPrefix_d[0]);
							eiaUnitText.setText(eiaPrefix);
							//pick the largest unit whose multiplier is not above each value
							for(int o = 0 ; o < unitsHolder.length ; o++) {
								if(myDecoder.capacitance >= Double.parseDouble(selectedPrefix_d[o])) {
									selectedPrefix = unitsHolder[o];//unit prefix letter
									selectedPrefix_dVal = Double.parseDouble(selectedPrefix_d[o]);
									valueUnitText.setText(selectedPrefix);
								}
								if(myDecoder.eiaCapacitance >= Double.parseDouble(selectedPrefix_d[o])) {
									eiaPrefix = unitsHolder[o];//unit prefix letter
									eiaPrefixVal = Double.parseDouble(selectedPrefix_d[o]);
									eiaUnitText.setText(eiaPrefix);
								}
							}
							// Zero is below every positive multiplier, so the loop leaves index 0
							// in place; this switches zero to index 1 instead. Both unit arrays
							// must therefore hold at least two entries.
							if(myDecoder.capacitance == 0) {
								//a zero value uses the second unit of the list
								selectedPrefix = unitsHolder[1];
								selectedPrefix_dVal = Double.parseDouble(selectedPrefix_d[1]);
								valueUnitText.setText(selectedPrefix);
							}
							if(myDecoder.eiaCapacitance == 0) {
								eiaPrefix = unitsHolder[1];//unit prefix letter
								eiaPrefixVal = Double.parseDouble(selectedPrefix_d[1]);
								eiaUnitText.setText(eiaPrefix);
							}
							if(myDecoder.capacitance > -1) {
								// DecimalFormat uses the default locale's decimal separator, so a
								// locale that writes "4,7" is turned back into "4.7". The "#.##"
								// pattern keeps at most two decimals and drops trailing zeros, so
								// 0.333 shows as "0.33" and 2.0 shows as "2".
								valueText.setText(format.format(myDecoder.capacitance / selectedPrefix_dVal).replace(",", "."));
								//assign our units value to the output text
								valueUnitText.setText(selectedPrefix);
							}
							else {
								valueText.setText("");
								valueUnitText.setText("");
							}
							if(myDecoder.voltageRating.length() != 0) {
								voltageText.setText(myDecoder.voltageRating);
							}
							else {
								voltageText.setText("");
							}
							if(myDecoder.eiaCapacitance > -1) {
								// The decoder's own valid flag decides whether the "(EIA)" label
								// appears; otherwise the number is shown with no unit.
								if(myDecoder.valid==true) {
									eiaValueText.setText(format.format(myDecoder.eiaCapacitance / eiaPrefixVal).replace(",", "."));//2 decimal point number
									eiaUnitText.setText(eiaPrefix + " (EIA)");
								}
								else {
									eiaValueText.setText(format.format(myDecoder.eiaCapacitance / eiaPrefixVal).replace(",", "."));//2 decimal point number
									eiaUnitText.setText("");
								}
							}
							else {
								eiaValueText.setText("");
								eiaUnitText.setText("");
							}
							// "or" appears only when the code decoded to both a value and an EIA
							// value.
							if(myDecoder.eiaCapacitance > -1 && myDecoder.capacitance > -1) {
								orText.setText("or");
							}
							else {
								orText.setText("");
							}
						}
						else {
							//get rid of any parts of the last calculation that are lingering  
							//if the new calculation can't be completed
							eiaUnitText.setText("");
							valueText.setText("");
							valueUnitText.setText("");
							orText.setText("");
							eiaValueText.setText("");
							toast.setText("Invalid SMD code!!");
							toast.show();
						}
					}
				}
			}
		});
		//button A
		Button keyA = (Button) findViewById(R.id.key_A);
		keyA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each key appends its character only while the code is shorter than maxLength, so
				// a fifth press is ignored without notice. Every key below follows the same rule.
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "A");
				}
			}
		});
		//button B
				Button keyB = (Button) findViewById(R.id.key_B);
				keyB.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						final int n = codeText.getText().length();  
						if (n < maxLength) { 
							codeText.setText(codeText.getText() + "B");
						}
					}
				});
		//button C
		Button keyC = (Button) findViewById(R.id.key_C);
		keyC.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "C");
				}
			}
		});
		//button D
		Button keyD = (Button) findViewById(R.id.key_D);
		keyD.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "D");
				}
			}
		});
		//button E
		Button keyE = (Button) findViewById(R.id.key_E);
		keyE.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "E");
				}
			}
		});
		//button F
		Button keyF = (Button) findViewById(R.id.key_F);
		keyF.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "F");
				}
			}
		});
		//button G
		Button keyG = (Button) findViewById(R.id.key_G);
		keyG.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "G");
				}
			}
		});
		//button H
		Button keyH = (Button) findViewById(R.id.key_H);
		keyH.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "H");
				}
			}
		});
		//button J
		Button keyJ = (Button) findViewById(R.id.key_J);
		keyJ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "J");
				}
			}
		});
		//button K
		Button keyK = (Button) findViewById(R.id.key_K);
		keyK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "K");
				}
			}
		});
		//button L
		Button keyL = (Button) findViewById(R.id.key_L);
		keyL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "L");
				}
			}
		});
		//button M
		Button keyM = (Button) findViewById(R.id.key_M);
		keyM.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "M");
				}
			}
		});
		//button N
		Button keyN = (Button) findViewById(R.id.key_N);
		keyN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "N");
				}
			}
		});
		//button P
		Button keyP = (Button) findViewById(R.id.key_P);
		keyP.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "P");
				}
			}
		});
		//button Q
		Button keyQ = (Button) findViewById(R.id.key_Q);
		keyQ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "Q");
				}
			}
		});
		//button R
		Button keyR = (Button) findViewById(R.id.key_R);
		keyR.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "R");
				}
			}
		});
		//button S
		Button keyS = (Button) findViewById(R.id.key_S);
		keyS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "S");
				}
			}
		});
		//button T
		Button keyT = (Button) findViewById(R.id.key_T);
		keyT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "T");
				}
			}
		});
		//button U
		Button keyU = (Button) findViewById(R.id.key_U);
		keyU.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "U");
				}
			}
		});
		//button V
		Button keyV = (Button) findViewById(R.id.key_V);
		keyV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "V");
				}
			}
		});
		//button W
		Button keyW = (Button) findViewById(R.id.key_W);
		keyW.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "W");
				}
			}
		});
		//button X
		Button keyX = (Button) findViewById(R.id.key_X);
		keyX.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "X");
				}
			}
		});
		//button Y
		Button keyY = (Button) findViewById(R.id.key_Y);
		keyY.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "Y");
				}
			}
		});
		//button Z
		Button keyZ = (Button) findViewById(R.id.key_Z);
		keyZ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "Z");
				}
			}
		});
		//button a
		Button keyla = (Button) findViewById(R.id.key_a);
		// Lowercase letters are appended as typed and are not counted by the two-capital check in
		// the calculate handler.
		keyla.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "a");
				}
			}
		});
		//button b
		Button keylb = (Button) findViewById(R.id.key_b);
		keylb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "b");
				}
			}
		});
		//button d
		Button keyld = (Button) findViewById(R.id.key_d);
		keyld.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "d");
				}
			}
		});
		//button e
		Button keyle = (Button) findViewById(R.id.key_e);
		keyle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "e");
				}
			}
		});
		//button f
		Button keylf = (Button) findViewById(R.id.key_f);
		keylf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "f");
				}
			}
		});
		//button m
		Button keylm = (Button) findViewById(R.id.key_m);
		keylm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "m");
				}
			}
		});
		//button n
		Button keyln = (Button) findViewById(R.id.key_n);
		keyln.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "n");
				}
			}
		});
		//button t
		Button keylt = (Button) findViewById(R.id.key_t);
		keylt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "t");
				}
			}
		});
		//button y
		Button keyly = (Button) findViewById(R.id.key_y);
		keyly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + "y");
				}
			}
		});
		
		//button row numk1
		//button 1
		Button keyk1 = (Button) findViewById(R.id.key1);
		keyk1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					// The field formatter turns the whole number into its single digit, so "1" is
					// appended.
					codeText.setText(codeText.getText() + format.format(1L));
				}
			}
		});
		//button 2
		Button keyk2 = (Button) findViewById(R.id.key2);
		keyk2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + format.format(2L));
				}
			}
		});
		//button 3
		Button keyk3 = (Button) findViewById(R.id.key3);
		keyk3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + format.format(3L));
				}
			}
		});
		//button row num k2
		//button 4
		Button keyk4 = (Button) findViewById(R.id.key4);
		keyk4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + format.format(4L));
				}
			}
		});
		//button 5
		Button keyk5 = (Button) findViewById(R.id.key5);
		keyk5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + format.format(5L));
				}
			}
		});
		//button 6
		Button keyk6 = (Button) findViewById(R.id.key6);
		keyk6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + format.format(6L));
				}
			}
		});
		//button row num k3
		//button 7
		Button keyk7 = (Button) findViewById(R.id.key7);
		keyk7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + format.format(7L));
				}
			}
		});
		//button 8
		Button keyk8 = (Button) findViewById(R.id.key8);
		keyk8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + format.format(8L));
				}
			}
		});
		//button 9
		Button keyk9 = (Button) findViewById(R.id.key9);
		keyk9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + format.format(9L));
				}
			}
		});
		//button 0
		Button keyk0 = (Button) findViewById(R.id.key0);
		keyk0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int n = codeText.getText().length();  
				if (n < maxLength) { 
					codeText.setText(codeText.getText() + format.format(0L));
				}
			}
		});
		//button clear
		Button buttonClear = (Button) findViewById(R.id.button_clear);
		buttonClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//clear the code input and all results
				eiaUnitText.setText("");
				codeText.setText("");
				valueText.setText("");
				voltageText.setText("");
				valueUnitText.setText("");
				orText.setText("");
				eiaValueText.setText("");
			}
		});
		//text delete button
		Button keyDel = (Button) findViewById(R.id.key_del);
		//normal tap deletes single chars
		keyDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//get the length of the string in our code input text field
				int returnLength = codeText.getText().toString().length()-1;  
				//prevent attempts to remove chars from empty string
				if (returnLength < 0) { 
                    returnLength = 0;
				}
				//grab the substring of the current codeText we are going to modify
				//starting from the 0 char and going to the length -1 from this we 
				//generate a new string value that is 1 shorter then the existing string
				String subString = codeText.getText().toString().substring(0, returnLength);
				codeText.setText(subString);
			}
		});
		//long tap button will clear all
		keyDel.setOnLongClickListener(new View.OnLongClickListener() {	
			@Override
			public boolean onLongClick(View v) {
				codeText.setText("");
				// Returning true consumes the long press, so the single-character delete in
				// onClick does not also run.
				return true;
			}
		});
	}
	
	public void showInterstitial() {
		//check our flag and make sure the interstitial exists and is loaded
		if(calculated && interstitialAd != null) {
			if (interstitialAd.isLoaded()) { 
				//show the add
				interstitialAd.show();
			}
		}
	}

	/*********************************************************************************
	 * 
	 *  restorePreferences - restores the values from the last time the app was run
	 *  Description: 	The purpose of this method is to just set some of our view
	 *  				values to the last values that were saved to the application
	 *  				preferences file, assuming this app w/ this preference file
	 *  				has been run at least once
	 * 
	 *********************************************************************************/
	public void restorePreferences() {
		//get the preferences file path
		SharedPreferences settings = getSharedPreferences(prefFileName, 0);
		//set the view vars with values from the preferences file
		codeText.setText(settings.getString("capacitor_smd_code", ""));
		valueText.setText(settings.getString("capacitor_value", ""));
		voltageText.setText(settings.getString("capacitor_value_V", ""));
		eiaValueText.setText(settings.getString("capacitor_value_EI", ""));
		eiaUnitText.setText(settings.getString("capacitor_value_EI_", ""));
		valueUnitText.setText(settings.getString("capacitor_value_", ""));
		orText.setText(settings.getString("_capacitor_value_", ""));
	}
	
	/*********************************************************************************
	 * 
	 *  savePreferences - saves the current values of the views to the
	 *  				  application preferences file
	 *  Description: 	The purpose of this method is to save the values of all 
	 *  				our views to the application preferences file
	 * 
	 *********************************************************************************/
	public void savePreferences() {
		//open the preferences file path if it exists, otherwise create the file
		SharedPreferences settings = getSharedPreferences(prefFileName, 0);
		//create an editor so we can edit the preferenes file, this is used to put
		//the current values we have in our views into the preferences file
		SharedPreferences.Editor editor = settings.edit();
		//fill the preferences file with key values pairs to be restored later
		//when this activity is next created.
		//i.e. making the preferences file mirror the current values in our views
		editor.putString("capacitor_smd_code", codeText.getText().toString());
		editor.putString("capacitor_value", valueText.getText().toString());
		editor.putString("capacitor_value_V", voltageText.getText().toString());
		editor.putString("capacitor_value_EI", eiaValueText.getText().toString());
		editor.putString("capacitor_value_EI_", eiaUnitText.getText().toString());
		editor.putString("capacitor_value_", valueUnitText.getText().toString());
		editor.putString("_capacitor_value_", orText.getText().toString());
		//apply the open preference file edits
		editor.apply();
	}
		
	public void setupExtras() {
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();  
		//show the add when activity is being closed
		showInterstitial();
	}
	//launch function when activity is created
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		//determine screen size
		if ((getResources().getConfiguration().screenLayout &
        Configuration.SCREENLAYOUT_SIZE_MASK) ==
        Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            largeScreen = true;
            } 
		//for setting orientation lock or unlock depending if form factor
		int currentapiVersion = Build.VERSION.SDK_INT;
		// Action bars exist from Honeycomb on; older devices hide the title instead.
		if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB){
			hasActionBar = true;
		} else{
			hasActionBar = false;
		}
	    // Only extra-large screens may rotate; every other size is locked to portrait below.
	    if(largeScreen) {
	    	//do nothing we want orientation change if device sideways
	    }
	    else {
	    	// Lock screen to portrait on phones
	    	setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT); 
	    }
		//set the name of the preferences file
		// prefFileName must be set before restorePreferences reads it below, and savePreferences
		// reads it on every pause.
		prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
		//set up the action bar, or hide the title without one
		if(hasActionBar) {
			// The home-as-up arrow is handled in onOptionsItemSelected, where it finishes this
			// activity.
			getActionBar().setDisplayHomeAsUpEnabled(true); // Set up the action bar.
		}else{
			// requestWindowFeature has to run before setContentView, or Android throws once
			// content has been added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		// The layout must be set before bindViews, since findViewById finds nothing before it.
		setContentView(R.layout.capacitor_smd_code);
		 //init toastTool
        toast = Toast.makeText(Capacitor_smd_code_calc.this, "Hello", Toast.LENGTH_LONG);
    	toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
		// When the application object reports that orientation changes are not allowed, portrait
		// is locked even on extra-large screens.
		if(!((global_var) this.getApplication()).isXLarge()) {
			//lock the view to portrait when orientation changes aren't allowed
			setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
		}
		// The toast is built above before any listener can use it, and views are bound before
		// restorePreferences writes into them.
		bindViews();
		//any extras you want to do after the views are bound
		setupExtras();
		//any previous values need to be retored from the preferences files
		restorePreferences();
		//deterime if add should be shown to user
		if(((global_var) this.getApplication()).getAdsEnabled()) {
			//get the ad unit id
			adUnitId = ((global_var) this.getApplication()).getAdUnitId();
	    	// Create an interstitial ad.
	    	interstitialAd = new InterstitialAd(this);
	    	interstitialAd.setAdUnitId(adUnitId);
	    	AdRequest.Builder adBuilder = new AdRequest.Builder();
	    	adRequest = adBuilder.build();
	    	interstitialAd.loadAd(adRequest);
		}
	}
	//build menu to inflate at the action bar
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.capacitor_smd_code_menu, menu);
		return true;
	}
	//set action bar buttons click mappings
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) 
        {
            // The home arrow closes this screen rather than starting a parent activity.
            case android.R.id.home:
                finish();
                return true;
            case R.id.help:
            	//launch this activity from menu bar item
            	Intent intent;
            	intent = new Intent(this, Capacitor_smd_code_help.class);
            	startActivity(intent);
                return true;
            default:
                // Items not handled here go to the framework default.
                return super.onOptionsItemSelected(item);     
        }
	}
	//when the activity is lifecycled... save the preferences values
	@Override
	protected void onPause() {
		super.onPause();
		// Saving on every pause means the code and results are restored the next time the activity
		// is created.
		savePreferences();
	}
}
