/*
 * Extends Item with a doctor's level, department and photo; Item's constructor reads id and name
 * first.
 */
package zj.health.wfy.patient.date;

import org.json.JSONObject;

/**
 * 医生列表项
 */
public class DoctorItem extends Item {
	public String level;// 职称
	public String faculty;// 科室
	public String photo;// 照片路径

	public DoctorItem(JSONObject json) {
		super(json);
		level = json.optString("level");
		faculty = json.optString("faculty");
		photo = json.optString("photo");
	}
}
