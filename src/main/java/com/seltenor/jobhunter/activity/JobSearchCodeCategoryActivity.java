/*
 * A picker screen that shows either a drill-down list of areas or the entries of one code
 * category, depending on the "CodeCategory" extra, and writes the chosen code and label straight
 * into static fields of the requesting screen before finishing. For areas, the root list is the
 * top-level areas with a "全国" row at index 0. Each tap on a deeper row replaces the list with that
 * row's children, with the row itself placed first. This continues until a leaf or the first row
 * is tapped. The extras "fromWhichActivityflag", "now_address_OR_jiguan" and
 * "CodefromWhichActivityflag" pick which screen's fields receive the result, and no result intent
 * is set.
 */
package com.seltenor.jobhunter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.seltenor.jobhunter.adapter.AreaListViewAdapter;
import com.seltenor.jobhunter.adapter.CodeCategoryListViewAdapter;
import com.seltenor.jobhunter.fragment.TobJobSearchFragment;
import com.seltenor.seltenor.R;
import com.seltenor.sqlite.constants.bean.AreaCity;
import com.seltenor.sqlite.constants.bean.CodeCategory;
import com.seltenor.sqlite.constants.serviceImpl.AreaCityServiceImpl;
import com.seltenor.sqlite.constants.serviceImpl.CodeCategoryServiceImpl;

import java.util.ArrayList;
import java.util.List;

/**
 *@declaration 代码库参考表的类目 
 */
public class JobSearchCodeCategoryActivity extends BaseActivity {
	private ListView listview;
	private RelativeLayout rl_cancle;
	private String CodeCategory;
	private List<CodeCategory> categories;
	private CodeCategoryListViewAdapter categoryListViewAdapter;
	private AreaListViewAdapter aListViewAdapter;
	private List<AreaCity> listCityData;
	private String now_address_OR_jiguan;//0：现居住地址  1：籍贯
	private String CodefromWhichActivityflag; //0：从兼职发布界面 	1：从兼职列表搜索界面 
	private String fromWhichActivityflag;//0：从职位搜索界面   1：从系统设置界面（个人信息界面）地区选择界面   2：从兼职发布界面 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seltenor_activity_jobsearch_codecategory);
		Bundle b=getIntent().getExtras();
		if(b!=null){
			// The caller must supply this extra: the branch below calls equals on it directly, and
			// it also names the category to load.
			CodeCategory=b.getString("CodeCategory");
		}
		rl_cancle = (RelativeLayout) this.findViewById(R.id.rl_cancle);
		listview = (ListView) this.findViewById(R.id.listview);

		rl_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling clears the comma-separated area path built during drill-down,
				// whatever screen opened the picker, so a half-built path is not left behind.
				JianzhiFabuActivity.province_city_district="";
				finish();
			}
		});
