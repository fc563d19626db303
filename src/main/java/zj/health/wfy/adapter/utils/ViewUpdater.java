package zj.health.wfy.adapter.utils;

import android.view.View;
import android.widget.TextView;

import java.text.NumberFormat;

public class ViewUpdater {
    /**
     * INTEGER_FORMAT is a shared NumberFormat instance.
     */
    public static final NumberFormat INTEGER_FORMAT = NumberFormat
            .getIntegerInstance();

    public View currentView;

    public View[] views;

    /**
     * Create holder for given view
     *
     * @param view
     * @param ids
     * @return created holder view
     */
    public final View createHolder(View view, final int[] ids) {
        // A holder slot is null when an id is not found in the layout. setText on that index then
        // throws NullPointerException.
        final View[] holder = new View[ids.length];
        for (int i = 0; i < ids.length; i++)
            holder[i] = view.findViewById(ids[i]);
        view.setTag(holder);
        currentView = view;
        views = holder;
        return view;
    }

    /**
     * Bind view's holder
     *
     * @param view
     */
    public final void bindHolder(View view) {
        currentView = view;
        // The tag must be the View[] set by createHolder. A view from elsewhere fails this cast.
        views = (View[]) view.getTag();
    }

    /**
     * Set text on child text view
     *
     * @param id
     * @param text
     * @return text view
     */
    public final TextView setText(final int id, final CharSequence text) {
        // id is an index into the holder array, not a resource id. The view at that index must be
        // a TextView.
        final TextView v = (TextView) views[id];
        v.setText(text);
        return v;
    }

    public final Object getFirstView() {
        return views[0];
    }


}
