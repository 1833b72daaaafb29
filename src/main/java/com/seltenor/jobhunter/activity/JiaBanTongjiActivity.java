/*
 * Shows one person's overtime summary for a month and fetches it from the server. The
 * `SumYearMonth` field holds the date sent with each request. `onCreate` sets it to today's date
 * and `onResume` can refetch with it. The month-picker dialog rewrites it as the first day of the
 * chosen month, then posts again. `onSuccess` copies the returned totals into five text views.
 * Each tappable row opens `JiaBanTongjiDetailActivity` with the current `SumYearMonth` and an
 * `OvertimeType` code.
 */
package com.seltenor.jobhunter.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.SumYearMonthDataJsonBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.seltenor.R;
import com.seltenor.wheel.adapter.NumericWheelAdapter;
import com.seltenor.wheel.widget.WheelView;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

import org.json.JSONObject;

public class JiaBanTongjiActivity extends BaseActivity implements
		HttpUtils.CallBack, View.OnClickListener {

	private RelativeLayout ll_back;
	private RelativeLayout ll_shaixuan;
	private TextView tv_yi_jiaban_tianshu;
	private TextView tv_yi_jiaban_xiaoshi;
	private TextView tv_one_five_bei;
	private TextView tv_two_bei;
	private TextView tv_three_bei;
	private LinearLayout ll_one_two;
	private LinearLayout ll_two;
	private LinearLayout ll_three;
	private LinearLayout ll_yi_jiban_tianshu;
	private LinearLayout ll_yi_jiaban_xiaoshi;

	private TextView curr_yuefen;
	private WheelView year;
	private WheelView month;

	/**
	 * Request code passed to `HttpUtils.doPost` and compared in `onSuccess` to route the reply.
	 */
	private final int INIT_GET_WORK_OVERTIME_LIST = 0;

	/**
	 * Static flag this class only reads: when it equals "1", every `onResume` refetches the
	 * summary.
	 */
	public static String refreshflag = "0";

	/**
	 * Built without zero padding in `onCreate` (for example "2024-3-5") but with a padded month
	 * and day "01" by the dialog (for example "2024-03-01").
	 */
	private String SumYearMonth;

	@Override
	protected void onResume() {
		super.onResume();
		// `onResume` also runs right after `onCreate` on first start, so with the flag at "1" the
		// summary is requested twice.
		if("1".equals(refreshflag)){
			if(CommonUtils.isNetworkAvailable(this)){
				getSumMonthWorkOvertime();
			}else{
				ToastUtil.showTost("当前网络异常!");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seltenor_activity_jiaban_tongji);

		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DATE);
		int month = cal.get(Calendar.MONTH) + 1;
		int year = cal.get(Calendar.YEAR);
		SumYearMonth = year + "-" + month + "-" + day;

		initView();
		String curr_month = "";
		// Padding affects only the label text, not `SumYearMonth`, which was built above with the
		// unpadded month.
		if (month < 10) {
			curr_month = "0" + month;
		} else {
			curr_month = String.valueOf(month);
		}
		curr_yuefen.setText(year + "年" + curr_month + "月");
		if(CommonUtils.isNetworkAvailable(this)){
			getSumMonthWorkOvertime();
		}else{
			ToastUtil.showTost("当前网络异常!");
		}
	}

	private void initView() {
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		ll_shaixuan = (RelativeLayout) findViewById(R.id.ll_shaixuan);

		curr_yuefen = (TextView) findViewById(R.id.curr_yuefen);

		tv_yi_jiaban_tianshu = (TextView) findViewById(R.id.tv_yi_jiaban_tianshu);
		tv_yi_jiaban_xiaoshi = (TextView) findViewById(R.id.tv_yi_jiaban_xiaoshi);

		tv_one_five_bei = (TextView) findViewById(R.id.tv_one_five_bei);
		tv_two_bei = (TextView) findViewById(R.id.tv_two_bei);
		tv_three_bei = (TextView) findViewById(R.id.tv_three_bei);

		ll_one_two = (LinearLayout) findViewById(R.id.ll_one_two);
		ll_two = (LinearLayout) findViewById(R.id.ll_two);
		ll_three = (LinearLayout) findViewById(R.id.ll_three);
		ll_yi_jiban_tianshu = (LinearLayout) findViewById(R.id.ll_yi_jiban_tianshu);
		ll_yi_jiaban_xiaoshi = (LinearLayout) findViewById(R.id.ll_yi_jiaban_xiaoshi);

		ll_back.setOnClickListener(this);
		ll_shaixuan.setOnClickListener(this);
		ll_one_two.setOnClickListener(this);
		ll_two.setOnClickListener(this);
		ll_three.setOnClickListener(this);
		ll_yi_jiban_tianshu.setOnClickListener(this);
		ll_yi_jiaban_xiaoshi.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both total rows send an empty `OvertimeType`, and the rate rows send "1", "2" or "3".
		// Every row passes the month currently held in `SumYearMonth`.
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_yi_jiban_tianshu:
			Intent intent_yi_jiban_tianshu=new Intent(JiaBanTongjiActivity.this,JiaBanTongjiDetailActivity.class);
			Bundle bundle_yi_jiban_tianshu=new Bundle();
			bundle_yi_jiban_tianshu.putString("OvertimeType","");
			bundle_yi_jiban_tianshu.putString("SumYearMonth",SumYearMonth);
			intent_yi_jiban_tianshu.putExtras(bundle_yi_jiban_tianshu);
			startActivity(intent_yi_jiban_tianshu);
			break;
		case R.id.ll_yi_jiaban_xiaoshi:
			Intent intent_yi_jiaban_xiaoshi=new Intent(JiaBanTongjiActivity.this,JiaBanTongjiDetailActivity.class);
			Bundle bundle_yi_jiaban_xiaoshi=new Bundle();
			bundle_yi_jiaban_xiaoshi.putString("OvertimeType", "");
			bundle_yi_jiaban_xiaoshi.putString("SumYearMonth",SumYearMonth);
			intent_yi_jiaban_xiaoshi.putExtras(bundle_yi_jiaban_xiaoshi);
			startActivity(intent_yi_jiaban_xiaoshi);
			break;
		case R.id.ll_one_two:
			Intent intent1_5=new Intent(JiaBanTongjiActivity.this,JiaBanTongjiDetailActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("OvertimeType","1");
			bundle.putString("SumYearMonth",SumYearMonth);
			intent1_5.putExtras(bundle);
			startActivity(intent1_5);
			break;
		case R.id.ll_two:
			Intent intent2=new Intent(JiaBanTongjiActivity.this,JiaBanTongjiDetailActivity.class);
			Bundle bundle2=new Bundle();
			bundle2.putString("OvertimeType","2");
			bundle2.putString("SumYearMonth",SumYearMonth);
			intent2.putExtras(bundle2);
			startActivity(intent2);
			break;
		case R.id.ll_three:
			Intent intent3=new Intent(JiaBanTongjiActivity.this,JiaBanTongjiDetailActivity.class);
			Bundle bundle3=new Bundle();
			bundle3.putString("OvertimeType","3");
			bundle3.putString("SumYearMonth",SumYearMonth);
			intent3.putExtras(bundle3);
			startActivity(intent3);
			break;
		case R.id.ll_shaixuan:
			showDateDialog();
			break;
		default:
			break;
		}
	}

	private void showDateDialog() {
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1;

		final AlertDialog dialog = new AlertDialog.Builder(JiaBanTongjiActivity.this).create();
		// The custom layout is installed on the dialog's window after `show()`, replacing the
		// default alert content.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.seltenor_datapick);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		window.setWindowAnimations(R.style.AnimBottom);

		year = (WheelView) window.findViewById(R.id.year);
		initYear(curYear);
		month = (WheelView) window.findViewById(R.id.month);
		initMonth();
		// Year wheel item 0 is 2010, so the current year maps to index `curYear - 2010` (2024
		// gives 14). Month items 0 to 11 stand for months 1 to 12.
		year.setCurrentItem(curYear - 2010);
		month.setCurrentItem(curMonth - 1);
		year.setVisibleItems(7);
		month.setVisibleItems(7);

		Button ok = (Button) window.findViewById(R.id.set);
		Button cancel = (Button) window.findViewById(R.id.cancel);
		ok.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String curr_month = "";
				// Reverses the index mapping used when the wheels were set: item 14 becomes 2024
				// and item 2 becomes month 3.
				int year_int=(year.getCurrentItem() + 2010);
				int month_int=(month.getCurrentItem() + 1);
				String curr_year=String.valueOf(year_int);
				if (month_int < 10) {
					curr_month = "0" + month_int;
				} else {
					curr_month = String.valueOf(month_int);
				}
				curr_yuefen.setText(curr_year+"年"+curr_month+"月");
				// The day is always "01" here, so any month picked in the dialog is sent as its
				// first day.
				SumYearMonth=curr_year+"-"+curr_month+"-"+"01";
				// Unlike `onCreate` and `onResume`, this request is sent without checking network
				// availability.
				getSumMonthWorkOvertime();
				dialog.cancel();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		LinearLayout cancelLayout = (LinearLayout)window.findViewById(R.id.view_none);
		cancelLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dialog.cancel();
				// Returning false lets the touch event continue to other handlers after the dialog
				// is cancelled.
				return false;
			}
		});
	}

	/**
	 * 得到指定月的天数
	 * */
	public int getDay(int year, int month) {
		// A year divisible by 4 gets a 29-day February, with no other leap-year test:
		// `getDay(2024, 2)` returns 29 and `getDay(2023, 2)` returns 28. Months not listed as 31
		// days or February fall to the default of 30, including values outside 1 to 12.
		boolean flag = false;
		switch (year % 4) {
		case 0:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}
		int day = 0;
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
		default:
			day = 30;
			break;
		}
		return day;
	}

	private void initYear(int curYear) {
		// Offers the years 2010 through next year, matching the 2010 offset used when reading and
		// setting the wheel index. Cyclic scrolling wraps from the last year back to 2010.
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this,
				2010, curYear + 1);
		numericWheelAdapter.setLabel(" 年");
		year.setViewAdapter(numericWheelAdapter);
		year.setCyclic(true);
	}

	private void initMonth() {
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this,
				1, 12, "%02d");
		numericWheelAdapter.setLabel(" 月");
		month.setViewAdapter(numericWheelAdapter);
		month.setCyclic(true);
	}
	
	/*
	 * 	获取个人加班统计信息
	 */
	private void getSumMonthWorkOvertime() {
		RequestParams params = new RequestParams();
		params.put("SumYearMonth", SumYearMonth);
		// The reply comes back through this activity's `onSuccess` or `onFailure`, tagged with
		// `INIT_GET_WORK_OVERTIME_LIST`.
		HttpUtils.doPost(params, "/WorkOvertime/GetSumMonthWorkOvertime", INIT_GET_WORK_OVERTIME_LIST, this);

	}

	@Override
	public void onSuccess(int requestCode, String result) {
		// Status stays empty when the reply has no "status" key, so that case goes to the failure
		// toast like any status other than "200".
		String status = "";
		try {
			JSONObject jo = new JSONObject(result);
			if (jo.has("status"))
				status = jo.getString("status");
			if ("200".equals(status)) {
				switch (requestCode) {
				case INIT_GET_WORK_OVERTIME_LIST:
					CommonJson<SumYearMonthDataJsonBean> re = CommonJson
							.fromJson(
									result,
									SumYearMonthDataJsonBean.class);
					// A null result leaves the five views showing their previous values.
					if (re.getData().getResult() != null) {
						// Each field is passed straight to `setText`, so the server's strings are
						// displayed as they arrive.
						tv_yi_jiaban_tianshu.setText(re.getData()
								.getResult().getSumNumber());
						tv_yi_jiaban_xiaoshi.setText(re.getData()
								.getResult().getOverTimeTypeSum());
						tv_one_five_bei
								.setText(re.getData().getResult()
										.getOvertimeType1());
						tv_two_bei.setText(re.getData().getResult()
								.getOvertimeType2());
						tv_three_bei.setText(re.getData().getResult()
								.getOvertimeType3());
					}
					break;
				}
			} else {
				Toast.makeText(this, "获取信息失败", Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			// Malformed JSON or a parsing error is only printed, and no toast is shown, unlike a
			// non-200 status.
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		// Every transport failure shows the same message, whatever the status code or message.
		Toast.makeText(this, "获取信息失败", Toast.LENGTH_LONG).show();
	}

}
