/*
 * Lets the user fill in an overtime request: a start and end time chosen in a wheel dialog, one of
 * three type choices and one of three unit choices, which are then posted to the server. Every
 * view click goes through the single onClick switch, which updates the two selection strings
 * OvertimeType and UnitTime and redraws the matching checkbox images. showDateAndTime builds a
 * fresh five-wheel dialog each time and writes the chosen time into whichever field the flag field
 * names. Submitting checks both fields, sends the request and disables the submit button until
 * onSuccess or onFailure turns it back on.
 */
package com.seltenor.jobhunter.activity;

import android.app.AlertDialog;
import android.content.Intent;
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

import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.JobCollectionDataJsonBean;
import com.seltenor.jobhunter.utils.DateUtil;
import com.seltenor.jobhunter.utils.FtpUtil;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.seltenor.R;
import com.seltenor.wheel.adapter.NumericWheelAdapter;
import com.seltenor.wheel.widget.WheelView;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * 加班申请
 */
public class JiabanApplyActivity extends BaseActivity implements HttpUtils.CallBack, View.OnClickListener {
	private EditText et_start_time;
	private EditText et_end_time;
	private Button tijiao;
	private Button reset;
	private RelativeLayout ll_back;
	private RelativeLayout ll_tongji;
	private ImageView img_work_day;
	private ImageView img_zhoumo;
	private ImageView img_fading;
	private ImageView img_buxian;
	private ImageView img_ten_five;
	private ImageView img_three_ten;

	private TextView tv_work_day;
	private TextView tv_zhoumo;
	private TextView tv_fading;
	private TextView tv_buxian;
	private TextView tv_ten_five;
	private TextView tv_three_ten;
	private TextView tv_my_suggest;

