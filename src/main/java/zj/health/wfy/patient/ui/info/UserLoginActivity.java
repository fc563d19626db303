/*
 * Handles user login and password reset. Name and password are prefilled from the private
 * "UserInfo" preferences while "rember_psw" is on, and two toggle buttons flip the "rember_psw"
 * and "login_auto" flags. Login sends brbh and sjh with tag 5, and the forgot-password link sends
 * the phone number with tag 100. onResponse routes each reply by its tag. A successful login fills
 * the shared user state, sets result 1000 and finishes.
 */
package zj.health.wfy.patient.ui.info;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.github.frankiesardo.icepick.bundle.Bundles;

import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.AppConfig;
import zj.health.wfy.AppContext;
import zj.health.wfy.R;
import zj.health.wfy.model.UserModel;
import zj.health.wfy.patient.date.LoginInfoItem;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.util.InfoUtil;
import zj.health.wfy.patient.util.Util;

public class UserLoginActivity extends AbsCommonActivity{

	Button backButton;
	Button registerButton;
	Button loginButton;
	ImageButton rememberPswButton;
	ImageButton autoLoginButton;
	int retryCount=0;
	EditText userNameEdit,passwordEdit;
	String pendingPassword = "";
	TextView forgotPswText;
	SharedPreferences prefs;
	
	/**
	 * Taken from the "from" intent extra on first creation, defaulting to 0, and restored from
	 * saved state on recreation through Icepick's Bundles.
	 */
	int from = 0;
	
