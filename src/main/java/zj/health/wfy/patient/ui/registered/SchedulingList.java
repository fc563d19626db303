/*
 * Shows one doctor's bookable numbers for a schedule and starts the booking flow. onCreate fills
 * the headers and doctor name from the intent, then requests the number list with doctor_id and
 * scheduling_id. onResponse parses the doctor note and reservation array into reservations and
 * binds them to the list on the UI thread. Tapping a row stores its time and number in the static
 * FrontPageActivity.registrationInfo and opens TypeActivity for a result. onActivityResult passes
 * the returned button id to onClick, which sets the person type and opens the next screen, so the
 * row must be chosen first.
 */
package zj.health.wfy.patient.ui.registered;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.SchedulingAdapter;
import zj.health.wfy.patient.date.ReservationItem;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.ui.info.InformationActivity;
import zj.health.wfy.patient.ui.info.UserLoginActivity;
import zj.health.wfy.patient.util.InfoUtil;

/**
 * @描述：挂号管理-医生排班-获取预约号列表。
 * */
public class SchedulingList extends AbsCommonActivity implements OnClickListener{
	Calendar calendar = Calendar.getInstance();
	int mode = 0;
	
	/**
	 * Starts empty and is replaced by the response's doctor_info; optString yields an empty string
	 * when the key is absent.
	 */
	String doctorInfo = "";	// 医生说明
	ListView listView;
	/**
	 * Holds ReservationItem objects in server order; list positions index straight into it.
	 */
	List reservations = new ArrayList();
	TextView doctorInfoView;	// 医生说明文本框
	TextView doctorNameView;	// 该医生姓名
	TextView reservationNoView;	// 预约号
	TextView reservationTimeView;// 预约时间
	Button expandButton;
	
	@Override
	public final void onTextViewReady(TextView tv) {
		tv.setText("\u533b\u751f\u6392\u73ed");
	}
	
	/**
	 * 消息处理。
	 * */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			LayoutInflater inflater = LayoutInflater.from(SchedulingList.this);
			
			// Messages 0 and 1 do the same thing: open TypeActivity with request code 1, the code
			// onActivityResult checks for.
			switch (msg.what) {
			case 0:	//未登录。
			case 1:		//已登录。两者均跳转到登记类型选择页面。
				startActivityForResult(new Intent(SchedulingList.this, TypeActivity.class), 1);
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scheduling_list);
		
		reservationNoView = (TextView)findViewById(R.id.tvNo);
		reservationNoView.setText("\u9884\u7ea6\u53f7");
		
		reservationTimeView = (TextView)findViewById(R.id.tvTime);
		reservationTimeView.setText("\u9884\u7ea6\u65f6\u95f4");
		// 填写医生姓名。
		doctorNameView = (TextView)findViewById(R.id.detailItemDoctorName);
		// The caller must put the doctor's name in the "doctor_name" extra.
		doctorNameView.setText(getIntent().getStringExtra("doctor_name"));
		
