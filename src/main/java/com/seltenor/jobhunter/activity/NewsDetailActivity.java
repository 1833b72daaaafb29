/*
 * Shows one news article, chosen by the "id" intent extra, inside a WebView. onCreate builds the
 * views in a loading state and posts the id to /System/NewsDetail. onSuccess joins the returned
 * title and content into one HTML string and swaps the loading views for the content. With no
 * network, the loading view gives way to a network-unavailable view after one second. Leaving
 * through the back header or the back key sets the static TabHomePageFragment02.fromToLoadFlag to
 * "0" before finishing.
 */
package com.seltenor.jobhunter.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.seltenor.jobhunter.fragment.TabHomePageFragment02;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.NewsDetailDataJsonBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.seltenor.R;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 功能描述:新闻资讯页面
 */
public class NewsDetailActivity extends BaseActivity implements HttpUtils.CallBack {
	private WebView mWebView;
	private LinearLayout ll_loading;// 页面加载动画
	private LinearLayout ll_network_unavailable;// 网路不可用
	/**
	 * rl_network_loading stays over the screen while loading; rl_content stays hidden until a
	 * response arrives.
	 */
	private RelativeLayout rl_content, rl_network_loading;
	/**
	 * Request code passed to HttpUtils.doPost and matched in onSuccess.
	 */
	private final int INIT_NEWSDETAIL = 0;
	private String id;
	private RelativeLayout ll_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seltenor_activity_newsdetail);
		// 接收到传输过来的数据
		id = getIntent().getExtras().getString("id");
		initView();
		if (CommonUtils.isNetworkAvailable(this))
			loadNewsDetail();
		else {
			// The loading view stays up for 1000 ms before the unavailable view replaces it.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					ll_loading.setVisibility(View.GONE);
					ll_network_unavailable.setVisibility(View.VISIBLE);
				}
			}, 1000);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {

		ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
		ll_network_unavailable = (LinearLayout) findViewById(R.id.ll_network_unavailable);
		rl_network_loading = (RelativeLayout) findViewById(R.id.rl_network_loading);
		rl_content = (RelativeLayout) findViewById(R.id.rl_content);

		// Start state: both loading views visible, the unavailable message and the content hidden;
		// the callbacks and the offline timer move the screen out of it.
		ll_loading.setVisibility(View.VISIBLE);
		ll_network_unavailable.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.VISIBLE);
		rl_content.setVisibility(View.GONE);

		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TabHomePageFragment02.fromToLoadFlag = "0";
				finish();
			}
		});

		mWebView = (WebView) findViewById(R.id.webview);

		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setDomStorageEnabled(true);// 开启H5 localStorage存储功能
		mWebView.setWebViewClient(new WebViewClient() {
			// Loading the URL here and returning true keeps tapped links inside this WebView.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

	}

	/**
	 * 返回上层界面
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TabHomePageFragment02.fromToLoadFlag = "0";
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 请求新闻详情
	 */
	private void loadNewsDetail() {
		// The network is checked again; if it is gone, the unavailable view replaces the loading
		// view at once, with no delay.
		if (CommonUtils.isNetworkAvailable(this)) {

			RequestParams params = new RequestParams();
			params.add("id", id);
			HttpUtils.doPost(params, "/System/NewsDetail", INIT_NEWSDETAIL,
					this);
		} else {

			ll_loading.setVisibility(View.GONE);
			ll_network_unavailable.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		try {
			String status = "";
			JSONObject jo = new JSONObject(result);
			if (jo.has("status")) {
				status = jo.getString("status");
			}
			if ("200".equals(status)) {
				switch (requestCode) {
				case INIT_NEWSDETAIL:
					CommonJson<NewsDetailDataJsonBean> re2 = CommonJson
							.fromJson(result, NewsDetailDataJsonBean.class);
					// When the result is null nothing changes, so the loading views stay on
					// screen.
					if (re2.getData().getResult() != null) {
						String html = re2.getData().getResult().getContent();
						// The title becomes a centred paragraph placed before the content; for
						// title T and content C the page is the T paragraph followed by C.
						String title = "<p style='text-align:center;font-family:宋体;'>"
								+ re2.getData().getResult().getTitle() + "</p>";
						html = title + html;
						mWebView.loadDataWithBaseURL(null, html, "text/html",
								"utf-8", null);
						ll_loading.setVisibility(View.GONE);
						rl_network_loading.setVisibility(View.GONE);
						rl_content.setVisibility(View.VISIBLE);
					}
					break;

				default:
					break;
				}
			} else {
				// A non-200 status, like a parse error below, reveals the content area with
				// nothing loaded; only this branch shows a toast.
				ll_loading.setVisibility(View.GONE);
				rl_network_loading.setVisibility(View.GONE);
				rl_content.setVisibility(View.VISIBLE);
				ToastUtil.showTost("获取信息失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
			ll_loading.setVisibility(View.GONE);
			rl_network_loading.setVisibility(View.GONE);
			rl_content.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		// The server's msg is not shown; a fixed message is used instead.
		Toast.makeText(this, "获取新闻详情失败", Toast.LENGTH_LONG).show();
		ll_loading.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.GONE);
		rl_content.setVisibility(View.VISIBLE);
	}

}
