package zj.health.wfy.patient.ui.hospital;

import android.view.View;

/**
 * Routes the bank button click to the shared category handler.
 */
class HospitalperiheryActivity$$ViewInjector$1 implements android.view.View.OnClickListener {

	@Override
	public void onClick(View view) {
		activity.medicineStore(view);
	}

	private final HospitalperiheryActivity activity;

	HospitalperiheryActivity$$ViewInjector$1(HospitalperiheryActivity hospitalperipheryactivity) {
		activity = hospitalperipheryactivity;
	}
}
