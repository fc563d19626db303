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

/**
 * Symptom rows each carry a delete button that reports the item's id to the listener.
 */
public class SymptomItemAdapter extends BaseAdapter {
	private Context context = null;
	List items;
	
	SymptomItemAdapter$OnDeleteListener deleteListener;
	
	/**
	 * One click listener is shared by all rows; the button's tag tells it which item was clicked.
	 */
	View.OnClickListener clickListener=new SymptomItemAdapter$1(this);
	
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
		// Ids come from the items themselves, so they stay stable when the list is reordered.
		return ((Item)getItem(position)).itemId;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater lif=LayoutInflater.from(context);
		View view = lif.inflate(R.layout.symptom_item, null);
		
		Item post = (Item)getItem(position);
		
		TextView name = (TextView) view.findViewById(android.R.id.text1);
		name.setText(post.name);
		
		View deletebtn=view.findViewById(R.id.btn_delete);
		deletebtn.setVisibility(View.VISIBLE);
		// The tag holds the item id, not the row position, so a delete after the list changes
		// still targets the right item.
		deletebtn.setTag(post.itemId);
		deletebtn.setOnClickListener(clickListener);
		return view;
	}
}
