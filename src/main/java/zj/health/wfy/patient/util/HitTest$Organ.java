package zj.health.wfy.patient.util;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

class HitTest$Organ
{

    public int id;
    public String name;
    public String tag;
    private RectF bounds;
    private ArrayList children;
    private Region region;

    /**
     * Coordinates are truncated to ints. Bounds, when set, take precedence over region for the
     * containment test.
     */
    public final HitTest$HitTestResult hitTest(MotionEvent motionevent)
    {
        boolean flag = false;
        int i = (int)motionevent.getX();
        int j = (int)motionevent.getY();
        if (bounds != null)
        {
            if (bounds.contains(i, j))
                flag = true;
        } else
        if (region != null)
            flag = region.contains(i, j);
        if (flag)
        {
            // The innermost child that is hit takes precedence over this organ
            if (children != null)
            {
                HitTest$HitTestResult hittestresult;
                for (Iterator iterator = children.iterator(); iterator.hasNext();)
                {
                    HitTest$Organ organ = (HitTest$Organ)iterator.next();
                    hittestresult = organ.hitTest(motionevent);
                    if (hittestresult != null)
                        return hittestresult;
                }

            }
            // When no child is hit, this organ itself is the result.
            HitTest$HitTestResult hittestresult1 = new HitTest$HitTestResult();
            hittestresult1.id = id;
            hittestresult1.name = name;
            hittestresult1.tag = tag;
            if (region != null)
            {
                hittestresult1.region = region;
            } else
            {
                // Without a region, bounds are rounded outward so the region fully covers the
                // rectangle.
                Rect rect = new Rect();
                bounds.roundOut(rect);
                hittestresult1.region = new Region(rect);
            }
            return hittestresult1;
        } else
        {
            return null;
        }
    }

}
