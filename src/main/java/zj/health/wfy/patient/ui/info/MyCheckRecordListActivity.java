/*
 * Requests the current user's check history by id card and lists every check item it returns.
 * onResponse flattens each record's item_list into the static checkItems list and replaces each
 * raw pay status code with its label. CheckDetailActivity later reads an item by the list position
 * passed in the intent. Both statics live as long as the class, so the list stays as the last
 * response left it.
 */
package zj.health.wfy.patient.ui.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.wfy.R;
import zj.health.wfy.patient.adapter.CheckRecordListAdapter;
import zj.health.wfy.patient.date.CheckItem;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;

public class MyCheckRecordListActivity extends AbsCommonActivity {

	ListView listView;
	/**
	 * Static. Filling it on each onCreate puts the same three keys again, so the existing entries
	 * are only overwritten.
	 */
	public static final Map statusLabels = new HashMap();
	/**
	 * Entries are kept in adapter row order, so a clicked row position is also an index into this
	 * list for CheckDetailActivity.
	 */
	public static ArrayList checkItems = new ArrayList();

	@Override
	public final void onTextViewReady(TextView tv) {
		tv.setText("\u6211\u7684\u7279\u68c0\u5355\u5217\u8868");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().addActivity(this);
		setContentView(R.layout.my_check_list);

		// pay status codes from the server mapped to display labels
		statusLabels.put("0", "\u672a\u652f\u4ed8");
		statusLabels.put("1", "\u652f\u4ed8\u6210\u529f");
		statusLabels.put("2", "\u652f\u4ed8\u5931\u8d25");
		
		listView = (ListView) findViewById(android.R.id.list);
		
		try {
			JSONObject o = new JSONObject();
			// currentUser must be set before this screen opens. Any failure while building or
			// sending the request is only printed.
			o.put("id_card", FrontPageActivity.currentUser.getIdCard());
			sendRequest(5, "api.wfy.check.history.search",
					o);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initViews();
	}
	
	@Override
	public final void onResponse(JSONObject reply,int id) {
		// Cleared before parsing, so a reply that fails partway leaves only the items parsed so
		// far. For example, two records with 2 and 3 items give 5 entries, at positions 0 to 4, in
		// reply order.
		checkItems.clear();
		try {
			JSONArray list = reply.optJSONObject("return_params").optJSONArray("list");
			for(int i=0;i<list.length();i++){
				JSONObject obj = (JSONObject) list.get(i);
				JSONArray array = obj.optJSONArray("item_list");
				for(int j=0;j<array.length();j++){
					CheckItem checkItem = new CheckItem(array.getJSONObject(j));
					// A code that is not in statusLabels becomes a null status.
					checkItem.setPayStatus((String)statusLabels.get(checkItem.getPayStatus()));
					checkItems.add(checkItem);
				}
			}
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					CheckRecordListAdapter adapter = new CheckRecordListAdapter(MyCheckRecordListActivity.this,checkItems);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new OnItemClickListener() {
						
						@Override
						public void onItemClick(AdapterView parent, View view, int position, long id) {
							Intent intent = new Intent(MyCheckRecordListActivity.this,CheckDetailActivity.class);
							intent.putExtra("position", position);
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			startActivity(new Intent(this, InformationActivity.class));
		}
		// Returns false for every key and never calls the base class. Back also opens
		// InformationActivity.
		return false;
	}
}
