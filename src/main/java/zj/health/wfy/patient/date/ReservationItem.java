/*
 * Holds one bookable slot's number and time from reservation_no and reservation_time, with empty
 * strings when missing.
 */
package zj.health.wfy.patient.date;

import org.json.JSONObject;

/**
 * 可预约的号
 */
public class ReservationItem {
	private String reservationNo;
	private String reservationTime;

	public ReservationItem(JSONObject json) {
		reservationNo = json.optString("reservation_no");
		reservationTime = json.optString("reservation_time");
	}

	public String getReservationNo() {
		return reservationNo;
	}

	public String getReservationTime() {
		return reservationTime;
	}
}
