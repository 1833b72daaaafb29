/*
 * A serializable entry for a person the user recommended: name, mobile number and a status code.
 */
package com.seltenor.jobhunter.bean;

import java.io.Serializable;

/**
 * 我推荐的人，Status IS001 已邀请 / IS002 已注册
 */
public class RecommendPeopleBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Name;
	private String MobileNumber;
	/**
	 * Status is a code string (IS001 or IS002 per the class note), so callers compare it as text.
	 */
	private String Status;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getMobileNumber() {
		return MobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		MobileNumber = mobileNumber;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}
}
