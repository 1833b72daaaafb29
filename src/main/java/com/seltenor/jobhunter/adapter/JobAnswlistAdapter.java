/*
 * Adapter showing one row per AnswerModel from the list given to the constructor, displaying its
 * getRContent text. The list is held by reference, so later changes to it appear after
 * notifyDataSetChanged.
 */
package com.seltenor.jobhunter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltenor.jobhunter.bean.AnswerModel;
import com.seltenor.jobjunter.comm.BaseViewHolder;
import com.seltenor.seltenor.R;

import java.util.List;

/**
 * 职位问题下的回答列表，每行显示一条回答内容
 */
public class JobAnswlistAdapter extends BaseAdapter {
	public Context mContext;
	public List<AnswerModel> answers;

	public JobAnswlistAdapter(Context context, List<AnswerModel> answers) {
		mContext = context;
		this.answers = answers;
	}

	@Override
	public int getCount() {
		// The list must not be null; nothing here checks it.
		return answers.size();
	}

	@Override
	public Object getItem(int position) {
		return answers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no recycled row exists; the text below is reset on every call.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_job_answer, parent, false);
		}
		TextView tv_answer_content = BaseViewHolder.get(convertView, R.id.tv_answer_content);
		tv_answer_content.setText(answers.get(position).getRContent());
		return convertView;
	}
}
