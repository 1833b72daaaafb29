/*
 * Loads the signed-in member's profile from the server, shows it on an editable form and posts the
 * edited form back. onCreate makes a new static updatePersonalBean, builds the views and requests
 * "/Member/index". The response copies the profile into reBean and updatePersonalBean, then
 * initData fills the views. Taps and ID-number edits write coded choices into updatePersonalBean,
 * and each chooser row opens JobSearchCodeCategoryActivity. Either finish control checks the phone
 * and QQ text, and updatePersonalInfo then combines view text, bean values and the selected
 * welfare items into one update request.
 */
package com.seltenor.jobhunter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.jobhunter.adapter.PersonnalGridViewAdapter;
import com.seltenor.jobhunter.bean.RegisterSuccessBean;
import com.seltenor.jobhunter.bean.UpdatePersonalBean;
import com.seltenor.jobhunter.fragment.TabPersonalCenterFragment;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.JobCollectionDataJsonBean;
import com.seltenor.jobhunter.json.data.bean.RegisterDataJsonBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.GlobalSharedPreferences;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.jobhunter.view.NoScrollGridView;
import com.seltenor.seltenor.R;
import com.seltenor.sqlite.constants.bean.CodeCategory;
import com.seltenor.sqlite.constants.serviceImpl.CodeCategoryServiceImpl;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the click listener for every control and as the HttpUtils callback for both requests.
 * onClick dispatches on the view id, and onSuccess dispatches on the request code that was passed
 * to HttpUtils.
 */
