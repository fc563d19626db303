package zj.health.wfy.patient.ui.hospital;

import android.content.Intent;
import android.view.View;

import zj.health.wfy.patient.ui.FrontPageActivity;

/**
 * Back button listener that opens the front page.
 */
class HospitalperiheryActivity$1 implements android.view.View.OnClickListener {

	HospitalperiheryActivity$1(HospitalperiheryActivity hospitalperipheryactivity) {
		super();
		activity = hospitalperipheryactivity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, FrontPageActivity.class));
	}

	final HospitalperiheryActivity activity;
}
