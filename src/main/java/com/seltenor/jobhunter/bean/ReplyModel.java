/*
 * Holds one reply as five String fields, with plain getters and setters and no checks. Unlike
 * several of the other beans it does not implement Serializable, so Java object serialization
 * rejects it as it stands.
 */
package com.seltenor.jobhunter.bean;

public class ReplyModel {

	private String Id;
	private String ReplyContent;
	private String FName;
	private String TName;
	private String MemberId;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getReplyContent() {
		return ReplyContent;
	}

	public void setReplyContent(String replyContent) {
		ReplyContent = replyContent;
	}

	public String getFName() {
		return FName;
	}

	public void setFName(String fName) {
		FName = fName;
	}

	public String getTName() {
		return TName;
	}

	public void setTName(String tName) {
		TName = tName;
	}

	public String getMemberId() {
		return MemberId;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}
}
