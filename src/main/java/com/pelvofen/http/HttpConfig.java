/*
 * Reads the raw resource http_config_1 as a Java properties file once per process and hands its
 * values to HttpClient. url (or test_url), app_channel, app_id and app_key are required and throw
 * NullPointerException when absent. Field-name keys fall back to defaults, while the user type and
 * mobile keys stay null when unset, which makes HttpClient leave those fields out.
 */
package com.pelvofen.http;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class HttpConfig {

	private static final boolean debug = HttpConstants.debug;
	private static HttpConfig instance = null;
	private String url;
	private String appChannel;
	private String appId;
	private String appKey;
	private String userType;
	private String clientVersionKey;
	private String appIdKey;
	private String appKeyKey;
	private String userTypeKey;
	private String userTypeType;
	private String mobileKey;

	/**
	 * Only the first caller's context is used; later calls return the cached instance.
	 */
	public static HttpConfig getInstance(Context context) {
		if (instance == null) {
			instance = new HttpConfig(context);
		}
		return instance;
	}

	private HttpConfig(Context context) {
		Properties properties = loadProperties(context);
		// Read once at construction, so switching HttpConstants.test after the first getInstance
		// changes nothing.
		if (HttpConstants.test) {
			url = properties.getProperty("test_url");
			if (url == null) {
				throw new NullPointerException("test_url is null");
			}
		} else {
			url = properties.getProperty("url");
			if (url == null) {
				throw new NullPointerException("url is null");
			}
		}

		url = zj.health.wfy.utils.Util.serverUrl(url);

		appChannel = properties.getProperty("app_channel");
		appId = properties.getProperty("app_id");
		appKey = properties.getProperty("app_key");
		if (appChannel == null || appId == null || appKey == null) {
			throw new NullPointerException(
					"api_channel is null or app_id is null or app_key is null");
		}
		userType = properties.getProperty("user_type");

		clientVersionKey = properties.getProperty("params_client_version",
				"client_version");

		mobileKey = properties.getProperty("params_client_mobile");

		appIdKey = properties.getProperty("params_app_id", "app_id");

		appKeyKey = properties.getProperty("params_app_key", "app_key");

		userTypeKey = properties.getProperty("params_user_type");

		// Defaults to "String"; any other value makes HttpClient send user_type as an integer.
		userTypeType = properties.getProperty("params_user_type_type",
				"String");

	}

	private static Properties loadProperties(Context context) {
		Properties properties = new Properties();
		try {
			// getIdentifier returns 0 when the resource is absent, and openRawResource then throws
			// Resources.NotFoundException, which the IOException catch does not handle.
			int identifier = context
					.getResources()
					.getIdentifier("http_config_1", "raw",
							context.getPackageName());
			InputStream inputStream = context.getResources()
					.openRawResource(identifier);
			properties.load(inputStream);
		} catch (IOException e) {
			if (debug)
				Log.e("HttpConfig",
						"Could not find the properties file. #file name#http_config_1");
		}
		return properties;
	}

	public final String getUrl() {
		return url;
	}

	public final String getAppChannel() {
		return appChannel;
	}

	public final String getAppId() {
		return appId;
	}

	public final String getAppKey() {
		return appKey;
	}

	public final String getUserType() {
		return userType;
	}

	public final String getClientVersionKey() {
		return clientVersionKey;
	}

	public final String getMobileKey() {
		return mobileKey;
	}

	public final String getAppIdKey() {
		return appIdKey;
	}

	public final String getAppKeyKey() {
		return appKeyKey;
	}

	public final String getUserTypeKey() {
		return userTypeKey;
	}

	public final String getUserTypeType() {
		return userTypeType;
	}
}
