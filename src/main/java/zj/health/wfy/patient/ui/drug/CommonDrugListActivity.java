/*
 * Lists the drugs in one class. onCreate reads the "id" extra as classId and asks
 * api.common.find_common_drug for it through requestList, whose reply lands in onListLoaded.
 * There, the entries of "list" become Items appended to items, the adapter is rebuilt over the
 * whole list, and a tap opens CommonDrugDetailActivity. onResponse parses a "possibleDiseaseList"
 * array the same way but opens DrugDetailActivity on tap, and an empty or failed parse shows the
 * error dialog built in onCreateDialog.
 */
package zj.health.wfy.patient.ui.drug;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

public class CommonDrugListActivity extends AbsCommonActivity {

	ListView listView;

	@Override
	public final void onTextViewReady(TextView textViewTitle) {
		Intent intent = getIntent();
		textViewTitle.setText(intent.getStringExtra("name"));
	}

	/**
	 * Shared by both reply handlers and their click listeners. Entries are only appended, so a tap
	 * position maps to the item added in that order.
	 */
	List items = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);


		// A missing extra gives classId 0, which is still sent.
		int classId = getIntent().getIntExtra("id", 0);

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("classId", classId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestList("api.common.find_common_drug", jsonObject);

		initViews();
	}

	@Override
	public final void onResponse(JSONObject json, final int total) {
		try {
			JSONArray jsonarray = json.optJSONArray("possibleDiseaseList");
			// An empty array is turned into an exception so that the catch below shows dialog 1000
			// instead of an empty list.
			if (jsonarray.length() == 0) {
				throw new IllegalArgumentException("empty possible disease list");
			}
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
					listView = (ListView) findViewById(android.R.id.list);
					listView.setAdapter(new HospitalFacultListAdapter(
							CommonDrugListActivity.this, items));
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView parent, View view,
								int position, long id) {

							Item item = (Item) items.get(position);
							Intent intent = new Intent(
									CommonDrugListActivity.this,
									DrugDetailActivity.class);
							intent.putExtra("name", item.name);
							// This path opens DrugDetailActivity with the row id, while
							// onListLoaded opens CommonDrugDetailActivity.
							intent.putExtra("id", item.itemId);
							startActivity(intent);
						}
					});

				}
			});

		} catch (Exception e) {
			e.printStackTrace();

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// showDialog is posted to the UI thread, and the dialog itself comes from
					// onCreateDialog.
					showDialog(1000);
				}
			});
		}

	}

	@Override
	public final void onListLoaded(JSONObject json, final int total,
			boolean requiredAppend) {
		try {
			JSONArray jsonarray = json.optJSONArray("list");
			// Rows are collected in a local list first, so a parse error partway through adds none
			// of this reply's rows to items.
			List list = new ArrayList();
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject obj = (JSONObject) jsonarray.get(i);
				Item item = new Item();
				item.itemId = obj.getInt("id");
				item.name = obj.getString("name");
				list.add(item);
			}

			items.addAll(list);

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					listView = (ListView) findViewById(android.R.id.list);
					// A new adapter is set over the full items list on each load, so rows from
					// earlier loads stay in the view.
					listView.setAdapter(new HospitalFacultListAdapter(
							CommonDrugListActivity.this, items));
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView parent, View view,
								int position, long id) {

							Item item = (Item) items.get(position);
							Intent intent = new Intent(
									CommonDrugListActivity.this,
									CommonDrugDetailActivity.class);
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
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setIcon(android.R.drawable.ic_dialog_alert).setTitle(
				R.string.error);
		alertDialog.setMessage(R.string.pull_data_information);
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		return alertDialog.create();
	}
}
