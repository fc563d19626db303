/*
 * Toggles a view between GONE and VISIBLE, doing nothing for a null view.
 */
package zj.health.wfy.patient.util;

import android.view.View;

public class ViewUtils {

	/**
	 * 隐藏或显示控件，控件可以为null
	 */
	public static void setGone(View view, boolean gone) {
		if (view != null) {
			view.setVisibility(gone ? View.GONE : View.VISIBLE);
		}
	}
}
