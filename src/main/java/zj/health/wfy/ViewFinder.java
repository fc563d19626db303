/*
 * Finds views by id in an Activity's window, passing each lookup to a WindowWrapper built from
 * that window.
 */
package zj.health.wfy;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public class ViewFinder {
	private final FindWrapper wrapper;

	private ViewFinder(Window window) {
		this.wrapper = new WindowWrapper(window);
	}

	public ViewFinder(Activity activity) {
		this(activity.getWindow());
	}

	public final View findView(int id) {
		return wrapper.findView(id);
	}
}
