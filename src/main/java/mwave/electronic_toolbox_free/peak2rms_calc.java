/*
 * Drives a calculator screen that turns one amplitude figure of a chosen waveform (peak-to-peak,
 * peak, RMS or average) into the others plus a crest factor, using WaveformConverter. The waveform
 * spinner's listener sets the flags hasDuration, hasRiseTime and hasOffset and shows or hides the
 * matching time rows and radios. calculate then reads the box whose radio is checked, plus the
 * time boxes those flags allow, fills a WaveformConverter, calls the method matching waveformIndex
 * and writes the engine's fields back to the other boxes. Screen state goes to one
 * SharedPreferences file on every pause and is restored in onCreate, while the menu saves or
 * restores a second, defaults file. An optional interstitial ad is loaded at creation and may be
 * shown on back press.
 */
package mwave.electronic_toolbox_free;

import android.app.ActionBar;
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
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
 * An Activity whose views are looked up once in initViews and kept in the fields below, where
 * calculate, the persistence methods and the spinner listener all share them.
 */
public class peak2rms_calc	extends Activity {
	/**
	 * Label views for the period, duration, rise time and amplitude rows; the waveform listener
	 * hides, shows, renames and recolours them.
	 */
	private TextView labelT; 	
	private TextView labelt;
	private TextView labeltr;
	private TextView labelPk2pk;
	private TextView labelPk;
	private TextView labelRms;
	private TextView labelAverage;
	
    /**
     * Any of the four amplitude boxes can be input or output depending on the checked radio, while
     * calculate only ever writes the crest factor box and never reads it.
     */
    private EditText inputT;
    private EditText inputt;
    private EditText inputtr;
    private EditText inputRms;
    private EditText inputCrestFactor;
    private EditText inputAverage;
    private EditText inputPk2pk;
    private EditText inputPk;
    
    /**
     * The three time spinners pick a unit for T, t and tr, and the waveform spinner's position
     * becomes waveformIndex.
     */
    private Spinner spinnerT;
    private Spinner spinnert;
    private Spinner spinnertr;
    private Spinner spinnerWaveform;

    /**
     * One radio per amplitude quantity; calculate runs the block of each checked radio, reading
     * that quantity's box as input.
     */
    private RadioButton radioPk2pk; 
    private RadioButton radioRms;
    private RadioButton radioAverage;
    private RadioButton radioPk;

    private ImageView headImage;
    
    /**
     * Set at the start of every calculate call, even one that ends in a validation toast, and
     * checked by showInterstitialAd.
     */
    private boolean calculated = false;
    
    /**
     * Factors parsed from unit_time_d for the unit selected in each time spinner; each keeps its
     * last matched value, starting at 1, when the selected item matches no unit name.
     */
    private double timeMultiplier = 1;
    private double tMultiplier = 1;
    private double trMultiplier = 1;

    /**
     * Each is 0 or 1, set per waveform in onItemSelected; calculate reads T and t only when
     * hasDuration is 1 and tr only when hasRiseTime is 1, and only the peak path reads the offset
     * when hasOffset is 1.
     */
    private int hasDuration = 0;
    private int hasRiseTime = 0;
    private int hasOffset = 0;
    /**
     * Reset to 1 at the start of calculate; 0 marks missing or rejected input, -1 marks the RMS
     * path's rise-time rejection, and result boxes are written only while it is still 1.
     */
    private int inputValid = 1;
	
    /**
     * Assigned only in onItemSelected and read by calculate's switches, so both must use the same
     * index-to-waveform mapping.
     */
    private int waveformIndex;

    /**
     * Names of the two preference files and the toast text for empty fields, read from string
     * resources at the start of initViews before any of them is used.
     */
    public String defaultFileName ;
    public String prefFileName ;
    public String fillInText ;
    
    // advertisements
    private AdRequest adRequest ;
    private InterstitialAd interstitialAd ;
    private String adUnitId ;
    /**
     * When 1, the next onItemSelected call clears it instead of calling calculate; resetDefaults
     * sets it.
     */
    private int suppressRecalc = 0 ;

