/*
 * Form-POST helper. Every doPost overload funnels into the full one, which can show a blocking
 * progress dialog, attaches the saved token header if it is missing, and posts to BASE_URL plus
 * path on the shared Myapplication.client. Both response branches close the dialog before calling
 * CallBack, passing back the caller's requestCode. The static block runs once, on first use of the
 * class, and switches the client to a single worker thread, so requests run one after another.
 */
package com.seltenor.jobhunter.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.seltenor.jobhunter.application.Myapplication;
import com.seltenor.jobjunter.comm.Constant;

import cz.msebera.android.httpclient.Header;

import java.util.concurrent.Executors;

/**
 * 网络请求: 所有接口都用POST(表单), 通过Myapplication.client发送,
 * 结果在调用线程(主线程)回调CallBack, requestCode原样带回用来区分是哪个请求
 */
public class HttpUtils {

	static {
		// AsyncHttpClient的所有请求共用一个HttpContext，同时发出的请求会拿到别的请求已释放的连接
		// （偶发"Connection has been shut down"），所以请求一个接一个地发
		Myapplication.client.setThreadPool(Executors.newSingleThreadExecutor());
	}

	public interface CallBack {
		void onSuccess(int requestCode, String result);

		void onFailure(int requestCode, int status, String msg);
	}

	/** 无参数请求 */
	public static void doPost(String path, int requestCode, CallBack callBack) {
		// With a null context, no progress dialog is shown.
		doPost(null, null, new RequestParams(), path, requestCode, callBack);
	}

	/** 带参数请求 */
	public static void doPost(RequestParams params, String path,
			int requestCode, CallBack callBack) {
		doPost(null, null, params, path, requestCode, callBack);
	}

	/** 带参数请求, 请求期间显示进度框(progressMsg) */
	public static void doPost(Context context, String progressMsg,
			RequestParams params, String path, final int requestCode,
			final CallBack callBack) {
		// The dialog is indeterminate and not cancelable, so the screen is blocked until a
		// response or failure closes it.
		final ProgressDialog progressDialog = context == null ? null
				: ProgressDialog.show(context, null, progressMsg, true, false);
		// The token is added before post, so the very first request after a restart already
		// carries it.
		addTokenHeader();
		Myapplication.client.post(context, getUrl(path), params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						dismiss(progressDialog);
						// requestCode is returned unchanged, so one CallBack can tell apart
						// several requests issued by the same screen.
						callBack.onSuccess(requestCode, responseString);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						dismiss(progressDialog);
						// statusCode为0表示没有收到服务器的响应
						String msg = statusCode == 0 ? "网络连接失败,请检查网络~"
								: "服务器异常(" + statusCode + ")";
						callBack.onFailure(requestCode, statusCode, msg);
					}
				});
	}

	/** 接口地址 = BASE_URL(去掉末尾的'/') + path(以'/'开头, 如"/Login/Index") */
	private static String getUrl(String path) {
		String base = Constant.BASE_URL;
		if (base.endsWith("/")) {
			// Only one trailing slash is trimmed, and path is expected to begin with '/'.
			base = base.substring(0, base.length() - 1);
		}
		return base + path;
	}

	/** 已登录(本地保存了token)但请求头还没带token时(如应用重新启动后), 补上token请求头 */
	private static void addTokenHeader() {
		if (!HttpClientUtils.flag && Myapplication.sharedPreferences != null) {
			String token = Myapplication.sharedPreferences.getString("token", "");
			if (!"".equals(token)) {
				// The header goes onto the shared client, so every later request carries it.
				// Setting the flag stops it from being added again on each call.
				Myapplication.client.addHeader("token", token);
				HttpClientUtils.flag = true;
			}
		}
	}

	private static void dismiss(ProgressDialog progressDialog) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
