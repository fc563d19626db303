/*
 * Shows one past reservation and lets the user cancel it. The record is not passed in the Intent.
 * It is read from RegisteredHistoryList's static historyItems at selectedPosition, so that list
 * must still hold the record when this screen opens. Cancelling sends the record's reservation id
 * to api.wfy.delete.reversation. onResponse turns ret_code into Handler message 0 or 1: message 0
 * removes the record from the shared list and reopens a history screen, and message 1 reports
 * failure.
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
import zj.health.wfy.patient.adapter.HistoryRegesitListAdapter;
import zj.health.wfy.patient.date.HistoryRegesitItem;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;

public class RegisteredHistoryDetail extends AbsCommonActivity {
	TextView deptNameView, patientNameView, dateView, timeView, numberView,
			doctorNameView, statusView;
	Button cancelButton;
	HistoryRegesitItem item;
	// handler message
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(RegisteredHistoryDetail.this, "取消成功", Toast.LENGTH_SHORT).show();
				// The cancelled record is removed from the shared list at selectedPosition.
				// selectedPosition is then set back to -1, its starting value.
				RegisteredHistoryList.historyItems.remove(RegisteredHistoryList.selectedPosition);
				RegisteredHistoryList.selectedPosition = -1;
				// The "flag" extra picks the return screen. "-1" opens
				// UnloginRegisteredHistoryList and forwards the name and phone extras. Any other
				// value, such as the "0" sent by RegisteredHistoryList, opens
				// RegisteredHistoryList.
				if (getIntent().getStringExtra("flag").equals("-1")) {
					Intent intent = new Intent(RegisteredHistoryDetail.this,
							UnloginRegisteredHistoryList.class);
					intent.putExtra("name",
							getIntent().getStringExtra("name"));
					intent.putExtra("phone", getIntent()
							.getStringExtra("phone"));
					startActivity(intent);
				} else {
					Intent intent = new Intent(RegisteredHistoryDetail.this,
							RegisteredHistoryList.class);
					startActivity(intent);
				}
				break;

			case 1:
				Toast.makeText(RegisteredHistoryDetail.this, "取消失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public final void onTextViewReady(TextView titleTextView) {
		titleTextView.setText("预约详情");
	}

	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wfy_current_regist_detail);
		initViews();

		deptNameView = (TextView) findViewById(R.id.deptName);
		patientNameView = (TextView) findViewById(R.id.current_submit_patient_id);
		dateView = (TextView) findViewById(R.id.current_submit_patient_card_number);
		timeView = (TextView) findViewById(R.id.time);
		numberView = (TextView) findViewById(R.id.doctor_reservation_number);
		doctorNameView = (TextView) findViewById(R.id.doctor_reservation_spot_time);
		statusView = (TextView) findViewById(R.id.doctor_reservation_spot_book_number);
		// selectedPosition must be a valid index into historyItems; at its starting value of -1,
		// get throws IndexOutOfBoundsException.
		item = (HistoryRegesitItem) RegisteredHistoryList.historyItems
				.get(RegisteredHistoryList.selectedPosition);
		deptNameView.setText(item.getPatientName());
		// The ID card number comes from the shared registrationInfo, not from the record. It is
		// left unset when registrationInfo or its card number is null.
		if (FrontPageActivity.registrationInfo != null) {
			if (FrontPageActivity.registrationInfo.getIdCardNo() != null) {
				patientNameView.setText(FrontPageActivity.registrationInfo.getIdCardNo());
			}
		}
		dateView.setText(item.getDeptName());
		timeView.setText(item.getDoctorName());
		numberView.setText(item.getTime());
		doctorNameView.setText(item.getReservationNo());
		// The raw status code is turned into display text through
		// HistoryRegesitListAdapter.statusNames.
		statusView.setText((CharSequence) HistoryRegesitListAdapter.statusNames.get(item.getStatus()));
		cancelButton = (Button) findViewById(R.id.wfy_current_regist_submit);
		// The cancel button is made visible for status "1" or "2". For any other status, its
		// visibility is left as the layout sets it.
		if ("1".equals(item.getStatus()) || "2".equals(item.getStatus())) {
			cancelButton.setVisibility(View.VISIBLE);
		}
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 取消预约
				try {
					JSONObject params = new JSONObject();
					params.put("reservation_id", item.getReservationId());
					sendRequest(5, "api.wfy.delete.reversation", params);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public final void onResponse(JSONObject json, int flag) {
		try {
			JSONObject retobj = (JSONObject) json.get("return_params");
			// opt returns null when ret_code is absent, so that case counts as failure, like any
			// value other than the string "0". A response without return_params makes get throw;
			// the exception is caught and no message is sent.
			if ("0".equals(retobj.opt("ret_code"))) {
				handler.sendEmptyMessage(0);
			} else {
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
