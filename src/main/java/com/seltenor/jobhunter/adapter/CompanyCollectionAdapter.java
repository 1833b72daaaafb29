/*
 * Lists followed companies, each row showing a short name, an address and a logo loaded
 * asynchronously through the shared ImageLoader. The constructor takes the app's default display
 * options, and setData swaps in a new list and refreshes. getView reuses rows through a
 * ViewHolder01 kept in each view's tag. A logo fades in only the first time its URI finishes
 * loading during the process lifetime.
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
import com.seltenor.jobhunter.bean.EnterpriseFocusBean;
import com.seltenor.seltenor.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 企业关注adapter
 */
public class CompanyCollectionAdapter extends BaseAdapter {
	private Context context;
	private List<EnterpriseFocusBean> data;
	
	public CompanyCollectionAdapter(Context context) {
		this.context = context;
		// options must exist before the first getView, which passes them to displayImage.
		options = Myapplication.getDisplayDefaultOption();
	}
	public void setData(List<EnterpriseFocusBean> data){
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
		ViewHolder01 holder = null;
		if (convertView == null) {
			// The context is cast to Activity to reach its inflater, so this adapter must be built
			// with an Activity.
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.seltenor_activity_company_collection_listview_item,
					parent, false);
			holder = new ViewHolder01();
			holder.company_image = (ImageView) convertView
					.findViewById(R.id.company_image);
			holder.company_name = (TextView) convertView
					.findViewById(R.id.company_name);
			holder.area = (TextView) convertView.findViewById(R.id.area);
			// Storing the holder in the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder01) convertView.getTag();
		}
		// Rows are filled only while data holds items.
		if(data!=null&&data.size()>0){
			holder.company_name.setText(data.get(position).getShortName());
			holder.area.setText(data.get(position).getAddress());
			// The load runs asynchronously; the listener decides on completion whether to fade the
			// bitmap in.
			imageLoader.displayImage(data.get(position).getEnterpriseImage(), holder.company_image, options, animateFirstListener);
		}

		return convertView;
	}

	/**
	 * Holds the three child views of one row so a recycled row can be refilled directly.
	 */
	private class ViewHolder01 {
		public ImageView company_image;
		public TextView company_name;
		public TextView area;
	}

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * The static, synchronized URI list is shared by every instance of this adapter class and is
     * never cleared, so it grows by one entry per distinct logo that loads.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // The fade lasts 500 ms and happens once per URI.
                    FadeInBitmapDisplayer.animate(imageView, 500); 
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
