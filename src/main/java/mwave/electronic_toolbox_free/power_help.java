package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Help screen that shows a bundled HTML page in a full-screen WebView.
 */
public class power_help extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Display Back navigation
        if (((global_var) this.getApplication()).isHomeUpEnabled() == true) {
            getActionBar().setDisplayHomeAsUpEnabled(true);

        }
        // Orientation is locked to portrait only when isXLarge() is false. Otherwise the system default
        // applies.
        if (((global_var) this.getApplication()).isXLarge()==false) {
            //Force portrait mode
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        WebView wv = new WebView(this);
        setContentView(wv);
        wv.setBackgroundColor(Color.parseColor("#ffffff"));
        wv.loadUrl("file:///android_asset/power_help.html");

        //Enable zoom without showing the zoom controls
        WebSettings ws = wv.getSettings();
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);
        //Display larger font
        ws = wv.getSettings();
        // Font size 23 is applied when either isXLarge() or isLarge() holds. Otherwise the WebView default
        // remains.
        if (((global_var) this.getApplication()).isXLarge() || ((global_var) this.getApplication()).isLarge()) {
            ws.setDefaultFontSize(23);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this activity and returns to whichever screen opened it. Other items go to
        // the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
