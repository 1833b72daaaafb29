/*
 * Wraps a package-private list of RecommendPeopleBean as result; same-package code may read or
 * replace it without the accessors.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.RecommendPeopleBean;

import java.util.List;

public class RecommendPeopleDataJsonBean {

	List<RecommendPeopleBean> result;

	public List<RecommendPeopleBean> getResult() {
		return result;
	}

	public void setResult(List<RecommendPeopleBean> result) {
		this.result = result;
	}
	
	
}
