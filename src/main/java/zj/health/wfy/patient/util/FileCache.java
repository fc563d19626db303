/*
 * Stores downloaded images as files in one directory and decodes them back into drawables. The
 * constructor picks that directory and stores it in a static field: external storage when it is
 * mounted, otherwise the app's cache directory. The static lookup and download methods therefore
 * depend on some instance having been constructed first, and the latest construction sets the
 * directory for every caller. Each file is named by Util.toFileName applied to the image URL, so a
 * lookup and a download for the same URL use the same file.
 */
package zj.health.wfy.patient.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FileCache {

    private static File cacheDir;

    public FileCache(Context context,String pathCache) {
    	
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            cacheDir = new File(Environment.getExternalStorageDirectory(), pathCache);
        else
            cacheDir = context.getCacheDir();
        
        if (!cacheDir.exists())
            cacheDir.mkdirs();
    }
    
    
    /**
     * Returns null for a null or empty URL, and also when no file has been saved for the URL yet.
     */
    public static Drawable getCachedDrawable(String imgurl){
    	if(imgurl == null || "".equals(imgurl))
    		return null;
    	String filename = Util.toFileName(imgurl);
    	File f = new File(cacheDir,filename);
    	if(f.exists()){
    		return new BitmapDrawable(BitmapFactory.decodeFile(f.getAbsolutePath()));
    	}
    	return null;
    }
    
    /**
     * Copies the URL's content into the cache file in 5 KB chunks, flushes it, and then decodes
     * the saved file rather than the stream.
     */
    public static Drawable downloadDrawable(String imgurl) {

        String filename = Util.toFileName(imgurl);
        File f = new File(cacheDir,filename);
        InputStream is = null;
        FileOutputStream fos = null;
        try {
        	URL url = new URL(imgurl);
    		
            is = (InputStream) url.getContent();
            
	    	byte[] buf = new byte[5 * 1024];
	    	if(is == null){
	    		return null;
	    	}
            fos = new FileOutputStream(f);
	    	int ch = 0;
	    	while((ch = is.read(buf)) != -1){
	    		fos.write(buf, 0, ch);
	    	}
	    	fos.flush();
	    	return new BitmapDrawable(BitmapFactory.decodeFile(f.getAbsolutePath()));
    	} catch (Exception e) {
    		e.printStackTrace();
    		// Any exception deletes the partly written file, so a later getCachedDrawable cannot
    		// pick up a truncated image.
    		f.delete();
    		return null;
    	} finally{
    		try {
    			if(fos != null){
    				fos.close();
    			}
    			if(is != null){
    				is.close();
    			}
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
        
    }
    

}
