/*
 * Stand-in for the Baidu map SDK (not served by any registry): the layer of the own position.
 */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

public class MyLocationOverlay extends Overlay {
	private LocationData data;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setMarker(Drawable marker) {
	}

	public boolean enableCompass() {
		return true;
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public LocationData getMyLocation() {
		return data;
	}
}
