/*
 * Collects filter choices for a part-time job list and passes them back through static state of
 * JianzhiListlActivity. When JianzhiListlActivity.shaixuanTJ is not empty, initView binds the
 * widgets and then refills them from params1. onClick toggles modes and weekdays, opens wheel
 * dialogs through showDateAndTime, or clears the form. The finish button checks the two time
 * ranges and the phone number; jianzhiShaixuan then rebuilds params1 and shaixuanTJ from scratch
 * and closes the screen. The mode integers, Int_weeks and TimeStart/TimeEnd are the state these
 * methods share, and Int_weeks must exist before any selectWeedDay call.
 */
package com.seltenor.jobhunter.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.jobhunter.popwindow.JianzhiJiesuanStylePopwindow;
import com.seltenor.jobhunter.utils.DateUtil;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.jobhunter.utils.ValidateUtils;
import com.seltenor.seltenor.R;
import com.seltenor.wheel.adapter.NumericWheelAdapter;
import com.seltenor.wheel.widget.WheelView;

import java.util.Calendar;

/**
 * Every clickable view registers this activity as its listener, so each tap goes through the one
 * onClick switch on view id.
 */
public class JianzhiShaixuanActivity extends BaseActivity implements View.OnClickListener{

	
	public  static String flag ;
	
	public static String jobAreaCode="" ;  //工作地区Code
	public  static String jobAreaName="" ;  //工作地区Name
	/**
	 * 结算方式
	 */
	public static String PaySettlement = "";
	public static String SalaryType,province_city_district = "";
	/**
	 * Public and static, so code outside this class can change the shown settlement text. initView
	 * rebinds it to this screen's view each time the activity is created.
	 */
	public static TextView  tv_salary_jiesuan_type;  //结算方式
	private RelativeLayout rl_salary_jiesuan_type ;

	
	private RelativeLayout ll_back,rl_clear;
	private RelativeLayout rl_jianzhi_start_time,rl_jianzhi_end_time,rl_jianzhi_short_start_time,rl_jianzhi_short_end_time;
	private com.seltenor.wheel.widget.WheelView hour;
	private EditText et_jainzhi_mingcheng,et_jainzhi_contact_person,et_jainzhi_contact_dianhua;
	private ImageView img_by_week,img_by_time,img_week_one,img_week_two,img_week_three,img_week_four,
	img_week_five,img_week_six,img_week_seven,img_jianzhi_short_time,img_jianzhi_short_buxian;
	private TextView tv_by_week,tv_by_time,tv_week_one,tv_week_two,tv_week_three,tv_week_four,
	tv_week_five,tv_week_six,tv_week_seven,tv_jianzhi_short_select,tv_jianzhi_short_buxian;
	private LinearLayout ll_by_week,ll_by_time,ll_short_time;
	
	private TextView et_jianzhi_start_time,et_jianzhi_end_time,et_jianzhi_short_start_time,et_jianzhi_short_end_time;
	private Button button_finish;
	
	/**
	 * 记录一周的周几是否选择
	 */
	private int[] Int_weeks;
	
	/**
	 * 记录一周的周几，多个用逗号隔开
	 */
	private String weeks = "";
	/**
	 * 选择方式 1:按周 2:按时间段
	 */
	private int jianzhi_bytime_Or_byweek = 1;
	
	
	/**
	 * These wheels, like hour, are looked up again from the dialog window on every showDateAndTime
	 * call, so they only refer to the views of the most recently opened dialog.
	 */
	private com.seltenor.wheel.widget.WheelView year;
	private com.seltenor.wheel.widget.WheelView mins;
	private com.seltenor.wheel.widget.WheelView month;
	private com.seltenor.wheel.widget.WheelView day;

    /**
     * 默认 选择的是短期的 时间戳 1:代表选择时间戳 2：不限
     */
    private int jianzhi_shorttime_Or_shortBuxian=1;
    
    /**
	 * 工作时间开始时间结束时间 点击后的 标识  0：代表开始时间 1：代表结束时间
	 */
	private int jianzhi_by_time_flag = 0;
	
	/**
	 * 短期兼职开始时间结束时间 点击后的 标识  0：代表开始时间 1：代表结束时间
	 */
	private int jianzhi_short_time_flag = 0;
	
	/**
	 * 判断是兼职时间段的弹出的时间框还是短期兼职开始时间和结束时间点击弹出的时间框 0:兼职工作时间段  1：短期兼职开始时间和结束时间
	 */
	private int JzTimeOrShortTimeFlag ;
	
