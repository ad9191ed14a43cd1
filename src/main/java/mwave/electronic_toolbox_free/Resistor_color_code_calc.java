/*
 * Turns touches on the resistor band images into a color code, and shows the resistance,
 * tolerance, matching E series and temperature coefficient. Each band image's touch listener maps
 * the touch height to one of ten equal color zones. It stores that zone as a band index, recolors
 * the band's swatch, rebuilds the resistance from the band indexes and the multiplier table,
 * scales it to a unit prefix and asks ESeriesChecker whether it is a standard value. updateBands
 * switches between the 3, 4, 5 and 6 band layouts and keeps the tolerance row within what that
 * style allows. State is restored in onCreate (defaults first, then shared preferences) and saved
 * in onPause. An interstitial ad is loaded only when the application enables ads, and shown on
 * leaving only after a band was touched.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

public class Resistor_color_code_calc extends Activity {

	/**
	 * Ad fields stay null when ads are disabled, which is why showAdIfReady checks interstitialAd
	 * for null.
	 */
	private String adUnitId;
	private AdRequest adRequest;
	private InterstitialAd interstitialAd;

	/**
	 * Set in initViews from a string resource, and used as the shared preferences file name by
	 * loadPreferences and savePreferences, so initViews must run before either of them.
	 */
	public String prefFileName;

	/**
	 * These views act as color swatches. In 3 and 4 band modes band3Text shows the multiplier
	 * color and band4Text is hidden.
	 */
	private TextView band1Text;//color bands
	private TextView band2Text;
	private TextView band3Text;
	private TextView band4Text;
	private TextView band5Text;
	private TextView band6Text;

	/**
	 * Each image gets its own touch listener in initViews. The touch y, in the image's own
	 * coordinates, picks the color zone.
	 */
	private ImageView band1Image;//color images, the touch position selects the band color
	private ImageView band2Image;
	private ImageView band3Image;
	private ImageView band4Image;
	private ImageView band5Image;
	private ImageView band6Image;

	/**
	 * Created in initViews. It is asked whether a scaled resistance value is standard for a given
	 * E series row index.
	 */
	ESeriesChecker eSeriesChecker;

	private TextView toleranceText;//texts to display the tolerance, the E series and the PPM value
	private TextView eSeriesText;
	private TextView tempCoefText;
	private TextView resistorValueText;

	/**
	 * Row in eSeriesTable (0 to 9). Set by the tolerance band listener, resetDefaults,
	 * loadPreferences and the style rules in updateBands.
	 */
	private int eSeriesIndex;//index for the E series/tolerances table below
	/**
	 * Each index runs 0 to 9 and picks an entry from one of the ten-entry color arrays. band4Index
	 * also picks the multiplier.
	 */
	private int band1Index;//index of the chosen color per band
	private int band2Index;
	private int band3Index;
	private int band4Index;
	private int band5Index;
	private int band6Index;
	/**
	 * Shown as "<value> PPM/°C". Only the sixth band listener and the preferences change it.
	 */
	private int ppmValue;//the temperature coefficient value
	/**
	 * First holds the raw ohm value, then is overwritten with the prefix-scaled, rounded value.
	 * The 4-band tolerance handler reuses this scaled value without recomputing it.
	 */
	private double resistance;//resistor value for the E series checker

    /**
     * Assigned in onPrepareOptionsMenu. The band style cases in onOptionsItemSelected rename it,
     * so the menu must have been prepared first.
     */
    MenuItem bandMenuItem;
	/**
	 * Built at the end of initViews, so it exists before resetDefaults formats with it.
	 */
	DecimalFormat valueFormat;

    /**
     * Computed only on screens that are neither large nor extra large. There it sets the touch
     * zone height.
     */
    private int bandPixelWidth;//width in pixels of 1 band
	/**
	 * Screen density read from the application object. On small screens it is used in pixel math,
	 * for example 3.0 means three pixels per dp.
	 */
	float displayScale = 1;
    /**
     * Example for a small screen 1080 px wide with density 3: bandPixelWidth = 180 - 18 = 162, so
     * the zone is (int)(6.338028 × 162) = 1026 px tall.
     */
    private int totalZoneHeight;//height in pixels of the touch zone of a band
    /**
     * Total height divided into ten color zones, for example 1026 / 10 = 102 px per color with
     * integer division.
     */
    private int bandZoneHeight;//height in pixels of 1 color
    /**
     * Saved and restored through preferences. It decides the resistance formula: more than 4 bands
     * gives three digits, otherwise two.
     */
    private int bandCount = 4;//3 to 6 bands
    private String bandTitle = "4 Band";
    /**
     * Set by every band touch listener. showAdIfReady needs it to be true before showing an ad.
     */
    private boolean touched = false; //Has the color resistor been touched? an ad is only shown then
    private String unitSuffix;//Ohm unit with prefix
    /**
     * Ratio of touch zone height to band width, used only in the small screen sizing branch.
     */
    float scaleFactor = 6.338028f;

	/**
	 * Hex strings are parsed with Color.parseColor each time a swatch is recolored.
	 */
	private String colorBlack = "#000000";
	private String colorBrown = "#7B4121";
	private String colorRed = "#FF0000";
	private String colorOrange = "#ff6f00";
	private String colorYellow = "#FFFF00";
	private String colorGreen = "#007D00";
	private String colorBlue = "#0000FF";
	private String colorViolet = "#9933cc";
	private String colorGray = "#848284";
	private String colorGold = "#DEAE08";
	private String colorSilver = "#BDBEBD";
	private String colorWhite = "#ffffff";

	//color order per kind of band
	private String[] bandColors = {colorBlack, colorBrown,colorRed,colorOrange,colorYellow,colorGreen,colorBlue,colorViolet,colorGray,colorWhite};
	/**
	 * Index i matches multipliers[i]. Gold at index 8 means ×0.1 and silver at index 9 means
	 * ×0.01.
	 */
	private String[] multiplierColors = {colorBlack, colorBrown,colorRed,colorOrange,colorYellow,colorGreen,colorBlue,colorViolet,colorGold,colorSilver};
	/**
	 * Used to color the tolerance swatch in 5 and 6 band modes, indexed by the same band5Index
	 * values the listener assigns.
	 */
	private String[] digitColorsAlt = {colorBlack, colorBrown,colorRed,colorOrange,colorYellow,colorGreen,colorBlue,colorViolet,colorGray,colorWhite};
	/**
	 * In 4-band mode only indexes 8 (gold) and 9 (silver) are ever selected for tolerance. All
	 * other entries are black.
	 */
	private String[] toleranceColors = {colorBlack, colorBlack,colorBlack,colorBlack,colorBlack,colorBlack,colorBlack,colorBlack,colorGold,colorSilver};
	/**
	 * Index 0 to 7 gives 10 to that power, for example index 3 gives ×1000. Indexes 8 and 9 give
	 * 0.1 and 0.01.
	 */
	private Double[] multipliers = {1.0,10.0,100.0,1000.0,10000.0,100000.0,1000000.0,10000000.0,0.1,0.01};

    //E series assesment
    private String[][] eSeriesTable = {{"±50%","E3"},{"±20%","E6"},{"±10%","E12"},{"±5%","E24"},//tolerance and E series per index
            {"±2%","E48"},{"±1%","E96"},{"±0.5%","E192"},{"±0.25%","E192"},{"±0.1%","E192"},{"±0.05%","E192"}};

    /**
     * Table rows 6 to 9 all name E192, so clamping to 6 keeps the checker's index at most 6. The
     * shown label still reads the unclamped row.
     */
    private int eSeriesClamped;//E series index used for the check, at most 6
    /**
     * Decides whether eSeriesText shows "(Exx)" or is cleared.
     */
    private boolean eSeriesMatch;//did it pass the E series test?

    /**
     * Both flags come from the application object. Either one switches initViews to a fixed-height
     * touch zone, and a screen that is not extra large is locked to portrait.
     */
    private boolean xLarge = false; //from the screen size
    private boolean large = false; //from the screen size

    /**
     * Read in onCreate before initViews, which uses it to size the bands on small screens.
     */
    private int screenWidth; //this is in pixels, not in dp/dip

	/**
	 * Order matters: the layout must be set before initViews looks up views, initViews must run
	 * before resetDefaults (views, formatter, checker), and loadPreferences runs last so saved
	 * values override the defaults.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The up arrow enabled here arrives in onOptionsItemSelected as android.R.id.home.
		if (Build.VERSION.SDK_INT >= 14) {//refers to ActionBar existence
			getActionBar().setDisplayHomeAsUpEnabled(true); //enables back button top left
		}

		setContentView(R.layout.resistor_color_code);

		// The casts require the application object to be a global_var.
		displayScale = ((global_var) this.getApplication()).getDensity();
        xLarge = ((global_var) this.getApplication()).isXLarge();
        large = ((global_var) this.getApplication()).isLarge();
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
		// Pixel width, needed before initViews sizes the touch zones.
		screenWidth = displayMetrics.widthPixels;

        // Portrait is forced unless the screen is extra large. No landscape orientation is
        // requested here.
        if(!xLarge){
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //lock to portrait
        }
        if(!((global_var) this.getApplication()).isXLarge()){
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //lock to portrait
        }

        // Builds views and listeners. It also sets prefFileName and valueFormat, which the next
        // two calls rely on.
        initViews();

        //reset default vals
		resetDefaults();

		//load settings
		loadPreferences();

		// When ads are enabled, one interstitial is requested here. showAdIfReady displays it only
		// after loading finishes.
		if(((global_var) this.getApplication()).getAdsEnabled()) {
			adUnitId = ((global_var) this.getApplication()).getAdUnitId();

			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(adUnitId);
			adRequest = new AdRequest.Builder().build();
			// Load ads into Interstitial Ads
			interstitialAd.loadAd(adRequest);
		}
	}

	/**
	 * Looks up all views, computes the touch zone size, attaches one touch listener per band image
	 * and applies initial visibility. When called from onCreate, bandCount still holds its initial
	 * 4, so only the 4-band visibility branch runs; loadPreferences later applies the saved style
	 * through updateBands.
	 */
	private void initViews() {
 		this.getResources().getString(R.string.DEFAULT_FILE_NAME);
		// Stored for the preferences calls that follow in onCreate.
		prefFileName = this.getResources().getString(R.string.PREF_FILE_NAME);//gets name
		
		resistorValueText = (TextView) this.findViewById(R.id.resistor_value);
		toleranceText = (TextView) this.findViewById(R.id.resistor_tolerantie);
		eSeriesText = (TextView) this.findViewById(R.id.resistor_Eserie);
		tempCoefText = (TextView) this.findViewById(R.id.resistor_Tcoef);
		
		band1Text = (TextView) this.findViewById(R.id.resistor_band1);
		band2Text = (TextView) this.findViewById(R.id.resistor_band2);
		band3Text = (TextView) this.findViewById(R.id.resistor_band3);
		band4Text = (TextView) this.findViewById(R.id.resistor_band4);
		band5Text = (TextView) this.findViewById(R.id.resistor_band5);
		band6Text = (TextView) this.findViewById(R.id.resistor_band6);

		eSeriesChecker = new ESeriesChecker();//needed to be able to do E assesment

		// The first drawable is used for the tolerance band image in 4-band mode, the second in 5
		// and 6 band modes. Both are chosen in updateBands.
		toleranceDrawable1 = this.getResources().getDrawable(R.drawable.resistor_band_tol1).getCurrent();
		toleranceDrawable2 = this.getResources().getDrawable(R.drawable.resistor_band_tol2).getCurrent();

		band1Image = (ImageView) this.findViewById(R.id.resistor_img_band1);//fetch images for detecting touch
		band2Image = (ImageView) this.findViewById(R.id.resistor_img_band2);
		band3Image = (ImageView) this.findViewById(R.id.resistor_img_band3);
		band4Image = (ImageView) this.findViewById(R.id.resistor_img_band4);
		band5Image = (ImageView) this.findViewById(R.id.resistor_img_band5);
		band6Image = (ImageView) this.findViewById(R.id.resistor_img_band6);

		band1Image.setAdjustViewBounds(true);
		band2Image.setAdjustViewBounds(true);
		band3Image.setAdjustViewBounds(true);
		band4Image.setAdjustViewBounds(true);
		band5Image.setAdjustViewBounds(true);
		band6Image.setAdjustViewBounds(true);

        // On large screens the zone is 450 dp converted to pixels, for example 900 px at density
        // 2, giving 90 px per color.
        if(large || xLarge) {
			totalZoneHeight = (int) (displayScale * 450);
		}else{
			bandPixelWidth = (int) (screenWidth/6 - displayScale*6);
			totalZoneHeight = (int) (scaleFactor * bandPixelWidth);
		}

        // Integer division: any remainder pixels at the bottom fall outside every zone.
        bandZoneHeight = totalZoneHeight/10;//just to make the calculations below short and simple

		// First digit band. The strict comparisons mean a y exactly on a zone boundary, or beyond
		// ten zones, leaves band1Index unchanged. With 102 px zones, y = 350 lies between 306 and
		// 408 and picks index 3 (orange).
		band1Image.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				touched = true;
                float y = event.getY();
                //the first digit has no zone for black
                if (y > bandZoneHeight && y < bandZoneHeight*2){band1Index = 1;}
                if (y > bandZoneHeight*2 && y < bandZoneHeight*3){band1Index = 2;}
                if (y > bandZoneHeight*3 && y < bandZoneHeight*4){band1Index = 3;}
                if (y > bandZoneHeight*4 && y < bandZoneHeight*5){band1Index = 4;}
                if (y > bandZoneHeight*5 && y < bandZoneHeight*6){band1Index = 5;}
                if (y > bandZoneHeight*6 && y < bandZoneHeight*7){band1Index = 6;}
                if (y > bandZoneHeight*7 && y < bandZoneHeight*8){band1Index = 7;}
                if (y > bandZoneHeight*8 && y < bandZoneHeight*9){band1Index = 8;}
                if (y > bandZoneHeight*9 && y < bandZoneHeight*10){band1Index = 9;}

                band1Text.setBackgroundColor(Color.parseColor(bandColors[band1Index]));//call corresponding color info in Hex
				// Example, 4 bands: digits 4 and 7 with band4Index 2 give 47 × 100 = 4700. With 5
				// bands and a third digit 0 plus multiplier index 1, 470 × 10 also gives 4700.
				resistance = bandCount>4? ((band1Index*100)+(band2Index*10)+band3Index )*multipliers[band4Index] : ((band1Index*10)+band2Index)*multipliers[band4Index];

				// Picks the largest prefix the value reaches, for example 4700 becomes 4.7 with
				// "KΩ" and 2200000 becomes 2.2 with "MΩ".
				if(resistance >= 1e9){
					resistance = (resistance/1000000000);
					unitSuffix = "GΩ";
				} else if(resistance >= 1000000){
					resistance = (resistance/1000000);
					unitSuffix = "MΩ";
				} else if(resistance >= 1000){
					resistance = (resistance/1000);
					unitSuffix = "KΩ";
				} else{
					unitSuffix = "Ω";
				}
				// The checker gets the clamped index, while the label below uses the full row so
				// E192 rows 7 to 9 still show their names.
				eSeriesClamped = eSeriesIndex;//clamp e series
				if(eSeriesIndex>6){eSeriesClamped = 6;}
				// Products such as 47 × 0.01 can carry binary floating residue. Rounding to four
				// decimals gives the checker a clean value like 0.47.
				resistance = Math.round(resistance * 10000)/10000.0;//round resistance to 4 decimals when checking
				eSeriesMatch = eSeriesChecker.isStandardValue(resistance, eSeriesClamped);
                // The series name is shown only when the value is standard for that series,
                // otherwise the label is cleared.
                if(eSeriesMatch){eSeriesText.setText("("+eSeriesTable[eSeriesIndex][1]+")");}else{eSeriesText.setText("");}
				// The comma is replaced so locales that format decimals with a comma still show a
				// dot.
				resistorValueText.setText(valueFormat.format(resistance).replace(",", ".") + " " + unitSuffix);

                // Returning true keeps later events of the same gesture coming, so dragging
                // updates the color live.
                return true;
			}
		});

		// Second digit band. Unlike the first, its top zone selects black (0).
		band2Image.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				touched = true;
                float y = event.getY();
                if (y > 0 && y < bandZoneHeight){band2Index = 0;}
                if (y > bandZoneHeight && y < bandZoneHeight*2){band2Index = 1;}
                if (y > bandZoneHeight*2 && y < bandZoneHeight*3){band2Index = 2;}
                if (y > bandZoneHeight*3 && y < bandZoneHeight*4){band2Index = 3;}
                if (y > bandZoneHeight*4 && y < bandZoneHeight*5){band2Index = 4;}
                if (y > bandZoneHeight*5 && y < bandZoneHeight*6){band2Index = 5;}
                if (y > bandZoneHeight*6 && y < bandZoneHeight*7){band2Index = 6;}
                if (y > bandZoneHeight*7 && y < bandZoneHeight*8){band2Index = 7;}
                if (y > bandZoneHeight*8 && y < bandZoneHeight*9){band2Index = 8;}
                if (y > bandZoneHeight*9 && y < bandZoneHeight*10){band2Index = 9;}

                band2Text.setBackgroundColor(Color.parseColor(bandColors[band2Index]));
                // Same formula as the first band listener, so every digit change recomputes the
                // whole value from the stored indexes.
                resistance = bandCount>4? ((band1Index*100)+(band2Index*10)+band3Index )*multipliers[band4Index] : ((band1Index*10)+band2Index)*multipliers[band4Index];
				
				if(resistance >= 1e9){
					resistance = (resistance/1000000000);
					unitSuffix = "GΩ";
				} else if(resistance >= 1000000){
					resistance = (resistance/1000000);
					unitSuffix = "MΩ";
				} else if(resistance >= 1000){
					resistance = (resistance/1000);
					unitSuffix = "KΩ";
				} else{
					unitSuffix = "Ω";
				}
                // Rounding happens before the clamp here, but the two steps are independent, so
                // the result matches the first band's order.
                eSeriesClamped = eSeriesIndex;//clamp e series
                resistance = Math.round(resistance * 10000)/10000.0;//round resistance to 4 decimals when checking
                if(eSeriesIndex>6){eSeriesClamped = 6;}
                eSeriesMatch = eSeriesChecker.isStandardValue(resistance, eSeriesClamped);
                if(eSeriesMatch){eSeriesText.setText("("+eSeriesTable[eSeriesIndex][1]+")");}else{eSeriesText.setText("");}
                resistorValueText.setText(valueFormat.format(resistance).replace(",", ".") + " " + unitSuffix);
                return true;
				
			}
		});
		 
		// Third digit band. It only acts in 5 and 6 band modes, where it is the third significant
		// digit.
		band3Image.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				touched = true;
				// With fewer than 5 bands it returns false without changing anything, but touched
				// has already been set.
				if(bandCount<5){ return false;}
                float y = event.getY();
                if (y > 0 && y < bandZoneHeight){band3Index = 0;}
                if (y > bandZoneHeight && y < bandZoneHeight*2){band3Index = 1;}
                if (y > bandZoneHeight*2 && y < bandZoneHeight*3){band3Index = 2;}
                if (y > bandZoneHeight*3 && y < bandZoneHeight*4){band3Index = 3;}
                if (y > bandZoneHeight*4 && y < bandZoneHeight*5){band3Index = 4;}
                if (y > bandZoneHeight*5 && y < bandZoneHeight*6){band3Index = 5;}
                if (y > bandZoneHeight*6 && y < bandZoneHeight*7){band3Index = 6;}
                if (y > bandZoneHeight*7 && y < bandZoneHeight*8){band3Index = 7;}
                if (y > bandZoneHeight*8 && y < bandZoneHeight*9){band3Index = 8;}
                if (y > bandZoneHeight*9 && y < bandZoneHeight*10){band3Index = 9;}

                band3Text.setBackgroundColor(Color.parseColor(bandColors[band3Index]));
                resistance = bandCount>4? ((band1Index*100)+(band2Index*10)+band3Index )*multipliers[band4Index] : ((band1Index*10)+band2Index)*multipliers[band4Index];
				
				if(resistance >= 1e9){
					resistance = (resistance/1000000000);
					unitSuffix = "GΩ";
				} else if(resistance >= 1000000){
					resistance = (resistance/1000000);
					unitSuffix = "MΩ";
				} else if(resistance >= 1000){
					resistance = (resistance/1000);
					unitSuffix = "KΩ";
				} else{
					unitSuffix = "Ω";
				}
                eSeriesClamped = eSeriesIndex;//clamp e series
                resistance = Math.round(resistance * 10000)/10000.0;//round resistance to 4 decimals when checking
                if(eSeriesIndex>6){eSeriesClamped = 6;}
                eSeriesMatch = eSeriesChecker.isStandardValue(resistance, eSeriesClamped);
                if(eSeriesMatch){eSeriesText.setText("("+eSeriesTable[eSeriesIndex][1]+")");}else{eSeriesText.setText("");}
                resistorValueText.setText(valueFormat.format(resistance).replace(",", ".") + " " + unitSuffix);
                return true;
				
			}
		});
		
   		// Multiplier band. The zone index picks both the multiplier color and the factor from
   		// multipliers.
   		band4Image.setOnTouchListener(new View.OnTouchListener() {
  			@Override
			public boolean onTouch(View view, MotionEvent event) {
  				touched = true;
                float y = event.getY();
                if (y > 0 && y < bandZoneHeight){band4Index = 0;}
                if (y > bandZoneHeight && y < bandZoneHeight*2){band4Index = 1;}
                if (y > bandZoneHeight*2 && y < bandZoneHeight*3){band4Index = 2;}
                if (y > bandZoneHeight*3 && y < bandZoneHeight*4){band4Index = 3;}
                if (y > bandZoneHeight*4 && y < bandZoneHeight*5){band4Index = 4;}
                if (y > bandZoneHeight*5 && y < bandZoneHeight*6){band4Index = 5;}
                if (y > bandZoneHeight*6 && y < bandZoneHeight*7){band4Index = 6;}
                if (y > bandZoneHeight*7 && y < bandZoneHeight*8){band4Index = 7;}
                if (y > bandZoneHeight*8 && y < bandZoneHeight*9){band4Index = 8;}
                if (y > bandZoneHeight*9 && y < bandZoneHeight*10){band4Index = 9;}

                // In 5 and 6 band modes the fourth swatch shows the multiplier. Otherwise the
                // multiplier is mirrored into band3Index and drawn on band3Text, which is the
                // visible third stripe there.
                if(bandCount>4) {
                    resistance = ((band1Index*100)+(band2Index*10)+band3Index )*multipliers[band4Index];
                    band4Text.setBackgroundColor(Color.parseColor(multiplierColors[band4Index]));
                }else{
                    // Example: digits 4 and 7 with the gold zone (index 8) give 47 × 0.1 = 4.7 Ω.
                    resistance = ((band1Index*10)+band2Index)*multipliers[band4Index];
                    band3Index = band4Index;//with 3 or 4 bands the third band is the multiplier
                    band3Text.setBackgroundColor(Color.parseColor(multiplierColors[band3Index]));
                }

                if(resistance >= 1e9){
                    resistance = (resistance/1000000000);
                    unitSuffix = "GΩ";
                } else if(resistance >= 1000000){
                    resistance = (resistance/1000000);
                    unitSuffix = "MΩ";
                } else if(resistance >= 1000){
                    resistance = (resistance/1000);
                    unitSuffix = "KΩ";
                } else{
                    unitSuffix = "Ω";
                }
                eSeriesClamped = eSeriesIndex;//clamp e series
                resistance = Math.round(resistance * 10000)/10000.0;//round resistance to 4 decimals when checking
                if(eSeriesIndex>6){eSeriesClamped = 6;}
                eSeriesMatch = eSeriesChecker.isStandardValue(resistance, eSeriesClamped);
                if(eSeriesMatch){eSeriesText.setText("("+eSeriesTable[eSeriesIndex][1]+")");}else{eSeriesText.setText("");}
                resistorValueText.setText(valueFormat.format(resistance).replace(",", ".") + " " + unitSuffix);

                return true;
			}
		});
		
   		// Tolerance band. It sets the table row and swatch, then re-runs the E series check
   		// against the current resistance without changing the value itself.
   		band5Image.setOnTouchListener(new View.OnTouchListener() {
  			@Override
			public boolean onTouch(View view, MotionEvent event){
				touched = true;
  				float y = event.getY();

				// In 4-band mode only gold (row 3, ±5%, E24) and silver (row 2, ±10%, E12) can be
				// chosen. Touches elsewhere still re-run the check with the current values.
				if(bandCount==4) {
					if (y > bandZoneHeight * 8 && y < bandZoneHeight * 9) {
						eSeriesIndex = 3;
						band5Index = 8;
					}
					if (y > bandZoneHeight * 9 && y < bandZoneHeight * 10) {
						eSeriesIndex = 2;
						band5Index = 9;
					}
					// Colors come from toleranceColors, whose gold and silver entries match
					// indexes 8 and 9.
					band5Text.setBackgroundColor(Color.parseColor(toleranceColors[band5Index]));

					eSeriesClamped = eSeriesIndex;//clamp e series
					if (eSeriesIndex > 6) {
						eSeriesClamped = 6;
					}
					// This uses the resistance stored by the last band touch or band style change, scaled to
					// its unit prefix.
					eSeriesMatch = eSeriesChecker.isStandardValue(resistance, eSeriesClamped);
					if(!eSeriesMatch){eSeriesText.setText("");}else{eSeriesText.setText("("+eSeriesTable[eSeriesIndex][1]+")");}
				}else{

					//only the zones of colors with a tolerance can be selected
					if (y > bandZoneHeight && y < bandZoneHeight * 2) {
						eSeriesIndex = 5;
						band5Index = 1;
					}
					if (y > bandZoneHeight * 2 && y < bandZoneHeight * 3) {
						eSeriesIndex = 4;
						band5Index = 2;
					}
					if (y > bandZoneHeight * 5 && y < bandZoneHeight * 6) {
						eSeriesIndex = 6;
						band5Index = 5;
					}
					if (y > bandZoneHeight * 6 && y < bandZoneHeight * 7) {
						eSeriesIndex = 7;
						band5Index = 6;
					}
					if (y > bandZoneHeight * 7 && y < bandZoneHeight * 8) {
						eSeriesIndex = 8;
						band5Index = 7;
					}
					if (y > bandZoneHeight * 8 && y < bandZoneHeight * 9) {
						eSeriesIndex = 9;
						band5Index = 8;
					}

					band5Text.setBackgroundColor(Color.parseColor(digitColorsAlt[band5Index]));
					eSeriesClamped = eSeriesIndex;//clamp e series
					// The stored value is already rounded by the other listeners, so rounding
					// again here leaves it unchanged.
					resistance = Math.round(resistance * 10000)/10000.0;//round resistance to 4 decimals when checking
					if(eSeriesIndex>6) {eSeriesClamped = 6;}
					eSeriesMatch = eSeriesChecker.isStandardValue(resistance, eSeriesClamped);
					if(!eSeriesMatch){eSeriesText.setText("");}else{eSeriesText.setText("("+eSeriesTable[eSeriesIndex][1]+")");}
				}
                // Column 0 of the row holds the tolerance text, for example "±10%" for row 2.
                toleranceText.setText(""+eSeriesTable[eSeriesIndex][0]+"");
				return true;
			}
		});

   		// Temperature coefficient band, used only in 6-band mode where its image is visible.
   		band6Image.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				touched = true;
                float y = event.getY();
                //only the zones of colors with a temperature coefficient can be selected
                if (y > bandZoneHeight && y < bandZoneHeight*2){
                    ppmValue = 100;
                    band6Index = 1;
                }
                if (y > bandZoneHeight*2 && y < bandZoneHeight*3){
                    ppmValue = 50;
                    band6Index = 2;
                }
                if (y > bandZoneHeight*3 && y < bandZoneHeight*4){
                    ppmValue = 15;
                    band6Index = 3;
                }
                if (y > bandZoneHeight*4 && y < bandZoneHeight*5){
                    ppmValue = 25;
                    band6Index = 4;
                }
                if (y > bandZoneHeight*6 && y < bandZoneHeight*7){
                    ppmValue = 10;
                    band6Index = 6;
                }
                if (y > bandZoneHeight*7 && y < bandZoneHeight*8){
                    ppmValue = 5;
                    band6Index = 7;
                }
                if (y > bandZoneHeight*9 && y < bandZoneHeight*10){
                    ppmValue = 1;
                    band6Index = 9;
                }
                band6Text.setBackgroundColor(Color.parseColor(bandColors[band6Index]));
                tempCoefText.setText(ppmValue+" PPM/°C");
                return true;

			}
		}); 

		// Initial visibility by style. 3 and 4 band layouts hide the third digit stripe's touch
		// image, and only the 3-band layout hides the tolerance band.
		if(bandCount==6){
            band3Image.setVisibility(View.VISIBLE);
            band5Image.setVisibility(View.VISIBLE);
            band3Text.setVisibility(View.VISIBLE);
            band5Text.setVisibility(View.VISIBLE);
            band6Text.setVisibility(View.VISIBLE);
        }
        if(bandCount==5){
            band3Image.setVisibility(View.VISIBLE);
            band5Image.setVisibility(View.VISIBLE);
            band3Text.setVisibility(View.VISIBLE);
            band5Text.setVisibility(View.VISIBLE);
            band6Text.setVisibility(View.INVISIBLE);
        }
        if(bandCount==4){
            band3Image.setVisibility(View.INVISIBLE);
            band5Image.setVisibility(View.VISIBLE);
            band3Text.setVisibility(View.INVISIBLE);
            band5Text.setVisibility(View.VISIBLE);
            band6Text.setVisibility(View.INVISIBLE);
        }
		if(bandCount==3){
            band3Image.setVisibility(View.INVISIBLE);
            band5Image.setVisibility(View.INVISIBLE);
            band3Text.setVisibility(View.INVISIBLE);
            band5Text.setVisibility(View.INVISIBLE);
            band6Text.setVisibility(View.INVISIBLE);
            // A 3-band resistor has no tolerance band, so row 1 (±20%, E6) is fixed.
            eSeriesIndex=1;
        }

		// Pattern "#.##" prints at most two decimals and drops trailing zeros, for example 4.70
		// gives "4.7" and 1.234 gives "1.23".
		valueFormat = new DecimalFormat("#.##");
	}

    /**
     * Shows the preloaded interstitial only if ads are enabled (non-null), the ad has finished
     * loading and the user touched a band. Called when leaving through back or the up arrow.
     */
    public void showAdIfReady() {
        if(touched && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
    /**
     * Reads the saved style, tolerance row, coefficient and band indexes, recolors the swatches,
     * then hands off to updateBands to fix visibility, enforce the tolerance rules and recompute
     * the displayed value. Its defaults match resetDefaults.
     */
    public void loadPreferences(){
        SharedPreferences sharedPrefs = getSharedPreferences(prefFileName, 0);

        //load values
        ppmValue = sharedPrefs.getInt("resistor_ppm", 1);
        // Default row 2 means ±10%, E12.
        eSeriesIndex = sharedPrefs.getInt("resistor_E", 2);
        bandCount = sharedPrefs.getInt("resistor_band_nr", 4);
        bandTitle = sharedPrefs.getString("resistor_BAND_TITLE", "4 Band");//pulldown value indicator

        band1Index = sharedPrefs.getInt("resistor_col_b1_nr", 1);
        band2Index = sharedPrefs.getInt("resistor_col_b2_nr", 0);
        band3Index = sharedPrefs.getInt("resistor_col_b3_nr", 0);
        band4Index = sharedPrefs.getInt("resistor_col_b4_nr", 0);
        band5Index = sharedPrefs.getInt("resistor_col_b5_nr", 9);
        band6Index = sharedPrefs.getInt("resistor_col_b6_nr", 9);

        //update views
        band1Text.setBackgroundColor(Color.parseColor(bandColors[band1Index]));
        band2Text.setBackgroundColor(Color.parseColor(bandColors[band2Index]));
        band3Text.setBackgroundColor(Color.parseColor(bandColors[band3Index]));
        band4Text.setBackgroundColor(Color.parseColor(multiplierColors[band4Index]));
        band5Text.setBackgroundColor(Color.parseColor(bandColors[band5Index]));
        band6Text.setBackgroundColor(Color.parseColor(bandColors[band6Index]));
        // updateBands recomputes the value for every style it handles, so this raw value only
        // matters for a band count outside 3 to 6.
        resistance =  bandCount>4? ((band1Index*100)+(band2Index*10)+band3Index )*multipliers[band4Index] : ((band1Index*10)+band2Index)*multipliers[band4Index];
        updateBands(bandCount, resistance);
    }

    //preferences
    public void savePreferences(){
        // Mode 0 is MODE_PRIVATE. Keys must match loadPreferences exactly. apply() writes
        // asynchronously, so onPause does not block on disk.
        SharedPreferences sharedPrefs = getSharedPreferences(prefFileName, 0);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        //save values
        editor.putInt("resistor_E", eSeriesIndex);
        editor.putInt("resistor_band_nr", bandCount);
        editor.putString("resistor_BAND_TITLE", bandTitle);//pulldown value indicator
        editor.putInt("resistor_ppm", ppmValue);
        editor.putInt("resistor_col_b1_nr", band1Index);
        editor.putInt("resistor_col_b2_nr", band2Index);
        editor.putInt("resistor_col_b3_nr", band3Index);
        editor.putInt("resistor_col_b4_nr", band4Index);
        editor.putInt("resistor_col_b5_nr", band5Index);
        editor.putInt("resistor_col_b6_nr", band6Index);
        editor.apply();
    }

    /**
     * Applies a band style: it sets image and swatch visibility, restricts the tolerance row,
     * recomputes resistance from the indexes (replacing the passed value for styles 3 to 6),
     * scales it to a prefix, stores the rounded value in the field, runs the E series check and
     * refreshes the value and tolerance texts.
     */
    void updateBands(int bandCount, double resistance){//update views + E series check
        switch(bandCount) {
            case 6:
                band3Image.setVisibility(View.VISIBLE);
                band5Image.setVisibility(View.VISIBLE);
                // 5 and 6 band resistors use the second tolerance drawable, which offers the
                // precision colors handled by the tolerance listener.
                band5Image.setImageDrawable(toleranceDrawable2);

                band6Image.setVisibility(View.VISIBLE);
                band3Text.setVisibility(View.VISIBLE);
                band4Text.setVisibility(View.VISIBLE);
                band5Text.setVisibility(View.VISIBLE);
                band6Text.setVisibility(View.VISIBLE);

				// Precision styles start at row 4. Red (index 2) is chosen to match ±2% when the
				// previous row was coarser.
				if (eSeriesIndex<4) {eSeriesIndex=4;band5Index=2;}//at least the 5th value of the table (E48/±2%)
				if (band3Index > 9) {band3Index = 9;}
				band1Text.setBackgroundColor(Color.parseColor(bandColors[band1Index]));
                band2Text.setBackgroundColor(Color.parseColor(bandColors[band2Index]));
                band3Text.setBackgroundColor(Color.parseColor(bandColors[band3Index]));
                band4Text.setBackgroundColor(Color.parseColor(multiplierColors[band4Index]));
                band5Text.setBackgroundColor(Color.parseColor(bandColors[band5Index]));
                band6Text.setBackgroundColor(Color.parseColor(bandColors[band6Index]));
                // Example: digits 1, 0, 0 with multiplier index 2 give 100 × 100 = 10000, shown as
                // 10 KΩ.
                resistance = ((band1Index*100)+(band2Index*10)+band3Index)*multipliers[band4Index];
                tempCoefText.setText(ppmValue+" PPM/°C");
                break;
            case 5:
                band3Image.setVisibility(View.VISIBLE);
                band5Image.setVisibility(View.VISIBLE);
                band5Image.setImageDrawable(toleranceDrawable2);

                band6Image.setVisibility(View.INVISIBLE);
                band3Text.setVisibility(View.VISIBLE);
                band4Text.setVisibility(View.VISIBLE);
                band5Text.setVisibility(View.VISIBLE);
                // GONE removes the sixth swatch from the layout, while INVISIBLE keeps its space.
                band6Text.setVisibility(View.GONE);

				if(eSeriesIndex<4) {eSeriesIndex=4;band5Index=2;}//at least the 5th value of the table (E48/±2%)
				if (band3Index > 9) {band3Index = 9;}
				band1Text.setBackgroundColor(Color.parseColor(bandColors[band1Index]));
                band2Text.setBackgroundColor(Color.parseColor(bandColors[band2Index]));
                band3Text.setBackgroundColor(Color.parseColor(bandColors[band3Index]));
                band4Text.setBackgroundColor(Color.parseColor(multiplierColors[band4Index]));
                band5Text.setBackgroundColor(Color.parseColor(bandColors[band5Index]));
                band6Text.setBackgroundColor(Color.parseColor(bandColors[band6Index]));
                resistance = ((band1Index*100)+(band2Index*10)+band3Index)*multipliers[band4Index];
                tempCoefText.setText("");
                break;
            case 4:
                // In 4-band mode band3Index stands for the multiplier, mirroring band4Index just
                // as the multiplier listener does.
                band3Index = band4Index;//with 4 bands the third band is the multiplier
                band3Text.setBackgroundColor(Color.parseColor(bandColors[band3Index]));

                band5Image.setImageDrawable(toleranceDrawable1);
                band3Image.setVisibility(View.INVISIBLE);
                band4Image.setVisibility(View.VISIBLE);
                band5Image.setVisibility(View.VISIBLE);
                band6Image.setVisibility(View.INVISIBLE);
                band3Text.setVisibility(View.VISIBLE);
				band5Text.setVisibility(View.VISIBLE);
				band4Text.setVisibility(View.INVISIBLE);
				band6Text.setVisibility(View.GONE);
				// Only rows 2 and 3 can be picked by the 4-band tolerance listener, so any other
				// row is reset to silver (index 9, ±10%).
				if (eSeriesIndex<2 || eSeriesIndex >3){//if eseriesIndex is not 2 or 3 (E12/E24)
					eSeriesIndex=2;band5Index=9;
					band5Text.setBackgroundColor(Color.parseColor(bandColors[band5Index]));
				}

                band1Text.setBackgroundColor(Color.parseColor(bandColors[band1Index]));
                band2Text.setBackgroundColor(Color.parseColor(bandColors[band2Index]));
                band3Text.setBackgroundColor(Color.parseColor(multiplierColors[band3Index]));
                band5Text.setBackgroundColor(Color.parseColor(toleranceColors[band5Index]));
                // Example: digits 1 and 0 with multiplier index 3 give 10 × 1000 = 10000, shown as
                // 10 KΩ.
                resistance = ((band1Index*10)+band2Index)*multipliers[band3Index];
                tempCoefText.setText("");
                break;
            case 3:
                band3Index = band4Index;
                band3Text.setBackgroundColor(Color.parseColor(bandColors[band3Index]));

                band3Image.setVisibility(View.INVISIBLE);
                band5Image.setVisibility(View.INVISIBLE);
                band6Image.setVisibility(View.INVISIBLE);
                band3Text.setVisibility(View.VISIBLE);
                band4Text.setVisibility(View.INVISIBLE);
                band5Text.setVisibility(View.INVISIBLE);
                band6Text.setVisibility(View.GONE);
                // 3-band resistors always use row 1 (±20%, E6).
                eSeriesIndex=1;

                band1Text.setBackgroundColor(Color.parseColor(bandColors[band1Index]));
                band2Text.setBackgroundColor(Color.parseColor(bandColors[band2Index]));
                band3Text.setBackgroundColor(Color.parseColor(multiplierColors[band3Index]));

                resistance = ((band1Index*10)+band2Index)*multipliers[band3Index];
                tempCoefText.setText("");

            // Case 3 has no break of its own, so control continues here and leaves the switch.
            default:
                break;
        }

		// Same prefix thresholds as the touch listeners, so the label and unit match whichever
		// path last updated them.
		if(resistance >= 1e9){
			resistance = (resistance/1000000000);
			unitSuffix = "GΩ";
		} else if(resistance>=1000000){
			resistance = (resistance/1000000);
			unitSuffix = "MΩ";
		} else if(resistance>=1000){
			resistance = (resistance/1000);
			unitSuffix = "KΩ";
		} else{
			unitSuffix = "Ω";
		}
		
		// The field, not the parameter, is what the 4-band tolerance listener later reads, so it
		// must hold the scaled, rounded value.
		this.resistance = Math.round(resistance * 10000)/10000.0;//keep the field in step for the tolerance handler
		// This check uses the local scaled value and the row as the switch left it.
		eSeriesMatch = eSeriesChecker.isStandardValue(resistance, eSeriesIndex);
 		if(!eSeriesMatch){
 			eSeriesText.setText("");
 		}else{
 			eSeriesText.setText("("+eSeriesTable[eSeriesIndex][1]+")");
 		}
 		
 		// Tolerance text is refreshed here because the switch may have changed the row.
 		toleranceText.setText(""+eSeriesTable[eSeriesIndex][0]);
 		resistorValueText.setText(valueFormat.format(resistance).replace(",", ".") + " " + unitSuffix);
    }

    /**
     * Puts the calculator back to a 4-band brown-black-black-silver resistor, that is 10 Ω at ±10%
     * (E12), with coefficient 1. Views, the formatter and the checker must already exist, so
     * initViews has to run first. The value shown comes from the resistance field, which is still
     * 0.0 on the first call from onCreate.
     */
    public void resetDefaults(){
		resistorValueText.setText("");
		toleranceText.setText("");

        //first set the internal values, then the UI
        bandCount = 4;
        bandTitle = "4 Band";
        band1Index = 1;
        band2Index = 0;
        band3Index = 0;
        band4Index = 0;
        band5Index = 9;//tolerance
        band6Index = 9;//temp coef
        unitSuffix = "Ω";
        eSeriesIndex = 2;

        // Index 1 (brown) matches band1Index as set just above.
        band1Text.setBackgroundColor(Color.parseColor(bandColors[1]));
        band2Text.setBackgroundColor(Color.parseColor(bandColors[band2Index]));
        band3Text.setBackgroundColor(Color.parseColor(bandColors[band3Index]));
        band4Text.setBackgroundColor(Color.parseColor(multiplierColors[band4Index]));
        band5Text.setBackgroundColor(Color.parseColor(bandColors[band5Index]));
        band6Text.setBackgroundColor(Color.parseColor(bandColors[band6Index]));
        ppmValue = 1;

        toleranceText.setText(""+eSeriesTable[eSeriesIndex][0]);
        resistorValueText.setText(valueFormat.format(resistance).replace(",", ".") + " " + unitSuffix);

        eSeriesClamped = eSeriesIndex;
        resistorValueText.setText(valueFormat.format(resistance).replace(",", ".") + " " + unitSuffix);
        eSeriesMatch = eSeriesChecker.isStandardValue(resistance, eSeriesIndex);
        if(eSeriesMatch){eSeriesText.setText("("+eSeriesTable[eSeriesIndex][1]+")");}else{eSeriesText.setText("");}
        toleranceText.setText(""+eSeriesTable[eSeriesIndex][0]);
        tempCoefText.setText(""+"");
    }

	/**
	 * Inflates the menu with the reverse calculator, help and band style entries handled below.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.resistor_color_code_menu, menu);
		return true;
	}
	
	/**
	 * Opens other screens, leaves the activity, or switches band style. Each style case sets
	 * bandCount before calling updateBands, which reads the field values.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()){

            case R.id.Reverse_Color_code:
                Intent colorsIntent = new Intent(this, resistor_color_code_reverse_calc.class);
                startActivity(colorsIntent);
                return true;
            case R.id.help:
                Intent helpIntent = new Intent(this, resistor_color_code_help.class);
                startActivity(helpIntent);
                return true;

            // The ad is requested before finish so it can appear as the activity closes.
            case (android.R.id.home)://the "<-" on top of the action bar
                showAdIfReady();
                finish(); // kill current activity and go back
            	return true;
            case (R.id.Band3)://we have 3, 4, 5 and 6 band styles
                bandCount = 3;
				// The 0 passed here is replaced inside updateBands, which recomputes the value
				// from the band indexes.
				updateBands(bandCount, 0);
				bandTitle = "3 Band";
				bandMenuItem.setTitle(bandTitle);
                return true;
            case (R.id.Band4):
            	bandCount = 4;
            	updateBands(bandCount, 0);
            	bandTitle = "4 Band";
            	bandMenuItem.setTitle(bandTitle);
                return true;
            case (R.id.Band5):
            	bandCount = 5;
            	updateBands(bandCount, 0);
            	bandTitle = "5 Band";
            	bandMenuItem.setTitle(bandTitle);
                return true;
            case (R.id.Band6):
        		// Coming from 3 or 4 bands, the multiplier sits in band3Index, so it is copied to
        		// band4Index, where 6-band mode expects it.
        		if (bandCount < 5) band4Index = band3Index;
        		bandCount = 6;
        		bandTitle = "6 Band";
        		bandMenuItem.setTitle(bandTitle);
        		updateBands(bandCount, 0);
        		 return true;

    	default:
			return super.onOptionsItemSelected(menuItem);
		}
	}

    /**
     * Runs before the menu is shown. It caches the band style item so style selections can rename
     * it, and shows the current style.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        bandMenuItem = menu.findItem(R.id.Band); //get band item
        bandMenuItem.setTitle(bandTitle);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        savePreferences();
    }

    /**
     * The ad is offered after the default back handling has started finishing the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showAdIfReady();
    }

    /**
     * Assigned in initViews and swapped onto the tolerance band image by updateBands: the first
     * for 4 bands, the second for 5 and 6 bands.
     */
    private Drawable toleranceDrawable1;
    private Drawable toleranceDrawable2;
}
