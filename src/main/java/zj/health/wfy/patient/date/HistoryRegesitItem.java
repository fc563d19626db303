/*
 * Holds one registration record read from snake_case JSON keys; the time comes from
 * reservation_time.
 */
package zj.health.wfy.patient.date;

import org.json.JSONObject;

/**
 * 挂号记录
 */
public class HistoryRegesitItem {
	private String reservationId;
	private String patientName;
	private String deptName;
	private String doctorName;
	private String time;
	private String reservationNo;
	private String status;

	/**
	 * Missing keys give empty strings, so no getter returns null for an object built here.
	 */
	public HistoryRegesitItem(JSONObject json) {
		reservationId = json.optString("reservation_id");
		patientName = json.optString("patient_name");
		deptName = json.optString("dept_name");
		doctorName = json.optString("doctor_name");
		time = json.optString("reservation_time");
		reservationNo = json.optString("reservation_no");
		status = json.optString("status");
	}

	public String getReservationId() {
		return reservationId;
	}

	public String getPatientName() {
		return patientName;
	}

	public String getDeptName() {
		return deptName;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getTime() {
		return time;
	}

	/**
	 * Replaces the stored time; getTime() returns the new value afterwards, not the server's.
	 */
	public void setTime(String time) {
		this.time = time;
	}

	public String getReservationNo() {
		return reservationNo;
	}

	public String getStatus() {
		return status;
	}
}
