/*
 * Adapts a list of FloorInfo to rows that show each floor and its department names, reusing
 * recycled row views.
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
import zj.health.wfy.patient.date.FloorInfo;

/**
 * 楼层列表：楼层和该层的科室
 */
public class FloorListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Held as passed, not copied; changes to the list show after notifyDataSetChanged().
	 */
	private List<FloorInfo> floors;

	public FloorListAdapter(Context context, List<FloorInfo> floors) {
		inflater = LayoutInflater.from(context);
		this.floors = floors;
	}

	@Override
	public int getCount() {
		return floors.size();
	}

	@Override
	public Object getItem(int position) {
		return floors.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already has the layout; only new rows are inflated, and both text views
		// are rewritten either way.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.floor_list_item, parent, false);
		}
		FloorInfo floor = floors.get(position);
		((TextView) convertView.findViewById(R.id.floor_text)).setText(floor.getFloor());
		((TextView) convertView.findViewById(R.id.faculty_text)).setText(floor.getFacultyName());
		return convertView;
	}
}
