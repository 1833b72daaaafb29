/*
 * Drives the points, cash, recommend, about-us/games and job-share screens through Robolectric by
 * clicking views, then checks shown texts, toasts and the API server's own replies. Each test
 * starts MainActivity, logged in through personalTab or not, and follows each activity it starts
 * with next or open. It waits with waitFor for data that arrives asynchronously. Helpers read and
 * type view text, build list rows through the adapter to collect their visible texts, and post
 * directly to the server with the stored token. The server state carries through each test: 120
 * points become 20, and a balance of 500 becomes 400 and then 0.
 */
package com.seltenor.jobhunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.seltenor.jobhunter.activity.AboutUsActivity;
import com.seltenor.jobhunter.activity.DuihuanSuccessActivity;
import com.seltenor.jobhunter.activity.GameActivity;
import com.seltenor.jobhunter.activity.JiFenCenterActivity;
import com.seltenor.jobhunter.activity.JifenGuiZeActivity;
import com.seltenor.jobhunter.activity.JobDetailActivity;
import com.seltenor.jobhunter.activity.MainActivity;
import com.seltenor.jobhunter.activity.MyMoneyActivity;
import com.seltenor.jobhunter.activity.ProductDetailActivity;
import com.seltenor.jobhunter.activity.RecommendPeopleActivity;
import com.seltenor.jobhunter.activity.SmallGamesActivity;
import com.seltenor.jobhunter.activity.TransferAccountsActivity;
import com.seltenor.jobhunter.activity.WriteAddressActivity;
import com.seltenor.jobhunter.application.Myapplication;
import com.seltenor.seltenor.R;

/**
 * Jobs 24-27, 34-35 and share, from the personal tab's grid, the home tab and the side menu: points
 * centre and redeeming, cash and withdrawing, recommending people, about us, games, sharing a job.
 */
public class PointsMoneyJobsTest extends AppTestBase {

