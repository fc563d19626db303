/*
 * Confirms a booking held in the shared FrontPageActivity.registrationInfo and submits it.
 * onCreate copies its non-null fields into the summary views and wires the submit button. The
 * request depends on the person type: type 1 carries the patient id, and any other type carries
 * name, phone, sex and doctor name. onResponse checks ret_code and hands the outcome to a Handler.
 * On success the Handler opens the matching history screen and finishes; on failure it shows the
 * server's message and opens RegisteredType.
 */
package zj.health.wfy.patient.ui.registered;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;

public class RegisteredSubmit extends AbsCommonActivity {
	Button submitButton;
	TextView deptNameView, doctorNameView, timeView, numberView,
			patientNameView, phoneView, cardView;
	/**
	 * Set from ret_info in onResponse before message 1 is sent, so the failure toast shows the
	 * text from that response.
	 */
	String errorMessage = "";
	String type = "";
	// handler message
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(RegisteredSubmit.this, "挂号成功", Toast.LENGTH_SHORT).show();
				// 2: visitor without login
				if (FrontPageActivity.registrationInfo.getPersonType() == 2) {
					Intent intent = new Intent(RegisteredSubmit.this,
							UnloginRegisteredHistoryList.class);
					intent.putExtra("name", FrontPageActivity.registrationInfo.getName());
					intent.putExtra("phone", FrontPageActivity.registrationInfo.getPhone());
					startActivity(intent);
				} else {
					startActivity(new Intent(RegisteredSubmit.this,
							RegisteredHistoryList.class));

				}
				// The activity finishes only on success. On failure it stays in the back stack
				// beneath RegisteredType.
				finish();
				break;

			case 1:
				Toast.makeText(RegisteredSubmit.this, errorMessage, Toast.LENGTH_SHORT).show();
				startActivity(new Intent(RegisteredSubmit.this,
						RegisteredType.class));
				break;
			}
		}
	};

	@Override
	public final void onTextViewReady(TextView titleTextView) {
		titleTextView.setText("挂号信息确认");
	}

	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wfy_regist_submit);
		initViews();
		type = getIntent().getStringExtra("type");
		submitButton = (Button) findViewById(R.id.wfy_current_regist_submit);
		submitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					JSONObject params = new JSONObject();
					// The scheduling id, reservation time and reservation number go into both
					// request variants. registrationInfo is read at click time, so the request
					// reflects its state at that moment.
					params.put("scheduling_id",
							FrontPageActivity.registrationInfo.getSchedulingId());
					params.put("reservation_time",
							FrontPageActivity.registrationInfo.getReservationTime());
					params.put("reservation_no",
							FrontPageActivity.registrationInfo.getReservationNo());
					// 1: logged-in member
					if (FrontPageActivity.registrationInfo
							.getPersonType() == 1) {
						params.put("patient_id", FrontPageActivity.registrationInfo.getPatientId());
						sendRequest(5,
								"api.wfy.order.save.reservation", params);
					} else {
						params.put("name", FrontPageActivity.registrationInfo
								.getName());
						params.put("phone", FrontPageActivity.registrationInfo
								.getPhone());
						params.put("sex", FrontPageActivity.registrationInfo.getSex());
						params.put("doctor_name",
								FrontPageActivity.registrationInfo.getDoctorName());
						sendRequest(5,
								"api.wfy.order.save.reservation.extra", params);
					}
				} catch (Exception e) {
					// A JSONException or a null registrationInfo lands here, and no request goes
					// out.
					e.printStackTrace();
				}

			}
		});
		deptNameView = (TextView) findViewById(R.id.current_submit_patient_card_number);
		// Each summary view is filled only when its value is non-null; otherwise it keeps the
		// layout's default text.
		if (FrontPageActivity.registrationInfo.getDeptName() != null) {
			deptNameView.setText(FrontPageActivity.registrationInfo.getDeptName());
		}
		doctorNameView = (TextView) findViewById(R.id.doctor_pic);
		if (FrontPageActivity.registrationInfo.getDoctorName() != null) {
			doctorNameView.setText(FrontPageActivity.registrationInfo.getDoctorName());
		}
		timeView = (TextView) findViewById(R.id.doctor_reservation_number);
		if (FrontPageActivity.registrationInfo.getReservationTime() != null) {
			timeView.setText(FrontPageActivity.registrationInfo.getReservationTime());
		}
		numberView = (TextView) findViewById(R.id.doctor_reservation_spot_time);
		if (FrontPageActivity.registrationInfo.getReservationNo() != null) {
			numberView.setText(FrontPageActivity.registrationInfo.getReservationNo());
		}
		patientNameView = (TextView) findViewById(R.id.current_submit_patient_name);
		if (FrontPageActivity.registrationInfo.getName() != null) {
			patientNameView.setText(FrontPageActivity.registrationInfo
					.getName());
		}
		cardView = (TextView) findViewById(R.id.current_submit_patient_id);
		if (FrontPageActivity.registrationInfo.getIdCardNo() != null) {
			cardView.setText(FrontPageActivity.registrationInfo.getIdCardNo());
		}
		phoneView = (TextView) findViewById(R.id.current_patient_name);
		if (FrontPageActivity.registrationInfo.getPhone() != null) {
			phoneView.setText(FrontPageActivity.registrationInfo.getPhone());
		}
	}

	@Override
	public final void onResponse(JSONObject json, int flag) {
		try {
			JSONObject retobj = (JSONObject) json.get("return_params");
			// Any ret_code other than the string "0", including a missing one, takes the failure
			// path. If ret_info is absent, opt returns null and toString throws. The catch below
			// then drops the response and no message is sent.
			if ("0".equals(retobj.opt("ret_code"))) {
				handler.sendEmptyMessage(0);
			} else {
				errorMessage = retobj.opt("ret_info").toString();
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
