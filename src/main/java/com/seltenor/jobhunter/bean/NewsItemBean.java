/*
 * Groups one head NewsDetailBean with a list of bottom NewsDetailBean entries. Serialization
 * succeeds only if those entries and the list are serializable as well.
 */
package com.seltenor.jobhunter.bean;

import java.io.Serializable;
import java.util.List;

public class NewsItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private NewsDetailBean Head;
	private List<NewsDetailBean> BottomList;

	public NewsDetailBean getHead() {
		return Head;
	}

	public void setHead(NewsDetailBean head) {
		Head = head;
	}

	public List<NewsDetailBean> getBottomList() {
		return BottomList;
	}

	public void setBottomList(List<NewsDetailBean> bottomList) {
		BottomList = bottomList;
	}

}
