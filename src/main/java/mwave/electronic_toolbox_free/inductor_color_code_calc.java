/*
 * Turns touches on four vertical color-strip images into an inductor value and tolerance, shown as
 * text. Each touch handler maps the touch height to a color index and recomputes (10·first digit +
 * second digit) microhenries times a multiplier. It then rescales to nH, uH, mH or H, rounds and
 * formats the result. onCreate must call initViews, resetDefaults and loadPreferences in that
 * order, and onPause saves the band state to SharedPreferences. The menu switches between 3- and
 * 4-band layouts through updateBandVisibility, and an interstitial ad appears on back or home only
 * after a band was touched.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

public class inductor_color_code_calc extends Activity {

	/**
	 * Created in onCreate only when the application object reports ads enabled; otherwise it stays
	 * null, which showAdIfReady checks before use.
	 */
	private InterstitialAd interstitialAd;
	private AdRequest adRequest;
	private String adUnitId;

	/**
	 * Set to true by every band touch handler; showAdIfReady shows an ad only when this is true.
	 */
	private boolean calcRequested = false;

	/**
	 * Read from string resources in initViews, so initViews must run before loadPreferences or
	 * savePreferences use it.
	 */
	public String prefFileName;

	DecimalFormat formatter;
	private TextView valueView;
	private TextView toleranceView;
	private ImageView band1Image;
	private TextView band1View;
	private ImageView band2Image;
	private TextView band2View;
	private ImageView band3Image;
	private TextView band3View;

	private ImageView band4Image;
	private TextView band4View;

	/**
	 * Band-4 touches set values 1 through 7, and the 3-band layout forces 1, the ±20% row.
	 */
	private int eSeriesIndex; // index into toleranceTable
	private int seriesCopy; // eSeriesIndex limited to 5
	private int bandCount = 4;// number of color bands: 3 or 4
	private int ppm;// parts per million
	private int band1Index;
	private int band2Index;
	private int band3Index;
	private int band4Index;
	/**
	 * Assigned in onPrepareOptionsMenu, which the framework calls before the menu is shown, so the
	 * Band_3 and Band_4 handlers can set its title.
	 */
	MenuItem bandMenuItem;// used for updating band texts
	private String bandTitle = "4 Band";

	private int bandHeight;
	private int imageHeight;
	private int heightBase; // normal_size
	private int screenWidth;

	/**
	 * Holds henries right after the formula, but is then overwritten with the number in the
	 * display unit, so what it means depends on where it is read.
	 */
	private double inductance;

	private String unit;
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
	private String colorSilver = "#BDBEBD";// tolerance 10%
	private String colorWhite = "#ffffff";

	// Colors are set as hexadecimal strings
	private String [] digitColors =
	{ colorBlack, colorBrown, colorRed, colorOrange, colorYellow, colorGreen,
			colorBlue, colorViolet, colorGray, colorWhite };

	/**
	 * Indices 0 to 7 follow the multiplierValues powers of ten, while gold (8) and silver (9)
	 * stand for ×0.1 and ×0.01.
	 */
	private String [] multiplierColors =
	{ colorBlack, colorBrown, colorRed, colorOrange, colorYellow, colorGreen,
			colorBlue, colorViolet, colorGold, colorSilver };

	/**
	 * Indexed by band4Index; slots 5 to 7 are filler, since the band-4 touch handler only selects
	 * 0 to 4, 8 and 9.
	 */
	private String[] toleranceColors = {colorBlack, colorBrown, colorRed, colorOrange, colorYellow,
			colorBlack, colorBlack, colorBlack, colorGold, colorSilver};

	/**
	 * Indexed by band3Index and applied to the two-digit value in microhenries; for example
	 * brown-black-red gives 10 × 1e-6 × 100 = 1e-3 H.
	 */
	private Double[] multiplierValues = {1d, 10d, 100d, 1e+3, 10e+3, 100e+3, 1e+6, 10e+6,
			0.1d, 0.01d};

	/**
	 * Replaced in onCreate with the density reported by the application object before initViews
	 * sizes the images.
	 */
	float density = 1;

	/**
	 * Each row holds the tolerance text (column 0, shown in toleranceView) and an E-series label;
	 * the row number is eSeriesIndex.
	 */
	private String[][] toleranceTable = {
			{"\u00B150%", "E3"},
			{"\u00B120%", "E6"},
			{"\u00B11%", "E96"},
			{"\u00B12%", "E48"},
			{"\u00B13%", "E48"},
			{"\u00B14%", "E24"},
			{"\u00B15%", "E24"},
			{"\u00B110%", "E12"}
	};

	/**
	 * Both flags are copied from the application object in onCreate and decide whether initViews
	 * uses a fixed image height.
	 */
	private boolean xLarge = false;
	private boolean large = false;

	/**
	 * Example on a normal screen: width 720 and density 2 give heightBase = 120 − 12 = 108 and
	 * imageHeight = (int)(6.338028 × 108) = 684.
	 */
	float heightScale = 6.338028f;

	/////////////////////////////////////////
	// sub functions
	/////////////////////////////////////////
	private void initViews() {

		// Reading the file name here is why initViews has to precede loadPreferences.
		prefFileName=getResources().getString(R.string.PREF_FILE_NAME);

		valueView = (TextView) findViewById(R.id.inductor_color_value);
		toleranceView = (TextView) findViewById(R.id.inductor_color_tolerantie);

		band1View = (TextView) findViewById(R.id.inductor_color_band1);
		band2View = (TextView) findViewById(R.id.inductor_color_band2);
		band3View = (TextView) findViewById(R.id.inductor_color_band3);
		band4View = (TextView) findViewById(R.id.inductor_color_band4);

		band1Image = (ImageView) findViewById(R.id.inductor_color_img_band1);
		band2Image = (ImageView) findViewById(R.id.inductor_color_img_band2);
		band3Image = (ImageView) findViewById(R.id.inductor_color_img_band3);
		band4Image = (ImageView) findViewById(R.id.inductor_color_img_band4);

		band1Image.setAdjustViewBounds(true);
		band2Image.setAdjustViewBounds(true);
		band3Image.setAdjustViewBounds(true);
		band4Image.setAdjustViewBounds(true);

		// define image heights based on screen dimensions and screen densities
		if (large || xLarge) {
			// Large screens get a fixed height, for example 675 px at density 1.5.
			imageHeight=(int) (450*density);
		}
		// heightScale defines the netto height of an image without taking into account the base pixels
		else {
			heightBase = (int) (screenWidth/6 - 6 * density);
			imageHeight = (int) (heightScale * heightBase);
		}

		// Each image is treated as ten stacked stripes, and stripe k covers touch heights strictly
		// between k·bandHeight and (k+1)·bandHeight. A touch exactly on a boundary, or below the
		// tenth stripe, matches no branch and keeps the previous index.
		bandHeight = imageHeight/10; // width of a color = 1/10 of imageHeight
		band1Image.setMaxHeight(imageHeight);
		band2Image.setMaxHeight(imageHeight);
		band3Image.setMaxHeight(imageHeight);
		band4Image.setMaxHeight(imageHeight);

		// Fires for every MotionEvent (down, move, up), so dragging a finger along the strip
		// updates the result continuously.
		band1Image.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				calcRequested=true;
				// getY is relative to the touched view, not the screen.
				float hit = motionEvent.getY(); // get touched pixel // ranges from zero at top to height of the image
				if (hit > 0 * bandHeight) {
				}
				if (hit > 1 * bandHeight && hit < 2 * bandHeight) {
					band1Index = 1;
				} // BROWN
				if (hit > 2 * bandHeight && hit < 3 * bandHeight) {
					band1Index = 2;
				} // RED
				if (hit > 3 * bandHeight && hit < 4 * bandHeight) {
					band1Index = 3;
				} // ORANGE
				if (hit > 4 * bandHeight && hit < 5 * bandHeight) {
					band1Index = 4;
				} // YELLOW
				if (hit > 5 * bandHeight && hit < 6 * bandHeight) {
					band1Index = 5;
				} // GREEN
				if (hit > 6 * bandHeight && hit < 7 * bandHeight) {
					band1Index = 6;
				} // BLUE
				if (hit > 7 * bandHeight && hit < 8 * bandHeight) {
					band1Index = 7;
				} // VIOLET
				if (hit > 8 * bandHeight && hit < 9 * bandHeight) {
					band1Index = 8;
				} // GRAY
				if (hit > 9 * bandHeight && hit < 10 * bandHeight) {
					band1Index = 9;
				} // WIT

				band1View.setBackgroundColor(Color.parseColor(digitColors[band1Index]));

				// calculate inductance
				inductance = ((band1Index * 10) + band2Index) * 1.0e-6 * multiplierValues[band3Index];

				// inductance < 1u, show nH
				if (inductance < 1.0e-6) {
					// Example: brown-black-silver gives 10 × 1e-6 × 0.01 = 1e-7 H, which is below
					// 1e-6, so it is shown as 100 nH.
					inductance = inductance * 1e9;
					unit = "nH";
				}
				// inductance < 1m, show uH
				else if (inductance < 1.0e-3) {
					// Example: brown-black-black gives 1e-5 H, so this branch shows 10 uH.
					inductance = inductance * 1.0e6;
					unit = "uH";
				}
				// inductance < 1, show mH
				else if (inductance < 1.0) {
					inductance = inductance * 1.0e3;
					unit = "mH";
				}
				// inductance > 1, show H
				else
					unit = "H";

				// Keeps eSeriesIndex within 0 to 5 in a separate copy; eSeriesIndex itself is left
				// unchanged.
				seriesCopy = eSeriesIndex;
				if (eSeriesIndex > 5) {
					seriesCopy = 5;
				}
				// Math.round of value × 10000 keeps four decimals, e.g. 0.12345 becomes 1235 and
				// then 0.1235. The "#.##" formatter then displays only "0.12".
				double roundedValue = Math.round(inductance * 10000);
				inductance = roundedValue / 10000; // get 4 positions behind decimal point
				// DecimalFormat follows the default locale, so a comma decimal separator is
				// replaced to always display a dot.
				valueView.setText(formatter.format(inductance).replace(",", ".") + " " + unit);

				// Returning true consumes the touch, which keeps the following move events coming
				// to this listener.
				return true;// most of the time unimportant
			} // end onTouch
		}); // END-OF-BAND-1

		// Same stripe-to-index mapping as band 1, but for the second significant digit, including
		// black (0).
		band2Image.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				calcRequested=true;
				float hit = motionEvent.getY(); // get touched pixel // ranges from zero at top to height of the image
				if (hit > 0 * bandHeight && hit < 1 * bandHeight) {
					band2Index = 0;
				} // BLACK
				if (hit > 1 * bandHeight && hit < 2 * bandHeight) {
					band2Index = 1;
				} // BROWN
				if (hit > 2 * bandHeight && hit < 3 * bandHeight) {
					band2Index = 2;
				} // RED
				if (hit > 3 * bandHeight && hit < 4 * bandHeight) {
					band2Index = 3;
				} // ORANGE
				if (hit > 4 * bandHeight && hit < 5 * bandHeight) {
					band2Index = 4;
				} // YELLOW
				if (hit > 5 * bandHeight && hit < 6 * bandHeight) {
					band2Index = 5;
				} // GREEN
				if (hit > 6 * bandHeight && hit < 7 * bandHeight) {
					band2Index = 6;
				} // BLUE
				if (hit > 7 * bandHeight && hit < 8 * bandHeight) {
					band2Index = 7;
				} // VIOLET
				if (hit > 8 * bandHeight && hit < 9 * bandHeight) {
					band2Index = 8;
				} // GRAY
				if (hit > 9 * bandHeight && hit < 10 * bandHeight) {
					band2Index = 9;
				} // WIT
				// The second band uses digit colors, the same table as band 1.
				band2View.setBackgroundColor(Color.parseColor(digitColors[band2Index]));

				// calculate inductance
				inductance = ((band1Index * 10) + band2Index) * 1.0e-6 * multiplierValues[band3Index];

				if (inductance < 1.0e-6) {
					inductance = inductance * 1e9;
					unit = "nH";
				}
				// inductance < 1m, show uH
				else if (inductance < 1.0e-3) {
					inductance = inductance * 1.0e6;
					unit = "uH";
				}
				// inductance < 1, show mH
				else if (inductance < 1.0) {
					inductance = inductance * 1.0e3;
					unit = "mH";
				}
				// inductance > 1, show H
				else
					unit = "H";

				seriesCopy = eSeriesIndex;

				double roundedValue = Math.round(inductance * 10000);
				inductance = roundedValue / 10000; // get 4 positions behind decimal point
				if (eSeriesIndex > 5) {
					seriesCopy = 5;
				}
				valueView.setText(formatter.format(inductance).replace(",", ".") + " " + unit);
				return true;// most of the time unimportant
			} // end onTouch
		}); // END-OF-BAND-2

		// The third band selects the multiplier. Only stripes 0 to 4, 8 and 9 assign band3Index
		// here, so the reachable factors are ×1 to ×10k, ×0.1 and ×0.01.
		band3Image.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				calcRequested=true;
				float hit = motionEvent.getY(); // get touched pixel // ranges from zero at top to height of the image
				if (hit > 0 * bandHeight && hit < 1 * bandHeight) {
					band3Index = 0;
				} // BLACK
				if (hit > 1 * bandHeight && hit < 2 * bandHeight) {
					band3Index = 1;
				} // BROWN
				if (hit > 2 * bandHeight && hit < 3 * bandHeight) {
					band3Index = 2;
				} // RED
				if (hit > 3 * bandHeight && hit < 4 * bandHeight) {
					band3Index = 3;
				} // ORANGE
				if (hit > 4 * bandHeight && hit < 5 * bandHeight) {
					band3Index = 4;
				} // YELLOW
				if (hit > 5 * bandHeight) {}// GREEN
				if (hit > 6 * bandHeight) {}// BLUE
				if (hit > 7 * bandHeight) {}// VIOLET
				if (hit > 8 * bandHeight && hit < 9 * bandHeight) {
					band3Index = 8;
				} // GOUD
				if (hit > 9 * bandHeight && hit < 10 * bandHeight) {
					band3Index = 9;
				} // SILVER

				// update inductance result
				inductance = ((band1Index * 10) + band2Index) * 1.0e-6 * multiplierValues[band3Index];
				// Uses multiplierColors rather than digitColors so that indices 8 and 9 paint gold
				// and silver.
				band3View.setBackgroundColor(Color.parseColor(multiplierColors[band3Index]));

				if (inductance < 1.0e-6) {
					inductance = inductance * 1e9;
					unit = "nH";
				}
				// inductance < 1m, show uH
				else if (inductance < 1.0e-3) {
					inductance = inductance * 1.0e6;
					unit = "uH";
				}
				// inductance < 1, show mH
				else if (inductance < 1.0) {
					inductance = inductance * 1.0e3;
					unit = "mH";
				}
				// inductance > 1, show H
				else
					unit = "H";

				seriesCopy = eSeriesIndex;
				double roundedValue = Math.round(inductance * 10000);
				inductance = roundedValue / 10000; // get 4 positions behind decimal point
				if (eSeriesIndex > 5) {
					seriesCopy = 5;
				}
				valueView.setText(formatter.format(inductance).replace(",", ".") + " " + unit);
				return true;// most of the time unimportant
			} // end onTouch
		}); // END-OF-BAND-3

		// Each stripe sets two things: band4Index (the color slot) and eSeriesIndex (the
		// toleranceTable row). Black maps to ±20%, brown ±1%, red ±2%, orange ±3%, yellow ±4%,
		// gold ±5% and silver ±10%.
		band4Image.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				calcRequested=true;
				float hit = motionEvent.getY(); // get touched pixel // ranges from zero at top to height of the image
				if (hit > 0 * bandHeight && hit < 1 * bandHeight) {
					eSeriesIndex = 1;
					band4Index=0;
				}
				if (hit > 1 * bandHeight && hit < 2 * bandHeight) {
					eSeriesIndex = 2;
					band4Index=1;
				}
				if (hit > 2 * bandHeight && hit < 3 * bandHeight) {
					eSeriesIndex = 3;
					band4Index=2;
				}
				if (hit > 3 * bandHeight && hit < 4 * bandHeight) {
					eSeriesIndex = 4;
					band4Index=3;
				}
				if (hit > 4 * bandHeight && hit < 5 * bandHeight) {
					eSeriesIndex = 5;
					band4Index=4;
				}
				if (hit > 5 * bandHeight) {
				}
				if (hit > 6 * bandHeight) {
				}
				if (hit > 7 * bandHeight) {
				}
				if (hit > 8 * bandHeight && hit < 9 * bandHeight) {
					eSeriesIndex = 6;
					band4Index=8; // GOLD
				}
				if (hit > 9 * bandHeight && hit < 10 * bandHeight) {
					eSeriesIndex = 7;
					band4Index=9; // SILVER
				}

				band4View.setBackgroundColor(Color.parseColor(toleranceColors[band4Index]));

				seriesCopy = eSeriesIndex;
				double roundedValue = Math.round(inductance * 10000);
				inductance = roundedValue / 10000; // get 4 positions behind decimal point
				if (eSeriesIndex > 5) {
					seriesCopy = 5;
				}

				// Only the tolerance text changes; this handler does not rewrite the value text.
				toleranceView.setText(toleranceTable[eSeriesIndex][0]);

				return true;// most of the time unimportant
			} // end onTouch
		});// END-OF-BAND-4

		// set band visibility depending on the number of bands
		if (bandCount == 4) {
			// enable image and textboxes
			band4Image.setVisibility(ImageView.VISIBLE);
			// Hidden here, but loadPreferences then calls updateBandVisibility, which makes
			// band3View visible in both layouts.
			band3View.setVisibility(View.INVISIBLE);
			band4View.setVisibility(View.VISIBLE);
		}
		if (bandCount == 3) {
			// disable image and band4textview
			band4Image.setVisibility(ImageView.INVISIBLE);
			band3View.setVisibility(View.INVISIBLE);
			band4View.setVisibility(View.INVISIBLE);
			// Row 1 of toleranceTable is ±20%.
			eSeriesIndex = 1; // force E6 tolerance
		}
		// Built at the end of initViews; resetDefaults and every touch handler format with it, so
		// it must exist before resetDefaults runs. The "#.##" pattern shows at most two fraction
		// digits and drops trailing zeros.
		formatter = new DecimalFormat("#.##");
	}

	/**
	 * Shows an ad only after at least one band touch, when the ad object exists and has finished
	 * loading; otherwise it does nothing.
	 */
	public void showAdIfReady() {
		if (calcRequested && interstitialAd != null) {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		}
	}

	public void loadPreferences() {

		// Mode 0 is MODE_PRIVATE.
		SharedPreferences settings = getSharedPreferences(prefFileName, 0);

		//parts per million
		ppm = settings.getInt("inductor_color_ppm", 1);

		bandTitle = settings.getString("inductor_color_BAND_TITLE", "4 Band");
		// These defaults match resetDefaults: brown-black-black with a brown fourth band, i.e. 10
		// uH at ±1%.
		eSeriesIndex = settings.getInt("inductor_color_E", 2);
		bandCount = settings.getInt("inductor_color_band_nr", 4);

		band1Index = settings.getInt("inductor_color_col_b1_nr", 1);
		band2Index = settings.getInt("inductor_color_col_b2_nr", 0);
		band3Index = settings.getInt("inductor_color_col_b3_nr", 0);
		band4Index = settings.getInt("inductor_color_col_b4_nr", 1);

		// show the last setting on the band*View textviews
		band1View.setBackgroundColor  (Color.parseColor(digitColors     [band1Index]));
		// Bands 3 and 4 are painted from digitColors here, but updateBandVisibility repaints them
		// from the multiplier and tolerance tables right after.
		band2View.setBackgroundColor  (Color.parseColor(digitColors     [band2Index]));
		band3View.setBackgroundColor  (Color.parseColor(digitColors     [band3Index]));
		band4View.setBackgroundColor  (Color.parseColor(digitColors     [band4Index]));

		// rebuild inductance value
		inductance = ((band1Index * 10) + band2Index) * 1.0e-6 * multiplierValues[band3Index];

		// Stored indices are used directly as array subscripts, so a stored value outside 0 to 9
		// would throw ArrayIndexOutOfBoundsException. This call also re-derives eSeriesIndex from
		// band4Index in the 4-band layout and rewrites both result texts.
		updateBandVisibility(bandCount, inductance);
	}

	public void savePreferences() {

		SharedPreferences settings = getSharedPreferences(prefFileName, 0);
		SharedPreferences.Editor editor = settings.edit();

		editor.putInt("inductor_color_E", eSeriesIndex);
		editor.putInt("inductor_color_band_nr", bandCount);
		editor.putInt("inductor_color_ppm", ppm);
		editor.putString("inductor_color_BAND_TITLE", bandTitle);

		editor.putInt("inductor_color_col_b1_nr", band1Index);
		editor.putInt("inductor_color_col_b2_nr", band2Index);
		editor.putInt("inductor_color_col_b3_nr", band3Index);
		editor.putInt("inductor_color_col_b4_nr", band4Index);
		// apply() commits to memory at once and writes to disk in the background.
		editor.apply();
	}

	/**
	 * On first run from onCreate, inductance is still 0.0 here, so the value shows "0 H" until
	 * loadPreferences overwrites it.
	 */
	public void resetDefaults() {
		////////////////////////////////////
		// INITIAL VALUES
		////////////////////////////////////

		// initial cleanup
		valueView.setText("");
		toleranceView.setText("");

		// initial default values
		bandTitle = "4 Band";
		bandCount = 4;
		band1Index = 1;
		band2Index = 0;
		band3Index = 0;
		band4Index = 1;
		unit = "H";
		// Row 2 is ±1%, which matches a brown fourth band (band4Index 1).
		eSeriesIndex = 2;

		band1View.setBackgroundColor(Color.parseColor(digitColors[1]));
		band2View.setBackgroundColor(Color.parseColor(digitColors[band2Index]));
		band3View.setBackgroundColor(Color.parseColor(digitColors[band3Index]));
		band4View.setBackgroundColor(Color.parseColor(digitColors[band4Index]));

		ppm = 1;
		toleranceView.setText(toleranceTable[eSeriesIndex][0]);

		valueView.setText(formatter.format(inductance).replace(",", ".") + " " + unit);

		valueView.setText(formatter.format(inductance).replace(",", ".") + " " + unit);
		toleranceView.setText(toleranceTable[eSeriesIndex][0]);

	} // end resetDefaults

	/**
	 * Both parameters shadow the fields of the same name. For 3 or 4 bands the inductance argument
	 * is replaced by a recompute from the band indices. The unit scaling below then changes only
	 * the parameter, not the field, while the unit field is updated.
	 */
	void updateBandVisibility (int bandCount, double inductance) {
		switch (bandCount){

			case 3:
				band3View.setBackgroundColor(Color.parseColor(digitColors[band3Index]));
				// disable image and band4textview
				band4Image.setVisibility(ImageView.INVISIBLE);
				band3View.setVisibility(View.VISIBLE);
				band4View.setVisibility(View.INVISIBLE);

				// show the last setting on the band?View textviews
				band1View.setBackgroundColor(Color.parseColor(digitColors[band1Index]));
				band2View.setBackgroundColor(Color.parseColor(digitColors[band2Index]));
				band3View.setBackgroundColor(Color.parseColor(multiplierColors[band3Index]));

				// force E6 tolerance
				eSeriesIndex = 1;

				// then recalc inductance value
				inductance = ((band1Index * 10) + band2Index) * 1.0e-6 * multiplierValues[band3Index];

				break;

			case 4: // enable colorBand3View and Image
				band3View.setBackgroundColor(Color.parseColor(digitColors[band3Index]));

				band3Image.setVisibility(ImageView.VISIBLE);
				band4Image.setVisibility(ImageView.VISIBLE);
				band3View.setVisibility(View.VISIBLE);
				band4View.setVisibility(View.VISIBLE);

				// show the last setting on the band*View textviews
				band1View.setBackgroundColor(Color.parseColor(digitColors[band1Index]));
				band2View.setBackgroundColor(Color.parseColor(digitColors[band2Index]));
				band3View.setBackgroundColor(Color.parseColor(multiplierColors[band3Index]));
				band4View.setBackgroundColor(Color.parseColor(toleranceColors[band4Index]));
				// restore the tolerance row that matches the fourth band color
				eSeriesIndex = band4Index < 5 ? band4Index + 1 : band4Index - 2;

				// first recalc inductance value before displaying
				inductance = ((band1Index * 10) + band2Index) * 1.0e-6 * multiplierValues[band3Index];
				break;
		}// end switch bandCount

		// display the inductance value

		if (inductance < 1.0e-6) {
			inductance = inductance * 1.0e9;
			unit = "nH";
		}
		else if (inductance < 1.0e-3) {
			inductance = inductance * 1.0e6;
			unit = "uH";
		}
		// inductance < 1, show mH
		else if (inductance < 1.0) {
			inductance = inductance * 1.0e3;
			unit = "mH";
		}
		// inductance > 1, show H
		else	unit = "H";

		// If bandCount is neither 3 nor 4, the switch is skipped and the tolerance text uses the
		// current eSeriesIndex.
		toleranceView.setText(toleranceTable[eSeriesIndex][0]);// index=0 is tolerance text
		valueView.setText(formatter.format(inductance).replace(",", ".") + " " + unit);
	} // end updateBandVisibility

	@Override
	public void onBackPressed() {
		// The superclass call finishes the activity first; the ad is then shown on top if ready.
		super.onBackPressed();
		showAdIfReady();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action bar exists only from this API level, and enabling up navigation makes the
		// home item arrive in onOptionsItemSelected.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		setContentView(R.layout.inductor_color_code);

		// which size
		density = ((global_var) this.getApplication()).getDensity();
		// Screen-size flags and density come from the application object and must be set before
		// initViews computes the image heights.
		xLarge = ((global_var) this.getApplication()).isXLarge();
		large = ((global_var) this.getApplication()).isLarge();

		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;

		// Only extra-large screens may rotate; all others are locked to portrait.
		if (!((global_var) getApplication()).isXLarge())
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		//!!!!!!!!!!! NOTE: initViews MUST be called before loadPreferences !!!!!!!!!!!!!!!!

		initViews();
		// resetDefaults needs the views and formatter from initViews, and loadPreferences then
		// overrides these defaults with the saved state.
		resetDefaults();
		loadPreferences();

		// The ad starts loading now and is shown later by showAdIfReady, after a calculation was
		// made.
		if (((global_var) this.getApplication()).getAdsEnabled()) {
			// load full screen ad, shown later when a calculation was made
			adUnitId = ((global_var) this.getApplication()).getAdUnitId();
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(adUnitId);
			adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}
	}// ONCREATE END

	/////////////////
	// MENUS
	////////////////

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.inductor_color_code_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				showAdIfReady();
				finish();
				return true;

			case R.id.Band_3:
				bandCount = 3;
				bandTitle = "3 Band";
				// Keeps the visible menu title in step with the title that is saved to
				// preferences.
				bandMenuItem.setTitle(bandTitle);
				// Passing 0.0 is harmless because both layouts recompute the value from the band
				// indices.
				updateBandVisibility(bandCount, 0.0d);
				return true;

			case R.id.Band_4:
				bandCount = 4;
				bandTitle = "4 Band";
				bandMenuItem.setTitle(bandTitle);
				updateBandVisibility(bandCount, 0.0d);
				return true;

			case R.id.Reverse_Color_code:
				// Opens the reverse calculator activity; this activity stays on the back stack.
				Intent myIntent = new Intent(inductor_color_code_calc.this, inductor_color_code_reverse_calc.class);
				inductor_color_code_calc.this.startActivity(myIntent);
				return true;

			case R.id.help:
				startActivity(new Intent(inductor_color_code_calc.this, inductor_color_code_help.class));
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving on every pause keeps the chosen bands when the activity is stopped or destroyed.
		savePreferences();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu m) {
		super.onPrepareOptionsMenu(m);

		// Hold on to this
		bandMenuItem = m.findItem(R.id.Band);

		// Initialize the text.
		bandMenuItem.setTitle(bandTitle);

		return true;
	}

}
