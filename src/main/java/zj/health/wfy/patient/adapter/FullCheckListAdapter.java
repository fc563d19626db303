/*
 * Adapts FullCheckListItem reports to two-line rows: the examination, then the sample number and
 * date.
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
import zj.health.wfy.patient.date.FullCheckListItem;

/**
 * 报告单列表：检验项目和样本号
 */
public class FullCheckListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held as passed; the adapter reads it on each call without copying.
	 */
	private List<FullCheckListItem> items;

	public FullCheckListAdapter(Context context, List<FullCheckListItem> items) {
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
		if (convertView == null) {
			// The inflater is fetched from the context for each new row rather than kept in a
			// field.
			convertView = LayoutInflater.from(context).inflate(R.layout.report_list_item, parent, false);
		}
		// Sample number and date are joined by two spaces; a report built from null JSON has null
		// fields, so the line reads "null  null".
		FullCheckListItem item = items.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getExamination());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getSampleNo() + "  " + item.getDate());
		return convertView;
	}
}
