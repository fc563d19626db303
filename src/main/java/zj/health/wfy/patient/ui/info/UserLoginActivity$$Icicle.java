/*
 * Writes UserLoginActivity's from field to a Bundle under a key prefixed with this class name, and
 * reads it back.
 */
package zj.health.wfy.patient.ui.info;

import android.os.Bundle;

final class UserLoginActivity$$Icicle {
  private static final String BASE_KEY =
      "zj.health.wfy.patient.ui.info.UserLoginActivity$$Icicle.";

  private UserLoginActivity$$Icicle() {
  }

  public static void saveInstanceState(UserLoginActivity target, Bundle state) {
    state.putInt(BASE_KEY + "from", target.from);
  }

  public static void restoreInstanceState(UserLoginActivity target, Bundle state) {
    if (state == null) {
      return;
    }
    // Bundle.getInt returns 0 when the key is absent.
    target.from = state.getInt(BASE_KEY + "from");
  }
}
