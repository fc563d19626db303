/*
 * Searches symptoms for one body part and lets the user open a symptom's follow-up questions. The
 * first search runs in onCreate with the keywords from the intent, and the send button reruns it
 * for new text. searchSymptoms clears the shared symptoms list and calls requestList. The result
 * comes back through onListLoaded, which parses the items and builds or refreshes the list on the
 * UI thread. Clicking a row stores it in selectedItem and calls sendRequest; onResponse then opens
 * either SymptomListActivity or QuestionListActivity.
 */
package zj.health.wfy.patient.ui.symptom;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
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

public class PossibleSymptomSearchActivity extends AbsCommonActivity {

	ProgressBar progressBar;
	ListView listView;
	
	private int humanBodyId;
	private Button searchButton;
	EditText searchInput;
	String keywords;
	
	Item selectedItem;
	
	int loadCount = 0;
	HospitalFacultListAdapter adapter;
	/**
	 * Shared with the adapter built on the first load, so it is cleared and appended in place
	 * rather than replaced, and notifyDataSetChanged is enough for the adapter to see new rows.
	 */
	List symptoms = new ArrayList();
	private JSONObject requestParams;
	View footerView;
	
	@Override
	public final void onTextViewReady(TextView background) {
		background.setText(getIntent().getStringExtra("name"));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(PossibleSymptomSearchActivity.this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.possible_symptom_search_screen);
		final Intent data = getIntent();
		// Falls back to 0 when the extra is absent; the value goes into every search request.
		humanBodyId = data.getIntExtra("humanBodyId", 0);
		keywords = data.getStringExtra("keywords");
		searchInput = (EditText) findViewById(android.R.id.edit);
		searchInput.setText(keywords);
		// Runs the first search at once with the keywords passed in, before the button listener is
		// attached.
		searchSymptoms();
		searchButton = (Button) findViewById(R.id.send_button);
		searchButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {				
				Util.hideSoftInput(PossibleSymptomSearchActivity.this);
				final String input = searchInput.getText().toString().trim();
				if (input.length() == 0) {
					Util.showEmptyKeywordsHint(PossibleSymptomSearchActivity.this);
				} else if (keywords == null || !input.equalsIgnoreCase(keywords)) {
					keywords = input;
					searchSymptoms();
				}
			}
		});
	}
	
	private void searchSymptoms() {
		try {
			// Parameters for the symptom search
			showLoading();
			// Old results are dropped and the list is redrawn empty before the request goes out,
			// so stale rows never show beside new ones.
			symptoms.clear();			
			if (adapter != null) adapter.notifyDataSetChanged();
			requestParams = new JSONObject();
			requestParams.put("humanBodyId", humanBodyId);
			// Age and sex come from static fields of SymptomCheckerActivity, so that screen must
			// have set them first.
			requestParams.put("age", SymptomCheckerActivity.age);
			requestParams.put("symtomName", keywords);
			if (SymptomCheckerActivity.isMale) {
				requestParams.put("sex", "M");
			} else {
				requestParams.put("sex", "F");
			}
			// Initiate the symptom search
			requestList("api.check.search_symptom_list", requestParams);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public final void onListLoaded(final JSONObject events, final int code, final boolean empty) {
		try {
			JSONArray array = events.optJSONArray("humanBodySymptomList");
			// An empty array is turned into an exception so the catch block shows the no-results
			// message; a missing array also ends there, through a null reference.
			if (array.length() == 0) {
				throw new IllegalArgumentException("empty symptom list");
			}
			List items = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = (JSONObject) array.get(i);
				Item item = new Item();
				item.itemId = object.optInt("id");
				item.name = object.optString("symptom");
				items.add(item);
			}
			// Appended rather than replaced, so a later page adds rows after the ones already
			// shown.
			symptoms.addAll(items);
			runOnUiThread(new Runnable() {
			
				public void run() {
					progressBar = (ProgressBar) findViewById(R.id.progress_bar);
					progressBar.setVisibility(View.GONE);
					listView = (ListView) findViewById(android.R.id.list);	
					// The old footer is removed first so at most one load-more row exists; a new
					// one is added only while empty is false.
					if (footerView != null) {
						listView.removeFooterView(footerView);
						footerView = null;
					}
					if (!empty) {
						footerView = LayoutInflater.from(getBaseContext()).inflate(R.layout.load_more_item, 
								listView, false);
						footerView.setOnClickListener(new OnClickListener() {
							
							public void onClick(View v) {
								loadMore();
							}
						});
						listView.addFooterView(footerView);
					} else {
						footerView = null;
					}	
					// The adapter is built and attached on the first load; later loads notify it.
					if (loadCount == 0) {
						// loadCount guards only this first creation; later loads reuse the adapter
						// because it holds the same symptoms list.
						adapter = new HospitalFacultListAdapter(PossibleSymptomSearchActivity.this, symptoms);
						listView.setAdapter(adapter);
						loadCount++;
					} else {
						adapter.notifyDataSetChanged();
					}
					listView.setOnItemClickListener(new OnItemClickListener() {
					
						public void onItemClick(AdapterView events, View view, int position, final long id) {
							final Item item = (Item) symptoms.get(position);
							// The symptom is added to the list screen's collection at click time,
							// before the question-list request returns.
							SymptomListActivity.addSymptom(item.itemId, item.name);
							
							// Kept so onResponse knows which symptom the question list
							// belongs to.
							selectedItem = item;
							JSONObject requestParams = new JSONObject();
							try {
								requestParams.put("id", item.itemId);
								sendRequest("api.check.find_symptom_question_list", requestParams);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
			runOnUiThread(new Runnable() {
			
				public void run() {
					StringBuffer buffer = new StringBuffer();
					buffer.append(getString(R.string.search_have_no_kw1))
						.append(keywords)
						.append(getString(R.string.symptom_search_have_no_kw2));
					Util.showMessage(PossibleSymptomSearchActivity.this, buffer.toString(), false);
				}
			});
		}
	}
	
	@Override
	public final void onResponse(final JSONObject returnParams, final int code) {
		try {
			// getInt throws if the key is missing, which lands in the catch and opens no screen.
			int count = returnParams.getInt("symptomQuestionCount");
			if (count == 0) {
				runOnUiThread(new Runnable() {
					public void run() {
						// With no follow-up questions, the user goes straight to the symptom list.
						startActivity(new Intent(PossibleSymptomSearchActivity.this, SymptomListActivity.class));
					}
				});
			} else {
				runOnUiThread(new Runnable() {
					public void run() {
						Intent intent = new Intent(PossibleSymptomSearchActivity.this, QuestionListActivity.class);
						intent.putExtra("id", selectedItem.itemId);
						intent.putExtra("name", selectedItem.name);
						// The whole response is passed on as a string; QuestionListActivity parses
						// it again and reads symptomQuestionList from it.
						intent.putExtra("symptomQuestionList", returnParams.toString());
						startActivity(intent);
					}
				});
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
