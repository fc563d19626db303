/*
 * Lists DoctorSearchInfo results using the scheduling row layout, restyled for search. The title
 * shows the doctor name and the second field shows the sub-department name, both left-aligned,
 * while the third field is hidden.
 */
package zj.health.wfy.patient.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.date.DoctorSearchInfo;

public class DoctorSearchListAdapter extends BaseAdapter {
		private Context context = null;
		private List items = null;

		public DoctorSearchListAdapter(Context context, List items) {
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
			// Because each row is inflated fresh, the gravity and padding set below never carry
			// over to other adapters that use doctor_scheduling_item.
			View view = LayoutInflater.from(context).inflate(R.layout.doctor_scheduling_item, null);

			DoctorSearchInfo item = (DoctorSearchInfo)items.get(position);
			
			TextView txtTitle = ((TextView)view.findViewById(R.id.title_text));
			txtTitle.setGravity(Gravity.LEFT);
			// Padding values are in pixels, so this 39 pixel left indent varies in physical size
			// across screen densities.
			txtTitle.setPadding(39, 0, 0 ,0);
			TextView txtBookTime = ((TextView)view.findViewById(R.id.book_time_text));
			txtBookTime.setGravity(Gravity.LEFT);
			TextView txtBookNumber = ((TextView)view.findViewById(R.id.book_number_text));

			txtTitle.setText(item.getName());
			txtBookTime.setText(item.getSubDeptName());
			txtBookNumber.setVisibility(View.GONE);
			
		    return view;
		}
}
