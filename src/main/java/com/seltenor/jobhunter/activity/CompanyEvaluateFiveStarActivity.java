/*
 * Collects a 1-to-5 star score and a text for one enterprise and posts them to the evaluate
 * endpoint. Tapping a star sets the score and redraws all five stars, and submit is refused while
 * the score is still 0. The response is judged by its status and by data.result: success closes
 * the screen, 401 reports that the user is not logged in, and anything else shows data.result as
 * the message.
 */
package com.seltenor.jobhunter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.JobCollectionDataJsonBean;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.seltenor.R;

import org.json.JSONObject;

/**
 * 企业五星评价：点第n颗星得n分（1~5），填写评价内容后提交；extra "eId"为企业Id。
 */
public class CompanyEvaluateFiveStarActivity extends BaseActivity implements View.OnClickListener, HttpUtils.CallBack {

	private final int INIT_EVALUATE = 0;
	/**
	 * Order matters: the star at index i stands for score i + 1, and stars[] is filled in this
	 * same order.
	 */
	private static final int[] STAR_IDS = { R.id.img_star1, R.id.img_star2, R.id.img_star3, R.id.img_star4, R.id.img_star5 };

	private String eId;
	private ImageView[] stars = new ImageView[5];
	private EditText et_evaluate_content;
	/** 0表示还没有选择评分 */
	private int score = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_evaluate_star);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			// eId stays null when the intent carries no extras.
			eId = b.getString("eId");
		}
		for (int i = 0; i < stars.length; i++) {
			stars[i] = (ImageView) findViewById(STAR_IDS[i]);
			stars[i].setOnClickListener(this);
		}
		et_evaluate_content = (EditText) findViewById(R.id.et_evaluate_content);
		findViewById(R.id.btn_evaluate_submit).setOnClickListener(this);
		findViewById(R.id.ll_back).setOnClickListener(this);
	}

	/** 前score颗星点亮，其余熄灭 */
	private void setScore(int score) {
		this.score = score;
		for (int i = 0; i < stars.length; i++) {
			// For score 3, indices 0, 1 and 2 get select_on and 3 and 4 get select_off; score 0
			// turns all of them off.
			stars[i].setBackgroundResource(i < score ? R.drawable.select_on : R.drawable.select_off);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_evaluate_submit:
			if (score == 0) {
				ToastUtil.showTost("请选择评分");
				break;
			}
			RequestParams params = new RequestParams();
			params.add("enterpriseId", eId);
			params.add("score", String.valueOf(score));
			params.add("content", et_evaluate_content.getText().toString());
			HttpUtils.doPost(params, "/Member/Evaluate", INIT_EVALUATE, this);
			break;
		default:
			// Any other click is matched against the star ids, so tapping img_star4 (index 3)
			// gives score 4.
			for (int i = 0; i < STAR_IDS.length; i++) {
				if (v.getId() == STAR_IDS[i]) {
					setScore(i + 1);
				}
			}
			break;
		}
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		try {
			String status = "";
			JSONObject jo = new JSONObject(result);
			if (jo.has("status")) {
				status = jo.getString("status");
			}
			CommonJson<JobCollectionDataJsonBean> re = CommonJson.fromJson(result, JobCollectionDataJsonBean.class);
			// Success needs both status "200" and data.result equal to the string "true".
			if ("200".equals(status) && "true".equals(re.getData().getResult())) {
				ToastUtil.showTost("评价成功");
				finish();
			} else if ("401".equals(status)) {
				ToastUtil.showTost("用户未登录");
			} else {
				// In every other case data.result carries the server's message text.
				ToastUtil.showTost(re.getData().getResult());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		ToastUtil.showTost(msg);
	}
}
