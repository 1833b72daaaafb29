/*
 * Shows the problem categories in a grid. onCreate binds an empty list to the adapter and makes
 * item taps open CommonProAndAnswByTypeActivity with the tapped category's Code and
 * CodeDescription. It also posts for the categories when the network is available. onSuccess
 * replaces both typeBeans and the adapter data when the status is "200". The search bar opens
 * CommonProAnswSearchActivity.
 */
package com.seltenor.jobhunter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.seltenor.jobhunter.adapter.CommonProGridViewAdapter;
import com.seltenor.jobhunter.bean.CommonProTypeBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.CommProtypeDataJsonBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.jobhunter.view.NoScrollGridView;
import com.seltenor.seltenor.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 常见问题: 问题分类宫格, 点击进入该类问题; 搜索进入本地问题搜索
 */
public class CommonProblemsAndAnswersActivity extends BaseActivity implements HttpUtils.CallBack, View.OnClickListener {

	private RelativeLayout ll_back, rl_search;
	private NoScrollGridView gridview;
	private CommonProGridViewAdapter gridViewAdapter;
	private List<CommonProTypeBean> typeBeans;
	private final int INIT_GET_PROBLEM_TYPES = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_problems);
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		ll_back.setOnClickListener(this);
		rl_search.setOnClickListener(this);
		gridview = (NoScrollGridView) findViewById(R.id.gridview);
		// The click handler indexes this list, so it must always be the same list the adapter
		// shows.
		typeBeans = new ArrayList<CommonProTypeBean>();
		gridViewAdapter = new CommonProGridViewAdapter(this);
		gridViewAdapter.setData(typeBeans);
		gridview.setAdapter(gridViewAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CommonProblemsAndAnswersActivity.this, CommonProAndAnswByTypeActivity.class);
				Bundle b = new Bundle();
				// The grid position indexes typeBeans directly; this works only while typeBeans
				// and the adapter data are the same list.
				b.putString("Code", typeBeans.get(position).getCode());
				b.putString("CodeDescription", typeBeans.get(position).getCodeDescription());
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		if (CommonUtils.isNetworkAvailable(this)) {
			// The request code goes back in the callbacks, but onSuccess does not check it.
			HttpUtils.doPost("/System/GetCommProblemTypes", INIT_GET_PROBLEM_TYPES, this);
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
		case R.id.rl_search:// 搜索
			startActivity(new Intent(this, CommonProAnswSearchActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		try {
			// Defaults to "", so a response without a status field gets the failure toast.
			String status = "";
			JSONObject jo = new JSONObject(result);
			if (jo.has("status")) {
				status = jo.getString("status");
			}
			if ("200".equals(status)) {
				CommonJson<CommProtypeDataJsonBean> re = CommonJson.fromJson(result, CommProtypeDataJsonBean.class);
				if (re.getData().getResult() != null) {
					// The field and the adapter receive the same new list; updating only one would
					// make taps open the wrong category.
					typeBeans = re.getData().getResult();
					gridViewAdapter.setData(typeBeans);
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
		// A failed request shows a toast and the grid stays empty; nothing retries.
		Toast.makeText(this, "获取信息失败", Toast.LENGTH_LONG).show();
	}
}
