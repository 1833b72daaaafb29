/*
 * Serializable wrapper around a list of NewsItemBean. Serializing it writes every item too, which
 * NewsItemBean allows by being Serializable.
 */
package com.seltenor.jobhunter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻
 */
public class NewsAppDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<NewsItemBean> NewsAppData;

	public List<NewsItemBean> getNewsAppData() {
		return NewsAppData;
	}

	public void setNewsAppData(List<NewsItemBean> newsAppData) {
		NewsAppData = newsAppData;
	}

}
