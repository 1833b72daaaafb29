/*
 * Runs the job search given as a SearchParamsBean and shows the results with pull-up paging. A
 * logged-in user can collect or apply for rows ticked in the adapter's static isSelected map.
 * Responses go through onSuccess or onFailure, keyed by four request codes, and both end the pull
 * indicator, hide the loading views and reveal the list. Collecting marks the sent rows as
 * collected in place. A successful application saves the name and ID number to preferences and
 * opens the success screen. onResume reads the static flags, which onCreate resets and other
 * screens set, to decide whether to reload page 1.
 */
package com.seltenor.jobhunter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.seltenor.jobhunter.adapter.JobSearchAdapter;
import com.seltenor.jobhunter.bean.SearchParamsBean;
import com.seltenor.jobhunter.bean.ZhaoPinInfoBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.ApplyJobDataJsonBean;
import com.seltenor.jobhunter.json.data.bean.JobCollectionDataJsonBean;
import com.seltenor.jobhunter.json.data.bean.ZhaoPinJsonDataBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.GlobalSharedPreferences;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.IDCard;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.seltenor.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 职位搜索结果：按找工作tab传来的条件分页查询（上拉加载更多），可多选收藏、申请，点击进入职位详情。
 */
public class JobSearchActivity extends BaseActivity implements OnClickListener, HttpUtils.CallBack {

	/**
	 * 与其他界面共用的标记。jobDetailflag为"0"时onResume重新加载第一页（职位详情、登录、申请成功界面返回时设置）；
	 * fromActivityflag为"0"表示从职位详情返回，详情里没有申请或收藏（jobApplyFlag/jobCollectionFlag不为"true"）就不必重新加载。
	 */
	public static String fromActivityflag = "";
	public static String jobApplyFlag = "false";
	public static String jobCollectionFlag = "false";
	public static String jobDetailflag = "";

	/**
	 * These request codes are passed to HttpUtils and switched on in onSuccess; only the pull-up
	 * code rolls back pageIndex on failure.
	 */
	private final int INIT_COLLECT_JOB = 0;
	private final int INIT_APPLY_JOB = 1;
	private final int INIT_LIST_JOB = 2;
	private final int INIT_LIST_JOB_PULLUP = 3;

	private RelativeLayout ll_back;
	private LinearLayout ll_loading;
	private LinearLayout ll_network_unavailable;
	private RelativeLayout rl_network_loading;
	private LinearLayout ll_collect;
	private LinearLayout ll_apply;
	private TextView title;
	private TextView not_info;
	private ListView myListView;
	PullToRefreshScrollView mPullRefreshScrollView;

	private JobSearchAdapter myAdapter;
	private List<ZhaoPinInfoBean> zhaoPinData;
	GlobalSharedPreferences sharedPreferences;

