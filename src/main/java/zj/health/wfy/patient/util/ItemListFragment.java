/*
 * Shows a list from subclass-supplied data and adapter, switching between a progress bar, the list
 * and an empty view. When first created with no data, it builds a pager listener and requests the
 * first page. Pages arrive through onDataLoaded, which appends them and refreshes the adapter.
 * Request callbacks also drive visibility: onRequestEnd switches to the progress view, and
 * onMessage handles non-200 codes. refresh clears the list and reloads page one, and loadMore asks
 * for the next page.
 */
package zj.health.wfy.patient.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.FactoryAdapter;

/**
 * 带列表的Fragment
 */
public abstract class ItemListFragment extends DialogFragment implements OnLoadingDialogListener {

    /**
     * The same list object backs the adapter and is changed in place by onDataLoaded and refresh,
     * so it must be mutable.
     */
    protected List items;

    protected ListView listView;

    protected ProgressBar loadingView;

    protected TextView emptyView;

    /**
     * Holds the last isLoadFinish given to updateViewState: true while the list or empty view
     * shows, false while the progress view shows.
     */
    protected boolean loading;

    /**
     * Created in onActivityCreated only when items is empty. refresh and loadMore dereference it,
     * so they need it set first.
     */
    protected ListPagerRequestListener pagerListener;

    public final ListPagerRequestListener getPagerListener() {
        return pagerListener;
    }

    protected final boolean isDataEmpty() {
        return items == null || items.isEmpty();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retained data is shown at once; only an empty start creates the pager and loads page
        // one.
        if (!isDataEmpty()) {
            updateViewState(true, false);
        } else {
            pagerListener = createPagerListener();
            pagerListener.loadFirstPage();
        }
    }

    @Override
    public void onRequestEnd() {
        updateViewState(false, true);
    }

    /**
     * 每次请求返回数据时调用
     */
    @Override
    public void onMessage(Message msg) {
        // Codes other than 200 end loading. With data, only the adapter is refreshed; without
        // data, the empty view is shown. A 200 code changes nothing here.
        if (msg.what != 200) {
            if (!items.isEmpty()) {
                notifyAdapterChanged();
            } else {
                updateViewState(true, true);
            }
        }
    }

    protected abstract List createListData();

    protected abstract FactoryAdapter createAdapter(List datas);

    protected abstract ListPagerRequestListener createPagerListener();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset together with the dropped view references, so the next view starts in the
        // not-finished state.
        loading = false;
        emptyView = null;
        loadingView = null;
        listView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView parent, View view,
                                    int position, long id) {
                onListItemClick((ListView) parent, view, position, id);

            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView parent, View view,
                                           int position, long id) {
                return isItemLongClickEnabled();
            }

        });
        loadingView = (ProgressBar) view.findViewById(R.id.list_progress);
        emptyView = (TextView) view.findViewById(android.R.id.empty);
        // Items are created on the first view only and reused across view recreation.
        setupAdapter(getActivity(), listView);
    }

    protected void setupAdapter(Activity activity, ListView listView) {
        // createListData is called only while items is null. A null return throws, so later code
        // can dereference items.
        if (items == null) {
            items = createListData();
            if (items == null) {

                throw new NullPointerException("createListData can not return  null");
            }
        }

        FactoryAdapter adapter = createAdapter(items);

        if (adapter == null) {
            throw new NullPointerException("adapter can not null");
        }


        // getHeaderFooterAdapter and notifyAdapterChanged cast the list's adapter back to this
        // wrapper type.
        listView.setAdapter(new HeaderFooterListAdapter(this.listView, adapter));

    }

    public final void refresh() {
        Bundle args = new Bundle();
        args.putBoolean("forceRefresh", true);
        loadData(args);
    }

    public final void loadMore() {
        loadData(null);
    }


    private void loadData(Bundle args) {
        if (!hasActivity()) return;
        // Only a bundle with forceRefresh true restarts paging. refresh passes one; loadMore
        // passes null, which means next page.
        final boolean forgerRefresh = args == null ? false : args.getBoolean("forceRefresh", false);
        if (forgerRefresh) {
            // Clearing then notifying empties the shown list before the progress view appears and
            // page one is requested.
            items.clear();
            notifyAdapterChanged();
            updateViewState(false, true);
            pagerListener.loadFirstPage();
        } else {
            pagerListener.loadNextPage();
        }
    }


    public void onDataLoaded(List datas) {
        if (items != null) items.addAll(datas);
        // The fade runs only when the fragment is resumed.
        updateViewState(true, isResumed());
        notifyAdapterChanged();
    }

    public void onListItemClick(ListView listView, View view, int position, long id) {

    }

    public final ListView getListView() {
        return listView;
    }

    protected final HeaderFooterListAdapter getHeaderFooterAdapter() {
        return listView != null ? (HeaderFooterListAdapter) listView
                .getAdapter() : null;
    }

    private ItemListFragment notifyAdapterChanged() {
        HeaderFooterListAdapter headerFooterAdapter = getHeaderFooterAdapter();
        if (headerFooterAdapter != null) {
            FactoryAdapter adapter = (FactoryAdapter) headerFooterAdapter
                    .getBaseAdapter();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
        return this;
    }

    private ItemListFragment fadeView(View v, boolean start) {
        if (v != null) {
            if (start) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        android.R.anim.fade_in));
            } else {
                v.clearAnimation();
            }
        }
        return this;
    }


    /**
     * isLoadFinish true shows the list, or the empty view when items is empty; false shows the
     * progress view. If the state matches the stored flag, only a finished state re-picks list
     * versus empty, with no animation. Otherwise the flag is updated and the views switch, with
     * the newly shown one fading in when animte is true.
     */
    private ItemListFragment updateViewState(boolean isLoadFinish, boolean animte) {
        if (!hasActivity()) {
            return this;
        }
        // Toggle list shown
        if (isLoadFinish == this.loading) {
            if (isLoadFinish)
                if (items.isEmpty()) {
                    ViewUtils.setGone(listView, true);
                    ViewUtils.setGone(emptyView, false);

                } else {
                    ViewUtils.setGone(emptyView, true);
                    ViewUtils.setGone(listView, false);

                }
        } else {
            this.loading = isLoadFinish;
            if (isLoadFinish) {
                if (!items.isEmpty()) {
                    ViewUtils.setGone(loadingView, true);
                    ViewUtils.setGone(emptyView, true);
                    fadeView(listView, animte);
                    ViewUtils.setGone(listView, false);
                } else {
                    ViewUtils.setGone(loadingView, true);
                    ViewUtils.setGone(listView, true);
                    fadeView(emptyView, animte);
                    ViewUtils.setGone(emptyView, false);
                }
            } else {
                ViewUtils.setGone(listView, true);
                ViewUtils.setGone(emptyView, true);
                fadeView(loadingView, animte);
                ViewUtils.setGone(loadingView, false);
            }

        }
        return this;
    }

    /**
     * Being static and false, it cannot be overridden, and long clicks are reported as not
     * consumed.
     */
    public static boolean isItemLongClickEnabled() {
        return false;
    }
}
