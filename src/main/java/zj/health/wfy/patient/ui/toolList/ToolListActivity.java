/*
 * Shows a health-tools screen with four image buttons, each of which opens PrefBmiActivity with a
 * different string under the "type" extra. onCreate registers the activity with ActivityManager,
 * runs the superclass setup, inflates the layout, calls initViews, then finds and wires each
 * button.
 */
package zj.health.wfy.patient.ui.toolList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

/**
 * 健康小工具
 */
public class ToolListActivity extends AbsCommonActivity {
	List tools = new ArrayList();

	ImageView yiganView,yuchangqiView,smokingView,bmiView;

	/**
	 * Declared final, so subclasses cannot replace this fixed screen title.
	 */
	@Override
	public final void onTextViewReady(TextView view) {
		view.setText("健康小工具");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		// The layout must be inflated before the findViewById calls below, or they return null and
		// setting the listeners throws.
		setContentView(R.layout.tool_list_layout);
		initViews();
		yiganView=(ImageView)findViewById(R.id.toolList_yigan_btn);
		yiganView.setOnClickListener(new ImageView.OnClickListener() {

			@Override
			public void onClick(View v) {
				 // All four listeners start the same activity and differ only in the "type" value,
				 // so adding a tool means a new button id plus a new value.
				 Intent intent = new Intent(ToolListActivity.this,PrefBmiActivity.class);
				 intent.putExtra("type", "yigan");
				 startActivity(intent);

			}
		});
		yuchangqiView=(ImageView)findViewById(R.id.toolList_yuchangqi_btn);
		yuchangqiView.setOnClickListener(new ImageView.OnClickListener() {
            
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ToolListActivity.this,PrefBmiActivity.class);
				 intent.putExtra("type", "yuchangqi");
				 startActivity(intent);
				
			}
		});
		bmiView=(ImageView)findViewById(R.id.toolList_bmi_btn);
		bmiView.setOnClickListener(new ImageView.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ToolListActivity.this,PrefBmiActivity.class);
				intent.putExtra("type", "bmi");
				 startActivity(intent);
			}
		});
		smokingView=(ImageView)findViewById(R.id.toolList_smoking_btn);
		smokingView.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(ToolListActivity.this,PrefBmiActivity.class);
				 intent.putExtra("type", "smoking");
				 startActivity(intent);
			}
		});
	}
}
