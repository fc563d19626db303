/*
 * Keeps one process-wide settings object backed by the private "config" SharedPreferences file,
 * and caches the user name that AesUtils uses as the key for encrypted strings. getInstance
 * creates the instance lazily with the application context. The secure read and write methods
 * first call initPreferences, which loads the cached user name from preferences when it is empty.
 * Values are decrypted with whatever user name is cached at read time, so they only read back
 * correctly under the name that was cached when they were written.
 */
package zj.health.wfy;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import zj.health.wfy.utils.AesUtils;

public class AppConfig {
	private static AppConfig appConfig;
	private static Context context;
	private SharedPreferences preferences;
	
	private AppConfig(Context context) {
		AppConfig.context = context;
		initPreferences();
	}

	public static AppConfig getInstance(Context context) {
		if (context == null) {
			throw new NullPointerException("AppConfig#Context con't null");
		}
		
		// The application context replaces the caller's, so the static field never holds an
		// Activity.
		context = context.getApplicationContext();
		if (appConfig == null) {
			appConfig = new AppConfig(context);
		}
		
		AppConfig.context = context;
		return appConfig;
	}
	
	private void initPreferences() {
		if (preferences == null) {
			preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		}
		
		// The name is loaded from user_name only while the cached name is empty, so later calls do
		// not overwrite a name set through setUserName.
		if (TextUtils.isEmpty(userName)) {
			userName = preferences.getString("user_name", null);
		} 
	}
	
	private String userName;
	public final void setUserName(String userName) {
		this.userName = userName;
		putString("user_name", this.userName);
	}
	
	public final String getSecureString(String key) {
		initPreferences();
		String string = preferences.getString(key, null);
		if (!TextUtils.isEmpty(string)) {
			string = AesUtils.decrypt(userName, string);
		} else {
			string = null;
		}
		return string;
	}
	
	public final AppConfig putSecureString(String key, String value) {
		initPreferences();
		if (TextUtils.isEmpty(key)) {
			throw new NullPointerException("key is null");
		}
		
		// Empty or null values are skipped, which leaves any earlier value stored under the key
		// untouched.
		if (!TextUtils.isEmpty(value)) {
			value = AesUtils.encrypt(userName, value);
			putString(key, value);
		}
		return this;
	}
	
	private AppConfig putString(String key, String value) {
		// commit writes synchronously on the calling thread.
		preferences.edit().putString(key, value).commit();
		return this;
	}
}
