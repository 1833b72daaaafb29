/*
 * Serializable holder of a day count and separate male and female fees. All three are strings, so
 * no number parsing or checking happens here.
 */
package com.seltenor.jobhunter.bean;

import java.io.Serializable;

public class AgencyFee implements Serializable {
	/**
	 * Fixed serialization id.
	 */
	private static final long serialVersionUID = 1L;
	private String Days;
	private String MaleFee;
	private String FemaleFee;

	public String getDays() {
		return Days;
	}

	public void setDays(String days) {
		Days = days;
	}

	public String getMaleFee() {
		return MaleFee;
	}

	public void setMaleFee(String maleFee) {
		MaleFee = maleFee;
	}

	public String getFemaleFee() {
		return FemaleFee;
	}

	public void setFemaleFee(String femaleFee) {
		FemaleFee = femaleFee;
	}

}
