/*
 * Shows each element of a raw list, cast to Item, as a disease_item row with its name in
 * android.R.id.text1. The urgent icon is made visible only when the item's urgent field is "1",
 * and tapping it shows a long toast that urges the user to see a doctor.
 */
package zj.health.wfy.patient.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.date.Item;

// 疾病列表数据
public class DiseaseListAdapter extends BaseAdapter   {

	Context context = null;
	@SuppressWarnings("rawtypes")
	private List items = null;
	Bitmap icon = null;

	public DiseaseListAdapter(Context context, @SuppressWarnings("rawtypes") List items) {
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
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call and convertView is not reused, so the tip icon
		// always starts with the layout's own visibility.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.disease_item, null);
		final Item item = (Item) items.get(position);
		ImageView tip = (ImageView) convertView.findViewById(R.id.tip);
		// 如果是急性病，显示急性病标志
		
		if("1".equals(item.urgent))
		{
			tip.setVisibility(View.VISIBLE);
		}
		
		tip.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(context, "本病为急症，请及时就医！",
						Toast.LENGTH_LONG).show();
			}
		});
		
		TextView textView = (TextView) convertView
				.findViewById(android.R.id.text1);
		// 获取到文本框控件并赋值
		textView.setText(item.name);
		return convertView;

	}

}