if(CodeCategory.equals("areas")){
	//地区界面的处理
	Bundle b1=getIntent().getExtras();
	if(b1!=null){
		fromWhichActivityflag=b1.getString("fromWhichActivityflag");
	}
	// The list starts empty and is filled by loadLocalCityListInfo at the end of this branch,
	// after the click listener is in place.
	listCityData = new ArrayList<AreaCity>();
	aListViewAdapter = new AreaListViewAdapter(JobSearchCodeCategoryActivity.this);
	aListViewAdapter.setData(listCityData);
	listview.setAdapter(aListViewAdapter);
	listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The tapped row is read before the list is cleared, because clearing removes every
			// entry get could return.
			AreaCity tempSelected=listCityData.get(position);
			listCityData.clear();
			AreaCityServiceImpl aServiceImpl=new AreaCityServiceImpl();
			// Position 0 is the "全国" row at the root, or the parent row re-inserted by the add(0,
			// ...) below at deeper levels, so tapping it selects that whole level instead of
			// descending.
			if(position==0){//点击的是第一项（全国或上级地区）
				if("0".equals(fromWhichActivityflag)){
					TobJobSearchFragment.jobAreaCode=tempSelected.getId();
					TobJobSearchFragment.jobAreaName=tempSelected.getName();
					TobJobSearchFragment.flag="0";
				}else if("1".equals(fromWhichActivityflag)){
					// The extras are read again on each tap; only the "1" flag needs
					// now_address_OR_jiguan to choose between current and native area.
					Bundle b=getIntent().getExtras();
					if(b!=null){
						now_address_OR_jiguan=b.getString("now_address_OR_jiguan");
					}
					if("0".equals(now_address_OR_jiguan)){//现居地
						PersonalInfoActivity.updatePersonalBean.setCurrentArea(tempSelected.getId());
						PersonalInfoActivity.now_address_text.setText(tempSelected.getName());
					}else if("1".equals(now_address_OR_jiguan)){//籍贯
						PersonalInfoActivity.updatePersonalBean.setPermanentArea(tempSelected.getId());
						PersonalInfoActivity.jiguan_text.setText(tempSelected.getName());
					}
				}else if("2".equals(fromWhichActivityflag)){
					JianzhiFabuActivity.jobAreaCode=tempSelected.getId();
					JianzhiFabuActivity.jobAreaName=tempSelected.getName();
					// Below the root the parent row is already the last part of the path built
					// while drilling down, so the path is kept. At the root it yields "全国,".
					if("0".equals(tempSelected.getId())){
						JianzhiFabuActivity.province_city_district=tempSelected.getName()+",";
					}
					JianzhiFabuActivity.flag="0";
				}
				finish();
			}else//点击的是具体的地区
			{
				if("2".equals(fromWhichActivityflag)){
					// Every non-first tap appends its name, leaf included. For example, tapping
					// "A" then its leaf child "B" adds "A," and then "B," to the value the field
					// held.
					JianzhiFabuActivity.province_city_district+=tempSelected.getName()+",";//保存已经选中的地区
				}
				// A null or empty child list marks a leaf. The adapter then keeps its old data,
				// and the screen finishes with this area as the result.
				listCityData=aServiceImpl.findByParentId(tempSelected.getId());
				if(listCityData!=null && listCityData.size()>0){
					// The tapped area goes first in its own child list, so the next level's
					// position 0 means "the whole of this area".
					listCityData.add(0,tempSelected);
					aListViewAdapter.setData(listCityData);
				}else{//当前地区没有子集
					if("0".equals(fromWhichActivityflag)){
						TobJobSearchFragment.jobAreaCode=tempSelected.getId();
						TobJobSearchFragment.jobAreaName=tempSelected.getName();
						TobJobSearchFragment.flag="0";
					}else if("1".equals(fromWhichActivityflag)){
						Bundle b=getIntent().getExtras();
						if(b!=null){
							now_address_OR_jiguan=b.getString("now_address_OR_jiguan");
						}
						if("0".equals(now_address_OR_jiguan)){//现居地
							PersonalInfoActivity.updatePersonalBean.setCurrentArea(tempSelected.getId());
							PersonalInfoActivity.now_address_text.setText(tempSelected.getName());
						}else if("1".equals(now_address_OR_jiguan)){//籍贯
							PersonalInfoActivity.updatePersonalBean.setPermanentArea(tempSelected.getId());
							PersonalInfoActivity.jiguan_text.setText(tempSelected.getName());
						}
					}else if("2".equals(fromWhichActivityflag)){
						JianzhiFabuActivity.jobAreaCode=tempSelected.getId();
						JianzhiFabuActivity.jobAreaName=tempSelected.getName();
						JianzhiFabuActivity.flag="0";
					}
					finish();
				}
			}
		}
	});
	// Loads the root level only after the adapter and listener exist, because it passes the list
	// to aListViewAdapter.
	loadLocalCityListInfo();
}else{
	//兼职类型、学历、民族等代码类目
		Bundle b2=getIntent().getExtras();
		if(b2!=null){
			CodefromWhichActivityflag=b2.getString("CodefromWhichActivityflag");
		}
		categories=new ArrayList<CodeCategory>();
		categoryListViewAdapter=new CodeCategoryListViewAdapter(JobSearchCodeCategoryActivity.this);
		categoryListViewAdapter.setData(categories);
		listview.setAdapter(categoryListViewAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each category fills one code and description pair, and the fields it writes
				// depend only on which category it is. A tap under a category not listed here, or
				// under PartTimeJobType with any other flag, does nothing and leaves the screen
				// open.
				if(CodeCategory.equals("AgeRequest")){
					TobJobSearchFragment.ageRangeCode=categories.get(position).getCode();
					TobJobSearchFragment.ageRangeDescription=categories.get(position).getCodeDescription();
					TobJobSearchFragment.flag="0";
					finish();
				}else if(CodeCategory.equals("JobType")){
					TobJobSearchFragment.JobTypeCode=categories.get(position).getCode();
					TobJobSearchFragment.JobTypeDescription=categories.get(position).getCodeDescription();
					TobJobSearchFragment.flag="0";
					finish();
				}else if(CodeCategory.equals("MonthSalary")){
					TobJobSearchFragment.salaryRangeCode=categories.get(position).getCode();
					TobJobSearchFragment.salaryDescription=categories.get(position).getCodeDescription();
					TobJobSearchFragment.flag="0";
					finish();
				}else if(CodeCategory.equals("Welfare")){
					TobJobSearchFragment.wealCode=categories.get(position).getCode();
					TobJobSearchFragment.wealDescription=categories.get(position).getCodeDescription();
					TobJobSearchFragment.flag="0";
					finish();
				}else if(CodeCategory.equals("CompanyType")){
					TobJobSearchFragment.natureCode=categories.get(position).getCode();
					TobJobSearchFragment.natureDescription=categories.get(position).getCodeDescription();
					TobJobSearchFragment.flag="0";
					finish();
				}else if(CodeCategory.equals("CompanySize")){
					TobJobSearchFragment.sizeCode=categories.get(position).getCode();
					TobJobSearchFragment.sizeDescription=categories.get(position).getCodeDescription();
					TobJobSearchFragment.flag="0";
					finish();
				}else if(CodeCategory.equals("Nation")){
					PersonalInfoActivity.updatePersonalBean.setEthnic(categories.get(position).getCode());
					PersonalInfoActivity.minority_text.setText(categories.get(position).getCodeDescription());
					finish();
				}else if(CodeCategory.equals("Eduction")){
					PersonalInfoActivity.updatePersonalBean.setEducation(categories.get(position).getCode());
					PersonalInfoActivity.education_text.setText(categories.get(position).getCodeDescription());
					finish();
				}else if(CodeCategory.equals("WorkingYear")){
					PersonalInfoActivity.updatePersonalBean.setWorkingYear(categories.get(position).getCode());
					PersonalInfoActivity.work_years_text.setText(categories.get(position).getCodeDescription());
					finish();
				}else if(CodeCategory.equals("MarriageStatus")){
					PersonalInfoActivity.updatePersonalBean.setMarriageStatus(categories.get(position).getCode());
					PersonalInfoActivity.marital_status_text.setText(categories.get(position).getCodeDescription());
					finish();
				}else if(CodeCategory.equals("PartTimeJobType")){
					// The same part-time type list serves two screens; the flag picks which
					// screen's static fields get the choice.
					if("0".equals(CodefromWhichActivityflag)){//从兼职发布界面选取兼职类型
						JianzhiFabuActivity.jianzhi_type_code=categories.get(position).getCode();
						JianzhiFabuActivity.jianzhi_type_description=categories.get(position).getCodeDescription();
						JianzhiFabuActivity.flag="0";
						finish();
					}else if("1".equals(CodefromWhichActivityflag)){//兼职列表搜索界面
						JianzhiListlActivity.jianzhi_type_code=categories.get(position).getCode();
						JianzhiListlActivity.jianzhi_type_description=categories.get(position).getCodeDescription();
						JianzhiListlActivity.flag="0";
						finish();
					}
				}            
			}
		});
		
		// The category is loaded after categoryListViewAdapter is created, because
		// initLocalCodeCategory hands its rows to that adapter.
		initLocalCodeCategory(CodeCategory);
   }
}
	/**
	 * Loads all rows for the given category from the local database. When the flag is "1", it
	 * prepends one "不限" row so the list search can choose no type; list positions then map
	 * one-to-one onto categories.
	 */
	private void initLocalCodeCategory(String CodeCategory) {
		CodeCategoryServiceImpl service=new CodeCategoryServiceImpl();
		categories=service.findByCodeCategory(CodeCategory);
		// The check looks only at the flag, so any category opened with flag "1" gets the
		// PartTimeJobType "不限" row.
		if("1".equals(CodefromWhichActivityflag)){//兼职类型界面的处理,兼职列表搜索界面
			com.seltenor.sqlite.constants.bean.CodeCategory temp=new com.seltenor.sqlite.constants.bean.CodeCategory();
			// An empty code marks the "不限" choice, and sequence "0" keeps this row at the head.
			temp.setCode("");
			temp.setCodeCategory("PartTimeJobType");
			temp.setCodeCategoryDescription("兼职类型");
			temp.setCodeDescription("不限");
			temp.setSequenceNumber("0");
			// Inserted at index 0 so the tap handler's categories.get(position) stays aligned with
			// the list shown.
			categories.add(0, temp);
			categoryListViewAdapter.setData(categories);
		}else{
			categoryListViewAdapter.setData(categories);
		}
	}

	/**
	 * 加载本地保存的城市数据列表
	 */
	private void loadLocalCityListInfo() {
		AreaCityServiceImpl aService=new AreaCityServiceImpl();
		// Root areas are those whose parent id is "0", which is also the id given to the "全国" row
		// below.
		listCityData = aService.findByParentId("0");//parent为0
		AreaCity qg=new AreaCity();
		// The id "0" is what the area-path branch tests to recognise a root-level choice, which
		// sets the path to "全国,". Parent id "-1" and sequence -1 set this row apart from the real
		// areas.
		qg.setId("0");
		qg.setName("全国");
		qg.setParentId("-1");
		qg.setSequence(-1);
		// The row goes at index 0, so tapping it takes the first-item branch and ends the picker
		// with id "0" and name "全国".
		listCityData.add(0,qg);
		aListViewAdapter.setData(listCityData);
	}
}
