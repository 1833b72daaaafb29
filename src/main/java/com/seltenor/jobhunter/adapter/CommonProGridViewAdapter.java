/*
 * Fills a grid of question categories, where each cell shows a CommonProTypeBean's description and
 * an icon chosen by its code. setData replaces the list and refreshes the grid. Count and item
 * lookups read typeBeans directly, so data must be set before the grid draws.
 */
package com.seltenor.jobhunter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenor.jobhunter.bean.CommonProTypeBean;
import com.seltenor.jobjunter.comm.BaseViewHolder;
import com.seltenor.seltenor.R;

import java.util.List;

/**
 * 常见问题分类gridview Adapter
 *
 */

public class CommonProGridViewAdapter extends BaseAdapter {
    public Context mContext;
    public List<CommonProTypeBean> typeBeans;

    public CommonProGridViewAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<CommonProTypeBean> data) {
    	typeBeans = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return typeBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return typeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled cell is offered.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.seltenor_activity_common_problems_answers_gridview_item, parent, false);
        }
        TextView tv = BaseViewHolder.get(convertView, R.id.tv);
        ImageView img = BaseViewHolder.get(convertView, R.id.img);
        tv.setText(typeBeans.get(position).getCodeDescription());
        // Code "CP0001" gets the function icon and "CP0002" the guide icon. Any other code sets no
        // background, so a recycled cell keeps the icon left by its previous item.
        if("CP0001".equals(typeBeans.get(position).getCode())){
        	img.setBackgroundResource(R.drawable.function);
        }else if("CP0002".equals(typeBeans.get(position).getCode())){
        	img.setBackgroundResource(R.drawable.guide);
        }
        return convertView;
    }
}
