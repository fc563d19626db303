/*
 * Shows the treat_register layout under the 个人中心 header, registering itself with ActivityManager
 * before calling super.onCreate, then inflating the layout and calling initViews.
 */
package zj.health.wfy.patient.ui.info;

import android.os.Bundle;
import android.widget.TextView;

import zj.health.wfy.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

public class UserInfoActivity extends AbsCommonActivity {
	int counter=0;
	@Override
	public final void onTextViewReady(TextView backHeaderInfoText) {
		backHeaderInfoText.setText("个人中心");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);		
        setContentView(R.layout.treat_register);
		initViews();
	}
}
