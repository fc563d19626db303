/*
 * Entry screen for choosing how to register: each of three buttons opens a different next screen
 * (department class list, doctor search, or HisRegistTypeActivity). The back key starts
 * FrontPageActivity instead. onCreate registers the activity with ActivityManager, sets the
 * layout, runs the base-class initViews, and only then looks up and wires the buttons.
 */
package zj.health.wfy.patient.ui.registered;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;

public class RegisteredType extends AbsCommonActivity {
	
	/**
	 * Base-class callback that supplies the title text for this screen.
	 */
	@Override
	public final void onTextViewReady(TextView tv) {
		tv.setText("\u6302\u53f7\u65b9\u5f0f");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always starts FrontPageActivity; any other key only falls through to the false
		// return.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, FrontPageActivity.class));
		}
		// Returning false reports the key as not handled by this method, for every key code.
		return false;
	}
	
	Button departmentButton;
	Button doctorButton;
	Button hisRegistButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The activity is added to the shared ActivityManager before any layout work.
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registered_type);
		initViews();
		// The lookups run after setContentView, so the ids resolve against this screen's layout.
		departmentButton = (Button)findViewById(R.id.button1);
		doctorButton = (Button)findViewById(R.id.btnDoctor);
		hisRegistButton = (Button)findViewById(R.id.button2);
		
		departmentButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(RegisteredType.this, RegisteredDepartmentClassList.class));
			}
		});
		
		doctorButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(RegisteredType.this, DoctorSearchList.class));
			}
		});
		
		hisRegistButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The start is posted through runOnUiThread rather than called directly in the
				// click handler.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						startActivity(new Intent(RegisteredType.this, HisRegistTypeActivity.class));
					}
				});
			}
		});
	}
}
