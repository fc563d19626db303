/*
 * Shows one doctor's profile. onCreate sends "api.hospital.find_doctor" with the "id" extra, and
 * onResponse wraps the returned "doctor" object in a DoctorInfo and fills the layout's text views
 * on the UI thread. The photo is then fetched on a separate thread and placed in the image view,
 * with a bundled default face when the download returns nothing. The title bar shows the "name"
 * extra, not a value from the response.
 */
package zj.health.wfy.patient.ui.faculty;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.date.DoctorInfo;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.util.FileCache;

/**
 * 医生详细页面
 */
public class DoctorDetailActivity extends AbsCommonActivity {

	TextView nameView;
	TextView titleView;
	TextView hospitalView;
	TextView departmentView;
	TextView workView;
	TextView educationView;
	TextView adviceView;
	ImageView photoView;
	// 医生信息
	DoctorInfo doctorInfo = null;

	@Override
	public final void onTextViewReady(TextView textView) {
		textView.setText(getIntent().getStringExtra("name"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.doctor_detail);

		// If the extra is missing, id 0 is sent to the server.
		int intent_id = getIntent().getIntExtra("id", 0);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", intent_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendRequest(1, "api.hospital.find_doctor", jsonObject);

		initViews();
	}

	@Override
	public final void onResponse(JSONObject json, int pageIndex) {
		// optJSONObject gives null when "doctor" is absent or not an object, and DoctorInfo
		// receives that value as it is.
		JSONObject doctorObject = json.optJSONObject("doctor");
		doctorInfo = new DoctorInfo(doctorObject);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Views are looked up inside the UI-thread runnable, after setContentView in
				// onCreate has built them.
				nameView = (TextView) findViewById(R.id.doctor_name);
				titleView = (TextView) findViewById(R.id.doctor_title);
				hospitalView = (TextView) findViewById(R.id.doctor_hospital);
				departmentView = (TextView) findViewById(R.id.doctor_part);
				photoView = (ImageView) findViewById(R.id.doctor_photo);
				educationView = (TextView) findViewById(R.id.doctor_education);
				workView = (TextView) findViewById(R.id.doctor_work);
				adviceView = (TextView) findViewById(R.id.doctor_advice);
				nameView.setText(doctorInfo.name);
				// Each optional field is set only when it is non-null and non-empty, so blank
				// values leave the layout's own text in place; only the name is set
				// unconditionally.
				if (doctorInfo.position != null && !"".equals(doctorInfo.position)) {
					titleView.setText(doctorInfo.position);
				}
				if (doctorInfo.especialSkill != null && !"".equals(doctorInfo.especialSkill)) {
					hospitalView.setText(doctorInfo.especialSkill);
				}
				if (doctorInfo.departmentName != null && !"".equals(doctorInfo.departmentName)) {
					departmentView.setText(doctorInfo.departmentName);
				}
				if (doctorInfo.place != null && !"".equals(doctorInfo.place)) {
					workView.setText(doctorInfo.place);
				}
				if (doctorInfo.workTime != null && !"".equals(doctorInfo.workTime)) {
					educationView.setText(doctorInfo.workTime);
				}
				if (doctorInfo.registerFee != null && !"".equals(doctorInfo.registerFee)) {
					adviceView.setText(doctorInfo.registerFee);
				}

				// The photo path from the server is appended to a fixed host; it is downloaded on a
				// worker thread and shown on the UI thread.
				new Thread() {
					@Override
					public void run() {
						final Drawable drawable = FileCache.downloadDrawable(zj.health.wfy.utils.Util.serverUrl("https://api.health-portal.example") + doctorInfo.photo);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// A null download result falls back to the bundled doctor_face
								// image; either branch replaces the image view's content.
								if (drawable != null) {
									photoView.setImageDrawable(drawable);
								} else {
									photoView.setImageDrawable(getResources().getDrawable(R.drawable.doctor_face));
								}
							}
						});
					}
				}.start();

			}
		});
	}
}
