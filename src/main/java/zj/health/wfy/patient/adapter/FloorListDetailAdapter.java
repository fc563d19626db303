/*
 * Shows each Item's name as a text row in the common registration layout, with the advantage
 * image, the fv container and the arrow image hidden.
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

public class FloorListDetailAdapter extends BaseAdapter{

    private Context context = null;
    private List items = null;
    Bitmap defaultBitmap = null;

    public FloorListDetailAdapter(Context context, List items){
        this.context = context;
        this.items = items;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated with no parent on every call; convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.common_regist_list_item,null);

        // Elements must be Item instances; the name field is read directly and shown as the row
        // text.
        Item item = (Item)items.get(position);

        ((ImageView)view.findViewById(R.id.img_advantage)).setVisibility(View.GONE);
        ((TextView)view.findViewById(android.R.id.text1)).setText(item.name);
        ((LinearLayout)view.findViewById(R.id.fv)).setVisibility(View.GONE);
        ((ImageView)view.findViewById(R.id.arrow_image)).setVisibility(View.GONE);
        return view;
    }
}
