/*
 * Lists the top-level classes of common drugs. onCreate sends an empty request to
 * api.drug.find_commmon_drug_class, and onResponse turns each entry of the reply's "list" array
 * into an Item. Tapping a row opens CommonDrugListActivity with that class's name and id.
 */
package zj.health.wfy.patient.ui.drug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.HospitalFacultListAdapter;
import zj.health.wfy.patient.date.Item;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

public class CommonDrugFirstClassListActivity extends AbsCommonActivity {

	ListView listView;

	@Override
	public final void onTextViewReady(TextView textViewTitle) {
		textViewTitle.setText("常用药物");
	}

	/**
	 * Raw list shared by onResponse and the click listener. Each reply appends to it without
	 * clearing, and row positions index straight into it.
	 */
	List items = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);


		listView = (ListView) findViewById(android.R.id.list);

		JSONObject jsonObject = new JSONObject();
		sendRequest("api.drug.find_commmon_drug_class", jsonObject);

		initViews();
	}

	@Override
	public final void onResponse(JSONObject json, final int total) {
		try {
			// If "list" is absent, the exception from the loop is caught below and only printed,
			// and no adapter is set.
			JSONArray jsonarray = json.optJSONArray("list");
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject obj = (JSONObject) jsonarray.get(i);
				Item item = new Item();
				item.itemId = obj.getInt("id");
				item.name = obj.getString("name");
				items.add(item);
			}

			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					listView.setAdapter(new HospitalFacultListAdapter(
							CommonDrugFirstClassListActivity.this, items));

					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView parent, View view,
								int position, long id) {

							Item item = (Item) items.get(position);
							Intent intent = new Intent(
									CommonDrugFirstClassListActivity.this,
									CommonDrugListActivity.class);
							// CommonDrugListActivity reads "id" as the classId for its request and
							// "name" as its title.
							intent.putExtra("name", item.name);
							intent.putExtra("id", item.itemId);
							startActivity(intent);
						}
					});

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
