/*
 * Builds the job-search tab: a keyword box, a quick/combined mode switch, a three-way gender
 * choice, and rows that each open JobSearchCodeCategoryActivity with a category key. Selected
 * criteria live in public static code/description strings, so other classes can write them.
 * onResume copies the descriptions onto the labels whenever the static flag equals "0". The search
 * button packs the codes that belong to the current mode into a SearchParamsBean and starts
 * JobSearchActivity. newInstance hands out one instance, which is retained across activity
 * recreation, so only its views are rebuilt through onCreateView and initView.
 */
package com.seltenor.jobhunter.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltenor.jobhunter.activity.JobMatchActivity;
import com.seltenor.jobhunter.activity.JobSearchActivity;
import com.seltenor.jobhunter.activity.JobSearchCodeCategoryActivity;
import com.seltenor.jobhunter.bean.SearchParamsBean;
import com.seltenor.seltenor.R;

/**
 * 搜索
 */
public class TobJobSearchFragment extends Fragment implements View.OnClickListener {
	/**
	 * Shared instance returned by newInstance; once set, this class never reassigns it.
	 */
	private static TobJobSearchFragment fragment = null;
	private RelativeLayout rl_match;// 职位匹配度模块

	private LinearLayout clear;// 清除
	private Button search_button;// 搜索
	private EditText search_edittext;// 职位关键词是输入框
	private LinearLayout ll_quick_search;// 快捷搜索
	private TextView quick_textview;
	private LinearLayout ll_zonghe_search;// 综合搜索
	private TextView zonghe_textview;

	private RelativeLayout ll_ageneed;// 年龄要求
	private View view_age_line;// 年龄要求分隔线
	private RelativeLayout ll_area;// 工作地点
	private RelativeLayout ll_jobtype;// 职位类型
	private RelativeLayout ll_salary_scope;// 月薪范围
	private RelativeLayout ll_treat;// 福利待遇
	private RelativeLayout ll_companynative;// 公司性质
	private RelativeLayout ll_companyguimo;// 公司规模

	/**
	 * Block shown only in combined mode; quick mode hides it, and initView hides it by default.
	 */
	private LinearLayout ll_zonghe_kuaijie_chayi;// 用于快捷和综合搜索的差异
	private ImageView img_nan;
	private ImageView img_nv;
	private ImageView img_buxian;
	private LinearLayout ll_nan;
	private LinearLayout ll_nv;
	private LinearLayout ll_buxian;

	/**
	 * Filled in onCreateView before initView runs, because initView applies white and black to the
	 * mode tabs.
	 */
	private Resources resource1;
	private ColorStateList white;// 白色字体
	private ColorStateList black;// 黑色字体

	public static String flag = "";// 页面搜索条件是否与以前的一致，若不一致，在onResume方法中进行设置
	/**
	 * Gender sent with a search: "Male", "Female", or empty for no preference. Each place that
	 * changes it also sets exactly one of the three icons to select_on to match.
	 */
	public static String sex = "";
	/**
	 * Each criterion is a pair: the code goes into SearchParamsBean, and the name or description
	 * is what onResume and clearSearchCondition write onto the matching label. Being static, the
	 * pairs outlive any view and are shared by every instance.
	 */
	public static String jobAreaCode = "";
	public static String jobAreaName = "";
	public static String ageRangeCode = "";
	public static String ageRangeDescription = "";
	public static String JobTypeCode = "";
	public static String JobTypeDescription = "";
	public static String salaryRangeCode = "";
	public static String salaryDescription = "";
	public static String wealCode = "";
	public static String wealDescription = "";
	public static String natureCode = "";
	public static String natureDescription = "";
	public static String sizeCode = "";
	public static String sizeDescription = "";
	/**
	 * Labels for the chosen criteria; this class only ever sets them from the static descriptions.
	 */
	private TextView area_text;// 工作地点
	private TextView age_text;// 年龄
	private TextView jobtype_text;// 工作类型
	private TextView salary_range_text;// 月薪范围
	private TextView weal_text;// 福利待遇
	private TextView nature_text;// 公司性质
	private TextView size_text;// 公司规模

