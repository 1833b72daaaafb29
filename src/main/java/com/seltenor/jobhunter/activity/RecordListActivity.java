/*
 * Shows one user's records as a list loaded from the server five rows per request, and a pull-up
 * gesture appends the next page. onCreate builds the views and an empty data list and hands that
 * list to the subclass adapter. It then calls loadRecords, and HttpUtils reports back through
 * onSuccess or onFailure, which use the request code to decide whether to replace the rows, append
 * them or reload after a delete. pageIndex is shared state: a pull-up raises it before the
 * request, and an empty page or a failed request lowers it again. Long-press delete is enabled
 * only when a subclass calls deleteOnLongClick and overrides deleteId.
 */
package com.seltenor.jobhunter.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.JobCollectionDataJsonBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.seltenor.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的记录列表（申请记录、收藏企业、企业点评）共用的界面：每页5条，上拉加载下一页；
 * 子类给出标题、接口、适配器和如何从返回的json取出行，可选长按确认后删除一条，然后重新加载第一页。
 */
public abstract class RecordListActivity<T> extends BaseActivity implements HttpUtils.CallBack {

	/**
	 * Request codes passed to HttpUtils.doPost and handed back to onSuccess and onFailure, so
	 * these callbacks can tell which request answered.
	 */
	private final int INIT_LIST = 0;
	private final int INIT_LIST_PULLUP = 1;
	private final int INIT_DELETE_RECORD = 2;

	/**
	 * Fixed for each subclass by the constructor; listPath serves both the first page and every
	 * pull-up page.
	 */
	private final String titleText;
	private final String listPath;

	/**
	 * One-based number of the last page requested; for example, after two successful pull-ups from
	 * the start it is 3.
	 */
	private int pageIndex = 1;

	private RelativeLayout ll_back;
	private LinearLayout ll_loading;
	private LinearLayout ll_network_unavailable;
	private RelativeLayout rl_network_loading;
	private RelativeLayout rl_content;
	private TextView title;
	private TextView not_info;

	PullToRefreshScrollView mPullRefreshScrollView;
	protected ListView myListView;

	/**
	 * The same list instance is given to the adapter in onCreate, and onSuccess changes it in
	 * place. Reassigning it would leave the adapter showing the old list.
	 */
	protected List<T> data;
	private BaseAdapter myAdapter;

	protected RecordListActivity(String titleText, String listPath) {
		this.titleText = titleText;
		this.listPath = listPath;
	}

	/** 建好适配器并把data设给它 */
	protected abstract BaseAdapter createAdapter(List<T> data);

	/** 从返回的json取出本页的行，没有时为null */
	protected abstract List<T> rows(String result);

