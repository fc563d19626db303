package zj.health.wfy.adapter.utils;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Abstract type adapter
 * <p/>
 * This type adapter implementation populate the holder and sets the convert
 * view in the Updater instance
 */
public abstract class TypeAdapter extends BaseAdapter {

    /**
     * A single updater is shared by all rows. It holds only the row being bound, so binding is not
     * reentrant.
     */
    protected final ViewUpdater updater = new ViewUpdater();

    /**
     * Create holder for given view
     *
     * @param view
     * @param ids
     * @return created holder view
     */
    protected final View createHolder(final View view, final int[] ids) {
        return updater.createHolder(view, ids);
    }

    /**
     * Bind view's holder
     *
     * @param view
     */
    protected final void bindHolder(final View view) {
        updater.bindHolder(view);
    }

    /**
     * Set text on child text view
     *
     * @param id
     * @param text
     * @return text view
     */
    protected final TextView setText(final int id, final CharSequence text) {
        return updater.setText(id, text);
    }

    /**
     * Returns holder slot 0. Subclasses that cast it place their root view id first.
     */
    protected final Object getFirstView() {
        return updater.getFirstView();
    }

}
