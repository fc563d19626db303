/*
 * Letter index for diseases. onCreate fills a list with one Item per capital letter from A to Z
 * and shows it through the faculty-list adapter. A tap opens DiseaseSearchActivity with that
 * letter as the keywords extra, so the search screen does the actual lookup.
 */
package zj.health.wfy.patient.ui.disease;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.HospitalFacultListAdapter;
import zj.health.wfy.patient.date.Item;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

/**
 * 按字母查询疾病：点击字母即按该字母搜索
 */
public class DiseaseLetterQueryActivity extends AbsCommonActivity {
	/**
	 * Raw list of Item objects, one per letter in order, which the click handler indexes by list
	 * position.
	 */
	List letters = new ArrayList();

	@Override
	public final void onTextViewReady(TextView contentView) {
		contentView.setText("按字母查询");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_list);
		// Character arithmetic yields exactly 26 entries, 'A' through 'Z'.
		for (char letter = 'A'; letter <= 'Z'; letter++) {
			Item item = new Item();
			item.name = String.valueOf(letter);
			letters.add(item);
		}
		ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setAdapter(new HospitalFacultListAdapter(this, letters));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(DiseaseLetterQueryActivity.this, DiseaseSearchActivity.class);
				// Position maps straight to a letter, e.g. position 2 gives "C". This relies on
				// the adapter showing the items in list order with no extra rows.
				intent.putExtra("keywords", ((Item) letters.get(position)).name);
				startActivity(intent);
			}
		});
		initViews();
	}
}
