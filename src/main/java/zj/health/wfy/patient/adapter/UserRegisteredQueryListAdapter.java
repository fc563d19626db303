/*
 * Lists UserRegisteredInfo entries as registered_query_item rows showing the schedule date, doctor
 * name, time and state. getView inflates a fresh row on every call and does not reuse convertView.
 */
package zj.health.wfy.patient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.date.UserRegisteredInfo;

public class UserRegisteredQueryListAdapter extends BaseAdapter {
	private Context context = null;
	private List items = null;
	Bitmap placeholderBitmap=null;
	/**
	 * Maps the type codes "1" to "4" to fixed labels; the keys are Strings, so a lookup with an
	 * Integer code would find nothing.
	 */
	private Map typeNames=new HashMap();
	public UserRegisteredQueryListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		// The labels are filled in the constructor, so the map is complete before any row is
		// built.
		typeNames.put("1", "普通");
		typeNames.put("2", "急症");
		typeNames.put("3", "专家");
		typeNames.put("4", "专科");
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Ids are positions, so they shift when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater lif=LayoutInflater.from(context);
		View view = lif.inflate(R.layout.registered_query_item, null);
		
		// The cast throws ClassCastException if the list holds any other type.
		UserRegisteredInfo item=(UserRegisteredInfo)items.get(position);
		
		TextView scheduleDate = (TextView) view.findViewById(R.id.schedule_date);
		scheduleDate.setText(item.getScheduleDate());

		TextView doctorName = (TextView) view.findViewById(R.id.doctor_name);
		doctorName.setText(item.getDoctorName());
		
		TextView outTime = (TextView) view.findViewById(R.id.out_time);
		outTime.setText(item.getOutTime());
		
		TextView state = (TextView) view.findViewById(R.id.state);
		// The state is shown exactly as the item gives it; it is not passed through typeNames.
		state.setText(item.getState());
		
		return view;
	}
}
