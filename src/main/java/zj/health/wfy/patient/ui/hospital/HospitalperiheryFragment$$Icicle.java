/*
 * Copies the fragment's four query fields into a Bundle and back again, under keys prefixed with
 * BASE_KEY so they cannot clash with other entries in the same Bundle.
 */
package zj.health.wfy.patient.ui.hospital;

import android.os.Bundle;

final class HospitalperiheryFragment$$Icicle {
  private static final java.lang.String BASE_KEY = "zj.health.wfy.patient.ui.hospital.HospitalperiheryFragment$$Icicle.";

  private HospitalperiheryFragment$$Icicle() { }

  public static void saveInstanceState(zj.health.wfy.patient.ui.hospital.HospitalperiheryFragment object, android.os.Bundle data) {
    data.putDouble(BASE_KEY + "latitude", object.latitude);
    data.putString(BASE_KEY + "city", object.city);
    data.putDouble(BASE_KEY + "longitude", object.longitude);
    data.putInt(BASE_KEY + "flag", object.flag);
  }

  public static void restoreInstanceState(zj.health.wfy.patient.ui.hospital.HospitalperiheryFragment object, android.os.Bundle data) {
    // A null Bundle leaves every field unchanged; a Bundle that lacks these keys gives 0, 0.0 and
    // null from the getters.
    if (data == null) {
      return;
    }
    object.latitude = data.getDouble(BASE_KEY + "latitude");
    object.city = data.getString(BASE_KEY + "city");
    object.longitude = data.getDouble(BASE_KEY + "longitude");
    object.flag = data.getInt(BASE_KEY + "flag");
  }
}
