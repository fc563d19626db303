/*
 * Entry screen of the disease library: a keyword search box plus a fixed list of four ways to
 * browse. Search text is trimmed and, if not empty, passed as the keywords extra to
 * DiseaseSearchActivity. Each row opens its own query screen, chosen by its position. The back key
 * returns to the front page and clears the activities above it.
 */
package zj.health.wfy.patient.ui.disease;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.HospitalFacultListAdapter;
import zj.health.wfy.patient.date.Item;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.util.Util;

public class DiseaseCategoryListActivity extends AbsCommonActivity {

	private ListView listView;
	EditText searchInput ;
	/**
	 * Holds the last trimmed search text. It is set only when the search button is tapped.
	 */
	String keyword ;
	private Button searchButton;
	
	List categories = new ArrayList();

	@Override
	public final void onTextViewReady(TextView view) {
		super.onTextViewReady(view);
		view.setText("疾病库");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(this, FrontPageActivity.class);
	        // FLAG_ACTIVITY_CLEAR_TOP reuses a FrontPageActivity already in the task and closes
	        // the screens above it instead of stacking a new one.
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
		}
		return false;

    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_category_list);
		// The layout must hold android.R.id.edit, android.R.id.list and R.id.search, or the casts
		// and listener setup below fail.
		searchInput= (EditText)findViewById(android.R.id.edit);
		searchInput.setHint(R.string.disease_search_hint);
		listView = (ListView) findViewById(android.R.id.list);
		searchButton = (Button) findViewById(R.id.search);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// checkNetwork runs before the keyword is read. An IllegalArgumentException
					// anywhere in this block shows dialog 1001; any other exception is dropped
					// without feedback.
					Util.checkNetwork(DiseaseCategoryListActivity.this);
					keyword = searchInput.getText().toString().trim();
					// Text made only of spaces trims to empty, so it shows the empty-keyword hint
					// instead of starting a search.
					if (keyword.length() == 0) {
						Util.showEmptyKeywordsHint(DiseaseCategoryListActivity.this);
					} else {
						Intent intent = new Intent(DiseaseCategoryListActivity.this, DiseaseSearchActivity.class);
						intent.putExtra("keywords", keyword);
						startActivity(intent);
					}
				} catch (Exception e) {
					if (e instanceof IllegalArgumentException) {
						showDialog(1001);
					}
				}
			}
		});
		// This order fixes the row positions that the click handler below maps to screens: 0
		// common diseases, 1 by body part, 2 by letter, 3 by department.
		String item_name[] = { "常见疾病", "按部位查询", "按字母查询", "按科室查询" };
		for (int i = 0; i < item_name.length; i++) {
			Item item = new Item();
			// Each row's id equals its index.
			item.itemId = i;
			item.name = item_name[i];
			categories.add(item);
		}
		listView.setAdapter(new HospitalFacultListAdapter(this, categories));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Item item = (Item) categories.get(position);
				// Rows are routed by position. The item's name and id are used only by the final
				// branch.
				if (position == 0) {
					Intent intent = new Intent(DiseaseCategoryListActivity.this, CommonDiseaseListActivity.class);
					startActivity(intent);
				} else if (position == 1) {
					Intent intent = new Intent(DiseaseCategoryListActivity.this, DiseaseBodyQueryActivity.class);
					startActivity(intent);
				} else if (position == 2) {
					Intent intent = new Intent(DiseaseCategoryListActivity.this, DiseaseLetterQueryActivity.class);
					startActivity(intent);
				} else if (position == 3) {
					Intent intent = new Intent(DiseaseCategoryListActivity.this, DiseaseFacultyQueryActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(DiseaseCategoryListActivity.this, DiseaseSecondCategoryListActivity.class);
					intent.putExtra("name", item.name);
					intent.putExtra("id", item.itemId);
					startActivity(intent);
				}
			}
		});
		initViews();
	}

	/**
	 * This screen requests no list, so the callback does nothing.
	 */
	@Override
	public final void onListLoaded(JSONObject result, int totalPages,boolean more) {
	}

}
