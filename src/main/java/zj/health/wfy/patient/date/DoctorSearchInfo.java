/*
 * Holds a doctor found by a registration search, read from the doctor_id, doctor_name and
 * sub_dept_name keys, with empty strings when missing.
 */
package zj.health.wfy.patient.date;

import org.json.JSONObject;

/**
 * 挂号时搜索到的医生
 */
public class DoctorSearchInfo {
	private String id;
	private String name;
	private String subDeptName;

	public DoctorSearchInfo(JSONObject json) {
		id = json.optString("doctor_id");
		name = json.optString("doctor_name");
		subDeptName = json.optString("sub_dept_name");
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSubDeptName() {
		return subDeptName;
	}
}
