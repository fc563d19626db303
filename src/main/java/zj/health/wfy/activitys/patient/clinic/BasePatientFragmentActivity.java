/*
 * Gives FragmentActivity screens the same setup as BasePatientActivity: the shared HttpClient and
 * session id from AppContext, a progress dialog hidden on pause, and a back button bound to
 * FrontPageActivity on resume. Other code can reach the dialog through getProgressDialog. The
 * subclass must set topView before onResume runs.
 */
package zj.health.wfy.activitys.patient.clinic;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.pelvofen.http.HttpClient;

import zj.health.wfy.AppContext;
import zj.health.wfy.DialogHelper;
import zj.health.wfy.TopView;
import zj.health.wfy.ViewFinder;
import zj.health.wfy.patient.ui.FrontPageActivity;

public class BasePatientFragmentActivity extends FragmentActivity {
	
	protected HttpClient httpClient;
	protected String sessionId;
	protected ViewFinder viewFinder;
	protected TopView topView;
	protected ProgressDialog progressDialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		httpClient = AppContext.getInstance().getHttpClient();
		// The session is read through this activity's application context; that is the same object
		// as AppContext.getInstance() when the manifest registers AppContext.
		sessionId = AppContext.getAppContext(this).getSessionId();
		progressDialog = DialogHelper.createProgressDialog(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		topView.setHomeAction(this, FrontPageActivity.class);
	}
	
	public final ProgressDialog getProgressDialog() {
		return progressDialog;
	}
}
