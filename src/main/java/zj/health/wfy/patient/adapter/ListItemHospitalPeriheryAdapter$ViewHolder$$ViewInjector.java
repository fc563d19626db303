/*
 * Binds the three text views of a list row to a view holder, and later clears them. inject looks
 * up each id on the source through the given finder and throws IllegalStateException when one is
 * absent, so a layout missing any of these ids fails inside inject; reset nulls the same three
 * fields.
 */
package zj.health.wfy.patient.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Views;
import zj.health.wfy.patient.R;

public class ListItemHospitalPeriheryAdapter$ViewHolder$$ViewInjector {
  /**
   * Lookups run in the order distance, address, name, and the first missing id stops binding, so
   * the fields after it stay unset.
   */
  public static void inject(Views.Finder finder, final ListItemHospitalPeriheryAdapter$ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.distance);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131427682' for field 'distance' was not found. If this field binding is optional add '@Optional'.");
    }
    target.distanceView = (TextView) view;
    view = finder.findById(source, R.id.address);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131427684' for field 'address' was not found. If this field binding is optional add '@Optional'.");
    }
    target.addressView = (TextView) view;
    view = finder.findById(source, R.id.name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131427683' for field 'name' was not found. If this field binding is optional add '@Optional'.");
    }
    target.nameView = (TextView) view;
  }

  /**
   * After reset, the holder's onBind would fail on the null views until inject runs again.
   */
  public static void reset(ListItemHospitalPeriheryAdapter$ViewHolder target) {
    target.distanceView = null;
    target.addressView = null;
    target.nameView = null;
  }
}
