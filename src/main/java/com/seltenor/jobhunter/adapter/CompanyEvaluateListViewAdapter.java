/*
 * Lists jobs whose companies can be rated, with each row showing the job title, company name and
 * entry date. Each row's button opens CompanyEvaluateFiveStarActivity with that row's id under
 * "eId". setData replaces the list and refreshes the view.
 */
package com.seltenor.jobhunter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.seltenor.jobhunter.activity.CompanyEvaluateFiveStarActivity;
import com.seltenor.jobhunter.bean.CompanyEvaluateBean;
import com.seltenor.jobjunter.comm.BaseViewHolder;
import com.seltenor.seltenor.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 类描述：企业评价adapter
 */
public class CompanyEvaluateListViewAdapter extends BaseAdapter {
	public Context mContext;
	public List<CompanyEvaluateBean> data;
	
	public CompanyEvaluateListViewAdapter(Context context) {
		mContext = context;
	}
	
	public void setData(List<CompanyEvaluateBean> data) {
		this.data = data;		
		notifyDataSetChanged();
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

	@SuppressLint("SimpleDateFormat") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.seltenor_activity_company_evaluate_listview_item, parent, false);
		}
		TextView tx_job_name = BaseViewHolder.get(convertView, R.id.tx_job_name);
		TextView tx_company_name = BaseViewHolder.get(convertView, R.id.tx_company_name);
		TextView tx_entry_time = BaseViewHolder.get(convertView, R.id.tx_entry_time);
		Button evaluate_button = BaseViewHolder.get(convertView, R.id.evaluate_button);
		// Rows are filled only while data holds items.
		if(data!=null&&data.size()>0){
			tx_job_name.setText(data.get(position).getTitle());
			tx_company_name.setText(data.get(position).getEnterptiseName());
			String dateString = data.get(position).getEntryDate();
			// The entry date arrives as text holding milliseconds between parentheses, and the
			// characters between the first "(" and first ")" are parsed. For example,
			// "/Date(123)/" yields "123" and the date 123 ms after the epoch. A string missing
			// either parenthesis makes substring throw.
			String millisString = dateString.substring(dateString.indexOf("(") + 1, dateString.indexOf(")"));
			Date d = new Date(Long.parseLong(millisString));
			// The date is formatted in the device's default time zone as year-month-day.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			tx_entry_time.setText(sdf.format(d));
			// A fresh listener is attached on every bind, replacing the one from the row's earlier
			// item, so a recycled button always acts for the current position.
			evaluate_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, CompanyEvaluateFiveStarActivity.class);
					Bundle b = new Bundle();
					// The id is read when the button is clicked, not when the row is bound, so it
					// comes from whichever list is current at that position.
					b.putString("eId", data.get(position).getId());
					intent.putExtras(b);
					mContext.startActivity(intent);
				}
			});
		}

		return convertView;
	}
}
