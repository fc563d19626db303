package zj.health.wfy.adapter.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;

/**
 * Adapter implementation which provides the following optimizations:
 * <ul>
 * <li>removes the need to implement getItemViewType and getViewTypeCount</li>
 * <li>removes the need to instantiate ViewHolder manually</li>
 * <li>automates holder population</li>
 * </ul>
 * <p/>
 * This Adapter supports a single view type.
 */
public abstract class SingleTypeAdapter extends TypeAdapter {

    /**
     * Subclasses list their view ids and bind data by index into that list. There is a single
     * layout and a single view type.
     */
    private final int layoutResId;

    private final LayoutInflater inflater;

    private static final Object[] EMPTY_ITEMS = new Object[0];

    private Object[] items;
    private final int[] viewIds;

    /**
     * Create type adapter
     *
     * @param activity
     * @param layoutResourceId
     */
    public SingleTypeAdapter(final Activity activity,
                             final int layoutResourceId) {
        this(activity.getLayoutInflater(), layoutResourceId);
    }

    private SingleTypeAdapter(final LayoutInflater inflater,
                              final int layoutResourceId) {
        this.inflater = inflater;
        layoutResId = layoutResourceId;
        // The list starts empty, so getCount is 0 before any setItems call.
        items = EMPTY_ITEMS;
        // getViewIds is called from the constructor, before the subclass constructor body runs, so
        // it must not depend on subclass fields. A null result becomes an empty array.
        final int[] ids = getViewIds();
        viewIds = ids != null ? ids : new int[0];
    }

    /**
     * Replace items with contents of list
     *
     * @param list
     */
    @SuppressWarnings("rawtypes")
    public final void setItems(final Collection list) {
        // A null or empty collection is replaced by the shared empty array. Items are copied to an
        // array, so later changes to the collection do not show until setItems is called again.
        if (list == null || list.isEmpty())
            updateItems(EMPTY_ITEMS);
        else
            updateItems(list.toArray());
    }

    private void updateItems(final Object[] newItems) {
        if (newItems != null)
            items = newItems;
        else
            items = EMPTY_ITEMS;
        notifyDataSetChanged();
    }

    /**
     * Type specific implementation of {@link #getView(int, View, ViewGroup)}.
     * <p/>
     * <p>
     * No implementation of {@link #getItemViewType(int)} is needed.
     *
     * @param position
     * @param convertView
     * @param parent
     * @return view
     */
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        // A new row is inflated with no parent, and its holder is stored in the view tag. Recycled
        // rows reuse that tag.
        if (convertView == null)
            convertView = super.createHolder(
                    inflater.inflate(layoutResId, null), viewIds);

        final Object item = getItem(position);

        // bindHolder must run before bindView, because setText and getFirstView act on the views
        // currently bound in the shared updater.
        bindHolder(convertView);
        bindView(position, item);
        return convertView;
    }

    public int getCount() {
        return items.length;
    }

    public Object getItem(final int position) {
        return items[position];
    }

    public long getItemId(final int position) {
        // The id is the item's hashCode, so equal items share an id, and a null item throws.
        return items[position].hashCode();
    }

    /**
     * Get view ids to populate views holder
     *
     * @return array of view ids
     */
    protected abstract int[] getViewIds();

    /**
     * Bind data to views
     *
     * @param position
     * @param item
     */
    protected abstract void bindView(final int position, final Object item);
}
