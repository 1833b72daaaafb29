/*
 * A serializable record for one reply to a job question. It holds an id, the reply text, the
 * replier's name, the creator and a creation time, all as strings. Plain getters and setters store
 * and return them with no checks.
 */
package com.seltenor.jobhunter.bean;

import java.io.Serializable;

/**
 * 职位问题的一条回答
 */
public class AnswerModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Id;
	private String RContent;
	private String ReplyName;
	private String CreatedBy;
	/**
	 * The creation time stays text, so nothing here parses or orders it.
	 */
	private String CreatedOn;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getRContent() {
		return RContent;
	}

	public void setRContent(String rContent) {
		RContent = rContent;
	}

	public String getReplyName() {
		return ReplyName;
	}

	public void setReplyName(String replyName) {
		ReplyName = replyName;
	}

	public String getCreatedBy() {
		return CreatedBy;
	}

	public void setCreatedBy(String createdBy) {
		CreatedBy = createdBy;
	}

	public String getCreatedOn() {
		return CreatedOn;
	}

	public void setCreatedOn(String createdOn) {
		CreatedOn = createdOn;
	}
}
