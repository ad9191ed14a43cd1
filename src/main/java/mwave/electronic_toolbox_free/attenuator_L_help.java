/*
 * Shows the help page for the L attenuator calculator, a bundled HTML asset loaded into a
 * full-screen WebView with pinch zoom and no on-screen zoom buttons.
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

public class attenuator_L_help extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Show the Up button in the action bar.
        if (Build.VERSION.SDK_INT >= 14) {
            ActionBar actionBar = getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Screens that are not extra-large are locked to portrait, as in the calculator.
        if (!((global_var) this.getApplication()).isXLarge()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        WebView WebView = new WebView(this);
        setContentView(WebView);
        // The white background is set before the page loads so it does not show through behind the
        // content.
        WebView.setBackgroundColor(Color.parseColor("#ffffff"));
        WebView.loadUrl("file:///android_asset/attenuator_L_help.html");
        WebView.getSettings().setBuiltInZoomControls(true);
        WebView.getSettings().setDisplayZoomControls(false);
        WebSettings webSettings = WebView.getSettings();



        // Large and extra-large screens get a bigger default font size for readability.
        if (((global_var) this.getApplication()).isXLarge() || ((global_var)this.getApplication()).isLarge()){
            //Zoom web view text
            webSettings.setDefaultFontSize(23);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up closes this screen and returns to the calculator below it on the back stack.
            case android.R.id.home:

               finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
