/*
 * Searches doctors by name within one fixed hospital and lists the matches. searchDoctors clears
 * doctors and sends a single "api.hospital.find_doctor_by_hospital_and_name" request with the
 * current keywords. onResponse parses "doctorList" into DoctorItem objects, binds a new
 * DoctorListAdapter on the UI thread and opens DoctorDetailActivity for a tapped row. When there
 * is no array or it has no entries, a message naming the keyword is shown instead.
 */
package zj.health.wfy.patient.ui.faculty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.DoctorListAdapter;
import zj.health.wfy.patient.date.DoctorItem;
import zj.health.wfy.patient.date.Item;
import zj.health.wfy.patient.ui.AbsSearchActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.util.Util;

/**
 * 医生搜索 查询
 */
public class DoctorSearchListActivity extends AbsSearchActivity {

	ListView listView;

	List doctors = new ArrayList();
	String keywords;

	@Override
	public final void onTextViewReady(TextView textView) {
		textView.setText("医生查询");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityManager.getInstance().addActivity(this);

		setContentView(R.layout.search_list);

		listView = (ListView) findViewById(android.R.id.list);

		// Keywords come from the launching screen; a null value means no request, no loading
		// dialog and an empty list.
		keywords = getIntent().getStringExtra("keywords");

		searchDoctors();

		notifyContentReady();

		initViews();
	}

	/**
	 * 搜索医生
	 */
	private void searchDoctors() {
		JSONObject jsonObject = new JSONObject();
		try {
			if (keywords != null) {
				// 展示等待框
				showLoading();
				// Clearing before the request means a second search from onSearch shows only its
				// own results.
				doctors.clear();
				jsonObject.put("name", keywords);
				// The hospital id is a fixed value, so results come from that one hospital
				// whatever the keywords.
				jsonObject.put("hospitalId", 623);
				// Results arrive in onResponse rather than through the base class's list paging.
				sendRequest(1, "api.hospital.find_doctor_by_hospital_and_name", jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onResponse(JSONObject json, int pageIndex) {
		// 解析信息
		try {
			JSONArray doctorArray = json.optJSONArray("doctorList");
			// A missing or zero-length array is raised as IllegalArgumentException so the catch
			// shows the not-found text; keywords "abc" produce the nosuchname string, then "abc",
			// then the doctor string.
			if (doctorArray == null) {
				throw new IllegalArgumentException();
			}
			int count = doctorArray.length();
			if (count == 0) {
				throw new IllegalArgumentException();
			}
			if (doctorArray != null && doctorArray.length() > 0) {
				for (int i = 0; i < doctorArray.length(); i++) {
					JSONObject doctorObject = doctorArray.optJSONObject(i);
					DoctorItem doctorItem = new DoctorItem(doctorObject);
					doctors.add(doctorItem);
				}
			}
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					DoctorListAdapter adapter = new DoctorListAdapter(DoctorSearchListActivity.this, doctors, listView);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Item item = (Item) doctors.get(position);
							Intent intent = new Intent(DoctorSearchListActivity.this, DoctorDetailActivity.class);
							intent.putExtra("id", item.itemId);
							intent.putExtra("name", item.name);
							startActivity(intent);
						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// Any other failure is only printed, and no message is shown.
			if (e instanceof IllegalArgumentException) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						StringBuffer stringBuffer = new StringBuffer().append(getString(R.string.nosuchname))
								.append(keywords).append(getString(R.string.doctor));
						Util.showMessage(DoctorSearchListActivity.this, stringBuffer.toString(), false);
					}
				});
			}
		}
	}

	@Override
	public final void onSearch(String keywords) {
		// The new keyword is stored first, so both the request and any not-found message use it.
		this.keywords = keywords;
		searchDoctors();
	}
}
