package zj.health.wfy.patient.ui.hospital;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 应用基类：保存手机信息，供请求时发送
 */
public class BMapApiApp extends Application {
	public static String simOperator;// 运营商
	public static String phoneType;// 手机型号
	private static BMapApiApp instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		simOperator = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		phoneType = Build.MODEL;
	}

	public static BMapApiApp getInstance() {
		return instance;
	}

	public String getSessionId() {
		return null;
	}
}
