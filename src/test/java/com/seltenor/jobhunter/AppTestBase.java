package com.seltenor.jobhunter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltenor.jobhunter.activity.LoginActivity;
import com.seltenor.jobhunter.application.Myapplication;
import com.seltenor.jobhunter.utils.HttpClientUtils;
import com.seltenor.seltenor.R;
import com.seltenor.stubserver.ApiServer;

/**
 * Starts the API server replacement on the app's port for each test (fresh state), and clears
 * the login the app keeps in its static HTTP client.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/** A member of stubs/seed.json. */
	public static final String PHONE = "13800000000", PASSWORD = "123456";

	protected ApiServer server;

	@Before
	public void startServer() throws Exception {
		server = ApiServer.start(2020);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void stopServer() {
		if (Myapplication.client != null) {
			Myapplication.client.removeHeader("token");
		}
		HttpClientUtils.flag = false;
		server.stop();
	}

	/** Runs the main looper until the condition holds (HTTP replies arrive on it). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			SystemClock.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs the member in through the app's own login screen; returns once the token is stored. */
	public static void login(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((android.widget.EditText) login.findViewById(R.id.account_edit)).setText(phone);
		((android.widget.EditText) login.findViewById(R.id.password_edit)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		waitFor(() -> !Myapplication.sharedPreferences.getString("token", "").isEmpty());
	}

	/** Starts the server replacement again (fresh seeded state) and logs the member in anew. */
	protected void restartServerAndLogin() throws Exception {
		server = ApiServer.start(2020);
		Myapplication.sharedPreferences.editOpen();
		Myapplication.sharedPreferences.putString("token", "");
		Myapplication.sharedPreferences.editClose();
		login(PHONE, PASSWORD);
	}

	/** Builds and starts the activity that from asked for last (as the system would). */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", intent != null);
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Whether the view with this id exists and is shown. */
	public static boolean shown(android.app.Activity activity, int id) {
		View v = activity.findViewById(id);
		return v != null && v.isShown();
	}

	/** The texts of the shown TextViews under root, in tree order. */
	public static List<String> visibleTexts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
