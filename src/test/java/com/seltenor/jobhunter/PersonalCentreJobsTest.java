/*
 * Covers the personal-centre tab after logging in as the seed member: the entry grid and the
 * screen each entry opens, daily sign-in, editing and reloading the profile, feedback, and the
 * invite dialog. Each case starts from openPersonalTab, which waits until the member's name is
 * shown so the tab's data has loaded. Screens are read through Robolectric shadows. The server
 * side is checked with post(), which sends an empty POST with the app's stored token, and with
 * serverRows(), which reads the stub server's store by reflection.
 */
package com.seltenor.jobhunter;

import static com.seltenor.jobhunter.AccountJobsTest.clickGrid;
import static com.seltenor.jobhunter.AccountJobsTest.pref;
import static com.seltenor.jobhunter.AccountJobsTest.text;
import static com.seltenor.jobhunter.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.seltenor.jobhunter.activity.FeedBackAndSuggestActivity;
import com.seltenor.jobhunter.activity.MainActivity;
import com.seltenor.jobhunter.activity.PersonalInfoActivity;
import com.seltenor.jobhunter.adapter.PersonnalGridViewAdapter;
import com.seltenor.seltenor.R;
import com.seltenor.sqlite.constants.bean.CodeCategory;

/**
 * Personal-centre jobs from MainActivity's personal tab, logged in as 张三 (seed member M001).
 */
public class PersonalCentreJobsTest extends AppTestBase {

	private MainActivity main;

	@Before
	public void openPersonalTab() {
		// The member's name is polled because the tab's data arrives from the server after login.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		login(PHONE, PASSWORD);
		main.findViewById(R.id.tab_rb_personal).performClick();
		waitFor(() -> "张三".equals(text(main, R.id.name)));
	}

	@Test
	public void overviewShowsMemberAndEveryEntryOpensItsScreen() {
		assertEquals("签到", text(main, R.id.tx_sign_and_unsign));
		assertTrue(main.findViewById(R.id.ll_sign).isEnabled());
		// Cells 6, 7 and 8 show the seed member's balance, points and invite code; cell 7 is the
		// value that sign-in raises.
		assertEquals(Arrays.asList("￥500", "120", "ZS2026"), Arrays.asList(gridValue(6), gridValue(7), gridValue(8)));
		String[] screens = { "PersonalInfoActivity", "UpdatePasswordActivity", "CompanyEvaluateActivity",
				"CompanyCollectionActivity", "JiabanApplyActivity", "RecommendPeopleActivity", "MyMoneyActivity",
				"JiFenCenterActivity", null, "FeedBackAndSuggestActivity", "AboutUsActivity" };
		// The null at index 8 skips the invite cell, which shows a dialog instead of starting an
		// activity.
		for (int i = 0; i < screens.length; i++) {
			if (screens[i] != null) {
				clickGrid(main, i);
				// nextScreen consumes the started intent, so each click is checked before the next
				// one.
				assertEquals(screens[i], nextScreen());
			}
		}
		main.findViewById(R.id.ll_zhiwei_apply_history).performClick();
		assertEquals("ApplyJobRecordsActivity", nextScreen());
		main.findViewById(R.id.ll_zhiwei_collection).performClick();
		assertEquals("CollectJobRecordsActivity", nextScreen());
	}

	@Test
	public void dailySignInShowsPointsAndSecondSignInIsRefused() throws Exception {
		// Signing in shows a dialog granting 10 points. Confirming it switches the label, raises
		// points from 120 to 130 and disables the button. A second sign-in sent straight to the
		// server must answer status 500 with its already-signed-in message.
		main.findViewById(R.id.ll_sign).performClick();
		// Polled because the dialog appears only after the server replies.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_integral) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("获得积分 +10", ((TextView) dialog.findViewById(R.id.tv_dialog_integral)).getText().toString());
		dialog.findViewById(R.id.tv_dialog_right).performClick();
		waitFor(() -> "已签到".equals(text(main, R.id.tx_sign_and_unsign)) && "130".equals(gridValue(7)));
		assertFalse(main.findViewById(R.id.ll_sign).isEnabled());

		String second = post("/Member/SignIn", pref("token"));
		assertTrue(second, second.contains("\"status\":\"500\"") && second.contains("今日已签到"));
	}

