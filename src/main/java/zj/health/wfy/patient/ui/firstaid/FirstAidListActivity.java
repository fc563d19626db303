/*
 * Shows the first aid titles of one class, chosen by the id and name extras, as a paged list.
 * onCreate sends the class id through requestList. Each page handed to onListLoaded becomes Item
 * objects, which are appended to the shared items list, and the view changes are posted with
 * runOnUiThread. A load-more footer shows while more pages remain, and tapping a row opens
 * FirstAidDetailActivity with that entry's id and name. An empty or malformed page instead shows
 * dialog 1000, whose only button closes the screen.
 */
package zj.health.wfy.patient.ui.firstaid;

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
import zj.health.wfy.patient.adapter.HospitalFacultListAdapter;
import zj.health.wfy.patient.date.Item;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

/**
 * Lists the first aid entries of one class.
 */
public class FirstAidListActivity extends AbsCommonActivity {
	View footerView;
	ProgressBar progressBar;
	/**
	 * Grows across pages and is never cleared here; the adapter and the item click handler both
	 * read it, so a row's position indexes straight into it.
	 */
	List items = new ArrayList();
	ListView listView;
	
	/**
	 * Zero until the first page attaches the adapter, then 1; it decides between creating the
	 * adapter and only notifying it.
	 */
	int adapterAttachCount = 0;
	HospitalFacultListAdapter adapter;
	@Override
	public final void onTextViewReady(TextView textView) {
		textView.setText(getIntent().getStringExtra("name"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_aid_list);
		listView = (ListView)findViewById(android.R.id.list);
		try {
			Intent intent = getIntent();
			// A missing id extra falls back to class 0, which is still sent.
			int classId = intent.getIntExtra("id" , 0);
			JSONObject params = new JSONObject();
			params.put("classId", classId);
			requestList("api.firstaid.find_firstaid_list" , params);
		} catch (Exception e) {}
		initViews();
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog 1000 reports that the class has no entries and names it from the name extra; it
		// cannot be cancelled, so the yes button, which finishes the activity, is the only way
		// out.
		if (id == 1000) {
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.alert_dialog_title);
		    StringBuffer sb = new StringBuffer();
		    sb.append(getString(R.string.search_content_prefix)).append(getIntent().getStringExtra("name")).append(getString(R.string.search_content_suffix));
		    builder.setMessage(sb.toString());
		    builder.setCancelable(false);
		    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
		    	
		    	@Override
		    	public void onClick(DialogInterface dialog, int which) {
		    		finish();
		    	}
		    });
		    return builder.create();
		}else if (id == 1001) {
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.alert_dialog_title);
		    builder.setMessage(R.string.network_unavailable);
		    builder.setCancelable(false);
		    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
		    	
		    	@Override
		    	public void onClick(DialogInterface dialog, int which) {
		    	}
		    });
		    return builder.create();
		} else
			return super.onCreateDialog(id);
    }

	@Override
	public final void onListLoaded(JSONObject data, int page , final boolean isLastPage) {
		try {
			// optJSONArray returns null when firstaidList is absent, so length() then throws and,
			// like an empty page, ends in dialog 1000.
			JSONArray firstAidList = data.optJSONArray("firstaidList" );
			int size = firstAidList.length();
			// An empty page is treated as an error so that it shares the catch path below.
			if (size == 0) {
				throw new IllegalArgumentException("empty first aid list");
			}
			
			List list = new ArrayList();
			
	        // Each entry must carry an int id and a string title; a getInt or getString failure on
	        // any entry discards the whole page, because items only gains the list after the loop.
	        for (int i = 0; i < size; i ++) {
	        	JSONObject o = (JSONObject)firstAidList.get(i );
	        	
	        	Item item = new Item();
	        	item.itemId = o.getInt("id");
	        	item.name = o.getString("title" );
	        	list.add(item );
	        }
	        
	        items.addAll(list);
	        // ListView and footer changes must happen on the UI thread, hence the post.
	        runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					progressBar = (ProgressBar)findViewById(R.id.pro);
					progressBar.setVisibility(View.GONE);
					
					// The old footer is removed before deciding on a new one, so at most one
					// load-more row is attached.
					if (footerView != null) {
						listView.removeFooterView(footerView);
						footerView = null;
					}
					
					if (!isLastPage) {
						footerView = LayoutInflater.from(getBaseContext()).inflate(R.layout.load_more, listView, false);
						footerView.setOnClickListener(new View.OnClickListener() {
	
							@Override
							public void onClick(View v) {
								loadMore();
							}
							
						});
						listView.addFooterView(footerView);
					} else 
						footerView = null;
					
					View view = footerView;
								
					// The adapter is built and attached on the first page; later pages notify it.
					if (adapterAttachCount == 0) {
						adapter = new HospitalFacultListAdapter(FirstAidListActivity.this , items);
						listView.setAdapter(adapter);
						// For example, a first page of 20 entries creates the adapter over items
						// and sets the count to 1; a second page of 20 grows items to 40 and only
						// notifies.
						adapterAttachCount ++;
					} else
						adapter.notifyDataSetChanged();
					
					
					// The listener is set again on every page; it looks items up by position, so
					// rows and items must stay in the same order.
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
						@Override
						public void onItemClick(AdapterView parent, View view, int position, long id) {
							Item item = (Item)items.get(position);
							Intent intent = new Intent(FirstAidListActivity.this , FirstAidDetailActivity.class);
							intent.putExtra("id", item.itemId);
							intent.putExtra("name", item.name);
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
					// showDialog builds dialog 1000 through onCreateDialog the first time it is
					// shown.
					showDialog(1000);
				}
			});
		} 
		
	}
	
}
