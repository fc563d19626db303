/*
 * Lets the user look up past bookings in one of two modes: directly by name and phone, or by
 * logging in with a patient number and phone. The two tab buttons switch the mode, and the query
 * button's text ("查询" or "登录") is the only state the click handler reads to decide what to do.
 * Direct mode checks the phone format and opens UnloginRegisteredHistoryList with the entered
 * values. Login mode posts brbh and sjh through sendRequest. onResponse then stores the returned
 * login info, marks the user as logged in, sets the patient id in the shared registrationInfo and
 * opens RegisteredHistoryList. Every validation or login error is shown as a toast through
 * messageHandler message codes.
 */
package zj.health.wfy.patient.ui.registered;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.date.LoginInfoItem;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.ui.info.InformationActivity;
import zj.health.wfy.patient.util.InfoUtil;
import zj.health.wfy.patient.util.Util;

/**
 * 未登录查询类别
 * 
 */
public class HisRegistTypeActivity extends AbsCommonActivity {


    Button directTab;// 直接查询
    Button loginTab;// 登录查询
    AutoCompleteTextView patientInput;// 病人编号
    EditText phoneInput;// 手机号码
    TextView hiddenTextView;
    Button queryButton;// 查询
    Button hiddenButton;
    LinearLayout hiddenLayout;
    
    String patientCode = "";

