/*
 * Shows a paged list of diseases for one body part or one disease class, and opens a disease's
 * detail screen on tap. onCreate picks the query from the disease_channel extra and sends it
 * through requestList. Each page arrives in onListLoaded, is appended to items, and is shown
 * through the paging support of AbsListActivity, which calls createAdapter for the adapter and
 * loadNextPage to fetch more. Channel "2" sends no request and parses nothing.
 */
package zj.health.wfy.patient.ui.disease;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import zj.health.wfy.patient.ui.AbsListActivity;
import zj.health.wfy.patient.ui.ActivityManager;

public class DiseaseCommonListActivity extends AbsListActivity {

	
	ListView listView;
	
	/**
	 * Read once in onCreate and checked again in onListLoaded to choose how the response is
	 * parsed.
	 */
	private String channel;
	
	
	/**
	 * Page number of the last response. It stays 0 until a response arrives.
	 */
	int page;
	/**
	 * Every page appends to it, and both the adapter and the click handler use it, so positions
	 * index it across pages.
	 */
	List items = new ArrayList();
	int pageNumber = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().addActivity(this);
		setContentView(R.layout.common_list);
		listView = (ListView) findViewById(android.R.id.list);
		// The title is set only for channels "1" and "3"; other channels leave head_text as the
		// layout has it.
		TextView view = (TextView) findViewById(R.id.head_text);
		Intent intent = getIntent();
		JSONObject jsonObject;
		try {
			channel = getIntent().getStringExtra("disease_channel");
			if ("1".equals(channel)) {
				jsonObject = new JSONObject();
				view.setText(intent.getStringExtra("name"));
				// A missing id extra falls back to 0, which is still sent.
				jsonObject.put("humanBodyId", intent.getIntExtra("id", 0));
				requestList("api.disease.find.body", jsonObject);
			} else if ("2".equals(channel)) {

			} else if ("3".equals(channel)) {
				jsonObject = new JSONObject();
				view.setText(intent.getStringExtra("name"));
				jsonObject.put("classId", intent.getIntExtra("id", 0));
				requestList("api.disease.find_disease_list", jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		initViews();
	}

	@Override
	public final void onListLoaded(JSONObject result, int currentPage,boolean more) {
		page = currentPage;
		try {
			// Channels "1" and "3" read the same "list" shape, and each page is appended to
			// items.
			if ("1".equals(channel)) {
				JSONArray jsonArray = result.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					Item item = new Item();
					item.itemId = jsonArray.getJSONObject(i).optInt("id");
					item.name = jsonArray.getJSONObject(i).optString("name");
					items.add(item);
				}
			} else if ("2".equals(channel)) {
			} else if ("3".equals(channel)) {
				JSONArray jsonArray = result.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					Item item = new Item();
					item.itemId = jsonArray.getJSONObject(i).optInt("id");
					item.name = jsonArray.getJSONObject(i).optString("name");
					items.add(item);
				}
			}
			// The more flag from the response is negated before it is passed to setHasMore.
			setHasMore(!more);
			// From page 2 on, message 1 is sent to uiHandler; page 1 sets up the list below
			// instead.
			if (page > 1) {
				Message message = new Message();
				message.what = 1;
				uiHandler.sendMessage(message);
			}
			runOnUiThread(new Runnable() {
				public void run() {
					// init and notifyContentReady run only for the first page. Later pages only
					// refresh the list through setItems with the grown list.
					if (page == 1) {
						init(DiseaseCommonListActivity.this, items, listView);
						notifyContentReady();
					}
					setItems(items);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Item item = (Item) items.get(position);
							Intent intent = new Intent(DiseaseCommonListActivity.this,
									DiseaseDetailActivity.class);
							intent.putExtra("id", item.itemId);
							intent.putExtra("name", item.name);
							startActivity(intent);

						}
					});
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected final void loadNextPage() {
		super.loadNextPage();
		// After the base class step, loadMore fetches the next page, whose result comes back to
		// onListLoaded.
		loadMore();
	}

	@Override
	protected final BaseAdapter createAdapter() {
		// The adapter wraps items itself, so appended pages appear once the adapter is refreshed.
		return new HospitalFacultListAdapter(this, items);
	}
	
}
