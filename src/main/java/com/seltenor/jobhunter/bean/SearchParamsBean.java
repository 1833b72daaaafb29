/*
 * A serializable set of job search filters and paging values, carried in an Intent to the search
 * screen. Every value is a string. Per the class note, an empty filter means no restriction, so a
 * caller clears a filter with "" rather than by leaving it out.
 */
package com.seltenor.jobhunter.bean;

import java.io.Serializable;

/**
 * 职位搜索条件，空串表示不限；经 Intent 传给搜索页
 */
public class SearchParamsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Title;
	private String Tab;
	/**
	 * Sex, salary range and age range hold their choices as text, and no range bounds are parsed
	 * in this class.
	 */
	private String Sex;
	private String SalaryRange;
	/**
	 * The area filter is text like the others. The home page sends a city-level area id under the
	 * request key JobArea when it searches.
	 */
	private String JobArea;
	private String Type;
	private String AgeRange;
	private String Weal;
	private String Nature;
	private String Size;
	/**
	 * The paging values are strings to match the string request parameters. For comparison, the
	 * home page starts at page 1 with a page size of 5.
	 */
	private String PageIndex;
	private String PageSize;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getTab() {
		return Tab;
	}

	public void setTab(String tab) {
		Tab = tab;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getSalaryRange() {
		return SalaryRange;
	}

	public void setSalaryRange(String salaryRange) {
		SalaryRange = salaryRange;
	}

	public String getJobArea() {
		return JobArea;
	}

	public void setJobArea(String jobArea) {
		JobArea = jobArea;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getAgeRange() {
		return AgeRange;
	}

	public void setAgeRange(String ageRange) {
		AgeRange = ageRange;
	}

	public String getWeal() {
		return Weal;
	}

	public void setWeal(String weal) {
		Weal = weal;
	}

	public String getNature() {
		return Nature;
	}

	public void setNature(String nature) {
		Nature = nature;
	}

	public String getSize() {
		return Size;
	}

	public void setSize(String size) {
		Size = size;
	}

	public String getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(String pageIndex) {
		PageIndex = pageIndex;
	}

	public String getPageSize() {
		return PageSize;
	}

	public void setPageSize(String pageSize) {
		PageSize = pageSize;
	}
}
