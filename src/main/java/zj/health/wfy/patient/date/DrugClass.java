/*
 * Plain holder for one class code, which stays 0 until assigned.
 */
package zj.health.wfy.patient.date;

/**
 * 药品分类的关联编号
 */
public class DrugClass {
	public int classCode;
}
