/*
 * Collects a registration's slot and patient details through setters; nothing is read from JSON or
 * checked here.
 */
package zj.health.wfy.patient.date;

/**
 * 预约挂号的信息：所选的号和就诊人
 */
public class RegistrationInfo {
	/**
	 * Every string field stays null until its setter runs.
	 */
	private String deptName;// 科室
	private String doctorName;// 医生
	private String schedulingId;// 排班
	private String reservationTime;// 预约时间
	private String reservationNo;// 预约号
	private String name;// 就诊人姓名
	private String phone;// 就诊人手机
	private String sex;// 性别 "1"男 "2"女
	private String patientId;// 病人编号
	private String idCardNo;// 身份证号
	/**
	 * Defaults to 0, which is neither of the two values, until setPersonType() is called.
	 */
	private int personType;// 1本人 2他人

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getSchedulingId() {
		return schedulingId;
	}

	public void setSchedulingId(String schedulingId) {
		this.schedulingId = schedulingId;
	}

	public String getReservationTime() {
		return reservationTime;
	}

	public void setReservationTime(String reservationTime) {
		this.reservationTime = reservationTime;
	}

	public String getReservationNo() {
		return reservationNo;
	}

	public void setReservationNo(String reservationNo) {
		this.reservationNo = reservationNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSex() {
		return sex;
	}

	/**
	 * Stored as given; the "1"/"2" codes are not checked.
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPatientId() {
		return patientId;
	}

	/**
	 * Stored as given, with no link to the id card number.
	 */
	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getIdCardNo() {
		return idCardNo;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}

	public int getPersonType() {
		return personType;
	}

	/**
	 * Accepts any int; the 1 and 2 meanings are not enforced.
	 */
	public void setPersonType(int personType) {
		this.personType = personType;
	}
}
