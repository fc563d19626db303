/*
 * Turns a list of maps into rows that show a name and an icon, where the icon is set as the image
 * view's background resource.
 */
package zj.health.wfy.patient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import zj.health.wfy.patient.R;

public class CommonImageListAdapter extends BaseAdapter {
    private Context context = null;
    private List items = null;
    Bitmap defaultBitmap = null;

    public CommonImageListAdapter(Context context, List items) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.common_image_list_item, null);

        // Each element must be a Map holding the keys "name" and "iconResId"; a missing key throws
        // NullPointerException at toString.
        Map item = (Map)items.get(position);

        ((TextView)view.findViewById(android.R.id.text1)).setText(item.get("name").toString());

        ImageView imageView = (ImageView)view.findViewById(R.id.icon_image);
        // The value goes through toString and parseInt, so either an Integer or its decimal string
        // works; any non-numeric text throws NumberFormatException.
        imageView.setBackgroundResource(Integer.parseInt(item.get("iconResId").toString()));

        return view;
    }

}
