/*
 * Shows drug search results for a keyword passed in the "keywords" extra or typed later into the
 * search box. onCreate and onSearch both lead into searchDrugs, which clears the shared items list
 * and asks the base class for "api.drug.drug_search". Each loaded page arrives in onListLoaded,
 * which appends its rows to items and updates the list on the UI thread. A missing or empty "list"
 * in a response produces a "no such drug" message and leaves the list unchanged. Tapping a row
 * opens DrugDetailActivity with that row's id and name.
 */
package zj.health.wfy.patient.ui.drug;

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

import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.HospitalFacultListAdapter;
import zj.health.wfy.patient.date.Item;
import zj.health.wfy.patient.ui.AbsSearchActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.util.Util;

/**
 * 药物查询
 */
public class DrugSearchActivity extends AbsSearchActivity {

	// 列表内容
	List items = new ArrayList();

	// 列表显示
	ListView listView;
	// 列表脚
	View footerView;

	private EditText searchEdit;

	/**
	 * Only zero versus non-zero matters: zero means the adapter has not been created yet.
	 */
	int adapterCount = 0;
	HospitalFacultListAdapter adapter;

	String keywords;

	@Override
	public final void onTextViewReady(TextView textView) {
		textView.setText("药物查询");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.search_list);

		// 获取关键字参数
		keywords = getIntent().getStringExtra("keywords");

		searchEdit = (EditText) findViewById(android.R.id.edit);
		// The box is pre-filled with the incoming keyword; without the extra, keywords is null and
		// searchDrugs sends nothing.
		searchEdit.setText(keywords);

		searchDrugs();

		notifyContentReady();

		initViews();
	}

	/**
	 * 搜索药品
	 */
	private void searchDrugs() {
		try {
			// A null keyword skips the request entirely, so no loading dialog appears and the list
			// stays empty.
			if (keywords != null) {
				JSONObject jsonObject = new JSONObject();
				// 展示等待框
				showLoading();
				// Old results are dropped and the adapter notified before the request goes out, so
				// a new search never shows rows from the previous keyword.
				items.clear();
				if (adapter != null) adapter.notifyDataSetChanged();

				jsonObject.put("keyword", keywords);
				requestList("api.drug.drug_search", jsonObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onListLoaded(JSONObject json, int pageIndex, boolean isLastPage) {
		// 解析信息
		try {
			// A missing array and an empty array are both raised as IllegalArgumentException so
			// the catch below shows the not-found text; for keyword "abc" with zero rows that is
			// the nosuchname string, then "abc", then the drug string.
			if (json.optJSONArray("list") == null) {
				throw new IllegalArgumentException();
			}

			int count = json.optJSONArray("list").length();
			if (count == 0) {
				throw new IllegalArgumentException();
			}

			// Rows are parsed into a separate list and added in one step, so a row without an int
			// "id" stops parsing before items is touched.
			List nitems = new ArrayList();
			for (int i = 0; i < count; i++) {
				JSONObject obj = (JSONObject) json.optJSONArray("list").get(i);
				Item item = new Item();
				item.itemId = obj.getInt("id");
				item.name = obj.getString("name");
				nitems.add(item);
			}
			items.addAll(nitems);

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					listView = (ListView) findViewById(android.R.id.list);
					// 防止列表脚多次添加
					if (footerView != null) {
						listView.removeFooterView(footerView);
						footerView = null;
					}

					// 不是最后一页时显示“加载更多”列表脚
					if (!isLastPage) {
						footerView = LayoutInflater.from(getBaseContext())
								.inflate(R.layout.item_footer_status, listView, false);
						footerView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Within this screen, clicking the footer is the only trigger for
								// further pages.
								loadMore();
							}
						});
						listView.addFooterView(footerView);
					} else {
						footerView = null;
					}

					// 判断显示次数，防止多次定位
					if (adapterCount == 0) {
						adapter = new HospitalFacultListAdapter(DrugSearchActivity.this, items);
						listView.setAdapter(adapter);
						adapterCount++;
					} else {
						adapter.notifyDataSetChanged();
					}
					// The listener reads items at click time, so it still works as later pages are
					// appended; setting it again on each page replaces the previous one.
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Item item = (Item) items.get(position);
							Intent intent = new Intent(DrugSearchActivity.this, DrugDetailActivity.class);
							intent.putExtra("id", item.itemId);
							intent.putExtra("name", item.name);
							startActivity(intent);
						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// Other failures, such as a malformed row, are only printed and leave the screen as it
			// was.
			if (e instanceof IllegalArgumentException) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						StringBuffer stringBuffer = new StringBuffer().append(getString(R.string.nosuchname))
								.append(keywords).append(getString(R.string.drug));
						Util.showMessage(DrugSearchActivity.this, stringBuffer.toString(), false);
					}
				});
			}
		}
	}

	@Override
	public final void onSearch(String keywords) {
		// The new keyword replaces the stored one, and the not-found message also uses it.
		this.keywords = keywords;
		searchDrugs();
	}

}
