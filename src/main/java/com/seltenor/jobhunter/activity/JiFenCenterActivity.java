/*
 * Runs a points screen with two tabs: a product grid of exchange activities and a list of exchange
 * records. initView looks up the views, binds both adapters and the listeners, then loads page 1
 * of both tabs. Pull-down reloads page 1 and pull-up loads the next page, each only for the
 * selected tab. Every response comes back to onSuccess or onFailure, which branch on the request
 * code passed to HttpUtils.doPost. The two page counters are shared state: a pull-up moves one
 * forward before its request, and an empty page, a non-200 status or an error moves it back.
 */
package com.seltenor.jobhunter.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.seltenor.jobhunter.adapter.JifenDuihuanRecordsListAdapter;
import com.seltenor.jobhunter.adapter.JifenProductsAdapter;
import com.seltenor.jobhunter.bean.JifenDuihuanRecordBean;
import com.seltenor.jobhunter.bean.ProductBean;
import com.seltenor.jobhunter.fragment.TabPersonalCenterFragment;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.JifenDuihuanRecordDataJsonBean;
import com.seltenor.jobhunter.json.data.bean.PointActiveDataJsonBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.jobhunter.view.MyListView;
import com.seltenor.jobhunter.view.NoScrollGridView;
import com.seltenor.seltenor.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Passes itself to HttpUtils.doPost as the callback for all four requests and handles the back
 * row, the rules row and both tab rows as the click listener.
 */
