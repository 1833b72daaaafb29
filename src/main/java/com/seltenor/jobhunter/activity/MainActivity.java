/*
 * Hosts four tab fragments above a bottom RadioGroup, plus a left menu panel in main_fl_left_menu.
 * Checking a radio button reaches onCheckedChanged, which maps the button id to a tab number and
 * passes it to changeFragment. That method adds a tab's fragment once and afterwards only shows or
 * hides it, then recolors the labels and closes the menu. currentIndex records the shown tab:
 * changeFragment writes it, onSaveInstanceState stores it, and onCreate reads it back to reselect
 * that tab after recreation.
 */
package com.seltenor.jobhunter.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.seltenor.jobhunter.fragment.LeftMenuFragment;
import com.seltenor.jobhunter.fragment.TabHomePageFragment02;
import com.seltenor.jobhunter.fragment.TabMessageFragment;
import com.seltenor.jobhunter.fragment.TabPersonalCenterFragment;
import com.seltenor.jobhunter.fragment.TobJobSearchFragment;
import com.seltenor.jobhunter.application.Myapplication;
import com.seltenor.jobhunter.utils.HttpClientUtils;
import com.seltenor.seltenor.R;

/**
 * 主界面：底部四个tab（首页、找工作、消息、个人中心），上方显示对应的碎片，左侧菜单由首页的“菜单”按钮打开。
 * tab序号从1开始：1首页、2找工作、3消息、4个人中心（个人中心退出登录时勾选首页并调用changeFragment(1)）。
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Tab numbers are 1-based, while fragments and FRAGMENT_TAGS are indexed by tab number minus
	 * one, so tab 3 uses slot 2 and the tag "message".
	 */
	public static final int TAB_HOMEPAGE = 1;
	public static final int TAB_JOBSEARCH = 2;
	public static final int TAB_MESSAGE = 3;
	public static final int TAB_PERSONAL = 4;

	private static final String[] FRAGMENT_TAGS = { "homepage", "jobsearch", "message", "personal" };
	private static final String LEFT_MENU_TAG = "leftmenu";

	public RadioButton tab_rb_homepage;
	private RadioButton tab_rb_jobsearch;
	private RadioButton tab_rb_message;
	private RadioButton tab_rb_personal;
	private RadioGroup main_tab_group;
	private FrameLayout main_fl_left_menu;

	/**
	 * 每个tab的碎片只添加一次，之后只做显示/隐藏，碎片的onHiddenChanged负责重新加载。
	 */
	private Fragment[] fragments = new Fragment[4];
	/**
	 * -1 means no tab has been shown yet, so the check in onCreate cannot mistake the start state
	 * for a real tab.
	 */
	private int currentIndex = -1;

	private ColorStateList selectedColor;
	private ColorStateList normalColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		selectedColor = getResources().getColorStateList(R.color.seltenor_head_bg);
		normalColor = getResources().getColorStateList(R.color.black);

		main_tab_group = (RadioGroup) findViewById(R.id.main_tab_group);
		tab_rb_homepage = (RadioButton) findViewById(R.id.tab_rb_homepage);
		tab_rb_jobsearch = (RadioButton) findViewById(R.id.tab_rb_jobsearch);
		tab_rb_message = (RadioButton) findViewById(R.id.tab_rb_message);
		tab_rb_personal = (RadioButton) findViewById(R.id.tab_rb_personal);
		main_fl_left_menu = (FrameLayout) findViewById(R.id.main_fl_left_menu);

		FragmentManager fm = getSupportFragmentManager();
		// 重建时碎片已由FragmentManager恢复，按tag找回，避免重复添加
		for (int i = 0; i < FRAGMENT_TAGS.length; i++) {
			// A null slot only means that tab was never opened; changeFragment creates it on
			// demand the first time the tab is chosen.
			fragments[i] = fm.findFragmentByTag(FRAGMENT_TAGS[i]);
		}
		// The menu fragment is added only when no fragment with its tag exists, so a recreation
		// does not stack a second copy into the same container.
		if (fm.findFragmentByTag(LEFT_MENU_TAG) == null) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.main_fl_left_menu, new LeftMenuFragment(), LEFT_MENU_TAG);
			ft.commit();
		}

		int index = TAB_HOMEPAGE;
		if (savedInstanceState != null) {
			index = savedInstanceState.getInt("currentIndex", TAB_HOMEPAGE);
		}
		main_tab_group.setOnCheckedChangeListener(this);
		// This must come after setOnCheckedChangeListener so that the check reaches
		// onCheckedChanged and from there changeFragment.
		getTabButton(index).setChecked(true);
		// 已经勾选时不会回调，这里保证碎片一定显示出来
		if (currentIndex != index) {
			changeFragment(index);
		}
		// 应用启动时本地保存了登录（本进程还没登录过），用保存的密码自动重新登录换取新token
		if (savedInstanceState == null && !HttpClientUtils.flag
				&& !"".equals(Myapplication.sharedPreferences.getString("loginName", ""))
				&& !"".equals(Myapplication.sharedPreferences.getString("password", ""))) {
			// Runs only on a fresh launch, not on a recreation; LoginActivity receives
			// "tiaozhaunflag" set to "hasLogin".
			Intent loginIntent = new Intent(this, LoginActivity.class);
			loginIntent.putExtra("tiaozhaunflag", "hasLogin");
			startActivity(loginIntent);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.tab_rb_homepage:
			changeFragment(TAB_HOMEPAGE);
			break;
		case R.id.tab_rb_jobsearch:
			changeFragment(TAB_JOBSEARCH);
			break;
		case R.id.tab_rb_message:
			changeFragment(TAB_MESSAGE);
			break;
		case R.id.tab_rb_personal:
			changeFragment(TAB_PERSONAL);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示第index个tab的碎片（1首页、2找工作、3消息、4个人中心），其余隐藏；第一次显示时才创建并添加。
	 */
	public void changeFragment(int index) {
		// Out-of-range numbers such as 0 or 5 return before any transaction is opened, so the
		// current tab and the label colors stay as they are.
		if (index < TAB_HOMEPAGE || index > TAB_PERSONAL) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// One transaction handles all four slots: the chosen slot is added on first use or shown,
		// and every other created fragment is hidden.
		for (int i = 0; i < fragments.length; i++) {
			if (i == index - 1) {
				if (fragments[i] == null) {
					fragments[i] = createFragment(index);
					ft.add(R.id.main_fl_content, fragments[i], FRAGMENT_TAGS[i]);
				} else {
					ft.show(fragments[i]);
				}
			} else if (fragments[i] != null) {
				ft.hide(fragments[i]);
			}
		}
		// commitAllowingStateLoss lets a switch go through even after the state has been saved,
		// but such a switch may then not be kept if the activity is restored.
		ft.commitAllowingStateLoss();
		currentIndex = index;
		for (int i = TAB_HOMEPAGE; i <= TAB_PERSONAL; i++) {
			getTabButton(i).setTextColor(i == index ? selectedColor : normalColor);
		}
		main_fl_left_menu.setVisibility(View.GONE);
	}

	/**
	 * Any number other than 2, 3 or 4 falls to the home page fragment, just as getTabButton falls
	 * to the home button.
	 */
	private Fragment createFragment(int index) {
		switch (index) {
		case TAB_JOBSEARCH:
			return new TobJobSearchFragment();
		case TAB_MESSAGE:
			return new TabMessageFragment();
		case TAB_PERSONAL:
			return new TabPersonalCenterFragment();
		default:
			return new TabHomePageFragment02();
		}
	}

	private RadioButton getTabButton(int index) {
		switch (index) {
		case TAB_JOBSEARCH:
			return tab_rb_jobsearch;
		case TAB_MESSAGE:
			return tab_rb_message;
		case TAB_PERSONAL:
			return tab_rb_personal;
		default:
			return tab_rb_homepage;
		}
	}

	/**
	 * 打开/关闭左侧菜单（首页顶部“菜单”按钮调用）
	 */
	public void toggleLeftMenu() {
		if (main_fl_left_menu.getVisibility() == View.VISIBLE) {
			main_fl_left_menu.setVisibility(View.GONE);
		} else {
			main_fl_left_menu.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 菜单打开时返回键先关闭菜单
		if (keyCode == KeyEvent.KEYCODE_BACK && main_fl_left_menu.getVisibility() == View.VISIBLE) {
			main_fl_left_menu.setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the same key that onCreate reads, and onCreate defaults to the home tab
		// when the key is absent.
		outState.putInt("currentIndex", currentIndex);
	}
}
