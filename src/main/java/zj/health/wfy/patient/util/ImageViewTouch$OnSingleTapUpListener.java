/*
 * Listener called when a single tap lands on a hit-tested region.
 */
package zj.health.wfy.patient.util;

public interface ImageViewTouch$OnSingleTapUpListener {
	public void onSingleTap();
}
