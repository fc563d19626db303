/*
 * Shows one vaccine's details. onCreate sends the "id" extra to api.bacterin.find_bacterin;
 * onResponse wraps the returned "bacterin" object in a Detail and then fills eight TextViews on
 * the UI thread. The title text comes from the "name" extra. The parsed Detail is handed from the
 * response callback to the Runnable through the detail field.
 */
package zj.health.wfy.patient.ui.yimiao;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.date.Item;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

public class YiMiaoDetailActivity extends AbsCommonActivity {

	@Override
	public final void onTextViewReady(TextView title) {
		titleText = getIntent().getStringExtra("name");
		title.setText(titleText);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.tl_imiao_detail);
		initViews();
		try {

			Intent intent = getIntent();
			// A missing "id" extra defaults to 0, and that 0 is still sent in the request.
			int id = intent.getIntExtra("id", 0);
			JSONObject param = new JSONObject();
			param.put("id", id);
			sendRequest("api.bacterin.find_bacterin", param);

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	@Override
	public final void onResponse(JSONObject response, int flags) {
		JSONObject bacterin = response.optJSONObject("bacterin");
		// detail is assigned before the Runnable is posted, so the Runnable reads the finished
		// object.
		this.detail = new Detail(this, bacterin);
		// View lookups and setText calls are wrapped in runOnUiThread so they run on the UI thread
		// whichever thread delivers onResponse.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				nameView = (TextView) findViewById(R.id.name1);
				alphabetView = (TextView) findViewById(R.id.alphabet);
				diseaseView = (TextView) findViewById(R.id.disease);
				positionView = (TextView) findViewById(R.id.position);
				wayView = (TextView) findViewById(R.id.way);
				countView = (TextView) findViewById(R.id.count);
				dosageCountView = (TextView) findViewById(R.id.dosageCount);
				memoView = (TextView) findViewById(R.id.memo);
				nameView.setText(detail.name);
				alphabetView.setText(detail.alphabet);
				diseaseView.setText(detail.disease);
				positionView.setText(detail.position);
				wayView.setText(detail.way);
				countView.setText(detail.count);
				dosageCountView.setText(detail.dosageCount);
				memoView.setText(detail.memo);
			}
		});
	}

	/**
	 * Maps server keys to display fields, for example bacterinAlphabet to alphabet,
	 * inoculationPosition to position and inoculationCount to count. name is inherited from Item.
	 * optString gives an empty string for absent keys, so a missing field shows as blank.
	 */
	class Detail extends Item {
		public Detail(YiMiaoDetailActivity activity, JSONObject detail) {
			super(detail);
			this.activity = activity;
			alphabet = detail.optString("bacterinAlphabet");
			position = detail.optString("inoculationPosition");
			way = detail.optString("inoculationWay");
			memo = detail.optString("memo");
			disease = detail.optString("prophylaxisDisease");
			name = detail.optString("name");
			count = detail.optString("inoculationCount");
			dosageCount = detail.optString("inoculationDosageCount");
		}

		final YiMiaoDetailActivity activity;
		String position; // 接种部位
		String count; // 接种次数
		String way;// 接种方法
		String dosageCount;// 接种剂量
		String alphabet;// 英文名称
		String memo;
		String disease; // 接种疾病
	}

	/**
	 * Filled in onTextViewReady from the "name" extra.
	 */
	private String titleText;
	TextView nameView;
	TextView alphabetView;
	TextView diseaseView;
	TextView positionView;
	TextView wayView;
	TextView countView;
	TextView dosageCountView;
	TextView memoView;
	Detail detail;
}
