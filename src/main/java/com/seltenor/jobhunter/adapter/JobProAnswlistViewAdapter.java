/*
 * Lists questions about a job, each row showing its date, asker name, text and nested answers, and
 * lets the user post an answer through a popup. getView fills the row and shows either only the
 * first answer or, after the expand control is tapped, all of them through a JobAnswlistAdapter in
 * an inner list. Tapping the answer control builds a new PopupWindow, dims the host window and
 * shows the popup. Submitting posts the text with HttpUtils, and the adapter, as the CallBack,
 * dismisses the popup on success or toasts the server's message.
 */
package com.seltenor.jobhunter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.jobhunter.bean.AnswerModel;
import com.seltenor.jobhunter.bean.AnswerModels;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.JobCollectionDataJsonBean;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.jobhunter.view.MyListView;
import com.seltenor.jobjunter.comm.BaseViewHolder;
import com.seltenor.seltenor.R;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class JobProAnswlistViewAdapter extends BaseAdapter implements HttpUtils.CallBack{
	
	/**
	 * Request code passed to HttpUtils.doPost and matched in onSuccess to tell which request a
	 * response belongs to.
	 */
	private final int INIT_JOB_QUESTION_REPLY = 0;
	public Context mContext;
	public List<AnswerModels> answerModels;
	/**
	 * Holds the most recently built popup. Each tap on the answer control replaces it, and
	 * onSuccess and the cancel button dismiss whichever popup this field points to.
	 */
	private PopupWindow popupWindow;
	private int screenWidth;	//屏幕宽度
	
	public JobProAnswlistViewAdapter(Context mContext) {
		this.mContext = mContext;
	}
	
	public void setData(List<AnswerModels> answerModels) {
		this.answerModels = answerModels;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return answerModels.size();
	}

	@Override
	public Object getItem(int position) {
		return answerModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.seltenor_jobdetail_problem_answer_item, parent, false);  
		}
		
		TextView time = BaseViewHolder.get(convertView, R.id.time);  
		TextView name = BaseViewHolder.get(convertView, R.id.name);  
		TextView i_answer = BaseViewHolder.get(convertView, R.id.i_answer);
		TextView problem = BaseViewHolder.get(convertView, R.id.problem);
		TextView other_answer = BaseViewHolder.get(convertView, R.id.other_answer); 
		MyListView listview = BaseViewHolder.get(convertView,R.id.listview);
		if(answerModels != null && answerModels.size() > 0){
			// 截取string中的数字
			String dateString = answerModels.get(position).getCreatedOn();
			// The created-on string wraps a millisecond count in parentheses. The text between the
			// first '(' and the first ')' is parsed, e.g. "/Date(1400000000000)/" yields
			// 1400000000000, which becomes a Date formatted as year-month-day.
			String millisString = dateString.substring(dateString.indexOf("(") + 1, dateString.indexOf(")"));
			Date d = new Date(Long.parseLong(millisString));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			time.setText(sdf.format(d));
			
			name.setText(answerModels.get(position).getQuestionName());
			
			i_answer.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The popup must exist before it can be shown, so it is built first through
					// getPopwindow. The dimming set next is undone by the popup's dismiss
					// listener.
					getPopwindow(answerModels.get(position));
					backgroundAlpha(0.7f);
					popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
				}
			});
			
			problem.setText(answerModels.get(position).getEContent());
			
			other_answer.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Marks this question as expanded and calls setData, whose
					// notifyDataSetChanged redraws the row through the isFlag branch below, which
					// lists every answer.
					v.setVisibility(View.GONE);
					answerModels.get(position).setFlag(true);
					setData(answerModels);
				}
			});
			if(answerModels.get(position).getAnswerModels() != null &&answerModels.get(position).getAnswerModels().size() > 0){
				listview.setVisibility(View.VISIBLE);
				// With one answer there is nothing more to reveal, so the expand control is
				// hidden. E.g. three answers with no flag show one answer plus the control, and
				// after a tap all three without it.
				if(answerModels.get(position).getAnswerModels().size() == 1){
					other_answer.setVisibility(View.GONE);
				}else{
					other_answer.setVisibility(View.VISIBLE);
				}	
				if(answerModels.get(position).isFlag()){
					other_answer.setVisibility(View.GONE);
					JobAnswlistAdapter jAdapter = new JobAnswlistAdapter(mContext, answerModels.get(position).getAnswerModels());
					listview.setAdapter(jAdapter);
				}else{
					listview.setVisibility(View.VISIBLE);
					// Collapsed rows get a one-element list holding only the first answer, so the
					// inner adapter shows a single row.
					List<AnswerModel> list = new ArrayList<AnswerModel>();
					list.add(answerModels.get(position).getAnswerModels().get(0));
					JobAnswlistAdapter jAdapter = new JobAnswlistAdapter(mContext, list);
					listview.setAdapter(jAdapter);
				}
			}else{
				// With no answers both the inner list and the expand control are hidden, which a
				// recycled row needs if it showed them before.
				listview.setVisibility(View.GONE);
				other_answer.setVisibility(View.GONE);
			}
		}
		
		
		return convertView;
	}
	
	/**
	 * @desc: 提问弹出框
	 */
	
	protected void initPopuptWindow(final AnswerModels aModels) {  
		// The context is cast to FragmentActivity here and in the dimming code, so the adapter
		// must be created with one.
		screenWidth = ((FragmentActivity) mContext).getWindowManager().getDefaultDisplay().getWidth();
		View popupWindow_view = LayoutInflater.from(mContext).inflate(R.layout.seltenor_activity_i_answer_popwindow, null);
		popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// A background drawable together with outside-touchable and focusable lets taps outside
		// the popup and the back key dismiss it. Dismissing runs the listener below that restores
		// full window alpha.
		ColorDrawable cd = new ColorDrawable(0x000000); 
		popupWindow.setBackgroundDrawable(cd); 
		popupWindow.setOutsideTouchable(true); 
		popupWindow.setFocusable(true); 
		popupWindow.setAnimationStyle(R.style.popwin_anim_style);  
        popupWindow.update();        
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = ((FragmentActivity) mContext).getWindow().getAttributes();  
		        lp.alpha = 1f;  
		        ((FragmentActivity) mContext).getWindow().setAttributes(lp);  
			}
	    });
        //控件
        TextView problem = (TextView) popupWindow_view.findViewById(R.id.problem);	//提问
        problem.setText(aModels.getEContent());
        
        final EditText et_content = (EditText) popupWindow_view.findViewById(R.id.et_content);		//回答正文
        
        Button cancle= (Button) popupWindow_view.findViewById(R.id.cancle);	// 取消按钮
        Button tijiao= (Button) popupWindow_view.findViewById(R.id.tijiao); // 提交按钮  
       
        /**
         * 提交
         */
        tijiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String content = et_content.getText().toString();
				// Only an exactly empty string is rejected, so text made only of spaces is still
				// posted.
				if("".equals(content)){
					Toast.makeText(mContext, "提问内容不能为空额，亲！", Toast.LENGTH_LONG).show();
				}else{
					AddEnterprisesAnswer(aModels.getId(),content);
				}				
			}
		});
        
        /**
         * 撤销
         */
        cancle.setOnClickListener(new View.OnClickListener() {  
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

	}
	
	private void getPopwindow(AnswerModels aModels) {

		initPopuptWindow(aModels);
	
	}
	
	/**
	 * Sets the host window's alpha. 0.7f dims the screen behind the popup, and the dismiss
	 * listener puts back 1f.
	 */
	public void backgroundAlpha(float bgAlpha)
	{
	    WindowManager.LayoutParams lp = ((FragmentActivity) mContext).getWindow().getAttributes();
	    lp.alpha = bgAlpha; 
	    ((FragmentActivity) mContext).getWindow().setAttributes(lp);
	}
	
	/**
	 * listview高度适配，不滚动
	 * @param listView
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {    
        ListAdapter listAdapter = listView.getAdapter();     
        if (listAdapter == null) {    
            return;   
        }    
  	    int totalHeight = 0;    
        // Each child is built fresh, measured with unspecified specs (0, 0) and its height summed.
        // Dividers sit only between rows, so count minus one of them are added, e.g. three 50px
        // rows with a 2px divider give 150 + 2 * 2 = 154.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目  
            View listItem = listAdapter.getView(i, null, listView);   
            listItem.measure(0, 0); //计算子项View 的宽高    
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度   
        }    
    
        ViewGroup.LayoutParams params = listView.getLayoutParams();    
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));  
        //listView.getDividerHeight()获取子项间分隔符占用的高度  
        //params.height最后得到整个ListView完整显示需要的高度  
        listView.setLayoutParams(params);    
    }
	
	
	/**
	 * 添加问题的回答
	 */
	private void AddEnterprisesAnswer(String id, String content) {
		RequestParams params = new RequestParams();
		// The question id and the reply text are sent under these parameter names. The response
		// comes back to onSuccess or onFailure tagged with INIT_JOB_QUESTION_REPLY.
		params.add("QuestionId", id);
		params.add("RContent", content);

		HttpUtils.doPost(params,"/Member/AddEnterprisesAnswer", INIT_JOB_QUESTION_REPLY, this);
	}


	@SuppressLint("NewApi")
	@Override
	public void onSuccess(final int requestCode, String result) {

		try {
			String status = "";
			JSONObject jo = new JSONObject(result);
			// A missing status stays empty, which falls to the else branch and shows the result
			// text from the response body.
			if (jo.has("status")) {
				status = jo.getString("status");
			}
			if ("200".equals(status)) {

				switch (requestCode) {

				case INIT_JOB_QUESTION_REPLY:	// 回答提问
					
					CommonJson<JobCollectionDataJsonBean> re4 = CommonJson.fromJson(result, JobCollectionDataJsonBean.class);
					// Only this exact result text counts as success. Any other 200 reply leaves
					// the popup open and shows no toast.
					if(re4.getData().getResult().equals("提交成功")){
						popupWindow.dismiss();
						ToastUtil.showTost("回答成功");
					}

					break;

				default:
					break;
				}
			} else {
				CommonJson<JobCollectionDataJsonBean> re4 = CommonJson.fromJson(result, JobCollectionDataJsonBean.class);
				ToastUtil.showTost(re4.getData().getResult());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(final int requestCode, int status, String msg) {
		// Network or HTTP failures show the message from HttpUtils, and the popup stays open so
		// the text can be sent again.
		ToastUtil.showTost(msg);
	}

}
