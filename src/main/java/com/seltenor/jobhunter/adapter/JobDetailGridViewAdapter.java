/*
 * Grid adapter in which each cell shows one welfare string from the constructor's list, held by
 * reference and read without a null check.
 */
package com.seltenor.jobhunter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltenor.jobjunter.comm.BaseViewHolder;
import com.seltenor.seltenor.R;

import java.util.List;

/**
 * 职位详情福利待遇gridview Adapter，每格一个福利名称（如“五险一金”）
 */
public class JobDetailGridViewAdapter extends BaseAdapter {
	public Context mContext;
	public List<String> welfares;// 福利待遇描述

	public JobDetailGridViewAdapter(Context context, List<String> welfares) {
		mContext = context;
		this.welfares = welfares;
	}

	@Override
	public int getCount() {
		// The cell count equals the list size; an empty list shows an empty grid.
		return welfares.size();
	}

	@Override
	public Object getItem(int position) {
		return welfares.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no recycled cell exists; the text is reset on every call, so
			// reused cells never show a stale welfare.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_job_detail_grid, parent, false);
		}
		TextView tv_welfare = BaseViewHolder.get(convertView, R.id.tv_welfare);
		tv_welfare.setText(welfares.get(position));
		return convertView;
	}
}
