/*
 * Shows one drug's details by asking the server for the drug whose id came in the intent, then
 * filling eight WebViews with the HTML fields of the Drug built from the reply. onCreate sends the
 * request, onTextViewReady puts the passed name in the title, and onResponse does all the view
 * binding on the UI thread. Until a response arrives, the section fields stay null. Sections five
 * to eight pair a title TextView with a WebView, and tapping the title shows or hides that
 * WebView.
 */
package zj.health.wfy.patient.ui.drug;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.date.Drug;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

public class DrugDetailActivity extends AbsCommonActivity {
	/**
	 * Set from the "name" intent extra when the title view is ready, and used here only for that
	 * title.
	 */
	private String drugName;
	/**
	 * Assigned in onResponse and read by the UI runnable it posts, so it is null before the first
	 * response.
	 */
	Drug drug;
	// 总论 
	WebView sectionOneView;
	// 法定分类
	WebView sectionTwoView;
	// 药物成分
	WebView sectionThreeView;
	// 剂量
	WebView sectionFourView;
	// 适应症
	TextView sectionFiveToggle;
	WebView sectionFiveView;
	// 禁忌
	TextView sectionSixToggle;
	// 禁忌的内容
	WebView sectionSixView;
	// 注意事项
	TextView sectionSevenToggle;
	// 注意事项内容
	WebView sectionSevenView;
	// 不良反应
	TextView sectionEightToggle;
	// 不良反应内容
	WebView sectionEightView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_list_drug_detail);
		
		// A missing "id" extra falls back to 0, and that 0 is still sent as the lookup key. A
		// JSONException from put or a failure in sendRequest is printed, and initViews below still
		// runs.
		try {
			// 获取药物ID
			int id = getIntent().getIntExtra("id", 0);
			// 用药品ID加载数据
			JSONObject json = new JSONObject();
			json.put("id", id);
			sendRequest("api.drug.find_drug_id", json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initViews();
	}
	@Override
	public final void onTextViewReady (TextView textView) {
		// 获取传递过来的药物名称
		drugName = getIntent().getStringExtra("name");
		textView.setText(drugName);
	}
	@Override
	public final void onResponse(JSONObject json,int page) {
		// optJSONObject gives null instead of throwing when "drug" is absent or not an object, and
		// that value goes straight into the Drug constructor.
		JSONObject drugJson = json.optJSONObject("drug");
		drug = new Drug(drugJson);
		
		// View lookups and WebView loads are posted to the UI thread whichever thread delivers the
		// response. The runnable reads the drug field, which holds the Drug built just above.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// init the view
				// 总论
				sectionOneView = (WebView) findViewById(R.id.layout_drug_detail_section_one);
				// Every section WebView gets the same alternate background colour and loads its
				// HTML with a null base URL, so relative links in the content have no page address
				// to resolve against.
				sectionOneView.setBackgroundColor(getResources().getColor(R.color.generic_background_alt));
				// 初始化数据
				sectionOneView.loadDataWithBaseURL(null, drug.commonName, "text/html", "utf-8", null);
				// 法定分类
				sectionTwoView = (WebView) findViewById(R.id.layout_drug_detail_section_two);
				sectionTwoView.setBackgroundColor(getResources().getColor(R.color.generic_background_alt));
				// 初始化数据
				sectionTwoView.loadDataWithBaseURL(null, drug.forensicClassification, "text/html", "utf-8", null);
				
				// 药物成分
				sectionThreeView = (WebView) findViewById(R.id.layout_drug_detail_section_three);
				sectionThreeView.setBackgroundColor(getResources().getColor(R.color.generic_background_alt));
				// 初始化数据
				sectionThreeView.loadDataWithBaseURL(null, drug.component, "text/html", "utf-8", null);
				// 剂量
				sectionFourView = (WebView) findViewById(R.id.layout_drug_detail_section_four);
				sectionFourView.setBackgroundColor(getResources().getColor(R.color.generic_background_alt));
				// 初始化数据
				sectionFourView.loadDataWithBaseURL(null, drug.dosage, "text/html", "utf-8", null);
				// 适应症
				sectionFiveToggle = (TextView) findViewById(R.id.layout_drug_detail_section_five_title);
				// Sections five to eight add a title TextView that toggles its WebView. The
				// WebView's starting visibility comes from the layout, not from this code.
				sectionFiveView = (WebView) findViewById(R.id.layout_drug_detail_section_five);
				sectionFiveView.setBackgroundColor(getResources().getColor(R.color.generic_background_alt));
				// 初始化数据
				sectionFiveView.loadDataWithBaseURL(null, drug.indication, "text/html", "utf-8", null);
				// 监听 点击了哪个控件
				sectionFiveToggle.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						System.out.println("2222222222222222");
						// Only GONE counts as hidden. A WebView that is VISIBLE or INVISIBLE
						// becomes GONE on a tap, so starting from GONE, one tap shows it and a
						// second tap hides it again.
						if (sectionFiveView.getVisibility() == WebView.GONE) {
							System.out.println("11111111111");
							sectionFiveView.setVisibility(WebView.VISIBLE);
						} else {
							System.out.println("333333333333");
							sectionFiveView.setVisibility(WebView.GONE);
						}
						
					}
				});
				
				// 禁忌
				sectionSixToggle = (TextView) findViewById(R.id.layout_drug_detail_section_six_title);
				// Same bind-and-toggle pattern as section five. The listener reads the
				// sectionSixView field at click time, so a later response that reassigns the field
				// also changes which view is toggled.
				sectionSixView = (WebView) findViewById(R.id.layout_drug_detail_section_six);
				sectionSixView.setBackgroundColor(getResources().getColor(R.color.generic_background_alt));
				// 初始化数据
				sectionSixView.loadDataWithBaseURL(null, drug.contraindications, "text/html", "utf-8", null);
				// 监听 点击了哪个控件
				sectionSixToggle.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						System.out.println("2222222222222222");
						if (sectionSixView.getVisibility() == WebView.GONE) {
							System.out.println("11111111111");
							sectionSixView.setVisibility(WebView.VISIBLE);
						} else {
							System.out.println("333333333333");
							sectionSixView.setVisibility(WebView.GONE);
						}
						
					}
				});
				
				// 注意事项
				sectionSevenToggle = (TextView) findViewById(R.id.layout_drug_detail_section_seven_title);
				sectionSevenView = (WebView) findViewById(R.id.layout_drug_detail_section_seven);
				sectionSevenView.setBackgroundColor(getResources().getColor(R.color.generic_background_alt));
				// 初始化数据
				sectionSevenView.loadDataWithBaseURL(null, drug.precautions, "text/html", "utf-8", null);
				// 监听 点击了哪个控件
				sectionSevenToggle.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						System.out.println("2222222222222222");
						if (sectionSevenView.getVisibility() == WebView.GONE) {
							System.out.println("11111111111");
							sectionSevenView.setVisibility(WebView.VISIBLE);
						} else {
							System.out.println("333333333333");
							sectionSevenView.setVisibility(WebView.GONE);
						}
						
					}
				});
				
				// 不良反应
				sectionEightToggle = (TextView) findViewById(R.id.layout_drug_detail_section_eight_title);
				sectionEightView = (WebView) findViewById(R.id.layout_drug_detail_section_eight);
				sectionEightView.setBackgroundColor(getResources().getColor(R.color.generic_background_alt));
				// 初始化数据
				sectionEightView.loadDataWithBaseURL(null, drug.adverseReactions, "text/html", "utf-8", null);
				// 监听 点击了哪个控件
				sectionEightToggle.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						System.out.println("2222222222222222");
						if (sectionEightView.getVisibility() == WebView.GONE) {
							System.out.println("11111111111");
							sectionEightView.setVisibility(WebView.VISIBLE);
						} else {
							System.out.println("333333333333");
							sectionEightView.setVisibility(WebView.GONE);
						}
						
					}
				});
			}
		});
		
		
		
	}
}
