/*
 * Shows a paged feed of posts from the "/Member/GetDynamicSubject" endpoint in a pull-to-refresh
 * list, with a bottom comment popup, and writes each received page to a local table. onCreate
 * wires the views and listeners, then starts a page-1 load. Pull-down reloads page 1 and pull-up
 * asks for the next page; both answers come back through onSuccess or onFailure and are told apart
 * by requestCode. Pull-down replaces the shared static bean list and wipes the table before
 * inserting, while pull-up appends to both. The static flag lets a reload be requested for the
 * next onResume, and the static widths are recomputed from the screen width in each onCreate.
 */
package com.seltenor.jobhunter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seltenor.greenrobot.dao.impl.seltenorCircleModelDaoImpl;
import com.seltenor.greenrobot.model.seltenorCircleModel;
import com.seltenor.jobhunter.adapter.SeltenorCircleAdapter;
import com.seltenor.jobhunter.bean.SeltenorCircleBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.SeltenorCircleJsonDataBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.HttpUtils.CallBack;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.jobhunter.view.SoftKeyBoardListener;
import com.seltenor.seltenor.R;
import com.loopj.android.http.RequestParams;
import com.nui.multiphotopicker.view.PublishActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/***
 * 乐聘圈
 */
@SuppressWarnings({ "unused", "deprecation" })
public class SeltenorCircleActivity extends BaseActivity implements CallBack {

	// 1-based page last requested. Pull-up increments it before sending, and every failing pull-up
	// path (empty page, non-200 status, exception, onFailure) decrements it again, so it tracks
	// the last page actually received; a pull-down reply resets it to 1.
	private int pageIndex = 1;

	// Edit field inside the comment popup; null until initPopupCommnet has run.
	public EditText inputComment;

	public Button btn_submit;

	/** 无乐聘圈 */
	private TextView not_info;

	/** 填充视图 */
	public View view;

	// Tapping this row opens PublishActivity.
	public RelativeLayout rl_xieshuoshuo;

	private RelativeLayout rl_content;

	/** 加载loading */
	private LinearLayout ll_loading;

	/** 无网络框 */
	private LinearLayout ll_network_unavailable;

	/** 有网络时候的加载框 */
	private RelativeLayout rl_network_loading;

	// Tapping this row finishes the activity.
	private RelativeLayout ll_back;

	// Static reload switch read in onResume: "1" starts a page-1 load and is reset to "0" once
	// that load starts; "2" and any other value do nothing. Being static, it is shared by every
	// instance of this screen.
	public static String flag = "0";

	/** pull跟ListView */
	private PullToRefreshListView myListView;

	/** 列表的适配器 */
	private SeltenorCircleAdapter myAdapter;

	/** 乐聘圈的Bean */
	public static List<SeltenorCircleBean> SeltenorCircleBeans;

	/** 每行1张图片显示的宽度 */
	public static int width1_1 = 0;

	// Half the screen width in pixels. For a 1080-pixel-wide screen the three widths are 1080, 540
	// and 360.
	public static int width1_2 = 0;

	/** 每行三张图片显示的宽度 */
	public static int width1_3 = 0;

	/** 评论框 */
	public PopupWindow popupWindow;

	/** 软键盘是否显示 */
	private boolean keyBoardShown = false;

	// Request codes handed to HttpUtils.doPost and returned to onSuccess/onFailure to pick the
	// branch, so the two values must differ.
	private final int INIT_GET_MESSAGE_PULLUP = 1;

	private final int INIT_GET_MESSAGE_PULLDOWN = 2;

	public String comment = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset before anything else, because onResume always follows onCreate; a "1" left over
		// from another instance would otherwise start a second page-1 load right after the one
		// below.
		flag = "0";
		setContentView(R.layout.seltenor_activity_seltenor_circle);

