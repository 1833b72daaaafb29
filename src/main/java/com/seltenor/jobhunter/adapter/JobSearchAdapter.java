/*
 * Shows job search results as rows with company, sign-up count, salary range, title, location,
 * status badges, up to three welfare tags, and a checkbox image for picking jobs. setData stores
 * the list and resets a per-position selection map to false before redrawing. Tapping a checkbox
 * flips that position's entry and its drawable. Jobs both signed up for and collected get a
 * disabled checkbox, while the rest show their stored selection, so the public static map holds
 * the selection by row index.
 */
package com.seltenor.jobhunter.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenor.jobhunter.bean.ZhaoPinInfoBean;
import com.seltenor.seltenor.R;

import java.util.HashMap;
import java.util.List;

/**
 * @desc: 职位搜索ListView Adapter
 */
public class JobSearchAdapter extends BaseAdapter  {

	private List<ZhaoPinInfoBean> data;
	private Context context;
	/**
	 * Static, so every adapter shares one map and each constructor call replaces it. Keys are list
	 * positions, not job ids, so loading a new list resets every choice.
	 */
	public static HashMap<Integer, Boolean> isSelected;
	
	public void setData(List<ZhaoPinInfoBean> data) {
		this.data = data;
		initDate();
		notifyDataSetChanged();
	}

	@SuppressLint("UseSparseArrays")
	public JobSearchAdapter(Context context) {
		this.context = context;
		isSelected = new HashMap<Integer, Boolean>();  
	}
	
	/**
	 * Clears the map and then puts false for each index from 0 to size-1. E.g. a list of 4 jobs
	 * leaves keys 0 to 3, all false, with no stale keys from a longer earlier list.
	 */
	private void initDate() {
		isSelected.clear();  
        for (int i = 0; i < data.size(); i++) {  
            isSelected.put(i, false);
        }  
	}
	
