/*
 * Base screen for patient pages. onCreate takes the shared HttpClient and the session id from
 * AppContext and builds a progress dialog. onPause hides that dialog, and onResume binds the title
 * bar's back button to FrontPageActivity. Subclasses must assign topView in their own onCreate,
 * because onResume uses it.
 */
package zj.health.wfy.activitys.patient.clinic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.pelvofen.http.HttpClient;

import zj.health.wfy.AppContext;
import zj.health.wfy.DialogHelper;
import zj.health.wfy.TopView;
import zj.health.wfy.ViewFinder;
import zj.health.wfy.patient.ui.FrontPageActivity;

public class BasePatientActivity extends Activity {
	
	protected TopView topView;
	protected String sessionId;
	protected ViewFinder viewFinder;
	protected ProgressDialog progressDialog;
	protected HttpClient httpClient;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		httpClient = AppContext.getInstance().getHttpClient();
		sessionId = AppContext.getInstance().getSessionId();
		progressDialog = DialogHelper.createProgressDialog(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// A request started in onCreate may still be showing the dialog; it is hidden whenever the
		// screen leaves the foreground.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		topView.setHomeAction(this, FrontPageActivity.class);
	}
}
