/*
 * Holds a list of CommonProTypeBean in result; the field is package-private, so same-package code
 * can read or replace it directly.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.CommonProTypeBean;

import java.util.List;

public class CommProtypeDataJsonBean {

	List<CommonProTypeBean> result;

	public List<CommonProTypeBean> getResult() {
		return result;
	}

	public void setResult(List<CommonProTypeBean> result) {
		this.result = result;
	}
}
