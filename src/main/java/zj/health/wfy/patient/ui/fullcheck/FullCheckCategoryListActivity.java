/*
 * Lists top-level examination categories and offers a keyword search. onCreate sends
 * "api.fullcheck.find_fullcheck_first_class_list" with an empty body. onResponse turns each entry
 * of "fullcheckFirstClassList" into an Item and then, on the UI thread, binds the list. A tap
 * opens FullCheckSecondCategoryListActivity with the item's name and id. The search button trims
 * the input and either shows an empty-keywords hint or opens FullCheckSearchActivity with the
 * keywords.
 */
package zj.health.wfy.patient.ui.fullcheck;

import android.content.Intent;
import android.os.Bundle;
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

/**
 * 检查项目分类列表
 */
public class FullCheckCategoryListActivity extends AbsCommonActivity {
	
	EditText searchEdit;
	ListView categoryList;
	String keywords;
	private Button searchButton;
	/**
	 * Filled by onResponse and read by the click listener by position. The same list backs the
	 * adapter, so positions line up. Each response appends without clearing.
	 */
	List categories = new ArrayList();

	@Override
	public final void onTextViewReady(TextView textView) {
		textView.setText(R.string.check_item_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fullcheck_list);

		searchEdit = (EditText) findViewById(android.R.id.edit);

		categoryList = (ListView) findViewById(android.R.id.list);
		JSONObject jsonObject = new JSONObject();
		// 列表
		sendRequest("api.fullcheck.find_fullcheck_first_class_list",
				jsonObject);

		searchButton = (Button) findViewById(R.id.search_button);
		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					Util.hideSoftInput(FullCheckCategoryListActivity.this);
					// Trimmed first, so input of only spaces has length 0 and shows the hint
					// instead of starting a search.
					keywords = searchEdit.getText().toString().trim();
					if (keywords.length() == 0) {
						Util.showEmptyKeywordsHint(FullCheckCategoryListActivity.this);
					} else {
						Intent intent = new Intent(
								FullCheckCategoryListActivity.this,
								FullCheckSearchActivity.class);
						intent.putExtra("keywords", keywords);
						startActivity(intent);
					}
				} catch (Exception e) {
					// Only an IllegalArgumentException opens dialog 0. Other exceptions are
					// swallowed.
					if (e instanceof IllegalArgumentException) {
						showDialog(0);
					}
				}

			}
		});
		
		initViews();
	}


	@Override
	public final void onResponse(JSONObject jSONObject, int requestCode) {
		try {
			JSONArray fullcheckClassListJSONObjects = jSONObject
					.optJSONArray("fullcheckFirstClassList");
			// optJSONArray returns null when the key is missing. length() then throws, the
			// exception is caught below, and the list is never bound.
			for (int i = 0; i < fullcheckClassListJSONObjects.length(); i++) {
				JSONObject fullcheckClassListJSONObject = (JSONObject) fullcheckClassListJSONObjects
						.get(i);
				Item item = new Item();
				// getInt and getString throw when "classId" or "className" is missing. That ends
				// the loop with earlier items already added but no adapter set.
				item.itemId = fullcheckClassListJSONObject.getInt("classId");
				item.name = fullcheckClassListJSONObject.getString("className");
				categories.add(item);
			}
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// The adapter and click listener are set on the UI thread, after every item
					// has been added to categories.
					categoryList.setAdapter(new HospitalFacultListAdapter(
							FullCheckCategoryListActivity.this, categories));
					categoryList
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@SuppressWarnings("unchecked")
								@Override
								public void onItemClick(AdapterView parent,
										View view, int position, long id) {
									Item category = (Item) categories.get(position);
									Intent intent = new Intent(
											FullCheckCategoryListActivity.this,
											FullCheckSecondCategoryListActivity.class);
									intent.putExtra("name", category.name);
									intent.putExtra("id",category.itemId);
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
