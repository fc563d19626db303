/*
 * Shows the symptoms collected so far and passes them on for diagnosis. The static symptoms and
 * selectedOptions are filled through addSymptom and addOption and persist across instances;
 * onDelete removes from both and rebuilds the list. The next button flattens them, together with
 * age and sex from SymptomCheckerActivity, into one JSON string for DiseaseListActivity. The add
 * button opens SymptomCheckerActivity so more parts can be picked.
 */
package zj.health.wfy.patient.ui.symptom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.wfy.R;
import zj.health.wfy.patient.adapter.SymptomItemAdapter;
import zj.health.wfy.patient.adapter.SymptomItemAdapter$OnDeleteListener;
import zj.health.wfy.patient.date.Item;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;

public class SymptomListActivity extends AbsCommonActivity implements
		SymptomItemAdapter$OnDeleteListener {
	/**
	 * Static and shared by every instance; entries are Item objects, unique by itemId.
	 */
	public static List symptoms = new ArrayList();
	/**
	 * Maps an Integer id to a List of Integer option ids; int arguments are autoboxed, so lookups
	 * by int match these keys.
	 */
	public static HashMap selectedOptions = new HashMap();
	Button nextButton;
	Button addButton;

	public static void addSymptom(int id, String name) {
		// Linear scan that ignores a symptom whose id is already present, even if its name
		// differs.
		for (Iterator iterator = symptoms.iterator(); iterator.hasNext();) {
			Item item = (Item) iterator.next();
			if (item.itemId == id)
				return;
		}
		symptoms.add(new Item(id, name));
	}

	public static void addOption(int quotionId, int optionId) {
		// The list is created on first use and stored only when an option is added, so a repeated
		// option id leaves the map unchanged. For example, addOption(5, 11) twice and then
		// addOption(5, 12) gives 5 -> [11, 12].
		List list = (List) selectedOptions.get(quotionId);
		if (list == null) {
			list = new ArrayList();
		}
		if (!list.contains(optionId)) {
			list.add(optionId);
			selectedOptions.put(quotionId, list);
		}
	}
	@Override
	public final void onTextViewReady(TextView label) {
		label.setText(R.string.sl_label);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(SymptomListActivity.this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_symptom_list);

		nextButton = (Button) findViewById(android.R.id.button1);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			   try {

	    		JSONObject post = new JSONObject();
	     		JSONArray symptomIdList = new JSONArray();
	     		
	     		// With symptoms 3 and 7 and options {5: [11, 12]}, this gives symptomIdList [3, 7]
	     		// and questionOptionIdList [11, 12]. The options lose their grouping by key, and
	     		// HashMap key order is not fixed.
	     		for (Iterator iterator = symptoms.iterator(); iterator.hasNext();) {
	     			Item item = (Item) iterator.next();
	     			symptomIdList.put(item.itemId);
	     			
				}
	     		post.put("symptomIdList", symptomIdList);
	     		JSONArray questionOptionIdList = new JSONArray();
	     		for (Iterator iterator = selectedOptions.keySet().iterator(); iterator.hasNext();) {
	     			int itemId = (Integer) iterator.next();
	     			List optionIdList = (List) selectedOptions.get(itemId);
	     			for (Iterator iterator2 = optionIdList.iterator(); iterator2
							.hasNext();) {
						int optionId = (Integer) iterator2.next();
						questionOptionIdList.put(optionId);
					}
				}
	     		post.put("questionOptionIdList", questionOptionIdList);
	     		// Sends the static age as it stands, which is -1 while unset, and the sex as "M"
	     		// or "F".
	     		post.put("age", SymptomCheckerActivity.age);
	     		
	     		if(SymptomCheckerActivity.isMale) {
	     		   post.put("sex", "M");
	     		} else {
	     			post.put("sex", "F");
	     		}
	     		
					Intent intent = new Intent(SymptomListActivity.this,DiseaseListActivity.class);
					intent.putExtra("symptom", post.toString());
					startActivity(intent);
			   } catch (Exception e) {
				   e.printStackTrace();
			   }
			}

		});
		
		showSymptoms();
		
		
		homeButton = (Button) findViewById(R.id.homeButton);
		homeButton.setVisibility(View.VISIBLE);
		homeButton.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SymptomListActivity.this,FrontPageActivity.class);
				startActivity(intent);
			}
		});
		addButton = (Button) findViewById(R.id.chatButton4);
		addButton.setVisibility(View.VISIBLE);		
		addButton.setBackgroundResource(R.drawable.check_health);
		addButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SymptomListActivity.this,
						SymptomCheckerActivity.class);
				intent.putExtra("flag", 1);
				startActivity(intent);
			}
		});
	}

	@Override
	public final void onDelete(int itemId) {
		// The symptom is removed inside the iterator loop, but break follows at once, so the
		// iterator never advances after the change. The selectedOptions entry under the same id is
		// dropped too, and the list view is rebuilt.
		for (Iterator iterator = symptoms.iterator(); iterator.hasNext();) {
			Item item = (Item) iterator.next();
			if (item.itemId == itemId) {
				symptoms.remove(item);
				List optionIdList = (List) selectedOptions.get(itemId);
				if (null != optionIdList) {
					selectedOptions.remove(itemId);
				}
				showSymptoms();
				break;
			}
		}
	}

	/**
	 * Each call builds a new adapter over the shared symptoms list, with this activity as its
	 * delete listener.
	 */
	private void showSymptoms() {
		ListView lv = (ListView) findViewById(android.R.id.list);
		SymptomItemAdapter adapter = new SymptomItemAdapter(this, symptoms,
				this);
		lv.setAdapter(adapter);
	}
}
