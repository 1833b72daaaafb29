/*
 * Drives the overtime screens under Robolectric. Each case logs in through MainActivity and opens
 * the fifth personal-centre cell to reach the apply form, then checks validation, the date-time
 * picker, monthly statistics and the per-type detail list. Form input goes through pick(), which
 * opens a wheel dialog, sets wheel items and confirms. add() and api() post straight to the local
 * stub server to seed or read records. api() borrows the token the app stored at login, so it only
 * works after openApply() has run, and screens are polled with waitFor() because server calls
 * finish asynchronously.
 */
package com.seltenor.jobhunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.seltenor.jobhunter.activity.JiaBanTongjiActivity;
import com.seltenor.jobhunter.activity.JiaBanTongjiDetailActivity;
import com.seltenor.jobhunter.activity.JiabanApplyActivity;
import com.seltenor.jobhunter.activity.MainActivity;
import com.seltenor.jobhunter.application.Myapplication;
import com.seltenor.seltenor.R;
import com.seltenor.wheel.widget.WheelView;

/**
 * 加班：个人中心第 5 格进入加班申请，再到统计与明细。
 */
public class OvertimeJobsTest extends AppTestBase {

	/**
	 * A start of 10:30 and an end of 08:30 put the end before the start, so submit must be
	 * refused. Raising the end to 13:45 gives a span of 3 h 15 min. After submit the form finishes
	 * and hands over to the statistics screen, whose tile is polled until the counted hours
	 * appear. The server list is then read back to confirm exactly one record, carrying the type
	 * and unit the form chose.
	 */
	@Test
	public void applyRefusesEndBeforeStartThenSubmits() throws Exception {
		JiabanApplyActivity apply = openApply();
		String today = LocalDate.now().toString();
		pick(apply.findViewById(R.id.et_start_time), R.id.new_hour, 10, R.id.new_mins, 30);
		pick(apply.findViewById(R.id.et_end_time), R.id.new_hour, 8, R.id.new_mins, 30);
		// Only hour and minute were set, so the date part must come from the wheels' default,
		// which this expects to be today.
		assertEquals(today + " 10:30", text(apply, R.id.et_start_time));
		apply.findViewById(R.id.tijiao).performClick();
		assertEquals("结束时间不能小于等于开时间额,亲~~", toast());
		pick(apply.findViewById(R.id.et_end_time), R.id.new_hour, 13, R.id.new_mins, 45);
		apply.findViewById(R.id.tv_zhoumo).performClick();
		apply.findViewById(R.id.tv_three_ten).performClick();
		apply.findViewById(R.id.tijiao).performClick();
		// The submit goes to the server, so the toast is read only once the form has started
		// finishing.
		waitFor(apply::isFinishing);
		assertEquals("提交成功", toast());
		JiaBanTongjiActivity stats = next(apply);
		// 3 小时 15 分按 30 分制计 3 小时
		waitFor(() -> "3".equals(text(stats, R.id.tv_two_bei)));
		String saved = api("WorkOvertime/GetWorkOvertimeList", "SumYearMonth", today, "OvertimeType", "");
		for (String s : new String[] { "\"TotalCount\":\"1\"", "\"OvertimeType\":\"2\"", "\"UnitTime\":\"30\"" })
			assertTrue(s, saved.contains(s));
	}

