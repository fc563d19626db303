/*
 * Loads a building's floors and lists them, one row per floor. onCreate sends a request with the
 * intent's "id". onResponse merges neighbouring entries for the same floor into one FloorInfo with
 * comma-joined department names and stores them in the static floorList. It then builds the list
 * on the UI thread, with a header when an alias is given. Tapping a row opens FacultyListActivity,
 * which reads floorList by position.
 */
package zj.health.wfy.patient.floor.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.FloorListAdapter;
import zj.health.wfy.patient.date.FloorInfo;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;

public class FloorListActivity extends AbsCommonActivity {

	/**
	 * Per-instance floor list; onResponse and the click handler point the static floorList at it.
	 */
	List floors = new ArrayList();
	/**
	 * Shared with FacultyListActivity, which indexes it with the "position" extra, so it must
	 * refer to the list of the screen that sent that position.
	 */
	public static List floorList = new ArrayList();
	
	String apiName = "api.building.building_info";
	Button backButton;
	/**
	 * Building id from the intent, defaulting to 1; it is sent as the request's "id".
	 */
	int floorId;
	 String title;

	@Override
	public final void onTextViewReady(TextView view) {
		view.setText(getIntent().getStringExtra("name"));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.floor_list);
		title = getIntent().getStringExtra("name");

		backButton = (Button) this.findViewById(R.id.nav_back_btn);
		
		backButton.setVisibility(View.VISIBLE);


		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Back starts the front page as a new activity rather than finishing this one.
				startActivity(new Intent(FloorListActivity.this, FrontPageActivity.class));
			}
		});
		
		Intent intent = getIntent();
		JSONObject param = new JSONObject();
		 floorId = intent.getIntExtra("id", 1);
		try {
			param.put("id", floorId);
			// The reply comes to onResponse; 5 is the request code handed back there as what,
			// which onResponse does not check.
			sendRequest(5, "api.wfy.floor.list", param);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void onResponse(JSONObject response, int what) {
		// Each screen fills its own list; the shared one points at the list of the screen in use.
		floorList = floors;
		// Clearing after the reassignment empties this instance's floors, so a repeated response
		// does not add duplicate rows.
		floorList.clear();
		try {
			// A missing return_params object makes this throw; the catch below swallows it and no
			// list or toast is shown.
			JSONArray array = response.optJSONObject("return_params").optJSONArray("floor");
			if(array!=null&&array.length()>0)
			{ 
				// consecutive entries of the same floor are merged into one item
				FloorInfo holder = null;
				for(int i=0;i<array.length();i++)
				{
					JSONObject floorJson = array.optJSONObject(i);
					FloorInfo current = new FloorInfo(floorJson);
					// The first entry only seeds holder, since there is nothing to compare it with
					// yet.
					if (i == 0) {
						holder = current;
						continue;
					}
					// Only neighbours merge: for floors 1,1,2,1 the result is three items, floor 1
					// with two names, floor 2, and a separate floor 1 with one name.
					if(!holder.getFloor().equals(current.getFloor()))
					{	
						floorList.add(holder);
						holder = current;
					}else{
						holder.setFacultyName(holder.getFacultyName()+","+current.getFacultyName());
					}
				}
				
				// The last holder is never added inside the loop, so it is added here; a single
				// entry ends up added alone.
				this.floorList.add(holder);
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						View promptView = LayoutInflater.from(FloorListActivity.this).inflate(R.layout.order_hospital_floor_list_head, null);
						promptView.setClickable(false);
						ListView listView = (ListView) findViewById(android.R.id.list);
						TextView aliasTextView = (TextView) promptView.findViewById(R.id.alias);

						String aliasName = getIntent().getStringExtra("aliasName");
						aliasTextView.setText(aliasName);

						// The header appears only for a non-empty alias, and it is added before
						// setAdapter.
						if (!(aliasName == null || "".equals(aliasName))) {
							listView.addHeaderView(promptView);
						}
						
						listView.setAdapter(new FloorListAdapter(FloorListActivity.this,floors));
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

							@Override
							public void onItemClick(AdapterView parent, View view, int position,
									long id) {
									// the alias header, when shown, is row 0
									int index = position - ((ListView) parent).getHeaderViewsCount();
									if(index >= 0) {
										int hospitalId = floorId;
										// Points floorList at this screen's floors again, since
										// another instance may have replaced it after the
										// response.
										floorList = floors;
										Intent intent = new Intent(FloorListActivity.this, FacultyListActivity.class);
										intent.putExtra("name", title);
										intent.putExtra("position", index);
										startActivity(intent);
									}
							}});
					}
				});
				
			} else {
				// An empty or missing floor array posts message 1, which shows a toast instead of
				// a list.
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	/**
	 * Created without a looper argument, so it handles messages on the thread that builds the
	 * activity.
	 */
	private Handler handler = new Handler() {

       @Override
       public void handleMessage(Message msg) {
           switch (msg.what) {
               case 1: {
                   Toast.makeText(FloorListActivity.this, "无相关信息", Toast.LENGTH_SHORT).show();
                    break;

               }
           }
       }
   };
}
