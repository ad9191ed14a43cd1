/*
 * Shows a menu page of calculator buttons, each of which starts its own calculator activity, plus
 * four page buttons and horizontal swipes that move between this page and its sibling menu pages.
 * Every touch passes through a TouchGestureListener before normal dispatch, and that listener
 * calls back into onSwipe and onDoubleTapped. Leaving by the back key takes two presses: the first
 * sets a flag and shows a toast, and the second sends the user to the home screen. onPause clears
 * the flag, so both presses must come during one visit. An options menu offers store pages,
 * sharing, a feedback email, web help, and the about and change-log screens.
 */
package mwave.electronic_toolbox_free;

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
import android.widget.Toast;

/**
 * Implements GestureCallback so the touch listener built in onCreate can report swipes and double
 * taps back to this page.
 */
public class mwcalculator_pro4 extends Activity implements TouchGestureListener.GestureCallback  {
/**
 * Set by the first back press and read by the second; onPause resets it so a stale press from an
 * earlier visit never counts.
 */
private boolean backPressedOnce = false;
/**
 * Built once in onCreate and reused, so each back press only swaps in the text and shows the same
 * centered toast.
 */
Toast exitToast;
/**
 * Loaded from resources in onCreate; onBackPressed uses it as the toast text.
 */
public String back_text;
    /**
     * Receives every touch event from dispatchTouchEvent before the views see it.
     */
    private TouchGestureListener touchListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	// The application object is cast to global_var and holds the layout flags. When home-up is
    	// enabled, the action bar keeps its home button; otherwise the title bar is removed.
    	// requestWindowFeature only takes effect before setContentView, which is why this branch
    	// comes first.
    	if (((global_var) this.getApplication()).isHomeUpEnabled()) {
			// getActionBar is only called on API levels above 13, so older devices skip the home
			// button instead of calling into an action bar they may lack.
			if(Build.VERSION.SDK_INT>13) {
				getActionBar().setHomeButtonEnabled(true);
			}
    		} else {
    		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    		}
    setContentView(R.layout.main4_n);
    // Every screen size except extra-large is locked to portrait; extra-large screens may rotate
    // freely.
    if (!((global_var) this.getApplication()).isXLarge()) {
         this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);}

        // The activity is both the context and the callback, so swipes detected here come back to
        // onSwipe on this same instance.
        touchListener = new TouchGestureListener(this, this);
        // The text given here is never shown, because onBackPressed replaces it with back_text
        // before each show.
        exitToast = Toast.makeText(this, "Hello", Toast.LENGTH_LONG);
        exitToast.setGravity(Gravity.CENTER, 0, 0);
        back_text = getResources().getString(R.string.BACK_TEXT);
    	    	
    // Each ImageButton below follows the same pattern: look up its view ID and start one
    // calculator activity through a fresh explicit Intent. This page stays on the back stack, so
    // the back key returns here. A new tool needs a button in main4_n and a block like this one;
    // if the ID is missing from the layout, findViewById returns null and setOnClickListener
    // throws.
    ImageButton buttonforward1 = (ImageButton) findViewById(R.id.button_capacitor_smd_code);
    buttonforward1.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,Capacitor_smd_code_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward2 = (ImageButton) findViewById(R.id.button_rlc_filter);
    buttonforward2.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,rlc_filter_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward3 = (ImageButton) findViewById(R.id.button_bridged_T_attenuator);
    buttonforward3.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,bridged_T_attenuator_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward4 = (ImageButton) findViewById(R.id.button_L_attenuator);
    buttonforward4.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,attenuator_L_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward5 = (ImageButton) findViewById(R.id.button_noisefloor_main);
    buttonforward5.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,noisefloor_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward6 = (ImageButton) findViewById(R.id.button_resistor_smd_code);
    buttonforward6.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,Resistor_smd_code_calc2.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward7 = (ImageButton) findViewById(R.id.button_heatsink);
    buttonforward7.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,heatsink_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward8 = (ImageButton) findViewById(R.id.button_thermal_via);
    buttonforward8.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,thermal_via_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward9 = (ImageButton) findViewById(R.id.button_fresnel_zone);
    buttonforward9.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,fresnel_zone_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward10 = (ImageButton) findViewById(R.id.button_attenuator);
    buttonforward10.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,attenuator_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward11 = (ImageButton) findViewById(R.id.button_lcr2_parallel_impedance_main);
    buttonforward11.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,lcr2_parallel_impedance_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward12 = (ImageButton) findViewById(R.id.button_capacitor_plate);
    buttonforward12.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,capacitor_plate_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward13 = (ImageButton) findViewById(R.id.button_inductor_coil);
    buttonforward13.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,inductor_coil_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward14 = (ImageButton) findViewById(R.id.button_inductor_impedance_main);
    buttonforward14.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,inductor_impedance_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward15 = (ImageButton) findViewById(R.id.button_capacitor_impedance_main);
    buttonforward15.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,capacitor_impedance_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward16 = (ImageButton) findViewById(R.id.button_lcr_serie_impedance_main);
    buttonforward16.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,lcr_serie_resonance_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward17 = (ImageButton) findViewById(R.id.button_lcr_parallel_impedance_main);
    buttonforward17.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,lcr_parallel_resonance_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward18 = (ImageButton) findViewById(R.id.button_lcr_parallel2series);
    buttonforward18.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,lcr_parallel2series_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward19 = (ImageButton) findViewById(R.id.button_wavelength);
    buttonforward19.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,wavelength_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward20 = (ImageButton) findViewById(R.id.button_mixer_spur);
    buttonforward20.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,mixer_spur_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward21 = (ImageButton) findViewById(R.id.button_peak2rms);
    buttonforward21.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,peak2rms_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward22 = (ImageButton) findViewById(R.id.button_power_main);
    buttonforward22.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,power_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward23 = (ImageButton) findViewById(R.id.button_radar_equation_main);
    buttonforward23.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,radar_one_equation_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward24 = (ImageButton) findViewById(R.id.button_bandpass_filter);
    buttonforward24.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,bandpass_filter_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward25 = (ImageButton) findViewById(R.id.button_bandstop_filter);
    buttonforward25.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,bandstop_filter_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward26 = (ImageButton) findViewById(R.id.button_lowpass_filter);
    buttonforward26.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,lowpass_filter_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward27 = (ImageButton) findViewById(R.id.button_highpass_filter);
    buttonforward27.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,highpass_filter_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward28 = (ImageButton) findViewById(R.id.button_led_resistor);
    buttonforward28.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,led_resistor_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward29 = (ImageButton) findViewById(R.id.button_inductor_charge);
    buttonforward29.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,inductor_charge_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward30 = (ImageButton) findViewById(R.id.button_capacitor_charge);
    buttonforward30.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,capacitor_charge_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward31 = (ImageButton) findViewById(R.id.button_resistor_color_code);
    buttonforward31.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,Resistor_color_code_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward32 = (ImageButton) findViewById(R.id.button_inductor_color_code);
    buttonforward32.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,inductor_color_code_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward33 = (ImageButton) findViewById(R.id.button_ohms_law_main);
    buttonforward33.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,ohms_law_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward34 = (ImageButton) findViewById(R.id.button_trace_width);
    buttonforward34.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,trace_width_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward35 = (ImageButton) findViewById(R.id.reverse_series_parallel);
    buttonforward35.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,reverse_series_parallel_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward36 = (ImageButton) findViewById(R.id.series_parallel);
    buttonforward36.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,series_parallel_calc.class);
    startActivity(intent);
 }});
    
    // Unlike its neighbours, this button opens opamp_list instead of a single calculator screen.
    ImageButton buttonforward37 = (ImageButton) findViewById(R.id.button_opamp_main);
    buttonforward37.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,opamp_list.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward38 = (ImageButton) findViewById(R.id.button_potential_divider_main);
    buttonforward38.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,potential_divider_calc.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforward39 = (ImageButton) findViewById(R.id.button_inductor_toroid);
    buttonforward39.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,inductor_toroid_calc.class);
    startActivity(intent);
 }});
    
    // button1 to button4 are the page buttons. They open mwcalculator_pro, mwcalculator_pro2,
    // mwcalculator_pro3 and this class in that order, each through startActivity, so each tap
    // stacks a new page on top of this one.
    Button buttonbackimpedance = (Button) findViewById(R.id.button1);
    buttonbackimpedance.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,mwcalculator_pro.class);
    startActivity(intent);
 }});
    
    ImageButton buttonforwardwire = (ImageButton) findViewById(R.id.button_wire);
    buttonforwardwire.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,wire_calc.class);
    startActivity(intent);
 }});
    
    Button buttonbackfilter = (Button) findViewById(R.id.button2);
    buttonbackfilter.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,mwcalculator_pro2.class);
    startActivity(intent);
 }});

    Button buttonbackvoltage = (Button) findViewById(R.id.button3);
    buttonbackvoltage.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,mwcalculator_pro3.class);
    startActivity(intent);
 }});

    // This button targets this same class, so a tap pushes a second instance of this page onto the
    // stack.
    Button buttonforwardpage4 = (Button) findViewById(R.id.button4);
    buttonforwardpage4.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent intent = new Intent(mwcalculator_pro4.this,mwcalculator_pro4.class);
    startActivity(intent);
 }});

	}

    /**
     * Builds an ACTION_SEND intent of type message/rfc822 so the chooser lists mail apps.
     * EXTRA_EMAIL takes a String array, which is why the single recipient is wrapped in one. The
     * subject and greeting are filled in ahead of time.
     */
    void sendFeedbackEmail() {
        String emailList = "feedback@calc-apps.example";
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailList});
         emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Comments & Requests");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hello Alex,");
        emailIntent.setType("message/rfc822");
        startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
    }

    /**
     * Shares a plain-text message read from the SHARED_TEXT resource through a chooser, so any app
     * that accepts text/plain can receive it.
     */
    void shareApp() {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Electronic Toolbox");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.SHARED_TEXT));
        startActivity(Intent.createChooser(shareIntent, "Share"));

    }


	/**
	 * The gesture listener sees every event first, including those aimed at buttons. The super
	 * call then keeps normal dispatch, so button clicks still work alongside swipes, and its
	 * result is returned unchanged.
	 */
	@Override 
   public boolean dispatchTouchEvent(MotionEvent event) { 
           this.touchListener.handleTouch(event); 
           return super.dispatchTouchEvent(event); 
   } 
     
   /**
    * The Intent starts empty and gets its target from setClass only in the matching case. Code 3
    * opens mwcalculator_pro with the slide_left animation, and code 4 opens mwcalculator_pro3 with
    * slide_right. Any other code falls through the switch, and nothing is started.
    */
   @Override 
   public void onSwipe(int direction) {
        Intent intent= new Intent();

   // only the horizontal swipe codes 3 and 4 switch pages
   switch (direction) { 
           case 3: 
                   intent.setClass(this, mwcalculator_pro.class);
                   startActivity(intent);
                   overridePendingTransition(R.anim.slide_left, R.anim.slide_left);
                   break; 
           case 4: 
                   intent.setClass(this, mwcalculator_pro3.class);
                   startActivity(intent);
                   overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
                   break; 
           } 
   } 

   /**
    * Needed to satisfy the callback interface; double taps cause no action on this page.
    */
   @Override 
   public void onDoubleTapped() {
   } 
    @Override
    public void onBackPressed() {

            // Second press during this visit: an ACTION_MAIN intent in the HOME category brings up
            // the launcher, and finish removes this page from the stack.
            if (backPressedOnce) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                // First press only arms the flag and shows the reminder toast; the activity stays
                // open.
                this.backPressedOnce = true;
                exitToast.setText(back_text);
                exitToast.show();
            }

    }

    /**
     * Resetting here means that leaving the page between presses, for example through a button or
     * a swipe, requires two fresh presses after returning.
     */
    @Override
    protected void onPause() {
        super.onPause();
        backPressedOnce = false;
    }

     /**
      * Inflates the same mwcalculator_menu resource used for the options menu; returning true
      * makes the menu visible.
      */
     @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.mwcalculator_menu, menu);
        return true;
    }

     /**
      * Every handled item returns true after starting its activity, and unknown IDs go to super.
      * The store entries use market: URIs, which a store app resolves. add_free_version and Rate
      * point at two different package IDs.
      */
     @Override
     public boolean onOptionsItemSelected(final MenuItem item) {
        Intent i;

        switch (item.getItemId()) {
             case R.id.add_free_version:
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=mwave.electronic_toolbox"));
                 startActivity(i);
                return true;
            case R.id.Rate:
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=mwave.electronic_toolbox_free"));
                startActivity(i);
                return true;
            case R.id.Share:
                shareApp();
                return true;
            case R.id.Comments_Requests:
                sendFeedbackEmail();
                return true;
            case R.id.More_Apps:
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:calc-apps.example"));
                startActivity(i);
                return true;
           // Tutorials and the home item both open external web pages through ACTION_VIEW, so a
           // browser handles them outside this app.
           case R.id.Tutorials_Examples:
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.calc-apps.example/joomla/index.php/tutorials"));
                startActivity(i);
                return true;
           case R.id.About:
                 i = new Intent(this,main_about.class);
                 startActivity(i);
                 return true;
            case R.id.Change_log:
                 i = new Intent(this,change_log.class);
                 startActivity(i);
                 return true;
            // android.R.id.home is the action bar home button enabled in onCreate. Here it opens a
            // web page instead of navigating up, with FLAG_ACTIVITY_CLEAR_TOP added.
            case android.R.id.home:
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.calc-apps.example"));
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

}
