/*
 * Verifies a phone number by SMS code and then routes the user onward. The "flag" extra picks the
 * title, the server call and the next screen: "1" is self-registration, "2" looks up an existing
 * user by phone, and any other value handles an unregistered user. Sending a code stores the phone
 * in savedPhone, clears verifyCode and starts a 60-second TimeCount that locks the send button,
 * and onResponse fills verifyCode from the reply. The confirm button passes only when the typed
 * code equals that stored code and the phone is unchanged since sending.
 */
package zj.health.wfy.patient.ui.info;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.date.UserInfo;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.util.Util;

/**
 * 用户注册页面
 * */
public class UserSignActivity extends AbsCommonActivity {
	private Button confirmButton,skipButton;
	EditText phoneInput, codeInput;
	Button sendCodeButton;
	int count = 0;
	/**
	 * Code returned by the server. It stays empty until a success reply arrives, and an empty code
	 * never passes the confirm check.
	 */
	String verifyCode = "";
	TimeCount timer;
	/**
	 * savedPhone is the number the last code was requested for; the confirm step requires the
	 * field to still hold it.
	 */
	String flag, savedCode = "", savedPhone = "";

	@Override
	public final void onTextViewReady(TextView view) {
		flag = getIntent().getStringExtra("flag");
		// Flag "1" shows the registration title and "2" the registered-user appointment title; any
		// other value, including a missing extra, shows the unregistered-user title.
		if ("1".equals(flag)) {
			view.setText("用户注册");
		} else if ("2".equals(flag)) {
			view.setText("已注册用户挂号");
		} else {
			view.setText("未注册用户挂号");
		}
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_sign);
		skipButton = (Button) findViewById(R.id.activity_skip);
		skipButton.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// Skip opens the front page without verification; this activity is not finished,
				// so Back returns here.
				startActivity(new Intent(UserSignActivity.this, FrontPageActivity.class));
			}
		});
		
		flag = getIntent().getStringExtra("flag");
		sendCodeButton = (Button) findViewById(R.id.layout_sendcode_btn);
		phoneInput = (EditText) findViewById(R.id.user_sign_prhone_input);
		confirmButton = (Button) findViewById(R.id.confirm_btn);
		codeInput = (EditText) findViewById(R.id.phone_bind_code_input);
		// For any flag other than "1", the hint asks for the other person's phone number.
		if(!"1".equals(flag)){
			phoneInput.setHint("请输入对方手机号码:");
		}
		sendCodeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						String phone = phoneInput.getText().toString().trim();
						if (phone == null || "".equals(phone)) {
							Toast.makeText(UserSignActivity.this,
									"请先输入手机号码", Toast.LENGTH_LONG).show();
							return;
						}
						if (!Util.isPhoneNumber(phone)) {
							Toast.makeText(UserSignActivity.this, "手机号码格式不正确", Toast.LENGTH_LONG).show();
							return;
						}
						try {
							JSONObject param = new JSONObject();
							param.put("phone", phone);
							// Clearing verifyCode means a code from an earlier request stops
							// working until the new reply arrives.
							savedPhone = phone;
							verifyCode = "";
							// Flag "2" sends with response code 1002 and every other flag with
							// 1001; onResponse branches on this code.
							if ("2".equals(flag)) {
								sendRequest("api.msg.find_user_by_phone", param,
										1002);
							} else {
								sendRequest("api.user.user_regesit_msg", param,
										1001);
							}
							// The timer starts right after the request is issued, whether or not
							// the server later accepts it.
							timer = new TimeCount();
							timer.start();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
			}
		});

		confirmButton = (Button) findViewById(R.id.confirm_btn);
		codeInput = (EditText) findViewById(R.id.phone_bind_code_input);
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (phoneInput.getText().toString() == null
						|| "".equals(phoneInput.getText().toString())) {
					Toast.makeText(getApplicationContext(), "用户名不能为空",
							Toast.LENGTH_LONG).show();
					return;
				}
				if (!Util.isPhoneNumber(phoneInput.getText().toString())) {
					Toast.makeText(UserSignActivity.this, "手机号码格式不正确", Toast.LENGTH_LONG)
							.show();
					return;
				}
				// All three must hold: the typed code equals verifyCode, it is not empty, and the
				// trimmed phone equals savedPhone. For example, requesting a code for one number
				// and then editing the field fails here even with the right code.
				if (!codeInput.getText().toString().equals(verifyCode)
						|| "".equals(codeInput.getText().toString())
						|| !phoneInput.getText().toString().trim().equals(savedPhone)) {
					Toast.makeText(getApplicationContext(), "验证码不正确",
							Toast.LENGTH_LONG).show();
					return;
				}
				// Flag "1" continues to password setup, and every other flag opens the patient
				// form; both screens receive the phone as "userphone".
				if ("1".equals(flag)) {
					Intent intent = new Intent(UserSignActivity.this,
							UserSignNextActivity.class);
					intent.putExtra("userphone", phoneInput.getText().toString());
					startActivity(intent);
				} else {
					Intent intent = new Intent(UserSignActivity.this,
							UserNoRegesitActivity.class);
					intent.putExtra("userphone", phoneInput.getText().toString());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public final void onResponse(JSONObject json, int resCode) {
		// A 1001 reply only yields the code, and any other response code is handled as the lookup
		// reply. A non-zero ret_code in either branch shows ret_info as a toast on the UI thread.
		if (resCode == 1001) {
			try {
				String retCode = json.getJSONObject("return_params").optString(
						"ret_code");
				final String retMsg = json.getJSONObject("return_params")
						.optString("ret_info");

				if (retCode.equals("0")) {
					verifyCode = json.getJSONObject("return_params").optString(
							"verification_code");
				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(), retMsg,
									Toast.LENGTH_LONG).show();
						}
					});
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			try {
				String retCode = json.getJSONObject("return_params").optString(
						"ret_code");

				final String retMsg = json.getJSONObject("return_params")
						.optString("ret_info");
				if (retCode.equals("0")) {
					// On success the lookup reply also holds a model object, which is parsed into
					// a UserInfo. A missing model throws JSONException, which is printed, but
					// verifyCode has already been set by then.
					verifyCode = json.getJSONObject("return_params").optString(
							"verification_code");
					JSONObject userObj = json.getJSONObject("return_params")
							.getJSONObject("model");
					UserInfo userInfo = new UserInfo(userObj);
				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(), retMsg,
									Toast.LENGTH_LONG).show();
						}
					});
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Counts down 60000 ms in 1000 ms steps; for example, 42500 ms left shows "(42)" on the button
	 * through integer division.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount() {
			super(60000, 1000);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// When the count ends, the button's look, click handling and label are restored.
			sendCodeButton.setBackgroundResource(R.drawable.shape_corner_button);
			sendCodeButton.setClickable(true);
			sendCodeButton.setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			sendCodeButton.setBackgroundResource(R.drawable.shape_corner_button_nowork);
			sendCodeButton.setClickable(false);
			sendCodeButton.setText("再次获取(" + millisUntilFinished / 1000 + ")");
		}
	}

}
