/*
 * Collects free-text feedback of up to 500 characters, shows a live count of the characters left,
 * and posts the text to "/Member/Feedback" through HttpUtils. A submit click checks for non-empty
 * text, sendFeedbackSuggesttion builds the request, and HttpUtils.doPost reports back through the
 * HttpUtils.CallBack methods onSuccess or onFailure with the request code INIT_TIJIAO_FEEDBACK.
 * Only a "200" status whose data result is "true" shows the success dialog, and that dialog's
 * right button closes the activity.
 */
package com.seltenor.jobhunter.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.JobCollectionDataJsonBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.seltenor.R;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class FeedBackAndSuggestActivity extends BaseActivity implements HttpUtils.CallBack {
	/**
	 * Passed to doPost and matched again in the onSuccess switch, so any further request needs its
	 * own distinct code.
	 */
	private static final int INIT_TIJIAO_FEEDBACK = 0x00;

	private RelativeLayout ll_back;
	private RelativeLayout rl_tj;
	private EditText mEditText;
	// 字数
		int num = 500;
		private TextView input_count;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seltenor_activity_suggest_and_feedback);

		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		rl_tj =  (RelativeLayout) findViewById(R.id.rl_tj);
		mEditText = (EditText) findViewById(R.id.content);

		input_count = (TextView)findViewById(R.id.input_count);
    	input_count.setText(""+num);
		ll_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rl_tj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String remarks = mEditText.getText().toString();
				// Only an empty string is rejected; whitespace-only text is still sent.
				if (remarks==null || "".equals(remarks)) {
					Toast.makeText(FeedBackAndSuggestActivity.this, "提交内容不能为空~", Toast.LENGTH_SHORT).show();
					return;
				}
				
				sendFeedbackSuggesttion(remarks);
			}
		});
		
		// The filter caps what can be entered at 500 characters before the text watcher sees the
		// change.
		mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(500)});
		mEditText.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;
			 
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				// The counter shows the characters left, e.g. 120 typed characters leave "380".
				int number = num - s.length();
				input_count.setText("" + number);
				selectionStart = mEditText.getSelectionStart();
				selectionEnd = mEditText.getSelectionEnd();
				if (temp.length() > num) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					mEditText.setText(s);
					mEditText.setSelection(tempSelection);
				}
			}
		});
		
	}
	
	private void sendFeedbackSuggesttion(String remarks){
		
		RequestParams params = new RequestParams();
		params.add("remarks", remarks);
		HttpUtils.doPost(params, "/Member/Feedback", INIT_TIJIAO_FEEDBACK, this);
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		try {
			String status = "";
			JSONObject jo = new JSONObject(result);
			// A reply without "status" keeps the empty string and falls through to the generic
			// error toast.
			if (jo.has("status")) {
				status = jo.getString("status");
			}
			
			if ("200".equals(status)) {
				switch (requestCode) {
				
				case INIT_TIJIAO_FEEDBACK:
				
					CommonJson<JobCollectionDataJsonBean> commonJson = CommonJson.fromJson(result, JobCollectionDataJsonBean.class);
					// Any data result other than "true" leaves the screen unchanged with no
					// message.
					if (commonJson.getData().getResult()!=null && commonJson.getData().getResult().equals("true")) {
						
						CommonUtils.showCommDialog2(FeedBackAndSuggestActivity.this,
								false, "提示",
								"提交成功", "", "OK",
								new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										switch (v.getId()) {
										case R.id.tv_dialog_left:
											CommonUtils.cancelCommDialog2();
											break;
										case R.id.tv_dialog_right:

											CommonUtils.cancelCommDialog2();
											FeedBackAndSuggestActivity.this.finish();
											break;
										}
									}
								}, "");
					}

					break;
				}
			} else if("401".equals(status)){//未登录
			
				Toast.makeText(this, "用户未登录", Toast.LENGTH_LONG).show();
			} else {
				ToastUtil.showTost("系统出错");
			}


		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showTost("系统出错");
		}
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		// Only the message from HttpUtils is shown; the status code is not used.
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

}
