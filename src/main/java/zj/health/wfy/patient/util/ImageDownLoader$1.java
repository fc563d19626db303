package zj.health.wfy.patient.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * Created on the caller's thread, so the callback runs on that thread's looper.
 */
class ImageDownLoader$1 extends Handler
{

    final ImageDownLoader loader;
    private final String imageUrl;
    private final ImageDownLoader$ImageCallback imageCallback;

    ImageDownLoader$1(ImageDownLoader imagedownloader, ImageDownLoader$ImageCallback imagedownloader_imagecallback, String s)
    {
        super();
        loader = imagedownloader;
        imageCallback = imagedownloader_imagecallback;
        imageUrl = s;
    }

    @Override
    public void handleMessage(Message message)
    {
        // message.obj may be null when the download failed.
        imageCallback.onImageLoaded((Drawable)message.obj, imageUrl);
    }
}
