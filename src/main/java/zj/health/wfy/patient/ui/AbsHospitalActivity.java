/*
 * Adds three hospital buttons on top of the home and account buttons. One opens a detail screen
 * with the extras from BMapApiApp.hospitalBundle, and the other two open location and surroundings
 * screens with BMapApiApp.locationModel under the key "model". These static values are read when a
 * button is clicked, so they must be filled in before the user taps.
 */
package zj.health.wfy.patient.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.hospital.BMapApiApp;
import zj.health.wfy.patient.ui.hospital.HospitalLocationActivity;
import zj.health.wfy.patient.ui.hospital.HospitalViewActivity;
import zj.health.wfy.patient.ui.hospital.HospitalperiheryActivity;

/**
 * 带医院相关按钮的界面基类
 */
public abstract class AbsHospitalActivity extends AbsCommonActivity {
	protected Button viewButton;// 医院界面按钮
	protected Button locationButton;// 医院定位按钮
	protected Button peripheryButton;// 周围地区
	Context hospitalContext;// 上下文的设置

	// 上下文相关设置

	public final void setContext(Context context) {
		// initViews sets hospitalContext back to this, so a context passed here only sticks if
		// setContext is called after initViews.
		this.hospitalContext = context;
	}

	// 按钮监听事件，点击按钮跳转界面
	@Override
	protected void initViews() {
		// super.initViews wires home and account first; the layout must also hold R.id.view,
		// R.id.location and R.id.periphery, or the setOnClickListener calls below fail on null.
		super.initViews();
		hospitalContext = this;
		viewButton = (Button) findViewById(R.id.view);
		locationButton = (Button) findViewById(R.id.location);
		peripheryButton = (Button) findViewById(R.id.periphery);

		viewButton.setOnClickListener(new OnClickListener() {// 医院界面按钮（查看医院详细信息）

					@Override
					public void onClick(View v) {// 点击事件
						Intent viewIntent = new Intent(hospitalContext,
								HospitalViewActivity.class);
						viewIntent.putExtras(BMapApiApp.hospitalBundle);
						startActivity(viewIntent);
					}
				});

		locationButton.setOnClickListener(new OnClickListener() {// 医院定位按钮

					@Override
					public void onClick(View v) {
						Intent locationIntent = new Intent(hospitalContext,
								HospitalLocationActivity.class);
						locationIntent.putExtra("model",
								BMapApiApp.locationModel);
						startActivity(locationIntent);
					}
				});

		peripheryButton.setOnClickListener(new OnClickListener() {// 周围地区按钮

					@Override
					public void onClick(View v) {
						Intent peripheryIntent = new Intent(hospitalContext,
								HospitalperiheryActivity.class);
						peripheryIntent.putExtra("model",
								BMapApiApp.locationModel);
						startActivity(peripheryIntent);
					}
				});
	}

}
