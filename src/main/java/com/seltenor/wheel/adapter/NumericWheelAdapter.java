/*
 * Supplies the integers minValue to maxValue, both included, as text for WheelView. Each value is
 * run through an optional format string, and an optional label is appended.
 */
package com.seltenor.wheel.adapter;

import android.content.Context;

/**
 * 数字滚轮的数据：从 minValue 到 maxValue 的整数，可指定格式（如 "%02d"）和单位标签（如 " 年"）。
 */
public class NumericWheelAdapter {
	private final int minValue;
	private final int maxValue;
	private final String format;
	private String label;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getItemsCount() {
		// Both ends count: min 1 and max 12 give 12 items.
		return maxValue - minValue + 1;
	}

	/** 第 index 项的文字，越界时返回 null */
	public String getItemText(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		int value = minValue + index;
		// With format "%02d" and label " 月", index 0 of a 1-12 range yields "01 月". setLabel
		// affects later calls only.
		String text = format != null ? String.format(format, value) : Integer.toString(value);
		return label != null ? text + label : text;
	}
}