	private SearchParamsBean searchParamsBean;
	/**
	 * The 1-based page of the last list request; pull-up advances it first, and an empty or failed
	 * page undoes that.
	 */
	private int pageIndex = 1;
	/** 本次收藏的行，收藏成功后标记为已收藏 */
	private List<Integer> listselected = new ArrayList<Integer>();
	/**
	 * The applicant's name and ID number from the last confirm tap, saved to preferences only
	 * after the application succeeds.
	 */
	private String name1;
	private String idNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seltenor_activity_job_search);
		sharedPreferences = new GlobalSharedPreferences(this);
		// "1"：刚创建，onResume不再重复加载
		jobDetailflag = "1";
		fromActivityflag = "";
		jobApplyFlag = "false";
		jobCollectionFlag = "false";

		Bundle b = getIntent().getExtras();
		String kuaijieOrzonghe = "0";
		if (b != null) {
			searchParamsBean = (SearchParamsBean) b.getSerializable("searchParamsBean");
			// Bundle.getString yields null when the key is absent, and any value other than "1"
			// titles the screen as quick search.
			kuaijieOrzonghe = b.getString("kuaijieOrzonghe");
		}
		// Without a passed bean a fresh one is used, so loadSearchJob never dereferences null.
		if (searchParamsBean == null) {
			searchParamsBean = new SearchParamsBean();
		}
		initView();
		title.setText("1".equals(kuaijieOrzonghe) ? "综合搜索" : "快捷搜索");

		if (CommonUtils.isNetworkAvailable(this)) {
			loadSearchJob(INIT_LIST_JOB);
		} else {
			// Offline, the loading view stays up for one second and then gives way to the
			// network-unavailable view; no request is sent.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					ll_loading.setVisibility(View.GONE);
					ll_network_unavailable.setVisibility(View.VISIBLE);
				}
			}, 1000);
		}
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
		ll_network_unavailable = (LinearLayout) findViewById(R.id.ll_network_unavailable);
		rl_network_loading = (RelativeLayout) findViewById(R.id.rl_network_loading);
		myListView = (ListView) findViewById(R.id.listview);
		not_info = (TextView) findViewById(R.id.not_info);
		not_info.setText("暂无数据");
		not_info.setVisibility(View.GONE);

		// The list stays hidden behind the loading view until the first response or failure
		// reveals it in the finally blocks.
		ll_loading.setVisibility(View.VISIBLE);
		ll_network_unavailable.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.VISIBLE);
		myListView.setVisibility(View.GONE);

		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		ll_collect = (LinearLayout) findViewById(R.id.ll_collect);
		ll_apply = (LinearLayout) findViewById(R.id.ll_apply);
		ll_back.setOnClickListener(this);
		ll_collect.setOnClickListener(this);
		ll_apply.setOnClickListener(this);

		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (CommonUtils.isNetworkAvailable(JobSearchActivity.this)) {
					// Example: with page 1 shown, page 2 is requested; if it comes back empty,
					// pageIndex returns to 1.
					pageIndex++;
					loadSearchJob(INIT_LIST_JOB_PULLUP);
				} else {
					mPullRefreshScrollView.onRefreshComplete();
					Toast.makeText(JobSearchActivity.this, "当前网络不可用", Toast.LENGTH_LONG).show();
				}
			}
		});

		zhaoPinData = new ArrayList<ZhaoPinInfoBean>();
		myAdapter = new JobSearchAdapter(this);
		myAdapter.setData(zhaoPinData);
		myListView.setAdapter(myAdapter);
		myListView.setFocusable(false);
		CommonUtils.setListViewHeightBasedOnChildren(myListView);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent in = new Intent(JobSearchActivity.this, JobDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", zhaoPinData.get(position).getId());
				// The row's id goes out under both id and rId, with its enterprise id as eId.
				bundle.putString("rId", zhaoPinData.get(position).getId());
				bundle.putString("eId", zhaoPinData.get(position).getEnterpriseId());
				bundle.putString("ToJobsearhActivityFlag", "1");
				in.putExtras(bundle);
				startActivity(in);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if ("0".equals(jobDetailflag)) {
			jobDetailflag = "1";
			// 从详情返回且没有申请/收藏时列表不变；其余（登录、申请成功返回，详情里申请或收藏过）重新加载第一页
			boolean changed = !"0".equals(fromActivityflag) || "true".equals(jobApplyFlag)
					|| "true".equals(jobCollectionFlag);
			// The flags are cleared before loading so the next resume starts clean. For example,
			// fromActivityflag "0" with both flags "false" gives changed false, and nothing is
			// reloaded.
			fromActivityflag = "";
			jobApplyFlag = "false";
			jobCollectionFlag = "false";
			if (changed && CommonUtils.isNetworkAvailable(this)) {
				// A reload always replaces the list, starting again from page 1.
				pageIndex = 1;
				loadSearchJob(INIT_LIST_JOB);
			}
		}
	}

	/**
	 * 查询条件取自searchParamsBean，为null的条件不发送（空串表示不限）
	 */
	private void loadSearchJob(int requestCode) {
		RequestParams params = new RequestParams();
		addParam(params, "Title", searchParamsBean.getTitle());
		addParam(params, "Sex", searchParamsBean.getSex());
		addParam(params, "SalaryRange", searchParamsBean.getSalaryRange());
		addParam(params, "JobArea", searchParamsBean.getJobArea());
		addParam(params, "Type", searchParamsBean.getType());
		addParam(params, "AgeRange", searchParamsBean.getAgeRange());
		addParam(params, "Weal", searchParamsBean.getWeal());
		addParam(params, "Nature", searchParamsBean.getNature());
		addParam(params, "Size", searchParamsBean.getSize());
		params.add("pageIndex", String.valueOf(pageIndex));
		// Page size defaults to "5" when the bean does not carry one.
		params.add("pageSize", searchParamsBean.getPageSize() != null ? searchParamsBean.getPageSize() : "5");
		HttpUtils.doPost(params, "/RecruitInfomation/Search", requestCode, this);
	}

	private void addParam(RequestParams params, String key, String value) {
		if (value != null) {
			params.add(key, value);
		}
	}

	/**
	 * 选中行的职位id，用逗号连接（如"12,37"）；申请时跳过已申请的，收藏时跳过已收藏的
	 */
	private String getSelectedIds(boolean apply) {
		String recruitInfoIds = "";
		listselected.clear();
		for (int i = 0; i < zhaoPinData.size(); i++) {
			// isSelected is keyed by row position; rows that were never ticked have no entry and
			// count as unselected.
			Boolean selected = JobSearchAdapter.isSelected.get(i);
			if (selected != null && selected) {
				String done = apply ? zhaoPinData.get(i).getIsSignUp() : zhaoPinData.get(i).getIsCollectioned();
				// Example: rows 0, 2 and 3 are ticked and row 2 is already collected, so
				// collecting sends the ids of rows 0 and 3 and listselected becomes [0, 3].
				if (!"true".equals(done)) {
					recruitInfoIds = recruitInfoIds + zhaoPinData.get(i).getId() + ",";
					listselected.add(i);
				}
			}
		}
		if (recruitInfoIds.length() > 0) {
			// Drops the trailing comma, so "12,37," becomes "12,37"; an empty string stays empty.
			recruitInfoIds = recruitInfoIds.substring(0, recruitInfoIds.length() - 1);
		}
		return recruitInfoIds;
	}

	private boolean isAnySelected() {
		// True if any row is ticked, even one already applied for or collected, so the id list
		// built later can still be empty.
		return JobSearchAdapter.isSelected.containsValue(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_collect:
		case R.id.ll_apply:
			// 没有登录先去登录，"5"表示从搜索页面过来，登录后返回会刷新列表
			if ("".equals(sharedPreferences.getString("token", ""))) {
				showTipDialog("请登陆后进行操作", true);
			} else if (!isAnySelected()) {
				showTipDialog("请至少选择一个岗位", false);
			} else if (v.getId() == R.id.ll_collect) {
				String ids = getSelectedIds(false);
				// When every ticked row is already collected, nothing is sent and no message is
				// shown.
				if (ids.length() > 0) {
					RequestParams params = new RequestParams();
					params.add("recruitInfoIds", ids);
					HttpUtils.doPost(params, "/Member/Focus", INIT_COLLECT_JOB, this);
				}
			} else {
				final String ids = getSelectedIds(true);
				if (ids.length() > 0) {
					showApplyDialog(ids);
				}
			}
			break;
		default:
			break;
		}
	}

	private void showTipDialog(String msg, final boolean toLogin) {
		// The dialog has one OK button, and only a tap on it with toLogin set opens the login
		// screen.
		CommonUtils.showCommDialog2(JobSearchActivity.this, false, "提示", msg, "", "OK", new OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtils.cancelCommDialog2();
				if (v.getId() == R.id.tv_dialog_right && toLogin) {
					Intent intent = new Intent(JobSearchActivity.this, LoginActivity.class);
					Bundle b = new Bundle();
					b.putString("tiaozhaunflag", "5");
					intent.putExtras(b);
					startActivity(intent);
				}
			}
		}, "");
	}

	/**
	 * 申请职位：填写姓名和身份证号，校验通过后提交
	 */
	private void showApplyDialog(final String recruitInfoIds) {
		CommonUtils.showCommDialog1(JobSearchActivity.this, true, "申请职位", "取消报名", "确认报名", new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_dialog_left: // 取消
					CommonUtils.cancelCommDialog1();
					break;
				case R.id.tv_dialog_right: // 确定
					IDCard IDC = new IDCard();
					// The dialog's name and ID text are read from static fields on CommonUtils.
					String name = CommonUtils.customDialog1_et_name;
					String id = CommonUtils.customDialog1_et_id;
					// These are stored before validation, so they reflect the latest confirm tap
					// even when that tap fails.
					name1 = name;
					idNumber = id;
					if (name != null && !"".equals(name) && id != null && !"".equals(id)) {
						// A failed ID check keeps the dialog open and shows IDCard's error text.
						if (IDC.verify(id)) {
							CommonUtils.cancelCommDialog1();
							RequestParams params = new RequestParams();
							params.add("recruitInfoIds", recruitInfoIds);
							params.add("name", name);
							params.add("idNumber", id);
							// This doPost overload also takes the activity and a progress message.
							HttpUtils.doPost(JobSearchActivity.this, "正在申请...", params, "/Member/ApplyJob", INIT_APPLY_JOB, JobSearchActivity.this);
						} else {
							Toast.makeText(JobSearchActivity.this, IDC.getCodeError(), Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(JobSearchActivity.this, "姓名和身份证不能为空~", Toast.LENGTH_SHORT).show();
					}
					break;
				}
			}
		}, "", "", "");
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
				case INIT_COLLECT_JOB: // 收藏职位
					CommonJson<ApplyJobDataJsonBean> re1 = CommonJson.fromJson(result, ApplyJobDataJsonBean.class);
					// A positive result counts as success. Only the rows gathered in listselected
					// are marked collected, so the next collect skips their ticks.
					if (re1.getData().getResult() > 0) {
						for (int i : listselected) {
							zhaoPinData.get(i).setIsCollectioned("true");
						}
						myAdapter.setData(zhaoPinData);
						CommonUtils.showCommDialog3(JobSearchActivity.this, "职位收藏成功");
						// The success dialog closes itself after three seconds.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								CommonUtils.cancelCommDialog3();
							}
						}, 3 * 1000);
					}
					break;
				case INIT_APPLY_JOB: // 申请职位
					CommonJson<ApplyJobDataJsonBean> re2 = CommonJson.fromJson(result, ApplyJobDataJsonBean.class);
					if (re2.getData().getResult() > 0) {
						// The name and ID number from the accepted dialog are written together
						// between editOpen and editClose.
						sharedPreferences.editOpen();
						sharedPreferences.putString("name", name1);
						sharedPreferences.putString("IDNumber", idNumber);
						sharedPreferences.editClose();
						// 申请成功界面返回时让本界面刷新
						Intent intent = new Intent(JobSearchActivity.this, ApplySuccessActivity.class);
						Bundle b = new Bundle();
						b.putString("jobsearchToapplisuccess", "1");
						intent.putExtras(b);
						startActivity(intent);
					}
					break;
				case INIT_LIST_JOB: // 第一页
					CommonJson<ZhaoPinJsonDataBean> re3 = CommonJson.fromJson(result, ZhaoPinJsonDataBean.class);
					// Page 1 replaces everything, so rows appended by earlier pull-ups are
					// dropped.
					zhaoPinData.clear();
					if (re3.getData().getResult() != null) {
						zhaoPinData.addAll(re3.getData().getResult());
					}
					// not_info shows only when page 1 is empty.
					not_info.setVisibility(zhaoPinData.size() == 0 ? View.VISIBLE : View.GONE);
					myAdapter.setData(zhaoPinData);
					CommonUtils.setListViewHeightBasedOnChildren(myListView);
					break;
				case INIT_LIST_JOB_PULLUP: // 加载更多
					CommonJson<ZhaoPinJsonDataBean> re4 = CommonJson.fromJson(result, ZhaoPinJsonDataBean.class);
					if (re4.getData().getResult() == null || re4.getData().getResult().size() == 0) {
						// An empty page undoes the pull-up increment, so the same page is asked
						// for next time.
						pageIndex--;
						Toast.makeText(this, "没有更多数据加载了", Toast.LENGTH_LONG).show();
					} else {
						zhaoPinData.addAll(re4.getData().getResult());
						myAdapter.setData(zhaoPinData);
						CommonUtils.setListViewHeightBasedOnChildren(myListView);
					}
					break;
				default:
					break;
				}
			} else if (requestCode == INIT_APPLY_JOB || requestCode == INIT_COLLECT_JOB) {
				// 失败原因在data.result里
				CommonJson<JobCollectionDataJsonBean> re = CommonJson.fromJson(result, JobCollectionDataJsonBean.class);
				ToastUtil.showTost(re.getData().getResult());
			} else {
				// A non-200 list response shows a generic message and leaves the rows untouched.
				ToastUtil.showTost("获取信息失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This runs for every request code, including collect and apply, and also when parsing
			// throws.
			mPullRefreshScrollView.onRefreshComplete();
			ll_loading.setVisibility(View.GONE);
			rl_network_loading.setVisibility(View.GONE);
			myListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		// Only pull-up advanced pageIndex before its request, so only it is rolled back.
		if (requestCode == INIT_LIST_JOB_PULLUP) {
			pageIndex--;
		}
		// The failure message from HttpUtils is shown as it is.
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		mPullRefreshScrollView.onRefreshComplete();
		ll_loading.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.GONE);
		myListView.setVisibility(View.VISIBLE);
	}
}
