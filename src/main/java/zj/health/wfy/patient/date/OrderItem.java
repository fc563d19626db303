/*
 * Holds one payment order read from camelCase JSON keys, with status and payment method kept as
 * strings.
 */
package zj.health.wfy.patient.date;

import org.json.JSONObject;

/**
 * 订单
 */
public class OrderItem {
	public int id;
	public String orderId;
	public String productName;
	public String transDate;
	public String amount;
	public String payStatus;// "0"未支付 "1"支付成功 "2"支付失败 "3"到院支付 "9"未知
	public String payName;// 支付方式
	/**
	 * flowId and hisFlowId are private and reachable only through getters; the other fields are
	 * also public.
	 */
	private String flowId;
	private String hisFlowId;

	public OrderItem(JSONObject json) {
		id = json.optInt("id");
		orderId = json.optString("orderId");
		productName = json.optString("productName");
		transDate = json.optString("transDate");
		amount = json.optString("amount");
		payStatus = json.optString("payStatus");
		payName = json.optString("payName");
		flowId = json.optString("flowId");
		hisFlowId = json.optString("hisFlowId");
	}

	public String getOrderId() {
		return orderId;
	}

	public String getProductName() {
		return productName;
	}

	public String getTransDate() {
		return transDate;
	}

	public String getAmount() {
		return amount;
	}

	public String getPayStatus() {
		return payStatus;
	}

	/**
	 * Overwrites the status code; later reads return the new value.
	 */
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getFlowId() {
		return flowId;
	}

	public String getHisFlowId() {
		return hisFlowId;
	}
}
