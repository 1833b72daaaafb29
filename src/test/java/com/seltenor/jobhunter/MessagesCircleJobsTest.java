/*
 * Drives the message tab screens of a freshly built MainActivity through Robolectric: message
 * centre, news and the home banner, the FAQ with its cached search, the circle feed, and photo
 * posting. Results are checked both on screen and on the server side, through the raw JSON
 * returned by PointsMoneyJobsTest.api. The helpers at the end open the tab, read rows, titles and
 * web content, find buttons by text and synthesise pull gestures. The posting test starts a local
 * FTP server, points the app at it through system properties and always clears those properties
 * and stops the server in its finally block.
 */
package com.seltenor.jobhunter;

import static com.seltenor.jobhunter.PointsMoneyJobsTest.api;
import static com.seltenor.jobhunter.PointsMoneyJobsTest.open;
import static com.seltenor.jobhunter.PointsMoneyJobsTest.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.ftpserver.FtpServer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nui.multiphotopicker.view.PublishActivity;
import com.seltenor.greenrobot.dao.impl.CommonProAnswModelDaoImpl;
import com.seltenor.greenrobot.dao.impl.seltenorCircleModelDaoImpl;
import com.seltenor.jobhunter.activity.CommonProAndAnswByTypeActivity;
import com.seltenor.jobhunter.activity.CommonProAnswSearchActivity;
import com.seltenor.jobhunter.activity.CommonProblemsAndAnswersActivity;
import com.seltenor.jobhunter.activity.MainActivity;
import com.seltenor.jobhunter.activity.MessageCenterActivity;
import com.seltenor.jobhunter.activity.NewsActivity;
import com.seltenor.jobhunter.activity.NewsDetailActivity;
import com.seltenor.jobhunter.activity.NewsMessageDetailActivity;
import com.seltenor.jobhunter.activity.SeltenorCircleActivity;
import com.seltenor.jobhunter.utils.FtpUtil;
import com.seltenor.seltenor.R;

/**
 * Jobs 29-33 and the FTP upload, from the message tab (and the home banner): message centre,
 * news, FAQ with its offline search, the circle feed, and posting photos through FtpUtil to a real
 * FTP server on this machine.
 */
public class MessagesCircleJobsTest extends AppTestBase {

	/**
	 * The unread count goes from 1 before the list is opened to 0 once it is shown. A pull finds
	 * no second page, and a long press confirmed in the dialog deletes the only message both on
	 * screen and on the server.
	 */
	@Test
	public void messageCentreListsMarksReadAndDeletes() throws Exception {
		MainActivity main = messageTab(true);
		assertTrue(api("Member/GetMessageCount", "").contains("\"result\":\"1\""));
		main.findViewById(R.id.rl_message).performClick();
		MessageCenterActivity centre = next(main);
		AdapterView<?> list = centre.findViewById(R.id.listview);
		waitFor(() -> list.getCount() == 1);
		assertTrue(rowTexts(list, 0).containsAll(Arrays.asList("积分商城上新", "2026年12月10日")));
		// getView with a null convert view builds a new row from the adapter, so the unread badge
		// can be checked without the list being laid out.
		assertTrue(list.getAdapter().getView(0, null, list).findViewById(R.id.unread).getVisibility() == View.VISIBLE);
		assertTrue(api("Member/GetMessageCount", "").contains("\"result\":\"0\"")); // 列出即已读

		// false makes the gesture start low at y=1500 and move upward, which asks for the next
		// page.
		pull(centre.findViewById(R.id.pull_refresh_scrollview), false); // 没有第二页
		waitFor(() -> "没有更多数据加载了".equals(toast()));
		assertEquals(1, list.getCount());

		// The listener is called directly with a null view; only position 0 matters to the test.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
		waitFor(() -> shown(centre, R.id.not_info));
		assertEquals("删除成功", toast());
		assertEquals(0, list.getCount());
		// The server's message page must also come back as an empty array, not just the screen.
		assertTrue(api("Member/GetMessages", "pageIndex=1&pageSize=10").contains("\"result\":[]"));
	}

