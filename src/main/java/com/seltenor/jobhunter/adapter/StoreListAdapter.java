/*
 * Shows stores in a list, and each row has an image, a short name, a contact phone number and an
 * address. setData installs the list and triggers a redraw. getView inflates a row only when none
 * is recycled, caches its child views in a tagged holder, and passes the image URL to the shared
 * ImageLoader with the application's default options. A static listener runs a 500 ms fade the
 * first time each image URL finishes loading, and that history is shared by all instances of this
 * adapter.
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
import com.seltenor.jobhunter.bean.StoreBean;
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
 * 关于我们的适配器
 */
public class StoreListAdapter extends BaseAdapter{

    private Context context;

    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private List<StoreBean> data;


    public StoreListAdapter(Context context){
        this.context = context;
        // Every row uses the display options held by the application singleton.
        options = Myapplication.getInstance().getDisplayDefaultOption();
    }

    /**
     * data starts out null, so this must be called before the list asks getCount for a size. The
     * call replaces the list reference and asks the view to rebind.
     */
    public void setData(List<StoreBean> data){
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
            // This cast requires the adapter to be built with an Activity as its context.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.seltenor_activity_about_us_listview_item, parent, false);
            h = new ViewHolder01();

            h.store_img  = (ImageView) convertView.findViewById(R.id.store_img);
            h.store_name = (TextView) convertView.findViewById(R.id.store_name);
            h.contact_phone = (TextView) convertView.findViewById(R.id.contact_phone);
            h.address_text = (TextView) convertView.findViewById(R.id.address_text);

            // The holder is kept as the row's tag, so a recycled row reuses its looked-up views
            // rather than searching the layout again.
            convertView.setTag(h);
        } else {
            h = (ViewHolder01) convertView.getTag();
        }

        // Every field is rebound each time, so a recycled row never keeps text from the store it
        // showed before.
        if(data != null && data.size() > 0){

            h.store_name.setText(data.get(position).getShortName());
            h.contact_phone.setText(data.get(position).getPhoneNumber());
            h.address_text.setText(data.get(position).getAddress());
            // The image loads asynchronously, and animateFirstListener hears when it completes.
            imageLoader.displayImage(data.get(position).getImage(),h.store_img,options,animateFirstListener);
        }

        return convertView;
    }

    private class ViewHolder01 {
        public ImageView store_img;
        public TextView store_name;
        public TextView contact_phone;
        public TextView address_text;
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * This list is static, so every adapter instance sees the same set of URLs that have
         * already been shown. The synchronized wrapper allows access from more than one thread.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // The fade runs only when the URL is not yet in the list, and the URL is added at
                // once, so later loads of the same image appear without animation.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
