/*
 * Shows recommended people in a list with one row per bean. setData stores the list and asks the
 * view to redraw, and getView fills each row with a name, a mobile number and a status image. Rows
 * reuse recycled views, and BaseViewHolder.get looks up each child view inside the row.
 */
package com.seltenor.jobhunter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenor.jobhunter.bean.RecommendPeopleBean;
import com.seltenor.jobjunter.comm.BaseViewHolder;
import com.seltenor.seltenor.R;

import java.util.List;

public class RecommendPeopleListViewAdapter extends BaseAdapter {

	public Context mContext;
	public List<RecommendPeopleBean> rePeopleBeans;
	

	
	public RecommendPeopleListViewAdapter(Context context){
		this.mContext = context;
	}
	

	/**
	 * Replaces the whole list and calls notifyDataSetChanged. It must run before the list first
	 * asks for a count, because rePeopleBeans starts out null and getCount reads its size.
	 */
	public void setData(List<RecommendPeopleBean> rePeopleBeans){
		this.rePeopleBeans = rePeopleBeans;
		notifyDataSetChanged();
	}
 

	@Override
	public int getCount() {
		return rePeopleBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return rePeopleBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when the list has no recycled view to hand back.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.seltenor_activity_my_recommend_people_listview_item, parent, false);
		}
		
		TextView name = BaseViewHolder.get(convertView,R.id.recommend_name);
		TextView phone_number = BaseViewHolder.get(convertView,R.id.phone_number);
		ImageView img_zhuce_or_weizhuce = BaseViewHolder.get(convertView,R.id.img_zhuce_or_weizhuce);
		
		name.setText(rePeopleBeans.get(position).getName());
		phone_number.setText(rePeopleBeans.get(position).getMobileNumber());
		// IS002 and IS003 both map to the same registered drawable, so only IS001 shows the
		// unregistered one.
		String status = rePeopleBeans.get(position).getStatus();
		//未注册
		if("IS001".equals(status)){
			img_zhuce_or_weizhuce.setBackgroundResource(R.drawable.unregistered);
		//已注册
		}else if("IS002".equals(status)){
			img_zhuce_or_weizhuce.setBackgroundResource(R.drawable.registered);
		}else if("IS003".equals(status)){
			img_zhuce_or_weizhuce.setBackgroundResource(R.drawable.registered);
		}
		
		return convertView;
	}

	

}
