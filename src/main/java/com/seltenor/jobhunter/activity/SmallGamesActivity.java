/*
 * Shows a list of small games fetched once in onCreate by a POST to "/System/GetSmallGames". On a
 * "200" status, onSuccess swaps the adapter's data for the returned list. The description button
 * opens GameActivity with Constant.COPYRIHGHT_PATH under the extra "url". When the network is
 * unavailable, only a toast is shown and nothing is retried.
 */
package com.seltenor.jobhunter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.jobhunter.adapter.SmallGamesAdapter;
import com.seltenor.jobhunter.bean.SmallGameBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.SmallGameDataJsonBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.jobjunter.comm.Constant;
import com.seltenor.seltenor.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 小游戏列表, "说明"打开小游戏帮助页面
 */
public class SmallGamesActivity extends BaseActivity implements HttpUtils.CallBack, View.OnClickListener {

	private RelativeLayout ll_back;
	private TextView tv_shuoming;
	private ListView listview;
	private SmallGamesAdapter gamesAdapter;
	/**
	 * The only request this screen makes, so onSuccess does not check the request code.
	 */
	private final int INIT_GET_SMALL_GAMES = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_small_games);
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		tv_shuoming = (TextView) findViewById(R.id.tv_shuoming);
		ll_back.setOnClickListener(this);
		tv_shuoming.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.listview);
		gamesAdapter = new SmallGamesAdapter(this);
		// An empty list is set before setAdapter, so the list starts empty until the response
		// arrives.
		gamesAdapter.setData(new ArrayList<SmallGameBean>());
		listview.setAdapter(gamesAdapter);
		if (CommonUtils.isNetworkAvailable(this)) {
			HttpUtils.doPost("/System/GetSmallGames", INIT_GET_SMALL_GAMES, this);
		} else {
			ToastUtil.showTost("当前网络异常");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.tv_shuoming:// 说明
			Intent intent = new Intent(this, GameActivity.class);
			intent.putExtra("url", Constant.COPYRIHGHT_PATH);
			startActivity(intent);
			break;
		default:
			break;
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
			// A missing "status" field counts as a failure, the same as any value other than
			// "200".
			if ("200".equals(status)) {
				CommonJson<SmallGameDataJsonBean> re = CommonJson.fromJson(result, SmallGameDataJsonBean.class);
				// A null result keeps whatever list the adapter already holds, which is the
				// initial empty list.
				if (re.getData().getResult() != null) {
					gamesAdapter.setData(re.getData().getResult());
				}
			} else {
				ToastUtil.showTost("获取信息失败");
			}
		} catch (Exception e) {
			// Parse errors are only logged; the user sees no message.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		Toast.makeText(this, "获取信息失败", Toast.LENGTH_LONG).show();
	}
}
