/*
 * Lists the user's saved job records from "/Member/FocusRecords" five at a time. A tap opens
 * JobDetailActivity, and a long press cancels a record through "/Member/CancelFocus". All three
 * requests post through HttpUtils with this activity as callback. They come back to onSuccess or
 * onFailure, which tell them apart by request code and then swap the loading panel for the
 * content. The first page replaces zhaoPinData, a pull-up appends the next page, and a cancel
 * either reloads page one or drops one row, depending on pageIndex.
 */
package com.seltenor.jobhunter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.seltenor.jobhunter.adapter.ZhaoPin_CollectJob_Adapter;
import com.seltenor.jobhunter.bean.ZhaoPinInfoBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.JobCollectionDataJsonBean;
import com.seltenor.jobhunter.json.data.bean.ZhaoPinJsonDataBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.seltenor.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CollectJobRecordsActivity extends BaseActivity implements HttpUtils.CallBack {

    /**
     * Request code for the first page; its reply replaces the whole list.
     */
    private final int INIT_ZHAOPININFO = 0;

    /**
     * Request code for a pull-up page; its reply is appended.
     */
    private final int INIT_ZHAOPININFO_PULLUP = 1;

    /**
     * Number of the last requested page. It starts at 1 and rises by one per pull-up; a failed
     * pull-up takes it back.
     */
    private int pageIndex = 1;

    private RelativeLayout ll_back;

    private LinearLayout ll_loading;
    private LinearLayout ll_network_unavailable;
    private RelativeLayout rl_network_loading;
    private RelativeLayout rl_content;

    private TextView title;

    PullToRefreshScrollView mPullRefreshScrollView;

    private ListView myListView;

    private List<ZhaoPinInfoBean> zhaoPinData;
    private ZhaoPin_CollectJob_Adapter myAdapter;
    /**
     * Row index of the record being cancelled. It is set just before deleteCollectedJob and read
     * when the cancel reply arrives, to drop that row.
     */
    private int currPosition;
    /**
     * Request code for cancelling one saved record.
     */
    private final int INIT_DELETE_COLLECTED_JOB = 2;
    /**
     * Empty-list notice. It is shown when the first page comes back empty and hidden again when a
     * pull-up adds rows.
     */
    private TextView not_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seltenor_activity_apply_job_records);

        ll_loading=(LinearLayout)findViewById(R.id.ll_loading);
        ll_network_unavailable=(LinearLayout)findViewById(R.id.ll_network_unavailable);
        rl_network_loading=(RelativeLayout)findViewById(R.id.rl_network_loading);
        rl_content=(RelativeLayout)findViewById(R.id.rl_content);
        // Start in the loading state; content stays hidden until a reply reaches onSuccess or
        // onFailure.
        ll_loading.setVisibility(View.VISIBLE);
        ll_network_unavailable.setVisibility(View.GONE);
        rl_network_loading.setVisibility(View.VISIBLE);
        rl_content.setVisibility(View.GONE);
        not_info=(TextView)findViewById(R.id.not_info);
        not_info.setVisibility(View.GONE);
        title=(TextView)findViewById(R.id.title);
        title.setText("职位收藏夹");

        myListView = (ListView) findViewById(R.id.listview);
        zhaoPinData = new ArrayList<>();
        myAdapter = new ZhaoPin_CollectJob_Adapter(CollectJobRecordsActivity.this);
        myAdapter.setData(zhaoPinData);
        myListView.setFocusable(false);
        myListView.setAdapter(myAdapter);
        setListViewHeightBasedOnChildren(myListView);

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(CollectJobRecordsActivity.this, JobDetailActivity.class);
                Bundle bundle = new Bundle();
                // The record id goes out both as "id" and as "rId", along with the enterprise id
                // and the flag value "3".
                bundle.putString("id", zhaoPinData.get(position).getId());
                bundle.putString("rId", zhaoPinData.get(position).getId());
                bundle.putString("eId", zhaoPinData.get(position).getEnterpriseId());
                bundle.putString("ToJobsearhActivityFlag","3");
                in.putExtras(bundle);
                startActivity(in);
            }
        });

        myListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only the right-hand button acts. It stores the row position before sending the
                // cancel, since onSuccess removes the row by that stored index.
                CommonUtils.showCommDialog2(CollectJobRecordsActivity.this, true, "提示", "确定删除此条收藏记录?",
                        "取消", "确定",new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.tv_dialog_left:
                                        CommonUtils.cancelCommDialog2();
                                        break;
                                    case R.id.tv_dialog_right:
                                        CommonUtils.cancelCommDialog2();
                                        currPosition=position;
                                        deleteCollectedJob(zhaoPinData.get(position).getId());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }, "");
                // Returning true consumes the long press, so the item click that opens the detail
                // page does not also fire.
                return true;
            }
        });

        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // Only pull-up is enabled, so the gesture only ever loads further pages.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

                if (CommonUtils.isNetworkAvailable(CollectJobRecordsActivity.this)) {
                    // The page number is raised before the request, and onSuccess or onFailure
                    // lowers it again if the request is refused or fails. Offline, it is left
                    // alone and the spinner is stopped at once.
                    pageIndex = pageIndex + 1;
                    pullUploadZhaoPinInfo();
                }else{
                    mPullRefreshScrollView.onRefreshComplete();
                    Toast.makeText(CollectJobRecordsActivity.this, "当前网络不可用", Toast.LENGTH_LONG).show();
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

        if(CommonUtils.isNetworkAvailable(CollectJobRecordsActivity.this)) {
            loadCollectJobInfo();
        }else{
            // Offline at start, no request is made. After a one-second delay the loading view
            // gives way to the network-unavailable view, while the content panel stays hidden.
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
     * Same full-height measurement as in CitySelectActivity: each row is built and measured
     * unconstrained, the heights are summed, and one divider is added per gap. For example, 5 rows
     * of 120 px with 2 px dividers give 600 + 8 = 608 px. Nothing happens without an adapter.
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
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Requests page pageIndex, already raised by the refresh listener; e.g. the first pull after
     * the initial load asks for page 2, the records after the first five.
     */
    private void pullUploadZhaoPinInfo() {
        RequestParams params = new RequestParams();
        params.add("pageIndex", String.valueOf(pageIndex));
        // Page size is 5 here and in loadCollectJobInfo. Keep both the same so page numbers line up
        // with the rows already loaded.
        params.add("pageSize", "5");


        HttpUtils.doPost(params, "/Member/FocusRecords", INIT_ZHAOPININFO_PULLUP, this);
    }

    /**
     * Cancels one saved record by its id; the list changes only when the reply's result is "true".
     */
    private void deleteCollectedJob(String id) {
        RequestParams params = new RequestParams();
        params.add("id", id);

        HttpUtils.doPost(params, "/Member/CancelFocus", INIT_DELETE_COLLECTED_JOB, this);
    }

    /**
     * Always asks for page 1 and leaves pageIndex as it is. Used for the initial load and for
     * refreshing after a cancel made while pageIndex is 1.
     */
    private void loadCollectJobInfo() {
        RequestParams params = new RequestParams();
        params.add("pageIndex","1");
        params.add("pageSize", "5");

        HttpUtils.doPost(params, "/Member/FocusRecords", INIT_ZHAOPININFO, this);
    }


    @Override
    public void onSuccess(int requestCode, String result) {
        try {
            String status = "";
            JSONObject jo = new JSONObject(result);
            if (jo.has("status")) {
                status = jo.getString("status");
            }
            // A reply without a status field keeps the empty status and so falls to the else
            // branch like any non-200 status.
            if ("200".equals(status)) {
                switch (requestCode) {
                    case INIT_ZHAOPININFO:
                        // The old list is cleared and replaced by the server's list. Both branches
                        // do the same, except that an empty page also shows the notice.
                        zhaoPinData.clear();
                        CommonJson<ZhaoPinJsonDataBean> re2 = CommonJson.fromJson(result, ZhaoPinJsonDataBean.class);
                        if (re2.getData().getResult() != null && re2.getData().getResult().size()>0) {
                            zhaoPinData = re2.getData().getResult();
                            myAdapter.setData(zhaoPinData);
                            myListView.setFocusable(false);
                            setListViewHeightBasedOnChildren(myListView);
                        }else{
                            zhaoPinData = re2.getData().getResult();
                            myAdapter.setData(zhaoPinData);
                            myListView.setFocusable(false);
                            setListViewHeightBasedOnChildren(myListView);
                            not_info.setVisibility(View.VISIBLE);
                        }
                        break;
                    case INIT_ZHAOPININFO_PULLUP:
                        CommonJson<ZhaoPinJsonDataBean> re4 = CommonJson.fromJson(result, ZhaoPinJsonDataBean.class);
                        if (re4.getData().getResult() != null) {
                            // An empty page ends the refresh with a no-more-data toast. pageIndex
                            // keeps its raised value here, so the next pull asks for the page
                            // after it.
                            if (re4.getData().getResult() != null && re4.getData().getResult().size() == 0) {
                                mPullRefreshScrollView.onRefreshComplete();
                                Toast.makeText(CollectJobRecordsActivity.this, "没有更多数据加载了", Toast.LENGTH_LONG).show();
                            } else {
                                not_info.setVisibility(View.GONE);
                                // The new page's rows go after those already shown, in server
                                // order.
                                zhaoPinData.addAll(re4.getData().getResult());
                                myAdapter.setData(zhaoPinData);
                                myListView.setFocusable(false);
                                setListViewHeightBasedOnChildren(myListView);
                                mPullRefreshScrollView.onRefreshComplete();
                            }
                        }
                        break;
                    case INIT_DELETE_COLLECTED_JOB:
                        CommonJson<JobCollectionDataJsonBean> re5 = CommonJson.fromJson(result, JobCollectionDataJsonBean.class);
                        if(re5.getData().getResult().equals("true")){
                            // With pageIndex 1 the first page is fetched again, which refills it
                            // to up to five records. After pull-ups, a reload of page one would
                            // drop the appended pages, so the row at currPosition is removed
                            // locally instead.
                            if(pageIndex==1){
                                loadCollectJobInfo();
                            }else {
                                zhaoPinData.remove(currPosition);
                                myAdapter.setData(zhaoPinData);
                                myListView.setFocusable(false);
                                setListViewHeightBasedOnChildren(myListView);
                                mPullRefreshScrollView.onRefreshComplete();
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // A refused pull-up gives its page number back.
                if (requestCode == INIT_ZHAOPININFO_PULLUP) {
                    pageIndex = pageIndex - 1;
                }
                ToastUtil.showTost("获取信息失败");
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Runs on every path, including a parse error, so the spinner stops and the content
            // panel is shown after any reply.
            mPullRefreshScrollView.onRefreshComplete();
            ll_loading.setVisibility(View.GONE);
            rl_network_loading.setVisibility(View.GONE);
            rl_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(int requestCode, int status, String msg) {
        // Same panel reset as the finally block in onSuccess, plus a toast. A failed pull-up
        // gives its page number back.
        if (requestCode == INIT_ZHAOPININFO_PULLUP) {
            pageIndex = pageIndex - 1;
        }
        Toast.makeText(CollectJobRecordsActivity.this, "获取信息失败", Toast.LENGTH_LONG).show();
        mPullRefreshScrollView.onRefreshComplete();
        ll_loading.setVisibility(View.GONE);
        rl_network_loading.setVisibility(View.GONE);
        rl_content.setVisibility(View.VISIBLE);
    }


}
