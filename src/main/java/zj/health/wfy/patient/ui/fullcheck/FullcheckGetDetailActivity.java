/*
 * Shows one physical-exam report for the list item passed in the launching intent. onCreate reads
 * the item, fills the sample field, picks one of two report endpoints by the item's type and sends
 * the request. onResponse turns the JSON reply into FullcheckItemInfo rows in the shared items
 * list, then posts a message code to handler. handler builds a TestReportAdapter over items for
 * scrollView, or shows a toast when there is no data. Request failures are reported separately
 * through handleRequestMessage.
 */
package zj.health.wfy.patient.ui.fullcheck;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.TestReportAdapter;
import zj.health.wfy.patient.date.FullCheckListItem;
import zj.health.wfy.patient.date.FullcheckItemInfo;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.util.LinearScrollView;
import zj.health.wfy.patient.util.Util;

/**
 * 体检-报告单详情
 */
public class FullcheckGetDetailActivity extends AbsCommonActivity {

	TextView statusView;
	TextView visibilityView;
	ImageView reportImage;
	EditText sampleNoInput;
	
	LinearScrollView scrollView;//滚动视图
	
	private LinearLayout emptyLayout;
	
	int pageIndex = 0;
	int pageCount = 0;
	
	/**
	 * Rows built by onResponse and read by handler when it builds the adapter; rows are only ever
	 * appended here.
	 */
	ArrayList items = new ArrayList();
	
	/**
	 * 传入参数
	 */
	FullCheckListItem listItem;
	
	String firstText = "";
	String secondText = "";
	
	@Override
	public final void onTextViewReady(TextView mTextView) {
		mTextView.setText("报告单详情");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_fullcheck_get_detail);
		
		// Precondition: the intent must carry a Bundle extra "model" that holds a Serializable
		// FullCheckListItem under the same key.
		listItem = (FullCheckListItem)getIntent().getBundleExtra("model").getSerializable("model");
		
		statusView = (TextView)findViewById(R.id.status);
		visibilityView = (TextView)findViewById(R.id.visibility);
		reportImage = (ImageView)findViewById(R.id.report_image);
		
		scrollView = (LinearScrollView)findViewById(R.id.lsv_view);
		emptyLayout = (LinearLayout)findViewById(R.id.empty_layout);
		emptyLayout.setVisibility(View.GONE);
		
		sampleNoInput = (EditText)findViewById(R.id.sample_no_input);
		sampleNoInput.setText(listItem.getExamination());
		
		JSONObject params = new JSONObject();
		
		try {
			params.put("sample_no", listItem.getSampleNo());
			
			// Type "14" sends the virus-report request with request code 1000; any other type,
			// null included, sends the normal-report request with code 1001, which onResponse uses
			// to choose its parsing branch.
			if ("14".equals(listItem.getType())) {
				sendRequest("api.wfy.exam.virus.report.detail.by.sampleno", params, 1000);
			} else {
				sendRequest("api.wfy.exam.normal.report.detail.by.sampleno", params, 1001);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		initViews();
	}
	
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the activity, so the
	 * view changes below run on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			// Code 1 means the reply had a nonzero return_code.
			case 1:
				Toast.makeText(FullcheckGetDetailActivity.this, "暂无相关数据", Toast.LENGTH_SHORT).show();
				break;
				
			case 2:
				TestReportAdapter adapter1 = new TestReportAdapter(FullcheckGetDetailActivity.this, items);
				scrollView.setAdapter(adapter1);
				
				break;
			// Code 3 follows a normal report, which also reveals the image and the status views
			// that start out hidden.
			case 3:
				TestReportAdapter adapter2 = new TestReportAdapter(FullcheckGetDetailActivity.this, items);
				scrollView.setAdapter(adapter2);
				
				reportImage.setVisibility(View.VISIBLE);
				statusView.setVisibility(View.VISIBLE);
				visibilityView.setVisibility(View.VISIBLE);
				statusView.setText("状态");
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public final void onResponse(JSONObject responseData, int requestCode) {
		if (requestCode == 1000) {
			FullcheckItemInfo item = null;
			JSONArray detailData = null;
			
			JSONObject returnParams = null;
			
			if (responseData.optInt("return_code") == 0) {
				// virus1 is read without a null check, while virus2 below is checked first.
				detailData = responseData.optJSONObject("return_params").optJSONObject("virus1").optJSONArray("detail");
				
				item = new FullcheckItemInfo();
				// Each virus group becomes one row with id 2 holding virus_name, then one row with
				// id 1 per entry in its detail array; two groups of three details give eight rows.
				item.setItemId(2);
				item.setSummary(responseData.optJSONObject("return_params").optJSONObject("virus1").optString("virus_name"));
				items.add(item);
				
				if (detailData != null && detailData.length() > 0) {
					for (int i = 0; i < detailData.length(); i++) {
						returnParams = detailData.optJSONObject(i);
						item =  new FullcheckItemInfo(returnParams);
						item.setItemId(1);
						items.add(item);
					}
				}
				
				if (responseData.optJSONObject("return_params").optJSONObject("virus2") != null) { //第二组病毒结果可能为空
					detailData = responseData.optJSONObject("return_params").optJSONObject("virus2").optJSONArray("detail");
					
					item = new FullcheckItemInfo();
					item.setItemId(2);
					item.setSummary(responseData.optJSONObject("return_params").optJSONObject("virus2").optString("virus_name"));
					items.add(item);
					
					if (detailData != null && detailData.length() > 0) {
						for (int i = 0; i < detailData.length(); i++) {
							returnParams = detailData.optJSONObject(i);
							item =  new FullcheckItemInfo(returnParams);
							item.setItemId(1);
							items.add(item);
						}
					}
				}
				
				// Code 2 is sent even when both detail arrays were empty, so only the heading rows
				// are shown.
				handler.sendEmptyMessage(2);
			} else {
				handler.sendEmptyMessage(1);
			}
				
		} else {
			
			JSONArray detailData = null;
			FullcheckItemInfo item = null;
			if (responseData.optInt("return_code") == 0) {
				detailData = responseData.optJSONObject("return_params").optJSONArray("report_detail");

				JSONObject returnParams = null;
				
				if (detailData != null && detailData.length() > 0) {
					for (int i = 0; i < detailData.length(); i++) {
						returnParams = detailData.optJSONObject(i);
						item =  new FullcheckItemInfo(returnParams);
						// Normal-report rows all carry id 3, one per report_detail entry; a
						// missing or empty array still sends code 3.
						item.setItemId(3);
						items.add(item);
					}
				}
				
				handler.sendEmptyMessage(3);
			} else {
				handler.sendEmptyMessage(1);
			}
		}
		
	}
	
	@Override
	public final void handleRequestMessage(int what, Message msg) {
		switch (what) {
		case -1:
			Util.showMessage(this, "服务器错误", false);
			break;
			
		case 9999:
			Util.showMessage(this, (String) msg.obj, false);
			break;
		default:
			break;
		}
	}

}
