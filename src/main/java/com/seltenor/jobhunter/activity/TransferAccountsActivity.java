/*
 * Runs the withdrawal screen, where the user requests a payout of part of the balance passed in
 * the "myMoney" extra, either to a bank card (left tab) or to a zhifubao account (right tab).
 * Tapping a tab swaps the highlighted text, the visible input panel and bank_or_zhifubao_flag. The
 * tijiao button checks the fields of the panel that flag selects, and only if every check passes
 * does it post to "/Member/Extract" with its own request code. HttpUtils reports back through
 * onSuccess or onFailure, and a "true" result marks MyMoneyActivity for refresh and closes the
 * screen.
 */
package com.seltenor.jobhunter.activity;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.JobCollectionDataJsonBean;
import com.seltenor.jobhunter.utils.BankInfo;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.seltenor.R;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class TransferAccountsActivity extends BaseActivity implements
		HttpUtils.CallBack, View.OnClickListener {
	private Button tijiao;
	private RelativeLayout ll_back;
	private LinearLayout ll_bank;
	private LinearLayout ll_zhifubao;// 点击事件
	private TextView bank_textview;
	private TextView zhifubao_textview;// 文字样式更改
	private LinearLayout ll_bank_content;// 银行卡tixian
	private EditText et_bank_kahao;
	private EditText et_bank_name;
	private EditText et_bank_money;
	private LinearLayout ll_zhifubao_content;// 支付宝tixian
	private EditText et_zhifubao_account;
	private EditText et_zhifubao_money;

	// false 代表左标签银行卡，true代表右标签支付宝
	private boolean bank_or_zhifubao_flag = false;
	/**
	 * Request codes passed to HttpUtils.doPost and handed back to onSuccess, where they tell which
	 * of the two submissions is being answered.
	 */
	private final int INIT_BANK = 0;
	private final int INIT_ALIPAY = 1;

	/**
	 * Tab text colours, loaded in initView; the tab cases in onClick use them, so initView must
	 * run before any click.
	 */
	ColorStateList cs_selected;
	ColorStateList cs_unselected;
	Resources resource;
	/**
	 * Balance text from the "myMoney" extra; it stays null when the intent has no extras and is
	 * read with Integer.parseInt at submit time.
	 */
	private String myMoney;// 我的账户金额

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seltenor_activity_tixian);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			myMoney = b.getString("myMoney");
		}
		initView();
	}

	@SuppressLint("ResourceAsColor")
	private void initView() {
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		ll_bank = (LinearLayout) findViewById(R.id.ll_bank);
		ll_zhifubao = (LinearLayout) findViewById(R.id.ll_zhifubao);
		bank_textview = (TextView) findViewById(R.id.bank_textview);
		zhifubao_textview = (TextView) findViewById(R.id.zhifubao_textview);
		ll_bank_content = (LinearLayout) findViewById(R.id.ll_bank_content);
		et_bank_kahao = (EditText) findViewById(R.id.et_bank_kahao);
		et_bank_name = (EditText) findViewById(R.id.et_bank_name);
		et_bank_money = (EditText) findViewById(R.id.et_bank_money);
		ll_zhifubao_content = (LinearLayout) findViewById(R.id.ll_zhifubao_content);
		et_zhifubao_account = (EditText) findViewById(R.id.et_zhifubao_account);
		et_zhifubao_money = (EditText) findViewById(R.id.et_zhifubao_money);
		tijiao = (Button) findViewById(R.id.tijiao);
		resource = this.getBaseContext().getResources();
		cs_selected = resource.getColorStateList(R.color.account_yu_e_bg);
		cs_unselected = resource.getColorStateList(R.color.black);
		ll_back.setOnClickListener(this);
		ll_bank.setOnClickListener(this);
		ll_zhifubao.setOnClickListener(this);
		tijiao.setOnClickListener(this);
		// 初始化选择银行卡功能
		bank_or_zhifubao_flag = false;
		bank_textview.setTextColor(cs_selected);
		zhifubao_textview.setTextColor(cs_unselected);
		ll_bank_content.setVisibility(View.VISIBLE);
		ll_zhifubao_content.setVisibility(View.GONE);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			this.finish();
			break;
		case R.id.tijiao:
			// false 代表左标签银行卡，true代表右标签支付宝
			if (bank_or_zhifubao_flag == false) {
				// 提交银行卡
				boolean isBank = CommonUtils.checkBankCard(et_bank_kahao
						.getText().toString());// 判断是否是正确的银行卡
				// Checks run in this order: card number present, card valid, bank name present,
				// amount present, digits only, not "0", not above the balance; the first failure
				// shows its toast and nothing is sent.
				if (et_bank_kahao.getText().toString() != null
						&& !"".equals(et_bank_kahao.getText().toString())) {
					// 判断银行卡号是否正确
					if (isBank == false) {
						Toast.makeText(TransferAccountsActivity.this,
								"请输入正确的银行卡号~", Toast.LENGTH_SHORT).show();
					} else {
						// 如果银行卡正确
						String str = et_bank_kahao.getText().toString()
								.substring(0, 6);
						char numChar[] = str.toCharArray();
						String[] array = BankInfo.getNameOfBank(numChar, 0)
								.split("\\.");
						et_bank_name.setText(array[0]);
						if (et_bank_name.getText().toString() != null
								&& !"".equals(et_bank_name.getText().toString())) {
							// 判断金额
							if (et_bank_money.getText().toString() != null
									&& !""
											.equals(et_bank_money.getText()
													.toString())) {

								// "[0-9]+" accepts only plain digits, so "-5", "1.5" or " 10" get
								// the wrong-number toast.
								boolean isNum = et_bank_money.getText()
										.toString().matches("[0-9]+");
								if (isNum == true) {
									// Only the exact string "0" is caught here.
									if ("0".equals(et_bank_money.getText()
											.toString())) {
										Toast.makeText(
												TransferAccountsActivity.this,
												"亲,请输入大于0元金额~",
												Toast.LENGTH_SHORT).show();
										return;
									}
									// Both sides are compared as ints, e.g. balance "100" and
									// amount "30" gives 100 >= 30 and the request is sent, while
									// amount "150" gives 100 < 150 and the insufficient-balance
									// toast.
									if (Integer.parseInt(myMoney) >= Integer
											.parseInt(et_bank_money.getText()
													.toString())) {
										// 提交提现申请银行卡
										applyTixian_Bank();
									} else if (Integer.parseInt(myMoney) < Integer
											.parseInt(et_bank_money.getText()
													.toString())) {
										Toast.makeText(
												TransferAccountsActivity.this,
												"亲,您的账户没有这么多金额~",
												Toast.LENGTH_SHORT).show();
									}

								} else {
									Toast.makeText(
											TransferAccountsActivity.this,
											"请输入正确的金额数字~", Toast.LENGTH_SHORT)
											.show();
								}
							} else {
								Toast.makeText(TransferAccountsActivity.this,
										"金额不能为空~", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(TransferAccountsActivity.this,
									"银行卡名称不能为空~", Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(TransferAccountsActivity.this, "银行卡号不能为空~",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// 提交 支付宝
				if (et_zhifubao_account.getText().toString() != null
						&& !""
								.equals(et_zhifubao_account.getText()
										.toString())) {
					// 判断金额
					if (et_zhifubao_money.getText().toString() != null
							&& !""
									.equals(et_zhifubao_money.getText()
											.toString())) {

						// Same amount rules as the bank tab, but there is no lookup step: the
						// account only has to be non-empty.
						boolean isNum = et_zhifubao_money.getText().toString()
								.matches("[0-9]+");
						if (isNum == true) {
							if ("0".equals(et_zhifubao_money.getText()
									.toString())) {
								Toast.makeText(TransferAccountsActivity.this,
										"亲,请输入大于0元金额~", Toast.LENGTH_SHORT)
										.show();
								return;
							}
							if (Integer.parseInt(myMoney) >= Integer
									.parseInt(et_zhifubao_money.getText()
											.toString())) {
								// 提交提现申请支付宝
								applyTixian_Alipay();
							} else if (Integer.parseInt(myMoney) < Integer
									.parseInt(et_zhifubao_money.getText()
											.toString())) {
								Toast.makeText(TransferAccountsActivity.this,
										"亲,您的账户没有这么多金额~",
										Toast.LENGTH_SHORT).show();
							}

						} else {
							Toast.makeText(TransferAccountsActivity.this,
									"请输入正确的金额数字~", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(TransferAccountsActivity.this, "金额不能为空~",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(TransferAccountsActivity.this, "支付宝账户不能为空~",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		// The tab taps set bank_or_zhifubao_flag, which decides which panel the tijiao case
		// validates and submits.
		case R.id.ll_bank:
			bank_textview.setTextColor(cs_selected);
			zhifubao_textview.setTextColor(cs_unselected);
			ll_bank_content.setVisibility(View.VISIBLE);
			ll_zhifubao_content.setVisibility(View.GONE);
			bank_or_zhifubao_flag = false;
			break;
		case R.id.ll_zhifubao:
			bank_textview.setTextColor(cs_unselected);
			zhifubao_textview.setTextColor(cs_selected);
			ll_bank_content.setVisibility(View.GONE);
			ll_zhifubao_content.setVisibility(View.VISIBLE);
			bank_or_zhifubao_flag = true;

			break;
		}

	}

	/**
	 * Sends card number, looked-up bank name and amount; the zhifubao request uses the same path
	 * with a different request code.
	 */
	private void applyTixian_Bank() {
		RequestParams params = new RequestParams();
		params.put("cardNumber", et_bank_kahao.getText().toString());
		params.put("bank", et_bank_name.getText().toString());
		params.put("money", et_bank_money.getText().toString());
		HttpUtils.doPost(params, "/Member/Extract", INIT_BANK, this);
	}

	/**
	 * Sends the account under the "alipay" key together with the amount.
	 */
	private void applyTixian_Alipay() {
		final RequestParams params = new RequestParams();
		params.put("alipay", et_zhifubao_account.getText().toString());
		params.put("money", et_zhifubao_money.getText().toString());

		HttpUtils.doPost(params, "/Member/Extract", INIT_ALIPAY, this);
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		// A missing "status" leaves it "", which is treated like any non-200 status and shows the
		// failure toast.
		try {
			String status = "";
			JSONObject jo = new JSONObject(result);
			if (jo.has("status")) {
				status = jo.getString("status");
			}
			if ("200".equals(status)) {
				switch (requestCode) {
				case INIT_BANK:
					CommonJson<JobCollectionDataJsonBean> re = CommonJson
							.fromJson(result, JobCollectionDataJsonBean.class);
					// Only a result of "true" shows the success toast, sets refreshflag to "2" and
					// finishes; any other result leaves the screen open without a message.
					if (re.getData().getResult().equals("true")) {
						ToastUtil.showTost("提现成功");
						MyMoneyActivity.refreshflag = "2";
						this.finish();
					}
					break;
				case INIT_ALIPAY:
					CommonJson<JobCollectionDataJsonBean> re1 = CommonJson
							.fromJson(result, JobCollectionDataJsonBean.class);
					if (re1.getData().getResult().equals("true")) {
						ToastUtil.showTost("提现成功");
						MyMoneyActivity.refreshflag = "2";
						this.finish();
					}
					break;
				default:
					break;
				}
			} else
				ToastUtil.showTost("获取信息失败");

		} catch (Exception e) {
			// Parse errors are printed and swallowed, so the screen stays open with no message.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		// Shows the same toast for both request codes and ignores the status and message.
		Toast.makeText(this, "获取信息失败", Toast.LENGTH_LONG).show();
	}

}
