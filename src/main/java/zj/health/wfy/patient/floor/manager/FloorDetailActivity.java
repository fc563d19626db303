/*
 * Shows a titled list of departments and, on a tap, opens DoctorListActivity with the tapped
 * department's itemId as the "id" extra. The adapter and the click handler both read facultyItems,
 * so a row's position is also its index in that list.
 */
package zj.health.wfy.patient.floor.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.HospitalFacultListAdapter;
import zj.health.wfy.patient.date.Item;
import zj.health.wfy.patient.ui.AbsHospitalActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.faculty.DoctorListActivity;

public class FloorDetailActivity extends AbsHospitalActivity {
	List floorItems = new ArrayList();
	
	String apiName = "api.building.floor_info";
	List facultyItems = new ArrayList();
	List pendingItems = new ArrayList();
	
	@Override
	public final void onTextViewReady(TextView view) {
		view.setText("科室列表");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.floor_detail_list);
		
		ListView listView = (ListView) findViewById(android.R.id.list);
		// The adapter gets the same list instance that the click listener reads.
		listView.setAdapter(new HospitalFacultListAdapter(this,facultyItems));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView parent, View view, int position,
					long id) {
				// Position indexes facultyItems directly because no header view is added to this
				// list.
				Item item = (Item) facultyItems.get(position);
				Intent intent = new Intent(FloorDetailActivity.this, DoctorListActivity.class);
				// DoctorListActivity receives the department id under the key "id".
				intent.putExtra("id", item.itemId);
				startActivity(intent);
			}});
	}
}