	@Test
	public void newsListOpensArticlesAndBannerOpensNewsDetail() throws Exception {
		MainActivity main = messageTab(false);
		main.findViewById(R.id.rl_news).performClick();
		NewsActivity news = next(main);
		PullToRefreshListView pull = news.findViewById(R.id.m_listView);
		ListView list = pull.getRefreshableView();
		waitFor(() -> list.getCount() == 2);
		// 按头条更新时间排列：旧的一组在前
		assertEquals("节假日加班工资怎么算", title(list.getAdapter().getView(0, null, list)));
		// Row 1 is the newer group. Its head opens one article, and its nested item list opens the
		// others.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("冬季招聘会12月20日在国展中心举行", title(row));
		row.findViewById(R.id.rl_head).performClick();
		NewsMessageDetailActivity head = next(news);
		waitFor(() -> shown(head, R.id.rl_content));
		assertTrue(html(head).contains("冬季招聘会12月20日在国展中心举行") && html(head).contains("200余家企业"));
		((ListView) row.findViewById(R.id.item_listview)).performItemClick(null, 1, 1);
		NewsMessageDetailActivity bottom = next(news);
		waitFor(() -> shown(bottom, R.id.rl_content));
		assertTrue(html(bottom).contains("新版劳动合同要点解读"));

		// This is the downward gesture from y=100. The test still expects the no-more-data toast
		// and an unchanged count of 2.
		pull(pull, true); // 拉下一页：没有了
		waitFor(() -> "没有更多数据加载了".equals(toast()));
		assertEquals(2, list.getCount());

		// Switching to the home tab brings up the banner. Its first page opens NewsDetailActivity,
		// a different screen from the one the news list opens.
		main.findViewById(R.id.tab_rb_homepage).performClick();
		ViewGroup banner = main.findViewById(R.id.home_vp_banner);
		waitFor(() -> banner.getChildCount() > 0);
		banner.getChildAt(0).performClick();
		NewsDetailActivity detail = next(main);
		waitFor(() -> shown(detail, R.id.rl_content));
		assertTrue(html(detail).contains("冬季招聘会"));
	}

	/**
	 * Opening one FAQ type stores its questions in greenDAO. The search screen then answers only
	 * from that stored data.
	 */
	@Test
	public void faqByTypeIsCachedAndSearchedOffline() throws Exception {
		MainActivity main = messageTab(false);
		main.findViewById(R.id.rl_always_question).performClick();
		CommonProblemsAndAnswersActivity faq = next(main);
		AdapterView<?> types = faq.findViewById(R.id.gridview);
		waitFor(() -> types.getCount() == 2);
		// Index 1 is the second type, the one opened below.
		assertEquals(Arrays.asList("账户问题"), rowTexts(types, 1));
		types.performItemClick(null, 1, 1);
		CommonProAndAnswByTypeActivity byType = next(faq);
		ExpandableListView problems = byType.findViewById(R.id.listview);
		// The adapter is set only after loading, so it may be null until then.
		waitFor(() -> problems.getExpandableListAdapter() != null);
		ExpandableListAdapter a = problems.getExpandableListAdapter();
		assertEquals("账户问题", ((TextView) byType.findViewById(R.id.title)).getText().toString());
		assertEquals(Arrays.asList("忘记密码怎么办？", "余额如何提现？"), Arrays.asList(a.getGroup(0), a.getGroup(1)));
		assertEquals("在“我的现金”中选择提现，可提现到银行卡或支付宝。", a.getChild(1, 0));
		// Two stored rows match the two groups shown for this type.
		assertEquals(2, new CommonProAnswModelDaoImpl().queryAll().size());

		faq.findViewById(R.id.rl_search).performClick();
		CommonProAnswSearchActivity search = next(faq);
		((EditText) search.findViewById(R.id.search_edittext)).setText("提现");
		assertTrue(shown(search, R.id.ll_relaition_pro));
		assertEquals("余额如何提现？",
				((ExpandableListView) search.findViewById(R.id.listview)).getExpandableListAdapter().getGroup(0));
		((EditText) search.findViewById(R.id.search_edittext)).setText("申请职位"); // 只缓存了账户问题
		// Only one type was stored, so a query from another topic falls through to the not-found
		// panel.
		assertTrue(shown(search, R.id.ll_not_find));
		assertEquals("未搜索到申请职位相关问题", ((TextView) search.findViewById(R.id.not_found_message)).getText().toString());
	}

