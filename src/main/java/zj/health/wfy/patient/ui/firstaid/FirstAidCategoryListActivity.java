/*
 * Lists first-aid categories and searches first-aid entries by keyword. onCreate sends a request
 * with no parameters and wires the search button. onResponse builds an Item from each
 * "firstaidFirstClass" entry's classId and className. Then, on the UI thread, it hides the
 * progress bar and binds categoryList. Tapping a category opens FirstAidListActivity with its name
 * and id. A search that is not blank opens FirstAidSearchActivity.
 */
package zj.health.wfy.patient.ui.firstaid;

import android.content.Intent;
import android.os.Bundle;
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
 * This class shows the first aid categories in a listview.
 */
public class FirstAidCategoryListActivity extends AbsCommonActivity {
	ListView listView;
	EditText searchInput;
	ProgressBar progressBar;
	String keywords;
	private Button searchButton;
	/**
	 * Raw list of Item objects, filled only by onResponse. The adapter and the click handler both
	 * read it by row position.
	 */
	List categoryList = new ArrayList();

    @Override
    public final void onTextViewReady(TextView textViewTitle) {
        textViewTitle.setText(R.string.firstaid_category);
    }

	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_with_list);
		searchInput = (EditText) findViewById(android.R.id.edit);
		listView = (ListView) findViewById(android.R.id.list);
		// The category request takes no parameters, so an empty JSONObject is sent.
		sendRequest("api.firstaid.find_firstaid_first_class_list",new JSONObject());
		searchButton = (Button) findViewById(R.id.right_btn);
        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Util.hideSoftInput(FirstAidCategoryListActivity.this);
                    keywords = searchInput.getText().toString().trim();
                    // Trimmed input of length 0 shows the empty-keywords hint and stops here.
                    if (keywords.length() == 0) {
                        Util.showEmptyKeywordsHint(FirstAidCategoryListActivity.this);
                        return;
                    }
                    Intent intent = new Intent(FirstAidCategoryListActivity.this, FirstAidSearchActivity.class);
                    intent.putExtra("keywords", keywords);
                    startActivity(intent);
                } catch (Exception exp) {
                    // Only an IllegalArgumentException raises dialog 0. Other exceptions are
                    // dropped.
                    if (exp instanceof IllegalArgumentException) {
                        showDialog(0);
                    }
                }
            }
        });

		initViews();
	}

	@Override
	public final void onResponse(JSONObject jObj, int evt) {
		try {
			JSONArray fIds = jObj.optJSONArray("firstaidFirstClass");
			// If the response has no "firstaidFirstClass" array, fIds is null and this call
			// throws. The catch below logs it, the progress bar is never hidden and no list is
			// bound.
			int idLength = fIds.length();
			for (int index = 0; index < idLength; index++) {
				JSONObject firstaid = (JSONObject) fIds.get(index);
				Item firstaidItem = new Item();
				// getInt and getString throw on a missing classId or className, which ends the
				// loop. Entries added before that stay in categoryList but are never bound to the
				// list.
				int firstaidId = firstaid.getInt("classId");
				firstaidItem.itemId = firstaidId;
				String name = firstaid.getString("className");
				firstaidItem.name = name;
				categoryList.add(firstaidItem);
			}
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The progress view is looked up and hidden only after the data has been
					// parsed.
					progressBar = (ProgressBar) findViewById(R.id.progress);
					progressBar.setVisibility(View.GONE);
					listView.setAdapter(new HospitalFacultListAdapter(FirstAidCategoryListActivity.this, categoryList));
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView parent, View v, int position, long id) {
							Item selectedItem = (Item) categoryList.get(position);
							Intent _intent = new Intent(FirstAidCategoryListActivity.this, FirstAidListActivity.class);
							_intent.putExtra("name", selectedItem.name);
							_intent.putExtra("id", selectedItem.itemId);
							startActivity(_intent);
						}
					});
				}
			});

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
