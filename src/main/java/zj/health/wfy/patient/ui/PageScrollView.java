/*
 * A ScrollView that leaves a gesture to its children when the gesture moves more sideways than up
 * and down. It sums the absolute movement on each axis since the finger went down.
 */
package zj.health.wfy.patient.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PageScrollView extends ScrollView {

	private float lastX;
	private float lastY;
	private float totalDy;
	private float totalDx;

	public PageScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Totals are reset at each touch down, so each gesture is judged on its own. For
			// example, moves of (5,2) then (6,1) give 11 against 3 and are not intercepted.
			totalDx = totalDy = 0;
			lastX = ev.getX();
			lastY = ev.getY();

			break;

		case MotionEvent.ACTION_MOVE:
			float curX = ev.getX();
			float curY = ev.getY();
			totalDx += Math.abs(curX - lastX);
			totalDy += Math.abs(curY - lastY);
			lastX = curX;
			lastY = curY;

			if ((totalDx > totalDy)) {
				// 横向滑动为主时不拦截，交给子View处理
				return false;
			}
			break;
		default:
			break;
		}

		return super.onInterceptTouchEvent(ev);

	}

}
