/*
 * Loads a paged job list from the member's matched-recruitment endpoint five jobs at a time, lets
 * the user collect or apply for checked rows, and opens a job's detail screen on tap. Every
 * request goes through HttpUtils.doPost with this activity as callback, and onSuccess or onFailure
 * tells the replies apart by request code. Paging lives in pageIndex: a pull-up raises it before
 * loading, and an empty or failed load-more lowers it again. A collect or apply sets a static flag
 * before posting, and the next non-empty list reply reads that flag to decide whether to replace,
 * mark or append rows. Checked rows come from the adapter's static isSelected map and are copied
 * into listselected by index.
 */
package com.seltenor.jobhunter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.seltenor.jobhunter.adapter.JobSearchAdapter;
import com.seltenor.jobhunter.bean.ZhaoPinInfoBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.ApplyJobDataJsonBean;
import com.seltenor.jobhunter.json.data.bean.MatchJobJsonData;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.GlobalSharedPreferences;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.HttpUtils.CallBack;
import com.seltenor.jobhunter.utils.IDCard;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.seltenor.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements CallBack so this activity receives the reply of each of its three posts; the INIT_*
 * code passed to doPost is what onSuccess and onFailure switch on.
 */
public class JobMatchActivity extends BaseActivity implements OnClickListener,
		CallBack {

	private RelativeLayout ll_back;
	private LinearLayout ll_loading;
	private LinearLayout ll_network_unavailable;
	private LinearLayout ll_collect;
	private LinearLayout ll_apply;
	private RelativeLayout rl_network_loading;
	private TextView title;

	private ListView myListView;
	PullToRefreshScrollView mPullRefreshScrollView;

	private JobSearchAdapter myAdapter;
	/**
	 * Backing list for the adapter; its positions are the same indices used by listselected and by
	 * the adapter's isSelected map.
	 */
	private List<ZhaoPinInfoBean> zhaoPinData;
	GlobalSharedPreferences sharedPreferences;

	/**
	 * Public and static, so the value outlives this instance; onCreate stores "1", and onResume
	 * reloads the list only when it holds "0".
	 */
	public static String jobDetailflag = "";
	/**
	 * When it holds "0", the next list reply that has neither action flag set is dropped instead
	 * of shown; onCreate and the finally block of onSuccess reset it to an empty string, so the
	 * skip covers at most one reply.
	 */
	public static String fromActivityflag = "";

	/**
	 * Request codes handed to HttpUtils.doPost and given back to onSuccess and onFailure to tell
	 * the three calls apart.
	 */
	private final int INIT_COLLECT_JOB = 0;
	private final int INIT_APPLY_JOB =1;
	private final int INIT_LIST_JOB = 2;
	/**
	 * Set to "true" just before a collect or apply is posted; the next non-empty list reply reads
	 * it, handles the rows, and sets it back to "false", as does a failed post.
	 */
	public static String jobCollectionFlag = "false";
	public static String jobApplyFlag = "false";

	/**
	 * Row indices of zhaoPinData to mark after a collect or apply; onClick refills it from the
	 * checked rows, and onItemClick resets it to the tapped row when that job is not yet signed
	 * up.
	 */
	private List<Integer> listselected;
	/**
	 * Name and ID number typed in the apply dialog, held until the apply reply reports success and
	 * then saved to preferences.
	 */
	private String name1;
	private String idNumber;
	/**
	 * Pages start at 1. Each successful pull-up increments it before the request, and a load-more
	 * that returns an empty page or fails on the network sets it back by one.
	 */
	private int pageIndex = 1;
	/**
	 * True once the user has pulled up to load more; it is set by the pull-up listener and cleared
	 * only in onCreate.
	 */
	private boolean loadorrefreshflag = false;
	/**
	 * Empty-state text, shown when a list reply has no rows or the server reports status 201.
	 */
	private TextView not_info;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seltenor_activity_job_search);
		sharedPreferences = new GlobalSharedPreferences(this);
		loadorrefreshflag = false;
		// Stored before any reload can run so that onResume, which follows onCreate, does not post
		// a second list request.
		jobDetailflag = "1";
		fromActivityflag = "";
		initView();

		 // Without a network the loading view stays for one second before the offline view
		 // replaces it; no retry is scheduled.
		 if (CommonUtils.isNetworkAvailable(this)) {
			 loadMatchedJob();
		 }else{
			 new Handler().postDelayed(new Runnable() {
					public void run() {
						ll_loading.setVisibility(View.GONE);
						ll_network_unavailable.setVisibility(View.VISIBLE);
					}
				}, 1 * 1000);
		 }

	}


	/**
	 * Looks up the views, starts in the loading state with the list hidden, wires the click and
	 * pull-up listeners, and binds an empty adapter; onSuccess or onFailure later hides the
	 * loading views and shows the list.
	 */
	private void initView() {
		listselected = new ArrayList<Integer>();
		title = (TextView) this.findViewById(R.id.title);
		title.setText("岗位匹配");

		ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
		ll_network_unavailable = (LinearLayout) findViewById(R.id.ll_network_unavailable);
		rl_network_loading = (RelativeLayout) findViewById(R.id.rl_network_loading);
		myListView = (ListView) this.findViewById(R.id.listview);
		
		ll_loading.setVisibility(View.VISIBLE);
		ll_network_unavailable.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.VISIBLE);
		myListView.setVisibility(View.GONE);
		not_info = (TextView) this.findViewById(R.id.not_info);
		
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		ll_collect = (LinearLayout) findViewById(R.id.ll_collect);
		ll_apply = (LinearLayout) findViewById(R.id.ll_apply);
		ll_back.setOnClickListener(this);
		ll_collect.setOnClickListener(this);
		ll_apply.setOnClickListener(this);

		
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// Only pulling up past the end triggers a refresh, so this view acts as load-more; there
		// is no pull-down reload.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
				@Override
				public void onRefresh(
						PullToRefreshBase<ScrollView> refreshView) {
					 loadorrefreshflag = true;
					 if(CommonUtils.isNetworkAvailable(JobMatchActivity.this)){
						 pageIndex++;
						 loadMatchedJob();
					 }else{
						 // Ends the pull animation at once, since no request will call
						 // onRefreshComplete; pageIndex is left unchanged.
						 mPullRefreshScrollView.onRefreshComplete();
						 Toast.makeText(JobMatchActivity.this, "当前网络不可用", Toast.LENGTH_LONG).show();
					 }
				}
			});
		

		// Binds an empty list first; onSuccess fills zhaoPinData, passes it to the adapter again
		// and re-measures the list height.
		zhaoPinData = new ArrayList<ZhaoPinInfoBean>();
		myAdapter = new JobSearchAdapter(this);
		myAdapter.setData(zhaoPinData);
		myListView.setAdapter(myAdapter);
		setListViewHeightBasedOnChildren(myListView);
		myListView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Records the tapped row only when the job is not signed up, so the
						// helpers that read listselected can mark it later.
						listselected.clear();
						if (zhaoPinData.get(position).getIsSignUp()
								.equals("false")) {
							listselected.add(position);
						}
						Intent in = new Intent(JobMatchActivity.this,
								JobDetailActivity.class);
						Bundle bundle = new Bundle();
						// The job id is sent under both "id" and "rId"; "ToJobsearhActivityFlag"
						// is fixed at "5" for this screen.
						bundle.putString("id", zhaoPinData.get(position)
								.getId());
						bundle.putString("rId", zhaoPinData.get(position)
								.getId());
						// 企业ID
						bundle.putString("eId", zhaoPinData.get(position)
								.getEnterpriseId());
						bundle.putString("ToJobsearhActivityFlag", "5");
						in.putExtras(bundle);
						startActivity(in);
					}
				});
	}

	/**
	 * Sets the list's height to the sum of its rows so it shows every row at once. Each row view
	 * is built by the adapter and measured with both specs 0, which is MeasureSpec.UNSPECIFIED, so
	 * rows take their natural height; dividers sit between rows, hence count minus one. Example:
	 * three rows of 120 px with 2 px dividers give 360 + 2 × 2 = 364 px. Returns without change
	 * when no adapter is set, and must run again after every data change.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on Back, then still passes the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The reload requests the current pageIndex, not page 1, so its reply goes through the
		// same page rules as any list reply in onSuccess.
		if (jobDetailflag.equals("0")) {

			 if (CommonUtils.isNetworkAvailable(this)) {// 判断网络情况
				 loadMatchedJob();
			 }else{
				 new Handler().postDelayed(new Runnable() {
						public void run() {
							ll_loading.setVisibility(View.GONE);
							ll_network_unavailable.setVisibility(View.VISIBLE);
						}
					}, 1 * 1000);
			 }

		}
	}

	@Override
	public void onClick(View v) {
		// Comma-separated ids of the checked rows that still need the action; stays empty if every
		// checked row is already collected or signed up.
		String recruitInfoIds = "";

		listselected.clear();
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_collect:

			// A non-empty stored token counts as logged in; otherwise a dialog offers the login
			// screen.
			if (!sharedPreferences.getString("token", "").equals("")) {
				if (JudgeIsSelected(JobSearchAdapter.isSelected)) {

					// Walks the adapter's isSelected keys from 0 to size-1, which line up with
					// zhaoPinData positions, and skips rows already collected. Example: checked
					// rows 0 and 2 with ids 12 and 15 build "12,15," and listselected [0, 2].
					for (int i = 0; i < JobSearchAdapter.isSelected.size(); i++) {
						if (JobSearchAdapter.isSelected.get(i)) {
							if (!zhaoPinData.get(i).getIsCollectioned()
									.equals("true")) {
								recruitInfoIds = recruitInfoIds
										+ zhaoPinData.get(i).getId() + ",";
								listselected.add(i);
							}
						}
					}
					// The trailing comma is cut off, turning "12,15," into "12,15"; if nothing was
					// gathered no request is sent and no message is shown.
					if (recruitInfoIds.length() > 0) {
						// Set before posting so the list reload after a successful collect marks
						// the rows in listselected.
						jobCollectionFlag = "true";
						recruitInfoIds = recruitInfoIds.substring(0,
								recruitInfoIds.length() - 1);
						collectJob(recruitInfoIds);
					}

				} else {
					CommonUtils.showCommDialog2(JobMatchActivity.this, false,
							"提示", "请至少选择一个岗位", "", "OK", new OnClickListener() {

								@Override
								public void onClick(View v) {
									switch (v.getId()) {
									case R.id.tv_dialog_left: // 取消
										CommonUtils.cancelCommDialog2();
										break;
									case R.id.tv_dialog_right: // 确定
										CommonUtils.cancelCommDialog2();
										break;
									}
								}
							}, "");
				}
			} else{// 如果没有登陆就跳转到登陆页面
				// The right button opens LoginActivity with "tiaozhaunflag" set to "6"; the apply
				// branch sends "5" instead.
				CommonUtils.showCommDialog2(JobMatchActivity.this, false,
						"提示", "请登陆后进行操作", "", "OK",
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.tv_dialog_left: // 取消
									CommonUtils.cancelCommDialog2();
									break;
								case R.id.tv_dialog_right: // 确定
									CommonUtils.cancelCommDialog2();
									Intent intent = new Intent(JobMatchActivity.this,
											LoginActivity.class);
									Bundle b = new Bundle();
									b.putString("tiaozhaunflag", "6");
									intent.putExtras(b);
									startActivity(intent);
									break;

								}
							}
						}, "");
			}

			break;
		case R.id.ll_apply:

			if (!sharedPreferences.getString("token", "").equals("")) {
				if (JudgeIsSelected(JobSearchAdapter.isSelected)) {

					// Same gathering as for collect, but rows already signed up are skipped.
					for (int i = 0; i < JobSearchAdapter.isSelected.size(); i++) {
						if (JobSearchAdapter.isSelected.get(i)) {
							if (!zhaoPinData.get(i).getIsSignUp()
									.equals("true")) {
								recruitInfoIds = recruitInfoIds
										+ zhaoPinData.get(i).getId() + ",";
								listselected.add(i);
							}
						}
					}

					if (recruitInfoIds.length() > 0) {
						recruitInfoIds = recruitInfoIds.substring(0,
								recruitInfoIds.length() - 1);
						final String recruitInfoIds1 = recruitInfoIds;
						// The dialog collects a name and an ID number; CommonUtils exposes what
						// was typed through static fields that are read on confirm.
						CommonUtils.showCommDialog1(JobMatchActivity.this, true,
								"申请职位", "取消报名", "确认报名", new OnClickListener() {
									@Override
									public void onClick(View v) {
										IDCard IDC;
										String name,id;
										switch (v.getId()) {
										case R.id.tv_dialog_left: // 取消
											CommonUtils.cancelCommDialog1();
											break;
										case R.id.tv_dialog_right: // 确定
											IDC = new IDCard();
											name = CommonUtils.customDialog1_et_name;
											id = CommonUtils.customDialog1_et_id;
											// Kept in fields before validation, since onSuccess
											// needs them later to save into preferences.
											name1 = name;
	                                        idNumber=id;
											// Both values must be non-empty and pass
											// IDCard.verify; otherwise a toast explains and the
											// dialog stays open for correction.
											if(name!=null&&!"".equals(name)&&id!=null&&!"".equals(id)){
										        if (IDC.verify(id)) {
													CommonUtils.cancelCommDialog1();
													// Set only once input is valid, so a rejected ID
													// leaves the list flag untouched.
													jobApplyFlag = "true";
													applyJob(name, id, recruitInfoIds1);
										        }else{
										        	Toast.makeText(JobMatchActivity.this, IDC.getCodeError(), Toast.LENGTH_SHORT).show();
										        }
										        
										        
											}else{
											  Toast.makeText(JobMatchActivity.this, "姓名和身份证不能为空~", Toast.LENGTH_SHORT).show();	
											}
											break;
										}
									}
								}, "", "","");
					}

				} else {
					CommonUtils.showCommDialog2(JobMatchActivity.this, false,
							"提示", "请至少选择一个岗位", "", "OK", new OnClickListener() {

								@Override
								public void onClick(View v) {
									switch (v.getId()) {
									case R.id.tv_dialog_left: // 取消
										CommonUtils.cancelCommDialog2();
										break;
									case R.id.tv_dialog_right: // 确定
										CommonUtils.cancelCommDialog2();
										break;
									}
								}
							}, "");
				}
			} else
			{ // 如果没有登陆就跳转到登陆页面
				CommonUtils.showCommDialog2(JobMatchActivity.this, false,
						"提示", "请登陆后进行操作", "", "OK",
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.tv_dialog_left: // 取消
									CommonUtils.cancelCommDialog2();
									break;
								case R.id.tv_dialog_right: // 确定
									CommonUtils.cancelCommDialog2();
									Intent intent = new Intent(JobMatchActivity.this,
											LoginActivity.class);
									Bundle b = new Bundle();
									b.putString("tiaozhaunflag", "5");
									intent.putExtras(b);
									startActivity(intent);
									break;
								}
							}
						}, "");
			}

			break;
		}
	}

	/**
	 * Returns true at the first key from 0 to size-1 whose value is true, and false for an empty
	 * map; it looks keys up by position, so it expects the map to be keyed 0 to size-1.
	 */
	public boolean JudgeIsSelected(HashMap<Integer, Boolean> isSelected) {
		for (int i = 0; i < isSelected.size(); i++) {
			if (isSelected.get(i)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Posts the comma-separated ids with the name and ID number; unlike the other two requests,
	 * this doPost overload also takes the activity and a progress text.
	 */
	private void applyJob(String name, String id,
			String recruitInfoIds) {

		RequestParams params = new RequestParams();
		params.add("recruitInfoIds", recruitInfoIds);
		params.add("name", name);
		params.add("idNumber", id);
		HttpUtils.doPost(this, "正在申请...", params, "/Member/ApplyJob", INIT_APPLY_JOB,
				this);
	}

	/**
	 * Posts the ids to be collected; the reply arrives in onSuccess under INIT_COLLECT_JOB.
	 */
	private void collectJob(String recruitInfoIds) {

		RequestParams params = new RequestParams();
		params.add("recruitInfoIds", recruitInfoIds);
		HttpUtils.doPost(params, "/Member/Focus", INIT_COLLECT_JOB, this);
	}

	/**
	 * Requests page pageIndex with five jobs per page; callers change pageIndex first when they
	 * want another page.
	 */
	private void loadMatchedJob() {
		RequestParams params = new RequestParams();
		params.add("pageIndex", String.valueOf(pageIndex));
		params.add("pageSize","5");
		HttpUtils.doPost(params, "/Member/GetMatchedRecruitInfo", INIT_LIST_JOB, this);
	}

	/**
	 * Parses the JSON and reads "status"; only "200" continues into the per-request handling, and
	 * a missing status reads as an empty string and ends in the generic failure toast.
	 */
	@Override
	public void onSuccess(int requestCode, String result) {

		try {
			// 先判断status
			String status = "";
			JSONObject jo = new JSONObject(result);
			if (jo.has("status")) {
				status = jo.getString("status");
			}

			if ("200".equals(status)) { // 返回成功
				switch (requestCode) {
				case INIT_COLLECT_JOB: // 收藏职位
					CommonJson<ApplyJobDataJsonBean> re5 = CommonJson.fromJson(
							result, ApplyJobDataJsonBean.class);
					// A result greater than zero counts as success; the success dialog closes
					// itself after three seconds.
					if (re5.getData().getResult() > 0) {
						CommonUtils.showCommDialog3(JobMatchActivity.this, "职位收藏成功");

						new Handler().postDelayed(new Runnable() {
							public void run() {
								CommonUtils.cancelCommDialog3();
							}
						}, 3 * 1000);
						// 重新加载，列表响应按 jobCollectionFlag 标出已收藏的行
						loadMatchedJob();
					}

					break;
				case INIT_APPLY_JOB: // 申请职位
					CommonJson<ApplyJobDataJsonBean> re6 = CommonJson.fromJson(
							result, ApplyJobDataJsonBean.class);
					// On success the entered name and ID are saved as "name" and "IDNumber" and
					// the success screen opens; the list is not reloaded here, so jobApplyFlag
					// waits for the next list reply.
					if (re6.getData().getResult() > 0) {
						sharedPreferences.editOpen();
						sharedPreferences.putString("name", name1);
						sharedPreferences.putString("IDNumber", idNumber);
						sharedPreferences.editClose();
						Intent intent = new Intent(JobMatchActivity.this,ApplySuccessActivity.class);
						Bundle b = new Bundle();
						b.putString("jobsearchToapplisuccess","2");
						intent.putExtras(b);
						startActivity(intent);
					}


					break;
				case INIT_LIST_JOB: // 职位列表
					CommonJson<MatchJobJsonData> re1 = CommonJson.fromJson(
							result, MatchJobJsonData.class);
					// A null list leaves the rows as they are; the finally block still ends the
					// refresh and shows the list.
					if (re1.getData().getResult().getRecruitInfoList() != null) {
						not_info.setVisibility(View.GONE);
						if(re1.getData().getResult().getRecruitInfoList().size()>0)
						{
							// After a collect, page 1 lets the reply replace the whole list; on
							// later pages the reply is ignored and only the rows in listselected
							// are marked. Example: with pageIndex 3 and rows 2 and 7 collected,
							// rows 2 and 7 become copies marked collected and the page 3 reply is
							// dropped.
							if (jobCollectionFlag.equals("true")) {
								if (pageIndex == 1) {
									zhaoPinData.clear();
									zhaoPinData.addAll(re1.getData().getResult()
											.getRecruitInfoList());
								} else {
									setSelectedZhaopinInfoBean();
								}
								jobCollectionFlag = "false";
								myAdapter.setData(zhaoPinData);
								setListViewHeightBasedOnChildren(myListView);
							} else if(jobApplyFlag.equals("true")){
								// Same handling after an apply, with rows marked as signed up.
								if (pageIndex == 1) {
									zhaoPinData.clear();
									zhaoPinData.addAll(re1.getData().getResult()
											.getRecruitInfoList());
								} else {
									setSelectedZhaopinInfoBean_Apply();
								}
								jobApplyFlag = "false";
								myAdapter.setData(zhaoPinData);
								setListViewHeightBasedOnChildren(myListView);
							}else{
								// With neither flag set, page 1 replaces the list and later pages
								// are appended; when fromActivityflag is "0" the reply is dropped.
								if (!fromActivityflag.equals("0")) {
									if (pageIndex == 1) {
										zhaoPinData.clear();
									}
									zhaoPinData.addAll(re1.getData().getResult()
											.getRecruitInfoList());
									myAdapter.setData(zhaoPinData);
									setListViewHeightBasedOnChildren(myListView);
								}
							}
						}else{
							// After an empty load-more page, the page number goes back, so the next
							// pull asks for the same page again.
							if(loadorrefreshflag){ //如果是加载更多数据
								pageIndex--;
								// With nothing loaded at all, the empty-state text is shown as
								// well as the toast.
								if(zhaoPinData.size() == 0)
								{
									Toast.makeText(this, "没有更多数据加载了", Toast.LENGTH_LONG).show();
									not_info.setVisibility(View.VISIBLE);
								}else{
									Toast.makeText(this, "没有更多数据加载了", Toast.LENGTH_LONG).show();
								}
							}else{
								// A load that did not come from a pull-up and returned no rows
								// shows the empty-state text.
								not_info.setVisibility(View.VISIBLE);
							}
						}
						mPullRefreshScrollView.onRefreshComplete();
					}

					break;
				}
			} else if ("201".equals(status)) { // 个人信息不完整，弹出提示框
				// Status 201 shows the empty-state text and a dialog whose buttons only close it.
				not_info.setVisibility(View.VISIBLE);
				CommonUtils.showCommDialog2(JobMatchActivity.this, false, "提示",
						"信息不完整，到个人资料设置个人信息", "", "OK", new OnClickListener() {

							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.tv_dialog_left: // 取消
									CommonUtils.cancelCommDialog2();
									break;
								case R.id.tv_dialog_right: // 确定
									CommonUtils.cancelCommDialog2();
									break;
								}
							}
						}, "");
			} else {
				ToastUtil.showTost("获取信息失败");
			}

		} catch (Exception e) {
			// Parse failures and null data are printed and swallowed, so a malformed reply only
			// ends the loading state.
			e.printStackTrace();
		}finally{
			// Runs for every reply: clears fromActivityflag, ends any pull, and swaps the loading
			// views for the list.
			fromActivityflag = "";
			mPullRefreshScrollView.onRefreshComplete();
			ll_loading.setVisibility(View.GONE);
			rl_network_loading.setVisibility(View.GONE);
			myListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(int requestCode, int errorNo, String errorMsg) {
		// A collect or apply that failed marks no rows.
		if (requestCode == INIT_COLLECT_JOB) {
			jobCollectionFlag = "false";
		} else if (requestCode == INIT_APPLY_JOB) {
			jobApplyFlag = "false";
		}
		// Only a pull-up is still refreshing here; its page was not loaded.
		if (requestCode == INIT_LIST_JOB && mPullRefreshScrollView.isRefreshing()) {
			pageIndex--;
		}
		// Shows the library's error text, then restores the same view state as the finally block
		// of onSuccess, except that fromActivityflag is left as it is.
		Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
		mPullRefreshScrollView.onRefreshComplete();
		ll_loading.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.GONE);
		myListView.setVisibility(View.VISIBLE);
	}

	/**
	 * Marks each row in listselected as collected by building a copy of its bean with every field
	 * carried over, then putting the copy at the same index; the old bean object is not changed.
	 * Indices come from the last onClick or onItemClick, so they must still match zhaoPinData
	 * positions.
	 */
	private void setSelectedZhaopinInfoBean() {
		// 将选中的职位标记为已收藏
		for (int i = 0; i < listselected.size(); i++) {
			ZhaoPinInfoBean p = new ZhaoPinInfoBean();
			p.set_imagePath(zhaoPinData.get(listselected.get(i))
					.get_imagePath());
			p.setId(zhaoPinData.get(listselected.get(i)).getId());
			p.setEduction(zhaoPinData.get(listselected.get(i)).getEduction());
			p.setEductionDescription(zhaoPinData.get(listselected.get(i))
					.getEductionDescription());
			p.setEnterpriseId(zhaoPinData.get(listselected.get(i))
					.getEnterpriseId());
			p.setEnterpriseName(zhaoPinData.get(listselected.get(i))
					.getEnterpriseName());
			p.setTitle(zhaoPinData.get(listselected.get(i)).getTitle());
			p.setRecruitingNumber(zhaoPinData.get(listselected.get(i))
					.getRecruitingNumber());
			p.setRegisteredNumber(zhaoPinData.get(listselected.get(i))
					.getRegisteredNumber());
			p.setRecruitingNumberMale(zhaoPinData.get(listselected.get(i))
					.getRecruitingNumberMale());
			p.setRecruitingNumberFemale(zhaoPinData.get(listselected.get(i))
					.getRecruitingNumberFemale());

			p.setType(zhaoPinData.get(listselected.get(i)).getType());

			p.setOfficialRank(zhaoPinData.get(listselected.get(i))
					.getOfficialRank());
			p.setSexLimit(zhaoPinData.get(listselected.get(i)).getSexLimit());
			p.setProvince(zhaoPinData.get(listselected.get(i)).getProvince());
			p.setProvinceDescription(zhaoPinData.get(listselected.get(i))
					.getProvinceDescription());

			p.setCity(zhaoPinData.get(listselected.get(i)).getCity());
			p.setCityDescription(zhaoPinData.get(listselected.get(i))
					.getCityDescription());
			p.setDistrict(zhaoPinData.get(listselected.get(i)).getDistrict());
			p.setDistrictDescription(zhaoPinData.get(listselected.get(i))
					.getDistrictDescription());
			p.setAddress(zhaoPinData.get(listselected.get(i)).getAddress());

			p.setStartDate(zhaoPinData.get(listselected.get(i)).getStartDate());
			p.setEndDate(zhaoPinData.get(listselected.get(i)).getEndDate());
			p.setAgeFrom(zhaoPinData.get(listselected.get(i)).getAgeFrom());
			p.setAgeTo(zhaoPinData.get(listselected.get(i)).getAgeTo());
			p.setSalaryFrom(zhaoPinData.get(listselected.get(i))
					.getSalaryFrom());
			p.setSalaryTo(zhaoPinData.get(listselected.get(i)).getSalaryTo());
			p.setWelfare(zhaoPinData.get(listselected.get(i)).getWelfare());
			p.setWelfareDescription(zhaoPinData.get(listselected.get(i))
					.getWelfareDescription());
			p.setRequirement(zhaoPinData.get(listselected.get(i))
					.getRequirement());
			p.setRemarks(zhaoPinData.get(listselected.get(i)).getRemarks());
			p.setAgencyFee(zhaoPinData.get(listselected.get(i)).getAgencyFee());
			p.setRefereeFee(zhaoPinData.get(listselected.get(i))
					.getRefereeFee());
			p.setCreatedOn(zhaoPinData.get(listselected.get(i)).getCreatedOn());
			p.setUpdatedOn(zhaoPinData.get(listselected.get(i)).getUpdatedOn());
			p.setImagePath(zhaoPinData.get(listselected.get(i)).getImagePath());
			p.setIsSignUp(zhaoPinData.get(listselected.get(i)).getIsSignUp());
			// The only field not copied from the old bean.
			p.setIsCollectioned("true");
			p.setRecruitInfomationCount(zhaoPinData.get(listselected.get(i))
					.getRecruitInfomationCount());
			zhaoPinData.set(listselected.get(i), p);

		}
	}
	
	/**
	 * Same copy-and-replace as setSelectedZhaopinInfoBean, except that isSignUp is set to "true"
	 * and isCollectioned is carried over.
	 */
	private void setSelectedZhaopinInfoBean_Apply() {
		// 将选中的职位标记为已报名
		for (int i = 0; i < listselected.size(); i++) {
			ZhaoPinInfoBean p = new ZhaoPinInfoBean();
			p.set_imagePath(zhaoPinData.get(listselected.get(i))
					.get_imagePath());
			p.setId(zhaoPinData.get(listselected.get(i)).getId());
			p.setEduction(zhaoPinData.get(listselected.get(i)).getEduction());
			p.setEductionDescription(zhaoPinData.get(listselected.get(i))
					.getEductionDescription());
			p.setEnterpriseId(zhaoPinData.get(listselected.get(i))
					.getEnterpriseId());
			p.setEnterpriseName(zhaoPinData.get(listselected.get(i))
					.getEnterpriseName());
			p.setTitle(zhaoPinData.get(listselected.get(i)).getTitle());
			p.setRecruitingNumber(zhaoPinData.get(listselected.get(i))
					.getRecruitingNumber());
			p.setRegisteredNumber(zhaoPinData.get(listselected.get(i))
					.getRegisteredNumber());
			p.setRecruitingNumberMale(zhaoPinData.get(listselected.get(i))
					.getRecruitingNumberMale());
			p.setRecruitingNumberFemale(zhaoPinData.get(listselected.get(i))
					.getRecruitingNumberFemale());

			p.setType(zhaoPinData.get(listselected.get(i)).getType());

			p.setOfficialRank(zhaoPinData.get(listselected.get(i))
					.getOfficialRank());
			p.setSexLimit(zhaoPinData.get(listselected.get(i)).getSexLimit());
			p.setProvince(zhaoPinData.get(listselected.get(i)).getProvince());
			p.setProvinceDescription(zhaoPinData.get(listselected.get(i))
					.getProvinceDescription());

			p.setCity(zhaoPinData.get(listselected.get(i)).getCity());
			p.setCityDescription(zhaoPinData.get(listselected.get(i))
					.getCityDescription());
			p.setDistrict(zhaoPinData.get(listselected.get(i)).getDistrict());
			p.setDistrictDescription(zhaoPinData.get(listselected.get(i))
					.getDistrictDescription());
			p.setAddress(zhaoPinData.get(listselected.get(i)).getAddress());

			p.setStartDate(zhaoPinData.get(listselected.get(i)).getStartDate());
			p.setEndDate(zhaoPinData.get(listselected.get(i)).getEndDate());
			p.setAgeFrom(zhaoPinData.get(listselected.get(i)).getAgeFrom());
			p.setAgeTo(zhaoPinData.get(listselected.get(i)).getAgeTo());
			p.setSalaryFrom(zhaoPinData.get(listselected.get(i))
					.getSalaryFrom());
			p.setSalaryTo(zhaoPinData.get(listselected.get(i)).getSalaryTo());
			p.setWelfare(zhaoPinData.get(listselected.get(i)).getWelfare());
			p.setWelfareDescription(zhaoPinData.get(listselected.get(i))
					.getWelfareDescription());
			p.setRequirement(zhaoPinData.get(listselected.get(i))
					.getRequirement());
			p.setRemarks(zhaoPinData.get(listselected.get(i)).getRemarks());
			p.setAgencyFee(zhaoPinData.get(listselected.get(i)).getAgencyFee());
			p.setRefereeFee(zhaoPinData.get(listselected.get(i))
					.getRefereeFee());
			p.setCreatedOn(zhaoPinData.get(listselected.get(i)).getCreatedOn());
			p.setUpdatedOn(zhaoPinData.get(listselected.get(i)).getUpdatedOn());
			p.setImagePath(zhaoPinData.get(listselected.get(i)).getImagePath());
			// The only field not copied from the old bean.
			p.setIsSignUp("true");
			p.setIsCollectioned(zhaoPinData.get(listselected.get(i)).getIsCollectioned());
			p.setRecruitInfomationCount(zhaoPinData.get(listselected.get(i))
					.getRecruitInfomationCount());
			zhaoPinData.set(listselected.get(i), p);

		}
	}

}
