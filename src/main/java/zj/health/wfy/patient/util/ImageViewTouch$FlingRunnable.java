/*
 * Animates panning of an ImageViewTouch frame by frame with a Scroller, reposting itself on the
 * view until the scroller finishes, then snapping the image back inside the view. Each frame pans
 * by the difference between the previous and current scroller positions, so lastX and lastY are
 * reset whenever a new fling or scroll starts.
 */
package zj.health.wfy.patient.util;

import android.content.Context;
import android.widget.Scroller;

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

    public final void fling(int velocityX, int velocityY)
    {
        if (velocityX != 0 || velocityY != 0)
        {
            cancelPending();
            int startX;
            int startY;
            // A negative velocity starts at Integer.MAX_VALUE and a positive one at 0, so within
            // the bounds 0..MAX_VALUE the scroller always has room to move.
            if (velocityX < 0)
                startX = Integer.MAX_VALUE;
            else
                startX = 0;
            if (velocityY < 0)
                startY = Integer.MAX_VALUE;
            else
                startY = 0;
            lastX = startX;
            lastY = startY;
            scroller.fling(startX, startY, velocityX, velocityY, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
            view.post(this);
        }
    }

    public final void smoothScrollBy(int dx, int dy)
    {
        if (dx != 0 || dy != 0)
        {
            cancelPending();
            lastX = 0;
            lastY = 0;
            // The scroller runs from 0 to -dx over 400 ms, and run pans by lastX - x, so the view
            // moves by +dx in total; e.g. dx 30 gives steps that sum to 30.
            scroller.startScroll(0, 0, -dx, -dy, 400);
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
        boolean more = scroller.computeScrollOffset();
        int x = scroller.getCurrX();
        int y = scroller.getCurrY();
        // Panning goes opposite to the scroller's motion, so a negative fling velocity, with x
        // falling, moves the image toward positive coordinates.
        int stepX = lastX - x;
        int stepY = lastY - y;
        // Limit each step to less than the size of the view
        int dx;
        int dy;
        // For example, in a 500-pixel-wide view a step of 800 is cut to 499, and a step of -800 to
        // -499.
        if (stepX > 0)
            dx = Math.min(view.getWidth() - 1, stepX);
        else
            dx = Math.max(-(view.getWidth() - 1), stepX);
        if (stepY > 0)
            dy = Math.min(view.getHeight() - 1, stepY);
        else
            dy = Math.max(-(view.getHeight() - 1), stepY);
        view.panBy(dx, dy);
        if (more)
        {
            lastX = x;
            lastY = y;
            view.post(this);
            return;
        } else
        {
            // Snapping happens here once the motion stops; onTouchEvent skips snapping while a
            // fling is still running.
            stop();
            view.snapToBounds();
            return;
        }
    }

    public ImageViewTouch$FlingRunnable(ImageViewTouch image, Context context)
    {
        view = image;
        scroller = new Scroller(context);
    }
}
