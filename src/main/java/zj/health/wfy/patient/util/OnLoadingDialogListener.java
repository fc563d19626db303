/*
 * Callbacks a request target receives through RequestCallBackAdapter: one when the request ends
 * and one per result message.
 */
package zj.health.wfy.patient.util;

import android.os.Message;

public interface OnLoadingDialogListener {
    public void onRequestEnd();

    public void onMessage(Message msg);
}
