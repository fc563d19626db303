/*
 * Shows the faculties recommended for the class id that the launching Intent passes in. onCreate
 * sends that id as facultyId in request event 5. onResponse unwraps "return_params", turns each
 * "facultList" entry into an Item and binds the list on the UI thread. Tapping a row opens
 * ZyyyDoctorListActivity with the row's itemId. onSearch hands the keywords to
 * DoctorSearchListActivity.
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
import zj.health.wfy.patient.adapter.HospitalFacultListAdapter;
import zj.health.wfy.patient.date.Item;
import zj.health.wfy.patient.ui.AbsSearchActivity;
import zj.health.wfy.patient.ui.ActivityManager;

public class FacultyListByClassIdActivity extends AbsSearchActivity {
	ListView listView;
	List facultyList = new ArrayList();
	public static String currentClassId = "";

	@Override
	public final void onTextViewReady(TextView textView) {
		textView.setText("推荐科室列表");
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityManager.getInstance().addActivity(this);
		setContentView(R.layout.faculty_recommended);

        listView = (ListView) findViewById(android.R.id.list);
        JSONObject sendPackage;
        try {
            sendPackage = new JSONObject();
            // Without a "classId" extra, the default -1 is sent as facultyId.
            sendPackage.put("facultyId", getIntent().getIntExtra("classId", -1));
            sendRequest(5, "api.faculty.get_wfy_faculty_by_id", sendPackage);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        initViews();

	}

	@Override
	public final void onResponse(JSONObject jUtil, int evt) {
		try {
            // getJSONObject throws when "return_params" is absent. The catch below only logs it,
            // so no adapter is set.
            jUtil = jUtil.getJSONObject("return_params");
			JSONArray facultyLists = jUtil.optJSONArray("facultList");
			/**
			 * 将接收到的数据装入facultyList中
			 */
			if (facultyLists != null && facultyLists.length() > 0) {

				for (int i = 0; i < facultyLists.length(); i++) {
					JSONObject ob = facultyLists.optJSONObject(i);
					Item facultyItem = new Item(ob);
					facultyList.add(facultyItem);

				}
			}
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					HospitalFacultListAdapter adapter = new HospitalFacultListAdapter(
							FacultyListByClassIdActivity.this, facultyList);
					listView.setAdapter(adapter);

					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView parent, View v,
								int position, long id) {
							Intent intent = new Intent(FacultyListByClassIdActivity.this, ZyyyDoctorListActivity.class);
							// ZyyyDoctorListActivity reads this same "facultyId" key, so both
							// screens must keep the name in step.
							intent.putExtra("facultyId", ((Item) facultyList.get(position)).itemId);
							startActivity(intent);
						}
					});
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Forwards the search keywords unchanged in the "keywords" extra.
	 */
	@Override
	public final void onSearch(String keywords) {
		Intent intent = new Intent(this, DoctorSearchListActivity.class);
		intent.putExtra("keywords", keywords);
		startActivity(intent);
	}

}
