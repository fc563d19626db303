/*
 * Shows the result report of one special inspection. The three identifiers bh, bgsj and gdm go to
 * the "api.wfy.history.clinic.inspect.result" API, and the "zllstjjg" object of the response
 * becomes label/value rows in a ListView. On a fresh start the identifiers come from the
 * newInstance arguments; after recreation they come from saved state, under the same three keys.
 * onViewCreated finds the views before onActivityCreated starts the request, and RequestFinish
 * parses the response and dismisses the host's progress dialog when the request ends.
 */
package zj.health.wfy.activitys.patient.clinic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelvofen.http.AppResult;
import com.pelvofen.http.HttpClient;
import com.pelvofen.http.Params;
import com.pelvofen.http.ResultRequest;

import org.json.JSONObject;

import java.util.ArrayList;

import zj.health.wfy.AppContext;
import zj.health.wfy.R;
import zj.health.wfy.WFYResultAdapter;
import zj.health.wfy.adapter.KeyValueAdapter;
import zj.health.wfy.patient.util.ParseUtil;

/**
 * 特检报告结果
 * 
 */
public class ClinicInspectResultFragment extends Fragment
{
	ListView listView;
	/**
	 * Rows for the adapter. They are cleared at the start of each successful response and refilled
	 * in the order of the addField calls below.
	 */
	ArrayList infoList = new ArrayList();
	KeyValueAdapter adapter;
	protected ProgressDialog progressDialog;
	private HttpClient httpClient;
	private String token, inspectId, inspectTime, gdmCode;
	private Params params;
	private ResultRequest request;
	private RequestFinish requestFinish;
	private View emptyView;

	public static ClinicInspectResultFragment newInstance(String inspectId,
			String inspectTime, String gdmCode)
	{
		ClinicInspectResultFragment fragment = new ClinicInspectResultFragment();

		Bundle args = new Bundle();
		args.putString("bh", inspectId);
		args.putString("bgsj", inspectTime);
		args.putString("gdm", gdmCode);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Requires a BasePatientFragmentActivity host; the cast throws for any other activity.
		progressDialog = ((BasePatientFragmentActivity) getActivity())
				.getProgressDialog();
		httpClient = AppContext.getAppContext(getActivity()).getHttpClient();
		token = AppContext.getAppContext(getActivity()).getSessionId();

		// A fresh start reads the three values from the arguments, and recreation reads the copies
		// saved by onSaveInstanceState. Both places must therefore use the keys "bh", "bgsj" and
		// "gdm".
		if (savedInstanceState == null)
		{
			inspectId = getArguments().getString("bh");
			inspectTime = getArguments().getString("bgsj");
			gdmCode = getArguments().getString("gdm");
		}
		else
		{
			inspectId = savedInstanceState.getString("bh");
			inspectTime = savedInstanceState.getString("bgsj");
			gdmCode = savedInstanceState.getString("gdm");
		}

		params = new Params();
		params.setApiName("api.wfy.history.clinic.inspect.result");
		params.setSessionId(token);
		// Each put returns an object that accepts further put calls, so all three parameters are
		// added in one chain.
		params.put("bh", inspectId).put("bgsj", inspectTime).put("gdm", gdmCode);

		requestFinish = new RequestFinish(getActivity());
		requestFinish.setFinishOnError();
		request = new ResultRequest(getActivity(), httpClient);
		request.setParams(params);
		request.setRequestInterface(requestFinish);
		request.start();
		progressDialog.show();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Only the identifiers are saved; the report itself is requested again in
		// onActivityCreated.
		outState.putString("bh", inspectId);
		outState.putString("bgsj", inspectTime);
		outState.putString("gdm", gdmCode);
		super.onSaveInstanceState(outState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.list_fragment, container, false);
	}

	public void onViewCreated(android.view.View view,
			android.os.Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) view.findViewById(R.id.list);
		emptyView = view.findViewById(R.id.empty);
		// The empty view stays visible until the adapter reports items.
		listView.setEmptyView(emptyView);
		// If a response already built the adapter before the view was rebuilt, the new ListView
		// gets that same adapter back instead of waiting for another response.
		if (adapter != null)
		{
			listView.setAdapter(adapter);
		}
	};

	class RequestFinish extends WFYResultAdapter
	{
		public RequestFinish(Activity activity)
		{
			super(activity);
		}

		/**
		 * If the "zllstjjg" object is missing, infoList is cleared and nothing else changes.
		 */
		public final void onSuccess(Object mResultObject)
		{
			AppResult result = (AppResult) mResultObject;
			JSONObject jobj = result.getReturnParams();
			jobj = jobj.optJSONObject("zllstjjg");
			infoList.clear();
			if (jobj != null)
			{
				ParseUtil.addField(infoList, "检查名\t:", jobj, "inspectName");
				ParseUtil.addField(infoList, "编号:", jobj, "num");
				ParseUtil.addField(infoList, "医嘱状态:", jobj, "patientName");
				ParseUtil.addField(infoList, "性别:", jobj, "sex");
				ParseUtil.addField(infoList, "年龄:", jobj, "age");
				ParseUtil.addField(infoList, "住院号:", jobj, "zhuyuanhao");
				ParseUtil.addField(infoList, "病床:", jobj, "bednum");
				ParseUtil.addField(infoList, "门诊号:", jobj, "menzhen");
				ParseUtil.addField(infoList, "联系地址:", jobj, "address");
				ParseUtil.addField(infoList, "检查部位:", jobj, "jcbw");
				ParseUtil.addField(infoList, "层厚:", jobj, "chenhou");
				ParseUtil.addField(infoList, "层间隔:", jobj, "jiange");
				ParseUtil.addField(infoList, "结果所见:", jobj, "jieguosuojian");
				ParseUtil.addField(infoList, "结果诊断:", jobj, "jieguo");
				ParseUtil.addField(infoList, "报告医师:", jobj, "doctor");
				ParseUtil.addField(infoList, "审核医师:", jobj, "shenhe");
				ParseUtil.addField(infoList, "报告时间:", jobj, "shijian");
				// The adapter is built and attached only on the first successful response; every
				// later response just hands it the refilled infoList.
				if (adapter == null)
				{
					adapter = new KeyValueAdapter(activity);
					listView.setAdapter(adapter);
				}
				adapter.setItems(infoList);
			}

		}

		@Override
		public final void onEnd()
		{
			progressDialog.dismiss();
		}
	}
}
