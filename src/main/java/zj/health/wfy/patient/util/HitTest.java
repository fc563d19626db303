/*
 * Holds a list of top-level organs and answers which one a touch hits, trying them in list order
 * and returning the first match or null. It also keeps the current image matrix and signals a
 * handler whenever the matrix changes.
 */
package zj.health.wfy.patient.util;

import android.graphics.Matrix;
import android.os.Handler;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

public class HitTest
{
    private Handler handler;
    private Matrix matrix;
    private ArrayList organs;
    private boolean enabled;

    public final boolean isEnabled()
    {
        return enabled;
    }

    /**
     * The touch is tested in raw event coordinates; the stored matrix is not applied here.
     */
    public final HitTest$HitTestResult hitTest(MotionEvent event)
    {
        Iterator iterator = organs.iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            HitTest$Organ organ = (HitTest$Organ)iterator.next();
            HitTest$HitTestResult result = organ.hitTest(event);
            if (result != null)
                return result;
        } while (true);

        return null;
    }

    public final void setMatrix(Matrix matrix)
    {
        this.matrix = matrix;
        // Message 2 is sent on every matrix change once a handler is set.
        if (handler != null)
            handler.sendEmptyMessage(2);
    }

}
