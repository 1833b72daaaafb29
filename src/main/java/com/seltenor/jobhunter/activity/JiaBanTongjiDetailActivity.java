/*
 * Lists overtime records for one month and one overtime type, ten per page, and appends each
 * further page when the user pulls up. The month and type come from intent extras and are sent
 * with every request; the type also picks the title. pageIndex is advanced before a pull-up
 * request and rolled back when that page fails or comes back empty, so the next pull asks for the
 * same page again. Every response ends the pull indicator.
 */
package com.seltenor.jobhunter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.seltenor.jobhunter.adapter.JiaBanTongjiDetailAdapter;
import com.seltenor.jobhunter.bean.WorkOvertimeBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.WorkOvertimeDataJsonBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.jobhunter.view.MyListView;
import com.seltenor.seltenor.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 加班明细: 某月(SumYearMonth)某类(OvertimeType, ""为全部)的加班记录, 上拉加载下一页
 */
public class JiaBanTongjiDetailActivity extends BaseActivity implements HttpUtils.CallBack {

	private RelativeLayout ll_back;
	private TextView title, tv_total, not_info;
	private PullToRefreshScrollView mPullRefreshScrollView;
	private MyListView myListView;
	private JiaBanTongjiDetailAdapter myAdapter;
	private List<WorkOvertimeBean> workOvertimeBeans;

	private String OvertimeType = "";
	private String SumYearMonth = "";
	/**
	 * The 1-based number of the last page loaded or being loaded.
	 */
	private int pageIndex = 1;
	/**
	 * These request codes let onSuccess and onFailure tell a pull-up page apart from the first
	 * load.
	 */
	private final int INIT_GET_WORK_OVERTIME_PULLUP = 1;
	private final int INIT_GET_WORK_OVERTIME_PULLDOWN = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiaban_tongji_detail);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			// Bundle.getString returns null for an absent key, which replaces the "" defaults.
			OvertimeType = b.getString("OvertimeType");
			SumYearMonth = b.getString("SumYearMonth");
		}
		title = (TextView) findViewById(R.id.title);
		// "1", "2" and "3" get their own titles; any other value, including "" or null, shows the
		// generic title.
		if ("1".equals(OvertimeType)) {
			title.setText("工作日加班");
		} else if ("2".equals(OvertimeType)) {
			title.setText("周末加班");
		} else if ("3".equals(OvertimeType)) {
			title.setText("法定节假日加班");
		} else {
			title.setText("加班明细");
		}
		tv_total = (TextView) findViewById(R.id.tv_total);
		not_info = (TextView) findViewById(R.id.not_info);
		not_info.setVisibility(View.GONE);
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		myListView = (MyListView) findViewById(R.id.listview);
		workOvertimeBeans = new ArrayList<WorkOvertimeBean>();
		myAdapter = new JiaBanTongjiDetailAdapter(this);
		myAdapter.setData(workOvertimeBeans);
		myListView.setFocusable(false);
		myListView.setAdapter(myAdapter);

		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// Only pull-up is enabled; there is no pull-down refresh.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (CommonUtils.isNetworkAvailable(JiaBanTongjiDetailActivity.this)) {
					// Example: once page 1 is shown, pageIndex becomes 2 and page 2 is requested.
					pageIndex++;
					loadWorkOvertimeList(INIT_GET_WORK_OVERTIME_PULLUP);
				} else {
					mPullRefreshScrollView.onRefreshComplete();
					Toast.makeText(JiaBanTongjiDetailActivity.this, "当前网络不可用", Toast.LENGTH_LONG).show();
				}
			}
		});
		if (CommonUtils.isNetworkAvailable(this)) {
			// The first load uses the pull-down code, so an empty result shows not_info instead of
			// a toast.
			loadWorkOvertimeList(INIT_GET_WORK_OVERTIME_PULLDOWN);
		} else {
			ToastUtil.showTost("当前网络异常!");
		}
	}

	private void loadWorkOvertimeList(int requestCode) {
		RequestParams params = new RequestParams();
		params.put("SumYearMonth", SumYearMonth);
		params.put("OvertimeType", OvertimeType);
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", "10");
		HttpUtils.doPost(params, "/WorkOvertime/GetWorkOvertimeList", requestCode, this);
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
				CommonJson<WorkOvertimeDataJsonBean> re = CommonJson.fromJson(result, WorkOvertimeDataJsonBean.class);
				List<WorkOvertimeBean> list = re.getData().getResult().getWorkOvertimeDataList();
				if (list == null || list.size() == 0) {
					// An empty pull-up page undoes the increment: pageIndex 2 goes back to 1.
					if (requestCode == INIT_GET_WORK_OVERTIME_PULLUP) {
						pageIndex--;
						Toast.makeText(this, "没有更多数据加载了", Toast.LENGTH_LONG).show();
					} else {
						not_info.setVisibility(View.VISIBLE);
					}
				} else {
					// New rows are appended to the same list the adapter already holds.
					workOvertimeBeans.addAll(list);
					myAdapter.setData(workOvertimeBeans);
				}
				// The total line is set from the server's count whenever one is present, even on
				// an empty page.
				if (re.getData().getResult().getTotalCount() != null) {
					tv_total.setText("共" + re.getData().getResult().getTotalCount() + "条");
				}
			} else {
				ToastUtil.showTost("获取信息失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mPullRefreshScrollView.onRefreshComplete();
		}
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		if (requestCode == INIT_GET_WORK_OVERTIME_PULLUP) {
			// Only a pull-up advanced pageIndex, so only that code rolls it back.
			pageIndex--;
		}
		mPullRefreshScrollView.onRefreshComplete();
		Toast.makeText(this, "获取信息失败", Toast.LENGTH_LONG).show();
	}
}
