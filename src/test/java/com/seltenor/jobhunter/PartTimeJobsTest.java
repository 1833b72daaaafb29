/*
 * Drives the part-time job screens under Robolectric, reaching the list through the message tab
 * after login. It covers listing, narrowing by type and by filter, publishing, signing up, and the
 * owner's paged sign-up list. The list takes its query from static fields (jianzhi_type_code,
 * params1, flag) that the picker, filter and detail screens set. Because of this, the list's
 * controller is paused and resumed after those screens so the list reloads. Rows are found by
 * their text through click(), row() and has(), and api() posts to the stub server with an explicit
 * token or none, so several members can act in one case.
 */
package com.seltenor.jobhunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seltenor.jobhunter.activity.JianzhiBaoMingListActivity;
import com.seltenor.jobhunter.activity.JianzhiFabuActivity;
import com.seltenor.jobhunter.activity.JianzhiJobDetailActivity;
import com.seltenor.jobhunter.activity.JianzhiListlActivity;
import com.seltenor.jobhunter.activity.JianzhiShaixuanActivity;
import com.seltenor.jobhunter.activity.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.seltenor.stubserver.ApiServer;
import com.seltenor.seltenor.R;
import com.seltenor.wheel.widget.WheelView;

/**
 * 兼职：张三从消息页进入兼职列表；种子里有李四的“超市周末促销员”(PT01，按周)
 * 和张三的“初中数学家教”(PT02，2026-12-20至2027-02-20)。
 */
public class PartTimeJobsTest extends AppTestBase {

	/**
	 * Checks both seed jobs with their salary-unit and schedule texts and the category colour of a
	 * row. It then narrows by the tutoring type and opens the one remaining row's detail.
	 */
	@Test
	public void listShowsJobsNarrowsByTypeAndOpensDetail() throws Exception {
		ActivityController<JianzhiListlActivity> c = openList();
		JianzhiListlActivity list = c.get();
		ListView lv = (ListView) list.findViewById(R.id.listview);
		// 薪资单位显示文字（不是 SalaryType 代码），按周的显示星期
		waitFor(() -> texts(list).containsAll(Arrays.asList("超市周末促销员", "150", "元/天", "六日", "初中数学家教", "80",
				"元/小时", "2026-12-20至2027-02-20")));
		// 每行的类别底色各自一色（1001 促销、1002 家教）
		View first = lv.getAdapter().getView(row(lv, "超市周末促销员"), null, lv);
		// Each getView builds a new row. The second row is built after the first so that, if rows
		// shared one background drawable, the later colour would show on the first row's logo.
		lv.getAdapter().getView(row(lv, "初中数学家教"), null, lv);
		assertEquals(Color.parseColor("#eb7777"),
				((GradientDrawable) first.findViewById(R.id.rl_logo).getBackground()).getColor().getDefaultColor());
		list.findViewById(R.id.rl_jianzhi_type).performClick();
		Activity picker = next(list);
		click((ListView) picker.findViewById(R.id.listview), "家教");
		// Choosing a type finishes the picker at once and leaves its code in the list's static
		// field.
		assertTrue(picker.isFinishing());
		assertEquals("1002", JianzhiListlActivity.jianzhi_type_code);
		// Pausing and resuming replays a return to the list, which is when it queries again with
		// the stored type.
		c.pause().resume();
		// A count of 1 shows the earlier two rows were replaced, not appended to.
		waitFor(() -> lv.getCount() == 1 && texts(list).contains("初中数学家教"));
		assertEquals("家教", text(list, R.id.tv_jianzhi_type));
		assertFalse(texts(list).contains("超市周末促销员"));
		click(lv, "初中数学家教");
		JianzhiJobDetailActivity d = next(list);
		waitFor(() -> "初中数学家教".equals(text(d, R.id.tv_work_name)));
		assertEquals("80元/小时", text(d, R.id.tv_salary_and_unit));
	}

