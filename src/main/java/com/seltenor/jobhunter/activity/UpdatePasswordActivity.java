/*
 * Runs the password reset screen. The phone field is filled from the stored "loginName". The code
 * button checks the phone and asks "/register/SendValidCode" to text a code. The finish button
 * checks the phone, a 4 to 6 character code and a matching pair of passwords, then posts the
 * password digest from MD5AndBase64Util to "/ChangePassword/index". onSuccess tells the two
 * replies apart by request code. After a successful change, the dialog's OK button stores the same
 * digest under "password" and closes the screen.
 */
package com.seltenor.jobhunter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.JobCollectionDataJsonBean;
import com.seltenor.jobhunter.json.data.bean.SendValidationDataJsonBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.GlobalSharedPreferences;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.MD5AndBase64Util;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.seltenor.R;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class UpdatePasswordActivity extends BaseActivity implements
		View.OnClickListener, HttpUtils.CallBack {

	private RelativeLayout ll_back;
	private EditText phone_number;
	private EditText message_invide_code;
	private Button get_message_code;
	private EditText psw_text;
	private EditText psw_confirm;
	private Button finish_button;
	private String phone_number_str;// 电话号码
	/**
	 * Opened for editing in onCreate and reopened in the success dialog before the new password
	 * digest is written and closed.
	 */
	GlobalSharedPreferences sharedPreferences;
	/**
	 * Request codes handed back to onSuccess to tell the password change reply from the
	 * code-sending reply.
	 */
	private final int INIT_UPDATE = 0;
	private final int INIT_SEND_VALIDCODE = 1;
	/**
	 * Set from the "fromflag" extra when the intent carries extras.
	 */
	private String fromflag = "";// 从忘记密码界面来的标示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seltenor_activity_update_password);
		sharedPreferences = new GlobalSharedPreferences(this);
		sharedPreferences.editOpen();
		// Falls back to "", leaving the phone field empty when no login name is stored.
		phone_number_str = sharedPreferences.getString("loginName", "");
		Bundle b = getIntent().getExtras();
		if (b != null) {// 从忘记密码界面传过来的标示
			fromflag = b.getString("fromflag");
		}
		initView();
	}

	private void initView() {
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		phone_number = (EditText) findViewById(R.id.phone_number);
		message_invide_code = (EditText) findViewById(R.id.message_invide_code);
		get_message_code = (Button) findViewById(R.id.get_message_code);
		psw_text = (EditText) findViewById(R.id.psw_text);
		psw_confirm = (EditText) findViewById(R.id.psw_confirm);
		finish_button = (Button) findViewById(R.id.finish_button);
		get_message_code.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		finish_button.setOnClickListener(this);
		phone_number.setText(phone_number_str);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			this.finish();
			break;
		case R.id.get_message_code:
			// This local hides the field of the same name, so the check uses whatever is in the
			// field now, e.g. "13800000000" passes, while a 10-digit number or one starting with
			// "2" is rejected.
			String phone_number_str = phone_number.getText().toString();
			if (phone_number_str == null || phone_number_str.equals("")
					|| phone_number_str.startsWith("1") == false
					|| phone_number_str.length() != 11) {
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
				return;
			}
			getMessageCode();
			break;
		case R.id.finish_button:
			// 判断手机号
			if (phone_number.getText().toString() == null
					|| phone_number.getText().toString().equals("")
					|| phone_number.getText().toString().startsWith("1") == false
					|| phone_number.getText().toString().length() != 11) {
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
				return;
			}
			// 判断验证码长度
			if (message_invide_code.getText().toString().equals("")
					|| message_invide_code.getText().toString().length() < 4
					|| message_invide_code.getText().toString().length() > 6) {
				Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_LONG).show();
				return;
			}
			// 判断密码
			if (!psw_text
					.getText()
					.toString()
					.equals(psw_confirm.getText().toString())
					|| psw_text.getText().toString().equals("")
					|| psw_confirm.getText().toString().equals("")) {
				Toast.makeText(this, "密码不一致", Toast.LENGTH_LONG).show();
				return;
			}
			updatePassword();
			break;
		}
	}

	private void updatePassword() {
		RequestParams params = new RequestParams();
		String psw = psw_text.getText().toString();
		// Only the digest is sent, and the dialog stores the same conversion, so the saved
		// "password" matches what the server received.
		String pswMd5 = MD5AndBase64Util.convertStr(psw);
		params.add("newPass", pswMd5);
		params.add("phone", phone_number.getText().toString());
		params.add("validCode", message_invide_code.getText().toString());
		HttpUtils.doPost(params, "/ChangePassword/index", INIT_UPDATE, this);
	}

	private void getMessageCode() {
		RequestParams params = new RequestParams();
		params.add("phone", phone_number.getText().toString());
		HttpUtils.doPost(params, "/register/SendValidCode", INIT_SEND_VALIDCODE,
				this);
	}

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
				case INIT_UPDATE:
					CommonJson<JobCollectionDataJsonBean> re1 = CommonJson
							.fromJson(result, JobCollectionDataJsonBean.class);
					// Only a result of "true" opens the dialog; a null or any other result shows
					// nothing.
					if (re1.getData().getResult() != null) {

						if (re1.getData().getResult().equals("true")) {
							CommonUtils.showCommDialog2(UpdatePasswordActivity.this, false,
									"提示", "修改成功", "", "OK",
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											switch (v.getId()) {
											case R.id.tv_dialog_left:
												CommonUtils.cancelCommDialog2();
												break;
											// Only the right-hand "OK" button saves the digest and
											// closes the screen; the left-hand one just dismisses
											// the dialog.
											case R.id.tv_dialog_right:
												CommonUtils.cancelCommDialog2();
												sharedPreferences.editOpen();
												String password_str = psw_text
														.getText().toString();
												String outStr;
												try {
													outStr = MD5AndBase64Util
															.convertStr(password_str);// 存登录发送的密码摘要
													sharedPreferences
															.putString(
																	"password",
																	outStr);
													sharedPreferences
															.editClose();
												} catch (Exception e) {
													e.printStackTrace();
												}
												UpdatePasswordActivity.this
														.finish();
												break;
											}

										}
									}, "");

						}
					}
					break;
				case INIT_SEND_VALIDCODE:
					CommonJson<SendValidationDataJsonBean> re = CommonJson
							.fromJson(result, SendValidationDataJsonBean.class);
					if (re.getData().getResult() != null) {
						String result_str = re.getData().getResult()
								.getResult();
						// A result of "0" means the text was sent and "6" opens the invalid-number
						// dialog; any other code gives no message.
						if (result_str.equals("0")) {
							Toast.makeText(this, "发送短信成功", Toast.LENGTH_LONG)
									.show();
						} else if (result_str.equals("6")) {
							CommonUtils.showCommDialog2(UpdatePasswordActivity.this, false,
									"提示", "号码中含有无效号码或不在规定的号段或为免打扰号码",
									"", "OK", new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											switch (v.getId()) {
											case R.id.tv_dialog_left:
												CommonUtils.cancelCommDialog2();
												break;
											case R.id.tv_dialog_right:
												CommonUtils.cancelCommDialog2();
												break;
											}

										}
									}, "");
						}
					}
					break;
				}
			} else if ("500".equals(status)) {
				Toast.makeText(this, "该手机号已注册", Toast.LENGTH_LONG).show();
			} else
				ToastUtil.showTost("系统出错");

		} catch (Exception e) {
			// JSON errors, including a null inner result in the code reply, are printed and
			// swallowed.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		// Shows the message text passed in from HttpUtils for either request.
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
}
