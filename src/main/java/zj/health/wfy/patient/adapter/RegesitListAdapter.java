/*
 * Lists RegesitItem entries, showing each item's facultyName and showTime. Unlike the adapters
 * that inflate on every call, it reuses convertView. A new row is inflated, its views are cached
 * in a view holder, and the holder is stored as the row's tag. A recycled row gets its holder back
 * from that tag, so only the two setText calls run per bind.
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
import zj.health.wfy.patient.date.RegesitItem;

public class RegesitListAdapter extends BaseAdapter {
	

	private Context context  = null;
	private List    items    = null;
	Bitmap placeholderBitmap=null;
	public RegesitListAdapter(Context context, List items) {
		this.context 		= context;
		this.items    		= items;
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

		RegesitListAdapter$ViewHolder viewHolder;
		
		// A null convertView means the list has no row to recycle, so a new one is built.
		if (convertView == null) {
			LayoutInflater li=LayoutInflater.from(context);
			convertView = li.inflate(R.layout.regesit_item, null);

			viewHolder = new RegesitListAdapter$ViewHolder(this);

			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.report_title);
			
			viewHolder.codeView = (TextView) convertView
					.findViewById(R.id.report_value);

			// The else branch depends on this tag; a recycled view without it would give a null
			// holder and fail at setText.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RegesitListAdapter$ViewHolder) convertView.getTag();
		}
		
		// Both texts are set on every call, so a recycled row never keeps the previous item's
		// values.
		RegesitItem item = (RegesitItem) items.get(position);
		
		viewHolder.nameView.setText(item.facultyName);
		viewHolder.codeView.setText(item.showTime);

		return convertView;
	}


}
