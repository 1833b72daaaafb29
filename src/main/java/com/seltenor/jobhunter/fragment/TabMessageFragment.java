/*
 * Shows the message tab as six clickable rows, each opening another screen. Three of the rows
 * first check the stored login token and open the login screen instead when it is empty.
 * newInstance hands out one shared instance, and that instance is kept across configuration
 * changes. onCreateView builds the view, creates the preferences reader that onClick later reads,
 * and wires every row to onClick.
 */
package com.seltenor.jobhunter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.seltenor.jobhunter.activity.CommonProblemsAndAnswersActivity;
import com.seltenor.jobhunter.activity.JianzhiListlActivity;
import com.seltenor.jobhunter.activity.SeltenorCircleActivity;
import com.seltenor.jobhunter.activity.LoginActivity;
import com.seltenor.jobhunter.activity.MessageCenterActivity;
import com.seltenor.jobhunter.activity.NewsActivity;
import com.seltenor.jobhunter.activity.SmallGamesActivity;
import com.seltenor.jobhunter.utils.GlobalSharedPreferences;
import com.seltenor.seltenor.R;

/**
 * 消息碎片
 */
public class TabMessageFragment extends Fragment implements View.OnClickListener{
	private RelativeLayout rl_seltenor_circle;
	private RelativeLayout rl_always_question;
	private RelativeLayout rl_message;
	private RelativeLayout rl_news;
	private RelativeLayout rl_jianzhi;
	private RelativeLayout rl_game;
	/**
	 * Shared instance returned by newInstance: it is created on the first call and the same object
	 * is returned on every later call.
	 */
	private static TabMessageFragment fragment = null;
	/**
	 * The field is checked twice, outside and inside the class lock, so two threads racing on the
	 * first call still create only one fragment.
	 */
	public static Fragment newInstance() {
        if (fragment == null) {
            synchronized (TabMessageFragment.class) {
                if (fragment == null) {
                    fragment = new TabMessageFragment();
                }
            }
        }
        return fragment;
    }
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this object across configuration changes; onCreateView still runs again and
		// rebinds the row fields to the new views.
		setRetainInstance(true);
	}
	/**
	 * Created in onCreateView and read on each gated click, so onClick relies on the view having
	 * been built first.
	 */
	GlobalSharedPreferences sharedPreferences;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the view is not attached here and its root layout
		// attributes are not resolved against the container; the returned view is attached by the
		// fragment manager.
		View view = inflater.inflate(R.layout.seltenor_maintab_message_fragment01, null);
		sharedPreferences = new GlobalSharedPreferences(getActivity());
		initView(view);
		return view;
	}
	
	/**
	 * Every row id must exist in the inflated layout, or the setOnClickListener calls fail on a
	 * null reference.
	 */
	private void initView(View view) {
		rl_seltenor_circle = (RelativeLayout) view.findViewById(R.id.rl_seltenor_circle);
		rl_always_question = (RelativeLayout) view.findViewById(R.id.rl_always_question);
		rl_message = (RelativeLayout) view.findViewById(R.id.rl_message);
		rl_news = (RelativeLayout) view.findViewById(R.id.rl_news);
		rl_jianzhi = (RelativeLayout) view.findViewById(R.id.rl_jianzhi);
		rl_game = (RelativeLayout) view.findViewById(R.id.rl_game);
		rl_seltenor_circle.setOnClickListener(this);
		rl_always_question.setOnClickListener(this);
		rl_message.setOnClickListener(this);
		rl_news.setOnClickListener(this);
		rl_jianzhi.setOnClickListener(this);
		rl_game.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked row's id. Rows without a login check open their screen
		// directly, and unknown ids are ignored.
		switch (v.getId()) {
		case R.id.rl_seltenor_circle:// 来聘圈
			// A non-empty "token" counts as logged in. A missing token reads as "" and leads to
			// the login screen. Only rl_seltenor_circle, rl_message and rl_jianzhi are gated this
			// way.
			if(!sharedPreferences.getString("token", "").equals("")){
				Intent ISeltenorCircle = new Intent(getActivity(),SeltenorCircleActivity.class);//进入来聘圈
				startActivity(ISeltenorCircle);
			}else{
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				Bundle bundle = new Bundle();
				// All three gated rows pass the same "tiaozhaunflag" value "0" to the login
				// screen.
				bundle.putString("tiaozhaunflag", "0");
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.rl_always_question:// 常见问题
			Intent ICommonPro = new Intent(getActivity(),CommonProblemsAndAnswersActivity.class);//进入常见问题
			startActivity(ICommonPro);
			break;
		case R.id.rl_news:// 资讯
			Intent NewsI = new Intent(getActivity(),NewsActivity.class);//进入资讯
			startActivity(NewsI);
			break;
		case R.id.rl_message:// 消息
			if(!sharedPreferences.getString("token", "").equals("")){
				Intent Imessage = new Intent(getActivity(),MessageCenterActivity.class);//进入消息中心
				startActivity(Imessage);
			}else{
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("tiaozhaunflag", "0");
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.rl_jianzhi:// 兼职
			if(!sharedPreferences.getString("token", "").equals("")){
				Intent IDidi = new Intent(getActivity(),JianzhiListlActivity.class);//进入兼职
				startActivity(IDidi);
			}else{
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("tiaozhaunflag", "0");
				intent.putExtras(bundle);
				startActivity(intent);
			}
			
			break;
		case R.id.rl_game:// 小游戏
			Intent intent = new Intent(getActivity(),SmallGamesActivity.class);//进入小游戏
			startActivity(intent);
			break;
		default:
			break;
		}
	}


}
