/*
 * Adds a pull-down refresh header to a ListView. The header is inflated and measured in the
 * constructors, then usually kept off screen by setSelection(1). headerState moves from NONE to
 * PULL to RELEASE as onScroll sees the header dragged down. onTouchEvent turns RELEASE into
 * REFRESH on finger-up and calls the OnRefreshListener, and the owner calls onRefreshComplete to
 * go back to NONE. The view listens to its own scroll events and forwards them to any listener
 * given through setOnScrollListener.
 */
package zj.health.wfy.patient.call.num;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zj.health.wfy.patient.R;

public class PullToRefreshListView extends ListView implements
		AbsListView.OnScrollListener {
	/**
	 * Header states; REFRESH blocks new pull, touch-up and click handling, and the click listener
	 * reads headerState directly.
	 */
	private final static int NONE = 1;
	private final static int PULL = 2;
	private final static int RELEASE = 3;
	private final static int REFRESH = 4;
	private static int arrowResId = R.drawable.pulltorefresh_arrow;
	private RotateAnimation flipAnimation;
	private RotateAnimation reverseAnimation;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView tipText;
	private TextView timeText;
	private int scrollState;
	private RelativeLayout headerView;
	/**
	 * Height of the header measured at creation, used as the reference for how far it must be
	 * pulled.
	 */
	private int headerContentHeight;
	private LayoutInflater inflater;
	/**
	 * Original top padding, restored whenever the header leaves the pulled or refreshing state.
	 */
	private int headerPaddingTop;
	private int startY;
	/* package */int headerState;
	/**
	 * Set when a fling reaches the header, so that later fling frames keep jumping back to the
	 * first real row; it is cleared on idle and at every touch event.
	 */
	private boolean bounceFlag;
	private OnScrollListener scrollListener;
	private OnRefreshListener refreshListener;

	/**
	 * Constructor that is called when inflating a PullToRefreshListView view from XML.
	 */
	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attribute,
			int atttributeId) {
		super(context, attribute, atttributeId);
		initHeader(context);
	}

	/**
	 * Builds the two 250 ms arrow rotations (to -180 degrees and back) and inflates the header. It
	 * registers this view as its own scroll listener through super, because the public
	 * setOnScrollListener only stores an outside listener.
	 */
	private void initHeader(Context context) {
		flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(250);
		flipAnimation.setFillAfter(true);
		reverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(250);
		reverseAnimation.setFillAfter(true);
		inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		headerView = (RelativeLayout)inflater.inflate(R.layout.refresh_list_header_layout, this, false);
		tipText = (TextView)headerView.findViewById(R.id.header_text);
		arrowImage = (ImageView) headerView.findViewById(R.id.arrow_icon);
		progressBar = (ProgressBar)headerView.findViewById(R.id.progressBar);
		timeText = (TextView)headerView.findViewById(R.id.last_updated_text);
		arrowImage.setMinimumHeight(50);
		headerView.setOnClickListener(new OnClickRefreshListener(this));
		headerPaddingTop = headerView.getPaddingTop();
		headerState = NONE;
		addHeaderView(headerView);
		super.setOnScrollListener(this);
		View headerparent = headerView;
		ViewGroup.LayoutParams layoutparams = headerparent.getLayoutParams();
		if (layoutparams == null) {
			layoutparams = new ViewGroup.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Measures the header before layout so headerContentHeight is known: a positive fixed
		// height is measured exactly, otherwise the height is unconstrained.
		int width = android.view.ViewGroup.getChildMeasureSpec(0, 0,
				layoutparams.width);
		int unspecifiedMeasureSpec;
		if (layoutparams.height > 0) {
			unspecifiedMeasureSpec = android.view.View.MeasureSpec
					.makeMeasureSpec(layoutparams.height,
							android.view.View.MeasureSpec.EXACTLY);
		} else {
			unspecifiedMeasureSpec = android.view.View.MeasureSpec
					.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED);
		}
		headerparent.measure(width, unspecifiedMeasureSpec);
		headerContentHeight = headerView.getMeasuredHeight();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Position 1 is the first adapter row, so selecting it scrolls the header at position 0
		// out of sight.
		setSelection(1);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		setSelection(1);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// Does not replace the internal listener; the stored listener receives the calls that
		// onScroll and onScrollStateChanged forward.
		scrollListener = listener;
	}

	public final void setOnRefreshListener(OnRefreshListener refreshlistener) {
		refreshListener = refreshlistener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int y = (int) event.getY();
		bounceFlag = false;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			startY = y;
			break;
		}

		case MotionEvent.ACTION_UP: {
			if (!isVerticalScrollBarEnabled()) {
				setVerticalScrollBarEnabled(true);
			}
			// Finger lifted with the header on screen: a full pull in RELEASE starts a refresh,
			// otherwise the header is reset and hidden.
			if ((getFirstVisiblePosition() == 0) && (headerState != REFRESH)) {
				if (((headerView.getBottom() >= headerContentHeight) || (headerView.getTop() >= 0))
						&& (headerState == RELEASE)) {
					headerState = REFRESH;
					showRefreshing();
					notifyRefresh();
				}
				else if ((headerView.getBottom() < headerContentHeight)
						|| (headerView.getTop() <= 0)) {
					resetHeader();
					setSelection(1);
				}
			}

			break;
		}

		case MotionEvent.ACTION_MOVE: {
			// Only in RELEASE, each batched historical point sets the header's top padding to
			// (distance from startY minus header height) / 1.7; for example, a header height of 60
			// and a 230 px drag give (230 - 60) / 1.7 = 100.
			int historySize = event.getHistorySize();
			for (int index = 0; index < historySize; index++) {
				if (headerState == RELEASE ) {
					if (isVerticalFadingEdgeEnabled()) {
						setVerticalScrollBarEnabled(false);
					}
					int historicalY = (int) event.getHistoricalY(index);
					int marginHeight = historicalY - startY;
					int topPadding = (int) ((marginHeight - headerContentHeight) / 1.7);

					headerView.setPadding(headerView.getPaddingLeft(),
							topPadding, headerView.getPaddingRight(),
							headerView.getPaddingBottom());
				}
			}
			break;
		}

		default: {
			break;
		}
		}

		return super.onTouchEvent(event);
	}

	private void resetHeaderPadding() {
		headerView.setPadding(headerView.getPaddingLeft(),
				headerPaddingTop, headerView.getPaddingRight(),
				headerView.getPaddingBottom());
	}

	private void resetHeader() {
		// Does nothing when the state is already NONE, so repeated calls change nothing.
		if (headerState != NONE) {
			headerState = NONE;
			resetHeaderPadding();
			tipText.setText(R.string.pull_down_normal);
			arrowImage.setImageResource(arrowResId);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisiableItem,
			int visibleItemCount, int totalItemCount) {

		// Only touch-driven scrolls with the header showing update the pull state; a margin of 20
		// px past the header height decides between RELEASE and PULL.
		if ((scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) && (headerState != REFRESH)) {
			if (firstVisiableItem == 0) {
				arrowImage.setVisibility(View.VISIBLE);

				if (((headerView.getBottom() >= headerContentHeight + 20) || (headerView.getTop() >= 0))
						&& (headerState != RELEASE)) {
					tipText.setText(R.string.pull_down_release);
					arrowImage.clearAnimation();
					arrowImage.startAnimation(flipAnimation);
					headerState = RELEASE;
				}
				else if ((headerView.getBottom() < headerContentHeight + 20)
						&& (headerState != PULL)) {
					tipText.setText(R.string.pull_down_tip);
					// Entering PULL from NONE needs no reverse rotation because the arrow was
					// never flipped.
					if (headerState != NONE) {
						arrowImage.clearAnimation();
						arrowImage.startAnimation(reverseAnimation);
					}
					headerState = PULL;
				}

			} else {
				arrowImage.setVisibility(View.GONE);
				resetHeader();
			}
		}
		else if ((scrollState == OnScrollListener.SCROLL_STATE_FLING) && (firstVisiableItem == 0)
				&& (headerState != REFRESH)) {
			// A fling that carries the header into view is cut short by jumping to the first real
			// row, and bounceFlag keeps doing this for the rest of the fling.
			setSelection(1);
			bounceFlag = true;
		}
		else if ((bounceFlag) && (scrollState == OnScrollListener.SCROLL_STATE_FLING)) {
			setSelection(1);
		}

		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisiableItem, visibleItemCount,
					totalItemCount);
		}

		// When every item fits on screen, the header is removed from the layout.
		if (visibleItemCount == totalItemCount) {
			view.removeViewInLayout(headerView);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		if (this.scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			bounceFlag = false;
		}

		if (this.scrollListener != null) {
			this.scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * Also called from a header tap; it restores the original padding and sets REFRESH directly,
	 * whatever the pull state was.
	 */
	public final void showRefreshing() {
		resetHeaderPadding();
		arrowImage.setVisibility(View.GONE);
		arrowImage.setImageDrawable(null);
		progressBar.setVisibility(View.VISIBLE);
		tipText.setText(R.string.pull_down_refreshing);
		headerState = REFRESH;
	}

	public final void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * Called by the owner when its refresh finishes; if the header is still visible, the list
	 * scrolls past it to the first real row.
	 */
	public final void onRefreshComplete() {
		resetHeader();
		if (headerView.getBottom() > 0) {
			invalidateViews();
			setSelection(1);
		}
	}


	class OnClickRefreshListener implements OnClickListener {

		final PullToRefreshListView listView;

		OnClickRefreshListener(PullToRefreshListView listView) {
			this.listView = listView;
		}

		public void onClick(View v) {
			// Tapping the header starts a refresh unless one is already in REFRESH.
			if (this.listView.headerState != REFRESH) {
				listView.showRefreshing();
				listView.notifyRefresh();
			}
		}
	}

	/**
	 * Implemented by the owner to start loading; onRefreshComplete must be called when loading
	 * ends, or the header stays in REFRESH.
	 */
	public static abstract interface OnRefreshListener {
		public abstract void onRefresh();
	}
}