	@Test
	public void editedProfileComesBackOnNextOpen() throws Exception {
		clickGrid(main, 0);
		PersonalInfoActivity info = next(main);
		waitFor(() -> "张三".equals(text(info, R.id.name_text)));
		type(info, R.id.qq_text, "1234");
		info.findViewById(R.id.finish_button).performClick();
		assertEquals("QQ号码有误！", toast());
		type(info, R.id.qq_text, "87654321");
		type(info, R.id.mobile_number0_text, "23800000000");
		info.findViewById(R.id.finish_button).performClick();
		assertEquals("请输入正确的手机号码", toast());
		type(info, R.id.mobile_number0_text, PHONE);
		type(info, R.id.id_text, "110105199503081244"); // 第17位是偶数：女

		pick(info, R.id.rl_minority, "回族");
		pick(info, R.id.rl_education, "本科");
		pick(info, R.id.rl_work_years, "3-5年");
		pick(info, R.id.rl_marital_status, "已婚");
		pick(info, R.id.rl_now_address, "江苏省", "南京市", "鼓楼区");
		pick(info, R.id.rl_jiguan, "广东省", "深圳市", "深圳市");
		assertEquals("鼓楼区", text(info, R.id.now_address_text));
		choose(info.findViewById(R.id.gridview), "五险一金");
		choose(info.findViewById(R.id.gridview), "包住");
		choose(info.findViewById(R.id.gridview), "加班费"); // 原已选中，再点取消
		info.findViewById(R.id.finish_button).performClick();
		// Saving asks for confirmation; the dialog is polled until shown, and its right button
		// confirms and finishes the screen.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
		assertTrue(info.isFinishing());
		assertTrue(post("/Member/index", pref("token")).contains("\"Sex\":\"Female\""));

		clickGrid(main, 0);
		PersonalInfoActivity again = next(main);
		waitFor(() -> "张三".equals(text(again, R.id.name_text)));
		assertEquals(Arrays.asList("回族", "本科", "3-5年", "已婚", "江苏省南京市鼓楼区", "广东省深圳市", "87654321"),
				Arrays.asList(text(again, R.id.minority_text), text(again, R.id.education_text),
						text(again, R.id.work_years_text), text(again, R.id.marital_status_text),
						text(again, R.id.now_address_text), text(again, R.id.jiguan_text), text(again, R.id.qq_text)));
		List<String> chosen = new ArrayList<String>();
		// Reads the adapter's list directly. The selection flag is the string "true" on each
		// CodeCategory, and the result keeps list order.
		for (CodeCategory c : ((PersonnalGridViewAdapter) ((GridView) again.findViewById(R.id.gridview)).getAdapter()).listacte) {
			if ("true".equals(c.getSelected())) {
				chosen.add(c.getCodeDescription());
			}
		}
		assertEquals(Arrays.asList("五险一金", "包住", "年终奖"), chosen);

		// 选中的格子滚动后复用给未选中的福利：不再显示为选中
		GridView grid = again.findViewById(R.id.gridview);
		List<CodeCategory> welfare = ((PersonnalGridViewAdapter) grid.getAdapter()).listacte;
		int on = 0, off = 0;
		while (!"true".equals(welfare.get(on).getSelected())) on++;
		while ("true".equals(welfare.get(off).getSelected())) off++;
		// Passing the selected cell's view as convertView reproduces a recycled cell. Its
		// background must be reset to the unselected light grey.
		android.view.View cell = grid.getAdapter().getView(off, grid.getAdapter().getView(on, null, grid), grid);
		assertEquals(0xFFF7F7F7, ((GradientDrawable) cell.getBackground()).getColor().getDefaultColor());
	}

