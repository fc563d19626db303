package zj.health.wfy;

import android.app.Activity;
import android.content.Intent;

import com.pelvofen.http.ParserException;
import com.pelvofen.http.ResultAdapter;

import zj.health.wfy.patient.ui.info.UserLoginActivity;
import zj.health.wfy.patient.util.Toaster;

public abstract class WFYResultAdapter extends ResultAdapter {

	protected Activity activity;
	private boolean finishOnError;
	
	public WFYResultAdapter(Activity activity) {
		this.activity = activity;
	}
	
	public final void setFinishOnError() {
		this.finishOnError = true;
	}

	/**
	 * Every error is cast to ParserException, so any other exception type throws ClassCastException
	 * here.
	 */
	@Override
	public final void onError(Exception e) {
		ParserException pe = (ParserException) e;
		// code 4 sends the user to the login screen
		if (pe.getCode() == 4) {
			Toaster.show(activity, pe.getMessage());
			Intent intent = new Intent(activity, UserLoginActivity.class);
			intent.putExtra("from", 2);
			activity.startActivity(intent);
			// Only on the login redirect is the current screen closed, and only if
			// setFinishOnError was called.
			if (finishOnError) {
				activity.finish();
			}
		} else if (pe.getCode() == 2) {
			Toaster.show(activity, pe.getMessage());
		} else {
			Toaster.show(activity, "服务错误");
		}
	}

}
