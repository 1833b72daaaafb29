/*
 * Wraps a package-private list of CompanyEvaluateBean under result, reached through its getter and
 * setter or directly from within the package.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.CompanyEvaluateBean;

import java.util.List;

public class CompanyEvaluateDataJsonBean {

	List<CompanyEvaluateBean> result;

	public List<CompanyEvaluateBean> getResult() {
		return result;
	}

	public void setResult(List<CompanyEvaluateBean> result) {
		this.result = result;
	}
}
