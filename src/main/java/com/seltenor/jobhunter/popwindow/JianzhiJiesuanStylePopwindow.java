/*
 * Drop-down menu with four settlement rows; a click writes a code string into a static
 * PaySettlement field and the matching label into a static TextView on one of two activities,
 * chosen by flag, and then closes the popup. showPopupWindow either opens it centred under an
 * anchor view or, if it is already open, closes it.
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
import com.seltenor.jobhunter.activity.JianzhiShaixuanActivity;
import com.seltenor.jobhunter.utils.DeviceUtil;
import com.seltenor.seltenor.R;

/**
 * 结算方式选择的popWindow
 */
public class JianzhiJiesuanStylePopwindow extends PopupWindow {

	/**
	 * Inflated layout whose four rows get the click listeners set up in the constructor.
	 */
	private View conentView;
	/**
	 * Both widths are filled in only by showPopupWindow, just before they are used for the
	 * horizontal offset.
	 */
	private int popupWidth;
	private int width;
	
	@SuppressWarnings("deprecation")
	public JianzhiJiesuanStylePopwindow(final Activity context,final int flag) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.popwindow_jianzhi_jiesuan_dialog, null);
		setContentView(conentView);
		// Fixed width of 120 dp, converted to pixels by DeviceUtil.dip2px; showPopupWindow reads
		// this value back through getWidth.
		this.setWidth(DeviceUtil.dip2px(context, 120));
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable plus outside-touchable, together with the background set below, lets a tap
		// outside the popup close it.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		// Fully transparent background (alpha 0), so only the inflated layout is visible.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		// 设置动画
	    this.setAnimationStyle(R.style.AnimationPreview);
	    
	    LinearLayout ll_js_day = (LinearLayout) conentView.findViewById(R.id.ll_js_day);
	    LinearLayout ll_js_week = (LinearLayout) conentView.findViewById(R.id.ll_js_week);
	    LinearLayout ll_js_month = (LinearLayout) conentView.findViewById(R.id.ll_js_month);
	    LinearLayout ll_js_wangong = (LinearLayout) conentView.findViewById(R.id.ll_js_wangong);
	    // Row-to-code mapping: day gives "1", week gives "2", month gives "3" and wangong gives
	    // "4"; each label comes from the string resource of the same row.
	    ll_js_day.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The target activity's static fields are written directly, so its
				// tv_salary_jiesuan_type must already be assigned. The code and the label are set
				// in the same branch so that they stay in step.
				if (flag ==1) {
					JianzhiFabuActivity.PaySettlement = "1";
					JianzhiFabuActivity.tv_salary_jiesuan_type.setText(context.getResources().getString(R.string.day_salary));
					dismiss();
				}else if (flag == 2) {
					JianzhiShaixuanActivity.PaySettlement = "1";
					JianzhiShaixuanActivity.tv_salary_jiesuan_type.setText(context.getResources().getString(R.string.day_salary));
					dismiss();
				}
			}
		});
	    ll_js_week.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (flag ==1) {
					JianzhiFabuActivity.PaySettlement = "2";
					JianzhiFabuActivity.tv_salary_jiesuan_type.setText(context.getResources().getString(R.string.week_salary));
					dismiss();
				}else if (flag == 2) {
					JianzhiShaixuanActivity.PaySettlement = "2";
					JianzhiShaixuanActivity.tv_salary_jiesuan_type.setText(context.getResources().getString(R.string.week_salary));
					dismiss();
				}
			}
		});
	    ll_js_month.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (flag ==1) {
					JianzhiFabuActivity.PaySettlement = "3";
					JianzhiFabuActivity.tv_salary_jiesuan_type.setText(context.getResources().getString(R.string.month_salary));
					dismiss();
				}else if (flag == 2) {
					JianzhiShaixuanActivity.PaySettlement = "3";
					JianzhiShaixuanActivity.tv_salary_jiesuan_type.setText(context.getResources().getString(R.string.month_salary));
					dismiss();
				}
			}
		});
	    ll_js_wangong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (flag ==1) {
					JianzhiFabuActivity.PaySettlement = "4";
					JianzhiFabuActivity.tv_salary_jiesuan_type.setText(context.getResources().getString(R.string.wangong_salary));
					dismiss();
				}else if (flag == 2) {
					JianzhiShaixuanActivity.PaySettlement = "4";
					JianzhiShaixuanActivity.tv_salary_jiesuan_type.setText(context.getResources().getString(R.string.wangong_salary));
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
		// Acts as a toggle: a second call while the popup is showing closes it instead of showing
		// it again.
		if (!this.isShowing()) {
			popupWidth = this.getWidth();
			width = parent.getWidth();
			// x offset centres the popup under the anchor; for example, a 400 px anchor and a 240
			// px popup give (400 - 240) / 2 = 80. A narrower anchor gives a negative offset, which
			// shifts the popup left. The popup sits 1 px below the anchor.
			this.showAsDropDown(parent, (width - popupWidth)/2, 1);
		} else {
			this.dismiss();
		}
	}

}
