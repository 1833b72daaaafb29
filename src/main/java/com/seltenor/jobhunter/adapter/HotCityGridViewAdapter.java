/*
 * Supplies the hot-city grid with one text cell per AreaCity, showing its name. setData replaces
 * the list and refreshes the grid. getCount reads hotCityData directly, so data must be set before
 * the grid draws.
 */
package com.seltenor.jobhunter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltenor.jobjunter.comm.BaseViewHolder;
import com.seltenor.seltenor.R;
import com.seltenor.sqlite.constants.bean.AreaCity;

import java.util.List;

/**
 * 热门城市gridview Adapter
 *
 */

public class HotCityGridViewAdapter extends BaseAdapter {
    public Context mContext;
    public List<AreaCity> hotCityData;// 热门城市的数据

    public HotCityGridViewAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<AreaCity> data) {
        hotCityData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return hotCityData.size();
    }

    @Override
    public Object getItem(int position) {
        return hotCityData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id, so ids change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A cell is inflated only when no recycled view is offered.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.seltenor_activity_hotcity_grid_item, parent, false);
        }
        // The TextView is fetched by id within the cell through BaseViewHolder.
        TextView tv = BaseViewHolder.get(convertView, R.id.tv);
        tv.setText(hotCityData.get(position).getName());
        return convertView;
    }
}
