/*
 * Shows one clinic visit and links to its assay, drug and special-inspection lists. The visit
 * arrives as the "item" extra, with its list position as "index". For an index below 3, both
 * header and detail are bound from the item; otherwise only the header is bound and the
 * "api.wfy.history.clinic.item" API is asked for the full visit. The model field is the shared
 * state: the request callback replaces it, the buttons read their lists from it, and
 * onSaveInstanceState stores it so recreation rebinds without a new request.
 */
package zj.health.wfy.activitys.patient.clinic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvofen.http.AppResult;
import com.pelvofen.http.Params;
import com.pelvofen.http.ResultRequest;

import org.json.JSONObject;

import zj.health.wfy.R;
import zj.health.wfy.TopView;
import zj.health.wfy.ViewFinder;
import zj.health.wfy.WFYResultAdapter;
import zj.health.wfy.model.ClinicsListModel;
import zj.health.wfy.patient.util.Toaster;

/**
 * 门诊详细
 */
public class ClinicListDetailActivity extends BasePatientActivity implements
		android.view.View.OnClickListener
{
	private TextView dateText, nameText, deptText, ageText, sexText,
			statusText;
	private TextView drugButton, assayButton, inspectButton;
	ClinicsListModel model;
	private Activity activity;
	private Params params;
	private ResultRequest request;
	private RequestFinish requestFinish;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clinic_list_detail);
		activity = this;
		viewFinder = new ViewFinder(this);
		topView = new TopView(viewFinder);
		dateText = (TextView) viewFinder.findView(R.id.date_text);
		nameText = (TextView) viewFinder.findView(R.id.name_text);
		deptText = (TextView) viewFinder.findView(R.id.dept_text);
		ageText = (TextView) viewFinder.findView(R.id.age_text);
		sexText = (TextView) viewFinder.findView(R.id.sex_text);
		statusText = (TextView) viewFinder.findView(R.id.status_text);
		drugButton = (TextView) viewFinder.findView(R.id.button2);
		assayButton = (TextView) viewFinder.findView(R.id.button1);
		inspectButton = (TextView) viewFinder.findView(R.id.button3);

		drugButton.setOnClickListener(this);
		assayButton.setOnClickListener(this);
		inspectButton.setOnClickListener(this);

		topView.setTitle(R.string.text_detail);
		if (savedInstanceState == null)
		{
			int index = getIntent().getIntExtra("index", 0);
			model = (ClinicsListModel) getIntent().getSerializableExtra("item");
			// Example: a row at position 2 is shown straight from the passed item, while a row at
			// position 3 or later starts the request. A missing "index" extra counts as 0.
			if (index < 3)
			{
				bindHeader();
				bindDetail();
			}
			else
			{
				bindHeader();
				// 重新查询一次
				params = new Params();
				params.setApiName("api.wfy.history.clinic.item");
				params.setSessionId(super.sessionId);
				// The request identifies the visit by model.obj and model.clinicActivity, so the
				// passed item must be non-null on this path.
				params.put("id", model.obj).put("clinics_activity", model.clinicActivity);
				params.reset();
				request = new ResultRequest(this, httpClient);
				requestFinish = new RequestFinish(this);
				request.setRequestInterface(requestFinish);
				requestFinish.setFinishOnError();
				request.setParams(params);
				request.start();
				progressDialog.show();
			}
		}
		else
		{
			// Recreation always binds both parts from the saved model and starts no request.
			model = (ClinicsListModel) savedInstanceState.getSerializable("item");
			bindHeader();
			bindDetail();
		}
	}

	/** 重新进入时的处理 **/
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		outState.putSerializable("item", model);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Writes createTime, doctor and firstDiagnosis into the name, dept and date views. These three
	 * fields come from the passed item and are carried over after a refetch.
	 */
	private void bindHeader()
	{
		nameText.setText(model.createTime);
		deptText.setText(model.doctor);
		dateText.setText(model.firstDiagnosis);
	}

	/**
	 * Writes historyDisease, physicalExamination and assayInspect into the age, sex and status
	 * views. On the refetch path it runs only after the response arrives.
	 */
	final void bindDetail()
	{
		ageText.setText(model.historyDisease);
		sexText.setText(model.physicalExamination);
		statusText.setText(model.assayInspect);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.button1:
			// Each button opens its list only when the matching collection on model is non-null
			// and non-empty, passing it under "datas", the key ClinicInspectListActivity reads;
			// otherwise a toast is shown. button1 maps to the assay list and button2 to the drug
			// list.
			if (model != null && model.assays != null &&!model.assays.isEmpty())
			{
				Intent intent = new Intent(activity,
						ClinicAssayListActivity.class);
				intent.putExtra("datas", model.assays);
				startActivity(intent);
			}
			else Toaster.show(activity,"暂无化验单信息");
			break;
		case R.id.button2:
			if (model != null && model.drugDetails != null &&!model.drugDetails.isEmpty())
			{
				Intent intent = new Intent(activity,
						ClinicDrugListActivity.class);
				intent.putExtra("datas", model.drugDetails);
				startActivity(intent);
			}
			else Toaster.show(activity,"暂无药物单信息");
			break;
		case R.id.button3:
			if (model != null && model.inspects != null&& !model.inspects.isEmpty())
			{
				Intent intent = new Intent(activity,
						ClinicInspectListActivity.class);
				intent.putExtra("datas", model.inspects);
				startActivity(intent);
			}
			else Toaster.show(activity,"暂无特检单信息");
			break;
		}
	}

	class RequestFinish extends WFYResultAdapter
	{

		public RequestFinish(Activity activity)
		{
			super(activity);
		}

		@Override
		public final void onSuccess(Object mResultObject)
		{
			AppResult result = (AppResult) mResultObject;
			JSONObject jobj = result.getReturnParams();
			jobj = jobj.optJSONObject("clinics_history");
			if (jobj != null)
			{
				// The response builds a fresh model, so the three header fields are copied from
				// the item passed in. That keeps the shown header matching the model that
				// onSaveInstanceState will store.
				ClinicsListModel previous = model;
				model = new ClinicsListModel(jobj);
				model.createTime = previous.createTime;
				model.doctor = previous.doctor;
				model.firstDiagnosis = previous.firstDiagnosis;
				bindDetail();
			}
		}

		@Override
		public final void onEnd()
		{
			// Pairs with progressDialog.show() on the refetch path in onCreate.
			progressDialog.dismiss();
		}

	}
}
