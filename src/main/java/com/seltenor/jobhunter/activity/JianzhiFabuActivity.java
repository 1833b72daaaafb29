/*
 * Runs a form screen for publishing a part-time job: initView binds the widgets and registers this
 * activity as their click listener, onClick keeps the form state in fields (schedule mode, weekday
 * toggles, short-term choice, phone visibility), and the publish button checks each input in turn
 * before jianzhiFaBu posts the values as RequestParams. Public static fields such as flag, the job
 * type and the area string are read in onResume and jianzhiFaBu, so values written into them from
 * outside this instance reach the form. showDateAndTime builds a wheel dialog that fills either
 * the date range or the daily time range. onSuccess and onFailure handle the reply and re-enable
 * the publish button; on success the screen marks the list for refresh and closes.
 */
package com.seltenor.jobhunter.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.JobCollectionDataJsonBean;
import com.seltenor.jobhunter.popwindow.JianzhiJiesuanStylePopwindow;
import com.seltenor.jobhunter.popwindow.JianzhiUnitPopwindow;
import com.seltenor.jobhunter.utils.DateUtil;
import com.seltenor.jobhunter.utils.FtpUtil;
import com.seltenor.jobhunter.utils.GlobalSharedPreferences;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.jobhunter.utils.ValidateUtils;
import com.seltenor.seltenor.R;
import com.seltenor.wheel.adapter.NumericWheelAdapter;
import com.seltenor.wheel.widget.WheelView;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * Serves as the click listener for every tappable widget, dispatching on view id. It is also the
 * HttpUtils callback for the publish request, dispatching on the request code.
 */
public class JianzhiFabuActivity  extends BaseActivity implements HttpUtils.CallBack,View.OnClickListener{
	
	private RelativeLayout ll_back;
	private EditText et_jainzhi_mingcheng;     //兼职名称
	private RelativeLayout rl_jianzhi_type;    //兼职类型
	private TextView tv_jianzhi_type;
	private EditText et_jainzhi_zhaopin_prople_count;  //招聘人数
	private ImageView img_by_week;                             //按星期
	private TextView tv_by_week;                               //按星期txt
	private ImageView img_by_time;                             //按时间
	private TextView tv_by_time;                               //按时间txt
	private LinearLayout ll_by_week;
	private LinearLayout ll_by_time;
	
	private ImageView img_week_one;
	private ImageView img_week_two;
    private ImageView img_week_three;
    private ImageView img_week_four;
    private ImageView img_week_five;
    private ImageView img_week_six;
    private ImageView img_week_seven;
    
    private TextView  tv_week_one;
	private TextView tv_week_two;
    private TextView tv_week_three;
    private TextView tv_week_four;
    private TextView tv_week_five;
    private TextView tv_week_six;
    private TextView tv_week_seven;
    
    private RelativeLayout rl_jianzhi_start_time;
    private TextView et_jianzhi_start_time;
    private RelativeLayout  rl_jianzhi_end_time;
    private TextView et_jianzhi_end_time;
    
    private ImageView  img_jianzhi_short_time;    //短期
    private TextView tv_jianzhi_short_select;
    private ImageView img_jianzhi_short_buxian; //不限
    private TextView tv_jianzhi_short_buxian;
    
    private LinearLayout ll_short_time;
    private RelativeLayout  rl_jianzhi_short_start_time;          //短期的开始时间
    private TextView et_jianzhi_short_start_time;
    private RelativeLayout  rl_jianzhi_short_end_time;  //短期的结束时间
    private TextView et_jianzhi_short_end_time;
    
    private EditText ev_jainzhi_salary_level;       //兼职薪水
    private RelativeLayout  rl_salary_level_unit;		//兼职薪水单位
    /**
     * Public static so code outside this instance can reach the label. Publishing reads its text
     * and rejects an empty value or 请选择. The value actually sent is SalaryType, not this text.
     */
    public static TextView tv_salary_level_unit;
    private RelativeLayout rl_salary_jiesuan_type;              //结算方式
    public static TextView tv_salary_jiesuan_type;
    
    private TextView tv_jianzhi_content;
    private EditText et_jainzhi_contact_person;
    private EditText et_jainzhi_contact_dianhua;
    private ImageView dianhua_public_or_private;
    private TextView bukongkai;
    
    private RelativeLayout rl_jainzhi_work_city; //兼职工作地点
    private TextView tv_jainzhi_work_city;
    
    private EditText detail_address_text;  //详细地址
    
    private Button fabu_button;
    
    
    /**
	 * onResume中据此恢复数据：0恢复兼职类别和工作地点，2恢复兼职内容，1表示不恢复
	 */
	public static String flag;    
	
	/**
	 * Emptied and rebuilt inside jianzhiFaBu on every publish, so days toggled in earlier attempts
	 * never pile up in it.
	 */
	private String weeks="";     //发布时传递的星期，以逗号分隔
	
	/**
	 * The same 1/2 codes drive setBgByWeekAndTime and choose which branch jianzhiFaBu takes. The
	 * value is also sent as PartTimeType.
	 */
	private int jianzhi_bytime_Or_byweek = 1;     //1表示按星期，2表示按时间
	
	private int jianzhi_shorttime_Or_shortBuxian = 1;     //短期或不限 ，1表示选择时间，2表示选择不限
	
	private int jianzhi_by_time_flag = 0;    //0表示开始时间，1表示结束时间
	
	private int jianzhi_short_time_flag = 0;    //0表示开始时间，1表示结束时间
	
	/**
	 * The code is what jianzhiFaBu sends as PartTimeCode. The description only fills
	 * tv_jianzhi_type in onResume. The back button blanks both, because static values outlive this
	 * activity.
	 */
	public  static String jianzhi_type_code;
	public  static String jianzhi_type_description;
	
	/**
	 * 兼职薪资单位
	 */
	public static String SalaryType;
	
	/**
	 * 薪资结算方式
	 */
	public static String PaySettlement;
	
	public static String jobAreaCode = "";
	public static String jobAreaName = "";
	
	/**
	 * onResume drops the last character of this string and then splits it on commas. It empties
	 * the string afterwards, so a later resume does not trim an already trimmed value.
	 */
	public static String province_city_district = "";
	
	/**
	 * Holds the jianzhiContent key. initView clears it on entry, onSuccess clears it after a
	 * publish, and onResume reads it into the content label when flag is 2.
	 */
	GlobalSharedPreferences sharedPreferences;  
	
