/*
 * Adapter for the circle feed: each row shows the poster, a relative time, the text, image
 * thumbnails, the like count with likers' names, and replies. Like and comment actions post to the
 * server through a new PostCallBack for each request, which holds its target bean. On status "200"
 * it edits that bean in place and calls notifyDataSetChanged instead of refetching. Comment entry
 * uses the public inputComment, btn_submit and popupWindow of SeltenorCircleActivity, so the
 * context has to be that activity. The current user's name and MemberId come from shared
 * preferences.
 */
package com.seltenor.jobhunter.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seltenor.jobhunter.activity.SeltenorCircleActivity;
import com.seltenor.jobhunter.application.Myapplication;
import com.seltenor.jobhunter.bean.AgreeModel;
import com.seltenor.jobhunter.bean.ImageModel;
import com.seltenor.jobhunter.bean.ReplyModel;
import com.seltenor.jobhunter.bean.SeltenorCircleBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.JobCollectionDataJsonBean;
import com.seltenor.jobhunter.utils.DateUtil;
import com.seltenor.jobhunter.utils.GlobalSharedPreferences;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.jobhunter.view.MyListView;
import com.seltenor.seltenor.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 来聘圈列表: 发布人、时间、内容、图片(缩略图)、点赞和评论; 点赞/评论成功后直接更新该条说说
 */
public class SeltenorCircleAdapter extends BaseAdapter {

	private Context mContext;
	/** 评论框显示在列表所在的窗口底部 */
	private PullToRefreshListView mListView;
	private List<SeltenorCircleBean> data;
	private DisplayImageOptions options;
	/**
	 * A shared ImageLoader instance loads the thumbnails asynchronously into each ImageView.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private GlobalSharedPreferences sharedPreferences;

	/**
	 * Request codes that tell PostCallBack which local update to apply.
	 */
	private final int INIT_AGREE = 1;
	private final int INIT_REPLY = 2;

	public SeltenorCircleAdapter(Context context, PullToRefreshListView listView) {
		this.mContext = context;
		this.mListView = listView;
		options = Myapplication.getDisplayDefaultOption();
		sharedPreferences = new GlobalSharedPreferences(context);
	}

