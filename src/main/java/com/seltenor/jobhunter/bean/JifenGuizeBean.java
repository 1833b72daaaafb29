/*
 * A serializable title-and-content pair for one rules entry. Both are plain strings, set and read
 * without checks.
 */
package com.seltenor.jobhunter.bean;

import java.io.Serializable;

/**
 * 积分规则
 */
public class JifenGuizeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Title;
	private String Content;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}
}
