/*
 * Searches diseases by keyword and lists the matches. The keywords arrive in the "keywords" extra,
 * or later through onSearch, and searchDiseases clears the current results before posting a new
 * api.disease.search_disease request. onListLoaded appends each page to items, keeps a single
 * "load more" footer while pages remain, and shows a "no such disease" message when the list is
 * missing or empty. Tapping a result opens DiseaseDetailActivity with its id and name.
 */
package zj.health.wfy.patient.ui.disease;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.HospitalFacultListAdapter;
import zj.health.wfy.patient.date.Item;
import zj.health.wfy.patient.ui.AbsSearchActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.util.Util;

/**
 * 疾病搜索
 * 
 */
public class DiseaseSearchActivity extends AbsSearchActivity {
	View footerView;
	ListView listView;

	private EditText keywordEdit;
	String keywords;

	/**
	 * Results of the current keyword only: searchDiseases clears it before each new search, and
	 * pages of the same search append to it.
	 */
	List items = new ArrayList();

	/**
	 * Zero until the first page attaches an adapter; later pages and cleared searches only notify
	 * that adapter.
	 */
	int adapterSetCount = 0;
	HospitalFacultListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_category_list);

		Intent intent = getIntent();
		keywords = intent.getStringExtra("keywords");
		this.keywordEdit = (EditText) findViewById(android.R.id.edit);
		// The search box starts out showing the keywords this screen was opened with.
		keywordEdit.setText(keywords);

		searchDiseases();
		notifyContentReady();
		initViews();
	}

	private void searchDiseases() {
		try {
			// With null keywords no request is sent and no loading state is shown.
			if (keywords != null) {
				showLoading();
				items.clear();
				// The existing adapter is notified right after clearing, so old results disappear
				// before the new response arrives.
				if (adapter != null) adapter.notifyDataSetChanged();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("keyword", keywords);
				requestList("api.disease.search_disease", jsonObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onTextViewReady(TextView textView) {
		textView.setText(R.string.disease_list_title);
	}

	@Override
	public final void onListLoaded(JSONObject jsonObject, int totalResults,
			boolean lastPage) {
		try {
			JSONArray array = jsonObject.optJSONArray("list");
			// A missing array and an empty one both throw IllegalArgumentException, which the
			// catch turns into the "no such disease" message.
			if (array == null) {
				throw new IllegalArgumentException();
			}
			int length = array.length();
			if (length == 0) {
				throw new IllegalArgumentException();
			}
			List rawList = new ArrayList();
			for (int i = 0; i < length; i++) {
				JSONObject obj = (JSONObject) array.get(i);
				Item item = new Item();
				item.itemId = obj.getInt("id");
				item.name = obj.getString("name");
				rawList.add(item);
			}
			// Parsed entries are added in one step, so a failing entry leaves earlier results
			// unchanged.
			items.addAll(rawList);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					listView = (ListView) findViewById(android.R.id.list);
					if (footerView != null) {
						listView.removeFooterView(footerView);
						footerView = null;
					}
					if (!lastPage) {
						footerView = LayoutInflater.from(
								getBaseContext()).inflate(
								R.layout.load_more_footer, listView, false);
						footerView
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										loadMore();
									}
								});
						listView.addFooterView(footerView);
					} else {
						footerView = null;
					}
					if (adapterSetCount == 0) {
						adapter = new HospitalFacultListAdapter(DiseaseSearchActivity.this, items);
						listView.setAdapter(adapter);
						adapterSetCount++;
					} else {
						adapter.notifyDataSetChanged();
					}
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView parent, View view,
								int position, long id) {
							Item item = (Item) items.get(position);
							Intent intent = new Intent(
									DiseaseSearchActivity.this,
									DiseaseDetailActivity.class);
							intent.putExtra("id",item.itemId);
							intent.putExtra("name", item.name);
							// Unlike the category list, no flag extra is passed to the detail
							// screen.
							startActivity(intent);
						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// Only the empty or missing list case shows a message; other failures are only logged.
			if (e instanceof IllegalArgumentException) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The message is the nosuchname text, then the keywords, then the
						// disease_suffix text.
						StringBuffer sb = new StringBuffer()
								.append(getString(R.string.nosuchname))
								.append(keywords)
								.append(getString(R.string.disease_suffix));
						Util.showMessage(DiseaseSearchActivity.this, sb.toString(),false);
					}
				});
			}
		}
	}

	@Override
	public final void onSearch(String searchString) {
		// A new search string replaces the stored keywords and restarts the search from an empty
		// list.
		this.keywords = searchString;
		searchDiseases();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Back opens CommonDiseaseListActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent=new Intent(this, CommonDiseaseListActivity.class);
			startActivity(intent);
		}
		return false;
	};
}
