/*
 * Pull-down header for XListView. It holds a container whose layout height is the visible part,
 * starting at 0, plus an arrow, a progress bar, a hint and a time line. XListView drives the
 * height through setVisibleHeight and getVisibleHeight while dragging and bouncing. It drives
 * setState through normal, ready and refreshing.
 */
package com.brivelin.xichangtruck.view.xlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivelin.xichangtruck.R;

/**
 * XListView的下拉刷新头：箭头、提示文字和上次更新时间。
 * Only the bottom part of the content shows while it is pulled; its visible height is the height
 * of the outer container.
 */
public class XListViewHeader extends LinearLayout {
	public final static int STATE_NORMAL = 0;		// 下拉刷新
	public final static int STATE_READY = 1;		// 松开刷新
	public final static int STATE_REFRESHING = 2;	// 正在刷新

	private static final int ROTATE_DURATION = 180;

	private LinearLayout mContainer;
	private ImageView mArrowImageView;
	private ProgressBar mProgressBar;
	private TextView mHintTextView;
	private TextView mTimeTextView;
	/**
	 * Last state applied; setState compares the new state against it to choose the arrow
	 * animation.
	 */
	private int mState = STATE_NORMAL;

	private Animation mRotateUpAnim;
	private Animation mRotateDownAnim;

	public XListViewHeader(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// 初始时头部不可见，高度为0
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		addView(mContainer, lp);

		// Searches this view's children, so it works only after the container has been added.
		mArrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
		mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		mTimeTextView = (TextView) findViewById(R.id.xlistview_header_time);
		mProgressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

		// Turns the arrow half a turn around its centre. fillAfter keeps it turned after the 180
		// ms run, and mRotateDownAnim turns it back.
		mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateUpAnim.setDuration(ROTATE_DURATION);
		mRotateUpAnim.setFillAfter(true);
		mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateDownAnim.setDuration(ROTATE_DURATION);
		mRotateDownAnim.setFillAfter(true);
	}

	public void setState(int state) {
		// Repeating the same state does nothing, so the arrow animation is not restarted on every
		// drag move.
		if (state == mState) {
			return;
		}
		if (state == STATE_REFRESHING) {
			// 刷新中：隐藏箭头，显示进度
			mArrowImageView.clearAnimation();
			mArrowImageView.setVisibility(View.INVISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			mArrowImageView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.INVISIBLE);
		}

		switch (state) {
		case STATE_NORMAL:
			// Coming from ready, the arrow turns back down. Coming from refreshing, it was hidden
			// and unrotated, so it just reappears pointing down.
			if (mState == STATE_READY) {
				mArrowImageView.startAnimation(mRotateDownAnim);
			}
			if (mState == STATE_REFRESHING) {
				mArrowImageView.clearAnimation();
			}
			mHintTextView.setText("下拉刷新");
			break;
		case STATE_READY:
			if (mState != STATE_READY) {
				mArrowImageView.clearAnimation();
				mArrowImageView.startAnimation(mRotateUpAnim);
				mHintTextView.setText("松开刷新数据");
			}
			break;
		case STATE_REFRESHING:
			mHintTextView.setText("正在加载...");
			break;
		default:
		}
		mState = state;
	}

	public void setVisibleHeight(int height) {
		// Clamps to 0. Example: visible 20 px with a -30 px push gives 0.
		if (height < 0) {
			height = 0;
		}
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	public int getVisibleHeight() {
		// Returns the requested layout height, not a measured one, so it is current right after
		// setVisibleHeight.
		return mContainer.getLayoutParams().height;
	}

	public void setTime(String time) {
		mTimeTextView.setText(time);
	}
}
