/*
 * Shows a list of stores. onCreate wires the back button, binds a StoreListAdapter to an empty
 * list, and posts to the stores endpoint only when the network is available. onSuccess swaps in
 * the parsed store list when the response status is "200", and onFailure shows a toast. The
 * callbacks do not check requestCode, because this screen makes one request.
 */
package com.seltenor.jobhunter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.seltenor.jobhunter.adapter.StoreListAdapter;
import com.seltenor.jobhunter.bean.StoreBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.StoreListDataJsonBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.seltenor.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 关于我们: 门店列表
 */
public class AboutUsActivity extends BaseActivity implements HttpUtils.CallBack {

	private RelativeLayout ll_back;
	private ListView listview;
	private StoreListAdapter storeListAdapter;
	private final int INIT_GET_STORES = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview = (ListView) findViewById(R.id.listview);
		storeListAdapter = new StoreListAdapter(this);
		// Starting with an empty list lets the ListView render before any response arrives.
		storeListAdapter.setData(new ArrayList<StoreBean>());
		listview.setAdapter(storeListAdapter);
		if (CommonUtils.isNetworkAvailable(this)) {
			// Passes this activity as the callback, so the response lands in onSuccess or
			// onFailure below.
			HttpUtils.doPost("/RecruitInfomation/Stores", INIT_GET_STORES, this);
		} else {
			ToastUtil.showTost("当前网络异常");
		}
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		try {
			// Defaults to "", so a response with no status field falls into the failure toast.
			String status = "";
			JSONObject jo = new JSONObject(result);
			if (jo.has("status")) {
				status = jo.getString("status");
			}
			if ("200".equals(status)) {
				CommonJson<StoreListDataJsonBean> re = CommonJson.fromJson(result, StoreListDataJsonBean.class);
				// A null result keeps the current list instead of clearing it.
				if (re.getData().getResult() != null) {
					storeListAdapter.setData(re.getData().getResult());
				}
			} else {
				ToastUtil.showTost("获取信息失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		// The status and msg values are not shown to the user.
		Toast.makeText(this, "获取信息失败", Toast.LENGTH_LONG).show();
	}
}
