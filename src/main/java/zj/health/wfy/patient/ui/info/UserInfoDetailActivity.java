/*
 * Lets the signed-in user edit their profile. onCreate binds the form, wires the card-type spinner
 * and submit button, and fills the inputs from the shared FrontPageActivity.userInfo through
 * showContent. The submit listener trims every field and checks them in a fixed order. It then
 * either posts a warning code to handler or sends api.user.user_update_info. On a ret_code of "0",
 * onResponse replaces the local and shared UserInfo with the returned model, refreshes the form,
 * shows a confirmation dialog and closes the screen.
 */
package zj.health.wfy.patient.ui.info;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import zj.health.wfy.R;
import zj.health.wfy.patient.date.UserInfo;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.util.Util;

public class UserInfoDetailActivity extends AbsCommonActivity {
	
	int selectedIndex=0;
	
	//个人信息
	UserInfo userInfo;
	
	//性别
	RadioGroup sexGroup;
    RadioButton maleButton;
    RadioButton femaleButton;
    
    //卡类型
	Spinner medicareSpinner;
    /**
     * Only the selected position is stored and sent, not the label, so reordering this array
     * changes what stored values mean.
     */
    private final static String medicareTypes[]={ "医保卡", "浙一就诊卡"};
    private ArrayAdapter  adapter;
    /**
     * Holds the spinner position as a string, for example "1" for the second entry, which
     * showContent parses back into a position.
     */
    String medicareType;
    
    //输入框
	EditText cardNoEdit,addressEdit,nameEdit,phoneEdit,idCardEdit,allergyEdit,treatCardEdit; 
	String cardNo,address,realName,phone,idCard,allergyHistory,treatCard,sex;
	
