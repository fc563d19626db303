/*
 * A FindWrapper that resolves ids with Window.findViewById on the window it wraps.
 */
package zj.health.wfy;

import android.view.View;
import android.view.Window;

class WindowWrapper implements FindWrapper {
	private final Window window;

	WindowWrapper(Window window) {
		this.window = window;
	}

	@Override
	public final View findView(int resId) {
		return window.findViewById(resId);
	}
}
