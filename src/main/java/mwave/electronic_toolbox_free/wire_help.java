package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Help screen that shows the bundled wire page in a WebView, with pinch zoom but no on-screen zoom
 * buttons.
 */
public class wire_help extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        if(((global_var) this.getApplication()).isXLarge() == false){
            //Lock phones into portrait mode; tablets rotate freely
            setRequestedOrientation(1);
        }
        WebView wv = new WebView(this);  // Create web view object
        setContentView(wv);
        // parseColor ignores letter case, so this is the same opaque white as the other help
        // screens.
        wv.setBackgroundColor(Color.parseColor("#ffffFF"));
        wv.loadUrl("file:///android_asset/wire_help.html");
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setDisplayZoomControls(false);
        //Larger text on tablets and wide screens
        WebSettings webSettings = wv.getSettings();
        // Both checks cast the application to global_var and throw if it is any other class.
        if(((global_var) this.getApplication()).isXLarge() || ((global_var) this.getApplication()).isLarge()){
            webSettings.setDefaultFontSize(23);  // 16 is default medium size
        }
    }

    //This portion handles ActionBar clicks
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up closes this screen and returns to whichever activity opened it.
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

}