	@Test
	public void profileSavedWithoutIdNumberKeepsBirthday() throws Exception {
		clickGrid(main, 0);
		PersonalInfoActivity info = next(main);
		waitFor(() -> "张三".equals(text(info, R.id.name_text)));
		type(info, R.id.id_text, "");
		info.findViewById(R.id.finish_button).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(post("/Member/index", pref("token")).contains("\"DOB\":\"1995-03-08\""));
	}

	@Test
	public void feedbackRefusesEmptyTextAndServerStoresText() throws Exception {
		// Cell 9 opens feedback, and an empty submit is refused. After eight characters the
		// counter reads 492, so it counts down from 500. The server's Feedback table must then
		// hold exactly that one text.
		clickGrid(main, 9);
		FeedBackAndSuggestActivity feedback = next(main);
		feedback.findViewById(R.id.rl_tj).performClick();
		assertEquals("提交内容不能为空~", toast());
		type(feedback, R.id.content, "希望多些夜班岗位");
		assertEquals("492", text(feedback, R.id.input_count));
		feedback.findViewById(R.id.rl_tj).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("提交成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
		assertEquals("[希望多些夜班岗位]", serverRows("Feedback", "Remarks"));
	}

	@Test
	public void inviteLinkShowsMembersInviteCode() {
		// Cell 8 opens a dialog, not a screen. Its message is a signup link carrying the same
		// invite code as grid cell 8.
		clickGrid(main, 8);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("我的二维码", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
		assertEquals("http://wechat.jobsite.example/wechat/#/signup?code=ZS2026",
				((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
	}

	private String gridValue(int position) {
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		// Builds a fresh cell view at the position and reads its tv_item1.
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv_item1)).getText().toString();
	}

	private String nextScreen() {
		// The greedy regex drops everything up to the last dot, so any package prefix is ignored.
		return shadowOf(main).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", "");
	}

	/** Opens a picker of the profile screen and taps the rows with these texts (areas: one per level). */
	private static void pick(Activity info, int row, String... texts) throws Exception {
		// Each text is chosen on the same picker list, one per area level, and the picker must
		// have finished after the last.
		info.findViewById(row).performClick();
		Activity picker = next(info);
		for (String t : texts) {
			choose(picker.findViewById(R.id.listview), t);
		}
		assertTrue(picker.isFinishing());
	}

	/** Taps the row of a list or grid whose R.id.tv shows text. */
	private static void choose(android.view.View list, String text) {
		// Works for both ListView and GridView. Every row must have an R.id.tv TextView, and a
		// text with no row fails with an AssertionError.
		AbsListView lv = (AbsListView) list;
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			android.view.View row = lv.getAdapter().getView(i, null, lv);
			if (text.equals(((TextView) row.findViewById(R.id.tv)).getText().toString())) {
				lv.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	private static String post(String path, String token) throws Exception {
		// path must start with a slash, because the base URL has none.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:2020/App/Index" + path).openConnection();
		c.setRequestMethod("POST");
		c.setRequestProperty("token", token);
		c.setDoOutput(true);
		// Opening and closing the output stream sends an empty body.
		c.getOutputStream().close();
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** One field of every row of a table the server keeps (the server has no listing for it). */
	private String serverRows(String table, String field) throws Exception {
		// Reads the server's private field st and calls its private rows(table) method. Each row
		// is a Gson JsonObject, and a row without the field would throw NullPointerException.
		Field st = server.getClass().getDeclaredField("st");
		st.setAccessible(true);
		Object store = st.get(server);
		Method rows = store.getClass().getDeclaredMethod("rows", String.class);
		rows.setAccessible(true);
		List<String> out = new ArrayList<String>();
		for (Object row : (List<?>) rows.invoke(store, table)) {
			out.add(((com.google.gson.JsonObject) row).get(field).getAsString());
		}
		// List.toString gives the bracketed, comma-separated form that the feedback case compares.
		return out.toString();
	}
}
