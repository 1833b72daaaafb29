// Stand-in for com.umeng.socialize.PlatformConfig of the Umeng social share SDK (not served by any
// registry): keeps the app keys of the share platforms.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {

	/** 平台 -> {appId/appKey, secret/key} */
	static final Map<SHARE_MEDIA, String[]> configs = new EnumMap<SHARE_MEDIA, String[]>(SHARE_MEDIA.class);

	public static void setWeixin(String appId, String appSecret) {
		String[] keys = new String[] { appId, appSecret };
		configs.put(SHARE_MEDIA.WEIXIN, keys);
		configs.put(SHARE_MEDIA.WEIXIN_CIRCLE, keys);
		configs.put(SHARE_MEDIA.WEIXIN_FAVORITE, keys);
	}

	public static void setSinaWeibo(String appKey, String appSecret) {
		configs.put(SHARE_MEDIA.SINA, new String[] { appKey, appSecret });
	}

	public static void setQQZone(String appId, String appKey) {
		String[] keys = new String[] { appId, appKey };
		configs.put(SHARE_MEDIA.QQ, keys);
		configs.put(SHARE_MEDIA.QZONE, keys);
	}
}