    /**
     * Turns message codes into toasts: 0 is an empty first field, 2 an empty phone, 3 an invalid
     * phone and 4 a failed login; no call in this class sends code 1.
     */
    Handler messageHandler = new Handler() {

	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	    case 0:
		Toast.makeText(HisRegistTypeActivity.this, "姓名不能为空", Toast.LENGTH_SHORT)
			.show();
		break;
	    case 1:
		Toast.makeText(HisRegistTypeActivity.this, "请选择性别", Toast.LENGTH_SHORT).show();
		break;
	    case 2:
		Toast.makeText(HisRegistTypeActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
		break;
	    case 3:
		Toast.makeText(HisRegistTypeActivity.this, "手机号码不合法", Toast.LENGTH_SHORT)
			.show();
		break;
	    case 4:
		Toast.makeText(getApplicationContext(), "用户名、密码错误",
			Toast.LENGTH_LONG).show();
		break;
	    }
	}
    };

    @Override
    public final void onTextViewReady(TextView tv) {
	tv.setText("历史预约查询");
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.his_registered_input_page);
	findViewById();
	queryButton.setText("查询");
	directTab.setText("直接查询");
	loginTab.setText("登录查询");

	// Direct query is the starting mode, matching the "查询" text set on the query button just
	// above, which the click handler compares against.
	directTab.setSelected(true);
	loginTab.setSelected(false);
	loginTab.setTextColor(getResources().getColor(R.color.gray));
	directTab.setTextColor(getResources().getColor(R.color.white));
	directTab.setBackgroundResource(R.drawable.tab_textview_background_selected);
	directTab.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		directTab.setTextColor(getResources().getColor(R.color.white));
		loginTab.setTextColor(getResources().getColor(R.color.gray));
		loginTab.setBackgroundResource(R.drawable.before_login_select);
		directTab.setBackgroundResource(R.drawable.tab_textview_background_selected);
		directTab.setSelected(true);
		loginTab.setSelected(false);
		// Switching back clears any values filled in from a login, re-enables both fields and
		// restores the name hint.
		patientInput.setHint("病人姓名：");
		phoneInput.setHint("手机号码：");
		patientInput.setText("");
		phoneInput.setText("");
		patientInput.setEnabled(true);
		phoneInput.setEnabled(true);
		queryButton.setText("查询");
	    }
	});
	loginTab.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		loginTab.setTextColor(getResources().getColor(R.color.white));
		directTab.setTextColor(getResources().getColor(R.color.gray));
		directTab.setBackgroundResource(R.drawable.tab_direct);//直接查询 的背景
		loginTab.setBackgroundResource(R.drawable.tab_login);
		// When already logged in, the stored patient code and phone fill the fields and lock them,
		// so the login request uses the saved account; if getLoginInfo is null the fields keep
		// whatever they held.
		if(InformationActivity.isLoggedIn){
		if (InfoUtil.getLoginInfo() != null) {
	       patientInput.setText(InfoUtil.getLoginInfo().getPatientCode());
	       phoneInput.setText(InfoUtil.getLoginInfo().getPhone());
	       patientInput.setEnabled(false);
		   phoneInput.setEnabled(false);
		  }
		}else{
		    // When not logged in, the fields are cleared and the first field now asks for a
		    // patient number instead of a name.
		    patientInput.setHint("病人编号：");
		    phoneInput.setHint("手机号码：");
			patientInput.setText("");
			phoneInput.setText("");
			patientInput.setEnabled(true);
			phoneInput.setEnabled(true);
		}
		loginTab.setSelected(true);
		directTab.setSelected(false);
		// This text is what makes the next click call the login API instead of opening the direct
		// list.
		queryButton.setText("登录");
	    }
	});
	initViews();
	queryButton.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		// Checks run in order and only the first failure toasts: empty first field, then empty
		// phone; only direct mode also checks the phone format.
		if (patientInput.getText().toString().equals("")) {
		    messageHandler.sendEmptyMessage(0);
		} else if (phoneInput.getText().toString().equals("")) {
		    messageHandler.sendEmptyMessage(2);
		} else if (queryButton.getText().toString().equals("查询")) {

		    if (!Util.isPhoneNumber(phoneInput.getText()
			    .toString())) {
			messageHandler.sendEmptyMessage(3);
		    } else {
			// The entered name and phone go to the list screen as the extras "name" and "phone".
			Intent intent=new Intent(HisRegistTypeActivity.this,UnloginRegisteredHistoryList.class);
			
			intent.putExtra("name", patientInput.getText().toString());
			intent.putExtra("phone", phoneInput.getText().toString());
			startActivity(intent);
			
		    }
		} else {
		    // 调用登录接口
		    JSONObject param=new JSONObject();
		    // A JSONException from put is only logged, so the request is still sent with whatever
		    // fields were added.
		    try {
			param.put("brbh", patientInput.getText().toString());
			param.put("sjh", phoneInput.getText().toString());
		    } catch (JSONException e) {
			e.printStackTrace();
		    }
			// Request code 5 comes back as from in onResponse, which does not check it.
			sendRequest(5,"api.wfy.patient.info", param);
		}
	    }
	});
	initViews();
    }

    /**
     * 控件初始化
     */
    private void findViewById() {
	// Binds every view field; onCreate must call this before it touches any of them.
	directTab = (Button) findViewById(R.id.his_button_leftbtn);
	loginTab = (Button) findViewById(R.id.his_textview_rightbtn);
	patientInput = (AutoCompleteTextView) findViewById(R.id.his_patient_code);
	phoneInput = (EditText) findViewById(R.id.his_phone_input_text);
	queryButton = (Button) findViewById(R.id.his_button_querybtn);
	hiddenLayout = (LinearLayout) findViewById(R.id.no_history);
	hiddenButton = (Button) findViewById(R.id.button_huan);
	hiddenTextView = (TextView) findViewById(R.id.text_button);
	// The no-history layout, its button and its text stay hidden on this input screen.
	hiddenButton.setVisibility(View.GONE);
	hiddenLayout.setVisibility(View.GONE);
	hiddenTextView.setVisibility(View.GONE);
    }
    
    @Override
    public final void onResponse(org.json.JSONObject data, int from) {
	try {
	    // Login counts as failed when return_params has no brbh or an empty one; a missing
	    // return_params throws and is only logged.
	    JSONObject json=data.getJSONObject("return_params");
	    String str = json.has("brbh") ? json.optString("brbh") : "";
	    // 用户名、密码错误
	    if(str.equals("")){
		messageHandler.sendEmptyMessage(4);
	    }else{
		// Building InfoUtil from the JSON comes before getLoginInfo is read on the next line, so
		// the order of these two steps matters.
		new InfoUtil(json);
		LoginInfoItem loginInfo=InfoUtil.getLoginInfo();
		// Setting this flag makes the login tab prefill and lock the fields the next time it is
		// pressed.
		InformationActivity.isLoggedIn=true;
		FrontPageActivity.registrationInfo.setPatientId(loginInfo.getPatientCode());
		startActivity(new Intent(HisRegistTypeActivity.this,
				RegisteredHistoryList.class));
	    }
	    
	} catch (JSONException e) {
	    e.printStackTrace();
	}
    };
}
