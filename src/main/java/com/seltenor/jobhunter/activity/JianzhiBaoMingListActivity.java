/*
 * Shows the people registered for one part-time job, whose id comes from the intent extra "id", as
 * a paged list that is fetched from the server five records at a time. Pull-down and the first
 * load ask for page 1 and replace the list. Pull-up asks for the next page and appends to it. A
 * long press asks for confirmation and then deletes the chosen record. All three requests return
 * through onSuccess or onFailure, which tell them apart by request code and share pageIndex,
 * paDataBeans and currPosition. The ListView sits inside a pull-to-refresh ScrollView, so its
 * height is set by hand to the sum of its rows after every data change.
 */
package com.seltenor.jobhunter.activity;

import android.os.Bundle;
import android.view.View;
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
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.seltenor.jobhunter.adapter.JianzhiBaomingListItemAdapter;
import com.seltenor.jobhunter.bean.PartTimeRegistrationDataBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.JobCollectionDataJsonBean;
import com.seltenor.jobhunter.json.data.bean.PartTimeRegistrationDataJsonBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.seltenor.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JianzhiBaoMingListActivity extends BaseActivity implements HttpUtils.CallBack, View.OnClickListener {
	private JianzhiBaomingListItemAdapter jAdapter;
	private RelativeLayout ll_back;
	private RelativeLayout rl_content;
	private ListView myListView;
	private TextView title;
	private TextView tv_total;
	private LinearLayout ll_loading;
	private LinearLayout ll_network_unavailable;
	private RelativeLayout rl_network_loading;
	
	/**
	 * Stays null when the intent has no extras, and is sent as it is with every list request.
	 */
	private String PartTimeJobId;
	
	/**
	 * The page last asked for by a pull-up. It is 1 after the first load or a successful
	 * pull-down.
	 */
	private int pageIndex = 1;
	/**
	 * Request codes passed to HttpUtils.doPost. They come back in onSuccess and onFailure to
	 * choose the branch that handles the reply.
	 */
	private final int INIT_GET_MESSAGE_PULLUP = 1;
	private final int INIT_GET_MESSAGE_PULLDOWN = 2;
	private final int INIT_GET_MESSAGE_DELETE = 3;
	PullToRefreshScrollView mPullRefreshScrollView;
	/**
	 * Backs the adapter. A pull-down replaces it with the server's own list object, a pull-up
	 * appends to it, and a delete made after a pull-up removes one row from it.
	 */
	private List<PartTimeRegistrationDataBean> paDataBeans;
	/**
	 * Index of the row chosen for deletion, read when the delete reply arrives to drop that row
	 * locally.
	 */
	private int currPosition;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seltenor_jianzhi_baoming_list);
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			PartTimeJobId = bundle.getString("id");
		}
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
		//加载失败
		ll_network_unavailable = (LinearLayout) findViewById(R.id.ll_network_unavailable);
		//加载中
		rl_network_loading = (RelativeLayout) findViewById(R.id.rl_network_loading);
		rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		myListView = (ListView) findViewById(R.id.listview);
		title = (TextView) findViewById(R.id.title);
		tv_total = (TextView) findViewById(R.id.tv_total);
		ll_back.setOnClickListener(this);
		title.setText("报名人员列表");
		ll_loading.setVisibility(View.VISIBLE);
		ll_network_unavailable.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.VISIBLE);
		rl_content.setVisibility(View.GONE);
		paDataBeans = new ArrayList<PartTimeRegistrationDataBean>();
		jAdapter = new JianzhiBaomingListItemAdapter(this);
		jAdapter.setData(paDataBeans);
		myListView.setFocusable(false);//使ListView不要聚焦，使由于原来ScrollView滑动时会遇到ListView屏蔽滑动事件
		myListView.setAdapter(jAdapter);
		// The list is still empty here, so the height comes out as 0. It is worked out again after
		// each load.
		setListViewHeightBasedOnChildren(myListView);
		myListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				CommonUtils.showCommDialog2(JianzhiBaoMingListActivity.this, true, "提示", "确定'删除'这条报名记录?", "取消", "确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						switch(v.getId()){
						case R.id.tv_dialog_left:
							CommonUtils.cancelCommDialog2();
							break;
						case R.id.tv_dialog_right:
							CommonUtils.cancelCommDialog2();
							// The id is read from paDataBeans at the long-pressed position, and
							// currPosition keeps that position for the local removal in the delete
							// reply.
							deleteJianzhiBaomingRecord(paDataBeans.get(position).getId());
							currPosition = position;
							break;
						}
					}
				},"");
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// BOTH turns on both gestures: pulling down calls onPullDownToRefresh and pulling up calls
		// onPullUpToRefresh.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				if(CommonUtils.isNetworkAvailable(JianzhiBaoMingListActivity.this)){
					pullDownloadMessageInfo();
				}else{
					mPullRefreshScrollView.onRefreshComplete();
					Toast.makeText(JianzhiBaoMingListActivity.this, "当前网络不可用", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				if(CommonUtils.isNetworkAvailable(JianzhiBaoMingListActivity.this)){
					// The page number goes up before the request is sent, so pullUploadMessageInfo
					// sends the new page. A failed or empty pull-up takes it back down, and a
					// successful pull-down sets it back to 1.
					pageIndex++;
					pullUploadMessageInfo();
				}else{
					mPullRefreshScrollView.onRefreshComplete();
					Toast.makeText(JianzhiBaoMingListActivity.this, "当前网络不可用", Toast.LENGTH_LONG).show();
				}
			}
		});
		// The first load uses the pull-down request, so it also resets pageIndex to 1 when it
		// succeeds. With no network, only the "unavailable" panel is shown.
		if(CommonUtils.isNetworkAvailable(this)){
			//获取数据并填充
			pullDownloadMessageInfo();
		}else{
			ll_loading.setVisibility(View.GONE);
			ll_network_unavailable.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 设置listview高度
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
			// Both measure specs are 0, which is MeasureSpec.UNSPECIFIED with size 0, so each row
			// reports its natural height.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Rows plus the dividers between them. For example, 3 rows of 100px with a 2px divider
		// give 2*2+300 = 304px, and no rows give 0.
		params.height = listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1) + totalHeight;

		listView.setLayoutParams(params);
	}

	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_back:
			finish();
			break;
		}
	}
	
	/**
	 * 初次加载或下拉加载时请求数据
	 */
	private void pullDownloadMessageInfo(){
		RequestParams params = new RequestParams();
		params.put("PartTimeJobId", PartTimeJobId);
		// Always page 1 with size 5. pageIndex itself is only reset when the reply succeeds.
		params.put("pageIndex", "1");
		params.put("pageSize", "5");
		HttpUtils.doPost(params, "/PartTimeJob/GetPartTimeRegistrationList",INIT_GET_MESSAGE_PULLDOWN, this);
	}
	
	/**
	 * 上拉加载时请求数据
	 */
	public void pullUploadMessageInfo(){
		RequestParams params = new RequestParams();
		params.put("PartTimeJobId", PartTimeJobId);
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", "5");
		HttpUtils.doPost(params, "/PartTimeJob/GetPartTimeRegistrationList",INIT_GET_MESSAGE_PULLUP, this);
	}
	
	/**
	 * 删除报名记录
	 * @param id
	 */
	private void deleteJianzhiBaomingRecord(String id) {
		RequestParams params = new RequestParams();
		params.add("Id", id);
		HttpUtils.doPost(params, "/PartTimeJob/DelPartTimeRegistration",INIT_GET_MESSAGE_DELETE, this);
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		// The top-level "status" must be the string "200". A missing or different status goes to
		// the else branch as a failure.
		try {			
			String status = "";
			JSONObject jsonObject = new JSONObject(result);
			if(jsonObject.has("status")){
				status = jsonObject.getString("status");
			}
			if("200".equals(status)){
				switch(requestCode){
				case INIT_GET_MESSAGE_PULLUP:
					// A null list changes nothing here. An empty list takes back the page number
					// that onPullUpToRefresh added. Any other list is appended.
					CommonJson<PartTimeRegistrationDataJsonBean> commonJson1 = CommonJson.fromJson(result, PartTimeRegistrationDataJsonBean.class);
					//commonJson1.getData().getResult() : 刷新的数据
					//paDataBeans : list中原来的数据
					if(commonJson1.getData().getResult().getPartTimeRegistrationDataList()!=null){
						//分页加载：先判断刷新的列表数据size为否为0，如果不为0，则刷新；如果为0，则提示“没有更多数据加载了”
						if(commonJson1.getData().getResult().getPartTimeRegistrationDataList()!=null
								&&commonJson1.getData().getResult().getPartTimeRegistrationDataList().size()==0){
							pageIndex--;
							Toast.makeText(this, "没有更多数据加载了", Toast.LENGTH_LONG).show();
						}else{
							paDataBeans.addAll(commonJson1.getData().getResult().getPartTimeRegistrationDataList());
							//通知适配器刷新list
							jAdapter.setData(paDataBeans);
							myListView.setFocusable(false);//使ListView不要聚焦，使由于原来ScrollView滑动时会遇到ListView屏蔽滑动事件
							setListViewHeightBasedOnChildren(myListView);
						}
					}
					if(commonJson1.getData().getResult().getTotalCount()!=null){
						// The total is shown as the server's text and is later parsed as an int by
						// the delete branch.
						tv_total.setText(commonJson1.getData().getResult().getTotalCount());
					}
					break;
				case INIT_GET_MESSAGE_PULLDOWN:				
					// The old rows are cleared before parsing, so a reply with a null list leaves
					// the screen empty.
					pageIndex = 1;
					paDataBeans.clear();
					CommonJson<PartTimeRegistrationDataJsonBean> commonJson2 = CommonJson.fromJson(result, PartTimeRegistrationDataJsonBean.class);
					if(commonJson2.getData().getResult().getPartTimeRegistrationDataList()!=null
							&&commonJson2.getData().getResult().getPartTimeRegistrationDataList().size()>0){
						// From here on paDataBeans is the parsed list itself, so later pull-ups
						// append into it.
						paDataBeans= commonJson2.getData().getResult().getPartTimeRegistrationDataList();
						//通知适配器刷新list
						jAdapter.setData(paDataBeans);
						myListView.setFocusable(false);//使ListView不要聚焦，使由于原来ScrollView滑动时会遇到ListView屏蔽滑动事件
						setListViewHeightBasedOnChildren(myListView);
					}else{
						// A missing list (null) keeps the paDataBeans cleared above.
						if(commonJson2.getData().getResult().getPartTimeRegistrationDataList()!=null){
							paDataBeans = commonJson2.getData().getResult().getPartTimeRegistrationDataList();
						}
						//通知适配器刷新list
						jAdapter.setData(paDataBeans);
						myListView.setFocusable(false);//使ListView不要聚焦，使由于原来ScrollView滑动时会遇到ListView屏蔽滑动事件
						setListViewHeightBasedOnChildren(myListView);
					}
					if(commonJson2.getData().getResult().getTotalCount()!=null){
						tv_total.setText(commonJson2.getData().getResult().getTotalCount());
					}
					break;
				case INIT_GET_MESSAGE_DELETE:
					// The delete reply's result is shown as a toast whatever it says, and the list
					// is then refreshed either way.
					CommonJson<JobCollectionDataJsonBean> commonJson3 = CommonJson.fromJson(result, JobCollectionDataJsonBean.class);
					//操作是否成功
					ToastUtil.showTost(commonJson3.getData().getResult());
					// With only page 1 loaded, the list is simply fetched again. After pull-ups a
					// reload would drop the later pages, so the row is removed locally and the
					// total is lowered instead.
					if(pageIndex==1){
						//初次加载或下拉加载
						pullDownloadMessageInfo();
					}else{
						//上拉加载时
						String total = tv_total.getText().toString();
						if(!total.equals("")){
							// For example "12" becomes "11", and "0" stays "0". Text that is not a
							// number throws here and lands in the catch block.
							int total_int = Integer.parseInt(total);
							if(total_int==0){
								tv_total.setText("0");
							}else{
								total_int--;
								tv_total.setText(String.valueOf(total_int));
							}
						}
						//刷新列表
						paDataBeans.remove(currPosition);
						//通知适配器刷新list
						jAdapter.setData(paDataBeans);
						myListView.setFocusable(false);//使ListView不要聚焦，使由于原来ScrollView滑动时会遇到ListView屏蔽滑动事件
						setListViewHeightBasedOnChildren(myListView);
					}
					break;
				}
		}else{
			// A non-200 pull-up takes back its page number so the same page is asked for again
			// next time.
			if(requestCode == INIT_GET_MESSAGE_PULLUP){
				pageIndex--;
			}
			ToastUtil.showTost("获取信息失败");
		}
	}
	catch(Exception e){
		// A parse or null error during a pull-up also takes back the page number. Other requests
		// just log the error.
		if(requestCode == INIT_GET_MESSAGE_PULLUP){
			pageIndex--;
		}
		e.printStackTrace();
	}finally{
		// Runs on success, bad status and exception alike, so the refresh indicator always stops
		// and the content replaces the loading panel.
		mPullRefreshScrollView.onRefreshComplete();
		ll_loading.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.GONE);
		rl_content.setVisibility(View.VISIBLE);
	}
		
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		// A failed request only clears the loading state and takes back the page number of a
		// pull-up. The list and the total keep their old contents.
		if(requestCode == INIT_GET_MESSAGE_PULLUP){
			pageIndex--;
		}
		mPullRefreshScrollView.onRefreshComplete();
		ll_loading.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.GONE);
		rl_content.setVisibility(View.VISIBLE);
	}
}
