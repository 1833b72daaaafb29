package com.seltenor.jobhunter.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.seltenor.jobhunter.adapter.CompanyEvaluateListViewAdapter;
import com.seltenor.jobhunter.bean.CompanyEvaluateBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.CompanyEvaluateDataJsonBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.seltenor.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 企业点评：列出我入职过的职位和企业（每页5条，上拉加载下一页），每行的点评按钮打开五星评价界面。
 */
public class CompanyEvaluateActivity extends BaseActivity implements HttpUtils.CallBack {

	private final int INIT_EVALUATE_LIST = 0;
	private final int INIT_EVALUATE_LIST_PULLUP = 1;

	private int pageIndex = 1;

	private RelativeLayout ll_back;
	private LinearLayout ll_loading;
	private LinearLayout ll_network_unavailable;
	private RelativeLayout rl_network_loading;
	private RelativeLayout rl_content;
	private TextView title;
	private TextView not_info;

	PullToRefreshScrollView mPullRefreshScrollView;
	private ListView myListView;

	private List<CompanyEvaluateBean> evaluateData;
	private CompanyEvaluateListViewAdapter myAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seltenor_activity_apply_job_records);

		ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
		ll_network_unavailable = (LinearLayout) findViewById(R.id.ll_network_unavailable);
		rl_network_loading = (RelativeLayout) findViewById(R.id.rl_network_loading);
		rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		ll_loading.setVisibility(View.VISIBLE);
		ll_network_unavailable.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.VISIBLE);
		rl_content.setVisibility(View.GONE);
		not_info = (TextView) findViewById(R.id.not_info);
		not_info.setVisibility(View.GONE);
		title = (TextView) findViewById(R.id.title);
		title.setText("企业点评");

		myListView = (ListView) findViewById(R.id.listview);
		evaluateData = new ArrayList<CompanyEvaluateBean>();
		myAdapter = new CompanyEvaluateListViewAdapter(CompanyEvaluateActivity.this);
		myAdapter.setData(evaluateData);
		myListView.setFocusable(false);
		myListView.setAdapter(myAdapter);
		CommonUtils.setListViewHeightBasedOnChildren(myListView);

		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (CommonUtils.isNetworkAvailable(CompanyEvaluateActivity.this)) {
					pageIndex = pageIndex + 1;
					loadEvaluateList(INIT_EVALUATE_LIST_PULLUP);
				} else {
					mPullRefreshScrollView.onRefreshComplete();
					Toast.makeText(CompanyEvaluateActivity.this, "当前网络不可用", Toast.LENGTH_LONG).show();
				}
			}
		});

		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		if (CommonUtils.isNetworkAvailable(CompanyEvaluateActivity.this)) {
			loadEvaluateList(INIT_EVALUATE_LIST);
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					ll_loading.setVisibility(View.GONE);
					ll_network_unavailable.setVisibility(View.VISIBLE);
				}
			}, 1000);
		}
	}

	/**
	 * 第一页(INIT_EVALUATE_LIST)总是请求第1页；上拉加载请求pageIndex页
	 */
	private void loadEvaluateList(int requestCode) {
		if (requestCode == INIT_EVALUATE_LIST) {
			pageIndex = 1;
		}
		RequestParams params = new RequestParams();
		params.add("pageIndex", String.valueOf(pageIndex));
		params.add("pageSize", "5");
		HttpUtils.doPost(params, "/Member/MyJobHistory", requestCode, this);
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
				case INIT_EVALUATE_LIST:
					CommonJson<CompanyEvaluateDataJsonBean> re2 = CommonJson.fromJson(result, CompanyEvaluateDataJsonBean.class);
					evaluateData.clear();
					if (re2.getData().getResult() != null) {
						evaluateData.addAll(re2.getData().getResult());
					}
					not_info.setVisibility(evaluateData.size() == 0 ? View.VISIBLE : View.GONE);
					myAdapter.setData(evaluateData);
					CommonUtils.setListViewHeightBasedOnChildren(myListView);
					break;
				case INIT_EVALUATE_LIST_PULLUP:
					CommonJson<CompanyEvaluateDataJsonBean> re4 = CommonJson.fromJson(result, CompanyEvaluateDataJsonBean.class);
					if (re4.getData().getResult() == null || re4.getData().getResult().size() == 0) {
						pageIndex = pageIndex - 1;
						Toast.makeText(CompanyEvaluateActivity.this, "没有更多数据加载了", Toast.LENGTH_LONG).show();
					} else {
						evaluateData.addAll(re4.getData().getResult());
						myAdapter.setData(evaluateData);
						CommonUtils.setListViewHeightBasedOnChildren(myListView);
					}
					break;
				default:
					break;
				}
			} else {
				ToastUtil.showTost("获取信息失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mPullRefreshScrollView.onRefreshComplete();
			ll_loading.setVisibility(View.GONE);
			rl_network_loading.setVisibility(View.GONE);
			rl_content.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		if (requestCode == INIT_EVALUATE_LIST_PULLUP) {
			pageIndex = pageIndex - 1;
		}
		Toast.makeText(CompanyEvaluateActivity.this, "获取信息失败", Toast.LENGTH_LONG).show();
		mPullRefreshScrollView.onRefreshComplete();
		ll_loading.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.GONE);
		rl_content.setVisibility(View.VISIBLE);
	}
}
