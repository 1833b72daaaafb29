/*
 * Wraps one EnterpriseFocusListBean as result, and that bean in turn carries the list and its
 * total count.
 */
package com.seltenor.jobhunter.json.data.bean;

public class CompanyCollectionDataJsonBean {

	private EnterpriseFocusListBean result;

	public EnterpriseFocusListBean getResult() {
		return result;
	}

	public void setResult(EnterpriseFocusListBean result) {
		this.result = result;
	}
	
	
}
