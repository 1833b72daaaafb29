/*
 * Binds part-time job sign-up records into list rows showing the job name, the applicant's name
 * and the applicant's phone number. setData replaces the list and redraws it. getView inflates the
 * row layout only for new views, keeps the three text views in a holder set as the view's tag, and
 * fills them from the record at the given position. The context must be an Activity for its layout
 * inflater.
 */
package com.seltenor.jobhunter.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltenor.jobhunter.bean.PartTimeRegistrationDataBean;
import com.seltenor.seltenor.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class JianzhiBaomingListItemAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Must be supplied through setData before the list asks for rows, since getCount reads it
	 * without a null check.
	 */
	private List<PartTimeRegistrationDataBean> data;

	public void setData(List<PartTimeRegistrationDataBean> data) {
		this.data = data;
		notifyDataSetChanged();

	}

	public JianzhiBaomingListItemAdapter(Context context) {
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
		// Only fresh rows are inflated. Recycled rows come back with their holder already in the
		// tag.
		if (convertView == null) {
			view = ((Activity) context).getLayoutInflater().inflate(
					R.layout.seltenor_jianzhi_baoming_list_item, parent, false);
			holder = new ViewHolder01();
			holder.tv_jianzhi_name = (TextView) view
					.findViewById(R.id.tv_jianzhi_name);
			holder.tv_jianzhi_baoming_person = (TextView) view
					.findViewById(R.id.tv_jianzhi_baoming_person);
			holder.tv_jianzhi_baoming_person_dianhua = (TextView) view
					.findViewById(R.id.tv_jianzhi_baoming_person_dianhua);

			view.setTag(holder);
		} else {
			holder = (ViewHolder01) view.getTag();
		}
		// Indexing by position is in range because getCount reports this same list's size.
		if (null != data && data.size() > 0) {
			// 工作名称
			if (data.get(position).getPartTimeName() != null) {
				holder.tv_jianzhi_name.setText(data.get(position).getPartTimeName());
			}

			// 报名者姓名
			if (data.get(position).getMemberName() != null) {
				holder.tv_jianzhi_baoming_person.setText(data.get(position)
						.getMemberName());
			}
			// 报名者手机号码
			if (data.get(position).getMobileNumber() != null) {
				holder.tv_jianzhi_baoming_person_dianhua.setText(data.get(
						position).getMobileNumber());
			}

		}
		return view;
	}

	// 取出括号中的毫秒数并格式化为 yyyy-MM-dd HH:mm
	@SuppressLint("SimpleDateFormat")
	public String dealServerReturnTime(String timeServerReturn) {
		// Reads the text between the first "(" and the first ")" as epoch milliseconds and formats
		// it in the default time zone. A missing ")" makes substring throw, non-numeric text makes
		// parseLong throw, and a null argument throws before any parsing.
		String timeStringBetweenBracket = timeServerReturn
				.substring(timeServerReturn.indexOf("(") + 1,
						timeServerReturn.indexOf(")"));
		Date d = new Date(Long.parseLong(timeStringBetweenBracket));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(d);
	}

	/**
	 * Holds the three text views, stored as the row's tag so that recycled rows skip the lookups.
	 */
	private class ViewHolder01 {
		public TextView tv_jianzhi_name;
		public TextView tv_jianzhi_baoming_person;
		public TextView tv_jianzhi_baoming_person_dianhua;
	}
}
