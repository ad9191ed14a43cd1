/*
 * Presents a menu of five opamp calculator screens from the opamp_list layout and opens the
 * matching calculator activity when its button is tapped. onCreate sets the layout first, then
 * applies the up-button and orientation options from the global_var application, and finally wires
 * each button to an explicit Intent. The up button finishes the activity.
 */
package mwave.electronic_toolbox_free;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class opamp_list extends Activity {

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	// The layout must be set before the findViewById calls below, which would otherwise return
	// null.
	setContentView(R.layout.opamp_list);	
	
	if ( ((global_var) this.getApplication()).isHomeUpEnabled())
	{
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	// The screen stays in portrait unless isXLarge() returns true.
	if ( !((global_var) this.getApplication()).isXLarge())
	     this.setRequestedOrientation
	           (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	
	int duration = Toast.LENGTH_LONG;
	
	CharSequence text = "Hello";

	Toast toast = Toast.makeText(this, text, duration);
	toast.setGravity(Gravity.CENTER, 0, 0);
	
	Button button;
		
	// One button variable serves all five lookups. Each listener refers only to opamp_list.this,
	// not to the variable, so reassigning it does not affect listeners already set.
	button = (Button) findViewById(R.id.button_inv_summing_amp);
	
	button.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// opamp_list.this names the activity, since a plain this inside the anonymous listener
			// would be the listener, which is not a Context.
			Intent myIntent = new Intent(opamp_list.this, opamp_inv_summing_calc.class);
			opamp_list.this.startActivity(myIntent);
		}
	});
	
	// Each remaining button follows the same pattern with its own calculator class. An id missing
	// from the layout would make findViewById return null and setOnClickListener throw.
	button = (Button) findViewById(R.id.button_summing_amp);
	
	button.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			Intent myIntent = new Intent(opamp_list.this, opamp_summing_calc.class);
			 opamp_list.this.startActivity(myIntent);
		}
	});
	
	button = (Button) findViewById(R.id.button_non_inverting_amp);

	button.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			Intent myIntent = new Intent(opamp_list.this, opamp_noninv_calc.class);
			 opamp_list.this.startActivity(myIntent);
		}
	});

	button = (Button) findViewById(R.id.button_inverting_amp);

	button.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			Intent myIntent = new Intent(opamp_list.this, opamp_inv_calc.class);
			opamp_list.this.startActivity(myIntent);
		}
	});
	
	
    button = (Button) findViewById(R.id.button_differential_amp);

	button.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			Intent myIntent = new Intent(opamp_list.this, opamp_differential_calc.class);
			opamp_list.this.startActivity(myIntent);
		}
	});

	
   }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button finishes this list and returns to the activity beneath it in the back
        // stack; any other item is left to the superclass.
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
	
}
