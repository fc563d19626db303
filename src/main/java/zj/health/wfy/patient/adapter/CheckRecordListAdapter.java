/*
 * Fills one row per CheckItem with the item name, the doctor and the payment status text,
 * inflating a fresh check_record_list_item layout on every call.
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
import zj.health.wfy.patient.date.CheckItem;

public class CheckRecordListAdapter extends BaseAdapter {
	private Context context = null;
	private List items = null;

	public CheckRecordListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so every row view is built from scratch without a parent.
		View view = LayoutInflater.from(context).inflate(R.layout.check_record_list_item, null);

		// Every element of items must be a CheckItem; any other type makes this cast throw
		// ClassCastException.
		CheckItem item = (CheckItem)items.get(position);
		
		((TextView)view.findViewById(android.R.id.text1)).setText(item.getItemName());
		((TextView)view.findViewById(R.id.doctor)).setText(item.doctor);
		((TextView)view.findViewById(R.id.status)).setText(item.getPayStatus());
		return view;
	}

}
