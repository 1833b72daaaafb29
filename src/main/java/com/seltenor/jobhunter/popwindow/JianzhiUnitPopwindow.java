/*
 * Drop-down menu of three salary-unit rows for JianzhiFabuActivity; a click stores a SalaryType
 * code and the matching unit label in that activity's static fields, then closes the popup.
 * showPopupWindow toggles it open, centred under an anchor, or closed.
 */
package com.seltenor.jobhunter.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.seltenor.jobhunter.activity.JianzhiFabuActivity;
import com.seltenor.jobhunter.utils.DeviceUtil;
import com.seltenor.seltenor.R;

public class JianzhiUnitPopwindow extends PopupWindow {
	
	/**
	 * Inflated layout that holds the three unit rows.
	 */
	private View conentView;
	private int popupWidth;
	private int width;
	
	@SuppressWarnings("deprecation")
	public JianzhiUnitPopwindow(final Activity context,final int flag) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.popwindow_jianzhi_unit_dialog, null);
		setContentView(conentView);
		this.setWidth(DeviceUtil.dip2px(context, 120));
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		// 设置动画
	    this.setAnimationStyle(R.style.AnimationPreview);
	    
	    LinearLayout ll_yuan_per_hour = (LinearLayout) conentView.findViewById(R.id.ll_yuan_per_hour);
	    LinearLayout ll_yuan_per_day = (LinearLayout) conentView.findViewById(R.id.ll_yuan_per_day);
	    LinearLayout ll_yuan_per_ci = (LinearLayout) conentView.findViewById(R.id.ll_yuan_per_ci);
	    
	    // Codes by row: hour gives "1", day gives "2", ci gives "3".
	    // JianzhiFabuActivity.tv_salary_level_unit must already be assigned when a row is clicked.
	    ll_yuan_per_hour.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (flag ==1) {
					JianzhiFabuActivity.SalaryType = "1";
					JianzhiFabuActivity.tv_salary_level_unit.setText(context.getResources().getString(R.string.yuan_per_hour));
					dismiss();
				}
			}
		});
	    ll_yuan_per_day.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (flag ==1) {
					JianzhiFabuActivity.SalaryType = "2";
					JianzhiFabuActivity.tv_salary_level_unit.setText(context.getResources().getString(R.string.yuan_per_day));
					dismiss();
				}
			}
		});
	    ll_yuan_per_ci.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (flag ==1) {
					JianzhiFabuActivity.SalaryType = "3";
					JianzhiFabuActivity.tv_salary_level_unit.setText(context.getResources().getString(R.string.yuan_per_ci));
					dismiss();
				}
			}
		});
	}

	/**
	 * 显示popupWindow
	 * 
	 */
	public void showPopupWindow(View parent) {
		// A call while the popup is showing closes it instead.
		if (!this.isShowing()) {
			popupWidth = this.getWidth();
			width = parent.getWidth();
			// Horizontal offset is half the width difference; a 300 px anchor with a 240 px popup
			// yields 30.
			this.showAsDropDown(parent, (width - popupWidth)/2, 1);
		} else {
			this.dismiss();
		}
	}
}
