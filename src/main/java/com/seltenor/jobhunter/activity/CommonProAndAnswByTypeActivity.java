/*
 * Shows a paged, expandable list of common questions and answers for one problem type, fetched
 * from the server and cached in the local database. The launching intent supplies the type code,
 * which is sent as ProblemType, and its description, which becomes the title. The first load and
 * each pull down ask for page 1, and each pull up advances pageIndex and asks for the next page;
 * both post to the same endpoint and are told apart by a request code. The HttpUtils.CallBack
 * methods rebuild the question groups and answer children from the collected beans and store each
 * returned row by Key_id. A pull up that fails or comes back empty decrements pageIndex, and both
 * callbacks end the refresh and show the content view.
 */
package com.seltenor.jobhunter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.seltenor.greenrobot.dao.CommonProAndAnswModelDao;
import com.seltenor.greenrobot.dao.impl.CommonProAnswModelDaoImpl;
import com.seltenor.greenrobot.model.CommonProAndAnswModel;
import com.seltenor.jobhunter.adapter.CommonProblemsAdapter;
import com.seltenor.jobhunter.bean.CommProblemsBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.CommProblemsJsonDataBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.jobhunter.view.CustomExpandableListView;
import com.seltenor.seltenor.R;
import com.loopj.android.http.RequestParams;

