/*
 * Shows the points rules page. When online it posts a request for the rules; onSuccess prefixes
 * the rules HTML with a centered title, rewrites "/ueditor" resource paths onto the server address
 * and loads the result into a WebView. When offline, the loading view is swapped for the
 * network-unavailable view after a one-second delay.
 */
package com.seltenor.jobhunter.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.JifenGuizeDataJson;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.seltenor.R;

import org.json.JSONObject;

//积分规则
public class JifenGuiZeActivity extends BaseActivity implements HttpUtils.CallBack {

	private RelativeLayout ll_back;
	
	private final int INIT_GET_POINT_RULE = 0;
	private WebView mWebView;
	
	private LinearLayout ll_loading;
	private LinearLayout ll_network_unavailable;
	private RelativeLayout rl_network_loading;
	private RelativeLayout rl_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seltenor_activity_jifenguize);
		initView();
		
		if(CommonUtils.isNetworkAvailable(this)){
			loadJifenguize();
		}else{
			// The swap to the unavailable view is posted one second later instead of being done at
			// once.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					ll_loading.setVisibility(View.GONE);
					ll_network_unavailable.setVisibility(View.VISIBLE);
				}
			}, 1000);
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initView(){
		
		ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
		ll_network_unavailable = (LinearLayout) findViewById(R.id.ll_network_unavailable);
		rl_network_loading = (RelativeLayout) findViewById(R.id.rl_network_loading);
		rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		
		ll_loading.setVisibility(View.VISIBLE);
		ll_network_unavailable.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.VISIBLE);
		rl_content.setVisibility(View.GONE);
		
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);

		
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		//加载WebView
		mWebView = (WebView)findViewById(R.id.webview);
		mWebView.getSettings().setSupportZoom(true);
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen, and the default key handling still runs afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	//加载积分规则
	private void loadJifenguize() {
		if(CommonUtils.isNetworkAvailable(this)){
			HttpUtils.doPost("/Member/GetPointRule", INIT_GET_POINT_RULE, this);
		}else{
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
				case INIT_GET_POINT_RULE:
					
					CommonJson<JifenGuizeDataJson> re = CommonJson.fromJson(result, JifenGuizeDataJson.class);
					
					// A null result leaves the loading views as they are, so the content stays
					// hidden.
					if(re.getData().getResult() != null){
						
						String html = re.getData().getResult().getContent();
						
						// The title is placed in its own centered paragraph ahead of the body
						// HTML.
						String title = 	"<p style='text-align:center;font-family:宋体;'>"+re.getData().getResult().getTitle()+"</p>";
						html = title + html;
						
						String SERVER_URL="http://203.0.113.10:8084/";
						// Each "/ueditor" occurrence gets the server address put in front of it,
						// so editor-uploaded resources point at the server. The page loads below
						// with a null base URL, so relative paths have nothing to resolve against.
						html = html.replace("/ueditor", SERVER_URL+"/ueditor");
						mWebView.loadDataWithBaseURL(null, html, "text/html",    "utf-8", null);
						
						ll_loading.setVisibility(View.GONE);
						rl_network_loading.setVisibility(View.GONE);
						rl_content.setVisibility(View.VISIBLE);
					}
					
					break;
				}
			}else {
				// A non-200 status reveals the empty content area and shows a failure toast.
				ll_loading.setVisibility(View.GONE);
				rl_network_loading.setVisibility(View.GONE);
				rl_content.setVisibility(View.VISIBLE);
				ToastUtil.showTost("获取信息失败");

			}
		} catch (Exception e) {
			// Parse errors and missing fields end here, showing the same failure toast and
			// revealing the content.
			e.printStackTrace();
			ToastUtil.showTost("获取信息失败");
			ll_loading.setVisibility(View.GONE);
			rl_network_loading.setVisibility(View.GONE);
			rl_content.setVisibility(View.VISIBLE);
		}
	
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		// A transport failure reveals the content area after a toast.
		Toast.makeText(this, "获取新闻详情失败", Toast.LENGTH_LONG).show();
		ll_loading.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.GONE);
		rl_content.setVisibility(View.VISIBLE);
		
	}
	
}