	/** 长按删除时发给服务器的该行的id */
	protected String deleteId(T row) {
		// Returns null unless overridden; deleteOnLongClick sends this value under its param name.
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seltenor_activity_apply_job_records);

		ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
		ll_network_unavailable = (LinearLayout) findViewById(R.id.ll_network_unavailable);
		rl_network_loading = (RelativeLayout) findViewById(R.id.rl_network_loading);
		rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		// Starts with the loading views shown and the content hidden; the first callback swaps
		// them.
		ll_loading.setVisibility(View.VISIBLE);
		ll_network_unavailable.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.VISIBLE);
		rl_content.setVisibility(View.GONE);
		not_info = (TextView) findViewById(R.id.not_info);
		not_info.setVisibility(View.GONE);
		title = (TextView) findViewById(R.id.title);
		title.setText(titleText);

		myListView = (ListView) findViewById(R.id.listview);
		// The list is created before createAdapter because the adapter receives this exact
		// reference.
		data = new ArrayList<T>();
		myAdapter = createAdapter(data);
		myListView.setFocusable(false);
		myListView.setAdapter(myAdapter);
		// The list sits inside a pull-to-refresh ScrollView, and its height is recomputed by this
		// helper after every data change in this class.
		CommonUtils.setListViewHeightBasedOnChildren(myListView);

		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// Only pull-up is enabled, so the gesture always means "load the next page"; there is no
		// pull-down refresh.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (CommonUtils.isNetworkAvailable(RecordListActivity.this)) {
					// The page number is raised before the request; onSuccess on an empty page and
					// onFailure undo it.
					pageIndex = pageIndex + 1;
					loadRecords(INIT_LIST_PULLUP);
				} else {
					// No request is sent here, so no callback will end the refresh animation; it
					// has to be stopped here.
					mPullRefreshScrollView.onRefreshComplete();
					Toast.makeText(RecordListActivity.this, "当前网络不可用", Toast.LENGTH_LONG).show();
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

		if (CommonUtils.isNetworkAvailable(RecordListActivity.this)) {
			loadRecords(INIT_LIST);
		} else {
			// When offline, after one second the loading view is replaced by the
			// network-unavailable view. This screen does not retry.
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
	 * 长按一行：确认(message)后把参数param=该行的deleteId发给path，成功后重新加载第一页
	 */
	protected void deleteOnLongClick(final String message, final String path, final String param) {
		// Replaces any earlier long-click listener. It has to be called after onCreate, because
		// myListView is assigned there.
		myListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				CommonUtils.showCommDialog2(RecordListActivity.this, true, "提示", message,
						"取消", "确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.tv_dialog_left:
									CommonUtils.cancelCommDialog2();
									break;
								case R.id.tv_dialog_right:
									CommonUtils.cancelCommDialog2();
									RequestParams params = new RequestParams();
									// The long-click position indexes data directly, which matches
									// the adapter because the adapter was built on this list.
									params.add(param, deleteId(data.get(position)));
									HttpUtils.doPost(params, path, INIT_DELETE_RECORD, RecordListActivity.this);
									break;
								default:
									break;
								}
							}
						}, "");
				// Returning true consumes the long press, so the row's normal click does not fire
				// as well.
				return true;
			}
		});
	}

	/**
	 * 第一页(INIT_LIST)总是请求第1页；上拉加载请求pageIndex页
	 */
	private void loadRecords(int requestCode) {
		// INIT_LIST, used both at start and after a delete, resets to page 1 so the list restarts
		// from the top.
		if (requestCode == INIT_LIST) {
			pageIndex = 1;
		}
		RequestParams params = new RequestParams();
		params.add("pageIndex", String.valueOf(pageIndex));
		params.add("pageSize", "5");
		HttpUtils.doPost(params, listPath, requestCode, this);
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		try {
			String status = "";
			// A response without "status", or with any value other than "200", only shows a
			// failure toast. On a pull-up, pageIndex then stays raised.
			JSONObject jo = new JSONObject(result);
			if (jo.has("status")) {
				status = jo.getString("status");
			}
			if ("200".equals(status)) {
				switch (requestCode) {
				case INIT_LIST:
					List<T> first = rows(result);
					// The first page replaces all rows; null rows count as empty and show the
					// not_info text.
					data.clear();
					if (first != null) {
						data.addAll(first);
					}
					not_info.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
					myAdapter.notifyDataSetChanged();
					CommonUtils.setListViewHeightBasedOnChildren(myListView);
					break;
				case INIT_LIST_PULLUP:
					List<T> page = rows(result);
					if (page == null || page.size() == 0) {
						// An empty page undoes the increment, so the next pull-up asks for the
						// same page again. For example, pageIndex 3 becomes 4, page 4 comes back
						// empty, and pageIndex returns to 3.
						pageIndex = pageIndex - 1;
						Toast.makeText(RecordListActivity.this, "没有更多数据加载了", Toast.LENGTH_LONG).show();
					} else {
						data.addAll(page);
						myAdapter.notifyDataSetChanged();
						CommonUtils.setListViewHeightBasedOnChildren(myListView);
					}
					break;
				case INIT_DELETE_RECORD:
					// Only a data.result of "true" reloads the list from page 1; any other result
					// leaves the list as it is, with no message.
					CommonJson<JobCollectionDataJsonBean> re = CommonJson.fromJson(result, JobCollectionDataJsonBean.class);
					if ("true".equals(re.getData().getResult())) {
						loadRecords(INIT_LIST);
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
			// Runs on every outcome, including parse errors, so the spinner always stops and the
			// content area is revealed.
			mPullRefreshScrollView.onRefreshComplete();
			ll_loading.setVisibility(View.GONE);
			rl_network_loading.setVisibility(View.GONE);
			rl_content.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		// Only a pull-up rolls back its page number; a failed first page still reveals the content
		// area with the rows already held.
		if (requestCode == INIT_LIST_PULLUP) {
			pageIndex = pageIndex - 1;
		}
		Toast.makeText(RecordListActivity.this, "获取信息失败", Toast.LENGTH_LONG).show();
		mPullRefreshScrollView.onRefreshComplete();
		ll_loading.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.GONE);
		rl_content.setVisibility(View.VISIBLE);
	}
}
