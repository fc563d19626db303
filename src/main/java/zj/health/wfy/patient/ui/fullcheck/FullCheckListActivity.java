/*
 * Lists the fullcheck items of one class: onCreate sends the class id from the "id" extra to the
 * "api.fullcheck.find_fullcheck_list" request. onListLoaded parses each "fullcheckList" entry into
 * an Item, appends it to items, and then works on the UI thread. There it swaps the paging footer,
 * binds the adapter on the first page and opens FullCheckDetailActivity with the tapped item's id
 * and name. An empty or malformed response shows dialog 1000, whose button finishes the activity.
 * Keyword searches are forwarded to FullCheckSearchActivity.
 */
package zj.health.wfy.patient.ui.fullcheck;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import zj.health.wfy.patient.ui.AbsSearchActivity;
import zj.health.wfy.patient.ui.ActivityManager;

public class FullCheckListActivity extends AbsSearchActivity 
{
	@Override
	public final void onTextViewReady(TextView textView) 
	{
		textView.setText(getIntent().getStringExtra("name"));
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) 
	{
		ActivityManager.getInstance().addActivity(this);
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.suggestion_category_list);
		initViews();

		// listView is looked up before the request is sent, since the runnable posted by
		// onListLoaded reads it.
		listView = (ListView) findViewById(android.R.id.list);

		//初始化界面时请求化验单列表
		try 
		{
			// A missing "id" extra falls back to 0, which is still sent as classId.
			int classId = getIntent().getIntExtra("id", 0);
			JSONObject data = new JSONObject();
			data.put("classId", classId);

			requestList("api.fullcheck.find_fullcheck_list", data);
		} 
		catch (Exception e) 
		{
		}

		// This runs even if building or sending the request threw, because the catch above is
		// empty.
		notifyContentReady();
	}

	@Override
	protected Dialog onCreateDialog(final int id) 
	{
		// 列表为空或解析失败时的提示框
		if (id == 1000) 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.prompt);
			// The message is no_search_fullcheck, then the "name" extra, then pickroom_tip3.
			builder.setMessage(new StringBuffer().append(getString(R.string.no_search_fullcheck)).append(getIntent().getStringExtra("name")).append(getString(R.string.pickroom_tip3)).toString());
			// The dialog is not cancelable, so only the button closes it, and that also finishes
			// the activity.
			builder.setCancelable(false);

			// 肯定按钮
			builder.setPositiveButton(R.string.sure,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});

			return builder.create();
		}

		// 空关键字提示框
		if (id == 1001) 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.prompt);
			builder.setMessage(R.string.no_searchkeywords);
			builder.setCancelable(false);

			// 肯定按钮
			builder.setPositiveButton(R.string.sure,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// 关闭表单
						}
					});

			return builder.create();
		}

		return super.onCreateDialog(id);
	}

	// 列表数据
	List items = new ArrayList<Item>();
	ListView listView;
	View footerView;
	/**
	 * 0 until the first page is bound with setAdapter, then 1; later pages take the
	 * notifyDataSetChanged branch.
	 */
	int adapterCount = 0;

	@Override
	public final void onListLoaded(final JSONObject jsonObject, int size, final boolean last) 
	{
		try
		{
			// optJSONArray gives null when the key is missing, so array.length() throws and the
			// catch shows dialog 1000, just as for an empty list.
			JSONArray array = jsonObject.optJSONArray("fullcheckList");
	
			int count = array.length();
	
			// Any empty page, including one fetched by loadMore, is treated as a failure.
			if (count == 0) 
			{
				throw new IllegalArgumentException("empty full check list");
			}
	
			// Entries are parsed into a temporary list first, so a missing "id" or "itemName"
			// throws before anything is added to items.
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
				@Override
				public void run() 
				{
					// The old footer is always removed first, so at most one footer exists; when
					// last is true none is added back and paging stops.
					if (footerView != null) 
					{
						listView.removeFooterView(footerView);
						footerView = null;
					}

					if (last == true) 
					{
						footerView = null;
					} 
					else {
						LayoutInflater mInflater = LayoutInflater.from(getBaseContext());
						footerView = mInflater
								.inflate(R.layout.footer, listView, false);
						footerView.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) 
							{
								loadMore();
							}
						});
						// On the first page the footer is added before setAdapter, the order older
						// ListView versions require.
						listView.addFooterView(footerView);
					}

					final View fv = footerView;
					// A new adapter over the shared items list is built for every page, but it is
					// attached only on the first.
					HospitalFacultListAdapter adapter = new HospitalFacultListAdapter(FullCheckListActivity.this, items);
					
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

					//点击某一个列表项时跳转下一页查看医疗项目细节
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							//获取所点击的项目
							final Item item = (Item) items.get(position);
							
							Intent intent = new Intent(FullCheckListActivity.this, FullCheckDetailActivity.class);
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
				@Override
				public void run() 
				{
					showDialog(1000);
				}
			});
		}
	}

	@Override
	public final void onSearch(String keywords) 
	{
		//跳转到搜索结果页面
		Intent intent = new Intent(FullCheckListActivity.this, FullCheckSearchActivity.class);
		intent.putExtra("keywords", keywords);
		startActivity(intent);
	}
}
