/*
 * Shows the personal-center tab: the user's name, a sign-in row, two record links and a
 * twelve-item grid of account screens, filled from member info returned by the server.
 * getPersonalInfo posts to /Member/index in three cases: when the view is built, when the tab is
 * shown again, and in onResume when refreshflag is "2", "3" or "4". onSuccess parses that reply
 * into reBean, copies some fields to shared preferences and calls initData to refresh the widgets.
 * The sign-in row posts to /Member/SignIn, and its reply opens a dialog whose confirm button
 * reloads the info. The grid's last item logs out and switches the main screen to the home tab.
 */
package com.seltenor.jobhunter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.jobhunter.activity.AboutUsActivity;
import com.seltenor.jobhunter.activity.ApplyJobRecordsActivity;
import com.seltenor.jobhunter.activity.CollectJobRecordsActivity;
import com.seltenor.jobhunter.activity.CompanyCollectionActivity;
import com.seltenor.jobhunter.activity.CompanyEvaluateActivity;
import com.seltenor.jobhunter.activity.FeedBackAndSuggestActivity;
import com.seltenor.jobhunter.activity.JiFenCenterActivity;
import com.seltenor.jobhunter.activity.JiabanApplyActivity;
import com.seltenor.jobhunter.activity.MainActivity;
import com.seltenor.jobhunter.activity.MyMoneyActivity;
import com.seltenor.jobhunter.activity.PersonalInfoActivity;
import com.seltenor.jobhunter.activity.RecommendPeopleActivity;
import com.seltenor.jobhunter.activity.UpdatePasswordActivity;
import com.seltenor.jobhunter.adapter.PersonCenterGridViewAdapter;
import com.seltenor.jobhunter.application.Myapplication;
import com.seltenor.jobhunter.bean.RegisterSuccessBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.RegisterDataJsonBean;
import com.seltenor.jobhunter.json.data.bean.SignDataJsonBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.GlobalSharedPreferences;
import com.seltenor.jobhunter.utils.HttpClientUtils;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.jobhunter.view.NoScrollGridView;
import com.seltenor.seltenor.R;

import org.json.JSONObject;

/**
 * 个人中心碎片
 */
