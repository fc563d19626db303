/*
 * Lists body parts fetched from the server and opens the disease list for a tapped part. onCreate
 * sends the request through sendRequest. onResponse parses humanBodyList into a fresh bodyItems
 * list and posts UI work that attaches the adapter and click handler. Each click passes channel
 * "1" with the part's id and name, which DiseaseCommonListActivity uses to query diseases by body
 * part.
 */
package zj.health.wfy.patient.ui.disease;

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

public class DiseaseBodyQueryActivity extends AbsCommonActivity {
	
	List bodyItems;
	
	ListView listView;
	
	@Override
	public final void onTextViewReady(TextView view) {
		view.setText("按部位查询");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().addActivity(this);
		setContentView(R.layout.common_list);
		listView = (ListView) findViewById(android.R.id.list);
		sendRequest("api.check.find_human_body_list", new JSONObject());
		initViews();
	}
	
	
	@Override
	public final void onResponse(JSONObject result, int totalPages) {
		// A new list per response replaces the earlier one rather than being appended to.
		bodyItems = new ArrayList();
		try {
			// getJSONArray throws when the key is missing, which ends in a printed stack trace and
			// no adapter.
			JSONArray jsonArray = result.getJSONArray("humanBodyList");
			for (int i = 0; i < jsonArray.length(); i++) {
				Item item = new Item();
				item.itemId = jsonArray.getJSONObject(i).optInt("id");
				item.name = jsonArray.getJSONObject(i).optString("name");
				bodyItems.add(item);
				// One UI task is posted per parsed item, and each attaches a fresh adapter over
				// the same bodyItems list. With an empty array, no adapter is ever attached.
				runOnUiThread(new Runnable() {
					public void run() {
						listView.setAdapter(new HospitalFacultListAdapter(DiseaseBodyQueryActivity.this, bodyItems));
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
								Item item = (Item) bodyItems.get(position);
								Intent intent = new Intent();
								intent.setClass(DiseaseBodyQueryActivity.this, DiseaseCommonListActivity.class);
								// Channel "1" selects the body-part query in
								// DiseaseCommonListActivity.
								intent.putExtra("disease_channel", "1");
								intent.putExtra("id", item.itemId);
								intent.putExtra("name", item.name);
								startActivity(intent);
							}
						});
					}
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
