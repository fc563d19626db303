/*
 * A list entry with a numeric id and a name; subclasses add their own fields.
 */
package zj.health.wfy.patient.date;

import org.json.JSONObject;

import java.util.Comparator;

/**
 * 列表项：编号和名称
 */
public class Item {
	public int itemId;
	public String name;
	public String urgent;// "1"为急症
	public String content;// 内容

	public Item() {
	}

	public Item(int itemId, String name) {
		this.itemId = itemId;
		this.name = name;
	}

	public Item(JSONObject json) {
		// Only id and name are read; urgent and content stay null unless set elsewhere.
		itemId = json.optInt("id");
		name = json.optString("name");
	}

	/**
	 * 按编号排序
	 */
	public static class ById implements Comparator<Item> {
		@Override
		public int compare(Item left, Item right) {
			// Compares with < and == instead of subtracting, so ids near the int limits cannot
			// overflow.
			return left.itemId < right.itemId ? -1 : left.itemId == right.itemId ? 0 : 1;
		}
	}
}
