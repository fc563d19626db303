/*
 * Pairs a bitmap with a rotation in degrees and reports its size and drawing matrix as rotated.
 * recycle only resets the rotation to 0 and keeps the bitmap.
 */
package zj.health.wfy.patient.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotateBitmap {
	// The bitmap we're rotating
	private Bitmap bitmap = null;
	private int rotation = 0;

	public final void recycle() {
		this.rotation = 0;
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}

	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public final Matrix getRotateMatrix() {
		// By default this is an identity matrix
		Matrix matrix = new Matrix();
		// For a non-zero rotation, the bitmap centre is moved to the origin, the bitmap is
		// rotated, and then it is shifted so its rotated bounds start at (0, 0).
		if (this.rotation != 0) {
			matrix.preTranslate(-(this.bitmap.getWidth() / 2),
					-(this.bitmap.getHeight() / 2));
			matrix.postRotate(this.rotation);
			matrix.postTranslate(this.getRotatedWidth() / 2,
					this.getRotatedHeight() / 2);
		}
		return matrix;
	}

	private boolean isSideways() {
		// Odd multiples of 90 swap width and height: 90 and 270 are sideways, 0 and 180 are not.
		return ((this.rotation / 90) % 2 != 0);
	}

	public final int getRotatedHeight() {
		// Both size getters need a non-null bitmap.
		return isSideways() ? this.bitmap.getWidth() : this.bitmap.getHeight();
	}

	public final int getRotatedWidth() {
		return isSideways() ? this.bitmap.getHeight() : this.bitmap.getWidth();
	}
}
