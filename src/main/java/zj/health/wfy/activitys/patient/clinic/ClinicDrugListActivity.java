/*
 * Shows drug orders from a serializable list under "datas" in a KeyValueAdapter, with no row
 * actions. The list comes from the intent on first launch and from saved state after recreation.
 * empty_view is shown in place of the list when it has no rows.
 */
package zj.health.wfy.activitys.patient.clinic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;

import zj.health.wfy.R;
import zj.health.wfy.TopView;
import zj.health.wfy.ViewFinder;
import zj.health.wfy.adapter.KeyValueAdapter;

/**
 * 药物医嘱
 */
public class ClinicDrugListActivity extends BasePatientActivity {

	private ArrayList items;
	private Activity activity;
	private ListView listView;
	private View emptyView;
	private KeyValueAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clinic_drug_list_layout);
		this.activity = this;

		viewFinder = new ViewFinder(activity);
		topView = new TopView(viewFinder);
		// Uses the same key_list and empty_view ids as the lab order screen, found here in
		// clinic_drug_list_layout.
		listView = (ListView) viewFinder.findView(R.id.key_list);
		emptyView = viewFinder.findView(R.id.empty_view);

		topView.setTitle("药物医嘱");

		listView.setEmptyView(emptyView);

		Serializable tempSerializable = null;
		// The intent extra is used on first launch, and the saved bundle after recreation.
		if (savedInstanceState == null) {
			tempSerializable = getIntent().getSerializableExtra("datas");
		} else {
			tempSerializable = savedInstanceState.getSerializable("datas");
		}

		// Without a "datas" entry, items stays null and the adapter receives null.
		if (tempSerializable != null) {
			items = (ArrayList) tempSerializable;
		}

		adapter = new KeyValueAdapter(activity);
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
