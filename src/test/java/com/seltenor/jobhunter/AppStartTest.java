/*
 * Starts MainActivity as the launcher would and waits until the location result 北京市 and the home
 * job list have loaded. It then prints the visible texts and writes the decor view to a PNG. After
 * that it clicks each bottom tab and checks a view only that tab shows. NATIVE graphics mode lets
 * draw produce real pixels for the PNG.
 */
package com.seltenor.jobhunter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.seltenor.jobhunter.activity.MainActivity;
import com.seltenor.seltenor.R;

/**
 * The app's start: Myapplication, then the launcher MainActivity on the home tab. Run alone
 * (README's start command) it prints what the start screen shows and saves it as a PNG (target/start.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {

	@Test
	public void startsOnHomeAndSwitchesTabs() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final View root = activity.getWindow().getDecorView();
		// 定位替身给出北京市，首页随后载入该城市的职位
		waitFor(() -> visibleTexts(root).contains("北京市") && shown(activity, R.id.home_listview)
				&& ((android.widget.ListView) activity.findViewById(R.id.home_listview)).getCount() > 0);
		List<String> texts = visibleTexts(root);
		System.out.println("Start screen shows: " + texts);
		// The path comes from the system property start.png; if that is unset, new File(null)
		// throws NullPointerException.
		savePng(root, new File(System.getProperty("start.png")));

		// Each tab is recognised by a view that only that tab shows, and the home list must
		// disappear when another tab is chosen.
		activity.findViewById(R.id.tab_rb_jobsearch).performClick();
		waitFor(() -> shown(activity, R.id.rl_match));
		assertFalse(shown(activity, R.id.home_listview));
		activity.findViewById(R.id.tab_rb_message).performClick();
		waitFor(() -> shown(activity, R.id.rl_news));
		activity.findViewById(R.id.tab_rb_personal).performClick();
		waitFor(() -> shown(activity, R.id.ll_sign));
		activity.findViewById(R.id.tab_rb_homepage).performClick();
		waitFor(() -> shown(activity, R.id.home_listview));
		assertTrue(visibleTexts(root).contains("首页"));
	}

	/**
	 * Draws the laid-out root into an ARGB_8888 bitmap of its own size and writes it as PNG at
	 * quality 100. A root not yet laid out has zero size, which createBitmap rejects.
	 */
	private static void savePng(View root, File file) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
