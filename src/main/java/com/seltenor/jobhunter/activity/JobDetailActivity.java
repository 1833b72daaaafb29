/*
 * Shows one job's details in three tabs (job info, company info, other jobs) that share the
 * fl_content container, using the id, rId and eId extras from the launching intent. A tab click
 * restyles all three tab labels and goes through switchFragment to loadFragment. loadFragment
 * creates each tab's fragment once, then only shows or hides it, and records the visible tab in
 * currentFragmentType. On recreation the fragments are found again by tag and the saved tab is
 * clicked again. The back button and the back key both set static flags chosen by
 * ToJobsearhActivityFlag, then finish.
 */
package com.seltenor.jobhunter.activity;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltenor.jobhunter.fragment.JobDetailCompanyInfoFragment;
import com.seltenor.jobhunter.fragment.JobDetailJobInfoFragmemt;
import com.seltenor.jobhunter.fragment.JobDetailOtherJobInfoFragment;
import com.seltenor.jobhunter.fragment.TabHomePageFragment02;
import com.seltenor.seltenor.R;

public class JobDetailActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * This field is static, so all instances share it. onCreate sets it from the extras, and both
	 * back paths read it to pick which other screen's flags to set. If the intent has no extras,
	 * the value left by an earlier instance stays.
	 */
	public static String ToJobsearhActivityFlag = "";
	private JobDetailCompanyInfoFragment companyInfoFragment;
	private String eId;
	private String id;
	private JobDetailJobInfoFragmemt jobInfoFragemt;
	/**
	 * Text colour of the selected tab, loaded from seltenor_head_bg; white is used for the two
	 * unselected tabs.
	 */
	private ColorStateList lan;
	private RelativeLayout ll_back;
	private JobDetailOtherJobInfoFragment otherJobInfoFragment;
	private String rId;
	private Resources resource1;
	private TextView textview_companyinfo;
	private TextView textview_jobinfo;
	private TextView textview_otherjob;
	private ColorStateList white;
	
	private static final int JOBINFO_FRAGMENT_TYPE = 1;
	private static final int COMPANYINFO_FRAGMENT_TYPE = 2;
	private static final int OTHERJOBINFO_FRAGMENT_TYPE = 3;
	/**
	 * Stays -1 until loadFragment runs, then holds 1, 2 or 3; onSaveInstanceState saves it.
	 */
	public int currentFragmentType = -1;
	
	/**
	 * These tags must match the ones passed to add in loadFragment, or the lookups in onCreate
	 * return null after recreation.
	 */
	private static final String JOBINFO_FRAGMENT_TYPE_TAG = "jobinfo";
	private static final String COMPANYINFO_FRAGMENT_TYPE_TAG = "companyinfo";
	private static final String OTHERJOBINFO_FRAGMENT_TYPE_TAG = "otherjobinfo";
	
	/*
	 * 一个轻写法，点击空白根据条件隐藏键盘
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no view consumed reach this method, so tapping empty space hides the
        // soft keyboard of whichever view has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seltenor_activity_jobdetail);
		// With no extras, id, rId and eId stay null and the fragments receive null arguments.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			ToJobsearhActivityFlag = b.getString("ToJobsearhActivityFlag");
			id = b.getString("id");
			rId = b.getString("rId");
			eId = b.getString("eId");
		}
		
		textview_jobinfo = (TextView) findViewById(R.id.textview_jobinfo);
		textview_companyinfo = (TextView) findViewById(R.id.textview_companyinfo);
		textview_otherjob = (TextView) findViewById(R.id.textview_otherjob);
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		textview_jobinfo.setOnClickListener(this);
		textview_companyinfo.setOnClickListener(this);
		textview_otherjob.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		resource1 = JobDetailActivity.this.getBaseContext().getResources();
		white = resource1.getColorStateList(R.color.white);
		lan = resource1.getColorStateList(R.color.seltenor_head_bg);
		// The first tab starts highlighted, to match the job-info fragment that a fresh start
		// loads.
		textview_jobinfo.setBackgroundResource(R.drawable.left_on);
		textview_companyinfo.setBackgroundResource(R.drawable.center_off);
		textview_otherjob.setBackgroundResource(R.drawable.right_off);
		textview_jobinfo.setTextColor(lan);
		textview_companyinfo.setTextColor(white);
		textview_otherjob.setTextColor(white);
		FragmentManager fragmentManager = getSupportFragmentManager();
		
        // The fragment manager restores its fragments on recreation. Finding them by tag refills
        // the fields, so loadFragment shows the existing fragments instead of adding duplicates.
        if (savedInstanceState != null) {
            int frgType = savedInstanceState.getInt("currentFragmentType");
            jobInfoFragemt = (JobDetailJobInfoFragmemt) fragmentManager.findFragmentByTag(JOBINFO_FRAGMENT_TYPE_TAG);
            companyInfoFragment = (JobDetailCompanyInfoFragment) fragmentManager.findFragmentByTag(COMPANYINFO_FRAGMENT_TYPE_TAG);
            otherJobInfoFragment = (JobDetailOtherJobInfoFragment) fragmentManager.findFragmentByTag(OTHERJOBINFO_FRAGMENT_TYPE_TAG);
            // getInt returns 0 for a missing key, so both 0 and -1 skip reloading. The saved tab is
            // clicked, so the tab bar highlights it as well as loading its fragment.
            if (frgType > 0) {
                // For example, a saved 3 clicks textview_otherjob, a saved 2 clicks
                // textview_companyinfo, and any other positive value clicks textview_jobinfo.
                onClick(frgType == COMPANYINFO_FRAGMENT_TYPE ? textview_companyinfo
                        : frgType == OTHERJOBINFO_FRAGMENT_TYPE ? textview_otherjob : textview_jobinfo);
            }
        }else{
        	FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        	// If a job-info fragment already has the tag, its arguments are replaced with the
        	// current id and it replaces the container's contents. Otherwise loadFragment adds a
        	// new one.
        	Fragment mainFragment = fragmentManager.findFragmentByTag(JOBINFO_FRAGMENT_TYPE_TAG);
            if (mainFragment != null) {
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                mainFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.fl_content, mainFragment);
                fragmentTransaction.commit();
            }else{
            	loadFragment(JOBINFO_FRAGMENT_TYPE);
            }
        }
	}
	
	/**
	 * Builds one transaction that adds or shows the requested fragment and hides the other two.
	 * The hide calls run only for fragments that exist, because a tab's fragment is created only
	 * on its first visit. A value other than 1, 2 or 3 commits an empty transaction and leaves
	 * currentFragmentType unchanged.
	 */
	private void loadFragment(int frgType) {
		FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if(frgType == JOBINFO_FRAGMENT_TYPE) {
            if (jobInfoFragemt == null) {
            	jobInfoFragemt = new JobDetailJobInfoFragmemt();
            	Bundle bundle = new Bundle();
                bundle.putString("id", id);
                jobInfoFragemt.setArguments(bundle);
                // Giving the fragment a tag lets onCreate find it after recreation.
                fragmentTransaction.add(R.id.fl_content, jobInfoFragemt, JOBINFO_FRAGMENT_TYPE_TAG);
            } else {
                fragmentTransaction.show(jobInfoFragemt);
            }
            if (companyInfoFragment != null) {
                fragmentTransaction.hide(companyInfoFragment);
            }
            if (otherJobInfoFragment != null) {
                fragmentTransaction.hide(otherJobInfoFragment);
            }
            currentFragmentType = JOBINFO_FRAGMENT_TYPE;
        }else if(frgType == COMPANYINFO_FRAGMENT_TYPE){
            if (companyInfoFragment == null) {
            	companyInfoFragment = new JobDetailCompanyInfoFragment();
            	Bundle bundle = new Bundle();
                bundle.putString("id", id);
                companyInfoFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.fl_content, companyInfoFragment, COMPANYINFO_FRAGMENT_TYPE_TAG);
            } else {
                fragmentTransaction.show(companyInfoFragment);
            }
            if (jobInfoFragemt != null) {
                fragmentTransaction.hide(jobInfoFragemt);
            }
            if (otherJobInfoFragment != null) {
                fragmentTransaction.hide(otherJobInfoFragment);
            }
            currentFragmentType = COMPANYINFO_FRAGMENT_TYPE;
        }else if(frgType == OTHERJOBINFO_FRAGMENT_TYPE){
            if (otherJobInfoFragment == null) {
            	// Unlike the other two tabs, this fragment receives rId and eId instead of id.
            	otherJobInfoFragment = new JobDetailOtherJobInfoFragment();
            	Bundle bundle = new Bundle();
                bundle.putString("rId", rId);
                bundle.putString("eId", eId);
                otherJobInfoFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.fl_content, otherJobInfoFragment, OTHERJOBINFO_FRAGMENT_TYPE_TAG);
            } else {
                fragmentTransaction.show(otherJobInfoFragment);
            }
            if (jobInfoFragemt != null) {
                fragmentTransaction.hide(jobInfoFragemt);
            }
            if (companyInfoFragment != null) {
                fragmentTransaction.hide(companyInfoFragment);
            }
            currentFragmentType = OTHERJOBINFO_FRAGMENT_TYPE;
        }
        // Unlike commit, this does not throw if the activity's state has already been saved, but
        // such a change can be lost on recreation.
        fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * Only the three known types reach loadFragment; any other value does nothing.
	 */
	private void switchFragment(int frgType){
        switch (frgType) {
        case JOBINFO_FRAGMENT_TYPE:
        	loadFragment(JOBINFO_FRAGMENT_TYPE);
            break;
        case COMPANYINFO_FRAGMENT_TYPE:
        	loadFragment(COMPANYINFO_FRAGMENT_TYPE);
            break;
        case OTHERJOBINFO_FRAGMENT_TYPE:
        	loadFragment(OTHERJOBINFO_FRAGMENT_TYPE);
            break;
        default:
            break;
        }
    }
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onCreate reopen the same tab after recreation. The saved value is -1 if no tab has
        // been loaded.
        outState.putInt("currentFragmentType", currentFragmentType);
    }

	@Override
	@SuppressLint("Recycle")
	public void onClick(View v) {
		switch (v.getId()) {
		// The flag values "0", "1" and "5" set flags on another screen. "2", "3", "4" and any
		// other value, null included, only finish.
		case R.id.ll_back:
			if("0".equals(JobDetailActivity.ToJobsearhActivityFlag)){
				// 岗位推荐
				TabHomePageFragment02.fromToLoadFlag = "0";
			}else if("1".equals(JobDetailActivity.ToJobsearhActivityFlag)){
				// 岗位搜索
				JobSearchActivity.jobDetailflag = "0";
				JobSearchActivity.fromActivityflag = "0";
			}else if("2".equals(JobDetailActivity.ToJobsearhActivityFlag)){
				// 从我的岗位过来
				
			}else if("3".equals(JobDetailActivity.ToJobsearhActivityFlag)){
				// 从我的简历过来
				
			}else if("4".equals(JobDetailActivity.ToJobsearhActivityFlag)){
				// 从我的消息中心过来
				
			}else if("5".equals(JobDetailActivity.ToJobsearhActivityFlag)){
				// 岗位-推荐职位
				JobMatchActivity.jobDetailflag = "0";
				JobMatchActivity.fromActivityflag = "0";
			}
			finish();
			break;
		case R.id.textview_companyinfo:
			// Every tab case restyles all three labels, so exactly one shows the "on" drawable and
			// the lan colour before its fragment is switched in.
			textview_jobinfo.setBackgroundResource(R.drawable.left_off);
			textview_companyinfo.setBackgroundResource(R.drawable.center_on);
			textview_otherjob.setBackgroundResource(R.drawable.right_off);
			textview_jobinfo.setTextColor(white);
			textview_companyinfo.setTextColor(lan);
			textview_otherjob.setTextColor(white);
			switchFragment(COMPANYINFO_FRAGMENT_TYPE);
			break;
		case R.id.textview_jobinfo:
			textview_jobinfo.setBackgroundResource(R.drawable.left_on);
			textview_companyinfo.setBackgroundResource(R.drawable.center_off);
			textview_otherjob.setBackgroundResource(R.drawable.right_off);
			textview_jobinfo.setTextColor(lan);
			textview_companyinfo.setTextColor(white);
			textview_otherjob.setTextColor(white);
			switchFragment(JOBINFO_FRAGMENT_TYPE);
			break;
		case R.id.textview_otherjob:
			textview_jobinfo.setBackgroundResource(R.drawable.left_off);
			textview_companyinfo.setBackgroundResource(R.drawable.center_off);
			textview_otherjob.setBackgroundResource(R.drawable.right_on);
			textview_jobinfo.setTextColor(white);
			textview_companyinfo.setTextColor(white);
			textview_otherjob.setTextColor(lan);
			switchFragment(OTHERJOBINFO_FRAGMENT_TYPE);
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sets the same flags as the back button, then finishes. The key event still goes to
		// super, which supplies the return value.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if("0".equals(JobDetailActivity.ToJobsearhActivityFlag)){
				// 岗位推荐
				TabHomePageFragment02.fromToLoadFlag = "0";
			}else if("1".equals(JobDetailActivity.ToJobsearhActivityFlag)){
				// 岗位搜索
				JobSearchActivity.jobDetailflag = "0";
				JobSearchActivity.fromActivityflag = "0";
			}else if("2".equals(JobDetailActivity.ToJobsearhActivityFlag)){
				// 从我的岗位过来
				
			}else if("3".equals(JobDetailActivity.ToJobsearhActivityFlag)){
				// 从我的简历过来
				
			}else if("4".equals(JobDetailActivity.ToJobsearhActivityFlag)){
				// 从我的消息中心过来
				
			}else if("5".equals(JobDetailActivity.ToJobsearhActivityFlag)){
				// 岗位-推荐职位
				JobMatchActivity.jobDetailflag = "0";
				JobMatchActivity.fromActivityflag = "0";
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}


}
