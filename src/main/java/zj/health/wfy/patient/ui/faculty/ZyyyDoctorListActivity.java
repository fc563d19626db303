/*
 * Lists the doctors of one faculty, which the "facultyId" Intent extra identifies. onCreate sends
 * that id through requestList as event 5. onListLoaded unwraps "return_params", builds a
 * DoctorItem for each "doctorList" entry and binds doctorList to a DoctorListAdapter on the UI
 * thread. Tapping a row opens DoctorDetailActivity with the doctor's id and name.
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

/**
 * 该类用于显示某科室的医生列表
 */
public class ZyyyDoctorListActivity extends AbsSearchActivity {
	ListView listView;
	/**
	 * 用于存放查询到的医生列表
	 */
	List doctorList = new ArrayList();
    @Override
    public final void onTextViewReady(TextView textViewTitle) {
        textViewTitle.setText("医生列表");
    }

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().addActivity(this);
		setContentView(R.layout.input_with_list);
		listView = (ListView) findViewById(android.R.id.list);
        // A missing extra gives 0, and 0 is still sent as the facultyId.
        int facultyId = getIntent().getIntExtra("facultyId", 0);
		JSONObject sendpack = new JSONObject();
        try {
            sendpack.put("facultyId", facultyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is sent even if the put above failed. In that case the package carries no
        // facultyId.
        requestList(5, "api.wfy.doctor_list", sendpack);
		notifyContentReady();

		initViews();
	}

	@Override
	public final void onListLoaded(JSONObject jUtil, int evt, boolean hasEntity) {
		try {
            // A response without "return_params" throws here. The catch below only logs it, so no
            // list is shown.
            jUtil = jUtil.getJSONObject("return_params");
			JSONArray doctorArray = jUtil.optJSONArray("doctorList");
			if (doctorArray != null && doctorArray.length() > 0) {
				for (int i = 0; i < doctorArray.length(); i++) {
					JSONObject ob = doctorArray.optJSONObject(i);
					DoctorItem doctorItem = new DoctorItem(ob);
					doctorList.add(doctorItem);
				}
			}
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					DoctorListAdapter adapter = new DoctorListAdapter(
							ZyyyDoctorListActivity.this, doctorList, listView);
					listView.setAdapter(adapter);

					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView parent, View v,
								int position, long id) {
							// The adapter displays this same doctorList, so position picks the
							// entry for the tapped row.
							Item item=(Item)doctorList.get(position);
							Intent intent = new Intent(ZyyyDoctorListActivity.this,
									DoctorDetailActivity.class);
							intent.putExtra("id", item.itemId);
							intent.putExtra("name", item.name);
							startActivity(intent);

						}
					});
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public final void onSearch(String keywords) {
		Intent intent = new Intent(this, DoctorSearchListActivity.class);
		intent.putExtra("keywords", keywords);
		startActivity(intent);
	}

}
