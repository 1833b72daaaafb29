/*
 * Shows one points-store product fetched from /Member/GetProductDetail and lets the user start an
 * exchange. The caller supplies ProductId, BusinessId and the user's points (jifenStr) as intent
 * extras, and the loaded ProductBean is kept and later passed whole to WriteAddressActivity. The
 * toDuihuan flag ties the two screens together: it is set just before the address page starts, and
 * onResume uses it to reload the product once on return so the button reflects a finished
 * exchange.
 */
package com.seltenor.jobhunter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.jobhunter.application.Myapplication;
import com.seltenor.jobhunter.bean.ProductBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.ProductDetailDataJsonBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.seltenor.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

/**
 * 积分商品详情: 积分够时"立即兑换"进入填写地址页面
 */
public class ProductDetailActivity extends BaseActivity implements HttpUtils.CallBack, View.OnClickListener {

	private RelativeLayout ll_back;
	private ImageView img_product;
	private TextView tv_product_name, tv_need_jifen, tv_shuliang, tv_yiduihuan, tv_end_date, tv_description;
	private Button btn_duihuan;

	/**
	 * All three stay null when the intent carries no extras.
	 */
	private String ProductId, BusinessId, jifenStr;
	private ProductBean productBean;
	/** 去兑换后返回时重新加载(兑换成功后显示已兑换) */
	private boolean toDuihuan = false;
	private final int INIT_GET_PRODUCT_DETAIL = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			ProductId = b.getString("ProductId");
			BusinessId = b.getString("BusinessId");
			jifenStr = b.getString("jifenStr");
		}
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		img_product = (ImageView) findViewById(R.id.img_product);
		tv_product_name = (TextView) findViewById(R.id.tv_product_name);
		tv_need_jifen = (TextView) findViewById(R.id.tv_need_jifen);
		tv_shuliang = (TextView) findViewById(R.id.tv_shuliang);
		tv_yiduihuan = (TextView) findViewById(R.id.tv_yiduihuan);
		tv_end_date = (TextView) findViewById(R.id.tv_end_date);
		tv_description = (TextView) findViewById(R.id.tv_description);
		btn_duihuan = (Button) findViewById(R.id.btn_duihuan);
		ll_back.setOnClickListener(this);
		btn_duihuan.setOnClickListener(this);
		loadProductDetail();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate; the flag is false at that point, so only the
		// load from onCreate happens.
		if (toDuihuan) {
			toDuihuan = false;
			loadProductDetail();
		}
	}

	private void loadProductDetail() {
		if (CommonUtils.isNetworkAvailable(this)) {
			RequestParams params = new RequestParams();
			params.put("ProductId", ProductId);
			HttpUtils.doPost(params, "/Member/GetProductDetail", INIT_GET_PRODUCT_DETAIL, this);
		} else {
			ToastUtil.showTost("当前网络异常");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_duihuan:// 立即兑换
			// Guards against a click before the product has loaded and against an already
			// exchanged product, even though the button is disabled in that second case.
			if (productBean == null || "true".equals(productBean.getIsExchanged())) {
				break;
			}
			// Both sides go through toInt: "80" points against "100" needed gives 80 < 100 and the
			// toast, and a value that fails to parse counts as 0.
			if (toInt(jifenStr) < toInt(productBean.getExchangePoint())) {
				Toast.makeText(this, "积分不足", Toast.LENGTH_LONG).show();
				break;
			}
			Intent intent = new Intent(this, WriteAddressActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("productBean", productBean);
			intent.putExtras(b);
			// Set before the page starts, so onResume reloads when the user comes back, whether or
			// not the exchange was made.
			toDuihuan = true;
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * The string is trimmed before parsing, so " 50 " gives 50; null, empty or non-numeric text
	 * gives 0 through the caught exception.
	 */
	private int toInt(String str) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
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
				CommonJson<ProductDetailDataJsonBean> re = CommonJson.fromJson(result, ProductDetailDataJsonBean.class);
				productBean = re.getData().getResult();
				if (productBean != null) {
					// 填写地址页面用ExchangeBusinessId提交兑换
					if (productBean.getExchangeBusinessId() == null) {
						productBean.setExchangeBusinessId(BusinessId);
					}
					ImageLoader.getInstance().displayImage(productBean.getImage(), img_product, Myapplication.getDisplayDefaultOption());
					tv_product_name.setText(productBean.getName());
					tv_need_jifen.setText(productBean.getExchangePoint());
					tv_shuliang.setText(productBean.getOrginalCount());
					tv_yiduihuan.setText(productBean.getExchangedCount());
					tv_end_date.setText(productBean.getEndDate());
					tv_description.setText(productBean.getDescription());
					// Only the exact string "true" marks the product as exchanged; any other value
					// leaves the button enabled and labelled "立即兑换".
					if ("true".equals(productBean.getIsExchanged())) {
						btn_duihuan.setText("已兑换");
						btn_duihuan.setEnabled(false);
					} else {
						btn_duihuan.setText("立即兑换");
						btn_duihuan.setEnabled(true);
					}
				}
			} else {
				ToastUtil.showTost("获取信息失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		Toast.makeText(this, "获取信息失败", Toast.LENGTH_LONG).show();
	}
}
