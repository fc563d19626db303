package zj.health.wfy.patient.date;

import java.io.Serializable;

import org.json.JSONObject;

//用户挂号成功信息
public class UserRegisteredInfo implements Serializable {

	private String scheduleDate;//挂号日期
	private Long departmentId;
	private String departmentName;//科室名称
	private Long doctorId;
	private String doctorName;//doctorname
	private String outTime;//上下午
	private String scheduleNum;//挂号id
	private String patientName;//姓名
	private String sex;//性别
	private String birthday;//生日
	private String idCard;//身份证
	private String scheduleVerCode;
	private String checkTime;//写卡时间
	private String regFee;//挂号费
	private String resFee;//诊疗费
	private String fee;//共计
	private String revFlag;
	private String phone;//电话
	private String state;
	
	/**
	 * Fills every field from a server JSON object; missing string keys become empty strings and
	 * missing ids become 0, so no field is left null.
	 */
	public UserRegisteredInfo(JSONObject json){
		// The key read here is "schedulDate", not "scheduleDate"; the field name and the JSON key
		// differ.
		scheduleDate = json.optString("schedulDate");  ///schedulDate
		departmentId = json.optLong("departmentId");
		departmentName = json.optString("departmentName");//departmentName
		doctorId = json.optLong("doctorId");
		doctorName = json.optString("doctorName"); //doctorName
		outTime = json.optString("outTime");//outTime
		scheduleNum= json.optString("scheduleNum");//scheduleNum
		// Patient name comes from the key "name" and the id card from "idcard".
		patientName= json.optString("name"); //name
		sex= json.optString("sex");//sex
		birthday = json.optString("birthday");//birthday
		idCard= json.optString("idcard");//idcard
		scheduleVerCode = json.optString("scheduleVercode");//scheduleVercode
		checkTime = json.optString("checkTime");//checkTime
		regFee = json.optString("regFee");//regFee
		resFee = json.optString("resFee");//resFee
		fee = json.optString("fee");//fee
		revFlag = json.optString("revFlag");//revFlag
		phone = json.optString("phone");//phone
		state = json.optString("state"); //state
	}
	/**
	 * Leaves all fields null.
	 */
	public UserRegisteredInfo() {
	}
	/**
	 * @return the scheduleDate
	 */
	public final String getScheduleDate() {
		return scheduleDate;
	}
	/**
	 * @return the doctorName
	 */
	public final String getDoctorName() {
		return doctorName;
	}
	/**
	 * @return the outTime
	 */
	public final String getOutTime() {
		return outTime;
	}
	/**
	 * @return the state
	 */
	public final String getState() {
		return state;
	}

}
