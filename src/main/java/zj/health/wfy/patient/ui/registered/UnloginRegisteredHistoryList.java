/*
 * Lists a not-logged-in user's past reservations, looked up by the name and phone in the intent.
 * onCreate hides the hint layout and sends the history request. onResponse parses the items into
 * the static historyList and trims each time to ten characters. On the UI thread it then binds the
 * list or, when nothing was found, shows a toast. The list and the tapped position are also
 * written to RegisteredHistoryList's static fields, and RegisteredHistoryDetail is opened with
 * flag "-1" plus the same name and phone.
 */
package zj.health.wfy.patient.ui.registered;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.HistoryRegesitListAdapter;
import zj.health.wfy.patient.date.HistoryRegesitItem;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

/**
 * @描述:未登录状态下 -- 历史预挂清单。 
 * */
public class UnloginRegisteredHistoryList extends AbsCommonActivity{
	
	// 历史预挂缓存。
	public static Map reservationCache = new HashMap();
	// 历史预挂列表。
	public static List historyList = new ArrayList();
	public static int selectedPosition = -1;
	
	ListView listView;
	Calendar calendar = Calendar.getInstance();
	int pageIndex = 0;
	ProgressBar progressBar;
	LinearLayout resultLayout;
	
	@Override
	public final void onTextViewReady(TextView tv) {
		tv.setText("\u5386\u53f2\u9884\u7ea6");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always starts RegisteredType.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, RegisteredType.class));
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registered_history_list);
		
		// The base-class initViews runs only while the static reservationCache is empty.
		if (reservationCache.isEmpty()) {
			initViews();
		}
		
		resultLayout = (LinearLayout)findViewById(R.id.historyHintLayout);
		// The hint layout starts hidden.
		resultLayout.setVisibility(View.GONE);
		
		progressBar = (ProgressBar)findViewById(R.id.progressBar1);
		try {
			JSONObject o = new JSONObject();
			o.put("name", getIntent().getStringExtra("name"));
			o.put("phone", getIntent().getStringExtra("phone"));
			// The request carries only the name and phone extras.
			sendRequest(5, "api.wfy.patient.reservation.history.extra", o);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void onResponse(JSONObject data, int key) {
		// historyList is static and outlives this activity, so it is cleared before refilling.
		historyList.clear();
		try {
			JSONObject jo = data.getJSONObject("return_params");
			
			JSONArray jsonarray = jo.getJSONArray("reservation");
			if (jsonarray != null && jsonarray.length() > 0) {
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject json = jsonarray.getJSONObject(i);
					HistoryRegesitItem item = new HistoryRegesitItem(json);
					// Keeps the first ten characters: a 19-character time becomes 10, and times of
					// ten or fewer characters are left as they are.
					if (item.getTime().length() > 10) {
						item.setTime(item.getTime().substring(0, 10));
					}
					historyList.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (historyList.size() > 0) {
					// The same list object is handed to RegisteredHistoryList, not a copy.
					RegisteredHistoryList.historyItems = historyList;
					listView = (ListView)findViewById(android.R.id.list);
					HistoryRegesitListAdapter adapter = new HistoryRegesitListAdapter(UnloginRegisteredHistoryList.this, historyList);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new OnItemClickListener() {
					
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// The tapped position indexes into that shared list.
							RegisteredHistoryList.selectedPosition = position;
							Intent intent = new Intent(UnloginRegisteredHistoryList.this, RegisteredHistoryDetail.class);
							// The detail screen receives flag "-1" and the original name and phone
							// extras.
							intent.putExtra("flag",  "-1");
							intent.putExtra("name", getIntent().getStringExtra("name"));
							intent.putExtra("phone", getIntent().getStringExtra("phone"));
							startActivity(intent);
						}
					});
				} else {
					// Shown whenever the list is empty, including after a parse failure.
					Toast.makeText(UnloginRegisteredHistoryList.this, "\u672a\u627e\u5230\u76f8\u5173\u9884\u7ea6\u8bb0\u5f55\u3002", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

}
