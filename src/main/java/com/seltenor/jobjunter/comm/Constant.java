/*
 * Collects the app's server endpoints, storage paths, two process-wide flags and Chinese date
 * labels as static members. Nearly every endpoint is BASE_URL plus a controller/action path.
 * Constant strings built by concatenation are compile-time constants that Java inlines into the
 * classes that use them, so after changing BASE_URL every user of these fields must be recompiled
 * to pick up the new value. SD_CARD is the exception: it calls into Environment, so it is computed
 * once when the class is initialized.
 */
package com.seltenor.jobjunter.comm;

import android.os.Environment;

/**
 * Holds only static members, so nothing here ever creates an instance.
 */
public class Constant {

	public static final String LAI_PIN_STORE_PREF = "laipinstore";

	/**
	 * Ends with a slash, so each endpoint appends a path without a leading one; for example, LOGIN
	 * becomes BASE_URL followed by "login/index".
	 */
	public static final String BASE_URL = "http://api.jobsite.example:2020/App/Index/";

	/**
	 * Built as a full literal rather than from BASE_URL, because it sits at the server root rather
	 * than under the App/Index path.
	 */
	public static final String COPYRIHGHT_PATH = "http://api.jobsite.example:2020/AppSmallGamesHelp.htm";

	// 登陆
	public static final String LOGIN = BASE_URL + "login/index";
	// 注册
	public static final String REGISTER = BASE_URL + "register/index";

	/**
	 * Password-change action, built the same way as LOGIN and REGISTER.
	 */
	public static final String UPDATEPSW = BASE_URL + "ChangePassword/index";

	// 获得验证码
	public static final String SENDVALIDCODE = BASE_URL
			+ "register/SendValidCode";

	// 检测手机号码是否存在
	public static final String PHONEVALIDATION = BASE_URL
			+ "register/PhoneValidation";

	// 热门城市的GET
	public static final String DF_HOTCITY = BASE_URL + "System/GetHotCity";

	// 广告的GET
	public static final String DF_BANNERS = BASE_URL + "System/Banners";

	// newsdetailGET
	public static final String DF_NEWSDETAIL = BASE_URL + "System/NewsDetail";

	/**
	 * Uses the Member controller, unlike the System endpoints just above it.
	 */
	public static final String DF_FEEDBACK = BASE_URL + "Member/Feedback";

	/**
	 * Its label comment sits on the line after it, as DF_OTHERJOBS's does. The request path it
	 * builds is RecruitInfomation/Stores.
	 */
	public static final String DF_ABOUT_US = BASE_URL
			+ "RecruitInfomation/Stores";
	// 关于我们

	public static final String DF_OTHERJOBS = BASE_URL
			+ "RecruitInfomation/OtherJobs";
	// 推荐其他工作
	// 其他的工作

	// 检索招募信息
	public static final String RF_SEARCH = BASE_URL
			+ "RecruitInfomation/Search";

	/**
	 * Details action of the same RecruitInfomation controller that RF_SEARCH, DF_OTHERJOBS and
	 * DF_ABOUT_US use.
	 */
	public static final String RF_DETAILS = BASE_URL
			+ "RecruitInfomation/Details";




	// 申请记录页面的GET
	public static final String MB_APPLYRECORDS = BASE_URL
			+ "Member/ApplyRecords";

	// 收藏记录页面的GET
	public static final String MB_FOCUSRECORDS = BASE_URL
			+ "Member/FocusRecords";

	// 收藏
	public static final String MB_FOCUS = BASE_URL + "Member/Focus";

	// 个人中心页面
	public static final String MB_INDEX = BASE_URL + "Member/index";

	// 取消收藏
	public static final String MB_CANCLEFOCUS = BASE_URL
			+ "Member/CancelFocus";

	// 删除申请记录
	public static final String MB_DELETEARECORDS = BASE_URL
			+ "Member/RemoveApplyRecords";
	// 申请工作
	public static final String MB_APPLYJOB = BASE_URL + "Member/ApplyJob";

	// 评论
	public static final String MB_EVALUATE = BASE_URL + "Member/Evaluate";

	// 提现
	public static final String MB_APPLY_TIXIAN = BASE_URL + "Member/Extract";

	// 修改个人信息
	public static final String MB_UPDATE_PERSONAL = BASE_URL
			+ "Member/UpdateProfile";