	private WheelView year;
	private WheelView month;
	private WheelView day;
	private WheelView hour;
	private WheelView mins;
	/**
	 * Which text field the picker dialog writes into: 0 for the start field, 1 for the end field;
	 * onClick sets it just before the dialog opens.
	 */
	private int flag = 0;
	/**
	 * Sent as the UnitTime parameter; one of "0", "15" or "30", matched by onClick to checkbox
	 * index 0, 1 and 2.
	 */
	private String UnitTime = "0";
	/**
	 * Sent as the OvertimeType parameter; one of "1", "2" or "3", matched to checkbox index 0, 1
	 * and 2.
	 */
	private String OvertimeType = "1";
	/**
	 * Request code passed to HttpUtils.doPost and checked again in onSuccess to pick the response
	 * branch.
	 */
	private final int INIT_ADD_WORK_OVERTIME = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seltenor_activity_jiaban_apply);
		initView();
	}

	/**
	 * Looks up every view, routes all their clicks to this activity's onClick, and draws index 0
	 * as selected in both checkbox groups so the screen agrees with the starting values of
	 * OvertimeType and UnitTime.
	 */
	private void initView() {
		et_start_time = (EditText) findViewById(R.id.et_start_time);
		et_end_time = (EditText) findViewById(R.id.et_end_time);
		tijiao = (Button) findViewById(R.id.tijiao);
		reset = (Button) findViewById(R.id.reset);
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		ll_tongji = (RelativeLayout) findViewById(R.id.ll_tongji);

		img_work_day = (ImageView) findViewById(R.id.img_work_day);
		img_zhoumo = (ImageView) findViewById(R.id.img_zhoumo);
		img_fading = (ImageView) findViewById(R.id.img_fading);
		img_buxian = (ImageView) findViewById(R.id.img_buxian);
		img_ten_five = (ImageView) findViewById(R.id.img_ten_five);
		img_three_ten = (ImageView) findViewById(R.id.img_three_ten);
		tv_work_day = (TextView) findViewById(R.id.tv_work_day);
		tv_zhoumo = (TextView) findViewById(R.id.tv_zhoumo);
		tv_fading = (TextView) findViewById(R.id.tv_fading);
		tv_buxian = (TextView) findViewById(R.id.tv_buxian);
		tv_ten_five = (TextView) findViewById(R.id.tv_ten_five);
		tv_three_ten = (TextView) findViewById(R.id.tv_three_ten);

		tv_my_suggest = (TextView) findViewById(R.id.tv_my_suggest);
		et_start_time.setOnClickListener(this);
		et_end_time.setOnClickListener(this);

		tijiao.setOnClickListener(this);
		reset.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		ll_tongji.setOnClickListener(this);

		img_work_day.setOnClickListener(this);
		img_zhoumo.setOnClickListener(this);
		img_fading.setOnClickListener(this);
		img_buxian.setOnClickListener(this);
		img_ten_five.setOnClickListener(this);
		img_three_ten.setOnClickListener(this);
		tv_work_day.setOnClickListener(this);
		tv_zhoumo.setOnClickListener(this);
		tv_fading.setOnClickListener(this);
		tv_buxian.setOnClickListener(this);
		tv_ten_five.setOnClickListener(this);
		tv_three_ten.setOnClickListener(this);
		tv_my_suggest.setOnClickListener(this);
		changeJBTypeImgBg(0);
		changeJBTimeTypeImgBg(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.tijiao:
			// 1,必填项判断
			if (et_start_time.getText().toString() == null || "".equals(et_start_time.getText().toString())
					|| et_end_time.getText().toString() == null || "".equals(et_end_time.getText().toString())) {
				Toast.makeText(JiabanApplyActivity.this, "开始时间和结束时间不能为空~~", Toast.LENGTH_SHORT).show();
				return;
			}
			// 2,结束,开始判断
			int i = DateUtil.compare_date(et_start_time.getText().toString(), et_end_time.getText().toString());
			// A compare_date result of 1 or 0 blocks submission with a toast; any other result
			// goes on to the request.
			if (i == 1 || i == 0) {
				Toast.makeText(JiabanApplyActivity.this, "结束时间不能小于等于开时间额,亲~~", Toast.LENGTH_SHORT).show();
				return;
			}
			// 3,调接口
			addWorkOvertime();
			// Stays disabled until onSuccess (in its finally block) or onFailure turns it back on,
			// so one tap sends one request.
			tijiao.setEnabled(false);
			break;
		case R.id.et_start_time:
			// The ok handler reads flag only when the user confirms, so the field tapped last is
			// the one that gets the time.
			flag = 0;
			showDateAndTime();
			break;
		case R.id.et_end_time:
			flag = 1;
			showDateAndTime();
			break;

		// Each image and its label share a case pair and do the same thing, so tapping either one
		// picks the option.
		case R.id.img_work_day:
			OvertimeType = "1";
			changeJBTypeImgBg(0);
			break;
		case R.id.tv_work_day:
			OvertimeType = "1";
			changeJBTypeImgBg(0);
			break;
		case R.id.img_zhoumo:
			OvertimeType = "2";
			changeJBTypeImgBg(1);
			break;
		case R.id.tv_zhoumo:
			OvertimeType = "2";
			changeJBTypeImgBg(1);
			break;
		case R.id.img_fading:
			OvertimeType = "3";
			changeJBTypeImgBg(2);
			break;
		case R.id.tv_fading:
			OvertimeType = "3";
			changeJBTypeImgBg(2);
			break;

		case R.id.img_buxian:
			UnitTime = "0";
			changeJBTimeTypeImgBg(0);
			break;
		case R.id.tv_buxian:
			UnitTime = "0";
			changeJBTimeTypeImgBg(0);
			break;
		case R.id.img_ten_five:
			UnitTime = "15";
			changeJBTimeTypeImgBg(1);
			break;
		case R.id.tv_ten_five:
			UnitTime = "15";
			changeJBTimeTypeImgBg(1);
			break;
		case R.id.img_three_ten:
			UnitTime = "30";
			changeJBTimeTypeImgBg(2);
			break;
		case R.id.tv_three_ten:
			UnitTime = "30";
			changeJBTimeTypeImgBg(2);
			break;

		// Clears both times and puts both choice groups back to index 0, the same state initView
		// leaves.
		case R.id.reset:
			et_start_time.setText("");
			et_end_time.setText("");
			OvertimeType = "1";
			changeJBTypeImgBg(0);
			UnitTime = "0";
			changeJBTimeTypeImgBg(0);
			break;
		// Recolors the label before opening the feedback screen; nothing in this class sets the
		// color back.
		case R.id.tv_my_suggest:
			tv_my_suggest.setTextColor(getResources().getColor(R.color.main_header_bg));
			Intent feedbackIntent = new Intent(JiabanApplyActivity.this, FeedBackAndSuggestActivity.class);
			startActivity(feedbackIntent);
			break;
		case R.id.ll_tongji:
			Intent intent = new Intent(this, JiaBanTongjiActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Draws one of the three type checkboxes as selected: i of 0, 1 or 2 picks the work_day,
	 * zhoumo or fading image, and any other value changes nothing. It only touches images, so the
	 * caller must keep OvertimeType in step.
	 */
	public void changeJBTypeImgBg(int i) {
		if (i == 0) {
			img_work_day.setBackgroundResource(R.drawable.jobsearch_checkbox_selected);
			img_zhoumo.setBackgroundResource(R.drawable.jobsearch_checkbox_unselect);
			img_fading.setBackgroundResource(R.drawable.jobsearch_checkbox_unselect);
		} else if (i == 1) {
			img_work_day.setBackgroundResource(R.drawable.jobsearch_checkbox_unselect);
			img_zhoumo.setBackgroundResource(R.drawable.jobsearch_checkbox_selected);
			img_fading.setBackgroundResource(R.drawable.jobsearch_checkbox_unselect);
		} else if (i == 2) {
			img_work_day.setBackgroundResource(R.drawable.jobsearch_checkbox_unselect);
			img_zhoumo.setBackgroundResource(R.drawable.jobsearch_checkbox_unselect);
			img_fading.setBackgroundResource(R.drawable.jobsearch_checkbox_selected);
		}
	}

	/**
	 * Same scheme for the unit group: 0, 1 or 2 selects buxian, ten_five or three_ten, and other
	 * values leave the images as they are.
	 */
	public void changeJBTimeTypeImgBg(int i) {
		if (i == 0) {
			img_buxian.setBackgroundResource(R.drawable.jobsearch_checkbox_selected);
			img_ten_five.setBackgroundResource(R.drawable.jobsearch_checkbox_unselect);
			img_three_ten.setBackgroundResource(R.drawable.jobsearch_checkbox_unselect);
		} else if (i == 1) {
			img_buxian.setBackgroundResource(R.drawable.jobsearch_checkbox_unselect);
			img_ten_five.setBackgroundResource(R.drawable.jobsearch_checkbox_selected);
			img_three_ten.setBackgroundResource(R.drawable.jobsearch_checkbox_unselect);
		} else if (i == 2) {
			img_buxian.setBackgroundResource(R.drawable.jobsearch_checkbox_unselect);
			img_ten_five.setBackgroundResource(R.drawable.jobsearch_checkbox_unselect);
			img_three_ten.setBackgroundResource(R.drawable.jobsearch_checkbox_selected);
		}
	}

	private void showDateAndTime() {
		// Snapshot of the current time; the month is raised by one because Calendar counts months
		// from 0, so March reads as 3.
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1;
		int curDate = c.get(Calendar.DATE);
		int curHour = c.get(Calendar.HOUR_OF_DAY);
		int curMinute = c.get(Calendar.MINUTE);
		AlertDialog dialog = new AlertDialog.Builder(JiabanApplyActivity.this).create();
		// The custom layout is put on the window after show(), so the content the dialog sets up
		// while showing does not replace it.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.seltenor_my_new_pop_layout);
		window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
				android.view.WindowManager.LayoutParams.MATCH_PARENT);
		window.setWindowAnimations(R.style.AnimBottom);
		// Each wheel field is assigned before its init method runs, because the init methods work
		// through these fields; the fields are replaced on every open, and the listeners below
		// read them.
		year = (WheelView) window.findViewById(R.id.new_year);
		initYear(curYear);
		month = (WheelView) window.findViewById(R.id.new_month);
		initMonth();
		day = (WheelView) window.findViewById(R.id.new_day);
		initDay(curYear, curMonth);
		hour = (WheelView) window.findViewById(R.id.new_hour);
		initHour();
		mins = (WheelView) window.findViewById(R.id.new_mins);
		initMins();
		// 年、月滚动后，日的范围跟着变，已选的日超出时停在该月最后一天
		View.OnTouchListener dayFollower = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The wheel handles the touch first so its position is current, then the day wheel
				// is rebuilt for the year and month now shown. This runs on every touch event, not
				// only when a scroll ends.
				v.onTouchEvent(event);
				int dayIndex = day.getCurrentItem();
				initDay(year.getCurrentItem() + 2010, month.getCurrentItem() + 1);
				// The old day index is clamped to the new adapter's last item: with the 31st
				// selected (index 30) and the month moved to February 2023, getDay gives 28 days,
				// so the index drops to 27, the 28th.
				day.setCurrentItem(Math.min(dayIndex, day.getViewAdapter().getItemsCount() - 1));
				return true;
			}
		};
		year.setOnTouchListener(dayFollower);
		month.setOnTouchListener(dayFollower);

		// Setting each wheel's starting item undoes the same offsets. The year index counts from
		// 2010, month and day count from 1, so their value is reduced by one. Hour and minute
		// count from 0, so their value is the index.
		year.setCurrentItem(curYear - 2010);
		month.setCurrentItem(curMonth - 1);
		// The day wheel was just built for the current month, so today's index always fits.
		day.setCurrentItem(curDate - 1);
		hour.setCurrentItem(curHour);
		mins.setCurrentItem(curMinute);

		year.setVisibleItems(7);
		month.setVisibleItems(7);
		day.setVisibleItems(7);
		hour.setVisibleItems(7);
		mins.setVisibleItems(7);
		// 确定按钮
		TextView ok = (TextView) window.findViewById(R.id.set);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each index is turned back into its value with the same offsets used when the
				// wheels were positioned.
				int yearint = year.getCurrentItem() + 2010;
				int monthint = month.getCurrentItem() + 1;
				int dayint = day.getCurrentItem() + 1;
				int hourint = hour.getCurrentItem();
				int minint = mins.getCurrentItem();
				String yearstr = String.valueOf(yearint);
				String monstr;
				// Values under 10 get a leading zero so the text always has the form yyyy-MM-dd
				// HH:mm; year index 14, month index 2, day index 4, hour 9 and minute 7 give
				// "2024-03-05 09:07".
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
				String hourstr;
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
				String date = yearstr + "-" + monstr + "-" + daystr;
				String time = " " + hourstr + ":" + minstr;
				String Time = date + time;
				// A flag other than 0 or 1 writes nothing but still closes the dialog.
				if (flag == 0) {
					et_start_time.setText(Time);
				} else if (flag == 1) {
					et_end_time.setText(Time);
				}
				dialog.cancel();
			}
		});
		// 取消按钮
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		// 点击空白区域关闭
		LinearLayout cancelLayout = (LinearLayout) window.findViewById(R.id.view_none);
		cancelLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				dialog.cancel();
				// Returning false lets the touch go on to other handlers after the dialog is
				// cancelled.
				return false;
			}
		});

	}

	/**
	 * Month length for the day wheel: a year divisible by 4 counts as leap, so February gets 29
	 * days in 2024 and 28 in 2023, and any month outside the 31-day list and not February,
	 * out-of-range values included, gets 30.
	 */
	private int getDay(int year, int month) {
		boolean leapyear = false;
		int dayCount = 31;

		switch (year % 4) {
		case 0:
			leapyear = true;
			break;
		default:
			leapyear = false;
			break;
		}

		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			dayCount = 31;
			break;
		case 2:
			if (leapyear) {
				dayCount = 29;
			} else {
				dayCount = 28;
			}
			break;
		default:
			dayCount = 30;
			break;
		}
		return dayCount;
	}

	private void initYear(int curYear) {
		// Years run from 2010 up to next year, so index 0 is 2010 and the index plus 2010 gives
		// the year; the wheel is cyclic, so scrolling past the last year wraps back to 2010.
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 2010, curYear + 1);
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

	/**
	 * The day range is worked out from the year and month passed in: when the dialog opens and
	 * again after the year or month wheel is scrolled.
	 */
	private void initDay(int curYear, int curMonth) {
		// The upper bound comes from getDay, so the adapter holds as many days as that month has.
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1, getDay(curYear, curMonth), "%02d");
		numericWheelAdapter.setLabel(" 日");
		day.setViewAdapter(numericWheelAdapter);
		day.setCyclic(true);
	}

	private void initHour() {
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 0, 23, "%02d");
		numericWheelAdapter.setLabel(" 时");
		hour.setViewAdapter(numericWheelAdapter);
		hour.setCyclic(true);
	}

	private void initMins() {
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 0, 59, "%02d");
		numericWheelAdapter.setLabel(" 分");
		mins.setViewAdapter(numericWheelAdapter);
		mins.setCyclic(true);
	}

	/**
	 * 添加加班
	 */
	private void addWorkOvertime() {
		// A new id from FtpUtil.getUuid is made on each submission, and the two times are sent as
		// the exact strings shown in the fields.
		RequestParams params = new RequestParams();
		String id = FtpUtil.getUuid();
		params.put("Id", id);
		params.put("UnitTime", UnitTime);
		params.put("OvertimeType", OvertimeType);
		params.put("ApplyStartDate", et_start_time.getText().toString());
		params.put("ApplyEndDate", et_end_time.getText().toString());
		HttpUtils.doPost(params, "/WorkOvertime/AddWorkOvertime", INIT_ADD_WORK_OVERTIME, this);
	}

	/**
	 * Only a status string equal to "200" counts as success; a missing status leaves it empty and
	 * falls to the else branch, which shows the server's result text. Any exception while parsing
	 * or reading the data is printed and dropped, and the finally block re-enables submit
	 * whichever way the method ends.
	 */
	@Override
	public void onSuccess(int requestCode, String result) {
		try {
			String status = "";
			JSONObject jo = new JSONObject(result);
			if (jo.has("status")) {
				status = jo.getString("status");
			}
			if ("200".equals(status)) {
				switch (requestCode) {
				case INIT_ADD_WORK_OVERTIME:// 添加加班
					final CommonJson<JobCollectionDataJsonBean> re = CommonJson.fromJson(result,
							JobCollectionDataJsonBean.class);
					// After the server's message is shown, the statistics screen opens and this
					// activity finishes, so going back does not return to the filled form.
					ToastUtil.showTost(re.getData().getResult());
					Intent intent = new Intent(this, JiaBanTongjiActivity.class);
					startActivity(intent);
					finish();
					break;
				}
			} else {
				CommonJson<JobCollectionDataJsonBean> re = CommonJson.fromJson(result,
						JobCollectionDataJsonBean.class);
				ToastUtil.showTost(re.getData().getResult());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			tijiao.setEnabled(true);
		}
	}

	/**
	 * Any failure reported by HttpUtils shows a generic toast and re-enables submit so the user
	 * can try again.
	 */
	@Override
	public void onFailure(int requestCode, int status, String msg) {
		Toast.makeText(JiabanApplyActivity.this, "获取信息失败", Toast.LENGTH_LONG).show();
		tijiao.setEnabled(true);
	}

}
