package zj.health.wfy.patient.ui.hospital;

import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.util.ViewUtils;

/**
 * Switches to the old area; its coordinates are read from the model's altitude and accuracy
 * fields, which hold them for this purpose.
 */
class HospitalperiheryActivity$3 implements android.view.View.OnClickListener {

	HospitalperiheryActivity$3(HospitalperiheryActivity hospitalperipheryactivity) {
		super();
		activity = hospitalperipheryactivity;
	}

	@Override
	public void onClick(View v) {
		activity.newAreaButton.setSelected(false);
		activity.newAreaButton.setTextColor(activity.getResources().getColor(
				R.color.questioncolour));
		activity.oldAreaButton.setSelected(true);
		activity.oldAreaButton.setTextColor(activity.getResources().getColor(
				R.color.questioncolour_sel));
		// latitude comes from altitude and longitude from accuracy; searches then centre on this
		// point.
		activity.latitude = activity.locationModel.altitude;
		activity.longitude = activity.locationModel.accuracy;
		activity.centerPoint = new GeoPoint((int) (activity.latitude * 1000000D),
				(int) (activity.longitude * 1000000D));
		ViewUtils.setGone(activity.settingButton, true);
		activity.mapController.setCenter(activity.centerPoint);
		// Clearing removes earlier search results before the marker is redrawn.
		activity.mapView.getOverlays().clear();
		activity.bankButton.setEnabled(true);
		activity.hotelButton.setEnabled(true);
		activity.medicineButton.setEnabled(true);
		activity.stationButton.setEnabled(true);
		activity.mapController.setZoom(16F);
		activity.showHospitalMarker();
	}

	final HospitalperiheryActivity activity;
}
