/*
 * Shows a list of code categories as grid cells, each with its description and a background that
 * marks whether the category is selected. The list is held as given, and getItem returns the
 * position, not the bean.
 */
package com.seltenor.jobhunter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltenor.jobjunter.comm.BaseViewHolder;
import com.seltenor.seltenor.R;
import com.seltenor.sqlite.constants.bean.CodeCategory;

import java.util.List;

public class PersonnalGridViewAdapter extends BaseAdapter {
	public Context mContext;
	public List<CodeCategory> listacte;

	public PersonnalGridViewAdapter(Context mContext,
			List<CodeCategory> listacte) {
		super();
		this.mContext = mContext;
		this.listacte = listacte;
	}

	@Override
	public int getCount() {
		return listacte.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.seltenor_activity_personal_gridview_item, parent, false);
		}
		TextView tv = BaseViewHolder.get(convertView, R.id.tv);
		RelativeLayout rl_item = BaseViewHolder.get(convertView, R.id.rl_item);
		// Only the exact string "true" picks the selected background; null or any other value gets
		// the default one, and both branches set it so a recycled cell never keeps a stale look.
		if ("true".equals(listacte.get(position).getSelected())) {
			rl_item.setBackgroundResource(R.drawable.seltenor_activity_ware_corners);
		} else {
			rl_item.setBackgroundResource(R.drawable.seltenor_activity_personal_corners);
		}
		tv.setText(listacte.get(position).getCodeDescription());
		return convertView;
	}
}
