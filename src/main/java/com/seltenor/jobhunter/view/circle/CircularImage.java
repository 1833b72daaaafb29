/*
 * ImageView that clips its drawing to the largest circle that fits inside the view, centered in
 * it.
 */
package com.seltenor.jobhunter.view.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：绘制前按内切圆裁剪画布。
 */
public class CircularImage extends ImageView {
	private final Path path = new Path();

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight();
		path.reset();
		// For example, a 100x80 view gets a circle of radius 40 at (50, 40), so the left and right
		// strips are cut off.
		path.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