import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommonProAndAnswByTypeActivity extends BaseActivity implements HttpUtils.CallBack {

	private RelativeLayout ll_back;

	/**
	 * Mode.BOTH is set in onCreate, so this view fires both the pull-down and the pull-up
	 * callbacks.
	 */
	PullToRefreshScrollView mPullRefreshScrollView;
	private CustomExpandableListView myListView;
	private CommonProblemsAdapter myAdapter;
	/**
	 * One-based page number of the last page requested. A pull up raises it before sending, a
	 * failed, empty or non-200 pull up lowers it again, and a successful pull down resets it to 1.
	 */
	private int pageIndex = 1;

	/**
	 * The two codes are passed to HttpUtils.doPost and come back in onSuccess and onFailure, which
	 * is how the callbacks know whether to replace the list or append to it.
	 */
	private final int INIT_GET_MESSAGE_PULLUP = 1;
	private final int INIT_GET_MESSAGE_PULLDOWN = 2;
	/**
	 * Every row shown so far: a pull down replaces it with the new page and a pull up appends to
	 * it, and the adapter's lists are rebuilt from it each time.
	 */
	private List<CommProblemsBean> commProblemsBeans;
	// 加载中页面
	private LinearLayout ll_loading;
	// 无网络显示页面
	private LinearLayout ll_network_unavailable;
	// 加载中页面
	private RelativeLayout rl_network_loading;
	// 网络数据正常显示页面
	private RelativeLayout rl_content;
	private TextView title;
	private TextView not_info;
	/**
	 * Both stay null when the intent carries no extras.
	 */
	private String Code;
	private String CodeDescription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seltenor_activity_common_pro_answ_type);
		Bundle b = getIntent().getExtras();

		if (b != null) {
			Code = b.getString("Code");
			CodeDescription = b.getString("CodeDescription");
		}

		ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
		ll_network_unavailable = (LinearLayout) findViewById(R.id.ll_network_unavailable);
		rl_network_loading = (RelativeLayout) findViewById(R.id.rl_network_loading);
		rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		// The screen starts in the loading state; only the callbacks hide the loading views and
		// reveal rl_content.
		ll_loading.setVisibility(View.VISIBLE);
		ll_network_unavailable.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.VISIBLE);
		rl_content.setVisibility(View.GONE);
		not_info = (TextView) findViewById(R.id.not_info);
		not_info.setVisibility(View.GONE);
		title = (TextView) findViewById(R.id.title);
		title.setText(CodeDescription);
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		myListView = (CustomExpandableListView) findViewById(R.id.listview);
		myListView.setGroupIndicator(null);
		commProblemsBeans = new ArrayList<CommProblemsBean>();

		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (CommonUtils.isNetworkAvailable(CommonProAndAnswByTypeActivity.this)) {
					pullDownloadMessageInfo();
				} else {
					// Without a network no request is sent, so the refresh is ended here or the
					// indicator would keep spinning.
					mPullRefreshScrollView.onRefreshComplete();
					Toast.makeText(CommonProAndAnswByTypeActivity.this, "当前网络不可用", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

				if (CommonUtils.isNetworkAvailable(CommonProAndAnswByTypeActivity.this)) {
					// The page is raised before the request. If the request fails, the callbacks
					// take it back: from page 2 a pull up asks for page 3, and if page 3 is empty
					// pageIndex returns to 2.
					pageIndex = pageIndex + 1;
					pullUploadMessageInfo();
				} else {
					mPullRefreshScrollView.onRefreshComplete();
					Toast.makeText(CommonProAndAnswByTypeActivity.this, "当前网络不可用", Toast.LENGTH_LONG).show();
				}
			}
		});
		// 请求数据
		if (CommonUtils.isNetworkAvailable(this)) {
			// 请求数据
			pullDownloadMessageInfo();
		} else {
			// No request is made here, so neither callback runs and rl_content stays hidden.
			ll_loading.setVisibility(View.GONE);
			ll_network_unavailable.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Always asks for page 1 with 15 rows, whatever pageIndex holds; pageIndex itself is reset
	 * only when the reply succeeds.
	 */
	private void pullDownloadMessageInfo() {

		RequestParams params = new RequestParams();
		params.put("Problem", "");
		params.put("ProblemType", Code);
		params.put("IsHost", Boolean.valueOf(false));
		params.put("pageIndex", 1 + "");
		params.put("pageSize", "15");
		HttpUtils.doPost(params, "/System/GetCommProblems", INIT_GET_MESSAGE_PULLDOWN, CommonProAndAnswByTypeActivity.this);
	}

	/**
	 * Asks for the page already stored in pageIndex, so the caller must raise it first.
	 */
	public void pullUploadMessageInfo() {

		RequestParams params = new RequestParams();

		params.put("Problem", "");
		params.put("ProblemType", Code);
		params.put("IsHost", Boolean.valueOf(false));
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", "15");
		HttpUtils.doPost(params, "/System/GetCommProblems", INIT_GET_MESSAGE_PULLUP, CommonProAndAnswByTypeActivity.this);
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		try {
			// A reply without a "status" field leaves this empty, fails the "200" check and is
			// handled like a server error.
			String status = "";
			JSONObject jo = new JSONObject(result);
			if (jo.has("status")) {
				status = jo.getString("status");
			}
			if ("200".equals(status)) {
				switch (requestCode) {
				case INIT_GET_MESSAGE_PULLDOWN:
					// 初始化获取问答列表
					pageIndex = 1;
					commProblemsBeans.clear();
					CommonJson<CommProblemsJsonDataBean> re = CommonJson.fromJson(result, CommProblemsJsonDataBean.class);
					// A null or empty first page shows the not_info message in place of the list.
					if (re.getData().getResult() != null && re.getData().getResult().size() > 0) {
						commProblemsBeans = re.getData().getResult();

						// 封装数据
						List<String> grouplist = new ArrayList<String>();
						List<ArrayList<String>> childlist = new ArrayList<ArrayList<String>>();
						for (int i = 0; i < commProblemsBeans.size(); i++) {
							ArrayList<String> templist = new ArrayList<String>();
							templist.add(commProblemsBeans.get(i).getAnswer());
							grouplist.add(commProblemsBeans.get(i).getProblem());
							childlist.add(templist);
						}
						// A pull down builds a new adapter, and a pull up later reuses it through
						// setData.
						myAdapter = new CommonProblemsAdapter(context, grouplist, childlist);
						myListView.setAdapter(myAdapter);
						myListView.setFocusable(false);
						not_info.setVisibility(View.GONE);

						// 保存数据
						CommonProAnswModelDaoImpl dao = new CommonProAnswModelDaoImpl();
						List<CommonProAndAnswModel> commonProAndAnswModels = new ArrayList<CommonProAndAnswModel>();
						// 选获取返回的结果集
						for (int i = 0; i < re.getData().getResult().size(); i++) {
							CommonProAndAnswModel cModel = new CommonProAndAnswModel();
							String Key_id = re.getData().getResult().get(i).getId();
							String Problem = re.getData().getResult().get(i).getProblem();
							String Answer = re.getData().getResult().get(i).getAnswer();
							cModel.setKey_id(Key_id);
							cModel.setProblem(Problem);
							cModel.setAnswer(Answer);
							commonProAndAnswModels.add(cModel);
						}

						// 数据库替换
						for (int i = 0; i < commonProAndAnswModels.size(); i++) {
							String Key_id = commonProAndAnswModels.get(i).getKey_id();
							List<CommonProAndAnswModel> list = dao.query(new Property[] { CommonProAndAnswModelDao.Properties.Key_id }, new String[] { Key_id }, null,
									false);
							if (list != null && list.size() > 0) {
								dao.deleteByKeyId(Key_id);
								dao.insertOne(commonProAndAnswModels.get(i));
							} else {
								dao.insertOne(commonProAndAnswModels.get(i));
							}
						}

					} else {
						not_info.setVisibility(View.VISIBLE);
					}
					break;
				case INIT_GET_MESSAGE_PULLUP:
					// 上拉加载问答列表
					CommonJson<CommProblemsJsonDataBean> re1 = CommonJson.fromJson(result, CommProblemsJsonDataBean.class);
					// An empty page means there is nothing more to load, so the page raised by the
					// pull up is given back.
					if (re1.getData().getResult() != null && re1.getData().getResult().size() == 0) {
						pageIndex = pageIndex - 1;
						// 结束刷新
						mPullRefreshScrollView.onRefreshComplete();
						Toast.makeText(this, "没有更多数据加载了", Toast.LENGTH_LONG).show();
					} else {
						not_info.setVisibility(View.GONE);
						// The new page is appended, and then the full group and child lists are
						// rebuilt from all collected rows.
						commProblemsBeans.addAll(re1.getData().getResult());

						// 封装数据
						List<String> grouplist = new ArrayList<String>();
						List<ArrayList<String>> childlist = new ArrayList<ArrayList<String>>();
						for (int i = 0; i < commProblemsBeans.size(); i++) {
							ArrayList<String> templist = new ArrayList<String>();
							templist.add(commProblemsBeans.get(i).getAnswer());
							grouplist.add(commProblemsBeans.get(i).getProblem());
							childlist.add(templist);
						}
						// Reuses the adapter made by the last pull down and gives it the rebuilt
						// lists.
						myAdapter.setData(grouplist, childlist);

						// 保存数据
						CommonProAnswModelDaoImpl dao = new CommonProAnswModelDaoImpl();
						List<CommonProAndAnswModel> commonProAndAnswModels = new ArrayList<CommonProAndAnswModel>();
						// 选获取返回的结果集
						for (int i = 0; i < re1.getData().getResult().size(); i++) {
							CommonProAndAnswModel cModel = new CommonProAndAnswModel();
							String Key_id = re1.getData().getResult().get(i).getId();
							String Problem = re1.getData().getResult().get(i).getProblem();
							String Answer = re1.getData().getResult().get(i).getAnswer();
							cModel.setKey_id(Key_id);
							cModel.setProblem(Problem);
							cModel.setAnswer(Answer);
							commonProAndAnswModels.add(cModel);
						}
						// 数据库替换
						for (int i = 0; i < commonProAndAnswModels.size(); i++) {
							String Key_id = commonProAndAnswModels.get(i).getKey_id();
							List<CommonProAndAnswModel> list = dao.query(new Property[] { CommonProAndAnswModelDao.Properties.Key_id }, new String[] { Key_id }, null,
									false);
							if (list != null && list.size() > 0) {
								dao.deleteByKeyId(Key_id);
								dao.insertOne(commonProAndAnswModels.get(i));
							} else {
								dao.insertOne(commonProAndAnswModels.get(i));
							}
						}
					}
					break;

				default:
					break;
				}

			} else {
				ToastUtil.showTost("服务器异常,请重试..");
				// Only a pull up changed pageIndex, so only a pull up needs it lowered.
				if (requestCode == INIT_GET_MESSAGE_PULLUP) {
					pageIndex = pageIndex - 1;
				}
			}

		} catch (Exception e) {
			// Errors are printed and shown; a failed pull-up gives its page back. The finally
			// block still restores the normal view.
			e.printStackTrace();
			ToastUtil.showTost("服务器异常,请重试..");
			if (requestCode == INIT_GET_MESSAGE_PULLUP) {
				pageIndex = pageIndex - 1;
			}
		} finally {
			// 结束刷新
			mPullRefreshScrollView.onRefreshComplete();
			// 显示正常视图
			ll_loading.setVisibility(View.GONE);
			rl_network_loading.setVisibility(View.GONE);
			rl_content.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		// A request that failed at the HTTP level gets the same page rollback and view reset as a
		// server error, but no toast.
		if (requestCode == INIT_GET_MESSAGE_PULLUP) {
			pageIndex = pageIndex - 1;
		}
		// 结束刷新
		mPullRefreshScrollView.onRefreshComplete();
		// 显示正常视图
		ll_loading.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.GONE);
		rl_content.setVisibility(View.VISIBLE);
	}
}
