/*
 * Lists up to five other job postings related to the current posting and opens a detail screen for
 * the one tapped. onCreateView reads the posting id "rId" and enterprise id "eId", shows the
 * loading state and attaches an empty adapter, then requests the first page when online. onSuccess
 * replaces the list with the response, sets the ListView's height to the summed height of its rows
 * and reveals the content. onFailure and parse errors hide the loading views.
 */
package com.seltenor.jobhunter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.seltenor.jobhunter.activity.OtherJobDetailActivity;
import com.seltenor.jobhunter.adapter.ZhaoPinAdapter;
import com.seltenor.jobhunter.bean.ZhaoPinInfoBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.ZhaoPinJsonDataBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.seltenor.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class JobDetailOtherJobInfoFragment extends Fragment implements HttpUtils.CallBack {

	private LinearLayout ll_loading, ll_network_unavailable;
	private RelativeLayout rl_network_loading,rl_content;
	/**
	 * Request code returned with the response so onSuccess can match it.
	 */
	private final int INIT_ZHAOPIN_OTHERJOBS = 0;
	/**
	 * 推荐数据要显示的数据源
	 */
	private List<ZhaoPinInfoBean> zhaoPinData;
	/**
	 * 显示推荐数据的列表
	 */
	private ListView myListView;
	private String rId;
	private String eId;
	/**
	 * 推荐信息的自定义adapter
	 */
	private ZhaoPinAdapter myAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.seltenor_fragment_jobdetail_otherjobinfo, null);
		Bundle bundle = this.getArguments();
		// Both ids must be present in the arguments; they are sent unchanged as the request
		// parameters.
		rId = bundle.getString("rId");
		eId = bundle.getString("eId");
		/**
		* 加载状态与内容视图
		*/
		ll_loading = (LinearLayout) view.findViewById(R.id.ll_loading);
		ll_network_unavailable = (LinearLayout) view
				.findViewById(R.id.ll_network_unavailable);
		rl_network_loading = (RelativeLayout) view
				.findViewById(R.id.rl_network_loading);
		rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);

		ll_loading.setVisibility(View.VISIBLE);
		ll_network_unavailable.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.VISIBLE);
		rl_content.setVisibility(View.GONE);
		
		myListView = (ListView) view.findViewById(R.id.listview);
		zhaoPinData = new ArrayList<ZhaoPinInfoBean>();
		myAdapter = new ZhaoPinAdapter(getActivity());

		// The adapter starts with an empty list. onSuccess replaces zhaoPinData, and the click
		// handler reads the field, so tapped positions refer to the latest result.
		myAdapter.setData(zhaoPinData);
		myListView.setAdapter(myAdapter);
		myListView.setFocusable(false);
		setListViewHeightBasedOnChildren(myListView);

		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent in = new Intent(getActivity(), OtherJobDetailActivity.class);
				Bundle bundle = new Bundle();
				// Both "id" and "rId" carry the tapped posting's id, and "eId" carries its
				// enterprise id, matching the arguments this screen itself reads.
				bundle.putString("id", zhaoPinData.get(position).getId());
				bundle.putString("rId", zhaoPinData.get(position).getId());
				bundle.putString("eId", zhaoPinData.get(position)
						.getEnterpriseId());

				in.putExtras(bundle);
				startActivity(in);
			}
		});

		if (CommonUtils.isNetworkAvailable(getActivity())) {
			loadOtherJobsZhaoPinInfo();
		} else {
			/*设置1秒以后加载*/
			new Handler().postDelayed(new Runnable() {
				public void run() {
					ll_loading.setVisibility(View.GONE);
					ll_network_unavailable.setVisibility(View.VISIBLE);
				}
			}, 1000);
		}
		return view;
	}

	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		// Each row is built with getView without a recycled view and measured with an unspecified
		// spec (0), which gives its natural height.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Rows plus the gaps between them: three rows of 100 px with a 2 px divider give 300 + 2 ×
		// 2 = 304.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * 加载推荐数据
	 */
	private void loadOtherJobsZhaoPinInfo() {
		RequestParams params = new RequestParams();
		params.add("rId", rId);
		params.add("eId", eId);
		// Requests the first page with five entries.
		params.add("pageIndex", "1");
		params.add("pageSize", "5");
		HttpUtils.doPost(params, "/RecruitInfomation/OtherJobs",
				INIT_ZHAOPIN_OTHERJOBS, this);
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		try {
            CommonJson<ZhaoPinJsonDataBean> re = null;
            String status = "";
			// A null or empty body leaves status as "", which leads to the failure toast.
			if(result != null && !(result.equals(""))){
			re = CommonJson
					.fromJson(result, ZhaoPinJsonDataBean.class);
			status = re.getStatus();}
            if ("200".equals(status)){
    			switch (requestCode) {
    			case INIT_ZHAOPIN_OTHERJOBS:
    				// A null result list leaves the loading state on screen.
    				if (re.getData().getResult() != null) {
    					zhaoPinData = re.getData().getResult();
    					myAdapter.setData(zhaoPinData);
    					myListView.setFocusable(false);
    					setListViewHeightBasedOnChildren(myListView);
    					ll_loading.setVisibility(View.GONE);
    					rl_network_loading.setVisibility(View.GONE);
    					rl_content.setVisibility(View.VISIBLE);
    				}
    				break;
    			default:
    				break;
    			}
            }else{
            	ToastUtil.showTost("获取招聘信息失败");
            }
			
		} catch (Exception e) {
			e.printStackTrace();
			// 数据有误时提示，并结束加载中视图
			ToastUtil.showTost("获取招聘信息失败");
			// The content panel is not revealed when parsing fails.
			ll_loading.setVisibility(View.GONE);
			rl_network_loading.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		// Shows the message from the failure and hides both the spinner and the content; the
		// no-network notice is not shown.
		ToastUtil.showTost(msg);
		ll_loading.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.GONE);
		rl_content.setVisibility(View.GONE);
	}
}
