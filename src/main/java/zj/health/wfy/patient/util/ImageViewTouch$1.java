package zj.health.wfy.patient.util;

/**
 * Refreshes content bounds after an animated zoom.
 */
class ImageViewTouch$1
    implements Runnable
{

    final ImageViewTouch view;

    ImageViewTouch$1(ImageViewTouch image)
    {
        super();
        view = image;
    }

    @Override
    public void run()
    {
        view.updateContentBounds();
    }
}
