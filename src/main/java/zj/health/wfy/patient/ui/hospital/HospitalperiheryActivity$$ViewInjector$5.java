package zj.health.wfy.patient.ui.hospital;

import android.view.View;

/**
 * Routes the setting button click to the sliding layer toggle.
 */
class HospitalperiheryActivity$$ViewInjector$5 implements android.view.View.OnClickListener {

	@Override
	public void onClick(View view) {
		activity.toggleLayer();
	}

	private final HospitalperiheryActivity activity;

	HospitalperiheryActivity$$ViewInjector$5(HospitalperiheryActivity hospitalperipheryactivity) {
		activity = hospitalperipheryactivity;
	}
}
