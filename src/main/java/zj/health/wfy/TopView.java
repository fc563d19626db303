/*
 * Binds the title bar's back button, action button and title view, found through a ViewFinder.
 * Screens use it to set the title and to make the back button return to a chosen activity.
 */
package zj.health.wfy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class TopView {

	private ImageButton backButton;
	private Button actionButton;
	private TextView titleView;

	public TopView(ViewFinder viewFinder) {
		backButton = (ImageButton) viewFinder.findView(R.id.left_button);
		actionButton = (Button) viewFinder.findView(R.id.right_button);
		titleView = (TextView) viewFinder.findView(R.id.title_desc);
	}

	/**
	 * The current activity finishes, then target starts with CLEAR_TOP and SINGLE_TOP. An existing
	 * target instance in the task is brought forward and the activities above it are cleared,
	 * instead of a new copy being stacked.
	 */
	public final void setHomeAction(final Activity activity, final Class target) {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
				Intent intent = new Intent(activity, target);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
			}
		});
	}

	public final void setTitle(int text) {
		titleView.setText(text);
	}

	public final void setTitle(String text) {
		titleView.setText(text);
	}
}
