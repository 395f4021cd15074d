/*
 * Turns a ListView into a pull-to-refresh and pull-up-to-load list. Drags resize a header row or a
 * footer margin, a release decides whether to start a refresh or a load, and one Scroller animates
 * either back. onTouchEvent feeds the damped drag into updateHeaderHeight or updateFooterHeight,
 * and on release calls startRefresh or startLoadMore and then the reset methods. computeScroll
 * applies each animation frame. The list registers as its own scroll listener to track the row
 * count, and passes scroll events on to the caller's listener.
 */
package com.brivelin.xichangtruck.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.brivelin.xichangtruck.R;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * The refresh header is row 0, so adapter item i sits at list position i + 1. Pulling the header
 * past its full height and letting go calls onRefresh; pulling up at the end or tapping the footer
 * calls onLoadMore while load-more is enabled. The caller ends either with stopRefresh or
 * stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Raw Y of the last touch event. -1 means no drag is in progress; it is set back to -1 on
	 * release so the next gesture starts fresh.
	 */
	private float mLastY = -1;
	/**
	 * Serves both the header and the footer bounce; mScrollBack tells computeScroll which one the
	 * current animation drives.
	 */
	private Scroller mScroller;
	/**
	 * Caller's scroll listener, stored here because setOnScrollListener is overridden so the list
	 * itself stays registered.
	 */
	private OnScrollListener mScrollListener;

	private IXListViewListener mListViewListener;

	// 头部
	private XListViewHeader mHeaderView;
	/**
	 * Full header height in pixels. Pulling beyond it arms a refresh, and a running refresh rests
	 * at exactly this height.
	 */
	private int mHeaderViewHeight;
	/**
	 * Set from startRefresh until stopRefresh. While it is set, dragging no longer changes the
	 * header's hint state.
	 */
	private boolean mPullRefreshing = false;

	// 尾部
	private XListViewFooter mFooterView;
	private boolean mEnablePullLoad;
	/**
	 * Set from startLoadMore until stopLoadMore or a re-enable; while set it blocks a second
	 * onLoadMore.
	 */
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;

	/**
	 * Row count from the last onScroll, header and footer included, so mTotalItemCount - 1 is the
	 * last row's position.
	 */
	private int mTotalItemCount;

	// 回弹的是头部还是尾部
	private int mScrollBack;
	private final static int SCROLLBACK_HEADER = 0;
	private final static int SCROLLBACK_FOOTER = 1;

	private final static int SCROLL_DURATION = 400;
	// 上拉超过这个距离(px)松开即加载更多
	private final static int PULL_LOAD_MORE_DELTA = 50;
	// 拖动的阻尼
	private final static float OFFSET_RADIO = 1.8f;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// Registers on super because this class's setOnScrollListener only stores the caller's
		// listener; onScroll must run here to keep mTotalItemCount current.
		super.setOnScrollListener(this);

		mHeaderView = new XListViewHeader(context);
		mHeaderViewHeight = getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
		// 头部和尾部不作为可点击的行
		addHeaderView(mHeaderView, null, false);

		mFooterView = new XListViewFooter(context);
		// 默认不能加载更多
		mFooterView.hide();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 尾部只加一次，并且保证是最后一行
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 开启或关闭上拉加载更多。
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
		} else {
			// Enabling clears any pending load, so the footer starts idle and can be tapped again.
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/**
	 * 停止刷新，收起头部。
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			// The flag must be cleared before resetHeaderHeight; if it were still set, the header
			// would settle at full height instead of collapsing to 0.
			mPullRefreshing = false;
			resetHeaderHeight();
			mHeaderView.setState(XListViewHeader.STATE_NORMAL);
		}
	}

	/**
	 * 停止加载更多，恢复尾部。
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	/**
	 * 设置头部显示的上次刷新时间。
	 */
	public void setRefreshTime(String time) {
		mHeaderView.setTime("最近更新：" + time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	private void updateHeaderHeight(float delta) {
		// Adds the damped drag to the current height; setVisibleHeight clamps results below 0.
		// Example: full height 60, visible 40, finger moves 45 px down, so 45/1.8 = 25, giving 65
		// > 60 and the ready hint.
		mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
		if (!mPullRefreshing) {
			if (mHeaderView.getVisibleHeight() > mHeaderViewHeight) {
				mHeaderView.setState(XListViewHeader.STATE_READY);
			} else {
				mHeaderView.setState(XListViewHeader.STATE_NORMAL);
			}
		}
		// 保持在顶部
		setSelection(0);
	}

	/**
	 * 头部回弹：刷新中停在完整高度，否则收起。
	 */
	private void resetHeaderHeight() {
		int height = mHeaderView.getVisibleHeight();
		if (height == 0) {
			return;
		}
		// During a refresh, a header at or under full height is left where it is; only an overpull
		// is trimmed back.
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		// Example with full height 60 and visible height 90: while refreshing it scrolls from 90
		// by -30; otherwise it scrolls from 90 by -90 to 0.
		int finalHeight = 0;
		if (mPullRefreshing && height > mHeaderViewHeight) {
			finalHeight = mHeaderViewHeight;
		}
		mScrollBack = SCROLLBACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// The margin follows the drag even with pull-load off, but the footer text changes only
		// while pull-load is on and no load is running. Above 50 px the footer shows the ready
		// hint.
		int height = mFooterView.getBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			if (height > PULL_LOAD_MORE_DELTA) {
				mFooterView.setState(XListViewFooter.STATE_READY);
			} else {
				mFooterView.setState(XListViewFooter.STATE_NORMAL);
			}
		}
		// setBottomMargin ignores negative values, so a push below 0 leaves the previous margin in
		// place.
		mFooterView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startRefresh() {
		// Flag and state are set before onRefresh, so a listener that calls stopRefresh at once
		// finds the refresh running and can end it.
		mPullRefreshing = true;
		mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterView.setState(XListViewFooter.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If the DOWN event never reached this view, the first event seen becomes the starting
		// point, giving a zero first delta.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Positive deltaY means the finger moved down. The header branch needs row 0 in view,
			// and either a downward pull or a header already open, so pushing up can shrink it
			// back. At the last row, -deltaY makes an upward move grow the footer margin.
			if (getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉，拉出头部
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1
					&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				// 在底部上拉，拉出尾部
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// 松手
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A refresh starts only when the header was pulled past its full height;
				// resetHeaderHeight then trims it to full height rather than closing it.
				if (!mPullRefreshing && mHeaderView.getVisibleHeight() > mHeaderViewHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == mTotalItemCount - 1) {
				// A load needs pull-load on and a margin over 50 px; the margin then springs back
				// to 0 while the load continues.
				if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// Always passes the event to ListView so normal scrolling and clicks still work.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Each frame applies the scroller's current value to the header height or the footer
		// margin, then posts another invalidate until the animation ends.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				mHeaderView.setVisibleHeight(mScroller.getCurrY());
			} else {
				mFooterView.setBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 记下总行数（含头尾），用来判断是否到了底部
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * 刷新和加载更多的回调。
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
