/*
 * Holds a floor and its department names from the floor and faculty_name keys.
 */
package zj.health.wfy.patient.date;

import org.json.JSONObject;

/**
 * 楼层及其科室
 */
public class FloorInfo {
	private String floor;
	private String facultyName;

	public FloorInfo(JSONObject json) {
		floor = json.optString("floor");
		facultyName = json.optString("faculty_name");
	}

	public String getFloor() {
		return floor;
	}

	public String getFacultyName() {
		return facultyName;
	}

	/**
	 * Replaces the department text shown for this floor.
	 */
	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}
}
