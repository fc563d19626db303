/*
 * Tests whether a touch point falls inside a named area and, recursively, inside its child areas,
 * returning the deepest match. An area is described by a rectangle or, when no rectangle is set,
 * by a region. The touch coordinates are truncated to ints before the test.
 */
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
     * Children are tried in list order, and the first non-null result returns at once, so an
     * earlier child shadows any later child that overlaps it.
     */
    public final HitTest$HitTestResult hitTest(MotionEvent event)
    {
        boolean hit = false;
        int x = (int)event.getX();
        int y = (int)event.getY();
        if (bounds != null)
        {
            // When bounds are set, the region is ignored for the test, though the region is still
            // preferred when building the result.
            if (bounds.contains(x, y))
                hit = true;
        } else
        if (region != null)
            hit = region.contains(x, y);
        if (hit)
        {
            // The innermost child that is hit takes precedence over this organ
            if (children != null)
            {
                HitTest$HitTestResult childResult;
                for (Iterator iterator = children.iterator(); iterator.hasNext();)
                {
                    HitTest$Organ organ = (HitTest$Organ)iterator.next();
                    childResult = organ.hitTest(event);
                    if (childResult != null)
                        return childResult;
                }

            }
            HitTest$HitTestResult result = new HitTest$HitTestResult();
            result.id = id;
            result.name = name;
            result.tag = tag;
            if (region != null)
            {
                result.region = region;
            } else
            {
                // Bounds are rounded outward to whole pixels, e.g. left 1.2 and right 3.7 become 1
                // and 4.
                Rect rect = new Rect();
                bounds.roundOut(rect);
                result.region = new Region(rect);
            }
            return result;
        } else
        {
            return null;
        }
    }

}
