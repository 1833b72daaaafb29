// Stand-in for com.umeng.socialize.ShareAction of the Umeng social share SDK (not served by any
// registry). The share service itself is not rebuilt and nothing goes over the network: open()
// shows the share board (a dialog listing the display platforms); picking one reports the result
// of that platform to the listeners, closing the board shares nothing (the listeners' callbacks all
// name a platform).
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

	private final Activity activity;
	private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
	private UMShareListener[] listeners = new UMShareListener[0];
	private String text;
	private String title;
	private String targetUrl;
	private UMImage media;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareAction withTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
		return this;
	}

	public ShareAction withMedia(UMImage media) {
		this.media = media;
		return this;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... list) {
		this.displayList = list;
		return this;
	}

	public ShareAction setListenerList(UMShareListener... listeners) {
		this.listeners = listeners;
		return this;
	}

	/** 打开分享面板 */
	public void open() {
		String[] names = new String[displayList.length];
		for (int i = 0; i < displayList.length; i++) {
			names[i] = displayList[i].getShowWord();
		}
		new AlertDialog.Builder(activity).setTitle("分享到")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						share(displayList[which]);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).show();
	}

	private void share(SHARE_MEDIA platform) {
		String[] keys = PlatformConfig.configs.get(platform);
		Log.d("ShareAction", platform + ": " + title + " " + text + " " + targetUrl
				+ (media != null ? " +image" : ""));
		for (UMShareListener l : listeners) {
			if (keys == null) {
				l.onError(platform, new IllegalStateException(platform + " 未配置 appkey"));
			} else {
				l.onResult(platform);
			}
		}
	}
}
