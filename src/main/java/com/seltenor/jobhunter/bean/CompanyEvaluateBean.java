/*
 * A serializable row for one company the user may rate, keyed by the company id. It carries a
 * title, the company name and an entry date as strings.
 */
package com.seltenor.jobhunter.bean;

import java.io.Serializable;

/**
 * 可评价的企业（每个已申请的职位一条），Id 为企业 Id
 */
public class CompanyEvaluateBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Id;
	private String Title;
	private String EnterptiseName;
	/**
	 * The entry date is kept as text, so any formatting or ordering is left to the caller.
	 */
	private String EntryDate;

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

	public String getEnterptiseName() {
		return EnterptiseName;
	}

	public void setEnterptiseName(String enterptiseName) {
		EnterptiseName = enterptiseName;
	}

	public String getEntryDate() {
		return EntryDate;
	}

	public void setEntryDate(String entryDate) {
		EntryDate = entryDate;
	}
}