    /**
     * Must run after setContentView, because every findViewById here searches the inflated layout;
     * it also wires the spinners, the clear button and the calculate button.
     */
    private void initViews() {
    	
    	defaultFileName = this.getResources().getString(R.string.DEFAULT_FILE_NAME);
    	prefFileName = this.getResources().getString(R.string.PREF_FILE_NAME);
    	fillInText = this.getResources().getString(R.string.FILL_IN_TEXT);

    	labelT = (TextView)findViewById(R.id._peak2rms_T);
    	labelt = (TextView)findViewById(R.id._peak2rms_t);
    	labeltr = (TextView)findViewById(R.id._peak2rms_tr);
    	labelPk2pk = (TextView)findViewById(R.id._peak2rms_pk2pk);
    	labelPk = (TextView)findViewById(R.id._peak2rms_pk);
    	labelRms = (TextView)findViewById(R.id._peak2rms_RMS);
    	labelAverage = (TextView)findViewById(R.id._peak2rms_average);

        inputT = (EditText)findViewById(R.id.peak2rms_T);
        inputt = (EditText)findViewById(R.id.peak2rms_t);
        inputtr = (EditText)findViewById(R.id.peak2rms_tr);
        inputRms = (EditText)findViewById(R.id.peak2rms_RMS);       
        inputCrestFactor = (EditText)findViewById(R.id.peak2rms_CF);
        inputAverage = (EditText)findViewById(R.id.peak2rms_average);
        inputPk2pk = (EditText)findViewById(R.id.peak2rms_pk2pk);
        inputPk = (EditText)findViewById(R.id.peak2rms_pk);

        spinnerT = (Spinner)findViewById(R.id.peak2rms_spinner_T);
        spinnert = (Spinner)findViewById(R.id.peak2rms_spinner_t);
        spinnertr = (Spinner)findViewById(R.id.peak2rms_spinner_tr);
        spinnerWaveform = (Spinner)findViewById(R.id.peak2rms_spinner_waveform);
        
        radioPk2pk = (RadioButton)findViewById(R.id.radio_peak2rms_pk2pk);
        radioRms = (RadioButton)findViewById(R.id.radio_peak2rms_RMS);
        radioAverage = (RadioButton)findViewById(R.id.radio_peak2rms_average);
        radioPk = (RadioButton)findViewById(R.id.radio_peak2rms_pk);
        headImage = (ImageView)findViewById(R.id.peak2rms_head);
        
        
        // row0
        
        ArrayAdapter unitAdapter = ArrayAdapter.createFromResource(
        		this, R.array.unit_time, R.layout.spinnerlayout);
        // All three time spinners share the unit_time list and start at position 3, the same
        // position loadPreferences and resetDefaults fall back to.
        unitAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerT.setAdapter(unitAdapter);
        spinnerT.setSelection(3);
                 
        // row1

        ArrayAdapter spinnertAdapter = ArrayAdapter.createFromResource(
        		this, R.array.unit_time, R.layout.spinnerlayout);
        spinnertAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnert.setAdapter(spinnertAdapter);
        spinnert.setSelection(3);
        
        // row2

        ArrayAdapter spinnertrAdapter = ArrayAdapter.createFromResource(
        		this, R.array.unit_time, R.layout.spinnerlayout);
        spinnertrAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnertr.setAdapter(spinnertrAdapter);
        spinnertr.setSelection(3);
        

        // waveform selection

        ArrayAdapter waveformAdapter = ArrayAdapter.createFromResource(
        		this, R.array.waveforms, R.layout.spinnerlayout);
        waveformAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerWaveform.setAdapter(waveformAdapter);
        // Position 1 is the starting waveform and also the fallback in loadPreferences; the
        // listener set next handles this and every later selection.
        spinnerWaveform.setSelection(1);
        spinnerWaveform.setOnItemSelectedListener(new OnItemSelectedListener() {
        
	    // Runs on each waveform selection: sets the three flags calculate depends on, picks the
	    // header image, shows or hides the time rows, the pk2pk row and the radios that apply,
	    // moves a check off a radio it hides, then recalculates unless suppressed.
	    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        	
        	// For an ArrayAdapter the item id equals the position, so waveformIndex is the
        	// position in R.array.waveforms and cases 0 to 11 follow that order.
        	waveformIndex = (int)Math.round(id);   	
        	
        	switch (waveformIndex){
            // Index 8 reads no time values: every time row is hidden and both time flags are 0,
            // while the Apk-pk box and its radio are shown and the average radio is hidden.
            case 8:	//"Regular Triangle":
            	headImage.setImageDrawable(getResources().getDrawable(R.drawable.peak2rms_triangle));
        		hasDuration = 0;
        	  	hasRiseTime = 0;
        	   	hasOffset = 0;
             	// Most cases write back the Apk-pk, t and tr label texts because index 11 renames
             	// the amplitude label to Aoff; without this reset the renamed label would stay
             	// after switching away.
             	labelPk2pk.setText("Apk-pk");
             	labelt.setText("t");
              	labeltr.setText("tr");
        		inputPk2pk.setVisibility(View.VISIBLE);
        		labelPk2pk.setVisibility(View.VISIBLE);
        		inputT.setVisibility(View.INVISIBLE);
        		inputT.setVisibility(View.INVISIBLE);
        		inputt.setVisibility(View.INVISIBLE);
        		inputtr.setVisibility(View.INVISIBLE);
        		labelT.setVisibility(View.INVISIBLE);
        		labelt.setVisibility(View.INVISIBLE);
        		labeltr.setVisibility(View.INVISIBLE);
               	spinnerT.setVisibility(View.INVISIBLE);
        		spinnert.setVisibility(View.INVISIBLE);
        		spinnertr.setVisibility(View.INVISIBLE);
               	radioAverage.setVisibility(View.INVISIBLE);
        		radioRms.setVisibility(View.VISIBLE);
        		radioPk.setVisibility(View.VISIBLE);
        		radioPk2pk.setVisibility(View.VISIBLE);
        		// isChecked ignores visibility, so a checked but hidden average radio would still
        		// make calculate run the average block; the check moves to peak and the peak and
        		// average labels take gui_text2 and gui_text1.
        		if (radioAverage.isChecked() == true) {
        			radioPk.setChecked(true);
        			labelPk.setTextColor(getResources().getColor(R.color.gui_text2));
        			labelAverage.setTextColor(getResources().getColor(R.color.gui_text1));
        		}
        		break;
            // Index 10 shows the T, t and tr rows and sets both time flags, while the pk2pk box,
            // label and radio are hidden.
            case 10://Bidirectional Triangle Wave":
            	headImage.setImageDrawable(getResources().getDrawable(R.drawable.peak2rms_triangle_pulse));
	        	hasDuration = 1; 
	        	hasRiseTime = 1; 
	        	hasOffset = 0;
             	labelPk2pk.setText("Apk-pk");
	    		inputPk2pk.setVisibility(View.INVISIBLE);
	    		labelPk2pk.setVisibility(View.INVISIBLE);
	    		inputT.setVisibility(View.VISIBLE);
	    		inputT.setVisibility(View.VISIBLE);
	    		inputt.setVisibility(View.VISIBLE);
	    		inputtr.setVisibility(View.VISIBLE);
	    		labelT.setVisibility(View.VISIBLE);
	    		labelt.setVisibility(View.VISIBLE);
	    		labeltr.setVisibility(View.VISIBLE);
	           	spinnerT.setVisibility(View.VISIBLE);
	    		spinnert.setVisibility(View.VISIBLE);
	    		spinnertr.setVisibility(View.VISIBLE);
	           	radioAverage.setVisibility(View.VISIBLE);
	    		radioRms.setVisibility(View.VISIBLE);
	    		radioPk.setVisibility(View.VISIBLE);
	    		radioPk2pk.setVisibility(View.INVISIBLE);
	    		// The pk2pk radio is hidden here, so a pk2pk check moves to peak, as in every case
	    		// that hides that radio.
	    		if (radioPk2pk.isChecked() == true) {
	    			radioPk.setChecked(true);
	    			labelPk.setTextColor(getResources().getColor(R.color.gui_text2));
	    			labelPk2pk.setTextColor(getResources().getColor(R.color.gui_text1));
	    		}
	  	        break;
            // Index 7 shows the T and t rows, hides the tr row and the pk2pk row, and sets only
            // hasDuration.
            case 7: //"Pos Square Sine Pulse":
	        	headImage.setImageDrawable(getResources().getDrawable(R.drawable.peak2rms_puls));
	        	hasDuration = 1; 
	        	hasRiseTime = 0; 
	        	hasOffset = 0;
             	labelPk2pk.setText("Apk-pk");
             	labelt.setText("t");
              	labeltr.setText("tr");
	    		inputPk2pk.setVisibility(View.INVISIBLE);
	    		labelPk2pk.setVisibility(View.INVISIBLE);
	    		spinnerT.setVisibility(View.VISIBLE);
	    		spinnert.setVisibility(View.VISIBLE);
	    		labelT.setVisibility(View.VISIBLE);
	    		labelt.setVisibility(View.VISIBLE);
	    		inputT.setVisibility(View.VISIBLE);
	    		inputt.setVisibility(View.VISIBLE);
	    		radioPk2pk.setVisibility(View.INVISIBLE);
	    		radioAverage.setVisibility(View.VISIBLE);
	    		radioRms.setVisibility(View.VISIBLE);
	    		radioPk.setVisibility(View.VISIBLE);
	    		inputtr.setVisibility(View.INVISIBLE);
	    		labeltr.setVisibility(View.INVISIBLE);
	    		spinnertr.setVisibility(View.INVISIBLE);
	    		if (radioPk2pk.isChecked() == true) {
	    			radioPk.setChecked(true);
	    			labelPk.setTextColor(getResources().getColor(R.color.gui_text2));
	    			labelPk2pk.setTextColor(getResources().getColor(R.color.gui_text1));
	    		}
	  	        break;
            // Same layout and flags as index 7, with a different header image.
            case 4: // Pos Square Sine Hwave Pulse":
	        	headImage.setImageDrawable(getResources().getDrawable(R.drawable.peak2rms_h_sinewave));
	        	hasDuration = 1; 
	        	hasRiseTime = 0; 
	        	hasOffset = 0;
             	labelPk2pk.setText("Apk-pk");
             	labelt.setText("t");
              	labeltr.setText("tr");
	    		inputPk2pk.setVisibility(View.INVISIBLE);
	    		labelPk2pk.setVisibility(View.INVISIBLE);
	    		spinnerT.setVisibility(View.VISIBLE);
	    		spinnert.setVisibility(View.VISIBLE);
	    		labelT.setVisibility(View.VISIBLE);
	    		labelt.setVisibility(View.VISIBLE);
	    		inputT.setVisibility(View.VISIBLE);
	    		inputt.setVisibility(View.VISIBLE);
	    		radioPk2pk.setVisibility(View.INVISIBLE);
	    		radioAverage.setVisibility(View.VISIBLE);
	    		radioRms.setVisibility(View.VISIBLE);
	    		radioPk.setVisibility(View.VISIBLE);
	    		inputtr.setVisibility(View.INVISIBLE);
	    		labeltr.setVisibility(View.INVISIBLE);
	    		spinnertr.setVisibility(View.INVISIBLE);
	    		if (radioPk2pk.isChecked() == true) {
	    			radioPk.setChecked(true);
	    			labelPk.setTextColor(getResources().getColor(R.color.gui_text2));
	    			labelPk2pk.setTextColor(getResources().getColor(R.color.gui_text1));
	    		}
	  	        break;
            // Index 3 shows no time rows and no pk2pk row, so calculate reads only the amplitude
            // box of the checked radio.
            case 3: //"Pos Hwave Sine Pulse":
          	    headImage.setImageDrawable(getResources().getDrawable(R.drawable.peak2rms_hr_sinewave));
	        	hasDuration = 0; 
	        	hasRiseTime = 0; 
	        	hasOffset = 0;
             	labelPk2pk.setText("Apk-pk");
             	labelt.setText("t");
              	labeltr.setText("tr");
	    		inputPk2pk.setVisibility(View.INVISIBLE);
	    		labelPk2pk.setVisibility(View.INVISIBLE);
	    		spinnerT.setVisibility(View.INVISIBLE);
	    		spinnert.setVisibility(View.INVISIBLE);
	    		labelT.setVisibility(View.INVISIBLE);
	    		labelt.setVisibility(View.INVISIBLE);
	    		inputT.setVisibility(View.INVISIBLE);
	    		inputt.setVisibility(View.INVISIBLE);
	    		radioPk2pk.setVisibility(View.INVISIBLE);
	    		radioAverage.setVisibility(View.VISIBLE);
	    		radioRms.setVisibility(View.VISIBLE);
	    		radioPk.setVisibility(View.VISIBLE);
	    		inputtr.setVisibility(View.INVISIBLE);
	    		labeltr.setVisibility(View.INVISIBLE);
	    		spinnertr.setVisibility(View.INVISIBLE);
	    		if (radioPk2pk.isChecked() == true) {
	    			radioPk.setChecked(true);
	    			labelPk.setTextColor(getResources().getColor(R.color.gui_text2));
	    			labelPk2pk.setTextColor(getResources().getColor(R.color.gui_text1));
	    		}
	  	        break;
            // Same layout and flags as index 3, with a different header image.
            case 2://"Pos Sinewave Pulse":
          	    headImage.setImageDrawable(getResources().getDrawable(R.drawable.peak2rms_fr_sinewave));
        		hasDuration = 0;
        	   	hasRiseTime = 0;
        	   	hasOffset = 0;
             	labelPk2pk.setText("Apk-pk");
             	labelt.setText("t");
              	labeltr.setText("tr");
	    		spinnerT.setVisibility(View.INVISIBLE);
	    		spinnert.setVisibility(View.INVISIBLE);
	    		labelT.setVisibility(View.INVISIBLE);
	    		labelt.setVisibility(View.INVISIBLE);
	    		inputT.setVisibility(View.INVISIBLE);
	    		inputt.setVisibility(View.INVISIBLE);
	    		radioPk2pk.setVisibility(View.INVISIBLE);
	    		radioAverage.setVisibility(View.VISIBLE);
	    		radioRms.setVisibility(View.VISIBLE);
	    		radioPk.setVisibility(View.VISIBLE);
	    		inputPk2pk.setVisibility(View.INVISIBLE);
	    		labelPk2pk.setVisibility(View.INVISIBLE);
	    		inputtr.setVisibility(View.INVISIBLE);
	    		labeltr.setVisibility(View.INVISIBLE);
	    		spinnertr.setVisibility(View.INVISIBLE);
	    		if (radioPk2pk.isChecked() == true) {
	    			radioPk.setChecked(true);
	    			labelPk.setTextColor(getResources().getColor(R.color.gui_text2));
	    			labelPk2pk.setTextColor(getResources().getColor(R.color.gui_text1));
	    		}
	  	        break;
            // Same layout and flags as index 8: pk2pk box and radio shown, average radio and all
            // time rows hidden.
            case 5: //"Square wave":
          	    headImage.setImageDrawable(getResources().getDrawable(R.drawable.peak2rms_square));
        		hasDuration = 0;
        	   	hasRiseTime = 0;
        	   	hasOffset = 0;
             	labelPk2pk.setText("Apk-pk");
             	labelt.setText("t");
              	labeltr.setText("tr");
        		inputPk2pk.setVisibility(View.VISIBLE);
        		labelPk2pk.setVisibility(View.VISIBLE);
        		inputT.setVisibility(View.INVISIBLE);
        		inputT.setVisibility(View.INVISIBLE);
        		inputt.setVisibility(View.INVISIBLE);
        		inputtr.setVisibility(View.INVISIBLE);
        		labelT.setVisibility(View.INVISIBLE);
        		labelt.setVisibility(View.INVISIBLE);
        		labeltr.setVisibility(View.INVISIBLE);
               	spinnerT.setVisibility(View.INVISIBLE);
        		spinnert.setVisibility(View.INVISIBLE);
        		spinnertr.setVisibility(View.INVISIBLE);
               	radioAverage.setVisibility(View.INVISIBLE);
        		radioRms.setVisibility(View.VISIBLE);
        		radioPk.setVisibility(View.VISIBLE);
        		radioPk2pk.setVisibility(View.VISIBLE);
        		if (radioAverage.isChecked() == true) {
        			radioPk.setChecked(true);
        			labelPk.setTextColor(getResources().getColor(R.color.gui_text2));
        			labelAverage.setTextColor(getResources().getColor(R.color.gui_text1));
        		}
	  	        break;
            // Index 6 shows the T and t rows, hides tr and the pk2pk row, and sets only
            // hasDuration.
            case 6: //"Saw tooth":
          	    headImage.setImageDrawable(getResources().getDrawable(R.drawable.peak2rms_saw));
        		hasDuration = 1;
        	   	hasRiseTime = 0;
        	   	hasOffset = 0;
             	labelPk2pk.setText("Apk-pk");
    	    	labelt.setText("t");
    	       	labeltr.setText("tr");
    	    	spinnerT.setVisibility(View.VISIBLE);
    	    	spinnert.setVisibility(View.VISIBLE);
    	    	labelT.setVisibility(View.VISIBLE);
    	    	labelt.setVisibility(View.VISIBLE);
    	    	inputT.setVisibility(View.VISIBLE);
    	    	inputt.setVisibility(View.VISIBLE);
    		    labelt.setVisibility(View.VISIBLE);
    		    labeltr.setVisibility(View.INVISIBLE);
    	    	inputPk2pk.setVisibility(View.INVISIBLE);
    	    	labelPk2pk.setVisibility(View.INVISIBLE);
    	    	radioPk2pk.setVisibility(View.INVISIBLE);
        		radioAverage.setVisibility(View.VISIBLE);
        		radioRms.setVisibility(View.VISIBLE);
        		radioPk.setVisibility(View.VISIBLE);
        		inputtr.setVisibility(View.INVISIBLE);
        		labeltr.setVisibility(View.INVISIBLE);
        		spinnertr.setVisibility(View.INVISIBLE);
        		if (radioPk2pk.isChecked() == true) {
        			radioPk.setChecked(true);
        			labelPk.setTextColor(getResources().getColor(R.color.gui_text2));
        			labelPk2pk.setTextColor(getResources().getColor(R.color.gui_text1));
        		}
	  	        break;
            // Same layout and flags as index 10: all three time rows shown and both time flags
            // set.
            case 9://"Trapezoidal":
          	    headImage.setImageDrawable(getResources().getDrawable(R.drawable.peak2rms_trapezoidal));
        		hasDuration = 1;
        	   	hasRiseTime = 1;
        	   	hasOffset = 0;
             	labelPk2pk.setText("Apk-pk");
             	labelt.setText("t");
              	labeltr.setText("tr");
        		inputPk2pk.setVisibility(View.INVISIBLE);
        		labelPk2pk.setVisibility(View.INVISIBLE);
        		inputT.setVisibility(View.VISIBLE);
        		inputT.setVisibility(View.VISIBLE);
        		inputt.setVisibility(View.VISIBLE);
        		inputtr.setVisibility(View.VISIBLE);
        		labelT.setVisibility(View.VISIBLE);
        		labelt.setVisibility(View.VISIBLE);
        		labeltr.setVisibility(View.VISIBLE);
               	spinnerT.setVisibility(View.VISIBLE);
        		spinnert.setVisibility(View.VISIBLE);
        		spinnertr.setVisibility(View.VISIBLE);
               	radioAverage.setVisibility(View.VISIBLE);
        		radioPk2pk.setVisibility(View.INVISIBLE);
        		radioRms.setVisibility(View.VISIBLE);
        		radioPk.setVisibility(View.VISIBLE);
        		if (radioPk2pk.isChecked() == true) {
        			radioPk.setChecked(true);
        			labelPk.setTextColor(getResources().getColor(R.color.gui_text2));
        			labelPk2pk.setTextColor(getResources().getColor(R.color.gui_text1));
        		}
	  	        break;
            // Index 11 reuses the pk2pk row as the offset input labelled Aoff, sets hasDuration
            // and hasOffset, shows T and t, and hides the RMS and average radios, leaving pk2pk
            // and peak as the only inputs.
            case 11://"DC Offset Saw Wave":
          	    headImage.setImageDrawable(getResources().getDrawable(R.drawable.peak2rms_saw_offset));
        		hasDuration = 1;
        	   	hasRiseTime = 0;
        	   	hasOffset = 1;
             	labelPk2pk.setText("Aoff");
    	    	labelt.setText("t");
    	       	labeltr.setText("tr");
    	    	inputPk2pk.setVisibility(View.VISIBLE);
    	    	labelPk2pk.setVisibility(View.VISIBLE);
    	    	spinnerT.setVisibility(View.VISIBLE);
    	    	spinnert.setVisibility(View.VISIBLE);
    	    	labelT.setVisibility(View.VISIBLE);
    	    	labelt.setVisibility(View.VISIBLE);
    	    	inputT.setVisibility(View.VISIBLE);
    	    	inputt.setVisibility(View.VISIBLE);
    		    inputtr.setVisibility(View.INVISIBLE);
    		    labeltr.setVisibility(View.INVISIBLE);
    	    	radioPk2pk.setVisibility(View.VISIBLE);
        		radioAverage.setVisibility(View.INVISIBLE);
        		radioRms.setVisibility(View.INVISIBLE);
        		radioPk.setVisibility(View.VISIBLE);
        		// Peak is checked here unconditionally, and all four amplitude labels are
        		// recoloured, so the screen always enters this waveform with peak as the input.
        		radioPk.setChecked(true);
    			labelPk.setTextColor(getResources().getColor(R.color.gui_text2));
    			labelPk2pk.setTextColor(getResources().getColor(R.color.gui_text1));
    			labelAverage.setTextColor(getResources().getColor(R.color.gui_text1));
    			labelRms.setTextColor(getResources().getColor(R.color.gui_text1));
    			spinnertr.setVisibility(View.INVISIBLE);
	  	        break;
            // Index 0 hides every time row and the pk2pk row and shows the average, RMS and peak
            // radios.
            case 0://"DC":
                	headImage.setImageDrawable(getResources().getDrawable(R.drawable.peak2rms_dc));
	    	        hasDuration = 0;
	        		hasRiseTime = 0;
	        		hasOffset = 0;
	            	labelPk2pk.setText("Apk-pk");
	        		labelt.setText("t");
	        		labeltr.setText("tr");
	             	inputPk2pk.setVisibility(View.INVISIBLE);
	        		labelPk2pk.setVisibility(View.INVISIBLE);
	        		inputT.setVisibility(View.INVISIBLE);
	        		inputT.setVisibility(View.INVISIBLE);
	        		inputt.setVisibility(View.INVISIBLE);
	        		inputtr.setVisibility(View.INVISIBLE);
	        		labelT.setVisibility(View.INVISIBLE);
	        		labelt.setVisibility(View.INVISIBLE);
	        		labeltr.setVisibility(View.INVISIBLE);
	               	spinnerT.setVisibility(View.INVISIBLE);
	        		spinnert.setVisibility(View.INVISIBLE);
	        		spinnertr.setVisibility(View.INVISIBLE);
	               	radioAverage.setVisibility(View.VISIBLE);
	        		radioRms.setVisibility(View.VISIBLE);
	        		radioPk.setVisibility(View.VISIBLE);
	        		// The pk2pk check moves to peak before the radio is hidden just below, so
	        		// calculate does not run the pk2pk block for a box hidden here.
	        		if (radioPk2pk.isChecked() == true) {
	        			radioPk.setChecked(true);
	        			labelPk.setTextColor(getResources().getColor(R.color.gui_text2));
	        			labelPk2pk.setTextColor(getResources().getColor(R.color.gui_text1));
	        		}
	        		radioPk2pk.setVisibility(View.INVISIBLE);
		  	        break;
            // Same layout and flags as indices 5 and 8: pk2pk shown, average radio and time rows
            // hidden.
            case 1://"Sine wave":
                	headImage.setImageDrawable(getResources().getDrawable(R.drawable.peak2rms_sinewave));
	    	        hasDuration = 0;
	        		hasRiseTime = 0;
	        		hasOffset = 0;
	            	labelPk2pk.setText("Apk-pk");
	        		labelt.setText("t");
	        		labeltr.setText("tr");
	             	inputPk2pk.setVisibility(View.VISIBLE);
	        		labelPk2pk.setVisibility(View.VISIBLE);
	        		inputT.setVisibility(View.INVISIBLE);
	        		inputT.setVisibility(View.INVISIBLE);
	        		inputt.setVisibility(View.INVISIBLE);
	        		inputtr.setVisibility(View.INVISIBLE);
	        		labelT.setVisibility(View.INVISIBLE);
	        		labelt.setVisibility(View.INVISIBLE);
	        		labeltr.setVisibility(View.INVISIBLE);
	               	spinnerT.setVisibility(View.INVISIBLE);
	        		spinnert.setVisibility(View.INVISIBLE);
	        		spinnertr.setVisibility(View.INVISIBLE);
	               	radioAverage.setVisibility(View.INVISIBLE);
	        		radioRms.setVisibility(View.VISIBLE);
	        		radioPk.setVisibility(View.VISIBLE);
	        		if (radioAverage.isChecked() == true) {
	        			radioPk.setChecked(true);
	        			labelPk.setTextColor(getResources().getColor(R.color.gui_text2));
	        			labelAverage.setTextColor(getResources().getColor(R.color.gui_text1));
	        		}
	        		radioPk2pk.setVisibility(View.VISIBLE);
		  	        break;
            // Positions outside 0 to 11 clear the three flags, show the Apk-pk box and hide the
            // time rows, but leave the image, label texts and radios as they were.
            default:
        		hasDuration = 0;
        	   	hasRiseTime = 0;
        	   	hasOffset = 0;
        		inputPk2pk.setVisibility(View.VISIBLE);
        		labelPk2pk.setVisibility(View.VISIBLE);
        		inputT.setVisibility(View.INVISIBLE);
        		inputT.setVisibility(View.INVISIBLE);
        		inputt.setVisibility(View.INVISIBLE);
        		inputtr.setVisibility(View.INVISIBLE);
        		labelT.setVisibility(View.INVISIBLE);
        		labelt.setVisibility(View.INVISIBLE);
        		labeltr.setVisibility(View.INVISIBLE);
               	spinnerT.setVisibility(View.INVISIBLE);
        		spinnert.setVisibility(View.INVISIBLE);
        		spinnertr.setVisibility(View.INVISIBLE);            	
            	break;
        	}
        	// calculate reads the flags just set above, so this call must stay after the switch;
        	// resetDefaults sets suppressRecalc first so the next call here clears the flag
        	// instead of recalculating.
        	if (suppressRecalc == 0)
        		calculate() ;
        	else 
        		suppressRecalc = 0 ;
	    }
	
	    public void onNothingSelected(AdapterView<?> parent) {
	      // Do nothing.
	    }
	});

