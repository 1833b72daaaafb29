/*
 * Shows the list of AnswerModels passed in the launching intent in a ListView through
 * JobProAnswlistViewAdapter; the back button finishes the screen.
 */
package com.seltenor.jobhunter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.seltenor.jobhunter.adapter.JobProAnswlistViewAdapter;
import com.seltenor.jobhunter.bean.AnswerModels;
import com.seltenor.seltenor.R;

import java.util.List;

public class JobProAndAnswDetailActivity extends BaseActivity{
	
	private RelativeLayout ll_back;
	private List<AnswerModels> answerModels_all;
	private JobProAnswlistViewAdapter jProAnswlistViewAdapter;
	private ListView jobproansw_listview;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seltenor_activity_job_pro_answ_detail);
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			// This cast is unchecked. With no extras, answerModels_all stays null and setData
			// receives null.
			answerModels_all = (List<AnswerModels>) bundle.getSerializable("AnswerModels");
		}
		jobproansw_listview = (ListView) findViewById(R.id.listview);
		jProAnswlistViewAdapter = new JobProAnswlistViewAdapter(this);
		jProAnswlistViewAdapter.setData(answerModels_all);
		// The ListView itself is made unfocusable, so it does not take focus away from other
		// views.
		jobproansw_listview.setFocusable(false);
		jobproansw_listview.setAdapter(jProAnswlistViewAdapter);
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
