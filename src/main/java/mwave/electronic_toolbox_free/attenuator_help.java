/*
 * Shows a bundled HTML help page for the attenuator calculator in a full-screen WebView, with up
 * navigation that closes the page.
 */
package mwave.electronic_toolbox_free;

import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class attenuator_help extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar up arrow is enabled only on API 14 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ActionBar actionBar = getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // lock to portrait unless the screen is extra large
        if (!((global_var) this.getApplication()).isXLarge()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        WebView wv;
        wv = new WebView(this);
        setContentView(wv);
        // white background
        wv.setBackgroundColor(Color.parseColor("#ffffFF"));
        // load help file from assets
        wv.loadUrl("file:///android_asset/attenuator_help.html");

        // Manage WebSettings
        wv.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays available without the on-screen zoom buttons.
        wv.getSettings().setDisplayZoomControls(false);
        WebSettings webSettings = wv.getSettings();
        // larger font on large screens
        if (((global_var) getApplication()).isXLarge() || ((global_var) getApplication()).isLarge()) {
            webSettings.setDefaultFontSize(23);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Finishing returns to the calculator screen underneath.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