		expandButton = (Button)findViewById(R.id.btnDoctorExpand);
		doctorInfoView = (TextView)findViewById(R.id.detailItemDoctorIntro);
		expandButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Lifts the line limit so the full doctor introduction shows.
				doctorInfoView.setMaxLines(Integer.MAX_VALUE);
			}
		});
		
		initViews();
		
		try {
			JSONObject o = new JSONObject();
			// The doctor id comes from the "id" extra and the schedule from "scheduling_id".
			o.put("doctor_id", getIntent().getStringExtra("id"));
			o.put("scheduling_id", getIntent().getStringExtra("scheduling_id"));
			/**
			 * 向服务器发起请求 -- 用于获取医生说明以及预约号列表。
			 * */
			sendRequest(5, "api.wfy.order.reservation.number.list", o);
		} catch (Exception e) {
			// A failure here is only logged, so no request is sent and the list stays empty.
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		// Closes a popup still showing when the screen comes back to the front.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		super.onResume();
	}
	
	@Override
	public final void onResponse(JSONObject data, int key) {
		// Cleared first so a repeated response replaces the rows instead of appending to them.
		reservations.clear();
		// 首先获得服务器返回的医生说明与预约列表。
		try {
			// A missing return_params or reservation throws, is caught below and leaves the list
			// empty; if the third of five items fails, the first two are kept.
			JSONObject jo = data.getJSONObject("return_params");
			doctorInfo = jo.optString("doctor_info");
			JSONArray jsonarray = jo.getJSONArray("reservation");
			if (jsonarray != null && jsonarray.length() > 0) {
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject jsonobject = jsonarray.getJSONObject(i);
					ReservationItem item = new ReservationItem(jsonobject);
					reservations.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// View changes are posted to the UI thread.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The note view is only overwritten when the server sent a non-empty note, so the
				// layout's own text stays otherwise.
				if (!doctorInfo.equals("") && doctorInfo != null) {
					doctorInfoView.setText(doctorInfo);
				}
				// A new adapter is built on every response from the current reservations.
				listView = (ListView)findViewById(android.R.id.list);
				SchedulingAdapter adapter = new SchedulingAdapter(SchedulingList.this, reservations);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new OnItemClickListener() {
			
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 点击的position
						// 已经被选择的预约 
						ReservationItem ri = (ReservationItem) reservations.get(position);
						// Time and number go into the shared static registration object that later
						// steps of the flow fill in further.
						FrontPageActivity.registrationInfo.setReservationTime(ri.getReservationTime());	//设置预约时间。
						FrontPageActivity.registrationInfo.setReservationNo(ri.getReservationNo());
						// The login flag only picks the message code; both codes lead to
						// TypeActivity.
						if (!InformationActivity.isLoggedIn) {
							messageHandler.sendEmptyMessage(0);
						} else {
							messageHandler.sendEmptyMessage(1);
						}
					}
				});
			}
		});
	}
	
	/**
	 * 登记类型页面返回所选按钮，由onClick处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 (TypeActivity) is handled; the login screen's code 1000 is ignored
		// here.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// A throwaway View carries the returned button id so onClick can reuse its switch. The
			// default id 0 matches no case, because resource ids are never 0. Example: a returned
			// btnAddPerson sets person type 2 and opens InfoWrite.
			View button = new View(this);
			button.setId(data.getIntExtra("button", 0));
			onClick(button);
		}
	}

	PopupWindow popupWindow;
	/**
	 * 按返回键时关闭弹出窗口。
	 * */
	OnKeyListener keyListener = new OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			return false;
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnSubmitPerson:
				// Person type 1 copies name, phone, patient code and ID card from the login info
				// when present. Otherwise registrationInfo keeps whatever values it already held.
				FrontPageActivity.registrationInfo.setPersonType(1);
				if (InfoUtil.getLoginInfo() != null) {
					FrontPageActivity.registrationInfo.setName(InfoUtil.getLoginInfo().getName());
			    	FrontPageActivity.registrationInfo.setPhone(InfoUtil.getLoginInfo().getPhone());
					FrontPageActivity.registrationInfo.setPatientId(InfoUtil.getLoginInfo().getPatientCode());
					FrontPageActivity.registrationInfo.setIdCardNo(InfoUtil.getLoginInfo().getIdCard());
				}
				startActivity(new Intent(SchedulingList.this, RegisteredSubmit.class));
				break;
			case R.id.btnAddPerson:
				// The add-person and history-contact buttons both set person type 2 and differ
				// only in the next screen.
				FrontPageActivity.registrationInfo.setPersonType(2);
				startActivity(new Intent(SchedulingList.this, InfoWrite.class));
				break;
			case R.id.btnSelectHistoryConnectPerson:
				// 历史联系人。
				FrontPageActivity.registrationInfo.setPersonType(2);
				startActivity(new Intent(SchedulingList.this, HistoryConnectPerson.class));
				break;
			case R.id.registerButton:
				// Opens login with request code 1000.
				startActivityForResult(new Intent(SchedulingList.this, UserLoginActivity.class), 1000);
				break;
			case R.id.btnPopupCancel:
				popupWindow.dismiss();
				break;
			case R.id.btnCall:
				// ACTION_CALL dials immediately rather than showing the dialer, which needs the
				// CALL_PHONE permission.
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:12580"));
				startActivity(intent);
				break;
		}		
	}

}
