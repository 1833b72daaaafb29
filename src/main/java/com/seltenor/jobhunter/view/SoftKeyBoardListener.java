/*
 * Detects the soft keyboard by watching the DecorView's visible window height on every global
 * layout pass. The first pass records a baseline; later passes report a drop over 200px as shown
 * and a rise over 200px as hidden, then move the baseline. Register through setListener, which
 * builds the instance and attaches the callback.
 */
package com.seltenor.jobhunter.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出/收起的监听：比较 DecorView 可见区域高度的变化。
 */
public class SoftKeyBoardListener {
	private View rootView;
	/** 上次的可见高度，0 表示还没有量过 */
	private int rootViewVisibleHeight;
	private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

	public SoftKeyBoardListener(Activity activity) {
		rootView = activity.getWindow().getDecorView();
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				rootView.getWindowVisibleDisplayFrame(r);
				int visibleHeight = r.height();
				// The first layout pass only records the starting height and reports nothing.
				if (rootViewVisibleHeight == 0) {
					rootViewVisibleHeight = visibleHeight;
					return;
				}
				if (rootViewVisibleHeight == visibleHeight) {
					return;
				}
				// 高度变化超过 200px 才算键盘弹出或收起
				int diff = rootViewVisibleHeight - visibleHeight;
				// For example, a baseline of 1800 and a new height of 1000 give diff 800, so
				// keyBoardShow(800) is called. A later return to 1800 calls keyBoardHide(800). A
				// change of 100px calls nothing and keeps the old baseline.
				if (diff > 200) {
					if (onSoftKeyBoardChangeListener != null) {
						onSoftKeyBoardChangeListener.keyBoardShow(diff);
					}
					rootViewVisibleHeight = visibleHeight;
				} else if (-diff > 200) {
					if (onSoftKeyBoardChangeListener != null) {
						onSoftKeyBoardChangeListener.keyBoardHide(-diff);
					}
					rootViewVisibleHeight = visibleHeight;
				}
			}
		});
	}

	/**
	 * Private, so the callback can only be attached through setListener.
	 */
	private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
		this.onSoftKeyBoardChangeListener = listener;
	}

	public interface OnSoftKeyBoardChangeListener {
		void keyBoardShow(int height);

		void keyBoardHide(int height);
	}

	public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
		SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
		softKeyBoardListener.setOnSoftKeyBoardChangeListener(listener);
	}
}
