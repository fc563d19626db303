/*
 * Callback that receives the itemId of a symptom row whose delete button was clicked.
 */
package zj.health.wfy.patient.adapter;

public interface SymptomItemAdapter$OnDeleteListener
{
  void onDelete(int id);
}
