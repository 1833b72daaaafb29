/*
 * Wraps a list of CommProblemsBean under result; the field is package-private, so classes in the
 * same package may bypass the setter.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.CommProblemsBean;

import java.util.List;

public class CommProblemsJsonDataBean {
	
	List<CommProblemsBean> result;

	public List<CommProblemsBean> getResult() {
		return result;
	}

	public void setResult(List<CommProblemsBean> result) {
		this.result = result;
	}
}