	@Test
	public void filterRefusesBadRangeAndPhoneThenNarrowsList() throws Exception {
		ActivityController<JianzhiListlActivity> c = openList();
		JianzhiListlActivity list = c.get();
		list.findViewById(R.id.rl_shaixuan).performClick();
		JianzhiShaixuanActivity f = next(list);
		f.findViewById(R.id.tv_by_time).performClick();
		pick(f.findViewById(R.id.rl_jianzhi_start_time), R.id.new_year, 17, R.id.new_month, 0, R.id.new_day, 9);
		pick(f.findViewById(R.id.rl_jianzhi_end_time), R.id.new_year, 16, R.id.new_month, 11, R.id.new_day, 0);
		assertEquals("2027-01-10", text(f, R.id.et_jianzhi_start_time));
		f.findViewById(R.id.finish).performClick();
		assertEquals("结束时间不能小于等于开时间额,亲~~", toast());
		// 清空后只选开始日期：结束日期的占位文字算作未填
		f.findViewById(R.id.rl_clear).performClick();
		f.findViewById(R.id.tv_by_time).performClick();
		pick(f.findViewById(R.id.rl_jianzhi_start_time), R.id.new_year, 17, R.id.new_month, 0, R.id.new_day, 0);
		((EditText) f.findViewById(R.id.et_jainzhi_contact_dianhua)).setText("12345");
		f.findViewById(R.id.finish).performClick();
		assertEquals("亲,联系电话格式不对额~!", toast());
		((EditText) f.findViewById(R.id.et_jainzhi_contact_dianhua)).setText("13800000000");
		f.findViewById(R.id.finish).performClick();
		assertTrue(f.isFinishing());
		assertEquals("2027-01-01", JianzhiListlActivity.params1.get("DateStart"));
		assertEquals("", JianzhiListlActivity.params1.get("DateEnd"));
		// Resuming makes the list query again with the filter stored in params1.
		c.pause().resume();
		ListView lv = (ListView) list.findViewById(R.id.listview);
		waitFor(() -> lv.getCount() == 1 && texts(list).contains("初中数学家教"));
	}

	@Test
	public void publishAndFilterPickersOfferMidnightAndKeepDayInMonth() throws Exception {
		JianzhiListlActivity list = openList().get();
		list.findViewById(R.id.rl_fabu).performClick();
		checkPickers(next(list));
		list.findViewById(R.id.rl_shaixuan).performClick();
		checkPickers(next(list));
	}

