/*
 * Binds overtime records into list rows. setData stores the list and triggers a redraw, after
 * which the list calls getCount and getView for each visible row. getView inflates the row layout
 * once, keeps its six text views in a holder stored as the view's tag, and refills them from the
 * record at that position. Numeric type codes become fixed labels, and each of the four timestamps
 * is converted by dealServerReturnTime. The context must be an Activity, because its layout
 * inflater is used.
 */
package com.seltenor.jobhunter.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltenor.jobhunter.bean.WorkOvertimeBean;
import com.seltenor.seltenor.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class JiaBanTongjiDetailAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Replaced as a whole by setData. getCount and getItem read it without a null check, so it
	 * must be set before the list first asks for rows.
	 */
	private List<WorkOvertimeBean> data;

	public void setData(List<WorkOvertimeBean> data) {
		this.data = data;
		notifyDataSetChanged();

	}

	public JiaBanTongjiDetailAdapter(Context context) {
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
		// The position doubles as the id, so a given record's id changes if setData reorders the
		// list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder01 holder;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// views are looked up once. Recycled rows reuse the holder stored as the tag.
		if (convertView == null) {
			view = ((Activity) context)
					.getLayoutInflater()
					.inflate(
							R.layout.seltenor_activity_jiaban_tongji_detail_item,
							parent, false);
			holder = new ViewHolder01();
			holder.tv_work_type = (TextView) view
					.findViewById(R.id.tv_work_type);
			holder.tv_time_type = (TextView) view
					.findViewById(R.id.tv_time_type);
			holder.tv_apply_start_time = (TextView) view
					.findViewById(R.id.tv_apply_start_time);
			holder.tv_apply_end_time = (TextView) view
					.findViewById(R.id.tv_apply_end_time);
			holder.tv_shijian_jiaban_start_time = (TextView) view
					.findViewById(R.id.tv_shijian_jiaban_start_time);
			holder.tv_shijian_jiaban_end_time = (TextView) view
					.findViewById(R.id.tv_shijian_jiaban_end_time);
			view.setTag(holder);
		} else {
			holder = (ViewHolder01) view.getTag();
		}
		if (null != data && data.size() > 0) {
			// Overtime type codes "1", "2" and "3" each pick a fixed label. Any other value,
			// including null, sets no text here.
			if ("1".equals(data.get(position).getOvertimeType())) {
				holder.tv_work_type.setText("工作日加班");
			} else if ("2".equals(data.get(position).getOvertimeType())) {
				holder.tv_work_type.setText("周末加班");
			} else if ("3".equals(data.get(position).getOvertimeType())) {
				holder.tv_work_type.setText("法定节假日加班");
			}
			// A unit time of "0" shows the unrestricted label. Any other value is shown with a
			// suffix appended, so "30" becomes "30分制".
			if ("0".equals(data.get(position).getUnitTime())) {
				holder.tv_time_type.setText("不限");
			} else {
				holder.tv_time_type.setText(data.get(position).getUnitTime()
						+ "分制");
			}
			holder.tv_apply_start_time.setText(dealServerReturnTime(data.get(
					position).getApplyStartDate()));
			holder.tv_apply_end_time.setText(dealServerReturnTime(data.get(
					position).getApplyEndDate()));
			holder.tv_shijian_jiaban_start_time
					.setText(dealServerReturnTime(data.get(position)
							.getActualStartDate()));
			holder.tv_shijian_jiaban_end_time.setText(dealServerReturnTime(data
					.get(position).getActualEndDate()));
		}
		return view;
	}

	// 取出括号中的毫秒数并格式化为 yyyy-MM-dd HH:mm
	@SuppressLint("SimpleDateFormat")
	public String dealServerReturnTime(String timeServerReturn) {
		// The substring starts just after the first "(" and ends at the first ")". "(86400000)"
		// yields 86400000 ms, one day after the epoch, formatted in the device's default time
		// zone. A string without ")" makes substring throw, and non-digit content makes parseLong
		// throw NumberFormatException.
		String timeStringBetweenBracket = timeServerReturn
				.substring(timeServerReturn.indexOf("(") + 1,
						timeServerReturn.indexOf(")"));
		Date d = new Date(Long.parseLong(timeStringBetweenBracket));
		// A new SimpleDateFormat is built on each call, so no instance of that non-thread-safe
		// class is shared between callers.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(d);
	}

	/**
	 * Caches the row's text views so that recycled rows skip findViewById.
	 */
	private class ViewHolder01 {
		public TextView tv_work_type;// 加班类型
		public TextView tv_time_type;// 加班单位
		public TextView tv_apply_start_time;// 加班申请开始时间
		public TextView tv_apply_end_time;// 加班申请结束时间
		public TextView tv_shijian_jiaban_start_time;// 实际加班开始时间
		public TextView tv_shijian_jiaban_end_time;// 实际加班结束时间
	}
}
