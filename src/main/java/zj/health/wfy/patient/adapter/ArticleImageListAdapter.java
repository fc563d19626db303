/*
 * Adapts a list of NewsItem objects into rows with a rounded image, a title, a formatted time and
 * a summary. Images come from an ImageDownLoader that caches under a fixed relative folder. A call
 * may hand back a drawable at once or return null, in which case a default picture is shown first.
 * The asynchronous callback finds its target by searching the bound ListView for a view tagged
 * with the image URL, so rows and callbacks are linked only through that tag.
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
import zj.health.wfy.patient.date.NewsItem;
import zj.health.wfy.patient.util.ImageDownLoader;
import zj.health.wfy.patient.util.ImageDownLoader$ImageCallback;
import zj.health.wfy.patient.util.RoundCornerImageView;
import zj.health.wfy.patient.util.Util;

public class ArticleImageListAdapter extends BaseAdapter {
	private Context context = null;
	private List items = null;
	Bitmap defaultBitmap = null;
	ListView listView;
	
	private ImageDownLoader imageLoader;
	
	public ArticleImageListAdapter(Context context, List items, ListView listView) {
		this.context = context;
		this.items = items;
		this.listView = listView;
		
		// The folder string is built with File.separator, giving nbyy/Cache/picture/ on Android.
		imageLoader = new ImageDownLoader(context, "nbyy"+File.separator+"Cache"+File.separator+"picture"+File.separator);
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
		View view = LayoutInflater.from(context).inflate(R.layout.article_list_item_with_image, null);
	
		NewsItem item = (NewsItem)items.get(position);
		
		RoundCornerImageView image = (RoundCornerImageView)view.findViewById(R.id.logo_image);
		
		String cacheKey = item.imageUrl;
		// Tagging the view with the URL lets the callback below locate it through findViewWithTag.
		// If no view with that tag is in the list any more, the lookup returns null and the update
		// is skipped.
		image.setTag(cacheKey);
		Drawable drawable = imageLoader.loadImage(item.imageUrl,  new ImageDownLoader$ImageCallback(){
			public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
				ImageView imageViewByTag = (ImageView) listView.findViewWithTag(imageUrl);    
                if(imageViewByTag != null&&null!=imageDrawable){
                	imageViewByTag.setImageDrawable(imageDrawable); 
                } 
			}
		});
		
		if (drawable==null) {
			image.setImageResource(R.drawable.article_default_image);
		} else {
			image.setImageDrawable(drawable);
		}
		
		((TextView)view.findViewById(R.id.news_title_text)).setText(item.name);
		((TextView)view.findViewById(R.id.time_text)).setText(Util.formatTime(Util.parseTime(item.time)));
		((TextView)view.findViewById(R.id.desc_text)).setText(item.summary);
		
		return view;
	}
	
}
