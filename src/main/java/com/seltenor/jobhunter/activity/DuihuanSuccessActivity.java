/*
 * Shows a confirmation naming the redeemed item, read from the "name" extra of the launching
 * intent, and closes on either the on-screen back control or the hardware back key. Both exit
 * paths set the static JiFenCenterActivity.refreshflag to "2" before finishing, leaving that
 * shared flag set for JiFenCenterActivity.
 */
package com.seltenor.jobhunter.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltenor.seltenor.R;

public class DuihuanSuccessActivity extends BaseActivity {
	private RelativeLayout ll_back;
	private TextView tx_name;
	private String name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seltenor_activity_duihuan_success);
		Bundle bundle =getIntent().getExtras();
		if (bundle!=null) {
			name = bundle.getString("name");
		}
		tx_name = (TextView) findViewById(R.id.tx_name);
		tx_name.setText("你成功兑换"+name+"一个,如果有疑问,您");
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				JiFenCenterActivity.refreshflag = "2";
				finish();
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			JiFenCenterActivity.refreshflag = "2";
			finish();
		}
		// The back key event still goes to the superclass after finish(), so the default back
		// handling runs as well.
		return super.onKeyDown(keyCode, event);
	}
}
