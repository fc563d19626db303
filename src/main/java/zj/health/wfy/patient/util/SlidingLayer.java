/*
 * FrameLayout whose open or closed state is simply its visibility.
 */
package zj.health.wfy.patient.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 可打开和关闭的图层
 */
public class SlidingLayer extends FrameLayout {

	public SlidingLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isOpened() {
		// INVISIBLE also counts as closed.
		return getVisibility() == View.VISIBLE;
	}

	public void openLayer() {
		setVisibility(View.VISIBLE);
	}

	public void closeLayer() {
		// GONE rather than INVISIBLE, so a closed layer takes up no layout space.
		setVisibility(View.GONE);
	}
}