public class JiFenCenterActivity extends BaseActivity implements HttpUtils.CallBack,
		View.OnClickListener {
	private JifenDuihuanRecordsListAdapter jifenDuihuanRecordsListAdapter;
	private JifenProductsAdapter jifenProductsAdapter;
	/**
	 * Bound to the records adapter in initView. A records pull-down that returns a result replaces
	 * this reference with the response's list, so later pull-ups append to that list instead.
	 */
	private List<JifenDuihuanRecordBean> jiRecordBeans;
	/**
	 * Bound to the grid adapter. The item click handler indexes this list by grid position, so it
	 * must be the same list the adapter shows; onSuccess keeps it in step by passing it to setData
	 * after each change.
	 */
	private List<ProductBean> ProductList;
	// 此flag用作切换各页面的标志
	public static String refreshflag = "";
	private TextView jifen;
	private ImageView img_duihuan_huodong;
	private ImageView img_duihuan_records;
	private TextView text_duihuan_huodong;
	private TextView text_duihuan_records;
	private ImageView img_huodong_not_start;
	private LinearLayout ll_duihuan_huodong;
	private LinearLayout ll_duihuan_records;
	private LinearLayout ll_jifenguize;
	private LinearLayout ll_duihuan_huodong_buju;
	private LinearLayout ll_duihuan_records_buju;
	/**
	 * Loaded in initView and used as the text colours of the selected tab (white) and the
	 * unselected tab (black).
	 */
	ColorStateList white;
	ColorStateList black;
	Resources resource;
	private RelativeLayout ll_back;
	PullToRefreshScrollView mPullRefreshScrollView;
	private MyListView listview;
	private NoScrollGridView gridview;
	/**
	 * Read from the "jifen" extra and shown until a pull-down returns a non-empty total point. It
	 * is not updated from responses, so ProductDetailActivity always receives the value from the
	 * intent.
	 */
	private String jifenStr;
	private TextView jifenyouxiaoqi;

	/**
	 * 积分活动请求的返回标记
	 */
	private final int INIT_JIFEN_PULLUP = 1;
	/**
	 * The request codes 1 to 4 are distinct so that one onSuccess/onFailure pair can tell the four
	 * requests apart.
	 */
	private final int INIT_JIFEN_PULLDOWN = 2;
	/**
	 * Last activities page loaded. The pull-up listener increments it before requesting, and an
	 * activities pull-down success resets it to 1. For example, after the first load it is 1 and a
	 * pull-up asks for page 2; if page 2 is empty it drops back to 1, so the next pull-up asks for
	 * page 2 again.
	 */
	private int pageIndex = 1;
	/**
	 * 积分兑换记录请求的返回标记
	 */
	private final int INIT_JIFEN_RECORDS_PULLUP = 3;
	private final int INIT_JIFEN_RECORDS_PULLDOWN = 4;
	/**
	 * Same scheme as pageIndex, for the records tab and its pull-up and pull-down requests.
	 */
	private int pageIndex2 = 1;
	/**
	 * 当前选中的页签："1" 兑换活动，"2" 兑换记录
	 */
	private String jifen_huodong_or_records_flag = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seltenor_activity_my_jifen);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			jifenStr = extras.getString("jifen");
		}
		// With the flag at "1", the onResume that follows onCreate does not start a second load on
		// top of the one in initView.
		refreshflag = "1";
		initView();
		// Must come after initView, because jifen is null until initView looks it up.
		jifen.setText(jifenStr);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// refreshflag 为 "2" 时重新加载数据
		if ("2".equals(refreshflag)) {
			// Reloads page 1 of both tabs only when refreshflag is "2"; otherwise resuming keeps
			// the lists as they are.
			if (CommonUtils.isNetworkAvailable(JiFenCenterActivity.this)) {
				pullDownloadJifenHuodongInfo();
				pullDownloadJifenRecordsInfo();
			} else {
				Toast.makeText(JiFenCenterActivity.this, "网络不可用~",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Sets the fragment's flag the same way as the ll_back click, then still passes the
			// key to super.
			TabPersonalCenterFragment.refreshflag = "3";
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initView() {
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		jifen = (TextView) findViewById(R.id.jifen);
		ll_jifenguize = (LinearLayout) findViewById(R.id.ll_jifenguize);
		ll_duihuan_huodong = (LinearLayout) findViewById(R.id.ll_duihuan_huodong);
		img_duihuan_huodong = (ImageView) findViewById(R.id.img_duihuan_huodong);
		text_duihuan_huodong = (TextView) findViewById(R.id.text_duihuan_huodong);
		ll_duihuan_records = (LinearLayout) findViewById(R.id.ll_duihuan_records);
		img_duihuan_records = (ImageView) findViewById(R.id.img_duihuan_records);
		text_duihuan_records = (TextView) findViewById(R.id.text_duihuan_records);
		jifenyouxiaoqi = (TextView) findViewById(R.id.jifenyouxiaoqi);
		ll_duihuan_huodong_buju = (LinearLayout) findViewById(R.id.ll_duihuan_huodong_buju);
		ll_duihuan_records_buju = (LinearLayout) findViewById(R.id.ll_duihuan_records_buju);
		resource = getBaseContext().getResources();
		white = resource.getColorStateList(R.color.white);
		black = resource.getColorStateList(R.color.black);
		img_huodong_not_start = (ImageView) findViewById(R.id.img_huodong_not_start);
		// 兑换活动
		gridview = (NoScrollGridView) findViewById(R.id.gridview);
		ProductList = new ArrayList<ProductBean>();
		jifenProductsAdapter = new JifenProductsAdapter(this);
		jifenProductsAdapter.setData(ProductList);
		gridview.setAdapter(jifenProductsAdapter);
		// 兑换记录
		listview = (MyListView) findViewById(R.id.listview);
		jiRecordBeans = new ArrayList<JifenDuihuanRecordBean>();
		jifenDuihuanRecordsListAdapter = new JifenDuihuanRecordsListAdapter(
				JiFenCenterActivity.this);
		jifenDuihuanRecordsListAdapter.setData(jiRecordBeans);
		listview.setAdapter(jifenDuihuanRecordsListAdapter);
		// 默认兑换活动选中
		ll_back.setOnClickListener(this);
		ll_jifenguize.setOnClickListener(this);
		ll_duihuan_huodong.setOnClickListener(this);
		ll_duihuan_records.setOnClickListener(this);
		// Draws the activities tab as selected, matching the initial tab flag "1"; this must stay
		// in sync with the "1" branch of onClick.
		ll_duihuan_huodong.setBackgroundResource(R.color.duihuan_selected);
		img_duihuan_huodong.setBackgroundResource(R.drawable.duihuan_select);
		text_duihuan_huodong.setTextColor(white);
		ll_duihuan_records.setBackgroundResource(R.color.white);
		img_duihuan_records
				.setBackgroundResource(R.drawable.duihuan_records_unselect);
		text_duihuan_records.setTextColor(black);
		ll_duihuan_huodong_buju.setVisibility(View.VISIBLE);
		ll_duihuan_records_buju.setVisibility(View.GONE);
		// Hidden until an activities pull-down reports a null or empty product list.
		img_huodong_not_start.setVisibility(View.GONE);
		gridview.setVisibility(View.VISIBLE);
		// 下拉刷新
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
					// 下拉
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						if (CommonUtils
								.isNetworkAvailable(JiFenCenterActivity.this)) {
							// Only the tab that is currently visible is reloaded; the other keeps
							// its loaded pages.
							if ("1".equals(jifen_huodong_or_records_flag)) {
								pullDownloadJifenHuodongInfo();
							} else if ("2"
									.equals(jifen_huodong_or_records_flag)) {
								pullDownloadJifenRecordsInfo();
							}
						} else {
							// No request is sent here, so no callback will arrive; the refresh
							// indicator has to be ended directly or it would keep spinning.
							mPullRefreshScrollView.onRefreshComplete();
							Toast.makeText(JiFenCenterActivity.this,
									"当前网络不可用", Toast.LENGTH_LONG).show();
						}
					}

					// 上拉
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						if (CommonUtils
								.isNetworkAvailable(JiFenCenterActivity.this)) {
							if ("1".equals(jifen_huodong_or_records_flag)) {
								// The counter is raised before the request so that
								// pullUploadJifenHuodongInfo sends the new page number; the
								// callbacks undo it if the page does not arrive.
								pageIndex++;
								pullUploadJifenHuodongInfo();
							} else if ("2"
									.equals(jifen_huodong_or_records_flag)) {
								pageIndex2++;
								pullUploadJifenRecordsInfo();
							}
						} else {
							mPullRefreshScrollView.onRefreshComplete();
							Toast.makeText(JiFenCenterActivity.this,
									"当前网络不可用", Toast.LENGTH_LONG).show();
						}
					}
				});
		// gridview 设置点击事件
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(JiFenCenterActivity.this,
						ProductDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("ProductId",
						ProductList.get(position).getId());
				bundle.putString("BusinessId",
						ProductList.get(position).getExchangeBusinessId());
				bundle.putString("jifenStr", jifenStr);
				intent.putExtras(bundle);
				JiFenCenterActivity.this.startActivity(intent);
			}
		});
		// Both tabs are loaded at start, so switching tabs later only changes visibility and never
		// needs a request.
		if (CommonUtils.isNetworkAvailable(JiFenCenterActivity.this)) {
			pullDownloadJifenHuodongInfo();
			pullDownloadJifenRecordsInfo();
		} else {
			Toast.makeText(JiFenCenterActivity.this, "网络不可用~",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			TabPersonalCenterFragment.refreshflag = "3";
			this.finish();
			break;
		case R.id.ll_jifenguize:
			Intent intent = new Intent(JiFenCenterActivity.this,
					JifenGuiZeActivity.class);
			JiFenCenterActivity.this.startActivity(intent);
			break;
		// 兑换活动
		case R.id.ll_duihuan_huodong:
			// Besides the styling, this flag decides which tab the pull listeners refresh or page.
			jifen_huodong_or_records_flag = "1";
			ll_duihuan_huodong.setBackgroundResource(R.color.duihuan_selected);
			img_duihuan_huodong.setBackgroundResource(R.drawable.duihuan_select);
			text_duihuan_huodong.setTextColor(white);
			ll_duihuan_records.setBackgroundResource(R.color.white);
			img_duihuan_records
					.setBackgroundResource(R.drawable.duihuan_records_unselect);
			text_duihuan_records.setTextColor(black);
			ll_duihuan_huodong_buju.setVisibility(View.VISIBLE);
			ll_duihuan_records_buju.setVisibility(View.GONE);
			break;
		// 兑换记录
		case R.id.ll_duihuan_records:
			jifen_huodong_or_records_flag = "2";
			ll_duihuan_huodong.setBackgroundResource(R.color.white);
			img_duihuan_huodong.setBackgroundResource(R.drawable.duihuan_unselect);
			text_duihuan_huodong.setTextColor(black);
			ll_duihuan_records.setBackgroundResource(R.color.duihuan_selected);
			img_duihuan_records
					.setBackgroundResource(R.drawable.duihuan_records_select);
			text_duihuan_records.setTextColor(white);
			ll_duihuan_huodong_buju.setVisibility(View.GONE);
			ll_duihuan_records_buju.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	// 下拉兑换记录列表
	private void pullDownloadJifenRecordsInfo() {
		RequestParams params = new RequestParams();
		// Pull-down always asks for page 1 with 5 items, and onSuccess replaces the records list
		// with the result.
		params.add("pageIndex", "1");
		params.add("pageSize", "5");
		HttpUtils.doPost(params, "/Member/GetActiveExchRecord", INIT_JIFEN_RECORDS_PULLDOWN,
				this);
	}

	// 上拉兑换记录列表
	private void pullUploadJifenRecordsInfo() {
		RequestParams params = new RequestParams();
		// pageIndex2 has already been incremented by the pull-up listener.
		params.add("pageIndex", String.valueOf(pageIndex2));
		params.add("pageSize", "5");
		HttpUtils.doPost(params, "/Member/GetActiveExchRecord", INIT_JIFEN_RECORDS_PULLUP,
				this);
	}

	// 下拉加载积分活动
	private void pullDownloadJifenHuodongInfo() {
		RequestParams params = new RequestParams();
		params.add("pageIndex", "1");
		params.add("pageSize", "5");
		HttpUtils.doPost(params, "/Member/GetPointActive", INIT_JIFEN_PULLDOWN,
				this);
	}

	// 上拉加载更多
	private void pullUploadJifenHuodongInfo() {
		RequestParams params = new RequestParams();
		// pageIndex has already been incremented by the pull-up listener.
		params.add("pageIndex", String.valueOf(pageIndex));
		params.add("pageSize", "5");
		HttpUtils.doPost(params, "/Member/GetPointActive", INIT_JIFEN_PULLUP,
				this);
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		try {
			String status = "";
			JSONObject jsonObject = new JSONObject(result);
			// If "status" is missing the value stays "", which is handled as a failure like any
			// status other than "200".
			if (jsonObject.has("status")) {
				status = jsonObject.getString("status");
			}
			if ("200".equals(status)) {
				switch (requestCode) {
				// 上拉加载更多，下拉刷新
				case INIT_JIFEN_PULLUP:

					CommonJson<PointActiveDataJsonBean> pointActiveJson2 = CommonJson
							.fromJson(result, PointActiveDataJsonBean.class);
					// An empty page on pull-up means there are no more items: the current list is
					// left unchanged and the page number goes back.
					if (pointActiveJson2.getData().getResult().getProductList() != null
							&& pointActiveJson2.getData().getResult()
									.getProductList().size() == 0) {
						pageIndex--;
						mPullRefreshScrollView.onRefreshComplete();
						Toast.makeText(JiFenCenterActivity.this, "没有更多兑换活动了",
								Toast.LENGTH_LONG).show();
					} else {
						// A non-empty page is appended after the pages already shown, and the
						// grown list is handed back to the adapter.
						ProductList.addAll(pointActiveJson2.getData()
								.getResult().getProductList());

						jifenProductsAdapter.setData(ProductList);
						gridview.setFocusable(false);
					}

					break;
				case INIT_JIFEN_PULLDOWN:
					// A pull-down always restarts paging from page 1, even when the response has
					// no products.
					pageIndex = 1;
					ProductList.clear();
					CommonJson<PointActiveDataJsonBean> pointActiveJson = CommonJson
							.fromJson(result, PointActiveDataJsonBean.class);
					if (pointActiveJson.getData().getResult() != null) {

						// The total point and the end date each overwrite the header only when
						// present and non-empty; otherwise the earlier text stays.
						if (pointActiveJson.getData().getResult()
								.getTotalPoint() != null
								&& pointActiveJson.getData().getResult()
										.getTotalPoint().length() > 0) {
							jifen.setText(pointActiveJson.getData().getResult()
									.getTotalPoint());
						}
						if (pointActiveJson.getData().getResult().getEndDate() != null
								&& pointActiveJson.getData().getResult()
										.getEndDate().length() > 0) {
							jifenyouxiaoqi.setText(pointActiveJson.getData()
									.getResult().getEndDate());
						}

						if (pointActiveJson.getData().getResult()
								.getProductList() != null
								&& pointActiveJson.getData().getResult()
										.getProductList().size() > 0) {

							// The field now refers to the response's own list, so later pull-ups
							// append to it and the click handler indexes it.
							ProductList = pointActiveJson.getData().getResult()
									.getProductList();
							jifenProductsAdapter.setData(ProductList);
							gridview.setFocusable(false);
							img_huodong_not_start.setVisibility(View.GONE);
							gridview.setVisibility(View.VISIBLE);
						} else {
							// An empty or missing product list shows the not-started image in
							// place of the grid.
							img_huodong_not_start
									.setVisibility(View.VISIBLE);
							gridview.setVisibility(View.GONE);
						}
					} else {
						// A null result is handled like an empty product list.
						img_huodong_not_start.setVisibility(View.VISIBLE);
						gridview.setVisibility(View.GONE);
					}

					break;
				case INIT_JIFEN_RECORDS_PULLUP:
					CommonJson<JifenDuihuanRecordDataJsonBean> duihuanRecordResult = CommonJson
							.fromJson(result,
									JifenDuihuanRecordDataJsonBean.class);
					// A non-null, empty page means no more records: the page number goes back and
					// the shown list is left unchanged.
					if (duihuanRecordResult.getData().getResult() != null
							&& duihuanRecordResult.getData().getResult()
									.size() == 0) {
						pageIndex2--;
						mPullRefreshScrollView.onRefreshComplete();
						Toast.makeText(JiFenCenterActivity.this, "没有更多兑换记录了~",
								Toast.LENGTH_LONG).show();
					} else {
						// Appends the new page to whichever list the last records pull-down
						// installed.
						jiRecordBeans.addAll(duihuanRecordResult.getData()
								.getResult());
						jifenDuihuanRecordsListAdapter
								.setData(jiRecordBeans);
						listview.setFocusable(false);
					}

					break;
				case INIT_JIFEN_RECORDS_PULLDOWN:
					// Resets paging and clears the list before parsing; the list is replaced only
					// when the result is non-null.
					pageIndex2 = 1;
					jiRecordBeans.clear();
					CommonJson<JifenDuihuanRecordDataJsonBean> duihuanRecordsJson = CommonJson
							.fromJson(result,
									JifenDuihuanRecordDataJsonBean.class);
					if (duihuanRecordsJson.getData().getResult() != null) {
						jiRecordBeans = duihuanRecordsJson.getData()
								.getResult();
						jifenDuihuanRecordsListAdapter
								.setData(jiRecordBeans);
						listview.setFocusable(false);
					}
					break;
				default:
					break;
				}
			} else {
				// A non-200 status undoes a pull-up's page increment so that the same page is
				// asked for next time; pull-downs need no rollback.
				ToastUtil.showTost("获取信息失败");
				if (requestCode == INIT_JIFEN_PULLUP) {
					pageIndex--;
				} else if (requestCode == INIT_JIFEN_RECORDS_PULLUP) {
					pageIndex2--;
				}
			}

		} catch (Exception e) {
			// JSON or parsing errors, including a missing data object, end here with the same page
			// rollback as a non-200 status.
			e.printStackTrace();
			ToastUtil.showTost("获取信息失败");
			if (requestCode == INIT_JIFEN_PULLUP) {
				pageIndex--;
			} else if (requestCode == INIT_JIFEN_RECORDS_PULLUP) {
				pageIndex2--;
			}
		} finally {
			// Runs for every outcome of onSuccess, so the refresh indicator is always ended.
			mPullRefreshScrollView.onRefreshComplete();
		}

	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		// Any failure ends the refresh, and a failed pull-up gives its page number back.
		Toast.makeText(JiFenCenterActivity.this, "获取信息失败，请检查下网络或者联系管理人员",
				Toast.LENGTH_LONG).show();
		mPullRefreshScrollView.onRefreshComplete();
		if (requestCode == INIT_JIFEN_PULLUP) {
			pageIndex--;
		} else if (requestCode == INIT_JIFEN_RECORDS_PULLUP) {
			pageIndex2--;
		}
	}
}
