/*
 * Stand-in for the Baidu map SDK (not served by any registry): the result of a walking route search.
 */
package com.baidu.mapapi.search;

public class MKWalkingRouteResult {
	private final MKRoutePlan plan;

	MKWalkingRouteResult(MKRoutePlan plan) {
		this.plan = plan;
	}

	/**
	 * The index is ignored; the SDK gives the plan at that index.
	 */
	public MKRoutePlan getPlan(int index) {
		return plan;
	}
}