		// Keeps keyBoardShown current for closePopInputMethodWindow. Hiding the keyboard also
		// dismisses the comment popup, so closing the keyboard closes the comment box.
		SoftKeyBoardListener.setListener(SeltenorCircleActivity.this,
				new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
					@Override
					public void keyBoardShow(int height) {
						keyBoardShown = true;
					}

					@Override
					public void keyBoardHide(int height) {
						keyBoardShown = false;
						if (SeltenorCircleActivity.this.popupWindow != null) {
							SeltenorCircleActivity.this.popupWindow.dismiss();
						}
					}
				});

		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		// Integer division truncates: a 1081-pixel-wide screen gives 360, 540 and 1081.
		width1_3 = width / 3;
		width1_2 = width / 2;
		width1_1 = width / 1;
		ll_loading = (LinearLayout) this.findViewById(R.id.ll_loading);
		ll_network_unavailable = (LinearLayout) this
				.findViewById(R.id.ll_network_unavailable);
		rl_network_loading = (RelativeLayout) this
				.findViewById(R.id.rl_network_loading);
		rl_content = (RelativeLayout) this.findViewById(R.id.rl_content);
		// Starting state: loading panels shown and content hidden. Content is revealed only by the
		// finally block in onSuccess or by onFailure, so offline it stays hidden.
		ll_loading.setVisibility(View.VISIBLE);
		ll_network_unavailable.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.VISIBLE);
		rl_content.setVisibility(View.GONE);

		not_info = (TextView) this.findViewById(R.id.not_info);
		not_info.setVisibility(View.GONE);

		rl_xieshuoshuo = (RelativeLayout) this
				.findViewById(R.id.rl_xieshuoshuo);
		rl_xieshuoshuo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent publishIntent = new Intent(SeltenorCircleActivity.this,
						PublishActivity.class);
				startActivity(publishIntent);
			}
		});

		ll_back = (RelativeLayout) this.findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Builds the popup once here; showPopupCommnet and the keyboard listener use this
		// instance, so it must exist before either runs.
		initPopupCommnet();
		myListView = ((PullToRefreshListView) this.findViewById(R.id.listview));
		// A new list on each onCreate; the adapter receives this same reference, and onSuccess
		// appends to it or swaps it out.
		SeltenorCircleBeans = new ArrayList<SeltenorCircleBean>();
		myAdapter = new SeltenorCircleAdapter(this, myListView);
		myAdapter.setData(SeltenorCircleBeans);
		myListView.setFocusable(false);
		myListView.setAdapter(myAdapter);
		// BOTH enables both gestures: pull-down reloads page 1, pull-up fetches the next page.
		myListView.setMode(Mode.BOTH);

		myListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (CommonUtils.isNetworkAvailable(SeltenorCircleActivity.this)) {
					pullDownloadMessageInfo();
				} else {
					// No request is sent in this branch, so no callback will arrive; the refresh
					// header has to be ended here or it keeps spinning.
					myListView.onRefreshComplete();
					Toast.makeText(SeltenorCircleActivity.this, "当前网络不可用",
							Toast.LENGTH_LONG).show();
				}

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (CommonUtils.isNetworkAvailable(SeltenorCircleActivity.this)) {
					// Advanced before the request so pullUploadMessageInfo sends the new page; the
					// failure paths give it back.
					pageIndex += 1;
					pullUploadMessageInfo();
				} else {
					myListView.onRefreshComplete();
					Toast.makeText(SeltenorCircleActivity.this, "当前网络不可用",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Initial load. Offline, the no-network panel is shown and rl_content stays hidden.
		if (CommonUtils.isNetworkAvailable(SeltenorCircleActivity.this)) {
			pullDownloadMessageInfo();
		} else {
			// 无网络
			ll_loading.setVisibility(View.GONE);
			ll_network_unavailable.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if ("1".equals(flag)) {
			if (CommonUtils.isNetworkAvailable(SeltenorCircleActivity.this)) {
				ll_loading.setVisibility(View.VISIBLE);
				pullDownloadMessageInfo();
				// Reset only after the load starts; offline the flag stays "1", so the next
				// onResume tries again.
				flag = "0";
			} else {
				// 无网络
				ll_loading.setVisibility(View.GONE);
				ll_network_unavailable.setVisibility(View.VISIBLE);
			}
		} else if ("2".equals(flag)) {
		}
	}

	/***************************** 弹出输入法窗口 *********************************************/

	public void closePopInputMethodWindow() {
		// toggleSoftInput flips the current keyboard state, so it is called only while the
		// keyboard is showing. The show method below makes the same call.
		if (!keyBoardShown) {
			return;
		}
		// Runs the toggle on a new thread; the InputMethodManager is fetched inside run.
		new Thread() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			};
		}.start();
	}

	/***
	 * 利用线程弹出输入法字符
	 */
	public void popupInputMethodWindow() {
		// Unlike closePopInputMethodWindow, this toggles without checking keyBoardShown.
		new Thread() {
			@Override
			public void run() {
				super.run();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);// 强制显示键盘
			}
		}.start();
	}

	// 初始化评论弹出框
	public void initPopupCommnet() {
		// 底部弹出对话框窗口
		view = LayoutInflater.from(SeltenorCircleActivity.this).inflate(
				R.layout.seltenor_comment_popupwindow, null);
		// Looked up in the inflated popup view, not in the activity layout.
		inputComment = (EditText) view.findViewById(R.id.comment);
		btn_submit = (Button) view.findViewById(R.id.submit_comment);
		btn_submit.setText("发送");
		inputComment.setHint("评论");
		// 宽度铺满屏幕
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// 可触摸
		popupWindow.setTouchable(true);
		// 设置点击窗口外边窗口消失
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		// 设置此参数获得焦点，否则无法点击
		popupWindow.setFocusable(true);
		// 允许点击窗口外部
		popupWindow.setOutsideTouchable(true);

		// 必须要给它设背景色
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.popuwindow_white_bg));
		// The next setSoftInputMode call replaces this value, so only SOFT_INPUT_ADJUST_RESIZE is
		// in effect.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		// 设置popwindow完整的显示
		popupWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// An ARGB int with zero alpha is fully transparent; setting it replaces the drawable set
		// just above.
		ColorDrawable cd = new ColorDrawable(0x00000);
		popupWindow.setBackgroundDrawable(cd);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		popupWindow.update();
		// Together with keyBoardHide: hiding the keyboard sets keyBoardShown to false and
		// dismisses the popup, and this listener then calls closePopInputMethodWindow, which
		// returns early, so the keyboard is not toggled back open.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			// 关闭时收起输入法
			public void onDismiss() {
				closePopInputMethodWindow();
			}
		});
	}

	// 显示评论框
	public void showPopupCommnet() {
		// Shown at the bottom edge with no offset, then the keyboard is toggled on for typing.
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		popupInputMethodWindow();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 隐藏输入框
		if (popupWindow != null) {
			// Dismissing fires the dismiss listener, which closes the keyboard if it is showing.
			popupWindow.dismiss();
		}
	}

	/******************** 网络请求 *********************/

	/***
	 * 下拉刷新信息--初始化加载
	 */
	private void pullDownloadMessageInfo() {
		// Always page 1 with five items per page, both sent as strings.
		RequestParams params = new RequestParams();
		params.put("pageIndex", "1");
		params.put("pageSize", "5");

		HttpUtils.doPost(params,
				"/Member/GetDynamicSubject",
				INIT_GET_MESSAGE_PULLDOWN, SeltenorCircleActivity.this);

	}

	/***
	 * 上拉加载更多
	 */
	public void pullUploadMessageInfo() {
		RequestParams params = new RequestParams();
		// pageIndex has already been advanced by the pull-up listener.
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", "5");

		HttpUtils.doPost(params,
				"/Member/GetDynamicSubject",
				INIT_GET_MESSAGE_PULLUP, SeltenorCircleActivity.this);

	}

	/*********************** 网络请求 回调************************/

	@Override
	public void onSuccess(int requestCode, String result) {
		// Parses the status first; only "200" goes on to the per-request branches. Every path ends
		// in the finally block.
		try {
			String status = "";
			JSONObject jo = new JSONObject(result);
			if (jo.has("status")) {
				status = jo.getString("status");
			}
			// Compared as a string; a reply without "status" keeps "" and takes the failure
			// branch.
			if ("200".equals(status)) {
				switch (requestCode) {
				case INIT_GET_MESSAGE_PULLUP:
					// 上拉加载更多数据
					CommonJson<SeltenorCircleJsonDataBean> re2 = CommonJson
							.fromJson(result, SeltenorCircleJsonDataBean.class);
					// A null result leaves the list and pageIndex as they are.
					if (re2.getData().getResult() != null) {
						if (re2.getData().getResult() != null
								&& re2.getData().getResult().size() == 0) {
							// An empty page gives the page back. Example: pageIndex 3 is advanced
							// to 4, page 4 comes back empty, pageIndex returns to 3, and the next
							// pull-up asks for 4 again.
							pageIndex -= 1;
							Toast.makeText(SeltenorCircleActivity.this,
									"没有更多数据加载了", Toast.LENGTH_LONG).show();
						} else {
							not_info.setVisibility(View.GONE);

							// Appends to the shared list and hands the same reference to the
							// adapter again.
							SeltenorCircleBeans.addAll(re2.getData().getResult());
							myAdapter.setData(SeltenorCircleBeans);
							myListView.setFocusable(false);
							// 插入啦聘圈上拉数据到数据库中
							insertDB_UP(re2.getData().getResult());
						}
					}
					break;
				// pageIndex and the list are reset before parsing, so if parsing throws, the list
				// is already empty.
				case INIT_GET_MESSAGE_PULLDOWN:
					// 下拉刷新信息
					pageIndex = 1;
					SeltenorCircleBeans.clear();
					CommonJson<SeltenorCircleJsonDataBean> re = CommonJson
							.fromJson(result, SeltenorCircleJsonDataBean.class);
					if (re.getData().getResult() != null
							&& re.getData().getResult().size() > 0) {
						// Replaces the static reference with the parsed list; later pull-ups
						// append to this new list.
						SeltenorCircleBeans = re.getData().getResult();
						myAdapter.setData(SeltenorCircleBeans);
						myListView.setFocusable(false);
						// 插入啦聘圈下拉数据到数据库中
						insertDB_DOWN(re.getData().getResult());
						not_info.setVisibility(View.GONE);
					} else {
						// When the result is null, the cleared list is kept, so the adapter gets
						// an empty list and the no-data text is shown.
						if (re.getData().getResult() != null) {
							SeltenorCircleBeans = re.getData().getResult();
						}
						myAdapter.setData(SeltenorCircleBeans);
						myListView.setFocusable(false);
						not_info.setVisibility(View.VISIBLE);
					}

					break;
				}
			} else {
				// A non-200 status shows a toast, and a failed pull-up gives its page back.
				ToastUtil.showTost("获取信息失败");
				if (requestCode == INIT_GET_MESSAGE_PULLUP) {
					pageIndex -= 1;
				}
			}
		} catch (Exception e) {
			// Catches parse errors, for example malformed JSON or a null getData(), and gives a
			// pull-up page back.
			e.printStackTrace();
			if (requestCode == INIT_GET_MESSAGE_PULLUP) {
				pageIndex -= 1;
			}
		} finally {
			// Runs on every path, so the refresh header stops and the content is revealed even
			// after an error.
			myListView.onRefreshComplete();
			ll_loading.setVisibility(View.GONE);
			rl_network_loading.setVisibility(View.GONE);
			rl_content.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		// Same view reset as the finally block in onSuccess. A failed pull-up gives its page back.
		if (requestCode == INIT_GET_MESSAGE_PULLUP) {
			pageIndex -= 1;
		}
		myListView.onRefreshComplete();
		ll_loading.setVisibility(View.GONE);
		rl_network_loading.setVisibility(View.GONE);
		rl_content.setVisibility(View.VISIBLE);
	}

	/************************ 数据库操作************************/

	/***
	 * 插入啦聘圈下拉刷新数据到数据库中
	 * 
	 * @param SeltenorCircleBeans
	 * 
	 */
	private void insertDB_DOWN(List<SeltenorCircleBean> SeltenorCircleBeans) {
		// Wipes the whole table first, so after a pull-down the table holds only this page. Each
		// bean is then flattened into one model row.
		seltenorCircleModelDaoImpl dao = new seltenorCircleModelDaoImpl();
		dao.deleteAll();
		List<seltenorCircleModel> seltenorCircleModels = new ArrayList<seltenorCircleModel>();

		for (int i = 0; i < SeltenorCircleBeans.size(); i++) {
			seltenorCircleModel laModel = new seltenorCircleModel();
			laModel.setDepiction(SeltenorCircleBeans.get(i).getDepiction());// 活动内容

			// The count is stored as text.
			laModel.setAgreeCount(String.valueOf(SeltenorCircleBeans.get(i)
					.getAgreeCount()));

			// 点赞用户信息
			if (SeltenorCircleBeans.get(i).getAgreeModels() != null) {
				// Liker names are joined with '#' and the trailing separator is cut off: names A
				// and B give "A#B#", then "A#B". An empty list stays "", and a null list leaves
				// the field unset.
				String AgreeModelString = "";
				for (int j = 0; j < SeltenorCircleBeans.get(i).getAgreeModels()
						.size(); j++) {
					AgreeModelString += SeltenorCircleBeans.get(i)
							.getAgreeModels().get(j).getClientName()
							+ "#";
				}
				if (!AgreeModelString.equals("")) {
					AgreeModelString = AgreeModelString.substring(0,
							AgreeModelString.length() - 1);
				}

				// 点赞用户信息
				laModel.setAgreeModels(AgreeModelString);
			}

			laModel.setCreatedBy(SeltenorCircleBeans.get(i).getCreatedBy());// 信息创建者
																			// ID
			laModel.setCreatedOn(SeltenorCircleBeans.get(i).getCreatedOn());// 信息创建时间
			laModel.setCreateName(SeltenorCircleBeans.get(i).getCreateName());// 信息创建者昵称
			laModel.setDeletedBy(SeltenorCircleBeans.get(i).getDeletedBy());// 信息删除者
																			// ID
			laModel.setDeletedOn(SeltenorCircleBeans.get(i).getDeletedOn());// 信息删除时间
			// The bean's id is stored as Key_Id.
			laModel.setKey_Id(SeltenorCircleBeans.get(i).getId());// Id

			// 活动图片
			if (SeltenorCircleBeans.get(i).getImageModels() != null) {
				String ImageModelString = "";
				for (int k = 0; k < SeltenorCircleBeans.get(i).getImageModels()
						.size(); k++) {
					String ThumbnailUrl = SeltenorCircleBeans.get(i)
							.getImageModels().get(k).getThumbnailUrl();
					String ImageUrl = SeltenorCircleBeans.get(i).getImageModels()
							.get(k).getImageUrl();
					String DWidth = SeltenorCircleBeans.get(i).getImageModels()
							.get(k).getDWidth();
					String DHeight = SeltenorCircleBeans.get(i).getImageModels()
							.get(k).getDHeight();
					// Each image becomes thumbnail#image#width#height, and images are joined with
					// '&' with the last '&' removed, e.g. "t1#i1#w1#h1&t2#i2#w2#h2". A null field
					// is concatenated as the text "null".
					String item = ThumbnailUrl + "#" + ImageUrl
							+ "#" + DWidth + "#" + DHeight;
					ImageModelString += item + "&";
				}
				if (!ImageModelString.equals("")) {
					ImageModelString = ImageModelString.substring(0,
							ImageModelString.length() - 1);
				}
				laModel.setImageModels(ImageModelString);// 活动图片
			}

			laModel.setIsAgree(SeltenorCircleBeans.get(i).getIsAgree());// 是否已经被点赞
			laModel.setIsDeleted(SeltenorCircleBeans.get(i).getIsDeleted());// 是否删除

			// 啦聘圈评论信息
			if (SeltenorCircleBeans.get(i).getReplyModels() != null) {
				String ReplyModelString = "";
				for (int z = 0; z < SeltenorCircleBeans.get(i).getReplyModels()
						.size(); z++) {
					String id = SeltenorCircleBeans.get(i).getReplyModels()
							.get(z).getId();
					String FName = SeltenorCircleBeans.get(i).getReplyModels()
							.get(z).getFName();
					String TName = SeltenorCircleBeans.get(i).getReplyModels()
							.get(z).getTName();
					String ReplyContent = SeltenorCircleBeans.get(i)
							.getReplyModels().get(z).getReplyContent();
					String MemberId = SeltenorCircleBeans.get(i).getReplyModels()
							.get(z).getMemberId();
					// Each reply becomes id#FName#TName#ReplyContent#MemberId, and replies are
					// joined with '&' the same way as images.
					String item = id + "#" + FName + "#"
							+ TName + "#" + ReplyContent + "#" + MemberId;
					ReplyModelString += item + "&";
				}
				if (!ReplyModelString.equals("")) {
					ReplyModelString = ReplyModelString.substring(0,
							ReplyModelString.length() - 1);
				}
				// 啦聘圈评论信息
				laModel.setReplyModels(ReplyModelString);
			}

			// The remaining scalar fields are copied unchanged.
			laModel.setSex(SeltenorCircleBeans.get(i).getSex());
			laModel.setTimestamp(SeltenorCircleBeans.get(i).getTimestamp());
			laModel.setUpdatedBy(SeltenorCircleBeans.get(i).getUpdatedBy());
			laModel.setUpdatedOn(SeltenorCircleBeans.get(i).getUpdatedOn());
			laModel.setSysteDateTime(SeltenorCircleBeans.get(i).getSysteDateTime());

			seltenorCircleModels.add(laModel);
		}
		// The rows are written in one insertAll call after the loop.
		dao.insertAll(seltenorCircleModels);
	}

	/**
	 * 插入啦聘圈上拉刷新数据到数据库中
	 * 
	 * @param SeltenorCircleBeans
	 * 
	 */
	private void insertDB_UP(List<SeltenorCircleBean> SeltenorCircleBeans) {
		// Uses the same mapping as insertDB_DOWN but never deletes, so each pull-up page adds to
		// the rows left by the last pull-down. A change to the row format must be made in both
		// methods.
		seltenorCircleModelDaoImpl dao = new seltenorCircleModelDaoImpl();
		List<seltenorCircleModel> seltenorCircleModels = new ArrayList<seltenorCircleModel>();

		for (int i = 0; i < SeltenorCircleBeans.size(); i++) {
			seltenorCircleModel laModel = new seltenorCircleModel();
			laModel.setDepiction(SeltenorCircleBeans.get(i).getDepiction());// 活动内容

			laModel.setAgreeCount(String.valueOf(SeltenorCircleBeans.get(i)
					.getAgreeCount()));

			// 点赞用户信息
			if (SeltenorCircleBeans.get(i).getAgreeModels() != null) {
				String AgreeModelString = "";
				for (int j = 0; j < SeltenorCircleBeans.get(i).getAgreeModels()
						.size(); j++) {
					AgreeModelString += SeltenorCircleBeans.get(i)
							.getAgreeModels().get(j).getClientName()
							+ "#";
				}
				if (!AgreeModelString.equals("")) {
					AgreeModelString = AgreeModelString.substring(0,
							AgreeModelString.length() - 1);
				}
				// 点赞用户信息
				laModel.setAgreeModels(AgreeModelString);
			}

			laModel.setCreatedBy(SeltenorCircleBeans.get(i).getCreatedBy());// 信息创建者
																			// ID
			laModel.setCreatedOn(SeltenorCircleBeans.get(i).getCreatedOn());// 信息创建时间
			laModel.setCreateName(SeltenorCircleBeans.get(i).getCreateName());// 信息创建者昵称
			laModel.setDeletedBy(SeltenorCircleBeans.get(i).getDeletedBy());// 信息删除者
																			// ID
			laModel.setDeletedOn(SeltenorCircleBeans.get(i).getDeletedOn());// 信息删除时间
			// Same Key_Id mapping as the pull-down path.
			laModel.setKey_Id(SeltenorCircleBeans.get(i).getId());// Id

			// 活动图片
			if (SeltenorCircleBeans.get(i).getImageModels() != null) {
				String ImageModelString = "";
				for (int k = 0; k < SeltenorCircleBeans.get(i).getImageModels()
						.size(); k++) {
					String ThumbnailUrl = SeltenorCircleBeans.get(i)
							.getImageModels().get(k).getThumbnailUrl();
					String ImageUrl = SeltenorCircleBeans.get(i).getImageModels()
							.get(k).getImageUrl();
					String DWidth = SeltenorCircleBeans.get(i).getImageModels()
							.get(k).getDWidth();
					String DHeight = SeltenorCircleBeans.get(i).getImageModels()
							.get(k).getDHeight();
					String item = ThumbnailUrl + "#" + ImageUrl
							+ "#" + DWidth + "#" + DHeight;
					ImageModelString += item + "&";
				}
				if (!ImageModelString.equals("")) {
					ImageModelString = ImageModelString.substring(0,
							ImageModelString.length() - 1);
				}
				// Uses the same '#' and '&' image format as insertDB_DOWN.
				laModel.setImageModels(ImageModelString);// 活动图片
			}

			laModel.setIsAgree(SeltenorCircleBeans.get(i).getIsAgree());// 是否已经被点赞
			laModel.setIsDeleted(SeltenorCircleBeans.get(i).getIsDeleted());// 是否删除

			// 啦聘圈评论信息

			if (SeltenorCircleBeans.get(i).getReplyModels() != null) {
				String ReplyModelString = "";
				for (int z = 0; z < SeltenorCircleBeans.get(i).getReplyModels()
						.size(); z++) {
					String id = SeltenorCircleBeans.get(i).getReplyModels()
							.get(z).getId();
					String FName = SeltenorCircleBeans.get(i).getReplyModels()
							.get(z).getFName();
					String TName = SeltenorCircleBeans.get(i).getReplyModels()
							.get(z).getTName();
					String ReplyContent = SeltenorCircleBeans.get(i)
							.getReplyModels().get(z).getReplyContent();
					String MemberId = SeltenorCircleBeans.get(i).getReplyModels()
							.get(z).getMemberId();
					String item = id + "#" + FName + "#"
							+ TName + "#" + ReplyContent + "#" + MemberId;
					ReplyModelString += item + "&";
				}
				// Trims the trailing '&'; a reply list with no entries stays "".
				if (!ReplyModelString.equals("")) {
					ReplyModelString = ReplyModelString.substring(0,
							ReplyModelString.length() - 1);
				}
				
				// 啦聘圈评论信息
				laModel.setReplyModels(ReplyModelString);
			}

			
			// The remaining scalar fields are copied as in insertDB_DOWN.
			laModel.setSex(SeltenorCircleBeans.get(i).getSex());
			laModel.setTimestamp(SeltenorCircleBeans.get(i).getTimestamp());
			laModel.setUpdatedBy(SeltenorCircleBeans.get(i).getUpdatedBy());
			laModel.setUpdatedOn(SeltenorCircleBeans.get(i).getUpdatedOn());
			laModel.setSysteDateTime(SeltenorCircleBeans.get(i).getSysteDateTime());

			seltenorCircleModels.add(laModel);
		}
		// This page's rows go in one call, after any rows already stored.
		dao.insertAll(seltenorCircleModels);
	}
}
