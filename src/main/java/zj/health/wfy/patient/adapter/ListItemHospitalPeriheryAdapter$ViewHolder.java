/*
 * Holds one row's three text views, which the injector fills in the constructor, and writes a
 * model's name, formatted distance and address into them on each bind.
 */
package zj.health.wfy.patient.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Views;

import zj.health.wfy.patient.date.ListItemHospitalPeriheryModel;

class ListItemHospitalPeriheryAdapter$ViewHolder extends FactoryAdapter.ViewHolderFactoryAdapter {
  TextView distanceView;
  TextView addressView;
  TextView nameView;

  private String distanceFormat;

  public ListItemHospitalPeriheryAdapter$ViewHolder(View view, String distanceFormat) {
    Views.inject(this, view);
    this.distanceFormat = distanceFormat;
  }

  @Override public final void onBind(Object item) {
    // The item must be a ListItemHospitalPeriheryModel, or this cast throws ClassCastException.
    ListItemHospitalPeriheryModel model = (ListItemHospitalPeriheryModel) item;
    nameView.setText(model.name);
    // The distance text comes from model.distance passed through the shared format string.
    distanceView.setText(String.format(distanceFormat, model.distance));
    addressView.setText(model.address);
  }
}
