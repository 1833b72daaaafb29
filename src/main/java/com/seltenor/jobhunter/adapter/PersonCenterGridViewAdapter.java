/*
 * Builds the personal-center grid from two resource arrays, icon ids read once in the constructor
 * and labels, with one cell per label. Three cells also show an extra value line from strings
 * passed to the constructor.
 */
package com.seltenor.jobhunter.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenor.jobjunter.comm.BaseViewHolder;
import com.seltenor.seltenor.R;

public class PersonCenterGridViewAdapter extends BaseAdapter {
	public Context mContext;
	public String[] img_text;
	public int[] imgs;
	private String jiangjin;
	private String jifen;
	private String inviteCode;

	public PersonCenterGridViewAdapter(Context mContext, String jiangjin,
			String jifen, String inviteCode) {
		super();
		this.mContext = mContext;

		// Each icon entry is resolved to its resource id, with 0 where an entry is not a resource;
		// the typed array is recycled as soon as the ids are copied.
		TypedArray ar = mContext.getResources().obtainTypedArray(
				R.array.personcenter_grid_imgs);
		int len = ar.length();
		imgs = new int[len];
		for (int i = 0; i < len; i++)
			imgs[i] = ar.getResourceId(i, 0);
		ar.recycle();

		img_text = new String[len];
		img_text = mContext.getResources().getStringArray(
				R.array.personcenter_grid_texts);
		this.jiangjin = jiangjin;
		this.jifen = jifen;
		this.inviteCode = inviteCode;
	}

	@Override
	public int getCount() {
		// The label count sets the cell count, so the icon array must have at least as many
		// entries or imgs[position] throws.
		return img_text.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.seltenor_personcenter_gridview_item, parent,false);
		}
		TextView tv = BaseViewHolder.get(convertView, R.id.tv_item);
		TextView tv1 = BaseViewHolder.get(convertView, R.id.tv_item1);
		ImageView iv = BaseViewHolder.get(convertView, R.id.iv_item);
		// Positions 6, 7 and 8 show bonus, points and invite code
		if (position == 6 || position == 7 || position == 8) {

			tv1.setVisibility(View.VISIBLE);
			if (position == 6) {
				tv1.setText("￥" + jiangjin);
			} else if (position == 7) {
				tv1.setText(jifen);
			} else if (position == 8) {
				tv1.setText(inviteCode);
			}
		} else {
			// INVISIBLE rather than GONE keeps the extra line's space, and resetting it here hides
			// a value left in a recycled cell.
			tv1.setVisibility(View.INVISIBLE);
		}
		iv.setBackgroundResource(imgs[position]);
		tv.setText(img_text[position]);
		return convertView;
	}
}
