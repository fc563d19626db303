package zj.health.wfy.patient;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

/**
 * Shows activity_zoom and adds the zoom menu to the action bar.
 */
public class Zoom extends Activity {
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zoom);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		this.getMenuInflater().inflate(R.menu.zoom, menu);
		// Returning true is what makes the inflated menu appear.
		return true;
	}

}
