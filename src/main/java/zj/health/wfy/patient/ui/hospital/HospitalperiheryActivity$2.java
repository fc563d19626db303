package zj.health.wfy.patient.ui.hospital;

import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.util.ViewUtils;

/**
 * Switches to the new area: recentres on the model's latitude and longitude, clears all overlays,
 * re-enables every category button and redraws the hospital marker.
 */
class HospitalperiheryActivity$2 implements android.view.View.OnClickListener {

	HospitalperiheryActivity$2(HospitalperiheryActivity hospitalperipheryactivity) {
		super();
		activity = hospitalperipheryactivity;
	}

	@Override
	public void onClick(View v) {
		activity.oldAreaButton.setSelected(false);
		activity.oldAreaButton.setTextColor(activity.getResources().getColor(
				R.color.questioncolour));
		activity.newAreaButton.setSelected(true);
		activity.newAreaButton.setTextColor(activity.getResources().getColor(
				R.color.questioncolour_sel));
		// Later searches use these coordinates, so they follow the selected area.
		activity.latitude = activity.locationModel.latitude;
		activity.longitude = activity.locationModel.longitude;
		activity.centerPoint = new GeoPoint((int) (activity.latitude * 1000000D),
				(int) (activity.longitude * 1000000D));
		ViewUtils.setGone(activity.settingButton, true);
		activity.mapController.setCenter(activity.centerPoint);
		activity.mapView.getOverlays().clear();
		activity.bankButton.setEnabled(true);
		activity.hotelButton.setEnabled(true);
		activity.medicineButton.setEnabled(true);
		activity.stationButton.setEnabled(true);
		// Resets the zoom to the same level used at start-up.
		activity.mapController.setZoom(16F);
		activity.showHospitalMarker();
	}

	final HospitalperiheryActivity activity;
}
