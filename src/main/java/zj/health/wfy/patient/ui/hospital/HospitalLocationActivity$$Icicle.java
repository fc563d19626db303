/*
 * Saves and restores HospitalLocationActivity's locationModel field through an instance-state
 * Bundle. The key is prefixed with this class's full name so it can't clash with other entries.
 */
package zj.health.wfy.patient.ui.hospital;

import android.os.Bundle;

import zj.health.wfy.patient.date.HospitalLocationModel;

final class HospitalLocationActivity$$Icicle {

	private static final String BASE_KEY = "zj.health.wfy.patient.ui.hospital.HospitalLocationActivity$$Icicle.";

	private HospitalLocationActivity$$Icicle() {
	}

	public static void saveInstanceState(HospitalLocationActivity target, Bundle bundle) {
		bundle.putParcelable(BASE_KEY + "locationModel", target.locationModel);
	}

	public static void restoreInstanceState(HospitalLocationActivity target, Bundle bundle) {
		// A null bundle means a fresh start, so the field keeps whatever value it already has.
		if (bundle == null)
			return;
		target.locationModel = (HospitalLocationModel) bundle.getParcelable(BASE_KEY + "locationModel");
	}
}
