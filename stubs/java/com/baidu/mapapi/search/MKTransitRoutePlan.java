/*
 * Stand-in for the Baidu map SDK (not served by any registry): a transit plan.
 */
package com.baidu.mapapi.search;

public class MKTransitRoutePlan extends MKRoutePlan {

	MKTransitRoutePlan(MKRoute route) {
		super(route);
	}
}
