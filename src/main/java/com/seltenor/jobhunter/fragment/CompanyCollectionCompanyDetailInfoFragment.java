/*
 * Shows one company's profile text and its location on an AMap map, requesting the detail by the
 * enterprise id from the "eId" argument through HttpUtils.doPost. HttpUtils reports back through
 * onSuccess or onFailure with the request code, which picks the handling branch. A successful
 * detail load fills the text, obtains the AMap and calls setUpMap, which registers onMapLoaded;
 * that later places a marker and moves the camera. The loading panel stays up until then, and when
 * offline the network-unavailable panel replaces it after one second. MapView lifecycle calls are
 * forwarded from the fragment's own callbacks, and the shared static flag decides whether onResume
 * loads again.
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
 * 公司简介
 */
public class CompanyCollectionCompanyDetailInfoFragment extends Fragment implements AMap.CancelableCallback, AMap.OnMapLoadedListener ,View.OnClickListener,HttpUtils.CallBack {
	
	/**
	 * Root view inflated in onCreateView; every widget field below is looked up from it.
	 */
	private View view;

	/**正在加载的layout*/
	private LinearLayout ll_loading;
	/**网络不可用显示界面*/
	private LinearLayout ll_network_unavailable;
	/**正在加载显示的layout*/
	private RelativeLayout rl_network_loading;
	/**加载成功显示的layout*/
	private RelativeLayout rl_content;

	/**
	 * Read from the "eId" argument and sent as the enterpriseId form field of the detail request.
	 */
	private String eId;

	private MapView mapView;
	/**
	 * Stays null until a detail load succeeds; setLayer, setUpMap and onMapLoaded all dereference
	 * it.
	 */
	private AMap aMap;

	private LinearLayout collect;
	private LinearLayout share;
	private TextView content_text;

	private TextView normal,satellite;

	/**
	 * Static, so one value is shared by every instance; onResume reloads only when it holds "0",
	 * and this class itself only ever writes "2".
	 */
	public static String jobDetailflag="";

	/**
	 * Request codes handed to HttpUtils.doPost and received back in onSuccess to choose the
	 * parsing branch.
	 */
	private final int INIT_ZHAOPIN_DETAIL_INFO=0;
	private final int INIT_COLLECT_COMPANY=1;

	GlobalSharedPreferences sharedPreferences;

	/**
	 * Taken from the detail response; it can still be null after a successful load, because the
	 * response check accepts recruit info alone.
	 */
	private EnterprisesInfoBean eInfoBean;
	
	/**
	 * Each call returns a new fragment, so every company screen gets its own arguments and views.
	 */
	public static Fragment newInstance() {
		return new CompanyCollectionCompanyDetailInfoFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		sharedPreferences=new GlobalSharedPreferences(getActivity());
		// newInstance sets no arguments, so the caller must supply a Bundle holding "eId" before
		// the view is created, or getArguments() returns null here.
		eId=getArguments().getString("eId");

		// Writing "2" keeps the onResume that follows creation from requesting the detail a second
		// time, since onResume reloads only on "0".
		jobDetailflag="2";

		view = inflater.inflate(R.layout.seltenor_fragment_jobdetail_companyinfo, null);
		ll_loading = (LinearLayout) view.findViewById(R.id.ll_loading);
		ll_network_unavailable = (LinearLayout) view.findViewById(R.id.ll_network_unavailable);
		rl_network_loading = (RelativeLayout) view.findViewById(R.id.rl_network_loading);
		rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);

