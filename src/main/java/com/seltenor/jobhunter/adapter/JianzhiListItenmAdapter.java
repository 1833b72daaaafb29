/*
 * Binds part-time job postings into list rows. Each row shows a coloured category badge, the
 * title, salary, location, schedule, publish time and a closed marker. setData replaces the list
 * and redraws it. getView inflates a row only when none is recycled, caches its views in a holder
 * kept as the tag, and fills them from the record at the given position. The static map links
 * category codes to badge colours. The badge text shrinks as the category name gets longer. The
 * schedule switches between a weekday list and a free-text time span by part-time type. The
 * publish time is shown relative to the server's current time within the same year, otherwise as a
 * date.
 */
package com.seltenor.jobhunter.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltenor.jobhunter.bean.PartTimeJobBean;
import com.seltenor.jobhunter.utils.DateUtil;
import com.seltenor.seltenor.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JianzhiListItenmAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Set only through setData. getCount reads it directly, so it must be non-null before the list
	 * asks for rows.
	 */
	private List<PartTimeJobBean> data;

	public void setData(List<PartTimeJobBean> data) {
		this.data = data;
		notifyDataSetChanged();

	}

	/**
	 * Shared by all instances and filled once when the class loads. Keys are category codes, which
	 * getView compares with getPartTimeCode() as decimal strings. Values are hex colour strings
	 * passed to Color.parseColor.
	 */
	public static Map<Integer, String> map = new HashMap<Integer, String>();
	static {
		map.put(1001, "#eb7777");
		map.put(1002, "#eb779e");
		map.put(1003, "#eb77c9");
		map.put(1004, "#ce77eb");
		map.put(1005, "#8d77eb");
		map.put(1006, "#77a5eb");
		map.put(1007, "#6ad3e5");
		map.put(1008, "#68cca6");
		map.put(1009, "#3f88cc");
		map.put(1010, "#f3d752");
		map.put(1011, "#f38b46");
		map.put(1012, "#62b312");
		map.put(1013, "#12b3ad");
		map.put(1014, "#1f5e99");
		map.put(1015, "#eb7777");
		map.put(1016, "#1f9899");
		map.put(1017, "#3f67cc");
		map.put(1018, "#8e47b2");
		map.put(1019, "#e65caa");
		map.put(1020, "#ffa733");
		map.put(1021, "#52adcc");
		map.put(1022, "#b0cd4d");
		map.put(1023, "#666dcc");
		map.put(1024, "#8c66cc");
		map.put(1025, "#cc66b5");
		map.put(1026, "#76cc52");
		map.put(1027, "#47b29b");
		map.put(1028, "#ffa065");
		map.put(1029, "#3281ff");
		map.put(1030, "#6350bf");
		map.put(1031, "#ffbf4f");
		map.put(1032, "#af4695");
		map.put(1033, "#9b5ea3");
		map.put(1034, "#24b332");
		map.put(1035, "#6683cc");
		map.put(1036, "#70991f");
		map.put(1037, "#4cbbff");
		map.put(1038, "#e05a5a");
	}

	public JianzhiListItenmAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder01 holder;
		// A fresh layout is inflated only when convertView is null. Otherwise the holder is taken
		// back from the recycled view's tag.
		if (convertView == null) {
			view = ((Activity) context).getLayoutInflater().inflate(
					R.layout.seltenor_jianzhi_list_item, parent, false);
			holder = new ViewHolder01();
			holder.tv_parttime_job_type = (TextView) view
					.findViewById(R.id.tv_parttime_job_type);
			holder.tv_parttime_job_name = (TextView) view
					.findViewById(R.id.tv_parttime_job_name);
			holder.tv_parttime_job_salary = (TextView) view
					.findViewById(R.id.tv_parttime_job_salary);
			holder.tv_parttime_job_salary_unit = (TextView) view
					.findViewById(R.id.tv_parttime_job_salary_unit);
			holder.tv_city_area = (TextView) view
					.findViewById(R.id.tv_city_area);
			holder.ll_by_time = (LinearLayout) view
					.findViewById(R.id.ll_by_time);
			holder.tv_start_and_end_time = (TextView) view
					.findViewById(R.id.tv_start_and_end_time);
			holder.ll_by_week = (LinearLayout) view
					.findViewById(R.id.ll_by_week);
			holder.tv_weeks = (TextView) view.findViewById(R.id.tv_weeks);
			holder.tv_fabu_or_update_time = (TextView) view
					.findViewById(R.id.tv_fabu_or_update_time);
			holder.tv_close = (TextView) view.findViewById(R.id.tv_close);
			holder.rl_logo = (RelativeLayout) view.findViewById(R.id.rl_logo);

			view.setTag(holder);
		} else {
			holder = (ViewHolder01) view.getTag();
		}
		if (null != data && data.size() > 0) {

			// The rl_logo background must be a GradientDrawable or this cast throws. It is
			// recoloured in place, not replaced; mutate() keeps the colour to this row, since rows
			// inflated from the same resource share its state.
			GradientDrawable drawable = (GradientDrawable) holder.rl_logo
					.getBackground().mutate();
			// Walks every map entry and colours the badge when the key's decimal string equals the
			// record's code. A code with no matching key, such as "999", leaves the drawable's
			// colour as it was.
			if (data.get(position).getPartTimeCode() != null) {
				for (Map.Entry<Integer, String> entry : map.entrySet()) {
					if (data.get(position).getPartTimeCode()
							.equals(String.valueOf(entry.getKey()))) {
						drawable.setColor(Color.parseColor(entry.getValue()));
					}

					System.out.println("key= " + entry.getKey() + " and value= " + entry.getValue());
				}
			}

			if (data.get(position).getPartTimeCodeName() != null) {
				// Longer category names get a smaller font: 2 or fewer characters use sp_18, 3 use
				// sp_16, 4 use sp_14, and 5 or more use sp_12. getDimensionPixelSize already
				// returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled a second
				// time.
				if (data.get(position).getPartTimeCodeName().length() <= 2) {
					holder.tv_parttime_job_type.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							context.getResources().getDimensionPixelSize(
									R.dimen.sp_18));
				} else if (data.get(position).getPartTimeCodeName().length() == 3) {
					holder.tv_parttime_job_type.setTextSize(
							TypedValue.COMPLEX_UNIT_PX, context.getResources()
									.getDimensionPixelSize(R.dimen.sp_16));
				} else if (data.get(position).getPartTimeCodeName().length() == 4) {
					holder.tv_parttime_job_type.setTextSize(
							TypedValue.COMPLEX_UNIT_PX, context.getResources()
									.getDimensionPixelSize(R.dimen.sp_14));
				} else if (data.get(position).getPartTimeCodeName().length() >= 5) {
					holder.tv_parttime_job_type.setTextSize(
							TypedValue.COMPLEX_UNIT_PX, context.getResources()
									.getDimensionPixelSize(R.dimen.sp_12));
				}
				holder.tv_parttime_job_type.setText(data.get(position)
						.getPartTimeCodeName());

			}

			if (data.get(position).getPartTimeName() != null) {
				holder.tv_parttime_job_name.setText(data.get(position)
						.getPartTimeName());
			}
			if (data.get(position).getSalary() != null) {
				holder.tv_parttime_job_salary.setText(data.get(position)
						.getSalary());
			}
			if (data.get(position).getSalaryType() != null) {
				holder.tv_parttime_job_salary_unit.setText(data.get(position)
						.getSalaryType());
			}
			// When city and district both exist they are joined with no separator. If only one is
			// non-null it is shown alone. If both are null the text is not set.
			if (data.get(position).getCurrentCity() != null
					&& data.get(position).getCurrentDistrict() != null) {
				holder.tv_city_area.setText(data.get(position)
						.getCurrentCity()
						+ data.get(position).getCurrentDistrict());
			} else if (data.get(position).getCurrentCity() != null
					&& data.get(position).getCurrentDistrict() == null) {
				holder.tv_city_area
						.setText(data.get(position).getCurrentCity());
			} else if (data.get(position).getCurrentCity() == null
					&& data.get(position).getCurrentDistrict() != null) {
				holder.tv_city_area.setText(data.get(position)
						.getCurrentDistrict());
			}

			// 兼职类别：1 按星期显示工作日，2 显示起止时间
			if (data.get(position).getPartTimeType() != null
					&& "1".equals(data.get(position).getPartTimeType())) {
				// Rebuilds the weekday string in fixed order from Monday to Sunday from whichever
				// day characters appear, so input order and repeats do not matter: "五一三五" gives
				// "一三五". getDateWeeks must be non-null for type 1, or contains throws.
				String showMessage = "";
				String weeksStr = data.get(position).getDateWeeks();
				if (weeksStr.contains("一")) {
					showMessage += "一";
				}
				if (weeksStr.contains("二")) {
					showMessage += "二";
				}
				if (weeksStr.contains("三")) {
					showMessage += "三";
				}
				if (weeksStr.contains("四")) {
					showMessage += "四";
				}
				if (weeksStr.contains("五")) {
					showMessage += "五";
				}
				if (weeksStr.contains("六")) {
					showMessage += "六";
				}
				if (weeksStr.contains("日")) {
					showMessage += "日";
				}

				holder.tv_weeks.setText(showMessage);
				// Type 1 shows the weekday layout and hides the time-span layout. Type 2 does the
				// reverse, so one of the two is visible for these types.
				holder.ll_by_week.setVisibility(View.VISIBLE);
				holder.ll_by_time.setVisibility(View.GONE);

			} else if (data.get(position).getPartTimeType() != null
					&& "2".equals(data.get(position).getPartTimeType())) {
				// For type 2, the same getDateWeeks field carries the start and end time text,
				// which is shown unchanged.
				String weeksStr = data.get(position).getDateWeeks();
				holder.tv_start_and_end_time.setText(weeksStr);
				holder.ll_by_week.setVisibility(View.GONE);
				holder.ll_by_time.setVisibility(View.VISIBLE);
			}

			// 实际发布时间
			String dateString = data.get(position).getUpdatedOn();
			// The update time and the record's current-time field are both bracketed millisecond
			// strings, parsed the same way as in dealServerReturnTime. The reference time
			// therefore comes from the record, not the device clock. Either field being null or
			// lacking ")" throws.
			String timeStringBetweenBracket = dateString.substring(
					dateString.indexOf("(") + 1, dateString.indexOf(")"));
			Date d = new Date(Long.parseLong(timeStringBetweenBracket));

			// 系统时间
			String SysteDateTimeString = data.get(position).getCurrentTime();
			String SysteDateTimeStringBetweenBracket = SysteDateTimeString
					.substring(SysteDateTimeString.indexOf("(") + 1,
							SysteDateTimeString.indexOf(")"));
			Date d1 = new Date(Long.parseLong(SysteDateTimeStringBetweenBracket));

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");

			// Both years are formatted in the default time zone and compared as integers. A
			// publish time in the same year gets DateUtil.parseDate(d, d1). Any other year falls
			// back to a plain yyyy-MM-dd date.
			String publishYearStr = sdf.format(d);
			String nowYearStr = sdf.format(d1);
			int publishYear = Integer.parseInt(publishYearStr);
			int nowYear = Integer.parseInt(nowYearStr);
			String fabuStr = "";
			if (publishYear == nowYear) {
				fabuStr = DateUtil.parseDate(d, d1);

			} else {
				fabuStr = sdf1.format(d);
			}
			holder.tv_fabu_or_update_time.setText(fabuStr);
			// isClose is compared as text. "false" hides the marker, and "true" shows it with the
			// closed label. getIsClose must be non-null here.
			if(data.get(position).getIsClose().equals("false")){
				holder.tv_close.setVisibility(View.GONE);
			}else if(data.get(position).getIsClose().equals("true")) {
				holder.tv_close.setText("已关闭");
				holder.tv_close.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}

	// 取出括号中的毫秒数并格式化为 yyyy-MM-dd HH:mm
	@SuppressLint("SimpleDateFormat")
	public String dealServerReturnTime(String timeServerReturn) {
		// Takes the digits between the first "(" and the first ")" as epoch milliseconds, so
		// "(86400000)" is one day after the epoch. A missing ")" makes substring throw, and
		// non-numeric content makes parseLong throw NumberFormatException.
		String timeStringBetweenBracket = timeServerReturn
				.substring(timeServerReturn.indexOf("(") + 1,
						timeServerReturn.indexOf(")"));
		Date d = new Date(Long.parseLong(timeStringBetweenBracket));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(d);
	}

	/**
	 * ll_by_week and ll_by_time are the two alternative schedule layouts that getView toggles.
	 * rl_logo carries the GradientDrawable background recoloured per category.
	 */
	private class ViewHolder01 {
		public TextView tv_parttime_job_type;// 所属行业
		public TextView tv_parttime_job_name;// 职位
		public TextView tv_parttime_job_salary;// 工作薪水
		public TextView tv_parttime_job_salary_unit;// 工作工资计算单位
		public TextView tv_city_area;// 城市与区县

		public LinearLayout ll_by_time;
		public LinearLayout ll_by_week;
		public TextView tv_start_and_end_time;
		public TextView tv_weeks;

		public TextView tv_fabu_or_update_time;// 发布或者刷新时间
		public TextView tv_close;
		public RelativeLayout rl_logo;
	}
}
