/*
 * Shows CallNumItem entries, held in a Map looked up by row position, as rows with a zero-padded
 * call number, a title and a detail.
 */
package zj.health.wfy.patient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.date.CallNumItem;

public class CallNumListAdapter extends BaseAdapter {
	private Context context = null;
	private Map items = null;
	Bitmap defaultBitmap = null;

	public CallNumListAdapter(Context context, Map items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		// The position is boxed to an Integer key, so the map must use Integer keys 0 to size-1.
		// Any other key type yields null here.
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.call_num_list_item, null);
	
		CallNumItem item = (CallNumItem)items.get(position);

		TextView txtCallNum = (TextView)view.findViewById(R.id.call_num);
		String call_num = String.valueOf(item.number);
		// Pads to three digits: 7 becomes "007" and then fails the next check, 42 becomes "042",
		// and 123 or anything longer is left as it is.
		if (call_num.length()==1) {
			call_num = "00"+call_num;
		}
		if (call_num.length()==2) {
			call_num = "0"+call_num;
		}
		txtCallNum.setText(call_num);
		((TextView)view.findViewById(android.R.id.text1)).setText(item.title);
		((TextView)view.findViewById(android.R.id.text2)).setText(item.detail);
		
		return view;
	}
}
