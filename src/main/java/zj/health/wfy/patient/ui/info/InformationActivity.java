/*
 * Shows the signed-in patient's profile, read from AppConfig secure strings, and goes back to the
 * front page on logout or on back. onCreate fills the views bound by the injector. It then lets
 * the photo view pick a new photo and makes the detail text open either the registered or the
 * unregistered detail screen. logout clears the static login state shared with FrontPageActivity.
 */
package zj.health.wfy.patient.ui.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Views;

import zj.health.wfy.AppConfig;
import zj.health.wfy.AppContext;
import zj.health.wfy.R;
import zj.health.wfy.patient.ui.AbsPhotoUploadActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.utils.ActivityUtils;

public class InformationActivity extends AbsPhotoUploadActivity{
	
	// views are bound by InformationActivity$$ViewInjector
	ImageView photo;

	TextView province_city;
	
	TextView user_info_detail;

	TextView login_name;
	
	TextView updatePsw;
	
	TextView updatePsw2;
	
	public static boolean isLoggedIn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info);
		// Must come after setContentView, because the injector looks the views up in this layout
		// and throws if any is missing.
		Views.inject(this);
		AppConfig appConfig = AppConfig.getInstance(this);
		// Only the exact string "1" picks the male image. Any other value, including null, picks
		// the female one.
		if ("1".equals(appConfig.getSecureString("brxb"))) {
			photo.setImageResource(R.drawable.male);
		} else {
			photo.setImageResource(R.drawable.female);
		}
		province_city.setText(appConfig.getSecureString("lxdz"));
		login_name.setText(appConfig.getSecureString("brxm"));
		user_info_detail.setText("\u75c5\u4eba\u7f16\u53f7\uff1a"+appConfig.getSecureString("brbh"));
		updatePsw.setText("\u624b\u673a\u53f7\u7801\uff1a"+appConfig.getSecureString("yddh"));
		String date = appConfig.getSecureString("csrq");
		// Keeps only the text before the first T, so a value like "dayTtime" shows as "day". A
		// null value is appended as the word null by string concatenation.
		if(date !=null && date.contains("T")){
			updatePsw2.setText("\u51fa\u751f\u65e5\u671f\uff1a"+date.substring(0,date.indexOf("T")));
		}else{
			updatePsw2.setText("\u51fa\u751f\u65e5\u671f\uff1a"+date);
		}
		initViews();
		pickPhotoOn(photo);
		user_info_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The target screen is chosen at click time, so a userInfo set after onCreate is
				// still used.
				startActivity(new Intent(InformationActivity.this, FrontPageActivity.userInfo != null
						? UserInfoDetailActivity.class : UserNoRegesitActivity.class));
			}
		});
	}
	
	@Override
	public final void onTextViewReady(TextView tv) {
		tv.setText("\u4e2a\u4eba\u4e2d\u5fc3");
	}
	
	public final void logout() {
		// Resets the static flag and user that other screens read, then opens the front page
		// through startActivityClearTop.
		isLoggedIn = false;
		FrontPageActivity.userInfo = null;
		AppContext.debug = false;
		ActivityUtils.startActivityClearTop(this, FrontPageActivity.class);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(KeyEvent.KEYCODE_BACK == keyCode){
			// The front page is started, and the key still goes on to the base class.
			ActivityUtils.startActivityClearTop(this, FrontPageActivity.class);
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
