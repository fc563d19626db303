/*
 * Shows one lab report. onCreate binds the info list, the project list and the doctor and time
 * text views, takes the report id from the launching intent or from saved state, and starts a
 * request to "api.wfy.history.clinic.assay" with the session id and that id. RequestFinish
 * receives the response, fills these package-visible fields directly, and then closes the progress
 * dialog shown here. The id is saved in onSaveInstanceState, so a recreated screen asks for the
 * same report.
 */
package zj.health.wfy.activitys.patient.clinic;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvofen.http.Params;
import com.pelvofen.http.ResultRequest;
import zj.health.wfy.patient.util.LinearScrollView;

import java.util.ArrayList;

import zj.health.wfy.R;
import zj.health.wfy.TopView;
import zj.health.wfy.ViewFinder;
import zj.health.wfy.adapter.ClinicProjectAdapter;
import zj.health.wfy.adapter.KeyValueAdapter;

/**
 * 化验单详细
 */
public class ClinicAssayDetailActivity extends BasePatientActivity {

	Activity activity;
	private ResultRequest resultRequest;
	LinearScrollView projectScrollView, assayScrollView;

	// 项目
	LinearLayout projectLayout;
	ClinicProjectAdapter projectAdapter;
	KeyValueAdapter infoAdapter;

	TextView sendDoctorView;
	TextView inspectDoctorView;
	TextView verifierView;
	TextView collectTimeView;
	TextView receiveTimeView;
	TextView verifyTimeView;

	ArrayList projectList;
	ArrayList itemList;

	private Params params;
	private RequestFinish requestFinish;
	private String assayId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clinic_assay_detail_layout);
		this.activity = this;
		viewFinder = new ViewFinder(activity);
		topView = new TopView(viewFinder);

		assayScrollView = (LinearScrollView) viewFinder
				.findView(R.id.assay_info_list);
		projectScrollView = (LinearScrollView) viewFinder
				.findView(R.id.assay_project_list);
		projectLayout = (LinearLayout) viewFinder
				.findView(R.id.clinic_assay_detail_layout);

		sendDoctorView = (TextView) viewFinder
				.findView(R.id.assay_send_doctor_name);
		inspectDoctorView = (TextView) viewFinder
				.findView(R.id.assay_inspect_doctor_name);
		verifierView = (TextView) viewFinder.findView(R.id.assay_verifier_name);
		collectTimeView = (TextView) viewFinder
				.findView(R.id.assay_collect_time);
		receiveTimeView = (TextView) viewFinder
				.findView(R.id.assay_receive_time);
		verifyTimeView = (TextView) viewFinder.findView(R.id.assay_verify_time);

		// On a fresh launch the id comes from the "id" extra that ClinicAssayListActivity sets.
		// After recreation it comes from the bundle written in onSaveInstanceState.
		if (savedInstanceState == null) {
			assayId = getIntent().getStringExtra("id");
		} else {
			assayId = savedInstanceState.getString("id");
		}
		
		topView.setTitle("化验单详细");
		
		// On a new instance params is still null, so the params, the request and the callback are
		// all built here before they are used below.
		if (params == null) {
			params = new Params();
			params.setApiName("api.wfy.history.clinic.assay");
			params.setSessionId(sessionId);
			params.put("id", assayId);
			params.reset();

			resultRequest = new ResultRequest(activity, httpClient);
			requestFinish = new RequestFinish(this, activity);
			resultRequest.setRequestInterface(requestFinish);
		}
		// With this flag, a code 4 error opens the login screen and also finishes this screen.
		requestFinish.setFinishOnError();
		resultRequest.setParams(params);
		resultRequest.start();
		// The dialog is dismissed in RequestFinish.onEnd, or in onPause if the screen leaves the
		// foreground first.
		progressDialog.show();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("id", assayId);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Clears the project list and drops the adapter, callback, params and request references held
	 * by this screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (projectList != null) {
			projectList.clear();
		}
		projectList = null;
		projectAdapter = null;
		requestFinish = null;
		params = null;
		resultRequest = null;
	}
}
