/*
 * Collects a new booker's name, sex and phone and checks them in a fixed order. Errors are shown
 * through messageHandler codes. On success it writes the values into the shared
 * FrontPageActivity.registrationInfo, clears the ID card number and patient id, and saves the name
 * and phone as a PeopleInfo through PeopleHelper. It then opens RegisteredSubmit.
 */
package zj.health.wfy.patient.ui.registered;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.ui.registered.history_person.PeopleHelper;
import zj.health.wfy.patient.ui.registered.history_person.PeopleInfo;
import zj.health.wfy.patient.util.Util;

/**
 * 挂号人信息的填写
 * */
public class InfoWrite extends AbsCommonActivity {

    RadioButton maleRadio;// 男
    RadioButton femaleRadio;// 女
    EditText nameInput; // 姓名
    EditText phoneInput;// 手机号码
    Button submitButton;// 提交

    /**
     * Turns codes 0–3, sent from the submit click, into toasts for an empty name, no sex chosen,
     * an empty phone and an invalid phone.
     */
    Handler messageHandler = new Handler() {

	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	    case 0:
		Toast.makeText(InfoWrite.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
		break;
	    case 1:
		Toast.makeText(InfoWrite.this, "请选择性别", Toast.LENGTH_SHORT).show();
		break;
	    case 2:
		Toast.makeText(InfoWrite.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
		break;
	    case 3:
		Toast.makeText(InfoWrite.this, "手机号码不合法", Toast.LENGTH_SHORT).show();
		break;
	    }
	}
    };

    @Override
    public final void onTextViewReady(TextView tv) {
	tv.setText("挂号人信息");
    };

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
    	ActivityManager.getInstance().addActivity(this);
	super.onCreate(savedInstanceState);
	setContentView(R.layout.information_write);
	initViews();
	maleRadio = (RadioButton) findViewById(R.id.sex_male_radiobtn);
	femaleRadio = (RadioButton) findViewById(R.id.sex_female_radiobtn);
	nameInput = (EditText) findViewById(R.id.name_input_text);
	phoneInput = (EditText) findViewById(R.id.phone_number_input_text);
	submitButton = (Button) findViewById(R.id.submit_btn);
	submitButton.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// Only the first failing check toasts, in the order name, sex, empty phone, phone format.
		if (nameInput.getText().toString().equals("")) {
		    messageHandler.sendEmptyMessage(0);
		} else if (!(maleRadio.isChecked()) && !(femaleRadio.isChecked())) {
		    messageHandler.sendEmptyMessage(1);
		} else if (phoneInput.getText().toString().equals("")) {
		    messageHandler.sendEmptyMessage(2);
		} else if (!Util.isPhoneNumber(phoneInput.getText().toString())) {
		    messageHandler.sendEmptyMessage(3);
		} else {
		    // Results go into the shared registrationInfo that the submit screen reads, so they must
		    // be set before it starts.
		    FrontPageActivity.registrationInfo.setName(nameInput.getText().toString());
		    if (maleRadio.isChecked()) {
			// Sex is stored as "1" for male and "2" otherwise; the sex check above guarantees one
			// radio button is checked.
			FrontPageActivity.registrationInfo.setSex("1");
		    }else{
			FrontPageActivity.registrationInfo.setSex("2");
		    }
		    
		    FrontPageActivity.registrationInfo.setPhone(phoneInput.getText().toString());
		    // A new person has no ID number or patient number of an earlier booking.
		    FrontPageActivity.registrationInfo.setIdCardNo(null);
		    FrontPageActivity.registrationInfo.setPatientId(null);
		    // The new person is kept among the saved persons for later bookings.
		    PeopleInfo person = new PeopleInfo();
		    person.setUsername(nameInput.getText().toString());
		    person.setPhone(phoneInput.getText().toString());
		    // open() returns the PeopleHelper used for the insert, which is closed right after.
		    PeopleHelper people = new PeopleHelper(InfoWrite.this).open();
		    people.insert(person);
		    people.close();
		    // This screen is not finished, so back from the submit screen returns here.
		    startActivity(new Intent(InfoWrite.this,
			    RegisteredSubmit.class));
		}
	    }
	});
    }
}
