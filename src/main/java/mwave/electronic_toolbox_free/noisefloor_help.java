/*
 * Shows the noise floor help page from an HTML file bundled in assets, in a full-screen WebView
 * that allows pinch zoom without on-screen zoom buttons. On large and extra-large screens the
 * default font size is raised. The action bar home item closes the page.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class noisefloor_help extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow only appears when global_var enables it, and onOptionsItemSelected answers
        // it by calling finish.
        if (((global_var) this.getApplication()).isHomeUpEnabled()) {
            this.getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (!((global_var) this.getApplication()).isXLarge()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); }

        WebView mywebview = new WebView(this);
        setContentView(mywebview);
        mywebview.setBackgroundColor(Color.parseColor("#ffffff"));
        mywebview.loadUrl("file:///android_asset/noisefloor_help.html");
        mywebview.getSettings().setBuiltInZoomControls(true);
        mywebview.getSettings().setDisplayZoomControls(false);

        WebSettings settings = mywebview.getSettings();
        // Font size 23 applies to large and extra-large screens; other sizes keep the WebView's
        // default.
        if ((((global_var)this.getApplication()).isXLarge()) || (((global_var)this.getApplication()).isLarge())){
            settings.setDefaultFontSize(23);}

    }

    @Override
    public boolean onOptionsItemSelected (final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
