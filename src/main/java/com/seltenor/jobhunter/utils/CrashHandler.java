/*
 * Singleton crash hook: init installs it as the process-wide default handler and keeps the handler
 * it replaced. Each uncaught exception is logged with the package and thread name, then handed on
 * to that earlier handler. init must run before any crash, because logging reads the stored
 * context.
 */
package com.seltenor.jobhunter.utils;

import android.content.Context;
import android.util.Log;

/**
 * 全局异常捕获: 记录崩溃日志后交给系统默认的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";

	private static CrashHandler instance = new CrashHandler();

	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private Context mContext;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		mContext = context;
		// 再次初始化时(同一进程多次创建Application)不能把自己当成默认处理器
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Passing the Throwable to Log.e prints its full stack trace under TAG.
		Log.e(TAG, "程序崩溃(" + mContext.getPackageName() + ", 线程 "
				+ thread.getName() + ")", ex);
		// Forwarding to the replaced handler (normally the system's) lets the usual crash handling
		// finish after the log line.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
