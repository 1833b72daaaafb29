/*
 * A serializable referral-fee rule that pairs a number of days employed with a fee, both kept as
 * strings.
 */
package com.seltenor.jobhunter.bean;

import java.io.Serializable;

/**
 * 推荐费：入职天数与费用
 */
public class Refereefee implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Days;
	private String Fee;

	public String getDays() {
		return Days;
	}

	public void setDays(String days) {
		Days = days;
	}

	public String getFee() {
		return Fee;
	}

	public void setFee(String fee) {
		Fee = fee;
	}
}
