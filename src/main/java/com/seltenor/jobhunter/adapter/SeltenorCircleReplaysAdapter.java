/*
 * Shows replies under a circle post as styled texts. getView reuses a ViewHolder kept in the row's
 * tag, shortens long names, builds either "from:content" or "from回复to:content", and colors the
 * names with one parsed color and the separator, colon and content black by finding each piece's
 * offsets in the built string.
 */
package com.seltenor.jobhunter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltenor.jobhunter.bean.ReplyModel;
import com.seltenor.seltenor.R;

import java.util.List;

public class SeltenorCircleReplaysAdapter extends BaseAdapter {
	private Context mContext;
	private List<ReplyModel> ReplyModels;

	public SeltenorCircleReplaysAdapter(Context mContext,
			List<ReplyModel> ReplyModels) {
		super();
		this.mContext = mContext;
		this.ReplyModels = ReplyModels;
	}

	@Override
	public int getCount() {
		return ReplyModels.size();
	}

	@Override
	public Object getItem(int position) {
		return ReplyModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			// Inflated with no parent, so the root layout parameters from the item file are
			// ignored; the holder is created only here and read back from the tag on reuse.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.seltenor_activity_seltenor_circle_item_replylist_item,
					null);
			vh = new ViewHolder();
			vh.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		String FName = ReplyModels.get(position).getFName();
		String TName = ReplyModels.get(position).getTName();
		String ReplyContent = ReplyModels.get(position).getReplyContent();
		// Long names are shortened to their first three characters plus "**"
		if (FName != null && FName.length() > 0 && FName.length() > 10) {
			FName = FName.substring(0, 3);
			FName = FName + "**";
		}
		if (TName != null && TName.length() > 0 && TName.length() > 10) {
			TName = TName.substring(0, 3);
			TName = TName + "**";
		}
		// Only an empty target name selects the short form; a null one goes to the other branch.
		if ("".equals(TName)) {
			String str = FName + ":" + ReplyContent;
			int fstart = str.indexOf(FName);
			int fend = fstart + FName.length();
			int mhstart = str.indexOf(":");
			int mhend = mhstart + ":".length();
			int reystart = str.indexOf(ReplyContent);
			int reyend = reystart + ReplyContent.length();
			SpannableStringBuilder style = new SpannableStringBuilder(str);
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#255D8B")),
					fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.BLACK), mhstart, mhend,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.BLACK), reystart,
					reyend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			vh.content.setText(style);
		} else {
			String str = FName + "回复" + TName + ":" + ReplyContent;
			// Example: FName "Ann", TName "Bob", ReplyContent "hi" build "Ann回复Bob:hi", giving
			// spans 0–3 for the sender, 3–5 for 回复, 5–8 for the target, 8–9 for the colon and 9–11
			// for the content.
			int fstart = str.indexOf(FName);
			int fend = fstart + FName.length();
			int hfstart = str.indexOf("回复");
			int hfend = hfstart + "回复".length();
			int tstart;
			int tend;

			// When replying to oneself, the target name is the second occurrence
			if (FName.equals(TName)) {
				// With "Ann" replying to "Ann", indexOf would return 0, the sender's span;
				// lastIndexOf returns 5.
				tstart = str.lastIndexOf(TName);
				tend = tstart + TName.length();
			} else {
				tstart = str.indexOf(TName);
				tend = tstart + TName.length();
			}
			// Colon and content spans come from first occurrences in str, so they land on the
			// right text only when neither name contains a colon or the content.
			int mhstart = str.indexOf(":");
			int mhend = mhstart + ":".length();
			int reystart = str.indexOf(ReplyContent);
			int reyend = reystart + ReplyContent.length();
			SpannableStringBuilder style = new SpannableStringBuilder(str);
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#255D8B")),
					fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.BLACK), hfstart, hfend,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#255D8B")),
					tstart, tend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.BLACK), mhstart, mhend,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.BLACK), reystart,
					reyend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			vh.content.setText(style);
		}
		return convertView;
	}

	/**
	 * Holds the single text view of a row so reuse skips findViewById.
	 */
	class ViewHolder {
		public TextView content;
	}
}
