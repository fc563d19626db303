/*
 * Loads images through three levels: an in-memory map of soft references keyed by URL, then the
 * file cache, then a background download. A hit at either cache returns the drawable at once. A
 * miss starts a thread that downloads into the file cache, records the result in the map and posts
 * it to a handler. That handler is created in loadImage, so the callback runs on the calling
 * thread, which therefore needs a Looper.
 */
package zj.health.wfy.patient.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public class ImageDownLoader {
	 //缓存 
	ConcurrentHashMap softCache=new ConcurrentHashMap();
	private FileCache fileCache;
	Drawable drawable;
    public ImageDownLoader(Context context,String pathCache){
    	fileCache=new FileCache(context,pathCache);
    }

    /**
     * Returns null both for an empty URL and when a download has started; the callback fires only
     * in the second case.
     */
    public final Drawable loadImage(final String imageUrl,final ImageDownLoader$ImageCallback imageCallback)
	{
		Drawable cached=null;
		if(imageUrl==null || "".equals(imageUrl))
			return null;
		// A soft reference cleared by the garbage collector falls through to the file cache
		// instead of returning null.
		if(softCache.containsKey(imageUrl))
		{
			SoftReference softReference=(SoftReference)softCache.get(imageUrl);
			cached=(Drawable)softReference.get();
			if(cached != null){
				return cached;
	        }
		}
		drawable = FileCache.getCachedDrawable(imageUrl);
		if(drawable!=null)
			 return drawable;
		final CallbackHandler handler = new CallbackHandler(this, imageCallback, imageUrl);
		new DownloadThread(this, imageUrl, handler).start();
		return null;
	}  
    

	private static class CallbackHandler extends Handler
	{

	    final ImageDownLoader loader;
	    private final String imageUrl;
	    private final ImageDownLoader$ImageCallback imageCallback;

	    CallbackHandler(ImageDownLoader loader, ImageDownLoader$ImageCallback imageCallback, String imageUrl)
	    {
	        this.loader = loader;
	        this.imageCallback = imageCallback;
	        this.imageUrl = imageUrl;
	    }

	    @Override
	    public void handleMessage(Message message)
	    {
	        imageCallback.onImageLoaded((Drawable)message.obj, imageUrl);
	    }
	}

	private static class DownloadThread extends Thread
	{

	    final ImageDownLoader loader;
	    private final String imageUrl;
	    private final Handler handler;

	    @Override
	    public void run()
	    {
	        Drawable downloaded = FileCache.downloadDrawable(imageUrl);
	        loader.drawable = downloaded;
	        // A failed download stores a reference to null, which the lookup treats as a miss, so
	        // the next call tries again.
	        loader.softCache.put(imageUrl, new SoftReference(downloaded));
	        handler.sendMessage(handler.obtainMessage(0, downloaded));
	    }

	    DownloadThread(ImageDownLoader loader, String imageUrl, Handler handler)
	    {
	        this.loader = loader;
	        this.imageUrl = imageUrl;
	        this.handler = handler;
	    }
	}
}
