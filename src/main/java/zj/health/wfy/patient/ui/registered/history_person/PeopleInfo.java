/*
 * Holds one saved person row, with the table's _ID plus username, phone and ID card text;
 * PeopleHelper fills it, and it extends Item.
 */
package zj.health.wfy.patient.ui.registered.history_person;

import zj.health.wfy.patient.date.Item;

public class PeopleInfo extends Item {
	/**
	 * Stays 0 for objects built by queryByUsername, which never sets it.
	 */
	private int id;
	private String username;
	private String phone;
	private String idCard;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getIdCard() {
		return idCard;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

}
