/*
 * Confirmation screen shown after a job application. Every exit first calls refreshFromActivity:
 * the back arrow, the back button, the hardware back key and the link to the application records.
 * That call resets a static jobDetailflag on the screen named by the "jobsearchToapplisuccess"
 * extra. Opening the records screen also finishes this one, so going back from the records skips
 * it.
 */
package com.seltenor.jobhunter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.seltenor.jobhunter.fragment.JobDetailJobInfoFragmemt;
import com.seltenor.seltenor.R;

/**
 * 申请成功界面。jobsearchToapplisuccess说明从哪里申请的："0"职位详情，"1"职位搜索，"2"岗位匹配；
 * 离开时让那个界面重新加载，显示“已申请”。
 */
public class ApplySuccessActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds "" when there are no extras and null when the key is missing; in both cases
	 * refreshFromActivity changes no flag.
	 */
	private String jobsearchToapplisuccess = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_success);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			jobsearchToapplisuccess = b.getString("jobsearchToapplisuccess");
		}
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_apply_records).setOnClickListener(this);
	}

	/**
	 * 通知申请来源的界面在onResume时刷新
	 */
	private void refreshFromActivity() {
		// Values other than "0", "1" and "2" leave every flag as it is.
		if ("0".equals(jobsearchToapplisuccess)) {
			JobDetailJobInfoFragmemt.jobDetailflag = "0";
		} else if ("1".equals(jobsearchToapplisuccess)) {
			JobSearchActivity.jobDetailflag = "0";
		} else if ("2".equals(jobsearchToapplisuccess)) {
			JobMatchActivity.jobDetailflag = "0";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
		case R.id.btn_back:
			refreshFromActivity();
			finish();
			break;
		case R.id.btn_apply_records:// 查看申请记录
			refreshFromActivity();
			// The records screen starts before finish, so it takes this screen's place in the back
			// stack.
			startActivity(new Intent(ApplySuccessActivity.this, ApplyJobRecordsActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is not consumed; super still handles it and by default finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			refreshFromActivity();
		}
		return super.onKeyDown(keyCode, event);
	}
}
