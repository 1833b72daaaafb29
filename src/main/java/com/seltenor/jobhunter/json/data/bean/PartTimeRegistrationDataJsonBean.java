/*
 * Wraps one PartTimeRegistrationDataListBean as result, and that bean holds the registration
 * entries and their total count.
 */
package com.seltenor.jobhunter.json.data.bean;

public class PartTimeRegistrationDataJsonBean {
	
	private PartTimeRegistrationDataListBean result;

	public PartTimeRegistrationDataListBean getResult() {
		return result;
	}

	public void setResult(PartTimeRegistrationDataListBean result) {
		this.result = result;
	}

}
