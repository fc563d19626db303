/*
 * Stand-in for the Baidu map SDK (not served by any registry): the centre and zoom of a map view.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView view;
	private GeoPoint center;
	private float zoom;

	MapController(MapView view) {
		this.view = view;
	}

	public void enableClick(boolean enabled) {
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
		view.invalidate();
	}

	public float getZoom() {
		return zoom;
	}

	public void setCenter(GeoPoint center) {
		this.center = center;
		view.invalidate();
	}

	public GeoPoint getCenter() {
		return center;
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	/** The zoom at which the span fits: one level less for each doubling of the larger span. */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		int span = Math.max(Math.max(latSpanE6, lonSpanE6), 1);
		setZoom(Math.max(3, Math.min(18, 18 - (float) (Math.log(span / 1000.0) / Math.log(2)))));
	}
}