	@Override
	public final void onTextViewReady(TextView backHeaderInfoText) {
		backHeaderInfoText.setText("用户登录");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_base_layout);
		// Opens FrontPageActivity without finishing this screen.
		backButton=(Button)findViewById(R.id.comm_base_back_button);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserLoginActivity.this, FrontPageActivity.class);
				startActivity(intent);
			}
			
		});
		prefs = this.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		registerButton=(Button)findViewById(R.id.user_login_register);
		registerButton.setText("注册");
		forgotPswText=(TextView)findViewById(R.id.user_login_forget_psw);
		forgotPswText.setText(Html.fromHtml("<u>忘记密码>></u>"));   
		loginButton=(Button)findViewById(R.id.user_login_submit);
		userNameEdit=(EditText)findViewById(R.id.user_login_name_edit);
		passwordEdit=(EditText)findViewById(R.id.user_login_password_edit);
		autoLoginButton=(ImageButton)findViewById(R.id.user_auto_login);
		rememberPswButton=(ImageButton)findViewById(R.id.user_login_remember);
    	
		
    	// "rember_psw" defaults to true and "login_auto" to false, so on first run remembering
    	// shows as on and both fields are filled with empty strings.
    	if (prefs.getBoolean("rember_psw", true)){
    		userNameEdit.setText(prefs.getString("userName", ""));
    		passwordEdit.setText(prefs.getString("password", ""));
    		rememberPswButton.setBackgroundResource(R.drawable.userinfo_remember_btn_on);
    	}
    	if(prefs.getBoolean("login_auto", false)){
    		autoLoginButton.setBackgroundResource(R.drawable.userinfo_remember_btn_on);
    	}
    	
    	//记住密码
    	rememberPswButton.setOnClickListener(new View.OnClickListener()
    	{
    		@Override
			public void onClick(View v) {
    			// Each click inverts the stored flag, commits it at once, and sets the background
    			// to match the new value.
    			if (prefs.getBoolean("rember_psw", true)){
    				rememberPswButton.setBackgroundResource(R.drawable.userinfo_remember_btn);
	    			prefs.edit().putBoolean("rember_psw", false).commit();
	    		}
	    		else{
	    			rememberPswButton.setBackgroundResource(R.drawable.userinfo_remember_btn_on);
	    			prefs.edit().putBoolean("rember_psw", true).commit();
	    		}
	    	}
	  	});
			
    	if (savedInstanceState == null) {
    		from = getIntent().getIntExtra("from", 0);
		} else
			Bundles.restoreInstanceState(this, savedInstanceState);
		
    	//自动登录   
    	autoLoginButton.setOnClickListener(new View.OnClickListener()
    	{
    		@Override
			public void onClick(View v) {
    			if (prefs.getBoolean("login_auto", false)){
    				autoLoginButton.setBackgroundResource(R.drawable.userinfo_remember_btn);
	    			prefs.edit().putBoolean("login_auto", false).commit();
	    		}
	    		else{
	    			autoLoginButton.setBackgroundResource(R.drawable.userinfo_remember_btn_on);
	    			prefs.edit().putBoolean("login_auto", true).commit();
	    		}
	    	}
	  	});
    	
    	
    	//注册
    	registerButton.setOnClickListener(new View.OnClickListener()
    	{
    		@Override
			public void onClick(View v) {
	    		Intent intent=new Intent(UserLoginActivity.this,UserSignActivity.class);
	    		intent.putExtra("flag", "1");
	            startActivity(intent);
	    	}
	  	});
    	
    	//忘记密码
		forgotPswText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// The reset request goes out only for a non-empty name that passes
				// Util.isPhoneNumber; each failure shows its own toast and returns.
				if ((userNameEdit.getText().toString() == null || "".equals(userNameEdit.getText().toString()))) {
					Toast.makeText(UserLoginActivity.this, "手机号码不能为空", Toast.LENGTH_LONG).show();
					return;
				}else{
					boolean isPhone = Util.isPhoneNumber(userNameEdit.getText().toString());
					if(!isPhone)
					{
						Toast.makeText(UserLoginActivity.this, "手机号码格式不正确", Toast.LENGTH_LONG).show();
						return;
					}
					
				}
				JSONObject params = new JSONObject();
				try {
					params.put("phone", userNameEdit.getText().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This overload takes the tag last; onResponse checks for 100 to treat the reply
				// as a reset result.
				sendRequest("api.user.user_reset_psw", params, 100);
				System.out.println("发送忘记密码请求");
			}
		});
	    		
		//用户登录			
		loginButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
    			// Credentials are saved before the empty checks, so while remembering is on, an
    			// empty name or password is stored too.
    			if (prefs.getBoolean("rember_psw", true))
    			{
					prefs.edit().putString("userName", userNameEdit.getText().toString()).commit();
					prefs.edit().putString("password", passwordEdit.getText().toString()).commit();
    			}
				if ((userNameEdit.getText().toString() == null || "".equals(userNameEdit.getText().toString()))) {
					Toast.makeText(UserLoginActivity.this, "用户名不能为空", Toast.LENGTH_LONG).show();
				}else if	(passwordEdit.getText().toString() == null || "".equals(passwordEdit.getText().toString())){
					Toast.makeText(UserLoginActivity.this, "密码不能为空", Toast.LENGTH_LONG).show();
				}else{
					// The user name goes into AppConfig before the request, whatever the reply.
					AppConfig.getInstance(getApplicationContext()).setUserName(userNameEdit.getText().toString());
					JSONObject params = new JSONObject();
					try {
						params.put("brbh", userNameEdit.getText().toString());
						params.put("sjh", passwordEdit.getText().toString());
						pendingPassword = passwordEdit.getText().toString();
					} catch (JSONException e) {
						e.printStackTrace();
					} 
					sendRequest(5, "api.wfy.patient.info.new", params);					
				}
			}
		});
	}
	
	/**
	 * Toasts per code: 1 wrong name or password, 101 new password sent to the phone, 102 user not
	 * found, 10001 server error.
	 */
	protected Handler handler = new Handler(){
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case 1:
				Toast.makeText(getApplicationContext(), "用户名、密码错误", Toast.LENGTH_LONG).show();
				break;
				case 10001:
					Toast.makeText(getApplicationContext(), "系统服务器出错，请稍后再试", Toast.LENGTH_LONG).show();
					break;
				case 101:
					Toast.makeText(UserLoginActivity.this, "新密码已发送至您的手机，请查收！", Toast.LENGTH_LONG).show();
					break;
				case 102:
					Toast.makeText(UserLoginActivity.this, "用户不存在！", Toast.LENGTH_LONG).show();
					break;
				default:
			}
		}
	};
	
    @Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}

	@Override
	public final void onResponse(JSONObject result, int tag) {
		// A reset reply posts 101 when ret_code is "0" and 102 otherwise; every other tag is
		// handled as a login reply.
		if (tag == 100) {
			handler.sendEmptyMessage("0".equals(result.optJSONObject("return_params").optString("ret_code")) ? 101 : 102);
			return;
		}
		try {
			JSONObject jObject=result.getJSONObject("return_params");
			// sessionId holds brbh here, or "" when the key is absent; the session id itself is
			// stored from session_id before this check, even when the login fails.
			String sessionId=(jObject.has("brbh"))?jObject.optString("brbh"):"";
			AppContext.instance.setSessionId(jObject.optString("session_id"));		
			if(!sessionId.equals("")){
				AppContext.debug = true;
				
				// The InfoUtil instance is not kept; it is built from the reply before the static
				// InfoUtil.getLoginInfo() call below.
				new InfoUtil(jObject);
				UserModel userModel = new UserModel(jObject);
				userModel.saveToConfig(this);
				LoginInfoItem loginInfoItem = InfoUtil.getLoginInfo();
				FrontPageActivity.currentUser.setPatientNo(loginInfoItem.getPatientNo());
				FrontPageActivity.currentUser.setName(loginInfoItem.getName());
				FrontPageActivity.currentUser.setPhone(loginInfoItem.getPhone());
				FrontPageActivity.currentUser.setIdCard(loginInfoItem.getIdCard());
				InformationActivity.isLoggedIn = true;
				// Result code 1000 reports the successful login to the calling activity.
				setResult(1000);
				finish();
			}
			else{
				// An empty or missing brbh counts as wrong credentials.
				handler.sendEmptyMessage(1);
			}
		} catch (JSONException e) {
			// A missing return_params lands here and only prints the trace, with no toast.
			e.printStackTrace();
		}


	}
}
