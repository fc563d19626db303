/*
 * Shows a fixed list of rescue drugs parsed from an embedded JSON array, with no server request,
 * and opens CommonDrugDetailActivity for a tapped drug. onCreate parses the array into Item
 * objects in rescueDrugs, then sets a HospitalFacultListAdapter and a click listener on the list
 * view. Entries whose id is -1 are dropped at parse time, so list positions map straight onto
 * rescueDrugs.
 */
package zj.health.wfy.patient.ui.drug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.HospitalFacultListAdapter;
import zj.health.wfy.patient.date.Item;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

public class DrugRescueListActivity extends AbsCommonActivity {

	/**
	 * A raw list of Item, created anew by each parseDrugs call. It stays null if the embedded JSON
	 * fails to parse, and the adapter then receives null.
	 */
	List rescueDrugs;
	ListView listView;
	/**
	 * Each entry needs an "id" and a "name". The order here is the order shown on screen, minus
	 * any entry with id -1.
	 */
	private static String rescueDrugsJson = "[{\"id\":50,\"name\":\"肾上腺素\"}, {\"id\":89376,\"name\":\"重酒石酸去甲肾上腺素\"}, {\"id\":2528,\"name\":\"异丙肾上腺素\"}, {\"id\":1572,\"name\":\"多巴酚丁胺\"}, {\"id\":1531,\"name\":\"多巴胺\"}, {\"id\":54601,\"name\":\"间羟胺\"}, {\"id\":54483,\"name\":\"西地兰\"}, {\"id\":217,\"name\":\"胺碘酮\"}, {\"id\":3446,\"name\":\"利多卡因\"}, {\"id\":54233,\"name\":\"异搏定\"}, {\"id\":5368,\"name\":\"硝普钠\"}, {\"id\":1387,\"name\":\"硝酸甘油\"}, {\"id\":3699,\"name\":\"硫酸镁\"}, {\"id\":54747,\"name\":\"碳酸氢钠\"}, {\"id\":52050,\"name\":\"甲强龙\"}, {\"id\":52103,\"name\":\"艾司洛尔\"}, {\"id\":1995,\"name\":\"呋塞米\"}, {\"id\":526,\"name\":\"阿托品\"}, {\"id\":-1,\"name\":\"钙剂\"}, {\"id\":3548,\"name\":\"洛贝林\"}, {\"id\":4098,\"name\":\"尼可刹米\"}, {\"id\":3758,\"name\":\"甘露醇\"}, {\"id\":89224,\"name\":\"硝酸异山梨酯\"}, {\"id\":6862,\"name\":\"乌拉地尔\"}, {\"id\":53812,\"name\":\"地西泮\"}, {\"id\":4471,\"name\":\"氯化钾\"}, {\"id\":89228,\"name\":\"氨茶碱 \"}, {\"id\":50179,\"name\":\"丙戊酸钠\"}, {\"id\":88211,\"name\":\"氢化可的松\"}]";
	@Override
	public final void onTextViewReady(TextView textView) {
		textView.setText("抢救药物");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().addActivity(this);
		setContentView(R.layout.layout_list_2);
		listView = (ListView) findViewById(android.R.id.list);
		
		
		try {
			// parseDrugs fills rescueDrugs as a side effect, and its return value is not used
			// here.
			this.parseDrugs(new JSONArray(rescueDrugsJson));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// onCreate already runs on the UI thread, so this runnable executes immediately rather
		// than being queued.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				listView.setAdapter(new HospitalFacultListAdapter(DrugRescueListActivity.this, rescueDrugs));
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView parent, View v, final int position,
							long id) {
						// The cast holds because parseDrugs adds only Item objects.
						Item item = (Item) rescueDrugs.get(position);
						Intent intent = new Intent(DrugRescueListActivity.this, CommonDrugDetailActivity.class);
						intent.putExtra("id", item.itemId);
						intent.putExtra("name", item.name);
						startActivity(intent);
					}
				});
			}
		});
		this.initViews();
	}

	private List parseDrugs(final JSONArray drugs){
		rescueDrugs = new ArrayList();
		for (int i = 0; i < drugs.length(); i++) {
			try {
				Item item = new Item();
				// optInt gives 0 for a missing or non-numeric id, so such an entry is kept with id
				// 0 instead of being filtered out.
				item.itemId = drugs.getJSONObject(i).optInt("id");
				item.name = drugs.getJSONObject(i).optString("name");
				// id 为 -1 的条目不加入列表
				if (item.itemId != -1) {
					rescueDrugs.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return rescueDrugs;
	}
}
