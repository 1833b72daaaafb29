/*
 * Shows part-time jobs ten per page: pull-down reloads page 1 and pull-up appends the next page.
 * Every request carries the page, every entry of the static filter map params1 and the static type
 * code. onCreate resets these statics, which other screens then write. onResume reloads page 1
 * when flag says something changed, then puts flag back to "1". Tapping a row opens its detail by
 * id.
 */
package com.seltenor.jobhunter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.seltenor.jobhunter.adapter.JianzhiListItenmAdapter;
import com.seltenor.jobhunter.bean.PartTimeJobBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.PartTimeJobDataJsonBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.jobhunter.view.MyListView;
import com.seltenor.seltenor.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 兼职列表: 按兼职类型和筛选条件分页加载, 可进入发布、筛选和详情页面
 */
public class JianzhiListlActivity extends BaseActivity implements HttpUtils.CallBack, View.OnClickListener {

	/** 筛选条件, 由兼职筛选页面写入, 请求列表时全部带上 */
	public static Map<String, String> params1 = new HashMap<String, String>();

	/**
	 * 其它页面返回时的标识: 0 选了兼职类型, 1 返回不刷新, 2 发布成功, 3 报名成功, 4 筛选完成;
	 * 0/2/3/4 在onResume中重新加载第一页
	 */
	public static String flag = "1";

	/** 兼职类型(从类型选择页面返回) */
	public static String jianzhi_type_code = "";
	/**
	 * This label is shown in tv_jianzhi_type when flag is "0".
	 */
	public static String jianzhi_type_description = "";

	/** 已填写的筛选条件字母(a名称 c按周 d按日期 e时间 f结算 g联系人 h电话), 筛选页面据此恢复 */
	public static String shaixuanTJ = "";

	private RelativeLayout ll_back, rl_fabu, rl_jianzhi_type, rl_shaixuan;
	private TextView tv_jianzhi_type, not_info;
	private PullToRefreshScrollView mPullRefreshScrollView;
	private MyListView myListView;
	private JianzhiListItenmAdapter jAdapter;
	private List<PartTimeJobBean> jobBeans;

