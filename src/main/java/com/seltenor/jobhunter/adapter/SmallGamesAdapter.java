/*
 * Shows small games in a list, and each row has a rounded image, a title and a description.
 * setData swaps in the list and triggers a redraw. getView reuses recycled rows through a tagged
 * holder and hands each image URL to the shared ImageLoader, using the application's default
 * display options. A static listener fades an image in only the first time its URL finishes
 * loading, and that memory is shared by every instance of this adapter.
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
import com.seltenor.jobhunter.bean.SmallGameBean;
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

public class SmallGamesAdapter extends BaseAdapter{

    private Context context;
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private List<SmallGameBean> data;


    public SmallGamesAdapter(Context context){
        this.context = context;
        // The options come from the application singleton, so every row is drawn with the display
        // settings configured there.
        options = Myapplication.getInstance().getDisplayDefaultOption();
    }

    /**
     * Replaces the list and notifies the view. Call it before the list is shown, because data
     * starts out null and getCount reads its size.
     */
    public void setData(List<SmallGameBean> data){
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
            // The context must be an Activity, since its layout inflater is reached through a
            // cast.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.seltenor_activity_smallgames_item, parent, false);
            h = new ViewHolder01();

            h.game_image = (XCRoundRectImageView) convertView.findViewById(R.id.game_image);
            h.game_name = (TextView) convertView.findViewById(R.id.game_name);
            h.game_decription = (TextView) convertView.findViewById(R.id.game_decription);
            
            // Storing the holder as the tag lets later getView calls on a recycled row skip the
            // findViewById lookups.
            convertView.setTag(h);
        } else {
            h = (ViewHolder01) convertView.getTag();
        }

        if(data != null && data.size() > 0){
            h.game_name.setText(data.get(position).getTitle());
            h.game_decription.setText(data.get(position).getDescribe());
            // displayImage loads the image asynchronously and reports back to animateFirstListener
            // when loading completes.
            imageLoader.displayImage(data.get(position).getImage(),h.game_image,options,animateFirstListener);
        }

        return convertView;
    }

    private class ViewHolder01 {
        public XCRoundRectImageView game_image;
        public TextView game_name;
        public TextView game_decription;
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * The list is static, so the remembered URLs are shared by all instances of this adapter
         * and last as long as the class. The synchronized wrapper lets more than one thread touch
         * the list.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // A URL already in the list is shown without animation, so scrolling back to a row
                // does not replay the 500 ms fade.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
