package zj.health.wfy.patient.ui.hospital;

import android.view.View;
import zj.health.wfy.patient.R;

/**
 * Marks the old-area button selected and the new-area one unselected, swapping their text colours;
 * the map is not changed.
 */
class HospitalViewActivity$3 implements android.view.View.OnClickListener {

	HospitalViewActivity$3(HospitalViewActivity hospitalviewactivity) {
		super();
		activity = hospitalviewactivity;
	}

	@Override
	public void onClick(View v) {
		activity.newAreaButton.setSelected(false);
		activity.newAreaButton.setTextColor(activity.getResources().getColor(
				R.color.questioncolour));
		activity.oldAreaButton.setSelected(true);
		activity.oldAreaButton.setTextColor(activity.getResources().getColor(
				R.color.questioncolour_sel));
	}

	final HospitalViewActivity activity;
}
