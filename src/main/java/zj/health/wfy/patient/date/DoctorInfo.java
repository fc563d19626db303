/*
 * Holds a doctor's details read from camelCase JSON keys.
 */
package zj.health.wfy.patient.date;

import org.json.JSONObject;

/**
 * 医生详情，没有数据时各项为null
 */
public class DoctorInfo {
	public String name;
	public String position;
	public String especialSkill;
	public String departmentName;
	public String place;
	public String workTime;
	public String registerFee;
	public String photo;

	public DoctorInfo(JSONObject json) {
		// With real JSON, a missing key gives an empty string rather than null, so null fields
		// only mean there was no JSON at all.
		if (json == null) {
			return;
		}
		name = json.optString("name");
		position = json.optString("position");
		especialSkill = json.optString("especialSkill");
		departmentName = json.optString("departmentName");
		place = json.optString("place");
		workTime = json.optString("workTime");
		registerFee = json.optString("registerFee");
		photo = json.optString("photo");
	}
}
