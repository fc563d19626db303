/*
 * Image view that turns touch gestures into pan, fling, double-tap zoom and pinch zoom, and
 * reports taps on hit-tested regions. Every touch goes to the scale detector, and to the gesture
 * detector unless a pinch is in progress. Scrolls pan directly, flings hand off to the fling
 * runnable, and lifting the finger snaps the image back inside the view. contentBounds and
 * contentOrigin track the image's on-screen rectangle: panBy moves the origin, and
 * updateContentBounds recomputes both from the image matrix. Matrix changes reach the hit test
 * after a 100 ms delay.
 */
package zj.health.wfy.patient.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class ImageViewTouch extends ImageViewTouchBase
	implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener, ScaleGestureDetector$OnScaleGestureListener
{
	/**
	 * Passed to zoomToAnimated on each double tap so that the content rectangle is recomputed from
	 * the new matrix.
	 */
	private Runnable centerRunnable = new ContentBoundsRunnable(this);
    private PointF contentOrigin = new PointF();
    private RectF contentBounds = new RectF();
    private ScaleGestureDetector scaleDetector;
    /**
     * True between onScaleBegin and onScaleEnd; it keeps the gesture detector from also reading a
     * pinch as a scroll or fling.
     */
    private boolean scaling = false;
    private boolean zoomed = false;
    private ImageViewTouch$FlingRunnable flinger;
    /**
     * Zoom factor tracked across gestures: a double tap sets it to 1 or 2, and a pinch multiplies
     * it, clamped to 1..maxScale.
     */
    private float scale;
    private ImageViewTouch$OnSingleTapUpListener singleTapListener;
    /**
     * Region of the organ hit by the last confirmed single tap.
     */
    private Region tapRegion;
    private GestureDetector gestureDetector;
    private Runnable matrixRunnable = new HitTestMatrixRunnable(this);
    HitTest hitTest;

