/*
 * Exercises the job screens end to end. The @Before builds MainActivity through a kept controller
 * and waits for the two home rows. Each test clicks from there into city picking, searching,
 * matched jobs, the job detail tabs, applying, favourites, questions or company evaluation.
 * Returning to a screen is simulated with pause().resume() on its controller, which is what makes
 * the app reload its lists. Server-side results are checked separately with call(), a plain HTTP
 * POST carrying the token from the app's preferences. Some tests stop and restart ApiServer on
 * port 2020 to drive the network failure paths.
 */
package com.seltenor.jobhunter;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.seltenor.jobhunter.activity.ApplyJobRecordsActivity;
import com.seltenor.jobhunter.activity.ApplySuccessActivity;
import com.seltenor.jobhunter.activity.CitySelectActivity;
import com.seltenor.jobhunter.activity.CollectJobRecordsActivity;
import com.seltenor.jobhunter.activity.CompanyCollectionActivity;
import com.seltenor.jobhunter.activity.CompanyCollectionDetailActivity;
import com.seltenor.jobhunter.activity.CompanyEvaluateActivity;
import com.seltenor.jobhunter.activity.CompanyEvaluateFiveStarActivity;
import com.seltenor.jobhunter.activity.JobDetailActivity;
import com.seltenor.jobhunter.activity.OtherJobDetailActivity;
import com.seltenor.jobhunter.activity.JobMatchActivity;
import com.seltenor.jobhunter.activity.JobProAndAnswDetailActivity;
import com.seltenor.jobhunter.activity.JobSearchActivity;
import com.seltenor.jobhunter.activity.JobSearchCodeCategoryActivity;
import com.seltenor.jobhunter.activity.LoginActivity;
import com.seltenor.jobhunter.activity.MainActivity;
import com.seltenor.jobhunter.activity.NewsDetailActivity;
import com.seltenor.jobhunter.adapter.JobSearchAdapter;
import com.seltenor.jobhunter.application.Myapplication;
import com.seltenor.jobhunter.bean.ZhaoPinInfoBean;
import com.seltenor.jobhunter.fragment.TabHomePageFragment02;
import com.seltenor.jobhunter.fragment.TobJobSearchFragment;
import com.seltenor.seltenor.R;

/**
 * Issue 5: job search, job detail, applying and favourites, each from MainActivity against the
 * API server replacement (seed: 北京市 has J001 电子厂普工 and J002 行政文员 of E001 京华电子).
 */
public class JobJobsTest extends AppTestBase {

	/** 张三's ID number in the seed has a wrong check digit; this one is valid. */
	private static final String ID_OK = "110105199503081230", ID_BAD = "110105199503081234";

	/**
	 * Kept so tests can pause and resume MainActivity, which is how coming back from another
	 * screen is simulated, and so it can be recreated as on rotation.
	 */
	private ActivityController<MainActivity> mc;
	/**
	 * Replaced by the new instance when a test recreates the activity.
	 */
	private MainActivity main;

	/** A new process has no city and no search criteria yet (the statics outlive a test here). */
	@After
	public void clearStatics() {
		TabHomePageFragment02.current_city = null;
		TabHomePageFragment02.current_city_code = null;
		TabHomePageFragment02.fromToLoadFlag = "";
		TobJobSearchFragment.JobTypeCode = "";
	}

	@Before
	public void freshStart() {
		clearStatics();
		mc = Robolectric.buildActivity(MainActivity.class).setup();
		main = mc.get();
		// Every test starts with the two 北京市 rows loaded on the home tab.
		waitFor(() -> home().getCount() == 2);
	}

	// ---------------- 1-4: home, city, search, matched jobs ----------------

