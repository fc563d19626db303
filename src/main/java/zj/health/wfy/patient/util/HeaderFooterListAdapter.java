package zj.health.wfy.patient.util;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Wraps a BaseAdapter so header and footer views can be added after the ListView has its adapter;
 * changes are announced through the wrapped adapter.
 */
public class HeaderFooterListAdapter extends HeaderViewListAdapter
{
    /** The adapter to provide data */
    private final BaseAdapter adapter;

    /** The header views to display at the top of the view */
    private final ArrayList headers;

    /** The footer views to display at the bottom of the view */
    private final ArrayList footers;

    /** The list view which is using this adapter */
    private final ListView listView;

    /** Return the underlying base adapter */
    @Override
    public ListAdapter getWrappedAdapter()
    {
        return adapter;
    }

    /**
     * Create a new header/footer list adapter which attaches to the specified
     * list view and a base adapter.
     *
     * @param listView starting list view
     * @param adapter base adapter
     */
    public HeaderFooterListAdapter(ListView listView, BaseAdapter adapter)
    {
        // Fresh lists are created here and shared with the superclass, so adding to them later
        // changes what the superclass shows.
        this(new ArrayList(), new ArrayList(), listView, adapter);
    }

    /**
     * Initialize this instance with the given lists of header and footer
     * objects.
     *
     * @param headers header fixed view infos
     * @param footers footer fixed view infos
     * @param listView starting list view
     * @param adapter base adapter
     */
    @SuppressWarnings("unchecked")
	private HeaderFooterListAdapter(ArrayList headers, ArrayList footers,
        ListView listView, BaseAdapter adapter)
    {
        super(headers, footers, adapter);
        this.headers = headers;
        this.footers = footers;
        this.listView = listView;
        this.adapter = adapter;
    }

    /**
     * Add a header view.
     *
     * @param v view to add
     * @see #addFooter(View)
     * @return this instance
     */
    @SuppressWarnings("unchecked")
	public final HeaderFooterListAdapter addHeader(View v)
    {
        // FixedViewInfo is an inner class of ListView, so it needs a ListView instance to be
        // created.
        ListView.FixedViewInfo fvi = listView.new FixedViewInfo();
        fvi.view = v;
        fvi.data = null;
        // Headers are not selectable and carry no data item.
        fvi.isSelectable = false;

        // Mutates the list passed to super, then notifies so the ListView recounts its rows.
        headers.add(fvi);
        adapter.notifyDataSetChanged();
        return this;
    }

    /**
     * Add a footer view.
     *
     * @param v view to add
     * @see #addHeader(View)
     * @return this instance
     */
    @SuppressWarnings("unchecked")
	public final HeaderFooterListAdapter addFooter(View v)
    {
        ListView.FixedViewInfo fvi = listView.new FixedViewInfo();
        fvi.view = v;
        fvi.data = null;
        fvi.isSelectable = false;

        footers.add(fvi);
        adapter.notifyDataSetChanged();
        return this;
    }


    /**
     * Remove a header view. This will refresh the adapter data.
     *
     * @param v view to remove
     * @return true if it was removed, false otherwise
     */
    @Override
    public boolean removeHeader(View v)
    {
        // Notifies only when something was actually removed.
        boolean removed = super.removeHeader(v);
        if (removed)
            adapter.notifyDataSetChanged();
        return removed;
    }

    /**
     * Remove a footer view. This will refresh the adapter data.
     *
     * @param v view to remove
     * @return true if it was removed, false otherwise
     */
    @Override
    public boolean removeFooter(View v)
    {
        boolean removed = super.removeFooter(v);
        if (removed)
            adapter.notifyDataSetChanged();
        return removed;
    }
    
    public final BaseAdapter getBaseAdapter() {
    	return adapter;
    }

    /**
     * Reports empty from the wrapped data alone, so header and footer views do not count.
     */
    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
