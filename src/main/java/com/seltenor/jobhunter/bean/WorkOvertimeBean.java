/*
 * A serializable overtime record. It holds an id, a unit time, an overtime type, and both the
 * applied and the actual start and end dates, all as strings. The applied pair and the actual pair
 * are separate fields, so the requested span and the worked span can differ.
 */
package com.seltenor.jobhunter.bean;

import java.io.Serializable;

/**
 * 加班记录，OvertimeType 1/2/3 倍
 */
public class WorkOvertimeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Id;
	/**
	 * The unit time is text, and no unit conversion or arithmetic happens here.
	 */
	private String UnitTime;
	/**
	 * Per the class note, the type is 1, 2 or 3 as a pay multiplier, stored as a string.
	 */
	private String OvertimeType;
	private String ApplyStartDate;
	private String ApplyEndDate;
	private String ActualStartDate;
	private String ActualEndDate;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getUnitTime() {
		return UnitTime;
	}

	public void setUnitTime(String unitTime) {
		UnitTime = unitTime;
	}

	public String getOvertimeType() {
		return OvertimeType;
	}

	public void setOvertimeType(String overtimeType) {
		OvertimeType = overtimeType;
	}

	public String getApplyStartDate() {
		return ApplyStartDate;
	}

	public void setApplyStartDate(String applyStartDate) {
		ApplyStartDate = applyStartDate;
	}

	public String getApplyEndDate() {
		return ApplyEndDate;
	}

	public void setApplyEndDate(String applyEndDate) {
		ApplyEndDate = applyEndDate;
	}

	public String getActualStartDate() {
		return ActualStartDate;
	}

	public void setActualStartDate(String actualStartDate) {
		ActualStartDate = actualStartDate;
	}

	public String getActualEndDate() {
		return ActualEndDate;
	}

	public void setActualEndDate(String actualEndDate) {
		ActualEndDate = actualEndDate;
	}
}
