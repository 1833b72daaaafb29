/*
 * A serializable entry for one wallet transaction: creation time, fee type, related job id and
 * amount, all strings.
 */
package com.seltenor.jobhunter.bean;

import java.io.Serializable;

/**
 * 我的钱包流水一条
 */
public class MemberRunningAccountsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String CreatedOn;
	private String FeeType;
	private String JobId;
	/**
	 * The amount is text, so sums or comparisons need the caller to parse it first.
	 */
	private String Amount;

	public String getCreatedOn() {
		return CreatedOn;
	}

	public void setCreatedOn(String createdOn) {
		CreatedOn = createdOn;
	}

	public String getFeeType() {
		return FeeType;
	}

	public void setFeeType(String feeType) {
		FeeType = feeType;
	}

	public String getJobId() {
		return JobId;
	}

	public void setJobId(String jobId) {
		JobId = jobId;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}
}