public class TabPersonalCenterFragment extends Fragment implements View.OnClickListener, HttpUtils.CallBack {
	private LinearLayout ll_zhiwei_collection;
	private LinearLayout ll_zhiwei_apply_history;
	private RegisterSuccessBean reBean;
	private TextView name;
	private LinearLayout ll_sign;
	private TextView tx_sign_and_unsign;
	private TextView tx_can_get_jifen;
	GlobalSharedPreferences sharedPreferences;
	/**
	 * Shared by all instances. Only the values "2", "3" or "4" make onResume reload the profile;
	 * the "1" set in onCreateView does not.
	 */
	public static String refreshflag = "";
	private static TabPersonalCenterFragment fragment = null;
	private NoScrollGridView gridview;
	/**
	 * Request codes passed to HttpUtils.doPost and handed back to onSuccess, which switches on
	 * them to tell a profile reply (0) from a sign-in reply (1).
	 */
	private final int INIT_GET_PERSONAL_INFO = 0,
						INIT_SIGN = 1;
	/**
	 * Same lazy shared instance as the other tabs: created once under the class lock and reused
	 * after that.
	 */
	public static Fragment newInstance() {
        if (fragment == null) {
            synchronized (TabPersonalCenterFragment.class) {
                if (fragment == null) {
                    fragment = new TabPersonalCenterFragment();
                }
            }
        }
        return fragment;
    }
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads the profile each time the tab is switched back into view; hiding the tab does
		// nothing.
		if (!hidden) {
			if(CommonUtils.isNetworkAvailable(getActivity())){
				getPersonalInfo();
			}else{
				Toast.makeText(getActivity(), "网络不可用~", Toast.LENGTH_LONG).show();
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		if("2".equals(refreshflag)||"3".equals(refreshflag)||("4".equals(refreshflag))){
			if(CommonUtils.isNetworkAvailable(getActivity())){
				getPersonalInfo();
			}else{
				Toast.makeText(getActivity(), "网络不可用~", Toast.LENGTH_LONG).show();
			}
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.seltenor_maintab_personcenter_fragment, null);
		// Reset to "1" on every view build, a value onResume ignores, because this method already
		// requests the profile below.
		refreshflag = "1";
		sharedPreferences = new GlobalSharedPreferences(getActivity());
		initView(view);
		if(CommonUtils.isNetworkAvailable(getActivity())){
			getPersonalInfo();
		}else{
			Toast.makeText(getActivity(), "网络不可用~", Toast.LENGTH_LONG).show();
		}
		return view;
	}
	private void initView(View view) {
		ll_zhiwei_collection = (LinearLayout) view.findViewById(R.id.ll_zhiwei_collection);
		ll_zhiwei_collection.setOnClickListener(this);
		ll_zhiwei_apply_history = (LinearLayout) view.findViewById(R.id.ll_zhiwei_apply_history);	
		ll_zhiwei_apply_history.setOnClickListener(this);
		
		name = (TextView)view.findViewById(R.id.name);
		ll_sign = (LinearLayout) view.findViewById(R.id.ll_sign);	
		tx_sign_and_unsign = (TextView)view.findViewById(R.id.tx_sign_and_unsign);
		tx_can_get_jifen = (TextView)view.findViewById(R.id.tx_can_get_jifen);
		// The row starts enabled, showing the unsigned text, until initData applies the server's
		// sign-in state.
		ll_sign.setEnabled(true);
		tx_sign_and_unsign.setText("签到");
		tx_can_get_jifen.setVisibility(View.VISIBLE);
		ll_sign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled before the request so a second tap sends nothing. It is enabled again
				// by a non-200 reply or by initData after a profile load. While reBean is still
				// null, no request is sent and the row stays disabled until the next profile load.
				ll_sign.setEnabled(false);
				if(reBean != null){
					sign();
				}
			}
		});
		
		gridview = (NoScrollGridView) view.findViewById(R.id.gridview);
		// Placeholder adapter with empty balance, points and invite code; initData swaps in a new
		// adapter once the profile arrives.
		gridview.setAdapter(new PersonCenterGridViewAdapter(getActivity(), "", "", ""));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {	
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Positions map to screens by index alone, so reordering the grid's items means
				// changing these cases to match.
				switch (position) {
				case 0://个人资料					
					Intent personalIntent = new Intent(getActivity(),PersonalInfoActivity.class);//个人资料
					startActivity(personalIntent);
					break;
				case 1://修改密码
					Intent updatePswIntent = new Intent(getActivity(),UpdatePasswordActivity.class);//修改密码
					Bundle bundle = new Bundle();
					bundle.putString("fromflag", "1");
					updatePswIntent.putExtras(bundle);
					startActivity(updatePswIntent);
					break;
				case 2://点评
					Intent evaluateIntent = new Intent(getActivity(),CompanyEvaluateActivity.class);//点评
					startActivity(evaluateIntent);
					break;
				case 3://收藏企业
					Intent companyIntent = new Intent(getActivity(),CompanyCollectionActivity.class);//收藏企业
					startActivity(companyIntent);
					break;
				case 4://加班申请
					Intent jiabanintent = new Intent(getActivity(),JiabanApplyActivity.class);//加班申请
					startActivity(jiabanintent);
					break;
				case 5://推荐同行
					Intent recommendIntent = new Intent(getActivity(),RecommendPeopleActivity.class);//推荐
					startActivity(recommendIntent);
					break;
				case 6://我的现金
					Intent myMoneyIntent = new Intent(getActivity(),MyMoneyActivity.class);//我的现金
					startActivity(myMoneyIntent);
					break;
				case 7://我的积分	
					if(reBean != null){
						Intent jifenIntent = new Intent(getActivity(),JiFenCenterActivity.class);//进入积分中心
						Bundle jifenB = new Bundle();
						// Points come from the last loaded profile; this item does nothing until
						// reBean is set.
						jifenB.putString("jifen", reBean.getPoint());
						jifenIntent.putExtras(jifenB);
						startActivity(jifenIntent);
					}
					break;
				case 8://推广二维码
					if(reBean != null && reBean.getInviteCode() != null){
						// The dialog shows this fixed prefix joined directly with the invite code,
						// e.g. code "AB12" is appended as is. Both dialog buttons only close the
						// dialog.
						String code_guding = "http://wechat.jobsite.example/wechat/#/signup?code=";
						CommonUtils.showCommDialog4(getActivity(), false, "我的二维码", code_guding + reBean.getInviteCode(), "", "OK", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.tv_dialog_left:
									CommonUtils.cancelCommDialog4();
									break;
								case R.id.tv_dialog_right:
									CommonUtils.cancelCommDialog4();
									
									break;

								default:
									break;
								}
							}
						}, "");
					}
					break;
				case 9://意见建议
					Intent feedbackIntent = new Intent(getActivity(),FeedBackAndSuggestActivity.class);//意见
					startActivity(feedbackIntent);
					break;
				case 10://关于我们
					Intent aboutUsIntent = new Intent(getActivity(),AboutUsActivity.class);//关于
					startActivity(aboutUsIntent);
					break;
				case 11:
						CommonUtils.showCommDialog(getActivity(), true, "退出应用?", "你确定要退出应用吗?", "取消", "退出", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.tv_dialog_left:
									CommonUtils.cancelCommDialog();
									break;
								case R.id.tv_dialog_right:
									CommonUtils.cancelCommDialog();
									// Logs out by blanking the stored profile fields and the token
									// within one editOpen/editClose pair.
									sharedPreferences.editOpen();
									sharedPreferences.putString("loginName", "");
									sharedPreferences.putString("name", "");
									sharedPreferences.putString("IDNumber", "");
									sharedPreferences.putString("inviteCode", "");
									sharedPreferences.putString("password", "");
									TabHomePageFragment02.login.setVisibility(View.VISIBLE);
									
									// An empty token is what makes the message tab's gated rows
									// open the login screen. Removing the header also stops the
									// shared client from sending the token on later requests.
									sharedPreferences.putString("token", "");
									Myapplication.client.removeHeader("token");
									HttpClientUtils.flag = false;
									sharedPreferences.editClose();
									((MainActivity) getActivity()).tab_rb_homepage.setChecked(true);
									((MainActivity) getActivity()).changeFragment(1);
									break;
								default:
									break;
								}
							}
						}, "");

				default:
					break;
				}
			}
		});
	}
	private void initData() {
		// Does nothing until a profile has loaded.
		if(reBean != null){
			name.setText(reBean.getName());
			// The balance is turned into text by concatenation, e.g. a balance of 12.5 becomes
			// "12.5".
			String jiangjin = reBean.getBalance()+"";
			String jifen = reBean.getPoint();
			// Sign-in state arrives as text. Only the exact string "true" disables the row, shows
			// the signed label and hides the points hint.
			if(reBean.getIsSignIn().equals("true")){
				ll_sign.setEnabled(false);
				tx_sign_and_unsign.setText("已签到");
				tx_can_get_jifen.setVisibility(View.GONE);
			}else{
				ll_sign.setEnabled(true);
				tx_sign_and_unsign.setText("签到");
				tx_can_get_jifen.setVisibility(View.VISIBLE);
			}
			String inviteCode = reBean.getInviteCode();
			// A new adapter is set on each load so the grid shows the current balance, points and
			// invite code.
			gridview.setAdapter(new PersonCenterGridViewAdapter(getActivity(), jiangjin, jifen, inviteCode));

		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_zhiwei_apply_history://申请历史
				Intent intent = new Intent(getActivity(), ApplyJobRecordsActivity.class);
				startActivity(intent);
			break;
		case R.id.ll_zhiwei_collection://职位收藏
				Intent collectIntent = new Intent(getActivity(), CollectJobRecordsActivity.class);
				startActivity(collectIntent);
			break;
		default:
			break;
		}
	}
	/**
	 * 签到
	 */
	private void sign(){
		HttpUtils.doPost("/Member/SignIn", INIT_SIGN, this);
	}
	/**
	 * 获取个人信息
	 */
	private void getPersonalInfo(){
		HttpUtils.doPost("/Member/index", INIT_GET_PERSONAL_INFO, this);
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		// A reply without "status" leaves status empty and falls to the last branch, which shows
		// the error toast and re-enables the sign row.
		try {
			String status = "";
			JSONObject jsonObject = new JSONObject(result);
			if(jsonObject.has("status")){
				status = jsonObject.getString("status");
			}
			if("200".equals(status)){
				switch (requestCode) {
				case INIT_GET_PERSONAL_INFO:
					CommonJson<RegisterDataJsonBean> registerResult = CommonJson.fromJson(result, RegisterDataJsonBean.class);
					// Only a non-null result replaces reBean. loginName, name, inviteCode and
					// IDNumber are saved to preferences before initData redraws.
					if(registerResult.getData().getResult() != null){
						reBean = registerResult.getData().getResult();
						sharedPreferences.editOpen();
						sharedPreferences.putString("loginName", reBean.getLoginName());
						sharedPreferences.putString("name", reBean.getName());
						sharedPreferences.putString("inviteCode", reBean.getInviteCode());
						sharedPreferences.putString("IDNumber", reBean.getIDNumber());
						sharedPreferences.editClose();
						initData();
					}
					break;
				case INIT_SIGN:
					CommonJson<SignDataJsonBean> signResult = CommonJson.fromJson(result, SignDataJsonBean.class);
					// The dialog shows the current points, count and extra points from the reply.
					// Its confirm button reloads the profile, so initData then sets the sign row
					// from the new state.
					if(signResult.getData().getResult() != null){
						CommonUtils.showCommDialog6(getActivity(), false, signResult.getData().getResult().getCurrentIntegral(), signResult.getData().getResult().getCurrentCount(), signResult.getData().getResult().getExtraIntegral(), "", "确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.tv_dialog_left:
									CommonUtils.cancelCommDialog6();
									break;
								case R.id.tv_dialog_right:
									CommonUtils.cancelCommDialog6();
									if(CommonUtils.isNetworkAvailable(getActivity())){
										getPersonalInfo();//刷新页面
									}else{
										Toast.makeText(getActivity(), "网络不可用~", Toast.LENGTH_LONG).show();
									}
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
			//登陆失效
			}else if("401".equals(status)){
				// On 401 the sign row is only re-enabled; no message is shown and the stored login
				// is left as it is.
				ll_sign.setEnabled(true);
			}else{
				ToastUtil.showTost("系统出错");
				ll_sign.setEnabled(true);
			}
		} catch (Exception e) {
			// Parse errors and null data end here and are only printed; the sign row is not
			// re-enabled on this path.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		// Shows the failure message only; the sign row's enabled state is not changed here.
		Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
	}
}
