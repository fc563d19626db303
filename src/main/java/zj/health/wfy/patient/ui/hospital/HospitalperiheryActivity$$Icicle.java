package zj.health.wfy.patient.ui.hospital;

import android.os.Bundle;

import zj.health.wfy.patient.date.HospitalLocationModel;

/**
 * Saves and restores only the location model, under a key prefixed with this class name.
 */
final class HospitalperiheryActivity$$Icicle {

	private static final String BASE_KEY = "zj.health.wfy.patient.ui.hospital.HospitalperiheryActivity$$Icicle.";

	private HospitalperiheryActivity$$Icicle() {
	}

	public static void saveInstanceState(HospitalperiheryActivity hospitalperipheryactivity, Bundle bundle) {
		bundle.putParcelable((new StringBuilder())
				.append(BASE_KEY).append("locationModel").toString(),
				hospitalperipheryactivity.locationModel);
	}

	public static void restoreInstanceState(
			HospitalperiheryActivity hospitalperipheryactivity, Bundle bundle) {
		// A null bundle leaves the current model unchanged.
		if (bundle == null)
			return;
		hospitalperipheryactivity.locationModel = (HospitalLocationModel) bundle
				.getParcelable((new StringBuilder()).append(BASE_KEY).append(
						"locationModel").toString());
	}

}
