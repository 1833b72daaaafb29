/*
 * Lists the member's job applications by supplying the per-record hooks. The constructor passes
 * the title and list endpoint, createAdapter wraps the rows in a ZhaoPin_CollectJob_Adapter, and
 * rows parses a response into ZhaoPinInfoBean items. deleteId picks the value used when a record
 * is removed. onCreate adds item taps that open JobDetailActivity for the tapped job.
 */
package com.seltenor.jobhunter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.seltenor.jobhunter.adapter.ZhaoPin_CollectJob_Adapter;
import com.seltenor.jobhunter.bean.ZhaoPinInfoBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.ZhaoPinJsonDataBean;

import java.util.List;

/**
 * 申请记录：每页5条，上拉加载下一页；长按确认后删除一条，然后重新加载第一页。
 */
public class ApplyJobRecordsActivity extends RecordListActivity<ZhaoPinInfoBean> {

	public ApplyJobRecordsActivity() {
		super("申请记录", "/Member/ApplyRecords");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent in = new Intent(ApplyJobRecordsActivity.this, JobDetailActivity.class);
				Bundle bundle = new Bundle();
				// position indexes data directly, so data must hold the rows in the same order the
				// adapter shows them.
				bundle.putString("id", data.get(position).getId());
				// The same record id is sent as both "id" and "rId"; "eId" carries the enterprise
				// id.
				bundle.putString("rId", data.get(position).getId());
				bundle.putString("eId", data.get(position).getEnterpriseId());
				// "2"：从我的岗位（申请记录）过来
				bundle.putString("ToJobsearhActivityFlag", "2");
				in.putExtras(bundle);
				startActivity(in);
			}
		});
		deleteOnLongClick("确定删除此条申请记录?", "/Member/RemoveApplyRecords", "id");
	}

	@Override
	protected BaseAdapter createAdapter(List<ZhaoPinInfoBean> data) {
		ZhaoPin_CollectJob_Adapter myAdapter = new ZhaoPin_CollectJob_Adapter(ApplyJobRecordsActivity.this);
		myAdapter.setData(data);
		return myAdapter;
	}

	@Override
	protected List<ZhaoPinInfoBean> rows(String result) {
		// Returns whatever list the parsed data object holds, which may be null when the response
		// carries no result.
		return CommonJson.fromJson(result, ZhaoPinJsonDataBean.class).getData().getResult();
	}

	@Override
	protected String deleteId(ZhaoPinInfoBean row) {
		// Returns the record id, the same value passed to JobDetailActivity as "id".
		return row.getId();
	}
}
