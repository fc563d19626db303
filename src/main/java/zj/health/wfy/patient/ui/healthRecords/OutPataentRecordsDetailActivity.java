/*
 * Shows outpatient records in a ListView driven by HospitalFacultListAdapter. onCreate looks up
 * the four header views and the list. It fills records with five Item rows built in code, with no
 * server request. It then sets the adapter and hands the list to
 * Utility.setListViewHeightBasedOnChildren.
 */
package zj.health.wfy.patient.ui.healthRecords;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.HospitalFacultListAdapter;
import zj.health.wfy.patient.date.Item;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.util.Utility;

/**
 * 门诊记录详情
 */
public class OutPataentRecordsDetailActivity  extends AbsCommonActivity {
	private TextView headerView1;
	private TextView headerView2;
	private TextView headerView3;
	private TextView headerView4;
	
	private ListView recordList;
	
	private ArrayList records = new ArrayList();
	
	@Override
	public final void onTextViewReady(TextView mTextView) {
		mTextView.setText("我的门诊记录");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_out_patient_records);
		
		headerView1 = (TextView)findViewById(R.id.fun1);
		headerView2 = (TextView)findViewById(R.id.fun2);
		headerView3 = (TextView)findViewById(R.id.fun3);
		headerView4 = (TextView)findViewById(R.id.fun4);
		
		recordList = (ListView) findViewById(android.R.id.list);
		
		// Builds five rows with ids 1000 to 1004. Each has the same date text in name and the same
		// department text in content.
		for (int i = 0; i < 5; i++) {
			Item item = new Item();
			item.itemId = 1000 + i;
			item.name = "2012-07-31";
			item.content = "内科";
			
			records.add(item);
		}
		

		HospitalFacultListAdapter adapter = new HospitalFacultListAdapter(this, records);
		recordList.setAdapter(adapter);
		
		// The list is passed only after its adapter is set, so the adapter's rows are in place by
		// then.
		Utility.setListViewHeightBasedOnChildren(recordList);
		
	}
}
