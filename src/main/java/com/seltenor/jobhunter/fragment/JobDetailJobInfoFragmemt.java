/*
 * Shows one job posting in an Android fragment. It posts the job id to the details endpoint and
 * the common-questions endpoint, and each reply returns through onSuccess or onFailure with the
 * INIT_ request code that was passed to HttpUtils.doPost. A successful details reply stores the
 * posting and enterprise beans in fields, and initData then fills the text views, fee lists,
 * welfare grid, apply button and an auto-scrolling image banner from them. Clicks start apply
 * (login check plus a name and ID dialog), collect, share, a question popup, or navigation to the
 * work address in an installed map app. The static jobDetailflag is set to "2" when the view is
 * created, and onResume reloads the details only when it reads "0".
 */
package com.seltenor.jobhunter.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.jobhunter.activity.ApplySuccessActivity;
import com.seltenor.jobhunter.activity.JobDetailActivity;
import com.seltenor.jobhunter.activity.JobMatchActivity;
import com.seltenor.jobhunter.activity.JobProAndAnswDetailActivity;
import com.seltenor.jobhunter.activity.JobSearchActivity;
import com.seltenor.jobhunter.activity.LoginActivity;
import com.seltenor.jobhunter.adapter.JangListViewAdapter;
import com.seltenor.jobhunter.adapter.JobDetailGridViewAdapter;
import com.seltenor.jobhunter.adapter.JobProAnswlistViewAdapter;
import com.seltenor.jobhunter.bean.AgencyFee;
import com.seltenor.jobhunter.bean.AnswerModels;
import com.seltenor.jobhunter.bean.BannerBean;
import com.seltenor.jobhunter.bean.EnterprisesInfoBean;
import com.seltenor.jobhunter.bean.ZhaoPinInfoBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.ApplyJobDataJsonBean;
import com.seltenor.jobhunter.json.data.bean.JobCollectionDataJsonBean;
import com.seltenor.jobhunter.json.data.bean.JobProAndAnswJsonDataBean;
import com.seltenor.jobhunter.json.data.bean.ZhaoPinDetailJsonDataBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.GlobalSharedPreferences;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.IDCard;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.jobhunter.view.MyListView;
import com.seltenor.seltenor.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Acts as its own click listener for the page buttons and as the HttpUtils callback for all five
 * request types. Replies are told apart only by the INIT_ request codes.
 */
public class JobDetailJobInfoFragmemt extends Fragment implements OnClickListener, HttpUtils.CallBack{

	/**
	 * Read for the login token and the stored location. After a successful apply it is also
	 * written with the applicant's name and ID number.
	 */
	GlobalSharedPreferences sharedPreferences;
	/**
	 * Job id taken from the "id" argument. It is sent as "id" in the details request and as
	 * "RecruitInfoId" in the question and answer requests.
	 */
	private String id;
	View view;
	private LinearLayout ll_banner;
	
	private TextView zhiwei_text;
	private TextView yibaoming_text;
	private TextView city;
	private TextView salary_text;
	private TextView company_name;
	private TextView guimo_text;
	private TextView peoplenumber_text;
	private TextView fabu;
	private TextView age_need;//年龄要求
	private TextView xueli;
	private TextView shangbanaddress;
	private TextView joninfo_text;//职位说明
	private GridView gridview;//福利待遇Gridview
	private TextView detail_native;//公司类型
	
	/**
	 * 提问的布局
	 */
	private LinearLayout ll_i_question;
	private MyListView jobproansw_listview;//职位信息回答列表
	/**
	 * Holds at most the first three answers shown in the page list. The adapter is bound to this
	 * same list object, so replies clear and refill it rather than replace it.
	 */
	private List<AnswerModels> answerModels;
	private JobProAnswlistViewAdapter jProAnswlistViewAdapter;//职位简介和职位回答详情
	private LinearLayout ll_query_all; 
	private TextView tv_query;
	/**
	 * Holds every answer from the last non-empty answers reply. It stays null until such a reply
	 * arrives, and the view-all click passes it on.
	 */
	List<AnswerModels> an_all;
	
	/**
	 * 代理费和推荐费布局
	 */
	private LinearLayout ll_shangbanaddress;
	private LinearLayout ll_jiang_and_fan;//推荐费和代理费父布局
	private LinearLayout ll_img_jiang;
	private LinearLayout ll_text_jiang;
	private LinearLayout ll_img_fan;
	private LinearLayout ll_text_fan;
	private ListView jiang_listview;//代理费
	private List<AgencyFee> agencyFeeData;//代理费
	private TextView day_text;
	private TextView yuan_text;
	private TextView yuan_yue;
	private JangListViewAdapter jangListViewAdapter;//代理费
	
	
	
	/**
	 * Set only by a successful details reply and null until then. The collect, apply and
	 * navigation handlers read it.
	 */
	private ZhaoPinInfoBean zPinInfoBean;
	private EnterprisesInfoBean eInfoBean;
	private LinearLayout ll_apply_job;//申请职位和已申请的布局
	
	private TextView apply_text;//申请职位
	private LinearLayout collect;//收藏
	private LinearLayout share;//分享
	
	private JobDetailGridViewAdapter joAdapter;
	
	
	private List<View> dots;
	/**
	 * Index of the banner page to show. The scroll thread advances it and the page listener on the
	 * main thread overwrites it when the user swipes.
	 */
	private int currentItem = 0;
	private ViewPager adViewPager;
	
	private DisplayImageOptions options;   // DisplayImageOptions是用于设置图片显示的类 
	private ImageLoader mImageLoader;//自己构建ImageLoader获取的实例
	
	private List<View> dotList;
	private List<BannerBean> adList;
	private List<ImageView> imageViews;
	private View dot0;
	private View dot1;
	private View dot2;
	private View dot3;
	private View dot4;
	/**
	 * Runs ScrollTask on its own thread. A new executor replaces it on each banner reload.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * 使用Handler给我们提供的方法，在当前线程中只要调用sendMessage(msg)方法 ， 那么Handler的handleMessage()就会被调用
	 */
	private Handler handler = new Handler() {
		// This handler is created while the fragment is constructed, so it is tied to the main
		// looper. The page change therefore runs on the UI thread even though ScrollTask sends the
		// message from the executor thread.
		public void handleMessage(Message msg) {
			adViewPager.setCurrentItem(currentItem);
		}
	};
	
	/**
	 * Subdirectory name that initImageLoader passes to StorageUtils for the banner disk cache.
	 */
	public static String IMAGE_CACHE_PATH = "examplejobhunter/jobdetail";
	//屏幕宽度
	private int screenWidth;
	
	/**
	 * 在布局中注册监听事件
	 */
	private RelativeLayout rl_content; 
	private LinearLayout ll_loading;//加载中视图
	private LinearLayout ll_network_unavailable; 
	private RelativeLayout rl_network_loading;
	
	/**
	 * 从系统设置或者其他页面调转回来后重新加载数据
	 */
	public static String jobDetailflag = "";//0为调转回来操作，2为直接进入
	/**
	 * Copies of the dialog input, kept until the apply reply arrives, because only a successful
	 * reply stores them in preferences.
	 */
	private String applicantName;
	private String idNumber;
	
	
	
	/**
	 * Each value must stay distinct, because onSuccess and onFailure route replies by these codes
	 * alone.
	 */
	private final int INIT_ZHAOPIN_DETAIL_INFO = 0;//获取招聘详情
	private final int INIT_APPLY_JOB = 1;//申请职位
	private final int INIT_COLLECT_JOB = 2;//收藏职位
	private final int INIT_JOB_PRO_ANSW = 3;//职位简介和职位回答
	private final int INIT_JOB_QUESTION = 4;//提问
	
