/*
 * Entry screen of the drug section. A fixed four-row menu leads to the common-drug, drug-class,
 * guidelines and rescue lists, and a search box sends its trimmed text to DrugSearchActivity. No
 * request is made here, since the rows are built locally in onCreate.
 */
package zj.health.wfy.patient.ui.drug;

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

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.HospitalFacultListAdapter;
import zj.health.wfy.patient.date.Item;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.HealthListActivity;
import zj.health.wfy.patient.util.Util;

public class DrugCategoryActivity extends AbsCommonActivity {

	EditText searchInput;
	String keywords;
	private Button searchButton;
	private ListView listView;

	@Override
	public final void onTextViewReady(TextView textViewTitle) {
		super.onTextViewReady(textViewTitle);
		textViewTitle.setText("药物库");
	}

	/**
	 * Holds the four menu rows. Their itemId values 1 to 4 are not read by the click listener,
	 * which goes by position.
	 */
	private List items = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drug_category);

		searchInput = (EditText) findViewById(android.R.id.edit);
		listView = (ListView) findViewById(android.R.id.list);

		Item item = new Item();
		item.name = "常用药物";
		item.itemId = 1;
		items.add(item);

		Item classes = new Item();
		classes.name = "药物分类";
		classes.itemId = 2;
		items.add(classes);

		Item guidelines = new Item();
		guidelines.name = "用药须知";
		guidelines.itemId = 3;
		items.add(guidelines);

		Item rescue = new Item();
		rescue.name = "抢救药物";
		rescue.itemId = 4;
		items.add(rescue);

		listView.setAdapter(new HospitalFacultListAdapter(DrugCategoryActivity.this,
				items));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, View view,
					int position, long id) {
				// Cases follow the order in which rows were added in onCreate, so reordering items
				// changes where each row leads; position 2, for example, opens
				// DrugGuidelinesFirstClassListActivity.
				switch (position) {
				case 0:
					startActivity(new Intent(DrugCategoryActivity.this,
							CommonDrugFirstClassListActivity.class));
					break;

				case 1:
					startActivity(new Intent(DrugCategoryActivity.this,
							DrugFirstClassListActivity.class));
					break;

				case 2:
					startActivity(new Intent(DrugCategoryActivity.this,
							DrugGuidelinesFirstClassListActivity.class));
					break;

				case 3:
					startActivity(new Intent(DrugCategoryActivity.this,
							DrugRescueListActivity.class));
					break;
				}
			}
		});

		searchButton = (Button) findViewById(R.id.main_summary_title);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					Util.hideSoftInput(DrugCategoryActivity.this);
					// Trimmed, so input of only spaces counts as empty and shows the hint instead
					// of searching.
					keywords = searchInput.getText().toString().trim();
					if (keywords.length() == 0) {
						Util.showEmptyKeywordsHint(DrugCategoryActivity.this);
					} else {
						Intent intent = new Intent(
								DrugCategoryActivity.this,
								DrugSearchActivity.class);
						intent.putExtra("keywords", keywords);
						startActivity(intent);
					}

				} catch (Exception e) {
					// Only IllegalArgumentException opens dialog 0, and any other exception is
					// dropped without a message.
					if (e instanceof IllegalArgumentException) {
						showDialog(0);
					}
				}

			}
		});
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back starts HealthListActivity as a new screen. super.onKeyDown is not called, and false
		// is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			startActivity(new Intent(DrugCategoryActivity.this,
					HealthListActivity.class));
		}
		return false;
	}
}
