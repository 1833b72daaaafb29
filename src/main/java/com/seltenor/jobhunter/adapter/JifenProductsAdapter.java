/*
 * Fills a grid of exchangeable products. setData stores a ProductBean list and redraws, and
 * getView inflates or recycles an item view, keeps its child views in a holder, and copies the
 * product's name, counts and required points into text views. Each product image is loaded through
 * the shared ImageLoader with the application's default display options. A static listener fades
 * an image in only the first time its URI finishes loading in the process.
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
import com.seltenor.jobhunter.bean.ProductBean;
import com.seltenor.seltenor.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class JifenProductsAdapter extends BaseAdapter{
	private Context context;
	private List<ProductBean> ProductList;
	/**
	 * Each adapter has its own listener, but the URI list it checks is static, so the fade-in
	 * history is shared by all adapters.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public JifenProductsAdapter(Context context){
		this.context = context;
		options = Myapplication.getDisplayDefaultOption();
	}
	
	/**
	 * Only the reference is stored, and getCount dereferences it, so a list must be set before the
	 * grid asks for items.
	 */
	public void setData(List<ProductBean> ProductList) {
		this.ProductList = ProductList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ProductList.size();
	}

	@Override
	public Object getItem(int position) {
		return ProductList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder01 holder;
		if (convertView == null) {
			// The context is cast to Activity to get its inflater, so the adapter must be built
			// with an Activity. Passing the parent with attachToRoot false gives the item the
			// grid's layout params without adding it to the parent here.
			convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.seltenor_activity_my_jifen_gridview_item, parent, false);
			holder = new ViewHolder01();
			holder.product_name = (TextView) convertView.findViewById(R.id.product_name);
			holder.shuliang = (TextView) convertView.findViewById(R.id.shuliang);
			holder.yiduihuan_shuliang = (TextView) convertView.findViewById(R.id.yiduihuan_shuliang);
			holder.need_jifen = (TextView) convertView.findViewById(R.id.need_jifen);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			// Keeping the holder in the tag lets recycled views skip the findViewById lookups in
			// the else branch.
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder01) convertView.getTag();
		}
		
		if(ProductList != null && ProductList.size() > 0){
			holder.product_name.setText(ProductList.get(position).getName());
			holder.shuliang.setText(ProductList.get(position).getOrginalCount());
			holder.yiduihuan_shuliang.setText(ProductList.get(position).getExchangedCount());
			holder.need_jifen.setText(ProductList.get(position).getExchangePoint());
			imageLoader.displayImage(ProductList.get(position).getImage(),holder.img,options,animateFirstListener);	//赋值图片
		}
		
		return convertView;
	}
	
	private class ViewHolder01 {
		public ImageView img;  
		public TextView product_name;
		public TextView shuliang;
		public TextView yiduihuan_shuliang;
		public TextView need_jifen;
	}
	
	private static class AnimateFirstDisplayListener extends
	SimpleImageLoadingListener {

static final List<String> displayedImages = Collections
		.synchronizedList(new LinkedList<String>());

@Override
public void onLoadingComplete(String imageUri, View view,
		Bitmap loadedImage) {
	if (loadedImage != null) {
		ImageView imageView = (ImageView) view;
		// Membership is checked by URI string, so the same image loaded again in another cell or
		// after scrolling back appears without animation. A null bitmap records nothing, so a
		// failed load can still fade in on a later success.
		boolean firstDisplay = !displayedImages.contains(imageUri);
		if (firstDisplay) {
			FadeInBitmapDisplayer.animate(imageView, 500);
			displayedImages.add(imageUri);
		}
	}
}
}
	
}
