/*
 * Binds points-exchange records into list rows with an image, name, points spent, exchange time
 * and status text. setData replaces the list and redraws it. getView inflates a row when none is
 * recycled, caches its views in a holder stored as the tag, and fills the text fields directly
 * from the record. It then hands the record's image URI to the shared Universal Image Loader,
 * using display options taken from the application. A static listener fades each image in the
 * first time its URI finishes loading and shows it without animation afterwards, so scrolling back
 * to a row does not replay the fade.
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
import com.seltenor.jobhunter.bean.JifenDuihuanRecordBean;
import com.seltenor.seltenor.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class JifenDuihuanRecordsListAdapter extends BaseAdapter {

	private Context context;
	private List<JifenDuihuanRecordBean> data;
	/**
	 * Each adapter gets its own listener, but the set of URIs it remembers is static, so every
	 * instance shares it.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * ImageLoader.getInstance() returns the library's process-wide singleton, shared with every
	 * other user of the loader.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类

	public JifenDuihuanRecordsListAdapter(Context context) {
		this.context = context;

		// The display options are fetched once here and reused for every row's image request.
		options = Myapplication.getDisplayDefaultOption();
	}

	public void setData(List<JifenDuihuanRecordBean> data) {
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
		View view = convertView;
		ViewHolder01 holder;
		// Inflation and view lookups happen only for new rows. Recycled rows recover their holder
		// from the tag.
		if (convertView == null) {
			view = ((Activity) context)
					.getLayoutInflater()
					.inflate(
							R.layout.seltenor_activity_my_jifen_listview_item,
							parent, false);
			holder = new ViewHolder01();
			holder.duihuan_records_img = (ImageView) view
					.findViewById(R.id.duihuan_records_img);
			holder.duihuan_records_name = (TextView) view
					.findViewById(R.id.duihuan_records_name);
			holder.duihuan_records_jifen = (TextView) view
					.findViewById(R.id.duihuan_records_jifen);
			holder.duihuan_records_date = (TextView) view
					.findViewById(R.id.duihuan_records_date);
			holder.duihuan_records_status = (TextView) view
					.findViewById(R.id.duihuan_records_status);
			view.setTag(holder);
		} else {
			holder = (ViewHolder01) view.getTag();
		}
		// Indexing by position stays in range because getCount reports the size of this same list.
		if (null != data && data.size() > 0) {
			holder.duihuan_records_name.setText(data.get(position).getName());

			holder.duihuan_records_jifen.setText(data.get(position).getConsumePoint());
			holder.duihuan_records_date.setText(data.get(position).getExchangeTime());
			holder.duihuan_records_status.setText(data.get(position).getStatusDescription());

			// Loading runs asynchronously. The listener is called with the bitmap when the load
			// completes, which is when the first-display fade is decided.
			imageLoader.displayImage(data.get(position).getImage(),
					holder.duihuan_records_img, options, animateFirstListener); // 显示图片
		}
		return view;
	}

	private class ViewHolder01 {

		public ImageView duihuan_records_img;
		public TextView duihuan_records_name;
		public TextView duihuan_records_jifen;
		public TextView duihuan_records_date;
		public TextView duihuan_records_status;
	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Synchronized because all adapter instances share it and completion callbacks could come
		 * from different threads. Entries are only ever added, one per distinct URI.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {

			// A failed load passes a null bitmap, so nothing is animated or recorded. On the first
			// successful completion for a URI the image fades in over 500 ms and the URI is
			// recorded. Later completions for the same URI are shown without a fade.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
