/*
 * Searches first aid entries by keyword within one class and lists the results page by page.
 * onCreate reads the id and keywords extras, puts the keyword in the edit box and calls search.
 * search clears the shared items list and sends both values through requestList, and onSearch
 * replaces the keyword and takes the same path. Pages reaching onListLoaded are appended to items
 * and shown through one adapter, with a load-more footer while pages remain, and tapping a row
 * opens FirstAidDetailActivity. An empty or malformed page shows a short message that names the
 * keyword.
 */
package zj.health.wfy.patient.ui.firstaid;

import android.content.Intent;
import android.os.Bundle;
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
 * Shows the first aid entries found for a keyword.
 */
public class FirstAidSearchActivity extends AbsSearchActivity {
	/**
	 * Set once from the intent, so every search, including those started by onSearch, stays in
	 * this class.
	 */
	private int classId;
	/**
	 * The current search term; onSearch replaces it, and the no-results message also uses it.
	 */
	String keyword;
	View footerView;
	List items = new ArrayList();
	/**
	 * Null until the first page arrives, as it is only looked up inside onListLoaded's UI
	 * runnable.
	 */
	ListView listView;
	private EditText keywordInput;
	int adapterAttachCount = 0;
	HospitalFacultListAdapter adapter;
	@Override
	public final void onTextViewReady(TextView textView) {
		// The title is built from the keywords extra, so it keeps showing the first term after
		// onSearch changes keyword.
		StringBuffer sb = new StringBuffer();
		sb.append("查找关于“" + getIntent().getStringExtra("keywords")).append("”的相关急救");
		textView.setText(sb.toString());
	}
	@Override
	protected void onCreate(Bundle bundle) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(bundle);
		setContentView(R.layout.first_aid_search);
		Intent intent = getIntent();
		this.classId = intent.getIntExtra("id", 0);
		this.keyword = intent.getStringExtra("keywords");
		
		
		keywordInput = (EditText)findViewById(android.R.id.edit);
		keywordInput.setText(keyword);
		
		search();
		
		notifyContentReady();
		initViews();
		
		
	}
	
	private void search() {
		try {
			// A null keyword sends nothing and leaves items as they were.
			if (keyword != null) {
				// Clearing first keeps a new search's results from being appended after the old
				// ones; the notify keeps an attached list in step with the now empty items before
				// results arrive.
				items.clear();
				if (adapter != null) adapter.notifyDataSetChanged();
				JSONObject params = new JSONObject();
				params.put("classId", classId);
				params.put("keyword", this.keyword);
				requestList("api.firstaid.search_firstaid", params);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onListLoaded(JSONObject data, int page , final boolean isLastPage) {
		try {
			JSONArray firstAidList = data.optJSONArray("firstaidList" );
			// A missing firstaidList makes optJSONArray return null and length() throw, which ends
			// in the same message as an empty result.
			int size = firstAidList.length();
			if (size == 0) {
				throw new IllegalArgumentException("empty first aid list");
			}
			List list = new ArrayList();
	        for (int i = 0; i < size; i ++) {
	        	JSONObject object = (JSONObject)firstAidList.get(i );
	        	
	        	Item item = new Item();
	        	item.itemId = object.getInt("id");
	        	item.name = object.getString("title" );
	        	list.add(item );
	        }
	        
	        // Only complete pages are appended, because a bad id or title in any entry throws
	        // before this line.
	        items.addAll(list);
	        
	        runOnUiThread(new Runnable() {
	        	
				@Override
				public void run() {
		        	
					listView = (ListView)findViewById(android.R.id.list);
					
					// The previous footer is dropped first, so at most one load-more row is
					// attached.
					if (footerView != null) {
						listView.removeFooterView(footerView);
						footerView = null;
					}
					
					if (!isLastPage) {
						footerView = LayoutInflater.from(getBaseContext()).inflate(R.layout.load_more, listView, false);
						footerView.setOnClickListener(new View.OnClickListener() {
	
							@Override
							public void onClick(View v) {
								loadMore();
							}
							
						});
						listView.addFooterView(footerView);
					} else 
						footerView = null;
					
					View view = footerView;
					
					// The adapter is attached once; later pages and searches notify it, as it
					// shows the same items list.
					if (adapterAttachCount == 0) {
						adapter = new HospitalFacultListAdapter(FirstAidSearchActivity.this, items);
						listView.setAdapter(adapter);
						// For example, a first search that returns 10 entries attaches the
						// adapter; a new search clears items and notifies, and its 5 results are
						// then shown by notifying the same adapter.
						adapterAttachCount ++;
					} else
						adapter.notifyDataSetChanged();
					
					
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
						@Override
						public void onItemClick(AdapterView parent, View view, int position, long id) {
							Item item = (Item)items.get(position);
							Intent intent = new Intent(FirstAidSearchActivity.this , FirstAidDetailActivity.class);
							intent.putExtra("id", item.itemId);
							intent.putExtra("name", item.name);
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
					// Because search already cleared items, the list stays empty while this
					// message names the term that found nothing.
					StringBuffer sb = new StringBuffer();
					sb.append(getString(R.string.search_content_prefix)).append(keyword).append(getString(R.string.search_content_suffix));
					Util.showMessage( FirstAidSearchActivity.this , sb.toString(), false);					
				}
			});
		}
	}

	@Override
	public final void onSearch(String keyword) {
		// Storing the term before search() means the request and any no-results message both use
		// it.
		this.keyword = keyword;
		search();
	}
}
