/*
 * Plain holder of a department name and display time, both null until set.
 */
package zj.health.wfy.patient.date;

/**
 * 挂号列表的一行：科室名称与显示时间
 */
public class RegesitItem {
	public String facultyName;
	public String showTime;
}