	/**
	 * An instance field, so it survives view rebuilds of the retained fragment. Only "0" and "1"
	 * are assigned here, and search_button does nothing for any other value.
	 */
	private String kuajie_and_zonghe_flag = "0";// 快捷和综合搜索 0:快捷搜索；1：综合搜索

	/**
	 * Creates the instance on the first call and returns that same object on every later call,
	 * checking once outside and once inside a lock on the class.
	 */
	public static Fragment newInstance() {
		if (fragment == null) {
			synchronized (TobJobSearchFragment.class) {
				if (fragment == null) {
					fragment = new TobJobSearchFragment();
				}
			}
		}
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this object across configuration changes, so fields such as kuajie_and_zonghe_flag
		// keep their values while onCreateView and initView run again for the new view.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the layout root gets no layout parameters from container.
		View view = inflater.inflate(R.layout.seltenor_maintab_jobsearch_fragment,
				null);

		// flag is kept: once a picker has set it to "0", the onResume after a rebuilt view paints
		// the saved descriptions over the layout's own text again.
		// The colours are read once per view creation and reused each time the mode tabs are
		// switched.
		resource1 = getActivity().getBaseContext().getResources();
		white = resource1.getColorStateList(R.color.white);
		black = resource1.getColorStateList(R.color.black);
		initView(view);
		return view;
	}

	/**
	 * 初始化页面视图
	 * 
	 * @param view
	 */
	public void initView(View view) {
		// 视图初始化
		rl_match = (RelativeLayout) view.findViewById(R.id.rl_match);
		// All lookups must finish before the listeners and defaults below, since the
		// onClick(ll_zonghe_search) call at the end touches several of these views.
		clear = (LinearLayout) view.findViewById(R.id.clear);
		search_button = (Button) view.findViewById(R.id.search_button);
		search_edittext = (EditText) view.findViewById(R.id.search_edittext);
		ll_quick_search = (LinearLayout) view.findViewById(R.id.ll_quick_search);
		ll_zonghe_search = (LinearLayout) view.findViewById(R.id.ll_zonghe_search);
		quick_textview = (TextView) view.findViewById(R.id.quick_textview);
		zonghe_textview = (TextView) view.findViewById(R.id.zonghe_textview);
		ll_ageneed = (RelativeLayout) view.findViewById(R.id.ll_ageneed);
		ll_area = (RelativeLayout) view.findViewById(R.id.ll_area);
		ll_jobtype = (RelativeLayout) view.findViewById(R.id.ll_jobtype);
		ll_salary_scope = (RelativeLayout) view.findViewById(R.id.ll_salary_scope);
		ll_treat = (RelativeLayout) view.findViewById(R.id.ll_treat);
		ll_companynative = (RelativeLayout) view.findViewById(R.id.ll_companynative);
		ll_companyguimo = (RelativeLayout) view.findViewById(R.id.ll_companyguimo);
		ll_zonghe_kuaijie_chayi = (LinearLayout) view
				.findViewById(R.id.ll_zonghe_kuaijie_chayi);
		img_nan = (ImageView) view.findViewById(R.id.img_nan);
		img_nv = (ImageView) view.findViewById(R.id.img_nv);
		img_buxian = (ImageView) view.findViewById(R.id.img_buxian);
		ll_nan = (LinearLayout) view.findViewById(R.id.ll_nan);
		ll_nv = (LinearLayout) view.findViewById(R.id.ll_nv);
		ll_buxian = (LinearLayout) view.findViewById(R.id.ll_buxian);

		view_age_line = view.findViewById(R.id.view_age_line);

		area_text = (TextView) view.findViewById(R.id.area_text);
		age_text = (TextView) view.findViewById(R.id.age_text);
		jobtype_text = (TextView) view.findViewById(R.id.jobtype_text);
		salary_range_text = (TextView) view.findViewById(R.id.salary_range_text);
		weal_text = (TextView) view.findViewById(R.id.weal_text);
		nature_text = (TextView) view.findViewById(R.id.nature_text);
		size_text = (TextView) view.findViewById(R.id.size_text);

		// 添加点击事件
		rl_match.setOnClickListener(this);
		// Each gender icon and its enclosing row both get this listener, so tapping either one
		// gives the same result in onClick.
		clear.setOnClickListener(this);
		search_button.setOnClickListener(this);
		ll_quick_search.setOnClickListener(this);
		ll_zonghe_search.setOnClickListener(this);
		ll_ageneed.setOnClickListener(this);
		ll_area.setOnClickListener(this);
		ll_jobtype.setOnClickListener(this);
		ll_salary_scope.setOnClickListener(this);
		ll_treat.setOnClickListener(this);
		ll_companynative.setOnClickListener(this);
		ll_companyguimo.setOnClickListener(this);
		img_nan.setOnClickListener(this);
		img_nv.setOnClickListener(this);
		img_buxian.setOnClickListener(this);
		ll_nan.setOnClickListener(this);
		ll_nv.setOnClickListener(this);
		ll_buxian.setOnClickListener(this);

		// 页面默认值设置
		quick_textview.setTextColor(white);
		// These defaults paint the quick tab as selected before the saved mode is checked, so a
		// saved "1" then repaints over them.
		zonghe_textview.setTextColor(black);
		ll_quick_search
				.setBackgroundResource(R.color.tab_search_quick_or_zonghe_selected);
		ll_zonghe_search.setBackgroundResource(R.color.white);
		ll_zonghe_kuaijie_chayi.setVisibility(View.GONE);
		// A rebuilt view of a retained fragment shows the combined mode again if it was chosen.
		if ("1".equals(kuajie_and_zonghe_flag)) {
			onClick(ll_zonghe_search);
		}
		// Each new view resets gender to no preference while keeping the other static criteria.
		// For example, with "Male" chosen before a view rebuild, sex becomes empty and img_buxian
		// is lit.
		sex = "";
		img_nan.setBackgroundResource(R.drawable.select_off);
		img_nv.setBackgroundResource(R.drawable.select_off);
		img_buxian.setBackgroundResource(R.drawable.select_on);

	}

