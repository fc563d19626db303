package zj.health.wfy.patient.ui.hospital;

import android.view.View;
import zj.health.wfy.patient.R;

/**
 * Marks the new-area button selected and the old-area one unselected, swapping their text colours;
 * the map itself is not changed.
 */
class HospitalViewActivity$2 implements android.view.View.OnClickListener {

	HospitalViewActivity$2(HospitalViewActivity hospitalviewactivity) {
		super();
		activity = hospitalviewactivity;
	}

	@Override
	public void onClick(View v) {
		activity.oldAreaButton.setSelected(false);
		activity.oldAreaButton.setTextColor(activity.getResources().getColor(
				R.color.questioncolour));
		activity.newAreaButton.setSelected(true);
		activity.newAreaButton.setTextColor(activity.getResources().getColor(
				R.color.questioncolour_sel));
	}

	final HospitalViewActivity activity;
}
