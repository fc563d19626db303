/*
 * Caches the two text views of a row, so RegesitListAdapter can refill recycled rows without new
 * lookups.
 */
package zj.health.wfy.patient.adapter;

import android.widget.TextView;

class RegesitListAdapter$ViewHolder {
  public TextView nameView;
  public TextView codeView;

  final RegesitListAdapter adapter;

  RegesitListAdapter$ViewHolder(RegesitListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
