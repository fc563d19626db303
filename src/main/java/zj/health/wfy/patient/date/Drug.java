/*
 * Holds a drug's description sections read from camelCase JSON keys.
 */
package zj.health.wfy.patient.date;

import org.json.JSONObject;

/**
 * 药品说明，各项为HTML文本，没有时为空串
 */
public class Drug {
	public String commonName;// 总论
	public String forensicClassification;// 法定分类
	public String component;// 药物成分
	public String dosage;// 剂量
	public String indication;// 适应症
	public String contraindications;// 禁忌
	public String precautions;// 注意事项
	public String adverseReactions;// 不良反应

	public Drug(JSONObject json) {
		if (json == null) {
			// Swapping null for an empty object sends it through the same optString calls, so
			// every field ends as an empty string instead of null.
			json = new JSONObject();
		}
		commonName = json.optString("commonName");
		forensicClassification = json.optString("forensicClassification");
		component = json.optString("component");
		dosage = json.optString("dosage");
		indication = json.optString("indication");
		contraindications = json.optString("contraindications");
		precautions = json.optString("precautions");
		adverseReactions = json.optString("adverseReactions");
	}
}
