/*
 * Stand-in for the Baidu location SDK (not served by any registry): while started, it reports the device's last known position (Android's LocationManager) on the main thread every scan span.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
	private final LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private BDLocationListener listener;
	private boolean started;

	private final Runnable report = new Runnable() {
		public void run() {
			Location fix = lastFix();
			if (fix != null && listener != null) {
				listener.onReceiveLocation(new BDLocation(fix.getLatitude(), fix.getLongitude()));
			}
			handler.postDelayed(this, option.scanSpan);
		}
	};

	public LocationClient(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		this.listener = listener;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(report);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	/**
	 * Only the last known GPS or network position is read, with no permission giving no report,
	 * while the Baidu SDK computes new fixes itself.
	 */
	private Location lastFix() {
		try {
			Location fix = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			return fix != null ? fix : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (SecurityException e) {
			return null;
		}
	}
}
