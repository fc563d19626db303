/*
 * Holds one special examination order read from JSON; every field is a string, empty when its key
 * is missing.
 */
package zj.health.wfy.patient.date;

import org.json.JSONObject;

/**
 * 特检单
 */
public class CheckItem {
	/**
	 * id, doctor and payName are public and have no getters; the remaining fields are read through
	 * getters.
	 */
	public String id;
	public String doctor;
	public String payName;// 支付方式
	private String itemName;
	private String price;
	private String payStatus;// "0"未支付 "1"支付成功 "2"支付失败，列表中换为文字
	private String time;

	public CheckItem(JSONObject json) {
		id = json.optString("id");
		doctor = json.optString("doctor");
		payName = json.optString("pay_name");
		itemName = json.optString("item_name");
		price = json.optString("price");
		payStatus = json.optString("pay_status");
		time = json.optString("time");
	}

	public String getItemName() {
		return itemName;
	}

	public String getPrice() {
		return price;
	}

	public String getPayStatus() {
		return payStatus;
	}

	/**
	 * Overwrites the status code; after this getPayStatus() returns the new value, not the
	 * server's code.
	 */
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getTime() {
		return time;
	}
}
