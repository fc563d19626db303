/*
 * Holds a place near the hospital read from JSON.
 */
package zj.health.wfy.patient.date;

import org.json.JSONObject;

/**
 * 医院周边的地点
 */
public class ListItemHospitalPeriheryModel {
	public String name;
	public String address;
	public String distance;// 米
	public double latitude;
	public double longitude;

	public ListItemHospitalPeriheryModel(JSONObject json) {
		name = json.optString("name");
		address = json.optString("address");
		distance = json.optString("distance");
		// optDouble gives NaN when a coordinate is missing or not a number.
		latitude = json.optDouble("latitude");
		longitude = json.optDouble("longitude");
	}
}