	@Test
	public void pointsCentreRedeemsAProductOnlyOnce() throws Exception {
		MainActivity main = personalTab();
		// performItemClick with a null view fires the grid's item listener for position 7, so that
		// listener must not need the clicked view.
		grid(main).performItemClick(null, 7, 7); // 我的积分
		// open rather than next keeps the controller, so the centre can later be paused and
		// resumed to reload.
		ActivityController<JiFenCenterActivity> centreC = open(main);
		JiFenCenterActivity centre = centreC.get();
		AdapterView<?> products = centre.findViewById(R.id.gridview);
		waitFor(() -> products.getCount() == 3);
		assertEquals("2027-06-30", text(centre, R.id.jifenyouxiaoqi));
		// The member starts with 120 points, and redeeming the 100-point cup below leaves the 20
		// that the later checks expect.
		assertEquals("120", text(centre, R.id.jifen));

		centre.findViewById(R.id.ll_jifenguize).performClick();
		JifenGuiZeActivity rules = next(centre);
		waitFor(() -> shown(rules, R.id.rl_content));
		// The rules page is handed to the WebView as data, not as a URL, so the shadow's last
		// loadDataWithBaseURL call holds the text.
		assertTrue(shadowOf((WebView) rules.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
				.contains("每日签到可得10积分"));

		// 充电宝要300积分，只有120：不能兑换
		products.performItemClick(null, 1, 1);
		ProductDetailActivity p2 = next(centre);
		waitFor(() -> "10000mAh充电宝".equals(text(p2, R.id.tv_product_name)));
		// This product needs 300 points against 120, so the button toasts and starts no activity.
		p2.findViewById(R.id.btn_duihuan).performClick();
		assertEquals("积分不足", toast());
		assertTrue(shadowOf(p2).getNextStartedActivity() == null);

		// Position 0 is the 100-point cup; 100 is within 120, so redeeming leads to the address
		// form.
		products.performItemClick(null, 0, 0);
		ProductDetailActivity p1 = next(centre);
		waitFor(() -> "100".equals(text(p1, R.id.tv_need_jifen)));
		p1.findViewById(R.id.btn_duihuan).performClick();
		WriteAddressActivity address = next(p1);
		assertEquals("不锈钢保温杯", text(address, R.id.tx_product_name));
		type(address, R.id.et_shouhuo_ren, "张三");
		type(address, R.id.et_shouhuo_address, "北京市朝阳区酒仙桥路8号");
		type(address, R.id.et_lianxi_style, "1380000000"); // 少一位
		address.findViewById(R.id.queding_button).performClick();
		assertEquals("请填写正确的手机号码", toast());
		type(address, R.id.et_lianxi_style, "13800000000");
		address.findViewById(R.id.queding_button).performClick();
		// The address screen finishes only after the order is accepted, so the success screen is
		// read after that.
		waitFor(() -> address.isFinishing());
		DuihuanSuccessActivity success = next(address);
		assertTrue(text(success, R.id.tx_name).startsWith("你成功兑换不锈钢保温杯一个"));
		// Goes to the server rather than the screen: 120 minus 100 leaves a TotalPoint of 20.
		assertTrue(api("Member/GetPointActive", "pageIndex=1&pageSize=5").contains("\"TotalPoint\":\"20\""));

		// 回到积分中心：兑换记录刷新；再打开同一商品显示已兑换
		success.findViewById(R.id.ll_back).performClick();
		// Pausing and resuming runs the centre's resume path, which reloads the records and the
		// balance; without it both stay stale.
		centreC.pause().resume();
		centre.findViewById(R.id.ll_duihuan_records).performClick();
		AdapterView<?> records = centre.findViewById(R.id.listview);
		// The records list and the balance come from the same reload, so the wait covers both.
		waitFor(() -> records.getCount() == 1 && "20".equals(text(centre, R.id.jifen)));
		assertTrue(rowTexts(records, 0).containsAll(List.of("不锈钢保温杯", "100", "待发货")));
		products.performItemClick(null, 0, 0);
		ProductDetailActivity again = next(centre);
		// The server remembers the order, so the same product now shows as redeemed with its
		// button disabled.
		waitFor(() -> "已兑换".equals(text(again, R.id.btn_duihuan)));
		assertFalse(again.findViewById(R.id.btn_duihuan).isEnabled());
	}

	@Test
	public void myMoneyWithdrawsToACheckedBankCard() throws Exception {
		MainActivity main = personalTab();
		grid(main).performItemClick(null, 6, 6); // 我的现金
		// The controller is kept so the cash screen can be resumed after each withdrawal.
		ActivityController<MyMoneyActivity> moneyC = open(main);
		MyMoneyActivity money = moneyC.get();
		AdapterView<?> list = money.findViewById(R.id.listview);
		waitFor(() -> list.getCount() == 2);
		assertEquals("500", text(money, R.id.tv_balance));
		assertTrue(rowTexts(list, 0).contains("+200"));

		money.findViewById(R.id.btn_tixian).performClick();
		TransferAccountsActivity tixian = next(money);
		// This 19-digit number fails the screen's card-number check, so nothing is sent.
		type(tixian, R.id.et_bank_kahao, "6222021234567890123"); // 校验位不对
		type(tixian, R.id.et_bank_money, "100");
		tixian.findViewById(R.id.tijiao).performClick();
		assertEquals("请输入正确的银行卡号~", toast());
		type(tixian, R.id.et_bank_kahao, "6222021234567890128");
		// The card is now accepted, but 600 is more than the balance of 500, so the amount check
		// rejects it.
		type(tixian, R.id.et_bank_money, "600");
		tixian.findViewById(R.id.tijiao).performClick();
		assertEquals("亲,您的账户没有这么多金额~", toast());
		// By this point the screen has filled the bank-name field for the card that was entered.
		assertEquals("中国工商银行", text(tixian, R.id.et_bank_name));
		type(tixian, R.id.et_bank_money, "100");
		tixian.findViewById(R.id.tijiao).performClick();
		waitFor(() -> tixian.isFinishing());
		assertEquals("提现成功", toast());

		moneyC.pause().resume(); // 返回我的现金：refreshflag 让它重新载入
		// 500 minus 100 gives 400, and the withdrawal adds a third row, shown first as -100.
		waitFor(() -> "400".equals(text(money, R.id.tv_balance)) && list.getCount() == 3);
		assertTrue(rowTexts(list, 0).contains("-100"));
		// The withdrawal also stored the card number with the member's profile on the server.
		assertTrue(api("Member/index", "").contains("\"BankCardNumber\":\"6222021234567890128\""));

		// 全部余额提现到支付宝
		money.findViewById(R.id.btn_tixian).performClick();
		TransferAccountsActivity alipay = next(money);
		// Switching to Alipay uses the account and amount fields of that option, not the bank
		// fields.
		alipay.findViewById(R.id.ll_zhifubao).performClick();
		type(alipay, R.id.et_zhifubao_account, "zhangsan@example.com");
		// 400 is the whole remaining balance, so after the reload the balance reads 0.
		type(alipay, R.id.et_zhifubao_money, "400");
		alipay.findViewById(R.id.tijiao).performClick();
		waitFor(() -> alipay.isFinishing());
		assertEquals("提现成功", toast());
		moneyC.pause().resume();
		waitFor(() -> "0".equals(text(money, R.id.tv_balance)));
	}

	@Test
	public void recommendsAPersonOnce() throws Exception {
		MainActivity main = personalTab();
		grid(main).performItemClick(null, 5, 5); // 推荐同行
		RecommendPeopleActivity recommend = next(main);
		// The empty-state view is shown while nobody has been recommended yet.
		waitFor(() -> shown(recommend, R.id.not_info));
		type(recommend, R.id.et_name, "李四");
		type(recommend, R.id.et_phone, "13900000000");
		recommend.findViewById(R.id.btn_recommend).performClick();
		AdapterView<?> list = recommend.findViewById(R.id.listview);
		waitFor(() -> list.getCount() == 1);
		assertEquals("推荐成功", toast());
		assertTrue(rowTexts(list, 0).containsAll(List.of("李四", "13900000000")));
		// The server lists the new invite with this status code.
		assertTrue(api("Member/MyInvites", "pageIndex=1&pageSize=10").contains("\"Status\":\"IS002\""));

		type(recommend, R.id.et_name, "李四");
		type(recommend, R.id.et_phone, "13900000000");
		recommend.findViewById(R.id.btn_recommend).performClick();
		// The server refuses a phone number that was already recommended, and the list keeps its
		// one row.
		waitFor(() -> "该手机号已推荐".equals(toast()));
		assertEquals(1, list.getCount());
	}

	@Test
	public void aboutUsListsStoresAndSideMenuOpensGames() throws Exception {
		MainActivity main = personalTab();
		grid(main).performItemClick(null, 10, 10); // 关于我们
		AboutUsActivity about = next(main);
		AdapterView<?> stores = about.findViewById(R.id.listview);
		waitFor(() -> stores.getCount() == 2);
		assertTrue(rowTexts(stores, 1).containsAll(List.of("浦东服务门店", "021-50781234", "上海市浦东新区张江路90号")));

		// The message tab holds the games entry.
		main.findViewById(R.id.tab_rb_message).performClick();
		waitFor(() -> shown(main, R.id.rl_game));
		main.findViewById(R.id.rl_game).performClick();
		SmallGamesActivity games = next(main);
		AdapterView<?> list = games.findViewById(R.id.listview);
		waitFor(() -> list.getCount() == 3);
		assertTrue(rowTexts(list, 1).containsAll(List.of("2048", "合并数字，挑战2048。")));
		games.findViewById(R.id.tv_shuoming).performClick();
		GameActivity help = next(games);
		// Unlike the rules page, the help page is loaded by URL.
		String page = shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals("http://api.jobsite.example:2020/AppSmallGamesHelp.htm", page);
		// Opening the URL from the test checks that the page is really served, which needs that
		// host name to reach the test server.
		try (InputStream in = new URL(page).openStream()) { // 网页视图载入的说明页
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>小游戏说明</h3>"));
		}

		main.findViewById(R.id.tab_rb_homepage).performClick();
		waitFor(() -> shown(main, R.id.home_tv_menu));
		main.findViewById(R.id.home_tv_menu).performClick();
		main.findViewById(R.id.btn_device).performClick();
		assertEquals("待开发...", toast());
		// The side menu's game entry opens the same help page as the games list.
		main.findViewById(R.id.youxi01).performClick();
		GameActivity game = next(main);
		assertEquals("http://api.jobsite.example:2020/AppSmallGamesHelp.htm",
				shadowOf((WebView) game.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void sharesAJobAndItsCompany() throws Exception {
		// init sets this flag, so it is true only if the application called init at startup.
		assertTrue(JPushInterface.isInited); // Myapplication 启动了推送
		// No login here; the home job list loads without one.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AdapterView<?> jobs = main.findViewById(R.id.home_listview);
		waitFor(() -> jobs.getCount() > 0);
		jobs.performItemClick(null, 0, 0);
		JobDetailActivity detail = next(main);
		waitFor(() -> shown(detail, R.id.share));
		waitFor(() -> ((AdapterView<?>) detail.findViewById(R.id.listview)).getCount() > 0); // 等问答列表到了再分享
		detail.findViewById(R.id.share).performClick();
		// The share board is an AlertDialog with an item list, and the latest one shown is the
		// board just opened.
		AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
		List<String> platforms = new ArrayList<String>();
		for (CharSequence c : shadowOf(board).getItems()) {
			platforms.add(c.toString());
		}
		assertEquals(6, platforms.size());
		// Item 3 is the WeChat share, as the toast confirms.
		shadowOf(board).clickOnItem(3);
		assertEquals("WEIXIN 分享成功啦", toast());

		// 关掉分享面板：什么也没分享
		detail.findViewById(R.id.share).performClick();
		// Cancelling closes the board without picking a platform.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		// Running the main looper's pending tasks gives any share a chance to toast; the unchanged
		// toast shows that nothing was shared.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("WEIXIN 分享成功啦", toast());

		detail.findViewById(R.id.textview_companyinfo).performClick();
		// The company fragment is found by its tag, and its view exists only once it has been
		// created, so the helper is polled until it is not null.
		waitFor(() -> companyShare(detail) != null && companyShare(detail).isShown());
		companyShare(detail).performClick();
		// Item 5 adds the job to WeChat favourites rather than sharing it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
		assertEquals("WEIXIN_FAVORITE 收藏成功啦", toast());
	}

	/** Starts the app, logs in and opens the personal tab, once the profile has loaded. */
	private static MainActivity personalTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		login(PHONE, PASSWORD); // 登录成功时 LoginActivity 要隐藏首页的登录入口：首页先有
		main.findViewById(R.id.tab_rb_personal).performClick();
		// Waiting for the name 张三 as well as the grid ensures the profile has loaded, not just the
		// tab.
		waitFor(() -> shown(main, R.id.gridview) && visibleTexts(main.findViewById(R.id.name)).contains("张三"));
		return main;
	}

	private static View companyShare(JobDetailActivity detail) {
		android.support.v4.app.Fragment f = detail.getSupportFragmentManager().findFragmentByTag("companyinfo");
		// Gives null while the fragment is not added or its view is not yet created.
		return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.share);
	}

	private static AdapterView<?> grid(Activity main) {
		return main.findViewById(R.id.gridview);
	}

	/** Like next(from), keeping the controller so the screen can be paused and resumed. */
	static <T extends Activity> ActivityController<T> open(Activity from) throws Exception {
		// Gives null if nothing was started, and the next line then throws, so a start must have
		// happened.
		Intent intent = shadowOf(from).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup takes the activity through create, start and resume, so its loading code has run.
		return Robolectric.buildActivity(cls, intent).setup();
	}

	private static String text(Activity a, int id) {
		// Throws ClassCastException if the id is not a TextView.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** The texts of row i as the list's adapter makes it. */
	static List<String> rowTexts(AdapterView<?> list, int i) {
		List<String> out = new ArrayList<String>();
		// A null convertView makes the adapter build a fresh row, so rows work even when they are
		// not laid out on screen.
		collect(list.getAdapter().getView(i, null, (ViewGroup) list), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// Invisible or gone views are skipped together with their children, so hidden labels are
		// not collected.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			// EditText and Button extend TextView, so their texts are collected too.
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** Asks the API server directly, as the logged-in member. */
	static String api(String path, String form) throws Exception {
		// Goes to the API server on the local host at port 2020.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:2020/App/Index/" + path).openConnection();
		// The token saved in the app's preferences at login; it is an empty string when nobody has
		// logged in.
		c.setRequestProperty("token", Myapplication.sharedPreferences.getString("token", ""));
		// Enabling output makes HttpURLConnection send a POST with the form as its body.
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		// getInputStream throws on an error status, which fails the test.
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
