/*
 * Carries a single PartTimeJobBean as result, unlike PartTimeJobDataResult, which holds a list of
 * them.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.PartTimeJobBean;

public class PartTimeJobDetailDataJsonBean {

	private PartTimeJobBean result;

	public PartTimeJobBean getResult() {
		return result;
	}

	public void setResult(PartTimeJobBean result) {
		this.result = result;
	}
	
}
