/*
 * Lists diseases from one of two server calls and opens a detail screen for the tapped one.
 * onCreate fixes the mode from the starting intent, and the base class then hands either a single
 * reply to onResponse or successive pages to onListLoaded. Both callbacks parse rows into Item
 * objects, append them to the shared items list, and post their view changes with runOnUiThread.
 * Tapping a row sends that item's id and name, plus flag 101, to DiseaseDetailActivity.
 */
package zj.health.wfy.patient.ui.symptom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.date.Item;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.DiseaseListAdapter;
import zj.health.wfy.patient.ui.disease.DiseaseDetailActivity;

public class DiseaseListActivity extends AbsCommonActivity{
	

    ProgressBar progressBar;

    ListView listView;

    View footerView;

    /**
     * Stays 0 until the first page has created the adapter, then becomes 1, so later pages only
     * notify the existing adapter.
     */
    int adapterCount = 0;
    DiseaseListAdapter adapter;
    
    /**
     * Backs the adapters and the row taps, so a tapped list position indexes straight into it; the
     * code only ever adds to it.
     */
    List items = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With "symptom" the screen posts the JSON symptom payload and expects onResponse;
        // without it, "id" is sent as classId and the paged list arrives in onListLoaded.
        boolean hasSymptom = intent.hasExtra("symptom");
        if (hasSymptom){
            setContentView(R.layout.activity_disease_list);
        }
        if (hasSymptom) {
            try {
                String symptom = intent.getStringExtra("symptom");
                JSONObject jsonObject = new JSONObject(symptom);
                
                sendRequest("api.check.check_possible_disease_android", jsonObject);
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // A missing id extra defaults to 0 and is still sent as classId.
                int id = intent.getIntExtra("id", 0);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("classId", id);
                requestList("api.disease.find_disease_list", jsonObject);
            } catch (Exception e) {
            }
        }

        initViews();
    }

    @Override
    public void onTextViewReady(TextView textView) {
        textView.setText(R.string.title_activity_disease_list);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResponse(JSONObject json, int totalPages) {
        try {
            // optJSONArray returns null when the key is missing, so the length call throws and,
            // like an empty array, ends in the catch that hides the spinner and shows dialog 1000.
            // Rows parsed before a row that fails getInt or getString stay in items.
            JSONArray jsonArray = json.optJSONArray("possibleDiseaseList");
            int length = jsonArray.length();
            if (length==0){
            	throw new IllegalArgumentException("empty possible disease list");
            }
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                Item item = new Item();
                
                item.itemId = jsonObject.getInt("id");
                item.name = jsonObject.getString("name");
                item.urgent = jsonObject.getString("isurgent");

                items.add(item);
            }
            // This path sets a new adapter over items instead of using the adapter field that the
            // paged path keeps.
            runOnUiThread(new Runnable() {
                public void run() {
                    progressBar = (ProgressBar) findViewById(R.id.pb_loading);
                    progressBar.setVisibility(View.GONE);
                    
                    listView = (ListView) findViewById(android.R.id.list);
                    listView.setAdapter(new DiseaseListAdapter(DiseaseListActivity.this, items));
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Item item = (Item) items.get(position);
                            Intent intent = new Intent(DiseaseListActivity.this, DiseaseDetailActivity.class);
                            intent.putExtra("name", item.name);
                            intent.putExtra("id", item.itemId);
                            intent.putExtra("flag", 101);
                            startActivity(intent);
                        }
                    });
                }
            });
            
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                public void run() {
                    progressBar = (ProgressBar) findViewById(R.id.pb_loading);
                    progressBar.setVisibility(View.GONE);
                    showDialog(1000);
                }
            });
        }
    }


    @Override
    public void onListLoaded(JSONObject json, int totalPages, boolean lastPage) {
        try {
            // When the list key is missing, jsonArray is null and the length call throws; the page
            // is dropped and the spinner stays visible, because the catch only prints.
            JSONArray jsonArray = json.optJSONArray("list");
            // Rows go into curItems first, so a bad row drops the whole page and leaves items
            // unchanged, rather than adding half a page.
            List curItems = new ArrayList();
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                Item item = new Item();
                item.itemId = jsonObject.getInt("id");
                item.name = jsonObject.getString("name");
                item.urgent = jsonObject.getString("isurgent");

                curItems.add(item);
            }
            items.addAll(curItems);
            runOnUiThread(new Runnable() {
                public void run() {
                    progressBar = (ProgressBar) findViewById(R.id.pb_loading);
                    progressBar.setVisibility(View.GONE);
                    listView = (ListView) findViewById(android.R.id.list);
                    // The old footer is removed before each page, so at most one footer is
                    // attached, and only while more pages remain.
                    if (footerView != null) {
                        listView.removeFooterView(footerView);
                        footerView = null;
                    }
                    if (!lastPage) {
                        footerView = LayoutInflater.from(getBaseContext()).inflate(R.layout.footer,listView,false);
                        footerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Calls the inherited loadMore when the footer is tapped.
                                loadMore();
                            }
                        });
                        listView.addFooterView(footerView);
                    } else {
                        footerView = null;
                    }
                    // 只在第一次加载时设置适配器
                    if (adapterCount==0) {

                        adapter = new DiseaseListAdapter(DiseaseListActivity.this, items);
                        listView.setAdapter(adapter);

                        adapterCount=1;
                    }else{
                        adapter.notifyDataSetChanged();

                    }
                    // The click listener is replaced on every page, and each listener reads items
                    // at tap time, so rows from newer pages are covered.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Item item = (Item) items.get(position);
                            Intent intent = new Intent(DiseaseListActivity.this, DiseaseDetailActivity.class);
                            intent.putExtra("id", item.itemId);
                            intent.putExtra("name", item.name);
                            intent.putExtra("flag", 101);
                            startActivity(intent);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
  
    /**
     * Called through showDialog; under Activity's managed-dialog scheme the built dialog is kept
     * per id and reused on later showDialog calls with the same id.
     */
    @Override
    protected Dialog onCreateDialog(int id) 
    {
    	// 1001 shows a plain alert that stays open; any other id, including 1000 from
    	// onResponse, shows the no-disease alert whose OK closes this screen.
    	switch (id) {
    	
    	case 1001:
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.dlg_alert_title);
	        builder.setMessage(R.string.dlg_alert_msg);
	        // Because the dialog cannot be cancelled, Back does not dismiss it; the OK button
	        // closes it by the default behaviour of AlertDialog.
	        builder.setCancelable(false);
	        builder.setPositiveButton(R.string.alert_dlg_ok, new DialogInterface.OnClickListener(){
		            public void onClick(DialogInterface dialog, int id){
		            }
             });
    		return builder.create();
    		
    	
    		default:   
    		
    	
    		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
	        builder1.setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.dlg_alert_title);
	        builder1.setMessage("没有可能的疾病");
	        builder1.setCancelable(false);
	        builder1.setPositiveButton(R.string.alert_dlg_ok, new DialogInterface.OnClickListener(){
		            public void onClick(DialogInterface dialog, int id){
		            	// Closing the screen here keeps the user from being left on an empty list
		            	// after a failed or empty result.
		            	DiseaseListActivity.this.finish();
		            }
             });
    		return builder1.create();
    	
    	}
    	
      }

   
    
    
}
