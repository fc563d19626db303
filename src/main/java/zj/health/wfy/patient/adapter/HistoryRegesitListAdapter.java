/*
 * Lists HistoryRegesitItem entries in the scheduling row layout, showing the patient name, the
 * time, and a status label looked up from a status code. The code-to-label table is static, so
 * every instance shares it and each constructor call fills it.
 */
package zj.health.wfy.patient.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.date.HistoryRegesitItem;

public class HistoryRegesitListAdapter extends BaseAdapter {
    private Context context = null;
    private List items = null;

    /**
     * Refilled with the same nine pairs whenever an adapter is built. Repeated puts replace equal
     * values, so the size stays at nine. Before the first construction the table is empty.
     */
    public static Map<String, String> statusNames = new HashMap<String, String>();

    public HistoryRegesitListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;

        statusNames.put("0", "预留");
        statusNames.put("1", "预约");
        statusNames.put("A", "预检等待");
        statusNames.put("B", "预检可进入");
        statusNames.put("2", "等待");
        statusNames.put("3", "已呼叫");
        statusNames.put("4", "已进入");
        statusNames.put("5", "完成");
        statusNames.put("9", "放弃");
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

        HistoryRegesitItem item = (HistoryRegesitItem)items.get(position);

        TextView txtTitle = ((TextView)view.findViewById(R.id.title_text));
        TextView txtBookTime = ((TextView)view.findViewById(R.id.book_time_text));
        txtBookTime.setGravity(Gravity.LEFT);
        TextView txtBookNumber = ((TextView)view.findViewById(R.id.book_number_text));

        txtTitle.setText(item.getPatientName());
        txtBookTime.setText(item.getTime());
        // getStatus supplies the key, e.g. "3" shows "已呼叫". A code absent from the table, such as
        // "7", gets null from the map.
        txtBookNumber.setText(statusNames.get(item.getStatus()));

        return view;
    }

}
