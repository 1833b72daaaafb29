/*
 * Builds the sliding side menu: an avatar set to a fixed drawable, a name field and four buttons.
 * The device and about buttons show a placeholder toast, the game button opens GameActivity, and
 * the remaining button has an empty case. newInstance hands out one shared instance, created on
 * the first call.
 */
package com.seltenor.jobhunter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.jobhunter.activity.GameActivity;
import com.seltenor.jobhunter.view.circle.CircularImage;
import com.seltenor.seltenor.R;

public class LeftMenuFragment extends Fragment implements View.OnClickListener {

	private Button mBtnDevice, mBtnAbout,jpush_setting;
	private Button youxi01;
	private CircularImage cover_user_photo;
	private TextView username;
	/**
	 * Static holder for the single instance returned by newInstance; it lives as long as the class
	 * stays loaded.
	 */
	private static LeftMenuFragment fragment = null;

	public static Fragment newInstance(){
		// Double-checked: the unlocked check skips locking once created, and the locked recheck
		// stops two threads that both saw null from creating two instances.
		if (fragment == null) {
			synchronized (LeftMenuFragment.class) {
				if (fragment == null) {
					fragment = new LeftMenuFragment();
				}
			}
		}
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.seltenor_left_fragment_sliding_layout, null);
		// 用户头像
		cover_user_photo = (CircularImage) rootView
				.findViewById(R.id.cover_user_photo);
		// The avatar is always set to the bundled default face image.
		cover_user_photo.setImageResource(R.drawable.face);
		// 用户昵称
		username = (TextView) rootView.findViewById(R.id.username);
		jpush_setting=(Button) rootView.findViewById(R.id.jpush_setting);
		mBtnDevice = (Button) rootView.findViewById(R.id.btn_device);
		mBtnAbout = (Button) rootView.findViewById(R.id.btn_about);
		youxi01=(Button) rootView.findViewById(R.id.youxi01);
		jpush_setting.setOnClickListener(this);
		mBtnDevice.setOnClickListener(this);
		mBtnAbout.setOnClickListener(this);
		youxi01.setOnClickListener(this);
		return rootView;

	}

	@Override
	public void onClick(View view) {
		// Buttons are told apart by view id; ids not listed fall to the default and do nothing.
		switch (view.getId()) {
		case R.id.btn_device:// 设备列表
			Toast.makeText(getActivity(), "待开发...", Toast.LENGTH_LONG).show();
			break;
		case R.id.btn_about:
			Toast.makeText(getActivity(), "待开发...", Toast.LENGTH_LONG).show();
			break;
		case R.id.jpush_setting:
			
			break;
		case R.id.youxi01:
			Intent i=new Intent(getActivity(), GameActivity.class);
			startActivity(i);
			break;
		default:
			break;
		}
	}

}