	@Override
	public int getCount() {
		// data is set only by setData, so setData must be called before the list view asks for a
		// count.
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder01 holder;
		if (convertView == null) {
			// The context is cast to Activity for its inflater, so the adapter must be built with
			// an Activity.
			convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.seltenor_activity_jobsearch_listview_item, parent, false);
			holder = new ViewHolder01();
			holder.checkbox_img = (ImageView) convertView.findViewById(R.id.checkbox_img);
			holder.company_name = (TextView) convertView.findViewById(R.id.company_name);
			holder.yibaoming_number = (TextView) convertView.findViewById(R.id.yibaoming_number);
			holder.salary_area = (TextView) convertView.findViewById(R.id.salary_area);
			holder.zhiwei = (TextView) convertView.findViewById(R.id.zhiwei);
			holder.city = (TextView) convertView.findViewById(R.id.city);
			holder.is_collect = (TextView) convertView.findViewById(R.id.is_collect);
			holder.is_apply = (TextView) convertView.findViewById(R.id.is_apply);
			holder.yuan_yue = (TextView) convertView.findViewById(R.id.yuan_yue);
			holder.img_award = (ImageView) convertView.findViewById(R.id.img_award);//职位面议悬赏
			holder.treamnet_01 = (TextView) convertView.findViewById(R.id.treamnet_01);
			holder.treamnet_02 = (TextView) convertView.findViewById(R.id.treamnet_02);
			holder.treamnet_03 = (TextView) convertView.findViewById(R.id.treamnet_03);
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder01) convertView.getTag();
		}
		
		holder.company_name.setText(data.get(position).getEnterpriseName());				//公司
		// A null count shows 0 rather than the text "null" that concatenation would give.
		if(data.get(position).getRegisteredNumber() == null){
			holder.yibaoming_number.setText("已报名0人");		//已报名人数
		}else{
			holder.yibaoming_number.setText("已报名"+data.get(position).getRegisteredNumber()+"人");		//已报名人数
		}	
		
		// The salary text depends on which bounds exist. With neither, the negotiable label is
		// shown and the unit is hidden. With one, that bound is shown alone. With both, the text
		// is from~to, e.g. 5000 and 8000 show "5000~8000".
		if(data.get(position).getSalaryFrom() == null && data.get(position).getSalaryTo() == null){
			holder.yuan_yue.setVisibility(View.GONE);
			holder.salary_area.setText("面议");					//薪资范围
		}else if(data.get(position).getSalaryFrom() == null && data.get(position).getSalaryTo() != null){
			holder.yuan_yue.setVisibility(View.VISIBLE);
			holder.salary_area.setText(data.get(position).getSalaryTo());					//薪资范围
		}else if(data.get(position).getSalaryFrom() != null && data.get(position).getSalaryTo() == null){
			holder.yuan_yue.setVisibility(View.VISIBLE);
			holder.salary_area.setText(data.get(position).getSalaryFrom());					//薪资范围
		}else{
			holder.yuan_yue.setVisibility(View.VISIBLE);
			holder.salary_area.setText(data.get(position).getSalaryFrom()+"~"+data.get(position).getSalaryTo());					//薪资范围
		}
		
		// Only "1" and "0" change the reward icon. Any other value keeps whatever visibility the
		// recycled view had.
		if("1".equals(data.get(position).getIsAgencyFee())){	//职位是否悬赏了  0:否, 1:是
			holder.img_award.setVisibility(View.VISIBLE);
		}else if("0".equals(data.get(position).getIsAgencyFee())){
			holder.img_award.setVisibility(View.GONE);
		}
		holder.zhiwei.setText(data.get(position).getTitle());							//职位
		holder.city.setText(data.get(position).getCityDescription()+"-"+data.get(position).getDistrictDescription());							//城市	
		
		// A final copy so the anonymous listener can reach this row's views.
		final ViewHolder01 holder1 = holder;
		
		holder.checkbox_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Toggles the stored flag for this position and sets the drawable to match.
				 // Unboxing relies on initDate having put a key for every index of the current
				 // list. Disabled checkboxes do not receive this click.
				 if (isSelected.get(position)) {  
			            isSelected.put(position, false);  
			            if(isSelected.get(position)){
	            			 holder1.checkbox_img.setBackgroundResource(R.drawable.jobsearch_checkbox_selected);
	            		}else {
	            			 holder1.checkbox_img.setBackgroundResource(R.drawable.jobsearch_checkbox_unselect);
	            		}
			        } else {  
			            isSelected.put(position, true);  
			            if(isSelected.get(position)){
	            			holder1.checkbox_img.setBackgroundResource(R.drawable.jobsearch_checkbox_selected);
	            		}else {
	            			holder1.checkbox_img.setBackgroundResource(R.drawable.jobsearch_checkbox_unselect);
	            		}
			        }  
			}
		});
		
		/*
		 * 判断该职位是否报职 或 收藏了
		 * true:已报名  false:未报名
		 * true:已收藏  false:未收藏
		 */
		
		//已报名，已收藏
		if(data.get(position).getIsSignUp().equals("true") && data.get(position).getIsCollectioned().equals("true")){
			// Rows already signed up for and collected cannot be picked, so they get a distinct
			// drawable and a disabled view.
			holder.checkbox_img.setBackgroundResource(R.drawable.jobsearch_chekbox_unoperation);
			holder.checkbox_img.setEnabled(false);
			holder.is_collect.setVisibility(View.VISIBLE);
			holder.is_apply.setVisibility(View.VISIBLE);
		}
		//未同时报名和收藏
		else{
			// Re-enabling is needed because a recycled row may come from a disabled, fully
			// operated job. The checkbox shows the stored selection of this position.
			holder.checkbox_img.setBackgroundResource(Boolean.TRUE.equals(isSelected.get(position)) ? R.drawable.jobsearch_checkbox_selected : R.drawable.jobsearch_checkbox_unselect);
			holder.checkbox_img.setEnabled(true);
			if(data.get(position).getIsSignUp().equals("false") && data.get(position).getIsCollectioned().equals("true")){		//已收藏
				holder.is_collect.setVisibility(View.VISIBLE);
				holder.is_apply.setVisibility(View.GONE);
			}else if(data.get(position).getIsSignUp().equals("true") && data.get(position).getIsCollectioned().equals("false")){	//已报名
				holder.is_collect.setVisibility(View.GONE);
				holder.is_apply.setVisibility(View.VISIBLE);
			}else if(data.get(position).getIsSignUp().equals("false") && data.get(position).getIsCollectioned().equals("false")){	//未报名，未收藏
				// INVISIBLE rather than GONE keeps the badges' space, so the row layout does not
				// shift.
				holder.is_collect.setVisibility(View.INVISIBLE);
				holder.is_apply.setVisibility(View.INVISIBLE);
			}
		} 
		
		List<String> treatmentArray = data.get(position).getWelfareDescription();		//公司福利
		// All three tags are made visible first because a recycled row may have hidden some. The
		// branches below then hide the unused ones.
		holder.treamnet_01.setVisibility(View.VISIBLE);
		holder.treamnet_02.setVisibility(View.VISIBLE);
		holder.treamnet_03.setVisibility(View.VISIBLE);
		
		if(treatmentArray.size() == 1){
			holder.treamnet_01.setText(treatmentArray.get(0));
			holder.treamnet_02.setVisibility(View.INVISIBLE);
			holder.treamnet_03.setVisibility(View.INVISIBLE);
		}else if(treatmentArray.size() == 2){
			holder.treamnet_01.setText(treatmentArray.get(0));
			holder.treamnet_02.setText(treatmentArray.get(1));
			holder.treamnet_03.setVisibility(View.INVISIBLE);
		}else if(treatmentArray.size() >= 3){
			holder.treamnet_01.setText(treatmentArray.get(0));
			holder.treamnet_02.setText(treatmentArray.get(1));
			holder.treamnet_03.setText(treatmentArray.get(2));
		}else{
			holder.treamnet_01.setVisibility(View.INVISIBLE);
			holder.treamnet_02.setVisibility(View.INVISIBLE);
			holder.treamnet_03.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	private class ViewHolder01 {
		public TextView company_name;
		public TextView yibaoming_number;
		public TextView salary_area;
		public TextView zhiwei;
		public TextView city;
		public TextView is_collect;
		private TextView is_apply; 
		public TextView yuan_yue;
		public ImageView img_award;
		public TextView treamnet_01;
		public TextView treamnet_02;
		public TextView treamnet_03;
		public ImageView checkbox_img;
	}

	
}
