/*
 * Binds six view fields of InformationActivity from a finder source and wires the button3 view to
 * call logout. Every lookup is required: a missing view throws IllegalStateException naming the
 * field or method. inject must therefore run only after the layout holding these ids is in place.
 * reset clears the six fields again but leaves the click listener attached.
 */
package zj.health.wfy.patient.ui.info;

import android.view.View;

import butterknife.Views;

public class InformationActivity$$ViewInjector {
  /**
   * The finder searches source for the views. target is final because the click listener below
   * captures it.
   */
  public static void inject(Views.Finder finder, final zj.health.wfy.patient.ui.info.InformationActivity target, Object source) {
    View view;
    view = finder.findById(source, zj.health.wfy.R.id.update_psw2);
    // Checking for null before the cast turns a wrong id into a clear message rather than a later
    // NullPointerException. A view of the wrong type still fails with ClassCastException at the
    // cast.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131427794' for field 'updatePsw2' was not found. If this field binding is optional add '@Optional'.");
    }
    target.updatePsw2 = (android.widget.TextView) view;
    view = finder.findById(source, zj.health.wfy.R.id.update_psw);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131427793' for field 'updatePsw' was not found. If this field binding is optional add '@Optional'.");
    }
    target.updatePsw = (android.widget.TextView) view;
    view = finder.findById(source, zj.health.wfy.R.id.province_city);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131427791' for field 'province_city' was not found. If this field binding is optional add '@Optional'.");
    }
    target.province_city = (android.widget.TextView) view;
    view = finder.findById(source, zj.health.wfy.R.id.photo);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131427790' for field 'photo' was not found. If this field binding is optional add '@Optional'.");
    }
    target.photo = (android.widget.ImageView) view;
    view = finder.findById(source, zj.health.wfy.R.id.user_info_detail);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131427792' for field 'user_info_detail' was not found. If this field binding is optional add '@Optional'.");
    }
    target.user_info_detail = (android.widget.TextView) view;
    view = finder.findById(source, zj.health.wfy.R.id.login_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131427782' for field 'login_name' was not found. If this field binding is optional add '@Optional'.");
    }
    target.login_name = (android.widget.TextView) view;
    // button3 is kept in no field; only its click listener links it to the target.
    view = finder.findById(source, zj.health.wfy.R.id.button3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131427414' for method 'logout' was not found. If this method binding is optional add '@Optional'.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.logout();
        }
      });
  }

  public static void reset(zj.health.wfy.patient.ui.info.InformationActivity target) {
    target.updatePsw2 = null;
    target.updatePsw = null;
    target.province_city = null;
    target.photo = null;
    target.user_info_detail = null;
    target.login_name = null;
  }
}
