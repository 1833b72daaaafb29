/*
 * Carries a single CompanyCollectionOtherJobBean in result, set and read unchanged; getResult
 * returns null until a value is set.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.CompanyCollectionOtherJobBean;

public class CompanyCollectionOtherJobJsonDataBean {

	private CompanyCollectionOtherJobBean result;

	public CompanyCollectionOtherJobBean getResult() {
		return result;
	}

	public void setResult(CompanyCollectionOtherJobBean result) {
		this.result = result;
	}
}
