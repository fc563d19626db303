/*
 * Builds an indeterminate progress dialog with a loading message and leaves showing it to the
 * caller.
 */
package zj.health.wfy;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 对话框工具
 */
public class DialogHelper {

	/**
	 * 创建（不显示）加载中的进度框
	 */
	public static ProgressDialog createProgressDialog(Activity activity) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setIndeterminate(true);
		dialog.setMessage("加载中...");
		return dialog;
	}
}
