/*
 * A serializable message-center item with id, title, read flag, send time and content, all strings
 * stored as given.
 */
package com.seltenor.jobhunter.bean;

import java.io.Serializable;

/**
 * 消息中心的一条消息，IsReaded 为 "true"/"false"
 */
public class MessageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Id;
	private String Title;
	/**
	 * The read state is text ("true"/"false" per the class note), so callers compare strings
	 * rather than read a boolean.
	 */
	private String IsReaded;
	private String SendTime;
	private String Content;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getIsReaded() {
		return IsReaded;
	}

	public void setIsReaded(String isReaded) {
		IsReaded = isReaded;
	}

	public String getSendTime() {
		return SendTime;
	}

	public void setSendTime(String sendTime) {
		SendTime = sendTime;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}
}
