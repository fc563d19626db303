/*
 * Stand-in for the Baidu location SDK (not served by any registry): the options of a location client; only the scan span is used.
 */
package com.baidu.location;

public class LocationClientOption {
	int scanSpan = 1000;

	public void setOpenGps(boolean open) {
	}

	public void setAddrType(String type) {
	}

	public void setCoorType(String type) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void disableCache(boolean disable) {
	}

	public void setPoiNumber(int number) {
	}

	public void setPoiDistance(float distance) {
	}

	public void setPoiExtraInfo(boolean extra) {
	}
}
