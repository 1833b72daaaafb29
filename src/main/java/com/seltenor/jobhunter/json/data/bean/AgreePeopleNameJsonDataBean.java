/*
 * Carries a list of AgreePeopleNameBean items in one result field; getResult returns null until
 * setResult is called.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.AgreePeopleNameBean;

import java.util.List;

public class AgreePeopleNameJsonDataBean {
	
	private List<AgreePeopleNameBean> result;

	public List<AgreePeopleNameBean> getResult() {
		return result;
	}

	public void setResult(List<AgreePeopleNameBean> result) {
		this.result = result;
	}
	
}
