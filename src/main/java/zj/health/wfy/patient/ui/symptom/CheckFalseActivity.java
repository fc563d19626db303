/*
 * Fills a prompt layout with a fixed title and message and wires its two buttons. The screen
 * registers itself with ActivityManager before the superclass setup runs, and only the cancel
 * button acts, by closing this screen.
 */
package zj.health.wfy.patient.ui.symptom;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.ActivityManager;

/** 未登录用户只能使用三次智能导诊时的注册提示框 */
public class CheckFalseActivity extends Activity{
	
	private TextView messageView;
	private TextView titleView;
	private Button button;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_false);
		
		
		messageView = (TextView) findViewById(R.id.textmessage);
		messageView.setText("亲，您只有3次体验机会哦！免费注册即可专享无限体验，您的支持是我们前进的动力！按确认键跳转到注册页面。");
		
		titleView = (TextView) findViewById(R.id.common_title_textview);
		titleView.setText("智能导诊提醒");
		
		// The same button field is reused, so after setup it refers to the cancel button.
		button = (Button) findViewById(R.id.button_login);
		button.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View v) {
				// 确认按钮不做任何操作
			}

		});
		
		button = (Button) findViewById(R.id.button_cancel);
		button.setOnClickListener(new Button.OnClickListener() {
			
			public void onClick(View v) {
				// Ends only this activity; nothing else is started or changed.
				CheckFalseActivity.this.finish();
			}
			
		});
	}

	
}
