/*
 * Runs once when the app process starts: it fills in the ad identifiers, initializes the Mobile
 * Ads SDK, and reads the screen size class and display density into fields. Activities such as
 * heatsink_calc cast getApplication() to this class and read these flags to decide on home-up,
 * portrait locking, keypad type and whether to load an interstitial ad.
 */
package mwave.electronic_toolbox_free;

import android.app.Application;
import android.content.res.Configuration;

import com.google.android.gms.ads.MobileAds;

/**
 * Stores screen layout attributes for tablets and phones, along with
 * whether home-up appears in the action bar.
 * 
 * Also exposes ad-related information along with whether the
 * screen uses a numeric keypad.
 *
 */
public class global_var extends Application {
	/**
	 * Each of xLarge, large and small starts false and becomes true in onCreate only when the
	 * masked layout equals its own size constant, while normal starts true.
	 */
	private boolean		xLarge			= false;
	private boolean		large			= false;
	private boolean		normal			= true;
	private boolean		small			= false;
	private boolean		landscapeAllowed= false;
	private boolean		homeUpEnabled	= true;
	/**
	 * No setter writes this field, so isNumericKeypad always returns true.
	 */
	private	boolean		numericKeypad	= true;
	private float		density			= 1.0f;
	private boolean		adsEnabled;
	private String		adUnitId;
	private String appId;

	@Override
    public void onCreate() {
        super.onCreate();
	  	
	  	// Set up global ad data
	  			adUnitId			= ("YOUR_AD_UNIT_ID");
	  			appId				= ("YOUR_ADMOB_APP_ID");
	  			adsEnabled			= true;
                MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
		
	  	// Home Up enabled on all screens
		  	homeUpEnabled 			= true;

		// Masking with SCREENLAYOUT_SIZE_MASK keeps only the size bits, which hold a single size
		// value, so at most one of these four tests matches.
		if ((getResources().getConfiguration().screenLayout &
			            Configuration.SCREENLAYOUT_SIZE_MASK) ==
			            Configuration.SCREENLAYOUT_SIZE_LARGE){
			large = true;
		}
		if ((getResources().getConfiguration().screenLayout &
				            Configuration.SCREENLAYOUT_SIZE_MASK) ==
				            Configuration.SCREENLAYOUT_SIZE_XLARGE){
				xLarge = true;
			}
		
		if ((getResources().getConfiguration().screenLayout &
				            Configuration.SCREENLAYOUT_SIZE_MASK) ==
				            Configuration.SCREENLAYOUT_SIZE_NORMAL){
						normal = true;	
					}
		if ((getResources().getConfiguration().screenLayout &
				            Configuration.SCREENLAYOUT_SIZE_MASK) ==
				            Configuration.SCREENLAYOUT_SIZE_SMALL){
						small = true;	
					}
		// The display scale factor is 1.0 at the 160 dpi baseline and 2.0 at 320 dpi; it replaces
		// the 1.0f default.
		density	=	getResources().getDisplayMetrics().density;
		
		// Set initial values
        setXLarge(xLarge);
		setLarge(large);
		setNormal(normal);
		setSmall(small);
		setHomeUpEnabled(homeUpEnabled);
		setLandscapeAllowed(landscapeAllowed);
		setDensity(density);
	 }

	public void setLandscapeAllowed(boolean landscapeAllowed) {
		this.landscapeAllowed = landscapeAllowed;
	}
	
	public boolean isHomeUpEnabled() {
		return homeUpEnabled;
	}

	public void setHomeUpEnabled(boolean homeUpEnabled) {
		this.homeUpEnabled = homeUpEnabled;
	}

	public boolean isXLarge() {
		return xLarge;
	}
    public void setXLarge(boolean xLarge) {
		this.xLarge = xLarge;
	}
    public Boolean getAdsEnabled() {
		return adsEnabled;
	}
    public String getAdUnitId() {
		return adUnitId;
	}
    public boolean isNumericKeypad() {
		return numericKeypad;
	}
	public boolean isLarge() {
		return large;
	}

	public boolean isNormal() {
		return normal;
	}
	
	public float getDensity() {
		return density;
	}

	public void setDensity(float density) {
		this.density = density;
	}

	public boolean isSmall() {
		return small;
	}

	public void setLarge(boolean large) {
		this.large = large;
	}

	public void setNormal(boolean normal) {
		this.normal = normal;
	}

	public void setSmall(boolean small) {
		this.small = small;
	}
}
