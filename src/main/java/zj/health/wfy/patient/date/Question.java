/*
 * Holds one question of a symptom, its order and a list for its options.
 */
package zj.health.wfy.patient.date;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 症状的问题，选项另行获取
 */
public class Question {
	public int id;
	public int symptomId;
	public String text;
	public int seq;// 顺序
	/**
	 * Starts empty and untyped; nothing here fills it.
	 */
	public List options = new ArrayList();

	public Question(JSONObject json) {
		id = json.optInt("id");
		symptomId = json.optInt("symptomId");
		text = json.optString("text");
		seq = json.optInt("seq");
	}

	/**
	 * 按顺序排列
	 */
	public static class BySeq implements Comparator<Question> {
		@Override
		public int compare(Question left, Question right) {
			// The lower seq sorts first; equal seq compares as 0.
			return left.seq - right.seq;
		}
	}
}
