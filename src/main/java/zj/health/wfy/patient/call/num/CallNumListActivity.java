/*
 * Shows a live list of number calls. onCreate requests the list once, and again whenever the
 * pull-to-refresh header fires. onListLoaded rebuilds the items map from return_params.list and
 * binds a new adapter. A row click sends a request for that row's faculty, and onResponse writes
 * the reply back into the same map slot. The items map and selectedPosition are the state these
 * callbacks share, so onResponse has a meaningful slot only after a row has been clicked. Every
 * view change from the callbacks is posted through runOnUiThread.
 */
package zj.health.wfy.patient.call.num;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.CallNumListAdapter;
import zj.health.wfy.patient.date.CallNumItem;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.util.Util;

public class CallNumListActivity extends AbsCommonActivity {
	PullToRefreshListView listView;

	Button commonDeptButton, allDeptButton;
	CallNumListAdapter adapter;
	/**
	 * Keys are Integer row indexes 0 to n-1 in response order. This same map instance is passed to
	 * the adapter, and onResponse overwrites single entries in it.
	 */
	Map items = new HashMap();
	/**
	 * Index into items of the last clicked row; it stays -1 until the first click.
	 */
	int selectedPosition = -1;

	@Override
	public final void onTextViewReady(TextView view) {
		view.setText("实时叫号");
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		ActivityManager.getInstance().addActivity(this);
		setContentView(R.layout.call_num_list_page);

		listView = (PullToRefreshListView) findViewById(android.R.id.list);
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public final void onRefresh() {
				// Each pull or header tap runs a GetDataTask, which repeats the same list request
				// that onCreate makes.
				new GetDataTask(CallNumListActivity.this).execute();
			}
		});
		try {
			// Initial load with an empty parameter object; any exception is only printed, and the
			// list stays unfilled.
			requestList(5, "api.wfy.order.number.current.list", new JSONObject());
		} catch (Exception e) {
			e.printStackTrace();
		}

		initViews();

		commonDeptButton = (Button) findViewById(R.id.common_dept);
		commonDeptButton.setSelected(true);
		commonDeptButton.setText("常见科室");
		commonDeptButton.setTextColor(getResources().getColor(R.color.title_light_grey));
		// Both handlers only swap the selected state and text colour between the two buttons;
		// neither sends a request nor filters items.
		commonDeptButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				allDeptButton.setSelected(false);
				allDeptButton.setTextColor(getResources().getColor(R.color.gray));
				commonDeptButton.setSelected(true);
				commonDeptButton.setTextColor(getResources().getColor(R.color.title_light_grey));
			}
		});
		allDeptButton = (Button) findViewById(R.id.all_dept);
		allDeptButton.setText("所有科室");
		allDeptButton.setTextColor(getResources().getColor(R.color.gray));
		allDeptButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				commonDeptButton.setSelected(false);
				commonDeptButton.setTextColor(getResources().getColor(R.color.gray));
				allDeptButton.setSelected(true);
				allDeptButton.setTextColor(getResources().getColor(R.color.title_light_grey));
			}
		});
	}

	@Override
	public final void onListLoaded(JSONObject result, int code, boolean moreDataFlag) {
		// Cleared first so that a reload replaces rows rather than merging them; a missing
		// return_params leaves the map empty.
		items.clear();
		try {
			JSONArray list = result.getJSONObject("return_params").optJSONArray("list");
			// A missing or empty list only shows a message, and execution still falls through to
			// bind an adapter over the empty map.
			if (list == null || list.length() <= 0) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Util.showMessage(CallNumListActivity.this, "暂无叫号数据，请稍后再试", false);
					}
				});
			} else {
				for (int i = 0; i < list.length(); ++i) {
					JSONObject json = list.optJSONObject(i);
					CallNumItem callNumItem = new CallNumItem(json);
					items.put(i, callNumItem);
				}
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Every load installs a fresh adapter and click listener, replacing those from
					// earlier loads.
					adapter = new CallNumListAdapter(CallNumListActivity.this, items);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView adapterview, View view, int i, long l) {
							try {
								// the list has a header view, so item positions are shifted by one
								selectedPosition = i - 1;
								JSONObject params = new JSONObject();
								// For example, a click at list position 3 reads items.get(2) and
								// sends that row's faculty id; the other two values are fixed.
								params.put("faculty_id", ((CallNumItem) items.get(selectedPosition)).facultyId);
								params.put("schedul_date", "1");
								params.put("order_type", "1");
								sendRequest("api.wfy.order.number.current", params, true);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onResponse(JSONObject json, int code) {
		try {
			JSONObject result = json.getJSONObject("return_params");
			CallNumItem callNumItem = new CallNumItem(result);
			// Relies on selectedPosition from the last row click. The replacement item keeps the
			// faculty id and name of the row it replaces.
			callNumItem.facultyId = ((CallNumItem) items.get(selectedPosition)).facultyId;
			callNumItem.facultyName = ((CallNumItem) items.get(selectedPosition)).facultyName;
			items.put(selectedPosition, callNumItem);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// adapter is set here because a row click is only possible after onListLoaded
					// has installed both the adapter and the click listener.
					adapter.notifyDataSetChanged();
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The background step only posts requestList to the UI thread and returns at once.
	 * onPostExecute therefore resets the header without waiting for onListLoaded.
	 */
	class GetDataTask extends AsyncTask<Void, Void, Void> {
		final CallNumListActivity activity;
		GetDataTask(CallNumListActivity callnumlistactivity) {
			activity = callnumlistactivity;
		}

		@Override
		protected Void doInBackground(Void aparams[]) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject params = new JSONObject();
						activity.requestList(5, "api.wfy.order.number.current.list", params);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			return null;
		}

		protected void onPostExecute(Void result) {
			// Runs on the UI thread once the request has been posted, returning the header to its
			// idle state and scrolling past it.
			listView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