	private LinearLayout layout;//父布局
	
	private EditText et_title;//标题
	private EditText et_content;//内容
	private Button tijiao;//提交
	private Button cancle;//取消
	//声明PopupWindow引用
	private PopupWindow popupWindow;
	
	/**
	 * Set to "1" when both map packages are found and to "0" when neither is. The one-app cases
	 * leave the previous value, and only the choose-an-app dialog callbacks read it.
	 */
	private  String install_or_select = ""; 
	/**
	 * 新建碎片实例: each call returns a new fragment, so every detail screen gets its own
	 * arguments and views.
	 */
	public static Fragment newInstance() {
		// The caller must attach an arguments Bundle holding "id" before the view is created,
		// because onCreateView reads it with getArguments().
		return new JobDetailJobInfoFragmemt();
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The layout is inflated with a null root. Its top-level layout params are therefore not
		// taken from the container.
		view = inflater.inflate(R.layout.seltenor_fragment_jobdetail_jobinfo, null);
		sharedPreferences = new GlobalSharedPreferences(getActivity());
		screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		
		// Throws if no arguments were set. A missing "id" key yields null, which is sent as the id
		// parameter.
		id = getArguments().getString("id");
		// Marks a direct entry, so the onResume that follows creation does not issue a second
		// details request.
		jobDetailflag = "2";
		
		//加载中视图
		ll_loading = (LinearLayout) view.findViewById(R.id.ll_loading);
		//网络异常视图
		ll_network_unavailable = (LinearLayout) view.findViewById(R.id.ll_network_unavailable);
		//加载中视图
		rl_network_loading = (RelativeLayout) view.findViewById(R.id.rl_network_loading);
		//内容视图
		rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
		// The page starts in the loading state. Only initData, the catch in onSuccess or onFailure
		// leave it.
		ll_loading.setVisibility(View.VISIBLE);
		ll_network_unavailable.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.VISIBLE);
		rl_content.setVisibility(View.GONE);
		
		// initView and initAdData must run before any request is sent, because reply handlers
		// write straight into the views they look up.
		initView(view);
		
		initAdData(view);
		
