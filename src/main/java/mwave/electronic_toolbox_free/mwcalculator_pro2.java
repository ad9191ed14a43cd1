/*
 * Serves one page of a paged menu of calculator screens. onCreate loads the layout, reads this
 * page's number from the page_end view, and wires many image buttons, each starting one calculator
 * activity, plus four text buttons that jump between menu pages. Every touch passes first through
 * a TouchGestureListener, which calls back onSwipe, where the page number decides which page
 * activity to start and with which slide animation. Leaving takes two back presses in a row,
 * counted by a flag that onBackPressed sets and onPause clears. The options menu offers sharing, a
 * feedback mail, information screens and outside store or web links.
 */
package mwave.electronic_toolbox_free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Registers itself as the gesture callback, so the TouchGestureListener built in onCreate reports
 * double taps and swipes straight back into this activity.
 */
public class mwcalculator_pro2 extends Activity implements TouchGestureListener.GestureCallback{
	/**
	 * View from the layout whose text carries this page's number as digits; it is read once in
	 * onCreate and not used after that.
	 */
	private TextView pageEnd;
	/**
	 * Page index parsed from pageEnd. onSwipe switches on it: 1 and 2 have their own cases, and
	 * any other value falls to the default branch.
	 */
	private int pageNumber;
	/**
	 * Exit hint loaded from the BACK_TEXT string resource in onCreate and copied into exitToast on
	 * each first back press.
	 */
	public String backText;
	/**
	 * Built in onCreate with this activity as both context and callback; dispatchTouchEvent feeds
	 * it every touch, so it has to exist before the first touch arrives.
	 */
	private TouchGestureListener dispatcher; 
	/**
	 * A single toast made once in onCreate and reused; its text is replaced with backText each
	 * time it is shown.
	 */
	Toast exitToast;
	/**
	 * True after one back press; a second press while it is still true leaves to the home screen.
	 * onPause clears it, so a press from an earlier visit never counts.
	 */
	private boolean backPressed = false;
	
	/**
	 * Double taps are accepted from the gesture listener but do nothing on this page.
	 */
	@Override
	public void onDoubleTapped() {
	}
	@Override
	public void onSwipe(int gestureID) {
    	// One intent serves every branch, which sets its target class. If no branch matches,
    	// nothing is started.
    	Intent startIntent = new Intent();
    	// gesture ids as reported by TouchGestureListener
    	switch (pageNumber){
    	// Page 1 ignores all swipes.
    	case 1:
    		break;
    	// Page 2 sends both gestures 3 and 4 to mwcalculator_pro; they differ only in the
    	// animation. For example, with page_end reading 2, gesture 3 starts mwcalculator_pro with
    	// slide_left.
    	case 2:
    		switch (gestureID){
    		case 3:
    	    	startIntent.setClass(this, mwcalculator_pro.class);   
    		    startActivity(startIntent);
    		    // Called right after startActivity so the given animation replaces the default one
    		    // for this transition; the same resource is used as both the enter and the exit
    		    // animation.
    		    overridePendingTransition(R.anim.slide_left, R.anim.slide_left);
    		    break; 
    		case 4:
    	    	startIntent.setClass(this, mwcalculator_pro.class);   
    		    startActivity(startIntent);
    		    overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
    		    break; 
    		}
      		break;
    	// Any page number other than 1 or 2 lands here: gesture 3 opens mwcalculator_pro3 with
    	// slide_left, and gesture 4 opens mwcalculator_pro with slide_right. Other gesture ids do
    	// nothing.
    	default:
    		switch (gestureID){
    		case 3:
    	    	startIntent.setClass(this, mwcalculator_pro3.class);   
    		    startActivity(startIntent);
    		    overridePendingTransition(R.anim.slide_left, R.anim.slide_left);
    		    break; 
    		case 4:
    	    	startIntent.setClass(this, mwcalculator_pro.class);   
    		    startActivity(startIntent);
    		    overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
    		    break; 
    		}
    	}
	}					

	
	/**
	 * Opens a chooser for writing a feedback mail with the recipient, subject and greeting already
	 * filled in.
	 */
	void sendFeedbackEmail (){
		// Create a new Intent to send messages
		Intent sendIntent = new Intent(Intent.ACTION_SEND);

		// Add attributes to the intent
		String[] TO = {"info@toolbox-dev.example"};
		// EXTRA_EMAIL expects an array of addresses, hence the one-element array.
		sendIntent.putExtra(Intent.EXTRA_EMAIL, TO);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Comments & Requests");
		sendIntent.putExtra(Intent.EXTRA_TEXT, "Hello Alex,");
		// The message/rfc822 type narrows the matching apps to mail clients rather than every
		// plain-text share target.
		sendIntent.setType("message/rfc822");

		// createChooser shows the picker every time, even if the user has set a default app for
		// this action.
		startActivity(Intent.createChooser(sendIntent, "Choose an Email client :"));
	}  

