package zj.health.wfy.patient.ui;

import android.os.Bundle;
import android.widget.TextView;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.date.LoginInfoItem;
import zj.health.wfy.patient.date.UserInfo;
import zj.health.wfy.patient.util.Util;

/**
 * 首页：各功能入口
 */
public class FrontPageActivity extends AbsHospitalActivity {
	public static LoginInfoItem currentUser = new LoginInfoItem();// 当前登录的病人
	public static UserInfo userInfo;// 注册用户

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.front_page);
		initViews();
		if (Util.updateType != 0) {
			showUpdateDialog(this, false);
		}
	}

	@Override
	public final void onTextViewReady(TextView contentView) {
		contentView.setText(R.string.app_name);
	}
}
