/*
 * Searches the locally stored questions and answers as the user types and shows the matches as an
 * expandable list. Every edit of the search box passes the current text to initLocalData. Empty or
 * null text hides both result panels; other text is queried with queryLike on the table that
 * CommonProAndAnswByTypeActivity fills through the same DAO class. The result shows either the
 * related-questions panel with a fresh adapter or the not-found panel. The two buttons close the
 * screen or open the feedback screen.
 */
package com.seltenor.jobhunter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenor.greenrobot.dao.impl.CommonProAnswModelDaoImpl;
import com.seltenor.greenrobot.model.CommonProAndAnswModel;
import com.seltenor.jobhunter.adapter.CommonProblemsAdapter;
import com.seltenor.jobhunter.view.CustomExpandableListView;
import com.seltenor.seltenor.R;

import java.util.ArrayList;
import java.util.List;

public class CommonProAnswSearchActivity extends BaseActivity {

	private EditText search_edittext;
	private Button cancle;
	private TextView not_found_message;
	private TextView feedback;
	// 相关问题
	private LinearLayout ll_relaition_pro;
	private CustomExpandableListView myListView;
	private CommonProblemsAdapter myAdapter;
	// 未搜索到问题
	private LinearLayout ll_not_find;

	// 输入内容
	private String inputstr;
	/**
	 * Created once in onCreate and reused for the query that runs after each edit.
	 */
	private CommonProAnswModelDaoImpl dao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seltenor_activity_common_problems_answers_search);

		ll_relaition_pro = (LinearLayout) findViewById(R.id.ll_relaition_pro);
		ll_not_find = (LinearLayout) findViewById(R.id.ll_not_find);

		search_edittext = (EditText) findViewById(R.id.search_edittext);
		myListView = (CustomExpandableListView) findViewById(R.id.listview);
		cancle = (Button) findViewById(R.id.cancle);
		feedback = (TextView) findViewById(R.id.feedback);
		not_found_message = (TextView) findViewById(R.id.not_found_message);

		myListView = (CustomExpandableListView) findViewById(R.id.listview);
		myListView.setGroupIndicator(null);

		// 数据库操作类
		dao = new CommonProAnswModelDaoImpl();
		// 退出界面
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 我要提问
		feedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommonProAnswSearchActivity.this, FeedBackAndSuggestActivity.class);
				startActivity(intent);
			}
		});
		// 输入框监听
		search_edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				inputstr = search_edittext.getText().toString();
				initLocalData(inputstr);
			}
		});
	}

	// 要搜索的字符串
	private void initLocalData(String inputstr) {
		// The first two branches cover empty and null text and both hide the two panels, so
		// clearing the box removes the old results.
		if (inputstr != null && inputstr.equals("")) {
			ll_relaition_pro.setVisibility(View.GONE);
			ll_not_find.setVisibility(View.GONE);
		} else if (inputstr == null) {
			ll_relaition_pro.setVisibility(View.GONE);
			ll_not_find.setVisibility(View.GONE);
		} else if (inputstr != null && !inputstr.equals("")) {
			// 数据库搜索
			List<CommonProAndAnswModel> list = dao.queryLike(inputstr);
			if (list != null && list.size() > 0) {
				// Each matching row becomes one group with a single child holding its answer.
				List<String> grouplist = new ArrayList<String>();
				List<ArrayList<String>> childlist = new ArrayList<ArrayList<String>>();
				for (int i = 0; i < list.size(); i++) {
					ArrayList<String> templist = new ArrayList<String>();
					templist.add(list.get(i).getAnswer());
					grouplist.add(list.get(i).getProblem());
					childlist.add(templist);
				}
				// A new adapter for every search replaces the previous results completely.
				myAdapter = new CommonProblemsAdapter(context, grouplist, childlist);
				myListView.setAdapter(myAdapter);
				myListView.setFocusable(false);
				ll_relaition_pro.setVisibility(View.VISIBLE);
				ll_not_find.setVisibility(View.GONE);
			} else {
				// The typed text is put into the not-found message so the user sees which search
				// found nothing.
				not_found_message.setText("未搜索到" + inputstr + "相关问题");
				ll_relaition_pro.setVisibility(View.GONE);
				ll_not_find.setVisibility(View.VISIBLE);
			}
		}
	}
}
