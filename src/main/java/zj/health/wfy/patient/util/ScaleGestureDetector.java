/*
 * Adapter over the platform pinch detector. The caller feeds touch events into onTouchEvent, and
 * the platform detector calls back into this object. Each callback is forwarded to the app's own
 * listener with this wrapper as the argument. The listener reads scale and focus through the
 * getters, which delegate to the platform detector's current gesture.
 */
package zj.health.wfy.patient.util;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Pinch detection on top of the platform detector, reporting to an
 * {@link ScaleGestureDetector$OnScaleGestureListener}.
 */
public class ScaleGestureDetector
    implements android.view.ScaleGestureDetector.OnScaleGestureListener
{
    private final android.view.ScaleGestureDetector detector;
    private final ScaleGestureDetector$OnScaleGestureListener listener;

    public ScaleGestureDetector(Context context, ScaleGestureDetector$OnScaleGestureListener listener)
    {
        this.listener = listener;
        // This wrapper, not the app listener, is registered as the platform callback, so the three
        // hooks below can translate.
        detector = new android.view.ScaleGestureDetector(context, this);
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        return detector.onTouchEvent(event);
    }

    public float getScaleFactor()
    {
        return detector.getScaleFactor();
    }

    public float getFocusX()
    {
        return detector.getFocusX();
    }

    public float getFocusY()
    {
        return detector.getFocusY();
    }

    @Override
    public boolean onScale(android.view.ScaleGestureDetector scalegesturedetector)
    {
        // Passing the wrapper lets the listener use the getters above. Returning true tells the
        // platform the step was consumed, so its scale factor restarts from the new span.
        return listener.onScale(this);
    }

    @Override
    public boolean onScaleBegin(android.view.ScaleGestureDetector scalegesturedetector)
    {
        // Returning false makes the platform ignore the rest of this gesture.
        return listener.onScaleBegin();
    }

    @Override
    public void onScaleEnd(android.view.ScaleGestureDetector scalegesturedetector)
    {
        listener.onScaleEnd();
    }
}