	/**
	 * Button Click Listener
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Dispatches on the id of the clicked view; initView also calls this directly with
		// ll_zonghe_search to restore combined mode.
		switch (v.getId()) {
		case R.id.img_buxian:
			sex = "";
			img_nan.setBackgroundResource(R.drawable.select_off);
			img_nv.setBackgroundResource(R.drawable.select_off);
			img_buxian.setBackgroundResource(R.drawable.select_on);
			break;
		case R.id.ll_area:
			// Only the area picker also receives fromWhichActivityflag; the other pickers below
			// get the category key alone.
			Intent intent15 = new Intent(getActivity(), JobSearchCodeCategoryActivity.class);
			Bundle bundle15 = new Bundle();
			bundle15.putString("CodeCategory", "areas");
			bundle15.putString("fromWhichActivityflag", "0");// 表示从主页面tabSearch的综合和快捷搜索跳转
			intent15.putExtras(bundle15);
			startActivity(intent15);
			break;
		case R.id.clear:
			// 清除所有数据
			clearSearchCondition();
			break;
		case R.id.rl_match:// 职位匹配度
			Intent matchIntent = new Intent(getActivity(), JobMatchActivity.class);
			startActivity(matchIntent);
			break;
		case R.id.ll_quick_search:// 快捷搜索
			quick_textview.setTextColor(white);
			zonghe_textview.setTextColor(black);
			ll_quick_search
					.setBackgroundResource(R.color.tab_search_quick_or_zonghe_selected);
			ll_zonghe_search.setBackgroundResource(R.color.white);
			// Quick mode hides the age row and the combined-only block. Any age, welfare, nature
			// or size codes already chosen stay in the statics, but search_button does not send
			// them.
			kuajie_and_zonghe_flag = "0";
			view_age_line.setVisibility(View.GONE);
			ll_ageneed.setVisibility(View.GONE);
			ll_zonghe_kuaijie_chayi.setVisibility(View.GONE);
			break;
		case R.id.ll_zonghe_search:// 综合搜索
			quick_textview.setTextColor(black);
			zonghe_textview.setTextColor(white);
			ll_quick_search.setBackgroundResource(R.color.white);
			ll_zonghe_search
					.setBackgroundResource(R.color.tab_search_quick_or_zonghe_selected);
			// Combined mode shows those rows again, and any codes left in the statics apply to the
			// next search.
			kuajie_and_zonghe_flag = "1";
			view_age_line.setVisibility(View.VISIBLE);
			ll_ageneed.setVisibility(View.VISIBLE);
			ll_zonghe_kuaijie_chayi.setVisibility(View.VISIBLE);
			break;
		case R.id.ll_nan:
			// Same effect as tapping img_nan; the row and the icon are handled by separate cases
			// with identical bodies.
			sex = "Male";
			img_nan.setBackgroundResource(R.drawable.select_on);
			img_nv.setBackgroundResource(R.drawable.select_off);
			img_buxian.setBackgroundResource(R.drawable.select_off);
			break;
		case R.id.img_nan:
			sex = "Male";
			img_nan.setBackgroundResource(R.drawable.select_on);
			img_nv.setBackgroundResource(R.drawable.select_off);
			img_buxian.setBackgroundResource(R.drawable.select_off);
			break;
		case R.id.ll_nv:
			sex = "Female";
			img_nan.setBackgroundResource(R.drawable.select_off);
			img_nv.setBackgroundResource(R.drawable.select_on);
			img_buxian.setBackgroundResource(R.drawable.select_off);
			break;
		case R.id.img_nv:
			sex = "Female";
			img_nan.setBackgroundResource(R.drawable.select_off);
			img_nv.setBackgroundResource(R.drawable.select_on);
			img_buxian.setBackgroundResource(R.drawable.select_off);
			break;
		case R.id.ll_buxian:
			sex = "";
			img_nan.setBackgroundResource(R.drawable.select_off);
			img_nv.setBackgroundResource(R.drawable.select_off);
			img_buxian.setBackgroundResource(R.drawable.select_on);
			break;
		case R.id.ll_ageneed:// 年龄要求
			// The picker rows differ only in the CodeCategory value passed. startActivity returns
			// no result here, so a choice can reach this screen only through the static fields
			// read in onResume.
			Intent intent = new Intent(getActivity(), JobSearchCodeCategoryActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("CodeCategory", "AgeRequest");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.ll_jobtype:// 职位类别
			Intent intent2 = new Intent(getActivity(), JobSearchCodeCategoryActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putString("CodeCategory", "JobType");
			intent2.putExtras(bundle2);
			startActivity(intent2);
			break;
		case R.id.ll_salary_scope:// 月薪范围
			Intent intent3 = new Intent(getActivity(), JobSearchCodeCategoryActivity.class);
			Bundle bundle3 = new Bundle();
			bundle3.putString("CodeCategory", "MonthSalary");
			intent3.putExtras(bundle3);
			startActivity(intent3);
			break;
		case R.id.ll_treat:// 福利待遇
			Intent intent4 = new Intent(getActivity(), JobSearchCodeCategoryActivity.class);
			Bundle bundle4 = new Bundle();
			bundle4.putString("CodeCategory", "Welfare");
			intent4.putExtras(bundle4);
			startActivity(intent4);
			break;
		case R.id.ll_companynative:// 公司性质
			Intent intent5 = new Intent(getActivity(), JobSearchCodeCategoryActivity.class);
			Bundle bundle5 = new Bundle();
			bundle5.putString("CodeCategory", "CompanyType");
			intent5.putExtras(bundle5);
			startActivity(intent5);
			break;
		case R.id.ll_companyguimo:// 公司规模
			Intent intent6 = new Intent(getActivity(), JobSearchCodeCategoryActivity.class);
			Bundle bundle6 = new Bundle();
			bundle6.putString("CodeCategory", "CompanySize");
			intent6.putExtras(bundle6);
			startActivity(intent6);
			break;
		case R.id.search_button:
			// 根据传递的条件进行查询：
			if ("0".equals(kuajie_and_zonghe_flag)) {
				// 快捷搜索
				SearchParamsBean searchParamsBean = new SearchParamsBean();
				// Quick mode sends the keyword, gender, salary, area and type. For example, with
				// area and salary set and an age picked earlier in combined mode, the age code is
				// left out.
				searchParamsBean.setTitle(search_edittext.getText().toString());
				searchParamsBean.setTab("");// 暂不使用
				searchParamsBean.setSex(sex);
				searchParamsBean.setSalaryRange(salaryRangeCode);
				searchParamsBean.setJobArea(jobAreaCode);
				searchParamsBean.setType(JobTypeCode);
				// Every search starts at page "1" with "5" items per page; both are passed as
				// strings.
				searchParamsBean.setPageIndex("1");
				searchParamsBean.setPageSize("5");
				Intent intent7 = new Intent(getActivity(), JobSearchActivity.class);
				Bundle bundle7 = new Bundle();
				// Passed beside the bean are datafromflag, fixed at "2", and the current mode
				// value, which is "0" in this branch.
				bundle7.putString("datafromflag", "2");
				bundle7.putString("kuaijieOrzonghe", this.kuajie_and_zonghe_flag);
				bundle7.putSerializable("searchParamsBean", searchParamsBean);
				intent7.putExtras(bundle7);
				startActivity(intent7);
			} else if ("1".equals(kuajie_and_zonghe_flag)) {
				// 综合搜索
				SearchParamsBean searchParamsBean = new SearchParamsBean();
				// Combined mode adds age, welfare, nature and size to the quick-mode fields. The
				// keyword is read at tap time, so an empty box sends an empty title.
				searchParamsBean.setTitle(search_edittext.getText().toString());
				searchParamsBean.setSex(sex);
				searchParamsBean.setTab("");// 暂不使用
				searchParamsBean.setAgeRange(ageRangeCode);
				searchParamsBean.setSalaryRange(salaryRangeCode);
				searchParamsBean.setType(JobTypeCode);
				searchParamsBean.setWeal(wealCode);
				searchParamsBean.setNature(natureCode);
				searchParamsBean.setJobArea(jobAreaCode);
				searchParamsBean.setSize(sizeCode);
				searchParamsBean.setPageIndex("1");
				searchParamsBean.setPageSize("5");
				Intent intent7 = new Intent(getActivity(), JobSearchActivity.class);
				Bundle bundle7 = new Bundle();
				bundle7.putString("datafromflag", "2");
				bundle7.putString("kuaijieOrzonghe", this.kuajie_and_zonghe_flag);
				bundle7.putSerializable("searchParamsBean", searchParamsBean);
				intent7.putExtras(bundle7);
				startActivity(intent7);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 清除搜索数据
	 */
	private void clearSearchCondition() {
		// Resets every static code and description to empty, then the keyword box, the gender
		// icons and all seven labels. The mode and flag are left unchanged, so a later onResume
		// with flag "0" writes these empty descriptions again.
		sex = "";
		jobAreaCode = "";
		jobAreaName = "";
		ageRangeCode = "";
		ageRangeDescription = "";
		JobTypeCode = "";
		JobTypeDescription = "";
		salaryRangeCode = "";
		salaryDescription = "";
		wealCode = "";
		wealDescription = "";
		natureCode = "";
		natureDescription = "";
		sizeCode = "";
		sizeDescription = "";

		search_edittext.setText("");
		img_nan.setBackgroundResource(R.drawable.select_off);
		img_nv.setBackgroundResource(R.drawable.select_off);
		img_buxian.setBackgroundResource(R.drawable.select_on);

		// Labels are set from the just-cleared statics, which leaves each one with empty text.
		area_text.setText(jobAreaName);
		age_text.setText(ageRangeDescription);
		jobtype_text.setText(JobTypeDescription);
		salary_range_text.setText(salaryDescription);
		weal_text.setText(wealDescription);
		nature_text.setText(natureDescription);
		size_text.setText(sizeDescription);
	}

	@Override
	public void onResume() {
		// flag must not be null here, because equals is called on it directly, unlike the
		// "1".equals form used for the mode.
		super.onResume();
		// Labels are repainted from the static descriptions only when flag is "0". A picker writes
		// "0" into the public static flag, and nothing resets it, so every later resume, including
		// the one after a rebuilt view, repaints as well.
		if (flag.equals("0")) {
			// 如果为0，则条件已设置更新，重新把条件设置到页面上
			area_text.setText(jobAreaName);
			age_text.setText(ageRangeDescription);
			jobtype_text.setText(JobTypeDescription);
			salary_range_text.setText(salaryDescription);
			weal_text.setText(wealDescription);
			nature_text.setText(natureDescription);
			size_text.setText(sizeDescription);
		}
	}
}
