/*
 * Hosts two tab fragments for one enterprise in R.id.fl_content: a detail page and a list of its
 * open jobs, each given the "eId" extra as its argument. loadFragment creates a tab's fragment on
 * first use, shows it, hides the other one, restyles both tab labels and records
 * currentFragmentType. onCreate looks the fragments up by tag first, so fragments restored after
 * recreation are reused rather than added twice. onSaveInstanceState keeps the selected tab across
 * recreation.
 */
package com.seltenor.jobhunter.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.seltenor.jobhunter.fragment.CompanyCollectionCompanyDetailInfoFragment;
import com.seltenor.jobhunter.fragment.CompanyCollectionOtherJobInfoFragment;
import com.seltenor.seltenor.R;

/**
 * 收藏企业详情：两个tab（企业详情、在招职位），碎片放在R.id.fl_content里，参数"eId"为企业Id。
 * 每个碎片只添加一次，之后只显示/隐藏。
 */
public class CompanyCollectionDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The type values start at 1, so a saved -1 and a missing saved int (0) both fall back to the
	 * detail tab.
	 */
	private static final int COMPANY_DETAIL_TYPE = 1;
	private static final int COMPANY_JOBS_TYPE = 2;
	/**
	 * The tags let findFragmentByTag find fragments the FragmentManager has restored.
	 */
	private static final String COMPANY_DETAIL_TAG = "companydetail";
	private static final String COMPANY_JOBS_TAG = "companyjobs";

	private String eId;
	private TextView textview_company_detail;
	private TextView textview_company_jobs;
	private ColorStateList white;
	private ColorStateList lan;
	private Fragment companyDetailFragment;
	private Fragment companyJobsFragment;
	/**
	 * Stays -1 until the first loadFragment call.
	 */
	private int currentFragmentType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_collection_detail);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			eId = b.getString("eId");
		}
		white = getResources().getColorStateList(R.color.white);
		lan = getResources().getColorStateList(R.color.seltenor_head_bg);
		textview_company_detail = (TextView) findViewById(R.id.textview_company_detail);
		textview_company_jobs = (TextView) findViewById(R.id.textview_company_jobs);
		textview_company_detail.setOnClickListener(this);
		textview_company_jobs.setOnClickListener(this);
		findViewById(R.id.ll_back).setOnClickListener(this);

		FragmentManager fm = getSupportFragmentManager();
		// After recreation the FragmentManager re-adds these fragments itself; without this
		// lookup, loadFragment would add a second copy on top.
		companyDetailFragment = fm.findFragmentByTag(COMPANY_DETAIL_TAG);
		companyJobsFragment = fm.findFragmentByTag(COMPANY_JOBS_TAG);
		int frgType = COMPANY_DETAIL_TYPE;
		// getInt returns 0 for a missing key, and the > 0 check turns that into the detail tab.
		if (savedInstanceState != null && savedInstanceState.getInt("currentFragmentType") > 0) {
			frgType = savedInstanceState.getInt("currentFragmentType");
		}
		loadFragment(frgType);
	}

	private void loadFragment(int frgType) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (frgType == COMPANY_DETAIL_TYPE) {
			// A null field means the fragment was never added. Its arguments are set before the
			// add, so they are in place when it attaches.
			if (companyDetailFragment == null) {
				companyDetailFragment = new CompanyCollectionCompanyDetailInfoFragment();
				companyDetailFragment.setArguments(eIdArguments());
				ft.add(R.id.fl_content, companyDetailFragment, COMPANY_DETAIL_TAG);
			} else {
				ft.show(companyDetailFragment);
			}
			// Hiding instead of removing keeps the other tab's fragment and its loaded state.
			if (companyJobsFragment != null) {
				ft.hide(companyJobsFragment);
			}
			textview_company_detail.setBackgroundResource(R.drawable.left_on);
			textview_company_jobs.setBackgroundResource(R.drawable.right_off);
			// The selected tab gets the "on" background with lan text, and the other gets "off"
			// with white text.
			textview_company_detail.setTextColor(lan);
			textview_company_jobs.setTextColor(white);
		} else {
			if (companyJobsFragment == null) {
				companyJobsFragment = new CompanyCollectionOtherJobInfoFragment();
				companyJobsFragment.setArguments(eIdArguments());
				ft.add(R.id.fl_content, companyJobsFragment, COMPANY_JOBS_TAG);
			} else {
				ft.show(companyJobsFragment);
			}
			if (companyDetailFragment != null) {
				ft.hide(companyDetailFragment);
			}
			textview_company_detail.setBackgroundResource(R.drawable.left_off);
			textview_company_jobs.setBackgroundResource(R.drawable.right_on);
			textview_company_detail.setTextColor(white);
			textview_company_jobs.setTextColor(lan);
		}
		currentFragmentType = frgType;
		// commitAllowingStateLoss lets a tab tap after onSaveInstanceState go through instead of
		// throwing, at the cost of that change possibly not being saved.
		ft.commitAllowingStateLoss();
	}

	private Bundle eIdArguments() {
		Bundle bundle = new Bundle();
		// eId is null when the intent had no extras, and the fragments then receive a null "eId".
		bundle.putString("eId", eId);
		return bundle;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// onCreate reads this value back when the activity is recreated.
		outState.putInt("currentFragmentType", currentFragmentType);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.textview_company_detail:
			loadFragment(COMPANY_DETAIL_TYPE);
			break;
		case R.id.textview_company_jobs:
			loadFragment(COMPANY_JOBS_TYPE);
			break;
		default:
			break;
		}
	}
}
