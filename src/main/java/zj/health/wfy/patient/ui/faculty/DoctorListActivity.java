/*
 * Lists the doctors of one faculty and offers a keyword search that hands off to
 * DoctorSearchListActivity. onCreate requests "api.hospital.find_doctor_list" with the "id" extra
 * as facultyId. Each response's "doctorList" entries become DoctorItem objects appended to
 * doctors, and a new DoctorListAdapter is bound on the UI thread. Both the search button and
 * onSearch open the search screen with a "keywords" extra rather than filtering this list. Tapping
 * a row opens DoctorDetailActivity.
 */
package zj.health.wfy.patient.ui.faculty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
 * 医生列表页面
 */
public class DoctorListActivity extends AbsSearchActivity {

	ListView listView;

	List doctors = new ArrayList();

	EditText searchEdit;

	Button searchButton;

	String keywords;

	@Override
	public final void onTextViewReady(TextView textView) {
		textView.setText("医生列表");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityManager.getInstance().addActivity(this);

		setContentView(R.layout.search_list);

		listView = (ListView) findViewById(android.R.id.list);

		// If the extra is missing, facultyId 0 is sent.
		int intent_id = getIntent().getIntExtra("id", 0);
		searchEdit = (EditText) findViewById(android.R.id.edit);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("facultyId", intent_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestList(1, "api.hospital.find_doctor_list", jsonObject);
		searchButton = (Button) findViewById(R.id.search_go_btn);
		searchButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					Intent intent = new Intent(DoctorListActivity.this, DoctorSearchListActivity.class);
					// 首先隐藏软键盘
					Util.hideSoftInput(DoctorListActivity.this);
					// Keywords are trimmed, so input of only spaces counts as empty and shows the
					// hint instead of opening the search screen.
					keywords = searchEdit.getText().toString().trim();

					if (keywords.length() == 0) {
						// 没有提供关键词
						Util.showEmptyKeywordsHint(DoctorListActivity.this);
					} else {
						intent.putExtra("keywords", keywords);
						startActivity(intent);
					}
				} catch (Exception e) {
					// Only IllegalArgumentException opens dialog 1001; any other failure in the
					// click is dropped without a message.
					if (e instanceof IllegalArgumentException) {
						showDialog(1001);
					}
				}
			}
		});

		initViews();
	}

	@Override
	public final void onListLoaded(JSONObject json, int pageIndex, boolean isLastPage) {
		// 解析信息
		try {
			JSONArray doctorArray = json.optJSONArray("doctorList");
			// A missing or empty array adds nothing, but the adapter below is still rebuilt, so
			// the list just shows whatever doctors already holds.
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
					// A new adapter is created for each response, over the whole accumulated
					// doctors list.
					DoctorListAdapter adapter = new DoctorListAdapter(DoctorListActivity.this, doctors, listView);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// id and name are read through the Item type, so each DoctorItem in
							// doctors must be an Item or this cast throws ClassCastException.
							Item item = (Item) doctors.get(position);
							Intent intent = new Intent(DoctorListActivity.this, DoctorDetailActivity.class);
							intent.putExtra("id", item.itemId);
							intent.putExtra("name", item.name);
							startActivity(intent);
						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onSearch(String keywords) {
		// Unlike the search-button path, this does not trim the keywords or check them for
		// emptiness.
		Intent intent = new Intent(this, DoctorSearchListActivity.class);
		intent.putExtra("keywords", keywords);
		startActivity(intent);
	}

}
