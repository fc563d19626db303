/*
 * Lists ReservationItem entries as reservation_item rows that show the reservation number and
 * time. getView inflates a new row on every call and ignores convertView. The layout's project
 * view is hidden on every row.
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
import zj.health.wfy.patient.date.ReservationItem;

public class SchedulingAdapter extends BaseAdapter {
	private Context context = null;
	private List items = null;
	public SchedulingAdapter(Context context, List items) {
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
	 * Row ids are just the positions.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater lif=LayoutInflater.from(context);
		View view = lif.inflate(R.layout.reservation_item, null);
		
		ReservationItem item =(ReservationItem)items.get(position);
		
		TextView no = (TextView) view.findViewById(R.id.no);
		no.setText(item.getReservationNo());

		TextView time = (TextView) view.findViewById(R.id.time);
		time.setText(item.getReservationTime());

		TextView pjt = (TextView) view.findViewById(R.id.project);
		// Hiding the project view on each new row leaves only the number and time visible in this
		// list.
		pjt.setVisibility(View.GONE);
		
		return view;
	}
}
