/*
 * Lists lab orders passed in as a serializable list under "datas", and opens
 * ClinicAssayDetailActivity for the tapped entry. The list is restored from saved state after
 * recreation. The ListView shows empty_view while the adapter has no rows.
 */
package zj.health.wfy.activitys.patient.clinic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;

import zj.health.wfy.R;
import zj.health.wfy.TopView;
import zj.health.wfy.ViewFinder;
import zj.health.wfy.adapter.KeyAdapter;
import zj.health.wfy.model.ClinicsAssayModel;

/**
 * 化验医嘱
 */
public class ClinicAssayListActivity extends BasePatientActivity {

	ArrayList items;
	Activity activity;
	private ListView listView;
	private View emptyView;
	private KeyAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.key_list_layout);
		activity = this;
		
		viewFinder = new ViewFinder(activity);
		topView = new TopView(viewFinder);
		listView = (ListView)viewFinder.findView(R.id.key_list);
		emptyView = viewFinder.findView(R.id.empty_view);
		
		topView.setTitle("化验医嘱");
		// position indexes items directly, so the rows must keep the order of items. Each element
		// must be a ClinicsAssayModel, or the cast throws.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view,
					int position, long id) {
				Intent intent = new Intent(activity, ClinicAssayDetailActivity.class);
				ClinicsAssayModel model = (ClinicsAssayModel) items.get(position);
				// The detail screen reads this value under the same "id" key.
				intent.putExtra("id", model.id);
				startActivity(intent);
			}
		});
		listView.setEmptyView(emptyView);
		
		
		// A fresh launch reads the intent extra; recreation reads the bundle written in
		// onSaveInstanceState. If neither has the key, items stays null and is passed to the
		// adapter as it is.
		Serializable tempSerializable = null;
		if (savedInstanceState == null) {
			tempSerializable = getIntent().getSerializableExtra("datas");
		} else {
			tempSerializable = savedInstanceState.getSerializable("datas");
		}
		
		if (tempSerializable != null) {
			items = (ArrayList)tempSerializable;
		}
		
		// The adapter is attached before the items are set, so the list fills when setItems runs.
		adapter = new KeyAdapter(activity);
		listView.setAdapter(adapter);
		adapter.setItems(items);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Read back under the same key in onCreate.
		outState.putSerializable("datas", items);
		super.onSaveInstanceState(outState);
	}
}
