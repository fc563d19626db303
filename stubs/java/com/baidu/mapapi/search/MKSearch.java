/*
 * Stand-in for the Baidu map SDK (not served by any registry): route searches; the route is the straight line from start to end, answered on the main thread; a start without a position (0, 0) has no result.
 */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Arrays;

public class MKSearch {
	/** Error code of a search without a result. */
	public static final int NO_RESULT = 4;
	private MKSearchListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/**
	 * Unlike the SDK, the city arguments are ignored; only the two points count.
	 */
	public int transitSearch(String city, final MKPlanNode start, MKPlanNode end) {
		final MKRoute route = route(start, end);
		handler.post(new Runnable() {
			public void run() {
				listener.onGetTransitRouteResult(route == null ? null
						: new MKTransitRouteResult(new MKTransitRoutePlan(route), start), route == null ? NO_RESULT : 0);
			}
		});
		return 0;
	}

	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final MKRoute route = route(start, end);
		handler.post(new Runnable() {
			public void run() {
				listener.onGetDrivingRouteResult(route == null ? null
						: new MKDrivingRouteResult(new MKRoutePlan(route)), route == null ? NO_RESULT : 0);
			}
		});
		return 0;
	}

	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final MKRoute route = route(start, end);
		handler.post(new Runnable() {
			public void run() {
				listener.onGetWalkingRouteResult(route == null ? null
						: new MKWalkingRouteResult(new MKRoutePlan(route)), route == null ? NO_RESULT : 0);
			}
		});
		return 0;
	}

	private static MKRoute route(MKPlanNode start, MKPlanNode end) {
		if (start.pt.getLatitudeE6() == 0 && start.pt.getLongitudeE6() == 0) {
			return null;
		}
		return new MKRoute(Arrays.<GeoPoint>asList(start.pt, end.pt));
	}
}
