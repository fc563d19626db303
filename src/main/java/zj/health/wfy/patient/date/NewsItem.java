/*
 * Holds a news article read from JSON, storing its title in the inherited name field.
 */
package zj.health.wfy.patient.date;

import org.json.JSONObject;

/**
 * 资讯文章
 */
public class NewsItem extends Item {
	public String bigPhoto;// 大图地址
	public String date;// 发布日期
	public String imageUrl;// 缩略图地址
	public String time;// 发布时间 yyyy-MM-dd HH:mm:ss
	public String summary;// 摘要

	public NewsItem(JSONObject json) {
		// Item's no-arg constructor runs implicitly, so the fields are filled here directly.
		itemId = json.optInt("id");
		name = json.optString("title");
		// Falls back to null rather than an empty string when there is no image address.
		bigPhoto = json.optString("bigPhoto", null);
		content = json.optString("content");// 正文
		date = json.optString("date");
		imageUrl = json.optString("photo", null);
		time = json.optString("time");
		summary = json.optString("summary");
	}
}
