/*
 * Loads the patient's clinic visit history from the "api.wfy.history.clinic" API when the activity
 * is created and shows it in a list. The visits come from two arrays inside the response's "list"
 * object and are parsed into clinicList. Tapping a row opens ClinicListDetailActivity with the
 * visit and its position, and that screen uses the position to decide whether to fetch the visit
 * again. Nothing is written to saved state, so recreation runs onCreate and requests the history
 * again.
 */
package zj.health.wfy.activitys.patient.clinic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.pelvofen.http.AppResult;
import com.pelvofen.http.Params;
import com.pelvofen.http.ResultRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

import zj.health.wfy.R;
import zj.health.wfy.TopView;
import zj.health.wfy.ViewFinder;
import zj.health.wfy.WFYResultAdapter;
import zj.health.wfy.adapter.ClinicsListAdapter;
import zj.health.wfy.model.ClinicsListModel;
import zj.health.wfy.patient.util.ParseUtil;

/**
 * 门诊列表
 */
public class ClinicListActivity extends BasePatientActivity
{
	private View emptyView;
	ListView listView;
	ClinicsListAdapter adapter;
	Activity activity;
	ArrayList clinicList;
	private Params params;
	private ResultRequest request;
	private RequestFinish requestFinish;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clinic_list);
		activity = this;
		viewFinder = new ViewFinder(this);
		topView = new TopView(viewFinder);
		listView = (ListView) viewFinder.findView(R.id.list);
		emptyView = viewFinder.findView(R.id.empty);
		topView.setTitle(R.string.text_men_zhen_hui_zhen);
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int conentno, long id)
			{
				Intent intent = new Intent(activity,
						ClinicListDetailActivity.class);
				// The position is sent as "index". ClinicListDetailActivity shows the passed item
				// directly for an index below 3 and requests the item again otherwise. The element
				// is cast to Serializable because putExtra needs that type.
				intent.putExtra("index", conentno);
				intent.putExtra("item",
						(Serializable) clinicList.get(conentno));
				startActivity(intent);
			}

		});

		params = new Params();
		params.setApiName("api.wfy.history.clinic");
		params.setSessionId(super.sessionId);
		// as_brbh is sent as an empty string.
		params.put("as_brbh", "");
		params.reset();

		request = new ResultRequest(this, httpClient);
		requestFinish = new RequestFinish(this);
		request.setRequestInterface(requestFinish);
		requestFinish.setFinishOnError();
		request.setParams(params);
		request.start();
		progressDialog.show();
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
			jobj = jobj.optJSONObject("list");
			if (jobj != null)
			{
				JSONArray array = jobj.optJSONArray("clinics_detailList");
				// The second parseList call receives the list returned by the first, so
				// "clinics_detailList" entries are parsed first and "other_clinics" entries
				// second, into the same list.
				clinicList = ParseUtil.parseList(clinicList, array,
						ClinicsListModel.class);
				JSONArray otherArray = jobj.optJSONArray("other_clinics");
				clinicList = ParseUtil.parseList(clinicList, otherArray,
						ClinicsListModel.class);
				// If "list" is missing, no adapter is created, and the empty view stays shown.
				if (adapter == null)
				{
					adapter = new ClinicsListAdapter(activity);
					listView.setAdapter(adapter);
				}
				adapter.setItems(clinicList);
			}

		}

		@Override
		public final void onEnd()
		{
			// Pairs with progressDialog.show() in onCreate.
			progressDialog.dismiss();
		}

	}

}
