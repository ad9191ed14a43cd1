/*
 * Runs one page of a grid of calculator launchers, with each image button starting its own
 * calculator activity. onCreate does its setup in a fixed order. It locks the orientation,
 * prepares the Back toast, shows the change log when the stored version differs, and creates the
 * touch tracker before the layout is set. It then reads this page's number from the layout, counts
 * starts for a periodic follow prompt, and wires the buttons. Every touch passes through
 * dispatchTouchEvent to the tracker, which calls back onSwipe to open a neighbouring page activity
 * chosen by currentPage. The options menu opens store, web, share, e-mail, change log and about
 * screens.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class mwcalculator_pro  extends Activity implements TouchGestureListener.GestureCallback
{
	/**
	 * Name of the preferences file that holds the "nr" start counter and the "accepted" flag used
	 * by the follow prompt in onCreate.
	 */
	private String facebookPrefsName = "facebook";// preferences name
	/**
	 * Both interval fields must hold the same value, because the prompt test divides the counter
	 * by each and compares the results.
	 */
	private int promptInterval = 10;
	private float promptIntervalF = 10;// float version
	private String facebookUrl = "http://www.facebook.com/exampledev";
	/**
	 * Armed by the first Back press and cleared in onPause; while it is set, the next Back press
	 * leaves the app.
	 */
	private boolean exitPending = false;//added for double click exit
	private TextView pageEndView;
	/**
	 * Parsed in onCreate from the text of the page_end view, and used only by onSwipe to pick the
	 * swipe targets.
	 */
	private int currentPage;
	/**
	 * Created in onCreate before the layout is set, so it already exists when dispatchTouchEvent
	 * starts passing it events.
	 */
	private TouchGestureListener touchTracker;
	//change log dialog
	String prefsName = "change_log";
	String currentVersion ="4.040";
	/**
	 * One toast is built in onCreate and reused for every first Back press; backText supplies its
	 * message from a string resource.
	 */
	Toast backToast;
	public String backText;
	@Override
	public void onDoubleTapped(){
		// no action on double tap
	}

	//This gets called from the touch tracker.
	@Override
	public void onSwipe(int direction) 
	{
		// One Intent is built up front; only the branches that start an activity give it a target
		// class.
		Intent intent = new Intent();
		
		// direction 3 slides left, 4 slides right
		switch (currentPage) {
		// Page 1 ignores swipes in both directions.
		case 1:
			break;
		// On page 2, both directions open mwcalculator_pro2; only the animation differs.
		case 2:
			switch (direction)
			{
			case 3:
				intent.setClass(this, mwcalculator_pro2.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left, R.anim.slide_left);
				break;
			case 4:
				intent.setClass(this, mwcalculator_pro2.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
				break;
			}
			break;
		case 3:
			switch (direction)
			{
			case 3:
				intent.setClass(this, mwcalculator_pro2.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left, R.anim.slide_left);
				break;
			case 4:
				intent.setClass(this, mwcalculator_pro3.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
				break;
			}
			break;
		default:
			switch (direction)
			{
			case 3:
				intent.setClass(this, mwcalculator_pro2.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left, R.anim.slide_left);
				break;
			case 4:
				intent.setClass(this, mwcalculator_pro4.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
				break;
			}
			break;
		}
	}
	//change log dialog start
	   public void showChangeLogIfUpdated() 
	    {
	    	
		    	// The stored version defaults to "1", so on a first run it differs from
		    	// currentVersion and the change log is shown. The new version is saved with a
		    	// synchronous commit before the change log screen starts, so the log appears only
		    	// once for each version change.
		    	Intent changeLog = new Intent (this, change_log.class);//dialog display
	    		SharedPreferences prefs = this.getSharedPreferences(prefsName, 0);
	        	SharedPreferences.Editor editor = prefs.edit();
	        	String data = prefs.getString("version", "1");
	        	
	        	if(!data.contentEquals(currentVersion))//version changed: show change log
	        	{
	        		editor.putString("version", currentVersion);
	        		editor.commit();
	        		startActivity(changeLog);
	        	} 
	        
	    }
	//change log dialog End
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) 
	{
		// The tracker sees each event before normal dispatch, so it can spot swipes that start on
		// a button. The event is still handed on to the views afterwards, so taps keep working.
		touchTracker.handleTouch(ev);
		return super.dispatchTouchEvent(ev);
	}
		
	void sendComments()//send comments by e-mail
	{
		// The message/rfc822 type limits the chooser to apps that handle e-mail. The recipient,
		// subject and greeting are filled in ahead of time.
		Intent send = new Intent(Intent.ACTION_SEND);
		send.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@toolbox-maker.example"});
		send.putExtra(Intent.EXTRA_SUBJECT, "Comments & Requests"  );
		send.putExtra(Intent.EXTRA_TEXT, "Hello Alex,"  );
		
		send.setType("message/rfc822");
		startActivity(Intent.createChooser(send, "Choose an Email client :"));
	}
	
	void shareApp()
	{
	    // Shares plain text through any app the user picks; the message body comes from the
	    // SHARED_TEXT string resource.
	    Intent sendIntent = new Intent();
	    sendIntent.setAction(Intent.ACTION_SEND);
	    sendIntent.setType("text/plain");
	    sendIntent.putExtra(Intent.EXTRA_SUBJECT,"Electronic Toolbox");
	    sendIntent.putExtra(Intent.EXTRA_TEXT,getString(R.string.SHARED_TEXT));
	    startActivity(Intent.createChooser(sendIntent, "Share"));
	}

	 @Override
	 public void onBackPressed() {
	        // The first press only arms the exit and shows the toast. A second press before
	        // onPause starts the home screen and then finishes this activity. There is no time
	        // limit: the arm lasts until the activity is paused.
	        if (exitPending) 
	        {
	            Intent intent = new Intent(Intent.ACTION_MAIN);
	            intent.addCategory(Intent.CATEGORY_HOME);
	            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            startActivity(intent);
	            finish();
	        }else{
	            exitPending = true;
	            backToast.setText(backText);
	            backToast.show();
	        }
	    }

	@Override
	protected void onPause()
	{
		super.onPause();
		// Resets the Back arm so that a press after leaving and coming back starts the two-press
		// cycle over.
		exitPending = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	super.onCreate(savedInstanceState);
	
	// Called on the application object cast to global_var; only screens it reports as extra large
	// may rotate.
	if (!((global_var) getApplication()).isXLarge())
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//lock to portrait unless large screen

	//exit by double click Back
	backToast = Toast.makeText(this, "Hello", Toast.LENGTH_LONG);
	backToast.setGravity(Gravity.CENTER, 0, 0);
		backText =getResources().getString(R.string.BACK_TEXT);
		
	//change log dialog
		showChangeLogIfUpdated();
	//swipe
	touchTracker = new TouchGestureListener(this, this);
	setContentView(R.layout.main_n);//select layout, and get findviewbyid requires this at this location
	pageEndView = (TextView)findViewById(R.id.page_end);
	// The page_end text must be a whole number. Integer.valueOf throws NumberFormatException on
	// anything else, and this line must run after setContentView.
	currentPage = Integer.valueOf(pageEndView.getText().toString());//access pageend text

	//Facebook popup every promptInterval starts until accepted or declined
	SharedPreferences prefs = getSharedPreferences(facebookPrefsName, 0);
	
	// The prompt stops for good once "accepted" is true, and both the "Ok" and "No" buttons set
	// it.
	if (!prefs.getBoolean("accepted",false))//start popup
	{
		final SharedPreferences.Editor editor = prefs.edit();
		// The counter goes up on every onCreate while the prompt is still pending, which includes
		// each time the activity is recreated.
		int nr = prefs.getInt("nr", 0) + 1;//increase by 1
		editor.putInt("nr", nr);
		editor.apply();
	
		// This is true only when nr is a multiple of the interval. For example, nr 20 gives 2.0
		// and 2, which are equal, so the prompt shows, while nr 15 gives 1.5 and 1, which are not.
		if( nr/promptIntervalF == nr/promptInterval)// every x time
		{	
		AlertDialog.Builder builder = new AlertDialog.Builder(this);	
		builder.setTitle("")
			.setMessage("Please consider following this app on Facebook and sharing it with your friends.\n\nIt contains a lot off calculation examples")
    		.setCancelable(false)
    		.setPositiveButton("Ok",new DialogInterface.OnClickListener(){
        				public void onClick(DialogInterface dialog,int id) {
						// The editor is final so that the listeners can use it; apply saves the
						// flag in the background.
						editor.putBoolean("accepted",true);
						editor.apply();						
							try {
 								// It first tries the link form handled by the social network's own
 								// app. If starting that throws, for example because no app handles
 								// it, the same page opens in a browser.
 								Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("fb://facewebmodal/f?href=" + facebookUrl));
 								startActivity(intent);
							} catch (Exception e) {
 								Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(facebookUrl));
 								startActivity(intent);
							}

						dialog.dismiss();
        							
       				}
				})
			.setNeutralButton("Not now",new DialogInterface.OnClickListener(){								    					
         				public void onClick(DialogInterface dialog, int id) {
         					// "Not now" leaves "accepted" unset, so the counter keeps running and
         					// the prompt comes back one interval later.
         					dialog.cancel();
         				}
       				})
      		.setNegativeButton("No",new DialogInterface.OnClickListener() {
        				public void onClick(DialogInterface dialog, int id) {
        					editor.putBoolean("accepted",true);
        					editor.apply();			
         					dialog.cancel();
         	}
      		});
	
			AlertDialog alert = builder.create();
			alert.show();
		}//end popup if count
	}//endif accepted
	

	
	// Each image button below opens its own calculator activity through an explicit Intent with no
	// extras. These lookups depend on setContentView having run, because findViewById returns null
	// when no such view is in the current layout.
	ImageButton button_capacitor_smd_code = (ImageButton) findViewById(R.id.button_capacitor_smd_code);
        button_capacitor_smd_code.setOnClickListener(new View.OnClickListener() 
        {
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, Capacitor_smd_code_calc.class);
			startActivity(intent);
		}
	});

	ImageButton button_rlc_filter = (ImageButton) findViewById(R.id.button_rlc_filter);
	button_rlc_filter.setOnClickListener(new View.OnClickListener() 
	{
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, rlc_filter_calc.class);
			startActivity(intent);
		}
	});
	
	ImageButton button_bridged_T_attenuator = (ImageButton) findViewById(R.id.button_bridged_T_attenuator);
	button_bridged_T_attenuator.setOnClickListener(new View.OnClickListener() 
	{
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, bridged_T_attenuator_calc.class);
			startActivity(intent);
		}
	});
	
	ImageButton button_L_attenuator = (ImageButton) findViewById(R.id.button_L_attenuator);
	button_L_attenuator.setOnClickListener(new View.OnClickListener() 
	{
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, attenuator_L_calc.class);
			startActivity(intent);
		}
	});
	
	ImageButton button_noisefloor_main = (ImageButton) findViewById(R.id.button_noisefloor_main);
	button_noisefloor_main.setOnClickListener(new View.OnClickListener() 
	{
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, noisefloor_calc.class);
			startActivity(intent);
		}
	});

	ImageButton button_resistor_smd_code = (ImageButton) findViewById(R.id.button_resistor_smd_code);
        button_resistor_smd_code.setOnClickListener(new View.OnClickListener() 
        {
        public void onClick(View v) 
        {
        	// This button opens the second resistor SMD code class, Resistor_smd_code_calc2.
        	Intent intent = new Intent(mwcalculator_pro.this, Resistor_smd_code_calc2.class);
			startActivity(intent);
		}
	});

	ImageButton button_fresnel_zone = (ImageButton) findViewById(R.id.button_fresnel_zone);
	button_fresnel_zone.setOnClickListener(new View.OnClickListener() 
	{
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, fresnel_zone_calc.class);
			startActivity(intent);
		}
	});
	
	ImageButton button_attenuator = (ImageButton) findViewById(R.id.button_attenuator);
	button_attenuator.setOnClickListener(new View.OnClickListener() 
	{
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, attenuator_calc.class);
			startActivity(intent);
		}
	});

	ImageButton button_lcr2_parallel_impedance_main = (ImageButton) findViewById(R.id.button_lcr2_parallel_impedance_main);
        button_lcr2_parallel_impedance_main.setOnClickListener(new View.OnClickListener() 
        {
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, lcr2_parallel_impedance_calc.class);
			startActivity(intent);
		}
	});
	
	ImageButton button_capacitor_plate = (ImageButton) findViewById(R.id.button_capacitor_plate);
        button_capacitor_plate.setOnClickListener(new View.OnClickListener() 
        {
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, capacitor_plate_calc.class);
			startActivity(intent);
		}
	});
        
	ImageButton button_inductor_coil = (ImageButton) findViewById(R.id.button_inductor_coil);
        button_inductor_coil.setOnClickListener(new View.OnClickListener() 
        {
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, inductor_coil_calc.class);
			startActivity(intent);
		}
	});

	ImageButton button_inductor_impedance_main = (ImageButton) findViewById(R.id.button_inductor_impedance_main);
        button_inductor_impedance_main.setOnClickListener(new View.OnClickListener() 
        {
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, inductor_impedance_calc.class);
			startActivity(intent);
		}
	});
        
	ImageButton button_capacitor_impedance_main = (ImageButton) findViewById(R.id.button_capacitor_impedance_main);
        button_capacitor_impedance_main.setOnClickListener(new View.OnClickListener() 
        {
	        public void onClick(View v) 
	        {
	        	Intent intent = new Intent(mwcalculator_pro.this, capacitor_impedance_calc.class);
				startActivity(intent);
	        }
		});

		// The series impedance button opens the series resonance calculator. The parallel button
		// below likewise opens the parallel resonance calculator.
		ImageButton button_lcr_serie_impedance_main = (ImageButton) findViewById(R.id.button_lcr_serie_impedance_main);
        button_lcr_serie_impedance_main.setOnClickListener(new View.OnClickListener() 
        {
	        public void onClick(View v) 
	        {
	        	Intent intent = new Intent(mwcalculator_pro.this, lcr_serie_resonance_calc.class);
				startActivity(intent);
	        }
		});

		ImageButton button_lcr_parallel_impedance_main = (ImageButton) findViewById(R.id.button_lcr_parallel_impedance_main);
        button_lcr_parallel_impedance_main.setOnClickListener(new View.OnClickListener() 
        {
	        public void onClick(View v) 
	        {
	        	Intent intent = new Intent(mwcalculator_pro.this, lcr_parallel_resonance_calc.class);
				startActivity(intent);
	        }
		});
	
	ImageButton button_heatsink = (ImageButton) findViewById(R.id.button_heatsink);
        button_heatsink.setOnClickListener(new View.OnClickListener() 
        {
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, heatsink_calc.class);
			startActivity(intent);
		}
	});
	
	ImageButton button_thermal_via = (ImageButton) findViewById(R.id.button_thermal_via);
        button_thermal_via.setOnClickListener(new View.OnClickListener() 
        {
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, thermal_via_calc.class);
			startActivity(intent);
		}
	});

	ImageButton button_lcr_parallel2series = (ImageButton) findViewById(R.id.button_lcr_parallel2series);
        button_lcr_parallel2series.setOnClickListener(new View.OnClickListener() 
        {
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, lcr_parallel2series_calc.class);
			startActivity(intent);
		}
	});
	
	ImageButton button_wavelength = (ImageButton) findViewById(R.id.button_wavelength);
        button_wavelength.setOnClickListener(new View.OnClickListener() 
        {
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, wavelength_calc.class);
			startActivity(intent);
		}
	});
	
	ImageButton button_mixer_spur = (ImageButton) findViewById(R.id.button_mixer_spur);
        button_mixer_spur.setOnClickListener(new View.OnClickListener() 
        {
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, mixer_spur_calc.class);
			startActivity(intent);
		}
	});
	
	ImageButton button_peak2rms = (ImageButton) findViewById(R.id.button_peak2rms);
        button_peak2rms.setOnClickListener(new View.OnClickListener() 
        {
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, peak2rms_calc.class);
			startActivity(intent);
		}
	});
	
	ImageButton button_power_main = (ImageButton) findViewById(R.id.button_power_main);
        button_power_main.setOnClickListener(new View.OnClickListener() 
        {
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, power_calc.class);
			startActivity(intent);
		}
	});
	
	ImageButton button_radar_equation_main = (ImageButton) findViewById(R.id.button_radar_equation_main);
        button_radar_equation_main.setOnClickListener(new View.OnClickListener() 
        {
        public void onClick(View v) 
        {
        	// The radar equation button opens radar_one_equation_calc.
        	Intent intent = new Intent(mwcalculator_pro.this, radar_one_equation_calc.class);
			startActivity(intent);
		}
	});
	
	ImageButton button_bandpass_filter = (ImageButton) findViewById(R.id.button_bandpass_filter);
        button_bandpass_filter.setOnClickListener(new View.OnClickListener() 
        {
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, bandpass_filter_calc.class);
			startActivity(intent);
		}
	});
	
	ImageButton button_bandstop_filter = (ImageButton) findViewById(R.id.button_bandstop_filter);
        button_bandstop_filter.setOnClickListener(new View.OnClickListener() 
        {
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, bandstop_filter_calc.class);
			startActivity(intent);
		}
	});
	
	ImageButton button_lowpass_filter = (ImageButton) findViewById(R.id.button_lowpass_filter);
        button_lowpass_filter.setOnClickListener(new View.OnClickListener() 
        {
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, lowpass_filter_calc.class);
			startActivity(intent);
		}
	});
	
	ImageButton button_highpass_filter = (ImageButton) findViewById(R.id.button_highpass_filter);
        button_highpass_filter.setOnClickListener(new View.OnClickListener() 
        {
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, highpass_filter_calc.class);
			startActivity(intent);
		}
	});
	
	ImageButton button_led_resistor = (ImageButton) findViewById(R.id.button_led_resistor);
        button_led_resistor.setOnClickListener(new View.OnClickListener() 
        {
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, led_resistor_calc.class);
			startActivity(intent);
		}
	});
	
	ImageButton button_capacitor_charge = (ImageButton) findViewById(R.id.button_capacitor_charge);
        button_capacitor_charge.setOnClickListener(new View.OnClickListener() 
        {
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, capacitor_charge_calc.class);
			startActivity(intent);
		}
	});
	
	ImageButton button_inductor_charge = (ImageButton) findViewById(R.id.button_inductor_charge);
        button_inductor_charge.setOnClickListener(new View.OnClickListener() 
        {
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, inductor_charge_calc.class);
			startActivity(intent);
		}
	});
	
	ImageButton button_resistor_color_code = (ImageButton) findViewById(R.id.button_resistor_color_code);
        button_resistor_color_code.setOnClickListener(new View.OnClickListener() 
        {
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, Resistor_color_code_calc.class);
			startActivity(intent);
		}
	});

	ImageButton button_inductor_color_code = (ImageButton) findViewById(R.id.button_inductor_color_code);
        button_inductor_color_code.setOnClickListener(new View.OnClickListener() 
        {
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, inductor_color_code_calc.class);
			startActivity(intent);
		}
	});
	
	ImageButton button_ohms_law_main = (ImageButton) findViewById(R.id.button_ohms_law_main);
        button_ohms_law_main.setOnClickListener(new View.OnClickListener() 
        {
	        public void onClick(View v) 
	        {
	        	Intent intent = new Intent(mwcalculator_pro.this, ohms_law_calc.class);
				startActivity(intent);
	        }
		});

	ImageButton button_trace_width = (ImageButton) findViewById(R.id.button_trace_width);
	    button_trace_width.setOnClickListener(new View.OnClickListener()
	    {
	    	public void onClick(View v)
	    	{
	    		Intent intent = new Intent(mwcalculator_pro.this, trace_width_calc.class);
				startActivity(intent);
	    	}
		});

		// These two view ids lack the button_ prefix that the other ids use. Any change to the
		// layout must keep these exact names.
		ImageButton button_reverse_series_parallel = (ImageButton) findViewById(R.id.reverse_series_parallel);
	    button_reverse_series_parallel.setOnClickListener(new View.OnClickListener()
	    {
	    	public void onClick(View v)
	    	{
	    		Intent intent = new Intent(mwcalculator_pro.this, reverse_series_parallel_calc.class);
				startActivity(intent);
	    	}
		});

		ImageButton button_series_parallel = (ImageButton) findViewById(R.id.series_parallel);
	    button_series_parallel.setOnClickListener(new View.OnClickListener()
	    {
	    	public void onClick(View v)
	    	{
	    		Intent intent = new Intent(mwcalculator_pro.this, series_parallel_calc.class);
				startActivity(intent);
	    	}
		});
	
	ImageButton button_opamp_main = (ImageButton) findViewById(R.id.button_opamp_main);
        button_opamp_main.setOnClickListener(new View.OnClickListener() 
        {
	        public void onClick(View v) 
	        {
	        	// The op-amp button opens a list activity, opamp_list, rather than a single
	        	// calculator.
	        	Intent intent = new Intent(mwcalculator_pro.this, opamp_list.class);
				startActivity(intent);
	        }
		});
	
	ImageButton button_potential_divider_main = (ImageButton) findViewById(R.id.button_potential_divider_main);
        button_potential_divider_main.setOnClickListener(new View.OnClickListener() 
        {
	        public void onClick(View v) 
	        {
	        	Intent intent = new Intent(mwcalculator_pro.this, potential_divider_calc.class);
				startActivity(intent);
	        }
		});
        
	ImageButton button_inductor_toroid = (ImageButton) findViewById(R.id.button_inductor_toroid);
        button_inductor_toroid.setOnClickListener(new View.OnClickListener() 
        {
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, inductor_toroid_calc.class);
			startActivity(intent);
		}
	});

	ImageButton button_wire = (ImageButton) findViewById(R.id.button_wire);
        button_wire.setOnClickListener(new View.OnClickListener() 
        {
        public void onClick(View v) 
        {
        	Intent intent = new Intent(mwcalculator_pro.this, wire_calc.class);
			startActivity(intent);
		}
	});

	//the 4 beneath page number buttons
	Button b1;
        // One variable is reused for all four page buttons. Each listener is attached to the
        // button found at that moment, so the reuse does not mix them up.
        b1 = (Button)findViewById(R.id.button1);
        b1.setOnClickListener(new View.OnClickListener() 
        {
		public void onClick(View v) 
		{
			// The first page button starts a new instance of this same class, even when the user
			// is already on it.
			Intent i = new Intent(mwcalculator_pro.this, mwcalculator_pro.class);
			startActivity(i);
		}
		});

        b1 = (Button)findViewById(R.id.button2);
        b1.setOnClickListener(new View.OnClickListener() 
        {
		public void onClick(View v) 
		{
		Intent i2 = new Intent(mwcalculator_pro.this, mwcalculator_pro2.class);
		startActivity(i2);
		}
		});
        
        b1 = (Button)findViewById(R.id.button3);
        b1.setOnClickListener(new View.OnClickListener() 
        {
		public void onClick(View v) 
		{
		Intent i3 = new Intent(mwcalculator_pro.this, mwcalculator_pro3.class);
		startActivity(i3);
		}
		});

        b1 = (Button)findViewById(R.id.button4);
        b1.setOnClickListener(new View.OnClickListener() 
        {
		public void onClick(View v) 
		{
		Intent i4 = new Intent(mwcalculator_pro.this, mwcalculator_pro4.class);
		startActivity(i4);
		}
		});
	
	}//end onCreate
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is inflated from mwcalculator_menu; returning true makes it shown.
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.mwcalculator_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {  
    	Intent intent;
    	
    	// Most cases only choose an Intent and break to the single startActivity at the end. Share
    	// and Comments_Requests do their own work and return early, and unknown items go to the
    	// superclass.
    	switch (item.getItemId()) {
           	// The market: scheme links open the store app at a publisher search or at an app's
           	// listing.
           	case R.id.More_Apps:intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:toolbox-maker.example"));
            	break;
            case R.id.Tutorials_Examples:intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.toolbox-maker.example/joomla/index.php/tutorials")); 
          		break;
            case R.id.Rate:intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=mwave.electronic_toolbox_free"));
            	break;          
          case R.id.add_free_version:intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=mwave.electronic_toolbox"));
        	break;
        	case R.id.Share:shareApp();
        	return true;
        	case R.id.Comments_Requests:sendComments();
        	return true;
        	case R.id.Change_log:intent = new Intent(this, change_log.class);
          	break;
        	case R.id.About:intent = new Intent(this, main_about.class);
            break;
           // The action bar home icon opens the developer's website in a browser, instead of
           // navigating up.
           case android.R.id.home:
            	intent = new Intent(Intent.ACTION_VIEW);
           	 	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
              	intent.setData(Uri.parse("http://www.toolbox-maker.example"));
                break;
        default: 
        return super.onOptionsItemSelected(item);
    }
    	  startActivity(intent);     
        return true;
   	}
 
}//end class
