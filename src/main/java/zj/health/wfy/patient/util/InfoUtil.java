/*
 * Keeps the parsed login info in a static field; constructing an instance replaces it for every
 * caller of getLoginInfo.
 */
package zj.health.wfy.patient.util;

import org.json.JSONObject;

import zj.health.wfy.patient.date.LoginInfoItem;

public class InfoUtil {
	public static LoginInfoItem loginInfo;
	

	public static LoginInfoItem getLoginInfo() {
		return loginInfo;
	}


	public  InfoUtil(JSONObject j) {
		loginInfo=new LoginInfoItem(j);
	}

}
