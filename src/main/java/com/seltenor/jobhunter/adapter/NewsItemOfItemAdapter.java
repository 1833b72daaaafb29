/*
 * Fills the nested list inside a news row: one row per detail bean with its picture and title. The
 * list is given in the constructor by NewsItemAdapter and can be replaced by setData, which asks
 * the view to redraw. Pictures load through the shared ImageLoader with the application's default
 * options and fade in only on a URI's first completed load.
 */
package com.seltenor.jobhunter.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenor.jobhunter.application.Myapplication;
import com.seltenor.jobhunter.bean.NewsDetailBean;
import com.seltenor.jobjunter.comm.BaseViewHolder;
import com.seltenor.seltenor.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class NewsItemOfItemAdapter extends BaseAdapter {

	public Context mContext;

	// 实例化一个imageLoader
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Held by reference, not copied, so changes the caller makes to the list appear on the next
	 * redraw.
	 */
	private List<NewsDetailBean> newsDetailBean_all;

	public NewsItemOfItemAdapter(Context mContext,
			List<NewsDetailBean> newsDetailBean_all) {
		super();

		this.mContext = mContext;
		this.newsDetailBean_all = newsDetailBean_all;
		// 初始化options
		options = Myapplication.getDisplayDefaultOption();

	}

	public void setData(List<NewsDetailBean> newsDetailBean_all) {
		this.newsDetailBean_all = newsDetailBean_all;
		// 更新数据
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return newsDetailBean_all.size();
	}

	@Override
	public Object getItem(int position) {
		return newsDetailBean_all.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.seltenor_activity_news_item_of_item, parent, false);
		}
		// 找控件
		TextView news_title = BaseViewHolder.get(convertView, R.id.news_title);
		ImageView news_pic = BaseViewHolder.get(convertView, R.id.news_pic);

		// With an empty list nothing is bound and the inflated row is returned unfilled.
		if (newsDetailBean_all != null && newsDetailBean_all.size() > 0) {

			// 图片设置
			imageLoader.displayImage(newsDetailBean_all.get(position).getImage(), news_pic,
					options, animateFirstListener);
			// 标题设置
			news_title.setText(newsDetailBean_all.get(position).getTitle());
		}

		return convertView;
	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static, so every instance of this adapter shares one record of URIs already faded in; it
		 * is kept apart from the record in NewsItemAdapter.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A null bitmap makes no fade and no record, so a later non-null load of that URI
			// still fades in.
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
