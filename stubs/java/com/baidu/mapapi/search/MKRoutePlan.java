/*
 * Stand-in for the Baidu map SDK (not served by any registry): a plan of one route.
 */
package com.baidu.mapapi.search;

public class MKRoutePlan {
	private final MKRoute route;

	MKRoutePlan(MKRoute route) {
		this.route = route;
	}

	/**
	 * The index is ignored; the SDK gives the route at that index.
	 */
	public MKRoute getRoute(int index) {
		return route;
	}
}