    public ImageViewTouch(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        gestureDetector = new GestureDetector(context, this);
        scaleDetector = new ScaleGestureDetector(context, this);
        flinger = new ImageViewTouch$FlingRunnable(this, context);
        hitTest = null;
        scale = 1.0F;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event)
    {
        float x = event.getX();
        float y = event.getY();
        // Toggles between 1x and 2x around the tap point; after a pinch to e.g. 1.5x, zoomed is
        // true, so the next double tap returns to 1x.
        if (zoomed)
        {
            zoomToAnimated(1.0F, x, y, centerRunnable);
            scale = 1.0F;
            zoomed = false;
        } else
        {
            zoomToAnimated(2F, x, y, centerRunnable);
            scale = 2F;
            zoomed = true;
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event)
    {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent event)
    {
        // Touching down halts a running fling so the finger takes over immediately.
        flinger.stop();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent down, MotionEvent move, float velocityX, float velocityY)
    {
        // Velocity is negated and divided by 5 before the fling, e.g. a 1000 px/s flick to the
        // right gives -200, which the runnable turns into rightward panning.
        flinger.fling((int)(-velocityX) / 5, (int)(-velocityY) / 5);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event)
    {
    }

    @Override
    public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY)
    {
        // The detector's distances are the previous position minus the current one, so they are
        // negated to make the image follow the finger.
        panBy(-distanceX, -distanceY);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event)
    {
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event)
    {
        // Returns false, leaving the tap unhandled, when there is no hit test or it is disabled; a
        // tap that hits nothing still counts as handled.
        if (hitTest == null || !hitTest.isEnabled())
            return false;
        HitTest$HitTestResult result = hitTest.hitTest(event);
        if (result != null)
        {
            tapRegion = result.region;
            if (singleTapListener != null)
                singleTapListener.onSingleTap();
            invalidate();
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event)
    {
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // Layout can change the image matrix, so the content rectangle is recomputed after every
        // layout.
        updateContentBounds();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
        // Snapping waits until any fling has finished.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (flinger.scroller.isFinished())
                snapToBounds();
            break;
        }
        // The scale detector receives every event, including those during a pinch, so it can see
        // the pinch end.
        if (!scaling)
            gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected final void panBy(float dx, float dy)
    {
        super.panBy(dx, dy);
        contentOrigin.offset(dx, dy);
    }

    // Scrolls the image back so that it does not leave empty space inside the view
    final void snapToBounds()
    {

        boolean invalidate = false;
        float[] delta = new float[2];

        int width = getWidth();
        int height = getHeight();
        if (width == -1 && height == -1)
            return;
        float cwidth = width;
        float cheight = height;
        float imageWidth = contentBounds.width();
        float imageHeight = contentBounds.height();
        // On each axis, an image smaller than the view must be centred and a larger one must cover
        // the view. So the left edge may not pass max((view - image)/2, 0): e.g. in a 400 view, a
        // 300-wide image gives 50 and a 600-wide image gives 0.
        float left = Math.max((cwidth - imageWidth) / 2F, 0.0F);
        float top = Math.max((cheight - imageHeight) / 2F, 0.0F);
        
        PointF contentOriginClone = new PointF(contentOrigin.x, contentOrigin.y);
        if (contentOriginClone.x > left)
        {
            delta[0] = left - contentOriginClone.x;
            invalidate = true;
        }
        if (contentOriginClone.y > top)
        {
            delta[1] = top - contentOriginClone.y;
            invalidate = true;
        }
        // The right and bottom edges must reach min((view + image)/2, view), e.g. 350 for a
        // 300-wide image in a 400 view; a right-edge correction overwrites an earlier left-edge
        // one.
        left = Math.min((cwidth + imageWidth) / 2F, cwidth);
        top = Math.min((cheight + imageHeight) / 2F, cheight);

        
        contentOriginClone.offset(imageWidth, imageHeight);
        if (contentOriginClone.x < left)
        {
            delta[0] = left - contentOriginClone.x;
            invalidate = true;
        }
        if (contentOriginClone.y < top)
        {
            delta[1] = top - contentOriginClone.y;
            invalidate = true;
        }
        // Corrections of half a pixel or less are ignored, and the deltas are truncated to ints
        // for the animated scroll.
        if (invalidate && (Math.abs(delta[0]) > 0.5F || Math.abs(delta[1]) > 0.5F))
            flinger.smoothScrollBy((int)delta[0], (int)delta[1]);
    }

    /**
     * Maps the bitmap's rectangle through the current image matrix to get its on-screen bounds,
     * e.g. a 100x100 bitmap under a 2x scale and a 10 px translation gives 10,10 to 210,210;
     * nothing changes while no bitmap is set.
     */
    final void updateContentBounds()
    {
        Bitmap bitmap = rotateBitmap.getBitmap();
        if (bitmap != null)
        {
            contentBounds = new RectF(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight());
            getImageMatrix().mapRect(contentBounds);
            contentOrigin = new PointF(contentBounds.left, contentBounds.top);
            // Pushes the matrix to the hit test at once, on top of the delayed push from
            // setImageMatrix.
            if (hitTest != null)
                hitTest.setMatrix(getImageMatrix());
        }
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector)
    {
    	float scaleFactor = detector.getScaleFactor();
    	// An infinite or NaN factor is skipped, but the event is still reported as handled.
    	if(Float.isInfinite(scaleFactor) || Float.isNaN(scaleFactor))
        {
    		return true;
        }

    	scale *= scaleFactor; // adjust the view scale factor
    	// Scale is clamped to between 1x and maxScale.
    	if (scale < 1.0f) scale = 1.0f;
    	if (scale > maxScale) scale = maxScale;
    	// zoomTo receives the accumulated absolute scale rather than the per-event factor, e.g.
    	// factors 1.5 then 1.2 give 1.8.
    	zoomTo(scale, detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public final boolean onScaleBegin()
    {
        scaling = true;
        return true;
    }

    @Override
    public final void onScaleEnd()
    {
        scaling = false;
        // Only a pinch that ends above 1x counts as zoomed, which decides whether the next double
        // tap zooms out or zooms to 2x.
        zoomed = scale > 1.0F;
        updateContentBounds();
    }

    @Override
    public void setImageMatrix(Matrix matrix)
    {
        super.setImageMatrix(matrix);
        // Removing the pending runnable before posting means rapid matrix changes reach the hit
        // test once, 100 ms after the last change.
        removeCallbacks(matrixRunnable);
        postDelayed(matrixRunnable, 100L);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }

	/**
	 * Recomputes the view's content bounds when run.
	 */
	private static class ContentBoundsRunnable
	    implements Runnable
	{

	    final ImageViewTouch view;

	    ContentBoundsRunnable(ImageViewTouch image)
	    {
	        view = image;
	    }

	    @Override
	    public void run()
	    {
	        view.updateContentBounds();
	    }
	}

	/**
	 * Pushes the view's current image matrix to the hit test, if one is set; setImageMatrix posts
	 * it with a delay.
	 */
	private static class HitTestMatrixRunnable
	    implements Runnable
	{

	    final ImageViewTouch view;

	    HitTestMatrixRunnable(ImageViewTouch image)
	    {
	        view = image;
	    }

	    @Override
	    public void run()
	    {
	        if (view.hitTest != null)
	            view.hitTest.setMatrix(view.getImageMatrix());
	    }
	}
}
