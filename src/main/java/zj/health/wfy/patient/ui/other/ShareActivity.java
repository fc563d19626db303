/*
 * Lets the user enter up to five phone numbers, then opens the SMS composer addressed to them with
 * a fixed invitation text plus shareUrl. On confirm, readPhone1 to readPhone5 validate the inputs
 * in order and the valid numbers are joined into the shared phoneList field. WelcomeClientTask
 * then reads that field through its outer reference to build the smsto intent. A bad number stops
 * the flow at the first offending field, which is cleared while its error message is shown.
 */
package zj.health.wfy.patient.ui.other;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.util.Util;

/**
 * 邀请好友
 */
public class ShareActivity extends AbsCommonActivity {

	/**
	 * Static, and read when the message is built. If it is null at that time, the text ends in
	 * "null" through string concatenation.
	 */
	public static String shareUrl;
	 ImageView logoImage;
	
	EditText phoneInput1;
	EditText phoneInput2;
	EditText phoneInput3;
	EditText phoneInput4;
	EditText phoneInput5;
	
	Button confirmButton;

	String phoneList;
	String phone1;
	String phone2;
	String phone3;
	String phone4;
	String phone5;

	@SuppressLint("WrongViewCast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);//activity管理类添加activity
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);

		logoImage = (ImageView) findViewById(R.id.home_logo_image);
		logoImage.setVisibility(View.GONE);

		confirmButton = (Button) findViewById(R.id.choose_doctor_hospital);
		confirmButton.setText("确定");

		phoneInput1 = (EditText)  findViewById(R.id.et_recommend_user1);
		phoneInput2 = (EditText)  findViewById(R.id.et_recommend_user2);
		phoneInput3 = (EditText)  findViewById(R.id.et_recommend_user3);
		phoneInput4 = (EditText)  findViewById(R.id.et_recommend_user4);
		phoneInput5 = (EditText)  findViewById(R.id.et_recommend_user5);

		
		confirmButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					phone1 = readPhone1();
					phone2 = readPhone2();
					phone3 = readPhone3();
					phone4 = readPhone4();
					phone5 = readPhone5();
					// Reset on every click so numbers from an earlier attempt do not carry over.
					// Empty inputs fail isGlobalPhoneNumber and are skipped, and each kept number
					// is followed by a comma, so two numbers A and B give "A,B,".
					phoneList = "";
					if(PhoneNumberUtils.isGlobalPhoneNumber(phone1)) phoneList += phone1 +",";
					if(PhoneNumberUtils.isGlobalPhoneNumber(phone2)) phoneList += phone2 +",";
					if(PhoneNumberUtils.isGlobalPhoneNumber(phone3)) phoneList += phone3 +",";
					if(PhoneNumberUtils.isGlobalPhoneNumber(phone4)) phoneList += phone4 +",";
					if(PhoneNumberUtils.isGlobalPhoneNumber(phone5)) phoneList += phone5 +",";
					JSONObject data = new JSONObject();

					data.put("phone", phoneList);

					// The task is handed a fresh empty object, and the recipients travel through
					// phoneList instead.
					data = new JSONObject();
					// When this screen is hosted inside a parent activity, the parent is passed as
					// the task's context.
					Activity owner = getParent() != null ? getParent() : ShareActivity.this;
					new WelcomeClientTask(ShareActivity.this, owner).execute(data);

				}catch (Exception e) {
					// Only the validation errors from readPhoneN are shown; other exceptions are
					// dropped.
					if(e instanceof IllegalArgumentException){
						Util.showMessage(ShareActivity.this, e.getMessage(), false);
					}
				}
			}
		});
		
		initViews();
	}
	
	/**
	 * 验证推荐用户１
	 */
	protected final String readPhone1() {
		String phoneNumber = phoneInput1.getText().toString().trim();
		if(!Util.isPhoneNumber(phoneNumber) && phoneNumber != null && !phoneNumber.equals("")){
			phoneInput1.setText("");
			throw new IllegalArgumentException("推荐用户１手机号码格式错误");
		}
		return phoneNumber;
	}
	
	/**
	 * 验证推荐用户２
	 */
	protected final String readPhone2() {
		String phoneNumber = phoneInput2.getText().toString().trim();
		if(!Util.isPhoneNumber(phoneNumber) && phoneNumber != null && !phoneNumber.equals("")){
			phoneInput2.setText("");
			throw new IllegalArgumentException("推荐用户２手机号码格式错误");
		}
		return phoneNumber;
	}
	
	/**
	 * 验证推荐用户３
	 */
	protected final String readPhone3() {
		String phoneNumber = phoneInput3.getText().toString().trim();
		if(!Util.isPhoneNumber(phoneNumber) && phoneNumber != null && !phoneNumber.equals("")){
			phoneInput3.setText("");
			throw new IllegalArgumentException("推荐用户３手机号码格式错误");
		}
		return phoneNumber;
	}
	
	/**
	 * 验证推荐用户４
	 */
	protected final String readPhone4() {
		String phoneNumber = phoneInput4.getText().toString().trim();
		if(!Util.isPhoneNumber(phoneNumber) && phoneNumber != null && !phoneNumber.equals("")){
			phoneInput4.setText("");
			throw new IllegalArgumentException("推荐用户４手机号码格式错误");
		}
		return phoneNumber;
	}
	
	/**
	 * 验证推荐用户５
	 */
	protected final String readPhone5() {
		String phoneNumber = phoneInput5.getText().toString().trim();
		if(!Util.isPhoneNumber(phoneNumber) && phoneNumber != null && !phoneNumber.equals("")){
			phoneInput5.setText("");
			throw new IllegalArgumentException("推荐用户５手机号码格式错误");
		}
		return phoneNumber;
	}

	/**
	 * Holds a strong reference to the activity that started it and reads that activity's phoneList
	 * when doInBackground runs.
	 */
	static class WelcomeClientTask extends AsyncTask<JSONObject, Void, Object> {

		final ShareActivity outer;
		private Context context;

		public WelcomeClientTask(ShareActivity shareActivity,Context context) {
			outer = shareActivity;
			this.context = context;
		}
		@Override
		protected Object doInBackground(JSONObject... params) {
			// With an empty phoneList the URI is just "smsto:" and carries no recipient.
			Intent send = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
					+ outer.phoneList));
			send.putExtra("sms_body",
					"我正在使用‘青松诊所’安卓版手机应用,该应用能模拟医生问诊进行症状自检，并提供详尽的疾病药物库、全国医院医生库等，还有每日更新的健康资讯和专题，功能非常强大，真正的掌上健康全能助手，这么好的应用当然需要一起来分享"
							+ ShareActivity.shareUrl);
			outer.startActivity(send);
				return null;


		}
	}


}