	@Test
	public void homeShowsCityBannersJobsAndLogsIn() throws Exception {
		assertEquals("北京市", text(main, R.id.home_tv_current_city));
		// "12" is the row text for J001 that later becomes "13" once another member has applied.
		assertTrue(visibleTexts(home()).containsAll(asList("电子厂普工", "行政文员", "12")));
		// 轮播图来自System/Banners，点第一张打开资讯详情
		ViewPager vp = (ViewPager) main.findViewById(R.id.home_vp_banner);
		// Waits for all three banners and at least one page view before clicking the first one.
		waitFor(() -> vp.getAdapter().getCount() == 3 && vp.getChildCount() > 0);
		vp.getChildAt(0).performClick();
		NewsDetailActivity news = next(main);
		waitFor(() -> shadowOf((WebView) news.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf((WebView) news.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("冬季招聘会"));
		// 只有一页：上拉没有更多
		pullUp(main.findViewById(R.id.home_pull_refresh_scrollview));
		waitFor(() -> "没有更多数据加载了".equals(toast()));
		// 行打开职位详情，标记"0"
		home().performItemClick(null, 0, 0);
		Intent in = shadowOf(main).getNextStartedActivity();
		assertEquals(JobDetailActivity.class.getName(), in.getComponent().getClassName());
		assertEquals("J001", in.getStringExtra("id"));
		assertEquals("0", in.getStringExtra("ToJobsearhActivityFlag"));
		// 别人报了名；登录后回到首页重新加载，人数随之更新
		call("Member/ApplyJob", token("13900000000"), "recruitInfoIds=J001");
		main.findViewById(R.id.home_tv_login).performClick();
		signIn(next(main), PHONE);
		assertFalse(shown(main, R.id.home_tv_login));
		// Pausing and resuming makes the home tab reload after the login screen has closed.
		mc.pause().resume();
		waitFor(() -> visibleTexts(home()).contains("13"));
	}

	@Test
	public void pickCityFromHotCitiesProvincesAndRelocate() throws Exception {
		main.findViewById(R.id.home_tv_current_city).performClick();
		CitySelectActivity city = next(main);
		AdapterView<?> hot = (AdapterView<?>) city.findViewById(R.id.gridview);
		AdapterView<?> areas = (AdapterView<?>) city.findViewById(R.id.listview);
		// The hot-city grid and the province list both load before any click: five cities and four
		// provinces.
		waitFor(() -> hot.getCount() == 5 && areas.getCount() == 4);
		clickItem(hot, "深圳市");
		assertTrue(city.isFinishing());
		// The picker has finished, so resuming MainActivity brings the new city's jobs onto the
		// home tab.
		mc.pause().resume();
		waitFor(() -> visibleTexts(home()).contains("仓库分拣员"));
		assertEquals("深圳市", text(main, R.id.home_tv_current_city));
		// 省 → 市（本地areas表）
		main.findViewById(R.id.home_tv_current_city).performClick();
		CitySelectActivity city2 = next(main);
		AdapterView<?> areas2 = (AdapterView<?>) city2.findViewById(R.id.listview);
		waitFor(() -> areas2.getCount() == 4);
		clickItem(areas2, "江苏省");
		// Clicking a province swaps the same list's content for its two cities.
		assertEquals(2, areas2.getCount());
		clickItem(areas2, "苏州市");
		assertTrue(city2.isFinishing());
		mc.pause().resume();
		// 苏州市 has no jobs, so the list is empty and the no-info view is shown instead.
		waitFor(() -> home().getCount() == 0 && shown(main, R.id.home_not_info));
		assertEquals("苏州市", text(main, R.id.home_tv_current_city));
		// 重新定位：定位替身给出北京市
		main.findViewById(R.id.home_tv_current_city).performClick();
		CitySelectActivity city3 = next(main);
		city3.findViewById(R.id.re_location).performClick();
		waitFor(() -> home().getCount() == 2);
		assertEquals("北京市", text(main, R.id.home_tv_current_city));
	}

	@Test
	public void searchByCriteriaCollectAfterLoginAndFromDetail() throws Exception {
		main.findViewById(R.id.tab_rb_jobsearch).performClick();
		waitFor(() -> shown(main, R.id.ll_jobtype));
		assertFalse(shown(main, R.id.ll_ageneed)); // 快捷搜索不发送年龄
		main.findViewById(R.id.ll_jobtype).performClick();
		JobSearchCodeCategoryActivity picker = next(main);
		AdapterView<?> codes = (AdapterView<?>) picker.findViewById(R.id.listview);
		// clickItem finds the row by its text, and the picker closes after the pick.
		clickItem(codes, "普工");
		mc.pause().resume();
		assertEquals("普工", text(main, R.id.jobtype_text));
		main.findViewById(R.id.search_button).performClick();
		// open keeps the controller so the search screen can be resumed after the login screen.
		ActivityController<JobSearchActivity> sc = open(main);
		JobSearchActivity search = sc.get();
		ListView list = (ListView) search.findViewById(R.id.listview);
		waitFor(() -> list.getCount() == 2);
		assertTrue(visibleTexts(list).containsAll(asList("电子厂普工", "仓库分拣员")));
		// 未登录收藏：提示登录，登录后列表重新加载
		list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox_img).performClick();
		search.findViewById(R.id.ll_collect).performClick();
		assertEquals("请登陆后进行操作", dialogText(R.id.tv_dialog_message));
		dialogView(R.id.tv_dialog_right).performClick();
		signIn(next(search), PHONE);
		// Checks the static that JobSearchActivity keeps after the login screen has closed.
		assertEquals("0", JobSearchActivity.jobDetailflag);
		sc.pause().resume();
		// 重新加载的列表没有选中的行
		waitFor(() -> list.getCount() == 2 && !JobSearchAdapter.isSelected.containsValue(true));
		list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox_img).performClick();
		search.findViewById(R.id.ll_collect).performClick();
		waitFor(() -> "职位收藏成功".equals(dialogText(R.id.tv_dialog_message)));
		// The favourite is confirmed on the server, not only through the dialog.
		assertTrue(call("Member/FocusRecords", token(), "pageSize=9").contains("\"Id\":\"J001\""));
		// 行打开详情（标记"1"），在详情里收藏，返回后列表重新加载
		list.performItemClick(null, 1, 1);
		JobDetailActivity detail = next(search);
		assertEquals("1", JobDetailActivity.ToJobsearhActivityFlag);
		waitFor(() -> shown(detail, R.id.zhiwei_text));
		detail.findViewById(R.id.collect).performClick();
		// The detail reports the favourite back to the search screen through this static string.
		waitFor(() -> "true".equals(JobSearchActivity.jobCollectionFlag));
		detail.findViewById(R.id.ll_back).performClick();
		sc.pause().resume();
		// Both favourited rows must now be marked, so exactly two 已收藏 texts are expected.
		waitFor(() -> visibleTexts(list).stream().filter("已收藏"::equals).count() == 2);
		assertTrue(call("Member/FocusRecords", token(), "pageSize=9").contains("\"Id\":\"J005\""));
	}


