/*
 * Shows the health assistant menu: six fixed rows, each a map with a name, an id and an icon
 * resource, shown through CommonImageListAdapter, where tapping a row opens the matching screen.
 * onCreate registers the activity with ActivityManager, sets the layout and title, builds the rows
 * and wires the click handler. The back key always starts FrontPageActivity with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package zj.health.wfy.patient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.CommonImageListAdapter;
import zj.health.wfy.patient.ui.disease.DiseaseCategoryListActivity;
import zj.health.wfy.patient.ui.drug.DrugCategoryActivity;
import zj.health.wfy.patient.ui.firstaid.FirstAidCategoryListActivity;
import zj.health.wfy.patient.ui.fullcheck.FullCheckCategoryListActivity;
import zj.health.wfy.patient.ui.toolList.ToolListActivity;
import zj.health.wfy.patient.ui.yimiao.YiMiaoActivity;

public class HealthListActivity extends AbsCommonActivity{

	/**
	 * Row data for the adapter, filled once in onCreate; its order must match the case numbers in
	 * the click handler below.
	 */
	List<Map<String, Object>> categories = new ArrayList<Map<String, Object>>();
	
	@Override
	public boolean onKeyDown ( int keyCode, KeyEvent event )
	{
		// Back becomes a jump to FrontPageActivity; with FLAG_ACTIVITY_CLEAR_TOP an instance of it
		// already in the task is brought forward and the activities above it are finished.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent=new Intent(this, FrontPageActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		// False is returned for every key, so no key is reported as consumed, and the superclass
		// handler is never called from here.
		return false ;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_list);
		initViews();
		final TextView titleView = (TextView) findViewById(R.id.title_left_text);
		titleView.setText(R.string.health_assistant);
		Map<String, Object> disease = new HashMap<String, Object>();
		disease.put("name", "疾病库");
		disease.put("id", 2);
		disease.put("iconResId", R.drawable.icon_hot_news);
		categories.add(disease);
		
		Map<String, Object> medicine = new HashMap<String, Object>();
		medicine.put("name", "药物库");
		medicine.put("id", 1);
		medicine.put("iconResId", R.drawable.icon_mental);
		categories.add(medicine);
		
		Map<String, Object> aid = new HashMap<String, Object>();
		aid.put("name", "急救库");
		aid.put("id", 81);
		aid.put("iconResId", R.drawable.fp_discovery_aid_icon);
		categories.add(aid);
		
		Map<String, Object> point = new HashMap<String, Object>();
		point.put("name", "化验单解读");
		point.put("id", 97);
		point.put("iconResId", R.drawable.fp_discovery_read_icon);
		categories.add(point);
		
		Map<String, Object> tool = new HashMap<String, Object>();
		tool.put("name", "健康小工具");
		tool.put("id", 97);
		tool.put("iconResId", R.drawable.fp_discovery_tool_icon);
		categories.add(tool);
		
		Map<String, Object> vaccine = new HashMap<String, Object>();
		vaccine.put("name", "预防接种");
		vaccine.put("id", 83);
		vaccine.put("iconResId", R.drawable.fp_discovery_vac_icon);
		categories.add(vaccine);
		
		// The adapter is created only after all six rows are in the list.
		final CommonImageListAdapter dataAdapter = new CommonImageListAdapter(this, categories);
		ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setAdapter(dataAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows are dispatched by position alone, and the id entries of the maps are not
				// read here. For example, the fourth row (position 3, 化验单解读) opens
				// FullCheckCategoryListActivity.
				switch (position) {
				case 0:
//					疾病库
					startActivity(new Intent(HealthListActivity.this, DiseaseCategoryListActivity.class));
					break;
				case 1:
//					药物库
					startActivity(new Intent(HealthListActivity.this, DrugCategoryActivity.class));
					break;
				case 2:
//					急救库
					startActivity(new Intent(HealthListActivity.this, FirstAidCategoryListActivity.class));
					break;
				case 3:
					//化验单解读
					startActivity(new Intent(HealthListActivity.this, FullCheckCategoryListActivity.class));
					break;
				case 4:
					//健康小工具
					startActivity(new Intent(HealthListActivity.this, ToolListActivity.class));
					break;
				case 5:
					// 预防接种
					startActivity(new Intent(HealthListActivity.this, YiMiaoActivity.class));
					break;
				default:
					break;
				}
				
			}
		});
		
		
	}
	
}
