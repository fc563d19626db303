/*
 * Exposes the logged-in patient's fields inherited from UserModel through getters and setters.
 */
package zj.health.wfy.patient.date;

import org.json.JSONObject;

import zj.health.wfy.model.UserModel;

/**
 * 登录的病人信息
 */
public class LoginInfoItem extends UserModel {

	public LoginInfoItem() {
		// Passes an empty object so the parent constructor always gets non-null JSON.
		super(new JSONObject());
	}

	public LoginInfoItem(JSONObject json) {
		super(json);
	}

	public String getPatientNo() {
		return patientNo;
	}

	/**
	 * getUserId() and getPatientCode() both return patientNo, the same value as getPatientNo().
	 */
	public String getUserId() {
		return patientNo;
	}

	public String getPatientCode() {
		return patientNo;
	}

	public void setPatientNo(String patientNo) {
		this.patientNo = patientNo;
	}

	public String getName() {
		return patientName;
	}

	public void setName(String name) {
		this.patientName = name;
	}

	public String getPhone() {
		return mobile;
	}

	public void setPhone(String phone) {
		this.mobile = phone;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
}
