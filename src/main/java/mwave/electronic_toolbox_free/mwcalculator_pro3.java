/*
 * Shows one page of a paged grid of calculator launchers and routes each tap or swipe to another
 * activity. onCreate builds the window, reads the page number from a layout label and wires every
 * image button to its calculator and every numbered button to a sibling page. Each touch goes to a
 * TouchGestureListener before normal dispatch, and that listener calls back into onSwipe or
 * onDoubleTapped. Back uses a two-press exit whose flag onPause clears, and the options menu opens
 * info screens, web or market pages, a feedback mail or a share sheet.
 */
package mwave.electronic_toolbox_free;

import android.app.ActionBar;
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
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Implements TouchGestureListener.GestureCallback so the listener built in onCreate can report
 * swipes and double taps back to this page.
 */
public class mwcalculator_pro3 extends Activity implements TouchGestureListener.GestureCallback  {

	/**
	 * Created in onCreate and given every touch by dispatchTouchEvent, so it must exist before the
	 * first touch arrives.
	 */
	private TouchGestureListener touchHandler;

	/**
	 * Double taps are accepted from the gesture listener but do nothing on this page.
	 */
	@Override
	public void onDoubleTapped() {
	}

	/**
	 * Label from the layout whose text holds this page's number; it is only read once, in
	 * onCreate.
	 */
	private TextView pageEnd;
	/**
	 * Page number parsed from pageEnd, used by onSwipe to choose which sibling page a swipe opens.
	 */
	private int page;

