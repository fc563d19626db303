/*
 * Clips drawing to the view's bounds with rounded corners before the normal ImageView drawing, so
 * the image shows rounded corners.
 */
package zj.health.wfy.patient.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundCornerImageView extends ImageView {

	public RoundCornerImageView(Context context) {
		super(context);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Path path = new Path();
		int w = this.getWidth();
		int h = this.getHeight();
		// The clip path is rebuilt on each draw from the current size, so it follows resizing. The
		// 10 radius is in raw pixels, not scaled by density.
		path.addRoundRect(new RectF(0, 0, w, h), 10, 10, Path.Direction.CW);
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
