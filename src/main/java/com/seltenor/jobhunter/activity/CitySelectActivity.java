/*
 * Lets the user pick a city, either from a hot-city grid fetched from the server or by drilling
 * down a local area list from AreaCityServiceImpl. The choice is handed back by writing static
 * fields on TabHomePageFragment02 and then finishing. onCreate builds both views over empty lists,
 * then loadHotCityInfo either posts the hot-city request or, offline, fills the local list at
 * once. Each server reply, good or bad, ends in loadLocalCityListInfo, so the local top level
 * appears on every path.
 */
package com.seltenor.jobhunter.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltenor.jobhunter.adapter.AreaListViewAdapter;
import com.seltenor.jobhunter.adapter.HotCityGridViewAdapter;
import com.seltenor.jobhunter.fragment.TabHomePageFragment02;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.HotCityJsonDataBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.GlobalSharedPreferences;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.jobhunter.view.NoScrollGridView;
import com.seltenor.seltenor.R;
import com.seltenor.sqlite.constants.bean.AreaCity;
import com.seltenor.sqlite.constants.serviceImpl.AreaCityServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CitySelectActivity extends BaseActivity implements HttpUtils.CallBack, View.OnClickListener {

    /**
     * Request code for the hot-city post; onSuccess switches on it.
     */
    private final int INIT_HOT_CITY = 0;

    private ListView listview;

    private AreaListViewAdapter aListViewAdapter;

    private List<AreaCity> listCityData;

    private List<AreaCity> hotCityData;

    private HotCityGridViewAdapter hotCityGridViewAdapter;

    private NoScrollGridView noGridView;

    private TextView current_city_text;

    private ImageView close;

    private String current_city1;

    private TextView current_network_unavailable;

    private RelativeLayout re_location;

    GlobalSharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seltenor_tab_home02_city_location);
        sharedPreferences=new GlobalSharedPreferences(this);
        // The starting intent must carry extras; their "current_city" string is what the header
        // shows.
        Bundle bundle = getIntent().getExtras();
        current_city1 = bundle.getString("current_city");
        initView();
        loadHotCityInfo();
    }

    private void initView() {
        re_location=(RelativeLayout)findViewById(R.id.re_location);
        re_location.setOnClickListener(this);
        current_network_unavailable=(TextView)findViewById(R.id.current_network_unavailable);
        hotCityData=new ArrayList<>();
        hotCityGridViewAdapter = new HotCityGridViewAdapter(this);
        noGridView = (NoScrollGridView) findViewById(R.id.gridview);
        hotCityGridViewAdapter.setData(hotCityData);
        noGridView.setAdapter(hotCityGridViewAdapter);

        listCityData=new ArrayList<>();
        aListViewAdapter=new AreaListViewAdapter(this);
        listview = (ListView) findViewById(R.id.listview);
        aListViewAdapter.setData(listCityData);
        listview.setAdapter(aListViewAdapter);

        current_city_text = (TextView) findViewById(R.id.current_city_text);
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);
        current_city_text.setText(current_city1);

        // A hot-city tap ends the selection at once, with the same hand-off the list uses: name,
        // id and fromToLoadFlag "2". hotCityData is read at tap time, so it follows the list that
        // onSuccess installs.
        noGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                AreaCity city = hotCityData.get(position);
                TabHomePageFragment02.current_city = city.getName();
                TabHomePageFragment02.current_city_code = city.getId();
                TabHomePageFragment02.fromToLoadFlag="2";
                finish();

            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AreaCity city = listCityData.get(position);
                // The clicked entry is already held in city, so the current level can be emptied
                // before the next level replaces it.
                listCityData.clear();

                AreaCityServiceImpl aServiceImpl = new AreaCityServiceImpl();
                // An entry at level 2 is chosen outright, without looking up its children.
                if (aServiceImpl.findLevelById(city.getId()) == 2) {

                    TabHomePageFragment02.current_city = city.getName();
                    TabHomePageFragment02.current_city_code = city.getId();
                    TabHomePageFragment02.fromToLoadFlag="2";
                    finish();

                } else {

                    // Otherwise the entry's children become the current level; e.g. tapping a
                    // top-level entry loads the entries whose parent id is its id.
                    listCityData = aServiceImpl.findByParentId(city.getId());

                    if (listCityData != null && listCityData.size() > 0) {
                        aListViewAdapter.setData(listCityData);
                        setListViewHeightBasedOnChildren(listview);
                    } else {

                        TabHomePageFragment02.current_city = city.getName();
                        TabHomePageFragment02.current_city_code = city.getId();
                        TabHomePageFragment02.fromToLoadFlag="2";
                        finish();

                    }
                }
            }
        });
    }

    /**
     * Sets the list's height to the sum of all row heights, so every row is laid out at once
     * rather than scrolling inside the list. Each row is built by the adapter and measured
     * unconstrained, and one divider is added per gap: 3 rows of 40 px with a 1 px divider give
     * 120 + 2 = 122 px. Nothing changes when no adapter is set.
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
     * Shows the top level of the local area list, the entries whose parent id is "0", and resizes
     * the list to fit them. It runs after the hot-city request has ended, or right away when
     * offline.
     */
    private void loadLocalCityListInfo() {
        AreaCityServiceImpl aServiceImpl = new AreaCityServiceImpl();
        listCityData = aServiceImpl.findByParentId("0");
        aListViewAdapter.setData(listCityData);
        listview.setFocusable(false);
        setListViewHeightBasedOnChildren(listview);
    }


    /**
     * Online, only the request is sent here and the grid is shown, and the local list waits for
     * onSuccess or onFailure. Offline, the grid is hidden and a notice replaces it.
     */
    private void loadHotCityInfo() {
        if(CommonUtils.isNetworkAvailable(CitySelectActivity.this)){
            HttpUtils.doPost("/System/GetHotCity",INIT_HOT_CITY,CitySelectActivity.this);
            current_network_unavailable.setVisibility(View.GONE);
            noGridView.setVisibility(View.VISIBLE);
        }else{
            loadLocalCityListInfo();
            current_network_unavailable.setVisibility(View.VISIBLE);
            noGridView.setVisibility(View.GONE);
        }

    }


    @Override
    public void onSuccess(int requestCode, String result) {
        try {
            String status = "";
            JSONObject jo = new JSONObject(result);
            if (jo.has("status")) {
                status = jo.getString("status");
            }
            // Both lists are emptied before the status is checked, so a non-200 reply leaves
            // hotCityData empty; listCityData is refilled by the finally block.
            hotCityData.clear();
            listCityData.clear();
            if("200".equals(status)) {
                switch (requestCode){
                    case INIT_HOT_CITY:
                        CommonJson<HotCityJsonDataBean> re2= CommonJson.fromJson(result, HotCityJsonDataBean.class);

                        // A null result leaves the grid adapter on the emptied list.
                        if(re2.getData().getResult()!=null){
                            hotCityData=re2.getData().getResult();
                            hotCityGridViewAdapter.setData(hotCityData);
                        }

                        break;
                    default:
                        break;
                }
            } else {
                ToastUtil.showTost("获取热门城市失败");
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Runs after success, a bad status or a parse error alike.
            loadLocalCityListInfo();
        }

    }

    @Override
    public void onFailure(int requestCode, int status, String msg) {
        // On a transport failure the grid keeps its empty list and only the local list is loaded.
        loadLocalCityListInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Closing sets fromToLoadFlag to "0" and leaves the fragment's city fields untouched.
            case R.id.close:
                TabHomePageFragment02.fromToLoadFlag="0";
                finish();
                break;
            // Starts the fragment's location client and closes, leaving fromToLoadFlag and the
            // city fields as they were.
            case R.id.re_location:
                TabHomePageFragment02.locationClient.startLocation();
                finish();
                break;
            default:
                break;
        }
    }
}
