/*
 * Callback receiving a downloaded drawable, which may be null, together with its URL.
 */
package zj.health.wfy.patient.util;

import android.graphics.drawable.Drawable;

public interface ImageDownLoader$ImageCallback {
	public void onImageLoaded(Drawable imageDs, String imageUrl);
}
