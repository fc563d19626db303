/*
 * Shows the departments of one floor picked on the floor list screen. It reads the FloorInfo at
 * the intent's "position" from FloorListActivity.floorList, splits that floor's comma-joined
 * department names into Items, and lists them with no loading step. Tapping a row does nothing.
 */
package zj.health.wfy.patient.floor.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.FloorListDetailAdapter;
import zj.health.wfy.patient.date.FloorInfo;
import zj.health.wfy.patient.date.Item;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

public class FacultyListActivity extends AbsCommonActivity {
	private View progressView;
	private ListView listView;
	/**
	 * Holds one Item per department name, each with id 0, and the adapter reads this list
	 * directly.
	 */
	private List facultyList = new ArrayList();
	LinearLayout emptyLayout;
	@Override
	public final void onTextViewReady(TextView view) {
		view.setText(getIntent().getStringExtra("name"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_hospital_floor_list);
		
		emptyLayout = (LinearLayout) this.findViewById(R.id.empty_layout);
		emptyLayout.setVisibility(View.GONE);
		
		progressView = findViewById(R.id.progressLayout);
		// Relies on FloorListActivity.floorList still holding the list the position came from;
		// position defaults to 0 when the extra is absent, and an index past the end throws.
		FloorInfo floor = (FloorInfo) FloorListActivity.floorList.get(this.getIntent().getIntExtra("position", 0));
		// Names are joined by commas when FloorListActivity merged several entries of one floor,
		// so "A,B" gives two rows; an empty name string still gives one empty row.
		for (String name : floor.getFacultyName().split(",")) {
			facultyList.add(new Item(0, name));
		}
		listView = (ListView) findViewById(R.id.floor_faculty_list);
		
		// Nothing is fetched here, so the progress view is hidden at once.
		progressView.setVisibility(View.GONE);
			listView.setAdapter(new FloorListDetailAdapter(this,facultyList));
			listView.setVisibility(View.VISIBLE);
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView parent, View view, int position,
						long id) {
				}
			});
			initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
}
