/*
 * Holds paging state, a list view, its adapter and a progress footer for list screens, and
 * refreshes the list when a message with what 1 reaches uiHandler.
 */
package zj.health.wfy.patient.ui;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;

/**
 * list列表数据的基类
 * 
 */
public abstract class AbsBaseListActivity extends AbsCommonActivity implements
		OnScrollListener {
	int pageIndex = 0;
	int pageSize = 0;
	boolean hasMore;// 是否有更多数据
	LinearLayout footerView;// 放进度条的布局
	ListView listView;
	BaseAdapter adapter;// 适配器
	// 以何种方式去填充元素
	private ViewGroup.LayoutParams wrapParams = new LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);// 包括内容
	private ViewGroup.LayoutParams fillParams = new LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);// 充满父窗体

	// ---------------------------UI刷新控制

	protected Handler uiHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Once hasMore is false the footer is taken off before the refresh, so the
				// progress row stops showing after the last page.
				if (!hasMore) {
					listView.removeFooterView(footerView);// 删除进度条
				}
				adapter.notifyDataSetChanged();// 刷新数据
			}
		};
	};
}
