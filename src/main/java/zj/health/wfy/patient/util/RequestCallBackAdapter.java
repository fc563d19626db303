/*
 * Bridges the HTTP library's request callback to a target object. End-of-request and message
 * callbacks are forwarded only when the target implements OnLoadingDialogListener, and are dropped
 * otherwise.
 */
package zj.health.wfy.patient.util;

import android.app.Activity;
import android.os.Message;

import com.pelvofen.httpclient.RequestCallback;

public abstract class RequestCallBackAdapter implements
        RequestCallback {
    protected Activity activity;
    protected Object target;

    public RequestCallBackAdapter(Activity activity, Object target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final void onRequestEnd() {

        if (target instanceof OnLoadingDialogListener) {
            ((OnLoadingDialogListener) target).onRequestEnd();
        }

    }

    @Override
    public final void onMessage(Message msg) {

        if (target instanceof OnLoadingDialogListener) {
            ((OnLoadingDialogListener) target).onMessage(msg);
        }

    }

    public final Object getTarget() {
        return target;
    }

    @Override
    public int getStartPage() {
        return 0;
    }

    @Override
    public int getEndPage() {
        return -1;
    }
}
