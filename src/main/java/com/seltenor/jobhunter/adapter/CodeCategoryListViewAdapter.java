/*
 * Adapter that renders each CodeCategory as one text row showing its code description. The list
 * arrives only through setData, never through the constructor.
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
import com.seltenor.sqlite.constants.bean.CodeCategory;

import java.util.List;

/**
 * 代码类目listview Adapter（民族、学历、福利、职位类型等）
 * 与地区列表用同一种行布局，同一个选择界面里看起来一致。
 */
public class CodeCategoryListViewAdapter extends BaseAdapter {
	public Context mContext;
	public List<CodeCategory> categories;// 代码类目数据

	public CodeCategoryListViewAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Must be called before the list asks for its size, since getCount reads the list with no null
	 * check.
	 */
	public void setData(List<CodeCategory> data) {
		categories = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Throws if called before setData has supplied a list.
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row position doubles as the id, so ids change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no recycled row is offered; passing parent with false applies the
			// row's layout params without attaching the view twice.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.seltenor_activity_areacity_listview_item, parent, false);
		}
		TextView tv = BaseViewHolder.get(convertView, R.id.tv);
		// The text is set on every call, so a recycled row never keeps the previous category.
		tv.setText(categories.get(position).getCodeDescription());
		return convertView;
	}
}