	/**
	 * Holds the short-term times that are sent with the filter. In mode 1, finish copies them from
	 * the text views; mode 2 and clear reset them to empty.
	 */
	private  String TimeStart = "";  //兼职短期开始时间 
	private  String TimeEnd = "";     //兼职短期结束时间
	   @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        flag = "1";
	        setContentView(R.layout.seltenor_activity_shaixuan);
	        initView();
	         
	        
	    }
	    
	    @SuppressLint("ResourceAsColor")
		public void onResume() {
	    	super.onResume();
	    }
	    
	    /**
	     * All views are bound before any listener or state call, because setBgByWeekAndTime,
	     * setBgByShortTimeAndBuxian, clearselectWeekBg and selectWeedDay all dereference the image
	     * fields found here.
	     */
	    public void initView(){
	    	ll_back = (RelativeLayout) findViewById(R.id.ll_back);
	    	rl_clear = (RelativeLayout) findViewById(R.id.rl_clear);
	    	et_jainzhi_mingcheng = (EditText) findViewById(R.id.et_jainzhi_mingcheng);
	    	img_by_week = (ImageView) findViewById(R.id.img_by_week);
	    	tv_by_week = (TextView) findViewById(R.id.tv_by_week);
	    	img_by_time = (ImageView) findViewById(R.id.img_by_time);
	    	tv_by_time = (TextView) findViewById(R.id.tv_by_time);
	    	ll_by_week = (LinearLayout) findViewById(R.id.ll_by_week);
	    	ll_by_time = (LinearLayout) findViewById(R.id.ll_by_time);
	    	
	    	img_week_one = (ImageView) findViewById(R.id.img_week_one);
	    	img_week_two = (ImageView) findViewById(R.id.img_week_two);
	    	img_week_three = (ImageView) findViewById(R.id.img_week_three);
	    	img_week_four = (ImageView) findViewById(R.id.img_week_four);
	    	img_week_five = (ImageView) findViewById(R.id.img_week_five);
	    	img_week_six = (ImageView) findViewById(R.id.img_week_six);
	    	img_week_seven = (ImageView) findViewById(R.id.img_week_seven);
	    	
	    	tv_week_one = (TextView) findViewById(R.id.tv_week_one);
	    	tv_week_two = (TextView) findViewById(R.id.tv_week_two);
	    	tv_week_three = (TextView) findViewById(R.id.tv_week_three);
	    	tv_week_four = (TextView) findViewById(R.id.tv_week_four);
	    	tv_week_five = (TextView) findViewById(R.id.tv_week_five);
	    	tv_week_six = (TextView) findViewById(R.id.tv_week_six);
	    	tv_week_seven = (TextView) findViewById(R.id.tv_week_seven);
	    	
	    	rl_jianzhi_start_time = (RelativeLayout) findViewById(R.id.rl_jianzhi_start_time);
	    	et_jianzhi_start_time = (TextView) findViewById(R.id.et_jianzhi_start_time);
	    	rl_jianzhi_end_time = (RelativeLayout) findViewById(R.id.rl_jianzhi_end_time);
	    	et_jianzhi_end_time = (TextView) findViewById(R.id.et_jianzhi_end_time);
	    	
	    	img_jianzhi_short_time = (ImageView) findViewById(R.id.img_jianzhi_short_time);
	    	tv_jianzhi_short_select = (TextView) findViewById(R.id.tv_jianzhi_short_select);
	    	img_jianzhi_short_buxian = (ImageView) findViewById(R.id.img_jianzhi_short_buxian);
	    	tv_jianzhi_short_buxian = (TextView) findViewById(R.id.tv_jianzhi_short_buxian);
	    	ll_short_time = (LinearLayout) findViewById(R.id.ll_short_time);
	    	
	    	rl_jianzhi_short_start_time = (RelativeLayout) findViewById(R.id.rl_jianzhi_short_start_time);
	    	et_jianzhi_short_start_time = (TextView) findViewById(R.id.et_jianzhi_short_start_time);
	    	rl_jianzhi_short_end_time = (RelativeLayout) findViewById(R.id.rl_jianzhi_short_end_time);
	    	et_jianzhi_short_end_time = (TextView) findViewById(R.id.et_jianzhi_short_end_time);
	    	
			rl_salary_jiesuan_type = (RelativeLayout) findViewById(R.id.rl_salary_jiesuan_type);
			tv_salary_jiesuan_type = (TextView) findViewById(R.id.tv_salary_jiesuan_type);
			
			et_jainzhi_contact_person = (EditText) findViewById(R.id.et_jainzhi_contact_person);
			et_jainzhi_contact_dianhua = (EditText) findViewById(R.id.et_jainzhi_contact_dianhua);
	    	button_finish = (Button) findViewById(R.id.finish);
	    	
	    	
	    	ll_back.setOnClickListener(this);
	    	rl_clear.setOnClickListener(this);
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
	    	
			rl_salary_jiesuan_type.setOnClickListener(this);
	    	button_finish.setOnClickListener(this);
	    	
	    	// Both option pairs are painted from the default modes (by week, explicit short-term
	    	// times) before any restore, so the layout is consistent even when no filter was
	    	// saved.
	    	setBgByWeekAndTime(jianzhi_bytime_Or_byweek);
	    	setBgByShortTimeAndBuxian(jianzhi_shorttime_Or_shortBuxian);
	    	
	    	clearselectWeekBg(); //将所有周的背景都清除
	    	// Int_weeks starts all zero, which matches the off images just painted. The restore
	    	// below toggles days on from this state, so the array must be created before it runs.
	    	Int_weeks = new int[7];
	    	
	    	// shaixuanTJ holds one letter for each filter written by jianzhiShaixuan (a name, c weeks,
	    	// d date range, e short-term times, f settlement, g contact, h phone). An empty string
	    	// leaves every field at its default.
	    	if(!JianzhiListlActivity.shaixuanTJ.equals("")){
	    		if(JianzhiListlActivity.shaixuanTJ.contains("a")){  //兼职名称
		    		et_jainzhi_mingcheng.setText(JianzhiListlActivity.params1.get("PartTimeName"));
		    	}
	    		
	    		if(JianzhiListlActivity.shaixuanTJ.contains("c")){  //按周
	    			setBgByWeekAndTime(1);
	    			weeks = JianzhiListlActivity.params1.get("Weeks");
	    			// These single characters match the "星期一"…"星期日" entries that jianzhiShaixuan joins
	    			// into Weeks. Each match toggles a day that is still 0, so it turns on.
	    			if(weeks.contains("一")){
	    				selectWeedDay(1);
	    			}
	    			if(weeks.contains("二")){
	    				selectWeedDay(2);
	    			}
	    			if(weeks.contains("三")){
	    				selectWeedDay(3);
	    			}
	    			if(weeks.contains("四")){
	    				selectWeedDay(4);
	    			}
	    			if(weeks.contains("五")){
	    				selectWeedDay(5);
	    			}
	    			if(weeks.contains("六")){
	    				selectWeedDay(6);
	    			}
	    			if(weeks.contains("日")){
	    				selectWeedDay(7);
	    			}
	    			// The mode comes back from the saved PartTimeType, which jianzhiShaixuan
	    			// writes on every submit.
	    			jianzhi_bytime_Or_byweek = Integer.parseInt(JianzhiListlActivity.params1.get("PartTimeType"));
	    		}
	    		if(JianzhiListlActivity.shaixuanTJ.contains("d")){  //按时间段
	    			setBgByWeekAndTime(2);
	    			et_jianzhi_start_time.setText(JianzhiListlActivity.params1.get("DateStart"));
	    			et_jianzhi_end_time.setText(JianzhiListlActivity.params1.get("DateEnd"));
	    			// Suppose by-time mode was saved with both dates blank. Then no "d" letter
	    			// exists, this branch is skipped, and the screen reopens in the default
	    			// by-week mode.
	    			jianzhi_bytime_Or_byweek = Integer.parseInt(JianzhiListlActivity.params1.get("PartTimeType"));
	    		}
	    		
	    		if(JianzhiListlActivity.shaixuanTJ.contains("e")){  //短期兼职开始时间和结束时间
	    			// jianzhiShaixuan always adds "e" and always puts TimeStart, so this key is
	    			// present whenever "e" is. An empty TimeStart restores the 不限 mode.
	    			if(JianzhiListlActivity.params1.get("TimeStart").equals("")){
		    			jianzhi_shorttime_Or_shortBuxian = 2;
		    			setBgByShortTimeAndBuxian(2);
	    			}else{
	    				jianzhi_shorttime_Or_shortBuxian = 1;
		    			setBgByShortTimeAndBuxian(1);
	    			}
	    			// An empty TimeStart or TimeEnd goes into the text view as is, so a restored
	    			// blank shows no placeholder. finish treats "" the same as the placeholder.
	    			TimeStart = JianzhiListlActivity.params1.get("TimeStart");
	    			TimeEnd = JianzhiListlActivity.params1.get("TimeEnd");
	    			et_jianzhi_short_start_time.setText(TimeStart);
	    			et_jianzhi_short_end_time.setText(TimeEnd);
		    	}
	    		
	    		if(JianzhiListlActivity.shaixuanTJ.contains("f")){  //结算类型
						// Codes 1 to 4 map to the daily, weekly, monthly and on-completion labels.
						// Any other code leaves the label as the layout set it, while
						// PaySettlement still keeps the value and sends it again on submit.
						PaySettlement =	JianzhiListlActivity.params1.get("PaySettlement");
						if(PaySettlement.equals("1")){
							tv_salary_jiesuan_type.setText("日结");
						}else if(PaySettlement.equals("2")){
							tv_salary_jiesuan_type.setText("周结");
						}else if(PaySettlement.equals("3")){
							tv_salary_jiesuan_type.setText("月结");
						}else if(PaySettlement.equals("4")){
							tv_salary_jiesuan_type.setText("完工结算");
						}
					
		    		
		    	}
	    		
	    		if(JianzhiListlActivity.shaixuanTJ.contains("g")){  //联系人
					et_jainzhi_contact_person.setText(JianzhiListlActivity.params1.get("Contacts"));
	    			
	    		}
	    		
	    		if(JianzhiListlActivity.shaixuanTJ.contains("h")){  //联系电话
					et_jainzhi_contact_dianhua.setText(JianzhiListlActivity.params1.get("ContactNumber"));
	    			
	    		}
	    	}
	    }
	    

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_back:
				// Back leaves params1 and shaixuanTJ as they were and only writes "1" into
				// JianzhiListlActivity.flag. A completed submit writes "4" instead.
				JianzhiListlActivity.flag = "1";
				JianzhiShaixuanActivity.this.finish();
				break;
			case R.id.img_by_week:   //按周方式选择
				// The image and the label of each option act as one control, so each paired case
				// sets the same state and repaints in the same way.
				jianzhi_bytime_Or_byweek = 1;
				setBgByWeekAndTime(jianzhi_bytime_Or_byweek);
				break;
				
			case R.id.tv_by_week:
				jianzhi_bytime_Or_byweek = 1;
				setBgByWeekAndTime(jianzhi_bytime_Or_byweek);
				break;
				
				
			case R.id.img_by_time:   //按时间段选择
				jianzhi_bytime_Or_byweek = 2;
				setBgByWeekAndTime(jianzhi_bytime_Or_byweek);
				break;
				
			case R.id.tv_by_time:
				jianzhi_bytime_Or_byweek = 2;
				setBgByWeekAndTime(jianzhi_bytime_Or_byweek);
				break;
				
				
				
			/**
			 * 选择周一到周日
			 */
			case R.id.img_week_one:
				// Each weekday has an image case and a text case that toggle the same Int_weeks
				// slot. A second tap turns the day off again.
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
				// jianzhi_by_time_flag picks which date text the dialog fills, and
				// JzTimeOrShortTimeFlag picks the date layout. Both must be set before
				// showDateAndTime, because the dialog and its OK handler read them.
				jianzhi_by_time_flag = 0;
				JzTimeOrShortTimeFlag = 0;
				showDateAndTime();
				break;
			case R.id.rl_jianzhi_end_time:
				jianzhi_by_time_flag = 1;
				JzTimeOrShortTimeFlag = 0;
				showDateAndTime();
				break;
				
				
				
			case R.id.img_jianzhi_short_time:  //短期兼职选择时间戳
				jianzhi_shorttime_Or_shortBuxian = 1;
				setBgByShortTimeAndBuxian(jianzhi_shorttime_Or_shortBuxian);
				break;
			case R.id.tv_jianzhi_short_select:
				jianzhi_shorttime_Or_shortBuxian = 1;
				setBgByShortTimeAndBuxian(jianzhi_shorttime_Or_shortBuxian);
				break;
				
				
			case R.id.img_jianzhi_short_buxian:  //短期兼职选择不限
				// Choosing 不限 hides the short-term row and empties TimeStart and TimeEnd, but the
				// text views keep their values. Switching back to mode 1 shows them again, and
				// finish reads from those views.
				jianzhi_shorttime_Or_shortBuxian = 2;
				setBgByShortTimeAndBuxian(jianzhi_shorttime_Or_shortBuxian);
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
				jianzhi_short_time_flag = 0;
				JzTimeOrShortTimeFlag = 1;
				showDateAndTime();
				break;
			case R.id.rl_jianzhi_short_end_time:
				jianzhi_short_time_flag = 1;
				JzTimeOrShortTimeFlag = 1;
				showDateAndTime();
				break;
				
			case R.id.rl_salary_jiesuan_type:
				// Nothing here reads a result from the popup. jianzhiShaixuan later sends whatever
				// PaySettlement holds at submit time.
				JianzhiJiesuanStylePopwindow jiesuanStylePopwindow = new JianzhiJiesuanStylePopwindow(JianzhiShaixuanActivity.this, 2);
				jiesuanStylePopwindow.showPopupWindow(rl_salary_jiesuan_type);
				
				break;  
				
			case R.id.rl_clear:  //清空
				et_jainzhi_mingcheng.setText("");
				
				setBgByWeekAndTime(1);  //默认为按周选择
				jianzhi_bytime_Or_byweek = 1;
				weeks = "";
				// Every slot is set to 1 and each day is then toggled once, which turns all seven
				// off and paints the off image. For example, slot 0 goes from 1 to 0. The loop
				// runs from 1 to 7 because selectWeedDay takes 1-based days.
				Int_weeks = new int[] {1,1,1,1,1,1,1};
				for(int i=1; i<(Int_weeks.length + 1); i++ ){  //清空周的选择
					selectWeedDay(i);  
				}
				
				// The placeholders are written back as text because finish and jianzhiShaixuan
				// treat "开始时间" and "结束时间" the same as an empty field.
				et_jianzhi_start_time.setText("开始时间");
				et_jianzhi_end_time.setText("结束时间");
				
				setBgByShortTimeAndBuxian(1);  //默认为开始时间和结束时间
				jianzhi_shorttime_Or_shortBuxian = 1;
				TimeStart = "";
				TimeEnd = "";
				et_jianzhi_short_start_time.setText("开始时间");
				et_jianzhi_short_end_time.setText("结束时间");
				
				tv_salary_jiesuan_type.setText("请选择");
				// Clearing only changes the form. params1 and shaixuanTJ keep the old filter until
				// finish submits a new one.
				PaySettlement = "";
				
				et_jainzhi_contact_person.setText("");
				et_jainzhi_contact_dianhua.setText("");
				
				break;  
				
			case R.id.finish:  //完成
				//时间戳对比
				if(jianzhi_bytime_Or_byweek == 2){
					// The date range is only checked in by-time mode, and only when both ends hold
					// a real date, so a one-sided range passes straight through.
					String jianzhi_start_time = et_jianzhi_start_time.getText().toString();
					String jianzhi_end_time = et_jianzhi_end_time.getText().toString();
					if (!(jianzhi_start_time.equals("") || jianzhi_start_time.equals("开始时间"))&&
							!(jianzhi_end_time.equals("")|| jianzhi_end_time.equals("结束时间"))) {
						int i = DateUtil.compare_date_jianzhifabu_jianzhi_time(
								jianzhi_start_time, jianzhi_end_time);
						// A result of 1 or 0 stops the submit with a toast and keeps the screen
						// open, so nothing is written to params1.
						if (i == 1 || i == 0) {
							Toast.makeText(JianzhiShaixuanActivity.this,"结束时间不能小于等于开时间额,亲~~"
									,Toast.LENGTH_SHORT).show();
							return;
						}

					}
				}

				//时间戳对比
				if(jianzhi_shorttime_Or_shortBuxian == 1){
					String jianzhi_short_start_time = et_jianzhi_short_start_time.getText().toString();
					String jianzhi_short_end_time = et_jianzhi_short_end_time.getText().toString();
					if (!(jianzhi_short_start_time.equals("") || jianzhi_short_start_time.equals("开始时间"))&&
							!(jianzhi_short_end_time.equals("")|| jianzhi_short_end_time.equals("结束时间"))) {
						// Both HH:mm values get the same fixed date prefix, so compare_date sees
						// two date-time strings that differ only in the time. For example, "09:00"
						// and "08:30" differ only after the prefix, and the first is later.
						int i = DateUtil.compare_date("2010-10-31 " + jianzhi_short_start_time,
								"2010-10-31 " + jianzhi_short_end_time);
						if (i == 1 || i == 0) {
							Toast.makeText(JianzhiShaixuanActivity.this,"短期的结束时间不能小于等于开时间额,亲~~"
									,Toast.LENGTH_SHORT).show();
							return;
						}else{
							// Only a passing pair is copied into TimeStart and TimeEnd. A failing
							// pair has already returned and left them unchanged.
							TimeStart = jianzhi_short_start_time;
							TimeEnd = jianzhi_short_end_time;
						}

					}else{
						// With one or both ends missing, a placeholder becomes "" and any real
						// time is kept, so a lone start or end time is still sent.
						if(jianzhi_short_start_time.equals("开始时间")){
							TimeStart = "";
						}else{
							TimeStart = jianzhi_short_start_time;
						}
						if(jianzhi_short_end_time.equals("结束时间")){
							TimeEnd = "";
						}else{
							TimeEnd = jianzhi_short_end_time;
						}
					}

				}else if(jianzhi_shorttime_Or_shortBuxian == 2){
					// In 不限 mode the times are blanked whatever the hidden text views still show.
					TimeStart = "";
					TimeEnd = "";
				}
				
				//电话验证
				String jainzhi_contact_dianhua = et_jainzhi_contact_dianhua.getText().toString();
				// An empty phone field skips validation. A non-empty one must pass
				// ValidateUtils.validPhoneNum, or the submit stops with a toast.
				if(jainzhi_contact_dianhua != null && !jainzhi_contact_dianhua.equals("")){ //空则不校验
					if(!ValidateUtils.validPhoneNum("2",jainzhi_contact_dianhua)){//不符合条件
						ToastUtil.showTost("亲,联系电话格式不对额~!");
						return;
					}
				}
				
				// Reached only after every check has passed; the filter is rebuilt and the screen
				// closes.
				jianzhiShaixuan();
			
				break;
			}
		}
		
		

	    
	    //按周或者按时间段
	 	public void setBgByWeekAndTime(int flag){
	 		// Mode 1 shows the weekday row and mode 2 shows the date-range row; any other value
	 		// changes nothing. Callers keep jianzhi_bytime_Or_byweek in step themselves.
	 		if(flag == 1){    //按周
	 			img_by_week.setBackgroundResource(R.drawable.jobsearch_checkbox_selected);
	 			img_by_time.setBackgroundResource(R.drawable.jobsearch_checkbox_unselect);
	 			ll_by_week.setVisibility(View.VISIBLE);
	 			ll_by_time.setVisibility(View.GONE);
	 		}else if(flag == 2){   //按时间段
	 			img_by_week.setBackgroundResource(R.drawable.jobsearch_checkbox_unselect);
	 			img_by_time.setBackgroundResource(R.drawable.jobsearch_checkbox_selected);
	 			ll_by_week.setVisibility(View.GONE);
	 			ll_by_time.setVisibility(View.VISIBLE);
	 		}
	 		
	 	}
	 	
	   // 按时间戳或者按不限
	 	public void setBgByShortTimeAndBuxian(int flag){
	 		// Mode 1 shows the short-term time row and mode 2 hides it. The text views inside keep
	 		// their values either way.
	 		if(flag == 1){    //时间戳
	 			img_jianzhi_short_time.setBackgroundResource(R.drawable.jobsearch_checkbox_selected);
	 			img_jianzhi_short_buxian.setBackgroundResource(R.drawable.jobsearch_checkbox_unselect);
	 			ll_short_time.setVisibility(View.VISIBLE);
	 		}else if(flag == 2){   //不限
	 			img_jianzhi_short_time.setBackgroundResource(R.drawable.jobsearch_checkbox_unselect);
	 			img_jianzhi_short_buxian.setBackgroundResource(R.drawable.jobsearch_checkbox_selected);
	 			ll_short_time.setVisibility(View.GONE);
	 		}
	 		
	 	}
	 	

	    /**
	     * Flips one 1-based day between 0 and 1 in Int_weeks at index weekday-1 and repaints its
	     * image; values outside 1 to 7 are ignored. For example, selectWeedDay(3) on a 0 slot sets
	     * Int_weeks[2] to 1 and shows jianzhi_checkbox_on. Index 0 is written as 星期一 and index 6
	     * as 星期日 in jianzhiShaixuan.
	     */
	    public void selectWeedDay(int weekday){   //选择周一到周日
	    	switch (weekday) {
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

			default:
				break;
			}
	    }
	    
	    
	    public void clearselectWeekBg(){  //清除所有的周选择状态
			// Only the images are repainted and Int_weeks is left alone, so callers must keep the
			// array in step. initView follows this call with a fresh all-zero array.
			img_week_one.setBackgroundResource(R.drawable.jianzhi_checkbox_off);
			img_week_two.setBackgroundResource(R.drawable.jianzhi_checkbox_off);
			img_week_three.setBackgroundResource(R.drawable.jianzhi_checkbox_off);
			img_week_four.setBackgroundResource(R.drawable.jianzhi_checkbox_off);
			img_week_five.setBackgroundResource(R.drawable.jianzhi_checkbox_off);
			img_week_six.setBackgroundResource(R.drawable.jianzhi_checkbox_off);
			img_week_seven.setBackgroundResource(R.drawable.jianzhi_checkbox_off);

		}
	    
	    
