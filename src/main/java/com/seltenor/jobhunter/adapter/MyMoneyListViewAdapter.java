/*
 * Shows account entries as list rows with a date, a time and a signed amount taken from each bean.
 * setData swaps the list and asks the view to redraw; getCount and getItem read the list directly,
 * so it must be set before the adapter is used.
 */
package com.seltenor.jobhunter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenor.jobhunter.bean.MemberRunningAccountsBean;
import com.seltenor.jobjunter.comm.BaseViewHolder;
import com.seltenor.seltenor.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyMoneyListViewAdapter extends BaseAdapter {

	
	public Context mContext;
	public List<MemberRunningAccountsBean> memberRunningAccountsBeans;

	public MyMoneyListViewAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	public void setData(List<MemberRunningAccountsBean> memberRunningAccountsBeans) {
		this.memberRunningAccountsBeans = memberRunningAccountsBeans;
		// 更新数据
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return memberRunningAccountsBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return memberRunningAccountsBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.seltenor_activity_my_money_listview_item, parent, false);
		}
		// 找控件
		TextView date = BaseViewHolder.get(convertView, R.id.date);
		TextView time = BaseViewHolder.get(convertView, R.id.time);
		TextView money = BaseViewHolder.get(convertView, R.id.money);
		ImageView view = BaseViewHolder.get(convertView, R.id.img_select);
		// 日期和时间设置
		String dateString = memberRunningAccountsBeans.get(position).getCreatedOn();
		String millisString = dateString.substring(dateString.indexOf("(") + 1,
				dateString.indexOf(")"));
		Date d = new Date(Long.parseLong(millisString));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
		date.setText(sdf.format(d));
		time.setText(sdf1.format(d));
		// 金额设置
		if (memberRunningAccountsBeans.get(position).getFeeType()==null && memberRunningAccountsBeans.get(position).getJobId()==null) {
			money.setText("-"+memberRunningAccountsBeans.get(position).getAmount());
		} else {
			money.setText("+"+memberRunningAccountsBeans.get(position).getAmount());
		}

		return convertView;
	}

}
