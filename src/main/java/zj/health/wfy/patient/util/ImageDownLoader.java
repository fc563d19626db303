package zj.health.wfy.patient.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Looks up an image in memory, then on disk, and only then downloads it on a background thread.
 */
public class ImageDownLoader {
	 //缓存 
	ConcurrentHashMap softCache=new ConcurrentHashMap();
	private FileCache fileCache;
	Drawable drawable;
    public ImageDownLoader(Context context,String pathCache){
    	fileCache=new FileCache(context,pathCache);
    }

    /**
     * Returns the drawable at once when cached; otherwise returns null and delivers it later
     * through the callback. Empty or null URLs return null with no callback.
     */
    public final Drawable loadImage(final String imageUrl,final ImageDownLoader$ImageCallback imageCallback)
	{
		Drawable drawableS=null;
		if(imageUrl==null || "".equals(imageUrl))
			return null;
		if(softCache.containsKey(imageUrl))
		{
			SoftReference softReference=(SoftReference)softCache.get(imageUrl);
			// A soft reference may have been cleared by the garbage collector, in which case
			// lookup falls through to disk.
			drawableS=(Drawable)softReference.get();
			if(drawableS != null){
				return drawableS;
	        }
		}
		drawable = FileCache.getCachedDrawable(imageUrl);
		if(drawable!=null)
			 return drawable;
		final ImageDownLoader$1 handler = new ImageDownLoader$1(this, imageCallback, imageUrl);
		new ImageDownLoader$2(this, imageUrl, handler).start();
		return null;
	}  
    
}
