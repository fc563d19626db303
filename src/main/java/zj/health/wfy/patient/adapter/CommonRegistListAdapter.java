/*
 * Shows a single line of text per element. The type given at construction chooses which element
 * class is expected and which getter supplies the text. The advantage image and the fv container
 * are hidden in every row.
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
import zj.health.wfy.patient.date.DoctorSearchInfo;
import zj.health.wfy.patient.date.WyfRegistFacultyItem;
import zj.health.wfy.patient.date.WyfRegistFacultyTypeItem;
import zj.health.wfy.patient.ui.registered.history_person.PeopleInfo;

public class CommonRegistListAdapter extends BaseAdapter {
    private Context context = null;
    private List items = null;
    Bitmap defaultBitmap = null;

    /**
     * Set once at construction, it decides the cast and the getter used in getView for every row.
     */
    private int type;

    public CommonRegistListAdapter(Context context, List items, int type) {
        this.context = context;
        this.items = items;
        this.type = type;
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
        View view = LayoutInflater.from(context).inflate(R.layout.common_regist_list_item, null);

        ((ImageView)view.findViewById(R.id.img_advantage)).setVisibility(View.GONE);

        final TextView textView = (TextView)view.findViewById(android.R.id.text1);

        // Every element must match the class for the current type, e.g. type 2 needs PeopleInfo,
        // or the cast throws ClassCastException. A type outside 0 to 3 matches no case and leaves
        // the text exactly as the layout inflated it.
        switch (type) {
            //分诊科室
            case 0:
                textView.setText(((WyfRegistFacultyTypeItem)items.get(position)).getName());
                break;

            //分诊科室详情
            case 1:
                textView.setText(((WyfRegistFacultyItem)items.get(position)).getDeptName());
                break;

            //家庭成员
            case 2:
                textView.setText(((PeopleInfo)items.get(position)).getUsername());
                break;
            //搜索结果
            case 3:
                textView.setText(((DoctorSearchInfo)items.get(position)).getName());
                break;
        }

        ((LinearLayout)view.findViewById(R.id.fv)).setVisibility(View.GONE);

        return view;
    }

}
