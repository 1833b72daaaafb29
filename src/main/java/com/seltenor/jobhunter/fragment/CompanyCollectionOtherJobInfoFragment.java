/*
 * Shows a company's other job postings in a list inside a pull-up scroll view, fetching them five
 * at a time from the enterprise recruit info endpoint through HttpUtils.doPost, with this fragment
 * as the callback. onCreateView builds the panels, opens JobDetailActivity when a row is clicked,
 * and starts the first load if the network is up. Each pull-up raises pageIndex before asking for
 * the next page. onSuccess and onFailure tell the replies apart by request code: the first load
 * replaces the list, a pull-up appends to it, and a pull-up that brings nothing back lowers the
 * page again.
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
import android.widget.ScrollView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.seltenor.jobhunter.activity.JobDetailActivity;
import com.seltenor.jobhunter.adapter.ZhaoPinAdapter;
import com.seltenor.jobhunter.bean.ZhaoPinInfoBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.CompanyCollectionOtherJobJsonDataBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.seltenor.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 企业其他招聘职位列表
 */
public class CompanyCollectionOtherJobInfoFragment extends Fragment implements HttpUtils.CallBack
{

    private ListView myListView;
    /**
     * Backing list handed to the adapter; the first load replaces this reference with the
     * response's own list, and later pages are appended to that list.
     */
    private List<ZhaoPinInfoBean> zhaoPinData;
    private ZhaoPinAdapter myAdapter;
    PullToRefreshScrollView mPullRefreshScrollView;
    private LinearLayout ll_loading;
    private LinearLayout ll_network_unavailable;
    private RelativeLayout rl_network_loading;
    private RelativeLayout rl_content;

