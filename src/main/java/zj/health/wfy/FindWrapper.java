/*
 * Looks up a view by resource id; WindowWrapper implements it.
 */
package zj.health.wfy;

import android.view.View;

interface FindWrapper {
	public View findView(int resId);
}
