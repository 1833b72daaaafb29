// Stand-in for cn.jpush.android.api.JPushInterface of the JPush Android client SDK (not served by any
// registry). There is no push service here: init only records that the client was set up.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

	private static final String TAG = "JPushInterface";

	private static boolean debugMode;

	/** init(Context) 是否已调用 */
	public static boolean isInited;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		isInited = true;
		Log.i(TAG, "init " + context.getPackageName() + (debugMode ? " (debug)" : "")
				+ ": no push service in this build");
	}
}
