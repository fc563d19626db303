/*
 * Application subclass that runs once per process at startup. It reads the SIM operator and device
 * model into static fields and builds the hospital location from string resources. It exposes both
 * that model and a Bundle copy of its address and coordinates. getInstance hands back the live
 * application object stored in onCreate.
 */
package zj.health.wfy.patient.ui.hospital;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.baidu.mapapi.BMapManager;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.date.HospitalLocationModel;

/**
 * 应用基类：保存手机信息，供请求时发送
 */
public class BMapApiApp extends Application {
	public static String simOperator;// 运营商
	public static String phoneType;// 手机型号
	public static HospitalLocationModel locationModel;// 医院位置
	public static Bundle hospitalBundle;// 医院所在城市和经纬度
	private static BMapApiApp instance;
	private BMapManager mapManager;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so getInstance is non-null for any code that runs after application startup.
		instance = this;
		simOperator = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		phoneType = Build.MODEL;
		// 经纬度依次为新院区纬度、经度，老院区纬度、经度
		String[] location = getString(R.string.hospital_location).split(",");
		locationModel = new HospitalLocationModel(getString(R.string.hospital_name), getString(R.string.hospital_city),
				Double.parseDouble(location[0]), Double.parseDouble(location[1]), Double.parseDouble(location[2]),
				Double.parseDouble(location[3]));
		hospitalBundle = new Bundle();
		// The bundle copies the model's address, latitude and longitude fields under the keys
		// city, latitude and longitude.
		hospitalBundle.putString("city", locationModel.address);
		hospitalBundle.putDouble("latitude", locationModel.latitude);
		hospitalBundle.putDouble("longitude", locationModel.longitude);
		mapManager = new BMapManager();
	}

	public BMapManager getMapManager() {
		return mapManager;
	}

	public static BMapApiApp getInstance() {
		return instance;
	}

	public String getSessionId() {
		return null;
	}
}
