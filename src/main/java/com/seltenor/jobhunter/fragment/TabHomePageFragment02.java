/*
 * Home screen showing the current city, a login entry, a banner pager and a paged list of job
 * posts for that city. When the view is created, it requests banners and then either starts
 * location or, if a city code is already known, loads page 1 of jobs. The location callback
 * resolves the city name to a city-level area id before loading. The static city fields,
 * fromToLoadFlag and the static login view are shared with other screens, and onResume reloads
 * when the flag is "2" or "3". Replies return to onSuccess or onFailure tagged with a request
 * code.
 */
package com.seltenor.jobhunter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.jobhunter.activity.CitySelectActivity;
import com.seltenor.jobhunter.activity.JobDetailActivity;
import com.seltenor.jobhunter.activity.LoginActivity;
import com.seltenor.jobhunter.activity.MainActivity;
import com.seltenor.jobhunter.activity.NewsDetailActivity;
import com.seltenor.jobhunter.adapter.ZhaoPinAdapter;
import com.seltenor.jobhunter.application.Myapplication;
import com.seltenor.jobhunter.bean.BannerBean;
import com.seltenor.jobhunter.bean.ZhaoPinInfoBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.ZhaoPinJsonDataBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.seltenor.R;
import com.seltenor.sqlite.constants.bean.AreaCity;
import com.seltenor.sqlite.constants.serviceImpl.AreaCityServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页碎片：当前城市（定位或手动选择）、登录入口、轮播图、当前城市的招聘职位
 */
public class TabHomePageFragment02 extends Fragment implements View.OnClickListener, HttpUtils.CallBack, AMapLocationListener {

	/**
	 * 当前城市名称和地区代码（areas表城市级Id），由定位或CitySelectActivity写入。
	 */
	public static String current_city;
	/**
	 * Stays null until location finds a known city or a city is chosen. While it is null,
	 * onCreateView starts location and loadZhaoPinInfo sends no JobArea filter.
	 */
	public static String current_city_code;
	/**
	 * "2"：选择了城市；"3"：登录后返回；onResume时按此重新加载并复位为"0"。
	 */
	public static String fromToLoadFlag = "";
	/** 顶部登录/注册入口，登录后由LoginActivity隐藏，退出登录时由个人中心显示 */
	public static View login;
	/** 定位客户端，CitySelectActivity的“重新定位”也用它 */
	public static AMapLocationClient locationClient;

	/**
	 * Request codes passed to HttpUtils and handed back to onSuccess/onFailure, so banner replies,
	 * first-page replies and next-page replies can be told apart.
	 */
	private final int INIT_BANNERS = 0;
	private final int INIT_ZHAOPININFO = 1;
	private final int INIT_ZHAOPININFO_PULLUP = 2;

	private TextView tv_current_city;
	private FrameLayout fl_banner;
	private ViewPager vp_banner;
	private LinearLayout ll_banner_dots;
	private PullToRefreshScrollView mPullRefreshScrollView;
	private ListView myListView;
	private TextView not_info;

