/*
 * Stand-in for the Baidu map SDK (not served by any registry): the result of a transit route search.
 */
package com.baidu.mapapi.search;

public class MKTransitRouteResult {
	private final MKTransitRoutePlan plan;
	private final MKPlanNode start;

	MKTransitRouteResult(MKTransitRoutePlan plan, MKPlanNode start) {
		this.plan = plan;
		this.start = start;
	}

	/**
	 * The index is ignored; the SDK gives the plan at that index.
	 */
	public MKTransitRoutePlan getPlan(int index) {
		return plan;
	}

	public MKPlanNode getStart() {
		return start;
	}
}
