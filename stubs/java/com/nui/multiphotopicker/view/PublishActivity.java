// Stand-in for com.nui.multiphotopicker.view.PublishActivity of the multi-photo-picker source module
// (not served by any registry): the "写说说" screen of the circle feed. Views are built in code.
// "选择图片" takes the images of a folder (system property photopicker.dir, default the app's
// external Pictures dir); "发布" uploads them by FTP with FtpUtil (settings: system properties
// ftp.host, ftp.port, ftp.user, ftp.password with FtpUtil.main's values as defaults,
// photopicker.imageurl = http base of the uploaded files, by default the API server, which serves
// them from the FTP server's home) and then posts the text and image urls
// to /Member/AddDynamicSubject.
package com.nui.multiphotopicker.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nui.multiphotopicker.model.ImageItem;
import com.seltenor.jobhunter.activity.SeltenorCircleActivity;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.JobCollectionDataJsonBean;
import com.seltenor.jobhunter.utils.FtpUtil;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobjunter.comm.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PublishActivity extends Activity implements HttpUtils.CallBack {

	private static final int ADD_DYNAMIC_SUBJECT = 1;
	/** 缩略图最长边 */
	private static final int THUMB_SIZE = 200;

	private EditText et_content;
	private TextView tv_image_count;
	private Button btn_publish;

	/** 已选择的图片 */
	private final List<ImageItem> mDataList = new ArrayList<ImageItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(24, 24, 24, 24);

		TextView title = new TextView(this);
		title.setText("写说说");
		root.addView(title);

		et_content = new EditText(this);
		et_content.setHint("这一刻的想法...");
		et_content.setMinLines(4);
		root.addView(et_content);

		tv_image_count = new TextView(this);
		root.addView(tv_image_count);
		showImageCount();

		Button btn_choose = new Button(this);
		btn_choose.setText("选择图片");
		btn_choose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseImages();
			}
		});
		root.addView(btn_choose);

		btn_publish = new Button(this);
		btn_publish.setText("发布");
		btn_publish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publish();
			}
		});
		root.addView(btn_publish);
		setContentView(root);
	}

	private void showImageCount() {
		tv_image_count.setText("已选择" + mDataList.size() + "张图片");
	}

	/** 图片目录中的 jpg/png 全部选上 */
	private void chooseImages() {
		String dir = System.getProperty("photopicker.dir");
		File folder = dir != null ? new File(dir) : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File[] files = folder != null ? folder.listFiles() : null;
		mDataList.clear();
		if (files != null) {
			Arrays.sort(files);
			for (File f : files) {
				String name = f.getName().toLowerCase();
				// FtpUtil takes every file whose name contains "_t" for a thumbnail
				if (f.isFile() && !name.contains("_t")
						&& (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
					mDataList.add(new ImageItem(f.getAbsolutePath()));
				}
			}
		}
		showImageCount();
		if (mDataList.isEmpty()) {
			Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
		}
	}

	private void publish() {
		final String content = et_content.getText().toString().trim();
		if (content.length() == 0) {
			Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		btn_publish.setEnabled(false);
		final List<ImageItem> items = new ArrayList<ImageItem>(mDataList);
		// FTP 上传是网络操作, 不能在主线程
		new Thread() {
			public void run() {
				final String imageModels = items.isEmpty() ? "" : uploadImages(items);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (imageModels == null) {
							btn_publish.setEnabled(true);
							Toast.makeText(PublishActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
							return;
						}
						RequestParams params = new RequestParams();
						params.add("Id", FtpUtil.getUuid());
						params.add("Depiction", content);
						params.add("ImageModels", imageModels);
						HttpUtils.doPost(params, "/Member/AddDynamicSubject", ADD_DYNAMIC_SUBJECT,
								PublishActivity.this);
					}
				});
			}
		}.start();
	}

	/**
	 * 生成缩略图并上传原图和缩略图
	 * @return "缩略图url#原图url#宽#高" 用 & 连起来; 失败为 null
	 */
	private String uploadImages(List<ImageItem> items) {
		int[][] sizes = new int[items.size()][];
		File thumbDir = new File(getCacheDir(), "photopicker");
		thumbDir.mkdirs();
		try {
			for (int i = 0; i < items.size(); i++) {
				ImageItem item = items.get(i);
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(item.getRealSourcePath(), opts);
				sizes[i] = new int[] { opts.outWidth, opts.outHeight };
				opts.inJustDecodeBounds = false;
				opts.inSampleSize = Math.max(1, Math.max(opts.outWidth, opts.outHeight) / THUMB_SIZE);
				Bitmap thumb = BitmapFactory.decodeFile(item.getRealSourcePath(), opts);
				if (thumb == null) {
					return null;
				}
				File thumbFile = new File(thumbDir, i + "_thumb.jpg");
				FileOutputStream out = new FileOutputStream(thumbFile);
				thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
				out.close();
				item.setThumbnailPath(thumbFile.getAbsolutePath());
			}
			String host = System.getProperty("ftp.host", "203.0.113.10");
			int port = Integer.parseInt(System.getProperty("ftp.port", "82"));
			if (!FtpUtil.newInstance().connect("Upload/BBS", host, port,
					System.getProperty("ftp.user", "demo_user"), System.getProperty("ftp.password", "<password>"))) {
				return null;
			}
			boolean ok = FtpUtil.shangchuanFiles(items);
			FtpUtil.ftp.disconnect();
			if (!ok) {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		String base = System.getProperty("photopicker.imageurl", "http://" + URI.create(Constant.BASE_URL).getAuthority())
				+ "/Upload/BBS/" + FtpUtil.newPath + "/";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < items.size(); i++) {
			if (i > 0) {
				sb.append("&");
			}
			sb.append(base).append(FtpUtil.thumbNames.get(i)).append("#").append(base)
					.append(FtpUtil.sourceNames.get(i)).append("#").append(sizes[i][0]).append("#")
					.append(sizes[i][1]);
		}
		return sb.toString();
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		btn_publish.setEnabled(true);
		CommonJson<JobCollectionDataJsonBean> json = CommonJson.fromJson(result,
				JobCollectionDataJsonBean.class);
		if ("200".equals(json.getStatus())) {
			// 回到来聘圈时重新加载第一页
			SeltenorCircleActivity.flag = "1";
			Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
			finish();
		} else if ("401".equals(json.getStatus())) {
			Toast.makeText(this, "用户未登录", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, json.getData() != null ? json.getData().getResult() : "发布失败",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onFailure(int requestCode, int status, String msg) {
		btn_publish.setEnabled(true);
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
}
