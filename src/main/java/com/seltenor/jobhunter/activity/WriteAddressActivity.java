/*
 * Collects a recipient name, delivery address and phone number for a product redeemed with points,
 * then posts them to the server. onCreate reads a ProductBean from the intent extras. initView
 * binds the views and click handlers, then initData shows the product image, name, point cost and
 * today's date. The confirm button validates the three fields in order and calls setAddress, whose
 * reply reaches onSuccess under INIT_SET_ADDRESS. A "成功" result opens DuihuanSuccessActivity and
 * closes this screen, while a "500" status with "已兑换" shows a dialog.
 */
package com.seltenor.jobhunter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.jobhunter.application.Myapplication;
import com.seltenor.jobhunter.bean.ProductBean;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.JobCollectionDataJsonBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.seltenor.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * 类描述：填写地址
 */
public class WriteAddressActivity extends BaseActivity implements HttpUtils.CallBack,View.OnClickListener{
	private RelativeLayout ll_back;
	private ImageView img_product;
	private TextView tx_product_name,tx_jifen,tx_duihuan_date;
	private EditText et_shouhuo_ren,et_shouhuo_address,et_lianxi_style;
	private Button queding_button;
	private ProductBean productBean;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seltenor_activity_write_address);
		// Extras may be absent; productBean then stays null, and both initData and the submit path
		// skip their work.
		Bundle b = getIntent().getExtras();
		if(b!=null){
			productBean = (ProductBean) b.getSerializable("productBean");
		}
		// options must be set before initView, because initView ends by calling initData, which
		// hands options to the image loader.
		options = Myapplication.getDisplayDefaultOption();
		initView();
	}

	/**
	 * Finds every view, routes both clickable views to this activity's onClick, then fills them;
	 * initData must come last because it writes into the views found here.
	 */
	private void initView(){
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		img_product = (ImageView) findViewById(R.id.img_product);
		tx_product_name = (TextView) findViewById(R.id.tx_product_name);
		tx_jifen = (TextView) findViewById(R.id.tx_jifen);
		tx_duihuan_date = (TextView) findViewById(R.id.tx_duihuan_date);
		et_shouhuo_ren = (EditText) findViewById(R.id.et_shouhuo_ren);
		et_shouhuo_address = (EditText) findViewById(R.id.et_shouhuo_address);
		et_lianxi_style = (EditText) findViewById(R.id.et_lianxi_style);
		queding_button = (Button) findViewById(R.id.queding_button);
		ll_back.setOnClickListener(this);
		queding_button.setOnClickListener(this);
		initData();
	}

	private void initData(){
		if(productBean!=null){
			imageLoader.displayImage(productBean.getImage(), img_product, options, animateFirstListener);
			tx_product_name.setText(productBean.getName());
			tx_jifen.setText(productBean.getExchangePoint());
			Date date = new Date();
			// The exchange date shown is the device's current date in year-month-day form, not a
			// value from the product or server.
			SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd");
			String time = sp.format(date);
			tx_duihuan_date.setText(time);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.queding_button:
			// The checks run in order and stop at the first empty or bad field, so one tap shows
			// at most one toast.
			if(et_shouhuo_ren.getText().toString()==null||et_shouhuo_ren.getText().toString().equals("")){
				Toast.makeText(this, "请填写收货人", Toast.LENGTH_LONG).show();
			}else if(et_shouhuo_address.getText().toString()==null||et_shouhuo_address.getText().toString().equals("")){
				Toast.makeText(this, "请填写收货地址", Toast.LENGTH_LONG).show();
			}else if(et_lianxi_style.getText().toString()==null||et_lianxi_style.getText().toString().equals("")||!et_lianxi_style.getText().toString().startsWith("1")||et_lianxi_style.getText().toString().length()!=11){
				Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_LONG).show();
			}else {
				// With no product loaded, a fully valid form sends nothing.
				if(productBean!=null){
					setAddress();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 设置地址
	 */
	private void setAddress(){
		// The three form fields and the product's id and exchange business id are sent as form
		// parameters, under keys exactly as written here.
		RequestParams params = new RequestParams();
		params.add("DeliverName", et_shouhuo_ren.getText().toString());
		params.add("DeliverMobile", et_lianxi_style.getText().toString());
		params.add("DeliverAdress", et_shouhuo_address.getText().toString());
		params.add("ProductId", productBean.getId());
		params.add("BusinessId", productBean.getExchangeBusinessId());
		// INIT_SET_ADDRESS is echoed back as requestCode so onSuccess can choose the branch for
		// this request.
		HttpUtils.doPost(params, "/Member/SetDelivers", INIT_SET_ADDRESS, this);
	}

	/**
	 * Request code 0, the only one this activity issues.
	 */
	private final int INIT_SET_ADDRESS=0;
	@Override
	public void onSuccess(int requestCode, String result) {
		try {
			// status starts empty, so a reply without a "status" key falls through to the generic
			// failure toast.
			String status="";
			JSONObject jo=new JSONObject(result);
			if(jo.has("status")){
				status=jo.getString("status");
			}
			if("200".equals(status)){
				switch (requestCode) {
				case INIT_SET_ADDRESS:
					// The same body is parsed again into a typed wrapper; the screen moves on only
					// when data.result equals "成功", and any other result under status "200" leaves
					// it unchanged.
					CommonJson<JobCollectionDataJsonBean> re = CommonJson.fromJson(result, JobCollectionDataJsonBean.class);
					if(re.getData().getResult().equals("成功")){
						// The product name goes to the success screen under "name"; finishing
						// afterwards removes this form from the back stack.
						Intent intent = new Intent(this, DuihuanSuccessActivity.class);
						Bundle b = new Bundle();
						b.putString("name", productBean.getName());
						intent.putExtras(b);
						startActivity(intent);
						finish();
					}
					break;
				default:
					break;
				}
			}else if("500".equals(status)){
				// Only the result "已兑换" gets a response under status "500"; any other result there
				// shows nothing.
				CommonJson<JobCollectionDataJsonBean> re = CommonJson.fromJson(result, JobCollectionDataJsonBean.class);
				if(re.getData().getResult().equals("已兑换")){
					// The dialog's right button, labelled OK, closes both the dialog and this
					// activity; the left button only closes the dialog.
					CommonUtils.showCommDialog2(WriteAddressActivity.this, false, "提示", "该商品已兑换过~", "", "OK", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.tv_dialog_left:
								CommonUtils.cancelCommDialog2();
								break;
							case R.id.tv_dialog_right:
								CommonUtils.cancelCommDialog2();
								finish();
								break;

							default:
								break;
							}
						}
					}, "");
				}
			}else{
				ToastUtil.showTost("获取信息失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		// A failed request shows the same message as an unrecognised status.
		Toast.makeText(this, "获取信息失败", Toast.LENGTH_LONG).show();

	}

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Fades an image in only the first time its URI finishes loading. The static list is shared by
     * every instance of this class and is never cleared, so reopening the screen shows the same
     * image without animation.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // The fade lasts 500 ms; the URI is recorded afterwards so later loads skip
                    // it.
                    FadeInBitmapDisplayer.animate(imageView, 500); 
                    displayedImages.add(imageUri);
                }
            }
        }
    }
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
}
