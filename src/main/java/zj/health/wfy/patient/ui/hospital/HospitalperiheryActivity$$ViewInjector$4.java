package zj.health.wfy.patient.ui.hospital;

import android.view.View;

/**
 * Routes the station button click to the shared category handler.
 */
class HospitalperiheryActivity$$ViewInjector$4 implements android.view.View.OnClickListener {

	@Override
	public void onClick(View view) {
		activity.medicineStore(view);
	}

	private final HospitalperiheryActivity activity;

	HospitalperiheryActivity$$ViewInjector$4(HospitalperiheryActivity hospitalperipheryactivity) {
		activity = hospitalperipheryactivity;
	}
}
