/*
 * Saves and restores the `locationModel` field of the periphery activity through a Bundle under a
 * class-specific key. The activity calls these helpers from its state-saving and creation paths,
 * so the model survives recreation.
 */
package zj.health.wfy.patient.ui.hospital;

import android.os.Bundle;

import zj.health.wfy.patient.date.HospitalLocationModel;

final class HospitalperiheryActivity$$Icicle {

	/**
	 * Key prefix that makes the stored entry unique to this class.
	 */
	private static final String BASE_KEY = "zj.health.wfy.patient.ui.hospital.HospitalperiheryActivity$$Icicle.";

	private HospitalperiheryActivity$$Icicle() {
	}

	public static void saveInstanceState(HospitalperiheryActivity target, Bundle bundle) {
		bundle.putParcelable(BASE_KEY + "locationModel",
				target.locationModel);
	}

	public static void restoreInstanceState(
			HospitalperiheryActivity target, Bundle bundle) {
		// A null bundle, as on first creation, leaves `locationModel` unchanged.
		if (bundle == null)
			return;
		target.locationModel = (HospitalLocationModel) bundle
				.getParcelable(BASE_KEY + "locationModel");
	}

}
