/*
 * Shows the member's cash balance and a paged list of account entries from /Member/MyMoney, and
 * opens TransferAccountsActivity for a withdrawal. Every response, whether for page 1 or a later
 * page, carries the balance, so each successful load updates tv_balance and myMoney as well as the
 * list. The static refreshflag links the screens: onCreate sets it to "1", the withdrawal screen
 * sets it to "2", and onResume reloads page 1 when it sees "2". pageIndex is raised before a
 * pull-up and lowered back on an empty page or a failure.
 */
package com.seltenor.jobhunter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.seltenor.jobhunter.adapter.MyMoneyListViewAdapter;
import com.seltenor.jobhunter.bean.MemberRunningAccountsBean;
import com.seltenor.jobhunter.bean.MyMoneyResultBean;
import com.seltenor.jobhunter.fragment.TabPersonalCenterFragment;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.MyMoneyDataJsonBean;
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
 * 我的现金: 余额 + 收支明细(分页), 提现进入TransferAccountsActivity
 */
public class MyMoneyActivity extends BaseActivity implements HttpUtils.CallBack, View.OnClickListener {

	/** 提现成功后TransferAccountsActivity置为"2", onResume据此刷新 */
	public static String refreshflag = "";

	private RelativeLayout ll_back;
	private TextView tv_balance, not_info;
	private Button btn_tixian;
	private PullToRefreshScrollView mPullRefreshScrollView;
	private MyListView myListView;
	private MyMoneyListViewAdapter myAdapter;
	private List<MemberRunningAccountsBean> accountsBeans;
	/** 余额, 传给提现页面 */
	private String myMoney = "0";

	private int pageIndex = 1;
	private final int INIT_GET_MONEY_PULLUP = 1;
	private final int INIT_GET_MONEY_PULLDOWN = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_money);
		// onResume runs right after onCreate, so setting "1" here clears any "2" left from an
		// earlier visit that would otherwise trigger a second load straight after the first.
		refreshflag = "1";
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		tv_balance = (TextView) findViewById(R.id.tv_balance);
		not_info = (TextView) findViewById(R.id.not_info);
		not_info.setVisibility(View.GONE);
		btn_tixian = (Button) findViewById(R.id.btn_tixian);
		ll_back.setOnClickListener(this);
		btn_tixian.setOnClickListener(this);

		myListView = (MyListView) findViewById(R.id.listview);
		accountsBeans = new ArrayList<MemberRunningAccountsBean>();
		myAdapter = new MyMoneyListViewAdapter(this);
		myAdapter.setData(accountsBeans);
		myListView.setFocusable(false);
		myListView.setAdapter(myAdapter);

		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (CommonUtils.isNetworkAvailable(MyMoneyActivity.this)) {
					loadMyMoney("1", INIT_GET_MONEY_PULLDOWN);
				} else {
					mPullRefreshScrollView.onRefreshComplete();
					Toast.makeText(MyMoneyActivity.this, "当前网络不可用", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (CommonUtils.isNetworkAvailable(MyMoneyActivity.this)) {
					pageIndex++;
					loadMyMoney(String.valueOf(pageIndex), INIT_GET_MONEY_PULLUP);
				} else {
					mPullRefreshScrollView.onRefreshComplete();
					Toast.makeText(MyMoneyActivity.this, "当前网络不可用", Toast.LENGTH_LONG).show();
				}
			}
		});
		if (CommonUtils.isNetworkAvailable(this)) {
			loadMyMoney("1", INIT_GET_MONEY_PULLDOWN);
		} else {
			ToastUtil.showTost("当前网络异常");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 提现成功返回: 刷新余额和明细, 个人中心也要刷新余额
		if ("2".equals(refreshflag)) {
			// The flag is reset before loading so that the next resume does not reload again.
			refreshflag = "1";
			TabPersonalCenterFragment.refreshflag = "2";
			if (CommonUtils.isNetworkAvailable(this)) {
				loadMyMoney("1", INIT_GET_MONEY_PULLDOWN);
			} else {
				ToastUtil.showTost("当前网络异常");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_tixian:// 提现
			Intent intent = new Intent(this, TransferAccountsActivity.class);
			Bundle b = new Bundle();
			// Passes the last loaded balance as a string; it stays "0" if no load has succeeded
			// yet.
			b.putString("myMoney", myMoney);
			intent.putExtras(b);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void loadMyMoney(String page, int requestCode) {
		RequestParams params = new RequestParams();
		params.put("pageIndex", page);
		params.put("pageSize", "10");
		// Both modes send the same request; only the request code decides in onSuccess whether the
		// rows replace the list or extend it.
		HttpUtils.doPost(params, "/Member/MyMoney", requestCode, this);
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
				CommonJson<MyMoneyDataJsonBean> re = CommonJson.fromJson(result, MyMoneyDataJsonBean.class);
				MyMoneyResultBean moneyBean = re.getData().getResult();
				// The balance is set before the rows are handled, so a pull-up that returns no new
				// rows still refreshes it.
				myMoney = String.valueOf(moneyBean.getBalance());
				tv_balance.setText(myMoney);
				List<MemberRunningAccountsBean> list = moneyBean.getMemberRunningAccounts();
				// A pull-down resets to page 1 and replaces the rows. Otherwise the request was a
				// pull-up, which appends its rows or, on an empty page, undoes its pageIndex
				// increment.
				if (requestCode == INIT_GET_MONEY_PULLDOWN) {
					pageIndex = 1;
					accountsBeans.clear();
					if (list != null) {
						accountsBeans.addAll(list);
					}
					myAdapter.setData(accountsBeans);
					not_info.setVisibility(accountsBeans.size() == 0 ? View.VISIBLE : View.GONE);
				} else if (list == null || list.size() == 0) {
					pageIndex--;
					Toast.makeText(this, "没有更多数据加载了", Toast.LENGTH_LONG).show();
				} else {
					accountsBeans.addAll(list);
					myAdapter.setData(accountsBeans);
				}
			} else {
				ToastUtil.showTost("获取信息失败");
			}
		} catch (Exception e) {
			// Malformed JSON and similar errors are printed and dropped; the finally block still
			// stops the spinner.
			e.printStackTrace();
		} finally {
			mPullRefreshScrollView.onRefreshComplete();
		}
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		// Rolling back makes the next pull-up ask for the same page again; e.g. at page 2, a
		// failed request for page 3 leaves pageIndex at 2.
		if (requestCode == INIT_GET_MONEY_PULLUP) {
			pageIndex--;
		}
		mPullRefreshScrollView.onRefreshComplete();
		Toast.makeText(this, "获取信息失败", Toast.LENGTH_LONG).show();
	}
}
