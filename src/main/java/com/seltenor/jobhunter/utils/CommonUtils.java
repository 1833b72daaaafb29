/*
 * Static helpers for the shared dialogs, network and storage checks, soft keyboard control,
 * bank-card validation and sizing a ListView inside a scroll view. The full-featured dialogs are
 * built by createDialog, which sets button and tip texts and attaches the caller's listener to
 * both buttons. Each showCommDialogN keeps its dialog in a static slot so the matching
 * cancelCommDialogN can dismiss it later. Dialogs 1 and 7 also write user input into public static
 * fields that callers read after the click. Each slot tracks only one dialog, so showing a second
 * replaces the reference to the first.
 */
package com.seltenor.jobhunter.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.seltenor.R;

/**
 * 公共工具: 通用对话框, 网络/SD卡检查, 软键盘, 银行卡校验
 * 
 * 对话框的左右按钮id为tv_dialog_left / tv_dialog_right, 调用者传入的监听同时设置在两个按钮上,
 * 由调用者按id区分并调用对应的cancelCommDialogN关闭; 左按钮文字为空时不显示左按钮;
 * 最后一个参数tip为对话框底部的提示文字, 为空时不显示
 */
public class CommonUtils {

	/** 对话框1(申请职位)中输入的姓名, 点击右按钮时更新 */
	public static String customDialog1_et_name = "";
	/** 对话框1(申请职位)中输入的身份证号, 点击右按钮时更新 */
	public static String customDialog1_et_id = "";
	/** 对话框7(导航)中选择的地图: "0" 百度地图, "1" 高德地图 */
	public static String baidu_or_gaode_selected = "0";

	/**
	 * Each slot holds the last dialog of its kind until it is replaced. Because a Dialog keeps its
	 * Context, that context stays reachable for as long as the slot does.
	 */
	private static Dialog commDialog;
	private static Dialog commDialog1;
	private static Dialog commDialog2;
	private static Dialog commDialog3;
	private static Dialog commDialog4;
	private static Dialog commDialog6;
	private static Dialog commDialog7;

	/** 确认对话框(标题, 内容, 左右按钮) */
	public static void showCommDialog(Context context, boolean cancelable,
			String title, String message, String left, String right,
			View.OnClickListener listener, String tip) {
		// messageDialog already shows the dialog; this only records it for cancelCommDialog.
		commDialog = messageDialog(context, cancelable, title, message, left,
				right, listener, tip);
	}

