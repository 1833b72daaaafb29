/*
 * Shows news groups as list rows, each with a headline (time, title, picture) and a nested list of
 * further items. setData replaces the groups and redraws; getView parses the headline's update
 * time, sets click handlers that open the detail screen with an item id, loads the picture through
 * the shared ImageLoader, and gives the nested list its own NewsItemOfItemAdapter. A static
 * listener fades each picture in the first time its URI finishes loading.
 */
package com.seltenor.jobhunter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltenor.jobhunter.activity.NewsMessageDetailActivity;
import com.seltenor.jobhunter.application.Myapplication;
import com.seltenor.jobhunter.bean.NewsItemBean;
import com.seltenor.jobhunter.view.MyListView;
import com.seltenor.jobjunter.comm.BaseViewHolder;
import com.seltenor.seltenor.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class NewsItemAdapter extends BaseAdapter {

	public Context mContext;

	// 实例化一个imageLoader
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Taken from Myapplication in the constructor and passed to every displayImage call.
	 */
	private DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private List<NewsItemBean> nItemBeans;

	public NewsItemAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		// 初始化options
		options = Myapplication.getDisplayDefaultOption();

	}

	public void setData(List<NewsItemBean> nItemBeans) {
		this.nItemBeans = nItemBeans;
		// 更新数据
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return nItemBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return nItemBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.seltenor_activity_news_item, parent, false);
		}
		// 找控件
		TextView time = BaseViewHolder.get(convertView, R.id.time);
		TextView news_title = BaseViewHolder.get(convertView, R.id.news_title);
		ImageView news_pic = BaseViewHolder.get(convertView, R.id.news_pic);
		RelativeLayout rl_head = BaseViewHolder.get(convertView, R.id.rl_head);
		MyListView item_listview = BaseViewHolder.get(convertView,
				R.id.item_listview);

		if (nItemBeans != null && nItemBeans.size() > 0) {

			// 发布时间设置
			String dateString = nItemBeans.get(position).getHead()
					.getUpdatedOn();
			// The text inside the first parentheses is epoch milliseconds, here shown with the
			// date and hour:minute.
			String millisString = dateString.substring(
					dateString.indexOf("(") + 1, dateString.indexOf(")"));
			Date d = new Date(Long.parseLong(millisString));
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
			time.setText(sdf1.format(d));

			// Listeners are set again on every bind and capture this call's final position, so a
			// recycled row opens the item it now shows rather than the one it showed before.
			rl_head.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							NewsMessageDetailActivity.class);
					Bundle b = new Bundle();
					b.putString("id", nItemBeans.get(position).getHead().getId());
					intent.putExtras(b);
					mContext.startActivity(intent);	
				}
			});

			// position is the outer group and position2 the tapped row of the nested list;
			// together they pick the id from that group's bottom list.
			item_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position2, long id) {
					Intent intent = new Intent(mContext,
							NewsMessageDetailActivity.class);
					Bundle b = new Bundle();
					b.putString("id", nItemBeans.get(position).getBottomList()
							.get(position2).getId());
					intent.putExtras(b);
					mContext.startActivity(intent);	
				
				}
			});

			// 图片设置
			imageLoader.displayImage(nItemBeans.get(position).getHead()
					.getImage(), news_pic, options, animateFirstListener);
			// 标题设置
			news_title.setText(nItemBeans.get(position).getHead().getTitle());

			// A new nested adapter is made per bind; setting it to null when the bottom list is
			// empty stops a recycled row from still showing the previous group's items.
			// getBottomList must not be null here.
			if (nItemBeans.get(position).getBottomList().size() > 0) {
				NewsItemOfItemAdapter newsItemOfItemAdapter = new NewsItemOfItemAdapter(
						mContext, nItemBeans.get(position).getBottomList());
				item_listview.setAdapter(newsItemOfItemAdapter);
			} else {
				item_listview.setAdapter(null);
			}
		}

		return convertView;
	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static, so one record of shown URIs is shared by every NewsItemAdapter instance; it is
		 * separate from the record in NewsItemOfItemAdapter. The synchronized wrapper guards each
		 * single contains or add call.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// A URI fades in over 500 ms only on its first completed load; later loads of it,
				// such as when a row is recycled back into view, show without animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
