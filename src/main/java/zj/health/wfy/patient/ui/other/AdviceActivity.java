/*
 * Collects a feedback text and a contact entry, validates them in order and submits them with
 * sendRequest. Each validation outcome is posted as a numbered message to messageHandler, which
 * turns the number into a toast on the thread that created the handler. After a successful submit
 * the screen shows the thank-you toast and finishes at once, without waiting for onResponse, which
 * also calls finish.
 */
package zj.health.wfy.patient.ui.other;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.util.Util;

/**
 * 意见建议
 */
public class AdviceActivity extends AbsCommonActivity {

	@Override
	public final void onTextViewReady(TextView textView) {
		textView.setText("意见反馈");
	}
	
	/**
	 * 联系方式输入框
	 */
	EditText contactInput;
	
	/**
	 * 问题描述输入框
	 */
	EditText problemInput;
	
	/**
	 * 提交按钮
	 */
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);//activity管理类添加activity
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advice_main_12);

		initViews();

		submitButton = (Button)findViewById(R.id.btn_advice_submit);
		problemInput = (EditText)findViewById(R.id.editText2271812);
		contactInput = (EditText)findViewById(R.id.contactss);
		submitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message mesg = new Message();
				// Checks run in order and stop at the first failure: empty feedback (1), empty
				// contact (2), then a contact that Util accepts neither as a phone number nor as
				// an email (3). The format checks and the values sent use the contact text
				// untrimmed.
				if((problemInput.getText().toString().trim() == null || "".equals(problemInput.getText().toString().trim()))){
					mesg.what = 1;
					messageHandler.sendMessage(mesg);
				}else if((contactInput.getText().toString().trim() == null || "".equals(contactInput.getText().toString().trim()))){
					mesg.what = 2;
					messageHandler.sendMessage(mesg);
				}else if(!Util.isPhoneNumber(contactInput.getText().toString()) && !Util.isEmail(contactInput.getText().toString())){
					messageHandler.sendEmptyMessage(3);
				}else{
					JSONObject data = new JSONObject();
					// A phone number takes precedence, so a contact that passes both checks is
					// sent as phone with an empty email.
					if(Util.isPhoneNumber(contactInput.getText().toString())){
						try {
							data.put("phone", contactInput.getText().toString());
							data.put("email", "");

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else{
						try {
							data.put("email", contactInput.getText().toString());
							data.put("phone","");

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					try {
						data.put("userName","");
						// The fixed suffix is appended straight to the feedback text with no
						// separator.
						data.put("problem", problemInput.getText().toString()+"来自云杉医疗Android患者端");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					sendRequest("api.user.user_advice", data, false);
					messageHandler.sendEmptyMessage(4);
					finish();
				}
				
			}
		});
	}
	
	@Override
	public final void onResponse(JSONObject object, int errorCode) {
		finish();
	}
	
	Handler messageHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 1:
					Toast.makeText(getApplicationContext(), "请填写你的反馈意见，方便我们改进", Toast.LENGTH_LONG).show();
					break;
				case 2:
					Toast.makeText(getApplicationContext(), "请留下你的联系方式，方便我们联系你", Toast.LENGTH_LONG).show();
					break;
				case 3:
					Toast.makeText(getApplicationContext(), "请留下有效的联系，方便我们联系你", Toast.LENGTH_LONG).show();
					break;
				// Any other code, here only 4 from a successful submit, shows the thank-you
				// message.
				default:
					Toast.makeText(getApplicationContext(), "你的意见我们已经收录，谢谢！", Toast.LENGTH_LONG).show();
					break;
			}
			super.handleMessage(msg);
		}
	};


}
