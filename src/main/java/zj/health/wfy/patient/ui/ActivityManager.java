/*
 * Keeps one static list of the activities passed to addActivity, so that finishAll can finish each
 * one and then end the process with System.exit.
 */
package zj.health.wfy.patient.ui;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * 管理所有Activity
 */
public class ActivityManager extends Application {
	private static ActivityManager instance;//管理单例模式（无论被创建多少次都只有一份，一份数据所有人共享）
	private List<Activity> activities = new LinkedList<Activity>();//动态更新的数组链表

	/**
	 * 获取实例
	 * 
	 * @return
	 */

	public static ActivityManager getInstance() {
		// The first call builds the instance with new, and every later call returns that same
		// object and its list.
		if (instance == null) {
			instance = new ActivityManager();
		}

		return instance;
	}

	/**
	 * 添加activity
	 * 
	 * @param activity
	 */
	public final void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * 关闭所有的activity
	 */
	public final void finishAll() {
		for (Activity item : activities) {
			item.finish();
		}

		System.exit(0);
	}

}
