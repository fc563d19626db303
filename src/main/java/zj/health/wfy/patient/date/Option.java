/*
 * Holds one answer option of a question, with an id, text and sort order.
 */
package zj.health.wfy.patient.date;

import org.json.JSONObject;

import java.util.Comparator;

/**
 * 问题的选项
 */
public class Option {
	public int id;
	public String text;
	public int seq;// 顺序

	public Option(JSONObject json) {
		id = json.optInt("id");
		text = json.optString("text");
		seq = json.optInt("seq");
	}

	/**
	 * 按顺序排列
	 */
	public static class BySeq implements Comparator<Option> {
		@Override
		public int compare(Option left, Option right) {
			// Subtracts the orders: seq 2 against seq 5 gives -3, so the lower seq sorts first.
			return left.seq - right.seq;
		}
	}
}
