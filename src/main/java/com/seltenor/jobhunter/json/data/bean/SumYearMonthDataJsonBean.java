/*
 * Carries one SumYearMonth object as result, stored and returned by reference, and null until set.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.SumYearMonth;

public class SumYearMonthDataJsonBean {

	private SumYearMonth result;

	public SumYearMonth getResult() {
		return result;
	}

	public void setResult(SumYearMonth result) {
		this.result = result;
	}
}