	/**
	 * Shares a plain-text promotion of the app through a system chooser; the subject is fixed and
	 * the body comes from the SHARED_TEXT string resource.
	 */
	@SuppressWarnings("deprecation")
	void shareApp() {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Electronic Toolbox");

		String sharedBody = getString(R.string.SHARED_TEXT); 
		sendIntent.putExtra(Intent.EXTRA_TEXT, sharedBody);
		startActivity(Intent.createChooser(sendIntent, "Share")); 
	}
	
	@Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent){
        // The gesture listener sees every touch before normal dispatch, and the super call still
        // hands it to the views, so buttons keep receiving clicks while swipes are detected.
        dispatcher.handleTouch(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }
	
	/** Reset the back press flag when the activity is paused */
	@Override
	protected void onPause() {
		super.onPause();
		// Any pause ends the double-press window, including starting a calculator from this page.
		// After returning, a single back press shows the hint again instead of exiting.
		backPressed = false;
	}
	
	@Override
	public void onBackPressed() {
		// Second press in a row: start the launcher home screen with CLEAR_TOP set, then finish
		// this activity.
		if (backPressed) {
			Intent backIntent = new Intent(Intent.ACTION_MAIN);
			backIntent.addCategory(Intent.CATEGORY_HOME);
			backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(backIntent);
			finish();
		} else {
			// First press: arm the flag and show the hint; nothing navigates yet. For example,
			// back then back exits, but back, open a calculator, return, back only shows the hint,
			// because onPause cleared the flag in between.
			backPressed = true;
			exitToast.setText(backText);
			exitToast.show();
		}
	}


	/**
	 * Builds the page in a fixed order: window feature, layout, orientation, gesture listener,
	 * exit toast and page number, then one click listener per button.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The application object is cast to global_var here and below, so the app must run with
		// that Application subclass or the cast throws.
		super.onCreate(savedInstanceState);
		//show the action bar home button, or hide the title bar
		if(((global_var)this.getApplication()).isHomeUpEnabled()){
			// getActionBar is only called on API level 14 and above. The title bar is removed only
			// when the home-up setting is off, so on older devices with the setting on, the window
			// is left unchanged.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			{
				getActionBar().setHomeButtonEnabled(true);
			}
		}
		else requestWindowFeature(Window.FEATURE_NO_TITLE);

		// requestWindowFeature has to run before setContentView, and every findViewById below
		// depends on the layout set here.
		setContentView(R.layout.main2_n);

		//force portrait orientation unless rotation is enabled
		if (!((global_var) this.getApplication()).isXLarge()) {
			// Portrait is locked whenever isXLarge returns false; on screens it reports as extra
			// large, the orientation follows the device.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// Created after the layout is in place and before any touch can reach dispatchTouchEvent.
		dispatcher=new TouchGestureListener(this, this);
		//prepare double back stroke exit toast
		exitToast = Toast.makeText(this, "Hello", Toast.LENGTH_LONG);
		// Centred on the screen with no x or y offset.
		exitToast.setGravity(Gravity.CENTER, 0, 0);
		backText = getResources().getString(R.string.BACK_TEXT); 
		//get the pageNumber of this activity
		pageEnd = (TextView)findViewById(R.id.page_end);
		// Integer.valueOf throws NumberFormatException unless the text is a plain integer, so
		// page_end's text in the layout must be digits only; for example, the text "2" gives
		// pageNumber 2.
		pageNumber = Integer.valueOf(pageEnd.getText().toString());

		// Every ImageButton below follows one pattern: look it up by id and, on click, start its
		// calculator activity with an explicit intent and no extras. An id missing from this
		// layout makes findViewById return null, and setOnClickListener then throws.
		ImageButton button_capacitor_smd_code = (ImageButton)findViewById(R.id.button_capacitor_smd_code);
		button_capacitor_smd_code.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Inside the anonymous listener, this refers to the OnClickListener, so the outer
				// activity is named explicitly as the intent's context.
				Intent startIntent = new Intent(mwcalculator_pro2.this, Capacitor_smd_code_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);
			}
		});

		ImageButton button_rlc_filter = (ImageButton)findViewById(R.id.button_rlc_filter);
		button_rlc_filter.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, rlc_filter_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);

			}
		});


		ImageButton button_bridged_T_attenuator = (ImageButton)findViewById(R.id.button_bridged_T_attenuator);
		button_bridged_T_attenuator.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, bridged_T_attenuator_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);

			}
		});

		ImageButton button_L_attenuator = (ImageButton)findViewById(R.id.button_L_attenuator);
		button_L_attenuator.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, attenuator_L_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);

			}
		});

		ImageButton button_heatsink = (ImageButton)findViewById(R.id.button_heatsink);
		button_heatsink.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, heatsink_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);

			}
		});

		ImageButton button_noisefloor_main = (ImageButton)findViewById(R.id.button_noisefloor_main);
		button_noisefloor_main.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, noisefloor_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);

			}
		});

		ImageButton button_resistor_smd_code = (ImageButton)findViewById(R.id.button_resistor_smd_code);
		button_resistor_smd_code.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// This button starts Resistor_smd_code_calc2; the class name must match the
				// declared activity exactly.
				Intent startIntent = new Intent(mwcalculator_pro2.this, Resistor_smd_code_calc2.class);   
				mwcalculator_pro2.this.startActivity(startIntent);

			}
		});  


		ImageButton button_thermal_via = (ImageButton)findViewById(R.id.button_thermal_via);
		button_thermal_via.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, thermal_via_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);

			}
		});  

		ImageButton button_fresnel_zone = (ImageButton)findViewById(R.id.button_fresnel_zone);
		button_fresnel_zone.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, fresnel_zone_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);

			}
		});

		ImageButton button_attenuator = (ImageButton)findViewById(R.id.button_attenuator);
		button_attenuator.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, attenuator_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);


			}
		});

		ImageButton button_lcr2_parallel_impedance_main = (ImageButton)findViewById(R.id.button_lcr2_parallel_impedance_main);
		button_lcr2_parallel_impedance_main.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, lcr2_parallel_impedance_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);

			}
		});

		ImageButton button_capacitor_plate = (ImageButton)findViewById(R.id.button_capacitor_plate);
		button_capacitor_plate.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, capacitor_plate_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);

			}
		});


		ImageButton button_inductor_coil = (ImageButton)findViewById(R.id.button_inductor_coil);
		button_inductor_coil.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, inductor_coil_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);

			}
		});


		ImageButton button_inductor_impedance_main = (ImageButton)findViewById(R.id.button_inductor_impedance_main);
		button_inductor_impedance_main.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, inductor_impedance_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);

			}
		});


		ImageButton button_capacitor_impedance_main = (ImageButton)findViewById(R.id.button_capacitor_impedance_main);
		button_capacitor_impedance_main.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, capacitor_impedance_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);

			}
		});   


		ImageButton button_lcr_serie_impedance_main = (ImageButton)findViewById(R.id.button_lcr_serie_impedance_main);
		button_lcr_serie_impedance_main.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The series button starts the series resonance calculator class and the parallel
				// one below starts the parallel resonance class.
				Intent startIntent = new Intent(mwcalculator_pro2.this, lcr_serie_resonance_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);

			}
		});  


		ImageButton button_lcr_parallel_impedance_main = (ImageButton)findViewById(R.id.button_lcr_parallel_impedance_main);
		button_lcr_parallel_impedance_main.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, lcr_parallel_resonance_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);

			}
		});    

		ImageButton button_lcr_parallel2series = (ImageButton)findViewById(R.id.button_lcr_parallel2series);
		button_lcr_parallel2series.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, lcr_parallel2series_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);

			}
		});


		ImageButton button_wavelength = (ImageButton)findViewById(R.id.button_wavelength);
		button_wavelength.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, wavelength_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);


			}
		});

		ImageButton button_mixer_spur = (ImageButton)findViewById(R.id.button_mixer_spur);
		button_mixer_spur.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, mixer_spur_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);


			}
		});


		ImageButton button_peak2rms = (ImageButton)findViewById(R.id.button_peak2rms);
		button_peak2rms.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, peak2rms_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);
			}
		});

		ImageButton button_power_main = (ImageButton)findViewById(R.id.button_power_main);
		button_power_main.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, power_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);
			}
		});

		ImageButton button_radar_equation_main = (ImageButton)findViewById(R.id.button_radar_equation_main);
		button_radar_equation_main.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, radar_one_equation_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);
			}
		});

		ImageButton button_bandpass_filter = (ImageButton)findViewById(R.id.button_bandpass_filter);
		button_bandpass_filter.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, bandpass_filter_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);
			}
		});

		ImageButton button_bandstop_filter = (ImageButton)findViewById(R.id.button_bandstop_filter);
		button_bandstop_filter.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, bandstop_filter_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);
			}
		});

		ImageButton button_lowpass_filter = (ImageButton)findViewById(R.id.button_lowpass_filter);
		button_lowpass_filter.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, lowpass_filter_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);
			}
		});

		ImageButton button_highpass_filter = (ImageButton)findViewById(R.id.button_highpass_filter);
		button_highpass_filter.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, highpass_filter_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);
			}
		});

		ImageButton button_led_resistor = (ImageButton)findViewById(R.id.button_led_resistor);
		button_led_resistor.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, led_resistor_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);
			}
		});

		ImageButton button_capacitor_charge = (ImageButton)findViewById(R.id.button_capacitor_charge);
		button_capacitor_charge.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, capacitor_charge_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);
			}
		});

		ImageButton button_resistor_color_code = (ImageButton)findViewById(R.id.button_resistor_color_code);
		button_resistor_color_code.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, Resistor_color_code_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);
			}
		});


		ImageButton button_inductor_color_code = (ImageButton)findViewById(R.id.button_inductor_color_code);
		button_inductor_color_code.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, inductor_color_code_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);
			}
		});

		ImageButton button_ohms_law_main = (ImageButton)findViewById(R.id.button_ohms_law_main);
		button_ohms_law_main.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, ohms_law_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);
			}
		});   
		ImageButton button_trace_width = (ImageButton)findViewById(R.id.button_trace_width);
		button_trace_width.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, trace_width_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);
			}
		});   

		// These two ids have no button_ prefix, so the layout must declare them under exactly
		// these names.
		ImageButton button_reverse_series_parallel = (ImageButton)findViewById(R.id.reverse_series_parallel);
		button_reverse_series_parallel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, reverse_series_parallel_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);
			}
		});


		ImageButton button_series_parallel = (ImageButton)findViewById(R.id.series_parallel);
		button_series_parallel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, series_parallel_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);
			}
		});

		ImageButton button_inductor_charge = (ImageButton)findViewById(R.id.button_inductor_charge);
		button_inductor_charge.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, inductor_charge_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);
			}
		});


		ImageButton button_opamp_main = (ImageButton)findViewById(R.id.button_opamp_main);
		button_opamp_main.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, opamp_list.class);   
				mwcalculator_pro2.this.startActivity(startIntent);
			}
		});

		ImageButton button_potential_divider_main = (ImageButton)findViewById(R.id.button_potential_divider_main);
		button_potential_divider_main.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, potential_divider_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);
			}
		});    

		ImageButton button_wire = (ImageButton)findViewById(R.id.button_wire);
		button_wire.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, wire_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);
			}
		});    


		// The four text buttons jump straight to menu pages without a slide animation. button2
		// starts a new instance of this same page on top of the current one.
		Button button1 = (Button)findViewById(R.id.button1);
		button1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				Intent startIntent = new Intent(mwcalculator_pro2.this, mwcalculator_pro.class);   
				mwcalculator_pro2.this.startActivity(startIntent);
			}
		});
		Button button2 = (Button)findViewById(R.id.button2);
		button2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				Intent startIntent = new Intent(mwcalculator_pro2.this, mwcalculator_pro2.class);   
				mwcalculator_pro2.this.startActivity(startIntent);
			}
		});
		Button button3 = (Button)findViewById(R.id.button3);
		button3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				Intent startIntent = new Intent(mwcalculator_pro2.this, mwcalculator_pro3.class);   
				mwcalculator_pro2.this.startActivity(startIntent);
			}
		});
		Button button4 = (Button)findViewById(R.id.button4);
		button4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// button4 is the only way shown here to reach mwcalculator_pro4; no swipe branch
				// in onSwipe targets it.
				Intent startIntent = new Intent(mwcalculator_pro2.this, mwcalculator_pro4.class);   
				mwcalculator_pro2.this.startActivity(startIntent);
			}
		});    

		ImageButton button_inductor_toroid = (ImageButton)findViewById(R.id.button_inductor_toroid);
		button_inductor_toroid.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startIntent = new Intent(mwcalculator_pro2.this, inductor_toroid_calc.class);   
				mwcalculator_pro2.this.startActivity(startIntent);
			}
		});   		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.mwcalculator_menu, menu);
		// Returning true makes the inflated menu appear.
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Not assigned here; every case that breaks assigns it first, so the startActivity after
		// the switch always has a target.
		Intent menuIntent;
		
		switch (item.getItemId())
		{
		// Share and feedback launch their own choosers and return early, skipping the shared
		// startActivity below.
		case R.id.Share:
			shareApp();
			return true;

		case R.id.Comments_Requests:
			sendFeedbackEmail();
			return true;

		// From here on, cases only build an intent; it is started once after the switch.
		case R.id.Change_log:
			menuIntent = new Intent(this, change_log.class);
			break;

		case R.id.About:
			menuIntent = new Intent(this, main_about.class);
			break;

		case R.id.Rate:
			// market: URIs are handled by an installed store app. This one and the
			// add_free_version one point to two different package ids.
			menuIntent = new Intent( Intent.ACTION_VIEW,  Uri.parse( "market://details?id=mwave.electronic_toolbox_free" ) );
			break;

		case R.id.More_Apps:
			menuIntent = new Intent( Intent.ACTION_VIEW,  Uri.parse( "market://search?q=pub:toolbox-dev.example" ) );
			break;

		case R.id.Tutorials_Examples:
			menuIntent = new Intent( Intent.ACTION_VIEW,  Uri.parse( "http://www.toolbox-dev.example/joomla/index.php/tutorials" ) );
			break;

		case R.id.add_free_version:
			menuIntent = new Intent( Intent.ACTION_VIEW,  Uri.parse( "market://details?id=mwave.electronic_toolbox" ) );
			break;

		// android.R.id.home is the action bar home button enabled in onCreate. Here it opens a web
		// page rather than navigating up, with CLEAR_TOP added.
		case android.R.id.home:
			menuIntent = new Intent( Intent.ACTION_VIEW,  Uri.parse( "http://www.toolbox-dev.example" ) );
			menuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;

		// Items not listed here go to the framework's default handling, which decides the return
		// value.
		default:
			return super.onOptionsItemSelected(item);
		}

		startActivity(menuIntent);
		return true;
	}
}
