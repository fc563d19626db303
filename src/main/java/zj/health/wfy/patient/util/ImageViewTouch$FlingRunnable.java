package zj.health.wfy.patient.util;

import android.content.Context;
import android.widget.Scroller;

/**
 * Drives flings and smooth scrolls by posting itself each frame and panning by the scroller's
 * step.
 */
class ImageViewTouch$FlingRunnable
    implements Runnable
{

    final ImageViewTouch view;
    Scroller scroller;
    private int lastX;
    private int lastY;

    private void cancelPending()
    {
        view.removeCallbacks(this);
    }

    /**
     * Starts at Integer.MAX_VALUE for negative velocity so the scroller can run downward within
     * its 0..MAX range; positive starts at 0.
     */
    public final void fling(int i, int j)
    {
        if (i != 0 || j != 0)
        {
            cancelPending();
            int k;
            int l;
            if (i < 0)
                k = 0x7fffffff;
            else
                k = 0;
            if (j < 0)
                l = 0x7fffffff;
            else
                l = 0;
            lastX = k;
            lastY = l;
            scroller.fling(k, l, i, j, 0, 0x7fffffff, 0, 0x7fffffff);
            view.post(this);
        }
    }

    public final void smoothScrollBy(int i, int j)
    {
        if (i != 0 || j != 0)
        {
            cancelPending();
            lastX = 0;
            lastY = 0;
            // Scrolls a negated distance over 400 ms because run pans by last minus current.
            scroller.startScroll(0, 0, -i, -j, Math.round(400F));
            view.post(this);
        }
    }

    public final void stop()
    {
        view.removeCallbacks(this);
        scroller.forceFinished(true);
    }

    @Override
    public void run()
    {
        Scroller scroller1 = scroller;
        boolean flag = scroller1.computeScrollOffset();
        int i = scroller1.getCurrX();
        int j = scroller1.getCurrY();
        // Step is the previous position minus the current one, so panning runs opposite to
        // scroller movement.
        int k = lastX - i;
        int l = lastY - j;
        // Limit each step to less than the size of the view
        int dx;
        int dy;
        // Capped to one pixel less than the view size in either direction.
        if (k > 0)
            dx = Math.min(view.getWidth() - 1, k);
        else
            dx = Math.max(-(view.getWidth() - 1), k);
        if (l > 0)
            dy = Math.min(view.getHeight() - 1, l);
        else
            dy = Math.max(-(view.getHeight() - 1), l);
        view.panBy(dx, dy);
        if (flag)
        {
            lastX = i;
            lastY = j;
            view.post(this);
            return;
        } else
        {
            // When the scroller ends, the image is brought back within bounds.
            stop();
            view.snapToBounds();
            return;
        }
    }

    public ImageViewTouch$FlingRunnable(ImageViewTouch image, Context context)
    {
        super();
        view = image;
        scroller = new Scroller(context);
    }
}
