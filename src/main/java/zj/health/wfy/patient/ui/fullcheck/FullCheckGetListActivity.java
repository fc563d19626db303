/*
 * Lists exam reports for the "barcode" extra of the starting Intent. onCreate sends
 * "api.wfy.exam.report.list.by.barcode" with request code 5. When "return_code" is 0, onResponse
 * turns each "report_list" entry into a FullCheckListItem in reports. messageHandler then either
 * shows an empty-data toast or binds the list. A tap passes the chosen item to
 * FullcheckGetDetailActivity.
 */
package zj.health.wfy.patient.ui.fullcheck;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.FullCheckListAdapter;
import zj.health.wfy.patient.date.FullCheckListItem;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

public class FullCheckGetListActivity extends AbsCommonActivity {

	ArrayList reports = new ArrayList();
	ListView reportList;
	String barcode = "";

	@Override
	public final void onTextViewReady(TextView textView) {
		textView.setText("报告单列表");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fullcheck_get_list);

		reportList = (ListView) findViewById(android.R.id.list);

		Intent intent = getIntent();

		barcode = intent.getStringExtra("barcode");

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("barcode", barcode);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		sendRequest(5, "api.wfy.exam.report.list.by.barcode", jsonObject);
		initViews();
	}

	@Override
	public final void onResponse(JSONObject jsonObject, int requestCode) {
		try {
			JSONObject return_params = jsonObject
					.getJSONObject("return_params");
			// optInt returns 0 when "return_code" is absent, so a missing code is treated like
			// success. Any non-zero code returns without a message.
			int status = return_params.optInt("return_code");
			if (status == 0) {
				JSONArray report_list = jsonObject.optJSONObject(
						"return_params").optJSONArray("report_list");
				// A missing or empty list sends message 1, which shows the "no data" toast.
				if (report_list == null || report_list.length() <= 0) {
					messageHandler.sendEmptyMessage(1);
				} else {
					for (int i = 0; i < report_list.length(); i++) {
						// optJSONObject returns null for an entry that is not an object. That null
						// is passed to the constructor as is.
						JSONObject report = report_list.optJSONObject(i);
						FullCheckListItem item = new FullCheckListItem(report);
						reports.add(item);
					}
					
					// Sent only after every report has been added, so the adapter built for
					// message 2 sees the full list.
					messageHandler.sendEmptyMessage(2);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A Handler built with no arguments binds to the Looper of the thread that creates the
	 * activity. Its list and toast work therefore runs there, whichever thread onResponse used.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:

				Toast.makeText(FullCheckGetListActivity.this, "暂无相关数据",
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				FullCheckListAdapter fullCheckListAdapter = new FullCheckListAdapter(
						FullCheckGetListActivity.this, reports);
				reportList.setAdapter(fullCheckListAdapter);
				reportList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

							FullCheckListItem fullCheckListItem = (FullCheckListItem) reports
									.get(position);
							Intent intent = new Intent(FullCheckGetListActivity.this,
									FullcheckGetDetailActivity.class);
							Bundle b = new Bundle();
							// The item is a Serializable inside a Bundle, stored under the extra
							// "model". A receiver must read the Bundle "model" first and then the
							// Serializable "model" from it.
							b.putSerializable("model", fullCheckListItem);
							intent.putExtra("model", b);
							startActivity(intent);
					}
				});
				break;
			default:
				break;
			}
		}
	};
}
