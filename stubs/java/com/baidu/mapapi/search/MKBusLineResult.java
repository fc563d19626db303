/*
 * Stand-in for the Baidu map SDK (not served by any registry): a bus line result; the stand-in never delivers one.
 */
package com.baidu.mapapi.search;

public class MKBusLineResult {

	public String getBusName() {
		return null;
	}

	public MKRoute getBusRoute() {
		return null;
	}
}
