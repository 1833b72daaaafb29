/*
 * Shows the member's messages in a pull-to-refresh list, ten per page, and deletes one on long
 * press after a confirm dialog. Every server call goes through HttpUtils.doPost with a request
 * code, and one onSuccess/onFailure pair branches on that code. pageIndex is shared: a pull-up
 * raises it before requesting, an empty page or a failure lowers it back, and any page-1 load
 * resets it to 1. Pull-down, the first load and a successful delete all reload page 1, which
 * replaces the list.
 */
package com.seltenor.jobhunter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.seltenor.jobhunter.adapter.MessageListViewAdapter;
import com.seltenor.jobhunter.bean.MessageBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.JobCollectionDataJsonBean;
import com.seltenor.jobhunter.json.data.bean.MessageDataJsonBean;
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
 * 消息中心: 分页显示消息, 长按删除
 */
public class MessageCenterActivity extends BaseActivity implements HttpUtils.CallBack {

	private RelativeLayout ll_back;
	private TextView not_info;
	private PullToRefreshScrollView mPullRefreshScrollView;
	private MyListView myListView;
	private MessageListViewAdapter myAdapter;
	/**
	 * One list object is kept and handed to the adapter; loads clear or append to it rather than
	 * replace it.
	 */
	private List<MessageBean> messageBeans;

	private int pageIndex = 1;
	/**
	 * Request codes for the shared callbacks; pull-down also serves as the plain page-1 reload.
	 */
	private final int INIT_DELETE_MESSAGE = 0;
	private final int INIT_GET_MESSAGE_PULLUP = 1;
	private final int INIT_GET_MESSAGE_PULLDOWN = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_center);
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
		messageBeans = new ArrayList<MessageBean>();
		myAdapter = new MessageListViewAdapter(this);
		myAdapter.setData(messageBeans);
		myListView.setFocusable(false);
		myListView.setAdapter(myAdapter);
		myListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				CommonUtils.showCommDialog2(MessageCenterActivity.this, true, "提示", "确定删除这条消息?", "取消", "确定",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.tv_dialog_left:
									CommonUtils.cancelCommDialog2();
									break;
								case R.id.tv_dialog_right:
									CommonUtils.cancelCommDialog2();
									RequestParams params = new RequestParams();
									// position is the row that was long-pressed when the dialog
									// opened; its id is read only when "确定" is tapped.
									params.put("id", messageBeans.get(position).getId());
									HttpUtils.doPost(params, "/Member/DeleteMessage", INIT_DELETE_MESSAGE, MessageCenterActivity.this);
									break;
								default:
									break;
								}
							}
						}, "");
				// Returning true consumes the long press, so no ordinary item click follows it.
				return true;
			}
		});

		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (CommonUtils.isNetworkAvailable(MessageCenterActivity.this)) {
					loadMessages("1", INIT_GET_MESSAGE_PULLDOWN);
				} else {
					// With no network no request is sent, so the refresh spinner has to be stopped
					// here.
					mPullRefreshScrollView.onRefreshComplete();
					Toast.makeText(MessageCenterActivity.this, "当前网络不可用", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (CommonUtils.isNetworkAvailable(MessageCenterActivity.this)) {
					// pageIndex is raised before the request; e.g. from page 2 this asks for page
					// 3, and if page 3 comes back empty or fails, the callbacks lower it back to
					// 2.
					pageIndex++;
					loadMessages(String.valueOf(pageIndex), INIT_GET_MESSAGE_PULLUP);
				} else {
					mPullRefreshScrollView.onRefreshComplete();
					Toast.makeText(MessageCenterActivity.this, "当前网络不可用", Toast.LENGTH_LONG).show();
				}
			}
		});
		if (CommonUtils.isNetworkAvailable(this)) {
			loadMessages("1", INIT_GET_MESSAGE_PULLDOWN);
		} else {
			ToastUtil.showTost("当前网络异常");
		}
	}

	/**
	 * The page is sent as a string and pageSize is fixed at 10, so page n covers items 10(n-1)+1
	 * to 10n.
	 */
	private void loadMessages(String page, int requestCode) {
		RequestParams params = new RequestParams();
		params.put("pageIndex", page);
		params.put("pageSize", "10");
		HttpUtils.doPost(params, "/Member/GetMessages", requestCode, this);
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		try {
			String status = "";
			JSONObject jo = new JSONObject(result);
			if (jo.has("status")) {
				status = jo.getString("status");
			}
			// Any status other than "200", including a missing one (left as ""), shows a failure
			// toast and leaves the list untouched.
			if ("200".equals(status)) {
				switch (requestCode) {
				case INIT_DELETE_MESSAGE:
					CommonJson<JobCollectionDataJsonBean> re = CommonJson.fromJson(result, JobCollectionDataJsonBean.class);
					// Only a result of "true" counts as deleted; the list is then reloaded from
					// page 1 instead of the row being removed locally.
					if ("true".equals(re.getData().getResult())) {
						ToastUtil.showTost("删除成功");
						loadMessages("1", INIT_GET_MESSAGE_PULLDOWN);
					}
					break;
				case INIT_GET_MESSAGE_PULLDOWN:
					pageIndex = 1;
					messageBeans.clear();
					List<MessageBean> list = CommonJson.fromJson(result, MessageDataJsonBean.class).getData().getResult();
					if (list != null) {
						messageBeans.addAll(list);
					}
					myAdapter.setData(messageBeans);
					// The empty notice appears only after a page-1 load that returns no rows.
					not_info.setVisibility(messageBeans.size() == 0 ? View.VISIBLE : View.GONE);
					break;
				case INIT_GET_MESSAGE_PULLUP:
					List<MessageBean> list1 = CommonJson.fromJson(result, MessageDataJsonBean.class).getData().getResult();
					if (list1 == null || list1.size() == 0) {
						pageIndex--;
						Toast.makeText(this, "没有更多数据加载了", Toast.LENGTH_LONG).show();
					} else {
						messageBeans.addAll(list1);
						myAdapter.setData(messageBeans);
					}
					break;
				default:
					break;
				}
			} else {
				ToastUtil.showTost("获取信息失败");
			}
		} catch (Exception e) {
			// Parse errors are printed and swallowed; the finally block still stops the refresh
			// spinner for every response.
			e.printStackTrace();
		} finally {
			mPullRefreshScrollView.onRefreshComplete();
		}
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		// Only a pull-up moved pageIndex before its request, so only a failed pull-up is rolled
		// back.
		if (requestCode == INIT_GET_MESSAGE_PULLUP) {
			pageIndex--;
		}
		mPullRefreshScrollView.onRefreshComplete();
		Toast.makeText(this, "获取信息失败", Toast.LENGTH_LONG).show();
	}
}
