package zj.health.wfy.patient.ui.hospital;

import android.content.Intent;
import android.view.View;

import zj.health.wfy.patient.ui.FrontPageActivity;

/**
 * Home button listener that opens the front page; this screen stays on the back stack.
 */
class HospitalViewActivity$1 implements View.OnClickListener {

  final HospitalViewActivity activity;

  HospitalViewActivity$1(HospitalViewActivity hospitalviewactivity) {
    activity = hospitalviewactivity;
  }

  @Override
  public void onClick(View view) {
    activity.startActivity(new Intent(activity, FrontPageActivity.class));
  }
}
