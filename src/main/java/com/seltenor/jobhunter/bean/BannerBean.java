/*
 * A serializable pair of strings for one home-page banner slide: the id of the news item it opens
 * and the image address.
 */
package com.seltenor.jobhunter.bean;

import java.io.Serializable;

/**
 * 首页轮播图：Id 为对应资讯的 Id，Url 为图片地址
 */
public class BannerBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Id;
	private String Url;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}
}