    // 0:初始化;1:上拉加载
    private final int INIT_ZHAOPIN_OTHERJOBS = 0;
    /**
     * Request codes passed to HttpUtils and echoed back, so the shared callbacks know whether a
     * reply is the first page or a further page.
     */
    private final int INIT_COMPANY_LIST_PULLUP = 1;
    /**
     * Enterprise id read from the fragment arguments and sent as enterpriseId in every request.
     */
    private String eId;
    /**
     * Number of the page last asked for by a pull-up; the first load always asks for page 1 and
     * leaves this at its starting value, so the first pull-up asks for page 2.
     */
    private int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.seltenor_fragment_jobdetail_otherjobinfo, null);
        
        // The caller must set arguments holding an "eId" string before the view is created.
        eId = getArguments().getString("eId");

        ll_loading = (LinearLayout) view.findViewById(R.id.ll_loading);
        ll_network_unavailable = (LinearLayout) view.findViewById(R.id.ll_network_unavailable);
        rl_network_loading = (RelativeLayout) view.findViewById(R.id.rl_network_loading);
        rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);

        // 数据加载中
        ll_loading.setVisibility(View.VISIBLE);
        // 网络异常
        ll_network_unavailable.setVisibility(View.GONE);
        // 网络加载进度条
        rl_network_loading.setVisibility(View.VISIBLE);
        // 内容
        rl_content.setVisibility(View.GONE);

        myListView = ((ListView) view.findViewById(R.id.listview));
        zhaoPinData = new ArrayList<ZhaoPinInfoBean>();

        myAdapter = new ZhaoPinAdapter(getActivity());
        myAdapter.setData(zhaoPinData);
        myListView.setAdapter(myAdapter);
        myListView.setFocusable(false);
        // Sized here while the list is still empty; it is sized again after each page arrives.
        setListViewHeightBasedOnChildren(myListView);

        // 点击查看招聘具体信息
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent in = new Intent(getActivity(), JobDetailActivity.class);
                Bundle bundle = new Bundle();
                // Both "id" and "rId" carry the posting id, while "eId" comes from the clicked
                // posting's enterprise rather than this fragment's eId.
                bundle.putString("id", zhaoPinData.get(position).getId());
                bundle.putString("rId", zhaoPinData.get(position).getId());
                bundle.putString("eId", zhaoPinData.get(position).getEnterpriseId());
                in.putExtras(bundle);
                startActivity(in);
            }
        });

        // 上拉加载
        mPullRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);

        // Only pulling up from the bottom fires the listener, so the refresh works purely as "load
        // more".
        mPullRefreshScrollView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);

        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
            {
                if (CommonUtils.isNetworkAvailable(getActivity()))
                {
                    pageIndex++;
                    pullUploadCompanyFocusListInfo();

                }
                else
                {
                    // Offline, the pull header is released at once and pageIndex is left
                    // unchanged.
                    mPullRefreshScrollView.onRefreshComplete();
                    Toast.makeText(getActivity(), "当前网络不可用", Toast.LENGTH_LONG).show();
                }
            }
        });

        if (CommonUtils.isNetworkAvailable(getActivity()))
        {
            loadOtherJobsZhaoPinInfo();
        }
        else
        {
            // Offline at start, no request is made; after one second the loading text is swapped
            // for the network-unavailable panel, while the progress bar stays visible.
            new Handler().postDelayed(new Runnable()
            {
                public void run()
                {
                    ll_loading.setVisibility(View.GONE);
                    ll_network_unavailable.setVisibility(View.VISIBLE);
                }
            }, 1000);
        }

        return view;
    }

    // 动态设置ListView的高度
    public void setListViewHeightBasedOnChildren(ListView listView)
    {
        // Sets the list's height to the sum of its measured rows plus dividers, so it lays out
        // every row and scrolling is left to the outer scroll view. For example, three rows of 120
        // px with a 2 px divider give 360 + 2 × 2 = 364 px.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
        {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++)
        {
            View listItem = listAdapter.getView(i, null, listView);
            // Passing 0 for both specs measures each row with no size limit, so it reports its
            // natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // There is one divider fewer than the number of rows.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * 加载更多
     */
    private void pullUploadCompanyFocusListInfo()
    {
        RequestParams param = new RequestParams();
        param.add("enterpriseId", eId);
        param.add("pageIndex", pageIndex + "");
        // Both requests use the same endpoint and page size and differ only in page number and
        // request code.
        param.add("pageSize", 5 + "");

        HttpUtils.doPost(param, "/RecruitInfomation/GetEnterpriseRecruitInfo", INIT_COMPANY_LIST_PULLUP, this);
    }

    /**
     * 网络请求处理:招聘信息
     */
    private void loadOtherJobsZhaoPinInfo()
    {
        RequestParams param = new RequestParams();
        param.add("enterpriseId", eId);
        // The first load is fixed at page 1 and does not read pageIndex.
        param.add("pageIndex", 1 + "");
        param.add("pageSize", 5 + "");

        HttpUtils.doPost(param, "/RecruitInfomation/GetEnterpriseRecruitInfo", INIT_ZHAOPIN_OTHERJOBS, this);
    }

    @Override
    public void onSuccess(int requestCode, String result)
    {
        CommonJson<CompanyCollectionOtherJobJsonDataBean> re = null;
        try
        {
            // A reply without a status field keeps the empty string and is handled like any status
            // other than "200".
            String status = "";
            JSONObject jo = new JSONObject(result);
            if (jo.has("status"))
                status = jo.getString("status");

            if ("200".equals(status))
            {
                switch (requestCode)
                {
                case INIT_ZHAOPIN_OTHERJOBS:// 初始化
                    re = CommonJson.fromJson(result, CompanyCollectionOtherJobJsonDataBean.class);
                    // A null list leaves the current list and the layout as they are.
                    if (re.getData().getResult().getRecruitInfoList() != null) {
                        zhaoPinData = re.getData().getResult().getRecruitInfoList();
                        myAdapter.setData(zhaoPinData);
                        myListView.setFocusable(false);
                        setListViewHeightBasedOnChildren(myListView);
                    }
                    break;

                case INIT_COMPANY_LIST_PULLUP:// 上拉加载更多
                    re = CommonJson.fromJson(result, CompanyCollectionOtherJobJsonDataBean.class);

                    // If the result is null, nothing is appended and pageIndex stays raised.
                    if (re.getData().getResult() != null)
                    {
                        // An empty page means there are no more pages; nothing is appended, and
                        // the next pull asks for the same page again.
                        if (re.getData().getResult().getRecruitInfoList() != null && re.getData().getResult().getRecruitInfoList().size() == 0)
                        {
                            pageIndex--;
                            mPullRefreshScrollView.onRefreshComplete();
                            Toast.makeText(getActivity(), "没有更多数据加载了", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            // Appends to the same list object the adapter already holds, then
                            // hands it over again and resizes the list for the added rows.
                            zhaoPinData.addAll(re.getData().getResult().getRecruitInfoList());
                            myAdapter.setData(zhaoPinData);
                            myListView.setFocusable(false);
                            setListViewHeightBasedOnChildren(myListView);
                        }
                    }
                    break;
                default:
                    break;
                }
            }
            else
            {
                // A non-200 reply to a pull-up undoes the page increment so the same page is asked
                // for again; a non-200 reply to the first load only shows the toast.
                if (requestCode == INIT_COMPANY_LIST_PULLUP)
                    pageIndex--;
                ToastUtil.showTost("获取招聘信息失败");
            }

        }
        catch (Exception e)
        {
            // Parse errors only go to the log; the finally block below still runs.
            e.printStackTrace();
        }
        finally
        {
            // Runs after every reply, including parse errors and non-200 statuses. It releases the
            // pull header, hides the loading panels and shows the content panel, even when the
            // list is still empty.
            mPullRefreshScrollView.onRefreshComplete();
            ll_loading.setVisibility(View.GONE);
            rl_network_loading.setVisibility(View.GONE);
            rl_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(int requestCode, int status, String msg)
    {
        // Shows the message supplied by HttpUtils for both kinds of request.
        ToastUtil.showTost(msg);
        // A failed pull-up releases the pull header and keeps the shown list; the failed page is
        // asked for again on the next pull.
        if (requestCode == INIT_COMPANY_LIST_PULLUP)
        {
            pageIndex--;
            mPullRefreshScrollView.onRefreshComplete();
            return;
        }
        // On a failed first load the loading and content panels are hidden, and the
        // network-unavailable panel is left as it is.
        ll_loading.setVisibility(View.GONE);
        rl_network_loading.setVisibility(View.GONE);
        rl_content.setVisibility(View.GONE);
    }
}
