/*
 * Event carrying either a request outcome (a success flag and a result code) or a hospital list
 * with its count. Whichever constructor is used, the fields it does not set keep Java defaults:
 * false, 0 and null.
 */
package zj.health.wfy.patient;

import java.util.List;

public class HospitalPeriheryEvent {
	public List hospitalList;
	public int hospitalCount;
    public boolean success;
    public int resultCode;

    /**
     * 获取附近医院接口返回数据；
     * @param success
     * @param resultCode
     */
	public HospitalPeriheryEvent(boolean success, int resultCode) {
        this.success = success;
        this.resultCode = resultCode;
    }
	public HospitalPeriheryEvent(List hospitalList, int hospitalCount) {

		this.hospitalList = hospitalList;
		this.hospitalCount = hospitalCount;
	}
}
