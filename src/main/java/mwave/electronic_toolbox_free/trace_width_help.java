package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Help screen that loads the bundled trace width page into a WebView, with pinch zoom but no
 * on-screen zoom buttons.
 */
public class trace_width_help extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The casts need the application to be a global_var; the Up arrow is enabled only when it
        // reports an action bar.
        if( (((global_var) this.getApplication()).isHomeUpEnabled() == true)){
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if(((global_var) this.getApplication()).isXLarge() == false){
            //Lock phones into portrait mode; tablets rotate freely
            setRequestedOrientation(1);
        }
        WebView wv = new WebView(this);  // Create web view object
        setContentView(wv);
        wv.setBackgroundColor(Color.parseColor("#ffffff"));
        wv.loadUrl("file:///android_asset/trace_width_help.html");
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setDisplayZoomControls(false);
        //Larger text on tablets and wide screens
        WebSettings webSettings = wv.getSettings();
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
                // Up closes this screen and returns to whichever activity launched it.
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

}
