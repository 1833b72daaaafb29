/*
 * Configures the generic record list base for this screen: the constructor passes up a title and a
 * server path, createAdapter wraps whatever rows it is given, and rows turns each response string
 * into those rows.
 */
package com.seltenor.jobhunter.activity;

import android.widget.BaseAdapter;

import com.seltenor.jobhunter.adapter.CompanyEvaluateListViewAdapter;
import com.seltenor.jobhunter.bean.CompanyEvaluateBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.CompanyEvaluateDataJsonBean;

import java.util.List;

/**
 * 企业点评：列出我入职过的职位和企业（每页5条，上拉加载下一页），每行的点评按钮打开五星评价界面。
 */
public class CompanyEvaluateActivity extends RecordListActivity<CompanyEvaluateBean> {

	public CompanyEvaluateActivity() {
		super("企业点评", "/Member/MyJobHistory");
	}

	@Override
	protected BaseAdapter createAdapter(List<CompanyEvaluateBean> data) {
		CompanyEvaluateListViewAdapter myAdapter = new CompanyEvaluateListViewAdapter(CompanyEvaluateActivity.this);
		myAdapter.setData(data);
		return myAdapter;
	}

	@Override
	protected List<CompanyEvaluateBean> rows(String result) {
		// The rows are data.result of the response, parsed with the evaluate data bean.
		return CommonJson.fromJson(result, CompanyEvaluateDataJsonBean.class).getData().getResult();
	}
}
