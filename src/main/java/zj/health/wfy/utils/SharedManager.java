/*
 * Static wrapper over one private preferences file named "shared". init must run before any get or
 * save, since both use the static field it sets.
 */
package zj.health.wfy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用级的简单键值存储
 */
public class SharedManager {
	private static SharedPreferences preferences;

	public static void init(Context context) {
		preferences = context.getSharedPreferences("shared", Context.MODE_PRIVATE);
	}

	public static String getString(String key) {
		return preferences.getString(key, null);
	}

	public static void saveString(String key, String value) {
		// commit writes synchronously and its success flag is ignored. A null value removes the
		// key, so getString returns null afterwards.
		preferences.edit().putString(key, value).commit();
	}
}