	/**
	 * 申请职位对话框: 输入姓名和身份证号, 点右按钮时输入内容存入customDialog1_et_name /
	 * customDialog1_et_id 后再回调listener
	 * 
	 * @param name 姓名输入框的初始内容
	 * @param idNumber 身份证输入框的初始内容
	 */
	public static void showCommDialog1(Context context, boolean cancelable,
			String title, String left, String right,
			final View.OnClickListener listener, String name, String idNumber,
			String tip) {
		// createDialog attaches listener to the right button, but that is replaced below. A right
		// click first copies both inputs and then forwards to listener, while the left button
		// still calls listener directly.
		final Dialog dialog = createDialog(context, R.layout.dialog_comm1,
				cancelable, left, right, listener, tip);
		setText(dialog, R.id.tv_dialog_title, title);
		final EditText etName = dialog.findViewById(R.id.et_dialog_name);
		final EditText etId = dialog.findViewById(R.id.et_dialog_id);
		etName.setText(name);
		etId.setText(idNumber);
		dialog.findViewById(R.id.tv_dialog_right).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Input is trimmed, so text of only spaces becomes an empty string.
						customDialog1_et_name = etName.getText().toString().trim();
						customDialog1_et_id = etId.getText().toString().trim();
						listener.onClick(v);
					}
				});
		commDialog1 = dialog;
		dialog.show();
	}

	/** 提示对话框(标题, 内容, 左右按钮) */
	public static void showCommDialog2(Context context, boolean cancelable,
			String title, String message, String left, String right,
			View.OnClickListener listener, String tip) {
		commDialog2 = messageDialog(context, cancelable, title, message, left,
				right, listener, tip);
	}

	/** 操作成功的提示(只有文字, 由调用者延时关闭) */
	public static void showCommDialog3(Context context, String message) {
		// Built without createDialog, so it has no buttons and keeps the default cancelable
		// setting. It stays until cancelCommDialog3 or a back press closes it.
		Dialog dialog = new Dialog(context, R.style.CommDialog);
		dialog.setContentView(R.layout.dialog_comm3);
		setText(dialog, R.id.tv_dialog_message, message);
		commDialog3 = dialog;
		dialog.show();
	}

	/** 推广二维码(邀请链接)对话框 */
	public static void showCommDialog4(Context context, boolean cancelable,
			String title, String message, String left, String right,
			View.OnClickListener listener, String tip) {
		// The message text is made selectable so the invite link in it can be copied.
		commDialog4 = messageDialog(context, cancelable, title, message, left,
				right, listener, tip);
		((TextView) commDialog4.findViewById(R.id.tv_dialog_message))
				.setTextIsSelectable(true);
	}

	/**
	 * 签到成功对话框
	 * 
	 * @param currentIntegral 本次获得积分
	 * @param currentCount 本次获得糖果
	 * @param extraIntegral 额外奖励积分(为空或0时不显示)
	 */
	public static void showCommDialog6(Context context, boolean cancelable,
			String currentIntegral, String currentCount, String extraIntegral,
			String left, String right, View.OnClickListener listener, String tip) {
		Dialog dialog = createDialog(context, R.layout.dialog_comm6,
				cancelable, left, right, listener, tip);
		// For example, currentIntegral "5" gives a points line ending in +5.
		setText(dialog, R.id.tv_dialog_integral, "获得积分 +" + currentIntegral);
		setText(dialog, R.id.tv_dialog_count, "获得糖果 +" + currentCount);
		// Empty text hides the line through setText, so null, "" and "0" all hide the extra
		// reward. A value of "3" shows it with +3.
		setText(dialog, R.id.tv_dialog_extra,
				isEmpty(extraIntegral) || "0".equals(extraIntegral) ? ""
						: "连续签到额外奖励积分 +" + extraIntegral);
		commDialog6 = dialog;
		dialog.show();
	}

	/** 导航对话框: 选择百度地图或高德地图, 选择结果在baidu_or_gaode_selected */
	public static void showCommDialog7(Context context, boolean cancelable,
			String message, String left, String right,
			View.OnClickListener listener, String tip) {
		Dialog dialog = createDialog(context, R.layout.dialog_comm7,
				cancelable, left, right, listener, tip);
		setText(dialog, R.id.tv_dialog_message, message);
		// Reset to "0" with the Baidu button checked on every show, so a choice made in an earlier
		// dialog does not carry over.
		baidu_or_gaode_selected = "0";
		RadioGroup rg = dialog.findViewById(R.id.rg_dialog_map);
		rg.check(R.id.rb_dialog_baidu);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than the Gaode button maps to "0".
				baidu_or_gaode_selected = checkedId == R.id.rb_dialog_gaode ? "1" : "0";
			}
		});
		commDialog7 = dialog;
		dialog.show();
	}

	public static void cancelCommDialog() {
		dismiss(commDialog);
	}

	public static void cancelCommDialog1() {
		dismiss(commDialog1);
	}

	public static void cancelCommDialog2() {
		dismiss(commDialog2);
	}

	public static void cancelCommDialog3() {
		dismiss(commDialog3);
	}

	public static void cancelCommDialog4() {
		dismiss(commDialog4);
	}

	public static void cancelCommDialog6() {
		dismiss(commDialog6);
	}

	public static void cancelCommDialog7() {
		dismiss(commDialog7);
	}

	/**
	 * Shared by showCommDialog, showCommDialog2 and showCommDialog4: the same layout with a title
	 * and a message, shown before it is returned.
	 */
	private static Dialog messageDialog(Context context, boolean cancelable,
			String title, String message, String left, String right,
			View.OnClickListener listener, String tip) {
		Dialog dialog = createDialog(context, R.layout.dialog_comm,
				cancelable, left, right, listener, tip);
		setText(dialog, R.id.tv_dialog_title, title);
		setText(dialog, R.id.tv_dialog_message, message);
		dialog.show();
		return dialog;
	}

	/**
	 * Common setup for the button-style dialogs. Every layout passed here must contain the left,
	 * right and tip text views, because setText uses them without a null check. The same listener
	 * goes on both buttons, so the caller tells them apart by view id.
	 */
	private static Dialog createDialog(Context context, int layoutId,
			boolean cancelable, String left, String right,
			View.OnClickListener listener, String tip) {
		Dialog dialog = new Dialog(context, R.style.CommDialog);
		dialog.setContentView(layoutId);
		dialog.setCancelable(cancelable);
		setText(dialog, R.id.tv_dialog_left, left);
		setText(dialog, R.id.tv_dialog_right, right);
		setText(dialog, R.id.tv_dialog_tip, tip);
		dialog.findViewById(R.id.tv_dialog_left).setOnClickListener(listener);
		dialog.findViewById(R.id.tv_dialog_right).setOnClickListener(listener);
		return dialog;
	}

	/** 设置文字, 文字为空时隐藏该控件 */
	private static void setText(Dialog dialog, int id, String text) {
		TextView tv = dialog.findViewById(id);
		tv.setText(text);
		// Null or empty text hides the view. For example, passing left as "" removes the left
		// button.
		tv.setVisibility(isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	private static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/**
	 * Ignores a null slot and dialogs that are already closed, so a cancel with nothing showing
	 * does nothing.
	 */
	private static void dismiss(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/** 网络是否可用 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// True only when a network is active and connected. No active network gives false.
		return info != null && info.isConnected();
	}

	/** 检查SD卡, 不可用时提示 */
	public static void checkSDCard(Context context) {
		// Only shows a warning and returns nothing, so callers cannot branch on the result.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			Toast.makeText(context, "SD卡不可用, 图片缓存等功能将受影响", Toast.LENGTH_SHORT).show();
		}
	}

	/** 隐藏软键盘 */
	public static void hideSoftKeyboard(Activity activity) {
		// Needs a focused view for its window token. With nothing focused it does nothing.
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** 显示软键盘 */
	public static void showSoftKeyboard(Activity activity, EditText editText) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT asks for the keyboard without forcing it.
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	/** 银行卡号校验: 15-19位数字, 且满足Luhn校验 */
	public static boolean checkBankCard(String cardId) {
		// Null, non-digit input and lengths outside 15 to 19 are rejected before the Luhn sum is
		// computed.
		if (cardId == null || !cardId.matches("\\d{15,19}")) {
			return false;
		}
		int sum = 0;
		// n counts positions from the right, starting at 0, so odd n picks every second digit from
		// the right.
		for (int i = cardId.length() - 1, n = 0; i >= 0; i--, n++) {
			int d = cardId.charAt(i) - '0';
			// 从右往左, 偶数位(第2,4,...位)乘2, 大于9则减9
			if (n % 2 == 1) {
				d *= 2;
				if (d > 9) {
					d -= 9;
				}
			}
			sum += d;
		}
		// For example, with 4111111111111111 the eight undoubled 1s give 8, the seven doubled 1s
		// give 14 and the leading 4 doubled gives 8. The total is 30, so the number passes.
		return sum % 10 == 0;
	}

	/** ScrollView里的ListView按全部行的高度撑开 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// Without an adapter there are no rows to measure, and the height is left unchanged.
		if (listAdapter == null) {
			return;
		}

		// Adds up the row heights plus one divider between each pair of rows. For example, 3 rows
		// of 100 px with 2 px dividers give 300 + 4 = 304 px.
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			// A new row view is built for every item with no recycling, so the cost grows with the
			// item count.
			View listItem = listAdapter.getView(i, null, listView);
			// A spec of 0 means UNSPECIFIED, so each row reports its natural height without a
			// width limit.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
}
