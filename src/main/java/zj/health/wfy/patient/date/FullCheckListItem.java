/*
 * Holds one report's examination, sample number, type and date; Serializable so it can be put in
 * an Intent extra or Bundle.
 */
package zj.health.wfy.patient.date;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 条码对应的一份报告单
 */
public class FullCheckListItem implements Serializable {
	private String examination;// 检验项目
	private String sampleNo;// 样本号
	private String type;// "14"为病毒报告
	private String date;

	public FullCheckListItem(JSONObject json) {
		if (json == null) {
			// Null JSON leaves every field null rather than empty.
			return;
		}
		examination = json.optString("examination");
		sampleNo = json.optString("sample_no");
		type = json.optString("type");
		date = json.optString("date");
	}

	public String getExamination() {
		return examination;
	}

	public String getSampleNo() {
		return sampleNo;
	}

	public String getType() {
		return type;
	}

	public String getDate() {
		return date;
	}
}
