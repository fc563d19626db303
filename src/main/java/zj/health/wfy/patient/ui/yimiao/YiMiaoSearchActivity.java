/*
 * Lists vaccines in one of two modes, chosen by whether the launching Intent has a "year" extra.
 * One mode is a keyword search against api.bacterin.find_bacterin_list. The other is a date-based
 * inoculation list from api.bacterin.find_inoculation_list_android, using year, month, day and
 * scope. Results arrive in onListLoaded, which parses each entry into an Item, appends it to
 * results and rebuilds the ListView adapter on the UI thread. Tapping a row opens
 * YiMiaoDetailActivity with that Item's id and name, and the search box can rerun a keyword
 * search.
 */
package zj.health.wfy.patient.ui.yimiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.HospitalFacultListAdapter;
import zj.health.wfy.patient.date.Item;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.util.Util;

public class YiMiaoSearchActivity extends AbsCommonActivity {

	@Override
	public final void onTextViewReady(TextView title) {
		title.setText("疫苗查询");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		keywordInput = (EditText) findViewById(android.R.id.edit);
		initViews();
		Intent intent = getIntent();

		// YiMiaoSecondActivity sends year, month, day and flag; YiMiaoFirstActivity sends only
		// "keywords".
		if (!intent.hasExtra("year")) {
			keyword = intent.getStringExtra("keywords");

			keywordInput.setText(keyword);

			searchBacterins();

		} else {
			year = intent.getIntExtra("year", 0);
			month = intent.getIntExtra("month", 0);
			day = intent.getIntExtra("day", 0);
			// flag goes to the server as "scope" and also steers row labels in onListLoaded, where
			// 3 appends the inoculation date.
			flag = intent.getIntExtra("flag", 0);
			JSONObject param = new JSONObject();
			try {
				param.put("year", year);
				param.put("month", month);
				param.put("day", day);
				param.put("scope", flag);
				requestList("api.bacterin.find_inoculation_list_android", param);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		searchButton = (Button) findViewById(R.id.doSearch);
		searchButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Util.hideSoftInput(YiMiaoSearchActivity.this);
				String keyword = keywordInput.getText().toString().trim();
				// A new search runs only when nothing has been searched yet or the text differs
				// ignoring case, so resubmitting "ABC" after "abc" does nothing.
				if (keyword.length() == 0) {
					Util.showEmptyKeywordsHint(YiMiaoSearchActivity.this);
				} else if (YiMiaoSearchActivity.this.keyword == null
						|| !keyword.equalsIgnoreCase(YiMiaoSearchActivity.this.keyword)) {
					YiMiaoSearchActivity.this.keyword = keyword;
					searchBacterins();

				}
			}
		});

	}

	private void searchBacterins() {

		try {
			// keyword is null if the "keywords" extra was absent. Clearing results first means the
			// next onListLoaded starts from an empty list.
			if (keyword != null) {
				showLoading();
				results.clear();
				JSONObject param = new JSONObject();
				param.put("keyword", keyword);
				requestList("api.bacterin.find_bacterin_list", param);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Counts whether an adapter was already set; both branches install a fresh adapter over
	 * results.
	 */
	int adapterCount = 0;

	@SuppressWarnings("unchecked")
	@Override
	public final void onListLoaded(JSONObject result, int resultCount, boolean firstPage) {
		try {
			JSONArray list = result.optJSONArray("list");
			final int listSize = list.length();
			// An empty list is routed into the catch below, which shows the no_result string
			// followed by the keyword and "疫苗信息".
			if (listSize == 0) {
				throw new IllegalArgumentException("empty full check list");
			}
			final List<Item> parsedResult = new ArrayList<Item>();
			for (int i = 0; i < listSize; i++) {
				JSONObject detail = (JSONObject) list.get(i);
				// The label depends on the entry's shape. Keyword results carry "name"; date
				// results carry "bacterinName", and with flag 3 the label becomes
				// bacterinName(inoculationDate). getInt and getString throw on a missing key,
				// which sends the whole page to the no-result message.
				if (detail.has("name")) {
					Item it = new Item();
					it.itemId = detail.getInt("bacterinId");
					it.name = (detail.getString("name"));
					parsedResult.add(it);
				} else if (flag == 3) {
					Item it = new Item();
					it.itemId = (detail.getInt("bacterinId"));
					it.name = (detail.getString("bacterinName") + "("
							+ detail.getString("inoculationDate") + ")");
					parsedResult.add(it);

				} else {
					Item it = new Item();
					it.itemId = (detail.getInt("bacterinId"));
					it.name = (detail.getString("bacterinName"));
					parsedResult.add(it);
				}

			}
			// Items are appended, so pages accumulate until searchBacterins clears results.
			results.addAll(parsedResult);

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					listView = (ListView) findViewById(android.R.id.list);
					if (footerView != null) {
						listView.removeFooterView(footerView);
						footerView = null;
					}

					footerView = null;

					HospitalFacultListAdapter adapter = new HospitalFacultListAdapter(
							YiMiaoSearchActivity.this,
							YiMiaoSearchActivity.this.results);
					if (adapterCount == 0) {
						System.out.println("1111111111111111111111");
						listView.setAdapter(adapter);
						adapterCount++;
					} else {
						System.out.println("22222222");
						listView.setAdapter(new HospitalFacultListAdapter(
								YiMiaoSearchActivity.this,
								YiMiaoSearchActivity.this.results));
					}

					listView.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView parent, View view,
								int position, long id) {
							// position indexes results directly, the same list the adapter was
							// built over.
							Item it = YiMiaoSearchActivity.this.results
									.get(position);
							Intent intent = new Intent(
									YiMiaoSearchActivity.this,
									YiMiaoDetailActivity.class);
							intent.putExtra("id", it.itemId);
							intent.putExtra("name", it.name);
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
					StringBuffer sb = new StringBuffer().append(
							getString(R.string.no_result)).append(keyword);

					sb.append("疫苗信息");

					Util.showMessage(YiMiaoSearchActivity.this, sb.toString(), false);
				}
			});
		}

	}

	String keyword;

	EditText keywordInput;
	private Button searchButton;

	int flag;
	int day;
	int month;
	int year;

	ListView listView;

	View footerView;
	/**
	 * Read on the UI thread by the adapter and click listener, and filled by onListLoaded.
	 */
	List<Item> results = new ArrayList<Item>();
}
