/*
 * Shows a pull-to-refresh list of news items, fetched page by page from /System/News. onCreate
 * binds an adapter to the shared nItemBeans list and requests the first page, and each pull from
 * the top raises pageIndex and requests the next page. Responses arrive through the
 * HttpUtils.CallBack methods. These append the page, re-sort the whole list by update time and
 * hand it back to the adapter, or step pageIndex back when a later page is empty or the request
 * fails.
 */
package com.seltenor.jobhunter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seltenor.jobhunter.adapter.NewsItemAdapter;
import com.seltenor.jobhunter.bean.NewsItemBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.NewsSheQuJsonDataBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.seltenor.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述:新闻界面
 */
public class NewsActivity extends BaseActivity implements HttpUtils.CallBack {
	private RelativeLayout ll_back;
	private TextView title;
	private PullToRefreshListView myListView;
	private NewsItemAdapter itemAdapter;
	private List<NewsItemBean> nItemBeans;// 存放新闻对象
	/**
	 * Page number sent with the next request. It starts at 1, goes up by one before each pull-down
	 * request, and goes back down by one when that page comes back empty or fails.
	 */
	private int pageIndex = 1;// 表格第几页刷新
	/**
	 * Request code passed to HttpUtils.doPost and matched in onSuccess to tell which request a
	 * response belongs to.
	 */
	private final int INIT_GET_MESSAGE_PULLDOWN = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seltenor_activity_news);
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		title = (TextView) findViewById(R.id.title);
		title.setText("新闻资讯");
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
		myListView = (PullToRefreshListView) findViewById(R.id.m_listView);
		nItemBeans = new ArrayList<NewsItemBean>();
		itemAdapter = new NewsItemAdapter(this);
		// The adapter gets the same list instance that onSuccess later appends to and passes back
		// through setData.
		itemAdapter.setData(nItemBeans);
		myListView.setAdapter(itemAdapter);
		myListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 拉到头刷新
		myListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (CommonUtils.isNetworkAvailable(NewsActivity.this)) {

					// Raised before the request, so the first pull asks for page 2, since onCreate
					// already asked for page 1; the callbacks step it back when that page is empty
					// or fails.
					pageIndex++;
					pullDownloadMessageInfo();
				} else {
					// No request is made on this path, so no callback will stop the refresh
					// header; it is stopped here.
					myListView.onRefreshComplete();
					Toast.makeText(NewsActivity.this, "当前网络不可用", Toast.LENGTH_LONG).show();
				}
			}
		});
		if (CommonUtils.isNetworkAvailable(this)) {

			pullDownloadMessageInfo();
		} else
			ToastUtil.showTost("当前网络异常");
	}

	/**
	 * 加载新闻资讯列表
	 */
	private void pullDownloadMessageInfo() {
		RequestParams params = new RequestParams();
		params.put("pageIndex", String.valueOf(pageIndex)); // 页码
		// Each page holds at most two items.
		params.put("pageSize", "2"); // 表格行数
		HttpUtils.doPost(params, "/System/News", INIT_GET_MESSAGE_PULLDOWN, this);
	}

	/**
	 * 获取成功之后 执行
	 */
	@Override
	public void onSuccess(int requestCode, String result) {
		try {
			String status = "";
			JSONObject jo = new JSONObject(result);
			if (jo.has("status")) {
				status = jo.getString("status");
			}
			// The status is compared as a string; a missing status key leaves it empty and falls
			// to the failure branch.
			if ("200".equals(status)) {
				switch (requestCode) {
				case INIT_GET_MESSAGE_PULLDOWN:
					sortClass sort = new sortClass();
					CommonJson<NewsSheQuJsonDataBean> re = CommonJson
							.fromJson(result, NewsSheQuJsonDataBean.class);
					// Page 1 is appended whenever its news array is present, even if empty; a
					// later page must also hold at least one item, otherwise pageIndex is stepped
					// back so the next pull asks for the same page number again.
					if (pageIndex == 1) {
						if (re.getData().getResult().getNewsAppData() != null) {

							nItemBeans.addAll(re.getData().getResult()
									.getNewsAppData());// 把新闻的第一页数据添加到 内容对象集合中
							// The whole accumulated list is re-sorted after each append, so items
							// from different pages are interleaved by update time rather than kept
							// in page order.
							Collections.sort(nItemBeans, sort);
							itemAdapter.setData(nItemBeans);
						}
					} else {
						if (re.getData().getResult().getNewsAppData() != null
								&& (re.getData().getResult().getNewsAppData() == null
										|| re.getData().getResult()
												.getNewsAppData().size() != 0)) {

							nItemBeans.addAll(re.getData().getResult()
									.getNewsAppData());// 把新闻的数据添加到 内容对象集合中
							Collections.sort(nItemBeans, sort);
							itemAdapter.setData(nItemBeans);
						} else {
							pageIndex--;// 没有更多数据时 换页-1
							myListView.onRefreshComplete();
							Toast.makeText(NewsActivity.this,
									"没有更多数据加载了", Toast.LENGTH_LONG).show();
						}
					}
					break;
				default:
					break;
				}
			} else {
				ToastUtil.showTost("获取信息失败");
				if (pageIndex > 1) {
					pageIndex--;// 拉取失败 换页-1
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showTost("获取信息失败");
			if (pageIndex > 1) {
				pageIndex--;// 拉取失败 换页-1
			}
		} finally {
			// Runs on every path, exceptions included, so the refresh header is stopped after
			// every successful callback.
			myListView.onRefreshComplete();
		}
	}

	/**
	 * Orders items by the updatedOn value of each item's head, using that value's compareTo, so
	 * Collections.sort leaves the list in ascending order of it.
	 */
	public class sortClass implements Comparator {

		@Override
		public int compare(Object o1, Object o2) {
			NewsItemBean item1 = (NewsItemBean) o1;
			NewsItemBean item2 = (NewsItemBean) o2;

			return item1.getHead().getUpdatedOn()
					.compareTo(item2.getHead().getUpdatedOn());
		}
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		myListView.onRefreshComplete();
		// Page 1 is never stepped back, so pageIndex stays at 1 or above.
		if (pageIndex > 1) {
			pageIndex--;// 拉取失败 换页-1
		}
	}

}
