/*
 * Sets up process-wide services when the app starts and keeps a stack of open activities so they
 * can be finished in bulk. onCreate fills the static fields in this order: the shared HTTP client,
 * the preferences wrapper, the greenDAO master and database, and DataBaseHelper1. It then starts
 * push, the image loader, clears a temporary preference entry, installs the crash handler and
 * initialises ioc. Other code reaches these through the static fields or getInstance/getContext,
 * which stay null until onCreate has run. Activities register through addActivity, and exit,
 * popActivity and popActivityToOne finish them from the top of the stack.
 */
package com.seltenor.jobhunter.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.android.pc.ioc.app.Ioc;
import com.seltenor.greenrobot.dao.DaoMaster;
import com.seltenor.jobhunter.utils.CrashHandler;
import com.seltenor.jobhunter.utils.GlobalSharedPreferences;
import com.seltenor.seltenor.R;
import com.seltenor.sqlite.constants.DataBaseHelper1;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.io.IOException;
import java.util.Stack;

public class Myapplication extends Application {

	/**
	 * Built in each onCreate from the application context, so it is null until the application has
	 * been created.
	 */
	public static GlobalSharedPreferences sharedPreferences = null;
	public static DaoMaster daoMaster;
	public static SQLiteDatabase db;

	/**
	 * Assigned in onCreate, so getInstance returns null if it is called before that.
	 */
	public static Myapplication mApplication;// 单例引用
	public static Context mContext;
	public static DataBaseHelper1 myDbHelper = null;
	/**
	 * Static, so one client and its timeout are shared by every caller in the process, and the
	 * null check in onCreate keeps an existing instance.
	 */
	public static AsyncHttpClient client;// 使用框架http

	public static Myapplication getInstance() {
		return mApplication;
	}

	public static Context getContext() {
		return mContext;
	}

	/**
	 * Runs before onCreate, so the share platform keys are registered before any other startup
	 * work.
	 */
	public Myapplication() {
		// 微信 appid appsecret
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID",
				"YOUR_WEIXIN_APP_SECRET");
		// 新浪微博 appkey appsecret
		PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY",
				"YOUR_SINA_APP_SECRET");
		// QQ和Qzone appid appkey
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
	}

	@Override
	public void onCreate() {
		mApplication = this;
		mContext = getApplicationContext();
		mApplication = this;
		if (client == null) {// 使用框架http
			client = new AsyncHttpClient();
			// 30000 ms, so requests give up after 30 seconds.
			client.setTimeout(30000);
		}
		sharedPreferences = new GlobalSharedPreferences(getApplicationContext());

		/**
		 * 配置数据库
		 */
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this,
				"seltenor.db", null);
		// This opens or creates "seltenor.db", and daoMaster wraps this same handle, so the DAO
		// layer and db share one connection.
		db = helper.getWritableDatabase();
		daoMaster = new DaoMaster(db);

		// An IOException from createDataBase is only printed, and startup goes on with myDbHelper
		// already assigned.
		try {
			myDbHelper = new DataBaseHelper1(this);
			myDbHelper.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// jpush 推送服务
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);

		// init universLoadImage
		initImageLoader();
		removeTempFromPref();

		// 调用CrashHandler的init方法
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());

		// 注册ioc
		Ioc.getIoc().init(this);

		super.onCreate();
	}

	/**
	 * Holds the activities registered through addActivity, newest on top. It is created on the
	 * first add, so it is null until then.
	 */
	public static Stack<Activity> activityStack;

	/**
	 * 添加activity到堆栈
	 */
	public void addActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		Log.v("add-", activity.getLocalClassName() + "!");
		activityStack.add(activity);
	}

	/**
	 * 退出应用程序
	 */
	public void exit() {
		try {
			// Each pass finishes and removes the top activity. The loop ends when the stack is
			// null or empty, or when currentActivity yields null.
			while (true) {
				if (activityStack != null) {
					Log.v("pop-", activityStack.size() + "!");

					if (activityStack.isEmpty()) {
						return;
					}
					Activity activity = currentActivity();
					if (activity != null) {
						popActivity(activity);
					} else {
						return;
					}
				} else {
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 结束指定的Activity
	 */
	public void popActivity(Activity activity) {
		// finish() is requested before the entry is removed. remove() matches with equals and
		// drops only the first matching entry.
		if (activity != null) {
			activity.finish();
			activityStack.remove(activity);
		}
	}

	/**
	 * 结束栈顶的Activity，直到指定的Activity为止
	 */
	public void popActivityToOne(Activity activity) {

		// Requires activityStack to be non-null. Activities are finished from the top until the
		// given one is on top: for stack A,B,C with target A, C and then B are finished. If the
		// target is not in the stack, every entry is finished.
		while (!activityStack.isEmpty()) {
			Activity activity2 = currentActivity();

			if (activity2 != null) {
				Log.v("pop-", activity2.getLocalClassName() + "!");
				if (activity2.equals(activity)) {
					break;
				} else {
					popActivity(activity2);
				}
			} else {
				break;
			}
		}

	}

	/**
	 * 返回当前的Activity
	 * 
	 * @return current activity
	 */
	public Activity currentActivity() {
		Activity activity = null;
		try {
			// lastElement throws on an empty stack, and a null stack throws as well. Both
			// exceptions are caught here, so callers get null instead.
			activity = activityStack.lastElement();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return activity;
	}

	/**
	 * 结束当前Activity
	 */
	public void popActivity() {
		// Expects a non-null, non-empty activityStack.
		Activity activity = activityStack.lastElement();
		if (activity != null) {
			activity.finish();
			activityStack.remove(activity);
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	private void initImageLoader() {
		File cacheDir = StorageUtils.getOwnCacheDirectory(
				getApplicationContext(), "laipinjobhunter/images");
		// Uses three loader threads at priority 4 (NORM_PRIORITY 5 minus 1). The memory cache gets
		// a sixth of the heap limit, for example 32 MB when maxMemory is 192 MB. Disc files are
		// named by the MD5 of the URI, and LIFO order serves the newest requests first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.memoryCache(
						new LruMemoryCache((int) (Runtime.getRuntime()
								.maxMemory() / 6))).discCache(
						new UnlimitedDiscCache(cacheDir))
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs() // Remove for release app
				.build();
		ImageLoader.getInstance().init(config);
	}

	// 获取显示头像图片
	public static DisplayImageOptions getDisplayDefaultOption() {
		// Empty or failed URIs show empty_photo. resetViewBeforeLoading clears the view first so a
		// reused view doesn't keep its old image. A new options object is built on each call.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.cacheOnDisc(true).resetViewBeforeLoading(true).build();

		return options;
	}

	// 获取显示一般图片
	public static DisplayImageOptions getDisplayDefaultOption01() {
		// Caches in memory and on disc but sets no placeholder images and no view reset.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true).build();

		return options;
	}

	/**
	 * 清除临时图片记录
	 */
	private void removeTempFromPref() {
		SharedPreferences sp = getSharedPreferences("myApp", MODE_PRIVATE);
		// commit() writes synchronously during startup, so the key is gone before any later read.
		sp.edit().remove("pref_temp_images").commit();
	}

}
