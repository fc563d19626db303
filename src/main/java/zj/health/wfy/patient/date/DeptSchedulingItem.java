/*
 * Holds one schedule slot read from JSON; every value, including the remaining count, is kept as
 * the server's string, empty when missing.
 */
package zj.health.wfy.patient.date;

import org.json.JSONObject;

/**
 * 排班：医生、日期、院区和剩余号数
 */
public class DeptSchedulingItem {
	public String hospital;// 院区 "01"老院区 "02"新院区
	private String doctorId;
	private String doctorName;
	private String schedulingId;
	/**
	 * Kept as text, so callers must parse it before comparing counts.
	 */
	private String lastCount;
	private String begTime;

	public DeptSchedulingItem(JSONObject json) {
		hospital = json.optString("hospital");
		doctorId = json.optString("doctor_id");
		doctorName = json.optString("doctor_name");
		schedulingId = json.optString("scheduling_id");
		lastCount = json.optString("last_count");
		begTime = json.optString("beg_time");
	}

	public String getDoctorId() {
		return doctorId;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getSchedulingId() {
		return schedulingId;
	}

	public String getLastCount() {
		return lastCount;
	}

	public String getBegTime() {
		return begTime;
	}
}
