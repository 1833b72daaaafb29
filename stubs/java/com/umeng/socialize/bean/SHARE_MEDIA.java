// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA of the Umeng social share SDK (not served by any
// registry): the share platforms the app offers, with the names shown in the share dialog.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ("QQ"), QZONE("QQ空间"), SINA("新浪微博"), WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"), WEIXIN_FAVORITE("微信收藏");

	private final String showWord;

	SHARE_MEDIA(String showWord) {
		this.showWord = showWord;
	}

	/** 分享面板上显示的名字 */
	public String getShowWord() {
		return showWord;
	}
}