	/** 日期：一月 31 日转到二月停在 28 日；短期时间可选 00:00 */
	private static void checkPickers(Activity a) {
		a.findViewById(R.id.rl_jianzhi_start_time).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(R.id.new_year)).setCurrentItem(0); // 2010，平年
		WheelView month = (WheelView) dialog.findViewById(R.id.new_month);
		month.setCurrentItem(1);
		OvertimeJobsTest.drag(month, -1);
		((WheelView) dialog.findViewById(R.id.new_day)).setCurrentItem(30);
		OvertimeJobsTest.drag(month, 1);
		dialog.findViewById(R.id.set).performClick();
		assertEquals("2010-02-28", text(a, R.id.et_jianzhi_start_time));
		// The short-time dialog reuses the year and month wheel ids for its two wheels, so items 0
		// and 0 must give midnight.
		pick(a.findViewById(R.id.rl_jianzhi_short_start_time), R.id.year, 0, R.id.month, 0);
		assertEquals("00:00", text(a, R.id.et_jianzhi_short_start_time));
	}

	@Test
	public void publishedJobAppearsInList() throws Exception {
		ActivityController<JianzhiListlActivity> c = openList();
		JianzhiListlActivity list = c.get();
		waitFor(() -> ((ListView) list.findViewById(R.id.listview)).getCount() == 2);
		list.findViewById(R.id.rl_fabu).performClick();
		ActivityController<JianzhiFabuActivity> fc = open(list);
		JianzhiFabuActivity f = fc.get();
		((EditText) f.findViewById(R.id.et_jainzhi_mingcheng)).setText("展会派单员");
		f.findViewById(R.id.fabu_button).performClick();
		assertEquals("亲,兼职类别不能为空~!", toast()); // “请选择”只是提示
		f.findViewById(R.id.rl_jianzhi_type).performClick();
		click((ListView) next(f).findViewById(R.id.listview), "派单");
		// Each sub-screen leaves its choice for the form to show on resume, so the form controller
		// is resumed after each one.
		fc.pause().resume();
		f.findViewById(R.id.rl_jainzhi_work_city).performClick();
		ListView areas = (ListView) next(f).findViewById(R.id.listview);
		// The same area list steps through the levels, so the city-level name equal to the
		// province is tapped twice before the district.
		click(areas, "北京市");
		click(areas, "北京市");
		click(areas, "朝阳区");
		fc.pause().resume();
		f.findViewById(R.id.tv_jianzhi_content).performClick();
		Activity content = next(f);
		((EditText) content.findViewById(R.id.content)).setText("国展中心门口发传单");
		content.findViewById(R.id.ok_button).performClick();
		fc.pause().resume();
		assertEquals(Arrays.asList("派单", "北京市北京市朝阳区", "国展中心门口发传单"), Arrays.asList(
				text(f, R.id.tv_jianzhi_type), text(f, R.id.tv_jainzhi_work_city), text(f, R.id.tv_jianzhi_content)));
		((EditText) f.findViewById(R.id.et_jainzhi_zhaopin_prople_count)).setText("3");
		f.findViewById(R.id.tv_week_one).performClick();
		f.findViewById(R.id.tv_week_three).performClick();
		f.findViewById(R.id.tv_jianzhi_short_buxian).performClick();
		((EditText) f.findViewById(R.id.ev_jainzhi_salary_level)).setText("120");
		f.findViewById(R.id.rl_salary_level_unit).performClick();
		// Salary unit and settlement are chosen from popup windows, not activities.
		popupClick(R.id.ll_yuan_per_day);
		f.findViewById(R.id.rl_salary_jiesuan_type).performClick();
		popupClick(R.id.ll_js_day);
		((EditText) f.findViewById(R.id.et_jainzhi_contact_person)).setText("王先生");
		((EditText) f.findViewById(R.id.et_jainzhi_contact_dianhua)).setText("13700000000");
		((EditText) f.findViewById(R.id.detail_address_text)).setText("国展中心");
		f.findViewById(R.id.fabu_button).performClick();
		waitFor(f::isFinishing);
		assertEquals("发布成功", toast());
		c.pause().resume();
		waitFor(() -> texts(list).containsAll(Arrays.asList("展会派单员", "120", "元/天", "一三", "北京市朝阳区")));
		// Queried without a token by the contact phone, so only this job matches. The reply must
		// show the type code, weekdays joined by commas, an empty TimeStart, the district, and the
		// app's seed member as owner.
		String saved = api(null, "PartTimeJob/GetPartTimeJobList", "ContactNumber", "13700000000");
		for (String s : new String[] { "\"TotalCount\":\"1\"", "\"PartTimeCode\":\"1004\"", "\"DateWeeks\":\"星期一,星期三\"",
				"\"PaySettlement\":\"1\"", "\"TimeStart\":\"\"", "\"CurrentDistrict\":\"朝阳区\"", "\"MemberId\":\"M001\"" })
			assertTrue(s, saved.contains(s));
	}

	@Test
	public void signUpOnceThenServerRefusesSecond() throws Exception {
		JianzhiListlActivity list = openList().get();
		ListView lv = (ListView) list.findViewById(R.id.listview);
		click(lv, "超市周末促销员");
		JianzhiJobDetailActivity earlier = next(list);
		click(lv, "超市周末促销员");
		JianzhiJobDetailActivity d = next(list);
		waitFor(() -> "我要报名".equals(text(d, R.id.baoming_button)) && "我要报名".equals(text(earlier, R.id.baoming_button)));
		assertFalse(shown(d, R.id.ll_baoming_list)); // 不是发布人
		d.findViewById(R.id.baoming_button).performClick();
		waitFor(d::isFinishing);
		assertEquals("报名成功", toast());
		assertEquals("3", JianzhiListlActivity.flag);
		// 报名前打开的页面再点一次：服务器的提示
		earlier.findViewById(R.id.baoming_button).performClick();
		waitFor(() -> "您已报名该兼职".equals(toast()));
		click(lv, "超市周末促销员");
		JianzhiJobDetailActivity again = next(list);
		waitFor(() -> "已报名".equals(text(again, R.id.baoming_button)));
		assertFalse(again.findViewById(R.id.baoming_button).isEnabled());
	}

	@Test
	public void ownerListsSignUpsAndDeletesOne() throws Exception {
		String lisi = new JSONObject(api(null, "Login/Index", "phone", "13900000000", "password", "123456"))
				.getJSONObject("data").getString("Token");
		api(lisi, "PartTimeJob/AddPartTimeRegistration", "Id", "PT02");
		JianzhiListlActivity list = openList().get();
		click((ListView) list.findViewById(R.id.listview), "初中数学家教");
		JianzhiJobDetailActivity d = next(list);
		waitFor(() -> shown(d, R.id.ll_baoming_list));
		d.findViewById(R.id.ll_baoming_list).performClick();
		JianzhiBaoMingListActivity b = next(d);
		waitFor(() -> texts(b).containsAll(Arrays.asList("初中数学家教", "李四", "13900000000")));
		assertEquals("1", text(b, R.id.tv_total));
		ListView blv = (ListView) b.findViewById(R.id.listview);
		blv.getOnItemLongClickListener().onItemLongClick(blv, blv.getChildAt(0), 0, 0);
		// The confirmation is the latest dialog shown; tv_dialog_right confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
		waitFor(() -> "0".equals(text(b, R.id.tv_total)));
		assertEquals("删除成功", toast());
		assertEquals(0, blv.getCount());
		assertTrue(api(lisi, "PartTimeJob/GetPartTimeJobDetails", "Id", "PT02").contains("\"IsSign\":\"false\""));
	}

	@Test
	public void signUpListPullUpAfterFailureLoadsNextPage() throws Exception {
		signUps(6);
		JianzhiListlActivity list = openList().get();
		click((ListView) list.findViewById(R.id.listview), "展会派单员");
		JianzhiJobDetailActivity d = next(list);
		waitFor(() -> shown(d, R.id.ll_baoming_list));
		d.findViewById(R.id.ll_baoming_list).performClick();
		JianzhiBaoMingListActivity b = next(d);
		ListView blv = (ListView) b.findViewById(R.id.listview);
		PullToRefreshScrollView sv = (PullToRefreshScrollView) b.findViewById(R.id.pull_refresh_scrollview);
		waitFor(() -> blv.getCount() == 5);
		server.stop();
		JobJobsTest.pullUp(sv);
		waitFor(() -> !sv.isRefreshing());
		// signUps runs again after the restart, so the job and its sign-ups exist for the next
		// page to return.
		restartServerAndLogin();
		signUps(6);
		JobJobsTest.pullUp(sv);
		waitFor(() -> !sv.isRefreshing());
		assertEquals(6, blv.getCount());
	}

	/** 张三发布招 9 人的 PT09，13700000000 起 n 个新会员注册并报名 */
	private static void signUps(int n) throws Exception {
		// Phones are a fixed prefix plus one digit, so n above 10 would give twelve-digit numbers.
		// The job is created under the app's seed member, so that member sees its sign-up list.
		String zhang = new JSONObject(api(null, "Login/Index", "phone", PHONE, "password", PASSWORD))
				.getJSONObject("data").getString("Token");
		api(zhang, "PartTimeJob/AddPartTimeJob", "Id", "PT09", "PartTimeName", "展会派单员", "PartTimeCode", "1004",
				"RecruitmentNumber", "9", "PartTimeType", "1", "Weeks", "星期一", "Salary", "120", "ContactNumber", PHONE);
		for (int i = 0; i < n; i++) {
			String phone = "1370000000" + i;
			// A code must be requested before registering, so that ApiServer.lastCode has one for
			// this phone.
			api(null, "register/SendValidCode", "phone", phone);
			api(null, "register/index", "phone", phone, "password", PASSWORD, "validCode", ApiServer.lastCode(phone));
			String t = new JSONObject(api(null, "Login/Index", "phone", phone, "password", PASSWORD))
					.getJSONObject("data").getString("Token");
			api(t, "PartTimeJob/AddPartTimeRegistration", "Id", "PT09");
		}
	}

	/** 启动 → 登录 → 消息 → 兼职 */
	private static ActivityController<JianzhiListlActivity> openList() throws Exception {
		// The jobs entry on the message tab is polled, then built through open() so callers can
		// resume the list later.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		login(PHONE, PASSWORD);
		main.findViewById(R.id.tab_rb_message).performClick();
		waitFor(() -> shown(main, R.id.rl_jianzhi));
		main.findViewById(R.id.rl_jianzhi).performClick();
		return open(main);
	}

	/** 同 next()，但交回控制器，以便回到该页时再走 onResume */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> ActivityController<T> open(Activity from) throws Exception {
		// Reads the next started intent from the shadow; if nothing was started it is null and
		// this throws. The class named in the intent is set up with that same intent, running
		// create, start and resume.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
	}

	/** 点列表中最后一个含该文字的行 */
	private static void click(ListView lv, String text) {
		waitFor(() -> row(lv, text) >= 0); // 列表可能还在加载
		// row is searched again because waitFor only polls the condition and returns no index.
		int i = row(lv, text);
		// A freshly built row view is passed, and the position doubles as the id.
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
	}

	private static int row(ListView lv, String text) {
		// Searches from the last row back, so the last match wins. Each getView builds a new view,
		// and -1 means no row matches.
		for (int i = lv.getAdapter().getCount() - 1; i >= 0; i--) {
			if (has(lv.getAdapter().getView(i, null, lv), text))
				return i;
		}
		return -1;
	}

	private static boolean has(View v, String text) {
		// contentEquals compares the whole displayed text, so a partial match does not count.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
			return true;
		// Depth-first over the children; the instanceof check in the loop condition makes leaf
		// views skip the loop.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (has(((ViewGroup) v).getChildAt(i), text))
				return true;
		return false;
	}

	/** 点开时间选择框，把各滚轮（id, 序号）转到位后点“确定” */
	private static void pick(View opener, int... wheelAndItem) {
		// Same id/item pairing as the overtime helper; the dialog must be the latest one shown
		// right after the click.
		opener.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (int i = 0; i < wheelAndItem.length; i += 2)
			((WheelView) dialog.findViewById(wheelAndItem[i])).setCurrentItem(wheelAndItem[i + 1]);
		dialog.findViewById(R.id.set).performClick();
	}

	private static void popupClick(int id) {
		// Only the latest popup window shown in the application is searched, so the opener must
		// have been clicked just before.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	private static java.util.List<String> texts(Activity a) {
		return visibleTexts(a.getWindow().getDecorView());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 直接向接口服务器发表单 */
	private static String api(String token, String path, String... kv) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:2020/App/Index/" + path).openConnection();
		c.setDoOutput(true);
		// A null token leaves out the header, as used for login, registration and public listing
		// calls.
		if (token != null)
			c.setRequestProperty("token", token);
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes("UTF-8"));
		}
		// An error status makes getInputStream throw, so a failing call raises instead of
		// returning a body.
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}
}
