/*
 * Starts a screen with FLAG_ACTIVITY_CLEAR_TOP, which finishes every activity above an existing
 * instance of that screen in the task.
 */
package zj.health.wfy.utils;

import android.app.Activity;
import android.content.Intent;

public class ActivityUtils {

	/**
	 * 打开界面并关闭其上的所有界面
	 */
	public static void startActivityClearTop(Activity activity, Class<?> target) {
		Intent intent = new Intent(activity, target);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
