/*
 * Lists first-level drug categories loaded page by page from the server and opens the second-level
 * list for a tapped category. onListLoaded appends each page's rows to two parallel lists: items
 * for display and drugClasses for the relation id. It then hands the growing items list to the
 * adapter on the UI thread. The back key starts DrugCategoryActivity through
 * ActivityUtils.startActivityClearTop before the normal back handling.
 */
package zj.health.wfy.patient.ui.drug;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.HospitalFacultListAdapter;
import zj.health.wfy.patient.date.DrugClass;
import zj.health.wfy.patient.date.Item;
import zj.health.wfy.patient.ui.AbsListActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.utils.ActivityUtils;

public class DrugFirstClassListActivity extends AbsListActivity {

	/**
	 * Holds the number of the page just loaded, so the UI runnable can tell page one from later
	 * pages.
	 */
	int pageIndex;
	ListView listView;
	// 内部是一个Item的实体类
	List<Item> items = new ArrayList<Item>();
	// 药物分类的实体类
	List<DrugClass> drugClasses = new ArrayList<DrugClass>();
	private SharedPreferences prefs;
	int itemCount = 0;

	@Override
	public final void onTextViewReady(TextView textView) {
		textView.setText("药物分类");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_list_2);
		listView = (ListView) findViewById(android.R.id.list);

		// 创建SharedPreferences
		prefs = getSharedPreferences("Drug_Info", MODE_PRIVATE);
		// 存入新的 Int 值 把上面保存的数据清空
		prefs.edit().putInt("count", 0).commit();
		// 从服务器加载数据
		requestList("api.drug.find_drug_first_class_android_list", new JSONObject());
		initViews();
		
	}


	@Override
	public final void onListLoaded(JSONObject json, int page, boolean lastPage) {
		pageIndex = page;

		try {
			JSONArray drugArray = json.optJSONArray("list");

			// If "list" is absent, optJSONArray gives null. The resulting exception ends the
			// method in the catch below and leaves both lists unchanged.
			for (int i = 0; i < drugArray.length(); i++) {
				JSONObject classJson = (JSONObject) drugArray.get(i);
				Item item = new Item();
				DrugClass drugClass = new DrugClass();
				// 药物的ID
				item.itemId = classJson.getInt("id");
				// 药物的名称
				item.name = classJson.getString("name");

				// 药物分类的ID
				drugClass.classCode = classJson.getInt("relationId");

				// 添加到集合中
				items.add(item);
				// items and drugClasses are appended together so that index position refers to
				// the same row in both. The click handler relies on this pairing.
				drugClasses.add(drugClass);
			}

			// Tells the base list whether another page may be requested.
			setHasMore(lastPage ? false : true);

			if (pageIndex > 1) {
				Message msg = new Message();
				msg.what = 1;
				uiHandler.sendMessage(msg);
			}

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The adapter is initialised only on page one. Later pages just refresh the
					// same growing items list via setItems.
					if (pageIndex == 1) {
						init(DrugFirstClassListActivity.this, items, listView);
						notifyContentReady();
					}

					setItems(items);

					// A new listener replaces the old one after every page. It passes the row's
					// id, name and relationId to DrugSecondClassListActivity.
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView parent, View v, final int position, long id) {
							// 获取当前点击的Item
							Item item = items.get(position);
							DrugClass drugClass = drugClasses.get(position);
							Intent intent = new Intent(DrugFirstClassListActivity.this, DrugSecondClassListActivity.class);
							intent.putExtra("id", item.itemId);
							intent.putExtra("name", item.name);
							intent.putExtra("relationId", drugClass.classCode);
							startActivity(intent);
						}
					});
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected final void loadNextPage() {
		super.loadNextPage();
		
		loadMore();
	}

	@Override
	protected final BaseAdapter createAdapter() {
		// The adapter wraps the same items list that onListLoaded appends to, so setItems sees
		// every page loaded so far.
		return new HospitalFacultListAdapter(this, items);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityUtils.startActivityClearTop(this, DrugCategoryActivity.class);
		}
		// DrugCategoryActivity is brought back and the default back handling still runs.
		return super.onKeyDown(keyCode, event);
	}
}
