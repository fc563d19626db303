/*
 * Stand-in for the Baidu map SDK (not served by any registry): a route as its points.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public class MKRoute {
	private final List<GeoPoint> points;

	MKRoute(List<GeoPoint> points) {
		this.points = points;
	}

	public GeoPoint getStart() {
		return points.get(0);
	}

	public List<GeoPoint> getPoints() {
		return points;
	}
}
