/*
 * Holds one row of a report; the JSON constructor fills the name, result and reference fields,
 * while item id and summary come only from setters.
 */
package zj.health.wfy.patient.date;

import org.json.JSONObject;

/**
 * 报告单的一行：1病毒结果 2病毒名称 3普通结果
 */
public class FullcheckItemInfo {
	private int itemId;
	private String summary;
	private String name;
	private String tip;
	private String result;
	private String microName;
	private String microSpecimen;
	private String range;

	/**
	 * For rows built by hand; all fields start null and the item id 0.
	 */
	public FullcheckItemInfo() {
	}

	/**
	 * The item id stays 0 here; callers set it to choose which of the row kinds this is.
	 */
	public FullcheckItemInfo(JSONObject json) {
		name = json.optString("name");
		tip = json.optString("tip");
		result = json.optString("result");
		microName = json.optString("micro_name");
		microSpecimen = json.optString("micro_specimen");
		range = json.optString("range");
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getName() {
		return name;
	}

	public String getTip() {
		return tip;
	}

	public String getResult() {
		return result;
	}

	public String getMicroName() {
		return microName;
	}

	public String getMicroSpecimen() {
		return microSpecimen;
	}

	public String getRange() {
		return range;
	}
}
