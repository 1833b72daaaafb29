/*
 * Shows message beans as list rows: setData replaces the list and tells the attached view to
 * redraw, and getView fills each recycled or new row with title, unread marker, send date and
 * content. The list must be set before the view asks for a count.
 */
package com.seltenor.jobhunter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenor.jobhunter.bean.MessageBean;
import com.seltenor.jobjunter.comm.BaseViewHolder;
import com.seltenor.seltenor.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageListViewAdapter extends BaseAdapter {

	public Context mContext;

	public List<MessageBean> messageBeans;

	public MessageListViewAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	public void setData(List<MessageBean> messageBeans) {
		this.messageBeans = messageBeans;
		// 更新数据
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messageBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return messageBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflation happens only when there is no recycled row, so each field below is set anew on
		// every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.seltenor_maintab_message_fragment_listview_item,
					parent, false);
		}
		// 找控件
		TextView date = BaseViewHolder.get(convertView, R.id.date);
		TextView message_content = BaseViewHolder.get(convertView,
				R.id.message_content);
		TextView title = BaseViewHolder.get(convertView, R.id.title);
		ImageView unread = BaseViewHolder.get(convertView, R.id.unread);
		if (messageBeans != null && messageBeans.size() > 0) {

			title.setText(messageBeans.get(position).getTitle());

			// Only the exact strings "true" and "false" change the marker; any other value keeps
			// the visibility the reused row already had.
			if ("true".equals(messageBeans.get(position).getIsReaded())) {
				unread.setVisibility(View.GONE);
			} else if ("false".equals(messageBeans.get(position).getIsReaded())) {
				unread.setVisibility(View.VISIBLE);
			}

			// 发布日期
			String dateString = messageBeans.get(position).getSendTime();
			// The text between the first "(" and the first ")" is read as epoch milliseconds, so
			// "x(1000)y" yields 1000; a string missing either parenthesis makes substring or
			// parseLong throw.
			String millisString =dateString.substring(
					dateString.indexOf("(") + 1,
					dateString.indexOf(")"));
			Date d = new Date(Long.parseLong(millisString));
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日");
			date.setText(sdf1.format(d));

			message_content.setText(messageBeans.get(position).getContent());

		}

		return convertView;
	}
}
