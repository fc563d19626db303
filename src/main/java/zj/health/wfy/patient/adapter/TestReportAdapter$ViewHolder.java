/*
 * Caches a test report row's title, value, range and flag views for reuse by TestReportAdapter.
 */
package zj.health.wfy.patient.adapter;

import android.widget.TextView;

class TestReportAdapter$ViewHolder {
  public TextView flagView;
  public TextView valueView;
  public TextView rangeView;
  public TextView titleView;

  final TestReportAdapter adapter;

  TestReportAdapter$ViewHolder(TestReportAdapter adapter)
  {
    this.adapter = adapter;
  }
}
