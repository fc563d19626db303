/*
 * Menu screen listing three vaccine options through CommonImageListAdapter. Tapping a row opens
 * the name search, the birth-date search or the notice screen. The row maps are built after
 * initViews, and the click handler goes by row position rather than by the "id" values stored in
 * the maps.
 */
package zj.health.wfy.patient.ui.yimiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.CommonImageListAdapter;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

public class YiMiaoActivity extends AbsCommonActivity {

	@Override
	public final void onTextViewReady(TextView title) {
		title.setText("疫苗接种提醒");
	}

	/**
	 * Each row map carries the keys name, id and iconResId for CommonImageListAdapter. The order
	 * of adds is the order the position switch below relies on.
	 */
	List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.tl_imiao);
		initViews();

		Map<String, Object> byName = new HashMap<String, Object>();
		byName.put("name", "按疫苗名称查询");
		byName.put("id", 81);
		byName.put("iconResId", R.drawable.trigram_haoman_xiong);

		items.add(byName);

		Map<String, Object> byBirthDate = new HashMap<String, Object>();
		byBirthDate.put("name", "按出生日期查询");
		byBirthDate.put("id", 97);
		byBirthDate.put("iconResId", R.drawable.trigram_haoman_xiong);

		items.add(byBirthDate);

		Map<String, Object> notice = new HashMap<String, Object>();
		notice.put("name", "疫苗接种须知");
		// This row repeats id 97 from the birth-date row; the listener ignores ids, so navigation
		// is unaffected.
		notice.put("id", 97);
		notice.put("iconResId", R.drawable.trigram_haoman_xiong);

		items.add(notice);
		CommonImageListAdapter adapter = new CommonImageListAdapter(this, items);
		// The layout must contain a ListView with the android.R.id.list id for this lookup.
		ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setAdapter(adapter);

		// 为ListView注册一个监听器，当用户选中一项时激发该监听器
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, View view, int position,
					long id) {
				// 第三个参数position ：点击项索引
				Intent intent = null;
				// Positions 0, 1 and 2 match the order in which the maps were added; any other
				// position does nothing.
				switch (position) {
				case 0:
					intent = new Intent(YiMiaoActivity.this,
							YiMiaoFirstActivity.class);
					startActivity(intent);
					break;
				case 1:
					intent = new Intent(YiMiaoActivity.this,
							YiMiaoSecondActivity.class);
					startActivity(intent);
					break;
				case 2:
					intent = new Intent(YiMiaoActivity.this,
							YiMiaoAboutActivity.class);
					startActivity(intent);
					break;
				}

			}
		});

	}

}
