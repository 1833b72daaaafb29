/*
 * Converts dp to pixels with the screen density, rounding to the nearest pixel: 3dp at density 1.5
 * gives 4.5 + 0.5, which truncates to 5px.
 */
package com.seltenor.jobhunter.utils;

import android.content.Context;

/**
 * 设备相关工具
 */
public class DeviceUtil {

	/** dp转px */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
