/*
 * Base for list screens that load more data as the user scrolls. A subclass calls init with its
 * list and ListView; this builds the adapter through createAdapter, adds a spinner footer if
 * hasMore is already true, and registers the screen as the scroll listener. When scrolling stops
 * with the last row in view, loadNextPage runs on a new background thread. A message with what 1
 * sent to uiHandler then refreshes the adapter and drops the footer once hasMore is false.
 */
package zj.health.wfy.patient.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.info.InformationActivity;
import zj.health.wfy.patient.ui.info.UserLoginActivity;

/**
 * list列表数据的基类
 */
public abstract class AbsListActivity extends AbsHospitalActivity implements
		OnScrollListener {
	boolean hasMore;// 是否有更多数据
	LinearLayout footerView;// 放进度条的布局
	ListView listView;
	BaseAdapter adapter;// 适配器
	private ProgressBar loadingBar;// 滚动条
	// 以何种方式去填充元素
	private ViewGroup.LayoutParams wrapParams = new LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);// 包括内容
	private ViewGroup.LayoutParams matchParams = new LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);// 充满父窗体
	private List items;// 存放集合
	private Context appContext;
	int totalItemCount = 0;
	/**
	 * Both counters are written by onScroll and compared in onScrollStateChanged to tell whether
	 * the bottom of the list is showing.
	 */
	int lastVisibleIndex = 0;

	// ---------------------------UI刷新控制

	protected Handler uiHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (!hasMore) {
					listView.removeFooterView(footerView);// 删除进度条
				}
				adapter.notifyDataSetChanged();// 刷新数据
			}
		};
	};

	// 按钮监听事件，点击按钮跳转界面，view表示当前按钮
	@Override
	final protected void initViews() {
		// This final override does not call super, so only the home and account buttons are wired;
		// the hospital buttons from AbsHospitalActivity get no listeners here.
		homeButton = (Button) findViewById(R.id.mainpage);
		accountButton = (Button) findViewById(R.id.account);
		context = this;// 获取当前上下文

		homeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, FrontPageActivity.class));
			}
		});

		accountButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (InformationActivity.isLoggedIn) {
					startActivity(new Intent(context,
							InformationActivity.class));
				} else {
					startActivity(new Intent(context,
							UserLoginActivity.class));
				}

			}
		});
	}

	/**
	 * 初始化列表数据
	 * 
	 * @param context
	 * @param items
	 * @param listView
	 */

	final public void init(Context context, List items, ListView listView) {
		appContext = context;
		this.items = items;
		this.listView = listView;
		// items is stored before createAdapter so the adapter can be built from it, and the
		// adapter must exist before initListView hands it to the ListView.
		adapter = createAdapter();// 为其提供适配器
		initListView();
	}

	/**
	 * 创建BaseAdapter,请用adapter = new XXXAdapter(...)方式创建实例
	 * 
	 * @return
	 */
	abstract protected BaseAdapter createAdapter();// 抽象适配方法

	/**
	 * 请求下一页数据
	 */
	protected void loadNextPage() {
	}

	/**
	 * 是否还有更多数据可以记载
	 * 
	 * @param hasMore
	 *            true表示该请求还会有持续加载
	 */
	final public void setHasMore(boolean hasMore) {
		// Call this before init for the footer to appear, since initListView reads hasMore only
		// once; a later false takes effect when uiHandler handles what 1.
		this.hasMore = hasMore;// 看是否还有更多数据
	}

	/**
	 * 初始化数据
	 * 
	 * @param items
	 */
	final public void setItems(List items) {
		this.items = items;
	}

	/**
	 * 初始化界面
	 */
	final public void initListView() {
		LinearLayout p = new LinearLayout(this);
		p.setOrientation(LinearLayout.HORIZONTAL);

		loadingBar = new ProgressBar(this);
		loadingBar.setPadding(0, 0, 15, 0);
		loadingBar.setFocusable(false);// 不聚焦
		loadingBar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		p.addView(loadingBar, wrapParams);// 根据属性填充

		TextView loadingText = new TextView(this);
		loadingText.setText("加载中...");
		loadingText.setGravity(Gravity.CENTER_VERTICAL);// 垂直居中
		p.addView(loadingText, matchParams);

		p.setGravity(Gravity.CENTER);// 中心对齐

		footerView = new LinearLayout(this);
		footerView.addView(p, wrapParams);
		footerView.setGravity(Gravity.CENTER);// 居中

		// The footer is added before setAdapter, the order older ListView versions require, and
		// isSelectable false keeps the loading row from being clicked.
		if (hasMore) {
			listView.addFooterView(footerView, null, false);// 显示进度条，不可点击
		}
		listView.setAdapter(adapter);// 添加适配列表
		listView.setOnScrollListener(this);// 可以监听滚动

	}

	/**
	 * list列表滚动时出发
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 计算最后可见条目的索引

		lastVisibleIndex = firstVisibleItem + visibleItemCount;
		// 所有的条目总和
		this .totalItemCount = totalItemCount;
	}

	/**
	 * list只要滚动状态改变，就会触发
	 */

	private Thread loadThread;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: first visible 10 and 5 visible give lastVisibleIndex 15; if the total, which
		// counts the footer row, is also 15, the bottom is in view and an idle state starts a
		// load.
		if (lastVisibleIndex == totalItemCount
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE) {

			// The isAlive check allows one load at a time, so a scroll stop during a load is
			// ignored; loadNextPage runs off the UI thread and must reach views through uiHandler.
			if (loadThread == null || !loadThread.isAlive())// 线程为空或已执行完毕时才重新加载
			{
				loadThread = new Thread() {
					@Override
					public void run() {
						loadNextPage();// 加载下一页
					}
				};
				loadThread.start();
			}

		}
	}

}
