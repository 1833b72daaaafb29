/*
 * Shows a short Toast with the application context, so callers do not need an Activity at hand.
 */
package com.seltenor.jobhunter.utils;

import android.widget.Toast;

import com.seltenor.jobhunter.application.Myapplication;

/**
 * 全局Toast(用Application的上下文)
 */
public class ToastUtil {

	public static void showTost(String msg) {
		Toast.makeText(Myapplication.getContext(), msg, Toast.LENGTH_SHORT).show();
	}
}
