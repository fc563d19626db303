package zj.health.wfy.patient.util;

/**
 * Hears the pinch steps of a {@link ScaleGestureDetector}.
 */
public interface ScaleGestureDetector$OnScaleGestureListener
{
    boolean onScale(ScaleGestureDetector scalegesturedetector);

    /**
     * Unlike the platform callbacks, begin and end receive no detector.
     */
    boolean onScaleBegin();

    void onScaleEnd();
}
