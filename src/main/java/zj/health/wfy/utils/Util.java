/*
 * Connectivity check, plus an optional server-address override read from a system property.
 */
package zj.health.wfy.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Util {

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 设置了系统属性wfy.server时，把地址的协议、主机和端口换成它
	 */
	public static String serverUrl(String url) {
		String server = System.getProperty("wfy.server");
		// Only the leading scheme and host, with any port, is swapped, up to the first slash.
		// Addresses that don't start with http or https pass through unchanged. The property is
		// used as a regex replacement, so a $ or backslash in it is read specially.
		return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
	}
}
