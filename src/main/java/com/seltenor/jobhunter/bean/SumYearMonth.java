/*
 * Holds a total, three typed overtime values and a separate overall sum, all as Strings.
 * OverTimeTypeSum is stored, not computed, so nothing here makes it equal the three typed values
 * added together. A caller that changes one value must set the sum itself: with "2", "3" and "1",
 * for example, "6" must still be set explicitly.
 */
package com.seltenor.jobhunter.bean;

public class SumYearMonth {
	
	private String SumNumber;
	private String OvertimeType1;
	private String OvertimeType2;
	private String OvertimeType3;
	private String OverTimeTypeSum;

	public String getSumNumber() {
		return SumNumber;
	}

	public void setSumNumber(String sumNumber) {
		SumNumber = sumNumber;
	}

	public String getOvertimeType1() {
		return OvertimeType1;
	}

	public void setOvertimeType1(String overtimeType1) {
		OvertimeType1 = overtimeType1;
	}

	public String getOvertimeType2() {
		return OvertimeType2;
	}

	public void setOvertimeType2(String overtimeType2) {
		OvertimeType2 = overtimeType2;
	}

	public String getOvertimeType3() {
		return OvertimeType3;
	}

	public void setOvertimeType3(String overtimeType3) {
		OvertimeType3 = overtimeType3;
	}

	public String getOverTimeTypeSum() {
		return OverTimeTypeSum;
	}

	public void setOverTimeTypeSum(String overTimeTypeSum) {
		OverTimeTypeSum = overTimeTypeSum;
	}

}
