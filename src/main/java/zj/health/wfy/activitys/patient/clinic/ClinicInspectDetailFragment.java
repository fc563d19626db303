/*
 * Shows one special-inspection order in detail. It sends a url argument to the
 * "api.wfy.history.clinic.inspect.detail" API, then fills a label/value list, an item list and the
 * doctor and time headers from the "yz" object of the response. On a fresh start the url comes
 * from the newInstance arguments; after recreation it comes from saved state, so
 * onSaveInstanceState must keep writing it under the same "url" key. Android runs onViewCreated
 * before onActivityCreated, so the views exist before the request starts. The inner RequestFinish
 * does the parsing and dismisses the host's progress dialog when the request ends.
 */
package zj.health.wfy.activitys.patient.clinic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvofen.http.AppResult;
import com.pelvofen.http.HttpClient;
import com.pelvofen.http.Params;
import com.pelvofen.http.ResultRequest;
import zj.health.wfy.patient.util.LinearScrollView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import zj.health.wfy.AppContext;
import zj.health.wfy.R;
import zj.health.wfy.WFYResultAdapter;
import zj.health.wfy.adapter.ClinicInspectDetailItemAdapter;
import zj.health.wfy.adapter.KeyValueAdapter;
import zj.health.wfy.model.ClinicSpectListModel;
import zj.health.wfy.patient.util.ParseUtil;

/**
 * 特检详细
 * 
 */
public class ClinicInspectDetailFragment extends Fragment
{
	TextView doctorText, timeText;
	LinearLayout contentLayout;
	LinearScrollView itemScroll, keyValueScroll;
	ClinicInspectDetailItemAdapter itemAdapter;
	KeyValueAdapter keyValueAdapter;
	/**
	 * Label/value rows built from the "yz" object. The list is cleared at the start of every
	 * successful response, so a repeated request does not put rows after earlier ones.
	 */
	ArrayList infoList = new ArrayList();
	/**
	 * Holds the parsed "list" entries. It is handed to ParseUtil.parseList and replaced by
	 * whatever that call returns.
	 */
	ArrayList itemList = new ArrayList();
	ProgressDialog progressDialog;
	private HttpClient httpClient;
	private String token, url;
	private Params params;
	private ResultRequest request;
	private RequestFinish requestFinish;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	/**
	 * 
	 * @param url
	 *            特检详细地址
	 */
	public static ClinicInspectDetailFragment newInstance(String url)
	{
		ClinicInspectDetailFragment fragment = new ClinicInspectDetailFragment();

		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The host activity must be a BasePatientFragmentActivity; any other host makes this cast
		// throw ClassCastException. The dialog comes from the host and is not created here.
		progressDialog = ((BasePatientFragmentActivity) getActivity())
				.getProgressDialog();
		httpClient = AppContext.getAppContext(getActivity()).getHttpClient();
		token = AppContext.getAppContext(getActivity()).getSessionId();

		// A null bundle means a fresh start, so the url comes from the newInstance arguments.
		// After recreation it comes from the value written in onSaveInstanceState.
		if (savedInstanceState == null)
		{
			url = getArguments().getString("url");
		}
		else
		{
			url = savedInstanceState.getString("url");
		}

		params = new Params();
		params.setApiName("api.wfy.history.clinic.inspect.detail");
		params.put("url", url);
		params.setSessionId(token);

		// The request starts on every onActivityCreated, including after recreation, so the detail
		// is always fetched again rather than restored from saved state.
		requestFinish = new RequestFinish(getActivity());
		requestFinish.setFinishOnError();
		request = new ResultRequest(getActivity(), httpClient);
		request.setParams(params);
		request.setRequestInterface(requestFinish);
		request.start();
		// Shown after start(); RequestFinish.onEnd dismisses it.
		progressDialog.show();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Only the url survives recreation; the lists and adapters are rebuilt from a new request.
		outState.putString("url", url);

		super.onSaveInstanceState(outState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		return inflater.inflate(R.layout.clinic_inspect_detail_info, container,
				false);
	}

	public void onViewCreated(android.view.View view,
			android.os.Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		doctorText = (TextView) view.findViewById(R.id.textView1);
		timeText = (TextView) view.findViewById(R.id.textView2);
		contentLayout = (LinearLayout) view
				.findViewById(R.id.content_layout);
		itemScroll = (LinearScrollView) view.findViewById(R.id.listview1);
		keyValueScroll = (LinearScrollView) view
				.findViewById(R.id.listview);
	};

	class RequestFinish extends WFYResultAdapter
	{

		public RequestFinish(Activity activity)
		{
			super(activity);
		}

		/**
		 * If the response has no "yz" object, infoList is still cleared but no view or adapter is
		 * touched, and contentLayout keeps the visibility set by its layout.
		 */
		public final void onSuccess(Object mResultObject)
		{
			AppResult result = (AppResult) mResultObject;
			JSONObject jobj = result.getReturnParams();
			jobj = jobj.optJSONObject("yz");
			infoList.clear();
			if (jobj != null)
			{
				ParseUtil.addField(infoList, "申请单ID:", jobj, "sqlid");
				ParseUtil.addField(infoList, "名称:", jobj, "tjName");
				ParseUtil.addField(infoList, "医嘱状态:", jobj, "status");
				ParseUtil.addField(infoList, "姓名:", jobj, "patientName");
				ParseUtil.addField(infoList, "性别:", jobj, "sex");
				ParseUtil.addField(infoList, "年龄:", jobj, "age");
				ParseUtil.addField(infoList, "门诊号:", jobj, "menzhen");
				ParseUtil.addField(infoList, "联系电话:", jobj, "phone");
				ParseUtil.addField(infoList, "联系地址:", jobj, "address");
				ParseUtil.addField(infoList, "检查目的:", jobj, "aim");
				ParseUtil.addField(infoList, "临床诊断:", jobj, "diagnosis");
				ParseUtil.addField(infoList, "病史:", jobj, "disease");
				ParseUtil.addField(infoList, "体检:", jobj, "data");
				ParseUtil.addField(infoList, "化验特检:", jobj, "assay");
				contentLayout.setVisibility(View.VISIBLE);
				// Each adapter is created and attached to its scroll view once, on the first
				// successful response; later responses only call setItems on it.
				if (keyValueAdapter == null)
				{
					keyValueAdapter = new KeyValueAdapter(activity);
					keyValueScroll.setAdapter(keyValueAdapter);
				}
				JSONArray jarray = jobj.optJSONArray("list");
				itemList = ParseUtil.parseList(itemList, jarray,
						ClinicSpectListModel.class);
				if (itemAdapter == null)
				{
					itemAdapter = new ClinicInspectDetailItemAdapter(activity);
					itemScroll.setAdapter(itemAdapter);
				}

				keyValueAdapter.setItems(infoList);
				itemAdapter.setItems(itemList);
				String doctor = ParseUtil.getStringOrDefault(jobj, "doctor");
				String time = ParseUtil.getStringOrDefault(jobj, "time");
				// Doctor and time are passed as format arguments to string resources, so the
				// resource text decides where each value appears.
				doctorText.setText(activity.getString(R.string.text_doctor, doctor));
				timeText.setText(activity
						.getString(R.string.text_report_time,time));
			}

		}

		@Override
		public final void onEnd()
		{
			// Runs when the request ends, pairing with progressDialog.show() in onActivityCreated.
			progressDialog.dismiss();
		}

	}

}
