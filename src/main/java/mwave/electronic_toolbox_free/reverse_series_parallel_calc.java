/*
 * Finds two resistor values from a chosen E-series whose series or parallel combination comes
 * close to a target resistance typed by the user, then shows R1, R2, the resulting combined value
 * and the percentage error. The Calculate and Next buttons both go to calculateSeries or
 * calculateParallel according to runMode, which the Series and Parallel menu items switch; Next
 * first steps R1 one series value up from what the R1 field holds. Rounding to the series goes
 * through a shared ESeriesChecker, and the chosen pair is kept in fields between runs. Field
 * contents are written to one preferences file on every pause and read back in onCreate, while a
 * second file holds user-saved defaults for the Reset menu item. An interstitial ad, when ads are
 * enabled, is shown on leaving only after a calculation has run.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

public class reverse_series_parallel_calc extends Activity {
		/**
		 * Created only in onCreate, and only when the application reports ads enabled; shown by
		 * showInterstitialIfReady.
		 */
		private InterstitialAd adInterstitial;
		private String adUnitId;
		/**
		 * Names of the two SharedPreferences files, read from string resources in initViews:
		 * defaultFileName holds the Save/Reset defaults and prefsFileName the last session's field
		 * contents.
		 */
		public String defaultFileName;
		public String prefsFileName;
		/**
		 * Toast text shown when the target field is empty or cannot be parsed.
		 */
		public String fillInText;
		private EditText rinInput;
	    private EditText routInput;
	    private EditText foutInput;
	    private EditText r1Input;
	    private EditText r2Input;
	    private TextView r1Label;
	    private TextView r1HintLabel;
	    private TextView r2Label;
	    private TextView routLabel;
	    private Spinner rinSpinner;
		private Spinner eSeriesSpinner;
		/**
		 * Shared rounding helper; its roundedValue, upperValue and lowerValue fields are read
		 * straight after each roundToSeries or findNeighbours call, before the next call on it.
		 */
		ESeriesChecker solver;
		private AdRequest adRequest;
		/**
		 * Chosen pair and their combined value in ohms; as fields they survive between
		 * calculations, so a search that scores no pair leaves the previous result in place.
		 */
		private double r1Resolved;
		private double r2Resolved;
		private double totalResistance;
		/**
		 * Deviation of totalResistance from the target, as a percentage of the target.
		 */
		private double errorPercent;
		/**
		 * Ohms per unit of the selected Rin unit, looked up from resource arrays on each
		 * calculation; it keeps its last value (initially 1.0) if the spinner label matches no
		 * entry.
		 */
		private double unitMultiplier = 1.0;
		private double r1UnitMultiplier = 1.0;
		private double r2UnitMultiplier = 1.0;
		private String unitLabel = "";
		private String r1Unit = "";
		private String r2Unit = "";
		/**
		 * Working R1 in ohms during a calculation; r2Value holds the R2 being tried.
		 */
		private double workR1;
		private double r2Value;
		/**
		 * Set on the first Calculate or Next press and checked before showing the interstitial ad.
		 */
		private boolean calculated = false;
		/**
		 * True while a Next press is handled; the calculate methods read this field, not their
		 * parameter, to decide whether R1 is stepped and whether the R1 field is used.
		 */
		private boolean nextMode = false;
		/**
		 * Series selector passed to every solver call, parsed from R.array.E_series2_d for the
		 * selected E-series label; starts at 1.
		 */
		private int eSeriesDecade = 1;
	    private ImageView titleImage;
	    /**
	     * Either "series" or "parallel"; set from the menu, restored from preferences and compared
	     * with equals before every calculation.
	     */
	    public String runMode = "series"; 
		CheckBox r1CheckBox; 
		/**
		 * r1Checked mirrors the R1 checkbox, r1Valid says whether the R1 field parsed as a number,
		 * and inputValid says whether the target lies in the accepted range.
		 */
		Boolean r1Checked = true;
		Boolean r1Valid = true;
		Boolean inputValid = true;
		/**
		 * Target placed in the Rin field at start, and the fallback loadPrefs uses when no saved
		 * target exists.
		 */
		private String defaultRin = "230";
		
		/**
		 * Binds widgets and listeners; it has to run before the other methods here, since each of
		 * them dereferences the view fields set in it.
		 */
		private void initViews() {
			Resources res = getResources();
			defaultFileName = res.getString(R.string.DEFAULT_FILE_NAME);
			prefsFileName = res.getString(R.string.PREF_FILE_NAME);
			fillInText = res.getString(R.string.FILL_IN_TEXT);
			solver = new ESeriesChecker();
			rinInput = (EditText) findViewById(R.id.reverse_series_parallel_Rin);
			routInput = (EditText) findViewById(R.id.reverse_series_parallel_Rout);
			foutInput = (EditText) findViewById(R.id.reverse_series_parallel_fout);
			r1Input = (EditText) findViewById(R.id.reverse_series_parallel_R1);
			r2Input = (EditText) findViewById(R.id.reverse_series_parallel_R2);
			r1Label = (TextView) findViewById(R.id.reverse_series_parallel_R1_);
			r1HintLabel = (TextView) findViewById(R.id._reverse_series_parallel_R1);
			r2Label = (TextView) findViewById(R.id.reverse_series_parallel_R2_);
			routLabel = (TextView) findViewById(R.id.reverse_series_parallel_Rout_);
			rinSpinner = (Spinner) findViewById(R.id.reverse_series_parallel_spinner_Rin);
			eSeriesSpinner = (Spinner) findViewById(R.id.reverse_series_parallel_spinner_Eserie);
			r1CheckBox = (CheckBox) findViewById(R.id.checkBox_R1); 
			titleImage = (ImageView) findViewById(R.id.title_serie_R);
			
			// init spinners
			
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, 
		        			R.array.unit_ohm2,
		        			R.layout.spinnerlayout);
	        adapter.setDropDownViewResource(R.layout.spinner_item);
	        rinSpinner.setAdapter(adapter);
	        // Both spinners start at position 1 here; loadPrefs then replaces these selections
	        // with the saved positions.
	        rinSpinner.setSelection(1);
	        
	        adapter = ArrayAdapter.createFromResource(this, 
		        			R.array.E_series2,
		        			R.layout.spinnerlayout);
	        adapter.setDropDownViewResource(R.layout.spinner_item);
	        eSeriesSpinner.setAdapter(adapter);
	        eSeriesSpinner.setSelection(1);
	        
	        // init the buttons
	        
	        Button button_clear = (Button) findViewById(R.id.button_clear);
	        Button button_Next = (Button) findViewById(R.id.reverse_series_parallel_calculate_next);
	        Button button_Calculate = (Button) findViewById(R.id.reverse_series_parallel_calculate);
	        
	        button_clear.setOnClickListener(new View.OnClickListener() {

	            public void onClick(View view) {
	            	clearFields();
	            }

	        });
	        // Next sets nextMode before calling, so the calculation moves R1 one series step up
	        // from the R1 field and uses it even when the checkbox is unticked. The result is
	        // written back to the R1 field, so repeated presses walk R1 upward one value at a
	        // time.
	        button_Next.setOnClickListener(new View.OnClickListener() {
				// Looked up once when the listener is built and reused on each press to hide the
				// soft keyboard before results are written.
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	            public void onClick(View view) {
	            	calculated = true;
	            	inputManager.hideSoftInputFromWindow(rinInput.getWindowToken(), 0);
		        	nextMode = true;
		        	if (runMode.equals("series")) {
		        		calculateSeries(nextMode);
		        	} else {
		        		calculateParallel(nextMode);
		        	}
               }

	        });
	        // Calculate clears nextMode, so the R1 field is kept only when the checkbox is ticked;
	        // otherwise both resistors come from a search.
	        button_Calculate.setOnClickListener(new View.OnClickListener() {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				public void onClick(View view) {
					calculated = true;
					inputManager.hideSoftInputFromWindow(rinInput.getWindowToken(), 0);
					nextMode = false;
					if (runMode.equals("series")) {
		        		calculateSeries(nextMode);
		        	} else {
		        		calculateParallel(nextMode);
		        	}
				}

	        });
		}

		/**
		 * Empties the target, both resistor fields, the combined value and the error field;
		 * spinners, checkbox and runMode stay as they are.
		 */
		public void clearFields() {
			rinInput.setText("");
			routInput.setText("");
			r1Input.setText("");
			r2Input.setText("");
			foutInput.setText("");
		}
		/**
		 * Shows the ad only once a calculation has run in this activity and the ad has finished
		 * loading; otherwise nothing happens.
		 */
		public void showInterstitialIfReady() {
	        if (calculated && adInterstitial.isLoaded()) {
	        	adInterstitial.show(); 
	        }
		}
		
		/**
		 * Restores the last session from prefsFileName: five text fields, runMode with its
		 * matching title image, both spinner positions and the checkbox. Missing keys fall back to
		 * defaultRin for the target, empty text elsewhere, "series", spinner positions 0 and 1,
		 * and an unticked box.
		 */
		public void loadPrefs() {
	        // loads the last values from the preferences file
			SharedPreferences settings;
			settings = getSharedPreferences(prefsFileName, 0);
			rinInput.setText(settings.getString("reverse_series_parallel_Rin", defaultRin));
			routInput.setText(settings.getString("reverse_series_parallel_Rout", ""));
			r1Input.setText(settings.getString("reverse_series_parallel_R1", ""));
			r2Input.setText(settings.getString("reverse_series_parallel_R2", ""));
		    foutInput.setText(settings.getString("reverse_series_parallel_fout", ""));
		    runMode = settings.getString("run_mode","series");
		    if (runMode.equals("series")) {
		    	titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_serie_r));
		    } else {
		    	titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_parallel_r));
		    }
		    rinSpinner.setSelection(settings.getInt("reverse_series_parallel_spinner_Rin", 0));
			eSeriesSpinner.setSelection(settings.getInt("reverse_series_parallel_spinner_Eserie", 1));
			r1CheckBox.setChecked(settings.getBoolean("reverse_series_parallel_checkBox_R1", false));
		    
		}

		/**
		 * Applies user-saved defaults from defaultFileName and empties the R1, R2, Rout and error
		 * fields. With no saved defaults the target becomes empty, the mode "series", the unit
		 * spinner position 0 and the E-series spinner position 2.
		 */
		public void loadDefaults() {
			// loads the defaults when available or it leaves empty fields
	        
			SharedPreferences defaults = getSharedPreferences(defaultFileName, 0);
			rinInput.setText(defaults.getString("reverse_series_parallel_Rin", ""));
			routInput.setText("");
			r1Input.setText("");
			r2Input.setText("");
			foutInput.setText("");
			runMode = defaults.getString("run_mode","series");
		    if (runMode.equals("series")) {
		    	titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_serie_r));
		    } else {
		    	titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_parallel_r));
		    }
			rinSpinner.setSelection(defaults.getInt("reverse_series_parallel_spinner_Rin", 0));
			eSeriesSpinner.setSelection(defaults.getInt("reverse_series_parallel_spinner_Eserie", 2));
			r1CheckBox.setChecked(defaults.getBoolean("reverse_series_parallel_checkBox_R1", false));
		}
		/**
		 * Solves R1 parallel to R2 close to the target. With the checkbox ticked or in Next mode,
		 * R1 comes from the field, is pushed above the target and rounded, and R2 follows from
		 * 1/R2 = 1/target - 1/R1. Otherwise R1 walks down the series from about twice the target
		 * towards the target, each R1 gets a rounded R2, and the pair with the smallest relative
		 * error is kept. Results are written in the unit chosen for the target.
		 */
		public void calculateParallel(boolean isNextMode) {
			// collect the values and formats
			DecimalFormat formatNormal = new DecimalFormat("#.####");
			DecimalFormat formatSci = new DecimalFormat("#.####E0");
			// Local checker used only to carry the target in ohms in its value field; all rounding
			// goes through solver.
			ESeriesChecker eSeriesChecker = new ESeriesChecker();
			// One toast is reused for every message; its text is replaced before each show.
			Toast toast = Toast.makeText(this, "Hello", Toast.LENGTH_LONG);
	        toast.setGravity(Gravity.CENTER, 0, 0);

	        // find index numbers therefore we disconnect the values and labels.
	        
	        String[] items = getResources().getStringArray(R.array.E_series2);
		    String[] itemsD = getResources().getStringArray(R.array.E_series2_d);
		    String[] itemsD2 = getResources().getStringArray(R.array.E_series2_d2);
		    int i;
		    // Every entry is compared, so with repeated labels the last match wins; with no match
		    // eSeriesDecade keeps its previous value.
		    for (i = 0; i < items.length; i++) {
		    	
		    	if (eSeriesSpinner.getSelectedItem().equals(items[i])) {
		    		eSeriesDecade = (int) Double.parseDouble(itemsD[i]);
					@SuppressWarnings("unused")
					Double mulitplier = Double.parseDouble(itemsD2[i]);
		    	}
		    }
			
			// get the multiplier for rin
			
			String[] items2 = getResources().getStringArray(R.array.unit_ohm);
		    String[] itemsD3 = getResources().getStringArray(R.array.unit_ohm_d);
		    for (i = 0; i < items2.length; i++) {
		    	
		    	if (rinSpinner.getSelectedItem().equals(items2[i])) {
		    		unitMultiplier = Double.parseDouble(itemsD3[i]);
		    		unitLabel = items2[i];
		    	}
		    }
			
			// collect values
			r1Valid = r1Checked = true;
			// An empty or unparsable R1 field only clears r1Valid, because the search path can
			// choose R1 by itself.
			if (r1Input.getText().length() != 0 && !r1Input.getText().equals(" ")) {
				try {
					workR1 =   Double.valueOf(r1Input.getText().toString()) * unitMultiplier;
				} catch (NumberFormatException e) {
					r1Valid = false;
				}
			} else {
				 r1Valid = false;
			}
			if (rinInput.getText().length() != 0 && !rinInput.getText().equals(" ")) {
				// Text that Double.valueOf cannot parse is reported like an empty field.
				try {
					eSeriesChecker.value = Double.valueOf(rinInput.getText().toString()) * unitMultiplier;
				} catch (NumberFormatException e) {
					toast.setText(fillInText);
					toast.show();
					return;
				}
				inputValid = true;
				// The target in ohms must lie between 0.1 and 1e11; outside that range a toast is
				// shown and the result fields are left unchanged. For example 0.05 with a
				// multiplier of 1 is refused as too low.
				if (eSeriesChecker.value > 100000000000.0) { 
					toast.setText("Input value to high.");
					toast.show();
					inputValid = false;
				} 
				if (eSeriesChecker.value < 0.1) {
					toast.setText("Input value to low.");
					toast.show();
					inputValid = false;
				}
				if (inputValid) {
				// Calculate E12 or E24 Values
				
				r1Checked = !(r1CheckBox.isChecked() == false);
					// In Next mode R1 first moves to the series neighbour above the current R1, so
					// each press tries the next larger R1.
					if (nextMode && r1Valid) {
	                   solver.findNeighbours(workR1, eSeriesDecade);
	                   workR1 = solver.upperValue;
	                }
					if (r1Checked || nextMode) {
						// A parallel pair can only reach the target if R1 is larger than it, so a
						// smaller R1 is raised to the target before rounding; R1 = 80 with a
						// target of 100 starts from 100.
						if (workR1 < eSeriesChecker.value) {
		                   workR1 = eSeriesChecker.value;
						}
	                    solver.roundToSeries(workR1, eSeriesDecade);
	                    r1Resolved = solver.roundedValue;
	                    // If the rounded R1 is not above the target, the next series value above R1 is
	                    // tried next.
	                    if (r1Resolved <= eSeriesChecker.value) {
	         			   solver.findNeighbours(workR1, eSeriesDecade);
	                       r1Resolved = solver.upperValue;
						}
						// If even the neighbour above is not larger than the target, no positive
						// R2 can complete the pair, so a toast reports it and R2 is not computed.
						if (r1Resolved <= eSeriesChecker.value) {
							toast.setText("Desired resistor value must be lower than R1.");
							toast.show();
							inputValid = false;
						} else {
							// From 1/target = 1/R1 + 1/R2; a target of 100 with R1 = 150 gives
							// 1/(0.01 - 0.00667) = 300, which is rounded to the series before the
							// real parallel value is taken.
							r2Value = 1/(1/eSeriesChecker.value - 1 / r1Resolved);
							solver.roundToSeries(r2Value, eSeriesDecade);
							r2Resolved = solver.roundedValue;
	                        totalResistance = 1/((1/r1Resolved)+(1/r2Resolved));
						}
						
					} else {
	                    // smallest relative error found so far
	                    double error = 1e20;
	                    if (r1Valid) {
	                    	workR1 = Double.valueOf(r1Input.getText().toString()) * unitMultiplier;
	                    } else {
	                    	workR1 = 0;
	                    }
	                    if (workR1 <= eSeriesChecker.value) {
	                        nextMode = false;
	                    } 
	                    // R1 = 2 x target gives R2 = 2 x target, and each R1 between the target
	                    // and twice it pairs with an R2 of twice the target or more, so this range
	                    // meets each pair once without its swapped twin. The start is placed one
	                    // series value above the rounded 2 x target because the loop steps down
	                    // before it scores.
	                    if (!(nextMode && r1Valid)) {
	                    	workR1 = 2  * eSeriesChecker.value;
	                        solver.roundToSeries(workR1, eSeriesDecade);
	                        workR1 = solver.roundedValue;
	                        solver.findNeighbours(workR1, eSeriesDecade);
	                        workR1 = solver.upperValue;
	                    }
	                    
	                    // step R1 down through the E-series until it is no longer above the input value
	                    while (true) {
	                    	solver.findNeighbours(workR1, eSeriesDecade);
	                    	workR1 = solver.lowerValue;
	                    	// The loop ends once R1 reaches or drops below the target, where
	                    	// 1/target - 1/R1 would be zero or negative; the zero checks also end
	                    	// it if stepping yields 0. If the first step already ends it, no pair
	                    	// is scored in this run.
	                    	if (workR1 <= eSeriesChecker.value || eSeriesChecker.value == 0 || workR1 == 0) {
	                    		break;
	                    	}
	                    	// calculate R2 with R1
	                    	r2Value = 1 / (1/eSeriesChecker.value - 1/workR1);
	                    	solver.roundToSeries(r2Value, eSeriesDecade);
	                    	r2Value = solver.roundedValue;
	                    	double Rout = 1/( 1/workR1 + 1/r2Value);
	                    	// Relative error: a target of 100 and a pair giving 103 score 0.03.
	                    	// Only a strictly smaller error replaces the best, so on a tie the
	                    	// larger R1, met first, is kept.
	                    	double newError = Math.abs(eSeriesChecker.value - Rout) / eSeriesChecker.value;
	                    	if (newError < error) {
	                    		r1Resolved = workR1;
	                    		r2Resolved = r2Value;
	                    		totalResistance = Rout;
	                    		error = newError;
	                        }  
	                    }
	                }
					// Write Values to form and finish up calculation
					String[] items3 = getResources().getStringArray(R.array.unit_ohm);
				    String[] itemsD4 = getResources().getStringArray(R.array.unit_ohm_d);
				    r1Unit = items3[0];
				    r1UnitMultiplier =  Double.parseDouble(itemsD4[0]);
		           for (i = 0; i < items3.length; i++) {
		        	   if (r1Resolved > Double.parseDouble(itemsD4[i])) {
		        		   r1Unit = items3[i];
		        		   r1UnitMultiplier =  Double.parseDouble(itemsD4[i]);
		        	   }
		        	   if (r2Resolved > Double.parseDouble(itemsD4[i])) {
		            	   r2Unit = items3[i];
		            	   r2UnitMultiplier =  Double.parseDouble(itemsD4[i]);
		               }
		           }
		           // R1, R2 and Rout are all shown in the unit chosen for the target, divided by
		           // its multiplier.
		           r2Unit = unitLabel;
		           r1Unit = unitLabel;
		           r1UnitMultiplier = unitMultiplier;
		           r2UnitMultiplier = unitMultiplier;
		           // A total of 103 against a target of 100 gives 3 percent.
		           errorPercent = Math.abs(totalResistance - eSeriesChecker.value) * 100 / eSeriesChecker.value;
		           r1Label.setText(r1Unit);
		           r2Label.setText(r2Unit);
		           routLabel.setText(unitLabel);
		           
		           // Each value is shown in "#.####" form when strictly between 1e-6 and 1e6 in
		           // the chosen unit, in "#.####E0" form otherwise, and in plain form when exactly
		           // zero. With a multiplier of 1000, 4700 ohms shows as 4.7. Commas become dots
		           // so the R1 field, parsed again by Double.valueOf on the next Next press, holds
		           // a dot decimal whatever the locale.
		           if (isNextMode) {
		        	   if (r1Resolved / unitMultiplier < 1000000 && r1Resolved / r1UnitMultiplier > 0.000001) {
			        	   r1Input.setText(formatNormal.format(r1Resolved / r1UnitMultiplier).replace(",","."));
			           } else {
			        	   if ((r1Resolved / r1UnitMultiplier) != 0.0) {
			        		   r1Input.setText(formatSci.format(r1Resolved / r1UnitMultiplier).replace(",","."));
			        	   } else {
			        		   r1Input.setText(formatNormal.format(r1Resolved / r1UnitMultiplier).replace(",","."));
			        	   }
			           }
		        	   if (r2Resolved / r2UnitMultiplier < 1000000 && r2Resolved / r2UnitMultiplier > 0.000001) {
		        		   r2Input.setText(formatNormal.format(r2Resolved / r2UnitMultiplier).replace(",","."));
		        		} else {
		        			if ((r2Resolved / r2UnitMultiplier) != 0.0) {
		        				r2Input.setText(formatSci.format(r2Resolved / r2UnitMultiplier).replace(",","."));
		        		    } else {
		        		    	r2Input.setText(formatNormal.format(r2Resolved / r2UnitMultiplier).replace(",","."));
		        		    }
		        		}
		        	   if (totalResistance / unitMultiplier < 1000000 && totalResistance / unitMultiplier > 0.000001) {
		        		   routInput.setText(formatNormal.format(totalResistance / unitMultiplier).replace(",","."));
		        		} else {
		        			if ((totalResistance / unitMultiplier) != 0.0) {
		        				routInput.setText(formatSci.format(totalResistance / unitMultiplier).replace(",","."));
		        		    } else {
		        		    	routInput.setText(formatNormal.format(totalResistance / unitMultiplier).replace(",","."));
		        		    }
		        		}
				   } else {
		        	   if (r1Resolved / r1UnitMultiplier < 1000000 && r1Resolved / r1UnitMultiplier > 0.000001) {
			        	   r1Input.setText(formatNormal.format(r1Resolved / r1UnitMultiplier).replace(",","."));
			           } else {
			        	   if ((r1Resolved / r1UnitMultiplier) != 0.0) {
			        		   r1Input.setText(formatSci.format(r1Resolved / r1UnitMultiplier).replace(",","."));
			        	   } else {
			        		   r1Input.setText(formatNormal.format(r1Resolved / r1UnitMultiplier).replace(",","."));
			        	   }
			           }
		        	   if (r2Resolved / r2UnitMultiplier < 1000000 && r2Resolved / r2UnitMultiplier > 0.000001) {
		        		   r2Input.setText(formatNormal.format(r2Resolved / r2UnitMultiplier).replace(",","."));
		        		} else {
		        			if ((r2Resolved / r2UnitMultiplier) != 0.0) {
		        				r2Input.setText(formatSci.format(r2Resolved / r2UnitMultiplier).replace(",","."));
		        		    } else {
		        		    	r2Input.setText(formatNormal.format(r2Resolved / r2UnitMultiplier).replace(",","."));
		        		    }
		        		}
		        	   if (totalResistance / unitMultiplier < 1000000 && totalResistance / unitMultiplier > 0.000001) {
		        		   routInput.setText(formatNormal.format(totalResistance / unitMultiplier).replace(",","."));
		        		} else {
		        			if ((totalResistance / unitMultiplier) != 0.0) {
		        				routInput.setText(formatSci.format(totalResistance / unitMultiplier).replace(",","."));
		        		    } else {
		        		    	routInput.setText(formatNormal.format(totalResistance / unitMultiplier).replace(",","."));
		        		    }
		        		}
		           }
		           // The error always uses the plain format, rounded to four decimals.
		           foutInput.setText(formatNormal.format(errorPercent).replace(",","."));
				}
			} else {
				// Reached when the target field is empty.
				toast.setText(fillInText);
				toast.show();
			}
		}
		/**
		 * Solves R1 + R2 close to the target. With the checkbox ticked or in Next mode, R1 comes
		 * from the field, is capped at the target and rounded, and R2 is the rounded remainder.
		 * Otherwise R1 walks up the series from about half the target, each R1 gets a rounded R2,
		 * and the pair with the smallest absolute error is kept. Results are written in the unit
		 * chosen for the target.
		 */
		public void calculateSeries(boolean isNextMode) {
			// collect the values and formats
			DecimalFormat formatNormal = new DecimalFormat("#.####");
			DecimalFormat formatSci = new DecimalFormat("#.####E0");
			ESeriesChecker eSeriesChecker = new ESeriesChecker();
			Toast toast = Toast.makeText(this, "Hello", Toast.LENGTH_LONG);
	        toast.setGravity(Gravity.CENTER, 0, 0);

	        // find index numbers therefore we disconnect the values and labels.
	        
	        String[] items = getResources().getStringArray(R.array.E_series2);
		    String[] itemsD = getResources().getStringArray(R.array.E_series2_d);
		    int i;
		    for (i = 0; i < items.length; i++) {
		    	
		    	if (eSeriesSpinner.getSelectedItem().equals(items[i])) {
		    		// With no matching label eSeriesDecade keeps its previous value.
		    		eSeriesDecade = (int) Double.parseDouble(itemsD[i]);
		    	}
		    }
			
			// get the multiplier for rin
			
			String[] items2 = getResources().getStringArray(R.array.unit_ohm);
		    String[] itemsD3 = getResources().getStringArray(R.array.unit_ohm_d);
		    for (i = 0; i < items2.length; i++) {
		    	
		    	if (rinSpinner.getSelectedItem().equals(items2[i])) {
		    		unitMultiplier = Double.parseDouble(itemsD3[i]);
		    		unitLabel = items2[i];
		    	}
		    }
			
			// collect values
			r1Valid = r1Checked = true;
			// An empty or unparsable R1 field only clears r1Valid; the search path does not need
			// it.
			if (r1Input.getText().length() != 0 && !r1Input.getText().equals(" ")) {
				try {
					workR1 =  unitMultiplier * Double.valueOf(r1Input.getText().toString()) ;
				} catch (NumberFormatException e) {
					r1Valid = false;
				}
			} else {
				 r1Valid = false;
			}
			if (rinInput.getText().length() != 0 && !rinInput.getText().equals(" ")) {
				try {
					eSeriesChecker.value = unitMultiplier * Double.valueOf(rinInput.getText().toString());
				} catch (NumberFormatException e) {
					toast.setText(fillInText);
					toast.show();
					return;
				}
				inputValid = true;
				// The same 0.1 to 1e11 ohm range as the parallel case applies; out-of-range
				// targets leave the result fields unchanged.
				if (eSeriesChecker.value > 100000000000.0) { 
					toast.setText("Input value to high.");
					toast.show();
					inputValid = false;
				} 
				if (eSeriesChecker.value < 0.1) {
					toast.setText("Input value to low.");
					toast.show();
					inputValid = false;
				}
				if (inputValid) {
				// Calculate E12 or E24 Values
				
				r1Checked = !(r1CheckBox.isChecked() == false);
					// In Next mode R1 first moves to the series neighbour above the current R1, so
					// each press tries the next larger R1.
					if (nextMode && r1Valid) {
	                   solver.findNeighbours(workR1, eSeriesDecade);
	                   workR1 = solver.upperValue;
	                }
					if (r1Checked || nextMode) {
						// A series pair needs R1 no larger than the target, so a larger R1 is
						// capped at it; if rounding then lands above the target, the series
						// neighbour below is taken instead.
						if (workR1 > eSeriesChecker.value) {
		                   workR1 = eSeriesChecker.value;
						}
	                    solver.roundToSeries(workR1, eSeriesDecade);
	                    r1Resolved = solver.roundedValue;
	                    if (r1Resolved > eSeriesChecker.value) {
	                       solver.findNeighbours(workR1, eSeriesDecade);
	                       r1Resolved = solver.lowerValue;
	                    }
						// A target of 1000 with R1 = 680 leaves 320 for R2, which is rounded to
						// the series; the sum of the rounded pair becomes totalResistance.
						r2Value = eSeriesChecker.value - r1Resolved;
						solver.roundToSeries(r2Value, eSeriesDecade);
						r2Resolved = solver.roundedValue;
						totalResistance = r1Resolved + r2Resolved;
					} else {
	                    // smallest error found so far
	                    double error = 1e20;
	                    if (!r1Valid) {
	                    	workR1 = 0;
	                    }
	                    if (workR1 >= eSeriesChecker.value) {
	                        nextMode = false;
	                    } 
	                    if (!(nextMode && r1Valid)) {
	                    	// R1 from about half the target up to the target pairs with R2 from
	                    	// half the target down to zero, so each pair is met once without its
	                    	// swapped twin. The start is one series value below the rounded half
	                    	// because the loop steps up before it scores.
	                    	workR1 = eSeriesChecker.value / 2;
	                        solver.roundToSeries(workR1, eSeriesDecade);
	                        workR1 = solver.roundedValue;
	                        solver.findNeighbours(workR1, eSeriesDecade);
	                        workR1 = solver.lowerValue;
	                    }
	                    // step R1 up through the E-series until it exceeds the input value
	                    while (true) {
	                    	solver.findNeighbours(workR1, eSeriesDecade);
	                    	workR1 = solver.upperValue;
	                    	if (workR1 > eSeriesChecker.value) {
	                    		break;
	                    	}
                    		// R2 takes the remainder; when R1 equals the target exactly, the
                    		// remainder passed to rounding is 0.
                    		r2Value = eSeriesChecker.value - workR1;
                    		solver.roundToSeries(r2Value, eSeriesDecade);
                    		r2Value = solver.roundedValue;
                    		double Rout = workR1 + r2Value;
                    		double newError = Math.abs(eSeriesChecker.value - Rout);
                    		// Only a strictly smaller error replaces the best, so on a tie the
                    		// smaller R1, met first, is kept.
                    		if (newError < error) {
                    			r1Resolved = workR1;
                    			r2Resolved = r2Value;
                    			totalResistance = Rout;
                    			error = newError;
                            }  
	                    }
	                }
					// Write Values to form and finish up calculation
					String[] items3 = getResources().getStringArray(R.array.unit_ohm);
				    String[] itemsD4 = getResources().getStringArray(R.array.unit_ohm_d);
				    r1Unit = items3[0];
				    r1UnitMultiplier =  Double.parseDouble(itemsD4[0]);
		           for (i = 0; i < items3.length; i++) {
		        	   if (r1Resolved > Double.parseDouble(itemsD4[i])) {
		        		   r1Unit = items3[i];
		        		   r1UnitMultiplier =  Double.parseDouble(itemsD4[i]);
		        	   }
		        	   if (r2Resolved > Double.parseDouble(itemsD4[i])) {
		            	   r2Unit = items3[i];
		            	   r2UnitMultiplier =  Double.parseDouble(itemsD4[i]);
		               }
		           }
		           r2Unit = unitLabel;
		           r1Unit = unitLabel;
		           r1UnitMultiplier = unitMultiplier;
		           r2UnitMultiplier = unitMultiplier;
		           
		           // A total of 1020 against a target of 1000 gives 2 percent.
		           errorPercent = Math.abs(totalResistance - eSeriesChecker.value) * 100 / eSeriesChecker.value;
		           r1Label.setText(r1Unit);
		           r2Label.setText(r2Unit);
		           routLabel.setText(unitLabel);
		           // Values follow the same display rules as in the parallel case: plain between
		           // 1e-6 and 1e6, exponent form otherwise, plain for zero, with commas turned
		           // into dots.
		           if (isNextMode) { 
			           if (r1Resolved / r1UnitMultiplier < 1000000 && r1Resolved / r1UnitMultiplier > 0.000001) {
			        	   r1Input.setText(formatNormal.format(r1Resolved / r1UnitMultiplier).replace(",","."));
			           } else {
			        	   if ((r1Resolved / r1UnitMultiplier) != 0.0) {
			        		   r1Input.setText(formatSci.format(r1Resolved / r1UnitMultiplier).replace(",","."));
			        	   } else {
			        		   r1Input.setText(formatNormal.format(r1Resolved / r1UnitMultiplier).replace(",","."));
			        	   }
			           }
			           if (r2Resolved / r2UnitMultiplier < 1000000 && r2Resolved / r2UnitMultiplier > 0.000001) {
			        	   r2Input.setText(formatNormal.format(r2Resolved / r2UnitMultiplier).replace(",","."));
			           } else {
			        	   if ((r2Resolved / r2UnitMultiplier) != 0.0) {
			        		   r2Input.setText(formatSci.format(r2Resolved / r2UnitMultiplier).replace(",","."));
			        	   } else {
			        		   r2Input.setText(formatNormal.format(r2Resolved / r2UnitMultiplier).replace(",","."));
			        	   }
			           }
			           if (totalResistance / unitMultiplier < 1000000 && totalResistance / unitMultiplier > 0.000001) {
				        	   routInput.setText(formatNormal.format(totalResistance / unitMultiplier).replace(",","."));
				       } else {
				        	   if ((totalResistance / unitMultiplier) != 0.0) {
				        		   routInput.setText(formatSci.format(totalResistance / unitMultiplier).replace(",","."));
				        	   } else {
				        		   routInput.setText(formatNormal.format(totalResistance / unitMultiplier).replace(",","."));
				        	   }
				       }
		           } else {
		        	   if (r1Resolved / r1UnitMultiplier < 1000000 && r1Resolved / r1UnitMultiplier > 0.000001) {
			        	   r1Input.setText(formatNormal.format(r1Resolved / r1UnitMultiplier).replace(",","."));
			           } else {
			        	   if ((r1Resolved / r1UnitMultiplier) != 0.0) {
			        		   r1Input.setText(formatSci.format(r1Resolved / r1UnitMultiplier).replace(",","."));
			        	   } else {
			        		   r1Input.setText(formatNormal.format(r1Resolved / r1UnitMultiplier).replace(",","."));
			        	   }
			           }
			           if (r2Resolved / r2UnitMultiplier < 1000000 && r2Resolved / r2UnitMultiplier > 0.000001) {
			        	   r2Input.setText(formatNormal.format(r2Resolved / r2UnitMultiplier).replace(",","."));
			           } else {
			        	   if ((r2Resolved / r2UnitMultiplier) != 0.0) {
			        		   r2Input.setText(formatSci.format(r2Resolved / r2UnitMultiplier).replace(",","."));
			        	   } else {
			        		   r2Input.setText(formatNormal.format(r2Resolved / r2UnitMultiplier).replace(",","."));
			        	   }
			           }
			           if (totalResistance / unitMultiplier < 1000000 && totalResistance / unitMultiplier > 0.000001) {
				        	   routInput.setText(formatNormal.format(totalResistance / unitMultiplier).replace(",","."));
				       } else {
				        	   if ((totalResistance / unitMultiplier) != 0.0) {
				        		   routInput.setText(formatSci.format(totalResistance / unitMultiplier).replace(",","."));
				        	   } else {
				        		   routInput.setText(formatNormal.format(totalResistance / unitMultiplier).replace(",","."));
				        	   }
				       }
		           }
		           // The error always uses the plain format, rounded to four decimals.
		           foutInput.setText(formatNormal.format(errorPercent).replace(",","."));
				}
			} else {
				// Reached when the target field is empty.
				toast.setText(fillInText);
				toast.show();
			}
		}

	    /**
	     * Saves only what Reset restores: target text, both spinner positions, runMode and the
	     * checkbox; result fields are not stored. apply writes in the background.
	     */
	    public void saveDefaults() {
	        // Save to default Shared preferences
	    	SharedPreferences.Editor editor;
	        SharedPreferences settings;
	        settings = getSharedPreferences(defaultFileName, 0);
	        editor = settings.edit();
		    editor.putString("reverse_series_parallel_Rin", rinInput.getText().toString());
		    editor.putInt("reverse_series_parallel_spinner_Rin", rinSpinner.getSelectedItemPosition());
		    editor.putInt("reverse_series_parallel_spinner_Eserie", eSeriesSpinner.getSelectedItemPosition());
		    editor.putString("run_mode",runMode);
		    editor.putBoolean("reverse_series_parallel_checkBox_R1", r1CheckBox.isChecked());
		    editor.apply();
	    }
	    /**
	     * Called from onPause so every field, results included, is back the next time onCreate
	     * runs loadPrefs.
	     */
	    public void savePrefs() {
	        // Save the current values in the preferences file so they can be restored
	    	SharedPreferences.Editor editor;
	        SharedPreferences settings;
	        settings = getSharedPreferences(prefsFileName, 0);
	        editor = settings.edit();
	        editor.putString("reverse_series_parallel_Rin", rinInput.getText().toString());
		    editor.putString("reverse_series_parallel_Rout", routInput.getText().toString());
		    editor.putString("reverse_series_parallel_R1", r1Input.getText().toString());
		    editor.putString("reverse_series_parallel_R2", r2Input.getText().toString());
		    editor.putString("reverse_series_parallel_fout", foutInput.getText().toString());
		    editor.putString("run_mode",runMode);
		    editor.putInt("reverse_series_parallel_spinner_Rin", rinSpinner.getSelectedItemPosition());
		    editor.putInt("reverse_series_parallel_spinner_Eserie", eSeriesSpinner.getSelectedItemPosition());
		    editor.putBoolean("reverse_series_parallel_checkBox_R1", r1CheckBox.isChecked());
		    editor.apply();
	    }

		/**
		 * Overwritten right after in onCreate when loadPrefs finds a saved target.
		 */
		public void setDefaultInput() {
			// put the default value in the Rin field
			rinInput.setText(defaultRin);
	    } 

	    @Override
	    public void onBackPressed() {

	    	// The ad is shown after the default back handling has started closing the activity.
	    	super.onBackPressed();
	    	showInterstitialIfReady();
	    }
		
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // The action bar Up arrow is shown only when the application object enables it.
	    if (((global_var) getApplication()).isHomeUpEnabled()) {
	    	getActionBar().setDisplayHomeAsUpEnabled(true);
	    }
		setContentView(R.layout.reverse_serie_parallel);
		
	    // Only extra-large screens may rotate; all others are held in portrait.
	    if (!((global_var) getApplication()).isXLarge()) {
	    	setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
	    }

		// initViews must run after setContentView so its view lookups succeed, and before
		// setDefaultInput and loadPrefs, which write into those views.
		initViews();	
		setDefaultInput();
		// restore the last values from the preferences file
		loadPrefs();
		//Ads
		if (((global_var) getApplication()).getAdsEnabled()) {
			// The ad unit comes from the application object; the first ad starts loading at once
			// so it may be ready on leaving.
			adUnitId = ((global_var) getApplication()).getAdUnitId();
			adInterstitial = new InterstitialAd(this);
		    adInterstitial.setAdUnitId(adUnitId);
		    adRequest = new AdRequest.Builder().build();
		    adInterstitial.loadAd(adRequest);
		}
	}

	
	// --- Create the option menu
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
	    super.onCreateOptionsMenu(menu);
	    // create menu defined in the XML
	    MenuInflater inflater =  getMenuInflater();
	    // Adds the help, save/reset defaults and series/parallel items defined in the menu
	    // resource.
	    inflater.inflate(R.menu.reverse_series_parallel_menu, menu);
	    return true;
	}

	// --- Check if the option menu is selected

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
	    // check selected menu item
	    switch (item.getItemId())
	    {
	    case R.id.help:
	    	// Opens the help screen for this calculator.
	    	Intent intent = new Intent(this, reverse_series_parallel_help.class);
	    	startActivity(intent);

	        return true;
	    case android.R.id.home:
	    	// The Up arrow shows the ad, when ready, before closing this activity.
	    	showInterstitialIfReady();
	    	 finish();
		   return true;
	    
			
	    case R.id.Save_Default:
	    	// Save keeps the current settings as defaults; Reset applies them and clears the
	    	// result fields.
	    	saveDefaults();
	        return true;
	    case R.id.Reset_Default:
	    	loadDefaults();
	        return true;
	    case R.id.Series:
	    	// Switching mode only swaps the title image and runMode; shown results are not
	    	// recalculated until the next button press.
	    	titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_serie_r));
	    	runMode = "series";
	        return true;
	    case R.id.Parallel:
	    	titleImage.setImageDrawable(getResources().getDrawable(R.drawable.title_parallel_r));
	    	runMode = "parallel";
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}

	@Override
	protected void onPause() {
	    super.onPause();
	    // Saving on every pause keeps the fields when the user leaves or the system stops the
	    // activity.
	    savePrefs();
	}
	
}
