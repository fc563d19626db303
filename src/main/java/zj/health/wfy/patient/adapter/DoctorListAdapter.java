/*
 * Builds one row per DoctorItem with name, level and faculty, plus a photo fetched through an
 * ImageDownLoader that caches in a fixed relative folder. The photo URL is a server prefix joined
 * with the item's photo path. The same URL serves as the view tag, so the load callback can later
 * find the matching ImageView in the ListView.
 */
package zj.health.wfy.patient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.date.DoctorItem;
import zj.health.wfy.patient.util.ImageDownLoader;
import zj.health.wfy.patient.util.ImageDownLoader$ImageCallback;

public class DoctorListAdapter extends BaseAdapter {
	private Context context = null;
	private List items = null;
	Bitmap defaultBitmap = null;
	ListView listView;
	/**
	 * Overwritten on each getView call, so it refers only to the most recently built row; the load
	 * callback does not use it.
	 */
	private ImageView photoView;
	private ImageDownLoader  imageLoader;
	
	public DoctorListAdapter(Context context, List items, ListView listView) {
		this.context = context;
		this.items = items;
		this.listView = listView;
		imageLoader = new ImageDownLoader(context, "nbyy"+File.separator+"photo"+File.separator);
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
		View view = LayoutInflater.from(context).inflate(R.layout.doctor1, null);
	
		DoctorItem item = (DoctorItem)items.get(position);
		
		((TextView)view.findViewById(R.id.doctor_name)).setText(item.name);
		((TextView)view.findViewById(R.id.doctor_level)).setText(item.level);
		((TextView)view.findViewById(R.id.doctor_faculty)).setText(item.faculty);
		photoView =(ImageView)view.findViewById(R.id.doctor_img);
		//图片
		if( item.photo != null && !item.photo.equals("")  ) {
			String urlreal = zj.health.wfy.utils.Util.serverUrl("http://photos.example")+item.photo;
			photoView.setTag(urlreal);
			
			Drawable drawable = imageLoader.loadImage(urlreal, new ImageDownLoader$ImageCallback(){
				public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
					
					ImageView imageViewByTag = (ImageView) listView.findViewWithTag(imageUrl);  
	                if( imageDrawable!=null && imageViewByTag!=null ){
	                	imageViewByTag.setImageDrawable(imageDrawable); 
	                } 
				}
				
			});
			// On a null result the view is left unchanged here; only the callback can set the
			// photo later.
			if( drawable!=null ) {
				photoView.setImageDrawable(drawable);
			}
		}
		return view;
	}
}
