/*
 * Lists the second-level fullcheck classes under the class id from the "id" extra, and leads on to
 * a class's items or to a keyword search. onCreate requests
 * "api.fullcheck.find_fullcheck_second_class_list". onListLoaded appends each
 * "classId"/"className" entry to items, then on the UI thread manages the paging footer, binds the
 * adapter on the first page and opens FullCheckListActivity with the tapped class's id and name.
 * The search button trims the typed text and shows a hint when it is empty; otherwise it opens
 * FullCheckSearchActivity with the keywords. Parse errors are only printed.
 */
package zj.health.wfy.patient.ui.fullcheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.util.Util;

public class FullCheckSecondCategoryListActivity extends AbsCommonActivity 
{
	EditText searchEdit;
	String keywords;
	private Button searchButton;

	@Override
	public final void onTextViewReady(TextView textView) 
	{
		// The "name" extra becomes the title here, and it is passed on again as "name" to
		// FullCheckListActivity.
		textView.setText(getIntent().getStringExtra("name"));
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) 
	{
		ActivityManager.getInstance().addActivity(this);
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.suggestion_category_list);

		searchEdit = (EditText) findViewById(android.R.id.edit);
		// listView is looked up before the request, since onListLoaded's runnable uses it.
		listView = (ListView) findViewById(android.R.id.list);
		
		//初始化界面时请求二级分类列表
		try 
		{
			int classId = getIntent().getIntExtra("id", 0);
			JSONObject data = new JSONObject();
			data.put("classId", classId);
			// Any failure while building or sending the request is swallowed, and setup carries
			// on.
			requestList("api.fullcheck.find_fullcheck_second_class_list", data);
		} 
		catch (Exception e) 
		{
		}

		searchButton = (Button) findViewById(R.id.search);
		searchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					Util.hideSoftInput(FullCheckSecondCategoryListActivity.this);

					// Trimming makes whitespace-only input such as "  " count as empty.
					keywords = searchEdit.getText().toString().trim();

					// 不按关键字查询时出现提示框
					if (keywords.length() == 0) {
						// The early return keeps FullCheckSearchActivity from opening without
						// keywords.
						Util.showEmptyKeywordsHint(FullCheckSecondCategoryListActivity.this);
						return;
					}

					Intent intent = new Intent(FullCheckSecondCategoryListActivity.this,
							FullCheckSearchActivity.class);
					intent.putExtra("keywords", keywords);
					startActivity(intent);
				} catch (Exception e) {
					// Only an IllegalArgumentException leads to dialog 1001; other exceptions are
					// dropped silently.
					if (e instanceof IllegalArgumentException) {
						showDialog(1001);
					}
				}
			}
		});

		initViews();
	}

	// 列表数据
	List items = new ArrayList<Item>();
	ListView listView;
	View footerView;
	int adapterCount = 0;

	@Override
	public final void onListLoaded(final JSONObject jsonObject, int size, final boolean last) 
	{
		try 
		{
			// There is no empty check here: an empty array still refreshes the footer and adapter.
			// A missing array throws, is only printed, and leaves the UI untouched.
			JSONArray array = jsonObject.optJSONArray("fullcheckSecondClassList");
			
			for (int i = 0; i < array.length(); i++) 
			{
				JSONObject object = (JSONObject) array.get(i);
				Item item = new Item();

				item.itemId = object.getInt("classId");
				item.name = object.getString("className");
				// Items are added straight to the shared list, so if "classId" or "className" is
				// missing, entries parsed earlier in that page stay in items without a UI refresh.
				items.add(item);
			}

			runOnUiThread(new Runnable() {
				public void run() 
				{
					
					if (footerView != null) {
						listView.removeFooterView(footerView);
						footerView = null;
					}

					// When last is true no footer is added back, so the user cannot trigger
					// loadMore again.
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
					// A new adapter over items is built on each page, but only the first one is
					// attached with setAdapter.
					HospitalFacultListAdapter adapter = new HospitalFacultListAdapter(FullCheckSecondCategoryListActivity.this, items);
					
					//如果是首次加载内容的话就调用setAdapter函数
					if (adapterCount == 0) 
					{
						listView.setAdapter(adapter);						
						adapterCount++;
					}
					else
					{
						adapter.notifyDataSetChanged(); 
					}

					//点击某一个列表项时跳转查看该类别下的化验单
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// position maps straight onto items; the chosen class's classId is
							// sent as the "id" extra.
							final Item item = (Item) items.get(position);
							
							Intent intent = new Intent(FullCheckSecondCategoryListActivity.this, FullCheckListActivity.class);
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
		}
	}
}
