/*
 * Runs a fullcheck keyword search and lists the results. onCreate reads the "id" and "keywords"
 * extras, fills the search box and calls search(). search() clears earlier results and sends
 * classId and keyword to "api.fullcheck.search_fullcheck"; onSearch reruns it in this activity
 * with new keywords. onListLoaded appends the parsed "fullcheckList" entries to items. On the UI
 * thread it then updates the paging footer, creates the adapter once, and opens
 * FullCheckDetailActivity for a tapped result. An empty or malformed response shows a message
 * naming the keywords, and the screen stays open.
 */
package zj.health.wfy.patient.ui.fullcheck;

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

public class FullCheckSearchActivity extends AbsSearchActivity 
{
	@Override
	public final void onTextViewReady(TextView textView) 
	{
		// The title shows the keywords from launch and does not change when onSearch replaces
		// them.
		textView.setText("查找关于“" + getIntent().getStringExtra("keywords")
				+ "”的相关化验单");
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) 
	{
		ActivityManager.getInstance().addActivity(this);
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.suggestion_category_list);
		Intent intent = getIntent();
		
		// FullCheckListActivity and FullCheckSecondCategoryListActivity start this screen with
		// only "keywords", so from them classId is 0.
		searchClassId = intent.getIntExtra("id", 0);
		keywords = intent.getStringExtra("keywords");
		
		//绑定控件，显示关键字内容
		searchInput = (EditText) findViewById(android.R.id.edit);
		searchInput.setText(keywords);
		
		//进行搜索
		search();
		
		//内容准备就绪
		notifyContentReady();
		
		initViews();
	}

	private int searchClassId;
	private EditText searchInput;

	private void search() 
	{
		try 
		{
			// Null keywords, from a launch without the extra, skip the request and leave the list
			// empty.
			if (keywords != null) 
			{
				showLoading();
				
				// Results are cleared before each request so that successive searches do not mix;
				// adapter stays null until the first page has loaded.
				items.clear();
				if (adapter != null) adapter.notifyDataSetChanged();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("classId", searchClassId);
				jsonObject.put("keyword", keywords);

				/* 执行查询 */
				requestList("api.fullcheck.search_fullcheck", jsonObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 搜索结果列表
	List items = new ArrayList<Item>();
	ListView listView;
	View footerView;
	int adapterCount = 0;
	/**
	 * Created once on the first successful load and reused afterwards, so search() can refresh it
	 * after clearing.
	 */
	HospitalFacultListAdapter adapter;

	@Override
	public final void onListLoaded(final JSONObject jsonObject, int size, final boolean last) 
	{
		try 
		{
			// A missing array makes length() throw, so it ends in the same message as an empty
			// result.
			JSONArray array = jsonObject.optJSONArray("fullcheckList");
	
			int count = array.length();
	
			if (count == 0) 
			{
				throw new IllegalArgumentException("empty full check list");
			}
	
			// A temporary list keeps a half-parsed page out of items if "id" or "itemName" is
			// missing.
			List list = new ArrayList<Item>();
	
			for (int i = 0; i < count; i++) 
			{
				JSONObject object = (JSONObject) array.get(i);
				Item item = new Item();
	
				item.itemId = object.getInt("id");
				item.name = object.getString("itemName");
				list.add(item);
			}
	
			// 追加列表内容
			items.addAll(list);
			
			runOnUiThread(new Runnable() {
				public void run() 
				{
					// listView is looked up here rather than in onCreate, so it stays null until
					// the first response arrives.
					listView = (ListView) findViewById(android.R.id.list);
					if (footerView != null) {
						listView.removeFooterView(footerView);
						footerView = null;
					}
	
					// The previous footer is removed; a new one, which calls loadMore, is added
					// only while more pages remain.
					if (last == true) {
						footerView = null;
					} else {
						LayoutInflater mInflater = LayoutInflater.from(getBaseContext());
						footerView = mInflater.inflate(R.layout.footer, listView, false);
						footerView.setOnClickListener(
								new View.OnClickListener() {
									public void onClick(View v) {
										loadMore();
									}
								});
						
						listView.addFooterView(footerView);
					}
	
					final View fv = footerView;
					
					//如果是首次加载内容的话就调用setAdapter函数
					if (adapterCount == 0) 
					{
						// The adapter wraps the same items list, so later appends and the clear in
						// search() show through notifyDataSetChanged.
						adapter = new HospitalFacultListAdapter(FullCheckSearchActivity.this, items);
						listView.setAdapter(adapter);						
						adapterCount++;
					}
					else
					{
						adapter.notifyDataSetChanged(); 
					}
					
					//点击某一个列表项时跳转下一页查看医疗项目细节
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id)
						{
							//获取所点击的项目
							final Item item = (Item) items.get(position);
							
							Intent intent = new Intent(FullCheckSearchActivity.this, FullCheckDetailActivity.class);
							intent.putExtra("id", item.itemId);
							intent.putExtra("name", item.name);
							startActivity(intent);
						}
					});
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
			runOnUiThread(new Runnable() {
				public void run() 
				{
					StringBuffer sb = new StringBuffer();
					// The message is no_search_fullcheck, then the current keywords, then
					// pickroom_tip3; unlike dialog 1000 in the list screen, nothing here calls
					// finish().
					sb.append(getString(R.string.no_search_fullcheck)).append(keywords)
							.append(getString(R.string.pickroom_tip3));
					Util.showMessage(FullCheckSearchActivity.this, sb.toString(), false);
				}
			});
		}
	}
	
	/**
	 * Read by search() and by the failure message, and replaced by onSearch.
	 */
	String keywords;

	@Override
	public final void onSearch(String keywords) 
	{
		// A new search reuses this activity instead of starting another one.
		this.keywords = keywords;
		search();
	}
}
