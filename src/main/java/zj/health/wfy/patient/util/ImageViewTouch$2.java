package zj.health.wfy.patient.util;

/**
 * Pushes the current image matrix to the hit test, if there is one.
 */
class ImageViewTouch$2
    implements Runnable
{

    final ImageViewTouch view;

    ImageViewTouch$2(ImageViewTouch image)
    {
        super();
        view = image;
    }

    @Override
    public void run()
    {
        if (view.hitTest != null)
            view.hitTest.setMatrix(view.getImageMatrix());
    }
}
