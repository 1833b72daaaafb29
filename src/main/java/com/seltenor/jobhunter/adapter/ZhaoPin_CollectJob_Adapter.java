/*
 * Lists collected job postings using the same row layout as the home page list. It binds the
 * company image, name, registration count, salary, title, area text and up to three welfare tags,
 * but it never looks up the award marker. setData installs the list and redraws. getView reuses
 * rows through a tagged holder, and images go through the shared ImageLoader. A static listener
 * fades each URL in on its first completed load.
 */
package com.seltenor.jobhunter.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenor.jobhunter.application.Myapplication;
import com.seltenor.jobhunter.bean.ZhaoPinInfoBean;
import com.seltenor.seltenor.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ZhaoPin_CollectJob_Adapter extends BaseAdapter {


	private Context context;
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private List<ZhaoPinInfoBean>data;

	public ZhaoPin_CollectJob_Adapter(Context context){
		this.context = context;
		
		// Every row is drawn with the application singleton's default display options.
		options = Myapplication.getInstance().getDisplayDefaultOption();
		
	}

	
	/**
	 * Call this before the list is displayed, because data starts out null and getCount reads its
	 * size. The call swaps the list and notifies the view.
	 */
	public void setData(List<ZhaoPinInfoBean>data){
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder01 h = null;
		if (convertView == null) {
			// Casting the context to Activity means the adapter must be built with an Activity.
			convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.seltenor_homepage_listview_item, parent, false);
			h = new ViewHolder01();
			
			// Here the company image is held as a plain ImageView, so the holder needs nothing
			// beyond the ImageView type.
			h.company_image = (ImageView) convertView.findViewById(R.id.company_image);
			h.company_name = (TextView) convertView.findViewById(R.id.company_name);
			h.isbaomingnumber = (TextView) convertView.findViewById(R.id.isbaomingnumber);
			h.salary = (TextView) convertView.findViewById(R.id.salary);
			h.zhiwei = (TextView) convertView.findViewById(R.id.zhiwei);

			h.treamnet_01 = (TextView) convertView.findViewById(R.id.treamnet_01);
			h.treamnet_02 = (TextView) convertView.findViewById(R.id.treamnet_02);
			h.treamnet_03 = (TextView) convertView.findViewById(R.id.treamnet_03);

			h.area = (TextView) convertView.findViewById(R.id.area);
			h.yuan_yue = (TextView) convertView.findViewById(R.id.yuan_yue);
			// The tag keeps the holder with the row, so a recycled row skips these lookups.
			convertView.setTag(h);
		} else {
			h = (ViewHolder01) convertView.getTag();
		}
		
		if(data != null && data.size() > 0){
			
			h.company_name.setText(data.get(position).getEnterpriseName());
			// A null registration count displays as "0".
			if(data.get(position).getRegisteredNumber() == null){
				h.isbaomingnumber.setText("0");
			}else{
				h.isbaomingnumber.setText(data.get(position).getRegisteredNumber());
			}

			// The salary text depends on which bounds are present. With neither, yuan_yue is
			// hidden and the fixed text 面议 is shown. With one, that value is shown alone. With
			// both, they are joined, so "2000" and "4000" give "2000~4000".
			if(data.get(position).getSalaryFrom() == null && data.get(position).getSalaryTo() == null){

				h.yuan_yue.setVisibility(View.GONE);
				h.salary.setText("面议");
			}else if(data.get(position).getSalaryFrom() == null && data.get(position).getSalaryTo() != null){

				h.yuan_yue.setVisibility(View.VISIBLE);
				h.salary.setText(data.get(position).getSalaryTo());
			}else if(data.get(position).getSalaryFrom() != null && data.get(position).getSalaryTo() == null){

				h.yuan_yue.setVisibility(View.VISIBLE);
				h.salary.setText(data.get(position).getSalaryFrom());
			}else{

				h.yuan_yue.setVisibility(View.VISIBLE);
				h.salary.setText(data.get(position).getSalaryFrom()+"~"+data.get(position).getSalaryTo());
			}
			
			h.zhiwei.setText(data.get(position).getTitle());
			// The area comes from a single description field here, not from a city and district
			// pair.
			h.area.setText(data.get(position).getAreaDescription());
			h.area.setVisibility(View.VISIBLE);
			List<String> treatmentArray = data.get(position).getWelfareDescription();
			// The tags are reset to visible because a recycled row may carry hidden tags from its
			// previous bean. Each branch below then hides what this bean leaves unused.
			h.treamnet_01.setVisibility(View.VISIBLE);
			h.treamnet_02.setVisibility(View.VISIBLE);
			h.treamnet_03.setVisibility(View.VISIBLE);
			// One entry shows only the first tag, two entries show the first two, and three or
			// more show the first three. The unused tags become INVISIBLE so the row keeps its
			// layout.
			if(treatmentArray.size() == 1){
				h.treamnet_01.setText(treatmentArray.get(0));
				h.treamnet_02.setVisibility(View.INVISIBLE);
				h.treamnet_03.setVisibility(View.INVISIBLE);
			}else if(treatmentArray.size() == 2){
				h.treamnet_01.setText(treatmentArray.get(0));
				h.treamnet_02.setText(treatmentArray.get(1));
				h.treamnet_03.setVisibility(View.INVISIBLE);
			}else if(treatmentArray.size() >= 3){
				h.treamnet_01.setText(treatmentArray.get(0));
				h.treamnet_02.setText(treatmentArray.get(1));
				h.treamnet_03.setText(treatmentArray.get(2));
			}else{
				// Only an empty welfare list reaches this branch, and all three tags are hidden.
				h.treamnet_01.setVisibility(View.INVISIBLE);
				h.treamnet_02.setVisibility(View.INVISIBLE);
				h.treamnet_03.setVisibility(View.INVISIBLE);
			}
			// The load is asynchronous, and the listener receives the completed bitmap.
			imageLoader.displayImage(data.get(position).getImagePath(),h.company_image,options,animateFirstListener);
		}
		
		return convertView;
	}
	
	private class ViewHolder01 {
		public ImageView company_image;
		public TextView company_name;
		public TextView isbaomingnumber;
		public TextView salary;
		public TextView zhiwei;

		public TextView treamnet_01;
		public TextView treamnet_02;
		public TextView treamnet_03;

		public TextView area;
		public TextView yuan_yue;
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Because the list is static, every instance of this adapter shares the set of already
		 * shown URLs. The synchronized wrapper permits access from several threads.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Only a URL not yet recorded fades in over 500 ms, and it is recorded right
				// after, so repeat loads appear at once.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
