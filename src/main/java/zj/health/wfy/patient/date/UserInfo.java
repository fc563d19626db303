/*
 * Holds a registered user's profile read from camelCase JSON keys, with a password that is only
 * set locally.
 */
package zj.health.wfy.patient.date;

import org.json.JSONObject;

/**
 * 注册用户的信息
 */
public class UserInfo {
	private String id;
	private String loginName;
	/**
	 * Never read from JSON and has no getter here; only setLoginPassword() writes it.
	 */
	private String loginPassword;
	private String realName;
	private String phone;
	private String address;
	private String idcard;
	private String allergyHistory;
	private String treateCard;
	private String sex;
	private String medicareType;

	/**
	 * Leaves every field null.
	 */
	public UserInfo() {
	}

	public UserInfo(JSONObject json) {
		// Null JSON also leaves every field null; real JSON gives empty strings for missing keys.
		if (json == null) {
			return;
		}
		id = json.optString("id");
		loginName = json.optString("loginName");
		realName = json.optString("realName");
		phone = json.optString("phone");
		address = json.optString("address");
		// Read from the idCard key but stored and returned as idcard.
		idcard = json.optString("idCard");
		allergyHistory = json.optString("allergyHistory");
		treateCard = json.optString("treateCard");
		sex = json.optString("sex");
		medicareType = json.optString("medicareType");
	}

	public String getId() {
		return id;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginPassword(String loginPassword) {
		this.loginPassword = loginPassword;
	}

	public String getRealName() {
		return realName;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getAllergyHistory() {
		return allergyHistory;
	}

	public String getTreateCard() {
		return treateCard;
	}

	public String getSex() {
		return sex;
	}

	public String getMedicareType() {
		return medicareType;
	}
}