	public void setData(List<SeltenorCircleBean> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached before setData.
		return data == null ? 0 : data.size();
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
		ViewHolder h;
		// A holder is built once per inflated row and stored as its tag. Reused rows take it back,
		// so every view below must be reset on each bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_seltenor_circle, parent, false);
			h = new ViewHolder();
			h.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			h.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			h.tv_depiction = (TextView) convertView.findViewById(R.id.tv_depiction);
			h.ll_images = (LinearLayout) convertView.findViewById(R.id.ll_images);
			h.tv_agree = (TextView) convertView.findViewById(R.id.tv_agree);
			h.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
			h.tv_agree_names = (TextView) convertView.findViewById(R.id.tv_agree_names);
			h.lv_replies = (MyListView) convertView.findViewById(R.id.lv_replies);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		final SeltenorCircleBean bean = data.get(position);
		h.tv_name.setText(bean.getCreateName());
		h.tv_time.setText(showTime(bean));
		h.tv_depiction.setText(bean.getDepiction());
		showImages(h.ll_images, bean.getImageModels());

		// 点赞
		boolean agreed = "true".equals(bean.getIsAgree());
		// For example, with isAgree "true" and a count of 3 the text reads "已赞(3)"; otherwise it
		// reads "赞(3)".
		h.tv_agree.setText((agreed ? "已赞(" : "赞(") + bean.getAgreeCount() + ")");
		h.tv_agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the bean at click time, so once a like has succeeded here, further clicks
				// send no request.
				if ("true".equals(bean.getIsAgree())) {
					ToastUtil.showTost("已点赞");
					return;
				}
				RequestParams params = new RequestParams();
				params.put("Id", bean.getId());
				// The empty name and content are unused for likes; only the bean matters.
				HttpUtils.doPost(params, "/Member/AgreeDynamic", INIT_AGREE, new PostCallBack(bean, "", ""));
			}
		});
		String names = "";
		if (bean.getAgreeModels() != null) {
			for (AgreeModel agree : bean.getAgreeModels()) {
				// Names are joined with "、", so A then B gives "A、B". With no names the line is
				// hidden below.
				names += (names.equals("") ? "" : "、") + agree.getClientName();
			}
		}
		h.tv_agree_names.setText("♥ " + names);
		h.tv_agree_names.setVisibility(names.equals("") ? View.GONE : View.VISIBLE);

		// 评论
		h.tv_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showComment(bean, "", "");
			}
		});
		final List<ReplyModel> replies = bean.getReplyModels();
		if (replies != null && replies.size() > 0) {
			// A new reply adapter is built on every bind from this bean's own list.
			h.lv_replies.setAdapter(new SeltenorCircleReplaysAdapter(mContext, replies));
			h.lv_replies.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// 回复某条评论的发布人
					showComment(bean, replies.get(position).getFName(), replies.get(position).getMemberId());
				}
			});
			h.lv_replies.setVisibility(View.VISIBLE);
		} else {
			// Hidden so a recycled row does not show the previous item's replies.
			h.lv_replies.setVisibility(View.GONE);
		}
		return convertView;
	}

	/** 发布时间(与服务器当前时间比较, 如"今天 10:05") */
	private String showTime(SeltenorCircleBean bean) {
		try {
			// The current time comes from the server's time when given, otherwise from the device
			// clock; any parse failure leaves the time text empty.
			Date created = new Date(millis(bean.getCreatedOn()));
			Date now = bean.getSysteDateTime() == null ? new Date() : new Date(millis(bean.getSysteDateTime()));
			return DateUtil.parseDate(created, now);
		} catch (Exception e) {
			return "";
		}
	}

	private long millis(String serverTime) {
		// Parses the digits between the first "(" and the first ")", so "x(1234)y" gives 1234. A
		// string without them throws, which showTime catches.
		return Long.parseLong(serverTime.substring(serverTime.indexOf("(") + 1, serverTime.indexOf(")")));
	}

	/** 图片: 1张占半屏宽(按原图比例), 2或4张每行两张, 其余每行三张 */
	private void showImages(LinearLayout ll_images, List<ImageModel> images) {
		// Cleared on every bind because row views are reused.
		ll_images.removeAllViews();
		if (images == null || images.size() == 0) {
			ll_images.setVisibility(View.GONE);
			return;
		}
		ll_images.setVisibility(View.VISIBLE);
		// For example, 3 images give 3 columns in one row, 4 give 2 columns in two rows, and 5
		// give rows of 3 and 2.
		int columns = images.size() == 1 ? 1 : (images.size() == 2 || images.size() == 4 ? 2 : 3);
		// Cell width comes from the activity's static widths, less 10 px for spacing.
		int size = (columns == 1 ? SeltenorCircleActivity.width1_2 : SeltenorCircleActivity.width1_3) - 10;
		LinearLayout row = null;
		for (int i = 0; i < images.size(); i++) {
			// Starts a new row every columns images; the first pass always creates one, so row is
			// never null when used.
			if (i % columns == 0) {
				row = new LinearLayout(mContext);
				ll_images.addView(row);
			}
			int height = size;
			if (columns == 1) {
				try {
					// A single image keeps its aspect ratio, with integer division: size 300 with
					// DHeight 400 and DWidth 600 gives 200. Non-numeric values or a zero width
					// fall back to a square.
					height = size * Integer.parseInt(images.get(i).getDHeight()) / Integer.parseInt(images.get(i).getDWidth());
				} catch (Exception e) {
					height = size;
				}
			}
			ImageView iv = new ImageView(mContext);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, height);
			// Leaves a 5 px gap to the right of and below each thumbnail.
			lp.setMargins(0, 0, 5, 5);
			row.addView(iv, lp);
			imageLoader.displayImage(images.get(i).getThumbnailUrl(), iv, options);
		}
	}

	/** 弹出SeltenorCircleActivity的评论框, 发送时评论这条说说(toName不为空时为回复该人) */
	private void showComment(final SeltenorCircleBean bean, final String toName, final String toMemberId) {
		// This cast fails unless the adapter was created with a SeltenorCircleActivity.
		final SeltenorCircleActivity activity = (SeltenorCircleActivity) mContext;
		activity.inputComment.setText("");
		activity.inputComment.setHint("".equals(toName) ? "评论" : "回复" + toName);
		// Replaces the submit listener each time, so sending always targets the most recently
		// opened bean and reply target.
		activity.btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = activity.inputComment.getText().toString().trim();
				if (content.equals("")) {
					ToastUtil.showTost("请输入评论内容");
					return;
				}
				RequestParams params = new RequestParams();
				params.put("Id", bean.getId());
				params.put("ReplyContent", content);
				// A null target becomes "", which is sent as a direct comment rather than a reply.
				params.put("TMemberId", toMemberId == null ? "" : toMemberId);
				HttpUtils.doPost(params, "/Member/AddReply", INIT_REPLY,
						new PostCallBack(bean, toName == null ? "" : toName, content));
			}
		});
		activity.popupWindow.showAtLocation(mListView, Gravity.BOTTOM, 0, 0);
		// Shows the input popup at the bottom of the list's window, then raises the keyboard.
		activity.popupInputMethodWindow();
	}

	private String myName() {
		String name = sharedPreferences.getString("name", "");
		// Falls back to loginName when the display name is empty.
		return name.equals("") ? sharedPreferences.getString("loginName", "") : name;
	}

	/** 一次点赞/评论请求: 记住它的说说、回复对象和内容, 回复到达时更新这条说说(连续点击互不影响) */
	private class PostCallBack implements HttpUtils.CallBack {
		/**
		 * Each request gets its own instance, so two quick actions on different posts each update
		 * their own bean.
		 */
		private final SeltenorCircleBean currBean;
		/** 回复对象的名字, 直接评论时为"" */
		private final String tName;
		private final String comment;

		PostCallBack(SeltenorCircleBean currBean, String tName, String comment) {
			this.currBean = currBean;
			this.tName = tName;
			this.comment = comment;
		}

		@Override
		public void onSuccess(int requestCode, String result) {
			try {
				String status = "";
				JSONObject jo = new JSONObject(result);
				if (jo.has("status")) {
					status = jo.getString("status");
				}
				if ("200".equals(status)) {
					if (requestCode == INIT_AGREE) {
						currBean.setIsAgree("true");
						// The like is mirrored locally by setting the flag, adding one to the
						// count and appending the user's name.
						currBean.setAgreeCount(currBean.getAgreeCount() + 1);
						if (currBean.getAgreeModels() == null) {
							currBean.setAgreeModels(new ArrayList<AgreeModel>());
						}
						AgreeModel agree = new AgreeModel();
						agree.setClientName(myName());
						currBean.getAgreeModels().add(agree);
					} else if (requestCode == INIT_REPLY) {
						SeltenorCircleActivity activity = (SeltenorCircleActivity) mContext;
						ReplyModel reply = new ReplyModel();
						reply.setFName(myName());
						reply.setTName(tName);
						reply.setReplyContent(comment);
						// The user's own MemberId is stored, so tapping this new reply can address
						// it.
						reply.setMemberId(sharedPreferences.getString("MemberId", ""));
						if (currBean.getReplyModels() == null) {
							currBean.setReplyModels(new ArrayList<ReplyModel>());
						}
						currBean.getReplyModels().add(reply);
						activity.inputComment.setText("");
						// The popup closes only on success; on failure the typed text stays.
						activity.popupWindow.dismiss();
					}
					// Redraws every row from the edited beans.
					notifyDataSetChanged();
				} else {
					// 例如 "已点赞"
					CommonJson<JobCollectionDataJsonBean> re = CommonJson.fromJson(result, JobCollectionDataJsonBean.class);
					// Shows the message in data.result for a non-200 status; if that parse fails,
					// the catch shows "操作失败" instead.
					ToastUtil.showTost(re.getData().getResult());
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showTost("操作失败");
			}
		}

		@Override
		public void onFailure(int requestCode, int status, String msg) {
			ToastUtil.showTost("操作失败");
		}
	}

	/**
	 * Holds a row's views so they are looked up once, at inflation.
	 */
	private class ViewHolder {
		public TextView tv_name;
		public TextView tv_time;
		public TextView tv_depiction;
		public LinearLayout ll_images;
		public TextView tv_agree;
		public TextView tv_comment;
		public TextView tv_agree_names;
		public MyListView lv_replies;
	}
}