public class PersonalInfoActivity extends BaseActivity implements
		View.OnClickListener,HttpUtils.CallBack {
	/**
	 * Rows that launch the category chooser, plus the header control that saves the form the same
	 * way finish_button does.
	 */
	private RelativeLayout ll_back, ll_finish, rl_minority, rl_education,
			rl_now_address, rl_jiguan, rl_work_years, rl_marital_status;
	private EditText et_name, et_id, detail_address_text,et_email;
	private TextView birthday_text;
	/**
	 * Each yes/no or two-way pair works like a radio group: a tap sets one image to the on
	 * drawable and its partner to off.
	 */
	private ImageView img_zaizhi, img_lizhi, img_wenshen_yes, img_wenshen_no,
			img_yanba_yes, img_yanba_no, img_daoba_yes, img_daoba_no,
			img_smoking_yes, img_smoking_no, img_haircolor_yes,
			img_haircolor_no, male, female;
	private EditText mobile_number, qq;
	/**
	 * These are public static, so code outside this activity can reach them. Each initView call
	 * replaces them with the current activity's views.
	 */
	public static TextView minority_text, education_text, now_address_text,
			jiguan_text, work_years_text, marital_status_text;
	private NoScrollGridView gridview;
	private Button finish_button;
	
	/**
	 * Static and replaced in every onCreate. It holds the coded values that updatePersonalInfo
	 * sends, while free-text values are read from the views.
	 */
	public static UpdatePersonalBean updatePersonalBean;
	/**
	 * Stays null until a profile response has a non-null result, and initData does nothing while
	 * it is null.
	 */
	private RegisterSuccessBean reBean;
	/**
	 * Request codes given to HttpUtils and switched on in onSuccess, so the two values must stay
	 * distinct.
	 */
	private final int INIT_GET_PERSONAL_INFO = 0;
	private final int INIT_UPDATE_PERSONAL_INFO = 1;
	
	private PersonnalGridViewAdapter pAdapter;
	/**
	 * Welfare items with a string flag that is either "true" or "false". The grid adapter, the
	 * item click listener and updatePersonalInfo all read this same list.
	 */
	private List<CodeCategory> listacte;
	
	/**
	 * Preference writes in this class are wrapped between editOpen and editClose.
	 */
	GlobalSharedPreferences sharedPreferences;
	/**
	 * The bean must exist before initView, because the ID watcher writes into it. The profile
	 * request goes last, so the views are ready when its response fills them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seltenor_activity_personal_info);
		sharedPreferences=new GlobalSharedPreferences(this);
		updatePersonalBean = new UpdatePersonalBean();
		initView();
		getPersonalInfo();
	}

	/**
	 * Binds every view, registers this activity as the click listener, sets the default selector
	 * images and attaches the ID watcher and the grid item listener.
	 */
	private void initView() {
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		ll_finish = (RelativeLayout) findViewById(R.id.ll_finish);
		et_name = (EditText) findViewById(R.id.name_text);
		et_id = (EditText) findViewById(R.id.id_text);
		male = (ImageView) findViewById(R.id.male);
		female = (ImageView) findViewById(R.id.female);

		birthday_text = (TextView) findViewById(R.id.birthday_text);
		mobile_number = (EditText) findViewById(R.id.mobile_number0_text);
		qq = (EditText) findViewById(R.id.qq_text);
		img_zaizhi = (ImageView) findViewById(R.id.img_zaizhi);
		img_lizhi = (ImageView) findViewById(R.id.img_lizhi);
		
		rl_minority = (RelativeLayout) findViewById(R.id.rl_minority);
		minority_text = (TextView) findViewById(R.id.minority_text);
		
		rl_education = (RelativeLayout) findViewById(R.id.rl_education);
		education_text = (TextView) findViewById(R.id.education_text);
		
		rl_now_address = (RelativeLayout) findViewById(R.id.rl_now_address);
		now_address_text = (TextView) findViewById(R.id.now_address_text);
		
		detail_address_text = (EditText) findViewById(R.id.detail_address_text);
		
		rl_jiguan = (RelativeLayout) findViewById(R.id.rl_jiguan);
		jiguan_text = (TextView) findViewById(R.id.jiguan_text);

		gridview = (NoScrollGridView) findViewById(R.id.gridview);

		rl_work_years = (RelativeLayout) findViewById(R.id.rl_work_years);
		work_years_text = (TextView) findViewById(R.id.work_years_text);

		rl_marital_status = (RelativeLayout) findViewById(R.id.rl_marital_status);
		marital_status_text = (TextView) findViewById(R.id.marital_status_text);

		et_email = (EditText) findViewById(R.id.email_text);
		img_wenshen_yes = (ImageView) findViewById(R.id.img_wenshen_yes);
		img_wenshen_no = (ImageView) findViewById(R.id.img_wenshen_no);
		img_yanba_yes = (ImageView) findViewById(R.id.img_yanba_yes);
		img_yanba_no = (ImageView) findViewById(R.id.img_yanba_no);
		img_daoba_yes = (ImageView) findViewById(R.id.img_daoba_yes);
		img_daoba_no = (ImageView) findViewById(R.id.img_daoba_no);
		img_smoking_yes = (ImageView) findViewById(R.id.img_smoking_yes);
		img_smoking_no = (ImageView) findViewById(R.id.img_smoking_no);
		img_haircolor_yes = (ImageView) findViewById(R.id.img_haircolor_yes);
		img_haircolor_no = (ImageView) findViewById(R.id.img_haircolor_no);

		finish_button = (Button) findViewById(R.id.finish_button);
		
		
		ll_back.setOnClickListener(this);
		ll_finish.setOnClickListener(this);
		
		rl_minority.setOnClickListener(this);
		rl_education.setOnClickListener(this);
		rl_now_address.setOnClickListener(this);
		rl_jiguan.setOnClickListener(this);
		rl_work_years.setOnClickListener(this);

		img_zaizhi.setOnClickListener(this);
		img_lizhi.setOnClickListener(this);
		rl_marital_status.setOnClickListener(this);

		img_wenshen_yes.setOnClickListener(this);
		img_wenshen_no.setOnClickListener(this);
		img_yanba_yes.setOnClickListener(this);
		img_yanba_no.setOnClickListener(this);
		img_daoba_yes.setOnClickListener(this);
		img_daoba_no.setOnClickListener(this);
		img_smoking_yes.setOnClickListener(this);
		img_smoking_no.setOnClickListener(this);
		img_haircolor_yes.setOnClickListener(this);
		img_haircolor_no.setOnClickListener(this);

		finish_button.setOnClickListener(this);
		
		
		// Both gender images and both job-status images start off, and each of the five yes/no
		// pairs starts on its "no" image. These defaults show whenever the loaded value is neither
		// "true" nor "false".
		male.setBackgroundResource(R.drawable.male_off);
		female.setBackgroundResource(R.drawable.female_off);
		img_zaizhi.setBackgroundResource(R.drawable.select_off);
		img_lizhi.setBackgroundResource(R.drawable.select_off);
		img_wenshen_yes.setBackgroundResource(R.drawable.select_off);
		img_wenshen_no.setBackgroundResource(R.drawable.select_on);
		img_yanba_yes.setBackgroundResource(R.drawable.select_off);
		img_yanba_no.setBackgroundResource(R.drawable.select_on);
		img_daoba_yes.setBackgroundResource(R.drawable.select_off);
		img_daoba_no.setBackgroundResource(R.drawable.select_on);
		img_smoking_yes.setBackgroundResource(R.drawable.select_off);
		img_smoking_no.setBackgroundResource(R.drawable.select_on);
		img_haircolor_yes.setBackgroundResource(R.drawable.select_off);
		img_haircolor_no.setBackgroundResource(R.drawable.select_on);
		
		
		
		// Derive birthday and sex from a 15- or 18-digit ID number
		et_id.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// A 15-digit number stores a two-digit-year date at digits 6 to 11, and "19" is
				// prefixed to it. For example, "110105850312123" gives "850312", then "19850312",
				// then "1985-03-12". Its last digit, 3, is odd, so the result is "Male".
				if (s.toString().length() > 0
						&& s.toString().length() == 15) {
					String b = s.toString().substring(6, 12);
					b="19"+b;
					String y = b.substring(0, 4);
					String m = b.substring(4, 6);
					String d = b.substring(6, 8);
					b = y + "-" + m + "-" + d;

					String sex = s.toString().substring(14, 15);
					if (Integer.parseInt(sex) % 2 == 0) {
						female.setBackgroundResource(R.drawable.female_on);
						male.setBackgroundResource(R.drawable.male_off);
						updatePersonalBean
						.setSex("Female");
					} else {
						male.setBackgroundResource(R.drawable.male_on);
						female.setBackgroundResource(R.drawable.female_off);
						updatePersonalBean
						.setSex("Male");
					}
					birthday_text.setText(b);
					updatePersonalBean
							.setDOB(b);
				} else if (s.toString().length() > 0
						&& s.toString().length() == 18) {
					// An 18-digit number stores the full date at digits 6 to 13 and the sex digit
					// at index 16. For example, "110105198503121234" gives "1985-03-12", and index
					// 16 holds 3, which is odd, so the result is "Male".
					String b = s.toString().substring(6, 14);
					String y = b.substring(0, 4);
					String m = b.substring(4, 6);
					String d = b.substring(6, 8);
					b = y + "-" + m + "-" + d;
					
					String sex = s.toString().substring(16, 17);
					if (Integer.parseInt(sex) % 2 == 0) {
						female.setBackgroundResource(R.drawable.female_on);
						male.setBackgroundResource(R.drawable.male_off);
						updatePersonalBean
						.setSex("Female");
					} else {
						male.setBackgroundResource(R.drawable.male_on);
						female.setBackgroundResource(R.drawable.female_off);
						updatePersonalBean
						.setSex("Male");
					}
					birthday_text.setText(b);
					updatePersonalBean
							.setDOB(b);
				} else {
					// Any other length clears the date text and both gender images. The bean keeps
					// whatever sex and DOB it held before.
					birthday_text.setText("");
					male.setBackgroundResource(R.drawable.male_off);
					female.setBackgroundResource(R.drawable.female_off);
				}

			}
		});
		
		// A tap toggles the tapped item's flag and swaps the cell background to match. An item
		// whose flag is neither "true" nor "false" is left unchanged.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if ("false".equals(listacte.get(position).getSelected())) {
					listacte.get(position).setSelected("true");
					view.setBackgroundResource(R.drawable.seltenor_activity_ware_corners);
				} else if ("true".equals(listacte.get(position).getSelected())) {
					listacte.get(position).setSelected("false");
					view.setBackgroundResource(R.drawable.seltenor_activity_personal_corners);
				}
			}
		});

	}
	
	/**
	 * Fills every view from reBean. It relies on onSuccess having already copied the loaded values
	 * into updatePersonalBean, and of the non-ID fields it writes only the job status back into
	 * the bean.
	 */
	private void initData() {
		if (reBean!=null) {
			et_name.setText(reBean.getName());
			// setText fires the ID watcher. For a 15- or 18-digit number the watcher writes the
			// ID-derived DOB and sex into updatePersonalBean.
			et_id.setText(reBean.getIDNumber());
			// Repeats the watcher's date and sex derivation for the views only. Nothing here
			// writes to updatePersonalBean.
			if (reBean.getIDNumber()!=null&&reBean.getIDNumber().length() > 0
					&& reBean.getIDNumber().length() == 15) {
				String b = reBean.getIDNumber().substring(6, 12);
				b="19"+b;
				String y = b.substring(0, 4);
				String m = b.substring(4, 6);
				String d = b.substring(6, 8);
				b = y + "-" + m + "-" + d;

				String sex = reBean.getIDNumber().substring(14, 15);
				if (Integer.parseInt(sex) % 2 == 0) {
					female.setBackgroundResource(R.drawable.female_on);
					male.setBackgroundResource(R.drawable.male_off);
				} else {
					male.setBackgroundResource(R.drawable.male_on);
					female.setBackgroundResource(R.drawable.female_off);
				}
				birthday_text.setText(b);
			} else if (reBean.getIDNumber()!=null&&reBean.getIDNumber().length() > 0
					&& reBean.getIDNumber().length() == 18) {
				String b = reBean.getIDNumber().substring(6, 14);
				String y = b.substring(0, 4);
				String m = b.substring(4, 6);
				String d = b.substring(6, 8);
				b = y + "-" + m + "-" + d;
				
				String sex = reBean.getIDNumber().substring(16, 17);
				if (Integer.parseInt(sex) % 2 == 0) {
					female.setBackgroundResource(R.drawable.female_on);
					male.setBackgroundResource(R.drawable.male_off);
				} else {
					male.setBackgroundResource(R.drawable.male_on);
					female.setBackgroundResource(R.drawable.female_off);
				}
				birthday_text.setText(b);
			}else {
				birthday_text.setText("");
				male.setBackgroundResource(R.drawable.male_off);
				female.setBackgroundResource(R.drawable.female_off);
			}
			mobile_number.setText(reBean.getMobileNumber());
			qq.setText(reBean.getQQ());
			
			// "WS0001" turns img_zaizhi on and "WS0002" turns img_lizhi on. Any other value,
			// including null, leaves both images off but still stores "WS0002" in the bean, so a
			// save without a tap sends "WS0002".
			if ("WS0001".equals(reBean.getJobStatus())) 
			{
				img_zaizhi.setBackgroundResource(R.drawable.select_on);
				img_lizhi.setBackgroundResource(R.drawable.select_off);
				updatePersonalBean
						.setJobStatus("WS0001");
			} 
			else if ("WS0002".equals(reBean.getJobStatus())) 
				{
				img_zaizhi.setBackgroundResource(R.drawable.select_off);
				img_lizhi.setBackgroundResource(R.drawable.select_on);
				updatePersonalBean
						.setJobStatus("WS0002");
			}
			else
			{
				updatePersonalBean
						.setJobStatus("WS0002");
			}
			
			minority_text.setText(reBean.getEthnicDescription());
			education_text.setText(reBean.getEducationDescription());
			// The area description is the province, city and district descriptions joined with no
			// separator.
			now_address_text.setText(reBean.getCurrentProvinceDescription()+reBean.getCurrentCityDescription()+reBean.getCurrentDistrictDescription());
			detail_address_text.setText(reBean.getCurrentAddress());
			jiguan_text.setText(reBean.getPermanentProvinceDescription()+reBean.getPermanentCityeDescription()+reBean.getPermanentDistrictDescription());
			
			// The saved expectation is a comma-separated list of codes. An item is marked selected
			// when its code contains any of the parts as a substring, so a part also matches a
			// longer code that includes it.
			if (reBean.getExpectation()!=null&&reBean.getExpectation().length()>0) {
				String[] welfare=reBean.getExpectation().split(",");
				
				// The "Welfare" category is read through CodeCategoryServiceImpl, and every flag
				// is reset to "false" before matching, so only listed codes end up selected.
				listacte = new CodeCategoryServiceImpl().findByCodeCategory("Welfare");
				for (int i = 0; i < listacte.size(); i++) {
					listacte.get(i).setSelected("false");
				}
				if (listacte != null) {
					for (int i = 0; i < listacte.size(); i++) {
						for (int j = 0; j < welfare.length; j++) {
							if (listacte.get(i).getCode().contains(welfare[j])) {
								listacte.get(i).setSelected("true");
							}
							
						}
						
					}
					
				}
				// The adapter gets the same list object, so grid taps and the save step see the
				// same flags.
				pAdapter = new PersonnalGridViewAdapter(this, listacte);
				gridview.setAdapter(pAdapter);
			}
			else {
				// When there is no saved expectation, the same list is shown with every item
				// unselected.
				listacte = new CodeCategoryServiceImpl().findByCodeCategory("Welfare");
				for (int i = 0; i < listacte.size(); i++) {
					listacte.get(i).setSelected("false");
				}
				
				pAdapter = new PersonnalGridViewAdapter(this, listacte);
				gridview.setAdapter(pAdapter);
			}
			
			
			// The description texts fill the views, while the coded values were already stored in
			// the bean by onSuccess.
			work_years_text.setText(reBean.getWorkingYearDescription());
			marital_status_text.setText(reBean.getMarriageStatuDescription());
			et_email.setText(reBean.getEmail());
			// Each of these five pairs reacts only to the exact strings "true" and "false". The
			// bean already holds these values from onSuccess, so nothing is written to it here.
			if ("true".equals(reBean.getHasTattoo())) {
				img_wenshen_yes.setBackgroundResource(R.drawable.select_on);
				img_wenshen_no.setBackgroundResource(R.drawable.select_off);
			}
			else if ("false".equals(reBean.getHasTattoo())) {
				img_wenshen_yes.setBackgroundResource(R.drawable.select_off);
				img_wenshen_no.setBackgroundResource(R.drawable.select_on);
			}
			
			if ("true".equals(reBean.getHasCigaretteScar())) {
				img_yanba_yes.setBackgroundResource(R.drawable.select_on);
				img_yanba_no.setBackgroundResource(R.drawable.select_off);
			}
			else if ("false".equals(reBean.getHasCigaretteScar())) {
				img_yanba_yes.setBackgroundResource(R.drawable.select_off);
				img_yanba_no.setBackgroundResource(R.drawable.select_on);
			}
			
			if ("true".equals(reBean.getHasScar())) {
				img_daoba_yes.setBackgroundResource(R.drawable.select_on);
				img_daoba_no.setBackgroundResource(R.drawable.select_off);
			}
			else if ("false".equals(reBean.getHasScar())) {
				img_daoba_yes.setBackgroundResource(R.drawable.select_off);
				img_daoba_no.setBackgroundResource(R.drawable.select_on);
			}
			
			if ("true".equals(reBean.getIsSmoking())) {
				img_smoking_yes.setBackgroundResource(R.drawable.select_on);
				img_smoking_no.setBackgroundResource(R.drawable.select_off);
			}
			else if ("false".equals(reBean.getIsSmoking())) {
				img_smoking_yes.setBackgroundResource(R.drawable.select_off);
				img_smoking_no.setBackgroundResource(R.drawable.select_on);
			}
			
			if ("true".equals(reBean.getIsDyeHair())) {
				img_haircolor_yes.setBackgroundResource(R.drawable.select_on);
				img_haircolor_no.setBackgroundResource(R.drawable.select_off);
			}else if ("false".equals(reBean.getIsDyeHair())) {
				img_haircolor_yes.setBackgroundResource(R.drawable.select_off);
				img_haircolor_no.setBackgroundResource(R.drawable.select_on);
			}
			
		}
		
		

	}

	/**
	 * Chooser rows start JobSearchCodeCategoryActivity with a "CodeCategory" extra. Selector
	 * images update both the images and updatePersonalBean, and both finish controls validate the
	 * form before saving.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		Bundle b = null;
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			
			break;
		case R.id.rl_minority:
			intent = new Intent(this, JobSearchCodeCategoryActivity.class);
			b = new Bundle();
			b.putString("CodeCategory", "Nation");
			intent.putExtras(b);
			startActivity(intent);
			break;
		case R.id.rl_education:
			intent = new Intent(this, JobSearchCodeCategoryActivity.class);
			b = new Bundle();
			b.putString("CodeCategory", "Eduction");
			intent.putExtras(b);
			startActivity(intent);
			break;
		// Both area rows use the "areas" category with fromWhichActivityflag "1".
		// now_address_OR_jiguan is "0" for the current-address row and "1" for the jiguan row.
		case R.id.rl_now_address:
			intent = new Intent(this, JobSearchCodeCategoryActivity.class);
			b = new Bundle();
			b.putString("CodeCategory", "areas");
			b.putString("fromWhichActivityflag", "1");
			b.putString("now_address_OR_jiguan", "0");
			intent.putExtras(b);
			startActivity(intent);
			break;
		case R.id.rl_jiguan:
			intent = new Intent(this, JobSearchCodeCategoryActivity.class);
			b = new Bundle();
			b.putString("CodeCategory", "areas");
			b.putString("fromWhichActivityflag", "1");
			b.putString("now_address_OR_jiguan", "1");
			intent.putExtras(b);
			startActivity(intent);
			break;
		// The job-status pair stores "WS0001" or "WS0002" in the bean for the next save.
		case R.id.img_zaizhi:
			img_zaizhi.setBackgroundResource(R.drawable.select_on);
			img_lizhi.setBackgroundResource(R.drawable.select_off);
			updatePersonalBean.setJobStatus("WS0001");
			break;
		case R.id.img_lizhi:
			img_zaizhi.setBackgroundResource(R.drawable.select_off);
			img_lizhi.setBackgroundResource(R.drawable.select_on);
			updatePersonalBean.setJobStatus("WS0002");
			break;
		case R.id.rl_work_years:
			intent = new Intent(this, JobSearchCodeCategoryActivity.class);
			b = new Bundle();
			b.putString("CodeCategory", "WorkingYear");
			intent.putExtras(b);
			startActivity(intent);
			break;
		case R.id.rl_marital_status:
			intent = new Intent(this, JobSearchCodeCategoryActivity.class);
			b = new Bundle();
			b.putString("CodeCategory", "MarriageStatus");
			intent.putExtras(b);
			startActivity(intent);
			break;
		// Each yes/no image stores the string "true" or "false" in its bean field, and the images
		// show which one is chosen.
		case R.id.img_wenshen_yes:
			img_wenshen_yes.setBackgroundResource(R.drawable.select_on);
			img_wenshen_no.setBackgroundResource(R.drawable.select_off);
			updatePersonalBean.setHasTattoo("true");
			break;
		case R.id.img_wenshen_no:
			img_wenshen_yes.setBackgroundResource(R.drawable.select_off);
			img_wenshen_no.setBackgroundResource(R.drawable.select_on);
			updatePersonalBean.setHasTattoo("false");
			break;
		case R.id.img_yanba_yes:
			img_yanba_yes.setBackgroundResource(R.drawable.select_on);
			img_yanba_no.setBackgroundResource(R.drawable.select_off);
			updatePersonalBean.setHasCigaretteScar("true");
			break;
		case R.id.img_yanba_no:
			img_yanba_yes.setBackgroundResource(R.drawable.select_off);
			img_yanba_no.setBackgroundResource(R.drawable.select_on);
			updatePersonalBean.setHasCigaretteScar("false");
			break;
		case R.id.img_daoba_yes:
			img_daoba_yes.setBackgroundResource(R.drawable.select_on);
			img_daoba_no.setBackgroundResource(R.drawable.select_off);
			updatePersonalBean.setHasScar("true");
			break;
		case R.id.img_daoba_no:
			img_daoba_yes.setBackgroundResource(R.drawable.select_off);
			img_daoba_no.setBackgroundResource(R.drawable.select_on);
			updatePersonalBean.setHasScar("false");
			break;
		case R.id.img_smoking_yes:
			img_smoking_yes.setBackgroundResource(R.drawable.select_on);
			img_smoking_no.setBackgroundResource(R.drawable.select_off);
			updatePersonalBean.setIsSmoking("true");
			break;
		case R.id.img_smoking_no:
			img_smoking_yes.setBackgroundResource(R.drawable.select_off);
			img_smoking_no.setBackgroundResource(R.drawable.select_on);
			updatePersonalBean.setIsSmoking("false");
			break;
		case R.id.img_haircolor_yes:
			img_haircolor_yes.setBackgroundResource(R.drawable.select_on);
			img_haircolor_no.setBackgroundResource(R.drawable.select_off);
			updatePersonalBean.setIsDyeHair("true");
			break;
		case R.id.img_haircolor_no:
			img_haircolor_yes.setBackgroundResource(R.drawable.select_off);
			img_haircolor_no.setBackgroundResource(R.drawable.select_on);
			updatePersonalBean.setIsDyeHair("false");
			break;
		// The phone check parses as (non-empty, starts with "1" and exactly 11 characters) or
		// empty, because && binds tighter than ||. So "13800000000" and "" pass, and "23800000000"
		// fails. The QQ text passes when it is empty or has at least 5 characters. The request is
		// sent only when both checks pass; otherwise a long toast is shown.
		case R.id.finish_button:
			String phone_number_str = mobile_number.getText().toString();
			if (phone_number_str != null && !phone_number_str.equals("")
					&& phone_number_str.startsWith("1")
					&& phone_number_str.length() == 11
					|| (phone_number_str.equals("") ? true : false)) {
				String qqstr = qq.getText().toString();
				if (qqstr != null && !qqstr.equals("") && qqstr.length() >= 5
						|| (qqstr.equals("") ? true : false)) {

					updatePersonalInfo();
				} else {
					Toast.makeText(this, "QQ号码有误！", Toast.LENGTH_LONG)
							.show();
				}
			} else {

				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
			}
			break;
		// Uses the same checks and the same toasts as finish_button, so either control saves the
		// form the same way.
		case R.id.ll_finish:
			String phone_number_str1 = mobile_number.getText().toString();
			if (phone_number_str1 != null && !phone_number_str1.equals("")
					&& phone_number_str1.startsWith("1")
					&& phone_number_str1.length() == 11
					|| (phone_number_str1.equals("") ? true : false)) {
				String qqstr = qq.getText().toString();
				if (qqstr != null && !qqstr.equals("") && qqstr.length() >= 5
						|| (qqstr.equals("") ? true : false)) {

					updatePersonalInfo();
				} else {
					Toast.makeText(this, "QQ号码有误！", Toast.LENGTH_LONG)
							.show();
				}
			} else {

				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}

	}
	
	
	/**
	 * Free-text fields are read from the views at send time, while coded fields come from
	 * updatePersonalBean. dob is taken from updatePersonalBean: the ID-derived date, or the loaded
	 * one when the ID gives none.
	 */
	private void updatePersonalInfo() {
		// Each field goes in as a string parameter under the name that the update endpoint reads.
		RequestParams params = new RequestParams();		
		params.add("name", et_name.getText().toString());		
		params.add("sex", updatePersonalBean.getSex());		
		params.add("dob", updatePersonalBean.getDOB());		
		params.add("idNumber", et_id.getText().toString());		
		params.add("qq", qq.getText().toString());		
		params.add("jobStatus", updatePersonalBean.getJobStatus());		
		params.add("ethnic", updatePersonalBean.getEthnic());		
		params.add("mobileNumber", mobile_number.getText().toString());		
		params.add("education", updatePersonalBean.getEducation());		
		params.add("currentArea", updatePersonalBean.getCurrentArea());		
		params.add("currentAddress", detail_address_text.getText().toString());		
		params.add("permanentArea", updatePersonalBean.getPermanentArea());	
		// Joins the codes of the selected items with commas in list order. For example, selected
		// A, unselected B and selected C give "A,C". When no item is selected, or the list was
		// never loaded, the result is "".
		String expectation="";
		if (listacte != null) {
			for (int i = 0; i < listacte.size(); i++) {
				if (listacte.get(i).getSelected().equals("true")) {
					if (expectation.equals("")) {
						expectation += listacte.get(i).getCode();
					}else {
						expectation += ","+listacte.get(i).getCode();
					}
				}
			}
		}
		params.add("expectation", expectation);		
		params.add("workingYear", updatePersonalBean.getWorkingYear());
		params.add("marriageStatus", updatePersonalBean.getMarriageStatus());		
		params.add("email", et_email.getText().toString());		
		params.add("hasTattoo", updatePersonalBean.getHasTattoo());		
		params.add("hasCigaretteScar", updatePersonalBean.getHasCigaretteScar());		
		params.add("hasScar", updatePersonalBean.getHasScar());	
		params.add("isSmoking", updatePersonalBean.getIsSmoking());		
		params.add("isDyeHair", updatePersonalBean.getIsDyeHair());
		// The response comes back to onSuccess with request code 1.
		HttpUtils.doPost(params, "/Member/UpdateProfile", INIT_UPDATE_PERSONAL_INFO, this);
	}
	
	
	/**
	 * Sends the profile request with no parameters, and its response comes back to onSuccess with
	 * request code 0.
	 */
	private void getPersonalInfo() {
		HttpUtils.doPost("/Member/index", INIT_GET_PERSONAL_INFO, this);
	}
	
	
	/**
	 * The top-level "status" field decides the branch: "200" is handled by request code and "401"
	 * shows a long toast. A missing field leaves status as "", and that case, like any other
	 * value, shows the generic error toast.
	 */
	@Override
	public void onSuccess(int requestCode, String result) {
		
		try {
			String status = "";
			JSONObject jo = new JSONObject(result);
			if (jo.has("status")) {
				status = jo.getString("status");
			}
			if ("200".equals(status)) {
				switch (requestCode) {
				
				case INIT_GET_PERSONAL_INFO:
					// A null result skips all copying and leaves the form with its defaults from
					// initView.
					CommonJson<RegisterDataJsonBean> re2 = CommonJson.fromJson(result, RegisterDataJsonBean.class);
					if (re2.getData().getResult()!=null) {
						reBean = re2.getData().getResult();
						// Saves the login name, name, invite code and ID number to shared
						// preferences in a single open/close batch.
						sharedPreferences.editOpen();
						sharedPreferences.putString("loginName",
								reBean.getLoginName());
						sharedPreferences.putString("name",
								reBean.getName());
						sharedPreferences.putString("inviteCode",
								reBean.getInviteCode());
						sharedPreferences.putString("IDNumber",
								reBean.getIDNumber());
						sharedPreferences.editClose();
						updatePersonalBean.setName(reBean.getName());
						updatePersonalBean.setSex(reBean.getSex());
						updatePersonalBean.setDOB(reBean.getDOB());
						updatePersonalBean.setIDNumber(reBean.getIDNumber());
						updatePersonalBean.setMobileNumber(reBean.getMobileNumber());
						updatePersonalBean.setQQ(reBean.getQQ());
						updatePersonalBean.setJobStatus(reBean.getJobStatus());
						updatePersonalBean.setEthnic(reBean.getEthnic());
						updatePersonalBean.setEducation(reBean.getEducation());
						// Use the most specific area code available
						if (reBean.getCurrentProvince()!=null&&!reBean.getCurrentProvince().equals("")) {
							if (reBean.getCurrentCity()!=null&&!reBean.getCurrentCity().equals("")) 
							{
								// For example, with the province and city set but the district
								// null or empty, currentArea becomes the city code. With no
								// province, it becomes "" even when a city is present.
								if (reBean.getCurrentDistrict()!=null&&!reBean.getCurrentDistrict().equals("")) 
								{
									updatePersonalBean.setCurrentArea(reBean.getCurrentDistrict());
								}
							else
							{
								updatePersonalBean.setCurrentArea(reBean.getCurrentCity());
							}
							}
							else
							{
								updatePersonalBean.setCurrentArea(reBean.getCurrentProvince());
							}
							}
						else
						{
							updatePersonalBean.setCurrentArea("");
						}
						updatePersonalBean.setCurrentAddress(reBean.getCurrentAddress());			
						// The permanent area uses the same most-specific-first rule: district,
						// then city, then province, else "".
						if (reBean.getPermanentProvince()!=null&&!reBean.getPermanentProvince().equals("")) {
							if (reBean.getPermanentCity()!=null&&!reBean.getPermanentCity().equals("")) 
							{
								if (reBean.getPermanentDistrict()!=null&&!reBean.getPermanentDistrict().equals("")) 
								{
									updatePersonalBean.setPermanentArea(reBean.getPermanentDistrict());
								}
							else
							{
								updatePersonalBean.setPermanentArea(reBean.getPermanentCity());
							}
							}
							else
							{
								updatePersonalBean.setPermanentArea(reBean.getPermanentProvince());
							}
							}
						else
						{
							updatePersonalBean.setPermanentArea("");
						}
						updatePersonalBean.setExpectation(reBean.getExpectation());	
						updatePersonalBean.setHasTattoo(reBean.getHasTattoo());	
						updatePersonalBean.setHasCigaretteScar(reBean.getHasCigaretteScar());	
						updatePersonalBean.setHasScar(reBean.getHasScar());	
						updatePersonalBean.setIsSmoking(reBean.getIsSmoking());	
						updatePersonalBean.setIsDyeHair(reBean.getIsDyeHair());	
						updatePersonalBean.setEmail(reBean.getEmail());	
						updatePersonalBean.setMarriageStatus(reBean.getMarriageStatus());
						updatePersonalBean.setWorkingYear(reBean.getWorkingYear());
						// This must run after the bean is copied. The ID watcher fired inside
						// initData then overrides the copied DOB and sex with
						// values derived from the ID.
						initData();
					}
										
					break;
											
				case INIT_UPDATE_PERSONAL_INFO:
					CommonJson<JobCollectionDataJsonBean> re1 = CommonJson.fromJson(result, JobCollectionDataJsonBean.class);
					// Success requires the result to be exactly the string "true". Any other
					// result shows nothing and leaves the screen open.
					if (re1.getData().getResult()!=null&&re1.getData().getResult().equals("true")) {
						sharedPreferences.editOpen();
						// Stores the edited name in the preferences so other screens can read it.
						sharedPreferences.putString("name", et_name.getText().toString());
						sharedPreferences.editClose();
						// Shows a confirmation dialog. Its left button only closes the dialog, and
						// its right button also runs the steps below.
						CommonUtils.showCommDialog2(PersonalInfoActivity.this, false,
								"提示", "保存成功", "", "OK",new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										switch (v.getId()) 
										{
										
										case R.id.tv_dialog_left:
											CommonUtils.cancelCommDialog2();
																				
											break;
										case R.id.tv_dialog_right:
											CommonUtils.cancelCommDialog2();
											// Sets the personal-center fragment's static refresh
											// flag to "4" before this screen closes.
											TabPersonalCenterFragment.refreshflag="4";
											finish();
											break;
										default:
											break;
										}
									}
								}, "");
						
					}
					break;

				default:
					break;
				}
			}
			else if ("401".equals(status)) {
				Toast.makeText(this, "用户未登录", Toast.LENGTH_LONG).show();
			}
			else {
				ToastUtil.showTost("系统出错");
			}

		} catch (Exception e) {
			// Any exception in parsing or handling, such as malformed JSON or a missing data
			// object, is printed and shown as a system error.
			e.printStackTrace();
			ToastUtil.showTost("系统出错");
		}
	}

	/**
	 * Used for both request codes: the message from HttpUtils is shown as a long toast and the
	 * form is left unchanged.
	 */
	@Override
	public void onFailure(int requestCode, int status, String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
}
