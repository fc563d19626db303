/*
 * Displays a bitmap through an image matrix built from two parts. The base matrix is recomputed by
 * onLayout to fit the rotated bitmap into the view, and the supplementary matrix holds the user's
 * zoom and pan. getImageViewMatrix concatenates the two into one reused display matrix. Every
 * change to either part ends with setImageMatrix, so the drawn image follows. zoomTo scales the
 * supplementary matrix about a pivot, clamped to maxScale, then shifts it to centre or edge-align
 * the image, and zoomToAnimated repeats zoomTo on the handler over 400 ms.
 */
package zj.health.wfy.patient.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

abstract class ImageViewTouchBase extends ImageView {

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		// While zoomed in, Back zooms out to scale 1 about the view centre and consumes the key.
		// At scale 1 or below the key goes to the platform.
		if (keyCode == KeyEvent.KEYCODE_BACK && getScale() > 1F) {
			zoomTo(1F, getWidth() / 2F, getHeight() / 2F);
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	// This is the base transformation which is used to show the image
	// initially. It is recomputed in onLayout.
	protected Matrix baseMatrix = new Matrix();

	// This is the supplementary transformation which reflects what the
	// user has done in terms of zooming and panning.
	protected Matrix suppMatrix = new Matrix();

	// This is the final matrix which is computed as the concatentation
	// of
	// the base matrix and the supplementary matrix.
	private final Matrix displayMatrix = new Matrix();
	/**
	 * Scratch buffer for Matrix.getValues, reused so each scale read does not allocate.
	 */
	private final float[] matrixValues = new float[9];

	// The current bitmap being displayed.
	protected final RotateBitmap rotateBitmap = new RotateBitmap();

	/**
	 * Layout size, written on each onLayout pass; -1 until the first layout.
	 */
	int viewWidth = -1;
	int viewHeight = -1;

	/**
	 * Upper bound that zoomTo clamps requested scales to; this class never assigns it.
	 */
	float maxScale;

	/**
	 * Created on the constructing thread; zoomToAnimated posts its animation frames here.
	 */
	protected Handler handler = new Handler();

	private Runnable pendingRunnable = null;

	public ImageViewTouchBase(Context context) {
		super(context);
		init();
	}

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * With the MATRIX scale type the ImageView draws using the matrix given to setImageMatrix;
	 * other scale types ignore that matrix.
	 */
	private void init() {
		setScaleType(ScaleType.MATRIX);
	}

	public interface Recycler {
		public void recycle();
	};

	private Recycler recycler;

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// Dithering is enabled on the drawable the superclass made from the bitmap. The bitmap is
		// then recorded in rotateBitmap, and recycle() resets its rotation to 0.
		super.setImageBitmap(bitmap);
		Drawable d = getDrawable();
		if (d != null) {
			d.setDither(true);
		}

		Bitmap old = rotateBitmap.getBitmap();
		rotateBitmap.setBitmap(bitmap);
		rotateBitmap.recycle();

		// The recycler callback fires only when a different, non-null bitmap was replaced and a
		// recycler is set.
		if (old != null && old != bitmap && recycler != null) recycler.recycle();
	}

	/**
	 * Reads only the x scale of the supplementary matrix, so the base fit scale is left out: 1
	 * means the user has not zoomed.
	 */
	private float getScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	public Matrix getImageViewMatrix() {
		// The final matrix is computed as the concatentation of the base
		// matrix and the supplementary matrix.
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	/**
	 * Scales by the ratio of target to current, so afterwards the supplementary x scale equals the
	 * target. Example: current 1.5 and target 3 give deltaScale 2, applied about (pivotX, pivotY).
	 */
	protected final void zoomTo(float scale, float pivotX, float pivotY) {
		if (scale > maxScale) {
			scale = maxScale;
		}

		float oldScale = getScale();
		float deltaScale = scale / oldScale;

		suppMatrix.postScale(deltaScale, deltaScale, pivotX, pivotY);
		setImageMatrix(getImageViewMatrix());

		// Center the image
		if (rotateBitmap.getBitmap() != null) {
			Matrix m = getImageViewMatrix();
			RectF rect = new RectF(0, 0, rotateBitmap.getBitmap().getWidth(), rotateBitmap.getBitmap().getHeight());
			m.mapRect(rect);

			float height = rect.height();
			float width = rect.width();

			float deltaX = 0, deltaY = 0;

			if (height < getHeight()) {
				deltaY = (getHeight() - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < getHeight()) {
				deltaY = getHeight() - rect.bottom;
			}

			if (width < getWidth()) {
				deltaX = (getWidth() - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < getWidth()) {
				deltaX = getWidth() - rect.right;
			}
			postTranslateMatrix(deltaX, deltaY);
			setImageMatrix(getImageViewMatrix());
		}
	}

	/**
	 * Interpolates the scale linearly from the current value to the target over 400 ms of
	 * wall-clock time. Each frame reposts itself until the elapsed time reaches the duration.
	 * Because currentMs is capped, the last frame lands exactly on the target, and then
	 * onLayoutRunnable runs once if one is given.
	 */
	protected final void zoomToAnimated(float scale, float pivotX, float pivotY, final Runnable onLayoutRunnable) {
		final float DURATION = 400;

		float incrementPerMs = (scale - getScale()) / DURATION;
		final float oldScale = getScale();
		final long startTime = System.currentTimeMillis();

		handler.post(new Runnable() {
			@Override
			public void run() {
				long now = System.currentTimeMillis();
				float currentMs = Math.min(DURATION, now - startTime);
				float target = oldScale + (incrementPerMs * currentMs);
				zoomTo(target, pivotX, pivotY);

				if (currentMs < DURATION) {
					handler.post(this);
				} else {
					if (onLayoutRunnable != null) {
						onLayoutRunnable.run();
					}
				}
			}
		});

	}

	private void postTranslateMatrix(float deltaX, float deltaY) {
		suppMatrix.postTranslate(deltaX, deltaY);
	}

	/**
	 * Deltas are in screen pixels and applied after all other transforms; unlike zoomTo, no edge
	 * correction is done.
	 */
	protected void panBy(float dx, float dy) {
		postTranslateMatrix(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		viewWidth = right - left;
		viewHeight = bottom - top;

		if (pendingRunnable != null) {
			// The pending task is cleared before it runs, so a layout it triggers does not run it
			// again.
			Runnable r = pendingRunnable;
			pendingRunnable = null;
			r.run();
		}

		// The base scale is the larger of the width and height ratios, each capped at 2. The image
		// therefore fills at least one dimension but is enlarged at most twofold. Example: view
		// 1080x1920 with bitmap 540x1200 gives ratios 2.0 and 1.6, so scale 2.0 and tw = 0. The
		// image is then centred horizontally and top-aligned.
		if (rotateBitmap.getBitmap() != null) {
			RotateBitmap bm = rotateBitmap;
			Matrix m = baseMatrix;

			float width = getWidth();
			float height = getHeight();

			float drawableWidth = bm.getRotatedWidth();
			float drawableHeight = bm.getRotatedHeight();

			m.reset();

			float widthScale = Math.min(width / drawableWidth, 2.0f);
			float heightScale = Math.min(height / drawableHeight, 2.0f);
			float scale = Math.max(widthScale, heightScale);

			// Rotation is applied first, so scaling and translation act on the rotated bounds.
			m.postConcat(bm.getRotateMatrix());
			m.postScale(scale, scale);

			float tw = (width - scale * drawableWidth) / 2.0f;
			float th = 0;

			m.postTranslate(tw, th);

			setImageMatrix(getImageViewMatrix());
		}
	}
}
