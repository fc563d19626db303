/*
 * Sets the password for a phone verified on the previous screen and completes registration. The
 * submit listener checks the two password fields and sends the "userphone" extra with the password
 * to api.user.regesit_info_config. On a ret_code of "0", onResponse marks the user logged in,
 * publishes the returned user through static fields and app config, and opens InformationActivity.
 */
package zj.health.wfy.patient.ui.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.AppConfig;
import zj.health.wfy.model.UserModel;
import zj.health.wfy.patient.R;
import zj.health.wfy.patient.date.UserInfo;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;

public class UserSignNextActivity extends AbsCommonActivity {
String newPassword,confirmPassword;
private Button submitButton;
EditText confirmInput,newPasswordInput;

@Override
public final void onTextViewReady(TextView view) {
view.setText("用户注册");
}

@Override
protected void onCreate(Bundle savedInstanceState) {
ActivityManager.getInstance().addActivity(this);
super.onCreate(savedInstanceState);
setContentView(R.layout.user_sign_next);

initViews();
submitButton = (Button) findViewById(R.id.user_sign_submit_btn);
confirmInput = (EditText) findViewById(R.id.phone_bind_code_input);
newPasswordInput = (EditText) findViewById(R.id.user_sign_password_input);
submitButton.setOnClickListener(new View.OnClickListener() {

@Override
public void onClick(View v) {
	String phone=getIntent().getStringExtra("userphone");
	newPassword=newPasswordInput.getText().toString().trim();
	confirmPassword=confirmInput.getText().toString().trim();
	// Checks stop at the first failure: missing phone, empty password, empty confirmation,
	// mismatch, then length.
	if (phone==null || "".equals(phone)) {
		Toast.makeText(getApplicationContext(), "用户名不能为空", Toast.LENGTH_LONG).show();
	}else if (newPassword==null || "".equals(newPassword)) {
		Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_LONG).show();
	}else if (confirmPassword==null || "".equals(confirmPassword)) {
		Toast.makeText(getApplicationContext(), "确认密码不能为空", Toast.LENGTH_LONG).show();
	}else if (!newPassword.equals(confirmPassword)) {
		Toast.makeText(getApplicationContext(), "密码和重复密码不相同", Toast.LENGTH_LONG).show();
	}else if (newPassword.length()<6 ||  newPassword.length()>16) {
		Toast.makeText(getApplicationContext(), "密码长度长度为6～16之间", Toast.LENGTH_LONG).show();
	}else{
	
	JSONObject param=new JSONObject();
    try {
		param.put("phone", phone);
		// The confirmation value is sent, which at this point equals newPassword.
		param.put("psw", confirmPassword);
	} catch (JSONException e) {
		e.printStackTrace();
	}
	sendRequest(5, "api.user.regesit_info_config", param);

}

	
}
});

}

@Override
public final void onResponse(JSONObject json, int resCode) {
try {
String retCode = json.getJSONObject("return_params").optString("ret_code");
if (retCode.equals("0")) {
	// Static fields carry the session to other screens: isLoggedIn, and
	// FrontPageActivity.userInfo, which ends up holding the parsed user with the password re-read
	// from the confirm field.
	InformationActivity.isLoggedIn= true;
JSONObject  userObj=json.getJSONObject("return_params").optJSONObject("user");
	UserInfo userInfo = new UserInfo(userObj);
	FrontPageActivity.userInfo =new UserInfo();
	confirmPassword = confirmInput.getText().toString().trim();
	userInfo.setLoginPassword(confirmPassword);
	FrontPageActivity.userInfo = userInfo;
	// The user name saved is the phone from the intent, and the raw user object is written to
	// config through UserModel.
	AppConfig.getInstance(this).setUserName(getIntent().getStringExtra("userphone"));
	new UserModel(userObj).saveToConfig(this);
	startActivity(new Intent(UserSignNextActivity.this, InformationActivity.class));
	
}else{
	// Any other ret_code shows a fixed failure toast; the server's ret_info is not shown.
	runOnUiThread(new Runnable() {
	public void run() {
		Toast.makeText(getApplicationContext(), "用户注册失败",
				Toast.LENGTH_LONG).show();
	}
});
}
} catch (JSONException e) {
e.printStackTrace();
}

}




}
