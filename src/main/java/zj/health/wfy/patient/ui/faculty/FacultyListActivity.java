/*
 * Shows one hospital's faculty list and offers a doctor search by keyword. onCreate sends a list
 * request with a fixed hospitalId, wires the search button, then calls initViews. The response
 * arrives in onListLoaded, which fills facultyList and binds it to the ListView on the UI thread.
 * The adapter and the click handler share facultyList, so a tapped position reads the same Item
 * that row shows. Tapping a row opens DoctorListActivity with that faculty's itemId.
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
import zj.health.wfy.patient.adapter.HospitalFacultListAdapter;
import zj.health.wfy.patient.date.Item;
import zj.health.wfy.patient.ui.AbsSearchActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.util.Util;

public class FacultyListActivity extends AbsSearchActivity {
	ListView listView;

	EditText searchInput;
	String keywords;
	private Button searchButton;

	/**
	 * Raw list of Item objects. onListLoaded appends to it and never clears it, so its order is
	 * the row order on screen.
	 */
	List facultyList = new ArrayList();

	@Override
	public final void onTextViewReady(TextView textView) {
		textView.setText("科室列表");
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().addActivity(this);
		setContentView(R.layout.input_with_list);

		listView = (ListView) findViewById(android.R.id.list);
		JSONObject sendPackage;
		try {
			sendPackage = new JSONObject();
			// The hospitalId is a fixed value, so every launch asks for the same hospital. A
			// JSONException here skips the request and only logs the trace.
			sendPackage.put("hospitalId", 623);
			requestList(1, "api.hospital.find_hospital_faculty_list",
					sendPackage);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		searchInput = (EditText) findViewById(android.R.id.edit);
		searchInput.setHint("请输入医生名字");
		searchButton = (Button) findViewById(R.id.right_btn);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Util.hideSoftInput(FacultyListActivity.this);
					keywords = searchInput.getText().toString().trim();
					// Input that is only whitespace trims to length 0, so it shows the
					// empty-keywords hint and no search screen opens.
					if (keywords.length() == 0) {
						Util.showEmptyKeywordsHint(FacultyListActivity.this);
						return;
					}
					Intent intent = new Intent(FacultyListActivity.this,
							DoctorSearchListActivity.class);
					intent.putExtra("keywords", keywords);
					startActivity(intent);

				} catch (Exception exp) {
					// Only an IllegalArgumentException raises dialog 0. Any other exception from
					// this handler is dropped.
					if (exp instanceof IllegalArgumentException) {
						showDialog(0);
					}
				}

			}
		});

		initViews();

	}

	@Override
	public final void onListLoaded(JSONObject jUtil, int evt, boolean hasEntity) {

		try {
			JSONArray facultyLists = jUtil.optJSONArray("facultList");

			// 将接收到的数据装入facultyList中
			if (facultyLists != null && facultyLists.length() > 0) {

				// If the "facultList" array is missing or empty, the loop is skipped, but the
				// adapter is still set below and shows an empty list.
				for (int i = 0; i < facultyLists.length(); i++) {
					JSONObject ob = facultyLists.optJSONObject(i);
					Item facultyItem = new Item(ob);
					facultyList.add(facultyItem);

				}
			}
			// Views may only be changed on the main thread, so the adapter and click listener go
			// through runOnUiThread, whatever thread delivers this callback.
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					HospitalFacultListAdapter adapter = new HospitalFacultListAdapter(
							FacultyListActivity.this, facultyList);
					listView.setAdapter(adapter);

					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView parent, View v,
								int position, long id) {
							Item item = (Item) facultyList.get(position);
							Intent intent = new Intent(FacultyListActivity.this,
									DoctorListActivity.class);
							intent.putExtra("id", item.itemId);
							startActivity(intent);
						}
					});
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