	/**
	 * Chooses the target page from the page number and the direction code passed in by the gesture
	 * listener. Only codes 3 and 4 start an activity; any other code falls to an empty default.
	 * For example, page 3 with code 3 opens mwcalculator_pro, and page 2 with code 3 falls to the
	 * outer default and opens mwcalculator_pro4.
	 */
	@Override
	public void onSwipe(int direction) {
			// Built before the switch, so it is created even when no case goes on to use it.
			Intent intent = new Intent();
			switch (page)  {
				case 1:		
					// the first page does not react to swipes
					break;
				// Page 3 sends code 3 back to mwcalculator_pro, which differs from the outer
				// default that sends it on to mwcalculator_pro4.
				case 3:
					switch (direction) {
					case 3:
						intent.setClass(mwcalculator_pro3.this, mwcalculator_pro.class);
						startActivity(intent);
						// The same animation resource is passed for both the entering and the
						// exiting activity.
						overridePendingTransition(R.anim.slide_left, R.anim.slide_left); // animation left
						break;
					case 4:
						intent.setClass(mwcalculator_pro3.this, mwcalculator_pro2.class);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_right, R.anim.slide_right); //animation right
						break;
					default:
					}
					break;
				// Any page number other than 1 or 3 lands here, so this branch decides swipes for
				// every other page that reuses this class.
				default:		
					switch (direction) {
					case 3:
						intent.setClass(mwcalculator_pro3.this, mwcalculator_pro4.class);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_left, R.anim.slide_left); // animation left
						break;
					case 4:
						intent.setClass(mwcalculator_pro3.this, mwcalculator_pro2.class);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_right, R.anim.slide_right); //animation right
						break;
					default:
					}
					break;
			}
	} 


	/**
	 * Builds an ACTION_SEND intent with a fixed recipient, subject and greeting, then lets the
	 * user pick the app through a chooser.
	 */
	void sendFeedbackEmail() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		String aEmailList[] = { "feedback@calculator-suite.example" };

		// EXTRA_EMAIL takes a String array, which is why the single recipient is wrapped in one.
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Comments & Requests");
		intent.putExtra(android.content.Intent.EXTRA_TEXT, "Hello Sam,"); 

		// The message/rfc822 type limits the chooser to apps that declare they handle mail
		// messages, rather than every app that accepts plain text.
		intent.setType("message/rfc822");

		// Wrapping the intent in a chooser shows the list every time, even when the user has set a
		// default app.
		startActivity(Intent.createChooser(intent, "Choose an Email client :"));

	}

	/**
	 * Opens a plain-text share sheet whose body comes from the SHARED_TEXT string resource.
	 */
	void shareApp() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Electronic Toolbox");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.SHARED_TEXT));
		startActivity(Intent.createChooser(sharingIntent, "Share"));
	}

	/**
	 * Hands each MotionEvent to the gesture handler first and then to the normal dispatch, so
	 * swipes are seen without stopping the buttons from getting their clicks.
	 */
	@Override
	public boolean dispatchTouchEvent( MotionEvent ev ) {
		// Let the gesture handler see every touch before the normal dispatch
		touchHandler.handleTouch( ev );
		// Returning the super result keeps the view hierarchy's own handling of the event in
		// charge of whether it was consumed.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * True after the first Back press; onPause sets it back to false, so both presses must come
	 * while the page stays in front.
	 */
	private boolean backPressed = false;
    /**
     * Message shown on the first Back press, loaded from the BACK_TEXT resource in onCreate.
     */
    public String backText;
    /**
     * One Toast reused for every first Back press; it is made in onCreate, so a Back press needs
     * onCreate to have run.
     */
    Toast toast;

    /**
     * First press only arms backPressed and shows the toast; a second press while still armed goes
     * to the home screen and closes this page.
     */
    @Override
    public void onBackPressed()
    {
        if (backPressed)
        {
        	// An ACTION_MAIN intent with CATEGORY_HOME brings up the device's home screen instead
        	// of the previous activity.
        	Intent intent = new Intent(Intent.ACTION_MAIN);
        	intent.addCategory(Intent.CATEGORY_HOME);
        	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	startActivity(intent);
    	    // Ending this activity after leaving for home keeps this page from staying on the back
    	    // stack.
    	    this.finish();
        }
        else
        {
            // Arming the flag before showing the toast means the next Back press leaves unless
            // onPause clears it first.
            backPressed = true;
            // The toast was made with placeholder text, so setText must run before show to display
            // the back message.
            toast.setText(backText);
            toast.show();
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The superclass call comes first, as Activity.onCreate requires.
		super.onCreate(savedInstanceState);

		// The application object is cast to global_var, so the app must use that class as its
		// Application or this cast fails with a ClassCastException.
		if (((global_var)this.getApplication()).isHomeUpEnabled())
		{
			// getActionBar exists only from API 11 on, and the home button is enabled here only
			// from ICE_CREAM_SANDWICH up; older devices keep their default title bar.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			{
				 final ActionBar actionBar = getActionBar();  
			     // With the home button enabled, tapping it arrives in onOptionsItemSelected as
			     // android.R.id.home.
			     actionBar.setHomeButtonEnabled(true);  
			}
		}
		else
		{
		      // requestWindowFeature must run before setContentView, or Android throws; that is
		      // why this choice comes before the layout is set.
		      requestWindowFeature (Window.FEATURE_NO_TITLE);
		}

		// Every findViewById call below depends on this layout having been set first.
		setContentView(R.layout.main3_n);

		// Screens that global_var does not report as extra large are locked to portrait.
		if (!((global_var)this.getApplication()).isXLarge())
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// The activity is passed both as context and as the callback that receives onSwipe and
		// onDoubleTapped.
		touchHandler = new TouchGestureListener( this, this );

		// Shown centred on both axes; its text is replaced by backText in onBackPressed before
		// each showing.
		toast = Toast.makeText(this, "Hello", Toast.LENGTH_LONG); 
	    toast.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL, 0, 0);
	    backText = getResources().getString(R.string.BACK_TEXT);

		// The page number lives in the layout, so the same class can serve any layout whose
		// page_end label gives a different number.
		pageEnd = (TextView) findViewById(R.id.page_end);		
		// Integer.valueOf throws NumberFormatException if the label text is empty or is not a
		// whole number, which would stop onCreate here.
		page = Integer.valueOf(pageEnd.getText().toString());

		// Each image button below opens one calculator activity with an explicit intent that
		// carries no extras, so every calculator starts from its own defaults.
		ImageButton button_capacitor_smd_code = (ImageButton) findViewById(R.id.button_capacitor_smd_code);
		button_capacitor_smd_code.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick(View v)
			{
	    	    // The outer instance is named explicitly because inside the anonymous listener
	    	    // this refers to the listener, not the activity.
	    	    Intent intent = new Intent(mwcalculator_pro3.this, Capacitor_smd_code_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});
		
		ImageButton button_rlc_filter = (ImageButton) findViewById(R.id.button_rlc_filter);
		button_rlc_filter.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, rlc_filter_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});

		ImageButton button_bridged_T_attenuator = (ImageButton) findViewById(R.id.button_bridged_T_attenuator);
		button_bridged_T_attenuator.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, bridged_T_attenuator_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});
		
		ImageButton button_L_attenuator = (ImageButton) findViewById(R.id.button_L_attenuator);
		button_L_attenuator.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, attenuator_L_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});

		ImageButton button_resistor_smd_code = (ImageButton) findViewById(R.id.button_resistor_smd_code);
		button_resistor_smd_code.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    // This button opens Resistor_smd_code_calc2, not a class named after the button.
	    	    Intent intent = new Intent(mwcalculator_pro3.this, Resistor_smd_code_calc2.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});
		
		ImageButton button_noisefloor_main = (ImageButton) findViewById(R.id.button_noisefloor_main);
		button_noisefloor_main.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, noisefloor_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});
		
		ImageButton button_heatsink = (ImageButton) findViewById(R.id.button_heatsink);
		button_heatsink.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, heatsink_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});
		
		ImageButton button_thermal_via = (ImageButton) findViewById(R.id.button_thermal_via);
		button_thermal_via.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, thermal_via_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});
		
		ImageButton button_fresnel_zone = (ImageButton) findViewById(R.id.button_fresnel_zone);
		button_fresnel_zone.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, fresnel_zone_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});
		
		ImageButton button_inductor_charge = (ImageButton) findViewById(R.id.button_inductor_charge);
		button_inductor_charge.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, inductor_charge_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});
		
		ImageButton button_attenuator = (ImageButton) findViewById(R.id.button_attenuator);
		button_attenuator.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, attenuator_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});
		
		ImageButton button_lcr2_parallel_impedance_main = (ImageButton) findViewById(R.id.button_lcr2_parallel_impedance_main);
		button_lcr2_parallel_impedance_main.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, lcr2_parallel_impedance_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});

		ImageButton button_capacitor_plate = (ImageButton) findViewById(R.id.button_capacitor_plate);
		button_capacitor_plate.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, capacitor_plate_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});

		ImageButton button_inductor_coil = (ImageButton) findViewById(R.id.button_inductor_coil);
		button_inductor_coil.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, inductor_coil_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});
		
		ImageButton button_inductor_impedance_main = (ImageButton) findViewById(R.id.button_inductor_impedance_main);
		button_inductor_impedance_main.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, inductor_impedance_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});

		ImageButton button_capacitor_impedance_main = (ImageButton) findViewById(R.id.button_capacitor_impedance_main);
		button_capacitor_impedance_main.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, capacitor_impedance_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});

		ImageButton button_lcr_serie_impedance_main = (ImageButton) findViewById(R.id.button_lcr_serie_impedance_main);
		button_lcr_serie_impedance_main.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    // The series impedance button opens the series resonance calculator class.
	    	    Intent intent = new Intent(mwcalculator_pro3.this, lcr_serie_resonance_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});

		ImageButton button_lcr_parallel_impedance_main = (ImageButton) findViewById(R.id.button_lcr_parallel_impedance_main);
		button_lcr_parallel_impedance_main.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, lcr_parallel_resonance_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});

		ImageButton button_lcr_parallel2series = (ImageButton) findViewById(R.id.button_lcr_parallel2series);
		button_lcr_parallel2series.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, lcr_parallel2series_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});
		
		ImageButton button_wavelength = (ImageButton) findViewById(R.id.button_wavelength);
		button_wavelength.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, wavelength_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});
		
		ImageButton button_mixer_spur = (ImageButton) findViewById(R.id.button_mixer_spur);
		button_mixer_spur.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, mixer_spur_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});

		ImageButton button_peak2rms = (ImageButton) findViewById(R.id.button_peak2rms);
		button_peak2rms.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, peak2rms_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});
		
		ImageButton button_power_main = (ImageButton) findViewById(R.id.button_power_main);
		button_power_main.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, power_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});
		
		ImageButton button_radar_equation_main = (ImageButton) findViewById(R.id.button_radar_equation_main);
		button_radar_equation_main.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, radar_one_equation_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});
		
		ImageButton button_bandpass_filter = (ImageButton) findViewById(R.id.button_bandpass_filter);
		button_bandpass_filter.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, bandpass_filter_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});
		
		ImageButton button_bandstop_filter = (ImageButton) findViewById(R.id.button_bandstop_filter);
		button_bandstop_filter.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, bandstop_filter_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});
		
		ImageButton button_lowpass_filter = (ImageButton) findViewById(R.id.button_lowpass_filter);
		button_lowpass_filter.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, lowpass_filter_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});
		
		ImageButton button_highpass_filter = (ImageButton) findViewById(R.id.button_highpass_filter);
		button_highpass_filter.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, highpass_filter_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});
		
		ImageButton button_led_resistor = (ImageButton) findViewById(R.id.button_led_resistor);
		button_led_resistor.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, led_resistor_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});
		
		ImageButton button_capacitor_charge = (ImageButton) findViewById(R.id.button_capacitor_charge);
		button_capacitor_charge.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, capacitor_charge_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});

		ImageButton button_resistor_color_code = (ImageButton) findViewById(R.id.button_resistor_color_code);
		button_resistor_color_code.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, Resistor_color_code_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});

		ImageButton button_inductor_color_code = (ImageButton) findViewById(R.id.button_inductor_color_code);
		button_inductor_color_code.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, inductor_color_code_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});

		ImageButton button_ohms_law_main = (ImageButton) findViewById(R.id.button_ohms_law_main);
		button_ohms_law_main.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, ohms_law_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});

		ImageButton button_trace_width = (ImageButton) findViewById(R.id.button_trace_width);
		button_trace_width.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, trace_width_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});
		
		// This and the next button use view ids without the button_ prefix that the other launcher
		// ids share.
		ImageButton reverse_series_parallel = (ImageButton) findViewById(R.id.reverse_series_parallel);
		reverse_series_parallel.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, reverse_series_parallel_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});
		
		ImageButton series_parallel = (ImageButton) findViewById(R.id.series_parallel);
		series_parallel.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, series_parallel_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});
		
		ImageButton button_opamp_main = (ImageButton) findViewById(R.id.button_opamp_main);
		button_opamp_main.setOnClickListener( new View.OnClickListener()
		{
			public void onClick( View v )
			{
	    	    // Unlike its neighbours, the op-amp button opens a list activity, opamp_list,
	    	    // rather than a single calculator class.
	    	    Intent intent = new Intent(mwcalculator_pro3.this, opamp_list.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});
		
		ImageButton button_potential_divider_main = (ImageButton) findViewById(R.id.button_potential_divider_main);
		button_potential_divider_main.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, potential_divider_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});
		
		ImageButton button_inductor_toroid = (ImageButton) findViewById(R.id.button_inductor_toroid);
		button_inductor_toroid.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, inductor_toroid_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});
		
		ImageButton button_wire = (ImageButton) findViewById(R.id.button_wire);
		button_wire.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, wire_calc.class);
	    		mwcalculator_pro3.this.startActivity(intent);
			}
		});

		// The four numbered buttons jump straight to pages 1 to 4 of the launcher, with no slide
		// animation.
		Button button1 = (Button) findViewById(R.id.button1);
		button1.setOnClickListener( new View.OnClickListener() {
			public void onClick( View v )
    		{
    	    	Intent intent = new Intent(mwcalculator_pro3.this, mwcalculator_pro.class);

				mwcalculator_pro3.this.startActivity(intent);
	    	}
		});

		Button button2 = (Button) findViewById(R.id.button2);
		button2.setOnClickListener( new View.OnClickListener() {
			public void onClick( View v )
    		{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, mwcalculator_pro2.class);
				mwcalculator_pro3.this.startActivity(intent);
	    	}
		});

		Button button3 = (Button) findViewById(R.id.button3);
		button3.setOnClickListener( new View.OnClickListener() {
			public void onClick( View v )
    		{
	    	    // Button 3 targets this same class, so tapping it starts another copy of the
	    	    // current page.
	    	    Intent intent = new Intent(mwcalculator_pro3.this, mwcalculator_pro3.class);
				mwcalculator_pro3.this.startActivity(intent);
	    	}
		});

		Button button4 = (Button) findViewById(R.id.button4);
		button4.setOnClickListener( new View.OnClickListener() {
			public void onClick( View v )
    		{
	    	    Intent intent = new Intent(mwcalculator_pro3.this, mwcalculator_pro4.class);
				mwcalculator_pro3.this.startActivity(intent);
	    	}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.mwcalculator_menu, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		Intent intent;
		
		// Each handled item returns true to mark the selection consumed; unknown ids fall through
		// to the superclass.
		switch (item.getItemId()) {

		// Reached from the action bar home button that onCreate enables only when global_var
		// reports home-up on.
		case android.R.id.home:

			intent = new Intent(Intent.ACTION_VIEW);
			// FLAG_ACTIVITY_CLEAR_TOP only affects an activity already in the task that started
			// it; the browser that opens the site here runs on its own.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setData(Uri.parse("http://www.calculator-suite.example"));
			startActivity(intent);

			return true;

		// Opens the change_log activity inside this app.
		case R.id.Change_log:

			intent = new Intent(this, change_log.class);
			startActivity(intent);

			return true;
			
		// Uses a market: URI, so whatever installed app claims that scheme opens the publisher
		// search.
		case R.id.More_Apps:

			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://search?q=pub:calculator-suite.example"));
			startActivity(intent);

			return true;

		// Points at this app's own package id so the user lands on its rating page.
		case R.id.Rate:

			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=mwave.electronic_toolbox_free"));
			startActivity(intent);

			return true;
		case R.id.Tutorials_Examples:

			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://www.calculator-suite.example/joomla/index.php/tutorials"));
			startActivity(intent);

			return true;
		// Opens the market page of the package id without the _free suffix, which differs from
		// this app's own package.
		case R.id.add_free_version:

			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=mwave.electronic_toolbox"));
			startActivity(intent);

			return true;
		case R.id.About:

			intent = new Intent(this, main_about.class);
			startActivity(intent);

			return true;

		// Delegates to sendFeedbackEmail, which shows the mail app chooser.
		case R.id.Comments_Requests:
		
			sendFeedbackEmail();

			return true;

		case R.id.Share:
		
			shareApp();

			return true;

		// Unhandled ids go to Activity's default handling, which returns false for items it does
		// not know.
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
    /**
     * Runs whenever the page leaves the foreground, including when a calculator or another page is
     * opened.
     */
    @Override
    protected void onPause() 
    {
        super.onPause();
        // Clearing the flag here makes a Back press after returning to this page show the toast
        // again instead of leaving at once.
        backPressed = false;
    }
}
