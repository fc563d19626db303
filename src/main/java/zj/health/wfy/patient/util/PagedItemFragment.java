/*
 * Adds scroll-driven paging to ItemListFragment. A loading indicator is attached to the
 * header/footer adapter, and scrolling requests the next page once the list holds at least 20
 * items and the end is reached. loadingMore blocks repeat requests until onMessage clears it.
 * onMessage also keeps the indicator shown only while pages remain.
 */
package zj.health.wfy.patient.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.ListView;

import zj.health.wfy.patient.ui.ResourceLoadingIndicator;

/**
 * 分页的Fragment
 */
public abstract class PagedItemFragment extends ItemListFragment implements AbsListView.OnScrollListener {

    private ResourceLoadingIndicator loadingIndicator;

    private boolean loadingMore;

    @Override
    protected final void setupAdapter(Activity activity, ListView listView) {
        super.setupAdapter(activity, listView);
        // When the view is recreated, the existing indicator is attached again instead of creating
        // a new one.
        if (loadingIndicator != null) {
            loadingIndicator.attach(getHeaderFooterAdapter(), false);
        } else {
            loadingIndicator = new ResourceLoadingIndicator(activity);
            loadingIndicator.attach(getHeaderFooterAdapter());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListView().setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * 滚动时调用
     */
    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        if (!hasActivity()) {
            return;
        }
        /**
         * 数据为空  或  第一次加载 没有加载完成  返回
         */
        if (isDataEmpty() || pagerListener == null) {
            return;
        }
        /**
         *  如果正在加载  或 数据不足一页  或 已经加载完所有  则返回
         */
        if (loadingMore || items.size() < 20 || pagerListener.isAllLoaded()) {
            return;
        }
        /**
         * 如果 加载指示器 没有显示  则显示加载指示器  并 返回
         */
        if (!loadingIndicator.isShown()) {
            loadingIndicator.setShown(!pagerListener.isAllLoaded());
            return;
        }
        /**
         * 如果 显示的是加载指示器  并且滚动到底部  就想服务器请求加载
         */
        if (listView != null && listView.getLastVisiblePosition() >= items.size()) {
            loadingMore = true;
            loadMore();
        }

    }

    @Override
    public final void onRequestEnd() {
        // This does not call super, so the base switch to the progress view does not happen here.
        loadingMore = true;
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        loadingMore = false;
        loadingIndicator.setShown(!pagerListener.isAllLoaded());
    }
}
