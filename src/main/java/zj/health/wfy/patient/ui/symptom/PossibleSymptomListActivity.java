/*
 * Shows the symptoms for one body part, page by page, and on a tap asks the server whether that
 * symptom has follow-up questions. onCreate builds the request from the intent's id and the static
 * age and sex in SymptomCheckerActivity. Pages arrive in onListLoaded, where each page is sorted
 * with Item.ById and then appended to items. A row tap records the symptom with
 * SymptomListActivity.addSymptom, stores it in selectedItem, and sends the question request.
 * onResponse reads the reply and opens either QuestionListActivity or SymptomListActivity.
 */
package zj.health.wfy.patient.ui.symptom;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.HospitalFacultListAdapter;
import zj.health.wfy.patient.date.Item;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

public class PossibleSymptomListActivity extends AbsCommonActivity{
	
	List items = new ArrayList();
	ListView listView;
	View footerView;
	/**
	 * Mirrors the inverse of the last-page flag and decides whether the footer for loading more is
	 * added.
	 */
	boolean hasMore = true;
	/**
	 * 0 until the first page creates the adapter, then 1, so later pages only call
	 * notifyDataSetChanged.
	 */
	int adapterCount = 0;
	HospitalFacultListAdapter adapter;
	
    ProgressBar progressBar;
    private JSONObject requestParams;
	private int symptomId;
	private String name;
	
	/**
	 * Set on the row tap that sends the question request, and read in onResponse to build the
	 * next screen's extras.
	 */
	Item selectedItem;
	/**
	 * Also stores the intent's name in the name field while using it as the title.
	 */
	@Override
	public void onTextViewReady(TextView textView) {
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		textView.setText(name);
	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_possibel_symptom_list);
		initViews();
		
		try {
			Intent intent = getIntent();
			symptomId = intent.getIntExtra("id", 0);
			// An id of 0, which a missing extra also gives, sends no request, so no list is
			// loaded.
			if (symptomId != 0) {
                requestParams = new JSONObject();
                requestParams.put("humanBodyId", symptomId);
                requestParams.put("age", SymptomCheckerActivity.age);
                // Sex is sent as M or F from the static isMale flag; it and age are read once,
                // when this screen is created.
                if (SymptomCheckerActivity.isMale)
                {
                	requestParams.put("sex", "M");
                }
                else
                {
                	requestParams.put("sex", "F");
                }
                requestList("api.check.find_symptom_list", requestParams);
            }
		} catch (Exception e) {
            e.printStackTrace();
        }
	}
	

	@Override
	public void onListLoaded(JSONObject json, int totalPages, boolean lastPage){
		try {
            hasMore = !lastPage;
            // A missing key yields a null array and the length call throws, dropping the page.
            // Missing id or symptom fields in a row get optInt and optString defaults instead, so
            // that row still appears.
            JSONArray jsonArray = json.optJSONArray("humanBodySymptomList");
            List curItems = new ArrayList();

            for (int i = 0, length = jsonArray.length(); i < length; i++) {
            	JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                Item item = new Item();
                item.itemId = jsonObject.optInt("id");
                item.name = jsonObject.optString("symptom");
                curItems.add(item);
            }
            // Sorting covers only this page: page one with ids 9 and 5 becomes 5, 9, and a second
            // page with id 3 is appended after it, giving 5, 9, 3.
            Collections.sort(curItems, new Item.ById());
            items.addAll(curItems);
            runOnUiThread(new Runnable() {
                public void run() {
                    progressBar = (ProgressBar) findViewById(R.id.symptom_progress);
                    progressBar.setVisibility(View.GONE);
                    listView = (ListView) findViewById(android.R.id.list);
                    if (footerView != null) {
                        listView.removeFooterView(footerView);
                        footerView = null;
                    }

                    if (hasMore) {
                        footerView = LayoutInflater.from(getBaseContext()).inflate(R.layout.footer,listView,false);
                        footerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadMore();
                            }
                        });
                        listView.addFooterView(footerView);
                    } else {
                        footerView = null;
                    }
                    // 只在第一次加载时设置适配器
                    if (adapterCount==0) {

                        adapter = new HospitalFacultListAdapter(PossibleSymptomListActivity.this, items);
                        listView.setAdapter(adapter);

                        adapterCount=1;
                    }else{
                        adapter.notifyDataSetChanged();

                    }
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Item item = (Item) items.get(position);
                            // The symptom is recorded before the server answers, so it stays
                            // recorded even if the question request fails.
                            SymptomListActivity.addSymptom(item.itemId, item.name);
                            selectedItem = item;
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("id", item.itemId);
                                sendRequest("api.check.find_symptom_question_list", jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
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
    public void onResponse(final JSONObject json, int totalPages) {
        try {
            // getInt throws when the count is missing, and since the catch only prints, no screen
            // opens.
            int symptomQuestionCount = json.getInt("symptomQuestionCount");
            if (symptomQuestionCount == 0) {
                runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// With no questions, the next screen is started without extras.
						startActivity(new Intent(PossibleSymptomListActivity.this, SymptomListActivity.class));
					}
				});
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(PossibleSymptomListActivity.this, QuestionListActivity.class);
                        i.putExtra("id", selectedItem.itemId);
                        i.putExtra("name", selectedItem.name);
                        // The whole reply is passed as a string, because a JSONObject cannot be
                        // put into an Intent as it is.
                        i.putExtra("symptomQuestionList", json.toString());
                        startActivity(i);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