	/**
	 * Index 0 is 星期一 and index 6 is 星期日, following the mapping in jianzhiFaBu. selectWeedDay
	 * writes index weekday-1 with a 0 or 1.
	 */
	private int[] Int_weeks; //表示星期几上班，1表示选中
	
	/**
	 * Each tap on the checkbox or on its label flips this value. The checkbox shows
	 * jianzhi_checkbox_on while the value is false.
	 */
	private boolean IsOpen = true;  //这个是发布兼职 的时候传入的参数，表示 是否公开 手机号
	
	/**
	 * Also chooses which layout and wheels showDateAndTime builds and which branch its OK handler
	 * formats.
	 */
	private int JzTimeOrShortTimeFlag;//打开每日兼职的时间时，跟短期的时间时，用这个标识，0表示每日兼职，1表示短期
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/**
		 *  0表示上个页面传递而来的数据  1表示刚进入 本页面 时，不让 其它 对象恢复数据
		 */
		flag = "1";    
		
		// The layout must be set before initView, because every findViewById there looks up views
		// in it.
		setContentView(R.layout.seltenor_activity_jianzhi_fabu);
		
		// Created before initView, which immediately writes the cleared content key through it.
		sharedPreferences = new GlobalSharedPreferences(this);
		
		initView();
	}

	@SuppressLint("ResourceAsColor") @Override
	public void onResume(){
		super.onResume();
		
		// flag keeps its value after this method. While it stays "0", every later resume writes
		// the type description again, but the area string is processed only once because it is
		// emptied below.
		if(flag.equals("0")){
			
			/**
			 * 将获取的兼职类别描述名称set值
			 */
			tv_jianzhi_type.setText(jianzhi_type_description);
			
			/**
			 * 拆分省市区，并set值
			 */
			if(!province_city_district.equals("")){      //省市区数据不为空
				// Drops the trailing separator. For example, "A,B,C," becomes "A,B,C", which
				// splits into three parts that fill province, city and district.
				province_city_district = province_city_district.substring(0, province_city_district.length()-1);
				
				String[] province_city_district_arry = province_city_district.split(",");
				
				// Fewer parts leave the other fields at their previous values. A one-part string
				// updates only CurrentProvince, and the label still appends any city and district
				// chosen earlier.
				if(province_city_district_arry.length == 1){
					CurrentProvince = province_city_district_arry[0];
				}else if(province_city_district_arry.length == 2){
					CurrentProvince = province_city_district_arry[0];
					CurrentCity = province_city_district_arry[1];
				}else if(province_city_district_arry.length >= 3){
					CurrentProvince = province_city_district_arry[0];
					CurrentCity = province_city_district_arry[1];
					CurrentDistrict = province_city_district_arry[2];
				}
				province_city_district = "";   //将传递过来的值置空
				// The parts are joined with no separator for display; the separate fields are what
				// jianzhiFaBu sends.
				tv_jainzhi_work_city.setText(CurrentProvince+CurrentCity+CurrentDistrict);
			}
		
		}else if(flag.equals("2")){
			// Reads the text saved under jianzhiContent; an empty string is used when the key is
			// absent.
			String jianzhiContent = sharedPreferences.getString("jianzhiContent","");
			tv_jianzhi_content.setText(jianzhiContent);
		}
		
	}

	/**
	 * Used only by the short-term time dialog. These wheels are looked up again every time that
	 * dialog opens.
	 */
	private WheelView hour;
	private WheelView mins;
	
	/**
	 * Used only by the date dialog. The dialog's OK handler and the day-follow listener both read
	 * them while the dialog is open.
	 */
	private WheelView year;
	private WheelView month;
	private WheelView day;
	
	/**
	 * Set from the short-term pickers only after publish validation passes, or blanked when the
	 * buxian option is tapped. They are then sent unchanged as TimeStart and TimeEnd.
	 */
	private String TimeStart;
	private String TimeEnd;
	/**
	 * Clears the stored content first, so text from an earlier visit cannot appear when flag later
	 * becomes 2. It then finds each view, registers this activity on every tappable one, and
	 * applies the defaults: by-week mode, short-term time mode, and all weekday boxes off.
	 */
	public void initView(){

		sharedPreferences.editOpen();
		sharedPreferences.putString("jianzhiContent", "");
		sharedPreferences.editClose();
		
		ll_back = (RelativeLayout)findViewById(R.id.ll_back);
		et_jainzhi_mingcheng = (EditText)findViewById(R.id.et_jainzhi_mingcheng);
		rl_jianzhi_type = (RelativeLayout)findViewById(R.id.rl_jianzhi_type);
		tv_jianzhi_type = (TextView)findViewById(R.id.tv_jianzhi_type);
		et_jainzhi_zhaopin_prople_count = (EditText)findViewById(R.id.et_jainzhi_zhaopin_prople_count);
		img_by_week = (ImageView)findViewById(R.id.img_by_week);
		tv_by_week = (TextView)findViewById(R.id.tv_by_week);
		img_by_time = (ImageView)findViewById(R.id.img_by_time);
		tv_by_time = (TextView)findViewById(R.id.tv_by_time);
		ll_by_week = (LinearLayout)findViewById(R.id.ll_by_week);
		ll_by_time = (LinearLayout)findViewById(R.id.ll_by_time);
		img_week_one = (ImageView)findViewById(R.id.img_week_one);
		img_week_two = (ImageView)findViewById(R.id.img_week_two);
		img_week_three = (ImageView)findViewById(R.id.img_week_three);
		img_week_four = (ImageView)findViewById(R.id.img_week_four);
		img_week_five = (ImageView)findViewById(R.id.img_week_five);
		img_week_six = (ImageView)findViewById(R.id.img_week_six);
		img_week_seven = (ImageView)findViewById(R.id.img_week_seven);
		tv_week_one = (TextView)findViewById(R.id.tv_week_one);
		tv_week_two = (TextView)findViewById(R.id.tv_week_two);
		tv_week_three = (TextView)findViewById(R.id.tv_week_three);
		tv_week_four = (TextView)findViewById(R.id.tv_week_four);
		tv_week_five = (TextView)findViewById(R.id.tv_week_five);
		tv_week_six = (TextView)findViewById(R.id.tv_week_six);
		tv_week_seven = (TextView)findViewById(R.id.tv_week_seven);
		
		rl_jianzhi_start_time = (RelativeLayout)findViewById(R.id.rl_jianzhi_start_time);
		et_jianzhi_start_time = (TextView)findViewById(R.id.et_jianzhi_start_time);
		rl_jianzhi_end_time = (RelativeLayout)findViewById(R.id.rl_jianzhi_end_time);
		et_jianzhi_end_time = (TextView)findViewById(R.id.et_jianzhi_end_time);
		
		img_jianzhi_short_time = (ImageView)findViewById(R.id.img_jianzhi_short_time);
		tv_jianzhi_short_select = (TextView)findViewById(R.id.tv_jianzhi_short_select);
		img_jianzhi_short_buxian = (ImageView)findViewById(R.id.img_jianzhi_short_buxian);
		tv_jianzhi_short_buxian = (TextView)findViewById(R.id.tv_jianzhi_short_buxian);
		
		ll_short_time = (LinearLayout)findViewById(R.id.ll_short_time);
		
		rl_jianzhi_short_start_time = (RelativeLayout)findViewById(R.id.rl_jianzhi_short_start_time);
		et_jianzhi_short_start_time = (TextView)findViewById(R.id.et_jianzhi_short_start_time);
		rl_jianzhi_short_end_time = (RelativeLayout)findViewById(R.id.rl_jianzhi_short_end_time);
		et_jianzhi_short_end_time = (TextView)findViewById(R.id.et_jianzhi_short_end_time);
		
		ev_jainzhi_salary_level = (EditText)findViewById(R.id.ev_jainzhi_salary_level);
		rl_salary_level_unit = (RelativeLayout)findViewById(R.id.rl_salary_level_unit);
		tv_salary_level_unit = (TextView)findViewById(R.id.tv_salary_level_unit);
		rl_salary_jiesuan_type = (RelativeLayout)findViewById(R.id.rl_salary_jiesuan_type);
		tv_salary_jiesuan_type = (TextView)findViewById(R.id.tv_salary_jiesuan_type);
		
		tv_jianzhi_content = (TextView)findViewById(R.id.tv_jianzhi_content);
		
		et_jainzhi_contact_person = (EditText)findViewById(R.id.et_jainzhi_contact_person);
		et_jainzhi_contact_dianhua = (EditText)findViewById(R.id.et_jainzhi_contact_dianhua);
		dianhua_public_or_private = (ImageView)findViewById(R.id.dianhua_public_or_private);
		bukongkai = (TextView)findViewById(R.id.bukongkai);
		
		rl_jainzhi_work_city = (RelativeLayout)findViewById(R.id.rl_jainzhi_work_city);
		tv_jainzhi_work_city = (TextView)findViewById(R.id.tv_jainzhi_work_city);
		
		detail_address_text =(EditText)findViewById(R.id.detail_address_text);
		
		fabu_button = (Button)findViewById(R.id.fabu_button);
		
		
		ll_back.setOnClickListener(this);
		
		rl_jianzhi_type.setOnClickListener(this);
		
		img_by_week.setOnClickListener(this);
		tv_by_week.setOnClickListener(this);
		img_by_time.setOnClickListener(this);
		tv_by_time.setOnClickListener(this);
		
		img_week_one.setOnClickListener(this);
		img_week_two.setOnClickListener(this);
		img_week_three.setOnClickListener(this);
		img_week_four.setOnClickListener(this);
		img_week_five.setOnClickListener(this);
		img_week_six.setOnClickListener(this);
		img_week_seven.setOnClickListener(this);
		
		tv_week_one.setOnClickListener(this);
		tv_week_two.setOnClickListener(this);
		tv_week_three.setOnClickListener(this);
		tv_week_four.setOnClickListener(this);
		tv_week_five.setOnClickListener(this);
		tv_week_six.setOnClickListener(this);
		tv_week_seven.setOnClickListener(this);
		
		rl_jianzhi_start_time.setOnClickListener(this);
		rl_jianzhi_end_time.setOnClickListener(this);
		
		img_jianzhi_short_time.setOnClickListener(this);
		tv_jianzhi_short_select.setOnClickListener(this);
		img_jianzhi_short_buxian.setOnClickListener(this);
		tv_jianzhi_short_buxian.setOnClickListener(this);
		
		rl_jianzhi_short_start_time.setOnClickListener(this);
		rl_jianzhi_short_end_time.setOnClickListener(this);
		
		rl_salary_level_unit.setOnClickListener(this);
		rl_salary_jiesuan_type.setOnClickListener(this);
		
		tv_jianzhi_content.setOnClickListener(this);
		
		dianhua_public_or_private.setOnClickListener(this);
		bukongkai.setOnClickListener(this);
		
		rl_jainzhi_work_city.setOnClickListener(this);
		
		fabu_button.setOnClickListener(this);
		
		
		// These calls need the views found above, since they set backgrounds and visibility on
		// them.
		setBgByWeekAndTime(jianzhi_bytime_Or_byweek);
		setBgByShortTimeAndBuxian(jianzhi_shorttime_Or_shortBuxian);
		clearselectWeekBg();
		
		// Allocated last, so all seven entries start at 0. This matches the off backgrounds that
		// clearselectWeekBg just applied.
		Int_weeks = new int[7];
	}
	
	
	/**
	 * The image and the label of each option share the same case body, so tapping either one has
	 * the same effect.
	 */
	public void onClick(View v){
		switch (v.getId()){
		case R.id.ll_back:      //返回键
			// The type fields are static and would otherwise carry the old category into the next
			// visit to this screen.
			JianzhiListlActivity.flag = "1";
			jianzhi_type_code = "";
			jianzhi_type_description = "";
			finish();
			break;
		case R.id.rl_jianzhi_type:      //兼职类别选择
		{
			// Nothing is read back here. onResume shows whatever jianzhi_type_description holds
			// when flag is "0".
			Intent i = new Intent(JianzhiFabuActivity.this,JobSearchCodeCategoryActivity.class);
   			Bundle b=new Bundle();
         	b.putString("CodeCategory", "PartTimeJobType");
         	b.putString("CodefromWhichActivityflag", "0");
     		i.putExtras(b);
     		startActivity(i);
     		
			break;
		}

		case R.id.img_by_week:
			// Switching mode only changes the mode value and which panel is visible. Toggled
			// weekdays and chosen dates stay in place, but only the active mode is validated and
			// sent.
			jianzhi_bytime_Or_byweek = 1;
			setBgByWeekAndTime(jianzhi_bytime_Or_byweek);
			break;
		case R.id.tv_by_week:
			jianzhi_bytime_Or_byweek = 1;
			setBgByWeekAndTime(jianzhi_bytime_Or_byweek);
			break;
		case R.id.img_by_time:
			jianzhi_bytime_Or_byweek = 2;
			setBgByWeekAndTime(jianzhi_bytime_Or_byweek);
			break;
		case R.id.tv_by_time:
			jianzhi_bytime_Or_byweek = 2;
			setBgByWeekAndTime(jianzhi_bytime_Or_byweek);
			break;
			
		case R.id.img_week_one:
			// Weekday numbers 1 to 7 map to Int_weeks indexes 0 to 6 inside selectWeedDay.
			selectWeedDay(1);
			break;
			
		case R.id.tv_week_one:
			selectWeedDay(1);
			break;
			
		case R.id.img_week_two:
			selectWeedDay(2);
			break;
			
		case R.id.tv_week_two:
			selectWeedDay(2);
			break;
			
		case R.id.img_week_three:
			selectWeedDay(3);
			break;
			
		case R.id.tv_week_three:
			selectWeedDay(3);
			break;
			
		case R.id.img_week_four:
			selectWeedDay(4);
			break;
			
		case R.id.tv_week_four:
			selectWeedDay(4);
			break;
			
		case R.id.img_week_five:
			selectWeedDay(5);
			break;
			
		case R.id.tv_week_five:
			selectWeedDay(5);
			break;
			
		case R.id.img_week_six:
			selectWeedDay(6);
			break;
			
		case R.id.tv_week_six:
			selectWeedDay(6);
			break;
			
		case R.id.img_week_seven:
			selectWeedDay(7);
			break;
			
		case R.id.tv_week_seven:
			selectWeedDay(7);
			break;
			
		case R.id.rl_jianzhi_start_time:
			/**
			 * 调用时间startTime
			 */
			jianzhi_by_time_flag = 0;
			// Both flags must be set before the dialog opens. showDateAndTime reads
			// JzTimeOrShortTimeFlag to choose the layout, and the OK handler reads
			// jianzhi_by_time_flag to decide which field to fill.
			JzTimeOrShortTimeFlag = 0;
			showDateAndTime();
			break;
		case R.id.rl_jianzhi_end_time:
			/**
			 * 调用时间EndTime
			 */
			jianzhi_by_time_flag = 1;
			JzTimeOrShortTimeFlag = 0;
			showDateAndTime();
			break;
		case R.id.img_jianzhi_short_time:
			jianzhi_shorttime_Or_shortBuxian = 1;
			setBgByShortTimeAndBuxian(jianzhi_shorttime_Or_shortBuxian);
			break;
		case R.id.tv_jianzhi_short_select:
			jianzhi_shorttime_Or_shortBuxian = 1;
			setBgByShortTimeAndBuxian(jianzhi_shorttime_Or_shortBuxian);
			break;
		case R.id.img_jianzhi_short_buxian:
			jianzhi_shorttime_Or_shortBuxian = 2;
			setBgByShortTimeAndBuxian(jianzhi_shorttime_Or_shortBuxian);
			// Blanks the stored times. The picked texts remain in the hidden row, but publishing
			// then skips the row and sends empty times.
			TimeStart = "";
			TimeEnd = "";
			
			break;
		case R.id.tv_jianzhi_short_buxian:
			jianzhi_shorttime_Or_shortBuxian = 2;
			setBgByShortTimeAndBuxian(jianzhi_shorttime_Or_shortBuxian);
			TimeStart = "";
			TimeEnd = "";
			break;
		case R.id.rl_jianzhi_short_start_time:
			/**
			 * 调用短期时间StartTime
			 */
			jianzhi_short_time_flag = 0;
			JzTimeOrShortTimeFlag = 1;
			showDateAndTime();
			break;
		case R.id.rl_jianzhi_short_end_time:
			/**
			 * 调用短期时间EndTime
			 */
			jianzhi_short_time_flag = 1;
			JzTimeOrShortTimeFlag = 1;
			showDateAndTime();
			break;
			
		case R.id.rl_salary_level_unit:
			// Shows the popup anchored at the row. onClick does not read a result from the popup;
			// the unit is sent later from the static SalaryType.
			JianzhiUnitPopwindow jiPopwindow = new JianzhiUnitPopwindow(
					JianzhiFabuActivity.this,1);			
			jiPopwindow.showPopupWindow(rl_salary_level_unit); 
			break;
			
		case R.id.rl_salary_jiesuan_type:
			JianzhiJiesuanStylePopwindow jiesuanStylePopwindow = new JianzhiJiesuanStylePopwindow(
					JianzhiFabuActivity.this,1);
			jiesuanStylePopwindow.showPopupWindow(rl_salary_jiesuan_type); 
			break;
		case R.id.tv_jianzhi_content:
			
			Intent intentContent = new Intent(JianzhiFabuActivity.this,JianzhiContentActivity.class);
     		startActivity(intentContent);
			break;
		case R.id.dianhua_public_or_private:
			// Taps on the box and on the bukongkai label run the same flip, so the two views
			// always show one shared state.
			if(IsOpen){
				IsOpen = false;
				dianhua_public_or_private.setBackgroundResource(R.drawable.jianzhi_checkbox_on);
			}else{
				dianhua_public_or_private.setBackgroundResource(R.drawable.jianzhi_checkbox_off);
				IsOpen = true;
			}
			break;
		case R.id.bukongkai:
			if(IsOpen){
				IsOpen = false;
				dianhua_public_or_private.setBackgroundResource(R.drawable.jianzhi_checkbox_on);
			}else{
				dianhua_public_or_private.setBackgroundResource(R.drawable.jianzhi_checkbox_off);
				IsOpen = true;
			}
			break;
			
		case R.id.rl_jainzhi_work_city:
			
			// Opens the same picker as the type row, with CodeCategory set to areas. onResume
			// picks up province_city_district when flag is "0".
			Intent intent = new Intent(JianzhiFabuActivity.this,JobSearchCodeCategoryActivity.class);
   			Bundle b1=new Bundle();
         	b1.putString("CodeCategory", "areas");
         	b1.putString("fromWhichActivityflag", "2");
     		intent.putExtras(b1);
     		startActivity(intent);
			break;
		case R.id.fabu_button:
			
			// Each check shows a toast and returns at the first failure. Later checks do not run,
			// no request is sent, and the button stays enabled.
			String jianzhi_mingchengStr = et_jainzhi_mingcheng.getText().toString();
			if(jianzhi_mingchengStr == null || jianzhi_mingchengStr.equals("")){
				ToastUtil.showTost("亲,兼职名称不能为空~!");
				return;
			}
			
			// Checks the visible label text, while the request sends the static jianzhi_type_code.
			String jianzhi_type = tv_jianzhi_type.getText().toString();
			if(jianzhi_type == null || jianzhi_type.equals("")){
				ToastUtil.showTost("亲,兼职类别不能为空~!");
				return;
			}
			
			String jianzhi_zhaopin_people_count = et_jainzhi_zhaopin_prople_count.getText().toString();
			if(jianzhi_zhaopin_people_count == null || jianzhi_zhaopin_people_count.equals("")){
				ToastUtil.showTost("亲,招聘人数不能为空~!");
				return;
			}
			
			if(jianzhi_bytime_Or_byweek == 1){  //按星期
				//判断是否选择了星期
				for(int i = 0;i<Int_weeks.length;i++){
					if(Int_weeks[i] == 1){
						break;
					}else{
						if(i == 6){
							ToastUtil.showTost("亲,请选择星期~!");
							return;
						}
					}
				}
				
			}else if(jianzhi_bytime_Or_byweek == 2){  //按时间
				String jianzhi_start_time = et_jianzhi_start_time.getText().toString();
				String jianzhi_end_time = et_jianzhi_end_time.getText().toString();
				
				// 开始时间 and 结束时间 are also rejected, alongside empty text, so those label texts
				// count as not chosen.
				if(jianzhi_start_time == null || jianzhi_start_time.equals("") || jianzhi_start_time.equals("开始时间")
						|| jianzhi_end_time == null || jianzhi_end_time.equals("") || jianzhi_end_time.equals("结束时间")){
					ToastUtil.showTost("亲,开始时间和结束时间不能为空额~!");
					return;
				}
				
				// A result of 1 or 0 rejects the pair, so only a result other than these lets
				// by-time mode pass.
				int i = DateUtil.compare_date_jianzhifabu_jianzhi_time(jianzhi_start_time,jianzhi_end_time);
				if(i == 1||i == 0){
					Toast.makeText(this, "结束时间不能小于等于开时间额,亲~~", Toast.LENGTH_SHORT).show();
					return ;
				}
			}
			
			if(jianzhi_shorttime_Or_shortBuxian == 1){  //短期时间
				String jianzhi_short_start_time = et_jianzhi_short_start_time.getText().toString();
				String jianzhi_short_end_time = et_jianzhi_short_end_time.getText().toString();
				
				if(jianzhi_short_start_time == null || jianzhi_short_start_time.equals("") || jianzhi_short_start_time.equals("开始时间")
						|| jianzhi_short_end_time == null || jianzhi_short_end_time.equals("") || jianzhi_short_end_time.equals("结束时间")){
					ToastUtil.showTost("亲,短期的开始时间和结束时间不能为空额~!");
					return;
				}
				// Both HH:mm texts get the same fixed date prefix, so only their time parts differ
				// in the comparison. For example, "09:00" then "08:30" is rejected.
				int i = DateUtil.compare_date("2010-10-31 "+jianzhi_short_start_time, "2010-10-31 "+jianzhi_short_end_time);
				if(i == 1||i == 0){
					Toast.makeText(this, "短期的结束时间不能小于等于开时间额,亲~~", Toast.LENGTH_SHORT).show();
					return ;
				}
				
				// Stored only after the pair passes, so jianzhiFaBu never sends short-term times
				// that failed this check.
				TimeStart = jianzhi_short_start_time;
				TimeEnd = jianzhi_short_end_time;
			}else if(jianzhi_shorttime_Or_shortBuxian == 2){  //短期不限
				TimeStart = "";
				TimeEnd = "";
			}
			
			String jainzhi_salary_level = ev_jainzhi_salary_level.getText().toString();
			if(jainzhi_salary_level == null || jainzhi_salary_level.equals("")){
				ToastUtil.showTost("亲,薪资不能为空~!");
				return;
			}
			
			// Rejects 请选择 as well as an empty label. The label is only checked here; SalaryType
			// and PaySettlement carry the sent values.
			String salary_level_unit = tv_salary_level_unit.getText().toString();
			if(salary_level_unit == null || salary_level_unit.equals("") || salary_level_unit.equals("请选择")){
				ToastUtil.showTost("亲,薪资单位不能为空~!");
				return;
			}
			
			String salary_jiesuan_type = tv_salary_jiesuan_type.getText().toString();
			if(salary_jiesuan_type == null || salary_jiesuan_type.equals("") || salary_jiesuan_type.equals("请选择")){
				ToastUtil.showTost("亲,薪资结算方式不能为空~!");
				return;
			}
			
			String jianzhi_content = tv_jianzhi_content.getText().toString();
			// 请输入兼职内容 counts as empty, the same as a blank label.
			if(jianzhi_content == null || jianzhi_content.equals("") || jianzhi_content.equals("请输入兼职内容")){
				ToastUtil.showTost("亲,兼职内容不能为空~!");
				return;
			}
			
			String jainzhi_contact_person = et_jainzhi_contact_person.getText().toString();
			if(jainzhi_contact_person == null || jainzhi_contact_person.equals("")){
				ToastUtil.showTost("亲,联系人不能为空~!");
				return;
			}
			
			String jainzhi_contact_dianhua = et_jainzhi_contact_dianhua.getText().toString();
			if(jainzhi_contact_dianhua == null || jainzhi_contact_dianhua.equals("")){
				ToastUtil.showTost("亲,联系电话不能我为空~!");
				return;
			}else{
				if(!ValidateUtils.validPhoneNum("2", jainzhi_contact_dianhua)){
					ToastUtil.showTost("亲,联系电话格式不对额~!");
					return;
				}
			}
			
			// Runs only after every check above has passed; this is the only call to jianzhiFaBu.
			jianzhiFaBu();
			
			/**
			 * 判断是否button被点击置false,当onSuccess()或者onFailure()方法执行完毕后enabled将被置为true
			 */
			fabu_button.setEnabled(false);
			// The button stays disabled until onSuccess (in its finally block) or onFailure
			// enables it again. This blocks repeated taps until one of those callbacks runs.
			break;
			
		}
	}
	
	/**
	 * The parameter named flag hides the static field of the same name inside this method. Values
	 * other than 1 and 2 change nothing.
	 */
	public void setBgByWeekAndTime(int flag){
		if(flag == 1){
			img_by_week.setBackgroundResource(R.drawable.jobsearch_checkbox_selected);
			img_by_time.setBackgroundResource(R.drawable.jobsearch_checkbox_unselect);
			
			ll_by_week.setVisibility(View.VISIBLE);
			ll_by_time.setVisibility(View.GONE);
			
		}else if(flag == 2){
			img_by_week.setBackgroundResource(R.drawable.jobsearch_checkbox_unselect);
			img_by_time.setBackgroundResource(R.drawable.jobsearch_checkbox_selected);
			
			ll_by_week.setVisibility(View.GONE);
			ll_by_time.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 短期或者不限
	 * @param flag
	 * 1表示短期，2表示不限
	 */
	public void setBgByShortTimeAndBuxian(int flag){
		// Only the short-time row is shown or hidden here. The values in that row are left as they
		// are.
		if(flag == 1){
			img_jianzhi_short_time.setBackgroundResource(R.drawable.jobsearch_checkbox_selected);
			img_jianzhi_short_buxian.setBackgroundResource(R.drawable.jobsearch_checkbox_unselect);
			ll_short_time.setVisibility(View.VISIBLE);
		}else if(flag == 2){
			img_jianzhi_short_time.setBackgroundResource(R.drawable.jobsearch_checkbox_unselect);
			img_jianzhi_short_buxian.setBackgroundResource(R.drawable.jobsearch_checkbox_selected);
			ll_short_time.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 选择星期几
	 * @param weekday
	 */
	public void selectWeedDay(int weekday){
		// Each case flips one entry between 0 and 1 and sets the matching background. A weekday
		// outside 1 to 7 changes nothing.
		switch (weekday){
		case 1:
			if(Int_weeks[0] == 0){
				img_week_one.setBackgroundResource(R.drawable.jianzhi_checkbox_on);
				Int_weeks[0] = 1;
			}else{
				img_week_one.setBackgroundResource(R.drawable.jianzhi_checkbox_off);
				Int_weeks[0] = 0;
			}
			break;
		case 2:
			if(Int_weeks[1] == 0){
				img_week_two.setBackgroundResource(R.drawable.jianzhi_checkbox_on);
				Int_weeks[1] = 1;
			}else{
				img_week_two.setBackgroundResource(R.drawable.jianzhi_checkbox_off);
				Int_weeks[1] = 0;
			}
			break;
		case 3:
			if(Int_weeks[2] == 0){
				img_week_three.setBackgroundResource(R.drawable.jianzhi_checkbox_on);
				Int_weeks[2] = 1;
			}else{
				img_week_three.setBackgroundResource(R.drawable.jianzhi_checkbox_off);
				Int_weeks[2] = 0;
			}
			break;
		case 4:
			if(Int_weeks[3] == 0){
				img_week_four.setBackgroundResource(R.drawable.jianzhi_checkbox_on);
				Int_weeks[3] = 1;
			}else{
				img_week_four.setBackgroundResource(R.drawable.jianzhi_checkbox_off);
				Int_weeks[3] = 0;
			}
			break;
		case 5:
			if(Int_weeks[4] == 0){
				img_week_five.setBackgroundResource(R.drawable.jianzhi_checkbox_on);
				Int_weeks[4] = 1;
			}else{
				img_week_five.setBackgroundResource(R.drawable.jianzhi_checkbox_off);
				Int_weeks[4] = 0;
			}
			break;
		case 6:
			if(Int_weeks[5] == 0){
				img_week_six.setBackgroundResource(R.drawable.jianzhi_checkbox_on);
				Int_weeks[5] = 1;
			}else{
				img_week_six.setBackgroundResource(R.drawable.jianzhi_checkbox_off);
				Int_weeks[5] = 0;
			}
			break;
		case 7:
			if(Int_weeks[6] == 0){
				img_week_seven.setBackgroundResource(R.drawable.jianzhi_checkbox_on);
				Int_weeks[6] = 1;
			}else{
				img_week_seven.setBackgroundResource(R.drawable.jianzhi_checkbox_off);
				Int_weeks[6] = 0;
			}
			break;
		}
	}
	
	/**
	 * 清理星期数选择背景
	 */
	public void clearselectWeekBg(){
		// Resets only the backgrounds, not Int_weeks. The caller must keep the two in step;
		// initView does this by calling it before the all-zero array is created.
		img_week_one.setBackgroundResource(R.drawable.jianzhi_checkbox_off);
		img_week_two.setBackgroundResource(R.drawable.jianzhi_checkbox_off);
		img_week_three.setBackgroundResource(R.drawable.jianzhi_checkbox_off);
		img_week_four.setBackgroundResource(R.drawable.jianzhi_checkbox_off);
		img_week_five.setBackgroundResource(R.drawable.jianzhi_checkbox_off);
		img_week_six.setBackgroundResource(R.drawable.jianzhi_checkbox_off);
		img_week_seven.setBackgroundResource(R.drawable.jianzhi_checkbox_off);
	}

	
	/**一个一个对象值传递好后，执行这个方法，向服务器发送新增兼职请求
	 * 
	 */
	
	private void jianzhiFaBu(){
		
		// Reads the current text of each view again rather than reusing the strings validated in
		// onClick. Nothing runs between the checks and this call, so the values are the same.
		RequestParams params = new RequestParams();
		
		// A fresh id is generated on every publish, so two separate publishes send two different
		// ids.
		String id = FtpUtil.getUuid();
		
		params.put("Id", id);
		
		/**
		 * 兼职名称
		 */
		params.put("PartTimeName",et_jainzhi_mingcheng.getText().toString());
		
		/**
		 * 兼职类别编码
		 */
		
		params.put("PartTimeCode",jianzhi_type_code);
		
		/**
		 * 招聘人数
		 */
		params.put("RecruitmentNumber",et_jainzhi_zhaopin_prople_count.getText().toString());
		
		/**
		 * 按星期还是时间，1表示星期，2表示时间
		 */
		params.put("PartTimeType",jianzhi_bytime_Or_byweek + "");
		
		// In by-week mode the selected days are joined with commas. For example, {1,0,1,0,0,0,0}
		// builds "星期一,星期三," and is then trimmed below.
		if(jianzhi_bytime_Or_byweek == 1){
			
			weeks = "";
			
			for(int i=0;i<Int_weeks.length;i++){
				int dayValue = Int_weeks[i];
				if(dayValue==1){
					if(i==0){
						weeks += "星期一,";
					}else if(i == 1){
						weeks += "星期二,";
					}else if(i==2){
						weeks += "星期三,";
					}else if(i == 3){
						weeks += "星期四,";
					}else if(i==4){
						weeks += "星期五,";
					}else if(i==5){
						weeks += "星期六,";
					}else if(i==6){
						weeks += "星期日,";
					}
				}
			}	
			// Drops the trailing comma. Validation guarantees at least one selected day here, so
			// the string is never empty at this point.
			weeks = weeks.substring(0, weeks.length()-1);		
			params.put("Weeks",weeks);
		}else{
			
			/**
			 * 兼职开始时间
			 */
			String jianzhi_start_time = et_jianzhi_start_time.getText().toString(); 
			/**
			 * 兼职结束时间
			 */
			String jianzhi_end_time = et_jianzhi_end_time.getText().toString(); 
			
			// The dates are in yyyy-MM-dd form, as written by the date dialog's OK handler. They
			// are sent only in by-time mode.
			params.put("DateStart",jianzhi_start_time);
			params.put("DateEnd",jianzhi_end_time);
		}
		
		// Sent in every mode; both values are empty when the buxian option is selected.
		params.put("TimeStart",TimeStart);
		params.put("TimeEnd",TimeEnd);
		
		params.put("Salary",ev_jainzhi_salary_level.getText().toString());    //兼职薪资
		
		// Sends the static values, not the label text checked in onClick.
		params.put("SalaryType",SalaryType);     //兼职薪资单位 
		
		params.put("PaySettlement",PaySettlement);	//薪资结算方式
		
		params.put("PartTimeContent",tv_jianzhi_content.getText().toString());   //兼职内容
		
		params.put("Contacts",et_jainzhi_contact_person.getText().toString());    //联系人
		
		params.put("ContactNumber",et_jainzhi_contact_dianhua.getText().toString());     //联系电话
		
		// Sent as a boolean; false when the checkbox shows jianzhi_checkbox_on.
		params.put("IsOpen", IsOpen);
		
		// The area is not validated, so these values are empty strings if no area was ever picked.
		params.put("CurrentProvince", CurrentProvince);
		params.put("CurrentCity", CurrentCity);
		params.put("CurrentDistrict", CurrentDistrict);
		params.put("CurrentAddress", detail_address_text.getText().toString());

		// INIT_BUFA comes back as requestCode in onSuccess or onFailure.
		HttpUtils.doPost(params,"/PartTimeJob/AddPartTimeJob", INIT_BUFA, this);
	}

	/**
	 * The only request code used by this screen; onSuccess reacts only to it.
	 */
	private final int INIT_BUFA = 0;

	//选择的工作地点省市区
	public String CurrentProvince = "";
	/**
	 * Instance fields that start empty and are filled by onResume from the static area string,
	 * then sent by jianzhiFaBu.
	 */
	public String CurrentCity = "";
	public String CurrentDistrict = "";
	
	
    @Override
    public void onSuccess(int requestCode, String result) {
    	// A reply with no status key leaves status empty, so it falls to the non-200 branch, which
    	// still parses the body for a message.
    	try {
	        String status = "";
	        JSONObject jo = new JSONObject(result);
	        if (jo.has("status")) {
	            status = jo.getString("status");
	        }
	        // The status is compared as the string "200", so a number-typed 200 is read by
	        // getString and still matches.
	        if ("200".equals(status)) {
	        	switch (requestCode) {
	            case INIT_BUFA:
	            	// Shows the server's result text, sets the list screen's flag to "2", clears
	            	// the saved content and closes this screen.
	            	CommonJson<JobCollectionDataJsonBean> re = CommonJson.fromJson(result, JobCollectionDataJsonBean.class);
	            	ToastUtil.showTost(re.getData().getResult());
	            	
	            	/**通知上一个Activitiy兼职添加成功，更新list数据源*/
	            	JianzhiListlActivity.flag = "2";
	            	sharedPreferences.editOpen();
	        		sharedPreferences.putString("jianzhiContent","");
	        		sharedPreferences.editClose();
	        		
	            	finish();
	                break;
	                
	            default:
	                break;
	        	}
	        }else{
	        	// A non-200 reply with a parsable body shows the server's message, and the screen
	        	// stays open for edits.
	        	CommonJson<JobCollectionDataJsonBean> re = CommonJson.fromJson(result, JobCollectionDataJsonBean.class);
	        	ToastUtil.showTost(re.getData().getResult());
	        }
    	} catch (Exception e) {
    		// Any exception in parsing the reply, including a body without the expected data, ends
    		// up here with the same toast as a failed request.
    		e.printStackTrace();
    		// 回复无法解析时也告诉用户，和请求失败同样提示
    		Toast.makeText(this, "获取信息失败", Toast.LENGTH_LONG).show();
    	}finally{
    		// Runs on every path, including exceptions, so the button disabled in onClick is
    		// always enabled again.
    		fabu_button.setEnabled(true);
    	}
    }

    @Override
    public void onFailure(int requestCode, int status, String msg) {
        // Shows the same text as the parse-failure path in onSuccess, and enables the button
        // again.
        Toast.makeText(this, "获取信息失败", Toast.LENGTH_LONG).show();
        fabu_button.setEnabled(true);
    }
    
    
    //===============================时间wheel对话框================================

	private void showDateAndTime(){
		// The current date and time are used only to preselect the wheels and to size the year and
		// day ranges.
		Calendar c=Calendar.getInstance();
		final int curYear = c.get(Calendar.YEAR);    	
		final int curMonth = c.get(Calendar.MONTH)+1; // 月份从0开始
		final int curDate= c.get(Calendar.DATE); // 获取日
		final int curHour= c.get(Calendar.HOUR_OF_DAY);	
		final int curMinute= c.get(Calendar.MINUTE);	
		
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		// The custom layout is set after show(), so it is the content the dialog window ends up
		// with.
		dialog.show();
		
		Window window = dialog.getWindow();
		
		if(JzTimeOrShortTimeFlag == 0){    //这里设置对话框布局，如果为0，就表示为兼职时间，如果为1，就是短期
			window.setContentView(R.layout.seltenor_my_new_pop_layout1); 
		}else if(JzTimeOrShortTimeFlag == 1){
			window.setContentView(R.layout.seltenor_datapick);
		}
		
		// Fills the screen, so the view_none area around the wheels can catch taps and close the
		// dialog.
		window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		window.setWindowAnimations(R.style.AnimBottom);
		if(JzTimeOrShortTimeFlag == 0){
			year = (WheelView) window.findViewById(R.id.new_year);
			initYear(curYear);
			
			month = (WheelView) window.findViewById(R.id.new_month);
			initMonth();
			day = (WheelView) window.findViewById(R.id.new_day);	
			
			// The day count comes from the current year and month when the dialog opens, and
			// follows the year and month wheels after they are scrolled.
			initDay(curYear,curMonth);
			// The listener hands the event to the wheel first and then rebuilds the day adapter
			// from the wheels' current year and month. For example, with the 31st selected (index
			// 30) and the month moved to a 30-day month, the count becomes 30 and the selection
			// drops to index 29, the 30th.
			View.OnTouchListener dayFollower = new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					// Forwarding first means the wheel's current item is updated before it is read
					// below.
					v.onTouchEvent(event);
					// 已选的日超出新月份的天数时，停在该月最后一天
					int dayIndex = day.getCurrentItem();
					initDay(year.getCurrentItem()+2010,month.getCurrentItem()+1);
					day.setCurrentItem(Math.min(dayIndex,day.getViewAdapter().getItemsCount()-1));
					// Returning true stops Android from calling the view's own onTouchEvent a
					// second time, since it was already called above.
					return true;
				}
			};
			year.setOnTouchListener(dayFollower);
			month.setOnTouchListener(dayFollower);
			/**
			 * 设置WheelView选中的Item
			 */
			year.setCurrentItem(curYear-2010);
			month.setCurrentItem(curMonth-1);
			day.setCurrentItem(curDate-1);
			
			
			year.setVisibleItems(7);
			month.setVisibleItems(7);
			day.setVisibleItems(7);
		}else if(JzTimeOrShortTimeFlag == 1){
			// In seltenor_datapick the hour and minute wheels carry the ids year and month.
			hour = (WheelView) window.findViewById(R.id.year);
			initHour();
			mins = (WheelView) window.findViewById(R.id.month);
			initMins();
			/**
			 * 设置WheelView选中的Item
			 */
			hour.setCurrentItem(curHour);
			mins.setCurrentItem(curMinute);
			
			hour.setVisibleItems(7);
			mins.setVisibleItems(7);
		}
		
		// Both dialog layouts must contain views with the set and cancel ids, because they are
		// looked up in either case.
		TextView ok = (TextView) window.findViewById(R.id.set);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		
		
		
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				if(JzTimeOrShortTimeFlag == 0){
					// Values are rebuilt from indexes and padded to two digits. For example, a
					// month index of 2 and a day index of 8 give "-03-09".
					int yearint = year.getCurrentItem()+2010;
					int monthint = month.getCurrentItem()+1;
					int dayint = day.getCurrentItem()+1;
					
					String yearstr = String.valueOf(yearint);
					String monstr;
					String daystr;
					
					if(monthint<10){
						monstr = "0"+monthint;
					}else{
						monstr = String.valueOf(monthint);
					}
					if(dayint<10){
						daystr = "0"+dayint;
					}else{
						daystr = String.valueOf(dayint);
					}
					
					String date = yearstr+"-"+monstr+"-"+daystr;
					
					// The value goes to the start or end field depending on which row opened the
					// dialog.
					if(jianzhi_by_time_flag == 0){
						et_jianzhi_start_time.setText(date);
					}else if(jianzhi_by_time_flag == 1){
						et_jianzhi_end_time.setText(date);
					}
					
				}else if(JzTimeOrShortTimeFlag == 1){
					
					int hourint = hour.getCurrentItem();
					int minint = mins.getCurrentItem();
					
					String hourstr;
					String minstr;
					// For example, an hour of 9 and a minute of 5 give "09:05", the HH:mm form the
					// publish check prefixes with a date.
					if(hourint<10){
						hourstr = "0"+hourint;
					}else{
						hourstr = String.valueOf(hourint);
					}
					if(minint<10){
						minstr = "0"+minint;
					}else{
						minstr = String.valueOf(minint);
					}
					
					String time = hourstr+":"+minstr;
					if(jianzhi_short_time_flag == 0){
						et_jianzhi_short_start_time.setText(time);
					}else if(jianzhi_short_time_flag == 1){
						et_jianzhi_short_end_time.setText(time);
					}
				}
				
				dialog.cancel(); 
			}
		
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
				
			}
		});

		// Any touch on view_none closes the dialog. Returning false leaves the event unconsumed.
		LinearLayout cancelLayout = (LinearLayout) window.findViewById(R.id.view_none);
		cancelLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent motionEvent) {
				dialog.cancel();
				return false;
			}
		}); 
		

	}
	
	/**
	 * February has 29 days whenever year % 4 is 0 and 28 otherwise. Months 1, 3, 5, 7, 8, 10 and
	 * 12 have 31 days, and the rest keep the default 30. For example, getDay(2011, 2) gives 28
	 * because 2011 % 4 is 3.
	 */
	private int getDay(int year,int month){
		boolean flag = false;
		switch (year % 4) {
		case 0:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}
		int day = 30;
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		}
		return day;
	}
	
	private void initYear(int curYear) {
	    // Covers 2010 up to one year past the current one, so index + 2010 in the handlers gives
	    // back the year. The wheel is cyclic, so scrolling past the last year wraps to 2010.
	    NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 2010, curYear+1);
	    numericWheelAdapter.setLabel(" 年");
	    year.setViewAdapter(numericWheelAdapter);
	    year.setCyclic(true);
	}

	private void initMonth() {
	    NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
	    numericWheelAdapter.setLabel(" 月");
	    month.setViewAdapter(numericWheelAdapter);
	    month.setCyclic(true);
	}

	private void initDay(int curYear,int curMonth) {
	    // A new adapter replaces the old one on each call, which is how the day count follows year
	    // and month changes in the touch listener.
	    NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1, getDay(curYear,curMonth), "%02d");
	    numericWheelAdapter.setLabel(" 日");
	    day.setViewAdapter(numericWheelAdapter);
	    day.setCyclic(true);
	}

	private void initHour() {
	    // Hours run 0 to 23 and minutes 0 to 59, so the index is the value in the OK handler.
	    NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 0, 23, "%02d");
	    numericWheelAdapter.setLabel(" 时");
	    hour.setViewAdapter(numericWheelAdapter);
	    hour.setCyclic(true);
	}
	
	private void initMins() {
	    // Minutes start at 0, so the OK handler uses the index as the minute directly.
	    NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 0, 59, "%02d");
	    numericWheelAdapter.setLabel(" 分");
	    mins.setViewAdapter(numericWheelAdapter);
	    mins.setCyclic(true);
	}
}
