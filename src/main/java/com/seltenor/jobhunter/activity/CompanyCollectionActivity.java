/*
 * Lists the enterprises the member follows by filling in the record-list hooks. The constructor
 * supplies the title and list endpoint, createAdapter wraps the rows in a
 * CompanyCollectionAdapter, and rows digs the list out of the response. deleteId returns the
 * enterprise id. Tapping an item opens CompanyCollectionDetailActivity with that enterprise's id
 * as "eId".
 */
package com.seltenor.jobhunter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.seltenor.jobhunter.adapter.CompanyCollectionAdapter;
import com.seltenor.jobhunter.bean.EnterpriseFocusBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.CompanyCollectionDataJsonBean;
import com.seltenor.jobhunter.json.data.bean.EnterpriseFocusListBean;

import java.util.List;

/**
 * 收藏企业：每页5条，上拉加载下一页；点击查看企业详情和在招职位，长按确认后取消关注，然后重新加载第一页。
 */
public class CompanyCollectionActivity extends RecordListActivity<EnterpriseFocusBean> {

	public CompanyCollectionActivity() {
		super("收藏企业", "/Member/GetEnterpriseFocusList");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent in = new Intent(CompanyCollectionActivity.this, CompanyCollectionDetailActivity.class);
				Bundle bundle = new Bundle();
				// "eId" is the key the detail screen reads from its extras.
				bundle.putString("eId", data.get(position).getEnterpriseId());
				in.putExtras(bundle);
				startActivity(in);
			}
		});
		deleteOnLongClick("确定取消关注此企业?", "/Member/CancelEnterpriseFocus", "enterpriseId");
	}

	@Override
	protected BaseAdapter createAdapter(List<EnterpriseFocusBean> data) {
		CompanyCollectionAdapter myAdapter = new CompanyCollectionAdapter(CompanyCollectionActivity.this);
		myAdapter.setData(data);
		return myAdapter;
	}

	@Override
	protected List<EnterpriseFocusBean> rows(String result) {
		// Here the result is an object that wraps the list, so the list needs one more step to
		// reach.
		EnterpriseFocusListBean focus = CommonJson.fromJson(result, CompanyCollectionDataJsonBean.class).getData().getResult();
		// A missing result returns null instead of throwing a NullPointerException.
		return focus == null ? null : focus.getEnterpriseFocusList();
	}

	@Override
	protected String deleteId(EnterpriseFocusBean row) {
		// Returns the enterprise id, the same value passed to the detail screen as "eId".
		return row.getEnterpriseId();
	}
}
