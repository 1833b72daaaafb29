/*
 * Lets the member recommend a person by name and phone through /Member/AddInvites, and lists the
 * people they have recommended, ten per page, from /Member/MyInvites. The add request and both
 * list loads share one onSuccess/onFailure pair keyed by request code. A successful add clears the
 * inputs and reloads page 1, so the new entry appears. A "500" status carries a server message in
 * data.result, which is shown as a toast. pageIndex is raised before a pull-up, lowered back on an
 * empty page or a failure, and reset to 1 by any page-1 load.
 */
package com.seltenor.jobhunter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.seltenor.jobhunter.adapter.RecommendPeopleListViewAdapter;
import com.seltenor.jobhunter.bean.RecommendPeopleBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.JobCollectionDataJsonBean;
import com.seltenor.jobhunter.json.data.bean.RecommendPeopleDataJsonBean;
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
 * 推荐同行: 填写姓名和手机号推荐, 下面是我推荐过的人(分页)
 */
public class RecommendPeopleActivity extends BaseActivity implements HttpUtils.CallBack, View.OnClickListener {

	private RelativeLayout ll_back;
	private EditText et_name, et_phone;
	private Button btn_recommend;
	private TextView not_info;
	private PullToRefreshScrollView mPullRefreshScrollView;
	private MyListView myListView;
	private RecommendPeopleListViewAdapter myAdapter;
	/**
	 * Kept as one list for the adapter; loads clear it or append to it.
	 */
	private List<RecommendPeopleBean> peopleBeans;

	private int pageIndex = 1;
	/**
	 * Request codes for the shared callbacks; pull-down also serves as the page-1 reload after an
	 * add.
	 */
	private final int INIT_ADD_INVITE = 0;
	private final int INIT_GET_INVITES_PULLUP = 1;
	private final int INIT_GET_INVITES_PULLDOWN = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_people);
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		btn_recommend = (Button) findViewById(R.id.btn_recommend);
		not_info = (TextView) findViewById(R.id.not_info);
		not_info.setVisibility(View.GONE);
		ll_back.setOnClickListener(this);
		btn_recommend.setOnClickListener(this);

		myListView = (MyListView) findViewById(R.id.listview);
		peopleBeans = new ArrayList<RecommendPeopleBean>();
		myAdapter = new RecommendPeopleListViewAdapter(this);
		myAdapter.setData(peopleBeans);
		myListView.setFocusable(false);
		myListView.setAdapter(myAdapter);

		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (CommonUtils.isNetworkAvailable(RecommendPeopleActivity.this)) {
					loadInvites("1", INIT_GET_INVITES_PULLDOWN);
				} else {
					mPullRefreshScrollView.onRefreshComplete();
					Toast.makeText(RecommendPeopleActivity.this, "当前网络不可用", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (CommonUtils.isNetworkAvailable(RecommendPeopleActivity.this)) {
					// e.g. from page 1 this requests page 2, and an empty or failed reply puts
					// pageIndex back to 1.
					pageIndex++;
					loadInvites(String.valueOf(pageIndex), INIT_GET_INVITES_PULLUP);
				} else {
					mPullRefreshScrollView.onRefreshComplete();
					Toast.makeText(RecommendPeopleActivity.this, "当前网络不可用", Toast.LENGTH_LONG).show();
				}
			}
		});
		if (CommonUtils.isNetworkAvailable(this)) {
			loadInvites("1", INIT_GET_INVITES_PULLDOWN);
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
		case R.id.btn_recommend:// 推荐
			// Both values are trimmed, so input made only of spaces counts as empty.
			String name = et_name.getText().toString().trim();
			String phone = et_phone.getText().toString().trim();
			if (name.equals("") || phone.equals("")) {
				Toast.makeText(this, "请填写姓名和手机号", Toast.LENGTH_LONG).show();
			} else if (!phone.startsWith("1") || phone.length() != 11) {
				Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_LONG).show();
			} else {
				RequestParams params = new RequestParams();
				params.put("name", name);
				params.put("mobileNumber", phone);
				HttpUtils.doPost(params, "/Member/AddInvites", INIT_ADD_INVITE, this);
			}
			break;
		default:
			break;
		}
	}

	private void loadInvites(String page, int requestCode) {
		RequestParams params = new RequestParams();
		params.put("pageIndex", page);
		params.put("pageSize", "10");
		HttpUtils.doPost(params, "/Member/MyInvites", requestCode, this);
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
				case INIT_ADD_INVITE:
					ToastUtil.showTost("推荐成功");
					// The inputs are cleared only after the server confirms the add with "200".
					et_name.setText("");
					et_phone.setText("");
					loadInvites("1", INIT_GET_INVITES_PULLDOWN);
					break;
				case INIT_GET_INVITES_PULLDOWN:
					pageIndex = 1;
					peopleBeans.clear();
					List<RecommendPeopleBean> list = CommonJson.fromJson(result, RecommendPeopleDataJsonBean.class).getData().getResult();
					if (list != null) {
						peopleBeans.addAll(list);
					}
					myAdapter.setData(peopleBeans);
					// The empty notice appears only after a page-1 load that returns no rows.
					not_info.setVisibility(peopleBeans.size() == 0 ? View.VISIBLE : View.GONE);
					break;
				case INIT_GET_INVITES_PULLUP:
					List<RecommendPeopleBean> list1 = CommonJson.fromJson(result, RecommendPeopleDataJsonBean.class).getData().getResult();
					if (list1 == null || list1.size() == 0) {
						pageIndex--;
						Toast.makeText(this, "没有更多数据加载了", Toast.LENGTH_LONG).show();
					} else {
						peopleBeans.addAll(list1);
						myAdapter.setData(peopleBeans);
					}
					break;
				default:
					break;
				}
			} else if ("500".equals(status)) {
				// 例如 "该手机号已推荐"
				CommonJson<JobCollectionDataJsonBean> re = CommonJson.fromJson(result, JobCollectionDataJsonBean.class);
				// Parsed with JobCollectionDataJsonBean only to read data.result as text for the
				// toast.
				ToastUtil.showTost(re.getData().getResult());
			} else {
				// Any other status, or a missing one, gives the generic failure toast.
				ToastUtil.showTost("获取信息失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs for every response, including the add request.
			mPullRefreshScrollView.onRefreshComplete();
		}
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		// A failed add or page-1 load changes no page state; only a failed pull-up is rolled back.
		if (requestCode == INIT_GET_INVITES_PULLUP) {
			pageIndex--;
		}
		mPullRefreshScrollView.onRefreshComplete();
		Toast.makeText(this, "获取信息失败", Toast.LENGTH_LONG).show();
	}
}
