/*
 * Computes the losses of an L attenuator pad from its two resistor values and the two port
 * impedances, in unbalanced or balanced form. onCreate builds the screen through initViews, fills
 * in fixed inputs, then overlays the values stored under prefFileName, which savePreferences
 * rewrites on every pause, so fields and the circuit choice survive leaving the screen. The
 * calculate button parses the four inputs into an AttenuatorPadCalc, runs it and writes three
 * results rounded to two decimals. The options menu toggles the circuit type, saves or restores a
 * separate set of user defaults under defaultFileName, and opens the help screen. When ads are
 * enabled, an interstitial is shown on leaving, but only after a calculation.
 */
package mwave.electronic_toolbox_free;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

public class attenuator_L_reverse_calc extends Activity
{
	/**
	 * Stays null when ads are disabled, which is why showInterstitialAd checks it before use.
	 */
	private InterstitialAd interstitialAd;
	private AdRequest adRequest;
	private String adUnitId;
	public String prefFileName, defaultFileName;
	private MenuItem unbalancedMenuItem;
	private TextView titleView;
	private ImageView circuitImage;
	private EditText editR1Rev, editR2Rev, editZ1, editZ2, editAttRev, editRLinRev, editRLoutRev;
	/**
	 * calculated becomes true on the first press of calculate and is never reset, so it only gates
	 * the ad; unbalanced picks both the drawn circuit and the calculation routine and is kept in
	 * step with typeTitle, the image and the menu check mark.
	 */
	private boolean calculated = false,unbalanced = true;
	private String typeTitle = "UnBalanced Attenuator";


	/**
	 * Must run after setContentView, since every lookup here goes through findViewById and later
	 * methods use these fields.
	 */
	private void initViews()
	{
		prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
		defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);

		editR1Rev = (EditText) findViewById(R.id.L_att_R1_rev);
		editR2Rev = (EditText) findViewById(R.id.L_att_R2_rev);
		editZ1 = (EditText) findViewById(R.id.L_att_Z1);
		editZ2 = (EditText) findViewById(R.id.L_att_Z2);		
		editAttRev = (EditText) findViewById(R.id.att_L_att_rev);
		editRLinRev = (EditText) findViewById(R.id.att_L_RLin_rev);
		editRLoutRev = (EditText) findViewById(R.id.att_L_RLout_rev);
		
