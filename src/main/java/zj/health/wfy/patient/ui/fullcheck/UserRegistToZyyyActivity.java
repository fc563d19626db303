/*
 * Activation form that collects name, ID card number, phone number and a hospital check password.
 * The submit listener checks the four fields in that order. The first empty one stops the check
 * with a toast naming it. When all four are filled, the listener returns without doing anything
 * more.
 */
package zj.health.wfy.patient.ui.fullcheck;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

/**
 * 用户激活
 */
public class UserRegistToZyyyActivity extends AbsCommonActivity {
	
	private Button submitButton;
	
	int pageIndex = 0;

	EditText nameInput;
	EditText idCardInput;
	EditText phoneInput;
	EditText hospitalPasswordInput;
	
	@Override
	public final void onTextViewReady(TextView mTextView) {
		mTextView.setText("用户激活");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_user_regist_zyyy);
		
		// The submit button uses the query_btn id from activity_user_regist_zyyy.
		submitButton = (Button)findViewById(R.id.query_btn);
		
		nameInput = (EditText)findViewById(R.id.name_input);
		idCardInput =  (EditText)findViewById(R.id.id_card_input);
		phoneInput = (EditText)findViewById(R.id.phone_input);
		hospitalPasswordInput = (EditText)findViewById(R.id.hospital_password_input);
		
		submitButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Each field is trimmed before the emptiness test, so input made only of spaces is
				// treated as missing. A later field gets no message until every earlier field is
				// filled.
				String name = nameInput.getText().toString().trim();
				
				if (name == null || "".equals(name.trim())) {
					Toast.makeText(UserRegistToZyyyActivity.this, "请输入姓名", Toast.LENGTH_LONG).show();
					return;
				}
				
				String idCard = idCardInput.getText().toString().trim();
				if (idCard == null || "".equals(idCard.trim())) {
					Toast.makeText(UserRegistToZyyyActivity.this, "请输入身份证号码", Toast.LENGTH_LONG).show();
					return;
				}
				
				String phone = phoneInput.getText().toString().trim();
				if (phone == null || "".equals(phone.trim())) {
					Toast.makeText(UserRegistToZyyyActivity.this, "请输入手机号码", Toast.LENGTH_LONG).show();
					return;
				}
				
				// The password is the last field checked, so its toast only appears once name, ID
				// card and phone are all filled.
				String hospitalPassword = hospitalPasswordInput.getText().toString().trim();
				if (hospitalPassword == null || "".equals(hospitalPassword.trim())) {
					Toast.makeText(UserRegistToZyyyActivity.this, "请输入医院核对密码", Toast.LENGTH_LONG).show();
					return;
				}
			}
		});
		
		initViews();
	}
}