		// The loader and display options are ready before the requests go out, so addDynamicView,
		// reached from the details reply, can use them.
		initImageLoader();
		mImageLoader = ImageLoader.getInstance();
		// 创建DisplayImageOptions
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.empty_photo)          // 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.empty_photo)  // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.empty_photo)       // 设置图片加载或解码过程中发生错误显示的图片	
		.cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
		.cacheOnDisc(true)                         // 设置下载的图片是否缓存在SD卡中
		.bitmapConfig(Bitmap.Config.RGB_565)  //  //设置图片的解码类型---设置为RGB565比起默认的ARGB_8888要省一半内存
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();                                   // 创建配置过得DisplayImageOption对象
		
		
		//判断是否有网络
		if(CommonUtils.isNetworkAvailable(getActivity())){
			
			// The details and answers requests run independently, and their replies may arrive in
			// either order. Each reply only touches its own views.
			loadZhaoPinDetailInfo();
			
			getCommProblems();
		}else{
			//没有网络的执行代码
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Runs one second after creation when there is no network. The loading view
					// gives way to the network-unavailable view, and the content stays hidden.
					ll_loading.setVisibility(View.GONE);
					ll_network_unavailable.setVisibility(View.VISIBLE);
				}
			}, 1000);
		}
		
		return view;
	}
	
	/**
	 * Looks up every view and wires the click listeners. The popup is built here too, so it exists
	 * once per created view.
	 */
	private void initView(View view){
		
		layout = (LinearLayout) view.findViewById(R.id.layout);
		//已回答(0条)>> 
		tv_query = (TextView) view.findViewById(R.id.tv_query);
		//查看全部回答
		ll_query_all = (LinearLayout) view.findViewById(R.id.ll_query_all);
		ll_query_all.setOnClickListener(this);
		//我要提问
		ll_i_question = (LinearLayout) view.findViewById(R.id.ll_i_question);
		ll_i_question.setOnClickListener(this);
		//职位回答简介
		jobproansw_listview = (MyListView) view.findViewById(R.id.listview);
		// The answers list starts empty and bound to its adapter. The later reply mutates this
		// list in place.
		answerModels = new ArrayList<AnswerModels>();
		jProAnswlistViewAdapter = new JobProAnswlistViewAdapter(getActivity());
		jProAnswlistViewAdapter.setData(answerModels);
		jobproansw_listview.setFocusable(false);
		jobproansw_listview.setAdapter(jProAnswlistViewAdapter);
		
		//商圈地址
		ll_shangbanaddress = (LinearLayout) view.findViewById(R.id.ll_shangbanaddress);
		//代理父费
		ll_jiang_and_fan = (LinearLayout) view.findViewById(R.id.ll_jiang_and_fan);
		//代理费图片
		ll_img_jiang = (LinearLayout) view.findViewById(R.id.ll_img_jiang);
		//推荐费图片
		ll_img_fan = (LinearLayout) view.findViewById(R.id.ll_img_fan);
		//代理图标和文字的布局
		ll_text_jiang = (LinearLayout) view.findViewById(R.id.ll_text_jiang);
		//推荐费图标和文字的布局
		ll_text_fan = (LinearLayout) view.findViewById(R.id.ll_text_fan);
		//代理费列表
		jiang_listview = (ListView) view.findViewById(R.id.jiang_listview);
		//推荐费天数、金额
		day_text = (TextView) view.findViewById(R.id.day_text);
		yuan_text = (TextView) view.findViewById(R.id.yuan_text);
		yuan_yue = (TextView) view.findViewById(R.id.yuan_yue);
		//代理费初始化
		agencyFeeData = new ArrayList<AgencyFee>();
		// The fee adapter is bound to an empty list now and is fed the reply's list in initData.
		jangListViewAdapter = new JangListViewAdapter(getActivity());
		jangListViewAdapter.setData(agencyFeeData);
		jiang_listview.setAdapter(jangListViewAdapter);
		setListViewHeightBasedOnChildren(jiang_listview);
		
		ll_banner = (LinearLayout)view.findViewById(R.id.ll_banner);//图片伸缩布局
		ll_apply_job = (LinearLayout) view.findViewById(R.id.ll_apply_job);//申请职位和已申请的布局
		apply_text = (TextView) view.findViewById(R.id.apply_text);//申领职位和已 申请
		collect = (LinearLayout) view.findViewById(R.id.collect);//收藏
		share = (LinearLayout) view.findViewById(R.id.share);//分享
		
		//职位
		zhiwei_text = (TextView) view.findViewById(R.id.zhiwei_text);
		//已报名
		yibaoming_text = (TextView) view.findViewById(R.id.yibaoming_text);
		//薪资 
		salary_text = (TextView) view.findViewById(R.id.salary_text);
		//公司名字
		company_name = (TextView) view.findViewById(R.id.company_name);
		//规模
		guimo_text = (TextView) view.findViewById(R.id.guimo_text);
		//人数
		peoplenumber_text = (TextView) view.findViewById(R.id.peoplenumber_text);
		//地点
		city = (TextView) view.findViewById(R.id.city);
		//公司类型
		detail_native = (TextView) view.findViewById(R.id.detail_native);
		//发布时间
		fabu = (TextView) view.findViewById(R.id.fabu);
		//年龄要求
		age_need = (TextView) view.findViewById(R.id.age_need);
		//学历要求
		xueli = (TextView) view.findViewById(R.id.xueli);
		//上班地址
		shangbanaddress = (TextView) view.findViewById(R.id.shangbanaddress);
		//职位说明
		joninfo_text = (TextView) view.findViewById(R.id.joninfo_text);
		//福利待遇
		gridview = (GridView) view.findViewById(R.id.gridview);
	
		
		// These four views route to this fragment's onClick. The question views were wired earlier
		// in this method.
		ll_apply_job.setOnClickListener(this);
		collect.setOnClickListener(this);
		share.setOnClickListener(this);
		ll_shangbanaddress.setOnClickListener(this);
		
		initPopuptWindow();
	}
	
	/*
	 * 填充数据
	 */
	@SuppressLint("SimpleDateFormat") 
	public void initData(){

		// A null posting bean skips all filling, but the content view is still revealed at the
		// end. This happens when a reply carried only enterprise info.
		if(zPinInfoBean != null){
			/*
			 * 填充轮播图
			 */
			addDynamicView();
			/**
			 * 代理费和推荐费
			 */
			if(zPinInfoBean.getAgencyFee() != null && zPinInfoBean.getAgencyFee().size() > 0 && zPinInfoBean.getRefereeFee() != null){
				//可见
				ll_jiang_and_fan.setVisibility(View.VISIBLE);
				//可见
				ll_img_jiang.setVisibility(View.VISIBLE);
				//可见
				ll_img_fan.setVisibility(View.VISIBLE);
				//可见
				ll_text_jiang.setVisibility(View.VISIBLE);
				//可见
				ll_text_fan.setVisibility(View.VISIBLE);
				// There are four cases, decided by whether the agency fee list is non-empty and
				// whether a referee fee exists. For example, two agency fees and no referee fee
				// take the second branch: only the agency views show.
				agencyFeeData = zPinInfoBean.getAgencyFee();
				jangListViewAdapter.setData(agencyFeeData);
				// The adapter is reset and the list re-measured, so the list's fixed height
				// matches the new row count and every fee row shows without scrolling inside the
				// list.
				jiang_listview.setAdapter(jangListViewAdapter);
				setListViewHeightBasedOnChildren(jiang_listview);
				// The referee fee's days and fee are passed straight to setText. If they are not
				// strings, setText overload resolution decides how they are used.
				day_text.setText(zPinInfoBean.getRefereeFee().getDays());
				yuan_text.setText(zPinInfoBean.getRefereeFee().getFee());
			}else if(zPinInfoBean.getAgencyFee() != null && zPinInfoBean.getAgencyFee().size() > 0 && zPinInfoBean.getRefereeFee() == null){
				//可见
				ll_jiang_and_fan.setVisibility(View.VISIBLE);
				//可见
				ll_img_jiang.setVisibility(View.VISIBLE);
				//不可见
				ll_img_fan.setVisibility(View.GONE);
				//可见
				ll_text_jiang.setVisibility(View.VISIBLE);
				//不可见
				ll_text_fan.setVisibility(View.GONE);
				agencyFeeData = zPinInfoBean.getAgencyFee();
				jangListViewAdapter.setData(agencyFeeData);
				jiang_listview.setAdapter(jangListViewAdapter);
				setListViewHeightBasedOnChildren(jiang_listview);
			}else if((zPinInfoBean.getAgencyFee() == null || zPinInfoBean.getAgencyFee().size() == 0) && zPinInfoBean.getRefereeFee() != null){
				//可见
				ll_jiang_and_fan.setVisibility(View.VISIBLE);
				//不可见
				ll_img_jiang.setVisibility(View.GONE);
				//可见
				ll_img_fan.setVisibility(View.VISIBLE);
				//不可见
				ll_text_jiang.setVisibility(View.GONE);
				//可见
				ll_text_fan.setVisibility(View.VISIBLE);
				// Referee fee only: the agency views are hidden, and the previous agency list data
				// is left untouched.
				day_text.setText(zPinInfoBean.getRefereeFee().getDays());
				yuan_text.setText(zPinInfoBean.getRefereeFee().getFee());
			}else{
				//推荐费和代理费父布局不可见
				ll_jiang_and_fan.setVisibility(View.GONE);
			}
			
			//职位名称
			zhiwei_text.setText(zPinInfoBean.getTitle());
			// A null registered number shows as "0" before the suffix.
			if(zPinInfoBean.getRegisteredNumber() == null){
				yibaoming_text.setText("0"+"已报名");
			}else{
				yibaoming_text.setText(zPinInfoBean.getRegisteredNumber()+"已报名");
			}
			/**
			 * 薪资
			 */
			if(zPinInfoBean.getSalaryFrom() == null && zPinInfoBean.getSalaryTo() == null){
				// With no salary bounds the text reads "面议" and the unit view is hidden. With both
				// bounds, for example 3000 and 5000, it reads "3000~5000" with the unit shown.
				yuan_yue.setVisibility(View.GONE);
				salary_text.setText("面议");
			}else if(zPinInfoBean.getSalaryFrom() == null && zPinInfoBean.getSalaryTo() != null){
				// When only one bound is present, that value is shown alone, and yuan_yue keeps
				// whatever visibility it already had.
				salary_text.setText(zPinInfoBean.getSalaryTo());
			}else if(zPinInfoBean.getSalaryFrom()!= null && zPinInfoBean.getSalaryTo() == null){
				salary_text.setText(zPinInfoBean.getSalaryFrom());
			}else{
				yuan_yue.setVisibility(View.VISIBLE);
				salary_text.setText(zPinInfoBean.getSalaryFrom()+"~"+zPinInfoBean.getSalaryTo());
			}
			
			// 回复里没有企业信息时，公司简称、规模和类型留空
			if(eInfoBean != null){
				// Without enterprise info, the company name and size keep their earlier text.
				company_name.setText(eInfoBean.getShortName());//公司简称
				//公司规模
				if(eInfoBean.getSizeDescription() == null){
					guimo_text.setText("");
				}else{
					guimo_text.setText(eInfoBean.getSizeDescription());
				}
			}
			
			//职位发布人数
			if(zPinInfoBean.getSexLimit().equals("false")){
				// When the sex limit is the string "false", the total recruiting number is shown.
				// Any other value goes to the per-gender branch, where the four ifs are mutually
				// exclusive, so exactly one sets the text. For example, male 3 and female null
				// gives "男:3人".
				peoplenumber_text.setText(zPinInfoBean.getRecruitingNumber()+"人");
			}else{
				if(zPinInfoBean.getRecruitingNumberMale() != null && zPinInfoBean.getRecruitingNumberFemale() == null){
					peoplenumber_text.setText("男:"+zPinInfoBean.getRecruitingNumberMale()+"人");
				}
				if(zPinInfoBean.getRecruitingNumberFemale() != null && zPinInfoBean.getRecruitingNumberMale() == null){
					peoplenumber_text.setText("女:"+zPinInfoBean.getRecruitingNumberFemale()+"人");
				}
				if(zPinInfoBean.getRecruitingNumberMale() != null && zPinInfoBean.getRecruitingNumberFemale() != null){
					peoplenumber_text.setText("男:"+zPinInfoBean.getRecruitingNumberMale()+" 女:"+zPinInfoBean.getRecruitingNumberFemale());
				}
				if(zPinInfoBean.getRecruitingNumberMale() == null && zPinInfoBean.getRecruitingNumberFemale() == null){
					peoplenumber_text.setText("");
				}
			}
			
			// The company type also stays unchanged when enterprise info is missing.
			city.setText(zPinInfoBean.getCityDescription());//城市
			if(eInfoBean != null){
				detail_native.setText(eInfoBean.getTypeDescription());//公司类型
			}
			
			// startDate must hold the milliseconds since the epoch between "(" and ")". For
			// example, the digits 86400000 are exactly one day after the epoch. If either bracket
			// is missing, substring or parseLong throws, and the catch in onSuccess shows a failure
			// toast and ends the loading view before the page is shown.
			String dateString = zPinInfoBean.getStartDate();  
	        String millisString = dateString.substring(dateString  
	                .indexOf("(") + 1, dateString.indexOf(")")); 
	        
	        Date d = new Date(Long.parseLong(millisString));  
	        // Formatting uses the device's default time zone. A timestamp near midnight UTC can
	        // therefore show a different day on different devices.
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  
	        String fabuStr = sdf.format(d);
			
			fabu.setText(fabuStr);
			// Age follows the salary pattern: both bounds give "from~to", one bound shows alone,
			// and none leaves the field blank.
			if(zPinInfoBean.getAgeFrom() == null && zPinInfoBean.getAgeTo() == null){
				age_need.setText("");
			}else if(zPinInfoBean.getAgeFrom() == null && zPinInfoBean.getAgeTo() != null){
				age_need.setText(zPinInfoBean.getAgeTo());
			}else if(zPinInfoBean.getAgeFrom() != null && zPinInfoBean.getAgeTo() == null){
				age_need.setText(zPinInfoBean.getAgeFrom());
			}else{
				age_need.setText(zPinInfoBean.getAgeFrom()+"~"+zPinInfoBean.getAgeTo());
			}
			xueli.setText(zPinInfoBean.getEductionDescription());
			shangbanaddress.setText(zPinInfoBean.getAddress());
			joninfo_text.setText(zPinInfoBean.getRequirement());
			
			List<String> welfares = zPinInfoBean.getWelfareDescription();
			// A new grid adapter is built on every load from the welfare description list.
			joAdapter = new JobDetailGridViewAdapter(getActivity(), welfares);
			gridview.setAdapter(joAdapter);
			
			
			// isSignUp must be the string "true" to disable the button. This stops a second apply
			// from the same view until a reload reports otherwise.
			if(zPinInfoBean.getIsSignUp().equals("true")){//人力判断已报名
				
				apply_text.setText("已申请");
				ll_apply_job.setBackgroundResource(R.drawable.seltenor_activity_jobdetail_bottomview_yiapply_corners_bg);
				ll_apply_job.setEnabled(false);
			}else{
				apply_text.setText("申请职位");
				ll_apply_job.setBackgroundResource(R.drawable.seltenor_activity_jobdetail_bottomview_corners_bg);
				ll_apply_job.setEnabled(true);
			}
		}
		
		// Runs whether or not the bean was present, ending the loading state in both cases.
		ll_loading.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.GONE);
		rl_content.setVisibility(View.VISIBLE);
	}
	
	
		        
	/*
	 * 提问界面的popwindow
	 */
	protected void initPopuptWindow() {
    	//加载popwindow的布局文件
        View  popupWindow_view = LayoutInflater.from(getActivity()).inflate(R.layout.seltenor_activity_job_pro_answ_popwindow, null);
        // The popup wraps its content and is shown later, centered over the page, by onClick.
        popupWindow = new PopupWindow(popupWindow_view,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        //实例化一个透明的ColorDrawable  
        ColorDrawable cd = new ColorDrawable(0x000000);  
        // A background drawable is set together with focusable and outside-touchable, so the popup
        // takes key input for its edit fields and receives outside touches.
        popupWindow.setBackgroundDrawable(cd);  
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true); 
        // An outside touch hides the soft keyboard and returns true, marking the event as handled
        // here. Other touches return false and go on to the popup's normal handling.
        popupWindow.setTouchInterceptor(new OnTouchListener() {

        	@Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean flag = false;
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                	InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    flag = true;
                }
                return flag; 

            }

        });
        
		popupWindow.setAnimationStyle(R.style.popwin_anim_style);
		popupWindow.update();
		// Any dismissal, by cancel, by a successful submit or by the framework, restores full
		// window alpha after the 0.7 dim set when the popup opened.
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();   
                lp.alpha = 1f;   
                getActivity().getWindow().setAttributes(lp); 
			}
			
		});
		
		
		
		et_title = (EditText) popupWindow_view.findViewById(R.id.et_title);
		et_content = (EditText) popupWindow_view.findViewById(R.id.et_content);
		tijiao = (Button) popupWindow_view.findViewById(R.id.tijiao);
		cancle = (Button) popupWindow_view.findViewById(R.id.cancle);
		
		tijiao.setOnClickListener(new OnClickListener() {
			@SuppressLint("ShowToast")
			@Override
			public void onClick(View v) {
				// The popup stays open after submitting. Only a reply whose result equals "提交成功"
				// clears the fields and dismisses it.
				String content = et_content.getText().toString();//提问内容
				// Only the content must be non-empty; an empty title is sent as-is.
				if("".equals(content)){
					Toast.makeText(getActivity(), "提问内容不能为空额，亲！", Toast.LENGTH_LONG).show();
				}else{
					AddEnterprisesQuestion(et_title.getText().toString(), content);
				}
				
			}
		});
		
		cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}
	/**
	 * 设置添加屏幕的背景透明度
	 * @param bgAlpha
	 */
    public void backgroundAlpha(float bgAlpha)   
    {   
        // Sets alpha for the whole activity window. 0.7 dims it behind the popup, and 1 restores
        // it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();   
        lp.alpha = bgAlpha;   
        getActivity().getWindow().setAttributes(lp);   
    }
	
	/**
	 * 设置listview的高度
	 * @param listView
	 */
	 public void setListViewHeightBasedOnChildren(ListView listView) {
		    // 获取ListView对应的Adapter
		    ListAdapter listAdapter = listView.getAdapter(); 
		    // With no adapter there is nothing to measure, and the height is left unchanged.
		    if (listAdapter == null) {
		        return;
		    }

		    int totalHeight = 0;
		    // Each row is built and measured unconstrained, and the heights are summed. For
		    // example, 3 rows of 40 px with a 1 px divider give 40*3 + 1*2 = 122 px.
		    for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
		        View listItem = listAdapter.getView(i, null, listView);
		        listItem.measure(0, 0); // 计算子项View 的宽高
		        totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		    }

		    ViewGroup.LayoutParams params = listView.getLayoutParams();
		    // Only count - 1 dividers are added, because dividers sit between rows.
		    params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		    // listView.getDividerHeight()获取子项间分隔符占用的高度
		    // params.height最后得到整个ListView完整显示需要的高度
		    listView.setLayoutParams(params);
		}
	
	 @Override
	public void onResume() {
		super.onResume();
		// Only "0" triggers a reload. Just the details are fetched again, not the answers.
		if(jobDetailflag.equals("0")){
			//判断是否有网络
			if(CommonUtils.isNetworkAvailable(getActivity())){
				loadZhaoPinDetailInfo();
			}else{
				//没有网络的执行代码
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
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.ll_query_all://查看所有的问题
			
			// The full answer list is passed under the key "AnswerModels". It is an ArrayList from
			// the answers reply, so the Serializable cast holds once that reply has arrived.
			Intent intent = new Intent(getActivity(),JobProAndAnswDetailActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("AnswerModels", (Serializable)an_all);
			intent.putExtras(b);
			startActivity(intent);
			break;
		// The window is dimmed first, and the popup's dismiss listener undoes it.
		case R.id.ll_i_question://我要提问
			//设置屏幕为半透明   
			backgroundAlpha(0.7f); 
			//设置popwindow的显示位置
			popupWindow.showAtLocation((View) view.findViewById(R.id.layout), Gravity.CENTER, 0, 0);
			break;
		case R.id.ll_apply_job://申请职位
			// A non-empty stored "token" counts as logged in. Both apply and collect use this
			// test.
			if(!sharedPreferences.getString("token","").equals("")){
				
				// The dialog's right button reads the entered name and ID from static CommonUtils
				// fields, not from the views.
				CommonUtils.showCommDialog1(getActivity(),true, "申请职位", "取消报名", "确认报名", new OnClickListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.tv_dialog_left://取消
							CommonUtils.cancelCommDialog1();
							break;
						case R.id.tv_dialog_right://确认
							IDCard IDC = new IDCard();
							String name = CommonUtils.customDialog1_et_name;
							// This local id is the ID card number and hides the job id field
							// inside this listener. The job itself is sent from
							// zPinInfoBean.getId().
							String id = CommonUtils.customDialog1_et_id;
							// Copied before verification, so they always hold the last attempt.
							// Only a successful apply reply saves them.
							applicantName = name;
							idNumber = id;
							//判断输入信息不为空，且格式正确
							if(name != null && !"".equals(name) && id != null && !"".equals(id)){
								// The dialog stays open until the ID passes verification. On
								// failure, IDCard supplies the error text.
								if(IDC.verify(id)){
									CommonUtils.cancelCommDialog1();
									applyJob(name,id);
									
								}else{
									// On a failed check the dialog stays open and IDCard's error
									// text is shown, so the user can correct the entry.
									Toast.makeText(getActivity(), IDC.getCodeError(), Toast.LENGTH_SHORT).show();
								}
							}else{
								Toast.makeText(getActivity(), "姓名和身份证不能为空~", Toast.LENGTH_SHORT).show();
							}
							break;
						default:
							break;
						}
					}
				},"","","");
			}else{
				//跳转到登录界面
				CommonUtils.showCommDialog2(getActivity(),false, "提示", "请登陆后进行操作", "", "OK", new OnClickListener() {

					@Override
					public void onClick(View v) {
					
						switch (v.getId()) {
						case R.id.tv_dialog_left://取消
							CommonUtils.cancelCommDialog2();
							break;
						case R.id.tv_dialog_right://确定
							CommonUtils.cancelCommDialog2();
							//跳转到登陆界面
							Intent intent = new Intent(getActivity(),LoginActivity.class);
							Bundle b = new Bundle();
							// Both the apply and collect login prompts start the login screen with
							// "tiaozhaunflag" set to "1".
							b.putString("tiaozhaunflag", "1");
							intent.putExtras(b);
							startActivity(intent);
							break;
						default:
							break;
						}
						
					}
				},"");
			}
			break;
		case R.id.collect://收藏职位
			//判断是否登录
			if(!sharedPreferences.getString("token","").equals("")){
				// The collected state comes from the last details reply. A successful collect
				// reloads the details, so this value updates about two seconds later.
				if(zPinInfoBean.getIsCollectioned().equals("true")){//已经被收藏
					CommonUtils.showCommDialog2(getActivity(),false, "提示", "此岗位已经被收藏", "", "OK", new OnClickListener() {

						@Override
						public void onClick(View v) {
						
							switch (v.getId()) {
							case R.id.tv_dialog_left://取消
								CommonUtils.cancelCommDialog2();
								break;
							case R.id.tv_dialog_right://确定
								CommonUtils.cancelCommDialog2();
								break;
							default:
								break;
							}
							
						}
					},"");
				}else{//未被收藏
					collectJob();
				}
			}else{
				CommonUtils.showCommDialog2(getActivity(),false, "提示", "请登陆后进行操作", "", "OK", new OnClickListener() {

					@Override
					public void onClick(View v) {
					
						switch (v.getId()) {
						case R.id.tv_dialog_left://取消
							CommonUtils.cancelCommDialog2();
							break;
						case R.id.tv_dialog_right://确定
							CommonUtils.cancelCommDialog2();
							//跳转到登陆界面
							Intent intent = new Intent(getActivity(),LoginActivity.class);
							Bundle b = new Bundle();
							b.putString("tiaozhaunflag", "1");
							intent.putExtras(b);
							startActivity(intent);
							break;
						default:
							break;
						}
						
					}
				},"");
			}
			break;
		case R.id.share://分享职位
			
			Resources res = this.getResources();
			// The share card uses the app logo bitmap as its image and reports results to
			// umShareListener.
			UMImage image = new UMImage(getActivity(), BitmapFactory.decodeResource(res, R.drawable.logo));
			// The share panel offers these six targets, in this order.
			SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
             {
                     SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                     SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN_FAVORITE
             };
			new ShareAction(getActivity()).setDisplayList(displaylist)
            .withText("星途星途,求职无忧")
            .withTitle("星途网")
            .withTargetUrl("http://wechat.xingtu.example/wechat/#/tab/home")
            .withMedia(image)
            .setListenerList(umShareListener)
            .open();
			break;
			
		case R.id.layout://隐藏键盘
			// Hides the soft keyboard using the clicked view's window token.
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		case R.id.ll_shangbanaddress://上班地址
			// flag records which of the two map packages are installed: 0 for neither, 1 for only
			// the second, 2 for only the first, 3 for both. Each value opens a different dialog
			// below.
			int flag = 0;
			
			// isAvilible lists all installed packages on every call, so one tap can scan the list
			// twice.
			if(isAvilible(getActivity(),"com.baidu.BaiduMap")){//手机上装有百度地图
				if(isAvilible(getActivity(),"com.autonavi.minimap")){//手机上装有高德地图
					flag = 3;//代表手机上同时有高德和百度地图
					install_or_select = "1";
				}else{//高德地图没有安装
					flag = 2;//只代表百度地图安装了
				}
				
			}else{//百度地图没有安装
				if(isAvilible(getActivity(),"com.autonavi.minimap")){//高德地图安装了
					flag = 1;//只代表高德地图安装
				}else{
					flag = 0;//百度和高的地图都没有安装
					install_or_select = "0";
				}
			}
			
			if(flag == 0){//百度和高的地图都没有安装
				// With neither app installed, this dialog lets the user pick an app via
				// CommonUtils.baidu_or_gaode_selected. Because install_or_select is "0", the right
				// button opens the store page for the picked package.
				CommonUtils.showCommDialog7(getActivity(), true, "您当前手机没有百度或者高德APP吗？请选择安装", "取消下载", "前往下载", new OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.tv_dialog_left://取消下载
							CommonUtils.cancelCommDialog7();
							break;
						case R.id.tv_dialog_right:
							CommonUtils.cancelCommDialog7();
							
							if("0".equals(CommonUtils.baidu_or_gaode_selected)){//表示百度
								if("0".equals(install_or_select)){//没有安装
									Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
									Intent it = new Intent(Intent.ACTION_VIEW, uri);
									startActivity(it);
								}else if("1".equals(install_or_select)){//安装
									try{
										// Location values default to empty strings when nothing
										// was stored, and they are then sent empty in the origin.
										String originlat = sharedPreferences.getString("latitude", "");//当前纬度
										String originlon = sharedPreferences.getString("longitude", "");//当前经度
										String originname = sharedPreferences.getString("location_address", "");//当前位置名称
										
										 String origin = "origin=latlng:"+originlat+","+originlon+"|name:"+originname;//起点
										
										 String destination = "destination="+zPinInfoBean.getAddress();//终点
										 
										 // The intent is parsed from an intent: URI string. A
										 // parse failure is logged, and no navigation starts.
										 Intent intent = Intent.getIntent("intent://map/direction?" + origin+ "&" + destination + "&mode=driving&src=星途|求职者#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"); 
										startActivity(intent);  
										
									}catch (URISyntaxException e) {    
							            // Only the URI parse error is caught here. startActivity
							            // failures are not caught in this block.
							            Log.e("intent", e.getMessage());    
							        }
								}
							}else if("1".equals(CommonUtils.baidu_or_gaode_selected)){//表示高德
								if("0".equals(install_or_select)){//没有安装
									Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
									Intent it = new Intent(Intent.ACTION_VIEW, uri);
									startActivity(it);
								}else if("1".equals(install_or_select)){//安装
									 String keywordstr = "keyword="+zPinInfoBean.getAddress(); 
									 // Starts keyword navigation to the posting's address.
									 // setPackage limits the intent to the second map package.
									 Intent intent =new Intent("android.intent.action.VIEW", Uri.parse("androidamap://keywordNavi?sourceApplication=softname&"+keywordstr+"&style=2")); 
									 intent.setPackage("com.autonavi.minimap");
									 startActivity(intent);
								}
							}
							
							break;
						default:
							break;
						}
					}
				},"");
			}else if(flag == 1){//只代表高德地图安装
				
				 // Only the second package is installed. After confirmation it navigates by
				 // keyword without asking which app to use.
				 CommonUtils.showCommDialog2(getActivity(),true, "提示", "您确定导航吗?", "取消", "导航", new OnClickListener(){
					@Override
					public void onClick(View v) {
					
						switch (v.getId()) {
						case R.id.tv_dialog_left:
							CommonUtils.cancelCommDialog2();
							break;
						case R.id.tv_dialog_right:
							CommonUtils.cancelCommDialog2();
							 String keywordstr = "keyword="+zPinInfoBean.getAddress(); 
							 Intent intent =new Intent("android.intent.action.VIEW", Uri.parse("androidamap://keywordNavi?sourceApplication=softname&"+keywordstr+"&style=2")); 
							 intent.setPackage("com.autonavi.minimap");
							 startActivity(intent);
							break;
						default:
							break;
						}
						
					}
				 },"");
				
			}else if(flag == 2){//只安装了百度地图
				
				
				// Only the first package is installed. After confirmation it opens driving
				// directions from the stored location to the address.
				CommonUtils.showCommDialog2(getActivity(),true, "提示", "您确定导航吗?", "取消", "导航", new OnClickListener(){
					@Override
					public void onClick(View v) {
					
						switch (v.getId()) {
						case R.id.tv_dialog_left:
							CommonUtils.cancelCommDialog2();
							break;
						case R.id.tv_dialog_right:
							CommonUtils.cancelCommDialog2();
							
							try{
								String originlat = sharedPreferences.getString("latitude", "");//当前纬度
								String originlon = sharedPreferences.getString("longitude", "");//当前经度
								String originname = sharedPreferences.getString("location_address", "");//当前位置名称
								
								 String origin = "origin=latlng:"+originlat+","+originlon+"|name:"+originname;//起点
								
								 String destination = "destination="+zPinInfoBean.getAddress();//终点
								 
								 Intent intent = Intent.getIntent("intent://map/direction?" + origin+ "&" + destination + "&mode=driving&src=星途|求职者#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"); 
								startActivity(intent);  
								
							}catch (URISyntaxException e) {    
					            Log.e("intent", e.getMessage());    
					        }
						
							
							break;
						default:
							break;
						}
						
					}
				 },"");
				
				
			}else if(flag == 3){//同时安装了百度和高德地图
			
				// Both packages are installed, so install_or_select is "1". The user's pick
				// therefore starts navigation in that app instead of opening a store page.
				CommonUtils.showCommDialog7(getActivity(),true, "您确定需要导航吗？请选择", "取消", "导航", new OnClickListener() {
					@Override
					public void onClick(View v) {
						
						switch (v.getId()) {
						case R.id.tv_dialog_left://取消
							CommonUtils.cancelCommDialog7();
							break;
						case R.id.tv_dialog_right://导航
							
							CommonUtils.cancelCommDialog7();
							if("0".equals(CommonUtils.baidu_or_gaode_selected)){//表示百度
								if("0".equals(install_or_select)){//没有安装
									Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
									Intent it = new Intent(Intent.ACTION_VIEW, uri);
									startActivity(it);
								}else if("1".equals(install_or_select)){//安装
									try{
										String originlat = sharedPreferences.getString("latitude", "");//当前纬度
										String originlon = sharedPreferences.getString("longitude", "");//当前经度
										String originname = sharedPreferences.getString("location_address", "");//当前位置名称
										
										 String origin = "origin=latlng:"+originlat+","+originlon+"|name:"+originname;//起点
										
										 String destination = "destination="+zPinInfoBean.getAddress();//终点
										 
										 Intent intent = Intent.getIntent("intent://map/direction?" + origin+ "&" + destination + "&mode=driving&src=星途|求职者#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"); 
										startActivity(intent);  
										
									}catch (URISyntaxException e) {    
							            Log.e("intent", e.getMessage());    
							        }
								}
							}else if("1".equals(CommonUtils.baidu_or_gaode_selected)){//表示高德
								if("0".equals(install_or_select)){//没有安装
									Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
									Intent it = new Intent(Intent.ACTION_VIEW, uri);
									startActivity(it);
								}else if("1".equals(install_or_select)){//安装
									 String keywordstr = "keyword="+zPinInfoBean.getAddress(); 
									 Intent intent =new Intent("android.intent.action.VIEW", Uri.parse("androidamap://keywordNavi?sourceApplication=softname&"+keywordstr+"&style=2")); 
									 intent.setPackage("com.autonavi.minimap");
									 startActivity(intent);
								}
							}
						
							break;
						default:
							break;
						}
						
					}
				},"");
			 }
			
			break;
		}
	}

	/**
	 * 判断手机是否安装了百度或者高德地图
	 * @param context
	 * @param packageName
	 * @return
	 */
	private boolean isAvilible(Context context, String packageName){  
        // Returns true only for an exact package name match among all installed packages. The 0
        // flag requests basic package info only.
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager  
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息  
        List<String> packageNames = new ArrayList<String>();//用于存储所有已安装程序的包名  
        //从pinfo中将包名字逐一取出，压入pName list中  
        if(packageInfos != null){  
            for(int i = 0; i < packageInfos.size(); i++){  
                String packName = packageInfos.get(i).packageName;  
                packageNames.add(packName);  
            }  
        }  
        return packageNames.contains(packageName);//判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE  
    } 
	
	
	/**
	 * 初始化广告数据
	 */
	private void initAdData(View view){
		//展示的图片
		imageViews = new ArrayList<ImageView>();
		//存放小圆点的
		dots = new ArrayList<View>();
		//根据传递过来的数据动态添加小圆点
		dotList = new ArrayList<View>();
		// 小圆点
		dot0 = view.findViewById(R.id.v_dot0);
		// The layout has five fixed dot views. Their count also caps how many banner images
		// getBannerAd returns.
		dot1 = view.findViewById(R.id.v_dot1);
		dot2 = view.findViewById(R.id.v_dot2);
		dot3 = view.findViewById(R.id.v_dot3);
		dot4 = view.findViewById(R.id.v_dot4);

		dots.add(dot0);
		dots.add(dot1);
		dots.add(dot2);
		dots.add(dot3);
		dots.add(dot4);
		
		// The pager gets its adapter and page listener only in addDynamicView, after details
		// arrive.
		adViewPager = (ViewPager) view.findViewById(R.id.vp);
			
	}
	
	/*
	 * 添加动态图片
	 */
	private void addDynamicView(){
		//添加轮播图
		adList = getBannerAd();
		// An empty banner list hides the banner area. The loop and adapter setup below still run
		// with zero pages.
		if (adList!=null&&adList.size()!=0) {
			ll_banner.setVisibility(View.VISIBLE);
		}else{
			ll_banner.setVisibility(View.GONE);
		}
		
		// Each URL gets a new ImageView that the image loader fills asynchronously with the stub
		// image until it loads. Dot i is shown for page i.
		for(int i = 0; i < adList.size(); i++){
			ImageView imageView = new ImageView(getActivity());
			mImageLoader.displayImage(adList.get(i).getUrl(),imageView,options);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			//将imageview加入到imageviews
			imageViews.add(imageView);
			
			// Indexing dots by i stays in range because getBannerAd stops at dots.size().
			dots.get(i).setVisibility(View.VISIBLE);
			
			dotList.add(dots.get(i));
		}
		
		// A new adapter and listener are set on every load, and startAd then restarts the auto
		// scroll.
		adViewPager.setAdapter(new MyAdapter());
		adViewPager.setOnPageChangeListener(new MyPageChangeListener());
		startAd(); 
	}
	
	
	/**
	 * 图片的自动滚动
	 */
	private void startAd() {
		// A reload replaces the banner, so the previous executor is shut down first.
		if(scheduledExecutorService != null){
			scheduledExecutorService.shutdown();
		}
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first automatic page change comes 1 second after start, then one every 2 seconds.
		// The executor keeps running until it is shut down, here or in onDestroy.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 2, TimeUnit.SECONDS);
	}


	/**
	 * ViewPager的适配器
	 */
	private class MyAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			// Page count follows adList, which is replaced on each details load.
			return adList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			
			// Reuses the ImageView built in addDynamicView for this position instead of creating
			// one, so destroyItem must detach it before it can be added again.
			ImageView iv = imageViews.get(position);
			container.addView(iv);
			final BannerBean bean = adList.get(position);
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});
					
			return iv;
		}

		/**
		 * Removes the page view from the pager, which lets the same ImageView be added again
		 * later, since a view can have only one parent.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// Returning null means the adapter keeps no state across recreation.
			return null;
		}
		
		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public void finishUpdate(View arg0) {

		}		
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the scroll task, so it no longer posts page changes after the fragment is
		// destroyed.
		if(scheduledExecutorService != null){
			scheduledExecutorService.shutdown();
		}
	}


	/**
	 * 换行切换任务
	 * 
	 */
	private class ScrollTask implements Runnable {

		public void run() {
			synchronized (adViewPager) {
				// Runs on the executor thread and wraps around the image count. With 3 images, 2
				// becomes 0. The handler message then applies the page on the main thread.
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}
	}
	
	
	/**
	 * 当ViewPager中页面的状态发生改变时调用
	 * 
	 */
	private class MyPageChangeListener implements OnPageChangeListener {
		
		/**
		 * Index of the dot currently highlighted. It starts at 0 to match the first page.
		 */
		private int oldPosition = 0;

		public void onPageSelected(int position) {
			// Copies a swiped position into currentItem, so the next automatic step continues from
			// the page the user chose.
			currentItem = position;
			BannerBean bean = adList.get(position);
			// The old dot is reset before the new one is highlighted. When the position is
			// unchanged, the dot ends up focused.
			dots.get(oldPosition).setBackgroundResource(R.drawable.seltenor_dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.seltenor_dot_focused);
			oldPosition = position;	
		}
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		public void onPageScrollStateChanged(int arg0) {
		}
	}
	

	
	private void initImageLoader(){
		// The disk cache lives in the named subdirectory of the app's own cache location.
		File cacheDir = StorageUtils.getOwnCacheDirectory(getActivity().getApplicationContext(),IMAGE_CACHE_PATH);    
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
		// Uses a 12 MB LRU memory cache and loader threads two steps below normal priority. LIFO
		// order loads the most recently requested images first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getActivity()).defaultDisplayImageOptions(defaultOptions)
				.memoryCache(new LruMemoryCache(12 * 1024 * 1024))
				.memoryCacheSize(12*1024*1024)
				.discCacheSize(32*1024*1024)
				.discCacheFileCount(100)
				.discCache(new UnlimitedDiscCache(cacheDir))
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		// Configures the process-wide ImageLoader singleton that onCreateView then fetches with
		// getInstance.
		ImageLoader.getInstance().init(config);
	}

	
	/**
	 * 得到ViewPager的适配数据
	 */
	 public List<BannerBean> getBannerAd(){
		 
		List<BannerBean> adList = new ArrayList<BannerBean>();
		// Each enterprise image URL becomes one banner, at most one per dot (five). Missing
		// enterprise info or a null image list gives an empty banner list.
		List<String> images = eInfoBean == null ? null : eInfoBean.getImages();
		if(images != null){
			// For example, seven image URLs give five banners, and a null list gives none.
			for(int i = 0; i < images.size() && i < dots.size(); i++){
				BannerBean adDomain = new BannerBean();
				adDomain.setUrl(images.get(i));
				adList.add(adDomain); 
			}
			return adList;
		}
		return adList;
	}
	
	/*
	 * 申请职位
	 */
	private void applyJob(String name,String id){
		RequestParams params = new RequestParams();
		// The posting id comes from the loaded bean rather than the fragment argument, so applying
		// needs a completed details load.
		params.add("recruitInfoIds", zPinInfoBean.getId());//招聘信息id
		params.add("name", name);//姓名
		params.add("idNumber", id);//身份证
		// The reply arrives in onSuccess under INIT_APPLY_JOB.
		HttpUtils.doPost(params, "/Member/ApplyJob", INIT_APPLY_JOB, this);
	}
	/*
	 * 收藏职位
	 */
	private void collectJob(){
		
		RequestParams params = new RequestParams();
		params.add("recruitInfoIds", zPinInfoBean.getId());//招聘信息id
		// Like applyJob, this sends the id from the loaded posting bean.
		HttpUtils.doPost(params, "/Member/Focus", INIT_COLLECT_JOB, this);
	}
		
	
	/*
	 * 获取招聘详情信息方法
	 */
	private void loadZhaoPinDetailInfo(){
		//设置网络请求的参数
		RequestParams params = new RequestParams();
		// Sends the fragment's argument id, so the details request can be issued before any bean
		// exists.
		params.add("id" , id);
		/*
		 * 请求网络数据
		 */
		HttpUtils.doPost(params, "/RecruitInfomation/Details", INIT_ZHAOPIN_DETAIL_INFO, this);
	}
	
	
	/**
	 * 分享回调
	 */
	 private UMShareListener umShareListener = new UMShareListener() {
         @Override
         public void onResult(SHARE_MEDIA platform) {
 			 Log.d("plat","platform"+platform);
              
 			 // The share target's enum name decides the message. The favorite target reports a
 			 // save, and every other target reports a share.
 			 if(platform.name().equals("WEIXIN_FAVORITE")){
 				 Toast.makeText(getActivity(),platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
              } else {
 				 Toast.makeText(getActivity(),platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
 		 }
     }

     @Override
     public void onError(SHARE_MEDIA platform, Throwable t) {
         // Errors and cancels each show a toast naming the target.
         Toast.makeText(getActivity(),platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
     }

     @Override
     public void onCancel(SHARE_MEDIA platform) {
         Toast.makeText(getActivity(),platform + " 分享取消了", Toast.LENGTH_SHORT).show();
     }
 };
	/**
	 * 获取常见问题答案
	 */
	private void getCommProblems() {
		//设置网络请求的参数
		RequestParams params = new RequestParams();
	
		// The empty Title applies no title filter. Only page 1 with up to 100 answers is
		// requested, so answers beyond 100 never reach an_all.
		params.add("Title" , "");
		params.add("RecruitInfoId" , id);
		params.add("pageIndex" , "1");
		params.add("pageSize" , "100");
		
		/*
		 * 请求网络数据
		 */
		HttpUtils.doPost(params, "/Member/GetEnterprisesProblems", INIT_JOB_PRO_ANSW, this);
	}
	
	/**
	 * 添加问题
	 */
	private void AddEnterprisesQuestion(String title,String content) {
		
		//设置网络请求的参数
		RequestParams params = new RequestParams();
		
		params.add("RecruitInfoId" , id);
		params.add("Title", title);//标题
		params.add("EContent", content);//内容
		// The PlatformType value is sent as given with each question.
		params.add("PlatformType", "3");//平台类型
		
		/*
		 * 请求网络数据
		 */
		HttpUtils.doPost(params, "/Member/AddEnterprisesQuestion", INIT_JOB_QUESTION, this);
	}
	


	@Override
	public void onSuccess(int requestCode, String result) {
		try {
			// status stays empty when the reply has no "status" key. Such replies go to the error
			// branch, just like non-200 codes.
			String status = "";
			JSONObject jo = new JSONObject(result);
			if(jo.has("status")){
				status = jo.getString("status");
			}
			if("200".equals(status)){
				switch (requestCode) {
				case INIT_ZHAOPIN_DETAIL_INFO:
					// The reply is parsed again into the typed bean for this request code.
					CommonJson<ZhaoPinDetailJsonDataBean> re = CommonJson.fromJson(result, ZhaoPinDetailJsonDataBean.class);
					// Proceeds if either bean is present. A reply with enterprise info but no
					// posting sets zPinInfoBean to null, so initData only reveals the view.
					if(re.getData().getResult().getEnterprisesInfo() != null || re.getData().getResult().getRecruitInfomation() != null){
						zPinInfoBean = re.getData().getResult().getRecruitInfomation();
						eInfoBean = re.getData().getResult().getEnterprisesInfo();
						initData();
					}
					break;
				case INIT_APPLY_JOB:
					// A result greater than 0 counts as success for both apply and collect.
					CommonJson<ApplyJobDataJsonBean> re1 = CommonJson.fromJson(result, ApplyJobDataJsonBean.class);
					// A result greater than 0 counts as applied. Only then are the name and ID
					// entered in the dialog stored, using the copies kept in applicantName and idNumber.
					if(re1.getData().getResult() > 0){
						//姓名和身份证保存到手机本地
						sharedPreferences.editOpen();
						sharedPreferences.putString("name", applicantName);
						sharedPreferences.putString("IDNumber", idNumber);
						sharedPreferences.editClose();
						
						// The detail activity's static flag chooses which list screen gets its
						// static apply marker: "1" for the search screen and "5" for the match
						// screen. Any other value sets neither.
						if(JobDetailActivity.ToJobsearhActivityFlag != null){
							if(JobDetailActivity.ToJobsearhActivityFlag.equals("1")){
							JobSearchActivity.jobApplyFlag = "true";
							}else if(JobDetailActivity.ToJobsearhActivityFlag.equals("5")){
								JobMatchActivity.jobApplyFlag = "true";
							}
						}
						//申请成功跳转到申请成功界面
						Intent intent = new Intent(getActivity(),ApplySuccessActivity.class);
						Bundle b = new Bundle();
						b.putString("jobsearchToapplisuccess", "0");
						intent.putExtras(b);
						startActivity(intent);
					}
					break;
				case INIT_COLLECT_JOB:
					CommonJson<ApplyJobDataJsonBean> re2 = CommonJson.fromJson(result, ApplyJobDataJsonBean.class);
					// After a successful collect, the confirmation dialog shows for two seconds.
					// The details are then reloaded, and isCollectioned updates from the server.
					if(re2.getData().getResult() > 0){
						
						if(JobDetailActivity.ToJobsearhActivityFlag != null){
							if(JobDetailActivity.ToJobsearhActivityFlag.equals("1")){
							JobSearchActivity.jobCollectionFlag = "true";
							}else if(JobDetailActivity.ToJobsearhActivityFlag.equals("5")){
								JobMatchActivity.jobCollectionFlag = "true";
							}
						}
						
						CommonUtils.showCommDialog3(getActivity(), "职位收藏成功");
						//收藏成功后，两秒钟自动取消
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								CommonUtils.cancelCommDialog3();
								loadZhaoPinDetailInfo();//重新加载招聘详情界面
							}
						}, 2000);
					}
					break;
				case INIT_JOB_PRO_ANSW:
					//职位信息常见问题与回答
					CommonJson<JobProAndAnswJsonDataBean> re3 = CommonJson.fromJson(result, JobProAndAnswJsonDataBean.class);
					
					// A null or empty result leaves the shown answers, count text and view-all
					// link unchanged.
					if(re3.getData().getResult() != null && re3.getData().getResult().size() > 0){
						an_all = new ArrayList<AnswerModels>();
						answerModels.clear();
						
						an_all.addAll(re3.getData().getResult());
						
						// Copies the first three answers and breaks at index 3. For example, 5
						// answers show 3, the text reads 共5条, and the view-all link appears. 2
						// answers show both and hide the link.
						for(int i = 0; i < an_all.size();i++ ){
							if(i == 0){
								answerModels.add(an_all.get(i));
								
							}else if(i == 1){
								answerModels.add(an_all.get(i));
								
							}else if(i == 2){
								answerModels.add(an_all.get(i));
								
							}else{
								break;
							}
						}
						tv_query.setText("查看全部回答(共"+an_all.size()+"条)>>");
						if(an_all.size() > 3){
							ll_query_all.setVisibility(View.VISIBLE);
						}else{
							ll_query_all.setVisibility(View.GONE);
						}
						
						
						
						// The same list object is passed back to the adapter after being refilled
						// in place.
						jProAnswlistViewAdapter.setData(answerModels);
						jobproansw_listview.setFocusable(false);
					}
					break;
				case INIT_JOB_QUESTION:
					//提问
					CommonJson<JobCollectionDataJsonBean> re4 = CommonJson.fromJson(result, JobCollectionDataJsonBean.class);
					// Success is recognised only by an exact match on the result text. The answers
					// are then fetched again so the new question can appear.
					if(re4.getData().getResult().equals("提交成功")){
						et_title.setText("");
						et_content.setText("");
						popupWindow.dismiss();
						ToastUtil.showTost("提交成功");
						getCommProblems();
					}
					break;
				}
			}else{//错误信息返回
				// Error replies are parsed with the string-result bean, and the server's result
				// text is shown as the toast.
				CommonJson<JobCollectionDataJsonBean> re4 = CommonJson.fromJson(result, JobCollectionDataJsonBean.class);
				ToastUtil.showTost(re4.getData().getResult());
			}
		
		} catch (Exception e) {
			// Catches parse and runtime errors from every branch, including initData. Only a
			// details failure ends the loading views; rl_content is left as it was.
			e.printStackTrace();
			// 招聘详情数据有误时提示，并结束加载中视图
			if(requestCode == INIT_ZHAOPIN_DETAIL_INFO){
				ToastUtil.showTost("获取招聘详情信息失败");
				ll_loading.setVisibility(View.GONE);
				rl_network_loading.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onFailure(int requestCode, int status, String msg) {
		// This toast shows for every failed request code, including the answers load that runs in
		// the background.
		ToastUtil.showTost("服务器异常，请稍候重试...");
		// Only a failed details load hides the content view; a failed apply, collect, question or
		// answers request leaves the shown job as it is.
		if(requestCode != INIT_ZHAOPIN_DETAIL_INFO){
			return;
		}
		ll_loading.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.GONE);
		rl_content.setVisibility(View.GONE);
	}
}
