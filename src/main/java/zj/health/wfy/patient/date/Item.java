package zj.health.wfy.patient.date;

import org.json.JSONObject;

/**
 * 列表项：编号和名称
 */
public class Item {
	public int itemId;
	public String name;

	public Item() {
	}

	public Item(JSONObject json) {
		itemId = json.optInt("id");
		name = json.optString("name");
	}
}