		// Starting state: loading panel with its spinner shown, content and offline panels hidden,
		// until a response or the offline timer changes them.
		ll_loading.setVisibility(View.VISIBLE);
		ll_network_unavailable.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.VISIBLE);
		rl_content.setVisibility(View.GONE);


		collect=(LinearLayout)view.findViewById(R.id.collect);
		share=(LinearLayout)view.findViewById(R.id.share);
		content_text=(TextView) view.findViewById(R.id.content_text);
		normal=(TextView) view.findViewById(R.id.normal);
		satellite=(TextView) view.findViewById(R.id.satellite);

		collect.setOnClickListener(this);
		share.setOnClickListener(this);
		normal.setOnClickListener(this);
		satellite.setOnClickListener(this);

		mapView = (MapView) view.findViewById(R.id.map);
		// The MapView needs the saved state here before getMap is used; the other lifecycle calls
		// are forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
		mapView.onCreate(savedInstanceState); // 此方法必须调用
 		if (CommonUtils.isNetworkAvailable(getActivity())){
			loadCompanyInfo();
		}else{
			// Offline: after 1000 ms the loading panel is swapped for the network-unavailable
			// panel; nothing here retries the request.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					ll_loading.setVisibility(View.GONE);
					ll_network_unavailable.setVisibility(View.VISIBLE);
				}
			}, 1000);
		}
		return view;
	}



	/**
	 * Called only from the detail branch of onSuccess, after aMap has been assigned; it is the
	 * point where the content panel becomes visible.
	 */
	private void setUpMap() {
		aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setOnMapLoadedListener(this);
		aMap.setTrafficEnabled(true);//显示实时交通状况

		ll_loading.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.GONE);
		rl_content.setVisibility(View.VISIBLE);
	}


	private void initData(){
		// 回复里没有企业信息时保留"暂无简介"
		if (eInfoBean != null) {
			// Replaces the layout's placeholder text with the remarks; with a null bean the
			// placeholder stays.
			content_text.setText(eInfoBean.getRemarks());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();

		// Reloads with the same connectivity check and one-second offline fallback as
		// onCreateView.
		if(jobDetailflag.equals("0")){
			if (CommonUtils.isNetworkAvailable(getActivity())){
				loadCompanyInfo();
			} else{
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						ll_loading.setVisibility(View.GONE);
						ll_network_unavailable.setVisibility(View.VISIBLE);
					}
				}, 1000);
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onMapLoaded() {
		// Runs only after setUpMap registered this listener, which happens after a successful
		// detail load. Without enterprise info or with missing or non-numeric coordinates no
		// marker is placed.
		LatLng jinweidu;
		try {
			// Any failure jumps to the return: a null bean, a null coordinate or a non-numeric
			// one.
			jinweidu=new LatLng(Double.parseDouble(eInfoBean.getLatitude()), Double.parseDouble(eInfoBean.getLongitude()));
		} catch (Exception e) {
			return;
		}
		aMap.addMarker(new MarkerOptions().position(jinweidu).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
		// Camera target is the company point at zoom 18, tilt 30 and bearing 0; changeCamera
		// applies it at once through moveCamera.
		changeCamera(
			CameraUpdateFactory.newCameraPosition(new CameraPosition(jinweidu, 18, 30, 0)),
			this);

		// Highlights the normal-map button to match the map type set next, but leaves the text
		// colours as they were.
		normal.setBackgroundResource(R.color.selected);
		satellite.setBackgroundResource(R.color.white);
		setLayer("normal");
	}

	private void changeCamera(CameraUpdate update,
	                          AMap.CancelableCallback callback) {
		aMap.moveCamera(update);
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onCancel() {
	}


	@Override
	public void onClick(View v) {
		// Colour lists are looked up on every click; they are only used by the two map-type
		// branches.
		Resources resource = getActivity().getBaseContext().getResources();
		ColorStateList white = resource.getColorStateList(R.color.white);
		ColorStateList black = resource.getColorStateList(R.color.black);
		switch (v.getId()) {
			case R.id.normal:
				normal.setBackgroundResource(R.color.selected);
				satellite.setBackgroundResource(R.color.white);
				normal.setTextColor(white);
				satellite.setTextColor(black);
				setLayer("normal");
				break;
			case R.id.collect:
				// An empty token means no login; the dialog's right button opens LoginActivity
				// with "tiaozhaunflag" set to "1".
				String token=sharedPreferences.getString("token", "");
				if(token.equals("")){
					CommonUtils.showCommDialog2(getActivity(),false,"提示","请登陆后进行操作","","OK",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_dialog_left:
                                    CommonUtils.cancelCommDialog2();
                                    break;

                                case R.id.tv_dialog_right:
                                    CommonUtils.cancelCommDialog2();
                                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                                    Bundle b=new Bundle();
                                    b.putString("tiaozhaunflag","1");
                                    intent.putExtras(b);
                                    startActivity(intent);
                                    break;
                            }
                        }
                    },"");
				}else{
					// With a token, only a notice dialog is shown and no request is sent from this
					// branch.
					CommonUtils.showCommDialog2(getActivity(), false, "提示", "此企业已经被收藏", "", "OK", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							switch (v.getId()) {
								case R.id.tv_dialog_left:
									CommonUtils.cancelCommDialog2();
									break;
								case R.id.tv_dialog_right:
									CommonUtils.cancelCommDialog2();
									break;
							}
						}
					}, "");
				}
				break;
			case R.id.share:
				// Shares a fixed text, title, URL and the app logo to the six listed platforms;
				// the outcome goes to umShareListener.
				UMImage image = new UMImage(getActivity(),BitmapFactory.decodeResource(getResources(), R.drawable.logo));
				SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
						SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,
						SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE
				};
				new ShareAction(getActivity()).setDisplayList( displaylist )
						.withText( "好工作,就在这里" )
						.withTitle("求职网")
						.withTargetUrl("http://share.example/wechat/#/tab/home")
						.withMedia(image)
						.setListenerList(umShareListener)
						.open();
				break;
			case R.id.satellite:
				normal.setBackgroundResource(R.color.white);
				satellite.setBackgroundResource(R.color.selected);
				normal.setTextColor(black);
				satellite.setTextColor(white);
				setLayer("satellite");
				break;
			default:
				break;
		}
	}

	/**
	 * Toasts the result per platform; WEIXIN_FAVORITE success gets a "collected" message instead
	 * of "shared".
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat","platform"+platform);

			if(platform.name().equals("WEIXIN_FAVORITE")){
				Toast.makeText(getActivity(),platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(getActivity(),platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(getActivity(),platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(getActivity(),platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * 设置图层
	 */
	private void setLayer(String layer) {
		// Any value other than "normal" or "satellite" leaves the map type unchanged.
		if (layer.equals("normal")) {
			aMap.setMapType(AMap.MAP_TYPE_NORMAL);
		} else if (layer.equals("satellite")) {
			aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
		}
	}

	private void collectCompany(){
		RequestParams params = new RequestParams();
		params.add("enterpriseType", "E");
		// Needs a non-null eInfoBean; the reply is handled under INIT_COLLECT_COMPANY.
		params.add("enterpriseId", eInfoBean.getId());
		HttpUtils.doPost(params, "/Member/AddEnterpriseFocus", INIT_COLLECT_COMPANY, this);
	}

	/**
	 * 加载招聘、企业信息
	 */
	private void loadCompanyInfo(){
		RequestParams params = new RequestParams();
        // Posts the id read from the arguments; the reply comes back under
        // INIT_ZHAOPIN_DETAIL_INFO.
        params.add("enterpriseId", eId);
		HttpUtils.doPost(params, "/RecruitInfomation/GetEnterpriseDetail", INIT_ZHAOPIN_DETAIL_INFO, this);
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		try {
			// A reply without "status" keeps the empty string, fails the "200" check and ends in
			// the error toast.
			String status = "";
			JSONObject jo = new JSONObject(result);
			if (jo.has("status")) {
				status = jo.getString("status");
			}
			if ("200".equals(status)) {
				switch (requestCode) {
					case INIT_ZHAOPIN_DETAIL_INFO:
						CommonJson<ZhaoPinDetailJsonDataBean> re = CommonJson.fromJson(
								result, ZhaoPinDetailJsonDataBean.class);
						// Passes if either part is present, so a reply with only recruit info sets
						// eInfoBean to null; initData then keeps the placeholder and onMapLoaded
						// returns early.
						if (re.getData().getResult().getEnterprisesInfo() != null || re.getData().getResult().getRecruitInfomation()!=null) {
							eInfoBean = re.getData().getResult().getEnterprisesInfo();
							initData();
							aMap=mapView.getMap();
							setUpMap();
						}
					break;
				case INIT_COLLECT_COMPANY:
					CommonJson<JobCollectionDataJsonBean> re1 = CommonJson.fromJson(
							result, JobCollectionDataJsonBean.class);
					if (re1.getData().getResult()!=null) {
						// Only the exact success text opens the dialog; 2000 ms later it is closed
						// and the detail is requested again.
						if(re1.getData().getResult().equals("收藏成功")){
							CommonUtils.showCommDialog3(getActivity(),"企业收藏成功");
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									CommonUtils.cancelCommDialog3();
									loadCompanyInfo();
								}
							}, 2000);
						}
					}
					break;
				}
			} else {
				// Shows a toast but leaves the panels as they are, so the loading panel stays
				// visible.
				ToastUtil.showTost("获取招聘详情信息失败");
			}

		} catch (Exception e) {
			// A parse failure or a null in the data chain ends here, with only a stack trace and
			// no change to the panels.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		ToastUtil.showTost("获取企业信息失败,请检查下网络,重新获取");
		// Hides all three panels, and the network-unavailable panel is not shown here.
		ll_loading.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.GONE);
		rl_content.setVisibility(View.GONE);
	}


	
}