		Button clearBtn = (Button) findViewById(R.id.button_clear);		
		clearBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				clearFields();
			}
		});
		
		titleView = (TextView) findViewById(R.id.att_title);
		circuitImage = (ImageView) findViewById(R.id.L_att_img);
		Button calcBtn = (Button) findViewById(R.id.att_calculate);		
		calcBtn.setOnClickListener(new View.OnClickListener() {
            // Obtained once, when the listener is built, and reused on every press to hide the
            // keyboard.
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);      // Get a handle for the input method manager

			public void onClick(View v)
			{
				// Set before any validation, so a press with empty or bad input still makes the ad
				// eligible.
				calculated = true;
				
				// Rounds to at most two decimals and drops trailing zeros: 6.0206 prints as "6.02"
				// and 3.0 as "3".
				DecimalFormat df1 = new DecimalFormat("#.##");

				AttenuatorPadCalc calc = new AttenuatorPadCalc();

				imm.hideSoftInputFromWindow(editR1Rev.getWindowToken(), 0); 

				// Refreshes the image and typeTitle on each press; titleView itself is not touched
				// here.
				if (unbalanced)
				{
					typeTitle = "UnBalanced Attenuator";
					circuitImage.setImageDrawable(getResources().getDrawable(R.drawable.l_att));
				}
				else
				{
					typeTitle = "Balanced Attenuator";
					circuitImage.setImageDrawable(getResources().getDrawable(R.drawable.balanced_l_att));
				}
				
				// Each of the four inputs must be non-empty and not exactly one space; otherwise
				// nothing is computed and earlier results stay on screen. Other whitespace gets
				// past this check and fails in parsing instead.
				if ((editR1Rev.getText().length() != 0) && !(editR1Rev.getText().toString().equals(" ")))
				{
					if ((editR2Rev.getText().length() != 0) && !(editR2Rev.getText().toString().equals(" ")))
					{
						if ((editZ1.getText().length() != 0) && !(editZ1.getText().toString().equals(" ")))
						{
							if ((editZ2.getText().length() != 0) && !(editZ2.getText().toString().equals(" ")))
							{
								try
								{
									calc.port1Impedance = Double.valueOf(editZ1.getText().toString());
									calc.port2Impedance = Double.valueOf(editZ2.getText().toString());
									calc.seriesResistance = Double.valueOf(editR1Rev.getText().toString());
									calc.shuntResistance = Double.valueOf(editR2Rev.getText().toString());
								}
								catch (NumberFormatException e)
								{
									// On any unparsable number the press ends silently, leaving
									// the previous results in place.
									return;
								}
								// Both routines leave their answers in insertionLoss, returnLoss1
								// and returnLoss2, read below.
								if (unbalanced)
									calc.computeLosses();
								else
									calc.computeDoubledSeries();

								double attNum = calc.insertionLoss;
								// A result of exactly zero shows "NA". The comma replacement turns
								// a locale decimal comma into a dot, so "6,02" becomes "6.02".
								if (attNum == 0) editAttRev.setText("NA");
								else editAttRev.setText(df1.format(attNum).replace(",", "."));
								
								double rlInNum = calc.returnLoss1;
								if (rlInNum == 0) editRLinRev.setText("NA");
								else editRLinRev.setText(df1.format(rlInNum).replace(",", "."));
								
								double rlOutNum = calc.returnLoss2;
								if (rlOutNum == 0) editRLoutRev.setText("NA");
								else editRLoutRev.setText(df1.format(rlOutNum).replace(",", "."));
							}
						}
					}
				}
			}
		});
	}


	/**
	 * Empties inputs and results alike; the circuit type and the calculated flag are left as they
	 * are.
	 */
	public void clearFields()
	{
		editZ1.setText("");
		editZ2.setText("");
		editR1Rev.setText("");
		editR2Rev.setText("");
		editAttRev.setText("");
		editRLinRev.setText("");
		editRLoutRev.setText("");
	}
		
	
	/**
	 * Does nothing unless a calculation happened and an ad has finished loading.
	 */
	public void showInterstitialAd()
	{
		if (calculated && interstitialAd != null && interstitialAd.isLoaded())
			interstitialAd.show();
	}
	
		
	/**
	 * The fallbacks match setDefaultValues, so a first launch shows 50, 50, 200, 200 with empty
	 * results. Results come back as stored text and are not recomputed.
	 */
	public void loadPreferences()
	{
		SharedPreferences settings = getSharedPreferences(prefFileName, MODE_PRIVATE);
		editZ1.setText(settings.getString("L_att_Z1", "50"));
		editZ2.setText(settings.getString("L_att_Z2", "50"));
		editR1Rev.setText(settings.getString("L_att_R1_rev", "200"));
		editR2Rev.setText(settings.getString("L_att_R2_rev", "200"));
		editAttRev.setText(settings.getString("att_L_att_rev", ""));
		editRLinRev.setText(settings.getString("att_L_RLin_rev", ""));
		editRLoutRev.setText(settings.getString("att_L_RLout_rev", ""));
		unbalanced = settings.getBoolean("att_L_unbalanced", true);
		if (unbalanced)
		{
			circuitImage.setImageDrawable(getResources().getDrawable(R.drawable.l_att));
			typeTitle = "UnBalanced Attenuator";
		}
		else
		{
			circuitImage.setImageDrawable(getResources().getDrawable(R.drawable.balanced_l_att));
			typeTitle = "Balanced Attenuator";
		}
		titleView.setText(typeTitle);
	}
	

	@Override
	public void onBackPressed()
	{
		// The superclass call finishes the activity first; the ad is shown afterwards.
		super.onBackPressed();
		showInterstitialAd();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= 14)
		{
			ActionBar actionBar = getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);		// For the "home" button
		}
		setContentView(R.layout.attenuator_l_reverse);

		if (!((global_var) this.getApplication()).isXLarge())
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // LOCKS the PORTRAIT orientation for SMALL Screen Devices.
		
		// initViews must come first because the other two use its fields; the fixed values from
		// setDefaultValues are then overwritten by anything stored.
		initViews();
		setDefaultValues();
		loadPreferences();

		/*===================  Create an ad. ===================*/
		if (((global_var) this.getApplication()).getAdsEnabled())
		{
			adUnitId = ((global_var)this.getApplication()).getAdUnitId();
			// Create the interstitial.
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(adUnitId);

			// Create ad request
			adRequest = new AdRequest.Builder().build();

			// Begin loading your interstitial.
			interstitialAd.loadAd(adRequest);
		}
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.attenuator_l_reverse_menu, menu);

		// Kept so onPrepareOptionsMenu can set the check mark each time the menu opens.
		unbalancedMenuItem = menu.findItem(R.id.unbalanced);
		return (super.onCreateOptionsMenu(menu));
	}
	
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch  (item.getItemId())
		{
            case R.id.Save_Default:
                saveDefaults();
                return true;

            case R.id.Reset_Default:
                loadSavedDefaults();
                return true;

			case R.id.help:
				Intent intent = new Intent(this, attenuator_L_reverse_help.class);
				startActivity(intent);
				return true;
				
			// Leaves the screen without showing an ad, unlike the Up button.
			case R.id.normal:
				finish();
				return true;
				
			// A checked item means the circuit is currently unbalanced, so a tap flips to the
			// other type. The title updates immediately here, whereas calculate only refreshes the
			// image.
			case R.id.unbalanced:
				if(item.isChecked())
				{
					// Unbalanced Attenuator checked. User selects "Balanced Attenuator".
					item.setChecked(false);
					unbalanced=false;
					typeTitle = "Balanced Attenuator";
					titleView.setText("Balanced Attenuator");
					circuitImage.setImageDrawable(getResources().getDrawable(R.drawable.balanced_l_att));
					}
				else
				{
					item.setChecked(true);
					unbalanced=true;
					typeTitle = "UnBalanced Attenuator";
					titleView.setText("UnBalanced Attenuator");
					circuitImage.setImageDrawable(getResources().getDrawable(R.drawable.l_att));
				}
				return true;
				
			// The ad is requested before finish, so it can appear over the closing screen.
			case android.R.id.home:
				showInterstitialAd();
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	protected void onPause()
	{
		super.onPause();
		// Saving on every pause keeps inputs, results and circuit type across rotation or leaving
		// the screen.
		savePreferences();
	}

	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		// Syncs the check mark with unbalanced, which may have changed from stored preferences or
		// restored defaults. This relies on onCreateOptionsMenu having run first to set
		// unbalancedMenuItem.
		if (unbalanced)
			unbalancedMenuItem.setChecked(true);
		else
			unbalancedMenuItem.setChecked(false);
		return true;
	}


    /**
     * Reads the store written by saveDefaults; results are cleared rather than restored, because
     * the old outputs no longer match the new inputs.
     */
    public void loadSavedDefaults()
    {
        SharedPreferences settings = getSharedPreferences(defaultFileName, MODE_PRIVATE);
        editZ1.setText(settings.getString("L_att_Z1", "50"));
        editZ2.setText(settings.getString("L_att_Z2", "50"));
        editR1Rev.setText(settings.getString("L_att_R1_rev", "200"));
        editR2Rev.setText(settings.getString("L_att_R2_rev", "200"));
        unbalanced = settings.getBoolean("att_L_unbalanced", true);
        if (unbalanced)
        {
            circuitImage.setImageDrawable(getResources().getDrawable(R.drawable.l_att));
            typeTitle = "UnBalanced Attenuator";
        }
        else
        {
            circuitImage.setImageDrawable(getResources().getDrawable(R.drawable.balanced_l_att));
            typeTitle = "Balanced Attenuator";
        }
        titleView.setText(typeTitle);
        editAttRev.setText("");
        editRLinRev.setText("");
        editRLoutRev.setText("");
    }


    /**
     * Writes the same keys as savePreferences, but to defaultFileName, so the working state and
     * the user defaults stay separate; apply writes asynchronously.
     */
    public void saveDefaults()
    {
        SharedPreferences settings = getSharedPreferences(defaultFileName, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("L_att_Z2", editZ2.getText().toString());
        editor.putString("L_att_Z1", editZ1.getText().toString());
        editor.putString("L_att_R1_rev", editR1Rev.getText().toString());
        editor.putString("L_att_R2_rev", editR2Rev.getText().toString());
        editor.putString("L_att_type_title", typeTitle);
        editor.putString("att_L_att_rev", editAttRev.getText().toString());
        editor.putString("att_L_RLin_rev", editRLinRev.getText().toString());
        editor.putString("att_L_RLout_rev", editRLoutRev.getText().toString());
        editor.putBoolean("att_L_unbalanced", unbalanced);
        editor.apply();
    }




    public void savePreferences()
    {
        SharedPreferences settings = getSharedPreferences(prefFileName, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("L_att_Z2", editZ2.getText().toString());
        editor.putString("L_att_Z1", editZ1.getText().toString());
        editor.putString("L_att_R1_rev", editR1Rev.getText().toString());
        editor.putString("L_att_R2_rev", editR2Rev.getText().toString());
        editor.putString("att_L_att_rev", editAttRev.getText().toString());
        editor.putString("L_att_type_title", typeTitle);
        editor.putString("att_L_RLin_rev", editRLinRev.getText().toString());
        editor.putString("att_L_RLout_rev", editRLoutRev.getText().toString());
        editor.putBoolean("att_L_unbalanced", unbalanced);
        editor.apply();
    }


	/**
	 * These fixed inputs are usually replaced straight away by loadPreferences.
	 */
	public void setDefaultValues()
	{
		editZ1.setText("50");
		editZ2.setText("50");
		editR1Rev.setText("200");
		editR2Rev.setText("200");
	}
	
	
}
