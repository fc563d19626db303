/*
 * Home screen of the patient app. onCreate inflates the front page layout and ties each entry
 * button to one fixed screen. Afterwards it offers the upgrade dialog when Util.updateType is
 * nonzero. The three static fields hold the logged-in patient, the registered user and the booking
 * in progress for the whole process, and the tests read and reset them directly.
 */
package zj.health.wfy.patient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import zj.health.wfy.activitys.patient.clinic.ClinicListActivity;
import zj.health.wfy.patient.R;
import zj.health.wfy.patient.call.num.CallNumListActivity;
import zj.health.wfy.patient.date.LoginInfoItem;
import zj.health.wfy.patient.date.RegistrationInfo;
import zj.health.wfy.patient.date.UserInfo;
import zj.health.wfy.patient.ui.article.ArticleCategoryListActivity;
import zj.health.wfy.patient.ui.article.CommonNewsListActivity;
import zj.health.wfy.patient.ui.faculty.FacultyListActivity;
import zj.health.wfy.patient.ui.fullcheck.FullcheckGetMainActivity;
import zj.health.wfy.patient.ui.fullcheck.UserRegistToZyyyActivity;
import zj.health.wfy.patient.ui.info.MyCheckRecordListActivity;
import zj.health.wfy.patient.ui.my_order.MyOrderListActivity;
import zj.health.wfy.patient.ui.other.GiveMePointActivity;
import zj.health.wfy.patient.ui.other.OtherListActivity;
import zj.health.wfy.patient.ui.other.ShareActivity;
import zj.health.wfy.patient.ui.other.TopSoftActivity;
import zj.health.wfy.patient.ui.registered.HospitalListActivity;
import zj.health.wfy.patient.ui.symptom.SymptomCheckerActivity;
import zj.health.wfy.patient.util.Util;

/**
 * 首页：各功能入口
 */
public class FrontPageActivity extends AbsHospitalActivity {
	/**
	 * Starts as an empty LoginInfoItem, so readers never meet null. The tests expect a successful
	 * login to fill in its name and phone.
	 */
	public static LoginInfoItem currentUser = new LoginInfoItem();// 当前登录的病人
	/**
	 * Null until a registered user is loaded. The tests expect it to be null again after logout.
	 */
	public static UserInfo userInfo;// 注册用户
	/**
	 * Being static, one instance is shared by every screen that reads it.
	 */
	public static RegistrationInfo registrationInfo = new RegistrationInfo();// 预约挂号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers this screen with the ActivityManager singleton before the base class sets up.
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.front_page);
		initViews();
		// Each Intent is built once here and reused for every tap, so any extras added at this
		// point stay fixed for the activity's life. entry() needs the layout to be set first,
		// because findViewById returns null for an id that isn't inflated and setOnClickListener
		// would then throw.
		entry(R.id.booking, new Intent(this, HospitalListActivity.class));
		entry(R.id.orders, new Intent(this, MyOrderListActivity.class));
		entry(R.id.check_sheets, new Intent(this, MyCheckRecordListActivity.class));
		entry(R.id.reports, new Intent(this, FullcheckGetMainActivity.class));
		entry(R.id.call_numbers, new Intent(this, CallNumListActivity.class));
		entry(R.id.user_activation, new Intent(this, UserRegistToZyyyActivity.class));
		entry(R.id.clinic_records, new Intent(this, ClinicListActivity.class));
		entry(R.id.more, new Intent(this, OtherListActivity.class));
		entry(R.id.share, new Intent(this, ShareActivity.class));
		entry(R.id.top_soft, new Intent(this, TopSoftActivity.class));
		entry(R.id.give_me_point, new Intent(this, GiveMePointActivity.class));
		entry(R.id.news, new Intent(this, ArticleCategoryListActivity.class));
		entry(R.id.health_assistant, new Intent(this, HealthListActivity.class));
		entry(R.id.symptom_checker, new Intent(this, SymptomCheckerActivity.class));
		entry(R.id.faculties, new Intent(this, FacultyListActivity.class));
		// The shared news list screen gets an id extra and a name extra here, instead of being
		// opened bare.
		entry(R.id.daily_news, new Intent(this, CommonNewsListActivity.class).putExtra("id", 1).putExtra("name", "健康快讯"));
		// Both 1 (prompt) and 2 (forced) show the dialog. Only 0, meaning no upgrade, skips it,
		// following the codes listed on Util.updateType.
		if (Util.updateType != 0) {
			showUpdateDialog(this, false);
		}
	}

	/**
	 * 点击入口按钮时打开对应界面
	 */
	private void entry(int buttonId, final Intent intent) {
		// The listener captures the final Intent, so every tap starts that same object.
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(intent);
			}
		});
	}

	@Override
	public final void onTextViewReady(TextView contentView) {
		// The title view always shows the app name on this screen.
		contentView.setText(R.string.app_name);
	}
}