        // "Clear" button
        
        Button clearButton = (Button) findViewById(R.id.button_clear);
  	    // Clear empties every box but leaves spinners, radios and the waveform layout unchanged,
  	    // and does not recalculate.
  	    clearButton.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	clearInputs() ;
		    }
  	    });
        
        // "Calculate" button
        
        Button peak2rmsButton = (Button) findViewById(R.id.button_peak2rms);
  	    peak2rmsButton.setOnClickListener(new OnClickListener() {
  	    	// The InputMethodManager is fetched once, when this listener object is created in
  	    	// initViews, and reused on each click.
  	    	InputMethodManager mgr = 
  	            (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		    @Override
		    public void onClick(View v) {
		    	calculate() ;
		        // After calculating, the soft keyboard is closed through the window token of the
		        // peak box; flag 0 asks for no special hide options.
		        mgr.hideSoftInputFromWindow(inputPk.getWindowToken(), 0);
		    }
  	    });               
    }

    
    /**
     * Reads the unit factors, then for each checked amplitude radio validates the needed inputs,
     * loads them into a WaveformConverter, calls the method for waveformIndex and writes the
     * engine's fields to the other boxes. Time rules differ per waveform: t must not exceed T for
     * indices 4, 6, 7 and 11, tr + t must not exceed T for 8 and 10, and 2 * tr + t must not
     * exceed T for 9; a broken rule shows a toast and skips the conversion.
     */
    public void calculate() {
    	double peakToPeak = 0;
    	double deltaT = 0;
        // Rounds to at most five decimals and drops trailing zeros, so for example 0.7071067 is
        // shown as 0.70711.
        final DecimalFormat df = new DecimalFormat("#.#####");
        final DecimalFormat formatNote = new DecimalFormat("#.###E0") ;
    	
    	// Set before any validation, so even a run that only shows a toast counts for
    	// showInterstitialAd.
    	calculated = true ;
    	
		// Built on each call and filled only with the inputs that the current flags and radio
		// allow.
		WaveformConverter engine = new WaveformConverter();
	      
		RadioButton peak2peakRadio = (RadioButton)findViewById(R.id.radio_peak2rms_pk2pk);
	    RadioButton peakRadio = (RadioButton)findViewById(R.id.radio_peak2rms_pk);
	    RadioButton rmsRadio = (RadioButton)findViewById(R.id.radio_peak2rms_RMS); 
	    RadioButton averageRadio = (RadioButton)findViewById(R.id.radio_peak2rms_average);

		// One toast serves every message in this call; each show below is preceded by setText, so
		// the starting text is never displayed, and CENTER gravity places it mid-screen.
		Toast toast = Toast.makeText(this, "Hello", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
	    
		String[] mUnits = getResources().getStringArray(R.array.unit_time);
		String[] mMultipliers = getResources().getStringArray(R.array.unit_time_d);// array unit_time_d contains factors of the time units from array unit_time

		// Every unit name is compared with each spinner's selected item; for example, if spinnerT
		// shows mUnits[3], timeMultiplier becomes the parsed value of mMultipliers[3].
		for (int i=0; i < mUnits.length; i++) {
			if (spinnerT.getSelectedItem().equals(mUnits[i])) {
				timeMultiplier = Double.parseDouble(mMultipliers[i]);
         		}
			if (spinnert.getSelectedItem().equals(mUnits[i])) {
				tMultiplier = Double.parseDouble(mMultipliers[i]);
	     		}
			if (spinnertr.getSelectedItem().equals(mUnits[i])) {
				trMultiplier = Double.parseDouble(mMultipliers[i]);
	     		}

		}
		
		// inputValid is a field, so it is reset here to keep a failure from the previous run from
		// blocking this one.
		inputValid = 1;

		try {
		// Peak-to-peak is the input: time values are read as the flags allow, then the pk2pk box,
		// and the peak, RMS, average and crest factor boxes are written.
		if (peak2peakRadio.isChecked()) {

			// Time fields are read only for waveforms that show them. engine.period gets T and
			// engine.duration gets t, each scaled by its spinner's factor.
			if(hasDuration == 1) {
			   	// An empty T or t box sets inputValid to 0 without any message at this point.
			   	if ((inputT.getText().length() == 0)||(inputT.getText().equals(" ")) 
			   			||(inputt.getText().length() == 0)||(inputt.getText().equals(" "))){
					inputValid = 0;
			   	}
			   	else{
			   		engine.period = Double.valueOf(inputT.getText().toString()) * timeMultiplier;
			   		engine.duration = Double.valueOf(inputt.getText().toString()) * tMultiplier;
			   	}
			}

			// The inputValid == 0 test keeps an earlier T or t failure in force, and tr is then
			// not read at all.
			if (hasRiseTime == 1){
			   	if ((inputtr.getText().length() == 0)
			   			||(inputtr.getText().equals(" ")) || (inputValid==0)){
			    	inputValid = 0;
			   	}
			   	else{
			   		engine.riseTime = Double.valueOf(inputtr.getText().toString()) * trMultiplier;
			   	}
			}
			   
			// The fill-in toast appears only when the pk2pk box itself is empty and nothing failed
			// earlier; after a missing time box the method stops silently and the result boxes
			// keep their old text.
			if ((inputPk2pk.getText().length() == 0)
					||(inputPk2pk.getText().equals(" ")) || (inputValid<1)){
			    if (inputValid > 0){
				    toast.setText(fillInText);
				    toast.show();
			    }
			    inputValid = 0;
			}
			else{
			    // For index 11 the box labelled Aoff is this same pk2pk box, so peakToPeak holds
			    // the offset that is compared with the peak below.
			    peakToPeak = Double.valueOf(inputPk2pk.getText().toString());
			    engine.peakToPeak = peakToPeak;
	
			// waveformIndex selects the converter method; waveforms with time rows check their
			// rule first and call the method only if it holds.
			switch (waveformIndex){
				case 1:		//"Sine wave":
					engine.fromPeakToPeakSine();
					break;
				case 2:		//"Pos Sinewave Pulse":
					engine.fromPeakToPeakSinePulse();
		            break;
		        case 11:	//"DC Offset Saw Wave":
				    // An empty peak box counts as 0 here, so any positive offset then fails the
				    // Apk against Aoff check.
				    engine.peak = inputPk.getText().length() == 0 ? 0 : Double.valueOf(inputPk.getText().toString());
				    if (engine.duration > engine.period){
					inputValid = 0;
					toast.setText("T must be higher than or equal to t");
					toast.show();
					}
				    else if (engine.peak < peakToPeak){
					inputValid = 0;
					toast.setText("Apk must be higher than or equal to Aoff.");
					toast.show();
				    }
					else{
						engine.fromPeakToPeakOffsetSawtooth();
					}
		            break;
				case 3:		//"Pos Hwave Sine Pulse":
					engine.fromPeakToPeakHalfSinePulse();
		            break;
				case 4:		//"Pos Square Sine Hwave Pulse":
				    if (engine.duration > engine.period){
				     	inputValid = 0;
				    	toast.setText("T must be higher than or equal to t");
				    	toast.show();
				    }
			        else{
			    		engine.fromPeakToPeakSquareHalfSinePulse();
			        }
				    break; 
				case 5: 	//"Square wave":
					engine.fromPeakToPeakSquare();
		            break;
				case 6:		//"Saw tooth":
			    	if (engine.duration > engine.period){
					inputValid = 0;
					toast.setText("T must be higher than t");
					toast.show();
			    	}
			        else{
						engine.fromPeakToPeakSawtooth();
			        }
		        	break;
				case 7:		//"Pos Square Sine Pulse":
			    	if (engine.duration > engine.period){
					inputValid = 0;
					toast.setText("T must be higher than or equal to t");
					toast.show();
			    	}
			        else{
			    		engine.fromPeakToPeakSquareSinePulse();
			        }
			        break;
				case 8:		//"Regular Triangle":
				    deltaT = (engine.riseTime+engine.duration);
				    if (deltaT > engine.period){		//Check RisTime ~ FallTime 
						inputValid = 0;
						toast.setText("T must be higher than or equal to tr + t");
						toast.show();
				    }
			        else{
						engine.fromPeakToPeakTriangle();
			        }
				    break;				    
				case 9:		//"Trapezoidal":
				    // Example with all three units equal: T 1, t 0.5 and tr 0.05 give deltaT 0.6
				    // and pass; t 0.95 gives 1.05 and shows the toast.
				    deltaT = (engine.riseTime*2+engine.duration);
				    if (deltaT > engine.period){		//Check RisTime ~ FallTime 
						inputValid = 0;
						toast.setText("T must be higher than or equal to 2*tr + t");
						toast.show();
				    }
				    else{
						engine.fromPeakToPeakTrapezoid();
				    }
					break;
				case 10:	//"Tri pulse":
				    // Example with equal units: T 1, t 0.5 and tr 0.05 give deltaT 0.55 and pass;
				    // t 0.98 gives 1.03 and shows the toast.
				    deltaT = (engine.riseTime + engine.duration);
				    if (deltaT > engine.period){		//Check RisTime ~ FallTime 
						inputValid = 0;
						toast.setText("T must be higher than or equal to tr + t");
						toast.show();
				    }
				    else{			    	
						engine.fromPeakToPeakTriPulse();
				    }
					break;
				case 0:		//"DC":
					engine.fromPeakToPeakDc();		
					break;
			    default:
					break;
			}
		    // Only a run with no rejection overwrites the four result boxes from the engine; a
		    // rejected time rule writes 0 into all four instead.
		    if (inputValid == 1) {
		    	// The replace turns a locale decimal comma into a dot, so the text stays readable
		    	// by Double.valueOf when this box becomes the input on a later run.
		    	inputPk.setText(df.format(engine.peak).replace(",", "."));
		    	inputRms.setText(df.format(engine.rms).replace(",", "."));
		    	inputAverage.setText(df.format(engine.average).replace(",", "."));
		    	inputCrestFactor.setText(df.format(engine.crestFactor).replace(",", "."));
		    }
		    else{
		    	inputPk.setText("0");
		    	inputAverage.setText("0");
		    	inputRms.setText("0");
		    	inputCrestFactor.setText("0");
		    }
			}
		  }
	    
	    // Peak is the input: time values and, for index 11, the offset are read as the flags
	    // allow, then the peak box, and the pk2pk, RMS, average and crest factor boxes are
	    // written.
	    if (peakRadio.isChecked()) {
		    
		    if(hasDuration == 1) {
		    	if ((inputT.getText().length() == 0)
		    			||(inputT.getText().equals(" "))
		    			||(inputt.getText().length() == 0)
		    			||(inputt.getText().equals(" "))){
		    		inputValid = 0;
		    	}
		    	else{
		    		engine.period = Double.valueOf(inputT.getText().toString()) * timeMultiplier;
		    		engine.duration = Double.valueOf(inputt.getText().toString()) * tMultiplier;
		    	}
		    }

		    if (hasRiseTime == 1){
		    	if ((inputtr.getText().length() == 0)||
		    			(inputtr.getText().equals(" ")) || (inputValid == 0)){
		    		inputValid = 0;
		    	}
		    	else{
		    		engine.riseTime = Double.valueOf(inputtr.getText().toString()) * trMultiplier;
		    	}
		    }
		    
		    // Only index 11 sets hasOffset; its offset lives in the box labelled Aoff, which is
		    // the pk2pk box, so on this path engine.peakToPeak carries the offset.
		    if (hasOffset == 1){
		    	if ((inputPk2pk.getText().length() == 0)
		    			||(inputPk2pk.getText().equals(" ")) || (inputValid == 0)){
		    		inputValid = 0;
		    	}
		    	else{
		    		engine.peakToPeak = Double.valueOf(inputPk2pk.getText().toString());
		    	}
		    }

		    // Unlike the pk2pk path, the fill-in toast shows whenever inputValid is 0 here, so a
		    // missing T, t, tr or offset also produces it, and the result boxes are left
		    // untouched.
		    if ((inputPk.getText().length() == 0)||
		    		(inputPk.getText().equals(" ")) || (inputValid == 0)){
			    toast.setText(fillInText);
			    toast.show();
		    	inputValid = 0;
			}
		    else{
				engine.peak = Double.valueOf(inputPk.getText().toString());
		      
		    switch (waveformIndex) {
			    case 1:		//"Sine wave":
		    		engine.fromPeakSine();		    		
			    	break;
			    case 2:		//"Pos Sinewave Pulse":
			    	engine.fromPeakSinePulse();
			        break; 
			    // Example: Aoff 0.2 with Apk 1 runs the conversion, while Apk 0.1 with Aoff 0.2
			    // fails the second check.
			    case 11:	//"DC Offset Saw Wave":
			    	if (engine.duration > engine.period){
			    		inputValid = 0;
			    		toast.setText("T must be higher than or equal to t");
			    		toast.show();
			    	}
			    	else if (engine.peak < engine.peakToPeak){
			    		inputValid = 0;
			    		toast.setText("Apk must be higher than or equal to Aoff.");
			    		toast.show();
			    	}
			    	else{
			    		engine.fromPeakOffsetSawtooth();
			    	}
			    	break;
			    case 3:		//"Pos Hwave Sine Pulse":
			    	engine.fromPeakHalfSinePulse();
			        break;
			    case 4:		//"Pos Square Sine Hwave Pulse":
			    	if (engine.duration > engine.period){
			    		inputValid = 0;
			    		toast.setText("T must be higher than or equal to t");
			    		toast.show();
			    	}
			    	else{
			    		engine.fromPeakSquareHalfSinePulse();
			    	}
			    	break;			
			    case 5: 	//"Square wave":
			    	engine.fromPeakSquare();
			        break;
			    case 6:		//"Saw tooth":
			    	if (engine.duration > engine.period){
			    		inputValid = 0;
			    		toast.setText("T must be higher than t");
			    		toast.show();
			    	}
			    	else{
			    		engine.fromPeakSawtooth();
			    	}
			    	break;				    
			    case 7:		//"Pos Square Sine Pulse":
			    	if (engine.duration > engine.period){
			    		inputValid = 0;
			    		toast.setText("T must be higher than or equal to t");
			    		toast.show();
			    	}
			    	else{
			    		engine.fromPeakSquareSinePulse();
			    	}
			    	break;
			    case 8:		//"Regular Triangle":				
			    	deltaT = (engine.riseTime + engine.duration);
			    	if (deltaT > engine.period){		//Check RisTime ~ FallTime 
			    		inputValid = 0;
			    		toast.setText("T must be higher than or equal to tr + t");
			    		toast.show();
			    	}
			    	else{
			    		engine.fromPeakTriangle();
			    	}
			    	break;				    
			    case 9:		//"Trapezoidal":			    	
			    	deltaT = (engine.riseTime * 2 + engine.duration);
			    	if (deltaT > engine.period){		//Check RisTime ~ FallTime 
			    		inputValid = 0;
			    		toast.setText("T must be higher than or equal to 2*tr + t");
			    		toast.show();
			    	}
			    	else{
			    		engine.fromPeakTrapezoid();
			    	}
			    	break;					    	
			    case 10:	//"Tri pulse":
			    	deltaT = (engine.riseTime + engine.duration);
			    	if (deltaT > engine.period){		//Check RisTime ~ FallTime 
			    		inputValid = 0;
			    		toast.setText("T must be higher than or equal to tr + t");
			    		toast.show();
			    	}
			    	else{
			    		engine.fromPeakTriPulse();
			    	}				    	
			    	break;
			    case 0:		//"DC":
			    	engine.fromPeakDc();		
			    	break;
			    default:
			    	break;
		    }
		    
		    // On success the peak box keeps the user's input and the other four boxes are
		    // rewritten; after a rejected rule RMS, average and crest factor show 0 while the
		    // pk2pk box keeps its last text.
		    if (inputValid == 1) {		    	
		    	inputPk2pk.setText(df.format(engine.peakToPeak).replace(",", "."));
		    	inputRms.setText(df.format(engine.rms).replace(",", "."));
		    	inputAverage.setText(df.format(engine.average).replace(",", "."));
		    	inputCrestFactor.setText(df.format(engine.crestFactor).replace(",", "."));
		    }
		    else{    		    	
		    	inputRms.setText("0");
		    	inputAverage.setText("0");
		    	inputCrestFactor.setText("0");
		    }
		    }
	    }

	    // RMS is the input; unlike the other paths, a t longer than T is clamped below instead of
	    // rejected, and when tr is shown t + 2 * tr must not exceed T before any waveform method
	    // runs.
	    if (rmsRadio.isChecked()) {

		 	if(hasDuration == 1){
		   		if ((inputT.getText().length() == 0)||
		   				(inputT.getText().equals(" ")) 
		   				||(inputt.getText().length() == 0)||
		   				(inputt.getText().equals(" "))){
		   			inputValid = 0;
		   		}
		   		else{
		   			engine.period = Double.valueOf(inputT.getText().toString()) * timeMultiplier;
		   			engine.duration = Double.valueOf(inputt.getText().toString()) * tMultiplier;
		   			// Unlike the other paths, RMS clamps t to T instead of rejecting it. The
		   			// clamped value is written back in t's own unit as engine.period / tMultiplier.
		   			// For example, if T's factor is 1e-3 and t's is 1e-6, T=1 puts 1000 back into
		   			// t.
		   			if (engine.duration > engine.period){
		   				engine.duration = engine.period;
				    	inputt.setText(df.format(engine.period / tMultiplier).replace(",", "."));
		   				toast.setText("Duration time (t) must be smaller than then period time (T)");
		   				toast.show();
		   			}
		   		}
		   	}
		    
			if (hasRiseTime == 1){
			   	if ((inputtr.getText().length() == 0)||
			   			(inputtr.getText().equals(" ")) || (inputValid==0)){
					inputValid = 0;
			   	}
			   	else{
			   		engine.riseTime = Double.valueOf(inputtr.getText().toString()) * trMultiplier;
			   		// The check uses the possibly clamped duration; with equal units, t 0.95 and
			   		// tr 0.05 give 1.05, which exceeds T 1 and sets inputValid to -1.
			   		if ((engine.duration + engine.riseTime*2)>engine.period){
			   			inputValid = -1;
			   			toast.setText("T must be higher than 2*tr + t");
			   			toast.show();
			   		}
			   	}
			} 
				
	    	// inputValid is 0 after a missing time box and -1 after the rise-time rule; in neither
	    	// case is the fill-in toast shown, so the rise-time message stays visible, and the
	    	// result boxes keep their old text.
	    	if ((inputRms.getText().length() == 0)
			    	||(inputRms.getText().equals(" ")) || (inputValid < 1)){
			    if (inputValid>0){
				    toast.setText(fillInText);
				    toast.show();
			    }
	    		inputValid = 0;
	    	}
	    	else{
				engine.rms = Double.valueOf(inputRms.getText().toString());
	      
	    	// Each case here calls its converter method only after its own time rule, applied to
	    	// the values left by the steps above.
	    	switch (waveformIndex) {
				case 1:		//"Sine wave":
					engine.fromRmsSine();		    		
					break;
				case 2:		//"Pos Sinewave Pulse":
					engine.fromRmsSinePulse();
		            break;
				case 3:		//"Pos Hwave Sine Pulse":
					engine.fromRmsHalfSinePulse();
		            break;
				case 4:		//"Pos Square Sine Hwave Pulse":
				    if (engine.duration > engine.period){
					inputValid = 0;
					toast.setText("T must be higher than or equal to t");
					toast.show();
							}
			        else{
			    		engine.fromRmsSquareHalfSinePulse();
			        }
				    break; 
				case 5: 	//"Square wave":
					engine.fromRmsSquare();
		            break;
				case 6:		//"Saw tooth":
			    	if (engine.duration > engine.period){
					    inputValid = 0;
					    toast.setText("T must be higher than t");
					    toast.show();
					}
			        else{
						engine.fromRmsSawtooth();
			        }
		        	break;
		        case 7:	//"Pos Square Sine Pulse":
			    	if (engine.duration > engine.period){
			    		inputValid = 0;
			    		toast.setText("T must be higher than or equal to t");
			    		toast.show();
			    	}
			        else{
			    		engine.fromRmsSquareSinePulse();
			        }
		        	break;
				case 8:		//"Regular Triangle":
				    deltaT = (engine.riseTime+engine.duration);
				    if (deltaT > engine.period){		//Check RisTime ~ FallTime 
						inputValid = 0;
						toast.setText("T must be higher than or equal to tr + t");
						toast.show();
				    }
			        else{
						engine.fromRmsTriangle();
			        }
				    break;
				case 9:		//"Trapezoidal":
				    deltaT = (engine.riseTime*2+engine.duration);
				    if (deltaT > engine.period){		//Check RisTime ~ FallTime 
						inputValid = 0;
						toast.setText("T must be higher than or equal to 2*tr + t");
						toast.show();
				    }
				    else{
						engine.fromRmsTrapezoid();
				    }
					break;
				case 10:	//"Tri pulse":
				    deltaT = (engine.riseTime + engine.duration);
				    if (deltaT > engine.period){		//Check RisTime ~ FallTime 
						inputValid = 0;
						toast.setText("T must be higher than or equal to tr + t");
						toast.show();
				    }
				    else{			    	
						engine.fromRmsTriPulse();
				     }
					 break;								
				case 0:		//"DC":
						engine.fromRmsDc();
						break;
				default:
						break;
			}
		    // Success rewrites pk2pk, peak, average and crest factor; a rejected rule in the
		    // switch writes 0 into all four.
		    if (inputValid == 1) {		    	
				inputPk2pk.setText(df.format(engine.peakToPeak).replace(",", "."));
				inputPk.setText(df.format(engine.peak).replace(",", "."));
				inputAverage.setText(df.format(engine.average).replace(",", "."));
				inputCrestFactor.setText(df.format(engine.crestFactor).replace(",", "."));
		    }
		    else{
				inputPk2pk.setText("0");
				inputPk.setText("0");
				inputAverage.setText("0");
				inputCrestFactor.setText("0");
		    }
	    	}
	    }

	    // Average is the input; the steps mirror the pk2pk path, including the silent stop when a
	    // time box is empty.
	    if (averageRadio.isChecked()) {

	    	if(hasDuration == 1){
		   		if ((inputT.getText().length() == 0)||(inputT.getText().equals(" ")) 
		   				||(inputt.getText().length() == 0)||
		   				(inputt.getText().equals(" "))){
		   			inputValid = 0;
		   		}
		   		else{
		   			engine.period = Double.valueOf(inputT.getText().toString()) * timeMultiplier;
		   			engine.duration = Double.valueOf(inputt.getText().toString()) * tMultiplier;
		   		}
		   	}
		    
			if (hasRiseTime == 1){
			   	if ((inputtr.getText().length() == 0)
			   			||(inputtr.getText().equals(" ")) || (inputValid == 0)){
					inputValid = 0;
			   	}
			   	else{
			   		engine.riseTime = Double.valueOf(inputtr.getText().toString()) * trMultiplier;
			   	}
			} 
				
	    	// As in the pk2pk path, the fill-in toast appears only when the average box is empty
	    	// and nothing earlier failed.
	    	if ((inputAverage.getText().length() == 0)
			    	||(inputAverage.getText().equals(" ")) 
			    	|| (inputValid < 1)){
			    if (inputValid>0){
				    toast.setText(fillInText);
				    toast.show();
			    }
	    		inputValid = 0;
	    	}
	    	else{
				// The average input goes into engine.average, the same field the other paths
				// write to the average box.
				engine.average = Double.valueOf(inputAverage.getText().toString());
		      
		    	// Indices 4, 6 and 7 need t not to exceed T, index 9 needs 2 * tr + t not to
		    	// exceed T and index 10 needs tr + t not to exceed T before their converter method
		    	// runs.
		    	switch (waveformIndex) {
					case 1:		//"Sine wave":
						break;
					case 2:		//"Pos Sinewave Pulse":
						engine.fromAverageSine();
			            break;
					case 3:		//"Pos Hwave Sine Pulse":
						engine.fromAverageHalfSinePulse();
			            break;
					case 4:		//"Pos Square Sine Hwave Pulse":
				    	if (engine.duration> engine.period){
							inputValid = 0;
					    	toast.setText("T must be higher than or equal to t");
					    	toast.show();
				    	}
					    else{
			    			engine.fromAverageSquareHalfSinePulse();
					    }
	
					    break; 
					case 5: 	//"Square wave":
					    break;
					case 6:		//"Saw tooth":
				    	if (engine.duration > engine.period){
							inputValid = 0;
					    	toast.setText("T must be higher than t");
					    	toast.show();
				    	}
					    else{
	        				engine.fromAverageSawtooth();
					    }
					    break;
					case 7:		//"Pos Square Sine Pulse":
				    	if (engine.duration > engine.period){
							inputValid = 0;
					    	toast.setText("T must be higher than or equal to t");
					    	toast.show();
				    	}
					    else{
			    			engine.fromAverageSquareSinePulse();
					    }
						break;
					case 8:		//"Regular Triangle":
					    break;
					case 9:		//"Trapezoidal":
					    deltaT = (engine.riseTime*2+engine.duration);
					    if (deltaT > engine.period){		//Check RisTime ~ FallTime 
							inputValid = 0;
							toast.setText("T must be higher than or equal to 2*tr + t");
							toast.show();
					    }
					    else{
							engine.fromAverageTrapezoid();
					    }
						break;
					case 10:		//"Tri pulse":
					    deltaT = (engine.riseTime + engine.duration);
					    if (deltaT > engine.period){		//Check RisTime ~ FallTime 
							inputValid = 0;
							toast.setText("T must be higher than or equal to tr + t");
							toast.show();
					    }
					    else{
							engine.fromAverageTriPulse();
					    }
						break;
					case 0:		//"DC":
							engine.fromAverageDc();
							break;
					default:
							break;
				}
			    // Success rewrites pk2pk, RMS, peak and crest factor; a rejected rule writes 0
			    // into all four.
			    if (inputValid == 1) {		    	
					inputPk2pk.setText(df.format(engine.peakToPeak).replace(",", "."));
					inputRms.setText(df.format(engine.rms).replace(",", "."));
					inputPk.setText(df.format(engine.peak).replace(",", "."));
					inputCrestFactor.setText(df.format(engine.crestFactor).replace(",", "."));
			    }
			    else{
					inputPk2pk.setText("0");
					inputPk.setText("0");
					inputRms.setText("0");
					inputCrestFactor.setText("0");
			    }
	    	}
	    }
		} catch (NumberFormatException e) {
			// Double.valueOf throws on text such as "." or "-" that passes the emptiness checks;
			// the fill-in toast is shown and the rest of this run is skipped.
			toast.setText(fillInText);
			toast.show();
		}
	}
    
    /**
     * Empties all eight boxes, including the crest factor, so the next calculate finds its input
     * box empty.
     */
    public void clearInputs() {
   		inputT.setText("");
   		inputt.setText("");
   		inputtr.setText("");
   		inputRms.setText("");
   		inputPk2pk.setText("");
   		inputPk.setText("");      		
   		inputAverage.setText("");
   		inputCrestFactor.setText("");
    }
    
    /**
     * Shows the ad only after at least one calculate call in this activity instance and only once
     * loading has finished; otherwise nothing happens.
     */
    public void showInterstitialAd ()
    {
    	// the ad is only created when ads are enabled
    	if (calculated && interstitialAd != null && interstitialAd.isLoaded())
        	interstitialAd.show() ;
    }
    
    /**
     * Restores what savePreferences stored in the prefFileName file; every key has a fallback, so
     * a first run shows T 1, t 0.5, tr 0.05, peak 1, waveform position 1, unit position 3 and only
     * the peak radio checked.
     */
    public void loadPreferences() {

	    SharedPreferences settings = getSharedPreferences(prefFileName, 0);
		   			   
	    inputT.setText(settings.getString("peak2rms_T", "1"));
		inputt.setText(settings.getString("peak2rms_t", "0.5"));
		inputtr.setText(settings.getString("peak2rms_tr", "0.05"));
		inputRms.setText(settings.getString("peak2rms_RMS", ""));
		inputPk.setText(settings.getString("peak2rms_pk", "1"));
	    inputPk2pk.setText(settings.getString("peak2rms_pk2pk", ""));
		inputAverage.setText(settings.getString("peak2rms_average", ""));
	    inputCrestFactor.setText(settings.getString("peak2rms_CF", ""));
		// Only the position is restored here; the flags and layout for that waveform are set in
		// onItemSelected, not in this method.
		spinnerWaveform.setSelection(settings.getInt("peak2rms_spinner_waveform", 1));
		spinnerT.setSelection(settings.getInt("peak2rms_spinner_T", 3));
		spinnert.setSelection(settings.getInt("peak2rms_spinner_t", 3));
	    spinnertr.setSelection(settings.getInt("peak2rms_spinner_tr", 3));
	    // Each radio is restored from its own key, so these stored booleans decide which blocks
	    // calculate runs.
	    radioPk2pk.setChecked(settings.getBoolean("peak2rms_radio_pk2pk", false));
		radioPk.setChecked(settings.getBoolean("peak2rms_radio_pk", true));
	    radioAverage.setChecked(settings.getBoolean("peak2rms_radio_average", false));
	    radioRms.setChecked(settings.getBoolean("peak2rms_radio_rms", false));	
   }

    /**
     * Loads the defaultFileName file written by saveDefaults, with the same fallbacks as
     * loadPreferences; the crest factor box is simply emptied because saveDefaults never stores
     * it.
     */
    public void resetDefaults() {
    	
    	// Set before the waveform selection below, so that onItemSelected clears it on its next
    	// call instead of recalculating.
    	suppressRecalc = 1 ;
    	
    	SharedPreferences settings = getSharedPreferences(defaultFileName, 0);
		
    	inputT.setText(settings.getString("peak2rms_T", "1"));
		inputt.setText(settings.getString("peak2rms_t", "0.5"));
		inputtr.setText(settings.getString("peak2rms_tr", "0.05"));
		inputRms.setText(settings.getString("peak2rms_RMS", ""));
		inputPk.setText(settings.getString("peak2rms_pk", "1"));
	    inputPk2pk.setText(settings.getString("peak2rms_pk2pk", ""));
		inputAverage.setText(settings.getString("peak2rms_average", ""));
	    inputCrestFactor.setText("");
		spinnerWaveform.setSelection(settings.getInt("peak2rms_spinner_waveform", 1));
		spinnerT.setSelection(settings.getInt("peak2rms_spinner_T", 3));
		spinnert.setSelection(settings.getInt("peak2rms_spinner_t", 3));
	    spinnertr.setSelection(settings.getInt("peak2rms_spinner_tr", 3));
	    radioPk2pk.setChecked(settings.getBoolean("peak2rms_radio_pk2pk", false));
		radioPk.setChecked(settings.getBoolean("peak2rms_radio_pk", true));
	    radioAverage.setChecked(settings.getBoolean("peak2rms_radio_average", false));
	    radioRms.setChecked(settings.getBoolean("peak2rms_radio_rms", false)); 
    }
    
    /**
     * Writes the current boxes, spinner positions and radio states to the defaultFileName file for
     * resetDefaults; unlike savePreferences it leaves out the crest factor.
     */
    public void saveDefaults() {

	    SharedPreferences settings = getSharedPreferences(defaultFileName, 0);
	    SharedPreferences.Editor editor = settings.edit();
		   
	    editor.putString("peak2rms_T", inputT.getText().toString());
		editor.putString("peak2rms_t", inputt.getText().toString());
		editor.putString("peak2rms_tr", inputtr.getText().toString());
		editor.putString("peak2rms_RMS", inputRms.getText().toString());
		editor.putString("peak2rms_pk", inputPk.getText().toString());
		editor.putString("peak2rms_pk2pk", inputPk2pk.getText().toString());
		editor.putString("peak2rms_average", inputAverage.getText().toString());
		editor.putInt("peak2rms_spinner_waveform", spinnerWaveform.getSelectedItemPosition());
		editor.putInt("peak2rms_spinner_T", spinnerT.getSelectedItemPosition());
		editor.putInt("peak2rms_spinner_t", spinnert.getSelectedItemPosition());
		editor.putInt("peak2rms_spinner_tr", spinnertr.getSelectedItemPosition());
		editor.putBoolean("peak2rms_radio_pk2pk", radioPk2pk.isChecked());
		editor.putBoolean("peak2rms_radio_pk", radioPk.isChecked());
		editor.putBoolean("peak2rms_radio_average", radioAverage.isChecked());
		editor.putBoolean("peak2rms_radio_rms", radioRms.isChecked());

	    // apply updates the in-memory preferences at once and writes to storage in the background,
	    // so the menu handler does not wait on the write.
	    editor.apply();
    }
    
    /**
     * Stores the full screen state, crest factor included, in the prefFileName file; onPause calls
     * it so the next onCreate restores the state through loadPreferences.
     */
    public void savePreferences() {

	    SharedPreferences settings = getSharedPreferences(prefFileName, 0);
	    SharedPreferences.Editor editor = settings.edit();
		   
	    editor.putString("peak2rms_T", inputT.getText().toString());
		editor.putString("peak2rms_t", inputt.getText().toString());
		editor.putString("peak2rms_tr", inputtr.getText().toString());
		editor.putString("peak2rms_RMS", inputRms.getText().toString());
		editor.putString("peak2rms_pk", inputPk.getText().toString());
		editor.putString("peak2rms_pk2pk", inputPk2pk.getText().toString());
		editor.putString("peak2rms_average", inputAverage.getText().toString());
		editor.putString("peak2rms_CF", inputCrestFactor.getText().toString());
		editor.putInt("peak2rms_spinner_waveform", spinnerWaveform.getSelectedItemPosition());
		editor.putInt("peak2rms_spinner_T", spinnerT.getSelectedItemPosition());
		editor.putInt("peak2rms_spinner_t", spinnert.getSelectedItemPosition());
		editor.putInt("peak2rms_spinner_tr", spinnertr.getSelectedItemPosition());
		editor.putBoolean("peak2rms_radio_pk2pk", radioPk2pk.isChecked());
		editor.putBoolean("peak2rms_radio_pk", radioPk.isChecked());
		editor.putBoolean("peak2rms_radio_average", radioAverage.isChecked());
		editor.putBoolean("peak2rms_radio_rms", radioRms.isChecked());

	    editor.apply();
   }
    
    /**
     * Seeds the time boxes and the peak box; in onCreate loadPreferences runs right after and sets
     * these four boxes again, from saved values or numerically equal fallbacks.
     */
    public void setDefaultValues() {
		inputT.setText("1");
		inputt.setText(".5");
		inputtr.setText(".05");
		inputPk.setText("1");
    }
    
  	/**
  	 * The superclass call finishes the activity first, then showInterstitialAd decides whether the
  	 * ad is shown.
  	 */
  	public void onBackPressed() {
   		super.onBackPressed() ;
   		showInterstitialAd() ;
	}
  	    
    /**
     * Order matters: the layout is set before initViews looks up views, initViews runs before
     * setDefaultValues and loadPreferences write into those views, and the ad is loaded last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
	    	                 
	    setContentView(R.layout.peak2rms);    
	    
	    // The application object, cast to global_var, decides whether the action bar shows an up
	    // arrow, which then arrives in onOptionsItemSelected as android.R.id.home.
	    if (((global_var) this.getApplication()).isHomeUpEnabled()) {
	    	ActionBar ab = getActionBar();
	    	ab.setDisplayHomeAsUpEnabled(true);
	   	}
	    
	    // Screens that global_var does not report as extra large are locked to portrait.
	    if (!((global_var) this.getApplication()).isXLarge())
	   		this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    
	    initViews() ;
	    
	    setDefaultValues();
	   
	    // initialize the values from last save if any
	    
	    loadPreferences() ;
	    
	    // Loading starts at creation so the ad can be ready when the user leaves with the back
	    // button; the unit id comes from global_var.
	    if (((global_var) this.getApplication()).getAdsEnabled()) {
	    
			adUnitId = ((global_var) this.getApplication()).getAdUnitId() ;
		    interstitialAd = new InterstitialAd(this);
		    interstitialAd.setAdUnitId(adUnitId);
	        adRequest = new AdRequest.Builder().build();
	        interstitialAd.loadAd(adRequest); 
	    }
	    
    }
    
    /**
     * Inflates the menu whose Reset_Default, Save_Default and help items are handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu (Menu menu) {    
    	super.onCreateOptionsMenu(menu);
    	MenuInflater inflater = getMenuInflater() ;
    	inflater.inflate (R.menu.clear_help_default_menu, menu) ;
    	return true;    	
    }
    
    /**
     * Handles the menu items and the up arrow; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
    
    	switch (item.getItemId()) {
    	case R.id.Reset_Default:
    		resetDefaults() ;
    		return true ;
    	case R.id.Save_Default:
    		saveDefaults() ;
    		return true ;
    	case R.id.help:
    		startActivity (new Intent(this, peak2rms_help.class)) ;
    		return true ;
     	// The up arrow just finishes this activity, which passes through onPause and so through
     	// savePreferences.
     	case android.R.id.home:
    		finish() ;
    		return true ;
    	}
    	return super.onOptionsItemSelected (item) ;
    }

    /**
     * Saving on every pause, not only on exit, keeps the screen state if the process is later
     * stopped while in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        savePreferences() ;
    }

 }
