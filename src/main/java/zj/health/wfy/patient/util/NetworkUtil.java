/*
 * Opens the system wireless settings screen, started for a result with request code 1.
 */
package zj.health.wfy.patient.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

public class NetworkUtil {
	public static void openWirelessSettings(Activity activity) {
		activity.startActivityForResult(new Intent(
				Settings.ACTION_WIRELESS_SETTINGS), 1);
	}
}