	/**
	 * Selects February, drags back to January so the day wheel has 31 items, and picks the last
	 * day. It then drags forward to February, where the day must clamp to that month's last day
	 * instead of overflowing. Hour and minute item 0 must both be available and give 00:00.
	 */
	@Test
	public void applyPickerOffersMidnightAndKeepsDayInMonth() throws Exception {
		JiabanApplyActivity apply = openApply();
		apply.findViewById(R.id.et_start_time).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(R.id.new_year)).setCurrentItem(0); // 2010，平年
		WheelView month = (WheelView) dialog.findViewById(R.id.new_month);
		month.setCurrentItem(1);
		drag(month, -1); // 一月：有 31 日
		((WheelView) dialog.findViewById(R.id.new_day)).setCurrentItem(30);
		drag(month, 1); // 二月：31 日停在 28 日
		((WheelView) dialog.findViewById(R.id.new_hour)).setCurrentItem(0);
		((WheelView) dialog.findViewById(R.id.new_mins)).setCurrentItem(0);
		dialog.findViewById(R.id.set).performClick();
		assertEquals("2010-02-28 00:00", text(apply, R.id.et_start_time));
	}

	/**
	 * Seeds two records this month (type 1 for 2 h, type 2 for 4 h) and two last month (type 1 for
	 * 2 h, type 3 for 8 h). This month must read 6 hours over 2 days, split 2/4/0 across the three
	 * rate tiles. Switching the filter to last month gives a total of 10, with 8 in the third
	 * tile. Opening that tile must list only the type-3 record.
	 */
	@Test
	public void statsSumMonthByTypeAndTileListsThatType() throws Exception {
		JiabanApplyActivity apply = openApply();
		YearMonth now = YearMonth.now(), last = now.minusMonths(1);
		add("1", now + "-01 18:00", now + "-01 20:00");
		add("2", now + "-02 09:00", now + "-02 13:00");
		add("1", last + "-10 19:00", last + "-10 21:00");
		add("3", last + "-15 08:00", last + "-15 16:00");
		apply.findViewById(R.id.ll_tongji).performClick();
		JiaBanTongjiActivity stats = next(apply);
		waitFor(() -> "6".equals(text(stats, R.id.tv_yi_jiaban_xiaoshi)));
		assertEquals(Arrays.asList("2", "2", "4", "0"), Arrays.asList(text(stats, R.id.tv_yi_jiaban_tianshu),
				text(stats, R.id.tv_one_five_bei), text(stats, R.id.tv_two_bei), text(stats, R.id.tv_three_bei)));
		// The year item is the year minus the wheel's first year and the month item is zero-based,
		// so this lands on last month.
		pick(stats.findViewById(R.id.ll_shaixuan), R.id.year, last.getYear() - 2010, R.id.month, last.getMonthValue() - 1);
		waitFor(() -> "8".equals(text(stats, R.id.tv_three_bei)));
		assertEquals(String.format("%d年%02d月", last.getYear(), last.getMonthValue()), text(stats, R.id.curr_yuefen));
		assertEquals("10", text(stats, R.id.tv_yi_jiaban_xiaoshi));
		stats.findViewById(R.id.ll_three).performClick();
		JiaBanTongjiDetailActivity detail = next(stats);
		// Both texts are polled together because the detail list is filled from the server after
		// the screen opens.
		waitFor(() -> texts(detail).contains("法定节假日加班") && texts(detail).contains("共1条"));
		List<String> t = texts(detail);
		assertTrue(t.toString(), t.containsAll(Arrays.asList(last + "-15 08:00", last + "-15 16:00", "不限")));
		// Proves the detail is narrowed to the tapped tile's type rather than listing every record
		// of the month.
		assertFalse(t.contains("工作日加班"));
	}

	/** 启动 → 登录 → 个人中心 → 第 5 格（加班申请） */
	private static JiabanApplyActivity openApply() throws Exception {
		// The personal grid is polled because the tab shows it only after login completes.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		login(PHONE, PASSWORD);
		main.findViewById(R.id.tab_rb_personal).performClick();
		waitFor(() -> shown(main, R.id.gridview));
		((GridView) main.findViewById(R.id.gridview)).performItemClick(null, 4, 4);
		return next(main);
	}

	/**
	 * Posts one record with UnitTime 0 and fails the case unless the reply contains the quoted
	 * code 200. Dates are passed as "yyyy-MM-dd HH:mm" strings built from a YearMonth.
	 */
	private static void add(String type, String start, String end) throws Exception {
		assertTrue(api("WorkOvertime/AddWorkOvertime", "OvertimeType", type, "UnitTime", "0", "ApplyStartDate", start,
				"ApplyEndDate", end).contains("\"200\""));
	}

	/** 点开时间选择框，把各滚轮（id, 序号）转到位后点“确定” */
	private static void pick(View opener, int... wheelAndItem) {
		// The latest dialog is taken right after the click, so the opener must show its wheel
		// dialog synchronously.
		opener.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Arguments come as id/item pairs; an odd count reads past the end of the array and
		// throws.
		for (int i = 0; i < wheelAndItem.length; i += 2)
			((WheelView) dialog.findViewById(wheelAndItem[i])).setCurrentItem(wheelAndItem[i + 1]);
		dialog.findViewById(R.id.set).performClick();
	}

	/** 在滚轮上用手指拖过 items 项（正数往后） */
	static void drag(WheelView w, int items) {
		// The finger moves 40 density-scaled pixels per item, against the sign of the count. For
		// example, items = 1 at density 2 gives dy = -80, an upward swipe. Down, move and up are
		// sent 20 ms apart at x 50.
		float y = 200, dy = -items * 40 * w.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, y + dy, 0));
	}

	/**
	 * Collects every text under the whole decor view through the base class's visibleTexts.
	 */
	private static List<String> texts(Activity a) {
		return visibleTexts(a.getWindow().getDecorView());
	}

	private static String text(Activity a, int id) {
		// Throws ClassCastException if the id is not a TextView and NullPointerException if it is
		// absent.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 以应用登录所得的 token 直接向接口服务器发表单 */
	private static String api(String path, String... kv) throws Exception {
		// The path is appended to a fixed base URL. Keys are written raw and only values are
		// URL-encoded in UTF-8, so keys must already be form-safe.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:2020/App/Index/" + path).openConnection();
		c.setDoOutput(true);
		// Enabling output makes HttpURLConnection send a POST. If no login stored a token, an
		// empty string is sent.
		c.setRequestProperty("token", Myapplication.sharedPreferences.getString("token", ""));
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes("UTF-8"));
		}
		// A non-success HTTP status makes getInputStream throw, so a failing call raises an
		// IOException instead of returning a body.
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}
}