/*
*
*   兼职时间段或短期兼职时间弹出的时间框
*
*/
		private void showDateAndTime() {
			// The current date and time seed the starting positions of the wheels.
			Calendar c = Calendar.getInstance();
			int curYear = c.get(Calendar.YEAR);
			int curMonth = c.get(Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1
			int curDate = c.get(Calendar.DATE);

			int curHour = c.get(Calendar.HOUR_OF_DAY);
			int curMinute = c.get(Calendar.MINUTE);

			final AlertDialog dialog = new AlertDialog.Builder(JianzhiShaixuanActivity.this)
			.create();
			// show() runs before window.setContentView, so the dialog builds its own content first
			// and the picker layout then replaces it.
			dialog.show();
			Window window = dialog.getWindow();

			if (JzTimeOrShortTimeFlag == 0) {  //0:兼职时间段弹出的时间选择框
				// Mode 0 uses the year/month/day layout and mode 1 uses the hour/minute layout.
				// Both layouts must contain the set, cancel and view_none ids looked up below.
				window.setContentView(R.layout.seltenor_my_new_pop_layout1);
			} else if(JzTimeOrShortTimeFlag == 1){
				window.setContentView(R.layout.seltenor_datapick);
			}

			window.setLayout(android.view.WindowManager.LayoutParams.FILL_PARENT,
					android.view.WindowManager.LayoutParams.FILL_PARENT);
			window.setWindowAnimations(R.style.AnimBottom);
			
			if(JzTimeOrShortTimeFlag == 0){
				//初始化年月日
				year = (com.seltenor.wheel.widget.WheelView) window.findViewById(R.id.new_year);
				// initYear, initMonth and initDay use the fields, so each lookup comes right
				// before its init call.
				initYear(curYear);

				month = (com.seltenor.wheel.widget.WheelView) window.findViewById(R.id.new_month);
				initMonth();

				day = (com.seltenor.wheel.widget.WheelView) window.findViewById(R.id.new_day);
				// The day count comes from the current year and month at the moment the dialog
				// opens, and follows the year and month wheels after they are scrolled.
				initDay(curYear, curMonth); //天数有着闰年和平年之分
				View.OnTouchListener dayFollower = new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// The wheel gets the event first so it can scroll; then the day adapter is
						// rebuilt from the current items. For example, say the day index is 30
						// (the 31st) and the month moves to 2 in a year where year%4 != 0. That
						// gives 28 items, so the index is clamped to 27. Returning true marks the
						// touch as handled.
						v.onTouchEvent(event);
						// 已选的日超出新月份的天数时，停在该月最后一天
						int dayIndex = day.getCurrentItem();
						initDay(year.getCurrentItem() + 2010, month.getCurrentItem() + 1);
						day.setCurrentItem(Math.min(dayIndex, day.getViewAdapter().getItemsCount() - 1));
						return true;
					}
				};
				year.setOnTouchListener(dayFollower);
				month.setOnTouchListener(dayFollower);

				// Wheel indices are offsets from each adapter's first value: years from 2010,
				// months and days from 1. So month 3 and day 7 map to items 2 and 6.
				year.setCurrentItem(curYear - 2010);
				month.setCurrentItem(curMonth - 1);
				day.setCurrentItem(curDate - 1);
				
				year.setVisibleItems(7);
				month.setVisibleItems(7);
				day.setVisibleItems(7);
				
				
			}else  if(JzTimeOrShortTimeFlag == 1){
				//初始化时分
				hour = (com.seltenor.wheel.widget.WheelView) window.findViewById(R.id.year);
				initHour();

				// The time layout reuses the ids year and month for the hour and minute wheels.
				mins = (com.seltenor.wheel.widget.WheelView) window.findViewById(R.id.month);
				initMins();

				// The hour and minute adapters start at 0, so the index is the value.
				hour.setCurrentItem(curHour);
				mins.setCurrentItem(curMinute);
				
				hour.setVisibleItems(7);
				mins.setVisibleItems(7);
			}					
			
			TextView ok = (TextView) window.findViewById(R.id.set);
			TextView cancel = (TextView) window.findViewById(R.id.cancel);

			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flags are read when OK is pressed, not when the dialog was built. They
					// hold whatever the click that opened the dialog set.
					if(JzTimeOrShortTimeFlag == 0){   //0:兼职时间段弹出的时间选择框
						// 年份
						int yearint = year.getCurrentItem() + 2010;
						// 月份
						int monthint = month.getCurrentItem() + 1;
						// 天数
						int dayint = day.getCurrentItem() + 1;
						
						String yearstr = String.valueOf(yearint);
						
						String monstr;
						// Month and day are zero-padded to two digits, so month 3 and day 7 give
						// "-03-07" after the year. That is the text finish later compares.
						if (monthint < 10) {
							monstr = "0" + monthint;
						} else {
							monstr = String.valueOf(monthint);
						}
						String daystr;
						if (dayint < 10) {
							daystr = "0" + dayint;
						} else {
							daystr = String.valueOf(dayint);
						}
						
						String date = yearstr + "-" + monstr + "-" + daystr;
						if(jianzhi_by_time_flag == 0){
							et_jianzhi_start_time.setText(date);
						}else  if(jianzhi_by_time_flag == 1){
							et_jianzhi_end_time.setText(date);
						}

					}else  if(JzTimeOrShortTimeFlag == 1){

						// 小时
						int hourint = hour.getCurrentItem();
						// 分钟
						int minint = mins.getCurrentItem();

						String hourstr;
						// Padding gives the HH:mm form; hour 9 and minute 5 become "09:05". finish
						// prefixes this with a date before comparing.
						if (hourint < 10) {
							hourstr = "0" + hourint;
						} else {
							hourstr = String.valueOf(hourint);
						}
						String minstr;
						if (minint < 10) {
							minstr = "0" + minint;
						} else {
							minstr = String.valueOf(minint);
						}

						String time = hourstr + ":" + minstr;

						if(jianzhi_short_time_flag == 0){
							et_jianzhi_short_start_time.setText(time);
						}else  if(jianzhi_short_time_flag == 1){
							et_jianzhi_short_end_time.setText(time);
						}
						
					}
					
					// The dialog closes only after the chosen value is in the target text view.
					// The wheels keep no result.
					dialog.cancel();
				}
			});

			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
			
			LinearLayout cancelLayout = (LinearLayout) window.findViewById(R.id.view_none);
			// Any touch on view_none closes the dialog. Returning false leaves the event
			// unconsumed.
			cancelLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					dialog.cancel();
					return false;
				}
			});

		}
		
	   
	    
		/**
		 * 通过年份和月份得到天数
		 * @param year 
		 * @param month
		 * @return
		 */
		private int getDay(int year, int month){
			// Leap years are decided by year % 4 alone, so February gets 29 days whenever the year
			// divides by 4. Months 1, 3, 5, 7, 8, 10 and 12 get 31, and every other value,
			// including out-of-range ones, gets 30.
			boolean flag;
			switch (year % 4) {  //闰年有29天
			case 0:
				flag = true;
				break;
			default:
				flag = false;
				break;
			}
			
			int day;
			switch (month){
			case 1 : case 3 : case 5 : case 7 : case 8: case 10: case 12:
				day = 31;
				break;
			case 2:
				day = flag? 29:28;
				break;
			default:
				day = 30;
				break;
			}
			return day;
		}
		
		/**
		 * 通过当前的年份 初始化年
		 * @param curYear
		 */
		private void initYear(int curYear){
			// Years run from 2010 up to one past the current year. The item index is the year
			// minus 2010, the offset that showDateAndTime and its OK handler apply. Cyclic wheels
			// wrap from the last item to the first.
			NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(JianzhiShaixuanActivity.this, 2010, curYear + 1);
			numericWheelAdapter.setLabel(" 年");
			year.setViewAdapter(numericWheelAdapter);
			year.setCyclic(true);//是否可循环滑动
		}
		/**
		 * 初始化月份
		 */
		private void initMonth(){
			// The "%02d" format shows months as 01 to 12, and the index is the month minus 1.
			NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(JianzhiShaixuanActivity.this, 1, 12,
					"%02d");
			numericWheelAdapter.setLabel(" 月");
			month.setViewAdapter(numericWheelAdapter);
			month.setCyclic(true);
		}
		
		
		/**
		 * 通过年份，月份，来初始化日期
		 * @param curYear
		 * @param curMonth
		 */
		private void initDay(int curYear, int curMonth) {
			// Each call installs a new adapter, which is how the day wheel shrinks or grows when
			// the touch listener passes a new year and month. Callers must clamp the current item
			// afterwards.
			NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(JianzhiShaixuanActivity.this, 1, getDay(curYear,
					curMonth), "%02d");
			numericWheelAdapter.setLabel(" 日");
			day.setViewAdapter(numericWheelAdapter);
			day.setCyclic(true);

		}
		
		/**
		 * 初始化小时
		 */
		private void initHour() {
			// Hours run from 0 to 23 and minutes from 0 to 59.
			NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(JianzhiShaixuanActivity.this, 0, 23,
					"%02d");
			numericWheelAdapter.setLabel(" 时");
			hour.setViewAdapter(numericWheelAdapter);
			hour.setCyclic(true);
		}

		/**
		 * 初始化分
		 */
		private void initMins() {
			NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(JianzhiShaixuanActivity.this, 0, 59,
					"%02d");
			numericWheelAdapter.setLabel(" 分");
			mins.setViewAdapter(numericWheelAdapter);
			mins.setCyclic(true);
		}
		
		
		/*
		 * 筛选
		 */
		private void jianzhiShaixuan(){   //兼职筛选提交
			//1、拿到所有的值，并放在一个静态的Parmas和shaixuanTJ中
			JianzhiListlActivity.shaixuanTJ = "";  //初始为空
			// Both containers are reset first, so any filter left out this time disappears from
			// params1, and its letter from shaixuanTJ, before initView reads them on the next
			// visit.
			JianzhiListlActivity.params1.clear();
				
			//兼职名称
			if(!et_jainzhi_mingcheng.getText().toString().equals("")){  //兼职名称
				JianzhiListlActivity.params1.put("PartTimeName",et_jainzhi_mingcheng.getText().toString());
				JianzhiListlActivity.shaixuanTJ += "a";
			}
				
			//按周还是按指定时间
			JianzhiListlActivity.params1.put("PartTimeType",String.valueOf(jianzhi_bytime_Or_byweek));
			if(jianzhi_bytime_Or_byweek == 1){  //按周
				weeks = "";
				// Days are joined in index order with a trailing comma that is cut off below. For
				// example, Int_weeks {1,0,1,0,0,0,1} gives "星期一,星期三,星期日".
				for(int i=0; i<Int_weeks.length; i++){
					if(Int_weeks[i] == 1){
						if(i == 0){
							weeks += "星期一" + ",";
						}else if(i == 1){
							weeks += "星期二" + ",";
						}else if(i == 2){
							weeks += "星期三" + ",";
						}else if(i == 3){
							weeks += "星期四" + ",";
						}else if(i == 4){
							weeks += "星期五" + ",";
						}else if(i == 5){
							weeks += "星期六" + ",";
						}else if(i == 6){
							weeks += "星期日" + ",";
						}
					}
				}
					
				// With no day selected, weeks stays empty, so neither Weeks nor "c" is written.
				if(!(weeks == null || weeks.equals(""))){
					weeks = weeks.substring(0, weeks.length() - 1);
					JianzhiListlActivity.params1.put("Weeks",weeks);
					JianzhiListlActivity.shaixuanTJ += "c";
				}
					
			}else{  //按时间段
				String jianzhi_start_time = et_jianzhi_start_time.getText().toString();
				String jianzhi_end_time = et_jianzhi_end_time.getText().toString();
				// If both ends are blank or show their placeholders, nothing is written. Otherwise
				// both keys are stored with any placeholder turned into "", so a one-ended range
				// is kept and restored on the next visit.
				if((jianzhi_start_time.equals("") || jianzhi_start_time.equals("开始时间"))&&((jianzhi_end_time.equals("") || jianzhi_end_time.equals("结束时间")))){

				}else{
					if(jianzhi_start_time.equals("开始时间")){
						jianzhi_start_time = "";
					}
					if(jianzhi_end_time.equals("结束时间")){
						jianzhi_end_time = "";
					}
					JianzhiListlActivity.params1.put("DateStart",jianzhi_start_time);
					JianzhiListlActivity.params1.put("DateEnd", jianzhi_end_time);
					JianzhiListlActivity.shaixuanTJ += "d";
				}
				
				
			}
				
			// These keys and the letter "e" are written on every submit, even as empty strings in
			// 不限 mode.
			JianzhiListlActivity.params1.put("TimeStart",TimeStart);
			JianzhiListlActivity.params1.put("TimeEnd", TimeEnd);
			JianzhiListlActivity.shaixuanTJ += "e";
			
			//结算类型（日结，完工结算）
			if(!PaySettlement.equals("")){
				// A settlement code is only sent when one is set; clear and the initial value
				// leave it empty.
				JianzhiListlActivity.params1.put("PaySettlement",PaySettlement);
				JianzhiListlActivity.shaixuanTJ += "f";
			}

			//联系人
			if(!et_jainzhi_contact_person.getText().toString().equals("")){
				JianzhiListlActivity.params1.put("Contacts",et_jainzhi_contact_person.getText().toString());
				JianzhiListlActivity.shaixuanTJ += "g";
			}

			//联系电话
			if(!et_jainzhi_contact_dianhua.getText().toString().equals("")){
				// The phone number stored here has already passed the check in finish, since an
				// invalid number returns before this method is called.
				JianzhiListlActivity.params1.put("ContactNumber",et_jainzhi_contact_dianhua.getText().toString());
				JianzhiListlActivity.shaixuanTJ += "h";
			}
			
			//2、然后关闭筛选页面
			JianzhiListlActivity.flag = "4";
			// The new filter travels only through the static params1, shaixuanTJ and flag, not
			// through an Intent result.
			JianzhiShaixuanActivity.this.finish();
		}
	    

}
