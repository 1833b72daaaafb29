/*
 * Feeds a list with one text row per AreaCity, showing the city's name. setData replaces the whole
 * list and tells the view to refresh. getCount reads cityData directly, so setData must be called
 * before the list first draws.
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
 * 地区城市listview Adapter
 *
 */

public class AreaListViewAdapter extends BaseAdapter {
    public Context mContext;
    public List<AreaCity> cityData;// 城市数据

    public AreaListViewAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<AreaCity> data) {
        cityData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cityData.size();
    }

    @Override
    public Object getItem(int position) {
        return cityData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered; otherwise the old row is
            // refilled.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.seltenor_activity_areacity_listview_item, parent, false);
        }
        // The TextView is looked up inside the row by id through BaseViewHolder.
        TextView tv = BaseViewHolder.get(convertView, R.id.tv);
        tv.setText(cityData.get(position).getName());
        return convertView;
    }
}
