/*
 * Shows OrderItem entries as rows with the product name, transaction date and a payment status
 * label. Each getView call inflates a new order_list_item row, ignoring convertView, and fills
 * three text views. The status text is looked up in MyOrderListActivity.statusNames by the item's
 * pay status.
 */
package zj.health.wfy.patient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.date.OrderItem;
import zj.health.wfy.patient.ui.my_order.MyOrderListActivity;

public class OrderListAdapter extends BaseAdapter {
	private Context context = null;
	private List items = null;
	Bitmap placeholderBitmap=null;
	public OrderListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Ids are plain positions, so an item's id changes when items before it are added or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater lif=LayoutInflater.from(context);
		// convertView is never reused here, so every call builds a fresh row from the layout.
		View view = lif.inflate(R.layout.order_list_item, null);
		
		OrderItem item=(OrderItem)items.get(position);
		
		TextView text1 = (TextView) view.findViewById(android.R.id.text1);
		text1.setText(item.getProductName());

		TextView text2 = (TextView) view.findViewById(android.R.id.text2);
		text2.setText(item.getTransDate());
		
		TextView text3 = (TextView) view.findViewById(R.id.status);
		// statusNames yields an Object, so the value is cast to CharSequence; a value of any other
		// type would throw ClassCastException here.
		text3.setText((CharSequence) MyOrderListActivity.statusNames.get(item.getPayStatus()));
		
		return view;
	}


}
