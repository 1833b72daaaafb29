/*
 * A serializable record of one part-time sign-up: its id, the job name, and the member's name and
 * mobile number. All four are strings with no format checks.
 */
package com.seltenor.jobhunter.bean;

import java.io.Serializable;

/**
 * 兼职报名记录
 */
public class PartTimeRegistrationDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Id;
	private String PartTimeName;
	private String MemberName;
	/**
	 * The mobile number is plain text, and no digit or length rule is applied here.
	 */
	private String MobileNumber;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getPartTimeName() {
		return PartTimeName;
	}

	public void setPartTimeName(String partTimeName) {
		PartTimeName = partTimeName;
	}

	public String getMemberName() {
		return MemberName;
	}

	public void setMemberName(String memberName) {
		MemberName = memberName;
	}

	public String getMobileNumber() {
		return MobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		MobileNumber = mobileNumber;
	}
}
