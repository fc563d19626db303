/*
 * Shows FullcheckItemInfo results in three row kinds chosen by each item's itemId. Ids 1 and 2 get
 * their own kinds, and any other id falls into kind 0. Every kind inflates the same
 * test_report_item layout and keeps its views in a holder stored as the row tag. The switch in
 * getView then fills the row according to its kind.
 */
package zj.health.wfy.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.date.FullcheckItemInfo;

public class TestReportAdapter extends BaseAdapter {

	private ArrayList items;
	private Context context;

	public TestReportAdapter(Context context, ArrayList items) {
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

	/**
	 * This count must cover every value getItemViewType returns, which is 0 to 2.
	 */
	public int getViewTypeCount() {
		return 3;
	}

	public int getItemViewType(int position) {
		int id = ((FullcheckItemInfo) items.get(position)).getItemId();
		// For example, id 2 gives kind 2, while id 7 or -1 gives kind 0.
		return id == 1 || id == 2 ? id : 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		TestReportAdapter$ViewHolder viewHolder;
		FullcheckItemInfo item=(FullcheckItemInfo)items.get(position);
		
		if (convertView == null) {
			
			LayoutInflater li=LayoutInflater.from(context);
			convertView = li.inflate(R.layout.test_report_item, null);

			viewHolder = new TestReportAdapter$ViewHolder(this);

			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.report_title);
			
			viewHolder.valueView = (TextView) convertView
					.findViewById(R.id.report_value);
			
			viewHolder.rangeView = (TextView) convertView
					.findViewById(R.id.range);

			viewHolder.flagView = (TextView) convertView
					.findViewById(R.id.flag);
			// The flag view is made visible only when the row is created, and only the default
			// kind writes text into it.
			viewHolder.flagView.setVisibility(View.VISIBLE);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TestReportAdapter$ViewHolder) convertView.getTag();
		}
		// Content is filled in for new and recycled rows; rows are recycled only within
		// their own kind, so each keeps its kind's styling.
		switch(item.getItemId()){
		case 1:
			viewHolder.titleView.setText(item.getName());
			// The value line joins tip and result with two spaces.
			viewHolder.valueView.setText(item.getTip()+"  "+item.getResult());
			// The range line puts microName and microSpecimen after a fixed label, separated by "
			// , ".
			viewHolder.rangeView.setText("参考范围:"+item.getMicroName()+" , "+item.getMicroSpecimen());
			break;
		case 2:
			// Summary rows set only the title; the range and flag views keep whatever the layout
			// gives them.
			viewHolder.titleView.setText(item.getSummary());
			viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.report_summary));
			viewHolder.valueView.setVisibility(View.GONE);
			break;
		default:
			// Result rows show the tip in the flag view and the range after its own fixed label.
			viewHolder.titleView.setText(item.getName());
			viewHolder.valueView.setText(item.getResult());
			viewHolder.flagView.setText(item.getTip());
			viewHolder.rangeView.setText("参考值:"+item.getRange());
			break;
		}

		return convertView;
	}
}