	/**
	 * Read by BannerAdapter and refilled in place by onSuccess, so the adapter always sees the
	 * same list instance.
	 */
	private List<BannerBean> bannerData = new ArrayList<BannerBean>();
	/**
	 * The list given to the adapter. A reload clears it and a pull-up appends to it. Item clicks
	 * index into it by list position.
	 */
	private List<ZhaoPinInfoBean> zhaoPinData;
	private ZhaoPinAdapter myAdapter;
	/**
	 * The 1-based page of the last job request. It is raised before a pull-up and lowered again
	 * when that page comes back empty or fails, so the next pull asks for the same page.
	 */
	private int pageIndex = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tab_home, null);
		view.findViewById(R.id.home_tv_menu).setOnClickListener(this);
		tv_current_city = (TextView) view.findViewById(R.id.home_tv_current_city);
		tv_current_city.setOnClickListener(this);
		// Kept in a static field so other screens can hide or show it. It is replaced each time
		// this view is created.
		login = view.findViewById(R.id.home_tv_login);
		login.setOnClickListener(this);
		// 没有token就显示登录入口
		if ("".equals(Myapplication.sharedPreferences.getString("token", ""))) {
			login.setVisibility(View.VISIBLE);
		} else {
			login.setVisibility(View.GONE);
		}

		fl_banner = (FrameLayout) view.findViewById(R.id.home_fl_banner);
		vp_banner = (ViewPager) view.findViewById(R.id.home_vp_banner);
		ll_banner_dots = (LinearLayout) view.findViewById(R.id.home_ll_banner_dots);
		vp_banner.setAdapter(new BannerAdapter());
		// Keeps the dot row in step with the page the user swipes to.
		vp_banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});

		not_info = (TextView) view.findViewById(R.id.home_not_info);
		myListView = (ListView) view.findViewById(R.id.home_listview);
		// This same instance is handed to the adapter and later filled by onSuccess.
		zhaoPinData = new ArrayList<ZhaoPinInfoBean>();
		myAdapter = new ZhaoPinAdapter(getActivity());
		myAdapter.setData(zhaoPinData);
		myListView.setAdapter(myAdapter);
		myListView.setFocusable(false);
		// Sets the list height from its rows because the list sits inside a scroll view that does
		// not let it size itself. This is repeated after every data change.
		CommonUtils.setListViewHeightBasedOnChildren(myListView);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes zhaoPinData directly, which matches the rows because the
				// adapter was given that list. The job id goes under both "id" and "rId".
				Intent in = new Intent(getActivity(), JobDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", zhaoPinData.get(position).getId());
				bundle.putString("rId", zhaoPinData.get(position).getId());
				bundle.putString("eId", zhaoPinData.get(position).getEnterpriseId());
				bundle.putString("ToJobsearhActivityFlag", "0");
				in.putExtras(bundle);
				startActivity(in);
			}
		});

		mPullRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.home_pull_refresh_scrollview);
		// Only pull-up is enabled, and it fetches the next page. A full reload happens only
		// through reloadZhaoPinInfo.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (CommonUtils.isNetworkAvailable(getActivity())) {
					// The page is raised before the request. onSuccess or onFailure lowers it back
					// if nothing new arrives.
					pageIndex++;
					loadZhaoPinInfo(INIT_ZHAOPININFO_PULLUP);
				} else {
					// Without a network no request is made, so no callback will end the refresh
					// indicator; it must be ended here.
					mPullRefreshScrollView.onRefreshComplete();
					Toast.makeText(getActivity(), "当前网络不可用", Toast.LENGTH_LONG).show();
				}
			}
		});

		// The client is static and created once with the application context, so it outlives this
		// fragment. Each new view registers itself as the listener, replacing the old one.
		if (locationClient == null) {
			locationClient = new AMapLocationClient(getActivity().getApplicationContext());
		}
		locationClient.setLocationListener(this);

		if (CommonUtils.isNetworkAvailable(getActivity())) {
			// Banners are requested once per view creation. Without a network only a toast is
			// shown, with no retry.
			HttpUtils.doPost("/System/Banners", INIT_BANNERS, this);
		} else {
			Toast.makeText(getActivity(), "当前网络不可用", Toast.LENGTH_LONG).show();
		}
		// 还没有城市时先定位，定位结果回来后再加载职位
		if (current_city_code == null) {
			locationClient.startLocation();
		} else {
			// A city is already known from an earlier location or a selection, so its jobs load at
			// once without locating again.
			tv_current_city.setText(current_city);
			reloadZhaoPinInfo();
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 选择城市("2")或登录("3")回来后刷新
		if ("2".equals(fromToLoadFlag) || "3".equals(fromToLoadFlag)) {
			// Reset before reloading so a later resume without a new city choice or login does not
			// reload again.
			fromToLoadFlag = "0";
			tv_current_city.setText(current_city);
			reloadZhaoPinInfo();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The cast assumes the host activity is MainActivity; any other host throws
		// ClassCastException.
		case R.id.home_tv_menu:
			((MainActivity) getActivity()).toggleLeftMenu();
			break;
		case R.id.home_tv_current_city:
			Intent cityIntent = new Intent(getActivity(), CitySelectActivity.class);
			Bundle b = new Bundle();
			// Passes the city name currently shown, which is null if neither location nor a choice
			// has set it yet.
			b.putString("current_city", current_city);
			cityIntent.putExtras(b);
			startActivity(cityIntent);
			break;
		case R.id.home_tv_login:
			Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
			Bundle bundle = new Bundle();
			// "4"：登录成功后LoginActivity把fromToLoadFlag置为"3"，回到首页时重新加载
			bundle.putString("tiaozhaunflag", "4");
			loginIntent.putExtras(bundle);
			startActivity(loginIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * 定位结果：保存经纬度和地址（职位详情导航用），城市名在areas表里找到城市级的Id，然后加载该城市的职位。
	 * 表里没有这个城市时代码为空，职位不按地区筛选。
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		// A null location or a non-zero error code counts as failure. The previous city and code
		// are kept, and jobs are still reloaded with them below.
		if (location == null || location.getErrorCode() != 0) {
			ToastUtil.showTost("定位失败");
		} else {
			Myapplication.sharedPreferences.editOpen();
			Myapplication.sharedPreferences.putString("latitude", String.valueOf(location.getLatitude()));
			Myapplication.sharedPreferences.putString("longitude", String.valueOf(location.getLongitude()));
			Myapplication.sharedPreferences.putString("location_address", location.getAddress());
			Myapplication.sharedPreferences.editClose();
			current_city = location.getCity();
			current_city_code = findCityCode(location.getCity());
		}
		// The callback can arrive after the fragment is detached. The check guards the view and
		// the reload, while the static fields have already been updated.
		if (isAdded()) {
			tv_current_city.setText(current_city);
			reloadZhaoPinInfo();
		}
	}

	/**
	 * 按名称查城市级（Hierarchy 2）地区Id，如“南京市”得到320100；直辖市的省和市同名，取市级那条。
	 */
	private String findCityCode(String cityName) {
		// Several rows can share a name, such as a province and city that are both named after a
		// municipality, so each match's level is checked and the first row at level 2 is used.
		AreaCityServiceImpl aServiceImpl = new AreaCityServiceImpl();
		for (AreaCity area : aServiceImpl.findByName(cityName)) {
			if (aServiceImpl.findLevelById(area.getId()) == 2) {
				return area.getId();
			}
		}
		// Null when no row at level 2 matches, including when the name finds no rows at all.
		return null;
	}

	/**
	 * Resets to page 1 and requests it with the replace-list code. Without a network it does
	 * nothing, and the current list stays on screen.
	 */
	private void reloadZhaoPinInfo() {
		pageIndex = 1;
		if (CommonUtils.isNetworkAvailable(getActivity())) {
			loadZhaoPinInfo(INIT_ZHAOPININFO);
		}
	}

	/**
	 * Builds the search request from the optional area filter, the current page and a fixed page
	 * size of 5. For example, pageIndex 3 with code 320100 sends JobArea=320100, pageIndex=3,
	 * pageSize=5.
	 */
	private void loadZhaoPinInfo(int requestCode) {
		RequestParams params = new RequestParams();
		if (current_city_code != null) {
			params.add("JobArea", current_city_code);
		}
		params.add("pageIndex", String.valueOf(pageIndex));
		params.add("pageSize", "5");
		HttpUtils.doPost(params, "/RecruitInfomation/Search", requestCode, this);
	}

	/**
	 * Marks the dot at the given position as focused and all others as normal. A position past the
	 * last dot leaves every dot normal.
	 */
	private void selectDot(int position) {
		for (int i = 0; i < ll_banner_dots.getChildCount(); i++) {
			ll_banner_dots.getChildAt(i).setBackgroundResource(
					i == position ? R.drawable.seltenor_dot_focused : R.drawable.seltenor_dot_normal);
		}
	}

	/**
	 * Hides the banner area when there are no banners, rebuilds one dot per banner, then refreshes
	 * the pager and returns to the first page.
	 */
	private void showBanners() {
		fl_banner.setVisibility(bannerData.size() > 0 ? View.VISIBLE : View.GONE);
		ll_banner_dots.removeAllViews();
		// Converts 8dp to pixels. At density 3.0 that is 24 px per dot, with 12 px margins on each
		// side.
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < bannerData.size(); i++) {
			View dot = new View(getActivity());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(size / 2, 0, size / 2, 0);
			ll_banner_dots.addView(dot, lp);
		}
		// Works with getItemPosition returning POSITION_NONE, so existing pages are rebuilt from
		// the new list.
		vp_banner.getAdapter().notifyDataSetChanged();
		vp_banner.setCurrentItem(0);
		selectDot(0);
	}

	/**
	 * 轮播图：每页一张图片，点击打开对应的资讯详情
	 */
	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return bannerData.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Creates a fresh ImageView for each page. The bean is captured as final, so each
			// click opens the news item that page was built for.
			ImageView iv = new ImageView(getActivity());
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			final BannerBean bean = bannerData.get(position);
			ImageLoader.getInstance().displayImage(bean.getUrl(), iv, Myapplication.getDisplayDefaultOption());
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
					Bundle b = new Bundle();
					b.putString("id", bean.getId());
					intent.putExtras(b);
					startActivity(intent);
				}
			});
			// The view is added to the container here and removed in destroyItem. The pager
			// matches a page to its object by identity in isViewFromObject.
			container.addView(iv);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// 数据换了以后所有页重建
			return POSITION_NONE;
		}
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		// Reads status first, and only "200" dispatches on the request code. Parse errors are
		// printed and swallowed, and the finally block ends the pull-up indicator on every path.
		try {
			String status = "";
			JSONObject jo = new JSONObject(result);
			if (jo.has("status")) {
				status = jo.getString("status");
			}
			if ("200".equals(status)) {
				switch (requestCode) {
				case INIT_BANNERS:
					CommonJson<BannerJsonDataBean> re1 = CommonJson.fromJson(result, BannerJsonDataBean.class);
					bannerData.clear();
					// A null result leaves bannerData empty, which hides the banner area in
					// showBanners.
					if (re1.getData().result != null) {
						bannerData.addAll(re1.getData().result);
					}
					showBanners();
					break;
				case INIT_ZHAOPININFO:
					CommonJson<ZhaoPinJsonDataBean> re2 = CommonJson.fromJson(result, ZhaoPinJsonDataBean.class);
					// A first-page reply replaces the list, and not_info is shown when the reply
					// has no rows.
					zhaoPinData.clear();
					if (re2.getData().getResult() != null) {
						zhaoPinData.addAll(re2.getData().getResult());
					}
					not_info.setVisibility(zhaoPinData.size() == 0 ? View.VISIBLE : View.GONE);
					myAdapter.setData(zhaoPinData);
					CommonUtils.setListViewHeightBasedOnChildren(myListView);
					break;
				case INIT_ZHAOPININFO_PULLUP:
					CommonJson<ZhaoPinJsonDataBean> re3 = CommonJson.fromJson(result, ZhaoPinJsonDataBean.class);
					// For example, if pageIndex 3 returns no rows it drops back to 2, so the next
					// pull asks for page 3 again.
					if (re3.getData().getResult() == null || re3.getData().getResult().size() == 0) {
						// 没有更多数据时页码退回
						pageIndex--;
						Toast.makeText(getActivity(), "没有更多数据加载了", Toast.LENGTH_LONG).show();
					} else {
						// A non-empty page is appended after the rows already shown, and the list
						// height is recomputed.
						zhaoPinData.addAll(re3.getData().getResult());
						myAdapter.setData(zhaoPinData);
						CommonUtils.setListViewHeightBasedOnChildren(myListView);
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
			mPullRefreshScrollView.onRefreshComplete();
		}
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		// Undoes the page increase of a failed pull-up. The other request codes have no page
		// change to undo.
		if (requestCode == INIT_ZHAOPININFO_PULLUP) {
			pageIndex--;
		}
		Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
		mPullRefreshScrollView.onRefreshComplete();
	}

	/**
	 * /System/Banners 返回的 data：{"result":[{Id, Url}]}
	 */
	private static class BannerJsonDataBean {
		/**
		 * Gson fills this field by reflection from the key result. onSuccess reads the field
		 * directly, so it needs no accessors.
		 */
		List<BannerBean> result;
	}
}
