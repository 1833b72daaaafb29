/*
 * Fills the reward list on a job's detail screen, with each row showing one AgencyFee's days value
 * and its male and female fees in three text views. setData replaces the list and refreshes the
 * view. Count and lookups read agencyFeeData directly, so data must be set before the list draws.
 */
package com.seltenor.jobhunter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltenor.jobhunter.bean.AgencyFee;
import com.seltenor.jobjunter.comm.BaseViewHolder;
import com.seltenor.seltenor.R;

import java.util.List;

/**
 * 职位详情奖励listview Adapter
 *
 */

public class JangListViewAdapter extends BaseAdapter {
    public Context mContext;
    public List<AgencyFee> agencyFeeData;// 奖励的数据

    public JangListViewAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<AgencyFee> data) {
        agencyFeeData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return agencyFeeData.size();
    }

    @Override
    public Object getItem(int position) {
        return agencyFeeData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered; otherwise the existing row
            // is refilled.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.seltenor_jobdetail_jiang_listview_item, parent, false);
        }
        TextView day = BaseViewHolder.get(convertView, R.id.day_text);
        TextView male_jiang_text = BaseViewHolder.get(convertView, R.id.male_jiang_text);
        TextView female_jiang_text = BaseViewHolder.get(convertView, R.id.female_jiang_text);

        // The bean values go straight to setText with no formatting, so they appear exactly as the
        // bean holds them.
        day.setText(agencyFeeData.get(position).getDays());
        male_jiang_text.setText(agencyFeeData.get(position).getMaleFee());
        female_jiang_text.setText(agencyFeeData.get(position).getFemaleFee());
        return convertView;
    }
}
