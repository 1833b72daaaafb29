/*
 * Wraps a package-private list of SeltenorCircleBean under result, exposed through a getter and
 * setter that store it unchanged.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.SeltenorCircleBean;

import java.util.List;

public class SeltenorCircleJsonDataBean {

	List<SeltenorCircleBean> result;

	public List<SeltenorCircleBean> getResult() {
		return result;
	}

	public void setResult(List<SeltenorCircleBean> result) {
		this.result = result;
	}
}
