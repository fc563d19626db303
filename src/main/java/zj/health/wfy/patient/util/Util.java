/*
 * Static helpers plus process-wide version state. The fields hold upgrade information, which
 * FrontPageActivity checks through updateType. The methods cover toasts, text and date formatting,
 * cache file naming, network and keyboard handling, and input validation, and none of them keeps
 * state between calls.
 */
package zj.health.wfy.patient.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 公共工具：版本信息与提示
 */
public class Util {
	public static String deviceId;// 设备号
	public static String latestVersion;// 服务器上的最新版本
	public static String currentVersion;// 本地版本
	public static int updateType;// 0无升级 1提示升级 2强制升级
	public static String downloadUrl;// 新版本下载地址
	public static String clientMobile;// 本机号码
	public static boolean checkingVersion;// 用户正在检查新版本

	/**
	 * 提示信息
	 * 
	 * @param longTime 是否长时间显示
	 */
	public static void showMessage(Context context, String message, boolean longTime) {
		Toast.makeText(context, message, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/**
	 * 把正文转为网页显示的HTML：换行变为<br/>
	 */
	public static String formatContent(String content) {
		// CR LF pairs are replaced before lone LF, so a Windows line break becomes one <br/> and
		// no stray CR is left in front of the tag.
		return content == null ? "" : content.replace("\r\n", "<br/>").replace("\n", "<br/>");
	}

	/**
	 * @param time yyyy-MM-dd HH:mm:ss，无法解析时为null
	 */
	public static Date parseTime(String time) {
		try {
			// A new formatter is made on every call, so no formatter instance is shared. Any
			// exception, including unparseable text, yields null.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * @return yyyy-MM-dd，时间为null时为空
	 */
	public static String formatTime(Date time) {
		// Keeps only the calendar day, so a Date from parseTime loses its hours, minutes and
		// seconds here.
		return time == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
	}

	/**
	 * 由地址得到缓存文件名
	 */
	public static String toFileName(String url) {
		// For example, "abc" hashes to 96354, hex 17862, giving "17862_3". A negative hash prints
		// as eight hex digits. Two addresses get the same name only if both hash and length match.
		return Integer.toHexString(url.hashCode()) + "_" + url.length();
	}

	/**
	 * 检查网络，无网络时抛出IllegalArgumentException
	 */
	public static void checkNetwork(Activity activity) {
		if (!zj.health.wfy.utils.Util.isNetworkAvailable(activity)) {
			// This exception is unchecked, so callers must catch it themselves to report the
			// missing connection.
			throw new IllegalArgumentException("network unavailable");
		}
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideSoftInput(Activity activity) {
		View focus = activity.getCurrentFocus();
		// With no focused view there is no window token to close the keyboard against, so nothing
		// happens.
		if (focus != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * 提示输入关键字
	 */
	public static void showEmptyKeywordsHint(Activity activity) {
		showMessage(activity, "请输入关键字", false);
	}

	/**
	 * 是否为电子邮件地址
	 */
	public static boolean isEmail(String text) {
		return text != null && text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/**
	 * 是否为11位手机号码
	 */
	public static boolean isPhoneNumber(String text) {
		// Exactly eleven digits starting with 1. "13800000001" passes, while "1390000" fails.
		return text != null && text.matches("1\\d{10}");
	}
}