	// 获取评价历史
	public static final String MB_GET_EVALUATE_LIST = BASE_URL
			+ "Member/MyJobHistory";

	// 消息列表
	public static final String MB_MESSAGE_LIST = BASE_URL + "Member/GetMessages";

	// 删除消息
	public static final String MB_DELETE_MESSAGE = BASE_URL
			+ "Member/DeleteMessage";

	// 获取未读消息
	public static final String MB_UNREAD_MESSAGE_COUNT = BASE_URL
			+ "Member/GetMessageCount";

	// 获取我的余额
	public static final String MB_GET_MY_MONEY = BASE_URL + "Member/MyMoney";

	// 签到
	public static final String MB_SIGN = BASE_URL + "Member/SignIn";

	// 获取积分规则
	public static final String MB_GET_JIFEN_GUIZE = BASE_URL
			+ "Member/GetPointRule";

	// 获取积分活动
	public static final String MB_GET_JIFEN_HUODONG = BASE_URL
			+ "Member/GetPointActive";

	// 活动记录
	public static final String MB_GET_JIFEN_RECORDS = BASE_URL
			+ "Member/GetActiveExchRecord";

	// 获取商品详情
	public static final String MB_GET_PRODUCT_DETAIL = BASE_URL
			+ "Member/GetProductDetail";

	// 关注企业
	public static final String MB_ADDCOMPANYFOCUS = BASE_URL
			+ "Member/AddEnterpriseFocus";

	// 取消关注企业
	public static final String MB_CANCLE_COMPANY_FOCUS = BASE_URL
			+ "Member/CancelEnterpriseFocus";

	// 关注的企业列表
	public static final String MB_COMPANYFOCUSLIST = BASE_URL
			+ "Member/GetEnterpriseFocusList";

	// 添加推荐
	public static final String MB_ADD_RECOMMEND_PEOPLE = BASE_URL
			+ "Member/AddInvites";

	// 我的推荐人
	public static final String MB_MY_RECOMMEND_PEOPLE = BASE_URL
			+ "Member/MyInvites";

	// 填写通讯地址
	public static final String MB_SET_ADDRESS = BASE_URL + "Member/SetDelivers";

	/**
	 * Server root without the App/Index/ suffix, so BASE_URL equals SERVER_URL + "App/Index/".
	 * None of the other constants here are built from it.
	 */
	public static final String SERVER_URL = "http://api.jobsite.example:2020/";

	// 获取公司所有工作
	public static final String MB_GET_ALL_COMPANY_JOB = BASE_URL
			+ "RecruitInfomation/GetEnterpriseRecruitInfo";

	// 获取公司所有信息
	public static final String MB_GET_COMPANY_DETAIL = BASE_URL
			+ "RecruitInfomation/GetEnterpriseDetail";

	// 获取匹配的工作列表
	public static final String MB_GET_MATCH_JOB = BASE_URL
			+ "Member/GetMatchedRecruitInfo";

	// sd卡路径
	public static final String SD_CARD = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	// 创建本地图片文件地址
	public final static String IMAGE_FILE_LOCATION = "file:///sdcard/";

	/**
	 * Mutable, non-final static shared across the process. It lives only in memory, so it reads
	 * false again after every process restart, and nothing here synchronizes writes to it.
	 */
	public static boolean isLogin = false;

	/**
	 * Another in-memory static flag that starts false on each process start.
	 */
	public static boolean IS_RUNNING = false;

	// 密钥
	public static final String MIYAO = "YOUR_SECRET_KEY";

	/**
	 * Relative-day labels, declared out of calendar order, with AFTER_TOMORROW last.
	 */
	public static final String TOMORROW = "明天";
	public static final String TODAY = "今天";
	public static final String YESTERDAY = "昨天";
	public static final String BEFORE_YESTERDAY = "前天";
	public static final String AFTER_TOMORROW = "后天";

	/**
	 * Weekday labels run from Monday to Sunday, so the week starts on Monday in this list.
	 */
	public static final String MONDAY = "星期一";
	public static final String TUESDAY = "星期二";
	public static final String WEDNESDAY = "星期三";
	public static final String THURSDAY = "星期四";
	public static final String FRIDAY = "星期五";
	public static final String SATURDAY = "星期六";
	public static final String SUNDAY = "星期日";
}
