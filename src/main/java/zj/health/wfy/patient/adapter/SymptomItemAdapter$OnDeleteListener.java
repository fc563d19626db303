package zj.health.wfy.patient.adapter;

/**
 * Called with the item id of the row whose delete button was pressed.
 */
public abstract interface SymptomItemAdapter$OnDeleteListener
{
  public abstract void onDelete(int id);
}
