/*
 * Lists Item entries by name, each with a visible delete button. All buttons share one
 * DeleteClickListener. getView stores the item's itemId as the button's tag, and a click reads
 * that tag back and passes it to the OnDeleteListener given at construction. The adapter itself
 * never changes its list when a delete is clicked.
 */
package zj.health.wfy.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.date.Item;

public class SymptomItemAdapter extends BaseAdapter {
	private Context context = null;
	List items;
	
	SymptomItemAdapter$OnDeleteListener deleteListener;
	
	/**
	 * One instance serves every row and tells rows apart only by the clicked view's tag.
	 */
	View.OnClickListener clickListener=new DeleteClickListener(this);
	
	public SymptomItemAdapter(Context context, List items, SymptomItemAdapter$OnDeleteListener deleteListener) {
		this.context = context;
		this.items = items;
		this.deleteListener=deleteListener;
	}
	
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// Uses the item's own id, so an id stays with its item when positions shift.
		return ((Item)getItem(position)).itemId;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater lif=LayoutInflater.from(context);
		View view = lif.inflate(R.layout.symptom_item, null);
		
		Item item = (Item)getItem(position);
		
		TextView name = (TextView) view.findViewById(android.R.id.text1);
		name.setText(item.name);
		
		View deleteButton=view.findViewById(R.id.btn_delete);
		deleteButton.setVisibility(View.VISIBLE);
		// onClick reads this tag back as an Integer, which ties the row's button to the item's
		// itemId.
		deleteButton.setTag(item.itemId);
		deleteButton.setOnClickListener(clickListener);
		return view;
	}

	private static class DeleteClickListener
	  implements View.OnClickListener
	{
	  final SymptomItemAdapter adapter;

	  DeleteClickListener(SymptomItemAdapter adapter)
	  {
	    this.adapter = adapter;
	  }

	  public void onClick(View view)
	  {
	    // The tag set in getView is the only link from the clicked button to its item.
	    Integer id = (Integer)view.getTag();
	    // With no listener given, a click does nothing.
	    if (this.adapter.deleteListener != null)
	      this.adapter.deleteListener.onDelete(id.intValue());
	  }
	}
}