	@Test
	public void circleFeedShowsPostsLikesAndReplies() throws Exception {
		MainActivity main = messageTab(true);
		main.findViewById(R.id.rl_seltenor_circle).performClick();
		SeltenorCircleActivity circle = next(main);
		ListView list = ((PullToRefreshListView) circle.findViewById(R.id.listview)).getRefreshableView();
		waitFor(() -> list.getCount() == 2);
		View mine = list.getAdapter().getView(0, null, list);
		assertTrue(rowTexts(list, 0).containsAll(Arrays.asList("张三", "入职第一周，宿舍很干净。", "赞(0)")));
		// The first child of ll_images is a container holding one view per photo, so a child count
		// of 1 means one photo.
		assertEquals(1, ((ViewGroup) ((ViewGroup) mine.findViewById(R.id.ll_images)).getChildAt(0)).getChildCount());
		assertTrue(rowTexts(list, 1).containsAll(Arrays.asList("李四", "已赞(1)", "♥ 张三")));
		assertEquals("张三:工资怎么样？", replies(list, 1).get(0));
		// 缓存在 greenDAO 里
		assertEquals(2, new seltenorCircleModelDaoImpl().queryAll().size());

		// Row 1 is already liked, so tapping it only shows a toast and, as the check against the
		// feed below requires, sends no second like.
		list.getAdapter().getView(1, null, list).findViewById(R.id.tv_agree).performClick();
		assertEquals("已点赞", toast()); // 已经赞过，不再发送

		// 赞自己的，不等回复就评论李四的：各自的回复更新各自的说说
		mine.findViewById(R.id.tv_agree).performClick();
		list.getAdapter().getView(1, null, list).findViewById(R.id.tv_comment).performClick();
		// The test reads the popup and its submit button directly from the activity's fields.
		assertTrue(circle.popupWindow.isShowing());
		// Submitting an empty comment is rejected and the popup stays open.
		circle.btn_submit.performClick();
		assertEquals("请输入评论内容", toast());
		circle.inputComment.setText("恭喜恭喜");
		circle.btn_submit.performClick();
		waitFor(() -> !circle.popupWindow.isShowing());
		// Each reply landed on its own post: the like on row 0 and the comment on row 1.
		assertTrue(rowTexts(list, 0).containsAll(Arrays.asList("已赞(1)", "♥ 张三")));
		assertEquals(Arrays.asList("张三:工资怎么样？", "张三:恭喜恭喜"), replies(list, 1));
		assertTrue(rowTexts(list, 1).contains("已赞(1)"));
		// The server feed confirms both changes, so these are not just local edits.
		String feed = api("Member/GetDynamicSubject", "pageIndex=1&pageSize=2");
		assertTrue(feed.contains("\"ReplyContent\":\"恭喜恭喜\"") && feed.contains("\"AgreeCount\":1,"));
	}

