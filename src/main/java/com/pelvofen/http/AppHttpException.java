/*
 * Carries a network failure together with a user-facing message that showToast displays.
 * fromException picks one of three messages by exception type, and any unlisted type gets the
 * connection-failure text.
 */
package com.pelvofen.http;

import android.content.Context;
import android.widget.Toast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

public class AppHttpException extends Exception {

	/**
	 * Only showToast reads this field; getMessage is inherited, so it gives the cause's text for
	 * wrapped exceptions and null for the String constructor.
	 */
	private String message;

	private AppHttpException(Exception e, String message) {
		super(e);
		this.message = message;
	}


	public AppHttpException(String message) {
		this.message = message;
	}

	public final void showToast(Context context) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static AppHttpException fromException(Exception e) {
		if (e instanceof UnknownHostException
				|| e instanceof ConnectException
				|| e instanceof HttpHostConnectException) {
			return new AppHttpException(e, "网络连接失败，请检查网络设置");
		} else if (e instanceof ConnectTimeoutException) {
			return new AppHttpException(e, "网络异常，请求超时");
		} else if (e instanceof SocketTimeoutException) {
			return new AppHttpException(e, "网络异常，读取数据超时");
		} else {
			return new AppHttpException(e, "网络连接失败，请检查网络设置");
		}
	}
}
