/*
 * Shows job postings in a list. Each row has a company image, the company name, a registration
 * count, a salary, a title, a city-district area, up to three welfare tags and an award marker.
 * setData installs the list and triggers a redraw. getView reuses recycled rows through a tagged
 * holder and resets every field it controls from the current bean. The image goes to the shared
 * ImageLoader, and a static listener fades each URL in only on its first load.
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
import com.seltenor.jobhunter.view.XCRoundRectImageView;
import com.seltenor.seltenor.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ZhaoPinAdapter  extends BaseAdapter {

	private Context context;
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private List<ZhaoPinInfoBean> data;

	public ZhaoPinAdapter(Context context){
		this.context = context;
		// The display options come from the application singleton and are shared by every row.
		options = Myapplication.getInstance().getDisplayDefaultOption();
	}

	/**
	 * data starts out null, so this must run before the list first calls getCount. The call
	 * replaces the list and asks the view to rebind.
	 */
	public void setData(List<ZhaoPinInfoBean> data){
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
			// The context must be an Activity, because the inflater is taken from it through a
			// cast.
			convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.seltenor_homepage_listview_item, parent, false);
			h = new ViewHolder01();

			h.company_image = (XCRoundRectImageView) convertView.findViewById(R.id.company_image);
			h.company_name = (TextView) convertView.findViewById(R.id.company_name);
			h.isbaomingnumber = (TextView) convertView.findViewById(R.id.isbaomingnumber);
			h.salary = (TextView) convertView.findViewById(R.id.salary);
			h.zhiwei = (TextView) convertView.findViewById(R.id.zhiwei);

			h.treamnet_01 = (TextView) convertView.findViewById(R.id.treamnet_01);
			h.treamnet_02 = (TextView) convertView.findViewById(R.id.treamnet_02);
			h.treamnet_03 = (TextView) convertView.findViewById(R.id.treamnet_03);

			h.area = (TextView) convertView.findViewById(R.id.area);
			h.yuan_yue = (TextView) convertView.findViewById(R.id.yuan_yue);
			h.img_award1 = (ImageView) convertView.findViewById(R.id.img_award1);
			// With the holder saved as the tag, later calls for a recycled row skip all eleven
			// findViewById lookups.
			convertView.setTag(h);
		} else {
			h = (ViewHolder01) convertView.getTag();
		}

		if(data != null && data.size() > 0){

			h.company_name.setText(data.get(position).getEnterpriseName());
			// A null registration count is shown as "0" rather than left blank.
			if(data.get(position).getRegisteredNumber() == null){
				h.isbaomingnumber.setText("0");
			}else{
				h.isbaomingnumber.setText(data.get(position).getRegisteredNumber());
			}

			// There are four salary cases, depending on which bounds are null. Both null hides
			// yuan_yue and shows the fixed text 面议. Only one bound shows that single value with
			// yuan_yue visible. Both bounds join with a tilde.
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
				// For example, a salary from "3000" and a salary to "5000" display as "3000~5000".
				h.salary.setText(data.get(position).getSalaryFrom()+"~"+data.get(position).getSalaryTo());
			}
			
			// The string "1" shows the award image and "0" hides it with GONE. Any other value
			// makes no change here.
			if("1".equals(data.get(position).getIsAgencyFee())) {
				h.img_award1.setVisibility(View.VISIBLE);
			}else if("0".equals(data.get(position).getIsAgencyFee())){
				h.img_award1.setVisibility(View.GONE);
			}
			
			h.zhiwei.setText(data.get(position).getTitle());
			// The area text joins the city description and the district description with a dash,
			// such as city "A" and district "B" giving "A-B".
			h.area.setText(data.get(position).getCityDescription()+"-"+data.get(position).getDistrictDescription());
			h.area.setVisibility(View.VISIBLE);
			List<String> treatmentArray = data.get(position).getWelfareDescription();
			// All three tags are made visible first, because a recycled row may have hidden some
			// of them. The branches below then hide only the ones this bean does not need.
			h.treamnet_01.setVisibility(View.VISIBLE);
			h.treamnet_02.setVisibility(View.VISIBLE);
			h.treamnet_03.setVisibility(View.VISIBLE);
			// Tags are filled from the front of the list. Two entries fill the first two tags and
			// hide the third, and a list of more than three shows only its first three. INVISIBLE
			// keeps the row's layout spacing steady.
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
				// This branch is reached only for an empty welfare list, and it hides all three
				// tags.
				h.treamnet_01.setVisibility(View.INVISIBLE);
				h.treamnet_02.setVisibility(View.INVISIBLE);
				h.treamnet_03.setVisibility(View.INVISIBLE);
			}
			// The company image loads asynchronously, and animateFirstListener is told when
			// loading completes.
			imageLoader.displayImage(data.get(position).getImagePath(),h.company_image,options,animateFirstListener);
		}

		return convertView;
	}

	private class ViewHolder01 {
		public XCRoundRectImageView company_image;
		public TextView company_name;
		public TextView isbaomingnumber;
		public TextView salary;
		public TextView zhiwei;
		public ImageView img_award1;

		public TextView treamnet_01;
		public TextView treamnet_02;
		public TextView treamnet_03;

		public TextView area;
		public TextView yuan_yue;
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * The list is static, so the shown URLs are shared across all instances of this adapter.
		 * The synchronized wrapper allows calls from more than one thread.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Only a URL seen for the first time gets the 500 ms fade, and it is then
				// recorded, so rows rebound later show the image without animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