	@Test
	public void combinedSearchAndPicksSurviveRotation() throws Exception {
		main.findViewById(R.id.tab_rb_jobsearch).performClick();
		waitFor(() -> shown(main, R.id.ll_zonghe_search));
		main.findViewById(R.id.ll_zonghe_search).performClick();
		main.findViewById(R.id.ll_salary_scope).performClick();
		// next(main) opens the salary picker, and its row is chosen by text.
		clickItem((AdapterView<?>) next(main).findViewById(R.id.listview), "3000-5000");
		mc.pause().resume();
		assertEquals("3000-5000", text(main, R.id.salary_range_text));
		// 旋转后重建的视图仍是综合搜索，仍显示选过的月薪
		main = mc.recreate().get();
		// The age row shows only in combined search, so its presence proves the mode survived the
		// rebuild.
		assertTrue(shown(main, R.id.ll_ageneed));
		assertEquals("3000-5000", text(main, R.id.salary_range_text));
		// Clear is only clicked on the rebuilt screen; the test fails here only if that throws.
		main.findViewById(R.id.clear).performClick();
	}

	@Test
	public void matchedJobsIncompleteProfileThenApplyAndCollectSeveral() throws Exception {
		// This member's profile lacks the fields matching needs, so the match screen answers with
		// a dialog instead of a list.
		login("13900000000", PASSWORD);
		main.findViewById(R.id.tab_rb_jobsearch).performClick();
		waitFor(() -> shown(main, R.id.rl_match));
		main.findViewById(R.id.rl_match).performClick();
		// The started match screen is built only to trigger the dialog and is not kept.
		next(main);
		waitFor(() -> "信息不完整，到个人资料设置个人信息".equals(dialogText(R.id.tv_dialog_message)));
		// The old token is kept so the wait below can tell when the second login has replaced it.
		String lisi = token();
		login(PHONE, PASSWORD);
		waitFor(() -> !token().equals(lisi));
		main.findViewById(R.id.rl_match).performClick();
		ActivityController<JobMatchActivity> c = open(main);
		JobMatchActivity match = c.get();
		ListView list = (ListView) match.findViewById(R.id.listview);
		waitFor(() -> list.getCount() == 4); // 期望福利 加班费、年终奖
		pullUp(match.findViewById(R.id.pull_refresh_scrollview));
		waitFor(() -> "没有更多数据加载了".equals(toast()));
		// 选两行申请：身份证校验码错误时不提交
		list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox_img).performClick();
		list.getAdapter().getView(1, null, list).findViewById(R.id.checkbox_img).performClick();
		match.findViewById(R.id.ll_apply).performClick();
		((EditText) dialogView(R.id.et_dialog_name)).setText("张三");
		((EditText) dialogView(R.id.et_dialog_id)).setText(ID_BAD);
		dialogView(R.id.tv_dialog_right).performClick();
		// The bad check digit is rejected before any request, so the toast is read at once.
		assertEquals("身份证校验码错误, 不是合法的身份证号码", toast());
		((EditText) dialogView(R.id.et_dialog_id)).setText(ID_OK);
		dialogView(R.id.tv_dialog_right).performClick();
		// peek leaves the intent in place so next can still consume it.
		waitFor(() -> shadowOf(match).peekNextStartedActivity() != null);
		ApplySuccessActivity ok = next(match);
		String applied = call("Member/ApplyRecords", token(), "pageSize=9");
		// Row ids come from the adapter's beans, because the order of matched jobs is not fixed by
		// the test.
		String id0 = ((ZhaoPinInfoBean) list.getAdapter().getItem(0)).getId();
		String id1 = ((ZhaoPinInfoBean) list.getAdapter().getItem(1)).getId();
		assertTrue(applied.contains("\"Id\":\"" + id0 + "\"") && applied.contains("\"Id\":\"" + id1 + "\""));
		// A successful apply stores the ID number that was typed.
		assertEquals(ID_OK, Myapplication.sharedPreferences.getString("IDNumber", ""));
		ok.findViewById(R.id.btn_back).performClick();
		c.pause().resume();
		// After returning and reloading, exactly the two applied rows are marked.
		waitFor(() -> visibleTexts(list).stream().filter("已申请"::equals).count() == 2);
		// 另选两行收藏
		list.getAdapter().getView(2, null, list).findViewById(R.id.checkbox_img).performClick();
		list.getAdapter().getView(3, null, list).findViewById(R.id.checkbox_img).performClick();
		match.findViewById(R.id.ll_collect).performClick();
		waitFor(() -> "职位收藏成功".equals(dialogText(R.id.tv_dialog_message)));
		String focus = call("Member/FocusRecords", token(), "pageSize=9");
		// Counts occurrences by splitting: two matches cut the reply into three pieces, and three
		// minus one gives two.
		assertEquals(2, focus.split("\"IsCollectioned\":\"true\"").length - 1);
	}

	@Test
	public void matchedJobsRebindSelectionCancelApplyAndLoadMore() throws Exception {
		login(PHONE, PASSWORD);
		String all = "expectation=WF0001,WF0002"; // 六个职位都匹配：第2页只有1个
		// The profile is changed directly on the server before the match screen loads.
		call("Member/UpdateProfile", token(), all);
		main.findViewById(R.id.tab_rb_jobsearch).performClick();
		waitFor(() -> shown(main, R.id.rl_match));
		main.findViewById(R.id.rl_match).performClick();
		JobMatchActivity match = next(main);
		ListView list = (ListView) match.findViewById(R.id.listview);
		com.handmark.pulltorefresh.library.PullToRefreshScrollView pull = (com.handmark.pulltorefresh.library.PullToRefreshScrollView) match.findViewById(R.id.pull_refresh_scrollview);
		// Five rows fill the first page; the sixth matched job waits on page 2.
		waitFor(() -> list.getCount() == 5);
		// 勾选第1行，滚动后该行用别的行的视图重新绑定，仍显示已选
		list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox_img).performClick();
		// Passes row 1's view as the convertView for position 0, so the adapter must rebind it. It
		// must then draw position 0's selected state, not row 1's.
		View row = list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list);
		assertEquals(R.drawable.jobsearch_checkbox_selected, shadowOf(row.findViewById(R.id.checkbox_img).getBackground()).getCreatedFromResId());
		// 点申请后取消
		match.findViewById(R.id.ll_apply).performClick();
		// The left button cancels, so nothing may be submitted.
		dialogView(R.id.tv_dialog_left).performClick();
		// 加载更多时断网，恢复后再上拉：接上第2页，没有行被标成已申请
		server.stop();
		// The failing pull must end its refresh without adding rows.
		pullUp(pull);
		waitFor(() -> !pull.isRefreshing());
		// The restarted server is back at the seeded data, so the profile change has to be
		// repeated.
		restartServerAndLogin();
		call("Member/UpdateProfile", token(), all);
		pullUp(pull);
		waitFor(() -> !pull.isRefreshing());
		// Six rows means page 2 was appended after the five rows of page 1, not page 1 a second
		// time.
		assertEquals(6, list.getCount());
		assertFalse(visibleTexts(list).contains("已申请"));
		// 没有更多之后再上拉，不再重复加载第2页
		pullUp(pull);
		waitFor(() -> "没有更多数据加载了".equals(toast()));
		pullUp(pull);
		waitFor(() -> !pull.isRefreshing());
		assertEquals(6, list.getCount());
		// 收藏第2页的那行：列表重新加载后标出已收藏
		list.getAdapter().getView(5, null, list).findViewById(R.id.checkbox_img).performClick();
		match.findViewById(R.id.ll_collect).performClick();
		waitFor(() -> "职位收藏成功".equals(dialogText(R.id.tv_dialog_message)));
		waitFor(() -> visibleTexts(list).contains("已收藏"));
		assertEquals(6, list.getCount());
	}

	// ---------------- 5-10: detail, apply, favourites, Q&A, evaluation ----------------

	@Test
	public void detailTabsFillAndShare() throws Exception {
		// Opens J001 through the home tab and waits for its title.
		JobDetailActivity detail = openJ001();
		View root = detail.getWindow().getDecorView();
		assertTrue(visibleTexts(root).containsAll(asList("电子厂普工", "4000~5500", "京华电子",
				"200人以上", "国企", "30人", "2026-12-01", "五险一金", "身体健康，能适应两班倒，无不良记录。")));
		// 访客也看得到问答
		waitFor(() -> visibleTexts(detail.findViewById(R.id.listview)).contains("包住宿吗？几人间？"));
		// No toast yet means none of the detail's requests failed, even without a login.
		assertNull(toast());
		detail.findViewById(R.id.share).performClick();
		// Picks the fourth item of the share chooser; the toast names the platform that item
		// stands for.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertEquals("WEIXIN 分享成功啦", toast());
		// 公司信息：简介和高德2D地图
		detail.findViewById(R.id.textview_companyinfo).performClick();
		waitFor(() -> shown(detail, R.id.content_text));
		assertTrue(text(detail, R.id.content_text).startsWith("京华电子是一家国有控股"));
		assertTrue(shown(detail, R.id.map));
		// 地图画出来后（onMapLoaded）在公司位置加标记
		AMap map = ((MapView) tab(detail, "companyinfo").findViewById(R.id.map)).getMap();
		// Drawing the decor view into an off-screen bitmap is what makes the map report itself
		// loaded here.
		detail.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
		waitFor(() -> map.getMapScreenMarkers().size() == 1);
		// Longitude of the company's stored position, compared within 1e-6.
		assertEquals(116.495, map.getMapScreenMarkers().get(0).getPosition().longitude, 1e-6);
		// 其他职位：同一企业的其他职位，行打开它的详情
		detail.findViewById(R.id.textview_otherjob).performClick();
		waitFor(() -> visibleTexts(root).contains("行政文员"));
		// The list is looked up inside the tab fragment, because the activity also has a listview
		// for questions.
		ListView others = (ListView) tab(detail, "otherjobinfo").findViewById(R.id.listview);
		others.performItemClick(null, 0, 0);
		OtherJobDetailActivity other = next(detail);
		waitFor(() -> "行政文员".equals(text(other, R.id.zhiwei_text)));
		// The other job's headcount text, shown by OtherJobDetailActivity.
		assertEquals("女:3人", text(other, R.id.peoplenumber_text));
		assertFalse(shown(other, R.id.ll_query_all)); // 没有问答，不能点开
		assertEquals("0", JobDetailActivity.ToJobsearhActivityFlag); // 首页打开的详情，返回时仍重置首页
	}

	@Test
	public void applyFromDetailThenRecordsListAndRemove() throws Exception {
		// The controller is kept so the detail can be resumed after the login and success screens.
		ActivityController<JobDetailActivity> dc = openFirstRow();
		JobDetailActivity detail = dc.get();
		waitFor(() -> shown(detail, R.id.zhiwei_text));
		// 未登录申请：提示并去登录，回来后详情重新加载
		detail.findViewById(R.id.ll_apply_job).performClick();
		assertEquals("请登陆后进行操作", dialogText(R.id.tv_dialog_message));
		dialogView(R.id.tv_dialog_right).performClick();
		signIn(next(detail), PHONE);
		dc.pause().resume();
		detail.findViewById(R.id.ll_apply_job).performClick();
		((EditText) dialogView(R.id.et_dialog_name)).setText("张三");
		((EditText) dialogView(R.id.et_dialog_id)).setText("1101051995030812");
		dialogView(R.id.tv_dialog_right).performClick();
		assertEquals("身份证号码长度应该为18位", toast());
		((EditText) dialogView(R.id.et_dialog_id)).setText(ID_OK);
		dialogView(R.id.tv_dialog_right).performClick();
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		ApplySuccessActivity ok = next(detail);
		assertTrue(call("Member/ApplyRecords", token(), "pageSize=9").contains("\"Id\":\"J001\""));
		ok.findViewById(R.id.btn_back).performClick();
		dc.pause().resume();
		waitFor(() -> "已申请".equals(text(detail, R.id.apply_text)));
		// Once applied, the detail shows 已申请 and disables the apply button.
		assertFalse(detail.findViewById(R.id.ll_apply_job).isEnabled());
		// 个人中心“申请记录”：列出并删除
		main.findViewById(R.id.tab_rb_personal).performClick();
		waitFor(() -> shown(main, R.id.ll_zhiwei_apply_history));
		main.findViewById(R.id.ll_zhiwei_apply_history).performClick();
		ApplyJobRecordsActivity records = next(main);
		ListView list = (ListView) records.findViewById(R.id.listview);
		waitFor(() -> list.getCount() == 1 && visibleTexts(list).contains("电子厂普工"));
		// Calls the long-click listener directly with a null view; the position selects the record
		// to remove.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		dialogView(R.id.tv_dialog_right).performClick();
		waitFor(() -> shown(records, R.id.not_info));
		// The record is gone on the server, not only from the list.
		assertFalse(call("Member/ApplyRecords", token(), "pageSize=9").contains("J001"));
	}

	@Test
	public void collectJobTwiceThenFavouritesListAndCancel() throws Exception {
		login(PHONE, PASSWORD);
		JobDetailActivity detail = openJ001();
		detail.findViewById(R.id.collect).performClick();
		waitFor(() -> "职位收藏成功".equals(dialogText(R.id.tv_dialog_message)));
		assertTrue(call("Member/FocusRecords", token(), "pageSize=9").contains("\"Id\":\"J001\""));
		// 再次打开详情时已收藏，再收藏只提示
		openJ001().findViewById(R.id.collect).performClick();
		assertEquals("此岗位已经被收藏", dialogText(R.id.tv_dialog_message));
		main.findViewById(R.id.tab_rb_personal).performClick();
		waitFor(() -> shown(main, R.id.ll_zhiwei_collection));
		main.findViewById(R.id.ll_zhiwei_collection).performClick();
		CollectJobRecordsActivity records = next(main);
		ListView list = (ListView) records.findViewById(R.id.listview);
		waitFor(() -> list.getCount() == 1 && visibleTexts(list).contains("电子厂普工"));
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		dialogView(R.id.tv_dialog_right).performClick();
		waitFor(() -> shown(records, R.id.not_info));
		assertFalse(call("Member/FocusRecords", token(), "pageSize=9").contains("J001"));
	}


	@Test
	public void failedRequestsKeepDetailShownAndLeavingReleasesIt() throws Exception {
		login(PHONE, PASSWORD);
		// Counts threads from an executor pool that have ScheduledThreadPoolExecutor in their
		// stack. Opening a detail must add one, and destroying it must remove it, for example from
		// n to n+1 and back to n.
		java.util.function.LongSupplier bannerThreads = () -> Thread.getAllStackTraces().entrySet().stream()
				.filter(t -> t.getKey().getName().startsWith("pool-")
						&& java.util.Arrays.toString(t.getValue()).contains("ScheduledThreadPoolExecutor")).count();
		long before = bannerThreads.getAsLong();
		ActivityController<JobDetailActivity> dc = openFirstRow();
		JobDetailActivity detail = dc.get();
		waitFor(() -> "电子厂普工".equals(text(detail, R.id.zhiwei_text)));
		assertEquals(before + 1, bannerThreads.getAsLong());
		detail.findViewById(R.id.textview_companyinfo).performClick();
		waitFor(() -> shown(detail, R.id.content_text));
		// 收藏企业、收藏职位失败：已显示的内容仍在
		server.stop();
		tab(detail, "companyinfo").findViewById(R.id.collect).performClick();
		waitFor(() -> "网络连接失败,请检查网络~".equals(toast()));
		assertTrue(shown(detail, R.id.content_text));
		detail.findViewById(R.id.textview_jobinfo).performClick();
		tab(detail, "jobinfo").findViewById(R.id.collect).performClick();
		// The test expects a different toast for the failed job favourite than for the failed
		// company favourite.
		waitFor(() -> "服务器异常，请稍候重试...".equals(toast()));
		assertTrue(shown(detail, R.id.zhiwei_text));
		// 其他职位的请求在离开详情后才失败；离开后轮播图不再滚动
		detail.findViewById(R.id.textview_otherjob).performClick();
		// The detail is destroyed before the other-jobs request has failed, so the failure arrives
		// for a screen that is gone.
		dc.pause().stop().destroy();
		waitFor(() -> "网络连接失败,请检查网络~".equals(toast()) && bannerThreads.getAsLong() == before);
		// Starts a server again before the test ends, since @After stops the one in the server
		// field.
		server = com.seltenor.stubserver.ApiServer.start(2020);
	}

	@Test
	public void favouritesPullUpAfterNetworkFailureLoadsNextPage() throws Exception {
		login(PHONE, PASSWORD);
		String six = "recruitInfoIds=J001,J002,J003,J004,J005,J006";
		// Six favourites are set directly, one more than the five a page shows.
		call("Member/Focus", token(), six);
		main.findViewById(R.id.tab_rb_personal).performClick();
		waitFor(() -> shown(main, R.id.ll_zhiwei_collection));
		main.findViewById(R.id.ll_zhiwei_collection).performClick();
		CollectJobRecordsActivity records = next(main);
		ListView list = (ListView) records.findViewById(R.id.listview);
		com.handmark.pulltorefresh.library.PullToRefreshScrollView pull = (com.handmark.pulltorefresh.library.PullToRefreshScrollView) records.findViewById(R.id.pull_refresh_scrollview);
		waitFor(() -> list.getCount() == 5);
		// 上拉时断网；恢复后再上拉加载的是第2页
		server.stop();
		pullUp(pull);
		waitFor(() -> !pull.isRefreshing());
		// Restarting resets the seeded data, so the six favourites are set again before pulling.
		restartServerAndLogin();
		call("Member/Focus", token(), six);
		pullUp(pull);
		waitFor(() -> !pull.isRefreshing());
		// Five plus one row: page 2 was loaded, not page 1 again.
		assertEquals(6, list.getCount());
	}

	@Test
	public void collectCompanyTwiceThenCompanyListDetailAndCancel() throws Exception {
		login(PHONE, PASSWORD);
		JobDetailActivity detail = openJ001();
		detail.findViewById(R.id.textview_companyinfo).performClick();
		waitFor(() -> shown(detail, R.id.content_text));
		tab(detail, "companyinfo").findViewById(R.id.collect).performClick();
		waitFor(() -> "企业收藏成功".equals(dialogText(R.id.tv_dialog_message)));
		JobDetailActivity again = openJ001();
		again.findViewById(R.id.textview_companyinfo).performClick();
		waitFor(() -> shown(again, R.id.content_text));
		tab(again, "companyinfo").findViewById(R.id.collect).performClick();
		assertEquals("此企业已经被收藏", dialogText(R.id.tv_dialog_message));
		// 个人中心第4格“收藏企业”
		main.findViewById(R.id.tab_rb_personal).performClick();
		waitFor(() -> shown(main, R.id.gridview));
		((AdapterView<?>) main.findViewById(R.id.gridview)).performItemClick(null, 3, 3);
		CompanyCollectionActivity companies = next(main);
		ListView list = (ListView) companies.findViewById(R.id.listview);
		waitFor(() -> list.getCount() == 1 && visibleTexts(list).contains("京华电子"));
		list.performItemClick(null, 0, 0);
		CompanyCollectionDetailActivity company = next(companies);
		waitFor(() -> shown(company, R.id.content_text));
		assertTrue(text(company, R.id.content_text).startsWith("京华电子是一家国有控股"));
		company.findViewById(R.id.textview_company_jobs).performClick();
		View root = company.getWindow().getDecorView();
		waitFor(() -> visibleTexts(root).containsAll(asList("电子厂普工", "行政文员")));
		// Back on the list activity, the long click removes the only company.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		dialogView(R.id.tv_dialog_right).performClick();
		waitFor(() -> shown(companies, R.id.not_info));
		// The server's company favourite list is empty afterwards.
		assertTrue(call("Member/GetEnterpriseFocusList", token(), "pageSize=9").contains("\"TotalCount\":0"));
	}


	@Test
	public void companyJobsPullUpFailsThenPullsAgain() throws Exception {
		// Builds the company detail directly from an intent carrying eId E001, without going
		// through MainActivity.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), CompanyCollectionDetailActivity.class).putExtra("eId", "E001");
		ActivityController<CompanyCollectionDetailActivity> cc = Robolectric.buildActivity(CompanyCollectionDetailActivity.class, in).setup();
		CompanyCollectionDetailActivity company = cc.get();
		company.findViewById(R.id.textview_company_jobs).performClick();
		View root = company.getWindow().getDecorView();
		waitFor(() -> visibleTexts(root).containsAll(asList("电子厂普工", "行政文员")));
		// 上拉失败：列表仍显示，恢复后可以再拉
		server.stop();
		// The failed pull must keep the rows already shown.
		pullUp(company.findViewById(R.id.pull_refresh_scrollview));
		waitFor(() -> "网络连接失败,请检查网络~".equals(toast()));
		assertTrue(visibleTexts(root).contains("电子厂普工"));
		server = com.seltenor.stubserver.ApiServer.start(2020);
		pullUp(company.findViewById(R.id.pull_refresh_scrollview));
		waitFor(() -> "没有更多数据加载了".equals(toast()));
		// 离开后上拉才失败
		server.stop();
		// The pull is started before the activity is destroyed, so its failure toast comes
		// afterwards.
		pullUp(company.findViewById(R.id.pull_refresh_scrollview));
		cc.pause().stop().destroy();
		waitFor(() -> "网络连接失败,请检查网络~".equals(toast()));
		server = com.seltenor.stubserver.ApiServer.start(2020);
	}

	@Test
	public void askAndAnswerQuestionsAndSeeThemListed() throws Exception {
		login(PHONE, PASSWORD);
		JobDetailActivity detail = openJ001();
		ListView qa = (ListView) detail.findViewById(R.id.listview);
		waitFor(() -> visibleTexts(qa).containsAll(asList("包住宿吗？几人间？", "包住宿，4人间，有空调和热水。")));
		// 回答已有的问题
		qa.getAdapter().getView(0, null, qa).findViewById(R.id.i_answer).performClick();
		// popup() returns the latest PopupWindow, here the one opened by the answer button.
		View answer = popup().getContentView();
		((EditText) answer.findViewById(R.id.et_content)).setText("我住过，很干净");
		answer.findViewById(R.id.tijiao).performClick();
		waitFor(() -> "回答成功".equals(toast()));
		assertTrue(call("Member/GetEnterprisesProblems", token(), "RecruitInfoId=J001").contains("我住过，很干净"));
		// 提问：内容为空时不提交；提三个后共四条，“查看全部”列出全部
		detail.findViewById(R.id.ll_i_question).performClick();
		View ask = popup().getContentView();
		// Submitting empty content is refused locally.
		ask.findViewById(R.id.tijiao).performClick();
		assertEquals("提问内容不能为空额，亲！", toast());
		String[] qs = { "有夜班补贴吗？", "几号发工资？", "试用期多久？" };
		for (int i = 0; i < qs.length; i++) {
			String q = qs[i];
			// Expected visible rows after each question: i=0 gives 2, i=1 gives 3, and i=2 stays
			// at 3 because the detail lists no more than three.
			int rows = Math.min(3, 2 + i);
			detail.findViewById(R.id.ll_i_question).performClick();
			((EditText) ask.findViewById(R.id.et_content)).setText(q);
			ask.findViewById(R.id.tijiao).performClick();
			waitFor(() -> visibleTexts(qa).contains(q) && qa.getChildCount() == rows);
			if (i == 0) {
				// 重新加载后已有问题有两条回答：展开后都列出
				qa.getChildAt(1).findViewById(R.id.other_answer).performClick();
				waitFor(() -> visibleTexts(qa).contains("我住过，很干净"));
			}
		}
		waitFor(() -> shown(detail, R.id.ll_query_all));
		// Four questions in all: the seeded one and the three asked here.
		assertEquals("查看全部回答(共4条)>>", text(detail, R.id.tv_query));
		detail.findViewById(R.id.ll_query_all).performClick();
		JobProAndAnswDetailActivity all = next(detail);
		ListView allList = (ListView) all.findViewById(R.id.listview);
		// The full list shows every question, not only the three the detail does.
		assertEquals(4, allList.getCount());
		waitFor(() -> visibleTexts(allList).containsAll(asList("试用期多久？", "几号发工资？", "有夜班补贴吗？")));
	}

	@Test
	public void evaluateCompanyOfAppliedJob() throws Exception {
		login(PHONE, PASSWORD);
		// Applying directly to J003 gives the member a job whose company can be evaluated.
		call("Member/ApplyJob", token(), "recruitInfoIds=J003");
		main.findViewById(R.id.tab_rb_personal).performClick();
		waitFor(() -> shown(main, R.id.gridview));
		((AdapterView<?>) main.findViewById(R.id.gridview)).performItemClick(null, 2, 2);
		CompanyEvaluateActivity list = next(main);
		ListView lv = (ListView) list.findViewById(R.id.listview);
		waitFor(() -> visibleTexts(lv).containsAll(asList("数控车床技工", "申通精工")));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.evaluate_button).performClick();
		CompanyEvaluateFiveStarActivity stars = next(list);
		stars.findViewById(R.id.btn_evaluate_submit).performClick();
		// Submitting without a star is refused locally.
		assertEquals("请选择评分", toast());
		// The fourth star sets the rating.
		stars.findViewById(R.id.img_star4).performClick();
		((EditText) stars.findViewById(R.id.et_evaluate_content)).setText("宿舍干净，工资按时发");
		stars.findViewById(R.id.btn_evaluate_submit).performClick();
		waitFor(() -> "评价成功".equals(toast()));
		assertTrue(stars.isFinishing());
	}

	// ---------------- helpers ----------------

	private ListView home() {
		return (ListView) main.findViewById(R.id.home_listview);
	}

	/** That detail once its job info has loaded. */
	private JobDetailActivity openJ001() throws Exception {
		// Waits for the title so callers can read the job tab at once.
		JobDetailActivity detail = openFirstRow().get();
		waitFor(() -> "电子厂普工".equals(text(detail, R.id.zhiwei_text)));
		return detail;
	}

	/** The detail of the home tab's first row (J001). */
	private ActivityController<JobDetailActivity> openFirstRow() throws Exception {
		// The first home row is J001 in the seeded data.
		home().performItemClick(null, 0, 0);
		return open(main);
	}

	/** Like next(), but keeps the controller so the screen can be paused and resumed. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> ActivityController<T> open(Activity from) throws Exception {
		// Unlike next, this has no null check; if nothing was started, getComponent throws
		// NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
	}

	private static void signIn(LoginActivity login, String phone) {
		((EditText) login.findViewById(R.id.account_edit)).setText(phone);
		((EditText) login.findViewById(R.id.password_edit)).setText(PASSWORD);
		login.findViewById(R.id.login_button).performClick();
		// Waits for the login screen to finish rather than for the token, so the callback has run
		// before the caller resumes its screen.
		waitFor(login::isFinishing);
	}

	private static String text(Activity a, int id) {
		// Unlike AccountJobsTest.text, this throws NullPointerException when the view is missing.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static View dialogView(int id) {
		// The latest dialog is returned even if it was already dismissed.
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	private static String dialogText(int id) {
		// null when there is no dialog or no such view, so waitFor conditions can poll before the
		// dialog appears.
		View v = ShadowDialog.getLatestDialog() == null ? null : dialogView(id);
		return v == null ? null : ((TextView) v).getText().toString();
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Clicks the row whose views show this text. */
	private static void clickItem(AdapterView<?> av, String text) {
		// Builds each row's view from the adapter without a convertView and clicks the first row
		// that contains the text anywhere in its view tree.
		for (int i = 0; i < av.getCount(); i++) {
			if (has(av.getAdapter().getView(i, null, (ViewGroup) av), text)) {
				av.performItemClick(null, i, i);
				return;
			}
		}
		// Fails the test when no row shows the text.
		throw new AssertionError("no row " + text);
	}

	private static boolean has(View v, String text) {
		// Exact text match, searched depth first through nested groups.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (has(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** The view of a JobDetailActivity tab (tags jobinfo, companyinfo, otherjobinfo). */
	private static View tab(JobDetailActivity detail, String tag) {
		// Throws NullPointerException if the tab's fragment has not been added yet.
		return detail.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	/** Scrolls to the end of a pull-to-refresh scroll view, then pulls up. */
	static void pullUp(View v) {
		android.widget.ScrollView sv = ((com.handmark.pulltorefresh.library.PullToRefreshScrollView) v).getRefreshableView();
		// Scrolling to the bottom first lets the upward drag count as a pull from the end.
		sv.scrollTo(0, sv.getChildAt(0).getHeight());
		long t = android.os.SystemClock.uptimeMillis();
		// Drag points from y 400 up to 50, 350 pixels in all, sent 20 ms apart. The first event is
		// DOWN, the last UP, and the ones between are MOVE.
		int[] ys = { 400, 350, 250, 150, 50 };
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0));
		}
	}

	/** The token of the app's login (pref), or of a fresh login of phone. */
	private static String token() {
		// "" when nobody is logged in.
		return Myapplication.sharedPreferences.getString("token", "");
	}

	private static String token(String phone) throws Exception {
		// Logs phone in with PASSWORD directly on the server and returns data.Token; the app's
		// stored login is not changed.
		return new JSONObject(call("Login/Index", null, "phone=" + phone + "&password=" + PASSWORD))
				.getJSONObject("data").getString("Token");
	}

	/** Posts a form to the server replacement as the app would and returns the reply. */
	private static String call(String path, String token, String form) throws Exception {
		// setDoOutput makes HttpURLConnection send a POST; the form string is written as given,
		// without encoding.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:2020/App/Index/" + path).openConnection();
		c.setDoOutput(true);
		if (token != null) {
			c.setRequestProperty("token", token);
		}
		c.getOutputStream().write(form.getBytes(UTF_8));
		// getInputStream throws IOException for an HTTP error status, which fails the calling
		// test.
		return new String(c.getInputStream().readAllBytes(), UTF_8);
	}
}
