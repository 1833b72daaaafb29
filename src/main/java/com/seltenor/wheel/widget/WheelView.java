/*
 * Draws a vertical picker with the current item on a center band between two lines, plus
 * visibleItems / 2 + 1 items on each side, fading with distance from the center. Touch drags build
 * up scrollOffset; each full itemHeight moves currentItem by one step through setCurrentItem,
 * which wraps around when cyclic and clamps otherwise. Releasing the finger snaps to the nearest
 * item and clears the offset.
 */
package com.seltenor.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.seltenor.wheel.adapter.NumericWheelAdapter;

/**
 * 滚轮选择器：以当前项为中心画出 visibleItems 项，上下拖动每移过一项的高度，当前项就变一项；
 * cyclic 时首尾相接，否则停在两端。
 */
public class WheelView extends View {
	private NumericWheelAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private boolean isCyclic = false;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int itemHeight;
	/** 手指拖动中尚不足一项高度的偏移 */
	private float scrollOffset = 0;
	private float lastY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		textPaint.setTextSize(18 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.LTGRAY);
		linePaint.setStrokeWidth(density);
		itemHeight = (int) (40 * density);
	}

	public void setViewAdapter(NumericWheelAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		// Re-applying the current index clamps or wraps it to the new adapter's item count.
		setCurrentItem(currentItem);
		requestLayout();
	}

	public NumericWheelAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 越界时：cyclic 取模，否则就近停在首项或末项 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			currentItem = 0;
		} else if (isCyclic) {
			// The double modulo also wraps negative indexes: with 12 items, -1 gives ((-1 % 12) +
			// 12) % 12 = 11.
			currentItem = ((index % count) + count) % count;
		} else {
			// Without cycling, an index out of range stops at the nearest end, and an empty
			// adapter leaves 0.
			currentItem = Math.max(0, Math.min(index, count - 1));
		}
		invalidate();
	}

	public boolean isCyclic() {
		return isCyclic;
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// When the parent sets no width, the wheel asks for three item heights of width.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? itemHeight * 3 : MeasureSpec.getSize(widthMeasureSpec);
		// The preferred height fits exactly visibleItems rows; resolveSize then applies the
		// parent's limit.
		int height = resolveSize(itemHeight * visibleItems, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		// 中间选中区的上下两条线
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// Shifting by half of ascent plus descent places the text's vertical middle on y.
		float baseline = -(textPaint.ascent() + textPaint.descent()) / 2f;
		// One extra row on each side fills the edges while an item is partly scrolled; 5 visible
		// items draw rows -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollOffset;
			// distance reaches 1 at visibleItems / 2 + 0.5 rows from the center, where alpha drops
			// to 255 * 0.2 = 51.
			float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (visibleItems / 2f + 0.5f)));
			// The center row is drawn black only while the offset is under half a row, so the
			// highlight follows the snap point.
			textPaint.setColor(i == 0 && Math.abs(scrollOffset) < itemHeight / 2f ? Color.BLACK : Color.DKGRAY);
			textPaint.setAlpha((int) (255 * (1 - distance * 0.8f)));
			canvas.drawText(viewAdapter.getItemText(index), centerX, y + baseline, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null) {
				// Stops parents such as ScrollViews from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			// 往下拖露出前面的项，往上拖露出后面的项
			while (scrollOffset >= itemHeight) {
				scrollOffset -= itemHeight;
				moveBy(-1);
			}
			while (scrollOffset <= -itemHeight) {
				scrollOffset += itemHeight;
				moveBy(1);
			}
			// At either end without cycling, the offset is cleared, so the wheel cannot be dragged
			// past its first or last item.
			if (!isCyclic && ((currentItem == 0 && scrollOffset > 0)
					|| (currentItem == getItemsCount() - 1 && scrollOffset < 0))) {
				scrollOffset = 0;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 松手时吸附到最近的一项
			if (scrollOffset > itemHeight / 2f) {
				moveBy(-1);
			} else if (scrollOffset < -itemHeight / 2f) {
				moveBy(1);
			}
			scrollOffset = 0;
			invalidate();
			break;
		}
		// Returning true keeps this view receiving the MOVE and UP events of the same gesture.
		return true;
	}

	private void moveBy(int delta) {
		setCurrentItem(currentItem + delta);
	}
}