	/**
	 * The page last requested by pull-up; a successful pull-down resets it to 1.
	 */
	private int pageIndex = 1;
	private final int INIT_GET_JIANZHI_PULLUP = 1;
	private final int INIT_GET_JIANZHI_PULLDOWN = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jianzhi_list);
		// 每次进入都从不限类型、无筛选条件开始
		flag = "1";
		params1.clear();
		shaixuanTJ = "";
		jianzhi_type_code = "";
		jianzhi_type_description = "";
		// The views must exist before the first load, because its response touches not_info and
		// the list.
		initView();
		if (CommonUtils.isNetworkAvailable(this)) {
			pullDownloadJianzhiInfo();
		} else {
			ToastUtil.showTost("当前网络异常");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Flag "1" means there is nothing to reload, so returning with it leaves the list as it
		// was.
		if ("0".equals(flag) || "2".equals(flag) || "3".equals(flag) || "4".equals(flag)) {
			if ("0".equals(flag)) {
				tv_jianzhi_type.setText(jianzhi_type_description);
			}
			// Reset before loading, so the next resume does not reload again unless another screen
			// sets the flag.
			flag = "1";
			if (CommonUtils.isNetworkAvailable(this)) {
				pullDownloadJianzhiInfo();
			} else {
				ToastUtil.showTost("当前网络异常");
			}
		}
	}

	private void initView() {
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		rl_fabu = (RelativeLayout) findViewById(R.id.rl_fabu);
		rl_jianzhi_type = (RelativeLayout) findViewById(R.id.rl_jianzhi_type);
		rl_shaixuan = (RelativeLayout) findViewById(R.id.rl_shaixuan);
		tv_jianzhi_type = (TextView) findViewById(R.id.tv_jianzhi_type);
		not_info = (TextView) findViewById(R.id.not_info);
		not_info.setVisibility(View.GONE);
		ll_back.setOnClickListener(this);
		rl_fabu.setOnClickListener(this);
		rl_jianzhi_type.setOnClickListener(this);
		rl_shaixuan.setOnClickListener(this);

		myListView = (MyListView) findViewById(R.id.listview);
		jobBeans = new ArrayList<PartTimeJobBean>();
		jAdapter = new JianzhiListItenmAdapter(this);
		jAdapter.setData(jobBeans);
		myListView.setFocusable(false);
		myListView.setAdapter(jAdapter);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(JianzhiListlActivity.this, JianzhiJobDetailActivity.class);
				Bundle b = new Bundle();
				// position indexes jobBeans directly because the adapter was given this same list.
				b.putString("id", jobBeans.get(position).getId());
				intent.putExtras(b);
				startActivity(intent);
			}
		});

		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// BOTH enables pull-down and pull-up, and each reaches its own callback below.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (CommonUtils.isNetworkAvailable(JianzhiListlActivity.this)) {
					pullDownloadJianzhiInfo();
				} else {
					mPullRefreshScrollView.onRefreshComplete();
					Toast.makeText(JianzhiListlActivity.this, "当前网络不可用", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (CommonUtils.isNetworkAvailable(JianzhiListlActivity.this)) {
					// Advanced before the request; onSuccess with an empty page, or onFailure,
					// rolls it back.
					pageIndex++;
					loadJianzhiInfo(String.valueOf(pageIndex), INIT_GET_JIANZHI_PULLUP);
				} else {
					mPullRefreshScrollView.onRefreshComplete();
					Toast.makeText(JianzhiListlActivity.this, "当前网络不可用", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.rl_fabu:// 发布兼职
			startActivity(new Intent(this, JianzhiFabuActivity.class));
			break;
		case R.id.rl_jianzhi_type:// 兼职类型
			// Opens the code list for the PartTimeJobType category; per the flag rules above, a
			// chosen type comes back through the static type fields with flag "0".
			Intent i = new Intent(this, JobSearchCodeCategoryActivity.class);
			Bundle b = new Bundle();
			b.putString("CodeCategory", "PartTimeJobType");
			b.putString("CodefromWhichActivityflag", "1");
			i.putExtras(b);
			startActivity(i);
			break;
		case R.id.rl_shaixuan:// 筛选
			startActivity(new Intent(this, JianzhiShaixuanActivity.class));
			break;
		default:
			break;
		}
	}

	private void pullDownloadJianzhiInfo() {
		// Pull-down always asks for page 1, and pageIndex itself is reset only when that response
		// succeeds.
		loadJianzhiInfo("1", INIT_GET_JIANZHI_PULLDOWN);
	}

	/**
	 * 请求兼职列表: 页码 + 筛选条件 + 兼职类型
	 */
	private void loadJianzhiInfo(String page, int requestCode) {
		RequestParams params = new RequestParams();
		params.put("pageIndex", page);
		params.put("pageSize", "10");
		// Each stored filter entry is sent as its own request parameter; with no filters set, only
		// page, size and type are sent.
		for (Map.Entry<String, String> entry : params1.entrySet()) {
			params.put(entry.getKey(), entry.getValue());
		}
		// Always sent; "" means no type restriction.
		params.put("PartTimeCode", jianzhi_type_code);
		HttpUtils.doPost(params, "/PartTimeJob/GetPartTimeJobList", requestCode, this);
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
				CommonJson<PartTimeJobDataJsonBean> re = CommonJson.fromJson(result, PartTimeJobDataJsonBean.class);
				List<PartTimeJobBean> list = re.getData().getResult().getPartTimeJobDataList();
				switch (requestCode) {
				case INIT_GET_JIANZHI_PULLDOWN:
					// Example: after pages 1 to 3 were appended, a successful pull-down sets
					// pageIndex to 1 and replaces all rows with page 1.
					pageIndex = 1;
					jobBeans.clear();
					if (list != null) {
						jobBeans.addAll(list);
					}
					jAdapter.setData(jobBeans);
					// not_info appears only when page 1 has no rows, and it hides again once rows
					// arrive.
					not_info.setVisibility(jobBeans.size() == 0 ? View.VISIBLE : View.GONE);
					break;
				case INIT_GET_JIANZHI_PULLUP:
					if (list == null || list.size() == 0) {
						// An empty next page undoes the increment, so pulling again requests the
						// same page.
						pageIndex--;
						Toast.makeText(this, "没有更多数据加载了", Toast.LENGTH_LONG).show();
					} else {
						jobBeans.addAll(list);
						jAdapter.setData(jobBeans);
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
			// The finally block ends the pull indicator on success, on any other status and when
			// parsing throws.
			mPullRefreshScrollView.onRefreshComplete();
		}
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		// Only the pull-up path advanced pageIndex before its request.
		if (requestCode == INIT_GET_JIANZHI_PULLUP) {
			pageIndex--;
		}
		mPullRefreshScrollView.onRefreshComplete();
		Toast.makeText(this, "获取信息失败", Toast.LENGTH_LONG).show();
	}
}
