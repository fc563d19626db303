/*
 * Stand-in for the Baidu map SDK (not served by any registry): the layer of a route: its points and their bounding box.
 */
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public class RouteOverlay extends Overlay {
	List<GeoPoint> points;

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		points = route.getPoints();
	}

	public int getLatSpanE6() {
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (GeoPoint point : points) {
			min = Math.min(min, point.getLatitudeE6());
			max = Math.max(max, point.getLatitudeE6());
		}
		return Math.max(1, max - min);
	}

	public int getLonSpanE6() {
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (GeoPoint point : points) {
			min = Math.min(min, point.getLongitudeE6());
			max = Math.max(max, point.getLongitudeE6());
		}
		return Math.max(1, max - min);
	}
}