	//提交
	private Button submitButton;
	private View.OnClickListener     submitListener     = new View.OnClickListener() {
		public void onClick(View view) {	
			cardNo=cardNoEdit.getText().toString().trim();
			address=addressEdit.getText().toString().trim();
			realName=nameEdit.getText().toString().trim();
			phone=phoneEdit.getText().toString().trim();
			idCard=idCardEdit.getText().toString().trim();
			treatCard=treatCardEdit.getText().toString().trim();
			allergyHistory=allergyEdit.getText().toString().trim();
			//获取性别
			if (sexGroup.getCheckedRadioButtonId()==R.id.sex_male) sex="1"; else sex="2";			
			//判断身份证合理性
			if(idCard.equals("")||idCard.length()==15||idCard.length()==18||idCard.length()==0){
				// Reached only when the ID number is empty or 15 or 18 characters long; 17
				// characters, for example, goes to the else branch and posts code 5. After that,
				// only the first failing check is reported: name (2), then treatment card (3),
				// then phone (4).
				if(realName.equals(""))
				{
					Message msg=new Message();
					msg.what=2;
					handler.sendMessage(msg);
				}else
				if(treatCard.equals(""))
				{
					Message msg=new Message();
					msg.what=3;
					handler.sendMessage(msg);
				}					
				else if (phone.equals(""))
				{
					Message msg=new Message();
					msg.what=4;
					handler.sendMessage(msg);
				}else{
					// Address and allergy history may be empty; id comes from the stored userInfo.
					JSONObject params = new JSONObject();
					try{
						params.put("id", userInfo.getId().toString());
						params.put("sex", sex);
						params.put("age", "29");
						params.put("address", address);
						params.put("phone",phone);
						// Any letter in the ID number, such as a trailing x, is sent in upper
						// case.
						params.put("idCard", idCard.toUpperCase());
						params.put("realName", realName);
						params.put("treateCard", treatCard);
						params.put("allergyHistory",allergyHistory);
						params.put("medicareType",medicareType);
						// If a put throws first, the exception is only printed and no request is
						// sent.
						sendRequest(5, "api.user.user_update_info", params);
					}
					catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else{
				int i=idCard.length();
				Message msg=new Message();
				msg.what=5;
				handler.sendMessage(msg);
			}			
		}
	};

	/**
	 * Turns the posted codes into long toasts: 1 asks for the medicare card number, 2 for the real
	 * name, 3 for the treatment card, 4 for the phone; 5 reports a wrong ID length and 10001 a
	 * server error. It is created with the activity, so it runs on the main thread.
	 */
	protected Handler handler = new Handler(){
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{

				case 1:
				Toast.makeText(getApplicationContext(), "请输入医保卡号", Toast.LENGTH_LONG).show();		
				break;
				case 2:
				Toast.makeText(getApplicationContext(), "请输入真实姓名", Toast.LENGTH_LONG).show();
				break;
				case 3: 
				Toast.makeText(getApplicationContext(), "请输入就诊卡号", Toast.LENGTH_LONG).show();
				break;
				case 4: 
				Toast.makeText(getApplicationContext(), "请输入手机号码", Toast.LENGTH_LONG).show();
				break;
				case 5:
				Toast.makeText(getApplicationContext(), "身份证长度不对", Toast.LENGTH_LONG).show();
				break;
				case 10001:
					Toast.makeText(getApplicationContext(), "系统服务器出错，请稍后再试", Toast.LENGTH_LONG).show();
					break;
				default:
			}


		}
	};
	
	@Override
	public final void onTextViewReady(TextView backHeaderInfoText) {
		backHeaderInfoText.setText("个人中心");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);		
        setContentView(R.layout.treat_userinfo);
        sexGroup=(RadioGroup) findViewById(R.id.sex);
    	maleButton=	(RadioButton) findViewById(R.id.sex_male);
    	femaleButton=(RadioButton) findViewById(R.id.sex_female);
    	// showContent reads this object field by field right after the views are bound, so
    	// FrontPageActivity.userInfo must already be set when this screen opens.
    	userInfo=FrontPageActivity.userInfo;
    	
    	cardNoEdit=(EditText)findViewById(R.id.medicare_edit);
    	nameEdit=(EditText)findViewById(R.id.realname_edit);
    	idCardEdit=(EditText)findViewById(R.id.idcard_edit);
    	phoneEdit=(EditText)findViewById(R.id.phone_edit);
    	addressEdit=(EditText)findViewById(R.id.address_edit);
    	allergyEdit=(EditText)findViewById(R.id.allergy_edit);
    	treatCardEdit=(EditText)findViewById(R.id.treat_card);
    	submitButton=(Button)findViewById(R.id.user_login_forget_submit);
        
        //医保卡类型
	    medicareSpinner=(Spinner)findViewById(R.id.medicare_type);
	    adapter=new ArrayAdapter(this,android.R.layout.simple_spinner_item,medicareTypes);
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    medicareSpinner.setAdapter(adapter);
	    medicareSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
	    {
			// Stores the position, so the value sent is "0" or "1", never the label text.
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				//position表示当前选中内容的是第几项
				medicareType=String.valueOf(position);
			}
	
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
	    });
	    medicareSpinner.setVisibility(View.VISIBLE);
    	
    	initViews();
    	showContent();
    	
    	//提交信息
        submitButton.setOnClickListener(submitListener);
        
	}

	@Override
	public final void onResponse(JSONObject result, int tag) {
		// Any ret_code other than "0" leaves the form unchanged and shows nothing.
		JSONObject jObject=result.optJSONObject("return_params");
		if(jObject.optString("ret_code").equals("0"))
		{
			try {
				// If the model cannot be parsed, the exception is printed and the old userInfo is
				// kept, which is still published and shown.
				userInfo=new UserInfo(jObject.getJSONObject("model"));	
			} catch (JSONException e) {
				e.printStackTrace();
			}
			FrontPageActivity.userInfo=userInfo;
			// View and dialog work is posted with runOnUiThread, because Android allows it only on
			// the main thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showContent();
					AlertDialog.Builder builder = new AlertDialog.Builder(UserInfoDetailActivity.this);  
			        builder.setTitle("信息更新").setIcon(android.R.drawable.ic_dialog_info).setMessage("信息更新成功").setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {  
			            @Override  
			            public void onClick(DialogInterface dialog, int which) {  
			            }  
			        });  
			        AlertDialog dialog = builder.create();  
			        dialog.show();
					UserInfoDetailActivity.this.finish();

				}
			});
		}

	}
	
	/**
	 * Sex "1" checks the male button; any other value, including null, checks female, matching the
	 * submit listener, which sends "2" unless male is checked.
	 */
	private void showContent(){
		//设置默认值
	    cardNoEdit.setText(userInfo.getLoginName());
		nameEdit.setText(userInfo.getRealName());
		phoneEdit.setText(userInfo.getPhone());
		addressEdit.setText(userInfo.getAddress());
		idCardEdit.setText(userInfo.getIdcard());
		allergyEdit.setText(userInfo.getAllergyHistory());
		treatCardEdit.setText(userInfo.getTreateCard());
		if("1".equals(userInfo.getSex())){
			maleButton.setChecked(true);
		}else{
			femaleButton.setChecked(true);
		}
		// A null or empty card type selects position 0; otherwise the string is taken as a
		// position, so "1" selects the second entry, and a non-numeric value makes
		// Integer.parseInt throw.
		if(userInfo.getMedicareType()==null||"".equals(userInfo.getMedicareType())){
			medicareSpinner.setSelection(0);
		}else{
			int pos = Integer.parseInt(userInfo.getMedicareType());
	        medicareSpinner.setSelection(pos,true);
		}
	}
	
	/**
	 * Shows msg.obj, which must be a String, for codes -1 and 9999; other codes are ignored.
	 */
	@Override
	public final void handleRequestMessage(int what, Message msg) {
		switch (what) {
			case -1:
				Util.showMessage(this, (String)msg.obj, false);				
				break;
			case 9999:
				Util.showMessage(this, (String)msg.obj, false);
				break;
		}
	}
}
