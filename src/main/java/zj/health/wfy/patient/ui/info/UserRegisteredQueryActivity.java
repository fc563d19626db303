/*
 * Lists the user's registration records fetched from api.registered.query. onCreate sends a list
 * request with the "webid" and "resSource" intent extras and a fixed date range. onListLoaded then
 * turns each entry of return_params.list into a UserRegisteredInfo in records and binds a fresh
 * adapter on the UI thread.
 */
package zj.health.wfy.patient.ui.info;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.UserRegisteredQueryListAdapter;
import zj.health.wfy.patient.date.UserRegisteredInfo;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

public class UserRegisteredQueryActivity extends AbsCommonActivity {
	ListView resultList;
	/**
	 * Entries are appended on each load and never cleared, so a second onListLoaded call shows old
	 * and new records together.
	 */
	List records = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().addActivity(this);
		setContentView(R.layout.user_registered_query_fragment);
		resultList = (ListView) findViewById(android.R.id.list);
		String webid = getIntent().getStringExtra("webid");
		String resSource = getIntent().getStringExtra("resSource");
		JSONObject param = new JSONObject();
		try {
			param.put("webid", webid);
			param.put("resSource", resSource);
			// The wide fixed range covers every record dated between 2000-01-01 and 2030-01-01.
			param.put("begDate", "2000-01-01");
			param.put("endDate", "2030-01-01");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestList(5, "api.registered.query", param);
	}

	@Override
	public final void onListLoaded(JSONObject json, int resCode, boolean success) {
		try {
			JSONArray regesitedArray = json.optJSONObject("return_params")
					.optJSONArray("list");
			// A missing or empty list adds nothing, but the adapter is still set, so the screen
			// shows whatever records already holds.
			if (regesitedArray != null && regesitedArray.length() > 0) {
				UserRegisteredInfo registeredInfo;
				JSONObject regesitedJson;
				for (int i = 0; i < regesitedArray.length(); i++) {
					regesitedJson = regesitedArray.optJSONObject(i);
					registeredInfo = new UserRegisteredInfo(regesitedJson);
					records.add(registeredInfo);
				}
			}
			// The adapter is bound through runOnUiThread because views must be touched on the UI
			// thread. Any exception, such as a reply without return_params, is printed and leaves
			// the list unbound.
			runOnUiThread(new Runnable() {
				public void run() {
					UserRegisteredQueryListAdapter adapter = new UserRegisteredQueryListAdapter(
							UserRegisteredQueryActivity.this, records);
					resultList.setAdapter(adapter);
					resultList
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								public void onItemClick(
										AdapterView parent, View view, int position,
										long id) {

								}
							});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
