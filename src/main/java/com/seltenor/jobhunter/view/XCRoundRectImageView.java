/*
 * ImageView that clips its drawing to a rounded rectangle with a 6dp corner radius, rebuilding the
 * path from the current size on every draw.
 */
package com.seltenor.jobhunter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角矩形的 ImageView：绘制前按圆角路径裁剪画布。
 */
public class XCRoundRectImageView extends ImageView {
	private final Path path = new Path();
	private final RectF rect = new RectF();
	private float radius;

	public XCRoundRectImageView(Context context) {
		this(context, null);
	}

	public XCRoundRectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 圆角半径 6dp
		radius = 6 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		rect.set(0, 0, getWidth(), getHeight());
		path.reset();
		path.addRoundRect(rect, radius, radius, Path.Direction.CW);
		// save and restoreToCount keep the clip limited to this view's content. The background is
		// drawn before onDraw, so it stays outside the clip.
		int save = canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
