/*
 * Drives the account screens end to end under Robolectric against ApiServer on port 2020. Each
 * test builds MainActivity, clicks through to LoginActivity or UpdatePasswordActivity, types into
 * fields and then waits on toasts, dialogs or stored preferences. Results are read back from
 * Myapplication.sharedPreferences (token, loginName, the password digest), from the static
 * client's token header and from HttpClientUtils.flag. Tests that simulate an app restart clear
 * that header and flag themselves first, because the static client outlives the activities built
 * within one test.
 */
package com.seltenor.jobhunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.seltenor.jobhunter.activity.FeedBackAndSuggestActivity;
import com.seltenor.jobhunter.activity.LoginActivity;
import com.seltenor.jobhunter.activity.MainActivity;
import com.seltenor.jobhunter.activity.UpdatePasswordActivity;
import com.seltenor.jobhunter.application.Myapplication;
import com.seltenor.jobhunter.utils.HttpClientUtils;
import com.seltenor.jobhunter.utils.MD5AndBase64Util;
import com.seltenor.seltenor.R;
import com.seltenor.stubserver.ApiServer;

/**
 * Account jobs from the app's start: register, log in (also the automatic re-login at start),
 * change/reset the password, log out.
 */
public class AccountJobsTest extends AppTestBase {

	/**
	 * Register path: each failure is checked before the success. These are an empty phone, a phone
	 * already registered (PHONE), mismatched passwords and the wrong code "0000"; only the code
	 * ApiServer issued for the new number completes it.
	 */
	@Test
	public void registerFromHomeLoginEntryStoresMemberAndLogsIn() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.home_tv_login).performClick();
		LoginActivity login = next(main);
		login.findViewById(R.id.ll_register_click).performClick();
		assertTrue(shown(login, R.id.register_button));
		login.findViewById(R.id.register_button).performClick();
		// The phone check runs before any request, so the toast is read at once without waitFor.
		assertEquals("请输入正确的手机号码", toast());
		type(login, R.id.phone_number, PHONE);
		login.findViewById(R.id.get_message_code).performClick();
		waitFor(() -> "手机号码已注册".equals(toast()));

		// A number not among the registered members, so the server agrees to send a code for it.
		String phone = "13700000001";
		type(login, R.id.phone_number, phone);
		login.findViewById(R.id.get_message_code).performClick();
		waitFor(() -> "发送短信成功".equals(toast()));
		type(login, R.id.message_invide_code, "0000");
		type(login, R.id.psw_text, "abc123");
		type(login, R.id.psw_confirm, "abc124");
		login.findViewById(R.id.register_button).performClick();
		assertEquals("密码不一致", toast());
		type(login, R.id.psw_confirm, "abc123");
		login.findViewById(R.id.register_button).performClick();
		waitFor(() -> "验证码错误".equals(toast()));

		// lastCode gives the code ApiServer issued for this number; only that value lets
		// registration through.
		type(login, R.id.message_invide_code, ApiServer.lastCode(phone));
		login.findViewById(R.id.register_button).performClick();
		// A non-empty token in the preferences marks the login that follows a successful
		// registration.
		waitFor(() -> !pref("token").isEmpty());
		assertEquals(phone, pref("loginName"));
		assertTrue(login.isFinishing());
		assertFalse(shown(main, R.id.home_tv_login));
	}

	/**
	 * Login path: an empty password is refused locally and a wrong one leaves the token empty,
	 * while the right one stores it. Then comes a restart with the network down and a manual
	 * retry.
	 */
	@Test
	public void loginFromHomeSendsTokenAndWrongPasswordShowsServerMessage() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(shown(main, R.id.home_tv_login));
		main.findViewById(R.id.home_tv_login).performClick();
		LoginActivity login = next(main);
		type(login, R.id.account_edit, PHONE);
		login.findViewById(R.id.login_button).performClick();
		assertEquals("用户名和密码不能为空~", toast());
		type(login, R.id.password_edit, "999999");
		login.findViewById(R.id.login_button).performClick();
		waitFor(() -> "手机号或密码错误".equals(toast()));
		// A rejected login stores no token; pref returns "" for a key never written as well.
		assertEquals("", pref("token"));

		type(login, R.id.password_edit, PASSWORD);
		login.findViewById(R.id.login_button).performClick();
		waitFor(() -> !pref("token").isEmpty());
		assertTrue(login.isFinishing());
		// M001 is the member id the server's data gives PHONE.
		assertEquals("M001", pref("MemberId"));
		assertFalse(shown(main, R.id.home_tv_login));
		// 个人中心的 /Member/index 要带 token 请求头才有数据
		main.findViewById(R.id.tab_rb_personal).performClick();
		waitFor(() -> "张三".equals(text(main, R.id.name)));

		// 应用再启动时断网，自动登录失败；联网后直接点登录，框里保存的密码照样登录
		String oldToken = pref("token");
		// Stopping the server and clearing the token header and flag makes the next MainActivity
		// behave like a fresh start with no connection.
		server.stop();
		Myapplication.client.removeHeader("token");
		HttpClientUtils.flag = false;
		// MainActivity starts LoginActivity by itself because a login is stored; next fails if
		// nothing was started.
		LoginActivity relogin = next(Robolectric.buildActivity(MainActivity.class).setup().get());
		waitFor(() -> "网络连接失败,请检查网络~".equals(toast()));
		// A new server on the same port the app talks to, with its state back at the seeded data.
		server = ApiServer.start(2020);
		relogin.findViewById(R.id.login_button).performClick();
		// Compared with the old token rather than with empty, because the old one stays stored
		// through the failed automatic login.
		waitFor(() -> !pref("token").equals(oldToken));
		assertTrue(relogin.isFinishing());
	}

	/**
	 * Reset from the login screen's forget link: first no code, then a wrong code, then the real
	 * one. Afterwards the old password fails and the new one logs in.
	 */
	@Test
	public void passwordResetFromLoginForgetThenNewPasswordLogsIn() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.home_tv_login).performClick();
		LoginActivity login = next(main);
		login.findViewById(R.id.forget_password).performClick();
		UpdatePasswordActivity update = next(login);
		type(update, R.id.phone_number, PHONE);
		update.findViewById(R.id.finish_button).performClick();
		// Checked locally: the code field is still empty.
		assertEquals("请输入正确的验证码", toast());
		update.findViewById(R.id.get_message_code).performClick();
		waitFor(() -> "发送短信成功".equals(toast()));
		type(update, R.id.message_invide_code, "0000");
		type(update, R.id.psw_text, "654321");
		type(update, R.id.psw_confirm, "654321");
		update.findViewById(R.id.finish_button).performClick();
		// The test expects this server message as the reply to the wrong code "0000".
		waitFor(() -> "该手机号已注册".equals(toast()));
		changePassword(update);
		// 没有登录过（只存了密码）：启动时不自动登录
		assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity());

		// The LoginActivity built at the start is still used here, after UpdatePasswordActivity
		// finished.
		type(login, R.id.account_edit, PHONE);
		type(login, R.id.password_edit, PASSWORD);
		login.findViewById(R.id.login_button).performClick();
		waitFor(() -> "手机号或密码错误".equals(toast()));
		type(login, R.id.password_edit, "654321");
		login.findViewById(R.id.login_button).performClick();
		waitFor(() -> !pref("token").isEmpty());
	}

	/**
	 * Change from the personal centre while logged in; a later app restart must log in again with
	 * the new digest.
	 */
	@Test
	public void passwordChangeFromCentreThenAppStartReLogsInWithIt() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		login(PHONE, PASSWORD);
		// 存的是登录发送的密码摘要，不是可以解开的密码
		assertEquals(MD5AndBase64Util.convertStr(PASSWORD), pref("password"));
		main.findViewById(R.id.tab_rb_personal).performClick();
		waitFor(() -> "张三".equals(text(main, R.id.name)));
		// Grid position 1 opens UpdatePasswordActivity with the logged-in phone already filled in.
		clickGrid(main, 1);
		UpdatePasswordActivity update = next(main);
		assertEquals(PHONE, text(update, R.id.phone_number));
		update.findViewById(R.id.get_message_code).performClick();
		waitFor(() -> "发送短信成功".equals(toast()));
		type(update, R.id.psw_text, "654321");
		type(update, R.id.psw_confirm, "654321");
		// The code is left to changePassword, which types it and confirms the success dialog.
		changePassword(update);
		assertEquals(MD5AndBase64Util.convertStr("654321"), pref("password"));

		// 应用重新启动：请求头没了，MainActivity 用保存的新密码自动登录（tiaozhaunflag="hasLogin"）
		String oldToken = pref("token");
		Myapplication.client.removeHeader("token");
		HttpClientUtils.flag = false;
		// With no header and flag false, MainActivity sends the user to LoginActivity with
		// tiaozhaunflag "hasLogin". That screen logs in by itself with the stored digest and sets
		// flag true again on success.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		LoginActivity relogin = next(again);
		assertEquals("hasLogin", relogin.getIntent().getStringExtra("tiaozhaunflag"));
		waitFor(() -> !pref("token").equals(oldToken));
		assertTrue(relogin.isFinishing());
		assertTrue(HttpClientUtils.flag);
		assertEquals(MD5AndBase64Util.convertStr("654321"), pref("password"));
	}

	/**
	 * Logout is grid position 11 and asks for confirmation. Its right button clears the stored
	 * login keys, the flag and the header.
	 */
	@Test
	public void logoutFromCentreClearsLoginAndHeader() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		login(PHONE, PASSWORD);
		main.findViewById(R.id.tab_rb_personal).performClick();
		waitFor(() -> "张三".equals(text(main, R.id.name)));
		clickGrid(main, 11);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("你确定要退出应用吗?", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
		dialog.findViewById(R.id.tv_dialog_right).performClick();
		// Each key is the failure message, so the key that was not cleared is named.
		for (String key : new String[] { "token", "loginName", "name", "inviteCode", "password" }) {
			assertEquals(key, "", pref(key));
		}
		assertFalse(HttpClientUtils.flag);
		waitFor(() -> shown(main, R.id.home_tv_login));

		// 请求头已去掉：个人中心的意见反馈被服务端当作未登录
		main.findViewById(R.id.tab_rb_personal).performClick();
		waitFor(() -> shown(main, R.id.gridview));
		// Position 9 opens feedback; without the token header the server answers the submit with
		// 用户未登录.
		clickGrid(main, 9);
		FeedBackAndSuggestActivity feedback = next(main);
		type(feedback, R.id.content, "建议");
		feedback.findViewById(R.id.rl_tj).performClick();
		waitFor(() -> "用户未登录".equals(toast()));
	}

	/** With code and new password typed: the right code, then OK on the "修改成功" dialog. */
	private static void changePassword(UpdatePasswordActivity update) {
		type(update, R.id.message_invide_code, ApiServer.lastCode(PHONE));
		update.findViewById(R.id.finish_button).performClick();
		// Polls the latest dialog because it appears only after the server reply; a null or hidden
		// dialog does not count.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& "修改成功".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message))
						.getText().toString()));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
		assertTrue(update.isFinishing());
		// A successful change must leave a stored digest behind.
		assertNotEquals("", pref("password"));
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Returns "" when the view is missing, so waitFor conditions can poll before a fragment has
	 * created it.
	 */
	static String text(Activity a, int id) {
		TextView v = (TextView) a.findViewById(id);
		return v == null ? "" : v.getText().toString();
	}

	static String pref(String key) {
		// Also "" for a key never written, which is how the tests recognise "not logged in".
		return Myapplication.sharedPreferences.getString(key, "");
	}

	/** Clicks the personal centre's grid item at position. */
	static void clickGrid(Activity a, int position) {
		GridView grid = (GridView) a.findViewById(R.id.gridview);
		// performItemClick needs a row view; getView builds one without a convertView, and the
		// position doubles as the row id.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}
}
