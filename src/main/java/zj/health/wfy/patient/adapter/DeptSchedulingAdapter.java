/*
 * Renders DeptSchedulingItem rows in one of two arrangements chosen by mode. Mode 1 shows the
 * doctor name with a hospital marker, the date part of the start time and the remaining count. Any
 * other mode puts the date plus the marker in the title and the count in the second field, and
 * hides the third field.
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
import zj.health.wfy.patient.date.DeptSchedulingItem;

public class DeptSchedulingAdapter extends BaseAdapter {
		private Context context = null;
		private List items = null;
		int mode;

		public DeptSchedulingAdapter(Context context, List items, int mode) {
			this.context = context;
			this.items = items;
			this.mode = mode;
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
			View view = LayoutInflater.from(context).inflate(R.layout.doctor_scheduling_item, null);

			DeptSchedulingItem item = (DeptSchedulingItem)items.get(position);
			
			TextView txtTitle = ((TextView)view.findViewById(R.id.title_text));
			TextView txtBookTime = ((TextView)view.findViewById(R.id.book_time_text));
			TextView txtBookNumber = ((TextView)view.findViewById(R.id.book_number_text));
			
			if (mode==1) {
				// Hospital code "01" appends "(老院)", "02" appends "(新院)", and any other value,
				// including null, appends nothing.
				String hospital_info = "";
				if ("01".equals(item.hospital)) {
					hospital_info = "(老院)";
				} else if ("02".equals(item.hospital)){
					hospital_info = "(新院)";
				}
				// Every space is removed from the doctor name, so "A B" becomes "AB" before the
				// marker is added.
				txtTitle.setText(item.getDoctorName().replace(" ","")+hospital_info);
				// substring(0,10) keeps the first ten characters. getBegTime must therefore return
				// at least ten characters, or this throws StringIndexOutOfBoundsException.
				txtBookTime.setText(item.getBegTime().substring(0,10));
				txtBookNumber.setText(item.getLastCount());
			} else {
			
				String hospital_info = "";
				if ("01".equals(item.hospital)) {
					hospital_info = "(老院)";
				} else if ("02".equals(item.hospital)){
					hospital_info = "(新院)";
				}
				txtTitle.setText(item.getBegTime().substring(0,10)+hospital_info);
				txtBookTime.setText(item.getLastCount());
				txtBookNumber.setVisibility(View.GONE);
			}
		    return view;
		}

}
