/*
 * Common base for screens: onCreate stores the activity as context and adds it to the
 * application's activity stack, and onDestroy removes it. Subclasses must call super in both
 * methods to keep that stack accurate.
 */
package com.seltenor.jobhunter.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.seltenor.jobhunter.application.Myapplication;

/**
 * 所有页面的基类: 保存上下文, 并把页面放入Myapplication的页面栈(退出应用时统一关闭)
 */
public class BaseActivity extends FragmentActivity {

	protected Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An alias of this, kept for subclasses that need a Context field.
		context = this;
		Myapplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// 页面销毁后从栈中移除, 栈里只留活着的页面
		Myapplication.activityStack.remove(this);
		super.onDestroy();
	}
}
