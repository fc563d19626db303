/*
 * Renders each Item as a single row of text taken from its name field, reusing the common
 * registration layout with the advantage image and the fv container hidden.
 */
package zj.health.wfy.patient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.date.Item;

public class HospitalFacultListAdapter extends BaseAdapter {
    private Context context = null;
    private List items = null;
    Bitmap defaultBitmap = null;

    public HospitalFacultListAdapter(Context context, List items) {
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
        // Each call inflates a new row without a parent and does not use convertView.
        View view = LayoutInflater.from(context).inflate(R.layout.common_regist_list_item,null);

        // Any element that is not an Item makes this cast throw ClassCastException.
        Item item = (Item)items.get(position);

        ((ImageView)view.findViewById(R.id.img_advantage)).setVisibility(View.GONE);
        ((TextView)view.findViewById(android.R.id.text1)).setText(item.name);
        ((LinearLayout)view.findViewById(R.id.fv)).setVisibility(View.GONE);
        // Unlike FloorListDetailAdapter, this adapter leaves the arrow image visible.
        return view;
    }
}
