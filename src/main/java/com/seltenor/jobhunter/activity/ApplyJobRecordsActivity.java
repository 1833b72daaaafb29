package com.seltenor.jobhunter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.seltenor.jobhunter.adapter.ZhaoPin_CollectJob_Adapter;
import com.seltenor.jobhunter.bean.ZhaoPinInfoBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.JobCollectionDataJsonBean;
import com.seltenor.jobhunter.json.data.bean.ZhaoPinJsonDataBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.seltenor.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 申请记录：每页5条，上拉加载下一页；长按确认后删除一条，然后重新加载第一页。
 */
public class ApplyJobRecordsActivity extends BaseActivity implements HttpUtils.CallBack {

	private final int INIT_ZHAOPININFO = 0;
	private final int INIT_ZHAOPININFO_PULLUP = 1;
	private final int INIT_DELETE_APPLY_RECORD = 2;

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

	private List<ZhaoPinInfoBean> zhaoPinData;
	private ZhaoPin_CollectJob_Adapter myAdapter;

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
		title.setText("申请记录");

		myListView = (ListView) findViewById(R.id.listview);
		zhaoPinData = new ArrayList<ZhaoPinInfoBean>();
		myAdapter = new ZhaoPin_CollectJob_Adapter(ApplyJobRecordsActivity.this);
		myAdapter.setData(zhaoPinData);
		myListView.setFocusable(false);
		myListView.setAdapter(myAdapter);
		CommonUtils.setListViewHeightBasedOnChildren(myListView);

		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent in = new Intent(ApplyJobRecordsActivity.this, JobDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", zhaoPinData.get(position).getId());
				bundle.putString("rId", zhaoPinData.get(position).getId());
				bundle.putString("eId", zhaoPinData.get(position).getEnterpriseId());
				// "2"：从我的岗位（申请记录）过来
				bundle.putString("ToJobsearhActivityFlag", "2");
				in.putExtras(bundle);
				startActivity(in);
			}
		});

		myListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				CommonUtils.showCommDialog2(ApplyJobRecordsActivity.this, true, "提示", "确定删除此条申请记录?",
						"取消", "确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.tv_dialog_left:
									CommonUtils.cancelCommDialog2();
									break;
								case R.id.tv_dialog_right:
									CommonUtils.cancelCommDialog2();
									deleteApplyRecord(zhaoPinData.get(position).getId());
									break;
								default:
									break;
								}
							}
						}, "");
				return true;
			}
		});

		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (CommonUtils.isNetworkAvailable(ApplyJobRecordsActivity.this)) {
					pageIndex = pageIndex + 1;
					loadApplyRecords(INIT_ZHAOPININFO_PULLUP);
				} else {
					mPullRefreshScrollView.onRefreshComplete();
					Toast.makeText(ApplyJobRecordsActivity.this, "当前网络不可用", Toast.LENGTH_LONG).show();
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

		if (CommonUtils.isNetworkAvailable(ApplyJobRecordsActivity.this)) {
			loadApplyRecords(INIT_ZHAOPININFO);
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
	 * 第一页(INIT_ZHAOPININFO)总是请求第1页；上拉加载请求pageIndex页
	 */
	private void loadApplyRecords(int requestCode) {
		if (requestCode == INIT_ZHAOPININFO) {
			pageIndex = 1;
		}
		RequestParams params = new RequestParams();
		params.add("pageIndex", String.valueOf(pageIndex));
		params.add("pageSize", "5");
		HttpUtils.doPost(params, "/Member/ApplyRecords", requestCode, this);
	}

	private void deleteApplyRecord(String id) {
		RequestParams params = new RequestParams();
		params.add("id", id);
		HttpUtils.doPost(params, "/Member/RemoveApplyRecords", INIT_DELETE_APPLY_RECORD, this);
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
				case INIT_ZHAOPININFO:
					CommonJson<ZhaoPinJsonDataBean> re2 = CommonJson.fromJson(result, ZhaoPinJsonDataBean.class);
					zhaoPinData.clear();
					if (re2.getData().getResult() != null) {
						zhaoPinData.addAll(re2.getData().getResult());
					}
					not_info.setVisibility(zhaoPinData.size() == 0 ? View.VISIBLE : View.GONE);
					myAdapter.setData(zhaoPinData);
					CommonUtils.setListViewHeightBasedOnChildren(myListView);
					break;
				case INIT_ZHAOPININFO_PULLUP:
					CommonJson<ZhaoPinJsonDataBean> re4 = CommonJson.fromJson(result, ZhaoPinJsonDataBean.class);
					if (re4.getData().getResult() == null || re4.getData().getResult().size() == 0) {
						pageIndex = pageIndex - 1;
						Toast.makeText(ApplyJobRecordsActivity.this, "没有更多数据加载了", Toast.LENGTH_LONG).show();
					} else {
						zhaoPinData.addAll(re4.getData().getResult());
						myAdapter.setData(zhaoPinData);
						CommonUtils.setListViewHeightBasedOnChildren(myListView);
					}
					break;
				case INIT_DELETE_APPLY_RECORD:
					CommonJson<JobCollectionDataJsonBean> re5 = CommonJson.fromJson(result, JobCollectionDataJsonBean.class);
					if ("true".equals(re5.getData().getResult())) {
						loadApplyRecords(INIT_ZHAOPININFO);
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
		if (requestCode == INIT_ZHAOPININFO_PULLUP) {
			pageIndex = pageIndex - 1;
		}
		Toast.makeText(ApplyJobRecordsActivity.this, "获取信息失败", Toast.LENGTH_LONG).show();
		mPullRefreshScrollView.onRefreshComplete();
		ll_loading.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.GONE);
		rl_content.setVisibility(View.VISIBLE);
	}
}
