/*
 * Reads one department's current call number from JSON; missing text keys give empty strings and a
 * missing number gives 0.
 */
package zj.health.wfy.patient.date;

import org.json.JSONObject;

/**
 * 科室当前的叫号
 */
public class CallNumItem {
	public String facultyId;
	public String facultyName;
	public int number;
	public String title;
	public String detail;

	public CallNumItem(JSONObject json) {
		facultyId = json.optString("faculty_id");
		facultyName = json.optString("faculty_name");
		number = json.optInt("number");
		title = json.optString("title");
		detail = json.optString("detail");
	}
}
