/*
 * Picker for who the booking is for. All six buttons share one click handler that finishes the
 * screen. Every button except cancel returns RESULT_OK with its own view id in the "button" extra,
 * which the caller compares against the R.id values.
 */
package zj.health.wfy.patient.ui.registered;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

/**
 * 登记类型：选择为谁挂号，所选按钮返回给排班页面处理
 */
public class TypeActivity extends AbsCommonActivity implements View.OnClickListener {

	@Override
	public final void onTextViewReady(TextView tv) {
		tv.setText("选择就诊人");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_type);
		int[] buttons = { R.id.btnSubmitPerson, R.id.btnAddPerson, R.id.btnSelectHistoryConnectPerson, R.id.registerButton,
				R.id.btnCall, R.id.btnPopupCancel };
		for (int button : buttons) {
			findViewById(button).setOnClickListener(this);
		}
		initViews();
	}

	@Override
	public void onClick(View v) {
		// Cancel sets no result, so the caller receives RESULT_CANCELED with no data.
		if (v.getId() != R.id.btnPopupCancel) {
			setResult(RESULT_OK, new Intent().putExtra("button", v.getId()));
		}
		finish();
	}
}
