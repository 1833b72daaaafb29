/*
 * Shows the company side of a job posting: the company description, a map with a marker at the
 * company's coordinates, a button that collects the company and a share button. onCreateView reads
 * the posting id and, when online, posts it to the details endpoint. onSuccess stores the returned
 * enterprise info in eInfoBean, fills the description, obtains the map and configures it. The map
 * then calls onMapLoaded, which places the marker and moves the camera. initData, onMapLoaded and
 * the collect click all read eInfoBean. A successful collect reloads the details so the collected
 * state is refreshed. The MapView lifecycle is forwarded from the fragment's own callbacks.
 */
package com.seltenor.jobhunter.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.seltenor.jobhunter.activity.LoginActivity;
import com.seltenor.jobhunter.bean.EnterprisesInfoBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.JobCollectionDataJsonBean;
import com.seltenor.jobhunter.json.data.bean.ZhaoPinDetailJsonDataBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.GlobalSharedPreferences;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.seltenor.R;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.json.JSONObject;

/**
 * Both network requests report back through the HttpUtils.CallBack methods and are told apart by
 * request code; the AMap.CancelableCallback methods have empty bodies.
 */
@SuppressWarnings("deprecation")
public class JobDetailCompanyInfoFragment extends Fragment implements
		AMap.CancelableCallback, AMap.OnMapLoadedListener, View.OnClickListener, HttpUtils.CallBack {

	private MapView mapView;
	private AMap aMap;
	private TextView normal, satellite, content_text;
	private LinearLayout collect, share;
	/**
	 * Posting id taken from the "id" argument and sent with every details request.
	 */
	private String id;
	/**
	 * Static, so the value is shared by every instance; onCreateView sets "2", and onResume
	 * reloads only when it reads "0", a value this class never assigns.
	 */
	public static String jobDetailflag = "";
	GlobalSharedPreferences sharedPreferences;

	/**
	 * Request codes passed to HttpUtils.doPost and returned in onSuccess and onFailure to select
	 * the handling branch.
	 */
	private final int INIT_ZHAOPIN_DETAIL_INFO = 0;
	private final int INIT_COLLECT_COMPANY = 1;
	/**
	 * Panels for the loading state: a spinner, a no-network notice, and the real content.
	 */
	private LinearLayout ll_loading, ll_network_unavailable;
	private RelativeLayout rl_network_loading, rl_content;
	private View view;

	public JobDetailCompanyInfoFragment() {

	}

	/**
	 * 新建碎片实例
	 * 
	 * @return
	 */
	public static Fragment newInstance() {
		// Each call returns a new fragment, so no fields, views or activity carry over between uses.
		return new JobDetailCompanyInfoFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		sharedPreferences = new GlobalSharedPreferences(getActivity());
		// The fragment must be created with an arguments Bundle holding "id"; without a Bundle,
		// getArguments() returns null and this line throws.
		id = getArguments().getString("id");

		jobDetailflag = "2";
		view = inflater.inflate(
				R.layout.seltenor_fragment_jobdetail_companyinfo, null);
		ll_loading = (LinearLayout) view.findViewById(R.id.ll_loading);
		ll_network_unavailable = (LinearLayout) view
				.findViewById(R.id.ll_network_unavailable);
		rl_network_loading = (RelativeLayout) view
				.findViewById(R.id.rl_network_loading);
		rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);

		// Starts in the loading state; the content is revealed only by setUpMap, which runs after
		// a details response arrives.
		ll_loading.setVisibility(View.VISIBLE);
		ll_network_unavailable.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.VISIBLE);
		rl_content.setVisibility(View.GONE);

		collect = (LinearLayout) view.findViewById(R.id.collect);
		share = (LinearLayout) view.findViewById(R.id.share);
		content_text = (TextView) view.findViewById(R.id.content_text);

		normal = (TextView) view.findViewById(R.id.normal);
		satellite = (TextView) view.findViewById(R.id.satellite);
		collect.setOnClickListener(this);
		share.setOnClickListener(this);
		normal.setOnClickListener(this);
		satellite.setOnClickListener(this);

		mapView = (MapView) view.findViewById(R.id.map);
		// MapView must receive onCreate before it can be used; onResume, onPause,
		// onSaveInstanceState and onDestroy forward the rest of the lifecycle.
		mapView.onCreate(savedInstanceState);

		// When offline, no request is sent; after one second the spinner is swapped for the
		// no-network notice.
		if (CommonUtils.isNetworkAvailable(getActivity())) {
			loadZhaoPinDetailInfo();
		} else {
			/* 设置1秒以后加载 */
			new Handler().postDelayed(new Runnable() {
				public void run() {
					ll_loading.setVisibility(View.GONE);
					ll_network_unavailable.setVisibility(View.VISIBLE);
				}
			}, 1000);
		}

		return view;
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		// Registering this listener is what leads to onMapLoaded, where the marker and camera
		// position are set.
		aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
		aMap.setTrafficEnabled(true);// 显示实时交通状况
		// Content becomes visible here, after the description text has already been set by
		// initData.
		ll_loading.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.GONE);
		rl_content.setVisibility(View.VISIBLE);
	}

	private void initData() {
		// A details response without enterprise info keeps the layout's "暂无简介".
		if (eInfoBean != null) {
			content_text.setText(eInfoBean.getRemarks());
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		// Reloads the details on resume, but only when the shared flag holds "0".
		if (jobDetailflag.equals("0")) {
			if (CommonUtils.isNetworkAvailable(getActivity())) {
				loadZhaoPinDetailInfo();
			} else {
				/* 设置1秒以后加载 */
				new Handler().postDelayed(new Runnable() {
					public void run() {
						ll_loading.setVisibility(View.GONE);
						ll_network_unavailable.setVisibility(View.VISIBLE);
					}
				}, 1000);
			}
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * 对amap添加一个marker
	 */
	@Override
	public void onMapLoaded() {
		// Coordinates arrive as strings. Without enterprise info, or with missing or non-numeric
		// coordinates, no marker is placed.
		LatLng jinweidu;
		try {
			jinweidu = new LatLng(Double.parseDouble(eInfoBean
					.getLatitude()), Double.parseDouble(eInfoBean.getLongitude()));
		} catch (Exception e) {
			return;
		}
		aMap.addMarker(new MarkerOptions().position(jinweidu).icon(
				BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
		// The camera centres on the marker at zoom 18, with a 30-degree tilt and bearing 0.
		changeCamera(
				CameraUpdateFactory.newCameraPosition(new CameraPosition(
						jinweidu, 18, 30, 0)),this);
		// Highlights the "normal" toggle so the buttons match the map type chosen on the next
		// line.
		normal.setBackgroundResource(R.color.selected);
		satellite.setBackgroundResource(R.color.white);
		setLayer("normal");
	}

	/**
	 * 移动地图方法
	 */
	private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
		// moveCamera applies the update at once, without animation.
		aMap.moveCamera(update);
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onFinish() {
	}

	/**
	 * 地图显示切换
	 */
	@Override
	public void onClick(View v) {
		// Colours are resolved on every click and used to swap text colours between the two
		// map-type toggles.
		Resources resource = getActivity().getBaseContext()
				.getResources();
		ColorStateList white = resource
				.getColorStateList(R.color.white);
		ColorStateList black = resource
				.getColorStateList(R.color.black);
		switch (v.getId()) {
		// The two map-type toggles exchange their selected background and text colour, then change
		// the map type through setLayer.
		case R.id.normal:
			normal.setBackgroundResource(R.color.selected);
			satellite.setBackgroundResource(R.color.white);
			normal.setTextColor(white);
			satellite.setTextColor(black);
			setLayer("normal");
			break;
		case R.id.satellite:
			normal.setBackgroundResource(R.color.white);
			satellite.setBackgroundResource(R.color.selected);
			normal.setTextColor(black);
			satellite.setTextColor(white);
			setLayer("satellite");
			break;
		case R.id.collect:
			// Without enterprise info there is no company to collect.
			if (eInfoBean == null) {
				break;
			}
			// A non-empty stored "token" counts as logged in.
			if (!sharedPreferences.getString("token", "").equals("")) {
				// The collected flag comes from the last details response. For "true", a notice is
				// shown whose two buttons both just close it; any other value sends the collect
				// request.
				if(eInfoBean.getIsCollectioned().equals("true"))
				{
					CommonUtils.showCommDialog2(getActivity(), false, "提示",
							 "此企业已经被收藏", "", "OK",
							new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.tv_dialog_left:
								CommonUtils.cancelCommDialog2();
								break;
							case R.id.tv_dialog_right:
								CommonUtils.cancelCommDialog2();
								break;
							default:
									break;
							}
						}
					}, "");
				}else{
				collectCompany();}
			} else {
				// Not logged in: the right dialog button closes the dialog and opens LoginActivity
				// with "tiaozhaunflag" set to "1".
				CommonUtils.showCommDialog2(getActivity(), false, "提示",
						"请登陆后进行操作", "", "OK", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.tv_dialog_left:
									CommonUtils.cancelCommDialog2();
									break;
								case R.id.tv_dialog_right:
									CommonUtils.cancelCommDialog2();
									Intent intent = new Intent(
											getActivity(), LoginActivity.class);
									Bundle b = new Bundle();
									b.putString("tiaozhaunflag", "1");
									intent.putExtras(b);
									startActivity(intent);
									break;
								default:
									break;
								}
							}
						}, "");
			}
			break;
		// Opens a share panel for six platforms with the app logo, a fixed text, title and target
		// page; each result is reported to umShareListener.
		case R.id.share:
			UMImage image = new UMImage(getActivity(),
					BitmapFactory.decodeResource(this.getResources(),
							R.drawable.logo));
			SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
					SHARE_MEDIA.SINA,SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN_FAVORITE};
					new ShareAction(
					getActivity()).setDisplayList(displaylist)
					.withText("职聘职聘,一招就聘").withTitle("职聘网")
					.withTargetUrl("http://wechat.jobsite.example/wechat/#/tab/home")
					.withMedia(image)
					.setListenerList(umShareListener)
					.open();
			break;
		}
	}

	/**
	 * 设置图层类型
	 */
	private void setLayer(String layerName) {
		// Any name other than "normal" or "satellite" leaves the map type unchanged.
		if (layerName.equals("normal")) {
			aMap.setMapType(AMap.MAP_TYPE_NORMAL);
		} else if (layerName.equals("satellite")) {
			aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
		}
	}

	/**
	 * Null until a details response arrives, and replaced by each later response, including the
	 * reload that follows a collect.
	 */
	private EnterprisesInfoBean eInfoBean;

	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform"+platform);
		
			// WEIXIN_FAVORITE saves the content rather than sharing it, so it gets its own success
			// message.
			if(platform.name().equals("WEIXIN_FAVORITE")){
				Toast.makeText(getActivity(), platform + " 收藏成功啦",
						Toast.LENGTH_SHORT).show();
			}else{
			Toast.makeText(getActivity(), platform + " 分享成功啦",
					Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(getActivity(), platform + " 分享失败啦",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(getActivity(), platform + " 分享取消了",
					Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * 收藏公司
	 */
	private void collectCompany() {
		RequestParams params = new RequestParams();
		// The company is sent with type "E" and the id from eInfoBean; the collect click returns
		// early while eInfoBean is null, so this is reached only after details have loaded.
		params.add("enterpriseType", "E");
		params.add("enterpriseId", eInfoBean.getId());
		HttpUtils.doPost(params, "/Member/AddEnterpriseFocus",
				INIT_COLLECT_COMPANY, this);
	}

	private void loadZhaoPinDetailInfo() {
		RequestParams params = new RequestParams();
		params.add("id", id);
		HttpUtils.doPost(params, "/RecruitInfomation/Details",
				INIT_ZHAOPIN_DETAIL_INFO, this);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onSuccess(int requestCode, String result) {
		try {
			CommonJson re = null;
			String status = "";
			// The status field is read before any typed parsing. A missing status leaves "", which
			// is not "200", so the failure toast appears for either request code.
			JSONObject jo = new JSONObject(result);
			if (jo.has("status")) {
				status = jo.getString("status");
			}
			if ("200".equals(status)) {
				switch (requestCode) {
				case INIT_ZHAOPIN_DETAIL_INFO:
					re = CommonJson.fromJson(result,
							ZhaoPinDetailJsonDataBean.class);
					// Proceeds if either enterprise or recruitment info is present, so eInfoBean
					// can still be null here. In that case, initData keeps the default text and
					// onMapLoaded places no marker.
					if (((ZhaoPinDetailJsonDataBean) re.getData()).getResult()
							.getEnterprisesInfo() != null
							|| ((ZhaoPinDetailJsonDataBean) re.getData())
									.getResult().getRecruitInfomation() != null) {
						eInfoBean = ((ZhaoPinDetailJsonDataBean) re.getData())
								.getResult().getEnterprisesInfo();
						initData();

						// The only place aMap is assigned, so it stays null until the first
						// successful details response.
						aMap = mapView.getMap();
						setUpMap();
					}

					break;
				case INIT_COLLECT_COMPANY:// 收藏成功
					re = CommonJson.fromJson(result,
							JobCollectionDataJsonBean.class);
					if (((JobCollectionDataJsonBean) re.getData()).getResult() != null) {
						if (((JobCollectionDataJsonBean) re.getData())
								.getResult().equals("收藏成功")) {
							CommonUtils.showCommDialog3(getActivity(), "企业收藏成功");
							new Handler().postDelayed(new Runnable() {
								public void run() {
									CommonUtils.cancelCommDialog3();
									loadZhaoPinDetailInfo();
								}
							}, 2000);
						}
					}
					break;
				default:
					break;
				}
			} else {
				ToastUtil.showTost("获取招聘详情信息失败");
			}

		} catch (Exception e) {
			// Parse errors are only printed, so the panels stay in whatever state they were in,
			// for example still loading.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		// A failed collect leaves the shown company content as it is.
		if (requestCode == INIT_COLLECT_COMPANY) {
			ToastUtil.showTost(msg);
			return;
		}
		// A failed details request hides both the spinner and the content; the no-network notice
		// is not shown.
		ToastUtil.showTost("获取企业信息失败,请检查下网络,重新获取");
		ll_loading.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.GONE);
		rl_content.setVisibility(View.GONE);
	}
}
