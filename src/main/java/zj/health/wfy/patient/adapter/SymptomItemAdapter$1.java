package zj.health.wfy.patient.adapter;

import android.view.View;

class SymptomItemAdapter$1
  implements View.OnClickListener
{
  final SymptomItemAdapter adapter;

  SymptomItemAdapter$1(SymptomItemAdapter adapter)
  {
    this.adapter = adapter;
  }

  /**
   * Reads the item id from the button tag and passes it on only when a listener was supplied.
   */
  public void onClick(View view)
  {
    Object tag = view.getTag();
    Integer id = (Integer)tag;
    if (this.adapter.deleteListener != null)
      this.adapter.deleteListener.onDelete(id.intValue());
  }
}
