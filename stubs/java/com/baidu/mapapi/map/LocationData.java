/*
 * Stand-in for the Baidu map SDK (not served by any registry): a position with its heading.
 */
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	public float direction;
}
