/*
 * Lists the second-level classes of one disease category. onCreate sends the category's "id" extra
 * as classId to api.disease.find_disease_second_class_list, and onListLoaded appends the entries
 * of each page to items, reading classId and className. Tapping a class opens DiseaseListActivity
 * with that classId as its "id" extra, so that screen loads the diseases of the class. The search
 * bar, as on the disease list, sends non-empty trimmed keywords to DiseaseSearchActivity.
 */
package zj.health.wfy.patient.ui.disease;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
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

/**
 * 疾病管理热门疾病二级分类列表界面
 * 
 */
public class DiseaseSecondCategoryListActivity extends AbsCommonActivity {

	View footerView;

	ListView listView;

	// 搜索输入框
	EditText keywordEdit;
	// 搜索按钮
	private Button searchButton;
	// 搜索关键字
	String keywords;

	ProgressBar progressBar;

	/**
	 * Accumulates classes across pages; positions in the list view index straight into it.
	 */
	List items = new ArrayList();

	/**
	 * Zero until the first page attaches an adapter; later pages only notify it.
	 */
	int adapterSetCount = 0;
	HospitalFacultListAdapter adapter;

	/**
	 * The title is the "name" extra supplied by whoever opened this screen.
	 */
	@Override
	public final void onTextViewReady(TextView textView) {
		Intent intent = getIntent();
		textView.setText(intent.getStringExtra("name"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_category_list);
		this.keywordEdit = (EditText) findViewById(android.R.id.edit);
		// The list view is looked up once here and reused by onListLoaded, so this lookup must
		// come before any response is handled.
		listView = (ListView) findViewById(android.R.id.list);
		try {
			Intent intent = getIntent();
			// A missing id falls back to 0, which is sent as the classId.
			int cateId = intent.getIntExtra("id", 0);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("classId", cateId);
			requestList("api.disease.find_disease_second_class_list", jsonObject);
		} catch (Exception e) {

		}
		searchButton = (Button) findViewById(R.id.search);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Util.hideSoftInput(DiseaseSecondCategoryListActivity.this);
					keywords = keywordEdit.getText().toString().trim();
					// Trimmed input of only spaces counts as empty and shows the hint instead of
					// searching.
					if (keywords.length() == 0) {
						Util.showEmptyKeywordsHint(DiseaseSecondCategoryListActivity.this);
					} else {
						Intent i = new Intent(
								DiseaseSecondCategoryListActivity.this,
								DiseaseSearchActivity.class);
						i.putExtra("keywords", keywords);
						startActivity(i);
					}
				} catch (Exception e) {
					// Only an IllegalArgumentException shows dialog 1001; no onCreateDialog is
					// defined in this class.
					if (e instanceof IllegalArgumentException) {
						showDialog(1001);
					}
				}
			}
		});
		initViews();
	}

	@Override
	public final void onListLoaded(JSONObject jsonObject, int totalResults,
			boolean lastPage) {
		try {
			// A missing array makes length() throw, and the catch only logs it, so the progress
			// bar stays visible.
			final JSONArray array = jsonObject
					.optJSONArray("seconddiseaseClassList");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				Item item = new Item();
				item.itemId = obj.getInt("classId");
				item.name = obj.getString("className");
				// Entries go straight into items, so a bad entry partway through keeps the earlier
				// ones.
				items.add(item);
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressBar = (ProgressBar) findViewById(R.id.progress);
					progressBar.setVisibility(View.GONE);
					// The old footer is removed before any new one is added, so at most one "load
					// more" footer is shown, and none after the last page.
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
					// Example: a first page of 15 classes attaches the adapter, and a second page
					// of 15 raises items to 30 and only notifies it.
					if (adapterSetCount == 0) {
						adapter = new HospitalFacultListAdapter(DiseaseSecondCategoryListActivity.this, items);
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
									DiseaseSecondCategoryListActivity.this,
									DiseaseListActivity.class);
							// The class id travels as "id", which DiseaseListActivity sends as
							// classId; the name goes with it, though that screen uses a fixed
							// title.
							intent.putExtra("id",item.itemId);
							intent.putExtra("name", item.name);
							startActivity(intent);
						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
