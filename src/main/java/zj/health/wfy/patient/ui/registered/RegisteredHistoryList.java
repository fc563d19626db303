/*
 * Loads the reservation history for the patient id held in FrontPageActivity.registrationInfo and
 * lists it. onResponse rebuilds the static historyItems from return_params.reservation, cutting
 * each time value to at most 10 characters. It then binds the list through
 * HistoryRegesitListAdapter, or shows a toast when nothing was found. historyItems and
 * selectedPosition are public statics because RegisteredHistoryDetail reads them, and after a
 * cancellation removes the chosen entry and resets the index.
 */
package zj.health.wfy.patient.ui.registered;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.HistoryRegesitListAdapter;
import zj.health.wfy.patient.date.HistoryRegesitItem;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;

public class RegisteredHistoryList extends AbsCommonActivity {
	ListView listView;
	LinearLayout listContainer;
	ProgressBar progressBar;
	Calendar calendar = Calendar.getInstance();
	int index = 0;
	/**
	 * Shared across screens: RegisteredHistoryDetail reads the entry at selectedPosition and
	 * removes it after a successful cancellation.
	 */
	public static List historyItems = new ArrayList();
	public static int selectedPosition = -1;

	@Override
	public final void onTextViewReady(TextView titleTextView) {
		titleTextView.setText("历史预约");
	}

	/**
	 * Activity Key down.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back also starts RegisteredType. The method returns false for every key, so it never
		// marks a key event as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, RegisteredType.class);
			startActivity(intent);
		}
		return false;
	}

	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_list);
		initViews();
		listContainer = (LinearLayout) findViewById(R.id.listViewContainer);
		listContainer.setVisibility(View.GONE);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		try {
			JSONObject params = new JSONObject();
			// A null registrationInfo throws here; the exception is caught and no request is sent.
			params.put("patient_id", FrontPageActivity.registrationInfo.getPatientId());
			sendRequest(5, "api.wfy.patient.reservation.history",
					params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onResponse(JSONObject json, int flag) {
		// Cleared before parsing so each response replaces the shared list, which
		// RegisteredHistoryDetail also reads.
		historyItems.clear();
		try {
			JSONObject retobj = json.getJSONObject("return_params");
			JSONArray array = retobj.getJSONArray("reservation");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					HistoryRegesitItem item = new HistoryRegesitItem(obj);
					// A time value longer than 10 characters keeps only its first 10; for example,
					// a 16-character value is cut to 10. Shorter values are left unchanged.
					if (item.getTime().length() > 10) {
						item.setTime(item.getTime().substring(0, 10));
					}
					historyItems.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		runOnUiThread(new Runnable() {
			public void run() {
				// An empty result, including one caused by a parse error above, shows a toast and
				// binds no adapter.
				if (historyItems.size() <= 0) {
					Toast.makeText(RegisteredHistoryList.this, "未找到相关预约记录。",
							Toast.LENGTH_LONG).show();
				} else {
					listView = (ListView) findViewById(android.R.id.list);
					HistoryRegesitListAdapter adapter = new HistoryRegesitListAdapter(
							RegisteredHistoryList.this, historyItems);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView parent, View v,
								int position, long id) {
							// The tapped position is stored in the static field instead of the
							// Intent, and RegisteredHistoryDetail reads it in onCreate.
							selectedPosition = position;
							Intent intent = new Intent(
									RegisteredHistoryList.this,
									RegisteredHistoryDetail.class);
							// Any flag other than "-1" makes the detail screen return to
							// RegisteredHistoryList after a cancellation.
							intent.putExtra("flag", "0");
							startActivity(intent);

						}
					});
				}
			}
		});

	}
}
