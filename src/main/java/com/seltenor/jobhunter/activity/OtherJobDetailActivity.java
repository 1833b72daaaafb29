/*
 * Shows a job in three tabs (job info, company info and other jobs), each backed by one fragment
 * inside R.id.fl_content. Tapping a tab header highlights it and calls loadFragment. The first
 * time, loadFragment adds that tab's fragment under a tag; after that it only shows the fragment
 * and hides the other two, so each fragment is built once. currentFragmentType records the visible
 * tab and is saved with the instance state; onCreate uses it with the tags to find the restored
 * fragments and reselect that tab. Leaving resets static flags of the screen named by
 * ToJobsearhActivityFlag.
 */
package com.seltenor.jobhunter.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltenor.jobhunter.fragment.JobDetailCompanyInfoFragment;
import com.seltenor.jobhunter.fragment.JobDetailJobInfoFragmemt;
import com.seltenor.jobhunter.fragment.JobDetailOtherJobInfoFragment;
import com.seltenor.jobhunter.fragment.TabHomePageFragment02;
import com.seltenor.seltenor.R;

/**
 * 功能描述:其他岗位的详细界面 包含三个小页面
 * 分别是:职位信息，公司信息，其他岗位
 */
public class OtherJobDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView textview_jobinfo, textview_companyinfo, textview_otherjob;
	private RelativeLayout ll_back;
	private JobDetailJobInfoFragmemt jobInfoFragemt;
	private JobDetailCompanyInfoFragment companyInfoFragment;
	private JobDetailOtherJobInfoFragment otherJobInfoFragment;
	/**
	 * id is passed to the job and company tabs; rId and eId are passed only to the other-jobs tab.
	 */
	private String id;// 职位ID
	private String rId;
	private String eId;
	/**
	 * The tags let the FragmentManager hand back the same fragments after the activity is
	 * recreated.
	 */
	private static final String JOBINFO_FRAGMENT_TYPE_TAG = "jobinfo";
	private static final String COMPANYINFO_FRAGMENT_TYPE_TAG = "companyinfo";
	private static final String OTHERJOBINFO_FRAGMENT_TYPE_TAG = "otherjobinfo";
	/**
	 * Type codes shared by loadFragment, switchFragment, currentFragmentType and the saved state.
	 */
	private static final int JOBINFO_FRAGMENT_TYPE = 1;
	private static final int COMPANYINFO_FRAGMENT_TYPE = 2;
	private static final int OTHERJOBINFO_FRAGMENT_TYPE = 3;
	/**
	 * Stays -1 until the first loadFragment call; saved in onSaveInstanceState so the same tab
	 * reopens.
	 */
	public int currentFragmentType = -1;
	/**
	 * Static, so it outlives this activity. It is only assigned when the intent has extras,
	 * otherwise the value set by an earlier instance remains. getString gives null for an absent
	 * key, and null matches no branch in the back handlers.
	 */
	public static String ToJobsearhActivityFlag = "";// 接收到的值

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seltenor_activity_jobdetail);
		Bundle bundle1 = getIntent().getExtras();
		if (bundle1 != null) {
			ToJobsearhActivityFlag = bundle1
					.getString("ToJobsearhActivityFlag");
			id = bundle1.getString("id");// 职位ID
			rId = bundle1.getString("rId");
			eId = bundle1.getString("eId");

		}
		textview_jobinfo = (TextView) findViewById(R.id.textview_jobinfo);
		textview_companyinfo = (TextView) findViewById(R.id.textview_companyinfo);
		textview_otherjob = (TextView) findViewById(R.id.textview_otherjob);
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		textview_jobinfo.setOnClickListener(this);
		textview_companyinfo.setOnClickListener(this);
		textview_otherjob.setOnClickListener(this);
		ll_back.setOnClickListener(this);

		// Job info is highlighted first; a restored tab gets its highlight again through the
		// onClick call below.
		clearHeadviewBg();
		textview_jobinfo.setBackgroundResource(R.color.activity_headview_bg);
		FragmentManager fragmentManager = getSupportFragmentManager();

		// 恢复Fragment的实例
		if (savedInstanceState != null) {
			// Bundle.getInt gives 0 for a missing key, and -1 is saved when no tab was ever
			// loaded; neither passes type > 0, so no tab is selected in those cases.
			int type = savedInstanceState.getInt("currentFragmentType");
			jobInfoFragemt = (JobDetailJobInfoFragmemt) fragmentManager
					.findFragmentByTag(JOBINFO_FRAGMENT_TYPE_TAG);
			companyInfoFragment = (JobDetailCompanyInfoFragment) fragmentManager
					.findFragmentByTag(COMPANYINFO_FRAGMENT_TYPE_TAG);
			otherJobInfoFragment = (JobDetailOtherJobInfoFragment) fragmentManager
					.findFragmentByTag(OTHERJOBINFO_FRAGMENT_TYPE_TAG);
			// The saved tab is clicked, so its header is highlighted as well as its fragment shown.
			if (type > 0) {
				// Maps the saved type to its header: 2 to company, 3 to other jobs, any other
				// positive value to job info. Example: saved type 2 means companyInfoFragment was
				// found by its tag, so loadFragment shows it and hides the others instead of
				// adding a new one.
				onClick(type == COMPANYINFO_FRAGMENT_TYPE ? textview_companyinfo
						: type == OTHERJOBINFO_FRAGMENT_TYPE ? textview_otherjob : textview_jobinfo);
			}
		} else {
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			// On a fresh start, a fragment already registered under the job-info tag gets the id
			// and replaces the container content; otherwise loadFragment creates and adds one.
			Fragment mainFragment = fragmentManager
					.findFragmentByTag(JOBINFO_FRAGMENT_TYPE_TAG);
			if (mainFragment != null) {
				Bundle bundle = new Bundle();
				bundle.putString("id", id);
				mainFragment.setArguments(bundle);
				transaction.replace(R.id.fl_content, mainFragment);
				transaction.commit();
			} else {
				loadFragment(JOBINFO_FRAGMENT_TYPE);
			}
		}

	}

	/**
	 * 切换fragment
	 * 
	 * @type fragment类型，切换的Fragment
	 */
	private void loadFragment(int type) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		if (type == JOBINFO_FRAGMENT_TYPE) {

			// The first visit creates the fragment with its arguments and adds it under its tag;
			// later visits reuse it with show, so its view and data are not rebuilt.
			if (jobInfoFragemt == null) {
				jobInfoFragemt = new JobDetailJobInfoFragmemt();
				Bundle bundle = new Bundle();
				bundle.putString("id", id);
				jobInfoFragemt.setArguments(bundle);
				transaction.add(R.id.fl_content, jobInfoFragemt,
						JOBINFO_FRAGMENT_TYPE_TAG);
			} else {

				transaction.show(jobInfoFragemt);
			}

			// The null checks skip tabs that have not been opened yet.
			if (companyInfoFragment != null) {

				transaction.hide(companyInfoFragment);
			}

			if (otherJobInfoFragment != null) {

				transaction.hide(otherJobInfoFragment);
			}
			currentFragmentType = JOBINFO_FRAGMENT_TYPE;
		} else if (type == COMPANYINFO_FRAGMENT_TYPE) {
			if (companyInfoFragment == null) {
				companyInfoFragment = new JobDetailCompanyInfoFragment();
				Bundle bundle = new Bundle();
				bundle.putString("id", id);
				companyInfoFragment.setArguments(bundle);
				transaction.add(R.id.fl_content, companyInfoFragment,
						COMPANYINFO_FRAGMENT_TYPE_TAG);
			} else {
				transaction.show(companyInfoFragment);
			}

			if (jobInfoFragemt != null) {
				transaction.hide(jobInfoFragemt);
			}

			if (otherJobInfoFragment != null) {

				transaction.hide(otherJobInfoFragment);
			}
			currentFragmentType = COMPANYINFO_FRAGMENT_TYPE;
		} else if (type == OTHERJOBINFO_FRAGMENT_TYPE) {

			if (otherJobInfoFragment == null) {
				otherJobInfoFragment = new JobDetailOtherJobInfoFragment();
				Bundle bundle = new Bundle();
				bundle.putString("rId", rId);
				bundle.putString("eId", eId);

				otherJobInfoFragment.setArguments(bundle);
				transaction.add(R.id.fl_content, otherJobInfoFragment,
						OTHERJOBINFO_FRAGMENT_TYPE_TAG);
			} else {
				transaction.show(otherJobInfoFragment);
			}

			if (jobInfoFragemt != null) {
				transaction.hide(jobInfoFragemt);
			}

			if (companyInfoFragment != null) {
				transaction.hide(companyInfoFragment);
			}

			currentFragmentType = OTHERJOBINFO_FRAGMENT_TYPE;
		}
		// commitAllowingStateLoss lets the switch go through even after the state has been saved,
		// though such a switch may not survive a restore.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 切换Fragment
	 * 
	 * @param currentFragmentType
	 */
	private void switchFragment(int currentFragmentType) {
		// Each known type is forwarded to loadFragment unchanged; any other value does nothing.
		switch (currentFragmentType) {
		case JOBINFO_FRAGMENT_TYPE://职位信息
			loadFragment(JOBINFO_FRAGMENT_TYPE);
			break;
		case COMPANYINFO_FRAGMENT_TYPE://公司信息
			loadFragment(COMPANYINFO_FRAGMENT_TYPE);
			break;
		case OTHERJOBINFO_FRAGMENT_TYPE://其他岗位
			loadFragment(OTHERJOBINFO_FRAGMENT_TYPE);

			break;
		default:
			break;
		}
	}

	/**
	 * 保存Activity的数据，用来恢复Fragment
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate; it holds -1 if no tab was ever loaded.
		outState.putInt("currentFragmentType", currentFragmentType);
	}

	/**
	 * 清除headView背景颜色
	 */
	private void clearHeadviewBg() {
		textview_jobinfo.setBackgroundResource(R.color.transparent);// 岗位信息
		textview_companyinfo.setBackgroundResource(R.color.transparent);// 公司信息
		textview_otherjob.setBackgroundResource(R.color.transparent);// 其他岗位
	}

	@Override
	@SuppressLint("Recycle")
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_back:
			// Each flag value resets the static flags of a different screen: "0" for
			// TabHomePageFragment02, "1" for JobSearchActivity, "5" for JobMatchActivity. Values
			// "2" to "4" and any other value change nothing.
			if ("0".equals(ToJobsearhActivityFlag)) {
				TabHomePageFragment02.fromToLoadFlag = "0";
			} else if ("1".equals(ToJobsearhActivityFlag)) {

				JobSearchActivity.jobDetailflag = "0";
				JobSearchActivity.fromActivityflag = "0";

			} else if ("2".equals(ToJobsearhActivityFlag)) {

			} else if ("3".equals(ToJobsearhActivityFlag)) {

			} else if ("4".equals(ToJobsearhActivityFlag)) {

			} else if ("5".equals(ToJobsearhActivityFlag)) {
				JobMatchActivity.jobDetailflag = "0";
				JobMatchActivity.fromActivityflag = "0";
			}
			finish();
			break;

		case R.id.textview_companyinfo:// 公司信息
			// All headers are cleared before the chosen one is highlighted, so only one stays
			// highlighted.
			clearHeadviewBg();
			textview_companyinfo
					.setBackgroundResource(R.color.activity_headview_bg);// 公司信息

			switchFragment(COMPANYINFO_FRAGMENT_TYPE);
			break;
		case R.id.textview_otherjob:// 其他岗位
			clearHeadviewBg();
			textview_otherjob.setBackgroundResource(R.color.activity_headview_bg);// 其他岗位
			switchFragment(OTHERJOBINFO_FRAGMENT_TYPE);
			break;
		case R.id.textview_jobinfo:// 岗位信息
			clearHeadviewBg();
			textview_jobinfo.setBackgroundResource(R.color.activity_headview_bg);
			switchFragment(JOBINFO_FRAGMENT_TYPE);
			break;
		default:
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The same flag resets as the back header in onClick, followed by finish and then the
		// default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ("0".equals(ToJobsearhActivityFlag)) {
				TabHomePageFragment02.fromToLoadFlag = "0";
			} else if ("1".equals(ToJobsearhActivityFlag)) {

				JobSearchActivity.jobDetailflag = "0";
				JobSearchActivity.fromActivityflag = "0";

			} else if ("2".equals(ToJobsearhActivityFlag)) {

			} else if ("3".equals(ToJobsearhActivityFlag)) {

			} else if ("4".equals(ToJobsearhActivityFlag)) {

			} else if ("5".equals(ToJobsearhActivityFlag)) {
				JobMatchActivity.jobDetailflag = "0";
				JobMatchActivity.fromActivityflag = "0";
			}

			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
