/*
 * Wraps one department entry from a JSON response, copying its dept_id and dept_name fields into
 * public strings that two getters return.
 */
package zj.health.wfy.patient.date;

import org.json.JSONObject;

public class WyfRegistFacultyItem extends Item {

	/**
	 * 科室ID：dept_id
	 */
	public String deptId;
	/**
	 * 科室名称：dept_name
	 */
	public String deptName;

	
	public WyfRegistFacultyItem (JSONObject json){
		// When a key is missing, optString gives an empty string rather than throwing.
		deptId = json.optString("dept_id");
		deptName = json.optString("dept_name");
	}
	/**
	 * @return the deptId
	 */
	public final String getDeptId() {
		return deptId;
	}
	/**
	 * @return the deptName
	 */
	public final String getDeptName() {
		return deptName;
	}
	
	
}
