/*
 * Moves the first Pullable child up or down by half the finger travel whenever that child allows a
 * pull at its top or bottom. On release, the child either settles at refreshDist and calls the
 * listener, or snaps back to rest. dispatchTouchEvent updates pullDownY, pullUpY and state, and
 * moveContent turns their sum into the child's translationY. While state is not INIT, every event
 * passes straight through. Only refreshFinish or loadmoreFinish moves the state back to INIT and
 * lets pulls be tracked again.
 */
package com.fennora.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.fennora.pulltorefresh.pullableview.Pullable;

/**
 * 下拉刷新、上拉加载的布局：内容子 View 需实现 Pullable。内容能下拉（canPullDown）时手指下拉超过
 * 刷新距离后松手，回调 onRefresh；能上拉（canPullUp）时上拉超过距离松手，回调 onLoadMore。
 * 刷新/加载完毕后需调用 refreshFinish / loadmoreFinish，内容才回到原位。
 */
public class PullToRefreshLayout extends RelativeLayout {
	/** 刷新/加载成功 */
	public static final int SUCCEED = 0;
	/** 刷新/加载失败 */
	public static final int FAIL = 1;

	/**
	 * While state is REFRESHING or LOADING, dispatchTouchEvent does no pull tracking, so the
	 * content stays held at refreshDist until the matching finish call.
	 */
	private static final int INIT = 0;
	private static final int REFRESHING = 1;
	private static final int LOADING = 2;
	/** 手指移动距离与内容移动距离之比 */
	private static final float RATIO = 2f;

	private int state = INIT;
	private OnRefreshListener mListener;
	/** 下拉（>0）或上拉（<0）的距离 */
	private float pullDownY = 0;
	private float pullUpY = 0;
	private float lastY;
	/** 松手时超过这个距离就刷新或加载 */
	private final float refreshDist;

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This is 60dp in pixels. With density 2 it is 120px, and since moves are halved, the
		// finger must travel more than 240px to trigger.
		refreshDist = 60 * context.getResources().getDisplayMetrics().density;
	}

	public interface OnRefreshListener {
		/** 刷新操作 */
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		/** 加载操作 */
		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/** 刷新完毕，refreshResult 为 SUCCEED 或 FAIL */
	public void refreshFinish(int refreshResult) {
		// Only REFRESHING is cleared here, so a load in progress stays LOADING, but the downward
		// offset is zeroed either way.
		if (state == REFRESHING) {
			state = INIT;
		}
		pullDownY = 0;
		moveContent();
	}

	/** 加载完毕，refreshResult 为 SUCCEED 或 FAIL */
	public void loadmoreFinish(int refreshResult) {
		if (state == LOADING) {
			state = INIT;
		}
		pullUpY = 0;
		moveContent();
	}

	/**
	 * Returns the first child that implements Pullable, or null. The lookup runs on every call, so
	 * child changes take effect on the next event.
	 */
	private View getPullableView() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof Pullable) {
				return getChildAt(i);
			}
		}
		return null;
	}

	private void moveContent() {
		View content = getPullableView();
		if (content != null) {
			// Within one gesture at most one of the two offsets is nonzero, so their sum is the
			// single shift; a positive value moves the content down.
			content.setTranslationY(pullDownY + pullUpY);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View content = getPullableView();
		if (content == null || state != INIT) {
			return super.dispatchTouchEvent(ev);
		}
		Pullable pullable = (Pullable) content;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			pullDownY = 0;
			pullUpY = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Halves the finger movement: a 100px move gives dy 50.
			float dy = (ev.getY() - lastY) / RATIO;
			lastY = ev.getY();
			// A pull in progress continues in its direction without asking canPullDown again, and
			// it is clamped at 0 so it cannot overshoot the other way. A downward pull can only
			// start while no upward pull is active.
			if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && pullable.canPullDown())) {
				pullDownY = Math.max(0, pullDownY + dy);
			} else if (pullUpY < 0 || (dy < 0 && pullable.canPullUp())) {
				pullUpY = Math.min(0, pullUpY + dy);
			}
			// The cancel goes to the children through super below, so a list stops scrolling or
			// clicking while it is being pulled.
			if (pullDownY > 0 || pullUpY < 0) {
				moveContent();
				// 拉动中不让内容再收到滑动和点击
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Past refreshDist the offset is pinned to exactly refreshDist and the state blocks
			// further tracking. For example, with refreshDist 120 and pullDownY 130, the content
			// is held at 120 and onRefresh runs. Below the threshold, both offsets reset and the
			// content snaps back.
			if (pullDownY > refreshDist) {
				state = REFRESHING;
				pullDownY = refreshDist;
				moveContent();
				if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else if (-pullUpY > refreshDist) {
				state = LOADING;
				pullUpY = -refreshDist;
				moveContent();
				if (mListener != null) {
					mListener.onLoadMore(this);
				}
			} else {
				pullDownY = 0;
				pullUpY = 0;
				moveContent();
			}
			break;
		}
		// Children still get the event, possibly rewritten to a cancel. Returning true keeps the
		// rest of the gesture coming to this layout.
		super.dispatchTouchEvent(ev);
		return true;
	}
}
