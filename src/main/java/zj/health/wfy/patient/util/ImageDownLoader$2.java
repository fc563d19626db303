package zj.health.wfy.patient.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

/**
 * Downloads off the calling thread and hands the result to the handler.
 */
class ImageDownLoader$2 extends Thread
{

    final ImageDownLoader loader;
    private final String imageUrl;
    private final Handler handler;

    @Override
    public void run()
    {
        Drawable downloaded = FileCache.downloadDrawable(imageUrl);
        loader.drawable = downloaded;
        // The soft reference is stored even when the download returned null.
        loader.softCache.put(imageUrl, new SoftReference(downloaded));
        Message message = handler.obtainMessage(0, downloaded);
        handler.sendMessage(message);
    }

    ImageDownLoader$2(ImageDownLoader imagedownloader, String s, Handler handler)
    {
        super();
        loader = imagedownloader;
        imageUrl = s;
        this.handler = handler;
    }
}
