/*
 * Shows one level of a drug category tree by requesting "api.drug.find_drug_next_class_list" for
 * the class id and relation id passed in the intent. A response's "flag" selects the mode: 0 means
 * the rows are drugs that open DrugDetailActivity, and any other value means they are subclasses
 * that open another instance of this screen one level deeper. The depth and each level's ids are
 * kept in the "Drug_Info" preferences, so the Back key can rebuild the parent level. Pages are
 * appended to items and shown through the base list class.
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

public class DrugSecondClassListActivity extends AbsListActivity {

	private SharedPreferences prefs;

	ListView listView;

	/**
	 * Filled only for subclass rows, in step with items; a drug-list response adds nothing here.
	 */
	List<DrugClass> classes = new ArrayList<DrugClass>();

	List<Item> items = new ArrayList<Item>();

	int pendingCount = 0;

	int listFlag;

	int pageIndex;

	@Override
	public final void onTextViewReady(TextView textView) {
		textView.setText(getIntent().getStringExtra("name"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		ActivityManager.getInstance().addActivity(this);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.drug_class_second);

		listView = (ListView) findViewById(android.R.id.list);

		try {
			// 获取传递过来的参数
			Intent intent = getIntent();
			int classId = intent.getIntExtra("id", 0);
			int relationId = intent.getIntExtra("relationId", 0);

			// 用 SharedPreferences 记录层级，用于判断回退的次数

			prefs = getSharedPreferences("Drug_Info", MODE_PRIVATE);
			// count is the depth before this screen, and the ids are saved under that old value:
			// the first level writes "father_id0", the second "father_id1".
			int count = prefs.getInt("count", 0);
			if (count == 0) {
				prefs.edit().putInt("count", 1).commit();
			} else {
				prefs.edit().putInt("count", count + 1).commit();
			}
			prefs.edit().putInt("father_id" + count, classId).commit();
			prefs.edit().putInt("father_reration_id" + count, relationId).commit();

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("classId", classId);
			jsonObject.put("relationId", relationId);
			requestList("api.drug.find_drug_next_class_list", jsonObject);
		} catch (Exception e) {

		}

		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果是返回键
			prefs = getSharedPreferences("Drug_Info", MODE_PRIVATE);
			// Worked example with two levels: the second screen reads count 2, stores 0, and
			// restarts this screen with the ids saved under key 0; that screen's onCreate reads 0,
			// stores 1 and rewrites key 0, which is the state before the second level was opened.
			// At depth 1 the count is lowered as well, and the first-level list is brought back
			// instead.
			int count = prefs.getInt("count", 0);
			prefs.edit().putInt("count", count - 2).commit();
			if (count > 1) {
				Intent intent = new Intent(DrugSecondClassListActivity.this, DrugSecondClassListActivity.class);
				int classId = prefs.getInt("father_id" + (count - 2), 0);
				int relationId = prefs.getInt("father_reration_id" + (count - 2), 0);
				intent.putExtra("id", classId);
				intent.putExtra("relationId", relationId);
				startActivity(intent);
			} else {
				// 当没有上页数据时直接返回一级分类列表
				ActivityUtils.startActivityClearTop(this, DrugFirstClassListActivity.class);
			}
		}

		// The default Back handling then finishes this screen after the replacement is started.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onListLoaded(JSONObject json, int pageIndex, boolean isLastPage) {
		this.pageIndex = pageIndex;
		try {
			// Each screen's own response decides how its item clicks are handled.
			listFlag = json.getInt("flag");
			if (listFlag == 0) {// listFlag=0表明为药品列表

				JSONArray jsonArray = json.optJSONArray("list");

				if (jsonArray.length() == 0) {
					// An empty drug page forces the last-page state, so setHasMore below receives
					// false and no further page is offered.
					isLastPage = true;
				}

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.get(i);
					Item item = new Item();
					item.itemId = obj.getInt("id");
					item.name = obj.getString("name");
					items.add(item);
				}
			} else {

				JSONArray jsonArray = json.optJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.get(i);
					Item item = new Item();
					DrugClass dc = new DrugClass();
					item.itemId = obj.getInt("id");
					item.name = obj.getString("name");
					// The server's "relationId" is kept in classCode and passed on as the child
					// screen's "relationId" extra.
					dc.classCode = obj.getInt("relationId");
					items.add(item);
					// classes is filled in step with items so the same click position indexes
					// both lists.
					classes.add(dc);
				}
			}

			setHasMore(!isLastPage);

			// 当页数大于1时去掉提示
			if (this.pageIndex > 1) {
				// 去掉提示
				Message msg = new Message();
				msg.what = 1;
				uiHandler.sendMessage(msg);
			}

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The list is bound and the content marked ready only for page 1; later pages
					// reach the list through setItems alone.
					if (DrugSecondClassListActivity.this.pageIndex == 1) {
						init(DrugSecondClassListActivity.this, items, listView);
						notifyContentReady();
					}
					setItems(items);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// listFlag is read at click time, so the mode of the most recently
							// loaded page applies to every row.
							if (listFlag == 0) {// 当为药品列表的时候
								Item item = (Item) items.get(position);
								Intent intent = new Intent(DrugSecondClassListActivity.this, DrugDetailActivity.class);
								intent.putExtra("id", item.itemId);
								intent.putExtra("name", item.name);
								startActivity(intent);
							} else {
								Item item = (Item) items.get(position);
								DrugClass dc = (DrugClass) classes.get(position);
								Intent intent = new Intent(DrugSecondClassListActivity.this,
										DrugSecondClassListActivity.class);
								intent.putExtra("id", item.itemId);
								intent.putExtra("name", item.name);
								intent.putExtra("relationId", dc.classCode);
								startActivity(intent);
							}
						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void loadNextPage() {
		// The base paging step runs first, then loadMore requests more rows.
		super.loadNextPage();
		loadMore();
	}

	@Override
	protected final BaseAdapter createAdapter() {
		// Built over the same items list that onListLoaded appends to.
		return new HospitalFacultListAdapter(this, items);
	}
}
