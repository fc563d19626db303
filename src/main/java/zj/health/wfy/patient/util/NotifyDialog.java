/*
 * Builds and shows a three-button alert dialog whose title, message and button labels come from
 * fixed integer resource ids. It wires each caller-given listener to its button and returns the
 * shown dialog.
 */
package zj.health.wfy.patient.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public class NotifyDialog {
	public static Dialog showNotifyDialog(Activity activity,
			DialogInterface.OnClickListener positiveClick,
			DialogInterface.OnClickListener neutralClick,
			DialogInterface.OnClickListener negativeClick) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(2131296339)
				.setMessage(2131296344)
				.setPositiveButton(2131296341,
						positiveClick)
				.setNeutralButton(2131296342,
						neutralClick)
				.setNegativeButton(2131296343,
						negativeClick);
		return builder.show();
	}
}
