/*
 * Collects a patient's details in a form, checks them, and sends them to the server as an "add"
 * request under api.msg.user_perfect_info. onCreate fills both phone fields from the "userphone"
 * intent extra and binds the card-type spinner, whose selection is kept in medicareType. The
 * submit listener reads every field. It then either posts a numbered message to messageHandler,
 * which shows the matching toast, or builds and sends the JSON request. Server results come back
 * through onResponse and handleRequestMessage, which override the base activity.
 */
package zj.health.wfy.patient.ui.info;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.util.Util;

public class UserNoRegesitActivity extends AbsCommonActivity {
	String realName, userPhone;
	String phone, address, idCard, treateCard, sex, allergyHistory,
			medicareType;
	EditText phoneInput, realNameInput, phoneConfirmInput, addressInput,
			idCardInput, allergyInput, treateCardInput;
	RadioGroup sexGroup;
	RadioButton maleRadio, femaleRadio;
	private ArrayAdapter spinnerAdapter;
	Spinner medicareSpinner;
	/**
	 * Display labels for the two card types; only the chosen index is sent to the server, not the
	 * label.
	 */
	private static final String[] cardTypes = { "医保卡", "浙一就诊卡" };
	private Button submitButton;
	int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_noregesited);
		sexGroup = (RadioGroup) findViewById(R.id.user_noregesited_sex_group);
		maleRadio = (RadioButton) findViewById(R.id.user_noregesited_male_rb);
		femaleRadio = (RadioButton) findViewById(R.id.user_noregesited_female_rb);
		phoneInput = (EditText) findViewById(R.id.user_noregesited_phone_input);
		phoneInput.setText(getIntent().getStringExtra("userphone"));
		realNameInput = (EditText) findViewById(R.id.user_noregesited_realname_input);
		idCardInput = (EditText) findViewById(R.id.user_noregesited_idcard_input);
		phoneConfirmInput = (EditText) findViewById(R.id.user_noregesited_phone_confirm_input);
		phoneConfirmInput.setText(getIntent().getStringExtra("userphone"));
		addressInput = (EditText) findViewById(R.id.info_reserve_address_input);
		allergyInput = (EditText) findViewById(R.id.user_noregesited_allergy_history_input);
		treateCardInput = (EditText) findViewById(R.id.user_noregesited_treatecard_numbhistory_input);
		submitButton = (Button) findViewById(R.id.user_noregesited_submit_btn);
		medicareSpinner = (Spinner) findViewById(R.id.user_noregesited_health_card_spinner);
		spinnerAdapter = new ArrayAdapter(UserNoRegesitActivity.this,
				android.R.layout.simple_spinner_item, cardTypes);
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		medicareSpinner.setAdapter(spinnerAdapter);
		medicareSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Stores the index as text, so picking the second entry gives "1". medicareType
				// stays null until this listener runs, and it is sent as it stands.
				medicareType = String.valueOf(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		medicareSpinner.setVisibility(View.VISIBLE);
		initViews();
		submitButton.setOnClickListener(submitListener);
	}

	@Override
	public final void onTextViewReady(TextView view) {
		view.setText("个人中心");
	}

	@Override
	public final void onResponse(JSONObject json, int resCode) {
		// Reads ret_code from the return_params object of the server reply.
		String retCode = json.optJSONObject("return_params").optString(
				"ret_code");
		if (retCode.equals("0")) {

		}
	}

	private View.OnClickListener submitListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			userPhone = phoneInput.getText().toString().trim();
			address = addressInput.getText().toString().trim();
			realName = realNameInput.getText().toString().trim();
			// The phone sent to the server comes from the confirmation field, not from phoneInput.
			phone = phoneConfirmInput.getText().toString().trim();
			idCard = idCardInput.getText().toString().trim();
			treateCard = treateCardInput.getText().toString().trim();
			allergyHistory = allergyInput.getText().toString().trim();
			// Any state other than the male button being checked, including no selection at all,
			// yields "2".
			if (sexGroup.getCheckedRadioButtonId() == R.id.user_noregesited_male_rb) {
				sex = "1";
			} else {
				sex = "2";
			}
			// an ID card number, when given, must have 15 or 18 characters
			if (!idCard.equals("") && idCard.length() != 15 && idCard.length() != 18) {
				int age = idCard.length();
				Message msg = new Message();
				// Checks run in this order and stop at the first failure. A 16-character ID gives
				// message 5 even when the name is also empty, and an empty ID skips the length
				// check entirely.
				msg.what = 5;
				messageHandler.sendMessage(msg);
			} else if (realName.equals("")) {
				Message msg = new Message();
				// Message codes 2, 3 and 4 map to toasts asking for the real name, the treatment
				// card number and the phone number.
				msg.what = 2;
				messageHandler.sendMessage(msg);
			} else if (treateCard.equals("")) {
				Message msg = new Message();
				msg.what = 3;
				messageHandler.sendMessage(msg);
			} else if (phone.equals("")) {
				Message msg = new Message();
				msg.what = 4;
				messageHandler.sendMessage(msg);
			} else {
				// Reached only when the ID is empty or 15 or 18 characters long and the name,
				// treatment card and phone are all non-empty; address and allergy history may be
				// empty.
				JSONObject param = new JSONObject();
				try {
					param.put("type", "add");
					param.put("sex", sex);
					param.put("age", "29");
					param.put("address", address);
					param.put("phone", phone);
					param.put("idCard", idCard);
					param.put("realName", realName);
					param.put("treateCard", treateCard);
					param.put("allergyHistory", allergyHistory);
					param.put("medicareType", medicareType);
					// If a put throws JSONException, sendRequest is skipped, the trace is printed
					// and no toast is shown.
					sendRequest(5, "api.msg.user_perfect_info", param);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Created with no looper argument, so it uses the looper of the thread that builds the
	 * activity, and its toasts run there. Each what value selects one fixed message, and unknown
	 * values are ignored.
	 */
	protected Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:// 请输入医保卡号
				Toast.makeText(getApplicationContext(), "请输入医保卡号",
						Toast.LENGTH_LONG).show();
				break;
			case 2:// 请输入真实姓名
				Toast.makeText(getApplicationContext(), "请输入真实姓名",
						Toast.LENGTH_LONG).show();
				break;
			case 3:// 请输入就诊卡号
				Toast.makeText(getApplicationContext(), "请输入就诊卡号",
						Toast.LENGTH_LONG).show();
				break;
			case 4:// 请输入手机号码
				Toast.makeText(getApplicationContext(), "请输入手机号码",
						Toast.LENGTH_LONG).show();
				break;
			case 5:// 身份证号码长度不对
				Toast.makeText(getApplicationContext(), "身份证长度不对",
						Toast.LENGTH_LONG).show();
				break;
			// Code 10001 shows a generic server-error toast asking the user to try again later.
			case 10001:
				Toast.makeText(getApplicationContext(), "系统服务器出错，请稍后再试",
						Toast.LENGTH_LONG).show();
				break;
			}

		};
	};


	@Override
	public final void handleRequestMessage(int what, final android.os.Message msg) {
		// Both -1 and 9999 display the string carried in msg.obj; other codes are ignored.
		switch (what) {
		case -1:
			Util.showMessage(UserNoRegesitActivity.this, (String) msg.obj, false);
			break;
		case 9999:
			Util.showMessage(UserNoRegesitActivity.this, (String) msg.obj, false);
			break;
		}
	}
}