	/**
	 * After a pull returns an empty page, a later pull must request that same page again and
	 * append what it now holds.
	 */
	@Test
	public void circlePullUpAfterEmptyPageAsksForThatPageAgain() throws Exception {
		MainActivity main = messageTab(true);
		main.findViewById(R.id.rl_seltenor_circle).performClick();
		SeltenorCircleActivity circle = next(main);
		PullToRefreshListView pull = circle.findViewById(R.id.listview);
		ListView list = pull.getRefreshableView();
		waitFor(() -> list.getCount() == 2);
		// The upward pull is made only after the list has been scrolled to its last row.
		list.setSelection(1); // 滚到底
		waitFor(() -> list.getLastVisiblePosition() == 1);
		pull(pull, false); // 第二页还没有
		waitFor(() -> "没有更多数据加载了".equals(toast()));
		for (int i = 1; i <= 4; i++) {
			// Four posts are added straight through the API, bringing the total to six.
			api("Member/AddDynamicSubject", "Depiction=post" + i);
		}
		// Going from 2 rows to 3 means the repeated request returned the single sixth post.
		pull(pull, false); // 共6条：第二页有按新旧排第6的那条
		waitFor(() -> list.getCount() == 3);
	}

	@Test
	public void publishUploadsPhotosByFtp() throws Exception {
		// FTP root directory; uploaded files are checked on disk under it.
		File home = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ftp"); // 测试后随之删除
		File photos = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photos");
		photos.mkdirs();
		// The landscape and portrait images make orientation visible in the thumbnail sizes: 640/3
		// ≈ 213 by 480/3 = 160, and the reverse.
		ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", new File(photos, "a.jpg"));
		ImageIO.write(new BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB), "jpg", new File(photos, "b.jpg"));
		// Port 0 leaves the choice of port to the server; the real port is then read back for the
		// app's settings.
		FtpServer ftp = FtpTestServer.start(0, home);
		System.setProperty("ftp.host", "127.0.0.1");
		System.setProperty("ftp.port", String.valueOf(FtpTestServer.port(ftp)));
		System.setProperty("ftp.user", FtpTestServer.USER);
		// A wrong password first drives the upload-failure path.
		System.setProperty("ftp.password", "wrong");
		System.setProperty("photopicker.dir", photos.getPath());
		System.setProperty("stubserver.uploads", home.getPath()); // 接口服务器发上传的图片
		try {
			MainActivity main = messageTab(true);
			main.findViewById(R.id.rl_seltenor_circle).performClick();
			// A controller is kept, rather than just the activity, so the circle screen can be
			// paused and resumed later to reload.
			ActivityController<SeltenorCircleActivity> circleC = open(main);
			ListView list = ((PullToRefreshListView) circleC.get().findViewById(R.id.listview)).getRefreshableView();
			waitFor(() -> list.getCount() == 2);
			circleC.get().findViewById(R.id.rl_xieshuoshuo).performClick();
			PublishActivity publish = next(circleC.get());
			((EditText) find(publish, EditText.class, null)).setText("新宿舍有空调");
			find(publish, Button.class, "选择图片").performClick();
			find(publish, Button.class, "发布").performClick();
			waitFor(() -> "图片上传失败".equals(toast())); // 密码不对，登录不了上传服务器

			// The same publish screen is reused with the correct password.
			System.setProperty("ftp.password", FtpTestServer.PASSWORD);
			find(publish, Button.class, "发布").performClick();
			waitFor(() -> publish.isFinishing());
			assertEquals("发布成功", toast());
			File dir = new File(home, "Upload/BBS/" + FtpUtil.newPath);
			// Two photos give four files, each an original plus its thumbnail.
			assertEquals(4, dir.list().length); // 原图和缩略图

			circleC.pause().resume(); // 回到来聘圈重新载入
			waitFor(() -> list.getCount() == 3);
			View row = list.getAdapter().getView(0, null, list);
			assertTrue(rowTexts(list, 0).contains("新宿舍有空调"));
			ViewGroup images = (ViewGroup) ((ViewGroup) row.findViewById(R.id.ll_images)).getChildAt(0);
			assertEquals(2, images.getChildCount());
			List<String> sizes = new java.util.ArrayList<String>();
			// Each thumbnail loads on its own, so the test waits for each image's drawable
			// separately.
			for (int i = 0; i < 2; i++) { // 两张缩略图都从接口服务器取到、解码显示（不是 48x48 的 empty_photo）
				ImageView iv = (ImageView) images.getChildAt(i);
				waitFor(() -> iv.getDrawable() != null);
				Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
				sizes.add(b.getWidth() + "x" + b.getHeight());
			}
			assertEquals(Arrays.asList("213x160", "160x213"), sizes);
			// pageSize=1 returns only the newest post, which must refer to the first thumbnail
			// under the new upload folder.
			assertTrue(api("Member/GetDynamicSubject", "pageIndex=1&pageSize=1").contains(FtpUtil.newPath + "/"
					+ FtpUtil.thumbNames.get(0)));

			// FtpUtil.main 按设置连上同一台服务器；removeAll 清空这次上传的目录
			FtpUtil.main(new String[0]);
			// Running FtpUtil.main leaves its client connected with its working directory set to
			// /Upload/BBS.
			assertEquals("/Upload/BBS", FtpUtil.ftp.printWorkingDirectory());
			// After removal the directory is empty but still present, because dir.list() returns
			// 0, not null.
			assertTrue(FtpUtil.removeAll("/Upload/BBS/" + FtpUtil.newPath));
			assertEquals(0, dir.list().length);
			FtpUtil.ftp.disconnect();
		} finally {
			// Properties are process-wide, so they are cleared even on failure to keep them from
			// reaching later tests.
			for (String k : new String[] { "ftp.host", "ftp.port", "ftp.user", "ftp.password", "photopicker.dir", "stubserver.uploads" }) {
				System.clearProperty(k);
			}
			ftp.stop();
		}
	}

	/** Starts the app, logs in when asked (after the home tab is up, as LoginActivity needs it), opens the message tab. */
	private static MainActivity messageTab(boolean login) {
		// Each call builds a new MainActivity, so a test never inherits another test's screens.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		if (login) {
			login(PHONE, PASSWORD);
		}
		main.findViewById(R.id.tab_rb_message).performClick();
		// rl_news being shown is the sign that the message tab is up.
		waitFor(() -> shown(main, R.id.rl_news));
		return main;
	}

	private static String title(View newsRow) {
		return ((TextView) newsRow.findViewById(R.id.news_title)).getText().toString();
	}

	/** The reply lines under post i of the circle feed. */
	private static List<String> replies(ListView feed, int i) {
		// A new row view is built for post i and its nested reply list is read; each reply row is
		// joined into out in order.
		AdapterView<?> lv = feed.getAdapter().getView(i, null, feed).findViewById(R.id.lv_replies);
		List<String> out = new java.util.ArrayList<String>();
		for (int r = 0; r < lv.getCount(); r++) {
			out.addAll(rowTexts(lv, r));
		}
		return out;
	}

	private static String html(Activity a) {
		// The HTML checked is whatever was last passed to loadDataWithBaseURL on the web view.
		return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
	}

	/** The first view of that class (and text, when given) on the screen. */
	private static View find(Activity a, Class<?> cls, String text) {
		// Only touchable views are searched, so plain labels never match. The cast to TextView
		// happens only when text is given, and it holds for Button and EditText.
		List<View> views = a.getWindow().getDecorView().getTouchables();
		for (View v : views) {
			if (cls.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
				return v;
			}
		}
		throw new AssertionError("no " + cls.getSimpleName() + " " + text);
	}

	/** A pull gesture on a pull-to-refresh view: down from the start, or up from the end. */
	private static void pull(View v, boolean fromStart) {
		long t = SystemClock.uptimeMillis();
		// From the start, y moves from 100 down to 1100; from the end, it moves from 1500 up to
		// 500.
		float x = 100, y = fromStart ? 100 : 1500;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Five moves of 200 px each, sent 10 ms apart, with the release at 100 ms.
		for (int i = 1; i <= 5; i++) {
			y += fromStart ? 200 : -200;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
	}
}
