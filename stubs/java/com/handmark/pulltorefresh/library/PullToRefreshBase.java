// Stand-in for com.handmark.pulltorefresh.library.PullToRefreshBase of the Android-PullToRefresh
// library project (not served by any registry): a LinearLayout holding the refreshable view, with a
// mode, two kinds of refresh listener and a real touch pull.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 哪个方向的拉动可以刷新 */
	public static enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH,
		/** 旧名字, 与 PULL_FROM_END 相同 */
		PULL_UP_TO_REFRESH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == PULL_UP_TO_REFRESH || this == BOTH;
		}
	}

	public static interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public static interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 手指拉动超过这个距离(dp)松手才刷新 */
	private static final int PULL_DISTANCE_DP = 50;
	/** 内容跟随手指移动的阻尼 */
	private static final float FRICTION = 2f;

	private static final int PULL_NONE = 0;
	private static final int PULL_START = 1;
	private static final int PULL_END = 2;

	private T mRefreshableView;
	// JiFenCenterActivity sets no mode yet handles both pull directions, so both are allowed
	// until setMode says otherwise.
	private Mode mMode = Mode.BOTH;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private boolean mRefreshing;

	private final int mTouchSlop;
	private final float mPullDistance;
	private float mInitialX, mInitialY;
	private int mPullDirection = PULL_NONE;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mPullDistance = PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
		T view = createRefreshableView(context, attrs);
		// The inner view was built from the same attributes; it must not answer to the outer id.
		view.setId(View.generateViewId());
		super.addView(view, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		mRefreshableView = view;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 内容在顶部, 可以下拉 */
	protected abstract boolean isReadyForPullStart();

	/** 内容在底部, 可以上拉 */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	public final boolean isRefreshing() {
		return mRefreshing;
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
		scrollTo(0, 0);
	}

	private boolean canPull() {
		return !mRefreshing && mMode != Mode.DISABLED;
	}

	/** 移动距离够了且内容在对应的一端时, 开始拉动 */
	private void checkPullStart(MotionEvent ev) {
		float dy = ev.getY() - mInitialY;
		float dx = ev.getX() - mInitialX;
		if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
			return;
		}
		if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
			mPullDirection = PULL_START;
		} else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
			mPullDirection = PULL_END;
		}
	}

	// The pull is watched here rather than in onInterceptTouchEvent: a ScrollView or ListView
	// that is still settling a fling asks its parent not to intercept, which would swallow pulls.
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mPullDirection == PULL_NONE) {
			if (!canPull()) {
				return super.dispatchTouchEvent(ev);
			}
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mInitialX = ev.getX();
				mInitialY = ev.getY();
				super.dispatchTouchEvent(ev);
				// 子 View 不要 DOWN 时也要收到后面的 MOVE
				return true;
			case MotionEvent.ACTION_MOVE:
				checkPullStart(ev);
				if (mPullDirection == PULL_NONE) {
					return super.dispatchTouchEvent(ev);
				}
				// 拉动开始, 子 View 的这次触摸取消
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
				break;
			default:
				return super.dispatchTouchEvent(ev);
			}
		}
		float dy = ev.getY() - mInitialY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			dy = mPullDirection == PULL_START ? Math.max(dy, 0) : Math.min(dy, 0);
			scrollTo(0, (int) (-dy / FRICTION));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int direction = mPullDirection;
			mPullDirection = PULL_NONE;
			scrollTo(0, 0);
			if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= mPullDistance) {
				startRefresh(direction);
			}
			break;
		}
		return true;
	}

	private void startRefresh(int direction) {
		mRefreshing = true;
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (direction == PULL_START) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}
}
