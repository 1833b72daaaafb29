/*
 * Shows a web page in an in-app WebView with JavaScript and DOM storage turned on. Followed links
 * stay inside the view, and the back key steps back through page history before it leaves the
 * screen.
 */
package com.seltenor.jobhunter.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.seltenor.jobjunter.comm.Constant;
import com.seltenor.seltenor.R;

/**
 * 小游戏网页: 显示extra "url"的页面, 没有时显示小游戏说明页
 */
public class GameActivity extends BaseActivity {

	private RelativeLayout ll_back;
	private WebView mWebView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		String url = getIntent().getStringExtra("url");
		// A missing or empty url extra falls back to Constant.COPYRIHGHT_PATH.
		if (url == null || url.equals("")) {
			url = Constant.COPYRIHGHT_PATH;
		}
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			// 链接在本页面内打开
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// Returning true tells the WebView the load was handled here, after loadUrl has
				// been called on the same view.
				return true;
			}
		});
		mWebView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键先在网页中后退
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			// Back is consumed only while there is page history; otherwise the activity handles it
			// as usual.
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
