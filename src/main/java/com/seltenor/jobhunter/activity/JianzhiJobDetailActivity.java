/*
 * Shows the detail page of one part-time job and lets the user sign up for it. onCreate reads the
 * job id from the intent and, when online, posts a detail request. HttpUtils calls back onSuccess
 * or onFailure with the request code, and that code picks how the response is parsed. The detail
 * response fills the text views, sets the state of the sign-up button and shows the
 * registration-list entry only to the job's publisher. A sign-up posts the same id; on a "200"
 * reply the server's message is shown and the screen closes.
 */
package com.seltenor.jobhunter.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.jobhunter.bean.PartTimeJobBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.JobCollectionDataJsonBean;
import com.seltenor.jobhunter.json.data.bean.PartTimeJobDetailDataJsonBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.DateUtil;
import com.seltenor.jobhunter.utils.GlobalSharedPreferences;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.seltenor.R;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class JianzhiJobDetailActivity extends BaseActivity implements HttpUtils.CallBack, View.OnClickListener{
	
	private RelativeLayout ll_back;
	private RelativeLayout ll_baoming_list;//报名列表
	
	private TextView tv_work_name;//工作名称
	private TextView tv_city_area;//城市  区
	private TextView tv_fabu_time;//发布时间
	private TextView tv_jianzhi_type;//兼职类型
	private TextView tv_zhaopin_renshu;//招聘人数
	private TextView tv_salary_and_unit;//薪资及单位（例如 100元/天）   薪酬类型：（时薪：元/小时、日薪：元/天、次：元/次）
	private TextView tv_jiesuan_style;//结算方式
	private TextView tv_shangban_date;//上班日期
	private TextView tv_shangban_time;//上班时间
	private TextView tv_work_content;//工作内容
	private TextView tv_detail_address;//详细地址
	private TextView tv_contact_person;//联系人
	private TextView tv_contact_dianhua;//联系人电话
	private LinearLayout ll_dianhua;//是否隐藏手机号
	
	
	
	private Button baoming_button;//报名按钮

	private LinearLayout ll_loading;
	private LinearLayout ll_network_unavailable;
	private RelativeLayout rl_network_loading;
	private RelativeLayout rl_content;
	
	GlobalSharedPreferences sharedPreferences;
	
	/**
	 * Read from the launching intent's "id" extra. It is sent as the Id parameter of both requests
	 * and passed on to the registration list screen. It stays null when the intent carries no
	 * extras.
	 */
	private String id;
	private String MemberId;
	/**
	 * Request codes handed to HttpUtils.doPost and returned to onSuccess, which switches on them
	 * to choose the response bean, so the two must stay distinct.
	 */
	private final int INIT_GET_JIANZHI_DETAIL = 0;	//兼职详情
	private final int INIT_GET_JIANZHI_BAOMING = 1;//兼职报名

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seltenor_jianzhi_list_detail);
		
		sharedPreferences = new GlobalSharedPreferences(this);
		
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			id = b.getString("id");
		
		}
		// Must run before the network check, because both branches below use the loading views
		// that initView looks up.
		initView();
		
		// When offline, no request is sent and the unavailable view replaces the loading view, so
		// rl_content stays hidden.
		if(CommonUtils.isNetworkAvailable(JianzhiJobDetailActivity.this)){
			getPartTimeJobDetails();
		}else{
			ll_loading.setVisibility(View.GONE);
			ll_network_unavailable.setVisibility(View.VISIBLE);
			Toast.makeText(this, "当前网络不可用", Toast.LENGTH_LONG).show();
		}
	}
	
	private void initView(){
		
		ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
		ll_network_unavailable = (LinearLayout) findViewById(R.id.ll_network_unavailable);
		rl_network_loading = (RelativeLayout) findViewById(R.id.rl_network_loading);
		rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		ll_baoming_list = (RelativeLayout) findViewById(R.id.ll_baoming_list);
		
		ll_back.setOnClickListener(this);
		ll_baoming_list.setOnClickListener(this);
		
		// Starting state: the spinner is shown and the content is hidden until onSuccess or
		// onFailure reveals it.
		ll_loading.setVisibility(View.VISIBLE);
		ll_network_unavailable.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.VISIBLE);
		rl_content.setVisibility(View.GONE);
		
		tv_work_name = (TextView) findViewById(R.id.tv_work_name);//工作名称
		tv_city_area = (TextView) findViewById(R.id.tv_city_area);//城市  区
		tv_fabu_time = (TextView) findViewById(R.id.tv_fabu_time);//发布时间
		tv_jianzhi_type = (TextView) findViewById(R.id.tv_jianzhi_type);//兼职类型
		tv_zhaopin_renshu = (TextView) findViewById(R.id.tv_zhaopin_renshu);//招聘人数
		tv_salary_and_unit = (TextView) findViewById(R.id.tv_salary_and_unit);//薪资及单位（例如 100元/天）
		tv_jiesuan_style = (TextView) findViewById(R.id.tv_jiesuan_style);//结算方式
		tv_shangban_date = (TextView) findViewById(R.id.tv_shangban_date);//上班日期
		tv_shangban_time = (TextView) findViewById(R.id.tv_shangban_time);//上班时间
		tv_work_content = (TextView) findViewById(R.id.tv_work_content);//工作内容
		tv_detail_address = (TextView) findViewById(R.id.tv_detail_address);//详细地址
		tv_contact_person = (TextView) findViewById(R.id.tv_contact_person);//联系人
		tv_contact_dianhua = (TextView) findViewById(R.id.tv_contact_dianhua);//联系人电话
		
		ll_dianhua = (LinearLayout) findViewById(R.id.ll_dianhua);//是否隐藏手机号
		
		baoming_button = (Button) findViewById(R.id.baoming_button);//报名按钮
		baoming_button.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			// Leaving by the back button stores "1" in the shared static flag, while a successful
			// sign-up stores "3", so the two ways out leave different values.
			JianzhiListlActivity.flag = "1";
			this.finish();
			break;
		case R.id.baoming_button:
			// Clicks only reach here while the button is enabled, which onSuccess allows only for
			// an open job the user has not signed up for.
			addPartTimeRegistration();
			break;
		case R.id.ll_baoming_list:
			//报名列表
			Intent intent = new Intent(JianzhiJobDetailActivity.this, JianzhiBaoMingListActivity.class);
			Bundle b = new Bundle();
			b.putString("id", id);
			intent.putExtras(b);
			startActivity(intent);
			
			break;

		default:
			break;
		}
	}
	
	// 获取兼职详情
	private void getPartTimeJobDetails() {
		RequestParams params = new RequestParams();
		params.put("Id", id);
		HttpUtils.doPost(params, "/PartTimeJob/GetPartTimeJobDetails", this.INIT_GET_JIANZHI_DETAIL, this);
	}
	
	//会员报名兼职
	private void addPartTimeRegistration(){
		RequestParams params = new RequestParams();
		params.put("Id", id);
		HttpUtils.doPost(params, "/PartTimeJob/AddPartTimeRegistration", this.INIT_GET_JIANZHI_BAOMING, this);
	}
	
	
	

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onSuccess(int requestCode, String result) {
		// The status field is read as a string. "200" is parsed by request code, "500" shows the
		// server's message, and anything else, including a missing status, which leaves it "",
		// gets a generic error toast.
		try{
			String status = "";
			JSONObject jo = new JSONObject(result);
			if(jo.has("status")){
				status = jo.getString("status");
			}
			if("200".equals(status)){
				switch(requestCode){
				case INIT_GET_JIANZHI_DETAIL:
					
					CommonJson<PartTimeJobDetailDataJsonBean> re = CommonJson.fromJson(result, PartTimeJobDetailDataJsonBean.class);
					
					// When the result is null no field is filled, but the finally block still
					// reveals the content with its layout defaults.
					if(re.getData().getResult() != null){
						
						PartTimeJobBean ptj = re.getData().getResult();
						if(ptj.getPartTimeName() != null){//工作名称
							tv_work_name.setText(ptj.getPartTimeName());
						}
						// City and district are joined with no separator, for example city "A" and
						// district "B" show "AB". If both are null the view keeps its previous
						// text.
						if(ptj.getCurrentCity() != null && ptj.getCurrentDistrict() != null){//城市
							tv_city_area.setText(ptj.getCurrentCity() + ptj.getCurrentDistrict());
						}else if(ptj.getCurrentCity()!= null && ptj.getCurrentDistrict() == null){
							tv_city_area.setText(ptj.getCurrentCity());
						}else if(ptj.getCurrentCity() == null && ptj.getCurrentDistrict() != null){
							tv_city_area.setText(ptj.getCurrentDistrict());
						}
						
						
						// The timestamps arrive as text with the epoch milliseconds inside
						// parentheses; for "/Date(12345)/" the substring between "(" and ")" is
						// "12345", parsed as 12345 ms.
						String dateString = ptj.getUpdatedOn();//日期显示
						String millisString = dateString.substring(dateString.indexOf("(")+1, dateString.indexOf(")"));
						Date d = new Date(Long.parseLong(millisString));

						String SysteDateTimeString = ptj.getCurrentTime();//日期显示
						String millisString1 = SysteDateTimeString.substring(SysteDateTimeString.indexOf("(")+1, SysteDateTimeString.indexOf(")"));
						Date d1 = new Date(Long.parseLong(millisString1));

						// "Now" is the server's current time from the response, not the device
						// clock, so the year comparison does not depend on the phone's date.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
						SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
						
						String publishYearStr = sdf.format(d);
						String nowYearStr = sdf.format(d1);
						
						String fabuStr;
						
						int publishYear = Integer.parseInt(publishYearStr);
						int nowYear = Integer.parseInt(nowYearStr);
						
						// For example, if both dates fall in the same year, DateUtil.parseDate
						// gives a relative text from d to d1; if the publish year is one less than
						// the current year, the full yyyy-MM-dd date is shown.
						if(publishYear == nowYear){//如果是同一年，则显示相对时间
							fabuStr = DateUtil.parseDate(d, d1);
						}else{//如果不是同一年，则显示年月日
							fabuStr = sdf1.format(d);
						}
						tv_fabu_time.setText(fabuStr);
						
						if(ptj.getPartTimeCodeName() != null){//兼职类型
							tv_jianzhi_type.setText(ptj.getPartTimeCodeName());
						}
						if(ptj.getRecruitmentNumber() != null){//招聘人数
							tv_zhaopin_renshu.setText(ptj.getRecruitmentNumber());
						}
						// 1=时薪，2=日薪，3=次
						String unitStr = "";
						if(ptj.getSalaryType().equals("1")){
							unitStr = "元/小时";
						}else if(ptj.getSalaryType().equals("2")){
							unitStr = "元/天";
						}else if((ptj.getSalaryType().equals("3"))){
							unitStr = "元/次";
						}
						if(ptj.getSalary() != null){//薪资及单位
							tv_salary_and_unit.setText(ptj.getSalary() + unitStr);
						}
						// An unmatched settlement code sets the view to an empty string rather
						// than leaving its previous text.
						String jiesuanStr = "";//1=日结，2=周结，3=月结，4=完工结算
						if(ptj.getPaySettlement().equals("1")){
							jiesuanStr = "日结";
						}else if(ptj.getPaySettlement().equals("2")){
							jiesuanStr = "周结";
						}else if((ptj.getPaySettlement().equals("3"))){
							jiesuanStr = "月结";
						}else if((ptj.getPaySettlement().equals("4"))){
							jiesuanStr = "完工结算";
						}
						tv_jiesuan_style.setText(jiesuanStr);
						
						
						if(ptj.getDateWeeks() != null){//上班日期
							tv_shangban_date.setText(ptj.getDateWeeks());
						}
						
						// A start of "09:00" and an end of "18:00" give "09:00-18:00". A missing
						// start gives "-18:00", and a missing end gives just "09:00".
						String time = "";//上班时间
						if(ptj.getTimeStart() != null){
							time = ptj.getTimeStart();
						}
						if(ptj.getTimeEnd() != null ){
							time += "-"+ptj.getTimeEnd();
						}
						tv_shangban_time.setText(time);
						
						if(ptj.getPartTimeContent() != null){//工作内容
							tv_work_content.setText(ptj.getPartTimeContent());
						}
						if(ptj.getCurrentAddress() != null){//工作地点详细地址
							tv_detail_address.setText(ptj.getCurrentAddress());
						}
						
						if(ptj.getContacts() != null){//联系人
							tv_contact_person.setText(ptj.getContacts());
						}
						// IsOpen is compared as the strings "true" and "false". Any other value
						// leaves the phone row as the layout set it.
						if(ptj.getIsOpen().equals("false")){//如果是false，则隐藏电话
							ll_dianhua.setVisibility(View.GONE);
						}else if(ptj.getIsOpen().equals("true")){//否则显示手机号
							ll_dianhua.setVisibility(View.VISIBLE);
							if(ptj.getContactNumber() != null){
								tv_contact_dianhua.setText(ptj.getContactNumber());
							}
						}
						
						// A closed job always disables the button. For an open job, IsSign decides
						// between a disabled "already signed up" button and an enabled sign-up
						// button. Values other than "true" or "false" leave the button untouched.
						if(ptj.getIsClose().equals("true")){//兼职已关闭
							baoming_button.setText("已关闭");
							baoming_button.setBackgroundResource(R.drawable.seltenor_activity_jobdetail_bottomview_yiapply_corners_bg);
							baoming_button.setEnabled(false);
						}else if(ptj.getIsClose().equals("false")){
							if(ptj.getIsSign().equals("true")){//已报名，按钮不可点击
								baoming_button.setText("已报名");
								baoming_button.setBackgroundResource(R.drawable.seltenor_activity_jobdetail_bottomview_yiapply_corners_bg);
								baoming_button.setEnabled(false);
							}else if(ptj.getIsSign().equals("false")){//未报名，按钮可以点击
								baoming_button.setText("我要报名");
								baoming_button.setBackgroundResource(R.drawable.seltenor_jobsearch_search_button_selector);
								baoming_button.setEnabled(true);
								
							}
						}
						
	
						
						// The logged-in member id defaults to "", so with no stored id the
						// registration list stays hidden unless the job's MemberId is also "".
						MemberId = sharedPreferences.getString("MemberId", "");
						//判断是否是当前发布人，如果是，则页面显示发布人报名表列表
						if(ptj.getMemberId() != null && ptj.getMemberId().equals(MemberId)){
							ll_baoming_list.setVisibility(View.VISIBLE);
						}else{
							ll_baoming_list.setVisibility(View.GONE);
						}
					}
				
					
					break;
				case INIT_GET_JIANZHI_BAOMING:
					//兼职报名返回
					CommonJson<JobCollectionDataJsonBean> data = CommonJson.fromJson(result,  JobCollectionDataJsonBean.class);
					// After the server's message is shown, "3" is stored in the shared flag and
					// the screen closes.
					ToastUtil.showTost(data.getData().getResult());
					JianzhiListlActivity.flag = "3";
					finish();
					
					break;
				}
			}else if("500".equals(status)){ 
				//显示服务器返回的信息
				CommonJson<JobCollectionDataJsonBean> data = CommonJson.fromJson(result,  JobCollectionDataJsonBean.class);
				Toast.makeText(this, data.getData().getResult(), Toast.LENGTH_LONG).show();
			}else{
				ToastUtil.showTost("系统出错");
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Runs after every response, including non-200 statuses and parse exceptions, so the
			// spinner never stays up once a reply has arrived.
			ll_loading.setVisibility(View.GONE);
			rl_network_loading.setVisibility(View.GONE);
			rl_content.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void onFailure(int requestCode, int status,
			String msg) {
		// On a transport failure the content is still revealed, showing whatever the views held,
		// after a toast with the error message.
		ToastUtil.showTost(msg);
		ll_loading.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.GONE);
		rl_content.setVisibility(View.VISIBLE);
	}
	
}
